/*
 * Validator for GenericBlock2 that accepts every block without any check.
 */
package com.dravera.ie.mpnoz.blocks;

final class NullBlockValidator implements BlockValidator<GenericBlock2> {
	
	@Override
	public void validate(GenericBlock2 block) { }

}
