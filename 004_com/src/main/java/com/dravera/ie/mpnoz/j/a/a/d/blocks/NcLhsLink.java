/*
 * Describes one switch block kind on top of AbstractSwitchBlock: each override returns a fixed
 * value, namely a module ID, 4 inputs and 1 output, the internal name, switch type 1, reset mode
 * AUTOMATIC_AS, LINK coupling and a changeable delay time. The three constructors only forward
 * their arguments to the matching superclass constructor. They build the block either from block
 * code, position, connector names and unique ID (with or without a workspace) or from feature
 * value and validity arrays.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public abstract class NcLhsLink extends AbstractSwitchBlock {
	
	/**
	 * Returned unchanged by getPhysicalModuleID; every block class in this package returns a
	 * different value.
	 */
	private static short physicalModuleId = 13057;
	private static int inputSize = 4;
	private static int outputSize = 1;
	private static String internalBlockName = "NC-LHS-Link";
	
	
	public NcLhsLink(BlockWorkspace blockManager,byte blockCode, int position, List<String> connectorNames, short uniqueId)
	{
		super(blockManager,blockCode, position, connectorNames, uniqueId);
	}
	
	public NcLhsLink(byte blockCode, int position, List<String> connectorNames, short uniqueId)
	{
		super(blockCode, position, connectorNames, uniqueId);
	}
	
	public NcLhsLink(BlockWorkspace blockManager,byte[] featureValues, byte[] featureValidity)
	{
		super(blockManager,featureValues, featureValidity);
	}
	
	@Override
	public short getPhysicalModuleID() {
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
	public String getInternalBlockName() {
		return internalBlockName;
	}
	
	@Override
	public byte getSwitchType() {
		return 1;
	}
	
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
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
	public ConnectionKind getCouplingType() {
		return ConnectionKind.LINK;
	}
}
