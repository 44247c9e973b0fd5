package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

/**
 * Base class for table blocks, implements just one method
 */
public abstract class AbstractBlock implements DefaultBlockProvider
{

	// ######## VARIABLES ###############

	protected BlockStream[] _blocks;

	// ########## METHODS ##########

	@Override
	public BlockStream[] getDefaultBlocks()
	{
		// Returns the array itself, or null until a subclass assigns _blocks.
		return _blocks;
	}
}
