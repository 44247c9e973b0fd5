/*
 * A key-switch block derived from InputCopySwitchBlock that reports switch type 16, AUTOMATIC_AS
 * reset and block type KEY_SWITCH. Its constructors forward unchanged to the superclass, and
 * cloneBlock also uses the byte-stream constructor to copy a block.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class InputCopyKeySwitchBounceBlock extends InputCopySwitchBlock {

	public InputCopyKeySwitchBounceBlock(final BlockWorkspace mang,
			final byte groupNumber, final int index,
			final List<String> portAddresses, final short physicalModuleID) {
		super(mang, groupNumber, index, portAddresses, physicalModuleID);
	}
	
	public InputCopyKeySwitchBounceBlock(byte groupNumber, int index,
			List<String> portAdresses, short physicalModuleID) {
			super(groupNumber, index, portAdresses, physicalModuleID);
		}

	public InputCopyKeySwitchBounceBlock(final BlockWorkspace resultMang, final byte[] tableStream,
			final byte[] portStream) {
		super(resultMang, tableStream, portStream);
	}

	@Override
	public byte getSwitchType() {
		return 16;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	/**
	 * Creates the new block from the passed streams, not from this instance's state. It returns
	 * what createGenericFunctionBlock produces from that block and the workspace.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace resultMng, byte[] tableStream,
			byte[] portStream) {
		return createGenericFunctionBlock(new InputCopyKeySwitchBounceBlock(resultMng, tableStream, portStream), resultMng);
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.KEY_SWITCH;
	}

	@Override
	public String getInternalBlockName() {
		return blockName;
	}

	/**
	 * Identical to the name used by the other two key-switch classes of this package.
	 */
	private static final String blockName = "Input Copy Module Key Switch Block With Bounce";

}
