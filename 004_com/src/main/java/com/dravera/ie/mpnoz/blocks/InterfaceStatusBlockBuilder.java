/*
 * Configuration builder for InterfaceStatusBlock that accepts only STATUS_BLOCK_INTERFACE. build()
 * constructs the block from this configuration, then runs InterfaceStatusBlock's shared static
 * validator on it.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

public class InterfaceStatusBlockBuilder extends StatusBlock implements BlockBuilder5<InterfaceStatusBlock> {
	public InterfaceStatusBlockBuilder(SafetyBlockType blockType, int _x, int _y, byte hwPosition){
		super(blockType, _x, _y, hwPosition);
		// StatusBlock already accepts four types; this narrows them to one and throws
		// IllegalArgumentException otherwise.
		Preconditions.checkArgument(
				ImmutableSet.of(SafetyBlockType.STATUS_BLOCK_INTERFACE)
				   .contains(blockType), blockType + " block type is not valid for StatusBlockInterface");
	}
	
	@Override
	public InterfaceStatusBlock build() {
		InterfaceStatusBlock block = new InterfaceStatusBlock(this);
		InterfaceStatusBlock.builderValidator.validate(block);
		return block;
	}
}
