/*
 * Base for the per-version file-format managers. Each subclass constructor sets the features its
 * version introduces and the ones it forbids, then calls buildUpCompleteFeaturesList to merge the
 * new ones into the running total left by the superclass constructors. Whether a program can be
 * converted to a version is answered from two version arrays filled by setters.
 * getNewFeaturesBetweenVersions walks the chain of previous versions downward and collects each
 * step's new features. Subclasses supply the version number, the per-feature usage check and the
 * module-relative feature difference.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

import java.io.Serializable;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractVersionManager2 implements FeatureVersions, Serializable {

    private static final long serialVersionUID = 9219550155394610115L;
    private static final Logger LOG = LoggerFactory.getLogger(AbstractVersionManager2.class);
    /**
     * Stored by setPreviousVersion, but subclasses such as Version107Manager override
     * getPreviousVersion with a constant, and that override is what the walk in
     * getNewFeaturesBetweenVersions follows.
     */
    protected int previousVersion;
    protected int nextVersion;
    /**
     * May stay null, and then canUpgradeToVersion answers false for every target, as it does for
     * an empty array; the downgrade array is read the same way.
     */
    protected int[] versionsWeCanUpgradeTo;
    protected int[] versionsWeCanDowngradeTo;
    /**
     * Empty until a subclass constructor assigns it; it must be set before that constructor calls
     * buildUpCompleteFeaturesList, or the version's own features never reach allFeatures.
     */
    protected ImmutableSet<FeatureId> newFeaturesForVersion;
    protected ImmutableSet<FeatureId> allFeatures;
    protected ImmutableSet<FeatureId> featuresNotAllowed;
    protected ImmutableSet<FeatureId> _featuresDependantOnModule = FeatureVersions.NO_FEATURES;

    protected AbstractVersionManager2() {
        newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        allFeatures = FeatureVersions.NO_FEATURES;
    }

    /**
     * Each constructor in the inheritance chain calls this after its own assignment, so the set
     * accumulates. A Version109Manager gets DUAL_POLE_OUTPUT_MODULE_FEATURE from
     * Version107Manager's call and the three MBX features from its own.
     */
    protected void buildUpCompleteFeaturesList() {
        // The TreeSet drops duplicates and sorts by FeatureId's natural order, and the built
        // ImmutableSet keeps that iteration order.
        Set<FeatureId> allFeaturesTemp = Sets.newTreeSet();
        allFeaturesTemp.addAll(allFeatures);

        allFeaturesTemp.addAll(getNewFeaturesForVersion());
        allFeatures = new ImmutableSet.Builder<FeatureId>().addAll(allFeaturesTemp).build();
    }

    @Override
    public boolean canConvertToVersion(int targetVersion, ProgramTableManager ptm) {
        boolean canUpgradeToVersion = canUpgradeToVersion(targetVersion);
        boolean canDowngradeToVersion = canDowngradeToVersion(targetVersion);
        return canUpgradeToVersion || canDowngradeToVersion;
    }

    @Override
    public boolean canUpgradeToVersion(int targetVersion) {
        if (versionsWeCanUpgradeTo == null) {
            return false;
        }
        // Linear scan that returns on the first match, so duplicate entries make no difference.
        for (int version : versionsWeCanUpgradeTo) {
            if (version == targetVersion) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean canDowngradeToVersion(int targetVersion) {
        if (versionsWeCanDowngradeTo == null) {
            return false;
        }
        for (int version : versionsWeCanDowngradeTo) {
            if (version == targetVersion) {
                return true;
            }
        }

        return false;
    }

    @Override
    public abstract Set<FeatureId> getNewFeaturesBetweenCurrentModuleAndVersion(int currentVersion);

    @Override
    public abstract int getVersion();

    @Override
    public Set<FeatureId> getNewFeaturesForVersion() {
        return newFeaturesForVersion;
    }

    @Override
    public Set<FeatureId> getAllFeatures() {
        return allFeatures;
    }

    @Override
    public Set<FeatureId> getFeatureNotAllowed() {
        // Returns a fresh TreeSet copy on every call, so a caller may change it without touching
        // this version's list; null gives an empty set.
        if (featuresNotAllowed == null) {
            return Sets.newTreeSet();
        }
        return Sets.newTreeSet(featuresNotAllowed);
    }

    @Override
    public Set<FeatureId> getFeaturesDependantOnModuleForRemove() {
        // Stays NO_FEATURES unless a subclass assigns the field.
        return _featuresDependantOnModule;
    }

    public void setPreviousVersion(int previousVersion) {
        this.previousVersion = previousVersion;
    }

    @Override
    public int getPreviousVersion() {
        return previousVersion;
    }

    public void setNextVersion(int nextVersion) {
        this.nextVersion = nextVersion;
    }

    public int getNextVersion() {
        return nextVersion;
    }

    public void setVersionsWeCanUpgradeTo(int[] versionsWeCanUpgradeTo) {
        this.versionsWeCanUpgradeTo = versionsWeCanUpgradeTo;
    }

    public void setVersionsWeCanDowngradeTo(int[] versionsWeCanDowngradeTo) {
        this.versionsWeCanDowngradeTo = versionsWeCanDowngradeTo;
    }

    @Override
    public abstract boolean isUsingFeature(ProgramTableManager tableManager, ModulePosition modulePos,
            FeatureId requestedFeature);

    @Override
    public Set<FeatureId> getNewFeaturesBetweenVersions(int versionOne, int versionTwo) {
        // find start version
        int startVersion = Math.max(versionOne, versionTwo);
        int targetVersion = Math.min(versionOne, versionTwo);

        Set<FeatureId> newFeaturesForVersion = Sets.newHashSet();
        // For 107 and 109, start is 109 and target is 107: the 109 manager adds its three MBX
        // features, reports 107 as previous, and the loop stops, so the target's own features are
        // never included. Equal arguments give an empty set, and a previous version of -1 ends the
        // walk early.
        while (startVersion != -1 && startVersion != targetVersion) {
            // Get the feature version manager for this version
            FeatureVersions versionManager = getVersionManagerForVersion(startVersion);
            if (versionManager == null) {
                // A version with no manager ends the walk, keeping what has been collected so far.
                break;
            }
            newFeaturesForVersion.addAll(versionManager.getNewFeaturesForVersion());

            startVersion = versionManager.getPreviousVersion();
        }
        return newFeaturesForVersion;
    }
}
