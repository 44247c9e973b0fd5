/*
 * Tip-switch block on the AbstractIcopyBounceBlock base. It reports the TIP_SWITCH block type,
 * AUTOMATIC_AS reset and switch type 0x10. The B and C variants report 0x11 instead. Its internal
 * block name is a fixed display string shared word for word with those two variants. cloneBlock
 * rebuilds a copy from the sData and hData byte arrays.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class InputCopyTipSwitchBlockWithBounce extends AbstractIcopyBounceBlock
{
    private static final String displayName = "Input Copy Module Tip Switch Block With Bounce";

    public InputCopyTipSwitchBlockWithBounce(BlockWorkspace blockManager, byte x, int y, List<String> inputs, short moduleId)
    {
        super(blockManager, x, y, inputs, moduleId);
    }

    public InputCopyTipSwitchBlockWithBounce(byte x, int y, List<String> inputs, short moduleId)
    {
        super(x, y, inputs, moduleId);
    }

    /**
     * Byte-array constructor that cloneBlock uses to rebuild a copy.
     */
    public InputCopyTipSwitchBlockWithBounce(BlockWorkspace blockManager, byte[] sData, byte[] hData)
    {
        super(blockManager, sData, hData);
    }

    @Override
    public byte getSwitchType()
    {
        // This is the only one of the three tip-switch variants that returns 0x10; B and C return
        // 0x11.
        return 0x10;
    }

    @Override
    public MonitorMode getResetType()
    {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] sData, byte[] hData)
    {
        // The rebuilt copy and workspace are passed to createGenericFunctionBlock, whose result is
        // returned.
        return createGenericFunctionBlock(new InputCopyTipSwitchBlockWithBounce(blockManager, sData, hData), blockManager);
    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.TIP_SWITCH;
    }

    @Override
    public String getInternalBlockName()
    {
        // Returns the fixed display string rather than a resource lookup, so the name is the same
        // in every locale.
        return displayName;
    }
}
