package com.dravera.ie.mpnoz.gui.workspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.google.common.base.MoreObjects;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.actions.PNOZActionManager;
import com.dravera.ie.mpnoz.gui.actions.popup.AddConfiguratorActionsToMenu;
import com.dravera.ie.mpnoz.gui.actions.popup.IPopupActionFactory;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.AssignmentListController;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager$WorkspaceFocusListener;
import com.dravera.ie.mpnoz.gui.framework.IWorkspaceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.workspace.IWorkspacePageManager;
import com.dravera.ie.mpnoz.gui.framework.zooming.ZoomManager;
import com.dravera.ie.mpnoz.gui.loopdetection.LoopDetectionControllerSingleton;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowData;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowDataModelEvent;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.output.pagecomment.IPageCommentController;
import com.dravera.ie.mpnoz.gui.output.problem.IProblemController;
import com.dravera.ie.mpnoz.gui.simulation.SimulationController;
import com.dravera.ie.mpnoz.gui.simulation.SimulationController.PositionIncludingPage;
import com.dravera.ie.mpnoz.gui.simulation.SimulationDataModel;
import com.dravera.ie.mpnoz.gui.simulation.SimulationDataModelEvent;
import com.dravera.ie.mpnoz.gui.simulation.SimulationException;
import com.dravera.ie.mpnoz.gui.swtworkspace.BlockSection;
import com.dravera.ie.mpnoz.gui.swtworkspace.PNOZmultiWorkspace;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspace;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspaceComposite;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.ICellComposite;
import com.dravera.ie.mpnoz.gui.swtworkspace.pastetracker.PnozPasteTracker;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.GUITag;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.EditIOPropertiesDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOPropertiesController;
import com.dravera.ie.mpnoz.gui.workspace.tabs.PnozTabContainer;
import com.dravera.ie.mpnoz.gui.workspace.tabs.PnozTabItem;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.model.pagemodel.PageModel;
import com.dravera.ie.mpnoz.model.pagemodel.PageModelManager;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;
import com.dravera.ie.temp.swt.gui.framework.standard.output.textoutput.IOutputTextModel;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder2Adapter;
import org.eclipse.swt.custom.CTabFolderEvent;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The common MPNOZ workspace manager.
 * 
 * It handles the interactions between the workspace, property dialogs, and the model data manager.
 */
public class WorkspaceManager extends AWorkspaceManager implements IWorkspaceManager, IWorkspacePageManager {
	private final Logger logger = LoggerFactory.getLogger(WorkspaceManager.class);
	
	/**
	 * The Resource Manager.
	 */
	private final IPilzResourceManager _resMgr;
	
	/** The tab container */
	final PnozTabContainer _tabFolder;
	
	/** The registry of workspaces. */
	private final WorkspacePageRegistry _workspaceMappings;
	
	/** The identifier of the currently active page. */
	private String _activePage;
	
	/**
	 * The <code>Composite</code> of the currently active tab.
	 */
	private AWorkspaceComposite _currComp;
	
	/**
	 * The parent <code>Composite</code> holding the tab container.
	 */
	private final Composite _workspaceParentComp;
	
	/** The controller used for detecting feedback loops */
	private LoopDetectionControllerSingleton _loopDetectionController;
	
	/** the clipboard manager */
	private final ClipboardManager _clipboardManager;
	
	/**
	 * If we are simulating the controller will be instantiated.
	 */
	private SimulationController _simulationController;
	
	/** True if we were showing problems before starting simulation, false otherwise */
	private static boolean _displayingProblemsBeforeSimulator = false;
	
	/**
	 * Instantiate a new manager for the main workspace.
	 * 
	 * @param workspaceParentComp_ the <code>Composite</code> on which the workspace tabs and pages are rendered.
	 */
	public WorkspaceManager(final Composite workspaceParentComp_) {
		super(new PageDataModel());
		// The page data model is registered to receive project model events.
		_projectInterface.addModelListener(getModelManager());
		
		_clipboardManager = new ClipboardManager(this);
		// The manager starts with no copied cells registered.
		_clipboardManager.setCommandActions(null);
		
		// Zero margins and spacing let the tab folder fill the parent with no gap.
		GridLayout parentLayout = new GridLayout(2, false);
		parentLayout.horizontalSpacing = 0;
		parentLayout.marginBottom = 0;
		parentLayout.marginHeight = 0;
		parentLayout.marginLeft = 0;
		parentLayout.marginRight = 0;
		parentLayout.marginTop = 0;
		parentLayout.marginWidth = 0;
		parentLayout.verticalSpacing = 0;
		
		_focusListener = new AWorkspaceManager$WorkspaceFocusListener(this);
		_workspaceParentComp = new Composite(workspaceParentComp_, SWT.NONE);
		_workspaceParentComp.setLayout(parentLayout);
		_workspaceParentComp.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		_tabFolder = new PnozTabContainer(_workspaceParentComp, SWT.NONE);
		_tabFolder.getTabFolder().setLayoutData(new GridData(GridData.FILL_BOTH));
		_tabFolder.getTabFolder().setData("name", "GWT_PnozTabContainerFolder");
		_tabFolder.getTabFolder().addCTabFolder2Listener(new CTabFolder2Adapter() {
			@Override
			public void close(CTabFolderEvent event) {
				// notify the Top Level frame for corresponding updates
				MPNOZFrame.getInstance().controlNavigationButtonStatus(true);
			}
		});
		
		_resMgr = MPNOZResourceManager.instance();
		
		_workspaceMappings = new WorkspacePageRegistry();
		_pasteTracker = new PnozPasteTracker();
	}
	
	/**
	 * Returns the sash form splitting the workspace and the user text.
	 */
	public SashForm getWS_UserText_SashComposite() {
		return _tabFolder.getSashForm();
	}
	
	/**
	 * Convenience method for getting the LogicProgramManager.
	 */
	private LogicProgramManager getCurrentBlockInterface() {
		return _projectInterface.getCurrentProgram().getBlockInterface();
	}
	
	/**
	 * Updates the title of the open tab showing the given page after a page rename.
	 */
	public void updatePageTitleAfterPageRename(int tabPageNo_, String equipID_) {
		// Titles are left as they are in the read-protected state, and when the page name option
		// is off.
		if (PilzStateManager.getSoleInstance().getState("READ_PROTECTED").getState()) {
			return;
		}
		
		// check if user wants to see pages in the title bar.
		Boolean pageNameFlag = Boolean.valueOf(PNOZOptions.getInstance().getPreferenceValue("GRP_MISC_OPTIONS_DISPLAY_PAGE_NAME"));
		// Boolean.valueOf yields false for a missing option or any value other than "true" in any
		// case.
		if (!pageNameFlag) {
			return;
		}
		
		for (PnozTabItem tabItem : _tabFolder.getPnozTabs()) {
			// Equipment IDs are compared ignoring case. Only the first matching tab is updated.
			if (tabItem.getTabEquipmentID().equalsIgnoreCase(equipID_) && tabItem.getTabPageNumber() == tabPageNo_) {
				String pageTitle = IWorkspacePageManager.createPageTitle(tabPageNo_, equipID_);
				tabItem.getTab().setText(pageTitle.toString());
				
				// The mapping is keyed by the old page identifier. It must be removed before
				// updateTab renames the tab and re-added under the new identifier afterwards, or
				// the old key would stay and the new one would never be found.
				_workspaceMappings.remove(tabItem.getPageIdentifier());
				
				PageDataModel model = (PageDataModel) getModelManager();
				String activePage = model.getActivePage();
				if (tabItem.getPageIdentifier().equals(activePage)) {
					model.setActivePage(pageTitle.toString());
				}
				tabItem.updateTab(pageTitle, equipID_);
				_workspaceMappings.add(tabItem.getPageIdentifier(), tabItem.getWorkspace());
				return;
			}
		}
	}
	
	/**
	 * updates all page titles after an update page numbers operation is performed (Insert, Delete)
	 */
	public void updateAllPageTitles() {
		if (PilzStateManager.getSoleInstance().getState("READ_PROTECTED").getState()) {
			return;
		}
		
		PageDataModel model = (PageDataModel) getModelManager();
		String activePage = model.getActivePage();
		
		for (PnozTabItem tabItem : _tabFolder.getPnozTabs()) {
			String equipID = tabItem.getTabEquipmentID();
			
			// only tabs whose program still exists keep their page
			if (MPNOZFrame.getInstance().getMiddleInterface().getProject().getProgram(equipID) != null) {
				String pageTitle = IWorkspacePageManager.createPageTitle(tabItem.getTabPageNumber(), equipID);
				tabItem.getTab().setText(pageTitle.toString());
				
				// The remove, updateTab, add order keeps the registry key in step with the tab
				// identifier, as in updatePageTitleAfterPageRename.
				_workspaceMappings.remove(tabItem.getPageIdentifier());
				
				if (tabItem.getPageIdentifier().equals(activePage)) {
					model.setActivePage(pageTitle.toString());
				}
				
				tabItem.updateTab(pageTitle, equipID);
				_workspaceMappings.add(tabItem.getPageIdentifier(), tabItem.getWorkspace());
			} else {
				tabItem.deactivate();
				_workspaceMappings.remove(tabItem.getPageIdentifier());
			}
		}
	}
	
	/**
	 * Method opens a specific page and makes it active.
	 * 
	 * @param program_ The Program to which the requested page belongs, or <code>null</code> if it
	 *        belongs to the program of the currently active page.
	 * @param pageNumber_ The number of the page that has to be displayed
	 */
	@Override
	public PNOZmultiWorkspace openPage(ProgramInterface program_, int pageNumber_) {
		logger.debug("" + pageNumber_);
		// Null is returned in the read-protected state and before the hardware is set up.
		if (PilzStateManager.getSoleInstance().getState("READ_PROTECTED").getState()) {
			return null;
		}
		
		if (!getProjectInterface().getHardwareInterface().isHWSetUp()) {
			return null;
		}
		
		boolean exit = false;
		boolean activePageChange = false;
		
		PnozTabItem[] tabThings = _tabFolder.getPnozTabs();
		
		final boolean powerflowRunning = PowerflowManager.instance().isProjectPowerflowRunning();
		
		// Powerflow and simulation colours are cleared on the page being left. They are set up
		// again on the page being opened once the switch is done.
		if (powerflowRunning) {
			resetCellsAfterPowerflow();
		}
		
		if (null != _simulationController) {
			resetCellsAfterSimulation();
		}
		String currDeviceEquipmentID = MPNOZFrame.getInstance().getMiddleInterface().getProject().getCurrentProgram().getAssociatedHWModuleEquipmentID();
		
		// A page of another program switches the model to that program. A null program_ means the
		// current one.
		if (program_ != null) {
			if (currDeviceEquipmentID != null) {
				if (!currDeviceEquipmentID.equals(program_.getAssociatedHWModuleEquipmentID())) {
					PageDataModel model = (PageDataModel) getModelManager();
					model.setCurrentProgramID(program_.getAssociatedHWModuleEquipmentID());
				}
			}
		} else {
			program_ = MPNOZFrame.getInstance().getMiddleInterface().getProject().getCurrentProgram();
		}
		
		String pageTitle = IWorkspacePageManager.createPageTitle(pageNumber_, program_.getAssociatedHWModuleEquipmentID());
		_activePage = pageTitle;
		
		// if a tab shows the page we want to open then activate this tab
		for (PnozTabItem tab : tabThings) {
			if (tab.getTab().getText().equals(pageTitle.toString())) {
				_tabFolder.setSelectedPage(tab);
				exit = true;
			}
		}
		
		// check if user wants to open a page that is already active
		if (_tabFolder.getSelectedPage() != null && _tabFolder.getSelectedPage().getTab().getText().equals(pageTitle.toString())) {
			activePageChange = true;
		}
		
		// activate page if tab was not found
		if (exit) {
			focusPage(pageTitle);
		} else {
			PnozTabItem newTab = new PnozTabItem(_tabFolder, this, pageNumber_, program_);
			// A new tab is registered under its page description, not under pageTitle. Its text is
			// the same description.
			String newTabName = new PageModelManager(program_.getAssociatedHWModuleEquipmentID()).getPageDescription(pageNumber_, program_
					.getAssociatedHWModuleEquipmentID(), false);
			_workspaceMappings.add(newTabName, newTab.getWorkspace());
			newTab.getTab().setText(newTabName);
			newTab.getTab().setImage(IconManager.getInstance().getImageIcon("images/page.gif"));
			
			// Display.getCurrent() is only non-null on the UI thread, so openPage must be called
			// from there. The shortcut setup is deferred until the current event has been handled.
			Display display = Display.getCurrent();
			display.asyncExec(new Runnable() {
				@Override
				public void run() {
					_tabFolder.setupNewPageShortcut();
				}
			});
			
			_tabFolder.setSelectedPage(newTab);
			ZoomManager zoomManager = ZoomManager.getInstance();
			double zoom = zoomManager.getZoom();
			// A new workspace starts unscaled, so it is only rescaled when the global zoom differs
			// from 1.0.
			if (zoom != 1.0) {
				newTab.getWorkspace().setupNewScale(zoom);
			}
		}
		
		// notify the Page Model Manager if the page we switched to is not active (if it is active we
		// already updated the page model manager)
		if (!activePageChange) {
			((PageDataModel) getModelManager()).setActivePage(pageTitle);
			getModelManager().buildPageData();
		}
		
		// Update the Cell colours for powerflow.
		if (powerflowRunning) {
			initCellsForPowerflow();
		}
		if (null != _simulationController) {
			initCellsForSimulation();
			simulationStateRedraw(_simulationController.getSimulator().model);
		}
		
		// register the focus listener on the workspace again
		updateFocusListeners();
		
		IPageCommentController pageCommentController = IPageCommentController.SingleTon.getInstance();
		pageCommentController.updateComment(getPageComment(pageNumber_));
		return _tabFolder.getSelectedPage().getWorkspace();
	}
	
	public Composite getPrintPreviewTabParent() {
		
		// This needs a selected tab, because the current workspace is cast and used directly.
		return ((PNOZmultiWorkspace) getWorkspace()).getScroller();
	}
	
	@Override
	public PageModel getPageModelForWorkspace(final PNOZmultiWorkspace workspace) {
		// The workspace argument is not used. The page model is always the one of _activePage in
		// the current program.
		return new PageModelManager(_projectInterface.getCurrentProgram().getAssociatedHWModuleEquipmentID()).getPageModelForPage(_activePage);
	}
	
	@Override
	public void focusPage(final String pageIdentifier) {
		logger.debug(pageIdentifier);
		// The selection and copied cells of the page being left are dropped before the switch.
		_selectionController.clearSelection();
		_clipboardManager.setCommandActions(null);
		
		final boolean powerflowRunning = PowerflowManager.instance().isProjectPowerflowRunning();
		if (powerflowRunning) {
			resetCellsAfterPowerflow();
		}
		
		if (null != _simulationController) {
			resetCellsAfterSimulation();
		}
		
		this.loadPage(pageIdentifier);
		
		if (powerflowRunning) {
			initCellsForPowerflow();
		}
		
		if (null != _simulationController) {
			this.initCellsForSimulation();
			this.simulationStateRedraw(_simulationController.getSimulator().model);
		}
		
		updateFocusListeners();
	}
	
	/**
	 * Registers the focus listener on the composite of the current workspace.
	 */
	private void updateFocusListeners() {
		// The focus listener follows the selected tab's composite, and _currComp remembers it so
		// closePage can remove it.
		if (_currComp != null && !_currComp.isDisposed()) {
			_currComp.removeFocusListener(_focusListener);
		}
		PNOZmultiWorkspace workspace = getPNOZmultiWorkspace();
		if (workspace != null) {
			_currComp = workspace.getWorkspace();
		} else {
			_currComp = null;
		}
		
		if (_currComp != null) {
			_currComp.addFocusListener(_focusListener);
		}
	}
	
	public void pagePropertiesUpdated(final String pageIdentifier) {
		PageDataModel model = (PageDataModel) getModelManager();
		// Only the active page is reloaded. Changes to other pages show when they are next loaded.
		if (model.getActivePage().equals(pageIdentifier)) {
			this.loadPage(pageIdentifier);
		}
	}
	
	/**
	 * Loads the page with the given identifier into its workspace and makes it the active page.
	 */
	private void loadPage(final String pageIdentifier_) {
		PageModel activePageModel = null;
		PNOZmultiWorkspace activeWorkspace = null;
		final MPNOZFrame frame = MPNOZFrame.getInstance();
		
		// A null identifier leaves the active page and all workspaces unchanged.
		if (pageIdentifier_ != null) {
			_activePage = pageIdentifier_;
			
			activePageModel = new PageModelManager(_projectInterface.getCurrentProgram().getAssociatedHWModuleEquipmentID()).getPageModelForPage(pageIdentifier_);
			
			activeWorkspace = _workspaceMappings.getWorkspace(pageIdentifier_);
			
			final Cursor waitCursor = new Cursor(Display.getCurrent(), SWT.CURSOR_WAIT);
			
			// The wait cursor and the suspended redraw only apply when the page already has a
			// workspace. Otherwise just the model is switched.
			if (activeWorkspace != null) {
				frame.getShell().setCursor(waitCursor);
				activeWorkspace.getBlockSection().setRedraw(false);
				activeWorkspace.reload(activePageModel, ZoomManager.getInstance().getZoom(), true);
			}
			
			PageDataModel model = (PageDataModel) getModelManager();
			model.setActivePage(_activePage);
			getModelManager().buildPageData();
			
			// The block section can be disposed by now, and SWT throws when setRedraw is called on
			// a disposed widget. The cursor is a native resource, so it is disposed in every case.
			if (activeWorkspace != null && activeWorkspace.getBlockSection() != null) {
    		    if (!((Composite) activeWorkspace.getBlockSection()).isDisposed()) {
    		        activeWorkspace.getBlockSection().setRedraw(true);
    		        frame.getShell().setCursor(null);
    		    }
			}
			
			waitCursor.dispose();
			
			// Now that we have the correct page selected we have to update the Comment Composite
			int currentPageNumber = getPageNumberfromName(pageIdentifier_);
			IPageCommentController pageCommentController = IPageCommentController.SingleTon.getInstance();
			// A page number beyond the model's page count has no comment model, so the comment
			// composite is disabled instead.
			if (currentPageNumber <= model.getNumPages()) {
				pageCommentController.updateComment(getPageComment(currentPageNumber));
			} else {
				// if non existent page disable the comment
				pageCommentController.getPageCommentComposite().setEnabled(false);
			}
		}
	}
	
	private IOutputTextModel getPageComment(int pageNo_) {
		return new PageModelManager(_projectInterface.getCurrentProgram().getAssociatedHWModuleEquipmentID()).getPageModelForPage(pageNo_).getCommentTextModel();
	}
	
	@Override
	public void closePage(final String pageIdentifier) {
		// clean up the page workspace mapping
		_workspaceMappings.remove(pageIdentifier);
		// remove mapped blocks for the page that has just been switched off
		_mappedCellsList.clear();
		// clear the selection
		_selectionController.deselect(false);
		// update the page comment composite to show that no page is selected
		if (_tabFolder.getTabFolder().getItemCount() == 1 && _tabFolder.getPnozTabs()[0].getPageIdentifier().equals(pageIdentifier)) {
			IPageCommentController.SingleTon.getInstance().close();
		}
		
		// _currComp is the composite that got the focus listener in updateFocusListeners. A
		// disposed composite cannot be touched, so it is skipped.
		if (_currComp != null && !_currComp.isDisposed()) {
			_currComp.removeFocusListener(_focusListener);
		}
		
		_tabFolder.setupNewPageShortcut();
	}
	
	/**
	 * Closes all open pages.
	 */
	public void closeAllPages() {
		PageDataModel model = (PageDataModel) getModelManager();
		// the convention is to NOT have an active page when we have no running program in the
		// project
		model.setActivePage(null);
		
		PnozTabItem[] tabComps = _tabFolder.getPnozTabs();
		
		for (final PnozTabItem tabComp : tabComps) {
			tabComp.deactivate();
		}
		// The current composite is disposed and forgotten, so a later closePage does not try to
		// remove a listener from it.
		if (_currComp != null) {
			_currComp.dispose();
			_currComp = null;
		}
		_tabFolder.closeNewPageShortcutTab();
		
		// clean up the page workspace mapping
		_workspaceMappings.removeAll();
		
		IPageCommentController.SingleTon.getInstance().close();
	}
	
	/**
	 * close the open Tabs (except the newShotCurTab)
	 * the difference to the previous method is that the current composite, the new page shortcut
	 * tab and the page workspace mappings are kept
	 */
	public void closeOpenTabs() {
		PageDataModel model = (PageDataModel) getModelManager();
		// the convention is to NOT have an active page when we have no running program in the
		// project
		model.setActivePage(null);
		
		PnozTabItem[] tabComps = _tabFolder.getPnozTabs();
		
		for (final PnozTabItem tabComp : tabComps) {
			tabComp.deactivate();
		}

	
	}
	
	
	/**
	 * Closes all pages for this device program.
	 * 
	 * @param equipId_ The equipment ID of the device Program.
	 */
	public void closeAllPagesForDeviceProgram(final String equipId_) {
		PageDataModel model = (PageDataModel) getModelManager();
		String activePage = model.getActivePage();
		
		// Tabs are only closed when there is an active page. The active page is cleared only if it
		// belongs to this program.
		if (activePage != null) {
			if (getEquipIDfromPageName(activePage).equals(equipId_)) {
				// the convention is to NOT have an active page when we have no running program in
				// the
				// project
				model.setActivePage(null);
			}
			
			for (final PnozTabItem tab : _tabFolder.getPnozTabs()) {
				if (tab.getTabEquipmentID().equals(equipId_)) {
					tab.deactivate();
					_workspaceMappings.remove(tab.getPageIdentifier());
				}
			}
		}
	}
	
	/** Switch on/off the readonly flag */
	public void setReadOnly(final boolean readonly) {
		_isReadOnly = readonly;
		
		// syncExec blocks until the UI thread has run the update, so this works from any thread.
		// The flag is set before, so isReadOnly() already returns the new value.
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				PNOZmultiWorkspace[] workspaces = getAllWorkspaces();
				
				for (PNOZmultiWorkspace workspace : workspaces) {
					workspace.setReadOnly(isReadOnly());
				}
				
				IPageCommentController.SingleTon.getInstance().update();
			}
		});
	}
	
	/**
	 * Clears all open workspaces.
	 */
	public void clearWorkspace() {
		
		for (PNOZmultiWorkspace workspace : getAllWorkspaces()) {
			if (workspace != null) {
				workspace.clearAll();
			}
		}
	}

	/**
	 * Launches the appropriate dialog box for editing the properties of the currently selected
	 * block or cell.
	 */
	@Override
	public void launchPropertiesDlg() {

		GUICell cell = _selectionController.getSelectedCell();

		if (cell == null) {
			return;
		}

		Middleware middleware = MiddlewareHolder.getMiddleware();

		if (cell.getType() != null) {
			AbstractBlockController controller = cell.getType().getController();
			// When the project has a level 3 password and the controller lacks level 3 access, the
			// cell is only selected and no dialog opens.
			if (controller != null && middleware.getProject().isLevel3Password() && !controller.levelThreeAccess()) {
				// no level 3 access: only select the cell
				getSelectionController().select(cell);
				return;
			}
		}

		cell.displayPropertyDialog();
	}
	
	/**
	 * Launches the appropriate dialog box for editing the properties of the currently selected
	 * tag cell
	 */
	public void launchIOTagPropertiesDlg() {
		GUICell cell = _selectionController.getSelectedCell();
		IOPropertiesController ioPropertyController = null;
		
		if (cell != null) {
			// Only IO tag cells get a dialog. The assignment is looked up for the tag's IO.
			if (cell instanceof GUITag) {
				GUITag ioCell = (GUITag) cell;
				IAssignment assignment = AssignmentListController.getAssignmentForIO(((PageDataModel) getModelManager()).getAssignmentList().getAssignments(), ioCell.getIO());
				ioPropertyController = new IOPropertiesController(assignment);
				new EditIOPropertiesDialog(ioCell.getShell(), _resMgr.getResourceString("IOTag_dlg_title"), ioPropertyController);
			}
		}
	}
	
	/**
	 * Opens the Find and Replace dialog box.
	 */
	public void launchFindDialog() {
		// The selected cell must be a GUIBlock or null, otherwise the cast throws
		// ClassCastException.
		GUIBlock findBlock = (GUIBlock) _selectionController.getSelectedCell();
		
		if (findBlock != null) {
			findBlock.launchFindDlg();
		}
	}
	
	/**
	 * Returns the current work space composite.
	 * 
	 * @return The current work space composite.
	 */
	public IWorkSpace getWorkspace() {
		return getCurrentWorkspace();
	}
	
	/**
	 * Returns the current work space composite.
	 * 
	 * @return The current work space composite.
	 */
	public PNOZmultiWorkspace getPNOZmultiWorkspace() {
		return (PNOZmultiWorkspace) getCurrentWorkspace();
	}
	
	/**
	 * Returns the current work space composite.
	 * 
	 * @return The current work space composite.
	 */
	@Override
	public AWorkspace getCurrentWorkspace() {
		PnozTabItem tab = _tabFolder.getSelectedPage();
		if (tab != null) {
			return tab.getWorkspace();
		} else {
			return null;
		}
	}
	
	/**
	 * Returns the work space of the open page with the specified number.
	 * 
	 * @param pageNo_ The number of the page whose workspace is to be returned.
	 * @return The work space of the page with the specified number.
	 */
	public AWorkspace getWorkspaceAtPageNumber(final int pageNo_) {
		PNOZmultiWorkspace tempComp = null;
		
		// The loop does not stop at the first match. If tabs of several programs show the same
		// page number, the last one wins, and null is returned when none match.
		for (PNOZmultiWorkspace workspace : getAllWorkspaces()) {
			if (workspace.getPageModel().getPageNumber() == pageNo_) {
				tempComp = workspace;
			}
		}
		
		return tempComp;
	}
	
	/**
	 * Returns the page number of the current page.
	 * 
	 * @return The page number of the current page.
	 */
	@Override
	public int getCurrentPageNumber() {
		PNOZmultiWorkspace activeWorkspace = getPNOZmultiWorkspace();
		if (activeWorkspace == null) {
			// -1 means no tab is selected.
			return -1;
		} else {
			// contact data model manager to find out which page number corresponds to the currently
			// active workspace
			return activeWorkspace.getPageModel().getPageNumber();
		}
	}
	
	/**
	 * Returns the workspaces of all open tabs.
	 * 
	 * @return The workspaces of all open tabs; an entry is <code>null</code> if its tab has no
	 *         workspace.
	 */
	final PNOZmultiWorkspace[] getAllWorkspaces() {
		final PnozTabItem[] tabs = _tabFolder.getPnozTabs();
        // The array has the same order and length as the tabs. An entry is null where a tab has no
        // workspace.
        final PNOZmultiWorkspace[] returnValue = new PNOZmultiWorkspace[tabs.length];
        
        for (int i=0; i < tabs.length; i++) {
        	if (tabs[i] != null && tabs[i].getWorkspace() != null) {
        		returnValue[i] = tabs[i].getWorkspace();
        	}
        }
        
		return returnValue;
	}
	
    
	@Override
	public void modelChanged(SimulationDataModelEvent event) {
		if (null != _simulationController) {
			simulationStateRedraw(_simulationController.getSimulator().model);
		}
	}

    /**
	 * Overridden super method to act on events from the model.
	 * 
	 * @param powerflowDataModelEvent_ The event fired from the model.
	 */
	@Override
	public void modelChanged(final PowerflowDataModelEvent powerflowDataModelEvent_) {
		final PowerflowData newData = powerflowDataModelEvent_.getPowerFlowData();
		AWorkspace activeWksp = null;
		int pageNumber = 0;
		
		// Null data means powerflow stopped, so all powerflow colours are reset.
		if (newData == null) {
			// Clear all the cells of powerflow colours.
			this.initCellsForPowerflow();
		} else {
			int gridX = newData.getGridX();
			// Powerflow data carries the table Y coordinate. It is used as it is for the page
			// lookup and converted to the GUI Y coordinate for the cell lookup below.
			int y = newData.getGridY();
			
			// The X coordinate is passed as a byte, so grid X values must stay within 0 to 127.
			pageNumber = getCurrentBlockInterface().getPageNumber((byte) gridX, y);
			
			PageDataModel model = (PageDataModel) getModelManager();
			String pageIdent = model.getActivePage();
			
			// Updates for cells that are not on the active page are ignored. Their colours are set
			// when that page is opened and initCellsForPowerflow runs.
			if (pageNumber != MPNOZFrame.getWorkspaceManager().getPageNumberfromName(pageIdent)) {
				return;
			}
			
			int tableY = getModelManager().getGUIYCoord((byte) gridX, y);
			
			activeWksp = getCurrentWorkspace();
			
			if (activeWksp != null) {
				GUICell cell = activeWksp.getGUICell(gridX, tableY);
				if (cell != null) {
					cell.powerFlowUpdate(newData);
				}
			}
		}
	}
	
	/**
	 * Shuts down the the workspace by disposing of its components
	 */
	public void shutdown() {
		PNOZmultiWorkspace[] workspaces = getAllWorkspaces();
		for (PNOZmultiWorkspace workspace : workspaces) {
			// remove workspace listeners
			workspace.close();
		}
		
		// After shutdown the manager no longer receives zoom changes.
		ZoomManager.getInstance().removeZoomListener(this);
		
	}
	
	/**
	 * Determines if the currently selected double block can be moved up or down. The following
	 * conditions are tested: whether moving the block would take it off the page, and whether the
	 * special DB2 or C1 cells are involved.
	 */
	@Override
	public boolean canMoveDoubleBlock(GUIBlock draggedBlock_, GUIBlock targetBlock_, boolean DB1Down_, boolean doubleBlockDown_) {
		boolean canDrop = false;
		int pageNumber = 0;
		
		int dragX = draggedBlock_.getGridX();
		int dragY = draggedBlock_.getGridY();
		int targetX = targetBlock_.getGridX();
		int targetY = targetBlock_.getGridY();
		boolean neighbours = false;
		int originalDBRowSpan = 0;
		
		pageNumber = getCurrentBlockInterface().getPageNumber((byte) targetX, getModelManager().getTableYCoord((byte) targetX, targetY));
		
		// the row DB2 would be moved to
		int DB2PotTarget;
		
		// move up or down?
		if (DB1Down_) {
			// make sure it's not the last row
			if (targetY == getPNOZmultiWorkspace().getPageModel().getNumRows() - 1) {
				return false;
			}
			
			// Moving DB1 down lets DB2 take the row two below the target. Target row 2 gives row
			// 4.
			DB2PotTarget = targetY + 2;
			
			// are they neighbours?
			// yes if DB2 can neighbour DB1
			neighbours = (dragX == targetX && (Math.abs(dragY - targetY) == 1 || dragY - targetY == 0));
			
		} else {
			// make sure it's not the first row of the page
			if (targetY == 0) {
				return false;
			}
			
			// Moving DB1 up sends DB2 to the row just above the target. Target row 2 gives row 1.
			DB2PotTarget = targetY - 1;
			
			// are they neighbours?
			neighbours = (dragX == targetX && (Math.abs(dragY - DB2PotTarget) == 1));
		}

		// if the target block is on the same row or below the double block
		if (neighbours) {
			if (targetBlock_ != draggedBlock_) {
				// make sure the target block can support hosting the double block (i.e. it's not used)
				canDrop = !targetBlock_.isUsed();
				
				// make sure the Special Input Cells for C1 won't stop us from moving the DB
				if (targetX == 1) {
					if (DB1Down_) {
						// we're trying to move DB1 down to let DB2 move up
						// make sure that the cell below target isn't a Special Input used by C1
						GUICell c1Cell = // the Special Input Cell for C1
								getCurrentWorkspace().getGUICell(0, (targetY * 6) + 5); // remember: C1 is in
																				// this
						// double row, in the last
						// tag row (5)
						
						if (c1Cell.isUsed()) {
							return false;
						}
					} else {
						// trying to move DB1 up to let DB2 move down
						// make sure that the cell above target isn't a special used by
						// C1
						GUICell c1Cell = // the special input cell for c1
								getCurrentWorkspace().getGUICell(0, ((targetY - 1) * 6) + 5); // remember: C1
																					// is in
						// this double row, in
						// the last tag row (5)
						
						if (c1Cell.isUsed()) {
							return false;
						}
					}
				}
			} else {
				// dropping on the block's own position, so check the position DB2 would move to
				
				// will it push DB2 off the edge of the workspace?
				if (DB2PotTarget >= getPNOZmultiWorkspace().getPageModel().getNumRows()) {
					return false;
				}
				
				if (DB2PotTarget < 0) {
					return false;
				}
				
				// make sure that the special input cell for C1 is not in the way
				if (targetX == 1) {
					if (DB1Down_) {
						// we're trying to move DB1 down to let DB2 move up
						GUICell c1Cell = // the special input cell for c1
								getCurrentWorkspace().getGUICell(0, ((DB2PotTarget - 1) * 6) + 5);
						
						if (c1Cell.isUsed()) {
							return false;
						}
					} else {
						// trying to move DB1 up to let DB2 move down
						GUICell c1Cell = // the special input cell for c1
								getCurrentWorkspace().getGUICell(0, ((DB2PotTarget) * 6) + 5); // remember: C1 is in
																				// this
						// double row, in the last
						// tag row (5)
						
						if (c1Cell.isUsed()) {
							return false;
						}
					}
				}
				
				GUIBlock DB2PotTargetBlock = getCurrentWorkspace().getGUIBlock(targetX, DB2PotTarget);
				
				// DB2 must stay on the same program page as the target position.
				if (pageNumber != getCurrentBlockInterface().getPageNumber((byte) DB2PotTargetBlock.getGridX(), getModelManager().getTableYCoord((byte) DB2PotTargetBlock.getGridX(), DB2PotTargetBlock.getGridY()))) {
					return false;
				}
				
				// can we drop it on the position?
				if (DB1Down_ && !doubleBlockDown_) {
					canDrop = !DB2PotTargetBlock.isUsed();
				}
				else if (!DB1Down_ && doubleBlockDown_) {
					canDrop = !DB2PotTargetBlock.isUsed();
				}
			}
		} // it's safe to drop anywhere on or below the DB1 rows
		else {
			// does the user want to move down or up?
			if (DB1Down_) {
				GUIBlock target = targetBlock_;
				
				// the block must be unused, have a row span and leave room for DB2 below it
				canDrop = !target.isUsed() && target.getRowSpan() != 0 && canAddDoubleBlockUsingCellBelow(targetX, targetY);
			} else {
				// check the target block isn't used.
				// if moving up we're grabbing the position above us (DB2 is below us)
				canDrop = !targetBlock_.isUsed() && canAddDoubleBlockUsingCellAbove(targetX, targetY);
			}
		}
		return canDrop;
	}
	
	/**
	 * Method determines if the block beneath the block can support a double block.
	 */
	@Override
	public boolean canAddDoubleBlockUsingCellBelow(int gridX_, int gridY_) {
		boolean canAddDoubleBlock = false;
		
		// get the program interface to work out the page no from the gridX and gridY
		int y = getModelManager().getTableYCoord((byte) gridX_, gridY_);
		LogicProgramManager pgmIF = MPNOZFrame.getInstance().getMiddleInterface().getProject().getCurrentProgram().getBlockInterface();
		int tempPageNumber = pgmIF.getPageNumber((byte) gridX_, y);
		int highestPageNumber = 0;
		int numRows = ((PageDataModel) getModelManager()).getPageModelManager().getPageModelForPage(tempPageNumber).getNumRows();
		
		// Special case for C1/ RE motors
		if (gridX_ == 1) {
			// Column 0 holds six tag rows for each block row. The C1 special input is the last of
			// them, so block row 3 maps to tag row 3 * 6 + 5 = 23.
			GUICell specialC1Tag = // the special input cell for c1
					getCurrentWorkspace().getGUICell(0, (gridY_ * 6) + 5); // remember: C1 is in this
			// double row, in the last tag row
			// (5)
			
			if (specialC1Tag != null && specialC1Tag.isUsed()) {
				return false;
			}
		}
		
		
		int maxCols = pgmIF.getColumnCountOfPage(tempPageNumber);
		
		// check the target block isn't used
		if (gridY_ < (numRows - 1)) {
			// check if 1 row below the target block is on the same page
			if (pgmIF.getPageNumber((byte) gridX_, y + 1) == tempPageNumber) {
				GUIBlock myTargBlock = getCurrentWorkspace().getGUIBlock(gridX_, gridY_ + 1);
				// make sure the target block can support hosting the double block (i.e. it's not
				// used, and it's a special cell if G2 or C1)
				if (gridX_ == 1 || gridX_ == maxCols) {
					// special cell, must not be locked by a copy module either
					canAddDoubleBlock = !myTargBlock.isUsed() && !myTargBlock.isLockedByCopyModule();
				} else {
					canAddDoubleBlock = !myTargBlock.isUsed();
				}
			}
		}
		
		return canAddDoubleBlock;
	}
	
	/**
	 * method determines if the block above the target block is able to support dropping a double
	 * block on our current position. It does this by checking that the block above is unused and
	 * that a used block two rows above is not a double block
	 */
	@Override
	public boolean canAddDoubleBlockUsingCellAbove(int gridX_, int gridY_) {
		boolean canAddDoubleBlock = false;
		
		// get the program interface to work out the page no from the gridX and gridY
		int y = getModelManager().getTableYCoord((byte) gridX_, gridY_);
		LogicProgramManager pgmIf = getCurrentBlockInterface();
		int tempPageNumber = pgmIf.getPageNumber((byte) gridX_, y);
		
		
		int maxCols = pgmIf.getColumnCountOfPage(tempPageNumber);
		
		GUIBlock blockAboveMe = null;
		GUIBlock blockInSpareJPos = null;
		// ensure that the block above us is on the same page
		if (gridY_ > 0) {
			// is C1 shifting up in the way?
			if (gridX_ == 1) {
				// This checks the C1 input of the row above, because the double block would grow
				// upwards. For gridY_ 4 that is tag row 3 * 6 + 5 = 23.
				GUICell c1Pos = getCurrentWorkspace().getGUICell(0, ((gridY_ - 1) * 6) + 5);
				if (c1Pos.isUsed()) {
					return false;
				}
			}
			// is the block above me on the same page?
			if (pgmIf.getPageNumber((byte) gridX_, y - 1) == tempPageNumber) {
				blockAboveMe = getCurrentWorkspace().getGUIBlock(gridX_, gridY_ - 1);
				// is the block above us in a special or regular cell?
				if (gridX_ == 1 || gridX_ == maxCols) {
					// make sure we can fit in the block, as well as seeing if we'll be able to reach
					// the spare j cell
					canAddDoubleBlock = !blockAboveMe.isUsed() && !blockAboveMe.isLockedByCopyModule() && blockAboveMe.getRowSpan() != 0;
					if (canAddDoubleBlock) {
						// check the spare j cell is unused (block two blocks above me)
						blockInSpareJPos = getCurrentWorkspace().getGUIBlock(gridX_, gridY_ - 2);
						// A used block two rows up is accepted unless it is itself a double block.
						// Row 0 has no row above, so the method returns false there.
						if (blockInSpareJPos != null && blockInSpareJPos.isUsed()) {
							// we can't hurt DB1 so set canAddDoubleBlock to true if blockInSpareJPos
							// isn't a double block
							canAddDoubleBlock = !blockInSpareJPos.isDoubleBlock();
						}
					}
				} else {
					// make sure we can fit a double block
					canAddDoubleBlock = !blockAboveMe.isUsed() && blockAboveMe.getRowSpan() != 0;
					if (canAddDoubleBlock) {
						// check the spare j cell is unused (block two blocks above me)
						blockInSpareJPos = getCurrentWorkspace().getGUIBlock(gridX_, gridY_ - 2);
						if (blockInSpareJPos != null && blockInSpareJPos.isUsed()) {
							// we can't hurt DB1 so set canAddDoubleBlock to true if blockInSpareJPos
							// isn't a double block
							canAddDoubleBlock = !blockInSpareJPos.isDoubleBlock();
						}
					}
				}
			}
		}
		
		return canAddDoubleBlock;
	}
	
	/**
	 * method works out the immediate block that the double block can move into on a drag
	 * 
	 * @return the target block to move into or null if none
	 */
	@Override
	public GUIBlock getMoveTargetForDoubleBlock(Rectangle blockRect_) {
		boolean canMoveInto = false;
		GUIBlock targetBlock = null;
		// get the targeted block
		List<GUIBlock> candidateBlocks = getPNOZmultiWorkspace().getIntersectingBlocks(blockRect_);
		
		// Exactly two intersecting blocks are needed. The first one returned is the candidate DB1
		// position.
		if (candidateBlocks.size() == 2) {
			targetBlock = candidateBlocks.get(0);
			canMoveInto = canAddDoubleBlockUsingCellBelow(targetBlock.getGridX(), targetBlock.getGridY());
		}
		
		return canMoveInto ? targetBlock : null;
	}
	
	/**
	 * Sets the new page sizing strategy.
	 * 
	 * @param newStrategy
	 */
	public void setSizingStrategy(IWorkspaceSizingStrategy newStrategy) {
		_sizingStrategy = newStrategy;
	}
	
	
	@Override
	public IWorkspaceSizingStrategy getSizingStrategy() {
		return _sizingStrategy;
	}
	
	/**
	 * Gets the current printing sizing strategy.
	 * 
	 * @return the current IWorkspaceSizingStrategy.
	 */
	public IWorkspaceSizingStrategy getPrintSizingStrategy() {
		return _printSizingStrategy;
	}
	
	/**
	 * Sets the new printing sizing strategy.
	 * 
	 * @param newStrategy
	 */
	public void setPrintSizingStrategy(IWorkspaceSizingStrategy newStrategy) {
		_printSizingStrategy = newStrategy;
	}
	
	/**
	 * Closes the tabs whose program or page no longer exists after an undo or redo.
	 */
	public void closetabOnUndoRedo() {
		PnozTabItem[] tabComps = _tabFolder.getPnozTabs();
		
		for (final PnozTabItem pnozTabItem : tabComps) {
			if (pnozTabItem != null) {
				// A tab is closed when its program is gone or its page number no longer exists in
				// that program. The new page shortcut is then set up again.
				if (!programExistsInProject(pnozTabItem.getTabEquipmentID()) || !new PageModelManager().projectContainsPage(pnozTabItem.getTabPageNumber(),
						pnozTabItem.getTabEquipmentID())) {
					pnozTabItem.deactivate();
					_tabFolder.setupNewPageShortcut();
				}
			}
		}
	}
	
	/**
	 * This method will return true if a program with the given equipment ID belongs to the
	 * project
	 * 
	 * @param equipmentID
	 */
	public boolean programExistsInProject(final String equipmentID) {
		boolean programFound = false;
		List<ProgramInterface> pgmInterfaces = MiddlewareHolder.getMiddleware().getProject().getAllPrograms();
		for (ProgramInterface pgmInterface : pgmInterfaces) {
			// Equipment IDs are compared exactly, including case.
			if (pgmInterface.getAssociatedHWModuleEquipmentID().equals(equipmentID)) {
				programFound = true;
				break;
			}
		}
		
		if (programFound == false) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * method refreshes all open pages of the project without closing them down.
	 */
	public void refreshOpenTabs(String fromProgramID_, String toProgramID_) {
		ProjectInterface projIf = MiddlewareHolder.getMiddleware().getProject();
		PageDataModel model = (PageDataModel) getModelManager();
		String activePage = model.getActivePage();
		
		// Tabs are only retargeted when the target program exists. Otherwise nothing changes.
		if (projIf.getProgram(toProgramID_) != null) {
			PnozTabItem[] tabComps = _tabFolder.getPnozTabs();
			
			for (PnozTabItem pnozTabItem : tabComps) {
				if (pnozTabItem != null && pnozTabItem.getTabEquipmentID().equals(fromProgramID_)) {
                    pnozTabItem.getTab().setImage(IconManager.getInstance().getImageIcon("images/page.gif"));
					
					int tabPageNum = pnozTabItem.getTabPageNumber();
					String pageTitle = IWorkspacePageManager.createPageTitle(tabPageNum, toProgramID_);
					
					pnozTabItem.getTab().setText(pageTitle);
					
					// The mapping is moved from the old identifier to the new one around
					// updateTab. The active page is renamed too, so loadPage can still find the
					// workspace for it.
					_workspaceMappings.remove(pnozTabItem.getPageIdentifier());
					if (pnozTabItem.getPageIdentifier().equals(activePage)) {
						model.setActivePage(pageTitle);
					}
					pnozTabItem.updateTab(pageTitle, toProgramID_);
					_workspaceMappings.add(pnozTabItem.getPageIdentifier(), pnozTabItem.getWorkspace());
					
				}
			}
		}
	}
	
	/**
	 * Reloads the current page and clears the workspaces before the page data gets rebuilt.
	 */
	@Override
	public void prepareForPageUpdate() {
		// Redraw is switched off here and switched back on in pageDataUpdateComplete. The two
		// calls belong together around every page data rebuild.
		_mappedCellsList.clear();
		
		AWorkspace activeWorkspace = getCurrentWorkspace();
		if (activeWorkspace != null) {
			activeWorkspace.getWorkspace().setRedraw(false);
			
			PageModel selectedPage = new PageModelManager(_projectInterface.getCurrentProgram().getAssociatedHWModuleEquipmentID()).getPageModelForPage(getCurrentPageNumber());
			
			ZoomManager zoomManager = ZoomManager.getInstance();
			double zoom = zoomManager.getZoom();
			((PNOZmultiWorkspace) activeWorkspace).reload(selectedPage, zoom, false);
			clearWorkspace();
		}
	}
	
	/**
	 * Closes the tabs of pages beyond the last page of their program.
	 */
	public void processTabsOnPageDelete() {
		Middleware middleware = MiddlewareHolder.getMiddleware();
		
		PnozTabItem[] tabComps = _tabFolder.getPnozTabs();
		
		for (final PnozTabItem tab : tabComps) {
			// Every open tab's program must still exist in the project, because its page interface
			// is read without a null check.
			ProgramInterface currPgmIf = middleware.getProject().getProgram(tab.getTabEquipmentID());
			int totalPageCount = currPgmIf.getPageInterface().getTotalNumberOfPages();
			
			// the page no longer exists, so close its tab
			if (tab.getTabPageNumber() > totalPageCount) {
				tab.deactivate();
			}
		}
		
		_tabFolder.setupNewPageShortcut();
	}
	
	/**
	 * Returns the tab folder
	 */
	public PnozTabContainer getTabFolder() {
		return _tabFolder;
	}
	
	/**
	 * Method returns a list of String representation of the identifiers of all open pages in any
	 * program
	 */
	public List<String> getOpenPageIdentifiers() {
		List<String> retList = new ArrayList<String>();
		
		PnozTabItem[] tabs = _tabFolder.getPnozTabs();
		
		for (PnozTabItem tabItem : tabs) {
			retList.add(tabItem.getPageIdentifier());
		}
		
		return retList;
	}
	
	/**
	 * returns a list of all currently open pages from a specific program identified by its equipment
	 * ID (also represented as of String)
	 * 
	 * @param equipmentID
	 */
	@Override
	public List<String> getOpenPageIdentifiersForProgram(final String equipmentID) {
		List<String> retList = new ArrayList<String>();
		
		for (PnozTabItem tabItem : _tabFolder.getPnozTabs()) {
			if (tabItem.getTabEquipmentID().equals(equipmentID)) {
				retList.add(tabItem.getPageIdentifier());
			}
		}
		
		return retList;
	}
	
	/**
	 * Updates the user text string on the current page.
	 * 
	 * @param userText The string that is used as the new user text/page comment.
	 */
	public void updatePageUserText(final String userText) {
		// The comment is written to the active page of the current program.
		PageModel curPage = new PageModelManager(_projectInterface.getCurrentProgram().getAssociatedHWModuleEquipmentID()).getPageModelForPage(((PageDataModel) getModelManager()).getActivePage());
		
		curPage.setPageComment(userText);
	}

	public LoopDetectionControllerSingleton getLoopDetectionController() {
		// The controller is created on first use and then reused by this manager.
		if (_loopDetectionController == null) {
			_loopDetectionController = new LoopDetectionControllerSingleton();
		}
		
		return _loopDetectionController;
	}
	
	@Override
	public Connector getConnector(boolean outputSide_, Point xyPos_) {
		return getCurrentWorkspace().getConnector(outputSide_, xyPos_);
	}
	
	@Override
	public ScrolledComposite getScrollComposite() {
		return getCurrentWorkspace().getScrollComposite();
	}
	
	@Override
	public void displayMoveCopyModuleError(GUICell cell_) {
		// the number of columns is taken for the current page
		AWorkspace activeWorkspaceComp = getCurrentWorkspace();
		int maxCols = activeWorkspaceComp.getNumColumnsOnCurrentPage();
		MessageFormat form;
		String[] args;
		// Rows are shown 1-based, so grid row 0 is reported as row 1.
		int row = cell_.getGridY() + 1;
		// Column 0 is the input copy-module column and column maxCols + 1 is the output column.
		// Anything else is reported as a block position.
		if (cell_.getGridX() == 0) {
			form = new MessageFormat(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_COPY_MODULE_EXISTS_AT_Y"));
			// Numbers are passed as strings so MessageFormat prints them unchanged. An Integer
			// 1000 would be grouped as "1,000".
			args = new String[] { "" + getCurrentPageNumber(), "" + row };
		} else if (cell_.getGridX() == maxCols + 1) {
			form = new MessageFormat(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_COPY_MODULE_OUTPUT_EXISTS_AT_Y"));
			args = new String[] { "" + getCurrentPageNumber(), "" + row };
		} else {
			form = new MessageFormat(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_BLOCK_EXISTS"));
			args = new String[] { "" + getCurrentPageNumber(), "" + cell_.getGridX(), "" + row };
		}
		String msg = form.format(args);
		AppController.getInstance().openErrorDialog(msg);
	}
	
	@Override
	public void displayMoveElementError(GUICell cell_) {
		int row = cell_.getGridY() + 1;
		MessageFormat form = new MessageFormat(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_BLOCK_EXISTS"));
		String[] args = new String[] { "" + getCurrentPageNumber(), "" + cell_.getGridX(), "" + row };
		String msg = form.format(args);
		AppController.getInstance().openErrorDialog(msg);
	}
	
	@Override
	public void populatePopMenuForEmptyCell(final IMenuManager menuMgr_) {
		MenuManager findSubMenu = new MenuManager(_resMgr.getResourceString("FIND_ALL"));
		findSubMenu.add(IPopupActionFactory.SingleTon.getInstance().getFindReplaceAction());
		findSubMenu.add(IPopupActionFactory.SingleTon.getInstance().getFindConnectionPointsAction());
		findSubMenu.add(IPopupActionFactory.SingleTon.getInstance().getFindElementIDsAction());
		findSubMenu.add(IPopupActionFactory.SingleTon.getInstance().getFindDiagnosticPointsAction());
		findSubMenu.add(IPopupActionFactory.SingleTon.getInstance().getFindHardwareIOsAction());
		findSubMenu.add(IPopupActionFactory.SingleTon.getInstance().getFindTestPulsesAction());
		findSubMenu.add(IPopupActionFactory.SingleTon.getInstance().getFindMacrosAction());
		findSubMenu.add(IPopupActionFactory.SingleTon.getInstance().getFindFeedbackLoopsAction());
		findSubMenu.add(IPopupActionFactory.SingleTon.getInstance().getFindProgramConnectorsAction());

		menuMgr_.add(findSubMenu);

		// The debugger submenu is only added in DEBUG_MODE.
		if (PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState()) {
			MenuManager debuggerSubMenu = new MenuManager(_resMgr.getResourceString("NAME_DEBUGGER"));
			menuMgr_.add(new Separator());
			debuggerSubMenu.add(IPopupActionFactory.SingleTon.getInstance().debugModeRunAction());
			debuggerSubMenu.add(IPopupActionFactory.SingleTon.getInstance().debugModeSuspendAction());
			debuggerSubMenu.add(IPopupActionFactory.SingleTon.getInstance().debugModeRunOneCycleAction());
			debuggerSubMenu.add(IPopupActionFactory.SingleTon.getInstance().debugModeResetAllForcings());
			menuMgr_.add(debuggerSubMenu);
		}
	}
	
	@Override
	public void populatePopMenuForUsedCell(final IMenuManager menuMgr_) {
		MenuManager findSubMenu = new MenuManager(MPNOZResourceManager.instance().getResourceString("FIND_ALL"));
		findSubMenu.add(IPopupActionFactory.SingleTon.getInstance().getFindReplaceAction());
		findSubMenu.add(IPopupActionFactory.SingleTon.getInstance().getFindConnectionPointsAction());
		findSubMenu.add(IPopupActionFactory.SingleTon.getInstance().getFindElementIDsAction());
		findSubMenu.add(IPopupActionFactory.SingleTon.getInstance().getFindDiagnosticPointsAction());
		findSubMenu.add(IPopupActionFactory.SingleTon.getInstance().getFindHardwareIOsAction());
		findSubMenu.add(IPopupActionFactory.SingleTon.getInstance().getFindTestPulsesAction());
		findSubMenu.add(IPopupActionFactory.SingleTon.getInstance().getFindMacrosAction());
		findSubMenu.add(IPopupActionFactory.SingleTon.getInstance().getFindFeedbackLoopsAction());
		findSubMenu.add(IPopupActionFactory.SingleTon.getInstance().getFindProgramConnectorsAction());

		menuMgr_.add(findSubMenu);

		PilzStateManager stateManager = PilzStateManager.getSoleInstance();
		OnlineManager onlineMgr = OnlineManager.getInstance();
		// Macros can only be created offline and outside a device program. The closed variant also
		// needs closed macro support.
		if (!onlineMgr.isOnline() && !MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().isDeviceProgram()) {
			menuMgr_.add(new Separator());
			MenuManager macroSubMenu = new MenuManager(MPNOZResourceManager.instance().getResourceString("CMD_NAME_CREATE_MACRO"));
			macroSubMenu.add(IPopupActionFactory.SingleTon.getInstance().getCreateOpenMacroAction());
			if (stateManager.getState("CLOSED_MACRO_SUPPORT").getState()) {
				macroSubMenu.add(IPopupActionFactory.SingleTon.getInstance().getCreateClosedMacroAction());
			}
			menuMgr_.add(macroSubMenu);
		}

		menuMgr_.add(new Separator());

		// This needs a selected cell whose type and controller are set.
		TableBlock2 currentBlock = _selectionController.getSelectedCell().getType().getController().getBlock();
		// Only the safety net status block offers the network editor and the configurator actions.
		if (currentBlock.getBlockType() != null && currentBlock.getBlockType().equals(SafetyBlockType.STATUS_BLOCK_SAFETYNET)) {
			menuMgr_.add(IPopupActionFactory.SingleTon.getInstance().launchPNOZmultiNetworkEditor());
			AddConfiguratorActionsToMenu addConfiguratorActionsToMenu = new AddConfiguratorActionsToMenu(menuMgr_);
			addConfiguratorActionsToMenu.addConfiguratorActionsToMenu();
			menuMgr_.add(new Separator());
		}
	}
	
	public Map<String, SwtAction> getClipBoardActions() {
		// A new map is built on each call, holding the four actions from PNOZActionManager.
		final Map<String, SwtAction> map = new HashMap<String, SwtAction>();
		map.put("CUT", PNOZActionManager.instance().getAction("CUT"));
		map.put("COPY", PNOZActionManager.instance().getAction("COPY"));
		map.put("PASTE", PNOZActionManager.instance().getAction("PASTE"));
		map.put("DELETE", PNOZActionManager.instance().getAction("DELETE"));
		return map;
	}
	
	@Override
	public boolean isShowingProblemBlocks() {
		return PilzStateManager.getSoleInstance().getState("DISPLAYING_PROBLEMS").getState();
	}
	
	@Override
	public void setEditOptions(boolean cutOption_, boolean copyOption_, boolean pasteOption_) {
		_clipboardManager.setEditOptions(cutOption_, copyOption_, pasteOption_);
	}
	
	@Override
	public void setCommandActions(List<GUICell> copiedCells_) {

		_clipboardManager.setCommandActions(copiedCells_);
	}
	
	/**
	 * @return the _clipboardManager
	 */
	public ClipboardManager getClipboardManager() {
		return _clipboardManager;
	}
	
	public Composite createMacroPowerflowPage(String tabLabel_, String equipmentID_, int col1Width_, int col2Width_, int col3Width_) {
		return _tabFolder.setupMacroPowerflowPage(tabLabel_, equipmentID_, col1Width_, col2Width_, col3Width_);
	}
	
	@Override
	public void pageDataUpdateComplete() {
		// Line recalculation and the frame update run even when no tab is open. The redraw steps
		// below need a current workspace.
		fireLineRecalculation();
		MPNOZFrame.getInstance().updateGUIElements();
        if (null == getCurrentWorkspace()) {
            return;
        }
		if (null != _simulationController) {
			logger.debug("Redraw the simulation state");
			this.simulationStateRedraw(_simulationController.getSimulator().model);
		}
		
		getCurrentWorkspace().getWorkspace().setRedraw(true);
		((BlockSection)getCurrentWorkspace().getBlockSection()).layout();
		getCurrentWorkspace().getBlockSection().redraw();
		
		getCurrentWorkspace().getWorkspace().redraw();
		getCurrentWorkspace().processRedraw();
		
        /* If we just loaded a page which is currently selected, we need the highlight
         * if we had already selected something before, we also need it
         */
        getCurrentWorkspace().refreshDisplay();
		
		// The watch list is refreshed only while a simulation is running.
		if (null != _simulationController) {
	        _simulationController.getWatchListController().refresh();
		}
	}
	
	@Override
	public void blockActivated(int gridX_, int tableY_, IGUICellType type_, int pageNo_) {
		final PNOZmultiWorkspace workspace = (PNOZmultiWorkspace)this.getCurrentWorkspace();
		if (null == workspace) {
			// No Workspace has been initalized. No method should be executed anyway.
			return;
		}
		// Events for other pages are ignored because their cells are not shown.
		if (workspace.getPageModel().getPageNumber() == pageNo_) {
			// Only allow line drawing if we are looking at this workspace
			super.blockActivated(gridX_, tableY_, type_, pageNo_);
		}
	}

	@Override
	public void drawConnections(final int gridX_, final int yTable_, final int pageNo_) {
		logger.trace(">>> drawConnections(page:{},x:{},y:{})",pageNo_, gridX_, yTable_); //$NON-NLS-1$
		final PNOZmultiWorkspace workspace = (PNOZmultiWorkspace)this.getCurrentWorkspace();
	
		if (null != workspace && workspace.getPageModel().getPageNumber() == pageNo_) {
				// Only allow line drawing if we are looking at this workspace
				super.drawConnections(gridX_, yTable_, pageNo_);
		} else {
			logger.debug("Not drawing connections on page {}", pageNo_); //$NON-NLS-1$
		}
	}
	
	@Override
	public int getPageNumberfromName(String pageIdentifier) {
		// Page identifiers start with the page number followed by a dot, so "12.x" gives 12. A
		// null identifier or one without a dot falls back to page 1. A prefix that is not a number
		// makes Integer.parseInt throw NumberFormatException.
		if (pageIdentifier != null) {
			int beginIndex = pageIdentifier.indexOf("."); //$NON-NLS-1$
			if (beginIndex != -1) {
				String page = pageIdentifier.substring(0, beginIndex);
				return Integer.parseInt(page);
			}
		}
		return 1;
	}
	
	@Override
	public String getEquipIDfromPageName(final String pageIdentifier) {
		if (pageIdentifier != null) {
			// Only open tabs are searched, ignoring case. A page that is not open, or a null
			// identifier, gives null.
			for (PnozTabItem tab : _tabFolder.getPnozTabs()) {
				if (tab.getPageIdentifier().equalsIgnoreCase(pageIdentifier)) {
					return tab.getTabEquipmentID();
				}
			}
			
		}
		return null;
	}
	
	public void setWeightWS_UserTeExt_SashComposite(int[] weights) {
			// SWT requires one weight for each sash child, otherwise setWeights throws
			// IllegalArgumentException.
			getTabFolder().getSashForm().setWeights(weights);
			getTabFolder().getSashForm().layout();
			getTabFolder().updateMaxMinImage();
	}
	
	@Override
	public void populatePopMenuForMultiSelectionCells(IMenuManager menuMgr_) {
		menuMgr_.add(getModelManager().getActionFactory().getCutAction());
		menuMgr_.add(getModelManager().getActionFactory().getCopyAction());
		menuMgr_.add(getModelManager().getActionFactory().getDeleteAction());
		menuMgr_.add(new Separator());
		PilzStateManager stateManager = PilzStateManager.getSoleInstance();
		OnlineManager onlineMgr = OnlineManager.getInstance();
		if (!onlineMgr.isOnline() && !MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().isDeviceProgram()) {
			MenuManager macroSubMenu = new MenuManager(MPNOZResourceManager.instance().getResourceString("CMD_NAME_CREATE_MACRO"));
			macroSubMenu.add(IPopupActionFactory.SingleTon.getInstance().getCreateOpenMacroAction());
			if (stateManager.getState("CLOSED_MACRO_SUPPORT").getState()) {
				macroSubMenu.add(IPopupActionFactory.SingleTon.getInstance().getCreateClosedMacroAction());
			}
			menuMgr_.add(macroSubMenu);
		}
		
	}
	
	@Override
	public PageDataModelInterface getModelManager() {
		return super.getModelManager();
	}
	
	@Override
	public Point checkForScroll(Rectangle outBoundsInAllTabItems_) {
		return super.checkForScroll(outBoundsInAllTabItems_);
	}
	

	/**
	 * Start the simulator. This creates and initialises the simulator.
	 * @param appUpdateRunnable_ a <code>Runnable</code> that will be executed when the data model is updated.
	 */
	public void startSimulator(final Runnable appUpdateRunnable_) {
		IProblemController problemCont = IProblemController.SingleTon.getInstance();
		// The problem view is closed for the simulation and reopened by stopSimulator. The flag is
		// static, so all WorkspaceManager instances share it.
		if (problemCont.isProblemCompDisplayed()) {
			problemCont.closeProblemComp();
			_displayingProblemsBeforeSimulator = true;
		}
		
		LoopDetectionControllerSingleton loopDetect = MPNOZFrame.getWorkspaceManager().getLoopDetectionController();
		// A project with loops is rejected before any controller is created. In that case
		// _simulationController keeps its previous value.
		if (loopDetect.projectContainsLoops()) {
			loopDetect.handleLoops();
			// a project with feedback loops cannot be simulated
			throw new SimulationException(MPNOZResourceManager.instance().getResourceString("GRP_SIMULATION_ERROR_PROJECT_CONTAINS_LOOPS"));
		}
		
		_simulationController = new SimulationController(this, appUpdateRunnable_);
		_simulationController.startSimulator();
		
	}
	
	/**
	 * Halt the simulator.
	 */
	public void stopSimulator() {
		// The simulator must be running, because _simulationController is used here. It is cleared
		// only at the end, since renderWorkspace below still reads the simulator model through it.
		_simulationController.stopSimulator();
		
		if (_displayingProblemsBeforeSimulator) {
			IProblemController.SingleTon.getInstance().openProblemWindow();
			_displayingProblemsBeforeSimulator = false;
		}
		
		((PageDataModel) MPNOZFrame.getWorkspaceManager().getModelManager()).buildPageData();
		
		// We need to do a force redraw of the current workspace
		this.renderWorkspace(_simulationController.getSimulator().model);
		this.resetCellsAfterSimulation();
		
		_simulationController = null;
	}
	
	/**
	 * Redraw the selected page based on the given data model (current simulation state).
	 * @param model_ the model returned with the current Simulation state.
	 */
	public void simulationStateRedraw(final SimulationDataModel model_) {
		logger.debug(">>> Simulation State Changed"); //$NON-NLS-1$
		// Rendering is queued on the UI thread, so this may be called from any thread and returns
		// before drawing.
		Display.getDefault().asyncExec(() -> {
			if (logger.isDebugEnabled()) logger.debug("Rendering the simulation state in the workspace for " + model_); //$NON-NLS-1$
			this.renderWorkspace(model_);
		});
		logger.debug("<<< onSimulationStateChanged handled"); //$NON-NLS-1$
	}
	
	/**
	 * Force a redraw of the given Cells that lie on the current page.
	 * @param model_ the model returned with the current Simulation state.
	 * @param positions_ positions of Cells to redraw.
	 */
	public void simulationStateForceRedraw(final SimulationDataModel model_, final List<PositionIncludingPage> positions_) {
		logger.debug("Simulation State Changed for " + positions_); //$NON-NLS-1$
		Display.getDefault().asyncExec(() -> {
			if (logger.isDebugEnabled()) logger.debug("Rendering the simulation state in the workspace for " + model_); //$NON-NLS-1$
			// The current page is checked when the queued task runs, not when it is queued. A
			// failure on one cell is logged and the other cells are still drawn.
			positions_.stream().filter(p -> p.pageNum == this.getCurrentPageNumber()).forEach(p -> {
				logger.debug("About to re-render " + p); //$NON-NLS-1$
				GUICell cell = this.getCurrentWorkspace().getGUICell(p.xyPos.getXPos(), p.xyPos.getYPos());
				try {
					cell.debugRender(model_);
					cell.redraw();
				} catch (Exception e) {
					e.printStackTrace();
					logger.error("Could not re-render " + p);
				}
			});
		});
		logger.debug("onSimulationStateChanged handled for " + positions_); //$NON-NLS-1$
	}
	
	/**
	 * Causes all used cells to update their cursor for Forceable interaction.
	 */
	public void updateCellCursorsForForceable() {
		AWorkspace workspace = this.getCurrentWorkspace();
		Consumer<ICellComposite> sSection = s -> {
			logger.trace("Doing Cursor updates on Section: " + s); //$NON-NLS-1$
			s.getCells().stream().filter(GUICell::isUsed).forEach(c -> {
				String text = MoreObjects.toStringHelper(c)
						.add("x", c.getGridX()).add("y", c.getGridY()).toString(); //$NON-NLS-1$ //$NON-NLS-2$
				logger.trace("Updating Cursor for Forceable " + text); //$NON-NLS-1$
				c.updateCursorForForceable();
			});
			s.redraw();
		};
		
		// An exception in one section skips the remaining sections.
		try {
			sSection.accept(workspace.getInputSection());
			sSection.accept( workspace.getBlockSection());
			sSection.accept(workspace.getOutputSection());
			
		} catch (Exception e) {
			logger.error("Exception occurred while rendering ", e); //$NON-NLS-1$
			e.printStackTrace();
		}
	}
	
	/**
	 * Renders the given simulation state on all used cells of the current workspace.
	 * @param model_ the model with the current Simulation state.
	 */
	private void renderWorkspace(final SimulationDataModel model_) {
		
		AWorkspace workspace = this.getCurrentWorkspace();
		List<String> errors = new ArrayList<>();
		Consumer<ICellComposite> sSection = s -> {
			logger.trace("Doing Renderring Section: " + s); //$NON-NLS-1$
			s.getCells().stream().filter(GUICell::isUsed).forEach(c -> {
				String text = MoreObjects.toStringHelper(c)
						.add("x", c.getGridX()).add("y", c.getGridY()).toString(); //$NON-NLS-1$ //$NON-NLS-2$
				if (logger.isTraceEnabled()) logger.trace("Rendering debug graphics for " + text); //$NON-NLS-1$
				// A failing cell does not stop the others. Its error is collected and reported
				// once after all three sections.
				try {
					c.debugRender(model_);
				} catch (Exception e) {
					StringWriter sw = new StringWriter();
					e.printStackTrace(new PrintWriter(sw));
					logger.error("\n" + sw.toString());
					errors.add(text + ": " + e.getMessage());
				}
			});
			s.redraw();
		};
		
		try {
			sSection.accept(workspace.getInputSection());
			sSection.accept( workspace.getBlockSection());
			sSection.accept(workspace.getOutputSection());
			
			if (!errors.isEmpty()) {
				// With debug logging on, the collected errors are shown in a dialog. Otherwise
				// they are only logged.
				if (logger.isDebugEnabled()) {
					Shell shell = MPNOZFrame.getInstance().getShell();
					MessageBox messageBox = new MessageBox(shell, SWT.OK | SWT.ICON_WARNING);
					messageBox.setText("Simulation Error");
					messageBox.setMessage(errors.stream().collect(Collectors.joining("\n")));
					messageBox.open();
				} else {
					logger.error("Simulation Error\n" + errors.stream().collect(Collectors.joining("\n")));
				}
			}
			
		} catch (Exception e) {
			logger.error("Exception occurred while rendering ", e); //$NON-NLS-1$
			e.printStackTrace();
		}
	}
	
	@Override
	public SimulationController getSimulationController() {
		// In DEBUG_MODE a missing controller throws NullPointerException. Outside it, null means
		// no simulation is running.
		if (PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState()) {
			Objects.requireNonNull(_simulationController, "Simulation Controller must not be null if we are in DEBUG_MODE"); //$NON-NLS-1$
		}
		return _simulationController;
	}

}
