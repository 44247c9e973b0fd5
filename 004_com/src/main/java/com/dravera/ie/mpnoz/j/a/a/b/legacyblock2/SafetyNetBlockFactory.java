/*
 * Builds a SafetyNetBlock by looking up the concrete class for a pair of base module type and
 * block type, then calling that class's (byte, int, byte, int) constructor through reflection.
 * Only M_B0 and M_B1 with STATUS_BLOCK_SAFETYNET have classes, mapped to SafetyNetStatusBlock and
 * SafetyNetMB1StatusBlock. Reflection failures are wrapped in BlockCreationException, and other
 * runtime failures are logged and rethrown unchanged.
 */
package com.dravera.ie.mpnoz.j.a.a.b.legacyblock2;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.BlockKey;
import com.dravera.ie.mpnoz.safetynet.SafetyNetBlock;
import com.dravera.ie.mpnoz.safetynet.SafetyNetMB1StatusBlock;
import com.dravera.ie.mpnoz.safetynet.SafetyNetStatusBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

import java.lang.reflect.InvocationTargetException;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SafetyNetBlockFactory {

    private static final Logger logger = LoggerFactory.getLogger(SafetyNetBlockFactory.class);

    /**
     * Lookups rely on BlockKey equality, and Guava's build() throws during class initialisation if
     * two puts share an equal key.
     */
    private static final ImmutableMap<BlockKey, Class<? extends SafetyNetBlock>> blockClasses = new ImmutableMap.Builder<BlockKey, Class<? extends SafetyNetBlock>>()//
            .put(new BlockKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.STATUS_BLOCK_SAFETYNET), SafetyNetStatusBlock.class)//
            .put(new BlockKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.STATUS_BLOCK_SAFETYNET), SafetyNetMB1StatusBlock.class)//
            .build();//

    @SneakyThrows
    public SafetyNetBlock createBlockForBSGeneration(BaseModuleType type, SafetyBlockType blockType, int x, int y, byte moduleNumber, int tableVersion) {
        // A pair that is not in the table yields null here, so getConstructor throws a
        // NullPointerException, which the RuntimeException branch below handles.
        Class<? extends SafetyNetBlock> blockClass = blockClasses.get(new BlockKey(type, blockType));

        try {
            // x is narrowed to byte, so an x of 300 arrives as 44. y is boxed, and reflection
            // unboxes it for the int parameter.
            return (SafetyNetBlock) blockClass.getConstructor(Byte.TYPE, Integer.TYPE, Byte.TYPE, Integer.TYPE).newInstance((byte) x, Integer.valueOf(y), moduleNumber,
                    (byte) tableVersion);
        } catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            // The multi-catch comes first, so SecurityException and IllegalArgumentException are
            // wrapped here with the requested type in the message, even though they are runtime
            // exceptions.
            throw new BlockCreationException(blockType, "Failure to create legacy Block for " + type, e);
        } catch (RuntimeException e) {
            // Every other runtime failure lands here, including the null-class case above, and is
            // logged before it is rethrown as is.
            logger.error("Catastrophic failure creating legacy class", e);
            throw e;
        }
    }

}
