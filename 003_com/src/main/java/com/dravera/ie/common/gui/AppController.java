package com.dravera.ie.common.gui;

/**
 * AppController is designed to be extended and instance specific methods from 
 * this class overwritten in the extended class to satisfy local requirements.
 */

public class AppController {

	// all applications
	public static int SWING_APP = 0;
	public static int SWT_APP = 1;
	
	public String _userDir;
	// Set by each tool suite
	public short _toolId;
	
	protected String _appTitle = "No application title - please use setAppTitle(String title) in the AppController";
	
	protected static AppController _mainApp = null;

	private boolean _hasLicensing = true;
	
	protected AppController(){
		// The working directory is read once, at construction, so later changes to user.dir are
		// not seen by getUserDir.
		_userDir = System.getProperty("user.dir");
		// -1 marks the tool id as unset; getToolId prints a hint while it stays at this value.
		_toolId = -1;
	}

	public String getAppTitle(){
		return _appTitle;
	}
	
	public void setAppTitle(String title){
		_appTitle = title;
	}
	
	public int getApplicationType(){
		// return the default value for now....
		return -1;
	}
	
	/**
	 * Lazy singleton without synchronization. A subclass must assign _mainApp itself, otherwise
	 * this creates a plain AppController whose dialogs do nothing.
	 */
	public static AppController getInstance(){
		if (_mainApp == null){
			_mainApp = new AppController();
		}
		return _mainApp;
	}
	
	/**
	 * Base implementation shows nothing and returns -1; subclasses override the three dialog
	 * methods to show real dialogs.
	 */
	public int openInformationDialog(String message){
		return -1;
	}
	
	public int openWarningDialog (String message){
		return -1;
	}
	
	public int openErrorDialog(String message){
		return -1;
	}
	
	public String getUserDir() {
		return _userDir;
	}
	
	/**
	 * Returns the tool id. It must be set by each tool during startup,
	 * e.g. in the constructor of the class extending AppController:
	 * 		AppController.getInstance().setToolId(value);
	 * Prints a hint while the id is still unset (-1).
	 */
	public short getToolId() {
		if (_toolId == -1) {
			System.out.println("Please set toolId in AppController.getInstance().setToolId(value)" +
					" to suit your project. Without this set, a new license cannot be added");
		}
		return _toolId;
	}

	/**
	 * Sets the tool id; to be called by each tool during startup.
	 */
	public void setToolId(short toolId) {
		_toolId = toolId;
	}
	
	public void openLicenseManager() {
		try {
			// Thrown and caught straight away, so calling the base version only prints a stack
			// trace.
			throw new NoSuchMethodException();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	public boolean isHasLicensing() {
		return _hasLicensing;
	}

	public void setHasLicensing(boolean hasLicensing) {
		_hasLicensing = hasLicensing;
	}
}
