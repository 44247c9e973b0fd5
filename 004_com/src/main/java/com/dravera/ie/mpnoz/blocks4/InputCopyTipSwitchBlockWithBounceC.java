/*
 * Tip-switch variant on the AbstractIcopyBounceBlock base, like the unlettered class. It reports
 * TIP_SWITCH and AUTOMATIC_AS reset, but returns switch type 0x11, the value the B variant uses.
 * Its internal name is the same fixed display string as both siblings. cloneBlock rebuilds a copy
 * from the sData and hData byte arrays.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class InputCopyTipSwitchBlockWithBounceC extends AbstractIcopyBounceBlock
{
    private static final String displayName = "Input Copy Module Tip Switch Block With Bounce";

    public InputCopyTipSwitchBlockWithBounceC(BlockWorkspace blockManager, byte x, int y, List<String> inputs, short moduleId)
    {
        super(blockManager, x, y, inputs, moduleId);
    }

    public InputCopyTipSwitchBlockWithBounceC(byte x, int y, List<String> inputs, short moduleId)
    {
        super(x, y, inputs, moduleId);
    }

    /**
     * Byte-array constructor that cloneBlock depends on.
     */
    public InputCopyTipSwitchBlockWithBounceC(BlockWorkspace blockManager, byte[] sData, byte[] hData)
    {
        super(blockManager, sData, hData);
    }

    @Override
    public byte getSwitchType()
    {
        // The same value as the B variant, though this class sits on a different base.
        return 0x11;
    }

    @Override
    public MonitorMode getResetType()
    {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] sData, byte[] hData)
    {
        // Returns createGenericFunctionBlock's result for the rebuilt copy and the workspace.
        return createGenericFunctionBlock(new InputCopyTipSwitchBlockWithBounceC(blockManager, sData, hData), blockManager);
    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.TIP_SWITCH;
    }

    @Override
    public String getInternalBlockName()
    {
        return displayName;
    }
}
