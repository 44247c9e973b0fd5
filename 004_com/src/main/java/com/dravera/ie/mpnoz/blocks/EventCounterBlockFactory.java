/*
 * Singleton factory for event counter blocks. Building it fills the inherited _blocks table with
 * six counter templates, four from blocks2 and two from analog.blocks, each built with
 * DefaultBlocks.getBlockManager(). The two createBlock overloads ignore those templates and build
 * a fresh CounterBlock of type EVENT_COUNTER; the second overload also sets a start value.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.blocks2.EventCounterBlock2;
import com.dravera.ie.mpnoz.blocks2.IncCounterAutoResetBlock;
import com.dravera.ie.mpnoz.blocks2.IncDecCounterAutoResetBlock;
import com.dravera.ie.mpnoz.blocks2.IncDecCounterManualResetBlock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Factory class for safety blocks of type:<br>
 * <ul>
 * <li>EVENT_COUNTER
 * </ul>
 */
public class EventCounterBlockFactory extends AbstractBlock {

	private static final Logger logger = LoggerFactory.getLogger(EventCounterBlockFactory.class);

	private static EventCounterBlockFactory instance;

	/**
	 * Creates a factory object singleton
	 */
	public static EventCounterBlockFactory getInstance() {
		if (instance == null) {
			instance = new EventCounterBlockFactory();
		}
		return instance;
	}

	/**
	 * This constructor is public, so direct calls create instances apart from the one getInstance
	 * caches, and every call rebuilds the six templates.
	 */
	public EventCounterBlockFactory() {
		// EVENT_COUNTER
		_blocks = new BlockStream[] { new EventCounterBlock2(DefaultBlocks.getBlockManager(),
				(byte) -1, -1, -1),
				new IncCounterAutoResetBlock(DefaultBlocks.getBlockManager(),
						(byte) -1, -1, -1),
				new IncDecCounterManualResetBlock(DefaultBlocks.getBlockManager(),
						(byte) -1, -1, -1, -1),
				new IncDecCounterAutoResetBlock(DefaultBlocks.getBlockManager(),
						(byte) -1, -1, -1, -1),
				new com.dravera.ie.mpnoz.analog.blocks.EventCounterBlock2(DefaultBlocks.getBlockManager(),
						(byte) -1, -1, -1),
				new com.dravera.ie.mpnoz.analog.blocks.EventCounterIncDecBlock(DefaultBlocks.getBlockManager(),
						(byte) -1, -1, -1, -1) };
	}


	public CounterBlock createBlock(MonitorMode resetType, int inputSize, int outputMode,
			int counterStopValue) {
        // The builder takes inputSize and outputMode before resetType, a different order from this
        // method's parameters.
        return CounterBlock.createBuilder(SafetyBlockType.EVENT_COUNTER, inputSize, outputMode, resetType, counterStopValue)
                .build();
	}

	public CounterBlock createBlock(MonitorMode resetType, int inputSize, int outputMode,
			int counterStopValue, int startValue) {
        // Same as the overload above, plus withstartValue on the builder before build.
        return CounterBlock.createBuilder(SafetyBlockType.EVENT_COUNTER, inputSize, outputMode, resetType, counterStopValue).withstartValue(startValue)
                .build();
	}


}
