/*
 * Loads the native libraries for writing to and reading from the USB chip card reader, at most
 * once each per successful load, and reports whether each library is available.
 */
package com.dravera.ie.pssup.io.chipcard;

public class LoadDlls {
	
	private static boolean READ_DLL_LOADED = false;
	
	private static boolean WRITE_DLL_LOADED = false;
	
	/**
	 * @return boolean
	 */
	public static boolean loadWriteDll() {
		// The flag makes later calls skip loading once a load has succeeded; a failed load leaves
		// it false, so the next call tries again.
		if(!WRITE_DLL_LOADED) {
			try { 	
				System.out.println("PSSuWriteToUSB");
		 		System.loadLibrary("PSSuWriteToUSB"); 
				WRITE_DLL_LOADED = true; 
			}
			catch (UnsatisfiedLinkError e) {
				e.printStackTrace();//so we can see the underlying error
				WRITE_DLL_LOADED = false;
				return false;
			}
		}
		return true;
	}
	public static boolean loadReadDll() {
		// Same once-only pattern as the write library, but a load failure is not printed.
		if(!READ_DLL_LOADED) {
			try { System.loadLibrary("PSSuReadFromUSB"); READ_DLL_LOADED = true; }
			catch (UnsatisfiedLinkError e) {
				READ_DLL_LOADED = false;
				return false;
			}
		}
		return true;
	}
}
