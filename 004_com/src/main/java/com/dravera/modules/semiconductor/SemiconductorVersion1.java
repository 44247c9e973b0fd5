/*
 * Lazily built singleton manager for semiconductor-output version 1, with no new features, no
 * upgrade or downgrade targets, and no neighbouring versions. SemiconductorModules hands it out
 * for every requested version number.
 */
package com.dravera.modules.semiconductor;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

class SemiconductorVersion1
        extends AbstractSemiconductorModule
        implements SemiconductorVersion
{
    private static final long serialVersionUID = 5411481538276634673L;
    private static SemiconductorVersion1 instance;

    /**
     * Synchronized so that concurrent first calls build only one instance. The setters run on that
     * first call only, storing null target lists and -1 for the previous and next version.
     */
    static synchronized SemiconductorVersion1 getInstance()
    {
        if (instance == null)
        {
            instance = new SemiconductorVersion1();
            instance.setVersionsWeCanUpgradeTo(null);
            instance.setVersionsWeCanDowngradeTo(null);
            instance.setPreviousVersion(-1);
            instance.setNextVersion(-1);
        }
        return instance;
    }

    private SemiconductorVersion1()
    {
        // Assigned after the base constructor has already put this object into the registry.
        this.newFeaturesForVersion = NO_FEATURES;
    }

    @Override
    public int getVersion()
    {
        return SEMICONDUCTOR_MODULE_VERSION_1;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager pgmManager, ModulePosition modPos, FeatureId fId)
    {
        // Reports every feature as unused whatever the program table holds.
        return false;
    }

    @Override
    public String getVersionString()
    {
        // getVersion here always returns 1, so this branch is taken unless a subclass overrides
        // getVersion.
        if (this.getVersion() == SEMICONDUCTOR_MODULE_VERSION_1)
        {
            return SEMICONDUCTOR_MODULE_VERSION_1_STRING;
        }
        return "Invalid module version";
    }
}
