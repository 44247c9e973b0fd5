/*
 * Holds application-wide settings (title, user directory, tool id and a licensing flag) and
 * answers dialog requests with fixed result codes. getInstance() lazily creates and returns one
 * shared controller. Once setJUnit(true) has been called, it instead returns a separate
 * TestAppController built with an empty list. The constructor and _mainApp are protected, so
 * subclasses can create instances and can override the dialog methods.
 */
package com.dravera.ie.common.gui;

import com.dravera.ie.mpnoz.gui.controllers.StatusMessageUpdate;

import java.util.ArrayList;

/**
 * This is implemented with a singleton pattern.
 */
public class AppController {
	//---------------------------------------------------- Constants -----------------------------------
	public static int SWING_APP = 0;
	public static int SWT_APP = 1;

	/**
	 * Each code is a distinct single bit (0x40, 0x80, 0x100, 0x20), and the dialog methods return
	 * these codes.
	 */
	public static final int YES_NO_CANCEL = 0x00000040;
	public static final int YES_NO = 0x00000080;
	public static final int OK_CANCEL = 0x00000100;
	public static final int OK_ONLY = 0x00000020;

	public String _userDir;
	public short _toolId;

	//------------------------------------------------------ Fields -------------------------------------
	protected String _appTitle = "No application title - please use setAppTitle(String title) in the AppController" ;
	protected static AppController _mainApp = null;
	private boolean _hasLicensing = true;
	/**
	 * This is set to true when JUnit tests are being run.
	 */
	private static boolean _isJUnit = false;
	
	private static TestAppController _testAppController = null;
	
	
	public static boolean isJUnit() {
		return _isJUnit;
	}

	public static void setJUnit(boolean junit) {
		_isJUnit = junit;
	}

	//--------------------------------------------- Construction ------------------------------------
	protected AppController() {
		 // The user directory comes from the JVM's working directory at construction, and -1 marks
		 // the tool id as not yet set.
		 _userDir= System.getProperty("user.dir");
		 _toolId = -1;
		}

	public String getAppTitle() {
		return _appTitle;
	}

	public void setAppTitle(String title)
	{
		_appTitle = title;
	}

	public static AppController getInstance() {
		// The JUnit flag is checked on every call, so both instances can exist, and which one is
		// returned depends on the flag at the moment of the call.
		if (isJUnit()) {
			if (_testAppController == null) {
				_testAppController = new TestAppController(new ArrayList<>());
			}
			return _testAppController;
		}
		if (_mainApp == null)
			_mainApp = new AppController();
		return _mainApp;
	}

	/**
	 * None of these dialog methods shows anything; each returns a fixed code, for example
	 * openWarningDialog(msg, type) ignores type and returns OK_CANCEL (0x100).
	 */
	public int openInfoDialog(String info) {
		return OK_ONLY;
	}
	
	public int openWarningDialog(String msg, int type){	
		return OK_CANCEL;
			
	}
	
	public int openQuestionDialog(String msg){	
		return YES_NO;
			
	}
	
	public int openYesNoCancelWarningDialog(String msg){	
		return OK_CANCEL;
			
	}
	
	public int openErrorDialog(String msg){
		return OK_ONLY;		
	}
	
	public int openToggleInfoDialog(String msg, String toggleMsg, int iType, int toggleLevel){
		return OK_ONLY;	
	}
	
	public String getUserDir(){
		return _userDir;		
	}
	public short getToolId(){
		// A warning is printed on every call until setToolId stores a value other than -1, and -1
		// is still returned in that case.
		if(_toolId == -1) {
			System.out.println("Please set toolId in AppController.getInstance().setToolId(value) to suit your project. "
					+ "Without this set, a new license cannot be added");
		}
		return _toolId;		
	}
	
	public void setToolId(short toolId){
		_toolId = toolId;		
	}
	
	public void openLicenseManager() {
		try {
			throw new NoSuchMethodException();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		
	};
	
	/**
	 * returns true if this AppController supports licensing.
	 */
	public boolean isHasLicensing() {
		return _hasLicensing;
	}

	/**
	 * set whether this AppController supports licensing
	 */
	public void setHasLicensing(boolean hasLicensing) {
		_hasLicensing = hasLicensing;
	}
	public int openMsgDialog(StatusMessageUpdate messageUpdate) {
		return -1;
	}

	
	public int getApplicationType(){
		// return the default value for now....
		return -1;
	}
	
	public int openInformationDialog(String message){
		return -1;
	}
	
	/**
	 * This one-argument overload returns -1, whereas the two-argument openWarningDialog returns
	 * OK_CANCEL.
	 */
	public int openWarningDialog (String message){
		return -1;
	}
}
