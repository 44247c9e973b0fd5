/*
 * Tip-switch variant built on InputCopySwitchBlock rather than AbstractIcopyBounceBlock. From that
 * base it takes module id 12864, three inputs, one output, filter time and editable delay. It
 * reports TIP_SWITCH, AUTOMATIC_AS reset and switch type 0x11. It replaces the parent's
 * "ICOPY-WITHBOUNCE" internal name with the display string the other two tip-switch classes also
 * use.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class InputCopyTipSwitchBlockWithBounceB extends InputCopySwitchBlock
{
    private static final String displayName = "Input Copy Module Tip Switch Block With Bounce";

    public InputCopyTipSwitchBlockWithBounceB(BlockWorkspace blockManager, byte x, int y, List<String> inputs, short moduleId)
    {
        super(blockManager, x, y, inputs, moduleId);
    }

    public InputCopyTipSwitchBlockWithBounceB(byte x, int y, List<String> inputs, short moduleId)
    {
        super(x, y, inputs, moduleId);
    }

    /**
     * Byte-array constructor used by cloneBlock.
     */
    public InputCopyTipSwitchBlockWithBounceB(BlockWorkspace blockManager, byte[] sData, byte[] hData)
    {
        super(blockManager, sData, hData);
    }

    @Override
    public byte getSwitchType()
    {
        return 0x11;
    }

    @Override
    public MonitorMode getResetType()
    {
        // Returns the same value the parent already returns.
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] sData, byte[] hData)
    {
        // Passes the rebuilt copy and workspace to createGenericFunctionBlock and returns its
        // result.
        return createGenericFunctionBlock(new InputCopyTipSwitchBlockWithBounceB(blockManager, sData, hData), blockManager);
    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.TIP_SWITCH;
    }

    @Override
    public String getInternalBlockName()
    {
        // Overrides the parent's "ICOPY-WITHBOUNCE" with the shared display string.
        return displayName;
    }
}
