package com.dravera.ie.pascal.project.validation;

/**
 * A sample validator interface for {@link com.dravera.ie.pascal.project.UnitValue}.
 */
public interface UnitValueValidator {
  boolean validate();

  /**
   * The unit is a plain int, so which numbers are valid units is up to the implementation.
   */
  boolean validateUnit(int value);
  boolean validateValue(double value);
}
