/*
 * Provides a non-pasteable element whose single base type is found by looking up, in the
 * diagnostic registry, the first type name listed for DP_DIAGNOSTIC_ELEMENT1.
 */
package com.dravera.ie.mpnoz.monitoring;

import com.dravera.ie.mpnoz.blocks.DiagnosticType;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;

public class DiagnosticElement1 extends AbstractBlockElement {
	private static final long serialVersionUID = -1467195733760942626L;
	/**
	 * Read once at class initialisation; get(0) requires the type list to hold at least one entry.
	 */
	private static final String DIAGNOSTIC_TYPE = 
			DiagnosticType.DP_DIAGNOSTIC_ELEMENT1.getDiagnosticTypes().get(0);
	
	/**
	 * @return Array of base types which shall be used in this block.
	 */
	@Override
	public BaseType3[] getPhysicalBaseTypes() {
		// A new one-element array is built on every call, and the lookup runs again on the
		// registry returned at that moment.
		return new BaseType3[]{DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(DIAGNOSTIC_TYPE)};
	}
}
