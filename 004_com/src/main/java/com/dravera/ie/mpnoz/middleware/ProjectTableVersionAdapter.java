/*
 * Converts the main program's table to another table version and answers version queries, mostly
 * by delegating to the main program's current table manager. convertToVersion gates the conversion
 * on hardware rules and on canConvertToVersion, and wraps it in performPreprocessing and
 * performPostprocessing(true, true). It replaces the main program's table manager with the
 * converted one, optionally sets the base module's location description, and reports problems
 * through the project message. Because the table manager is replaced, every later query reads the
 * converted table.
 */
package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.blocks.BlocksRemovedInfo;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;
import java.util.Set;

public class ProjectTableVersionAdapter extends ProjectContext implements ProjectVersionConverter {
    public ProjectTableVersionAdapter(ProjectManager projectManager){
        super(projectManager);
    }
    
    @Override
    public boolean canConvertToVersion(int newProgramTableVersion) {
        return theProject.getMainProgram().getTableManager().canConvertToVersion(newProgramTableVersion);
    }

    @Override
    public boolean convertToVersion(String currentFileVersion, String newLocationDescription, int newProgramTableVersion) {
        // Once all gates pass, upgrading becomes the return value. It is cleared when the block
        // memory limit would be exceeded, when the version did not change, or when the safe
        // program length is exceeded.
        boolean upgrading = true;
        boolean removedDiagnosticPointsForUpgrade = false;

        // Any reported hardware-rule violation ends the method with false before preprocessing.
        if(theProject.getHardwareInterface().willUpgradeOrDowngradeViolateHardwareRules(newProgramTableVersion).size() == 0){
            if (canConvertToVersion(newProgramTableVersion)) {
                    
                if (!theProject.performPreprocessing()) {
                    return false;
                }

                // If the new style table exceeds the maximum block memory, don't let
                // the user perform the conversion and inform them.
                if (theProject.getMainProgram().getTableManager().getNewTableByteStreamLength() > theProject.getMainProgram().getTableManager().getMaxBlockElementsByteStreamSize()) {
                    // This size check runs before conversion. On this branch no conversion
                    // happens, but the location description and postprocessing below still run and
                    // the method returns false.
                    theProject.setMessage(MPNOZResourceManager.instance().getResourceString("GRP_RULE-VALIDATION-ERROR_CANNOT_DOWNGRADE_BLOCK_MEMORY_EXCEEDED_1")+"\n"+ MPNOZResourceManager.instance().getResourceString("GRP_RULE-VALIDATION-ERROR_CANNOT_DOWNGRADE_BLOCK_MEMORY_EXCEEDED_2"));
                    upgrading = false;
                } else {
                    // Queried on the table manager that is about to be replaced, before the
                    // conversion.
                    if(theProject.getMainProgram().getTableManager().areDiagnosticPointBlocksRemovedForUpgrade()){
                        removedDiagnosticPointsForUpgrade = true;
                    }

                    // Example: if the old version is 3 and the converted table still reports 3,
                    // the result is false even though the new manager was installed; a report of 4
                    // leaves upgrading true.
                    int oldVersion = theProject.getMainProgram().getTableManager().getVersionAsInt();
                    // perform conversion and replace the table manager with the converted one
                    theProject.getMainProgram().setTableManager(theProject.getMainProgram().getTableManager().convertToVersion(currentFileVersion
                            , newProgramTableVersion));

                    int newVersion = theProject.getMainProgram().getTableManager().getVersionAsInt();

                    if (newVersion == oldVersion) {
                        upgrading = false;
                    }

                    // The same memory message is used here, now checked against the converted
                    // table. On success the message is set to an empty string.
                    if(theProject.getMainProgram().getTableManager().hasExceededSafeProgramLength()) {
                        theProject.setMessage(MPNOZResourceManager.instance().getResourceString("GRP_RULE-VALIDATION-ERROR_CANNOT_DOWNGRADE_BLOCK_MEMORY_EXCEEDED_1")+"\n"+ MPNOZResourceManager.instance().getResourceString("GRP_RULE-VALIDATION-ERROR_CANNOT_DOWNGRADE_BLOCK_MEMORY_EXCEEDED_2"));
                        upgrading = false;
                    } else {
                        theProject.setMessage("");
                    }
                }
                // The location description goes on the base module of the table manager now
                // installed, converted or not. A missing base module ends the method with false
                // here, after preprocessing and before postprocessing.
                if (newLocationDescription != null && !newLocationDescription.isEmpty()) {
                    HardwareModule2 baseHardwareModule = theProject.getMainProgram().getTableManager().getHardwareModuleManager().getBaseModule();
                    if (null == baseHardwareModule) {
                        return false;
                    }

                    String currentLanguage = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
                    // The translation entry is updated for the active project language, and the
                    // key it returns is stored on the base module after the description.
                    String transKey = LanguageDataManager.getInstance().updateTranslationTable(currentLanguage, newLocationDescription, "-1", "D");
                    baseHardwareModule.setLocationDescription(newLocationDescription, false);
                    baseHardwareModule.setLocDescTransKey(transKey);
                }

                if (!theProject.performPostprocessing(true, true)) {
                    return false;
                }

                // This message is set last, after any memory message or the empty message set
                // above.
                if(removedDiagnosticPointsForUpgrade) {
                    theProject.setMessage(MPNOZResourceManager.instance().getResourceString("MSG_REMOVED_DIAGNOSTIC_POINT_BLOCKS_FOR_UPGRADING"));
                }

                return upgrading;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public String getBaseModuleVersion() {
        return theProject.getMainProgram().getTableManager().getBaseModuleVersion();
    }

    @Override
    public int getBaseModuleVersionInt() {
        return theProject.getMainProgram().getTableManager().getBaseModuleVersionInt();
    }

    @Override
    public Set<FeatureId> getNewFeaturesLostOnConversionTo(int newVersionInt) {
        return theProject.getMainProgram().getTableManager().getNewFeaturesLostOnConversionTo(newVersionInt);
    }

    @Override
    public List<List<BlocksRemovedInfo>> getPageFeaturesLostOnConversionTo(int newVersionInt) {
        return theProject.getMainProgram().getTableManager().getPageFeaturesLostOnConversionTo(newVersionInt);
    }

    /**
     * Reads the current table manager, so after a conversion it reports the converted version.
     */
    @Override
    public int getTableVersion() {
        return this.theProject.getMainProgram().getTableManager().getVersionAsInt();
    }

    @Override
    public String[] getModuleConversionWarnings(ModulePosition modulePosition, int newTableVersion) {
        return this.theProject.getMainProgram().getTableManager().getModuleConversionWarnings(modulePosition, newTableVersion);
    }

    @Override
    public String[] getModuleConversionErrors(ModulePosition modulePosition, int newTableVersion) {
        return this.theProject.getMainProgram().getTableManager().getModuleConversionErrors(modulePosition, newTableVersion);
    }

    @Override
    public boolean hasSafetyGateWaitOnLockSyncTimerValue() {
        return this.theProject.getMainProgram().getTableManager().hasSafetyGateWaitOnLockSyncTimerValue();
    }

    @Override
    public byte getBaseModuleLatestVersion(ExpandableModule expandableModule) {
        // Looks up the registry's table for the module's type, not the project's own table. The
        // cast keeps only the low 8 bits of its int version.
        return (byte)TableRegistry.getTableForBaseType(expandableModule.getModuleType()).getBaseModuleVersionInt();
    }

    @Override
    public ExpandableModule getBaseModuleForThisTableVersion() {
        return theProject.getMainProgram().getTableManager().getBaseModuleForThisTableVersion();
    }

}
