package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

public class FeatureTableVersion25 extends ProjectFormatV24 {
    
    private static final long serialVersionUID = -8004600332528038533L;
    
    private static FeatureTableVersion25 instance = null;
    
    public FeatureTableVersion25() {
        // Version 25 adds the MO5P feature and the extended equipment ID and diagnostic device
        // name features.
        newFeaturesForVersion = ImmutableSet.of(FeatureId.MO5P_FEATURE, FeatureId.EXTENDED_HARDWARE_EQUIPMENT_ID_FEATURE, 
				        FeatureId.EXTENDED_HARDWARE_IO_EQUIPMENT_ID_FEATURE, FeatureId.EXTENDED_BLOCK_EQUIPMENT_ID_FEATURE, FeatureId.EXTENDED_DIAGNOSTIC_DEVICE_NAME_ID_FEATURE,
				        FeatureId.EXTENDED_DIAGNOSTIC_EQUIPMENT_ID_FEATURE);
        
        // The same press block features excluded in version 22 stay excluded here.
        featuresNotAllowed = ImmutableSet.of(FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE, FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE,
                FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE);
        
        buildUpCompleteFeaturesList();
    }

    public static FileFormat getInstance() {
        if (instance == null) {
            instance = new FeatureTableVersion25();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 25;
    }
    
    
    /**
     * This gets a ProgramTableManager which uses the previous version and adds this FeatureTable
     * version in order to just display as new the features which were not available in FT24.
     * @param programTableManager
     * @return
     */
    @Override
    public ProgramTableManager upgrade(final ProgramTableManager programTableManager) {
        // Upgrade targets table 26 and downgrade targets 24, the neighbouring table versions.
        return genericUpgradeDowngradeToSameTableVersion(26, programTableManager);
    }
    
    /**
     * This gets a ProgramTableManager which already uses a later FeatureTable. Then this
     * FeatureTable can be used to determine the changes which caused some features not to
     * be available anymore.
     * @param programTableManager
     * @return
     */
    @Override
    public ProgramTableManager downgrade(final ProgramTableManager programTableManager) {
        return genericUpgradeDowngradeToSameTableVersion(24, programTableManager);
    }

    /**
     * Check if a certain feature is in use by the given ProgramTableManager
     * @param programTableManager
     * @param featureId
     * @return true if in use
     */
    @Override
    public boolean isUsingFeature(final ProgramTableManager programTableManager, ModulePosition modulePosition, final FeatureId featureId) {
        // The base class is checked first. The code below runs only for features it does not
        // report as in use.
        if (super.isUsingFeature(programTableManager, modulePosition, featureId)) {
            return true;
        } else {
            // This runs on every call that reaches here, whatever the featureId, before any
            // extended diagnostic query below.
            programTableManager.getBlockManager().checkStringLengthsInUserDefinedDiagnostics();
            
            switch(featureId) {
	            case MO5P_FEATURE: 
	                // MO5P counts as used when any right-hand side module matches isRelayModule.
	                return ModuleFilters.anyMatch3(programTableManager.getRightHandSideModules(), ModuleFilters.isRelayModule);
	            case EXTENDED_HARDWARE_EQUIPMENT_ID_FEATURE:
		            // Unlike MO5P, this checks the complete module list, not just the right-hand
		            // side.
		            return ModuleFilters.anyMatch3(programTableManager.getCompleteModulesList(), ModuleFilters.hasLongEquipmentId);
	            case EXTENDED_HARDWARE_IO_EQUIPMENT_ID_FEATURE:
		            return programTableManager.isUsingExtendedHardwareIOEquipmentIDFeature();
	            case EXTENDED_BLOCK_EQUIPMENT_ID_FEATURE:
		            return programTableManager.isUsingExtendedBlockEquipmentIDFeature();
		        case EXTENDED_DIAGNOSTIC_DEVICE_NAME_ID_FEATURE:
		        	return programTableManager.isUsingExtendedDiagnosticDeviceNameFeature();
		        case EXTENDED_DIAGNOSTIC_EQUIPMENT_ID_FEATURE:
		        	return programTableManager.isUsingExtendedDiagnosticEquipmentIDFeature();
		        	 
	            // Any feature not listed here is reported as not in use.
	            default: return false;
            }
        }
    }

}
