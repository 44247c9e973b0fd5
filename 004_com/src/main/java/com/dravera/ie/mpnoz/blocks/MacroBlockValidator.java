package com.dravera.ie.mpnoz.blocks;

/**
 * Accepts every macro block; validate performs no checks.
 */
final class MacroBlockValidator implements BlockValidator<MacroBlock> {

	@Override
	public void validate(MacroBlock block) {
		// nothing to validate for closed macro blocks
	}

}
