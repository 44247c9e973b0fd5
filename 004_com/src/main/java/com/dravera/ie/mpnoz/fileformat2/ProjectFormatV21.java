/*
 * Describes project file format version 21 as a lazily created singleton that adds and forbids no
 * features of its own and answers feature checks through its TableVersion20Features base. Both
 * conversions use the generic routine, with target 20 to downgrade and 22 to upgrade.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

public class ProjectFormatV21 extends TableVersion20Features {

    private static final long serialVersionUID = 8870227880250879817L;
    // singleton
    private static ProjectFormatV21 instance = null;

    public ProjectFormatV21() {

        // define new functions for this version
        newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        featuresNotAllowed = FeatureVersions.NO_FEATURES;

        buildUpCompleteFeaturesList();

    }

    public static FileFormat getInstance() {// method to get the instance
        if (instance == null) {
            instance = new ProjectFormatV21();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 21;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager table, ModulePosition position, FeatureId id) {

        // Returns exactly the parent's answer.
        if (super.isUsingFeature(table, position, id))
            return true;

        return false;
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager old) {

        return genericUpgradeDowngradeToSameTableVersion(20, old);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager old) {

        // The registry is asked for the version 22 table before the generic conversion to 22 runs.
        TableRegistry.getTableForVersion(22, false);

        return genericUpgradeDowngradeToSameTableVersion(22, old);

    }

}
