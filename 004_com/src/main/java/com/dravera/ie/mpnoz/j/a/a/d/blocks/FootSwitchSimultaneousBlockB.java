/*
 * Declares a foot-switch block on top of NcncNsLhsLink, the same parent
 * EnableSwitchSimultaneousBlock uses. The constructors forward every argument unchanged,
 * getBlockType reports FOOT_SWITCH, and cloneBlock rebuilds an instance from table and EnNo bytes.
 * It then completes the copy through createGenericFunctionBlock with the same workspace.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Foot Switch block
 */
public class FootSwitchSimultaneousBlockB extends NcncNsLhsLink {

	private static final long serialVersionUID = -4824760699217315048L;

	public FootSwitchSimultaneousBlockB(final BlockWorkspace blockManager,
			final byte slot, final int tableBlockId,
			final List<String> connectedBlocks, final boolean index,
			final short wittySemaphoreModule) {
		// index and wittySemaphoreModule go straight to NcncNsLhsLink; nothing is stored
		// here.
		super(blockManager, slot, tableBlockId, connectedBlocks, index,
				wittySemaphoreModule);
	}

	/**
	 * Workspace-free variant; slot, id, connections, the boolean index and the module value all go
	 * to the parent as given.
	 */
	public FootSwitchSimultaneousBlockB(final byte slot,
			final int tableBlockId, final List<String> connectedBlocks,
			final boolean index, final short wittySemaphoreModule) {
		super(slot, tableBlockId, connectedBlocks, index,
				wittySemaphoreModule);
	}
	
	/**
	 * Restores a block from existing table and EnNo bytes, and cloneBlock depends on this
	 * constructor.
	 */
	public FootSwitchSimultaneousBlockB(final BlockWorkspace blockManager,
			final byte[] tableBytes, final byte[] EnNoBytes) {
		super(blockManager, tableBytes, EnNoBytes);
	}

	/**
	 * Always FOOT_SWITCH, independent of constructor input.
	 */
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	/**
	 * The copy is built from tableB and EnNo rather than from this instance's fields, then
	 * finished by createGenericFunctionBlock.
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blkMgr,
			final byte[] tableB, final byte[] EnNo) {
		final FootSwitchSimultaneousBlockB block = new FootSwitchSimultaneousBlockB(
				blkMgr, tableB, EnNo);
		return createGenericFunctionBlock(block, blkMgr);
	}


}
