/*
 * Defines an emergency-stop block whose layout and reset handling come from
 * AbstractNcManualNsInterface. It reports the type E_STOP and clones itself by restoring from
 * stored byte and int arrays.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class EStopTimed extends AbstractNcManualNsInterface
{
    private static final long serialVersionUID = -4745336152479131820L;

    /**
     * This variant has no negation flag, so only the bounce time and configuration list reach the
     * superclass.
     */
    public EStopTimed(BlockWorkspace workspace, byte build, int typeId,
            List<String> safetyBlockConfable,
            short bounceTime)
    {
        super(workspace, build, typeId, safetyBlockConfable, bounceTime);
    }

    public EStopTimed(byte build, int typeId,
            List<String> safetyBlockConfable, short bounceTime)
    {
        super(build, typeId, safetyBlockConfable, bounceTime);
    }

    /**
     * Rebuilds the block from saved table streams, and cloneBlock relies on it.
     */
    public EStopTimed(BlockWorkspace workspace, byte[] safetyBlockConfable,
            byte[] integers)
    {
        super(workspace, safetyBlockConfable, integers);
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] bb,
            byte[] ba)
    {
        // cloneBlock restores a new EStopTimed from bb and ba and hands it to
        // createGenericFunctionBlock together with the target workspace.
        return createGenericFunctionBlock(new EStopTimed(workspace, bb, ba),
                workspace);
    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.E_STOP;
    }

}
