/*
 * Declares boolean checks for an item: a no-argument validate, plus one check each for text,
 * reference, score and two flags.
 */
package com.dravera.ie.pascal.project.validation;

/**
 * A sample validator interface for {@link com.dravera.ie.pascal.project.ItemType}.
 */
public interface ItemTypeValidator {
  boolean validate();

  boolean validateText(String value);
  boolean validateReference(String value);
  boolean validateScore(int value);
  boolean validateIsSelected(boolean value);
  boolean validateIsHeader(boolean value);
}
