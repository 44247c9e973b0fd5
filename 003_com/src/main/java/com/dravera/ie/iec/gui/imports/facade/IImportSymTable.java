/*
 * Symbol table import contract, either with no argument or for a given file.
 */
package com.dravera.ie.iec.gui.imports.facade;

import java.io.File;

public interface IImportSymTable
{
	public void importSymTable(); 
	public void importSymTable(File selectedFile);
}
