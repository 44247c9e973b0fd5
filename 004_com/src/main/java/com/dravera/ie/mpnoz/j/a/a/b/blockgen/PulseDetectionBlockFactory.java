/*
 * Builds the pulse-detection press block for the M_BX base, the only base this factory handles. It
 * uses a one-entry class table and a reflective constructor taking byte, int and List. Reflection
 * failures become a BlockCreationException with the block type, and other runtime errors are
 * logged and rethrown.
 */
package com.dravera.ie.mpnoz.j.a.a.b.blockgen;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.BlockKey;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.j.a.a.press.PressPulseDetectionBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PulseDetectionBlockFactory {
	private final static Logger logger = LoggerFactory.getLogger(PulseDetectionBlockFactory.class);
	/**
	 * Keyed by BlockKey rather than BlockKey. The only entry is PRESS_BLOCK_PULSE_DETECTION.
	 */
	private final static ImmutableMap<BlockKey, Class<? extends PressPulseDetectionBlock>> blockClasses = new ImmutableMap.Builder<BlockKey, Class<? extends PressPulseDetectionBlock>>()
			.put(new BlockKey(BaseModuleType.M_BX_BASE_TYPE, SafetyBlockType.PRESS_BLOCK_PULSE_DETECTION),
					PressPulseDetectionBlock.class)
			.build();

	@SneakyThrows
	public PressPulseDetectionBlock createBlockForBSGeneration(SafetyBlockType blockType, int x, int y,
			final List<String> input) {
		// The base is fixed rather than passed in, so any block type other than the mapped one
		// gives a null class and a NullPointerException in the logging branch.
		BaseModuleType baseType = BaseModuleType.M_BX_BASE_TYPE;
		Class<? extends PressPulseDetectionBlock> result = blockClasses.get(new BlockKey(baseType, blockType));
		try {
			Constructor<? extends PressPulseDetectionBlock> constructor = result.getConstructor(byte.class, int.class,
					List.class);
			// Here x, not y, is narrowed to a byte, so x = 130 arrives as -126; y and the input
			// list are passed unchanged.
			return constructor.newInstance((byte) x, y, input);
		} catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
			throw new BlockCreationException(blockType, "Failure to create legacy Block for " + baseType, e);
		} catch (RuntimeException e) {
			logger.error("Catastrophic failure creating legacy class", e);
			throw e;
		}
	}

}
