/*
 * Abstract SimultaneityBlock subclass whose overrides return constants: 9 inputs, 1 output, switch
 * type 3, reset mode MANUAL_NS, LINK coupling and a changeable delay time. The constructors taking
 * isSimultaneous call the superclass first and then setSimultanety with the flag. The constructor
 * from feature arrays only forwards to the superclass, and isStartupTestOn is inherited rather
 * than fixed here.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public abstract class NcncNsLhsLink extends SimultaneityBlock{
	
	private static short physicalModuleId = 13071;
	/**
	 * Nine inputs; the Ncnc variants without NS, MS or T in their name use seven.
	 */
	private static int inputSize = 9;
	private static int outputSize = 1;
	private static String internalBlockName = "NCNC-NS-LHS-Link";

	public NcncNsLhsLink(BlockWorkspace blockManager,byte blockCode, int position, List<String> connectorNames, boolean isSimultaneous,short uniqueId)
	{
		super(blockManager,blockCode, position, connectorNames,  uniqueId);
		setSimultanety(isSimultaneous);
	}
	
	public NcncNsLhsLink(byte blockCode, int position, List<String> connectorNames, boolean isSimultaneous,short uniqueId)
	{
		super( blockCode, position, connectorNames,  uniqueId);
		setSimultanety(isSimultaneous);
	}
	
	public NcncNsLhsLink(BlockWorkspace blockManager,byte[] featureValues, byte[] featureValidity)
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
	public byte getSwitchType() {
		return 3;
	}
	
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MANUAL_NS;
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
