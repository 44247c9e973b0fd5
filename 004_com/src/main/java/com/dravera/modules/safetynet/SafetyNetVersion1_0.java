/*
 * Safety-net version 1.0 manager (number 1). It has no new or forbidden features, reports no
 * feature as used, and returns null for its feature range. SafetyNetVersion1_1 inherits all of
 * this.
 */
package com.dravera.modules.safetynet;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.Set;

public class SafetyNetVersion1_0
        extends AbstractSafetyNetModule
        implements SafetyNetVersion
{
    private static final long serialVersionUID = 9160276286782965262L;

    private static SafetyNetVersion1_0 instance;

    /**
     * Caches only the object it creates itself. The constructor is public, so instances built
     * elsewhere also join allVersions.
     */
    public static synchronized SafetyNetVersion1_0 getInstance()
    {
        if (instance == null)
        {
            instance = new SafetyNetVersion1_0();
        }
        return instance;
    }

    public SafetyNetVersion1_0()
    {
        this.newFeaturesForVersion = NO_FEATURES;
        this.featuresNotAllowed = NO_FEATURES;
        // Adds the object again after the base constructor has already added it; the TreeSet keeps
        // a single entry for it.
        allVersions.add(this);
    }

    @Override
    public String getVersionString()
    {
        return SAFETYNET_MODULE_VERSION_1_0_STRING;
    }

    @Override
    public int getVersion()
    {
        return SAFETYNET_MODULE_VERSION_1_0;
    }

    @Override
    public Set<FeatureId> getNewFeaturesBetweenCurrentModuleAndVersion(int moduleVersion)
    {
        // Replaces the base range computation, so callers receive null for any version instead of
        // a set.
        return null;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager pgmManager, ModulePosition modPos,
            FeatureId fId)
    {
        return false;
    }

}
