package com.dravera.ie.pascal.project.validation;

import org.eclipse.emf.common.util.EList;

/**
 * A sample validator interface for {@link com.dravera.ie.pascal.project.SRFTypeSIL}.
 */
public interface SRFTypeSILValidator
{
  /**
   * Validates a SIL safety function as a whole; each other method checks one of its fields.
   */
  boolean validate();

  boolean validateSilCL(int value);
  boolean validateAttachments(EList value);
}
