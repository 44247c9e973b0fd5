/*
 * A print adapter with no behaviour that subclasses can build on: adding print info and dispose do
 * nothing, and both page getters return null, so callers must handle a null page.
 */
package com.dravera.ie.swing.printing;

import java.util.Vector;

// ======================================================================
/**
 * Used in association with printing.<BR>
 * Basic Adapter that does nothing. This should be overriden for specific implementations.
 *
 */
// ======================================================================
public class DefaultPrintAdapter implements IPilzPrintAdapter {
    // -- constructor
    // ================================================================================================
    public DefaultPrintAdapter() {
        super();
    }
    // ================================================================================================
    public void addPrintInfoToPrintJob(Vector pPages) {
    }

    // ================================================================================================
    public PilzPrintablePage getCurrentPage(Vector pPages) {
        // Returns null even when pPages already holds pages.
        return null;
    }

    // ================================================================================================
    public PilzPrintablePage getNewPage() {
        // A caller using this result, as MyTextPane does with its own getNewPage, needs a null
        // check before it uses the page.
        return null;    
    }
    // ================================================================================================
    // clean up if needed
    // ================================================================================================
    public void dispose() {
    }
}
