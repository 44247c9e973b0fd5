/*
 * Builds MultiOutputBlock instances, accepting only the AUXILIARY block type and carrying a safe
 * flag that defaults to true.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;

import java.util.List;

public class MultiOutputBlockBuilder extends BlockBuilder6 implements BlockBuilder5<MultiOutputBlock>{

	boolean _isSafe = true;
	
	public MultiOutputBlockBuilder(SafetyBlockType blockType, int numInputs, int numOutputs, List<String> outputs) {
		super(blockType, numInputs, numOutputs, outputs);
		// Any other block type throws IllegalArgumentException before the builder can be used.
		Preconditions.checkArgument(blockType == SafetyBlockType.AUXILIARY, blockType +" block type is not valid for AuxilaryOutputBlock");
	}

	/**
	 * Returns this builder so calls can be chained before build.
	 */
	public MultiOutputBlockBuilder isSafe(boolean isSafe){
		_isSafe = isSafe;
		return this;
	}

	@Override
	public MultiOutputBlock build(){
		return new MultiOutputBlock(this);
	}
}
