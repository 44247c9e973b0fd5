/*
 * Builds an analog limit block for a comparison by looking up a class for the comparison type and
 * calling its seven-argument constructor through reflection. Reflection failures become a
 * BlockCreationException that carries the source block type. Any other runtime failure is logged
 * and rethrown unchanged.
 */
package com.dravera.ie.mpnoz.core.program.blocks.block.generators;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.analog.blocks.AnalogLimitBlock2;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.model.blocks.ComparisonType;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ComparisonBlockFactory {
  private static final Logger logger = LoggerFactory.getLogger(ComparisonBlockFactory.class);

  /**
   * GT and LT both resolve to AnalogLimitBlock2, and the lookup depends on how ComparisonKey
   * defines equality. Any other comparison has no entry, so get returns null.
   */
  private static final ImmutableMap<ComparisonKey, Class<? extends AnalogLimitBlock2>>
      classByComparison =
      new ImmutableMap.Builder<ComparisonKey, Class<? extends AnalogLimitBlock2>>()
          .put( new ComparisonKey( ComparisonType.GT), AnalogLimitBlock2.class )
          .put(new ComparisonKey(ComparisonType.LT), AnalogLimitBlock2.class)
          .build();

  /**
   * x is narrowed to byte, so 300 becomes 44 and 200 becomes -56, while y passes through as an
   * int. blockType only labels the thrown exception; it does not choose the class.
   */
  public AnalogLimitBlock2 createBlockForBSGeneration(
      final SafetyBlockType blockType,
      final ComparisonType comparison,
      final float limit,
      final float upperOff,
      final float lowerOff,
      final boolean outputValidationEnabled,
      final int x,
      final int y) throws BlockCreationException {
    AnalogLimitBlock2 comparisonBlock;
    try {
      final Class<? extends AnalogLimitBlock2> clazz = classByComparison.get( new ComparisonKey(
          comparison) );
      // When an unmapped comparison gives a null class, this call throws NullPointerException,
      // which falls through to the RuntimeException branch.
      final Constructor<? extends AnalogLimitBlock2> constructor = clazz
          .getConstructor(ComparisonType.class, float.class, float.class, float.class, boolean.class, byte.class, int.class);
      comparisonBlock = constructor.newInstance( comparison, limit, upperOff, lowerOff, outputValidationEnabled, (byte) x, y);

    } catch (NoSuchMethodException | SecurityException | InstantiationException
        | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
      // IllegalArgumentException and SecurityException are runtime exceptions, but this earlier
      // branch matches them first, so they are wrapped rather than logged.
      // InvocationTargetException here wraps whatever the constructor itself threw.
      throw new BlockCreationException(blockType,
          "Failure to create legacy Block", ex);
    } catch (RuntimeException e) {
      logger.error("Catastrophic failure creating legacy class", e);
      throw e;
    }
    return comparisonBlock;
  }
}
