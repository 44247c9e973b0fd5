/*
 * Fixes the hardware-facing constants of one TestPulseSuppressionBlock variant: a module ID, seven
 * physical inputs, two outputs, an internal name, switch type 3 and the AUTOMATIC_AS reset mode.
 * Each getter only returns a static value, so the inherited logic reads these through overrides.
 * The two parameter constructors pass everything except sync to the superclass and then apply sync
 * with setSimultanety. The byte-array constructor only forwards its arguments.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

public abstract class AutomaticAsBlock extends TestPulseSuppressionBlock {

	/*******************************IDs*****************************************************/
	
	private static  short moduleId = 0x3610;
	
	/******************************** Properties ***************************************/

	private static int inputSize = 7;
	private static int outputSize = 2;
	private static String blockName = "NCNC-T-MB0";

	/******************************** Methods ****************************************/

	/**
	 * Constructor which takes a reference to the block workspace
	 * @param manager reference to block workspace
	 * @param sync simultaneity setting of the block
	 */
	public AutomaticAsBlock(BlockWorkspace manager,byte myIdx, int parentId, List<String> inputNames,
			boolean sync, short maxBridgeTime, boolean singleEndingMode) {
		super(manager,myIdx, parentId, inputNames, maxBridgeTime, singleEndingMode);
		// setSimultanety has to come after super, because Java requires the superclass call first.
		// sync is not one of the superclass arguments, so it is applied here.
		this.setSimultanety(sync);

	}
	
	public AutomaticAsBlock(byte myIdx, int parentId, List<String> inputNames,
			boolean sync, short maxBridgeTime, boolean singleEndingMode) {
		super(myIdx, parentId, inputNames, maxBridgeTime, singleEndingMode);
		this.setSimultanety(sync);

	}


	/**
	 * Restores a block from header and data bytes and makes no setSimultanety call of its own.
	 */
	public AutomaticAsBlock(BlockWorkspace blocks,byte[] headerBytes,byte[] dataBytes ) {
		super(blocks,headerBytes, dataBytes);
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
	
	/**
	 * Returns 3, like the other TestPulseSuppressionBlock variants in this package;
	 * ManualNsNcBlock and MonitoredMsNcBlock return 1.
	 */
	@Override
	public byte getSwitchType(){
		return 3;
	}
	
	@Override
	public MonitorMode getResetType(){
		return MonitorMode.AUTOMATIC_AS;
	}
	
	/**
	 * Overridden to true here, whereas AutomaticAsLhsBlock does not override it and keeps the
	 * inherited result.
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
