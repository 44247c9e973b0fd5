/*
 * Turns on diagnostic point blocks for the program: it reports them as supported, caps the
 * diagnostic point operand IDs at a fixed number and supplies a DiagnosticPointBlockList as the
 * diagnostic point table. It also gathers every IO operand a caller passes in, from custom IDs
 * through safety, standard, diagnostic and CANopen arrays, into one operand array in a fixed
 * order. That array goes to the inherited getActiveBlocksFromArrayOfIOs, which works out the
 * active blocks for those IOs.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.middleware.blocks2.ActiveBlock;
import java.util.List;

/**
 * Extends {@link ExtendedBlockProgram} with support for diagnostic point
 * blocks, which are managed by a {@link DiagnosticPointBlockList}.
 */
public class DiagnosticPointBlockSet extends ExtendedBlockProgram
{
  private static final long serialVersionUID = 3234516777262996135L;

  /**
   * The only value getMaxNumDiagnosticPointOperandIdsToUse returns; changing it changes the cap
   * for every instance of this class and its subclasses.
   */
  private final static int MAX_OPERAND_IDS = 255;

  /**
   * Creates an empty program bound to the given manager; all setup is done by
   * ExtendedBlockProgram.
   */
  public DiagnosticPointBlockSet(ProgramTableManager tableManager)
  {
    super(tableManager);
  }

  /**
   * Forwards the 32 serialized condition arrays by position, so their order must match the
   * ExtendedBlockProgram constructor.
   */
  public DiagnosticPointBlockSet(ProgramTableManager tableManager,
      byte[] conditionArrayBytes0, byte[] conditionArrayBytes1,
      byte[] conditionArrayBytes2, byte[] conditionArrayBytes3,
      byte[] conditionArrayBytes4, byte[] conditionArrayBytes5,
      byte[] conditionArrayBytes6, byte[] conditionArrayBytes7,
      byte[] conditionArrayBytes8, byte[] conditionArrayBytes9,
      byte[] conditionArrayBytes10, byte[] conditionArrayBytes11,
      byte[] conditionArrayBytes12, byte[] conditionArrayBytes13,
      byte[] conditionArrayBytes14, byte[] conditionArrayBytes15,
      byte[] conditionArrayBytes16, byte[] conditionArrayBytes17,
      byte[] conditionArrayBytes18, byte[] conditionArrayBytes19,
      byte[] conditionArrayBytes20, byte[] conditionArrayBytes21,
      byte[] conditionArrayBytes22, byte[] conditionArrayBytes23,
      byte[] conditionArrayBytes24, byte[] conditionArrayBytes25,
      byte[] conditionArrayBytes26, byte[] conditionArrayBytes27,
      byte[] conditionArrayBytes28, byte[] conditionArrayBytes29,
      byte[] conditionArrayBytes30, byte[] conditionArrayBytes31)
  {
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

  /**
   * Always true here, so code that checks this flag treats diagnostic point blocks as available
   * for this program.
   */
  @Override
  public boolean areDiagnosticPointBlocksSupported()
  {
    return true;
  }

  @Override
  public int getMaxNumDiagnosticPointOperandIdsToUse()
  {
    return MAX_OPERAND_IDS;
  }

  /**
   * Builds the diagnostic point table as a DiagnosticPointBlockList that holds a reference back to
   * this program and is built from the three given condition arrays.
   */
  @Override
  DiagnosticPointTable createDiagnosticPointManager(byte[] conditionArrayBytes0,
      byte[] conditionArrayBytes1, byte[] conditionArrayBytes2)
  {
    return new DiagnosticPointBlockList(this, conditionArrayBytes0,
        conditionArrayBytes1, conditionArrayBytes2);

  }

  /**
   * @return The active blocks for all the given IOs
   */

  @Override
  public List<ActiveBlock> getActiveBlocksAndIOListForIOs(byte[] custSpecIdArray,
      int custSpecIdArray_size, byte[][] safeInputArray, byte[][] safeOutputArray,
      byte[][] standardInputArray, byte[][] standardOutputArray,
      byte[][] EBvarArray, List<byte[]> diagList0, List<byte[]> diagList1,
      List<byte[]> diagList2, byte[][] coEoCANopen, byte[][] coEoSafety)
  {
    // Each row is one IO operand; the custom IDs become new rows and the rows from every other
    // source go in as they are.
    byte[][] operands;

    int len = 0;

    int index = 0;

    // Only the first custSpecIdArray_size entries of custSpecIdArray are used, not its full
    // length; a size larger than the array makes the loop below throw
    // ArrayIndexOutOfBoundsException.
    len = custSpecIdArray_size;
    // Each null source adds nothing to the count and is skipped again in the copy loops, which
    // keeps index equal to len at the end.
    if (safeInputArray != null) {
      len += safeInputArray.length;
    }
    if (safeOutputArray != null) {
      len += safeOutputArray.length;
    }
    if (standardInputArray != null) {
      len += standardInputArray.length;
    }
    if (standardOutputArray != null) {
      len += standardOutputArray.length;
    }

    if (EBvarArray != null) {
      len += EBvarArray.length;
    }
    if (diagList0 != null) {
      len += diagList0.size();
    }
    if (diagList1 != null) {
      len += diagList1.size();
    }
    if (diagList2 != null) {
      len += diagList2.size();
    }
    if (coEoCANopen != null) {
      len += coEoCANopen.length;
    }
    if (coEoSafety != null) {
      len += coEoSafety.length;
    }
    // The two-byte rows allocated here are only placeholders: every slot is overwritten below,
    // either with a new custom-ID pair or with the caller's own array object (no copy is made).
    operands = new byte[len][2];
    // Each custom ID becomes the pair {0xF0, id}; for example, IDs {5, 9} with size 2 give rows
    // {0xF0, 5} and {0xF0, 9}.
    for (int i = 0; i < custSpecIdArray_size; i++) {
      operands[index++] = new byte[] { (byte) 0xF0, custSpecIdArray[i] };
    }
    // The remaining sources are appended in a fixed order: safe inputs, safe outputs, standard
    // inputs, standard outputs, EBvar entries, the three diagnostic lists, then the CANopen and
    // safety arrays.
    if (safeInputArray != null) {
      for (byte[] element : safeInputArray) {
        operands[index++] = element;
      }
    }
    if (safeOutputArray != null) {
      for (byte[] element : safeOutputArray) {
        operands[index++] = element;
      }
    }
    if (standardInputArray != null) {
      for (byte[] element : standardInputArray) {
        operands[index++] = element;
      }
    }
    if (standardOutputArray != null) {
      for (byte[] element : standardOutputArray) {
        operands[index++] = element;
      }
    }

    if (EBvarArray != null) {
      for (byte[] element : EBvarArray) {
        operands[index++] = element;
      }
    }
    if (diagList0 != null) {
      for (byte[] element : diagList0) {
        operands[index++] = element;
      }
    }
    if (diagList1 != null) {
      for (byte[] element : diagList1) {
        operands[index++] = element;
      }
    }
    if (diagList2 != null) {
      for (byte[] element : diagList2) {
        operands[index++] = element;
      }
    }

    if (coEoCANopen != null) {
      for (byte[] element : coEoCANopen) {
        operands[index++] = element;
      }
    }

    if (coEoSafety != null) {
      for (byte[] element : coEoSafety) {
        operands[index++] = element;
      }
    }

    // After the loops index equals len; for example, 2 custom IDs plus 3 safe inputs with every
    // other source null gives len 5 and index 5, and that count is passed with the rows.
    return getActiveBlocksFromArrayOfIOs(operands, index);
  }

}
