package com.dravera.ie.pascal.descriptions;

import com.dravera.ie.pascal.library.service.ILibraryService;

/**
 * Bind and unbind are instance methods but write one static field, so the service bound last is
 * the one every caller of getLibraryService sees until unbind clears it.
 */
public class LibraryServiceConsumer {

	/**
	 * the bound library service, shared by all instances
	 */
	private static volatile ILibraryService libraryService;

	/**
	 * synchronized bind method, stores the given service in {@link #libraryService}
	 * 
	 * @param libraryService
	 *            the library service to bind
	 */
	public synchronized void bindLibraryService(ILibraryService libraryService) {
    LibraryServiceConsumer.libraryService = libraryService;
	}

	/**
	 * synchronized unbind method, clears {@link #libraryService}
	 * 
	 * @param libraryService
	 *            the library service to unbind
	 */
	public synchronized void unbindLibraryService(ILibraryService libraryService) {
		// Clears the field whatever service is passed, even if a different service was bound after
		// it.
		LibraryServiceConsumer.libraryService = null;
	}

	/**
	 * synchronized getter for static variable {@link #libraryService}.
	 * 
	 * @return the {@link #libraryService}
	 */
	public static synchronized ILibraryService getLibraryService() {
		return libraryService;
	}
}
