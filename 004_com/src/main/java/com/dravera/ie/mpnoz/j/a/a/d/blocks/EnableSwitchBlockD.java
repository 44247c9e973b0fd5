/*
 * Declares an enable-switch block on top of NcLhsLink. The constructors forward unchanged,
 * getBlockType reports ENABLE_SWITCH, and cloneBlock rebuilds an instance from table and EnNo
 * bytes through createGenericFunctionBlock. EStopSimpleBlock has the same parent and reports
 * E_STOP instead.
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
public class EnableSwitchBlockD extends NcLhsLink {
	private static final long serialVersionUID = -5917014995034143874L;

	/**
	 * Creates a new block bound to a workspace; all arguments pass to NcLhsLink unchanged.
	 */
	public EnableSwitchBlockD(final BlockWorkspace blockManager, final byte slot, final int tableIndex,
			final List<String> blockConnections, final short verSerialNumberModule) {
		super(blockManager, slot, tableIndex, blockConnections, verSerialNumberModule);
	}

	/**
	 * Workspace-free variant with the same forwarding.
	 */
	public EnableSwitchBlockD(final byte slot, final int tableIndex,
			final List<String> blockConnections, final short verSerialNumberModule) {
		super(slot, tableIndex, blockConnections, verSerialNumberModule);
	}
	
	/**
	 * Restores a block from existing table and EnNo bytes, and cloneBlock uses it.
	 */
	public EnableSwitchBlockD(final BlockWorkspace blockManager,
			final byte[] tableBytes, final byte[] EnNoBytes) {
		super(blockManager, tableBytes, EnNoBytes);
	}


	/**
	 * Builds the copy from the passed byte arrays and has createGenericFunctionBlock complete it.
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blkMgr,
			final byte[] tableB, final byte[] EnNo) {
		final EnableSwitchBlockD block = new EnableSwitchBlockD(blkMgr,
				tableB, EnNo);
		return createGenericFunctionBlock(block, blkMgr);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.ENABLE_SWITCH;
	}

}
