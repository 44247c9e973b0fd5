package com.dravera.ie.pascal.project.events;

/**
 * The enumeration of the types a ProjectEvent can have.
 */
public enum ProjectEventType {
	/**
	 * These constants carry no data, so an event's type says nothing about the event object.
	 */
	Create,
	Update,
	Save,
	PropertyChanged, 
	Close,
	Delete, 
	ProjectLoad
}
