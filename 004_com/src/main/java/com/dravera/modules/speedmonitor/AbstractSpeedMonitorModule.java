/*
 * Base class for the speed-monitor version managers. It builds on AbstractVersionManager and keeps
 * no registry of its own. It supplies the feature range up to this instance's version and defaults
 * the module family to MS1P. SpeedMonitorVersion4 overrides the family.
 */
package com.dravera.modules.speedmonitor;

import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.ModuleFamily;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.Set;

abstract class AbstractSpeedMonitorModule
        extends AbstractVersionManager
{

    private static final long serialVersionUID = -8470477656360603110L;

    @Override
    public Set<FeatureId> getNewFeaturesBetweenCurrentModuleAndVersion(int moduleVersion)
    {
        return getNewFeaturesBetweenVersions(moduleVersion, this.getVersion());
    }

    public FeatureVersions getVersionManagerForNewVersion(int version)
    {
        // Delegates to the inherited lookup without changing the number.
        return getVersionManagerForVersion(version);
    }

    @Override
    public ModuleFamily getSpeedMonitorType()
    {
        return ModuleFamily.MS1P_FAMILY;
    }
}
