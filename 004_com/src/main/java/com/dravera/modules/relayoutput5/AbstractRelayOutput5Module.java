/*
 * Base class for the relay-output-5 version managers. Each instance adds itself to a static
 * registry shared by all subclasses when it is constructed. Version lookups scan that registry for
 * a matching version number.
 */
package com.dravera.modules.relayoutput5;

import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

abstract class AbstractRelayOutput5Module
    extends AbstractVersionManager2
{
    private static final long serialVersionUID = -3439798463614049214L;
    /**
     * Entries keep construction order, so when two entries share a version number, lookup returns
     * the earlier one.
     */
    protected static List<FeatureVersions> registry = new ArrayList<>();

    AbstractRelayOutput5Module()
    {
        // Runs before the subclass constructor body, so the instance is registered before fields
        // such as newFeaturesForVersion are assigned.
        registry.add(this);
    }

    @Override
    public Set<FeatureId> getNewFeaturesBetweenCurrentModuleAndVersion(int moduleVersion)
    {
        return getNewFeaturesBetweenVersions(moduleVersion, this.getVersion());
    }

    @Override
    public FeatureVersions getVersionManagerForVersion(int moduleVersion)
    {
        for (final FeatureVersions module : registry)
        {
            if (module.getVersion() == moduleVersion)
            {
                return module;
            }
        }
        // Returned when no registered instance reports the requested number.
        return null;
    }
}
