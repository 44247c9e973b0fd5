/*
 * Keeps the one library service passed to the bind method in a static field, so other code can
 * fetch it through the static getter; it is null before binding and after unbinding.
 */
package com.dravera.ie.pascal.onlineupdate;

import com.dravera.ie.pascal.library.service.ILibraryService;

public class LibraryServiceConsumer {

	private static volatile ILibraryService libraryService;

	public synchronized void bindLibraryService(ILibraryService libService) {
		LibraryServiceConsumer.libraryService = libService;
	}

	public synchronized void unBindLibraryService(ILibraryService libService) {
		LibraryServiceConsumer.libraryService = null;
	}

	public synchronized static ILibraryService getLibraryService() {
		return libraryService;
	}

}
