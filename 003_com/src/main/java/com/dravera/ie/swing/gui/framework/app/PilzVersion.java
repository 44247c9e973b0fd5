package com.dravera.ie.swing.gui.framework.app;

import com.dravera.ie.common.app.APilzVersion;

/**
 * The class that defines the version details for this project
 *
 */
class PilzVersion
  extends APilzVersion
{

	/**
	 * Release state, major, minor, tiny and build number together describe version 1.0.0 build 1
	 * with release state "v".
	 */
	protected String getReleaseState()
	{
		return "v";
	}

	/**
	 * @see APilzVersion#getMajorVersion()
	 */
	protected int getMajorVersion()
	{
		return 1;
	}

	/**
	 * @see APilzVersion#getMinorVersion()
	 */
	protected int getMinorVersion()
  {
  	return 0;
  }
  
	/**
	 * @see APilzVersion#getTinyVersion()
	 */
  protected int getTinyVersion()
  {
  	return 0;
  }

	/**
	 * @see APilzVersion#getBuildNumber()
	 */
	protected int getBuildNumber()
	{
		return 1;
	}

	/**
	 * @see APilzVersion#getPatchSuffix()
	 */
  protected String getPatchSuffix()
	{
	  // An empty suffix means no patch level is added.
	  return "";
	}
}
