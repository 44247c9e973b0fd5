/*
 * Creates a decoder logic block by reflection, taking its class from a fixed map keyed by base
 * module type and safety block type. Only the digital decoder element is mapped, for the mB0, mB1
 * and mB1 burner base types. The chosen class must offer a public constructor taking a byte X and
 * an int Y.
 */
package com.dravera.ie.mpnoz.j.a.a.b.decoder;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.analog.blocks.DigitalDecoderBlock;
import com.dravera.ie.mpnoz.blocks.BaseLogicBlock;
import com.dravera.ie.mpnoz.blocks.GenericDigitalDecoderBlockBS;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.BlockKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DecoderBlockFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(DecoderBlockFactory.class);

    /**
     * Both mB1 variants map to the same DigitalDecoderBlock class, while the mB0 type gets
     * GenericDigitalDecoderBlockBS.
     */
    private static final ImmutableMap<BlockKey, Class<? extends BaseLogicBlock>> BLOCK_CLASSES = new ImmutableMap.Builder<BlockKey, Class<? extends BaseLogicBlock>>()
            .put(new BlockKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.DIGITAL_DECODER_ELEMENT), GenericDigitalDecoderBlockBS.class)
            .put(new BlockKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.DIGITAL_DECODER_ELEMENT), DigitalDecoderBlock.class)
            .put(new BlockKey(BaseModuleType.M_B1_BURNER_BASE_TYPE, SafetyBlockType.DIGITAL_DECODER_ELEMENT), DigitalDecoderBlock.class)
            .build();

    @SneakyThrows
    public BaseLogicBlock createBlockForBSGeneration(BaseModuleType moduleType, SafetyBlockType blockType, int x, int y) {
        BlockKey key = new BlockKey(moduleType, blockType);
        // A key missing from the map yields null here. The next call then throws a
        // NullPointerException, which the RuntimeException clause logs and rethrows.
        Class<? extends BaseLogicBlock> blockClass = BLOCK_CLASSES.get(key);
        BaseLogicBlock block;
        try {
            final Constructor<? extends BaseLogicBlock> constructor = blockClass.getConstructor(byte.class, int.class);
            // X is narrowed to a byte for the constructor, so 200 arrives as -56.
            block = constructor.newInstance((byte) x, y);
        } catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException
                | IllegalArgumentException | InvocationTargetException e) {
            throw new BlockCreationException(blockType, "Failure to create DigitalDecoderBlock_mB1 Block for "+ moduleType, e);
        }catch (RuntimeException e) {
            LOGGER.error("Catastrophic failure creating DigitalDecoderBlock_mB1 class", e);
            throw e;
        }
        return block;
    }

}
