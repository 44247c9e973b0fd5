/*
 * Builder for rotary cam motion control blocks. The constructor accepts only the motion control
 * block type. The with-methods and T1 fill package-visible fields, which the PressRotaryCamBlock
 * builder constructor copies. build constructs the block and runs the block's static validator on
 * it. Any field left unset keeps its Java default of zero or false, and that default is passed on
 * to the block.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

public class PressRotaryCamBlockBuilder extends BlockConfig implements BlockBuilder5<PressRotaryCamBlock> {
	int strokesPerMinute;
	int pulsesPerRevolution;
	boolean startupTimeSet;
	short manualT1;

	public PressRotaryCamBlockBuilder(SafetyBlockType blockType, int numConnections, int numNonSafeInputs) {
		super(blockType, numConnections, numNonSafeInputs);
		Preconditions.checkArgument(ImmutableSet.of(SafetyBlockType.PRESS_BLOCK_MOTION_CONTROL).contains(blockType), blockType + " block type is not valid for PressCamshaftBlock");
	}

	public PressRotaryCamBlockBuilder withStrokesPerMinute(int number) {
		this.strokesPerMinute = number;
		return this;
	}

	public PressRotaryCamBlockBuilder withPulsesPerRevolution(int number) {
		this.pulsesPerRevolution = number;
		return this;
	}

	public PressRotaryCamBlockBuilder withSetStartupTime(boolean number) {
		this.startupTimeSet = number;
		return this;
	}

	public PressRotaryCamBlockBuilder T1(short manualt1) {
		this.manualT1 = manualt1;
		return this;
	}

	@Override
	public PressRotaryCamBlock build() {
		PressRotaryCamBlock rotarycam = new PressRotaryCamBlock(this);
		PressRotaryCamBlock.validator.validate(rotarycam);
		return rotarycam;
	}
}
