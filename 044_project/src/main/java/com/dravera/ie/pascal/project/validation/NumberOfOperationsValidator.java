/*
 * Declares boolean checks for operation counts: a no-argument validate, plus one check per field
 * that takes an int, a double or a UnitValue.
 */
package com.dravera.ie.pascal.project.validation;

import com.dravera.ie.pascal.project.UnitValue;

/**
 * A sample validator interface for {@link com.dravera.ie.pascal.project.NumberOfOperations}.
 */
public interface NumberOfOperationsValidator {
  boolean validate();

  boolean validateNumberOfOperationsInputType(int value);
  boolean validateNumberOfOperations(double value);
  boolean validateOperationalHoursPerDay(double value);
  boolean validateOperationalDaysPerYear(double value);
  /**
   * These two checks receive a whole UnitValue, while UnitValueValidator declares separate checks
   * for its unit and value fields.
   */
  boolean validateOperationsPerTime(UnitValue value);
  boolean validateTimeBetweenOperations(UnitValue value);
}
