/*
 * Defines what each numbered version manager reports: its version number and display string, the
 * features it adds, forbids and supports in total, its neighbouring versions, and whether a table
 * can be converted to another version. isFeatureSupported is the default method that combines the
 * full and disallowed feature sets into one answer.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

import java.util.EnumSet;
import java.util.Set;

public interface FeatureVersions {
    /**
     * Shared comparator that orders managers by getVersion, lowest first.
     */
    VersionComparator VERSION_COMPARATOR = new VersionComparator();
    String INVALID_MODULE_VERSION_STRING = "Invalid module version";
    ImmutableSet<FeatureId> NO_FEATURES = ImmutableSet.of();
    byte LEVEL_ONE = (byte) 1;
    byte LEVEL_TWO = (byte) 2;

    boolean canConvertToVersion(int i, ProgramTableManager programTableManager);

    boolean canUpgradeToVersion(int i);

    boolean canDowngradeToVersion(int i);

    Set<FeatureId> getNewFeaturesBetweenCurrentModuleAndVersion(int i);

    int getVersion();

    /**
     * Returns false unless overridden; ModuleVersion45Manager overrides it to inspect a table.
     */
    default boolean isUsingFeature(ProgramTableManager programTableManager, ModulePosition modulePosition, FeatureId feature) {
        return false;
    }

    String getVersionString();

    Set<FeatureId> getNewFeaturesForVersion();

    Set<FeatureId> getFeatureNotAllowed();

    Set<FeatureId> getAllFeatures();

    int getPreviousVersion();

    FeatureVersions getVersionManagerForVersion(int version);

    Set<FeatureId> getFeaturesDependantOnModuleForRemove();

    Set<FeatureId> getNewFeaturesBetweenVersions(int i, int i2);

    default boolean isFeatureSupported(FeatureId feature) {
        if (getAllFeatures().isEmpty()) {
            return false;
        }
        // EnumSet.copyOf throws on an empty collection that is not already an EnumSet, so each
        // copy is preceded by an empty check. For example, all {A,B} and not allowed {B} gives
        // true for A and false for B.
        EnumSet<FeatureId> allFeaturesEnumSet = EnumSet.copyOf(getAllFeatures());
        if (getFeatureNotAllowed().isEmpty()) {
            return allFeaturesEnumSet.contains(feature);
        }
        return Sets.difference(allFeaturesEnumSet, EnumSet.copyOf(getFeatureNotAllowed())).contains(feature);
    }
}
