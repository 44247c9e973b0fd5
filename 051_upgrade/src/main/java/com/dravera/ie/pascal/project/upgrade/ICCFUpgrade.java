/*
 * Adds CCF keys to the inherited common keys and declares createCCF, which builds a CCFType from
 * one DOM element.
 */
package com.dravera.ie.pascal.project.upgrade;

import com.dravera.ie.pascal.project.CCFType;

import org.w3c.dom.Element;

/**
 * Tag constants for {@link com.dravera.ie.pascal.project.CCF} &
 * {@link com.dravera.ie.pascal.project.upgrade.impl.CCFUpgrade}
 * 
 *
 */
public interface ICCFUpgrade extends ICommonUpgrade{

	String CCF = "CCF";
	String SCORE = "cFFScore";
	/**
	 * The value is plural, unlike the inherited COMMENT key.
	 */
	String CCF_COMMENT="comments";
	
	
	

	CCFType createCCF(Element ccfElement);
}
