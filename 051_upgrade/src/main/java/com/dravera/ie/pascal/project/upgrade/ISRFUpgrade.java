/*
 * Holds the SRF keys over the common ones and declares getSRCF, which builds an SRFType from one
 * DOM element.
 */
package com.dravera.ie.pascal.project.upgrade;

import com.dravera.ie.pascal.project.SRFType;

import org.w3c.dom.Element;

/**
 * Tag constants for {@link com.dravera.ie.pascal.project.SRFType} &
 * {@link com.dravera.ie.pascal.project.upgrade.impl.SRFUpgrade}
 * 
 *
 */
public interface ISRFUpgrade extends ICommonUpgrade {

	String SRF="sRF";
	String COMMENTS="comments";
	String LOG="log";
	
	String NAME_SRCF="name";

	String SILCL_SRCF="silCL";
	String PL_SRCF="PL";
	String PFHD_SRCF="srfPFH";
	/**
	 * There are two separate target keys, srfTarget and target, and each matches only its own
	 * spelling.
	 */
	String TARGET_V100="srfTarget";
	String TARGET_V110="target";
	

	SRFType getSRCF(Element srcfElement);
}
