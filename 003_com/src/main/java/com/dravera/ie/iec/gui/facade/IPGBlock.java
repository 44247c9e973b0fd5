/*
 * Read-only view of a program block, typed as code or data.
 */
package com.dravera.ie.iec.gui.facade;

public interface IPGBlock
{
	int BLOCKTYPE_CODEBLOCK = 1;

	int BLOCKTYPE_DATABLOCK = 2;
	
	int getId();
	
	String getName();
	
	String getSymbol();

	boolean isReadOnly();

	int getType();
}
