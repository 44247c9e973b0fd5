/*
 * Creates an AnalogConstantBlock at the given x and y by calling its (byte, int) constructor
 * through reflection. Checked reflection errors, plus IllegalArgumentException and
 * SecurityException, are wrapped in a BlockCreationException labelled with the given block type.
 * Other runtime exceptions are logged and rethrown.
 */
package com.dravera.ie.mpnoz.core.program.blocks.block.generators;

import com.dravera.ie.mpnoz.analog.blocks.AnalogConstantBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LegacyBlockFactory {
  private static final Logger logger = LoggerFactory.getLogger(LegacyBlockFactory.class);

  public AnalogConstantBlock createBlockForBSGeneration(
      final SafetyBlockType blockType,
      final int x,
      final int y) throws BlockCreationException {
    AnalogConstantBlock constant;
    try {
      final Constructor<AnalogConstantBlock> constructor = AnalogConstantBlock.class
          .getConstructor(byte.class, int.class);
      // x is narrowed to byte before boxing, so values outside -128..127 wrap; for example, 130
      // becomes -126.
      constant = constructor.newInstance((byte) x, y);

    } catch (NoSuchMethodException | SecurityException | InstantiationException
        | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
      throw new BlockCreationException(blockType,
          "Failure to create legacy Block", ex);
    } catch (RuntimeException e) {
      logger.error("Catastrophic failure creating legacy class", e);
      throw e;
    }
    return constant;
  }
}
