/*
 * Declares the avoidance, frequency and severity checks and their comment checks found in
 * AssessmentTypeValidator, without its occurrence check; the two interfaces share no supertype.
 */
package com.dravera.ie.pascal.project.validation;

/**
 * A sample validator interface for {@link com.dravera.ie.pascal.project.PLAssessmentType}.
 */
public interface PLAssessmentTypeValidator {
  boolean validate();

  boolean validateAvoidance(int value);
  boolean validateFrequency(int value);
  boolean validateSeverity(int value);
  boolean validateAvoidanceComment(String value);
  boolean validateFrequencyComment(String value);
  boolean validateSeverityComment(String value);
}
