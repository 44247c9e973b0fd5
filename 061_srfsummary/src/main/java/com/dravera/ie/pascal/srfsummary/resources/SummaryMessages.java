/*
 * Holds the module's localized UI strings as public static String fields. They are filled when the
 * class is first loaded, by NLS.initializeMessages from the bundle named by BUNDLE_NAME. A shared
 * instance is then subscribed to ResourceLanguageChange so it hears about language changes. The
 * texts cover the SRF summary result, CCF and SIL/PL levels, and the SRF calculation sheet labels.
 */
package com.dravera.ie.pascal.srfsummary.resources;

import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.resources.languagechange.ResourceLanguageChange;

public class SummaryMessages extends NLS {
	/**
	 * The same constant is used both by the static loader and by getBundleName, so the two cannot
	 * drift apart.
	 */
	private static final String BUNDLE_NAME = "com.dravera.ie.pascal.srfsummary.resources.summary_messages";

	public static String Common_PFH;

	public static String _UI_SRCF_Summary_SRCF;
	public static String _UI_SRCF_Summary_SRP_CS;
	public static String _UI_SRCF_Summary_SRCF_OR_SRP_CS;

	/**
	 * Target_Achieved, Target_Not_Achieved and Unassigned_Components are the texts
	 * PAScalSRCFLogManager.getLogMessage returns for log flags 0, 1 and 3.
	 */
	public static String SRFSummary_Target_Achieved;
	public static String SRFSummary_Target_Not_Achieved;
	public static String SRFSummary_Misconfigured_Components;
	public static String SRFSummary_Unassigned_Components;

	public static String SRFSummary_CCF_achieved;
	public static String SRFSummary_CCF_not_achieved;
	public static String SRFSummary_CCF_not_relevant;
	public static String SRFSummary_Potential_SIL_Level;
	public static String SRFSummary_Target_SIL_Level;
	public static String SRFSummary_Potential_Performance_Level;
	public static String SRFSummary_Target_Performance_Level;
	public static String SRFSummary_CCF_FACTOR;
	public static String SRFSummary_SIL_PFH;
	public static String SRFSummary_SIL_CL;
	public static String SRFSummary_Result;

	/**
	 * Labels for the PFH/SIL and PL calculation sheets, with long and short forms of the
	 * per-channel MTTFd captions.
	 */
	public static String SRFCalculationSheet_Target_PFH;
	public static String SRFCalculationSheet_PFH;
	public static String SRFCalculationSheet_SILCL;
	public static String SRFCalculationSheet_PFx_in___of_the_overall_result;
	public static String SRFCalculationSheet_To_be_assigned;
	public static String SRFCalculationSheetPL_Category_long;
	public static String SRFCalculationSheetPL_DC_average_long;
	public static String SRFCalculationSheetPL_MTTFd_per_channel_1_long;
	public static String SRFCalculationSheetPL_MTTFd_per_channel_2_long;
	public static String SRFCalculationSheet_T10D;
	public static String SRFCalculationSheetPL_MTTFd_symmetrized;
	public static String SRFCalculationSheetPL_MTTFd_per_channel_1_short;
	public static String SRFCalculationSheetPL_MTTFd_per_channel_2_short;
	public static String SRFCalculationSheetPL_pl;
	public static String SRFCalculationSheetPL_category;
	public static String SRFCalculationSheetPL_contribution_pl;
	public static String SRFCalculationSheet_System_Module;
	public static String SRFCalculationSheetPL_mission_time;
	public static String SRFCalculationSheetPL_unit_years;
	public static String SRFCalculationSheetPL_Channel_number;

	/**
	 * Lower-case named PL keys for CCF, DC, MTTFd, channel and PFHd column captions.
	 */
	public static String SRFCalculationSheetPL_ccf;
	public static String SRFCalculationSheetPL_dc_average;
	public static String SRFCalculationSheetPL_diagnostic_coverage;
	public static String SRFCalculationSheetPL_mttfd;
	public static String SRFCalculationSheetPL_channel;
	public static String SRFCalculationSheetPL_mttfd_of_channels;
	public static String SRFCalculationSheetPL_subsystem_channel;
	public static String SRFCalculationSheetPL_percentage;
	public static String SRFCalculationSheetPL_mttfd_total;
	public static String SRFCalculationSheetPL_mttfd_symmetrised;
	public static String SRFCalculationSheetPL_mttfd_limited;
	public static String SRFCalculationSheetPL_pfhd;
	public static String SRFCalculationSheetPL_subsystem;


	/**
	 * Static initializers run in textual order, so this field must stay above the static block;
	 * moved below it, the subscribe call would receive null.
	 */
	private static final SummaryMessages instance = new SummaryMessages();

	static {
		// Messages are loaded before the subscription, so the fields already hold text when the
		// instance is registered for language changes.
		NLS.initializeMessages(BUNDLE_NAME, SummaryMessages.class);
		ResourceLanguageChange.getInstance().subscribe(instance);
	}

	/**
	 * @see com.dravera.ie.pascal.common.resources.NLS#getBundleName()
	 */
	@Override
	public String getBundleName() {
		return BUNDLE_NAME;
	}
}
