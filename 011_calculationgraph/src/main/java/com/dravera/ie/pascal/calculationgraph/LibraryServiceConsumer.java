/*
 * Keeps the bound library service in a static field: bind stores it, unbind clears it, and the
 * static getter returns it, or null while unbound.
 */
package com.dravera.ie.pascal.calculationgraph;

import com.dravera.ie.pascal.library.service.ILibraryService;

/**
 * Class from service consumer for Library service (ILibraryService)
 * 
 */
public class LibraryServiceConsumer {
	private static ILibraryService libraryService;

	public synchronized void bindLibraryService(ILibraryService libraryService) {
		LibraryServiceConsumer.libraryService = libraryService;
	}

	public synchronized void unbindLibraryService(
			ILibraryService libraryService) {
		LibraryServiceConsumer.libraryService = null;
	}

	public static synchronized ILibraryService getLibraryService() {
		return libraryService;
	}
}
