package com.dravera.ie.iec.gui.projectlanguage;

/**
 * Constant declarations used by the project language parser and the
 * PTF import and export transformations.
 *
 */
public class ProjectLanguageConstants {

	/** 
	 * version of the language file parser.
	 */
    public static String VERSION = "1.0";
	
	/** 
	 * Text for the Application Found in the PTF Meta data
	 */
    public static String APPLICATION = "PSS-WIN PRO";
    
	/** 
	 * String format to pair the application name with its version.
	 */
    public static String APPLICATION_AND_VER_FORMAT = "%1$s %2$s";  
    
	/**
	 * Pattern used to match the version part of APPLICATION_AND_VER_FORMAT.
	 */
    public static String APPLICATION_AND_VER_MATCH_FORMAT = "(\\d+)\\.(\\d+)\\.(\\d+)";

	/** Path of the XSLT file which is used to transform the ptf file from xml to ptf format. */
	public static final String XML_TO_PTF_FORMAT_XSLT_PATH = System.getProperty("user.dir") + "\\projectlanguage\\XML2PTFFormat.xsl";

	/** Path of the XSLT file which is used to transform the ptf file from ptf to xml format. */
	public static final String PTF_TO_XML_FORMAT_XSLT_PATH = System.getProperty("user.dir") + "\\projectlanguage\\PTF2XMLFormat.xsl";
	
	/** File name which will be looked up when transformations are being carried out */
	public static final String TRANSLATION_FILE = "\\translation.xml";
	
	/** TMP FILE name used for caching of parser processed data */
	public static final String TEMP_LOOKUP_XML_FILE = "\\temp.xml";
	
	/** Maximum number of project languages. */
    public static final int MAX_LANGUAGES = 10;
    	
     /** file format for the project language files. */
     public static final String PROJECT_LANGUAGE_PTF_FILE_FORMAT = "PTF";

	 /** base name of the folder into which project languages shall be contained. */
     public static final String PROJECT_LANGUAGE_TRANSLATIONS = "Translations";

     /**
      * Used as an abbreviation of the main name for project language list translation working lists.
      */
     public static final String PROJECT_LANGUAGE_LIST_TRANSLATION_ABBREV="ListTrans"; 
     
    /** Meta file extension for project language meta files */
    public static final String META_FILE_EXT = ".meta";

	/** File extension for project language PTF files */
	public static final String PTF_FILE_EXT = ".ptf";
	
	/** manual debug field that can be set if miss-behaviour in the parser is suspected */
	 public static boolean _debug = false;

	 /**
	  * Parameter ids for the PTF import transformation.
	  */
	 public static final String IMPORT_TRANSFORMER_PARAM_ID_EXPORT_DATE = "export_date";
	  /**
	   * Parameter names handed to the import XSLT; each value must match a parameter name declared
	   * in the stylesheet.
	   */
	  public static final String IMPORT_TRANSFORMER_PARAM_ID_EXPORT_TIME = "export_time";
	 public static final String IMPORT_TRANSFORMER_PARAM_ID_REF_LANG  = "reference_language";
	 public static final String IMPORT_TRANSFORMER_PARAM_ID_REF_LANG_CODE  = "reference_language_code";
	 public static final String IMPORT_TRANSFORMER_PARAM_ID_TARGET_LANG = "target_language";
	 public static final String IMPORT_TRANSFORMER_PARAM_ID_TARGET_LANG_ISO = "target_language_iso";
	 public static final String IMPORT_TRANSFORMER_PARAM_ID_TAGET_LOCALE_ID = "target_locale_id";
	 public static final String IMPORT_TRANSFORMER_PARAM_ID_PROJ_NAME = "project_name";
	 public static final String IMPORT_TRANSFORMER_PARAM_ID_SOURCE_LOOKUP_FILE = "sourceLookupFile";

//PTF exporting
		 /**
		  *  These definition are key/value pairs for XSLT parameter for
		  *  starting XSLT transformation for PTF exports
		  */
		 public static final String EXPORT_TRANSFORMER_PARAM_ID_APP  					= "application";
		 /**
		  * Names of the export XSLT parameters; renaming one here also requires the same change in
		  * the stylesheet.
		  */
		 public static final String EXPORT_TRANSFORMER_PARAM_ID_VERSION  				= "version";
		 public static final String EXPORT_TRANSFORMER_PARAM_ID_REF_LANG 				= "refLang";
		 public static final String EXPORT_TRANSFORMER_PARAM_ID_TARGET_LANG 			= "targetLang";
		 public static final String EXPORT_TRANSFORMER_PARAM_ID_TIME_STAMP  			= "timeStamp";
		 public static final String EXPORT_TRANSFORMER_PARAM_ID_PROJ_NAME  			= "projectName";
		 public static final String EXPORT_TRANSFORMER_PARAM_ID_META_DATA  			= "metaData";
		 
		 //for PTF Generator
		 public static final String META_ELEMENT_TAG_REF_LOCALE                         = "ref-locale";
		 /**
		  * Element names written into the PTF meta data; changing one changes the file format that
		  * is read back.
		  */
		 public static final String META_ELEMENT_TAG_TARGET_LOCALE                      = "target-locale";
		 public static final String META_ELEMENT_TAG_PSS_APP            				= "pss-app";
		 public static final String META_ELEMENT_TAG_PROJ_NAME                          = "project-name";

		 
//META FILE meta data initiator pair
		 /** KEY for storing this meta data in meta files **/
		 public static final String META_FINISHED_PARSED                                = "Successfully Finished Parse";


}//eof..
