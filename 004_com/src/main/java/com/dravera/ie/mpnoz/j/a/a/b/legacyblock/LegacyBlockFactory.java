/*
 * Maps a combination of base module type, reset mode, startup-test flag and connection kind to a
 * concrete safety mat block class, and instantiates that class by reflection.
 * createBlockForBSGeneration builds a BlockSpecKey and fetches the class from the static
 * blockClasses table. It then calls a public constructor whose shape depends on the base type: M1P
 * classes take clocks, position and inputs, while M_B0 and M_B1 classes take an extra trailing
 * byte looked up in resetTypeCodes. Both tables are immutable and built at class initialization,
 * so instances hold no state of their own.
 */
package com.dravera.ie.mpnoz.j.a.a.b.legacyblock;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks2.SafetyMatBlock;
import com.dravera.ie.mpnoz.blocks2.SafetyMatBlock2;
import com.dravera.ie.mpnoz.blocks2.SafetyMatBlockWithReset;
import com.dravera.ie.mpnoz.blocks2.SafetyMatBlockWithStartupTest;
import com.dravera.ie.mpnoz.blocks3.SafetyMatBlockExtFieldbus;
import com.dravera.ie.mpnoz.copymodule.blocks.SafetyMatInterface;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.BlockValue;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.SafetyMatLinkBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LegacyBlockFactory {
    private static final Logger logger = LoggerFactory.getLogger(LegacyBlockFactory.class);
    
    /**
     * Eighteen entries, six per base type. For M1P each combination gets its own class, while M_B0
     * and M_B1 map every combination to one class per base type; the reset settings then reach the
     * instance through the trailing constructor byte. Startup tests appear only with AUTOMATIC_AS
     * and connection kind NONE. ImmutableMap.Builder.build rejects duplicate keys, so adding a
     * second entry with the same four values makes class initialization fail.
     */
    private static final ImmutableMap<BlockValue, Class<? extends SafetyMatBlock>> blockClasses = 
            new ImmutableMap.Builder<BlockValue, Class<? extends SafetyMatBlock>>()
            .put(
                    new BlockSpecKey(
                            BaseModuleType.M1P_BASE_TYPE, 
                            MonitorMode.MANUAL_NS, 
                            false, 
                            ConnectionKind.NONE),
                    SafetyMatBlockWithReset.class
                    )
            .put(
                    new BlockSpecKey(
                            BaseModuleType.M1P_BASE_TYPE, 
                            MonitorMode.AUTOMATIC_AS, 
                            false, 
                            ConnectionKind.NONE),
                    SafetyMatBlock2.class
            )
            .put(
                    new BlockSpecKey(
                            BaseModuleType.M1P_BASE_TYPE, 
                            MonitorMode.AUTOMATIC_AS, 
                            true, 
                            ConnectionKind.NONE),
                    SafetyMatBlockWithStartupTest.class
            )
            .put(
                    new BlockSpecKey(
                            BaseModuleType.M1P_BASE_TYPE, 
                            MonitorMode.MANUAL_NS, 
                            false, 
                            ConnectionKind.FIELDBUS),
                    SafetyMatBlockExtFieldbus.class
            )
            .put(
                    new BlockSpecKey(
                            BaseModuleType.M1P_BASE_TYPE, 
                            MonitorMode.MANUAL_NS, 
                            false, 
                            ConnectionKind.INTERFACE),
                    SafetyMatInterface.class
            )
            .put(
                    new BlockSpecKey(
                            BaseModuleType.M1P_BASE_TYPE, 
                            MonitorMode.MANUAL_NS, 
                            false, 
                            ConnectionKind.LINK),
                    SafetyMatLinkBlock.class
            ).put(
                    new BlockSpecKey(
                            BaseModuleType.M_B0_BASE_TYPE, 
                            MonitorMode.MANUAL_NS, 
                            false, 
                            ConnectionKind.NONE),
                    com.dravera.ie.mpnoz.block.SafetyMatBlock.class
            )
            .put(
                    new BlockSpecKey(
                            BaseModuleType.M_B0_BASE_TYPE, 
                            MonitorMode.AUTOMATIC_AS, 
                            false, 
                            ConnectionKind.NONE),
                    com.dravera.ie.mpnoz.block.SafetyMatBlock.class
            )
            .put(
                    new BlockSpecKey(
                            BaseModuleType.M_B0_BASE_TYPE, 
                            MonitorMode.AUTOMATIC_AS, 
                            true, 
                            ConnectionKind.NONE),
                    com.dravera.ie.mpnoz.block.SafetyMatBlock.class
            )
            .put(
                    new BlockSpecKey(
                            BaseModuleType.M_B0_BASE_TYPE, 
                            MonitorMode.MANUAL_NS, 
                            false, 
                            ConnectionKind.FIELDBUS),
                    com.dravera.ie.mpnoz.block.SafetyMatBlock.class
            )
            .put(
                    new BlockSpecKey(
                            BaseModuleType.M_B0_BASE_TYPE, 
                            MonitorMode.MANUAL_NS, 
                            false, 
                            ConnectionKind.INTERFACE),
                    com.dravera.ie.mpnoz.block.SafetyMatBlock.class
            )
            .put(
                    new BlockSpecKey(
                            BaseModuleType.M_B0_BASE_TYPE, 
                            MonitorMode.MANUAL_NS, 
                            false, 
                            ConnectionKind.LINK),
                    com.dravera.ie.mpnoz.block.SafetyMatBlock.class
            )
           .put(
                    new BlockSpecKey(
                            BaseModuleType.M_B1_BASE_TYPE, 
                            MonitorMode.MANUAL_NS, 
                            false, 
                            ConnectionKind.NONE),
                    com.dravera.ie.mpnoz.analog.blocks.SafetyMatBlock.class
            )
            .put(
                    new BlockSpecKey(
                            BaseModuleType.M_B1_BASE_TYPE, 
                            MonitorMode.AUTOMATIC_AS, 
                            false, 
                            ConnectionKind.NONE),
                    com.dravera.ie.mpnoz.analog.blocks.SafetyMatBlock.class
            )
            .put(
                    new BlockSpecKey(
                            BaseModuleType.M_B1_BASE_TYPE, 
                            MonitorMode.AUTOMATIC_AS, 
                            true, 
                            ConnectionKind.NONE),
                    com.dravera.ie.mpnoz.analog.blocks.SafetyMatBlock.class
            )
            .put(
                    new BlockSpecKey(
                            BaseModuleType.M_B1_BASE_TYPE, 
                            MonitorMode.MANUAL_NS, 
                            false, 
                            ConnectionKind.FIELDBUS),
                    com.dravera.ie.mpnoz.analog.blocks.SafetyMatBlock.class
            )
            .put(
                    new BlockSpecKey(
                            BaseModuleType.M_B1_BASE_TYPE, 
                            MonitorMode.MANUAL_NS, 
                            false, 
                            ConnectionKind.INTERFACE),
                    com.dravera.ie.mpnoz.analog.blocks.SafetyMatBlock.class
            )
            .put(
                    new BlockSpecKey(
                            BaseModuleType.M_B1_BASE_TYPE, 
                            MonitorMode.MANUAL_NS, 
                            false, 
                            ConnectionKind.LINK),
                    com.dravera.ie.mpnoz.analog.blocks.SafetyMatBlock.class
            )
            .build();

    @SneakyThrows
    public SafetyMatBlock createBlockForBSGeneration(BaseModuleType baseType, int x, int y, byte clock1, byte clock2, List<String> inputs, MonitorMode resetType, boolean startupTest, ConnectionKind couplingType) {
        // Example: M_B0_BASE_TYPE, AUTOMATIC_AS, startup test true and connection NONE select
        // com.dravera.ie.mpnoz.block.SafetyMatBlock here, and the trailing byte 0x02 below.
        BlockSpecKey key = new BlockSpecKey(baseType, resetType, startupTest, couplingType);

        // A combination absent from the table yields null here, and the reflective call on it then
        // throws a runtime exception that the RuntimeException branch below logs and rethrows.
        Class<? extends SafetyMatBlock> blockClass = blockClasses.get(key);

        SafetyMatBlock result = null;

        // The switch runs inside the try so reflective failures from either branch reach the same
        // handlers.
        try {
            switch (baseType) {
                case M1P_BASE_TYPE:
                    // getConstructor finds only public constructors, so each M1P class needs a
                    // public (byte, byte, byte, int, List) constructor. x is narrowed to byte, so
                    // 200 arrives as -56, while y stays an int.
                    result = blockClass
                            .getConstructor(byte.class, byte.class, byte.class, int.class, List.class)
                            .newInstance(clock1, clock2, (byte) x, y, inputs);
                    break;

                case M_B0_BASE_TYPE:
                case M_B1_BASE_TYPE:
                    // resetTypeCodes is declared after this method but is initialized with the
                    // class, before any call. Its Byte is unboxed here, so a pair missing from
                    // that map, such as MANUAL_NS with a startup test, throws NullPointerException
                    // before any constructor runs.
                    byte byteValue = resetTypeCodes.get(new ResetKey(resetType, startupTest));
                    result = blockClass
                            .getConstructor(byte.class, byte.class, byte.class, int.class, List.class, byte.class)
                            .newInstance(clock1, clock2, (byte) x, y, inputs, byteValue);
                    break;

                // Any other base type leaves result null, and null is returned.
                default:
                    break;

            }
        } catch (NoSuchMethodException | SecurityException | InstantiationException
                | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
            // Checked reflection failures, plus the SecurityException and IllegalArgumentException
            // listed here, are wrapped with the key's toString, so the message names all four
            // fields. InvocationTargetException carries whatever the block constructor itself
            // threw.
            String message = String.format("Failure to create legacy Block for %s", key);
            throw new BlockCreationException(SafetyBlockType.SAFETY_MAT, message, ex);
        } catch (RuntimeException ex) {
            // Reached only by runtime exceptions not listed above, for example one caused by a
            // null lookup result; the exception is logged and rethrown unchanged.
            logger.error("Catastrophic failure creating legacy class", ex);
            throw ex;
        }
        // The returned block is freshly constructed; DefaultBlockGenerator attaches the block
        // manager and I/O settings afterwards.
        return result;
    }

    // This map determines the value for the last byte in a safety mat block.
    static final ImmutableMap<ResetKey, Byte> resetTypeCodes = new ImmutableMap.Builder<ResetKey, Byte>()
            .put(new ResetKey(MonitorMode.AUTOMATIC_AS, false), (byte) 0x00)
            .put(new ResetKey(MonitorMode.MANUAL_NS, false), (byte) 0x01)
            .put(new ResetKey(MonitorMode.AUTOMATIC_AS, true), (byte) 0x02)
            .build();
}
