/*
 * Creates the concrete legacy PSEN mlock block class for a given base module type and block type.
 * It looks the class up in a fixed map and calls its (byte, int) constructor by reflection.
 */
package com.dravera.ie.mpnoz.j.a.a.b.legacy;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.blocks.AbstractPSENMLockBlock;
import com.dravera.ie.mpnoz.blocks.PsenMLockBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.analog.blocks.PsenMlockBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.BlockKey;

import java.lang.reflect.InvocationTargetException;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LegacyBlockFactory {
	private static final Logger logger = LoggerFactory.getLogger(LegacyBlockFactory.class);
	
	/**
	 * Only PSEN_MLOCK_ELEMENT is mapped, once for the M_B1 base type and once for the M_B0 base
	 * type.
	 */
	private static final ImmutableMap<BlockKey, Class<? extends AbstractPSENMLockBlock>> blockClasses = new ImmutableMap.Builder<BlockKey, Class<? extends AbstractPSENMLockBlock>>()
			.put(new BlockKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.PSEN_MLOCK_ELEMENT),
					PsenMlockBlock.class)
			.put(new BlockKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.PSEN_MLOCK_ELEMENT), 
					PsenMLockBlock.class)
			.build();
	
	/**
	 * SneakyThrows lets the checked BlockCreationException escape although the method signature
	 * does not declare it.
	 */
	@SneakyThrows
	public AbstractPSENMLockBlock createBlockForBSGeneration(BaseModuleType moduleType, SafetyBlockType blockType, int x, int y)	{
		// For a key not in the map, get returns null and the call below throws
		// NullPointerException, which is handled by the RuntimeException branch.
		Class<? extends AbstractPSENMLockBlock> blockClass = blockClasses.get(new BlockKey(moduleType, blockType));
		try	{
			return blockClass.getConstructor(byte.class, int.class).newInstance((byte) x, y);
		} catch (NoSuchMethodException | SecurityException | InstantiationException
				| IllegalAccessException | IllegalArgumentException | InvocationTargetException e)	{
			// SecurityException and IllegalArgumentException are caught here with the checked
			// reflection errors, so they are also wrapped with the block type and module type.
			throw new BlockCreationException(blockType, "Failure to create legacy Block for " + moduleType, e);
		} catch (RuntimeException e)	{
			// Any other runtime exception is logged and rethrown unchanged.
			logger.error("Catastrophic failure creating legacy class", e);
			throw e;
		}
	}
}
