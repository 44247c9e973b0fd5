/*
 * Describes project file format version 24 as a lazily created singleton that declares no features
 * of its own, so feature checks return whatever the TableVersion23Features base reports.
 * Conversion only delegates to the generic routine, targeting 23 to downgrade and 25 to upgrade,
 * so no byte layout is built here.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

public class ProjectFormatV24 extends TableVersion23Features {

    private static final long serialVersionUID = -5363329130616389716L;
    // singleton
    private static ProjectFormatV24 instance = null;

    public ProjectFormatV24() {

        // define new functions for this version
        newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        featuresNotAllowed = FeatureVersions.NO_FEATURES;

        // Runs after both feature sets are assigned above, with NO_FEATURES in each.
        buildUpCompleteFeaturesList();

    }

    public static FileFormat getInstance() {// method to get the instance
        if (instance == null) {
            instance = new ProjectFormatV24();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 24;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager table, ModulePosition position, FeatureId id) {

        if (super.isUsingFeature(table, position, id))
            return true;

        return false;
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager old) {

        return genericUpgradeDowngradeToSameTableVersion(23, old);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager old) {

        return genericUpgradeDowngradeToSameTableVersion(25, old);

    }

}
