package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

/**
 * This is the version 13 file format. MAX_DIAGNOSTIC_POINT_ID_253_FEATURE is allowed here, while
 * version 10 lists it as not allowed.
 */
public class Version13Format extends ProjectVersion12Converter {

    private static final long serialVersionUID = 6725591400348380528L;

    /**
     * The singleton instance.
     */
    private static Version13Format version13Instance;

    /**
     * The two feature sets are assigned before buildUpCompleteFeaturesList() runs last.
     */
    public Version13Format() {

        // Add features just for this version
        // SPEED_MONITOR_MODULE_MS2PV2_FEATURE
        // MAX_DIAGNOSTIC_POINT_ID_253_FEATURE
        newFeaturesForVersion = ImmutableSet.of(
                FeatureId.SPEED_MONITOR_MODULE_MS2PV2_FEATURE,
                FeatureId.MAX_DIAGNOSTIC_POINT_ID_253_FEATURE);

        // Add features on this version that are not allowed anymore!
        // PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE
        // PRESS_BLOCK_LIGHT_CURTAIN_FEATURE
        // PRESS_BLOCK_OPERATING_MODE_FEATURE
        featuresNotAllowed = ImmutableSet.of(
                FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
                FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE,
                FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE);

        // Build all the complete features list for all the versions
        buildUpCompleteFeaturesList();
    }

    /**
     * The instance is created on the first call and reused after that. The public constructor can
     * still create others.
     */
    public static FileFormat getVersion13Instance() {
        if (version13Instance == null) {
            version13Instance = new Version13Format();
        }
        return version13Instance;
    }

    @Override
    public int getVersion() {
        return 13;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager programManager, ModulePosition modulePosition, FeatureId featureId) {

        // Base format features return true first, and modulePosition is only used by that base
        // check.
        if (super.isUsingFeature(programManager, modulePosition, featureId)) {
            return true;
        }

        // Check only the specific features that belong to this table
        switch (featureId) {
            case SPEED_MONITOR_MODULE_MS2PV2_FEATURE:
                // The feature counts as used when any right-hand-side module passes the
                // isLogicModule filter.
                return ModuleFilters.anyMatch3(programManager.getRightHandSideModules(), ModuleFilters.isLogicModule);

            // Used when any diagnostic point ID is above 100
            case MAX_DIAGNOSTIC_POINT_ID_253_FEATURE:
                return programManager.containsDiagnosticPointIDAbove100();
        }
        // Features handled neither by the base format nor by this switch are reported as not used.
        return false;
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager programManager) {
        // Both directions use the generic conversion, to version 14 here and to version 12 below.
        return genericUpgradeDowngradeToSameTableVersion(14, programManager);
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager pm) {
        return genericUpgradeDowngradeToSameTableVersion(12, pm);
    }
}
