/*
 * Holds the warning and log-viewer texts as public static String fields, none of which is assigned
 * in this code. The static block hands the bundle base name and this class to
 * NLS.initializeMessages, then subscribes the single instance to ResourceLanguageChange.
 * getBundleName reports that same base name, so the instance and the static load point at one
 * bundle.
 */
package com.dravera.ie.pascal.warnings.resources;

import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.resources.languagechange.ResourceLanguageChange;

public class WarningsMessages extends NLS
{
	private static final String BUNDLE_NAME = "com.dravera.ie.pascal.warnings.resources.warnings_messages";

	/**
	 * Java runs static initializers in text order, so this field is set before the static block
	 * runs and subscribe receives a non-null object. Moving it below the block would pass null.
	 */
	private static final WarningsMessages instance = new WarningsMessages();

	public static String PAScalSRCFWarningManager_One_device_is_limiting_performance_PL;
	public static String PAScalSRCFWarningManager_One_device_is_limiting_performance_SIL;
	public static String ConfigurationRules_The_SRCF_contains_unassigned_subsystems;
	public static String PAScalSRCFWarningManager_CAT_NA_Device_Configuration;
	public static String LogViewer_Description;
	public static String LogViewer_Resource;
	public static String PAScalSRCFwarningManager_Variant1_ErrorMessage;
	public static String PAScalSRCFwarningManager_ExplainUserAboutPerformance;
	public static String PAScalSRCFwarningManager_To_achieve_SIL_3_detection_of_shorts_or_fault_exclusion_is_required;
	public static String PAScalSRCFwarningManager_To_achieve_SIL_3_detection_of_shorts_or_fault_exclusion_is_required_but_not_needed_for_required_SIL_here;
	public static String PAScalSRCFwarningManager_to_achieve_pl_e_wiring_cannot_be_none_warning;
	public static String PAScalSRCFwarningManager_to_achieve_pl_e_wiring_cannot_be_none_error;
	public static String PAScalSRCFwarningManager_too_many_component_internal_diagnostics_1oo1;
	public static String PAScalSRCFwarningManager_wearing_must_have_operating_cycles;
	public static String PAScalSRCFwarningManager_subsystem_mttfd_less_than_3_years;
	public static String PAScalSRCFwarningManager_subsystem_mttfd_between_3_and_10_years;
	public static String PAScalSRCFwarningManager_subsystem_mttfd_between_10_and_30_years;
	public static String PAScalSRCFwarningManager_channels_mttfd_between_3_and_10_years;
	public static String PAScalSRCFwarningManager_channels_mttfd_between_10_and_30_years;
	public static String PAScalSRCFwarningManager_srcf_contains_channels_with_mttfd_less_than_3;

	
	
	static 
	{
		NLS.initializeMessages( BUNDLE_NAME, WarningsMessages.class );
		ResourceLanguageChange.getInstance().subscribe( instance );
	}
	
	@Override
	public String getBundleName()
	{
		// Both this method and the static load read the BUNDLE_NAME constant, so they cannot drift
		// apart.
		return BUNDLE_NAME;
	}
}
