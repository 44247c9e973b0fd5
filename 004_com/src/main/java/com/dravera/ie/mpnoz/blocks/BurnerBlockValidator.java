package com.dravera.ie.mpnoz.blocks;

/**
 * validate accepts every burner block; it checks nothing and never throws.
 */
final class BurnerBlockValidator implements BlockValidator<BurnerBlock>
{
	// Burner blocks need no further validation
	@Override
	public void validate(final BurnerBlock bBlock)
	{
	}

}
