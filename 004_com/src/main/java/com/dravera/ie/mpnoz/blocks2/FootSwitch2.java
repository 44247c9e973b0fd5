/*
 * Foot-switch block built on NcMonitoredBlock that adds only the block type FOOT_SWITCH and a
 * clone method; its three constructors pass their arguments straight to the superclass.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class FootSwitch2 extends NcMonitoredBlock {

	public FootSwitch2(final BlockWorkspace p_blockManager, final byte p_id, final int p_position,
	                   final List<String> p_parameters) {
		super(p_blockManager, p_id, p_position, p_parameters);
	}

	public FootSwitch2(final byte p_id, final int p_position, final List<String> p_parameters) {
		super(p_id, p_position, p_parameters);
	}

	public FootSwitch2(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData, final byte[] p_beforeBlockData) {
		super(p_blockManager, p_rawBlockData, p_beforeBlockData);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	/**
	 * Rebuilds a FootSwitch2 from the raw block bytes and preceding-block bytes, then returns
	 * whatever createGenericFunctionBlock makes of it in the given workspace.
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData, final byte[] p_beforeBlockData) {
		return createGenericFunctionBlock(new FootSwitch2(p_blockManager, p_rawBlockData, p_beforeBlockData), p_blockManager);
	}

}
