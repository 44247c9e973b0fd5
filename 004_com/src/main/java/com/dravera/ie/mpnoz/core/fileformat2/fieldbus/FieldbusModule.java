/*
 * Supplies the fieldbus module version manager, which is version 1 and is created lazily under the
 * class lock. The constructor gives it an empty new-features set and records it in a private
 * static list as well as the base registry. Unlike the communication manager, it sets no dependent
 * or not-allowed features. It reports no feature as in use, and its version string comes from the
 * version interface.
 */
package com.dravera.ie.mpnoz.core.fileformat2.fieldbus;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("javadoc")
class FieldbusModule extends AbstractFieldbusModule implements FieldbusModuleVersion {

    private static final long serialVersionUID = -8701229134677835145L;
    private static FieldbusModule instance = null;

    static synchronized FieldbusModule getInstance() {
        if (instance == null) {
            instance = new FieldbusModule();
            instance.setVersionsWeCanUpgradeTo(null);
            instance.setVersionsWeCanDowngradeTo(null);
            instance.setPreviousVersion(-1);
            instance.setNextVersion(-1);
        }
        return instance;
    }

    /**
     * This contains all the FieldbusModule already created.
     */
    private static List<FieldbusModule> instances = new ArrayList<FieldbusModule>();

    private FieldbusModule() {
        super();
        // Assigned after super() has already put the instance in the base registry.
        newFeaturesForVersion = NO_FEATURES;
        // The class finishes static initialisation before getInstance can run, so this list is
        // already built when the constructor runs.
        instances.add(this);
    }

    @Override
    public int getVersion() {
        return FIELDBUS_MODULE_VERSION_1;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager ptm, ModulePosition modulePositionThatThisModuleIsAt, FeatureId feature) {
        // Always false.
        return false;
    }

    @Override
    public String getVersionString() {
        switch (this.getVersion()) {
            case FIELDBUS_MODULE_VERSION_1:
                return FIELDBUS_MODULE_VERSION_1_STRING;

        }
        // Unreachable while getVersion returns the constant 1.
        return "Invalid module version";
    }
}
