package com.dravera.ie.pascal.project.constants;

/**
 * Interface that declares layout constants used by the editor and reports.
 * 
 */
public interface PAScalLayoutConstants {

	/** The left margin of Overview page in PAScal.java */
	public static final int LEFT_MARGIN = 10;
	
	/** The top margin of Overview page in PAScal.java */
	public static final int TOP_MARGIN = 70;
	
	/** Top white space introduced in editor */
	public static final int MIN_WHITESPACE_TOP = 10;
	
	/** Space between the editor table and base image */
	public static final int REPORT_TOP_MARGIN = 0;
	
}
