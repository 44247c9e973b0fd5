/*
 * Static holder for the shared registry, its enabled flag and the header bytes.
 */
package com.dravera.ie.mpnoz.middleware.diagnostic;

public class RegistryState {

	public static byte[] header = { 'P', 'V', 'I', 'S', 0, 0 };
	static DiagnosticRegistry registry = null;

	static boolean registryEnabled = true;

}
