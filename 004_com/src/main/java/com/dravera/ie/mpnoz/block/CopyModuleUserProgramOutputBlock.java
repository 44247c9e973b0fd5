/*
 * Maps a copy-module user-program connector output block onto the inherited table streams at fixed
 * offsets: inputs start at index 2 and outputs at index 4, two slots per index. Setters write the
 * same positions their getters read, with no value conversion. Indexed accessors use offset plus
 * index times 2, so input index 1 maps to 4 and 5, which are also the slots of output index 0.
 * isStandardBlock tests the first output byte against a range whose size comes from the hardware
 * module manager when a block manager is present.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CopyModuleUserProgramOutputBlock extends OutputFeedbackLoopBlock {
   @SuppressWarnings("unused")
   private static final Logger LOGGER = LoggerFactory.getLogger(CopyModuleUserProgramOutputBlock.class);

   /**
    * Public and static, so this module ID is shared by every instance and returned by
    * getPhysicalModuleID.
    */
   public static short physicalModuleId2 = 0x666E;

   private static String internalBlockName = "OUTPUT COPY MODULE DEVICE PROGRAM CONNECTOR MB0";

   /**
    * Returned by getPhysicalInputSize in place of the inherited value.
    */
   protected static int physicalInputSize = 2;

   private static int inputOffset = 2;

   private static int outputOffset = 4;

   public CopyModuleUserProgramOutputBlock(BlockWorkspace blockM, byte id, int startIndex, List<String> cstStrings) {
      super(blockM, id, startIndex, cstStrings);
   }

   public CopyModuleUserProgramOutputBlock(byte id, int startIndex, List<String> cstStrings) {
      super(id, startIndex, cstStrings);
   }

   public CopyModuleUserProgramOutputBlock(BlockWorkspace blockM, byte[] bytes, byte[] cstMs) {
      super(blockM, bytes, cstMs);
   }

   @Override
   public short getPhysicalModuleID() {
      return physicalModuleId2;
   }

   @Override
   public int getPhysicalInputSize() {
      return physicalInputSize;
   }

   @Override
   public String getInternalBlockName() {
      return internalBlockName;
   }

   @Override
   public TableBlock2 cloneBlock(BlockWorkspace blockM, byte[] bytes, byte[] cstMs) {
      return createGenericCopyModuleUserProgramOutputBlock(
            new CopyModuleUserProgramOutputBlock(blockM, bytes, cstMs), blockM);
   }

   // Getters and setters.
   @Override
   public boolean setByteInput(byte index, byte b, byte c) {

      // Index 0 writes slots 2 and 3, and index 1 writes slots 4 and 5. The result is true in
      // every case.
      setTableByteStreamIndex(inputOffset + index * 2, b);
      setTableByteStreamIndex(inputOffset + index * 2 + 1, c);
      return true;
   }

   @Override
   public boolean setIntInput(int index, int b, int c) {

      setTableIntStreamIndex(inputOffset + index * 2, b);
      setTableIntStreamIndex(inputOffset + index * 2 + 1, c);
      return true;
   }

   @Override
   public byte[] getByteOutput() {
      byte[] bs = new byte[2];
      // Reads only the pair at outputOffset, the same slots as getIntOutput with index 0.
      bs[0] = getTableByteStreamIndex(outputOffset);
      bs[1] = getTableByteStreamIndex(outputOffset + 1);
      return bs;
   }

   @Override
   public int[] getIntOutput(byte index) {
      int[] onoff = new int[2];
      onoff[0] = getTableIntStreamIndex(outputOffset + index * 2);
      onoff[1] = getTableIntStreamIndex(outputOffset + index * 2 + 1);
      return onoff;
   }

   @Override
   public byte[] getByteInput() {
      byte[] bs = new byte[2];
      // Reads only input index 0, at slots 2 and 3.
      bs[0] = getTableByteStreamIndex(inputOffset);
      bs[1] = getTableByteStreamIndex(inputOffset + 1);
      return bs;
   }

   @Override
   public int[] getIntInput(byte index) {
      int[] onoff = new int[2];
      onoff[0] = getTableIntStreamIndex(inputOffset + index * 2);
      onoff[1] = getTableIntStreamIndex(inputOffset + index * 2 + 1);
      return onoff;
   }

   @Override
   public void setByteOutput(byte b, byte c) {
      setTableByteStreamIndex(outputOffset, b);
      setTableByteStreamIndex(outputOffset + 1, c);
      // Only this byte setter also writes the icon byte into positionByteStream, at 4 plus
      // addIfFourDigitModuleID. setIntOutput leaves it unchanged.
      positionByteStream[4 + addIfFourDigitModuleID] = getIconByteForPosition();
   }

   @Override
   public boolean setIntOutput(byte index, int b, int c) {
      setTableIntStreamIndex(outputOffset + index * 2, b);
      setTableIntStreamIndex(outputOffset + index * 2 + 1, c);
      return true;
   }

   @Override
   public boolean isStandardBlock() {
      int from_a = 97;
      int maxNumberOfLhsModules = 8;
      // With no block manager, the limit stays at 8, so the accepted range is 97 to 104 inclusive.
      if (getBlockManager() != null) {
         maxNumberOfLhsModules = getBlockManager().getTableManager().getHardwareModuleManager()
               .getMaxNumberOfRHSModulesAllowed();
      }
      int to_x = from_a + maxNumberOfLhsModules;
      byte[] bs = getByteOutput();
      // bs[0] is a signed byte, so a stored value of 128 or more reads as negative and falls
      // outside the range.
      if (bs[0] >= from_a && bs[0] < to_x) {
         return true;
      }
      return false;
   }

   @Override
   public boolean setByteOutput(byte receiver, byte b, byte c) {
      // The receiver argument is ignored, so this always writes the single output pair and also
      // updates the icon byte.
      setByteOutput(b, c);
      return true;
   }

   @Override
   public SafetyBlockType getBlockType() {
      return SafetyBlockType.USER_PROGRAM_CONNECTOR_OUTPUT_BLOCK;
   }

}
