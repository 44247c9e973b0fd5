/*
 * Stores three boolean flags of a function model object (input, logic and output) in EObjectImpl's
 * dynamic settings instead of Java fields. Each getter and setter reaches its flag by passing both
 * the LibraryPackage feature ID and the feature object.
 */
package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.library.Function;
import com.dravera.ie.pascal.library.LibraryPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * The model object Function. Its features are stored by EObjectImpl's reflective settings and
 * addressed by the feature IDs of LibraryPackage.
 */
public class FunctionImpl extends EObjectImpl implements Function {
	protected FunctionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LibraryPackage.Literals.FUNCTION;
	}

	@Override
	protected int eStaticFeatureCount() {
		// Zero static features lets the LibraryPackage feature IDs serve directly as indexes into
		// the dynamic settings.
		return 0;
	}

	public boolean isInputFunction() {
		// The two true arguments ask for a resolved, core-type value, which is then unboxed from
		// Boolean.
		return (Boolean) eDynamicGet(LibraryPackage.FUNCTION__INPUT_FUNCTION, LibraryPackage.Literals.FUNCTION__INPUT_FUNCTION, true, true);
	}

	public void setInputFunction(boolean newValue) {
		// The primitive is boxed to Boolean before it is stored in the slot for this feature.
		eDynamicSet(LibraryPackage.FUNCTION__INPUT_FUNCTION, LibraryPackage.Literals.FUNCTION__INPUT_FUNCTION, newValue);
	}

	public boolean isLogicFunction() {
		return (Boolean) eDynamicGet(LibraryPackage.FUNCTION__LOGIC_FUNCTION, LibraryPackage.Literals.FUNCTION__LOGIC_FUNCTION, true, true);
	}

	public void setLogicFunction(boolean newValue) {
		eDynamicSet(LibraryPackage.FUNCTION__LOGIC_FUNCTION, LibraryPackage.Literals.FUNCTION__LOGIC_FUNCTION, newValue);
	}

	public boolean isOutputFunction() {
		return (Boolean) eDynamicGet(LibraryPackage.FUNCTION__OUTPUT_FUNCTION, LibraryPackage.Literals.FUNCTION__OUTPUT_FUNCTION, true, true);
	}

	public void setOutputFunction(boolean newValue) {
		eDynamicSet(LibraryPackage.FUNCTION__OUTPUT_FUNCTION, LibraryPackage.Literals.FUNCTION__OUTPUT_FUNCTION, newValue);
	}
}
