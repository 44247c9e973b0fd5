/*
 * Gives the IntrusionBlock layout the identity of a standard-mode light curtain press block: a
 * fixed module id, name and block type. The constructors pass their settings to IntrusionBlock
 * unchanged. cloneBlock wraps a stream pair in a new instance and converts it with
 * createGenericPressLightCurtainBlock, so it returns a generic PressLightCurtainBlock rather than
 * an instance of this class.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.PressLightCurtainBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

/**
 * MB1 press block for a light curtain in standard mode.
 */
public class PressLightCurtainStandardModeBlock extends IntrusionBlock {

	private static String internalBlockNameText = "PRESS BLOCK LIGHT CURTAIN STANDARD MODE";

	public PressLightCurtainStandardModeBlock(BlockWorkspace myBlockManager, boolean requiresResetL, int proposedIntrusionL,
			byte rfEnabledByte, int rfProposedBlockIndexL) {
		super(myBlockManager, requiresResetL, proposedIntrusionL, rfEnabledByte, rfProposedBlockIndexL);
	}

	public PressLightCurtainStandardModeBlock(boolean requiresResetL, int proposedIntrusionL, byte rfEnabledByte,
			int rfProposedBlockIndexL) {
		super(requiresResetL, proposedIntrusionL, rfEnabledByte, rfProposedBlockIndexL);
	}

	public PressLightCurtainStandardModeBlock(BlockWorkspace myBlockManager, byte[] tableByteStream, byte[] tableIntStream) {
		super(myBlockManager, tableByteStream, tableIntStream);
	}

	@Override
	public short getPhysicalModuleID() {
		// Written in hex, 0x003D equals 61.
		return 0x003D;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockNameText;
	}

	@Override
	public PressLightCurtainBlock cloneBlock(BlockWorkspace myBlockManager,
			byte[] tableByteStream, byte[] tableIntStream) {
		PressLightCurtainStandardModeBlock genericModel = new PressLightCurtainStandardModeBlock(myBlockManager, tableByteStream,
				tableIntStream);
		return createGenericPressLightCurtainBlock(
				genericModel, myBlockManager);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_STANDARD_MODE;
	}
}
