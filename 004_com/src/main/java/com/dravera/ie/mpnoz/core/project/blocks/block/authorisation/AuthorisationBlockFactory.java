/*
 * Builds an authorisation block by reflection. The base module type and the safety block type form
 * a BlockKey, which looks up a concrete class in a fixed map. That class's (byte, int, List)
 * constructor is then called with the position and the input strings. Only the mB1 base type
 * paired with the authorisation block type is registered.
 */
package com.dravera.ie.mpnoz.core.project.blocks.block.authorisation;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.analog.blocks.AuthorisationBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.BlockKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthorisationBlockFactory {
    private final static Logger LOGGER = LoggerFactory.getLogger(AuthorisationBlockFactory.class);

    // @formatter:off
    private static final ImmutableMap<BlockKey, Class<? extends AuthorisationBlock>> BLOCK_CLASSES = new ImmutableMap
        .Builder<BlockKey, Class<? extends AuthorisationBlock>>()
            .put(new BlockKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.AUTHORISATION_BLOCK),
                AuthorisationBlock.class)
        .build();
    // @formatter:on

    @SneakyThrows
    public AuthorisationBlock createBlockForBSGeneration(BaseModuleType baseType, SafetyBlockType blockType,
        int constructorX, int constructorY, List<String> constructorInput) {

        // A pair with no map entry gives null here. getConstructor then throws
        // NullPointerException, which falls to the RuntimeException branch and is logged and
        // rethrown.
        final Class<? extends AuthorisationBlock> blockClass = BLOCK_CLASSES.get(new BlockKey(baseType, blockType));

        try {
            final Constructor<?> c =
                blockClass.getConstructor(new Class<?>[] {byte.class, int.class, List.class});
            final AuthorisationBlock block =
                (AuthorisationBlock) c.newInstance((byte) constructorX, constructorY , constructorInput);
            return block;

        } catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException
            | IllegalArgumentException | InvocationTargetException e) {
            // This clause comes first, so IllegalArgumentException and SecurityException are
            // wrapped here with the block type rather than logged below. @SneakyThrows lets
            // checked exceptions leave without a throws clause.
            throw new BlockCreationException(blockType, "Failure to create legacy Block for " + baseType, e);
        } catch (RuntimeException e) {
            LOGGER.error("Catastrophic failure creating legacy class", e);
            throw e;
        }
    }

}
