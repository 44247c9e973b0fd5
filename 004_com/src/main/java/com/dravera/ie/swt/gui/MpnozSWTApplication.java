package com.dravera.ie.swt.gui;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.controllers.StatusMessageUpdate;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.swt.MpnozShowMessage;

import org.eclipse.swt.SWT;

/**
 * SWT specific implementation of AppController: the mpnoz configurator's, whose dialogs are its own
 * message dialogs on the main frame
 */
public class MpnozSWTApplication extends SWTApplication{

	/**
	 * Constructor is protected to ensure reference to singleton instance.
	 */
	protected MpnozSWTApplication(){

	}
	
	
	/**
	 * Creates the shared instance on the first call and returns that same object afterwards;
	 * _mainApp is held by AppController.
	 */
	public static AppController getInstance(){
		if(_mainApp == null)
			_mainApp = new MpnozSWTApplication();
		return _mainApp;
	}
	
	/**
	 * Opens a warning dialog
	 * @param msg the message to display
	 * @param buttons an int representing the buttons which should display (use SWT constants)
	 * @return an int representing the id of the button pressed
	 */
	@Override
	public int openWarningDialog(String msg, int buttons){
		// The dialog is parented to the main frame's shell, so MPNOZFrame must exist first. The
		// pressed button id is read only after open() has returned.
		MpnozShowMessage myDialog = new MpnozShowMessage(MPNOZFrame.getInstance().getShell(), msg , SWT.ICON_WARNING, buttons, null);
		myDialog.open();
		return myDialog.getButtonSelected();
	}
	
	/**
	 * Opens a question dialog
	 * @param msg the message to display
	 * @return an int representing the id of the button pressed
	 */
	@Override
	public int openQuestionDialog(String msg){
		MpnozShowMessage myDialog = new MpnozShowMessage(MPNOZFrame.getInstance().getShell(),msg , SWT.ICON_QUESTION, SWT.NO, null);
		myDialog.open();
		return myDialog.getButtonSelected();
	}
	
	/**
	 * Opens an error dialog
	 * @param msg the message to display
	 * @return an int representing the id of the button pressed
	 */
	@Override
	public int openErrorDialog(String msg){
		MpnozShowMessage myDialog = new MpnozShowMessage(MPNOZFrame.getInstance().getShell(),  msg , SWT.ICON_ERROR, SWT.OK, null);
		myDialog.open();
		return myDialog.getButtonSelected();
	}
	
	/**
	 * Opens an info dialog
	 * @param msg the message to display
	 * @return an int representing the id of the button pressed
	 */
	@Override
	public int openInfoDialog(String msg){
		MpnozShowMessage myDialog = new MpnozShowMessage(MPNOZFrame.getInstance().getShell(), msg , SWT.ICON_INFORMATION, SWT.OK, null);
		myDialog.open();
		return myDialog.getButtonSelected();
	}

	/**
	 * Opens a message dialog
	 * Uses only the type and message members.
	 * @param msg the message update object
	 * @return an int representing the id of the button pressed
	 */
	@Override
	public int openMsgDialog(StatusMessageUpdate msg){
		// Information is the default, so message types other than 1, 2 and 3 fall through the
		// switch and still show an information icon.
		int flag  = SWT.ICON_INFORMATION;
		
		// map the message type to the dialog icon
		switch ( msg.getMessageType() )
		{
		case 1: 
			flag = SWT.ICON_INFORMATION;
			break;
			
		case 2: 
			flag = SWT.ICON_WARNING;
			break;
			
		case 3: 
			flag = SWT.ICON_ERROR;
			break;

		}
		MpnozShowMessage myDialog = new MpnozShowMessage(MPNOZFrame.getInstance().getShell(), msg.getMessage(), flag, SWT.OK, null);
		myDialog.open();
		return myDialog.getButtonSelected();
	}
	
	/**
	 * Opens a toggleable info dialog
	 * @param labelText the text to display in the toggle button
	 * @param toggleText the message to display 
	 * @return an int representing the id of the button pressed
	 */	
	@Override
	public int openToggleInfoDialog(String labelText, String toggleText, int iconType, int flags) {
		// labelText goes in the last constructor slot, which every other dialog here leaves null,
		// so only this dialog shows toggle text; toggleText is the message body.
		MpnozShowMessage myDialog = new MpnozShowMessage(MPNOZFrame.getInstance().getShell(), toggleText , iconType, flags, labelText);
		myDialog.open();
		return myDialog.getButtonSelected();
	}
	
	/**
	 * Applies a title to the Application
	 * @param theTitle the new title
	 */
	@Override
	public void setAppTitle(String theTitle){
		// Only delegates to AppController; the override adds no SWT-specific behaviour.
		super.setAppTitle(theTitle);
	}
	
	
	/**
	 * Launches the license manager dialog
	 */
	@Override
	public void openLicenseManager(){
		MenuActions.handleLicense();
	}
	
	
}
