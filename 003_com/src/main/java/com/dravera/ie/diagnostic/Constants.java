package com.dravera.ie.diagnostic;

/**
 * Constants class defines List of all constants used in the project  
 * 
 *
 */
public class Constants {

	/**
	 * Predefined constants for internal use only
	 * 
	 *
	 */
	protected interface XMLFileNames{
		
		/**
		 * The paths in this interface follow one rule. Values with a leading slash are appended to
		 * the project path, which `Diagnostics.setProjectPath` stores without a trailing slash.
		 * Values without a leading slash are opened as given, so they resolve against the working
		 * directory. `USER_FILES_COUNT` and `PROJECT_FILES_COUNT` must equal the lengths of
		 * `USER_FILES` (5) and `PROJECT_FILES` (4). If a file is added to either array, its count
		 * must change with it.
		 */
		public static final String MBS_VERSION = "pmimicro/diagnostics/pvis/exported/ProjectDiagVersion.xml";
		
		/**
		 * Default file to be converted into mapping.xml during rebuilding system_mapping.xml
		 */
		public static final String PROJECT_DIAG_VERSION = "pmimicro/diagnostics/pvis/ProjectDiagVersion.xml";
		/**
		 * Number of files required for creating system_mapping.xml
		 */
		public static final int USER_FILES_COUNT = 5;
		
		/**
		 * Number of files required for creating mapping.xml
		 */
		public static final int PROJECT_FILES_COUNT = 4;
		
		/**
		 * List of files required for creating system_mapping.xml
		 */
		public static final String[] USER_FILES = { "UserPssTypes.xml", "UserPssTypesText.xml", "UserPssErrorText.xml", "UserPssActionText.xml", "UserPssActionPacks.xml" };
		
		/**
		 * List o fiels required for creating mapping.xml
		 */
		public static final String[] PROJECT_FILES = { "PssItems.xml", "PssItemsDeviceText.xml", "PssItemsLocationText.xml", "PssItemsLocationDescriptionText.xml" };
		
		/**
		 * List of text files
		 */
		public static final String[] TEXT_FILES = {"UserPssTypesText.xml","UserPssErrorText.xml","UserPssActionText.xml","PssItemsDeviceText.xml","PssItemsLocationText.xml","PilzPssMbsTypesText.xml","PilzPssMbsErrorText.xml","PilzPssMbsActionText.xml","PilzPssRangeText.xml","PilzPssPriorityText.xml","PilzPssResponsibilityText.xml"};
		
		/**
		 * Default destination path for Integrity file
		 */
		public static final String INTEGRITY_FILE ="/pmimicro/diagnostics/pvis/IntegrityInfo.xml";
		
		/**
		 * Default destination path for Language list file 
		 */
		public static final String LANGUAGE_FILE ="/pmimicro/diagnostics/pvis/DiagnosticLanguages.xml";
	}
	
	/**
	 * 
	 * Contains constants used in Diagnostic class for internal use only.
	 */
	protected interface Diagnostic{
		
		/**
		 * Default destination path for Hardware item file
		 */
		public static final String HARDWARE_ITEMS = "/pmimicro/diagnostics/tool/hardwareitems.xml";
		
		/**
		 * Id tag used for for MBS items in mapping.xml and local.xml
		 */
		public static final String MBS_ID_TAG = "MTT";
		
		/**
		 * Id tag used for for User defined items in mapping.xml and local.xml
		 */
		public static final String USER_ID_TAG = "UTT";
	}
	
	/**
	 * Contains list of all xsl tranformer files used in this project
	 */
	protected interface Translator{
		
		/**
		 * Text.xsl 
		 */
		public static final String TEXT = "pmimicro/diagnostics/util/pvis/Text.xsl";
		
		/**
		 * TransformerText.xsl 
		 */
		public static final String TEXT_TRANS = "pmimicro/diagnostics/util/pvis/TransformerText.xsl";
		
		/**
		 * ToolTransformer.xsl
		 */
		public static final String TOOL = "pmimicro/diagnostics/util/tool/ToolTransformer.xsl";
		
		/**
		 * Transformer.xsl
		 */
		public static final String PVIS = "pmimicro/diagnostics/util/pvis/Transformer.xsl";
		
		/**
		 * TransformerItems.xsl
		 */
		public static final String PVIS_ITEMS = "pmimicro/diagnostics/util/pvis/TransformerItems.xsl";
		
		/**
		 * TransformerMbs.xsl
		 */
		public static final String PVIS_MBS = "pmimicro/diagnostics/util/pvis/TransformerMbs.xsl";
		
		/**
		 * TransformerUser.xsl
		 */
		public static final String PVIS_USER = "pmimicro/diagnostics/util/pvis/TransformerUser.xsl";
		
		/**
		 * MergeTransformer.xsl
		 */
		public static final String MERGE = "pmimicro/diagnostics/util/pvis/MergeTransformer.xsl";
		
		/**
		 * sysTextTransformer.xsl
		 */
		public static final String SYS_TEXT = "pmimicro/diagnostics/util/pvis/sysTextTransformer.xsl";
		
		/**
		 * AppendTransformer.xsl
		 */
		public static final String APPEND = "pmimicro/diagnostics/util/tool/AppendTransformer.xsl";
		
		/**
		 * startTool.xml
		 */
		public static final String START_TOOL = "pmimicro/diagnostics/util/tool/startTool.xml";
		
		/**
		 * TextAtt.xml
		 */
		public static final String TEXT_ATT_FILE = "pmimicro/diagnostics/util/pvis/TextAtt.xml";
	}
	
	/**
	 * Constants used by Tool 
	 */
	public interface Tool{
		
			/**
			 * Location of the mapping file in the Simatic project
			 */
			public static final String DEST_DIR = "/pmimicro/diagnostics/tool/";
			
			/**
			 * Default location of the mapping file in the Simatic project
			 */
			public static final String MAPPING = "/pmimicro/diagnostics/tool/mapping.xml";
			
			/**
			 * Default location of the Local System mapping file in the Simatic project
			 * this file contains items imported from system_mapping.xml for changing IDs for use in the Toll.
			 */
			public static final String LOCAL_SYS_MAPPING = "/pmimicro/diagnostics/tool/system_mapping.xml";
			
			/**
			 * Default location of the Local file in the Simatic project
			 * this file contains items imported from user defined xml files for changing IDs for use in the Toll.
			 */
			public static final String LOCAL = "/pmimicro/diagnostics/tool/local.xml";
			
			/**
			 * Default location of the Imported file in the Simatic project
			 * this file contains items imported from system_mapping.xml and local.xml
			 */
			public static final String IMPORTED = "/pmimicro/diagnostics/tool/imported.xml";
			
			/**
			 * Default location of the Merge_mapping file in the Simatic project
			 * this file contains merged items for the IDs which are common in system_mapping and Imported.xml
			 */
			public static final String MERGE_MAPPING = "/pmimicro/diagnostics/tool/merge_mapping.xml";
			
			/**
			 * Default location of Language mapping file in the Simatic project
			 * this file contains language created in Tool
			 */
			public static final String LANGUAGE_MAPPING = "/pmimicro/diagnostics/tool/languageMapping.xml";
	}
	
	/**
	 * Constants used by Pvis 
	 */
	public interface Pvis{
		/**
		 * Location of the pvis directory
		 */
		public static final String PVIS_DIR = "/pmimicro/diagnostics/pvis/";
		
		/**
		 * Location of temp directory in pmimicro for storing temp files
		 */
		public static final String TEMP_DIR = "/pmimicro/diagnostics/pvis/temp/";
		
		/**
		 * Default location of the exported folder under pvis
		 */
		public static final String EXP_SYS_DIR = "pmimicro/diagnostics/pvis/exported/";
		
		/**
		 * Default location of system_mapping pvis file 
		 */
		public static final String SYS_MAPPING = "pmimicro/diagnostics/pvis/exported/system_mapping.xml";
		
		/**
		 * startPvis.xml file in the Simatic project
		 */	
		public static final String START_PVIS = "/pmimicro/diagnostics/tool/startPvis.xml";
		
		/**
		 * startText.xml file in the Simatic project
		 */	
		public static final String START_TEXT = "/pmimicro/diagnostics/tool/startText.xml";	
	}
	
	/**
	 * contains parameters used in XSLTransformations for internal use only
	 */
	protected interface XSLTParameters{
		
		/**
		 * parameter name "projectPath"
		 */
		static String PROJECT_PATH="projectPath";
		
		/**
		 * parameter name "projectId"
		 */
		static String PROJECT_ID = "projectId";
		
		/**
		 * parameter name "fileVersion"
		 */
		static String FILE_VERSION = "fileVersion";
		
		/**
		 * parameter name "exportVersion"
		 */
		static String EXPORT_VERSION = "exportVersion";
		
		/**
		 * parameter name "pilzLanguage"
		 */
		static String PILZ_LANGUAGE = "pilzLanguage";
		
		/**
		 * parameter name "userLanguage1"
		 */
		static String USER_LANGUAGE_1 = "userLanguage1";
		
		/**
		 * parameter name "userLanguage2"
		 */
		static String USER_LANGUAGE_2 = "userLanguage2";
		
		/**
		 * parameter name "pilzTag1"
		 */
		static String PILZ_TAG1 = "pilzTag1";
		
		/**
		 * parameter name "pilzTag2"
		 */
		static String PILZ_TAG2 = "pilzTag2"; 
		
		/**
		 * parameter name "userTag1"
		 */
		static String USER_TAG1 = "userTag1";
		
		/**
		 * parameter name "userTag2"
		 */
		static String USER_TAG2 = "userTag2";
		
		/**
		 * parameter name "language"
		 */
		static String LANGUAGE = "language";
		
		/**
		 * parameter name "secondLanguage"
		 */
		static String SECOND_LANGUAGE = "secondLanguage";
		
		/**
		 * parameter name "language"
		 */
		static String exp = "language";
		
		/**
		 * parameter name "xmlSource"
		 */
		static String XML_SOURCE = "xmlSource";
		
		/**
		 * parameter name "importedXML"
		 */
		static String IMPORTED_XML = "importedXML";
		
		/**
		 * parameter name "userXML"
		 */
		static String USER_XML = "userXML";
		
		/**
		 * parameter name "applicationLocale"
		 */
		static String APP_LOCALE = "applicationLocale";
		
		/**
		 * parameter name "exportedXML"
		 */
		static String EXPORTED_XML = "exportedXML";
		
		/**
		 * parameter name "systemOnly"
		 */
		static String MBS_ONLY = "systemOnly";
		
		/**
		 * parameter name "pvisPath"
		 */
		static String PVIS_PATH = "pvisPath";
		
		/**
		 * parameter name "hardwarePath"
		 */
		static String HARDWARE_PATH = "hardwarePath";
		
		/**
		 * parameter name "textAttSource"
		 */
		static String ATT_SOURCE = "textAttSource";
				
		/**
		 * version number of the mapping file
		 */
		static String MAPPING_FILE_VERSION = "1.0";
		
		/**
		 * parameter name "mappingFile"
		 */
		static String MAPPING_FILE = "mappingFile";
				
		
	}
}
