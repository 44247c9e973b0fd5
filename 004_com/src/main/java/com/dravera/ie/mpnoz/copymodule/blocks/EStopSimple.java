/*
 * Defines an emergency-stop block on top of NcncNsLhsInterface. It forwards the negation flag and
 * the bounce time to that superclass, reports the type E_STOP and copies itself through the
 * byte-array constructor.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class EStopSimple extends NcncNsLhsInterface
{
    private static final long serialVersionUID = -4591496835996444851L;

    /**
     * The negation flag and bounce time are passed through unchanged, and the superclass stores
     * them in the block's table data.
     */
    public EStopSimple(BlockWorkspace workspace, byte build, int typeId,
            List<String> safetyBlockConfable, boolean negation,
            short bounceTime)
    {
        super(workspace, build, typeId, safetyBlockConfable, negation,
                bounceTime);
    }

    public EStopSimple(byte build, int typeId, List<String> safetyBlockConfable,
            boolean negation, short bounceTime)
    {
        super(build, typeId, safetyBlockConfable, negation, bounceTime);
    }

    /**
     * Rebuilds the block from stored byte and int streams, so cloneBlock does not need the
     * original settings.
     */
    public EStopSimple(BlockWorkspace workspace, byte[] safetyBlockConfable,
            byte[] integers)
    {
        super(workspace, safetyBlockConfable, integers);
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] bb,
            byte[] ba)
    {
        // cloneBlock restores a new EStopSimple from bb and ba, then lets
        // createGenericFunctionBlock attach it to the workspace.
        return createGenericFunctionBlock(new EStopSimple(workspace, bb, ba),
                workspace);
    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.E_STOP;
    }

}
