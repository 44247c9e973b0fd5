package com.dravera.ie.iec.gui.imports.presentation;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.imports.IImportManager;
import com.dravera.ie.iec.gui.imports.ImportManager;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.KeyStroke;

import layout.TableLayout;

public class ImportProgressDialog extends JDialog implements IImportProgressDialog {

	private static final long serialVersionUID = 6015554964886657978L;

	/** 
	 * The progress bar to report import progress
	 */
	protected JProgressBar _progressBar;

	/**
	 * Reference to import manager that can be informed if user manually
	 * cancels the import.
	 */
	protected IImportManager _importManager;

	/** 
	 * The progress label to report import progress
	 */
	protected JLabel _progressLabel;

	/** 
	 * The prompt that is shown before importing a selected block
	 */
	protected String _importPrompt;
	
	/** 
	 * The prompt that is shown before skipping a selected block
	 */
	protected String _skipPrompt;
	
	/**
	 * The cancel button for the progress dialog
	 */
	protected JButton _bCancel;
	
	private boolean _importCancelled = false;

	public ImportProgressDialog(IImportManager importManager) {
		super((JFrame) PGMainFrame.instance(), Application.instance().getDialogTitle(), false);
		_importManager = importManager;
	}

	public void initialise(List listToImport, boolean additionalFiles) {

		// set default window operation manually - see windowListener below
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

		// create and add listener for cancel button
		ButtonListener buttonListener = new ButtonListener();

		_bCancel = new JButton(PilzResourceManager.instance().getResourceString("CANCEL"));
		_bCancel.addActionListener(buttonListener);
		_bCancel.setPreferredSize(new java.awt.Dimension(100, 26));
		_bCancel.setEnabled(true);
		
		// read prompts from resources
		_importPrompt = PilzResourceManager.instance().getResourceString("IMPORT_PROJECT_PROGRESS_PROMPT").trim();
		_skipPrompt = PilzResourceManager.instance().getResourceString("IMPORT_PROJECT_PROGRESS_SKIP_PROMPT").trim();
		
		// show progress bar with right number of steps
		if (additionalFiles) {
			// With additional files the bar gets 4 extra steps. For example, 10 blocks give a
			// maximum of 14, which callers must advance with incrementProgressBar.
			_progressBar = new JProgressBar(0, listToImport.size()+4);
		}
		else {
			_progressBar = new JProgressBar(0, listToImport.size());
		}
		_progressBar.setPreferredSize(new Dimension(320, 20));
		_progressBar.setValue(0);
		_progressBar.setStringPainted(true);

		// The label names the first entry: a File shows its bare name, anything else its toString.
		// An empty list or a null first entry shows only the prompt.
		if ((listToImport.size() > 0)) {
			if ((listToImport.get(0)) != null) {
				Object obj = listToImport.get(0);
				String firstBlockFileName ;
				if(obj instanceof File){
					firstBlockFileName = ((File)obj).getName();
				}
				else{
					firstBlockFileName = obj.toString();
				}					
				_progressLabel = new JLabel(_importPrompt + " " + firstBlockFileName);
			} else {
				_progressLabel = new JLabel(_importPrompt);
			}
		} else {
			_progressLabel = new JLabel(_importPrompt);
		}


		// Columns are a 12 px border, content and a 12 px border. Rows 1, 3 and 5 hold the label,
		// the bar and the Cancel button; the rest are gaps.
		double[][] sizesLayout =
			{ { 12, TableLayout.FILL, 12 },

				{
					12, // top border
					 TableLayout.PREFERRED, 
					 6, // gap 
					 TableLayout.FILL, 
					 12, // gap 
					 TableLayout.PREFERRED, 
					 12 // bottom border
				}
				};

		// Create a new table layout for the panel		
		JPanel panel = new JPanel(new TableLayout(sizesLayout));		
		panel.add(_progressLabel, "1,1, l, t");
		// The leading space is part of the constraint string passed to TableLayout.
		panel.add(_progressBar, " 1,3, l, t");
		panel.add(_bCancel, "1,5, r, t");
			
		// add the panel to the dialog
		getContentPane().add(panel, BorderLayout.CENTER);
		
		// bind the Escape key to the cancel action
		doHack();
		
		// display the dialog
		pack();
		setLocation();
		setResizable(false);
		// Closing the window goes through this listener, so the close button acts like Cancel
		// while Cancel is enabled.
		addWindowListener(new WindowListener());
		// The dialog is modeless (the false passed to super), so setVisible returns at once and
		// the import keeps running.
		setVisible(true);
	}

	/**
	 * @see com.dravera.ie.iec.gui.imports.presentation.IImportProgressDialog#importingNextBlock(java.lang.String)
	 */
	public void importingNextBlock(String blockName) {
		_progressLabel.setText(_importPrompt + " " + blockName);
		validate();		
		setVisible(true);
	}

	public void importingNextTable(String tableName)
	{
		String importTablePrompt = ResUtils.getResString("IMPORT_PROJECT_PROGRESS_TABLE_PROMPT");
		_progressLabel.setText(importTablePrompt + " " + tableName);
		validate();		
		setVisible(true);
	}
	
	/**
	 * @see com.dravera.ie.iec.gui.imports.presentation.IImportProgressDialog#blockImported()
	 */
	public void blockImported() {
		_progressBar.setValue(_progressBar.getValue() + 1);
		validate();		
		setVisible(true);
	}

	public void TableNotImported(String tableName)
	{
		// get the skip table prompt
		String skipTablePrompt = ResUtils.getResString("IMPORT_PROJECT_PROGRESS_SKIP_TABLE_PROMPT").trim();
		_progressBar.setValue(_progressBar.getValue() + 1);
		_progressLabel.setText(skipTablePrompt + " " + tableName);
		validate();		
		setVisible(true);
	}
	
	public void blockNotImported(String blockName) {
		_progressBar.setValue(_progressBar.getValue() + 1);
		_progressLabel.setText(_skipPrompt + " " + blockName);
		validate();		
		setVisible(true);
	}

	/**
	 * The zero-sized menu bar lets Escape trigger the cancel action through the menu item's
	 * accelerator, without showing a menu.
	 */
	public void doHack() {
		
		// hidden menu bar whose item carries the Escape key accelerator
		JMenuBar menuBar = new JMenuBar();
		JMenuItem menuItem;
		menuBar.add(menuItem = new JMenuItem(new EscapeAction()));
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
		menuBar.setPreferredSize(new Dimension(0,0));
		getRootPane().add(menuBar,BorderLayout.NORTH);
	}

	public void setLocation() {
		//Get the size of the screen  
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();  
		  
		//Place the progress dialog  
		setLocation((dim.width-getSize().width)/9, (dim.height-getSize().height)/9);
	}

	/**
	 * @see com.dravera.ie.iec.gui.imports.presentation.IImportProgressDialog#disableCancelButton()
	 */
	public void disableCancelButton() {
		_bCancel.setEnabled(false);
		// Once Cancel is disabled, closing the window does nothing; the window listener also
		// checks the button state.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	}

	/**
	 * @see com.dravera.ie.iec.gui.imports.presentation.IImportProgressDialog#isImportCancelled()
	 */
	public boolean isImportCancelled() {
		return _importCancelled;
	}

	/**
	 * Method that informs the user that the import is in the
	 * final stages of completion and checking that everything is ok.
	 */
	public void finishingImport() {
		String finishingPrompt = ResUtils.getResString("ASCII_IMPORT_FINISHING_IMPORT");
		_progressLabel.setText(finishingPrompt);
		validate();
		setVisible(true);
	}
	
	
	/**
	 * Method to increment progress bar.
	 */
	public void incrementProgressBar() 	{
		_progressBar.setValue(_progressBar.getValue() + 1);
		validate();		
		setVisible(true);
	}
	
	public class ButtonListener implements ActionListener {
		
		public void actionPerformed(ActionEvent e) {			
			_importManager.importCancelled();
			_importCancelled = true;
			// The cancel is always reported and flagged. Only for operation type 7 does the dialog
			// stay open after a cancel.
			if (((ImportManager)_importManager).getOperationType() != 7) {
				dispose();
			}
		}
	}

	public class WindowListener extends WindowAdapter {

		public void windowClosing(WindowEvent we) {
			if (_bCancel.isEnabled() == true) {
				_importManager.importCancelled();
				_importCancelled = true;
				if (((ImportManager)_importManager).getOperationType() != 7) {
					dispose();
				}
			}
		}
	}

	public class EscapeAction extends AbstractAction {
		
		private static final long serialVersionUID = -4629298113907426309L;

		public void actionPerformed(ActionEvent e)	{
			// Escape cancels only while the Cancel button is enabled, matching the window close
			// behaviour.
			if (_bCancel.isEnabled() == true) {
				_importManager.importCancelled();
				_importCancelled = true;
				if (((ImportManager)_importManager).getOperationType() != 7) {
					dispose();
				}
			}
		}
	}
}
