/*
 * Sets up a project built on ProjectFileByteStreams for table versions 23 and 24, with any other
 * number falling to the version 22 objects. It uses the speed monitor block list, the speed
 * monitor axis hardware configuration and a DirectoryStreamV2Minor directory. setupManagers builds
 * every manager from the stored byte streams in a fixed order, including three analog monitoring
 * streams that this block manager also takes. It then computes the total CRC and makes the
 * validation CRC equal to it. The constructors only forward to the base class, so the project must
 * be attached to its directory manager before parsing.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SpeedMonitorBlockList;
import com.dravera.ie.mpnoz.directory.DirectoryProvider;
import com.dravera.ie.mpnoz.directory.DirectoryStreamV2Minor;
import com.dravera.ie.mpnoz.fileformat2.FeatureTableVersion22;
import com.dravera.ie.mpnoz.fileformat2.ProjectFormatV24;
import com.dravera.ie.mpnoz.fileformat2.TableVersion23Features;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.SpeedMonitorAxisConfiguration;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleV27;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleV2_7;
import com.dravera.ie.mpnoz.hardware.module.ProfileV5_7;

public class Project23 extends ProjectFileByteStreams{
   
   /**
    * Generated serialVersionUID
    */
   private static final long serialVersionUID = -4414339093376345272L;
   
   /**
    * Simplest constructor for just a default project.
    * Responsibility of the caller to assign a Project itself to the 
    * correct directory manager before parsing. 
    */
   public Project23(byte[] fileByteStream, int fileType){
      super(fileByteStream, fileType);
   }
   
   /**
    * Another simple constructor for just a default project. keeping symmetric to the constructor above.
    * Responsibility of the caller to assign a Project itself to the 
    * correct directory manager before parsing. 
    */
   public Project23(int fileType){
      super(fileType);
   }
   
   /**
    * Passes the three analog monitoring streams last, after the set shared with the earlier block
    * managers, in the order the SpeedMonitorBlockList constructor takes them.
    */
   @Override
   protected BlockWorkspace createBlockManager(ProgramTableManager ptm, byte[] tableBS, byte[] positionBS, byte[] labelBS, byte[] cellUserTextBS, byte[] motionBS, byte[] motionFormulaBS, byte[] stdInputBS,
         byte[] rloBS, byte[] rloFormulaBS, byte[] rLoUserTextBS, byte[] readProtectionBS, byte[] udfbBS, byte[] udfbNameBS, byte[] cbByteStream, byte[] diagPointTextBS, byte[] diagWordBS, byte[] diagPointTableBS,
         byte[] diagPointPositionBS, byte[] scopeBS, byte[] responsibilityBS, byte[] priorityBS, byte[] TBIByteStream, byte[] speedMonitorDescriptionBS, byte[] analogLimitValueMonitoringBS, 
         byte[] analogOutputSignalsCommentBS, byte[] analogRangeMonitoringCommentBS) {
      return new SpeedMonitorBlockList(this, tableBS, positionBS, labelBS, cellUserTextBS, motionBS, motionFormulaBS, stdInputBS, rloBS, rloFormulaBS, readProtectionBS, udfbBS, udfbNameBS, cbByteStream, 
            diagPointTextBS, diagWordBS, diagPointTableBS, diagPointPositionBS, scopeBS, responsibilityBS, priorityBS, TBIByteStream, speedMonitorDescriptionBS, analogLimitValueMonitoringBS, analogOutputSignalsCommentBS, analogRangeMonitoringCommentBS);
   }

   @Override
   public BlockWorkspace createBlockManager(){
      return new SpeedMonitorBlockList(this);
   }
   
   /**
    * Each manager is built from byte stream fields held by this project. The CRC manager must be
    * created before the last line, which reads and writes through _crcManager.
    */
   @Override
   public void setupManagers() {
      //setup directory manager
      this._directoryManager = createDirectoryManager(_directoryByteStream);
      
      //setup header manager
      this._headerManager =  createHeaderManager(_headerByteStream, _dateLastSavedByteStream);
      
      //setup hardware module manager
      this._hardwareModuleManager = createHardwareModuleManager(_hwByteStream, _symbolicInfoByteStream, _ioUserTextByteStream, cascadingByteStream, moduleConfigurationDataByteStream, this._fieldbusOutputTextByteStream, this._hardwareVersionByteStream, this._hwModuleLocDescriptionBS);
      // Runs right after construction, before any other manager exists, and passes the same IO
      // user text stream that the constructor received.
      this._hardwareModuleManager.populateIOUserTextByteStream(_ioUserTextByteStream);
      
      //setup clock manager
      this._clockManager = createClockManager(_clockByteStream);
   
      //setup language manager
      this._languageManager = createLanguageManager(_languageByteStream);
         
      //setup page manager
      this._pageManager = createPageManager(_pageByteStream, _pageCommentByteStream);
      
      // The arguments are positional: the camshaft formula stream fills the rloFormulaBS slot and
      // the block instance stream fills the TBIByteStream slot. Reordering them changes what each
      // stream is parsed as.
      this._blockManager = createBlockManager(this, _tableByteStream, _positionByteStream, _labelByteStream, this._cellUserTextByteStream, this._motionControlByteStream, this._motionControlFormulaByteStream, 
            this._standardInputByteStream, this._rLoByteStream, this._motionControlCamshaftFormulaBytestream, this._rLoUserTextByteStream, _readProtectionByteStream,
            this._userDefinedBlocksByteStream, this._userDefinedBlockNameByteStream, this._choiceTableByteStream, this._diagnosticPointBlockTextByteStream, 
            this._diagnosticWordBlockTextByteStream, this._diagnosticPointTableByteStream, this._diagnosticPointPositionByteStream, this._scopeByteStream, this._responsibilityByteStream,
            this._priorityByteStream, this._blockInstanceByteStream, this._speedMonitorLocationDescriptionByteStream,
            this._analogLimitValueMonitoringByteStream, this._analogOutputSignalsCommentsByteStream, this._analogRangeMonitoringCommentsByteStream
            );
      
      //setup workspace size manager
      this._workspaceSizeManager = createWorkspaceSizeManager(_workspaceSizeByteStream);
      
      //setup password manager
      this._passwordManager = createPasswordManager(_passwordByteStream);
      
      //setup project (comment / data) manager
      this._programDataManager = createProgramDataManager(_projectCommentByteStream, _projectDataByteStream);
      
      //setup file format manager
      this._fileFormatManager = createFileFormatManager(this, _fileFormatByteStream, _firstSavedVersionAndBuildByteStream, _lastSavedVersionAndBuildByteStream);
      
      //setup CRC manager
      this._crcManager = createCRCManager(_crcByteStream, _validationCrcByteStream);
      
      // Runs only after every manager, including the program data and CRC managers, has been
      // assigned.
      populateProjectDataWithTransationKeysForParsing();
   
      // Must stay before the validation copy below, which reads getCRCByteStream after this call
      // has run.
      generateTotalCRC(true);

      //The following call sets the validation CRC to match the current CRC
      this._crcManager.setValidationCRCByteStream(_crcManager.getCRCByteStream());    
   }

   /**
    * Both directory factories use DirectoryStreamV2Minor: the one with bytes for parsing and the
    * one without for a new project.
    */
   @Override
   protected DirectoryProvider createDirectoryManager(byte[] directoryBytes) {
      return new DirectoryStreamV2Minor(this, directoryBytes);
   }
   
   @Override
   protected DirectoryProvider createDirectoryManager() {
      return new DirectoryStreamV2Minor(this);
   }

   @Override
   protected HardwareConfigManager createHardwareModuleManager(byte[] hwByteStream, byte[] symbolicInfoBytes, byte[] ioUserTextBytes, byte[] cascadingBS, byte[][] moduleConfDataBS, byte[] fieldbusOutputTextByteStream, byte[] hardwareVersionByteStream, byte[] hwModuleLocDescriptionBS) {
      return new SpeedMonitorAxisConfiguration(this, hwByteStream, symbolicInfoBytes, ioUserTextBytes, cascadingBS, moduleConfDataBS, fieldbusOutputTextByteStream, hardwareVersionByteStream, hwModuleLocDescriptionBS);
   }
   
   @Override
   protected HardwareConfigManager createHardwareModuleManager(){
      return new SpeedMonitorAxisConfiguration(this);
   }


   @Override
   protected void setupVersionAndTextConverter() {
      // Versions 23 and 24 each get their own feature object; every other number falls to the
      // version 22 instance, and a new text converter is then created.
      switch (getBaseModuleVersionForThisTable()) {
         case 23:
            baseModuleVersionInformation = TableVersion23Features.getInstance();
            break;
         case 24: 
            baseModuleVersionInformation = ProjectFormatV24.getInstance();
            break;
         default:
            baseModuleVersionInformation = FeatureTableVersion22.getInstance();
            break;         
      }
      
      textConverter = createTextConverter();
   }

   @Override
   public ExpandableModule getBaseModuleForThisTableVersion() {
      // Uses the same branches as setupVersionAndTextConverter: 23 gives ModuleV2_7, 24 gives
      // BaseModuleV27 and anything else gives ProfileV5_7.
      switch (getBaseModuleVersionForThisTable()) {
         case 23:
           return ModuleV2_7.getInstance();
         case 24:
            return BaseModuleV27.getInstance();
         default:
            return ProfileV5_7.getInstance();
      }
   }
    
   /**
    * Reports the safety gate wait-on-lock sync timer value as present for every project of this
    * class, whatever its table version.
    */
   @Override
   public boolean hasSafetyGateWaitOnLockSyncTimerValue() {
      return true;
   }
 
}
