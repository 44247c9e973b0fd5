package com.dravera.ie.pascal.project.validation;

/**
 * A sample validator interface for {@link com.dravera.ie.pascal.project.ProjectStandard}.
 */
public interface ProjectStandardValidator {
  boolean validate();

  boolean validateClassificationType(String value);
  /**
   * Both values are plain strings, so no enum limits what can reach these methods.
   */
  boolean validateStandard(String value);
}
