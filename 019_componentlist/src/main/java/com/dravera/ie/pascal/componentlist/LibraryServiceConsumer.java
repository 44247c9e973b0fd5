/*
 * Keeps one library service reference in a static field for lookup by the static getter. Bind
 * stores the given service and unbind resets it to null, so readers must check for null.
 */
package com.dravera.ie.pascal.componentlist;

import com.dravera.ie.pascal.library.service.ILibraryService;

public class LibraryServiceConsumer
{
	private static ILibraryService libraryService;

	public synchronized void bindLibraryService(ILibraryService libraryService)
	{
		LibraryServiceConsumer.libraryService = libraryService;
	}

	public synchronized void unbindLibraryService(ILibraryService libraryService)
	{
		LibraryServiceConsumer.libraryService = null;
	}

	public synchronized static ILibraryService getLibraryService()
	{
		return libraryService;
	}

}
