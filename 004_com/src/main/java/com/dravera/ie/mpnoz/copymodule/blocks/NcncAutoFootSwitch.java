/*
 * Defines a foot-switch variant of AbstractNcncAutoInterface that overrides only the block type
 * and cloning. The simultaneity flag and connection error time go straight to the parent
 * constructor unchanged.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class NcncAutoFootSwitch extends AbstractNcncAutoInterface
{
    /**
     * Fixed serialization id; altering it breaks deserialization of stored instances.
     */
    private static final long serialVersionUID = 1969350318195139880L;

    public NcncAutoFootSwitch(final BlockWorkspace workspace, final byte id, final int blockId,
            final List<String> actors, final boolean simultanety, final short connectionErrorTime)
    {
        super(workspace, id, blockId, actors, simultanety, connectionErrorTime);
    }

    public NcncAutoFootSwitch(final byte id, final int blockId, final List<String> actors,
            final boolean simultanety, final short connectionErrorTime)
    {
        super(id, blockId, actors, simultanety, connectionErrorTime);
    }

    public NcncAutoFootSwitch(final BlockWorkspace workspace, final byte[] bytes, final byte[] nullBytes)
    {
        super(workspace, bytes, nullBytes);
    }

    /**
     * Always FOOT_SWITCH, independent of the simultaneity flag or any other field.
     */
    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.FOOT_SWITCH;
    }
    
    /**
     * Copies via the byte-array constructor with workspace neu, so the clone keeps this concrete
     * class.
     */
    @Override
    public TableBlock2 cloneBlock(final BlockWorkspace neu, final byte[] bytes, final byte[] nullBytes)
    {
        return createGenericFunctionBlock(new NcncAutoFootSwitch(neu, bytes, nullBytes), neu);
    }

}
