/*
 * Supplies the default set of blocks as an array of BlockStream values.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

public interface DefaultBlockProvider {
	BlockStream[] getDefaultBlocks();
}
