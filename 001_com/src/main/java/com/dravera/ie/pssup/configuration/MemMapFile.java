package com.dravera.ie.pssup.configuration;

import com.dravera.ie.pssup.bridge.SafetyBusPSSuInterface;

/**
 * Wrapper class around dll which has been created to perform various functions required by the
 * java application.
 *
 * Description: This file contains the java wrapper that allows access to the native (external) methods
 * in the dll.
 */
public class MemMapFile {

	// define the constants found in winNT.h 

	public static final int   PAGE_READONLY  	= 0x02;
	/**
	 * These values must match the Windows API constants that the native library passes on.
	 */
	public static final int   PAGE_READWRITE  	= 0x04;
	public static final int	  PAGE_WRITECOPY  	= 0x08;
	public static final int	  FILE_MAP_COPY  	= 0x0001;
	public static final int	  FILE_MAP_WRITE  	= 0x0002;
	public static final int	  FILE_MAP_READ  	= 0x0004;


	static {
		// get the path for the dll
		String strPathToSBus = SafetyBusPSSuInterface.GetPathToSBus();
		// The path is used exactly as returned, so it has to end with a separator for the library
		// name to be joined correctly.
		strPathToSBus += "SafetyBusPSSuConfigBridge.dll";
		// load the dll
		System.load(strPathToSBus);
	}


	/**
	 *  MAP_FILE
	 */
	public static native int createFileMapping(int hFile, int flProtect, int dwMaximumSizeHigh, String name);


	/**
	 * Handles and addresses are passed as 32-bit ints, so the native side works with 32-bit values
	 * only.
	 */
	public static native int openFileMapping(int dwDesiredAccess, boolean bInherithandle, String lpname);
	public static native int mapViewOfFile(int hFileMappingObject, int dwDesiredAccess, int dwFileOffSetHigh,int dwFileOffSetLow, int numberOfBytes);

	/**
	 *  UNMAP_FILE
	 */
	public static native boolean unmapViewOfFile(int baseAddress); 

	/**
	 *  MEMORY
	 */
	public static native void writeToMem(int index, short[] payload);
	/**
	 * The index must come from an earlier mapping in the same native library.
	 */
	public static native String readFromMem(int index);
	public static native void WriteFSDataToMem(int nToIndex1, short[] payload);
	public static native int GetCrcForArray(short[] payload);

	/**
	 *  CLOSE HANDLE
	 */
	public static native boolean closeHandle(int handle);

	/**
	 *  BROADCAST FUNCTIONS
	 */
	public static native void BroadcastFSDataReady(int level);
	/**
	 * The crc is expected to come from GetCrcForArray for the same payload written with
	 * WriteFSDataToMem.
	 */
	public static native void BroadcastFSDataReadyWithCrc(int level,int crc);
	public static native void broadcast();

	/**
	 * MISC
	 */	
	public static native void JavaAppLaunched(int lParam);
	
	// comms DLL functions
	public static native void StoreModuleIDNameInCommsDLL(int id, String name);
	/**
	 * The module ID used here should be the same one given to StoreModuleIDNameInCommsDLL.
	 */
	public static native void StoreModuleInfoInCommsDLL(int moduleID, 
				String productFamily,
				boolean isFailsafe,
				boolean isOutput);

	public static native void SendModuleIDNameListToSbus();


}
