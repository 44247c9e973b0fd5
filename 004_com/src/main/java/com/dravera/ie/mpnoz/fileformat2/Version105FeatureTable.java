/*
 * Feature table for file version 105, which sits between version 103 below and version 107 above.
 * It adds four feature ids, lists the ids a version 105 program may not use, and converts in both
 * directions through the inherited genericUpgradeDowngrade. isUsingFeature first asks the parent
 * table and then tests the three new features that depend on modules.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

/**
 * Feature table for file version 105.
 */
public class Version105FeatureTable extends FeatureSetVersion103 {

    /**
     * The serial version UID
     */
    private static final long serialVersionUID = -8586100396640336929L;

    /**
     * The instance of the <link>Version105FeatureTable</link> class
     */
    private static Version105FeatureTable instance;

    /**
     * Returns the instance of this <class>Version105FeatureTable</class> class
     *
     * @return the unique instance of this class
     */
    public static FileFormat getInstance() {
        // The instance is created on the first call and the same instance is returned afterwards.
        if (instance == null)
            instance = new Version105FeatureTable();
        return instance;
    }

    /**
     * The constructor of the <class>Version105FeatureTable</class> class
     */
    public Version105FeatureTable() {
        super();
        // These four ids are the features added in version 105.
        newFeaturesForVersion = ImmutableSet.of(
                FeatureId.MBX_RHS_MOTION_MONITORING_MODULE_EF1MM_V2_2_FEATURE,
                FeatureId.MBX_RHS_MOTION_MONITORING_MODULE_EF2MM_V2_2_FEATURE,
                FeatureId.FS_USER_PROGRAM_SAFETYNET_FEATURE,
                FeatureId.FIELDBUS_VARIANTS_FEATURE);

        // Programs that use any of these ids are excluded from this version.
        featuresNotAllowed = ImmutableSet.of(
                FeatureId.BURNER_MANAGEMENT_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE,
                FeatureId.MO4P_FEATURE,
                FeatureId.MO2P_FEATURE,
                FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,
                FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE,
                FeatureId.INPUT_MODULE_FEATURE,
                FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE,
                FeatureId.STANDARD_INPUT_MODULE_FEATURE,
                FeatureId.ANALOG_MODULES_FEATURE,
                FeatureId.MO5P_FEATURE,
                FeatureId.CASCADING_FEATURE,
                FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE,

                FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
                FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,

                FeatureId.PVIS_ACTIVATED_FEATURE,

                FeatureId.VIRTUAL_FIELDBUS_FEATURE,

                FeatureId.MXP_LINK_MODULES_FEATURE,
                FeatureId.MXP_INTERFACE_MODULE_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE,
                FeatureId.SEC_MODULE_FEATURE

        );

        // The complete list is built last, after both sets have been assigned.
        buildUpCompleteFeaturesList();
    }


    @Override
    public int getVersion() {
        return 105;
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager programTable) {
        // A downgrade goes one step down, to the version given by getPreviousVersion (103).
        return genericUpgradeDowngrade(programTable, getPreviousVersion());
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager programTable) {
        // An upgrade always goes to version 107, whatever the program holds.
        return genericUpgradeDowngrade(programTable, 107);
    }

    @Override
    public int getPreviousVersion() {
        return 103;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager programTable, ModulePosition modulePosition, FeatureId featureId) {
        // The parent table is checked first, so any feature that it already reports counts as used
        // here as well.
        if (super.isUsingFeature(programTable, modulePosition, featureId)) {
            return true;
        }
        switch (featureId) {
            // The two motion monitoring ids test the right-hand-side modules, and
            // FS_USER_PROGRAM_SAFETYNET_FEATURE tests the left-hand-side modules.
            // FIELDBUS_VARIANTS_FEATURE and every other id give false unless the parent already
            // returned true.
            case MBX_RHS_MOTION_MONITORING_MODULE_EF1MM_V2_2_FEATURE:
                return ModuleFilters.anyMatch3(programTable.getHardwareModuleManager().getRightHandSideModules(), ModuleFilters.isBurnerModule);
            case MBX_RHS_MOTION_MONITORING_MODULE_EF2MM_V2_2_FEATURE:
                return ModuleFilters.anyMatch3(programTable.getHardwareModuleManager().getRightHandSideModules(), ModuleFilters.isPulseModule);
            case FS_USER_PROGRAM_SAFETYNET_FEATURE:
                return ModuleFilters.anyMatch3(programTable.getLeftHandSideModules(), ModuleFilters.isPowerlinkCapable);
            default:
                break;
        }
        return false;
    }
}
