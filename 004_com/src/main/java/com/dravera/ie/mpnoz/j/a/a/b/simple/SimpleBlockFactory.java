/*
 * Builds an OpcMappingBlock by reflection through its (byte, int) position constructor, whatever
 * block type is passed in. The block type is used only to label the BlockCreationException raised
 * on reflection failure.
 */
package com.dravera.ie.mpnoz.j.a.a.b.simple;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.analog.blocks.OpcMappingBlock;

import java.lang.reflect.InvocationTargetException;

import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleBlockFactory {
    private static final Logger log = LoggerFactory.getLogger(SimpleBlockFactory.class);

    public SimpleBlockFactory() {
    }

    @SneakyThrows
    public OpcMappingBlock createBlockForBSGeneration(SafetyBlockType blockType, int x, int y) {
        try {
            Class blockClass = OpcMappingBlock.class;
            // x is narrowed to byte, so values above 127 wrap to negative numbers.
            return (OpcMappingBlock)blockClass.getConstructor(Byte.TYPE, Integer.TYPE).newInstance((byte)x, y);
        } catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            throw new BlockCreationException(blockType, "Failure to create legacy Block", e);
        } catch (RuntimeException e) {
            // Runtime exceptions thrown inside the constructor arrive wrapped in
            // InvocationTargetException and are handled above. This branch catches only runtime
            // exceptions thrown outside it.
            log.error("Catastrophic failure creating legacy class", e);
            throw e;
        }
    }
}
