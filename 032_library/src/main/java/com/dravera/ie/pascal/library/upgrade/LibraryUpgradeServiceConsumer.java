/*
 * Keeps one upgrade service in a static field so static callers can reach it: bind stores it,
 * unbind clears it, and the getter returns it, or null when none is bound.
 */
package com.dravera.ie.pascal.library.upgrade;

import com.dravera.ie.pascal.library.upgrade.service.ILibraryUpgradeService;

public class LibraryUpgradeServiceConsumer {

    private static ILibraryUpgradeService libraryUpgradeService;

    public synchronized void bindLibraryUpgradeService(final ILibraryUpgradeService libraryUpgradeService) {
        LibraryUpgradeServiceConsumer.libraryUpgradeService = libraryUpgradeService;
    }

    public synchronized void unbindLibraryUpgradeService(final ILibraryUpgradeService libraryUpgradeService) {
        // Clears the field whatever service is passed in.
        LibraryUpgradeServiceConsumer.libraryUpgradeService = null;
    }

    public synchronized static ILibraryUpgradeService getLibraryUpgradeService() {
        return libraryUpgradeService;
    }

}
