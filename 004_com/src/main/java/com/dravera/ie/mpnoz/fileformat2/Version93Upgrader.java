/*
 * Converts a project table stored in file format 93 into format 94. Every section of the old table
 * is serialized into one byte array laid out by the version 94 directory, and that array is parsed
 * back into a new table. Downgrading goes to 92 through a generic routine instead. upgrade first
 * gathers all section streams and widens the base configuration through upgradeBaseConfigData. It
 * then asks the target directory manager for the layout and writes the streams in a fixed order.
 * Two overflow tables and a directory-change block are filled as each offset becomes known, and
 * are copied into gaps reserved for them at the end. getInstance hands out one lazily created
 * object, whose constructor sets the inherited feature rules for this version.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyEquipId;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyLocDesc;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.SecDummyModuleSubTable;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

/**
 * Handles tables at format version 93: upgrade produces a version 94 table and downgrade a version
 * 92 table, while the feature fields set in the constructor are inherited from Version92Manager.
 */
public class Version93Upgrader extends Version92Manager {

	private static final long	serialVersionUID	= -3594566548400440503L;
	/**
	 * Shared object handed out by getInstance; it stays null until the first call.
	 */
	private static Version93Upgrader	instance		= null;

	public Version93Upgrader() {
		// Version 93 adds no features of its own, so the inherited field gets NO_FEATURES rather
		// than a list.
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;

		// Twelve feature ids that this version marks as not allowed; ImmutableSet keeps the set
		// fixed once built.
		featuresNotAllowed = ImmutableSet.of(FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE, FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE, FeatureId.PRESS_VALVE_BLOCK_FEATURE, FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE,
				FeatureId.SIGMA_RELAY_MODULES_FEATURE, FeatureId.COMMUNICATION_MODULE_FEATURE, FeatureId.DISPLAY_MESSAGE_BLOCK_FEATURE, FeatureId.USER_MESSAGES_FEATURE, FeatureId.SAFE_INPUTS_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE, FeatureId.TEST_PULSES_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
				FeatureId.MINI_LINK_MODULES_FEATURE, FeatureId.MINI_INTERFACE_MODULES_FEATURE);

		// Runs last in the constructor, after newFeaturesForVersion and featuresNotAllowed both
		// hold this version's values.
		buildUpCompleteFeaturesList();
	}

	/**
	 * Creates the upgrader on the first call and returns that same object on every later call.
	 */
	public static FileFormat getInstance() {
		if (instance == null) {
			instance = new Version93Upgrader();
		}
		return instance;
	}

	/**
	 * Format number this class reads; upgrade targets 94 and downgrade targets 92.
	 */
	@Override
	public int getVersion() {
		return 93;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager programTable, ModulePosition modulePosition, FeatureId featureId) {
		// Adds no condition of its own: the result is false exactly when the Version92Manager
		// check is false, and true otherwise.
		if (!(super.isUsingFeature(programTable, modulePosition, featureId))) {
			return false;
		}

		return true;
	}

	@Override
	public ProgramTableManager downgrade(ProgramTableManager programTable) {
		return genericUpgradeDowngradeToSameTableVersion(92, programTable);
	}

	/**
	 * Builds the version 94 file in five steps: read every section stream from programTable, pass
	 * their sizes to the target directory manager, write the bytes in order into one array while
	 * patching offsets and overflow bytes, generate the CRC, and parse the array into a new table
	 * that is returned.
	 */
	@Override
	public ProgramTableManager upgrade(ProgramTableManager programTable) {

		HardwareConfigManager hardwareModuleManager = programTable.getHardwareModuleManager();
		BlockWorkspace workspaceManager = programTable.getBlockManager();

		byte[] diagnosticPointDataBS = workspaceManager.getDiagnosticPointDataByteStream();

		// Template table for version 94. Its directory manager, base module, file format,
		// overflow-byte count and CRC routine define the target layout, while all section data
		// still comes from programTable.
		ProgramTableManager upgradeVersion = TableRegistry.getTableForVersion(94, false);

		byte[] hardwareIODataBS = hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
		byte[] hardwareStationConfigBS = hardwareModuleManager.getBaseModuleConfigurationDataByteStream();

		// The base configuration is converted before the directory is generated, because its new
		// length, two bytes longer, must be in the size list.
		hardwareStationConfigBS = upgradeBaseConfigData(hardwareStationConfigBS, upgradeVersion);
		// Prepared with the target's overflow-byte count; its leading 32 bytes are later
		// overwritten with overflow values, one per stream from itself through the end-of-file
		// marker.
		diagnosticPointDataBS = programTable.prepareDiagnosticPointBlockTextByteStreamForUpgrade(diagnosticPointDataBS, upgradeVersion.getNumberOfOverflowBytes());

		byte[] nonSafeFieldbusIOByteStreamForHardware = hardwareModuleManager.getNonSafeFieldbusIOByteStreamForHardware();

		byte[] headerBS = programTable.getHeaderByteStream();
		byte[] blockBS = programTable.getBlockByteStream();
		byte[] hardwareDataBS = hardwareModuleManager.getHardwareByteStreamForDownload();
		byte[] clockBS = programTable.getClockByteStream();
		byte[] crcBS = programTable.getCRCByteStream();
		// The eight RHS expansion configurations, for indexes 0 to 7, are fetched separately and
		// written one after another directly behind the station configuration.
		byte[] rhsExpConfigurationData0 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0, true);
		byte[] rhsExpConfigurationData1 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 1, true);
		byte[] rhsExpConfigurationData2 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 2, true);
		byte[] rhsExpConfigurationData3 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 3, true);
		byte[] rhsExpConfigurationData4 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 4, true);
		byte[] rhsExpConfigurationData5 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 5, true);
		byte[] rhsExpConfigurationData6 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 6, true);
		byte[] rhsExpConfigurationData7 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 7, true);

		byte[] hardwareVersionDataBS = hardwareModuleManager.getHardwareVersionByteStream();
		// Byte 1 of the hardware version stream is replaced with the version of the base module
		// that belongs to the version 94 table.
		hardwareVersionDataBS[1] = (byte) upgradeVersion.getBaseModuleForThisTableVersion().getVersion();

		// File format bytes are taken from the target table, not from programTable, so the written
		// stream carries the new format version.
		byte[] fileFormatVersionBytes = upgradeVersion.getFileFormatManager().getCurrentFileFormat();

		byte[] positionDataBS = programTable.getPositionByteStream();
		byte[] workspaceSizeDataBS = programTable.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		byte[] passwordDataBS = programTable.getPasswordManager().getPasswordByteStream();

		byte[] symbolicInfoDataBS = programTable.getSymbolicInformationByteStream();

		byte[] inputDataBS = programTable.getIOUserTextByteStream();
		byte[] outputDataBS = hardwareModuleManager.getFieldbusModuleOutputsTextBS();

		byte[] macrosDataBS = hardwareModuleManager.getCascadingIOTextByteStream();

		byte[] motionControlIOBS = workspaceManager.getMotionControlIOByteStream();

		byte[] cellDataBS = workspaceManager.getCellUserTextByteStream();

		byte[] commentDataBS = programTable.getProgramDataManager().getCommentByteStream();
		byte[] pageCommentsDataBS = programTable.getPageManager().getPageCommentByteStream();
		byte[] dataDataBS = programTable.getProgramDataManager().getProgramDataByteStream();
		byte[] motionControlUserFormulasDataBS = workspaceManager.getMotionControlFormulaByteStream();

		byte[] pageDataBS = programTable.getPageByteStream();
		byte[] labelDataBS = programTable.getLabelByteStream();
		byte[] motionControlCamFormulasDataBS = workspaceManager.getMotionControlCamshaftFormulaByteStream();
		byte[] dateLastSavedDataBS = programTable.getHeaderManager().getDateLastSavedByteStream();
		byte[] rButtonsDataBS = workspaceManager.getStandardInputByteStream();
		byte[] RLoDataBS = workspaceManager.getRLoByteStream();
		byte[] RLoCommentsDataBS = workspaceManager.getRLoUserTextByteStream();
		byte[] firstSavedVersionAndBuildBytes = programTable.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
		byte[] lastSavedVersionAndBuildBytes = programTable.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
		byte[] blockProtectionDataBS = workspaceManager.getReadProtectionByteStream();
		byte[] userBlockDataBS = workspaceManager.getUserDefinedBlockTemplateByteStream();
		byte[] userBlockNameBS = workspaceManager.getUserDefinedBlockNameByteStream();
		byte[] choiceTableBS = workspaceManager.getChoiceTableByteStream(true);
		byte[] diagnosticPointExternalCommentsBS = workspaceManager.getDiagnosticWordTextByteStream(true);
		byte[] diagnosticPointBlockDataBS = workspaceManager.getDiagnosticPointBlockTableByteStream();
		byte[] diagnosticPointPositionBS = workspaceManager.getDiagnosticPointPositionByteStream();
		// Global scope, responsibility and priority streams are built by their factory singletons
		// using the old table's text converter.
		byte[] globalScopeBS = ScopeFactory.instance().getGlobalByteStream(programTable.getTextConverter(), true);
		byte[] globalResponsibilityBS = ResponsibilityFactory.instance().getGlobalByteStream(programTable.getTextConverter(), true);
		byte[] globalPrioBS = PrioFactory.instance().getGlobalByteStream(programTable.getTextConverter(), true);

		byte[] blockInstanceDescBS = programTable.getBlockInstanceByteStream();
		byte[] locationDescriptionsDataBS = hardwareModuleManager.getLocationDescriptionByteStream();
		byte[] languageDataBS = programTable.getLanguageManager().getLanguageByteStream();
		byte[] speedMonitorLocationDescDataBS = workspaceManager.getSpeedMonitorLocationDescriptionByteStream();

		// The diagnostic header comes from a static registry rather than from the table, and is
		// later written just before the diagnostic point data.
		byte[] diagnosticHeaderBS = DiagnosticRegistryAccess.getHeaderBytes();

		byte[] analogScaledInfoDataBS = workspaceManager.getAnalogScaledInfoByteStream();
		byte[] analogOutputSignalsCommentsBS = workspaceManager.getAnalogOutputSignalsCommentsByteStream();
		byte[] analogRangeMonitoringCommentsBS = workspaceManager.getAnalogRangeMonitoringCommentsByteStream();

		byte[] equipIdsForMissingModulesBS = hardwareModuleManager.getEquipmentIdsByteStreamForPeripheralModules();
		byte[] locDescForMissingModulesBS = hardwareModuleManager.getLocationDescriptionsByteStreamForPeripheralModules();

		byte[] extraInformationDataBS = programTable.getExtraInformationBytestream();
		byte[] powerSupplyModuleInformationBS = workspaceManager.getPowerSupplyByteStream();
		byte[] userMessagesBS = workspaceManager.getUserMessagesByteStream();

		// This stream, and the FieldbusDummyEquipId, FieldbusDummyLocDesc and
		// SecDummyModuleSubTable streams further down, are generated from programTable by
		// sub-table objects rather than fetched as stored bytes.
		byte[] integratedLinkBS = new IntegratedLinkEquipIdSubTable(programTable).generateOverallSubTableBS();

		// The reserved section still gets a directory length and an overflow entry, so the entries
		// after it keep their positions in both tables.
		byte[] reservedDataBS = ByteStreamUtils.EMPTY_BYTES;

		byte[] macroConnectorBlockDataBS = workspaceManager.generateMacroConnectorBlockByteStream();
		byte[] macroDiagBitBlockDataBS = workspaceManager.generateMacroDiagBitBlockByteStream();
		byte[] macroPropertiesDataBS = workspaceManager.generateMacroPropertiesDataByteStream();
		byte[] macroRealBlockPositionsDataBS = workspaceManager.generateMacroRealBlockPositionByteStream();
		byte[] loopBlockIdentifierDataBS = workspaceManager.generateLOOPBlockIdAndPositionByteStream();

		byte[] copyModuleBlockBS = (new FieldbusDummyEquipId(programTable)).generateOverallSubTableBS();
		byte[] fieldbusDummyLocDescBS = (new FieldbusDummyLocDesc(programTable)).generateOverallSubTableBS();
		byte[] secDummyModulesBS = (new SecDummyModuleSubTable(programTable)).generateOverallSubTableBS();
		byte[] secModulesLocationDescriptionByteStream = hardwareModuleManager.getSECModulesLocationDescByteStream();
		byte[] secModulesIOUserTextByteStream = hardwareModuleManager.getSECModulesIOsUserTextByteStream();

		byte[] endOfFileMarkerBS = programTable.getEndOfFileByteStream();

		// The order of these lengths is the order the version 94 directory manager receives them
		// in. It returns two blocks: the directory itself, written first, and a block of directory
		// changes, written after the CRC stream.
		byte[][] directoryData = upgradeVersion.getDirectoryManager().generateDirectoryByteStream(new int[] { headerBS.length, blockBS.length, hardwareDataBS.length, clockBS.length, hardwareIODataBS.length, hardwareStationConfigBS.length, rhsExpConfigurationData0.length, rhsExpConfigurationData1.length,
				rhsExpConfigurationData2.length, rhsExpConfigurationData3.length, rhsExpConfigurationData4.length, rhsExpConfigurationData5.length, rhsExpConfigurationData6.length, rhsExpConfigurationData7.length, crcBS.length, positionDataBS.length, workspaceSizeDataBS.length, passwordDataBS.length,
				symbolicInfoDataBS.length, inputDataBS.length, outputDataBS.length, macrosDataBS.length, motionControlIOBS.length, cellDataBS.length, labelDataBS.length, commentDataBS.length, pageCommentsDataBS.length, dataDataBS.length, motionControlUserFormulasDataBS.length,
				hardwareVersionDataBS.length, fileFormatVersionBytes.length, pageDataBS.length, rButtonsDataBS.length, motionControlCamFormulasDataBS.length, dateLastSavedDataBS.length, RLoDataBS.length,
				RLoCommentsDataBS.length, firstSavedVersionAndBuildBytes.length, blockProtectionDataBS.length, userBlockDataBS.length, lastSavedVersionAndBuildBytes.length, userBlockNameBS.length,
				choiceTableBS.length, diagnosticPointDataBS.length, diagnosticPointExternalCommentsBS.length, diagnosticPointBlockDataBS.length, diagnosticPointPositionBS.length,
				globalScopeBS.length, globalResponsibilityBS.length, globalPrioBS.length, blockInstanceDescBS.length, locationDescriptionsDataBS.length, languageDataBS.length,
				speedMonitorLocationDescDataBS.length, diagnosticHeaderBS.length, analogScaledInfoDataBS.length,
				analogOutputSignalsCommentsBS.length, analogRangeMonitoringCommentsBS.length,
				extraInformationDataBS.length, equipIdsForMissingModulesBS.length,
				locDescForMissingModulesBS.length, powerSupplyModuleInformationBS.length,
				nonSafeFieldbusIOByteStreamForHardware.length, userMessagesBS.length,integratedLinkBS.length, reservedDataBS.length, 
				macroConnectorBlockDataBS.length, macroDiagBitBlockDataBS.length, macroPropertiesDataBS.length, 
				macroRealBlockPositionsDataBS.length, loopBlockIdentifierDataBS.length,
				copyModuleBlockBS.length, fieldbusDummyLocDescBS.length, secDummyModulesBS.length,
				secModulesLocationDescriptionByteStream.length, secModulesIOUserTextByteStream.length,
				endOfFileMarkerBS.length });

		// retrieve the directory blocks
		byte[] newDirectory = directoryData[0];
		// The change block is patched below with the PVIS offset and is copied into its reserved
		// gap only at the very end.
		byte[] directoryDataBSchanges = directoryData[1];
		// Index inside the change block where the two-byte PVIS start offset is stored.
		final int tablePositionOfPVISByteStreamStart = programTable.getPVISByteStreamIndex();

		// The change block and PVIS index are passed to the old table before any offset is written
		// into the block.
		programTable.addjustToolDirectoryBytestream(directoryDataBSchanges, tablePositionOfPVISByteStreamStart);

		// Create the byteStream
		byte[] versionsByteStream = new byte[directoryData[0].length + headerBS.length + blockBS.length + hardwareDataBS.length + clockBS.length + hardwareIODataBS.length + hardwareStationConfigBS.length +
				rhsExpConfigurationData0.length + rhsExpConfigurationData1.length + rhsExpConfigurationData2.length + rhsExpConfigurationData3.length + rhsExpConfigurationData4.length + rhsExpConfigurationData5.length + rhsExpConfigurationData6.length +
				rhsExpConfigurationData7.length + crcBS.length + directoryData[1].length + positionDataBS.length + workspaceSizeDataBS.length + passwordDataBS.length + symbolicInfoDataBS.length + inputDataBS.length +
				outputDataBS.length + macrosDataBS.length + motionControlIOBS.length + cellDataBS.length + labelDataBS.length + commentDataBS.length + pageCommentsDataBS.length + dataDataBS.length +
				motionControlUserFormulasDataBS.length + hardwareVersionDataBS.length + fileFormatVersionBytes.length + pageDataBS.length + rButtonsDataBS.length + motionControlCamFormulasDataBS.length +
				dateLastSavedDataBS.length + RLoDataBS.length + RLoCommentsDataBS.length + firstSavedVersionAndBuildBytes.length + blockProtectionDataBS.length + userBlockDataBS.length +
				lastSavedVersionAndBuildBytes.length + userBlockNameBS.length + choiceTableBS.length + diagnosticPointDataBS.length + diagnosticPointExternalCommentsBS.length + diagnosticPointBlockDataBS.length +
				diagnosticPointPositionBS.length + globalScopeBS.length + globalResponsibilityBS.length + globalPrioBS.length + blockInstanceDescBS.length + locationDescriptionsDataBS.length + languageDataBS.length +
				speedMonitorLocationDescDataBS.length + diagnosticHeaderBS.length + analogScaledInfoDataBS.length +
				analogOutputSignalsCommentsBS.length + analogRangeMonitoringCommentsBS.length +
				equipIdsForMissingModulesBS.length + locDescForMissingModulesBS.length + powerSupplyModuleInformationBS.length + nonSafeFieldbusIOByteStreamForHardware.length +
				userMessagesBS.length + integratedLinkBS.length + reservedDataBS.length + macroConnectorBlockDataBS.length + macroDiagBitBlockDataBS.length + macroPropertiesDataBS.length +
				macroRealBlockPositionsDataBS.length + loopBlockIdentifierDataBS.length +
				copyModuleBlockBS.length + fieldbusDummyLocDescBS.length + secDummyModulesBS.length + secModulesLocationDescriptionByteStream.length + secModulesIOUserTextByteStream.length +
				endOfFileMarkerBS.length];

		// The array was sized as the sum of every stream written below plus both directory blocks.
		// Each copyByteStream2 call returns the index just past what it copied, and that index
		// becomes the next write position.
		int runningLength = ByteStreamUtils.copyByteStream2(newDirectory, versionsByteStream, 0);
		runningLength = ByteStreamUtils.copyByteStream2(headerBS, versionsByteStream, runningLength);
		runningLength = ByteStreamUtils.copyByteStream2(blockBS, versionsByteStream, runningLength);
		runningLength = ByteStreamUtils.copyByteStream2(hardwareDataBS, versionsByteStream, runningLength);

		runningLength = ByteStreamUtils.copyByteStream2(clockBS, versionsByteStream, runningLength);
		runningLength = ByteStreamUtils.copyByteStream2(hardwareIODataBS, versionsByteStream, runningLength);
		runningLength = ByteStreamUtils.copyByteStream2(hardwareStationConfigBS, versionsByteStream, runningLength);
		runningLength = ByteStreamUtils.copyByteStream2(rhsExpConfigurationData0, versionsByteStream, runningLength);
		runningLength = ByteStreamUtils.copyByteStream2(rhsExpConfigurationData1, versionsByteStream, runningLength);
		runningLength = ByteStreamUtils.copyByteStream2(rhsExpConfigurationData2, versionsByteStream, runningLength);
		runningLength = ByteStreamUtils.copyByteStream2(rhsExpConfigurationData3, versionsByteStream, runningLength);
		runningLength = ByteStreamUtils.copyByteStream2(rhsExpConfigurationData4, versionsByteStream, runningLength);
		runningLength = ByteStreamUtils.copyByteStream2(rhsExpConfigurationData5, versionsByteStream, runningLength);
		runningLength = ByteStreamUtils.copyByteStream2(rhsExpConfigurationData6, versionsByteStream, runningLength);
		runningLength = ByteStreamUtils.copyByteStream2(rhsExpConfigurationData7, versionsByteStream, runningLength);
		runningLength = ByteStreamUtils.copyByteStream2(crcBS, versionsByteStream, runningLength);

		// Remembers where the change block belongs. The gap stays empty for now, because the PVIS
		// offset inside the block is known only after the choice table is placed.
		int screenPointingToIndex = runningLength;
		runningLength += directoryData[1].length; // space for the directory block, which is copied in once it is complete

		runningLength = ByteStreamUtils.copyByteStream2(positionDataBS, versionsByteStream, runningLength);
		runningLength = ByteStreamUtils.copyByteStream2(workspaceSizeDataBS, versionsByteStream, runningLength);
		runningLength = ByteStreamUtils.copyByteStream2(passwordDataBS, versionsByteStream, runningLength);

		// The symbolic info stream's slot is reserved here but filled while later streams are
		// placed. Each of its bytes is the overflow value of one following stream at the offset
		// where that stream lands, so the stream is copied in only after its last byte is set.
		final int symbolicInfoDataBSStart = runningLength;
		runningLength += symbolicInfoDataBS.length;

		// ptrByteStreamIndex walks the entries of the symbolic info table, while ptrDataBytesIndex
		// is the write position in the output array.
		int ptrByteStreamIndex = 0;
		int ptrDataBytesIndex = runningLength;

		// Pattern used from here on: the overflow value is computed at the position the stream is
		// about to occupy, then the stream is copied and the position advances by its length. For
		// example, if the input stream starts at 5000 and is 300 bytes long, its value is taken at
		// 5000 and the output stream's at 5300.
		symbolicInfoDataBS[ptrByteStreamIndex++] = programTable.getOverflowValue(inputDataBS, ptrDataBytesIndex);

		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(inputDataBS, versionsByteStream, ptrDataBytesIndex);
		symbolicInfoDataBS[ptrByteStreamIndex++] = programTable.getOverflowValue(outputDataBS, ptrDataBytesIndex);

		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(outputDataBS, versionsByteStream, ptrDataBytesIndex);
		symbolicInfoDataBS[ptrByteStreamIndex++] = programTable.getOverflowValue(macrosDataBS, ptrDataBytesIndex);

		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(macrosDataBS, versionsByteStream, ptrDataBytesIndex);
		symbolicInfoDataBS[ptrByteStreamIndex++] = programTable.getOverflowValue(motionControlIOBS, ptrDataBytesIndex);

		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(motionControlIOBS, versionsByteStream, ptrDataBytesIndex);
		symbolicInfoDataBS[ptrByteStreamIndex++] = programTable.getOverflowValue(cellDataBS, ptrDataBytesIndex);

		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(cellDataBS, versionsByteStream, ptrDataBytesIndex);
		symbolicInfoDataBS[ptrByteStreamIndex++] = programTable.getOverflowValue(labelDataBS, ptrDataBytesIndex);

		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(labelDataBS, versionsByteStream, ptrDataBytesIndex);
		symbolicInfoDataBS[ptrByteStreamIndex++] = programTable.getOverflowValue(commentDataBS, ptrDataBytesIndex);

		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(commentDataBS, versionsByteStream, ptrDataBytesIndex);
		symbolicInfoDataBS[ptrByteStreamIndex++] = programTable.getOverflowValue(pageCommentsDataBS, ptrDataBytesIndex);

		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(pageCommentsDataBS, versionsByteStream, ptrDataBytesIndex);
		symbolicInfoDataBS[ptrByteStreamIndex++] = programTable.getOverflowValue(dataDataBS, ptrDataBytesIndex);

		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(dataDataBS, versionsByteStream, ptrDataBytesIndex);
		symbolicInfoDataBS[ptrByteStreamIndex++] = programTable.getOverflowValue(motionControlUserFormulasDataBS, ptrDataBytesIndex);

		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(motionControlUserFormulasDataBS, versionsByteStream, ptrDataBytesIndex);
		symbolicInfoDataBS[ptrByteStreamIndex++] = programTable.getOverflowValue(hardwareVersionDataBS, ptrDataBytesIndex);

		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(hardwareVersionDataBS, versionsByteStream, ptrDataBytesIndex);
		symbolicInfoDataBS[ptrByteStreamIndex++] = programTable.getOverflowValue(fileFormatVersionBytes, ptrDataBytesIndex);

		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(fileFormatVersionBytes, versionsByteStream, ptrDataBytesIndex);
		symbolicInfoDataBS[ptrByteStreamIndex++] = programTable.getOverflowValue(pageDataBS, ptrDataBytesIndex);

		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(pageDataBS, versionsByteStream, ptrDataBytesIndex);
		symbolicInfoDataBS[ptrByteStreamIndex++] = programTable.getOverflowValue(rButtonsDataBS, ptrDataBytesIndex);

		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(rButtonsDataBS, versionsByteStream, ptrDataBytesIndex);
		symbolicInfoDataBS[ptrByteStreamIndex++] = programTable.getOverflowValue(motionControlCamFormulasDataBS, ptrDataBytesIndex);

		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(motionControlCamFormulasDataBS, versionsByteStream, ptrDataBytesIndex);
		symbolicInfoDataBS[ptrByteStreamIndex++] = programTable.getOverflowValue(dateLastSavedDataBS, ptrDataBytesIndex);

		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(dateLastSavedDataBS, versionsByteStream, ptrDataBytesIndex);
		symbolicInfoDataBS[ptrByteStreamIndex++] = programTable.getOverflowValue(RLoDataBS, ptrDataBytesIndex);

		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(RLoDataBS, versionsByteStream, ptrDataBytesIndex);
		symbolicInfoDataBS[ptrByteStreamIndex++] = programTable.getOverflowValue(RLoCommentsDataBS, ptrDataBytesIndex);

		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(RLoCommentsDataBS, versionsByteStream, ptrDataBytesIndex);
		symbolicInfoDataBS[ptrByteStreamIndex++] = programTable.getOverflowValue(firstSavedVersionAndBuildBytes, ptrDataBytesIndex);

		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(firstSavedVersionAndBuildBytes, versionsByteStream, ptrDataBytesIndex);
		symbolicInfoDataBS[ptrByteStreamIndex++] = programTable.getOverflowValue(blockProtectionDataBS, ptrDataBytesIndex);

		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(blockProtectionDataBS, versionsByteStream, ptrDataBytesIndex);
		symbolicInfoDataBS[ptrByteStreamIndex++] = programTable.getOverflowValue(userBlockDataBS, ptrDataBytesIndex);

		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(userBlockDataBS, versionsByteStream, ptrDataBytesIndex);
		symbolicInfoDataBS[ptrByteStreamIndex++] = programTable.getOverflowValue(lastSavedVersionAndBuildBytes, ptrDataBytesIndex);

		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(lastSavedVersionAndBuildBytes, versionsByteStream, ptrDataBytesIndex);
		symbolicInfoDataBS[ptrByteStreamIndex++] = programTable.getOverflowValue(userBlockNameBS, ptrDataBytesIndex);

		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(userBlockNameBS, versionsByteStream, ptrDataBytesIndex);

		// Start of the choice table; this position is also passed to setOffsetForPVISByteStream
		// once the array is complete.
		int offsetOfPatternInData = ptrDataBytesIndex;
		// The choice table gets no overflow value. Its table entry is the integer quotient of its
		// start by 65536 instead, so a start of 70000 gives 1 and a start of 40000 gives 0.
		byte highByteOfOffsetPattern = (byte) (offsetOfPatternInData / 65536);

		symbolicInfoDataBS[ptrByteStreamIndex++] = highByteOfOffsetPattern;

		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(choiceTableBS, versionsByteStream, ptrDataBytesIndex);

		// store the PVIS start offset in the directory block
		int positionInByteStream = ptrDataBytesIndex;
		// The PVIS start is the position right after the choice table, which is also where the
		// diagnostic header begins.
		int pvisOffset = positionInByteStream;
		// SCRATCH_BYTES is a static array, so the two encoded bytes are copied into the change
		// block at the PVIS index straight away.
		ByteStreamUtils.writeShort(positionInByteStream, ProjectByteStreamTable.SCRATCH_BYTES);
		directoryDataBSchanges[tablePositionOfPVISByteStreamStart] = ProjectByteStreamTable.SCRATCH_BYTES[0];
		directoryDataBSchanges[tablePositionOfPVISByteStreamStart + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];

		// The diagnostic header is written here but has no entry in either overflow table.
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(diagnosticHeaderBS, versionsByteStream, ptrDataBytesIndex);

		// Slot for the diagnostic point stream. Like the symbolic info stream, it is filled first
		// and copied here at the end.
		final int diagnosticPointPropertiesStart = ptrDataBytesIndex;

		// This 25th entry, at index 24, follows 23 overflow values and the choice-table high byte.
		// It completes the symbolic info table, which is then copied into its reserved slot.
		symbolicInfoDataBS[ptrByteStreamIndex++] = programTable.getOverflowValue(diagnosticPointDataBS, ptrDataBytesIndex);
		ByteStreamUtils.copyByteStream2(symbolicInfoDataBS, versionsByteStream, symbolicInfoDataBSStart);
		int ptrStartIndex2 = 0;
		// Index 0 of the diagnostic point stream holds the overflow value for the stream itself at
		// its own start, computed before its slot is skipped.
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(diagnosticPointDataBS, ptrDataBytesIndex);

		// The slot is skipped rather than copied, because the remaining entries of this second
		// table are not set yet.
		ptrDataBytesIndex += diagnosticPointDataBS.length;

		// The second overflow table continues with the same compute-then-copy pattern for each
		// remaining stream.
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(diagnosticPointExternalCommentsBS, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(diagnosticPointExternalCommentsBS, versionsByteStream, ptrDataBytesIndex);
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(diagnosticPointBlockDataBS, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(diagnosticPointBlockDataBS, versionsByteStream, ptrDataBytesIndex);
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(diagnosticPointPositionBS, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(diagnosticPointPositionBS, versionsByteStream, ptrDataBytesIndex);

		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(globalScopeBS, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(globalScopeBS, versionsByteStream, ptrDataBytesIndex);
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(globalResponsibilityBS, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(globalResponsibilityBS, versionsByteStream, ptrDataBytesIndex);
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(globalPrioBS, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(globalPrioBS, versionsByteStream, ptrDataBytesIndex);

		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(blockInstanceDescBS, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(blockInstanceDescBS, versionsByteStream, ptrDataBytesIndex);
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(locationDescriptionsDataBS, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(locationDescriptionsDataBS, versionsByteStream, ptrDataBytesIndex);
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(languageDataBS, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(languageDataBS, versionsByteStream, ptrDataBytesIndex);
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(speedMonitorLocationDescDataBS, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(speedMonitorLocationDescDataBS, versionsByteStream, ptrDataBytesIndex);

		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(analogScaledInfoDataBS, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(analogScaledInfoDataBS, versionsByteStream, ptrDataBytesIndex);
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(analogOutputSignalsCommentsBS, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentsBS, versionsByteStream, ptrDataBytesIndex);
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(analogRangeMonitoringCommentsBS, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(analogRangeMonitoringCommentsBS, versionsByteStream, ptrDataBytesIndex);

		// Peripheral-module equipment ids and location descriptions get consecutive entries, in
		// the same order as in the directory length list.
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(equipIdsForMissingModulesBS,ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(equipIdsForMissingModulesBS,versionsByteStream, ptrDataBytesIndex);		
		
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(locDescForMissingModulesBS,ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(locDescForMissingModulesBS,versionsByteStream, ptrDataBytesIndex);		

		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(powerSupplyModuleInformationBS, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(powerSupplyModuleInformationBS, versionsByteStream, ptrDataBytesIndex);
		
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(nonSafeFieldbusIOByteStreamForHardware, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(nonSafeFieldbusIOByteStreamForHardware, versionsByteStream, ptrDataBytesIndex);		
		
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(userMessagesBS, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(userMessagesBS, versionsByteStream, ptrDataBytesIndex);
		
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(integratedLinkBS, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(integratedLinkBS, versionsByteStream, ptrDataBytesIndex);
		
		// The reserved stream's entry is still taken, keeping the entry count and the order of the
		// entries that follow.
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(reservedDataBS, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(reservedDataBS, versionsByteStream, ptrDataBytesIndex);
		
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(macroConnectorBlockDataBS, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(macroConnectorBlockDataBS, versionsByteStream, ptrDataBytesIndex);
		
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(macroDiagBitBlockDataBS, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(macroDiagBitBlockDataBS, versionsByteStream, ptrDataBytesIndex);
		
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(macroPropertiesDataBS, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(macroPropertiesDataBS, versionsByteStream, ptrDataBytesIndex);
		
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(macroRealBlockPositionsDataBS, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(macroRealBlockPositionsDataBS, versionsByteStream, ptrDataBytesIndex);
		
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(loopBlockIdentifierDataBS, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(loopBlockIdentifierDataBS, versionsByteStream, ptrDataBytesIndex);
		
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(copyModuleBlockBS, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(copyModuleBlockBS, versionsByteStream, ptrDataBytesIndex);
		
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(fieldbusDummyLocDescBS, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(fieldbusDummyLocDescBS, versionsByteStream, ptrDataBytesIndex);
		
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(secDummyModulesBS, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(secDummyModulesBS, versionsByteStream, ptrDataBytesIndex);
		
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(secModulesLocationDescriptionByteStream, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(secModulesLocationDescriptionByteStream, versionsByteStream, ptrDataBytesIndex);
		
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(secModulesIOUserTextByteStream, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(secModulesIOUserTextByteStream, versionsByteStream, ptrDataBytesIndex);

		// The end-of-file marker's entry is the 32nd and last of the second table; the marker ends
		// the written data.
		diagnosticPointDataBS[ptrStartIndex2++] = programTable.getOverflowValue(endOfFileMarkerBS, ptrDataBytesIndex);
		ptrDataBytesIndex = ByteStreamUtils.copyByteStream2(endOfFileMarkerBS, versionsByteStream, ptrDataBytesIndex);

		// The change block now contains the PVIS offset and fills the gap reserved right after the
		// CRC stream.
		ByteStreamUtils.copyByteStream2(directoryDataBSchanges, versionsByteStream, screenPointingToIndex);
		// The diagnostic point stream, with all 32 overflow values set, fills its slot after the
		// diagnostic header.
		ByteStreamUtils.copyByteStream2(diagnosticPointDataBS, versionsByteStream, diagnosticPointPropertiesStart);

		// The PVIS start and the choice-table start are handed to the old table's routine, which
		// works on the finished array.
		programTable.setOffsetForPVISByteStream(versionsByteStream,pvisOffset, offsetOfPatternInData);
		
		// Sum of the streams placed before the station configuration (directory, header, block,
		// hardware, clock and hardware IO), so this index is where the converted base
		// configuration starts in the array.
		int baseModuleTableIndex = directoryData[0].length + headerBS.length + blockBS.length + hardwareDataBS.length + clockBS.length + hardwareIODataBS.length;
		upgradeVersion.getHardwareModuleManager().getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(versionsByteStream, baseModuleTableIndex);


		// ptrDataBytesIndex now points just past the end-of-file marker, and that position is
		// given to the target table as the extra-information offset.
		upgradeVersion.setOffsetForExtraInformationByteStream(versionsByteStream, ptrDataBytesIndex);
		
		// Translation keys are collected from the old table by a handler built with false and
		// stored in the shared LanguageDataManager before the new array is read back.
		ProjectLangSaveHandler translationDataHandler = new ProjectLangSaveHandler(false);
		MpnozProjectLangSave projectLangsave = translationDataHandler.getAllCurrentProjectDataTranslationKeys(programTable);
		LanguageDataManager instance = LanguageDataManager.getInstance();
		instance.setCurrentBlockAndProjectDataTranslationKeys(projectLangsave);

		// CRC generation receives the finished array, so it must stay after every write above.
		upgradeVersion.generateCRCFor(versionsByteStream);

		// The array is parsed into a fresh table, and that table, not upgradeVersion or
		// programTable, is returned.
		ProgramTableManager finalUpgradeTable = ByteStreamUtils.readProject(versionsByteStream);

		return finalUpgradeTable;
	}

	/**
	 * Rebuilds the base configuration with nine two-byte offset entries instead of eight. The body
	 * moves two bytes later, so every used offset grows by 2. New layout: byte 0 holds 9, bytes 1
	 * to 16 hold the shifted old entries, bytes 17 and 18 hold a new unused entry, and old bytes
	 * from index 17 onward follow from index 19.
	 */
	@Override
	public byte[] upgradeBaseConfigData(byte[] origByteStream, ProgramTableManager upgradedProgram) {

		final int offset = 2;
		// Two bytes longer than the input, to make room for the ninth entry; the input must hold
		// at least 17 bytes for the eight entries read below.
		byte[] upgradeStartBlockStream = new byte[origByteStream.length + offset];
		// set all bytes to 0xFF
		for (int i = 0; i < upgradeStartBlockStream.length; i++ ) {
			upgradeStartBlockStream[i] = (byte) 0xFF;
		}
		// Written into byte 0 in place of the old byte there. The loop bound maxOperatingModeIndex
		// - 1 yields the eight entries the old stream has.
		final byte maxOperatingModeIndex = 9;
		upgradeStartBlockStream[0] = maxOperatingModeIndex;

		// Each entry sits at the same index in the old and new arrays, starting at 1 behind the
		// leading byte. A byte is enough because the index only reaches 17.
		byte origByteStreamIndex = 1;

		for (byte operatingModeIndex = 0; operatingModeIndex < maxOperatingModeIndex - 1; operatingModeIndex++ ) {
			// Each entry is read as an unsigned 16-bit value from two consecutive bytes.
			int oldOffset = ByteStreamUtils.bytesToUnsignedShort(origByteStream[origByteStreamIndex], origByteStream[origByteStreamIndex + 1]);

			// 0xFFFF marks an unused offset entry
			if (oldOffset != 65535) {
				// An old entry of 17, which points at the first body byte of the old stream,
				// becomes 19, the same body byte after the shift.
				int newOffset = oldOffset + offset;
				// The new value is encoded into a two-byte buffer from ByteArray2Pool and copied
				// out byte by byte.
				ByteArray2Wrapper bytes = ByteArray2Pool.getNewFreeBytes();
				ByteStreamUtils.writeShort(newOffset, bytes._bytes);
				upgradeStartBlockStream[origByteStreamIndex] = bytes._bytes[0];
				upgradeStartBlockStream[origByteStreamIndex + 1] = bytes._bytes[1];
			} else {
				// Unused entries stay 0xFFFF instead of being shifted, so the marker survives.
				upgradeStartBlockStream[origByteStreamIndex] = (byte) 0xFF;
				upgradeStartBlockStream[origByteStreamIndex + 1] = (byte) 0xFF;
			}

			origByteStreamIndex += 2;
		}
		// After the loop origByteStreamIndex is 17, so bytes 17 and 18 become the new ninth entry,
		// marked unused.
		upgradeStartBlockStream[origByteStreamIndex] = (byte) 0xFF;
		upgradeStartBlockStream[origByteStreamIndex + 1] = (byte) 0xFF;

		// Copies the body unchanged, each byte two positions later; i still indexes the old
		// stream.
		for (int i = origByteStreamIndex; i < origByteStream.length; i++ ) {
			upgradeStartBlockStream[i + offset] = origByteStream[i];
		}

		// The final step goes to the target table's updateOffsetsInMacroOfBaseConfig with the same
		// shift of 2, and whatever it returns is the converted stream.
		return upgradedProgram.updateOffsetsInMacroOfBaseConfig(upgradeStartBlockStream, offset);
	}

}
