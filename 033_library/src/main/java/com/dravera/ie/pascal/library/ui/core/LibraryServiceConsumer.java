/*
 * Receives the library service when it is bound and hands the same instance to the three
 * singletons that use it, LibraryManager, LibraryViewManager and LanguageLibraryManager; unbinding
 * clears all of them again. Both methods are synchronized, so a bind and an unbind on this
 * consumer cannot interleave and leave the singletons holding different services.
 */
package com.dravera.ie.pascal.library.ui.core;

import com.dravera.ie.pascal.library.language.LanguageLibraryManager;
import com.dravera.ie.pascal.library.service.ILibraryService;

public class LibraryServiceConsumer {

    private ILibraryService libraryService;

    /**
     * bindLibraryService used to bind/register the ILibraryService
     * 
     * @param libraryService
     */
    public synchronized void bindLibraryService(
            final ILibraryService libraryService) {
        
        this.libraryService = libraryService;
        LibraryManager libManager = LibraryManager.getInstance();
        libManager.setLibraryService(this.libraryService);
        LibraryViewManager libView = LibraryViewManager.getInstance();
        libView.setLibraryService(this.libraryService);
        LanguageLibraryManager language = LanguageLibraryManager.getInstance();
        language.setLibraryService(this.libraryService);
    }

    /**
     * unBindLibraryService used to unregister/unbind the ILibraryService
     * 
     * @param libraryService
     */
    public synchronized void unBindLibraryService(
            final ILibraryService libraryService) {
        // The argument is ignored: unbinding always clears all three singletons, whichever service
        // is passed.
        this.libraryService = null;
        LibraryViewManager.getInstance().setLibraryService(null);
        LibraryManager.getInstance().setLibraryService(null);
        LanguageLibraryManager.getInstance().setLibraryService(null);
    }
}
