package com.dravera.ie.common.app;

/***********************************************************************************************/
//...          1                                     Class header                              //
/***********************************************************************************************/
/**
 * Abstract class that provides abstract methods for the constructing the version info
 * etc..
 */
public abstract class APilzVersion 
{


	/*******************************************************************************************/
	//...             2                    Class variables and fields                        //
	/*******************************************************************************************/
  /**
   * The alpha state of the release.
   */
  public static final String RELEASE_STATE_ALPHA = "a";
  
  /**
   * The beta state of the release.
   */
  public static final String RELEASE_STATE_BETA = "b";
  
  /**
   * The release state is a full release.
   */
  public static final String RELEASE_STATE_REL = "v";

	
  /*******************************************************************************************/
  //...             7                        Abstract Methods                               //
  /*******************************************************************************************/
  /**
   * Gets the release state of the current implementation of this interface.
   * "a" means that the build is alpha state.
   * "b" means that the build is beta state.
   * "v" means that the build is release state.
   */
  protected abstract String getReleaseState();

  /**
   * Returns the major version number of the current build release of this application. 
   * 
   *
   */
  protected abstract int getMajorVersion();

  /**
   * Returns the minor version number of the current build release of this application. 
   * 
   *
   */
  protected abstract int getMinorVersion();

  /**
   * Returns the tiny version number of the current build release of this application. 
   * 
   *
   */
  protected abstract int getTinyVersion();

  /**
   * Returns the build number of the current build of this application.
   * 
   *
   */
  protected abstract int getBuildNumber();

  /**
   * Returns the patch suffix of the current build of this application.
   * 
   *
   */
  protected abstract String getPatchSuffix();

  /**
   * Constructs the string that represents the current build of this application to be used 
   * e.g. for display purposes.
   */
  public String constructBuildString()
  {
    String buildString = null;
    
    // The getters are called in this fixed order; a release state "v" with 2, 0, 0, build 28 and
    // an empty suffix gives "v2.0.0 Build 28".
    buildString = getReleaseState() 
                  + getMajorVersion() 
                  + "." 
                  + getMinorVersion() 
                  + "." 
                  + getTinyVersion() 
                  + " Build " 
                  + getBuildNumber() 
                  + getPatchSuffix();
    return buildString;
  }//constructBuildString
}
