/*
 * Describes a selection by block ID, short type code such as HIGHLIGHT_BLOCK or
 * HIGHLIGHT_SYMBOLTABLE, line number and highlight color.
 */
package com.dravera.ie.iec.gui.editor;

import java.awt.Color;

public interface ISelectionParam {
	public final static short HIGHLIGHT_BLOCK        = 1;
	public final static short HIGHLIGHT_SYMBOLTABLE   = 2;
	
	short getBlockID();
	
	short getSelectionType();
	
	int getLineNumber();
	
	Color getHighlightColor();
}
