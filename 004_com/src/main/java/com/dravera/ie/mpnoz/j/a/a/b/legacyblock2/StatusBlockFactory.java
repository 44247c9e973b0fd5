/*
 * Maps each of the three base module types, paired with STATUS_BLOCK_INTERFACE, to its
 * StatusBlockInterface class. M1P maps to ReservedInterfaceStatusBlock, M_B0 to
 * InterfaceStatusBlock and M_B1 to MB1InterfaceStatusBlock. The class is built by reflection
 * through a (byte, int, byte, byte) constructor that takes position, module number and table
 * version. Reflection failures become BlockCreationException, and other runtime failures,
 * including a key with no entry, are logged and rethrown.
 */
package com.dravera.ie.mpnoz.j.a.a.b.legacyblock2;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.BlockKey;
import com.dravera.ie.mpnoz.core.project.blocks.mb1.status.MB1InterfaceStatusBlock;
import com.dravera.ie.mpnoz.copymodule.blocks.InterfaceStatusBlock;
import com.dravera.ie.mpnoz.copymodule.blocks.ReservedInterfaceStatusBlock;
import com.dravera.ie.mpnoz.copymodule.blocks.StatusBlockInterface;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

import java.lang.reflect.InvocationTargetException;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StatusBlockFactory {

	private static final Logger logger = LoggerFactory.getLogger(StatusLinkBlockFactory.class);

	private static final ImmutableMap<BlockKey, Class<? extends StatusBlockInterface>> blockClasses = new ImmutableMap.Builder<BlockKey, Class<? extends StatusBlockInterface>>()//
			.put(new BlockKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.STATUS_BLOCK_INTERFACE), ReservedInterfaceStatusBlock.class)//
			.put(new BlockKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.STATUS_BLOCK_INTERFACE), InterfaceStatusBlock.class)//
			.put(new BlockKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.STATUS_BLOCK_INTERFACE), MB1InterfaceStatusBlock.class)//
			.build();//

	@SneakyThrows
	public StatusBlockInterface createBlockForBSGeneration(BaseModuleType type, SafetyBlockType blockType, int x, int y, byte moduleNumber, int tableVersion) {
		// Any blockType other than STATUS_BLOCK_INTERFACE finds no class, so null reaches the
		// reflective call and ends in the RuntimeException branch.
		Class<? extends StatusBlockInterface> blockClass = blockClasses.get(new BlockKey(type, blockType));

		try {
			// x and tableVersion are both narrowed to byte. A table version from 0 to 127 passes
			// unchanged, while 258 would arrive as 2. y is boxed for the int parameter.
			return blockClass.getConstructor(Byte.TYPE, Integer.TYPE, Byte.TYPE, Byte.TYPE).newInstance((byte) x, Integer.valueOf(y), moduleNumber, (byte) tableVersion);
		} catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			// The wrapped exception carries the requested blockType and names the base type in its
			// message, with the reflection error kept as the cause.
			throw new BlockCreationException(blockType, "Failure to create legacy Block for " + type, e);
		} catch (RuntimeException e) {
			// Logged before rethrowing, so failures outside the listed reflection exceptions still
			// leave a trace if a caller swallows them.
			logger.error("Catastrophic failure creating legacy class", e);
			throw e;
		}
	}

}
