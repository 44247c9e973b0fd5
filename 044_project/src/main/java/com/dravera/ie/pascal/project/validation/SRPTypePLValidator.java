package com.dravera.ie.pascal.project.validation;

import org.eclipse.emf.common.util.EList;

/**
 * A sample validator interface for {@link com.dravera.ie.pascal.project.SRPTypePL}.
 */
public interface SRPTypePLValidator
{
  /**
   * Validates a PL subsystem as a whole; each other method checks one of its fields.
   */
  boolean validate();

  boolean validateChannel(EList value);
  boolean validateAttachments(EList value);
}
