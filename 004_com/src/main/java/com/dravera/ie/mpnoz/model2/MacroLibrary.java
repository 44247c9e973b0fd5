package com.dravera.ie.mpnoz.model2;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A library of macros
 *
 */

public interface MacroLibrary extends EObject {
	/**
	 * @return string representation of the file version
	 */
	String getXmlFileVersion();

	/**
	 * @param value
	 *            the new version
	 */
	void setXmlFileVersion(String value);

	/**
	 * @return a collection of macros
	 */
	EList<MacroData> getMacros();
}
