package com.dravera.ie.pssup.gui.dockedwindows.view;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.ethernet.ConnectionManager;
import com.dravera.ie.pssup.gui.contextmenu.ContextMenu;
import com.dravera.ie.pssup.gui.controller.ContextMenuGenerator;
import com.dravera.ie.pssup.gui.dockedwindows.DockedWindowController;
import com.dravera.ie.pssup.gui.dockedwindows.view.filter.EmbeddedModulesFilter;
import com.dravera.ie.pssup.gui.dockedwindows.view.filter.SelectedInSTEP7Filter;
import com.dravera.ie.pssup.gui.dockedwindows.view.listeners.EditProjectNodeDoubleClickListener;
import com.dravera.ie.pssup.gui.undoredo.UndoRedoController;
import com.dravera.ie.pssup.gui.viewers.LabelContentProvider;
import com.dravera.ie.pssup.gui.viewers.TableTreeInfo;
import com.dravera.ie.pssup.gui.viewers.TreeContentProvider;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.workspace.IWorkspaceModule;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.docking.DockedWindow;

import images.ImageGetter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.events.TreeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

@SuppressWarnings("deprecation")
public class UnitTreeViewer extends DockedWindow implements IBooleanObserver, TraverseListener, ISelectionChangedListener
{
	private final Logger logger = Logger.getLogger(UnitTreeViewer.class);
	private Module				_device;
	private Unit				_unit;
	private Display				_display;

	private Object				_selectedDomain;
	private TableTreeInfo		_selectedDevice;
	private ArrayList<TableTreeInfo> _selectedDevices = new ArrayList<TableTreeInfo>();
	private TableTreeInfo		_selectedUnit;

	private TreeContentProvider	_treeContentProvider;
	private LabelContentProvider	_labelProvider;
	/**
	 * This field is static, so every instance shares it and the last constructed viewer's tree
	 * wins. getTree returns that same tree.
	 */
	private static Tree			_tree;
	private boolean				_selected				= false;
	private MainFrame			_app;

	private TableTreeInfo		_initialSelection;

	private TableTreeInfo		_rootCategory;									// Top-level
	private TableTreeInfo		_pssup;											// Heading for PSSUP units
	private TableTreeInfo[] 	_unitItems;										// Array of units
	private TableTreeInfo[] 	_deviceItems;										// Array of modules

	private int					_deviceIndex			= 0;
	private int					_unitIndex			= 0;

	private TreeViewer				_treeViewer;
	private Image					_unitImage;
	private Image					_projectImage;
	/**
	 * This field is static, so the parent of the last constructed viewer is the one
	 * getTreeComposite returns.
	 */
	private static Composite		_treeComposite;
	private ContextMenu			_contextMenu;
	private Image					_moduleImage;
	private Image					_moduleSTImage;
	private Image					_moduleOTImage;
	private SelectedInSTEP7Filter _filter = null;
	private EditProjectNodeDoubleClickListener _projectNodeListener = null;

	private EmbeddedModulesFilter _filterEmbedded = null;
	
	public UnitTreeViewer(Composite parent)
	{
		super(parent, PilzResourceManager.instance().getResourceString("PROJECT_WINDOW_ASSIST"), SWT.NONE);
		// Registers for NAVDISPLAYED changes. update() then shows or hides this window.
		PilzStateManager.getSoleInstance().getState("NAVDISPLAYED").attach(this);

		// Keep reference to parent
		_treeComposite = parent;

		_app = (MainFrame)MainFrame.getInstance();

		_display = _app.getShell().getDisplay();

		// Set the font
		super._titleBar.setFont(IPSSUP.PSSU_FONT);

		// The title
		if (PilzStateManager.getSoleInstance().getState("CONFIG").getState())
			super._titleBar.getTitleBarHeader().setText(PilzResourceManager.instance().getResourceString("UNIT_WINDOW_ASSIST"));
		else if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
			super._titleBar.getTitleBarHeader().setText(PilzResourceManager.instance().getResourceString("UNIT_WINDOW_ASSIST"));

		// Create the popup menus
		_contextMenu = new ContextMenu();
		// The actions must exist before the menus that use them are built below.
		_contextMenu.createActions();

		if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
		{
			_contextMenu.createStartupUnitContextMenu();
			_contextMenu.createStartupModuleContextMenu();
			_contextMenu.createHeadModuleContextMenu();
		}
		else
		{
			_contextMenu.createUnitContextMenu();
			_contextMenu.createTreeModuleContextMenu();
			_contextMenu.createTreeModulesContextMenu();
			_contextMenu.createTreeKompaktModuleContextMenu();
			_contextMenu.createTreeExtraBaseModuleContextMenu();
			_contextMenu.createProjectContextMenu();
			_contextMenu.createHeadModuleContextMenu();
			_contextMenu.createWirelessRemoteModuleContextMenu();
			_contextMenu.createTreeWirelessBaseModuleContextMenu();
			_contextMenu.disableCutAction();
			_contextMenu.disableCopyAction();
			_contextMenu.disablePasteAction();

			// In static view, do not allow user to open units
			if (PilzStateManager.getSoleInstance().getState("STATIC_VIEW").getState())
				_contextMenu.disableOpenUnitAction();
			else
				_contextMenu.enableOpenUnitAction();
		}

		// Create the module images
		createTreeImages();

		// Create the tree
		createTree();
	}

	public UnitTreeViewer(Composite parent, String toolbar)
	{
		super(parent, PilzResourceManager.instance().getResourceString("PROJECT_WINDOW_ASSIST"), toolbar, SWT.NONE);
		PilzStateManager.getSoleInstance().getState("NAVDISPLAYED").attach(this);

		// Keep reference to parent
		_treeComposite = parent;

		_app = (MainFrame)MainFrame.getInstance();
		_display = _app.getShell().getDisplay();

		// Set the font
		super._titleBar.setFont(IPSSUP.PSSU_FONT);

		// The title
		if (PilzStateManager.getSoleInstance().getState("CONFIG").getState())
			super._titleBar.getTitleBarHeader().setText(PilzResourceManager.instance().getResourceString("UNIT_WINDOW_ASSIST"));
		else if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
			super._titleBar.getTitleBarHeader().setText(PilzResourceManager.instance().getResourceString("UNIT_WINDOW_ASSIST"));

		// Create the popup menus
		_contextMenu = new ContextMenu();
		_contextMenu.createActions();

		if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
		{
			_contextMenu.createStartupUnitContextMenu();
			_contextMenu.createStartupModuleContextMenu();
			_contextMenu.createHeadModuleContextMenu();
		}
		else
		{
			_contextMenu.createUnitContextMenu();
			_contextMenu.createTreeModuleContextMenu();
			_contextMenu.createTreeModulesContextMenu();
			_contextMenu.createTreeKompaktModuleContextMenu();
			_contextMenu.createTreeExtraBaseModuleContextMenu();
			_contextMenu.createProjectContextMenu();
			_contextMenu.createHeadModuleContextMenu();
			_contextMenu.createWirelessRemoteModuleContextMenu();
			_contextMenu.createWirelessBaseModuleContextMenu();
			_contextMenu.disableCutAction();
			_contextMenu.disableCopyAction();
			_contextMenu.disablePasteAction();

			// In static view, do not allow user to open units
			if (PilzStateManager.getSoleInstance().getState("STATIC_VIEW").getState())
				_contextMenu.disableOpenUnitAction();
			else
				_contextMenu.enableOpenUnitAction();
		}

		// Create the module images
		createTreeImages();

		// Create the tree
		createTree();
	}

	/**
	 * Usage: The TreeViewer is made UP OF 2 PARTS LIKE DEFINED IN TreeContentProvider.java and LabelContentProvider.java
	 * FILES. Again, Label Provider is used to update the images and the names as they appear in the tree viewer, and
	 * content provider is used to how they (units or devices) fit in the tree.
	 */
	private void createTree()
	{
		_mainPanel.setLayout(new FillLayout());

		if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
		{
			// Only SETUP mode allows selecting several nodes. The other modes use single
			// selection.
			_treeViewer = new TreeViewer(getMainPanel(), SWT.MULTI);

			if(_filterEmbedded == null)
				_filterEmbedded = new EmbeddedModulesFilter();
			
			 // The embedded-modules filter is installed in every mode before content arrives.
			 _treeViewer.addFilter(_filterEmbedded);  

			// Get the Tree, and add an event handler
			_tree = _treeViewer.getTree();
			NavigatorKeyListener navListener = new NavigatorKeyListener();
			_tree.addKeyListener(navListener);

			// And shove them in the tree viewer
			_treeContentProvider = new TreeContentProvider();
			_labelProvider = new LabelContentProvider();
			_treeViewer.setContentProvider(_treeContentProvider);
			_treeViewer.setLabelProvider(_labelProvider);
			// With hash lookup, JFace finds nodes by their equals and hashCode, so those must stay
			// stable while a node is in the tree.
			_treeViewer.setUseHashlookup(true);

			// Add the listeners for setup mode
			addSetupTreeViewerListeners();
		}
		else
		{
			_treeViewer = new TreeViewer(getMainPanel(), SWT.NONE);
			if(_filterEmbedded == null)
				_filterEmbedded = new EmbeddedModulesFilter();
			
			 _treeViewer.addFilter(_filterEmbedded);  

			// Get the Tree, and add an event handler
			_tree = _treeViewer.getTree();
			NavigatorKeyListener navListener = new NavigatorKeyListener();
			_tree.addKeyListener(navListener);

			// And shove them in the tree viewer
			_treeContentProvider = new TreeContentProvider();
			_labelProvider = new LabelContentProvider();
			_treeViewer.setContentProvider(_treeContentProvider);
			_treeViewer.setLabelProvider(_labelProvider);
			_treeViewer.setUseHashlookup(true);

			// Add the listeners only for local mode
			addlocalTreeViewerListeners();

			// If connected to a connection in step 7, do not load project
			// as this will be done remotely, and the 'Units' node will be
			// populated remotely as well.
			if ((!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) && (!MainFrame._sbcUnitExists))
			{
				// The project object is not read by loadNewProject, which builds from the model
				// singleton. It only fixes the method's signature.
				Project project = new Project();
				loadNewProject(project);
			}
		}
		// In PROFINET_SAFE mode the viewer starts filtered to the unit selected in STEP 7, and
		// double clicks open the project node editor.
		if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
		{
			logger.debug("Creating the \"SelectedInSTEP7Filter\" initially...");
			
			if(_filter == null)			
				_filter = new SelectedInSTEP7Filter();
			
			 _treeViewer.addFilter(_filter);  
			 _treeViewer.expandToLevel(2);  
			 _treeViewer.refresh();

			 // Add a double click listener to view the project node information in an editor
			 _projectNodeListener = new EditProjectNodeDoubleClickListener();
			 _treeViewer.addDoubleClickListener(_projectNodeListener);
		}
		
		_tree.setFont(IPSSUP.PSSU_FONT);
	}

	public EditProjectNodeDoubleClickListener getProjectNodeListener(){
		return _projectNodeListener;
	}
	
	/**
	 * Load New Project
	 */
	public void loadNewProject(Project project)
	{
		// The load branches are exclusive and tested in order: CONFIG without PROFINET_SAFE, then
		// SETUP, then PROFINET_SAFE, then everything else. Only the last two create the project
		// node _pssup. Methods that read _pssup need one of those two modes.
		int seq = 0;
		_rootCategory = new TableTreeInfo(PilzResourceManager.instance().getResourceString("ROOT_TREE_NODE"), null, null, 0);

		// Create config categories
		if (PilzStateManager.getSoleInstance().getState("CONFIG").getState() && !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
		{
			_unitItems = new TableTreeInfo[PSSUPModel.getSingleton().getProject().getUnitCount()];
			// The array is indexed per unit by moduleIndex and reused for every unit. After
			// loading it holds only the last unit's nodes. Sizing it to the project's total module
			// count keeps every unit's indexes in range.
			_deviceItems = new TableTreeInfo[PSSUPModel.getSingleton().getTotalNumberOfModules()];

			// Load the existing units in to the tree viewer

			int unitCount = PSSUPModel.getSingleton().getProject().getUnitCount();
			for (_unitIndex = 0; _unitIndex < unitCount; _unitIndex++)
			{
				// Counts modules that take no regular slot, so later regular modules close the
				// gap. Example: standard, wireless base, standard gives slots 0, -2 and 1 (2 - 1).
				int extrabasecount = 0;
				Unit unit = PSSUPModel.getSingleton().getProject().getUnit(_unitIndex);

				// Add the unit to the root
				_unitItems[_unitIndex] = new TableTreeInfo(_unitIndex, unit, _unitImage, _rootCategory);

				// Add the modules to the units
				int moduleCount = unit.getModuleCount();
				for (int moduleIndex = 0; moduleIndex < moduleCount; moduleIndex++)
				{
					// Add the head module if this is the first one
					if (moduleIndex == 0)
					{
						// Build a placeholder head module
						Module head = new Module();
						head.setName(unit.getHeadModule().getModule().getName());
						head.setRugged(unit.getHeadModule().getModule().getRugged());
						head.setRuggedName(unit.getHeadModule().getModule().getRuggedName());
						head.setId(1);
						head.setUnitId(unit.getUnitID());
						head.setInfo(null);
						// Add the head module
						Image headImage = unit.getHeadModule().getModule().getSTOnlyHead() ? getModuleSTImage() : getModuleFSImage();
						// If this is a remote system set to ST only head
						if (PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState())
							headImage = getModuleSTImage();

						// Tree index 0 is the head placeholder, and real modules are given
						// moduleIndex + 1 below. The head is added to the unit before this array
						// slot is overwritten by module 0, so the array slot only serves as
						// scratch.
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex, head.getRugged(), head, headImage, _unitItems[_unitIndex]);
						_unitItems[_unitIndex].addSubCategory(_deviceItems[moduleIndex]);
						seq++;
					}

					// Now add the remaining modules
					Module module = unit.getModule(moduleIndex);

					// Set the slot number

					if (module.getType().equals(IPSSUP.OTHER) || module.getType().equals(IPSSUP.LINK_BASE) || module.getType().equals(IPSSUP.LINK_REMOTE) || module.getType().equals(IPSSUP.WIRELESS_BASE) || module.getType().equals(IPSSUP.WIRELESS_REMOTE)||module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
					{
						// Increase extra base Module Count if not an embedded module
						if (!module.getContainsEmbeddedModules())
							extrabasecount++;
						
						if (module.getType().equals(IPSSUP.OTHER))
						{
							// OTHER modules get a negative slot chosen by device ID. Any device ID
							// not listed gets -1. Negative slots mark modules outside regular slot
							// numbering.
							if (module.getDeviceId() == 0x07)
								module.setSlot(-4);
							else if (module.getDeviceId() == 0x08)
								module.setSlot(-5);
							else if (module.getDeviceId() == 0x09)
								module.setSlot(-6);
							else if (module.getDeviceId() == 0x003)
								module.setSlot(-9);
							else
								module.setSlot(-1);
						}
						else if (module.getType().equals(IPSSUP.WIRELESS_BASE))
							module.setSlot(-2);
						else if (module.getType().equals(IPSSUP.WIRELESS_REMOTE))
							module.setSlot(-3);
						else if (module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
							module.setSlot(-10);
						else if (module.getType().equals(IPSSUP.LINK_BASE))
							module.setSlot(-7);
						else if (module.getType().equals(IPSSUP.LINK_REMOTE))
							module.setSlot(-8);
						
					}
					else
						module.setSlot(moduleIndex  - extrabasecount);

					module.setPosition(moduleIndex);

					// Add the remaining modules
					if (module.getType().equals(IPSSUP.STANDARD))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleSTImage(), _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.FAILSAFE))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleFSImage(), _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.OTHER))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, _moduleOTImage, _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.POWER_SUPPLY))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleFSImage(), _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.WIRELESS_BASE))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleSTImage(), _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.WIRELESS_REMOTE) | module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleSTImage(), _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.LINK_BASE))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleFSImage(), _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.LINK_REMOTE))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleFSImage(), _unitItems[_unitIndex]);

					TableTreeInfo hold = _deviceItems[moduleIndex];
					_unitItems[_unitIndex].addSubCategory(hold);

					seq++;
				}

				// Add the units to the root
				_rootCategory.addSubCategory(_unitItems[_unitIndex]);
			}

			// The input is set only after the whole node tree is built, so the viewer reads a
			// complete model in one pass.
			_treeViewer.setInput(_rootCategory);

			// Expand the tree
			_treeViewer.expandToLevel(2);

			// Clear the undo/redo stacks
			UndoRedoController.getInstance().clearStacks();

			PilzStateManager.getSoleInstance().getState("UNDO").setState(false);
			PilzStateManager.getSoleInstance().getState("REDO").setState(false);

			// Set the focus to the tree
			_tree.setFocus();
		}
		else if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
		{
			_unitItems = new TableTreeInfo[PSSUPModel.getSingleton().getProject().getUnitCount()];
			// The array is indexed per unit by moduleIndex and reused for every unit. Sizing it to
			// the total module count keeps every unit's indexes in range.
			_deviceItems = new TableTreeInfo[PSSUPModel.getSingleton().getTotalNumberOfModules()];

			int unitCount = PSSUPModel.getSingleton().getProject().getUnitCount();
			for (_unitIndex = 0; _unitIndex < unitCount; _unitIndex++)
			{
				int extrabasecount = 0;
				Unit unit = PSSUPModel.getSingleton().getProject().getUnit(_unitIndex);

				// Add the unit to the root
				_unitItems[_unitIndex] = new TableTreeInfo(_unitIndex, unit, _unitImage, _rootCategory);

				// Add the modules to the units
				int moduleCount = unit.getModuleCount();

				//In the case of a remote system, special treatment...
				if (unit.getHeadModule() != null && unit.getHeadModule().getModule() != null && unit.getHeadModule().getModule().getDeviceId() == 11)//remote system
				{
					// Build a placeholder head module
					Module head = new Module();
					head.setName(unit.getHeadModule().getModule().getName());
					head.setRugged(unit.getHeadModule().getModule().getRugged());
					head.setRuggedName(unit.getHeadModule().getModule().getRuggedName());
					head.setId(1);
					head.setUnitId(unit.getUnitID());
					head.setInfo(null);
					// Add the head module
					Image headImage = getModuleSTImage();
					// With no modules in the whole project the array has length 0, so one slot is
					// allocated to hold this head.
					if(_deviceItems.length == 0)
						_deviceItems = new TableTreeInfo[1];
					_deviceItems[0] = new TableTreeInfo(_unitIndex, 0, head.getRugged(), head, headImage, _unitItems[_unitIndex]);
					seq++;
				}
				
				for (int moduleIndex = 0; moduleIndex < moduleCount; moduleIndex++)
				{
					// Add the head module if this is the first one
					if (moduleIndex == 0)
					{
						// Build a placeholder head module
						Module head = new Module();
						head.setName(unit.getHeadModule().getModule().getName());
						head.setRugged(unit.getHeadModule().getModule().getRugged());
						head.setRuggedName(unit.getHeadModule().getModule().getRuggedName());
						head.setId(1);
						head.setUnitId(unit.getUnitID());
						head.setInfo(null);
						// Add the head module
						Image headImage = unit.getHeadModule().getModule().getSTOnlyHead() ? getModuleSTImage() : getModuleFSImage();
						// If this is a remote system set to ST only head
						if (PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState())
							headImage = getModuleSTImage();

						// Tree index 0 is the head placeholder, and real modules are given
						// moduleIndex + 1 below. The head is added to the unit before this array
						// slot is overwritten by module 0.
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex, head.getRugged(), head, headImage, _unitItems[_unitIndex]);
						_unitItems[_unitIndex].addSubCategory(_deviceItems[moduleIndex]);
						seq++;
					}

					// Now add the remaining modules
					Module module = unit.getModule(moduleIndex);

					// Set the slot number
					int pos = 0;
					// In a remote system, regular slots shift up by one. Example: the first
					// standard module at index 0 gets slot 1.
					if (PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState())
						pos = 1;

					if (module.getType().equals(IPSSUP.OTHER) || module.getType().equals(IPSSUP.LINK_BASE) || module.getType().equals(IPSSUP.LINK_REMOTE) || module.getType().equals(IPSSUP.WIRELESS_BASE) || module.getType().equals(IPSSUP.WIRELESS_REMOTE)||module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
					{
						// Increase extra base Module Count if not an embedded module
						if (!module.getContainsEmbeddedModules())
							extrabasecount++;
						
						if (module.getType().equals(IPSSUP.OTHER))
							module.setSlot(-1);
						else if (module.getType().equals(IPSSUP.WIRELESS_BASE))
							module.setSlot(-2);
						else if (module.getType().equals(IPSSUP.WIRELESS_REMOTE))
							module.setSlot(-3);
						else if (module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
							module.setSlot(-10);
						else if (module.getType().equals(IPSSUP.LINK_REMOTE))
							module.setSlot(-8);
						else if (module.getType().equals(IPSSUP.LINK_BASE))
							module.setSlot(-7);
						
					}
					else
					module.setSlot(moduleIndex  + pos - extrabasecount);

					module.setPosition(moduleIndex);

					// Add the remaining modules
					if (module.getType().equals(IPSSUP.STANDARD))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleSTImage(), _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.FAILSAFE))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleFSImage(), _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.OTHER))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, _moduleOTImage, _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.POWER_SUPPLY))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleFSImage(), _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.WIRELESS_BASE))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleSTImage(), _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.WIRELESS_REMOTE) | module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleSTImage(), _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.LINK_BASE))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleFSImage(), _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.LINK_REMOTE))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleFSImage(), _unitItems[_unitIndex]);

					TableTreeInfo hold = _deviceItems[moduleIndex];
					_unitItems[_unitIndex].addSubCategory(hold);

					seq++;
				}

				// Add the units to the root
				_rootCategory.addSubCategory(_unitItems[_unitIndex]);
			}

			_treeViewer.setInput(_rootCategory);

			// Expand the tree
			_treeViewer.expandToLevel(2);

			// Clear the undo/redo stacks
			UndoRedoController.getInstance().clearStacks();

			PilzStateManager.getSoleInstance().getState("UNDO").setState(false);
			PilzStateManager.getSoleInstance().getState("REDO").setState(false);

			// Set the focus to the tree
			_tree.setFocus();
		}
		else if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
		{
			// Create the top level node in the tree, to contain all sub categories
			// and place this beneath the project node
			_pssup = new TableTreeInfo(PilzResourceManager.instance().getResourceString("PSSUP_TREE_NODE"), _projectImage, _rootCategory, 1);

			// Set the project name
			setProjectName(PSSUPModel.getSingleton().getProject().getName());

			_unitItems = new TableTreeInfo[PSSUPModel.getSingleton().getProject().getUnitCount()];
			// The array is indexed per unit by moduleIndex and reused for every unit. Sizing it to
			// the total module count keeps every unit's indexes in range.
			_deviceItems = new TableTreeInfo[PSSUPModel.getSingleton().getTotalNumberOfModules()];

			// Load the existing units in to the tree viewer
			int unitCount = PSSUPModel.getSingleton().getProject().getUnitCount();
			for (_unitIndex = 0; _unitIndex < unitCount; _unitIndex++)
			{
				// Counts modules that take no regular slot, so later regular modules close the
				// gap. In this branch every such module counts, embedded or not.
				int extrabasecount = 0;
				Unit unit = PSSUPModel.getSingleton().getProject().getUnit(_unitIndex);

				// Add the unit to the root
				_unitItems[_unitIndex] = new TableTreeInfo(_unitIndex, unit, _unitImage, _pssup);

				// Add the modules to the units
				int moduleCount = unit.getModuleCount();
				for (int moduleIndex = 0; moduleIndex < moduleCount; moduleIndex++)
				{
					// Add the head module if this is the first one
					if (moduleIndex == 0)
					{
						// Build a placeholder head module
						Module head = new Module();
						head.setName(unit.getHeadModule().getModule().getName());
						head.setRugged(unit.getHeadModule().getModule().getRugged());
						head.setRuggedName(unit.getHeadModule().getModule().getRuggedName());
						head.setId(1);
						head.setUnitId(unit.getUnitID());
						head.setInfo(null);

						// Add the head module
						Image headImage = unit.getHeadModule().getModule().getSTOnlyHead() ? getModuleSTImage() : getModuleFSImage();
						// Tree index 0 is the head placeholder, and real modules are given
						// moduleIndex + 1 below. The head is added to the unit before this array
						// slot is overwritten by module 0.
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex, head.getRugged(), head, headImage, _unitItems[_unitIndex]);
						_unitItems[_unitIndex].addSubCategory(_deviceItems[moduleIndex]);
						seq++;
					}

					// Now add the remaining modules
					Module module = unit.getModule(moduleIndex);

					// Set the slot number

					if (module.getType().equals(IPSSUP.OTHER) || module.getType().equals(IPSSUP.LINK_BASE) || module.getType().equals(IPSSUP.LINK_REMOTE) || module.getType().equals(IPSSUP.WIRELESS_BASE) || module.getType().equals(IPSSUP.WIRELESS_REMOTE)||module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
					{
						// Increase extra base Module Count
						extrabasecount++;

						if (module.getType().equals(IPSSUP.OTHER))
						{
							// OTHER modules get a negative slot chosen by device ID. Any device ID
							// not listed gets -1.
							if (module.getDeviceId() == 0x07)
								module.setSlot(-4);
							else if (module.getDeviceId() == 0x08)
								module.setSlot(-5);
							else if (module.getDeviceId() == 0x09)
								module.setSlot(-6);
							else if (module.getDeviceId() == 0x003)
								module.setSlot(-9);
							else
								module.setSlot(-1);
						}
						else if (module.getType().equals(IPSSUP.WIRELESS_BASE))
							module.setSlot(-2);
						else if (module.getType().equals(IPSSUP.WIRELESS_REMOTE))
							module.setSlot(-3);
						else if (module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
							module.setSlot(-10);
						else if (module.getType().equals(IPSSUP.LINK_BASE))
							module.setSlot(-7);
						else if (module.getType().equals(IPSSUP.LINK_REMOTE))
							module.setSlot(-8);
						
					}
					else
						module.setSlot(moduleIndex  - extrabasecount);

					module.setPosition(moduleIndex);

					// Add the remaining modules
					if (module.getType().equals(IPSSUP.STANDARD))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleSTImage(), _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.FAILSAFE))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleFSImage(), _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.OTHER))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, _moduleOTImage, _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.POWER_SUPPLY))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleFSImage(), _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.WIRELESS_BASE))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleSTImage(), _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.WIRELESS_REMOTE) | module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleSTImage(), _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.LINK_BASE))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleFSImage(), _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.LINK_REMOTE))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleFSImage(), _unitItems[_unitIndex]);

					TableTreeInfo hold = _deviceItems[moduleIndex];
					_unitItems[_unitIndex].addSubCategory(hold);

					seq++;
				}

				// Add the units to the root
				_pssup.addSubCategory(_unitItems[_unitIndex]);
			}

			// Add the project to the root
			_rootCategory.addSubCategory(_pssup);

			// Set the input to the tree viewer
			_treeViewer.setInput(_rootCategory);

			// Expand the tree
			_treeViewer.expandToLevel(2);

			// Clear the undo/redo stacks ready for use by this project
			UndoRedoController.getInstance().clearStacks();

			// Disable the undo/redo controls and associated menues
			PilzStateManager.getSoleInstance().getState("UNDO").setState(false);
			PilzStateManager.getSoleInstance().getState("REDO").setState(false);

			// Set the focus to the tree
			_tree.setFocus();

		}
		else
		{
			// Create the top level node in the tree, to contain all sub categories
			// and place this beneath the project node
			_pssup = new TableTreeInfo(PilzResourceManager.instance().getResourceString("PSSUP_TREE_NODE"), _projectImage, _rootCategory, 1);

			// Set the project name
			setProjectName(PSSUPModel.getSingleton().getProject().getName());

			_unitItems = new TableTreeInfo[PSSUPModel.getSingleton().getProject().getUnitCount()];
			// The array is indexed per unit by moduleIndex and reused for every unit. Sizing it to
			// the total module count keeps every unit's indexes in range.
			_deviceItems = new TableTreeInfo[PSSUPModel.getSingleton().getTotalNumberOfModules()];

			// Load the existing units in to the tree viewer
			int unitCount = PSSUPModel.getSingleton().getProject().getUnitCount();
			for (_unitIndex = 0; _unitIndex < unitCount; _unitIndex++)
			{
				// Counts modules that take no regular slot, so later regular modules close the
				// gap. Modules that contain embedded modules are not counted.
				int extrabasecount = 0;
				Unit unit = PSSUPModel.getSingleton().getProject().getUnit(_unitIndex);

				// Add the unit to the root
				_unitItems[_unitIndex] = new TableTreeInfo(_unitIndex, unit, _unitImage, _pssup);

				// Add the modules to the units
				int moduleCount = unit.getModuleCount();
				for (int moduleIndex = 0; moduleIndex < moduleCount; moduleIndex++)
				{
					// Add the head module if this is the first one
					if (moduleIndex == 0)
					{
						// Build a placeholder head module
						Module head = new Module();
						head.setName(unit.getHeadModule().getModule().getName());
						head.setRugged(unit.getHeadModule().getModule().getRugged());
						head.setRuggedName(unit.getHeadModule().getModule().getRuggedName());
						head.setId(1);
						head.setUnitId(unit.getUnitID());
						head.setInfo(null);

						// Add the head module
						Image headImage = unit.getHeadModule().getModule().getSTOnlyHead() ? getModuleSTImage() : getModuleFSImage();
						// Tree index 0 is the head placeholder, and real modules are given
						// moduleIndex + 1 below. The head is added to the unit before this array
						// slot is overwritten by module 0.
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex, head.getRugged(), head, headImage, _unitItems[_unitIndex]);
						_unitItems[_unitIndex].addSubCategory(_deviceItems[moduleIndex]);
						seq++;
					}

					// Now add the remaining modules
					Module module = unit.getModule(moduleIndex);

					// Set the slot number

					if (module.getType().equals(IPSSUP.OTHER) || module.getType().equals(IPSSUP.LINK_BASE) || module.getType().equals(IPSSUP.LINK_REMOTE) || module.getType().equals(IPSSUP.WIRELESS_BASE) || module.getType().equals(IPSSUP.WIRELESS_REMOTE) || module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
					{
						// Increase extra base Module Count if not an embedded module
						if (!module.getContainsEmbeddedModules())
							extrabasecount++;
						
						// Device ID 3 gives slot -9 whatever the module's type, as long as the
						// type is one of the six in the condition above.
						if (module.getDeviceId() == 3)
							module.setSlot(-9);
						else if (module.getType().equals(IPSSUP.OTHER))
							module.setSlot(-1);
						else if (module.getType().equals(IPSSUP.WIRELESS_BASE))
							module.setSlot(-2);
						else if (module.getType().equals(IPSSUP.WIRELESS_REMOTE))
							module.setSlot(-3);						
						else if (module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
							module.setSlot(-10);
						else if (module.getType().equals(IPSSUP.LINK_BASE))
							module.setSlot(-7);						
						else if (module.getType().equals(IPSSUP.LINK_REMOTE))
							module.setSlot(-8);
						
					}
					else
						module.setSlot(moduleIndex  - extrabasecount);

					// Gleichmaessige Adressierung der eingebetten Module (derjenigen, die die selben DIPs haben)
					if (module.getIsEmbeddedModule())
					{
						module.setPosition(unit.getModule(moduleIndex - 1).getPosition());
					}
					else
						module.setPosition(moduleIndex);

					// Add the remaining modules
					if (module.getType().equals(IPSSUP.STANDARD))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleSTImage(), _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.FAILSAFE))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleFSImage(), _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.OTHER))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, _moduleOTImage, _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.POWER_SUPPLY))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleFSImage(), _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.WIRELESS_BASE))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleSTImage(), _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.WIRELESS_REMOTE) | module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleSTImage(), _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.LINK_BASE))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleFSImage(), _unitItems[_unitIndex]);
					else if (module.getType().equals(IPSSUP.LINK_REMOTE))
						_deviceItems[moduleIndex] = new TableTreeInfo(_unitIndex, moduleIndex + 1, unit.getHeadModule().getModule().getRugged(), module, getModuleFSImage(), _unitItems[_unitIndex]);

					TableTreeInfo hold = _deviceItems[moduleIndex];
					_unitItems[_unitIndex].addSubCategory(hold);

					seq++;
				}

				// Add the units to the root
				_pssup.addSubCategory(_unitItems[_unitIndex]);
			}

			// Add the project to the root
			_rootCategory.addSubCategory(_pssup);

			// Set the input to the tree viewer
			_treeViewer.setInput(_rootCategory);

			// Expand the tree
			_treeViewer.expandToLevel(2);

			// Clear the undo/redo stacks ready for use by this project
			UndoRedoController.getInstance().clearStacks();

			// Disable the undo/redo controls and associated menues
			PilzStateManager.getSoleInstance().getState("UNDO").setState(false);
			PilzStateManager.getSoleInstance().getState("REDO").setState(false);

			// Set the focus to the tree
			_tree.setFocus();
		}
	}

	public void setTreeFocus(){
		_tree.setFocus();
	}
	
	public void displayAllStep7Units(){
		// Collapse nodes in order to give a good look to the result:
		_treeViewer.collapseAll();
		
		// Remove filter 
		if(_filter == null)			
			_filter = new SelectedInSTEP7Filter();
		 // resetFilters removes every filter, including the embedded-modules filter. After this
		 // call only the embedded-modules filter, added back below, remains.
		 _treeViewer.removeFilter(_filter);
		 
		 _treeViewer.resetFilters();
		 _treeViewer.addFilter(_filterEmbedded);
		
		// Expand the tree
		_treeViewer.expandToLevel(2);
		
		// This method and the two STEP 7 selection methods need _pssup to exist, which only
		// happens in PROFINET_SAFE or the default load mode.
		TableTreeInfo projectNode = getProjectNode();
		ArrayList<TableTreeInfo> nodes = projectNode.getSubCategories();
		
		int i = 0;
		TableTreeInfo selectedNode = null;
		for (i = 0; i < nodes.size(); i++){
			if(nodes.get(i).isSelectedInSTEP7()){
				selectedNode =  nodes.get(i);
				break;
			}
		}
		
		// With no unit marked in STEP 7, the filters are already removed but nothing is selected.
		if(selectedNode == null){
			return;
		}
		// Select the unit that is selected in STEP 7
		StructuredSelection selection = new StructuredSelection(selectedNode);
		_treeViewer.setSelection(selection);
	}
	
	public void displaySelectedSTEP7UnitOnly(){
		
		TableTreeInfo projectNode = getProjectNode();
		ArrayList<TableTreeInfo> nodes = projectNode.getSubCategories();
		
		int i = 0;
		TableTreeInfo selectedNode = null;
		for (i = 0; i < nodes.size(); i++){
			if(nodes.get(i).isSelectedInSTEP7()){
				selectedNode =  nodes.get(i);
				break;
			}
		}
		
		// Returns before collapsing or filtering, so the view stays unchanged when nothing is
		// marked in STEP 7.
		if(selectedNode == null){
			logger.debug("There is no unit in the tree that is selected in step7...");
			return;
		}
		
		// Collapse nodes in order to give a good look to the result:
		_treeViewer.collapseAll();
		
		// Add the filter
		if(_filter == null)			
			_filter = new SelectedInSTEP7Filter();
		 _treeViewer.addFilter(_filter);
		
		// Expand the tree
		_treeViewer.expandToLevel(2);
		
		_treeViewer.refresh();	
		 
		// Select the unit that is selected in STEP 7
		StructuredSelection selection = new StructuredSelection(selectedNode);
		_treeViewer.setSelection(selection);

	}
	
	/**
	 * Select the unit that has just been uploaded
	 */
	public void displayUnitJustUploaded()
	{
		try {
			int unitCount = PSSUPModel.getSingleton().getProject().getUnitCount();
			
			TableTreeInfo projectNode = getProjectNode();
			TableTreeInfo selectedunit = null;
			
			// Collapse nodes in order to give a good look to the result:
			_treeViewer.collapseAll();

			if (projectNode != null)
			{
				// Select last unit
				selectedunit =  projectNode.getSubCategory(unitCount -1);

				StructuredSelection selection = new StructuredSelection(selectedunit);
				SelectionChangedEvent event = new SelectionChangedEvent(_treeViewer, selection);
				// The handler is called directly before setSelection. Where this class is a
				// registered listener, setSelection calls it again.
				selectionChanged(event);

				_treeViewer.setSelection(selection);
	
			}
			else
			{
				// Select first unit
				selectedunit = this.getRootNode().getSubCategory(0);
				StructuredSelection selection = new StructuredSelection(selectedunit);
				SelectionChangedEvent event = new SelectionChangedEvent(_treeViewer, selection);
				selectionChanged(event);
	
				// Select and expand the unit
				_treeViewer.setSelection(selection);
				// The first top-level item is expanded directly on the widget, since without a
				// project node the units sit at the root.
				_tree.getItem(0).setExpanded(true);

				if (PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState())
					_treeViewer.refresh();
			}
		} catch (Exception e) {

			// Any failure is logged at level 4 with the stack trace and is not passed to the
			// caller.
			ILogger.Singleton.getInstance().logp(4,
					getClass().toString(),
					// The method in which the exception was thrown or logged.
					"displayUnitJustUploaded",
					// The message to be logged
					StackTraceUtil.getStackTrace(e));

		}
	}

	/**
	 * Add Unit
	 */
	public void addUnit(Unit unit)
	{
		if (PilzStateManager.getSoleInstance().getState("CONFIG").getState() && !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
		{
			// Add the top level unit
			TableTreeInfo unitInfo = new TableTreeInfo(PSSUPModel.getSingleton().getProject().getUnitCount(), unit, _unitImage, _rootCategory);
			_rootCategory.addSubCategory(unitInfo);

			// Build a placeholder head module
			Module module = new Module();
			module.setName(unit.getHeadModule().getModule().getName());
			module.setRugged(unit.getHeadModule().getModule().getRugged());
			module.setRuggedName(unit.getHeadModule().getModule().getRuggedName());
			module.setId(1);
			module.setUnitId(unit.getUnitID());

			// Add the head module
			Image headImage = unit.getHeadModule().getModule().getSTOnlyHead() ? getModuleSTImage() : getModuleFSImage();
			if (PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState())
				headImage = getModuleSTImage();
			TableTreeInfo headModule = new TableTreeInfo(PSSUPModel.getSingleton().getProject().getUnitCount(), 0, unit.getHeadModule().getModule().getRugged(), module, headImage, unitInfo);
			unitInfo.addSubCategory(headModule);

			// Add the modules to the unit
			_deviceIndex = 0;
			for (int i = 0; i < unit.getModule().length; i++)
			{
				// _deviceIndex restarts for every added unit, after the head at index 0.
				_deviceIndex++;
				TableTreeInfo deviceInfo = new TableTreeInfo(PSSUPModel.getSingleton().getProject().getUnitCount(), _deviceIndex, unit.getHeadModule().getModule().getRugged(),
						unit.getModule(i), getModuleFSImage(), unitInfo);
				unitInfo.addSubCategory(deviceInfo);
			}

			// Refresh the tree viewer
			_treeViewer.refresh(_rootCategory, false);

			// Finaly add the unit to the project
			PSSUPModel.getSingleton().getProject().addUnit(unit);
		}
		else
			if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
			{
				// Add the top level unit
				TableTreeInfo unitInfo = new TableTreeInfo(PSSUPModel.getSingleton().getProject().getUnitCount(), unit, _unitImage, _rootCategory);
				_rootCategory.addSubCategory(unitInfo);

				// Build a placeholder head module
				Module module = new Module();
				module.setName(unit.getHeadModule().getModule().getName());
				module.setRugged(unit.getHeadModule().getModule().getRugged());
				module.setRuggedName(unit.getHeadModule().getModule().getRuggedName());
				module.setId(1);
				module.setUnitId(unit.getUnitID());

				// Add the head module
				Image headImage = unit.getHeadModule().getModule().getSTOnlyHead() ? getModuleSTImage() : getModuleFSImage();
				TableTreeInfo headModule = new TableTreeInfo(PSSUPModel.getSingleton().getProject().getUnitCount(), 0, unit.getHeadModule().getModule().getRugged(), module, headImage,
						unitInfo);
				unitInfo.addSubCategory(headModule);

				// Add the modules to the unit
				_deviceIndex = 0;
				for (int i = 0; i < unit.getModule().length; i++)
				{
					_deviceIndex++;
					TableTreeInfo deviceInfo = new TableTreeInfo(PSSUPModel.getSingleton().getProject().getUnitCount(), _deviceIndex, unit.getHeadModule().getModule().getRugged(),
							unit.getModule(i), getModuleFSImage(), unitInfo);
					unitInfo.addSubCategory(deviceInfo);
				}

				// Refresh the tree viewer
				_treeViewer.refresh(_rootCategory, false);

				// Finaly add the unit to the project
				PSSUPModel.getSingleton().getProject().addUnit(unit);
			}
			else
			{
				// Add the top level unit
				TableTreeInfo unitInfo = new TableTreeInfo(PSSUPModel.getSingleton().getProject().getUnitCount(), unit, _unitImage, _pssup);
				_pssup.addSubCategory(unitInfo);

				// Build a placeholder head module
				Module module = new Module();
				module.setName(unit.getHeadModule().getModule().getName());
				module.setRugged(unit.getHeadModule().getModule().getRugged());
				module.setRuggedName(unit.getHeadModule().getModule().getRuggedName());
				module.setId(1);
				module.setUnitId(unit.getUnitID());

				// Add the head module
				Image headImage = unit.getHeadModule().getModule().getSTOnlyHead() ? getModuleSTImage() : getModuleFSImage();
				TableTreeInfo headModule = new TableTreeInfo(PSSUPModel.getSingleton().getProject().getUnitCount(), 0, unit.getHeadModule().getModule().getRugged(), module, headImage,
						unitInfo);
				unitInfo.addSubCategory(headModule);

				// Add the modules to the unit
				_deviceIndex = 0;
				for (int i = 0; i < unit.getModule().length; i++)
				{
					_deviceIndex++;
					TableTreeInfo deviceInfo = new TableTreeInfo(PSSUPModel.getSingleton().getProject().getUnitCount(), _deviceIndex, unit.getHeadModule().getModule().getRugged(),
							unit.getModule(i), getModuleFSImage(), unitInfo);
					unitInfo.addSubCategory(deviceInfo);
				}

				// Refresh the tree viewer
				_treeViewer.refresh(_pssup, false);

				// Finaly add the unit to the project
				PSSUPModel.getSingleton().getProject().addUnit(unit);
				// Only this branch reorders modules by the workspace. CONFIG and SETUP keep the
				// order in which the modules were added.
				sortTree(unit);
			}
	}

	/**
	 * Update Unit
	 */
	public void updateUnit(Unit unit)
	{
		// Update the unit in the root node of the project tree and update the model
		if (PilzStateManager.getSoleInstance().getState("CONFIG").getState() && !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
		{
			// CONFIG without PROFINET_SAFE holds a single unit, always at index 0.
			PSSUPModel.getSingleton().getProject().setUnit(0, unit);
			_rootCategory.getSubCategory(0).setUnit(unit);
			updateModule(unit);
			_treeViewer.refresh(_rootCategory.getSubCategory(0));
		}
		else
			// Update the unit in the project node of the project tree and update the model
			for (int i = 0; i < PSSUPModel.getSingleton().getProject().getUnitCount(); i++)
			{
				// Units are matched by unit ID, not by tree position. Every unit with that ID is
				// updated.
				if (_pssup.getSubCategory(i).getUnit().getUnitID() == unit.getUnitID())
				{
					PSSUPModel.getSingleton().getProject().setUnit(i, unit);
					_pssup.getSubCategory(i).setUnit(unit);
					_pssup.getSubCategory(i).setName(unit.getUnitName());
					updateModule(unit);
					_treeViewer.refresh(_pssup.getSubCategory(i));
				}
			}

		// Now that the head has changed, update the head dependant context menues
		if (PilzStateManager.getSoleInstance().getState("INTERBUS_HEAD").getState())
		{
			_contextMenu.enableInterbusPropertiesAction();
			_contextMenu.disableExportAsGsdAction();
			_contextMenu.disableExportAsEdsAction();
		}
		else
		{
			_contextMenu.disableInterbusPropertiesAction();
			if (PilzStateManager.getSoleInstance().getState("DP_HEAD").getState())
			{
				_contextMenu.enableExportAsGsdAction();
				_contextMenu.disableExportAsEdsAction();
			}
			else if (PilzStateManager.getSoleInstance().getState("DN_HEAD").getState())
			{
				_contextMenu.enableExportAsEdsAction();
				_contextMenu.disableExportAsGsdAction();
			}
			else if (PilzStateManager.getSoleInstance().getState("CAN_OPEN_HEAD").getState())
			{
				_contextMenu.disableExportAsGsdAction();
				_contextMenu.disableExportAsEdsAction();
			}
		}

		// In static view, do not allow user to open units
		if (PilzStateManager.getSoleInstance().getState("STATIC_VIEW").getState())
			_contextMenu.disableOpenUnitAction();
		else
			_contextMenu.enableOpenUnitAction();
	}

	/**
	 * Add Module
	 */
	public void addModule(Unit unit, Module module)
	{
		if (PilzStateManager.getSoleInstance().getState("CONFIG").getState() && !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
		{
			// The new node's device index is the unit's current module count, which places it
			// after the existing modules.
			TableTreeInfo deviceInfo = new TableTreeInfo(_rootCategory.getSubCategory(0).getUnitIndex(), _rootCategory.getSubCategory(0).getUnit().getModuleCount(), unit.getHeadModule()
					.getModule().getRugged(), module, getModuleFSImage(), _rootCategory.getSubCategory(0));
			_rootCategory.getSubCategory(0).addSubCategory(deviceInfo);
			_treeViewer.refresh(_rootCategory.getSubCategory(0), false);
		}
		else
			for (int k = 0; k < PSSUPModel.getSingleton().getProject().getUnitCount(); k++)
			{
				if (_pssup.getSubCategory(k).getUnit().getUnitID() == unit.getUnitID())
				{
					TableTreeInfo deviceInfo = new TableTreeInfo(_pssup.getSubCategory(k).getUnitIndex(), _pssup.getSubCategory(k).getUnit().getModuleCount(), unit.getHeadModule()
							.getModule().getRugged(), module, getModuleFSImage(), _pssup.getSubCategory(k));
					_pssup.getSubCategory(k).addSubCategory(deviceInfo);
					_treeViewer.refresh(_pssup.getSubCategory(k), false);
				}
			}
	}

	/**
	 * Rebuild the module nodes of the unit in the order of the current workspace
	 * 
	 * @param unit
	 *            the unit whose modules are rebuilt
	 */
	public void sortTree(Unit unit)
	{

		Vector<IWorkspaceModule> modules;
		IWorkspaceModule aMod;

		int j = 0;
		TableTreeInfo deviceInfo = null;

		if (PilzStateManager.getSoleInstance().getState("CONFIG").getState() && !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
		{
			// The loop keeps child 0, the head, and child 1, the first module, then rebuilds the
			// rest in workspace order. Removing index 2 repeatedly drops everything after them.
			// Example: 5 children means 3 removals.
			int size = _rootCategory.getSubCategory(0).getSubCategories().size();
			for (int i = 2; i < size; i++)
				_rootCategory.getSubCategory(0).getSubCategories().remove(2);

			// Module order comes from the current workspace, not from the unit passed in. The
			// workspace must already show this unit.
			modules = WorkspaceController.getInstance().getCurrentWorkspace().getModules();

			for (int i = 0; i < modules.size(); i++)
			{
				aMod = modules.elementAt(i);

				if (aMod.getType().equals(IPSSUP.STANDARD))
					deviceInfo = new TableTreeInfo(_rootCategory.getSubCategory(0).getUnitIndex(), j, unit.getHeadModule().getModule().getRugged(), aMod.getModule(), getModuleSTImage(),
							_rootCategory.getSubCategory(0));
				else if (aMod.getType().equals(IPSSUP.FAILSAFE) || aMod.getType().equals(IPSSUP.POWER_SUPPLY))
					deviceInfo = new TableTreeInfo(_rootCategory.getSubCategory(0).getUnitIndex(), j, unit.getHeadModule().getModule().getRugged(), aMod.getModule(), getModuleFSImage(),
							_rootCategory.getSubCategory(0));
				else if (aMod.getType().equals(IPSSUP.OTHER))
					deviceInfo = new TableTreeInfo(_rootCategory.getSubCategory(0).getUnitIndex(), j, unit.getHeadModule().getModule().getRugged(), aMod.getModule(), _moduleOTImage,
							_rootCategory.getSubCategory(0));
				else if (aMod.getType().equals(IPSSUP.LINK_BASE) || aMod.getType().equals(IPSSUP.LINK_REMOTE))
					deviceInfo = new TableTreeInfo(_rootCategory.getSubCategory(0).getUnitIndex(), j, unit.getHeadModule().getModule().getRugged(), aMod.getModule(), getModuleFSImage(),
							_rootCategory.getSubCategory(0));
				else
					deviceInfo = new TableTreeInfo(_rootCategory.getSubCategory(0).getUnitIndex(), j, unit.getHeadModule().getModule().getRugged(), aMod.getModule(), getModuleSTImage(),
							_rootCategory.getSubCategory(0));

				j++;
				_rootCategory.getSubCategory(0).addSubCategory(deviceInfo);
			}

			_treeViewer.refresh(_rootCategory.getSubCategory(0), false);
		}
		else if (!PilzStateManager.getSoleInstance().getState("SETUP").getState())
		{
			for (int k = 0; k < PSSUPModel.getSingleton().getProject().getUnitCount(); k++)
			{
				if (unit.getUnitID() == _pssup.getSubCategory(k).getUnit().getUnitID())
				{
					// The unit is replaced by the instance held in the tree, so rugged state comes
					// from the tree's unit, not the argument.
					unit = _pssup.getSubCategory(k).getUnit();
					// The loop keeps the head and first module, then removes every later child by
					// repeatedly taking index 2.
					int size = _pssup.getSubCategory(k).getSubCategories().size();
					for (int i = 2; i < size; i++)
						_pssup.getSubCategory(k).getSubCategories().remove(2);

					modules = WorkspaceController.getInstance().getCurrentWorkspace().getModules();

					for (int i = 0; i < modules.size(); i++)
					{
						aMod = modules.elementAt(i);

						if (aMod.getType().equals(IPSSUP.STANDARD))
							deviceInfo = new TableTreeInfo(_pssup.getSubCategory(k).getUnitIndex(), j, unit.getHeadModule().getModule().getRugged(), aMod.getModule(), getModuleSTImage(),
									_pssup.getSubCategory(k));
						else if (aMod.getType().equals(IPSSUP.FAILSAFE) || aMod.getType().equals(IPSSUP.POWER_SUPPLY))
							deviceInfo = new TableTreeInfo(_pssup.getSubCategory(k).getUnitIndex(), j, unit.getHeadModule().getModule().getRugged(), aMod.getModule(), getModuleFSImage(),
									_pssup.getSubCategory(k));
						else if (aMod.getType().equals(IPSSUP.OTHER))
							deviceInfo = new TableTreeInfo(_pssup.getSubCategory(k).getUnitIndex(), j, unit.getHeadModule().getModule().getRugged(), aMod.getModule(), _moduleOTImage,
									_pssup.getSubCategory(k));
						else if (aMod.getType().equals(IPSSUP.LINK_BASE) || aMod.getType().equals(IPSSUP.LINK_REMOTE))
							deviceInfo = new TableTreeInfo(_pssup.getSubCategory(k).getUnitIndex(), j, unit.getHeadModule().getModule().getRugged(), aMod.getModule(), getModuleFSImage(),
									_pssup.getSubCategory(k));
						else
							deviceInfo = new TableTreeInfo(_pssup.getSubCategory(k).getUnitIndex(), j, unit.getHeadModule().getModule().getRugged(), aMod.getModule(), getModuleSTImage(),
									_pssup.getSubCategory(k));

						j++;
						_pssup.getSubCategory(k).addSubCategory(deviceInfo);
					}

					_treeViewer.refresh(_pssup.getSubCategory(k), false);
				}
			}
		}
		else
		{
			int size = _rootCategory.getSubCategory(0).getSubCategories().size();
			for (int i = 2; i < size; i++)
				_rootCategory.getSubCategory(0).getSubCategories().remove(2);

			modules = WorkspaceController.getInstance().getCurrentWorkspace().getModules();

			for (int i = 0; i < modules.size(); i++)
			{
				aMod = modules.elementAt(i);

				if (aMod.getType().equals(IPSSUP.STANDARD))
					deviceInfo = new TableTreeInfo(_rootCategory.getSubCategory(0).getUnitIndex(), j, unit.getHeadModule().getModule().getRugged(), aMod.getModule(), getModuleSTImage(),
							_rootCategory.getSubCategory(0));
				else if (aMod.getType().equals(IPSSUP.FAILSAFE) || aMod.getType().equals(IPSSUP.POWER_SUPPLY))
					deviceInfo = new TableTreeInfo(_rootCategory.getSubCategory(0).getUnitIndex(), j, unit.getHeadModule().getModule().getRugged(), aMod.getModule(), getModuleFSImage(),
							_rootCategory.getSubCategory(0));
				else if (aMod.getType().equals(IPSSUP.OTHER))
					deviceInfo = new TableTreeInfo(_rootCategory.getSubCategory(0).getUnitIndex(), j, unit.getHeadModule().getModule().getRugged(), aMod.getModule(), _moduleOTImage,
							_rootCategory.getSubCategory(0));
				else if (aMod.getType().equals(IPSSUP.LINK_BASE) || aMod.getType().equals(IPSSUP.LINK_REMOTE))
					deviceInfo = new TableTreeInfo(_rootCategory.getSubCategory(0).getUnitIndex(), j, unit.getHeadModule().getModule().getRugged(), aMod.getModule(), getModuleFSImage(),
							_rootCategory.getSubCategory(0));
				else
					deviceInfo = new TableTreeInfo(_rootCategory.getSubCategory(0).getUnitIndex(), j, unit.getHeadModule().getModule().getRugged(), aMod.getModule(), getModuleSTImage(),
							_rootCategory.getSubCategory(0));

				j++;
				_rootCategory.getSubCategory(0).addSubCategory(deviceInfo);
			}

			_treeViewer.refresh(_rootCategory.getSubCategory(0), false);
		}
	}
	
	/**
	 * Sort tree for remote unit
	 */
	public void sortTreeRemoteUnit(Unit unit)
	{
		int j = 0;
		TableTreeInfo deviceInfo = null;

		// The loop keeps the first two children and removes the rest, then rebuilds them from the
		// unit's module array.
		int size = _rootCategory.getSubCategory(0).getSubCategories().size();
		for (int i = 2; i < size; i++)
			_rootCategory.getSubCategory(0).getSubCategories().remove(2);

		Module[] modules = unit.getModule();

		// Starts at 1 because modules[0] is already shown as child 1, which is kept above.
		for (int i = 1; i < modules.length; i++)
		{
			Module aMod = modules[i];
			if (aMod.getType().equals(IPSSUP.STANDARD))
				deviceInfo = new TableTreeInfo(_rootCategory.getSubCategory(0).getUnitIndex(), j, unit.getHeadModule().getModule().getRugged(), aMod, getModuleSTImage(),
						_rootCategory.getSubCategory(0));
			else if (aMod.getType().equals(IPSSUP.FAILSAFE) || aMod.getType().equals(IPSSUP.POWER_SUPPLY))
				deviceInfo = new TableTreeInfo(_rootCategory.getSubCategory(0).getUnitIndex(), j, unit.getHeadModule().getModule().getRugged(), aMod, getModuleFSImage(),
						_rootCategory.getSubCategory(0));
			else if (aMod.getType().equals(IPSSUP.OTHER))
				deviceInfo = new TableTreeInfo(_rootCategory.getSubCategory(0).getUnitIndex(), j, unit.getHeadModule().getModule().getRugged(), aMod, _moduleOTImage,
						_rootCategory.getSubCategory(0));
			else if (aMod.getType().equals(IPSSUP.LINK_BASE) || aMod.getType().equals(IPSSUP.LINK_REMOTE))
				deviceInfo = new TableTreeInfo(_rootCategory.getSubCategory(0).getUnitIndex(), j, unit.getHeadModule().getModule().getRugged(), aMod, getModuleFSImage(),
						_rootCategory.getSubCategory(0));
			else
				deviceInfo = new TableTreeInfo(_rootCategory.getSubCategory(0).getUnitIndex(), j, unit.getHeadModule().getModule().getRugged(), aMod, getModuleSTImage(),
						_rootCategory.getSubCategory(0));

			j++;
			_rootCategory.getSubCategory(0).addSubCategory(deviceInfo);
		}

		// If it is an empty system with just a head module add the head module for the sub unit
		if(modules.length == 0 && 
			unit.getHeadModule() != null &&
			unit.getHeadModule().getModule() != null &&
			unit.getHeadModule().getModule().getDeviceId() == 11)//remote system
		{
			deviceInfo = new TableTreeInfo(_rootCategory.getSubCategory(0).getUnitIndex(), j, unit.getHeadModule().getModule().getRugged(), unit.getHeadModule().getModule(), getModuleSTImage(),
					_rootCategory.getSubCategory(0));
			_rootCategory.getSubCategory(0).addSubCategory(deviceInfo);
		}

		_treeViewer.refresh(_rootCategory.getSubCategory(0), false);
	}
	
	/**
	 * Update Module
	 */
	public void updateModule(Unit unit)
	{
		// Replace the head and first module nodes of the unit, then rebuild the rest

		// Store the unique unit ID
		int unitID = unit.getUnitID();

		// The first module of the unit
		Module powerModule = unit.getModule(0);

		// Build a placeholder head module
		Module headModule = new Module();
		headModule.setName(unit.getHeadModule().getModule().getName());
		headModule.setRuggedName(unit.getHeadModule().getModule().getRuggedName());

		headModule.setId(1);
		headModule.setUnitId(unit.getUnitID());

		// Update the module in the config node of the project tree and update the model
		if (PilzStateManager.getSoleInstance().getState("CONFIG").getState() && !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
		{

			// Update the head first
			TableTreeInfo moduleInfo = new TableTreeInfo(_rootCategory.getSubCategory(0).getUnitIndex(), _rootCategory.getSubCategory(0).getDeviceIndex(), unit.getHeadModule().getModule()
					.getRugged(), headModule, getModuleFSImage(), _rootCategory.getSubCategory(0));
			// Children 0 and 1 are replaced in place, so the list needs at least two entries.
			// sortTree at the end rebuilds everything after them.
			_rootCategory.getSubCategory(0).getSubCategories().set(0, moduleInfo);

			// Update the first module
			moduleInfo = new TableTreeInfo(_rootCategory.getSubCategory(0).getUnitIndex(), _rootCategory.getSubCategory(0).getDeviceIndex(), unit.getHeadModule().getModule().getRugged(),
					powerModule, getModuleFSImage(), _rootCategory.getSubCategory(0));
			_rootCategory.getSubCategory(0).getSubCategories().set(1, moduleInfo);

			_treeViewer.refresh();
		}
		else
		{

			// Update the module in the project node of the project tree
			for (int i = 0; i < PSSUPModel.getSingleton().getProject().getUnitCount(); i++)
				if (_pssup.getSubCategory(i).getUnit().getUnitID() == unitID)
				{
					// Update the head first
					// Get the types of unit
					boolean isSTOnlyHead = unit.getHeadModule().getModule().getSTOnlyHead();

					TableTreeInfo moduleInfo = new TableTreeInfo(_pssup.getSubCategory(i).getUnitIndex(), _pssup.getSubCategory(i).getDeviceIndex(), unit.getHeadModule().getModule()
							.getRugged(), headModule, isSTOnlyHead ? getModuleSTImage() : getModuleFSImage(), _pssup.getSubCategory(i));
					_pssup.getSubCategory(i).getSubCategories().set(0, moduleInfo);

					// Update the first module
					moduleInfo = new TableTreeInfo(_pssup.getSubCategory(i).getUnitIndex(), _pssup.getSubCategory(i).getDeviceIndex(), unit.getHeadModule().getModule().getRugged(),
							powerModule, getModuleFSImage(), _pssup.getSubCategory(i));
					_pssup.getSubCategory(i).getSubCategories().set(1, moduleInfo);

					// Update the tree
					_treeViewer.refresh();
				}
		}

		// Runs after the head and first module are replaced, so the rest of the children follow
		// the workspace order.
		sortTree(unit);
	}

	/**
	 * Delete Module
	 */
	public void deleteModule(TableTreeInfo moduleInfo)
	{
		int unitCount = PSSUPModel.getSingleton().getProject().getUnitCount();
		int unitNumber = 0;

		int savedModuleIndex = 0;
		unitNumber = moduleInfo.getModule().getUnitId();

		for (int i = 0; i < unitCount; i++)
		{
			if (_pssup.getSubCategory(i).getUnit().getUnitID() == moduleInfo.getModule().getUnitId())
			{
				// the unit's rows: the head's, then one for each of its modules
				int moduleCount = _pssup.getSubCategory(i).getSubCategories().size();
				for (int j = 0; j < moduleCount; j++)
				{
					// the row that shows this module; module ids repeat (the head's row has 1, a
					// loaded or uploaded module 0)
					if (_pssup.getSubCategory(i).getSubCategory(j).getModule() == moduleInfo.getModule())
					{
						savedModuleIndex = j;
						// Later siblings have their device index lowered by one so that indexes
						// stay continuous after the removal.
						for (int k = j + 1; k < moduleCount; k++)
							_pssup.getSubCategory(i).getSubCategory(k).setDeviceIndex(_pssup.getSubCategory(i).getSubCategory(k).getDeviceIndex() - 1);
					}
				}

				// Remove the module and refresh the tree
				_pssup.getSubCategory(i).removeSubCategory(_pssup.getSubCategory(i).getSubCategory(savedModuleIndex));
				_treeViewer.refresh(_pssup.getSubCategory(i), false);

				// No module will be selected
				PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(false);
				PilzStateManager.getSoleInstance().getState("FSMODULESELECTED").setState(false);
			}
		}

		// Also delete the module from the project model
		PSSUPModel.getSingleton().deleteModule(PSSUPModel.getSingleton().getUnit(unitNumber), moduleInfo.getModule());
	}

	/**
	 * Initialize Tree Listeners - Setup Environment
	 */
	public void addSetupTreeViewerListeners()
	{
		// Add a selection changed listener to the tree viewer
		_treeViewer.addSelectionChangedListener(new ISelectionChangedListener()
		{
			public void selectionChanged(SelectionChangedEvent event)
			{
				if (PilzStateManager.getSoleInstance().getState("MONITORABLE").getState())
					_treeViewer.getTree().setMenu(_contextMenu.getStartupUnitContextMenu().createContextMenu(_treeViewer.getTree()));

				PilzStateManager.getSoleInstance().getState("UNITS_SELECTED").setState(true);
			}
		});
	}

	public void addlocalTreeViewerListeners()
	{
		// Add a selection changed listener to the tree viewer
		_treeViewer.addSelectionChangedListener(this);

		_treeViewer.getTree().addKeyListener(new KeyListener()
		{
			public void keyPressed(KeyEvent e)
			{
				// stateMask is compared for equality, so any extra modifier falls through to the
				// final branch and clears both flags.
				if (e.stateMask == SWT.CTRL)
				{
					PilzStateManager.getSoleInstance().getState("CTRL_HELD").setState(true);
					PilzStateManager.getSoleInstance().getState("SHIFT_HELD").setState(false);
				}
				else if (e.stateMask == SWT.SHIFT)
				{
					PilzStateManager.getSoleInstance().getState("SHIFT_HELD").setState(true);
					PilzStateManager.getSoleInstance().getState("CTRL_HELD").setState(false);
				}
				else if (e.stateMask == (SWT.SHIFT + SWT.CTRL))
				{
					PilzStateManager.getSoleInstance().getState("SHIFT_HELD").setState(true);
					PilzStateManager.getSoleInstance().getState("CTRL_HELD").setState(false);
				}
				else
				{
					PilzStateManager.getSoleInstance().getState("CTRL_HELD").setState(false);
					PilzStateManager.getSoleInstance().getState("SHIFT_HELD").setState(false);
				}
			}

			public void keyReleased(KeyEvent e)
			{
			}
		});

		_treeViewer.getTree().addMouseListener(new MouseListener()
		{
			public void mouseDown(MouseEvent me)
			{

				IStructuredSelection selection = (IStructuredSelection)_treeViewer.getSelection();

				// Button 1 only records modifiers. Any other button with more than one node
				// selected shows the multi-module menu and stops.
				if (me.button == 1)//if left click
				{
					if (me.stateMask == SWT.CTRL)
					{
						PilzStateManager.getSoleInstance().getState("CTRL_HELD").setState(true);
						PilzStateManager.getSoleInstance().getState("SHIFT_HELD").setState(false);
					}
					else if (me.stateMask == SWT.SHIFT)
					{
						PilzStateManager.getSoleInstance().getState("SHIFT_HELD").setState(true);
						PilzStateManager.getSoleInstance().getState("CTRL_HELD").setState(false);
					}
					else if (me.stateMask == (SWT.SHIFT + SWT.CTRL))
					{
						PilzStateManager.getSoleInstance().getState("SHIFT_HELD").setState(true);
						PilzStateManager.getSoleInstance().getState("CTRL_HELD").setState(false);
					}
					else
					{
						PilzStateManager.getSoleInstance().getState("CTRL_HELD").setState(false);
						PilzStateManager.getSoleInstance().getState("SHIFT_HELD").setState(false);
					}
				}
				else
				//right click
				{
					if (selection.size() > 1)
					{
						setModuleContextMenu();
						return;
					}
				}

				int noSelections = 0;
				_initialSelection = null;

				// Allow tree operations to take place
				_selected = true;

				if (selection == null)
					return;

				if (selection instanceof IStructuredSelection)
				{
					// Reapply the selection to the tree viewer
					_treeViewer.setSelection(selection);

					Iterator<?> iterator = selection.iterator();
					while (iterator.hasNext())
					{
						_selectedDomain = (TableTreeInfo)iterator.next();
						if (noSelections == 0)
							_initialSelection = (TableTreeInfo)_selectedDomain;
						noSelections++;
					}
				}
				_selected = true;

				//Set selected workspace item
				TreeItem treeItem[] = _treeViewer.getTree().getSelection();

				if (treeItem.length > 0)
				{

					if (_initialSelection != null)
						TableTreeController.setSelectionType(_initialSelection.getType());

					//Deselect all points on left and right when a unit is selected
					if (TableTreeController.getSelectionType() == 3)
						WorkspaceController.getInstance().getCurrentWorkspace().deselectAllSlots();

					TableTreeInfo tableTreeInfo = (TableTreeInfo)treeItem[0].getData();

					if ((tableTreeInfo != null) && (tableTreeInfo.getType() == 3))
					{

						//De-select any workspace items
						WorkspaceController.getInstance().getCurrentWorkspace().deselectAll();

						TableTreeController.setSelectionType(3);

						if (WorkspaceController.getInstance().getCurrentWorkspace().getAnalogCounter() > 0)
							PilzStateManager.getSoleInstance().getState("ANALOG_IN_UNIT").setState(true);
						else
							PilzStateManager.getSoleInstance().getState("ANALOG_IN_UNIT").setState(false);

						if (WorkspaceController.getInstance().getCurrentWorkspace().getWirelessModuleCount() > 0)
							PilzStateManager.getSoleInstance().getState("WIRELESS_IN_UNIT").setState(true);
						else
							PilzStateManager.getSoleInstance().getState("WIRELESS_IN_UNIT").setState(false);
					}

					// Unit node
					if (_initialSelection.getType() == 3)
					{
						TableTreeController.setSelectionType(3);

						// Deselect all other selections and set the unit selction only
						PilzStateManager.getSoleInstance().getState("UNITS_SELECTED").setState(false);
						PilzStateManager.getSoleInstance().getState("UNITSELECTED").setState(true);
						PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(false);
						PilzStateManager.getSoleInstance().getState("FSMODULESELECTED").setState(false);

						//Deselect all devices
						WorkspaceController.getInstance().deselectAllSlots();

						_selectedUnit = _initialSelection;
						TableTreeController.setSelectedUnit(_selectedUnit.getUnit());
						_unit = _selectedUnit.getUnit();

						// Show the unit in the workspace
						MainFrame frame = (MainFrame)MainFrame.getInstance();
						frame.setWorkspace(_unit);

						// Update valid output messages
						MainController.getInstance().validateOutputMessages();

						// Enable process image and module properties unless the head is S-B only
						if (!PilzStateManager.getSoleInstance().getState("SB_ONLY_HEAD").getState())
						{
							_contextMenu.enableConfigureProcessImageAction();
							_contextMenu.enableModulePropsAction();
						}

						// Set off the process image flag if all we have is a profinet head/dummy device
						if (PilzStateManager.getSoleInstance().getState("PROFINET_HEAD").getState())
							_contextMenu.disableConfigureProcessImageAction();

						_contextMenu.enableCopyAction();
						_contextMenu.enableCutAction();
						_contextMenu.enableDeleteAction();
						_contextMenu.enableOpenDeviceAction();

						// If last clipboard item was a device or unit
						if ((TableTreeController.getLastTypeSentToClipBoard() == 4) || (TableTreeController.getLastTypeSentToClipBoard() == 3)
								|| (TableTreeController.getLastTypeSentToClipBoard() == 44))
						{
							PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(true);

							_treeViewer.getTree().setMenu(_contextMenu.getUnitMenuManager().createContextMenu(_treeViewer.getTree()));

							// Modules on clipboard
							_contextMenu.enablePasteAction();
						}
						else
						{

							// No device to paste, disable paste item on context menu bar
							PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(false);

							_treeViewer.getTree().setMenu(_contextMenu.getUnitMenuManager().createContextMenu(_treeViewer.getTree()));

							// Disabel Paste
							_contextMenu.disablePasteAction();
						}

						// This assignment overrides the menu set just above, so the final menu
						// depends only on SETUP.
						if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
							_treeViewer.getTree().setMenu(_contextMenu.getUnitMenuManagerStartup().createContextMenu(_treeViewer.getTree()));
						else
							_treeViewer.getTree().setMenu(_contextMenu.getUnitMenuManager().createContextMenu(_treeViewer.getTree()));

						// Make sure the last module column is not drawn as highlighted in the Workspace
						highlightModule(null);
						setSelectedDevice((TableTreeInfo)null);

						_contextMenu.enableCopyAction();
						_contextMenu.enableCutAction();
						_contextMenu.enableDeleteAction();

					}
					// Project node
					else if (_initialSelection.getType() == 1)
					{

						// Enable paste as project properties popup menu can contain paste
						if (TableTreeController.getLastTypeSentToClipBoard() == 3)
						{
							PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(true);

							_treeViewer.getTree().setMenu(_contextMenu.getProjectPropertiesMenuManager().createContextMenu(_treeViewer.getTree()));

							// Units are on the clipboard
							_contextMenu.enablePasteAction();
						}
						else
						{
							// Units are not on the clip board, so disable Paste
							PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(false);

							_treeViewer.getTree().setMenu(_contextMenu.getProjectPropertiesMenuManager().createContextMenu(_treeViewer.getTree()));

							// Disabel Paste
							_contextMenu.disablePasteAction();
						}

						TableTreeController.setSelectionType(1);

						// Deselect all other selections and the display project properties menu
						PilzStateManager.getSoleInstance().getState("UNITS_SELECTED").setState(false);
						PilzStateManager.getSoleInstance().getState("UNITSELECTED").setState(false);
						PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(false);
						PilzStateManager.getSoleInstance().getState("FSMODULESELECTED").setState(false);

						//Deselect any selected devices
						WorkspaceController.getInstance().deselectAllSlots();
					}
				}
			}

			public void mouseUp(MouseEvent arg0)
			{
			}


			public void mouseDoubleClick(MouseEvent arg0)
			{

				if (_initialSelection == null)
					return;

				// Nothing to do for project and unit nodes
				if ((_initialSelection.getType() == 1) || (_initialSelection.getType() == 3))
					return;

				if (_initialSelection.getType() == 4)
				{
					if (PilzStateManager.getSoleInstance().getState("STATIC_VIEW").getState())
						return;

					Module module = _initialSelection.getModule();

					// These modules cannot be opened
					if (module.getDeviceId() == 5 || module.getDeviceId() == 6 || module.getDeviceId() == 11 || module.getDeviceId() == 98 || module.getDeviceId() == 99)
						return;
				}

				// Outside PROFINET_SAFE and CONFIG any node with a module reaches parameter
				// configuration. In the other modes only module nodes do, via the branch below.
				if (!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState() && !PilzStateManager.getSoleInstance().getState("CONFIG").getState())
				{
					Module module = _initialSelection.getModule();

					if (module == null)
						return;

					// Get an equivalent module from the database if available,
					// otherwise keep the module from this unit.
					try
					{
						// The module is copied from the database by name. On failure the tree's
						// own module is used instead, so a name missing from the database is not
						// fatal.
						module = PSSU.clone(module.getName());
					}
					catch (PSSUException e2)
					{
						module = _initialSelection.getModule();
						e2.printStackTrace();
					}

					short deviceID = module.getDeviceId();

					// A head module opens the unit
					if (module.getType().equals(IPSSUP.HEAD))
					{
						Action action = _contextMenu.getOpenUnitAction();
						if (action != null && action.isEnabled())
							action.run();

						return;
					}

					// If PSSUP local node (hardcoded value) then ignore selection
					if (deviceID == 2049 || deviceID == 2048 || deviceID == 2050)
						return;

					if (_contextMenu != null)
					{
						Action action = _contextMenu.getConfigureModuleParametersAction();
						if ((action != null) && (action.isEnabled()))
							action.run();
					}
				}
				else if (_initialSelection.getType() == 4)
				{

					Module module = _initialSelection.getModule();

					if (module == null)
						return;

					// Get an equivalent module from the database if available,
					// otherwise keep the module from this unit.
					try
					{
						module = PSSU.clone(module.getName());
					}
					catch (PSSUException e2)
					{
						module = _initialSelection.getModule();
						e2.printStackTrace();
					}

					short deviceID = module.getDeviceId();

					// A head module opens the unit
					if (module.getType().equals(IPSSUP.HEAD))
					{
						Action action = _contextMenu.getOpenUnitAction();
						if (action != null && action.isEnabled())
							action.run();

						return;
					}

					// If PSSUP local node (hardcoded value) then ignore selection
					if (deviceID == 2049 || deviceID == 2048 || deviceID == 2050)
						return;

					if (_contextMenu != null)
					{
						// The failsafe properties action is tried first. Parameter configuration
						// runs only when that action is missing or disabled.
						Action action = _contextMenu.getFSModulePropertiesAction();
						if ((action != null) && (action.isEnabled()))
						{
							action.run();
							return;
						}

						action = _contextMenu.getConfigureModuleParametersAction();
						if ((action != null) && (action.isEnabled()))
							action.run();
					}
				}
			}
		});

		// Select expanded items
		_treeViewer.getTree().addTreeListener(new TreeListener()
		{
			public void treeCollapsed(TreeEvent e)
			{
			}

			public void treeExpanded(TreeEvent e)
			{
				// Select the item that has been expanded
				_treeViewer.getTree().setSelection(((TreeItem)e.item));

				if (WorkspaceController.getInstance().getCurrentWorkspace().isLoaded())
					WorkspaceController.getInstance().getCurrentWorkspace().deselectAll();

				_tree.setSelection(((TreeItem)e.item));

			}
		});

	}

	/**
	 * This method selects the module context menu
	 */
	private void setModuleContextMenu(Module module)
	{
		// Disable device options in static view mode
		if (PilzStateManager.getSoleInstance().getState("STATIC_VIEW").getState())
		{
			PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(false);
			PilzStateManager.getSoleInstance().getState("FSMODULESELECTED").setState(false);
			PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(false);
			_contextMenu.disableCopyAction();
			_contextMenu.disableCutAction();
			_contextMenu.disablePasteAction();
			// Remove the popup menu from the tree viewer
			_treeViewer.getTree().setMenu(null);
		}
		else
		{
			// Position 0 is the head, which gets its own menu with clipboard actions disabled and
			// workspace slots cleared.
			if (module.getPosition() > 0)
			{
				ContextMenuGenerator menu = ContextMenuGenerator.getInstance();
				menu.generateModuleContextMenu(_contextMenu, module, _treeViewer.getTree());
			}
			else
			{
				// The module selected is  the component Head. Clear out any old flags from previously selected devices and prep the menu
				PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(false);
				PilzStateManager.getSoleInstance().getState("FSMODULESELECTED").setState(false);
				PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(false);
				_contextMenu.disableCopyAction();
				_contextMenu.disableCutAction();
				_contextMenu.disablePasteAction();
				_treeViewer.getTree().setMenu(_contextMenu.getHeadModuleContextMenu().createContextMenu(_treeViewer.getTree()));
				WorkspaceController.getInstance().deselectAllSlots();
			}
		}
	}

	private void setModuleContextMenu()
	{
		// Disable device options in static view mode
		if (PilzStateManager.getSoleInstance().getState("STATIC_VIEW").getState())
		{
			PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(false);
			PilzStateManager.getSoleInstance().getState("FSMODULESELECTED").setState(false);
			PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(false);
			_contextMenu.disableCopyAction();
			_contextMenu.disableCutAction();
			_contextMenu.disablePasteAction();
			// Remove the popup menu from the tree viewer
			_treeViewer.getTree().setMenu(null);
		}
		else
		{
			ContextMenuGenerator menu = ContextMenuGenerator.getInstance();
			menu.generateModulesContextMenu(_contextMenu, _treeViewer.getTree());
		}
	}

	private void highlightModule(TableTreeInfo module)
	{
		boolean found = false;
		// i starts at -1 because the loop increments before testing, so the first child checked is
		// index 0.
		int i = -1;
		if (module != null)
		{
			TableTreeInfo parent = module.getParent();
			int moduleCount = parent.getSubCategories().size();
			// The match is by reference, so the node passed in must be the very object held in its
			// parent's list.
			while ((i < moduleCount) && (!found))
			{
				i++;
				if (parent.getSubCategory(i) == module)
					found = true;
			}
			// Child 0 of a unit node is the head, so tree child i is workspace module i - 1.
			// Example: a module at tree index 3 highlights workspace column 2. -4 is passed when
			// no module should be highlighted.
			MainController.getInstance().highlightModule(i - 1);
			WorkspaceController.getInstance().getCurrentWorkspace().setSelectedSubUnit(module.getModule().getWirelessRemoteID());
			WorkspaceController.getInstance().getCurrentWorkspace().setSelectedLinkModuleSubUnit(module.getModule().getLinkModuleStationId());
		}
		else
			MainController.getInstance().highlightModule(-4);

	}

	/**
	 * Return the project node
	 */
	public TableTreeInfo getProjectNode()
	{
		return _pssup;
	}

	/**
	 * Reurn a reference to the root node
	 */
	public TableTreeInfo getRootNode()
	{
		return _rootCategory;
	}

	/**
	 * Are we selected?
	 */
	public boolean isSelected()
	{
		return _selected;
	}

	/**
	 * Set if we are selected or not
	 */
	public void setSelected(boolean selected)
	{
		_selected = selected;
	}

	/**
	 * Set the selected device
	 */
	public void setModule(Module device)
	{
		_device = device;
	}

	/**
	 * Return the selected device
	 */
	public Module getModule()
	{
		return _device;
	}

	/**
	 * Set the Unit for the job
	 */
	public void setJob(Unit unit)
	{
		_unit = unit;
	}

	/**
	 * Return the Unit of the selected unit node
	 */
	public Unit getUnit()
	{
		// This throws if no unit node has been selected yet.
		return _selectedUnit.getUnit();
	}

	/**
	 * Specify selected unit
	 */
	public void setSelectedUnit(TableTreeInfo selectedUnit)
	{
		// A null argument is ignored, so the previous unit and menu stay in place.
		if (selectedUnit != null)
		{
			_selectedUnit = selectedUnit;
			_treeViewer.getTree().setMenu(_contextMenu.getUnitMenuManager().createContextMenu(_treeViewer.getTree()));
		}
	}

	/**
	 * Return the selected unit
	 */
	public TableTreeInfo getSelectedUnit()
	{
		return _selectedUnit;
	}

	/**
	 * Specify selected device
	 */
	public void setSelectedDevice(TableTreeInfo selectedDevice)
	{
		_selectedDevice = selectedDevice;
	}

	/**
	 * Specify selected device by its position in the selected unit
	 */
	public void setSelectedDevice(int devicePos)
	{
		_selectedDevices.clear();
		if (PilzStateManager.getSoleInstance().getState("CONFIG").getState() && !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
		{
			if (TableTreeController.getSelectedUnit() != null)
			{
				TableTreeInfo unit1 = _rootCategory.getSubCategory(TableTreeController.getSelectedUnit().getUnitIndex());
				// devicePos + 1 skips the head node at child 0. Example: device position 0 selects
				// tree child 1, the first real module.
				TableTreeInfo unit2 = unit1.getSubCategory(devicePos + 1);
				_selectedDevice = unit2;
				Module selectedMod = _selectedDevice.getModule();
				if (selectedMod != null)
					setModuleContextMenu(selectedMod);

			}
		}
		else if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
		{
			if (TableTreeController.getSelectedUnit() != null)
			{
				TableTreeInfo unit1 = _rootCategory.getSubCategory(TableTreeController.getSelectedUnit().getUnitIndex());
				// devicePos + 1 skips the head node at child 0. Example: device position 0 selects
				// tree child 1, the first real module.
				TableTreeInfo unit2 = unit1.getSubCategory(devicePos + 1);
				_selectedDevice = unit2;
				Module selectedMod = _selectedDevice.getModule();
				if (selectedMod != null)
					setModuleContextMenu(selectedMod);
			}
		}
		else
		{
			if (TableTreeController.getSelectedUnit() != null)
			{
				TableTreeInfo unit1 = null;
				TableTreeInfo unit2 = null;

				unit1 = _pssup.getSubCategory(TableTreeController.getSelectedUnit().getUnitIndex());
				// devicePos + 1 skips the head node at child 0. The unit is found by its unit
				// index under the project node, so unit indexes must match child order.
				unit2 = unit1.getSubCategory(devicePos + 1);

				_selectedDevice = unit2;
				Module selectedMod = _selectedDevice.getModule();
				if (selectedMod != null)
					setModuleContextMenu(selectedMod);

				updateConnectionsToolbarCombo(unit2);
			}
		}
	}
	
	/**
	 * Specify selected devices
	 */
	public void setSelectedDevices(int[] devicePos)
	{
		// The list is replaced, not cleared. With no selected unit in the controller it stays
		// empty, with only its capacity preallocated.
		_selectedDevices = new ArrayList<TableTreeInfo>(devicePos.length);
		for (int i = 0; i < devicePos.length; i++)
		{
			if (PilzStateManager.getSoleInstance().getState("CONFIG").getState() && !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
			{
				if (TableTreeController.getSelectedUnit() != null)
				{
					TableTreeInfo unit1 = _rootCategory.getSubCategory(TableTreeController.getSelectedUnit().getUnitIndex());
					// Each position is offset by one past the head node, as in
					// setSelectedDevice(int).
					TableTreeInfo unit2 = unit1.getSubCategory(devicePos[i] + 1);
					
					_selectedDevices.add(unit2);
				}
			}
			else if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
			{
				if (TableTreeController.getSelectedUnit() != null)
				{
					TableTreeInfo unit1 = _rootCategory.getSubCategory(TableTreeController.getSelectedUnit().getUnitIndex());
					TableTreeInfo unit2 = unit1.getSubCategory(devicePos[i] + 1);
					
					_selectedDevices.add(unit2);
				}
			}
			else
			{
				if (TableTreeController.getSelectedUnit() != null)
				{
					TableTreeInfo unit1 = null;
					TableTreeInfo unit2 = null;
					unit1 = _pssup.getSubCategory(TableTreeController.getSelectedUnit().getUnitIndex());
					unit2 = unit1.getSubCategory(devicePos[i] + 1);
					
					_selectedDevices.add(unit2);
				}
			}
		}
	}

	public ArrayList<TableTreeInfo> getSelectedDevices()
	{
		return _selectedDevices;
	}
	
	/**
	 * Return the selected device
	 */
	public TableTreeInfo getSelectedDevice()
	{
		return _selectedDevice;
	}

	/**
	 * Create the images used in the tree
	 */
	private void createTreeImages()
	{
		InputStream pic;
		pic = ImageGetter.class.getResourceAsStream("Project.gif");
		_projectImage = new Image(getDisplay(), pic);

		pic = ImageGetter.class.getResourceAsStream("Unit.gif");
		_unitImage = new Image(Display.getCurrent(), pic);

		pic = ImageGetter.class.getResourceAsStream("Module.gif");
		_moduleImage = new Image(_display, pic);

		pic = ImageGetter.class.getResourceAsStream("Module_ot.gif");
		_moduleOTImage = new Image(_display, pic);
		
		pic = ImageGetter.class.getResourceAsStream("Module_st.png");
		_moduleSTImage = new Image(_display, pic);
	}

	public Image getModuleFSImage()
	{
		return _moduleImage;
	}

	public Image getModuleSTImage()
	{
		return _moduleSTImage;
	}

	public TreeViewer getTreeViewer()
	{
		return _treeViewer;
	}

	public static Composite getTreeComposite()
	{
		return _treeComposite;
	}

	public static Tree getTree()
	{
		return _tree;
	}

	public ContextMenu getContextMenu()
	{
		return _contextMenu;
	}

	public void updateTree()
	{

	}

	public int getProjectDeviceCount(Project project)
	{

		// Counts one per module across all units. An empty project gives 0.
		int numofDevices = 0;

		for (int i = 0; i < project.getUnitCount(); i++)
			for (int j = 0; j < project.getUnit(i).getModuleCount(); j++)
				numofDevices++;

		return numofDevices;
	}

	/**
	 * Sets the project name
	 */
	public void setProjectName(String name)
	{
		// This throws when _pssup was not created, as in CONFIG or SETUP load modes.
		_pssup.setName(name);
		_treeViewer.refresh(_pssup, true);
	}

	/**
	 * Recreates the context menu actions
	 */
	public void resetContextMenu()
	{
		_contextMenu.createActions();
	}

	/**
	 * deselect all items
	 */
	public void deselectAll()
	{
		_tree.deselectAll();
	}

	public void keyTraversed(TraverseEvent ev)
	{
		// Tab traversal always selects device position 4, which is tree child 5 of the selected
		// unit.
		setSelectedDevice(4);
	}

	/**
	 * Shows or hides the window and resizes the shell by one pixel so that
	 * the layout makes room for the window or takes the space back.
	 */
	@Override
	public void setVisible(boolean visible)
	{
		super.setVisible(visible);

		Shell win = MainFrame.getInstance().getShell();
		Point screenSize = win.getSize();
		int screenWidth = screenSize.x;
		int screenHeight = screenSize.y;

		// Hiding grows the shell by one pixel and showing shrinks it back, which forces a layout
		// pass. The first display of docked windows skips the shrink.
		if (!visible)
			win.setSize(screenWidth, screenHeight + 1);
		else if (!DockedWindowController.getInstance().getIsDockedWinFirstDisplay())
			win.setSize(screenWidth, screenHeight - 1);

		// A forced layout makes the main window give the space back or take it away.
		win.layout(true);
	}

	/**
	 * Receive message broadcast from NAVDISPLAYED state object and show or
	 * hide the window accordingly.
	 */
	@Override
	public void update(IBooleanSubject booleanSubject)
	{
		if (booleanSubject.getState())
			setVisible(true);
		else
			setVisible(false);
	}

	public ToolBar getToolBar()
	{
		return _titleBar.getToolBar();
	}

	/**
	 * Selects the connection of the node's unit when connections are auto-selected in profisafe mode
	 * @param node
	 */
	public void updateConnectionsToolbarCombo(TableTreeInfo node){
		// A connection is chosen only in PROFINET_SAFE mode with auto-selection on. A module node
		// uses its parent unit.
		if(PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState() && ConnectionManager.getInstance().isAutoSelectConnections()){
			TableTreeInfo selectedNode  =  node;
			if(selectedNode != null){
				if (selectedNode.getUnit()!=null){
					ConnectionManager.getInstance().setConnectionForStep7Unit(selectedNode.getUnit());
				}
				// If selected a module, use parent unit.
				else if(selectedNode.getParent() != null && selectedNode.getParent().getUnit() != null)
					ConnectionManager.getInstance().setConnectionForStep7Unit(selectedNode.getParent().getUnit());
			}
		}	
	}

	public void deleteUnit(TableTreeInfo unit)
	{
		int unitCount = PSSUPModel.getSingleton().getProject().getUnitCount();

		for (int i = 0; i < unitCount; i++)
		{
			if (_pssup.getSubCategory(i).getUnit().getUnitID() == unit.getUnit().getUnitID())
			{
				// Every later unit, and each of its children, moves down one index. Example:
				// deleting unit 1 of 4 turns indexes 2 and 3 into 1 and 2.
				for (int j = i + 1; j < PSSUPModel.getSingleton().getProject().getUnitCount(); j++)
				{
					_pssup.getSubCategory(j).setUnitIndex(_pssup.getSubCategory(j).getUnitIndex() - 1);
					for (int k = 0; k < _pssup.getSubCategory(j).getSubCategories().size(); k++)
						_pssup.getSubCategory(j).getSubCategory(k).setUnitIndex(_pssup.getSubCategory(j).getSubCategory(k).getUnitIndex() - 1);
				}
			}
		}
		// The node is removed by identity after the reindexing. The model entry is deleted last.
		_pssup.removeSubCategory(unit);
		_treeViewer.refresh(_pssup, false);

		// Also delete the unit from the project model
		PSSUPModel.getSingleton().deleteUnit(unit.getUnit());
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		// Plain clicks and keyboard moves take the single-selection path. Only a held Ctrl or
		// Shift, as recorded by the key and mouse listeners, leads into the multi-selection
		// handling below.
		if((!PilzStateManager.getSoleInstance().getState("CTRL_HELD").getState()) && (!PilzStateManager.getSoleInstance().getState("SHIFT_HELD").getState())){
			selectionChangedSingle(event);
			return;
		}

		int noSelections = 0;
		_initialSelection = null;
		
		// Allow tree operations to take place
		_selected = true;
		
		IStructuredSelection selection = (IStructuredSelection)event.getSelection();
		
		if (event.getSelection().isEmpty())
			return;
		
			
		ArrayList<TableTreeInfo> modules = new ArrayList<TableTreeInfo>();

		
		// Check for multi-selection
		if (event.getSelection() instanceof IStructuredSelection)
		{
			selection = (IStructuredSelection) event.getSelection();

			int unitId = 0;			
			
			Iterator<?> iterator = selection.iterator();
			while (iterator.hasNext())
			{
				_selectedDomain = (TableTreeInfo) iterator.next();
				_initialSelection = (TableTreeInfo) _selectedDomain;
				
				System.out.println("Selection type is "+_initialSelection.getType());
				
				// Type 4 nodes are modules. A multi-selection is kept only while every module has
				// the same unit ID as the first module. The first module from another unit clears
				// the tree selection and keeps just that node as the selected device.
				if(_initialSelection.getType() == 4){
					
					//Check if the selection is devices from the same unit:
					if(unitId == 0)
						unitId = _initialSelection.getModule().getUnitId();
					if(_initialSelection.getModule().getUnitId() != unitId){
						_tree.deselectAll();
						setSelectedDevice(_initialSelection);
						return;
					}
					
					modules.add(_initialSelection);
				}
				else if(_initialSelection.getType() == 3){
					_tree.deselectAll();
					setSelectedDevice(_initialSelection);
					return;
				}
				else if(_initialSelection.getType() == 1){
					_tree.deselectAll();
					setSelectedDevice(_initialSelection);
					return;
				}
				noSelections++;
			}
			// A single node still goes through the single-selection handler, so both paths leave
			// the same state behind.
			if(noSelections == 1 ){
				System.out.println("Selection has changed");
				this.selectionChangedSingle(event);
				return;
			}
			else{
				System.out.println("Selected devices is being set to " +modules.size());
				// The module list replaces _selectedDevices outright. A caller still holding the
				// earlier list keeps the old contents.
				_selectedDevices = modules;
			}			
			System.out.println("Number of selections in the tree is "+noSelections);
			System.out.println("Initial selection is "+_initialSelection.getName());
		}else
			return;

		// Update the 'Connect to' combo in Profi Safe Setup mode if needed
		if (_initialSelection.getType() != 1)
			updateConnectionsToolbarCombo((TableTreeInfo)_selectedDomain);
		
		
		// Project node
		if (_initialSelection.getType() == 1)
		{
			_treeViewer.getTree().setMenu(_contextMenu.getProjectPropertiesMenuManager().createContextMenu(_treeViewer.getTree()));

			// Deselect all other selections and the display project properties menu
			PilzStateManager.getSoleInstance().getState("UNITS_SELECTED").setState(false);
			PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(false);
			PilzStateManager.getSoleInstance().getState("FSMODULESELECTED").setState(false);
			PilzStateManager.getSoleInstance().getState("UNITSELECTED").setState(false);

			// Enable paste as project properties popup menu can contain paste
			if (TableTreeController.getLastTypeSentToClipBoard() == 3)
			{
				PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(true);

				// Units are on the clipboard
				_contextMenu.enablePasteAction();
			}
			else
			{
				// Units are not on the clip board, so disable Paste
				PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(false);

				// Disabel Paste
				_contextMenu.disablePasteAction();
			}

			//Make sure the last module column is not drawn as highlighted in the Workspace
			if (PSSUPModel.getSingleton().getProject().getUnitCount() > 0)
			{
				highlightModule(null);
				setSelectedDevice((TableTreeInfo)null);
			}

		}

		// Unit node
		else if (_initialSelection.getType() == 3)
		{

			TableTreeController.setSelectionType(3);

			// Deselect all other selections and set the unit selction only
			PilzStateManager.getSoleInstance().getState("UNITS_SELECTED").setState(false);
			PilzStateManager.getSoleInstance().getState("UNITSELECTED").setState(true);
			PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(false);
			PilzStateManager.getSoleInstance().getState("FSMODULESELECTED").setState(false);

			// Set if head type is ST only or other
			PilzStateManager.getSoleInstance().getState("SB_ONLY_HEAD").setState(false);
			PilzStateManager.getSoleInstance().getState("INTERBUS_HEAD").setState(false);
			PilzStateManager.getSoleInstance().getState("DP_HEAD").setState(false);
			PilzStateManager.getSoleInstance().getState("DN_HEAD").setState(false);
			PilzStateManager.getSoleInstance().getState("CAN_OPEN_HEAD").setState(false);
			PilzStateManager.getSoleInstance().getState("PROFINET_ST_HEAD").setState(false);
			PilzStateManager.getSoleInstance().getState("PROFINET_FS_HEAD").setState(false);
			PilzStateManager.getSoleInstance().getState("PROFINET_FS_o_HEAD").setState(false);
			PilzStateManager.getSoleInstance().getState("PROFINET_HEAD").setState(false);

			// Deselect any workspace selections
			WorkspaceController.getInstance().deselectAllSlots();

			_selectedUnit = _initialSelection;
			TableTreeController.setSelectedUnit(_selectedUnit.getUnit());

			//UPDATE ICONS IN DEVICE PALETTE
			MainFrame.getMainFrameInstance().getDevicePalette().changeForRugged(_selectedUnit.getUnit().getHeadModule().getModule().getRugged());

			_unit = _selectedUnit.getUnit();

			// Logic to add / remove interbus DP, DN, and/or CAN menu item in project explorer right click menu
			int headDeviceId = _unit.getHeadModule().getModule().getDeviceId();

			boolean interbusHead = (headDeviceId == 547) || (headDeviceId == 549) || (headDeviceId == 515) || (headDeviceId == 517);

			if (interbusHead)
			{
				PilzStateManager.getSoleInstance().getState("INTERBUS_HEAD").setState(true);

				// Enable the interbus properties menu option
				_contextMenu.enableInterbusPropertiesAction();

				// Disable gsd and eds menu option
				_contextMenu.disableExportAsGsdAction();
				_contextMenu.disableExportAsEdsAction();

			}
			else
			{
				// Disable Interbus properties menu option
				_contextMenu.disableInterbusPropertiesAction();

				if (headDeviceId == 513 || headDeviceId == 545)
				{

					PilzStateManager.getSoleInstance().getState("DP_HEAD").setState(true);

					// Enable gsd menu option
					_contextMenu.enableExportAsGsdAction();
					_contextMenu.disableExportAsEdsAction();
				}
				else
					if (headDeviceId == 514 || headDeviceId == 546)
					{

						PilzStateManager.getSoleInstance().getState("DN_HEAD").setState(true);
						_contextMenu.enableExportAsEdsAction();
						_contextMenu.disableExportAsGsdAction();
					}
					else
						if (headDeviceId == 516 || headDeviceId == 548)
						{

							PilzStateManager.getSoleInstance().getState("CAN_OPEN_HEAD").setState(true);
							_contextMenu.disableExportAsGsdAction();
							_contextMenu.disableExportAsEdsAction();
						}
						else
							if (headDeviceId == 550 || headDeviceId == 553 || headDeviceId == 518 || headDeviceId == 552)
							{
								PilzStateManager.getSoleInstance().getState("PROFINET_ST_HEAD").setState(headDeviceId == 518);
								PilzStateManager.getSoleInstance().getState("PROFINET_FS_HB_HEAD").setState(headDeviceId == 553);
								PilzStateManager.getSoleInstance().getState("PROFINET_FS_o_HEAD").setState(headDeviceId == 552);
								PilzStateManager.getSoleInstance().getState("PROFINET_FS_o_HEAD").setState(headDeviceId == 552);
								PilzStateManager.getSoleInstance().getState("PROFINET_HEAD").setState(true);
								// Disable gsd and eds menu option
								_contextMenu.disableExportAsGsdAction();
								_contextMenu.disableExportAsEdsAction();
								_contextMenu.disableConfigureProcessImageAction();
							}
							else
								if (headDeviceId == 544)
								{
									// Disable gsd and eds menu option
									_contextMenu.disableExportAsGsdAction();
									_contextMenu.disableExportAsEdsAction();

									// Disable the diable module parameters menu option as it does nothing
									_contextMenu.disableConfigureModuleParametersAction();

									// Disable the process image menu option
									_contextMenu.disableConfigureProcessImageAction();

									PilzStateManager.getSoleInstance().getState("SB_ONLY_HEAD").setState(true);
								}
			}

			// Update the MainFrame instance with the unit selected the unit
			MainFrame frame = (MainFrame)MainFrame.getInstance();
			frame.setWorkspace(_unit);

			// Update valid output messages
			MainController.getInstance().validateOutputMessages();

			// Enable the process image option except for profinet and S-B only heads
			if ((headDeviceId != 0x226) & (headDeviceId != 0x229) & (headDeviceId != 0x206) & (headDeviceId != 0x228) & (headDeviceId != 0x220))
				_contextMenu.enableConfigureProcessImageAction();

			// Disable the configure modules menu option for S-B only heads
			if (headDeviceId != 0x220)
				_contextMenu.enableConfigureModuleParametersAction();

			_contextMenu.enableCopyAction();
			_contextMenu.enableCutAction();

			if(PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
				_contextMenu.disableDeleteAction();
			else
				_contextMenu.enableDeleteAction();

			_contextMenu.enableModulePropsAction();
			_contextMenu.enableOpenDeviceAction();

			// If last clipboard item was a device or unit
			if ((TableTreeController.getLastTypeSentToClipBoard() == 4) || (TableTreeController.getLastTypeSentToClipBoard() == 3)
					|| (TableTreeController.getLastTypeSentToClipBoard() == 44))
			{
				PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(true);

				_treeViewer.getTree().setMenu(_contextMenu.getUnitMenuManager().createContextMenu(_treeViewer.getTree()));

				// Modules on clipboard
				_contextMenu.enablePasteAction();
			}
			else
			{

				// No device to paste, disable paste item on context menu bar
				PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(false);

				_treeViewer.getTree().setMenu(_contextMenu.getUnitMenuManager().createContextMenu(_treeViewer.getTree()));

				// Disabel Paste
				_contextMenu.disablePasteAction();
			}

			if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
				_treeViewer.getTree().setMenu(_contextMenu.getUnitMenuManagerStartup().createContextMenu(_treeViewer.getTree()));
			else
				_treeViewer.getTree().setMenu(_contextMenu.getUnitMenuManager().createContextMenu(_treeViewer.getTree()));

			// Make sure the last module column is not drawn as highlighted in the Workspace
			highlightModule(null);
			setSelectedDevice((TableTreeInfo)null);

			// Set wireless selection flags if applicable
			if (PilzStateManager.getSoleInstance().getState("WIRELESS_IN_UNIT").getState())
			{
				_contextMenu.enableWriteWirelessAction();
				_contextMenu.enableConfigureWirelessAction();
				_contextMenu.enableReadWirelessAction();
			}
			else
			{
				_contextMenu.disableWriteWirelessAction();
				_contextMenu.disableConfigureWirelessAction();
				_contextMenu.disableReadWirelessAction();

			}

		}

		// Module nodes
		else if (_initialSelection.getType() == 4)
		{

			TableTreeController.setSelectionType(4);

			// Deselect any units
			PilzStateManager.getSoleInstance().getState("UNITS_SELECTED").setState(false);
			PilzStateManager.getSoleInstance().getState("UNITSELECTED").setState(false);

			_selectedDevice = _initialSelection;

			/*
			 * In for federated, we need to set the unit number based on the location of the column in the tree
			 */
			int selectedUnitId = _selectedDevice.getModule().getUnitId();

			// A unit ID of 0 is treated as unit 1 so that the lookup below matches the single unit
			// used in CONFIG mode.
			if (selectedUnitId == 0)
				selectedUnitId = 1;

			Project pssuProj = PSSUPModel.getSingleton().getProject();

			Unit unit = null;

			Module mod = _selectedDevice.getModule();

			for (int j = 0; j < pssuProj.getUnitCount(); j++)
			{

				// Temp fix -- How to handle the case if CONFIG and SETUP mode??
				if (PilzStateManager.getSoleInstance().getState("CONFIG").getState() && !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
				{
					// In CONFIG mode without PROFINET_SAFE, every unit visited gets its ID
					// overwritten with the module's unit ID, or 1 when that is 0. The check below
					// then matches on the first unit, so j is always 0 here. Example: the module's
					// unit ID is 0, unit 0 is set to 1, selectedUnitId is 1, and the loop stops at
					// j = 0.
					if (mod.getUnitId() == 0)
						pssuProj.getUnit(j).setUnitID(1);
					else
						pssuProj.getUnit(j).setUnitID(mod.getUnitId());

					System.out.println("In config mode so set the unit id " + mod.getUnitId());
				}

				if (pssuProj.getUnit(j).getUnitID() == selectedUnitId)
				{
					unit = pssuProj.getUnit(j);
					break;
				}
			}

			// If no unit matches selectedUnitId, unit stays null and this line throws. Tree nodes
			// and model units must share IDs for this to work.
			_device = unit.getModule(mod.getPosition());

			// Workspace positions of all selected modules
			int[] positions = new int[modules.size()];
			// Workspace positions are one less than the module position, except in PROFINET_SAFE
			// mode where they are equal. Example: modules at positions 3 and 4 give workspace
			// positions 2 and 3, or 3 and 4 under PROFINET_SAFE.
			int slotOffset = 1;
			if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
				slotOffset = 0;
			for (int y = 0; y < modules.size(); y++)
				positions[y] = modules.get(y).getModule().getPosition() - slotOffset;

			setModuleContextMenu();

			_selectedUnit = _selectedDevice.getParent();
			TableTreeController.setSelectedUnit(_selectedUnit.getUnit());

			//UPDATE ICONS IN DEVICE PALETTE
			MainFrame.getMainFrameInstance().getDevicePalette().changeForRugged(_selectedUnit.getUnit().getHeadModule().getModule().getRugged());

			MainFrame frame = (MainFrame)MainFrame.getInstance();
			frame.setWorkspace(_selectedUnit.getUnit());

			WorkspaceController.getInstance().getCurrentWorkspace().selectMultipleModulesFromPositions(positions);

			PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(true);
		}
	}
	
	public void selectionChangedSingle(SelectionChangedEvent event) {

		int noSelections = 0;
		_initialSelection = null;
		
		// Allow tree operations to take place
		_selected = true;
		
		IStructuredSelection selection = (IStructuredSelection)event.getSelection();
		
		if (event.getSelection().isEmpty())
			return;
		
		// Check for multi-selection
		if (event.getSelection() instanceof IStructuredSelection)
		{
			selection = (IStructuredSelection) event.getSelection();

			Iterator<?> iterator = selection.iterator();
			while (iterator.hasNext())
			{
				_selectedDomain = (TableTreeInfo) iterator.next();
				if (noSelections == 0)
					_initialSelection = (TableTreeInfo) _selectedDomain;
				noSelections++;
			}
			
			// Update the 'Connect to' combo in Profi Safe Setup mode if needed			
			if (_initialSelection.getType() != 1)
				updateConnectionsToolbarCombo((TableTreeInfo)_selectedDomain);

			
			// Project node
			if (_initialSelection.getType() == 1)
			{
				_treeViewer.getTree().setMenu(_contextMenu.getProjectPropertiesMenuManager().createContextMenu(_treeViewer.getTree()));

				// Deselect all other selections and the display project properties menu
				PilzStateManager.getSoleInstance().getState("UNITS_SELECTED").setState(false);
				PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(false);
				PilzStateManager.getSoleInstance().getState("FSMODULESELECTED").setState(false);
				PilzStateManager.getSoleInstance().getState("UNITSELECTED").setState(false);

				// Enable paste as project properties popup menu can contain paste
				if (TableTreeController.getLastTypeSentToClipBoard() == 3)
				{
					PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(true);

					// Units are on the clipboard
					_contextMenu.enablePasteAction();
				}
				else
				{
					// Units are not on the clip board, so disable Paste
					PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(false);

					// Disabel Paste
					_contextMenu.disablePasteAction();
				}

				//Make sure the last module column is not drawn as highlighted in the Workspace
				if (PSSUPModel.getSingleton().getProject().getUnitCount() > 0)
				{
					highlightModule(null);
					setSelectedDevice((TableTreeInfo)null);
				}

			}

			// Unit node
			else if (_initialSelection.getType() == 3)
			{

				TableTreeController.setSelectionType(3);

				// Deselect all other selections and set the unit selction only
				PilzStateManager.getSoleInstance().getState("UNITS_SELECTED").setState(false);
				PilzStateManager.getSoleInstance().getState("UNITSELECTED").setState(true);
				PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(false);
				PilzStateManager.getSoleInstance().getState("FSMODULESELECTED").setState(false);

				// Set if head type is ST only or other
				PilzStateManager.getSoleInstance().getState("SB_ONLY_HEAD").setState(false);
				PilzStateManager.getSoleInstance().getState("INTERBUS_HEAD").setState(false);
				PilzStateManager.getSoleInstance().getState("DP_HEAD").setState(false);
				PilzStateManager.getSoleInstance().getState("DN_HEAD").setState(false);
				PilzStateManager.getSoleInstance().getState("CAN_OPEN_HEAD").setState(false);
				PilzStateManager.getSoleInstance().getState("PROFINET_ST_HEAD").setState(false);
				PilzStateManager.getSoleInstance().getState("PROFINET_FS_HEAD").setState(false);
				PilzStateManager.getSoleInstance().getState("PROFINET_FS_o_HEAD").setState(false);
				PilzStateManager.getSoleInstance().getState("PROFINET_HEAD").setState(false);

				// Deselect any workspace selections
				if (!PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState())
					WorkspaceController.getInstance().deselectAllSlots();

				_selectedUnit = _initialSelection;
				TableTreeController.setSelectedUnit(_selectedUnit.getUnit());

				//UPDATE ICONS IN DEVICE PALETTE
				MainFrame.getMainFrameInstance().getDevicePalette().changeForRugged(_selectedUnit.getUnit().getHeadModule().getModule().getRugged());

				_unit = _selectedUnit.getUnit();

				// Logic to add / remove interbus DP, DN, and/or CAN menu item in project explorer right click menu
				int headDeviceId = _unit.getHeadModule().getModule().getDeviceId();

				boolean interbusHead = (headDeviceId == 547) || (headDeviceId == 549) || (headDeviceId == 515) || (headDeviceId == 517);

				if (interbusHead)
				{
					PilzStateManager.getSoleInstance().getState("INTERBUS_HEAD").setState(true);

					// Enable the interbus properties menu option
					_contextMenu.enableInterbusPropertiesAction();

					// Disable gsd and eds menu option
					_contextMenu.disableExportAsGsdAction();
					_contextMenu.disableExportAsEdsAction();

				}
				else
				{
					// Disable Interbus properties menu option
					_contextMenu.disableInterbusPropertiesAction();

					if (headDeviceId == 513 || headDeviceId == 545)
					{

						PilzStateManager.getSoleInstance().getState("DP_HEAD").setState(true);

						// Enable gsd menu option
						_contextMenu.enableExportAsGsdAction();
						_contextMenu.disableExportAsEdsAction();
					}
					else
						if (headDeviceId == 514 || headDeviceId == 546)
						{

							PilzStateManager.getSoleInstance().getState("DN_HEAD").setState(true);
							_contextMenu.enableExportAsEdsAction();
							_contextMenu.disableExportAsGsdAction();
						}
						else
							if (headDeviceId == 516 || headDeviceId == 548)
							{

								PilzStateManager.getSoleInstance().getState("CAN_OPEN_HEAD").setState(true);
								_contextMenu.disableExportAsGsdAction();
								_contextMenu.disableExportAsEdsAction();
							}
							else
								if (headDeviceId == 550 || headDeviceId == 553 || headDeviceId == 518 || headDeviceId == 552)
								{
									PilzStateManager.getSoleInstance().getState("PROFINET_ST_HEAD").setState(headDeviceId == 518);
									PilzStateManager.getSoleInstance().getState("PROFINET_FS_HEAD").setState(headDeviceId == 550);
									PilzStateManager.getSoleInstance().getState("PROFINET_FS_HB_HEAD").setState(headDeviceId == 553);
									PilzStateManager.getSoleInstance().getState("PROFINET_FS_o_HEAD").setState(headDeviceId == 552);
									PilzStateManager.getSoleInstance().getState("PROFINET_HEAD").setState(true);
									// Disable gsd and eds menu option
									_contextMenu.disableExportAsGsdAction();
									_contextMenu.disableExportAsEdsAction();
									_contextMenu.disableConfigureProcessImageAction();
								}
								else
									if (headDeviceId == 544)
									{
										// Disable gsd and eds menu option
										_contextMenu.disableExportAsGsdAction();
										_contextMenu.disableExportAsEdsAction();

										// Disable the diable module parameters menu option as it does nothing
										_contextMenu.disableConfigureModuleParametersAction();

										// Disable the process image menu option
										_contextMenu.disableConfigureProcessImageAction();

										PilzStateManager.getSoleInstance().getState("SB_ONLY_HEAD").setState(true);
									}
				}

				// Update the MainFrame instance with the unit selected the unit
				MainFrame frame = (MainFrame)MainFrame.getInstance();
				// Only set the selected unit if it is not a remote system
				if (!PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState())
					frame.setWorkspace(_unit);

				// Update valid output messages
				MainController.getInstance().validateOutputMessages();

				// Enable the process image option except for profinet and S-B only heads
				if ((headDeviceId != 0x226) & (headDeviceId != 0x229) & (headDeviceId != 0x206) & (headDeviceId != 0x228) & (headDeviceId != 0x220))
					_contextMenu.enableConfigureProcessImageAction();

				// Disable the configure modules menu option for S-B only heads
				if (headDeviceId != 0x220)
					_contextMenu.enableConfigureModuleParametersAction();

				_contextMenu.enableCopyAction();
				_contextMenu.enableCutAction();

				if(PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
					_contextMenu.disableDeleteAction();
				else
					_contextMenu.enableDeleteAction();

				_contextMenu.enableModulePropsAction();
				_contextMenu.enableOpenDeviceAction();

				// If last clipboard item was a device or unit
				if ((TableTreeController.getLastTypeSentToClipBoard() == 4) || (TableTreeController.getLastTypeSentToClipBoard() == 3)
						|| (TableTreeController.getLastTypeSentToClipBoard() == 44))
				{
					PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(true);

					_treeViewer.getTree().setMenu(_contextMenu.getUnitMenuManager().createContextMenu(_treeViewer.getTree()));

					// Modules on clipboard
					_contextMenu.enablePasteAction();
				}
				else
				{

					// No device to paste, disable paste item on context menu bar
					PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(false);

					_treeViewer.getTree().setMenu(_contextMenu.getUnitMenuManager().createContextMenu(_treeViewer.getTree()));

					// Disabel Paste
					_contextMenu.disablePasteAction();
				}

				if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
					_treeViewer.getTree().setMenu(_contextMenu.getUnitMenuManagerStartup().createContextMenu(_treeViewer.getTree()));
				else
					_treeViewer.getTree().setMenu(_contextMenu.getUnitMenuManager().createContextMenu(_treeViewer.getTree()));

				// Make sure the last module column is not drawn as highlighted in the Workspace
				highlightModule(null);
				setSelectedDevice((TableTreeInfo)null);

				// Set wireless selection flags if applicable
				if (PilzStateManager.getSoleInstance().getState("WIRELESS_IN_UNIT").getState())
				{
					_contextMenu.enableWriteWirelessAction();
					_contextMenu.enableConfigureWirelessAction();
					_contextMenu.enableReadWirelessAction();
				}
				else
				{
					_contextMenu.disableWriteWirelessAction();
					_contextMenu.disableConfigureWirelessAction();
					_contextMenu.disableReadWirelessAction();

				}

			}

			// Module node
			else if (_initialSelection.getType() == 4)
			{

				TableTreeController.setSelectionType(4);

				// Deselect any units
				PilzStateManager.getSoleInstance().getState("UNITS_SELECTED").setState(false);
				PilzStateManager.getSoleInstance().getState("UNITSELECTED").setState(false);

				_selectedDevice = _initialSelection;

				/*
				 * In for federated, we need to set the unit number based on the location of the column in the tree
				 */
				int unitId = _selectedDevice.getModule().getUnitId();

				// A unit ID of 0 is treated as unit 1 so that the lookup below matches the single
				// unit used in CONFIG mode.
				if (unitId == 0)
					unitId = 1;

				Project pssuProj = PSSUPModel.getSingleton().getProject();

				Unit unit = null;

				Module mod = _selectedDevice.getModule();

				for (int j = 0; j < pssuProj.getUnitCount(); j++)
				{

					// Temp fix -- How to handle the case if CONFIG and SETUP mode??
					if (PilzStateManager.getSoleInstance().getState("CONFIG").getState() && !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
					{
						// In CONFIG mode without PROFINET_SAFE, every unit visited gets its ID
						// overwritten with the module's unit ID, or 1 when that is 0. The check
						// below therefore matches on the first unit. This writes to the model, not
						// just to the tree.
						if (mod.getUnitId() == 0)
							pssuProj.getUnit(j).setUnitID(1);
						else
							pssuProj.getUnit(j).setUnitID(mod.getUnitId());

						System.out.println("In config mode so set the unit id " + mod.getUnitId());
					}

					if (pssuProj.getUnit(j).getUnitID() == unitId)
					{
						unit = pssuProj.getUnit(j);
						break;
					}
				}

				// If no unit matches unitId, unit stays null and this line throws. The module's
				// position indexes the unit's module array, not the tree's child list.
				_device = unit.getModule(mod.getPosition());

				setModuleContextMenu(_device);

				_selectedUnit = _selectedDevice.getParent();
				TableTreeController.setSelectedUnit(_selectedUnit.getUnit());

				//UPDATE ICONS IN DEVICE PALETTE
				MainFrame.getMainFrameInstance().getDevicePalette().changeForRugged(_selectedUnit.getUnit().getHeadModule().getModule().getRugged());

				MainFrame frame = (MainFrame)MainFrame.getInstance();
				frame.setWorkspace(_selectedUnit.getUnit());

				highlightModule(_selectedDevice);
				// Position 0 is the head, so selecting the head node never sets MODULESELECTED.
				if(_device.getPosition() > 0)
					PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(true);

				MainController.getInstance().validateOutputMessages();

				// Only these devices may be deleted in profisafe mode
				if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
					if (!_device.getName().equals("PSSu E PD") &&
							!_device.getName().equals("PSSu E PD1") &&
							!_device.getName().equals("PSSu E PS-P +/-10V") &&
							!_device.getName().equals("PSSu E PS-P 5V") &&
							!_device.getName().equals("PSSu E PS-P +/- 15V") &&
							!_device.getName().equals("PSSu E AI SHT1"))
						_contextMenu.disableDeleteAction();
					else
						_contextMenu.enableDeleteAction();
			}

			else
			{
				// Deselect all
				PilzStateManager.getSoleInstance().getState("UNITS_SELECTED").setState(false);
				PilzStateManager.getSoleInstance().getState("UNITSELECTED").setState(false);
				PilzStateManager.getSoleInstance().getState("MODULESELECTED").setState(false);
				PilzStateManager.getSoleInstance().getState("FSMODULESELECTED").setState(false);
			}

			// If Static View is enabled always redraw it when a selection has been made
			if (PilzStateManager.getSoleInstance().getState("STATIC_VIEW").getState())
				MainFrame.getMainFrameInstance().redrawPowerView();

			MainFrame.getMainFrameInstance().redrawLogicalView();
		}
	}

	class NavigatorKeyListener implements KeyListener
	{

		public void keyPressed(KeyEvent e)
		{

			// F6 or Tab moves focus to the workspace. With exactly Shift held, focus moves to the
			// output window instead.
			if ((e.keyCode == SWT.F6) || (e.character == SWT.TAB))
			{
				if (e.stateMask != SWT.SHIFT)
				{
					// Set the keyboard focus to the workspace
					DockedWindowController.getInstance().setFocusWorkspace();
				}
				else
				{
					// Set the keyboard focus to the output
					System.out.println("jdoe - UnitTreeViewer.java - keyPressed: F6 key");
					DockedWindowController.getInstance().setFocusOutputWindow();
				}
			}
		}

		public void keyReleased(KeyEvent e)
		{
		}

	}
	
	/**
	 * Select the unit from pool /  SELECTED STEP 7 project ONLY:
	 */
	public void selectSelectedSTEP7Workspace(){
		TableTreeInfo projectNode = getProjectNode();
		ArrayList<TableTreeInfo> nodes = projectNode.getSubCategories();
		
		int i = 0;
		TableTreeInfo selectedNode = null;
		for (i = 0; i < nodes.size(); i++){
			if(nodes.get(i).isSelectedInSTEP7()){
				selectedNode =  nodes.get(i);
				break;
			}
		}
		
		if(selectedNode != null){
			StructuredSelection selection = new StructuredSelection(selectedNode);
			_treeViewer.setSelection(selection);
		}
		// The flag is set even when no unit is marked in STEP 7 and nothing was selected.
		PilzStateManager.getSoleInstance().getState("DEVICE_IN_STEP_7_SELECTED_ONLY").setState(true);
	}
}
