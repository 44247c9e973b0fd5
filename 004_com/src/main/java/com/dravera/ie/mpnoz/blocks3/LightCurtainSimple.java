/*
 * Defines a light-curtain block that builds on AbstractNcNcNsFieldbusBlock. All table handling,
 * including the nc flag and the bounce time, stays in the superclass. This class only sets the
 * block type to LIGHT_CURTAIN and provides cloning.
 */
package com.dravera.ie.mpnoz.blocks3;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class LightCurtainSimple extends AbstractNcNcNsFieldbusBlock
{
    private static final long serialVersionUID = -5295932007029508011L;

    /**
     * All arguments, including the nc flag, go to the superclass, which owns the table layout.
     */
    public LightCurtainSimple(BlockWorkspace workspace, byte workspaceId, int typeId,
                              List<String> safetyBlockConfable,
                              boolean nc,
                              short bounceTime)
    {
        super(workspace, workspaceId, typeId, safetyBlockConfable, nc, bounceTime);
    }

    public LightCurtainSimple(byte workspaceId, int typeId, List<String> safetyBlockConfable, boolean nc,
                              short bounceTime)
    {
        super(workspaceId, typeId, safetyBlockConfable, nc, bounceTime);
    }

    /**
     * Restores the block from stored arrays; cloneBlock uses this constructor to make its copies.
     */
    public LightCurtainSimple(BlockWorkspace workspace, byte[] safetyFunctionID, byte[] negation)
    {
        super(workspace, safetyFunctionID, negation);
    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.LIGHT_CURTAIN;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] bb, byte[] ba)
    {
        // cloneBlock rebuilds a new instance from bb and ba and returns the result of
        // createGenericFunctionBlock for the given workspace.
        return createGenericFunctionBlock(new LightCurtainSimple(workspace,bb,ba), workspace);
    }

}
