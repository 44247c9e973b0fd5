package com.dravera.ie.pascal.descriptions;

import com.dravera.ie.pascal.library.service.ILibraryService;

/**
 * Bind and unbind store into a static field, so every instance shares the one bound library
 * service.
 */
public class LibraryServiceConsumer {

	private static volatile ILibraryService libraryService;

	/**
	 * Bind a service.
	 * @param lib The service to bind.
	 */
	public synchronized void bindLibraryService(ILibraryService lib) {

		libraryService = lib;

	}

	/**
	 * Unbind a service.
	 * @param lib The service to unbind.
	 */
	public synchronized void unbindLibraryService(ILibraryService lib) {

		// Clears regardless of which service is passed, so unbinding any service leaves none
		// bound.
		libraryService = null;

	}

	/**
	 * Returns null while no service is bound; callers must check.
	 */
	public static synchronized ILibraryService getLibraryService() {
		return libraryService;
	}

}
