/*
 * Builds a light-curtain press block for a base module and a standard or Sweden mode block type,
 * using a fixed class table and a reflective constructor call. The chosen class must expose a
 * public constructor taking boolean, int, byte and int in that order. The factory passes the
 * startup-test flag, OSSD down-test time, switch mode and reset time into it. Reflection errors
 * become a BlockCreationException tagged with the block type, and any other runtime error is
 * logged before being rethrown.
 */
package com.dravera.ie.mpnoz.j.a.a.b.blockgen;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.analog.blocks.PressLightCurtainStandardModeBlock;
import com.dravera.ie.mpnoz.analog.blocks.LightCurtainSwedenModeBlock;
import com.dravera.ie.mpnoz.blocks2.PressLightCurtainBlock;
import com.dravera.ie.mpnoz.blocks2.PressLightCurtainStandardBlock;
import com.dravera.ie.mpnoz.blocks2.PressLightCurtainSwedenBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LightCurtainBlockFactory {
	private final static Logger logger = LoggerFactory.getLogger(LightCurtainBlockFactory.class);
	/**
	 * M1P and mB0 share the press block classes, and only mB1 maps to the mbx.mb1 classes. The
	 * keys are BlockKey, not BlockKey.
	 */
	private final static ImmutableMap<BlockKey, Class<? extends PressLightCurtainBlock>> blockClasses = new ImmutableMap.Builder<BlockKey, Class<? extends PressLightCurtainBlock>>()
			.put(new BlockKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_STANDARD_MODE),
					PressLightCurtainStandardBlock.class)
			.put(new BlockKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_STANDARD_MODE),
					PressLightCurtainStandardBlock.class)
			.put(new BlockKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_STANDARD_MODE),
					PressLightCurtainStandardModeBlock.class)

			.put(new BlockKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_SWEDEN_MODE),
					PressLightCurtainSwedenBlock.class)
			.put(new BlockKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_SWEDEN_MODE),
					PressLightCurtainSwedenBlock.class)
			.put(new BlockKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_SWEDEN_MODE),
					LightCurtainSwedenModeBlock.class)

			.build();

	/**
	 * Lombok's SneakyThrows lets the checked BlockCreationException leave the method without a
	 * throws clause, so the compiler does not force callers to handle it.
	 */
	@SneakyThrows
	public PressLightCurtainBlock createBlockForBSGeneration(BaseModuleType baseType, SafetyBlockType blockType,
			final boolean enableStartUpTest, final int tDownTestOSSD, final int switchmode, final int tReset) {
		// Any other base, such as M_BX, or any other block type finds no entry, so result is null
		// and the next call throws NullPointerException into the logging branch.
		Class<? extends PressLightCurtainBlock> result = blockClasses.get(new BlockKey(baseType, blockType));
		try {
			Constructor<? extends PressLightCurtainBlock> constructor = result.getConstructor(boolean.class, int.class,
					byte.class, int.class);
			// Only switchmode is narrowed: a value of 258 arrives as 2.
			return constructor.newInstance(enableStartUpTest, tDownTestOSSD, (byte) switchmode, tReset);
		} catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
			throw new BlockCreationException(blockType, "Failure to create legacy Block for " + baseType, e);
		} catch (RuntimeException e) {
			logger.error("Catastrophic failure creating legacy class", e);
			throw e;
		}
	}
}
