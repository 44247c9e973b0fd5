package com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.hardware.module.BaseModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.TranslationKeyUpdater;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.SimpleProgressDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.Assignment;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareConfigList;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareConfigurationDlgController;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareModuleData;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.RemoveHardwareInfoDialog;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.ProjectManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Utility class for assignment list import functions that use the controller
 * pattern.
 */
public class ImmutableProjectImportController
{

    /** The active language to import. */
    private String                    _activeLanguageTagToImport;

    /** The modules to import. */
    List<IConfiguredHardwareTreeNode> _modulesToImport;

    /** The wizard. */
    private final AssignmentListImportWizard    _wizard;

    /** The hardware controller. */
    HardwareConfigurationDlgController _hwController;

    /** This instance holds the hardware information being imported. */
    HardwareConfigList                 _importHWConfigList;

    /** The langauges to import. */
    private Set<String>                _importedFileLanguageTags;

    /** Flag indicating if the project is immutable. */
    private final boolean                        _isImmutable;

    /** Flag indicating if the wizard is to be cancelled. */
    private boolean                              _cancelWizard;

    /**
     * Instance used to obtain GUI text assets.
     */
    private final IPilzResourceManager _resMgr = 
        MPNOZResourceManager.instance();
    
    /**
     * Amount to adjust LHS hardware module positions.
     */
    private byte _adjustLHSPosition;
    
    /**
     * Amount to adjust RHS hardware module positions.
     */
    private byte _adjustRHSPosition;
    
    
    /**
     * Keep track of whether or not the virtual IO module (if it is to be
     * added) should be configured as an Extended IO module or not.
     */
    private boolean _virtualIOModuleIsUsingExtendedIOs = false;
    
    /**
     * Holds information about whether or not the Virtual IO module should
     * be added as an extended IO module.
     * 
     * @return True if the module will be added as an extended IO Module.
     */
    public boolean isVirtualIOModuleUsingExtendedIOs() {
        return _virtualIOModuleIsUsingExtendedIOs;
    }
    
    /**
     * Indicate whether or not the virtual IO module should be added as an
     * extended IO module.
     * 
     * @param isExtendedModule 
     *     If true, then module is to be added as an extended IO module.
     */
    public void setVirtualIOModuleIsUsingExtendedIOs(
        boolean isExtendedModule) {
        _virtualIOModuleIsUsingExtendedIOs = isExtendedModule;
    }
    
    /**
     * Constructor.
     *
     * @param wizard the wizard
     */
    public ImmutableProjectImportController(AssignmentListImportWizard wizard)
    {
        _wizard = wizard;
        _isImmutable = _wizard.isImmutable();
        _cancelWizard = false;
    }

    /**
     * Process HW configuration import.
     * 
     * @return true, if successful
     */
    public boolean processHWImport()
    {

        IConfiguredHardwareTreeNode item;
        HardwareModuleData nexus;
        int i;
        int m;
        int max;
        String moduleName;
        boolean baseModuleInImportedConfig;
        // This progress dialog is killed on every exit path, and always before a modal error or
        // confirmation dialog opens, so the two never show at the same time.
        SimpleProgressDialog.getIndeterminateInstance(
            _resMgr.getResourceString("PROGRESS_BAR_TITLE"));
        // Captured before anything changes. Every failure path below uses it to choose between
        // restoring the previous hardware data and clearing the project.
        boolean baseModuleExists = _hwController.baseModuleExists();
        ProjectInterface project;
        List<ModulePosition> modulesToRemove;
        
        project = MiddlewareHolder.getMiddleware().getProject();
        nexus = null;
        moduleName = null;
        // Fixed before both loops. This is safe because _modulesToImport keeps its size until
        // addBaseModule removes the base entry.
        max = _modulesToImport.size();
        baseModuleInImportedConfig = false;
        boolean liteLicense = 
            PilzStateManager.getSoleInstance().getState(
                "MULTI_LITE").getState();

        // Execute a null check on the hardware modules, since the imported HW 
        // configuration can contain HW that is not supported.
        for (m = 0; m < max; m++)
        {
            // Row layout used throughout: column 0 is the position, 1 the module name passed to
            // getModule, 2 the version string, 3 the equipment ID and 4 the location description.
            item = _modulesToImport.get(m);
            moduleName = item.getHWRowData()[1];
            nexus = _hwController.getAvailableHardwareModel().getModule(moduleName);
            if (nexus == null)
            {
                SimpleProgressDialog.killDialog();
                // When no base module exists and the lite licence is off, the import fails without
                // any message.
                if (liteLicense && !baseModuleExists)
                {
                    AppController.getInstance().openErrorDialog(_resMgr.
                        getResourceString(
                            "GRP_ASSIGN-LIST-WIZARD_ASSIGN_IMPORT_WIZARD_BASE_MODULE_NOT_SUPPORTED_BY_LITE_LICENCE"));
                }
                else if (baseModuleExists)
                {
                    AppController.getInstance().openErrorDialog(
                        _resMgr.getResourceString(
                            "ASSIGN_IMPORT_WIZARD_HW_NOT_SUPPORTED_BY_CURRENT_BASE_MODULE"));
                }
                return false;
            }

        }

        // This only collects the positions to remove. Nothing changes in the configuration until
        // the user has confirmed below.
        modulesToRemove = removeUnwantedExpansionModules();

        // Confirm the removal of languages and unwanted modules.
        if (!confirmRemovalOfLanguagesAndUnwantedModules(modulesToRemove))
        {
            return false;
        }
        
        // Reopened because the confirmation step may have killed the progress dialog before
        // showing its own dialog.
        SimpleProgressDialog.getIndeterminateInstance(
            _resMgr.getResourceString("PROGRESS_BAR_TITLE"));

        // Remove the unwanted expansion modules ready to import the assignment
        // list configuration.
        _hwController.removeExpansionModules(modulesToRemove);

        // Check if the base module is included in the import.
        for (i = 0; i < max; i++)
        {
            // After the break, i still holds the index of the base module, and addBaseModule
            // relies on that index.
            item = _modulesToImport.get(i);
            moduleName = item.getHWRowData()[1];
            nexus = _hwController.getAvailableHardwareModel().getModule(moduleName);
            if (nexus != null && nexus.isBaseModule())
            {
                baseModuleInImportedConfig = true;
                break;
            }
        }

        // nexus can only be null here when the import list is empty. Otherwise it holds the last
        // module looked up. An import without a base module fails without a message.
        if (!baseModuleInImportedConfig || nexus == null)
        {
            // If a base module existed before, the saved hardware data is restored. Otherwise the
            // project is reset to empty.
            if (baseModuleExists)
            {
                _hwController.restoreHardwareData();
            }
            else
            {
                // Reset hw config
                project.clearProject(true);
            }
            _hwController.reloadDataModels();
            SimpleProgressDialog.killDialog();
            return false;
        }
        else
        {
            // On success addBaseModule removes the base entry, so from here _modulesToImport holds
            // expansion modules only.
            if (!addBaseModule(nexus, i, moduleName))
            {
                if (baseModuleExists)
                {
                    _hwController.restoreHardwareData();
                }
                else
                {
                    // Reset hw config
                    project.clearProject(true);
                }
                _hwController.reloadDataModels();
                SimpleProgressDialog.killDialog();
                return false;
            }

            // Recomputed because the right-hand adjustment depends on the base module version,
            // which may just have changed.
            setupPositionIncrements();
            
            // Update the existing modules that are also part of the import
            // with the imported data.
            updateExistingHWmodulesWithImportedData(project);

            // Now add the expansion modules. Order is important, so interface
            // modules must be added before any required peripheral modules
            if (!addExpansionModules(project))
            {
                if (baseModuleExists)
                {
                    _hwController.restoreHardwareData();
                }
                else
                {
                    // Reset hw config
                    project.clearProject(true);
                }
                _hwController.reloadDataModels();
                SimpleProgressDialog.killDialog();
                return false;
            }
        }
        SimpleProgressDialog.killDialog();
        return true;
    }
    
    /**
     * Update existing HW modules with imported data. This includes updating of the
     * Equipment ID and Location Description.
     * 
     * @param projectInterface 
     *     Interface to the opened project.
     */
    private void updateExistingHWmodulesWithImportedData(
            ProjectInterface projectInterface)
    {
        // Removes every imported module that already exists with the same name and version from
        // _modulesToImport, so addExpansionModules adds only new modules. Each configured module
        // can match at most one imported module. The matches then get their equipment ID and
        // location description from the import.
        IConfiguredHardwareTreeNode hardwareTreeNodeImport;
        String activeProjectLanguageTag;
        List<IConfiguredHardwareTreeNode> treeNodesCurrent;
        HardwareConfiguration hardwareInterface = 
            projectInterface.getHardwareInterface();
        String versionCurrent;
        String versionImport;
        String typeCurrent;
        String typeImport;
        byte positionCurrent;
        byte positionImport;
        activeProjectLanguageTag = 
            DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
        List<IConfiguredHardwareTreeNode> treeNodesToRemove;
        
        this.setupPositionIncrements();
        treeNodesToRemove = new ArrayList<IConfiguredHardwareTreeNode>();
        
        int i;
        
        // Copied so that removing a match does not alter the configured model itself.
        treeNodesCurrent = 
            new ArrayList<IConfiguredHardwareTreeNode>();
        for (IConfiguredHardwareTreeNode treeNode : 
                _hwController.getConfiguredHardwareModel().
                    getCurrentHWModel().
                        getConfiguredModules())
        {
            treeNodesCurrent.add(treeNode);
        }
        
        // Loop through all the hardware modules being imported.
        for (i = 0;i < _modulesToImport.size(); i++)
        {
            hardwareTreeNodeImport = 
                _modulesToImport.get(i);
            
            // Look in the current configuration.
            for (IConfiguredHardwareTreeNode configuredHardwareTreeNode : treeNodesCurrent)
            {
                versionCurrent = configuredHardwareTreeNode.
                    getHWRowData()[1];
                typeCurrent = configuredHardwareTreeNode.
                    getHWRowData()[2];
                versionImport = hardwareTreeNodeImport.
                    getHWRowData()[1];
                typeImport = hardwareTreeNodeImport.
                    getHWRowData()[2];
                // Both the name and the version compare case-insensitively.
                if (!(versionCurrent.equalsIgnoreCase(versionImport) &&
                        typeCurrent.equalsIgnoreCase(typeImport)))
                {
                    continue;
                }
                
                // If we reach this statement then a match was found.
                positionCurrent = 
                    new Byte(configuredHardwareTreeNode.getHWRowData()[0]).byteValue();
                if (positionCurrent >= 0)
                {
                    positionImport = (byte)
                        (positionCurrent + 
                            _adjustRHSPosition);
                }
                else
                {
                    positionImport = (byte)
                        (positionCurrent + 
                            _adjustLHSPosition);
                }
                
                // Now we have a match, no further investigation is required.
                // The equipment ID and location description of the current
                // HW item are updated with the imported data here.
                _hwController.updateEquipmentIDForHW(
                        configuredHardwareTreeNode.getModuleData().getModulePositionWrapper(),
                        hardwareTreeNodeImport.getHWRowData()[3]);
                _hwController.updateLocationDescription(
                        configuredHardwareTreeNode.getModuleData().getModulePositionWrapper(),
                        hardwareTreeNodeImport.getHWRowData()[4]);
                
                // Remove the match from both lists.
                _modulesToImport.remove(hardwareTreeNodeImport);
                // Removing from the list being iterated is fine only because the loop breaks right
                // after.
                treeNodesCurrent.remove(configuredHardwareTreeNode);
                
                // We've hit a match! Break out of this loop.
                i--;
                // Together with the decrement above, the outer loop next reads index i again,
                // which now holds the element that followed the removed one.
                break;
            }
        }
        
        // Matches were already updated at the position of the configured module, so this list
        // holds no entries.
        updateMultiLangEquipIDAndLocDesc(
                hardwareInterface, 
                activeProjectLanguageTag, 
                treeNodesToRemove);
    }
    
    /**
     * Helper function for adding multi language Equipment id and Location 
     * Description.
     * 
     * @param hardwareConfig 
     *     Hardware Configuration of the current opened project.
     * @param languageTag 
     *     String Active language tag of the opened project.
     * @param treeNodesToRemove 
     *     List<IConfiguredHardwareTreeNode> List of tree node containing the 
     *     HW configuration data.
     */
    private void updateMultiLangEquipIDAndLocDesc(
            HardwareConfiguration hardwareConfig, 
            String languageTag, 
            List<IConfiguredHardwareTreeNode> treeNodesToRemove)
    {
        String equipmentID;
        String locationDescription;
        
        // Copies columns 3 and 4 of each node into the configured module at that node's position.
        // An empty list changes nothing.
        for(IConfiguredHardwareTreeNode treeNode : treeNodesToRemove)
        {
            equipmentID = treeNode.
                getHWRowData()[3];
            locationDescription = treeNode.
                getHWRowData()[4];
            _hwController.updateEquipmentIDForHW(
                    treeNode.getModuleData().getModulePositionWrapper(), 
                    equipmentID);
            _hwController.updateLocationDescription(
                    treeNode.getModuleData().getModulePositionWrapper(),
                    locationDescription);
        }
    }

    /**
     * Determine the expansion modules that are present in the current 
     * hardware configuration but are not included in the assignment
     * list import.
     * 
     * @return The module positions to remove.
     */
    private List<ModulePosition> removeUnwantedExpansionModules()
    {
        // Collects the positions of configured modules that have no counterpart in the import.
        // Each match consumes one import entry, so duplicates count. If two identical modules are
        // configured but the import holds only one, the second is marked for removal.
        IConfiguredHardwareTreeNode unwantedModule;
        int max;
        int i;
        
        String moduleName;
        String versionString;
        byte position;
        List<IConfiguredHardwareTreeNode> importedModulesClone;
        List<IConfiguredHardwareTreeNode> configuredModulesClone;
        List<ModulePosition> modulePositionsToDelete;
        
        this.setupPositionIncrements();
        
        // Both lists are copied, so neither _modulesToImport nor the configured model changes
        // here.
        importedModulesClone = new ArrayList<IConfiguredHardwareTreeNode>();
        for (IConfiguredHardwareTreeNode importedModule : 
            _modulesToImport)
        {
            importedModulesClone.add(importedModule);
        }
        
        configuredModulesClone = new ArrayList<IConfiguredHardwareTreeNode>();
        for (IConfiguredHardwareTreeNode configuredModule : 
            _hwController.getConfiguredHardwareModel().
                getCurrentHWModel().
                    getConfiguredModules())
        {
            configuredModulesClone.add(configuredModule);
        }
        
        modulePositionsToDelete = new ArrayList<ModulePosition>();
        
        for (i = 0, max = configuredModulesClone.size(); i < max; i++)
        {
            unwantedModule = configuredModulesClone.get(i);
            moduleName = unwantedModule.getHWRowData()[1];
            versionString = unwantedModule.getHWRowData()[2];
            if (doesListContainModule(moduleName, versionString, 
                importedModulesClone))
            {
                // Remove the match from our list.
                removeModuleFromListToImport(importedModulesClone, unwantedModule);
            }
            else
            {
                // An empty position cell counts as 0. Non-numeric text, or a value outside -128 to
                // 127, makes the Byte constructor throw NumberFormatException.
                position = unwantedModule.getHWRowData()[0].length() > 0 ?
                    new Byte(unwantedModule.getHWRowData()[0]).byteValue() :
                        0;
                if (position >= 0)
                {
                    position = (byte)
                            (position + 
                                    _adjustRHSPosition);
                }
                else
                {
                    position = (byte)
                            (position + 
                                    _adjustLHSPosition);
                }
                
                // Add the module position to the list for removal.
                modulePositionsToDelete.add(
                    unwantedModule.getModuleData().
                        getModulePositionWrapper());
            }
        }
        return modulePositionsToDelete;
    }
    
    /**
     * Helper method to remove the first node with the same module name and
     * version as the given node from a list of hardware nodes.
     * 
     * @param importedModulesClone 
     *     List of tree node containing the imported HW configuration data.
     * @param unwantedModule 
     *     The node whose module name and version are looked for.
     */
    private void removeModuleFromListToImport(List<IConfiguredHardwareTreeNode> importedModulesClone,
        IConfiguredHardwareTreeNode unwantedModule)
    {
        IConfiguredHardwareTreeNode itemToRemove;
        
        // Only the first case-insensitive match on name and version is removed. If there is no
        // match, the list stays unchanged.
        itemToRemove = null;
            for (IConfiguredHardwareTreeNode importedModule : 
                    importedModulesClone)
            {
                if (importedModule.getHWRowData()[1].
                        equalsIgnoreCase(unwantedModule.getHWRowData()[1]) && 
                            importedModule.getHWRowData()[2].
                                equalsIgnoreCase(unwantedModule.getHWRowData()[2]))
                {
                    itemToRemove = importedModule;
                    break;
                }
            }
            if (itemToRemove != null)
            {
                importedModulesClone.remove(itemToRemove);
        }
    }
    
    /**
     * Helper method to set up the increments by which positions of modules
     * need to be adjusted.
     */
    private void setupPositionIncrements()
    {
        HardwareConfiguration hardwareInterface;
        
        hardwareInterface = 
            MiddlewareHolder.
                getMiddleware().
                    getProject().
                        getHardwareInterface();
        
        // Defaults are 0 for the left side and 1 for the right side. A fieldbus module raises the
        // left side to 1. The default base module version drops the right side to 0. Both depend
        // on the current hardware, which is why callers run this again after changes.
        this._adjustLHSPosition = 0;
        this._adjustRHSPosition = 1;
        
        // When a fieldbus module is used, the left-hand positions are
        // adjusted as well.
        if (hardwareInterface.isUsingFieldbusModule())
        {
            _adjustLHSPosition = 1;
        }
        if (hardwareInterface.getBaseModuleVersionAsInt() 
            == BaseModule.getInstance().getVersion())
        {
            _adjustRHSPosition = 0;
        }
    }

    /**
     * Adds the base module.
     * 
     * @param nexus the nexus
     * @param i the i
     * @param moduleName the module name
     * @return true, if successful
     */
    private boolean addBaseModule(HardwareModuleData nexus, int i,
        String moduleName)
    {
        // i must be the index of the base module in _modulesToImport. The entry is removed only on
        // success, so a failed call leaves the list unchanged.
        String equipmentID;
        String versionString;
        int versionModule;
        int position;
        String locationDescription;

        // Determine the position and the imported data of the base module
        position = _hwController.getIndexToAddAt(nexus.getModule());
        versionString = _modulesToImport.get(i).getHWRowData()[2];
        equipmentID = _modulesToImport.get(i).getHWRowData()[3];
        locationDescription = _modulesToImport.get(i).getHWRowData()[4];

        // Set the module to import as the current selected
        // module
        _hwController.getAvailableHardwareModel().setSelectedAvailableModule(moduleName);

        // If the base module is already in the list, update the configured tab
        // instead of adding a new instance
        versionModule = _hwController.getAvailableHardwareModel().getHardwareVersion(versionString);
        // Three cases: same base module (update texts only), different version (replace it if
        // allowed), no base module (add one).
        if (_hwController.baseModuleExists())
        {
            // The version compares case-insensitively. With the same version, no hardware change
            // is made.
            if(_hwController.getConfiguredBaseModule().getVersionString().equalsIgnoreCase(versionString))
            {
                _hwController.updateEquipmentIDForHW(ModulePosition.BASE_MODULE_0, equipmentID);
                _hwController.updateLocationDescription(ModulePosition.BASE_MODULE_0, locationDescription);
            }
            else
            {
                // If a rejection occurs, the wizard is flagged for cancellation and the caller
                // undoes the earlier removals.
                if (_hwController.canUpdateBaseModule(versionModule, (byte)position, equipmentID).hasError())
                {
                    //Cancel the import wizard
                    _cancelWizard = true;
                    return false;
                }    
                //Update the base module to match the one imported from the assignment list.
                _wizard.getHardwarePage().updateBaseModule(versionModule, equipmentID, locationDescription);
            }
        }
        else
        {
            //Add base module
            _hwController.addHardwareModule(nexus, versionModule,
                (byte) position, equipmentID, locationDescription, -1);
        }

        // Remove module from list of items to add
        _modulesToImport.remove(i);
        return true;
    }

    /**
     * Adds the expansion modules.
     * 
     * @param projectInterface the project interface
     * @return true, if successful
     */
    private boolean addExpansionModules(ProjectInterface projectInterface)
    {
        // Modules are added in list order, so each interface module comes before its peripherals.
        // Each module must exist, pass the hardware rules and offer the imported version. A
        // failure leaves earlier additions in place for the caller to undo.
        HardwareConfiguration hardwareInterface;
        String locationDescription;
        HardwareModuleData nexus;
        int position;
        String equipmentID;
        String module;
        String versionString;
        int versionModule;
        int i;
        hardwareInterface = projectInterface.getHardwareInterface();
        
        i = 0;
        for (IConfiguredHardwareTreeNode hardwareModuleNode : _modulesToImport)
        {
            
            module = hardwareModuleNode.
                getHWRowData()[1];
            nexus = _hwController.getAvailableHardwareModel().
                getModule(module);
            if (nexus == null)
            {
                SimpleProgressDialog.killDialog();
                AppController.getInstance().openErrorDialog(_resMgr
                    .getResourceString("RESTRICTED_IMPORT_ERROR_INVALID_CONFIGURATION"));
                return false;
            }
            
            equipmentID = hardwareModuleNode.
                getHWRowData()[3];
            locationDescription = hardwareModuleNode.
                getHWRowData()[4];
            versionString = hardwareModuleNode.
                getHWRowData()[2];
            // Computed just before each addition, so it reflects the modules already added in this
            // loop.
            position = _hwController.getIndexToAddAt(nexus.getModule());
            
            // Set the module to import as the current selected module
            _hwController.getAvailableHardwareModel()
                .setSelectedAvailableModule(module);
            
            // 0 means no rule is violated. The version check that follows rejects versions unknown
            // for this module type.
            if (hardwareInterface.willAdditionViolateHardwareRules(nexus) == 0)
            {
                // Create an instance of the module to import
                if (!_hwController.getAvailableHardwareModel().getVersionsForModuleType(module).contains(versionString))
                {
                    SimpleProgressDialog.killDialog();
                    AppController.getInstance().openErrorDialog(_resMgr
                        .getResourceString("RESTRICTED_IMPORT_ERROR_INVALID_CONFIGURATION"));
                    return false;
                }
                versionModule = _hwController.getAvailableHardwareModel().getHardwareVersion(versionString);
                
                // A virtual IO module gets 128 IOs when extended IOs are enabled, otherwise 24.
                // The count is set on both the module and the hardware interface before the module
                // is added.
                if (nexus.isVirtualIOModuleInterface())
                {
                    // Determine the number of IOs
                    int numIos = _virtualIOModuleIsUsingExtendedIOs ?
                            128 :
                                24;
                    if (nexus.getModule() instanceof HardwareModule2)
                    {
                        ((HardwareModule2) nexus.getModule()).setFieldbusInputAmount(numIos);
                        ((HardwareModule2) nexus.getModule()).setFieldbusOutputAmount(numIos);
                    }
                    // Ensure that the number of Fieldbus IOs are correct
                    hardwareInterface.setNumberOfFieldbusIOs(numIos);
                }
                
                // Add the module to the configuration
                _hwController.addHardwareModule(nexus, versionModule, (byte)position,
                    equipmentID, locationDescription, -1);
                
                // If an interface module and has peripheral modules
                if (nexus.isInterfaceModule() && hardwareModuleNode.hasChildren())
                {
                    // Iteratively add all peripheral modules
                    for (IConfiguredHardwareTreeNode hardwareModuleSubChildNode : hardwareModuleNode.getChildren())
                    {
                        // From each child only the equipment ID and location description are read.
                        // Every peripheral goes at its parent's position, and the child's name and
                        // version are not checked.
                        equipmentID = hardwareModuleSubChildNode.
                            getHWRowData()[3];
                        locationDescription = hardwareModuleSubChildNode.
                            getHWRowData()[4];
                        // Add the peripheral module
                        _hwController.addPeripheralModule((byte)position,
                                equipmentID,
                                locationDescription);
                    }
                }
            }
            else
            {
                SimpleProgressDialog.killDialog();
                AppController.getInstance().openErrorDialog(_resMgr
                    .getResourceString("RESTRICTED_IMPORT_ERROR_INVALID_CONFIGURATION"));
                return false;
            }
        }
        return true;
    }

    /**
     * Confirm removal of languages and unwanted modules from the project and
     * translation data being imported.
     * 
     * @param modulePositionsToRemove the positions of the modules to remove
     * @return true, should remove
     */
    private boolean confirmRemovalOfLanguagesAndUnwantedModules(List<ModulePosition> modulePositionsToRemove)
    {
        List listOfBlocksAffected;
        boolean shouldRemove;

        // A dialog opens only when blocks are affected or languages would be removed. A null
        // language list counts as none. With nothing to confirm the result is true.
        shouldRemove = true;
        listOfBlocksAffected = _hwController.getBlocksAffectedByRemovingModules(modulePositionsToRemove);

        if (listOfBlocksAffected.size() > 0
                || (_wizard.getListOfLanguagesToBeRemove() != null
                        && _wizard.getListOfLanguagesToBeRemove().size() > 0))
        {
            SimpleProgressDialog.killDialog();
            shouldRemove = new ConfirmLanguageAndHwRemovalDialog(_wizard.getShell(),
                listOfBlocksAffected,
                _wizard.getListOfLanguagesToBeRemove()).canRemove();
        }
        return shouldRemove;
    }

    /**
     * Does list contain module.
     * 
     * @param moduleName the module name
     * @param versionString the version string
     * @param listOfModulesToImport the list of modules to import
     * @return true, if successful
     */
    private boolean doesListContainModule(String moduleName,
        String versionString,
        List<IConfiguredHardwareTreeNode> listOfModulesToImport)
    {
        // Compares column 1 with the name and column 2 with the version, both case-insensitively.
        // An empty list gives false.
        for (IConfiguredHardwareTreeNode hardwareModuleListItem : listOfModulesToImport)
        {

            if (hardwareModuleListItem.getHWRowData()[1].equalsIgnoreCase(moduleName)
                && hardwareModuleListItem.getHWRowData()[2].equalsIgnoreCase(versionString))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Process the IO import.
     * 
     * @param table the table
     * @param listOfIOs the list of IO assignments.
     * @param ioPage the IO page
     * @return true, if successful
     */
    public static boolean processIOImport(Table table, List<IAssignment> listOfIOs, IOPage ioPage)
    {
        LogicProgramManager blockInterface;
        List ioList;
        RemoveHardwareInfoDialog removeHardwareInfoDlg;
        TableItem tableItem;
        boolean updated;
        String ioStringFromList;
        String ioStringFromCurrentTable;
        String parent;
        IAssignment tmpAssignment;

        // Runs in two steps. First, used IOs missing from the import must be removed with the
        // user's consent. Then every table row is overwritten from the import.
        blockInterface = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getBlockInterface();

        // Check if we are using any IOs that are not part of immutable project.
        ioList = blockInterface.getUsedIosThatAreNotPartOfImportedImmutableProject(listOfIOs);
       // If the user declines, or removal fails, the import stops before any table row is touched.
       if (ioList.size() != 0)
        {
            removeHardwareInfoDlg = new RemoveHardwareInfoDialog(ioPage.getShell(), ioList);
            if (removeHardwareInfoDlg.canRemove())
            {
                if (!blockInterface.removeIOsFromProject(ioList))
                {
                    AppController.getInstance().openErrorDialog(
                        MPNOZResourceManager.instance().getResourceString("RESTRICTED_PROJECT_IMPORT_IO_REMOVAL_ERROR"));
                    return false;
                }
            }
            else
            {
                return false;
            }
        }

        
        updated = false;
        for (int i = 0, j = table.getItemCount(); i < j; i++)
        {
            // Reset for each row so that a match in an earlier row does not carry over.
            updated = false;
            tableItem = table.getItem(i);
            ioStringFromCurrentTable = ((Assignment) tableItem.getData()).getIO();

            // Rows whose IO starts with the connection point string are left as they are.
            if (!ProjectManager.startsWithConnectionPointString(ioStringFromCurrentTable))
            {
                for (IAssignment assignmentData : listOfIOs)
                {

                    ioStringFromList = assignmentData.getIO();
                    // Unlike the hardware matching, IO strings compare case-sensitively.
                    if (ioStringFromList.equals(ioStringFromCurrentTable))
                    {
                        updated = true;
                        updateIOInProjectAndCurrentAssignmentTable(ioStringFromCurrentTable, tableItem, table, assignmentData);
                        break;
                    }
                }

                // A row without an imported assignment gets an empty equipment ID and location
                // description.
                if (!updated)
                {
                    parent = IOConfigurationUtils.getParentFromIO(ioStringFromCurrentTable);
                    tmpAssignment = new Assignment(parent, ioStringFromCurrentTable, "", "");
                    updateIOInProjectAndCurrentAssignmentTable(ioStringFromCurrentTable, tableItem, table, tmpAssignment);
                }
            }
        }
        return true;
    }

    /**
     * Ensures that the length of the passed-in Equipment ID is does not exceed
     * the maximum value.
     *
     * @param equipmentIdText the given Equipment ID text.
     * 
     * @return a formatted string based on the given equipmentIdText.
     */
    private static String clipEquipIdIfNecessary(String equipmentIdText)
    {
        // Example: with a maximum of 10, a 14-character ID keeps its first 10 characters. A null
        // ID throws NullPointerException.
        if (equipmentIdText.length() > 
            PNOZGUIUtil.getMaxHardwareEquipmentIDSize())
        {
            return equipmentIdText.substring(0,
                    PNOZGUIUtil.getMaxHardwareEquipmentIDSize());
        }
        return equipmentIdText;
    }

    /**
     * Update IO in project and current assignment table.
     * 
     * @param ioStringFromProject the io string from the current table
     * @param tableItem the table item
     * @param table the table
     * @param assignmentData the assignment data
     */
    private static void updateIOInProjectAndCurrentAssignmentTable(String ioStringFromProject, TableItem tableItem, Table table, IAssignment assignmentData)
    {
        String equipementIDText;
        String ioString;
        Assignment assignment;
        Object o;

        // Order matters here. The translation cells receive the old texts from columns 1 and 2
        // before setText below overwrites them.
        equipementIDText = assignmentData.getUserText();

        // Clipped once, so the translation cell, the new Assignment and the row all hold the same
        // text.
        equipementIDText = clipEquipIdIfNecessary(equipementIDText);

        // Update the table data in the current and backup diagnostic
        // configurator table data cells.
        TranslationKeyUpdater.updateAssignmentCell(table,
                (Assignment) tableItem.getData(),
                tableItem.getText(1),
                equipementIDText,
                "C");
        TranslationKeyUpdater.updateAssignmentCell(table,
                (Assignment) tableItem.getData(),
                tableItem.getText(2),
                assignmentData.getLocationDescription(),
                "D");

        // Update project data
        ioString = IOConfigurationUtils.getParentFromIO(assignmentData.getIO());
        assignment = new Assignment(ioString,
                assignmentData.getIO(),
                equipementIDText,
                assignmentData.getLocationDescription());
        assignment.setUpdatedAssignment(true);
        // The parent comes from the imported IO, but the row keeps the IO string it already had in
        // the table.
        assignment.setIOString(ioStringFromProject);

        // Update the table item with the equipementID and locationDescription.
        tableItem.setText(new String[] {assignment.getIO(),
                assignment.getUserText(),
                assignment.getLocationDescription()});
        // Column 3 holds the test pulse and exists only in tables with more than three columns.
        if (table.getColumnCount() > 3)
        {
            assignment.setTestPulse(assignmentData.getTestPulse());
            tableItem.setText(3, assignment.getTestPulse());
        }
        // The new Assignment replaces the row's previous data object.
        tableItem.setData(assignment);

        ioString = "";
        o = null;
    }

    /**
     * Sets the hardware controller.
     *
     * @param hwController the new hardware controller
     */
    public void setHardwareController(
            HardwareConfigurationDlgController hwController)
    {
        // Must be set before processHWImport, which dereferences it immediately.
        _hwController = hwController;
    }

    /**
     * Sets the import HW configuration data.
     *
     * @param importHWConfigList the new import HW configuration data
     */
    public void setimportHwConfigurationData(HardwareConfigList importHWConfigList)
    {

        // Get the data from the file being imported.
        _importHWConfigList = importHWConfigList;

        // A fresh list, because processHWImport removes entries as it goes. The configuration list
        // passed in stays unchanged. Call this again before importing a second time.
        _modulesToImport = new ArrayList<IConfiguredHardwareTreeNode>();

        for (IConfiguredHardwareTreeNode configuredModule : _importHWConfigList
            .getConfiguredModules())
        {
            _modulesToImport.add(configuredModule);
        }
    }

    /**
     * @return wrapper containing the list of languages imported
     */
    public Set<String> getLanguagesToImport()
    {
        return _importedFileLanguageTags;
    }

    /**
     * Sets the languages to import.
     * 
     * @param set     
     *      Set<String> wrapper containing the language tags.
     */
    public void setLanguagesToImport(
        Set<String> set)
    {
        _importedFileLanguageTags = set;
    }

    /**
     * @return the active language tag of the imported data
     */
    public String getActiveLanguageToImport()
    {
        return _activeLanguageTagToImport;
    }

    /**
     * Sets the active language to import.
     * 
     * @param languageTag     
     *      String containing the active language tag.
     */
    public void setActiveLanguageToImport(String languageTag)
    {
        _activeLanguageTagToImport = languageTag;
    }

    /**
     * @return whether or not the project being imported is locked. 
     */
    public boolean isProjectImmutable()
    {
        return _isImmutable;
    }

    /**
     * @return the cancel wizard
     */
    public boolean isWizardToBeCancelled()
    {
        // Set only when addBaseModule rejects replacing the base module.
        return _cancelWizard;
    }
}
