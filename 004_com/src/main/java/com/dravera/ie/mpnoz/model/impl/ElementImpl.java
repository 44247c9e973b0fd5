/*
 * Implements the VirtualIo model interface as a plain EMF object with no fields of its own; its
 * only behaviour is naming its metaclass.
 */
package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.model2.MacroPackageFields;
import com.dravera.ie.mpnoz.model2.VirtualIo;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Element</b></em>'.
 */
public class ElementImpl extends EObjectImpl implements VirtualIo {
	protected ElementImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// EMF uses this metaclass as the object's default EClass for reflective access.
		return MacroPackageFields.iVirtualIOClass;
	}

} //ElementImpl
