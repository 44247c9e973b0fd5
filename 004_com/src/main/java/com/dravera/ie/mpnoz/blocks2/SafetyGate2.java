/*
 * Safety-gate block on NormallyClosedMonitoredBlock that differs from SafetyGate1 only in its
 * superclass; it reports SAFETY_GATE and clones into its own class.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

/**
 * Block of type {@link SafetyBlockType#SAFETY_GATE}, derived
 * from {@link NormallyClosedMonitoredBlock}.
 *
 */
public class SafetyGate2 extends NormallyClosedMonitoredBlock {

	public SafetyGate2(final BlockWorkspace p_blockManager, final byte p_id, final int p_position,
	                   final List<String> p_parameters) {
		super(p_blockManager, p_id, p_position, p_parameters);
	}

	public SafetyGate2(final byte p_id, final int p_position, final List<String> p_parameters) {
		super(p_id, p_position, p_parameters);
	}

	/**
	 * Raw-data constructor, used by cloneBlock to rebuild the block from its own bytes and the
	 * preceding block's bytes.
	 */
	public SafetyGate2(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData, final byte[] p_beforeBlockData) {
		super(p_blockManager, p_rawBlockData, p_beforeBlockData);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

	/**
	 * This method is protected, as in SafetyGate1. The copy is always a SafetyGate2, passed with
	 * the workspace to createGenericFunctionBlock.
	 */
	@Override
	protected TableBlock2 cloneBlock(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData,
	                           final byte[] p_beforeBlockData) {
		return createGenericFunctionBlock(new SafetyGate2(p_blockManager, p_rawBlockData, p_beforeBlockData), p_blockManager);
	}

}
