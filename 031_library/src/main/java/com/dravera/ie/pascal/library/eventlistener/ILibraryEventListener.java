/*
 * Callback through which an implementer is handed a LibraryEvent object.
 */
package com.dravera.ie.pascal.library.eventlistener;

public interface ILibraryEventListener {
	
	public void handleLibraryEvent(LibraryEvent event);

}
