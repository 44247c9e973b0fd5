/*
 * Fixes a constant hardware description for one fieldbus block that checks simultaneity, so
 * subclasses add only a block type and a copy method. The getters return module ID 13583, 9
 * inputs, 1 output, the name "NCNC-NS-LHS-ExtFieldbus", switch type 3, MANUAL_NS reset and
 * FIELDBUS coupling. The first two constructors build a new block and then set the simultaneity
 * flag. The byte-array constructor rebuilds a block without calling setSimultanety.
 */
package com.dravera.ie.mpnoz.blocks3;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;

import java.util.List;

public abstract class AbstractNcNcNsFieldbusBlock extends SimultaneityBlock
{
	/**
	 * These four fields are static, so one value serves every instance and every subclass, and the
	 * getters below return them as they are.
	 */
	private static short moduleId = 13583;
	private static int inputSize = 9;
	private static int outputSize = 1;
	private static String blockName = "NCNC-NS-LHS-ExtFieldbus";
	
	public AbstractNcNcNsFieldbusBlock(BlockWorkspace blockManager, byte id, int position,  List<String> inputIds, boolean simultaneity, short moduleIndex)
	{
		super(blockManager, id, position, inputIds, moduleIndex);
		// Java requires the superclass call first, and the flag is not a superclass argument, so
		// it is applied here on the already built block.
		setSimultanety(simultaneity);
	}
	public AbstractNcNcNsFieldbusBlock(byte id, int position,  List<String> inputIds, boolean simultaneity, short moduleIndex)
	{
		super(id, position, inputIds, moduleIndex);
		setSimultanety(simultaneity);
	}
	
	/**
	 * Subclass cloneBlock methods call this form.
	 */
	public AbstractNcNcNsFieldbusBlock(BlockWorkspace blockManager, byte[] genericBlock, byte[] auxiliaryBlock)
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
	 * Returns true for every subclass, so the delay time of these blocks can always be changed.
	 */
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
