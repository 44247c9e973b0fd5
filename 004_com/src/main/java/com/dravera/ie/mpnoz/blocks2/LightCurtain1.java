/*
 * Light-curtain block layered on DualNormallyClosedBlock that adds only the LIGHT_CURTAIN type and
 * a clone method. Unlike the foot-switch blocks, the constructors that build from id, position and
 * parameters also take a boolean, which they forward unchanged to the superclass.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

/**
 * Block of type {@link SafetyBlockType#LIGHT_CURTAIN}, derived
 * from {@link DualNormallyClosedBlock}.
 *
 */
public class LightCurtain1 extends DualNormallyClosedBlock {

	/**
	 * p_doublePin is passed through untouched; this class never reads it.
	 */
	public LightCurtain1(final BlockWorkspace p_blockManager, final byte p_id, final int p_position,
	                     final List<String> p_parameters, final boolean p_doublePin) {
		super(p_blockManager, p_id, p_position, p_parameters, p_doublePin);
	}

	public LightCurtain1(final byte p_id, final int p_position, final List<String> p_parameters, final boolean p_doublePin) {
		super(p_id, p_position, p_parameters, p_doublePin);
	}

	public LightCurtain1(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData, final byte[] p_beforeBlockData) {
		super(p_blockManager, p_rawBlockData, p_beforeBlockData);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.LIGHT_CURTAIN;
	}

	/**
	 * Builds the copy with the byte-array constructor and returns createGenericFunctionBlock's
	 * result for that copy and the workspace.
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData,
	                        final byte[] p_beforeBlockData) {
		return createGenericFunctionBlock(new LightCurtain1(p_blockManager, p_rawBlockData, p_beforeBlockData), p_blockManager);
	}

}
