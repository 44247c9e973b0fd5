/*
 * Fixes the constants of a TestPulseSuppressionBlock variant with the MONITORED_MS reset mode:
 * nine physical inputs, two outputs, switch type 3, startup test on and delay time changes
 * allowed. The parameter constructors forward index, parent, input names, maximum bridge time and
 * single-ending mode to the superclass, then apply the sync flag. The byte-array constructor only
 * forwards its arguments.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

public abstract class MonitoredMsBlock extends TestPulseSuppressionBlock {

	/******************************* Properties ***************************************/

	private static short moduleId =  0x3611;
	private static int inputSize = 9;
	private static int outputSize = 2;
	private static String blockName = "NCNC-T-MS_MBX";

	/******************************** Methods ****************************************/

	/**
	 * Constructor which takes a reference to the block workspace
	 * @param blockWorkspace reference to block workspace
	 * @param sync simultaneity setting of the block
	 */
	public MonitoredMsBlock( BlockWorkspace blockWorkspace, byte myIdx, int parentId, List<String> inputNames,
			boolean sync, short maxBridgeTime, boolean singleEndingMode) {
		super(blockWorkspace, myIdx, parentId, inputNames, maxBridgeTime, singleEndingMode);
		// setSimultanety runs after the superclass is built, since sync has no superclass
		// parameter.
		this.setSimultanety(sync);

	}
	
	public MonitoredMsBlock( byte myIdx, int parentId, List<String> inputNames,
			boolean sync, short maxBridgeTime, boolean singleEndingMode) {
		super( myIdx, parentId, inputNames, maxBridgeTime, singleEndingMode);
		this.setSimultanety(sync);

	}

	/**
	 * Restores the block from header and data bytes with no setSimultanety call.
	 */
	public MonitoredMsBlock(BlockWorkspace blockWorkspace, byte[] headerBytes, byte[] dataBytes) {
		super(blockWorkspace,headerBytes, dataBytes);
	}

	@Override
	public short getPhysicalModuleID() {
		return moduleId;
	}

	@Override
	public int getPhysicalInputSize() {
		return inputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return outputSize;
	}

	@Override
	public String getInternalBlockName() {
		return blockName;
	}
	
	@Override
	public byte getSwitchType(){
		return 3;
	}
	
	@Override
	public MonitorMode getResetType(){
		return MonitorMode.MONITORED_MS;
	}
	
	/**
	 * Forced to true, as in ManualNsBlock and AutomaticAsBlock.
	 */
	@Override
	public boolean isStartupTestOn(){
		return true;
	}
	
	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

}
