package com.dravera.ie.pascal.project.validation;

import com.dravera.ie.pascal.project.SRPTypePL;

import org.eclipse.emf.common.util.EList;

/**
 * A sample validator interface for {@link com.dravera.ie.pascal.project.VirtualChannel}.
 */
public interface VirtualChannelValidator
{
  /**
   * Declares a boolean check for a whole virtual channel, plus one per value: components,
   * category, coverage, MTTFd figures, PL, PFHd and display flag.
   */
  boolean validate();

  boolean validateComponents(EList value);
  boolean validateCategory(String value);
  boolean validateDc(double value);
  boolean validateMTTFd(double value);
  boolean validateChannel1_MTTFd(double value);
  boolean validateChannel2_MTTFd(double value);
  boolean validatePL(String value);
  boolean validatePfhD(double value);
  boolean validateDisplayed(boolean value);

/**
 * Takes an SRPTypePL object rather than a list or primitive.
 */
boolean validateSubsystem(SRPTypePL value);
}
