/*
 * Writes the error stack held by the application's IPSS instance to a CSV file the user picks, one
 * line per error row followed by one line per remedy of that row. perform hands the work to the
 * shared WorkerThread; performInThread then asks for the file, asks for the delimiter, opens the
 * writer, and builds and writes the lines. The last chosen directory is kept in a static field, so
 * every export shares it, but an open project's directory takes precedence each time.
 */
package com.dravera.ie.iec.gui.online.errorstack;

import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IErrorStackRow;
import com.dravera.ie.iec.gui.middletiermodel.IPSS;
import com.dravera.ie.iec.gui.middletiermodel.IRemedyRow;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.symboltableeditor.csv.DelimeterSelector;
import com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class ErrorStackExport {

	
	private static final String DEFAULT_FILENAME = "errorstack.csv";
	private static final String FILEFILTER_EXT = "csv";
	private static final String FILEFILTER_DESC = "Errorstack export (*.csv)";	
	private static final char QUOTE = '"';
	/**
	 * Comma by default, but each export overwrites it with the user's delimiter choice before any
	 * line is built.
	 */
	private char SEPERATOR = ',';
	private static final String CRLF = "\r\n";
	/**
	 * Static, so it is shared by all exports and still holds the previous export's folder when no
	 * project is open.
	 */
	private static String _directory;
	

	
	/**
	 * Returns the approved file, or null when the dialog is not approved, which tells
	 * performInThread to stop before asking for a delimiter.
	 */
	private File getFile() {
	
		File file = null;
		PilzNativeFileChooser chooser = new PilzNativeFileChooser(1);

		// An open project always resets the start folder to the project directory, so the
		// remembered folder only matters without a project.
		if (Application.instance().getOpenedProject() != null) {
			_directory = Application.instance().getOpenedProject().getDirectoryPath();
		}
		chooser.setDirectory(_directory);
		chooser.setExtension(FILEFILTER_EXT);
		chooser.setFilter("");
		chooser.setSelectedFile(DEFAULT_FILENAME);
		
		int retval = chooser.showDialog(((PGMainFrame) PGMainFrame.instance()).getWindowHandle());

		// Remembers the chosen file's parent folder for the next export without a project.
		if (retval == chooser.APPROVE_OPTION) {
			file = chooser.getSelectedFile();
			_directory = chooser.getSelectedFile().getParent();	
		}
		
		return file;
	}

	/**
	 * Instead of running the export directly, passes a command that calls performInThread to the
	 * sole WorkerThread instance.
	 */
	public void perform() {
		WorkerThread.getSoleInstance().addCommand(new ICommand() {
			public void execute() {
				performInThread();
			}
		});
	}

	/**
	 * If opening the file fails, the error is shown and nothing is written. A failed write of one
	 * row is only printed, and the loop goes on with the next row.
	 */
	public void performInThread() {
		
		File file = getFile();
		if (file == null) return;

		// Asked only after a file was chosen, so a cancelled file dialog never shows the delimiter
		// selector.
		SEPERATOR = DelimeterSelector.getUserSelection((PGMainFrame) PGMainFrame.instance(), "");
		
		FileWriter lFileWriter;
		BufferedWriter writer = null;
		try {
			lFileWriter = new FileWriter(file);
			writer = new BufferedWriter(lFileWriter);
		} catch (Exception e) {
			e.printStackTrace();
			DlgUtil.showErrorMsg(((PGMainFrame) PGMainFrame.instance()), e.getLocalizedMessage());
			return;
		}
		
		IPSS pss = Application.instance().getPss();
		List esDataList = pss.GetErrorStack().getErrorStackDataList();		
		
		for (int i = 0; i < esDataList.size(); i++) {
			
			IErrorStackRow row = (IErrorStackRow)esDataList.get(i);
			StringBuffer sb = new StringBuffer();
			// A null time stamp becomes an empty quoted field. The other fields are trimmed, for
			// example index 0 with a null time stamp and class "  E " starts the line as 0,"","E",
			// and the line ends with a separator and CRLF.
			String timeStamp = row.getTimeStamp(); if (timeStamp == null) timeStamp = "";			
			sb.append(i).append(SEPERATOR)				
				.append(QUOTE).append(timeStamp).append(QUOTE).append(SEPERATOR)
				.append(QUOTE).append(row.getErrorClass().trim()).append(QUOTE).append(SEPERATOR)
				.append(QUOTE).append(row.getErrorNumber().trim()).append(QUOTE).append(SEPERATOR)
				.append(QUOTE).append(row.getPriority().trim()).append(QUOTE).append(SEPERATOR)
				.append(QUOTE).append(row.getErrorText().trim()).append(QUOTE).append(SEPERATOR)
				.append(QUOTE).append(row.getParameter().trim()).append(QUOTE).append(SEPERATOR)
				.append(QUOTE).append(row.getDeviceName().trim()).append(QUOTE).append(SEPERATOR)
				.append(QUOTE).append(row.getEquipID().trim()).append(QUOTE).append(SEPERATOR)
				.append(QUOTE).append(row.getRange().trim()).append(QUOTE).append(SEPERATOR)
				.append(QUOTE).append(row.getCompilerNumber().trim()).append(QUOTE).append(SEPERATOR)
				.append(CRLF);
				
			// adding the remedy rows // just append them after each related errorstack row
			List remedyList = pss.getRemedyList(i).getRemedyRowList();
			// Remedies are looked up by the same index i as the error row. A remedy line puts
			// REMEDY_ plus the sequence number under the priority field, the action under the
			// error text field, and device, equipment, location and responsibility under the last
			// four fields.
			for (int r = 0; r < remedyList.size(); r++) {
				IRemedyRow remedyRow = (IRemedyRow)remedyList.get(r);
				sb.append(QUOTE).append(QUOTE).append(SEPERATOR).append(SEPERATOR).append(SEPERATOR).append(SEPERATOR).append("REMEDY_").append(remedyRow.getSequenceNumber().trim()).append(SEPERATOR)
					.append(QUOTE).append(remedyRow.getActionText().trim()).append(QUOTE).append(SEPERATOR).append(SEPERATOR)
					.append(QUOTE).append(remedyRow.getDeviceName().trim()).append(QUOTE).append(SEPERATOR)
					.append(QUOTE).append(remedyRow.getEquipmentID().trim()).append(QUOTE).append(SEPERATOR)
					.append(QUOTE).append(remedyRow.getLocation().trim()).append(QUOTE).append(SEPERATOR)
					.append(QUOTE).append(remedyRow.getResponsibility().trim()).append(QUOTE).append(SEPERATOR)
					.append(CRLF);
			}

			// The whole block for one error row and its remedies is written at once.
			try {
				writer.write(sb.toString());	
			} catch (IOException e) {
				e.printStackTrace();
			}		
		}
		
		// Flushing and closing happen once after the loop, whatever the individual writes did.
		try {
			writer.flush();
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		
	}
	
	
	

	
	
	
}
