package com.dravera.ie.swing.launcher;

public interface IPilzLaunchable
{
	/*
	 * This interface must be implemented in every class you
	 * 	would like to run with the PilzLauncher
	 */

	/*
	 * This method is for preventing any preexisting GUI "hanging" 
	 * 	overhead (such as in someone's HMI) from the intrinsic Pilz Java
	 * 	runtime entry point.
	 */
	public void onStartup();
}
