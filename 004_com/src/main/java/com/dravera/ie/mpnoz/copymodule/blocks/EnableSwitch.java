/*
 * Defines an enable-switch block that inherits all behavior from AbstractNcTInterface and adds
 * only its fixed type and a cloning path. Its three constructors forward their arguments unchanged
 * to the matching parent constructors.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class EnableSwitch extends AbstractNcTInterface
{
    /**
     * Keeps the serialized form stable; changing it makes Java reject stored EnableSwitch objects.
     */
    private static final long serialVersionUID = -6545331801117807991L;

    public EnableSwitch(final BlockWorkspace workspace, final byte id, final int blockId, final List<String> actors,
            final short connectionErrorTime)
    {
        super(workspace, id, blockId, actors, connectionErrorTime);
    }

    public EnableSwitch(final byte id, final int blockId, final List<String> actors, final short connectionErrorTime)
    {
        super(id, blockId, actors, connectionErrorTime);
    }

    public EnableSwitch(final BlockWorkspace workspace, final byte[] bytes, final byte[] nullBytes)
    {
        super(workspace, bytes, nullBytes);
    }

    /**
     * Builds the copy from bytes and nullBytes in workspace neu, so it is an EnableSwitch and not
     * a parent instance.
     */
    @Override
    public TableBlock2 cloneBlock(final BlockWorkspace neu, final byte[] bytes, final byte[] nullBytes)
    {
        return createGenericFunctionBlock(new EnableSwitch(neu, bytes, nullBytes), neu);
    }

    /**
     * The fixed safety block type of this block
     * 
     * @return the current block type
     */
    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.ENABLE_SWITCH;
    }

}
