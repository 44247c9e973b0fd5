/*
 * Describes project file format version 27 as a lazily created singleton that declares no features
 * of its own, so feature checks return whatever the TableVersion26Features base reports.
 * Conversion only delegates to the generic routine, targeting 26 to downgrade and 28 to upgrade,
 * so no byte layout is built here.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

public class ProjectFormatV27 extends TableVersion26Features {

    private static final long serialVersionUID = 3885943640046988486L;
    // singleton
    private static ProjectFormatV27 instance = null;

    public ProjectFormatV27() {

        // define new functions for this version
        newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        featuresNotAllowed = FeatureVersions.NO_FEATURES;

        // Runs after both feature sets are assigned above, with NO_FEATURES in each.
        buildUpCompleteFeaturesList();

    }

    public static FileFormat getInstance() {// method to get the instance
        if (instance == null) {
            instance = new ProjectFormatV27();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 27;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager table, ModulePosition position, FeatureId id) {

        if (super.isUsingFeature(table, position, id))
            return true;

        return false;
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager old) {

        return genericUpgradeDowngradeToSameTableVersion(26, old);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager old) {

        return genericUpgradeDowngradeToSameTableVersion(28, old);

    }

}
