package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Codes for the instruction-list dialect. eILInvalid is for internal use, not a selectable
 * dialect.
 */
public interface IILLang
{
	static final short eILInvalid	= 0;	//internal use

    static final short eILpilz	 	= 1;	//vendor-specific IL
	
	static final short eILiec 	 	= 2;	//IEC 61131-3
	
	static final short eILuser   	= 3;	//user define				
}
