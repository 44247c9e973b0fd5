/*
 * A Guava predicate matching programs whose info reports exactly the stored name, using
 * case-sensitive equals.
 */
package com.dravera.ie.mpnoz.middleware;

import com.google.common.base.Predicate;

class ProgramNamePredicate implements Predicate<ProgramInterface> {
  
  private final String programName;
  
  public ProgramNamePredicate(String programName) {
    this.programName = programName;
  }

  @Override
  public boolean apply(ProgramInterface input) {
    // A null name or null input logs a warning and returns false instead of throwing.
    if (programName == null || input == null) {
      DeviceProgramPredicates.LOGGER.warn("Trying to use Null Reference: " 
          + "programName=" +programName + ", input="+ input);
      return false;
    }
    return programName.equals(input.getProgramInfoInterface().getProgramName());
  }

}
