/*
 * Accepts every ConstantBlock unchecked, since validate returns without doing anything.
 */
package com.dravera.ie.mpnoz.blocks;

final class ConstantBlockValidator implements BlockValidator<ConstantBlock> {
	@Override
	public void validate(final ConstantBlock block) 
	{
		// do nothing
	}
}
