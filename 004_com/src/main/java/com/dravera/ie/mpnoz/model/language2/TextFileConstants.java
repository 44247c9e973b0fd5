package com.dravera.ie.mpnoz.model.language2;

/**
 * Constants for consistent use in classes handling Project Languages.
 * 
 */
public abstract class TextFileConstants
{

    /*
     * ##################################################################
     * ### GENERAL/MISC. CONSTANTS
     */

    /** The character encoding for text files. */
    static final String ENCODING = "UTF-8"; //$NON-NLS-1$

    /**
     * File filters for the text export/import dialogs.
     */
    public final static String[] TXT_FILTERS =
    { "*.txt" }; //$NON-NLS-1$

    /**
     * Same filter as TXT_FILTERS.
     */
    public final static String[] TXT_FILTERS_ALT =
    { "*.txt" }; //$NON-NLS-1$


    /** File name extension for <b>xml</b> text files. */
    public static final String XML_EXTENSION = ".xml"; //$NON-NLS-1$
    
    /** File name extension for meta text files. */
    public static final String META_EXTENSION = ".meta"; //$NON-NLS-1$

    /** File name extension for <b>ptf</b> text files. */
    public static final String PTF_EXTENSION = ".txt"; //$NON-NLS-1$
    /** Filename of the translation file. */
    public static final String TRANSLATION_FILE = "\\translation.xml"; //$NON-NLS-1$

    /** The maximum number of languages a project can have. */
    public static final int MAX_LANGUAGES = 50;

    /** Beginning of the meta file names. */
    public static final String META_FILENAME_BEGINNING = "ProjLang_"; //$NON-NLS-1$

    /**
     * Name of the xml save file.
     */
    public static final String SAVEXML_FILENAME = "svts.xml"; //$NON-NLS-1$

    /**
     * Path of the PTF XSL file.
     */
    public static final String PTF_XSL = "project_languages\\XSD_XSL\\ptf.xsl"; //$NON-NLS-1$

    /*
     * ########################################################
     * ### META TXTFILES CONSTANTS ###
     */

    /**
     * String <b>","</b> used when tokenizing (splitting the name) of duplicates.
     */
    public static final String DUPLICATES_TOKENIZER = ","; //$NON-NLS-1$

    /**
     * Spelling of the name is kept as is; the value is a single underscore.
     */
    public static final String FILENAME_SEPERATOR = "_"; //$NON-NLS-1$

    /**
     * Folder name for translations.
     */
    public static final String TRANSLATIONS_DIR = "Translations"; //$NON-NLS-1$

    /**
     * Folder name for project data.
     */
    public static final String PROJECT_DATA_DIR = "Project Data"; //$NON-NLS-1$

    /**
     * Name of the log-file generated when importing texts.
     */
    public static final String LOG_FILENAME = "textImport.log"; //$NON-NLS-1$

    public static final String HASHES = "#####"; //$NON-NLS-1$

    public static final String DASHES = "--"; //$NON-NLS-1$

    /*
     * ## XML ATTRIBUTE NAMES: META FILE ###
     */

    public static final String PROJECT_NAME_ATTR_NAME = "project-name"; //$NON-NLS-1$

    /**
     * These attribute names are matched by ProjLangMetaFileContentHandler on any element other
     * than Text-Entry, ref-text and id. A change here changes which attributes are read from meta
     * files.
     */
    public static final String REF_LANG_ATTR_NAME = "ref-lang"; //$NON-NLS-1$

    public static final String TARGET_LANG_ATTR_NAME = "target-lang"; //$NON-NLS-1$

    public static final String APPLICATION_ATTR_NAME = "application"; //$NON-NLS-1$

    public static final String VERSION_ATTR_NAME = "version"; //$NON-NLS-1$

    public static final String META_ATTR_NAME = "meta"; //$NON-NLS-1$

    public static final String EXPORT_DATE_TIME_ATTR_NAME = "export-date-time"; //$NON-NLS-1$

    public static final String DIAGNOSTIC_TEXTS_CRC_ATTR_NAME = "diagnosticTextsCrc"; //$NON-NLS-1$

    public static final String PROJECT_TEXTS_CRC_ATTR_NAME = "projectTextsCrc"; //$NON-NLS-1$

    public static final String EXPORT_TYPE_ATTR_NAME = "exportType"; //$NON-NLS-1$


    /*
     * ############################################################
     * ### XML ELEMENT NAMES ###
     */

    public static final String TEXT_ENTRY_ELEM_NAME = "Text-Entry"; //$NON-NLS-1$

    /**
     * The handler reads the character data of ref-text and id into the current text entry.
     */
    public static final String REF_TEXT_ELEM_NAME = "ref-text"; //$NON-NLS-1$

    public static final String ID_ELEM_NAME = "id"; //$NON-NLS-1$

    /*
     * ## ATTR_TYPE CONSTANTS ###
     */
    public static final String BASETYPE_NAME_TYPE = "basetypename"; //$NON-NLS-1$
    public static final String EVENT_DESC_TYPE = "eventdesc"; //$NON-NLS-1$
    public static final String EVENT_DEVNAME_TYPE = "eventdevicename"; //$NON-NLS-1$
    public static final String EVENT_EQUIPID_TYPE = "eventequipid"; //$NON-NLS-1$
    public static final String EVENT_LOCDESC_TYPE = "eventlocdesc"; //$NON-NLS-1$
    public static final String ACTION_DESC_TYPE = "actiondesc"; //$NON-NLS-1$
    public static final String ACTION_DEVNAME_TYPE = "actiondevicename"; //$NON-NLS-1$
    public static final String ACTION_EQUIPID_TYPE = "actionequipid"; //$NON-NLS-1$
    public static final String ACTION_LOCDESC_TYPE = "actionlocdesc"; //$NON-NLS-1$
    /**
     * These three share the value "id" with ID_ELEM_NAME, so they cannot be told apart by value.
     */
    public static final String PRIORITY_TYPE = "id"; // uses id as its id
    public static final String RESPONSIBILITY_TYPE = "id"; // uses id as its id
    public static final String SCOPE_TYPE = "id"; // uses id as its id
    /*
     * #### EXPORT TYPES ####
     */

    /** Exporting ONLY Diagnostics-Texts */
    public static final int DIAGNOSTICS_TEXTS_ONLY = 1;

    /** Exporting ONLY project texts */
    public static final int PROJECT_TEXTS_ONLY = 2;

    /** Exporting both Diagnostic-Texts and project texts. */
    public static final int BOTH = 3;



    /*
     * ###FOR LANGUAGE TRANSLATION (*.txt with 'low-level' features)
     */

    /** An ID Symbol for the <b>PTF-Style</b> text files. */
    public static final String PTF_ID = "ID"; //$NON-NLS-1$

    /** A '<b>end key tag</b>' Symbol for the <b>PTF-Style</b> text files. */
    public static final String PTF_END_KEY_TAG = "<END_KEY>"; //$NON-NLS-1$

    /** The '=' sign constant for <b>PTF-Style</b> text files. */
    public static final String PTF_EQUALS = "="; //$NON-NLS-1$

    /** The new line character. */
    public static final String NEWLINE = '\n' + ""; //$NON-NLS-1$

    /** The system line separator, set by getLineSeparator(). */
    public static String CR;

    /**
     * CR is null until the first call here. It is public and not final, so code that reads it
     * directly may see null or a value set elsewhere.
     */
    public static String getLineSeparator()
    {
      if(CR==null)
        CR = System.getProperty("line.separator");
        // Runs on every call, not only when CR has just been set.
        return CR;
    }

    /** TAB */
    public static final String TAB = "\t"; //$NON-NLS-1$








    /** The start marker of the PTF header. */
    public static final String BEGINHEADER = "<BEGINHEADER>"; //$NON-NLS-1$

    /** The application attribute of the PTF meta data. */
    public static final String PTF_ATTR_APPLICATION = "<APPLICATION"; //$NON-NLS-1$

    /** The version attribute of the PTF meta data. */
    public static final String PTF_ATTR_VERSION = "<VERSION"; //$NON-NLS-1$

    /** The meta-data attribute of the PTF data. */
    public static final String PTF_ATTR_META_DATA = "<META_DATA"; //$NON-NLS-1$

    /** The source-language attribute of the PTF meta data. */
    public static final String PTF_ATTR_SRC_LANG = "<SRC_LANG"; //$NON-NLS-1$

    /** The target-language attribute of the PTF meta data. */
    public static final String PTF_ATTR_TARGET_LANG = "<TARGET_LANG"; //$NON-NLS-1$

    /** The timestamp (in File header) attribute of the PTF meta data. */
    public static final String PTF_ATTR_TIMESTAMP = "<TIMESTAMP"; //$NON-NLS-1$

    /** The project name attribute of the PTF meta data. */
    public static final String PTF_ATTR_PROJECT_NAME = "<PROJECT_NAME"; //$NON-NLS-1$

    /** The total safe crc attribute of the PTF meta data. */
    public static final String PTF_ATTR_TOTAL_SAFE_CRC = "<TOTAL_SAFE_CRC"; //$NON-NLS-1$

}
