/*
 * Abstract switch block with constant block data: 6 inputs, 1 output, switch type 1, reset mode
 * MONITORED_MS and LINK coupling. Startup tests are always reported as on, and the delay time is
 * changeable. Its constructors forward to AbstractSwitchBlock without adding state, so every value
 * here comes from the static fields or literal returns below.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public abstract class NcTMsLhsLink extends AbstractSwitchBlock {

	
	
	private static short physicalModuleId = 13061;
	/**
	 * Six physical inputs, the same count as NcNsLhsLink and NcTNsLhsLink.
	 */
	private static int inputSize = 6;
	private static int outputSize = 1;
	private static String internalBlockName = "NC-T-MS-LHS-Link";

	
	public NcTMsLhsLink(BlockWorkspace blockManager, byte blockCode, int position, List<String> connectorNames, short uniqueId)
	{
		super(blockManager, blockCode, position, connectorNames, uniqueId);
	}
	
	public NcTMsLhsLink(byte blockCode, int position, List<String> connectorNames, short uniqueId)
	{
		super(blockCode, position, connectorNames, uniqueId);
	}
	
	public NcTMsLhsLink(BlockWorkspace blockManager,byte[] featureValues, byte[] featureValidity)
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
	
	/**
	 * Among the blocks in this package, only this class and NcncTMsLhsLink report MONITORED_MS.
	 */
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MONITORED_MS;
	}
	
	
	@Override
	/*
	 * Startup tests are always on for this block.
	 */
	public boolean isStartupTestOn()
	{
		return true;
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
