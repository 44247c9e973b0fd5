package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

/**
 * Builder to create the {@link PressLightCurtainBlock}.
 *
 * It performs a check to verify that it gets only the light curtain press block types.
 */

public class PressLightCurtainBlockBuilder extends BlockConfig2 implements BlockBuilder5<PressLightCurtainBlock>
{

	/**
	 * Set from the block type's default I/O counts.
	 */
	protected int _numInputs;
	protected int _numOutputs;

	/**
	 * Defaults: intrusion off and zero tacts, unless changed with the with... methods.
	 */
	boolean intrusionAllowed = false;
	int numOfTacts = 0;
	
	/**
	 * create an instance of the builder class.
	 *
	 * @param blockType
	 *            the block which is allowed are
	 *            {@link SafetyBlockType#PRESS_BLOCK_LIGHT_CURTAIN_STANDARD_MODE} and {@link SafetyBlockType#PRESS_BLOCK_LIGHT_CURTAIN_SWEDEN_MODE}
	 * @param x
	 *            the x location of the block in the canvas
	 * @param y
	 *            the y location of the block in the canvas
	 */
	public PressLightCurtainBlockBuilder(final SafetyBlockType blockType, final int x, final int y)
	{
		super(blockType, x, y);
		// Accepts only the two light curtain press types, which keeps the block's InputMap lookup
		// non-null. Any other type throws IllegalArgumentException after the superclass
		// constructor has run.
		Preconditions.checkArgument(ImmutableSet.of(SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_STANDARD_MODE, SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_SWEDEN_MODE).contains(blockType), blockType + " block type is not valid for PressLightCurtainBlock");
		_numInputs = blockType.getNumDefaultInputs();
		_numOutputs = blockType.getNumDefaultOutputs();
	}


	public PressLightCurtainBlockBuilder withIntrusionAllowed(final boolean val)
	{
		this.intrusionAllowed = val;
		return this;
	}

	public PressLightCurtainBlockBuilder withNumOfTacts(final int val)
	{
		this.numOfTacts = val;
		return this;
	}


	@Override
	public PressLightCurtainBlock build()
	{
		final PressLightCurtainBlock block = new PressLightCurtainBlock(this);
		// Validation runs on the fully built block. The validator is a static field in the block
		// class.
		PressLightCurtainBlock.validator.validate(block);
		return block;
	}

}
