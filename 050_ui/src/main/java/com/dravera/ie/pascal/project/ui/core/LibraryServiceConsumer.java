/*
 * Stores the library service statically on bind and clears it on unbind. The static getter returns
 * it, or null when nothing is bound.
 */
package com.dravera.ie.pascal.project.ui.core;

import com.dravera.ie.pascal.library.service.ILibraryService;

public class LibraryServiceConsumer {

	private static ILibraryService libraryService;

	public synchronized void bindLibraryService(ILibraryService libraryService) {
		LibraryServiceConsumer.libraryService = libraryService;
	}

	public synchronized void unbindLibraryService(ILibraryService libraryService) {
		LibraryServiceConsumer.libraryService = null;
	}

	public static synchronized ILibraryService getLibraryService() {
		return libraryService;
	}
}
