/*
 * Supplies, through constant getters, the fixed module ID, seven inputs, two outputs, internal
 * name, switch type 3 and AUTOMATIC_AS reset mode of a TestPulseSuppressionBlock variant. It
 * matches AutomaticAsBlock except for the module ID and name. It also does not override
 * isStartupTestOn, so that result comes from the superclass.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

public abstract class AutomaticAsLhsBlock extends TestPulseSuppressionBlock {
	
	/******************************* Properties ***************************************/
	
	private static  short moduleId = (short) 0x360D;
	private static  int inputSize = 7;
	private static  int outputSize = 2;
	private static  String blockName = "NCNC-LHS-MB0";

	/******************************** Methods ****************************************/

	/**
	 * Constructor which takes a reference to the block workspace
	 * @param manager reference to block workspace
	 * @param sync simultaneity setting of the block
	 */
	public AutomaticAsLhsBlock(BlockWorkspace manager,byte myIdx, int parentId, List<String> inputNames, boolean sync,
			short maxBridgeTime, boolean singleEndingMode) {
		super(manager,myIdx, parentId, inputNames, maxBridgeTime, singleEndingMode);
		// Simultaneity is set after the superclass constructor, because sync is not passed to it.
		this.setSimultanety(sync);

	}
	
	public AutomaticAsLhsBlock(byte myIdx, int parentId, List<String> inputNames, boolean sync,
			short maxBridgeTime, boolean singleEndingMode) {
		super(myIdx, parentId, inputNames, maxBridgeTime, singleEndingMode);
		this.setSimultanety(sync);

	}


	/**
	 * Rebuilds the block from stored header and data bytes without a separate setSimultanety call.
	 */
	public AutomaticAsLhsBlock(BlockWorkspace blocks,byte[] headerBytes,byte[] dataBytes ) {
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
	
	@Override
	public byte getSwitchType(){
		return 3;
	}
	
	@Override
	public MonitorMode getResetType(){
		return MonitorMode.AUTOMATIC_AS;
	}

	/**
	 * Returns true unconditionally, like the other switch block variants in this package.
	 */
	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}
}
