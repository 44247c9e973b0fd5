package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer;

/**
 * The kinds of status message of an observed attribute, the most severe first.
 */
public enum MessageType {
	ERROR, WARNING, INFO
}
