package com.dravera.ie.common.util.applock;

import com.dravera.ie.pascal.common.obsfication.INoObsficatable;

/**
 * The class PilzAppLock <br>
 * <br>
 * uses the native appLock library to lock a process to a maximum number of
 * instances. This can be used to ensure only a certain number of processes
 * are running parallel.
 */
public final class PilzAppLock implements INoObsficatable
{
	/**
	 * The native library must be loaded before any native method below is called; a missing
	 * library makes class initialisation fail with an UnsatisfiedLinkError.
	 */
	static
	{	
		// load native library
		System.loadLibrary("PCF");
	}
    
	/**
	 * Return code of a successful call.
	 */
	public static final int SUCCESS =           0;
	/**
	 * Returned by lockApp() if an instance of the process was
	 * already locked.
	 */
	public static final int ALREADY_LOCKED =    -1;
	/**
	 * Returned by lockApp() if no lock could be created.
	 */
	public static final int LOCK_FAILED =       -2;
	
	/**
	 * Returned by lockApp() if the maximum number of instances is 
	 * already locked.
	 */
	public static final int MAX_LOCKED =        -3;
	
    /**
     * Loads an integer into shared memory for later query by other modules/processes
     * 
     * @param theValue theValue to store
     * @return the native result code
     */
	public static native int setSharedValue(int theValue);

    /**
     * Locks the Application for the given number of instances.
     * Evaluate return code to decide about further action. <br>
     * 
     * @param theAppWindowName 
     * the title of the applications name. Should be unique 
     * over all application-lock using processes.
     * 
     * @param theNrOfInstances
     * number of instances of the Application, that are allowed to run.
     * 
     * @return <code>SUCCESS</code>, <code>ALREADY_LOCKED</code>,
     * <code>LOCK_FAILED</code> or <code>MAX_LOCKED</code>
     */
	public static native int lockApp(String theAppWindowName, int theNrOfInstances);
	
    /**
     * Unlocks the Application. Just call this after finishing all lock dependent 
     * action. After calling this, lock could be retried.<br>
     * 
     * @return the native result code
     */
	public static native int unlockApp();

    /**
     * Request instances in use for this Application. The purpose of
     * this function is to retrieve the information about the amount
     * of running instances of the application, <b>without</b> adding a 
     * lock of your own <br>
     * 
     * @param theAppWindowName 
     * The title of the applications name. Should be unique 
     * over all application-lock using processes.
     * 
     * @return the instances in use
     */
	public static native int instancesInUse(String theAppWindowName);
}
