/*
 * Runs the hardware step of the assignment-list import wizard, where modules read from the import
 * file are copied into the current project's hardware configuration. A top HardwareComposite lists
 * the import rows and a bottom one shows the project's configured modules, which are driven by a
 * HardwareConfigurationDlgController. Button listeners call performAddModule and
 * performRemoveModule, which check each row and then ask the controller to add, remove or upgrade
 * modules. The controller reports changes back through hardwareModelUpdated, which sets the
 * page-complete and next-page flags. When the restricted-project button is selected, adding goes
 * through the wizard's immutable import controller instead of row-by-row addition.
 */
package com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.gui.controllers.AssignmentListImportController;
import com.dravera.ie.mpnoz.gui.controllers.EthernetValidator;
import com.dravera.ie.mpnoz.gui.dialogs.application.SimpleProgressDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.ConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.ConfiguredModulesTable;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareConfigList;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareConfigurationDlgController;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareModuleData;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.PNOZHWDisplayUtils;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.RemoveHardwareInfoDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleBase;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.EthernetHardwareModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModuleRegistry;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.PitModeReader;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.pitmode.config.model.MasterConnection;
import com.dravera.ie.mpnoz.project.immutable.ProjectSettings;
import com.dravera.ie.mpnoz.fileformat2.ProjectSizeCalculator;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.ProjectManager;
import com.dravera.ie.mpnoz.middleware.equipment.EquipmentConfig;
import com.dravera.ie.mpnoz.middleware.equipment.EquipmentUpdateTask;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class HardwarePage extends WizardPage implements IHardwarePage {

	private static final Logger logger = LoggerFactory.getLogger(HardwarePage.class);

	/**
	 * Resource manager used for every user-visible message and table title on this page.
	 */
	private final IPilzResourceManager _resMgr;
	
	public static final String PAGE_NAME = "Import Hardware Page"; //$NON-NLS-1$
	
	/**
	 * Shows the modules read from the import file; it is built with no hardware controller, so it
	 * only lists rows to pick from.
	 */
	private HardwareComposite _topImportHWComposite;
	
	/**
	 * Shows the project's configured modules and owns the remove, up, down and clear-all buttons
	 * that this page wires up.
	 */
	HardwareComposite _bottomProjectHWComposite;

	private Button _addButton;

	private Button _removeButton;

	private Button _upButton;

	private Button _downButton;

	private Button _clearAllButton;

	/**
	 * Parsed import file content; it backs the top table and is searched by equipment ID in
	 * addHardwareModule(String).
	 */
	private final HardwareConfigList _importFileHWConfigData;

	/**
	 * Controller for the project hardware; every add, remove and version check made on this page
	 * goes through it.
	 */
	final HardwareConfigurationDlgController _hwConfigDlgController;
	
	/**
	 * Second condition, next to isPageComplete, that canFlipToNextPage requires; it is set only
	 * once the project has modules or the immutable import was accepted.
	 */
	private boolean _canFlipToNextPage = false;

	/**
	 * Stays true until createControl has finished, so hardwareModelUpdated ignores events fired
	 * while the tables are being built.
	 */
	private boolean _initialising = true;
	
	private final ProjectInterface _currentProject;

	private final HardwareConfiguration _hwInterface;

	private final AssignmentListImportController _controller;

	/**
	 * Starts true when the project already has hardware set up and becomes true once a base module
	 * is added from the import.
	 */
	private boolean _baseModuleInProject = false;
	

	public HardwarePage(
	  final HardwareConfigList hwConfigData, 
	  final AssignmentListImportController controller, 
	  final String projString,
	  final ImmutableProjectImportController immutableProjectImportController) {
		super(PAGE_NAME, projString, null);
		_importFileHWConfigData = hwConfigData;
		_controller = controller;
		_resMgr = MPNOZResourceManager.instance();

		_currentProject = MPNOZFrame.getInstance().getMiddleInterface().getProject();
		_hwInterface = _currentProject.getHardwareInterface();

		// The controller gets this page so it can report model changes back through
		// hardwareModelUpdated and the other page callbacks.
		_hwConfigDlgController = new HardwareConfigurationDlgController(this, immutableProjectImportController);
		
		if (_hwInterface.isHWSetUp()) {
			_baseModuleInProject = true;
		}
	}
	
	@Override
	public void performHelp() {
		((AssignmentListImportWizard) this.getWizardForHardwarePage()).performHelp();
	}
	
	@Override
	public HardwareConfigurationDlgController getProjectHWConfigDlgController() {
		return _hwConfigDlgController;
	}

	@Override
	public void createControl(final Composite parent) {
		// Kept incomplete until the base-module check at the end of this method decides otherwise.
		setPageComplete(false);
		PNOZGUIUtil.setApplicationImagesToShell(this.getShell());

		final Composite composite = new Composite(parent, SWT.NONE);
		final GridLayout compositeLayout = new GridLayout(2, false);
		compositeLayout.marginHeight = 0;
		compositeLayout.marginWidth = 0;
		compositeLayout.marginTop = 0;
		compositeLayout.marginBottom = 0;
		composite.setLayout(compositeLayout);

		final SashForm sashForm = new SashForm(composite, SWT.VERTICAL);
		final GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.marginTop = 0;
		layout.marginBottom = 0;
		sashForm.setLayout(layout);

		sashForm.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Top table: no hardware controller and the import file data as input, so its rows are the
		// candidates for addition.
		this._topImportHWComposite = 
		  new HardwareComposite(
		    sashForm, 
			SWT.NONE, 
			_controller.getProjectName(), 
			_resMgr.getResourceString("ASSIGN_IMPORT_WIZARD_HW_STEP_IMPORT_TABLE_TITLE"), //$NON-NLS-1$
			null /* _hwConfigDlgController for top composite is null */, 
			this._importFileHWConfigData, 
			this);
		_topImportHWComposite.setData("name", "TOP_IMPORT_COMPOSITE");
		
		// Bottom table: the project controller and no fixed input, so it shows the project's
		// current configuration.
		this._bottomProjectHWComposite = 
		  new HardwareComposite(
		    sashForm, 
				SWT.NONE, 
				_controller.getProjectName(), 
				_resMgr.getResourceString("ASSIGN_IMPORT_WIZARD_HW_STEP_MPNOZ_TABLE_TITLE"), //$NON-NLS-1$
				this._hwConfigDlgController, 
				null, 
				this);
		_bottomProjectHWComposite.setData("name", "BOTTOM_IMPORT_COMPOSITE");
		// Gives the two tables roughly equal height, with the project table slightly larger.
		sashForm.setWeights(new int[] {49, 51});
		
		// The bottom table's input decides whether the project still needs a base module before
		// anything else can be added.
		final HardwareConfigList initalInput = this._bottomProjectHWComposite.getConfigModuleTable().getInitialInput();
		
		final AssignmentListImportWizard wiz = ((AssignmentListImportWizard) this.getWizardForHardwarePage());
		if (wiz.isImmutable()) {
			setMessage(_resMgr.getResourceString("ELCAD_IMPORT_HW_PAGE_MESSAGE"), IMessageProvider.INFORMATION);
		} else {
			// An empty project can only accept a base module, so the page either warns about
			// licence support or demands a base module, and then greys out the non-base rows.
			if (initalInput.getNumConfiguredModules() == 0) {
			  // In the lite licence state, the first import row whose product-code column contains
			  // a known base module type name is checked against the module registry; if no
			  // registered module's physical name contains it, the licence warning is shown.
			  if(PilzStateManager.getSoleInstance().getState("MULTI_LITE").getState()) {
			    List<IConfiguredHardwareTreeNode> importChilds = this._topImportHWComposite.getConfigModuleTable().getInitialInput().getConfiguredModules();
			    String baseModuleName = null;
			    
			    BaseModuleType[] baseTypes = BaseModuleType.values();
			    outerloop : for(IConfiguredHardwareTreeNode importChild : importChilds) {
			      for(final BaseModuleType baseType : baseTypes) {
			        String baseTypeDisplayName = baseType.getModuleTypeFullName();
			        if(importChild.getHWRowData()[1].contains(baseTypeDisplayName)) {
			          baseModuleName = baseTypeDisplayName;
			          break outerloop;
			        }
			      }
			    }
			    
			    if(baseModuleName != null) {
			      boolean supported = false;
			      for(final HardwareModule2 hwModule : ModuleRegistry.getInstance().getListOfModules()) {
			        if(hwModule.getPhysicalHardwareName().contains(baseModuleName)) {
			          supported = true;
			        }
			      }
			      if(!supported) {
			        setMessage(_resMgr.getResourceString("GRP_ASSIGN-LIST-WIZARD_ASSIGN_IMPORT_WIZARD_BASE_MODULE_NOT_SUPPORTED_BY_LITE_LICENCE"));
			      }
			    }
	      } else {
			    setMessage(_resMgr.getResourceString("ASSIGN_IMPORT_WIZARD_HW_STEP_PRJ_MUST_HAVE_BASE"), IMessageProvider.ERROR);
			  }
				PNOZHWDisplayUtils.disableNonBaseModuleRows(_topImportHWComposite.getConfigModuleTable().getViewer());
			}

			// Runs in both cases so product-code, base-module compatibility and IP address checks
			// are applied to every import row.
			disableAnyInvalidModuleRows();
		}

		addButtonListeners();
		
		if (wiz.isImmutable()) {
			this._bottomProjectHWComposite.enableButtonsForImmutableImport(false);
		}

		// make everything visible;
		sashForm.setVisible(true);

		this.setControl(composite);
		// Cleared only after the control exists, so model updates from here on change the page
		// state.
		this._initialising = false;
		// In restricted mode the wizard cannot advance until performAddModule has accepted the
		// immutable import; otherwise an existing base module is enough.
		if (getRestrictedProjectBtn().getSelection()) {
			this._canFlipToNextPage = false;
			this.setPageComplete(false);
		} else {
			if (this._hwConfigDlgController.baseModuleExists()) {
				this._canFlipToNextPage = true;
				this.setPageComplete(true);
			}
		}
	}

	/**
	 * Re-evaluates every top-level import row by its index in the top table; checkRow enables or
	 * greys out each one.
	 */
	@Override
	public void disableAnyInvalidModuleRows() {
		final ConfiguredModulesTable configModuleTable = this._topImportHWComposite.getConfigModuleTable();

		final HardwareConfigList initalInput = configModuleTable.getInitialInput();
		final List<IConfiguredHardwareTreeNode> importList = initalInput.getConfiguredModules();
		final int numModules = importList.size();

		for (int i = 0; i < numModules; ++i) {
			final IConfiguredHardwareTreeNode importNode = (importList.get(i));
			checkRow(i, importNode);
		}
	}

	/**
	 * Decides whether import row index may be added. Column 1 holds the product code, column 2 the
	 * version (default "v1.0" when empty) and column 7 an optional IP address.
	 */
	private void checkRow(final int index, final IConfiguredHardwareTreeNode importNode) {

		final ConfiguredModulesTable configModuleTable = this._topImportHWComposite.getConfigModuleTable();

		final String[] importRowData = importNode.getHWRowData();
		String prodCode = "";
		String version = "";
		if (false == ByteStreamUtils.isNullOrEmpty(importRowData[1])) {
			prodCode = importRowData[1];
		}
		if (false == ByteStreamUtils.isNullOrEmpty(importRowData[2])) {
			version = importRowData[2];
		} else {
			// No version given, so take first Version as default
			version = "v1.0";
		}
	
		// A row whose product code equals the resource text for an invalid code was marked
		// unreadable during import and can never be added.
		if (ByteStreamUtils.stringsEqual(prodCode, _resMgr.getResourceString("ASSIGN_IMPORT_WIZARD_HW_STEP_INVALID_PRODUCT_CODE")) ) {
			PNOZHWDisplayUtils.disableInvalidProductCodeModule(index, configModuleTable.getModulesTable());
		} else if (	false == this._hwConfigDlgController.isModuleValidForCurrentBaseModule(prodCode, version)) {
			PNOZHWDisplayUtils.disableInvalidProductCodeModule(index, configModuleTable.getModulesTable());
		} else {
			// A non-empty IP address is split on dots and checked; a non-null result from the
			// validator means the address is rejected.
			if (importRowData[7] != null && !importRowData[7].isEmpty()) { 
				if (EthernetValidator.validateIPAddress(importRowData[7].split("\\.")) != null) {
					PNOZHWDisplayUtils.disableInvalidProductCodeModule(index, configModuleTable.getModulesTable());
					int indexNo = index;
					TreeItem item = configModuleTable.getModulesTable().getItem(indexNo);
					// The tree item carries the error text under this key so the table can show
					// why the row is disabled.
					item.setData("Import_Module_Error_Message",  _resMgr.getResourceString("GRP_PIT-MODE-FEATURE_IMPORT_PITREADER_INVALID_IP_ADDRESS"));
				} else {
					enableRow(index, importNode, configModuleTable);
				}
			} else {
				enableRow(index, importNode, configModuleTable);				
			}
		}
	}

	/**
	 * Enables the parent row first, then enables each child row only if its own product code and
	 * version are valid for the current base module; invalid children are left as they are.
	 */
	private void enableRow(final int index, final IConfiguredHardwareTreeNode importNode,
	  final ConfiguredModulesTable configModuleTable) {
		PNOZHWDisplayUtils.enableRow(index, configModuleTable.getModulesTable());

		if (importNode.hasChildren()) {
			final int numChildren = importNode.getChildren().size();

			String prodCode = "";
			String version = "";
			for (int i = 0; i < numChildren; ++i) {
				final String[] childrenData = importNode.getChildren().get(i).getHWRowData();

				// Reset to an empty code for each child so a previous child's code is never
				// reused.
				if (false == ByteStreamUtils.isNullOrEmpty(childrenData[1])) {
					prodCode = childrenData[1];
				} else {
					prodCode = "";
				}

				if (false == ByteStreamUtils.isNullOrEmpty(childrenData[2])) {
					version = childrenData[2];
				} else {
					// No version given, so take first Version as default
					version = "v1.0";
				}

				if (this._hwConfigDlgController.isModuleValidForCurrentBaseModule(prodCode, version)) {
					PNOZHWDisplayUtils.enableRowWithChildren(index, i, configModuleTable.getModulesTable());
				}
			}
		}
	}

	/**
	 * The add button belongs to the top table and the rest to the bottom table; each listener gets
	 * this page and calls back into it.
	 */
	private void addButtonListeners() {
		_addButton = this._topImportHWComposite.getAddButton();
		_removeButton = _bottomProjectHWComposite.getRemoveButton();
		_upButton = _bottomProjectHWComposite.getUpButton();
		_downButton = _bottomProjectHWComposite.getDownButton();
		_clearAllButton = _bottomProjectHWComposite.getRemoveAllButton();

		_addButton.addSelectionListener(new AddButtonSelectionListener(this));
		_removeButton.addSelectionListener(new RemoveButtonSelectionListener(this));
		_clearAllButton.addSelectionListener(new RemoveAllButtonSelectionListener(this));
		_upButton.addSelectionListener(new MoveUpButtonSelectionListener(this));
		_downButton.addSelectionListener(new MoveDownButtonSelectionListener(this));

		final ConfiguredModulesTable bottomTable = _bottomProjectHWComposite.getConfigModuleTable();
		// Handing the buttons to the bottom table lets it enable or disable them as its selection
		// changes.
		bottomTable.setButtons(this._removeButton, this._upButton, this._downButton, this._clearAllButton);
	}

	/**
	 * Both the wizard's page-complete state and this page's own flag must be true.
	 */
	@Override
	public boolean canFlipToNextPage() {
		if(isPageComplete()) {
			if (this._canFlipToNextPage) {
				return true;
			}
		}
		return false;
	}

	private boolean processImmutableHWConfigImport() {
		final AssignmentListImportWizard wiz = (AssignmentListImportWizard) this.getWizardForHardwarePage();
		final ImmutableProjectImportController impController = wiz.getImmutableController();
		impController.setHardwareController(_hwConfigDlgController);
		impController.setimportHwConfigurationData(_importFileHWConfigData);
		boolean proceedWithHardwareChange = impController.processHWImport();
		return proceedWithHardwareChange;
	}
	
	/**
	 * In restricted mode the remove and move buttons are left untouched, so manual edits stay
	 * blocked.
	 */
	@Override
	public void enableDisableButtons(final boolean enable) {
		if (!getRestrictedProjectBtn().getSelection()) {
			this._removeButton.setEnabled(enable);
			this._upButton.setEnabled(enable);
			this._downButton.setEnabled(enable);
		}
	}

	/**
	 * In restricted mode the argument is ignored: the add button stays enabled until the immutable
	 * import has been accepted, then is disabled.
	 */
	@Override
	public void enableAddButton(final boolean enable) {
		if (getRestrictedProjectBtn().getSelection()) {
			if (this._canFlipToNextPage == false) {
				this._addButton.setEnabled(true);
			} else {
				this._addButton.setEnabled(false);
			}
		} else {
			this._addButton.setEnabled(enable);
		}
	}

	/**
	 * Removes expansion modules from the bottom table through the controller and marks the module
	 * list as changed.
	 */
	final void removeExpansionModules() {
		getProjectHWConfigDlgController().maintainGUIState();
		final ConfiguredModulesTable configModuleTable = this._bottomProjectHWComposite.getConfigModuleTable();

		this._hwConfigDlgController.removeExpansionModules(configModuleTable);

		setModulesChanged(true);
	}

	/**
	 * Adds the module of one selected top-table item and reports failure as false instead of an
	 * exception, so performAddModule can carry on with the other selected items.
	 */
	public boolean addHardwareModule(TreeItem item) {
		getProjectHWConfigDlgController().maintainGUIState();
		final IConfiguredHardwareTreeNode importNode = (IConfiguredHardwareTreeNode) item.getData();
		try {
			// the called method throws this checked exception without declaring it
			if (false) {
				// Java only allows a catch of a checked exception that the try block can throw;
				// this unreachable throw meets that rule for the call below.
				throw (ModuleAdditionException) null;
			}
			addHardwareModule(importNode);
		} catch (ModuleAdditionException e) {
		  
			// The failure is logged as a warning and the module list is not marked as changed.
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(),e);
			return false;
		}
		setModulesChanged(true);

		return true;
	}

	/**
	 * Looks up an import node by equipment ID, including child modules, and adds the first match;
	 * with no match it throws, and SneakyThrows lets that checked exception pass without a throws
	 * clause.
	 */
	@SneakyThrows
	public void addHardwareModule(String equipId) {
		getProjectHWConfigDlgController().maintainGUIState();
		for (final IConfiguredHardwareTreeNode importNode : this._importFileHWConfigData.getConfiguredModulesIncludingChildModules()) {
			if (importNode.getEquipmentID().equals(equipId)) {
				addHardwareModule(importNode);
				setModulesChanged(true);
				return;
			}
		}
		throw new ModuleAdditionExceptionModuleNotFoundInImport(this, equipId);
	}

	/**
	 * Adds one import node to the project. Row columns used: 1 product code, 2 version, 3
	 * equipment ID, 4 location description, 5 and 6 fieldbus input and output counts for virtual
	 * IO modules.
	 */
	@SneakyThrows
	public void addHardwareModule(IConfiguredHardwareTreeNode importNode) {
		final String[] importRowData = importNode.getHWRowData();

		final String prodCode = importRowData[1];
		final String equipIDString = importRowData[3];
		final String locDescriptionString = importRowData[4];
		final String versionString = importRowData[2];

		// Selecting the product code in the available-hardware model makes
		// getModuleInfoForSelectedModule return the matching module description.
		this._hwConfigDlgController.getAvailableHardwareModel().setSelectedAvailableModule(prodCode);

		final int virtualFieldBusInput = 0;
		final HardwareModuleData modToAdd = this._hwConfigDlgController.getAvailableHardwareModel().getModuleInfoForSelectedModule();
		
		// Virtual IO interfaces take their fieldbus input and output sizes from columns 5 and 6
		// before they are placed.
		if (modToAdd.isVirtualIOModuleInterface()) {
			((HardwareModule2) modToAdd.getModule()).setFieldbusInputAmount(Integer.parseInt(importRowData[5]));
			((HardwareModule2) modToAdd.getModule()).setFieldbusOutputAmount(Integer.parseInt(importRowData[6]));
		}

		// The slot index is worked out before validation because validateModuleAddition and finish
		// both need it.
		final int indexToAddAt = this._hwConfigDlgController.getIndexToAddAt(modToAdd.getModule());
		final boolean isBaseModule = modToAdd.isBaseModule();
		// validateEquipmentIDText
		ValidationError vError = this._hwConfigDlgController.validateEquipmentIDText(equipIDString, isBaseModule);
		// An equipment ID rejected by the controller stops the addition and leaves the error in
		// the page header.
		if (null != vError) {
			setMessage(vError.getErrorMsg(), IMessageProvider.ERROR);
			throw new ModuleAdditionExceptionExistingEquipID(this, equipIDString);
		}

		boolean canAdd = true;
		int versionNumber = this._hwConfigDlgController.getAvailableHardwareModel()
				.getHardwareVersion(versionString);
		// Example: "v2.0" keeps the parsed number, while "" or "2.0" falls back to the module's
		// default version: the latest base version for base modules, otherwise the module's own
		// version.
		if (ByteStreamUtils.isNullOrEmpty(versionString) || !versionString.contains("v")) {
			// No version given, so take the default version of the module
				versionNumber = getDefaultVersionForIModule(modToAdd, versionString);			
		}

		// A base module either replaces the existing one, through an upgrade or downgrade check,
		// or becomes the project's first base module.
		if (modToAdd.isBaseModule()) {
		  
		  if (this._hwConfigDlgController.baseModuleExists()) {
				// The base module already exists, so check that the new version and current
				// version are different before proceeding
		    if(MPNOZUtil.WhiteBoxTesting.isInJUnit() == false) {
	        // The existing base is changed only when canUpdateBaseModule passes its version, size
	        // and user checks; rows are re-checked afterwards because module compatibility depends
	        // on the base version.
	        if (canUpdateBaseModule(versionNumber, (byte) indexToAddAt, equipIDString)) {
	          updateBaseModule(versionNumber, equipIDString, locDescriptionString);
	        }
	        this.disableAnyInvalidModuleRows();
	        this.getShell().setFocus();
	        SimpleProgressDialog.killDialog();
		    }
	          // This branch always ends by throwing, so the caller stops here and finish is never
	          // reached after a base-module update.
	          throw new ModuleAdditionExceptionExistingEquipID(this, equipIDString);
		  } else {
		    // When the new base module's version category is below 4, the page properties are
		    // checked and the row and column preferences are set to 3 and 6.
		    if (ProjectSizeCalculator.getVersionCategory(versionNumber) < 4) {
		      	this._currentProject.getMainProgram().getPageInterface().checkPageProperties();
		      	String maxRows = Integer.toString(3);
					PNOZOptions.getInstance().setPreferencesValue("numRows", maxRows);
					String maxCols = Integer.toString(6);
					PNOZOptions.getInstance().setPreferencesValue("numCols", maxCols);
					
		      } 
		  }
		} else {
		  // Non-base modules are checked against the slot they would take before anything is
		  // changed.
		  vError = this._hwConfigDlgController.validateModuleAddition(modToAdd, indexToAddAt);
			if (vError != null) {
				setMessage(vError.getErrorMsg(), IMessageProvider.ERROR);
				throw new ModuleAdditionException(this);
			}
		}

		if (canAdd) {
			// finish performs the actual additions; for a base module the import rows are then
			// re-checked against it.
			finish(indexToAddAt, versionNumber, modToAdd, importNode, equipIDString, locDescriptionString);
			if (modToAdd.isBaseModule()) {
			  if(MPNOZUtil.WhiteBoxTesting.isInJUnit() == false) {
			    disableAnyInvalidModuleRows();
			  }
				_baseModuleInProject = true;
			}
			// Any module that reaches this point makes the page completable.
			setPageComplete(true);
		}
	}

	/**
	 * Base modules default to the latest base version the project allows; other modules use their
	 * own version number.
	 */
	private int getDefaultVersionForIModule(final HardwareModuleData modToAdd, String versionString) {
		if (modToAdd.isBaseModule()) {
			return this._currentProject.getVersionInterface().getBaseModuleLatestVersion((ExpandableModule) modToAdd);
		} else {
			return modToAdd.getVersion();
		}
	}

	/**
	 * Removes the module selected in the bottom table. With more than one selected row the
	 * controller removes child modules; with one row the module is found by its equipment ID in
	 * column 3.
	 */
	private void removeHardwareModule() {
  
		final ConfiguredModulesTable configModuleTable = _bottomProjectHWComposite.getConfigModuleTable();
		final Tree modulesTree = configModuleTable.getModulesTable();
		
		int[] selectedRowNumbers = PNOZHWDisplayUtils.getTreeSelectedRowIndex(modulesTree);
		
		
		if (selectedRowNumbers.length > 1) {
			this._hwConfigDlgController.removeChildModule(configModuleTable);
		} else {
			// Only one row selected.
			
			final String selectedRowNumberStr = PNOZHWDisplayUtils.getSelectedValueAt(0, modulesTree);
			if (selectedRowNumberStr != null) {
				final String trimmedRowNumberStr = selectedRowNumberStr.trim();
				// A blank row number in column 0 is read as 0, for example "  " becomes "0",
				// before it is parsed as a byte.
				final String rowNumberStr = trimmedRowNumberStr.length() > 0 ? trimmedRowNumberStr : String.valueOf(0);
				final byte rowNumber = Byte.parseByte(rowNumberStr);
				final String rowEquipID = PNOZHWDisplayUtils.getSelectedValueAt(3, modulesTree);

				final String equipIDString = PNOZHWDisplayUtils.getSelectedValueAt(3, modulesTree);
				final HardwareModuleInfo selectedHardwareModule = this._hwInterface.getHardwareModuleFromEquipmentId(equipIDString);
				final ModulePosition mPos = selectedHardwareModule.getModulePositionWrapper();

				ModulePosition baseModulePos = mPos;

				// For HardwareModuleBase instances the parent's position is used instead of the
				// module's own position.
				if (selectedHardwareModule instanceof HardwareModuleBase) {
					baseModulePos = ((HardwareModuleBase) selectedHardwareModule).getParentPositionWrapper();
				}

				final byte slotType = selectedHardwareModule.getHardwareByte();
				byte slotByte = slotType;
				// Worked trace for this configuration: slot type 49 becomes slot 1 when the row
				// number is -1, otherwise 48; slot type 50 becomes 2 when the row number is -1,
				// otherwise 48; other types keep their value.
				if (this._hwInterface.isMiniOr_mB0WithCommsAndFieldbus()) {
					if (slotType == 49) {
						if (rowNumber == -1) {
							slotByte = 1;
						} else {
							slotByte = 48;
						}
					} else if (slotType == 50) {
						if (rowNumber == -1) {
							slotByte = 2;
						} else {
							slotByte = 48;
						}
					}

				}

				// The progress dialog is closed before the import table is updated and the
				// controller removes the module.
				if (canRemoveModule(baseModulePos, slotByte)) {
				  SimpleProgressDialog.killDialog();
	        // need to mark the removed module from expansion modules in Import Table
	        enableRemovedModuleInImportFileTable(configModuleTable, rowEquipID);
					this._hwConfigDlgController.removeHardwareModule(baseModulePos, slotByte);
				}
			} else {
				String errorMsg = _resMgr.getResourceString("You_need_to_select_an_Hardware_module_from_the_list_before_you_remove");
				AppController.getInstance().openErrorDialog(errorMsg);
			}
		}
	}

	/**
	 * Reads product code, version and description from the current selection; rows whose column 8
	 * status is "original" are left alone.
	 */
	protected void enableRemovedModuleInImportFileTable(final ConfiguredModulesTable configModuleTable, final String equipId) {
	  final Tree modulesTree = configModuleTable.getModulesTable();
	  final String importStatus = PNOZHWDisplayUtils.getSelectedValueAt(8, modulesTree);
    if(importStatus == null || !(importStatus.equals("original"))) {
      final String productCode = PNOZHWDisplayUtils.getSelectedValueAt(1, modulesTree);
      final String description = PNOZHWDisplayUtils.getSelectedValueAt(4, modulesTree);
      final String version = PNOZHWDisplayUtils.getSelectedValueAt(2, modulesTree);
      PNOZHWDisplayUtils.enableRemovedModule(modulesTree, equipId, productCode, description, version);
    }
  }

	/**
	 * Returns whether removal may go ahead. Features that depend on the slot block it entirely;
	 * blocks using its addresses are shown in a dialog that decides; with neither, the user only
	 * confirms a general warning.
	 */
	protected boolean canRemoveModule(ModulePosition baseModulePosition, byte slotByte) {
		final String[] mbPortImports = this._hwConfigDlgController.getFeaturesAffectedByRemove(baseModulePosition, slotByte);
		boolean canRemove;
		// A non-empty list means features would be lost, so the dialog is shown and the removal is
		// refused.
		if (mbPortImports.length > 0) {
			final boolean immutable = ProjectSettings.getInstance().isProjectImmutable();
			SimpleProgressDialog.killDialog();
			String remTitle = this._resMgr.getResourceString("CANNOT_REMOVE_MSG");
			String remDesc = this._resMgr.getResourceString("REMOVAL_OF_FEATURES_MSG");
			this._hwConfigDlgController.displayVersionChangeDialog(mbPortImports, slotByte, immutable, remTitle, remDesc);
			canRemove = false;
		} else {
			// The slot argument -1 is passed here instead of slotByte, so address conflicts are
			// checked for the whole position.
			List<BlockXYPage> addressRemoveErrorList = this._hwConfigDlgController.getBlocksAffectedByRemove(baseModulePosition,
			  (byte) -1, false);

			if (addressRemoveErrorList != null && addressRemoveErrorList.size() != 0) {

				final RemoveHardwareInfoDialog rhid = new RemoveHardwareInfoDialog(this.getWizardForHardwarePage().getContainer().getShell(),
				  addressRemoveErrorList);
				
				canRemove = rhid.canRemove();
				
				// A refused removal clears the selection so the remove button does not keep
				// pointing at the module.
				if (!canRemove) {
				  this._bottomProjectHWComposite.getConfigModuleTable().clearSelection();
				}
			} else {
				canRemove = (AppController.getInstance().openWarningDialog(this._resMgr
				  .getResourceString("HWRemovalWarning"), 128) == SWT.YES);
			}
		}
		return canRemove;
	}

	/**
	 * Adds the module to the project through the controller and then applies import-specific
	 * settings: child peripherals, the fieldbus IO count, Ethernet connection values and cable
	 * length.
	 */
	private void finish(
	  final int indexToAddAt, 
	  final int versionNumber,
	  final HardwareModuleData modToAdd, 
	  final IConfiguredHardwareTreeNode importNode,
	  final String equipIDString,
	  final String locDescriptionString
	  ) {
		boolean success = false;

		// For interface modules, every child equipment ID is checked first so that nothing is
		// added if any one of them would be rejected.
		if (modToAdd.isInterfaceModule() && importNode.hasChildren()) {

			final List<IConfiguredHardwareTreeNode> children = importNode.getChildren();
			String prodCode = null;
			String version = null;
			String equipId = null;
			String location = null;

			final int numChildren = children.size();
			for (int i = 0; i < numChildren; i++) {
				final String[] childHwRowData = children.get(i).getHWRowData();
				equipId = childHwRowData[3];	

				final ValidationError vError = this._hwConfigDlgController.validateEquipmentIDText(equipId, false);
				if (vError != null) {
					AppController.getInstance().openErrorDialog(vError.getErrorMsg());
					return;
				}
			}

			// The parent is added first, then each child is added as a peripheral at the same slot
			// index in import order.
			this._hwConfigDlgController.addHardwareModule(modToAdd, versionNumber, (byte) indexToAddAt, equipIDString, locDescriptionString, false, -1);
			for (int i = 0; i < numChildren; i++) {
				final IConfiguredHardwareTreeNode child = children.get(i);
				final String[] childHwRowData = child.getHWRowData();

				equipId = childHwRowData[3];
				location = childHwRowData[4];
				this._hwConfigDlgController.addPeripheralModule((byte) indexToAddAt, equipId, location);
			}
		} else {
			// If the user declines the reduced fieldbus IO count, the module is not added.
			if (modToAdd.isVirtualIOModuleInterface() && !performVirtualIOModuleAddition(importNode)) {
				return;
			}

			if (modToAdd.isMiniBaseModuleWithIntegratedLink()) {
			  // The first child's equipment ID becomes the ID of the integrated link.
			  this._hwConfigDlgController.addIntegratedLinkBaseModule(versionNumber, (byte) indexToAddAt, equipIDString, locDescriptionString, importNode.getChildren().get(0).getEquipmentID());
			} else {
				success = this._hwConfigDlgController.addHardwareModule(modToAdd, versionNumber, (byte) indexToAddAt, equipIDString, locDescriptionString, -1);
			}
			
  		// In case of an ethernet hardware module, set its properties
  		// from the imported file to the newly created module.
  		if (success) {
  			HardwareModuleInfo hardwareModuleInfo = _hwInterface.getHardwareModuleFromEquipmentId(equipIDString);
  			if (hardwareModuleInfo instanceof EthernetHardwareModule) {
  				final String[] importNodeStrArr = importNode.getHWRowData();
  				boolean shouldInvokeTask = false;
  				// The Ethernet settings are applied only when the row has at least 11 columns:
  				// column 10 holds the TCP port and column 7 the IP address.
  				if (importNodeStrArr.length >= 11) {
  					final MasterConnection currentMasterConnection = ((PitModeReader) hardwareModuleInfo).getModbusMasterConnection();
  					// The copy starts from the current master connection, so a value not given in
  					// the import keeps its current setting.
  					final MasterConnection newMasterConnection = new MasterConnection(currentMasterConnection);
  					final String tcpPortStr = importNodeStrArr[10];
  					final Integer tcpPort = Integer.valueOf(tcpPortStr);
  					// A port of 0 or less leaves the current port, and an empty address leaves the
  					// current address; the update task runs only if at least one changed.
  					if (tcpPort.intValue() > 0) {
  						shouldInvokeTask = true;
  						newMasterConnection.setTcpPort(tcpPort);
  					}
  					final String ipAddr = importNodeStrArr[7];
  					if (!ipAddr.isEmpty()) {
  						shouldInvokeTask = true;
  						newMasterConnection.setIpAddress(ipAddr);
  					}
  					if (shouldInvokeTask) {
  						final EquipmentConfig equipmentConfig = new EquipmentConfig(hardwareModuleInfo.getEquipmentId(),
  							hardwareModuleInfo.getLocationDescription(), newMasterConnection);
  						final EquipmentUpdateTask equipmentUpdateTask = new EquipmentUpdateTask((PitModeReader) hardwareModuleInfo, equipmentConfig);
  						_hwInterface.executeCommand(equipmentUpdateTask);
  					}
  				}
  			}
  		}

  	// Cable length is set only for mini or mB0 link modules, bases with an integrated link, or MXP
  	// link modules above version 1. Bases with an integrated link use base position 0 instead of
  	// the left-hand slot.
  	String cabelLength = importNode.getAdditionalModuleInfo();
		if(cabelLength != null && !cabelLength.isEmpty()) {
		  ModulePosition pos = new ModulePosition((byte)indexToAddAt, ModuleCategory.LEFT_HAND_SIDE);
		  if (modToAdd.isMiniBaseModuleWithIntegratedLink()) {
		    pos = ModulePosition.BASE_MODULE_0;
      }
		  if(modToAdd.isMiniLinkModule() || modToAdd.isMB0LinkModule() || modToAdd.isMiniBaseModuleWithIntegratedLink()) {
		    AssignmentListImportController.setCableLengthOnImport(pos, Integer.parseInt(cabelLength));
		  } else if (modToAdd.isMXPLinkModule() && versionNumber > 1) {
                      AssignmentListImportController.setCableLengthOnImport(pos, Integer.parseInt(cabelLength));
		  }
		}
		}

		// After an addition the available-module selection is reset to the row still selected in
		// the top table.
		if(MPNOZUtil.WhiteBoxTesting.isInJUnit() == false) {
		  moduleNameChanged();
		}
	}

	/**
	 * Returns false only when the row asks for 128 fieldbus IOs, extended virtual IOs are
	 * unsupported, and the user cancels the offer to use 24 instead; other counts pass without
	 * change.
	 */
	private boolean performVirtualIOModuleAddition(IConfiguredHardwareTreeNode importNode) {
		int availableFieldbusIOs = Integer.parseInt(importNode.getHWRowData()[5].trim());
		if (availableFieldbusIOs == 128) {
			if (!PilzStateManager.getSoleInstance().getState("IS_EXTENDED_VIRTUAL_IOS_SUPPORTED").getState()) {
				final MessageFormat msgFormat = new MessageFormat(
					this._resMgr.getResourceString("VIRTUAL_FB_EXTENDED_UNSUPPORTED_IMPORT_WARNING_MSG_1"));

				final String message1 = msgFormat.format(new Object[] {importNode.getHWRowData()[1] });
				final MessageFormat msgFormat2 = new MessageFormat(
					this._resMgr.getResourceString("VIRTUAL_FB_EXTENDED_UNSUPPORTED_IMPORT_WARNING_MSG_2"));
				final String message2 = msgFormat2.format(new Object[] { String.valueOf(24) });

				final String title = this._resMgr.getResourceString("VIRTUAL_FB_EXTENDED_UNSUPPORTED_IMPORT_WARNING_TITLE");
				final String msg = message1 + "\n" + message2;
				final boolean isOK = MessageDialog.openConfirm(getShell(), title, msg);

				if (isOK) {
					// continue with the smaller number of fieldbus IOs
					this._hwInterface.setNumberOfFieldbusIOs(24);
				} else {
					return false;
				}
			} else {
				// With extended virtual IOs supported, the imported count is applied as it is.
				this._hwInterface.setNumberOfFieldbusIOs(availableFieldbusIOs);
			}
		}
		return true;
	}

	/**
	 * Asks the controller to change the base module's version; on success any pending project
	 * message is shown and then cleared, and the import rows are re-checked against the new base.
	 */
	public void updateBaseModule(final int versionNumber, final String equipIDString,
			final String locDescriptionString) {
		if (this._hwConfigDlgController.updateBaseModuleVersion(versionNumber, equipIDString, locDescriptionString)) {
			final String msg = this._currentProject.getMessage();
			if ((msg != null) && (msg.trim().length() != 0)) {
				AppController.getInstance().openErrorDialog(msg);
				final String[] hwMessage = this._currentProject.getMessages();
				// clear out the messages array
				hwMessage[0] = ""; //$NON-NLS-1$
				this._currentProject.setMessages(hwMessage, 0, 1);
			}
			this.disableAnyInvalidModuleRows();
			if (!getRestrictedProjectBtn().getSelection()) { 
				// The equipment ID column, index 3, gets the maximum text length, which may differ
				// with the base module version.
				final CellEditor theEditor = this._bottomProjectHWComposite.getConfigModuleTable().getViewer().getCellEditors()[3];
				final Text theText = (Text) theEditor.getControl();
				theText.setTextLimit(PNOZGUIUtil.getMaxHardwareEquipmentIDSize());
			}
		}
	}

	/**
	 * Returns whether the configured base module may be replaced by versionNumber. Same version:
	 * an info dialog and false. Higher version: the upgrade check, plus user confirmation outside
	 * restricted mode. Lower version: the downgrade check, a size limit and confirmation.
	 */
	public boolean canUpdateBaseModule(final int versionNumber, final byte slotByte, final String equipIDString) {
		boolean canUpdate = false;

		int currentVersion = HardwareConfigurationDlgController.getConfiguredBaseModuleVersion();
		if (currentVersion == versionNumber) {
			AppController.getInstance().openInfoDialog(this._resMgr.getResourceString("HW_CONFIG_SAME_BASE_EXISTS_1")
					+ "\n" + this._resMgr.getResourceString("HW_CONFIG_SAME_BASE_EXISTS_2"));
			canUpdate = false;
		} else if (currentVersion < versionNumber) {
			// Upgrading
			if (getRestrictedProjectBtn().getSelection()) {
				// The boolean arguments differ between restricted and normal mode; only normal
				// mode asks the user afterwards.
				canUpdate = this._hwConfigDlgController.canUpgradeBaseModule(
						new ModulePosition(slotByte, ModuleCategory.BASE_MODULE), versionNumber, true, true);		
			}	else {
				canUpdate = this._hwConfigDlgController.canUpgradeBaseModule(
						new ModulePosition(slotByte, ModuleCategory.BASE_MODULE), versionNumber, false, true);
				
				if (canUpdate) {
					canUpdate = userConfirmsBaseModuleChange();
				}
			}
		} else {
			// versionNumber < currentVersion Downgrading
			ValidationError vError = null;

			canUpdate = this._hwConfigDlgController.canDowngradeBaseModule(
					new ModulePosition(slotByte, ModuleCategory.BASE_MODULE), versionNumber, equipIDString, vError, true, true);

			if (canUpdate) {
				// test to see if over Max Size
				final int majorVersionCategory = ProjectSizeCalculator.getVersionCategory(versionNumber);
				final int currentSize = this._hwConfigDlgController.getTotalProjectSize();
				final int allowedSize = ProjectManager.getMaxProgramSizeForVersion(majorVersionCategory);
				if (currentSize > allowedSize) {
					SimpleProgressDialog.killDialog();
					final String msg1 = MessageFormat.format(this._resMgr.getResourceString("CANNOT_DOWNGRADE_PROJECT_EXCEEDED_BYTE_LIMIT_1"), Integer.toString(allowedSize));
					final String msg2 = MessageFormat.format(this._resMgr.getResourceString("CANNOT_DOWNGRADE_PROJECT_EXCEEDED_BYTE_LIMIT_2"), Integer.toString(currentSize));
					vError = new ValidationError(msg1 + "\n" + msg2);
					canUpdate = false;
				}			
			}

			// The error dialog here shows the size-limit error built above; the downgrade call
			// receives the local's null value and cannot assign it.
			if (vError != null) {	
				SimpleProgressDialog.killDialog();
				AppController.getInstance().openErrorDialog(vError.getErrorMsg());
			}
			
			if (getRestrictedProjectBtn().getSelection()) {
				canUpdate = canUpdate;
			} else {
				SimpleProgressDialog.killDialog();
				canUpdate = canUpdate && userConfirmsBaseModuleChange();
			}

			// If the page properties are unsupported by the target version, the user must accept
			// changing them or the downgrade is refused.
			if (canUpdate && this._hwConfigDlgController.isUnsupportedPageProps())	{
				SimpleProgressDialog.killDialog();
				canUpdate = this._hwConfigDlgController.pagePropertiesChangeAccepted(versionNumber);
			}
		}
		return canUpdate;
	}
	
	/**
	 * Reads the selected top-table row; nothing happens when no row is selected.
	 */
	public void moduleNameChanged() {
		// Selects the module of the selected row in the top table
		// as the available hardware module

		final String[] hwRowData = PNOZHWDisplayUtils.getSelectedRowData(this._topImportHWComposite.getConfigModuleTable().getModulesTable());
		if (hwRowData == null) {
			return;
		}

		final String prodCode = hwRowData[1];
		this._hwConfigDlgController.getAvailableHardwareModel().setSelectedAvailableModule(prodCode);
	}
	
	// Dialog to accept Base Module Version Change.
	public boolean userConfirmsBaseModuleChange() {
		int result = AppController.getInstance().openWarningDialog(this._resMgr.getResourceString("HW_CONFIG_DIFFERENT_BASE_EXISTS_1")
			+ "\n" + this._resMgr.getResourceString("HW_CONFIG_DIFFERENT_BASE_EXISTS_2"), 128);
		
		return result == SWT.YES;
	}

	/**
	 * Called with the new module count after the project hardware changes; it keeps the next-page
	 * flag, clear-all button and page-complete state in line with the count.
	 */
	@Override
	public void hardwareModelUpdated(int numModules) {
		if (this._initialising) {
			return;
		}
		// Do not process hardware if the restricted project button is selected.
		if(getRestrictedProjectBtn() != null && !getRestrictedProjectBtn().isDisposed()) {
			if (getRestrictedProjectBtn().getSelection() == true) {
			  this._canFlipToNextPage = false;
				return;
			}			
			this._canFlipToNextPage = (numModules > 0) ? true : false;
			// Clearing all is offered only with more than one module, for example with 2 modules
			// but not with 1.
			this._clearAllButton.setEnabled(numModules > 1);

			if (numModules <= 0) {
				_removeButton.setEnabled(false);
				_upButton.setEnabled(false);
				_downButton.setEnabled(false);
			}
			// Clear the selection in the GUI Table.
			_bottomProjectHWComposite.getConfigModuleTable().clearSelection();

			setModulesChanged(true);

			setPageComplete(numModules > 0);
		}
	}

	@Override
	public boolean isBaseModuleInProject() {
		return this._baseModuleInProject;
	}

	/**
	 * Static, so the changed flag is shared by every HardwarePage instance rather than kept per
	 * page.
	 */
	private static boolean _modulesChanged = false;

	public boolean isModuleListChanged() {
		return _modulesChanged;
	}

	/**
	 * Outside unit tests the bottom table's expanded rows are refreshed each time the flag is set.
	 */
	public void setModulesChanged(boolean changed) {
		HardwarePage._modulesChanged = changed;
		if(MPNOZUtil.WhiteBoxTesting.isInJUnit() == false) {
		  this.getBottomProjectHWComposite().getConfigModuleTable().getTableUtils().refreshExpandedElements();	
		}
	}

	/**
	 * Reports whether the add button is currently enabled.
	 */
	public boolean canBeAdded() {
		return this._addButton.isEnabled();
	}	  

	public Button getRestrictedProjectBtn() {
		return this._topImportHWComposite.getRestrictedProjectBtn();
	}

	@Override
	public void addCellEditorsToBottomTable() {
		this._bottomProjectHWComposite.getConfigModuleTable().addCellEditors();
	}

	public void enableRemoveAllButton() {
		this._clearAllButton.setEnabled(true);
	}

	@Override
	public HardwareComposite getBottomProjectHWComposite() {
		return _bottomProjectHWComposite;
	}

	/**
	 * Rebuilds the header message: an info text for immutable imports; otherwise an error and
	 * greyed-out non-base rows while the project is empty, or no message; the import rows are then
	 * re-checked.
	 */
	@Override
	public void refreshHeaderMessage() {	
		final AssignmentListImportWizard wiz = ((AssignmentListImportWizard) this.getWizardForHardwarePage());
		if (wiz.isImmutable()) {
		  setMessage(_resMgr.getResourceString("ELCAD_IMPORT_HW_PAGE_MESSAGE"), IMessageProvider.INFORMATION);
		} else {
		final ConfiguredModulesTable configModuleTable = this._bottomProjectHWComposite.getConfigModuleTable();
		final HardwareConfigList initalInput = configModuleTable.getInitialInput();

		if (initalInput.getNumConfiguredModules() == 0) {
			setMessage(this._resMgr.getResourceString("ASSIGN_IMPORT_WIZARD_HW_STEP_PRJ_MUST_HAVE_BASE"), IMessageProvider.ERROR);
			PNOZHWDisplayUtils.disableNonBaseModuleRows(this._topImportHWComposite.getConfigModuleTable().getViewer());
		} else {
			setMessage(null);
		}
		this.disableAnyInvalidModuleRows();
	}
	}

	/**
	 * Selects the row whose equipment ID (column 3) matches targetEquipId, searching each
	 * top-level item's children before the item itself; the table's selection handling and focus
	 * run even when nothing matches.
	 */
	final void selectTableItemBasedOnEquipId(final ConfiguredModulesTable configModuleTable,
			final String targetEquipId) {
		IConfiguredHardwareTreeNode selectionNode = null;
		TreeViewer treeViewer = configModuleTable.getViewer();
		List<IConfiguredHardwareTreeNode> childList;
		
		int numItems = configModuleTable.getModulesTable().getItemCount();

		found: for (int i = 0; i < numItems; ++i) {
			
			IConfiguredHardwareTreeNode nextNode = (IConfiguredHardwareTreeNode) configModuleTable.getModulesTable().getItem(i).getData();
			if (nextNode.hasChildren()) {
				int numChildren;
				childList = nextNode.getChildren();
				numChildren = childList.size();
				for (int j = 0; j < numChildren; ++j) {
					IConfiguredHardwareTreeNode childNode = childList.get(j);
					String [] rowData = childNode.getHWRowData();
					if (rowData[3].equals(targetEquipId)) {
						selectionNode = childNode;
						// The label ends both loops as soon as a child matches.
						break found;
					}
				}
			}
			if (nextNode.getHWRowData()[3].equals(targetEquipId)) {
				selectionNode = nextNode;
				break;
			}
		}

		if (selectionNode != null) {
			ISelection newSelection = new StructuredSelection(selectionNode);
			treeViewer.setSelection(newSelection);
		}
		configModuleTable.tableSelectionChanged();
		configModuleTable.getModulesTable().setFocus();
	}

	/**
	 * Does nothing while the remove button is disabled, so calls from outside the button cannot
	 * remove anything the button would not allow.
	 */
	public void performRemoveModule() {
		if (!this._removeButton.isEnabled()) {
			return;
		}
		getProjectHWConfigDlgController().maintainGUIState();
		removeHardwareModule();
		setModulesChanged(true);
	}
	
	/**
	 * In restricted mode the whole import goes to the immutable controller; otherwise every
	 * selected top-table item is added one by one.
	 */
	public void performAddModule() {
		if (getRestrictedProjectBtn().getSelection()) {
			final boolean proceedWithHardwareChange = processImmutableHWConfigImport();
			// An accepted immutable import completes the page and locks the add and
			// restricted-project buttons so it cannot be repeated.
			if (proceedWithHardwareChange) {
			  this._canFlipToNextPage = true;
				this.setPageComplete(true);
		    this._addButton.setEnabled(false);
				this.setMessage("");  //$NON-NLS-1$
				setModulesChanged(true);
				this.disableAnyInvalidModuleRows();
				getRestrictedProjectBtn().setEnabled(false);
			} else {
				final AssignmentListImportWizard wiz = ((AssignmentListImportWizard) this
					.getWizardForHardwarePage());
				final boolean wizCancel = wiz.getImmutableController().isWizardToBeCancelled();
				// When the immutable controller asks for it, the wizard is cancelled and its shell
				// is closed.
				if (wizCancel) {
          this.getWizardForHardwarePage().performCancel();
					this.getWizardForHardwarePage().getContainer().getShell().close();
				}
			}
		} else {
			// copy selected items to array 
			TreeItem[] items = _topImportHWComposite.getConfigModuleTable().getModulesTable().getSelection();
			
			// find all left-hand side products and add them first
			ArrayList<HardwareModuleData> emptyLocModList = _hwConfigDlgController.getAvailableHardwareModel().getAvailableHardwareList();
			List<String> emptyLocHwNames = new ArrayList<String>();
			// Names of available modules placed on the left-hand side; selected rows with those
			// product codes are added first.
			for(HardwareModuleData mod : emptyLocModList){
				if(mod.getModulePositionWrapper().getPositionCategory() == ModuleCategory.LEFT_HAND_SIDE ){
					emptyLocHwNames.add(mod.getHardwareName());
				}
			}
			// Example: selection [A, B, C] where A and C are left-hand side products gives [C, A,
			// B]: left-hand items in reverse order, then the rest in their original order.
			if(emptyLocHwNames.size()>0){
				// first a divide the hosted and non-hosted items into different list;
				TreeItem[] hostedItems = new TreeItem[items.length];
				TreeItem[] nonHostedItems = new TreeItem[items.length]; 
				int hostIndex = 0;
				int nonHostIndex = 0;
				for (TreeItem item : items) {					
					ConfiguredHardwareTreeNode node = (ConfiguredHardwareTreeNode) item.getData();
					if(emptyLocHwNames.contains(node.getHWRowData()[1])){
						hostedItems[hostIndex] = item;
						hostIndex++;
					}else{
						nonHostedItems[nonHostIndex] = item;
						nonHostIndex++;
					}
				}
				
				// Reverse the order of hosted items to check if they are able to be added.
				TreeItem[] reversedItems = new TreeItem[items.length];
				int curInd = 0;
				// The arrays are sized to the whole selection, so null slots at the end are
				// skipped.
				for(int index = (hostedItems.length - 1); index >= 0; index--){
					if(hostedItems[index] != null){
						reversedItems[curInd] = hostedItems[index];
						curInd++;
					}				
				}
				
				// add non-hosted items to the reversed created array
				for(TreeItem item: nonHostedItems){
					if(item != null){
						reversedItems[curInd] = item;
						curInd++;
					}
				}				
				
				// re-set the items so in a order to be added properly.
				items = reversedItems;		
			}
			
			boolean addOK;
			// Each item is tried even if an earlier one failed; items that were added and have
			// children are expanded.
			for (TreeItem item : items) {
				 addOK = addHardwareModule(item);
				 if(item.getItems().length > 0 && addOK )
					item.setExpanded(true);
			}
			
			// Clear-all becomes available once the project table has more than one row.
			if(_bottomProjectHWComposite.getConfigModuleTable().getModulesTable().getItemCount() > 1) {
				this._clearAllButton.setEnabled(true);
			}
		}
	}

	final void performConfigurePitMode() {
		System.out.println("Configure button pressed");
	}

	/**
	 * Returns the wizard this page belongs to, as a Wizard, for the casts and cancel calls above.
	 */
	@Override
	public Wizard getWizardForHardwarePage() {
		return (Wizard) getWizard();
	}
}
