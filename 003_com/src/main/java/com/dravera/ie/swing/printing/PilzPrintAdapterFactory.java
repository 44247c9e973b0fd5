package com.dravera.ie.swing.printing;

import javax.swing.JComponent;

/**
 * Factory for PilzPrintAdapters. Subclasses override
 * createAdapter(JComponent) to associate components with adapters.
 */
public class PilzPrintAdapterFactory
{
    /**
     * Callers must handle a null adapter unless a subclass supplies one.
     */
    private IPilzPrintAdapter lnkIPilzPrintAdapter;
    
    /** Creates a new instance of PilzPrintAdapterFactory */
    public PilzPrintAdapterFactory()
    {
    }
    
    /**
     * Factory method. Returns null by default; it should be overridden according to the context
     * in which printing is used to create the appropriate adapter for the passed in component.
     */
    public IPilzPrintAdapter createAdapter(JComponent component)
    {
        return null;
    }
}
