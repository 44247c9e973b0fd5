/*
 * Builds an operating-mode press block (setup, single stroke or automatic) for a base module, by
 * table lookup and a reflective six-argument constructor call. The table has entries only for the
 * M1P and M_BX bases. M1P maps to the blocks2 classes and M_BX to the classes in the press
 * package. Reflection failures become a BlockCreationException naming the block type, and other
 * runtime errors are logged and rethrown.
 */
package com.dravera.ie.mpnoz.j.a.a.b.blockgen;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks2.PressAutomaticModeBlock;
import com.dravera.ie.mpnoz.blocks2.PressOperatingBlock;
import com.dravera.ie.mpnoz.blocks2.PressSetUpModeBlock;
import com.dravera.ie.mpnoz.blocks2.PressSingleStrokeModeBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PressModeBlockFactory {
	private final static Logger logger = LoggerFactory.getLogger(PressModeBlockFactory.class);
	/**
	 * The M_BX automatic-mode class is written fully qualified because the imported blocks2 class
	 * has the same simple name. The value bound makes the compiler check that every entry extends
	 * PressOperatingBlock.
	 */
	private final static ImmutableMap<BlockKey, Class<? extends PressOperatingBlock>> blockClasses = new ImmutableMap.Builder<BlockKey, Class<? extends PressOperatingBlock>>()
			.put(new BlockKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.PRESS_BLOCK_SETUP_MODE),
					PressSetUpModeBlock.class)
			.put(new BlockKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.PRESS_BLOCK_SINGLE_STROKE_MODE),
					PressSingleStrokeModeBlock.class)
			.put(new BlockKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.PRESS_BLOCK_AUTOMATIC_MODE),
					PressAutomaticModeBlock.class)
			.put(new BlockKey(BaseModuleType.M_BX_BASE_TYPE, SafetyBlockType.PRESS_BLOCK_SETUP_MODE),
					com.dravera.ie.mpnoz.j.a.a.press.PressSetupModeBlock.class)
			.put(new BlockKey(BaseModuleType.M_BX_BASE_TYPE, SafetyBlockType.PRESS_BLOCK_SINGLE_STROKE_MODE),
					com.dravera.ie.mpnoz.j.a.a.press.PressSingleStrokeBlock.class)
			.put(new BlockKey(BaseModuleType.M_BX_BASE_TYPE, SafetyBlockType.PRESS_BLOCK_AUTOMATIC_MODE),
					com.dravera.ie.mpnoz.j.a.a.press.PressAutomaticModeBlock.class)
			.build();

	@SneakyThrows
	public PressOperatingBlock createBlockForBSGeneration(BaseModuleType baseType, SafetyBlockType blockType,
			final boolean outputLeft, final boolean outputRight, final boolean output4, final boolean output5,
			final int initActiveGuardLocking, final int passiveConfiguration) {
		// Passing M_B0 or M_B1 finds no entry, and the null class then causes a
		// NullPointerException that is logged and rethrown rather than wrapped.
		Class<? extends PressOperatingBlock> result = blockClasses.get(new BlockKey(baseType, blockType));
		try {
			Constructor<? extends PressOperatingBlock> constructor = result.getConstructor(boolean.class, boolean.class,
					boolean.class, boolean.class, byte.class, int.class);
			// The four output flags go in the order left, right, 4, 5. initActiveGuardLocking is
			// narrowed to a byte, so 256 would arrive as 0.
			return constructor.newInstance(outputLeft, outputRight, output4, output5, (byte) initActiveGuardLocking,
					passiveConfiguration);
		} catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
			throw new BlockCreationException(blockType, "Failure to create legacy Block for " + baseType, e);
		} catch (RuntimeException e) {
			logger.error("Catastrophic failure creating legacy class", e);
			throw e;
		}
	}
}
