package com.dravera.ie.pascal.project.validation;

import com.dravera.ie.pascal.project.UnitValue;

import org.eclipse.emf.common.util.EList;

/**
 * A sample validator interface for {@link com.dravera.ie.pascal.project.SRPTypeSIL}.
 */
public interface SRPTypeSILValidator
{
  /**
   * Declares a boolean check for a whole SIL subsystem, plus one per value: PFH, intervals, SFF,
   * SIL level, test input types, units and values, configured components and attachments.
   */
  boolean validate();

  boolean validateSrpPFH(double value);
  boolean validateT1ProofTestIntervalOrLifetime(double value);
  boolean validateT2DiagnosticTestInterval(double value);
  boolean validateSff(double value);
  boolean validateSilCL(int value);
  boolean validateT2InputType(int value);
  boolean validateT2TimeBetweenTestsUnit(int value);
  boolean validateT2TestsPerTimeUnitUnit(int value);
  boolean validateT2TimeBetweenTestsValue(double value);
  boolean validateT2TestsPerTimeUnitValue(double value);
  boolean validateConfiguredComponent(EList value);
  boolean validateAttachments(EList value);

/**
 * These two take UnitValue objects, next to the separate int unit and double value checks above.
 */
boolean validateTestsPerTimeUnit(UnitValue value);
  boolean validateTimeBetweenTests(UnitValue value);
}
