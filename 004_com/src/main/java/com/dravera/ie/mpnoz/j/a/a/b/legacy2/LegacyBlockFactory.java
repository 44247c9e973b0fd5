/*
 * Creates digital coder blocks for code generation by looking up a class keyed on base module type
 * and safety block type, then calling its public (byte, int) constructor reflectively. Only
 * DIGITAL_CODER_ELEMENT is mapped: M_B1 gives DigitalCoderBlock and M_B0 gives
 * GenericDigitalElementBlockBS.
 */
package com.dravera.ie.mpnoz.j.a.a.b.legacy2;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.analog.blocks.DigitalCoderBlock;
import com.dravera.ie.mpnoz.blocks.BaseLogicBlock;
import com.dravera.ie.mpnoz.blocks.GenericDigitalElementBlockBS;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.BlockKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LegacyBlockFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(LegacyBlockFactory.class);

    /**
     * Any other key, including M_B1_BURNER_BASE_TYPE, finds no entry.
     */
    private static final ImmutableMap<BlockKey, Class<? extends BaseLogicBlock>> BLOCK_CLASSES = new ImmutableMap.Builder<BlockKey, Class<? extends BaseLogicBlock>>()
            .put(new BlockKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.DIGITAL_CODER_ELEMENT), DigitalCoderBlock.class)
            .put(new BlockKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.DIGITAL_CODER_ELEMENT), GenericDigitalElementBlockBS.class)
            .build();

    /**
     * Lets a checked exception thrown here escape without a throws clause.
     */
    @SneakyThrows
    public BaseLogicBlock createBlockForBSGeneration(BaseModuleType moduleType, SafetyBlockType blockType, int x, int y) {
        BlockKey key = new BlockKey(moduleType, blockType);
        Class<? extends BaseLogicBlock> blockClass = BLOCK_CLASSES.get(key);
        BaseLogicBlock block;
        try {
            // An unmapped key leaves blockClass null, so getConstructor throws
            // NullPointerException, which the RuntimeException branch logs and rethrows. x is
            // narrowed to a byte, so 260 becomes 4.
            final Constructor<? extends BaseLogicBlock> constructor = blockClass.getConstructor(byte.class, int.class);
            block = constructor.newInstance((byte) x, y);
        } catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException
                | IllegalArgumentException | InvocationTargetException e) {
            // SecurityException and IllegalArgumentException are runtime exceptions, but this
            // earlier catch wraps them, so they are not logged.
            throw new BlockCreationException(blockType, "Failure to create legacy Block for "+ moduleType, e);
        }catch (RuntimeException e) {
            LOGGER.error("Catastrophic failure creating legacy class", e);
            throw e;
        }
        return block;
    }

}
