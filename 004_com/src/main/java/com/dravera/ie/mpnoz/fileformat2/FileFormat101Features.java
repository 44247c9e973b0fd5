/*
 * Describes file format version 101 of a project file: which features it introduces, which it
 * forbids, how to detect whether a program uses one of its new features, and how to convert a
 * program to a neighbouring format. The constructor fills the inherited feature sets, and
 * isUsingFeature asks the superclass before checking the four features added here. Downgrading
 * rebuilds a version-100 file byte by byte. Every section is gathered from the old program, a
 * directory is built from the section lengths, and the sections are copied in a fixed order into
 * one array while overflow bytes and offsets are patched in. The result is checksummed and parsed
 * into a new program object, and upgrading delegates to the shared generic conversion with target
 * version 103.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.project.fileformat.FieldbusOutputBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.hardware.FieldbusConfiguration;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyEquipId;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyLocDesc;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.SecDummyModuleSubTable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The FileFormat101Features class represents file format version 101.
 *
 */
public class FileFormat101Features extends FieldbusOutputBlock {
	private static final Logger LOGGER = LoggerFactory.getLogger(FileFormat101Features.class);

	/**
	 * Single shared instance, created lazily by getInstance on the first call and returned
	 * unchanged by every later call.
	 */
	private static FileFormat101Features instance;

	/** Size of the file format in bytes. */
	public static final byte FILE_FORMAT_SIZE2 = 18;

	/**
	 * Fixed serialization id, so serialized instances keep matching this class across builds as
	 * long as its serialized form does not change.
	 */
	private static final long serialVersionUID = 547472966378273235L;

	/**
	 * Sets up the new and the not allowed features of this file format version.
	 */
	public FileFormat101Features() {
		// The four features introduced by this version. isUsingFeature has a case for each of
		// exactly these four, so a feature added here also needs a matching case there, or it is
		// always reported as unused.
		newFeaturesForVersion = ImmutableSet.of(FeatureId.PSEN_BLOCKS_FEATURE, FeatureId.MBX_RHS_MOTION_MONITORING_MODULE_EF1MM_V2_0_FEATURE,
				FeatureId.MBX_RHS_MOTION_MONITORING_MODULE_EF2MM_V2_0_FEATURE, FeatureId.TEST_PULSE_SUPPRESSION_FEATURE);

		// Features a version-101 program must not contain. Being an immutable set, it is fixed
		// once the constructor has run.
		featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE,
				FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE,
				FeatureId.MO4P_FEATURE, FeatureId.MO2P_FEATURE, FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE, FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE,
				FeatureId.INPUT_MODULE_FEATURE, FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE, FeatureId.STANDARD_INPUT_MODULE_FEATURE,
				FeatureId.ANALOG_MODULES_FEATURE, FeatureId.MO5P_FEATURE, FeatureId.CASCADING_FEATURE, FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE,
				FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE, FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE, FeatureId.PVIS_ACTIVATED_FEATURE,
				FeatureId.VIRTUAL_FIELDBUS_FEATURE, FeatureId.MXP_LINK_MODULES_FEATURE, FeatureId.MXP_INTERFACE_MODULE_FEATURE,
				FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE,
				FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE, FeatureId.SAFETY_MAT_BLOCK_FEATURE, FeatureId.TWO_HAND_BUTTON_WITH_BOUNCE_FEATURE,
				FeatureId.SEC_MODULE_FEATURE);

		// Called only after both sets are assigned, so it works with this version's values rather
		// than with whatever the sets held before.
		buildUpCompleteFeaturesList();
	}

	/**
	 * Lazily creates the single instance on the first call and returns the same object afterwards;
	 * the declared return type is the general FileFormat, so callers only see the shared
	 * interface.
	 */
	public static FileFormat getInstance() {
		if (instance == null) {
			instance = new FileFormat101Features();
		}
		return instance;
	}

	@Override
	public int getVersion() {
		// Version number of this format; downgrade builds a file for table version 100 and upgrade
		// converts to version 103.
		return 101;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager table, ModulePosition pos, FeatureId featureId) {
		// Features known to the superclass are answered there first; only when it reports false
		// does this version test its own four features.
		if (super.isUsingFeature(table, pos, featureId)) {
			return true;
		}

		// Each case scans either the program's blocks or its right-hand-side modules and answers
		// true as soon as one matches. Any feature without a case here, including everything in
		// featuresNotAllowed, yields false from this level.
		switch (featureId) {
		case PSEN_BLOCKS_FEATURE:
			// True if at least one block in the program matches the PSEN predicate; an empty block
			// list yields false.
			return BlockPredicates.anyMatch(table.getBlocks(), BlockPredicates.isPsen);
		case MBX_RHS_MOTION_MONITORING_MODULE_EF1MM_V2_0_FEATURE:
			// Both motion monitoring features are checked only against the right-hand-side
			// modules, so a matching module in any other position is not counted.
			return ModuleFilters.anyMatch3(table.getRightHandSideModules(), ModuleFilters.isEf1mmV2Module);
		case MBX_RHS_MOTION_MONITORING_MODULE_EF2MM_V2_0_FEATURE:
			return ModuleFilters.anyMatch3(table.getRightHandSideModules(), ModuleFilters.isEf2mmV2Module);
		case TEST_PULSE_SUPPRESSION_FEATURE:
			// Test pulse suppression is detected per block, so a single block with suppressed test
			// pulses is enough to report the feature as used.
			return BlockPredicates.anyMatch(table.getBlocks(), BlockPredicates.isTestPulsesSuppressed);
		default:
			return false;
		}
	}

	/**
	 * Converts a version-101 program into a version-100 one by assembling the complete file image
	 * by hand and reading it back. Most sections are taken unchanged from oldTable, while the
	 * directory, the file format bytes, the template stream, the overflow counts and the base
	 * module offsets come from the version-100 table. The order of the copy calls defines the file
	 * layout, and several regions are reserved first and filled in later, so steps must not be
	 * reordered without adjusting every offset that depends on them.
	 */
	@Override
	public ProgramTableManager downgrade(ProgramTableManager oldTable) {
		final HardwareConfigManager oldHmm = oldTable.getHardwareModuleManager();
		final BlockWorkspace oldBlkMgr = oldTable.getBlockManager();
		// Table of the target version, used as the source of version-100 layout data such as the
		// directory, overflow counts, format bytes and offsets. The program that is returned is
		// read from the assembled bytes, not taken from this table.
		final ProgramTableManager newTable = TableRegistry.getTableForVersion(100, false);
		final FieldbusConfiguration newFbc = getFieldbusConfigurationManager(newTable);
		// Stays an empty array when the target table has no fieldbus configuration manager, so the
		// section is then written with length zero instead of failing.
		byte[] fieldbusConfigByteStream = ByteStreamUtils.EMPTY_BYTES;
		if (newFbc != null) {
			fieldbusConfigByteStream = newFbc.getConfigurationByteStream(true);
		}
		// Kept aside: this stream is not part of the directory or of totalLength and is only
		// inserted near the end, after all other sections are placed.
		final byte[] smartProgramsByteStream = oldTable.getSmartProgramMgr().getMB0SmartProgramConfigBS();

		final byte[] baseModuleConfigurationDataByteStream = oldHmm.getBaseModuleConfigurationDataByteStream();
		final byte[] diagnosticPointDataByteStream = oldBlkMgr.getDiagnosticPointDataByteStream();

		// make more space for the overflow bytes in the top row of the
		// diagnostic point configuration
		final int overflowSpace = newTable.getNumberOfOverflowBytes();
		final byte[] diagnosticPointBuffer = new byte[diagnosticPointDataByteStream.length + overflowSpace];

		// Copies the old diagnostic data behind the reserved slots; for example, with 35 reserved
		// bytes and 200 bytes of data the buffer is 235 bytes long and the data occupies indices
		// 35 to 234.
		ByteStreamUtils.copyByteStream2(diagnosticPointDataByteStream, diagnosticPointBuffer, overflowSpace);

		// The two dummy sub-tables are generated from the old program and are placed near the end
		// of the file, in the part whose overflow values go into the diagnostic point buffer.
		final FieldbusDummyEquipId fieldbusDummyEquipId = new FieldbusDummyEquipId(oldTable);
		final byte[] fieldbusDummyEquipIdBS = fieldbusDummyEquipId.generateOverallSubTableBS();
		final FieldbusDummyLocDesc fieldbusDummyLocDesc = new FieldbusDummyLocDesc(oldTable);
		final byte[] fieldbusDummyLocDescBS = fieldbusDummyLocDesc.generateOverallSubTableBS();

		// USE UNCHANGED BYTE STREAMS FROM OLD PROGRAM
		final byte[] headerByteStream = oldTable.getHeaderByteStream();
		final byte[] blockByteStream = oldTable.getBlockByteStream();
		final byte[] hmmByteStream = oldHmm.getHardwareByteStreamForDownload();
		final byte[] rtcByteStream = oldTable.getClockByteStream();
		final byte[] temporaryCRCByteStream = oldTable.getCRCByteStream();
		// The reserved sections are empty but still get directory entries, so the version-100
		// layout keeps all its slots; their zero lengths add nothing to totalLength and their
		// copies write nothing.
		final byte[] reserved1 = ByteStreamUtils.EMPTY_BYTES;
		final byte[] reserved2 = ByteStreamUtils.EMPTY_BYTES;
		final byte[] reserved3 = ByteStreamUtils.EMPTY_BYTES;
		final byte[] reserved4 = ByteStreamUtils.EMPTY_BYTES;
		final byte[] reserved5 = ByteStreamUtils.EMPTY_BYTES;
		final byte[] reserved6 = ByteStreamUtils.EMPTY_BYTES;
		final byte[] reserved7 = ByteStreamUtils.EMPTY_BYTES;
		final byte[] reserved8 = ByteStreamUtils.EMPTY_BYTES;
		byte[] hardwareVersionStream = oldHmm.getHardwareVersionByteStream();
		// Overwrites byte 1 of the hardware version stream with the base module version of the
		// target table, so the stream must be at least two bytes long; all its other bytes stay as
		// the old program had them.
		hardwareVersionStream[1] = (byte) newTable.getBaseModuleVersionInt();
		// Taken from the target table, so the written file declares the version-100 format rather
		// than 101.
		byte[] currentFileFormat = newTable.getFileFormatManager().getCurrentFileFormat();
		final byte[] positionByteStream = oldTable.getPositionByteStream();
		final byte[] workspaceSizeByteStream = oldTable.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		final byte[] passwordByteStream = oldTable.getPasswordManager().getPasswordByteStream();
		final byte[] symbolicInfoByteStream = oldTable.getSymbolicInformationByteStream();

		// the overflow bytes of the following byte streams are stored in front of
		// the symbolic information
		final int numberOfOverflowBytesNeededForPreviousByteStreams = newTable.getNumberOfOverflowBytesNeededForPreviousByteStreams();
		// Overflow area layout: first one slot for each stream written between the password
		// section and the diagnostic point buffer, then the symbolic information. For example,
		// with 25 slots and 40 symbolic bytes the array has 65 bytes and the symbolic data sits at
		// indices 25 to 64. The code below fills exactly 25 slots, so the count from the target
		// table must be at least 25.
		final byte[] overflowBytes = new byte[numberOfOverflowBytesNeededForPreviousByteStreams + symbolicInfoByteStream.length];
		System.arraycopy(symbolicInfoByteStream, 0, overflowBytes, numberOfOverflowBytesNeededForPreviousByteStreams,
				symbolicInfoByteStream.length);

		// From here the streams are listed roughly in the order they are copied; whether a
		// stream's overflow value goes into the overflow area or into the diagnostic point buffer
		// depends on its place in that copy order.
		final byte[] ioTextByteStream = oldTable.getIOUserTextByteStream();
		final byte[] fieldbusDeviceIOTextByteStream = oldHmm.getFieldbusModuleOutputsTextBS();
		final byte[] cascadingIOTextByteStream = oldHmm.getCascadingIOTextByteStream();
		final byte[] motionControlIOByteStream = oldBlkMgr.getMotionControlIOByteStream();
		final byte[] cellTextByteStream = oldBlkMgr.getCellUserTextByteStream();
		final byte[] commentByteStream = oldTable.getProgramDataManager().getCommentByteStream();
		final byte[] pageCommentByteStream = oldTable.getPageManager().getPageCommentByteStream();
		final byte[] programByteStream = oldTable.getProgramDataManager().getProgramDataByteStream();
		final byte[] motionFormulaByteStream = oldBlkMgr.getMotionControlFormulaByteStream();
		final byte[] pageByteStream = oldTable.getPageByteStream();
		final byte[] labelByteStream = oldTable.getLabelByteStream();
		final byte[] momotionCamshaftFormulaByteStream = oldBlkMgr.getMotionControlCamshaftFormulaByteStream();
		final byte[] dateLastSavedByteStream = oldTable.getHeaderManager().getDateLastSavedByteStream();
		final byte[] standardInputByteStream = oldBlkMgr.getStandardInputByteStream();
		final byte[] rLoByteStream = oldBlkMgr.getRLoByteStream();
		final byte[] rLoUserTextByteStream = oldBlkMgr.getRLoUserTextByteStream();
		final byte[] firstSavedVerByteStream = oldTable.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
		byte[] lastSavedVerByteStream = oldTable.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
		final byte[] readProtectionByteStream = oldBlkMgr.getReadProtectionByteStream();
		// Generated by the target table from the old template list, unlike the neighbouring
		// streams, which are reused exactly as read from the old program.
		final byte[] userDefinedBlockTemplatesByteStream = newTable.generateUserDefinedBlockTemplateBS(oldBlkMgr.getUserDefinedBlockTemplateList());

		byte[] userDefinedBlockNameByteStream = oldBlkMgr.getUserDefinedBlockNameByteStream();
		byte[] choiceTableByteStream = oldBlkMgr.getChoiceTableByteStream(true);
		byte[] diagnosticWordAreaTextByteStream = oldBlkMgr.getDiagnosticWordTextByteStream(true);
		byte[] diagnosticPointBlockByteStream = oldBlkMgr.getDiagnosticPointBlockTableByteStream();
		byte[] diagnosticPointPositionByteStream = oldBlkMgr.getDiagnosticPointPositionByteStream();
		// The scope, responsibility and priority streams come from shared factories rather than
		// from the program itself, and are built with the old program's text converter.
		byte[] gScopeByteStream = ScopeFactory.instance().getGlobalByteStream(oldTable.getTextConverter(), true);
		byte[] gRespByteStream = ResponsibilityFactory.instance().getGlobalByteStream(oldTable.getTextConverter(), true);
		byte[] gPrioByteStream = PrioFactory.instance().getGlobalByteStream(oldTable.getTextConverter(), true);
		byte[] blockIndexListByteStream = oldTable.getBlockInstanceByteStream();
		byte[] locationDescriptionByteStream = oldHmm.getLocationDescriptionByteStream();
		byte[] preliminaryLanguageKeysByteStream = oldTable.getLanguageManager().getLanguageByteStream();
		byte[] speedMonitorLocationDescriptionByteStream = oldBlkMgr.getSpeedMonitorLocationDescriptionByteStream();
		// PVIS header bytes. Their start offset is only known once the choice table has been
		// placed, which is why the tool directory entry pointing to them is patched later.
		byte[] pvisByteStream = DiagnosticRegistryAccess.getHeaderBytes();
		byte[] analogScaledInfoByteStream = oldBlkMgr.getAnalogScaledInfoByteStream();
		byte[] analogOutputSignalsCommentsByteStream = oldBlkMgr.getAnalogOutputSignalsCommentsByteStream();
		byte[] analogRangeMonitoringCommentsByteStream = oldBlkMgr.getAnalogRangeMonitoringCommentsByteStream();
		byte[] equipmentIdsByteStreamForPeripheralModules = oldHmm.getEquipmentIdsByteStreamForPeripheralModules();
		byte[] locationDescriptionsByteStreamForPeripheralModules = oldHmm.getLocationDescriptionsByteStreamForPeripheralModules();
		byte[] extraInformationByteStream = oldTable.getExtraInformationBytestream();
		byte[] powerSupplyByteStream = oldBlkMgr.getPowerSupplyByteStream();
		byte[] nonSafeFieldbusIOByteStreamForHardware = oldHmm.getNonSafeFieldbusIOByteStreamForHardware();
		byte[] userMessagesByteStream = oldBlkMgr.getUserMessagesByteStream();
		// Like the dummy sub-tables, the integrated link and dummy module streams are generated
		// fresh from the old program instead of being read from a manager.
		byte[] integratedLinkEquipIdBS = new IntegratedLinkEquipIdSubTable(oldTable).generateOverallSubTableBS();
		byte[] reserved9 = ByteStreamUtils.EMPTY_BYTES;
		byte[] macroConnectorBlockBS = oldBlkMgr.generateMacroConnectorBlockByteStream();
		byte[] macroDiagBitBlockBS = oldBlkMgr.generateMacroDiagBitBlockByteStream();
		byte[] macroPropertiesDataBS = oldBlkMgr.generateMacroPropertiesDataByteStream();
		byte[] macroRealBlockPositionBS = oldBlkMgr.generateMacroRealBlockPositionByteStream();
		byte[] loopBlockIdAndPositionBS = oldBlkMgr.generateLOOPBlockIdAndPositionByteStream();
		byte[] secDummyModuleBS = new SecDummyModuleSubTable(oldTable).generateOverallSubTableBS();
		byte[] secModulesLocationDescByteStream = oldHmm.getSECModulesLocationDescByteStream();
		byte[] secModulesIOsUserTextByteStream = oldHmm.getSECModulesIOsUserTextByteStream();
		byte[] miscellaneous7 = ByteStreamUtils.EMPTY_BYTES;
		byte[] userDefinedUnitsByteStream = oldTable.getSmartProgramMgr().getUserDefinedUnitsBytestream();

		// The end-of-file stream comes last both in the length list and in the copy sequence.
		byte[] endOfFileByteStream = oldTable.getEndOfFileByteStream();

		byte[] toolDirectory;
		// The lengths are passed in a fixed order. The manager returns two arrays: index 0 is the
		// download directory header, written at the very start of the file, and index 1 is the
		// tool directory, written later at a reserved position.
		final byte[][] directoryByteStreams = newTable.getDirectoryManager().generateDirectoryByteStream(
				new int[] { headerByteStream.length, blockByteStream.length, hmmByteStream.length, rtcByteStream.length, fieldbusConfigByteStream.length,
						baseModuleConfigurationDataByteStream.length, reserved1.length, reserved2.length, reserved3.length, reserved4.length, reserved5.length,
						reserved6.length, reserved7.length, reserved8.length, temporaryCRCByteStream.length, positionByteStream.length,
						workspaceSizeByteStream.length, passwordByteStream.length, overflowBytes.length, ioTextByteStream.length, fieldbusDeviceIOTextByteStream.length,
						cascadingIOTextByteStream.length, motionControlIOByteStream.length, cellTextByteStream.length, labelByteStream.length, commentByteStream.length,
						pageCommentByteStream.length, programByteStream.length, motionFormulaByteStream.length, hardwareVersionStream.length, currentFileFormat.length,
						pageByteStream.length, standardInputByteStream.length, momotionCamshaftFormulaByteStream.length, dateLastSavedByteStream.length, rLoByteStream.length,
						rLoUserTextByteStream.length, firstSavedVerByteStream.length, readProtectionByteStream.length, userDefinedBlockTemplatesByteStream.length, lastSavedVerByteStream.length,
						userDefinedBlockNameByteStream.length, choiceTableByteStream.length, diagnosticPointBuffer.length, diagnosticWordAreaTextByteStream.length, diagnosticPointBlockByteStream.length,
						diagnosticPointPositionByteStream.length, gScopeByteStream.length, gRespByteStream.length, gPrioByteStream.length, blockIndexListByteStream.length, locationDescriptionByteStream.length,
						preliminaryLanguageKeysByteStream.length, speedMonitorLocationDescriptionByteStream.length, pvisByteStream.length, analogScaledInfoByteStream.length,
						analogOutputSignalsCommentsByteStream.length, analogRangeMonitoringCommentsByteStream.length, extraInformationByteStream.length,
						equipmentIdsByteStreamForPeripheralModules.length, locationDescriptionsByteStreamForPeripheralModules.length, powerSupplyByteStream.length,
						nonSafeFieldbusIOByteStreamForHardware.length, userMessagesByteStream.length, integratedLinkEquipIdBS.length, reserved9.length,
						macroConnectorBlockBS.length, macroDiagBitBlockBS.length, macroPropertiesDataBS.length, macroRealBlockPositionBS.length, loopBlockIdAndPositionBS.length,
						fieldbusDummyEquipIdBS.length, fieldbusDummyLocDescBS.length, secDummyModuleBS.length,
						secModulesLocationDescByteStream.length, secModulesIOsUserTextByteStream.length, miscellaneous7.length, userDefinedUnitsByteStream.length, endOfFileByteStream.length });
		final byte[] downloadDirHeaderBS = directoryByteStreams[0];
		toolDirectory = directoryByteStreams[1];

		// fixup tool directory stream for PVIS addresses
		final int pvisDirIndex = oldTable.getPVISByteStreamIndex();
		oldTable.addjustToolDirectoryBytestream(toolDirectory, pvisDirIndex);

		// Size of the whole image, including both directory arrays. Every stream copied below has
		// to be counted here, or a copy would run past the end of totalByteStream.
		final int totalLength = directoryByteStreams[0].length + headerByteStream.length + blockByteStream.length + hmmByteStream.length + rtcByteStream.length
				+ fieldbusConfigByteStream.length + baseModuleConfigurationDataByteStream.length + reserved1.length + reserved2.length + reserved3.length + reserved4.length
				+ reserved5.length + reserved6.length + reserved7.length + reserved8.length + temporaryCRCByteStream.length + directoryByteStreams[1].length + positionByteStream.length
				+ workspaceSizeByteStream.length + passwordByteStream.length + overflowBytes.length + ioTextByteStream.length + fieldbusDeviceIOTextByteStream.length + cascadingIOTextByteStream.length
				+ motionControlIOByteStream.length + cellTextByteStream.length + labelByteStream.length + commentByteStream.length + pageCommentByteStream.length + programByteStream.length + motionFormulaByteStream.length
				+ hardwareVersionStream.length + currentFileFormat.length + pageByteStream.length + standardInputByteStream.length + momotionCamshaftFormulaByteStream.length + dateLastSavedByteStream.length
				+ rLoByteStream.length + rLoUserTextByteStream.length + firstSavedVerByteStream.length + readProtectionByteStream.length + userDefinedBlockTemplatesByteStream.length + lastSavedVerByteStream.length
				+ userDefinedBlockNameByteStream.length + choiceTableByteStream.length + diagnosticPointBuffer.length + diagnosticWordAreaTextByteStream.length + diagnosticPointBlockByteStream.length
				+ diagnosticPointPositionByteStream.length + gScopeByteStream.length + gRespByteStream.length + gPrioByteStream.length + blockIndexListByteStream.length + locationDescriptionByteStream.length
				+ preliminaryLanguageKeysByteStream.length + speedMonitorLocationDescriptionByteStream.length + pvisByteStream.length + analogScaledInfoByteStream.length
				+ analogOutputSignalsCommentsByteStream.length + analogRangeMonitoringCommentsByteStream.length + equipmentIdsByteStreamForPeripheralModules.length
				+ locationDescriptionsByteStreamForPeripheralModules.length + powerSupplyByteStream.length + nonSafeFieldbusIOByteStreamForHardware.length + userMessagesByteStream.length
				+ integratedLinkEquipIdBS.length + reserved9.length + macroConnectorBlockBS.length + macroDiagBitBlockBS.length + macroPropertiesDataBS.length + macroRealBlockPositionBS.length
				+ loopBlockIdAndPositionBS.length + fieldbusDummyEquipIdBS.length + fieldbusDummyLocDescBS.length + secDummyModuleBS.length
				+ secModulesLocationDescByteStream.length + secModulesIOsUserTextByteStream.length + miscellaneous7.length + userDefinedUnitsByteStream.length + endOfFileByteStream.length;

		// used to hold the new file(project)
		byte[] totalByteStream = new byte[totalLength];

		// Each copy returns the offset where the next one starts, and that value is chained into
		// the following call; starting at 0 puts the download directory header at the head of the
		// file.
		int cachedPositionValue = ByteStreamUtils.copyByteStream2(downloadDirHeaderBS, totalByteStream, 0);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(headerByteStream, totalByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(blockByteStream, totalByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(hmmByteStream, totalByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(rtcByteStream, totalByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(fieldbusConfigByteStream, totalByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(baseModuleConfigurationDataByteStream, totalByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(reserved1, totalByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(reserved2, totalByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(reserved3, totalByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(reserved4, totalByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(reserved5, totalByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(reserved6, totalByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(reserved7, totalByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(reserved8, totalByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(temporaryCRCByteStream, totalByteStream, cachedPositionValue);

		// the tool directory is written at the end, once its PVIS entry is known
		final int toolDirectoryPosition = cachedPositionValue;
		cachedPositionValue = ByteStreamUtils.copyByteStream2(positionByteStream, totalByteStream, cachedPositionValue + toolDirectory.length);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(workspaceSizeByteStream, totalByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(passwordByteStream, totalByteStream, cachedPositionValue);

		// the overflow bytes are written once all of them are collected
		final int overflowBytesPosition = cachedPositionValue;
		// Same reservation scheme for the overflow area: its bytes are skipped now and the filled
		// array is written once its last slot is known.
		cachedPositionValue = cachedPositionValue + overflowBytes.length;
		int i = 0;
		// Each overflow value is computed from a stream and the offset where that stream is about
		// to start, so it must be taken before the copy moves the offset on. Slot i follows the
		// copy order exactly.
		overflowBytes[i++] = oldTable.getOverflowValue(ioTextByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(ioTextByteStream, totalByteStream, cachedPositionValue);
		overflowBytes[i++] = oldTable.getOverflowValue(fieldbusDeviceIOTextByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(fieldbusDeviceIOTextByteStream, totalByteStream, cachedPositionValue);
		overflowBytes[i++] = oldTable.getOverflowValue(cascadingIOTextByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(cascadingIOTextByteStream, totalByteStream, cachedPositionValue);
		overflowBytes[i++] = oldTable.getOverflowValue(motionControlIOByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(motionControlIOByteStream, totalByteStream, cachedPositionValue);
		overflowBytes[i++] = oldTable.getOverflowValue(cellTextByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(cellTextByteStream, totalByteStream, cachedPositionValue);
		overflowBytes[i++] = oldTable.getOverflowValue(labelByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(labelByteStream, totalByteStream, cachedPositionValue);
		overflowBytes[i++] = oldTable.getOverflowValue(commentByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(commentByteStream, totalByteStream, cachedPositionValue);
		overflowBytes[i++] = oldTable.getOverflowValue(pageCommentByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(pageCommentByteStream, totalByteStream, cachedPositionValue);
		overflowBytes[i++] = oldTable.getOverflowValue(programByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(programByteStream, totalByteStream, cachedPositionValue);
		overflowBytes[i++] = oldTable.getOverflowValue(motionFormulaByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(motionFormulaByteStream, totalByteStream, cachedPositionValue);
		overflowBytes[i++] = oldTable.getOverflowValue(hardwareVersionStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(hardwareVersionStream, totalByteStream, cachedPositionValue);
		overflowBytes[i++] = oldTable.getOverflowValue(currentFileFormat, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(currentFileFormat, totalByteStream, cachedPositionValue);
		overflowBytes[i++] = oldTable.getOverflowValue(pageByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(pageByteStream, totalByteStream, cachedPositionValue);
		overflowBytes[i++] = oldTable.getOverflowValue(standardInputByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(standardInputByteStream, totalByteStream, cachedPositionValue);
		overflowBytes[i++] = oldTable.getOverflowValue(momotionCamshaftFormulaByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(momotionCamshaftFormulaByteStream, totalByteStream, cachedPositionValue);
		overflowBytes[i++] = oldTable.getOverflowValue(dateLastSavedByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(dateLastSavedByteStream, totalByteStream, cachedPositionValue);
		overflowBytes[i++] = oldTable.getOverflowValue(rLoByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(rLoByteStream, totalByteStream, cachedPositionValue);
		overflowBytes[i++] = oldTable.getOverflowValue(rLoUserTextByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(rLoUserTextByteStream, totalByteStream, cachedPositionValue);
		overflowBytes[i++] = oldTable.getOverflowValue(firstSavedVerByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(firstSavedVerByteStream, totalByteStream, cachedPositionValue);
		overflowBytes[i++] = oldTable.getOverflowValue(readProtectionByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(readProtectionByteStream, totalByteStream, cachedPositionValue);
		overflowBytes[i++] = oldTable.getOverflowValue(userDefinedBlockTemplatesByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(userDefinedBlockTemplatesByteStream, totalByteStream, cachedPositionValue);
		overflowBytes[i++] = oldTable.getOverflowValue(lastSavedVerByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(lastSavedVerByteStream, totalByteStream, cachedPositionValue);
		overflowBytes[i++] = oldTable.getOverflowValue(userDefinedBlockNameByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(userDefinedBlockNameByteStream, totalByteStream, cachedPositionValue);
		// Start of the choice table, kept for the PVIS offset call made on the finished image.
		final int choiceTablePosition = cachedPositionValue;
		// For the choice table the overflow value is the offset divided by 0x10000, which is the
		// part above 16 bits; for example, a start at 0x2A3F0 gives 2. All other streams use
		// getOverflowValue instead.
		overflowBytes[i++] = (byte) (cachedPositionValue / 0x10000);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(choiceTableByteStream, totalByteStream, cachedPositionValue);
		// The PVIS data starts right after the choice table; this offset is kept for the PVIS
		// offset call and is also the value stored in the tool directory entry.
		final int tPtrRecord = cachedPositionValue;
		// The scratch bytes are a static buffer, so their two bytes are copied into the tool
		// directory right after being written, before anything else can reuse them.
		ByteStreamUtils.writeShort(tPtrRecord, ProjectByteStreamTable.SCRATCH_BYTES);
		toolDirectory[pvisDirIndex] = ProjectByteStreamTable.SCRATCH_BYTES[0];
		toolDirectory[pvisDirIndex + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];
		cachedPositionValue = ByteStreamUtils.copyByteStream2(pvisByteStream, totalByteStream, cachedPositionValue);
		// End of the PVIS data, which is where the diagnostic point buffer goes; the buffer is
		// written at this offset only after all of its slots are filled.
		final int tPtrByteStreamStart = cachedPositionValue;
		// Last overflow slot: the value for the diagnostic point buffer at its own start. With it
		// the overflow array is complete and is written into the space reserved for it after the
		// password section.
		overflowBytes[i++] = oldTable.getOverflowValue(diagnosticPointBuffer, cachedPositionValue);
		ByteStreamUtils.copyByteStream2(overflowBytes, totalByteStream, overflowBytesPosition);

		// the diagnostic point buffer holds the overflow bytes of the following
		// byte streams and is written at the end
		int j = 0;
		// Slot 0 of the diagnostic point buffer also holds the overflow value of the buffer itself
		// at its start; the buffer's full length is then skipped before the following streams are
		// placed.
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(diagnosticPointBuffer, cachedPositionValue);
		cachedPositionValue = cachedPositionValue + diagnosticPointBuffer.length;
		// From here on, each stream's overflow value goes into the next slot of the diagnostic
		// point buffer, again computed at the offset where that stream starts and before the copy.
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(diagnosticWordAreaTextByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(diagnosticWordAreaTextByteStream, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(diagnosticPointBlockByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(diagnosticPointBlockByteStream, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(diagnosticPointPositionByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(diagnosticPointPositionByteStream, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(gScopeByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(gScopeByteStream, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(gRespByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(gRespByteStream, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(gPrioByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(gPrioByteStream, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(blockIndexListByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(blockIndexListByteStream, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(locationDescriptionByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(locationDescriptionByteStream, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(preliminaryLanguageKeysByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(preliminaryLanguageKeysByteStream, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(speedMonitorLocationDescriptionByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(speedMonitorLocationDescriptionByteStream, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(analogScaledInfoByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(analogScaledInfoByteStream, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(analogOutputSignalsCommentsByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentsByteStream, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(analogRangeMonitoringCommentsByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(analogRangeMonitoringCommentsByteStream, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(equipmentIdsByteStreamForPeripheralModules, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(equipmentIdsByteStreamForPeripheralModules, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(locationDescriptionsByteStreamForPeripheralModules, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(locationDescriptionsByteStreamForPeripheralModules, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(powerSupplyByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(powerSupplyByteStream, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(nonSafeFieldbusIOByteStreamForHardware, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(nonSafeFieldbusIOByteStreamForHardware, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(userMessagesByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(userMessagesByteStream, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(integratedLinkEquipIdBS, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(integratedLinkEquipIdBS, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(reserved9, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(reserved9, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(macroConnectorBlockBS, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(macroConnectorBlockBS, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(macroDiagBitBlockBS, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(macroDiagBitBlockBS, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(macroPropertiesDataBS, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(macroPropertiesDataBS, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(macroRealBlockPositionBS, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(macroRealBlockPositionBS, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(loopBlockIdAndPositionBS, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(loopBlockIdAndPositionBS, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(fieldbusDummyEquipIdBS, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(fieldbusDummyEquipIdBS, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(fieldbusDummyLocDescBS, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(fieldbusDummyLocDescBS, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(secDummyModuleBS, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(secDummyModuleBS, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(secModulesLocationDescByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(secModulesLocationDescByteStream, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(secModulesIOsUserTextByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(secModulesIOsUserTextByteStream, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(smartProgramsByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(miscellaneous7, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(oldTable.getExtraInformationBytestream(), cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(ByteStreamUtils.EMPTY_BYTES, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(userDefinedUnitsByteStream, cachedPositionValue);
		cachedPositionValue = ByteStreamUtils.copyByteStream2(userDefinedUnitsByteStream, totalByteStream, cachedPositionValue);
		diagnosticPointBuffer[j++] = oldTable.getOverflowValue(endOfFileByteStream, cachedPositionValue);
		// After this copy the offset marks the end of the written sections; it is used for the
		// extra information offset and as the insertion point for the smart program stream.
		cachedPositionValue = ByteStreamUtils.copyByteStream2(endOfFileByteStream, totalByteStream, cachedPositionValue);

		// Written only now, after its PVIS entry was patched, into the gap left for it at
		// toolDirectoryPosition.
		ByteStreamUtils.copyByteStream2(toolDirectory, totalByteStream, toolDirectoryPosition);
		// Written after all 35 slots were filled, at the offset recorded when the PVIS data ended.
		ByteStreamUtils.copyByteStream2(diagnosticPointBuffer, totalByteStream, tPtrByteStreamStart);

		// Receives the PVIS start and the choice table start, both recorded during the copy, and
		// works on the finished image.
		oldTable.setOffsetForPVISByteStream(totalByteStream, tPtrRecord, choiceTablePosition);

		// Start of the base module configuration data, summed in the same order as the copies:
		// download directory header, header, block, hardware, clock and fieldbus configuration.
		// For example, lengths 16, 20, 300, 120, 8 and 0 give 464.
		final int currentPosition = directoryByteStreams[0].length + headerByteStream.length + blockByteStream.length + hmmByteStream.length + rtcByteStream.length
				+ fieldbusConfigByteStream.length;
		// The target table's manager writes the offsets relative to that start, so they follow the
		// version-100 layout rather than the old one.
		newTable.getHardwareModuleManager().getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(totalByteStream, currentPosition);

		// Given the end offset of the copied sections, which is computed before the smart program
		// stream is inserted.
		newTable.setOffsetForExtraInformationByteStream(totalByteStream, cachedPositionValue);

		// update project language manager with current data
		final ProjectLangSaveHandler handler = new ProjectLangSaveHandler(false);
		final MpnozProjectLangSave mpnozProjectLangSave = handler.getAllCurrentProjectDataTranslationKeys(oldTable);
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(mpnozProjectLangSave);

		// The call returns the array to use from here on, so its result replaces totalByteStream;
		// the insertion point is the end offset reached by the copy sequence.
		totalByteStream = newTable.insertSmartMotionMonitorConfigToTotalBS(smartProgramsByteStream, cachedPositionValue, totalByteStream);
		// Runs after every write to the image, so the checksum covers the final bytes; any change
		// made to the array after this call would not be reflected in it.
		newTable.generateCRCFor(totalByteStream);

		// finally create the project-object from the assembled byte stream
		return ByteStreamUtils.readProject(totalByteStream);
	}

	/**
	 * Upgrading is left to the shared generic conversion, with version 103 as the target.
	 */
	@Override
	public ProgramTableManager upgrade(ProgramTableManager oldTable) {
		return genericUpgradeDowngrade(oldTable, 103);
	}

	@Override
	public byte getFileFormatSize() {
		return FILE_FORMAT_SIZE2;
	}
}
