/*
 * Defines an enable-switch block on AbstractNcncInterface, the same superclass that EStopSwitched
 * uses, and differs from it only in reporting ENABLE_SWITCH. The nc flag and bounce time are
 * forwarded at construction, and copies are made from stored byte and int arrays.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class EnableSwitchDelayed extends AbstractNcncInterface
{
    private static final long serialVersionUID = 2976104673477055112L;

    /**
     * The nc flag fills the superclass's negation parameter, and the bounce time is forwarded
     * unchanged.
     */
    public EnableSwitchDelayed(BlockWorkspace workspace, byte build, int typeId,
            List<String> safetyBlockConfable, boolean nc, short bounceTime)
    {
        super(workspace, build, typeId, safetyBlockConfable, nc, bounceTime);
    }

    public EnableSwitchDelayed(byte build, int typeId,
            List<String> safetyBlockConfable, boolean nc, short bounceTime)
    {
        super(build, typeId, safetyBlockConfable, nc, bounceTime);
    }

    /**
     * Restores the block from its stored streams; this is the path cloneBlock uses.
     */
    public EnableSwitchDelayed(BlockWorkspace workspace, byte[] safetyBlockConfable,
            byte[] integers)
    {
        super(workspace, safetyBlockConfable, integers);
    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.ENABLE_SWITCH;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] bb,
            byte[] ba)
    {
        // cloneBlock builds the copy from bb and ba and returns the result of
        // createGenericFunctionBlock for the workspace.
        return createGenericFunctionBlock(new EnableSwitchDelayed(workspace, bb, ba), workspace);
    }


}
