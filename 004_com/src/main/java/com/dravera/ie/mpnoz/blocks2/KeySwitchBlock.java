/*
 * Key switch input block for copy modules, built on CopyBlock. It differs from
 * KeySwitchFunctionBlock only in its switch type byte 0x11 and its name. Both classes report the
 * KEY_SWITCH block type and the AUTOMATIC_AS reset mode. Cloning decodes the byte arrays into a
 * temporary block, which createGenericFunctionBlock turns into the result.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Class representing the KeySwitch Block for Copy Modules.
 */
public class KeySwitchBlock extends CopyBlock
{

    private static final String keySwitchBlockName = "Input Copy Module Key Switch Block";

    public KeySwitchBlock(BlockWorkspace s, byte x, int y, List<String> inputs)
    {
        super(s, x, y, inputs);
    }

    public KeySwitchBlock(byte x, int y, List<String> inputs)
    {
        super(x, y, inputs);
    }

    public KeySwitchBlock(BlockWorkspace s, byte[] BUBs, byte[] BLBs)
    {
        super(s, BUBs, BLBs);
    }

    @Override
    public byte getSwitchType()
    {
        // This byte is the only value besides the name that separates this block from
        // KeySwitchFunctionBlock, which returns 0x10.
        return (byte) 0x11;
    }

    @Override
    public MonitorMode getResetType()
    {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace s, byte[] BUBs, byte[] BLBs)
    {
        KeySwitchBlock temp = new KeySwitchBlock(s, BUBs, BLBs);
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
        return keySwitchBlockName;
    }
}
