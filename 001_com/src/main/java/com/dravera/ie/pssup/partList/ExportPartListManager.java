/*
 * Builds a part list for a whole project or for one unit, asks the user where to save it and
 * writes one line per part: part number, name and quantity. Each constructor fills a
 * PartListManager, sets the separator and ends by calling handleSaveAs, so the save dialog opens
 * as soon as the object is created. handleSaveAs calls writeToFile, which sorts the part numbers
 * and hands each one to processModule to write its line. Success and failure are reported in SWT
 * message boxes.
 */
package com.dravera.ie.pssup.partList;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.DateTimeUtils;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.preferences.PSSUPPreferences;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class ExportPartListManager 
{
	private PartListManager _partListManager;
	private boolean _exportingUnit;
	private Hashtable<String , com.dravera.ie.swt.printing.PartInfo> _parts;
	private Unit _unit;
	private Project _project;
	private BufferedWriter _out;
	/**
	 * Taken from the main frame when the object is built and used as the parent of the save and
	 * error dialogs.
	 */
	private Shell _shell = MainFrame.getInstance().getShell();
	private String _seperator;
	
	/**
	 * processModule skips part numbers equal to this tag or to _mountTag, ignoring case, so those
	 * entries never appear in the file.
	 */
	private final String _endtag = "312902";
	private final String _mountTag = "1";
	
	
	/**
	 * _unit stays null here, so _exportingUnit must stay false for handleSaveAs to use the project
	 * name instead.
	 */
	public ExportPartListManager(Project project)
	{
		setSeperator();
		
		this._project = project;
		
		_partListManager = new PartListManager();
		for (int i = 0; i < project.getUnitCount(); i++) 
		{
			_partListManager.addToPartsList(project.getUnit(i));
		}
		
		// Add the project accessories and the compact module cables to the part list.
		_partListManager.addAccessoriesToPartList(project.getAccessory());
		_partListManager.addCompactModuleAccessories(project.getUnit());
		_exportingUnit = false;
		handleSaveAs();
	}
	
	/**
	 * _project is not set here, so _exportingUnit is set to true before handleSaveAs, which then
	 * reads the unit name; project accessories are not added in this case.
	 */
	public ExportPartListManager(Project project, Unit unit)
	{
		setSeperator();
		
		this._unit = unit;
				
		_partListManager = new PartListManager();
		_partListManager.addToPartsList(unit);
		_partListManager.addCompactModuleAccessories(unit);
		_exportingUnit = true;
		handleSaveAs();
	}
	
	public void setSeperator()
	{
		// Any of these five language names, ignoring case, selects ";", so a language of "de"
		// matches "DE"; any other language gets ",".
		if (PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("German")
				|| PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("DE")
				|| PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Deutsch")
				|| PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Allemand")
				|| PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Alemán"))
		{
			_seperator = ";";
		} else
		{
			_seperator = ",";
		}
	}
	
	public void writeToFile(File exportFile)
	{	
		_parts = _partListManager.getParts();
		
		// If getParts returns null, nothing is written and no message is shown.
		if (_parts != null)
		{
			try 
			{
				_out = new BufferedWriter(new FileWriter(exportFile));
				
				Enumeration<String> partNumberKeys = _parts.keys();
				ArrayList<String> partNumbers = new ArrayList<String>();
				
				while (partNumberKeys.hasMoreElements())
				{
					partNumbers.add(partNumberKeys.nextElement());
				}
				
				// The sort is by string, so part number "10" comes before "9".
				Collections.sort(partNumbers);
				
				for (int i = 0; i < partNumbers.size(); i++)
				{
					processModule(partNumbers.get(i));
				}
				
				_out.close();
				
				MessageBox box = new MessageBox(MainFrame.getMainFrameInstance().getShell(), SWT.OK | SWT.ICON_INFORMATION);
				box.setText(MainController.getDialogTitle());
				box.setMessage(PilzResourceManager.instance().getResourceString("PARTS_LIST_EXPORT_COMPLETE_MESSAGE")
						+ "\n"
						+ exportFile.getAbsolutePath());
				box.open();
					
			} catch (Exception e)
			{
	
				// An IOException such as FileNotFoundException is not a RuntimeException, so each
				// failure shows exactly one of the three dialogs below.
				if (e instanceof FileNotFoundException)
				{
					MessageBox msgDialog = new MessageBox(_shell, SWT.OK
							| SWT.ICON_ERROR);
					msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_READ_ONLY_ASSIST"));
					msgDialog.setText(MainController.getDialogTitle());
					msgDialog.open();
				}
				
				// A RuntimeException gets the read-only dialog only; write errors get the drive-full
				// dialog below.
				if (e instanceof RuntimeException)
				{
					MessageBox msgDialog = new MessageBox(_shell, SWT.OK
							| SWT.ICON_ERROR);
					msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_READ_ONLY_ASSIST"));
					msgDialog.setText(MainController.getDialogTitle());
					msgDialog.open();
				}
				
				// Any other exception, such as an IOException rethrown by processModule, gets the
				// drive-full message.
				if (!(e instanceof FileNotFoundException) && !(e instanceof RuntimeException))
				{
					MessageBox msgDialog = new MessageBox(_shell, SWT.OK
							| SWT.ICON_ERROR);
					msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_DRIVE_FULL_ASSIST"));
					msgDialog.setText(MainController.getDialogTitle());
					msgDialog.open();
				}
			}
		}
	}
	
	private void processModule(String partNumber) throws IOException
	{
		if (_parts.containsKey(partNumber) && !partNumber.equalsIgnoreCase(_endtag) && !partNumber.equalsIgnoreCase(_mountTag))
		{
			// The entry is removed from _parts as it is written.
			com.dravera.ie.swt.printing.PartInfo partInfo = _parts.remove(partNumber);
			
			try 
			{
				// With the ";" separator, part number "750101", name "X" and quantity 2 give the
				// line "750101;X;2"; values are written as they are, without quoting.
				_out.write(partNumber + _seperator
						+ partInfo.getName() + _seperator
						+ partInfo.getQuantity());
				_out.newLine();
			} catch (IOException e) 
			{
				// A failed write is logged and the export is stopped.
				ILogger.Singleton.getInstance().logp(4, 
						this.getClass().toString(), 
						"processModule", 
						StackTraceUtil.getStackTrace(e));
				e.printStackTrace();
				// Rethrowing sends the error to the catch block in writeToFile, which shows the
				// drive-full dialog.
				throw e;
			}
			
		}
	}
	
	public void handleSaveAs()
	{
		String defaultName;
		
		if (_exportingUnit)
		{
			defaultName = _unit.getUnitName();
		} else
		{
			defaultName = _project.getName();
		}
			
		FileDialog dialog = new FileDialog(_shell, SWT.SAVE);
		// The default name is the unit or project name followed by the timestamp from
		// DateTimeUtils; no extension is added here.
		dialog.setFileName(defaultName + DateTimeUtils.getTimeStamp());
		dialog.setFilterNames(new String[] { 
				PilzResourceManager.instance().getResourceString("CSV_FILTER") });
		dialog.setFilterExtensions(new String[] { "*.csv" });
		dialog.setText(PilzResourceManager.instance().getResourceString("EXPORT_DIALOG_TITLE_ASSIST"));
		String exportFile = dialog.open();

		// dialog.open returns null when the user cancels, and then nothing is exported.
		if (exportFile != null)
		{
			File file = new File(exportFile);
			
			if (file.exists())
			{
				MessageBox msgDialog = new MessageBox(_shell, SWT.YES 
						| SWT.NO 
						| SWT.CANCEL
						| SWT.ICON_WARNING);
			    msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FILE1_EXISTS_ASSIST"));
				msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
				int result = msgDialog.open();
				
				// Only YES overwrites the file; NO and CANCEL both return without writing and
				// without asking for another name.
				switch (result)
				{
					case SWT.YES:
					{
						writeToFile(file);
					}
				
				}
				
			} else
			{
				writeToFile(file);
			}
		}
	}
}
