/*
 * Stores and reads the output pair of a safety-net copy module block in the inherited table byte
 * and int streams, at a position past the module ID and the physical inputs. Writes pass the
 * second slot through a shared converter built with 128, and reads reverse it. A first slot of
 * -16, or a pair of two zeros, is stored and returned as given. Cloning builds a new instance from
 * raw bytes and passes it to the inherited generic copy-module factory.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockConstants;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.BytestreamAdjuster;
import com.dravera.ie.mpnoz.blocks.ByteStreamConverter;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class CopyModuleOutputBlock extends OutputFeedbackLoopBlock implements BlockConstants {

   private static String internalBlockName = "Copy Module Block SNet mB0";

   /**
    * The output pair starts one slot in, shifted by addIfFourDigitModuleID and by the physical
    * input count. With 0 and 2 it sits at indexes 3 and 4. The value is fixed once per instance,
    * when fields are initialized after the superclass constructor.
    */
   private final int OFFSET_TO_OUTPUT = 1 + addIfFourDigitModuleID + getPhysicalInputSize();

   /**
    * Static, so every instance of this block shares this converter for reading and writing the
    * second slot.
    */
   public static ByteStreamConverter byteConverter = new BytestreamAdjuster(128);

   public CopyModuleOutputBlock(BlockWorkspace blockM, byte id, int startIndex, List<String> cstStrings) {
      super(blockM, id, startIndex, cstStrings);
   }

   public CopyModuleOutputBlock(byte id, int startIndex, List<String> cstStrings) {
      super(id, startIndex, cstStrings);
   }

   public CopyModuleOutputBlock(BlockWorkspace blockM, byte[] bytes, byte[] cstMs) {
      super(blockM, bytes, cstMs);
   }

   @Override
   public TableBlock2 cloneBlock(BlockWorkspace blockM, byte[] bytes, byte[] cstMs) {
      return createGenericCopyModuleOutputBlock(new CopyModuleOutputBlock(blockM, bytes, cstMs), blockM);
   }

   @Override
   public String getInternalBlockName() {
      return internalBlockName;
   }

   @Override
   public ConnectionKind getCouplingType() {
      return ConnectionKind.SAFETYNET;
   }

   @Override
   protected byte getIconByteForPosition() {
      return 32;
   }

   @Override
   public byte[] getByteOutput() {
      byte[] bs = new byte[2];
      bs[0] = getTableByteStreamIndex(OFFSET_TO_OUTPUT);
      bs[1] = getTableByteStreamIndex(OFFSET_TO_OUTPUT + 1);
      // Both (-16, y) and (0, 0) come back raw. A pair such as (5, y) returns y passed through
      // fromBytestream, which reverses what setByteOutput applied.
      if (bs[0] != (byte) -16 && !(bs[0] == 0 && bs[1] == 0)) {
         bs[1] = byteConverter.fromBytestream(bs[1]);
      }
      return bs;
   }

   @Override
   public void setByteOutput(byte b, byte c) {
      // The zero pair is written unconverted, so getByteOutput's (0, 0) check still matches it
      // after a round trip.
      if (b == 0 && c == 0) {
         setTableByteStreamIndex(OFFSET_TO_OUTPUT, b);
         setTableByteStreamIndex(OFFSET_TO_OUTPUT + 1, c);
      } else {
         if (b != (byte) -16) {
            c = byteConverter.toBytestream(c);
         }
         setTableByteStreamIndex(OFFSET_TO_OUTPUT, b);
         setTableByteStreamIndex(OFFSET_TO_OUTPUT + 1, c);

      }
   }

   @Override
   public int[] getIntOutput() {
      int[] onoff = new int[2];
      onoff[0] = getTableIntStreamIndex(OFFSET_TO_OUTPUT);
      onoff[1] = getTableIntStreamIndex(OFFSET_TO_OUTPUT + 1);
      // The zero pair is returned before any conversion, to match setIntOutput, which stores it
      // raw.
      if (onoff[0] == 0 && onoff[1] == 0) {
         return onoff;
      }
      if (onoff[0] != (byte) -16) {
         onoff[1] = byteConverter.fromBytestream(onoff[1]);
      }
      return onoff;
   }

   @Override
   public void setIntOutput(int b, int c) {
      if (b == 0 && c == 0) {
         setTableIntStreamIndex(OFFSET_TO_OUTPUT, b);
         setTableIntStreamIndex(OFFSET_TO_OUTPUT + 1, c);
         return;
      }
      // As in setByteOutput, only the second slot is converted, and only when the first is not
      // -16.
      if (b != (byte) -16) {
         c = byteConverter.toBytestream(c);
      }
      setTableIntStreamIndex(OFFSET_TO_OUTPUT, b);
      setTableIntStreamIndex(OFFSET_TO_OUTPUT + 1, c);

   }

}
