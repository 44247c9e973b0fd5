package com.dravera.ie.pssup.xml;

/**
 * The <code>XMLConstants</code> class is responsible for storing
 * various constants relating to Castor.
 */
public final class XMLConstants {
	
	/**
	 * These are the XML encoding used by Castor
	 */ 
	public static final String ENCODING = "ISO-8859-1";

	/**
	 * This is the file extension for to create our saved document names as 
	 */
	public static final String DOC = ".xml";
	
	/**
	 * The XSL Transformer paths used during export 
	 */
	public interface Export{
		
		/**
		 * This is the path for the GSD style sheet
		 */
		public final static String XSL_GSD = Catalog.MOD_DIR + "/xsl/exportGSD.xsl";
		
		/**
		 * This is the path for the EDS style sheet
		 */
		public final static String XSL_EDS = Catalog.MOD_DIR + "/xsl/exportEDS.xsl";
		
		/**
		 * This is the path for the CAN Open style EDS
		 */
		public final static String XSL_CAN_OPEN_EDS = Catalog.MOD_DIR + "/xsl/exportCanOpenEDS.xsl";
		
		/**
		 * This is the path to generate the test GSD files
		 */
		public final static String GSD_OUTPUT = "C:\\Documents and Settings\\jdoe\\Desktop\\PILZ092f.gsd";
		
		/**
		 * This is the path to generate the EDS file
		 */
		public final static String EDS_OUTPUT = "C:\\Documents and Settings\\jdoe\\Desktop\\PSSu.eds";
		
		/**
		 * This is the path to generate the CAN Open EDS file
		 */
		public final static String CAN_OPEN_EDS_OUTPUT = "C:\\Documents and Settings\\jdoe\\Desktop\\PSSu.dcf";
	}
	
	/**
	 * Catalog XML file names
	 */
	public interface Catalog{
		
		/**
		 * This is the directory that our files will be stored in
		 */
		public final static String MOD_DIR = "modules";
		
		/**
		 * This is the XML file containing the project file for the Safety Configurator
		 */
		public final static String PROJECT = MOD_DIR + "/xml/project.xml";
		
		/**
		 * This is the XML file containing the Unit  specifications from the catalog
		 */
		public final static String UNIT = MOD_DIR + "/xml/unit.xml";

		/**
		 * This is the XML file containing the Process Image data  
		 */
		public final static String PROCESS_IMAGE = MOD_DIR + "/xml/process_image.xml";
		
		/**
		 * This is the criteria that the user will select
		 */
		public final static String CRITERIA = MOD_DIR + "/xml/criteria.xml";
		
		/**
		 * This is the result that will be generated after the user makes his/her selection 
		 */
		public final static String RESULT = MOD_DIR + "/xml/result.xml";
		
		/**
		 * This is the path for the validation style sheet
		 */
		public final static String XSL_VALIDATE = MOD_DIR + "/xsl/validate.xsl";
		
		/**
		 * This is the path for the process image style sheet
		 */
		public final static String XSL_PROCESS_IMAGE = MOD_DIR + "/xsl/process_image.xsl";
		
		/**
		 * This is the path for the generator
		 */
		public final static String XSL_GENERATOR = MOD_DIR + "/xsl/generator.xsl";
		
		/**
		 * This is the current version of the PSSuDocument that the Safety Configurator
		 * will be expecting.
		 */
		public final static String VERSION = "1.0.0";
		
		/**
		 * This is the directory that contains the Accessories XML files
		 */
		public final static String ACCESSORIES_DIR = MOD_DIR + "/accessories";
	}
}
