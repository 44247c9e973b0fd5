/*
 * EMF object pairing a byte hardware type with a string hardware version, both settable.
 */
package com.dravera.ie.mpnoz.model2;

import org.eclipse.emf.ecore.EObject;

public interface HardwareConfiguration extends EObject {
	byte getHardwareType();

	void setHardwareType(byte value);

	String getHardwareVersion();

	void setHardwareVersion(String value);
}
