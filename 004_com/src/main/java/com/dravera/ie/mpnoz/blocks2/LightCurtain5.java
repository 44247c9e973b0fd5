/*
 * Light-curtain block on NcncMonitoredBlock that adds only the LIGHT_CURTAIN type and a clone
 * method; its constructors forward their arguments, including p_singlePin, unchanged.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class LightCurtain5 extends NcncMonitoredBlock {

	public LightCurtain5(final BlockWorkspace p_blockManager, final byte p_id, final int p_position,
	                     final List<String> p_parameters, final boolean p_singlePin) {
		super(p_blockManager, p_id, p_position, p_parameters, p_singlePin);
	}

	public LightCurtain5(final byte p_id, final int p_position, final List<String> p_parameters, final boolean p_singlePin) {
		super(p_id, p_position, p_parameters, p_singlePin);
	}

	/**
	 * Raw-data constructor used by cloneBlock; it takes the block's own bytes and the bytes of the
	 * block before it.
	 */
	public LightCurtain5(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData, final byte[] p_beforeBlockData) {
		super(p_blockManager, p_rawBlockData, p_beforeBlockData);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.LIGHT_CURTAIN;
	}

	/**
	 * Returns the inherited factory's result for a fresh LightCurtain5, so the copy keeps the
	 * NcncMonitoredBlock behaviour.
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData,
	                        final byte[] p_beforeBlockData) {
		return createGenericFunctionBlock(new LightCurtain5(p_blockManager, p_rawBlockData, p_beforeBlockData), p_blockManager);
	}
}
