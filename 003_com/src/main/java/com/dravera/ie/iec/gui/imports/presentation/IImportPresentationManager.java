package com.dravera.ie.iec.gui.imports.presentation;

import com.dravera.ie.iec.gui.imports.IImportManager;

import java.io.File;

/**
 * Presentation side of the import: hands out the dialogs, file chooser and messages that the
 * import manager drives.
 */
public interface IImportPresentationManager {
	
	public static final int FOR_BLOCKS_IMPORT  = 2 ;
	public static final short MULTI_TYPE_FS = 5;
	public static final short MULTI_TYPE_ST = 6;
	public static final short SINGLE_FS_BLOCK_PSSWINPRO = 7 ;
	public static final short SINGLE_ST_BLOCK_PSSWINPRO = 8 ;
	public static final short SINGLE_BLOCK_DOS_PG = 9 ;
	public static final short SYM_TABLE = 10 ;
	public static final short SINGLE_TYPE_ASCII_FS = 11 ;
	public static final short SINGLE_TYPE_ASCII_ST = 12 ;

	/**
	 * These method ids are plain shorts numbered from 1; they share values with the project type
	 * constants above, so code that dispatches on them has to know which set it is reading.
	 */
	public static final short initialiseFileChooser_method_id = 1;
	public static final short getSelectedFile_method_id = 2;
	public static final short setCurrentDirectory_method_id = 3;
	public static final short getSelectedFileExtension_method_id = 4;
	public static final short showWarningMessage_method_id = 5;
	public static final short showErrorMessage_method_id = 6;
	public static final short getConfirmation_method_id = 7;
	public static final short notifyListenersOfBlockInsert_method_id = 8;
	public static final short notifyListenersOfBlockDelete_method_id = 9;
	public static final short updateBrowserWindow_method_id = 10;
	public static final short showInformationMessageInOutputView_method_id = 11;
	public static final short showErrorMessageInOutputView_method_id = 12;

	
	public IImportProjectDialog getImportProjectDialog(short projectType) ;

	
	public IRenameImportBlockDialog getRenameBlockImportDialog() ;
	
	public IRenameImportVTDialog getRenameVTImportDialog() ;
	
	public IRenameImportImageFileDialog getRenameImageFileImportDialog();

	public IImportProgressDialog getImportProgressDialog() ;

	public IImportProjectDeterminateProgress getImportProjectDeterminateDialog();

	public IDuplicateBlockImport getDuplicateBlockImport() ;

	/**
	 * Initialises the File chooser 
	 * @param chooser
	 */
	public void initialiseFileChooser(final short chooser) ;


	/**
	 * Returns the selected file from the filechooser.
	 * It could be a single file or multiple files.
	 * Used for multi files selection from the filechooser 
	 * @return
	 */
	public Object getSelectedFile() ;

	/**
	 * Returns the selected file extension after showing the file chooser
	 * @return
	 */
	public String getSelectedFileExtension() ;

	/**
	 * Sets the currently selected directory for the file chooser
	 * @param selDir
	 */
	public void setCurrentDirectory(final File selDir) ;

	/**
	 * Displays the error message stated in GUI.
	 * 
	 * @param msg -
	 *            string to be displayed as error in the GUI.
	 */
	public void showErrorMessage(String msg) ;

	/**
	 * Displays the warning message stated in the GUI
	 * @param msg -
	 *            string to be displayed as warning in the GUI.
	 */
	public void showWarningMessage(final String msg) ;
	/**
	 * Returns the confirmation message fired by the manager
	 * @param msg
	 * @return
	 */
	public int getConfirmation(final String msg) ;
	/**
	 * notifies the listeners of the block deletion
	 * using the block name as the factor 
	 * @param blockName
	 */
	public void notifyListenersOfBlockDelete(final String blockName) ;
	/**
	 * notifies the listeners of the block deletion
	 * using the blocknum as the factor 
	 * @param blockNum
	 */
	public void notifyListenersOfBlockDelete(final short blockNum) ;
	/**
	 * notifies the listeners of the block insertion
	 * using the blocknum as the factor
	 * @param blockNum
	 */
	public void notifyListenersOfBlockInsert(final short blockNum) ;
	/**
	 * Updates the browserwindow after contructing the nodes for the blocks
	 * imported. The nodes are nothing but the representation of the blocks
	 * in the browser window.
	 * @param isFs - TRUE if nodes of the type FS needs to be added else 
	 * FALSE that needs addition of the nodes of type ST
	 */
	public void updateBrowserWindow(final boolean isFs) ;
	/**
	 * Hides the hourglass cursor
	 */
	public void hideHourGlass() ;
	public void showHourGlass() ;
	public void initialiseOutputView() ;
	public void showErrorMessageInOutputView(String message) ;
	public  void showInformationMessageInOutputView(String message) ;

	public IDuplicateBlockImport getDuplicateBlockImportUsingTheProgressDialog();
	
	/**
	 * Lazy holder for the manager; the null check is not synchronized, so the first call should
	 * come from one thread. Later calls return the first instance, and the importManager argument
	 * is then ignored.
	 */
	public static class singleton{
		private static IImportPresentationManager _theInstance = null ;

		public static IImportPresentationManager getInstance(IImportManager importManager){
			if (_theInstance == null){
				// This is the implementation's own singleton, which hands back the thread wrapper
				// rather than the bare manager.
				_theInstance = ImportPresentationManager.getInstance(importManager);
			}
			return _theInstance ;
		}
	}
}
