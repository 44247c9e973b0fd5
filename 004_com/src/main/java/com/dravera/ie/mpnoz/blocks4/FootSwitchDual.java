/*
 * Marks the block inherited from NcBounceBlock as a foot switch. All three constructors forward
 * their arguments as they are to the matching superclass constructor, and only cloning and the
 * block type are overridden.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Foot switch variant of {@link NcBounceBlock}.
 * 
 */
public class FootSwitchDual extends NcBounceBlock {

	/**
	 * Changing this value makes FootSwitchDual objects serialized with the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 6232325408465895853L;

	public FootSwitchDual(final BlockWorkspace blockManager, final byte slot, final int startIndex,
			final List<String> connections, final short moduleId) {
		super(blockManager, slot, startIndex, connections, moduleId);
	}

	public FootSwitchDual(final byte slot, final int startIndex,
			final List<String> connections, final short moduleId) {
		super(slot, startIndex, connections, moduleId);
	}

	public FootSwitchDual(final BlockWorkspace blockManager, final byte[] oldBlockDescription,
			final byte[] indices) {
		super(blockManager, oldBlockDescription, indices);
	}

	/**
	 * A FootSwitchDual is built from the buffer and indices rather than a superclass instance, so
	 * the clone keeps the FOOT_SWITCH type. It then goes through createGenericFunctionBlock with
	 * the same workspace.
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blockManager, final byte[] buffer,
			final byte[] indices) {
		final FootSwitchDual newBlock = new FootSwitchDual(blockManager, buffer, indices);
		return createGenericFunctionBlock(newBlock, blockManager);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	
}
