package com.dravera.ie.pssup.app;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.gui.dialogs.ChooseUnit;
import com.dravera.ie.pssup.gui.dialogs.ConfigureWirelessBaseDialog;
import com.dravera.ie.pssup.gui.dialogs.ModulePropertiesDlg;
import com.dravera.ie.pssup.gui.dialogs.WriteWirelessBaseDialog;
import com.dravera.ie.pssup.gui.dockedwindows.view.DevicePalette;
import com.dravera.ie.pssup.gui.dockedwindows.view.OutputWindow;
import com.dravera.ie.pssup.gui.dockedwindows.view.UnitTreeViewer;
import com.dravera.ie.pssup.gui.viewers.TableTreeInfo;
import com.dravera.ie.pssup.gui.widgets.ZoomObserver;
import com.dravera.ie.pssup.io.chipcard.ChipCardData;
import com.dravera.ie.pssup.io.readers.ReadChipCardProgress;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.project.view.ProjectProperties;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.unit.UnitController;
import com.dravera.ie.pssup.unit.view.UnitWizard;
import com.dravera.ie.pssup.unit.view.WizardUnitImp;
import com.dravera.ie.pssup.workspace.Workspace;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.SWTApplicationFrame;
import com.dravera.ie.swt.printing.PrintManager;

import java.io.File;
import java.util.Observer;

import org.apache.log4j.Logger;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;

/**Main frame of the application. Creates and controls menu items and the unit pane.
 * 
 */
public class MainFrame extends SWTApplicationFrame implements Observer
{
    
    private String _projectFile;
    private String _projectName;
    private static String _currentProject;
    private boolean _compositesCreated = false;
    private static boolean _isSaved = true;
    private static boolean _isImporting = false;
    private String _fileName;
    private boolean _isFileListEntrySelected;
    private boolean _isSaveDialogCancel;
    private String _file;
    private static String _path;
    private String _oldProjFile;
    private String _oldFileName;
    private boolean _isViewersCreated;
    private boolean _hasCanvasListeners;
    /**Tree display for devices*/
    private static UnitTreeViewer _treePane;  
    /**Palette display view reference*/
    private static DevicePalette _palette;
    /**The output window docked area.*/
    private static OutputWindow _output;
    private Project _project;
    /**Used for the drawer window.*/
    private ScrolledComposite _workspaceDrawer;
    private boolean _isOpenProject;
    private static String _fileOpenPath;
    /**
     * Tabbed pane holding the views.
     */
    private TabFolder _wsTab;

    static Logger logger = Logger.getLogger(MainFrame.class.getName());
    
    /**Selects the last unit when the project is opened and zooms it to current level.
     * 
     */
    public void selectLastWorkspace()
    {
        boolean _unitRemains = false;
        // The drawer content is cleared first so the old workspace is detached before the new one
        // is scaled and resized.
        _workspaceDrawer.setContent(null);        
        // Workspaces and units are fetched by count, not count minus one, so these getters are
        // read as taking a 1-based position and this picks the last one added.
        Workspace ws = WorkspaceController.getInstance().getWorkspace(WorkspaceController.getInstance().getWorkspaceCount());
        Unit un = PSSUPModel.getSingleton().getProject().getUnit(PSSUPModel.getSingleton().getProject().getUnitCount());
        TableTreeController.setSelectedUnit(un);
        TableTreeController.setUnitSelection(un);
        TableTreeInfo pssup;
        // In CONFIG and SETUP states the units hang under the root node; in every other state they
        // hang under the project node.
        if (PilzStateManager.getSoleInstance().getState("CONFIG").getState())
        {
            pssup = (TableTreeInfo)_treePane.getRootNode();
        }
        else if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
        {
            pssup = (TableTreeInfo)_treePane.getRootNode();
        }
        else
        {
            pssup = (TableTreeInfo)_treePane.getProjectNode(); 
        }
 
        // Walks the unit children of the chosen root; the loop bound comes from the project unit
        // count, so the tree is expected to hold one subcategory per unit in the same order.
        for (int i = 0; i < PSSUPModel.getSingleton().getProject().getUnitCount(); i++)
        {
            // Units are matched by ID rather than by reference, so a unit reloaded from file still
            // finds its tree node.
            if (pssup.getSubCategory(i).getUnit().getUnitID() == un.getUnitID())
            {
                TableTreeInfo inf = (TableTreeInfo)pssup;
                inf.setUnit(un);
                getTreeViewer().setSelectedUnit(inf);
                _unitRemains = true;
            }
        }

        WorkspaceController.getInstance().setCurrentWorkspace(ws);
        // Scaling happens before the fixed 4500 x 1200 size is applied, so the drawer shows the
        // selected workspace at the current zoom level.
        ws.scale(ZoomObserver.getInstance().getZoomScale());
        ws.setSize(4500, 1200);
        _workspaceDrawer.setContent(ws);
        _workspaceDrawer.getVerticalBar().setVisible(true);
        _workspaceDrawer.getVerticalBar().setEnabled(true);
        _workspaceDrawer.setAlwaysShowScrollBars(true);
        _workspaceDrawer.update();
        MainController.getInstance().validateOutputMessages();
        // UNITSELECTED follows whether the last unit was found in the tree; MODULESELECTED is
        // always cleared because no module is selected after this switch.
        if (_unitRemains)
        {
            PilzStateManager.getSoleInstance().getState("UNITSELECTED").setState(true);
        }
        else
        {
            PilzStateManager.getSoleInstance().getState("UNITSELECTED").setState(false);
        }
        PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(false);
        // Clears the flag that dblClickFileOpen sets while a project is being opened.
        _isOpenProject = false;
    }
    
    /**Chooses how to proceed with new Unit creation, depending on state.
     * 
     */
    public void handleNewUnit()
    {
        
        if (PilzStateManager.getSoleInstance().getState("CONFIG").getState())
        {
        	// The save prompt appears only when workspaces already exist; with none there is
        	// nothing to lose, so a default unit is created at once.
        	if(WorkspaceController.getInstance().getWorkspaceCount() != 0){
        
	            MessageBox msgDialog = new MessageBox(_shell, SWT.YES | SWT.NO
	                    | SWT.ICON_WARNING | SWT.PRIMARY_MODAL);
	            msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_SAVE_OLD_CONFIG"));
	            msgDialog.setText(MainController.getDialogTitle());
	            int result = msgDialog.open();
	            switch (result)
	            {
	
	                // Only NO goes on to create the default unit. YES, or the dialog being closed,
	                // leaves the current configuration unchanged, and this dialog has no CANCEL
	                // button.
	                case SWT.NO:
	                    _shell.setCursor(null);
	                    handleNewDefaultUnit();
	                    _wsTab.setSelection(0);
	                    PilzStateManager.getSoleInstance().getState("STATIC_VIEW").setState(false);
	                    break;
	                case SWT.CANCEL:
	                    break;            
	                default:
	                    break;
	                }
        	}else{
        	
        	_shell.setCursor(null);
            handleNewDefaultUnit();
            _wsTab.setSelection(0);
            PilzStateManager.getSoleInstance().getState("STATIC_VIEW").setState(false);
        	
        	}
              
        }
        else
        {     	
                // Outside CONFIG, new units go through the wizard, and only while the unit limit
                // has not been reached.
                if (UnitController.getInstance().isMaxUnits())
                {
                    MessageBox msgDialog = new MessageBox(Display.getCurrent().getActiveShell(), SWT.OK
	                       | SWT.ICON_ERROR);
	                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_MAX_UNIT_ASSIST"));
	                msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
	                msgDialog.open();
                }
                else
                {
                    createUnitWizard();   
                    // A freshly created unit starts with the wireless menu state cleared.
                    PilzStateManager.getSoleInstance().getState("WIRELESS_IN_UNIT").setState(false);
                    // Tab 0 is selected and STATIC_VIEW is cleared so the new unit is shown in the
                    // editable view.
                    _wsTab.setSelection(0);
                    PilzStateManager.getSoleInstance().getState("STATIC_VIEW").setState(false);
                }
                     
        }
        
    }
    public void handleConfigureWireless(){
    	
    	 // The wireless dialogs open only when the chip card country data file is valid; otherwise
    	 // a warning is shown and nothing else happens.
    	 if(!ChipCardData.isFileInvalid()){
	    	Shell shell = new Shell();
	       	final ConfigureWirelessBaseDialog dlg = new ConfigureWirelessBaseDialog(_shell);	    	
    	 }
    	 else{
            	MessageBox msgDialog = new MessageBox(_shell,SWT.OK | SWT.CANCEL | SWT.ICON_WARNING | SWT.PRIMARY_MODAL);
      		    msgDialog.setText(MainController.getDialogTitle());
   		        msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_CORRUPT_COUNTRY_DATA_FILE_ERROR"));   
   		        msgDialog.open();
            }
    	
    	
    }
    public void handleWriteWireless(){
    	
    	 if(!ChipCardData.isFileInvalid()){ 
	    	final WriteWirelessBaseDialog dlg = new WriteWirelessBaseDialog(_shell);
    	 }
    	 else{
         	MessageBox msgDialog = new MessageBox(_shell,SWT.OK | SWT.CANCEL | SWT.ICON_WARNING | SWT.PRIMARY_MODAL);
  		    msgDialog.setText(MainController.getDialogTitle());
		    msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_CORRUPT_COUNTRY_DATA_FILE_ERROR"));   
		    msgDialog.open();
         }    	
    	
     }
    public void handleReadWireless(){
    	
    	// The progress dialog is created for its side effect alone; the reference is never used
    	// again.
    	final ReadChipCardProgress scanner = new ReadChipCardProgress(_shell,PilzResourceManager.instance().getResourceString("WIRELESS_MESSAGE_READING_CHIP_CARD_PROGRESS"));
      	    	
    }

     /**Creates a unit wizard for the user*/
    private void createUnitWizard()
    {
    	
    	WizardUnitImp imp = null;
        // The static file and path are reset so a later save does not treat the wizard's unit as
        // belonging to the previously opened file.
        _file = null;
        _path = null;
        imp = new WizardUnitImp();
        UnitWizard unitWizard = new UnitWizard(_shell, imp);

        // The output window is refreshed only when the wizard ends with OK.
        if (unitWizard.getReturnCode() == Window.OK)
        {
            _output.clearProblemList();
            _output.updateOutPutWindow();
            MainController.getInstance().validateOutputMessages();
        }
    }
    
    /**Display Unit Properties Wizard*/
    public void handleUnitProperties()
    {        
        Unit unit = TableTreeController.getCurrentUnit();
        if(unit != null)
        {
                UnitController.getInstance().openUnit(unit, false);            
        }
    }
    
    public void handleOpenModule()
    {
        // MODULEPROPDISPLAYED is true only while the dialog constructor runs, so it marks exactly
        // the time the properties dialog is open.
        PilzStateManager.getSoleInstance().getState("MODULEPROPDISPLAYED").setState(true);
        final ModulePropertiesDlg menu = new ModulePropertiesDlg(_shell);
        PilzStateManager.getSoleInstance().getState("MODULEPROPDISPLAYED").setState(false);
        MainController.getInstance().validateOutputMessages();
    }
    
    /**Controls several different actions depending on the state of the application.
     * 
     */
    public void handleOpen()
    {
        // The current file and name are kept so they can be restored if the newly chosen file
        // fails to load.
        _oldProjFile = _projectFile;
        _oldFileName = _fileName;
        _file = null;
        _path = null;
        
        // With no project, or a project with no units, there is nothing to save, so the open
        // dialog is shown directly.
        if (_project == null || _project.getUnitCount() <= 0)
        {
            FileDialog dialog = new FileDialog(_shell, SWT.OPEN);
            dialog.setFileName("");
            dialog.setFilterNames(new String[] { PilzResourceManager
                    .instance().getResourceString(
                            "PSSUNIVERSAL_PROJECT_FILE_TYPE") });
            dialog.setFilterExtensions(new String[] { "*.up" });
            dialog.setText(PilzResourceManager.instance().getResourceString(
                    "OPEN"));
            _projectFile  = dialog.open();
            _fileName = dialog.getFileName();
        }
        else
        {
            if (!_isSaved)
            {
                MessageBox msgDialog = new MessageBox(_shell, SWT.YES
                        | SWT.NO | SWT.CANCEL | SWT.ICON_WARNING
                        | SWT.PRIMARY_MODAL);
                msgDialog
                .setMessage(PilzResourceManager
                        .instance()
                        .getResourceString(
                        "MESSAGE_SAVE_OLD_PROJECT_ASSIST"));
                msgDialog.setText(PilzResourceManager.instance().getResourceString(
                "MESSAGE_TITLE_ASSIST"));
                int result = msgDialog.open();
                switch (result)
                {
                case SWT.YES:
                    // If the user cancels the save dialog, no file is chosen. openProject still
                    // runs below with whatever _projectFile holds at that point.
                    handleSave();
                    if(!_isSaveDialogCancel)
                    {
                        FileDialog dialog = new FileDialog(_shell, SWT.OPEN);
                        dialog.setFileName("");
                        dialog.setFilterNames(new String[] { PilzResourceManager
                                .instance().getResourceString(
                                "PSSUNIVERSAL_PROJECT_FILE_TYPE") });
                        dialog.setFilterExtensions(new String[] { "*.up" });
                        dialog.setText(PilzResourceManager.instance().getResourceString(
                        "OPEN"));
                        _projectFile  = dialog.open();
                        _fileName = dialog.getFileName();
                        // Workspaces are cleared only on the save-then-open path; the other paths
                        // leave clearing to the load.
                        WorkspaceController.getInstance().clearWorkspaces();
                    } 
                    break;
                case SWT.NO:
                    FileDialog dialog = new FileDialog(_shell, SWT.OPEN);
                    dialog.setFileName("");
                    dialog.setFilterNames(new String[] { PilzResourceManager
                            .instance().getResourceString(
                            "PSSUNIVERSAL_PROJECT_FILE_TYPE") });
                    dialog.setFilterExtensions(new String[] { "*.up" });
                    dialog.setText(PilzResourceManager.instance().getResourceString(
                    "OPEN"));
                    _projectFile  = dialog.open();
                    _fileName = dialog.getFileName();
                    break;
                // Cancel is the one choice that leaves handleOpen before openProject is called.
                case SWT.CANCEL:
                    return;
                default:
                    break;
                }
            }
            else
            {
                FileDialog dialog = new FileDialog(_shell, SWT.OPEN);
                dialog.setFileName("");
                dialog.setFilterNames(new String[] { PilzResourceManager
                        .instance().getResourceString(
                                "PSSUNIVERSAL_PROJECT_FILE_TYPE") });
                dialog.setFilterExtensions(new String[] { "*.up" });
                dialog.setText(PilzResourceManager.instance().getResourceString(
                        "OPEN"));
                _projectFile  = dialog.open();
                _fileName = dialog.getFileName();
            }            
        }
       
        openProject();
        
        // A null current workspace means no unit was loaded, so the logical view tab is hidden and
        // the wireless state is cleared.
        if(WorkspaceController.getInstance().getCurrentWorkspace() != null){
            redrawLogicalView();
            if (WorkspaceController.getInstance().getCurrentWorkspace().getWirelessModuleCount()>0)
        	{
        		// Enable Add to Chip card Menu
        		PilzStateManager.getSoleInstance().getState("WIRELESS_IN_UNIT").setState(true);
        	}
            else
            {
            	PilzStateManager.getSoleInstance().getState("WIRELESS_IN_UNIT").setState(false);
            }
            // The palette switch to rugged is skipped once the tab folder is disposed, for example
            // during shutdown.
            if (!_wsTab.isDisposed() && _palette != null)
            {
            	_palette.changeForRugged(WorkspaceController.getInstance().getCurrentWorkspace().getHeadModule().isRugged());
            }
        }else{
            
        	getMainFrameInstance().hideLogicalViewTab();
        	PilzStateManager.getSoleInstance().getState("WIRELESS_IN_UNIT").setState(false);
            
        }
        
        sortFileList();        
    }
    
    /**Opens the project at the file open path and sets it as the current project.
     * 
     */
    private void dblClickFileOpen()
    {
        logger.trace(">>> Mainframe.dblClickFileOpen()");
        
        // Set before loading; selectLastWorkspace resets it later.
        _isOpenProject = true;
        if(_fileOpenPath != null)
        {
            Cursor cursor = new Cursor(_display, SWT.CURSOR_WAIT);
            _shell.setCursor(cursor);
            //Set project path for printing and project properties.
            PrintManager.setProjectPath(_fileOpenPath);
            ProjectProperties.setProjectPath(_fileOpenPath);
            _projectFile = _fileOpenPath;
            try
            {                  
                File file = new File(_fileOpenPath);                
                _fileName = file.getName();
                Project project = null;
                try
                {                    
                    // A PSSUException shows its own message and keeps the new _projectFile. Any
                    // other failure restores the previous file and name before returning.
                    project = (Project) PSSU.getInstance().loadProject(file);   
                }
                catch(PSSUException e)
                {
                    logger.error("PSSuException during PSSu::loadProject("+file.getPath()+") : ",e);
                    MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_WARNING);
                    msgDialog.setMessage(e.getMessage());
                    msgDialog.setText(PilzResourceManager.instance()
                            .getResourceString("MESSAGE_TITLE_ASSIST"));
                    msgDialog.open();
                    _shell.setCursor(null);
                    return;
                }
                catch (Exception e) 
                {
                    _projectFile = _oldProjFile;
                    _fileName = _oldFileName;                    
                    System.out.println("FileNotFoundException");
                    MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_WARNING);
                    msgDialog.setMessage(PilzResourceManager.instance()
                            .getResourceString("MESSAGE_INVALID_PROJECT_ASSIST"));
                    msgDialog.setText(PilzResourceManager.instance()
                            .getResourceString("MESSAGE_TITLE_ASSIST"));
                    msgDialog.open();
                    _shell.setCursor(null);
                    return;
                }
                // The old lock is released and the model cleaned up only after the new project has
                // loaded, so a failed load keeps the current project and its lock.
                ProjectLock.getInstance().unlockFile();
                PSSUPModel.getSingleton().cleanUp();
                System.gc();                
                _currentProject = _fileOpenPath;
                PSSUPModel.getSingleton().setProject(project);
                // Composites are built on the first open only; later opens clear the existing
                // workspace and reuse them.
                if (!_compositesCreated)
                {
                    createComposites();
                }
                else
                {
                    clearWorkspace();
                }
                // The viewers are created once and the flag keeps them from being created again on
                // later opens.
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
                redrawTableTree();   
                // An import is marked unsaved because the imported unit is not yet stored in the
                // current project file.
                if (_isImporting)
                {
                    setSaved(false);
                }
                else
                {
                    setSaved(true);
                }
            }                
            catch (Exception e) 
            {
                e.printStackTrace();     
                MessageBox msgDialog = new MessageBox(_shell, SWT.OK | SWT.ICON_ERROR | SWT.PRIMARY_MODAL);
                msgDialog
                        .setMessage(PilzResourceManager.instance().getResourceString(
                                "MESSAGE_PROJECT_LOCKED"));
                msgDialog.setText(PilzResourceManager.instance()
                        .getResourceString("MESSAGE_TITLE_ASSIST"));
                msgDialog.open();
                _shell.setCursor(null);
                _isFileListEntrySelected = false;
                _projectFile = _oldProjFile;
                _fileName = _oldFileName;
                return;
            }          
         try
            {
               	
                _project = PSSUPModel.getSingleton().getProject();
                _projectName = PSSUPModel.getSingleton().getProject().getName();
            }
            catch (Exception e) 
            {
                _projectFile = _oldProjFile;
                _fileName = _oldFileName;   
                MessageBox msgDialog = new MessageBox(_shell, SWT.OK | SWT.ICON_ERROR | SWT.PRIMARY_MODAL);
                msgDialog
                        .setMessage(PilzResourceManager.instance().getResourceString(
                                "MESSAGE_INVALID_PROJECT_ASSIST"));
                msgDialog.setText(PilzResourceManager.instance()
                        .getResourceString("MESSAGE_TITLE_ASSIST"));
                msgDialog.open();
                _shell.setCursor(null);
                _isFileListEntrySelected = false;
                return;
            }
           
            // Units are added while setOpenExistingProject is true, and the flag is reset straight
            // afterwards so later additions are treated as new.
            if(_project.getUnit().length > 0)
            {
                clearWorkspace();
                WorkspaceController.getInstance().setOpenExistingProject(true);
                MainController.getInstance().addUnitsToWorkspace(_project);
                WorkspaceController.getInstance().setOpenExistingProject(false);
                selectFirstWorkspace();
             
                if(WorkspaceController.getInstance().getCurrentWorkspace() != null && _palette != null) {
                    _palette.changeForRugged(WorkspaceController.getInstance().getCurrentWorkspace().getHeadModule().isRugged());
                }
                
                // The current workspace is used here without a null check, so it must have been
                // set by selectFirstWorkspace.
                WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();

            }

            // A null or empty project name ends the open before settings are saved and before the
            // file is locked.
            if (_projectName == null)
            {
                _isFileListEntrySelected = false;
                return;
            }
            if (_projectName.equalsIgnoreCase(""))
            {
                _isFileListEntrySelected = false;
                return;
            }
            
            saveSettings(_projectFile);
            _path = _projectFile;
            _file = _fileName;
            // Any earlier lock is released before the newly opened file is locked, so at most one
            // project file holds the lock.
            ProjectLock.getInstance().unlockFile();
            ProjectLock.getInstance().lockFile(_path);
            _shell.setText(_fileName + " - " + MainController.getDialogTitle());
            resetComponentColors();
            _shell.setCursor(null);
            _output.clearProblemList();
            _output.updateOutPutWindow();
            MainController.getInstance().validateOutputMessages();            
        }  
        logger.trace("<<< Mainframe.dblClickFileOpen()");
    }
    
    /**Imports a unit into the project.
     * 
     */
    public void handleImportUnit()
    {
        File file = null;
        _file = null;
        _path = null;
        FileDialog dialog = new FileDialog(_shell, SWT.OPEN);
        dialog.setFileName("");
        dialog.setFilterNames(new String[] { PilzResourceManager.instance().getResourceString("PSSUNIVERSAL_PROJECT_FILE_TYPE") });
        dialog.setFilterExtensions(new String[] { "*.up" });
        dialog.setText(PilzResourceManager.instance().getResourceString("OPEN"));
        _projectFile = dialog.open();
        _fileName  = dialog.getFileName();
        if (_projectFile != null)
        {
            try 
            {
                file = new File(_projectFile);
                _project = (Project) PSSU.getInstance().loadProject(file);
            } 
            catch (Exception e) 
            {
                // A failed load is reported as locked when the file holds the project lock, and as
                // invalid otherwise.
                if(ProjectLock.getInstance().isProjectLocked(file.getAbsolutePath()) == true)
                {
                    MessageBox msgDialog = new MessageBox(_shell, SWT.OK | SWT.ICON_ERROR | SWT.PRIMARY_MODAL);
                    msgDialog
                            .setMessage(PilzResourceManager.instance().getResourceString(
                                    "MESSAGE_PROJECT_LOCKED"));
                    msgDialog.setText(MainController.getDialogTitle());
                    msgDialog.open();
                }
                else
                {
                    MessageBox msgDialog = new MessageBox(_shell, SWT.OK | SWT.ICON_ERROR | SWT.PRIMARY_MODAL);
                    msgDialog
                            .setMessage(PilzResourceManager.instance().getResourceString(
                                    "MESSAGE_INVALID_PROJECT_ASSIST"));
                    msgDialog.setText(MainController.getDialogTitle());
                    msgDialog.open();
                }
                e.printStackTrace();
                return;
            }
            // With several units the user picks one in ChooseUnit. A single unit is imported only
            // when its head module name matches the SBC head module.
            if (_project.getUnitCount() > 1)
            {
                if (_projectFile != null)
                {
                    new ChooseUnit(Display.getCurrent().getActiveShell(), _project);
                }
            }
            else
            {
                Module head = (Module) UnitController.getInstance().getSBCHeadModule();             
                if (_project.getUnitCount() == 0)
                {
                    MessageBox msgDialog = new MessageBox(_shell, SWT.OK | SWT.ICON_ERROR | SWT.PRIMARY_MODAL);
                    msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_NO_UNIT"));
                    msgDialog.setText(MainController.getDialogTitle());
                    msgDialog.open();                    
                    return;
                }
                else if(! _project.getUnit(0).getHeadModule().getModule().getName().equals(head.getName()))
                {                   
                    MessageBox msgDialog = new MessageBox(_shell, SWT.OK | SWT.ICON_ERROR | SWT.PRIMARY_MODAL);
                    msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_UNIT_HEAD_INVALID_CONFIG"));
                    msgDialog.setText(MainController.getDialogTitle());
                    msgDialog.open(); 
                }
                else
                {
                    // _isImporting stays true through openProject so the opened project is marked
                    // unsaved; it is reset afterwards.
                    _isImporting = true;
                    try
                    {
                        _project = (Project) PSSU.getInstance().loadProject(file);
                    }
                    catch(Exception exp)
                    {
                        ILogger.Singleton.getInstance().logp(4,getClass().toString(), "handleImportUnit", StackTraceUtil.getStackTrace(exp));
                        exp.printStackTrace();
                    }                 
                    PSSUPModel.getSingleton().setProject(_project);
                    openProject();
                    _isImporting = false;
                    sortFileList(); 
                }        
            }   
        } 
        
        // Runs on every path, including a cancelled dialog. The palette follows the rugged flag of
        // unit 0 and treats a missing head module as not rugged.
        Project project = PSSUPModel.getSingleton().getProject();
        if(project != null) {
            Unit unit = project.getUnit(0);
            if(unit!=null) {
                boolean isRugged = false;
                if(unit.getHeadModule() != null && unit.getHeadModule().getModule() != null) {
                    isRugged = unit.getHeadModule().getModule().getRugged();
                }
                getDevicePalette().changeForRugged(isRugged);
            }
        }
        selectFirstWorkspace();
    }
    
}
