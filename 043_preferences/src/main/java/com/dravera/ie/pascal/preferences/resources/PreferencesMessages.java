/*
 * Holds the preferences plug-in's localized texts as public static String fields of an NLS
 * subclass. When the class is first loaded, its static initializer passes the bundle name and this
 * class to initializeMessages. It then registers one shared instance with ResourceLanguageChange.
 * That instance reports the same bundle name through getBundleName, so a language change can be
 * tied back to this bundle.
 */
package com.dravera.ie.pascal.preferences.resources;

import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.resources.languagechange.ResourceLanguageChange;

/**
 * Localized message strings of the preferences plug-in.
 */
public class PreferencesMessages extends com.dravera.ie.pascal.common.resources.NLS {

    /**
     * Dotted base name of the bundle. Both the initial load and getBundleName use this one
     * constant, so changing it here moves both together.
     */
    private static final String BUNDLE_NAME = "com.dravera.ie.pascal.preferences.resources.preferences_messages";//$NON-NLS-1$

    /**
     * These fields are left non-final so code outside their declarations, such as the static
     * initializer's call, can assign them after class initialization. Until something assigns a
     * field it holds the Java default of null.
     */
    public static String GeneralPreferences_Title_Options;
    public static String GeneralPreferences_Automatically_Update_Components;
    public static String GeneralPreferences_directory;
    public static String GeneralPreferences_directory2;
    public static String GeneralPreferences_directory3;
    public static String GeneralPreferences_DO_NOT_CHECK_FOR_LIBRARIES;
    public static String GeneralPreferences_general_preferences_title;
    public static String GeneralPreferences_Maximum_number_of_open_projects;
    public static String GeneralPreferences_Menu_Options;
    public static String GeneralPreferences_Please_enter_a_number_between_1_and__0_;
    public static String GeneralPreferences_port;
    public static String GeneralPreferences_port_not_valid;
    public static String GeneralPreferences_Print_Comments_In_Report;
    public static String GeneralPreferences_Print_Images_In_Report;
    public static String GeneralPreferences_proxy;
    public static String GeneralPreferences_proxy_no_port;
    public static String GeneralPreferences_proxy_no_server;
    public static String GeneralPreferences_Proxy_Settings;
    public static String GeneralPreferences_SELECT_DEFAULT_PROJECT_DIRECTORY;
    public static String GeneralPreferences_select_project_default_storage_location;
    public static String GeneralPreferences_Turn_off_the_PAScal_Workflow;
    public static String GeneralPreferences_Use_Proxy;
	public static String GeneralPreferences_Fetch_Windows_Proxy_Setting;
    public static String GeneralPreferences_user_authentication;
    public static String GeneralPreferences_user_name;
    public static String GeneralPreferences_user_no_name;
    public static String GeneralPreferences_user_no_password;
    public static String GeneralPreferences_user_password;
    public static String GeneralPreferences_You_currently_have_more_than__0__project_s__open;
	public static String GeneralPreferences_No_proxy_configuration_detected;
	public static String GeneralPreferences_library_default_storage_location_invalid;
	public static String GeneralPreferences_project_default_storage_location_invalid;
	public static String GeneralPreferences_Select_Default_Library_Directory;
	public static String GeneralPreferences_Default_Storage_Location_CannotWrite;
	public static String GeneralPreferences_Library_Default_Storage_Location_DoesntExist;
	public static String GeneralPreferences_Project_Default_Storage_Location_DoesntExist;
	public static String GeneralPreferences_Language;
	public static String GeneralPreferences_Language_Fallback;
    public static String OnlineUpdate_Automatically_Check_For_Updates;
    public static String GeneralPreferences_RegenerateCRC;
    public static String MessagePreferences_RegenerateCRCWarning;

    /**
     * The instance for the resource language change handler.
     */
    private static final PreferencesMessages instance = new PreferencesMessages();

    static {
        // Static initializers run in source order, so instance already exists here. The fields are
        // loaded before the instance is subscribed below.
        initializeMessages(BUNDLE_NAME, PreferencesMessages.class);
        // The instance declaration must stay above this block. Reading instance by simple name in
        // an earlier static initializer is an illegal forward reference and would not compile.
        ResourceLanguageChange.getInstance().subscribe(instance);
    }

    /**
     * Used for language changes.
     */
    @Override
    public String getBundleName() {
        // Returns the same constant that the static initializer passed to initializeMessages. A
        // caller holding the subscribed instance therefore gets the bundle this class was first
        // loaded from.
        return BUNDLE_NAME;
    }
}
