package com.dravera.ie.mpnoz.blocks3;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;

import java.util.List;

public abstract class AbstractNcNcTimedNsFieldbusBlock extends SimultaneityBlock
{
	/**
	 * Shared by every instance through static storage; a subclass cannot supply its own values
	 * because the fields are private and the getters return them directly.
	 */
	private static short moduleId = 13586;
	private static int inputSize = 9;
	private static int outputSize = 1;
	private static String blockName = "NCNC-T-NS-LHS-ExtFieldbus";
	
	/**
	 * Builds the base for a timed fieldbus block that checks simultaneity, and keeps its hardware
	 * constants: module ID 13586, 9 inputs, 1 output, the name "NCNC-T-NS-LHS-ExtFieldbus", switch
	 * type 3, MANUAL_NS reset and FIELDBUS coupling. The startup test is reported as on. It
	 * differs from the MS timed base only in module ID, name and reset mode. Subclasses such as
	 * FootSwitchNcNcTimedNsBlock add a block type and cloneBlock.
	 */
	public AbstractNcNcTimedNsFieldbusBlock(BlockWorkspace blockManager, byte id, int position,  List<String> inputIds, boolean simultaneity, short moduleIndex)
	{
		super(blockManager, id, position, inputIds, moduleIndex);
		// The flag follows super because it is not a superclass argument; a block built this way
		// reports the caller's setting.
		setSimultanety(simultaneity);
	}
	public AbstractNcNcTimedNsFieldbusBlock(byte id, int position,  List<String> inputIds, boolean simultaneity, short moduleIndex)
	{
		super(id, position, inputIds, moduleIndex);
		setSimultanety(simultaneity);
	}
	/**
	 * Unlike the two constructors above, this one does not call setSimultanety.
	 */
	public AbstractNcNcTimedNsFieldbusBlock(BlockWorkspace blockManager, byte[] genericBlock, byte[] auxiliaryBlock)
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
		return MonitorMode.MANUAL_NS;
	}
	/**
	 * Returns true for every subclass. The non-timed NS base with the same reset type does not
	 * override this method.
	 */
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
