/*
 * Base class for the auxiliary module version managers. Each instance built through it adds itself
 * to one static set that all subclasses share. Version lookup scans that set for a manager whose
 * version number matches. Feature differences are computed from a requested version up to this
 * instance's own version, using the inherited helper.
 */
package com.dravera.ie.mpnoz.core.fileformat2.auxiliary;

import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("javadoc")
abstract class AbstractAuxiliaryModule extends AbstractVersionManager2 {
    private static final long serialVersionUID = -2534046386119365108L;
    /**
     * A HashSet has no defined iteration order, so if two registered managers report the same
     * version, the lookup below may return either one.
     */
    private static Set<FeatureVersions> versionManagers = new HashSet<FeatureVersions>();

    protected AbstractAuxiliaryModule() {
        versionManagers.add(this);
    }

    @Override
    public Set<FeatureId> getNewFeaturesBetweenCurrentModuleAndVersion(
            int moduleVersion) {
        return getNewFeaturesBetweenVersions(moduleVersion, this.getVersion());
    }

    @Override
    public FeatureVersions getVersionManagerForVersion(int moduleVersion) {
        for (FeatureVersions vm : versionManagers) {
            if (vm.getVersion() == moduleVersion) {
                return vm;
            }
        }
        // Null means no registered manager has that version; for example, the -1 the factory
        // returns for an unknown string never matches version 1.
        return null;
    }

}
