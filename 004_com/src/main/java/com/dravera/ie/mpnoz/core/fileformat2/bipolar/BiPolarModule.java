/*
 * Supplies the single bipolar module version manager, which is version 1 and is created lazily
 * under the class lock. The new instance gets an empty feature set, no upgrade or downgrade
 * targets, and -1 for its previous and next versions. The manager reports no feature as in use,
 * and its string form is the constant from the version interface.
 */
package com.dravera.ie.mpnoz.core.fileformat2.bipolar;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

class BiPolarModule extends AbstractBiPolarModule implements BiPolarModuleVersion {

    private static final long serialVersionUID = 363368027768130761L;
    private static BiPolarModule instance = null;

    static synchronized BiPolarModule getInstance() {
        if (instance == null) {
            instance = new BiPolarModule();
            instance.setVersionsWeCanUpgradeTo(null);
            instance.setVersionsWeCanDowngradeTo(null);
            instance.setPreviousVersion(-1);
            instance.setNextVersion(-1);
        }
        return instance;
    }

    private BiPolarModule() {
        super();
        // Runs after super() has registered the instance in the ordered set. getVersion returns a
        // constant, so the comparator already had a valid key at that point.
        newFeaturesForVersion = FeatureVersions.NO_FEATURES;
    }

    @Override
    public int getVersion() {
        return BI_POLAR_MODULE_VERSION_1;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager ptm, ModulePosition modulePositionThatThisModuleIsAt, FeatureId feature) {
        // Returns false for every argument combination.
        return false;
    }

    @Override
    public String getVersionString() {
        switch (this.getVersion()) {
            case BI_POLAR_MODULE_VERSION_1:
                return BI_POLAR_MODULE_VERSION_1_STRING;

        }
        // Unreachable while getVersion returns the constant 1.
        return "Invalid module version";
    }

}
