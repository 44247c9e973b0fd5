package com.dravera.ie.mpnoz.j.c.speedmonitorms3p;

import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager;
import com.dravera.ie.mpnoz.fileformat2.ModuleFamily;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.Set;

/**
 * Base class for the MS3P speed monitor modules.
 */
public abstract class Ms3pBaseModule extends AbstractVersionManager {

    private static final long serialVersionUID = 3531742275783778972L;

    /**
     * Package-private, so subclasses must live in this package.
     */
    Ms3pBaseModule() {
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
        // The upper bound is the subclass's own version, for example 6 for Ms3pStandardModule or
        // 11 for Ms3pTtlModule.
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
        // None of the shown subclasses override this, so all of them report the MS3P family.
        return ModuleFamily.MS3P_FAMILY;
    }
}
