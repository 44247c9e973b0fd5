/*
 * Byte version numbers and display strings for the two MBX module versions.
 */
package com.dravera.ie.mpnoz.core.fileformat2.mbx;

public interface MbxVersionConstants
{
	byte VERSION_1 = 0x01;
	byte VERSION_2 = 0x02;
	String MBXMODULE_V1_0_VERSION_STRING = "v1.0";
	String MBXMODULE_V1_1_VERSION_STRING = "v1.1";

}
