package com.dravera.ie.pascal.project.validation;

import org.eclipse.emf.common.util.EList;

/**
 * A sample validator interface for {@link com.dravera.ie.pascal.project.SRFTypePL}.
 */
public interface SRFTypePLValidator
{
  /**
   * Validates a PL safety function as a whole; each other method checks one of its fields.
   */
  boolean validate();

  boolean validatePL(String value);
  boolean validateVirtualChannels(EList value);
  boolean validateAttachments(EList value);
}
