/*
 * Declares a foot-switch block on top of NcMsLhsLinkSwitchBase. The constructors forward their
 * arguments unchanged, getBlockType reports FOOT_SWITCH, and cloneBlock rebuilds an instance from
 * table and EnNo bytes before completing it through createGenericFunctionBlock.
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
public class FootSwitchBlock extends NcMsLhsLinkSwitchBase {
	private static final long serialVersionUID = -4326525064885927823L;

	/**
	 * Creates a new block bound to a workspace; tableBlockId, connectedBlocks and the module value
	 * go to the parent unchanged.
	 */
	public FootSwitchBlock(final BlockWorkspace blockManager,
			final byte slot, final int tableBlockId,
			final List<String> connectedBlocks, final short verSerialNumberModule) {
		super(blockManager, slot, tableBlockId, connectedBlocks,
				verSerialNumberModule);
	}
	
	/**
	 * Workspace-free variant with the same forwarding.
	 */
	public FootSwitchBlock(final byte slot, final int tableBlockId,
			final List<String> connectedBlocks, final short verSerialNumberModule) {
		super(slot, tableBlockId, connectedBlocks,
				verSerialNumberModule);
	}
	
	/**
	 * Restores a block from table and EnNo bytes, and cloneBlock relies on it.
	 */
	public FootSwitchBlock(final BlockWorkspace blockManager,
			final byte[] tableBytes, final byte[] EnNoBytes) {
		super(blockManager, tableBytes, EnNoBytes);
	}

	/**
	 * Builds the copy from tableB and EnNo only, then createGenericFunctionBlock finishes it
	 * against blkMgr.
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blkMgr,
			final byte[] tableB, final byte[] EnNo) {
		final FootSwitchBlock block = new FootSwitchBlock(blkMgr, tableB,
				EnNo);
		return createGenericFunctionBlock(block, blkMgr);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

}
