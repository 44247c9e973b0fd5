package com.dravera.ie.iec.gui.imports.presentation;

import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BlockSubject;
import com.dravera.ie.iec.gui.browserwindow.PGTreeNode;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.preferences.WinProPreferences;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.imports.IImportManager;
import com.dravera.ie.iec.gui.imports.ImportManager;
import com.dravera.ie.iec.gui.imports.facade.AbstractImport;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.symboltableeditor.csv.MessageRouter;
import com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser;
import com.dravera.ie.swing.util.WaitCursor;

import java.io.File;

/**
 * This class (Singleton) manages the presentations that need to be shown in GUI while trying to import blocks
 *		by fetching the requests from the {@link ImportManager}
 */
class ImportPresentationManager implements IImportPresentationManager {


	private PGImportProjectDialog _selectedBlocksDialog ;
	private ImportProgressDialog _progressDialog ;
	private IRenameImportBlockDialog _renameBlockDialog ;
	private IImportManager _importManager ;
	private  PilzNativeFileChooser _pathChooser = null ;
	private String fileExtension = null ;
	private static IImportPresentationManager _instance = null ;
	/**
	 * Private, so instances come only from getInstance; the block rename dialog is created once
	 * here and then reused for every rename.
	 */
	private ImportPresentationManager(IImportManager importManager){
		_importManager = importManager ;
		_renameBlockDialog = new RenameImportBlockDialog();
	}
	
	/**
	 * returns the singleton instance of this class
	 * @param importManager
	 * @return - the presentation manager instance
	 */
	public static IImportPresentationManager getInstance(IImportManager importManager){
		// Not synchronized; the manager is wrapped in ImportPresentationManagerThread, and that
		// wrapper is what callers get back. Later calls ignore importManager.
		if(null == _instance)
			_instance = new ImportPresentationManagerThread(new ImportPresentationManager(importManager));
		return _instance ;
	}
	
	/*
	 *  - Project type of the current import, set when the
	 *    import project dialog is requested
	 */     
    private static short _projectType ;
    /**
     * Static, so it is shared by all callers; it holds the type passed to the latest
     * getImportProjectDialog call.
     */
    static short getProjectType(){
    	return _projectType ;
    }
	/**
	 * @return Returns a new import project dialog.
	 */
	public IImportProjectDialog getImportProjectDialog(final short projectType) {
		PilzLog4j.getLogger(this.getClass().getName())
				.debug(">>> ImportPresentationManager.getImportProjectDialog()");
		
		// Recorded before the dialog is built so that the dialog can read it through
		// getProjectType.
		_projectType = projectType ;
		
		PGImportProjectDialog selectedBlocksDialog = new PGImportProjectDialog(_importManager);
	
		PilzLog4j.getLogger(this.getClass().getName())
				.debug("<<< ImportPresentationManager.getImportProjectDialog()");

		return selectedBlocksDialog;
	}
	/**
	 * @return Returns the _progressDialog.
	 */
	public IImportProgressDialog getImportProgressDialog() {
		// A new dialog replaces the field on every call;
		// getDuplicateBlockImportUsingTheProgressDialog binds to whichever dialog was made last.
		_progressDialog = new ImportProgressDialog(_importManager);
		// This cast needs the manager to be an ImportManager; any other IImportManager throws
		// ClassCastException here.
		if(((ImportManager)_importManager).getOperationType() == SINGLE_FS_BLOCK_PSSWINPRO)
			_progressDialog.initialise(_importManager.getblocks(),true) ;
		else
			_progressDialog.initialise(_importManager.getblocks(),false) ;
		return _progressDialog ;
	}
	/**
	 * @return Returns a new duplicate block import handler.
	 */
	public IDuplicateBlockImport getDuplicateBlockImport() {
		PilzLog4j.getLogger(this.getClass().getName())
				.debug("ImportPresentationManager.getDuplicateBlockImport()");
		return new DuplicateBlockImport() ;
	}
	
	/**
	 * @param pathChooser The pathChooser to set.
	 */
	protected void setPathChooser(final PilzNativeFileChooser pathChooser) {
		this._pathChooser = pathChooser;
	}

	/**
	 * @return To get the required FileChooser. 
	 */
	protected PilzNativeFileChooser getPathChooser() {
		return _pathChooser;
	}

	/**
	 * Instantiates the file chooser to display the first page to import the
	 * blocks.
	 */
	public void initialiseFileChooser(final short chooser){
		// Case 1 is the project import; in IImportProjectDialog it matches WINPRO_FOREIGN_PROJECT.
		// An unknown value leaves the old chooser in place.
		switch (chooser) {
		 case 1:
				// project import
				setPathChooser(new PilzNativeFileChooser(0, false));
				setDirectoryOfFileChooser(WinProPreferences.getInstance().getPreferenceValue("IMPORT_PROJECT_DIR")); 
				getPathChooser().setDialogTitle(getResString("CMD_SHORT_DESCRIPTION_INTELIMPORT_PROJECT"));
				// The filter is a string of description and pattern pairs, each part ended by a
				// NUL, like "Desc\0*.ext\0".
				getPathChooser().setFilter(getResString("FILEFILTER_DESC_PSSWINPRO")
						+  "\0*."
						+ getResString("FILEFILTER_EXT_PSSWINPRO")
						+  "\0"
						+ getResString("FILEFILTER_DESC_PSSWINPG") 
						+  "\0*."
						+ getResString("FILEFILTER_EXT_PSSWINPG")
						+  "\0" );
				// The extension is two resource values joined with no separator between them.
				getPathChooser().setExtension(getResString("FILEFILTER_EXT_PSSWINPRO")
						+ getResString("FILEFILTER_EXT_PSSWINPG"));
				
				getPathChooser().setApproveButtonText(getResString("IMPORT_BLOCKS_FILECHOOSER_BUTTON_TEXT"));
			break ;
		 case MULTI_TYPE_FS:
				setPathChooser(new PilzNativeFileChooser(0,
					                                                   true));
				getPathChooser().setDialogTitle(getResString("CMD_INTELIMPORT_BLOCKS_FS"));
				setDirectoryOfFileChooser(WinProPreferences.getInstance().getPreferenceValue("IMPORT_ST_FS_BLOCKS")); 
				getPathChooser().setExtension(getResString("FILEFILTER_EXT_BLOCK_FS")
						+ getResString("FILEFILTER_EXT_BLOCK_PG"));
				getPathChooser().setFilter(getResString("FILEFILTER_DESC_BLOCK_FS")
						+  "\0*."
						+ getResString("FILEFILTER_EXT_BLOCK_FS")
						+  "\0"
						+ getResString("FILEFILTER_DESC_BLOCK_PG") 
						+  "\0*."
						+ getResString("FILEFILTER_EXT_BLOCK_PG")
						+  "\0" );
				
				getPathChooser().setApproveButtonText(getResString("IMPORT_BLOCKS_FILECHOOSER_BUTTON_TEXT"));
			break ;
			case MULTI_TYPE_ST:
				setPathChooser(new PilzNativeFileChooser(0,
																	 true));
				getPathChooser().setDialogTitle(getResString("CMD_INTELIMPORT_BLOCKS_ST"));
				setDirectoryOfFileChooser(WinProPreferences.getInstance().getPreferenceValue("IMPORT_ST_FS_BLOCKS")); 
				getPathChooser().setExtension(getResString("FILEFILTER_EXT_BLOCK_ST")
						+ getResString("FILEFILTER_EXT_BLOCK_PG"));
				getPathChooser().setFilter(getResString("FILEFILTER_DESC_BLOCK_ST")
						+  "\0*."
						+ getResString("FILEFILTER_EXT_BLOCK_ST")
						+  "\0"
						+ getResString("FILEFILTER_DESC_BLOCK_PG") 
						+  "\0*."
						+ getResString("FILEFILTER_EXT_BLOCK_PG")
						+  "\0" );
				
				getPathChooser().setApproveButtonText(getResString("IMPORT_BLOCKS_FILECHOOSER_BUTTON_TEXT"));
			break ;
			
			case SINGLE_FS_BLOCK_PSSWINPRO:
    			// The single-block cases set no start directory, so the chooser keeps its own
    			// default.
    			setPathChooser(new PilzNativeFileChooser(0,
    				             false));
    			getPathChooser().setExtension(getResString("FILEFILTER_EXT_BLOCK_FS"));
    			getPathChooser().setFilter(getResString("FILEFILTER_DESC_BLOCK_FS")
    				+  "\0*."
    				+ getResString("FILEFILTER_EXT_BLOCK_FS")
    				+  "\0");
    			getPathChooser().setDialogTitle(getResString("CMD_INTELIMPORT_PSSWINPRO_FS_BLOCK"));
    			getPathChooser().setApproveButtonText(getResString("IMPORT_BLOCKS_FILECHOOSER_BUTTON_TEXT"));
			break ;
			
			case SINGLE_ST_BLOCK_PSSWINPRO:
    			setPathChooser(new PilzNativeFileChooser(0,
    				             false));
    			getPathChooser().setExtension(getResString("FILEFILTER_EXT_BLOCK_ST"));
    			getPathChooser().setFilter(getResString("FILEFILTER_DESC_BLOCK_ST")
    				+  "\0*."
    				+ getResString("FILEFILTER_EXT_BLOCK_ST")
    				+  "\0");
				getPathChooser().setDialogTitle(getResString("CMD_INTELIMPORT_PSSWINPRO_ST_BLOCK"));
    			getPathChooser().setApproveButtonText(getResString("IMPORT_BLOCKS_FILECHOOSER_BUTTON_TEXT"));
				
			break ;
			case SINGLE_BLOCK_DOS_PG:
    			setPathChooser(new PilzNativeFileChooser(0,
    				             false));
    			getPathChooser().setExtension(getResString("FILEFILTER_EXT_BLOCK_PG"));
    			getPathChooser().setFilter(getResString("FILEFILTER_DESC_BLOCK_PG")
    				+  "\0*."
    				+ getResString("FILEFILTER_EXT_BLOCK_PG")
    				+  "\0");
				getPathChooser().setDialogTitle(getResString("CMD_NAME_INTELIMPORT_PSSPG_BLOCK"));
    			getPathChooser().setApproveButtonText(getResString("IMPORT_BLOCKS_FILECHOOSER_BUTTON_TEXT"));				
			break ;
			case SYM_TABLE:
				setPathChooser(new PilzNativeFileChooser(0,false));
				getPathChooser().setDialogTitle(getResString("CMD_INTELIMPORT_SYM_TABLE"));
				setDirectoryOfFileChooser(WinProPreferences.getInstance().getPreferenceValue("IMPORT_ALLOCATION_TABLE_FROM_PROJECT_DIR")); 
				getPathChooser().setExtension(getResString("FILEFILTER_EXT_PSSWINPRO")
							+ getResString("FILEFILTER_EXT_PSSWINPG"));
				getPathChooser().setFilter(getResString("FILEFILTER_DESC_PSSWINPRO")
							+  "\0*."
							+ getResString("FILEFILTER_EXT_PSSWINPRO")
							+  "\0"
							+ getResString("FILEFILTER_DESC_PSSWINPG") 
							+  "\0*."
							+ getResString("FILEFILTER_EXT_PSSWINPG")
							+  "\0" );
								
				getPathChooser().setApproveButtonText(getResString("IMPORT_BLOCKS_FILECHOOSER_BUTTON_TEXT"));
			break ;
			case SINGLE_TYPE_ASCII_FS:
			case SINGLE_TYPE_ASCII_ST:
				setPathChooser(new PilzNativeFileChooser(0,false));
				getPathChooser().setDialogTitle(ResUtils.getResString("ASCII_IMPORT_BLOCKS"));
				// The start folder is built from the project path, then FS or ST by the current
				// mode, then the default ASCII export folder.
				if (AppOperationMode.FSmode.getState() == true){
                     setDirectoryOfFileChooser(Application.instance().getProject().GetPath() + File.separatorChar + 
                             "FS" + File.separatorChar + ResUtils.getResString("ASCII_EXPORT_DEFAULT_DIR"));
				}else{
				     setDirectoryOfFileChooser(Application.instance().getProject().GetPath() + File.separatorChar + 
		                     "ST" + File.separatorChar + ResUtils.getResString("ASCII_EXPORT_DEFAULT_DIR"));					
				}
				getPathChooser().setExtension(ResUtils.getResString("FILEFILTER_EXT_ASCII_EXPORT"));
				getPathChooser().setFilter(ResUtils.getResString("FILEFILTER_DESC_ASCII_EXPORT")
						+  "\0*."
						+ ResUtils.getResString("FILEFILTER_EXT_ASCII_EXPORT")
						+  "\0" );
				getPathChooser().setApproveButtonText(getResString("IMPORT_BLOCKS_FILECHOOSER_BUTTON_TEXT"));								
			break;
			}
		
	}
	/**
	 * Method sets the directory in the FileChooser
	 * @param importProjectDir - Directory to be set 
	 */
	private void setDirectoryOfFileChooser(String importProjectDir) {
		// An empty preference falls back to the home directory; a null value throws here.
		if (!importProjectDir.equals("")) {
			getPathChooser().setDirectory(importProjectDir);
		} else {
			getPathChooser().setDirectory(PGMainFrame.getHomeDirectory());
		}
	}

	/**
	 * Gets the resource string, with the input key, from the resource assigned
	 * already @parm key - The key in the entire resource bundle whose values
	 * are to be read
	 * 
	 * @return - the value of the key specified
	 */
	private String getResString(final String key) {
		return (PilzResourceManager.instance().getResourceString(key));
	}

	/**
	 * Returns the presentation manager started for this manager
	 * @return
	 */
	protected IImportPresentationManager fetchPresentation() {
		return ImportManager.getInstance().getPresentationManager();
	}
	/**
	 * Returns the selected file(s) from the filechooser.
	 * It could be a single file or multiple files.
	 * Used for multi files selection from the filechooser 
	 * @return
	 */
	public Object getSelectedFile() {
		File[] selectedFiles = null;
		
		// Opens a modal dialog. It returns a File[] when multi-select is on, a single File when it
		// is off, and null on cancel, so callers have to check the type.
		int selectedFile = getPathChooser().showDialog(((PGMainFrame) PGMainFrame.instance()).getWindowHandle());
		
		if (selectedFile == _pathChooser.APPROVE_OPTION) {
			if (_pathChooser.isMultiFileSelect()) {
				selectedFiles = constructFilesFromPaths(_pathChooser.getMultiFileStrings());
				return selectedFiles;
			}
			return _pathChooser.getSelectedFile() ;
		}
		else {
			return null;
		}
	}
	/**
	 * Constructs the files for the input string array
	 * @param fileNameStrings - array of the filenames
	 * @return
	 */
	private File[] constructFilesFromPaths(String[] fileNameStrings) {
		File[] selectedFiles = new File[fileNameStrings.length];
		for (int idx = 0; idx < fileNameStrings.length; ++idx) {
			selectedFiles[idx] = new File(fileNameStrings[idx]);
		}
		return selectedFiles;
	}	
	/**
	 * Returns the selected file extension after showing the file chooser
	 * @return
	 */
	public String getSelectedFileExtension(){
		
		// Nothing in this class ever assigns this field, so it stays null unless set elsewhere.
		return fileExtension ;
	}
	/**
	 * Sets the currently selected directory for the file chooser
	 * @param selDir
	 */	
	public void setCurrentDirectory(final File selDir){
		// Creates a chooser only when none exists yet, so that a later initialiseFileChooser call
		// replaces it.
		if(null == _pathChooser)
			_pathChooser = new PilzNativeFileChooser(0);
		_pathChooser.setDirectory(selDir.getPath());
	}
	/**
	 * Displays the error message stated in GUI.
	 * 
	 * @param msg -
	 *            string to be displayed as error in the GUI.
	 */
	public void showErrorMessage(String msg) {
		DlgUtil.showErrorMsg((PGMainFrame) PGMainFrame.instance(), msg);
	}
	/**
	 * Displays the warning message stated in the GUI
	 * @param msg -
	 *            string to be displayed as warning in the GUI.
	 */
	public void showWarningMessage(final String msg) {
		DlgUtil.showWarningMsg((PGMainFrame) PGMainFrame.instance(), msg);
	}
	/**
	 * Returns the confirmation message fired by the manager
	 * @param msg
	 * @return
	 */
	public int getConfirmation(final String msg) {
		return DlgUtil.getConfirmation((PGMainFrame) PGMainFrame.instance(),
				msg);
	}
	/**
	 * notifies the listeners of the block deletion
	 * using the block name as the factor 
	 * @param blockName
	 */
	public void notifyListenersOfBlockDelete(final String blockName) {
		// Any failure is logged and swallowed, including a block name with no matching tree node,
		// so the delete event is then not sent.
		try {
		PGTreeNode node = PGMainFrame.getBrowserWin().getProjectStructureTree().getNodeFromTable (blockName);		
		BlockSubject.getInstance().notifyBlockDelete(node.getBlockID(), node.getName()) ;
		}catch (Throwable t){
			PilzLog4j.getLogger(this.getClass().getName()).error(t.getMessage());
		}
	}
	/**
	 * notifies the listeners of the block deletion
	 * using the blocknum as the factor 
	 * @param blockNum
	 */
	public void notifyListenersOfBlockDelete(final short blockNum) {
		// The block number has to be known to the adapter cache; no null check is made on the
		// adapter.
		BlockPropertiesAdapter blockPropsAdapter=BlockAdapterCash.get().getBlockPropertiesAdapter(blockNum);
		BlockSubject.getInstance().notifyBlockDelete(blockNum,blockPropsAdapter.getBlockName());
	}
	/**
	 * notifies the listeners of the block insertion
	 * using the blocknum as the factor.
	 * If the block is just like a block reserve, resources are not allocated and hence
	 * further information output such as comments no need to be readed and kept in mind
	 * @param blockNum
	 */
	public void notifyListenersOfBlockInsert(final short blockNum) {
		BlockPropertiesAdapter blockPropsAdapter=BlockAdapterCash.get().getBlockPropertiesAdapter(blockNum);
		// Placeholder blocks with no properties get no insert event.
		if (blockPropsAdapter.isBlockPropsExisting()){
			// results of these calls are not used
			blockPropsAdapter.getIcon();
			
			blockPropsAdapter.getShortSymbol().trim();
			
			String blockName = blockPropsAdapter.getBlockName().trim();
			AbstractImport.getBlockType(blockName) ; 

			blockPropsAdapter.getBlockCategory();
			BlockSubject.getInstance().notifyBlockInsert(blockNum,blockName);
		}
	}
	/**
	 * @return Returns a new determinate progress dialog.
	 */
	public IImportProjectDeterminateProgress getImportProjectDeterminateDialog() {
		return new ImportProjectDeterminateProgress() ;
	}
	/**
	 * Updates the browserwindow after contructing the nodes for the blocks
	 * imported. The nodes are nothing but the representation of the blocks
	 * in the browser window.
	 * @param isFs - TRUE if nodes of the type FS needs to be added else 
	 * FALSE that needs addition of the nodes of type ST
	 */
	public void updateBrowserWindow(final boolean isFs) {
		PilzLog4j.getLogger(this.getClass().getName()).debug(">>> ImportPresentationManager.updateBrowserWindow("+isFs+")");
		if(isFs){
			PGMainFrame.getBrowserWin().getProjectStructureTree().deleteAllFSNodes();
			PGMainFrame.populateFSBlockNodes() ;
		}
		else{
			PGMainFrame.getBrowserWin().getProjectStructureTree().deleteAllSTNodes();
			PGMainFrame.populateSTBlockNodes(false);
		}
		PilzLog4j.getLogger(this.getClass().getName()).debug("<<< ImportPresentationManager.updateBrowserWindow("+isFs+")");
		
	}
	/**
	 * Hides the hourglass cursor
	 */
	public void hideHourGlass() {
		PilzLog4j.getLogger(this.getClass().getName()).debug(">>> ImportPresentationManager.hideHourGlass()");
		 WaitCursor.get().stopTimer();
			PilzLog4j.getLogger(this.getClass().getName()).debug("<<< ImportPresentationManager.hideHourGlass()");
			
	}
	/**
	 * Shows the hourglass cursor
	 */
	public void showHourGlass() {
		PilzLog4j.getLogger(this.getClass().getName()).debug(">>> ImportPresentationManager.showHourGlass()");
    	WaitCursor.get().startTimer((PGMainFrame) PGMainFrame.instance());
		PilzLog4j.getLogger(this.getClass().getName()).debug("<<< ImportPresentationManager.showHourGlass()");		
	}
	/**
	 * Initializes the GUi output view for
	 * errors/warnings/informations
	 */
	public void initialiseOutputView() {
		MessageRouter.instance().selectTab() ;
		MessageRouter.instance().clearView() ;
	}
	/**
	 * Display the input String in the output view
	 * for the errors
	 * @param string
	 */
	public void showErrorMessageInOutputView(String string) {
		// The second argument is the message type flag, with Integer.MIN_VALUE marking an error.
		MessageRouter.instance().addMessage(string,-2147483648L);			
	}
	/**
	 * Display the input String in the output view
	 * for the information
	 * @param string
	 */
	synchronized public void showInformationMessageInOutputView(String string) {
		// The second argument is the message type flag, with 0x20000000 marking information;
		// unlike the error variant, this method is synchronized.
		MessageRouter.instance().addMessage(string, 536870912L);					
	}
	/**
	 * @return Returns the _renameBlockDialog.
	 */
	public IRenameImportBlockDialog getRenameBlockImportDialog() {
		return _renameBlockDialog;
	}
	
	/**
	 * @return renameDialog for VT Import
	 */
	public IRenameImportVTDialog getRenameVTImportDialog() {
		return (new RenameImportVTDialog());
	}
	
	/**
	 * @return renameDialog for Image File Import
	 */
	public IRenameImportImageFileDialog getRenameImageFileImportDialog() {
		return (new RenameImportImageFileDialog());
	}
	
	public IDuplicateBlockImport getDuplicateBlockImportUsingTheProgressDialog(){
		// Uses the last progress dialog created, which is null if getImportProgressDialog has not
		// been called yet.
		return new DuplicateBlockImport(_progressDialog) ;
	}
}
