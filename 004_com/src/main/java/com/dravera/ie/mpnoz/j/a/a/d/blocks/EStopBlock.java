/*
 * Declares an emergency-stop block on top of NcNsLhsLink. Its three constructors forward their
 * arguments unchanged, getBlockType reports E_STOP, and cloneBlock rebuilds an instance from table
 * and EnNo bytes before completing it with createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * E-Stop Block
 *
 */
public class EStopBlock extends NcNsLhsLink {
	private static final long serialVersionUID = -500253250859588968L;

	/**
	 * Creates a new block bound to a workspace; slot, table index, connections and module value
	 * pass straight to NcNsLhsLink.
	 */
	public EStopBlock(final BlockWorkspace blockManager, final byte slot, final int tableIndex,
			final List<String> blockConnections, final short verSerialNumberModule) {
		super(blockManager, slot, tableIndex, blockConnections, verSerialNumberModule);
	}

	/**
	 * Workspace-free variant with the same forwarding.
	 */
	public EStopBlock(final byte slot, final int tableIndex,
			final List<String> blockConnections, final short verSerialNumberModule) {
		super(slot, tableIndex, blockConnections, verSerialNumberModule);
	}
	
	/**
	 * Restores a block from existing table and EnNo bytes, and cloneBlock uses this path.
	 */
	public EStopBlock(final BlockWorkspace blockManager,
			final byte[] tableBytes, final byte[] EnNoBytes) {
		super(blockManager, tableBytes, EnNoBytes);
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.E_STOP;
	}
	
	/**
	 * The copy's state comes only from tableB and EnNo, not from this instance, and
	 * createGenericFunctionBlock completes it.
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blkMgr,
			final byte[] tableB, final byte[] EnNo) {
		final EStopBlock block = new EStopBlock(blkMgr,
				tableB, EnNo);
		return createGenericFunctionBlock(block, blkMgr);
	}
	
}
