/*
 * Reads, edits and checks the configuration bytes of an interface module and its peripheral
 * modules, and compares those bytes with the I/O blocks on the program workspace. Every method
 * works on the array returned by getConfigurationData: the interface position at byte 5, the
 * module count at byte 6, a start-address table from byte 7, and one 9-byte record per peripheral
 * from byte 11. The add, remove and swap methods keep the count, table, records and position
 * numbers in step, and setOutputTypeForPeripheral moves an output's bit between the four purpose
 * bytes of a record. checkInterfaceModuleConsistency checks those purpose bytes on their own.
 * verifyConfigDataAgainstTableByteStream and its helpers match the purpose bits against io numbers
 * taken from block byte outputs, and report faults through the table manager's message and the
 * error log.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.InputBlock2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.Ip67ChildModule;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Configuration data of an interface module (IM) on the left-hand side and
 * of its peripheral modules.
 * <p>
 * Layout of the configuration data: byte 5 holds the position of the
 * interface module, byte 6 the number of peripheral modules, from byte 7 on
 * the start address of each peripheral module's data, and from byte 11 on 9
 * bytes per peripheral module: +1 PM version, +2 position number, +3
 * standard outputs, +4 test pulse outputs, +5 power supply outputs, +6
 * unused outputs.
 */
class InterfaceModuleConfigDataManager extends LeftHandSideModuleConfiguration
                                      implements InterfaceModuleConfiguration {

   private static final long serialVersionUID = 4779739657875232880L;
   private static final Logger LOG = LoggerFactory.getLogger(InterfaceModuleConfigDataManager.class);

   /**
    * Passes the hardware manager, the raw configuration bytes and the start offset of this
    * module's data unchanged to LeftHandSideModuleConfiguration; this constructor reads none of
    * the bytes itself.
    */
   public InterfaceModuleConfigDataManager(HardwareConfigManager aHardwareModuleManager,
                                           byte[] aModuleConfigData,
                                           int aStartPositionOfModuleDataInConfigData
   ) {
      super(aHardwareModuleManager,
            aModuleConfigData,
            aStartPositionOfModuleDataInConfigData
      );
   }

   /**
    * Builds a new array and does not edit the current data: the inherited PERIPHERAL_DEFAULT_BYTES
    * come first, then 45 bytes written here, starting with a family byte.
    * ByteArrayOutputStream.write(int) keeps only the low 8 bits, so -73, -56 and -1 are stored as
    * 0xB7, 0xC8 and 0xFF.
    */
   @Override
   public byte[] createDefaultConfigurationData() {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      // The family byte depends only on is_mBXBaseModuleFamily of the hardware manager; the two
      // values are written as they stand.
      int familyCode = getHardwareModuleManager().is_mBXBaseModuleFamily() ? -73 : -56;
      bos.write(PERIPHERAL_DEFAULT_BYTES,
                0,
                PERIPHERAL_DEFAULT_BYTES.length
      );
      bos.write(familyCode);
      bos.write(0);
      bos.write(0);
      // The only 1 in the fixed pattern; every other byte before the first 0xFF is zero.
      bos.write(1);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      // The four 0xFF bytes are exactly nine apart, the length of one peripheral record, so each
      // falls at the same offset in consecutive 9-byte blocks.
      bos.write(-1);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      bos.write(-1);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      bos.write(-1);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      bos.write(0);
      bos.write(-1);
      bos.write(0);
      bos.write(0);

      // With n inherited default bytes the result holds n + 45 bytes.
      return bos.toByteArray();
   }

   /**
    * Copies the first lengthOfConfigurationBytesUsed bytes of the inherited
    * moduleConfigurationData into a new array, so a caller can change the result without touching
    * the stored bytes. lengthOfConfigurationBytesUsed must not exceed the stored array's length,
    * or the loop throws ArrayIndexOutOfBoundsException.
    */
   @Override
   public byte[] getConfigurationByteStream(boolean aUseForPrivateMemory) {
      byte[] configByteStreamToReturn = new byte[lengthOfConfigurationBytesUsed];
      for (int byteIndex = 0; byteIndex < configByteStreamToReturn.length; byteIndex++) {
         configByteStreamToReturn[byteIndex] = this.moduleConfigurationData[byteIndex];
      }
      // A zero length returns the shared ByteStreamUtils.EMPTY_BYTES and not a new array, so
      // callers get the same instance every time in that case.
      return (configByteStreamToReturn.length == 0 ? ByteStreamUtils.EMPTY_BYTES
                                                   : configByteStreamToReturn);
   }

   /**
    * Returns byte 6 as stored, with no range check. Because it is a signed byte, a stored value
    * above 127 reads as negative, and the loops that run up to this count then execute zero times.
    */
   @Override
   public byte getNumberOfPeripheralModules() {
      byte[] config = getConfigurationData();
      return (config[6]);
   }

   /**
    * Writes byte 5 in place. setModulePositionWrapper calls this with the wrapper position plus
    * one, and the output checks compare byte 5 with byte 0 of each block's byte output.
    */
   @Override
   public void setPositionOfInterfaceModule(byte aLHSPositionNumber) {
      byte[] configData = getConfigurationData();
      configData[5] = aLHSPositionNumber;
   }

   @Override
   public byte getPositionOfInterfaceModule() {
      byte[] configData = getConfigurationData();
      return configData[5];
   }

   /**
    * Appends a peripheral module: records the start address of its 9 bytes of
    * data, marks that data and gives the module the next position number.
    */
   @Override
   public void addPeripheralModule() {
      // With n modules already declared, the new module takes table entry 7 + n and the record
      // starting at 11 + 9n. Example n = 1: byte 8 becomes 20, byte 20 becomes 1, byte 6 becomes
      // 2, and byte 22, the position number, becomes 2.
      byte[] configData = getConfigurationData();
      byte numModulesDeclaredInConfigData = configData[6];
      // Table entries 7 to 10 give room for four addresses before record data starts at byte 11;
      // nothing here limits n, so the caller must only add while fewer than four modules are
      // declared.
      int startOfModuleCodesAddress = 7 + numModulesDeclaredInConfigData;
      int addressOfLastModuleSpecificConfigDataIfThereIsSome = 11 + (9 * numModulesDeclaredInConfigData);
      configData[startOfModuleCodesAddress] = (byte) addressOfLastModuleSpecificConfigDataIfThereIsSome;
      // Offset +0 of the record is set to 1. Offsets +1 and +3 to +8 keep whatever the slot
      // already held, such as the defaults or the values removePeripheralModule left there.
      configData[addressOfLastModuleSpecificConfigDataIfThereIsSome] = 1;
      // The new position number is 1-based and equals the new count, so positions run 1, 2, 3 in
      // record order.
      byte newNumberOfModulesDeclared = (byte) (numModulesDeclaredInConfigData + 1);
      configData[6] = newNumberOfModulesDeclared;
      configData[addressOfLastModuleSpecificConfigDataIfThereIsSome + 2] = newNumberOfModulesDeclared;

   }

   /**
    * Scans the test pulse byte (+4) of each declared record and stops at the first non-zero one.
    * With no modules, or with a count byte above 127 that reads as negative, the loop never runs
    * and the result is false.
    */
   @Override
   public boolean areAnyOutputsUsedAsTestPulse() {
      boolean result = false;
      byte[] configData = getConfigurationData();
      byte numPeripheralModules = configData[6];
      for (int x = 0; x < numPeripheralModules; x++) {
         // Record x starts at 11 + 9x, so module 0's test pulse byte is 15 and module 2's is 33.
         byte testPulseHex = configData[11 + (9 * x) + 4];

         if (testPulseHex != 0) {
            result = true;
            break;
         }
      }

      return result;
   }

   /**
    * Removes the peripheral module at the given (1-based) position: the data
    * of the following modules moves up by one module and the data of the last
    * slot is reset to its default.
    */
   @Override
   public void removePeripheralModule(byte aLHSPositionNumberOfPeripheralModuleToRemove) {

      // The argument p is 1-based. With n declared modules, the records at 0-based indexes p to
      // n-1 each move down one record, and then the last record and the last table entry are
      // cleared. Example n = 3, p = 1: bytes 20-28 are copied to 11-19 and bytes 29-37 to 20-28.
      // Position bytes 13 and 22 drop from 2 and 3 to 1 and 2, byte 6 becomes 2, byte 9 becomes 0,
      // and the record at 29 is reset.
      byte[] configData = getConfigurationData();
      byte numModulesDeclaredInConfigData = configData[6];
      // Both addresses point at the last declared record and are computed before the count
      // changes, because the shift always frees the final slot, whichever module is removed.
      int removedModuleStartOffsetPosition = 7 + numModulesDeclaredInConfigData - 1;
      int removedModuleStartAddress = 11 + (9 * (numModulesDeclaredInConfigData - 1));
      // Using the 1-based p as a 0-based index gives the record just after the removed one, and
      // the removed record starts 9 bytes earlier. When p equals n the loop body never runs and
      // only the reset below happens.
      int moduleToMoveStartAddress = 11 + (9 * aLHSPositionNumberOfPeripheralModuleToRemove);
      int moveToAddress = moduleToMoveStartAddress - 9;
      // start pulling all the configData after this one up
      for (int x = aLHSPositionNumberOfPeripheralModuleToRemove; x < numModulesDeclaredInConfigData; x++) {
         // move the next module to this modules position and modify its
         // position number
         for (int configByteIndex = 0; configByteIndex < 9; configByteIndex++) {
            // All 9 bytes are copied, including the +0 marker and the PM version, so the moved
            // module keeps its settings.
            configData[moveToAddress + configByteIndex] = configData[moduleToMoveStartAddress + configByteIndex];
         }
         // The copied record now sits one slot lower, so its stored position number drops by one
         // and stays equal to its slot index plus one, as addPeripheralModule assigns it.
         configData[moveToAddress + 2] -= 1;
         moduleToMoveStartAddress += 9;
         moveToAddress += 9;
      }
      // reduce number of modules
      configData[6] = (byte) (numModulesDeclaredInConfigData - 1);
      // now reset the last slot's config data
      configData[removedModuleStartOffsetPosition] = (byte) 0;
      // Offsets +0 and +2 to +5 become 0 and +6 becomes 0xFF, so every output of the freed slot
      // counts as unused. That is the combination checkInterfaceModuleConsistency accepts. Offsets
      // +1, +7 and +8 keep their old values.
      configData[removedModuleStartAddress] = (byte) 0;
      configData[removedModuleStartAddress + 2] = (byte) 0;
      configData[removedModuleStartAddress + 3] = (byte) 0;
      configData[removedModuleStartAddress + 4] = (byte) 0;
      configData[removedModuleStartAddress + 5] = (byte) 0;
      configData[removedModuleStartAddress + 6] = (byte) 0xff;
   }

   /**
    * Here the arguments act as 0-based slot indexes: slot i starts at 11 + 9i, and after the
    * exchange its position byte is written as i + 1. Example with 0 and 2: the records at 11 and
    * 29 change places, then byte 13 is set to 1 and byte 31 to 3. Both records are read into
    * separate 9-byte buffers before either is written, so the order of the two writes does not
    * matter. The count and the table entries are left as they were, and the result is always true.
    */
   @Override
   public boolean swapPeripheralModules(byte aLHSPositionNumberOfPeripheralModule1,
                                        byte aLHSPositionNumberOfPeripheralModule2
   ) {
      byte[] configData = getConfigurationData();

      int startAddress1 = 11 + (9 * aLHSPositionNumberOfPeripheralModule1);
      int startAddress2 = 11 + (9 * aLHSPositionNumberOfPeripheralModule2);
      final byte[] config1Data = new byte[9];
      final byte[] config2Data = new byte[9];
      ByteStreamUtils.copySubsetByteStream2(configData,
                                            config1Data,
                                            startAddress1
      );
      ByteStreamUtils.copySubsetByteStream2(configData,
                                            config2Data,
                                            startAddress2
      );
      ByteStreamUtils.copyIntoByteStream(configData,
                                         config2Data,
                                         startAddress1
      );
      ByteStreamUtils.copyIntoByteStream(configData,
                                         config1Data,
                                         startAddress2
      );
      // correct the position numbers of both modules
      configData[startAddress1 + 2] = (byte) (aLHSPositionNumberOfPeripheralModule1 + 1);
      configData[startAddress2 + 2] = (byte) (aLHSPositionNumberOfPeripheralModule2 + 1);
      return true;
   }

   /**
    * The peripheral number is 1-based: the PM version byte of number p is at 11 + 9(p - 1) + 1, so
    * p = 1 writes byte 12 and p = 3 writes byte 30. The result is always true.
    */
   @Override
   public boolean setPeripheralPMVersion(byte aPeripheralNumber, byte aPMVersionAsByte) {
      byte[] configDataToChange = getConfigurationData();
      configDataToChange[11 + (9 * (byte) (aPeripheralNumber - 1)) + 1] = aPMVersionAsByte;
      return true;
   }

   /**
    * @param aPeripheralNumber
    *                          The 1-based peripheral module number within the
    *                          LHS slot
    * @return the numbers of the outputs of that peripheral module which are
    *         used as power supply.
    */
   @Override
   public ArrayList<Byte> getPowerSupplyOutputsForPeripheral(byte aPeripheralNumber) {
      final byte[] configData = getConfigurationData();
      final ArrayList<Byte> powerSupplyNumbers = new ArrayList<>();
      // Uses the same 1-based addressing as setPeripheralPMVersion, at offset +5: number 1 reads
      // byte 16 and number 2 reads byte 25.
      final int actualAddress = 11 + (9 * (byte) (aPeripheralNumber - 1)) + 5;
      final byte powerSupplyOutputsByte = configData[actualAddress];
      // Collects the index of each set bit below Ip67ChildModule.NUMBER_OF_IOs in ascending order.
      // A byte with bits 0 and 2 set gives [0, 2], and a zero byte gives an empty list, never
      // null.
      for (byte bitIndex = 0; bitIndex < Ip67ChildModule.NUMBER_OF_IOs; bitIndex++) {
         if (ByteStreamUtils.isBitSet(powerSupplyOutputsByte,
                                      bitIndex
         )) {
            powerSupplyNumbers.add(bitIndex);

         }
      }
      return powerSupplyNumbers;

   }

   /**
    * Sets the purpose of an output of the given peripheral module (0 test
    * pulse, 1 power supply, 2 unused, 3 standard output) and clears the
    * output's bit in the first of the other purposes in which it is set.
    */
   @Override
   public boolean setOutputTypeForPeripheral(byte aPeripheralNumber,
                                             byte aOutputNumber,
                                             int aOutputType
   ) {
      byte[] configData = getConfigurationData();
      // Unlike the two 1-based methods above, the record starts at 11 + 9 * aPeripheralNumber, so
      // 0 is the first module. Number 1 reads and writes bytes 23 to 26.
      final int baseAddress = 11 + aPeripheralNumber * 9;
      // All four purpose bytes are read once here. Each case writes its target byte from this
      // snapshot and clears the bit in one other byte, also taken from the snapshot; the two
      // writes never hit the same byte, so neither overwrites the other.
      final byte unused = configData[baseAddress + 6];
      final byte TP = configData[baseAddress + 4];
      final byte noTP = configData[baseAddress + 3];
      final byte PS = configData[baseAddress + 5];

      // Each else-if chain clears the bit only in the first other byte where it finds it. Any
      // aOutputType outside 0 to 3 matches no case, changes nothing, and still returns true.
      switch (aOutputType) {
         // Example: output 2 marked unused becomes a test pulse by setting bit 2 in +4 and
         // clearing it in +6, so the four bytes of the record still share no bit.
         case 0:
            // test pulse
            configData[baseAddress + 4] = ByteStreamUtils.setBit(TP,
                                                                 aOutputNumber
            );
            // remove from other types
            if (ByteStreamUtils.isBitSet(unused,
                                         aOutputNumber
            )) {
               configData[baseAddress + 6] = ByteStreamUtils.clearBit(unused,
                                                                      aOutputNumber
               );
            } else if (ByteStreamUtils.isBitSet(PS,
                                                aOutputNumber
            )) {
               configData[baseAddress + 5] = ByteStreamUtils.clearBit(PS,
                                                                      aOutputNumber
               );
            } else if (ByteStreamUtils.isBitSet(noTP,
                                                aOutputNumber
            )) {
               configData[baseAddress + 3] = ByteStreamUtils.clearBit(noTP,
                                                                      aOutputNumber
               );
            }
            break;
         // A power supply output is searched for in unused, then test pulse, then standard
         // outputs.
         case 1:
            // power supply
            configData[baseAddress + 5] = ByteStreamUtils.setBit(PS,
                                                                 aOutputNumber
            );
            // remove from other types
            if (ByteStreamUtils.isBitSet(unused,
                                         aOutputNumber
            )) {
               configData[baseAddress + 6] = ByteStreamUtils.clearBit(unused,
                                                                      aOutputNumber
               );
            } else if (ByteStreamUtils.isBitSet(TP,
                                                aOutputNumber
            )) {
               configData[baseAddress + 4] = ByteStreamUtils.clearBit(TP,
                                                                      aOutputNumber
               );
            } else if (ByteStreamUtils.isBitSet(noTP,
                                                aOutputNumber
            )) {
               configData[baseAddress + 3] = ByteStreamUtils.clearBit(noTP,
                                                                      aOutputNumber
               );
            }
            break;
         // Marking an output unused searches power supply, then test pulse, then standard outputs
         // for the bit to clear.
         case 2:
            // unused
            configData[baseAddress + 6] = ByteStreamUtils.setBit(unused,
                                                                 aOutputNumber
            );
            if (ByteStreamUtils.isBitSet(PS,
                                         aOutputNumber
            )) {
               configData[baseAddress + 5] = ByteStreamUtils.clearBit(PS,
                                                                      aOutputNumber
               );
            } else if (ByteStreamUtils.isBitSet(TP,
                                                aOutputNumber
            )) {
               configData[baseAddress + 4] = ByteStreamUtils.clearBit(TP,
                                                                      aOutputNumber
               );
            } else if (ByteStreamUtils.isBitSet(noTP,
                                                aOutputNumber
            )) {
               configData[baseAddress + 3] = ByteStreamUtils.clearBit(noTP,
                                                                      aOutputNumber
               );
            }
            break;
         // A standard output is searched for in power supply, then test pulse, then unused
         // outputs.
         case 3:
            // standard output
            configData[baseAddress + 3] = ByteStreamUtils.setBit(noTP,
                                                                 aOutputNumber
            );
            if (ByteStreamUtils.isBitSet(PS,
                                         aOutputNumber
            )) {
               configData[baseAddress + 5] = ByteStreamUtils.clearBit(PS,
                                                                      aOutputNumber
               );
            } else if (ByteStreamUtils.isBitSet(TP,
                                                aOutputNumber
            )) {
               configData[baseAddress + 4] = ByteStreamUtils.clearBit(TP,
                                                                      aOutputNumber
               );
            } else if (ByteStreamUtils.isBitSet(unused,
                                                aOutputNumber
            )) {
               configData[baseAddress + 6] = ByteStreamUtils.clearBit(unused,
                                                                      aOutputNumber
               );
            }
            break;

      }
      return true;
   }

   /**
    * @return the purpose of the output (0 test pulse, 1 power supply, 2
    *         unused, 3 standard output) or -1 if no purpose is set.
    */
   @Override
   public int getOutputTypeForPeripheral(byte aPeripheralNumber, byte aOutputNumber) {
      int result = -1;
      byte[] configData = getConfigurationData();
      // Uses the same 0-based addressing as setOutputTypeForPeripheral, so the two methods agree
      // on which record an argument names.
      final int baseAddress = 11 + aPeripheralNumber * 9;
      final byte unused = configData[baseAddress + 6];
      final byte TP = configData[baseAddress + 4];
      final byte noTP = configData[baseAddress + 3];
      final byte PS = configData[baseAddress + 5];

      // If a bit is set in more than one byte, the first match wins, in the order unused, test
      // pulse, standard, power supply. For example, a bit set in both +4 and +5 reads as 0.
      if (ByteStreamUtils.isBitSet(unused,
                                   aOutputNumber
      )) {
         result = 2;
      } else if (ByteStreamUtils.isBitSet(TP,
                                          aOutputNumber
      )) {
         result = 0;
      } else if (ByteStreamUtils.isBitSet(noTP,
                                          aOutputNumber
      )) {
         result = 3;
      } else if (ByteStreamUtils.isBitSet(PS,
                                          aOutputNumber
      )) {
         result = 1;
      }

      return result;
   }

   /**
    * Checks the first four peripheral records whatever byte 6 holds, and stops at the first fault.
    * For a fault it sets the message on the table manager, logs it as an error, prints it and
    * returns false.
    */
   @Override
   public boolean checkInterfaceModuleConsistency() {
      byte[] configData = getConfigurationData();
      // The message grows across iterations, because each module appends its label, so a fault in
      // module 3 carries the labels of modules 1 to 3.
      String faultMessage = new String("[InterfaceModuleConfigurationDataManager:checkInterfaceModuleConsistency] ");

      for (int pModuleNumber = 0; pModuleNumber < 4; pModuleNumber++) {
         faultMessage += ("Peripheral module: " + (pModuleNumber + 1) + ".");
         // First check as totals for every output on the module
         int totalOutputsPurpose = configData[11 + ((9 * pModuleNumber) + 3)]
                                   + configData[11 + ((9 * pModuleNumber) + 4)]
                                   + configData[11 + ((9 * pModuleNumber) + 5)]
                                   + configData[11 + ((9 * pModuleNumber) + 6)];
         // The signed bytes must sum to -1. When the bits of 0xFF are split among the four bytes
         // with no overlap, exactly one byte holds bit 7 and is negative, which gives 255 - 256 =
         // -1. For example, standard 0x0F (15) plus unused 0xF0 (-16) plus two zeros is -1, and
         // the default 0xFF alone is -1. A total of -1 can still hide an overlap, such as 1 + 1 +
         // (-3), hence the bitwise test below.
         if (totalOutputsPurpose != -1) {
            faultMessage += (" For peripheral module: " + (pModuleNumber + 1) + " the combined outputs does not add to 0xFF.");
            hardwareModuleManager.getTableManager().setMessage(faultMessage);

            LOG.error(MarkerFactory.getMarker("PILZ_FATAL"),
                      faultMessage
            );
            System.out.println("Failure 1: " + faultMessage);
            // assert (false) throws AssertionError only when the JVM runs with assertions enabled;
            // otherwise execution goes on to the return false.
            assert (false);
            return false;
         }
         // The same four bytes are loaded again as bytes so the bitwise test and ByteStreamUtils
         // see the raw bit patterns.
         byte standardOutputsSetting = configData[11 + ((9 * pModuleNumber) + 3)];
         byte testPulseSetting = configData[11 + ((9 * pModuleNumber) + 4)];
         byte powerSupplySetting = configData[11 + ((9 * pModuleNumber) + 5)];
         byte unusedSetting = configData[11 + ((9 * pModuleNumber) + 6)];
         // now for each byte check that there is only one interpretation
         if (((standardOutputsSetting & (testPulseSetting | powerSupplySetting | unusedSetting))
              | (testPulseSetting & (powerSupplySetting | unusedSetting))
              | (powerSupplySetting & unusedSetting)) != 0) {
            // The combined mask above is non-zero when any bit is set in two or more bytes; this
            // loop only finds the lowest such bit below NUMBER_OF_IOs to name in the message. An
            // overlap that involves standard outputs matches the first branch, so it is reported
            // as Failure 2.
            for (byte bitIndex = 0; bitIndex < Ip67ChildModule.NUMBER_OF_IOs; bitIndex++) {
               if (ByteStreamUtils.isBitSet(standardOutputsSetting,
                                            bitIndex
               ) && (ByteStreamUtils.isBitSet(testPulseSetting,
                                              bitIndex
               ) || ByteStreamUtils.isBitSet(powerSupplySetting,
                                             bitIndex
               ) || ByteStreamUtils.isBitSet(unusedSetting,
                                             bitIndex
               ))) {
                  faultMessage += (" Bit :" + bitIndex + " in standardOutputs is on, but it's also on" + " in the same bit position in one of the other output types.");
                  hardwareModuleManager.getTableManager().setMessage(faultMessage);

                  LOG.error(MarkerFactory.getMarker("PILZ_FATAL"),
                            faultMessage
                  );

                  System.out.println("Failure 2 : " + faultMessage);
                  assert (false);
                  return false;
               } else if (ByteStreamUtils.isBitSet(testPulseSetting,
                                                   bitIndex
               ) && (ByteStreamUtils.isBitSet(standardOutputsSetting,
                                              bitIndex
               ) || ByteStreamUtils.isBitSet(powerSupplySetting,
                                             bitIndex
               ) || ByteStreamUtils.isBitSet(unusedSetting,
                                             bitIndex
               ))) {
                  faultMessage += (" Bit :" + bitIndex + " in testPulseOutputs is on, but it's also on" + " in the same bit position in one of the other output types.");
                  hardwareModuleManager.getTableManager().setMessage(faultMessage);

                  LOG.error(MarkerFactory.getMarker("PILZ_FATAL"),
                            faultMessage
                  );

                  System.out.println("Failure 3 : " + faultMessage);
                  assert (false);
                  return false;
               } else if (ByteStreamUtils.isBitSet(powerSupplySetting,
                                                   bitIndex
               ) && (ByteStreamUtils.isBitSet(standardOutputsSetting,
                                              bitIndex
               ) || ByteStreamUtils.isBitSet(testPulseSetting,
                                             bitIndex
               ) || ByteStreamUtils.isBitSet(unusedSetting,
                                             bitIndex
               ))) {
                  faultMessage += (" Bit :" + bitIndex + " in powerSupplyOutputs is on, but it's also on" + " in the same bit position in one of the other output types.");
                  hardwareModuleManager.getTableManager().setMessage(faultMessage);

                  LOG.error(MarkerFactory.getMarker("PILZ_FATAL"),
                            faultMessage
                  );

                  System.out.println("Failure 4 : " + faultMessage);
                  assert (false);
                  return false;
               } else if (ByteStreamUtils.isBitSet(unusedSetting,
                                                   bitIndex
               ) && (ByteStreamUtils.isBitSet(standardOutputsSetting,
                                              bitIndex
               ) || ByteStreamUtils.isBitSet(testPulseSetting,
                                             bitIndex
               ) || ByteStreamUtils.isBitSet(powerSupplySetting,
                                             bitIndex
               ))) {
                  faultMessage += (" Bit :" + bitIndex + " in unusedOutputs is on, but it's also on" + " in the same bit position in one of the other output types.");
                  hardwareModuleManager.getTableManager().setMessage(faultMessage);

                  LOG.error(MarkerFactory.getMarker("PILZ_FATAL"),
                            faultMessage
                  );

                  System.out.println("Failure 5 : " + faultMessage);
                  assert (false);
                  return false;
               }
            }
         }
      }
      return true;

   }

   /**
    * Checks the standard and power supply output settings against the
    * decentralised output blocks, then the test pulse settings against the
    * decentralised inputs.
    */
   @Override
   public boolean verifyConfigDataAgainstTableByteStream() {
      LOG.debug(toString());
      // The three checks run in order, and the first failing output check ends the method with
      // false. verifyTestPulsesForDecentralisedInputs always returns true, so once both output
      // checks pass the result is true, and test pulse faults only leave messages.
      BlockWorkspace blockManager = getHardwareModuleManager().getTableManager()
                                                              .getBlockManager();
      if (!checkOutputSettingsAgainstBlockBytestreams((byte) 3,
                                                      blockManager.getCopyModuleBlockInterfaceModuleOutputs(),
                                                      " DECENTRALISED STANDARD OUTPUT INCONSISTENCY "
      )) {
         return false;
      }
      if (!checkOutputSettingsAgainstBlockBytestreams((byte) 5,
                                                      blockManager.getInterfacePowerSupplyOutputBlocks(),
                                                      " DECENTRALISED POWER SUPPLY OUTPUT INCONSISTENCY "
      )) {
         return false;
      }
      return verifyTestPulsesForDecentralisedInputs(blockManager);
   }

   /**
    * Checks that the given block list uses the same bits as are set in the
    * interface module configuration data and vice versa. The
    * <code>offsetAddressWithinPMData</code> selects the settings byte within
    * each peripheral module's data: <li/>0x03 : standard outputs <li/>0x04 :
    * test pulse <li/>0x05 : power supply <br/>
    *
    * @param offsetAddressWithinPMData
    *                                         The address offset of the output
    *                                         settings within each peripheral
    *                                         module's config data.
    * @param aBlocksList
    *                                         The output blocks to check.
    * @param aMessagePrefixForThisOutputsType
    *                                         Prefix for the fault messages.
    * @return true if consistent, false otherwise
    */
   @Override
   public boolean checkOutputSettingsAgainstBlockBytestreams(byte offsetAddressWithinPMData,
                                                             List<? extends AbstractIOBlock> aBlocksList,
                                                             String aMessagePrefixForThisOutputsType
   ) {

      LOG.debug("offsetAddressWithinPMData: " + offsetAddressWithinPMData);
      // A null list skips only this logging; the for loop below iterates aBlocksList, so a null
      // list throws NullPointerException there.
      if (null != aBlocksList) {
         LOG.debug("\n blocksToCheck: "
                   + aBlocksList.stream()
                                .map(s -> s.toString())
                                .collect(Collectors.joining("\n "))
         );
      }

      // messagePrefix collects the whole fault text, and each fault returns at once, so a call
      // reports at most one fault.
      String messagePrefix = new String(aMessagePrefixForThisOutputsType + "** ");
      int numberOfPeriperalModules = getNumberOfPeripheralModules();
      byte[] interfaceConfigData = getConfigurationData();
      if (null != interfaceConfigData) {
         LOG.debug("interfaceConfigData: " + Arrays.toString(interfaceConfigData));
      }
      byte interfacePmPositionNumber = getPositionOfInterfaceModule();
      // blockCount is never changed, so every block is asked for its byte output at index 0.
      int blockCount = 0;
      ArrayList<Byte> ioNumbersUsedInBlockList = new ArrayList<>();
      // Byte 0 of a block's byte output must equal byte 5 for the block to belong to this
      // interface module, and byte 1 minus 32 gives its io number; duplicate io numbers are kept
      // once. Example: bytes {2, 42} with byte 5 equal to 2 add io 10.
      for (TableBlock2 block : aBlocksList) {
         byte[] blockByteOutputArray = block.getByteOutput((byte) blockCount);
         byte blockOutputIndex = (byte) (blockByteOutputArray[1] - 32);
         LOG.debug("Output of '" + block + "' : " + Arrays.toString(blockByteOutputArray));
         if (blockByteOutputArray[0] != interfacePmPositionNumber) {
            continue;
         }
         if (false == ioNumbersUsedInBlockList.contains(blockOutputIndex)) {
            ioNumbersUsedInBlockList.add(blockOutputIndex);
         }
      }
      LOG.debug("ioNumbersUsedInBlockList: " + ioNumbersUsedInBlockList);
      // The interface module object is looked up only so messages can name its equipment id and
      // those of its child modules.
      ModulePosition modulePosition = getModulePositionWrapper();
      HardwareModule2 interfaceModule = getHardwareModuleManager().getModuleAtPosition(modulePosition.getPosition(),
                                                                                       modulePosition.getPositionCategory()
      );
      String interfaceEquipId = interfaceModule.getEquipmentId();
      // Peripheral m owns io numbers N*m to N*m + N - 1, where N is Ip67ChildModule.NUMBER_OF_IOs,
      // and its settings byte is at 11 + 9m + offset. With offset 3, module 1's byte is 23.
      for (int interfaceConfigModuleNumber = 0; interfaceConfigModuleNumber < numberOfPeriperalModules; interfaceConfigModuleNumber++) {
         String equipIdOfChild = interfaceModule.getChildModuleAtPos((byte) interfaceConfigModuleNumber)
                                                .getEquipmentId();
         if (null != equipIdOfChild) {
            LOG.debug(equipIdOfChild);
         }
         final byte outputSettingsAddress = (byte) (11
                                                    + (9 * interfaceConfigModuleNumber)
                                                    + offsetAddressWithinPMData);
         int outputSettings = interfaceConfigData[outputSettingsAddress];

         LOG.debug("  peripheralNumber: "
                   + interfaceConfigModuleNumber
                   + " outputSettingsAddress: "
                   + outputSettingsAddress
                   + "  outputSettings: "
                   + outputSettings
         );

         // The settings byte is signed, so for example 0xF0 reads as -16 and becomes 240. The bit
         // test below casts it back to a byte, which gives the same bit pattern.
         if (outputSettings < 0) {
            // treat the settings byte as unsigned
            outputSettings = outputSettings + 256;
            LOG.debug("  outputSettingsAddress: "
                      + outputSettingsAddress
                      + "  outputSettings: "
                      + outputSettings
            );
         }

         // A zero byte means no output of this module has this purpose, so any listed io in the
         // module's range is a fault. The range is scanned only when the list is non-empty.
         if (0 == outputSettings) {
            // the settings are "all outputs unused":
            // prove by checking that there is no corresponding block.
            if (ioNumbersUsedInBlockList.size() > 0) {
               int peripheralModuleFirstOutputBitPosition = Ip67ChildModule.NUMBER_OF_IOs * interfaceConfigModuleNumber;
               for (byte checkBit = (byte) peripheralModuleFirstOutputBitPosition; checkBit < (Ip67ChildModule.NUMBER_OF_IOs
                                                                                               + peripheralModuleFirstOutputBitPosition); checkBit++) {
                  if (ioNumbersUsedInBlockList.contains(checkBit)) {
                     messagePrefix = messagePrefix
                                     + " The config data for peripheral "
                                     + (interfaceConfigModuleNumber + 1)
                                     + "( Peripheral EquipId="
                                     + equipIdOfChild
                                     + " ) is default (meaning all outputs are set as unused)"
                                     + " for interface module in slot "
                                     + interfacePmPositionNumber
                                     + "( EquipId="
                                     + interfaceEquipId
                                     + " ) but the outputs used in copy modules,"
                                     + " for this LHS slot, and this peripheral"
                                     + " are "
                                     + ioNumbersUsedInBlockList
                                     + ". So these decentralised output blocks"
                                     + " exist on workspace are not recorded"
                                     + " in the config data.";
                     hardwareModuleManager.getTableManager().setMessage(messagePrefix);

                     LOG.error(MarkerFactory.getMarker("PILZ_FATAL"),
                               "Failure 3 : " + messagePrefix
                     );

                     assert (false);
                     return false;
                  }
               }
            }
            continue;
         }
         // For a non-zero byte every bit must match in both directions: a set bit needs its io
         // number in the list, and a clear bit must not have one. Example: for module 1, bit 3
         // checks io N + 3.
         for (byte bitIndex = 0; bitIndex < Ip67ChildModule.NUMBER_OF_IOs; bitIndex++) {
            interfacePmPositionNumber = getPositionOfInterfaceModule();
            byte lhsModulesOutputNumberToCheckFor = (byte) (bitIndex
                                                            + (Ip67ChildModule.NUMBER_OF_IOs * interfaceConfigModuleNumber)

            );
            // The port label is built from the two equipment ids and the bit index, and is used
            // only in messages.
            String perhipheralModulePortNumber = interfaceEquipId
                                                 + "."
                                                 + equipIdOfChild
                                                 + ".o"
                                                 + bitIndex;

            LOG.debug("   ioNumberToCheck: " + lhsModulesOutputNumberToCheckFor);

            if (ByteStreamUtils.isBitSet((byte) outputSettings,
                                         bitIndex
            )) {
               boolean blockExistsMatchingBit = false;
               // A set bit whose io number is missing from the list ends the check with Failure 1.
               if (ioNumbersUsedInBlockList.contains(lhsModulesOutputNumberToCheckFor)) {
                  blockExistsMatchingBit = true;
               } else if (!blockExistsMatchingBit) {
                  messagePrefix = messagePrefix
                                  + "Config data for peripheral "
                                  + (interfaceConfigModuleNumber + 1)
                                  + "( Peripheral EquipId="
                                  + equipIdOfChild
                                  + " ) on LHSSlot "
                                  + interfacePmPositionNumber
                                  + "( EquipId="
                                  + interfaceEquipId
                                  + " ) , "
                                  + "states that bit "
                                  + bitIndex
                                  + " is being used in a decentralised output block."
                                  + " This corresponds to byte output of : "
                                  + interfacePmPositionNumber
                                  + ", "
                                  + lhsModulesOutputNumberToCheckFor
                                  + "( "
                                  + perhipheralModulePortNumber
                                  + " ) but"
                                  + " there is no corresponding block for this io.";
                  hardwareModuleManager.getTableManager().setMessage(messagePrefix);

                  LOG.error(MarkerFactory.getMarker("PILZ_FATAL"),
                            "Failure 1 : " + messagePrefix
                  );
                  assert (false);
                  return false;
               }
            } else {
               // A clear bit whose io number is in the list ends the check with Failure 2.
               if (ioNumbersUsedInBlockList.contains(lhsModulesOutputNumberToCheckFor)) {
                  messagePrefix = messagePrefix
                                  + " Config data for peripheral "
                                  + (interfaceConfigModuleNumber + 1)
                                  + "( Peripheral EquipId="
                                  + equipIdOfChild
                                  + " ) on LHSSlot "
                                  + interfacePmPositionNumber
                                  + "( EquipId="
                                  + interfaceEquipId
                                  + " ) ,"
                                  + " (address "
                                  + outputSettingsAddress
                                  + " in config data) states that bit "
                                  + bitIndex
                                  + " is not being used. But there is a"
                                  + " block on the workspace with byte output of : "
                                  + interfacePmPositionNumber
                                  + ", "
                                  + lhsModulesOutputNumberToCheckFor
                                  + "( "
                                  + perhipheralModulePortNumber
                                  + " ) which"
                                  + " is not being recorded in the configuration data.";
                  hardwareModuleManager.getTableManager().setMessage(messagePrefix);

                  LOG.error(MarkerFactory.getMarker("PILZ_FATAL"),
                            "Failure 2 : " + messagePrefix
                  );
                  assert (false);
                  return false;
               }

            }

         }
      }
      // Only io numbers inside the declared modules' ranges are compared, so reaching here means
      // every bit of those modules matched.
      return true;
   }

   /**
    * Reports every test pulse output of a peripheral module whose io number is
    * not used by any decentralised input. The reports are only messages; the
    * result is always true.
    */
   @Override
   public boolean verifyTestPulsesForDecentralisedInputs(BlockWorkspace aBlockWorkspace) {

      // Io numbers are gathered without duplicates from two sources. The first is every input of
      // the interface module's copy module inputs. The second is every input of any
      // AbstractIOBlock2 on the workspace that the hardware manager classes as an interface module
      // input. Byte 1 of the byte input is used as it stands, without subtracting 32 as the output
      // checks do.
      List<? extends InputBlock2> copyModulesAndDecentralisedInputsBlocks = aBlockWorkspace.getCopyModuleBlockInterfaceModuleInputs();
      List<Byte> ioNumbersUsedByInputs = new ArrayList<Byte>();
      for (InputBlock2 inputBlockUsedInCopyModule : copyModulesAndDecentralisedInputsBlocks) {
         int numInputs = inputBlockUsedInCopyModule.getNumInputs();
         for (int inputBlockIndex = 0; inputBlockIndex < numInputs; inputBlockIndex++) {

            byte ioNumber = inputBlockUsedInCopyModule.getByteInput((byte) inputBlockIndex)[1];
            if (false == ioNumbersUsedByInputs.contains(ioNumber)) {
               ioNumbersUsedByInputs.add(ioNumber);
            }
         }
      }
      List<AbstractIOBlock2> allTaskBlocksWhichBelongToInterfaceModule = BlockPredicates.filterByType(aBlockWorkspace.getBlocks(),
                                                                                                       AbstractIOBlock2.class
      );
      for (AbstractIOBlock2 ioBlock : allTaskBlocksWhichBelongToInterfaceModule) {
         int numInputs = ioBlock.getNumInputs();
         for (byte inputBlockIndex = 0; inputBlockIndex < numInputs; inputBlockIndex++) {
            // isInterfaceModuleInput decides for each input separately, so one block can
            // contribute some of its inputs and not others.
            if (getHardwareModuleManager().isInterfaceModuleInput(ioBlock.getInput(inputBlockIndex))) {
               byte ioNumber = ioBlock.getByteInput(inputBlockIndex)[1];
               if (false == ioNumbersUsedByInputs.contains(ioNumber)) {
                  ioNumbersUsedByInputs.add(ioNumber);
               }
            }
         }
      }
      byte numberOfPeripheralModules = getNumberOfPeripheralModules();
      byte[] configData = getConfigurationData();
      // If no input uses any io number, nothing is reported, even when test pulse bits are set.
      if (false == ioNumbersUsedByInputs.isEmpty()) {
         for (int peripheralModuleNum = 0; peripheralModuleNum < numberOfPeripheralModules; peripheralModuleNum++) {
            // Module m's test pulse byte is at 11 + 9m + 4, for example byte 24 for m = 1. Each
            // set bit b stands for io N*m + b, which must appear among the input io numbers.
            byte test_pulse_output_for_this_peripheral_module = configData[(byte) (11
                                                                                   + ((9 * peripheralModuleNum) + 4)
            )];
            for (byte ioNum = 0; ioNum < Ip67ChildModule.NUMBER_OF_IOs; ioNum++) {
               byte io_number_used_by_PM = (byte) ((Ip67ChildModule.NUMBER_OF_IOs
                                                    * peripheralModuleNum)
                                                   + ioNum);
               // @formatter:off
               if (ByteStreamUtils.isBitSet(test_pulse_output_for_this_peripheral_module,
                                            ioNum) ) {
                  if (false == ioNumbersUsedByInputs.contains(io_number_used_by_PM)) {
                     // The module number in this message is 0-based, unlike the other checks'
                     // messages. The fault is set and logged but the loops go on, so one call can
                     // report several faults.
                     String fault = "[InterfaceModuleConfigurationDataManager:verifyTestPulsesForDecentralisedInputs]"
                                    + " For peripheral module:" + peripheralModuleNum
                                    + " is assigned to input "+ioNum+" but this input is not valid!.";
                     hardwareModuleManager.getTableManager().setMessage(fault);

                     LOG.error(MarkerFactory.getMarker("PILZ_FATAL"),
                               fault
                     );
                  }
               }
               // @formatter:on
            }
         }
      }
      // The result is the same whatever the checks above found.
      return true;
   }

   /**
    * Maps an io number to its peripheral module: 0-7 to 0, 8-15 to 1, 16-23
    * to 2 and every other number to 3.
    */
   @Override
   public byte getChildNumberFromIONumber(byte aIoNumber) {
      int lIOModuleNumber = 0;
      if (aIoNumber >= 0 && aIoNumber < 8) {
         lIOModuleNumber = 0;
      }

      else if (aIoNumber >= 8 && aIoNumber < 16) {
         lIOModuleNumber = 1;
      } else if (aIoNumber >= 16 && aIoNumber < 24) {
         lIOModuleNumber = 2;

      } else {
         // Negative io numbers fail every range test and land here too, so -1 gives 3, as do 24
         // and above.
         lIOModuleNumber = 3;
      }
      return (byte) lIOModuleNumber;
   }

   /**
    * Marks every decentralised output block of this interface module as a
    * standard output in the config data, then checks the standard outputs
    * again. If the config data changed and is consistent, the CRCs are
    * regenerated.
    */
   @Override
   public boolean fixInterfaceModuleConfigurationDataInconsistency() {
      final BlockWorkspace workspace = getHardwareModuleManager().getTableManager()
                                                                 .getBlockManager();
      // This is the same block list the standard-output check in
      // verifyConfigDataAgainstTableByteStream uses, so the re-check below compares against
      // exactly the blocks that were repaired.
      final List<? extends AbstractIOBlock> interfaceModuleOuptputs = workspace.getCopyModuleBlockInterfaceModuleOutputs();
      byte[] interfaceConfigData = getConfigurationData();
      byte interfacePmPositionNumber = getPositionOfInterfaceModule();
      boolean hasConfigDataBeenModified = false;
      for (AbstractIOBlock blockToCheck : interfaceModuleOuptputs) {
         // Byte 0 of the block's byte output must equal byte 5 for the block to belong to this
         // interface module; blocks at other positions are skipped.
         byte[] blockByteOutputs = blockToCheck.getByteOutput();
         if (interfacePmPositionNumber != blockByteOutputs[0]) {
            continue;
         }
         // The io number splits into module io / N and bit io % N, with N =
         // Ip67ChildModule.NUMBER_OF_IOs. The module's standard byte is 11 + 9m + 3 and its unused
         // byte 11 + 9m + 6, for example 23 and 26 for m = 1.
         final byte ioNumber = (byte) (blockByteOutputs[1] - 32);
         // bit according to ioNumber in the peripheral module
         byte decentralisedOutputLHSNumber = (byte) (ioNumber % Ip67ChildModule.NUMBER_OF_IOs);
         byte peripheralModuleNumber = (byte) (ioNumber / Ip67ChildModule.NUMBER_OF_IOs);
         byte outputSettingsAddress = (byte) (11 + ((9 * peripheralModuleNumber) + 3));

         byte outputSettings = interfaceConfigData[outputSettingsAddress];
         byte internal_unusedOutputSettingsAddress = (byte) (11 + ((9 * peripheralModuleNumber) + 6));
         byte internal_unusedOutputSettings = interfaceConfigData[internal_unusedOutputSettingsAddress];
         if (outputSettings < 0) {
            outputSettings += 256;
         }

         // A missing bit is set in the standard byte and cleared in the unused byte. The test
         // pulse and power supply bytes are not touched, so a bit already set there stays set.
         if (!ByteStreamUtils.isBitSet(outputSettings,
                                       decentralisedOutputLHSNumber
         )) {
            interfaceConfigData[outputSettingsAddress] = ByteStreamUtils.setBit(outputSettings,
                                                                                decentralisedOutputLHSNumber
            );
            interfaceConfigData[internal_unusedOutputSettingsAddress] = ByteStreamUtils.clearBit(internal_unusedOutputSettings,
                                                                                                decentralisedOutputLHSNumber
            );
            hasConfigDataBeenModified = true;
         }
      }
      // The re-check runs whether or not anything changed. A set standard bit without a matching
      // block is not removed above, so that case still fails here.
      boolean isConsistent = checkOutputSettingsAgainstBlockBytestreams((byte) 3,
                                                                        interfaceModuleOuptputs,
                                                                        " DECENTRALISED STANDARD OUTPUT INCONSISTENCY "
      );
      // CRCs are regenerated only when bytes changed and the re-check passed. generateTotalCRC
      // must run before getOverallCRC is read, so the validation CRC takes the newly computed
      // value.
      if (isConsistent) {
         if (hasConfigDataBeenModified) {
            // regenerate the CRCs and reset the validation CRC
            ProgramTableManager ptm = getHardwareModuleManager().getTableManager();
            ptm.generateTotalCRC(false);
            byte[] overallCRC = ptm.getCRCManager().getOverallCRC().getCRCByteStream();
            ptm.setValidationCRCByteStream(overallCRC);
         }
      }
      return (isConsistent);
   }

   /**
    * The superclass stores the wrapper first, then byte 5 receives its position plus one. For
    * example, position 0 stores 1, the value the output checks compare with byte 0 of each block's
    * byte output.
    */
   @Override
   public void setModulePositionWrapper(ModulePosition aModulePositionWrapper) {
      super.setModulePositionWrapper(aModulePositionWrapper);
      byte pmPositionNumber = (byte) (aModulePositionWrapper.getPosition() + 1);
      setPositionOfInterfaceModule(pmPositionNumber);
   }

}
