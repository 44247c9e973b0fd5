/*
 * Describes file format version 106 on top of version 104. It declares five new features, each
 * with its own detection case that inspects right-hand-side, left-hand-side or fieldbus
 * communication modules. Detection asks the version 104 chain first and only then runs the checks
 * here. It also widens the downgrade rule so the previous version is always accepted as a target,
 * while other versions still follow the inherited rule. Conversion targets 104 when downgrading
 * and 108 when upgrading.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule2;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

import java.util.List;

/**
 * This class represents the features available in MPNOZ file version 106.
 */
@SuppressWarnings("SerializableHasSerializationMethods")
public class FeatureSetV106 extends FeatureSetV104 {

    /**
     * Must stay unchanged so that previously serialized instances of this class can still be
     * deserialized.
     */
    private static final long        serialVersionUID = 6014826827954822601L;
    /**
     * Hides the parent's field, so this class caches its own FeatureSetV106 object.
     */
    private static FeatureSetV106 instance;

    /**
     * The first call constructs and stores the object; every later call returns that same object.
     */
    public static FileFormat getInstance() {
        if (instance == null) {
            instance = new FeatureSetV106();
        }
        return instance;
    }

    public FeatureSetV106() {
        super();

        // Every feature in this set has its own case in isUsingFeature below.
        newFeaturesForVersion = ImmutableSet.of(FeatureId.MBX_RHS_MOTION_MONITORING_MODULE_EF1MM_V2_2_FEATURE,
                FeatureId.MBX_RHS_MOTION_MONITORING_MODULE_EF2MM_V2_2_FEATURE, FeatureId.FS_USER_PROGRAM_SAFETYNET_FEATURE,
                FeatureId.FB_WITH_VIO_MODULES, FeatureId.FIELDBUS_VARIANTS_FEATURE);

        // Same entries as version 104's set except FS_USER_PROGRAM_SAFETYNET_FEATURE, which this
        // version lists as new instead.
        featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE,
                                                   FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE, FeatureId.MO4P_FEATURE, FeatureId.MO2P_FEATURE, FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,
                                                   FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE, FeatureId.INPUT_MODULE_FEATURE, FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE, FeatureId.STANDARD_INPUT_MODULE_FEATURE, FeatureId.ANALOG_MODULES_FEATURE, FeatureId.MO5P_FEATURE, FeatureId.CASCADING_FEATURE, FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE, FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
                                                   FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE, FeatureId.MXP_LINK_MODULES_FEATURE, FeatureId.MXP_INTERFACE_MODULE_FEATURE,
                                                   FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE, FeatureId.SEC_MODULE_FEATURE,
                                           FeatureId.CLOSED_MACRO_BLOCKS_FEATURE);

        // Runs after both sets are assigned so the complete list is built from this version's
        // values.
        buildUpCompleteFeaturesList();
    }

    @Override
    public int getVersion() {
        return 106;
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager program) {
        // Downgrade target 104 matches getPreviousVersion; the upgrade below targets 108.
        return genericUpgradeDowngrade(program, 104);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager program) {
        return genericUpgradeDowngrade(program, 108);
    }

    @Override
    public int getPreviousVersion() {
        return 104;
    }

    @Override
    public boolean canDowngradeToVersion(int version) {
        // Example: with getPreviousVersion returning 104, a request for 104 returns true here
        // without asking the superclass; any other version, such as 102, is decided by the
        // inherited rule.
        if (version == this.getPreviousVersion()) {
            return true;
        } else {
            return super.canDowngradeToVersion(version);
        }
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager program, ModulePosition position, FeatureId feature) {
        // Superclass checks run first, so features detected at version 104 or below return true
        // before the cases here.
        if (super.isUsingFeature(program, position, feature)) {
            return true;
        }

        switch (feature) {
            case MBX_RHS_MOTION_MONITORING_MODULE_EF1MM_V2_2_FEATURE:
                // Right-hand-side modules here are read through the hardware module manager,
                // filtered with isBurnerModule.
                return ModuleFilters.anyMatch3(program.getHardwareModuleManager().getRightHandSideModules(), ModuleFilters.isBurnerModule);
            case MBX_RHS_MOTION_MONITORING_MODULE_EF2MM_V2_2_FEATURE:
                return ModuleFilters.anyMatch3(program.getHardwareModuleManager().getRightHandSideModules(), ModuleFilters.isPulseModule);
            case FS_USER_PROGRAM_SAFETYNET_FEATURE:
                // Looks at left-hand-side modules, not the right-hand side, and needs one that
                // passes isPowerlinkCapable.
                return ModuleFilters.anyMatch3(program.getLeftHandSideModules(), ModuleFilters.isPowerlinkCapable);
            case FB_WITH_VIO_MODULES:
                // Read once as a raw List and scanned twice on the next line.
                List fieldbusCommsModules = program.getFieldbusCommsModules();
                // Both kinds must be present in the same list, a motor module and a hardware bus
                // module; because of &&, the second scan runs only if the first finds a match.
                return ModuleFilters.anyMatch3(fieldbusCommsModules, ModuleFilters.isMotorModule) && ModuleFilters.anyMatch3(fieldbusCommsModules, ModuleFilters.isHardwareBusModule);
            case FIELDBUS_VARIANTS_FEATURE:
                return ModuleFilters.anyMatch3(program.getFieldbusCommsModules(),
                        (module -> {
                            // Modules of any other class make the predicate false, so only
                            // FieldbusModule2 instances can set this feature.
                            if (module instanceof FieldbusModule2) {
                                FieldbusModule2 fieldbusModule = (FieldbusModule2) module;
                                // Membership of the module type in the static fieldbusModuleTypes
                                // set decides the result.
                                return FieldbusModule2.fieldbusModuleTypes.contains(fieldbusModule.getModuleType());
                            }
                            return false;
                        }));
            default:
                return false;
        }
    }
}
