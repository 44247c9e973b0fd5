/*
 * Light-curtain block on NcncAutoBlock that differs from LightCurtain3 only in its superclass; it
 * reports LIGHT_CURTAIN and clones into its own type.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

/**
 * Block of type {@link SafetyBlockType#LIGHT_CURTAIN}, derived
 * from {@link NcncAutoBlock}.
 *
 */
public class LightCurtain4 extends NcncAutoBlock {

	/**
	 * Constructors forward every argument, including p_singlePin, to the superclass without any
	 * checks, so null lists or workspaces reach it as given.
	 */
	public LightCurtain4(final BlockWorkspace p_blockManager, final byte p_id, final int p_position,
	                     final List<String> p_parameters, final boolean p_singlePin) {
		super(p_blockManager, p_id, p_position, p_parameters, p_singlePin);
	}

	public LightCurtain4(final byte p_id, final int p_position, final List<String> p_parameters, final boolean p_singlePin) {
		super(p_id, p_position, p_parameters, p_singlePin);
	}

	public LightCurtain4(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData, final byte[] p_beforeBlockData) {
		super(p_blockManager, p_rawBlockData, p_beforeBlockData);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.LIGHT_CURTAIN;
	}

	/**
	 * Copies the block through the byte-array constructor, then returns
	 * createGenericFunctionBlock's result for that copy and the given workspace.
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData,
	                        final byte[] p_beforeBlockData) {
		return createGenericFunctionBlock(new LightCurtain4(p_blockManager, p_rawBlockData, p_beforeBlockData), p_blockManager);
	}
}
