/*
 * Singleton factory for the dummy input and output connector blocks of a copy module. Its private
 * constructor fills the inherited _blocks table with two blocks2 connector templates. createBlock
 * builds a new input or output connector through a builder and returns null for any other block
 * type.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.List;

/**
 * Factory class for safety blocks of type:<br>
 * <ul>
 * <li>COPY_MODULE_DUMMY_BLOCK_INPUT
 * <li>COPY_MODULE_DUMMY_BLOCK_OUTPUT
 * </ul>
 */
public class DummyBlockFactory extends AbstractBlock {

	private static DummyBlockFactory instance;

	/**
	 * Creates a factory object singleton
	 */
	public static DummyBlockFactory getInstance() {
		if (instance == null) {
			instance = new DummyBlockFactory();
		}
		return instance;
	}

	private DummyBlockFactory() {
		// Both templates receive this same list object from ByteStreamUtils.
		List<String> tmp = ByteStreamUtils.stringList;
		_blocks = new BlockStream[] {
				new com.dravera.ie.mpnoz.blocks2.MacroInputConnector((byte) -1,
                    -1, tmp, true),
				new com.dravera.ie.mpnoz.blocks2.MacroOutputConnector(
                    (byte) -1,
                    -1, tmp, true) };
	}

	public AbstractCopyBlock createBlock(SafetyBlockType blocktype, int blockAddr, int moduleVersion,
			String blockId, boolean negationOn) {
		switch (blocktype) {
		// Each case passes its own type constant, equal to blocktype, and the int blockAddr
		// straight to a builder class from this package, not to the blocks2 template classes.
		case COPY_MODULE_DUMMY_BLOCK_INPUT:
			return MacroInputConnectorBlock.newBuilder(SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_INPUT, blockAddr,
					moduleVersion, blockId, negationOn).build();
		case COPY_MODULE_DUMMY_BLOCK_OUTPUT:
			return MacroOutputConnector.create(SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_OUTPUT, blockAddr,
					moduleVersion, blockId, negationOn).build();
		default:
			return null;
		}

	}

}
