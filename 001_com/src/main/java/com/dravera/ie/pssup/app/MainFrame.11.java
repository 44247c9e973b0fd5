package com.dravera.ie.pssup.app;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.gui.dialogs.ConstructionDlg;
import com.dravera.ie.pssup.gui.dockedwindows.view.DevicePalette;
import com.dravera.ie.pssup.gui.dockedwindows.view.FactSheet;
import com.dravera.ie.pssup.gui.dockedwindows.view.OutputWindow;
import com.dravera.ie.pssup.gui.dockedwindows.view.UnitTreeViewer;
import com.dravera.ie.pssup.gui.viewers.LogicalView;
import com.dravera.ie.pssup.gui.widgets.ZoomObserver;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.preferences.PSSUPPreferences;
import com.dravera.ie.pssup.preferences.Preferences;
import com.dravera.ie.pssup.project.view.ProjectProperties;
import com.dravera.ie.pssup.terminalInfo.viewers.TerminalViewFrame;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.SWTApplicationFrame;
import com.dravera.ie.swt.printing.PrintManager;

import images.ImageGetter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Date;
import java.util.Observer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ToolItem;

public class MainFrame extends SWTApplicationFrame
		implements
		Observer
{
	private Composite _imageComposite;
	private boolean _isFileHistory;
	private String _projectFile;
	private String _projectName;
	private static String _currentProject;
	private boolean _compositesCreated = false;
	private static boolean _isSaved = true;
	private static boolean _isImporting = false;
	private Menu _menu;
	private MenuItem _file1;
	private MenuItem _file2;
	private MenuItem _file3;
	private MenuItem _file4;
	private FileListListener _fileListListener;
	private boolean _isFirstTime;
	private String _fileName;
	private String[] _fullFilePath;
	private boolean _isFileListEntrySelected;
	private boolean _isSaveDialogCancel;
	private String _file;
	private static String _path;
	private String _oldProjFile;
	private String _oldFileName;
	private boolean _isViewersCreated;
	private boolean _hasCanvasListeners;
	static private UnitTreeViewer _treePane;
	static private DevicePalette _palette;
	static private OutputWindow _output;
	private FactSheet _factSheet;
	private Project _project;
	private Font _font;
	private Font _fontBold;
	private boolean _isOpenProject;
	private TerminalViewFrame _terminalFrame;
	private LogicalView _logicalView;

    /**
     * Method handleOpenFromFileList.
     * 
     * @param projectPath
     */
    public void handleOpenFromFileList(final String projectPath) {
        boolean dontOpen = false;
        // Reopening the file that is already open and locked by this frame is skipped, so the lock
        // it holds is left alone and nothing is reloaded.
        if (_projectFile != null && _projectFile.equals(projectPath)
                && ProjectLock.getInstance().isProjectLocked(projectPath)) {
            dontOpen = true;
        } else if (!new File(projectPath).exists()) {
            final MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
            msgDialog.setMessage(PilzResourceManager.instance().getResourceString("LOAD_NO_FILE"));
            msgDialog.setText(MainController.getDialogTitle());
            msgDialog.open();
            _shell.setCursor(null);
            dontOpen = true;
        } else if (_project != null && _project.getUnitCount() > 0) {
            // Show a save dialog if the current project is not saved
            if (!_isSaved) {
                final MessageBox msgDialog = new MessageBox(_shell,
                        SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.YES | SWT.NO | SWT.CANCEL);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
                        "MESSAGE_SAVE_OLD_PROJECT_ASSIST"));
                msgDialog.setText(MainController.getDialogTitle());
                final int result = msgDialog.open();
                switch (result) {
                case SWT.YES:
                    handleSave();
                    // After handleSave, the open goes ahead only if the save dialog was not
                    // cancelled and the project now counts as saved; any other outcome keeps the
                    // current project.
                    if (_isSaveDialogCancel) {
                        dontOpen = true;
                    } else if (_isSaved) {
                        _projectFile = projectPath;
                    } else {
                        dontOpen = true;
                    }
                    break;
                case SWT.NO:
                    _projectFile = projectPath;
                    break;
                // Cancel leaves _projectFile unchanged; the fall-through into default only breaks.
                case SWT.CANCEL:
                    dontOpen = true;
                default:
                    break;
                }
            } else {
                _projectFile = projectPath;
            }
        } else {
            _projectFile = projectPath;
        }
        if (!dontOpen) {
            // openProject reads this flag in its error handling to choose between the "not found"
            // and "invalid project" messages.
            _isFileListEntrySelected = true;
            final boolean projectFound = openProject();
            // The history list is re-sorted and the menu rebuilt even when the open failed, since
            // _projectFile may still name the requested path.
            sortFileList();
            if (projectFound
                    && WorkspaceController.getInstance().getCurrentWorkspace() != null) {
                WorkspaceController.getInstance().getCurrentWorkspace().deselectAll();
            }

            if (WorkspaceController.getInstance().getCurrentWorkspace() != null) {
            	// Refresh the logical view if file is opened from the recent file list
            	redrawLogicalView();
                // WIRELESS_IN_UNIT mirrors whether the current workspace holds any wireless
                // module; it is cleared below when there is no workspace.
                if (WorkspaceController.getInstance().getCurrentWorkspace().getWirelessModuleCount() > 0) {
                    PilzStateManager.getSoleInstance().getState("WIRELESS_IN_UNIT")
                            .setState(true);
                } else {
                    PilzStateManager.getSoleInstance().getState("WIRELESS_IN_UNIT")
                            .setState(false);
                }
                // Update the palette if the unit is rugged
                if (_palette != null && WorkspaceController.getInstance().getCurrentWorkspace().getHeadModule() != null){
                _palette.changeForRugged(WorkspaceController.getInstance().getCurrentWorkspace().getHeadModule().isRugged());
                }
                TableTreeController.setSelectionType(3);
            } else {
                getMainFrameInstance().hideLogicalViewTab();
                PilzStateManager.getSoleInstance().getState("WIRELESS_IN_UNIT")
                        .setState(false);
            }
        }
    }

	/**
	 * Loads the project at _projectFile into the model and rebuilds the views, lock, history and
	 * title. Returns false on failure; failures before the load succeeds leave the previous
	 * project in place. Returns true when _projectFile is null, doing nothing but the timing
	 * output.
	 */
	private boolean openProject()
    {
    	// The previous current project is kept so the lock error path can restore it and can
    	// suppress the lock message when the same file is retried.
    	String projectOpen = _currentProject;
    	_isOpenProject = true; // remembers that a project has been opened
    	
    	long t1 = System.currentTimeMillis();
    	System.out.println("Start time: " + new Date(t1));
        if (_projectFile != null)
        {
      
            final Cursor cursor = new Cursor(_display, SWT.CURSOR_WAIT);
            _shell.setCursor(cursor);
            PrintManager.setProjectPath(_projectFile);
            
            ProjectProperties.setProjectPath(_projectFile);
            Project project;
            try
            {
                _fileName = _projectFile;
                // This existence check runs for every caller, not only the file-list path.
                if (!(new File(_projectFile).exists()))
                {
        	        final MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);
        	        msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_PROJECT_NOT_FOUND_ASSIST"));
        	        msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
        	        msgDialog.open();
                    _shell.setCursor(null);
                    cursor.dispose();
                    return false;
                }

                File file = new File(_projectFile);
                _fileName = file.getName();
                try
                {
                    project = PSSU.getInstance().loadProject(file);
                }

                catch (FileNotFoundException e)
                {
                    // The previous path and name are restored so the title and history still refer
                    // to the project that stays open.
                    _projectFile = _oldProjFile;
                    _fileName = _oldFileName;
			        System.out.println("FileNotFoundException");
        	        final MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_WARNING);
        	        msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FILE_NOT_FOUND"));
        	        msgDialog.setText(MainController.getDialogTitle());
        	        msgDialog.open();
                    _shell.setCursor(null);
                    cursor.dispose();
                    return false; 
                }
                catch (PSSUException e) {
                	System.out.println("Induranet Not Supported");
        	        final MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_WARNING);
        	        msgDialog.setMessage(e.getMessage());
        	        msgDialog.setText(MainController.getDialogTitle());
        	        msgDialog.open();
                    _shell.setCursor(null);
                    cursor.dispose();
                    return false; 
                }
                
                if (project == null)
                {
    				final MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_WARNING);
    				msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_PROJECT_ASSIST"));
    				msgDialog.setText(MainController.getDialogTitle());
    				msgDialog.open();
    				_shell.setCursor(null);
    				cursor.dispose();
    				return false;
                }
                // The old lock is released only after the new project loaded without error, so
                // every failure above keeps the previous project locked.
                ProjectLock.getInstance().unlockFile(); // unlock the previous project file
                
                    // The model is emptied before the new project is set; the gc call only
                    // requests that the old project's objects be reclaimed.
                    PSSUPModel.getSingleton().cleanUp();

                    System.gc();

                    _currentProject = _projectFile;
                    PSSUPModel.getSingleton().setProject(project);
                    
                    // Composites are built once; later opens reuse them after clearing the
                    // workspace.
                    if (!_compositesCreated)
                    {
                    	createComposites();
                    }
                    else
                    {
                    	clearWorkspace();
                    }
                    
                    // Every opened project starts at zoom scale 1.
                    ZoomObserver.getInstance().setZoomScale(1);
                    if (!_isViewersCreated)
                    {
                    	TableTreeController.createViewers();
                        _isViewersCreated = true;
                    }
            		
                    redrawTableTree();
                    
                    resetComponentColors();
                    
                    if (!_hasCanvasListeners)
                    {
                    	_hasCanvasListeners = true;
                    }

                    displayCatalogue();
                    _treePane.setSelectedUnit(null);
                    _treePane.setSelectedDevice(null);
                    MainController.getInstance().loadNewProject(project);
                    PilzStateManager.getSoleInstance().getState("STARTUP").setState(false);
                    
                    // Redrawn a second time because loadNewProject changes the content laid out by
                    // the first redraw.
                    redrawTableTree();
                    
                    // An imported project starts out unsaved
                    if (_isImporting)
                    {
                        setSaved(false);
                    }
                    else
                    {
        				
                        setSaved(true);
                    }
                    
                	if (!file.canWrite())
                	{
                    
                	}
            }
            catch (Exception e)
            {
            	ILogger.Singleton.getInstance().logp( 4,this.getClass().toString(),"openProject", StackTraceUtil.getStackTrace(e));    	
            	e.printStackTrace();
            	
            	// An exception while the target file is locked is treated as a lock conflict. The
            	// message is skipped when retrying the project that was already current (compared
            	// case-insensitively), and the previous file, name and current project are
            	// restored.
            	if (ProjectLock.getInstance().isProjectLocked(_projectFile))
            	{
            		if (_projectFile != null)
            		{
                		if (!_projectFile.equalsIgnoreCase(projectOpen) || projectOpen == null)
                		{
                			MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);        			
                			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_PROJECT_LOCKED"));
                			msgDialog.setText(MainController.getDialogTitle());
                			msgDialog.open();
                		}
            		}
            		else
            		{
            			MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);        			
            			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_PROJECT_LOCKED"));
            			msgDialog.setText(MainController.getDialogTitle());
            			msgDialog.open();
            		}
    				_shell.setCursor(null);
    				_isFileListEntrySelected = false;
    				_projectFile = _oldProjFile;
    				_fileName = _oldFileName;
    				_currentProject = projectOpen;   				
    				return false;
            		
            	}
            	else
            	{  
            		// Without a lock, the message depends on whether the open came from the recent
            		// file list.
            		if (_isFileListEntrySelected)
            		{
            			MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
            			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_PROJECT_NOT_FOUND_ASSIST"));
        				msgDialog.setText(MainController.getDialogTitle());
        				msgDialog.open();
        				_shell.setCursor(null);
        				cursor.dispose();    				
        				_isFileListEntrySelected = false;
        				e.printStackTrace();
        				return false;
            		}
            		else
            		{
            			MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
            			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_PROJECT_ASSIST") );
        				msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
        				msgDialog.open();
        				_shell.setCursor(null);
        				cursor.dispose();
        				_isFileListEntrySelected = false;	 
        				return false;
            		}  	
            	}  
            }
            try
            {
            	// The project is read back from the model rather than from the local variable, so
            	// a failure here is reported as an invalid project.
            	_project = PSSUPModel.getSingleton().getProject();
            	_projectName = PSSUPModel.getSingleton().getProject().getName();

                
            }
            catch (Exception e)
            {
            	ILogger.Singleton.getInstance().logp( 4,this.getClass().toString(),"openProject", StackTraceUtil.getStackTrace(e));
                _projectFile = _oldProjFile;
                _fileName = _oldFileName;
				final MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_PROJECT_ASSIST"));
				msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
				msgDialog.open();
				_shell.setCursor(null);
				cursor.dispose();
				_isFileListEntrySelected = false;
				return false;
            }  
            // Workspaces are rebuilt only when the project has units; the open-existing flag is
            // set just around addUnitsToWorkspace.
            if (project.getUnit().length > 0)
            {
            	clearWorkspaces();
            	WorkspaceController.getInstance().setOpenExistingProject(true);
            	MainController.getInstance().addUnitsToWorkspace(_project);
            	WorkspaceController.getInstance().setOpenExistingProject(false);
            	selectFirstWorkspace();
            }
            // A null or empty project name returns false after the project is already in the
            // model, but before history, lock and title are updated.
            if (_projectName == null)
            {
                _isFileListEntrySelected = false;
                return false;
            }             
            else if (_projectName.equalsIgnoreCase(""))
            {
                _isFileListEntrySelected = false;
                return false;
            }
            
            // The path is added to the history only if it is not already one of the four entries.
            saveSettings(_projectFile);
            _path = _projectFile;
            _file = _fileName;

        	// The lock is taken only outside CONFIG state, so in that state no file stays locked.
        	ProjectLock.getInstance().unlockFile(); // unlock the previous project file

			if (!PilzStateManager.getSoleInstance().getState("CONFIG").getState())
        	{
           		ProjectLock.getInstance().lockFile(_path);
        	}
			
			// In PROFINET_SAFE state the title shows only the dialog title, without the file name.
			if(PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
			{
				_shell.setText(MainController.getDialogTitle());
			}
			else
			{
				_shell.setText(_fileName + " - " + MainController.getDialogTitle());
			}
			
            resetComponentColors();
            _shell.setCursor(null);
            cursor.dispose();
            // The problem list is emptied first and then refilled by validateOutputMessages for
            // the new project.
            _output.clearProblemList();
            _output.updateOutPutWindow();
            MainController.getInstance().validateOutputMessages();
			
			if(PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
			{		
				_treePane.selectSelectedSTEP7Workspace();
			}
			
        }
        
        // Load timing goes to standard output only.
        long t2 = System.currentTimeMillis();
        System.out.println("Finish time: "	+ new Date(t2));
        
        long t12 = t2 - t1;
        
        System.out.println("Difference time: " + t12);
        
        _isFileListEntrySelected = false;
        return true;
    }
	private void createFonts()
	{
		_font = new Font(Display.getCurrent(), "Tahoma", 12, SWT.NORMAL);
		_fontBold = new Font(Display.getCurrent(), "Tahoma", 12, SWT.BOLD);
	}


	/**
	 * Method loadFileList.
	 * @return String[]
	 */
	private String[] loadFileList()
	{
	    Preferences prefs = PSSUPPreferences.getInstance().getPreferences();
	    // Five slots are allocated but only the first four are filled; index 4 stays null.
	    String[] fileHistory = new String[5];
	    _fullFilePath = new String[5];
	    
	    _fullFilePath[0] = prefs.getFileList1();
	    _fullFilePath[1] = prefs.getFileList2();
	    _fullFilePath[2] = prefs.getFileList3();
	    _fullFilePath[3] = prefs.getFileList4();
	
	    // "&n " is the SWT mnemonic prefix, three characters long, so an entry longer than 3 has a
	    // non-empty display name.
	    fileHistory[0] = "&1 " + prefs.getFileDisplayName1();
	    fileHistory[1] = "&2 " + prefs.getFileDisplayName2();
	    fileHistory[2] = "&3 " + prefs.getFileDisplayName3();
	    fileHistory[3] = "&4 " + prefs.getFileDisplayName4();
	
	    return fileHistory;
	}
	
	/**
	 * Method updateProjectMenu.
	 */
	private void updateProjectMenu()
	{
	    final Menu fileMenu = _menu.getItem(0).getMenu();
	    final MenuItem sep;
	    boolean deletedExit = false;
	
	    if (!PilzStateManager.getSoleInstance().getState("SETUP").getState() && !PilzStateManager.getSoleInstance().getState("CONFIG").getState())
	    {
	        _fileListListener = new FileListListener();
	        final String[] fileHistory = loadFileList();
	        // remove the old history entries and the exit section
	        for (int i = 0; i < fileMenu.getItemCount(); i++)
	            if (fileMenu.getItem(i).getData("fileHist") != null)
	            {
	                fileMenu.getItem(i).dispose();
	                i--;
	            }
	            else if(fileMenu.getItem(i).getData("Exit") != null )
	            {
	            	deletedExit = true;
	                fileMenu.getItem(i).dispose();
	                i--;
	            }
	
	        // Runs over indexes 0 to 3 only, which keeps the null fifth slot out of the length
	        // check.
	        for (int i = 0; i < fileHistory.length - 1; i++)
	        	if (fileHistory[i].length() > 3)
	        	{
	        		fileHistory[i] = FileListController.getInstance().truncateFileEntry(fileHistory[i]);
	        	}
	        if (fileHistory[0].length() > 3)
	        {
	            _isFirstTime = false;
	            _isFileHistory = true;
	            _file1 = new MenuItem(fileMenu, SWT.CASCADE);
	            _file1.setData("fileHist", true);
	            _file1.addSelectionListener(_fileListListener);
	            _file1.setText(fileHistory[0]);
	        }
	        if (fileHistory[1].length() > 3)
	        {
	            _isFirstTime = false;
	            _isFileHistory = true;
	            _file2 = new MenuItem(fileMenu, SWT.CASCADE);
	            _file2.setData("fileHist", true);
	            _file2.addSelectionListener(_fileListListener);
	            _file2.setText(fileHistory[1]);
	        }
	
	        if (fileHistory[2].length() > 3)
	        {
	            _isFirstTime = false;
	            _isFileHistory = true;
	            _file3 = new MenuItem(fileMenu, SWT.CASCADE);
	            _file3.setData("fileHist", true);
	            _file3.addSelectionListener(_fileListListener);
	            _file3.setText(fileHistory[2]);
	        }
	
	        if (fileHistory[3].length() > 3)
	        {
	            _isFirstTime = false;
	            _isFileHistory = true;
	            _file4 = new MenuItem(fileMenu, SWT.CASCADE);
	            _file4.setData("fileHist", true);
	            _file4.addSelectionListener(_fileListListener);
	            _file4.setText(fileHistory[3]);
	        }
	
	        // The separator is tagged "Exit" so the next rebuild removes it together with the exit
	        // item.
	        if (_isFileHistory)
	        {
	            sep = new MenuItem(fileMenu, SWT.SEPARATOR);
	            sep.setData("Exit", true);
	            createExitMenuItem();
	            _isFileHistory = false;
	            _isFirstTime = false;
	        }
	        else if(_isFirstTime)
	        {
	            createExitMenuItem();
	            _isFirstTime = false;
	        }
	        else if(deletedExit)
	        {
	        	createExitMenuItem();
	        }
	    }
	}
	public void handleDisplayAllOrSelectUnit()
    {
		ToolItem it = null;
        // Nothing changes when the tree pane has no toolbar, including the
        // DEVICE_IN_STEP_7_SELECTED_ONLY state.
        if (_treePane.getToolBar() == null)
            return;
        it = _treePane.getToolBar().getItem(0);
        InputStream stream = null;
        String tooltipTxt = null;
        // The icon and tooltip describe the action the next click performs, the opposite of the
        // state just entered.
        if (PilzStateManager.getSoleInstance().getState("DEVICE_IN_STEP_7_SELECTED_ONLY").getState())
        {
            stream = ImageGetter.class.getResourceAsStream("collapsetree.PNG");
            tooltipTxt = PilzResourceManager.instance().getResourceString("DISPLAY_ALL_OR_SELECT_UNIT_TOOLTIP_DISPLAY_SELECTED");
            _treePane.displayAllStep7Units();
            PilzStateManager.getSoleInstance().getState("DEVICE_IN_STEP_7_SELECTED_ONLY").setState(false);
        }
        else
        {
            stream = ImageGetter.class.getResourceAsStream("expandtree.PNG");
            tooltipTxt = PilzResourceManager.instance().getResourceString("DISPLAY_ALL_OR_SELECT_UNIT_TOOLTIP_DISPLAY_ALL");
            _treePane.displaySelectedSTEP7UnitOnly();
            PilzStateManager.getSoleInstance().getState("DEVICE_IN_STEP_7_SELECTED_ONLY").setState(true);
        }
        // SWT images hold native resources that garbage collection does not free, so the old icon
        // is disposed before the new one is set; the new one is disposed on the next toggle.
        Image im = it.getImage();
        im.dispose();
        it.setImage(new Image(Display.getCurrent(), stream));
        it.setToolTipText(tooltipTxt);
    }
	private void saveSettings(String filePath)
    {
        Preferences prefs = PSSUPPreferences.getInstance().getPreferences();
        
        if (filePath != null)
        {
            // Only a path absent from all four history slots rewrites the list; a path already
            // present is reordered by sortFileList instead.
            if( (!filePath.equals(prefs.getFileList1())) &&
                (!filePath.equals(prefs.getFileList2())) &&
                (!filePath.equals(prefs.getFileList3())) &&
                (!filePath.equals(prefs.getFileList4())) )
            {
                FileListController.getInstance().setFileListPrefs(prefs, filePath);
        
                updateProjectMenu();
                savePreferences();
            }       
        }
        else
        {
            System.err.println("jdoe: MainFrame.java - saveSettings() ERROR: Cannot save settings as the filePath == null");
        }
    }
	/**
	 * Method sortFileList
	 */
    private void sortFileList()
    {
        // move the current project in the file list
        if(_projectFile!=null)
        {
            FileListController.getInstance().sortFileList(_projectFile);
        }
        updateProjectMenu();
    }
	public boolean getIsOpenProject() {
		return _isOpenProject;
	}
	public void setIsOpenProject(boolean _isOpenProject) {
		this._isOpenProject = _isOpenProject;
	}
	public static String getCurrentProject() {
		return _currentProject;
	}
	public FactSheet getFactSheet()
	{
		return _factSheet;
	}
	public OutputWindow getOutputWindow()
	{
		return _output;
	}
	public void redrawTableTree()
	{
		_imageComposite.layout(true);
	}
	public void redrawPowerView()
	{
		_terminalFrame.updateTabView();
		// An empty selection event on both scrollbars makes their listeners reposition the content
		// after the tab view update.
		Event e = new Event();
		_terminalFrame.getParent().getHorizontalBar().notifyListeners(SWT.Selection, e);
		_terminalFrame.getParent().getVerticalBar().notifyListeners(SWT.Selection, e);
	}
	
	public void redrawLogicalView()
	{
		// The logical view is refreshed only when its tab is needed and the view exists.
		if (checkIfNeedLogicalTab() && _logicalView != null)
		{
			_logicalView.updateTabView();
			Event e = new Event();
			_logicalView.getParent().getHorizontalBar().notifyListeners(SWT.Selection, e);
			_logicalView.getParent().getVerticalBar().notifyListeners(SWT.Selection, e);
		}
	}
	
	public boolean isViewersCreated()
	{
		return _isViewersCreated;
	}
	public void setViewersCreated(boolean isCreated)
	{
		_isViewersCreated = isCreated;
	}
	public boolean isCompositesCreated()
	{
		return _compositesCreated;
	}
	public void handleOther()
	{
		new ConstructionDlg(_shell);
	}

}
