/*
 * Creates the modules.analog AnalogRangeBlock through reflection using its constructor of four
 * floats, a boolean, a byte and an int. It passes the high limit, low limit, upper off and lower
 * off in that order, then the validation flag and position. Reflection errors become a
 * BlockCreationException labelled with blockType, and other runtime exceptions are logged and
 * rethrown.
 */
package com.dravera.ie.mpnoz.core.program.blocks.block.generators;

import com.dravera.ie.mpnoz.core.program.blocks.modules.analog.AnalogRangeBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RangeComparisonBlockFactory {
  private static final Logger logger = LoggerFactory.getLogger(RangeComparisonBlockFactory.class);

  public  AnalogRangeBlock createBlockForBSGeneration(
      final SafetyBlockType blockType,
      final float rangeComparisonHighLimit,
      final float rangeComparisonLowLimit,
      final float upperOff,
      final float lowerOff,
      final boolean outputValidationEnabled,
      final int x,
      final int y) throws BlockCreationException {
    AnalogRangeBlock analogRangeBlock;
    try {
      final Constructor<AnalogRangeBlock> constructor = AnalogRangeBlock.class
          .getConstructor(float.class, float.class, float.class, float.class, boolean.class, byte.class, int.class);
      // The argument order must match the constructor's parameter order. Swapping the two limits
      // would still compile and run, because all four values are float.
      analogRangeBlock = constructor.newInstance( rangeComparisonHighLimit, rangeComparisonLowLimit, upperOff, lowerOff, outputValidationEnabled, (byte) x, y);

    } catch (NoSuchMethodException | SecurityException | InstantiationException
        | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
      throw new BlockCreationException(blockType,
          "Failure to create legacy Block", ex);
    } catch (RuntimeException e) {
      logger.error("Catastrophic failure creating legacy class", e);
      throw e;
    }
    return analogRangeBlock;
  }
}
