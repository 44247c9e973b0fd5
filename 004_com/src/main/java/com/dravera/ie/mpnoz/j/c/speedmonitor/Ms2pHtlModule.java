/*
 * Defines the version-8 speed monitor module as a lazily built singleton that reuses the standard
 * module's behaviour but forbids only the frequency-above-200K feature and checks just that one on
 * a program.
 */
package com.dravera.ie.mpnoz.j.c.speedmonitor;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class Ms2pHtlModule extends Ms2pStandardModule implements Ms2pModule {

    private static final long serialVersionUID = 2904564534503554241L;
    private static Ms2pHtlModule instance;

    private static int[] downgradeVersions = new int[] { 7, 6, 5, 3, 4, 2, 1 };
    private static int[] upgradeVersions = new int[] { 9, 10, 11 };

    /**
     * The previous version becomes 7, the head of the downgrade list; the next version is set to
     * -1 directly instead of the first upgrade entry, 9.
     */
    synchronized static Ms2pModule getInstance() {
        if (instance == null) {
            instance = new Ms2pHtlModule();
            instance.setVersionsWeCanUpgradeTo(upgradeVersions);
            instance.setVersionsWeCanDowngradeTo(downgradeVersions);
            instance.setPreviousVersion(downgradeVersions[0]);
            instance.setNextVersion(-1);
        }
        return instance;
    }

    private Ms2pHtlModule() {
        super();
        // Both fields replace what the Ms1pModule constructor, reached through super(), had set,
        // so the six disallowed features set there no longer apply here.
        this.newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        this.featuresNotAllowed = ImmutableSet.of(FeatureId.MAX_FREQUENCY_GREATER_THAN_200K_FEATURE);
    }

    /** {@inheritDoc} * */
    @Override
    public int getVersion() {
        return 8;
    }

    /** {@inheritDoc} * */
    @Override
    public String getVersionString() {
        if (getVersion() == 8) {
            return SPEED_MONITOR_MS2P_HTL_MODULE_VERSION_1_STRING;
        }
        return "Invalid module version";
    }

    /** {@inheritDoc} **/
    @Override
    public boolean isUsingFeature(final ProgramTableManager dbManager, final ModulePosition modulePosition,
            final FeatureId featureId) {
        // Only the 200K feature is looked up on the hardware module manager; every other feature,
        // including those Ms1pModule checks, yields false.
        switch (featureId) {

        case MAX_FREQUENCY_GREATER_THAN_200K_FEATURE:
            return dbManager.getHardwareModuleManager().isSpeedMonitorMaxFrequencyGreaterThan200KHZ(modulePosition);

        default:
            return false;
        }
    }
}
