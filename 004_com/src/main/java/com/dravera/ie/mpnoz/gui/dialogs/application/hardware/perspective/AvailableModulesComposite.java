/*
 * Shows the catalog of available hardware modules in a single-selection tree and lets the user add
 * one to the configured modules by double-click or by drag and drop. The tree's input is the
 * hardware controller's available model, and each selection change writes the chosen hardware name
 * back into that model and sets the status-pane text. Adding a base module while hardware is
 * already set up becomes a project migration when the workspace-empty and base-module-type rules
 * pass. Otherwise the module is added through the configured modules composite with a generated
 * equipment ID and the first available version. The _enableOperations flag gates drags, adds and
 * status messages, and scroll positions stored by saveScrollPosition are reapplied by update.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective;

import com.google.common.base.Joiner;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.SectionSeparator;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.ModuleType;
import com.dravera.ie.mpnoz.gui.dialogs.Migration.MigrationController;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareConfigurationDlgController;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareModuleData;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.PNOZHWDisplayUtils;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.availablehwtreeproviders.AvailableHWContentProvider;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.availablehwtreeproviders.AvailableHWLabelProvider;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.availablehwtreeproviders.AvailableHWTreeNode;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.utils.IExpandable;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.selection.IHardwareSelectionMediator;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.selection.IModuleSelector;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPnozPerspectiveTab;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.migration.ValidationResult;
import com.dravera.ie.mpnoz.middleware.migration.ValidationRuleSet;
import com.dravera.ie.mpnoz.middleware.migration.MigrationOutcomeCode;
import com.dravera.ie.mpnoz.middleware.migration.validators.WorkspaceEmptyValidator;
import com.dravera.ie.mpnoz.middleware.migration.validators.BaseModuleTypeValidator;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ScrollBar;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Composite containing the available hardware modules tree.
 */
public class AvailableModulesComposite extends HWPerspectiveScrolledComp implements IHardwareModelObserver, IExpandable, IModuleSelector {
	/**
	 * Package-visible so that NetworkProjectListener can log through the same logger.
	 */
	static final Logger logger = LoggerFactory.getLogger(AvailableModulesComposite.class);	
	/**
	 * Passed to setAutoExpandLevel, so three tree levels open when the input is set; update also
	 * calls expandAll after each refresh.
	 */
	private static final int EXPAND_ALL_TREE_NODES = 3;
	/**
	 * Minimum height, in pixels, of the scrolled content before scrollbars appear.
	 */
	private static final int SCROLLED_COMP_MIN_HEIGHT_VAL = 50;
	/**
	 * Sash weights used while maximized: this section gets all the space and the second pane gets
	 * weight zero.
	 */
	private static final int[] VERTICAL_AVAILABLE_HW_WEIGHTS = { 300, 0 };
	/** Manages mediation between the selection changes from the configured HW tree and the available HW tree. */
	final IHardwareSelectionMediator _selectionManager;
	/**
	 * Created in initContent, not in the constructor; NetworkProjectListener reads it directly to
	 * set the background image.
	 */
	TreeViewer _viewer;
	IPilzResourceManager _resMgr;
	/**
	 * Holds either an AvailableHWTreeNode (set by the selection listener and getSelectedModule) or
	 * a HardwareModuleData (set by performAddModule); addNewHardwareModule casts it to
	 * HardwareModuleData, so it must run only after performAddModule.
	 */
	Object _selectedTreeObject;
	/** Image shown while dragging a module */
	Image _dragImage;
	/** Flag indicating whether a drag drop operation has begun */
	boolean _dragStarted = false;
	private final AvailableHWContentProvider _availableHWContentProvider;
	/**
	 * Owned by this composite and disposed in dispose.
	 */
	private final AvailableHWLabelProvider _availableHWLabelProvider;
	/** Store sash form weights before maximizing. */
	private int[] _orgininalVerticalSashWeights;
	/**
	 * Its caption width sets the minimum width of the scrolled area in initScrolling and update.
	 */
	private SectionSeparator _paneTitleBar;
	/** Last vertical scrollbar position when this composite was visible. */
	private int _lastVScrollPosition = 0;
	/** Last horizontal scrollbar position when this composite was visible. */
	private int _lastHScrollPosition = 0;
	/** Flag indicating whether editing operations are enabled. */
	boolean _enableOperations = true;
	/**
	 * Constructor
	 * 
	 * @param perspective
	 *            Parent configure hardware perspective
	 * @param parentComposite
	 *            SWT parent composite
	 * @param style
	 *            SWT style
	 */
	public AvailableModulesComposite(final ConfigureHWPerspectiveComposite perspective, final Composite parentComposite, final int style) {
		// The constructor body relies on _viewer and _resMgr having been created by initContent
		// before it runs.
		super(perspective, parentComposite, style);
		_availableHWContentProvider = new AvailableHWContentProvider();
		_availableHWLabelProvider = new AvailableHWLabelProvider();
		// Shared mediator, so the configured tree sees the same dragged-module state.
		_selectionManager = IHardwareSelectionMediator.SingleTon.getInstance();
		_viewer.setContentProvider(_availableHWContentProvider);
		_viewer.setLabelProvider(_availableHWLabelProvider);
		_viewer.setAutoExpandLevel(EXPAND_ALL_TREE_NODES);
		// Must come after the content and label providers are set, because setting the input
		// triggers the first population of the tree.
		_viewer.setInput(getPerspectiveParent().getHWController().getAvailableHardwareModel());
		addTreeListeners();
		// Listeners and the drag source are attached only after the viewer has its input.
		initDragSource();
		// Apply the current network project state right away
		new NetworkProjectListener(this).update(
				PilzStateManager.getSoleInstance().getState("NETWORK_PROJECT"));
	}

	/** Initialize drag source for dragging items from the available HW tree into the configured HW tree. */
	private void initDragSource() {
		// The drag source sits on the tree control and offers both copy and move.
		DragSource source = new DragSource(_viewer.getControl(), DND.DROP_COPY | DND.DROP_MOVE);
		// Only text is transferred; dragSetData puts the module's hardware name into it.
		source.setTransfer(new Transfer[] { TextTransfer.getInstance() });
		source.addDragListener(new DragSourceListener() {
			@Override
			public void dragStart(final DragSourceEvent event) {
				StructuredSelection selection = (StructuredSelection) _viewer.getSelection();
				final Object firstElement = selection.getFirstElement();
				// The description pane is refreshed on every drag attempt, including attempts that
				// are then cancelled.
				getPerspectiveParent().getModuleDescriptionComp().refresh();
				// Only module leaf nodes can be dragged, and only while editing is enabled;
				// anything else reaches the else branch, which cancels the drag.
				if (_enableOperations && firstElement instanceof AvailableHWTreeNode) {
					HardwareModuleData moduleData = ((AvailableHWTreeNode) firstElement).getModuleData();
					// Registering the module with the mediator lets the configured tree identify
					// what is being dropped.
					_selectionManager.setNewDraggedModule(moduleData);
					_dragImage = IconManager.getInstance().getImageIcon(moduleData.getModuleDisplayImage());
					event.image = _dragImage;
					// Centers the image horizontally on the cursor; for example, a 32-pixel-wide
					// icon gives an offset of 16.
					event.offsetX = _dragImage.getBounds().width / 2;
					// Read through isNewModuleDragEventStarted while the drag is in progress.
					_dragStarted = true;
					String dragModuleTitle = _resMgr.getResourceString("ADD_MODULES_OPERATION_TITLE");
					String dragModuleMsg = _resMgr.getResourceString("ADD_MODULES_OPERATION_MSG");
					getPerspectiveParent().getStatusPane().setTitle(dragModuleTitle);
					getPerspectiveParent().getStatusPane().updateDialogStatus(dragModuleMsg, IMessageProvider.INFORMATION);
				} else {
					// Setting doit to false stops SWT from starting the drag.
					event.doit = false;
				}
			}

			@Override
			public void dragSetData(final DragSourceEvent event) {
				StructuredSelection selection = (StructuredSelection) _viewer.getSelection();
				final Object firstElement = selection.getFirstElement();
				// Stays empty when the selection is not a module node or editing is disabled.
				String str = "";
				if (_enableOperations && firstElement instanceof AvailableHWTreeNode) {
					str = ((AvailableHWTreeNode) firstElement).getModuleData().getHardwareName();
				}
				// Data is only supplied for the text transfer type and only while editing is
				// enabled.
				if (_enableOperations && TextTransfer.getInstance().isSupportedType(event.dataType)) {
					event.data = str;
				}
			}

			@Override
			public void dragFinished(final DragSourceEvent event) {
				// Cleared whether the drop succeeded or was cancelled.
				_dragStarted = false;
				// Observers are refreshed only when the controller reports that the drop actually
				// added a module.
				if (_enableOperations && getPerspectiveParent().getHWController().dragModuleSucceeded()) {
					getPerspectiveParent().getHWController().updateObservers();
				}
			}
		});
	}

	/** Add tree listeners. */
	private void addTreeListeners() {
		_viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(final SelectionChangedEvent event) {
				if (event.getSelection() instanceof IStructuredSelection) {
					// Only the first element matters, because the tree is created with SWT.SINGLE.
					_selectedTreeObject = ((IStructuredSelection) event.getSelection()).getFirstElement();
					if (_selectedTreeObject instanceof AvailableHWTreeNode) {
						// Keeps the model's selected module in sync; updateSelection repeats this
						// for the same node.
						getPerspectiveParent().getHWController().getAvailableHardwareModel()
								.setSelectedAvailableModule(((AvailableHWTreeNode) _selectedTreeObject).getModuleData().getHardwareName());
					}
				}
				// Runs even for non-structured selections, so the status text is always reset.
				updateSelection();
			}
		});
		_viewer.addDoubleClickListener(new IDoubleClickListener() {
			@Override
			public void doubleClick(final DoubleClickEvent event) {
				if (event.getSelection() instanceof IStructuredSelection) {
					// A double-click passes -1 as the drop index, because no table row was
					// targeted.
					performAddModule(-1);
				}
			}
		});
	}

	/**
	 * Return true if a new hardware module is being dragged into the configured HW tree.
	 * 
	 * @return boolean
	 */
	public boolean isNewModuleDragEventStarted() {
		return _dragStarted;
	}

	@Override
	public void update() {
		_viewer.refresh();
		// Re-expands everything, because refresh may collapse rebuilt nodes.
		_viewer.expandAll();
		setMinWidth(_paneTitleBar.getSpaceNeededForCaptionText());
		redraw();
		layout();
		ScrollBar vScrollBar = _viewer.getTree().getVerticalBar();
		ScrollBar hScrollBar = _viewer.getTree().getHorizontalBar();
		if (vScrollBar != null) {
			// Restores the saved position but clamps it to the bar's maximum; for example, a saved
			// value of 120 with a maximum of 80 becomes 80.
			if (vScrollBar.getMaximum() > _lastVScrollPosition) {
				vScrollBar.setSelection(_lastVScrollPosition);
			} else {
				vScrollBar.setSelection(vScrollBar.getMaximum());
			}
		}
		if (hScrollBar != null) {
			// Same clamping for the horizontal bar.
			if (hScrollBar.getMaximum() > _lastHScrollPosition) {
				hScrollBar.setSelection(_lastHScrollPosition);
			} else {
				hScrollBar.setSelection(hScrollBar.getMaximum());
			}
		}
	}

	@Override
	public void updateSelection() {
		// Status text is only changed while editing is enabled.
		if (_enableOperations) {
			String str1 = _resMgr.getResourceString("AVAILABLE_MODULES_SELECTION_TITLE");
			String str2 = _resMgr.getResourceString("AVAILABLE_MODULES_SELECTION_MSG");
			getPerspectiveParent().getStatusPane().setTitle(str1);
			getPerspectiveParent().getStatusPane().updateDialogStatus(str2, IMessageProvider.INFORMATION);
		}
		if (_selectedTreeObject instanceof AvailableHWTreeNode) {
			// Update the available hardware model with the selected module.
			HardwareModuleData moduleData = ((AvailableHWTreeNode) _selectedTreeObject).getModuleData();
			getPerspectiveParent().getHWController().getAvailableHardwareModel().setSelectedAvailableModule(moduleData.getHardwareName());
		}
	}

	@Override
	public void initContent(final Composite contentParent) {
		// Assigned here because every status message, including the ones shown during drags, reads
		// it.
		_resMgr = MPNOZResourceManager.instance();
		_paneTitleBar = new SectionSeparator(this, contentParent, SWT.NONE);
		_paneTitleBar.setCaption(_resMgr.getResourceString("AVAILABLE_HW_TREE_TITLE"));
		// Single selection means only one module can be added at a time.
		_viewer = new TreeViewer(contentParent, SWT.SINGLE);
		_viewer.getTree().setLayoutData(new GridData(GridData.FILL_BOTH));
		// Tags the tree widget with a fixed "name" value so it can be found by that key.
		_viewer.getTree().setData("name", "GWT_availableModulesTree");
	}

	@Override
	protected void initScrolling(final Composite content) {
		setContent(content);
		setExpandHorizontal(true);
		setExpandVertical(true);
		setMinHeight(SCROLLED_COMP_MIN_HEIGHT_VAL);
		// Needs _paneTitleBar, so initContent must have run before this.
		setMinWidth(_paneTitleBar.getSpaceNeededForCaptionText());
		redraw();
		layout();
	}

	/**
	 * Add a new hardware module to the project.
	 * 
	 * @param hwController
	 *            The hardware configuration controller.
	 * @param moduleDropIndex
	 *            The table row that the new module would be dropped on.
	 */
	private void addNewHardwareModule(final HardwareConfigurationDlgController hwController, final int moduleDropIndex) {
		if (!_enableOperations) {
			return;
		}
		// Closes any open cell editor in the configured table before its rows change.
		PNOZHWDisplayUtils.deactivateCellEditors(getPerspectiveParent().getConfiguredModulesComp().getConfiguredModulesTable().getViewer());
		HardwareModuleData newModuleData = (HardwareModuleData) _selectedTreeObject;
		IConfiguredHardwareTreeNode peripheralModuleParent = hwController.getPeripheralModuleParent();
		// A peripheral module needs a parent slot; without one, an error is shown and nothing is
		// added.
		if (newModuleData.isPeripheralModule() && peripheralModuleParent == null) {
			getPerspectiveParent().getStatusPane().setTitle(_resMgr.getResourceString("Error"));
			getPerspectiveParent().getStatusPane().updateDialogStatus(
					_resMgr.getResourceString("NO_PERIPHERAL_SPACE_1") + "\n" + _resMgr.getResourceString("NO_PERIPHERAL_SPACE_2"),
					IMessageProvider.ERROR);
			return;
		}
		String equipmentId;
		// Stays empty unless an existing base module is being replaced, in which case its location
		// ID is reused.
		String tableId = "";
		if (hwController.getHWInterface().isHWSetUp() && newModuleData.isBaseModule()) {
			// The hardware is set up and a base module is being added/replaced:
			// use the location ID and equipment ID of the existing base module
			tableId = hwController.getHWInterface().getBaseModuleLocationDescription();
			equipmentId = hwController.getHWInterface().getBaseModuleName();

			ModuleType toModuleType = newModuleData.getModuleVersionType();
			ModuleType fromModuleType = hwController.getHWInterface().getBaseModuleForThisTableVersion().getModuleType();

			ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();
			// Both rules must pass, an empty workspace and a permitted base-module type change,
			// for the add to become a migration.
			if (ValidationRuleSet.builder()
					.addRule(new WorkspaceEmptyValidator(project))
					.addRule(new BaseModuleTypeValidator((BaseModuleType) fromModuleType, (BaseModuleType) toModuleType))
					.build()
					.validate()) {
				//No configured modules, valid migration types, do the migration!
				MigrationController migrationController = new MigrationController();
				ValidationResult result = migrationController.canMigrateProject(newModuleData);
				if (result.getResult()) {
					ModuleType module = ((ExpandableModule) newModuleData.getModule()).getModuleType();
					String dstModuleTypeFullName = module.getModuleTypeFullName();
					migrate(hwController, module, dstModuleTypeFullName, migrationController);
				} else {
					// Joins the failure messages one per line and skips null entries.
					String joinedMessage = Joiner.on(System.lineSeparator()).skipNulls().join(result.getFailureMessages());
					AppController.getInstance().openErrorDialog(joinedMessage);
				}
				// The migration branch always returns, so no ordinary add follows it, whatever the
				// result.
				return;
			}
		} else {
			// A peripheral module's ID is generated from its parent's equipment ID; other modules
			// pass null.
			String itemId = (newModuleData.isPeripheralModule()) ? peripheralModuleParent.getEquipmentID() : null;
			equipmentId = hwController.getHWInterface().getDefaultAutoGeneratedHWEquipmentId(itemId);
		}
		// A null ID aborts the add; this path is also reached when the migration rules fail and
		// the existing base module has no name.
		if (equipmentId == null) {
			return;
		}

		List<String> availableVersions = hwController.getAvailableVersionsForSelectedModule();
		String version = null;
		if (!availableVersions.isEmpty()) {
			// The first listed version is used; an empty list leaves the version null and the add
			// is skipped.
			version = availableVersions.get(0);
		}
		if (version == null) {
			return;
		}
		// Notification happens only when the table reports the module was added.
		if (getPerspectiveParent().getConfiguredModulesComp().addHardwareModule(equipmentId, tableId, version, moduleDropIndex)) {
			// Notify other controls that a module has been added.
			hwController.notifyProgramTab(newModuleData.isBaseModule());
			hwController.updateObservers();
		}
	}

	/**
	 * Migrate the project to the new base module type. Reload data models and update the GUI
	 * controls if successful.
	 * 
	 * @param hwController
	 *            hardware configuration dialog controller
	 * @param moduleType
	 *            destination module type of the base module
	 * @param dstModuleTypeFullname
	 *            fullname for destination module type
	 * @param migrationController
	 *            controller performing the migration
	 */
	public void migrate(final HardwareConfigurationDlgController hwController, final ModuleType moduleType, final String dstModuleTypeFullname, MigrationController migrationController) {

		//Ensure project is saved prior to doing the migration
		if (!migrationController.checkIfProjectIsSaved()) {
			// Nothing is migrated unless the controller confirms the project is saved.
			return;
		}

		List<IConfiguredHardwareTreeNode> configuredModules = getPerspectiveParent().getHWController().getConfiguredHardwareModel().getCurrentHWModel().getConfiguredModules();
		List<Object> pinAssignmentRollbackRows = new ArrayList<>();
		for (IConfiguredHardwareTreeNode moduleNode : configuredModules) {
			pinAssignmentRollbackRows.add(moduleNode.getHWRowData());
		}

		//Migrate HW!
		if (migrationController.migrate((BaseModuleType) moduleType, dstModuleTypeFullname).result() == MigrationOutcomeCode.Success) {
			//Migration Complete - Refresh FE
			hwController.reloadDataModels();
			// Marks the base-module upgrade so the controller knows a migration took place.
			hwController.updateMigrationBaseModuleUpgrade(true);
			hwController.updateObservers();
		} else {
			return;
		}
	}

	/**
	 * Disposes the resources allocated by this instance of the class: the label provider and the drag image.
	 */
	@Override
	public void dispose() {
		// Disposes only resources this class created, then lets the superclass dispose the
		// widgets.
		if (_availableHWLabelProvider != null) {
			_availableHWLabelProvider.dispose();
		}
		if (_dragImage != null) {
			_dragImage.dispose();
		}
		super.dispose();
	}

	/**
	 * Perform operation to add the selected hardware module to the project. If no tree item is selected, then do
	 * nothing.
	 * 
	 * @param moduleDropIndex
	 *            The table row that the new module would be dropped on.
	 */
	public void performAddModule(final int moduleDropIndex) {
		// Update the current selected item.
		_selectedTreeObject = getSelectedModule();
		// Nothing happens when the selection is empty or is not a module node.
		if (_selectedTreeObject == null) {
			return;
		}
		// The HW configuration controller.
		HardwareConfigurationDlgController hwController = getPerspectiveParent().getHWController();
		// Add the new module to the configured modules table.
		addNewHardwareModule(hwController, moduleDropIndex);
	}

	public HardwareModuleData getSelectedModule() {
		// Assumes the viewer selection is structured; as a side effect it stores the raw tree node
		// in _selectedTreeObject.
		_selectedTreeObject = ((IStructuredSelection) _viewer.getSelection()).getFirstElement();
		if (_selectedTreeObject instanceof AvailableHWTreeNode) {
			return ((AvailableHWTreeNode) _selectedTreeObject).getModuleData();
		}
		return null;
	}

	public void showDefaultStatusInfo() {
		if (_enableOperations) {
			String dragModuleTitle = _resMgr.getResourceString("AVAILABLE_MODULES_SELECTION_TITLE");
			String dragModuleMsg = _resMgr.getResourceString("AVAILABLE_MODULES_SELECTION_MSG");
			getPerspectiveParent().getStatusPane().setTitle(dragModuleTitle);
			getPerspectiveParent().getStatusPane().updateDialogStatus(dragModuleMsg, IMessageProvider.INFORMATION);
		}

	}

	@Override
	public void setMaximized() {
		SashForm sashForm = getPerspectiveParent().getVSashFormForAvailableHWSection();
		// Saves the current weights so that setRestored can put them back.
		_orgininalVerticalSashWeights = sashForm.getWeights();
		sashForm.setWeights(VERTICAL_AVAILABLE_HW_WEIGHTS);
	}

	@Override
	public void setRestored() {
		SashForm sashForm = getPerspectiveParent().getVSashFormForAvailableHWSection();
		// Falls back to the default weights when the composite was never maximized or the saved
		// array has fewer than two entries.
		if (_orgininalVerticalSashWeights == null || _orgininalVerticalSashWeights.length < 2) {
			_orgininalVerticalSashWeights = IPnozPerspectiveTab.SELECT_MODULES_HW_SELECTION_SASH_FORM_WEIGHTS;
		}
		sashForm.setWeights(_orgininalVerticalSashWeights);
	}

	public void saveScrollPosition() {
		// Scrollbars may be absent, hence the null checks; update reapplies both saved positions.
		if (_viewer.getTree().getVerticalBar() != null) {
			_lastVScrollPosition = _viewer.getTree().getVerticalBar().getSelection();
		}
		if (_viewer.getTree().getHorizontalBar() != null) {
			_lastHScrollPosition = _viewer.getTree().getHorizontalBar().getSelection();
		}
	}

	@Override
	public int getObserverID() {
		// Always reports observer ID 0.
		return 0;
	}

	@Override
	protected void enableEditingOperations(final boolean enable) {
		// Read by the drag listeners, the add path and the status updates; disabling stops all of
		// them.
		_enableOperations = enable;
	}

	public TreeViewer getTreeViewer() {
		return _viewer;
	}
}
