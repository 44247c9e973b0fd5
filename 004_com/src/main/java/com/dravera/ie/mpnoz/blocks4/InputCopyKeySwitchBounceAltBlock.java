/*
 * A concrete key-switch block built on AbstractIcopyBounceBlock that only supplies fixed answers:
 * switch type 16, AUTOMATIC_AS reset, block type KEY_SWITCH and an internal name. Its three
 * constructors pass their arguments straight to the superclass; the last one rebuilds a block from
 * a table byte stream and a port byte stream.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class InputCopyKeySwitchBounceAltBlock extends AbstractIcopyBounceBlock {

	public InputCopyKeySwitchBounceAltBlock(final BlockWorkspace mang,
			final byte groupNumber, final int index,
			final List<String> portAddresses, final short physicalModuleID) {
		super(mang, groupNumber, index, portAddresses, physicalModuleID);
	}
	
	public InputCopyKeySwitchBounceAltBlock(byte groupNumber, int index,
			List<String> portAdresses, short physicalModuleID) {
			super(groupNumber, index, portAdresses, physicalModuleID);
		}

	public InputCopyKeySwitchBounceAltBlock(final BlockWorkspace resultMang, final byte[] tableStream,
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
	 * Builds a fresh instance of this class from the given streams through the stream constructor.
	 * It then returns whatever createGenericFunctionBlock makes of that instance and the
	 * workspace.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace resultMng, byte[] tableStream,
			byte[] portStream) {
		return createGenericFunctionBlock(new InputCopyKeySwitchBounceAltBlock(resultMng, tableStream, portStream), resultMng);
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
	 * Same text as in InputCopyKeySwitchBounceBlock and InputCopyKeySwitchBounceSwitchBlock, so
	 * the name alone does not tell these classes apart.
	 */
	private static final String blockName = "Input Copy Module Key Switch Block With Bounce";
}
