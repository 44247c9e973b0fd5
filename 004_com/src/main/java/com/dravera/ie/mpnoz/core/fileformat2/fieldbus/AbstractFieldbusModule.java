/*
 * Base class for the fieldbus module version managers. The constructor appends each instance to a
 * static list shared with subclasses, and version lookup walks that list in insertion order.
 * Feature differences run from a requested version up to this instance's version.
 */
package com.dravera.ie.mpnoz.core.fileformat2.fieldbus;

import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("javadoc")
abstract class AbstractFieldbusModule extends AbstractVersionManager2 {
    private static final long serialVersionUID = -355656686539101736L;
    /**
     * Protected and mutable, so subclasses and classes in the same package may add to it directly.
     * Duplicates are allowed, and the first match wins.
     */
    protected static List<FeatureVersions> versionManagers = new ArrayList<FeatureVersions>();

    AbstractFieldbusModule() {
        versionManagers.add(this);
    }

    @Override
    public Set<FeatureId> getNewFeaturesBetweenCurrentModuleAndVersion(int moduleVersion) {
        return getNewFeaturesBetweenVersions(moduleVersion, this.getVersion());
    }

    @Override
    public FeatureVersions getVersionManagerForVersion(int moduleVersion) {
        for (FeatureVersions vm : versionManagers) {
            if (vm.getVersion() == moduleVersion) {
                return vm;
            }
        }
        // Null when no manager in the list has that version number.
        return null;
    }

}
