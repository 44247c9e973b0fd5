/*
 * Foot-switch block built on NcManualStartupBlock that reports FOOT_SWITCH and clones into its own
 * type; everything else is inherited from that superclass.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class FootSwitch3 extends NcManualStartupBlock {

	public FootSwitch3(final BlockWorkspace p_blockManager, final byte p_id, final int p_position,
	                   final List<String> p_parameters) {
		super(p_blockManager, p_id, p_position, p_parameters);
	}

	public FootSwitch3(final byte p_id, final int p_position, final List<String> p_parameters) {
		super(p_id, p_position, p_parameters);
	}

	/**
	 * Raw-data constructor; cloneBlock below uses it to build the copy before passing it to
	 * createGenericFunctionBlock.
	 */
	public FootSwitch3(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData, final byte[] p_beforeBlockData) {
		super(p_blockManager, p_rawBlockData, p_beforeBlockData);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	/**
	 * Returns the inherited factory's result for a fresh FootSwitch3, so copies keep the
	 * NcManualStartupBlock behaviour.
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData,
	                        final byte[] p_beforeBlockData) {
		return createGenericFunctionBlock(new FootSwitch3(p_blockManager, p_rawBlockData, p_beforeBlockData), p_blockManager);
	}
}
