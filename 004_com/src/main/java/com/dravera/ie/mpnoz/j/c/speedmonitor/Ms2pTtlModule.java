/*
 * Defines the version-10 speed monitor module as a lazily built singleton. From Ms2pStandardModule
 * it inherits its disallowed-feature set, its MS2P family and a feature check that reports false
 * for every feature.
 */
package com.dravera.ie.mpnoz.j.c.speedmonitor;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * MS2P TTL module, version 1.0.
 */

public class Ms2pTtlModule extends Ms2pStandardModule {

    private static final long serialVersionUID = -5975454617017841479L;
    private static Ms2pTtlModule instance;

    private static int[] downgradeVersions = new int[] { 9, 8, 7, 6, 5, 3, 4, 2, 1 };
    private static int[] upgradeVersions = new int[] { 11 };

    /**
     * Returns the singleton instance.
     */
    synchronized static Ms2pModule getInstance() {
        if (instance == null) {
            instance = new Ms2pTtlModule();
            instance.setVersionsWeCanUpgradeTo(upgradeVersions);
            instance.setVersionsWeCanDowngradeTo(downgradeVersions);
            instance.setPreviousVersion(downgradeVersions[0]);
            instance.setNextVersion(upgradeVersions[0]);
        }
        return instance;
    }

    private Ms2pTtlModule() {
        super();
        // Sets the same value the Ms2pStandardModule constructor already set; featuresNotAllowed
        // is left as the Ms1pModule constructor set it.
        this.newFeaturesForVersion = FeatureVersions.NO_FEATURES;
    }

    /** {@inheritDoc} * */
    @Override
    public int getVersion() {
        return 10;
    }

    /** {@inheritDoc} * */
    @Override
    public String getVersionString() {
        if (getVersion() == 10) {
            return SPEED_MONITOR_MS2P_TTL_MODULE_VERSION_1_STRING;
        }
        return "Invalid module version";
    }

    /** {@inheritDoc} **/
    @Override
    public boolean isUsingFeature(final ProgramTableManager dbManager, final ModulePosition modulePosition,
            final FeatureId featureId) {
        return false;
    }
}
