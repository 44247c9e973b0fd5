/*
 * Declares a prompt for a block name clash during import: set an owner frame, call show with the
 * original block name, then read the choice and any new names.
 */
package com.dravera.ie.iec.gui.imports.presentation;

import java.awt.Frame;

public interface IDuplicateBlockImport {

	/**
	 * Choice codes run from 1 to 5.
	 */
	public static final int RENAME = 1 ;
	public static final int OVERWRITE = 2 ;
	public static final int OVERWRITE_ALL = 3 ;
	public static final int SKIP = 4 ;
	public static final int ABORT = 5 ;

	public void setOwner(Frame owner);
	
	public String getNameForRename();
	
	public String getNameForVTRename() ;

	public Object[] show(String origBlockName, boolean flag) ;

	public void setVisible(boolean enableButton);

	public int getChoice();

	public void enableOverwriteAllButton(boolean enableButton);

	public int showDiagImageFileDiag(String origTabName);

	public void enableSkipButton(boolean enableButton);

}
