package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Light curtain variant of {@link NcNcTBounceBlock}.
 * 
 */
public class LightCurtainDual extends NcNcTBounceBlock {

	/**
	 * Keep this value unchanged so that serialized blocks of this class can still be read back.
	 */
	private static final long serialVersionUID = -7146619781736290841L;

	/**
	 * Create a new and empty light curtain block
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
	 * @param muting
	 *            Flag to be passed to the superclass constructor
	 * @param moduleId
	 *            Physical module ID to be passed to the superclass constructor
	 */
	public LightCurtainDual(final BlockWorkspace blockManager, final byte slot, final int startIndex,
			final List<String> connections, final boolean muting, final short moduleId) {
		// The muting flag goes unchanged to NcNcTBounceBlock. This class keeps no state of its
		// own.
		super(blockManager, slot, startIndex, connections, muting, moduleId);
	}

	/**
	 * Create a new and empty light curtain block
	 * 
	 * @param slot
	 *            The safety slot of this block
	 * @param startIndex
	 *            The input index of this block
	 * @param connections
	 *            List which contains all the names of the blocks this block is
	 *            connected to
	 * @param muting
	 *            Flag to be passed to the superclass constructor
	 * @param moduleId
	 *            Physical module ID to be passed to the superclass constructor
	 */
	public LightCurtainDual(final byte slot, final int startIndex,
			final List<String> connections, final boolean muting, final short moduleId) {
		super(slot, startIndex, connections, muting, moduleId);
	}

	/**
	 * Create a light curtain block with given block description
	 * 
	 * @param blockManager
	 *            The block manager
	 * @param oldBlockDescription
	 *            The block description
	 * @param indices
	 *            The indices
	 */
	public LightCurtainDual(final BlockWorkspace blockManager, final byte[] oldBlockDescription,
			final byte[] indices) {
		// Restores a block from a stored description. cloneBlock builds its copies through this
		// constructor.
		super(blockManager, oldBlockDescription, indices);
	}

	@Override
	public SafetyBlockType getBlockType() {
		// Apart from cloneBlock, this is the only override, so the module ID and sizes come from
		// NcNcTBounceBlock.
		return SafetyBlockType.LIGHT_CURTAIN;
	}

	
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blockManager, final byte[] buffer,
			final byte[] indices) {
		// Must construct LightCurtainDual and not the superclass, so that the copy keeps the
		// LIGHT_CURTAIN type.
		final LightCurtainDual newBlock = new LightCurtainDual(blockManager, buffer, indices);
		return createGenericFunctionBlock(newBlock, blockManager);
	}

	
}
