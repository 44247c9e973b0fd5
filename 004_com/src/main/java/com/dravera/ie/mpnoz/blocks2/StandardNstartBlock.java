/*
 * Defines the non-monitored standard reset block on ResetBlock2. It reports a fixed module id, two
 * inputs, one output and an internal name, and isMonitoredReset returns false. It is the
 * counterpart of StandardMstartBlock, which has the same sizes and structure but returns true from
 * that method. Copies are made by cloneBlock, which builds a new instance from configuration
 * arrays and passes it, with the workspace, through createGenericResetBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/** 
 * Standard reset block
 */
public class StandardNstartBlock extends ResetBlock2 {	

	public static final short moduleId = 147;

	private static int physicalInputSize = 2;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "StandardNSTART";	
	
	public StandardNstartBlock(BlockWorkspace blockManager, byte clientDefineBlockId, int startIndex) {
		super(blockManager, clientDefineBlockId, startIndex);
	}

	public StandardNstartBlock(byte clientDefineBlockId, int startIndex) {
		super(clientDefineBlockId, startIndex);
	}

	public StandardNstartBlock(BlockWorkspace blockManager, byte[] mainConfiguration, byte[] extraConfiguration) {
		super(blockManager, mainConfiguration, extraConfiguration);
	}	
	
	@Override
	public short getPhysicalModuleID() {
		return moduleId;
	}

	@Override
	public int getPhysicalInputSize() {
		return physicalInputSize;
	}
	
	@Override
	public int getPhysicalOutputSize() {
		return physicalOutputSize;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] mainBlockConfiguration, byte[] extraConfiguration) {
		return createGenericResetBlock(
				new StandardNstartBlock(blockManager, mainBlockConfiguration, extraConfiguration), blockManager);
	}

	/**
	 * Apart from module id and name, this false is the only thing that separates this block from
	 * StandardMstartBlock.
	 */
	@Override
	public boolean isMonitoredReset() {
		return false;
	}
}
