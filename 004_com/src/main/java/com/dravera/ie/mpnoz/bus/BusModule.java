/*
 * Declares bus module version number 1 and its display string "1.0".
 */
package com.dravera.ie.mpnoz.bus;

public interface BusModule {

	/*
	 * Program Module identifier strings
	 */

	public static final byte BUS_MODULE_VERSION_1 = 1;
	public static final String STBusModule_Version_1_String = "1.0";

}
