/*
 * Declares boolean checks for SIL assessment fields in two groups, plain occurrence checks and
 * Ra-prefixed ones, covering int scores, String comments and boolean duration flags.
 */
package com.dravera.ie.pascal.project.validation;

/**
 * A sample validator interface for {@link com.dravera.ie.pascal.project.SILAssessmentType}.
 */
public interface SILAssessmentTypeValidator {
  boolean validate();

  boolean validateOccurence(int value);
  boolean validateOccurenceComment(String value);
  boolean validateExposureDurationLessThan10mins(boolean value);
  /**
   * The Ra-prefixed group has int checks for severity, exposure frequency, occurrence and
   * avoidance, and each of them has a matching comment check.
   */
  boolean validateRaSeverity(int value);
  boolean validateRaExposureFreq(int value);
  boolean validateRaOccurence(int value);
  boolean validateRaAvoidance(int value);
  boolean validateRaSeverityComment(String value);
  boolean validateRaExposureComment(String value);
  boolean validateRaOccurenceComment(String value);
  boolean validateRaAvoidanceComment(String value);
  /**
   * Each group declares its own ExposureDurationLessThan10mins flag check.
   */
  boolean validateRaExposureDurationLessThan10mins(boolean value);
}
