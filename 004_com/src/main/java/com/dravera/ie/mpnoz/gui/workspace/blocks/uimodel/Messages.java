package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

/**
 * The resource keys of the texts that the semiconductor output UI model shows.
 */
final class Messages {

	static final String READ_ONLY = "READ_ONLY";

	static final String MPNOZResourceBundle_WIREBREAK_DET_WARN = "GRP_DUAL-POLE-FEATURE_WIRE_BREAK_DETECTION_OFF_WARNING";

	private Messages() {
	}
}
