/*
 * Fixes a constant hardware description for a timed fieldbus block that checks simultaneity:
 * module ID 13585, 9 inputs, 1 output, the name "NCNC-T-MS-LHS-ExtFieldbus", switch type 3,
 * MONITORED_MS reset and FIELDBUS coupling. It also reports the startup test as on. Subclasses add
 * only their block type and cloneBlock. The two building constructors set the simultaneity flag
 * after super; the byte-array constructor does not.
 */
package com.dravera.ie.mpnoz.blocks3;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;

import java.util.List;

public abstract class AbstractNcNcTimedMsFieldbusBlock extends SimultaneityBlock
{
	/**
	 * Static and shared by all instances and subclasses; the getters return these values
	 * unchanged.
	 */
	private static short moduleId = 13585;
	private static int inputSize = 9;
	private static int outputSize = 1;
	private static String blockName = "NCNC-T-MS-LHS-ExtFieldbus";
	
	public AbstractNcNcTimedMsFieldbusBlock(BlockWorkspace blockManager, byte id, int position,  List<String> inputIds, boolean simultaneous, short moduleIndex)
	{
		super(blockManager, id, position, inputIds, moduleIndex);
		// Set after the superclass call because the flag is not passed to super, and Java allows
		// no statement before super.
		setSimultanety(simultaneous);
	}
	public AbstractNcNcTimedMsFieldbusBlock(byte id, int position,  List<String> inputIds, boolean simultaneous, short moduleIndex)
	{
		super(id, position, inputIds, moduleIndex);
		setSimultanety(simultaneous);
	}
	/**
	 * Rebuilds a block from the two byte arrays; subclass cloneBlock methods rely on this form and
	 * no simultaneity flag is set here.
	 */
	public AbstractNcNcTimedMsFieldbusBlock(BlockWorkspace blockManager, byte[] genericBlock, byte[] auxiliaryBlock)
	{
		super(blockManager, genericBlock, auxiliaryBlock);
	}
	
	@Override
	public short getPhysicalModuleID()
	{
		return moduleId;
	}


	@Override
	public int getPhysicalInputSize()
	{
		return inputSize;
	}


	@Override
	public int getPhysicalOutputSize()
	{
		return outputSize;
	}


	@Override
	public String getInternalBlockName()
	{
		return blockName;
	}
	
	@Override
	public byte getSwitchType()
	{
		return 3;
	}
	@Override
	public MonitorMode getResetType()
	{
		return MonitorMode.MONITORED_MS;
	}
	@Override
	public boolean isStartupTestOn()
	{
		return true;
	}
	@Override
	public boolean supportsDelayTimeChanges()
	{		
		return true;
	}
	@Override
	public ConnectionKind getCouplingType()
	{
		return ConnectionKind.FIELDBUS;
	}
}
