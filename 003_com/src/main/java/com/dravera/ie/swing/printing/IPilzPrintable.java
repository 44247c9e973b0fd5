package com.dravera.ie.swing.printing;

import java.util.Vector;

// ======================================================================
/**
 * Used in association with printing.<BR>
 * Print is called on an object that must implement this interface
 * The implemented getPrintableComponents should return the components to print.
 *
 */
// ======================================================================
public interface IPilzPrintable {
     // ================================================================================================
    /**
     * @return Vector of ordered PrintableComponent. This is called initially to gauge how many pages to
     * create.
     */
    public Vector getPrintableComponents();

}
