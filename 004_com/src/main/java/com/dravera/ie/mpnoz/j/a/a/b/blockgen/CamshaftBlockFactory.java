/*
 * Turns a base module type and a safety block type into a camshaft-monitoring press block. It
 * looks up the implementing class in a fixed table and calls that class's constructor
 * reflectively. Reflection failures surface as a checked BlockCreationException, while other
 * runtime errors are logged and rethrown unchanged.
 */
package com.dravera.ie.mpnoz.j.a.a.b.blockgen;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks2.PressBlock;
import com.dravera.ie.mpnoz.blocks2.PressCamshaftMonitoringBlock;
import com.dravera.ie.mpnoz.blocks2.PressMonitoringCamshaftBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CamshaftBlockFactory {
	private final static Logger logger = LoggerFactory.getLogger(CamshaftBlockFactory.class);
	/**
	 * M1P uses PressCamshaftMonitoringBlock, while mB0 and mB1 share PressMonitoringCamshaftBlock.
	 * Guava's builder rejects duplicate keys at build time, so adding a repeated pair makes class
	 * initialization fail.
	 */
	private final static ImmutableMap<BlockKey, Class<? extends PressBlock>> blockClasses = new ImmutableMap.Builder<BlockKey, Class<? extends PressBlock>>()
			.put(new BlockKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.PRESS_BLOCK_MONITORING_CAMSHAFTS),
					PressCamshaftMonitoringBlock.class)
			.put(new BlockKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.PRESS_BLOCK_MONITORING_CAMSHAFTS),
					PressMonitoringCamshaftBlock.class)
			.put(new BlockKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.PRESS_BLOCK_MONITORING_CAMSHAFTS),
					PressMonitoringCamshaftBlock.class)

			.build();

	@SneakyThrows
	public PressBlock createBlockForBSGeneration(BaseModuleType baseType, SafetyBlockType blockType,
			final boolean evaluateCamShaftConfig, final int camshafts, final int driveOffs) {
		// A pair with no entry yields null here, so getConstructor throws NullPointerException,
		// which lands in the RuntimeException branch rather than becoming a
		// BlockCreationException.
		Class<? extends PressBlock> result = blockClasses.get(new BlockKey(baseType, blockType));
		try {
			Constructor<? extends PressBlock> constructor = result.getConstructor(boolean.class, byte.class, int.class);
			// The camshaft count is narrowed to a byte, so 300 arrives as 44, while 0 to 127 pass
			// unchanged.
			return constructor.newInstance(evaluateCamShaftConfig, (byte) camshafts, driveOffs);
		} catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
			throw new BlockCreationException(blockType, "Failure to create legacy Block for " + baseType, e);
		} catch (RuntimeException e) {
			logger.error("Catastrophic failure creating legacy class", e);
			throw e;
		}
	}
}
