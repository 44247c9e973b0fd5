/*
 * Looks up the class for a display message block by base module type and safety block type, then
 * builds it by reflection. Construction goes through the class's (byte, boolean, byte, int)
 * constructor. All three map entries are keyed on DISPLAY_MESSAGE_BLOCK, and only the M_B1 base
 * type maps to DisplayMessageMb1Block.
 */
package com.dravera.ie.mpnoz.j.a.a.b.bsgen;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.BlockKey;
import com.dravera.ie.mpnoz.blocks2.DisplayMessageBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

import java.lang.reflect.InvocationTargetException;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A simple factory for creating legacy blocks for use in BS Generation. 
 */
public class LegacyBlockFactory {

	private static final Logger logger = LoggerFactory.getLogger(LegacyBlockFactory.class);
	/**
	 * Static and immutable, so every factory instance shares it. Each lookup builds a fresh
	 * BlockKey, so a match depends on BlockKey's equals and hashCode.
	 */
	private static final ImmutableMap<BlockKey, Class<? extends DisplayMessageBlock>> classByBlockType = new ImmutableMap.Builder<BlockKey, Class<? extends DisplayMessageBlock>>()
			.put(new BlockKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.DISPLAY_MESSAGE_BLOCK),
					DisplayMessageBlock.class)
			.put(new BlockKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.DISPLAY_MESSAGE_BLOCK),
					DisplayMessageBlock.class)
			.put(new BlockKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.DISPLAY_MESSAGE_BLOCK),
					com.dravera.ie.mpnoz.analog.blocks.DisplayMessageMb1Block.class)
			.build();

	@SneakyThrows
	public DisplayMessageBlock createBlockForBSGeneration(BaseModuleType baseModuleType,
			SafetyBlockType safetyBlockType, int x, int y, byte messageID, boolean isNegated){
		// A pair that is not in the map gives null here, and the NullPointerException from the
		// next line reaches the RuntimeException handler.
		Class<? extends DisplayMessageBlock> c = classByBlockType.get(new BlockKey(baseModuleType, safetyBlockType));
		try {
			// The arguments follow the constructor's order rather than the parameter order. x is
			// narrowed to a byte, so 200 becomes -56.
			return c.getConstructor(byte.class, boolean.class, byte.class, int.class).newInstance(messageID, isNegated,
					(byte) x, y);
		} catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
			throw new BlockCreationException(safetyBlockType, "Failure to create legacy Block for " + baseModuleType,
					e);
		}
		catch (RuntimeException e) {
			logger.error("Catastrophic failure creating legacy class", e);
			throw e;
		}
	}
}
