package com.dravera.ie.pssup.applicationUpdater;

/**
 * This class is data structure to hold version strings.
 * 
 */
public class UpdateApplicationObject{

	/**
	 * Holds the version integer produced by formatVersionString, three digits for each part, not
	 * the dotted text.
	 */
	private int _versionNumber;
	private int _buildNumber;

	/**
	get the build number
	@return -the build number
	 */
	public int getBuildNumber(){
		return _buildNumber;
	}

	/**
	set the build number
	@param number - build number
	 */
	public void setBuildNumber(int number){
		_buildNumber = number;
	}

	/**
	get the version number
	@return - the version number
	 */
	public int getVersionNumber(){
		return _versionNumber;
	}

	/**
	set the version number
	@param number - version number
	 */
	public void setVersionNumber(int number){
		_versionNumber = number;
	}
}
