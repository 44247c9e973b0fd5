package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

/**
 * The state of a block that its custom tool tip shows: the block's tool tip text, taken again
 * each time the cookie is initialised.
 */
public class ToolTipCookie {

	private final GUIBlock _block;

	private String _text;

	public ToolTipCookie(GUIBlock block) {
		_block = block;
	}

	public void initCookie() {
		_text = _block.getToolTipText();
	}

	String getText() {
		return _text;
	}
}
