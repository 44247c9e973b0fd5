package com.dravera.ie.swing.launcher;

import com.dravera.ie.common.util.applock.PilzAppLock;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;

public class Launcher {

	private static final String PORT_PROPERTY = "pilzlauncher.id";
	private static final String MULTI_INSTANCE_PROP = "pilzlauncher.multiinstance";
	private static final int SET_RANGE = 1;
	private static final int PROGRESS_STEP = 2;
	private static final int END_SPLASH = 3;
	private static final int END_SPLASH_CMD = 999;

	private LauncherCommunication _comms = null;
	private int _appId = -1;
	private boolean _multiInstance = false;

	/**
	 * Constructor for the PilzLauncher class.  This is the front-end of the
	 * 	background application's (C++/QTE) custom splash screen.  
	 *
	 * This class must be instantiated at the entry point of a Java
	 * 	application, even if the next steps in the runtime will
	 * 	take a long time.
	 * @param progressRange the total range of steps in this application
	 * @param vmStep	the number of steps needed to occur before
	 * 	this Java runtime environment is established
	 */

	public Launcher(int progressRange, int vmStep) throws PilzLauncherException {
		_comms = new LauncherCommunication();
		String applicationID = System.getProperty(PORT_PROPERTY);
		String multiInstance = System.getProperty(MULTI_INSTANCE_PROP);

		// A non-numeric property value throws NumberFormatException, not PilzLauncherException.
		if (applicationID != null)
			_appId = Integer.parseInt(applicationID);

		System.out.println("ID of java application : " + _appId);

		// With no id property the id stays -1 and construction fails with level 5.
		if (_appId == -1)
			throw new PilzLauncherException("There was a problem in "
				+ "establishing a connection with the C++ EXE - "
				+ "the application ID is -1",
				5);

		// Only the exact string "true" enables multiple instances.
		if (multiInstance != null && multiInstance.equals("true"))
			_multiInstance = true;
		else
			_multiInstance = false;

		// The range must be sent before the first progress step.
		setProgressRange(progressRange);
		progress(vmStep);
	}

	/**
	 * Sets the total range of steps to perform in the wrapped application's
	 * 	initialization
	 * @param numberOfSteps the number of steps in this application
	 */

	private void setProgressRange(int numberOfSteps) throws PilzLauncherException {
		if (_appId == -1)
			throw new PilzLauncherException("There was a problem in "
				+ "establishing a connection with the C++ EXE - "
				+ "the application ID is -1",
				5);

		LauncherCommunication.setMessage(SET_RANGE, numberOfSteps, _appId);
	}

	/**
	 * Sets the current number of finished steps in the wrapped application's
	 * 	initialization
	 * @param numberOfSteps the current number of steps finished in this application
	 */

	public void progress(int numberOfSteps) throws PilzLauncherException {
		if (_appId == -1)
			throw new PilzLauncherException("There was a problem in "
				+ "establishing a connection with the C++ EXE - "
				+ "the application ID is -1",
				5);

		LauncherCommunication.setMessage(PROGRESS_STEP, numberOfSteps, _appId);
	}

	/**
	 * Terminates the background application's
	 * 	splash screen 
	 */

	public void endSplashScreen() throws PilzLauncherException {
		if (_appId == -1)
			throw new PilzLauncherException("There was a problem in "
				+ "establishing a connection with the C++ EXE - "
				+ "the application ID is -1",
				5);

		// END_SPLASH carries the fixed command 999 in place of a step count.
		LauncherCommunication.setMessage(END_SPLASH, END_SPLASH_CMD, _appId);
	}

	/*
	 * Synchronize and lock app
	 */

	public void shutdown() {
		// Only a single-instance launcher locks the app, using the main frame's application name.
		if (!_multiInstance) {
			new PilzAppLock();
			PilzAppLock.lockApp(((PilzMainFrame) PilzMainFrame.instance()).getApplicationName(), 1);
		}
	}

	/**
	 * For tests only
	 */

	public static void main(String args[]) {
		try {
			Launcher launch = new Launcher(100, 5);
			launch.progress(1);
			Thread.sleep(1000);
			launch.progress(24);
			Thread.sleep(1000);
			launch.progress(50);
			Thread.sleep(1000);
			// Steps are sent as given, so values may go backwards; the native side decides how to
			// show them.
			launch.progress(49);
			Thread.sleep(1000);
			launch.progress(1);
			Thread.sleep(1000);
			launch.endSplashScreen();
			launch.shutdown();
		} catch (java.lang.InterruptedException e) {
			System.out.println("Thread interrupted");
		} catch (PilzLauncherException ple) {
			System.out.println("PilzLauncherException at "
				+ ple.getTimestamp());
				System.out.println(ple.getContext());
		}
	}
}
