/*
 * Safety-gate block on NormallyClosedBlock that adds only the SAFETY_GATE type and cloning; its
 * constructors forward their arguments unchanged.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

/**
 * Block of type {@link SafetyBlockType#SAFETY_GATE}, derived
 * from {@link NormallyClosedBlock}.
 *
 */
public class SafetyGate1 extends NormallyClosedBlock {

	public SafetyGate1(final BlockWorkspace p_blockManager, final byte p_id, final int p_position,
	                   final List<String> p_parameters) {
		super(p_blockManager, p_id, p_position, p_parameters);
	}

	public SafetyGate1(final byte p_id, final int p_position, final List<String> p_parameters) {
		super(p_id, p_position, p_parameters);
	}

	public SafetyGate1(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData, final byte[] p_beforeBlockData) {
		super(p_blockManager, p_rawBlockData, p_beforeBlockData);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

	/**
	 * Unlike in the foot-switch, light-curtain and mode-switch blocks, cloneBlock is protected
	 * here, so by Java's rules only subclasses and code in the same package can call it. It
	 * rebuilds a SafetyGate1 from raw bytes and returns createGenericFunctionBlock's result.
	 */
	@Override
	protected TableBlock2 cloneBlock(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData,
	                           final byte[] p_beforeBlockData) {
		return createGenericFunctionBlock(new SafetyGate1(p_blockManager, p_rawBlockData, p_beforeBlockData), p_blockManager);
	}

}
