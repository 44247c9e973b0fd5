/*
 * Creates an AnalogMathBlock through reflection using its (AnalogMathFunction, boolean, byte, int)
 * constructor, passing the function data, the absolute value flag and the position. Reflection
 * failures, including IllegalArgumentException and SecurityException, become a
 * BlockCreationException labelled with blockType. Other runtime exceptions are logged and rethrown
 * as they are.
 */
package com.dravera.ie.mpnoz.core.program.blocks.block.generators;

import com.dravera.ie.mpnoz.analog.blocks.AnalogMathBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.AnalogMathFunction;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MathFunctionBlockFactory {
  private static final Logger logger = LoggerFactory.getLogger(MathFunctionBlockFactory.class);

  public  AnalogMathBlock createBlockForBSGeneration(
      final SafetyBlockType blockType,
      final AnalogMathFunction mathFunctionTypeData,
      final boolean absoluteValueEnabled,
      final int x,
      final int y) throws BlockCreationException {
    AnalogMathBlock analogMathBlock;
    try {
      final Constructor<AnalogMathBlock> constructor = AnalogMathBlock.class
          .getConstructor(AnalogMathFunction.class, boolean.class, byte.class, int.class);
      // The int x is narrowed to byte, so 256 becomes 0. The boolean is boxed for newInstance and
      // unboxed again for the constructor.
      analogMathBlock = constructor.newInstance( mathFunctionTypeData, absoluteValueEnabled, (byte) x, y);

    } catch (NoSuchMethodException | SecurityException | InstantiationException
        | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
      throw new BlockCreationException(blockType,
          "Failure to create legacy Block", ex);
    } catch (RuntimeException e) {
      logger.error("Catastrophic failure creating legacy class", e);
      throw e;
    }
    return analogMathBlock;
  }
}
