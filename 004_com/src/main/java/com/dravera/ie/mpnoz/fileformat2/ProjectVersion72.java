/*
 * Describes project file format version 72: the one feature it adds, the features it rejects, and
 * how a program moves up to version 73 or down to 71. Feature checks ask the parent chain first
 * and only then test the program's blocks for the feature that is new here. Upgrading is handed to
 * an inherited generic routine. Downgrading rebuilds the whole file by hand: it gathers each
 * section's byte stream from the program and its managers and asks the version-71 table for a
 * directory. It then copies the sections in a fixed order and fills offset and overflow tables
 * whose values are only known once later sections are placed. Last, it adds a CRC and parses the
 * result back into a program, while getInstance hands out one lazily created shared instance.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;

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
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

/**
 * The file format version for project version 72.
 *
 */
public class ProjectVersion72 extends FileFormatVersion71 {

	/**
	 * Serialization id for the class; the static instance field below is not part of the
	 * serialized state, because static fields never are.
	 */
	private static final long serialVersionUID = 1985048862235767556L;

	/**
	 * Shared instance, created by the first getInstance call and returned on every later call.
	 */
	private static ProjectVersion72 instance;

	/**
	 * Sets the two inherited feature sets for this version and then builds the complete feature
	 * list from them.
	 */
	public ProjectVersion72() {
		// FEEDBACK_LOOP_BLOCKS_FEATURE is the single feature introduced by this version;
		// isUsingFeature below detects it from the program's blocks.
		newFeaturesForVersion = ImmutableSet.of(FeatureId.FEEDBACK_LOOP_BLOCKS_FEATURE);
		// Features a version-72 project may not contain, held in an immutable set so the contents
		// cannot change after construction.
		featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE,
				FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
				FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
				FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE, FeatureId.SIGMA_RELAY_MODULES_FEATURE,
				FeatureId.COMMUNICATION_MODULE_FEATURE, FeatureId.DISPLAY_MESSAGE_BLOCK_FEATURE,
				FeatureId.USER_MESSAGES_FEATURE, FeatureId.SAFE_INPUTS_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
				FeatureId.TEST_PULSES_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
				FeatureId.MINI_LINK_MODULES_FEATURE,
				FeatureId.MINI_INTERFACE_MODULES_FEATURE);
		// Kept after both assignments above, so both of this version's sets are in place when the
		// complete list is built.
		buildUpCompleteFeaturesList();
	}

	/**
	 * Returns the shared instance and creates it on first use; callers see it through the
	 * FileFormat supertype.
	 */
	public static FileFormat getInstance() {
		// A null field means no instance has been built yet; only in that case is a new object
		// constructed.
		if (instance == null) {
			instance = new ProjectVersion72();
		}
		return instance;
	}

	@Override
	public int getVersion() {
		// Version number of this format, one above the parent class's format and one below the
		// target of upgrade.
		return 72;
	}

	/**
	 * Reports whether the program uses the given feature. Lower versions are asked first through
	 * super, and any feature they report counts as used. Only when they report nothing is the
	 * local switch consulted. modulePosition is used only by the parent check.
	 */
	@Override
	public boolean isUsingFeature(ProgramTableManager program, ModulePosition modulePosition, FeatureId featureId) {
		// first check if lower versions use the feature
		if (super.isUsingFeature(program, modulePosition, featureId)) {
			// A positive answer from any lower version ends the check, so the local switch never
			// overrides it.
			return true;
		}

		// if not: do local check:
		switch (featureId) {
			// The feedback-loop feature counts as used when at least one block in the program
			// matches BlockPredicates.isContact; a program with no such block gives false.
			case FEEDBACK_LOOP_BLOCKS_FEATURE:
				return BlockPredicates.anyMatch(program.getBlocks(), BlockPredicates.isContact);
			// Any other feature the parent chain did not report is treated as not used at this
			// level.
			default:
				return false;
		}
	}

	/**
	 * Upgrading needs no hand-built layout; it is delegated to the inherited routine with 73 as
	 * the target version.
	 */
	@Override
	public ProgramTableManager upgrade(final ProgramTableManager program) {
		return genericUpgradeDowngradeToSameTableVersion(73, program);
	}

	/**
	 * Builds a version-71 file from this program and reads it back as a new program. It collects
	 * the streams, gets a two-part directory from the target table and allocates one array of the
	 * summed lengths. It copies the streams, leaving gaps for the second directory part and the
	 * symbolic-information table. It fills those tables as each stream's offset becomes known and
	 * drops them into their gaps. Finally it patches the remaining offsets, adds the CRC and
	 * parses the bytes.
	 */
	@Override
	public ProgramTableManager downgrade(final ProgramTableManager program) {
		// The version-71 table supplies every target-specific part used below: base module
		// version, file format bytes, overflow byte count, macro properties, directory layout,
		// extra-information offset and CRC.
		final ProgramTableManager targetTable = TableRegistry.getTableForVersion(
				71, false);
		// Hardware and block managers of the source program provide most streams; each manager is
		// fetched once and reused.
		final HardwareConfigManager hardwareModuleManager = program.getHardwareModuleManager();
		final BlockWorkspace blockManager = program.getBlockManager();

		// Each stream is fetched once into a final local. That same local later supplies its
		// length to the directory and the allocation, and its bytes to the copy, so the lengths
		// always match the copied contents.
		final byte[] headerByteStream = program.getHeaderByteStream();
		final byte[] blockByteStream = program.getBlockByteStream();
		final byte[] hardwareByteStream = hardwareModuleManager.getHardwareByteStreamForDownload();
		final byte[] clockByteStream = program.getClockByteStream();
		final byte[] crcByteStream = program.getCRCByteStream();
		final byte[] safeFNByteStream = hardwareModuleManager
				.getSafeFieldbusModuleConfigDataByteStream();
		final byte[] baseModuleConfigurationDataByteStream = hardwareModuleManager
				.getBaseModuleConfigurationDataByteStream();
		// Configuration data for expansion indices 0 to 7 are fetched one by one with the flag set
		// to true; each one gets its own directory entry and its own slot in the file.
		final byte[] rhsConfigurationDataByteStream0 = hardwareModuleManager
				.getRHSExpConfigurationDataBS((byte) 0, true);
		final byte[] rhsConfigurationDataByteStream1 = hardwareModuleManager
				.getRHSExpConfigurationDataBS((byte) 1, true);
		final byte[] rhsConfigurationDataByteStream2 = hardwareModuleManager
				.getRHSExpConfigurationDataBS((byte) 2, true);
		final byte[] rhsConfigurationDataByteStream3 = hardwareModuleManager
				.getRHSExpConfigurationDataBS((byte) 3, true);
		final byte[] rhsConfigurationDataByteStream4 = hardwareModuleManager
				.getRHSExpConfigurationDataBS((byte) 4, true);
		final byte[] rhsConfigurationDataByteStream5 = hardwareModuleManager
				.getRHSExpConfigurationDataBS((byte) 5, true);
		final byte[] rhsConfigurationDataByteStream6 = hardwareModuleManager
				.getRHSExpConfigurationDataBS((byte) 6, true);
		final byte[] rhsConfigurationDataByteStream7 = hardwareModuleManager
				.getRHSExpConfigurationDataBS((byte) 7, true);
		final byte[] positionByteStream = program.getPositionByteStream();
		final byte[] workspaceSizeByteStream = program.getWorkspaceSizeManager()
				.getWorkspaceSizeByteStream();
		final byte[] passwordByteStream = program.getPasswordManager().getPasswordByteStream();
		final byte[] symbolicInformationByteStream = program.getSymbolicInformationByteStream();
		final byte[] inputOutputCommentByteStream = program.getIOUserTextByteStream();
		final byte[] fieldbusModuleDiagnosticsTextByteStream = hardwareModuleManager
				.getFieldbusModuleOutputsTextBS();
		final byte[] cascadingIOTextByteStream = hardwareModuleManager.getCascadingIOTextByteStream();
		final byte[] motionControlIOByteStream = blockManager.getMotionControlIOByteStream();

		final byte[] cellCommentByteStream = blockManager.getCellUserTextByteStream();
		final byte[] labelCommentByteStream = program.getProgramDataManager().getCommentByteStream();
		final byte[] pageCommentByteStream = program.getPageManager().getPageCommentByteStream();
		final byte[] programDescriptionByteStream = program.getProgramDataManager()
				.getProgramDataByteStream();
		final byte[] rLoBlockFormulaByteStream = blockManager.getMotionControlFormulaByteStream();
		final byte[] hardwareVersionByteStream = hardwareModuleManager.getHardwareVersionByteStream();
		// Byte 1 of the hardware version stream is replaced with the base module version of the
		// version-71 table. The cast keeps only the low 8 bits of that int, so a value of 300
		// would be stored as 44.
		hardwareVersionByteStream[1] = (byte) targetTable.getBaseModuleVersionInt();
		// File format bytes come from the target table, not from the source program, so the
		// written file carries the target's current format.
		final byte[] fileFormatByteStream = targetTable.getFileFormatManager().getCurrentFileFormat();
		final byte[] pageByteStream = program.getPageByteStream();
		final byte[] labelByteStream = program.getLabelByteStream();
		final byte[] fmcCamshapeCalcFormulaByteStream = blockManager.getMotionControlCamshaftFormulaByteStream();
		final byte[] dateLastSavedByteStream = program.getHeaderManager().getDateLastSavedByteStream();
		final byte[] stdInputDescriptionByteStream = blockManager.getStandardInputByteStream();
		final byte[] rloByteStream = blockManager.getRLoByteStream();
		final byte[] rLoCommentByteStream = blockManager.getRLoUserTextByteStream();
		final byte[] firstSavedVersionAndBuildByteStream = program.getFileFormatManager()
				.getFirstSavedVersionAndBuildByteStream();
		final byte[] lastSavedVersionAndBuildByteStream = program.getFileFormatManager()
				.getLastSavedVersionAndBuildByteStream();
		final byte[] readProtectionByteStream = blockManager.getReadProtectionByteStream();
		final byte[] userDefinedBlockTemplateByteStream = blockManager.getUserDefinedBlockTemplateByteStream();
		final byte[] userDefinedBlockNameByteStream = blockManager.getUserDefinedBlockNameByteStream();

		// Choice table stream taken with its flag set to true; the offset where it starts is
		// needed later for the PVIS offset.
		final byte[] choiceTableByteStream = blockManager.getChoiceTableByteStream(true);
		// The diagnostic point text stream is prepared with the target's count of overflow bytes.
		// Its leading bytes are overwritten later with one value per following stream, 26 in all,
		// so it must be at least that long.
		final byte[] diagPointBlockTextByteStream = program
				.prepareDiagPointBlockTextBSForDowngrade(
						blockManager.getDiagnosticPointDataByteStream(),
						targetTable.getNumberOfOverflowBytes());
		final byte[] diagnosticWordTextByteStream = blockManager.getDiagnosticWordTextByteStream(true);
		final byte[] diagnosticWordPositionByteStream = blockManager.getDiagnosticPointBlockTableByteStream();
		final byte[] diagnosticPointPositionByteStream = blockManager.getDiagnosticPointPositionByteStream();
		// Scope, responsibility and priority streams come from global factory instances rather
		// than from the program; each is built through the program's text converter with the flag
		// set to true.
		final byte[] scopeByteStream = ScopeFactory.instance().getGlobalByteStream(
				program.getTextConverter(), true);
		final byte[] responsibilityByteStream = ResponsibilityFactory.instance()
				.getGlobalByteStream(program.getTextConverter(), true);
		final byte[] priorityByteStream = PrioFactory.instance().getGlobalByteStream(
				program.getTextConverter(), true);
		final byte[] blockInstanceByteStream = program.getBlockInstanceByteStream();
		final byte[] hardwareListingDescriptionByteStream = hardwareModuleManager
				.getLocationDescriptionByteStream();
		final byte[] languageByteStream = program.getLanguageManager().getLanguageByteStream();
		final byte[] speedMonitorLocationDescriptionByteStream = blockManager
				.getSpeedMonitorLocationDescriptionByteStream();
		// The diagnostics header comes from a static registry, not from this program.
		final byte[] diagnosticsHeaderByteStream = DiagnosticRegistryAccess.getHeaderBytes();
		final byte[] analogScaledCommentByteStream = blockManager.getAnalogScaledInfoByteStream();
		final byte[] analogOutputSignalsCommentsByteStream = blockManager
				.getAnalogOutputSignalsCommentsByteStream();
		final byte[] analogRangeMonitoringCommentsByteStream = blockManager
				.getAnalogRangeMonitoringCommentsByteStream();
		final byte[] equipmentIdsByteStreamForPeripheralModules = hardwareModuleManager
				.getEquipmentIdsByteStreamForPeripheralModules();
		final byte[] locationDescriptionsByteStreamForPeripheralModules = hardwareModuleManager
				.getLocationDescriptionsByteStreamForPeripheralModules();
		final byte[] extraInformationBytestream = program.getExtraInformationBytestream();
		final byte[] powerSupplyBlocksByteStream = blockManager.getPowerSupplyByteStream();
		final byte[] nonSafeFieldbusIOByteStreamForHardware = hardwareModuleManager
				.getNonSafeFieldbusIOByteStreamForHardware();
		final byte[] userMessagesByteStream = blockManager.getUserMessagesByteStream();
		// This sub-table is generated fresh from the source program on each call rather than read
		// from a manager.
		final byte[] overallSubTableByteSteam = new IntegratedLinkEquipIdSubTable(program).generateOverallSubTableBS();
		// A fixed stream from ByteStreamUtils fills the modules-expansion slot; it still gets a
		// directory entry and an overflow value below.
		final byte[] modulesExpansionByteStream = ByteStreamUtils.EMPTY_BYTES;
		final byte[] macroConnectorBlockByteStream = blockManager.generateMacroConnectorBlockByteStream();
		final byte[] macroDiagnosticPointBlockByteStream = blockManager.generateMacroDiagBitBlockByteStream();
		// Macro properties are generated by the target table's block manager from the source
		// program's map of macro ids and definitions, so the output uses the target's encoding.
		final byte[] macroPropertiesByteStream = targetTable.getBlockManager().generateMacroPropertiesDataBSOnDowngrade(program.getBlockManager().getMapOfMacroIdsAndDefinitions());
		final byte[] macroBlockPositionByteStream = blockManager.generateMacroRealBlockPositionByteStream();
		final byte[] endOfFileByteStream = program.getEndOfFileByteStream();

		// The target directory manager turns the ordered list of lengths into two directory parts:
		// part 0 goes at the very start of the file and part 1 right after the CRC stream. Entries
		// follow the order of this array, so adding or moving a stream also needs the matching
		// change in the allocation sum and in the copy sequence.
		final byte[][] directoryByteStream = targetTable
				.getDirectoryManager()
				.generateDirectoryByteStream(
						new int[] { headerByteStream.length, blockByteStream.length,
								hardwareByteStream.length, clockByteStream.length,
								safeFNByteStream.length, baseModuleConfigurationDataByteStream.length,
								rhsConfigurationDataByteStream0.length,
								rhsConfigurationDataByteStream1.length,
								rhsConfigurationDataByteStream2.length,
								rhsConfigurationDataByteStream3.length,
								rhsConfigurationDataByteStream4.length,
								rhsConfigurationDataByteStream5.length,
								rhsConfigurationDataByteStream6.length,
								rhsConfigurationDataByteStream7.length, crcByteStream.length,
								positionByteStream.length, workspaceSizeByteStream.length,
								passwordByteStream.length, symbolicInformationByteStream.length,
								inputOutputCommentByteStream.length,
								fieldbusModuleDiagnosticsTextByteStream.length,
								cascadingIOTextByteStream.length,
								motionControlIOByteStream.length,
								cellCommentByteStream.length,
								labelByteStream.length,
								labelCommentByteStream.length,
								pageCommentByteStream.length,
								programDescriptionByteStream.length,
								rLoBlockFormulaByteStream.length,
								hardwareVersionByteStream.length,
								fileFormatByteStream.length, pageByteStream.length,
								stdInputDescriptionByteStream.length,
								fmcCamshapeCalcFormulaByteStream.length,
								dateLastSavedByteStream.length, rloByteStream.length,
								rLoCommentByteStream.length,
								firstSavedVersionAndBuildByteStream.length,
								readProtectionByteStream.length,
								userDefinedBlockTemplateByteStream.length,
								lastSavedVersionAndBuildByteStream.length,
								userDefinedBlockNameByteStream.length,
								choiceTableByteStream.length,
								diagPointBlockTextByteStream.length,
								diagnosticWordTextByteStream.length,
								diagnosticWordPositionByteStream.length,
								diagnosticPointPositionByteStream.length,
								scopeByteStream.length, responsibilityByteStream.length,
								priorityByteStream.length,
								blockInstanceByteStream.length,
								hardwareListingDescriptionByteStream.length,
								languageByteStream.length,
								speedMonitorLocationDescriptionByteStream.length,
								diagnosticsHeaderByteStream.length,
								analogScaledCommentByteStream.length,
								analogOutputSignalsCommentsByteStream.length,
								analogRangeMonitoringCommentsByteStream.length,
								extraInformationBytestream.length,
								equipmentIdsByteStreamForPeripheralModules.length,
								locationDescriptionsByteStreamForPeripheralModules.length,
								powerSupplyBlocksByteStream.length,
								nonSafeFieldbusIOByteStreamForHardware.length,
								userMessagesByteStream.length,
								overallSubTableByteSteam.length,
								modulesExpansionByteStream.length,
								macroConnectorBlockByteStream.length,
								macroDiagnosticPointBlockByteStream.length,
								macroPropertiesByteStream.length,
								macroBlockPositionByteStream.length,
								endOfFileByteStream.length });

		// Index within directory part 1 where the two PVIS offset bytes are written once that
		// offset is known.
		final int pvisByteStreamIndex = program.getPVISByteStreamIndex();
		// Part 1 is adjusted for the PVIS index before any file bytes are laid out. It stays a
		// separate array until it is copied into the file near the end, so later writes to it
		// still reach the output.
		program.addjustToolDirectoryBytestream(directoryByteStream[1], pvisByteStreamIndex);

		// put directory in right order in front of file body:
		final byte[] newByteStream = new byte[directoryByteStream[0].length
				+ headerByteStream.length
				+ blockByteStream.length
				+ hardwareByteStream.length
				+ clockByteStream.length
				+ safeFNByteStream.length
				+ baseModuleConfigurationDataByteStream.length
				+ rhsConfigurationDataByteStream0.length
				+ rhsConfigurationDataByteStream1.length
				+ rhsConfigurationDataByteStream2.length
				+ rhsConfigurationDataByteStream3.length
				+ rhsConfigurationDataByteStream4.length
				+ rhsConfigurationDataByteStream5.length
				+ rhsConfigurationDataByteStream6.length
				+ rhsConfigurationDataByteStream7.length + crcByteStream.length
				+ directoryByteStream[1].length + positionByteStream.length
				+ workspaceSizeByteStream.length + passwordByteStream.length
				+ symbolicInformationByteStream.length + inputOutputCommentByteStream.length
				+ fieldbusModuleDiagnosticsTextByteStream.length
				+ cascadingIOTextByteStream.length + motionControlIOByteStream.length
				+ cellCommentByteStream.length + labelByteStream.length
				+ labelCommentByteStream.length + pageCommentByteStream.length
				+ programDescriptionByteStream.length + rLoBlockFormulaByteStream.length
				+ hardwareVersionByteStream.length + fileFormatByteStream.length
				+ pageByteStream.length + stdInputDescriptionByteStream.length
				+ fmcCamshapeCalcFormulaByteStream.length
				+ dateLastSavedByteStream.length + rloByteStream.length
				+ rLoCommentByteStream.length + firstSavedVersionAndBuildByteStream.length
				+ readProtectionByteStream.length
				+ userDefinedBlockTemplateByteStream.length
				+ lastSavedVersionAndBuildByteStream.length
				+ userDefinedBlockNameByteStream.length + choiceTableByteStream.length
				+ diagPointBlockTextByteStream.length
				+ diagnosticWordTextByteStream.length
				+ diagnosticWordPositionByteStream.length
				+ diagnosticPointPositionByteStream.length + scopeByteStream.length
				+ responsibilityByteStream.length + priorityByteStream.length
				+ blockInstanceByteStream.length + hardwareListingDescriptionByteStream.length
				+ languageByteStream.length + speedMonitorLocationDescriptionByteStream.length
				+ diagnosticsHeaderByteStream.length + analogScaledCommentByteStream.length
				+ analogOutputSignalsCommentsByteStream.length
				+ analogRangeMonitoringCommentsByteStream.length
				+ equipmentIdsByteStreamForPeripheralModules.length
				+ locationDescriptionsByteStreamForPeripheralModules.length
				+ powerSupplyBlocksByteStream.length + nonSafeFieldbusIOByteStreamForHardware.length
				+ userMessagesByteStream.length + overallSubTableByteSteam.length
				+ modulesExpansionByteStream.length
				+ macroConnectorBlockByteStream.length
				+ macroDiagnosticPointBlockByteStream.length
				+ macroPropertiesByteStream.length
				+ macroBlockPositionByteStream.length + endOfFileByteStream.length];

		// Write position in the new file. Each copyByteStream2 result becomes the next start; for
		// example, a 100-byte directory part 0 followed by a 64-byte header leaves the pointer at
		// 164.
		int filePointer = 0;
		filePointer = ByteStreamUtils.copyByteStream2(directoryByteStream[0], newByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(headerByteStream, newByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(blockByteStream, newByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(hardwareByteStream, newByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(clockByteStream, newByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(safeFNByteStream, newByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(baseModuleConfigurationDataByteStream,
				newByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(rhsConfigurationDataByteStream0, newByteStream,
				filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(rhsConfigurationDataByteStream1, newByteStream,
				filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(rhsConfigurationDataByteStream2, newByteStream,
				filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(rhsConfigurationDataByteStream3, newByteStream,
				filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(rhsConfigurationDataByteStream4, newByteStream,
				filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(rhsConfigurationDataByteStream5, newByteStream,
				filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(rhsConfigurationDataByteStream6, newByteStream,
				filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(rhsConfigurationDataByteStream7, newByteStream,
				filePointer);
		// The CRC stream is the last one in the plain sequence; after it the layout starts leaving
		// gaps that are filled later.
		filePointer = ByteStreamUtils.copyByteStream2(crcByteStream, newByteStream, filePointer);

		// the second directory part is copied at the end, once its content is complete
		final int offsetBlockLocationByteStream = filePointer;
		// The pointer skips the slot for directory part 1, whose start is saved just above; the
		// part is copied in at the end, after its PVIS bytes are set.
		filePointer += directoryByteStream[1].length;
		filePointer = ByteStreamUtils.copyByteStream2(positionByteStream, newByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(workspaceSizeByteStream, newByteStream,
				filePointer);

		// Password is the last stream written before the symbolic-information table.
		filePointer = ByteStreamUtils.copyByteStream2(passwordByteStream, newByteStream, filePointer);
		// The symbolic-information stream is not copied here; its slot is skipped because each of
		// its bytes holds a value for a following stream that depends on where that stream lands.
		final int offsetSymbolsCommentsBlockInfoByteStream = filePointer;
		filePointer += symbolicInformationByteStream.length;
		// Index into the symbolic-information stream; each later stream takes the next byte, in
		// copy order.
		int newFilePointer = 0;
		// Pattern used for each of the following streams: compute the overflow value from the
		// stream and its start offset, store it at the next table index, then copy the stream,
		// which moves filePointer on. Reordering any pair shifts both the offsets and the table
		// slots.
		symbolicInformationByteStream[newFilePointer++] = program.getOverflowValue(
				inputOutputCommentByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(inputOutputCommentByteStream, newByteStream,
				filePointer);
		symbolicInformationByteStream[newFilePointer++] = program.getOverflowValue(
				fieldbusModuleDiagnosticsTextByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(fieldbusModuleDiagnosticsTextByteStream,
				newByteStream, filePointer);
		symbolicInformationByteStream[newFilePointer++] = program.getOverflowValue(
				cascadingIOTextByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(cascadingIOTextByteStream, newByteStream,
				filePointer);
		symbolicInformationByteStream[newFilePointer++] = program.getOverflowValue(
				motionControlIOByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(motionControlIOByteStream, newByteStream,
				filePointer);
		symbolicInformationByteStream[newFilePointer++] = program.getOverflowValue(
				cellCommentByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(cellCommentByteStream, newByteStream,
				filePointer);
		symbolicInformationByteStream[newFilePointer++] = program.getOverflowValue(
				labelByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(labelByteStream, newByteStream,
				filePointer);
		symbolicInformationByteStream[newFilePointer++] = program.getOverflowValue(
				labelCommentByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(labelCommentByteStream, newByteStream,
				filePointer);
		symbolicInformationByteStream[newFilePointer++] = program.getOverflowValue(
				pageCommentByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(pageCommentByteStream, newByteStream,
				filePointer);
		symbolicInformationByteStream[newFilePointer++] = program.getOverflowValue(
				programDescriptionByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(programDescriptionByteStream,
				newByteStream, filePointer);
		symbolicInformationByteStream[newFilePointer++] = program.getOverflowValue(
				rLoBlockFormulaByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(rLoBlockFormulaByteStream, newByteStream,
				filePointer);
		symbolicInformationByteStream[newFilePointer++] = program.getOverflowValue(
				hardwareVersionByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(hardwareVersionByteStream, newByteStream,
				filePointer);
		symbolicInformationByteStream[newFilePointer++] = program.getOverflowValue(
				fileFormatByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(fileFormatByteStream, newByteStream,
				filePointer);
		symbolicInformationByteStream[newFilePointer++] = program.getOverflowValue(
				pageByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(pageByteStream, newByteStream,
				filePointer);
		symbolicInformationByteStream[newFilePointer++] = program.getOverflowValue(
				stdInputDescriptionByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(stdInputDescriptionByteStream,
				newByteStream, filePointer);
		symbolicInformationByteStream[newFilePointer++] = program.getOverflowValue(
				fmcCamshapeCalcFormulaByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(fmcCamshapeCalcFormulaByteStream,
				newByteStream, filePointer);
		symbolicInformationByteStream[newFilePointer++] = program.getOverflowValue(
				dateLastSavedByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(dateLastSavedByteStream, newByteStream,
				filePointer);
		symbolicInformationByteStream[newFilePointer++] = program.getOverflowValue(
				rloByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(rloByteStream, newByteStream,
				filePointer);
		symbolicInformationByteStream[newFilePointer++] = program.getOverflowValue(
				rLoCommentByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(rLoCommentByteStream, newByteStream,
				filePointer);
		symbolicInformationByteStream[newFilePointer++] = program.getOverflowValue(
				firstSavedVersionAndBuildByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(firstSavedVersionAndBuildByteStream,
				newByteStream, filePointer);
		symbolicInformationByteStream[newFilePointer++] = program.getOverflowValue(
				readProtectionByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(readProtectionByteStream, newByteStream,
				filePointer);
		symbolicInformationByteStream[newFilePointer++] = program.getOverflowValue(
				userDefinedBlockTemplateByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(userDefinedBlockTemplateByteStream,
				newByteStream, filePointer);
		symbolicInformationByteStream[newFilePointer++] = program.getOverflowValue(
				lastSavedVersionAndBuildByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(lastSavedVersionAndBuildByteStream,
				newByteStream, filePointer);

		// The user-defined block name stream takes the 23rd entry, at index 22.
		symbolicInformationByteStream[newFilePointer++] = program.getOverflowValue(
				userDefinedBlockNameByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(userDefinedBlockNameByteStream,
				newByteStream, filePointer);

		// Start of the choice table, kept for setOffsetForPVISByteStream near the end.
		final int offsetChoiceTableByteStream = filePointer;
		// Unlike the other entries, the choice table's value is computed here directly. It is the
		// offset divided by 65536 with integer division, the part above the low 16 bits: an offset
		// of 70000 stores 1 and one of 60000 stores 0. The cast keeps the low 8 bits of that
		// quotient.
		symbolicInformationByteStream[newFilePointer++] = (byte) (filePointer / 65536);
		filePointer = ByteStreamUtils.copyByteStream2(choiceTableByteStream, newByteStream,
				filePointer);

		// write the offset of the PVIS byte stream into the second directory part
		final int offsetPVISByteStream = filePointer;
		// The PVIS offset is the position right after the choice table, where the diagnostics
		// header is copied next. It is written as two bytes into the shared static SCRATCH_BYTES
		// buffer and read back at once, so nothing may write that buffer in between.
		ByteStreamUtils.writeShort(offsetPVISByteStream, ProjectByteStreamTable.SCRATCH_BYTES);
		// Both bytes go to consecutive positions starting at pvisByteStreamIndex in directory part
		// 1.
		directoryByteStream[1][pvisByteStreamIndex] = ProjectByteStreamTable.SCRATCH_BYTES[0];
		directoryByteStream[1][pvisByteStreamIndex + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];

		// The diagnostics header has no entry in either table; it sits between the PVIS offset and
		// the diagnostic text stream.
		filePointer = ByteStreamUtils.copyByteStream2(diagnosticsHeaderByteStream,
				newByteStream, filePointer);

		// Start of the diagnostic point text stream. Like the symbolic table, its leading bytes
		// are filled with per-stream values, so it is copied only after all of them are known.
		final int offsetDiagnosticTextByteStream = filePointer;
		// 25th and final entry of the symbolic table, at index 24: the diagnostic text stream's
		// value at its own start. The symbolic stream must therefore hold at least 25 bytes, or
		// this write throws ArrayIndexOutOfBoundsException.
		symbolicInformationByteStream[newFilePointer++] = program.getOverflowValue(
				diagPointBlockTextByteStream, offsetDiagnosticTextByteStream);
		// The symbolic table is now complete and goes into the slot reserved after the password
		// stream; the return value is ignored because the main write position stays where it is.
		ByteStreamUtils.copyByteStream2(symbolicInformationByteStream, newByteStream,
				offsetSymbolsCommentsBlockInfoByteStream);
		// The index is reused for the diagnostic text stream, whose leading bytes form a second
		// table of the same kind.
		newFilePointer = 0;
		// Its first entry describes the stream itself; the same value was stored last in the
		// symbolic table.
		diagPointBlockTextByteStream[newFilePointer++] = program.getOverflowValue(
				diagPointBlockTextByteStream, offsetDiagnosticTextByteStream);
		// The diagnostic word text starts right after the whole diagnostic text stream, so its
		// offset is derived from that reserved length instead of from filePointer.
		diagPointBlockTextByteStream[newFilePointer++] = program.getOverflowValue(
				diagnosticWordTextByteStream, offsetDiagnosticTextByteStream
						+ diagPointBlockTextByteStream.length);
		// Copying at that derived offset also moves filePointer past the diagnostic text slot, so
		// the pointer jumps over the reserved bytes as it did for the earlier gaps.
		filePointer = ByteStreamUtils.copyByteStream2(diagnosticWordTextByteStream, newByteStream,
				offsetDiagnosticTextByteStream + diagPointBlockTextByteStream.length);
		// From here the value-then-copy pattern runs through the remaining streams and fills
		// entries 3 to 26 of the diagnostic text table.
		diagPointBlockTextByteStream[newFilePointer++] = program.getOverflowValue(
				diagnosticWordPositionByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(diagnosticWordPositionByteStream,
				newByteStream, filePointer);
		diagPointBlockTextByteStream[newFilePointer++] = program.getOverflowValue(
				diagnosticPointPositionByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(diagnosticPointPositionByteStream,
				newByteStream, filePointer);
		diagPointBlockTextByteStream[newFilePointer++] = program.getOverflowValue(
				scopeByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(scopeByteStream, newByteStream,
				filePointer);
		diagPointBlockTextByteStream[newFilePointer++] = program.getOverflowValue(
				responsibilityByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(responsibilityByteStream,
				newByteStream, filePointer);
		diagPointBlockTextByteStream[newFilePointer++] = program.getOverflowValue(
				priorityByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(priorityByteStream, newByteStream,
				filePointer);
		diagPointBlockTextByteStream[newFilePointer++] = program.getOverflowValue(
				blockInstanceByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(blockInstanceByteStream, newByteStream,
				filePointer);

		diagPointBlockTextByteStream[newFilePointer++] = program.getOverflowValue(
				hardwareListingDescriptionByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(hardwareListingDescriptionByteStream,
				newByteStream, filePointer);
		diagPointBlockTextByteStream[newFilePointer++] = program.getOverflowValue(
				languageByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(languageByteStream, newByteStream,
				filePointer);
		diagPointBlockTextByteStream[newFilePointer++] = program.getOverflowValue(
				speedMonitorLocationDescriptionByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(speedMonitorLocationDescriptionByteStream,
				newByteStream, filePointer);
		diagPointBlockTextByteStream[newFilePointer++] = program.getOverflowValue(
				analogScaledCommentByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(analogScaledCommentByteStream,
				newByteStream, filePointer);
		diagPointBlockTextByteStream[newFilePointer++] = program.getOverflowValue(
				analogOutputSignalsCommentsByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentsByteStream,
				newByteStream, filePointer);
		diagPointBlockTextByteStream[newFilePointer++] = program.getOverflowValue(
				analogRangeMonitoringCommentsByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(analogRangeMonitoringCommentsByteStream,
				newByteStream, filePointer);
		diagPointBlockTextByteStream[newFilePointer++] = program.getOverflowValue(
				equipmentIdsByteStreamForPeripheralModules, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(equipmentIdsByteStreamForPeripheralModules,
				newByteStream, filePointer);
		diagPointBlockTextByteStream[newFilePointer++] = program.getOverflowValue(
				locationDescriptionsByteStreamForPeripheralModules, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(locationDescriptionsByteStreamForPeripheralModules,
				newByteStream, filePointer);
		diagPointBlockTextByteStream[newFilePointer++] = program.getOverflowValue(
				powerSupplyBlocksByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(powerSupplyBlocksByteStream,
				newByteStream, filePointer);
		diagPointBlockTextByteStream[newFilePointer++] = program.getOverflowValue(
				nonSafeFieldbusIOByteStreamForHardware, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(nonSafeFieldbusIOByteStreamForHardware, newByteStream,
				filePointer);
		diagPointBlockTextByteStream[newFilePointer++] = program.getOverflowValue(
				userMessagesByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(userMessagesByteStream, newByteStream,
				filePointer);
		diagPointBlockTextByteStream[newFilePointer++] = program.getOverflowValue(
				overallSubTableByteSteam, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(overallSubTableByteSteam, newByteStream,
				filePointer);
		// The modules-expansion stream gets its entry and its copy like its neighbours, whatever
		// its length.
		diagPointBlockTextByteStream[newFilePointer++] = program.getOverflowValue(
				modulesExpansionByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(modulesExpansionByteStream, newByteStream,
				filePointer);
		diagPointBlockTextByteStream[newFilePointer++] = program.getOverflowValue(
				macroConnectorBlockByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(macroConnectorBlockByteStream, newByteStream,
				filePointer);
		diagPointBlockTextByteStream[newFilePointer++] = program.getOverflowValue(
				macroDiagnosticPointBlockByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(macroDiagnosticPointBlockByteStream, newByteStream,
				filePointer);
		diagPointBlockTextByteStream[newFilePointer++] = program.getOverflowValue(
				macroPropertiesByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(macroPropertiesByteStream, newByteStream,
				filePointer);
		diagPointBlockTextByteStream[newFilePointer++] = program.getOverflowValue(
				macroBlockPositionByteStream, filePointer);
		filePointer = ByteStreamUtils.copyByteStream2(macroBlockPositionByteStream, newByteStream,
				filePointer);
		// Last entry of the second table, for the end-of-file stream, at index 25; this is why the
		// diagnostic text stream must hold at least 26 bytes.
		diagPointBlockTextByteStream[newFilePointer++] = program.getOverflowValue(endOfFileByteStream,
				filePointer);
		// After this copy filePointer is just past the end-of-file stream, the end of all copied
		// data. Next, directory part 1, now holding the PVIS bytes, goes into the gap after the
		// CRC stream.
		filePointer = ByteStreamUtils.copyByteStream2(endOfFileByteStream, newByteStream,
				filePointer);

		// insert directory in already copied file body:
		ByteStreamUtils.copyByteStream2(directoryByteStream[1], newByteStream,
				offsetBlockLocationByteStream);
		// The diagnostic text stream, with all 26 leading entries now set, goes to its reserved
		// offset in front of the diagnostic word text.
		ByteStreamUtils.copyByteStream2(diagPointBlockTextByteStream, newByteStream,
				offsetDiagnosticTextByteStream);
		// at last: adjust all offsets which are dependant on the lengths of the directories:

		// offset of the PVIS byte stream
		program.setOffsetForPVISByteStream(newByteStream, offsetPVISByteStream,
				offsetChoiceTableByteStream);

		// update new table offset in directory
		final int offsetBaseModuleSettings = directoryByteStream[0].length
				+ headerByteStream.length + blockByteStream.length + hardwareByteStream.length
				+ clockByteStream.length + safeFNByteStream.length;
		// The source program's base module configuration manager patches table offsets inside the
		// new array relative to the start of that data. The start is the sum of the lengths copied
		// before it; for example, 100, 64, 2000, 500, 8 and 40 give 2712. The next call hands the
		// final write position to the target table as the extra-information offset.
		program.getHardwareModuleManager().getBaseModuleConfigurationDataManager()
				.setTableOffsetsForByteStream(newByteStream, offsetBaseModuleSettings);

		// offset of ExtraInformation Table
		targetTable.setOffsetForExtraInformationByteStream(newByteStream, filePointer);

		// hand the current translation keys of the project to the language data manager
		final MpnozProjectLangSave exportData = new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(program);
		// The translation keys gathered from the source program are set here, before the bytes are
		// read back, so the language data manager already holds them when readProject runs.
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(exportData);

		// The CRC is generated over the finished array and must stay after every patch above; a
		// byte changed afterwards would not be covered by it.
		targetTable.generateCRCFor(newByteStream);

		// Parses the assembled version-71 bytes into a new program object, which the caller
		// receives in place of the source program.
		final ProgramTableManager newProgramTableManager = ByteStreamUtils
				.readProject(newByteStream);

		// A null result from parsing is passed on to the caller unchanged.
		if (newProgramTableManager == null) {
			return null;
		}

		return newProgramTableManager;
	}



}
