/*
 * Adds no behaviour of its own to CrossProgramValidatedTable: both constructors pass their
 * arguments unchanged to the matching superclass constructor, so everything done with the table
 * manager and the 32 condition byte arrays happens in the parent.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class declares no instance fields, only the two static constants, so its instances differ
 * from the parent only in their runtime type.
 */
public class DiagnosticBlockBase extends CrossProgramValidatedTable
{
  /**
   * Java serialization compares this ID when reading an instance back, so changing it makes data
   * written under the old value fail with InvalidClassException.
   */
  private static final long serialVersionUID = -5072869537145128879L;
  /**
   * Logger named after this class, so its output can be filtered apart from the parent's.
   */
  private final static Logger LOGGER = LoggerFactory.getLogger(DiagnosticBlockBase.class);
  
  /**
   * Builds the object from the table manager alone and leaves the condition arrays to the parent's
   * single-argument constructor.
   */
  public DiagnosticBlockBase(ProgramTableManager tableManager)
  {
    super(tableManager);
  }
  
  /**
   * Takes exactly 32 condition arrays, numbered 0 through 31, and neither copies nor checks them
   * here.
   */
  public DiagnosticBlockBase(ProgramTableManager tableManager, byte[] conditionArrayBytes0,
      byte[] conditionArrayBytes1, byte[] conditionArrayBytes2,
      byte[] conditionArrayBytes3, byte[] conditionArrayBytes4,
      byte[] conditionArrayBytes5, byte[] conditionArrayBytes6,
      byte[] conditionArrayBytes7, byte[] conditionArrayBytes8,
      byte[] conditionArrayBytes9, byte[] conditionArrayBytes10,
      byte[] conditionArrayBytes11, byte[] conditionArrayBytes12,
      byte[] conditionArrayBytes13, byte[] conditionArrayBytes14,
      byte[] conditionArrayBytes15, byte[] conditionArrayBytes16,
      byte[] conditionArrayBytes17, byte[] conditionArrayBytes18,
      byte[] conditionArrayBytes19, byte[] conditionArrayBytes20,
      byte[] conditionArrayBytes21, byte[] conditionArrayBytes22,
      byte[] conditionArrayBytes23, byte[] conditionArrayBytes24,
      byte[] conditionArrayBytes25, byte[] conditionArrayBytes26,
      byte[] conditionArrayBytes27, byte[] conditionArrayBytes28,
      byte[] conditionArrayBytes29, byte[] conditionArrayBytes30,
      byte[] conditionArrayBytes31)
  {
    // Argument N must reach the parent's Nth parameter, so reordering one shifts it into another
    // slot: swapping 3 and 4 would store each array under the other's index.
    super(tableManager, conditionArrayBytes0, conditionArrayBytes1,
        conditionArrayBytes2, conditionArrayBytes3, conditionArrayBytes4,
        conditionArrayBytes5, conditionArrayBytes6, conditionArrayBytes7,
        conditionArrayBytes8, conditionArrayBytes9, conditionArrayBytes10,
        conditionArrayBytes11, conditionArrayBytes12, conditionArrayBytes13,
        conditionArrayBytes14, conditionArrayBytes15, conditionArrayBytes16,
        conditionArrayBytes17, conditionArrayBytes18, conditionArrayBytes19,
        conditionArrayBytes20, conditionArrayBytes21, conditionArrayBytes22,
        conditionArrayBytes23, conditionArrayBytes24, conditionArrayBytes25,
        conditionArrayBytes26, conditionArrayBytes27, conditionArrayBytes28,
        conditionArrayBytes29, conditionArrayBytes30, conditionArrayBytes31);
  }
}
