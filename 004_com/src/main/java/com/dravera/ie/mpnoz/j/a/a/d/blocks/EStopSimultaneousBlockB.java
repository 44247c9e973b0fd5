/*
 * Declares an emergency-stop block on top of NcncLhsLink, with a test flag among its construction
 * arguments. The constructors forward unchanged, getBlockType reports E_STOP, and cloneBlock
 * rebuilds from table and EnNo bytes through createGenericFunctionBlock.
 * EnableSwitchSimultaneousBlockB shares the same parent and differs only in the block type it
 * reports.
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
public class EStopSimultaneousBlockB extends NcncLhsLink {
	private static final long serialVersionUID = 6498624469419492928L;

	/**
	 * Creates a new block bound to a workspace; slot, table index, connections, isTestOn and
	 * module value all pass to NcncLhsLink.
	 */
	public EStopSimultaneousBlockB(final BlockWorkspace blockManager,
			final byte slot, final int tableIndex,
			final List<String> blockConnections, final boolean isTestOn,
			final short verSerialNumberModule) {
		super(blockManager, slot, tableIndex, blockConnections, isTestOn,
				verSerialNumberModule);
	}

	/**
	 * Workspace-free variant with the same arguments forwarded.
	 */
	public EStopSimultaneousBlockB(final byte slot, final int tableIndex,
			final List<String> blockConnections, final boolean isTestOn,
			final short verSerialNumberModule) {
		super(slot, tableIndex, blockConnections, isTestOn,
				verSerialNumberModule);
	}

	/**
	 * Restores a block from table and EnNo bytes, and cloneBlock uses it.
	 */
	public EStopSimultaneousBlockB(final BlockWorkspace blockManager,
			final byte[] tableBytes, final byte[] EnNoBytes) {
		super(blockManager, tableBytes, EnNoBytes);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.E_STOP;
	}
	
	/**
	 * The copy is built from tableB and EnNo alone and completed by createGenericFunctionBlock.
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blkMgr,
			final byte[] tableB, final byte[] EnNo) {
		final EStopSimultaneousBlockB block = new EStopSimultaneousBlockB(blkMgr,
				tableB, EnNo);
		return createGenericFunctionBlock(block, blkMgr);
	}

}
