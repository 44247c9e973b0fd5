/*
 * Lays out a file made of many byte sections: it turns section sizes into start offsets and writes
 * them into a directory stream and a 100-byte tool directory stream, both inherited from
 * ToolDirectory. getDirectoryByteStream gets every section's bytes from the program table manager,
 * its sub-managers and three global factories, and lists their lengths in one fixed order. It
 * passes that array to generateDirectoryByteStream, which walks the sections with a running
 * length, records each start offset through inherited setters, and places the ten configuration
 * sections between the clock and CRC sections. The order of the size array must match the index
 * getters; this class defines the last two, 63 for user messages and 64 for end of file.
 */
package com.dravera.ie.mpnoz.directory;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.header.Header;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;

/**
 * Adds a user messages section and its own tool directory size on top of ToolDirectory; all other
 * index getters, offset setters and both byte stream fields come from the superclass.
 */
public class DirectoryStreamBuilder extends ToolDirectory
{
    private static final long serialVersionUID = 2401076708476943906L;
    /**
     * Size in bytes of the tool directory, as reported by getToolDirectoryByteStreamSize; the
     * end-of-file and user messages positions below are placed relative to it.
     */
    public static final int TOOL_DIRECTORY_BYTESTREAM_SIZE_V7_1_0 = 100;
    /**
     * Resolves to 98, which leaves positions 98 and 99 as the last two of the 100-byte tool
     * directory; the user messages offset uses 96 and 97, just before it.
     */
    public static final int END_OF_FILE_INDEX_V7_1_0 = TOOL_DIRECTORY_BYTESTREAM_SIZE_V7_1_0 - 2;
    
    /**
     * Creates the directory for the given table manager.
     * 		 
     * @param tableManager
     */
	public DirectoryStreamBuilder(ProgramTableManager tableManager) 
	{
		// Only passes the manager on; no offsets exist until generateDirectoryByteStream or
		// getDirectoryByteStream runs.
		super (tableManager);
	}
	
    /**
     * Creates the directory for the given table manager from an existing directory byte stream.
     * 
     * @param tableManager
     * @param directoryByteStream
     */
    public DirectoryStreamBuilder(ProgramTableManager tableManager, byte[] directoryByteStream)
	{
		// The stream is handed to ToolDirectory as given; a later generateDirectoryByteStream call
		// runs clearDirectoryByteStream before it writes fresh offsets.
		super(tableManager, directoryByteStream);
	}
	
	/**
	 * Computes the offset of every section from the given section sizes and stores the offsets
	 * in the directory. Sections with a size of 0 get the offset 0; empty configuration data
	 * sections get the offset 65535.
	 * 
	 * @param allTableSizes - sizes of all sections, indexed by the section index getters
	 * @return the directory byte stream at position 0 and the tool directory byte stream at position 1
	 */
	@Override
	public byte[][] generateDirectoryByteStream(int[] allTableSizes)
	{
		// Must run before any setter, so that every offset below is written into a directory reset
		// by this call rather than one holding values from a loaded stream or an earlier call.
		clearDirectoryByteStream();

		// Sections are laid out directly after the directory itself, so the running length starts
		// at the directory's size; with a size of 200, the header section starts at byte 200.
		int directoryByteStreamLength = getDirectoryByteStreamSize();

		//calculate Header offset
		int tableInfoIndex = getHeaderByteStreamIndex();
		int currentLength = directoryByteStreamLength;
		// The header is the only section whose offset is set without a zero-size check, so it gets
		// the directory size even when allTableSizes reports no header bytes.
		setHeaderByteStreamOffset(currentLength);
		
		currentLength += allTableSizes[tableInfoIndex];

		//calculate Table offset
		tableInfoIndex = this.getTableByteStreamIndex();
		// A zero size gives offset 0 and adds nothing to the running length, so the next section
		// starts where this one would have. Example: the header ends at 250 and a table size of 30
		// gives offset 250 and a running length of 280; a hardware size of 0 then gives offset 0
		// and leaves 280 for the clock.
		if (allTableSizes[tableInfoIndex] == 0) 
			setTableByteStreamOffset(0);
		else 
			setTableByteStreamOffset(currentLength);
		currentLength += allTableSizes[tableInfoIndex];

		//calculate Hardware offset
		tableInfoIndex = this.getHardwareByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setHardwareByteStreamOffset(0);
		else 
			setHardwareByteStreamOffset(currentLength);
		currentLength += allTableSizes[tableInfoIndex];

		//calculate Clock Bytes offset
		tableInfoIndex = this.getClockByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setClockByteStreamOffset(0);
		else 
			setClockByteStreamOffset(currentLength);
		// After the clock, the running length marks where the configuration data begins; a 10-byte
		// clock at offset 280 makes that 290.
		currentLength += allTableSizes[tableInfoIndex];
		
		// Total of the ten configuration sections. It is needed up front because the CRC sits
		// after all of them, and its offset must skip this whole block.
		int nonSafeConfigurationByteStreamSizes = allTableSizes[getDiagnosticModuleConfigurationDataIndex()] +
				allTableSizes[getBaseModuleConfigurationDataIndex()] +
				allTableSizes[getExp1ConfigurationDataIndex()] +
				allTableSizes[getExp2ConfigurationDataIndex()] +
				allTableSizes[getExp3ConfigurationDataIndex()] +
				allTableSizes[getExp4ConfigurationDataIndex()] +
				allTableSizes[getExp5ConfigurationDataIndex()] +
				allTableSizes[getExp6ConfigurationDataIndex()] +
				allTableSizes[getExp7ConfigurationDataIndex()] +
				allTableSizes[getExp8ConfigurationDataIndex()];
		
		// the configuration data lies between the clock bytes and the CRC bytes
		int configurationDataLength = currentLength;
		
		//calculate CRC offset
		tableInfoIndex = this.getCRCByteStreamIndex();
		// Example: the clock ends at 290, the diagnostic and base module sections have sizes 4 and
		// 6, and all eight expansion sections are empty, for a total of 10. A 4-byte CRC then gets
		// offset 300, and after both additions the running length becomes 304.
		if (allTableSizes[tableInfoIndex] == 0)
			setCRCByteStreamOffset(0);
		else 
			setCRCByteStreamOffset(currentLength + nonSafeConfigurationByteStreamSizes);
		currentLength += allTableSizes[tableInfoIndex];		
			
		// to take care of the configuration data placed before the CRC bytes
		currentLength += nonSafeConfigurationByteStreamSizes;
		
		// Calculate offset for diagnosticModuleConfigurationData 
		tableInfoIndex = this.getDiagnosticModuleConfigurationDataIndex();
		// Empty configuration sections get 65535, not the 0 used by other sections. Continuing the
		// example, the diagnostic module gets 290, the base module 294, and each empty expansion
		// section 65535.
		if (allTableSizes[tableInfoIndex] == 0)
			setDiagnosticModuleConfigurationDataOffset(65535);
		else
			setDiagnosticModuleConfigurationDataOffset(configurationDataLength);		
		
		// configurationDataLength advances separately from currentLength, which already stands
		// past the CRC; an empty section adds 0, so the next one starts at the same place.
		configurationDataLength += allTableSizes[tableInfoIndex];
				
		// Calculate offset for baseModuleConfigurationData 
		tableInfoIndex = this.getBaseModuleConfigurationDataIndex();
		if (allTableSizes[tableInfoIndex] == 0)
			setBaseModuleConfigurationDataOffset(65535);
		else
			setBaseModuleConfigurationDataOffset(configurationDataLength);		
		
		configurationDataLength += allTableSizes[tableInfoIndex];
				
		// Calculate offset for exp1ConfigurationData 
		tableInfoIndex = this.getExp1ConfigurationDataIndex();
		if (allTableSizes[tableInfoIndex] == 0)
			setExp1ConfigurationDataOffset(65535);
		else
			setExp1ConfigurationDataOffset(configurationDataLength);		
		
		configurationDataLength += allTableSizes[tableInfoIndex];		
		
				
		// Calculate offset for exp2ConfigurationData 
		tableInfoIndex = this.getExp2ConfigurationDataIndex();
		if (allTableSizes[tableInfoIndex] == 0)
			setExp2ConfigurationDataOffset(65535);
		else
			setExp2ConfigurationDataOffset(configurationDataLength);		
		
		configurationDataLength += allTableSizes[tableInfoIndex];		

		// Calculate offset for exp3ConfigurationData 
		tableInfoIndex = this.getExp3ConfigurationDataIndex();
		if (allTableSizes[tableInfoIndex] == 0)
			setExp3ConfigurationDataOffset(65535);
		else
			setExp3ConfigurationDataOffset(configurationDataLength);		
		
		configurationDataLength += allTableSizes[tableInfoIndex];
				
		// Calculate offset for exp4ConfigurationData 
		tableInfoIndex = this.getExp4ConfigurationDataIndex();
		if (allTableSizes[tableInfoIndex] == 0)
			setExp4ConfigurationDataOffset(65535);
		else
			setExp4ConfigurationDataOffset(configurationDataLength);		
		
		configurationDataLength += allTableSizes[tableInfoIndex];		
				
		// Calculate offset for exp5ConfigurationData 
		tableInfoIndex = this.getExp5ConfigurationDataIndex();
		if (allTableSizes[tableInfoIndex] == 0)
			setExp5ConfigurationDataOffset(65535);
		else
			setExp5ConfigurationDataOffset(configurationDataLength);		
		
		configurationDataLength += allTableSizes[tableInfoIndex];				
				
		// Calculate offset for exp6ConfigurationData 
		tableInfoIndex = this.getExp6ConfigurationDataIndex();
		if (allTableSizes[tableInfoIndex] == 0)
			setExp6ConfigurationDataOffset(65535);
		else
			setExp6ConfigurationDataOffset(configurationDataLength);		
		
		configurationDataLength += allTableSizes[tableInfoIndex];
				
		// Calculate offset for exp7ConfigurationData 
		tableInfoIndex = this.getExp7ConfigurationDataIndex();
		if (allTableSizes[tableInfoIndex] == 0)
			setExp7ConfigurationDataOffset(65535);
		else
			setExp7ConfigurationDataOffset(configurationDataLength);		
		
		configurationDataLength += allTableSizes[tableInfoIndex];
	
		// Calculate offset for exp8ConfigurationData 
		tableInfoIndex = this.getExp8ConfigurationDataIndex();
		if (allTableSizes[tableInfoIndex] == 0)
			setExp8ConfigurationDataOffset(65535);
		else
			setExp8ConfigurationDataOffset(configurationDataLength);		
		
		// After the eighth expansion section, this running value equals the CRC offset whenever
		// the CRC has bytes (300 in the example), because the ten sizes added here are the same
		// ten reserved before the CRC.
		configurationDataLength += allTableSizes[tableInfoIndex];
		
		//calculate toolDirectory offset
		if (toolDirectoryByteStream.length == 0) 
			setToolByteStreamOffset(0);
		else 
			setToolByteStreamOffset(currentLength);
		// The tool directory bytes follow the CRC. Their length comes from the inherited field
		// rather than from allTableSizes, so the size array has no entry for them. If the field
		// holds 100 bytes, it starts at 304 in the example and the position section starts at 404.
		currentLength += toolDirectoryByteStream.length;

		//calculate Position offset
		tableInfoIndex = this.getPositionByteStreamIndex();
		// Position and every later section follow the same rule as table, hardware and clock:
		// offset 0 when empty, otherwise the running length, which then grows by the section's
		// size.
		if (allTableSizes[tableInfoIndex] == 0) 
			setPositionByteStreamOffset(0);
		else 
			setPositionByteStreamOffset(currentLength);
		currentLength += allTableSizes[tableInfoIndex];

		//calculate Workspace Size offset
		tableInfoIndex = this.getWorkspaceByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setWorkspaceSizeByteStreamOffset(0);
		else 
			setWorkspaceSizeByteStreamOffset(currentLength);
		currentLength += allTableSizes[tableInfoIndex];

		//calculate Password offset
		tableInfoIndex = this.getPasswordByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setPasswordByteStreamOffset(0);
		else 
			setPasswordByteStreamOffset(currentLength);
		currentLength += allTableSizes[tableInfoIndex];

		//calculate Symbolic Info offset
		tableInfoIndex  = this.getSymbolicByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setSymbolicInfoByteStreamOffset(0);
		else 
			setSymbolicInfoByteStreamOffset(currentLength);
		currentLength += allTableSizes[tableInfoIndex];

		//calculate IO User Text offset
		tableInfoIndex  = this.getIOUserTextByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setIOUserTextByteStreamOffset(0);
		else 
			setIOUserTextByteStreamOffset(currentLength);
		currentLength += allTableSizes[tableInfoIndex];

		//calculate Profibus IO Text offset
		tableInfoIndex  = this.getProfibusIOTextByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setProfibusIOTextByteStreamOffset(0);
		else 
			setProfibusIOTextByteStreamOffset(currentLength);
		currentLength += allTableSizes[tableInfoIndex];

		//calculate Cascading IO Text offset
		tableInfoIndex  = this.getCascadingIOTextByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setCascadingIOTextByteStreamOffset(0);
		else 
			setCascadingIOTextByteStreamOffset(currentLength);					
		currentLength += allTableSizes[tableInfoIndex];		
							
		//calculate Motion Control offset
		tableInfoIndex  = this.getMotionControlByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setMotionControlByteStreamOffset(0);
		else 
			setMotionControlByteStreamOffset(currentLength);					
		currentLength += allTableSizes[tableInfoIndex];

		//calculate Cell User Text offset
		tableInfoIndex  = this.getCellUserTextByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setCellUserTextByteStreamOffset(0);
		else 
			setCellUserTextByteStreamOffset(currentLength);
		currentLength += allTableSizes[tableInfoIndex];
		
		// calculate Labels offset
		tableInfoIndex  = this.getLabelByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setLabelByteStreamOffset(0);
		else 
			setLabelByteStreamOffset(currentLength);
		currentLength += allTableSizes[tableInfoIndex];
		
		// calculate Comment offset
		tableInfoIndex  = this.getCommentByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setCommentByteStreamOffset(0);
		else 
			setCommentByteStreamOffset(currentLength);
		currentLength += allTableSizes[tableInfoIndex];

		// calculate PageComment offset
		tableInfoIndex  = this.getPageCommentByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setPageCommentByteStreamOffset(0);
		else 
			setPageCommentByteStreamOffset(currentLength);
		currentLength += allTableSizes[tableInfoIndex];

		// calculate Project Data offset
		tableInfoIndex  = this.getProjectDataByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setProjectDataByteStreamOffset(0);
		else 
			setProjectDataByteStreamOffset(currentLength);
		currentLength += allTableSizes[tableInfoIndex];
		
		// calculate motionControlFormulaDataOff offset
		tableInfoIndex  = this.getMotionControlFormulaDataByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setMotionControlFormulaDataByteStreamOffset(0);
		else 
			setMotionControlFormulaDataByteStreamOffset(currentLength);					
		currentLength += allTableSizes[tableInfoIndex];					

		// calculate hwVersionOff offset
		tableInfoIndex  = this.getHarwareVersionByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setHardwareVersionByteStreamOffset(0);
		else 
			setHardwareVersionByteStreamOffset(currentLength);					
		currentLength += allTableSizes[tableInfoIndex];					

		//calculate File Format offset
		tableInfoIndex  = this.getFileFormatByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setFileFormatByteStreamOffset(0);
		else 
			setFileFormatByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					

		//calculate Page offset
		tableInfoIndex  = this.getPageByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setPageByteStreamOffset(0);
		else 
			setPageByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					

		//calculate Standard Input offset
		tableInfoIndex  = this.getStandardInputByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setStandardInputByteStreamOffset(0);
		else 
			setStandardInputByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					

		//calculate Motion Control Camshaft Formula offset
		tableInfoIndex  = this.getMotionControlCamshaftFormulaByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setMotionControlCamshaftFormulaByteStreamOffset(0);
		else 
			setMotionControlCamshaftFormulaByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					

		//calculate Date Last Saved offset
		tableInfoIndex  = this.getDateLastSavedByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setDateLastSavedByteStreamOffset(0);
		else 
			setDateLastSavedByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					
				
		//calculate RLo offset
		tableInfoIndex  = this.getRLoByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setRLoByteStreamOffset(0);
		else 
			setRLoByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					
		
		//calculate RLo User Text offset
		tableInfoIndex  = this.getRLoUserTextByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setRLoUserTextByteStreamOffset(0);
		else 
			setRLoUserTextByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					
						
		//calculate Version And Build offset
		tableInfoIndex  = this.getVersionAndBuildByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setVersionAndBuildByteStreamOffset(0);
		else 
			setVersionAndBuildByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					
								
		//calculate Read Protection offset
		tableInfoIndex  = this.getReadProtectionByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setReadProtectionByteStreamOffset(0);
		else 
			setReadProtectionByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					
								
		//calculate UserDefinedBlocksOff offset
		tableInfoIndex  = this.getUserDefinedBlocksByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setUserDefinedBlocksByteStreamOffset(0);
		else 
			setUserDefinedBlocksByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					
	
		//calculate LastSavedBuildNumberOff offset
		tableInfoIndex  = this.getLastSavedBuildNumberIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setLastSavedBuildNumberByteStreamOffset(0);
		else 
			setLastSavedBuildNumberByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					
	
		//calculate User Defined Block Name offset
		tableInfoIndex  = this.getUserDefinedBlockNameByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setUserDefinedBlockNameByteStreamOffset(0);
		else 
			setUserDefinedBlockNameByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					
	
		//calculate ChoiceTableOff offset
		tableInfoIndex  = this.getChoiceTableByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setChoiceTableByteStreamOffset(0);
		else 
			setChoiceTableByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					
	
		//calculate Diagnostic Point Block Table Offset offset
		tableInfoIndex  = this.getDiagnosticPointBlockTableByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setDiagnosticPointBlockTableByteStreamOffset(0);
		else 
			setDiagnosticPointBlockTableByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					
	
		//calculate Diagnostic Word Offset offset
		tableInfoIndex  = this.getDiagnosticWordByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setDiagnosticWordTextByteStreamOffset(0);
		else 
			setDiagnosticWordTextByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					
								
		//calculate Diagnostic Point Data offset
		tableInfoIndex  = this.getDiagnosticPointDataByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setDiagnosticPointDataByteStreamOffset(0);
		else 
			setDiagnosticPointDataByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					
						
		//calculate Diagnostic Point Block Position offset
		tableInfoIndex  = this.getDiagnosticPointBlockPositionByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setDiagnosticPointBlockPositionByteStreamOffset(0);
		else 
			setDiagnosticPointBlockPositionByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					
						
		//calculate Scope offset
		tableInfoIndex  = this.getScopeByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setScopeByteStreamOffset(0);
		else 
			setScopeByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					
								
		//calculate responsibility offset
		tableInfoIndex  = this.getResponsibilityByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setResponsibilityByteStreamOffset(0);
		else 
			setResponsibilityByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					
								
		//calculate priority offset
		tableInfoIndex  = this.getPriorityByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setPriorityByteStreamOffset(0);
		else 
			setPriorityByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					

 		//calculate Block Instance offset
		tableInfoIndex  = this.getBlockInstanceByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setBlockInstanceByteStreamOffset(0);
		else 
			setBlockInstanceByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					

		//calculate Hardware Module Location Description offset
		tableInfoIndex  = this.getHardwareModuleLocationDescriptionByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setHardwareModuleLocationDescriptionByteStreamOffset(0);
		else 
			setHardwareModuleLocationDescriptionByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					
								
		//calculate Language offset
		tableInfoIndex  = this.getLanguageByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setLanguageByteStreamOffset(0);
		else 
			setLanguageByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					
					
		//calculate Speed Monitor Location Description offset
		tableInfoIndex  = this.getSpeedMonitorLocationDescriptionByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setSpeedMonitorLocationDescriptionByteStreamOffset(0);
		else 
			setSpeedMonitorLocationDescriptionByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					
							
		//calculate pvisOff offset
		tableInfoIndex  = this.getPVISByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setPVISByteStreamOffset(0);
		else 
			setPVISByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					
	
		//calculate Analog Limit Value Monitoring offset
		tableInfoIndex  = this.getAnalogLimitValueMonitoringByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setAnalogLimitValueMonitoringByteStreamOffset(0);
		else 
			setAnalogLimitValueMonitoringByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					
				
		//calculate Analog Output Signals Comments offset
		tableInfoIndex  = this.getAnalogOutputSignalsCommentsByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setAnalogOutputSignalsCommentsByteStreamOffset(0);
		else 
			setAnalogOutputSignalsCommentsByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];			

		//calculate Analog Range Monitoring Comments offset
		tableInfoIndex  = this.getAnalogRangeMonitoringCommentsByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setAnalogRangeMonitoringCommentsByteStreamOffset(0);
		else 
			setAnalogRangeMonitoringCommentsByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					

		//calculate Equipment IDs For PeripheralModules offset
		tableInfoIndex  = this.getEquipmentIdsForPeripheralModulesByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setEquipmentIdsForPeripheralModulesByteStreamOffset(0);
		else 
			setEquipmentIdsForPeripheralModulesByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					

		//calculate Location Description for PeripheralModules offset
		tableInfoIndex  = this.getLocationDescriptionsForPeripheralModulesByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setLocationDescriptionsForPeripheralModulesByteStreamOffset(0);
		else 
			setLocationDescriptionsForPeripheralModulesByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					
				
		//calculate Power Supply offset
		tableInfoIndex  = this.getPowerSupplyByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setPowerSupplyByteStreamOffset(0);
		else 
			setPowerSupplyByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					

		//calculate Extended Virtual IOs offset
		tableInfoIndex  = this.getExtendedVirtualIOsByteStreamIndex();
		if (allTableSizes[tableInfoIndex] == 0) 
			setExtendedVirtualIOsByteStreamOffset(0);
		else 
			setExtendedVirtualIOsByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					
			

		//calculate User Messages offset
		tableInfoIndex  = this.getUserMessagesByteStreamIndex();
		// User messages use this class's own index 63 and its own setter, which passes tool
		// directory positions 96 and 97 to setToolOffset.
		if (allTableSizes[tableInfoIndex] == 0) 
			setUserMessagesByteStreamOffset(0);
		else 
			setUserMessagesByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					

		//calculate endOfFileOff offset
		tableInfoIndex  = this.getEndOfFileByteStreamIndex();
		// Index 64 is the last entry of the size array built in getDirectoryByteStream, so the
		// end-of-file section is placed after every other section.
		if (allTableSizes[tableInfoIndex] == 0) 
			setEndOfFileByteStreamOffset(0);
		else 
			setEndOfFileByteStreamOffset(currentLength);					
		currentLength +=  allTableSizes[tableInfoIndex];					

		// Returns the two inherited stream objects themselves, holding the offsets just written:
		// the directory at position 0 and the tool directory at position 1.
		return new byte[][] {directoryByteStream, toolDirectoryByteStream};
	}	

	protected int getUserMessagesByteStreamIndex() 
	{
		// Position of the user messages size in the array passed to generateDirectoryByteStream;
		// it matches userMessageStream, entry 63 of tempSizes in getDirectoryByteStream.
		return 63;
	}

	@Override
	protected int getEndOfFileByteStreamIndex() 
	{
		// Matches endOfFileIndexBytes, the final entry of tempSizes, so a section added before it
		// in that array shifts this value as well.
		return 64;
	}
	
	
	//*****************************************	
	// Getters and setters
	//*****************************************		

	/**
	 * Sets the offset value for the user messages bytestream.
	 * 
	 * @param messageOff
	 * 		int offset of the user messages section
	 */
	protected void setUserMessagesByteStreamOffset(int messageOff)
	{
		// Looks up position 96 and hands setToolOffset that position and the next one, 97,
		// together with the offset value.
		int userMessageOffsetIndex = getUserMessagesByteStreamOffset();
		setToolOffset(messageOff,userMessageOffsetIndex,userMessageOffsetIndex+1);
	}

	/**
	 * Gets the position of the user messages offset in the tool directory bytestream
	 * 
	 * @return int value
	 */
	public int getUserMessagesByteStreamOffset()
	{
		// A fixed position in the tool directory, two below END_OF_FILE_INDEX_V7_1_0; despite the
		// name, it returns a position, not the offset stored there.
		return 96;
	}

	/**
	 * Gets the position of the end of file offset in the tool directory bytestream
	 * 
	 * @return int value
	 */
	@Override
	public int getEndOfFileByteStreamOffset()
	{
		// Returns position 98 from the constant, not an offset value.
		return END_OF_FILE_INDEX_V7_1_0;
	}
 	
	/**
	 * Gets the directory bytestream. It uses the current {@link ProgramTableManager} to get the sizes of
	 * all sections and generates the directory from them.
	 * 
	 * @param downloadEnabled
	 * 		whether the hardware bytestream for download is used
	 * @return the generated directory bytestream
	 */
	@Override
	public byte[] getDirectoryByteStream(boolean downloadEnabled) 
	{
		// Gathers every section's byte stream only to take its length; none of these bytes reach
		// the result, which is the directory alone.
		ProgramTableManager tm = getTableManager();
		Header fm = tm.getHeaderManager();
		BlockWorkspace bm = tm.getBlockManager();
		HardwareConfigManager hm = tm.getHardwareModuleManager();
		ClockStreamManager cm = tm.getClockManager();
		byte[] fmBytes = fm.getHeaderByteStream();
		byte[] bmBytes = bm.getBlockByteStream();
		byte[] hmBytes = null;
		// downloadEnabled chooses which hardware stream is measured, so it moves the offsets of
		// every section laid out after the hardware section.
		if (downloadEnabled) 
			hmBytes = hm.getHardwareByteStreamForDownload();
		else 
			hmBytes = hm.getHardwareByteStream();
		byte[] cmBytes = cm.getClockByteStream();
		// The safe fieldbus module and base module configuration data supply indexes 4 and 5 of
		// the size array, ahead of the expansion streams.
		byte[] ssmBytes = hm.getSafeFieldbusModuleConfigDataByteStream();
		byte[] basemBytes = hm.getBaseModuleConfigurationDataByteStream();
		// Eight expansion configuration streams, selected by the byte values 0 to 7 with the flag
		// true in each call; they supply indexes 6 to 13 of the size array.
		byte[] pnfBytes0 = hm.getRHSExpConfigurationDataBS((byte)0,true);
        byte[] pnfBytes1 = hm.getRHSExpConfigurationDataBS((byte)1,true);
        byte[] pnfBytes2 = hm.getRHSExpConfigurationDataBS((byte)2,true);
        byte[] pnfBytes3 = hm.getRHSExpConfigurationDataBS((byte)3,true);
        byte[] pnfBytes4 = hm.getRHSExpConfigurationDataBS((byte)4,true);
        byte[] pnfBytes5 = hm.getRHSExpConfigurationDataBS((byte)5,true);
        byte[] pnfBytes6 = hm.getRHSExpConfigurationDataBS((byte)6,true);
        byte[] pnfBytes7 = hm.getRHSExpConfigurationDataBS((byte)7,true);
		// The CRC bytes take index 14, right after the ten configuration streams.
		byte[] cBytes = getTableManager().getCRCManager().getCRCByteStream();
		byte[] posBytes = bm.getPositionByteStream();
		byte[] wsBytes = getTableManager().getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		byte[] pswrdBytes = getTableManager().getPasswordManager().getPasswordByteStream();
        byte[] slimDataBytes= hm.getSymbolicInformationByteStream();
        byte[] ioBlocksBytes= hm.getIOUserTextByteStream();
        byte[] devBlocksBytes = hm.getFieldbusModuleOutputsTextBS();
        byte[] rOffBlocksBytes = hm.getCascadingIOTextByteStream();		
        byte[] layoutBlocksBytes = bm.getMotionControlIOByteStream();
        byte[] keysBytes = bm.getCellUserTextByteStream();
        byte[] labelsBytes = bm.getLabelByteStream();
        byte[] commBytes = getTableManager().getProgramDataManager().getCommentByteStream();
        byte[] pgCommBytes = getTableManager().getPageManager().getPageCommentByteStream();
        byte[] pageDataBytes = getTableManager().getProgramDataManager().getProgramDataByteStream();
        byte[] motionControlFormulaDataBytes = bm.getMotionControlFormulaByteStream();
        byte[] hwVersionBytes = hm.getHardwareVersionByteStream();
        byte[] formatBytes = getTableManager().getFileFormatManager().getFileFormatByteStream();        
        byte[] pageBytes = getTableManager().getPageByteStream();
        byte[] sendBytes = bm.getStandardInputByteStream();
        byte[] camBytes  = bm.getMotionControlCamshaftFormulaByteStream();
        byte[] dateBytes = fm.getDateLastSavedByteStream();
        byte[] rBytes = bm.getRLoByteStream();
        byte[] rbbyTextsBytes = bm.getRLoUserTextByteStream();
        byte[] lastSavedBytes = getTableManager().getFirstSavedVersionAndBuildByteStream();
        byte[] uploadProtectedBytes = getTableManager().getReadProtectionByteStream();        
        byte[] userDefinedBlocksBytes = getTableManager().getUserDefinedBlocksByteStream();
        byte[] buildNumberBytes = getTableManager().getLastSavedVersionAndBuildByteStream();
        byte[] udescrData = getTableManager().getUserDefinedBlockNameByteStream();            
        byte[] choiceTableData = getTableManager().getChoiceTableByteStream(true);
        byte[] blocksDiagnostic = getTableManager().getDiagnosticPointBlockTableByteStream();
        byte[] diaTextBytes = getTableManager().getDiagnosticWordTextByteStream(true);
        byte[] diaMemBytes = getTableManager().getDiagnosticPointDataByteStream();
        byte[] pointPositions = getTableManager().getDiagnosticPointPositionByteStream();
        // The scope, responsibility and priority streams come from factory instances rather than
        // the table manager; each call gets the inherited manager's text converter and true.
        byte[] globalBytes = ScopeFactory.instance().getGlobalByteStream(mpnozTableManager.getTextConverter(),true);
        byte[] responsibilityBytes = ResponsibilityFactory.instance().getGlobalByteStream(mpnozTableManager.getTextConverter(),true);
        byte[] prioBytes = PrioFactory.instance().getGlobalByteStream(mpnozTableManager.getTextConverter(),true);
        byte[] bString = getTableManager().getBlockInstanceByteStream();
        byte[] lString = hm.getLocationDescriptionByteStream();            
        byte[] langBytes = getTableManager().getLanguageByteStream();    
        byte[] slimTextBytes = bm.getSpeedMonitorLocationDescriptionByteStream();        
        // The PVIS section's bytes come from a static call on DiagnosticRegistryAccess, not from
        // the table manager.
        byte[] pvisByteStream= DiagnosticRegistryAccess.getHeaderBytes();
        byte[] analogLimitValueMonitoringByteStream= bm.getAnalogScaledInfoByteStream();
        byte[] analogOutputSignalsCommentsByteStream = bm.getAnalogOutputSignalsCommentsByteStream();        
        byte[] analogRangeMonitoringCommentsByteStream = bm.getAnalogRangeMonitoringCommentsByteStream();        
        byte[] equipmentIdsForPeripheralModulesByteStream = hm.getEquipmentIdsByteStreamForPeripheralModules();
        byte[] locationDescriptionsForPeripheralModulesByteStream = hm.getLocationDescriptionsByteStreamForPeripheralModules();
        byte[] locationBytes = bm.getPowerSupplyByteStream();                                                                                
        byte[] extVIOsBytes = hm.getNonSafeFieldbusIOByteStreamForHardware();        
        byte[] userMessageStream = bm.getUserMessagesByteStream();        
        // End-of-file bytes are measured like any other section, so their length decides whether
        // generateDirectoryByteStream writes a real offset or 0 for them.
        byte[] endOfFileIndexBytes = getTableManager().getEndOfFileByteStream();
  
        // Its length goes at index 58 of the array, between the analog range monitoring comments
        // and the peripheral module equipment IDs.
        byte[] extraInformationBytestream = tm.getExtraInformationBytestream(); 
        // This order is the contract with the index getters: generateDirectoryByteStream reads
        // each section's size at the position its getter returns, so an entry out of place yields
        // another section's length. Any stream above that is null fails here with a
        // NullPointerException on length.
        int []tempSizes = new int[] {
                fmBytes.length, 
                bmBytes.length,
                hmBytes.length,
                cmBytes.length,
                ssmBytes.length,
                basemBytes.length,
                pnfBytes0.length,
                pnfBytes1.length,
                pnfBytes2.length,
                pnfBytes3.length,
                pnfBytes4.length,
                pnfBytes5.length,
                pnfBytes6.length,
                pnfBytes7.length,
                cBytes.length,
                posBytes.length,
                wsBytes.length,
                pswrdBytes.length,
                slimDataBytes.length,
                ioBlocksBytes.length,
                devBlocksBytes.length,
                rOffBlocksBytes.length,
                layoutBlocksBytes.length,
                keysBytes.length,
                labelsBytes.length,
                commBytes.length,
                pgCommBytes.length,
                pageDataBytes.length,
                motionControlFormulaDataBytes.length,
                hwVersionBytes.length,
                formatBytes.length,
                pageBytes.length,
                sendBytes.length,
                camBytes.length,
                dateBytes.length,
                rBytes.length,
                rbbyTextsBytes.length,
                lastSavedBytes.length,
                uploadProtectedBytes.length,
                userDefinedBlocksBytes.length,
                buildNumberBytes.length,
                udescrData.length,
                choiceTableData.length,
                blocksDiagnostic.length,
                diaTextBytes.length,
                diaMemBytes.length,                
                pointPositions.length,                
                globalBytes.length,
                responsibilityBytes.length,
                prioBytes.length,                
                bString.length,
                lString.length,
                langBytes.length,
                slimTextBytes.length,
                pvisByteStream.length,
                analogLimitValueMonitoringByteStream.length, 
                analogOutputSignalsCommentsByteStream.length,              
                analogRangeMonitoringCommentsByteStream.length,
                extraInformationBytestream.length,
                equipmentIdsForPeripheralModulesByteStream.length,
                locationDescriptionsForPeripheralModulesByteStream.length,
                locationBytes.length,                
                extVIOsBytes.length,
                userMessageStream.length,
                endOfFileIndexBytes.length

        };

		// Runs the full layout; the offsets are recorded as a side effect of this call.
		byte[][] blist = generateDirectoryByteStream(tempSizes);
		
    	// Only the directory stream is returned; the tool directory at index 1 stays in the
    	// inherited field, where callers can read it.
    	return blist[0];
	}    

	
	@Override
	public int getToolDirectoryByteStreamSize() 
	{
		// Overrides the superclass size with TOOL_DIRECTORY_BYTESTREAM_SIZE_V7_1_0 (100), the
		// value END_OF_FILE_INDEX_V7_1_0 is derived from.
		return TOOL_DIRECTORY_BYTESTREAM_SIZE_V7_1_0;
	}	
}
