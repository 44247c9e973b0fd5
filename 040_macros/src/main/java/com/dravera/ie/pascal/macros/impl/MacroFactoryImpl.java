/*
 * Creates the three model object kinds, root, folder and macro, either through the typed create
 * methods or through the generic create(EClass), which dispatches on the classifier ids defined in
 * MacroPackage. The shared instance comes from init, which prefers a factory already registered
 * for the package namespace URI.
 */
package com.dravera.ie.pascal.macros.impl;

import com.dravera.ie.pascal.macros.MacroFactory;
import com.dravera.ie.pascal.macros.MacroFolder;
import com.dravera.ie.pascal.macros.MacroPackage;
import com.dravera.ie.pascal.macros.MacroRoot;
import com.dravera.ie.pascal.macros.MacroType;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class MacroFactoryImpl extends EFactoryImpl implements MacroFactory {
	/**
	 * Looks up the factory registered under the package namespace URI; if none is registered, or
	 * the lookup or cast throws (the exception is logged through EcorePlugin), a fresh
	 * MacroFactoryImpl is returned instead.
	 */
	public static MacroFactory init() {
		try {
			MacroFactory theMacroFactory = (MacroFactory)EPackage.Registry.INSTANCE.getEFactory("www.dravera.com/pascal/v1.6.0/macro.xsd"); 
			if (theMacroFactory != null) {
				return theMacroFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new MacroFactoryImpl();
	}

	public MacroFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		// Classifier ids 0, 1 and 2 map to root, folder and macro; for example the folder EClass
		// has id 1 and yields createMacroFolder, while any other id raises
		// IllegalArgumentException naming the class.
		switch (eClass.getClassifierID()) {
			case MacroPackage.MACRO_ROOT: return createMacroRoot();
			case MacroPackage.MACRO_FOLDER: return createMacroFolder();
			case MacroPackage.MACRO_TYPE: return createMacroType();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public MacroRoot createMacroRoot() {
		MacroRootImpl macroRoot = new MacroRootImpl();
		return macroRoot;
	}

	@Override
	public MacroFolder createMacroFolder() {
		MacroFolderImpl macroFolder = new MacroFolderImpl();
		return macroFolder;
	}

	@Override
	public MacroType createMacroType() {
		MacroTypeImpl macroType = new MacroTypeImpl();
		return macroType;
	}

	@Override
	public MacroPackage getMacroPackage() {
		return (MacroPackage)getEPackage();
	}

	/**
	 * @deprecated
	 */
	@Deprecated
	public static MacroPackage getPackage() {
		return MacroPackage.eINSTANCE;
	}

} //MacroFactoryImpl
