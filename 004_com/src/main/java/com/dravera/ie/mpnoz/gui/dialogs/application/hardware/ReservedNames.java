package com.dravera.ie.mpnoz.gui.dialogs.application.hardware;

/**
 * Equipment IDs that a feature of a newer base module version reserves: from that version on, no
 * module may take the name. The first commit names no such ID, so the list is empty.
 */
enum ReservedNames {
	;

	private final String _text;
	private final int _reservedFromVersion;
	private final String _feature;

	ReservedNames(String text, int reservedFromVersion, String feature) {
		_text = text;
		_reservedFromVersion = reservedFromVersion;
		_feature = feature;
	}

	String getText() {
		return _text;
	}

	int getReservedFromVersion() {
		return _reservedFromVersion;
	}

	String getFeature() {
		return _feature;
	}
}
