/*
 * Contract with two project import entry points plus inherited cancellation.
 */
package com.dravera.ie.iec.gui.imports.facade;

public interface IImportProject extends IImport 
{

	public abstract void importProject(); 

	public abstract void importPSSProject(); 
	


}
