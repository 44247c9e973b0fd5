package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer;

/**
 * A message that a rule gives about an observed attribute. Messages order by their type, the most
 * severe first, then by priority, the lowest number first.
 */
public class StatusMessage implements Comparable<StatusMessage> {

	private MessageType type;

	private String message;

	private int priority;

	public StatusMessage(MessageType type, String message, int priority) {
		this.type = type;
		this.message = message;
		this.priority = priority;
	}

	public MessageType getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}

	public int getPriority() {
		return priority;
	}

	@Override
	public int compareTo(StatusMessage other) {
		int byType = type.compareTo(other.type);
		return byType != 0 ? byType : Integer.compare(priority, other.priority);
	}

	public void dispose() {
		message = null;
		type = null;
	}
}
