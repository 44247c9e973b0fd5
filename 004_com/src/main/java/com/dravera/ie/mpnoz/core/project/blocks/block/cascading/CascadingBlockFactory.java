/*
 * Picks and instantiates a cascading block class by reflection. A BlockSelector made from the base
 * module type, the block type and a boolean looks up a class in a fixed map. That class's (byte,
 * int) constructor is then called with the position. Five combinations are registered: four for
 * the M1P base type and one, the smart-module output block, for the mB1 base type.
 */
package com.dravera.ie.mpnoz.core.project.blocks.block.cascading;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks2.CascadingBlockBase;
import com.dravera.ie.mpnoz.blocks2.CascadingInputBlock;
import com.dravera.ie.mpnoz.blocks2.CascadingOutputBlock;
import com.dravera.ie.mpnoz.blocks2.CascadingOutputForSmartModuleBlock;
import com.dravera.ie.mpnoz.blocks2.CascadingOutputMoutBlock;
import com.dravera.ie.mpnoz.blocks2.PressPulseDetectionBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CascadingBlockFactory {
    private final static Logger LOGGER = LoggerFactory.getLogger(CascadingBlockFactory.class);

    // @formatter:off
    private static final ImmutableMap<BlockSelector, Class<? extends CascadingBlockBase>> BLOCK_CLASSES 
           = new ImmutableMap.Builder<BlockSelector, Class<? extends CascadingBlockBase>>()
            
            // M1P cascading input block
            .put(new BlockSelector(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.CASCADING_INPUT_BLOCK,true),
                CascadingInputBlock.class)
                // M1P press block pulse detection block
            .put(new BlockSelector(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.PRESS_BLOCK_PULSE_DETECTION,true),
                PressPulseDetectionBlock.class)

            // M1P cascading output block
            .put(new BlockSelector(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.CASCADING_OUTPUT_BLOCK,true),
                CascadingOutputBlock.class)
                
            // Cascading Output Mout block
            .put(new BlockSelector(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.CASCADING_OUTPUT_BLOCK, false),
                CascadingOutputMoutBlock.class)
            // Cascading output for smart modules
            .put(new BlockSelector(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.CASCADING_OUTPUT_BLOCK_FOR_SMART_MODULE, false),
                CascadingOutputForSmartModuleBlock.class)
          .build();
    // @formatter:on


    @SneakyThrows
    public CascadingBlockBase createBlockForBSGeneration(BaseModuleType baseType, SafetyBlockType blockType, int constructorX,
            int constructorY, boolean isStandard) {
        // The isStandard argument becomes the selector's isSafe flag, so true matches the true
        // entries above. An unregistered triple yields null, and getConstructor then throws
        // NullPointerException, which the RuntimeException branch handles.
        final Class<? extends CascadingBlockBase> blockClass = BLOCK_CLASSES.get(new BlockSelector(baseType, blockType, isStandard));
        try {
            final Constructor<?> c =
                    blockClass.getConstructor(new Class<?>[] {byte.class, int.class});
            // The x position is narrowed to a byte, so 300 becomes 44.
            final CascadingBlockBase block = (CascadingBlockBase) c.newInstance((byte) constructorX, constructorY);
            return block;

        } catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException
                | IllegalArgumentException | InvocationTargetException e) {
            // This clause is listed first, so IllegalArgumentException and SecurityException are
            // wrapped here rather than logged below.
            throw new BlockCreationException(blockType, "Failure to create legacy Block for " + baseType, e);
        } catch (RuntimeException e) {
            LOGGER.error("Catastrophic failure creating legacy class", e);
            throw e;
        }
    }

}
