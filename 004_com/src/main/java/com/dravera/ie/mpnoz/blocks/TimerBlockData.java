/*
 * Carries what a timer block is built from: type and position through the superclass, the delay
 * time, and the type's default input and output counts.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

public class TimerBlockData extends BlockConfig2 {
	protected int _numInputs;
	protected int _numOutputs;
	final int _time;

	public TimerBlockData(final SafetyBlockType blockType, final int x, final int y, final int delayTime)
	{
		super(blockType, x, y);
		// Any type other than the pulse or delay timer throws IllegalArgumentException.
		Preconditions.checkArgument(
				ImmutableSet.of(SafetyBlockType.TIMER_BLOCK_PULSE, SafetyBlockType.TIMER_BLOCK_DELAY).contains(blockType),
				blockType + " block type is not valid for TimerBlock");
		_numInputs = blockType.getNumDefaultInputs();
		_numOutputs = blockType.getNumDefaultOutputs();
		_time = delayTime;
	}
}
