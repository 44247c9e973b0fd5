/*
 * Defines the Sweden-mode light curtain press block. It shares PressLightCurtainBlock's logic and
 * the same six-input, one-output sizes as the standard variant, and differs from it only in module
 * ID, name and block type.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class PressLightCurtainSwedenBlock extends PressLightCurtainBlock {

	private static final long serialVersionUID = -8191571287908507544L;

	private static short moduleId = 0xB7;

	private static int inputSize = 6;
	
	private static int outputSize = 1;
	
	private static String blockName = "PRESS BLOCK LIGHT CURTAIN SWEDEN MODE";
	
	/**
	 * The single-stroke flag and the automatic-start delay in seconds are handed to the base
	 * unchanged.
	 */
	public PressLightCurtainSwedenBlock(BlockWorkspace blockManager, boolean isSingleStroke, int secondsTillAutomaticStart, byte x, int y) {
		super(blockManager, isSingleStroke, secondsTillAutomaticStart, x, y);
	}
	
	public PressLightCurtainSwedenBlock(boolean isSingleStroke, int secondsTillAutomaticStart, byte x, int y) {
		super(isSingleStroke, secondsTillAutomaticStart, x, y);
	}
	
	/**
	 * Used by cloneBlock to restore a block from its stored table and user bytes.
	 */
	public PressLightCurtainSwedenBlock(BlockWorkspace blockManager, byte[] tableData, byte[] userData) {
		super(blockManager, tableData, userData);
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
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] tableData, byte[] userData) {
		// Passes the restored instance to the base factory, which builds the generic light curtain
		// block from it.
		return createGenericPressLightCurtainBlock(new PressLightCurtainSwedenBlock(blockManager, tableData, userData), blockManager);
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_SWEDEN_MODE;
	}

}
