package com.dravera.ie.mpnoz.relayoutput;

/**
 * Returns the single V1 relay output module regardless of the version requested.
 */
public class RelayOutput2ModuleRegistry {

	private static RelayOutput2Module module=RelayOutput2ModuleV1.getInstance();
	
	public static RelayOutput2Module getModule(int version){
		return module;
	}
}
