/*
 * Turns a MonitoredMsNcBlock into a single-channel safety gate with the startup test always on. It
 * overrides switch type to 1, the only gate here to use that value, pins the reset mode to
 * MONITORED_MS, and reports the SAFETY_GATE block type. The configuring constructors take only
 * wiring and a test pulse time, with no simultaneity flag, and pass them straight to the
 * superclass. cloneBlock rebuilds this class from byte data.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateSingleChannelTested extends MonitoredMsNcBlock {
	private static final long serialVersionUID = 1589275957926481216L;

	public SafetyGateSingleChannelTested(BlockWorkspace workspace, byte output, int inputs, List<String> inputConnectedTo, short testPulseTime) {
		super(workspace, output, inputs, inputConnectedTo, testPulseTime);
		
	}

	public SafetyGateSingleChannelTested(byte output, int inputs, List<String> inputConnectedTo, short testPulseTime) {
		super(output, inputs, inputConnectedTo, testPulseTime);
	}

	public SafetyGateSingleChannelTested(BlockWorkspace workspace, byte[] mainData, byte[] subData) {
		super(workspace, mainData, subData);
	}

	@Override
	public byte getSwitchType() {
		// Returns 1, where the two-channel gates in these classes return 2, 3 or 4.
		return 1;
	}
	
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MONITORED_MS;		
	}
	
	@Override
	public boolean isStartupTestOn(){
		// Hard-coded true, so the startup test cannot be turned off on this block.
		return true;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] mainData, byte[] subData) {
		SafetyGateSingleChannelTested newBlock = new SafetyGateSingleChannelTested(workspace, mainData, subData);
		// Rebuilding as this class keeps switch type 1, the startup test and the SAFETY_GATE type
		// on the copy.
		return createGenericFunctionBlock(newBlock, workspace);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

}
