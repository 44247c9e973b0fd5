package com.dravera.ie.pascal.common.util;

import com.dravera.ie.pascal.common.nativelibrary.Shell32Operations;
import com.dravera.ie.pascal.common.obsfication.INoObsficatable;

import java.io.File;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * <p>
 * This interface contains the constants used throughout the entire PAScal
 * application.
 * </p>
 * 
 * 
 */
public interface IPAScalConstants extends INoObsficatable {

    /**
     * The <code>Color</code> used for the output subsystem.
     */
    Color COLOUR_OUTPUT         = ColorFactory.getColor(new RGB(255, 124, 53));

    /**
     * The <code>Color</code> used for the Logic subsystem.
     */
    Color COLOUR_LOGIC          = ColorFactory.getColor(new RGB(1, 83, 165));

    /**
     * The <code>Color</code> used for the input subsystem.
     */
    Color COLOUR_INPUT          = ColorFactory.getColor(new RGB(72, 180, 55));

    /**
     * The <code>Color</code> used for the Use any element logic gate.
     */
    Color COLOUR_ANY            = ColorFactory.getColor(new RGB(154, 0, 115));

    /**
     * The <code>Color</code> used to specify an undefined element.
     */
    Color COLOUR_UNDEFINED      = ColorFactory.getColor(new RGB(0, 0, 0));

    /**
     * The <code>Color</code> used for the components holder.
     */
    Color COLOUR_COMPONENT_HOLDER = ColorFactory.getColor(new RGB(255, 255, 255));

    /**
     * Version
     */
    String VERSION                 = "1.8.0"; //$NON-NLS-1$
    
    /**
     * Current Version State
     */
    VersionState VERSION_STATE      = VersionState.v;

    /**
     * Version State + Version
     */
    String VERSION_NUMBER          = VERSION_STATE.name() + VERSION; //$NON-NLS-1$
    
    /**
     * Build Number
     */
    String BUILD_NUMBER            = " 14"; //$NON-NLS-1$

    /**
     * Calculation version for SIL CL
     */
    String CALCULATIONS_VERSION_62061 = "3.1"; //$NON-NLS-1$
    
    /**
     * Calculation version for PL
     */
    String CALCULATIONS_VERSION_13849 = "4.0";

    /**
     * License Full
     */
    String LICENSE_FULL            = "FULL"; //$NON-NLS-1$

    /**
     * License Demo
     */
    String LICENSE_DEMO            = "DEMO"; //$NON-NLS-1$

    /**
     * The application title.
     */
    String APP_TITLE               = "PAScal"; //$NON-NLS-1$

    /**
     * Continuous property tag specifying the pre-release version
     */
    String CONT_ITEM_PRE_RELEASE   = "PRE_RELEASE"; //$NON-NLS-1$
    
    /**
     * Continuous property tag specifying the SRCF warning
     */
    String CONT_ITEM_SRCF_WARNING  = "SRCF_WARNING"; //$NON-NLS-1$
    
    /**
     * PDF file filters.
     */
    String[] PDF_FILTER            = { FileExtension.PDF.getFilterExtension() };

    /**
     * Image file filters.
     */
    String[] PNG_FILTER            = { FileExtension.PNG.getFilterExtension() };

    /**
     * Formatter for percentage values
     */
    String FORMATTER_PERCENTAGE    = "0.00"; //$NON-NLS-1$

    /**
     * Formatter for PFH values
     */
    String FORMATTER_PFH           = "0.00E00"; //$NON-NLS-1$

    /**
     * Formatter for PFH values
     */
    String FORMATTER_PFH_5         = "0.00000E00"; //$NON-NLS-1$

    /**
     * Formatter for Mission Time values
     */
    String FORMATTER_MISSION_TIME  = "0.00"; //$NON-NLS-1$

    /**
     * This specifies the height used for Component Name stamps
     */
    int COMPONENT_NAME_HEIGHT      = 20;
    
    /**
     * This specifies a one oo one system structure
     */
    String SRP_ONE                 = "One"; //$NON-NLS-1$

    /**
     * This specifies a two oo two (two oo two diag) system structure
     */
    String SRP_TWO                 = "Two"; //$NON-NLS-1$
    
    /**
     * This specifies a Logic Sub System Type
     */
    String LOGIC                   = "Logic"; //$NON-NLS-1$

    /**
     * This specifies a Input Sub System Type
     */
    String INPUT                   = "Input"; //$NON-NLS-1$

    /**
     * This specifies a Output Sub System Type
     */
    String OUTPUT                  = "Output"; //$NON-NLS-1$

    /**
     * This specifies a Undefined Sub System Type
     */
    String UNDEFINED_SUBSYSTEM     = "Undefined"; //$NON-NLS-1$
    
    /**
     * This specifies a Mixed Sub System Type
     */
    String MIXED                   = "Mixed"; //$NON-NLS-1$

    /**
     * Maximum Diagnostic Coverage (>= 99%)
     */
    double MAX_DC_PERCENT          = 99.0;
    
    /**
     * Minimum Diagnostic Coverage
     */
    double MIN_DC_PERCENT          = 0.0;
    
    /**
     * Maximum Diagnostic Coverage (>= 0.99)
     */
    double MAX_DC_DOUBLE           = 0.99;
    
    /**
     * Minimum Diagnostic Coverage
     */
    double MIN_DC_DOUBLE           = 0.0;
    
    /**
     * String used for parsing 1oo1 architecture.
     */
    String ARCHITECTURE_1oo1       = "Single_Channel_(1oo1)"; //$NON-NLS-1$
    
    /**
     * Integer Architecture Values
     */
    int ARCH_1001                  = 1;
    /**
     * These values are the integer forms of the 1oo1 and 1oo2 architecture strings. Keep the two
     * pairs consistent.
     */
    int ARCH_1002                  = 2;
    
    /**
     * String used for parsing 1oo2 architecture.
     */
    String ARCHITECTURE_1oo2       = "Dual_Channel_(1oo2)"; //$NON-NLS-1$

    /**
     * The default directory name in which PAScal projects are created and stored.
     */
    String PROJECTS_DIR            = "project"; //$NON-NLS-1$

    /**
     * The default directory name in which database backups are created and
     * stored.
     */
    String BACKUP_DIR              = "backup"; //$NON-NLS-1$

    /**
     * The default name of the directory containing user created reports.
     */
    String REPORTS_DIR             = "reports"; //$NON-NLS-1$
    
    /**
     * The default library directory name.
     */
    String LIBRARY_DIR             = "library"; //$NON-NLS-1$
    
    /**
     * The directory name in which PAScal sample projects are stored.
     */
    String SAMPLE_PROJECTS_DIR     = "sample_projects"; //$NON-NLS-1$

    /**
     * Macros directory folder name .
     */
    String MACROS_DIR_NAME         = "macros"; //$NON-NLS-1$
    
    /**
     * The default report template directory name.
     */
    String TEMPLATE_DIR            = "templates"; //$NON-NLS-1$
    
    /**
     * The name of the folder containing the default library location.
     */
    String SISTEMA_DIR             = "sistema";                 //$NON-NLS-1$
    
    /**
     * The name of the file used for restoring the library.
     */
    String SISTEMA_DEFAULT_FILE    = "1_1_DEFAULT.SLB";         //$NON-NLS-1$
    
    /**
     * Constants for backing up the Database and reports
     */
    String COMPANY_NAME            = "Pilz";                          //$NON-NLS-1$
    /**
     * Every path below is built from this folder chain, which always ends with a separator. With
     * the current values the second level is "PAScal v1.8.0", so a change to VERSION or
     * VERSION_STATE moves every derived data folder to a new location.
     */
    String PASCAL_FILE_STRUCTURE   = COMPANY_NAME + File.separator
                                     + APP_TITLE + " " + VERSION_NUMBER + File.separator;    //$NON-NLS-1$ //$NON-NLS-2$
    /**
     * This and the other paths are evaluated once, when the interface is first initialised, so
     * later environment changes are not picked up.
     */
    String ALL_USERS_FILES         = Shell32Operations.getCommonAppData() + File.separator + PASCAL_FILE_STRUCTURE;
    /**
     * This is the JVM working directory at start-up, which depends on how the process was
     * launched.
     */
    String PASCAL_INSTALLATION_PATH= System.getProperty("user.dir"); 
    /**
     * If APPDATA is unset, System.getenv returns null and the string starts with "null" instead of
     * failing.
     */
    String CURRENT_USER_FILES      = System.getenv("APPDATA")+ File.separator
                                     + PASCAL_FILE_STRUCTURE;
    /**
     * HOMEDRIVE and HOMEPATH are joined with no separator because HOMEPATH normally begins with
     * one. If either variable is unset, "null" is inserted into the path.
     */
    String USER_HOMEPATH           = System.getenv("HOMEDRIVE")+ System.getenv("HOMEPATH")   //$NON-NLS-1$ //$NON-NLS-2$
                                     + File.separator + PASCAL_FILE_STRUCTURE;    
    /**
     * The library is kept in the all-users folder, while reports and projects are kept in the user
     * home folder.
     */
    String LIBRARY_DEFAULT_DIRECTORY    = ALL_USERS_FILES
                                           + LIBRARY_DIR 
                                           +File.separator;
    String REPORTS_DEFAULT_DIRECTORY   =  USER_HOMEPATH 
                                           + REPORTS_DIR 
                                           + File.separator;
    
    /**
     * Templates live under the user's reports folder, so relocating reports also relocates
     * templates.
     */
    String REPORTS_TEMPLATE_DIRECTORY   =  REPORTS_DEFAULT_DIRECTORY 
                                           + TEMPLATE_DIR 
                                           + File.separator;
    String SAMPLE_PROJECT_PATH   = ALL_USERS_FILES
                                   + SAMPLE_PROJECTS_DIR + File.separator;
    /**
     * Macros have no subfolder of their own and share the library directory. Only their backup
     * uses MACROS_DIR_NAME.
     */
    String MACROS_PATH          = LIBRARY_DEFAULT_DIRECTORY;   
                                                 
    String PROJECTS_PATH           = USER_HOMEPATH + PROJECTS_DIR 
                                     + File.separator;
    /**
     * Backups go under APPDATA rather than the home path used for projects and reports.
     */
    String BACKUP_PATH             = CURRENT_USER_FILES + BACKUP_DIR
                                     + File.separator;
    /**
     * Unlike the paths above, the three backup paths have no trailing separator. Callers must add
     * one before appending a file name.
     */
    String PROJECTS_BACKUP_PATH    = BACKUP_PATH + PROJECTS_DIR;
    String LIBRARY_BACKUP_PATH     = BACKUP_PATH + LIBRARY_DIR;
    String MACRO_BACKUP_PATH       = BACKUP_PATH + MACROS_DIR_NAME;

    /**
     * The folder of the user's log files.
     */
    String USER_LOG_FILES          = CURRENT_USER_FILES + "logs"; //$NON-NLS-1$
    
    /**
     * The name of the Pilz library.
     */
    String LIBRARY_NAME_PILZ       = "pilz"; //$NON-NLS-1$
    
    /**
     * The generic library entry uses this manufacturer name together with LIBRARY_NAME_GENERIC and
     * MANUFACTURER_ID_GENERIC.
     */
    String MANUFACTURER_NAME_GENERIC = "ISO and IEC";
    
    String LIBRARY_NAME_GENERIC    = "ISO13849-1";
    
    String LIBRARY_NAME_BUSLINK    = "BusLink";
    
    /**
     * Manufacturer IDs are held as strings, so compare them with equals rather than as numbers.
     */
    String MANUFACTURER_ID_PILZ    = "1";
    
    /**
     * The custom ID is far above the small fixed IDs, keeping user entries apart from the
     * predefined manufacturers.
     */
    String MANUFACTURER_ID_CUSTOM  = "32768";
    
    String MANUFACTURER_ID_DANFOSS = "2";
    
    String MANUFACTURER_ID_GENERIC = "3";
    
    String MANUFACTURER_ID_BUS_LINK= "4";
    
    /**
     * Constants for distinguishing between the PAScal Library and Project directories.
     */
    int LIBRARY_BUTTON             = 2;
    /**
     * This value must differ from LIBRARY_BUTTON so the two directories can be told apart.
     */
    int PROJECT_BUTTON             = 3;
    
    /**
     * The default value in years for t1.
     */
    double T1_DEFAULT_YRS          = 20.0;
    
    /**
     * The default value for any t1 or t2 which is restricted to 0.0.
     */
    double T1_OR_T2_ZERO_YRS       = 0.0;

    /**
     * The default number of operations for MTTFD N/A components.
     */
    double ZERO_NO_OF_OPERATIONS   = 0.0;
    
    /*
     * The following strings are used for retrieving property values.
     */
    String PASCAL_PROPERTIES       = "pascal.properties"; 
    /**
     * These three values are keys looked up in PASCAL_PROPERTIES, not the settings themselves.
     */
    String UPDATE_URL              = "onlineUpdateURL";
    String UPDATE_TIMEOUT          = "updateTimeout";
    String SHOW_IMPORT_SAFETY_DATA = "showImportSafetyData";
    
    /**
     * Attachment Directory.
     */
    String ATTACHMENT_DIRECTORY    = "attachments";

    /**
     * The button width used in the various UI forms.
     */
    int BUTTON_WIDTH               = 75;
    
    /**
     * The button height used in the various UI forms.
     */
    int BUTTON_HEIGHT              = 23;
    
    /**
     * The separator used for URL download.
     */
    String URL_SEPARATOR           = " ";
    
    /**
     * Each download archive is named after the matching library name constant.
     */
    String BUSLINK_LIB_URL         = "http://libraries.example/libraries/VDMA/BusLink.zip";
    String PILZ_LIB_URL            = "http://libraries.example/libraries/VDMA/Pilz.zip";
    String GENERIC_LIB_URL         = "http://libraries.example/libraries/VDMA/ISO13849-1.zip";

    /**
     * This constant holds the version number of the VDMA Library.
     */
    String VDMA_LIBRARY_VERSION    = "1.0.0";
    
    /**
     * This constant holds a default version number for a library entered with
     * no version number.
     */
    String DEFAULT_LIBRARY_VERSION = "1.0.0";    
    
    /**
     * <p>
     * Class deals with the enumeration for the PAScal versions numbers.
     * </p>
     * <p>
     * The constant names are used as the prefix of the version number.
     * </p>
     *
     */
    enum VersionState {
        /**
         * The constant name is used as the text prefix of VERSION_NUMBER, e.g. "v" + "1.8.0" gives
         * "v1.8.0". Renaming a constant therefore changes the version string and every folder path
         * built from it.
         */
        a, b, v, PRE_RELEASE;
    }
}
