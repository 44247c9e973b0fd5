/*
 * Declares an emergency-stop block type on top of MonitoredSwitchInterface. Its constructors take
 * no test flag and forward everything to the parent, and getBlockType reports E_STOP. cloneBlock
 * rebuilds an instance from table and EnNo bytes and completes it through
 * createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * EStopSwitch block which defined properties for a MonitoredSwitch.
 */
public class EStopSwitchBlock extends MonitoredSwitchInterface {

	private static final long serialVersionUID = -7795213514923903617L;

	/**
	 * Creates a new block bound to a workspace; slot, table index, connections and module value
	 * pass to the parent unchanged.
	 */
	public EStopSwitchBlock(final BlockWorkspace blockManager, final byte slot, final int tableIndex,
			final List<String> blockConnections, final short verSerialNumberModule) {
		super(blockManager, slot, tableIndex, blockConnections, verSerialNumberModule);
	}
	
	/**
	 * Workspace-free variant of the constructor above, with the same forwarding.
	 */
	public EStopSwitchBlock(final byte slot, final int tableIndex,
			final List<String> blockConnections, final short verSerialNumberModule) {
		super(slot, tableIndex, blockConnections, verSerialNumberModule);
	}
	
	/**
	 * Restores a block from existing table and EnNo bytes, and cloneBlock uses this constructor.
	 */
	public EStopSwitchBlock(final BlockWorkspace blockManager, final byte[] tableBytes, final byte[] EnNoBytes) {
		super(blockManager, tableBytes, EnNoBytes);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.E_STOP;
	}

	/**
	 * This override is protected, so callers outside the class hierarchy and package cannot clone
	 * through it. It builds from the given byte arrays and passes the result to
	 * createGenericFunctionBlock.
	 */
	@Override
	protected TableBlock2 cloneBlock(final BlockWorkspace blkMgr, final byte[] tableB, final byte[] EnNo) {
		final EStopSwitchBlock block = new EStopSwitchBlock(blkMgr, tableB, EnNo);
		return createGenericFunctionBlock(block, blkMgr);
	}
}
