/*
 * Builds legacy press valve blocks by reflection. A static immutable map, keyed by BlockKey, holds
 * one concrete class for each of the single, double and directional valve types on each of the
 * M1P, M_B0 and M_B1 base modules. createBlockForBSGeneration looks up the class for a base and
 * type pair and invokes its seven-argument constructor. Reflection failures are wrapped in
 * BlockCreationException naming the block type and base module, while other runtime failures are
 * logged and rethrown unchanged.
 */
package com.dravera.ie.mpnoz.j.a.a.b.blockgen;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.block.PressSingleValveBlock;
import com.dravera.ie.mpnoz.blocks.PoleType;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks2.IoBlock;
import com.dravera.ie.mpnoz.blocks2.PressDirectionalValveBlock;
import com.dravera.ie.mpnoz.blocks2.PressDoubleValveBlock;
import com.dravera.ie.mpnoz.blocks2.PressSimpleValveBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PressBlockFactory {

   /**
    * Class-level logger, used in this class only on the unexpected runtime failure path.
    */
   private static final Logger           log = LoggerFactory
                                                                         .getLogger(PressBlockFactory.class);

   // Legacy press valve block classes by target base module and block type
   private final static ImmutableMap<BlockKey, Class<? extends IoBlock>> factories;

   static {
      // The map is built once when the class loads and is never changed afterwards. Guava's
      // builder rejects duplicate keys at build(), which would make class initialization fail, so
      // each base and type pair may appear only once. Classes with the same simple name from
      // different packages are written out in full, because only one of each name can be imported.
      factories = new ImmutableMap.Builder<BlockKey, Class<? extends IoBlock>>()
                                                                                .put(new BlockKey(
                                                                                      BaseModuleType.M1P_BASE_TYPE,
                                                                                      SafetyBlockType.PRESS_BLOCK_SINGLE_VALVE),
                                                                                      PressSimpleValveBlock.class)
                                                                                .put(new BlockKey(
                                                                                      BaseModuleType.M_B0_BASE_TYPE,
                                                                                      SafetyBlockType.PRESS_BLOCK_SINGLE_VALVE),
                                                                                      PressSingleValveBlock.class)
                                                                                .put(new BlockKey(
                                                                                      BaseModuleType.M_B1_BASE_TYPE,
                                                                                      SafetyBlockType.PRESS_BLOCK_SINGLE_VALVE),
                                                                                      com.dravera.ie.mpnoz.analog.blocks.PressSimpleValveBlock.class)
                                                                                .put(new BlockKey(
                                                                                      BaseModuleType.M1P_BASE_TYPE,
                                                                                      SafetyBlockType.PRESS_BLOCK_DOUBLE_VALVE),
                                                                                      PressDoubleValveBlock.class)
                                                                                .put(new BlockKey(
                                                                                      BaseModuleType.M_B0_BASE_TYPE,
                                                                                      SafetyBlockType.PRESS_BLOCK_DOUBLE_VALVE),
                                                                                      com.dravera.ie.mpnoz.block.PressDoubleValveBlock.class)
                                                                                .put(new BlockKey(
                                                                                      BaseModuleType.M_B1_BASE_TYPE,
                                                                                      SafetyBlockType.PRESS_BLOCK_DOUBLE_VALVE),
                                                                                      com.dravera.ie.mpnoz.analog.blocks.PressDoubleValveBlock.class)
                                                                                .put(new BlockKey(
                                                                                      BaseModuleType.M1P_BASE_TYPE,
                                                                                      SafetyBlockType.PRESS_BLOCK_DIRECTIONAL_VALVE),
                                                                                      PressDirectionalValveBlock.class)
                                                                                .put(new BlockKey(
                                                                                      BaseModuleType.M_B0_BASE_TYPE,
                                                                                      SafetyBlockType.PRESS_BLOCK_DIRECTIONAL_VALVE),
                                                                                      com.dravera.ie.mpnoz.block.PressDirectionalValveBlock.class)
                                                                                .put(new BlockKey(
                                                                                      BaseModuleType.M_B1_BASE_TYPE,
                                                                                      SafetyBlockType.PRESS_BLOCK_DIRECTIONAL_VALVE),
                                                                                      com.dravera.ie.mpnoz.analog.blocks.PressDirectionalValveBlock.class)
                                                                                .build();
   }

   @SneakyThrows
   public IoBlock createBlockForBSGeneration(BaseModuleType baseType, SafetyBlockType blocktype,
         PoleType outputType, boolean rfkMonitoringEnabled, int switchingOnMonitoring,
         int switchingOffMonitoring, List<String> outputs, int x, int y) {
      // The lookup relies on BlockKey value equality. A pair with no entry, such as M_BX with any
      // valve type, yields null, and getConstructor then throws NullPointerException, which
      // reaches the RuntimeException branch below.
      Class<? extends IoBlock> blockClass = factories.get(new BlockKey(baseType, blocktype));
      try {
         // Each mapped class must declare a public constructor with exactly these parameter types
         // in this order, because getConstructor matches public constructors only. x is narrowed
         // to byte and keeps its low eight bits, so x = 40 passes unchanged and x = 200 arrives as
         // -56.
         return blockClass
               .getConstructor(PoleType.class, boolean.class, int.class, int.class, List.class,
                     byte.class, int.class)
               .newInstance(outputType, rfkMonitoringEnabled, switchingOnMonitoring,
                     switchingOffMonitoring, outputs, (byte) x, y);
      } catch(NoSuchMethodException | SecurityException | InstantiationException
            | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
         throw new BlockCreationException(blocktype,
               "Failure to create legacy Press Valve Block for " + baseType, e);
      } catch(RuntimeException e) {
         log.error("Catastrophic failure creating legacy class", e);
         throw e;
      }
   }

}
