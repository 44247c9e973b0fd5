/*
 * Maps each pair of base module type and safety block type to a muting block class and creates an
 * instance of it by reflection from timer values and a grid position. The lookup table is fixed
 * when the class loads, and the constructor chosen depends on the block type and on whether a
 * sensor release time is given. Reflection failures become BlockCreationException, while other
 * runtime failures are logged and rethrown unchanged.
 */
package com.dravera.ie.mpnoz.j.a.a.b.legacy3;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.BlockKey;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks2.MutingBlockBase;
import com.dravera.ie.mpnoz.blocks2.MutingBlockCross;
import com.dravera.ie.mpnoz.blocks2.MutingBlockParallel;
import com.dravera.ie.mpnoz.blocks2.MutingBlockSequential;
import com.dravera.ie.mpnoz.block.MutingBlockLMuting;
import com.dravera.ie.mpnoz.analog.blocks.CrossMutingBlock;
import com.dravera.ie.mpnoz.analog.blocks.LMutingBlock;
import com.dravera.ie.mpnoz.analog.blocks.ParallelMutingBlock;
import com.dravera.ie.mpnoz.analog.blocks.SequentialMutingBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

import java.lang.reflect.InvocationTargetException;

import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LegacyBlockFactory {
    private static final Logger log = LoggerFactory.getLogger(LegacyBlockFactory.class);
    /**
     * M1P has entries only for cross, parallel and sequential, while M_B0 and M_B1 also have
     * L-muting. A pair that is not listed, such as M1P with L-muting, makes the lookup below
     * return null. The later getConstructor call then throws NullPointerException, which the
     * RuntimeException branch logs and rethrows.
     */
    private static final ImmutableMap<BlockKey, Class<? extends MutingBlockBase>> blockClassMap = (new ImmutableMap.Builder<BlockKey, Class<? extends MutingBlockBase>>()).put(new BlockKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.MUTING_BLOCK_CROSS), MutingBlockCross.class).put(new BlockKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.MUTING_BLOCK_PARALLEL), MutingBlockParallel.class).put(new BlockKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.MUTING_BLOCK_SEQUENTIAL), MutingBlockSequential.class).put(new BlockKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.MUTING_BLOCK_CROSS), MutingBlockCross.class).put(new BlockKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.MUTING_BLOCK_PARALLEL), MutingBlockParallel.class).put(new BlockKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.MUTING_BLOCK_SEQUENTIAL), MutingBlockSequential.class).put(new BlockKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.MUTING_BLOCK_LMUTING), MutingBlockLMuting.class).put(new BlockKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.MUTING_BLOCK_CROSS), CrossMutingBlock.class).put(new BlockKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.MUTING_BLOCK_PARALLEL), ParallelMutingBlock.class).put(new BlockKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.MUTING_BLOCK_SEQUENTIAL), SequentialMutingBlock.class).put(new BlockKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.MUTING_BLOCK_LMUTING), LMutingBlock.class).build();

    public LegacyBlockFactory() {
    }

    @SneakyThrows
    public MutingBlockBase createBlockForBSGeneration(BaseModuleType baseType, SafetyBlockType blockType, int tMuteTimerValue, int tSyncTimerValue, int sensorReleaseTime, int x, int y) {
        Class blockClass = (Class)blockClassMap.get(new BlockKey(baseType, blockType));

        try {
            MutingBlockBase block;
            // A sensor release time of -1 selects the four-argument constructor, except for
            // L-muting, which always takes the five-argument form. For example, a parallel block
            // with release time -1 is built as (mute, sync, (byte) x, y), and one with release
            // time 50 as (mute, sync, 50, (byte) x, y).
            if (blockType != SafetyBlockType.MUTING_BLOCK_LMUTING && sensorReleaseTime == -1) {
                // Narrowing x to byte wraps values above 127: an x of 200 reaches the constructor
                // as -56.
                block = (MutingBlockBase)blockClass.getConstructor(Integer.TYPE, Integer.TYPE, Byte.TYPE, Integer.TYPE).newInstance(tMuteTimerValue, tSyncTimerValue, (byte)x, y);
            } else {
                block = (MutingBlockBase)blockClass.getConstructor(Integer.TYPE, Integer.TYPE, Integer.TYPE, Byte.TYPE, Integer.TYPE).newInstance(tMuteTimerValue, tSyncTimerValue, sensorReleaseTime, (byte)x, y);
            }

            return block;
        } catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            // InvocationTargetException carries whatever the constructor itself threw, so the real
            // cause sits one level below the wrapped exception.
            throw new BlockCreationException(blockType, "Failure to create legacy Block for " + baseType, e);
        } catch (RuntimeException e) {
            log.error("Catastrophic failure creating legacy class", e);
            throw e;
        }
    }
}
