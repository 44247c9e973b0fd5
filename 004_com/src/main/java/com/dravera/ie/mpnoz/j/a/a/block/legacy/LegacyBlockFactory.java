/*
 * Builds the PSEN element block for a base module. M1P and mB0 get the blocks PsenBlock, mB1 gets
 * the analog PsenBlock, and any other pair has no entry. The class is found in a fixed table and
 * instantiated through a public constructor taking PsenMode, three ints, a byte and an int.
 * Reflection failures become a BlockCreationException, and other runtime errors are logged and
 * rethrown.
 */
package com.dravera.ie.mpnoz.j.a.a.block.legacy;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.BlockKey;
import com.dravera.ie.mpnoz.blocks.PsenBlock;
import com.dravera.ie.mpnoz.blocks.PsenMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LegacyBlockFactory {
	private final static Logger logger = LoggerFactory.getLogger(LegacyBlockFactory.class);
	private final static ImmutableMap<BlockKey, Class<? extends PsenBlock>> blockClasses = new ImmutableMap.Builder<BlockKey, Class<? extends PsenBlock>>()
			.put(new BlockKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.PSEN_ELEMENT), PsenBlock.class)
			.put(new BlockKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.PSEN_ELEMENT), PsenBlock.class)
			.put(new BlockKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.PSEN_ELEMENT),
					com.dravera.ie.mpnoz.analog.blocks.PsenBlock.class)

			.build();

	@SneakyThrows
	public PsenBlock createBlockForBSGeneration(BaseModuleType baseType, SafetyBlockType blockType, final int x,
			final int y, final PsenMode mode, final int TDon, final int TDoffOSSD1, final int TDoffOSSD2) {
		Class<? extends PsenBlock> result = blockClasses.get(new BlockKey(baseType, blockType));
		try {
			Constructor<? extends PsenBlock> constructor = result.getConstructor(PsenMode.class, int.class, int.class,
					int.class, byte.class, int.class);
			// The argument order differs from the method's own: mode and the three timings come
			// first, then x narrowed to a byte, then y. So x = 200 arrives as -56.
			return constructor.newInstance(mode, TDon, TDoffOSSD1, TDoffOSSD2, (byte) x, y);

		} catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
			throw new BlockCreationException(blockType, "Failure to create legacy Block for " + baseType, e);
		}catch(RuntimeException e) {
			logger.error("Catastrophic failure creating legacy class",e);
			throw e;
		}
	}
}
