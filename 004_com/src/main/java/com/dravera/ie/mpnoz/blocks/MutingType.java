/*
 * Pairs each muting type with its muting pattern and its safety block type. byteValue narrows the
 * pattern's integer value to a byte, so only its low eight bits are kept.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.middleware.enumlibrary.MutingPattern;

public enum MutingType {
	
	CROSS(MutingPattern.CROSS, SafetyBlockType.MUTING_BLOCK_CROSS),
	PARALLEL(MutingPattern.PARALLEL, SafetyBlockType.MUTING_BLOCK_PARALLEL),
	SEQUENTIAL(MutingPattern.SEQUENTIAL, SafetyBlockType.MUTING_BLOCK_SEQUENTIAL),
	LMUTING(MutingPattern.LMUTING, SafetyBlockType.MUTING_BLOCK_LMUTING);
	
	private final MutingPattern pattern; 
	private final SafetyBlockType blockType;
	MutingType(MutingPattern pattern, SafetyBlockType blockType) {
		this.pattern = pattern;
		this.blockType = blockType;
	}
	

	public MutingPattern emfType() {
		return pattern;
	}

	public byte byteValue() {
		return (byte) pattern.getValue();
	}
	
	public SafetyBlockType blockType() {
		return blockType;
	}
}
