/*
 * Builds the motion-control press block for a base module by looking up the class in a fixed table
 * and invoking its six-argument constructor reflectively. M1P gets PressMotionControlBlock, while
 * mB0 and mB1 both get the dual-pole variant, so the same arguments yield different classes
 * depending on the base.
 */
package com.dravera.ie.mpnoz.j.a.a.b.blockgen;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks2.PressBlock;
import com.dravera.ie.mpnoz.blocks2.PressMotionControlBlock;
import com.dravera.ie.mpnoz.blocks2.PressMotionControlDualPoleBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MotionControlBlockFactory {
	private final static Logger logger = LoggerFactory.getLogger(MotionControlBlockFactory.class);
	private final static ImmutableMap<BlockKey, Class<? extends PressBlock>> blockClasses = new ImmutableMap.Builder<BlockKey, Class<? extends PressBlock>>()
			.put(new BlockKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.PRESS_BLOCK_MOTION_CONTROL),
					PressMotionControlBlock.class)
			.put(new BlockKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.PRESS_BLOCK_MOTION_CONTROL),
					PressMotionControlDualPoleBlock.class)
			.put(new BlockKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.PRESS_BLOCK_MOTION_CONTROL),
					PressMotionControlDualPoleBlock.class)

			.build();

	@SneakyThrows
	public PressBlock createBlockForBSGeneration(BaseModuleType baseType, SafetyBlockType blockType, int x, int y,
			final boolean nonTDC, final short speedLimit, int angleLimitations, int angleLimit) {
		Class<? extends PressBlock> result = blockClasses.get(new BlockKey(baseType, blockType));
		try {
			// The constructor must be public and match int, int, boolean, short, byte, int
			// exactly. getConstructor does not widen or box, so a constructor taking Integer or
			// long would not be found and the call would end as a BlockCreationException.
			Constructor<? extends PressBlock> constructor = result.getConstructor(int.class, int.class, boolean.class,
					short.class, byte.class, int.class);
			// Only angleLimitations is narrowed to a byte; x, y, speedLimit and angleLimit pass
			// through at their declared types.
			return constructor.newInstance(x, y, nonTDC, speedLimit, (byte) angleLimitations, angleLimit);
		} catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
			throw new BlockCreationException(blockType, "Failure to create legacy Block for " + baseType, e);
		} catch (RuntimeException e) {
			logger.error("Catastrophic failure creating legacy class", e);
			throw e;
		}
	}
}
