package com.dravera.ie.pascal.macros;

import com.dravera.ie.pascal.macros.impl.MacroFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * @see com.dravera.ie.pascal.macros.MacroPackage
 */
public interface MacroFactory extends EFactory {
	/**
	 * The singleton instance of the factory.
	 */
	MacroFactory eINSTANCE = MacroFactoryImpl.init();

	/**
	 * Returns a new object of class '<em>Root</em>'.
	 * @return a new object of class '<em>Root</em>'.
	 */
	MacroRoot createMacroRoot();

	/**
	 * Returns a new object of class '<em>Folder</em>'.
	 * @return a new object of class '<em>Folder</em>'.
	 */
	MacroFolder createMacroFolder();

	/**
	 * Returns a new object of class '<em>Macro</em>'.
	 * @return a new object of class '<em>Macro</em>'.
	 */
	MacroType createMacroType();

	/**
	 * Returns the package supported by this factory.
	 * @return the package supported by this factory.
	 */
	MacroPackage getMacroPackage();

} //MacroFactory
