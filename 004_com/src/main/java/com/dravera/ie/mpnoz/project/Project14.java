/*
 * Binds a project to its own directory, hardware and block managers for table versions 14 and 15,
 * and falls back to the version 13 objects for any other number returned by
 * getBaseModuleVersionForThisTable. Each create method has a form that takes byte streams, used
 * when parsing, and a form with no arguments for a new project. The constructors only pass their
 * arguments to the base class, so the caller must attach the project to its directory manager
 * before parsing. It also rebuilds the base module configuration bytes on upgrade, and clears or
 * restores long comments on the block and hardware managers, skipping the hardware steps for
 * device programs.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.DiagnosticSafetyProgram;
import com.dravera.ie.mpnoz.directory.DirectoryProvider;
import com.dravera.ie.mpnoz.directory.DirectoryStreamV3;
import com.dravera.ie.mpnoz.fileformat2.FileFormatVersion15;
import com.dravera.ie.mpnoz.fileformat2.TableVersion14Features;
import com.dravera.ie.mpnoz.fileformat2.Version13Format;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.HardwareModuleLocations;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleV22;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleV2_2;
import com.dravera.ie.mpnoz.hardware.module.ProfileV5_2;

public class Project14 extends ProjectByteStreamTable {
   
   /**
    * Generated serialVersionUID
    */
   private static final long serialVersionUID = -3734362485903987313L;
   
   /**
    * Simplest constructor for just a default project.
    * Responsibility of the caller to assign a Project itself to the 
    * correct directory manager before parsing. 
    */
   public Project14(byte[] fileByteStream, int fileType){
      super(fileByteStream, fileType);
   }
   
   /**
    * Another simple constructor for just a default project. keeping symmetric to the constructor above.
    * Responsibility of the caller to assign a Project itself to the 
    * correct directory manager before parsing. 
    */
   public Project14(int fileType){
      super(fileType);
   }
   
   @Override
   protected DirectoryProvider createDirectoryManager(byte[] directoryBytes) {
      return new DirectoryStreamV3(this, directoryBytes);
   }
   
   @Override
   protected DirectoryProvider createDirectoryManager() {
      return new DirectoryStreamV3(this);
   }
   
   @Override
   protected HardwareConfigManager createHardwareModuleManager(byte[] hwByteStream, byte[] symbolicInfoBytes, byte[] ioUserTextBytes, byte[] cascadingBS, byte [][] moduleConfDataBS, byte[] fieldbusOutputTextByteStream, byte[] hardwareVersionByteStream, byte[] hwModuleLocDescriptionBS){
      return new HardwareModuleLocations(this, hwByteStream, symbolicInfoBytes, ioUserTextBytes, cascadingBS, moduleConfDataBS, fieldbusOutputTextByteStream, hardwareVersionByteStream, hwModuleLocDescriptionBS);
   }
   
   @Override
   protected HardwareConfigManager createHardwareModuleManager() {
      return new HardwareModuleLocations(this);
   }

   
   @Override
   protected BlockWorkspace createBlockManager(ProgramTableManager ptm, byte[] tableBS, byte[] positionBS, byte[] labelBS, byte[] cellUserTextBS, 
         byte[] motionBS, byte[] motionFormulaBS, byte[] stdInputBS, byte[] rloBS, byte[] rloFormulaBS,
         byte[] rLoUserTextBS, byte[] readProtectionBS, byte[] udfbBS, byte[] udfbNameBS, byte[] cbByteStream, byte[] diagPointTextBS, 
         byte[] diagWordBS,
         byte[] diagPointTableBS,
         byte[] diagPointPositionBS, 
         byte[] scopeBS, byte[] responsibilityBS, byte[] priorityBS, byte[] TBIByteStream, byte[] speedMonitorDescriptionBS){
      // Builds the block manager from the parsed table, text, diagnostic and monitoring streams,
      // passing them in the order the DiagnosticSafetyProgram constructor takes them.
      return new DiagnosticSafetyProgram(this, tableBS, positionBS, labelBS, cellUserTextBS, motionBS, motionFormulaBS, stdInputBS, rloBS, rloFormulaBS, readProtectionBS, udfbBS, udfbNameBS, cbByteStream, diagPointTextBS, diagWordBS, diagPointTableBS, diagPointPositionBS,
            scopeBS, responsibilityBS, priorityBS, TBIByteStream, speedMonitorDescriptionBS);
   }
   
   @Override
   public BlockWorkspace createBlockManager(){
      return new DiagnosticSafetyProgram(this);
   }

   @Override
   protected void setupVersionAndTextConverter() {
      // Versions 14 and 15 each get their own feature object; every other number, including 13,
      // falls to the version 13 instance.
      switch (getBaseModuleVersionForThisTable()) {
         case 14:
            baseModuleVersionInformation = TableVersion14Features.getInstance();
            break;
         case 15:
            baseModuleVersionInformation = FileFormatVersion15.getInstance();
            break;   
         default:
            baseModuleVersionInformation = Version13Format.getVersion13Instance();
            break;         
      }
      // Runs after the switch, so each call assigns both the version object and a new text
      // converter.
      textConverter = createTextConverter();
   }

   /**
    * Updates the location descriptions of the hardware modules before downgrading.
    */
   @Override
   protected void prepareForDowngrade() {
      // Dereferences _hardwareModuleManager, so the managers must already be created when a
      // downgrade is prepared.
      this._hardwareModuleManager.updateLocationDescriptionOnDowngrade();
   }

   @Override
   protected void prepareForUpgrade() {
      //noop
   }

   @Override
   public ExpandableModule getBaseModuleForThisTableVersion() {
      // Uses the same branches as setupVersionAndTextConverter: 14 gives ModuleV2_2, 15 gives
      // BaseModuleV22 and anything else gives ProfileV5_2.
      switch (getBaseModuleVersionForThisTable()) {
         case 14:
           return ModuleV2_2.getInstance();
         case 15:
            return BaseModuleV22.getInstance();
         default:
            return ProfileV5_2.getInstance();
      }
   }

   /**
    * Builds the upgraded base module configuration from the first 7 bytes of the old stream, then
    * all but the last byte of the new version's configuration, then 0xFF padding up to the old
    * length plus the new length minus one. The old stream must hold at least 7 bytes. Example: an
    * old length of 10 and a new length of 5 give 14 bytes. Bytes 0 to 6 come from the old stream,
    * bytes 7 to 10 come from new bytes 0 to 3, bytes 11 to 13 are set to 0xFF, and byte 4 becomes
    * 12.
    */
   @Override
   public byte[] generateNewBaseModuleConfigByteStreamForUpgrade(byte[] baseModConfBS, byte[] baseModuleConfBSAssociatedWithNewVersion) {
      //Have to generate a new byte array that has one less unused byte at the end.
      byte[] newBMCBS = new byte[baseModConfBS.length + baseModuleConfBSAssociatedWithNewVersion.length - 1];
      //first copy the first 7 bytes
      int i = 0;
      // j walks the new configuration from 0 while i tracks the destination, which starts at
      // offset 7.
      int j = 0;
      for (i = 0; i < 7; i ++) {
         newBMCBS[i] = baseModConfBS[i];
      }
      //now copy the new config to the new array
      for (i = 7; i < 7 + baseModuleConfBSAssociatedWithNewVersion.length - 1; i ++) {
         newBMCBS[i] = baseModuleConfBSAssociatedWithNewVersion[j++];
      }
      //now populate empty space w/ 0xFF
      for (i = 7 + baseModuleConfBSAssociatedWithNewVersion.length - 1; i < newBMCBS.length; i ++) {
          // -1 is the signed byte value of 0xFF.
          newBMCBS[i] = -1; 
      }
      //now I must update the BMCBS_LENGTH field
      newBMCBS[4] = (byte) (7 + baseModuleConfBSAssociatedWithNewVersion.length);
      return newBMCBS;
   }

   @Override
   public boolean clearLongComments() {
      // The superclass result is discarded; this method returns true in all cases.
      super.clearLongComments();
      // Device programs keep their hardware location descriptions, so for them only the superclass
      // clearing applies.
      if (!isDeviceProgram()) {
         this._hardwareModuleManager.clearHardwareModulesLocationDesc();
      }
      return true;
   }
   
   @Override
   public boolean restoreLongComments() {
      // The superclass is not called here. Cell user text is restored directly on the block
      // manager, and the IO text and location descriptions are restored only for non-device
      // programs.
      _blockManager.restoreLongCellUserText();
      if (!isDeviceProgram()) {
         this._hardwareModuleManager.restoreLongIOUserText();
         this._hardwareModuleManager.restoreHardwareModulesLocationDesc();
      }
      return true;
   }

}
