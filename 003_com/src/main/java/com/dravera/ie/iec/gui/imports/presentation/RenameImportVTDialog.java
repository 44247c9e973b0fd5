/*
 * Runs a modal dialog that asks for a new variable-table name during import. It checks the typed
 * name against files in the project's mode-specific Variables directory and against the project
 * tree's table hash, then reports the outcome through getChoice and getNewVTName. The nested
 * NameDocument caps input at 32 characters and keeps the OK button disabled while the text matches
 * the old name, ignoring case. setVTNameForRename supplies the old name that OK enabling and error
 * recovery compare against.
 */
package com.dravera.ie.iec.gui.imports.presentation;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserTree;
import com.dravera.ie.iec.gui.browserwindow.PGVarTableNode;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class RenameImportVTDialog extends BaseDialog implements IRenameImportVTDialog{
	/**
	 * 0 means cancelled or rejected and 1 means OK was accepted with a free name; callers read it
	 * through getChoice.
	 */
	private int _iAction = 0;
	/**
	 * Set only on an accepted OK, and always stored with the table file extension.
	 */
	private String _newVTName ;
	private String _oldVTName ;
	/**
	 * Overwritten on every getPath call.
	 */
	String _path;

	protected Pilz_TextField _nameField;
  
	public RenameImportVTDialog() {
		super((PGMainFrame)PGMainFrame.instance(), "", true, "", ResUtils.getHelpLocation());
		super.setTitle(ResUtils.getResString("RENAME_VT"));
		setHelpTag(ResUtils.getNonResStr("HELPTAG_DIA_VT_RENAME"));
		// _nameField is assigned only in createInputPane, so that method must have run before this
		// line.
		_nameField.setDocument(new NameDocument(32));
	}

	/**
	 * Recomputed on each call from the current project and mode, so a mode switch between calls
	 * changes the directory.
	 */
	public String getPath(){	
		String _startPath = Application.instance().getProject().GetPath();
		// Builds <project path>\<ST or FS>\Variables\, for example C:\prj\ST\Variables\.
		_path = _startPath + File.separator + getModeDirectory() + File.separator +
								"Variables" + File.separator;
		return _path;
	}

	private String getVTName(){
		return _oldVTName;
	}

	public Component createInputPane(){
		JPanel panel = new JPanel();
		GridBagConstraints constraints = new GridBagConstraints();
		panel.setLayout(new GridBagLayout());
		
		// VT name label
		Pilz_Label nameLabel = new Pilz_Label(ResUtils.getResString("VT_NAME"));
	  	nameLabel.setDisplayedMnemonic(ResUtils.getResChar("VT_NAME_MNEMONIC"));
		nameLabel.getFont();
		// VT name field
		_nameField = new Pilz_TextField(32,"","");
		nameLabel.setLabelFor(_nameField);
	
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill          = GridBagConstraints.BOTH;
		constraints.anchor        = GridBagConstraints.WEST;
		constraints.insets        = new Insets(0, 0, 0, 3);
		panel.add(nameLabel,      constraints);

		constraints.gridx         = 1;
		constraints.weightx       = 1.0;
		constraints.insets        = new Insets(0, 3, 0, 0);
		panel.add(_nameField,     constraints);
		
		return panel;
	}
	
	protected PGBrowserTree getProjectTree() 
	{
		return PGMainFrame.getBrowserWin().getProjectStructureTree();
	} 	

	//Help Button Pressed.
	public void processHelpAction() {
		launchHelp();
	}

	/**
	 * Uses the same conflict checks as processOKAction, then renames the file on disk and rebuilds
	 * the tree entry: it deletes the old node, drops the old hash key, and adds the new table
	 * under the current mode directory. The dialog stays open on a name conflict, but is disposed
	 * after any rename attempt, successful or not.
	 */
	private void processRenameVT(){

		String oldFileName = _oldVTName;
		String newFileName = _nameField.getText();
		String newFileNameWithPath = getPath() + addFileExtension(newFileName);
		File newFileWithPath = new File(newFileNameWithPath);
		
		// Check if the File name already exists in the project path
		if (fileExists(newFileWithPath)) {
			_nameField.requestFocusInWindow();
			return;
		}else if (PGMainFrame.getBrowserWin().getProjectStructureTree().getVtHashTable().containsKey(removeFileExtension(newFileName))){
			DlgUtil.showErrorMsg((PGMainFrame)PGMainFrame.instance(),ResUtils.getResString("VT_EXISTS"));	
		}else {
			File oldFile = new File(getPath() + addFileExtension(oldFileName));
			File newFile = new File(getPath() + addFileExtension(newFileName));
			// File.renameTo reports failure by returning false instead of throwing.
			boolean success = oldFile.renameTo(newFile);

			if(success){
				PGVarTableNode VTNode;
				VTNode = (PGVarTableNode)getProjectTree().getNodeFromVTHash(removeFileExtension(oldFileName));
				
				getProjectTree().deleteNode(VTNode);
				
				getProjectTree().deleteVTNodeFromVtTable(removeFileExtension(oldFileName));
				getProjectTree().addVariableTable(removeFileExtension(newFileName), getModeDirectory());
				
			} else {
				DlgUtil.showErrorMsg((PGMainFrame)PGMainFrame.instance(),ResUtils.getResString("RENAME_FAILED"));
			}

			dispose();
		}
	}	

	//function to check if the file exists in the same directory. returns true if the file name exists.
	protected boolean fileExists(File newVTName){
		if (newVTName.exists()){
			Object[] args = {newVTName.getName()};
			DlgUtil.showErrorMsg((PGMainFrame)PGMainFrame.instance(), 
								ResUtils.getArgString("VT_ALREADY_EXISTS", args));
			return true;
		} else {
			return false;
		}
	}
	
	//Function to check if the VT name is valid

	protected boolean validateName(){
		String correctName = _nameField.getText().trim();
		if (correctName.length() == 0)
		{
			DlgUtil.showErrorMsg((PGMainFrame)PGMainFrame.instance(), 
								ResUtils.getResString("VT_ENTER_NAME"));							
			_nameField.setText(_oldVTName);
			_nameField.requestFocusInWindow();
			return false;	
		}else if((correctName.indexOf('/')!=-1)||(correctName.indexOf('\\')!=-1)
				||(correctName.indexOf('*')!=-1)||(correctName.indexOf(':')!=-1)
				||(correctName.indexOf('?')!=-1)||(correctName.indexOf('<')!=-1)
				||(correctName.indexOf('"')!=-1)) {
			DlgUtil.showErrorMsg((PGMainFrame)PGMainFrame.instance(), 
								ResUtils.getResString("VT_INVALID_NAME"));
			_nameField.setText(_oldVTName);
			_nameField.requestFocusInWindow();
			_nameField.selectAll();
		return false;
		}
		return true;
	}
	
	// function to append the file extension
	protected String addFileExtension(String fileName) {
		String newPrjName; 
		if (fileName.length() > 3){
			String extension = fileName.substring(fileName.length()-3, fileName.length());
			if (!extension.equalsIgnoreCase("."+ ResUtils.getResString("FILE_EXT_VT"))){
				newPrjName = fileName + "."+ ResUtils.getResString("FILE_EXT_VT");
				
			}
			else {
				newPrjName = fileName;
			}
		}
		else {
			newPrjName = fileName + "." + ResUtils.getResString("FILE_EXT_VT");
		}
		return newPrjName;
	}

	// function to remove the file extension
	protected String removeFileExtension(String fileName) {
		String newName; 
		int splitIndex = fileName.lastIndexOf(".");
		if (splitIndex != -1) {
				newName = fileName.substring(0, fileName.lastIndexOf("."));
		} else {
				newName = fileName;
		}
		return newName;
	}

	@Override
	public void processCancelAction() {
		_iAction = 0;
		try {
			setVisible(false);
		} catch (Exception e) { }
	}

	@Override
	public int getChoice() {
		return _iAction;
	}

	@Override
	public String getNewVTName()
	{		
		return _newVTName;
	} 
	
	@Override
	public void processOKAction() {
 		String oldVTName = _oldVTName;
		String newVTName = _nameField.getText();
		String newVTNameWithPath = getPath() + addFileExtension(newVTName);
		File newFileWithPath = new File(newVTNameWithPath);
		_iAction = 0;
			
		// Check if the VT file already exists
		if (fileExists(newFileWithPath)) {
			_nameField.requestFocusInWindow();
			return;
		}else if (PGMainFrame.getBrowserWin().getProjectStructureTree().getVtHashTable().containsKey(removeFileExtension(newVTName))){
			DlgUtil.showErrorMsg((PGMainFrame)PGMainFrame.instance(),ResUtils.getResString("VT_EXISTS"));
		}else {
			_newVTName = addFileExtension(newVTName);
			_iAction = 1;
		}
	    setVisible(false);
	}
	
	/**
	 * Returns "FS" when the FS mode state is set, otherwise "ST".
	 */
	private String getModeDirectory() {
		String modeStr = "ST";
		Application application = Application.instance();
		AppOperationMode mode = application.getAppOperationMode();
		if (AppOperationMode.FSmode.getState()) {
			modeStr = "FS";
		}
		return modeStr;
	}
	
	@Override
	public void setVTNameForRename(String fileName) {
		_oldVTName = fileName;
		_nameField.setText(_oldVTName);		
	}
	
	/**
	 * Caps the total text length at _limit characters and refreshes the OK button after every
	 * edit.
	 */
	class NameDocument extends PlainDocument
	{
		private int _limit;

		public NameDocument(int limit)
		{
			_limit = limit;
		}

		public void insertString(int offset, String str, AttributeSet attr)
		{
			// Example: with limit 32 and 30 characters present, pasting 5 characters inserts only
			// the first 2.
			int strLength = getLength() + str.length();
			try {
				if (strLength <= _limit) {
					super.insertString(offset, str, attr);
				} 
				else {
					// When the text is already at the limit, this inserts an empty string.
					String strToInsert = str.substring(0, _limit - getLength());
					super.insertString(offset,strToInsert,attr);
				}
				// Any exception from the insert, including a bad offset, is swallowed, so the edit
				// is silently dropped.
				updateOKButton();
			} catch (Exception e) {
		} 
		}

		public void remove(int offset, int length) throws BadLocationException
		{
	    	super.remove(offset,length);
			updateOKButton();
		}
  
 		/**
 		 * Example: with old name "Motor", typing "MOTOR" keeps OK disabled, while "Motor1" enables
 		 * it.
 		 */
 		public void updateOKButton()
	  	{
			if ((_nameField.getText().length() == _oldVTName.length()) && _nameField.getText().equalsIgnoreCase(_oldVTName)) {
    				btnOK.setEnabled(false);
			} else 
			{
				btnOK.setEnabled(true);
		  	}
	  	}
	  }

}
