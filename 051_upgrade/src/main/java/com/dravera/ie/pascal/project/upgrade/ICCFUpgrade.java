package com.dravera.ie.pascal.project.upgrade;

/**
 * Tag constants for {@link com.dravera.ie.pascal.project.CCF} &
 * {@link com.dravera.ie.pascal.project.upgrade.impl.CCFUpgrade}
 * 
 *
 */
public interface ICCFUpgrade extends ICommonUpgrade{

	/**
	 * The CCF tag is upper case, while the score tag starts with "cFF"; both must match the file
	 * as written.
	 */
	String CCF = "CCF";
	String SCORE = "cFFScore";
	String CCF_COMMENT="comments";
	
	
	
}
