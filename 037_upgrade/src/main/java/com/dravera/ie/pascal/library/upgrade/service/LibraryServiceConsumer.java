/*
 * Holds one ILibraryService in a static field. bindLibraryService on any instance sets it, and the
 * static getLibraryService, which UpgradeUtil calls, returns it, or null before a bind.
 */
package com.dravera.ie.pascal.library.upgrade.service;

import com.dravera.ie.pascal.library.service.ILibraryService;

public class LibraryServiceConsumer {
	
	private static ILibraryService libraryService;
	
	public synchronized void bindLibraryService( ILibraryService libraryService ) {
		LibraryServiceConsumer.libraryService = libraryService;
	}
	
	/**
	 * Clears the field whatever service is passed in.
	 */
	public synchronized void unbindLibraryService( ILibraryService libraryService ) {
		LibraryServiceConsumer.libraryService = null;
	}
		
	public static synchronized ILibraryService getLibraryService() {
		return libraryService;
	}
}
