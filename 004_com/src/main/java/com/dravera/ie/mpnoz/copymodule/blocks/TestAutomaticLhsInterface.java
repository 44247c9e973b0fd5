package com.dravera.ie.mpnoz.copymodule.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

/**
 * Automatic-reset interface block with the startup test on. Unlike NcnoLhsInterface, it reports
 * FOOT_SWITCH rather than ENABLE_SWITCH.
 */
public class TestAutomaticLhsInterface extends SimultaneityBlock
{
    /**
     * Changing this value makes instances serialized earlier fail to deserialize.
     */
    private static final long  serialVersionUID  = 8783512717862549610L;

    /**
     * Static, so it is not written with a serialized block, and a deserialized block reports the
     * current class value. It differs from the id of NcnoLhsInterface.
     */
    private static short       physicalModuleId  = 0x340A;

    /**
     * Seven inputs, the same as NcnoLhsInterface; the MS and NS variants declare nine.
     */
    private static int         physicalInputSize = 7;

    private static int         physicalOutputSize = 1;

    private static String      internalBlockName = "NCNO-T-LHS-Interface";

    public TestAutomaticLhsInterface(final BlockWorkspace workspace, final byte id, final int blockId,
            final List<String> actors, final boolean simultanety, final short connectionErrorTime)
    {
        super(workspace, id, blockId, actors, connectionErrorTime);
        // The superclass constructor takes no simultaneity argument, so the flag is applied after
        // it returns.
        setSimultanety(simultanety);
    }

    public TestAutomaticLhsInterface(final byte id, final int blockId, final List<String> actors, final boolean simultanety,
            final short connectionErrorTime)
    {
        super(id, blockId, actors, connectionErrorTime);
        setSimultanety(simultanety);
    }

    public TestAutomaticLhsInterface(final BlockWorkspace workspace, final byte[] bytes, final byte[] nullBytes)
    {
        // This constructor does not call setSimultanety, so the flag stays as the superclass
        // constructor leaves it.
        super(workspace, bytes, nullBytes);
    }

    /**
     * Returns the physical module id of this block
     * 
     * @return the physical module id
     */
    @Override
    public short getPhysicalModuleID()
    {
        return physicalModuleId;
    }

    /**
     * Returns the number of used physical input channels
     * 
     * @return the number of input channels
     */
    @Override
    public int getPhysicalInputSize()
    {
        return physicalInputSize;
    }

    /**
     * Returns the number of used physical output channels
     * 
     * @return the number of output channels
     */
    @Override
    public int getPhysicalOutputSize()
    {
        return physicalOutputSize;
    }

    /**
     * Returns the internal name of this block
     * 
     * @return the internal name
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
     * Only the Test classes override this; the other LHS interface classes inherit the superclass
     * result.
     */
    @Override
    public boolean isStartupTestOn()
    {
        return true;
    }

    /**
     * Must construct this class, or the copy would lose the startup test and these fixed values.
     */
    @Override
	public TableBlock2 cloneBlock(final BlockWorkspace neu, final byte[] bytes, final byte[] nullBytes)
    {
    	return createGenericFunctionBlock(new TestAutomaticLhsInterface(neu, bytes, nullBytes), neu);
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
