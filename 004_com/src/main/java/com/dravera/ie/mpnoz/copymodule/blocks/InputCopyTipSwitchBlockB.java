/*
 * Describes a second tip-switch interface block for the input copy module on top of
 * InterfaceBlockBase. The constructors forward to the parent unchanged. The overrides return
 * switch-type byte 0x11, AUTOMATIC_AS reset, TIP_SWITCH block type and a constant name. cloneBlock
 * rebuilds an instance from table and EnNo bytes through createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Block represents an Input Copy Module Tip Switch Block.
 */
public class InputCopyTipSwitchBlockB extends InterfaceBlockBase {
	
	/**
	 * This string is identical to the one InputCopyTipSwitchBlock returns, so getInternalBlockName
	 * alone cannot tell the two classes apart.
	 */
	private static final String INTERNAL_BLOCK_NAME = "Input Copy Module Tip Switch Block LHS Interface";

	/**
	 * Creates a new block; every argument, including the test flag, goes to InterfaceBlockBase.
	 */
	public InputCopyTipSwitchBlockB(final BlockWorkspace blockManager, final byte slot, final int tableIndex,
			final List<String> blockConnections, final boolean isTestOn, final short verSerialNumberModule) {
		super(blockManager, slot, tableIndex, blockConnections, isTestOn, verSerialNumberModule);
	}
	
	public InputCopyTipSwitchBlockB(final byte slot, final int tableIndex,
			final List<String> blockConnections, final boolean isTestOn, final short verSerialNumberModule) {
		super(slot, tableIndex, blockConnections, isTestOn, verSerialNumberModule);
	}
	
	/**
	 * Restores a block from table and EnNo bytes, and cloneBlock calls it.
	 */
	public InputCopyTipSwitchBlockB(final BlockWorkspace blockManager, final byte[] tableBytes, final byte[] EnNoBytes) {
		super(blockManager, tableBytes, EnNoBytes);
	}

	/**
	 * Returns 0x11, the same byte InputCopyLimitSwitchBlock returns, while getBlockType here
	 * reports TIP_SWITCH instead of LIMIT_SWITCH.
	 */
	@Override
	public byte getSwitchType() {
		return 0x11;
	}

	/**
	 * Reset mode is always AUTOMATIC_AS.
	 */
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	/**
	 * Copies are built from the given byte arrays and finished by createGenericFunctionBlock
	 * against blkMgr.
	 */
	@Override
	public TableBlock2 cloneBlock(final BlockWorkspace blkMgr, final byte[] tableB, final byte[] EnNo) {
		final InputCopyTipSwitchBlockB block = new InputCopyTipSwitchBlockB(blkMgr, tableB, EnNo);
		return createGenericFunctionBlock(block, blkMgr);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.TIP_SWITCH;
	}

	@Override
	public String getInternalBlockName() {
		return INTERNAL_BLOCK_NAME;
	}
}
