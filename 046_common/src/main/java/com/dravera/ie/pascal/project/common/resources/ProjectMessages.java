/*
 * Holds the project module's localized UI text as public static String fields that are loaded from
 * one resource bundle. When the class is first initialized, the static block passes the bundle
 * name and this class to NLS.initializeMessages to fill the fields. It then subscribes the single
 * instance to ResourceLanguageChange. getBundleName reports that same bundle name to anything
 * holding the instance. Reading any field runs the static block first if it has not yet run, so
 * callers need no setup call.
 */
package com.dravera.ie.pascal.project.common.resources;

import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.resources.languagechange.ResourceLanguageChange;

/**
 * Provides localized strings of UI messages to various other classes.
 */
public class ProjectMessages extends NLS {

   /**
    * A compile-time constant, so it is fixed before the static block runs and is the one value
    * that both initializeMessages and getBundleName see. The $NON-NLS-1$ marker is the Eclipse
    * convention that keeps externalization checks from flagging this literal as user text; keep it
    * if the string is edited.
    */
   private static final String BUNDLE_NAME = "com.dravera.ie.pascal.project.common.resources.project_messages";//$NON-NLS-1$

   /**
    * None of these fields is final, so javac does not inline them into callers. Each read fetches
    * the current value at run time, which lets the values assigned during initialization, and any
    * later reassignment, reach code that is already compiled. A caller that copies a String into
    * its own field keeps that copy even if the field here changes.
    */
   public static String GenericDialog_SelectAll;
   public static String GenericDialog_DeselectAll;
   /**
    * There is one copy of each field per class loader that loads ProjectMessages. Because the
    * fields are public and non-final, an assignment from any class changes the text for every
    * reader in that loader.
    */
   public static String Generic_SaveFile_Error_Cannot_Write_File;
   
   /**
    * These are the load and save messages. The group mixes two prefixes, PAScalProjectManager and
    * PAScalLibraryManager (31 and 32); both are plain fields of this class only.
    */
   public static String PAScalProjectManager_Project_Save_Error;
   public static String PAScalProjectManager_Project_Save_Error_New_Version;
   /**
    * This field and PAScalProjectManager_Project_Version_Warning at 29 differ in spelling and are
    * separate fields. A reference must use the exact spelling shown or it will not compile.
    */
   public static String PAScalProjectMananger_Project_Version_Warning_Text;
   public static String PAScalProjectManager_The_project_cannot_be_upgraded_warning;
   /**
    * Project_Load_Error and Project_Load_Error_text (30) are two independent fields, as are the
    * library pair at 31 and 32. Each gets its own bundle value.
    */
   public static String PAScalProjectManager_Project_Load_Error;
   public static String PAScalProjectManager_Project_Load_Error_No_Proj_Name;
   public static String PAScalProjectManager_Project_Load_Error_UnrecognizedFileVersion;
   public static String PAScalProjectManager_The_components_are_already_up_to_date;
   public static String PAScalProjectManager_pilz_bus_connections_restructured_project_updated;
   public static String PAScalProjectManager_PSS_SB_Bridge_reclassified_please_update_project;
   public static String PAScalProjectManager_Replace_unsupported_component;
   public static String PAScalProjectManager_Project_Version_Warning;
   public static String PAScalProjectManager_Project_Load_Error_text;
   public static String PAScalLibraryManager_Project_Load_Error;
   public static String PAScalLibraryManager_Project_Load_Error_text;
   
   /**
    * Unlike most entries, these carry no class-name prefix, so they are found only by searching
    * for this exact name.
    */
   public static String SAFETY_RELATED_FUNCTION_13849_dash_1;
   public static String SAFETY_RELATED_FUNCTION_62061;

   /**
    * Nothing in this class substitutes arguments into a message. Any placeholder in the bundle
    * text is left for the reading code to fill in.
    */
   public static String ProjectUtil_Do_you_want_to_save_the_changes_to_project__0_;
   public static String ProjectUtil_PAScal;
   public static String ProjectUtil_Save_projects;
   public static String ProjectUtil_Select_the_projects_to_save;

   /**
    * The print-log texts are held here like every other entry; this class does no printing or
    * error handling of its own.
    */
   public static String GenericTextLogViewer_Print_Log;
   public static String GenericTextLogViewer_Printing_Log;
   public static String GenericTextLogViewer_Error_Printing_Log_Title;
   public static String GenericTextLogViewer_Error_Printing_Log;

   /**
    * Java identifiers may begin with an underscore, and references must keep it, so
    * _UI_Project_Commands_Zoom_In is not the same name as UI_Project_Commands_Zoom_In.
    */
   public static String _UI_Project_Commands_Zoom_In;
   public static String _UI_Project_Commands_Zoom_Out;

   // message displayed in confirmation dialog for the delete command
   public static String Delete_ProjectElement_Are_you_sure_you_wish_do_delete_this_item;

   /**
    * Several entries come in pairs, a base field and one ending in _PL3 (for example 54 and 55).
    * Both are loaded together, and nothing in this class picks one over the other, so the choice
    * belongs to the code that reads them.
    */
   public static String PLCCFEstimationModel_Assessment_analysis;
   public static String PLCCFEstimationModel_assessment_criterion_4;
   public static String PLCCFEstimationModel_assessment_criterion_4_PL3;
   public static String PLCCFEstimationModel_competence_criterion_5;
   public static String PLCCFEstimationModel_competence_criterion_5_PL3;
   public static String PLCCFEstimationModel_Competence_training;
   public static String PLCCFEstimationModel_Design_application_experience;
   public static String PLCCFEstimationModel_design_criterion_3_1;
   public static String PLCCFEstimationModel_design_criterion_3_1_PL3;
   public static String PLCCFEstimationModel_design_criterion_3_2;
   public static String PLCCFEstimationModel_Diversity;
   public static String PLCCFEstimationModel_diversity_criterion_2;
   public static String PLCCFEstimationModel_diversity_criterion_2_PL3;
   public static String PLCCFEstimationModel_Environmental;
   public static String PLCCFEstimationModel_environmental_criterion_6_1;
   public static String PLCCFEstimationModel_environmental_criterion_6_1_PL3;
   public static String PLCCFEstimationModel_environmental_criterion_6_2;
   public static String PLCCFEstimationModel_environmental_criterion_6_2_PL3;
   public static String PLCCFEstimationModel_separation_criterion_1;
   public static String PLCCFEstimationModel_separation_criterion_1_PL3;
   public static String PLCCFEstimationModel_Separation_segregation;
   /**
    * PLCCFFormPage_CCF_Factor here and CCFFormPage_CCF_Factor at 100 are unrelated fields, so they
    * can hold different text.
    */
   public static String PLCCFFormPage_CCF_achieved;
   public static String PLCCFFormPage_CCF_Factor;
   public static String PLCCFFormPage_CCF_not_achieved;
   public static String PLCCFFormPage_CCF_not_relevant;

   /**
    * The criterion numbers are only part of the identifiers. Nothing in this class orders, counts
    * or iterates over them, so a gap or an out-of-order number changes nothing here.
    */
   public static String CCFEstimationModel_Assessment_analysis;
   public static String CCFEstimationModel_assessment_criterion_10;
   public static String CCFEstimationModel_assessment_criterion_9;
   public static String CCFEstimationModel_complexity_criterion_8;
   public static String CCFEstimationModel_Complexity_design_;
   public static String CCFEstimationModel_diversity_criterion_4;
   public static String CCFEstimationModel_diversity_criterion_5;
   public static String CCFEstimationModel_diversity_criterion_6;
   public static String CCFEstimationModel_diversity_criterion_7;
   public static String CCFEstimationModel_Diversity_redundancy;
   public static String CCFEstimationModel_Environmental_Control;
   public static String CCFEstimationModel_environmental_criterion_12;
   public static String CCFEstimationModel_environmental_criterion_13;
   public static String CCFEstimationModel_separation_criterion_1A;
   public static String CCFEstimationModel_separation_criterion_1B;
   public static String CCFEstimationModel_separation_criterion_2;
   public static String CCFEstimationModel_separation_criterion_3;
   public static String CCFEstimationModel_Separation_segregation;
   public static String CCFEstimationModel_Training_competence;
   public static String CCFEstimationModel_training_criterion_11;
   public static String CCFFormPage_CCF_Editor;
   public static String CCFFormPage_CCF_Factor;
   public static String CCFFormPage_Comment;
   public static String CCFFormPage_Results;

   /**
    * Two entries (108 and 109) mention a demo licence, but this class only stores text and makes
    * no licence check itself.
    */
   public static String AddAttachmentAction_Attachments;
   public static String AddAttachmentAction_Attachments_are_not_supported_by_this_element;
   public static String AddAttachmentAction_Attachments_not_supported;
   public static String AddAttachmentAction_Edit_attachments;
   public static String AddAttachmentAction_Limitations_of_the_demo_version;
   public static String AddAttachmentAction_The_add_attachment_option_is_not_available_when_a_demo_licence_key_is_being_used;

   /**
    * Pairs such as Click_on_rename and Click_on_rename_to_import, or Warning_blank_name and
    * Warning_blank_name_to_import, are separate fields. Editing one field's bundle text leaves the
    * other unchanged.
    */
   public static String UpdateDialog_Bus_Link;
   public static String UpdateDialog_Click_on_rename;
   public static String UpdateDialog_Click_on_rename_to_import;
   public static String UpdateDialog_Component;
   public static String UpdateDialog_component_to_import;
   public static String UpdateDialog_Diagnostic_coverage_option;
   public static String UpdateDialog_Display_Name;
   public static String UpdateDialog_Existing_component;
   public static String UpdateDialog_Fault_exclusion_of_mechanical_part_if_dual_channel;
   public static String UpdateDialog_Fault_exclusion_required;
   public static String UpdateDialog_Feed_Back_Loop;
   public static String UpdateDialog_Has_mechanical_part;
   public static String UpdateDialog_Input_output_required;
   public static String UpdateDialog_Internal_architecture;
   public static String UpdateDialog_Internal_diagnostics_available;
   public static String UpdateDialog_Is_wear_out_part;
   public static String UpdateDialog_Modified_date;
   public static String UpdateDialog_Monitoring;
   public static String UpdateDialog_New_component;
   /**
    * UpdateDialog_No_to_all_is_selected and UpdateDialog_Yes_to_all_is_selected (146) are
    * independent entries. Nothing here links them or keeps them consistent.
    */
   public static String UpdateDialog_No_to_all_is_selected;  
   public static String UpdateDialog_None;
   public static String UpdateDialog_Plausability;
   public static String UpdateDialog_Processing;
   public static String UpdateDialog_Property;
   public static String UpdateDialog_Rename;
   public static String UpdateDialog_Rename_component;
   public static String UpdateDialog_Rename_component_to_import;
   public static String UpdateDialog_Replace_File;
   public static String UpdateDialog_Type;
   public static String UpdateDialog_Update_component_library;
   public static String UpdateDialog_Update_info;
   public static String UpdateDialog_Warning_blank_name;
   public static String UpdateDialog_Warning_blank_name_to_import;
   public static String UpdateDialog_Warning_duplicate_name;
   public static String UpdateDialog_With_file;
   public static String UpdateDialog_Yes_to_all_is_selected;

   /**
    * This group has its own Update_info field (157), distinct from UpdateDialog_Update_info at
    * 141, even though the suffix matches.
    */
   public static String ProjectComponentUpdateDialog_Component_conflict_title;
   public static String ProjectComponentUpdateDialog_Component_is_invalid;
   public static String ProjectComponentUpdateDialog_Component_is_not_SIL_compatible;
   public static String ProjectComponentUpdateDialog_Create_a_new_component_for_grouped_or_mixed_subsystems;
   public static String ProjectComponentUpdateDialog_Library_component;
   public static String ProjectComponentUpdateDialog_Project_component;
   public static String ProjectComponentUpdateDialog_Project_component_cannot_be_updated;
   public static String ProjectComponentUpdateDialog_The_existing_project_component_will_be_used;
   public static String ProjectComponentUpdateDialog_Update_Component_Library;
   public static String ProjectComponentUpdateDialog_Update_info;
   public static String ProjectComponentUpdateDialog_Remove_misplaced_Component_Library;
   public static String ProjectComponentUpdateDialog_Remove_misplaced_info;
   public static String ProjectComponentUpdateDialog_Update_Info_Rearrange;
   public static String ProjectComponentUpdateDialog_Update_Info_1;
   public static String ProjectComponentUpdateDialog_Update_Info_2;
   public static String ProjectComponentUpdateDialog_Update_Info_3;
   public static String ProjectComponentUpdateDialog_Update_Library;
   public static String ProjectComponentUpdateDialog_Update_Project_Components;
   public static String ProjectComponentUpdateDialog_Update_project_with_library_component;
   public static String ProjectComponentUpdateDialog_Component_has_no_suitable_operating_modes;

   /**
    * This is a single entry with no related fields in the class.
    */
   public static String ProjectUpgradeLog_Log_Title;

   /**
    * GenericProjectDialog__Name (174) and GenericProjectDialog_Name (184) differ only in the
    * underscore count and are two fields. The same holds for GenericSRFDialog__Name and
    * GenericSRFDialog_Name at 205 and 207.
    */
   public static String GenericProjectDialog_PAScal_Project;
   public static String GenericProjectDialog_Parameters;
   public static String GenericProjectDialog_Attachments;
   public static String GenericProjectDialog__Name;
   public static String GenericProjectDialog__Author;
   public static String GenericProjectDialog__Version;
   public static String GenericProjectDialog_Creation__date;
   public static String GenericProjectDialog_The_last__modified_date;
   public static String GenericProjectDialog_Project_contents;
   public static String GenericProjectDialog_Set__default;
   public static String GenericProjectDialog__Directory;
   public static String GenericProjectDialog_select_the_project_contents_directory;
   public static String GenericProjectDialog__Comment;
   public static String GenericProjectDialog_Name;
   public static String GenericProjectDialog_The_export_destination_must_be_specified_;
   public static String GenericProjectDialog_The_specified_directory_does_not_exist_;

   /**
    * This group holds the project-creation texts for existing names and write permission. Any
    * check of the file system happens elsewhere; these fields carry only the wording.
    */
   public static String ProjectNewDialog_A_project_already_exists_with_this_name__Would_you_like_to_replace_the_existing_file;
   public static String ProjectNewDialog_Cannot_Write_To_Directory;
   public static String ProjectNewDialog_No_write_permission;
   public static String ProjectNewDialog_Overwrite_Existing_Project;

   /**
    * SelectTargetType_Select_safety_standard and its _Classification_Type and _Standard extensions
    * are three separate fields, not one message with parts.
    */
   public static String SelectTargetType_Select_safety_standard;
   public static String SelectTargetType_Select_safety_standard_Classification_Type;
   public static String SelectTargetType_Select_safety_standard_Standard;   
   public static String SelectTargetType_Which_safety_standard_would_you_like_to_use;
   public static String SelectTargetType_Safety_Integrated_Level;
   public static String SelectTargetType_Performance_Level;

   /**
    * The three TL_ entries sit side by side, but nothing in this class ties a choice of mode to
    * one of them.
    */
   public static String GenericSRFDialog_TL_Default;
   public static String GenericSRFDialog_TL_Manual;
   public static String GenericSRFDialog_TL_Calculated;
   /**
    * GenericSRFDialog__Comment, with two underscores, is not GenericSRPDialog_Comment at 216.
    * Their prefixes also differ by one letter, SRF versus SRP.
    */
   public static String GenericSRFDialog__Comment;
   public static String GenericSRFDialog_Description;
   public static String GenericSRFDialog__Name;
   public static String GenericSRFDialog_Calculate_Target_Level___;
   public static String GenericSRFDialog_Name;
   public static String GenericSRFDialog_Safety_Related_Control_Function;
   public static String GenericSRFDialog_Safety_Related_Parts_Control_Systems;
   public static String GenericSRFDialog_Select_target_level;
   public static String GenericSRFDialog_Target_level;

   /**
    * More GenericSRPDialog fields follow at 439 to 444. All of them form one flat set, so where
    * they sit in the file is only grouping.
    */
   public static String GenericSRPDialog_Architecture;
   public static String GenericSRPDialog_Author;
   public static String GenericSRPDialog_Diagnostic_Coverage;
   public static String GenericSRPDialog_Comment;
   public static String GenericSRPDialog_Name;
   public static String GenericSRPDialog_Number_of_physical_elements_or_channels;
   /**
    * GenericSRPDialog_One and _Two are separate from ChannelSelectDialog_One and _Two at 376 and
    * 381, even though the suffixes match.
    */
   public static String GenericSRPDialog_One;
   public static String GenericSRPDialog_Subsystem;
   public static String GenericSRPDialog_Two;

   /**
    * GenericDropDialog fields start here and continue at 295, 469 and 471. They share a prefix,
    * but placement has no effect on loading order as far as this class is concerned.
    */
   public static String GenericDropDialog_Please_click_on_the_parameters_tab_when_finished;

   /**
    * The identifier must be used with the exact spelling shown; no other form resolves to this
    * field.
    */
   public static String RiskAanalysisWizard_Risk_Analysis;

   /**
    * The short-suffixed entries here, such as PLRiskAnalysisDialog_F, _P and _S and their 1 and 2
    * forms, are ordinary fields like the rest. This class attaches no meaning to them beyond the
    * loaded text.
    */
   public static String PLRiskAnalysisDialog_Avoidance;
   public static String PLRiskAnalysisDialog_F;
   public static String PLRiskAnalysisDialog_F1;
   public static String PLRiskAnalysisDialog_F2;
   public static String PLRiskAnalysisDialog_Frequency_and_or_exposure_to_a_hazard;
   public static String PLRiskAnalysisDialog_Frequency_Exposure;
   public static String PLRiskAnalysisDialog_Frequent;
   public static String PLRiskAnalysisDialog_High;
   public static String PLRiskAnalysisDialog_Low;
   public static String PLRiskAnalysisDialog_P;
   public static String PLRiskAnalysisDialog_P1;
   public static String PLRiskAnalysisDialog_P2;
   public static String PLRiskAnalysisDialog_PL_a;
   public static String PLRiskAnalysisDialog_PL_b;
   public static String PLRiskAnalysisDialog_PL_c;
   public static String PLRiskAnalysisDialog_PL_d;
   public static String PLRiskAnalysisDialog_PL_e;
   /**
    * PL_a through PL_e and PL_r are six independent strings. Nothing here maps a risk-graph choice
    * to any of them.
    */
   public static String PLRiskAnalysisDialog_PL_r;
   public static String PLRiskAnalysisDialog_Possibility_of_avoidance;
   public static String PLRiskAnalysisDialog_Possible;
   public static String PLRiskAnalysisDialog_Required_performance_level;
   public static String PLRiskAnalysisDialog_S;
   public static String PLRiskAnalysisDialog_S1;
   public static String PLRiskAnalysisDialog_S2;
   public static String PLRiskAnalysisDialog_Scarcely_possible;
   public static String PLRiskAnalysisDialog_Seldom;
   public static String PLRiskAnalysisDialog_Select_avoidance_question;
   public static String PLRiskAnalysisDialog_Select_exposure_question;
   public static String PLRiskAnalysisDialog_Select_severity_question;
   public static String PLRiskAnalysisDialog_Serious;
   public static String PLRiskAnalysisDialog_Severity;
   public static String PLRiskAnalysisDialog_Severity_of_injury;
   public static String PLRiskAnalysisDialog_Slight;
   public static String PLRiskAnalysisDialog_Start;

   /**
    * This block mixes several prefixes, SILfrequencyAndDurationOfExposure,
    * SILprobabilityAvoidingOrLimitingHarm, SILprobabilityOfOccurence, SILRiskAnalysisDialog and
    * SILseverityPage. Each is a plain field of this class.
    */
   public static String SILfrequencyAndDurationOfExposure_an_hour_or_less;
   public static String SILfrequencyAndDurationOfExposure_between_a_day_and_two_weeks;
   public static String SILfrequencyAndDurationOfExposure_between_an_hour_and_a_day;
   public static String SILfrequencyAndDurationOfExposure_between_two_weeks_and_a_year;
   public static String SILfrequencyAndDurationOfExposure_Duration;
   public static String SILfrequencyAndDurationOfExposure_more_than_a_year;
   public static String SILfrequencyAndDurationOfExposure_Probability_of_occurence_of_harm_Frequency_and_duration_of_exposure;
   public static String SILfrequencyAndDurationOfExposure_Select_appropriate_frequency_of_exposure_to_hazard;
   public static String SILprobabilityAvoidingOrLimitingHarm_Impossible;
   public static String SILprobabilityAvoidingOrLimitingHarm_Probability_of_avoiding_or_limiting_harm;
   public static String SILprobabilityAvoidingOrLimitingHarm_Probable;
   public static String SILprobabilityAvoidingOrLimitingHarm_Rarely;
   public static String SILprobabilityAvoidingOrLimitingHarm_Select_appropiate_probability_of_avoidance_or_limiting_harm;
   public static String SILprobabilityOfOccurence_Likely;
   public static String SILprobabilityOfOccurence_Negligible;
   public static String SILprobabilityOfOccurence_Possible;
   public static String SILprobabilityOfOccurence_Probability_of_occurence_of_hazardous_event;
   public static String SILprobabilityOfOccurence_Rarely;
   public static String SILprobabilityOfOccurence_Select_appropiate_probability_of_occurence_of_hazardous_event;
   public static String SILprobabilityOfOccurence_Very_high;
   public static String SILRiskAnalysisDialog_Avoidance;
   public static String SILRiskAnalysisDialog_Class__Cl_;
   public static String SILRiskAnalysisDialog_Exposure;
   public static String SILRiskAnalysisDialog_Occurence;
   /**
    * SILRiskAnalysisDialog_Severity and SILRiskAnalysisDialog_Severity__Se_ are distinct fields,
    * and SILseverityPage_Severity at 293 is a third.
    */
   public static String SILRiskAnalysisDialog_Severity;
   public static String SILRiskAnalysisDialog_Severity__Se_;
   public static String SILseverityPage_Choose_the_appropiate_value_of_severity_on_the_consequence_of_an_injury;
   public static String SILseverityPage_Irreversible_broken_limb_s___losing_a_finger_s_;
   public static String SILseverityPage_Irreversible_death_losing_an_eye_or_arm;
   public static String SILseverityPage_Reversible_requiring_attention_from_a_medical_practitoner;
   public static String SILseverityPage_Reversible_requiring_first_aid;
   public static String SILseverityPage_Severity;

   /**
    * The double-underscore fields from here to 305 mirror single-underscore fields from 320 to 338
    * with the same wording, for example 296 and 320. They are loaded independently, so they can
    * differ.
    */
   public static String GenericDropDialog__Diagnostic_Coverage_____;
   public static String GenericDropDialog__Number_of_operating_cycles;
   public static String GenericDropDialog__Number_of_operations__per_hour_;
   public static String GenericDropDialog__Operational_days_per_year;
   public static String GenericDropDialog__Operational_hours_per_day;
   public static String GenericDropDialog__Operations_per_time_unit;
   /**
    * GenericDropDialog__T1__Proof... here and GenericDropDialog_T1__Proof... at 333 are two
    * fields, and GenericDropDialog_T1 at 332 is a third. The T2 entries at 302, 334 and 335 follow
    * the same pattern.
    */
   public static String GenericDropDialog__T1__Proof_test_interval_or_lifetime_whichever_smaller___year_s__;
   public static String GenericDropDialog__T2__Diagnostic_test_interval___hour_s__;
   public static String GenericDropDialog__Tests_per_time_unit;
   public static String GenericDropDialog__Time_between_two_operations;
   public static String GenericDropDialog__Time_between_two_tests;
   public static String GenericDropDialog_13849_1_demand_test_rate_category_2_new;
   public static String GenericDropDialog_Configure_Component;
   public static String GenericDropDialog_Configured_Component;
   public static String GenericDropDialog_Cross_short_detection;
   /**
    * Like every field here, DCsetByUserWarning holds only text. Whether the warning is shown is
    * decided by the code that reads it.
    */
   public static String GenericDropDialog_DCsetByUserWarning;
   public static String GenericDropDialog_Group_Diagnostics;
   public static String GenericDropDialog_Diagnostics_coverage;
   public static String GenericDropDialog_DOUBLE_CAHNNEL;
   public static String GenericDropDialog_Fault_exclustion;
   public static String GenericDropDialog_Feed_Back_Loop_is_provided;
   public static String GenericDropDialog_Internal_architecture;
   public static String GenericDropDialog_IODevices;
   public static String GenericDropDialog_monitoring_is_provided;
   public static String GenericDropDialog_None; 
   public static String GenericDropDialog_Number_of_operating_cycles;
   public static String GenericDropDialog_Number_of_operations__per_hour_;
   public static String GenericDropDialog_Number_of_operations_calculation;
   public static String GenericDropDialog_Operational_days_per_year;
   public static String GenericDropDialog_Operational_hours_per_day;
   public static String GenericDropDialog_Operations_per_time_unit;
   public static String GenericDropDialog_Parameters;
   public static String GenericDropDialog_Plausability_check_is_provided;
   public static String GenericDropDialog_select_existing_physical_device;
   public static String GenericDropDialog_set_as_independant_device;
   public static String GenericDropDialog_SINGLE_CHANNEL;
   public static String GenericDropDialog_subsystem;
   public static String GenericDropDialog_T1;
   public static String GenericDropDialog_T1__Proof_test_interval_or_lifetime_whichever_smaller___year_s__;
   public static String GenericDropDialog_T2;
   public static String GenericDropDialog_T2__Diagnostic_test_interval___hour_s__;
   public static String GenericDropDialog_Tests_per_time_unit;
   public static String GenericDropDialog_Time_between_two_operations;
   public static String GenericDropDialog_Time_between_two_tests;
   public static String GenericDropDialog_uses_24_hours_as_operational_hours_per_day;
   public static String GenericDropDialog_uses_operational_hours_per_day_input_as_time_between_two_operations;
   public static String GenericDropDialog_Fault_detection_on_wiring;
   public static String GenericDropDialog_please_select_a_device_or_set_as_device;
   public static String GenericDropDialog_Replace_component_after;
   public static String GenericDropDialog_manual;
   public static String GenericDropDialog_Selected_Operating_Mode;
   public static String GenericDropDialog_Selected_Version;
   public static String GenericDropDialog_Selected_Mode_And_Version;

   /**
    * This is the only DropWizard entry in the class.
    */
   public static String DropWizard_Can_Configure_Good;

   /**
    * This block gathers entries for several action, editor and dialog prefixes. Each field stands
    * alone and shares no state with its neighbours.
    */
   public static String AddAction_Create_New_Safety_Related_Function;
   public static String NewSRFAction_Demo_warning;
   public static String NewSRFAction_Demo_warning_title;
   public static String NewProjectAction_CREAT_NEW_PROJECT;
   public static String ProjectActionBarContributor_MSG_ERROR_INVALID_ACTION;
   public static String ProjectActionBarContributor_MSG_ERROR_SRP_CONTAIN_ONE;
   public static String ProjectActionBarContributor_MSG_ERROR_SRP_CONTAIN_NO_MORE_THAN_TWO;
   public static String ProjectActionBarContributor_MSG_PASTE_ERROR_CANNOT_PASTE_BETWEEN_STANDARDS;
   public static String ProjectActionBarContributor_MSG_ERROR_MUST_MATCH_COMPONENT;
   public static String ProjectActionBarContributor_MSG_ERROR_CANNOT_USE_THIS_COMPONENT_IN_SUBSYSTEM;
   public static String ProjectActionBarContributor_MSG_ERROR_MUST_MATCH_DESTINATION;
   public static String ProjectActionBarContributor_MSG_ERROR_SUBSYSTEM_CANNOT_BE_GROUPING;
   public static String ProjectActionBarContributor_MSG_ERROR_CANNOT_USE_COMPONENT_IN_GROUPING_SUBSYSTEM;
   public static String ProjectActionBarContributor_MSG_ERROR_COMPONENT_IS_NOT_62061_COMPATIBLE;
   /**
    * This entry carries the LibraryActionBarContributor prefix. It is separate from the
    * ProjectActionBarContributor entries above, even where their wording may overlap.
    */
   public static String LibraryActionBarContributor_The_action_is_invalid_This_selected_component_must_match_the_destination_type_;
   public static String SaveProjectAction_SAVE_PROJECT;
   public static String NewSRPDialog_New_Safety_Related_Part;
   public static String SRPPropertiesDialog_This_Subsystem_Information;
   public static String PropertiesAction_SRCF_information;
   public static String PropertiesAction_Project_information;
   public static String SRCFEditor_SRCF_editor;
   public static String SRCFEditor_CCF_EDITOR_NAME;
   public static String SRCFEditor_Confirm_Overwrite;
   public static String SRCFEditor_Are_you_sure_you_wish_to_replace_component;
   public static String SRCFEditor_Calculation;
   /**
    * ChannelSelectDialog_PAScal and ProjectUtil_PAScal at 38 are different fields, so changing one
    * does not change the other.
    */
   public static String ChannelSelectDialog_One;
   public static String ChannelSelectDialog_PAScal;
   public static String ChannelSelectDialog_Please_select_a_channel;
   public static String ChannelSelectDialog_Select_channel;
   public static String ChannelSelectDialog_Subsystem_channel;
   public static String ChannelSelectDialog_Two;
   
   /**
    * Common_The_file_must_have_a__0__extension is, like
    * ProjectUtil_Do_you_want_to_save_the_changes_to_project__0_ at 37, returned as loaded. Any
    * substitution is done by the caller.
    */
   public static String Common_Invalid_file;
   public static String Common_The_file_must_have_a__0__extension;
   public static String ApplicationActionBarAdvisor_Copy_of;
   public static String ScalcProject_Disk_full_warning_creating_or_saving;

   /**
    * The two maximum-projects entries only hold wording. No limit on open projects is stored or
    * enforced in this class.
    */
   public static String ProjectUtil_Maximum_number_of_projects_open;
   public static String ProjectUtil_You_currently_have_the_maximum_number_of_projects_open;

   /**
    * These pair with the demo entries at 352, 353 and 452. Each is a separate field with its own
    * bundle value.
    */
   public static String OpenProject_Demo_warning;
   public static String OpenProject_Demo_warning_title;
   public static String OpenRecentProject_Invalid_Project;
   public static String OpenRecentProject_Unable_to_open_project_The_project_file_is_missing_or_corrupt;
   
   /**
    * This is a lone ComponentDifferencesTableItemProvider entry.
    */
   public static String ComponentDifferencesTableItemProvider_NumberOfUseCases;
   
   /**
    * DropDeviceDialog entries continue in sub-blocks at 416, 421 and 457. The Hierarchy1 to
    * Hierarchy5 fields are five separate strings, with no count or loop over them here.
    */
   public static String DropDeviceDialog_Window_Title;
   public static String DropDeviceDialog_Group_Device;
   public static String DropDeviceDialog_Group_UseCase;
   public static String DropDeviceDialog_DeviceSelectionDialog_Title;
   public static String DropDeviceDialog_DeviceSelectionDialog_Message;
   public static String DropDeviceDialog_DeviceSelectionDialog_Text;
   public static String DropDeviceDialog_DeviceSelectionDialog_PartNumber;
   public static String DropDeviceDialog_DeviceSelectionDialog_Revision;
   public static String DropDeviceDialog_DeviceSelectionDialog_Hierarchy1;
   public static String DropDeviceDialog_DeviceSelectionDialog_Hierarchy2;
   public static String DropDeviceDialog_DeviceSelectionDialog_Hierarchy3;
   public static String DropDeviceDialog_DeviceSelectionDialog_Hierarchy4;
   public static String DropDeviceDialog_DeviceSelectionDialog_Hierarchy5;
   public static String DropDeviceDialog_DeviceSelectionDialog_ResetConstraints;
   public static String DropDeviceDialog_DeviceSelectionDialog_NoRevision;
   public static String DropDeviceDialog_DeviceSelectionDialog_SelectSingleUseCase;
   public static String DropDeviceDialog_DeviceSelectionDialog_UseCaseSubsetWarning;
   
   public static String DropDeviceDialog_DeviceConfigurationDialog_Title;
   public static String DropDeviceDialog_DeviceConfigurationDialog_Message;
   public static String DropDeviceDialog_DeviceConfigurationDialog_NoConfiguration_Message;
   public static String DropDeviceDialog_DeviceConfigurationDialog_Text;
   
   public static String DropDeviceDialog_Attachments_Title;
   public static String DropDeviceDialog_Attachments_Message;
   public static String DropDeviceDialog_Attachments_Text;
   
   /**
    * DeviceConfigurationDialog_DC_None and _DC_Manual are separate from GenericDropDialog_None at
    * 319 and GenericDropDialog_manual at 344.
    */
   public static String DeviceConfigurationDialog_DeviceInformationGroup;
   public static String DeviceConfigurationDialog_DeviceInformation_DeviceIdentifier;
   public static String DeviceConfigurationDialog_DeviceInformation_PartNumber;
   public static String DeviceConfigurationDialog_DeviceInformation_Revision;
   public static String DeviceConfigurationDialog_DeviceInformation_UseCase;
   public static String DeviceConfigurationDialog_NoDeviceSelected;
   public static String DeviceConfigurationDialog_NoRevisionAvailable;
   public static String DeviceConfigurationDialog_SIL_Electromechanical;
   public static String DeviceConfigurationDialog_DC_None;
   public static String DeviceConfigurationDialog_DC_Manual;
   
   /**
    * The ProjectException texts are stored here like the rest. This class throws nothing with
    * them.
    */
   public static String ProjectException_Title;
   public static String ProjectException_Cannot_Copy_Library_Resources;

   public static String GenericSRPDialog_ArchitectureName;
   public static String GenericSRPDialog_ArchitectureSelectedByPAScal;
   public static String GenericSRPDialog_ArchitectureOverrideRequirementWarning;
   public static String GenericSRPDialog_DCGeneratedFromContainedElements;
   public static String GenericSRPDialog_DCOverrideHint;
   public static String GenericSRPDialog_DCGeneratedFromContainedElements_Tooltip;
   
   
   /**
    * SRFWorkSheet_ConfiguredComponent_UnableToFindUseCase_Error is the only SRFWorkSheet entry in
    * the class.
    */
   public static String SRFWorkSheet_ConfiguredComponent_UnableToFindUseCase_Error;
   /**
    * Export_Project and its two companions have no class-name prefix, so a search by prefix will
    * not find them.
    */
   public static String Export_Project;
   public static String Export_Project_Successful;
   public static String Export_Project_UnExpectedError;
   
   /**
    * The demo restriction texts carry no limit values of their own. Any number shown must come
    * from the bundle text or the caller.
    */
   public static String DemoLicense_Max_Projects_Restriction;
   public static String ProjectSaveAs_Demo_Warning;
   
   /**
    * This shares the PAScalProjectManager prefix of the group at 18 to 32 but is declared
    * separately. The same is true of 463.
    */
   public static String PAScalProjectManager_Unknown_Standard;
   
   public static String DropDeviceDialog_UnableToSelectDifferentDeviceUse_NoDevicesFoundInLibrary;
   
   /**
    * The three ProjectDeviceUpdateDialog fields are the only ones with this prefix.
    */
   public static String ProjectDeviceUpdateDialog_SelectUseCaseOfDevice_Explanation;
   public static String ProjectDeviceUpdateDialog_SelectedUseCaseLabel;
   public static String ProjectDeviceUpdateDialog_SelectNewUseCaseLabel;
   
   public static String PAScalProjectManager_Project_Load_Error_File_Does_Not_Exist_text;
   
   /**
    * These are more _PL3 variants that pair with PLRiskAnalysisDialog_Seldom and _Frequent at 252
    * and 233. As at 53, this class does not choose between them.
    */
   public static String PLRiskAnalysisDialog_Occurrence_Description;
   public static String PLRiskAnalysisDialog_Seldom_PL3;
   public static String PLRiskAnalysisDialog_Frequent_PL3;
   
   /**
    * This pairs with GenericDropDialog_13849_1_demand_test_rate_category_2_new at 306. Both are
    * loaded, and the caller decides which to read.
    */
   public static String GenericDropDialog_13849_1_demand_test_rate_category_2_new_PL3;
   
   public static String GenericDropDialog_Diagnostics_Demand_Mode;
   public static String GenericDropDialog_13849_1_demandRate_testOneToOne_Label;
   /**
    * ConfirmPOSelectionWithP1 and its _Are_you_sure... extension are two fields. The entry at 475
    * has no underscore prefix at all.
    */
   public static String ConfirmPOSelectionWithP1;
   public static String ConfirmPOSelectionWithP1_Are_you_sure_you_wish_to_continue;
   public static String EnsureAspectsOfTheCategoryMet; 

   /**
    * The only instance of this class; this object must be subscribed to the
    * <code>ResourceLanguageChange</code> state listener.
    * This can be only done after <code>NLS</code> was initialized.
    */
   private final static ProjectMessages instance = new ProjectMessages();
   
   static {
      // Static initializers run top to bottom, so instance already exists here while every message
      // field is still null. If instance were declared below this block, subscribe would receive
      // null. If initializeMessages throws, class initialization fails with
      // ExceptionInInitializerError, the subscribe call is never reached, and later uses of the
      // class fail with NoClassDefFoundError.
      NLS.initializeMessages(BUNDLE_NAME, ProjectMessages.class);
      
      //registering this class as a listener ensures messages are updated
      // when language changes
      ResourceLanguageChange.getInstance().subscribe(instance);
   }

   /* (non-Javadoc)
    * @see com.dravera.ie.pascal.common.resources.NLS#getBundleName()
    */
   @Override
   public String getBundleName(){
      // This returns the same constant that the static block passed to initializeMessages, so the
      // name reported through the instance always matches the bundle the fields were first loaded
      // from.
      return BUNDLE_NAME;
   }

}
