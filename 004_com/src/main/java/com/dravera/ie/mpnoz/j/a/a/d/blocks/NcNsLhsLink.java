/*
 * An abstract AbstractSwitchBlock subclass whose overrides return constants: 6 inputs, 1 output,
 * switch type 1, reset mode MANUAL_NS, LINK coupling and a changeable delay time. Its three
 * constructors pass their arguments straight to the superclass and add no state of their own. It
 * does not override isStartupTestOn, so that setting comes from the superclass, unlike the
 * variants whose names contain T.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public abstract class NcNsLhsLink extends AbstractSwitchBlock
{

	/**
	 * Module ID reported by getPhysicalModuleID; no other block class in this package uses this
	 * value.
	 */
	private static short physicalModuleId = 13059;
	private static int inputSize = 6;
	private static int outputSize = 1;
	private static String internalBlockName = "NC-NS-LHS-Link";
	
	public NcNsLhsLink(BlockWorkspace blockManager,byte blockCode, int position, List<String> connectorNames,short uniqueId)
	{
		super(blockManager,blockCode, position, connectorNames, uniqueId);
	}
	
	public NcNsLhsLink(byte blockCode, int position, List<String> connectorNames, short uniqueId)
	{
		super(blockCode, position, connectorNames, uniqueId);
	}
	
	
	public NcNsLhsLink(BlockWorkspace blockManager,byte[] featureValues, byte[] featureValidity)
	{
		super(blockManager,featureValues, featureValidity);
	}
	
	@Override
	public short getPhysicalModuleID()
	{
		return physicalModuleId;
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
		return internalBlockName;
	}

	@Override
	/*
	 * Returns the Type of Switch
	 */
	public byte getSwitchType() 
	{
		return 1;
	}
	
	@Override
	/*
	 * Returns true because delay time can be changed.
	 */
	public boolean supportsDelayTimeChanges()
	{
		return true;
	}
	@Override
	/*
	 * Returns the reset type of the block.
	 * 
	 */
	public MonitorMode getResetType()
	{
		return MonitorMode.MANUAL_NS;
	}
	
	
	@Override
	public ConnectionKind getCouplingType() {
		return ConnectionKind.LINK;
	}
	
}
