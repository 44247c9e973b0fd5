/*
 * Describes a block with the MANUAL_NS reset mode built on AbstractSwitchBlock instead of
 * TestPulseSuppressionBlock. Its constructors take neither a sync flag nor a singleEndingMode flag
 * and pass every argument straight to the superclass. Its getters return fixed values: six inputs,
 * two outputs and switch type 1.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

public abstract class ManualNsNcBlock extends AbstractSwitchBlock{
	
	/******************************* Properties ***************************************/

	private static  short moduleId = (short)0x3603;
	private static int inputSize = 6;
	private static int outputSize = 2;
	private static  String blockName = "NC-NS-MB0";

	/******************************** Methods ****************************************/
	
	/**
	 * Constructor which takes a reference to the block workspace
	 * @param blockManager reference to block workspace
	 */
	public ManualNsNcBlock(BlockWorkspace blockManager,byte inputIndex, int parentIndexFlag, List<String> inputNames, short maxBridgeTime) {
		super(blockManager,inputIndex, parentIndexFlag, inputNames, maxBridgeTime);

	}
	
	public ManualNsNcBlock(byte inputIndex, int parentIndexFlag, List<String> inputNames, short maxBridgeTime) {
		super(inputIndex, parentIndexFlag, inputNames, maxBridgeTime);

	}


	public ManualNsNcBlock(BlockWorkspace blocks, byte[] headerBytes, byte[] dataBytes) {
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
	 * Returns 1, where the TestPulseSuppressionBlock variants return 3.
	 */
	@Override
	public byte getSwitchType(){
		return 1;
	}
	
	@Override
	public MonitorMode getResetType(){
		return MonitorMode.MANUAL_NS;
	}

	/**
	 * Delay time changes are allowed. isStartupTestOn is not overridden here, so unlike
	 * MonitoredMsNcBlock this class keeps the inherited result.
	 */
	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

}
