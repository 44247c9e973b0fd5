/*
 * Fixes the constant hardware description of a timed single-channel fieldbus switch block on
 * AbstractSwitchBlock: module ID 13573, 6 inputs, 1 output, the name "NC-T-MS-LHS-ExtFieldbus",
 * switch type 1, MONITORED_MS reset and FIELDBUS coupling. The startup test is reported as on. No
 * simultaneity is involved, so every constructor only forwards to the superclass.
 */
package com.dravera.ie.mpnoz.blocks3;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

public abstract class AbstractNcTimedMsFieldbusBlock extends AbstractSwitchBlock
{	
	/**
	 * Static fields shared by all instances; the getters return them unchanged.
	 */
	private static short moduleId = 13573;
	private static int inputSize = 6;
	private static int outputSize = 1;
	private static String blockName = "NC-T-MS-LHS-ExtFieldbus";
	
	public AbstractNcTimedMsFieldbusBlock(BlockWorkspace blockManager, byte id, int position,  List<String> inputIds, short moduleIndex)
	{
		super(blockManager, id, position, inputIds, moduleIndex);
	}
	public AbstractNcTimedMsFieldbusBlock(byte id, int position,  List<String> inputIds, short moduleIndex)
	{
		super(id, position, inputIds, moduleIndex);
	}
	
	/**
	 * Rebuilds a block from its byte arrays, as cloneBlock in subclasses requires.
	 */
	public AbstractNcTimedMsFieldbusBlock(BlockWorkspace blockManager, byte[] genericBlock, byte[] auxiliaryBlock)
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
		return MonitorMode.MONITORED_MS;
	}
	/**
	 * Overridden to return true for every subclass; AbstractNcNsFieldbusBlock does not override
	 * it.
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
