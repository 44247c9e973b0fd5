/*
 * A negated copy-module input block, based on NegatedBlock and tagged with SafetyNetBlockMarker,
 * with module ID 0x3245, three physical inputs and one physical output. Apart from its superclass,
 * module ID and name, it answers like InputCopyModuleBounceBlock: block type
 * COPY_MODULE_INPUT_BLOCK, delay-time changes supported, and cloning through
 * createGenericCopyModuleInputBlock.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.NegatedBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;

import java.util.List;

public class InputCopyNegationBounceBlock extends NegatedBlock implements SafetyNetBlockMarker {

	public InputCopyNegationBounceBlock(final BlockWorkspace mang,
			final byte groupNumber, final int index,
			final List<String> portAdresses, final short physicalModuleID) {
		super(mang, groupNumber, index, portAdresses, physicalModuleID);
	}
	
	public InputCopyNegationBounceBlock(byte groupNumber, int index,
			List<String> portAdresses, short physicalModuleID) {
			super(groupNumber, index, portAdresses, physicalModuleID);
		}

	public InputCopyNegationBounceBlock(final BlockWorkspace resultMang, final byte[] tableStream,
			final byte[] portStream) {
		super(resultMang, tableStream, portStream);
	}
	
	/**
	 * The literal fits in a short, so the cast keeps its value. The field is static, so one value
	 * serves every instance, whatever physicalModuleID a constructor received.
	 */
	static private short moduleId = (short) 0x3245;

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

	static private String blockName = "InputCopyModuleBlockNegation-WithBounce";

	@Override
	public String getInternalBlockName() {
		return blockName;
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace resultMng, byte[] tableStream,
			byte[] portStream) {
		return createGenericCopyModuleInputBlock(new InputCopyNegationBounceBlock(resultMng, tableStream, portStream), resultMng);
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.COPY_MODULE_INPUT_BLOCK;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}
	
}
