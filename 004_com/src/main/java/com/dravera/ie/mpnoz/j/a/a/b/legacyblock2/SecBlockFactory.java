/*
 * Creates a StatusBlockSEC by reflection. It passes position, module number, both addresses and
 * the timeout to a (byte, int, byte, short, short, short) constructor. The table holds a single
 * entry, M1P_BASE_TYPE with STATUS_BLOCK_SEC, which maps to StatusBlockSEC itself. Errors are
 * handled the same way as in the other factories of this package.
 */
package com.dravera.ie.mpnoz.j.a.a.b.legacyblock2;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.StatusBlockSEC;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.BlockKey;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

import java.lang.reflect.InvocationTargetException;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecBlockFactory {

    private static final Logger logger = LoggerFactory.getLogger(SecBlockFactory.class);

    private static final ImmutableMap<BlockKey, Class<? extends StatusBlockSEC>> blockClasses = new ImmutableMap.Builder<BlockKey, Class<? extends StatusBlockSEC>>()//
            .put(new BlockKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.STATUS_BLOCK_SEC), StatusBlockSEC.class)//
            .build();//

    @SneakyThrows
    public StatusBlockSEC createBlockForBSGeneration(BaseModuleType type, SafetyBlockType blockType, int x, int y, byte moduleNumber, byte localAddress, byte remoteAddress,
            short timeout) {
        // Any pair other than the single table entry gives a null class, which fails at
        // getConstructor and is caught by the RuntimeException branch.
        Class<? extends StatusBlockSEC> blockClass = blockClasses.get(new BlockKey(type, blockType));

        try {
            // The byte addresses are widened to short with sign extension, so an address byte of
            // -1 arrives as -1, not 255. x is narrowed to byte, so 300 becomes 44, and the timeout
            // passes through unchanged.
            return blockClass.getConstructor(Byte.TYPE, Integer.TYPE, Byte.TYPE, Short.TYPE, Short.TYPE, Short.TYPE).newInstance((byte) x, Integer.valueOf(y), moduleNumber,
                    (short) localAddress, (short) remoteAddress, timeout);
        } catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            throw new BlockCreationException(blockType, "Failure to create legacy Block for " + type, e);
        } catch (RuntimeException e) {
            // Logged before rethrowing, so unexpected failures leave a trace even if a caller
            // swallows the exception.
            logger.error("Catastrophic failure creating legacy class", e);
            throw e;
        }
    }

}
