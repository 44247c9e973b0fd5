package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.common.licensing.IPilzLicenseManager;
import com.dravera.ie.common.resources.PCFResourceManager;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * This class contains all the information that is extracted from the license file during the
 * licensing process. It is designed to act as a wrapper for the information that is evaluated in
 * the license file.
 * 
 * <p>
 * This class is <b>not thread safe</b>.
 */
public class SWTLicenseUserInfo
{
	/** The License key information string. */
	private static String licenseKey;

	/** String displaying the customer name. */
	private static String companyName;

	/** String to display the project location. */
	private static String projectLocation;

	/** String to display the tool name as specified in the license file. */
	private static String toolname;

	/** String to display the model. */
	private static String model;

	/** String to display the functionality mode from the license file. */
	private static String mode;

	/** String to display the type of license from the license file. */
	private static String type;

	/** The user name. */
	private static String username;

	/** The address lline1. */
	private static String address1;

	/** The address lline2. */
	private static String address2;

	/** The address lline3. */
	private static String address3;

	/** if the license is time limited. */
	private static boolean timeLimited;

	/** The time to go. */
	private static short timeToGo;

	/** The tool version. */
	private static String toolVersion;

	/**
	 * Empty all the fields.
	 */
	public static void emtpyFields()
	{
		// This puts every field back to its state before a read. The key becoming null is what
		// callers test for "no license".
		licenseKey = null;
		companyName = null;
		projectLocation = null;
		toolname = null;
		model = null;
		mode = null;
		type = null;
		username = null;
		address1 = null;
		address2 = null;
		address3 = null;
		timeLimited = false;
		timeToGo = 0;
		toolVersion = null;
	}

	/**
	 * Sets the license info and the values in the fields from the license details in the license
	 * file.
	 */
	public static void init()
	{
		readDataFromFile();

	}

	/**
	 * Returns the string representation of the class variables.<br>
	 * Takes care of all the NULL check.
	 * 
	 * @return String containing all the license info.
	 */
	public static String getString()
	{
		StringBuffer buffer = new StringBuffer();

		buffer.append("\n");

		// Null fields appear as the text "null". Mode and toolVersion are left out of this output.
		buffer.append(licenseKey + "\n");
		buffer.append(companyName + "\n");
		buffer.append(projectLocation + "\n");
		buffer.append(toolname + "\n");
		buffer.append(model + "\n");
		buffer.append(type + "\n");

		buffer.append(username + "\n");
		buffer.append(address1 + "\n");
		buffer.append(address2 + "\n");
		buffer.append(address3 + "\n");

		buffer.append(timeLimited + "\n");
		buffer.append(timeToGo + "\n");

		return buffer.toString();

	}

	/**
	 * Replace the strings having '&' --> '&&'.
	 * 
	 * @param self The String to alter
	 * 
	 * @return String The String with extra '&' character placed.
	 */
	public static String alterString(String self)
	{
		String returnStr = "";

		if (self != null)
		{
			// This doubles every '&'. For example, "A&B" becomes "A&&B", so a label shows a
			// literal ampersand instead of a mnemonic. A null input returns "".
			returnStr = self.replaceAll("&", "&&");
		}
		return returnStr;

	}

	/**
	 * Populate the fields that relate to the displaying of the license information from the
	 * license file.
	 * 
	 * @return Boolean: Depending on whether the license was valid or not.
	 */
	public static boolean readDataFromFile()
	{
		
		// Get the license manager and then access the properties and
		// the functionality mode from it
		IPilzLicenseManager polManager = IPilzLicenseManager.Singleton.getInstance();

		// A missing or unreadable file is only printed. The validity check below still runs and
		// decides the outcome.
		try
		{
			polManager.openLicense(LauncherConfiguration.getInstance().getLicenseFileLocation());
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// first check if a license is valid.
		boolean check = polManager.checkLicenseValid();

		if (check)

		{

			String temp1 = "";
			String temp2 = "";
			String temp3 = "";

			// Set the Mode
			short funct = polManager.getLicenseProperties().getFunctionalityMode();
			temp1 += setMode(funct);

			// Set ToolName
			short toolInt = polManager.getLicenseProperties().getToolId();
			temp2 += toolName(toolInt);

			// Set Type
			short typ = polManager.getLicenseProperties().getLicenseType();
			temp3 += licenseTypeName(typ);

			// Populate the fields
			populateFields(temp1, temp2, temp3, polManager);
		}
		else
		{
			emtpyFields();
		}

		// Close the license

		polManager.closeLicense();
		return check;

	}

	/**
	 * Populates the data fields of the progam.
	 * 
	 * @param temp1 . represents the Mode
	 * @param temp2 . represents the tool
	 * @param temp3 . represents the type
	 * @param polManager . represents Manager which is reading the license file.
	 */
	private static void populateFields(String temp1, String temp2, String temp3,
			IPilzLicenseManager polManager)
	{
		timeLimited = polManager.getLicenseProperties().isTimeLimited();

		timeToGo = polManager.getLicenseProperties().getTimeToGo();
		licenseKey = polManager.getLicenseProperties().getLicenseKey();
		companyName = polManager.getLicenseProperties().getCompanyName();
		projectLocation = polManager.getLicenseProperties().getCompanyProjectLocation();
		toolname = temp2;
		// The model is always the same resource string. It is not read from the license
		// properties.
		model = PCFResourceManager.instance().getResourceString("PANEL_MAPPING_SINGLE", true);
		mode = temp1;
		type = temp3;
		username = polManager.getLicenseProperties().getUserName();
		address1 = polManager.getLicenseProperties().getCompanyAddressLine1();
		address2 = polManager.getLicenseProperties().getCompanyAddressLine2();
		address3 = polManager.getLicenseProperties().getCompanyAddressLine3();
		toolVersion = polManager.getLicenseProperties().getToolVersion();

	}

	/**
	 * LicenseTypeName to translate the license type into its display text.
	 * 
	 * @param i Short to select between which LicenseName is chosen
	 * 
	 * @return String
	 */
	private static String licenseTypeName(short i)
	{
		String returnString = "";
		switch (i)
		{
		// Type codes 0 to 2 map to display names, and any other code gives an empty string.
		case 0:
			returnString = PCFResourceManager
					.instance().getResourceString("PANEL_MAPPING_BASIC", true);
			break;
		case 1:
			returnString = PCFResourceManager
					.instance().getResourceString("PANEL_MAPPING_USER", true);
			break;
		case 2:
			returnString = PCFResourceManager.instance().getResourceString(
					"PANEL_MAPPING_PROJECT", true);
			break;
		default:
			returnString = "";
		}

		return returnString;

	}

	/**
	 * Tool name.
	 * 
	 * @param i the tool id
	 * 
	 * @return the string
	 */
	private static String toolName(int i)
	{
		String returnString = "";
		switch (i)
		{
		// Tool ids are powers of two, 1, 2, 4 and 8. Any other id, including a combination, falls
		// back to the demo application text.
		case 1:
			returnString = PCFResourceManager.instance().getResourceString(
					"PANEL_MAPPING_WINPRO", true);
			break;
		case 2:
			returnString = PCFResourceManager
					.instance().getResourceString("PANEL_MAPPING_SAFETYBUS", true);
			break;
		case 4:
			returnString = PCFResourceManager.instance()
					.getResourceString("PANEL_MAPPING_PNOZ", true);
			break;
		case 8:
			returnString = PCFResourceManager.instance().getResourceString(
					"PANEL_MAPPING_SAFETYEYE", true);
			break;
		default:
			returnString = PCFResourceManager.instance().getResourceString(
					"PANEL_MAPPING_DEMO_APPLICATION", true);
		}
		return returnString;
	}

	/**
	 * Taking the data functionality mode and translating into the corresponding data text for the
	 * views.
	 * 
	 * @param funct the functionality mode.
	 * 
	 * @return String.
	 */
	public static String setMode(short funct)
	{

		String returnString = "";

		switch (funct)
		{

		// Mode codes 1, 2, 4 and 8 map to descriptions, and any other value gives an empty string.
		case 1:
			returnString = PCFResourceManager.instance().getResourceString(
					"CMD_LONG_DESCRIPTION_DEMO_MODE", true);
			break;
		case 2:
			returnString = PCFResourceManager.instance().getResourceString(
					"CMD_LONG_DESCRIPTION_SERVICE_MODE", true);
			break;
		case 4:
			returnString = PCFResourceManager.instance().getResourceString(
					"CMD_LONG_DESCRIPTION_FULL_MODE", true);
			break;
		case 8:
			returnString = PCFResourceManager.instance().getResourceString(
					"CMD_LONG_DESCRIPTION_PILZ_SERVICE_FULL_MODE", true);
			break;
		default:
			returnString = "";
			break;

		}
		return returnString;
	}

	/**
	 * Gets the company name.
	 * 
	 * @return company name String.
	 */
	public static String getCompanyName()
	{
		return companyName;
	}

	/**
	 * Gets the license key.
	 * 
	 * @return license key String.
	 */
	public static String getLicenseKey()
	{
		return licenseKey;
	}

	/**
	 * Gets the mode.
	 * 
	 * @return mode String.
	 */
	public static String getMode()
	{
		return mode;
	}

	/**
	 * Gets the model.
	 * 
	 * @return model String.
	 */
	public static String getModel()
	{
		return model;
	}

	/**
	 * Gets the project location.
	 * 
	 * @return project location String.
	 */
	public static String getProjectLocation()
	{
		return projectLocation;
	}

	/**
	 * Gets the toolname.
	 * 
	 * @return toolname String.
	 */
	public static String getToolname()
	{
		return toolname;
	}

	/**
	 * Gets the type.
	 * 
	 * @return type String.
	 */
	public static String getType()
	{
		return type;
	}

	/**
	 * Gets the username.
	 * 
	 * @return username String.
	 */
	public static String getUsername()
	{
		return username;
	}

	/**
	 * Gets the address1.
	 * 
	 * @return address1 String.
	 */
	public static String getAddress1()
	{
		return address1;
	}

	/**
	 * Gets the address2.
	 * 
	 * @return address2 String.
	 */
	public static String getAddress2()
	{
		return address2;
	}

	/**
	 * Gets the address3.
	 * 
	 * @return address3 String.
	 */
	public static String getAddress3()
	{
		return address3;
	}

	/**
	 * Gets the time to go.
	 * 
	 * @return time remaining for the license.
	 */
	public static short getTimeToGo()
	{
		return timeToGo;
	}

	/**
	 * Checks if is time limited.
	 * 
	 * @return true, if is time limited
	 */
	public static boolean isTimeLimited()
	{
		return timeLimited;
	}

	/**
	 * Gets the tool version.
	 * 
	 * @return tool version String.
	 */
	public static String getToolVersion()
	{
		return toolVersion;
	}

	public static void setAddress1(String add1)
	{

		address1 = add1;
	}

	public static void setAddress2(String add2)
	{

		address2 = add2;
	}

	public static void setAddress3(String add3)
	{

		address3 = add3;
	}

	public static void setCompanyName(String cname)
	{
		companyName = cname;
	}

	public static void setTimeLimited(boolean limited)
	{

		timeLimited = limited;
	}

	public static void setLicenseKey(String key)
	{
		licenseKey = key;

	}

	public static void setMode(String modex)
	{
		mode = modex;

	}

	public static void setModel(String model1)
	{
		model = model1;

	}

	public static void setProjectLocation(String loc)
	{
		projectLocation = loc;

	}

	public static void setTimeToGo(short time)
	{
		timeToGo = time;

	}

	public static void setToolname(String tname)
	{
		toolname = tname;

	}

	public static void setType(String typex)
	{
		type = typex;

	}

	public static void setUsername(String user)
	{
		username = user;

	}
}
