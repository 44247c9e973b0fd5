/*
 * Declares an emergency-stop block type on top of MonitoredNcInterfaceGate. Its three constructors
 * pass their arguments unchanged to the parent, and getBlockType reports E_STOP. cloneBlock builds
 * a fresh instance from table and EnNo byte arrays and completes it through
 * createGenericFunctionBlock with the same workspace.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * EStopSimultaneous Block which defined properties for a MonitoredNcInterface.
 */
public class EStopSimultaneousBlock extends MonitoredNcInterfaceGate {

	private static final long serialVersionUID = 2078502056808628156L;

	/**
	 * Creates a new block bound to a workspace. Slot, table index, connections, test flag and
	 * module value all go straight to MonitoredNcInterfaceGate, and this class stores nothing
	 * itself.
	 */
	public EStopSimultaneousBlock(final BlockWorkspace blockManager, final byte slot, final int tableIndex,
			final List<String> blockConnections, final boolean isTestOn, final short verSerialNumberModule) {
		super(blockManager, slot, tableIndex, blockConnections, isTestOn, verSerialNumberModule);
	}
	
	/**
	 * Same as the workspace constructor but without a workspace argument; everything else is
	 * forwarded unchanged.
	 */
	public EStopSimultaneousBlock(final byte slot, final int tableIndex,
			final List<String> blockConnections, final boolean isTestOn, final short verSerialNumberModule) {
		super(slot, tableIndex, blockConnections, isTestOn, verSerialNumberModule);
	}
	
	/**
	 * Restores a block from its table bytes and EnNo bytes, and cloneBlock depends on it to
	 * rebuild copies.
	 */
	public EStopSimultaneousBlock(final BlockWorkspace blockManager, final byte[] tableBytes, final byte[] EnNoBytes) {
		super(blockManager, tableBytes, EnNoBytes);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.E_STOP;
	}

	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blkMgr, final byte[] tableB, final byte[] EnNo) {
		// The copy comes from the byte arrays passed in, not from this instance's fields, and
		// createGenericFunctionBlock then finishes it against blkMgr.
		final EStopSimultaneousBlock block = new EStopSimultaneousBlock(blkMgr, tableB, EnNo);
		return createGenericFunctionBlock(block, blkMgr);
	}
}
