/*
 * Creates link status blocks by reflection. With STATUS_BLOCK_LINK, the base module type selects
 * ReservedLinkStatusBlock for M1P, PlainLinkStatusBlock for M_B0 or MB1LinkStatusBlock for M_B1.
 * The chosen class's (byte, int, byte, int, byte) constructor receives position, module number,
 * cable length and table version. Reflection failures become BlockCreationException naming the
 * block type, and other runtime failures are logged and rethrown.
 */
package com.dravera.ie.mpnoz.j.a.a.b.legacyblock2;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.BlockKey;
import com.dravera.ie.mpnoz.core.project.blocks.mb1.status.MB1LinkStatusBlock;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.PlainLinkStatusBlock;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.ReservedLinkStatusBlock;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.StatusBlockLink;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

import java.lang.reflect.InvocationTargetException;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StatusLinkBlockFactory {

	private static final Logger logger = LoggerFactory.getLogger(StatusLinkBlockFactory.class);

	private static final ImmutableMap<BlockKey, Class<? extends StatusBlockLink>> blockClasses = new ImmutableMap.Builder<BlockKey, Class<? extends StatusBlockLink>>()//
			.put(new BlockKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.STATUS_BLOCK_LINK), ReservedLinkStatusBlock.class)//
			.put(new BlockKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.STATUS_BLOCK_LINK), PlainLinkStatusBlock.class)//
			.put(new BlockKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.STATUS_BLOCK_LINK), MB1LinkStatusBlock.class)//
			.build();//

	@SneakyThrows
	public StatusBlockLink createBlockForBSGeneration(BaseModuleType type, SafetyBlockType blockType, int x, int y, byte moduleNumber, int cableLength, int tableVersion) {
		// A blockType other than STATUS_BLOCK_LINK, or a base type outside the three keys, gives
		// null here. The call then fails at getConstructor with a NullPointerException that is
		// caught below.
		Class<? extends StatusBlockLink> blockClass = blockClasses.get(new BlockKey(type, blockType));

		try {
			// cableLength keeps its full int range and is boxed, while x and tableVersion are
			// narrowed to byte. For example, an x of 130 arrives as -126.
			return blockClass.getConstructor(Byte.TYPE, Integer.TYPE, Byte.TYPE, Integer.TYPE, Byte.TYPE).newInstance((byte) x, Integer.valueOf(y), moduleNumber,
					Integer.valueOf(cableLength), (byte) tableVersion);
		} catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			// Only reflection errors are wrapped. The message names the base type and the
			// exception carries the requested block type.
			throw new BlockCreationException(blockType, "Failure to create legacy Block for " + type, e);
		} catch (RuntimeException e) {
			// Unexpected runtime failures are logged, then rethrown unchanged to the generator.
			logger.error("Catastrophic failure creating legacy class", e);
			throw e;
		}
	}

}
