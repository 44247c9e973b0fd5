/*
 * Configuration for status blocks: block type, coordinates, module position, and IO counts taken
 * from the type's defaults. AbstractStatusBlock's constructor reads these fields to size its
 * zeroed IO lists.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

public class StatusBlock extends BlockConfig2 {

	protected int _numInputs;
	protected int _numOutputs;

	protected final byte hwPosition;

	public StatusBlock(SafetyBlockType blockType, int _x, int _y, byte hwPosition) {
		super(blockType, _x, _y);

		// Only the four status block types pass; any other type throws IllegalArgumentException.
		Preconditions.checkArgument(
				ImmutableSet.of(SafetyBlockType.STATUS_BLOCK_LINK, SafetyBlockType.STATUS_BLOCK_INTERFACE,
						SafetyBlockType.STATUS_BLOCK_SEC, SafetyBlockType.STATUS_BLOCK_SAFETYNET)
				   .contains(blockType), blockType + " block type is not valid for StatusBlock");
		this.hwPosition = hwPosition;
		// The counts come from the type's defaults, with no per-instance override here.
		this._numInputs = blockType.getNumDefaultInputs();
		this._numOutputs = blockType.getNumDefaultOutputs();
	}
}
