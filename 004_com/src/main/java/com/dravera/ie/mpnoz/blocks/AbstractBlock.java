package com.dravera.ie.mpnoz.blocks;

/**
 * Base class for table blocks, implements just one method
 */
public abstract class AbstractBlock implements DefaultBlockProvider
{

	// ######## VARIABLES ###############

	protected TableBlock2[] _blocks;

	// ########## METHODS ##########

	@Override
	public TableBlock2[] getDefaultBlocks()
	{
		// Returns the array itself, or null until a subclass assigns _blocks.
		return _blocks;
	}
}
