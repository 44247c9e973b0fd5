/*
 * Concrete foot-switch block that inherits all behaviour from NcAutoBlock and adds only its block
 * type and a clone method. Cloning rebuilds a FootSwitch1 from raw bytes and hands it, with the
 * workspace, to the inherited createGenericFunctionBlock, whose result is returned.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

/**
 * Block of type {@link SafetyBlockType#FOOT_SWITCH}, derived
 * from {@link NcAutoBlock}.
 *
 */
public class FootSwitch1 extends NcAutoBlock {

	public FootSwitch1(final BlockWorkspace p_blockManager, final byte p_id, final int p_position,
	                   final List<String> p_parameters) {
		super(p_blockManager, p_id, p_position, p_parameters);
	}

	public FootSwitch1(final byte p_id, final int p_position, final List<String> p_parameters) {
		super(p_id, p_position, p_parameters);
	}

	public FootSwitch1(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData, final byte[] p_beforeBlockData) {
		super(p_blockManager, p_rawBlockData, p_beforeBlockData);
	}

	/**
	 * The copy is always built as a FootSwitch1, so a subclass that does not override this method
	 * is cloned into this type rather than its own.
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace p_blockManager, final byte[] p_rawBlockData,
	                        final byte[] p_beforeBlockData) {
		return createGenericFunctionBlock(new FootSwitch1(p_blockManager, p_rawBlockData, p_beforeBlockData), p_blockManager);
	}

	/**
	 * @return {@link SafetyBlockType#FOOT_SWITCH}
	 */
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

}
