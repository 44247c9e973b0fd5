/*
 * Declares a rotation speed monitor block with ten physical inputs, two outputs, its own module ID
 * and internal name, and an automatic startup mode. Everything else about its layout and behaviour
 * comes from AbstractRotationSpeedMonitorBlock. cloneBlock builds a new instance from the given
 * byte streams and passes it to createGenericSpeedMonitorMxpElement.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

public class InitiatorBlock extends AbstractRotationSpeedMonitorBlock  {

	private static short moduleId = 199;
	private static int inputSize = 10;
	private static int outputSize = 2;
	private static String blockName = "INITIATOR";

	public InitiatorBlock(BlockWorkspace blockManager, byte blockStart, int blockNumber) {
		super(blockManager, blockStart, blockNumber);
	}

	public InitiatorBlock(byte blockStart, int blockNumber) {
		super(blockStart, blockNumber);
	}

	public InitiatorBlock(BlockWorkspace blockManager, byte[] stdBs, byte[] vbs) {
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
		// AUTOMATIC_AS.
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] stdBs, byte[] vbs) {
		return createGenericSpeedMonitorMxpElement(new InitiatorBlock(blockManager, stdBs, vbs), blockManager);
	}
}
