/*
 * The XML loader that MacroChecksumResource creates; it adds nothing to XMLLoadImpl.
 */
package com.dravera.ie.mpnoz.model.impl;

import org.eclipse.emf.ecore.xmi.XMLHelper;
import org.eclipse.emf.ecore.xmi.impl.XMLLoadImpl;

public class MacroXmlLoad extends XMLLoadImpl {

	public MacroXmlLoad(XMLHelper helper) {
		super(helper);
	}

}
