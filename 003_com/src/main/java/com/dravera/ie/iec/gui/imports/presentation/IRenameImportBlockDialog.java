/*
 * Rename prompt for a block: set the original name, show it, then read the choice and new name.
 */
package com.dravera.ie.iec.gui.imports.presentation;

public interface IRenameImportBlockDialog {
	
	public static final int CANCEL = 0 ;
	public static final int OK  = 1;

	public void setBlockNameForRename(String origBlockName);

	public void setVisible(boolean enableButton);

	public int getChoice();

	public String getNewBlockName();

}
