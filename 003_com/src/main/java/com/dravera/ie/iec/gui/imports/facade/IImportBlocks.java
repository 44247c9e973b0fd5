package com.dravera.ie.iec.gui.imports.facade;

import java.util.List;

/**
 * The file list is set before importBlocks is called.
 */
public interface IImportBlocks extends IImport 
{
	/**
	 * Sets the blockfile list
	 */
	public abstract void setFileList(final List blockFileList); 
	
    /**
     *  Importing PSS block fileformat
     * 
     */
	public abstract void importBlocks(); 
}
