package com.dravera.ie.mpnoz.model.emf.impl;

import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

/**
 * XML resource that holds one macro's data, used to save and load a closed macro block's copy
 * data in memory.
 */
public class MacroDataResource extends XMLResourceImpl {

	public MacroDataResource() {
		super();
	}
}
