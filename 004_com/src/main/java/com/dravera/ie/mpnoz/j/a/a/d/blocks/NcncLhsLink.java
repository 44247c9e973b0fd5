/*
 * Abstract SimultaneityBlock subclass with fixed block data: 7 inputs, 1 output, switch type 3,
 * reset mode AUTOMATIC_AS, LINK coupling and a changeable delay time. The two constructors that
 * take isSimultaneous first let the superclass build the block, then apply the flag through
 * setSimultanety. The constructor from feature arrays does not call setSimultanety and leaves that
 * state to the superclass.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public abstract class NcncLhsLink extends SimultaneityBlock{

	private static short physicalModuleId = 13069;
	private static int inputSize = 7;
	private static int outputSize = 1;
	private static String internalBlockName = "NCNC-LHS-Link";

	public NcncLhsLink(BlockWorkspace blockManager,byte blockCode, int position, List<String> connectorNames, boolean isSimultaneous,short uniqueId)
	{
		super(blockManager,blockCode, position, connectorNames,  uniqueId);
		// The superclass constructor takes no simultaneity argument, so the flag is applied here
		// once it has run.
		setSimultanety(isSimultaneous);
	}
	
	public NcncLhsLink(byte blockCode, int position, List<String> connectorNames, boolean isSimultaneous,short uniqueId)
	{
		super( blockCode, position, connectorNames,  uniqueId);
		setSimultanety(isSimultaneous);
	}
	
	public NcncLhsLink(BlockWorkspace blockManager,byte[] featureValues, byte[] featureValidity)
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
	public byte getSwitchType()
	{
		return 3;
	}

	@Override
	public MonitorMode getResetType()
	{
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
