/*
 * Immutable carrier for one component list change. It pairs the affected object, passed in as
 * libraryObject, with the event type; both are fixed at construction.
 */
package com.dravera.ie.pascal.componentlist.eventlistener;

public class ComponentListEvent
{
	private Object componentListObject;
	private ComponentListEventType type;

	public ComponentListEvent(Object libraryObject, ComponentListEventType type)
	{
		this.componentListObject = libraryObject;
		this.type = type;
	}

	public Object getComponentObject()
	{
		return componentListObject;
	}

	public ComponentListEventType getType()
	{
		return type;
	}

}
