/*
 * Holds a set of JFace MenuManager instances, one for each kind of context menu, and a single
 * instance of each menu action, which several menus share. The constructor creates most of the
 * empty managers, and createActions then builds every action and the labelled submenus. Only after
 * that may the create...ContextMenu methods fill a manager, because they add the action fields
 * that createActions assigns. Which items a menu receives is decided once, at fill time, from the
 * CONFIG, PROFINET_SAFE and FULL flags of the state manager singleton. Callers then fetch the
 * managers through the getters and switch single actions with the enable and disable methods,
 * which change the one shared action and so every menu that shows it.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;

/**
 * No method here removes items from a manager, so calling a create...ContextMenu method twice
 * appends its items again; each one should run once per instance.
 */
public class ContextMenu {

    /**
     * Filled by createUnitContextMenu from the three state flags read at that moment, so a later
     * change of a flag neither adds nor removes items.
     */
    private MenuManager _unitMenuManager;

    private MenuManager _projectMenuManager;

    private MenuManager _headModuleMenuManager;

    private MenuManager _wirelessRemoteModuleMenuManager;
    private MenuManager _wirelessBaseModuleMenuManager;

    /**
     * Created only inside createUnitContextMenu, and only when CONFIG is off; before that call, or
     * if CONFIG was on, it stays null.
     */
    private MenuManager _unitPrintMenuManager;

    /**
     * getUnitMenuManagerStartup and getStartupUnitContextMenu both return this same manager.
     */
    private MenuManager _unitMenuManager_startup;

    /**
     * getDeviceMenuManagerStartup and getStartupModuleContextMenu both return this same manager.
     */
    private MenuManager _deviceMenuManager_startup;

    private MenuManager _deviceMenuManagerTree;

    private MenuManager _modulesMenuManagerTree;

    private MenuManager _canvasMenuManager;

    private MenuManager _kompaktModuleMenuManagerTree;

    private MenuManager _extraBaseMenuManagerTree;

    private MenuManager _canvasExtraBaseMenuManager;

    /**
     * The tree and canvas rail submenus hold the same two action objects, so enabling or disabling
     * one of them shows in both submenus.
     */
    private MenuManager _treeCrailMenuManager;

    private MenuManager _canvasCRailMenuManager;

    /**
     * Holds the analog and C1 rail variants for extra base modules. Like the other submenus it is
     * created in createActions, not in the constructor, so it is null until then.
     */
    private MenuManager _extraBaseCRailMenuManager;

    /**
     * Connector submenu added to the kompakt module tree menu; also null until createActions runs.
     */
    private MenuManager _kModuleConnectorsMenuManager;

    private CreateUnitAction _createUnitAction;

    private OpenUnitAction _openUnitAction;

    private OpenModuleAction _openModuleAction;

    private ZoomMonitorAction _zoomMonitorAction;

    private FSModulePropertiesAction _fsModulePropertiesAction;

    private FSModulesPropertiesAction _fsModulesPropertiesAction;

    private FSUnitConfigurationAction _fsUnitConfigurationAction;

    private PreviewUnitPartsAction _previewPartsAction;

    private PrintUnitPartsAction _printPartsAction;

    private PreviewMachineAction _previewMachineAction;

    private PrintMachineAction _printMachineAction;

    private ExportUnitPartsAction _exportUnitPartsAction;

    private ConfigureProcessImageAction _configureProcessImageAction;

    private ConfigureMultiSelectProcessImageAction _configureMultiProcessImageAction;

    private ViewProcessImageAction _viewProcessImageAction;

    private ConfigureMultiSelectModuleParametersAction _configureMultiModuleParametersAction;

    private ConfigureModuleParametersAction _configureModuleParametersAction;

    private ExportAsGsdAction _exportAsGsdAction;

    private ExportAsEdsAction _exportAsEdsAction;

    private InterbusPropertiesAction _interbusPropertiesAction;

    private ConfigureWirelessAction _configureWirelessAction;
    private ReadWirelessConfigurationAction _readWirelessAction;

    private WriteWirelessConfigurationAction _writeWirelessAction;

    private CreateProfiNETMasterChipCardAction _createProfiNETMasterChipCardAction;

    private SaveToProfiNETChipCardAction _saveToProfiNETChipcardAction;

    private ChangeFSPasswordOnUnitAction _changeFSPasswordOnUnitAction;

    private ChangePortNumberOnUnitAction _changePortNumberOnUnitAction;

    private PrintLabelsAction _printLabelsAction;

    private EditBMKAction _editBMKAction;

    private TakeWorkspaceSnapShotAction _takeWorkspaceSnapShotAction;

    private TakeTerminalInfoSnapShotAction _takeTerminalInfoSnapShotAction;

    private WithCRailAction _withCRailAction;

    private WithoutCRailAction _withoutCRailAction;

    private AnalogWithCRailAction _analogWithCRailAction;

    private AnalogWithoutCRailAction _analogWithoutCRailAction;

    private AnalogWithCRail2Action _analogWithCRail2Action;

    private AnalogWithoutCRail2Action _analogWithoutCRail2Action;

    private WithC1CRailAction _withC1CRailAction;

    private OpenPropertiesAction _propertiesAction;

    private CompareAllDevicesAction _compareAllDevicesAction;

    /**
     * One separator instance, added to every menu and several times within the unit menu.
     */
    private Separator _separator;

    private CutAction _cutAction;
    private CopyAction _copyAction;
    private PasteAction _pasteAction;
    private DeleteAction _deleteAction;

    private ChangeHeadModuleAction _changeHeadModuleAction;

    private ViewUnitCommentAction _unitCommentAction;

    /**
     * Created lazily in createUnitContextMenu, and only when PROFINET_SAFE is on; the null check
     * there keeps one instance across calls.
     */
    private EthernetConnectionsAction _ethernetConnections;

    private WideKompaktModuleConnectorAction _wideKompaktModuleConnectorAction;
    private NarrowKompaktModuleConnectorAction _narrowKompaktModuleConnectorAction;

    /**
     * Creates only the empty managers. No action exists yet, and the rail submenus, the connector
     * submenu and the unit print submenu are built later.
     */
    public ContextMenu() {

        _separator = new Separator();

        _unitMenuManager = new MenuManager();
        _unitMenuManager_startup = new MenuManager();
        _deviceMenuManager_startup = new MenuManager();
        _projectMenuManager = new MenuManager();
        _headModuleMenuManager = new MenuManager();
        _wirelessRemoteModuleMenuManager = new MenuManager();
        _wirelessBaseModuleMenuManager = new MenuManager();

        _deviceMenuManagerTree = new MenuManager();

        _modulesMenuManagerTree = new MenuManager();

        _canvasMenuManager = new MenuManager();

        _kompaktModuleMenuManagerTree = new MenuManager();

        _extraBaseMenuManagerTree = new MenuManager();

        _canvasExtraBaseMenuManager = new MenuManager();

    }

    /**
     * Must run after the constructor and before any create...ContextMenu method. Each call builds
     * fresh actions and submenus and replaces the ones in the fields. A manager that was already
     * filled keeps the old objects, so later enable and disable calls would no longer reach what
     * it shows.
     */
    public void createActions() {

        _createUnitAction = new CreateUnitAction();

        _openUnitAction = new OpenUnitAction();

        _openModuleAction = new OpenModuleAction();

        _propertiesAction = new OpenPropertiesAction();

        _compareAllDevicesAction = new CompareAllDevicesAction();

        // Cut, copy and paste start disabled and stay so until enableCutAction, enableCopyAction
        // or enablePasteAction is called.
        _cutAction = new CutAction();
        _cutAction.setEnabled(false);

        _copyAction = new CopyAction();
        _copyAction.setEnabled(false);

        _pasteAction = new PasteAction();
        _pasteAction.setEnabled(false);

        _deleteAction = new DeleteAction();

        _unitCommentAction = new ViewUnitCommentAction();

        _openModuleAction = new OpenModuleAction();

        _fsModulePropertiesAction = new FSModulePropertiesAction();

        _fsModulesPropertiesAction = new FSModulesPropertiesAction();

        _fsUnitConfigurationAction = new FSUnitConfigurationAction();

        _previewPartsAction = new PreviewUnitPartsAction();

        _printPartsAction = new PrintUnitPartsAction();

        _previewMachineAction = new PreviewMachineAction();

        _printMachineAction = new PrintMachineAction();

        _exportUnitPartsAction = new ExportUnitPartsAction();

        _configureProcessImageAction = new ConfigureProcessImageAction();

        _configureMultiProcessImageAction = new ConfigureMultiSelectProcessImageAction();

        _viewProcessImageAction = new ViewProcessImageAction();

        // Both parameter configuration actions start disabled until
        // enableConfigureModuleParametersAction or enableMultiConfigureModuleParametersAction
        // runs.
        _configureModuleParametersAction = new ConfigureModuleParametersAction();
        _configureModuleParametersAction.setEnabled(false);

        _configureMultiModuleParametersAction = new ConfigureMultiSelectModuleParametersAction();
        _configureMultiModuleParametersAction.setEnabled(false);

        _exportAsEdsAction = new ExportAsEdsAction();

        _interbusPropertiesAction = new InterbusPropertiesAction();

        _configureWirelessAction = new ConfigureWirelessAction();
        _writeWirelessAction = new WriteWirelessConfigurationAction();
        _readWirelessAction = new ReadWirelessConfigurationAction();

        _createProfiNETMasterChipCardAction = new CreateProfiNETMasterChipCardAction();
        _saveToProfiNETChipcardAction = new SaveToProfiNETChipCardAction();
        _changeFSPasswordOnUnitAction = new ChangeFSPasswordOnUnitAction();
        _changePortNumberOnUnitAction = new ChangePortNumberOnUnitAction();

        _exportAsGsdAction = new ExportAsGsdAction();

        _zoomMonitorAction = new ZoomMonitorAction();

        _changeHeadModuleAction = new ChangeHeadModuleAction();

        _printLabelsAction = new PrintLabelsAction();

        _editBMKAction = new EditBMKAction();

        _takeWorkspaceSnapShotAction = new TakeWorkspaceSnapShotAction();

        _takeTerminalInfoSnapShotAction = new TakeTerminalInfoSnapShotAction();


        _withCRailAction = new WithCRailAction();

        _withoutCRailAction = new WithoutCRailAction();

        _analogWithCRailAction = new AnalogWithCRailAction();

        _analogWithoutCRailAction = new AnalogWithoutCRailAction();

        _analogWithCRail2Action = new AnalogWithCRail2Action();

        _analogWithoutCRail2Action = new AnalogWithoutCRail2Action();

        _withC1CRailAction = new WithC1CRailAction();

        // Create the sub menus...
        _treeCrailMenuManager = new MenuManager(PilzResourceManager.instance().getResourceString("CMD_NAME_BASE_CRAIL"));

        // All three rail submenus are labelled from the same resource key, so they carry the same
        // text.
        _canvasCRailMenuManager = new MenuManager(PilzResourceManager.instance().getResourceString("CMD_NAME_BASE_CRAIL"));

        _extraBaseCRailMenuManager = new MenuManager(
                PilzResourceManager.instance().getResourceString("CMD_NAME_BASE_CRAIL"));


        // ...and populate them.
        _treeCrailMenuManager.add(_withCRailAction);
        _treeCrailMenuManager.add(_withoutCRailAction);

        _canvasCRailMenuManager.add(_withCRailAction);
        _canvasCRailMenuManager.add(_withoutCRailAction);

        // The extra base submenu gets the analog and C1 variants instead of the plain pair, so the
        // plain rail actions never appear in it.
        _extraBaseCRailMenuManager.add(_analogWithCRailAction);
        _extraBaseCRailMenuManager.add(_analogWithoutCRailAction);
        _extraBaseCRailMenuManager.add(_analogWithCRail2Action);
        _extraBaseCRailMenuManager.add(_analogWithoutCRail2Action);
        _extraBaseCRailMenuManager.add(_withC1CRailAction);


        // Define the connector sub menu.
        _kModuleConnectorsMenuManager = new MenuManager(
                PilzResourceManager.instance().getResourceString("CMD_NAME_CHANGE_KOMPAKT_MODULE_CONNECTOR"));

        // The connector actions are created after their submenu. They are added narrow first,
        // which sets their order in the menu.
        _narrowKompaktModuleConnectorAction = new NarrowKompaktModuleConnectorAction();
        _wideKompaktModuleConnectorAction = new WideKompaktModuleConnectorAction();

        _kModuleConnectorsMenuManager.add(_narrowKompaktModuleConnectorAction);
        _kModuleConnectorsMenuManager.add(_wideKompaktModuleConnectorAction);
    }

    /**
     * Fills the tree menu for a single module. The order of the add calls is the order the user
     * sees: the edit group, then configuration, the rail submenu, the FS properties item only when
     * CONFIG is on, and the open item last.
     */
    public void createTreeModuleContextMenu() {
        // Add cut, copy, paste, separator, delete, separator

        _deviceMenuManagerTree.add(_cutAction);
        _deviceMenuManagerTree.add(_copyAction);
        _deviceMenuManagerTree.add(_pasteAction);
        _deviceMenuManagerTree.add(_separator);
        _deviceMenuManagerTree.add(_deleteAction);
        _deviceMenuManagerTree.add(_separator);

        // These are the shared single-selection instances. The process image action also sits in
        // the kompakt, extra base, unit and head module menus, and the parameter action in all of
        // those but the head module menu, so their enable and disable methods act on all of them.
        _deviceMenuManagerTree.add(_configureProcessImageAction);
        _deviceMenuManagerTree.add(_configureModuleParametersAction);
        _deviceMenuManagerTree.add(_treeCrailMenuManager);

        // CONFIG is read only while the menu is filled; switching it afterwards leaves this menu
        // unchanged.
        if (PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
            _deviceMenuManagerTree.add(_fsModulePropertiesAction);
            _deviceMenuManagerTree.add(_separator);
        }

        _deviceMenuManagerTree.add(_openModuleAction);
    }

    /**
     * Multi-selection variant: it uses the multi-select process image and parameter actions and
     * the plural FS properties action, and has neither an open item nor a rail submenu.
     */
    public void createTreeModulesContextMenu() {
        // Add cut, copy, paste, separator, delete

        _modulesMenuManagerTree.add(_cutAction);
        _modulesMenuManagerTree.add(_copyAction);
        _modulesMenuManagerTree.add(_pasteAction);
        _modulesMenuManagerTree.add(_separator);
        _modulesMenuManagerTree.add(_deleteAction);

        // These two multi-select actions appear in no other menu here, so their enable and disable
        // methods affect only this menu.
        _modulesMenuManagerTree.add(_configureMultiProcessImageAction);
        _modulesMenuManagerTree.add(_configureMultiModuleParametersAction);

        if (PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
            _modulesMenuManagerTree.add(_fsModulesPropertiesAction);
            _modulesMenuManagerTree.add(_separator);
        }
    }

    /**
     * Same layout as the single module tree menu, with the connector submenu in place of the rail
     * submenu.
     */
    public void createTreeKompaktModuleContextMenu() {
        // Add the Edit menu.
        _kompaktModuleMenuManagerTree.add(_cutAction);
        _kompaktModuleMenuManagerTree.add(_copyAction);
        _kompaktModuleMenuManagerTree.add(_pasteAction);
        _kompaktModuleMenuManagerTree.add(_separator);
        _kompaktModuleMenuManagerTree.add(_deleteAction);
        _kompaktModuleMenuManagerTree.add(_separator);

        // Allow process image configuration.
        _kompaktModuleMenuManagerTree.add(_configureProcessImageAction);

        // Add parameter configuration.
        _kompaktModuleMenuManagerTree.add(_configureModuleParametersAction);

        // Holds the narrow and wide connector actions, which are also exposed through their
        // getters below.
        _kompaktModuleMenuManagerTree.add(_kModuleConnectorsMenuManager);

        if (PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
            _kompaktModuleMenuManagerTree.add(_fsModulePropertiesAction);
            _kompaktModuleMenuManagerTree.add(_separator);
        }

        _kompaktModuleMenuManagerTree.add(_openModuleAction);
    }

    /**
     * Same layout again, ending its configuration group with the extra base rail submenu.
     */
    public void createTreeExtraBaseModuleContextMenu() {
        // Add the Edit menu.
        _extraBaseMenuManagerTree.add(_cutAction);
        _extraBaseMenuManagerTree.add(_copyAction);
        _extraBaseMenuManagerTree.add(_pasteAction);
        _extraBaseMenuManagerTree.add(_separator);
        _extraBaseMenuManagerTree.add(_deleteAction);
        _extraBaseMenuManagerTree.add(_separator);

        _extraBaseMenuManagerTree.add(_configureProcessImageAction);
        _extraBaseMenuManagerTree.add(_configureModuleParametersAction);

        _extraBaseMenuManagerTree.add(_extraBaseCRailMenuManager);

        if (PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
            _extraBaseMenuManagerTree.add(_fsModulePropertiesAction);
            _extraBaseMenuManagerTree.add(_separator);
        }

        _extraBaseMenuManagerTree.add(_openModuleAction);
    }

    /**
     * Builds the unit menu from three flags. PROFINET_SAFE drops the edit, process image and
     * export groups and adds the chip card, password, port, connection and comment items. CONFIG
     * drops cut, copy and delete and puts the FS unit configuration item in place of the print,
     * EditBMK and parts export block.
     */
    public void createUnitContextMenu() {

        // FULL is read once here and is used only in the PROFINET_SAFE branch, to set the initial
        // enabled flag of the four card, password and port actions.
        boolean isFullLicense = PilzStateManager.getSoleInstance().getState("FULL").getState();

        // Cut and copy need both flags off, while paste needs only PROFINET_SAFE off. With CONFIG
        // on and PROFINET_SAFE off the menu therefore opens with paste, then a separator and the
        // process image item from the block further down.
        if ((!PilzStateManager.getSoleInstance().getState("CONFIG").getState())
                && (!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())) {
            _unitMenuManager.add(_cutAction);
            _unitMenuManager.add(_copyAction);
        }

        if (!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
            _unitMenuManager.add(_pasteAction);
        }

        // Example: with both flags off the menu starts with cut, copy, paste, separator, delete,
        // followed by a separator and configure process image from the next block.
        if ((!PilzStateManager.getSoleInstance().getState("CONFIG").getState())
                && (!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())) {
            _unitMenuManager.add(_separator);
            _unitMenuManager.add(_deleteAction);
        }

        if (!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
            _unitMenuManager.add(_separator);
            _unitMenuManager.add(_configureProcessImageAction);
        }

        // The parameter item here and the three wireless items below are added under every flag
        // combination.
        _unitMenuManager.add(_configureModuleParametersAction);
        _unitMenuManager.add(_separator);

        if (!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
            _unitMenuManager.add(_separator);
            _unitMenuManager.add(_exportAsGsdAction);
            _unitMenuManager.add(_exportAsEdsAction);
            _unitMenuManager.add(_interbusPropertiesAction);

            _unitMenuManager.add(_separator);
        }

        _unitMenuManager.add(_configureWirelessAction);
        _unitMenuManager.add(_writeWirelessAction);
        _unitMenuManager.add(_readWirelessAction);

        _unitMenuManager.add(_separator);

        // Example: with PROFINET_SAFE on and FULL off, the four actions are added disabled. Each
        // is also attached to the FULL state object.
        if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
            _createProfiNETMasterChipCardAction.setEnabled(isFullLicense);
            _saveToProfiNETChipcardAction.setEnabled(isFullLicense);
            _changeFSPasswordOnUnitAction.setEnabled(isFullLicense);
            _changePortNumberOnUnitAction.setEnabled(isFullLicense);

            PilzStateManager.getSoleInstance().getState("FULL")
                    .attach(_createProfiNETMasterChipCardAction);
            PilzStateManager.getSoleInstance().getState("FULL")
                    .attach(_saveToProfiNETChipcardAction);
            PilzStateManager.getSoleInstance().getState("FULL")
                    .attach(_changeFSPasswordOnUnitAction);
            PilzStateManager.getSoleInstance().getState("FULL")
                    .attach(_changePortNumberOnUnitAction);

            _unitMenuManager.add(_createProfiNETMasterChipCardAction);
            _unitMenuManager.add(_saveToProfiNETChipcardAction);
            _unitMenuManager.add(_separator);
            _unitMenuManager.add(_changeFSPasswordOnUnitAction);
            _unitMenuManager.add(_changePortNumberOnUnitAction);
        }

        _unitMenuManager.add(_separator);

        // CONFIG selects one of two blocks: the FS unit configuration item, or the print submenu
        // followed by EditBMK and the parts export.
        if (PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {

            _unitMenuManager.add(_fsUnitConfigurationAction);
            _unitMenuManager.add(_separator);

        } else {

            // A new print submenu is built on each call that reaches this branch, and the field
            // refers to the latest one.
            _unitPrintMenuManager = new MenuManager(
                    PilzResourceManager.instance().getResourceString("UNIT_CONTEXT_PRINT_LABEL_ASSIST"));
            _unitPrintMenuManager.add(_previewPartsAction);
            _unitPrintMenuManager.add(_printPartsAction);
            _unitPrintMenuManager.add(_previewMachineAction);
            _unitPrintMenuManager.add(_printMachineAction);
            _unitPrintMenuManager.add(_printLabelsAction);
            _unitMenuManager.add(_unitPrintMenuManager);

            _unitMenuManager.add(_separator);
            _unitMenuManager.add(_editBMKAction);

            _unitMenuManager.add(_separator);

            _unitMenuManager.add(_exportUnitPartsAction);

            _unitMenuManager.add(_separator);
        }

        if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {

            // An instance from an earlier call is reused.
            if (_ethernetConnections == null)
                _ethernetConnections = new EthernetConnectionsAction();

            _unitMenuManager.add(_ethernetConnections);
            _unitMenuManager.add(_separator);
            _unitMenuManager.add(_unitCommentAction);
            _unitMenuManager.add(_separator);

        }

        // The snapshot items and the open unit item end the menu under every flag combination.
        _unitMenuManager.add(_takeWorkspaceSnapShotAction);
        _unitMenuManager.add(_takeTerminalInfoSnapShotAction);

        _unitMenuManager.add(_separator);
        _unitMenuManager.add(_openUnitAction);
    }

    public void createMultiSelectUnitContextMenu() {
        PilzStateManager.getSoleInstance().getState("FULL").getState();
    }

    /**
     * Both startup menus hold only the zoom monitor action. They share that one action, so
     * disableZoomMonitorAction greys it in both.
     */
    public void createStartupUnitContextMenu() {

        _unitMenuManager_startup.add(_zoomMonitorAction);

    }

    public void createStartupModuleContextMenu() {

        _deviceMenuManager_startup.add(_zoomMonitorAction);

    }

    /**
     * Without PROFINET_SAFE the project menu offers create unit and paste before properties. With
     * it, properties comes first and is followed by compare all devices.
     */
    public void createProjectContextMenu() {

        if (!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
            _projectMenuManager.add(_createUnitAction);

            _projectMenuManager.add(_separator);
            _projectMenuManager.add(_pasteAction);
            _projectMenuManager.add(_separator);
            _projectMenuManager.add(_separator);
            _projectMenuManager.add(_separator);
        }

        _projectMenuManager.add(_propertiesAction);

        if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
            _projectMenuManager.add(_separator);
            _projectMenuManager.add(_compareAllDevicesAction);
        }

    }

    /**
     * Process image configuration needs PROFINET_SAFE off and changing the head module needs
     * CONFIG off. Viewing the process image, the snapshot items and open unit are added in every
     * case.
     */
    public void createHeadModuleContextMenu() {

        if (!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {

            _headModuleMenuManager.add(_configureProcessImageAction);
            _headModuleMenuManager.add(_separator);
        }

        _headModuleMenuManager.add(_viewProcessImageAction);
        _headModuleMenuManager.add(_separator);

        if (!PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
            _headModuleMenuManager.add(_changeHeadModuleAction);
            _headModuleMenuManager.add(_separator);
        }

        _headModuleMenuManager.add(_takeWorkspaceSnapShotAction);
        _headModuleMenuManager.add(_takeTerminalInfoSnapShotAction);

        _headModuleMenuManager.add(_separator);
        _headModuleMenuManager.add(_openUnitAction);
    }

    /**
     * With PROFINET_SAFE on nothing is added, and this menu stays empty.
     */
    public void createWirelessRemoteModuleContextMenu() {

        if (!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
            _wirelessRemoteModuleMenuManager.add(_deleteAction);
        }
    }

    /**
     * This and createTreeWirelessBaseModuleContextMenu both fill the one wireless base manager and
     * differ only in the rail submenu they end with. Calling both gives one manager with both item
     * sets in sequence. Paste is added regardless of PROFINET_SAFE, unlike delete.
     */
    public void createWirelessBaseModuleContextMenu() {
        _wirelessBaseModuleMenuManager.add(_pasteAction);
        _wirelessBaseModuleMenuManager.add(_separator);
        if (!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
            _wirelessBaseModuleMenuManager.add(_deleteAction);
            _wirelessBaseModuleMenuManager.add(_separator);
        }
        _wirelessBaseModuleMenuManager.add(_canvasCRailMenuManager);

    }


    /**
     * Tree variant: it ends with the tree rail submenu instead of the canvas one.
     */
    public void createTreeWirelessBaseModuleContextMenu() {
        _wirelessBaseModuleMenuManager.add(_pasteAction);
        _wirelessBaseModuleMenuManager.add(_separator);
        if (!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
            _wirelessBaseModuleMenuManager.add(_deleteAction);
            _wirelessBaseModuleMenuManager.add(_separator);
        }
        _wirelessBaseModuleMenuManager.add(_treeCrailMenuManager);

    }

    public MenuManager getCanvasContextMenu() {

        return _canvasMenuManager;

    }

    public MenuManager getCanvasExtraBaseContextMenu() {

        return _canvasExtraBaseMenuManager;

    }


    /**
     * Returns the single module tree menu, which is empty until createTreeModuleContextMenu has
     * run.
     */
    public MenuManager getDeviceMenuManager() {

        return _deviceMenuManagerTree;

    }

    public MenuManager getModulesMenuManager() {

        return _modulesMenuManagerTree;

    }

    public MenuManager getKompaktModuleMenuManagerTree() {

        return _kompaktModuleMenuManagerTree;

    }

    /**
     * Returns the manager filled by createTreeExtraBaseModuleContextMenu.
     */
    public MenuManager getAnalogExtraBaseMenuManager() {

        return _extraBaseMenuManagerTree;

    }

    public MenuManager getHeadModuleContextMenu() {

        return _headModuleMenuManager;

    }


    public MenuManager getWirelessRemoteModuleContextMenu() {

        return _wirelessRemoteModuleMenuManager;

    }

    public MenuManager getWirelessBaseModuleContextMenu() {

        return _wirelessBaseModuleMenuManager;

    }


    /**
     * Only the create unit action is disabled; enableCreateUnitAction turns it back on.
     */
    public void setHardwareJobsContextMenu() {
        _createUnitAction.setEnabled(false);
    }

    public MenuManager getDeviceMenuManagerStartup() {

        return _deviceMenuManager_startup;

    }

    public MenuManager getUnitMenuManagerStartup() {

        return _unitMenuManager_startup;

    }

    public MenuManager getUnitMenuManager() {

        return _unitMenuManager;

    }

    public MenuManager getProjectPropertiesMenuManager() {

        return _projectMenuManager;

    }

    public MenuManager getStartupModuleContextMenu() {

        return _deviceMenuManager_startup;

    }

    public MenuManager getStartupUnitContextMenu() {

        return _unitMenuManager_startup;

    }

    /**
     * The action getters return the shared instances, so enabling or disabling one through them
     * affects every menu that holds it. They return null before createActions has run.
     */
    public ZoomMonitorAction getZoomMonitorAction() {

        return _zoomMonitorAction;

    }

    public WideKompaktModuleConnectorAction getWideKompaktModuleConnectorAction() {

        return _wideKompaktModuleConnectorAction;

    }

    public NarrowKompaktModuleConnectorAction getNarrowKompaktModuleConnectorAction() {

        return _narrowKompaktModuleConnectorAction;

    }

    public WithCRailAction getWithCRailAction() {

        return _withCRailAction;

    }

    public FSModulePropertiesAction getFSModulePropertiesAction() {

        return _fsModulePropertiesAction;

    }

    public ConfigureModuleParametersAction getConfigureModuleParametersAction() {

        return _configureModuleParametersAction;

    }

    public WithoutCRailAction getWithoutCRailAction() {

        return _withoutCRailAction;

    }

    public AnalogWithoutCRailAction getAnalogWithoutCRailAction() {

        return _analogWithoutCRailAction;

    }

    public AnalogWithoutCRail2Action getAnalogWithoutCRail2Action() {

        return _analogWithoutCRail2Action;

    }

    public AnalogWithCRailAction getAnalogWithCRailAction() {

        return _analogWithCRailAction;

    }

    public AnalogWithCRail2Action getAnalogWithCRail2Action() {

        return _analogWithCRail2Action;

    }

    public WithC1CRailAction getWithC1CRailAction() {

        return _withC1CRailAction;

    }

    public CopyAction getCopyAction() {

        return _copyAction;

    }

    public PasteAction getPasteAction() {

        return _pasteAction;

    }

    public CutAction getCutAction() {

        return _cutAction;

    }

    public DeleteAction getDeleteAction() {

        return _deleteAction;

    }


    /**
     * Each enable and disable method sets the flag of one shared action. Called before
     * createActions, they throw a NullPointerException, because the action field is still null.
     */
    public void enableConfigureProcessImageAction() {
        _configureProcessImageAction.setEnabled(true);
    }

    public void disableConfigureProcessImageAction() {
        _configureProcessImageAction.setEnabled(false);
    }

    public void enableMultiConfigureProcessImageAction() {
        _configureMultiProcessImageAction.setEnabled(true);
    }

    public void disableMultiConfigureProcessImageAction() {
        _configureMultiProcessImageAction.setEnabled(false);
    }

    public void enableMultiConfigureModuleParametersAction() {
        _configureMultiModuleParametersAction.setEnabled(true);
    }

    public void disableMultiConfigureModuleParametersAction() {
        _configureMultiModuleParametersAction.setEnabled(false);
    }

    public void enableConfigureModuleParametersAction() {
        _configureModuleParametersAction.setEnabled(true);
    }

    public void disableConfigureModuleParametersAction() {
        _configureModuleParametersAction.setEnabled(false);
    }

    public void enableZoomMonitorAction() {
        _zoomMonitorAction.setEnabled(true);
    }

    public void disableZoomMonitorAction() {
        _zoomMonitorAction.setEnabled(false);
    }

    public void enableCopyAction() {
        _copyAction.setEnabled(true);
    }

    public void enableCutAction() {
        _cutAction.setEnabled(true);
    }

    public void enablePasteAction() {
        _pasteAction.setEnabled(true);
    }

    public void enableDeleteAction() {
        _deleteAction.setEnabled(true);

    }

    public void enableChangeHeadModuleAction() {
        _changeHeadModuleAction.setEnabled(true);
    }

    public void disableChangeHeadModuleAction() {
        _changeHeadModuleAction.setEnabled(false);
    }

    public void enableCreateUnitAction() {
        _createUnitAction.setEnabled(true);
    }

    public void enableOpenUnitAction() {
        _openUnitAction.setEnabled(true);
    }

    /**
     * enableOpenDeviceAction and enableModulePropsAction both act on the same open module action.
     */
    public void enableOpenDeviceAction() {
        _openModuleAction.setEnabled(true);
    }


    public void enableWithoutCRailAction() {
        _withoutCRailAction.setEnabled(true);
    }

    public void disableWithoutCRailAction() {
        _withoutCRailAction.setEnabled(false);
    }

    public void enableWithCRailAction() {
        _withCRailAction.setEnabled(true);
    }

    public void disableWithCRailAction() {
        _withCRailAction.setEnabled(false);
    }

    public void disableCopyAction() {
        _copyAction.setEnabled(false);
    }

    public void disableInterbusPropertiesAction() {
        _interbusPropertiesAction.setEnabled(false);
    }

    public void disableExportAsGsdAction() {
        _exportAsGsdAction.setEnabled(false);
    }

    public void disableExportAsEdsAction() {
        _exportAsEdsAction.setEnabled(false);
    }

    public void disableWriteWirelessAction() {
        _writeWirelessAction.setEnabled(false);
    }

    public void disableReadWirelessAction() {
        _readWirelessAction.setEnabled(false);
    }

    public void disableConfigureWirelessAction() {
        _configureWirelessAction.setEnabled(false);
    }

    public void enableInterbusPropertiesAction() {
        _interbusPropertiesAction.setEnabled(true);
    }

    public void enableExportAsGsdAction() {
        _exportAsGsdAction.setEnabled(true);
    }

    public void enableExportAsEdsAction() {
        _exportAsEdsAction.setEnabled(true);
    }

    public void enableWriteWirelessAction() {
        _writeWirelessAction.setEnabled(true);
    }

    public void enableReadWirelessAction() {
        _readWirelessAction.setEnabled(true);
    }

    public void enableConfigureWirelessAction() {
        _configureWirelessAction.setEnabled(true);
    }


    public void disableCutAction() {
        _cutAction.setEnabled(false);
    }

    public void disablePasteAction() {
        _pasteAction.setEnabled(false);
    }

    public void disableDeleteAction() {
        _deleteAction.setEnabled(false);
    }

    /**
     * disableModulePropsAction and disableOpenModuleAction both clear the same open module action.
     */
    public void disableModulePropsAction() {
        _openModuleAction.setEnabled(false);
    }

    public void enableModulePropsAction() {
        _openModuleAction.setEnabled(true);
    }

    public void disableCreateUnitAction() {
        _createUnitAction.setEnabled(false);
    }

    public void disableOpenUnitAction() {
        _openUnitAction.setEnabled(false);
    }

    public void disableOpenModuleAction() {
        _openModuleAction.setEnabled(false);
    }

    /**
     * The single and multi-selection FS properties actions are switched separately, because each
     * sits in its own menus.
     */
    public void disablefsModuleProperties() {
        _fsModulePropertiesAction.setEnabled(false);
    }

    public void enablefsModuleProperties() {
        _fsModulePropertiesAction.setEnabled(true);
    }

    public void disablefsModulesProperties() {
        _fsModulesPropertiesAction.setEnabled(false);
    }

    public void enablefsModulesProperties() {
        _fsModulesPropertiesAction.setEnabled(true);
    }
    /**
     * Returns the shared open unit action, which ends both the unit menu and the head module menu.
     */
    public OpenUnitAction getOpenUnitAction() { return _openUnitAction; }
}
