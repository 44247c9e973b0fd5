package com.dravera.ie.iec.gui.imports.facade;

/**
 * 
 * <p>
 * <u>Detailed Description</u><br>
 * Base interface for the Import task functionality.
 *
 */
public interface IImport 
{
    /**
     *  The import was cancelled.
     * 
     */
	public abstract void importCancelled(); 
}
