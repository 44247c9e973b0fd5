/*
 * Stores one shared library service reference: bind sets it, unbind clears it, and the static
 * getter returns it, or null when none is bound.
 */
package com.dravera.ie.pascal.project.upgrade.service;

import com.dravera.ie.pascal.library.service.ILibraryService;

/**
 * Holds the optionally bound library service.
 */
public class LibraryServiceConsumer {
    
    private static volatile ILibraryService libraryService;
    
    public synchronized void bindLibraryService(ILibraryService service) {
        libraryService = service;
    }

    public synchronized void unbindLibraryService(ILibraryService service) {
        // Clears the reference regardless of which service is passed.
        libraryService = null;
    }

    public synchronized static ILibraryService getLibraryService() {
        return libraryService;
    }
}
