package com.dravera.ie.mpnoz.j.c.speedmonitor;

import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager;
import com.dravera.ie.mpnoz.fileformat2.ModuleFamily;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.Set;

/**
 * Base class for the MS2P speed monitor modules.
 */
public abstract class Ms2pBaseModule extends AbstractVersionManager {

    private static final long serialVersionUID = -8844258782782534559L;

    /**
     * Package-private, so only classes in this package can extend it. Each subclass supplies
     * getVersion and its own upgrade and downgrade lists.
     */
    Ms2pBaseModule() {
        // hidden
    }

    /**
     * Returns the features defined in the list between the current running version and the specified version.
     *
     * @param runningVersion
     *            the running version before upgrading to this version.
     * @return The features applied between the current running version and the specified version.
     */
    @Override
    public Set<FeatureId> getNewFeaturesBetweenCurrentModuleAndVersion(final int runningVersion) {
        // The upper bound is this module's own version from the overriding getVersion, for example
        // 5 for Ms2pStandardModule.
        return getNewFeaturesBetweenVersions(runningVersion, getVersion());
    }

    /**
     * Return the FeatureVersions this program should use if we are currently on <code>runningVersionId</code>.
     *
     * @param runningVersionId
     *            The version the program is currently using.
     * @return The FeatureVersions this program should use.
     */
    public FeatureVersions getVersionManagerForNewVersion(final int runningVersionId) {
        return getVersionManagerForVersion(runningVersionId);
    }

    /** {@inheritDoc} **/
    @Override
    public ModuleFamily getSpeedMonitorType() {
        // Ms1pModule overrides this with MS1P_FAMILY, so not every subclass reports the MS2P
        // family.
        return ModuleFamily.MS2P_FAMILY;
    }
}
