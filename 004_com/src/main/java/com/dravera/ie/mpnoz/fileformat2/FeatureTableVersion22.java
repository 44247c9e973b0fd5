package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.BaseSpeedMonitorModule;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

import java.util.List;

/*
 * Version 22 introduces the feature: SPEED_MONITOR_MODULE_MS3PV1_FEATURE
 */
public class FeatureTableVersion22 extends ProjectFormatV21 {
    
    private static final long serialVersionUID = 8719856647680423907L;
    
    private static FeatureTableVersion22 instance = null;
    
    /**
     * Version 22 adds three features: MS3PV1, MS4PV1 and enable switch with startup. The class
     * comment names only the first.
     */
    public FeatureTableVersion22() {
        newFeaturesForVersion = ImmutableSet.of(FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE,
        							FeatureId.ENABLE_SWITCH_WITH_STARTUP_FEATURE);
        // The press block cam, light curtain and operating mode features cannot be used with this
        // table version.
        featuresNotAllowed = ImmutableSet.of(FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE, FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE,
							                    FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE);
        // Runs only after both sets above are assigned, so the complete list is built from this
        // version's values.
        buildUpCompleteFeaturesList();
    }

    /**
     * Lazily creates one shared instance. Every later call returns that same object.
     */
    public static FileFormat getInstance() {
        if (instance == null) {
            instance = new FeatureTableVersion22();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 22;
    }
    
    
    /**
     * This gets a ProgramTableManager which uses the previous version and adds this FeatureTable
     * version in order to just display as new the features which were not available in FT21.
     * @param programTableManager
     * @return
     */
    @Override
    public ProgramTableManager upgrade(final ProgramTableManager programTableManager) {
        // Upgrade targets table 23 and downgrade targets 21, the versions directly above and below
        // this one.
        return genericUpgradeDowngradeToSameTableVersion(23, programTableManager);
    }
    
    /**
     * This gets a ProgramTableManager which already uses a later FeatureTable. Then this
     * FeatureTable can be used to determine the changes which causes some features not to
     * be available anymore.
     * @param programTableManager
     * @return
     */
    @Override
    public ProgramTableManager downgrade(final ProgramTableManager programTableManager) {
        return genericUpgradeDowngradeToSameTableVersion(21, programTableManager);
    }

    /**
     * Check if a certain feature is in use by the given ProgramTableManager
     * @param programTableManager
     * @param featureId
     * @return true if in use
     */
    @Override
    public boolean isUsingFeature(final ProgramTableManager programTableManager, ModulePosition modulePosition, 
    																							final FeatureId featureId) {
        // The base class is asked first. Only features it does not report as in use are checked
        // against this version's rules.
        if (super.isUsingFeature(programTableManager, modulePosition, featureId)) {
            return true;
        } else {
            switch (featureId) {
                case SPEED_MONITOR_MODULE_MS3PV1_FEATURE:
                    // The MS3PV1 feature counts as used when any right-hand side module matches
                    // isTestPulseModule. MS4PV1 uses isCamModule instead.
                    return ModuleFilters.anyMatch3(programTableManager.getRightHandSideModules(), ModuleFilters.isTestPulseModule);
                case SPEED_MONITOR_MODULE_MS4PV1_FEATURE:
                    return ModuleFilters.anyMatch3(programTableManager.getRightHandSideModules(), ModuleFilters.isCamModule);   
                case ENABLE_SWITCH_WITH_STARTUP_FEATURE:
                	return BlockPredicates.anyMatch(programTableManager.getBlocks(), BlockPredicates.isEnableSwitchStartupTest);
                // Any feature not handled here is reported as not in use.
                default:
                    return false;
            }
        }
    }
    
    @Override
    public boolean canUpdateHardwareModule(HardwareModule2 module, ProgramTableManager programTableManager, ModulePosition modulePosition) {
        
        // This is the module currently at the position, which the candidate module would replace.
        // It is looked up before the base check runs.
        HardwareModule2 moduleInProject = programTableManager.getHardwareModuleManager().getHardwareModuleFromPosition(modulePosition);
        
        if (super.canUpdateHardwareModule(module, programTableManager, modulePosition)) {
            if (module instanceof BaseSpeedMonitorModule) {
                // Both casts throw ClassCastException unless the candidate and the installed
                // module carry an AbstractVersionManager.
                ModuleFamily moduleFamily = ((AbstractVersionManager) module.getVersionInformationManager()).getSpeedMonitorType();
                
                // If we switch the type of a speed monitor module: MS1P, MS2P -> MS3P
                // Then unless every speed monitor block configured on the module is an
                // incremental encoder block, this function will return false
                ModuleFamily originalModuleFamily = ((AbstractVersionManager) moduleInProject.getVersionInformationManager()).getSpeedMonitorType();
                // Only a change from MS1P or MS2P to MS3P triggers the block check. Any other type
                // change falls through to the version 7 test.
                if (moduleFamily == ModuleFamily.MS3P_FAMILY && (originalModuleFamily == ModuleFamily.MS1P_FAMILY || originalModuleFamily == ModuleFamily.MS2P_FAMILY)) {
                    List<?> absoluteBlockList = programTableManager.getBlockManager().getSpeedMonitorBlocksByHWPosition(modulePosition.getPosition());
                    int blockListCount = absoluteBlockList.size();
                    
                    List<?> incrementalBlockList = programTableManager.getBlockManager().getSpeedMonitorIncrementalEncoderBlocksByPosition(modulePosition.getPosition());
                    
                    // Example: 3 speed monitor blocks with 3 incremental encoder blocks is
                    // allowed. 3 blocks with 2 incremental, or with a null list, is refused. 0
                    // blocks is always allowed.
                    if(blockListCount > 0 && (incrementalBlockList == null || (incrementalBlockList != null && incrementalBlockList.size() != blockListCount))) {
                        return false;
                    }
                }
                else if (module.getVersion() == 7) { 
                    // Speed monitor modules of version 7 are not allowed
                    return false;
                }
            }
            // Modules that are not speed monitors are accepted whenever the base class accepts
            // them.
            return true;
        } else {
            return false;
        }
    }

}
