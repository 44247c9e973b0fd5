/*
 * JUnit 3 fixture that builds a PMImicro configuration application before each test and shuts it
 * down after. setUp first sets the resource manager's locale, then reads the application title
 * from those resources. It then creates the app, builds a window around the app and a test message
 * box, and attaches that window to the app. Last, it creates a model from the same app and
 * attaches it. tearDown ends each test by calling the app's exit handler.
 */
package com.dravera.ie.pmimicro.model;

import com.dravera.ie.common.util.PilzLocale;
import com.dravera.ie.pmimicro.IPMImicroModel;
import com.dravera.ie.pmimicro.app.IMessageBox;
import com.dravera.ie.pmimicro.app.application.IPMImicroWindow;
import com.dravera.ie.pmimicro.app.application.PMImicroConfigApp;
import com.dravera.ie.pmimicro.app.application.TestMessageBox;
import com.dravera.ie.pmimicro.app.presentation.PMImicroConfigGUI;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;
import com.dravera.ie.swt.gui.SWTApplication;

import java.util.Locale;

import junit.framework.TestCase;

public class TestPMImicroModel extends TestCase {
	
	/**
	 * Holds the application built by setUp, so each test method sees a fresh instance rather than
	 * one shared across tests.
	 */
	private PMImicroConfigApp _app = null;

	/**
	 * JUnit calls this before every test method; the order of steps matters because each object is
	 * handed objects made earlier.
	 */
	protected void setUp() throws Exception {
		// Set up the resource manager
		Locale current = PilzLocale.getLocale(0);
		// The locale must be set before the title lookup on the next line, or the title string
		// would not come from this locale's resources.
		PMImicroResourceManager.setLocale(current);
		SWTApplication.getInstance().setAppTitle(PMImicroResourceManager.instance().
				getResourceString("MAIN_GUI.APPLICATION_NAME"));
		
		// Create the application object
		_app = new PMImicroConfigApp("C:\\Projects\\PMIMicro\\Test","C:\\Projects\\PMIMicro\\Test","C:\\Projects\\PMIMicro\\Test");
		
		// Create the message box
		IMessageBox msgBox = new TestMessageBox();

		// Create the gui
		IPMImicroWindow window = new PMImicroConfigGUI(_app, msgBox, null);
		// The window is built with the app first, then attached back to it, so the app and the
		// window each hold the other.
		_app.setWindow(window);
		
		// Create the model
		IPMImicroModel model = new PMImicroModel(_app);
		// The model is built last from the same app, so the app already holds its window by the
		// time the model exists and is attached.
		_app.setModel(model);
	}

	/**
	 * TestCase runs this after every test, including one that fails, so each app built in setUp
	 * reaches handleExit.
	 */
	protected void tearDown() throws Exception {
		_app.handleExit();
	}

	public final void testCreateModel() {
	}

	public final void testLockFiles() {
	}

	public final void testUnlockFiles() {
	}

	public final void testGetUserActivityTimeout() {
	}

	public final void testSetUserActivityTimeout() {
	}

	public final void testGetUserActivityTimeoutOptions() {
	}

	public final void testGetBacklight() {
	}

	public final void testSetBacklight() {
	}

	public final void testGetBacklightOptions() {
	}

	public final void testGetConnectedDevice() {
	}

	public final void testSetConnectedDevice() {
	}

	public final void testGetConnectedDeviceOptions() {
	}

	public final void testGetComsPort() {
	}

	public final void testSetComsPort() {
	}

	public final void testGetComsPortOptions() {
	}

	public final void testGetFlashingFreq() {
	}

	public final void testSetFlashingFreq() {
	}

	public final void testGetFlashingFreqOptions() {
	}

	public final void testAddLanguages() {
	}

	public final void testGetLanguages() {
	}

	public final void testGetDefaultLanguage() {
	}

	public final void testSetDefaultLanguage() {
	}

	public final void testSetPwdProtectLogfile() {
	}

	public final void testGetPwdProtectLogfile() {
	}

	public final void testSetPwdProtectSettings() {
	}

	public final void testGetPwdProtectSettings() {
	}

	public final void testGetUsers() {
	}

	public final void testSetUsers() {
	}

	public final void testGetUsePCSystemClock() {
	}

	public final void testSetUsePCSystemClock() {
	}

	public final void testGetDownloadDiagnostics() {
	}

	public final void testSetDownloadDiagnostics() {
	}

	public final void testGetDownloadConfig() {
	}

	public final void testSetDownloadConfig() {
	}

	public final void testGetDownloadDirect() {
	}

	public final void testSetDownloadDirect() {
	}

	public final void testGetDownloadFull() {
	}

	public final void testSetDownloadFull() {
	}

	public final void testGetBaudRateOptions() {
	}

	public final void testGetBaudRate() {
	}

	public final void testSetBaudRate() {
	}

	public final void testGetDownloadLocation() {
	}

	public final void testSetDownloadLocation() {
	}

	public final void testGetDownloadTime() {
	}

	public final void testSetDownloadTime() {
	}

	public final void testGetList() {
	}

	public final void testSetList() {
	}

	public final void testImportProject() {
	}

}
