/*
 * Describes a right-hand-side semiconductor output expansion module whose getInstance lazily
 * builds one shared instance. Its version data is looked up in SemiconductorModules by the version
 * number, 1, and that lookup also supplies the version string. Every output name is reported as
 * lying on the input side.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.modules.semiconductor.SemiconductorModules;

/**
 * Semiconductor output module M01P
 */
public class SemiConductorOutputModule extends AbstractHardwareModule implements OutputModuleMarker, RightHandSideModule, OutputExpansionModule {

    private static final long serialVersionUID = -4128164536476789026L;

    private static SemiConductorOutputModule sSemiConductorOutputModule = null;

    /**
     * Singleton access
     * 
     * @return the common instance of this {@link SemiConductorOutputModule}
     */
    public static HardwareModule2 getInstance() {
        if (sSemiConductorOutputModule == null) {
            sSemiConductorOutputModule = new SemiConductorOutputModule();
        }
        return sSemiConductorOutputModule;
    }
    
    protected SemiConductorOutputModule() {
        // Only the fifth count is nonzero, at 4; the type byte passed here is 24, while
        // getUniqueType returns 10.
        super((byte) 24, 0, 0, 0, 4, 0, 0, 0, 0, 0, 0);
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType2.MXP_SEMI_CONDUCTOR_OUTPUT_M01P;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public FeatureVersions getVersionInformationManager() {
        // The manager is chosen by getVersion, so a subclass returning another version gets a
        // different manager and version string.
        return SemiconductorModules.getVersionManager(getVersion());
    }

    @Override
    public String getVersionString() {
        return getVersionInformationManager().getVersionString();
    }

    @Override
    public byte getUniqueType() {
        return 10;
    }

    @Override
    protected boolean isOutputOnInputSide(final String ioName) {
        // Gives true for any IO name, so no output of this module is ever treated as output side.
        return true;
    }

    @Override
    public ModuleCategory getModulePositionCategory() {
        return ModuleCategory.RIGHT_HAND_SIDE;
    }
}
