/*
 * Declares a TestPulseSuppressionBlock variant with nine physical inputs, two outputs, the
 * MANUAL_NS reset mode, switch type 3 and the startup test on. Every getter returns a static
 * constant, so all behaviour is inherited. Only these values set it apart from siblings such as
 * AutomaticAsBlock, which has seven inputs.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

public abstract class ManualNsBlock extends TestPulseSuppressionBlock {

	/******************************* Properties ***************************************/

	private static  short moduleId = (short)0x3612;
	/**
	 * Nine inputs, two more than the AUTOMATIC_AS variants; getPhysicalInputSize returns this
	 * value.
	 */
	private static int inputSize = 9;
	private static int outputSize = 2;
	private static  String blockName = "NCNC-T-NS-MB0";

	/******************************** Methods ****************************************/

	/**
	 * Constructor which takes a reference to the block workspace
	 * @param blockManager reference to block workspace
	 * @param sync simultaneity setting of the block
	 */
	public ManualNsBlock( BlockWorkspace blockManager,byte myIdx, int parentId, List<String> inputNames,
			boolean sync, short maxBridgeTime, boolean singleEndingMode) {
		super(blockManager,myIdx, parentId, inputNames, maxBridgeTime, singleEndingMode);
		// Applied after super because sync is not among the superclass constructor arguments.
		this.setSimultanety(sync);
	}
	
	public ManualNsBlock(byte myIdx, int parentId, List<String> inputNames,
			boolean sync, short maxBridgeTime, boolean singleEndingMode) {
		super(myIdx, parentId, inputNames, maxBridgeTime, singleEndingMode);
		this.setSimultanety(sync);
	}


	/**
	 * Restores the block from header and data bytes; simultaneity is not set in this constructor.
	 */
	public ManualNsBlock(BlockWorkspace blocks, byte[] headerBytes, byte[] dataBytes) {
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
		return MonitorMode.MANUAL_NS;
	}
	
	/**
	 * Forced to true, as in AutomaticAsBlock and MonitoredMsBlock.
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
