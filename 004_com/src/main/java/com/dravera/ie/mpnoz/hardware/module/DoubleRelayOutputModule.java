/*
 * Describes a right-hand-side relay output expansion module, handed out as one lazily created
 * shared instance. It fixes the module type, version 1, the version string "v1.0" and unique type
 * byte 0x19, and reports its outputs as lying on the input side. Its I/O name encoding reuses the
 * inherited encoder and then shifts one range of the second byte down.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class DoubleRelayOutputModule extends AbstractHardwareModule implements
        IOStringEncoder, RelayOutputModule, RightHandSideModule, OutputExpansionModule {
    private static final long serialVersionUID = 2858465436829295794L;

    private static DoubleRelayOutputModule instance;

    /**
     * The first call creates the instance and every later call returns that same object.
     */
    public static HardwareModule2 getInstance() {
        if (instance == null) {
            instance = new DoubleRelayOutputModule();
        }
        return instance;
    }

    protected DoubleRelayOutputModule() {
        super((byte) 34, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0);
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType2.MINI_SIGMA_DOUBLE_RELAY_OUTPUT_MODULE;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public FeatureVersions getVersionInformationManager() {
        // There is no feature-version manager here, so getVersionString returns a fixed string
        // instead of asking one.
        return null;
    }

    @Override
    public String getVersionString() {
        return "v1.0";
    }

    @Override
    public byte getUniqueType() {
        return 0x19;
    }

    @Override
    protected boolean isOutputOnInputSide(String type) {
        return true;
    }

    @Override
    public ModuleCategory getModulePositionCategory() {
        return ModuleCategory.RIGHT_HAND_SIDE;
    }

    @Override
    public byte[] getBytesFromIOString(String ioName, boolean ioAmount) {
        byte[] bytes = super.getBytesFromIOString(ioName, ioAmount);
        // Only a second byte of 0x50 or 0x51 is moved down by 0x10, so 0x51 becomes 0x41. Any
        // other value is left as is, and the array from the superclass is changed in place and
        // returned.
        if (bytes[1] >= 0x50 && bytes[1] <= 0x51) {
            bytes[1] -= 0x10;
        }
        return bytes;
    }
}
