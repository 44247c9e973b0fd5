/*
 * Base class for the bipolar module version managers. Each instance built through it registers
 * itself in a static set that all subclasses share, and lookup by version number scans that set.
 * Unlike a plain list, the set is ordered by the shared version comparator. Feature differences
 * run from a requested version up to this instance's own version.
 */
package com.dravera.ie.mpnoz.core.fileformat2.bipolar;

import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.Set;
import java.util.TreeSet;

@SuppressWarnings("javadoc")
abstract class AbstractBiPolarModule extends AbstractVersionManager2 {
    private static final long serialVersionUID = -1575483951321513013L;
    /**
     * TreeSet does not add an element the comparator ranks equal to one it already holds. The
     * comparator also runs on the first add, so it sees this object while the object is still
     * being constructed and must not depend on subclass fields.
     */
    private static Set<FeatureVersions> versionManagers = new TreeSet<FeatureVersions>(
            FeatureVersions.VERSION_COMPARATOR);

    protected AbstractBiPolarModule() {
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
        // Null when no registered manager has the requested number, for example -1 from a failed
        // parse.
        return null;
    }
}
