/*
 * Declares the string aliases that name help topics for dialogs, tabs, views, search, updates and
 * workflows. Each value is handed to PAScalHelpHandler.launchContextSensitiveHelp, which
 * upper-cases it and looks it up in a map built from the #define lines of the help header file. An
 * alias with no matching #define opens nothing. Because the lookup goes by value, constants that
 * share a value open the same topic.
 */
package com.dravera.ie.pascal.help;

/**
 * A value must equal a #define name in the header file, ignoring case, so changing a value without
 * the matching header entry silently breaks that help link.
 */
public interface IPAScalContextSensitiveHelpIDs {

	/**
	 * Dialogs
	 */

	public final static String DIA_CREATE_NEW_PROJECT = "DIA_CREATE_NEW_PROJECT";
	public final static String DIA_SAVE_PROJECT_AS = "DIA_SAVE_PROJECT_AS";
	/**
	 * The _62061 and _13849 constants are separate aliases, so each suffix can map to its own
	 * topic in the header.
	 */
	public final static String DIA_CREATE_NEW_SRCF_62061 = "DIA_CREATE_NEW_SRCF_62061";
	public final static String DIA_CREATE_NEW_SRCF_13849 = "DIA_CREATE_NEW_SRCF_13849";
	public final static String DIA_SRCF_RISK_ANALYSIS_62061 = "DIA_SRCF_RISK_ANALYSIS_62061";
	public final static String DIA_SRCF_RISK_ANALYSIS_13849 = "DIA_SRCF_RISK_ANALYSIS_13849";
	public final static String DIA_IMPORT_ZIP_LIBRARY = "DIA_IMPORT_ZIP_LIBRARY";
	public final static String DIA_IMPORT_EXCEL_LIBRARY = "DIA_IMPORT_EXCEL_LIBRARY";
	public final static String DIA_IMPORT_EXCEL_LIBRARY_PROBLEM = "DIA_IMPORT_EXCEL_LIBRARY_PROBLEM";
	public final static String DIA_EXPORT_LIBRARY = "DIA_EXPORT_LIBRARY";
	public final static String DIA_ADD_SUBSYSTEM = "DIA_ADD_SUBSYSTEM";
	public final static String DIA_CONFIGURE_COMPONENT = "DIA_CONFIGURE_COMPONENT";
	public final static String DIA_CREATE_COMPONENT = "DIA_CREATE_COMPONENT";
	public final static String DIA_CREATE_COMPONENT_TYPE = "DIA_CREATE_COMPONENT_TYPE";
	public final static String DIA_UPDATE_EXISTING_COMPONENT = "DIA_UPDATE_EXISTING_COMPONENT";
	public final static String DIA_UPDATE_MISSING_COMPONENT = "DIA_UPDATE_MISSING_COMPONENT";
	public final static String DIA_UPDATE_PROJECT_COMPONENT = "DIA_UPDATE_MISSING_COMPONENT";	
	public final static String DIA_PREFERENCES = "DIA_PREFERENCES";
	public final static String DIA_LOAD_OLD_LIBRARIES = "DIA_LOAD_OLD_LIBRARIES";
	public final static String DIA_SAVE_PROJECTS = "DIA_SAVE_PROJECTS";
	public final static String DIA_GENERATE_REPORT = "DIA_GENERATE_REPORT";
	public final static String DIA_PREFERENCES_REPORT = "DIA_PREFERENCES_REPORT";
	public final static String DIA_MANAGE_TEMPLATES = "DIA_MANAGE_TEMPLATES";
	public final static String DIA_ATTACHMENTS = "DIA_ATTACHMENTS";
	public final static String DIA_ATTACHMENTS_CREATE_LINK = "DIA_ATTACHMENTS_CREATE_LINK";
	public final static String DIA_ATTACHMENTS_VIEW_OR_EDIT_DESCRIPTION = "DIA_ATTACHMENTS_VIEW_OR_EDIT_DESCRIPTION";	
	
	/**
	 * Tabs
	 */
	public final static String DIA_PROJECT_PROPERTIES = "DIA_PROJECT_PROPERTIES";
	/**
	 * Tab aliases use the same DIA_ prefix as dialogs. Only the string value matters to the
	 * lookup, so the grouping here has no effect at run time.
	 */
	public final static String DIA_SRCF_PROPERTIES_62061 = "DIA_SRCF_PROPERTIES_62061";
	public final static String DIA_SRCF_PROPERTIES_13849 = "DIA_SRCF_PROPERTIES_13849";
	public final static String DIA_SUBSYSTEM_PROPERTIES = "DIA_SUBSYSTEM_PROPERTIES";
	public final static String DIA_COMPONENT_PROPERTIES = "DIA_COMPONENT_PROPERTIES";
	public final static String DIA_COMPONENT_TYPE_PROPERTIES = "DIA_COMPONENT_TYPE_PROPERTIES";
	public final static String DIA_PROJECT_DIRECTORY = "DIA_PROJECT_DIRECTORY";
	public final static String DIA_WORKFLOW = "DIA_WORKFLOW";
	public final static String DIA_COMPONENT_LIBRARY = "DIA_COMPONENT_LIBRARY";
	public final static String DIA_SRCF_EDITOR = "DIA_SRCF_EDITOR";
	public final static String DIA_CCF_EDITOR_62061 = "DIA_CCF_EDITOR_62061";
	public final static String DIA_CCF_EDITOR_13849 = "DIA_CCF_EDITOR_13849";

	/**
	 * Graph and summary views also come in _62061 and _13849 pairs, each resolved independently
	 * through the header map.
	 */
	public final static String DIA_CALCULATION_GRAPH_62061 = "DIA_CALCULATION_GRAPH_62061";
	public final static String DIA_CALCULATION_GRAPH_13849 = "DIA_CALCULATION_GRAPH_13849";
	public final static String DIA_SRCF_SUMMARY_62061 = "DIA_SRCF_SUMMARY_62061";
	public final static String DIA_SRCF_SUMMARY_13849 = "DIA_SRCF_SUMMARY_13849";
	public final static String DIA_WARNINGS = "DIA_WARNINGS";
	
	/**
	 * Properties Window
	 */
	public final static String DIA_PROPERTIES = "DIA_PROPERTIES";

	/*
	 * Search Functionality
	 */
	public final static String DIA_LIBRARY_SEARCH = "DIA_LIBRARY_SEARCH";
	/**
	 * The basic, advanced and result-view search screens each carry their own alias, so each can
	 * point to a different topic.
	 */
	public final static String DIA_LIBRARY_SEARCH_ADVANCED = "DIA_LIBRARY_SEARCH_ADVANCED";
	public final static String DIA_LIBRARY_SEARCH_RESULT_VIEW = "DIA_LIBRARY_SEARCH_RESULT_VIEW";

	/**
	 * Online update functionality
	 */
	public static final String DIA_ONLINE_UPDATER = "DIA_ONLINE_UPDATER";
	/**
	 * The differences view of the updater has an alias separate from the main updater dialog.
	 */
	public static final String DIA_ONLINE_UPDATER_DIFFERENCES = "DIA_ONLINE_UPDATER_DIFFERENCES";

	/**
	 * Files library split functionality
	 */
	public static final String DIA_LIBRARY_SEPARATION = "DIA_LIBRARY_SEPARATION";

	/**
	 * Flows
	 */
	
	public static final String FLO_NEW_PROJECT = "DIA_CREATE_NEW_PROJECT";
	/**
	 * Flow aliases reuse dialog values, so FLO_NEW_PROJECT resolves to the same topic ID as
	 * DIA_CREATE_NEW_PROJECT, and FLO_NEW_SRCF to DIA_CREATE_NEW_SRCF_13849. Only the _13849
	 * variant is used here.
	 */
	public static final String FLO_NEW_SRCF = "DIA_CREATE_NEW_SRCF_13849";
	public static final String FLO_NEW_SUBSYSTEM = "DIA_ADD_SUBSYSTEM";
	/**
	 * This value is not shared with any other constant here. It opens a topic only if the header
	 * defines DIA_WORKFLOW_ASS_COMP_SUBSYSTEM.
	 */
	public static final String FLO_ASSIGN_COMPONENT = "DIA_WORKFLOW_ASS_COMP_SUBSYSTEM";
	public static final String FLO_EDIT_CCF = "DIA_CCF_EDITOR_13849";
	public static final String FLO_GENERATE_REPORT = "DIA_GENERATE_REPORT";	
	
	
	
	/**
	 * Component Library
	 */
	public static final String DIA_COMPONENT_GROUP_PROPERTIES = "DIA_COMPONENT_GROUP_PROPERTIES";
	/**
	 * Group, folder and list properties in the component library each get a distinct alias.
	 */
	public static final String DIA_LIST_FOLDER_PROPERTIES = "DIA_LIST_FOLDER_PROPERTIES";
	public static final String DIA_COMPONENT_LIST_PROPERTIES = "DIA_COMPONENT_LIST_PROPERTIES";
	
	/**
	 * Import /Export
	 */
	public static final String DIA_EXPORT_COMPONENT_LISTS  = "DIA_EXPORT_COMPONENT_LISTS";
	public static final String DIA_IMPORT_COMPONENT_LISTS  = "DIA_IMPORT_COMPONENT_LISTS";
	
	public static final String	DIA_EXPORT_MACROS = "DIA_EXPORT_MACROS";
	public static final String	DIA_IMPORT_MACROS = "DIA_IMPORT_MACROS";
	
	
	public static final String DIA_CREATE_MACRO = "DIA_CREATE_MACRO";
	public static final String DIA_CREATE_MACRO_FOLDER = "DIA_CREATE_MACRO_FOLDER";
	
	public static final String DIA_REPLACE_DEVICE = "DIA_REPLACE_DEVICE";
	/**
	 * The lookup upper-cases both the header names and the requested alias, so
	 * "DIA_LICENCE_options" matches a header entry spelled DIA_LICENCE_OPTIONS.
	 */
	public static final String DIA_LICENCE_OPTIONS = "DIA_LICENCE_options"; //DO NOT CHANGE THE LITERAL!!!!
}
