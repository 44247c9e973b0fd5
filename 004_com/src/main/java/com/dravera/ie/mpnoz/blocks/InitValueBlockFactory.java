/*
 * Singleton factory for init value blocks. Its constructor stores one analog.blocks InitValueBlock
 * template in _blocks, and createBlock builds a GenericInitBlock of type INIT_VALUE_BLOCK.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.analog.blocks.InitValueBlock;

public class InitValueBlockFactory extends AbstractBlock {

	private static InitValueBlockFactory instance;

	/**
	 * Creates a factory object singleton
	 */
	public static InitValueBlockFactory getInstance() {
		if (instance == null) {
			instance = new InitValueBlockFactory();
		}
		return instance;
	}

	private InitValueBlockFactory() {
		this._blocks = new BlockStream[] { new InitValueBlock(DefaultBlocks.getBlockManager(),
				(byte) -1, -1) };
	}

	public GenericInitBlock createBlock(int inputCount, int outputCount, byte initialValue, int refNum) {
		// The builder takes initialValue and refNum before the two counts, a different order from
		// this method's parameters.
		return GenericInitBlock.createBlock(SafetyBlockType.INIT_VALUE_BLOCK, initialValue, refNum,
				inputCount, outputCount).build();
	}
}
