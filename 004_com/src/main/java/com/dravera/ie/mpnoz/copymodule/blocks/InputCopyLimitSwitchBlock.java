/*
 * Describes a limit-switch interface block for the input copy module on top of InterfaceBlockBase.
 * The constructors forward to the parent unchanged, and the overrides give fixed answers: a
 * switch-type byte, AUTOMATIC_AS reset, LIMIT_SWITCH block type and a constant internal name.
 * cloneBlock rebuilds an instance from table and EnNo bytes and completes it through
 * createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Block represents an Input Copy Module Limit Switch Block.
 */
public class InputCopyLimitSwitchBlock extends InterfaceBlockBase {
	
	/**
	 * getInternalBlockName returns this string as it stands, so every instance reports the same
	 * name.
	 */
	private static final String INTERNAL_BLOCK_NAME = "Input Copy Module Limit Switch Block LHS Interface";

	/**
	 * Creates a new block; every argument, including the test flag, goes to InterfaceBlockBase.
	 */
	public InputCopyLimitSwitchBlock(final BlockWorkspace blockManager, final byte slot, final int tableIndex,
			final List<String> blockConnections, final boolean isTestOn, final short verSerialNumberModule) {
		super(blockManager, slot, tableIndex, blockConnections, isTestOn, verSerialNumberModule);
	}
	
	public InputCopyLimitSwitchBlock(final byte slot, final int tableIndex,
			final List<String> blockConnections, final boolean isTestOn, final short verSerialNumberModule) {
		super(slot, tableIndex, blockConnections, isTestOn, verSerialNumberModule);
	}
	
	/**
	 * Restores a block from table and EnNo bytes, and cloneBlock calls it.
	 */
	public InputCopyLimitSwitchBlock(final BlockWorkspace blockManager, final byte[] tableBytes, final byte[] EnNoBytes) {
		super(blockManager, tableBytes, EnNoBytes);
	}

	/**
	 * Fixed byte that does not depend on constructor arguments or table contents.
	 */
	@Override
	public byte getSwitchType() {
		return 0x11;
	}

	/**
	 * Reset mode is always AUTOMATIC_AS, whatever the constructor received.
	 */
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	/**
	 * Builds the copy from the given byte arrays, not from this instance, then lets
	 * createGenericFunctionBlock finish it against blkMgr.
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blkMgr, final byte[] tableB, final byte[] EnNo) {
		final InputCopyLimitSwitchBlock block = new InputCopyLimitSwitchBlock(blkMgr, tableB, EnNo);
		return createGenericFunctionBlock(block, blkMgr);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.LIMIT_SWITCH;
	}

	@Override
	public String getInternalBlockName() {
		return INTERNAL_BLOCK_NAME;
	}
	
	
}
