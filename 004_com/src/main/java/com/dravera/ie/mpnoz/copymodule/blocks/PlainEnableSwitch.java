/*
 * Defines an enable-switch block over AbstractNcInterface that adds only a fixed type and a
 * cloning path. Its constructors take no simultaneity flag and forward id, blockid, tags and time
 * unchanged to the parent.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class PlainEnableSwitch extends AbstractNcInterface
{
    /**
     * Changing this id makes stored PlainEnableSwitch objects fail to deserialize.
     */
    private static final long serialVersionUID = -290546050002217820L;

    public PlainEnableSwitch(final BlockWorkspace workspace, final byte id, final int blockid, final List<String> tags,
            final short time)
    {
        super(workspace, id, blockid, tags, time);
    }

    public PlainEnableSwitch(final byte id, final int blockid, final List<String> tags,
            final short time)
    {
        super(id,blockid, tags, time);
    }

    public PlainEnableSwitch(final BlockWorkspace workspace, final byte[] bytes, final byte[] nullBytes)
    {
        super(workspace, bytes, nullBytes);
    }

    /**
     * Builds the copy through the byte-array constructor in workspace neu, so it stays a
     * PlainEnableSwitch rather than a parent instance.
     */
    @Override
    public TableBlock2 cloneBlock(final BlockWorkspace neu, final byte[] bytes, final byte[] nullBytes)
    {
        return createGenericFunctionBlock(new PlainEnableSwitch(neu, bytes, nullBytes), neu);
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
