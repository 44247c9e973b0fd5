package com.dravera.ie.mpnoz.gui.dialogs.application.hardware;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.blocks.BlocksRemovedInfo;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.SimpleProgressDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.ConfigureHWPerspectiveComposite;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.IHardwareModelObservable;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.IHardwareModelObserver;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.selection.IHardwareSelectionMediator;
import com.dravera.ie.mpnoz.gui.dialogs.application.version.LoosingUserTextDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.version.UnsupportedFeaturesDialog;
import com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport.AssignmentListImportWizard;
import com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport.HardwarePage;
import com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport.ImmutableProjectImportController;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.SigmaCommunicationsModuleRemoveDialog;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.DeleteMMModuleDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.UserSelectionDescriptor;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.hardware.module.DeviceProgramModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleBase;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule2;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleTypeUtil;
import com.dravera.ie.mpnoz.hardware.module.ModuleType;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleRegistry;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleFactory;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.MotionMonitoringCapable;
import com.dravera.ie.mpnoz.hardware.module.PitModeReader;
import com.dravera.ie.mpnoz.hardware.module.InterfaceModule;
import com.dravera.ie.mpnoz.hardware.module.PitModeTouchModule;
import com.dravera.ie.mpnoz.hardware.module.SafetyNetModule;
import com.dravera.ie.mpnoz.hardware.module.VirtualFieldbusModule;
import com.dravera.ie.mpnoz.hardware.module.AbstractMotionMonitoringModule;
import com.dravera.ie.mpnoz.hardware.module.BaseSpeedMonitorModule;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.project.immutable.ProjectSettings;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.util.SingleByteEncoding;
import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.fileformat2.ProjectSizeCalculator;
import com.dravera.ie.mpnoz.fileformat2.ModuleFamily;
import com.dravera.ie.mpnoz.ef12mm.MbxModuleVersion;
import com.dravera.ie.mpnoz.middleware.DeviceProgramDeployer;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.ProjectLanguageManager;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.language2.PtfImporter;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.model.ModelListener;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller between the project's hardware configuration and one display, either the import
 * HardwarePage or the ConfigureHWPerspectiveComposite. It holds the available and configured
 * hardware models and notifies registered observers of changes. Most changes call maintainGUIState
 * first and reloadDataModels last.
 */
public class HardwareConfigurationDlgController implements IHardwareConfigChangeListener, IHardwareModelObservable {

	private static final Logger	logger							= LoggerFactory.getLogger(HardwareConfigurationDlgController.class);

	private ProjectInterface		_currentProject;
	private HardwareConfiguration	_hwInterface;
	private Middleware				_lnkMiddle;
	private IPilzResourceManager	_resMgr;

	private HardwarePage						_hwPage;
	private ConfigureHWPerspectiveComposite		_perspective;

	private ExpandableModule					_configuredBaseModule;

	public static final int					MAX_LOCATION_DESC_LENGTH	= 32;
	public static final int					MAX_IP_LENGTH				= 32;

	// Model of the hardware modules available for the configured base module
	private AvailableHardwareModel				_availableHwModulesModel;

	HWConfigModel								_configuredHardwareModel;

	private boolean								_unsupportedPageProps;

	private List<IHardwareModelObserver>		_observersList;

	// For Drag and Drop
	private boolean								_moduleDragSuceeded;

	// Interface module changes that affect the available HW model
	private boolean								_wasInterfaceModuleAdded	= false;
	private boolean								_wasInterfaceModuleDeleted	= false;

	// Communication module changes that affect the available HW model
	private boolean								_wasCommsModuleAdded		= false;
	private boolean								_wasCommsModuleDeleted		= false;
	private boolean								_baseModuleUpgrade			= false;

	/** Middleware device program deployment interface */
	private DeviceProgramDeployer	_deviceProgramDeploymentInterface;

	/**
	 * Model listener registered on the project middleware
	 */
	private ModelListener										_projectModelListener								= null;

	/**
	 * These flags are static, so they are shared by all instances. updateObservers clears all of
	 * them except _isMigrationFromPerspective.
	 */
	private static boolean										_isImportedFromWizard								= false;
	private static boolean										_isMigrationFromPerspective							= false;
	private static boolean										_undoPressed										= false;
	private static boolean										_redoPressed										= false;

	// ~--- constructors -------------------------------------------------------

	/**
	 * Constructor
	 *
	 * @param loadConfiguredModel Load configured model
	 */
	public HardwareConfigurationDlgController(boolean loadConfiguredModel) {
		// init must run first, because setupHW and the listener registration below use the
		// middleware and project it sets.
		init();

		if (loadConfiguredModel) {
			// On this path the available model stays null and no base module is read.
			_configuredHardwareModel = new HWConfigModel();
			_configuredHardwareModel.load();
		} else {
			// Without a controller, no imported languages are added.
			setupHW(null);
		}
	}

	/**
	 * Unregisters the project model listener.
	 */
	public void dispose() {
		// Only the display constructor registers a listener. The field is cleared here, so a
		// second call does nothing.
		if (_projectModelListener != null) {
			_lnkMiddle.getProject().removeModelListener(_projectModelListener);
			_projectModelListener = null;
		}
	}

	/**
	 * Constructor
	 *
	 * @param display Display
	 */
	public HardwareConfigurationDlgController(Object display, ImmutableProjectImportController controller) {
		init();

		// Any other display leaves both fields null, and getDisplayObject and getDisplayShell then
		// return null.
		if (display instanceof HardwarePage) {
			_hwPage = (HardwarePage) display;
		} else if (display instanceof ConfigureHWPerspectiveComposite) {
			_perspective = (ConfigureHWPerspectiveComposite) display;
		}

		setupHW(controller);
		// Must follow setupHW, which creates the configured model.
		_configuredHardwareModel.getCurrentHWModel().addChangeListener(this);

		// Listen to changes of the project model
		_projectModelListener = new HardwareConfigurationDlgController$1(this);
		_lnkMiddle.getProject().addModelListener(_projectModelListener);
	}
	
	

	// ~--- methods ------------------------------------------------------------

	private void setupHW(ImmutableProjectImportController controller) {
		// Order matters. The base module is read before the available model loads from it, the
		// hardware table is stored before anything changes, and imported languages are added
		// before the configured model loads.
		_availableHwModulesModel = new AvailableHardwareModel();
		setConfiguredBaseModule();

		if (baseModuleExists()) {
			_availableHwModulesModel.load(_configuredBaseModule);
		} else {
			_availableHwModulesModel.load(null);
		}

		// restoreHardwareData returns to this stored table.
		_currentProject.storeCurrentHardwareTable();
		
		if (controller != null) {
			addImportedLanguages(controller);
		}

		_configuredHardwareModel = new HWConfigModel();
		_configuredHardwareModel.load();
	}

	/**
	 * Check if the module is in the available hw module list
	 *
	 * @param hwModuleName    Hardware Module name to search for (PN-String)
	 * @param pageUnderImport Page, that is currently imported by Wizard (can be
	 *                        null, for i.e. for Perspective)
	 * @return True if module available
	 */
	public boolean isModuleInTheAvailableHwList(String hwModuleName, IConfiguredHardwareTreeNode pageUnderImport) {
		Iterator<HardwareModule2>	hwModuleIter	= ModuleRegistry.getInstance().getListOfModules().iterator();
		HardwareModule2				module			= null;

		// A peripheral module name is looked up under the interface module's name. The registry
		// match itself is case-sensitive.
		if (hwModuleName.equalsIgnoreCase(_resMgr.getResourceString("PERIPHERAL_MODULE"))) {
			hwModuleName = _resMgr.getResourceString("INTERFACE_MODULE");
		}

		while (hwModuleIter.hasNext()) {
			module = hwModuleIter.next();

			if (module.getPhysicalHardwareName().equals(hwModuleName)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Check if the hardware module and version are supported by the hardware
	 * interface
	 *
	 * @param hwModuleName    Hardware Module name to search for (PN-String)
	 * @param hwModuleVersion Hardware Module version
	 * @return True if module supported
	 */
	public boolean isModuleValidForCurrentBaseModule(String hwModuleName, String hwModuleVersion) {
		return (getHWInterface().isHardwareAndModuleVersionSupported(hwModuleName, hwModuleVersion));
	}

	/**
	 * Add imported languages to project
	 */
	private void addImportedLanguages(ImmutableProjectImportController controller) {
		// Mark the project immutable in the project settings first if the import is immutable
		if(controller.isProjectImmutable()){
			// This only ever sets the flag to true, never back to false.
			ProjectSettings.getInstance().setIsProjectImmutable(controller.isProjectImmutable());
		}
		final ProjectLanguageManager	prjLangIF			= _currentProject.getLanguageInterface();

		// Add all imported languages to this project
		prjLangIF.addProjectLanguagesFromImportAssignmentList(controller.getLanguagesToImport());

		final DiagnosticsManager		diagnosticsMgr		= DiagnosticsManager.getInstance();
		// Read before the imported active language is set, so this holds the previous active
		// language.
		final String					activeTag			= diagnosticsMgr.getActiveProjectLanguageTag();
		final String					activeTagToImport	= controller.getActiveLanguageToImport();

		//if active tag is not null
		if (activeTagToImport != null) {
			Locale Managerlocale = new Locale(activeTagToImport);

			// The active language selected during import is assigned to this project
			prjLangIF.setActiveProjectLanguage(LanguageUtilities.getInstance().formatLocaleForDisplay(Managerlocale));

			// If no HW config available for this project AND the active tag is not in list of
			// languages to import, then delete the active language reference
			if (!getHWInterface().isHWSetUp() && !controller.getLanguagesToImport().contains(activeTag)) {
				// Delete the language from active project
				Locale locale = new Locale(activeTag);
				// The previous active language is deleted only when no hardware is set up and it
				// is not among the imported languages.
				prjLangIF.deleteProjectLanguage(LanguageUtilities.getInstance().formatLocaleForDisplay(locale));
			}
		}
	}

	/**
	 * Gets the hardware interface
	 *
	 * @return hardware interface
	 */
	public HardwareConfiguration getHWInterface() {
		if (_hwInterface == null) {
			_hwInterface = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();
		}

		return _hwInterface;
	}

	/**
	 * Gets the deployment interface
	 *
	 * @return deployment interface
	 */
	public DeviceProgramDeployer getDeviceDeploymentInterface() {
		if (_deviceProgramDeploymentInterface == null) {
			final Middleware middleware = MiddlewareHolder.getMiddleware();

			_deviceProgramDeploymentInterface = middleware.getDeviceProgramDeploymentInterface(middleware.getProject());
		}

		return _deviceProgramDeploymentInterface;
	}

	/**
	 * Returns the current display
	 *
	 * @return display Display
	 */
	public Object getDisplayObject() {
		if (_hwPage != null) {
			return _hwPage;
		} else if (_perspective != null) {
			return _perspective;
		}

		return null;
	}

	/**
	 * Returns the shell as the parent for all hardware dialogs
	 *
	 * @return shell Display shell
	 */
	protected Shell getDisplayShell() {
		Shell shell = null;

		if (_hwPage != null) {
			shell = _hwPage.getWizardForHardwarePage().getContainer().getShell();
		} else if (_perspective != null) {
			shell = _perspective.getShell();
		}

		return shell;
	}

	/**
	 * Calling init again also replaces the observer list, which drops all registered observers.
	 */
	public void init() {
		_lnkMiddle = MiddlewareHolder.getMiddleware();
		_currentProject = _lnkMiddle.getProject();
		_hwInterface = _currentProject.getHardwareInterface();
		_resMgr = MPNOZResourceManager.instance();
		_observersList = new ArrayList<>();
	}

	public AvailableHardwareModel getAvailableHardwareModel() {
		return _availableHwModulesModel;
	}

	public boolean baseModuleExists() {
		return getHWInterface().isHWSetUp();
	}

	public ExpandableModule getConfiguredBaseModule() {
		return _configuredBaseModule;
	}

	/**
	 * Must be re-read after any base module change; reloadDataModels does this first.
	 */
	public void setConfiguredBaseModule() {
		_configuredBaseModule = getHWInterface().getBaseModuleForThisTableVersion();
	}

	/**
	 *
	 * @param enteredText
	 * @param isSECEntry
	 * @return the validation error. This error will be null if the equipment ID
	 *         is valid.
	 */
	public ValidationError validateEquipmentIDText(String enteredText, boolean isSECEntry) {
		return _configuredHardwareModel.getHardwareEquipIDListManager().validateEquipmentIDTextEntered(enteredText, isSECEntry);
	}

	public byte getBaseModuleIndex() {
		return getHWInterface().getBaseModuleIndex();
	}

	public String getBaseModuleSymbolicName() {
		return getHWInterface().getBaseModuleName();
	}

	public boolean isUnsupportedPageProps() {
		return _unsupportedPageProps;
	}

	/**
	 * Saves the expanded tree state and the scroll position of the displayed
	 * module tables
	 */
	public void maintainGUIState() {
		// Called before each change so that the tree state and scroll position can be restored
		// after the reload.
		if (_hwPage != null && _hwPage.getBottomProjectHWComposite() != null) {
			_hwPage.getBottomProjectHWComposite().getConfigModuleTable().getTableUtils().saveExpandedTreeState();
		}

		if (_perspective != null) {
			_perspective.getConfiguredModulesComp().getConfiguredModulesTable().getTableUtils().saveExpandedTreeState();
			_perspective.getAvailableModulesComp().saveScrollPosition();
		}
	}

	/**
	 * Returns the configured virtual fieldbus module in the fieldbus/comms
	 * category
	 *
	 * @return the virtual fieldbus node, null if there is none
	 */
	public IConfiguredHardwareTreeNode getIntegratedIOsViaSerialInterfaceDevice() {
		List<IConfiguredHardwareTreeNode> nodeList	= _configuredHardwareModel.getCurrentHWModel().getConfiguredModules();
		final int						len			= nodeList.size();

		// Iterate through the configured hw list to get the first virtual
		// fieldbus module in the fieldbus/comms category
		for (int i = 0; i < len; ++i) {
			IConfiguredHardwareTreeNode node = nodeList.get(i);

			// Only the fieldbus/comms category is searched, and the first match is returned.
			if (node.getModuleData().getModulePositionWrapper().getPositionCategory() == ModuleCategory.FIELDBUS_COMMS) {
				if (node.getModuleData().getModule() instanceof VirtualFieldbusModule) {
					return node;
				}
			}
		}

		return null;
	}

	public List<IConfiguredHardwareTreeNode> getClientServerConnectionDevice() {
		List<IConfiguredHardwareTreeNode>	nodeList			= _configuredHardwareModel.getCurrentHWModel().getConfiguredModules();
		final int							len					= nodeList.size();
		List<IConfiguredHardwareTreeNode>	connectedDevices	= new ArrayList<>();

		for (int i = 0; i < len; ++i) {
			IConfiguredHardwareTreeNode node = nodeList.get(i);

			if (node.getModuleData().getModulePositionWrapper().getPositionCategory() == ModuleCategory.PITMODE_CONNECTED_DEVICE_MODULE) {
				connectedDevices.add(node);
			}
		}

		return connectedDevices;
	}

	/**
	 * @return true if a diagnostic modules exist
	 */
	protected boolean diagnosticModuleExists() {
		return getHWInterface().getNumDiagnosticModules() > 0;
	}

	/**
	 * Identifies what the "position" of the selected table should be
	 *
	 * @param hwModule HardwareModuleInfo
	 * @return position
	 */
	public int getIndexToAddAt(HardwareModuleInfo hwModule) {

		// a new base module is added at the base module index
		if (hwModule.getModulePositionCategory() == ModuleCategory.BASE_MODULE) {
			return getHWInterface().getBaseModuleIndex();
		} else if (hwModule.getModulePositionCategory() == ModuleCategory.FIELDBUS_COMMS) {
			// With a mini communications module present, fieldbus/comms modules always go to index
			// 0.
			if (getHWInterface().containsMiniCommunicationModule()) {
				return 0;
			}

			return getHWInterface().getNextPositionForModule(ModuleCategory.FIELDBUS_COMMS).getPosition();

		} else if (hwModule.getModulePositionCategory() == ModuleCategory.PITMODE_CONNECTED_DEVICE_MODULE) {
			return getHWInterface().getNextPositionForModule(ModuleCategory.PITMODE_CONNECTED_DEVICE_MODULE).getPosition();
		} else if (hwModule.getModulePositionCategory() == ModuleCategory.LEFT_HAND_SIDE) {
			return getHWInterface().getNextPositionForModule(ModuleCategory.LEFT_HAND_SIDE).getPosition();
		} else {
			// Any category not handled above is placed on the right hand side.
			return getHWInterface().getNextPositionForModule(ModuleCategory.RIGHT_HAND_SIDE).getPosition();
		}
	}

	/**
	 * In the current table version what are the available hw module versions
	 *
	 * @param hwModuleName Name of the module
	 * @return List - List of Alternatives
	 */
	protected List<String> getModuleListWithVersions(String hwModuleName) {
		List<String> availableVersionsForHW = new ArrayList<>();

		availableVersionsForHW = _availableHwModulesModel.getVersionsForModuleType(hwModuleName);

		return availableVersionsForHW;
	}

	/**
	 * In the current table version what are the available hw module alternatives
	 *
	 * @return List - List of Alternatives
	 */
	protected List<List<String>> getModuleListWithAlternatives() {
		List<List<String>>	availableAlternativesForConfiguredHWList	= new ArrayList<>();
		String[]			hwRow										= null;
		String				hwModuleName								= null;
		String				hwModuleVersion								= null;

		// Find the alternatives for each configured hw module
		HardwareConfigList currentHwConfigList	= _configuredHardwareModel.getCurrentHWModel();
		int numConfiguredModules				= currentHwConfigList.getNumConfiguredModules();

		for (int i = 0; i < numConfiguredModules; i++) {

			// hw Row information
			hwRow = currentHwConfigList.getModuleRowData(i);
			// Row data column 1 holds the module name and column 2 its version.
			hwModuleName = hwRow[1];
			hwModuleVersion = hwRow[2];

			availableAlternativesForConfiguredHWList.add(_availableHwModulesModel.getAvailableAlternatives(hwModuleName, hwModuleVersion));
		}

		return availableAlternativesForConfiguredHWList;
	}

	/**
	 * Can a module be swapped with a different module.
	 *
	 * @param hwModule HardwareModuleData
	 * @return true if module version can be modified
	 */
	protected boolean canModifyModuleNameType(HardwareModuleData hwModule) {
		boolean canModifyModuleVersion = false;

		if (hwModule != null) {
			HardwareModuleInfo module = hwModule.getModule();

			// Needs _configuredBaseModule to be set. A null module gives false.
			if (!module.getListOfAlternativeModuleTypes(_configuredBaseModule).isEmpty() || !module.getListOfModulesToUpgradeDowngradeTo(_configuredBaseModule.getVersion()).isEmpty()) {
				canModifyModuleVersion = true;
			}
		}

		return canModifyModuleVersion;
	}

	/**
	 * Update the hardware module type
	 *
	 * @param hwModuleData
	 *            the hardware module to update
	 * @param moduleType
	 *            Type of the new module
	 */
	protected void updateModulebyModuleType(HardwareModule2 hwModuleData, ModuleType moduleType) {
		maintainGUIState();

		getHWInterface().updateHardwareModule(hwModuleData, moduleType);
		reloadDataModels();
	}

	/**
	 * Swaps a module to an alternative module type. The old version is looked up under type and
	 * the new one under alternativeModuleName. Only speed monitors take a new version string from
	 * the hardware interface; all other modules keep their old string. The progress dialog is
	 * killed on every path.
	 */
	protected void updateModuleVersionByModuleName(HardwareModuleInfo module, String alternativeModuleName, String version, boolean versionFromOneToAnother, String type) {
		String	oldVersionString	= module.getVersionString();
		int		oldVersion			= _availableHwModulesModel.getHardwareVersion(oldVersionString, type);
		String	newVersionString;

		if (module instanceof BaseSpeedMonitorModule) {
			newVersionString = getHWInterface().getCurrentSpeedMonitorVersionForUpgradeDowngrade(alternativeModuleName);
		} else {
			newVersionString = oldVersionString;
		}

		boolean	canUpgradeModule	= false;
		int		newVersion			= _availableHwModulesModel.getHardwareVersion(newVersionString, alternativeModuleName);

		// No Upgrade / Downgrade
		if ((newVersion == oldVersion) || (newVersion == 0)) {
			// A new version of 0 means it was not found and is treated as no change.
			SimpleProgressDialog.killDialog();
			return;
		}

		if (oldVersion < newVersion) {
			canUpgradeModule = canUpgradeExpansionModule(module.getModulePositionWrapper(), newVersion, oldVersion);
		} else if (oldVersion > newVersion) {
			canUpgradeModule = canDowngradeExpansionModule(module.getModulePositionWrapper(), newVersion, oldVersion);
		}

		if (canUpgradeModule) {
			boolean wasModuleUpgraded = getHWInterface().updateHardwareModule(module.getModulePositionWrapper(), newVersion);

			// A refusal from the hardware interface shows an error. Models are reloaded either
			// way, and device program pages close only on success.
			if (!wasModuleUpgraded) {
				MessageFormat	messageFormat	= new MessageFormat(_resMgr.getResourceString("SPEEDMONITOR_UPGRADE_CANNOT_AS_DEVICE_UNSUPPORTED"));
				String[]		msgArgs			= new String[] { type, alternativeModuleName };
				AppController.getInstance().openErrorDialog(messageFormat.format(msgArgs));
			} else {
				closePagesForDeviceProgramAtPosition(module.getModulePositionWrapper());
			}

			reloadDataModels();
		}

		SimpleProgressDialog.killDialog();
	}

	/**
	 * Update the equipment ID for a spec hardware module
	 * <p>
	 * Can apply to a module or child
	 *
	 * @param nodeName
	 * @param selectedNode
	 */
	public void updateEquipmentIDForHW(String nodeName, IConfiguredHardwareTreeNode selectedNode) {
		if (selectedNode == null) {
			return;
		}

		maintainGUIState();

		// Peripheral children, safe ethernet connections and mini integrated link modules are
		// updated through their parent, so these nodes must have one.
		if (((selectedNode.getParent() != null) && (selectedNode.getModuleData().isPeripheralModule())) || selectedNode.getModuleData().isSafeEthernetConnection() || selectedNode.getModuleData().isMiniIntegratedLinkModule()) {
			byte nPosItem = selectedNode.getPosition();

			getHWInterface().setEquipmentIdForChildModule(selectedNode.getParent().getModuleData().getModulePositionWrapper(), nPosItem, nodeName);
		} else {

			/*
			 * If it is MB0 with Fieldbus or only MINI with Fieldbus, then its
			 * equipment ID should also be updated.
			 */
			boolean					updateFbEqId		= selectedNode.getModuleData().isFieldBusModule() && getHWInterface().isMiniOr_mB0WithCommsAndFieldbus();

			HardwareModuleInfo		moduleInfo			= selectedNode.getModuleData().getModule();
			// A module under a fieldbus/comms parent gets the ID set at the parent's position; any
			// other module gets it at its own position.
			final ModulePosition	fieldbusPosition	= moduleInfo instanceof HardwareModuleBase && ((HardwareModuleBase) moduleInfo).getParentPositionWrapper().getPositionCategory() == ModuleCategory.FIELDBUS_COMMS
					? ((HardwareModuleBase) moduleInfo).getParentPositionWrapper() : selectedNode.getModuleData().getModulePositionWrapper();

			getHWInterface().setEquipmentIDForHWModule(fieldbusPosition, nodeName, updateFbEqId);
		}

		// Only the configured model is reloaded; the available model is left as it was.
		_configuredHardwareModel.load();
	}

	/**
	 * Update the current program ID if it is the one to be changed.
	 *
	 * @param position the position of the module that is to have its equipment
	 *                 ID changed
	 * @param newID    the new equipment ID
	 */
	private void updateCurrentProgramIdIfNecessary(ModulePosition position, String newID) {
		final WorkspaceManager wsMgr = MPNOZFrame.getWorkspaceManager();

		// Must be called while the module still sits at position, because its equipment ID is read
		// from there.
		if (wsMgr != null && _lnkMiddle.getProject().getCurrentProgram()
				.getAssociatedHWModuleEquipmentID()
				.equals(getHWInterface().getHardwareEquipmentIDByPos(position))) {
			((PageDataModel) wsMgr.getModelManager()).setCurrentProgramID(newID);
		}
	}

	/**
	 * Update the location description for a specific hardware module
	 *
	 * @param description   Description
	 * @param selectedNode  Selected Node - either a module or child
	 * @param isFieldbusLD  Is the location description being set for a fieldbus
	 *                      module?
	 */
	public void updateLocationDescription(String description, IConfiguredHardwareTreeNode selectedNode, boolean isFieldbusLD) {
		if (selectedNode == null) {
			return;
		}

		maintainGUIState();

		/*
		 * Find out if it is a fieldbus of a mini, then the location descrip of
		 * Fieldbus must also be changed
		 */
		boolean isFieldbusModOnMini = selectedNode.getModuleData().isFieldBusModule() && getHWInterface().isMiniOr_mB0WithCommsAndFieldbus();

		// Peripheral modules and safe ethernet connections are set as children of the parent.
		// Other child nodes set the description at the parent's position.
		if (selectedNode.getParent() != null) {
			if (selectedNode.getModuleData().isPeripheralModule() || selectedNode.getModuleData().isSafeEthernetConnection()) {
				getHWInterface().setLocationDescriptionForChildModule(selectedNode.getParent().getModuleData().getModulePositionWrapper(), selectedNode.getPosition(), description, isFieldbusLD);
			} else {
				getHWInterface().setLocationDescriptionForModuleAtPos(selectedNode.getParent().getModuleData().getModulePositionWrapper(), description, isFieldbusModOnMini, isFieldbusLD);
			}
		} else {
			getHWInterface().setLocationDescriptionForModuleAtPos(selectedNode.getModuleData().getModulePositionWrapper(), description, isFieldbusModOnMini, isFieldbusLD);
		}

		_configuredHardwareModel.load();
	}

	/**
	 * Update the equipment ID of a module
	 *
	 * @param moduleAtPos Module to update
	 * @param equipmentID New equipment ID
	 */
	public void updateEquipmentIDForHW(ModulePosition moduleAtPos, String equipmentID) {
		maintainGUIState();
		// Unlike the tree-node overload, no model reload follows.
		getHWInterface().setEquipmentIDForHWModule(moduleAtPos, equipmentID, false);
	}

	/**
	 * Update the location description of a module
	 *
	 * @param moduleAtPos Module to update
	 * @param locDesc     New location description
	 */
	public void updateLocationDescription(ModulePosition moduleAtPos, String locDesc) {
		maintainGUIState();
		getHWInterface().setLocationDescriptionForModuleAtPos(moduleAtPos, locDesc, false, true);
	}

	public HardwareConfigList getInitialHardwareList() {
		return _configuredHardwareModel.getCurrentHWModel();
	}

	/**
	 * Checks stop at the first refusal. The motion monitoring threshold is checked first, then
	 * features the new version lacks, then the speed monitor confirmation. Dialogs may open at
	 * each step.
	 */
	public boolean canUpgradeExpansionModule(ModulePosition module, int newVersion, int oldVersion) {
		// Check if upgrade is prohibited due to maximum number of expansion modules
		// for a certain module type
		HardwareModule2 moduleToUpdate = getHWInterface().getHardwareModuleFromPosition(module);
		if (moduleToUpdate instanceof AbstractMotionMonitoringModule) {
			FeatureVersions oldVersionManager = moduleToUpdate.getVersionInformationManager();
			FeatureVersions newVersionManager = oldVersionManager.getVersionManagerForVersion(newVersion);

			// With a single motion monitoring module the threshold may be crossed; only two or
			// more block it.
			int numMbxMotionModules = getHWInterface().getNumMBXRHSMotionMonitoringExpModules();
			// do not allow the upgrade/downgrade if we have more than 1 motion
			// monitoring module and we want to cross over threshold
			if (numMbxMotionModules > 1) {
				if (crossesUpgradeThreshold(oldVersionManager, newVersionManager)) {
					String unformattedMessageStr = _resMgr.getResourceString("GRP_UPGRADE-DOWNGRADE_MOTION_MONITORING_MODULE_UPGRADE_NOT_ALLOWED_WARNING");
					MessageFormat mf = new MessageFormat(unformattedMessageStr);
					String oldVersionStr = oldVersionManager.getVersionString();
					String newVersionStr = newVersionManager.getVersionString();
					String[] args = new String[] { oldVersionStr, newVersionStr };
					AppController
							.getInstance()
							.openWarningDialog(
									mf.format(args),
									32);
					logger.debug("There are more than 1 Motion Monitor Expansion Modules and we are trying to cross threshold => upgrade/downgrade is disabled");
					return false;
				}
			}
		}

		// Check if upgrade is prohibited due to features that this new module
		// version does not support
		if (unsupportedFeaturesExist(module, newVersion, false, false)) {
			return false;
		}

		// Display warning if SpeedMonitor type change and it will modify restart
		// behaviour
		return verifySpeedMonitorModuleUpgrade(moduleToUpdate, oldVersion, newVersion);
	}

	/**
	 * Asks for confirmation when a speed monitor changes family, and only a return of 64 from the
	 * warning continues. MS1P_FAMILY to MS2P_FAMILY or MS3P_FAMILY warns about restart behaviour.
	 * A move from another family into MS3P_FAMILY adds the cannot-downgrade text. Non speed
	 * monitors, MS3P_FAMILY to MS3P_FAMILY and every other change return true without a dialog.
	 */
	private boolean verifySpeedMonitorModuleUpgrade(HardwareModule2 moduleToUpdate, int oldVersion, int newVersion) {
		if (!(moduleToUpdate instanceof SpeedMonitorModule)) {
			return true;
		}

		String message = "";
		String messageSuffix = _resMgr.getResourceString("DO_YOU_WANT_TO_CONTINUE");
		// Only versions 6, 9, 10 and 11 have a name in getMs3pSpeedMonitorNameFromVersion.
		String newVersionFamily = getMs3pSpeedMonitorNameFromVersion(newVersion);

		FeatureVersions moduleVersionManager = moduleToUpdate.getVersionInformationManager();
		AbstractVersionManager newModuleVersionManager = (AbstractVersionManager) moduleVersionManager.getVersionManagerForVersion(newVersion);
		AbstractVersionManager oldModuleVersionManager = (AbstractVersionManager) moduleVersionManager.getVersionManagerForVersion(oldVersion);

		ModuleFamily oldModuleFamily = oldModuleVersionManager.getSpeedMonitorType();
		ModuleFamily newModuleFamily = newModuleVersionManager.getSpeedMonitorType();
		if (oldModuleFamily == ModuleFamily.MS1P_FAMILY) {
			if (newModuleFamily == ModuleFamily.MS2P_FAMILY) {
				message = _resMgr.getResourceString("SPEEDMONITOR_UPGRADE_AUTO_RESTART_WARNING_1");
				message += "\n" + _resMgr.getResourceString("SPEEDMONITOR_UPGRADE_AUTO_RESTART_WARNING_2");
				message += "\n\n" + messageSuffix;
				return AppController.getInstance().openWarningDialog(message, 128) == 64;
			} else if (newModuleFamily == ModuleFamily.MS3P_FAMILY) {
				message = _resMgr.getResourceString("SPEEDMONITOR_UPGRADE_AUTO_RESTART_WARNING_1");
				message += "\n" + _resMgr.getResourceString("SPEEDMONITOR_UPGRADE_AUTO_RESTART_WARNING_2");

				MessageFormat msgFormat = new MessageFormat(_resMgr.getResourceString("SPEEDMONITOR_CANNOT_DOWNGRADE_FROM_MS3P"));

				String[] msgArgs = new String[] { newVersionFamily };

				message += "\n\n" + msgFormat.format(msgArgs);
				message += "\n\n" + messageSuffix;
				return AppController.getInstance().openWarningDialog(message, 128) == 64;
			}
		} else {
			if (newModuleFamily == ModuleFamily.MS3P_FAMILY) {
				if (oldModuleFamily != ModuleFamily.MS3P_FAMILY) {
					MessageFormat msgFormat = new MessageFormat(_resMgr.getResourceString("SPEEDMONITOR_CANNOT_DOWNGRADE_FROM_MS3P"));

					String[] msgArgs = new String[] { newVersionFamily };

					message = msgFormat.format(msgArgs);
					message += "\n\n" + messageSuffix;
					return AppController.getInstance().openWarningDialog(message, 128) == 64;
				}
			}
		}
		return true;
	}

	/**
	 * These are the same checks as canUpgradeExpansionModule, but the speed monitor confirmation
	 * comes first. A user may therefore confirm and still be refused by the later checks.
	 */
	public boolean canDowngradeExpansionModule(ModulePosition module, int newVersion, int oldVersion) {
		// Display warning if SpeedMonitor type change and it will modify restart
		// behaviour
		HardwareModule2 moduleToUpdate = getHWInterface().getHardwareModuleFromPosition(module);

		if (moduleToUpdate != null) {
			if (!verifySpeedMonitorModuleDowngrade(moduleToUpdate, oldVersion, newVersion)) {
				return false;
			}
		}

		// Check if downgrade is prohibited due to maximum number of expansion modules
		// for a certain module type
		if (moduleToUpdate instanceof AbstractMotionMonitoringModule) {
			FeatureVersions oldVersionManager = moduleToUpdate.getVersionInformationManager();
			FeatureVersions newVersionManager = oldVersionManager.getVersionManagerForVersion(newVersion);

			int numMbxMotionModules = getHWInterface().getNumMBXRHSMotionMonitoringExpModules();
			// do not allow the upgrade/downgrade if we have more than 1 motion
			// monitoring module and we want to cross over threshold
			if (numMbxMotionModules > 1) {
				if (crossesUpgradeThreshold(oldVersionManager, newVersionManager)) {
					String unformattedMessageStr = _resMgr.getResourceString("GRP_UPGRADE-DOWNGRADE_MOTION_MONITORING_MODULE_DOWNGRADE_NOT_ALLOWED_WARNING");
					MessageFormat mf = new MessageFormat(unformattedMessageStr);
					String oldVersionStr = oldVersionManager.getVersionString();
					String newVersionStr = newVersionManager.getVersionString();
					String[] args = new String[] { oldVersionStr, newVersionStr };
					AppController
							.getInstance()
							.openWarningDialog(
									mf.format(args),
									32);
					logger.debug("There are more than 1 Motion Monitor Expansion Modules and we are trying to cross threshold => upgrade/downgrade is disabled");
					return false;
				}
			}
		}

		// Check if downgrade is prohibited due to features that this new module
		// version does not support
		return (!unsupportedFeaturesExist(module, newVersion, false, false));
	}

	/**
	 *
	 * @param targetVersion current version
	 * @param destVersion   target version
	 * @return true if presented versions are from different families of motion
	 *         monitors.
	 */
	private boolean crossesUpgradeThreshold(FeatureVersions targetVersion, FeatureVersions destVersion) {
		Preconditions.checkNotNull(targetVersion, "Invalid argument, current version cannot be null");
		Preconditions.checkNotNull(destVersion, "Invalid argument, target version cannot be null");

		int from = targetVersion.getVersion();
		int to = destVersion.getVersion();
		// Versions below 3 and versions from 3 up form two groups, and only a move between the
		// groups counts. Example: 2 to 3 or 4 to 1 gives true; 3 to 5 or 1 to 2 gives false.
		int firstVersionOf2pFamily = 3;

		if (from == to) {
			return false;
		}

		if (from < firstVersionOf2pFamily && to >= firstVersionOf2pFamily) {
			logger.debug("Attempt to upgrade Motion Monitor Module from " + targetVersion.getVersionString() + " to " + destVersion.getVersionString() + " => true");
			return true;
		}

		if (from >= firstVersionOf2pFamily && to < firstVersionOf2pFamily) {
			logger.debug("Attempt to upgrade Motion Monitor Module from " + targetVersion.getVersionString() + " to " + destVersion.getVersionString() + " => true");
			return true;
		}

		return false;
	}

	/**
	 * Only a downgrade from version 8 into MS3P_FAMILY asks for confirmation; everything else
	 * returns true.
	 */
	private boolean verifySpeedMonitorModuleDowngrade(HardwareModule2 moduleToUpdate, int oldVersion, int newVersion) {
		if (!(moduleToUpdate instanceof SpeedMonitorModule)) {
			return true;
		}

		String message = "";
		String messageSuffix = _resMgr.getResourceString("DO_YOU_WANT_TO_CONTINUE");

		if (oldVersion == 8) {
			FeatureVersions moduleVersionManager = moduleToUpdate.getVersionInformationManager();
			AbstractVersionManager newModuleVersionManager = (AbstractVersionManager) moduleVersionManager.getVersionManagerForVersion(newVersion);
			ModuleFamily newModuleFamily = newModuleVersionManager.getSpeedMonitorType();
			if (newModuleFamily == ModuleFamily.MS3P_FAMILY) {
				// Changing from version 8 to an MS3P family version needs confirmation
				MessageFormat msgFormat = new MessageFormat(_resMgr.getResourceString("SPEEDMONITOR_CANNOT_DOWNGRADE_FROM_MS3P"));
				String newVersionFamily = getMs3pSpeedMonitorNameFromVersion(newVersion);
				String[] msgArgs = new String[] { newVersionFamily };
				message = msgFormat.format(msgArgs);
				message += "\n\n" + messageSuffix;
				return AppController.getInstance().openWarningDialog(message, 128) == 64;
			}
		}

		return true;
	}

	public boolean canUpgradeBaseModule(ModulePosition module, int baseMouleNewVersion, boolean isImmutableProject, boolean isCrossgrade) {
		if (unsupportedFeaturesExist(module, baseMouleNewVersion, isImmutableProject, isCrossgrade)) {
			return false;
		}

		return true;
	}

	public boolean canDowngradeBaseModule(ModulePosition moveModToPos, int baseMouleNewVersion, String symbolicName, ValidationError validationError, boolean isImmutable, boolean isCrossgrade) {
		// This is reset first because unsupportedFeaturesExist only ever sets it to true.
		// canUpgradeBaseModule does not reset it, so there it may still hold an earlier result.
		_unsupportedPageProps = false;

		if (unsupportedFeaturesExist(moveModToPos, baseMouleNewVersion, isImmutable, isCrossgrade)) {
			return false;
		}

		// The user text check runs only when no features are lost.
		if (!canDowngradeText(baseMouleNewVersion, symbolicName, validationError)) {
			return false;
		}

		return true;
	}

	/**
	 * Checks if it is allowed to upgrade the module at the specified position.
	 * This is allowed if there are no unsupported features if you switch to the
	 * new version and there are no warnings about features that will be
	 * overwritten
	 *
	 * @param position the position of the module that will be upgraded
	 * @param version  the new version of the module at that position
	 * @return true if unsupported features exist or the user cancelled
	 */
	protected boolean unsupportedFeaturesExist(ModulePosition position, int version, boolean isImmutable, boolean isCrossgrade) {
		byte hwModuleID = getHWInterface().getHardwareIDFromPosition(position);

		String[] errors = null;
		String[] warnings = null;

		// Hardware ID 0 is the base module, as in addHardwareModule. Only that path checks
		// families and lost features; every other module asks the version interface for conversion
		// errors and warnings.
		if (hwModuleID == 0) {
			// Hardware versions are mapped to table versions before any comparison.
			int tableVersionToConvertTo = ProjectSizeCalculator.toTableVersion(version);

			if (!canCrossgradeBaseModuleFamilies(tableVersionToConvertTo)) {

				String baseModuleFamilyFrom = _currentProject.getHardwareInterface().getCurrentBaseModuleVersionType().getModuleTypeFullName();
				String baseModuleFamilyTo = TableRegistry.getTableForVersion(tableVersionToConvertTo, false).getBaseModuleVersionType().getModuleTypeFullName();
				String msgStr;

				// Process crossgrade data
				if (isCrossgrade) {
					msgStr = new MessageFormat(_resMgr.getResourceString("GRP_CROSSGRADE-FAILURE_CROSSGRADE_CANNOT_SWAP_BETWEEN_BASE_MODULE_FAMILIES")).format(new Object[] { baseModuleFamilyFrom, baseModuleFamilyTo });

					// Open error - can cross-grade ONLY within base module families
					AppController.getInstance().openErrorDialog(msgStr);
					// Returning true means blocked. A crossgrade between families is refused
					// outright, while a migration lists the allowed paths instead.
					return true;
				}

				// Process migration data
				msgStr = new MessageFormat(_resMgr.getResourceString("GRP_MIGRATION-RESOURCES_CANNOT_MIGRATE")).format(new Object[] { baseModuleFamilyFrom, baseModuleFamilyTo });

				StringBuilder sb = new StringBuilder(200);

				sb.append(msgStr).append(PtfImporter.NEWLINE).append(PtfImporter.NEWLINE);
				sb.append(_resMgr.getResourceString("GRP_MIGRATION-RESOURCES_VALID_MIGRATION_PATHS")).append(PtfImporter.NEWLINE).append(PtfImporter.NEWLINE);
				sb.append(
						new MessageFormat(_resMgr.getResourceString("GRP_MIGRATION-RESOURCES_VALID_PATH")).format(new Object[] { _resMgr.getResourceString("BASE_MODULES_RS232"),
								_resMgr.getResourceString("BASE_MODULES_MBXP") })).append(PtfImporter.NEWLINE);
				sb.append(
						new MessageFormat(_resMgr.getResourceString("GRP_MIGRATION-RESOURCES_VALID_PATH")).format(new Object[] { _resMgr.getResourceString("BASE_MODULES_ETH"),
								_resMgr.getResourceString("BASE_MODULES_MBXP") })).append(PtfImporter.NEWLINE);
				sb.append(
						new MessageFormat(_resMgr.getResourceString("GRP_MIGRATION-RESOURCES_VALID_PATH")).format(new Object[] { _resMgr.getResourceString("BASE_MODULES_MINI"),
								_resMgr.getResourceString("BASE_MODULES_MBXP") })).append(PtfImporter.NEWLINE);
				sb.append(
						new MessageFormat(_resMgr.getResourceString("GRP_MIGRATION-RESOURCES_VALID_PATH")).format(new Object[] { _resMgr.getResourceString("BASE_MODULE_M_B0"),
								_resMgr.getResourceString("GRP_MB1_BASE_MODULE_M_B1") })).append(PtfImporter.NEWLINE);
				sb.append(
						new MessageFormat(_resMgr.getResourceString("GRP_MIGRATION-RESOURCES_VALID_PATH")).format(new Object[] { _resMgr.getResourceString("GRP_MB1_BASE_MODULE_M_B1"),
							_resMgr.getResourceString("GRP_MB1_BASE_MODULE_M_B1_BURNER") }));

				// Open error - can only migrate within base module families
				AppController.getInstance().openErrorDialog(sb.toString());
				return true;
			}

			ArrayList<String>	missingFeaturesNames	= new ArrayList<>();
			Set<FeatureId>		missingFeaturesLst		= _currentProject.getVersionInterface().getNewFeaturesLostOnConversionTo(tableVersionToConvertTo);

			// Gather the errors from the returned data
			for (FeatureId ftureId : missingFeaturesLst) {
				// Lost page properties only set _unsupportedPageProps, and lost fieldbus variants
				// are dropped without a report. Every other lost feature becomes an error by its
				// feature string.
				if (ftureId == FeatureId.PAGE_PROPERTIES_FEATURE) {
					_unsupportedPageProps = true;
				} else if (ftureId == FeatureId.FIELDBUS_VARIANTS_FEATURE) {
					// fieldbus variants are not reported
				} else {
					missingFeaturesNames.add(ftureId.getFeatureStr());
				}
			}

			errors = missingFeaturesNames.toArray(new String[missingFeaturesNames.size()]);

			// The base module path always ends with an empty warnings array, so the
			// Continue/Cancel prompt below is reached only for other modules.
			List<String> warningsAsList = Lists.newArrayList();
			warnings = warningsAsList.toArray(new String[warningsAsList.size()]);
		} else {
			List<BlockXYPage>	usedIOsLst	= null;
			String				warningMsg	= null;

			errors = _currentProject.getVersionInterface().getModuleConversionErrors(position, version);
			warnings = _currentProject.getVersionInterface().getModuleConversionWarnings(position, version);
		}

		// Error restricions for the conversion are used
		// Open error - cannot convert module
		if ((errors != null) && (errors.length > 0)) {
			// The progress dialog is killed before the modal dialog and requested again
			// afterwards, so a caller's later killDialog still finds one.
			SimpleProgressDialog.killDialog();
			displayVersionChangeDialog(errors, hwModuleID, isImmutable, _resMgr.getResourceString("VERSION_INFO_LBL"), _resMgr.getResourceString("VERSION_REPLACE_MSG"));
			SimpleProgressDialog.getIndeterminateInstance(_resMgr.getResourceString("PROGRESS_BAR_TITLE"));

			return true;
		}

		// Warnings for the conversion are used
		// Open options dialog: Continue/Cancel
		if ((warnings != null) && (warnings.length > 0)) {
			String errorMessage;
			MessageFormat mf;

			// The label always names the speed monitor module type, whatever module is being
			// converted.
			String[] msgArgs = new String[] { _resMgr.getResourceString("SPEED_MONITOR_MODULE_TYPE") };

			mf = new MessageFormat(_resMgr.getResourceString("VERSION_INFO_LBL"));
			errorMessage = mf.format(msgArgs) + "\n";

			mf.applyPattern(_resMgr.getResourceString("VERSION_OVERWRITE_MSG"));
			errorMessage += mf.format(msgArgs) + "\n";

			for (String warning : warnings) {
				errorMessage += "\n" + warning;
			}

			errorMessage += "\n\n" + _resMgr.getResourceString("VERSION_OVERWRITE_CONFIRM_MSG");

			int responseDlg = AppController.getInstance().openWarningDialog(errorMessage, 64);
			// Responses 128 and 256 cancel; any other response goes on and brings the progress
			// dialog back.
			if ((responseDlg == 128) || (responseDlg == 256)) {
				return true;
			}

			SimpleProgressDialog.getIndeterminateInstance(_resMgr.getResourceString("PROGRESS_BAR_TITLE"));
		}

		return false;
	}

	/**
	 *
	 * @param tableVersionToConvertTo table version to crossgrade to
	 *
	 * @return true if the project can be converted to that table version
	 */
	private boolean canCrossgradeBaseModuleFamilies(int tableVersionToConvertTo) {
		return _currentProject.getVersionInterface().canConvertToVersion(tableVersionToConvertTo);
	}

	protected boolean canDowngradeText(int baseMouleNewVersion, String symbolicName, ValidationError validationError) {
		// When downgrading, check to see if there are any problems in the user text
		int tableVersionToConvertTo = ProjectSizeCalculator.toTableVersion(baseMouleNewVersion);

		// Only a conversion to table version 0 checks the symbolic name and lost user text; other
		// targets go straight to the progress dialog.
		if (tableVersionToConvertTo == 0) {

			// Only allow symbolic names that do not need unicode support
			if (SingleByteEncoding.needsUnicodeEncoding(symbolicName)) {
				// This refusal, like the cancel below, returns without bringing the progress
				// dialog back.
				String msg = _resMgr.getResourceString("Unicode_Characters_In_New_Symbolic_Name_Cannot_Downgrade");

				AppController.getInstance().openErrorDialog(msg);
				return false;
			}

			SimpleProgressDialog.killDialog();

			final LoosingUserTextDialog dlg = new LoosingUserTextDialog(getDisplayShell());
			if (dlg.willLoseAnyText()) {
				dlg.open();

				// canceled
				if (dlg.getUserRespone() == 1) {
					// A response of 1 means cancelled; the dialog opens only when some text would
					// be lost.
					return false;
				}
			}
		}

		SimpleProgressDialog.getIndeterminateInstance(_resMgr.getResourceString("PROGRESS_BAR_TITLE"));
		return true;
	}

	/**
	 * Converts the project to the base module of another hardware version. A change into or out of
	 * the mB1 family, the burner type or the mBX family goes through changeBaseModuleFamily, which
	 * skips the translation backup below. Everything else is converted in place.
	 */
	public boolean updateBaseModuleVersion(int projectHardwareVersion, String equipmentID, String locationDescription) {
		ProgramTableManager tableToCreate = TableRegistry.getTableForVersion(projectHardwareVersion, false);

		// Switching into or out of the mB1 family, the mB1 burner type or the
		// mBX family replaces the base module
		if (getHWInterface().is_mB1BaseModuleFamily() && !tableToCreate.is_mB1BaseModuleFamily() || (tableToCreate.is_mB1BaseModuleFamily() && !getHWInterface().is_mB1BaseModuleFamily())) {
			// Each family check is an exclusive or of current and target, so it triggers in either
			// direction.
			return changeBaseModuleFamily(projectHardwareVersion, equipmentID, locationDescription, tableToCreate);
		} else if (((getHWInterface().getBaseModuleForThisTableVersion().getModuleType() == BaseModuleType.M_B1_BURNER_BASE_TYPE) && (tableToCreate.getBaseModuleVersionType() != BaseModuleType.M_B1_BURNER_BASE_TYPE))
				|| ((getHWInterface().getBaseModuleForThisTableVersion().getModuleType() != BaseModuleType.M_B1_BURNER_BASE_TYPE) && (tableToCreate.getBaseModuleVersionType() == BaseModuleType.M_B1_BURNER_BASE_TYPE))) {
			return changeBaseModuleFamily(projectHardwareVersion, equipmentID, locationDescription, tableToCreate);
		} else if (getHWInterface().is_mBXBaseModuleFamily() && !tableToCreate.is_mBXBaseModuleFamily() || (tableToCreate.is_mBXBaseModuleFamily() && !getHWInterface().is_mBXBaseModuleFamily())) {
			return changeBaseModuleFamily(projectHardwareVersion, equipmentID, locationDescription, tableToCreate);
		} else if (getHWInterface().containsMiniIntegratedLinkModule() && !tableToCreate.containsMiniIntegratedLinkModule()) {
			// Dropping the integrated link lists the blocks that use the base module's IOs.
			// Cancelling returns before anything changes. With no base module the list stays empty
			// and no dialog opens.
			List<BlockXYPage> blocks = new ArrayList<>();

			HardwareModule2 hwModule = getHWInterface().getBaseModule();
			if (hwModule != null) {
				blocks = hwModule.getUsedIOsToRemoveForHWModule(false);
			}

			final boolean canRemove = displayRemoveHardwareInfoDialog(blocks);

			if (!canRemove) {
				return false;
			}
		}

		maintainGUIState();

		// convertToVersion takes the table version, not the hardware version passed in.
		int tableToConvertVer = ProjectSizeCalculator.toTableVersion(projectHardwareVersion);

		// Back up the language data so that it can be restored if the conversion
		// is aborted

		final LanguageDataManager languageMgr = LanguageDataManager.getInstance();
		// The backup must be taken before convertToVersion so that a cancelled conversion can
		// restore the old translation maps.
		languageMgr.setupBackUpForAllTranslationMaps();

		boolean didUpgrade = _currentProject.getVersionInterface().convertToVersion(equipmentID, locationDescription, tableToConvertVer);

		if (didUpgrade) {
			// Set so that the next updateObservers also notifies the available hardware observer.
			_baseModuleUpgrade = true;
			reloadDataModels();
		} else {

			// if upgrade was cancelled, make sure to restore the Old Translation
			// Maps.
			languageMgr.restoreBackUpOfTranslationMaps();
		}

		return didUpgrade;
	}

	private boolean changeBaseModuleFamily(int projectHardwareVersion, String equipmentID, String locationDescription, ProgramTableManager tableToCreate) {

		final ProjectInterface				project	= MiddlewareHolder.getMiddleware().getProject();

		// A non-empty workspace with no hardware modules blocks the family change, which returns
		// false without touching anything.
		if (!project.isWorkspaceEmpty() && project.isHardwareModuleListEmpty()) {
			return false;
		}

		//get default MINI equipment ID if available to generate automatically
		String MINIEqId = null;
		if(tableToCreate.getBaseModuleVersionType() == BaseModuleType.MM0_2P_BASE_TYPE){
			MINIEqId = getHWInterface().getDefaultAutoGeneratedHWEquipmentId(equipmentID);
		}
		final boolean addedBaseModule = getHWInterface().addBaseModule(projectHardwareVersion, equipmentID, locationDescription, MINIEqId);
		maintainGUIState();
		// Models are reloaded whether or not the add succeeded, and _baseModuleUpgrade then
		// mirrors the result.
		reloadDataModels();

		_baseModuleUpgrade = addedBaseModule;

		return addedBaseModule;
	}

	public UserSelectionDescriptor canUpdateBaseModule(int version, byte position, String equipmentId) {
		UserSelectionDescriptor selDescriptor = new UserSelectionDescriptor();
		ValidationError result = getConfiguredHardwareModel().getHardwareEquipIDListManager().checkReservedNamesForVersionChange(equipmentId, version);

		// A null result means no reserved-name clash. Any error returns without asking the
		// display.
		if (result instanceof ValidationError) {
			selDescriptor.setError(result.getErrorMsg());
			return selDescriptor;
		}

		// With neither display set, the descriptor has neither an error nor a confirmation.
		if (getDisplayObject() instanceof ConfigureHWPerspectiveComposite && ((ConfigureHWPerspectiveComposite) getDisplayObject()).getConfiguredModulesComp().canUpdateBaseModule(version, position, equipmentId)) {
			selDescriptor.setActionConfirmed(true);
		}

		if (getDisplayObject() instanceof HardwarePage && ((HardwarePage) getDisplayObject()).canUpdateBaseModule(version, position, equipmentId)) {
			selDescriptor.setActionConfirmed(true);
		}

		return selDescriptor;
	}

	public boolean isChangeBaseModule() {
		// The perspective keeps its own flag; _baseModuleUpgrade is used only on the wizard page
		// path.
		if (getDisplayObject() instanceof ConfigureHWPerspectiveComposite) {
			return ((ConfigureHWPerspectiveComposite) getDisplayObject()).getConfiguredModulesComp().isChangeBaseModule();
		}

		return _baseModuleUpgrade;

	}

	protected void updateBaseModule(int newBaseModuleVersion, String newBaseModuleEquipmentId, String newBaseModuleLocationDescription) {
		maintainGUIState();

		if (getDisplayObject() instanceof ConfigureHWPerspectiveComposite) {
			((ConfigureHWPerspectiveComposite) getDisplayObject()).getConfiguredModulesComp().updateBaseModule(newBaseModuleVersion, newBaseModuleEquipmentId, newBaseModuleLocationDescription);
		}

		if (getDisplayObject() instanceof HardwarePage) {
			((HardwarePage) getDisplayObject()).updateBaseModule(newBaseModuleVersion, newBaseModuleEquipmentId, newBaseModuleLocationDescription);
		}
	}

	/**
	 * Both versions are looked up under moduleType. Base modules (ExpandableModule) go through
	 * canUpdateBaseModule and the display's confirmation, while expansion modules go through the
	 * upgrade or downgrade checks. The progress dialog is killed on every path.
	 */
	protected void updateModuleVersion(HardwareModuleInfo module, String newVersionString, String moduleType, String locationDescription) {

		maintainGUIState();

		boolean canUpgradeModule = false;
		String versionString = module.getVersionString();
		int oldVersion = _availableHwModulesModel.getHardwareVersion(versionString, moduleType);
		int newVersion = _availableHwModulesModel.getHardwareVersion(newVersionString, moduleType);

		// No Upgrade / Downgrade
		if ((newVersion == oldVersion) || (newVersion == 0)) {
			SimpleProgressDialog.killDialog();
			return;
		}

		if (module instanceof ExpandableModule) {
			String baseModuleEquipmentId = module.getEquipmentId();
			UserSelectionDescriptor selDescriptor = canUpdateBaseModule(newVersion, module.getRelativePosition(), baseModuleEquipmentId);

			if (!selDescriptor.hasError() && selDescriptor.wasActionConfirmed()) {
				updateBaseModule(newVersion, baseModuleEquipmentId, locationDescription);

				// Runs only after a confirmed base module update.
				MPNOZFrame.getWorkspaceManager().processTabsOnPageDelete();
			} else if (selDescriptor.hasError()) {
				AppController.getInstance().openErrorDialog(selDescriptor.getErrorMessage());
			}

			SimpleProgressDialog.killDialog();
			return;
		}

		if (oldVersion < newVersion) {
			canUpgradeModule = canUpgradeExpansionModule(module.getModulePositionWrapper(), newVersion, oldVersion);
		} else if (oldVersion > newVersion) {
			canUpgradeModule = canDowngradeExpansionModule(module.getModulePositionWrapper(), newVersion, oldVersion);
		}

		if (canUpgradeModule) {
			// The result of updateHardwareModule is not checked here, so pages close and models
			// reload in any case.
			getHWInterface().updateHardwareModule(module.getModulePositionWrapper(), newVersion);
			closePagesForDeviceProgramAtPosition(module.getModulePositionWrapper());
			reloadDataModels();
		}

		SimpleProgressDialog.killDialog();
		return;

	}

	private void closePagesForDeviceProgramAtPosition(ModulePosition position){
		final String equipId = getHWInterface().getHardwareEquipmentIDByPos(position);

		final WorkspaceManager wkMgr = MPNOZFrame.getWorkspaceManager();

		// No pages are closed for a null or empty equipment ID.
		if(wkMgr != null && equipId != null && !equipId.isEmpty()){
			wkMgr.closeAllPagesForDeviceProgram(equipId);
		}
	}

	/**
	 * Reloads the data models for the hardware configuration that are shown in
	 * the perspective controlled by this controller
	 *
	 */
	public void reloadDataModels() {
		// The base module is re-read first because both model loads below depend on it. Without a
		// base module the models keep their previous contents.
		setConfiguredBaseModule();

		// The models are only reloaded if a base module exists
		if (baseModuleExists()) {
			// This is null when the controller was built with loadConfiguredModel true.
			if (_availableHwModulesModel != null) {
				_availableHwModulesModel.load(_configuredBaseModule);
			}

			// Rebinding the interface parent needs the freshly loaded list, so it follows this
			// load.
			_configuredHardwareModel.load();

			// After the table is loaded, determine the availability of the interface
			// modules
			performInterfaceModulePositionUpdate();
		}
	}

	/**
	 * If an interface module is configured and a peripheral module parent is
	 * set, sets the configured module with the same equipment ID as the
	 * peripheral module parent.
	 *
	 */
	private void performInterfaceModulePositionUpdate() {
		// The stored peripheral parent is matched again by equipment ID, in row column 3, against
		// the current list so that it refers to a node of the latest load. The first match wins;
		// with no match the stored node stays.
		boolean pnozmultiIXFlag = getHWInterface().containsInterfaceModule();

		if (!pnozmultiIXFlag) {
			return;
		}

		IConfiguredHardwareTreeNode interfaceParent = getConfiguredHardwareModel().getPeripheralModuleParent();

		if (pnozmultiIXFlag && (interfaceParent != null)) {
			// Configured Module Table contains interface module and there is a
			// default as selected parent

			Object pnozModuleType = null;
			String pnozEquipmentID = interfaceParent.getHWRowData()[3];

			/*
			 * Set the default interface parent after moving up or down
			 */

			HardwareConfigList hwList = getConfiguredHardwareModel().getCurrentHWModel();
			int len = hwList.getNumConfiguredModules();
			IConfiguredHardwareTreeNode currentNode;

			for (int i = 0; i < len; i++) {
				currentNode = hwList.getModule(i);

				pnozModuleType = currentNode.getHWRowData()[3];

				if (pnozEquipmentID.equals(pnozModuleType)) {
					getConfiguredHardwareModel().setAvailablePeripheralModulesParent(currentNode);

					break;
				}
			}
		}

	}

	/**
	 * Displays the Unsupported Features Dialog Box. This dialog displays the
	 * unsupported/unassignable features.
	 *
	 * @param unsupportedFeatures the list of unsupported features
	 * @param hwModuleID          the hardware module ID
	 * @param isIMX5ImportDlg     boolean
	 * @param infoText            - Title to display as "information" for the
	 *                            errors
	 * @param infoStrForRemedy    - Text for alternative remedy
	 */
	public void displayVersionChangeDialog(String[] unsupportedFeatures, byte hwModuleID, boolean isIMX5ImportDlg, String infoText, String infoStrForRemedy) {
		UnsupportedFeaturesDialog dialog = new UnsupportedFeaturesDialog(getDisplayShell(), _resMgr.getResourceString("VERSION_CHANGE_DLG_TITLE"), hwModuleID, unsupportedFeatures, isIMX5ImportDlg, infoText, infoStrForRemedy);
	}

	public boolean pagePropertiesChangeAccepted(int baseModuleVersion) {

		int tableVersionToConvertTo = ProjectSizeCalculator.toTableVersion(baseModuleVersion);

		List<List<BlocksRemovedInfo>> missingFeaturesLst = _currentProject.getVersionInterface().getPageFeaturesLostOnConversionTo(tableVersionToConvertTo);

		return new WorkspaceFeaturesDowngradeWizardDlg(getDisplayShell(), missingFeaturesLst).open();
	}

	/**
	 * Adds the currently selected module and creates default parameters.
	 *
	 * @param hwModuleData         data relating to the module
	 * @param newBaseModuleVersion version of the module to add
	 * @param peripheralPosition   position of the module to add
	 * @param equipID              equipment Id of the module to add
	 * @param locDesc              location description of the module to add
	 * @param linkChannel          0 based indicator of link channel
	 * @return true if hardware module successfully added
	 */
	public boolean addHardwareModule(HardwareModuleData hwModuleData, int newBaseModuleVersion, byte peripheralPosition, String equipID, String locDesc, int linkChannel) {
		return addHardwareModule(hwModuleData, newBaseModuleVersion, peripheralPosition, equipID, locDesc, true, linkChannel);
	}

	/**
	 * Adds a module and reloads the models. Hardware ID 0 is the base module. A safe ethernet
	 * connection is added without setting didAdd, so that path returns false.
	 */
	public boolean addHardwareModule(HardwareModuleData hwModuleData, int newBaseModuleVersion, byte peripheralPosition, String equipID, String locDesc, boolean addChildren, int linkChannel) {
		boolean didAdd = false;
		int previousCommsModuleCount = 0;

		maintainGUIState();

		// Sampled before the add, so that _wasCommsModuleAdded below is set only for the first
		// communications module.
		if (getHWInterface().containsMiniCommunicationModule()) {
			previousCommsModuleCount = 1;
		}

		byte hwID = hwModuleData.getHardwareModuleID();

		if (hwID == 0) {
			// Adding base module with the intergrated link
			String IntegratedLinkHWEq = null;
			if(hwModuleData.isMiniBaseModuleWithIntegratedLink()){
				IntegratedLinkHWEq = getHWInterface().getDefaultAutoGeneratedHWEquipmentId(equipID);
			}
			didAdd = getHWInterface().addBaseModule(newBaseModuleVersion, equipID, locDesc, IntegratedLinkHWEq);
			// Set even if addBaseModule fails.
			_baseModuleUpgrade = true;
		} else {

			// If it is not the base module,
			// then update the number of fieldbus IOs for the virtual IO module
			if (hwModuleData.isVirtualIOModuleInterface()) {
				// The fieldbus IO count is set from the module's total outputs before the module
				// itself is added.
				getHWInterface().setNumberOfFieldbusIOs(hwModuleData.getTotalOutputs());
			}

			// Safe ethernet connections are handled first. Group-two types add their peripheral
			// only when addChildren is true; otherwise they are added alone through the generic
			// path.
			if (hwModuleData.isSafeEthernetConnection()) {
				addSafeEthernetConnection(peripheralPosition, equipID, locDesc);
			} else if (addChildren && ModuleTypeUtil.isTypeGroupTwo(hwID)) {
				// Add IX module with peripheral module
				didAdd = getHWInterface().addInterfaceModuleWithPeripheral(hwID, newBaseModuleVersion, peripheralPosition, equipID, locDesc);
				_wasInterfaceModuleAdded = true;
			} else {
				// For the MB0 link module, the link channel defaults to the position
				if (hwModuleData.isMB0LinkModule() && (linkChannel == 0)) {
					// Example: an MB0 link module at position 3 with channel 0 gets channel 3,
					// while a non-zero channel is kept.
					linkChannel = peripheralPosition;
				}

				ModulePosition pos;
				// Fieldbus modules always go to FIELDBUS_COMMS; all others take their category
				// from the hardware ID.
				if (hwModuleData.getModule() instanceof FieldbusModule2) {
					pos = new ModulePosition(peripheralPosition, ModuleCategory.FIELDBUS_COMMS);
				} else {
					// Get the position category from the hardware ID
					final ModuleCategory categoryToAddTo = HardwareModuleFactory.getCategoryForPosition(hwID);

					pos = new ModulePosition(peripheralPosition, categoryToAddTo);
				}

				didAdd = getHWInterface().addHardwareModule(hwID, newBaseModuleVersion, pos, equipID, locDesc, linkChannel, hwModuleData.getModule().getModuleType());
			}

			// Hardware IDs 1 and 2 count as communications modules here, and only when none was
			// present before the add.
			if ((previousCommsModuleCount == 0) && ((hwID == 1) || (hwID == 2))) {
				_wasCommsModuleAdded = true;
			}
		}

		// Force the table to populate itself
		reloadDataModels();

		return didAdd;
	}

	public void addIntegratedLinkBaseModule(int newBaseModuleVersion, byte baseModulePosition, String integratedLinkEq, String integratedLinkLocDes, String selectedModuleEqId) {
		maintainGUIState();

		getHWInterface().addBaseModule(newBaseModuleVersion, integratedLinkEq, integratedLinkLocDes, selectedModuleEqId);
		// Marks the base module as changed so that the next updateObservers notifies the available
		// hardware observer.
		_baseModuleUpgrade = true;

		// Force the table to populate itself
		reloadDataModels();
	}

	public void addPeripheralModule(byte selected_nPosition, String selectedModuleEquipmentID, String selectedModuleLocationDescription) {
		maintainGUIState();

		// The interface module is addressed on the left hand side at the selected position.
		ModulePosition interfacePosition = new ModulePosition(selected_nPosition, ModuleCategory.LEFT_HAND_SIDE);
		getHWInterface().addChildModule(interfacePosition, (byte) 34, 0, selectedModuleEquipmentID, selectedModuleLocationDescription);

		// In case the interface module can no longer hold any more modules,
		// remove it as the parent for peripheral modules.
		if (!getConfiguredHardwareModel().hasInterfaceModuleFreeChildSpace(interfacePosition)) {
			// With the parent cleared, validateModuleAddition refuses further peripheral modules
			// until another parent is set.
			setAvailablePeripheralModulesParent(null);
		}

		// Force the table to populate itself
		reloadDataModels();
	}

	public void addSafeEthernetConnection(byte selected_nPosition, String selectedModuleEquipmentID, String selectedModuleLocationDescription) {
		maintainGUIState();

		// Always attached to BASE_MODULE_0. No reload happens here; addHardwareModule reloads
		// after calling this.
		getHWInterface().addChildModule(ModulePosition.BASE_MODULE_0, (byte) 40, 1, selectedModuleEquipmentID, selectedModuleLocationDescription);
	}

	/**
	 * Remove module from configured list of HW modules
	 *
	 * @param position
	 * @param moduleType
	 */
	public void removeHardwareModule(ModulePosition position, byte moduleType) {

		// Steps run in a fixed order. First the peripheral parent is cleared if it is the module
		// being removed. The current program ID and the equipment ID are read while the module
		// still sits at its position. Then the module is removed, the models reload, and a new
		// peripheral parent is picked from the reloaded list.
		maintainGUIState();

		IConfiguredHardwareTreeNode node = getConfiguredHardwareModel().getPeripheralModuleParent();
		boolean isRemovingIXParent = false;
		boolean isRemovingInterfaceModule = false;
		boolean isRemovingSerialModule = false;
		// Matched on position number only.
		if (node != null && node.getPosition() == position.getPosition()) {
			setAvailablePeripheralModulesParent(null);
			isRemovingIXParent = true;
		}

		switch (getHWInterface().getHardwareIDFromPosition(position)) {
		case -73:
		case -56:
			isRemovingInterfaceModule = true;
			break;

		case 1:
		case 2:
		case 49:
		case 50:
		case 65:
		case 66:
			isRemovingSerialModule = true;
			break;

		default:
			break;
		}

		// Must run before removeHWModule, since the equipment ID is looked up by position. The
		// current program then takes the base module's name.
		updateCurrentProgramIdIfNecessary(position, getHWInterface().getBaseModuleName());

		String equipId = getHWInterface().getHardwareEquipmentIDByPos(position);

		if (MPNOZFrame.getWorkspaceManager() != null) {
			MPNOZFrame.getWorkspaceManager().closeAllPagesForDeviceProgram(equipId);
		}

		getHWInterface().removeHWModule(position, (byte) 0, moduleType);

		// An interface removal counts as deleted only when no other interface module remains; a
		// serial removal always counts.
		if (isRemovingInterfaceModule) {
			// check to see if there is not another interface modules
			if (!getHWInterface().containsInterfaceModule()) {
				_wasInterfaceModuleDeleted = true;
			}
		} else if (isRemovingSerialModule) {
			_wasCommsModuleDeleted = true;
		}

		// Force the table to populate itself
		reloadDataModels();

		// if the removed module was the peripheral parent, choose a
		// different interface module as the parent
		if (isRemovingIXParent) {
			// Runs after the reload so that the new parent is a node of the current list.
			findNextDefaultPeripheralParent();
		}
	}

	public void findNextDefaultPeripheralParent() {
		if (getHWInterface().containsInterfaceModule()) {
			List<IConfiguredHardwareTreeNode>	nodeList		= getConfiguredHardwareModel().getCurrentHWModel().getConfiguredModules();
			IConfiguredHardwareTreeNode			currentNode		= null;
			final int							len				= nodeList.size();

			// The first interface module in list order with fewer than 4 children wins. If none
			// qualifies, the parent is left as it was.
			for (int count = 0; count < len; ++count) {
				currentNode = nodeList.get(count);
				HardwareModuleData moduleInfo = currentNode.getModuleData();

				// an interface module holds at most 4 child modules
				if (moduleInfo.isInterfaceModule()) {
					if (!currentNode.hasChildren() || (currentNode.getChildren().size() != 4)) {
						setAvailablePeripheralModulesParent(currentNode);
						break;
					}
				}
			}
		}
	}

	/**
	 * Removes a child module from the tree table
	 *
	 * @param configuredModules_tbl
	 */
	public void removeChildModule(ConfiguredModulesTable configuredModules_tbl) {
		// Expects at least one selected item whose node has a parent, and only the first selection
		// is used.
		TreeItem[]						selectedTreeItems	= configuredModules_tbl.getModulesTable().getSelection();
		IConfiguredHardwareTreeNode		selectedNode		= (IConfiguredHardwareTreeNode) selectedTreeItems[0].getData();
		byte							parentPosition		= selectedNode.getParent().getPosition();
		byte							childPosition		= selectedNode.getPosition();
		ModulePosition parentEquipID = selectedNode.getParent().getModuleData().getModulePositionWrapper();

		if (canRemoveModule(configuredModules_tbl, parentPosition, childPosition, selectedNode.getModuleData())) {
			removeChildHardwareModule(parentEquipID, childPosition);

			// Observers are notified only when the removal went ahead.
			this.updateObservers();
		}
	}

	public void removeChildModuleFromContainer(ConfiguredModulesTable configuredModules_tbl, IConfiguredHardwareTreeNode modulesContainer, int position) {
		// position indexes the container's children. The removal uses the child's own position
		// wrapper, and canRemoveModule gets parent position 0.
		IConfiguredHardwareTreeNode	childSelectedNode		= modulesContainer.getChildren().get(position);
		ModulePosition				parentEquipID			= childSelectedNode.getModuleData().getModulePositionWrapper();
		byte						moduleType				= childSelectedNode.getModuleData().getHardwareModuleID();
		byte						parentPosition			= (byte) 0;
		byte						childPosition			= childSelectedNode.getPosition();
		boolean						didDeleteModule			= false;

		if (this.canRemoveModule(configuredModules_tbl, parentPosition, childPosition, childSelectedNode.getModuleData())) {
			didDeleteModule = getHWInterface().removeHWModule(parentEquipID, (byte) 0, moduleType);
		}

		if (didDeleteModule) {
			reloadDataModels();
		}

		// Observers are notified even when nothing was removed.
		this.updateObservers();
	}

	/**
	 * Answers the question, can (whether children or modules) selected items be
	 * removed?
	 *
	 * @param configuredModules_tbl
	 * @param parentPosition
	 * @param childPosition
	 * @param moduleData
	 * @return true if the module can be removed
	 */
	public boolean canRemoveModule(ConfiguredModulesTable configuredModules_tbl, byte parentPosition, byte childPosition, HardwareModuleData moduleData) {

		byte						hwModuleID					= moduleData.getHardwareModuleID();
		// The position pairs parentPosition with the module's own category and is used only for
		// the features check.
		ModulePosition				removingModPos				= new ModulePosition(parentPosition, moduleData.getModule().getModulePositionCategory());
		String[]					unsupportedFeatures			= null;
		// This stays -1 unless the communications module remove dialog opens below. The
		// confirmation branch uses that to skip its own prompt.
		int userSelection = -1;

		// If the module is a safety net module, and it is part of a SNP,
		// it cannot be deleted
		if (moduleData.getModule() instanceof SafetyNetModule && _lnkMiddle.getProject().getSafetyNetInterface().isNetworkProject()) {

			// A safety net module cannot be removed while the project is a network project, and
			// this is checked before anything else.
			String message = _resMgr.getResourceString("GRP_SAFETYNET_SAFETY_MODULE_CANNOT_BE_DELETED_IF_PART_OF_NW_PROJECT");

			// Display SNP Info dialog
			AppController.getInstance().openWarningDialog(message, 32);

			// Cannot be deleted, return false
			return false;
		}

		// Get the list of features that will change
		unsupportedFeatures = getFeaturesAffectedByRemove(removingModPos, hwModuleID);

		final String	title				= _resMgr.getResourceString("CANNOT_REMOVE_MSG");
		final String	errorInfo			= _resMgr.getResourceString("REMOVAL_OF_FEATURES_MSG");
		List<BlockXYPage> blocksAffectedLst = null;
		boolean			confirm				= false;
		final boolean	pageUpgradeEnabled	= ProjectSettings.getInstance().isProjectImmutable();
		String			userConfirmMsg		= null;

		// Affected blocks are gathered in one of three ways. A child at a position above 0 that is
		// not a PIT mode module: only that child under its parent. Any module at child position 0
		// or below: the whole module, at the fieldbus/comms parent's position when it hangs under
		// one. A PIT mode reader or touch module at a child position: its own position.
		if (!moduleData.isPitModeReaderModule() && !moduleData.isPitModeTouchModule() && (childPosition > (byte) 0)) {
			blocksAffectedLst = getBlocksAffectedByRemove(((HardwareModuleBase) moduleData.getModule()).getParentPositionWrapper(), childPosition, false);
		} else if ((!moduleData.isPitModeReaderModule() && !moduleData.isPitModeTouchModule()) || (childPosition <= (byte) 0)) {
			boolean allBlocks = (hwModuleID == 48);

			HardwareModuleInfo moduleInfo = moduleData.getModule();
			final ModulePosition FBPosition = moduleInfo instanceof HardwareModuleBase && ((HardwareModuleBase) moduleInfo).getParentPositionWrapper().getPositionCategory() == ModuleCategory.FIELDBUS_COMMS
					? ((HardwareModuleBase) moduleInfo).getParentPositionWrapper() : removingModPos;

			blocksAffectedLst = getBlocksAffectedByRemove(FBPosition, (byte) -1, allBlocks);
		} else {
			// PIT mode reader or touch module at a child position
			blocksAffectedLst = getBlocksAffectedByRemove(moduleData.getModule().getModulePositionWrapper(), (byte) -1, false);
		}

		
		// Removing a communications module from the base module
		if ((parentPosition == (byte) 0) && ((hwModuleID == 66) || (hwModuleID == 65))) {
			// A communications module with ID 65 or 66 directly on the base module gets its own
			// dialog. Selection 1 cancels. Selection 2 removes the module right here and returns
			// false, so callers that remove only on true do not remove it again. Any other
			// selection falls through with userSelection no longer -1.
			SigmaCommunicationsModuleRemoveDialog removeSigmaCommsMoudlueDialog = new SigmaCommunicationsModuleRemoveDialog(getDisplayShell());
			userSelection = removeSigmaCommsMoudlueDialog.open();

			if (userSelection == 1) {
				return false;
			} else if (userSelection == 2) {

				if (blocksAffectedLst != null && blocksAffectedLst.size() > 0) {
				RemoveHardwareInfoDialog rhid = new RemoveHardwareInfoDialog(configuredModules_tbl.getModulesTable().getShell(), blocksAffectedLst);
				boolean ok = rhid.canRemove();

				if (!ok) {
					configuredModules_tbl.clearSelection();
					return false;
				}
				}

				removeHardwareModule(moduleData.getModulePositionWrapper(), (byte) 64);

				this.updateObservers();

				// select the module in the list of configured modules
				String equipmentID = getHWInterface().getHardwareEquipmentIDByPos(moduleData.getModulePositionWrapper());

				// The equipment ID is read after the removal, so the selection moves to whatever
				// module now sits at that position. getConfiguredModule returns null if nothing
				// matches.
				IHardwareSelectionMediator.SingleTon.getInstance().setConfiguredModuleSelection(getConfiguredModule(equipmentID), equipmentID, 2);
				return false;
			}
		}

		// Are there features that would be lost
		if (unsupportedFeatures.length > 0) {

			// Lost features always refuse the removal; the dialog only explains why.
			SimpleProgressDialog.killDialog();
			displayVersionChangeDialog(unsupportedFeatures, hwModuleID, pageUpgradeEnabled, title, errorInfo);

			return false;
		} else {

			// See if there are assigned blocks, if so display dialog to unassign if possible
			// or abort this action
			if (blocksAffectedLst != null && (blocksAffectedLst.size() > 0) && !moduleData.getModule().supportsDeviceProgram()) {
				// Modules that support a device program skip the block dialog and go to the delete
				// confirmation instead.
				RemoveHardwareInfoDialog rhid = new RemoveHardwareInfoDialog(configuredModules_tbl.getModulesTable().getShell(), blocksAffectedLst);
				confirm = rhid.canRemove();

				if (!confirm) {
					configuredModules_tbl.clearSelection();
				}

			} else {
				// Confirm use wishes to remove module
				userConfirmMsg = "";

				// This is reached only after the communications module dialog returned something
				// other than 1 or 2, and that answer already counts as confirmation.
				if (userSelection != -1) {
					return true;
				}
				
				if (moduleData.getModule().supportsDeviceProgram()){
					final String equip = moduleData.getEquipmentId();
					// Expects a program registered under the module's equipment ID whose table
					// manager is a DeviceProgramTable.
					final DeviceProgramTable devTable = (DeviceProgramTable) _lnkMiddle.getProject().getProgram(equip).getTableManager();

					final HardwareModule2 deviceget = devTable.getAssociatedHWModule();
					if(deviceget instanceof DeviceProgramModule){
						DeviceProgramModule deviceModule = (DeviceProgramModule)deviceget;

						// Deleting the module also deletes its device program
						deviceModule.getSmartDeviceReferenceTable();
						userConfirmMsg = _resMgr.getResourceString("GRP_DEFAULT-MESSAGE-DIALOGS_DELETE_MM_MODULE");
					}
				}

				// An empty message means the module has no device program, or its table's
				// associated module is not a DeviceProgramModule. In that case the generic warning
				// is used.
				if(userConfirmMsg.isEmpty()){

					boolean doDelete = false;
					userConfirmMsg = _resMgr.getResourceString("HWRemovalWarning");

					int response = AppController.getInstance().openWarningDialog(userConfirmMsg, 128);
					// Only a return of 64 confirms; every other answer keeps the module.
					if (response == 64) {
						doDelete = true;
					}
					confirm = doDelete;
				}else {
					confirm = new DeleteMMModuleDialog(getDisplayShell(), _resMgr.getResourceString("ABOUT_APPLICATION_NAME"), false).getResult();
				}
			}

			return confirm;
		}

	}

	/**
	 * Removes a child module from the list of configured modules
	 *
	 * @param parentPosition position of parent module
	 * @param childPosition  id of child module
	 */
	public void removeChildHardwareModule(ModulePosition parentPosition, byte childPosition) {
		/*
		 * If we are deleting a peripheral from an interface device, the
		 * interface module counts as deleted.
		 */
		if (getHWInterface().getHardwareModuleFromPosition(parentPosition) instanceof InterfaceModule) {
			getHWInterface().removePeripheralModule(parentPosition, childPosition);
			// Removing any peripheral from an interface module marks the interface module as
			// deleted for the observers.
			_wasInterfaceModuleDeleted = true;
		} else {
			getHWInterface().removeChildModule(parentPosition, childPosition);
		}

		// Force the table to populate itself
		reloadDataModels();
	}

	/**
	 * Shows a confirmation dialog asking the user if all available modules can
	 * be removed.
	 *
	 * @param configuredModules_tbl
	 */
	public void removeExpansionModules(ConfiguredModulesTable configuredModules_tbl) {

		// If the project contains a SNP with at least one network, then the
		// modules cannot be deleted
		if (_lnkMiddle.getProject().getSafetyNetInterface().isNetworkProject()) {

			String message = _resMgr.getResourceString("GRP_SAFETYNET_SAFETY_MODULE_CANNOT_BE_DELETED_IF_PART_OF_NW_PROJECT");

			// Display SNP Info dialog
			AppController.getInstance().openWarningDialog(message, 32);

			// Cannot be deleted, return
			return;
		}

		int defaultAmountOfCommsModules = 0;

		// Check the features affected by removing the comms module

		if (getHWInterface().containsMiniCommunicationModule()) {

			// When a mini communications module is present, features tied to FIELDBUS_COMMS_0 are
			// checked before anything else, and any such feature aborts.
			final byte	fieldbusModuleId	= getHWInterface().getHardwareIDFromPosition(ModulePosition.FIELDBUS_COMMS_0);
			final String[]	commsFeatures		= getFeaturesAffectedByRemove(ModulePosition.FIELDBUS_COMMS_0, fieldbusModuleId);

			if (commsFeatures.length > 0) {

				final boolean	pageUpgradeEnabled	= ProjectSettings.getInstance().isProjectImmutable();

				SimpleProgressDialog.killDialog();
				displayVersionChangeDialog(commsFeatures, fieldbusModuleId, pageUpgradeEnabled, _resMgr.getResourceString("CANNOT_REMOVE_MSG"), _resMgr.getResourceString("REMOVAL_OF_FEATURES_MSG"));
				SimpleProgressDialog.killDialog();

				return;
			}
		}

		List<BlockXYPage> blocksAffectedLst = getBlocksAffectedByRemoveAll();
		boolean modulePassesIOAssignCheck;

		// The block dialog is used only when blocks are affected and the project has no device
		// program. Otherwise a confirmation follows, with the device program wording if any device
		// program has a non-empty workspace.
		if ((blocksAffectedLst.size() != 0) && !MiddlewareHolder.getMiddleware().getProject().containsDeviceProgram()) {
			modulePassesIOAssignCheck = new RemoveHardwareInfoDialog(configuredModules_tbl.getModulesTable().getShell(), blocksAffectedLst).canRemove();

			if (!modulePassesIOAssignCheck) {
				configuredModules_tbl.clearSelection();
			}
		} else {
			String confirmationText = "";

			if (MiddlewareHolder.getMiddleware().getProject().containsDeviceProgram()) {
				final Iterator<ProgramInterface> programIter = new ArrayList<>(MiddlewareHolder.getMiddleware().getProject().getAllDevicePrograms()).iterator();

				// At least one device program with a non-empty workspace
				while (programIter.hasNext()) {

					final ProgramInterface program = programIter.next();
					final boolean pageEmpty = program.isWorkspaceEmpty();

					if(!pageEmpty){
						confirmationText = _resMgr.getResourceString("GRP_DEFAULT-MESSAGE-DIALOGS_DELETE_ALL_MM_MODULE");
						break;
					}
				}
			}

			if (confirmationText.isEmpty()) {
				final String message = _resMgr.getResourceString("ERASURE_CONFIRM_1") + " " + _resMgr.getResourceString("ERASURE_CONFIRM_2");

				// Only 64 confirms.
				modulePassesIOAssignCheck = AppController.getInstance().openWarningDialog(message, 128) == 64;
			} else {
				modulePassesIOAssignCheck = new DeleteMMModuleDialog(getDisplayShell(), _resMgr.getResourceString("ABOUT_APPLICATION_NAME"), true).getResult();
			}
		}

		// Clear module list
		if (modulePassesIOAssignCheck) {

			//remove the interface as well
			if (getHWInterface().containsInterfaceModule()) {
				_wasInterfaceModuleDeleted = true;
			}
			//remove the communication module as well
			if (getHWInterface().containsMiniCommunicationModule()) {
				_wasCommsModuleDeleted = true;
			}

			// The contains checks above must run before this call, while the modules still exist.
			getHWInterface().removeAllHWModules((byte)0);

			// Force the table to populate itself
			reloadDataModels();
		}
	}

	/**
	 * The delete list is built in two passes around the base module entry. The first pass runs
	 * from the end back to the last base module entry, which it leaves out. The second runs from
	 * the start up to and including the first one. Example: [L1, L2, B, R1, R2] gives R2, R1, L1,
	 * L2, B, and B is skipped below.
	 */
	public void removeExpansionModules(List<ModulePosition> modulePosAndIdxs) {
		List<ModulePosition> deleteList = new ArrayList<>();

		int length = modulePosAndIdxs.size();
		for (int i = length - 1; i >= 0; i--) {

			if (modulePosAndIdxs.get(i).getPositionCategory() != ModuleCategory.BASE_MODULE) {
				deleteList.add(modulePosAndIdxs.get(i));

			} else {
				break;
			}
		}

		for (int i = 0; i < length; i++) {
			deleteList.add(modulePosAndIdxs.get(i));

			if (modulePosAndIdxs.get(i).getPositionCategory() == ModuleCategory.BASE_MODULE) {
				break;
			}

		}

		for (ModulePosition modPos : deleteList) {
			if (modPos.getPositionCategory() == ModuleCategory.BASE_MODULE) {
				continue;
			}
			// The hardware ID is read at deletion time, after the earlier removals in this loop
			// have already run.
			byte hwModuleID = getHWInterface().getHardwareIDFromPosition(modPos);

			getHWInterface().removeHWModule(modPos, (byte) 0, hwModuleID);
		}

		// Force the table to populate itself
		reloadDataModels();
	}

	/**
	 * Moves the position of a child module up or down
	 *
	 * @param configuredModules_tbl
	 * @param isMoveUp
	 */
	public void moveChild(ConfiguredModulesTable configuredModules_tbl, boolean isMoveUp) {
		Object pnozModuleType = null;
		String pnozEquipmentID = PNOZHWDisplayUtils.getSelectedValueAt(0, configuredModules_tbl.getModulesTable()).trim();

		TreeItem[] ItemList = configuredModules_tbl.getModulesTable().getSelection();
		TreeItem parentNode = ItemList[0];

		if (parentNode.getParentItem() != null) {
			pnozModuleType = parentNode.getParentItem().getText(0).trim();
		}

		// Column 0 of the selected row holds the child position as text, and column 3 of the
		// parent row holds the parent's equipment ID. A top-level row has no parent item and
		// cannot be moved here.
		byte nPosItem = Byte.parseByte(pnozEquipmentID);
		byte newPosition;

		String parentEquipID = parentNode.getParentItem().getText(3);

		ModulePosition modulePosition = getHWInterface().getHardwareModuleFromEquipmentId(parentEquipID).getModulePositionWrapper();

		if (isMoveUp) {
			newPosition = (byte) (nPosItem - 1);
			this.moveChildModulePositions(modulePosition, nPosItem, newPosition);
		} else {
			newPosition = (byte) (nPosItem + 1);
			this.moveChildModulePositions(modulePosition, nPosItem, newPosition);
		}

		this.updateObservers();
	}

	/**
	 * moves the position of a module up or down
	 *
	 * @param configuredModules_tbl
	 * @param isMoveUp
	 */
	public void moveModule(ConfiguredModulesTable configuredModules_tbl, boolean isMoveUp) {

		// Determine if root or child is selected
		if (PNOZHWDisplayUtils.getTreeSelectedRowIndex(configuredModules_tbl.getModulesTable()).length > 1) {
			// More than one row index means a child row is selected.
			this.moveChild(configuredModules_tbl, isMoveUp);
			return;
		}

		byte toIdx;
		final ModulePosition position = configuredModules_tbl.getSelection().getModuleData().getModulePositionWrapper();
		final byte fromIdx = position.getPosition();

		if (position.getPositionCategory() == ModuleCategory.LEFT_HAND_SIDE) {
			// The direction is mirrored per side: up adds 1 on the left hand side and subtracts 1
			// on the right. Example: a left module at 2 goes to 3, a right module at 2 goes to 1.
			toIdx = isMoveUp ? (byte) (fromIdx + (byte) 1) : (byte) (fromIdx - (byte) 1);
		} else {
			toIdx = isMoveUp ? (byte) (fromIdx - 1) : (byte) (fromIdx + 1);
		}

		moveModuleToPosition(false, position, toIdx);

		this.updateObservers();
	}

	/*
	 * Function to move a child module position
	 */
	public void moveChildModulePositions(ModulePosition parentPosition, byte nPosItem, byte newPosition) {

		maintainGUIState();
		getHWInterface().swapChildModules(parentPosition, nPosItem, newPosition);

		reloadDataModels();
	}

	@Override
	public void hardwareConfigChanged(List<IConfiguredHardwareTreeNode> hwList) {
		int size = hwList.size();

		// Only the wizard page reacts; the perspective is not told about configuration changes
		// here.
		if (_hwPage != null) {
			_hwPage.hardwareModelUpdated(size);
		}
	}

	/**
	 * Method to restore hardware data back to its original state
	 */
	public void restoreHardwareData() {
		// The equipment ID list is cleared before the table is restored, and the models are not
		// reloaded here.
		getConfiguredHardwareModel().getHardwareEquipIDListManager().clearList();
		_currentProject.restoreHardwareTable();
	}

	/**
	 * Restores the undo tables and notifies the project model listeners
	 */
	public void hardwareUpdated() {
		_currentProject.restoreUndoTables(true);
		_currentProject.fireModelChanged();
	}

	/**
	 * Gives list of used IOs that are affected by user module deletion selection.
	 *
	 * @param parentPosition
	 * @param nPosItem
	 * @param forceCreatePageMap
	 * @return the affected blocks
	 */
	public List<BlockXYPage> getBlocksAffectedByRemove(ModulePosition parentPosition, byte nPosItem, boolean forceCreatePageMap) {
		List<BlockXYPage> blocksAffectedLst = new ArrayList<>();

		HardwareModule2 hwModule = getHWInterface().getHardwareModuleFromPosition(parentPosition);

		if (hwModule != null) {
			// A PIT mode reader, or a position of 0 or below, covers the whole module. A null
			// module yields an empty list.
			if ((hwModule instanceof PitModeReader) || (nPosItem <= (byte) 0)) {
				blocksAffectedLst = hwModule.getUsedIOsToRemoveForHWModule(forceCreatePageMap);
			} else {
				if (hwModule instanceof InterfaceModule) {
					int count = hwModule.getNumberOfChildModules();
					// An interface module whose only child sits at position 1 is treated as
					// removed entirely, so all of its used IOs are listed.
					if (nPosItem == (byte) 1 && count == 1) {
						blocksAffectedLst = hwModule.getUsedIOsToRemoveForHWModule(false);
					} else {
						blocksAffectedLst = hwModule.getUsedIOsToRemoveForChildModule(nPosItem);
					}
				} else {
					blocksAffectedLst = hwModule.getUsedIOsToRemoveForChildModule(nPosItem);
				}
			}
		}

		return blocksAffectedLst;
	}

	/**
	 * Gets a list of used IOs affected by removing all hardware modules
	 *
	 * @return List<BlockXYPage>
	 */
	public List<BlockXYPage> getBlocksAffectedByRemoveAll() {

		return getHWInterface().getBlocksAffectedByRemoveAll();
	}

	public List<BlockXYPage> getBlocksAffectedByRemovingModules(List<ModulePosition> modsPositions) {
		List<BlockXYPage> blocksAffectedLst = new ArrayList<>();
		HardwareModule2 hwModule = null;

		for (ModulePosition modPos : modsPositions) {
			hwModule = getHWInterface().getHardwareModuleFromPosition(modPos);

			if (hwModule != null) {
				blocksAffectedLst.addAll(hwModule.getUsedIOsToRemoveForHWModule(false));
			}
		}

		return blocksAffectedLst;
	}

	public HWConfigModel getConfiguredHardwareModel() {
		return _configuredHardwareModel;
	}

	/**
	 * See if the module can be added
	 *
	 * @param e_HWModuleData
	 * @param newBaseModuleVersion
	 * @return ValidationError null if can add
	 */
	public ValidationError validateModuleAddition(HardwareModuleData e_HWModuleData, int newBaseModuleVersion) {

		// Checks run in order and the first failure wins; null means the module may be added.
		if (e_HWModuleData.isFieldBusModule() || e_HWModuleData.isVirtualFieldBus() || e_HWModuleData.isMiniCommunicationModule() || e_HWModuleData.isSafeEthernetConnection()) {

			return validateVirtualIOModulesAddition( e_HWModuleData);
		} else if (e_HWModuleData.isPitModeReaderModule()) {
			return validatePitModeModulesAddition( e_HWModuleData);
		} else if (e_HWModuleData.isPitModeTouchModule()) {
			return validatePitModeModulesAddition( e_HWModuleData);
		} else if (e_HWModuleData.isPeripheralModule()) {
			String message = _resMgr.getResourceString("NO_PERIPHERAL_SPACE_1");
			message += "\n" + _resMgr.getResourceString("NO_PERIPHERAL_SPACE_2");
			// Peripheral modules need a parent with free child space, and
			// getPeripheralModuleParent may pick a new parent first.
			return this.getPeripheralModuleParent() == null ? new ValidationError(message) : null;
		} else {

			// Now we need to find out how many modules are connected to the module:
			int numberOfExpansionModules = getHWInterface().getNumExpansionModules();
			// The RHS count is expansion modules minus LHS modules. Example: 8 expansion modules
			// with 3 on the left give 5 for the RHS check.
			int numberOfLHSModules = getHWInterface().getNumLHSModules();

			// Check the limits for the LHS or the RHS
			if (e_HWModuleData.getModulePositionWrapper().getPositionCategory() == ModuleCategory.LEFT_HAND_SIDE) {

				// The LHS limit comes from the configured base module.
				if (numberOfLHSModules >= this.getConfiguredBaseModule().getMaxNumOfLHSExpansionsAllowed()) {
					String msg = _resMgr.getResourceString("You_may_not_select_more_than_6_hardware_modules");
					return new ValidationError(msg);
				}

				// A second safety net module is refused if the project already holds one.
				if (e_HWModuleData.isSafetyNetModule() && MiddlewareHolder.getMiddleware().getProject().projectContainsSNPModule()) {
					String msg = _resMgr.getResourceString("GRP_SAFETYNET_MAX_SAFETY_MODULES_MSG");
					return new ValidationError(msg);
				}
			} else {
				// Check for the max for all modules on the right hand side
				final ValidationError result = this.validateAgainstMaxAmountOfAllRHSModules(numberOfExpansionModules - numberOfLHSModules);

				if (result != null) {
					return result;
				}

				// Need to make sure can only add max allowable Std BUS Modules
				if (e_HWModuleData.isMBXStandardOutputModule()) {
					final ValidationError valErrorForStdRHSModule = validateForAddingStandardRHSModule(newBaseModuleVersion);
					if (valErrorForStdRHSModule != null) {
						return valErrorForStdRHSModule;
					}
				}

				if (e_HWModuleData.isMBXMotionMonitorModule()) {
					if (e_HWModuleData.isMBXMotionMonitorAxis2Module()) {
						ValidationError valErrorForCurrentCombinations = validateHighCurrentModuleCombination();
						if (valErrorForCurrentCombinations != null) {
							return valErrorForCurrentCombinations;
						}
					}
					final ValidationError valErrorForMotionModule = validateForAddingMBXMotionMonitoringModules(newBaseModuleVersion);
					if (valErrorForMotionModule != null) {
						return valErrorForMotionModule;
					}
				}

				if (e_HWModuleData.isMBXRelayOutputModule()) {
					ValidationError valErrorForCurrentCombinations = validateHighCurrentModuleCombination();
					if (valErrorForCurrentCombinations != null) {
						return valErrorForCurrentCombinations;
					}

					final ValidationError valErrorForRelayModules = validateForAddingMBXRelayOutputModules();
					if (valErrorForRelayModules != null) {
						return valErrorForRelayModules;
					}
				}

				// The fail-safe count applies to every RHS module that is not a standard output
				// module, including motion monitoring and relay modules.
				if (!e_HWModuleData.isMBXStandardOutputModule()) {
					final ValidationError valErrorForFSModule = validateAddingFSRHSModuleAgainstMaxCount();
					if (valErrorForFSModule != null) {
						return valErrorForFSModule;
					}
				}

				// Speed monitor and analog modules also each have their own per-type maximum from
				// the base module.
				int maxNumSpeedMonAllowed = getConfiguredBaseModule().getMaxNumOfSpeedMonitorsAllowed();
				if (e_HWModuleData.isSpeedMonitorModule() && getHWInterface().getNumSpeedMonitorModules() == maxNumSpeedMonAllowed) {
					String moduleTypeMsg = _resMgr.getResourceString("GRP_HARDWARE-MODULE-NAMES_MOTION_MONITOR_MODULE");
					MessageFormat mp = new MessageFormat(_resMgr.getResourceString("GRP_PASTE-ERROR-MESSAGE_MAX_MODULE_TYPE_ALLOWED"));
					String msg = mp.format(new String[] { "" + maxNumSpeedMonAllowed, moduleTypeMsg });
					return new ValidationError(msg);
				}

				int maxNumAnalogAllowed = getConfiguredBaseModule().getMaxNumOfMBXAnalogModulesAllowed();
				if (e_HWModuleData.isMBXAnalogueModule() && getHWInterface().getNumAnalogModules() == maxNumAnalogAllowed) {
					String moduleTypeMsg = _resMgr.getResourceString("GRP_HARDWARE-MODULE-NAMES_MBX_ANALOG_MODULE_PNOZ_EF4AI");
					MessageFormat mp = new MessageFormat(_resMgr.getResourceString("GRP_PASTE-ERROR-MESSAGE_MAX_MODULE_TYPE_ALLOWED"));
					String msg = mp.format(new String[] { "" + maxNumAnalogAllowed, moduleTypeMsg });
					return new ValidationError(msg);
				}
			}
		}
		return null;
	}

	/**
	 * Checks whether the total of modules on the right hand side has reached
	 * the allowed amount of modules.
	 *
	 * @param numberOfRHSModules number of modules on the right hand side
	 * @return the validation error, null if another module may be added
	 */
	private ValidationError validateAgainstMaxAmountOfAllRHSModules(int numberOfRHSModules) {
		String moduleErrorMsg = null;
		String[] params = null;

		final int maximum_expansion_modules = getConfiguredBaseModule().getMaxNumOfRHSExpansionsAllowed();
		if (numberOfRHSModules >= maximum_expansion_modules) {
			moduleErrorMsg = new MessageFormat(_resMgr.getResourceString("GRP_MISC_You_may_not_select_more_than_X_hardware_modules")).format(new Object[] {maximum_expansion_modules}).toString();
			return new ValidationError(moduleErrorMsg);
		}

		return null;
	}

	private ValidationError validateAddingFSRHSModuleAgainstMaxCount() {

		String moduleErrorMsg;

		// The fail-safe limit is what remains of the RHS limit after the standard bus share.
		// Example: an RHS limit of 12 with 4 standard bus modules leaves 8.
		final int maxNumOfFSModules = getConfiguredBaseModule().getMaxNumOfRHSExpansionsAllowed() - getConfiguredBaseModule().getMaxNumberOfSTBusModulesAllowed();
		final int currentNumFSModuleCount = getHWInterface().getNumberOfFailSafeRHSModules();

		// If the current # of FS Modules has reached the max then we cannot
		// add it
		if (currentNumFSModuleCount >= maxNumOfFSModules) {
			moduleErrorMsg = new MessageFormat(_resMgr.getResourceString("GRP_MISC_CAN_NOT_ADD_MORE_THAN_X_FS_MODULES")).format(new Object[] {maxNumOfFSModules}).toString();
			return new ValidationError(moduleErrorMsg);
		}

		return null;
	}

	private ValidationError validateForAddingStandardRHSModule(int newProjectVersion) {

		String moduleErrorMsg;

		final int maxNumOfSTBMods = getConfiguredBaseModule().getMaxNumberOfSTBusModulesAllowed();
		final int currentNumSTBusModuleCount = getHWInterface().getNumSTBusModules();

		// If the current # of Standard Modules has reached the max then we cannot add it
		if (currentNumSTBusModuleCount == maxNumOfSTBMods) {
			moduleErrorMsg = new MessageFormat(_resMgr.getResourceString("GRP_STBUS-MODULE_MAX_MODULES")).format(new Integer[] { maxNumOfSTBMods });
			return new ValidationError(moduleErrorMsg);
		}
		return null;
	}

	private ValidationError validateForAddingMBXMotionMonitoringModules(int newProjectVersion) {

		String moduleErrorMsg;

		final int maxNumOfModules = getConfiguredBaseModule().getMaxNumOfMBXMotionModulesAllowed();
		final int currentNumModuleCount = getHWInterface().getNumMBXRHSMotionMonitoringExpModules();

		// If the current # of MBX Motion Modules has reached the max then we cannot add it
		if (currentNumModuleCount == maxNumOfModules) {
			String moduleTypeMsg = _resMgr.getResourceString("GRP_HARDWARE-MODULE-NAMES_MOTION_MONITOR_MODULE");
			MessageFormat mp = new MessageFormat(_resMgr.getResourceString("GRP_PASTE-ERROR-MESSAGE_MAX_MODULE_TYPE_ALLOWED"));
			moduleErrorMsg = mp.format(new String[] { "" + maxNumOfModules, moduleTypeMsg });
			return new ValidationError(moduleErrorMsg);
		}
		return null;
	}

	private ValidationError validateHighCurrentModuleCombination() {
		// The hardware interface decides; the base module's maximum only goes into the message.
		boolean hasHighCurrentModulesViolation = !getHWInterface().validateHighCurrentModuleCombination();
		if (hasHighCurrentModulesViolation) {

			final int maxNumberOfHighCurrentModulesAllowed = getConfiguredBaseModule().getMaxNumberOfHighCurrentModulesAllowed();
			String moduleErrorMsg = new MessageFormat(_resMgr.getResourceString("GRP_MISC_CAN_NOT_ADD_MORE_THAN_X_EF2MM_RELAYOUTPUT_MODULES")).format(new Integer[] { maxNumberOfHighCurrentModulesAllowed }).toString();

			return new ValidationError(moduleErrorMsg);
		}

		return null;
	}

	private ValidationError validateForAddingMBXRelayOutputModules() {

		String moduleErrorMsg;

		final int maxNumOfModules = getConfiguredBaseModule().getMaxNumOfMBXRelayOutputModulesAllowed();
		final int currentNumModuleCount = getHWInterface().getNumberOfRelayOutputModules();

		if (currentNumModuleCount == maxNumOfModules) {
			moduleErrorMsg = new MessageFormat(_resMgr.getResourceString("OUTPUT_MODULES_MSG")).format(new Integer[] { maxNumOfModules });
			return new ValidationError(moduleErrorMsg);
		}
		return null;
	}

	/**
	 * Validates PIT Mode modules addition against the maximum number of PIT
	 * mode reader and touch modules allowed.
	 *
	 * @param e_HWModuleData
	 * @return the validation error, null if the module can be added
	 */
	private ValidationError validatePitModeModulesAddition(HardwareModuleData e_HWModuleData) {
		// Counts the configured PIT mode devices of the same type as the new module. Other module
		// types pass with null.
		long PITModeRdExpModNo = 0;
		long PITModeTouchExpModNo = 0;
		int maxAllowed = 0;

		if (e_HWModuleData.getModule() instanceof PitModeReader) {
			// Find number of already added PIT Readers
			PITModeRdExpModNo = getHWInterface().getPitModeConnectedDevices().stream()
					.filter(hwModule -> hwModule instanceof PitModeReader)
					.count();

			// Find maximum numbers of PIT Readers allowed
			maxAllowed = getHWInterface().getMaxNumberOfPITReadersAllowed();
			if (PITModeRdExpModNo == maxAllowed) {
				String msgResource = _resMgr.getResourceString("GRP_PIT-MODE-FEATURE_MAX_PIT_MODE_MODULE_EXCEEDED_MSG");
				String msg = MessageFormat.format(_resMgr.getResourceString("GRP_PIT-MODE-FEATURE_MAX_PIT_MODE_MODULE_EXCEEDED_MSG"), String.valueOf(maxAllowed));
				return new ValidationError(msg);
			}
		}

		else if (e_HWModuleData.getModule() instanceof PitModeTouchModule) {
			// Find number of already added PIT Touchs
			PITModeTouchExpModNo = getHWInterface().getPitModeConnectedDevices().stream()
					.filter(hwModule -> hwModule instanceof PitModeTouchModule)
					.count();

			// Find maximum numbers of PIT Touchs allowed
			maxAllowed = getHWInterface().getMaxNumberOfPITTouchAllowed();
			if (PITModeTouchExpModNo == maxAllowed) {
				String msg = MessageFormat.format(_resMgr.getResourceString("GRP_PIT-MODE-TOUCH-FEATURE_MAX_PIT_MODE_TOUCH_MODULE_EXCEEDED_MSG"), String.valueOf(maxAllowed));
				return new ValidationError(msg);
			}
		}

		return null;
	}

	/**
	 * Validates the addition of fieldbus, virtual IO, communication and safe
	 * ethernet connection modules.
	 *
	 * @param e_HWModuleData
	 * @return the validation error, null if the module can be added
	 */
	private ValidationError validateVirtualIOModulesAddition( HardwareModuleData e_HWModuleData) {
		ValidationError validationError = null;

		// Read once and used by every rule below.
		boolean containsMB0orMiniWithFieldbus		= getHWInterface().isMiniOr_mB0WithCommsAndFieldbus();

		/*
		 * Mini comm modules without IOs can be added if a fieldbus module is used
		 * and there is no MB0 or MINI with comms and fieldbus
		 */
		if (e_HWModuleData.isMiniCommunicationModuleWithoutIOs()) {
			// Returning null here accepts the module and skips the diagnostic module limits below.
			if (getHWInterface().isUsingFieldbusModule() && !containsMB0orMiniWithFieldbus) {

				return null;
			}
		}

		/*
		 * If the Safe Ethernet Connection feature cannot be added, then an error should be shown.
		 */
		else if (e_HWModuleData.isSafeEthernetConnection()) {
			// A safe ethernet connection is decided by canAddSECModule alone.
			if (!getHWInterface().canAddSECModule()) {
				return new ValidationError(_resMgr.getResourceString("GRP_SEC_ADD_SEC_HARDWARE_ERROR"));
			}

			return null;
		}
		/*
		 * A fieldbus module can be added if a mini comms module without virtual IOs
		 * is configured and there is no MB0 or MINI with comms and fieldbus.
		 */
		else if (e_HWModuleData.isFieldBusModule()) {
			// A fieldbus module is accepted without the limits below when a mini communications
			// module without virtual IOs is present and containsMB0orMiniWithFieldbus is false.
			if (getHWInterface().containsMiniCommunicationModuleWithoutVirtualIOs()) {
				if (!containsMB0orMiniWithFieldbus) {

					return null;
				}
			}
		}

		/*
		 * Mini Comms modules without virtual IOs integrated can only be added if no Fieldbus module or comms modules have been added already
		 */

		if (e_HWModuleData.isMiniCommunicationModuleWithoutIOs() && (containsMB0orMiniWithFieldbus || getHWInterface().containsMiniCommunicationModule())) {

			// A mini communications module without IOs is refused when
			// containsMB0orMiniWithFieldbus is true or any mini communications module already
			// exists.
			final String msg = _resMgr.getResourceString("MAX_COMMS_MODULES_MSG");

			return new ValidationError(msg);

		}

		else if (e_HWModuleData.isFieldBusModule() && containsMB0orMiniWithFieldbus) {

			final String msg = _resMgr.getResourceString("DIAGNOSTIC_MODULES_MSG");

			return new ValidationError(msg);
		}

		/*
		 * FIELDBUS INTEGRATED FEATURE CHECK
		 */

		if (!getHWInterface().isFeatureSupported(FeatureId.FB_WITH_VIO_MODULES)) {
			/*
			 * Process for old model allowing MAX of 1 FieldBus or integrated Virtual IOs. - fieldbus and VIO are mutually exclusive
			 */

			/*
			 * Check to see if we have reached the maximum allowed for the type:
			 */

			boolean maxModulesallowed = getHWInterface().getNumDiagnosticModules() >= _configuredBaseModule.getMaxNumDiagnosticModules();

			// Without FB_WITH_VIO_MODULES, fieldbus and virtual IOs share the base module's
			// diagnostic module cap. Once the cap is reached, the message depends on which kind is
			// already configured.
			if (maxModulesallowed) {

				String msg;
				if (_configuredHardwareModel.isVirtualFieldbusConfigured()) {
					// We already have a virt FB added
					if (e_HWModuleData.isFieldBusModule()) {
						msg = _resMgr.getResourceString("REMOVE_VIRTUAL_FIELDBUS_MSG_1") + "\n" + _resMgr.getResourceString("REMOVE_VIRTUAL_FIELDBUS_MSG_2");
					} else {

						// We already have a VIO
						msg = _resMgr.getResourceString("MAX_INTEGRATED_IOS_MODULES_MSG");

					}
				} else if (getHWInterface().containsMiniCommunicationModuleWithVirtualIOs() && (e_HWModuleData.isFieldbusModuleOrVirtualFieldBus())) {

					// We already have a Mini with vIOs
					if (e_HWModuleData.isFieldBusModule()) {
						msg = _resMgr.getResourceString("REMOVE_VIRTUAL_FIELDBUS_MSG_1") + "\n" + _resMgr.getResourceString("REMOVE_VIRTUAL_FIELDBUS_MSG_2");
					} else {

						// We already have a VIO
						msg = _resMgr.getResourceString("MAX_INTEGRATED_IOS_MODULES_MSG");

					}

				} else {

					if (e_HWModuleData.isVirtualFieldBus()) {
						msg = _resMgr.getResourceString("REMOVE_FIELDBUS_MSG_1").concat("\n").concat(_resMgr.getResourceString("REMOVE_FIELDBUS_MSG_2"));
					} else {
						msg = _resMgr.getResourceString("DIAGNOSTIC_MODULES_MSG");
					}
				}
				validationError = new ValidationError(msg);
			}

			// First check we dont assign a VIO if there is a virtual fieldbus
			else if (_configuredHardwareModel.isVirtualFieldbusConfigured()) {
				// Below the cap, a configured virtual fieldbus refuses another virtual fieldbus,
				// and a fieldbus module in use refuses another fieldbus module.
				if (e_HWModuleData.isVirtualFieldBus()) {
					final String msg = _resMgr.getResourceString("MAX_INTEGRATED_IOS_MODULES_MSG");

					validationError = new ValidationError(msg);
				}
			} else {
				// We also dont allow another Fieldbus module if one is used
				if (getHWInterface().isUsingFieldbusModule()) {
					if (e_HWModuleData.isFieldBusModule()) {
						final String msg = _resMgr.getResourceString("GRP_FB-AND-VIO-MODULES_MAX_FIELDBUS_MODULES_MSG");
						validationError = new ValidationError(msg);
					}
				}
			}
		} else {

			/*
			 * Process for projects that support fieldbus modules together with VIO modules.
			 */
			if (getHWInterface().getNumDiagnosticModules() == 2) {
				// With FB_WITH_VIO_MODULES, two diagnostic modules refuse both kinds. With one, a
				// second of the same kind is refused; the existing one counts as fieldbus unless a
				// virtual fieldbus is configured.
				String msg = null;

				if (e_HWModuleData.isVirtualFieldBus()) {
					msg = _resMgr.getResourceString("GRP_FB-AND-VIO-MODULES_MAX_VIO_MODULES_MSG");
				} else if (e_HWModuleData.isFieldBusModule()) {
					msg = _resMgr.getResourceString("GRP_FB-AND-VIO-MODULES_MAX_FIELDBUS_MODULES_MSG");
				}

				if (msg != null) {
					validationError = new ValidationError(msg);
				}
			} else if (getHWInterface().getNumDiagnosticModules() == 1) {
				String msg = null;

				if (_configuredHardwareModel.isVirtualFieldbusConfigured()) {
					if (e_HWModuleData.isVirtualFieldBus()) {
						msg = _resMgr.getResourceString("GRP_FB-AND-VIO-MODULES_MAX_VIO_MODULES_MSG");
					}
				} else if (e_HWModuleData.isFieldBusModule()) {
					msg = _resMgr.getResourceString("GRP_FB-AND-VIO-MODULES_MAX_FIELDBUS_MODULES_MSG");
				}
				if (msg != null) {
					validationError = new ValidationError(msg);
				}
			}

		}

		// Return null means pass
		return validationError;
	}

	/**
	 * @return the baseModuleVersion
	 */
	public static int getConfiguredBaseModuleVersion() {
		// Reads the project from MiddlewareHolder, not from this controller's project.
		return MiddlewareHolder.getMiddleware().getProject().getVersionInterface().getBaseModuleVersionInt();
	}

	/**
	 * Returns the version of the table setup.
	 *
	 * @return the tableVersion
	 */
	public static int getConfiguredBaseModuleTableVersion() {
		return MiddlewareHolder.getMiddleware().getProject().getVersionInterface().getTableVersion();
	}

	
	/**
	 * Always allows the module version to be changed.
	 */
	public boolean canModuleVersionAtPositionBeChanged(String moduleToChangeToEqID) {
		
		return true;
		
	}

	/**
	 * @return the total size of the current project
	 */
	public int getTotalProjectSize() {
		return _currentProject.getTotalProjectSize();
	}

	/**
	 * @see IHardwareModelObservable#register(IHardwareModelObserver)
	 */
	@Override
	public void register(IHardwareModelObserver observer) {
		// Duplicate registrations are ignored, and unRegister of an unknown observer does nothing.
		if (!_observersList.contains(observer)) {
			_observersList.add(observer);
		}
	}

	/**
	 * @see IHardwareModelObservable#unRegister(IHardwareModelObserver)
	 */
	@Override
	public void unRegister(IHardwareModelObserver observer) {
		if (_observersList.contains(observer)) {
			_observersList.remove(observer);
		}
	}

	/**
	 * @see IHardwareModelObservable#updateObservers()
	 */
	@Override
	public void updateObservers() {
		// Sorting comes first, so every observer sees the configured list in sorted order.
		sortModules(); // Sort the modules in the configured list.

		// Notify interested observers
		for (final IHardwareModelObserver observer : _observersList) {
			// observer ID 0 is the available HW observer
			if (observer.getObserverID() == 0) {
				// The observer with ID 0 is updated only when one of the change flags is set. All
				// other observers are always updated.
				if (!isAvailableHWModelAffected()) {
					continue;
				}
				/*
				 * Reset the variables which are initialized to notify the observers of changes in the model
				 */
				_isImportedFromWizard 		= false;
				_wasInterfaceModuleAdded	= false;
				_wasInterfaceModuleDeleted	= false;
				_wasCommsModuleAdded		= false;
				_wasCommsModuleDeleted		= false;
				_baseModuleUpgrade			= false;

				_undoPressed				= false;
				_redoPressed				= false;

			}

			observer.update();
		}
	}

	boolean flashProgramTab = false;

	public boolean flashProgramTab() {
		return flashProgramTab;
	}

	public void notifyProgramTab(boolean flash) {
		this.flashProgramTab = flash;
		MPNOZFrame.getInstance().getPerspectiveController().getPerspectiveTab(2).refresh(flashProgramTab);
	}

	/**
	 * Sort the modules in the configured HW list.
	 */
	private void sortModules() {
		// Sorts the model's own list in place.
		Collections.sort(_configuredHardwareModel.getCurrentHWModel().getConfiguredModules(), new HardwareConfigurationDlgController$2(this));
	}

	/**
	 * This method is used to check whether the transactions done in the configure hardware dialog and perspective are affecting the available HW model. Only then
	 * the available HW observers are notified.
	 *
	 * @return true , if the available HW model is affected.
	 */
	private boolean isAvailableHWModelAffected() {
		return _wasCommsModuleAdded || _wasCommsModuleDeleted || _wasInterfaceModuleAdded || _wasInterfaceModuleDeleted || _baseModuleUpgrade || _undoPressed || _redoPressed
				|| _isImportedFromWizard || _isMigrationFromPerspective;
	}

	/**
	 * @param isUpgraded the isUpgraded to set
	 */
	public void updateMigrationBaseModuleUpgrade(boolean isUpgraded) {
		this._baseModuleUpgrade = isUpgraded;
	}

	/**
	 * Sets the undo pressed
	 *
	 * @param isUndoPressed
	 */
	public static void setUndoPressed(boolean isUndoPressed) {
		_undoPressed = isUndoPressed;
	}

	/**
	 * Sets the redo pressed
	 *
	 * @param isRedoPressed
	 */
	public static void setRedoPressed(boolean isRedoPressed) {
		_redoPressed = isRedoPressed;

	}

	/**
	 * Sets the _isImportedFromWizard
	 *
	 * @param isImported
	 */
	public static void setImportWizardFinishedEvent(boolean isImported) {
		_isImportedFromWizard = isImported;
	}

	/**
	 * Sets the _isMigrationFromPerspective
	 *
	 *
	 */
	public static void setMigrationFinishedEvent(boolean isMigrationFinished) {
		_isMigrationFromPerspective = isMigrationFinished;

	}

	/**
	 * Get the peripheral module parent tree node; if the current one is no
	 * longer an interface module, the next default parent is chosen
	 *
	 */
	public IConfiguredHardwareTreeNode getPeripheralModuleParent() {
		IConfiguredHardwareTreeNode pnozX_IX_Parent = getConfiguredHardwareModel().getPeripheralModuleParent();
		// If the stored parent's position now holds a type that is not group two, the next
		// interface module with a free slot is chosen. A null parent stays null.
		if(pnozX_IX_Parent != null && !ModuleTypeUtil.isTypeGroupTwo(getHWInterface().getHardwareIDFromPosition(pnozX_IX_Parent.getModuleData().getModulePositionWrapper()))){
			findNextDefaultPeripheralParent();
			pnozX_IX_Parent = getConfiguredHardwareModel().getPeripheralModuleParent();
		}
		return pnozX_IX_Parent;
	}

	/**
	 * Sets the peripheral module parent
	 *
	 * @param node
	 */
	public void setAvailablePeripheralModulesParent(IConfiguredHardwareTreeNode node) {
		getConfiguredHardwareModel().setAvailablePeripheralModulesParent(node);

	}

	public void moveModuleToPosition(boolean isForDND, ModulePosition moveModNode, byte dropTargetIndex) {

		maintainGUIState();

		boolean success = false;
		if (getHWInterface().moveHardwareModule(moveModNode.getPositionCategory(), moveModNode.getPosition(), dropTargetIndex)) {
			success = true;
		}

		// For drag and drop the models reload only on success, and the result is kept for
		// dragModuleSucceeded. Other moves always reload.
		if (isForDND) {
			if (success) {
				_moduleDragSuceeded = true;
				reloadDataModels();
			} else {
				_moduleDragSuceeded = false;
			}
		} else {
			reloadDataModels();
		}
	}

	/**
	 * Moves a module to the drop target position for drag and drop.
	 *
	 * @param isForDND
	 * @param movingModNode
	 * @param currentDropTargetPosition
	 */
	public void repositionModule(boolean isForDND, ModulePosition movingModNode, byte currentDropTargetPosition) {
		maintainGUIState();

		// Always takes the drag and drop path.
		moveModuleToPosition(true, movingModNode, currentDropTargetPosition);

	}

	/**
	 *
	 * @return true if the drag succeeded
	 */
	public boolean dragModuleSucceeded() {
		// A success is reported once and then cleared.
		if (_moduleDragSuceeded) {
			_moduleDragSuceeded = false;
			return true;
		}
		return false;
	}

	/**
	 * Handles the removal of a safety module whose extended fieldbus modules has IO blocks assigned
	 *
	 * @param configuredModules_tbl
	 *                              the table in which the processing is carrried
	 * @return false if user wishes not to remove modules
	 */
	public boolean canRemoveExtendedFieldbusModule(ConfiguredModulesTable configuredModules_tbl) {
		boolean canDelete = true;

		final List<BlockXYPage> blkList = getHWInterface().getExtendedFieldbusIOsToRemove();

		if ((blkList != null) && (blkList.size() != 0)) {
			final RemoveHardwareInfoDialog rhid = new RemoveHardwareInfoDialog(configuredModules_tbl.getModulesTable().getShell(), blkList);
			canDelete = rhid.canRemove();

			// Clear position if in table
			if (!canDelete) {
				configuredModules_tbl.clearSelection();
			}
		}

		return canDelete;
	}

	/**
	 * Does the hw import apply an immutable index
	 *
	 * @return boolean
	 */
	public boolean isImportImmutable() {
		if (_hwPage == null) {
			return false;
		} else {
			// Assumes the page's wizard is an AssignmentListImportWizard.
			return ((AssignmentListImportWizard) _hwPage.getWizardForHardwarePage()).isImmutable();
		}
	}

	/**
	 *
	 * @param hwModulePosition
	 * @param moduleType
	 * @return the array of features affected by removing a hardware module
	 */
	public String[] getFeaturesAffectedByRemove(ModulePosition hwModulePosition, byte moduleType) {
		return getHWInterface().getFeaturesAffectedByRemove(hwModulePosition, moduleType);
	}

	/**
	 * Find the tree node represented by the equipmentID of a node.
	 *
	 * @param equipmentIdToFind
	 * @return the node, null if not found
	 */
	public IConfiguredHardwareTreeNode getConfiguredModule(String equipmentIdToFind) {
		List<IConfiguredHardwareTreeNode>	configuredModulesList	= getConfiguredHardwareModel().getCurrentHWModel().getConfiguredModules();
		String								equipmentID				= null;
		int									len						= configuredModulesList.size();
		IConfiguredHardwareTreeNode			currentNode				= null;
		IConfiguredHardwareTreeNode			childNode				= null;

		for (int i = 0; i < len; ++i) {

			currentNode = configuredModulesList.get(i);
			Object[] moduleInfo = currentNode.getHWRowData();
			// Column 3 of the row data is the equipment ID.
			equipmentID = (String) moduleInfo[3];

			// A node with children is matched only through its children, never by its own
			// equipment ID.
			if (currentNode.hasChildren()) // there might be a child
			{
				final int numChildren = currentNode.getChildren().size();
				List<IConfiguredHardwareTreeNode> children = currentNode.getChildren();

				for (int c = 0; c < numChildren; ++c) {
					childNode = children.get(c);
					moduleInfo = childNode.getHWRowData();
					if (moduleInfo[3].equals(equipmentIdToFind)) {
						return childNode;
					}
				}
			} else if (equipmentID.equals(equipmentIdToFind)) {
				return currentNode;
			}
		}

		// if not found return null
		return null;
	}

	/**
	 * Asks the user whether the affected blocks can be removed
	 *
	 * @param moduleAffectedBlkList List of blocks that need removal
	 * @return user wishes to remove module
	 */
	private boolean displayRemoveHardwareInfoDialog(List<BlockXYPage> moduleAffectedBlkList) {
		boolean canRemove = true;
		// A null or empty list counts as removable without asking.
		if (moduleAffectedBlkList != null && moduleAffectedBlkList.size() > 0) {
			final RemoveHardwareInfoDialog rhi = new RemoveHardwareInfoDialog(getDisplayShell(), moduleAffectedBlkList);
			canRemove = rhi.canRemove();
		}
		return canRemove;
	}

	public static byte getIntegratedLinkBytePos() {
		return -15;
	}

	private String getMs3pSpeedMonitorNameFromVersion(int version) {
		switch (version) {
		case 6:
			return _resMgr.getResourceString("MOTION_CONTROL_MODULE_MS3P");
		case 9:
			return _resMgr.getResourceString("MOTION_CONTROL_MODULE_MS3P_HTL");
		case 10:
			return _resMgr.getResourceString("MOTION_CONTROL_MODULE_MS2P_TTL");
		case 11:
			return _resMgr.getResourceString("MOTION_CONTROL_MODULE_MS3P_TTL");
		default:
			return "";
		}
	}

	/**
	 * @return true if there is more than one configured module, or the only
	 *         module has at least one child that can be removed.
	 */
	public boolean canRemoveAll() {

		List<IConfiguredHardwareTreeNode> modules = getConfiguredHardwareModel().getCurrentHWModel().getConfiguredModules();

		// A lone module allows remove-all only if it has a removable child, and a null child list
		// gives false. Two or more modules always allow it.
		if (modules.size() == 1) {
			IConfiguredHardwareTreeNode base = modules.get(0);

			List<IConfiguredHardwareTreeNode> children = base.getChildren();

			if (children != null) {
				for (IConfiguredHardwareTreeNode child : children) {
					if (child.canRemoveModule()) {
						return true;
					}
				}
			}
		}

		return modules.size() > 1;
	}

	/**
	 * Check if the current state of the Project allows editing. Editing is not
	 * allowed in service mode, online, during simulation, at level 2 or 3, when
	 * certified, during download/upload, for immutable projects or when the
	 * macro editor is dirty.
	 *
	 * @return true if editing is allowed
	 */
	public boolean isEditAllowed() {
		PilzStateManager stateManager = PilzStateManager.getSoleInstance();
		// Service mode returns before any other state is read.
		if (stateManager.getState("SERVICE").getState()) {
			return false;
		}

		boolean isOnline = stateManager.getState("ONLINE").getState();
		boolean isSimulation = stateManager.getState("POWERFLOW").getState();
		boolean isLevel2 = stateManager.getState("LEVEL_2").getState();
		boolean isLevel3 = stateManager.getState("LEVEL_3").getState();
		boolean isCertified = stateManager.getState("CERTIFIED").getState();
		boolean isDLUL = stateManager.getState("DOWNLOAD_UPLOAD").getState();
		boolean isImmutable = ProjectSettings.getInstance().isProjectImmutable();
		boolean isMacroEditorDirty = stateManager.getState("MACRO_EDITOR_DIRTY").getState();

		if (isLevel2 || isLevel3 || isOnline || isSimulation || isCertified || isDLUL || isImmutable || isMacroEditorDirty) {
			return false;
		}

		return true;
	}

	/**
	 * Gets available versions for selected module. Eliminates any versions not supported for MotionControl config.
	 */
	public List<String> getAvailableVersionsForSelectedModule() {
		AvailableHardwareModel availableHardwareModel = this.getAvailableHardwareModel();
		List<String> availableVersions = availableHardwareModel.getVersionsForSelectedModule();
		HardwareModuleData moduleInfoForSelectedModule = availableHardwareModel.getModuleInfoForSelectedModule();
		return this.filterAvailableModuleVersionsForConfiguration(moduleInfoForSelectedModule, availableVersions);
	}

	/**
	 * Removes the device program versions from the available version list when
	 * the selected module and an already configured motion monitoring module
	 * differ in device program motion monitoring support.
	 *
	 * @param moduleInfoForSelectedModule
	 * @param selectedModuleVersionKeys
	 * @return the filtered version list
	 */
	private List<String> filterAvailableModuleVersionsForConfiguration(HardwareModuleData moduleInfoForSelectedModule, List<String> selectedModuleVersionKeys) {

		// Only MBX motion monitoring modules that are MotionMonitoringCapable are filtered. For
		// each configured RHS motion monitoring module whose device program support differs from
		// the selected one's, the device program versions are removed, matched case-insensitively.
		// removeAll works on the list passed in, and no copy is made here. Example: if the
		// selected module supports device programs and one configured module does not, all device
		// program versions drop out.
		final HardwareConfiguration hwInterface = getHWInterface();

		if (moduleInfoForSelectedModule.isMBXMotionMonitorModule()) {

			final HardwareModule2 selectedModule = (HardwareModule2) moduleInfoForSelectedModule.getModule();
			if (!(selectedModule instanceof MotionMonitoringCapable)) {
				return selectedModuleVersionKeys;
			}
			MotionMonitoringCapable selectedMotionMonitoringModule = (MotionMonitoringCapable) selectedModule;
			boolean deviceModeOn = selectedMotionMonitoringModule.supportsDeviceProgramMotionMonitoring();

			// Expansion modules
			List<AbstractMotionMonitoringModule> mbxrhsMotionMonitoringExpModules = hwInterface.getMBXRHSMotionMonitoringExpModules();
			for (AbstractMotionMonitoringModule alreadyConfiguredMotionMonitoringModule : mbxrhsMotionMonitoringExpModules) {

				if (!(alreadyConfiguredMotionMonitoringModule instanceof MotionMonitoringCapable)) {
					continue;
				}
				List<MbxModuleVersion> mbxVersionsToRemove = MbxModuleVersion.getDeviceProgramVersions();
				List<String> versionsToRemove;

				boolean expansionModuleHasDeviceProgram =
						alreadyConfiguredMotionMonitoringModule.supportsDeviceProgramMotionMonitoring();

				if (deviceModeOn && !expansionModuleHasDeviceProgram ||
						!deviceModeOn && expansionModuleHasDeviceProgram) {

					versionsToRemove = new ArrayList<String>();
					for (String moduleKey : selectedModuleVersionKeys) {
						for (MbxModuleVersion version : mbxVersionsToRemove) {
							if (moduleKey.equalsIgnoreCase(version.getVersionString())) {
								versionsToRemove.add(moduleKey);

							}
						}
					}
					if (!versionsToRemove.isEmpty()) {
						selectedModuleVersionKeys.removeAll(versionsToRemove);
					}
				}

			}

		}

		return selectedModuleVersionKeys;
	}
}
