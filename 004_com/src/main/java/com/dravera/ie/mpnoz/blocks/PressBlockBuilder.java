/*
 * Collects a press block's type, position, IO counts and option flags, then builds a
 * GenericPressBlock that copies them and validates it. The constructor rejects any type other than
 * the three press modes and seeds defaults. The with methods override single flags and return the
 * builder for chaining. build() runs PressBlockValidator, so an illegal flag mix fails there
 * rather than in a setter.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

/**
 * Builds a {@link GenericPressBlock}. Follows the Builder pattern, so chain
 * construct and configure methods and call build() to get the block.
 *
 */
public class PressBlockBuilder extends BlockConfig2 implements BlockBuilder5<GenericPressBlock> {

	public PressBlockBuilder(SafetyBlockType blockType , final int x, final int y) {
		super(blockType,x, y);
		Preconditions.checkArgument(ImmutableSet.of(SafetyBlockType.PRESS_BLOCK_SETUP_MODE,SafetyBlockType.PRESS_BLOCK_SINGLE_STROKE_MODE,SafetyBlockType.PRESS_BLOCK_AUTOMATIC_MODE).contains(blockType),
				blockType + " block type is not valid for PressOperatingElementBlock");
		_numInputs = blockType.getNumDefaultInputs();
		_numOutputs = blockType.getNumDefaultOutputs();
		// to set default protection features
		switch (blockType) {
			case PRESS_BLOCK_SETUP_MODE:
				// nothing to set
				break;
			case PRESS_BLOCK_AUTOMATIC_MODE:
			// Field initializers run after super() and before this switch, so the true set here is
			// not reset by the false initializer of _singleStrokeProtection below.
			case PRESS_BLOCK_SINGLE_STROKE_MODE:
				// to set defaults
				_singleStrokeProtection = true;
				break;
			default:
				break;
		}
	}



	protected int _numInputs;

	protected int _numOutputs;

	boolean _runUpCamOperation = false;

	boolean _en2StartEnableOperation = false;

	boolean _singleStrokeProtection = false;

	boolean _en3SafetyEnableOperation = false;


	public PressBlockBuilder withRunUpCam(final boolean setTo) {
		_runUpCamOperation = setTo;
		return this;
	}

	public PressBlockBuilder withEN2StartEnableOperation(final boolean setTo) {
		_en2StartEnableOperation = setTo;
		return this;
	}


	public PressBlockBuilder withEN3SafetyEnableOperation(final boolean setTo) {
		_en3SafetyEnableOperation = setTo;
		return this;
	}


	public PressBlockBuilder withSingleStrokeProtection(final boolean setTo) {
		_singleStrokeProtection = setTo;
		return this;
	}


	@Override
	public GenericPressBlock build() {
		final GenericPressBlock block = new GenericPressBlock(this);
		// Throws IllegalArgumentException on a bad flag mix, e.g.
		// withSingleStrokeProtection(false) on a single stroke builder fails here.
		GenericPressBlock.VALIDATOR.validate(block);
		return block;
	}

}
