/*
 * Shows the configured hardware modules as a tree with a column of remove, move-up, move-down and
 * clear-all buttons, and turns these actions, plus module additions, into calls on the
 * perspective's HardwareConfigurationDlgController. initContent builds the widgets and assigns the
 * table, the buttons and the singleton selection mediator. It must run before the constructor
 * registers this panel with the mediator and before any other method is used. After a change the
 * controller's updateObservers is called; update, as an IHardwareModelObserver, then refreshes the
 * tree and re-applies the mediator's current selection. addHardwareModule validates an addition,
 * handles a version change of an existing base module through confirmation dialogs, and passes
 * normal additions to finish, which adds the module and selects its row.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.gui.SectionSeparator;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.SimpleProgressDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.ConfiguredModulesTable;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareConfigurationDlgController;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareModuleData;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.PNOZHWDisplayUtils;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.selection.IHardwareSelectionMediator;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.selection.IModuleSelector;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.hardware.module.EthernetHardwareModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleBase;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.PitModeReader;
import com.dravera.ie.mpnoz.project.immutable.ProjectSettings;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.fileformat2.ProjectSizeCalculator;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class ConfiguredModulesTableComposite extends HWPerspectiveScrolledComp implements IHardwareModelObserver, IModuleSelector {

	private static final Logger logger = LoggerFactory.getLogger(ConfiguredModulesTableComposite.class);

	/**
	 * Minimum size of this horizontally scrolling panel; the inner table area has its own minimum
	 * of 132 by 100, set in setupScrolledTableComposite.
	 */
	private final static int SCROLLED_COMP_MIN_WIDTH_VAL = 650;
	private final static int SCROLLED_COMP_MIN_HEIGHT_VAL = 80;

	/**
	 * Singleton that holds the configured-module selection; updateSelection reads it, and this
	 * panel writes to it under observer ID 1.
	 */
	private IHardwareSelectionMediator	_selectionManager;

	private IPilzResourceManager			_resMgr;

	/**
	 * Package-private; created in setupTable and disposed in dispose.
	 */
	ConfiguredModulesTable			_configModulesTable;

	/**
	 * Top-level row index of the module being moved; it is set from the selection before a move
	 * and shifted by one afterwards to find the row to reselect.
	 */
	private int								_lastParentRowSelected;
	private Button							_clearAllButton;
	private Button							_removeButton;
	private Button							_upButton;
	private Button							_downButton;
	private Image							_removeIcon;
	private Image							_upIcon;
	private Image							_downIcon;
	private Image							_clearAllIcon;
	/**
	 * Result of the last canUpdateBaseModule call that reached its end; the same-version early
	 * return leaves it unchanged. Read through isChangeBaseModule.
	 */
	private boolean							_isChangebaseModule;

	public ConfiguredModulesTableComposite(final ConfigureHWPerspectiveComposite perspectiveParent, final Composite parent, final int style) {
		super(perspectiveParent, parent, style | SWT.H_SCROLL);
		setMinHeight(SCROLLED_COMP_MIN_HEIGHT_VAL);
		setMinWidth(SCROLLED_COMP_MIN_WIDTH_VAL);

		// _selectionManager is assigned only in setupTable, which is reached through initContent,
		// so this registration depends on initContent having run by this point.
		_selectionManager.getSelectionObservers().add(this);
	}

	@Override
	public void update() {
		// The IP-address column is shown only while at least one configured module is an Ethernet
		// module, so it is re-evaluated on every model update.
		_configModulesTable.showIPAddressColumn(isIPAddressToBeDisplayed());

		_configModulesTable.refresh();
		// Restores expanded rows through the table utilities, which receive every expand and
		// collapse event through the listener added in setupTable.
		_configModulesTable.getTableUtils().refreshExpandedElements();		
		updateSelection();
	}

	/**
	 * Walks the configured modules from left to right and answers true as soon as one module is an
	 * EthernetHardwareModule. A null module fails the instanceof test, so an empty list, or a list
	 * of only null modules, yields false.
	 */
	private boolean isIPAddressToBeDisplayed() {
		final int count = 0;
		return getPerspectiveParent().getHWController().getConfiguredHardwareModel().getModuleListSortedLeftToRight().stream().map(node -> node.getModuleData().getModule())
				.anyMatch(module -> Objects.nonNull(module) && module instanceof EthernetHardwareModule ? true : false);
	}

	/**
	 * Disposes the button icons and the modules table.
	 */
	@Override
	public void dispose() {
		if(_removeIcon != null) {
			_removeIcon.dispose();
		}
		if(_upIcon != null) {
			_upIcon.dispose();
		}
		if(_downIcon != null) {
			_downIcon.dispose();
		}
		if(_clearAllIcon != null) {
			_clearAllIcon.dispose();
		}
		_configModulesTable.dispose();
		super.dispose();
	}

	/**
	 * Mirrors the mediator's configured-module selection in the tree: it selects and reveals the
	 * node, expands every row and lets the table react. For nodes that carry module data it also
	 * passes that data to the description area and the status pane. Nothing happens when the tree
	 * is missing or disposed, or when nothing is selected.
	 */
	@Override
	public void updateSelection() {
		final Tree modulesTable = _configModulesTable.getModulesTable();

		if(modulesTable != null && !modulesTable.isDisposed()) {
			final TreeViewer viewer = _configModulesTable.getViewer();
			final IConfiguredHardwareTreeNode configuredModuleSelection = _selectionManager.getConfiguredModuleSelection();
			if(configuredModuleSelection == null) {
				return;
			}

			try {
				final HardwareModuleData moduleData = configuredModuleSelection.getModuleData();

				boolean showModuleDetails = true;
				// A container node without module data of its own has nothing to describe, so the
				// description area and the status pane keep their previous content.
				if(null == moduleData && configuredModuleSelection.isContainerNode()) {
					showModuleDetails = false;
				}

				// The second argument reveals the node by scrolling it into view.
				viewer.setSelection(new StructuredSelection(configuredModuleSelection), true);
				_configModulesTable.getViewer().expandAll();

				_configModulesTable.tableSelectionChanged();
				if(showModuleDetails) {
					_selectionManager.updateModuleDescriptionInfo(moduleData);
					getPerspectiveParent().getStatusPane().setModule(moduleData, 0);
				}

				modulesTable.setFocus();

			} catch(final IllegalArgumentException e) {
				logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);

				viewer.collapseAll();

			} catch(final NullPointerException e) {
				logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);

				viewer.collapseAll();
			}
		}
	}

	/**
	 * The order of steps matters: setButtons needs the buttons that setupScrolledTableComposite
	 * creates, and setupData needs the table and buttons to exist already.
	 */
	@Override
	public void initContent(final Composite parent) {
		_resMgr = MPNOZResourceManager.instance();

		final SectionSeparator separator = new SectionSeparator(parent, SWT.NONE);
		separator.setCaption(_resMgr.getResourceString("PREVIEW_MODULES_SELECTION_TITLE"));

		setupScrolledTableComposite(parent);
		_configModulesTable.setButtons(_removeButton, _upButton, _downButton, _clearAllButton);

		final GridLayout layout = new GridLayout(2, false);
		layout.marginBottom = 0;
		layout.marginHeight = 0;
		layout.marginTop = 0;
		layout.marginWidth = 0;
		layout.marginLeft = 0;
		layout.marginRight = 0;

		setupData();
	}

	/**
	 * Vertical scrolling happens here around the table and the buttons. With both expand flags
	 * set, the content fills the viewport until the viewport becomes smaller than 132 by 100
	 * pixels; below that size, scroll bars appear.
	 */
	private void setupScrolledTableComposite(final Composite parent) {
		final ScrolledComposite scrolledComposite = new ScrolledComposite(parent, SWT.BORDER | SWT.V_SCROLL);
		GridData layoutData = new GridData(GridData.FILL_BOTH);
		scrolledComposite.setLayoutData(layoutData);

		final Composite tableComposite = new Composite(scrolledComposite, SWT.NONE);
		tableComposite.setLayout(new GridLayout(2, false));
		tableComposite.setBackground(ColorFactory.WHITE());

		setupTable(tableComposite);
		setupButtonComp(tableComposite);

		final int minHeight = 132;
		final int minWidth = 100;
		scrolledComposite.setContent(tableComposite);
		scrolledComposite.setMinHeight(minHeight);
		scrolledComposite.setMinWidth(minWidth);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setExpandHorizontal(true);
	}

	/**
	 * Builds the right-hand column of icon buttons; each listener receives this panel. Icons are
	 * loaded only while still null, so a second call reuses them and dispose releases a single
	 * set. Each button gets a fixed identifier under the data key "name".
	 */
	private void setupButtonComp(final Composite parent) {

		final GridData data = new GridData(GridData.FILL_VERTICAL | GridData.HORIZONTAL_ALIGN_END);
		data.widthHint = 40;

		final Composite buttonComposite = new Composite(parent, SWT.NONE);
		buttonComposite.setLayout(new GridLayout());
		buttonComposite.setLayoutData(data);
		buttonComposite.setBackground(ColorFactory.WHITE());
		final String remove = "images/remove.gif";

		if(_removeIcon == null) {
			_removeIcon = IconManager.getInstance().getImageIcon(remove);
		}
		if(_upIcon == null) {
			_upIcon = IconManager.getInstance().getImageIcon("images/upYellow.png");
		}
		if(_downIcon == null) {
			_downIcon = IconManager.getInstance().getImageIcon("images/downYellow.png");
		}
		if(_clearAllIcon == null) {
			_clearAllIcon = IconManager.getInstance().getImageIcon("images/removeAll.gif");
		}

		_removeButton = new Button(buttonComposite, SWT.NONE);
		_removeButton.setImage(_removeIcon);
		_removeButton.setToolTipText(_resMgr.getResourceString("Click_here_to_remove_from_the_list_the_current_module_selected"));
		_removeButton.addSelectionListener(new RemoveButtonSelectionListener(this));
		_removeButton.setData("name", "GWT_HW_Perpective_Remove_HW_Btn");

		_upButton = new Button(buttonComposite, SWT.NONE);
		_upButton.setImage(_upIcon);
		_upButton.setToolTipText(_resMgr.getResourceString("To_move_the_selected_module_up_in_the_list"));
		_upButton.addSelectionListener(new MoveUpButtonSelectionListener(this));
		_upButton.setData("name", "GWT_HW_Perpective_Move_HW_UP_Btn");

		_downButton = new Button(buttonComposite, SWT.NONE);
		_downButton.setImage(_downIcon);
		_downButton.setToolTipText(_resMgr.getResourceString("To_move_the_selected_module_down_in_the_list"));
		_downButton.addSelectionListener(new MoveDownButtonSelectionListener(this));
		_downButton.setData("name", "GWT_HW_Perpective_Move_HW_DOWN_Btn");

		_clearAllButton = new Button(buttonComposite, SWT.NONE);
		_clearAllButton.setImage(_clearAllIcon);
		_clearAllButton.setToolTipText(_resMgr.getResourceString("Click_here_to_empty_the_list_of_modules"));
		_clearAllButton.addSelectionListener(new RemoveAllButtonSelectionListener(this));
		_clearAllButton.setData("name", "GWT_HW_Perpective_Remove_All_HW_Btn");
	}

	private void setupTable(final Composite parent) {
		// Content creation assigns the selection mediator here, and the constructor's registration
		// relies on it.
		_selectionManager = IHardwareSelectionMediator.SingleTon.getInstance();

		_configModulesTable = new ConfiguredModulesTable(this, parent);

		final GridData data = new GridData(GridData.FILL_BOTH);
		data.grabExcessVerticalSpace = true;
		data.grabExcessHorizontalSpace = true;

		// Fill-both layout data is set on the composite that holds the table and buttons, not on
		// the tree itself.
		parent.setLayoutData(data);	
		
		// Every expand and collapse event is forwarded to the table utilities, whose state update
		// later restores through refreshExpandedElements.
		_configModulesTable.getViewer().addTreeListener(new ITreeViewerListener() {
			
			@Override
			public void treeExpanded(final TreeExpansionEvent event) {
				_configModulesTable.getTableUtils().onTreeExpanded(event);

			}
			
			@Override
			public void treeCollapsed(final TreeExpansionEvent event) {
				_configModulesTable.getTableUtils().onTreeCollapsed(event);

			}
		});

	}

	/**
	 * The initial hardware list becomes the table input before setupData runs; updateActions then
	 * sets the button states.
	 */
	private void setupData() {
		_configModulesTable.setInitialInput(getPerspectiveParent().getHWController().getInitialHardwareList());
		_configModulesTable.setupData(getPerspectiveParent().getHWController());
		updateActions();
	}

	/**
	 * Enable/disable the up, down, removeAll and remove buttons based on the selection of module.
	 */
	private void updateActions() {
		// This only disables. Nothing here re-enables up, down or remove, so when a row is
		// selected they keep whatever state they had. Clear-all is recomputed from canRemoveAll on
		// every call.
		if(_configModulesTable.getModulesTable().getSelection().length == 0) {
			_upButton.setEnabled(false);
			_downButton.setEnabled(false);
			_removeButton.setEnabled(false);
		}
		_clearAllButton.setEnabled(getPerspectiveParent().getHWController().canRemoveAll());
	}

	/**
	 * Remove Hardware Module from the table.
	 */
	private void removeHardwareModule() {
		final Tree modulesTable = _configModulesTable.getModulesTable();
		// Index 0 holds the top-level row; when a child row is selected, index 1 holds the child's
		// position within its parent.
		final int[] treeSelectedRowIndex = PNOZHWDisplayUtils.getTreeSelectedRowIndex(modulesTable);
		final IConfiguredHardwareTreeNode configuredModuleSelection = _selectionManager.getConfiguredModuleSelection();
		final HardwareConfigurationDlgController hwController = getPerspectiveParent().getHWController();
		// For a container node, the child chosen by index 1 of the selected row path is removed.
		if(configuredModuleSelection.isContainerNode()) {
			final int childIndex = treeSelectedRowIndex[1];
			hwController.removeChildModuleFromContainer(_configModulesTable, configuredModuleSelection, childIndex);
			return;
		}

		// Pit mode reader and touch modules are removed through the hardware interface, with
		// parent position 0 and their own position. The models are reloaded only when removal
		// succeeds, but the observers are updated in both cases.
		if((configuredModuleSelection.getModuleData().isPitModeReaderModule()) || (configuredModuleSelection.getModuleData().isPitModeTouchModule())) {
			// Pit mode reader and touch module case.
			boolean removed = false;
			final ModulePosition modulePositionWrapper = configuredModuleSelection.getModuleData().getModulePositionWrapper();
			if(hwController.canRemoveModule(_configModulesTable, (byte)0, modulePositionWrapper.getPosition(), configuredModuleSelection.getModuleData())) {

				final byte hardwareModuleID = configuredModuleSelection.getModuleData().getHardwareModuleID();
				removed = hwController.getHWInterface().removeHWModule(modulePositionWrapper, (byte)0, hardwareModuleID);
			}
			if(removed) {
				hwController.reloadDataModels();
			}
			hwController.updateObservers();
			return;
		}


		// Any other child row goes to removeChildModule, which receives the table.
		if(treeSelectedRowIndex.length > 1) {
			hwController.removeChildModule(_configModulesTable);
			return;
		}

		// Column 0 holds the position text. When no value is found there, an error status with
		// code 3 is shown and nothing is removed.
		final String firstColumnValue = PNOZHWDisplayUtils.getSelectedValueAt(0, modulesTable);
		if(firstColumnValue == null) {
			final IStatusPane statusPane = getPerspectiveParent().getStatusPane();
			statusPane.setTitle(_resMgr.getResourceString("Error"));
			statusPane.updateDialogStatus(_resMgr.getResourceString("You_need_to_select_an_Hardware_module_from_the_list_before_you_remove"), 3);
			return;
		}

		final byte position;

		if(configuredModuleSelection.isContainerNode() || configuredModuleSelection.getModuleData().isVirtualFieldBus() || (configuredModuleSelection.getModuleData().isPitModeReaderModule()) || (configuredModuleSelection.getModuleData().isPitModeTouchModule())) {
			position = -1;
		} else {
			position = Byte.parseByte(firstColumnValue.trim());
		}

		// Column 3 holds the equipment ID. It is used to look up the HardwareModuleInfo that
		// supplies the relative position and the position wrapper.
		final String equipmentId = PNOZHWDisplayUtils.getSelectedValueAt(3, modulesTable);

		final HardwareModuleInfo hardwareModuleFromEquipmentId = getPerspectiveParent().getHWController().getHWInterface().getHardwareModuleFromEquipmentId(equipmentId);
		final byte relativePosition = hardwareModuleFromEquipmentId.getRelativePosition();
		final byte hardwareModuleID = configuredModuleSelection.getModuleData().getHardwareModuleID();

		ModulePosition modulePositionWrapper;
		if(getPerspectiveParent().getHWController().canRemoveModule(_configModulesTable, relativePosition, (byte)-1, configuredModuleSelection.getModuleData())) {
			// Tells the program tab whether the removed module is a version-3 MBX motion monitor;
			// for every other module the flag is false.
			getPerspectiveParent().getHWController().notifyProgramTab(configuredModuleSelection.getModuleData().isMBXMotionMonitorModule() && configuredModuleSelection.getModuleData().getVersion() == 3);
			// Chooses the position to remove. A module whose parent is a fieldbus communication
			// slot is removed by its parent position, and a pit-mode reader in the
			// connected-device category by its own position. Anything else is removed by the
			// position stored with the selected row.
			if((hardwareModuleFromEquipmentId instanceof HardwareModuleBase) && (((HardwareModuleBase)hardwareModuleFromEquipmentId).getParentPositionWrapper().getPositionCategory() == ModuleCategory.FIELDBUS_COMMS)) {
				final HardwareModuleBase comm = (HardwareModuleBase)hardwareModuleFromEquipmentId;
				modulePositionWrapper = comm.getParentPositionWrapper();
			} else  if((hardwareModuleFromEquipmentId instanceof PitModeReader) && (((PitModeReader)hardwareModuleFromEquipmentId).getModulePositionWrapper().getPositionCategory() == ModuleCategory.PITMODE_CONNECTED_DEVICE_MODULE)) {
				final PitModeReader comm = (PitModeReader)hardwareModuleFromEquipmentId;
				modulePositionWrapper = comm.getModulePositionWrapper();
			}
			else {
				modulePositionWrapper = configuredModuleSelection.getModuleData().getModulePositionWrapper();
			}

			getPerspectiveParent().getHWController().removeHardwareModule(modulePositionWrapper, hardwareModuleID);
			getPerspectiveParent().getHWController().updateObservers();
		}
	}

	/**
	 * Compares the configured base module version with newVersion. Equal versions give a warning
	 * and false. A higher version needs the controller's upgrade check and user confirmation. A
	 * lower version needs the downgrade check, a program-size check, user confirmation and, when
	 * page properties are unsupported, their acceptance.
	 */
	public boolean canUpdateBaseModule(final int newVersion, final byte position, final String equipmentId) {
		final HardwareConfigurationDlgController hwController = getPerspectiveParent().getHWController();
		final boolean isProjectImmutable = ProjectSettings.getInstance().isProjectImmutable();
		boolean isOkToContinue = false;
		final int configuredBaseModuleVersion = HardwareConfigurationDlgController.getConfiguredBaseModuleVersion();
		if(configuredBaseModuleVersion == newVersion) {
			getPerspectiveParent().getStatusPane().setTitle(_resMgr.getResourceString("Warning"));
			getPerspectiveParent().getStatusPane()
					.updateDialogStatus(_resMgr.getResourceString("HW_CONFIG_SAME_BASE_EXISTS_1") + "\n" + _resMgr.getResourceString("HW_CONFIG_SAME_BASE_EXISTS_2"), 2);

			SimpleProgressDialog.killDialog();
			return false;

		} else {
			final ModulePosition basePosition = new ModulePosition(position, ModuleCategory.BASE_MODULE);
			if(configuredBaseModuleVersion < newVersion) {// Upgrade
				isOkToContinue = hwController.canUpgradeBaseModule(basePosition, newVersion, isProjectImmutable, false);
				if(isOkToContinue) {
					isOkToContinue = userConfirmsBaseModuleChange();
				}
			} else if(newVersion < configuredBaseModuleVersion) {//Downgrade
				//
				// check whether we can downgrade the module to the requested version.
				//
				ValidationError validationError = null;
				isOkToContinue = hwController.canDowngradeBaseModule(basePosition, newVersion, equipmentId, validationError, isProjectImmutable, false);

				if(isOkToContinue) {
					//
					// check that the current size of program won't be exceeded by Downgrading
					//
					final int projectSizeCode = ProjectSizeCalculator.getVersionCode(newVersion);
					final int totalProjectSize = hwController.getTotalProjectSize();
					final int maxProgramSize = ProjectManager.getMaxProgramSizeForVersion(projectSizeCode);

					if(totalProjectSize > maxProgramSize) {
						// Unable to downgrade. Max program size cannot be exceeded.
						SimpleProgressDialog.killDialog();

						final String messageLimit1 = MessageFormat.format(_resMgr.getResourceString("CANNOT_DOWNGRADE_PROJECT_EXCEEDED_BYTE_LIMIT_1"), Integer.toString(maxProgramSize));
						final String messageLimit2 = MessageFormat.format(_resMgr.getResourceString("CANNOT_DOWNGRADE_PROJECT_EXCEEDED_BYTE_LIMIT_2"), Integer.toString(totalProjectSize));

						validationError = new ValidationError(messageLimit1 + "\n" + messageLimit2);
						isOkToContinue = false;
					}
				}

				// The progress dialog is closed before the error dialog opens.
				if(validationError != null) {
					SimpleProgressDialog.killDialog();
					AppController.getInstance().openErrorDialog(validationError.getErrorMsg());
				}
				// Because of short-circuit evaluation, the user is asked only when every check
				// passed, and the page-properties prompt appears only after the user agreed.
				isOkToContinue = isOkToContinue && userConfirmsBaseModuleChange();
				if(isOkToContinue && hwController.isUnsupportedPageProps()) {
					isOkToContinue = hwController.pagePropertiesChangeAccepted(newVersion);
				}

			}
		}

		// Only the upgrade and downgrade paths reach this assignment.
		_isChangebaseModule = isOkToContinue;
		return isOkToContinue;
	}

	public boolean isChangeBaseModule() {
		return _isChangebaseModule;
	}

	/**
	 * Ask user whether changing of base module is ok
	 */
	public boolean userConfirmsBaseModuleChange() {

		// The progress dialog is closed before the warning opens. Only an SWT.YES answer counts as
		// consent; any other result returns false.
		SimpleProgressDialog.killDialog();

		final int openWarningDialog = AppController.getInstance().openWarningDialog(_resMgr.getResourceString("HW_CONFIG_DIFFERENT_BASE_EXISTS_1") + "\n"
				+ _resMgr.getResourceString("HW_CONFIG_DIFFERENT_BASE_EXISTS_2"), SWT.NO);

		if(openWarningDialog == SWT.YES) {
			return true;
		}
		return false;
	}

	/**
	 * After a successful version update, lowers the usage count of the translation key for the
	 * module description in the active project language. It then shows any pending project message
	 * as an error, blanks that message and notifies the observers. The progress dialog is closed
	 * on both outcomes.
	 */
	public void updateBaseModule(final int moduleVersion, final String equipmentId, final String moduleDescription) {

		final HardwareConfigurationDlgController hwController = getPerspectiveParent().getHWController();

		if(hwController.updateBaseModuleVersion(moduleVersion, equipmentId, moduleDescription)) {

			final String lang = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
			final String key = LanguageDataManager.getInstance().getTranslationKeyIfStringAlreadyExists(lang, moduleDescription, "D");
			LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(key);

			final ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();
			final String message = project.getMessage();

			// A null, empty or whitespace-only message is not shown.
			if(!(message == null) && message.trim().length() != 0) {
				AppController.getInstance().openErrorDialog(message);
				final String[] oldMessages = project.getMessages();
				// Only the first message is blanked, and the array is written back through
				// setMessages with arguments 0 and 1.
				oldMessages[0] = "";
				project.setMessages(oldMessages, 0, 1);
			}
			hwController.updateObservers();
			SimpleProgressDialog.killDialog();
		} else {
			SimpleProgressDialog.killDialog();
		}

	}

	/**
	 * The module to add comes from the current selection in the available-modules model, not from
	 * the parameters; the parameters supply the equipment ID, the description and the version
	 * text. Returns true when the module was added or the base module was changed.
	 */
	public boolean addHardwareModule(final String selectedModuleEquipmentId, final String selectedModuleNameAndAddress, final String selectedVersion, final int currentTabPosition) {

		final HardwareConfigurationDlgController hwController = getPerspectiveParent().getHWController();
		final int indexLimit = 0;
		final HardwareModuleData moduleToBeAdded = hwController.getAvailableHardwareModel().getModuleInfoForSelectedModule();
		// The controller chooses the insertion index for this module. It also serves as the
		// base-module position and, cast to byte, as the position passed to finish.
		final int selectedConfiguredTableRowIndex = hwController.getIndexToAddAt(moduleToBeAdded.getModule());

		ValidationError e = hwController.validateEquipmentIDText(selectedModuleEquipmentId, moduleToBeAdded.isBaseModule());
		if(e != null) {
			getPerspectiveParent().getStatusPane().setTitle(_resMgr.getResourceString("Error"));
			getPerspectiveParent().getStatusPane().updateDialogStatus(e.getErrorMsg(), 3);
			SimpleProgressDialog.killDialog();
			return false;
		}

		final int version = hwController.getAvailableHardwareModel().getHardwareVersion(selectedVersion);
		// A base module added while none exists skips validateModuleAddition and goes straight to
		// finish. When a base module already exists, no second one is added; the existing one has
		// its version changed after the checks and confirmation.
		if(moduleToBeAdded.isBaseModule()) {
			// handle base module
			if(hwController.baseModuleExists()) {
				if(canUpdateBaseModule(version, (byte)selectedConfiguredTableRowIndex, selectedModuleEquipmentId)) {
					updateBaseModule(version, selectedModuleEquipmentId, selectedModuleNameAndAddress);
					selectLastAddedModuleInTable(selectedModuleEquipmentId);
					updateActions();
					SimpleProgressDialog.killDialog();
					return true;
				}
				SimpleProgressDialog.killDialog();
				return false;
			}
		} else {
			e = hwController.validateModuleAddition(moduleToBeAdded, selectedConfiguredTableRowIndex);
			if(e != null) {
				getPerspectiveParent().getStatusPane().setTitle(_resMgr.getResourceString("Error"));
				getPerspectiveParent().getStatusPane().updateDialogStatus(e.getErrorMsg(), 3);
				SimpleProgressDialog.killDialog();
				return false;
			}
		}
		finish(selectedConfiguredTableRowIndex, version, moduleToBeAdded, selectedModuleEquipmentId, selectedModuleNameAndAddress, currentTabPosition);
		SimpleProgressDialog.killDialog();
		return true;
	}

	public void finish(final int positionNumber, final int version, final HardwareModuleData moduleData, final String equipmentId, final String moduleDescription, final int tabType) {

		final HardwareConfigurationDlgController hwController = getPerspectiveParent().getHWController();

		String correctedEquipmentId = equipmentId;
		if(moduleData.isPeripheralModule()) {
			// Peripheral modules are added at the current peripheral parent's position;
			// positionNumber, version and tabType are not used on this path.
			hwController.addPeripheralModule(hwController.getPeripheralModuleParent().getPosition(), equipmentId, moduleDescription);
		} else {
			// When a mini communication module lacks virtual IOs, the virtual fieldbus is added
			// under the equipment ID of the module at FIELDBUS_COMMS_0. That ID is also used to
			// select the row afterwards.
			if(moduleData.isVirtualFieldBus() && hwController.getHWInterface().containsMiniCommunicationModuleWithoutVirtualIOs()) {
				correctedEquipmentId = hwController.getHWInterface().getHardwareEquipmentIDByPos(ModulePosition.FIELDBUS_COMMS_0);
			}
			hwController.addHardwareModule(moduleData, version, (byte)positionNumber, correctedEquipmentId, moduleDescription, tabType);
		}
		selectLastAddedModuleInTable(correctedEquipmentId);

		updateActions();
	}

	/**
	 * Selects the configured module whose equipment id matches the given one.
	 */
	private void selectLastAddedModuleInTable(final String selectedModuleEquipmentId) {
		// Searches the top-level rows in tree order, then one level of children, comparing column
		// 3 of each row's data with the equipment ID. The first match wins; when nothing matches,
		// the selection stays unchanged.
		final TreeItem[] items = _configModulesTable.getModulesTable().getItems();
		for(final TreeItem item : items) {
			IConfiguredHardwareTreeNode configuredTableRowData = (IConfiguredHardwareTreeNode)item.getData();
			final String[] hwRowData = configuredTableRowData.getHWRowData();
			final String actualEquipmentId = hwRowData[3];
			if(actualEquipmentId.equals(selectedModuleEquipmentId)) {
				_selectionManager.setConfiguredModuleSelection(configuredTableRowData, selectedModuleEquipmentId, getObserverID());
				// Selecting an interface module also makes it the parent for the available
				// peripheral modules.
				if(configuredTableRowData.getModuleData().isInterfaceModule()) {
					getPerspectiveParent().getHWController().setAvailablePeripheralModulesParent(configuredTableRowData);
				}
				return;
			}

			if(configuredTableRowData.hasChildren()) {
				final List<IConfiguredHardwareTreeNode> children = configuredTableRowData.getChildren();
				final int size = children.size();
				for(int k = 0; k < size; k++) {
					if((children.get(k)).getHWRowData()[3].equals(selectedModuleEquipmentId)) {
						// For a pit-mode child, the child is selected first; in every matching
						// case the parent row is then selected.
						if((children.get(k)).getModuleData().isPitModeReaderModule() || (children.get(k)).getModuleData().isPitModeTouchModule()) {
							// Pit mode reader and touch module case.
							_selectionManager.setConfiguredModuleSelection(children.get(k), selectedModuleEquipmentId, getObserverID());
						}
						_selectionManager.setConfiguredModuleSelection(configuredTableRowData, selectedModuleEquipmentId, getObserverID());
						return;
					}
				}
			}

		}
	}

	/**
	 * An empty tree clears the mediator's selection with a null node, an empty ID and observer ID
	 * -1. Otherwise the first row is selected and published through updateGlobalSelection.
	 */
	public void setupDefaultSelection() {
		final Tree modulesTable = _configModulesTable.getModulesTable();
		int itemCount = modulesTable.getItemCount();
		if(itemCount < 1) {
			_selectionManager.setConfiguredModuleSelection(null, "", -1);
			return;
		}

		_configModulesTable.getModulesTable().setSelection(modulesTable.getItem(0));
		_configModulesTable.updateGlobalSelection();

	}

	/**
	 * Moves the selected module up one place through the controller and then reselects a row. For
	 * a child row, the parent node is taken before the move and the child at the old child index
	 * is selected afterwards. For a top-level row the index is decremented, so row 3 becomes row
	 * 2.
	 */
	public void performModuleMoveUp() {

		_configModulesTable.deactivateCellEditors();
		final int[] treeSelectedRowIndex = PNOZHWDisplayUtils.getTreeSelectedRowIndex(_configModulesTable.getModulesTable());
		_lastParentRowSelected = treeSelectedRowIndex[0];
		if(treeSelectedRowIndex.length > 1) {
			//
			// A submodule has been selected.
			//
			@SuppressWarnings("unchecked")
			final IConfiguredHardwareTreeNode parentNode = (IConfiguredHardwareTreeNode)(_configModulesTable.getModulesTable().getItem(_lastParentRowSelected).getData());

			final int childIndex = treeSelectedRowIndex[1];

			getPerspectiveParent().getHWController().moveModule(_configModulesTable, true);

			@SuppressWarnings("unchecked")
			final IConfiguredHardwareTreeNode node = parentNode.getChildren().get(childIndex);
			_selectionManager.setConfiguredModuleSelection(node, node.getHWRowData()[3], getObserverID());
			updateActions();
			return;
		}

		//
		// a main module has been selected.
		//
		getPerspectiveParent().getHWController().moveModule(_configModulesTable, true);
		--_lastParentRowSelected;

		// The ModulesTable may not have been refreshed as yet. So to avoid any IllegalArgumentException, check the itemCount
		int itemCount = _configModulesTable.getModulesTable().getItemCount();
		// Example: if the tree still shows 2 rows while the target index is 2, 2 is less than 3,
		// so nothing is selected.
		if(itemCount < _lastParentRowSelected + 1) {
			// do nothing.
			return;
		}

		_configModulesTable.getModulesTable().setSelection(_configModulesTable.getModulesTable().getItem(_lastParentRowSelected));
		_configModulesTable.tableSelectionChanged();
		_configModulesTable.updateGlobalSelection();
		updateActions();
	}

	/**
	 * Mirrors performModuleMoveUp in the other direction: for a top-level row the index is
	 * incremented, so row 3 becomes row 4.
	 */
	public void performModuleMoveDown() {
		_configModulesTable.deactivateCellEditors();
		final int[] treeSelectedRowIndex = PNOZHWDisplayUtils.getTreeSelectedRowIndex(_configModulesTable.getModulesTable());
		_lastParentRowSelected = treeSelectedRowIndex[0];
		if(treeSelectedRowIndex.length > 1) {
			//
			// A submodule has been selected.
			//
			@SuppressWarnings("unchecked")
			final IConfiguredHardwareTreeNode parentNode = (IConfiguredHardwareTreeNode)(_configModulesTable.getModulesTable().getItem(_lastParentRowSelected).getData());
			final int childIndex = treeSelectedRowIndex[1];
			getPerspectiveParent().getHWController().moveModule(_configModulesTable, false);

			@SuppressWarnings("unchecked")
			final IConfiguredHardwareTreeNode node = parentNode.getChildren().get(childIndex);
			_selectionManager.setConfiguredModuleSelection(node, node.getHWRowData()[3], getObserverID());
			updateActions();
			return;
		}
		//
		// a main module has been selected.
		//
		getPerspectiveParent().getHWController().moveModule(_configModulesTable, false);
		++_lastParentRowSelected;

		//	The ModulesTable may not have been refreshed as yet. So to avoid any IllegalArgumentException, check the itemCount 
		int itemCount = _configModulesTable.getModulesTable().getItemCount();
		// Example: moving the last of five rows (index 4) gives index 5; 5 is less than 6, so the
		// method returns without selecting.
		if(itemCount < _lastParentRowSelected + 1) {
			// do nothing.
			return;
		}
		_configModulesTable.getModulesTable().setSelection(_configModulesTable.getModulesTable().getItem(_lastParentRowSelected));
		_configModulesTable.tableSelectionChanged();
		_configModulesTable.updateGlobalSelection();
		updateActions();
	}

	/**
	 * Cell editors are closed first. The method then does nothing while the remove button is
	 * disabled, so the button state governs removal for every caller.
	 */
	public void performRemoveModule() {
		_configModulesTable.deactivateCellEditors();

		if(!_removeButton.isEnabled()) {
			return;
		}
		removeHardwareModule();
		updateActions();
	}

	/**
	 * Closes all workspace pages of every device program, keyed by equipment ID, before the
	 * expansion modules are removed. The program tab is notified only when the device program map
	 * is not empty at the check after removal.
	 */
	public void performRemoveAll() {
		_configModulesTable.deactivateCellEditors();
		_configModulesTable.updateGlobalSelection();
		// Go through the project and close all open pages of each device program.
		final Map deviceProgramMapWithEquipmentId = MiddlewareHolder.getMiddleware().getProject().getDeviceProgramMapWithEquipmentId();
		final Set<Map.Entry> entrySet = deviceProgramMapWithEquipmentId.entrySet();
		for(final Map.Entry entry : entrySet) {
			final String key = (String)entry.getKey();
			MPNOZFrame.getWorkspaceManager().closeAllPagesForDeviceProgram(key);
		}
		getPerspectiveParent().getHWController().removeExpansionModules(_configModulesTable);
		if(!deviceProgramMapWithEquipmentId.isEmpty()) {
			getPerspectiveParent().getHWController().notifyProgramTab(true);
		}

		getPerspectiveParent().getHWController().updateObservers();
		updateActions();
	}

	public Button getMoveUpButton() {
		return _upButton;
	}

	public Button getMoveDownButton() {
		return _downButton;
	}

	public Button getRemoveButton() {
		return _removeButton;
	}

	public Button getRemoveAllButton() {
		return _clearAllButton;
	}

	public List<IConfiguredHardwareTreeNode> getConfiguredModel() {
		return _configModulesTable.getInitialInput().getConfiguredModules();
	}

	public ConfiguredModulesTable getConfiguredModulesTable() {
		return _configModulesTable;
	}

	/**
	 * Observer ID 1 accompanies every selection this panel sets in the mediator.
	 */
	@Override
	public int getObserverID() {
		return 1;
	}

	/**
	 * Disabling turns off all four buttons. Enabling restores only clear-all, from canRemoveAll,
	 * so up, down and remove stay disabled until something else enables them.
	 */
	@Override
	public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);
		if(!enabled) {
			_clearAllButton.setEnabled(false);
			_removeButton.setEnabled(false);
			_downButton.setEnabled(false);
			_upButton.setEnabled(false);
		} else {
			_clearAllButton.setEnabled(getPerspectiveParent().getHWController().canRemoveAll());
		}
	}

	/**
	 * Enabling or disabling editing operations maps directly onto enabling or disabling this whole
	 * panel.
	 */
	@Override
	protected void enableEditingOperations(final boolean en) {
		setEnabled(en);
	}
}
