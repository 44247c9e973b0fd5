/*
 * Declares an enable-switch block on top of NcTLhsLink. Its constructors forward their arguments
 * unchanged, getBlockType reports ENABLE_SWITCH, and cloneBlock rebuilds an instance from table
 * and EnNo bytes before completing it through createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Enable Switch Block
 *
 */
public class EnableSwitchBlockC extends NcTLhsLink {
	private static final long serialVersionUID = -589044848060606124L;

	/**
	 * Creates a new block bound to a workspace; tableBlockId, connectedBlocks and
	 * wittySemaphoreModule go to NcTLhsLink unchanged.
	 */
	public EnableSwitchBlockC(final BlockWorkspace blockManager,
			final byte slot, final int tableBlockId,
			final List<String> connectedBlocks,
			final short wittySemaphoreModule) {
		super(blockManager, slot, tableBlockId, connectedBlocks,
				wittySemaphoreModule);
	}
	
	/**
	 * Workspace-free variant with identical forwarding.
	 */
	public EnableSwitchBlockC(final byte slot, final int tableBlockId,
			final List<String> connectedBlocks,
			final short wittySemaphoreModule) {
		super(slot, tableBlockId, connectedBlocks,
				wittySemaphoreModule);
	}
	
	/**
	 * Restores a block from table and EnNo bytes, and cloneBlock calls it.
	 */
	public EnableSwitchBlockC(final BlockWorkspace blockManager,
			final byte[] tableBytes, final byte[] EnNoBytes) {
		super(blockManager, tableBytes, EnNoBytes);
	}

	/**
	 * The copy's state comes from tableB and EnNo only, and createGenericFunctionBlock finishes
	 * it.
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blkMgr,
			final byte[] tableB, final byte[] EnNo) {
		final EnableSwitchBlockC block = new EnableSwitchBlockC(blkMgr,
				tableB, EnNo);
		return createGenericFunctionBlock(block, blkMgr);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.ENABLE_SWITCH;
	}

}
