/*
 * Builds a 235-byte choice table and stamps a 16-bit CRC into bytes 1 and 2. computeChoiceTable
 * zero-fills the table and sets a word bit for each enabled diagnostic of every status module that
 * has a positive diagnostic module ID and PVIS activated. It then sets a flag bit for each virtual
 * diagnostic point block and computes the CRC over the table followed by the hardware module
 * download stream. Each instance keeps its own table and recomputes it on request, while the
 * static helpers write bits into whatever array they are given.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.crc.CRCProvider;
import com.dravera.ie.mpnoz.j.a.n.d.subtables.ChoiceTableSubTable;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

/**
 * Computes the choice table byte stream and its CRC from the diagnostic modules and
 * diagnostic point blocks of a block workspace.
 */
public class ChoiceTableDefaults
    implements ChoiceTableHolder, java.io.Serializable
{

  private static final long serialVersionUID = 3056051231669198130L;

  /**
   * Template for each new instance's table; only bytes 1 and 2 are non-zero, and
   * computeChoiceTable overwrites both with the CRC.
   */
  public static final byte[] DEFAULT_CHOICE_TABLE_BYTES = new byte[235];

  static {
    DEFAULT_CHOICE_TABLE_BYTES[1] = -67;//0xBD
    DEFAULT_CHOICE_TABLE_BYTES[2] = 72;//0x48
  }

  private static final byte FIRST_CRC_BYTE = 1;
  private static final byte SECOND_CRC_BYTE = 2;

  private static final double LOG_OF_TWO = Math.log(2);
  private static byte[] crcBuffer;

  /**
   * First byte of the diagnostic point flag area; FLAG_COUNT bytes of 8 bits cover flags 0 to 255
   * in bytes 3 to 34, ending just before the word area at index 35.
   */
  private static final byte FLAG_OFFSET = 3;
  private static final byte FLAG_COUNT = 32;

  private byte[] _choiceTableBytes;

  private BlockWorkspace _blockManager;

  public ChoiceTableDefaults(BlockWorkspace blockMan)
  {
    super();
    _blockManager = blockMan;

    _choiceTableBytes = ByteStreamUtils.copyBytes(DEFAULT_CHOICE_TABLE_BYTES);
  }

  /**
   * With true the table is recomputed in place and the instance's own array is returned, so the
   * caller sees later changes to it; with false nothing is computed and the empty constant is
   * returned.
   */
  @Override
  public byte[] getChoiceTableByteStream(boolean recalculateChoiceTables)
  {
    if (recalculateChoiceTables == true)
    {
      computeChoiceTable(_choiceTableBytes, _blockManager);
      return _choiceTableBytes;
    }
    else
    {
      return ByteStreamUtils.EMPTY_BYTES;
    }
  }

  /**
   * Zero-filling first discards bits set earlier through setDiagnosticPointBitForFlag or
   * setDiagnosticWordBitForId, and leaves bytes 1 and 2 at zero while the CRC is taken, so the CRC
   * covers the table with an empty CRC field.
   */
  public static void computeChoiceTable(byte[] trailArray1, BlockWorkspace validateArray)
  {
    crcBuffer = new byte[235 + validateArray.getTableManager().getHardwareSize() - 1];

    Arrays.fill(trailArray1, (byte) 0);

    int crcBufferIndex = 0;
    List<TableBlock2> modulesWithStatus = validateArray.getInterestingModulesWithStatus();

    final int START_DIAGNOSTIC_MODULE_ID_OFFSET_INDEX = 35;

    // Instance i of a module is written under ID moduleID + i, e.g. module ID 4 with three
    // instances uses IDs 4, 5 and 6.
    for (TableBlock2 tableBlock2 : modulesWithStatus)
    {
      if (tableBlock2.getDiagnosticModuleID() > 0)
      {
        if (tableBlock2.isPVISActivated())
        {
          DiagnosticInstance2[] insts = tableBlock2.getDiagnostics();
          if (insts != null)
          {
            for (byte i = 0; i < insts.length; ++i)
            {
              Diagnostic[][] mask = new Diagnostic[insts.length][];
              mask[i] = insts[i].getSafetyDiagnostics();

              for (int m = 0; m < mask[i].length; ++m)
              {
                if (mask[i][m] != null && mask[i][m].isBitNumberEnabled())
                {
                  setDiagnosticWordBit(trailArray1,
                                       (byte) (tableBlock2.getDiagnosticModuleID() + i),
                                       mask[i][m].getMask(),
                                       START_DIAGNOSTIC_MODULE_ID_OFFSET_INDEX);
                }
              }

            }
          }
        }
      }
    }

    List<DiagnosticPointBlockImpl> diagnosticPointBlocks = validateArray.getVirtualDiagnosticPointBlocksList();

    for (DiagnosticPointBlockImpl diagPointBlock : diagnosticPointBlocks)
    {
      // The second byte of input 0 of each virtual diagnostic point block is used as its flag
      // number.
      byte diagFlag = diagPointBlock.getByteInput((byte) 0)[1];
      setDiagnosticPointBit(trailArray1, diagFlag);
    }

    byte[] hardwareModuleManagerByteStream = validateArray.getTableManager().getHardwareModuleManager().getHardwareByteStreamForDownload();

    for (byte b : trailArray1)
    {
      crcBuffer[crcBufferIndex++] = b;
    }
    for (byte b : hardwareModuleManagerByteStream)
    {
      crcBuffer[crcBufferIndex++] = b;
    }

    final int crc = CRCProvider.CRC_CALCULATOR.B_uwfuCalculateCRC(crcBuffer, crcBuffer.length);

    // A pooled buffer receives the CRC; clearing _isInUse after bytes 1 and 2 are copied marks it
    // free again.
    ByteArray2Wrapper wrapper = ByteArray2Pool.getNewFreeBytes();
    ByteStreamUtils.writeShort(crc, wrapper._bytes);

    trailArray1[FIRST_CRC_BYTE] = wrapper._bytes[0];
    trailArray1[SECOND_CRC_BYTE] = wrapper._bytes[1];

    wrapper._isInUse = false;
  }

  /**
   * Reads the flag as unsigned and sets bit flag % 8 of byte 3 + flag / 8; e.g. flag 10 sets mask
   * 4 in byte 4, and flag -1 (255) sets bit 7 of byte 34.
   */
  private static void setDiagnosticPointBit(byte[] trailArray, byte diagFlag)
  {
    final int unsignedDiagFlag = (diagFlag >= 0) ? diagFlag : diagFlag + 256;

    final int BYTE_LENGTH = 8;

    int targetIndex = unsignedDiagFlag / BYTE_LENGTH + FLAG_OFFSET;
    byte bitNumber = (byte) (unsignedDiagFlag % BYTE_LENGTH);
    byte bitNumberMask = bitMask(bitNumber);

    trailArray[targetIndex] |= bitNumberMask;
  }

  /**
   * Each diagnostic ID owns a two-byte word at startIndex + (diagId - 1) * 2, low bits in its
   * second byte. The mask is read as unsigned 16 bits and its bit position is the truncated base-2
   * logarithm; e.g. diagId 1 with mask 0x0004 sets mask 4 in byte 36, with 0x0100 sets mask 1 in
   * byte 35, and with (short) 0x8000 sets bit 7 of byte 35.
   */
  public static void setDiagnosticWordBit(byte[] trailArray, byte diagId, short diagMask, final int startIndex)
  {
    final int unsignedDiagMask = (diagMask > 0) ? diagMask : 65536 + diagMask;

    byte bitNumber = (byte) (Math.log(unsignedDiagMask) / LOG_OF_TWO);

    if (diagId == (byte) 0x96 && bitNumber == (byte) 0x96)
    {
      return;
    }

    int targetIndex = (diagId - 1) * 2 + startIndex;
    // bits 0-7 go to the second byte of the word, bits 8-15 to the first
    if (bitNumber < 8)
    {
      ++targetIndex;
    }
    else
    {
      bitNumber -= 8;
    }

    final byte BYTE_LENGTH = 8;

    bitNumber = (byte) (bitNumber % BYTE_LENGTH);

    byte bitNumberMask = bitMask(bitNumber);

    trailArray[targetIndex] |= bitNumberMask;
  }

  /**
   * Doubles a byte starting from 1, bitNumber times; e.g. 3 gives 8, and 7 wraps to -128, which
   * still has only bit 7 set.
   */
  private static byte bitMask(int bitNumber)
  {
    byte result = 0;
    byte power = 1;
    for (byte bit = 0; bit < bitNumber; ++bit)
    {
      power *= 2;
    }
    result += power;
    return result;
  }

  /**
   * Table managers supporting mB1 or device programs take the CRC from ChoiceTableSubTable.
   * Otherwise the table is recomputed and bytes 1 and 2 are joined as high and low byte. Because
   * toHexString sign-extends negative bytes, only the last two digits are kept and short values
   * are zero-padded; e.g. bytes 5 and -1 give "05" + "ff" = 0x05FF = 1535.
   */
  @Override
  public int getChoiceTableCRC()
  {
    if (_blockManager.getTableManager().supportsmB1OrDevicePrograms())
    {
      ChoiceTableSubTable ctst = new ChoiceTableSubTable(_blockManager.getTableManager(), true);
      return ctst.getChoiceTableCRC();
    }

    computeChoiceTable(_choiceTableBytes, _blockManager);

    String MSB = Integer.toHexString(_choiceTableBytes[1]);
    String LSB = Integer.toHexString(_choiceTableBytes[2]);

    while (MSB.length() < 2)
    {
      MSB = "0" + MSB;
    }
    while (LSB.length() < 2)
    {
      LSB = "0" + LSB;
    }
    if (MSB.length() > 2)
    {
      MSB = MSB.substring(MSB.length() - 2, MSB.length());
    }
    if (LSB.length() > 2)
    {
      LSB = LSB.substring(LSB.length() - 2, LSB.length());
    }

    return Integer.parseInt(MSB + LSB, 16);
  }

  private void printChoiceTableBytes()
  {
    printChoiceTableBytes(System.out);
  }

  private void printChoiceTableBytes(PrintStream printStream)
  {
    printStream.println("Format: " + _choiceTableBytes[0]);
    printStream.println("CRC: " + ByteStreamUtils.toPaddedHex(_choiceTableBytes[1], 2) + ByteStreamUtils.toPaddedHex(_choiceTableBytes[2],
                                                                                                                                              2));

    for (int i = 0; i < FLAG_COUNT; ++i)
    {
      byte b = _choiceTableBytes[i];
      printStream.println("Flag: " + i + " to: " + (i + 7) + ":\t" + ByteStreamUtils.toPaddedBinary(b, 2));
    }
  }

  @Override
  public void clearChoiceTableBytes()
  {
    for (int i = 0; i < _choiceTableBytes.length; ++i)
    {
      _choiceTableBytes[i] = 0;
    }
  }

  /**
   * Returns the live array without recomputing, so its content is whatever was last computed,
   * cleared or set.
   */
  @Override
  public byte[] getRawChoiceTableByteStream()
  {
    return _choiceTableBytes;
  }

  @Override
  protected void finalize()
      throws Throwable
  {
    try {
      _choiceTableBytes = null;
      _blockManager = null;
    }
    finally {
      super.finalize();
    }
  }

  /**
   * Bits set here go into the stored table but are lost on the next recomputation, because
   * computeChoiceTable zero-fills first.
   */
  @Override
  public void setDiagnosticPointBitForFlag(byte diagFlag)
  {
    setDiagnosticPointBit(_choiceTableBytes, diagFlag);
  }

  @Override
  public void setDiagnosticWordBitForId(byte diagId, short diagMask)
  {
    setDiagnosticWordBit(_choiceTableBytes, diagId, diagMask, 35);
  }

}
