package com.dravera.ie.mpnoz.gui.dialogs.application;

/**
 * A login level of the login dialog's combo: its number and the text shown for it.
 */
class LoginElement {

	private final byte _level;

	private final String _displayText;

	LoginElement(byte level, String displayText) {
		_level = level;
		_displayText = displayText;
	}

	byte getLevel() {
		return _level;
	}

	String getDisplayText() {
		return _displayText;
	}
}
