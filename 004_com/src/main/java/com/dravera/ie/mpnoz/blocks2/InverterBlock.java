package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.NegationBlock;
import com.dravera.ie.mpnoz.blocks.NegationBlockBuilder;
import com.dravera.ie.mpnoz.blocks.NegationType;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

/**
 * The NOT gate of the mB0 logic blocks, one input and one output, and the base of its hidden negation
 * elements (HiddenNegationA/B), which keep the negation kind in the icon byte of the position stream.
 */
public abstract class InverterBlock extends NoNegationBlock {

	private static final long serialVersionUID = 1L;

	/**
	 * Follows the mB0 logic gates' ids (AND 0x70 to 0x73, OR 0x74 to 0x77, XOR 0x78).
	 */
	private static final short moduleId = 0x79;
	private static final int inputSize = 1;
	private static final int outputSize = 1;
	private static final String blockName = "NOT";

	public InverterBlock(BlockWorkspace workspace, byte x, int y) {
		super(workspace, x, y);
	}

	public InverterBlock(byte x, int y) {
		super(x, y);
	}

	public InverterBlock(BlockWorkspace workspace, byte[] positionBytes, byte[] logicBytes) {
		super(workspace, positionBytes, logicBytes);
	}

	@Override
	public short getPhysicalModuleID() {
		return moduleId;
	}

	@Override
	public int getPhysicalInputSize() {
		return inputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return outputSize;
	}

	@Override
	public String getInternalBlockName() {
		return blockName;
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.INVERTER;
	}

	/**
	 * Converts a hidden negation element back into the negation it stands for: byte 4 of its
	 * position stream is 0x10 for an input negation and 0x20 for an output negation, as
	 * HiddenNegationBlockFactory writes it. A null manager falls back to the main program's.
	 */
	protected NegationBlock createGenericHiddenNegationLogicElement(InverterBlock element, BlockWorkspace manager) {
		if (manager == null) {
			manager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		}
		element.setBlockManager(manager);
		NegationType negationType = element.getPositionByteStreamIndex(4) == 0x10 ? NegationType.INPUT_NEGATION
				: NegationType.OUTPUT_NEGATION;
		NegationBlockBuilder builder = NegationBlock.createBuilder(element.getBlockType(), negationType, element.getX(),
				element.getY());
		builder.blockManager(manager);
		NegationBlock negationBlock = builder.build();
		negationBlock.setUniqueId(element.getUniqueId());
		negationBlock.setIOFlagsToGenericBlock(element);
		return negationBlock;
	}
}
