/*
 * Defines the string keys under which application settings are stored, together with typed default
 * values for many of them. Most keys with a default have a partner constant of the same name plus
 * _DEFAULT, whose type (boolean, int, long or String) shows how that setting is stored. Several
 * proxy settings come in pairs: a value key and a separate "Editable" flag key. Two defaults are
 * computed when the class is initialized rather than fixed in the source.
 */
package com.dravera.ie.pascal.common.util;

/**
 * Constants class providing constants for the preference pages.
 */
public class PreferenceConstants {

    /**
     * The quoted strings, not the Java names, identify each setting, and the two often differ:
     * GENERALPREFERENCES__PROJECT_DIRECTORY, for example, maps to "defaultProjectDir". Changing a
     * string therefore points at a different key. The first three keys have no _DEFAULT partner
     * here.
     */
    public static final String GENERALPREFERENCES__TURN_OFF_WORKFLOW           = "turnOffWorkflow"; //$NON-NLS-1$
    public static final String GENERALPREFERENCES__PROJECT_DIRECTORY           = "defaultProjectDir"; //$NON-NLS-1$
    public static final String GENERALPREFERENCES__LANGUAGES_FALLBACK          = "languages_fallbackLanguage"; //$NON-NLS-1$
    public static final String GENERALPREFERENCES__AUTO_UPDATE_COMPONENTS      = "autoUpdateComponents"; //$NON-NLS-1$
    /**
     * A key X has its default in the constant named X_DEFAULT. This default is a boolean, so the
     * setting behind "autoUpdateComponents" is a flag that starts out off.
     */
    public static final boolean GENERALPREFERENCES__AUTO_UPDATE_COMPONENTS_DEFAULT =
        false;
    public static final String GENERALPREFERENCES__AUTO_UPDATE_COMPONENTS_FIRST_FULL_LICENSE    = "autoUpdateComponentsFirstLicense"; //$NON-NLS-1$
    public static final boolean GENERALPREFERENCES__AUTO_UPDATE_COMPONENTS_FIRST_FULL_LICENSE_DEFAULT =
        false;
    public static final String GENERALPREFERENCES__MAX_OPEN_PROJECTS           = "maxOpenProjects"; //$NON-NLS-1$
    /**
     * The default limit is 5 and is stored as an int, unlike the string-typed proxy port below.
     */
    public static final int GENERALPREFERENCES__MAX_OPEN_PROJECTS_DEFAULT      =
        5;
    public static final String GENERALPREFERENCES__CHECK_FOR_UPDATES           = "checkForUpdates"; //$NON-NLS-1$
    public static final boolean GENERALPREFERENCES__CHECK_FOR_UPDATES_DEFAULT  =
        false;
    public static final String GENERALPREFERENCES__USE_PROXY                   = "useProxy"; //$NON-NLS-1$
    public static final boolean GENERALPREFERENCES__USE_PROXY_DEFAULT          =
        false;
    /**
     * The value key is "userAuthentication" without a proxy prefix, while its editable companion
     * below is "proxyUserAuthenticationEditable". Both strings must be copied exactly when looking
     * these settings up.
     */
    public static final String GENERALPREFERENCES__USER_AUTHENTICATION         = "userAuthentication"; //$NON-NLS-1$
    public static final boolean GENERALPREFERENCES__USER_AUTHENTICATION_DEFAULT =
        false;
    /**
     * Each proxy setting from here through the password has a matching "...Editable" boolean key,
     * and every one of those flags defaults to false.
     */
    public static final String GENERALPREFERENCES__USER_AUTHENTICATION_EDITABLE =
        "proxyUserAuthenticationEditable"; //$NON-NLS-1$
    public static final boolean GENERALPREFERENCES__USER_AUTHENTICATION_EDITABLE_DEFAULT =
        false;
    public static final String GENERALPREFERENCES__PROXY_SERVER                = "proxyServer"; //$NON-NLS-1$
    /**
     * The proxy string defaults are all empty strings. The port is also kept as a String
     * defaulting to "", so any code that reads it as a number must handle the empty case.
     */
    public static final String GENERALPREFERENCES__PROXY_SERVER_DEFAULT        =
        ""; //$NON-NLS-1$
    public static final String GENERALPREFERENCES__PROXY_SERVER_EDITABLE       =
        "proxyServerEditable"; //$NON-NLS-1$
    public static final boolean GENERALPREFERENCES__PROXY_SERVER_EDITABLE_DEFAULT =
        false;
    public static final String GENERALPREFERENCES__PROXY_PORT                  = "proxyPort"; //$NON-NLS-1$
    public static final String GENERALPREFERENCES__PROXY_PORT_DEFAULT          =
        ""; //$NON-NLS-1$
    public static final String GENERALPREFERENCES__PROXY_PORT_EDITABLE         =
        "proxyPortEditable"; //$NON-NLS-1$
    public static final boolean GENERALPREFERENCES__PROXY_PORT_EDITABLE_DEFAULT =
        false;
    public static final String GENERALPREFERENCES__PROXY_USERNAME              = "proxyUsername"; //$NON-NLS-1$
    public static final String GENERALPREFERENCES__PROXY_USERNAME_DEFAULT      =
        ""; //$NON-NLS-1$
    public static final String GENERALPREFERENCES__PROXY_USERNAME_EDITABLE     =
        "proxyUsernameEditable"; //$NON-NLS-1$
    public static final boolean GENERALPREFERENCES__PROXY_USERNAME_EDITABLE_DEFAULT =
        false;
    public static final String GENERALPREFERENCES__PROXY_PASSWORD              = "proxyPassword"; //$NON-NLS-1$
    public static final String GENERALPREFERENCES__PROXY_PASSWORD_DEFAULT      =
        ""; //$NON-NLS-1$
    public static final String GENERALPREFERENCES__PROXY_PASSWORD_EDITABLE     =
        "proxyPasswordEditable"; //$NON-NLS-1$
    public static final boolean GENERALPREFERENCES__PROXY_PASSWORD_EDITABLE_DEFAULT =
        false;
    /**
     * Unlike most keys in this class, this string carries a "generalPreferences_" prefix in its
     * stored name.
     */
    public static final String GENERALPREFERENCES__REGENERATE_CRC              =
        "generalPreferences_regenerateCrcForVdma"; //$NON-NLS-1$
    public static final boolean GENERALPREFERENCES__REGENERATE_CRC_DEFAULT     =
        false;
    /**
     * The four delete-confirmation flags default to true, while every general boolean flag above
     * defaults to false.
     */
    public static final String MESSAGEPREFERENCES__DELETE_CONFIRMATION_MACRO   =
        "confirmMacroDelete"; //$NON-NLS-1$
    public static final boolean MESSAGEPREFERENCES__DELETE_CONFIRMATION_MACRO_DEFAULT =
        true;
    public static final String MESSAGEPREFERENCES__DELETE_CONFIRMATION_COLLECTION =
        "confirmCollectionDelete"; //$NON-NLS-1$
    public static final boolean MESSAGEPREFERENCES__DELETE_CONFIRMATION_COLLECTION_DEFAULT =
        true;
    public static final String MESSAGEPREFERENCES__DELETE_CONFIRMATION_PROJECT =
        "confirmProjectDelete"; //$NON-NLS-1$
    public static final boolean MESSAGEPREFERENCES__DELETE_CONFIRMATION_PROJECT_DEFAULT =
        true;
    public static final String MESSAGEPREFERENCES__DELETE_CONFIRMATION_LIBRARY =
        "confirmLibraryDelete"; //$NON-NLS-1$
    public static final boolean MESSAGEPREFERENCES__DELETE_CONFIRMATION_LIBRARY_DEFAULT =
        true;
    public static final String PREF_DISCLAIMER_DELAY_DATE                      = "disclaimerDelayDate"; //$NON-NLS-1$
    /**
     * This default is not a compile-time constant. System.currentTimeMillis() is evaluated once,
     * when the class is initialized, so the value is that moment in milliseconds since the epoch.
     * It stays the same for the rest of the run and differs from one run to the next. The same
     * holds for PREF_ONLINE_UPDATER_DELAY_DATE_DEFAULT.
     */
    public static final long PREF_DISCLAIMER_DELAY_DATE_DEFAULT                =
        System.currentTimeMillis();
    public static final String PREF_ONLINE_UPDATER_DELAY_DATE                  =
        "onlineUpdaterDelayDate"; //$NON-NLS-1$
    public static final long PREF_ONLINE_UPDATER_DELAY_DATE_DEFAULT            =
        System.currentTimeMillis();
    /**
     * This key and PREF_PRE_DEF_DIR have no default constant here.
     */
    public static final String PREF_OPEN_PROJECT_DIR                           =
        "openProjectDirectory"; //$NON-NLS-1$
    public static final String PREF_IS_FIRST_START                             = "isFirstStart"; //$NON-NLS-1$
    public static final boolean PREF_IS_FIRST_START_DEFAULT                    =
        true;
    public static final String PREF_PRE_DEF_DIR                                = "preDefDir"; //$NON-NLS-1$
    public static final String PREF_ONLINE_UPDATE_URL_LIST                     =
        "online_update_urls"; //$NON-NLS-1$
    public static final String PREF_WARNINGS_CURRENT_SRCF_ONLY                 =
        "showCurrentSRCFWarningsOnly"; //$NON-NLS-1$
    public static final boolean PREF_WARNINGS_CURRENT_SRCF_ONLY_DEFAULT        =
        false;
    public static final String PREF_WARNINGS_MACROS                            =
        "showMacroWarnings"; //$NON-NLS-1$
    public static final boolean PREF_WARNINGS_MACROS_DEFAULT                   =
        true;
    /**
     * The stored string reads "plGraphSubssytemWidth", and the SIL counterpart reads
     * "silGraphSubssytemWidth". They must be used exactly as written to reach the same stored
     * value.
     */
    public static final String PREF_PL_GRAPH_SUBSYSTEM_WIDTH                   =
        "plGraphSubssytemWidth"; //$NON-NLS-1$
    public static final int PREF_PL_GRAPH_SUBSYSTEM_WIDTH_DEFAULT              =
        120;
    public static final String PREF_PL_GRAPH_PERCENTAGE_WIDTH                  =
        "plGraphPercentageWidth"; //$NON-NLS-1$
    public static final int PREF_PL_GRAPH_PERCENTAGE_WIDTH_DEFAULT             =
        130;
    /**
     * These four DEFAULT_ widths have no key of their own. Of the PL graph keys from
     * PREF_PL_GRAPH_PL_WIDTH onward, only PREF_PL_GRAPH_MTTFD_LIMITED_WIDTH has a _DEFAULT
     * partner; the others have none in this class.
     */
    public static final int DEFAULT_GRAPH_MIN_WIDTH                            =
        40;
    public static final int DEFAULT_PL_GRAPH_PFH_WIDTH                         =
        55;
    public static final int DEFAULT_PL_GRAPH_DEFAULT_WIDTH                     =
        75;
    public static final int DEFAULT_GRAPH_SIL_DEFAULT_WIDTH                    =
        100;
    public static final String PREF_PL_GRAPH_PL_WIDTH                          =
        "plGraphPLWidth"; //$NON-NLS-1$
    public static final String PREF_PL_GRAPH_CAT_WIDTH                         =
        "plGraphCatWidth"; //$NON-NLS-1$
    public static final String PREF_PL_GRAPH_CCF_WIDTH                         =
        "plGraphCcfWidth"; //$NON-NLS-1$
    public static final String PREF_PL_GRAPH_PFH_WIDTH                         =
        "plGraphPfhWidth"; //$NON-NLS-1$
    public static final String PREF_PL_GRAPH_DCAVG_WIDTH                       =
        "plGraphDCAvgWidth"; //$NON-NLS-1$
    public static final String PREF_PL_GRAPH_DCCOMP_WIDTH                      =
        "plGraphDCCompWidth"; //$NON-NLS-1$
    public static final String PREF_PL_GRAPH_MTTFD_WIDTH                       =
        "plGraphMTTFDWidth"; //$NON-NLS-1$
    public static final String PREF_PL_GRAPH_MTTF_CHAN1_WIDTH                  =
        "plGraphMTTFChan1Width"; //$NON-NLS-1$
    public static final String PREF_PL_GRAPH_MTTF_CHAN2_WIDTH                  =
        "plGraphMTTFChan2Width"; //$NON-NLS-1$
    public static final String PREF_PL_GRAPH_MISSION_TIME_WIDTH                =
        "plGraphMissionTimeWidth"; //$NON-NLS-1$
    public static final String PREF_PL_GRAPH_MTTFD_LIMITED_WIDTH               =
        "plGraphMTTFDLimitedWidth"; //$NON-NLS-1$
    /**
     * The limited-MTTFD column defaults to 90, between the PL default width of 75 and the SIL
     * default width of 100 declared above.
     */
    public static final int PREF_PL_GRAPH_MTTFD_LIMITED_WIDTH_DEFAULT          =
        90;
    public static final String PREF_SIL_GRAPH_SUBSYSTEM_WIDTH                  =
        "silGraphSubssytemWidth"; //$NON-NLS-1$
    public static final int PREF_SIL_GRAPH_SUBSYSTEM_WIDTH_DEFAULT             =
        120;
    public static final String PREF_SIL_GRAPH_PERCENTAGE_WIDTH                 =
        "silGraphPercentageWidth"; //$NON-NLS-1$
    /**
     * The SIL percentage column defaults to 200, wider than the PL percentage default of 130. Both
     * subsystem columns default to 120.
     */
    public static final int PREF_SIL_GRAPH_PERCENTAGE_WIDTH_DEFAULT            =
        200;
    public static final String PREF_SIL_GRAPH_PFH_WIDTH                        =
        "silGraphPfhWidth"; //$NON-NLS-1$
    public static final String PREF_SIL_GRAPH_SILCL_WIDTH                      =
        "silGraphSilClWidth"; //$NON-NLS-1$
    public static final String PREF_SIL_GRAPH_MISSION_TIME_WIDTH               =
        "silGraphMissionTimeWidth"; //$NON-NLS-1$
    /**
     * The zoom level key has no default constant in this class.
     */
    public static final String SRF_ZOOM_LEVEL                                  = "srfZoomLevel";   //$NON-NLS-1$
    public static final String PREF_LAST_DIRECTORY_FOR_MACRO_EXPORT            =
        "lastDirectoryForMacroExport"; //$NON-NLS-1$
    public static final String PREF_LAST_DIRECTORY_FOR_LIST_EXPORT             =
        "lastDirectoryForListExport"; //$NON-NLS-1$
    public static final String PREF_DEFAULT_FILTER                             =
        "libraryDefaultFilter"; //$NON-NLS-1$
    /**
     * The default is one string holding seven names joined by colons, from "ManufacturerElement"
     * through "ShowArchive". Changing an entry or its position changes the stored value.
     */
    public static final String PREF_DEFAULT_FILTER_DEFAULT                     =
        "ManufacturerElement:LibraryInformation:FunctionElement:Group:DeviceSetElement:PartNumber:ShowArchive"; //$NON-NLS-1$
    public static final String USER_PREF_FILTER                                =
        "UserPreferenceLibraryFilter"; //$NON-NLS-1$
    public static final String USER_DEF_LIBPATH                                =
        "UserDefinedLibraryPath"; //$NON-NLS-1$
    public static final String USER_PREF_HIDDEN_LIBRARIES                      =
        "UserPrefHiddenLibraries"; //$NON-NLS-1$
    public static final String USER_PREF_SELECTED_LIBRARIES                    =
        "UserPrefSelectedLibraries"; //$NON-NLS-1$
    /**
     * The operational days and hours keys have no default here.
     */
    public static final String PREF_OPERATIONAL_DAYS_PER_YEAR                  =
        "operationalDaysPerYear"; //$NON-NLS-1$
    public static final String PREF_OPERATIONAL_HOURS_PER_DAY                  =
        "operationalHoursPerDay"; //$NON-NLS-1$
    public static final String PILZ_ONLINE_UPDATE_LINKS                        =
        "isPilzOnlineUpdateLinksAdded"; //$NON-NLS-1$
    public static final boolean PILZ_ONLINE_UPDATE_LINKS_DEFAULT               =
        false;
    /**
     * The library export directory key has no default constant, like the other last-directory keys
     * above.
     */
    public static final String PREF_LIBRARY_EXPORT_LAST_DIRECTORY              =
        "libraryExportLastDirectory"; //$NON-NLS-1$

}
