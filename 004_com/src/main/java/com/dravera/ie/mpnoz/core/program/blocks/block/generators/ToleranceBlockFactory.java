/*
 * Creates the modules.analog AnalogPlausibilityBlock through reflection using its (Tolerance,
 * ToleranceSettings, boolean, boolean, byte, int) constructor. The tolerance type data and zone
 * are passed as objects, followed by the auto reset flag, the output validation flag and the
 * position. Reflection errors, including IllegalArgumentException and SecurityException, become a
 * BlockCreationException labelled with blockType, and other runtime exceptions are logged and
 * rethrown.
 */
package com.dravera.ie.mpnoz.core.program.blocks.block.generators;

import com.dravera.ie.mpnoz.core.program.blocks.modules.analog.AnalogPlausibilityBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.Tolerance;
import com.dravera.ie.mpnoz.blocks.ToleranceSettings;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ToleranceBlockFactory {
  private static final Logger logger = LoggerFactory.getLogger(ToleranceBlockFactory.class);

  public  AnalogPlausibilityBlock createBlockForBSGeneration(
      final SafetyBlockType blockType,
      final Tolerance toleranceTypeData,
      final ToleranceSettings toleranceZone,
      final boolean autoReset,
      final boolean outputValidationEnabled,
      final int x,
      final int y) throws BlockCreationException {
    AnalogPlausibilityBlock analogPlausibilityBlock;
    try {
      final Constructor<AnalogPlausibilityBlock> constructor = AnalogPlausibilityBlock.class
          .getConstructor(Tolerance.class, ToleranceSettings.class, boolean.class, boolean.class, byte.class, int.class);
      // autoReset comes before outputValidationEnabled, and both are boolean, so swapping them
      // would still compile but change the block. x is narrowed to byte, so 255 becomes -1.
      analogPlausibilityBlock = constructor.newInstance( toleranceTypeData, toleranceZone, autoReset, outputValidationEnabled, (byte) x, y);

    } catch (NoSuchMethodException | SecurityException | InstantiationException
        | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
      throw new BlockCreationException(blockType,
          "Failure to create legacy Block", ex);
    } catch (RuntimeException e) {
      logger.error("Catastrophic failure creating legacy class", e);
      throw e;
    }
    return analogPlausibilityBlock;
  }
}
