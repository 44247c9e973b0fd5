/*
 * A copy-module input block, based on CopyModuleBlock and tagged with SafetyNetBlockMarker, that
 * fixes its hardware description: module ID 0x3240, three physical inputs and one physical output.
 * It reports block type COPY_MODULE_INPUT_BLOCK and allows delay-time changes. It clones itself
 * from table and port streams through createGenericCopyModuleInputBlock.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;

import java.util.List;

public class InputCopyModuleBounceBlock extends CopyModuleBlock implements SafetyNetBlockMarker {

	public InputCopyModuleBounceBlock(final BlockWorkspace mang,
			final byte groupNumber, final int index,
			final List<String> portAddresses, final short physicalModuleID) {
		super(mang, groupNumber, index, portAddresses, physicalModuleID);
	}
	
	public InputCopyModuleBounceBlock(byte groupNumber, int index,
			List<String> portAdresses, short physicalModuleID) {
			super(groupNumber, index, portAdresses, physicalModuleID);
		}

	public InputCopyModuleBounceBlock(final BlockWorkspace resultMang, final byte[] tableStream,
			final byte[] portStream) {
		super(resultMang, tableStream, portStream);
	}


	/**
	 * Static and shared by every instance; getPhysicalModuleID reports this value whatever
	 * physicalModuleID a constructor was given.
	 */
	static private short moduleId = 0x3240;

	@Override
	public short getPhysicalModuleID() {
		return moduleId;
	}

	static private int inputSize = 3;

	@Override
	public int getPhysicalInputSize() {
		return inputSize;
	}

	static private int outputSize = 1;

	@Override
	public int getPhysicalOutputSize() {
		return outputSize;
	}

	static private String blockName = "Input Copy Module Block With Bounce";

	@Override
	public String getInternalBlockName() {
		return blockName;
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace resultMng, byte[] tableStream,
			byte[] portStream) {
		// Uses the copy-module variant of the generic factory rather than
		// createGenericFunctionBlock, which the key-switch classes use.
		return createGenericCopyModuleInputBlock(new InputCopyModuleBounceBlock(resultMng, tableStream, portStream), resultMng);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.COPY_MODULE_INPUT_BLOCK;
	}

	/**
	 * Answers true, as do the Nc bounce classes and TwoHandSwitchBlock in this package.
	 */
	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}
}
