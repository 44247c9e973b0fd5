/*
 * Describes program-table file format version 41: the constructor records that the version brings
 * no new features, names 19 features a version-41 file may not use, then calls
 * buildUpCompleteFeaturesList. Feature checks defer wholly to the superclass, and downgrade and
 * upgrade move a ProgramTableManager one version down or up through the inherited generic
 * converter.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class Version41Features extends FileVersion40Converter {

    private static final long serialVersionUID = 3083186007755612926L;

    /**
     * Null until the first getInstance call, then holds the object every later call returns.
     */
    private static Version41Features instance;

    public Version41Features() {

        newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        // ImmutableSet.of ignores duplicate entries, so this set holds 19 distinct ids; the
        // version 51 and 62 classes repeat this list and extend it.
        featuresNotAllowed = ImmutableSet.of(
            FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE,
            FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE,
            FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE,
            FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE,
            FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE,
            FeatureId.MO4P_FEATURE,
            FeatureId.MO2P_FEATURE,
            FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,
            FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE,
            FeatureId.INPUT_MODULE_FEATURE,
            FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE,
            FeatureId.STANDARD_INPUT_MODULE_FEATURE,
            FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
            FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE,
            FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
            FeatureId.ANALOG_MODULES_FEATURE,
            FeatureId.MO5P_FEATURE,
            FeatureId.BURNER_MANAGEMENT_FEATURE,
            FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE
        );
        // Called only after both fields above are assigned, so any use it makes of them sees the
        // version-41 values.
        buildUpCompleteFeaturesList();
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; because the
     * constructor is public, separate instances can still be built directly.
     */
    public static FileFormat getInstance() {
        if (instance == null) {
            instance = new Version41Features();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 41;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager table, ModulePosition modulePosition, FeatureId feature) {

        // No version-41 check is added, so the result always equals the superclass answer.
        if (super.isUsingFeature(table, modulePosition, feature)) return true;

        return false;
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager table) {
        // Target 40 is one below getVersion(); upgrade below uses 42, one above.
        return genericUpgradeDowngradeToSameTableVersion(40, table);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager table) {
        return genericUpgradeDowngradeToSameTableVersion(42, table);
    }
}
