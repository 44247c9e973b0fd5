/*
 * Constants grouped in an interface, so each field is implicitly public, static and final. They
 * supply default field values, a version and standards label, numeric limits and category codes.
 */
package com.dravera.ie.pascal.library.exports.sistema;

public interface ISistemaConstants {


	final String DET_DIRECT = "detDirect";
	final String SSM_VERSION = "1.1.2";
	final String NORMVERSION = "ISO 13849-1:2006, ISO 13849-2:2003";
	final String CATDOCUMENTATION_DEFAULT = "";
	final String CATSTANDARD_DEFAULT = "";
	final String CATSTANDARDFILE_DEFAULT = "";
	final int CCFSCORE_DEFAULT = 0;
	/**
	 * The detection defaults reuse DET_DIRECT, so changing it changes all of them.
	 */
	final String CCFSCOREDET_DEFAULT = DET_DIRECT;
	final String DCAVGDET_DEFAULT = DET_DIRECT;
	final String DCAVGDOCUMENTATION_DEFAULT = "";
	final String DOCUMENT_DEFAULT = "";
	final String DOCUMENTATION_DEFAULT = "";
	/**
	 * This holds the same -2 as VALUE_NOT_SET but is declared separately, so editing one does not
	 * change the other.
	 */
	final int MTTF_DEFAULT = -2;
	final String MTTFDEF_DEFAULT = DET_DIRECT;
	final String PARTNO_DEFAULT = "";
	final String PLDET_DEFAULT = DET_DIRECT;
	final String PLDOCUMENTATON = "";
	final String TECHNOLOGY_DEFAULT = "tecOther";
	final double MAX_DC_MAX = 0.99;
	final double DEFAULT_DC_MAX = 0.00;
	final int VALUE_NOT_SET = -2;
	final double SISTEMA_MIN_MMTF = 3.0;
	
	/**
	 * Category codes are Strings, so compare them with equals.
	 */
	public static final String CAT_0 = "0";
	public static final String CAT_B = "B";
	public static final String CAT_1 = "1";
	public static final String CAT_2 = "2";
	public static final String CAT_3 = "3";
	public static final String CAT_4 = "4";
	
}
