/*
 * Declares a rotation speed monitor block with eleven physical inputs, two outputs, its own module
 * ID and internal name, and a manual startup mode. Everything else about its layout and behaviour
 * comes from AbstractRotationSpeedMonitorBlock. cloneBlock builds a new instance from the given
 * byte streams and passes it to createGenericSpeedMonitorMxpElement.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

public class InitiatorNsBlock extends AbstractRotationSpeedMonitorBlock {
	
	private static short moduleId = 200;
	private static int inputSize = 11;
	private static int outputSize = 2;
	private static String blockName = "INITIATOR-NS";

	public InitiatorNsBlock(BlockWorkspace blockManager, byte getBlockStart2, int getBlockNumber) {
		super(blockManager, getBlockStart2, getBlockNumber);
	}

	public InitiatorNsBlock(byte getBlockStart2, int getBlockNumber) {
		super(getBlockStart2, getBlockNumber);
	}

	public InitiatorNsBlock(BlockWorkspace blockManager, byte[] stdBs, byte[] vbs) {
		super(blockManager, stdBs, vbs);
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
	public MonitorMode getStartupType() {		
		// Returned for every instance regardless of stream contents, so this block always reports
		// MANUAL_NS.
		return MonitorMode.MANUAL_NS;
	}
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] stdBs, byte[] vbs) {
		return createGenericSpeedMonitorMxpElement(new InitiatorNsBlock(blockManager, stdBs, vbs), blockManager);
	}	
}
