/*
 * Abstract SimultaneityBlock subclass whose overrides return constants: 9 inputs, 1 output, switch
 * type 3, reset mode MANUAL_NS, LINK coupling, startup tests always on and a changeable delay
 * time. Constructors taking isSimultaneous call super and then setSimultanety with it. The
 * feature-array constructor forwards only, so the simultaneity state there is whatever the
 * superclass derives.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public abstract class NcncTNsLhsLink extends SimultaneityBlock{
	
	
	private static short physicalModuleId = 13074;
	private static int inputSize = 9;
	private static int outputSize = 1;
	private static String internalBlockName = "NCNC-T-NS-LHS-Link";
	
	public NcncTNsLhsLink(BlockWorkspace blockManager,byte blockCode, int position, List<String> connectorNames, boolean isSimultaneous,short uniqueId)
	{
		super(blockManager,blockCode, position, connectorNames,  uniqueId);
		// Set after super because the superclass constructor does not accept the flag.
		setSimultanety(isSimultaneous);
	}
	
	public NcncTNsLhsLink(byte blockCode, int position, List<String> connectorNames, boolean isSimultaneous,short uniqueId)
	{
		super( blockCode, position, connectorNames,  uniqueId);
		setSimultanety(isSimultaneous);
	}
	
	public NcncTNsLhsLink(BlockWorkspace blockManager,byte[] featureValues, byte[] featureValidity)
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
		return 3;
	}
	
	@Override
	public MonitorMode getResetType() {
		// MANUAL_NS together with forced startup tests distinguishes this class from
		// NcncNsLhsLink, which inherits isStartupTestOn.
		return MonitorMode.MANUAL_NS;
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
