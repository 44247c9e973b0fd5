/*
 * Defines the monitored variant of the standard reset block on ResetBlock2, with a fixed module
 * id, two inputs, one output, an internal name and isMonitoredReset returning true. It matches
 * StandardNstartBlock in sizes and structure and differs only in module id, name and that flag.
 * cloneBlock copies a block by constructing a new instance from configuration arrays and passing
 * it, with the workspace, through createGenericResetBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/** 
 * Standard monitored reset block
 */
public class StandardMstartBlock extends ResetBlock2 {

	/**
	 * This id is public and final, like StandardNstartBlock's but unlike the private ids of the
	 * switch and timer blocks, so other code can refer to it directly.
	 */
	public static final short moduleId = 148;

	private static int physicalInputSize = 2;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "StandardMSTART";
	
	public StandardMstartBlock(BlockWorkspace blockManager, byte userDefinedBlockId, int tableIndex) {
		super(blockManager, userDefinedBlockId, tableIndex);
	}

	public StandardMstartBlock(byte userDefinedBlockId, int tableIndex) {
		super(userDefinedBlockId, tableIndex);
	}

	public StandardMstartBlock(BlockWorkspace blockManager, byte[] mainConfiguration, byte[] extraConfiguration) {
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
				new StandardMstartBlock(blockManager, mainBlockConfiguration, extraConfiguration), blockManager);
	}

	@Override
	public boolean isMonitoredReset() {
		return true;
	}
}
