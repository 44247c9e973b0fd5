/*
 * Holds one hardware module's raw configuration bytes in a fixed buffer sized by
 * getMaxNumberBytesForConfig, along with how many of those bytes are in use, the manager it
 * belongs to and its module position. The constructor allocates the buffer before calling
 * setConfigurationDataBS, which copies incoming bytes into it and records the used length.
 * clearAllData and a null input only reset that length. The byte-stream getters here return empty
 * arrays, and subclasses get static constants and a shared StringBuilder.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.module.ConfigurationDataHolder;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

import java.io.Serializable;

public abstract class AbstractModuleConfiguration implements ConfigurationDataHolder, ModuleConfigurationStore, Serializable {
   private static final long serialVersionUID = 6890518423213200258L;
   protected HardwareConfigManager hardwareModuleManager;
   /**
    * Count of leading bytes of moduleConfigurationData that hold current data; the buffer is
    * usually longer and may keep stale bytes past this point.
    */
   protected int lengthOfConfigurationBytesUsed;
   protected byte[] moduleConfigurationData;
   /**
    * Static, so one builder is shared by every instance and subclass rather than one per object.
    */
   protected static final StringBuilder sharedBuilder = new StringBuilder();
   protected static final char INPUT_PREFIX_CHAR = 'i';
   protected static final char OUTPUT_PREFIX_CHAR = 'o';
   protected static final char DOT_CHAR = '.';
   protected static final String DOT_STRING = ".";
   protected static final int MAX_CONFIGURATION_BYTES = 1000;
   protected static final int FULL_CONFIGURATION_LENGTH = 49;
   public static final int SIZE_OF_OFFSET_ADDRESS = 2;
   protected static final int EMPTY_OFFSET_TABLE_A = 65535;
   public static final int EMPTY_LHS_OFFSET_TABLE = 65535;
   protected static final int EMPTY_OFFSET_TABLE_B = 65535;
   protected static final int EMPTY_OFFSET_TABLE_C = 65535;
   protected static final int EMPTY_OFFSET_TABLE_D = 65535;
   protected static final int EMPTY_OFFSET_TABLE_E = 65535;
   protected static final int EMPTY_OFFSET_TABLE_F = 65535;
   protected static final int EMPTY_OFFSET_TABLE_G = 65535;
   private ModulePosition _modulePositionWrapper;

   protected AbstractModuleConfiguration(HardwareConfigManager hardwareModuleManager, byte[] configurationData, ModulePosition modulePosition) {
      this.hardwareModuleManager = hardwareModuleManager;
      // The buffer must exist before setConfigurationDataBS runs, since that method writes into it
      // in place; with the value returned here it holds 1000 bytes.
      this.moduleConfigurationData = new byte[this.getMaxNumberBytesForConfig()];
      this.setConfigurationDataBS(configurationData);
      this.setModulePositionWrapper(modulePosition);
   }

   @Override
   public byte[] getConfigurationByteStream(boolean flag) {
      return ByteStreamUtils.EMPTY_BYTES;
   }

   public byte[] getConfigurationByteStreamWithLevel3ParametersOnly() {
      return ByteStreamUtils.EMPTY_BYTES;
   }

   @Override
   public byte[] getConfigurationData() {
      // Returns the internal buffer itself, so caller changes show up here; its length is the
      // buffer size, not the used length.
      return this.moduleConfigurationData;
   }

   protected int getConfigurationDataLength() {
      return this.lengthOfConfigurationBytesUsed;
   }

   public int getDefaultNumberOfBytes() {
      return -1;
   }

   @Override
   public int getMaxNumberBytesForConfig() {
      return 1000;
   }

   @Override
   public void setConfigurationDataBS(byte[] configurationData) {
      // A null input only zeroes the used length; bytes from an earlier call remain in the buffer.
      if (configurationData == null) {
         this.lengthOfConfigurationBytesUsed = 0;
      } else {
         int index;
         int value;
         // Only an input of exactly 49 bytes gets the substitution below; a 10-byte input, for
         // example, is copied as is and sets the used length to 10.
         if (configurationData.length == FULL_CONFIGURATION_LENGTH) {
            for(index = 0; index < FULL_CONFIGURATION_LENGTH; ++index) {
               this.moduleConfigurationData[index] = configurationData[index];
            }

            // zero bytes in the upper part of a full configuration are stored as 64
            for(index = 25; index < FULL_CONFIGURATION_LENGTH; ++index) {
               value = 64;
               if (configurationData[index] != 0) {
                  value = configurationData[index];
               }

               this.moduleConfigurationData[index] = (byte)value;
            }
         } else {
            for(index = 0; index < configurationData.length; ++index) {
               this.moduleConfigurationData[index] = configurationData[index];
            }
         }

         this.lengthOfConfigurationBytesUsed = configurationData.length;
      }

   }

   @Override
   public void setHardwareModuleManager(HardwareConfigManager hardwareModuleManager) {
      this.hardwareModuleManager = hardwareModuleManager;
   }

   public HardwareConfigManager getHardwareModuleManager() {
      return this.hardwareModuleManager;
   }

   @Override
   public void clearAllData() {
      // Leaves the buffer contents in place; code that reads getConfigurationDataLength then sees
      // no data.
      this.lengthOfConfigurationBytesUsed = 0;
   }

   public void printModuleConfigurationDataBytestream() {
      // Prints the whole buffer, including bytes past the used length, separated by spaces and
      // with no trailing newline.
      byte[] data = this.moduleConfigurationData;
      int count = data.length;

      for(int index = 0; index < count; ++index) {
         byte value = data[index];
         System.out.print(value + " ");
      }

   }

   @Override
   public void setModulePositionWrapper(ModulePosition modulePosition) {
      this._modulePositionWrapper = modulePosition;
   }

   @Override
   public ModulePosition getModulePositionWrapper() {
      return this._modulePositionWrapper;
   }

   @Override
   protected void finalize() throws Throwable {
      try {
         this.hardwareModuleManager = null;
         if (this.moduleConfigurationData != null) {
            this.moduleConfigurationData = null;
         }

         this.lengthOfConfigurationBytesUsed = 0;
      } finally {
         super.finalize();
      }

   }
}
