package com.dravera.ie.mpnoz.middleware.diagnostic;

/**
 * Factory Class for Diagnostic Registries
 *
 */
public class DiagnosticRegistryFactory {

	/**
	 * Delegates to the static reset, which affects the base types shared by every registry.
	 */
	public static void resetAllInstanceIds() {
		DiagnosticRegistryImpl.resetAllInstanceIds();
	}
	
	/**
	 * Static method for creation of new diagnostic registrar.
	 * 
	 * @return Reference to newly created diagnostic registrar.
	 */
	public static DiagnosticRegistry newRegistry() {
		// Each new registry still shares the one static list of base types.
		return new DiagnosticRegistryImpl();
	}
}
