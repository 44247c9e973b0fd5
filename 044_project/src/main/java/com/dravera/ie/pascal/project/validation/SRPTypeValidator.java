/*
 * Declares boolean checks for SRP type fields: a no-argument validate, plus one check per field
 * that takes a String, int, boolean, double or Category.
 */
package com.dravera.ie.pascal.project.validation;

import com.dravera.ie.pascal.library.Category;

/**
 * A sample validator interface for {@link com.dravera.ie.pascal.project.SRPType}.
 */
public interface SRPTypeValidator {
  boolean validate();

  boolean validateTypeName(String value);
  /**
   * The component count is passed in as a String.
   */
  boolean validateNumberOfcomponents(String value);
  boolean validateAcceptComponentType(int value);
  boolean validateIconPath(String value);
  boolean validateFaultExclusion(boolean value);
  boolean validateCrossShortDetection(boolean value);
  boolean validateComments(String value);
  boolean validateName(String value);
  boolean validateAuthor(String value);
  boolean validateSrpDiagnosticCoverage(double value);
  /**
   * validateCategory is overloaded: a String argument selects this one and a Category the one
   * below, while a bare null literal matches both and does not compile.
   */
  boolean validateCategory(String value);
  boolean validateAspectsOfCategoryMet(boolean value);
  boolean validateDC(int value);
  boolean validateCategory(Category value);
}
