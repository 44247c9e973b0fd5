package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.PressLightCurtainBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

/**
 * MB1 press block for a light curtain in Sweden mode.
 */
public class LightCurtainSwedenModeBlock extends IntrusionBlock {

	private static String internalBlockNameText = "PRESS BLOCK LIGHT CURTAIN SWEDEN MODE";

	/**
	 * Constructors pass everything unchanged to IntrusionBlock. Only the module ID, name and
	 * block type differ from the standard mode block.
	 */
	public LightCurtainSwedenModeBlock(BlockWorkspace myBlockManager, boolean requiresResetL, int proposedIntrusionL,
			byte rfEnabledByte, int rfProposedBlockIndexL) {
		super(myBlockManager, requiresResetL, proposedIntrusionL, rfEnabledByte, rfProposedBlockIndexL);
	}

	public LightCurtainSwedenModeBlock(boolean requiresResetL, int proposedIntrusionL, byte rfEnabledByte,
			int rfProposedBlockIndexL) {
		super(requiresResetL, proposedIntrusionL, rfEnabledByte, rfProposedBlockIndexL);
	}

	public LightCurtainSwedenModeBlock(BlockWorkspace myBlockManager, byte[] tableByteStream, byte[] tableIntStream) {
		super(myBlockManager, tableByteStream, tableIntStream);
	}

	@Override
	public short getPhysicalModuleID() {
		return 0x003E;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockNameText;
	}

	@Override
	public PressLightCurtainBlock cloneBlock(BlockWorkspace myBlockManager,
			byte[] tableByteStream, byte[] tableIntStream) {
		// The streams are wrapped in a fresh instance and passed to the inherited conversion, so
		// callers receive a generic PressLightCurtainBlock, not this class.
		LightCurtainSwedenModeBlock genericModel = new LightCurtainSwedenModeBlock(myBlockManager, tableByteStream,
				tableIntStream);
		return createGenericPressLightCurtainBlock(
				genericModel, myBlockManager);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_SWEDEN_MODE;
	}
}
