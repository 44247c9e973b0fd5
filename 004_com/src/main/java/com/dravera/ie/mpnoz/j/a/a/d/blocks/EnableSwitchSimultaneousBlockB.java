/*
 * Declares an enable-switch block on top of NcncLhsLink, taking a test flag when built new. The
 * constructors forward unchanged, getBlockType reports ENABLE_SWITCH, and cloneBlock rebuilds from
 * table and EnNo bytes through createGenericFunctionBlock. EStopSimultaneousBlockB shares the
 * parent and reports E_STOP instead.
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
public class EnableSwitchSimultaneousBlockB extends NcncLhsLink {

	private static final long serialVersionUID = -3810435331977072030L;

	/**
	 * Creates a new block bound to a workspace; every argument, including isTestOn, goes to
	 * NcncLhsLink.
	 */
	public EnableSwitchSimultaneousBlockB(final BlockWorkspace blockManager,
			final byte slot, final int tableIndex,
			final List<String> blockConnections, final boolean isTestOn,
			final short verSerialNumberModule) {
		super(blockManager, slot, tableIndex, blockConnections, isTestOn,
				verSerialNumberModule);
	}

	/**
	 * Workspace-free variant with identical forwarding.
	 */
	public EnableSwitchSimultaneousBlockB(final byte slot, final int tableIndex,
			final List<String> blockConnections, final boolean isTestOn,
			final short verSerialNumberModule) {
		super(slot, tableIndex, blockConnections, isTestOn,
				verSerialNumberModule);
	}

	/**
	 * Restores a block from table and EnNo bytes, and cloneBlock uses it.
	 */
	public EnableSwitchSimultaneousBlockB(final BlockWorkspace blockManager,
			final byte[] tableBytes, final byte[] EnNoBytes) {
		super(blockManager, tableBytes, EnNoBytes);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.ENABLE_SWITCH;
	}

	/**
	 * The copy comes from tableB and EnNo alone and is completed by createGenericFunctionBlock.
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blkMgr,
			final byte[] tableB, final byte[] EnNo) {
		final EnableSwitchSimultaneousBlockB block = new EnableSwitchSimultaneousBlockB(
				blkMgr, tableB, EnNo);
		return createGenericFunctionBlock(block, blkMgr);
	}
}
