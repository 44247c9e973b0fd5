/*
 * Provides the SWT form of AppController: a lazily created shared instance, plus warning, error
 * and information message boxes parented to the main frame's shell and titled with _appTitle.
 */
package com.dravera.ie.swt.gui;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.swt.SWTApplicationFrame;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;

public class SWTApplication extends AppController {

	protected SWTApplication() {

	}	

	/**
	 * The first call creates an SWTApplication and stores it in _mainApp; later calls return the
	 * stored instance.
	 */
	public static AppController getInstance() {
	
		if (_mainApp == null) {
			_mainApp = new SWTApplication();
		}
		return _mainApp;
	}
		
	@Override
	public int getApplicationType(){
		return AppController.SWT_APP;
	}
		
	@Override
	public int openWarningDialog(String message) {

		// open blocks until the user answers and returns the SWT constant of the pressed button:
		// SWT.YES, SWT.NO or SWT.CANCEL.
		MessageBox msgBox = 
				new MessageBox( SWTApplicationFrame.getInstance().getShell(), SWT.ICON_WARNING | SWT.YES | SWT.NO | SWT.CANCEL);			
		msgBox.setMessage(message);		
		msgBox.setText(_appTitle);
		
		return msgBox.open();
	}
	
	@Override
	public int openErrorDialog(String message) {

		MessageBox msgBox = 
				new MessageBox( SWTApplicationFrame.getInstance().getShell(), SWT.OK | SWT.ICON_ERROR);			
		msgBox.setMessage(message);		
		msgBox.setText(_appTitle);
		
		return msgBox.open();
	
	}
	
	@Override
	public int openInformationDialog(String message) {

		MessageBox msgBox = 
				new MessageBox( SWTApplicationFrame.getInstance().getShell(), SWT.OK | SWT.ICON_INFORMATION);			
		msgBox.setMessage(message);		
		msgBox.setText(_appTitle);
		
		return msgBox.open();
	
	}

	@Override
	public void setAppTitle(String title) {
		super.setAppTitle(title);		
	}
	
	@Override
	public void openLicenseManager(){
		SWTApplicationFrame.getInstance().openLicenseManager();
	}

}
