/*
 * Supplies the single auxiliary module version manager, which is version 1 and is created lazily
 * under the class lock. With only one version there is nothing to move to, so upgrade and
 * downgrade targets are null and the previous and next versions are -1. The manager reports no
 * feature as in use. Its version string comes from the constant in the version interface.
 */
package com.dravera.ie.mpnoz.core.fileformat2.auxiliary;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

class AuxiliaryModule extends AbstractAuxiliaryModule implements
        AuxiliaryModuleVersion {

    private static final long serialVersionUID = -8303152615272866687L;
    private static AuxiliaryModule instance = null;

    static synchronized AuxiliaryModule getInstance() {
        if (instance == null) {
            instance = new AuxiliaryModule();
            // These setters run only after the constructor has already added the instance to the
            // shared registry in the base class.
            instance.setVersionsWeCanUpgradeTo(null);
            instance.setVersionsWeCanDowngradeTo(null);
            instance.setPreviousVersion(-1);
            instance.setNextVersion(-1);
        }
        return instance;
    }

    private AuxiliaryModule() {
        super();
    }

    @Override
    public int getVersion() {
        return AuxiliaryModuleVersion.AUXILIARY_MODULE_VERSION_1;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager ptm,
            ModulePosition modulePositionThatThisModuleIsAt, FeatureId feature) {
        // Returns false for any program table, position or feature, so no feature ever counts as
        // used by this module.
        return false;
    }

    
    @Override
    public String getVersionString() {
        switch (this.getVersion()) {
            case AUXILIARY_MODULE_VERSION_1:
                return AUXILIARY_MODULE_VERSION_1_STRING;
                
        }
        // Reached only if getVersion returns something other than 1, which this class never does.
        return "Invalid module version";
    }

}
