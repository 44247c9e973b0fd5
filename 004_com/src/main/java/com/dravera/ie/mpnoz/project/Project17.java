/*
 * Extends the version 14 project for table versions 17 and 18, with other numbers falling to the
 * version 16 objects. It swaps in its own directory, hardware and block managers and adds LHS
 * modules. When the hardware section is parsed, populateHardwareByteStream copies the LHS module
 * codes into _lhsHardwareByteStream. It then splits the master module configuration data that
 * follows into one stream per module, stored from slot getFirstLHSModuleIndexForBytestreamStorage
 * onward. getLHSHardwareByteStream builds an all-0xFF array when nothing was parsed. It also fixes
 * the size limits, widens the diagnostic point text stream on upgrade and makes downgrade
 * preparation a no-op.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.LinkModuleBlockList;
import com.dravera.ie.mpnoz.directory.DirectoryProvider;
import com.dravera.ie.mpnoz.directory.DirectoryStreamV3Minor;
import com.dravera.ie.mpnoz.fileformat2.FileFormatVersion16;
import com.dravera.ie.mpnoz.fileformat2.ProjectFormatV18;
import com.dravera.ie.mpnoz.fileformat2.TableVersion17Features;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigurationManager;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleV23;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleV2_3;
import com.dravera.ie.mpnoz.hardware.module.ProfileV5_3;
import com.dravera.ie.mpnoz.middleware.blocks2.ActiveBlock;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

public class Project17 extends Project14 {
   
   /**
    * Generated serialVersionUID
    */
   private static final long serialVersionUID = -7130478461784109691L;
   
   /**
    * Holds one module code byte per LHS slot and is getMaxNumberOfLHSModulesAllowed long when
    * built in this class. It is set by parsing, by setLHSHardwareBytes, or on demand by
    * getLHSHardwareByteStream.
    */
   protected byte[] _lhsHardwareByteStream;
   
   public static final int PROJECT_BYTE_LIMIT = 160000;
  
   /**
    * Simplest constructor for just a default project.
    * Responsibility of the caller to assign a Directory Manager to the itself 
    * correct directory manager before parsing. 
    */
   public Project17(byte[] fileByteStream, int fileType){
      super(fileByteStream, fileType);
   }
   
   public Project17(int fileType){
      super(fileType);
   }
   
   @Override
   protected DirectoryProvider createDirectoryManager(byte[] directoryBytes) {
      return new DirectoryStreamV3Minor(this, directoryBytes);
   }

   
   @Override
   protected DirectoryProvider createDirectoryManager() {
      return new DirectoryStreamV3Minor(this);
   }
   
   @Override
   protected HardwareConfigManager createHardwareModuleManager(byte[] hwByteStream, byte[] symbolicInfoBytes, byte[] ioUserTextBytes, byte[] cascadingBS, byte [][] moduleConfDataBS, byte[] fieldbusOutputTextBS, byte[] hardwareVersionByteStream, byte[] hwModuleLocDescriptionBS){
      return new HardwareConfigurationManager(this, hwByteStream, symbolicInfoBytes, ioUserTextBytes, cascadingBS, moduleConfDataBS, fieldbusOutputTextBS, hardwareVersionByteStream, hwModuleLocDescriptionBS);
   }
   
   @Override
   protected HardwareConfigManager createHardwareModuleManager() {
      return new HardwareConfigurationManager(this);
   }
   
   @Override
   protected BlockWorkspace createBlockManager(ProgramTableManager ptm, byte[] tableBS, byte[] positionBS, byte[] labelBS, byte[] cellUserTextBS, 
         byte[] motionBS, byte[] motionFormulaBS, byte[] stdInputBS, byte[] rloBS, byte[] rloFormulaBS,
         byte[] rLoUserTextBS, byte[] readProtectionBS, byte[] udfbBS, byte[] udfbNameBS, byte[] cbByteStream, byte[] diagPointTextBS, 
         byte[] diagWordBS,
         byte[] diagPointTableBS,
         byte[] diagPointPositionBS, 
         byte[] scopeBS, byte[] responsibilityBS, byte[] priorityBS,byte[] TBIByteStream, byte[] speedMonitorDescriptionBS){
      return new LinkModuleBlockList(this, tableBS, positionBS, labelBS, cellUserTextBS, motionBS, motionFormulaBS, stdInputBS, rloBS, rloFormulaBS, readProtectionBS, udfbBS, udfbNameBS, cbByteStream, 
            diagPointTextBS, diagWordBS, diagPointTableBS, diagPointPositionBS,
            scopeBS, responsibilityBS, priorityBS, TBIByteStream, speedMonitorDescriptionBS);
   }

   @Override
   public BlockWorkspace createBlockManager(){
      return new LinkModuleBlockList(this);
   }

   @Override
   protected void setupVersionAndTextConverter() {
      switch (getBaseModuleVersionForThisTable()) {
         case 17:
            baseModuleVersionInformation = TableVersion17Features.getInstance();
            break;
         case 18:
            baseModuleVersionInformation = ProjectFormatV18.getInstance();
            break;  
         default:
            baseModuleVersionInformation = FileFormatVersion16.getInstance();
            break;         
      }
      textConverter = createTextConverter();

   }
   /**
    * Replaces the version 14 behaviour, so downgrading this project does not update the hardware
    * location descriptions.
    */
   @Override
   protected void prepareForDowngrade() {
      //noop
   }

   @Override
   public ExpandableModule getBaseModuleForThisTableVersion() {
      // 17 gives ModuleV2_3, 18 gives BaseModuleV23 and every other number gives ProfileV5_3,
      // matching the branches in setupVersionAndTextConverter.
      switch (getBaseModuleVersionForThisTable()) {
         case 17:
           return ModuleV2_3.getInstance();
         case 18:
            return BaseModuleV23.getInstance();
         default:
            return ProfileV5_3.getInstance();
      }
   }

   @Override
   public byte[] getLHSHardwareByteStream() {
      // A null or zero-length array counts as unset, and either one is replaced by a new
      // 0xFF-filled array. The field itself is returned, so the caller and later calls share the
      // same array.
      if (this._lhsHardwareByteStream == null || this._lhsHardwareByteStream.length == 0) {
         this._lhsHardwareByteStream = new byte[getMaxNumberOfLHSModulesAllowed()];
         Arrays.fill(this._lhsHardwareByteStream, (byte) 0xFF);
      }
      return this._lhsHardwareByteStream;
   }
   //This is the code to populate the RHS and LHS hardware modules
   @Override
   protected void populateHardwareByteStream(byte[] byteStream, int cursorPosition, int sectionLength, byte[] hardwareByteStream) {
      // The shared copy runs on every call; the LHS parsing below runs only for a positive
      // cursorPosition.
      populateByteStream(byteStream, cursorPosition, sectionLength, hardwareByteStream);
      if (cursorPosition > 0) {
         int i = 0;
         int baseConfBSOffset = getBaseConfigurationBSOffset();
         // A new array replaces any earlier LHS bytes, so parsing overwrites values given through
         // setLHSHardwareBytes.
         this._lhsHardwareByteStream = new byte[getMaxNumberOfLHSModulesAllowed()];
         // Bytes 3 and 4 of the incoming stream give the position of the LHS codes inside
         // hardwareByteStream.
         int lhsCursorPos = ByteStreamUtils.bytesToUnsignedShort(byteStream[3], byteStream[4]);
         // Checks that all LHS bytes fit before copying, so a bad position raises
         // ByteStreamOffsetException instead of an index error.
         checkSectionBounds(lhsCursorPos, this._lhsHardwareByteStream.length, hardwareByteStream.length, "LHS hardware section out of range: ");
         for (i = 0; i < this._lhsHardwareByteStream.length; i ++) {
            // After the loop lhsCursorPos has moved past the codes, for example from 40 to 46 for
            // six slots, and the master configuration lookup builds on that position.
            this._lhsHardwareByteStream[i] = hardwareByteStream[lhsCursorPos++]; 
         }
         int masterModuleConfigByteStreamCursor = ByteStreamUtils.bytesToUnsignedShort(byteStream[5], byteStream[6]);
         // A value of 0xFFFF in bytes 5 and 6 means there is no master module configuration data.
         // The value is only tested here and is not used as an offset.
         if (masterModuleConfigByteStreamCursor != 0xFFFF) {
            //now we get the master module config bytestreams
            int masterModFirstCursor = lhsCursorPos - baseConfBSOffset;
            // Subtracting getBaseConfigurationBSOffset turns the position just after the LHS codes
            // into an index in byteStream, where a one-byte count of configuration streams is
            // read.
            checkSectionBounds(masterModFirstCursor, 1, byteStream.length, "Master module config count out of range: ");
            // The count is a signed byte, so a negative value makes the loop below run zero times.
            int numMasterConfigBS = byteStream[masterModFirstCursor];
            // A count above the number of LHS slots would index past _lhsHardwareByteStream in the
            // loop, so it is rejected.
            if (numMasterConfigBS > this._lhsHardwareByteStream.length) {
               throw new ByteStreamOffsetException("Too many master module config byte streams: ", this._lhsHardwareByteStream.length, numMasterConfigBS);
            }
            masterModFirstCursor += 1;
            // The data starts after the count byte and two bytes per stream. Example: a count of 2
            // read at index 30 puts the first stream at 31 + 4 = 35.
            int tempMasterModuleConfigByteStreamCursor = masterModFirstCursor + (numMasterConfigBS * 2);
            int slaveCursor = 0;
            int moduleCounter = 0;            
            for (i = 0; i < numMasterConfigBS; i ++) {
               // byteStream does not carry each stream's length. The length is read big-endian
               // from the first two bytes of the configuration template for that slot's module
               // code.
               byte[] slaveModConfData = HardwareConfigurationManager.getConfigBytesForModuleCode(this._lhsHardwareByteStream[i]);
               int moduleConfBSLength = ((slaveModConfData[0] & 0xFF) << 8) | (slaveModConfData[1] & 0xFF);
               checkSectionBounds(tempMasterModuleConfigByteStreamCursor + slaveCursor, moduleConfBSLength, byteStream.length, "Module config byte stream out of range: ");
               
               ByteArrayOutputStream baos = new ByteArrayOutputStream();
               baos.write(byteStream, tempMasterModuleConfigByteStreamCursor + slaveCursor, moduleConfBSLength);
               byte modConfBS[] = baos.toByteArray();  
               
               // Slots run from getFirstLHSModuleIndexForBytestreamStorage, which is 10 here, so
               // six streams fill slots 10 to 15.
               int slot = getFirstLHSModuleIndexForBytestreamStorage() + moduleCounter++;
               setExpansionModuleConfigurationDataBS((byte) slot, modConfBS);
               // The streams sit back to back, so each one starts where the previous one ended.
               slaveCursor += moduleConfBSLength;         
            }
         }
      }
     
   }
   
   /**
    * Rejects negative values and any range that ends past available. Comparing offset with
    * available - length keeps offset + length from overflowing in the test. Example: with
    * available 100, offset 95 and length 6, the check fails because 95 > 94, and the exception
    * reports 101.
    */
   private static void checkSectionBounds(int offset, int length, int available, String message) {
      if (offset < 0 || length < 0 || offset > available - length) {
         throw new ByteStreamOffsetException(message, available, offset + length);
      }
   }
   
   @Override
   public void setLHSHardwareBytes(byte[] hardwareByteStream) {
      // Stores the array as given; a null or empty array makes the next getLHSHardwareByteStream
      // call build an all-0xFF one.
      this._lhsHardwareByteStream = hardwareByteStream;
   }
   
   @Override
   protected void finalize() throws Throwable {
         super.finalize();
         this._lhsHardwareByteStream = null;
   }
   
   @Override
   public List<ActiveBlock> getActiveBlocksAndIOs(byte[] powerflowBS, byte[][] ioNames, byte[][] ioBytes,
         byte[][] ioLabelNames, 
         byte[][] ids, 
         byte[][] functionBytes, 
         List<byte[]> opTypeBytes, List<byte[]> exeOrderBytes, List<byte[]> workingPointBytes, 
         byte[][] tableCoords, byte[][] textByteStream) {
      // The filter runs before the counter is read, so the count passed to the block manager is
      // taken after filtering.
      _hardwareModuleManager.filterValidIOsFromPowerflowByteArray(powerflowBS);
      
      int numVldTxtIOs = _hardwareModuleManager.getTheHardwareIOsThatAreOnCounter();
      return _blockManager.getActiveBlocksAndIOListForIOs(powerflowBS, numVldTxtIOs, ioNames, ioBytes, ioLabelNames, ids, functionBytes, opTypeBytes, exeOrderBytes, workingPointBytes, tableCoords, textByteStream);
   }
   
   @Override
   public int getProjectByteLimit() {
      return PROJECT_BYTE_LIMIT;
   }

   @Override
   public int getHardwareSize() {
      return 16;
   }
   
   
   @Override
   public int getLastLHSModuleIndex() {
      return 5;
   }
   
   /**
    * Widens the stream by N - O bytes, where O is getNumberOfOverflowBytes and N is the
    * post-upgrade point count. The result holds the first O bytes, then N - O copies of byte O -
    * 1, then the rest of the original from index O. Example: a length of 10 with O of 4 and N of 6
    * gives 12 bytes. Bytes 0 to 3 are copied, bytes 4 and 5 repeat byte 3, and bytes 6 to 11 take
    * original bytes 4 to 9.
    */
   @Override
   public byte[] prepareDiagnosticPointBlockTextByteStreamForUpgrade(byte[] diagnosticPointBlockTextByteStream, int numberOfDiagnosticPointsInProjectPostUpgradeConstraint) {
      byte [] tempByteArray = new byte [diagnosticPointBlockTextByteStream.length -getNumberOfOverflowBytes() + numberOfDiagnosticPointsInProjectPostUpgradeConstraint];
      int i = 0;
      for (i = 0; i < getNumberOfOverflowBytes(); i ++) {
         tempByteArray[i] = diagnosticPointBlockTextByteStream[i];
      }
      int j = 0;
      int numbOfBytesOfMoreStorageNeeded = numberOfDiagnosticPointsInProjectPostUpgradeConstraint - getNumberOfOverflowBytes();
      //repeat the last copied byte to fill the additional storage
      for (j = i; j < i + numbOfBytesOfMoreStorageNeeded;j ++) {
         tempByteArray[j] = tempByteArray[j-1];
      }      
      int k = 0;
      for (k = i + numbOfBytesOfMoreStorageNeeded; k < tempByteArray.length; k ++) {
         // The source index i + k - (i + numbOfBytesOfMoreStorageNeeded) equals k minus the N - O
         // added bytes, so the tail keeps its original order.
         tempByteArray[k] = diagnosticPointBlockTextByteStream[i + k-(i + numbOfBytesOfMoreStorageNeeded)];
      }
      return tempByteArray;
   }

   @Override
   public boolean areLeftHandSideModulesSupported() {
      return true;
   }
   
   @Override
   public int getFirstLHSModuleIndexForBytestreamStorage() {
      // With six LHS slots stored from here, slots 10 to 15 are used, and 15 is the last index
      // below the getHardwareSize value of 16.
      return 10;
   }
   
   @Override
   public int getMaxNumberOfLHSModulesAllowed() {
      return 6;
   }

}
