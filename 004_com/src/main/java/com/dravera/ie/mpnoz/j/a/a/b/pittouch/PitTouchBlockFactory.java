/*
 * Creates a PitModeTouchBlock by reflection: the module and block types select a class from a
 * one-entry map, and its public (byte, int, List) constructor is called with the position and
 * inputs. Reflection errors are wrapped in BlockCreationException, while other runtime errors are
 * logged and rethrown.
 */
package com.dravera.ie.mpnoz.j.a.a.b.pittouch;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.analog.blocks.PitModeTouchBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.BlockKey;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PitTouchBlockFactory {

    private static final Logger logger = LoggerFactory.getLogger(PitTouchBlockFactory.class);

    /**
     * Only the M_B1_BASE_TYPE and PITMODE_TOUCH_BLOCK pair is mapped, and lookups depend on
     * BlockKey equality.
     */
    private static final ImmutableMap<BlockKey, Class<? extends PitModeTouchBlock>> BLOCK_CLASSES = ImmutableMap.<BlockKey,Class<? extends PitModeTouchBlock>>builder()
            .put(new BlockKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.PITMODE_TOUCH_BLOCK), PitModeTouchBlock.class)
            .build();

    @SneakyThrows
    public PitModeTouchBlock createBlockForBSGeneration(BaseModuleType baseModuleType, SafetyBlockType blockType,
                                                        int x, int y,
                                                        List<String> allInputs) {

        // Any other pair yields null, and the dereference below then throws NullPointerException
        // into the RuntimeException branch.
        @SuppressWarnings("unchecked")
        Class<? extends PitModeTouchBlock> blockClass = BLOCK_CLASSES.get(new BlockKey(baseModuleType, blockType));

        try {

            Constructor<? extends PitModeTouchBlock> ctor = blockClass.getConstructor(byte.class, int.class, List.class);

            // The cast keeps only the low byte of x, so 300 becomes 44, and y is passed through
            // unchanged.
            PitModeTouchBlock instance = ctor.newInstance((byte) x, y, allInputs);

            return instance;

        } catch ( NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            throw new BlockCreationException(blockType, "Failure to create legacy Block for " + baseModuleType, e);
        } catch (RuntimeException e) {
            // This branch sees only runtime exceptions that the clause above does not list, such
            // as the NullPointerException from an unmapped pair.
            logger.error("Catastrophic failure creating legacy class", e);
            throw e;
        }
    }

}
