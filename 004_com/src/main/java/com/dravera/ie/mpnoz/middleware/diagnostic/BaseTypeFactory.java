/*
 * Returns the registry's base type with this name, or builds a new BaseType2 when no name matches.
 */
package com.dravera.ie.mpnoz.middleware.diagnostic;

public class BaseTypeFactory {

	public static BaseType3 getOrCreateBaseType(String baseTypeString) {
		BaseType3 bT = DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(baseTypeString);
		if (bT == null) {
			bT = new BaseType2(baseTypeString);
		}
		return bT;
	}
}
