package com.dravera.ie.mpnoz.middleware;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides methods that only return a Guava Predicate.
 */
public final class DeviceProgramPredicates {

  static Logger LOGGER = LoggerFactory.getLogger(DeviceProgramPredicates.class);

  /**
   * Each call returns a new predicate that matches the full program name exactly.
   */
  public static ProgramNamePredicate forProgramName(String programName) {
    return new ProgramNamePredicate(programName);
  }
  
}
