/*
 * Holds the tool's message texts as public static String fields, with a resource bundle base name
 * and one shared instance. When the class loads, the static block passes the bundle name and this
 * class to NLS, then registers the shared instance for language changes; getBundleName reports the
 * same base name.
 */
package com.dravera.ie.pascal.ratool.resources;

import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.resources.languagechange.ResourceLanguageChange;

public class RAToolMessages extends NLS
{	
	/**
	 * These public fields are not final and are never assigned here, so each stays null unless the
	 * NLS calls in the static block set it.
	 */
	public static String General_FileIsNotOfExtensionErrorMessage;
	public static String PAScal_Application_Args;
	
	public static String ImportSafetyDataDialog_Shell_Title;
	public static String ImportSafetyDataDialog_Dialog_Title;
	public static String ImportSafetyDataDialog_SafetyConceptFileLocation;
	public static String ImportSafetyDataDialog_SafetyConceptFileLocation_Names;
	public static String ImportSafetyDataDialog_SafetyConceptFileLocation_UnableToGetProject;
	public static String ImportSafetyDataDialog_SafetyConceptFileLocation_FileDoesNotExist;
	public static String ImportSafetyDataDialog_SafetyConceptFileLocation_InvalidCrc;
	public static String ImportSafetyDataDialog_SafetyConceptFileLocation_ValidationFailed;

	public static String ImportSafetyDataDialog_SafetyConceptFileData_Properties;
	public static String ImportSafetyDataDialog_SatetyConceptFileData_ProjectName;
	public static String ImportSafetyDataDialog_SafetyConceptFileData_ProjectLocation;
	public static String ImportSafetyDataDialog_SafetyConceptFileData_DirectoryDoesNotExist; 
	
	public static String ImportSafetyDataDialog_ImportWarningMessageDialog_Title;
	public static String ImportSafetyDataDialog_ImportWarningMessageDialog_Message;
	public static String ImportSafetyDataDialog_ImportWarningMessageDialog_RememberAction;
	public static String ImportSafetyDataDialog_ImportWarningMessageDialog_Add_Button;
	public static String ImportSafetyDataDialog_ImportWarningMessageDialog_Overwrite_Button;
	
	/**
	 * This is declared before the static block, so it is already set when initializeMessages reads
	 * it.
	 */
	private static String BUNDLE_NAME = "com.dravera.ie.pascal.ratool.resources.ratool_messages"; //$NON-NLS-1$
	/**
	 * Static initializers run in text order, so this object exists before the static block and
	 * subscribe never receives null.
	 */
	private static final RAToolMessages instance = new RAToolMessages();
	
	static
	{
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, RAToolMessages.class);
		// subscribe to language change
		ResourceLanguageChange.getInstance().subscribe(instance);
	}

	@Override
	public String getBundleName()
	{
		return BUNDLE_NAME;
	}
}
