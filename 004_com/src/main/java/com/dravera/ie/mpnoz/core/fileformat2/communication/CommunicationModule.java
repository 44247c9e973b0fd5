/*
 * Supplies the communication module version manager, which is version 1 and is created lazily
 * under the class lock. The constructor empties both the new-features set and the
 * not-allowed-features set. It fills the set of features that depend on this module with four
 * fixed ids. Each constructed object is also recorded in a private static list. The manager
 * reports no feature as in use, and its string form is taken from the version interface.
 */
package com.dravera.ie.mpnoz.core.fileformat2.communication;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("javadoc")
public class CommunicationModule extends AbstractCommunicationModule implements CommunicationModuleVersion {
    private static final long serialVersionUID = -3939707438512225043L;


    private static CommunicationModule instance = null;

    static synchronized CommunicationModule getInstance() {
        if (instance == null) {
            instance = new CommunicationModule();
            // These setters run after both the base registry and the private list below already
            // hold the instance.
            instance.setVersionsWeCanUpgradeTo(null);
            instance.setVersionsWeCanDowngradeTo(null);
            instance.setPreviousVersion(-1);
            instance.setNextVersion(-1);
        }
        return instance;
    }

    /**
     * This contains all the CommunicationModules already created.
     */
    private static List<CommunicationModule> instances = new ArrayList<CommunicationModule>();

    /**
     * Private, so getInstance is the only path to an instance even though the class is public. The
     * class finishes static initialisation before getInstance can run, so the list used below is
     * never null here.
     */
    private CommunicationModule() {
        super();
        newFeaturesForVersion = NO_FEATURES;
        // An empty not-allowed set means no feature is blocked for this version.
        this.featuresNotAllowed = NO_FEATURES;

        // Guava's ImmutableSet cannot be changed after it is built, so these four ids stay fixed
        // for the life of the instance.
        this._featuresDependantOnModule = new ImmutableSet.Builder<FeatureId>()
        .add(FeatureId.PVIS_ACTIVATED_FEATURE)
        .add(FeatureId.PVIS_MUTING_BLOCK_FEATURE)
        .add(FeatureId.COLLECTIVE_PVIS_BLOCK_FEATURE)
        .add(FeatureId.DIAGNOSTIC_POINT_BLOCK_FEATURE)
        .build();
        instances.add(this);
    }

    @Override
    public int getVersion() {
        return COMMUNICATION_MODULE_VERSION_1;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager ptm, ModulePosition modulePositionThatThisModuleIsAt, FeatureId feature) {
        // Always false, whatever arguments are given.
        return false;
    }
    
    @Override
    public String getVersionString() {
        switch (this.getVersion()) {
            case COMMUNICATION_MODULE_VERSION_1:
                return COMMUNICATION_MODULE_VERSION_1_STRING;
                
        }
        // Unreachable while getVersion returns the constant 1.
        return "Invalid module version";
    }

}
