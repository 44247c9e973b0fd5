/*
 * Implements the version-47 step of a chain of project file format converters: downgrade hands the
 * table to a generic routine aimed at version 46, and upgrade rebuilds the project as a version-48
 * byte image. Upgrade collects every data stream from the current table's block, hardware, header,
 * page and other managers and asks a fresh version-48 table for the directory. It then copies the
 * streams into one buffer in a fixed order and back-patches three offset headers once the
 * positions of the later streams are known: the directory's PVIS entry, the symbolic information
 * block and the DPT text block. Only after every byte is in place are the base-module table
 * offsets and the CRC written, and the buffer is parsed back into a new table. The converter
 * object itself is a lazily created shared instance, and upgrade also writes to the shared
 * LanguageDataManager and to the static ProjectByteStreamTable.SCRATCH_BYTES buffer.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectFile4;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

public class Version47Converter extends Version46Manager {

	/**
	 * Fixed serialization id; the class is serializable through its superclass chain, so changing
	 * this value makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = -3882632135828790211L;
	/**
	 * Shared instance handed out by getInstance; it stays null until the first call, and the
	 * public constructor can still create further, separate instances.
	 */
	private static Version47Converter instance = null;  

	/**
	 * Sets this version's two feature fields and then builds the complete feature list, so both
	 * fields already hold the version-47 values when buildUpCompleteFeaturesList runs at the end
	 * of the constructor.
	 */
	public Version47Converter() {
	
		// Version 47 introduces no features of its own, so its new-feature set is the shared empty
		// constant.
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		
		// These five press and output-block features may not appear in a project of this version;
		// the set is immutable, so no caller can add to it or remove from it afterwards.
		featuresNotAllowed = ImmutableSet.of(	FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
												FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE, 
												FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE, 
												FeatureId.PRESS_VALVE_BLOCK_FEATURE, 
												FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE);

		// build the complete features list
		buildUpCompleteFeaturesList();
		
	}
	
	/**
	 * returns an instance from
	 * this class
	 * @return FileFormat instance
	 */
	public static FileFormat getInstance() {
		// Creates the converter on the first call only; every later call returns that same object,
		// which callers see through the FileFormat type.
		if (instance == null) {
			instance = new Version47Converter();
		}
		return instance;
	}
	
	
	/**
	 * Returns the file format version of this converter
	 * @return int version
	 */
	@Override
	public int getVersion() {
		// The constant 47 sits between the downgrade target 46 and the upgrade target 48 used
		// below.
		return 47;
	}


	/**
	 * Checks if the given table uses the specific feature.
	 */
	@Override
	public boolean isUsingFeature(	ProgramTableManager programTable,
									ModulePosition modulePosition,
									FeatureId curFeature) {
	
		// The base class answer wins: if any earlier version already reports the feature as used,
		// the method returns true without looking further.
		if ( super.isUsingFeature(programTable,modulePosition,curFeature) )	// always check the baseclass first
		{
			return true;
		}

		// The switch holds only a default branch, so this version adds no feature test of its own
		// and the result is exactly the superclass result; for example, a feature the superclass
		// reports as unused yields false here.
		switch(curFeature) 	{
			default:
				return false;
		}
	}
	
	
	
	
	/**
	 * downgrades the project to file format version 46.
	 * @param currentTable
	 * @return copy of table with new version
	 */
	@Override
	public ProgramTableManager downgrade(ProgramTableManager currentTable) {
		// No layout change is needed for this step, so the generic routine is given the target
		// version 46 together with the table to convert.
		return genericUpgradeDowngradeToSameTableVersion(46,currentTable);
	}


	
	/**
	 * upgrades the project. The returned table
	 * always contains the major version number 48
	 * @param currentTable
	 * @return copy of table with new version
	 */
	@Override
	public ProgramTableManager upgrade(ProgramTableManager currentTable) {

		// An empty version-48 table supplies the target layout: its directory manager, file format
		// stream, base module version, overflow byte count, base-config manager and CRC routine
		// are used below, while all project data still come from currentTable.
		ProgramTableManager newTable = TableRegistry.getTableForVersion(48,false);
		
		// Most streams come from these two workspaces; holding them in locals keeps the long
		// gathering block below short.
		BlockWorkspace blockWorkspace           = currentTable.getBlockManager();
		HardwareConfigManager hardwareWorkspace = currentTable.getHardwareModuleManager();

		byte[] byteStreamHeader,
			 byteStreamBlock,
			 byteStreamDirectory;


		// Configuration streams for the hardware, the safe fieldbus, the base module and the eight
		// RHS expansion slots, numbered 0 to 7.
		byte[] byteStreamHardConfigData,
			   byteStreamSafeFieldbusConfigData,
			   byteStreamBaseConfigData,
	           byteStreamRHSSlot0,
	           byteStreamRHSSlot1,
	           byteStreamRHSSlot2,
	           byteStreamRHSSlot3,
	           byteStreamRHSSlot4,
	           byteStreamRHSSlot5,
	           byteStreamRHSSlot6,
	           byteStreamRHSSlot7;
		 
		// All remaining streams; each one has to be non-null by the time the lengths are summed,
		// because reading length on a null array throws, and only the DW text stream is guarded
		// against null.
		byte[] byteStreamClock,
			   byteStreamCRC,
			   byteStreamBlkPos,
	           byteStreamWorkspaceSize,
	           byteStreamPassword,
	           byteStreamSymbolicInformation,
	           byteStreamIOUserText,
	           byteStreamFieldbusOutputsText,
	           byteStreamCascIOText,
	           byteStreamMotionControlIO,
	           byteStreamCellUserText,
	           byteStreamLabel,
	           byteStreamComment,
	           byteStreamPageComment,
	           byteStreamProgramData,
	           byteStreamMotionFormulas,
	           byteStreamHardwareVersion,
	           byteStreamFileFormatVersion,
	           byteStreamPage,
	           byteStreamFirstInput,
	           byteStreamCamshaftFormula,
	           byteStreamDateLastSaved,
	           byteStreamRLo,
	           byteStreamRLoUserText,
	           byteStreamFirstSavedVersionAndBuild,
	           byteStreamReadProtection,
	           byteStreamUserDefinedBlockTemplate,
	           byteStreamLastSavedVersionAndBuild,
	           byteStreamUserDefinedBlockName,
	           byteStreamLCTValue,
	           byteStreamDpTextValue,
	           byteStreamDwTextValue,
	           byteStreamDpBlockTabValue,
	           byteStreamDpPositionValue,
	           byteStreamStartSetupInputCase,
	           byteStreamRespoisibilityCase,
	           byteStreamPriorityIoCase,
	           byteStreamInstanceCase,
	           byteStreamModuleDescriptionCase,
	           byteStreamLanguageCase,
	           byteStreamSpeedMonitorLocationDescrCase,
	           byteStreamDiagHeaderCase,
	           byteStreamAnalogScaledCase,
	           byteStreamAnalogOutputSignalCommentsCase,
	           byteStreamAnalogRangeMonitoringCommentsCase,
	           byteStreamEquipmentIdsForPeriphericalModules,
	           byteStreamLocationDescriptionsForPeriphericalModules,
	           byteStreamExtraInformation,
	           byteStreamPowerSupply,
	           byteStreamNonSafeFieldbusIO,
	           byteStreamUserMessages,
	           byteStreamEndOfFile;

		/*
		 * As we do not know the length of every datastream beforehand, offsets have to be calculated on the fly
		 * while building up the file. This value gives the offset within the file when
		 * writing the datastreams into the file.
		 */
		int index;
		
		// PVIS
		int pvisDirectoryIndex;					// backup the index for later use
		
		// Get the data stream from the components and store them 
		// for the corresponding streams
		byteStreamHeader		  		= currentTable.getHeaderManager().getHeaderByteStream();
		// The block data is written right after the header and is the third piece of the output
		// after the first directory part.
		byteStreamBlock           		= blockWorkspace.getBlockByteStream();
		
		byteStreamHardConfigData  		= hardwareWorkspace.getHardwareByteStreamForDownload();
		// Safe fieldbus configuration; in the output it follows the clock stream, not the hardware
		// configuration directly.
		byteStreamSafeFieldbusConfigData= hardwareWorkspace.getSafeFieldbusModuleConfigDataByteStream();
		// The base module configuration is the only stream converted on the way in:
		// upgradeBaseConfigData wraps it with a header before it is placed in the output.
		byteStreamBaseConfigData  		= upgradeBaseConfigData(hardwareWorkspace.getBaseModuleConfigurationDataByteStream(), newTable);
		// The eight RHS slot streams are requested by slot number, 0 through 7, each with the flag
		// set to true, and are written in that same slot order.
		byteStreamRHSSlot0        		= hardwareWorkspace.getRHSExpConfigurationDataBS((byte)0 , true);
		byteStreamRHSSlot1        		= hardwareWorkspace.getRHSExpConfigurationDataBS((byte)1 , true);
		byteStreamRHSSlot2        		= hardwareWorkspace.getRHSExpConfigurationDataBS((byte)2 , true);
		byteStreamRHSSlot3        		= hardwareWorkspace.getRHSExpConfigurationDataBS((byte)3 , true);
		byteStreamRHSSlot4        		= hardwareWorkspace.getRHSExpConfigurationDataBS((byte)4 , true);
		byteStreamRHSSlot5        		= hardwareWorkspace.getRHSExpConfigurationDataBS((byte)5 , true);
		byteStreamRHSSlot6        		= hardwareWorkspace.getRHSExpConfigurationDataBS((byte)6 , true);
		byteStreamRHSSlot7        		= hardwareWorkspace.getRHSExpConfigurationDataBS((byte)7 , true);
		// Clock data; in the output it sits between the hardware configuration and the safe
		// fieldbus configuration.
		byteStreamClock           		= currentTable.getClockManager().getClockByteStream();
		// The CRC stream is taken over from the current table; the final check values are computed
		// over the finished buffer at the very end of upgrade.
		byteStreamCRC             		= currentTable.getCRCManager().getCRCByteStream();
		// Block positions are the first stream written after the space held free for the
		// directory.
		byteStreamBlkPos          		= blockWorkspace.getPositionByteStream();
		byteStreamWorkspaceSize   		= currentTable.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		byteStreamPassword        		= currentTable.getPasswordManager().getPasswordByteStream();
		// The leading bytes of this stream are header slots that get overwritten below with one
		// value for each stream that follows it, 25 slots in all, so the stream must be at least
		// 25 bytes long.
		byteStreamSymbolicInformation= hardwareWorkspace.getSymbolicInformationByteStream();
		byteStreamIOUserText         = hardwareWorkspace.getIOUserTextByteStream();
		byteStreamFieldbusOutputsText= hardwareWorkspace.getFieldbusModuleOutputsTextBS();
		byteStreamCascIOText      	 = hardwareWorkspace.getCascadingIOTextByteStream();
		byteStreamMotionControlIO 	 = blockWorkspace.getMotionControlIOByteStream();
		byteStreamCellUserText    	 = blockWorkspace.getCellUserTextByteStream();
		// Label, comment, page comment and program data come from different managers but are
		// written consecutively inside the region described by the symbolic header.
		byteStreamLabel				 = currentTable.getLabelByteStream();
		byteStreamComment			 = currentTable.getProgramDataManager().getCommentByteStream();
		byteStreamPageComment		 = currentTable.getPageManager().getPageCommentByteStream();
		byteStreamProgramData		 = currentTable.getProgramDataManager().getProgramDataByteStream();
		byteStreamMotionFormulas  	 = blockWorkspace.getMotionControlFormulaByteStream();
		byteStreamHardwareVersion 	 = hardwareWorkspace.getHardwareVersionByteStream();
		// Overwrites, in the returned array, the version byte at the base module's index with the
		// new table's base module version narrowed to a byte, so the written project reports the
		// version-48 base module.
		byteStreamHardwareVersion[currentTable.getBaseModuleIndex()] = (byte)newTable.getBaseModuleVersionInt();		// set the version byte of the base module to the version of the new table
		// The file format stream comes from newTable rather than currentTable, so the output
		// declares the new format while carrying the old data.
		byteStreamFileFormatVersion	 = newTable.getFileFormatManager().getCurrentFileFormat(); 
		byteStreamPage		             = currentTable.getPageManager().getPageByteStream();
		byteStreamFirstInput      	 = blockWorkspace.getStandardInputByteStream();
		byteStreamCamshaftFormula 	 = blockWorkspace.getMotionControlCamshaftFormulaByteStream();
		byteStreamDateLastSaved        = currentTable.getHeaderManager().getDateLastSavedByteStream();
		byteStreamRLo                  = blockWorkspace.getRLoByteStream();
		byteStreamRLoUserText          = blockWorkspace.getRLoUserTextByteStream();
		// The first-saved version and build are kept from the current table; only the file format
		// stream is taken from the new table.
		byteStreamFirstSavedVersionAndBuild = currentTable.getFileFormatManager().getFirstSavedVersionAndBuildByteStream(); 
		byteStreamReadProtection       = blockWorkspace.getReadProtectionByteStream();
		byteStreamUserDefinedBlockTemplate = blockWorkspace.getUserDefinedBlockTemplateByteStream();
		byteStreamLastSavedVersionAndBuild = currentTable.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
		byteStreamUserDefinedBlockName = blockWorkspace.getUserDefinedBlockNameByteStream();
		byteStreamLCTValue             = blockWorkspace.getChoiceTableByteStream(true);  
		// The diagnostic point text stream is prepared with the overflow byte count of the new
		// table; its leading bytes later become a header with 20 slots, one for itself and one for
		// each of the 19 streams written after it, so it must be at least 20 bytes long.
		byteStreamDpTextValue          = currentTable.prepareDiagnosticPointBlockTextByteStreamForUpgrade(blockWorkspace.getDiagnosticPointDataByteStream(),newTable.getNumberOfOverflowBytes());  // adjust the overflow bytes to the number of overflow bytes of the new table
		byteStreamDwTextValue          = blockWorkspace.getDiagnosticWordTextByteStream(true);
		// Substituting an empty array keeps the length sums and the copy below from failing; an
		// empty stream still receives its own header slot and occupies zero bytes in the output.
		if(byteStreamDwTextValue      == null) byteStreamDwTextValue = ByteStreamUtils.EMPTY_BYTES;        // if no byteStreamDwTextValue is existing, provide an empty one
		byteStreamDpBlockTabValue      = blockWorkspace.getDiagnosticPointBlockTableByteStream();
		byteStreamDpPositionValue      = blockWorkspace.getDiagnosticPointPositionByteStream();
		// The three PVIS streams come from shared factory instances and are built from the current
		// table's text converter, each with the flag set to true.
		byteStreamStartSetupInputCase  = ScopeFactory.instance().getGlobalByteStream(currentTable.getTextConverter(),true);
		byteStreamRespoisibilityCase   = ResponsibilityFactory.instance().getGlobalByteStream(currentTable.getTextConverter(),true);
		byteStreamPriorityIoCase       = PrioFactory.instance().getGlobalByteStream(currentTable.getTextConverter(),true);
		// Block instances, module descriptions, language and speed monitor descriptions are all
		// placed in the region described by the DPT text header.
		byteStreamInstanceCase         = blockWorkspace.getBlockInstanceByteStream();
		byteStreamModuleDescriptionCase= hardwareWorkspace.getLocationDescriptionByteStream();
		byteStreamLanguageCase         = currentTable.getLanguageManager().getLanguageByteStream();
		byteStreamSpeedMonitorLocationDescrCase = blockWorkspace.getSpeedMonitorLocationDescriptionByteStream();
		// The diagnostic header bytes come from a static registry and not from the table; in the
		// output they sit right at the offset recorded in the PVIS directory entry.
		byteStreamDiagHeaderCase       = DiagnosticRegistryAccess.getHeaderBytes();
		byteStreamAnalogScaledCase     = blockWorkspace.getAnalogScaledInfoByteStream();
		byteStreamAnalogOutputSignalCommentsCase = blockWorkspace.getAnalogOutputSignalsCommentsByteStream();
		byteStreamAnalogRangeMonitoringCommentsCase = blockWorkspace.getAnalogRangeMonitoringCommentsByteStream();
		// The equipment id and location description streams for peripheral modules come from the
		// hardware workspace.
		byteStreamEquipmentIdsForPeriphericalModules   = hardwareWorkspace.getEquipmentIdsByteStreamForPeripheralModules();
		byteStreamLocationDescriptionsForPeriphericalModules   = hardwareWorkspace.getLocationDescriptionsByteStreamForPeripheralModules();
		byteStreamExtraInformation     = currentTable.getExtraInformationBytestream();
		byteStreamPowerSupply          = currentTable.getBlockManager().getPowerSupplyByteStream();
		byteStreamNonSafeFieldbusIO    = hardwareWorkspace.getNonSafeFieldbusIOByteStreamForHardware();
		byteStreamUserMessages         = blockWorkspace.getUserMessagesByteStream();
		// The end-of-file stream is the last one copied into the buffer and is the last slot of
		// the DPT header.
		byteStreamEndOfFile		       = currentTable.getEndOfFileByteStream();
		
		/*
		 * stream sizes
		 */
		int[] streamSizes = { 
				byteStreamHeader.length,
				byteStreamBlock.length,
				byteStreamHardConfigData.length,
				byteStreamClock.length,	
				byteStreamSafeFieldbusConfigData.length,
				byteStreamBaseConfigData.length,
				byteStreamRHSSlot0.length,
				byteStreamRHSSlot1.length,
				byteStreamRHSSlot2.length,
				byteStreamRHSSlot3.length,
				byteStreamRHSSlot4.length,
				byteStreamRHSSlot5.length,
				byteStreamRHSSlot6.length,
				byteStreamRHSSlot7.length,
				byteStreamCRC.length,
				byteStreamBlkPos.length,
				byteStreamWorkspaceSize.length,				
				byteStreamPassword.length,
				byteStreamSymbolicInformation.length,
				byteStreamIOUserText.length,
				byteStreamFieldbusOutputsText.length,
				byteStreamCascIOText.length,
				byteStreamMotionControlIO.length,
				byteStreamCellUserText.length,
				byteStreamLabel.length,					
				byteStreamComment.length,		
				byteStreamPageComment.length,
				byteStreamProgramData.length,	
				byteStreamMotionFormulas.length,
				byteStreamHardwareVersion.length,
				byteStreamFileFormatVersion.length,
				byteStreamPage.length,
				byteStreamFirstInput.length,
				byteStreamCamshaftFormula.length,
				byteStreamDateLastSaved.length,
				byteStreamRLo.length,
				byteStreamRLoUserText.length,
				byteStreamFirstSavedVersionAndBuild.length,
				byteStreamReadProtection.length,
				byteStreamUserDefinedBlockTemplate.length,
				byteStreamLastSavedVersionAndBuild.length,
				byteStreamUserDefinedBlockName.length,
				byteStreamLCTValue.length,
				byteStreamDpTextValue.length,
				byteStreamDwTextValue.length,
				byteStreamDpBlockTabValue.length,
				byteStreamDpPositionValue.length,
				byteStreamStartSetupInputCase.length,
				byteStreamRespoisibilityCase.length,
				byteStreamPriorityIoCase.length,
				byteStreamInstanceCase.length,
				byteStreamModuleDescriptionCase.length,
				byteStreamLanguageCase.length,
				byteStreamSpeedMonitorLocationDescrCase.length,
				byteStreamDiagHeaderCase.length,
				byteStreamAnalogScaledCase.length,
				byteStreamAnalogOutputSignalCommentsCase.length,
				byteStreamAnalogRangeMonitoringCommentsCase.length,
				byteStreamExtraInformation.length,
				byteStreamEquipmentIdsForPeriphericalModules.length,
				byteStreamLocationDescriptionsForPeriphericalModules.length,
				byteStreamPowerSupply.length,
				byteStreamNonSafeFieldbusIO.length,
				byteStreamUserMessages.length,
				byteStreamEndOfFile.length
				
		};
		
		// generate the directory byte stream
		byte[][] directoryData = newTable.getDirectoryManager().generateDirectoryByteStream(streamSizes);
		
		// The directory manager returns two arrays: the first is copied to offset 0 ahead of the
		// header, and the second is the directory proper, which is placed after the CRC stream and
		// patched with the PVIS offset before being written.
		byteStreamDirectory = directoryData[1];

		// retrieve pvis directory index
		pvisDirectoryIndex = currentTable.getPVISByteStreamIndex();
		
		// now adjust the pvis tool entry in the directory
		currentTable.addjustToolDirectoryBytestream(byteStreamDirectory, pvisDirectoryIndex);

		// allocate space for the whole program
		byte[] outputByteStream = new byte[directoryData[0].length
		                                   + byteStreamHeader.length
		                                   + byteStreamBlock.length
		                                   + byteStreamHardConfigData.length
		                                   + byteStreamClock.length			
		                                   + byteStreamSafeFieldbusConfigData.length
		                                   + byteStreamBaseConfigData.length 
		                                   + byteStreamRHSSlot0.length
		                                   + byteStreamRHSSlot1.length
		                                   + byteStreamRHSSlot2.length
		                                   + byteStreamRHSSlot3.length
		                                   + byteStreamRHSSlot4.length
		                                   + byteStreamRHSSlot5.length
		                                   + byteStreamRHSSlot6.length
		                                   + byteStreamRHSSlot7.length
		                                   + byteStreamCRC.length
		                                   + byteStreamDirectory.length
	                                       + byteStreamBlkPos.length
		                                   + byteStreamWorkspaceSize.length				
		                                   + byteStreamPassword.length  
	                                       + byteStreamSymbolicInformation.length
	                                       + byteStreamIOUserText.length
	                                       + byteStreamFieldbusOutputsText.length
	                                       + byteStreamCascIOText.length	
	                                       + byteStreamMotionControlIO.length
	                                       + byteStreamCellUserText.length
	                                       + byteStreamLabel.length					
	                                       + byteStreamComment.length		
	                                       + byteStreamPageComment.length
	                                       + byteStreamProgramData.length	
	                                       + byteStreamMotionFormulas.length   
	                                       + byteStreamHardwareVersion.length	
	                                       + byteStreamFileFormatVersion.length
	                                       + byteStreamPage.length
	                                       + byteStreamFirstInput.length	
	                                       + byteStreamCamshaftFormula.length
	                                       + byteStreamDateLastSaved.length
	                                       + byteStreamRLo.length
	                                       + byteStreamRLoUserText.length
	                                       + byteStreamFirstSavedVersionAndBuild.length
	                                       + byteStreamReadProtection.length
	                                       + byteStreamUserDefinedBlockTemplate.length
	                                       + byteStreamLastSavedVersionAndBuild.length  
	                                       + byteStreamUserDefinedBlockName.length	
	                                       + byteStreamLCTValue.length	
	                                       + byteStreamDpTextValue.length
	                                       + byteStreamDwTextValue.length    
	                                       + byteStreamDpBlockTabValue.length  
	                                       + byteStreamDpPositionValue.length  
	                                       + byteStreamStartSetupInputCase.length
	                                       + byteStreamRespoisibilityCase.length
	                                       + byteStreamPriorityIoCase.length
	                                       + byteStreamInstanceCase.length 
	                                       + byteStreamModuleDescriptionCase.length
	                                       + byteStreamLanguageCase.length
	                                       + byteStreamSpeedMonitorLocationDescrCase.length
	                                       + byteStreamDiagHeaderCase.length
	                                       + byteStreamAnalogScaledCase.length
	                                       + byteStreamAnalogOutputSignalCommentsCase.length
	                                       + byteStreamAnalogRangeMonitoringCommentsCase.length
	                                       + byteStreamEquipmentIdsForPeriphericalModules.length
	                                       + byteStreamLocationDescriptionsForPeriphericalModules.length
	                                       + byteStreamPowerSupply.length
	                                       + byteStreamNonSafeFieldbusIO.length
	                                       + byteStreamUserMessages.length
	                                       + byteStreamEndOfFile.length
		                                   ];
	
		// Get the data for the currently opened project and append it to the 
		// output byte stream
		/*
		 * General indexing through output file:
		 * 
		 * An index will count through the byte stream, using an absolute position like normal offset
		 * array position.
		 */
		index = ByteStreamUtils.copyByteStream2(directoryData[0],                 outputByteStream, 0		);
		// Each copy returns the offset just past the bytes it wrote, and that value becomes the
		// start of the next stream, so the order of these calls fixes the layout of the file.
		index = ByteStreamUtils.copyByteStream2(byteStreamHeader,                 outputByteStream, index	);			// copy the header data into the buffer
		index = ByteStreamUtils.copyByteStream2(byteStreamBlock,                  outputByteStream, index	);			// copy the block data into the buffer
		// add the Module Config Settings to the output buffer
		index = ByteStreamUtils.copyByteStream2(byteStreamHardConfigData,         outputByteStream, index	);
		// The clock is placed between the hardware configuration and the safe fieldbus data, in
		// the same order the sizes were handed to the directory manager.
		index = ByteStreamUtils.copyByteStream2(byteStreamClock,         		  outputByteStream, index	);			
		index = ByteStreamUtils.copyByteStream2(byteStreamSafeFieldbusConfigData, outputByteStream, index	);
		// Base config data starts after the first directory part, header, block, hardware
		// configuration, clock and safe fieldbus streams; the offset handed to the base-config
		// manager at the end of upgrade is that same sum.
		index = ByteStreamUtils.copyByteStream2(byteStreamBaseConfigData,         outputByteStream, index	);	
		index = ByteStreamUtils.copyByteStream2(byteStreamRHSSlot0,               outputByteStream, index	);
		index = ByteStreamUtils.copyByteStream2(byteStreamRHSSlot1,               outputByteStream, index	); 
		index = ByteStreamUtils.copyByteStream2(byteStreamRHSSlot2,               outputByteStream, index	);
		index = ByteStreamUtils.copyByteStream2(byteStreamRHSSlot3,               outputByteStream, index	);
		index = ByteStreamUtils.copyByteStream2(byteStreamRHSSlot4,               outputByteStream, index	);
		index = ByteStreamUtils.copyByteStream2(byteStreamRHSSlot5,               outputByteStream, index	);
		index = ByteStreamUtils.copyByteStream2(byteStreamRHSSlot6,               outputByteStream, index	);
		index = ByteStreamUtils.copyByteStream2(byteStreamRHSSlot7,               outputByteStream, index	);
		index = ByteStreamUtils.copyByteStream2(byteStreamCRC,                    outputByteStream, index	);
		// The directory is not copied yet because its PVIS entry depends on an offset that only
		// becomes known after the symbolic region is laid out; this position marks where it will
		// go.
		int directoryOffset = index;				// the directory is written at this position once the pvis entry is known
		// Adding the directory length leaves a gap for it; for example, if index is 1000 after the
		// CRC stream and the directory is 40 bytes, the block positions start at 1040 and bytes
		// 1000 to 1039 stay zero until the directory is copied in.
		index = ByteStreamUtils.copyByteStream2(byteStreamBlkPos, 		          outputByteStream, index + byteStreamDirectory.length	);			// Add the block positions to the buffer after the space for the directory
		index = ByteStreamUtils.copyByteStream2(byteStreamWorkspaceSize, 		  outputByteStream, index	);
		index = ByteStreamUtils.copyByteStream2(byteStreamPassword,               outputByteStream, index	);
		
		// update table offsets in symbolic data block with the positions of the following blocks
		int symbolicInformationOffset = index;
		// Same gap technique as for the directory: the symbolic block's bytes are reserved here
		// and copied in only after its header slots have been filled.
		index = index + byteStreamSymbolicInformation.length;     					// skip the symbolic block, it is written after the following streams are added to the buffer
		// Counts how many header slots of the symbolic block are already filled; each slot is one
		// byte and holds the entry for the next stream.
		int leadingBlockLength = 0;   												// next entry in the symbolic information header
		
		// The slot value is computed before the copy, so getOverflowValue receives the stream
		// together with its start offset; swapping the two lines would record the offset just past
		// the stream instead.
		byteStreamSymbolicInformation[leadingBlockLength++]     = currentTable.getOverflowValue(byteStreamIOUserText,      index);       		 
		index = ByteStreamUtils.copyByteStream2(byteStreamIOUserText,           outputByteStream, index);							// append the stream to the output array
        // The same pattern of filling a slot and then appending the stream repeats for every
        // stream up to the LCT stream, so the slot order must match the write order exactly.
        byteStreamSymbolicInformation[leadingBlockLength++]     = currentTable.getOverflowValue(byteStreamFieldbusOutputsText,      index);                              
        index = ByteStreamUtils.copyByteStream2(byteStreamFieldbusOutputsText,  outputByteStream, index);                         
        byteStreamSymbolicInformation[leadingBlockLength++]     = currentTable.getOverflowValue(byteStreamCascIOText,      index);                              
        index = ByteStreamUtils.copyByteStream2(byteStreamCascIOText,           outputByteStream, index);                         
        byteStreamSymbolicInformation[leadingBlockLength++]     = currentTable.getOverflowValue(byteStreamMotionControlIO,      index);                              
        index = ByteStreamUtils.copyByteStream2(byteStreamMotionControlIO,      outputByteStream, index);                         
        byteStreamSymbolicInformation[leadingBlockLength++]     = currentTable.getOverflowValue(byteStreamCellUserText,      index);
        index = ByteStreamUtils.copyByteStream2(byteStreamCellUserText,         outputByteStream, index);                         
        byteStreamSymbolicInformation[leadingBlockLength++]     = currentTable.getOverflowValue(byteStreamLabel,      index);                              
        index = ByteStreamUtils.copyByteStream2(byteStreamLabel,     	       	outputByteStream, index);
        byteStreamSymbolicInformation[leadingBlockLength++]     = currentTable.getOverflowValue(byteStreamComment,      index);
        index = ByteStreamUtils.copyByteStream2(byteStreamComment,     	        outputByteStream, index);
        byteStreamSymbolicInformation[leadingBlockLength++]     = currentTable.getOverflowValue(byteStreamPageComment,      index);
        index = ByteStreamUtils.copyByteStream2(byteStreamPageComment,     	    outputByteStream, index);
        byteStreamSymbolicInformation[leadingBlockLength++]     = currentTable.getOverflowValue(byteStreamProgramData,      index);
        index = ByteStreamUtils.copyByteStream2(byteStreamProgramData,     	    outputByteStream, index);
        byteStreamSymbolicInformation[leadingBlockLength++]     = currentTable.getOverflowValue(byteStreamMotionFormulas,      index);        
        index = ByteStreamUtils.copyByteStream2(byteStreamMotionFormulas,       outputByteStream, index);         
        // The hardware version stream written here already carries the new base module version
        // patched in earlier.
        byteStreamSymbolicInformation[leadingBlockLength++]     = currentTable.getOverflowValue(byteStreamHardwareVersion,      index);                         
        index = ByteStreamUtils.copyByteStream2(byteStreamHardwareVersion,      outputByteStream, index);                        
        // The file format stream taken from the new table is recorded like any other stream in the
        // symbolic header.
        byteStreamSymbolicInformation[leadingBlockLength++]     = currentTable.getOverflowValue(byteStreamFileFormatVersion,      index);                                           
        index = ByteStreamUtils.copyByteStream2(byteStreamFileFormatVersion,    outputByteStream, index);                       
        byteStreamSymbolicInformation[leadingBlockLength++]     = currentTable.getOverflowValue(byteStreamPage,      index); 
        index = ByteStreamUtils.copyByteStream2(byteStreamPage,                 outputByteStream, index); 
        byteStreamSymbolicInformation[leadingBlockLength++]     = currentTable.getOverflowValue(byteStreamFirstInput,      index); 
        index = ByteStreamUtils.copyByteStream2(byteStreamFirstInput,           outputByteStream, index); 
        byteStreamSymbolicInformation[leadingBlockLength++]     = currentTable.getOverflowValue(byteStreamCamshaftFormula,      index);    
        index = ByteStreamUtils.copyByteStream2(byteStreamCamshaftFormula,      outputByteStream, index); 
        byteStreamSymbolicInformation[leadingBlockLength++]     = currentTable.getOverflowValue(byteStreamDateLastSaved,      index);  
        index = ByteStreamUtils.copyByteStream2(byteStreamDateLastSaved,        outputByteStream, index); 
        byteStreamSymbolicInformation[leadingBlockLength++]     = currentTable.getOverflowValue(byteStreamRLo,      index); 
    	index = ByteStreamUtils.copyByteStream2(byteStreamRLo,                  outputByteStream, index); 
        byteStreamSymbolicInformation[leadingBlockLength++]     = currentTable.getOverflowValue(byteStreamRLoUserText,      index);     
        index = ByteStreamUtils.copyByteStream2(byteStreamRLoUserText,          outputByteStream, index); 
        byteStreamSymbolicInformation[leadingBlockLength++]     = currentTable.getOverflowValue(byteStreamFirstSavedVersionAndBuild,      index); 
        index = ByteStreamUtils.copyByteStream2(byteStreamFirstSavedVersionAndBuild, outputByteStream, index); 
        byteStreamSymbolicInformation[leadingBlockLength++]     = currentTable.getOverflowValue(byteStreamReadProtection,      index); 
        index = ByteStreamUtils.copyByteStream2(byteStreamReadProtection,       outputByteStream, index); 
        byteStreamSymbolicInformation[leadingBlockLength++]     = currentTable.getOverflowValue(byteStreamUserDefinedBlockTemplate,      index); 
        index = ByteStreamUtils.copyByteStream2(byteStreamUserDefinedBlockTemplate, outputByteStream, index); 
        byteStreamSymbolicInformation[leadingBlockLength++]     = currentTable.getOverflowValue(byteStreamLastSavedVersionAndBuild,      index); 
        index = ByteStreamUtils.copyByteStream2(byteStreamLastSavedVersionAndBuild, outputByteStream, index); 
        byteStreamSymbolicInformation[leadingBlockLength++]     = currentTable.getOverflowValue(byteStreamUserDefinedBlockName,         index);   
        index = ByteStreamUtils.copyByteStream2(byteStreamUserDefinedBlockName, outputByteStream, index); 
        // The LCT stream is the 24th and last data stream described by the symbolic header in this
        // run; the 25th slot is filled once the DPT text position is known.
        byteStreamSymbolicInformation[leadingBlockLength++]     = currentTable.getOverflowValue(byteStreamLCTValue,                     index);    
        index = ByteStreamUtils.copyByteStream2(byteStreamLCTValue,             outputByteStream, index); 
		
		// store the current offset in the pvis tool entry of the directory
        ByteStreamUtils.writeShort(index, ProjectByteStreamTable.SCRATCH_BYTES);
        // writeShort puts the current offset into the shared static scratch buffer, and its two
        // bytes are copied straight into the PVIS entry of the directory; the two steps must stay
        // adjacent because any other use of that buffer in between would change the bytes.
        byteStreamDirectory[pvisDirectoryIndex] = ProjectByteStreamTable.SCRATCH_BYTES[0];
        byteStreamDirectory[pvisDirectoryIndex+1] = ProjectByteStreamTable.SCRATCH_BYTES[1];
        
        // The diagnostic header begins exactly at the offset just stored in the PVIS directory
        // entry.
        index = ByteStreamUtils.copyByteStream2(byteStreamDiagHeaderCase, outputByteStream, index);                        
		// The DPT text block is placed here but only gets its header slots filled and its bytes
		// copied in after all the streams that follow it.
		int byteStreamDPTOffset = index;				// the DPT text block is written at this position at the end
		
		// the symbolic header is complete now, write it to its position
		byteStreamSymbolicInformation[leadingBlockLength++] = currentTable.getOverflowValue(byteStreamDpTextValue, index);
		ByteStreamUtils.copyByteStream2(byteStreamSymbolicInformation, outputByteStream, symbolicInformationOffset);

		// update table offsets in DPT block text stream with the positions of the following blocks
		leadingBlockLength = 0;   							// next entry in the DPT text header
		// The first DPT slot describes the DPT block itself, using its own start offset, the same
		// offset the symbolic header's last slot received.
		byteStreamDpTextValue[leadingBlockLength++] = currentTable.getOverflowValue(byteStreamDpTextValue,                    index);   
		// The DPT text block is skipped like the symbolic block, leaving its length free in the
		// buffer for the later copy.
		index = index + byteStreamDpTextValue.length;		// skip the DPT text block, it is written after the following streams are added to the buffer

		// From here every following stream gets a DPT header slot computed at its start offset,
		// followed by its copy, in the same fill-then-append order used for the symbolic header.
		byteStreamDpTextValue[leadingBlockLength++] = currentTable.getOverflowValue(byteStreamDwTextValue, index);        
		index = ByteStreamUtils.copyByteStream2(byteStreamDwTextValue,          outputByteStream, index);    // append the stream to the output array
		byteStreamDpTextValue[leadingBlockLength++] = currentTable.getOverflowValue(byteStreamDpBlockTabValue, index);        
		index = ByteStreamUtils.copyByteStream2(byteStreamDpBlockTabValue,      outputByteStream, index);    
		byteStreamDpTextValue[leadingBlockLength++] = currentTable.getOverflowValue(byteStreamDpPositionValue, index);        
		index = ByteStreamUtils.copyByteStream2(byteStreamDpPositionValue,      outputByteStream, index);  
		// The three PVIS streams built by the factories follow the diagnostic point position data.
		byteStreamDpTextValue[leadingBlockLength++] = currentTable.getOverflowValue(byteStreamStartSetupInputCase, index);           
		index = ByteStreamUtils.copyByteStream2(byteStreamStartSetupInputCase,  outputByteStream, index);
		byteStreamDpTextValue[leadingBlockLength++] = currentTable.getOverflowValue(byteStreamRespoisibilityCase, index);        
		index = ByteStreamUtils.copyByteStream2(byteStreamRespoisibilityCase,   outputByteStream, index);  
		byteStreamDpTextValue[leadingBlockLength++] = currentTable.getOverflowValue(byteStreamPriorityIoCase, index);
		index = ByteStreamUtils.copyByteStream2(byteStreamPriorityIoCase, 		outputByteStream, index);
		byteStreamDpTextValue[leadingBlockLength++] = currentTable.getOverflowValue(byteStreamInstanceCase, index);
        index = ByteStreamUtils.copyByteStream2(byteStreamInstanceCase, 		outputByteStream, index);
        byteStreamDpTextValue[leadingBlockLength++] = currentTable.getOverflowValue(byteStreamModuleDescriptionCase, index);
        index = ByteStreamUtils.copyByteStream2(byteStreamModuleDescriptionCase, 		outputByteStream, index);
        byteStreamDpTextValue[leadingBlockLength++] = currentTable.getOverflowValue(byteStreamLanguageCase, index);
        index = ByteStreamUtils.copyByteStream2(byteStreamLanguageCase, 		outputByteStream, index);
        byteStreamDpTextValue[leadingBlockLength++] = currentTable.getOverflowValue(byteStreamSpeedMonitorLocationDescrCase, index);
        index = ByteStreamUtils.copyByteStream2(byteStreamSpeedMonitorLocationDescrCase, 		outputByteStream, index);
        byteStreamDpTextValue[leadingBlockLength++] = currentTable.getOverflowValue(byteStreamAnalogScaledCase, index);
        index = ByteStreamUtils.copyByteStream2(byteStreamAnalogScaledCase, 		outputByteStream, index);
        byteStreamDpTextValue[leadingBlockLength++] = currentTable.getOverflowValue(byteStreamAnalogOutputSignalCommentsCase, index);
        index = ByteStreamUtils.copyByteStream2(byteStreamAnalogOutputSignalCommentsCase, 		outputByteStream, index);
        byteStreamDpTextValue[leadingBlockLength++] = currentTable.getOverflowValue(byteStreamAnalogRangeMonitoringCommentsCase, index);
        index = ByteStreamUtils.copyByteStream2(byteStreamAnalogRangeMonitoringCommentsCase, 		outputByteStream, index);
        // Peripheral module equipment ids and location descriptions come after the analog comment
        // streams.
        byteStreamDpTextValue[leadingBlockLength++] = currentTable.getOverflowValue(byteStreamEquipmentIdsForPeriphericalModules, index);
        index = ByteStreamUtils.copyByteStream2(byteStreamEquipmentIdsForPeriphericalModules, 		outputByteStream, index);
        byteStreamDpTextValue[leadingBlockLength++] = currentTable.getOverflowValue(byteStreamLocationDescriptionsForPeriphericalModules, index);
        index = ByteStreamUtils.copyByteStream2(byteStreamLocationDescriptionsForPeriphericalModules, 		outputByteStream, index);
        byteStreamDpTextValue[leadingBlockLength++] = currentTable.getOverflowValue(byteStreamPowerSupply, index);
        index = ByteStreamUtils.copyByteStream2(byteStreamPowerSupply, 		outputByteStream, index);
        byteStreamDpTextValue[leadingBlockLength++] = currentTable.getOverflowValue(byteStreamNonSafeFieldbusIO, index);
        index = ByteStreamUtils.copyByteStream2(byteStreamNonSafeFieldbusIO, 		outputByteStream, index);
        byteStreamDpTextValue[leadingBlockLength++] = currentTable.getOverflowValue(byteStreamUserMessages, index);
        index = ByteStreamUtils.copyByteStream2(byteStreamUserMessages, 		outputByteStream, index);
        // The end-of-file stream takes the 20th DPT slot; the return value of this last copy is
        // not kept because no stream follows it.
        byteStreamDpTextValue[leadingBlockLength++] = currentTable.getOverflowValue(byteStreamEndOfFile, index);
        ByteStreamUtils.copyByteStream2(byteStreamEndOfFile,            outputByteStream, index);
		
		// write the directory with the completed pvis entry to its position
		ByteStreamUtils.copyByteStream2(byteStreamDirectory, outputByteStream, directoryOffset);
		// write the DPT text stream that now contains the positions of the following streams to its position
		ByteStreamUtils.copyByteStream2(byteStreamDpTextValue, outputByteStream, byteStreamDPTOffset);

		// the base module config data starts after these streams
		int linkedDirectoryOffsetFromBeginning = directoryData[0].length + 
				                                 byteStreamHeader.length + 
				                                 byteStreamBlock.length   + 
				                                 byteStreamHardConfigData.length +  
				                                 byteStreamClock.length +  
				                                 byteStreamSafeFieldbusConfigData.length;      
		// Handed the finished buffer, the new table's base-config manager writes its table offsets
		// using the base config start; for example, with a first directory part of 16 bytes,
		// header 64, block 2000, hardware configuration 100, clock 8 and safe fieldbus 50, the
		// offset is 2238.
		newTable.getHardwareModuleManager().getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(outputByteStream, linkedDirectoryOffsetFromBeginning);

		// collect the translation keys of the current project data
		ProjectLangSaveHandler projectDataKeys = new ProjectLangSaveHandler(false);
		// Translation keys are collected from the current table, not the new one, so the project's
		// existing texts carry over into the upgraded result.
		MpnozProjectLangSave mpnozProjectSave = projectDataKeys.getAllCurrentProjectDataTranslationKeys(currentTable);

		
		// The keys are stored in the shared LanguageDataManager before the buffer is parsed; this
		// shared state changes even when parsing then fails and upgrade returns null.
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(mpnozProjectSave);
		// The CRC must come after every other write, including the back-patched directory and
		// headers and the base-config offsets; any later change to the buffer would leave the
		// check values stale.
		newTable.generateCRCFor(outputByteStream);					// fill in CRC in stream with updated values
		
		// The returned table is a fresh one built by parsing the finished buffer, not newTable,
		// which served only as a layout template.
		ProgramTableManager upgradedTable = ByteStreamUtils.readProject(outputByteStream);
		if (upgradedTable == null) 
		{
			// A failed parse is passed on as null, so callers have to check the result before
			// using it.
			return null;
		}
		return upgradedTable;
	}
	
	/**
	 * converts the base module configuration data for the given table.
	 * 
	 * @param baseModuleConfigurationData
	 * @param otherTable
	 * @return the converted byte stream
	 */
	@Override
	public byte[] upgradeBaseConfigData(byte[] baseModuleConfigurationData, ProgramTableManager otherTable) {

		// The conversion consists only of wrapping the given bytes with a header through
		// ProjectFile4.buildHeaderedStream; upgrade calls it while collecting the base module
		// configuration for version 48.
		byte[] result = ProjectFile4.buildHeaderedStream(baseModuleConfigurationData);
		return result;

	}		

}
