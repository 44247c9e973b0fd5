/*
 * Provides the fixed parameters of an AbstractSwitchBlock variant with the MONITORED_MS reset
 * mode: six inputs, two outputs, switch type 1, startup test on and delay time changes allowed.
 * Its constructors pass index, parent flag, input names and maximum bridge time straight to the
 * superclass, with no sync or singleEndingMode argument. The byte-array constructor restores the
 * block from stored header and data bytes.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

public abstract class MonitoredMsNcBlock  extends AbstractSwitchBlock  {
	
	/******************************* Properties ***************************************/

	private static  short moduleId = (short)0x3605;
	private static int inputSize = 6;
	private static int outputSize = 2;
	private static  String blockName = "NC-T-MS-MB0";

	/******************************** Methods ****************************************/
	
	/**
	 * Constructor which takes a reference to the block workspace
	 * @param blockManager reference to block workspace
	 */
	public MonitoredMsNcBlock( BlockWorkspace blockManager, byte inputIndex, int parentIndexFlag, List<String> inputNames, short maxBridgeTime) {
		super(blockManager,inputIndex, parentIndexFlag, inputNames, maxBridgeTime);

	}

	public MonitoredMsNcBlock( byte inputIndex, int parentIndexFlag, List<String> inputNames, short maxBridgeTime) {
		super(inputIndex, parentIndexFlag, inputNames, maxBridgeTime);

	}

	public MonitoredMsNcBlock(BlockWorkspace blockManager, byte[] headerBytes, byte[] dataBytes) {
		super(blockManager,headerBytes, dataBytes);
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
	 * Returns 1, as ManualNsNcBlock does; the TestPulseSuppressionBlock variants return 3.
	 */
	@Override
	public byte getSwitchType(){
		return 1;
	}
	
	@Override
	public MonitorMode getResetType(){
		return MonitorMode.MONITORED_MS;
	}
	
	/**
	 * Overridden to true, whereas ManualNsNcBlock keeps the inherited result.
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
