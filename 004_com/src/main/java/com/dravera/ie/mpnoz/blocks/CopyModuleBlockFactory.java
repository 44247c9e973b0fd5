package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory class for safety blocks of type:<br>
 * <ul>
 * <li>COPY_MODULE_INPUT_BLOCK
 * <li>COPY_MODULE_OUTPUT_BLOCK
 * <li>COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK
 * </ul>
 */
public class CopyModuleBlockFactory extends AbstractBlock {

	private static CopyModuleBlockFactory instance;

	/* singleton implementation */
	public static CopyModuleBlockFactory getInstance() {
		if (instance == null) {
			instance = new CopyModuleBlockFactory();
		}
		return instance;
	}

	/**
	 * Holds no template blocks (its blocks are made by createBlock); DefaultBlocks reads the
	 * empty table.
	 */
	private CopyModuleBlockFactory() {
		_blocks = new BlockStream[0];
	}

	public AbstractCopyBlock createBlock(SafetyBlockType blocktype, byte blockAddr, int moduleVersion,
			String blockInputId, boolean negation, int delay, boolean useDelay) {

		List<String> inputIdsList = new ArrayList<>();

		if (blockInputId != null) {
			inputIdsList.add(blockInputId);
		}

		switch (blocktype) {

		case COPY_MODULE_INPUT_BLOCK:
			// Only input blocks use negation, delay and useDelay. The delay is narrowed to short,
			// so values above 32767 wrap; for example, 40000 becomes -25536.
			return DebounceInputBlock.builder(blocktype, blockAddr,moduleVersion ,blockInputId)
							.isOutputNegated(negation)
							.bounceDuration((short) delay)
                            .withFilterTime(useDelay)
							.build();
		case COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK:
		// Power supply and output blocks share the plain copy builder, which ignores negation,
		// delay and useDelay.
		case COPY_MODULE_OUTPUT_BLOCK:
			return new CopyBlockBuilder(blocktype, blockAddr,moduleVersion ,blockInputId)
							.build();
		}

		// Any other block type returns null, so callers must check the result.
		return null;

	}

}
