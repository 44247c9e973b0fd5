/*
 * Keeps the latest bound library service in a static field that bind sets, unbind clears and the
 * static getter returns.
 */
package com.dravera.ie.pascal.product;

import com.dravera.ie.pascal.library.service.ILibraryService;

public class LibraryServiceConsumer {
	
	private static volatile ILibraryService libraryService;
	
	public synchronized void bindLibraryService(final ILibraryService libraryService){
		LibraryServiceConsumer.libraryService = libraryService;
	}
	
	/**
	 * Clears the field whichever service is passed in.
	 */
	public synchronized void unbindLibraryService(final ILibraryService libraryService){
		LibraryServiceConsumer.libraryService = null;
	}
	
	public static synchronized ILibraryService getLibraryService(){
		return libraryService;
	}

}
