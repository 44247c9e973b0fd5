package com.dravera.ie.pssup.app;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.bridge.SafetyBusPSSuInterface;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.gui.actions.UndoRedoAddUnitAction;
import com.dravera.ie.pssup.gui.dockedwindows.view.DevicePalette;
import com.dravera.ie.pssup.gui.dockedwindows.view.OutputWindow;
import com.dravera.ie.pssup.gui.dockedwindows.view.UnitTreeViewer;
import com.dravera.ie.pssup.gui.viewers.TableTreeInfo;
import com.dravera.ie.pssup.gui.widgets.ZoomObserver;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.HeadModule;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.module.ModuleController;
import com.dravera.ie.pssup.preferences.PSSUPPreferences;
import com.dravera.ie.pssup.project.ProjectController;
import com.dravera.ie.pssup.project.view.ProjectProperties;
import com.dravera.ie.pssup.terminalInfo.viewers.TerminalViewFrame;
import com.dravera.ie.pssup.workspace.DefaultWorkspace;
import com.dravera.ie.pssup.workspace.Workspace;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.SWTApplicationFrame;
import com.dravera.ie.swt.printing.PrintManager;

import java.io.File;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.TabFolder;

public class MainFrame extends SWTApplicationFrame implements Observer {
	
	// Hilfsvariablen fuer die Projektbearbeitung
	private String _projectFile;
	private String _projectName;	
	private static String _currentProject;
	private boolean _compositesCreated = false;

	// Variablen, die speichern, ob noch etwas gespeichert werden muss
	private static boolean _isSaved = true;
	
	// Hilfsvariablen fuer die Filelist
	private String _fileName;
	private boolean _isFileListEntrySelected;
	
	// Hilfsvariablen fuer die Projektbearbeitung
	private boolean _isSaveDialogCancel;
	private String _file;
	private static String _path;

	private boolean _isViewersCreated;
	
	private boolean _hasCanvasListeners;
	
	// Variable, die regelt, ob der Katalog geladen ist
	private boolean _hasCatalogLoaded;
	private boolean _isPaletteCreated;
	private boolean _isFactSheetCreated;
	
	private static UnitTreeViewer _treePane;
	private static DevicePalette  _palette;
	private static OutputWindow _output;
	
	private Project _project;
	private Workspace _workspace;
	private ScrolledComposite _workspaceDrawer;
	
	private boolean _isOpenProject;
	
	private TabFolder _wsTab;
	
	private TerminalViewFrame _terminalFrame;
	private ScrolledComposite _powerViewScrolledComposite;
	
	public void createProjectFromSBC(Project projects) {
	
		_isOpenProject = true;
		
		if(!_compositesCreated) {
			createComposites();
		}
					
		if (!_isViewersCreated) {	
		        		        					        					        		     		
		    TableTreeController.createViewers();
			
			_isViewersCreated = true;
			
		}
				
		redrawTableTree();	    
        
		resetComponentColors();
		
		if (!_hasCanvasListeners) {				
					
			_hasCanvasListeners = true;
							
		}
		
		displayCatalogue();
								
		_treePane.setSelectedUnit(null);
		_treePane.setSelectedDevice(null);			
		
		// The selection is cleared both before and after loading, so the tree holds no unit or
		// device from the old project once the new one is in place.
		MainController.getInstance().loadNewProject(projects);
		
		_treePane.setSelectedUnit(null);
		_treePane.setSelectedDevice(null);			
		
		PilzStateManager.getSoleInstance().getState("STARTUP").setState(false);
		redrawTableTree();			
		setSaved(true);
		
        // A failure here means the model holds no usable project; the message tells apart a
        // project locked by the lock file from an invalid one, and the method returns before
        // workspaces, settings or the title are touched.
        try {
        
        	_project = PSSUPModel.getSingleton().getProject();
			_projectName = PSSUPModel.getSingleton().getProject().getName();		
        		        	
        } catch (Exception e) {
        	
        	if (ProjectLock.getInstance().isProjectLocked(_projectFile)) {
        		
	        	MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_PROJECT_LOCKED"));
	    	    msgDialog.setText(MainController.getDialogTitle());
	    	    msgDialog.open();	
	    	    
        	} else {
        	
	        	MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_PROJECT_ASSIST"));
			    msgDialog.setText(MainController.getDialogTitle());
			    msgDialog.open();
				e.printStackTrace();
				
        	}
			
			_isFileListEntrySelected = false;
			return;				
        }
        
        // In REMOTE_SYSTEM state the units are not copied into local workspaces, and the tree is
        // sorted by remote unit instead; both branches read unit 0, so the project must hold at
        // least one unit.
        if(!PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState()) {
	        
	        if(projects.getUnit().length > 0)
	        {
	        	clearWorkspaces();
				MainController.getInstance().addUnitsToWorkspace(_project);     			        
			
			}
	        
	        _treePane.sortTree(projects.getUnit(0));

        } else {
        	_treePane.sortTreeRemoteUnit(projects.getUnit(0));
        }
		        						    																
		// A project with a null or empty name stops here, so settings are not saved and _path and
		// _file keep their old values.
		if ((_projectName == null) || (_projectName.equalsIgnoreCase("")))
		{
			_isFileListEntrySelected = false;						
			return;
		}
		
		saveSettings(_projectFile);
		
		_path = _projectFile;
		_file = _fileName;
		
		resetComponentColors();
		_output.clearProblemList();
		_output.updateOutPutWindow();
														     		
		_isFileListEntrySelected = false;
		setSaved(true);	
		
		_shell.setText(MainController.getDialogTitle());
											    				    		
	}	
	
	public void createProjectFromUpload(Project project) {

		_isOpenProject = true;
		
		if(!_compositesCreated) {
			createComposites();
		}
					
		if (!_isViewersCreated) {	
		        		        					        					        		     		
		    TableTreeController.createViewers();
			
			_isViewersCreated = true;
			
		}
				
		redrawTableTree();	    
        
		resetComponentColors();
		
		if (!_hasCanvasListeners) {				
					
			_hasCanvasListeners = true;
							
		}
		
		// Unlike createProjectFromSBC, the catalogue is shown only once for the life of this
		// frame.
		if (!_hasCatalogLoaded) {			
			
			displayCatalogue();
		
			_hasCatalogLoaded = true;
		}
								
		_treePane.setSelectedUnit(null);
		_treePane.setSelectedDevice(null);
		
		PilzStateManager.getSoleInstance().getState("STARTUP").setState(false);				
		setSaved(true);
		
        try {
        
        	_project = PSSUPModel.getSingleton().getProject();
			_projectName = PSSUPModel.getSingleton().getProject().getName();		
        		        	
        } catch (Exception e) {
        	
        	if (ProjectLock.getInstance().isProjectLocked(_projectFile)) {
        		
	        	MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_PROJECT_LOCKED"));
	    	    msgDialog.setText(MainController.getDialogTitle());
	    	    msgDialog.open();	
	    	    
        	} else {
        	
	        	MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_PROJECT_ASSIST"));
			    msgDialog.setText(MainController.getDialogTitle());
			    msgDialog.open();
				e.printStackTrace();
				
        	}
			
			_isFileListEntrySelected = false;
			return;				
        }
     	
        if(project.getUnit().length > 0)
        {
        	clearWorkspaces();
        	
			MainController.getInstance().addUnitsToWorkspace(_project); 
			
			// Draw locations are worked out again after an upload, because the units are added to
			// fresh workspaces.
			WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
        }
		        						    																
		if ((_projectName == null) || (_projectName.equalsIgnoreCase("")))
		{
			_isFileListEntrySelected = false;						
			return;
		}
		
		saveSettings(_projectFile);
				
		_path = _projectFile;
		_file = _fileName;
		
		resetComponentColors();
		_output.clearProblemList();
		_output.updateOutPutWindow();
														     		
		_isFileListEntrySelected = false;
		setSaved(true);	
		
		_shell.setText(MainController.getDialogTitle());
											    				    		
	}	
	
	
	/**
	 * Legt ein neues Projekt an.
	 */	
	public void handleNewProject() {
		
		// Outside SETUP and PROFINET_SAFE, the first workspace tab is brought to the front before
		// the project is replaced; a disposed or missing tab folder is skipped.
		if ( !PilzStateManager.getSoleInstance().getState("SETUP").getState() && !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState() )
		{
			if ( (_wsTab != null) && !_wsTab.isDisposed() )
			{
				if (_wsTab.getSelectionIndex() != 0) 
				{
					_wsTab.setSelection(0);							
				}
			}			
		}
				
		_file = null;
		_path = null;														    		
		
    	
		// The save prompt only appears for a project that has units and is not in CONFIG state;
		// otherwise the workspaces are cleared and a new project is created with no question
		// asked.
		if (_project != null && !PilzStateManager.getSoleInstance().getState("CONFIG").getState() && _project.getUnitCount() > 0)  {
									
			if (!_isSaved) {
												
				MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.YES | SWT.NO | SWT.CANCEL);
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_SAVE_OLD_PROJECT_ASSIST"));
	    	    msgDialog.setText(MainController.getDialogTitle());
	    	    
	    	    int result = msgDialog.open();
	    	    switch (result) {
	    	    case SWT.YES:
					handleSave();
					
					// If the user cancelled the save dialog inside handleSave, the old project is
					// kept and nothing is reset here, but the code after the switch still runs.
					if (!_isSaveDialogCancel) {
													    
						_projectFile = null;						
												
						ProjectController.getInstance().createNewProject();
						
						if (_isViewersCreated) {
							
							_output.clearProblemList();
							_output.updateOutPutWindow();
							
						}
						
						WorkspaceController.getInstance().clearWorkspaces();						
						
					} 	    		
	    	    	break;
	    	    case SWT.NO:
						    											
					_projectFile = null;
	
					ProjectController.getInstance().createNewProject();
					
					if (_isViewersCreated) {
						
						_output.clearProblemList();
						_output.updateOutPutWindow();
						
					}
					
					WorkspaceController.getInstance().clearWorkspaces();						
	    			
	    	    	break;
	    	    // Cancel is the only answer that leaves the method with nothing changed apart from
	    	    // the tab selection and the cleared file and path.
	    	    case SWT.CANCEL:
	    	    	return;
	    	    default:
	    	    	break;
													
				}
	    	    
			} else {
			
				WorkspaceController.getInstance().clearWorkspaces();
				
				_projectFile = null;
				
				ProjectController.getInstance().createNewProject();
				
			}
			
		} else {
						
			WorkspaceController.getInstance().clearWorkspaces();
    		
    		_projectFile = null;
    		
			ProjectController.getInstance().createNewProject();
			
		}
		
		// Zoom-Wert der Zoom Observable auf 1.0 setzen
    	ZoomObserver.getInstance().setZoomScale(1.0);						
		
		if (!_isViewersCreated) {  
        			               
            createImageCanvas(); 			           
     		
			TableTreeController.createViewers();
			
			_isViewersCreated = true;
			
		}
				
		if (!_isPaletteCreated) {
						
			_isPaletteCreated = true;
			
		}
								
		if (!_isFactSheetCreated) {									
			
			_isFactSheetCreated = true;
			
		}
		
		redrawTableTree();    
        
        resetComponentColors();						
		
		_project = PSSUPModel.getSingleton().getProject();
		
		this.setSaved(false);				
		
		try {						
						
			// The file always goes to "temp.xml" in the user directory, joined with a backslash,
			// so the path has that form on every platform; _currentProject below is set to the
			// same path even when marshalling fails.
			_project.marshal(new FileWriter(new File(AppController.getInstance().getUserDir() + "\\" + "temp.xml")));
					     		
		} catch (Exception e) {
			ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "handleNewProject", StackTraceUtil.getStackTrace(e));
			e.printStackTrace();
		}
		
		_currentProject = AppController.getInstance().getUserDir() + "\\" + "temp.xml";
		
		ProjectLock.getInstance().unlockFile();
		
		PrintManager.setProjectPath("");
		
		ProjectProperties.setProjectPath("");
														
		displayCatalogue();				
				
		_output.clearProblemList();
		_output.updateOutPutWindow();
    	
    	// A cancelled save dialog leaves _isSaveDialogCancel set, so no default unit or power view
    	// is set up; the flag is then cleared below so the next call starts clean.
    	if (!_isSaveDialogCancel && !PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {

    		_powerViewScrolledComposite.setContent(_terminalFrame);
			_wsTab.addSelectionListener(_terminalFrame);
			
			_powerViewScrolledComposite.setBackground(IPSSUP.WHITE);
			_terminalFrame.setBackground(IPSSUP.WHITE);    		    				
    		
    		handleNewUnit();					
    		
			redrawPowerView();
			redrawLogicalView();
						
    	}
		    	
    	_isSaveDialogCancel = false;       	
		        
	}
	
	/**
	 * Erzeugt ein neues Default-Unit.
	 * @param reload
	 *            gibt an, ob der Katalog neu geladen wird.
	 * @param rugged
	 *            gibt an, ob es sich um ein rugged System handelt.
	 */
	private void createNewDefaultUnit(boolean reload, boolean rugged)
	{
		String headName = "";
		
		// Erzeugt eine neue Unit
		Unit unit = new Unit();
		
		if(PilzStateManager.getSoleInstance().getState("CONFIG").getState())
		{
			unit.setUnitName(SafetyBusPSSuInterface.GetSBCDeviceId());
		}
		else
		{
			unit.setUnitName("Unit");
		}
		
		unit.setUnitID(1);
		unit.setUnitComment("");
		
		// Stellt das Head-Modul ein
		//--------------------------------------------------------------------------------------------------------------------------------
		Hashtable<String, Module> modules = null;
		if(reload)
		{
			modules = MainController.getInstance().loadCatalogue();
		}
		else
		{
			modules = MainController.getInstance().getCatalogue();
		}
		Enumeration<String> mods = modules.keys();
		int headId = SafetyBusPSSuInterface.GetHeadModuleID();
		
		while (mods.hasMoreElements()) {					
			
			Module mod = modules.get(mods.nextElement());					
		
			// Picks the catalogue module of type HEAD whose device id matches the id from the bus
			// interface; if several match, the last one the enumeration returns wins, and if none
			// match, headName stays empty and the name lookup below gets "".
			if ((mod.getType().equals(IPSSUP.HEAD)) && (mod.getDeviceId() == headId))
			{
				headName = mod.getName();
			}					
	    }			
		
		Module head = ModuleController.getInstance().getModuleFromName(headName);						
						
		head.setRugged(rugged);

		// Setzt die Module Unit Ids
		head.setUnitId(unit.getUnitID());
		
		HeadModule hm = new HeadModule();
		hm.setModule(head);

		unit.setHeadModule(hm);
		
		// Stellt das Power-Modul ein
		//--------------------------------------------------------------------------------------------------------------------------------
		Module power = ModuleController.getInstance().getModuleFromName("PSSu E F PS");
		
		power.setSlot(0);
		power.setPosition(0);

		// Setzt die Module Unit Ids
		power.setUnitId(unit.getUnitID());

		unit.addModule(power);
		
		// Setzt den Base Module Type
		String baseType = PSSUPPreferences.getInstance().getPreferences().getBaseModuleType();		
		// Only the exact preference value "Cage Clamp" gives base module type 0; every other
		// value, including different case, gives 1.
		if(baseType.equals("Cage Clamp"))
		{
			unit.setBaseModuleType(0);					
		}
		else
		{
			unit.setBaseModuleType(1);
		}
		
		// Setzt den CRailType
		if(PSSUPPreferences.getInstance().getPreferences().getCRail())
		{
			unit.setCRail(true);
		}
		else
		{
			unit.setCRail(false);
		}

		//--------------------------------------------------------------------------------------------------------------------------------
		
		PSSUPModel.getSingleton().cleanUp();
		// The old model is cleaned up and a collection is requested before the catalogue modules
		// are used for the new project.
		System.gc();
		
		// The unit is built before the new project exists, and the project is created here before
		// the unit is added, so the undoable add places it into the fresh project rather than the
		// old one.
		handleNewProject();
				
		UndoRedoAddUnitAction addUnitAction = new UndoRedoAddUnitAction(unit);
		addUnitAction.execute();				
		
		MainController.getInstance().validateOutputMessages();
		PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(false);		
	}

	/**
	 * Legt ein neues Projekt mit einer Default-Unit an.
	 */
	public void handleNewDefaultUnit(){
		
		Cursor cursor = new Cursor(_display,SWT.CURSOR_WAIT);
		
		boolean rugged;
		
		// Messagebox zur Standardeinstellung
		MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_QUESTION | SWT.YES | SWT.NO);
		msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_IS_RUGGED_SYSTEM"));
	    msgDialog.setText(MainController.getDialogTitle());
	    
	    // Any answer other than YES, such as closing the box, is treated as a non-rugged system.
	    int result = msgDialog.open();
	    switch (result) {
	    case SWT.YES:
	    	rugged = true;
	    	break;
	    case SWT.NO:
	    	rugged = false;
	    	break;
	     default:	    	
        	rugged = false;
	    	break;
	    }	
		
	    _shell.setCursor(cursor);
	    
		if (_palette != null) {
			
			_palette.changeForRugged(rugged);					
			
		}
		
		createNewDefaultUnit(true, rugged);	    
		
		_shell.setCursor(null);
		cursor.dispose();
		
	}

	
	/**
	 * Legt ein neues Projekt mit einer Default-Unit an, ohne den Katalog neu zu laden.
	 */
	public void handleReloadNewDefaultUnit(){
		
		Cursor cursor = new Cursor(_display,SWT.CURSOR_WAIT);
		
		boolean rugged;
		
		// Messagebox zur Standardeinstellung
		MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_QUESTION | SWT.YES | SWT.NO);
		msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_IS_RUGGED_SYSTEM"));
	    msgDialog.setText(MainController.getDialogTitle());
	    
	    // Any answer other than YES, such as closing the box, is treated as a non-rugged system.
	    int result = msgDialog.open();
	    switch (result) {
	    case SWT.YES:
	    	rugged = true;
	    	break;
	    case SWT.NO:
	    	rugged = false;
	    	break;
	     default:	    	
        	rugged = false;
	    	break;
	    }	
						
		_shell.setCursor(cursor);
										
		createNewDefaultUnit(false, rugged);	    
		
		MainFrame.getMainFrameInstance().getDevicePalette().changeForRugged(rugged);
		
		_shell.setCursor(null);
		cursor.dispose();
		
	}
	
	public void clearWorkspace()
	{
		// The drawer is built on demand, so this works before any project has been opened.
		if(getWorkspaceDrawer()==null)
		{
			createComposites();
		}
		Workspace workspace = new Workspace(getWorkspaceDrawer(),SWT.NONE);		
		// The old current workspace is removed and the count set back to 0 before the new empty
		// workspace becomes current.
		WorkspaceController.getInstance().removeWorkspace(WorkspaceController.getInstance().getCurrentWorkspace());		
		WorkspaceController.getInstance().setWorkspaceCount(0);
		
		_workspaceDrawer.setContent(null);
		WorkspaceController.getInstance().setCurrentWorkspace(workspace);
		
		// Every workspace in this class is sized 4500 by 1200 pixels before it is put into the
		// drawer, so the scroll area keeps the same extent.
		workspace.setSize(4500,1200);
		_workspaceDrawer.setContent(workspace);
						
		_workspaceDrawer.getVerticalBar().setVisible(true);
		_workspaceDrawer.getVerticalBar().setEnabled(true);
		_workspaceDrawer.setAlwaysShowScrollBars(true);
		_workspaceDrawer.update();
	}
	
	public void clearWorkspaces()
	{
		// This assumes the drawer already has content; the old workspace widget is disposed before
		// the controller lists are cleared.
		_workspaceDrawer.getContent().dispose();
		_workspaceDrawer.setContent(null);
		WorkspaceController.getInstance().clearWorkspaces();
		WorkspaceController.getInstance().removeWorkspace(WorkspaceController.getInstance().getCurrentWorkspace());
		
		Workspace workspace = new Workspace(getWorkspaceDrawer(),SWT.NONE);		
		
		WorkspaceController.getInstance().setCurrentWorkspace(workspace);
		
		workspace.setSize(4500,1200);
		_workspaceDrawer.setContent(workspace);
						
		_workspaceDrawer.getVerticalBar().setVisible(true);
		_workspaceDrawer.getVerticalBar().setEnabled(true);
		_workspaceDrawer.setAlwaysShowScrollBars(true);
		_workspaceDrawer.update();
	}
	
	/**
	 * Erzeugt den Workspace auf dem _workspaceDrawer.
	 */
	public void createImageCanvas() {
		
		_workspace = new DefaultWorkspace(_workspaceDrawer,SWT.NONE);
		_workspace.cleanup();
		GridData data = new GridData(GridData.FILL_BOTH);

        data.grabExcessHorizontalSpace = true;
        
        GridData gridData = new GridData(GridData.FILL_BOTH);
        gridData.horizontalSpan = 6;        
		
        _workspace.setLayoutData(gridData);
        
        _workspaceDrawer.setContent(_workspace);
        _workspaceDrawer.getVerticalBar().setVisible(true);
		_workspaceDrawer.getVerticalBar().setEnabled(true);
		_workspaceDrawer.setAlwaysShowScrollBars(true);
		_workspaceDrawer.update();												  
					
	}
	
		
	/**
	 * Zeigt den Workspace der ausgewaehlten Unit an, falls eine andere Unit angezeigt wird.
	 */
	public void setWorkspace(Unit unit) {
						
		Unit currentUnit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
		
		// Workspaces are swapped only when the unit id changes; the new workspace is found by the
		// index of the unit selected in the tree, not by the unit passed in.
		if(currentUnit.getUnitID()!=unit.getUnitID())
		{
			Workspace ws = WorkspaceController.getInstance().getWorkspace(TableTreeController.getSelectedUnit().getUnitIndex());
		
			WorkspaceController.getInstance().setCurrentWorkspace(ws);
			_workspaceDrawer.setContent(null);
			
			ws.setSize(4500,1200);
			
			_workspaceDrawer.setContent(ws);										
		
			_workspaceDrawer.getVerticalBar().setVisible(true);
			_workspaceDrawer.getVerticalBar().setEnabled(true);
			_workspaceDrawer.setAlwaysShowScrollBars(true);
			_workspaceDrawer.update();
		}
		
	}
	
	/**
	 * Selektiert den ersten Workspace
	 */
	public void selectFirstWorkspace(){		
		
		// Set only when unit 0 is found among the tree node's subcategories; it decides whether
		// the unit-selected state is switched on.
		boolean _unitRemains = false;
			
		
		_workspaceDrawer.setContent(null);			
		
		Workspace ws = WorkspaceController.getInstance().getWorkspace(0);
		Unit un = PSSUPModel.getSingleton().getProject().getUnit(0);
				
				
		TableTreeController.setSelectedUnit(PSSUPModel.getSingleton().getProject().getUnit(0));
		TableTreeController.setUnitSelection(un);
		TableTreeInfo pssup; 
		
		// In CONFIG state without PROFINET_SAFE, and in SETUP, the tree is searched from the root
		// node; otherwise it is searched from the project node.
		if (PilzStateManager.getSoleInstance().getState("CONFIG").getState() && !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState() )
		{
							
			pssup = _treePane.getRootNode();			
						
		} else {
		
			if (PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
				
								
				pssup = _treePane.getRootNode();
				
			} else {
								
				pssup = _treePane.getProjectNode();			
				
			}
			
		}		

		// This assumes the tree node has at least as many subcategories as the project has units.
		for (int i = 0; i < PSSUPModel.getSingleton().getProject().getUnitCount(); i++) {
			
			if (pssup.getSubCategory(i).getUnit().getUnitID() == un.getUnitID()) {
				
				TableTreeInfo inf = pssup;
				inf.setUnit(un);			
				getTreeViewer().setSelectedUnit(inf);											     						
				
				_unitRemains = true;
				
			}							
			
		}
		

		WorkspaceController.getInstance().setCurrentWorkspace(ws);
		
		ws.setSize(4500,1200);
		// The workspace is scaled to the current zoom so switching back to the first unit keeps
		// the zoom the user chose.
		ws.scale(ZoomObserver.getInstance().getZoomScale());									
		
		_workspaceDrawer.setContent(ws);								
	
		_workspaceDrawer.getVerticalBar().setVisible(true);
		_workspaceDrawer.getVerticalBar().setEnabled(true);
		_workspaceDrawer.setAlwaysShowScrollBars(true);
		_workspaceDrawer.update();
		
		MainController.getInstance().validateOutputMessages();											
		
		if (_unitRemains) {
			
			PilzStateManager.getSoleInstance().getState("UNITSELECTED").setState(true);
			
			WorkspaceController.getInstance().setStates(un);									
															
		} else {
			
			PilzStateManager.getSoleInstance().getState("UNITSELECTED").setState(false);
			
		}
				
		PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(false);
		
		// Clearing _isOpenProject marks the end of opening a project.
		_isOpenProject = false;
		
		ws.sortRemoteIds();
		TableTreeController.sortTree(ws.getUnit());
		
	}
	
			
}
