/*
 * A key-switch block derived from InputCopySwitchBlock. It matches InputCopyKeySwitchBounceBlock
 * in reset mode, block type and name, and differs only in reporting switch type 17 instead of 16.
 * Its constructors forward unchanged to the superclass.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class InputCopyKeySwitchBounceSwitchBlock extends InputCopySwitchBlock {

	public InputCopyKeySwitchBounceSwitchBlock(final BlockWorkspace mang,
			final byte groupNumber, final int index,
			final List<String> portAddresses, final short physicalModuleID) {
		super(mang, groupNumber, index, portAddresses, physicalModuleID);
	}
	
	public InputCopyKeySwitchBounceSwitchBlock(byte groupNumber, int index,
			List<String> portAdresses, short physicalModuleID) {
			super(groupNumber, index, portAdresses, physicalModuleID);
		}

	public InputCopyKeySwitchBounceSwitchBlock(final BlockWorkspace resultMang, final byte[] tableStream,
			final byte[] portStream) {
		super(resultMang, tableStream, portStream);
	}
	
	/**
	 * 17 is the only value separating this class from InputCopyKeySwitchBounceBlock, so code that
	 * must tell the two apart has to read the switch type.
	 */
	@Override
	public byte getSwitchType() {
		return 17;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	/**
	 * Rebuilds an instance of this same class from the streams, so the copy keeps switch type 17,
	 * then passes it through createGenericFunctionBlock.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace resultMng, byte[] tableStream,
			byte[] portStream) {
		return createGenericFunctionBlock(new InputCopyKeySwitchBounceSwitchBlock(resultMng, tableStream, portStream), resultMng);
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.KEY_SWITCH;
	}

	@Override
	public String getInternalBlockName() {
		return blockName;
	}

	private static final String blockName = "Input Copy Module Key Switch Block With Bounce";

}
