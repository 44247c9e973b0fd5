/*
 * Defines file format version 71 of the project file. It sets which features a version-71 project
 * may not use and converts a version-71 program table down to version 70 or up to version 72.
 * getInstance creates one object on its first call and hands that same object back on later calls.
 * Upgrading reads every section of the current table as a byte array and has the version-72 table
 * build directory bytes from the section lengths. It then lays the sections out back to back in
 * one buffer, recording a one-byte reference per section, patches offsets, computes a CRC and
 * parses the buffer into a new table.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

/**
 * Version-71 file format built on Version70Manager; the constructor sets the feature sets, and
 * every behaviour not overridden here comes from the parent.
 */
public class FileFormatVersion71 extends Version70Manager {

	/**
	 * Fixed serialization id; changing it stops previously serialized instances of this class from
	 * deserializing.
	 */
	private static final long serialVersionUID = 5517133600671117173L;

	/**
	 * The object getInstance returns; null until the first call, and never reset in this class.
	 */
	private static FileFormatVersion71 instance;

	/**
	 * Assigns both feature fields before buildUpCompleteFeaturesList runs. Version 71 adds no
	 * features of its own, and every feature id in the set below is listed as not allowed for this
	 * version.
	 */
	public FileFormatVersion71() {

		// no new features
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;

		// features not allowed for this version
		featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE,
				FeatureId.DIAGNOSTIC_POINT_BLOCK_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE,
				FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE,
				FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE, FeatureId.MO4P_FEATURE, FeatureId.MO2P_FEATURE,
				FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE, FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE,
				FeatureId.INPUT_MODULE_FEATURE, FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE,
				FeatureId.STANDARD_INPUT_MODULE_FEATURE, FeatureId.ANALOG_MODULES_FEATURE, FeatureId.MO5P_FEATURE,
				FeatureId.SAFETY_MAT_BLOCK_FEATURE, FeatureId.CASCADING_FEATURE, FeatureId.PHYSICAL_FIELDBUS_FEATURE,
				FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE, FeatureId.RELAY_OUTPUT_BLOCK_FEATURE,
				FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE, FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
				FeatureId.PVIS_ACTIVATED_FEATURE, FeatureId.PVIS_MUTING_BLOCK_FEATURE,
				FeatureId.COLLECTIVE_PVIS_BLOCK_FEATURE, FeatureId.VIRTUAL_FIELDBUS_FEATURE,
				FeatureId.MXP_LINK_MODULES_FEATURE, FeatureId.MXP_INTERFACE_MODULE_FEATURE,
				FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE,
				FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE);

		// Runs only after both fields above hold this version's values; moving it earlier would
		// run it against whatever the fields held before.
		buildUpCompleteFeaturesList();
	}

	/**
	 * get the unique instance of this file format
	 *
	 * @return the unique instance
	 */
	public static FileFormat getInstance() {
		// Lazy creation: the first call builds the object and each later call returns the same
		// one.
		if (instance == null) {
			instance = new FileFormatVersion71();
		}
		return instance;
	}

	@Override
	public int getVersion() {
		// The version this class stands for; downgrade targets 70 and upgrade targets 72, one step
		// either side.
		return 71;
	}

	/**
	 * Adds no check of its own: the answer is exactly what Version70Manager's isUsingFeature
	 * returns for the same table, module position and feature id.
	 */
	@Override
	public boolean isUsingFeature(final ProgramTableManager programTable, final ModulePosition modulePosition,
			final FeatureId featureId) {

		// check if the base class has found the feature
		if (super.isUsingFeature(programTable, modulePosition, featureId)) {
			return true;
		}

		// nothing else to check

		return false;
	}

	/**
	 * Hands the whole conversion to genericUpgradeDowngradeToSameTableVersion with target 70, so
	 * unlike upgrade no sections are rebuilt here.
	 */
	@Override
	public ProgramTableManager downgrade(final ProgramTableManager programTable) {

		return genericUpgradeDowngradeToSameTableVersion(70, programTable);
	}

	/**
	 * Builds a version-72 project from this table in four phases. First every section is collected
	 * as a byte array, then the version-72 table builds the directory and tool-directory bytes
	 * from their lengths. Next the sections are written into one buffer while two blocks of
	 * one-byte references fill up, and finally offsets are patched, the CRC is computed and the
	 * buffer is parsed with ByteStreamUtils.readProject. Side effects: byte 1 of the hardware
	 * version array is overwritten and the global LanguageDataManager receives fresh translation
	 * keys.
	 */
	@Override
	public ProgramTableManager upgrade(final ProgramTableManager programTable) {
		// the table of the target version
		final ProgramTableManager newtable = TableRegistry.getTableForVersion(72, false);
		// Sections come from the table itself, its hardware configuration manager and its block
		// workspace. All reads happen before any writing, so the lengths fixed here decide every
		// offset below.
		final HardwareConfigManager hardwareConfigManager = programTable.getHardwareModuleManager();
		final BlockWorkspace blockManager = programTable.getBlockManager();
		final byte[] headerByteStream = programTable.getHeaderByteStream();
		final byte[] blockByteStream = programTable.getBlockByteStream();
		final byte[] hardwareByteStream = hardwareConfigManager.getHardwareByteStreamForDownload();
		final byte[] clockByteStream = programTable.getClockByteStream();
		final byte[] crcByteStream = programTable.getCRCByteStream();
		final byte[] sfmByteStream = hardwareConfigManager.getSafeFieldbusModuleConfigDataByteStream();
		final byte[] byteSteamBM = hardwareConfigManager.getBaseModuleConfigurationDataByteStream();
		// Eight expansion-module configuration streams, one per index 0 to 7, each fetched with
		// the flag true; each gets its own directory length and its own place in the buffer, even
		// when empty.
		final byte[] byteSteamEM00 = hardwareConfigManager.getRHSExpConfigurationDataBS((byte) 0,
				true);
		final byte[] byteSteamEM01 = hardwareConfigManager.getRHSExpConfigurationDataBS((byte) 1,
				true);
		final byte[] byteSteamEM02 = hardwareConfigManager.getRHSExpConfigurationDataBS((byte) 2,
				true);
		final byte[] byteSteamEM03 = hardwareConfigManager.getRHSExpConfigurationDataBS((byte) 3,
				true);
		final byte[] byteSteamEM04 = hardwareConfigManager.getRHSExpConfigurationDataBS((byte) 4,
				true);
		final byte[] byteSteamEM05 = hardwareConfigManager.getRHSExpConfigurationDataBS((byte) 5,
				true);
		final byte[] byteSteamEM06 = hardwareConfigManager.getRHSExpConfigurationDataBS((byte) 6,
				true);
		final byte[] byteSteamEM07 = hardwareConfigManager.getRHSExpConfigurationDataBS((byte) 7,
				true);
		final byte[] positionTableData = programTable.getPositionByteStream();
		final byte[] workspaceSize = programTable.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		final byte[] password = programTable.getPasswordManager().getPasswordByteStream();
		// userText is collected as a section but later serves as the buffer for the first block of
		// one-byte references. Its bytes are overwritten entry by entry and then written at its
		// own place, so it must hold at least the 25 entries set below or an
		// ArrayIndexOutOfBoundsException is thrown.
		final byte[] userText = programTable.getSymbolicInformationByteStream();
		final byte[] biPolarIOText = programTable.getIOUserTextByteStream();
		final byte[] fieldbusModuleOutputsTextBS = hardwareConfigManager.getFieldbusModuleOutputsTextBS();
		final byte[] cascadingIOTexts = hardwareConfigManager.getCascadingIOTextByteStream();
		final byte[] motionControlIOByteStream = blockManager.getMotionControlIOByteStream();
		final byte[] cellUserText = blockManager.getCellUserTextByteStream();
		final byte[] commentTableData = programTable.getProgramDataManager().getCommentByteStream();
		final byte[] pageCommentTableData = programTable.getPageManager().getPageCommentByteStream();
		final byte[] programData = programTable.getProgramDataManager().getProgramDataByteStream();
		final byte[] motionControlFormulaTable = blockManager.getMotionControlFormulaByteStream();
		// The returned array is then changed in place: index 1 takes the version-72 table's base
		// module version as a byte, so the section written below already carries the new value;
		// the array needs at least two elements.
		final byte[] hardwareVersion = hardwareConfigManager.getHardwareVersionByteStream();
		// set the base module version of the new table
		hardwareVersion[1] = (byte) newtable.getBaseModuleVersionInt();
		// Taken from the version-72 table rather than this one, so the file-format section in the
		// buffer identifies the new format.
		final byte[] fileFormatVersion = newtable.getFileFormatManager().getCurrentFileFormat();
		final byte[] tableOfPageJumps = programTable.getPageByteStream();
		final byte[] tableOfLabels = programTable.getLabelByteStream();
		final byte[] tableShaftFormulae = blockManager.getMotionControlCamshaftFormulaByteStream();
		final byte[] dateLastSaved = programTable.getHeaderManager().getDateLastSavedByteStream();
		final byte[] standardInputData = blockManager.getStandardInputByteStream();
		final byte[] RLOData = blockManager.getRLoByteStream();
		final byte[] RLOUserText = blockManager.getRLoUserTextByteStream();
		// First-saved and last-saved version and build pass through unchanged from the current
		// table; only the format bytes and base module version switch to the new table's.
		final byte[] firstSavedVersionAndBuild = programTable.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
		final byte[] lastSavedVersionAndBuild = programTable.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
		final byte[] readProtection = blockManager.getReadProtectionByteStream();
		final byte[] userBlockTemplates = blockManager.getUserDefinedBlockTemplateByteStream();
		final byte[] userBlockTemplateNames = blockManager.getUserDefinedBlockNameByteStream();

		// The choice table and the diagnostic word texts are requested with the flag true, as are
		// the scope, responsibility and prio texts below, which also take the current table's text
		// converter.
		final byte[] choiceTableByteStream = blockManager.getChoiceTableByteStream(true);
		// Prepared with the version-72 table's overflow byte count. Like userText, this array
		// later doubles as a reference block (the second one), filled from index 0, so it must
		// hold at least the 27 entries written below.
		final byte[] diagPointTexts = programTable.prepareDiagnosticPointBlockTextByteStreamForUpgrade(
				blockManager.getDiagnosticPointDataByteStream(), newtable.getNumberOfOverflowBytes());
		final byte[] diagWordTexts = blockManager.getDiagnosticWordTextByteStream(true);
		final byte[] diagnosticPointBlockTableData = blockManager.getDiagnosticPointBlockTableByteStream();
		final byte[] speedMonitorPositionTableData = blockManager.getDiagnosticPointPositionByteStream();

		// all scope texts
		final byte[] bit2o2BlockTexts = ScopeFactory.instance().getGlobalByteStream(programTable.getTextConverter(),
				true);
		// all responsibility texts
		final byte[] responsibilityTexts = ResponsibilityFactory.instance().getGlobalByteStream(programTable.getTextConverter(),
				true);
		// all prio texts
		final byte[] prioBlockTexts = PrioFactory.instance().getGlobalByteStream(programTable.getTextConverter(),
				true);

		// all user defined block instance texts
		final byte[] userDefBlockInstTexts = programTable.getBlockInstanceByteStream();
		// the location description
		final byte[] locationDescriptionMPPlus = hardwareConfigManager.getLocationDescriptionByteStream();

		// the language data
		final byte[] languageByteStream = programTable.getLanguageManager().getLanguageByteStream();

		// the location descriptions for speed monitor modules
		final byte[] locationDescriptionMPPlusSM = blockManager.getSpeedMonitorLocationDescriptionByteStream();

		// the diagnostic registry
		final byte[] diagnosticRegistryBytes = DiagnosticRegistryAccess.getHeaderBytes();

		// These three analog streams are written one after another in the second block, straight
		// after the speed-monitor location descriptions.
		final byte[] analogThresholdScaledTable = blockManager.getAnalogScaledInfoByteStream();
		final byte[] analogOutputSignalComments = blockManager.getAnalogOutputSignalsCommentsByteStream();
		final byte[] analogMonitoredRangesComments = blockManager.getAnalogRangeMonitoringCommentsByteStream();

		// the equipment ids for the peripheral modules
		final byte[] equipmentIdsForPeripheralModules = hardwareConfigManager.getEquipmentIdsByteStreamForPeripheralModules();

		// the LDs for the peripheral modules
		final byte[] locationDescriptionsPeripheralModules = hardwareConfigManager.getLocationDescriptionsByteStreamForPeripheralModules();

		// the extra information bytestream
		final byte[] extraInformation = programTable.getExtraInformationBytestream();

		// power supply and non safe fieldbus inputs and outputs
		final byte[] powerSupplyByteStream = blockManager.getPowerSupplyByteStream();
		final byte[] nonSafeFieldbusIOBS = hardwareConfigManager.getNonSafeFieldbusIOByteStreamForHardware();

		// user messages
		final byte[] userMessageBytes = blockManager.getUserMessagesByteStream();

		// integrated link data
		final IntegratedLinkEquipIdSubTable iL_EI_Table = new IntegratedLinkEquipIdSubTable(programTable);
		// The sub-table is built from the current table and serialized at once; only its byte form
		// is used.
		final byte[] integratedLinkEquipmentIds = iL_EI_Table.generateOverallSubTableBS();

		// A zero-length section: it adds nothing to the buffer size and its copy advances ofs by
		// zero bytes, yet it still gets a directory length and a reference byte in the second
		// block.
		final byte[] integratedLinkPVISData = ByteStreamUtils.EMPTY_BYTES;

		// the connector block
		final byte[] connectorBlockData = blockManager.generateMacroConnectorBlockByteStream();

		// the macro diag bit block
		final byte[] macroDiagBitBlockData = blockManager.generateMacroDiagBitBlockByteStream();

		// Produced by the version-72 table's block workspace from the current workspace's macro
		// id-to-definition map, unlike the other block streams, which come straight from the
		// current workspace.
		final byte[] macroProperties = newtable.getBlockManager().generateMacroPropertiesDataBSOnUpgrade(programTable.getBlockManager().getMapOfMacroIdsAndDefinitions());

		// real block position of macro
		final byte[] realBlockPositionOfMacroData = blockManager.generateMacroRealBlockPositionByteStream();

		final byte[] loopBlockIdsAndPositions = blockManager.generateLOOPBlockIdAndPositionByteStream();

		// The end-of-file section is the last one copied into the buffer; the extra-information
		// offset is later set to the offset just past it.
		final byte[] EOFData = programTable.getEndOfFileByteStream();

		// create the directory contents
		final byte[][] directoryBytestreamAndToolDirectoryTreeByteStream = newtable.getDirectoryManager().generateDirectoryByteStream(
				new int[] { headerByteStream.length, blockByteStream.length, hardwareByteStream.length,
						clockByteStream.length, sfmByteStream.length, byteSteamBM.length, byteSteamEM00.length,
						byteSteamEM01.length, byteSteamEM02.length, byteSteamEM03.length, byteSteamEM04.length,
						byteSteamEM05.length, byteSteamEM06.length, byteSteamEM07.length, crcByteStream.length,
						positionTableData.length, workspaceSize.length, password.length, userText.length,
						biPolarIOText.length, fieldbusModuleOutputsTextBS.length, cascadingIOTexts.length,
						motionControlIOByteStream.length, cellUserText.length, tableOfLabels.length,
						commentTableData.length, pageCommentTableData.length, programData.length,
						motionControlFormulaTable.length, hardwareVersion.length, fileFormatVersion.length,
						tableOfPageJumps.length, standardInputData.length, tableShaftFormulae.length,
						dateLastSaved.length, RLOData.length, RLOUserText.length, firstSavedVersionAndBuild.length,
						readProtection.length, userBlockTemplates.length, lastSavedVersionAndBuild.length,
						userBlockTemplateNames.length, choiceTableByteStream.length,
						diagPointTexts.length, diagWordTexts.length,
						diagnosticPointBlockTableData.length,
						speedMonitorPositionTableData.length, bit2o2BlockTexts.length,
						responsibilityTexts.length, prioBlockTexts.length, userDefBlockInstTexts.length,
						locationDescriptionMPPlus.length, languageByteStream.length,
						locationDescriptionMPPlusSM.length, diagnosticRegistryBytes.length,
						analogThresholdScaledTable.length, analogOutputSignalComments.length,
						analogMonitoredRangesComments.length, extraInformation.length,
						equipmentIdsForPeripheralModules.length, locationDescriptionsPeripheralModules.length,
						powerSupplyByteStream.length, nonSafeFieldbusIOBS.length,
						userMessageBytes.length,
						integratedLinkEquipmentIds.length, integratedLinkPVISData.length,
						connectorBlockData.length, macroDiagBitBlockData.length,
						macroProperties.length,
						realBlockPositionOfMacroData.length, loopBlockIdsAndPositions.length, EOFData.length });

		// generateDirectoryByteStream returns two arrays. Index 0 is the directory, written at
		// offset 0 of the buffer. Index 1 is the tool directory, whose space is reserved right
		// after the CRC stream and filled only once its PVIS entry is known.
		final byte[] directory = directoryBytestreamAndToolDirectoryTreeByteStream[0];
		final byte[] toolDirectory = directoryBytestreamAndToolDirectoryTreeByteStream[1];

		// adjust tool directory
		final int pVISToolPos = programTable.getPVISByteStreamIndex();
		// pVISToolPos is the index inside the tool directory where the two-byte offset following
		// the choice table is stored later; the table adjusts the tool directory at that index
		// first.
		programTable.addjustToolDirectoryBytestream(toolDirectory, pVISToolPos);

		// generate the fresh encoded project
		final byte[] encodedProgram = new byte[directoryBytestreamAndToolDirectoryTreeByteStream[0].length
				+ headerByteStream.length + blockByteStream.length + hardwareByteStream.length + clockByteStream.length
				+ sfmByteStream.length + byteSteamBM.length + byteSteamEM00.length + byteSteamEM01.length
				+ byteSteamEM02.length + byteSteamEM03.length + byteSteamEM04.length + byteSteamEM05.length
				+ byteSteamEM06.length + byteSteamEM07.length + crcByteStream.length
				+ directoryBytestreamAndToolDirectoryTreeByteStream[1].length + positionTableData.length
				+ workspaceSize.length + password.length + userText.length + biPolarIOText.length
				+ fieldbusModuleOutputsTextBS.length + cascadingIOTexts.length + motionControlIOByteStream.length + cellUserText.length
				+ tableOfLabels.length + commentTableData.length
				+ pageCommentTableData.length + programData.length + motionControlFormulaTable.length
				+ hardwareVersion.length + fileFormatVersion.length + tableOfPageJumps.length
				+ standardInputData.length + tableShaftFormulae.length + dateLastSaved.length
				+ RLOData.length + RLOUserText.length + firstSavedVersionAndBuild.length + readProtection.length
				+ userBlockTemplates.length + lastSavedVersionAndBuild.length + userBlockTemplateNames.length
				+ choiceTableByteStream.length
				+ diagPointTexts.length + diagWordTexts.length
				+ diagnosticPointBlockTableData.length
				+ speedMonitorPositionTableData.length
				+ bit2o2BlockTexts.length + responsibilityTexts.length + prioBlockTexts.length
				+ userDefBlockInstTexts.length + locationDescriptionMPPlus.length + languageByteStream.length
				+ locationDescriptionMPPlusSM.length + diagnosticRegistryBytes.length
				+ analogThresholdScaledTable.length + analogOutputSignalComments.length
				+ analogMonitoredRangesComments.length + equipmentIdsForPeripheralModules.length
				+ locationDescriptionsPeripheralModules.length + powerSupplyByteStream.length
				+ nonSafeFieldbusIOBS.length + userMessageBytes.length
				+ integratedLinkEquipmentIds.length + integratedLinkPVISData.length
				+ connectorBlockData.length + macroDiagBitBlockData.length + macroProperties.length
				+ realBlockPositionOfMacroData.length + loopBlockIdsAndPositions.length + EOFData.length];

		// The buffer size above is the sum of both directories and every section written below, so
		// each step must advance ofs by exactly its array's length; ofs holds the index where the
		// next section starts.
		int ofs = 0;
		// set the first offset (= 0)
		final int directoryOffset = 0;
		// copyByteStream2's result is used as the offset after the copied bytes, which chains the
		// writes: a 120-byte directory at 0 makes the header start at 120.
		ofs = ByteStreamUtils.copyByteStream2(directoryBytestreamAndToolDirectoryTreeByteStream[0], encodedProgram, directoryOffset);

		ofs = ByteStreamUtils.copyByteStream2(headerByteStream, encodedProgram, ofs);

		ofs = ByteStreamUtils.copyByteStream2(blockByteStream, encodedProgram, ofs);

		ofs = ByteStreamUtils.copyByteStream2(hardwareByteStream, encodedProgram, ofs);

		ofs = ByteStreamUtils.copyByteStream2(clockByteStream, encodedProgram, ofs);

		ofs = ByteStreamUtils.copyByteStream2(sfmByteStream, encodedProgram, ofs);

		ofs = ByteStreamUtils.copyByteStream2(byteSteamBM, encodedProgram, ofs);

		ofs = ByteStreamUtils.copyByteStream2(byteSteamEM00, encodedProgram, ofs);

		ofs = ByteStreamUtils.copyByteStream2(byteSteamEM01, encodedProgram, ofs);

		ofs = ByteStreamUtils.copyByteStream2(byteSteamEM02, encodedProgram, ofs);

		ofs = ByteStreamUtils.copyByteStream2(byteSteamEM03, encodedProgram, ofs);

		ofs = ByteStreamUtils.copyByteStream2(byteSteamEM04, encodedProgram, ofs);

		ofs = ByteStreamUtils.copyByteStream2(byteSteamEM05, encodedProgram, ofs);

		ofs = ByteStreamUtils.copyByteStream2(byteSteamEM06, encodedProgram, ofs);

		ofs = ByteStreamUtils.copyByteStream2(byteSteamEM07, encodedProgram, ofs);

		// The CRC stream is copied with its current bytes; generateCRCFor runs over the finished
		// buffer only at the very end.
		ofs = ByteStreamUtils.copyByteStream2(crcByteStream, encodedProgram, ofs);

		// needed for writing
		final int tools1Start = ofs;

		// Skips the tool directory's length without writing; tools1Start remembers the place,
		// because the PVIS entry inside it is known only after the choice table is placed.
		ofs += directoryBytestreamAndToolDirectoryTreeByteStream[1].length;

		ofs = ByteStreamUtils.copyByteStream2(positionTableData, encodedProgram, ofs);

		ofs = ByteStreamUtils.copyByteStream2(workspaceSize, encodedProgram, ofs);

		ofs = ByteStreamUtils.copyByteStream2(password, encodedProgram, ofs);

		// this is the first block of file references
		int startPosForEntriesInDirectory = ofs;
		// ps is the next free index in the reference block held in userText; userText.length bytes
		// are reserved at startPosForEntriesInDirectory and receive the completed userText later.
		int ps = 0;

		// space for the file references themselves
		ofs += userText.length;

		// Each pair follows one pattern: compute the section's reference byte from its bytes and
		// its start offset, store it at userText[ps], then copy the section. Swapping the two
		// lines would pass the section's end offset instead of its start.
		userText[ps++] = programTable.getOverflowValue(biPolarIOText, ofs);
		ofs = ByteStreamUtils.copyByteStream2(biPolarIOText, encodedProgram, ofs);

		userText[ps++] = programTable.getOverflowValue(fieldbusModuleOutputsTextBS, ofs);
		ofs = ByteStreamUtils.copyByteStream2(fieldbusModuleOutputsTextBS, encodedProgram, ofs);

		userText[ps++] = programTable.getOverflowValue(cascadingIOTexts, ofs);
		ofs = ByteStreamUtils.copyByteStream2(cascadingIOTexts, encodedProgram, ofs);

		userText[ps++] = programTable.getOverflowValue(motionControlIOByteStream, ofs);
		ofs = ByteStreamUtils.copyByteStream2(motionControlIOByteStream, encodedProgram, ofs);

		userText[ps++] = programTable.getOverflowValue(cellUserText, ofs);
		ofs = ByteStreamUtils.copyByteStream2(cellUserText, encodedProgram, ofs);

		userText[ps++] = programTable.getOverflowValue(tableOfLabels, ofs);
		ofs = ByteStreamUtils.copyByteStream2(tableOfLabels, encodedProgram, ofs);

		userText[ps++] = programTable.getOverflowValue(commentTableData, ofs);
		ofs = ByteStreamUtils.copyByteStream2(commentTableData, encodedProgram, ofs);

		userText[ps++] = programTable.getOverflowValue(pageCommentTableData, ofs);
		ofs = ByteStreamUtils.copyByteStream2(pageCommentTableData, encodedProgram, ofs);

		userText[ps++] = programTable.getOverflowValue(programData, ofs);
		ofs = ByteStreamUtils.copyByteStream2(programData, encodedProgram, ofs);

		userText[ps++] = programTable.getOverflowValue(motionControlFormulaTable, ofs);
		ofs = ByteStreamUtils.copyByteStream2(motionControlFormulaTable, encodedProgram, ofs);

		// hardwareVersion is the array patched above, so the version-72 base module byte is what
		// lands in the buffer.
		userText[ps++] = programTable.getOverflowValue(hardwareVersion, ofs);
		ofs = ByteStreamUtils.copyByteStream2(hardwareVersion, encodedProgram, ofs);

		userText[ps++] = programTable.getOverflowValue(fileFormatVersion, ofs);
		ofs = ByteStreamUtils.copyByteStream2(fileFormatVersion, encodedProgram, ofs);

		userText[ps++] = programTable.getOverflowValue(tableOfPageJumps, ofs);
		ofs = ByteStreamUtils.copyByteStream2(tableOfPageJumps, encodedProgram, ofs);

		userText[ps++] = programTable.getOverflowValue(standardInputData, ofs);
		ofs = ByteStreamUtils.copyByteStream2(standardInputData, encodedProgram, ofs);

		userText[ps++] = programTable.getOverflowValue(tableShaftFormulae, ofs);
		ofs = ByteStreamUtils.copyByteStream2(tableShaftFormulae, encodedProgram, ofs);

		userText[ps++] = programTable.getOverflowValue(dateLastSaved, ofs);
		ofs = ByteStreamUtils.copyByteStream2(dateLastSaved, encodedProgram, ofs);

		userText[ps++] = programTable.getOverflowValue(RLOData, ofs);
		ofs = ByteStreamUtils.copyByteStream2(RLOData, encodedProgram, ofs);

		userText[ps++] = programTable.getOverflowValue(RLOUserText, ofs);
		ofs = ByteStreamUtils.copyByteStream2(RLOUserText, encodedProgram, ofs);

		userText[ps++] = programTable.getOverflowValue(firstSavedVersionAndBuild, ofs);
		ofs = ByteStreamUtils.copyByteStream2(firstSavedVersionAndBuild, encodedProgram, ofs);

		userText[ps++] = programTable.getOverflowValue(readProtection, ofs);
		ofs = ByteStreamUtils.copyByteStream2(readProtection, encodedProgram, ofs);

		userText[ps++] = programTable.getOverflowValue(userBlockTemplates, ofs);
		ofs = ByteStreamUtils.copyByteStream2(userBlockTemplates, encodedProgram, ofs);

		userText[ps++] = programTable.getOverflowValue(lastSavedVersionAndBuild, ofs);
		ofs = ByteStreamUtils.copyByteStream2(lastSavedVersionAndBuild, encodedProgram, ofs);

		userText[ps++] = programTable.getOverflowValue(userBlockTemplateNames, ofs);
		// After the template names, ofs marks the choice table's start, kept as choiceTableStart
		// for the PVIS offsets. Its reference slot is the fixed entry ofs / 65536 instead of a
		// getOverflowValue result, and the cast keeps only the low 8 bits. A start at 140000 gives
		// 2; any start below 65536 gives 0.
		ofs = ByteStreamUtils.copyByteStream2(userBlockTemplateNames, encodedProgram, ofs);

		// start of the choice table
		final int choiceTableStart = ofs;

		// fixed entry for choice table
		userText[ps++] = (byte) (ofs / 65536);

		ofs = ByteStreamUtils.copyByteStream2(choiceTableByteStream, encodedProgram, ofs);

		// store this address
		int choiceTableEntry = ofs;

		// write the offset after the choice table into the tool directory
		ByteStreamUtils.writeShort(ofs, ProjectByteStreamTable.SCRATCH_BYTES);
		// The offset just past the choice table is turned into two bytes in the scratch array and
		// copied at once into the tool directory at pVISToolPos and pVISToolPos + 1. The tool
		// directory is still only in memory, so this edit reaches the buffer when it is copied to
		// tools1Start.
		toolDirectory[pVISToolPos] = ProjectByteStreamTable.SCRATCH_BYTES[0];
		toolDirectory[pVISToolPos + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];

		// The diagnostic registry header follows the choice table directly and gets no reference
		// byte in either block.
		ofs = ByteStreamUtils.copyByteStream2(diagnosticRegistryBytes, encodedProgram, ofs);

		// entry for the diagnostic point texts
		int diagPointTexts_pos = ofs;
		// The last entry of the first block refers to diagPointTexts, which starts at ofs, saved
		// as diagPointTexts_pos. With this, 25 entries are set: 23 computed section bytes, the
		// fixed choice-table byte and this one.
		userText[ps++] = programTable.getOverflowValue(diagPointTexts, ofs);

		// The first block is complete, so userText goes into the space reserved after the
		// password; any bytes beyond index 24 keep whatever the section held.
		ByteStreamUtils.copyByteStream2(userText, encodedProgram, startPosForEntriesInDirectory);

		// second block of file references
		ps = 0;

		// The second block lives in diagPointTexts itself, so its first entry describes
		// diagPointTexts at its own start. Its bytes are not copied now: only its length is
		// skipped, and the filled array is written at diagPointTexts_pos at the end.
		diagPointTexts[ps++] = programTable.getOverflowValue(diagPointTexts, ofs);

		ofs += diagPointTexts.length;

		diagPointTexts[ps++] = programTable.getOverflowValue(diagWordTexts, ofs);

		ofs = ByteStreamUtils.copyByteStream2(diagWordTexts, encodedProgram, ofs);

		diagPointTexts[ps++] = programTable.getOverflowValue(diagnosticPointBlockTableData, ofs);

		ofs = ByteStreamUtils.copyByteStream2(diagnosticPointBlockTableData, encodedProgram, ofs);

		diagPointTexts[ps++] = programTable.getOverflowValue(speedMonitorPositionTableData, ofs);

		ofs = ByteStreamUtils.copyByteStream2(speedMonitorPositionTableData, encodedProgram, ofs);

		/** scope, responsibility and prio texts */
		diagPointTexts[ps++] = programTable.getOverflowValue(bit2o2BlockTexts, ofs);

		ofs = ByteStreamUtils.copyByteStream2(bit2o2BlockTexts, encodedProgram, ofs);

		diagPointTexts[ps++] = programTable.getOverflowValue(responsibilityTexts, ofs);

		ofs = ByteStreamUtils.copyByteStream2(responsibilityTexts, encodedProgram, ofs);

		diagPointTexts[ps++] = programTable.getOverflowValue(prioBlockTexts, ofs);

		ofs = ByteStreamUtils.copyByteStream2(prioBlockTexts, encodedProgram, ofs);

		/** all user defined block instance texts */
		diagPointTexts[ps++] = programTable.getOverflowValue(userDefBlockInstTexts, ofs);

		ofs = ByteStreamUtils.copyByteStream2(userDefBlockInstTexts, encodedProgram, ofs);

		/** location description */
		diagPointTexts[ps++] = programTable.getOverflowValue(locationDescriptionMPPlus, ofs);

		ofs = ByteStreamUtils.copyByteStream2(locationDescriptionMPPlus, encodedProgram, ofs);

		/** language */
		diagPointTexts[ps++] = programTable.getOverflowValue(languageByteStream, ofs);

		ofs = ByteStreamUtils.copyByteStream2(languageByteStream, encodedProgram, ofs);

		diagPointTexts[ps++] = programTable.getOverflowValue(locationDescriptionMPPlusSM, ofs);

		ofs = ByteStreamUtils.copyByteStream2(locationDescriptionMPPlusSM, encodedProgram, ofs);

		diagPointTexts[ps++] = programTable.getOverflowValue(analogThresholdScaledTable, ofs);

		ofs = ByteStreamUtils.copyByteStream2(analogThresholdScaledTable, encodedProgram, ofs);

		diagPointTexts[ps++] = programTable.getOverflowValue(analogOutputSignalComments, ofs);

		ofs = ByteStreamUtils.copyByteStream2(analogOutputSignalComments, encodedProgram, ofs);

		diagPointTexts[ps++] = programTable.getOverflowValue(analogMonitoredRangesComments, ofs);

		ofs = ByteStreamUtils.copyByteStream2(analogMonitoredRangesComments, encodedProgram, ofs);

		diagPointTexts[ps++] = programTable.getOverflowValue(equipmentIdsForPeripheralModules, ofs);

		ofs = ByteStreamUtils.copyByteStream2(equipmentIdsForPeripheralModules, encodedProgram, ofs);

		diagPointTexts[ps++] = programTable.getOverflowValue(locationDescriptionsPeripheralModules, ofs);

		ofs = ByteStreamUtils.copyByteStream2(locationDescriptionsPeripheralModules, encodedProgram, ofs);

		diagPointTexts[ps++] = programTable.getOverflowValue(powerSupplyByteStream, ofs);

		ofs = ByteStreamUtils.copyByteStream2(powerSupplyByteStream, encodedProgram, ofs);

		diagPointTexts[ps++] = programTable.getOverflowValue(nonSafeFieldbusIOBS, ofs);

		ofs = ByteStreamUtils.copyByteStream2(nonSafeFieldbusIOBS, encodedProgram, ofs);

		diagPointTexts[ps++] = programTable.getOverflowValue(userMessageBytes, ofs);

		ofs = ByteStreamUtils.copyByteStream2(userMessageBytes, encodedProgram, ofs);

		diagPointTexts[ps++] = programTable.getOverflowValue(integratedLinkEquipmentIds, ofs);

		ofs = ByteStreamUtils.copyByteStream2(integratedLinkEquipmentIds, encodedProgram, ofs);

		diagPointTexts[ps++] = programTable.getOverflowValue(integratedLinkPVISData, ofs);

		ofs = ByteStreamUtils.copyByteStream2(integratedLinkPVISData, encodedProgram, ofs);

		diagPointTexts[ps++] = programTable.getOverflowValue(connectorBlockData, ofs);

		ofs = ByteStreamUtils.copyByteStream2(connectorBlockData, encodedProgram, ofs);

		diagPointTexts[ps++] = programTable.getOverflowValue(macroDiagBitBlockData, ofs);

		ofs = ByteStreamUtils.copyByteStream2(macroDiagBitBlockData, encodedProgram, ofs);

		diagPointTexts[ps++] = programTable.getOverflowValue(macroProperties, ofs);

		ofs = ByteStreamUtils.copyByteStream2(macroProperties, encodedProgram, ofs);

		diagPointTexts[ps++] = programTable.getOverflowValue(realBlockPositionOfMacroData, ofs);

		ofs = ByteStreamUtils.copyByteStream2(realBlockPositionOfMacroData, encodedProgram, ofs);

		diagPointTexts[ps++] = programTable.getOverflowValue(loopBlockIdsAndPositions, ofs);

		ofs = ByteStreamUtils.copyByteStream2(loopBlockIdsAndPositions, encodedProgram, ofs);

		diagPointTexts[ps++] = programTable.getOverflowValue(EOFData, ofs);

		// After this last copy ofs equals the buffer length. Two deferred writes follow: the tool
		// directory with its patched PVIS entry goes to tools1Start, and the filled second block
		// to diagPointTexts_pos. Both places were reserved earlier and held zeros until then, as a
		// new Java byte array does.
		ofs = ByteStreamUtils.copyByteStream2(EOFData, encodedProgram, ofs);

		// write the overall Tool Directory
		ByteStreamUtils.copyByteStream2(toolDirectory, encodedProgram, tools1Start);

		// write the second block of file references
		ByteStreamUtils.copyByteStream2(diagPointTexts, encodedProgram, diagPointTexts_pos);

		// offsets for the pvis data
		programTable.setOffsetForPVISByteStream(encodedProgram, choiceTableEntry, choiceTableStart);

		// offset of the base module configuration data
		final int iODTIndex = directoryBytestreamAndToolDirectoryTreeByteStream[0].length + headerByteStream.length
				+ blockByteStream.length + hardwareByteStream.length + clockByteStream.length + sfmByteStream.length;
		// Before this, setOffsetForPVISByteStream receives the offsets just past and at the start
		// of the choice table. The base module configuration starts after the directory, header,
		// block, hardware, clock and safe-fieldbus streams. For example, lengths 100, 64, 2000,
		// 300, 16 and 40 give iODTIndex 2520, recomputed from the same lengths used for the
		// writes.
		programTable.getHardwareModuleManager().getBaseModuleConfigurationDataManager()
				.setTableOffsetsForByteStream(encodedProgram, iODTIndex);

		// extra information data
		newtable.setOffsetForExtraInformationByteStream(encodedProgram, ofs);

		// generate an updated language hash list here
		final MpnozProjectLangSave langSaveSet = new ProjectLangSaveHandler(false)
				.getAllCurrentProjectDataTranslationKeys(programTable);

		// update the results to the language data manager
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(langSaveSet);

		// Before this, the extra-information offset is set to ofs, the end of the written data,
		// and the current table's translation keys go to the global LanguageDataManager. The CRC
		// step comes after every write into encodedProgram, so it sees the final bytes; writing
		// into the buffer afterwards would leave it out of step with them.
		newtable.generateCRCFor(encodedProgram);

		// The result comes from parsing the finished buffer, not from newtable. newtable only
		// supplied the format bytes, base module version, directories, macro properties, overflow
		// byte count, extra-information offset and CRC.
		final ProgramTableManager upgradedProjectTable = ByteStreamUtils.readProject(encodedProgram);

		// A null parse result goes back to the caller as null.
		if (upgradedProjectTable == null) {
			return null;
		}

		return upgradedProjectTable;
	}

}
