/*
 * Base class for the safety-net version managers. Each constructed instance joins a public static
 * TreeSet ordered by VERSION_COMPARATOR. Version lookups walk that set in comparator order and
 * return the first entry whose number matches.
 */
package com.dravera.modules.safetynet;

import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.Set;
import java.util.TreeSet;

abstract class AbstractSafetyNetModule
        extends AbstractVersionManager2
{
    private static final long serialVersionUID = -1784205134116393001L;
    /**
     * A TreeSet keeps only one of any entries its comparator reports as equal, so adding an
     * element the set already holds changes nothing.
     */
    public static Set<FeatureVersions> allVersions =
            new TreeSet<FeatureVersions>(VERSION_COMPARATOR);

    protected AbstractSafetyNetModule()
    {
        allVersions.add(this);
    };

    @Override
    public Set<FeatureId> getNewFeaturesBetweenCurrentModuleAndVersion(int moduleVersion)
    {
        return getNewFeaturesBetweenVersions(moduleVersion, this.getVersion());
    }

    @Override
    public FeatureVersions getVersionManagerForVersion(int moduleVersion)
    {
        // Iterates in comparator order, not in insertion order. It returns null when no entry has
        // the requested number.
        for (final FeatureVersions module : allVersions)
        {
            if (module.getVersion() == moduleVersion)
            {
                return module;
            }
        }
        return null;
    }
}
