/*
 * Declares a foot-switch block on top of NcNcMsLinkBase that takes a boolean named index when
 * built new. The constructors forward all arguments unchanged, getBlockType reports FOOT_SWITCH,
 * and cloneBlock rebuilds an instance from table and EnNo bytes through
 * createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Foot Switch Block
 *
 */
public class FootSwitchSimultaneousBlock extends NcNcMsLinkBase {
	private static final long serialVersionUID = -5009749578014065641L;

	/**
	 * Creates a new block bound to a workspace; the boolean index and wittySemaphoreModule pass to
	 * NcNcMsLinkBase along with slot, id and connections.
	 */
	public FootSwitchSimultaneousBlock(final BlockWorkspace blockManager,
			final byte slot, final int tableBlockId,
			final List<String> connectedBlocks, final boolean index,
			final short wittySemaphoreModule) {
		super(blockManager, slot, tableBlockId, connectedBlocks, index,
				wittySemaphoreModule);
	}
	
	/**
	 * Workspace-free variant with the same arguments forwarded.
	 */
	public FootSwitchSimultaneousBlock(final byte slot, final int tableBlockId,
			final List<String> connectedBlocks, final boolean index,
			final short wittySemaphoreModule) {
		super(slot, tableBlockId, connectedBlocks, index,
				wittySemaphoreModule);
	}
	
	/**
	 * Restores a block from table and EnNo bytes, and cloneBlock uses it.
	 */
	public FootSwitchSimultaneousBlock(final BlockWorkspace blockManager,
			final byte[] tableBytes, final byte[] EnNoBytes) {
		super(blockManager, tableBytes, EnNoBytes);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	/**
	 * The copy's state comes only from tableB and EnNo, and createGenericFunctionBlock completes
	 * it.
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blkMgr,
			final byte[] tableB, final byte[] EnNo) {
		final FootSwitchSimultaneousBlock block = new FootSwitchSimultaneousBlock(
				blkMgr, tableB, EnNo);
		return createGenericFunctionBlock(block, blkMgr);
	}

}
