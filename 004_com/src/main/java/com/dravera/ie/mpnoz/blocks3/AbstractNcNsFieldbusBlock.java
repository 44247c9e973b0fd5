/*
 * Fixes the constant hardware description of a single-channel fieldbus switch block built on
 * AbstractSwitchBlock: module ID 13571, 6 inputs, 1 output, the name "NC-NS-LHS-ExtFieldbus",
 * switch type 1, MANUAL_NS reset and FIELDBUS coupling. It has no simultaneity flag, so all three
 * constructors only forward to the superclass. Subclasses such as EStopNcNsBlock add a block type
 * and cloneBlock.
 */
package com.dravera.ie.mpnoz.blocks3;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

public abstract class AbstractNcNsFieldbusBlock extends AbstractSwitchBlock
{
	/**
	 * Static and private, so every subclass reports these same values through the getters below.
	 */
	private static short moduleId = 13571;
	private static int inputSize = 6;
	private static int outputSize = 1;
	private static String blockName = "NC-NS-LHS-ExtFieldbus";
	
	public AbstractNcNsFieldbusBlock(BlockWorkspace blockManager, byte id, int position,  List<String> inputIds, short moduleIndex)
	{
		super(blockManager, id, position, inputIds, moduleIndex);
	}
	public AbstractNcNsFieldbusBlock(byte id, int position,  List<String> inputIds, short moduleIndex)
	{
		super(id, position, inputIds, moduleIndex);
	}
	/**
	 * Rebuilds a block from its byte arrays for subclass cloneBlock methods.
	 */
	public AbstractNcNsFieldbusBlock(BlockWorkspace blockManager, byte[] genericBlock, byte[] auxiliaryBlock)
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
		// Switch type 1 separates this single-channel base from the NCNC bases (3) and the NCNO
		// foot switches (2).
		return 1;
	}
	@Override
	public MonitorMode getResetType()
	{
		return MonitorMode.MANUAL_NS;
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
