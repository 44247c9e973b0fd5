/*
 * Defines the standard-mode light curtain press block. All behaviour comes from
 * PressLightCurtainBlock; this class supplies only its physical module ID, input and output sizes,
 * name and block type, plus a clone path that restores it from stored table bytes.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class PressLightCurtainStandardBlock extends PressLightCurtainBlock {

	private static short moduleId = 0xB6;

	private static int inputSize = 6;
	
	private static int outputSize = 1;
	
	private static String blockName = "PRESS BLOCK LIGHT CURTAIN STANDARD MODE";
	
	/**
	 * The single-stroke choice and the seconds until automatic start go straight to the base
	 * constructor unchanged.
	 */
	public PressLightCurtainStandardBlock(BlockWorkspace blockManager, boolean isSingleStroke, int secondsTillAutomaticStart, byte x, int y) {
		super(blockManager, isSingleStroke, secondsTillAutomaticStart, x, y);
	}
	
	public PressLightCurtainStandardBlock(boolean isSingleStroke, int secondsTillAutomaticStart, byte x, int y) {
		super(isSingleStroke, secondsTillAutomaticStart, x, y);
	}
	
	/**
	 * Restores the block from its stored table and user bytes; cloneBlock below uses this path.
	 */
	public PressLightCurtainStandardBlock(BlockWorkspace blockManager, byte[] tableData, byte[] userData) {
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
		// Wraps a fresh instance, built from raw table and user data, in the base factory's
		// generic light curtain block.
		return createGenericPressLightCurtainBlock(new PressLightCurtainStandardBlock(blockManager, tableData, userData), blockManager);
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_STANDARD_MODE;
	}

}
