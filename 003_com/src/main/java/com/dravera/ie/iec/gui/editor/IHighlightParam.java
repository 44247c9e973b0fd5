/*
 * Extends the common highlight parameter with a color, block ID, frame name and type code. The
 * type constants 1 to 6 are what getHighlightType returns, and the HighlightParam subclasses pass
 * CODEBLOCK, CODECOMPARISON or DATACOMPARISON.
 */
package com.dravera.ie.iec.gui.editor;

import java.awt.Color;

public interface IHighlightParam extends com.dravera.ie.iec.gui.common.IHighlightParam{

	public final static int HIGHLIGHT_CODEBLOCK        = 1;
	public final static int HIGHLIGHT_DATABLOCK        = 2;
	public final static int HIGHLIGHT_CODECOMPARISON   = 3;
	public final static int HIGHLIGHT_BLOCKEDITOR      = 4;
	public final static int HIGHLIGHT_DATACOMPARISON   = 5;
	public final static int HIGHLIGHT_SYMBOLTABLE      = 6;
	
	Color getColor();
	
	short getBlockID();
	
	String getFrameName();
	
	int getHighlightType();
	
	void setForeground(Color foreground);
	
	void setBackground(Color background);
	
	
}
