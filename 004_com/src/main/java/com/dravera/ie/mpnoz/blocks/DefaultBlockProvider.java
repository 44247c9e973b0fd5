package com.dravera.ie.mpnoz.blocks;

/**
 * Supplies a fixed set of TableBlock instances used as defaults.
 */
public interface DefaultBlockProvider {
	TableBlock2[] getDefaultBlocks();
}
