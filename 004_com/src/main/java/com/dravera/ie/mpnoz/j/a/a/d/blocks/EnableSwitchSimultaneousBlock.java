/*
 * Declares an enable-switch block on top of NcncNsLhsLink, taking a test flag when built new. The
 * constructors forward unchanged, getBlockType reports ENABLE_SWITCH, and cloneBlock rebuilds an
 * instance from table and EnNo bytes through createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Enable Switch block
 *
 */
public class EnableSwitchSimultaneousBlock extends NcncNsLhsLink {
	private static final long serialVersionUID = 5435285548448055150L;

	/**
	 * Creates a new block bound to a workspace; slot, table index, connections, isTestOn and
	 * module value all pass to NcncNsLhsLink.
	 */
	public EnableSwitchSimultaneousBlock(final BlockWorkspace blockManager,
			final byte slot, final int tableIndex,
			final List<String> blockConnections, final boolean isTestOn,
			final short verSerialNumberModule) {
		super(blockManager, slot, tableIndex, blockConnections, isTestOn,
				verSerialNumberModule);
	}

	/**
	 * Workspace-free variant with the same arguments forwarded.
	 */
	public EnableSwitchSimultaneousBlock(final byte slot, final int tableIndex,
			final List<String> blockConnections, final boolean isTestOn,
			final short verSerialNumberModule) {
		super(slot, tableIndex, blockConnections, isTestOn,
				verSerialNumberModule);
	}

	/**
	 * Restores a block from table bytes plus a second byte array, which receives the EnNo bytes
	 * when cloneBlock calls this constructor.
	 */
	public EnableSwitchSimultaneousBlock(final BlockWorkspace blockManager,
			final byte[] tableBytes, final byte[] byteArray) {
		super(blockManager, tableBytes, byteArray);
	}

	/**
	 * The copy is built from tableB and EnNo only, and createGenericFunctionBlock finishes it.
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blkMgr,
			final byte[] tableB, final byte[] EnNo) {
		final EnableSwitchSimultaneousBlock block = new EnableSwitchSimultaneousBlock(
				blkMgr, tableB, EnNo);
		return createGenericFunctionBlock(block, blkMgr);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.ENABLE_SWITCH;
	}
}
