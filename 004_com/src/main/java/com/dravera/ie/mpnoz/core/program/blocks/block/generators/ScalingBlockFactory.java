/*
 * Creates an AnalogScalingBlock through reflection using its constructor of four floats, a byte
 * and an int. It passes the value range lower and upper limits, then the scaled range lower and
 * upper limits, then the position. Reflection errors, including IllegalArgumentException and
 * SecurityException, become a BlockCreationException labelled with blockType. Other runtime
 * exceptions are logged and rethrown.
 */
package com.dravera.ie.mpnoz.core.program.blocks.block.generators;

import com.dravera.ie.mpnoz.analog.blocks.AnalogScalingBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScalingBlockFactory {
  private static final Logger logger = LoggerFactory.getLogger(ScalingBlockFactory.class);

  public  AnalogScalingBlock createBlockForBSGeneration(
      final SafetyBlockType blockType,
      final float scalingValueRangeLowerLimit,
      final float scalingValueRangeUpperLimit,
      final float scalingRangeLowerLimit,
      final float scalingRangeUpperLimit,
      final int x,
      final int y) throws BlockCreationException {
    AnalogScalingBlock analogScalingBlock;
    try {
      final Constructor<AnalogScalingBlock> constructor = AnalogScalingBlock.class
          .getConstructor(float.class, float.class, float.class, float.class, byte.class, int.class);
      // The four floats are matched by position only, so their order here must follow the
      // constructor's. x wraps when narrowed to byte; for example, -129 becomes 127.
      analogScalingBlock = constructor.newInstance( scalingValueRangeLowerLimit, scalingValueRangeUpperLimit, scalingRangeLowerLimit, scalingRangeUpperLimit, (byte) x, y);

    } catch (NoSuchMethodException | SecurityException | InstantiationException
        | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
      throw new BlockCreationException(blockType,
          "Failure to create legacy Block", ex);
    } catch (RuntimeException e) {
      logger.error("Catastrophic failure creating legacy class", e);
      throw e;
    }
    return analogScalingBlock;
  }
}
