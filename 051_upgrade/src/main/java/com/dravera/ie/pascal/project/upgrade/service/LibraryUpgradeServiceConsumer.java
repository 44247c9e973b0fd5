package com.dravera.ie.pascal.project.upgrade.service;

import com.dravera.ie.pascal.library.upgrade.service.ILibraryUpgradeService;

/**
 * Holds the optionally bound library upgrade service.
 * 
 */
public class LibraryUpgradeServiceConsumer {
    
    /**
     * Static, so the service bound through any instance is seen by the static getter.
     */
    private static ILibraryUpgradeService libraryUpgradeService;
    
    /**
     * 
     * Binds the referenced {@link ILibraryUpgradeService}.
     * 
     * @param service The ILibraryUpgradeService
     */
    public synchronized void bindLibraryUpgradeService(ILibraryUpgradeService service) {
        libraryUpgradeService = service;
    }

    /**
     * Unbinds the referenced {@link ILibraryUpgradeService}.
     * 
     * @param service The ILibraryUpgradeService
     */
    public synchronized void unbindLibraryUpgradeService(ILibraryUpgradeService service) {
        // Clears the reference whatever service is passed in; after this the getter returns null.
        libraryUpgradeService = null;
    }

    /**
     * Getter for the {@link ILibraryUpgradeService}.
     * 
     * @return The {@link ILibraryUpgradeService}
     */
    public synchronized static ILibraryUpgradeService getLibraryUpgradeService() {
        // Returns null while no upgrade service is bound.
        return libraryUpgradeService;
    }
}
