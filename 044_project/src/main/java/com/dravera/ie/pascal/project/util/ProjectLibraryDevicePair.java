/*
 * Pairs a library device's DeviceLanguage with a project device's DeviceLanguage; both are set
 * once in the constructor and only read afterwards through the two getters.
 */
package com.dravera.ie.pascal.project.util;

public class ProjectLibraryDevicePair 
{
	private final DeviceLanguage libraryDeviceLanguage;
	private final DeviceLanguage projectDeviceLanguage;
	
	/**
	 * Stores both references as given, with no null checks or copying.
	 */
	public ProjectLibraryDevicePair (DeviceLanguage libraryDeviceLanguageIn, DeviceLanguage projectDeviceLanguageIn)
	{
		libraryDeviceLanguage = libraryDeviceLanguageIn;
		projectDeviceLanguage = projectDeviceLanguageIn;
	}
	
	public DeviceLanguage getLibraryDeviceLanguage ()
	{
		return libraryDeviceLanguage;
	}
	
	public DeviceLanguage getProjectDeviceLanguage ()
	{
		return projectDeviceLanguage;
	}
}
