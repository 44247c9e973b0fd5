/*
 * Describes project file format version 12 as a FileFormat. It adds no features on top of the
 * FeatureTableV11 feature table and forbids none, so feature checks fall through to the parent.
 * Conversion down to 11 and up to 13 both use the inherited
 * genericUpgradeDowngradeToSameTableVersion helper.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

public class ProjectVersion12Converter extends FeatureTableV11 {
    private static final long serialVersionUID = 8672847916960852706L;

    private static ProjectVersion12Converter instance = null;

    /**
     * Both feature sets are assigned before buildUpCompleteFeaturesList runs, so the complete list
     * is built from these values.
     */
    public ProjectVersion12Converter() {
        newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        featuresNotAllowed = FeatureVersions.NO_FEATURES;
        buildUpCompleteFeaturesList();
    }

    /**
     * Created on the first call and returned on every later call. The constructor stays public, so
     * other instances can still be made.
     */
    public static FileFormat getInstance() {
        if (instance == null) {
            instance = new ProjectVersion12Converter();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 12;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager programTableManager, ModulePosition currentSelected,
            FeatureId featureId) {

        if (super.isUsingFeature(programTableManager, currentSelected, featureId)) {
            return true;
        }

        return false;
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager programTableManager) {
        return genericUpgradeDowngradeToSameTableVersion(11, programTableManager);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager programTableManager) {
        return genericUpgradeDowngradeToSameTableVersion(13, programTableManager);
    }

}
