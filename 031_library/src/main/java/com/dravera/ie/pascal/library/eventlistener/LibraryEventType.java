/*
 * Seven event kinds; Import and Upgrade keep mixed case, so name() returns them as written.
 */
package com.dravera.ie.pascal.library.eventlistener;

public enum LibraryEventType {
	
	ADD, LIBRARY_LOADED, NO_LIBRARIES_LOADED, DELETE, Import, Upgrade, UPDATE

}
