/*
 * Gives static access to one shared DiagnosticRegistry, which is created lazily and kept in
 * RegistryState, along with its enabled flag and header bytes. It also resets the scope,
 * responsibility and priority factories and then clears the registry's non-default instances.
 */
package com.dravera.ie.mpnoz.middleware.diagnostic;

import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;

import java.util.List;

public class DiagnosticRegistryAccess{
	
	public static void printBaseTypeInstances() {
		List<BaseType3> baseTypes = getRegistry().getBaseTypeList();
		for(BaseType3 b : baseTypes) {
			System.out.println("BASE_TYPE: " + b.getBaseTypeString());
			int n = b.getBaseDiagnosticTypeInstanceListCount();
			System.out.println("number of diagnostic instances is: " +n);
			for(int i=0; i<n; i++) {
				// Fetches the instance list again on each pass and prints how many times that
				// instance is referenced.
				System.out.println("instance: " + i +" has: " + b.getBaseDiagnosticTypeInstanceList().get(i).getNumberOfTimesInstanceIsReferenced());
			}
		}
	}
	
	/**
	 * The first call creates a DiagnosticRegistryImpl, and every later call returns that same
	 * object.
	 */
	public static DiagnosticRegistry getRegistry() {
		if (RegistryState.registry == null) {
			RegistryState.registry = new DiagnosticRegistryImpl();
		}
		return RegistryState.registry;
	}

	public static void setRegistryEnabled(boolean b) {
		RegistryState.registryEnabled = b;
	}

	public static boolean isRegistryEnabled() {
		return (RegistryState.registryEnabled);
	}

	public static byte[] getHeaderBytes() {
		return (RegistryState.header);
	}
	
	public static void resetAllFactories(){
		ScopeFactory.instance().reset();
		ResponsibilityFactory.instance().reset();
		PrioFactory.instance().reset();

		// Reads the field directly instead of calling getRegistry, so getRegistry must have been
		// called before this.
		RegistryState.registry.clearAllNonDefaultDiagnosticInstances();
	}
}
