/*
 * Function-block variant of the copy module key switch, built on CopyBlock, with switch type byte
 * 0x10 and its own name. Like KeySwitchBlock, it reports the KEY_SWITCH type and the AUTOMATIC_AS
 * reset mode. Callers that must tell the two apart therefore have to read getSwitchType or the
 * internal name. Cloning rebuilds the block from the byte arrays and hands the temporary to
 * createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Function block for the Copy Module KeySwitch
 */
public class KeySwitchFunctionBlock extends CopyBlock
{

    private static final String keySwitchFunctionBlockName =
                    "Input Copy Module Function Block Key Switch Block";

    public KeySwitchFunctionBlock(BlockWorkspace s, byte x, int y, List<String> inputs)
    {
        super(s, x, y, inputs);
    }

    public KeySwitchFunctionBlock(byte x, int y, List<String> inputs)
    {
        super(x, y, inputs);
    }

    public KeySwitchFunctionBlock(BlockWorkspace s, byte[] BUBs, byte[] BLBs)
    {
        super(s, BUBs, BLBs);
    }

    @Override
    public byte getSwitchType()
    {
        return (byte) 0x10;
    }

    @Override
    public MonitorMode getResetType()
    {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace s, byte[] BUBs, byte[] BLBs)
    {
        KeySwitchFunctionBlock temp = new KeySwitchFunctionBlock(s, BUBs, BLBs);
        // The temporary exists only to decode BUBs and BLBs; the factory builds the returned block
        // from it and the workspace s, the same path KeySwitchBlock uses.
        return createGenericFunctionBlock(temp, s);
    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.KEY_SWITCH;
    }

    @Override
    public String getInternalBlockName()
    {
        return keySwitchFunctionBlockName;
    }
}
