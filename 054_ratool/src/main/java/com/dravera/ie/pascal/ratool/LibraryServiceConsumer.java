package com.dravera.ie.pascal.ratool;

import com.dravera.ie.pascal.library.service.ILibraryService;

/**
 * This is an instance class to hold the reference of library service. This is
 * statically referenced and can be accessed from anywhere using
 * getLibraryService method.
 * 
 */
public class LibraryServiceConsumer {

	/**
	 * libraryService is kept static so that it is available globally any where
	 * across the platform.
	 */
	private static ILibraryService libraryService;

	/**
	 * Binds the library service.
	 * 
	 * @param libraryService
	 *            the library service
	 */
	public synchronized void bindLibraryService(ILibraryService libraryService) {
		// Static, so all instances share it; a later bind replaces an earlier one.
		LibraryServiceConsumer.libraryService = libraryService;
	}

	/**
	 * un binds the library service.
	 * 
	 * @param libraryService
	 *            the library service
	 */
	public synchronized void unBindLibraryService(ILibraryService libraryService) {
		// Clears the reference whatever service is passed in.
		LibraryServiceConsumer.libraryService = null;
	}

	/**
	 * Returns the ILibraryService object.
	 * 
	 * @return libraryService
	 */
	public synchronized static ILibraryService getLibraryService() {
		// Null until bound and after any unbind; callers must handle that.
		return libraryService;
	}

}
