package com.dravera.ie.mpnoz.blocks;

/**
 * Validator for standard copy module blocks; validate accepts every block unchecked.
 */
final class StandardCopyModuleBlockValidator implements BlockValidator<StandardCopyModuleBlock> {
    @Override
	public void validate(StandardCopyModuleBlock theBlock) {
	}
}
