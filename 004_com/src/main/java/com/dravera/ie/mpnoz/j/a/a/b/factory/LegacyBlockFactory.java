/*
 * Creates logic blocks for the legacy path from a fixed table that maps a BlockKey to a block
 * class. The caller's parameters form the key, the class is looked up, and its public constructor
 * is called by reflection with position, input negation flags and output negation. Reflection
 * failures come back as BlockCreationException. Any other runtime exception is logged and rethrown
 * unchanged.
 */
package com.dravera.ie.mpnoz.j.a.a.b.factory;

import static com.dravera.ie.mpnoz.hardware.module.BaseModuleType.M_B1_BASE_TYPE;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.analog.blocks.And2Block;
import com.dravera.ie.mpnoz.analog.blocks.And3Block;
import com.dravera.ie.mpnoz.analog.blocks.And4Block;
import com.dravera.ie.mpnoz.analog.blocks.And5Block;
import com.dravera.ie.mpnoz.analog.blocks.Equal2Block;
import com.dravera.ie.mpnoz.analog.blocks.Equal3Block;
import com.dravera.ie.mpnoz.analog.blocks.Equal4Block;
import com.dravera.ie.mpnoz.analog.blocks.Equal5Block;
import com.dravera.ie.mpnoz.analog.blocks.InverterBlock;
import com.dravera.ie.mpnoz.analog.blocks.Or2Block;
import com.dravera.ie.mpnoz.analog.blocks.Or3Block;
import com.dravera.ie.mpnoz.analog.blocks.Or4Block;
import com.dravera.ie.mpnoz.analog.blocks.Or5Block;
import com.dravera.ie.mpnoz.analog.blocks.PulseEdgeEvaluationBlock;
import com.dravera.ie.mpnoz.analog.blocks.RsFlipFlopBlock;
import com.dravera.ie.mpnoz.analog.blocks.StandardAnd2Block;
import com.dravera.ie.mpnoz.analog.blocks.Xor2Block;
import com.dravera.ie.mpnoz.analog.blocks.Xor2NoddBlock;
import com.dravera.ie.mpnoz.analog.blocks.Xor3Block;
import com.dravera.ie.mpnoz.analog.blocks.Xor3NoddBlock;
import com.dravera.ie.mpnoz.analog.blocks.Xor4NoddBlock;
import com.dravera.ie.mpnoz.analog.blocks.XorBlockMb1;
import com.dravera.ie.mpnoz.analog.blocks.Xor5NoddBlockMb1;
import com.dravera.ie.mpnoz.analog.blocks.Xor5BlockMb1;
import com.dravera.ie.mpnoz.blocks.BaseLogicBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LegacyBlockFactory
{
  private static final Logger log = LoggerFactory.getLogger(LegacyBlockFactory.class);

  /**
   * Every key uses M_B1_BASE_TYPE. AND with two inputs is the only combination with an entry for
   * both flag values: true yields And2Block, false yields StandardAnd2Block. INVERTER and
   * PULSE_EDGE_EVALUATION are keyed with one input. Guava's builder rejects duplicate keys at
   * build time, so an added entry that repeats a key fails class initialisation.
   */
  private static final ImmutableMap<BlockKey, Class<? extends BaseLogicBlock>> blockClasses = new ImmutableMap.Builder<BlockKey, Class<? extends BaseLogicBlock>>()
      .put(new BlockKey(M_B1_BASE_TYPE, SafetyBlockType.AND, 2, true), And2Block.class)
      .put(new BlockKey(M_B1_BASE_TYPE, SafetyBlockType.AND, 2, false), StandardAnd2Block.class)
      .put(new BlockKey(M_B1_BASE_TYPE, SafetyBlockType.AND, 3, true), And3Block.class)
      .put(new BlockKey(M_B1_BASE_TYPE, SafetyBlockType.AND, 4, true), And4Block.class)
      .put(new BlockKey(M_B1_BASE_TYPE, SafetyBlockType.AND, 5, true), And5Block.class)

      .put(new BlockKey(M_B1_BASE_TYPE, SafetyBlockType.OR, 2, true), Or2Block.class)
      .put(new BlockKey(M_B1_BASE_TYPE, SafetyBlockType.OR, 3, true), Or3Block.class)
      .put(new BlockKey(M_B1_BASE_TYPE, SafetyBlockType.OR, 4, true), Or4Block.class)
      .put(new BlockKey(M_B1_BASE_TYPE, SafetyBlockType.OR, 5, true), Or5Block.class)

      .put(new BlockKey(M_B1_BASE_TYPE, SafetyBlockType.INVERTER, 1, true), InverterBlock.class)
      .put(new BlockKey(M_B1_BASE_TYPE, SafetyBlockType.RS_FLIP_FLOP, 2, true), RsFlipFlopBlock.class)

      .put(new BlockKey(M_B1_BASE_TYPE, SafetyBlockType.XOR, 2, true), Xor2Block.class)
      .put(new BlockKey(M_B1_BASE_TYPE, SafetyBlockType.XOR, 3, true), Xor3Block.class)
      .put(new BlockKey(M_B1_BASE_TYPE, SafetyBlockType.XOR, 4, true), XorBlockMb1.class)
      .put(new BlockKey(M_B1_BASE_TYPE, SafetyBlockType.XOR, 5, true), Xor5BlockMb1.class)

      .put(new BlockKey(M_B1_BASE_TYPE, SafetyBlockType.XOR_NODD, 2, true), Xor2NoddBlock.class)
      .put(new BlockKey(M_B1_BASE_TYPE, SafetyBlockType.XOR_NODD, 3, true), Xor3NoddBlock.class)
      .put(new BlockKey(M_B1_BASE_TYPE, SafetyBlockType.XOR_NODD, 4, true), Xor4NoddBlock.class)
      .put(new BlockKey(M_B1_BASE_TYPE, SafetyBlockType.XOR_NODD, 5, true), Xor5NoddBlockMb1.class)

      .put(new BlockKey(M_B1_BASE_TYPE, SafetyBlockType.PULSE_EDGE_EVALUATION, 1, true), PulseEdgeEvaluationBlock.class)

      .put(new BlockKey(M_B1_BASE_TYPE, SafetyBlockType.EQU, 2, true), Equal2Block.class)
      .put(new BlockKey(M_B1_BASE_TYPE, SafetyBlockType.EQU, 3, true), Equal3Block.class)
      .put(new BlockKey(M_B1_BASE_TYPE, SafetyBlockType.EQU, 4, true), Equal4Block.class)
      .put(new BlockKey(M_B1_BASE_TYPE, SafetyBlockType.EQU, 5, true), Equal5Block.class)

      .build();

  /**
   * Lombok's SneakyThrows lets the checked BlockCreationException leave the method although no
   * throws clause declares it.
   */
  @SneakyThrows
  public BaseLogicBlock createBlockForBSGeneration(BaseModuleType targetBase, SafetyBlockType blockType, boolean standardBlock, int numInputs,
      boolean[] inputNegation, boolean outputNegation, byte x, int y)
  {
    // standardBlock becomes the key's fourth field; for example, (M_B1_BASE_TYPE, XOR, 4, true)
    // returns XorBlockMb1. A combination absent from the table gives null, so the getConstructor
    // call inside the try throws NullPointerException, which the second catch logs and rethrows.
    Class<? extends BaseLogicBlock> blockClass = blockClasses.get(new BlockKey(targetBase, blockType, numInputs, standardBlock));

    try
    {
      // Every mapped class needs a public constructor with exactly the parameter types byte, int,
      // boolean[] and boolean. getConstructor does not see non-public constructors, and a missing
      // match ends in NoSuchMethodException.
      Constructor<? extends BaseLogicBlock> declaredConstructor = blockClass.getConstructor(byte.class, int.class, boolean[].class, boolean.class);
      // x and y are boxed for the varargs call, and reflection unboxes them to match byte and int.
      // Exceptions thrown by the constructor itself arrive wrapped in InvocationTargetException.
      return declaredConstructor.newInstance(x, y, inputNegation, outputNegation);
    }
    catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
    {
      // SecurityException and IllegalArgumentException are runtime exceptions, but they are listed
      // here, so they are wrapped rather than reaching the next catch.
      throw new BlockCreationException(blockType, "Failure to create legacy Block for " + targetBase, e);
    }
    catch (RuntimeException e)
    {
      // Only runtime exceptions not named above reach this point, and they keep their type for the
      // caller after logging.
      log.error("Catastrophic failure creating legacy class", e);
      throw e;
    }

  }
}
