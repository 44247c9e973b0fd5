package com.dravera.ie.mpnoz.copymodule.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

/**
 * Interface block whose module id, I/O sizes, name, reset type and block type are fixed per class.
 * Only the simultaneity flag and the superclass data vary between instances.
 */
public class NcnoLhsInterface extends SimultaneityBlock
{
    /**
     * Changing this value makes instances serialized earlier fail to deserialize.
     */
    private static final long  serialVersionUID  = -4171020864526377878L;

    /**
     * Static, so it is not written with a serialized block, and a deserialized block reports the
     * current class value. The sibling LHS interface classes use 0x3408 to 0x340C, so none of them
     * shares this id.
     */
    private static short       physicalModuleId  = 0x3407;

    /**
     * Seven inputs, the same as TestAutomaticLhsInterface; the MS and NS variants declare nine.
     */
    private static int         physicalInputSize = 7;

    private static int         physicalOutputSize = 1;

    private static String      internalBlockName = "NCNO-LHS-Interface";

    public NcnoLhsInterface(final BlockWorkspace workspace, final byte id, final int blockId, final List<String> actors,
            final boolean simultanety, final short connectionErrorTime)
    {
        super(workspace, id, blockId, actors, connectionErrorTime);
        // The superclass constructor takes no simultaneity argument, so the flag is applied after
        // it returns.
        setSimultanety(simultanety);
    }

    public NcnoLhsInterface(final byte id, final int blockId, final List<String> actors, final boolean simultanety,
            final short connectionErrorTime)
    {
        super(id, blockId, actors, connectionErrorTime);
        setSimultanety(simultanety);
    }

    public NcnoLhsInterface(final BlockWorkspace workspace, final byte[] bytes, final byte[] nullBytes)
    {
        // This constructor does not call setSimultanety, so the flag stays as the superclass
        // constructor leaves it.
        super(workspace, bytes, nullBytes);
    }

    /**
     * Returns the physical module id of this block
     * 
     * @return the id
     */
    @Override
    public short getPhysicalModuleID()
    {
        return physicalModuleId;
    }

    /**
     * Returns the number of used physical input bits
     * 
     * @return the input bit count
     */
    @Override
    public int getPhysicalInputSize()
    {
        return physicalInputSize;
    }

    /**
     * Returns the number of used physical output bits
     * 
     * @return the output bit count
     */
    @Override
    public int getPhysicalOutputSize()
    {
        return physicalOutputSize;
    }

    /**
     * Returns the internal name of this block
     * 
     * @return the name
     */
    @Override
    public String getInternalBlockName()
    {
        return internalBlockName;
    }

    /**
     * Returns the switch type
     * 
     * @return the switch type
     */
    @Override
    public byte getSwitchType()
    {
        // Fixed value, the same in every LHS interface class here.
        return 2;
    }

    /**
     * Returns the reset type of this block
     * 
     * @return the reset type
     */
    @Override
    public MonitorMode getResetType()
    {
        return MonitorMode.AUTOMATIC_AS;
    }

    /**
     * Constructs this class, not the parent, so the copy keeps these fixed values. It is then
     * passed with the target workspace to createGenericFunctionBlock.
     */
    @Override
    public TableBlock2 cloneBlock(final BlockWorkspace neu, final byte[] bytes, final byte[] nullBytes)
    {
        return createGenericFunctionBlock(new NcnoLhsInterface(neu, bytes, nullBytes), neu);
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

    /**
     * Returns whether this block supports delay time changes
     * 
     * @return true if this block supports delay time changes
     */
    @Override
    public boolean supportsDelayTimeChanges()
    {
        return true;
    }

    /**
     * Returns the coupling type of this block
     * 
     * @return the coupling kind
     */
    @Override
    public ConnectionKind getCouplingType()
    {
        return ConnectionKind.INTERFACE;
    }
}
