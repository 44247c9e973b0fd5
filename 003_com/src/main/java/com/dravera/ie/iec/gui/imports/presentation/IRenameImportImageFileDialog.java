/*
 * Image file rename prompt, using the same CANCEL and OK codes as the block rename dialog.
 */
package com.dravera.ie.iec.gui.imports.presentation;

public interface IRenameImportImageFileDialog {
	
	public static final int CANCEL = 0 ;
	public static final int OK  = 1;
	
	public void setImageFileNameForRename(String origTabName);

	public void setVisible(boolean enableButton);

	public int getChoice();

	public String getNewImageFileName() ;


}
