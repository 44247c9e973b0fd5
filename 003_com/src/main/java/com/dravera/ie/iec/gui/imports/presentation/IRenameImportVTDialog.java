package com.dravera.ie.iec.gui.imports.presentation;

/**
 * The interface to define how an VT rename dialog in GUI is to 
 * behave
 *
 */
public interface IRenameImportVTDialog {
	
	/**
	 * getChoice returns CANCEL or OK, and getNewVTName is read after OK; the name to be renamed is
	 * set before the dialog is made visible.
	 */
	public static final int CANCEL = 0 ;
	public static final int OK  = 1;
	
	public void setVTNameForRename(String origTabName);

	public void setVisible(boolean enableButton);

	public int getChoice();

	public String getNewVTName() ;
}
