/*
 * Lays out the directory of a project file in the 9.3.0 format. getDirectoryByteStream reads every
 * section's byte stream from the program table manager and its sub-managers, records only their
 * lengths in a fixed-order array, and hands that array to generateDirectoryByteStream. That method
 * walks the sections in file order with a running offset that starts after the directory itself,
 * and stores each section's start through inherited setters: 0 for an empty section, and 0xFFFF
 * for an empty configuration-data block. Three SEC-module sections and the end-of-file entry sit
 * at indices 73 to 76, and the SEC offsets go to two-position tool-directory slots from 116. Each
 * length's place in the sizes array must match the index getter that reads it back, so the two
 * lists must change together.
 */
package com.dravera.ie.mpnoz.directory;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.header.Header;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyEquipId;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyLocDesc;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.SecDummyModuleSubTable;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;

/**
 * Version-specific directory writer that adds SEC-module entries to the layout; the inherited
 * setters, index getters and byte-stream fields supply everything not overridden here.
 */
public class ProjectDirectoryV93 extends DirectoryByteStreamWriter
{   
    /**
     * Fixed serialization fingerprint, so serialized instances only deserialize against a class
     * declaring the same value.
     */
    private static final long serialVersionUID = -5585026890559319311L;
   /**
    * 124 is the tool directory length reported by getToolDirectoryByteStreamSize. 122 is the
    * position reported by getEndOfFileByteStreamOffset, right after the SEC user-text slot at 120
    * and 121, which leaves positions 122 and 123 before the length of 124 is reached.
    */
   public static final int TOOL_DIRECTORY_BYTESTREAM_SIZE_V9_3_0 = 124, END_OF_FILE_INDEX_V9_3_0 = 122;
   
   /**
    * Builds a writer over the given table manager alone; getDirectoryByteStream later pulls every
    * section from it.
    */
   public ProjectDirectoryV93(ProgramTableManager tableManager)
   {
      super(tableManager); 
   }
   
   /**
    * Same as the other constructor, but also passes an existing directory byte stream to the
    * superclass.
    */
   public ProjectDirectoryV93(ProgramTableManager tableManager, byte[] bytestream)
   {
      super(tableManager, bytestream); 
   }
       
   /**
    * Computes a start offset for every section from the section lengths and returns the directory
    * and tool directory arrays. sizes must hold one length per section index, in the order built
    * by getDirectoryByteStream (77 entries there). If it does not, an index getter picks the wrong
    * length or runs past the end of the array.
    */
   @Override
   public byte[][] generateDirectoryByteStream(int[] sizes)
   {
      // first, clear the byte stream
      clearDirectoryByteStream();

      // Sections start right after the directory itself, so the running offset begins at the
      // directory size rather than 0. For example, with directory size D and a 10-byte header, the
      // header starts at D and the next non-empty section starts at D + 10.
      int offset = getDirectoryByteStreamSize();
      
      // Each step reads a section's index from an inherited getter and uses it to pick that
      // section's length out of sizes.
      int index = getHeaderByteStreamIndex(); 
      // Unlike every other section, the header gets its offset even when its size is 0.
      setHeaderByteStreamOffset(offset);
      offset += sizes[index];

      index = getTableByteStreamIndex(); 
      // An empty section gets offset 0 and adds nothing to the running offset, so the next section
      // starts where it would otherwise have started. For example, after a 10-byte header, table
      // size 0 and hardware size 20 give table offset 0 and hardware offset D + 10.
      setTableByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];

      index = getHardwareByteStreamIndex();      
      setHardwareByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
      
      index = getClockByteStreamIndex();   
      setClockByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      // The clock stream is the last section before the configuration data, so the offset after it
      // is where the first configuration block begins.
      offset += sizes[index];

      // the configuration data follows the clock stream and precedes the CRC stream
      int configurationDataOffset = offset;
      
      // This first pass over the ten configuration blocks only adds up their lengths, so the CRC
      // stream's offset is known before the blocks get their own offsets in the second pass. From
      // here the running offset and the saved configurationDataOffset move independently.
      index = getDiagnosticModuleConfigurationDataIndex();
      offset += sizes[index];

      index = getBaseModuleConfigurationDataIndex();
      offset += sizes[index];      

      index = getExp1ConfigurationDataIndex();
      offset += sizes[index];

      index = getExp2ConfigurationDataIndex();
      offset += sizes[index];

      index = getExp3ConfigurationDataIndex();
      offset += sizes[index];

      index = getExp4ConfigurationDataIndex();
      offset += sizes[index];

      index = getExp5ConfigurationDataIndex();
      offset += sizes[index];

      index = getExp6ConfigurationDataIndex();
      offset += sizes[index];

      index = getExp7ConfigurationDataIndex();
      offset += sizes[index];

      index = getExp8ConfigurationDataIndex();
      offset += sizes[index];

      index = getCRCByteStreamIndex();   
      // The CRC offset is the end of the clock stream plus all ten configuration lengths. For
      // example, a clock stream ending at 500 with only a 30-byte base block gives a CRC offset of
      // 530.
      setCRCByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
      
      // The second pass walks the same ten blocks in the same order, starting from the saved
      // start, so each block lands between the clock and CRC streams. Reordering only one of the
      // two passes would make blocks overlap the CRC stream or each other.
      index = getDiagnosticModuleConfigurationDataIndex();
      // An empty configuration block gets 0xFFFF instead of the 0 used for other sections. In the
      // example above, the diagnostic block gets 0xFFFF and the base block gets 500.
      setDiagnosticModuleConfigurationDataOffset(sizes[index] == 0 ? 0xFFFF : configurationDataOffset);
      configurationDataOffset += sizes[index];
      
      index = getBaseModuleConfigurationDataIndex();
      setBaseModuleConfigurationDataOffset(sizes[index] == 0 ? 0xFFFF : configurationDataOffset);
      configurationDataOffset += sizes[index];
      
      index = getExp1ConfigurationDataIndex();
      setExp1ConfigurationDataOffset(sizes[index] == 0 ? 0xFFFF : configurationDataOffset);
      configurationDataOffset += sizes[index];

      index = getExp2ConfigurationDataIndex();
      setExp2ConfigurationDataOffset(sizes[index] == 0 ? 0xFFFF : configurationDataOffset);
      configurationDataOffset += sizes[index];

      index = getExp3ConfigurationDataIndex();
      setExp3ConfigurationDataOffset(sizes[index] == 0 ? 0xFFFF : configurationDataOffset);
      configurationDataOffset += sizes[index];

      index = getExp4ConfigurationDataIndex();
      setExp4ConfigurationDataOffset(sizes[index] == 0 ? 0xFFFF : configurationDataOffset);
      configurationDataOffset += sizes[index];

      index = getExp5ConfigurationDataIndex();
      setExp5ConfigurationDataOffset(sizes[index] == 0 ? 0xFFFF : configurationDataOffset);
      configurationDataOffset += sizes[index];

      index = getExp6ConfigurationDataIndex();
      setExp6ConfigurationDataOffset(sizes[index] == 0 ? 0xFFFF : configurationDataOffset);
      configurationDataOffset += sizes[index];

      index = getExp7ConfigurationDataIndex();
      setExp7ConfigurationDataOffset(sizes[index] == 0 ? 0xFFFF : configurationDataOffset);
      configurationDataOffset += sizes[index];

      index = getExp8ConfigurationDataIndex();
      setExp8ConfigurationDataOffset(sizes[index] == 0 ? 0xFFFF : configurationDataOffset);
      configurationDataOffset += sizes[index];

      // The tool directory's length comes from the toolDirectoryByteStream field rather than from
      // sizes, and it sits right after the CRC stream. Every later section therefore starts after
      // it; for example, a 124-long tool directory moves everything that follows by 124.
      setToolByteStreamOffset(toolDirectoryByteStream.length == 0 ? 0 : offset);
      offset += toolDirectoryByteStream.length;
      
      // From here on each section follows one pattern: offset 0 when empty, otherwise the running
      // offset, which then grows by the section's length.
      index = getPositionByteStreamIndex();   
      setPositionByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
      
      index = getWorkspaceByteStreamIndex();   
      setWorkspaceSizeByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
      
      index = getPasswordByteStreamIndex();   
      setPasswordByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
      
      index = getSymbolicByteStreamIndex();   
      setSymbolicInfoByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];    
      
      index = getIOUserTextByteStreamIndex();   
      setIOUserTextByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
      
      index = getProfibusIOTextByteStreamIndex();   
      setProfibusIOTextByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
      
      index = getCascadingIOTextByteStreamIndex();   
      setCascadingIOTextByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];          
      
      index = getMotionControlByteStreamIndex();   
      setMotionControlByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];   
      
      index = getCellUserTextByteStreamIndex();   
      setCellUserTextByteStreamOffset(sizes[index] == 0 ? 0 : offset);      
      offset += sizes[index];
      
      index = getLabelByteStreamIndex();  
      setLabelByteStreamOffset(sizes[index] == 0 ? 0 : offset);      
      offset += sizes[index];
      
      index = getCommentByteStreamIndex();   
      setCommentByteStreamOffset(sizes[index] == 0 ? 0 : offset);      
      offset += sizes[index];
      
      index = getPageCommentByteStreamIndex();   
      setPageCommentByteStreamOffset(sizes[index] == 0 ? 0 : offset);      
      offset += sizes[index];
      
      index = getProjectDataByteStreamIndex();   
      setProjectDataByteStreamOffset(sizes[index] == 0 ? 0 : offset);      
      offset += sizes[index];
      
      index = getMotionControlFormulaDataByteStreamIndex();   
      setMotionControlFormulaDataByteStreamOffset(sizes[index] == 0 ? 0 : offset);      
      offset += sizes[index];
      
      index = getHarwareVersionByteStreamIndex();   
      setHardwareVersionByteStreamOffset(sizes[index] == 0 ? 0 : offset);      
      offset += sizes[index];
      
      index = getFileFormatByteStreamIndex();   
      setFileFormatByteStreamOffset(sizes[index] == 0 ? 0 : offset);      
      offset += sizes[index];
      
      index = getPageByteStreamIndex();   
      setPageByteStreamOffset(sizes[index] == 0 ? 0 : offset);      
      offset += sizes[index];
      
      index = getStandardInputByteStreamIndex();   
      setStandardInputByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
        	            
      index = getMotionControlCamshaftFormulaByteStreamIndex();     
      setMotionControlCamshaftFormulaByteStreamOffset(sizes[index] == 0 ? 0 : offset);	      
      offset += sizes[index];
        	      
	  index = getDateLastSavedByteStreamIndex();     
      // Each getter and setter pair must name the same section; a mismatch would store one
      // section's offset under another section's entry, and no error would be raised.
      setDateLastSavedByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
      
	   
      index = getRLoByteStreamIndex();
	  setRLoByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
 	   
	  index = getRLoUserTextByteStreamIndex(); 
	  setRLoUserTextByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
      
      index = getVersionAndBuildByteStreamIndex(); 
	  setVersionAndBuildByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
      
      index = getReadProtectionByteStreamIndex(); 
	  setReadProtectionByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
      
      index = getUserDefinedBlocksByteStreamIndex(); 
	  setUserDefinedBlocksByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index]; 
        
      index = getLastSavedBuildNumberIndex(); 
	  setLastSavedBuildNumberByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index]; 
      
      index = getUserDefinedBlockNameByteStreamIndex(); 
	  setUserDefinedBlockNameByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
            
      index = getChoiceTableByteStreamIndex(); 
      setChoiceTableByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
            
      index = getDiagnosticPointBlockTableByteStreamIndex(); 
      setDiagnosticPointBlockTableByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
            
      index = getDiagnosticWordByteStreamIndex(); 
      setDiagnosticWordTextByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
      
      index = getDiagnosticPointDataByteStreamIndex(); 
      setDiagnosticPointDataByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
            
      index = getDiagnosticPointBlockPositionByteStreamIndex(); 
      setDiagnosticPointBlockPositionByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
            
      index = getScopeByteStreamIndex(); 
      setScopeByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
       
      index = getResponsibilityByteStreamIndex(); 
      setResponsibilityByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
      
      index = getPriorityByteStreamIndex(); 
      setPriorityByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
            
      index = getBlockInstanceByteStreamIndex(); 
      setBlockInstanceByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
            
      index = getHardwareModuleLocationDescriptionByteStreamIndex(); 
      setHardwareModuleLocationDescriptionByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
            
      index = getLanguageByteStreamIndex(); 
      setLanguageByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
      
      index = getSpeedMonitorLocationDescriptionByteStreamIndex(); 
      setSpeedMonitorLocationDescriptionByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
            
      // The PVIS section's length comes from a static accessor in getDirectoryByteStream, but it
      // is placed here exactly like the manager-supplied sections.
      index = getPVISByteStreamIndex(); 
      setPVISByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
            
      index = getAnalogLimitValueMonitoringByteStreamIndex(); 
      setAnalogLimitValueMonitoringByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
            
      index = getAnalogOutputSignalsCommentsByteStreamIndex(); 
      setAnalogOutputSignalsCommentsByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
      
      index = getAnalogRangeMonitoringCommentsByteStreamIndex(); 
      setAnalogRangeMonitoringCommentsByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];

      index = getEquipmentIdsForPeripheralModulesByteStreamIndex(); 
      setEquipmentIdsForPeripheralModulesByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index]; 

      index = getLocationDescriptionsForPeripheralModulesByteStreamIndex(); 
      setLocationDescriptionsForPeripheralModulesByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index]; 

      index = getPowerSupplyByteStreamIndex(); 
      setPowerSupplyByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index]; 
      
      index = getExtendedVirtualIOsByteStreamIndex();
      setExtendedVirtualIOsByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index]; 

      index = getUserMessagesByteStreamIndex();
      setUserMessagesByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index]; 
      
      index = getIntegeratedLinkEquipmentIdByteStreamIndex();
      setintegratedLinkEquipIdByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index]; 

      // getDirectoryByteStream always passes an empty array for this section, so its offset comes
      // out 0 and the running offset does not move.
      index = getintegratedLinkLocationDescByteStreamIndex();
      setIntegeratedLinkLocDescByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index]; 
      
      index = getMacroConnectorBlockByteStreamIndex();
      setMacroConnectorBlockByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
      
      index = getMacroDiagBitBlockByteStreamIndex();
      setMacroDiagBitBlockByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
      
      index = getMacroPropertiesDataByteStreamIndex();
      setMacroPropertiesDataByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
      
      index = getMacroRealBlockPositionByteStreamIndex();
      setMacroRealBlockPositionByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];

      index = getFieldbusMM0XPEquipIdByteStreamIndex();
      setFieldbusMM0XPEquipIdByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
      
      index = getFieldbusMM0XPLocDescByteStreamIndex();
      setFieldbusMM0XPLocDescByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
      
      index = getLOOPBlockIdsAndPositionsByteStreamIndex();
      setLOOPBlockIdsAndPositionsByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
      
      // The three SEC-module sections use the index getters declared in this class (73 to 75),
      // which match their positions in the sizes array built by getDirectoryByteStream.
      index = getEquipIdForSECModulesByteStreamIndex();
      setSECModulesEquipIdByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
      
      index = getLocDescForSECModulesByteStreamIndex();
      setSECModulesLocDescByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];

      index = getSECModulesIOsUserTextByteStreamIndex();
      setSECModulesIOsUserTextsByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];

      // The end-of-file entry uses the overridden index 76, the last entry of that sizes array, so
      // its offset is the last one set.
      index = getEndOfFileByteStreamIndex();                 
      setEndOfFileByteStreamOffset(sizes[index] == 0 ? 0 : offset);
      offset += sizes[index];
      
      // The returned array holds the writer's own directory and tool directory arrays, not copies,
      // so a caller that changes them changes this object's state. Element 0 is the directory and
      // element 1 is the tool directory.
      byte[][] pvisBytes = new byte[2][];
      pvisBytes[0] = directoryByteStream;
      pvisBytes[1] = toolDirectoryByteStream;
      return pvisBytes;
   }
   
   /**
    * Position of the SEC equipment-id length in the sizes array; it must stay in step with the
    * order used in getDirectoryByteStream.
    */
   protected int getEquipIdForSECModulesByteStreamIndex()
   {
      return 73;
   }
   
   /**
    * Position of the SEC location-description length, directly after the equipment ids.
    */
   protected int getLocDescForSECModulesByteStreamIndex()
   {
      return 74;
   }
   
   /**
    * Position of the SEC IO user-text length, the last SEC entry before end of file.
    */
   protected int getSECModulesIOsUserTextByteStreamIndex()
   {
      return 75;
   }
   
   /**
    * Follows the three SEC entries at 73 to 75, so the end-of-file length is the 77th and last
    * entry of sizes.
    */
   @Override
   protected int getEndOfFileByteStreamIndex()
   { 
      return 76;
   }
   
   /**
    * Passes the SEC equipment-id offset to setToolOffset together with the two consecutive
    * tool-directory positions of its slot, 116 and 117.
    */
   protected void setSECModulesEquipIdByteStreamOffset(int offset)
   {
      int index = getSecModulesEquipIdToolIndex();
      setToolOffset(offset, index, index+1);      
   }
   
   /**
    * Public and static, so other code can locate this slot without an instance. Slots are two
    * positions apart, so 116, 118 and 120 do not overlap.
    */
   public static final int getSecModulesEquipIdToolIndex()
   {
      return 116;
   }
   
   /**
    * Same as the equipment-id setter, using positions 118 and 119.
    */
   protected void setSECModulesLocDescByteStreamOffset(int offset)
   {
      int index = getSecModulesLocDescToolIndex();
      setToolOffset(offset, index, index+1);      
   }
   
   public static final int getSecModulesLocDescToolIndex()
   {
      return 118;
   }
   
   /**
    * Same pattern with positions 120 and 121, the last SEC slot before position 122.
    */
   protected void setSECModulesIOsUserTextsByteStreamOffset(int offset)
   {
      int index = getSecModulesIOsUserTextToolIndex();
      setToolOffset(offset, index, index+1);      
   }
   
   public static final int getSecModulesIOsUserTextToolIndex()
   {
      return 120;
   }
      
   // reads the byte streams from the table manager and creates the directory byte stream
   @Override
   public byte[] getDirectoryByteStream(boolean forV820DataExchange)
   {
      // The sub-managers are fetched once here and reused for many sections; later lines also call
      // getTableManager() directly for other managers.
      ProgramTableManager tableManager = getTableManager();
      Header headerManager = tableManager.getHeaderManager();
      BlockWorkspace blockManager = tableManager.getBlockManager();
      HardwareConfigManager hardwareModuleManager = tableManager.getHardwareModuleManager();
      ClockStreamManager clockManager = tableManager.getClockManager();

      byte[] headerByteStream = headerManager.getHeaderByteStream();
      byte[] tableByteStream = blockManager.getBlockByteStream();
      // Left null until one of the two branches below picks a hardware stream. Both branches
      // assign it, so it is set before its length is read.
      byte[] hardwareByteStream = null;
      byte[] clockByteStream = clockManager.getClockByteStream();
      byte[] diagnosticModuleConfigurationDataByteStream = hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
      byte[] baseModuleConfigurationDataByteStream = hardwareModuleManager.getBaseModuleConfigurationDataByteStream();
      // The eight expansion blocks default to empty arrays. When they are not filled below, their
      // lengths are 0, and generateDirectoryByteStream gives them offset 0xFFFF.
      byte[] exp1ConfigurationDataByteStream = ByteStreamUtils.EMPTY_BYTES;
      byte[] exp2ConfigurationDataByteStream = ByteStreamUtils.EMPTY_BYTES;
      byte[] exp3ConfigurationDataByteStream = ByteStreamUtils.EMPTY_BYTES;
      byte[] exp4ConfigurationDataByteStream = ByteStreamUtils.EMPTY_BYTES;
      byte[] exp5ConfigurationDataByteStream = ByteStreamUtils.EMPTY_BYTES;
      byte[] exp6ConfigurationDataByteStream = ByteStreamUtils.EMPTY_BYTES;
      byte[] exp7ConfigurationDataByteStream = ByteStreamUtils.EMPTY_BYTES;
      byte[] exp8ConfigurationDataByteStream = ByteStreamUtils.EMPTY_BYTES;
      // forV820DataExchange selects the download form of the hardware stream; every other section
      // is read the same way in both cases.
      if(forV820DataExchange)
      {
         hardwareByteStream = hardwareModuleManager.getHardwareByteStreamForDownload();
      }
      else
      {
         // The regular hardware stream is used whenever the exchange flag is false.
         hardwareByteStream = hardwareModuleManager.getHardwareByteStream();
      }
      
      // expansion module configuration data only exists outside the mBX base module family
      if(!tableManager.is_mBXBaseModuleFamily())
      {
         // The byte arguments 0 to 7 fill expansion blocks 1 to 8 in turn, and each call passes
         // true as its second argument.
         exp1ConfigurationDataByteStream = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0,true);
         exp2ConfigurationDataByteStream = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 1,true);
         exp3ConfigurationDataByteStream = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 2,true);
         exp4ConfigurationDataByteStream = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 3,true);
         exp5ConfigurationDataByteStream = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 4,true);
         exp6ConfigurationDataByteStream = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 5,true);
         exp7ConfigurationDataByteStream = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 6,true);
         exp8ConfigurationDataByteStream = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 7,true);         
      }

      // From here each section's stream is read once; only the lengths of these arrays are used by
      // this method.
      byte[] crcByteStream = getTableManager().getCRCManager().getCRCByteStream();
      byte[] positionByteStream = blockManager.getPositionByteStream();
      byte[] workspaceSizeByteStream = getTableManager().getWorkspaceSizeManager().getWorkspaceSizeByteStream();
      byte[] passwordByteStream = getTableManager().getPasswordManager().getPasswordByteStream();
      byte[] symbolicInfoByteStream = hardwareModuleManager.getSymbolicInformationByteStream();
      byte[] ioUserTextByteStream = hardwareModuleManager.getIOUserTextByteStream();
      byte[] profibusIOUserTextByteStream = hardwareModuleManager.getFieldbusModuleOutputsTextBS();
      byte[] cascadingIOTextByteStream = hardwareModuleManager.getCascadingIOTextByteStream();
      byte[] motionControlIOByteStream = blockManager.getMotionControlIOByteStream();
      byte[] cellUserTextByteStream = blockManager.getCellUserTextByteStream();
      byte[] labelByteStream = blockManager.getLabelByteStream();
      byte[] commentByteStream = getTableManager().getProgramDataManager().getCommentByteStream();
      byte[] pageCommentByteStream = getTableManager().getPageManager().getPageCommentByteStream();
      byte[] projectDataByteStream = getTableManager().getProgramDataManager().getProgramDataByteStream();
      byte[] motionControlFormulaDataByteStream = blockManager.getMotionControlFormulaByteStream();
      byte[] hardwareVirsionByteStream = hardwareModuleManager.getHardwareVersionByteStream();
      byte[] fileFormatByteStream = getTableManager().getFileFormatManager().getFileFormatByteStream();
      byte[] pageByteStream = getTableManager().getPageByteStream();
      byte[] standardInputByteStream = blockManager.getStandardInputByteStream();
      byte[] motionControlCamshaftFormulaByteStream = blockManager.getMotionControlCamshaftFormulaByteStream();
	  byte[] dateLastSavedByteStream = headerManager.getDateLastSavedByteStream();
      byte[] rLoByteStream = blockManager.getRLoByteStream();
      byte[] rLoUserTextByteStream = blockManager.getRLoUserTextByteStream();
      byte[] versionAndBuildByteStream = getTableManager().getFirstSavedVersionAndBuildByteStream();
      byte[] readProtectionByteStream = getTableManager().getReadProtectionByteStream();
      byte[] userDefinedBlockByteStream = getTableManager().getUserDefinedBlocksByteStream();
      byte[] lastSavedVersionAndBuildByteStream = getTableManager().getLastSavedVersionAndBuildByteStream();
      byte[] userDefinedBlockNameByteStream = getTableManager().getUserDefinedBlockNameByteStream();
      // The choice table and diagnostic word text getters are called with true, as are the three
      // factory calls below.
      byte[] choiceTableByteStream = getTableManager().getChoiceTableByteStream(true);
      byte[] diagnosticPointBlockTableByteStream = getTableManager().getDiagnosticPointBlockTableByteStream();
      byte[] diagnosticWordTextByteStream = getTableManager().getDiagnosticWordTextByteStream(true);
      byte[] diagnosticPointDataByteStream = getTableManager().getDiagnosticPointDataByteStream();
      byte[] diagnosticPointPositionByteStream = getTableManager().getDiagnosticPointPositionByteStream();
      // Scope, responsibility and priority streams come from shared factory instances rather than
      // from the table manager. They are converted with the text converter of the inherited
      // mpnozTableManager field.
      byte[] scopeByteStream = ScopeFactory.instance().getGlobalByteStream(
            mpnozTableManager.getTextConverter(), true);  
      byte[] responsibilityByteStream = ResponsibilityFactory.instance().getGlobalByteStream(
            mpnozTableManager.getTextConverter(), true);  
      byte[] priorityByteStream = PrioFactory.instance().getGlobalByteStream(
            mpnozTableManager.getTextConverter(), true);  
      byte[] blockInstanceByteStream = getTableManager().getBlockInstanceByteStream();
      byte[] hardwareModuleLocationDescriptionByteStream = hardwareModuleManager.getLocationDescriptionByteStream();
      byte[] languageByteStream = getTableManager().getLanguageByteStream();
      byte[] speedMonitorLocationDescriptionByteStream = blockManager.getSpeedMonitorLocationDescriptionByteStream();
      // The PVIS length comes from a static accessor, not from any manager of this project.
      byte[] pvisByteStream = DiagnosticRegistryAccess.getHeaderBytes();
      byte[] analogLimitValueMonitoringByteStream = blockManager.getAnalogScaledInfoByteStream();
      byte[] analogOutputSignalsCommentsByteStream = blockManager.getAnalogOutputSignalsCommentsByteStream();
      byte[] analogRangeMonitoringCommentsByteStream = blockManager.getAnalogRangeMonitoringCommentsByteStream();
      byte[] equipmentIdsForPeripheralModulesByteStream = hardwareModuleManager.getEquipmentIdsByteStreamForPeripheralModules();
      byte[] locationDescriptionsForPeripheralModulesByteStream = hardwareModuleManager.getLocationDescriptionsByteStreamForPeripheralModules();
      byte[] powerSupplyByteStream = blockManager.getPowerSupplyByteStream();
      byte[] extendedVirtualIOsByteStream = hardwareModuleManager.getNonSafeFieldbusIOByteStreamForHardware();
      byte[] userMessagesByteStream = blockManager.getUserMessagesByteStream();
      // Some sections are built on demand: a sub-table is constructed over the table manager and
      // its whole byte stream is generated. The length of each new array goes into sizes like any
      // other.
      byte[] integratedLinkEquipIdSubTableBytes = new IntegratedLinkEquipIdSubTable(tableManager).generateOverallSubTableBS();
      // Always empty, so this section's directory offset is 0.
      byte[] integratedLinkLocDescByteStream = ByteStreamUtils.EMPTY_BYTES;
      byte[] macroConnectorBlockBytes = blockManager.generateMacroConnectorBlockByteStream();
      byte[] macroDiagBitBlockBytes = blockManager.generateMacroDiagBitBlockByteStream();
      byte[] macroPropertiesDataBytes = blockManager.generateMacroPropertiesDataByteStream();
      byte[] macroRealBlockPositionBytes = blockManager.generateMacroRealBlockPositionByteStream();
      byte[] fieldbusMM0XPEquipIdByteStream = new FieldbusDummyEquipId(getTableManager()).generateOverallSubTableBS();
      byte[] fieldbusMM0XPLocDescByteStream = new FieldbusDummyLocDesc(getTableManager()).generateOverallSubTableBS();
      byte[] lOOPBlockIdsAndPositionsByteStream = blockManager.generateLOOPBlockIdAndPositionByteStream();
      // The SEC equipment-id section is generated by a new sub-table, while the SEC location
      // descriptions and IO user texts come from the hardware manager.
      byte[] equipIdForSECModulesByteStream = new SecDummyModuleSubTable(tableManager).generateOverallSubTableBS();
      byte[] locDescForSECModulesByteStream = hardwareModuleManager.getSECModulesLocationDescByteStream();
      byte[] iosUserTextForSECModulesByteStream = hardwareModuleManager.getSECModulesIOsUserTextByteStream();
      
      
      // The end-of-file stream is read last, and its length is the final sizes entry.
      byte[] endOfFileByteStream = getTableManager().getEndOfFileByteStream();
      // The extra-information stream's length goes into sizes between the analog range comments
      // and the peripheral equipment ids.
      byte[] extraInfoByteStream = getTableManager().getExtraInformationBytestream();  
      // Lengths must appear in exactly the order of the section index getters, since
      // generateDirectoryByteStream reads sizes[index]. For example, the SEC equipment ids,
      // location descriptions and IO user texts land at 73, 74 and 75, and end of file at 76,
      // matching this class's getters. Every stream must be non-null, or reading its length throws
      // NullPointerException.
      int[] sizes = {headerByteStream.length,
                     tableByteStream.length,
                     hardwareByteStream.length,
                     clockByteStream.length,
                     diagnosticModuleConfigurationDataByteStream.length,
                     baseModuleConfigurationDataByteStream.length,
                     exp1ConfigurationDataByteStream.length,
                     exp2ConfigurationDataByteStream.length,
                     exp3ConfigurationDataByteStream.length,
                     exp4ConfigurationDataByteStream.length,
                     exp5ConfigurationDataByteStream.length,
                     exp6ConfigurationDataByteStream.length,
                     exp7ConfigurationDataByteStream.length,
                     exp8ConfigurationDataByteStream.length,                     
                     crcByteStream.length,
                     positionByteStream.length,
                     workspaceSizeByteStream.length,
                     passwordByteStream.length,                     
                     symbolicInfoByteStream.length,
                     ioUserTextByteStream.length,
                     profibusIOUserTextByteStream.length,
                     cascadingIOTextByteStream.length,
                     motionControlIOByteStream.length,
                     cellUserTextByteStream.length,
                     labelByteStream.length,                     
                     commentByteStream.length,
                     pageCommentByteStream.length,
                     projectDataByteStream.length,
                     motionControlFormulaDataByteStream.length,
                     hardwareVirsionByteStream.length,
                     fileFormatByteStream.length,
                     pageByteStream.length,
                     standardInputByteStream.length, 
                     motionControlCamshaftFormulaByteStream.length,     
                     dateLastSavedByteStream.length,
                     rLoByteStream.length,
                     rLoUserTextByteStream.length,
                     versionAndBuildByteStream.length,
                     readProtectionByteStream.length,
                     userDefinedBlockByteStream.length,                     
                     lastSavedVersionAndBuildByteStream.length,
                     userDefinedBlockNameByteStream.length,
                     choiceTableByteStream.length,
                     diagnosticPointBlockTableByteStream.length,
                     diagnosticWordTextByteStream.length,
                     diagnosticPointDataByteStream.length,
                     diagnosticPointPositionByteStream.length,
                     scopeByteStream.length,
                     responsibilityByteStream.length,
                     priorityByteStream.length,
                     blockInstanceByteStream.length,
                     hardwareModuleLocationDescriptionByteStream.length,
                     languageByteStream.length,
                     speedMonitorLocationDescriptionByteStream.length,
                     pvisByteStream.length,
                     analogLimitValueMonitoringByteStream.length,
                     analogOutputSignalsCommentsByteStream.length,
                     analogRangeMonitoringCommentsByteStream.length,
                     extraInfoByteStream.length,
                     equipmentIdsForPeripheralModulesByteStream.length,
                     locationDescriptionsForPeripheralModulesByteStream.length,
                     powerSupplyByteStream.length, 
                     extendedVirtualIOsByteStream.length,
                     userMessagesByteStream.length, 
                     integratedLinkEquipIdSubTableBytes.length,
                     integratedLinkLocDescByteStream.length,
                     macroConnectorBlockBytes.length,
                     macroDiagBitBlockBytes.length,
                     macroPropertiesDataBytes.length,
                     macroRealBlockPositionBytes.length,
                     fieldbusMM0XPEquipIdByteStream.length,
                     fieldbusMM0XPLocDescByteStream.length,
                     lOOPBlockIdsAndPositionsByteStream.length,
                     equipIdForSECModulesByteStream.length,
                     locDescForSECModulesByteStream.length,
                     iosUserTextForSECModulesByteStream.length,
                     endOfFileByteStream.length};
      // Only element 0, the directory array, is returned. The tool directory array in element 1 is
      // dropped here but stays held in this object's field.
      return generateDirectoryByteStream(sizes)[0];
   }

   /**
    * Tells the superclass how long the tool directory is for this format: 124 positions.
    */
   @Override
   public int getToolDirectoryByteStreamSize()
   {
      return TOOL_DIRECTORY_BYTESTREAM_SIZE_V9_3_0;
   }
   /**
    * Returns the constant 122 from END_OF_FILE_INDEX_V9_3_0, whatever the current section layout.
    */
   @Override
   public int getEndOfFileByteStreamOffset()
   {
      return END_OF_FILE_INDEX_V9_3_0;
   }
}
