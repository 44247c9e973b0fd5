package com.dravera.ie.common.util.launcher;

import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.common.util.applock.PilzAppLock;
import com.dravera.ie.swing.launcher.LauncherCommunication;

import java.io.IOException;

/**
 * The Launcher class is responsible for communicating to the EXE which will then forward the
 * required information on to the splash screen to let the user
 * know how far through the start up process the Java application has been.
 * Just before the start-up process is finished, the launcher will be told to terminate. At this point,
 * the splash screen should go and be replaced with the main Java application.
 */
public class Launcher
{
	// Property used to retrieve the application ID (set internally in the C++).
    private static final String PORT_PROPERTY = "pilzlauncher.id";
    private static final String MULTI_INSTANCE_PROP = "pilzlauncher.multiinstance";
	// Message to set the range of the progress bar in the splash screen.
    private static final int SET_RANGE = 1;
	// Message which is sent to the EXE to tell the splash screen to continue progressing.
    private static final int PROGRESS_STEP = 2;
	// The message to tell the EXE that the application has started and that the splash screen
	// should now be shutdown.
    private static final int END_SPLASH = 3;
	// The number representing the command to terminate the splash screen within the C++.
    private static final int END_SPLASH_CMD = 999;
	
	// Reference to the Communication object.
    private LauncherCommunication _comms = null;
    // The ID of the application (can be anything greater than or equal to zero).
    private int _appId = 0;
    
    private boolean _multiInstance = false;


    /**
     * Constructor for the Launcher.
     * @param progressRange number of progress 'steps' that the Java application is required
     *                      to go through to notify the splash screen for the progress bar to be updated.
     * @throws PilzLauncherException launcher exception which is thrown whenever the application ID
     *                               being stored in the properties is -1.
     */
    public Launcher(int progressRange, int vmStep) throws PilzLauncherException
    {
        _comms = new LauncherCommunication();

        // Read the application ID which the EXE has set as a system property.
        System.out.println("ID of java application : " + _appId);
        String applicationID = System.getProperty(PORT_PROPERTY);
        String multiInstance = System.getProperty(MULTI_INSTANCE_PROP);
        
        if (applicationID != null)
        {
            // A non-numeric property makes this throw NumberFormatException, which is not a
            // PilzLauncherException.
            _appId = Integer.parseInt(applicationID);
        }
        else
        {
            // A missing property is mapped to -1, so it fails the same way as an explicit -1 from
            // the EXE.
            _appId = -1;
        }
        
        // Only -1 is rejected; any other negative value read from the property is accepted.
        if (_appId == -1)
        {
            throw new PilzLauncherException("There was a problem in establishing a connection with the C++ EXE - the application ID is -1",
                                             5);
        }
        
        if (multiInstance != null)
        {
        	// Only the exact lowercase string "true" enables multi-instance; "TRUE" or "yes" leave
        	// it false.
        	if (multiInstance.equals("true"))
        	{
        		_multiInstance = true;
        	}
        	else
        	{
        		_multiInstance = false;
        	}
        }
        else
        {
        	_multiInstance = false;
        }
        
        // Set the range of the progress bar in the splash screen
        setProgressRange(progressRange);
        // Start the progress bar at the given step.
        progress(vmStep);
    }

    /**
     * Set the range of the progress bar of the splash screen.
     * @param numberOfSteps The number of 'steps' to represent the number of steps
     *                      that the splash screen progress bar should go through between
     *                      the minimum and maximum.
     * @throws PilzLauncherException launcher exception which is thrown whenever the application ID
     *                               being stored in the properties is -1.
     */
    private void setProgressRange(int numberOfSteps) throws PilzLauncherException
    {
        // The constructor already rejects -1, so this check only matters if _appId changes
        // afterwards.
        if (_appId == -1)
        {
            throw new PilzLauncherException("There was a problem in establishing a connection with the C++ EXE - the application ID is -1",
                                             5);
        }
        _comms.setMessage(SET_RANGE,numberOfSteps,_appId);
    }

    /**
     * Increases the progress bar in the splash screen bar by one or more steps.
     * @param numberOfSteps The number of steps by which to increment the splash screen's progress bar..
     * @throws PilzLauncherException launcher exception which is thrown whenever the application ID
     *                               being stored in the properties is -1.
     */
    public void progress(int numberOfSteps) throws PilzLauncherException
    {
        if (_appId == -1)
        {
            throw new PilzLauncherException("There was a problem in establishing a connection with the C++ EXE - the application ID is -1",
                                             5);
        }
        _comms.setMessage(PROGRESS_STEP,numberOfSteps,_appId);
    }

    /**
     * Terminates the C++ splash screen :)
     * @throws PilzLauncherException launcher exception which is thrown whenever the application ID
     *                               being stored in the properties is -1.
     */
    public void endSplashScreen() throws PilzLauncherException
    {
        if (_appId == -1)
        {
            throw new PilzLauncherException("There was a problem in establishing a connection with the C++ EXE - the application ID is -1",
                                             5);
        }
        // END_SPLASH_CMD is sent in the slot that progress() uses for a step count.
        _comms.setMessage(END_SPLASH,END_SPLASH_CMD,_appId);
    }
    
    public void shutdown()
    {
    	// Only a single-instance application takes the app lock on shutdown.
    	if (!_multiInstance)
    	{
    		PilzAppLock lock = new PilzAppLock();
    		String appName = null;
    		try
			{
				// If the name cannot be read, appName stays null and lockApp is still called with
				// null.
				appName = LauncherConfiguration.getInstance().getProperty("applicationName");
			}
			catch (IOException e)
			{
				// The application name could not be read; the lock request is made without it.
			}
	    	lock.lockApp(appName,1);
    	}
    }

    /**
     * Test class
     * @param args
     */
    public static void main(String[] args)
    {
        try
        {
            // Starts with a range of 100 and an initial step of 5, so later steps run 6, 30, 80,
            // 99, 100.
            Launcher launch = new Launcher(100,5);
            launch.progress(1); // 6
            Thread.sleep(1000);
            launch.progress(24); // 30
            Thread.sleep(1000);
            launch.progress(50); // 80
            Thread.sleep(1000);
            launch.progress(19); // 99
            Thread.sleep(1000);
            launch.progress(1);
            Thread.sleep(1000);
            launch.endSplashScreen();
            launch.shutdown();
        }
        catch (InterruptedException e)
        {
            System.out.println("Thread interrupted");
        }
        catch (PilzLauncherException ple)
        {
            System.out.println("PilzLauncherException at " + ple.getTimestamp());
            System.out.println(ple.getContext());
        }
    }
}
