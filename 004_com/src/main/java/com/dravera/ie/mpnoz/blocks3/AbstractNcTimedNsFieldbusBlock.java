/*
 * Fixes the constant hardware description of a timed single-channel fieldbus switch block on
 * AbstractSwitchBlock: module ID 13574, 6 inputs, 1 output, the name "NC-T-NS-LHS-ExtFieldbus",
 * switch type 1, MANUAL_NS reset and FIELDBUS coupling. The startup test is reported as on. It
 * differs from the MS timed base only in module ID, name and reset mode.
 */
package com.dravera.ie.mpnoz.blocks3;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

public abstract class AbstractNcTimedNsFieldbusBlock extends AbstractSwitchBlock
{		
	/**
	 * Static and private, so every instance and subclass reports these values.
	 */
	private static short moduleId = 13574;
	private static int inputSize = 6;
	private static int outputSize = 1;
	private static String blockName = "NC-T-NS-LHS-ExtFieldbus";
	
	public AbstractNcTimedNsFieldbusBlock(BlockWorkspace blockManager, byte id, int position,  List<String> inputIds, short moduleIndex)
	{
		super(blockManager, id, position, inputIds, moduleIndex);
	}
	public AbstractNcTimedNsFieldbusBlock(byte id, int position,  List<String> inputIds, short moduleIndex)
	{
		super(id, position, inputIds, moduleIndex);
	}
	
	/**
	 * Rebuilds a block from its byte arrays for copying.
	 */
	public AbstractNcTimedNsFieldbusBlock(BlockWorkspace blockManager, byte[] genericBlock, byte[] auxiliaryBlock)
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
		return 1;
	}
	@Override
	public MonitorMode getResetType()
	{
		return MonitorMode.MANUAL_NS;
	}
	/**
	 * Returns true for every subclass, where the non-timed NS base leaves this to
	 * AbstractSwitchBlock.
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
