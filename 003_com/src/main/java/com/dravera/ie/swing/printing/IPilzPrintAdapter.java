package com.dravera.ie.swing.printing;

import java.util.Vector;

// ======================================================================
/**
 * Used in association with printing.<BR>
 * Print is called on an object that must implement this interface
 * The implementation adds its printable pages to the print job.
 *
 */
// ======================================================================
public interface IPilzPrintAdapter {
    // -- methods
     // ================================================================================================
    /**
     * Perform any aggregations on data. To be performed at print time
     * @param pPages pages of the print job to add to
     */
    public void addPrintInfoToPrintJob(Vector pPages);
    /**
     *
     * @return the current page being worked on, or a new fresh blank page.
     */
    public PilzPrintablePage getCurrentPage(Vector pages);
    /**
     *
     * @return a new blank page in the correct orientation.
     */
    public PilzPrintablePage getNewPage();
    /**
     * =========================================================================
     * Called whenever an adaptor is no longer available.
     * =========================================================================
     */
    public void dispose();
}
