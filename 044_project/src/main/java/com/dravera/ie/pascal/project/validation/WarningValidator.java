package com.dravera.ie.pascal.project.validation;

import org.eclipse.emf.common.util.EList;

/**
 * A sample validator interface for {@link com.dravera.ie.pascal.project.Warning}.
 */
public interface WarningValidator
{
  /**
   * Validates a warning as a whole; each other method checks one of its fields.
   */
  boolean validate();

  boolean validateWarningId(int value);
  boolean validateParameter(EList value);
}
