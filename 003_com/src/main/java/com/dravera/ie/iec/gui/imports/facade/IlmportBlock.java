package com.dravera.ie.iec.gui.imports.facade;

/**
 * 
 * <p>
 * <u>Detailed Description</u><br>
 * Interface for importing a single block.
 *
 */
public interface IlmportBlock extends IImport 
{
    /**
     *  Importing PSS PG block fileformat
     */
	public void importPSSPGBlock(); 
     
    /**
     *  Importing PSS WIN-PRO block fileformat
     */
    public void importPSSWINPROBlock();
}
