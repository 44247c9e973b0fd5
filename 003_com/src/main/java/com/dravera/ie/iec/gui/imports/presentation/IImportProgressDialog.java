package com.dravera.ie.iec.gui.imports.presentation;

/**
 * A project dialog interface to show the progress for each of the blocks
 * imported in the import dialog
 */
public interface IImportProgressDialog {
	/**
	 * Method ids for the calls the progress dialog accepts, numbered from 1.
	 */
	public static final short importingNextBlock_method_id =  1 ;
	public static final short blockNotImported_method_id =  2 ;	
	
	public void importingNextBlock(final String blockName) ;

	public void finishingImport() ;

	public void blockNotImported(String string) ;

	public void importingNextTable(String tableName) ;

	public void TableNotImported(String string) ;

	public void dispose() ;

	public void blockImported() ;

	public void disableCancelButton() ;

	public boolean isImportCancelled() ;

	public void incrementProgressBar() ;
}
