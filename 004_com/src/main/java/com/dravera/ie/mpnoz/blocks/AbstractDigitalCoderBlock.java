/*
 * Fixes the common shape of a digital coder logic block, with eight inputs and four outputs, and
 * leaves subclasses to store which inputs are enabled and how error outputs are configured.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;

import java.util.BitSet;

public abstract class AbstractDigitalCoderBlock extends BaseLogicBlock {

	protected static final int inputCount = 8;
	protected static final int outputCount = 4;
	protected static final String blockName = "Digital Coder Block";

	public AbstractDigitalCoderBlock(BlockWorkspace workspace, byte blockAddress, int resetBehaviour) {
		super(workspace, blockAddress, resetBehaviour);
		// A new BitSet has all of its bits clear, so a block built for a workspace starts with
		// none of its eight inputs enabled.
		setInputsEnabledConfig(new BitSet(8));

	}

	public AbstractDigitalCoderBlock(byte address, int resetBehaviour) {
        super(address, resetBehaviour);
	}

	public AbstractDigitalCoderBlock(BlockWorkspace workspace, byte[] configBytes, byte[] paramBytes) {
		super(workspace, configBytes, paramBytes);
	}

	public abstract void setInputsEnabledConfig(BitSet inputsEnabled);

	public abstract void setErrorOutputConfig(byte cfgErrOutputs);

	@Override
	public int getPhysicalOutputSize() {
		// Fixed at 8, separate from the four logical outputs that getNumOutputs reports.
		return 8;
	}
	@Override
	public String getInternalBlockName() {
		return blockName;
	}

	@Override
	public ConnectionType2 getConnectionTypeOnInput(byte inIndex) {
        // The index is ignored, so every input accepts only safe connections.
        return ConnectionType2.SAFE_ONLY;
	}

	@Override
    public boolean supportsDoubleByteAddressing() {
		return true;
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.DIGITAL_CODER_ELEMENT;
	}

	@Override
	public int getNumInputs() {
		return inputCount;
	}
	@Override
	public int getNumOutputs() {
		return outputCount;
	}

}
