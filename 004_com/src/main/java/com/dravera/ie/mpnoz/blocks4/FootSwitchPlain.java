package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Foot switch variant of {@link NcNsBounceBlock}.
 * 
 */
public class FootSwitchPlain extends NcNsBounceBlock {

	/**
	 * Keep this value unchanged so that serialized blocks of this class can still be read back.
	 */
	private static final long serialVersionUID = -291076450420636019L;

	/**
	 * Create a new and empty foot switch block
	 * 
	 * @param blockManager
	 *            The block manager
	 * @param slot
	 *            The safety slot of this block
	 * @param startIndex
	 *            The input index of this block
	 * @param connections
	 *            List which contains all the names of the blocks this block is
	 *            connected to
	 * @param moduleId
	 *            Physical module ID to be passed to the superclass constructor
	 */
	public FootSwitchPlain(final BlockWorkspace blockManager, final byte slot, final int startIndex,
			final List<String> connections, final short moduleId) {
		// This class does not override the module ID or the input and output sizes, so they come
		// from NcNsBounceBlock.
		super(blockManager, slot, startIndex, connections, moduleId);
	}

	/**
	 * Create a new and empty foot switch block
	 * 
	 * @param slot
	 *            The safety slot of this block
	 * @param startIndex
	 *            The input index of this block
	 * @param connections
	 *            List which contains all the names of the blocks this block is
	 *            connected to
	 * @param moduleId
	 *            Physical module ID to be passed to the superclass constructor
	 */
	public FootSwitchPlain(final byte slot, final int startIndex,
			final List<String> connections, final short moduleId) {
		super(slot, startIndex, connections, moduleId);
	}

	/**
	 * Create a foot switch block with given block
	 * 
	 * @param blockManager
	 *            The block manager
	 * @param oldBlockDescription
	 *            The block description
	 * @param indices
	 *            The indices
	 */
	public FootSwitchPlain(final BlockWorkspace blockManager, final byte[] oldBlockDescription,
			final byte[] indices) {
		// Restores a block from a stored description. cloneBlock also builds its copies through
		// this constructor.
		super(blockManager, oldBlockDescription, indices);
	}

	@Override
	public SafetyBlockType getBlockType() {
		// The block type and the clone type are the only things that set this class apart from
		// NcNsBounceBlock.
		return SafetyBlockType.FOOT_SWITCH;
	}

	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blockManager, final byte[] buffer,
			final byte[] indices) {
		// Must construct FootSwitchPlain and not the superclass, so that the copy keeps the
		// FOOT_SWITCH type.
		final FootSwitchPlain newBlock = new FootSwitchPlain(blockManager, buffer, indices);
		return createGenericFunctionBlock(newBlock, blockManager);
	}

	
}
