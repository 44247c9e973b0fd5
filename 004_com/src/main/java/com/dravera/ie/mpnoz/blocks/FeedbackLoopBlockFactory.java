/*
 * Singleton factory for feedback loop copy-module blocks. The private constructor fills the
 * inherited _blocks table with four templates: an input/output pair from blocks2 and a pair from
 * analog.blocks. createBlock builds a new input or output loop block through its builder and
 * returns null for other types.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import static com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel.LOOP_DOT;

import com.dravera.ie.mpnoz.analog.blocks.LoopFeedbackInputBlock;

/**
 * Factory class for safety blocks of type:<br>
 * <ul>
 * <li>COPY_MODULE_FEEDBACK_LOOP_INPUT_BLOCK
 * <li>COPY_MODULE_FEEDBACK_LOOP_OUTPUT_BLOCK
 * </ul>
 */
public class FeedbackLoopBlockFactory extends AbstractBlock {

	private static FeedbackLoopBlockFactory instance;

	/**
	 * Creates a factory object singleton
	 */
	public static FeedbackLoopBlockFactory getInstance() {
		if (instance == null) {
			instance = new FeedbackLoopBlockFactory();
		}
		return instance;
	}

	private FeedbackLoopBlockFactory() {
		String loopName;
		
		// The name is LOOP_DOT followed by the text 1, and both analog.blocks templates get this
		// same name.
		loopName = LOOP_DOT+"1";

		_blocks= new BlockStream[] {
				new com.dravera.ie.mpnoz.blocks2.FeedbackLoopInputBlock(DefaultBlocks.getBlockManager(),
                        (byte) -1, -1, -1, false, false),
				new com.dravera.ie.mpnoz.blocks2.FeedbackLoopOutputBlock(DefaultBlocks.getBlockManager(),
                        (byte) -1, -1, -1),

				new LoopFeedbackInputBlock(DefaultBlocks.getBlockManager(),
                        (byte) -1, -1, loopName, false,
                        false),
				new com.dravera.ie.mpnoz.analog.blocks.FeedbackLoopOutputBlock(DefaultBlocks.getBlockManager(),
                        (byte) -1, -1,
                        loopName)
                };
	}

	public AbstractCopyBlock createBlock(SafetyBlockType blocktype, int blockAddr, int moduleVersion,
			String blockId, boolean negationOn, boolean oneCycleSync) {		

		switch (blocktype) {
		// Only the input case uses negationOn and oneCycleSync, the latter as isStartupSet; the
		// output case ignores both flags.
		case COPY_MODULE_FEEDBACK_LOOP_INPUT_BLOCK:
                return LoopInputBlock.createInputBuilder(blocktype, blockAddr, moduleVersion, blockId)
                        .isOutputNegated(negationOn).isStartupSet(oneCycleSync)
							.build();

		case COPY_MODULE_FEEDBACK_LOOP_OUTPUT_BLOCK:
                return LoopOutputBlock.createOutputBuilder(blocktype, blockAddr, moduleVersion,
                        blockId).build();
		// Any type other than the two loop types returns null, so callers must check the result.
		default:
			return null;					
		}

	}

}
