/*
 * Holds the current license details in static fields that the whole application shares. Callers
 * read them through static getters. readDataFromFile opens the license file and checks it. On a
 * valid license it maps the numeric mode, tool and type ids to localized strings, copies the
 * properties into the fields, and closes the license again. On an invalid license it calls
 * resetToDemo, which deletes the file, clears the fields and reads once more. Setters let other
 * code, such as the user details wizard page, overwrite single fields between reads.
 */
package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.common.licensing.IPilzLicenseManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class SWTLicenseUserInfo {

    private static final Logger logger = LoggerFactory.getLogger(ByteStreamUtils.class);

   /**
    * All fields are static, so every caller sees one shared set of values. They stay null, false
    * or zero until a valid license is read or a setter runs.
    */
   private static String licenseKey;
   private static String companyName;
   private static String projectLocation;
   private static String toolname;
   private static String model;
   private static String mode;
   private static String type;
   private static String username;
   private static String address1;
   private static String address2;
   private static String address3;
   private static boolean isTimeLimited;
   private static short timeToGo;
   private static String toolVersion;
   
   /**
    * Returns every field to its Java default so that a later read starts from nothing. resetToDemo
    * calls this before rereading the license file.
    */
   static public void emtpyFields() {
	   licenseKey=null;
	   companyName=null;
	   projectLocation=null;
	   toolname=null;
	   model=null;
	   mode=null;
	   type=null;
	   username=null;
	   address1=null;
	   address2=null;
	   address3=null;
	   isTimeLimited=false;
	   timeToGo=0;
	   toolVersion=null;
   }
   
   
   /**
    * Runs readDataFromFile and drops its validity result; code that needs that result has to call
    * readDataFromFile itself.
    */
   static public void init() {
	   readDataFromFile();

   }
   
   /**
    * Builds a text that starts with a newline and then holds one field per line. A null field
    * prints as the word null through string concatenation. mode and toolVersion are not part of
    * the output.
    */
   public static String getString() {
       StringBuffer theStringBuffer = new StringBuffer();
       theStringBuffer.append("\n");
       theStringBuffer.append(licenseKey + "\n");
       theStringBuffer.append(companyName + "\n");
       theStringBuffer.append(projectLocation + "\n");
       theStringBuffer.append(toolname + "\n");
       theStringBuffer.append(model + "\n");
       theStringBuffer.append(type + "\n");
       theStringBuffer.append(username + "\n");
       theStringBuffer.append(address1 + "\n");
       theStringBuffer.append(address2 + "\n");
       theStringBuffer.append(address3 + "\n");
       theStringBuffer.append(isTimeLimited + "\n");
       theStringBuffer.append(timeToGo + "\n");
       return theStringBuffer.toString();
   }

   /**
    * Doubles each ampersand so that an SWT label shows it literally instead of treating it as a
    * mnemonic marker. For example "A&B" becomes "A&&B", and null yields an empty string.
    */
   public static String alterString(String s) {
		   
		 String  s1 = "";
		    if (s != null) {
			     s1 = s.replaceAll("&", "&&");
		    }
		    return s1;

   }
   
  /**
   * reads the license information from the license file and stores
   * these values
   */
  public static boolean readDataFromFile()
  {
    // The same singleton is opened here and closed at the end of this method, on both the valid
    // and the invalid path.
    IPilzLicenseManager theLicenseManager = IPilzLicenseManager.Singleton.getInstance();

    // open the license file
    try {
		theLicenseManager.openLicense(LauncherConfiguration.getInstance().getLicenseFilePathRelativeToAppDataDir());
	} catch (FileNotFoundException e) {
		// A missing or unreadable file is only logged with the FATAL marker. Execution still goes
		// on to checkLicenseValid, which then chooses between filling the fields and resetting to
		// demo.
		logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e));
	} catch (IOException e) {
		logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e));
	}

    boolean isLicenseValid = theLicenseManager.checkLicenseValid();
    
    if (isLicenseValid) {

    // Each numeric id from the license properties is turned into a localized label before the
    // fields are set. For example, mode id 4 gives the CMD_LONG_DESCRIPTION_FULL_MODE text.
    short modeId = theLicenseManager.getLicenseProperties().getFunctionalityMode();
    String modeString = ""+setMode(modeId);

    short toolId = theLicenseManager.getLicenseProperties().getToolId();
    // The short toolId widens to the int parameter of setToolString.
    String toolString = ""+setToolString(toolId);

      short type1 = theLicenseManager.getLicenseProperties().getLicenseType();

      String typeString = ""+setTypeString(type1);
      // set the components
      setLicenseUserInfo(modeString, toolString, typeString, theLicenseManager);

    }
    else
    {
         // license is invalid
    	  resetToDemo();
    }

    // free the license manager
    theLicenseManager.closeLicense();
    
   
    return isLicenseValid;
    
  }

  /**
   * sets the license details to the passed parameters
   * @param mode
   * @param dongle
   * @param type
   * @param theLicenseManager
   */
  private static void setLicenseUserInfo(String mode, String dongle, String type, IPilzLicenseManager theLicenseManager)
  {
	  // The parameter named dongle carries the tool label and becomes toolname. model is always
	  // set to the PANEL_MAPPING_SINGLE resource text, whatever the license contains.
	  isTimeLimited=theLicenseManager.getLicenseProperties().isTimeLimited();
	  timeToGo=theLicenseManager.getLicenseProperties().getTimeToGo();
	  licenseKey=theLicenseManager.getLicenseProperties().getLicenseKey();
	  companyName=theLicenseManager.getLicenseProperties().getCompanyName();
	  projectLocation=theLicenseManager.getLicenseProperties().getCompanyProjectLocation();
	  toolname = dongle;
	  model = MPNOZResourceManager.instance().getResourceString("PANEL_MAPPING_SINGLE",true);
	  SWTLicenseUserInfo.mode = mode;
	  SWTLicenseUserInfo.type = type;
	  username=theLicenseManager.getLicenseProperties().getUserName();
	  address1=theLicenseManager.getLicenseProperties().getCompanyAddressLine1();
	  address2=theLicenseManager.getLicenseProperties().getCompanyAddressLine2();
	  address3=theLicenseManager.getLicenseProperties().getCompanyAddressLine3();
	  toolVersion=theLicenseManager.getLicenseProperties().getToolVersion();
  }

  /**
   * given an id, return the type
   */
  private static String setTypeString(short id)
  {
    String ret = "";

    // Ids 0 to 3 select the basic, user, project and lite resource texts; any other id leaves the
    // empty string.
    switch(id)
    {
      case 0 :
          ret = MPNOZResourceManager.instance().getResourceString("PANEL_MAPPING_BASIC",true);
          break;
      case 1 :
          ret = MPNOZResourceManager.instance().getResourceString("PANEL_MAPPING_USER",true);
          break;
      case 2 :
          ret = MPNOZResourceManager.instance().getResourceString("PANEL_MAPPING_PROJECT",true);
          break;
      case 3 :
          ret = MPNOZResourceManager.instance().getResourceString("PANEL_MAPPING_LITE",true);
          break;
    }

    return ret;
  }

  /**
   * given an id, return the tool name
   */
  private static String setToolString(int id)
  {
    String ret = "";

    // Only the single values 1, 2, 4 and 8 have their own labels. Any other value, including a
    // combination such as 3 or the value 0, gets the demo application text instead of an empty
    // string.
    switch(id)
    {
      case 1 :
          ret = MPNOZResourceManager.instance().getResourceString("PANEL_MAPPING_WINPRO",true);
          break;
      case 2 :
    	  ret = MPNOZResourceManager.instance().getResourceString("PANEL_MAPPING_SAFETYBUS",true);
    	  break;	  
      case 4 :
          ret = MPNOZResourceManager.instance().getResourceString("PANEL_MAPPING_PNOZ",true);
          break;
      case 8 :
          ret = MPNOZResourceManager.instance().getResourceString("PANEL_MAPPING_SAFETYEYE",true);
          break;

      default :
          ret = MPNOZResourceManager.instance().getResourceString("PANEL_MAPPING_DEMO_APPLICATION",true);
    }

    return ret;
  }

  /**
   * given an id, return the mode
   */
  public static String setMode(short id)
  {
    String ret = "";

    // There is no default here, unlike setToolString, so an unknown id such as 3 returns the empty
    // string.
    switch(id)
    {
      case 4 :
          ret = MPNOZResourceManager.instance().getResourceString("CMD_LONG_DESCRIPTION_FULL_MODE",true);
          break;
      case 8 :
          ret = MPNOZResourceManager.instance().getResourceString("CMD_LONG_DESCRIPTION_PILZ_SERVICE_FULL_MODE",true);
          break;
      case 2 :
          ret = MPNOZResourceManager.instance().getResourceString("CMD_LONG_DESCRIPTION_SERVICE_MODE",true);
          break;
      case 1 :
          ret = MPNOZResourceManager.instance().getResourceString("CMD_LONG_DESCRIPTION_DEMO_MODE",true);
          break;
    }

    return ret;
  }

/**
 * Each getter returns whatever the last read or setter stored; before any valid read that may be
 * null.
 */
public static String getCompanyName() {
	return companyName;
}

public static String getLicenseKey() {
	return licenseKey;
}

public static String getMode() {
	return mode;
}

public static String getModel() {
	return model;
}

public static String getProjectLocation() {
	return projectLocation;
}

public static String getToolname() {
	return toolname;
}

public static String getType() {
	return type;
}

public static String getUsername() {
	return username;
}

public static String getAddress1() {
	return address1;
}

public static String getAddress2() {
	return address2;
}

public static String getAddress3() {
	return address3;
}


public static short getTimeToGo() {
	return timeToGo;
}


public static boolean isTimeLimited() {
	return isTimeLimited;
}


public static String getToolVersion() {
	return toolVersion;
}

/**
 * Each setter overwrites one shared field without touching the license file, so a later
 * readDataFromFile or emtpyFields replaces the value.
 */
public static void setAddress1( String address1 )
{
	SWTLicenseUserInfo.address1 = address1;
}


public static void setAddress2( String address2 )
{
	SWTLicenseUserInfo.address2 = address2;
}


public static void setAddress3( String address3 )
{
	SWTLicenseUserInfo.address3 = address3;
}


public static void setCompanyName( String companyName )
{
	SWTLicenseUserInfo.companyName = companyName;
}


public static void setTimeLimited( boolean isTimeLimited )
{
	SWTLicenseUserInfo.isTimeLimited = isTimeLimited;
}


public static void setLicenseKey( String licenseKey )
{
	SWTLicenseUserInfo.licenseKey = licenseKey;
}


public static void setMode( String mode )
{
	SWTLicenseUserInfo.mode = mode;
}


public static void setModel( String model )
{
	SWTLicenseUserInfo.model = model;
}


public static void setProjectLocation( String projectLocation )
{
	SWTLicenseUserInfo.projectLocation = projectLocation;
}


public static void setTimeToGo( short timeToGo )
{
	SWTLicenseUserInfo.timeToGo = timeToGo;
}


public static void setToolname( String toolname )
{
	SWTLicenseUserInfo.toolname = toolname;
}


public static void setType( String type )
{
	SWTLicenseUserInfo.type = type;
}


public static void setUsername( String username )
{
	SWTLicenseUserInfo.username = username;
}

/**
 * Discards the current license in a fixed order. It deletes the license file, fires
 * licenseStateChanged, clears every field, reads the file again and fires licenseStateChanged a
 * second time. Last, it asks the status bar launcher to refresh its license data. readDataFromFile
 * calls back into this method whenever its validity check fails again.
 */
public static void resetToDemo() {
	  String fullLicenseFilePath = LauncherConfiguration.getFullLicenseFilePath();
	  File f= new File(fullLicenseFilePath);
	  f.delete();
	  PilzStateManager.getSoleInstance().licenseStateChanged();
	  IPilzLicenseManager lm= IPilzLicenseManager.Singleton.getInstance();
	 
	  emtpyFields();
	  readDataFromFile();
	  PilzStateManager.getSoleInstance().licenseStateChanged();
	  LicenseWizardStatusBarLauncher.getInstance().refreshLicenseData();
	  lm=null;
	  f=null;
	  fullLicenseFilePath=null;
}
}
