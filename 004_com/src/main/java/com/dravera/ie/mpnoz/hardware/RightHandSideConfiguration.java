/*
 * Configuration for a module on the right-hand side, placed by index in the RIGHT_HAND_SIDE
 * category. It produces the stream without level-3 parameters from the plain byte stream and
 * accepts every module as consistent.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

/**
 * special configuration needed for right hand side modules
 */
public class RightHandSideConfiguration
extends AbstractModuleConfiguration
implements ModuleConfiguration2
{
    private static final long  serialVersionUID = -5307901907060111021L;

    /**
     * index is narrowed to a byte, so values above 127 wrap to negative positions.
     */
    public RightHandSideConfiguration(HardwareConfigManager mgr, byte[] data, int index)
    {
        super(mgr, data, new ModulePosition((byte)index, ModuleCategory.RIGHT_HAND_SIDE));
    }

    @Override
    public byte[] getConfigurationByteStreamWithoutLevel3Parameters()
    {
        return getConfigurationByteStream(false);
    }

    @Override
    public boolean verifyConfigurationConsistency(HardwareModule2 module)
    {
        return true;
    }
}
