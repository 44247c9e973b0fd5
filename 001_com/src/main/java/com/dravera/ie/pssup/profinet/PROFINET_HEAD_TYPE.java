package com.dravera.ie.pssup.profinet;

/**
 * Keys of ProfinetConstants.PROFINET_HEAD_MODULES, one for each PROFINET head module kind.
 */
public enum PROFINET_HEAD_TYPE
{
	PROFINET_FS_HEAD_ARRAY_ID,		//used to indicate the standard PROFINET Fail-Safe Head
	PROFINET_FS_HEAD_HB_ARRAY_ID,	//used to indicate the PROFINET Fail-Safe Head for Half Byte Modules
	PROFINET_FS_o_HEAD_ARRAY_ID,	//used to indicate the PROFINET Fail-Safe o Head
	PROFINET_ST_HEAD_ARRAY_ID		//used to indicate the PROFINET Standard Head
}
