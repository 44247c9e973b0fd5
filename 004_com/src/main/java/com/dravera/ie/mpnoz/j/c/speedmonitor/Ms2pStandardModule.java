/*
 * Defines the version-5 speed monitor module as a lazily built singleton on top of Ms1pModule. Its
 * constructor changes only the new-feature set, so the six disallowed features set by the
 * Ms1pModule constructor stay in force. isUsingFeature reports false for all of them.
 * getSpeedMonitorType switches the family from MS1P back to MS2P, and the HTL and TTL modules
 * inherit that.
 */
package com.dravera.ie.mpnoz.j.c.speedmonitor;

import com.dravera.ie.mpnoz.fileformat2.ModuleFamily;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class Ms2pStandardModule extends Ms1pModule {

    private static final long serialVersionUID = 7903507851941460170L;
    private static Ms2pStandardModule instance;

    private static int[] downgradeVersions = new int[] { 3, 4, 2, 1 };
    private static int[] upgradeVersions = new int[] { 6, 7, 8, 9, 10, 11 };

    /**
     * This static method hides Ms1pModule.getInstance and fills its own instance field; the
     * previous version becomes 3 and the next becomes 6.
     */
    synchronized static Ms2pModule getInstance() {
        if (instance == null) {
            instance = new Ms2pStandardModule();
            instance.setVersionsWeCanUpgradeTo(upgradeVersions);
            instance.setVersionsWeCanDowngradeTo(downgradeVersions);
            instance.setPreviousVersion(downgradeVersions[0]);
            instance.setNextVersion(upgradeVersions[0]);
        }
        return instance;
    }

    protected Ms2pStandardModule() {
        super();
        this.newFeaturesForVersion = FeatureVersions.NO_FEATURES;
    }

    @Override
    public int getVersion() {
        return 5;
    }

    /** {@inheritDoc} * */
    @Override
    public String getVersionString() {
        final int version = getVersion();
        // getVersion() gives 5 here, so the version 2 string is returned.
        if (version == 3) {
            return SPEED_MONITOR_MS2P_MODULE_VERSION_1_STRING;
        } else if (version == 5) {
            return SPEED_MONITOR_MS2P_MODULE_VERSION_2_STRING;
        } else {
            return "Invalid module version";
        }
    }

    /** {@inheritDoc} **/
    @Override
    public boolean isUsingFeature(final ProgramTableManager dbManager, final ModulePosition modulePosition,
            final FeatureId featureId) {
        return false;
    }

    /** {@inheritDoc} **/
    @Override
    public ModuleFamily getSpeedMonitorType() {
        return ModuleFamily.MS2P_FAMILY;
    }
}
