/*
 * Describes a two-input AND block that marks itself as a standard block and assigns a connection
 * kind per input. Input 1 accepts standard connections only, and every other input id accepts safe
 * connections only. Byte sizes, module id and name are fixed constants, and negation handling
 * comes from NegationBlock.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;

/**
 * AND block with one standard input; all other inputs accept safe
 * connections only.
 */

public class StandardAnd2Block extends NegationBlock {

	private static final long serialVersionUID = -8185938001087173980L;

	/**
	 * Protected rather than private, unlike the name fields of the sibling blocks, so subclasses
	 * can read it.
	 */
	protected final static String blockName = "STANDARD AND2 BLOCK MB1";
	/** The index of the input that accepts standard connections only. */
	private static int STANDARD_INPUT_INDEX = 1;

	public StandardAnd2Block(BlockWorkspace configManager,
			byte blockId, int index) {
		super(configManager, blockId, index);
	}

	public StandardAnd2Block(BlockWorkspace cm, byte[] b, byte[] uid) {
		super(cm, b, uid);
	}

	public StandardAnd2Block( byte blockId, int index, boolean[] myNegatedInputArray, boolean myNegatedOutput) {
		super(blockId, index, myNegatedInputArray, myNegatedOutput);
	}

	@Override
	public short getPhysicalModuleID() {
		return 33;
	}

	@Override
	public int getPhysicalInputSize() {
		return 8;
	}

	@Override
	public int getPhysicalOutputSize() {
		return 2;
	}

	@Override
	public String getInternalBlockName() {
		return blockName;
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.AND;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace cm, byte[] b, byte[] uid) {
		// Builds a new StandardAnd2Block from the raw bytes and passes it through
		// createGenericLogicBlock, so a clone keeps the per-input connection rules.
		return createGenericLogicBlock(new StandardAnd2Block(cm, b, uid), cm);
	}

	@Override
	public boolean isStandardBlock() {
		// Returns true regardless of configuration or negation settings.
		return true;
	}

	@Override
	public ConnectionType2 getConnectionTypeOnInput(byte inputID) {
		// Compares inputID numerically against 1: input 0 yields SAFE_ONLY and input 1 yields
		// STANDARD_ONLY, and any out-of-range id also falls through to SAFE_ONLY.
		if (inputID == STANDARD_INPUT_INDEX){
			return ConnectionType2.STANDARD_ONLY;
		} else {
			return ConnectionType2.SAFE_ONLY;
		}
	}

	@Override
	public int getNumInputs() {
		return 2;
	}

	@Override
	public int getNumOutputs() {
		return 1;
	}
}
