package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

/**
 * The state a custom tool tip's view was built from: the text of the cookie it was made of.
 */
public final class ToolTipInvalidationCookie {

	private final String _text;

	private ToolTipInvalidationCookie(String text) {
		_text = text;
	}

	public static ToolTipInvalidationCookie create(ToolTipCookie cookie) {
		return new ToolTipInvalidationCookie(cookie.getText());
	}
}
