package com.dravera.ie.pascal.project.validation;

import org.eclipse.emf.common.util.EList;

/**
 * A sample validator interface for {@link com.dravera.ie.pascal.project.Channel}.
 */
public interface ChannelValidator
{
  /**
   * Validates a channel as a whole; the other methods check its number and its configured
   * components.
   */
  boolean validate();

  boolean validateChannelNo(String value);
  boolean validateConfiguredComponent(EList value);
}
