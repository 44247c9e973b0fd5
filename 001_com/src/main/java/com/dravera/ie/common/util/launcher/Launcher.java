/*
 * Reports startup progress from this Java application to a launching process and, at shutdown, may
 * call PilzAppLock.lockApp. The constructor reads the application id and multi-instance flag from
 * system properties, then sends a range message and a first progress step. Later progress and
 * end-of-splash calls send further messages tagged with that id through
 * LauncherCommunication.setMessage. Every message depends on the id stored by the constructor, so
 * an instance exists only once that setup has succeeded.
 */
package com.dravera.ie.common.util.launcher;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.applock.PilzAppLock;

public class Launcher 
{
	private static final String PORT_PROPERTY = "pilzlauncher.id";
	private static final String MULTI_INSTANCE_PROP = "pilzlauncher.multiinstance";
	private int _appId = 0;
	private boolean _multiInstance = false;
	
	/**
	 * Message type codes passed as the first argument of setMessage; the second argument carries
	 * the step count, or END_SPLASH_CMD for END_SPLASH.
	 */
	private static final int SET_RANGE = 1;
	private static final int PROGRESS_STEP = 2;
	private static final int END_SPLASH = 3;
	
	private static final int END_SPLASH_CMD = 999;
	
	public Launcher(int progressRange,int vmStep) throws PilzLauncherException
	{
		int applicationID = -1;
		boolean multiInstance = false;
	    String idProperty = System.getProperty(PORT_PROPERTY);
	    String multiInstanceProperty = System.getProperty(MULTI_INSTANCE_PROP);
	    
	    // A missing or non-numeric property makes parseInt throw NumberFormatException here,
	    // before the -1 check can raise PilzLauncherException.
	    applicationID = Integer.parseInt(idProperty);
	    System.out.println("ID of java application : " + applicationID);
	    if(applicationID == -1)
	    {
	    	throw new PilzLauncherException("There was a problem in establishing a connection with the C++ EXE - the application ID is -1",5);
	    }	    
	    
	    // Only the exact value "true" enables multi-instance mode; the property must be set,
	    // because it is dereferenced here.
	    if(multiInstanceProperty.equals("true"))
	    {
	      multiInstance = true;
	    }
	    else
	    {
	      multiInstance = false;
	    }
		_appId = applicationID;
		_multiInstance = multiInstance;
		// The range is sent before the first step, so the launching process knows the total before
		// any progress arrives.
		setProgressRange(progressRange);
		progress(vmStep);
		
	}
	
	private void setProgressRange(int numberOfSteps) throws PilzLauncherException
	{
		if(_appId == -1)
		{
			throw new PilzLauncherException("There was a problem in establishing a connection with the C++ EXE - the application ID is -1",5);
		}
		LauncherCommunication.setMessage(SET_RANGE, numberOfSteps, _appId);
	}
	
	public void progress(int numberOfSteps) throws PilzLauncherException
	{
		if(_appId == -1)
		{
			throw new PilzLauncherException("There was a problem in establishing a connection with the C++ EXE - the application ID is -1",5);
		}
		LauncherCommunication.setMessage(PROGRESS_STEP, numberOfSteps, _appId);
	}
	
	public void endSplashScreen() throws PilzLauncherException
	{
		if(_appId == -1)
		{
			throw new PilzLauncherException("There was a problem in establishing a connection with the C++ EXE - the application ID is -1",5);
		}
		LauncherCommunication.setMessage(END_SPLASH, END_SPLASH_CMD, _appId);
	}
	
	public void shutdown()
	{
		 // The lock is skipped when the SETUP state is on or multiple instances are allowed.
		 if((PilzStateManager.getSoleInstance().getState("SETUP")).getState() || _multiInstance)  return;
		 new PilzAppLock(); 
		 PilzAppLock.lockApp("pssup", 1);
	}
	
	public static void main(String[] args)
	{
		try
		{
			// The steps here total 100 with the initial 5, so they fill the range exactly: 5 + 1 +
			// 24 + 50 + 19 + 1 = 100.
			Launcher launch = new Launcher(100,5);
			launch.progress(1);
			Thread.sleep(1000);
			launch.progress(24);
			Thread.sleep(1000);
			launch.progress(50);
			Thread.sleep(1000);
			launch.progress(19);
			Thread.sleep(1000);
			launch.progress(1);
			Thread.sleep(1000);
			launch.endSplashScreen();
			launch.shutdown();
		}
		catch(InterruptedException e)
		{
			System.out.println("Thread interrupted");
		}
		catch(PilzLauncherException ple)
		{
			System.out.println("PilzLauncherException at "+ple.getTimestamp());
			System.out.println(ple.getContext());
		}
	}
			
}
