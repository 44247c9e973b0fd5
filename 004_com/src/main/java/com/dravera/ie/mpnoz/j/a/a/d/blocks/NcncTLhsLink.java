/*
 * Abstract SimultaneityBlock subclass with fixed block data: 7 inputs, 1 output, switch type 3,
 * reset mode AUTOMATIC_AS, LINK coupling and a changeable delay time, with startup tests always
 * on. Construction from explicit arguments calls the superclass and then setSimultanety with the
 * given flag. Construction from feature arrays only calls the superclass.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public abstract class NcncTLhsLink extends SimultaneityBlock {

	private static short physicalModuleId = 13072;
	private static int inputSize = 7;
	private static int outputSize = 1;
	private static String internalBlockName = "NCNC-T-LHS-Link";
	
	public NcncTLhsLink(BlockWorkspace blockManager,byte blockCode, int position, List<String> connectorNames, boolean isSimultaneous, short uniqueId)
	{
		super(blockManager,blockCode, position, connectorNames,  uniqueId);
		// Applied after super, because the superclass constructor has no parameter for it.
		setSimultanety(isSimultaneous);
	}
	
	public NcncTLhsLink(byte blockCode, int position, List<String> connectorNames, boolean isSimultaneous, short uniqueId)
	{
		super( blockCode, position, connectorNames,  uniqueId);
		setSimultanety(isSimultaneous);
	}
	
	public NcncTLhsLink(BlockWorkspace blockManager,byte[] featureValues, byte[] featureValidity)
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

	/**
	 * Fixed to true regardless of configuration, like the other variants here whose names contain
	 * T.
	 */
	@Override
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
