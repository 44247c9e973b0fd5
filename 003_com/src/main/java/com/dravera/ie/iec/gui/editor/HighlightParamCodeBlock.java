/*
 * Code-block highlight that uses the application's text selection color and a frame name built
 * from the block ID. It passes false, so shouldStaySelected returns false.
 */
package com.dravera.ie.iec.gui.editor;

import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

public class HighlightParamCodeBlock extends HighlightParam {

	public HighlightParamCodeBlock(int line, short id) {
		super(line, PGApplicationDefaults.getSoleInstance().getTextSelectionColor(), id, PGFrameFactory.getSoleInstance().createCodeBlockTitle(id),HIGHLIGHT_CODEBLOCK,false);
	}

}
