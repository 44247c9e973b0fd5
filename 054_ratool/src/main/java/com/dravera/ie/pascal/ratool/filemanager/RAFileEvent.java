package com.dravera.ie.pascal.ratool.filemanager;

/**
 * An event of the RA file manager: what happened, with the object it concerns (the read project
 * or a CRC value) and the path of the RA file where one is known.
 */
public class RAFileEvent {

	private final Object eventObject;

	private final RAFileEventType type;

	private String filePath;

	public RAFileEvent(Object eventObject, RAFileEventType type) {
		this.eventObject = eventObject;
		this.type = type;
	}

	public Object getEventObject() {
		return eventObject;
	}

	public RAFileEventType getType() {
		return type;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
