/*
 * Defines a foot-switch block on top of MonitoredSwitchInterface, adding only its fixed type and a
 * cloning path. Each constructor hands its arguments unchanged to the parent constructor with the
 * same shape.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FootSwitch extends MonitoredSwitchInterface
{
    /**
     * Changing this id makes Java refuse to deserialize previously stored FootSwitch objects.
     */
    private static final long serialVersionUID = -1940243556202041674L;

    public FootSwitch(final BlockWorkspace workspace, final byte id, final int blockId, final List<String> actors,
            final short connectionErrorTime)
    {
        super(workspace, id, blockId, actors, connectionErrorTime);
    }

    public FootSwitch(final byte id, final int blockId, final List<String> actors,
            final short connectionErrorTime)
    {
        super(id, blockId, actors, connectionErrorTime);
    }

    public FootSwitch(final BlockWorkspace workspace, final byte[] bytes, final byte[] nullBytes)
    {
        super(workspace, bytes, nullBytes);
    }

    /**
     * Rebuilds the copy from its byte form with workspace neu, so the result stays a FootSwitch
     * built for that workspace.
     */
    @Override
    public TableBlock2 cloneBlock(final BlockWorkspace neu, final byte[] bytes, final byte[] nullBytes)
    {
        return createGenericFunctionBlock(new FootSwitch(neu, bytes, nullBytes), neu);
    }

    /**
     * The fixed safety block type of this block
     * 
     * @return the current block type
     */
    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.FOOT_SWITCH;
    }

}
