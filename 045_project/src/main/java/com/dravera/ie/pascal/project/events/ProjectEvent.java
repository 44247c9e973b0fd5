package com.dravera.ie.pascal.project.events;

/**
 * This class describes a ProjectEvent:
 * the object the event refers to and the type of the event.
 */
public class ProjectEvent {

	/**
	 * The constructor and setter store this object as given, so it may be null.
	 */
	private Object eventObject;
	private ProjectEventType type;
	
	public ProjectEvent(Object eventObject, ProjectEventType type) {
		this.eventObject = eventObject;
		this.type = type;
	}
	
	public Object getEventObject() {
		return eventObject;
	}
	/**
	 * The event has no checks, so a listener can change or clear both fields after dispatch.
	 */
	public void setEventObject(Object eventObject) {
		this.eventObject = eventObject;
	}
	public ProjectEventType getType() {
		return type;
	}
	public void setType(ProjectEventType type) {
		this.type = type;
	}
	
}
