/*
 * Supplies a placeholder feature manager that answers every query with an empty value: null for
 * the version string, the per-version manager and the new-feature set, 0 for the version number,
 * and false for any feature-use check.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.Set;

public class NullVersionFeatures extends AbstractVersionManager2 {

    private static final long serialVersionUID = -7731435526810995544L;

    /**
     * Package-private, so only classes in this package can create one.
     */
    NullVersionFeatures() {

    }

    @Override
    public String getVersionString() {
        return null;
    }

    @Override
    public FeatureVersions getVersionManagerForVersion(int versionNumber) {
        return null;
    }

    @Override
    public Set<FeatureId> getNewFeaturesBetweenCurrentModuleAndVersion(int versionNumber) {
        return null;

    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager table, ModulePosition modulePosition, FeatureId feature) {
        return false;
    }

}
