/*
 * Declares boolean checks for assessment data: a no-argument validate, plus one check per field
 * that takes a single value.
 */
package com.dravera.ie.pascal.project.validation;

/**
 * A sample validator interface for {@link com.dravera.ie.pascal.project.AssessmentType}.
 */
public interface AssessmentTypeValidator {
  boolean validate();

  boolean validateAvoidance(int value);
  boolean validateFrequency(int value);
  boolean validateSeverity(int value);
  boolean validateAvoidanceComment(String value);
  boolean validateFrequencyComment(String value);
  boolean validateSeverityComment(String value);
  /**
   * PLAssessmentTypeValidator declares the same other checks, but not this occurrence check.
   */
  boolean validateOccurrence(int value);
}
