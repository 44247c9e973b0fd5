/*
 * Maps "v1.0" to version 1 and any other string to -1, and returns the V1 singleton whatever
 * version is requested.
 */
package com.dravera.ie.mpnoz.pitreader;

public class PitReaderModuleRegistry {

	private static PitReaderModule module=PitReaderModuleV1.getInstance();
	
	public static int parseVersion(String s){
		if(s.equals(PitReaderModule.PIT_MODE_READER_MODULE_VERSION_1_STRING)){
			return PitReaderModule.PIT_MODE_READER_MODULE_VERSION_1;
		}

		
		//not found
		return -1;
	}
	public static PitReaderModule getModule(int version){
		
		
		
		return module;
	}
}
