/*
 * Presents NcTNsBounceBlock as a foot switch. Every constructor forwards to the superclass
 * constructor with the same arguments, so data layout and behaviour come from the parent, apart
 * from the block type and cloning.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Foot switch variant of {@link NcTNsBounceBlock}.
 * 
 */
public class FootSwitchStd extends NcTNsBounceBlock {

	/**
	 * Changing this value makes FootSwitchStd objects serialized with the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 4041300135185378851L;

	public FootSwitchStd(final BlockWorkspace blockManager, final byte slot, final int startIndex,
			final List<String> connections, final short moduleId) {
		super(blockManager, slot, startIndex, connections, moduleId);
	}

	public FootSwitchStd(final byte slot, final int startIndex,
			final List<String> connections, final short moduleId) {
		super(slot, startIndex, connections, moduleId);
	}

	public FootSwitchStd(final BlockWorkspace blockManager, final byte[] oldBlockDescription,
			final byte[] indices) {
		super(blockManager, oldBlockDescription, indices);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	/**
	 * The copy is built through this class's descriptor constructor so it remains a FootSwitchStd
	 * reporting FOOT_SWITCH. It is then passed with the workspace to createGenericFunctionBlock,
	 * and that call's result is returned.
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blockManager, final byte[] buffer,
			final byte[] indices) {
		final FootSwitchStd newBlock = new FootSwitchStd(blockManager, buffer, indices);
		return createGenericFunctionBlock(newBlock, blockManager);
	}

	
}
