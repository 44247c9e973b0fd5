/*
 * Builds a PVIS muting block by reflection. The base module type and block type select a class
 * from a fixed map, and that class's (List, byte, int) constructor is called with the element IDs
 * and the x and y position.
 */
package com.dravera.ie.mpnoz.j.a.a.b.muting;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks2.PvisMutingBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.BlockKey;
import com.dravera.ie.mpnoz.j.a.a.block.legacy.LegacyBlockFactory;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MutingBlockFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(LegacyBlockFactory.class);

    /**
     * Holds three entries, all for PVIS_MUTING_ELEMENT. M1P and mB0 share one class, while mB1
     * uses the class of the same simple name in the analog package.
     */
    private static final ImmutableMap<BlockKey, Class<? extends PvisMutingBlock>> BLOCK_CLASSES = ImmutableMap.<BlockKey, Class<? extends PvisMutingBlock>>builder()
            .put(new BlockKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.PVIS_MUTING_ELEMENT), PvisMutingBlock.class)
            .put(new BlockKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.PVIS_MUTING_ELEMENT), PvisMutingBlock.class)
            .put(new BlockKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.PVIS_MUTING_ELEMENT), com.dravera.ie.mpnoz.analog.blocks.PvisMutingBlock.class).build();

    @SneakyThrows
    public PvisMutingBlock createBlockForBSGeneration(BaseModuleType target, SafetyBlockType type, int x, int y, List<Integer> elements) {
        Class<? extends PvisMutingBlock> blockClass = BLOCK_CLASSES.get(new BlockKey(target, type));
        try {
            // x is narrowed to a byte, so it must lie in -128..127; 200, for example, arrives as
            // -56. A pair with no map entry gives a null class, and the resulting
            // NullPointerException is logged and rethrown by the RuntimeException branch.
            return blockClass.getConstructor(List.class, byte.class, int.class).newInstance(elements, (byte) x, y);
        } catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException
                | IllegalArgumentException | InvocationTargetException e) {
            throw new BlockCreationException(type, "Failure to create legacy Block for " + target, e);
        } catch (RuntimeException re) {
            LOGGER.error("Catastrophic failure creating legacy class", re);
            throw re;
        }
    }
}
