package com.dravera.ie.pascal.componentlist.ui;

import com.dravera.ie.pascal.componentlist.ui.views.ComponentListLibraryEventHandler;
import com.dravera.ie.pascal.library.service.ILibraryService;

/**
 * Consumes the library service and saves it in a static variable. The methods
 * are thread safe and may be used by multiple threads.
 * 
 */
public class LibraryServiceConsumer {

	/**
	 * The library service component. Stored in a static variable.
	 */
	private static ILibraryService libraryService;

	/**
	 * Binds the library service to this consumer.
	 * 
	 * @param libraryService
	 */
	public synchronized void bindLibraryService(ILibraryService libraryService) {
		// Subscription happens before the field is set, so events can reach the handler before the
		// getter returns the new service.
		if (libraryService != null)
			libraryService.subscribeToLibraryEvents(ComponentListLibraryEventHandler.getEventHandler());
		LibraryServiceConsumer.libraryService = libraryService;
	}

	/**
	 * Removes the library service on service unbinding of this consumer.
	 * 
	 * @param libraryService
	 */
	public synchronized void unbindLibraryService(ILibraryService libraryService) {
		// The argument is ignored and the field is cleared unconditionally, and the event
		// subscription made in bind is left in place.
		LibraryServiceConsumer.libraryService = null;
	}

	/**
	 * Get the library service component.
	 * 
	 * @return The library service component.
	 */
	public synchronized static ILibraryService getLibraryService() {
		// Returns null before the first bind and after an unbind.
		return libraryService;
	}
}
