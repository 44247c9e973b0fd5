package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.common.licensing.IPilzLicenseManager;
import com.dravera.ie.common.resources.PCFResourceManager;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Class to deal with a user's information
 *
 */
public class SWTLicenseUserInfo {
	/**
	 * All state is static: one shared license snapshot for the whole application, overwritten on
	 * each read.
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
	private static boolean isTimeLimited		;
	private static short timeToGo;
	private static String toolVersion;
	/**
	 * Clears all license fields.
	 */
	public static void emtpyFields() {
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
		isTimeLimited = false;
		timeToGo = 0;
		toolVersion = null;
	}
	/**
	 * Loads the license data from the license file.
	 */

	public static void init() {
		readDataFromFile();
	}
	/**
	 * @return the license fields, one per line
	 */
	public static String getString() {
		final StringBuffer buff = new StringBuffer();
		buff.append("\n");
		buff.append(licenseKey + "\n");
		buff.append(companyName + "\n");
		buff.append(projectLocation  + "\n");
		buff.append(toolname + "\n");
		buff.append(model + "\n");
		buff.append(type + "\n");
		buff.append(username + "\n");
		buff.append(address1 + "\n");
		buff.append(address2 + "\n");
		buff.append(address3 + "\n");
		buff.append(isTimeLimited + "\n");
		buff.append(timeToGo + "\n");


		return buff.toString();
	}
	/**
	 * 
	 * @param value the value to alter
	 * @return altered string with & param
	 */
	public static String alterString(final String value) {
		String alteredS = "";
		if (value != null) {
			alteredS = value.replaceAll("&", "&&");
		}
		return alteredS;
	}

	/**
	 * Reads the license file and stores its data, or clears the fields if the
	 * license is not valid.
	 * 
	 * @return true if the license is valid
	 */
	public static boolean readDataFromFile(){
		final IPilzLicenseManager licenseMan = IPilzLicenseManager.Singleton
				.getInstance();
		try {
			licenseMan.openLicense(LauncherConfiguration.getInstance()
					.getLicenseFileLocation());
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		boolean licenseIsValid = licenseMan.checkLicenseValid();
		if (licenseIsValid) {
			final short mode = licenseMan.getLicenseProperties()
					.getFunctionalityMode();
			
			
			// The mode, tool and type codes are turned into display strings before any field is
			// stored.
			final String modeString = "" + setMode(mode);
			
			final int toolId  = licenseMan.getLicenseProperties().getToolId();
			final String toolString = "" + setToolString(toolId);
		
			
			final short type = licenseMan.getLicenseProperties().getLicenseType();
			final String typeString = "" + setTypeString(type);
			
			setLicenseUserInfo(modeString, toolString, typeString, licenseMan);
		} else {
			// An invalid license clears all fields, so getLicenseKey returns null afterwards; the
			// product then runs in demo mode (mode 1), which is the mode shown.
			emtpyFields();
			mode = setMode((short) 1);
		}
		licenseMan.closeLicense();
		return licenseIsValid;
	}
	/**
	 * @param modeString
	 * @param toolString
	 * @param typeString
	 * @param licenseMan
	 */
	private static void setLicenseUserInfo(final String modeString, final String toolString,
			final String typeString, final IPilzLicenseManager licenseMan) {
		isTimeLimited = licenseMan
				.getLicenseProperties().isTimeLimited();
		 timeToGo = licenseMan
				.getLicenseProperties().getTimeToGo();
		licenseKey = licenseMan.getLicenseProperties()
				.getLicenseKey();
		companyName = licenseMan.getLicenseProperties()
				.getCompanyName();
		projectLocation = licenseMan.getLicenseProperties()
				.getCompanyProjectLocation();
		toolname = toolString;
		// The model is always the same resource string, whatever the license contains.
		model = PCFResourceManager
				.instance()
				.getResourceString(
						"PANEL_MAPPING_SINGLE",
						true);
		mode = modeString;
		type = typeString;
		username = licenseMan
				.getLicenseProperties().getUserName();
		address1 = licenseMan
				.getLicenseProperties()
				.getCompanyAddressLine1();
		address2 = licenseMan
				.getLicenseProperties()
				.getCompanyAddressLine2();
		address3 = licenseMan
				.getLicenseProperties()
				.getCompanyAddressLine3();
		toolVersion = licenseMan
				.getLicenseProperties().getToolVersion();
	}
	/**
	 * Method for evaluating the type of the license
	 * @param licenseType the Licence type
	 * @return typeString the string that represents the licence type.
	 */
	private static String setTypeString(final short licenseType) {
		String typeString;
		switch (licenseType) {
		case 0:
			typeString = PCFResourceManager
					.instance()
					.getResourceString(
							"PANEL_MAPPING_BASIC",
							true);
			break;

		case 1:
			typeString = PCFResourceManager
					.instance()
					.getResourceString(
							"PANEL_MAPPING_USER",
							true);
			break;

		case 2:
			typeString = PCFResourceManager
					.instance()
					.getResourceString(
							"PANEL_MAPPING_PROJECT",
							true);
			break;

		default:
			typeString = "";
			break;
		}
		return typeString;
	}
	/**
	 * Method for evaluate the tool name
	 * @param toolId The tool Id
	 * @return toolString the tool id as a string
	 */
	private static String setToolString(final int toolId) {
		String toolString;
		switch (toolId) {
		case 1:
			toolString = PCFResourceManager
					.instance()
					.getResourceString(
							"PANEL_MAPPING_WINPRO",
							true);
			break;

		case 2:
			toolString = PCFResourceManager
					.instance()
					.getResourceString(
							"PANEL_MAPPING_SAFETYBUS",
							true);
			break;

		case 4:
			toolString = PCFResourceManager
					.instance()
					.getResourceString(
							"PANEL_MAPPING_PNOZ",
							true);
			break;

		case 8:
			toolString = PCFResourceManager
					.instance()
					.getResourceString(
							"PANEL_MAPPING_SAFETYEYE",
							true);
			break;

		default:
			toolString = PCFResourceManager
					.instance()
					.getResourceString(
							"PANEL_MAPPING_DEMO_APPLICATION",
							true);
			break;
		}
		return toolString;
	}
	/**
	 * Method to evaluate the functionality mode 
	 * @param mode the mode of the functionalty
	 * @return modeString the functiontal mode as a string
	 */
	public static String setMode(final short mode) {
		String modeString;
		switch (mode) {
		case 1:
			modeString = PCFResourceManager
					.instance()
					.getResourceString(
							"CMD_LONG_DESCRIPTION_DEMO_MODE",
							true);
			break;

		case 2:
			modeString = PCFResourceManager
					.instance()
					.getResourceString(
							"CMD_LONG_DESCRIPTION_SERVICE_MODE",
							true);
			break;

		case 4:
			modeString = PCFResourceManager
					.instance()
					.getResourceString(
							"CMD_LONG_DESCRIPTION_FULL_MODE",
							true);
			break;

		case 8:
			modeString = PCFResourceManager
					.instance()
					.getResourceString(
							"CMD_LONG_DESCRIPTION_PILZ_SERVICE_FULL_MODE",
							true);
			break;

		default:
			modeString = "";
			break;
		}
		return modeString;
	}
	/**
	 * @return the companyName
	 */
	public static String getCompanyName() {
		return companyName;
	}
	
	/**
	 * @return the licenseKey
	 */
	public static String getLicenseKey() {
		return licenseKey;
	}
	
	/**
	 * @return the mode
	 */
	public static String getMode() {
		return mode;
	}
	
	/**
	 * @return the model
	 */
	public static String getModel() {
		return model;
	}
	/**
	 * @return the projectLocation
	 */
	public static String getProjectLocation() {
		return projectLocation;
	}


	/**
	 * @return the toolname
	 */
	public static String getToolname() {
		return toolname;
	}
	
	
	/**
	 * @return the type
	 */
	public static String getType() {
		return type;
	}
	/**
	 * @return the username
	 */
	public static String getUsername() {
		return username;
	}
	/**
	 * @return the address1
	 */
	public static String getAddress1() {
		return address1;
	}
	/**
	 * @return the address2
	 */
	public static String getAddress2() {
		return address2;
	}
	/**
	 * @return the address3
	 */
	public static String getAddress3() {
		return address3;
	}
	/**
	 * @return the timeToGo
	 */
	public static short getTimeToGo() {
		return timeToGo;
	}
	/**
	 * @return the isTimeLimited
	 */
	public static boolean isTimeLimited() {
		return isTimeLimited;
	}
	/**
	 * @return the ToolVersion
	 */
	public static String getToolVersion() {
		return toolVersion;
	}
	/**
	 * @param address1 the address1 to set
	 */
	public static void setAddress1(final String address1) {
		SWTLicenseUserInfo.address1 = address1;
	}
	/**
	 * @param address2 the address2 to set
	 */
	public static void setAddress2(final String address2) {
		SWTLicenseUserInfo.address2 = address2;
	}
	/**
	 * @param address3 the address3 to set
	 */
	public static void setAddress3(final String address3) {
		SWTLicenseUserInfo.address3 = address3;
	}
	/**
	 * @param companyName the companyName to set
	 */
	public static void setCompanyName(final String companyName) {
		SWTLicenseUserInfo.companyName = companyName;
	}
	/**
	 * @param isTimeLimited the isTimeLimited to set
	 */
	public static void setTimeLimited(final boolean isTimeLimited) {
		SWTLicenseUserInfo.isTimeLimited = isTimeLimited;
	}
	
	/**
	 * @param licenseKey the licenseKey to set
	 */
	public static void setLicenseKey(final String licenseKey) {
		SWTLicenseUserInfo.licenseKey = licenseKey;
	}
	/**
	 * @param mode the mode to set
	 */
	public static void setMode(final String mode) {
		SWTLicenseUserInfo.mode = mode;
	}
	/**
	 * @param model the model to set
	 */
	public static void setModel(final String model) {
		SWTLicenseUserInfo.model = model;
	}
	/**
	 * @param projectLocation the projectLocation to set
	 */
	public static void setProjectLocation(final String projectLocation) {
		SWTLicenseUserInfo.projectLocation = projectLocation;
	}
	
	/**
	 * @param timeToGo the timeToGo to set
	 */
	public static void setTimeToGo(final short timeToGo) {
		SWTLicenseUserInfo.timeToGo = timeToGo;
	}
	
	/**
	 * @param toolname the toolname to set
	 */
	public static void setToolname(final String toolname) {
		SWTLicenseUserInfo.toolname = toolname;
	}
	/**
	 * @param type the type to set
	 */
	public static void setType(final String type) {
		SWTLicenseUserInfo.type = type;
	}
	/**
	 * @param username the username to set
	 */
	public static void setUsername(final String username) {
		SWTLicenseUserInfo.username = username;
	}
	
	
}
