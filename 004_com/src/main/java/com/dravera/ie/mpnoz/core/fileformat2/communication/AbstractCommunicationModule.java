/*
 * Base class for the communication module version managers. The constructor appends each instance
 * to a static list shared with subclasses, and version lookup walks that list in insertion order.
 * The list is protected, so other classes in the package and subclasses can read or change it
 * directly. Feature differences run from a requested version up to this instance's version.
 */
package com.dravera.ie.mpnoz.core.fileformat2.communication;

import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("javadoc")
abstract class AbstractCommunicationModule extends AbstractVersionManager2 {
    private static final long serialVersionUID = -355656686539101736L;
    /**
     * A list keeps duplicates, and the lookup returns the first match in the order managers were
     * added.
     */
    protected static List<FeatureVersions> versionManagers = new ArrayList<FeatureVersions>();

    AbstractCommunicationModule() {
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
        // Null when nothing in the list reports the requested number.
        return null;
    }

}
