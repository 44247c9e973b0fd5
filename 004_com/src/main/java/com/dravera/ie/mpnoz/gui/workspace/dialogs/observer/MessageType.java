package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer;

import org.eclipse.jface.dialogs.IMessageProvider;

/**
 * The kinds of status message of an observed attribute, the most severe first.
 */
public enum MessageType {
	ERROR(IMessageProvider.ERROR), WARNING(IMessageProvider.WARNING), INFO(IMessageProvider.INFORMATION);

	private final int id;

	private MessageType(int id) {
		this.id = id;
	}

	/** The message type of a JFace dialog's message area. */
	public int getID() {
		return id;
	}
}
