/*
 * Describes project file format 98: the features it introduces, the features it forbids, how to
 * tell whether a project uses one of its new features, and how to convert a project to format 84
 * (downgrade) or format 99 (upgrade). Both conversions collect each segment of the source project
 * as a byte array and get the directory from a table built for the target version. They lay the
 * segments out in one new array, patching overflow bytes into the symbolic information and
 * diagnostic point text tables as offsets become known. After CRC generation the array is parsed
 * back into a new ProgramTableManager.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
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
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyEquipId;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyLocDesc;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

/**
 * Format version 98 on top of the version 84 behaviour it extends. It supplies its own feature
 * sets, its own feature checks, the two byte-level conversions and the rewriting of the base
 * configuration offset header. getInstance hands out one shared instance, although the public
 * constructor also allows separate ones.
 */
public class FormatVersion98 extends FileFormatVersion84 {

	/**
	 * Fixed serialization identifier. Java serialization rejects a stream whose stored identifier
	 * differs from this value, so changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = -8435871096237385000L;

	/**
	 * Fills the two inherited feature sets and then derives the complete feature list. Every
	 * construction repeats this work, while getInstance reuses a single object.
	 */
	public FormatVersion98() {
		// The three features that first appear with this format. isUsingFeature below answers for
		// exactly these three itself and leaves every other id to the superclass check.
		this.newFeaturesForVersion = ImmutableSet.of( FeatureId.TYPE2_ENABLE_SWITCH_FEATURE,
		                                              FeatureId.MBX_LINK_MODULES_FEATURE,
		                                              FeatureId.MBX_INTERFACE_MODULES_FEATURE);
		// Features a format 98 project may not contain. The set is immutable, so it is replaced as
		// a whole rather than edited. Adding an id here does not change isUsingFeature, which only
		// answers for the ids in its switch or those recognised by the superclass.
		this.featuresNotAllowed = ImmutableSet.of( FeatureId.BURNER_MANAGEMENT_FEATURE,
		                                           FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE,
		                                           FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE,
		                                           FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE,
		                                           FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE,
		                                           FeatureId.MO4P_FEATURE,
		                                           FeatureId.MO2P_FEATURE,
		                                           FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,
		                                           FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE,
		                                           FeatureId.INPUT_MODULE_FEATURE,
		                                           FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE,
		                                           FeatureId.STANDARD_INPUT_MODULE_FEATURE,
		                                           FeatureId.ANALOG_MODULES_FEATURE,
		                                           FeatureId.MO5P_FEATURE,
		                                           FeatureId.CASCADING_FEATURE,
		                                           FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE,
		                                           FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
		                                           FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
		                                           FeatureId.PVIS_ACTIVATED_FEATURE,
		                                           FeatureId.VIRTUAL_FIELDBUS_FEATURE,
		                                           FeatureId.MXP_LINK_MODULES_FEATURE,
		                                           FeatureId.MXP_INTERFACE_MODULE_FEATURE,
		                                           FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE,
		                                           FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE,
		                                           FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE,
		                                           FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE,
		                                           FeatureId.SAFETY_MAT_BLOCK_FEATURE,
		                                           FeatureId.SEC_MODULE_FEATURE,
		                                           FeatureId.TWO_HAND_BUTTON_WITH_BOUNCE_FEATURE,
		                                           FeatureId.PSEN_BLOCKS_FEATURE );

		// Called only after both sets are assigned, so the derived list is built from this
		// version's values. Moving the call above the assignments would give it whatever the
		// fields held before.
		buildUpCompleteFeaturesList();
	}

	/**
	 * Lazily created shared instance returned by getInstance; it stays null until the first call.
	 */
	private static FormatVersion98 instance;

	/**
	 * Creates the instance on the first call and returns that same object on every later call. The
	 * declared return type is FileFormat, so callers see it only through that type.
	 */
	public static FileFormat getInstance() {
		if (FormatVersion98.instance == null) {
			FormatVersion98.instance = new FormatVersion98();
		}
		return FormatVersion98.instance;
	}

	/**
	 * Version number of this format; upgrade builds a template table for 99 and downgrade one for
	 * 84, the neighbours on either side.
	 */
	@Override
	public int getVersion() {
		return 98;
	}

	/**
	 * Reports whether the project in table uses featureId. A positive answer from the inherited
	 * check wins first. Otherwise only this version's three new features are evaluated against the
	 * project, and every other id yields false. pos is only passed on to the superclass.
	 */
	@Override
	public boolean isUsingFeature(final ProgramTableManager table, ModulePosition pos, final FeatureId featureId) {

		// Short-circuits, so a feature already detected by an older format's rules is reported
		// without running the checks below.
		if (super.isUsingFeature(table, pos, featureId)) {
			return true;
		}
		switch (featureId) {
			case TYPE2_ENABLE_SWITCH_FEATURE:
				// True as soon as any block of the project matches the type 2 enable switch
				// predicate; an empty block list gives false.
				return BlockPredicates.anyMatch(table.getBlocks(), BlockPredicates.isEnableSwitchType2);
			case MBX_LINK_MODULES_FEATURE:
				// Delegates entirely to the table's own scan for link modules of that family.
				return table.containsMBXLinkModule();
			case MBX_INTERFACE_MODULES_FEATURE:
				// Both conditions must hold: the base module has to belong to the named family,
				// and at least one left-hand-side module must be a fieldbus module. A fieldbus
				// module next to a base module of another family gives false.
				return ( table.is_mBXBaseModuleFamily() && ModuleFilters.anyMatch3(table.getLeftHandSideModules(), ModuleFilters.isFieldbusModule) );
			default:
				// Covers every remaining id, including those in featuresNotAllowed, that the
				// superclass did not already report.
				return false;
		}
	}

	/**
	 * Rebuilds the project as a format 84 byte stream and parses it into a new table. The order is
	 * fixed: collect segments, obtain the directory, copy segments while recording overflow
	 * values, patch the reserved directory and diagnostic point text tables, correct base
	 * configuration offsets, register translation keys, generate the CRC, then parse. Some arrays
	 * obtained from the source, such as the hardware version and symbolic information bytes, are
	 * written to along the way.
	 */
	@Override
	public ProgramTableManager downgrade(ProgramTableManager table) {
		// First retrieve data for segments
		HardwareConfigManager hCont = table.getHardwareModuleManager();

		// Block workspace that supplies most block-related segments below, including the raw
		// diagnostic point data used to prepare the diagnostic point text table.
		BlockWorkspace bCont = table.getBlockManager();

		//prepare table for the older version format
		byte[] upgradedDiagBytestream = ByteStreamUtils.EMPTY_BYTES;
		// Raw diagnostic point data. It is not copied into the new stream itself but turned into
		// diagPointTextBS a few lines below.
		byte[] diagPointDataByteStream = bCont.getDiagnosticPointDataByteStream();

		// Table for target version 84, used as a template rather than as the data source. Its
		// fieldbus configuration, base module version, file format bytes, overflow byte count,
		// directory manager, base configuration manager, extra information offset and CRC
		// generation are used, while the project content comes from table.
		ProgramTableManager table3C = TableRegistry.getTableForVersion(84, false);
		FieldbusConfiguration fieldConf = getFieldbusConfigurationManager(table3C);

		// When the target table offers no fieldbus configuration, the segment stays EMPTY_BYTES
		// and takes zero bytes and a zero length in the directory.
		if (fieldConf != null) {
			upgradedDiagBytestream = fieldConf.getConfigurationByteStream(true);
		}

		// Shrinks the source base configuration header from nine offset entries to eight;
		// downgradeBaseConfigData describes the byte layout.
		byte[] upgradedBaseConfigurationDataBytestream = downgradeBaseConfigData(hCont.getBaseModuleConfigurationDataByteStream(), table3C);
		// Non-safe fieldbus I/O data for the hardware. It is placed in the tail section, after the
		// power supply segment, with its own entry in diagPointTextBS.
		byte[] hardwareNSFBytestream = hCont.getNonSafeFieldbusIOByteStreamForHardware();
		// Prepared with the target's overflow byte count. Its leading bytes are overwritten
		// further down with one overflow value for the table itself and one for each segment that
		// follows it.
		byte[] diagPointTextBS = table.prepareDiagPointBlockTextBSForDowngrade(diagPointDataByteStream, table3C.getNumberOfOverflowBytes());
		// Sub-table streams for equipment ids and location descriptions generated from the source
		// table. Both are placed just before the end-of-file segment.
		byte[] equipmentIDsByteTable = new FieldbusDummyEquipId(table).generateOverallSubTableBS();
		byte[] locationDescriptionsByteTable = new FieldbusDummyLocDesc(table).generateOverallSubTableBS();
		//Create Segments
		byte[] headerByteStream = table.getHeaderByteStream();
		byte[] blockByteStream = table.getBlockByteStream();
		byte[] hardWareByteStream = hCont.getHardwareByteStreamForDownload();
		byte[] clockByteStream = table.getClockByteStream();
		byte[] crcByteStream = table.getCRCByteStream();
		// Right-hand-side expansion configuration for slots 0 to 7, one segment per slot. The
		// upgrade path writes these eight as empty segments instead.
		byte[] rhsSlot0Bytestream = hCont.getRHSExpConfigurationDataBS((byte) 0, true);
		byte[] rhsSlot1Bytestream = hCont.getRHSExpConfigurationDataBS((byte) 1, true);
		byte[] rhsSlot2Bytestream = hCont.getRHSExpConfigurationDataBS((byte) 2, true);
		byte[] rhsSlot3Bytestream = hCont.getRHSExpConfigurationDataBS((byte) 3, true);
		byte[] rhsSlot4Bytestream = hCont.getRHSExpConfigurationDataBS((byte) 4, true);
		byte[] rhsSlot5Bytestream = hCont.getRHSExpConfigurationDataBS((byte) 5, true);
		byte[] rhsSlot6Bytestream = hCont.getRHSExpConfigurationDataBS((byte) 6, true);
		byte[] rhsSlot7Bytestream = hCont.getRHSExpConfigurationDataBS((byte) 7, true);

		byte[] hardwareVersionByteStream = hCont.getHardwareVersionByteStream();
		// Overwrites byte 1 of the hardware version with the target table's base module version,
		// cast to a byte, so the stream carries the older base module version.
		hardwareVersionByteStream[1] = (byte) table3C.getBaseModuleVersionInt();
		// File format identifier taken from the target table, not the source, so the parsed result
		// reports the older format.
		byte[] fileFormatByteStream = table3C.getFileFormatManager().getCurrentFileFormat();
		byte[] positionByteStream = table.getPositionByteStream();
		byte[] workspaceSizeByteStream = table.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		byte[] passwordByteStream = table.getPasswordManager().getPasswordByteStream();
		byte[] symbolicinformationByteStream = table.getSymbolicInformationByteStream();
		byte[] ioUserTextByteStream = table.getIOUserTextByteStream();
		byte[] fieldbusModuleOutputsTextByteStream = hCont.getFieldbusModuleOutputsTextBS();
		byte[] cascadingIO = hCont.getCascadingIOTextByteStream();
		byte[] motionControlIOByteStream = bCont.getMotionControlIOByteStream();
		byte[] cellUserTextByteStream = bCont.getCellUserTextByteStream();
		byte[] commentByteStream = table.getProgramDataManager().getCommentByteStream();
		byte[] pageCommentByteStream = table.getPageManager().getPageCommentByteStream();
		byte[] programdataByteStream = table.getProgramDataManager().getProgramDataByteStream();
		byte[] motionControlFormularByteStream = bCont.getMotionControlFormulaByteStream();
		byte[] pageByteStream = table.getPageByteStream();
		byte[] labelByteStream = table.getLabelByteStream();
		byte[] motionControlCamshaftFormularByteStream = bCont.getMotionControlCamshaftFormulaByteStream();
		byte[] dateLastSavedByteStream = table.getHeaderManager().getDateLastSavedByteStream();
		byte[] standardInputByteStream = bCont.getStandardInputByteStream();
		byte[] rLoByteStream = bCont.getRLoByteStream();
		byte[] rLoUserTextByteStream = bCont.getRLoUserTextByteStream();
		byte[] firstSavedByteStream = table.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
		byte[] lastSavedByteStream = table.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
		byte[] readProtectionByteStream = bCont.getReadProtectionByteStream();
		byte[] userDefinedBlocksTemplateByteStream = bCont.getUserDefinedBlockTemplateByteStream();
		byte[] userDefinedBlocksNameByteStream = bCont.getUserDefinedBlockNameByteStream();
		byte[] choiceByteStream = bCont.getChoiceTableByteStream(true);
		byte[] diagnosticWordTextByteStream = bCont.getDiagnosticWordTextByteStream(true);
		byte[] diagnosticPointBlockTextByteStream = bCont.getDiagnosticPointBlockTableByteStream();
		byte[] diagnosticPointPositionByteStream = bCont.getDiagnosticPointPositionByteStream();
		// The global scope, responsibility and priority streams come from shared factory
		// singletons rather than from the table; only the table's text converter is passed in.
		byte[] globalScopeByteStream = ScopeFactory.instance().getGlobalByteStream(
				table.getTextConverter(),
				true);
		byte[] globalResponsibilityByteStream = ResponsibilityFactory.instance().getGlobalByteStream(
				table.getTextConverter(),
				true);
		byte[] globalPriorityByteStream = PrioFactory.instance().getGlobalByteStream(
				table.getTextConverter(),
				true);
		byte[] blockInstanceByteStream = table.getBlockInstanceByteStream();
		byte[] locationDescription = hCont.getLocationDescriptionByteStream();
		byte[] languageByteStream = table.getLanguageManager().getLanguageByteStream();
		byte[] disturbanceLocationDescriptionByteStream = bCont.getSpeedMonitorLocationDescriptionByteStream();
		// Diagnostic registry header obtained statically. It is copied directly after the choice
		// table and before the diagnostic point text table.
		byte[] diagnosticRegistryHeaderBytes = DiagnosticRegistryAccess.getHeaderBytes();
		byte[] scaledAnalogInfoByteStream = bCont.getAnalogScaledInfoByteStream();
		byte[] analogOutputSignalsCommentBS = bCont.getAnalogOutputSignalsCommentsByteStream();
		byte[] analogRangeMonitoringSignalsCommentBS = bCont.getAnalogRangeMonitoringCommentsByteStream();
		byte[] equipmentIDsByteStreamForPeripheralModules = hCont.getEquipmentIdsByteStreamForPeripheralModules();
		byte[] locationDescriptionsByteStreamForPeripheralModules = hCont.getLocationDescriptionsByteStreamForPeripheralModules();
		byte[] extraInformationBytestream = table.getExtraInformationBytestream();
		byte[] powerSupplyBytestream = bCont.getPowerSupplyByteStream();
		byte[] userMessageBytestream = bCont.getUserMessagesByteStream();
		// Integrated link sub-table built from the source table by its own generator, like the two
		// fieldbus sub-tables above.
		byte[] integratedLinkSafetyLayerBytestream = new IntegratedLinkEquipIdSubTable(table).generateOverallSubTableBS();
		byte[] baseModuleVariantBytestream = ByteStreamUtils.EMPTY_BYTES;
		// The macro and loop streams are generated by the block workspace at this point. Each
		// later gets one entry in diagPointTextBS, in this same order.
		byte[] connectorBlockBytestream = bCont.generateMacroConnectorBlockByteStream();
		byte[] diagBitNumberBytestream = bCont.generateMacroDiagBitBlockByteStream();
		byte[] macroPropertiesBytestream = bCont.generateMacroPropertiesDataByteStream();
		byte[] macroPosBytestream = bCont.generateMacroRealBlockPositionByteStream();
		byte[] loopIdBytestream = bCont.generateLOOPBlockIdAndPositionByteStream();
		// These three arrays are empty and count toward the buffer size only. This method gives
		// them no directory length and no overflow entry.
		byte[] cyclicSequenceBytestream = ByteStreamUtils.EMPTY_BYTES;
		byte[] userModesBytestream = ByteStreamUtils.EMPTY_BYTES;
		byte[] pressureSystemConfigBs = ByteStreamUtils.EMPTY_BYTES;
		// End-of-file segment, always the last one copied.
		byte[] endOfFileByteStream = table.getEndOfFileByteStream();
		// Create directory
		byte[][] varDirBS = table3C.getDirectoryManager().generateDirectoryByteStream(new int[] { headerByteStream.length,
		                                                                    blockByteStream.length,
		                                                                    hardWareByteStream.length,
		                                                                    clockByteStream.length,
		                                                                    upgradedDiagBytestream.length,
		                                                                    upgradedBaseConfigurationDataBytestream.length,
		                                                                    rhsSlot0Bytestream.length,
		                                                                    rhsSlot1Bytestream.length,
		                                                                    rhsSlot2Bytestream.length,
		                                                                    rhsSlot3Bytestream.length,
		                                                                    rhsSlot4Bytestream.length,
		                                                                    rhsSlot5Bytestream.length,
		                                                                    rhsSlot6Bytestream.length,
		                                                                    rhsSlot7Bytestream.length,
		                                                                    crcByteStream.length,
		                                                                    positionByteStream.length,
		                                                                    workspaceSizeByteStream.length,
		                                                                    passwordByteStream.length,
		                                                                    symbolicinformationByteStream.length,
		                                                                    ioUserTextByteStream.length,
		                                                                    fieldbusModuleOutputsTextByteStream.length,
		                                                                    cascadingIO.length,
		                                                                    motionControlIOByteStream.length,
		                                                                    cellUserTextByteStream.length,
		                                                                    labelByteStream.length,
		                                                                    commentByteStream.length,
		                                                                    pageCommentByteStream.length,
		                                                                    programdataByteStream.length,
		                                                                    motionControlFormularByteStream.length,
		                                                                    hardwareVersionByteStream.length,
		                                                                    fileFormatByteStream.length,
		                                                                    pageByteStream.length,
		                                                                    standardInputByteStream.length,
		                                                                    motionControlCamshaftFormularByteStream.length,
		                                                                    dateLastSavedByteStream.length,
		                                                                    rLoByteStream.length,
		                                                                    rLoUserTextByteStream.length,
		                                                                    firstSavedByteStream.length,
		                                                                    readProtectionByteStream.length,
		                                                                    userDefinedBlocksTemplateByteStream.length,
		                                                                    lastSavedByteStream.length,
		                                                                    userDefinedBlocksNameByteStream.length,
		                                                                    choiceByteStream.length,
		                                                                    diagPointTextBS.length,
		                                                                    diagnosticWordTextByteStream.length,
		                                                                    diagnosticPointBlockTextByteStream.length,
		                                                                    diagnosticPointPositionByteStream.length,
		                                                                    globalScopeByteStream.length,
		                                                                    globalResponsibilityByteStream.length,
		                                                                    globalPriorityByteStream.length,
		                                                                    blockInstanceByteStream.length,
		                                                                    locationDescription.length,
		                                                                    languageByteStream.length,
		                                                                    disturbanceLocationDescriptionByteStream.length,
		                                                                    diagnosticRegistryHeaderBytes.length,
		                                                                    scaledAnalogInfoByteStream.length,
		                                                                    analogOutputSignalsCommentBS.length,
		                                                                    analogRangeMonitoringSignalsCommentBS.length,
		                                                                    extraInformationBytestream.length,
		                                                                    equipmentIDsByteStreamForPeripheralModules.length,
		                                                                    locationDescriptionsByteStreamForPeripheralModules.length,
		                                                                    powerSupplyBytestream.length,
		                                                                    hardwareNSFBytestream.length,
		                                                                    userMessageBytestream.length,
		                                                                    integratedLinkSafetyLayerBytestream.length,
		                                                                    baseModuleVariantBytestream.length,
		                                                                    connectorBlockBytestream.length,
		                                                                    diagBitNumberBytestream.length,
		                                                                    macroPropertiesBytestream.length,
		                                                                    macroPosBytestream.length,
		                                                                    loopIdBytestream.length,
		                                                                    equipmentIDsByteTable.length,
		                                                                    locationDescriptionsByteTable.length,
		                                                                    endOfFileByteStream.length });
		// generateDirectoryByteStream returns two arrays. Index 0 is written at offset 0 of the
		// new stream. Index 1, the directory table, goes into the gap reserved after the CRC
		// segment.
		byte[] directoryBytestream = varDirBS[0];
		byte[] directoryTableBytestream = varDirBS[1];
		// adjusting the tool entry of the directory table
		int position = table.getPVISByteStreamIndex();
		// position is the index of the tool entry inside the directory table. The bytes at
		// position and position + 1 are overwritten again further down, once the offset after the
		// choice table is known.
		table.addjustToolDirectoryBytestream(directoryTableBytestream, position);

		// Size of the output as the sum of both directory parts and the listed segments. Any
		// segment added to the copy sequence must also be added here, or copyByteStream2 would run
		// past the end of the array.
		byte[] newByteStream = new byte[varDirBS[0].length + headerByteStream.length + blockByteStream.length + hardWareByteStream.length + clockByteStream.length + upgradedDiagBytestream.length + upgradedBaseConfigurationDataBytestream.length + rhsSlot0Bytestream.length + rhsSlot1Bytestream.length + rhsSlot2Bytestream.length + rhsSlot3Bytestream.length + rhsSlot4Bytestream.length + rhsSlot5Bytestream.length + rhsSlot6Bytestream.length + rhsSlot7Bytestream.length + crcByteStream.length + varDirBS[1].length + positionByteStream.length + workspaceSizeByteStream.length + passwordByteStream.length + symbolicinformationByteStream.length + ioUserTextByteStream.length + fieldbusModuleOutputsTextByteStream.length + cascadingIO.length + motionControlIOByteStream.length + cellUserTextByteStream.length + labelByteStream.length + commentByteStream.length + pageCommentByteStream.length + programdataByteStream.length + motionControlFormularByteStream.length + hardwareVersionByteStream.length + fileFormatByteStream.length + pageByteStream.length + standardInputByteStream.length + motionControlCamshaftFormularByteStream.length + dateLastSavedByteStream.length + rLoByteStream.length + rLoUserTextByteStream.length + firstSavedByteStream.length + readProtectionByteStream.length + userDefinedBlocksTemplateByteStream.length + lastSavedByteStream.length + userDefinedBlocksNameByteStream.length + choiceByteStream.length + diagPointTextBS.length + diagnosticWordTextByteStream.length + diagnosticPointBlockTextByteStream.length + diagnosticPointPositionByteStream.length + globalScopeByteStream.length + globalResponsibilityByteStream.length + globalPriorityByteStream.length + blockInstanceByteStream.length + locationDescription.length + languageByteStream.length + disturbanceLocationDescriptionByteStream.length + diagnosticRegistryHeaderBytes.length + scaledAnalogInfoByteStream.length + analogOutputSignalsCommentBS.length + analogRangeMonitoringSignalsCommentBS.length + equipmentIDsByteStreamForPeripheralModules.length + locationDescriptionsByteStreamForPeripheralModules.length + powerSupplyBytestream.length + hardwareNSFBytestream.length + userMessageBytestream.length + integratedLinkSafetyLayerBytestream.length + baseModuleVariantBytestream.length + connectorBlockBytestream.length + diagBitNumberBytestream.length + macroPropertiesBytestream.length + macroPosBytestream.length + loopIdBytestream.length + equipmentIDsByteTable.length + locationDescriptionsByteTable.length + cyclicSequenceBytestream.length + userModesBytestream.length + pressureSystemConfigBs.length + endOfFileByteStream.length ];
		int segmentPositionInByteStream = 0; // 0 hardcoded because directory must always begin at 0
		// copyByteStream2 returns the offset just past the copied bytes, which becomes the start
		// of the next segment. The fixed segments are laid out back to back in this order.
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(directoryBytestream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(headerByteStream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(blockByteStream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(hardWareByteStream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(clockByteStream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(upgradedDiagBytestream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(upgradedBaseConfigurationDataBytestream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(rhsSlot0Bytestream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(rhsSlot1Bytestream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(rhsSlot2Bytestream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(rhsSlot3Bytestream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(rhsSlot4Bytestream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(rhsSlot5Bytestream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(rhsSlot6Bytestream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(rhsSlot7Bytestream, newByteStream, segmentPositionInByteStream);
		// The CRC segment is copied from the source here; generateCRCFor is applied to the
		// finished array at the end.
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(crcByteStream, newByteStream, segmentPositionInByteStream);

		// space for the directory table, which is written once all offsets are known
		int tableDirectoryPosition = segmentPositionInByteStream;
		// Only advances the position. The directory table is copied into this gap at the end,
		// after its tool entry has been patched with the offset found after the choice table.
		segmentPositionInByteStream = segmentPositionInByteStream + directoryTableBytestream.length;
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(positionByteStream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(workspaceSizeByteStream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(passwordByteStream, newByteStream, segmentPositionInByteStream);
		// Remembers where the symbolic information table starts. Its space is skipped now, and it
		// is copied here only once all its overflow bytes are filled in.
		int segmentPositionInByteStreamHelper = segmentPositionInByteStream;
		
		/**
	     * From this position the symbolic information table is followed by all included
	     * subtable segments. The sub table positions must be handled as overflow values
	     */
		segmentPositionInByteStream = segmentPositionInByteStream + symbolicinformationByteStream.length;
		// Index into symbolicinformationByteStream, one byte per following segment in copy order.
		// The sequence of getOverflowValue calls below therefore defines the table's layout.
		int positionInByteStreamHelper = 0;
		// Each pair first stores an overflow value computed from the segment and its start offset,
		// then copies the segment. The value thus refers to where the segment really begins.
		// Inserting or reordering a pair shifts every later entry.
		symbolicinformationByteStream[positionInByteStreamHelper++] = table.getOverflowValue(ioUserTextByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(ioUserTextByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table.getOverflowValue(fieldbusModuleOutputsTextByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(fieldbusModuleOutputsTextByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table.getOverflowValue(cascadingIO, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(cascadingIO, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table.getOverflowValue(motionControlIOByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(motionControlIOByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table.getOverflowValue(cellUserTextByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(cellUserTextByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table.getOverflowValue(labelByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(labelByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table.getOverflowValue(commentByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(commentByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table.getOverflowValue(pageCommentByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(pageCommentByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table.getOverflowValue(programdataByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(programdataByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table.getOverflowValue(motionControlFormularByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(motionControlFormularByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table.getOverflowValue(hardwareVersionByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(hardwareVersionByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table.getOverflowValue(fileFormatByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(fileFormatByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table.getOverflowValue(pageByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(pageByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table.getOverflowValue(standardInputByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(standardInputByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table.getOverflowValue(motionControlCamshaftFormularByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(motionControlCamshaftFormularByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table.getOverflowValue(dateLastSavedByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(dateLastSavedByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table.getOverflowValue(rLoByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(rLoByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table.getOverflowValue(rLoUserTextByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(rLoUserTextByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table.getOverflowValue(firstSavedByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(firstSavedByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table.getOverflowValue(readProtectionByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(readProtectionByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table.getOverflowValue(userDefinedBlocksTemplateByteStream,
		                                                                                     segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(userDefinedBlocksTemplateByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table.getOverflowValue(lastSavedByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(lastSavedByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table.getOverflowValue(userDefinedBlocksNameByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(userDefinedBlocksNameByteStream, newByteStream, segmentPositionInByteStream);

		// Start offset of the choice table. It is needed for its own overflow byte here and again
		// for setOffsetForPVISByteStream after the stream is complete.
		int choiceByteStreamPosition = segmentPositionInByteStream; // start of the choice table

		// The choice table's byte is computed inline from the offset alone, not through
		// getOverflowValue. It is the offset divided by 0x10000, the count of whole 64 KiB blocks
		// before it, with the cast keeping the low eight bits. For example, offset 150000 gives
		// 150000 / 65536 = 2, and offsets below 65536 give 0.
		symbolicinformationByteStream[positionInByteStreamHelper++] = (byte) (choiceByteStreamPosition / 0x010000);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(choiceByteStream, newByteStream, segmentPositionInByteStream);
		// The segment directly after the choice table starts here. This offset goes into the
		// directory table's tool entry and into setOffsetForPVISByteStream.
		int pvisByteStreamPosition = segmentPositionInByteStream;

		// Adding the offset to PVIS definitions to the directory table
		ByteStreamUtils.writeShort(segmentPositionInByteStream, ProjectByteStreamTable.SCRATCH_BYTES);
		// writeShort puts the offset into the shared SCRATCH_BYTES buffer. Its two bytes are
		// copied straight into the tool entry at position and position + 1 on this and the next
		// line.
		directoryTableBytestream[position] = ProjectByteStreamTable.SCRATCH_BYTES[0];
		directoryTableBytestream[position + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];

		// adding byte stream for the diagnostic registry header
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(diagnosticRegistryHeaderBytes, newByteStream, segmentPositionInByteStream);
		
		// The diagnostic point text table starts right after the registry header. Its space is
		// reserved, and the finished table is copied here only after all its entries are set.
		int historySubtableOffset = segmentPositionInByteStream; // position of the diagnostic point text table

		// Last entry of the symbolic information table, pointing to the diagnostic point text
		// table. It must be set before the next line copies the finished table into its reserved
		// place.
		symbolicinformationByteStream[positionInByteStreamHelper++] = table.getOverflowValue(diagPointTextBS, segmentPositionInByteStream);

		//writing byte stream for begin of symbolic information table
		ByteStreamUtils.copyByteStream2(symbolicinformationByteStream, newByteStream, segmentPositionInByteStreamHelper);
		// Restarts the index for a second table: from here on, entries go into diagPointTextBS
		// instead of the symbolic information table.
		positionInByteStreamHelper = 0;
		// The first entry of the diagnostic point text table describes the table itself, computed
		// from its own start offset.
		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(diagPointTextBS, segmentPositionInByteStream);
		// Skips the table's reserved space instead of copying now, since its remaining entries are
		// still being filled.
		segmentPositionInByteStream += diagPointTextBS.length;
		// Each segment from here on gets one entry in diagPointTextBS, written before the segment
		// is copied, following the same pattern as the symbolic information entries.
		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(diagnosticWordTextByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(diagnosticWordTextByteStream, newByteStream, segmentPositionInByteStream);
		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(diagnosticPointBlockTextByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(diagnosticPointBlockTextByteStream, newByteStream, segmentPositionInByteStream);
		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(diagnosticPointPositionByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(diagnosticPointPositionByteStream, newByteStream, segmentPositionInByteStream);
		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(globalScopeByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(globalScopeByteStream, newByteStream, segmentPositionInByteStream);
		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(globalResponsibilityByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(globalResponsibilityByteStream, newByteStream, segmentPositionInByteStream);
		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(globalPriorityByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(globalPriorityByteStream, newByteStream, segmentPositionInByteStream);
		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(blockInstanceByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(blockInstanceByteStream, newByteStream, segmentPositionInByteStream);
		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(locationDescription, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(locationDescription, newByteStream, segmentPositionInByteStream);
		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(languageByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(languageByteStream, newByteStream, segmentPositionInByteStream);
		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(disturbanceLocationDescriptionByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(disturbanceLocationDescriptionByteStream, newByteStream, segmentPositionInByteStream);

		//adding byte stream text for analog monitored signals
		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(scaledAnalogInfoByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(scaledAnalogInfoByteStream, newByteStream, segmentPositionInByteStream);
		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(analogOutputSignalsCommentBS, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentBS, newByteStream, segmentPositionInByteStream);
		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(analogRangeMonitoringSignalsCommentBS, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(analogRangeMonitoringSignalsCommentBS, newByteStream, segmentPositionInByteStream);

		//adding byte stream text for equipment ID for peripheral module
		//adding location description for peripheral modules
		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(equipmentIDsByteStreamForPeripheralModules, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(equipmentIDsByteStreamForPeripheralModules, newByteStream, segmentPositionInByteStream);
		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(locationDescriptionsByteStreamForPeripheralModules, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(locationDescriptionsByteStreamForPeripheralModules, newByteStream, segmentPositionInByteStream);

		//adding byte stream text for power supply setup
		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(powerSupplyBytestream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(powerSupplyBytestream, newByteStream, segmentPositionInByteStream);

		//adding byte stream text for NSF Information
		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(hardwareNSFBytestream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(hardwareNSFBytestream, newByteStream, segmentPositionInByteStream);

		//adding user message text table
		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(userMessageBytestream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(userMessageBytestream, newByteStream, segmentPositionInByteStream);
		//adding Subtable for the integrated link safety layer
		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(integratedLinkSafetyLayerBytestream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(integratedLinkSafetyLayerBytestream, newByteStream, segmentPositionInByteStream);

		// The base module variant is empty, so it adds no bytes. Its entry and the connector block
		// entry after it are computed from the same offset.
		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(baseModuleVariantBytestream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(baseModuleVariantBytestream, newByteStream, segmentPositionInByteStream);

		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(connectorBlockBytestream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(connectorBlockBytestream, newByteStream, segmentPositionInByteStream);

		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(diagBitNumberBytestream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(diagBitNumberBytestream, newByteStream, segmentPositionInByteStream);

		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(macroPropertiesBytestream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(macroPropertiesBytestream, newByteStream, segmentPositionInByteStream);

		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(macroPosBytestream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(macroPosBytestream, newByteStream, segmentPositionInByteStream);

		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(loopIdBytestream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(loopIdBytestream, newByteStream, segmentPositionInByteStream);

		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(equipmentIDsByteTable, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(equipmentIDsByteTable, newByteStream, segmentPositionInByteStream);

		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(locationDescriptionsByteTable, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(locationDescriptionsByteTable, newByteStream, segmentPositionInByteStream);

		// The end-of-file segment receives the final entry of diagPointTextBS. This method writes
		// no entries for the empty cyclic sequence, user modes and pressure system arrays.
		diagPointTextBS[positionInByteStreamHelper++] = table.getOverflowValue(endOfFileByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(endOfFileByteStream, newByteStream, segmentPositionInByteStream);

		//Updating Directory
		ByteStreamUtils.copyByteStream2(directoryTableBytestream, newByteStream, tableDirectoryPosition);
		// Copied only now, so every entry of diagPointTextBS is final. The directory table on the
		// line above is likewise written only after its tool entry received the real offset.
		ByteStreamUtils.copyByteStream2(diagPointTextBS, newByteStream, historySubtableOffset);

		// hard writing choice table bytestream
		table.setOffsetForPVISByteStream(newByteStream, pvisByteStreamPosition,
		                                 choiceByteStreamPosition);

		// updating the base module configuration for the new format
		int baseConfigPos = varDirBS[0].length + headerByteStream.length + blockByteStream.length + hardWareByteStream.length + clockByteStream.length + upgradedDiagBytestream.length;
		// The target's base configuration manager receives the new stream and that position to set
		// the base configuration table offsets inside it.
		table3C.getHardwareModuleManager().getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(newByteStream, baseConfigPos);

		// At this point segmentPositionInByteStream is the end of the end-of-file segment, and
		// that value is passed as the extra information offset. None of the extra information
		// bytes are copied in this method.
		table3C.setOffsetForExtraInformationByteStream(newByteStream, segmentPositionInByteStream);

		// retrieving multi language translation keys from project
		ProjectLangSaveHandler plsHandler = new ProjectLangSaveHandler(false);
		// Translation keys are gathered from the source table, not from the rebuilt stream, and
		// handed to the shared LanguageDataManager before parsing.
		MpnozProjectLangSave projectLanguages = plsHandler.getAllCurrentProjectDataTranslationKeys(table);

		//setting the language translations to the manager
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(projectLanguages);

		// Runs after every patch, so the checksum is produced over the bytes that readProject
		// parses. Any write to newByteStream after this line would not be reflected in it.
		table3C.generateCRCFor(newByteStream);

		// Now we create a table
		return ByteStreamUtils.readProject(newByteStream);
	}

	/**
	 * Mirror of downgrade towards format 99, with table3C as the format 98 source and table3D as
	 * the target template. It uses the same deferred-patch sequence with these differences: the
	 * right-hand-side slots are empty, the base configuration header grows by one entry, and four
	 * empty segments plus an extra information placeholder get overflow entries.
	 */
	@Override
	public ProgramTableManager upgrade(ProgramTableManager table3C) {
		// First retrieve data for segments
		HardwareConfigManager hCont = table3C.getHardwareModuleManager();

		BlockWorkspace bCont = table3C.getBlockManager();

		// Source for the diagnostic point text table, which is prepared below with the target's
		// overflow byte count.
		byte[] diagPointDataByteStream = bCont.getDiagnosticPointDataByteStream();

		// Template table for version 99. It supplies the fieldbus configuration, base module
		// version, file format bytes, overflow byte count, directory, base configuration offsets,
		// extra information offset and CRC. Overflow values, tool entry adjustment and PVIS offset
		// handling still go through the source table3C.
		ProgramTableManager table3D = TableRegistry.getTableForVersion(99, false);

		//prepare table for new version format
		FieldbusConfiguration fieldConf = getFieldbusConfigurationManager(table3D);
		// Stays empty unless the target table yields a fieldbus configuration; an empty array adds
		// zero bytes and a zero length to the directory.
		byte[] upgradedDiagBytestream = ByteStreamUtils.EMPTY_BYTES;
		if (fieldConf != null) {
			upgradedDiagBytestream = fieldConf.getConfigurationByteStream(true);
		}

		// Inserts a tenth header entry and moves the data two bytes further on;
		// upgradeBaseConfigData describes the layout.
		byte[] upgradedBaseConfigurationDataBytestream = upgradeBaseConfigData(hCont.getBaseModuleConfigurationDataByteStream(), table3D);
		// Uses the upgrade variant of the preparation, with table3D's overflow byte count.
		byte[] diagPointTextBS = table3C.prepareDiagnosticPointBlockTextByteStreamForUpgrade(diagPointDataByteStream,
		                                                                                     table3D.getNumberOfOverflowBytes());
		// Equipment id and location description sub-tables generated from the source table. They
		// are placed just before the four empty segments and the end-of-file segment.
		byte[] equipmentIDsByteTable = new FieldbusDummyEquipId(table3C).generateOverallSubTableBS();
		byte[] locationDescriptionsByteTable = new FieldbusDummyLocDesc(table3C).generateOverallSubTableBS();
		//Create Segments
		byte[] headerByteStream = table3C.getHeaderByteStream();
		byte[] blockByteStream = table3C.getBlockByteStream();
		byte[] hardWareByteStream = hCont.getHardwareByteStreamForDownload();
		byte[] clockByteStream = table3C.getClockByteStream();
		byte[] crcByteStream = table3C.getCRCByteStream();
		// All eight right-hand-side slot segments are written empty in this conversion, whereas
		// downgrade reads them from the hardware manager.
		byte[] rhsSlot0Bytestream = ByteStreamUtils.EMPTY_BYTES;
		byte[] rhsSlot1Bytestream = ByteStreamUtils.EMPTY_BYTES;
		byte[] rhsSlot2Bytestream = ByteStreamUtils.EMPTY_BYTES;
		byte[] rhsSlot3Bytestream = ByteStreamUtils.EMPTY_BYTES;
		byte[] rhsSlot4Bytestream = ByteStreamUtils.EMPTY_BYTES;
		byte[] rhsSlot5Bytestream = ByteStreamUtils.EMPTY_BYTES;
		byte[] rhsSlot6Bytestream = ByteStreamUtils.EMPTY_BYTES;
		byte[] rhsSlot7Bytestream = ByteStreamUtils.EMPTY_BYTES;

		byte[] hardwareVersionByteStream = hCont.getHardwareVersionByteStream();
		// Byte 1 of the hardware version is overwritten with table3D's base module version, cast
		// to a byte.
		hardwareVersionByteStream[1] = (byte) table3D.getBaseModuleVersionInt();
		// File format identifier from the target table, so the parsed result reports format 99.
		byte[] fileFormatByteStream = table3D.getFileFormatManager().getCurrentFileFormat();
		byte[] positionByteStream = table3C.getPositionByteStream();
		byte[] workspaceSizeByteStream = table3C.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		byte[] passwordByteStream = table3C.getPasswordManager().getPasswordByteStream();
		byte[] symbolicinformationByteStream = table3C.getSymbolicInformationByteStream();
		byte[] ioUserTextByteStream = table3C.getIOUserTextByteStream();
		byte[] fieldbusModuleOutputsTextByteStream = hCont.getFieldbusModuleOutputsTextBS();
		byte[] cascadingIO = hCont.getCascadingIOTextByteStream();
		byte[] motionControlIOByteStream = bCont.getMotionControlIOByteStream();
		byte[] cellUserTextByteStream = bCont.getCellUserTextByteStream();
		byte[] commentByteStream = table3C.getProgramDataManager().getCommentByteStream();
		byte[] pageCommentByteStream = table3C.getPageManager().getPageCommentByteStream();
		byte[] programdataByteStream = table3C.getProgramDataManager().getProgramDataByteStream();
		byte[] motionControlFormularByteStream = bCont.getMotionControlFormulaByteStream();
		byte[] pageByteStream = table3C.getPageByteStream();
		byte[] labelByteStream = table3C.getLabelByteStream();
		byte[] motionControlCamshaftFormularByteStream = bCont.getMotionControlCamshaftFormulaByteStream();
		byte[] dateLastSavedByteStream = table3C.getHeaderManager().getDateLastSavedByteStream();
		byte[] standardInputByteStream = bCont.getStandardInputByteStream();
		byte[] rLoByteStream = bCont.getRLoByteStream();
		byte[] rLoUserTextByteStream = bCont.getRLoUserTextByteStream();
		byte[] firstSavedByteStream = table3C.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
		byte[] lastSavedByteStream = table3C.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
		byte[] readProtectionByteStream = bCont.getReadProtectionByteStream();
		byte[] userDefinedBlocksTemplateByteStream = bCont.getUserDefinedBlockTemplateByteStream();
		byte[] userDefinedBlocksNameByteStream = bCont.getUserDefinedBlockNameByteStream();
		byte[] choiceByteStream = bCont.getChoiceTableByteStream(true);
		byte[] diagnosticWordTextByteStream = bCont.getDiagnosticWordTextByteStream(true);
		byte[] diagnosticPointBlockTextByteStream = bCont.getDiagnosticPointBlockTableByteStream();
		byte[] diagnosticPointPositionByteStream = bCont.getDiagnosticPointPositionByteStream();
		byte[] globalScopeByteStream = ScopeFactory.instance().getGlobalByteStream(
				table3C.getTextConverter(),
				true);
		byte[] globalResponsibilityByteStream = ResponsibilityFactory.instance().getGlobalByteStream(
				table3C.getTextConverter(),
				true);
		byte[] globalPriorityByteStream = PrioFactory.instance().getGlobalByteStream(
				table3C.getTextConverter(),
				true);
		byte[] blockInstanceByteStream = table3C.getBlockInstanceByteStream();
		byte[] locationDescription = hCont.getLocationDescriptionByteStream();
		byte[] languageByteStream = table3C.getLanguageManager().getLanguageByteStream();
		byte[] disturbanceLocationDescriptionByteStream = bCont.getSpeedMonitorLocationDescriptionByteStream();
		byte[] diagnosticRegistryHeaderBytes = DiagnosticRegistryAccess.getHeaderBytes();
		byte[] scaledAnalogInfoByteStream = bCont.getAnalogScaledInfoByteStream();
		byte[] analogOutputSignalsCommentBS = bCont.getAnalogOutputSignalsCommentsByteStream();
		byte[] analogRangeMonitoringSignalsCommentBS = bCont.getAnalogRangeMonitoringCommentsByteStream();
		byte[] equipmentIDsByteStreamForPeripheralModules = hCont.getEquipmentIdsByteStreamForPeripheralModules();
		byte[] locationDescriptionsByteStreamForPeripheralModules = hCont.getLocationDescriptionsByteStreamForPeripheralModules();
		byte[] extraInformationBytestream = table3C.getExtraInformationBytestream();
		byte[] powerSupplyBytestream = bCont.getPowerSupplyByteStream();
		byte[] hardwareNSFBytestream = hCont.getNonSafeFieldbusIOByteStreamForHardware();
		byte[] userMessageBytestream = bCont.getUserMessagesByteStream();
		// Integrated link sub-table generated from the source table; its entry follows the user
		// message entry.
		byte[] integratedLinkSafetyLayerBytestream = new IntegratedLinkEquipIdSubTable(table3C).generateOverallSubTableBS();
		byte[] baseModuleVariantBytestream = ByteStreamUtils.EMPTY_BYTES;
		// Factory reset segment, written empty. In the directory lengths it sits after the
		// pressure system configuration and before the end-of-file segment.
		byte[] factoryResetByteStream = ByteStreamUtils.EMPTY_BYTES;
		byte[] connectorBlockBytestream = bCont.generateMacroConnectorBlockByteStream();
		byte[] diagBitNumberBytestream = bCont.generateMacroDiagBitBlockByteStream();
		byte[] macroPropertiesBytestream = bCont.generateMacroPropertiesDataByteStream();
		byte[] macroPosBytestream = bCont.generateMacroRealBlockPositionByteStream();
		byte[] loopIdBytestream = bCont.generateLOOPBlockIdAndPositionByteStream();
		// Also empty, but unlike in downgrade these three appear in the directory lengths and each
		// gets an entry in diagPointTextBS.
		byte[] cyclicSequenceBytestream = ByteStreamUtils.EMPTY_BYTES;
		byte[] userModesBytestream = ByteStreamUtils.EMPTY_BYTES;
		byte[] pressureSystemConfigBs = ByteStreamUtils.EMPTY_BYTES;
		byte[] endOfFileByteStream = table3C.getEndOfFileByteStream();
		// Create directory
		byte[][] varDirBS = table3D.getDirectoryManager().generateDirectoryByteStream(new int[] { headerByteStream.length,
		                                                                    blockByteStream.length,
		                                                                    hardWareByteStream.length,
		                                                                    clockByteStream.length,
		                                                                    upgradedDiagBytestream.length,
		                                                                    upgradedBaseConfigurationDataBytestream.length,
		                                                                    rhsSlot0Bytestream.length,
		                                                                    rhsSlot1Bytestream.length,
		                                                                    rhsSlot2Bytestream.length,
		                                                                    rhsSlot3Bytestream.length,
		                                                                    rhsSlot4Bytestream.length,
		                                                                    rhsSlot5Bytestream.length,
		                                                                    rhsSlot6Bytestream.length,
		                                                                    rhsSlot7Bytestream.length,
		                                                                    crcByteStream.length,
		                                                                    positionByteStream.length,
		                                                                    workspaceSizeByteStream.length,
		                                                                    passwordByteStream.length,
		                                                                    symbolicinformationByteStream.length,
		                                                                    ioUserTextByteStream.length,
		                                                                    fieldbusModuleOutputsTextByteStream.length,
		                                                                    cascadingIO.length,
		                                                                    motionControlIOByteStream.length,
		                                                                    cellUserTextByteStream.length,
		                                                                    labelByteStream.length,
		                                                                    commentByteStream.length,
		                                                                    pageCommentByteStream.length,
		                                                                    programdataByteStream.length,
		                                                                    motionControlFormularByteStream.length,
		                                                                    hardwareVersionByteStream.length,
		                                                                    fileFormatByteStream.length,
		                                                                    pageByteStream.length,
		                                                                    standardInputByteStream.length,
		                                                                    motionControlCamshaftFormularByteStream.length,
		                                                                    dateLastSavedByteStream.length,
		                                                                    rLoByteStream.length,
		                                                                    rLoUserTextByteStream.length,
		                                                                    firstSavedByteStream.length,
		                                                                    readProtectionByteStream.length,
		                                                                    userDefinedBlocksTemplateByteStream.length,
		                                                                    lastSavedByteStream.length,
		                                                                    userDefinedBlocksNameByteStream.length,
		                                                                    choiceByteStream.length,
		                                                                    diagPointTextBS.length,
		                                                                    diagnosticWordTextByteStream.length,
		                                                                    diagnosticPointBlockTextByteStream.length,
		                                                                    diagnosticPointPositionByteStream.length,
		                                                                    globalScopeByteStream.length,
		                                                                    globalResponsibilityByteStream.length,
		                                                                    globalPriorityByteStream.length,
		                                                                    blockInstanceByteStream.length,
		                                                                    locationDescription.length,
		                                                                    languageByteStream.length,
		                                                                    disturbanceLocationDescriptionByteStream.length,
		                                                                    diagnosticRegistryHeaderBytes.length,
		                                                                    scaledAnalogInfoByteStream.length,
		                                                                    analogOutputSignalsCommentBS.length,
		                                                                    analogRangeMonitoringSignalsCommentBS.length,
		                                                                    extraInformationBytestream.length,
		                                                                    equipmentIDsByteStreamForPeripheralModules.length,
		                                                                    locationDescriptionsByteStreamForPeripheralModules.length,
		                                                                    powerSupplyBytestream.length,
		                                                                    hardwareNSFBytestream.length,
		                                                                    userMessageBytestream.length,
		                                                                    integratedLinkSafetyLayerBytestream.length,
		                                                                    baseModuleVariantBytestream.length,
		                                                                    connectorBlockBytestream.length,
		                                                                    diagBitNumberBytestream.length,
		                                                                    macroPropertiesBytestream.length,
		                                                                    macroPosBytestream.length,
		                                                                    loopIdBytestream.length,
		                                                                    equipmentIDsByteTable.length,
		                                                                    locationDescriptionsByteTable.length,
		                                                                    cyclicSequenceBytestream.length,
		                                                                    userModesBytestream.length,
		                                                                    pressureSystemConfigBs.length,
		                                                                    factoryResetByteStream.length,
		                                                                    endOfFileByteStream.length }
		);
		// Same split as in downgrade: index 0 begins the stream, and index 1 is the directory
		// table, written later into the gap after the CRC.
		byte[] directoryBytestream = varDirBS[0];
		byte[] directoryTableBytestream = varDirBS[1];
		// adjusting the tool entry of the directory table
		int position = table3C.getPVISByteStreamIndex();
		// The tool entry is located and adjusted with the source table's methods. It is
		// overwritten with the real offset once the choice table has been placed.
		table3C.addjustToolDirectoryBytestream(directoryTableBytestream, position);

		// The sum includes factoryResetByteStream. Because the extra information slot is filled
		// with EMPTY_BYTES, extraInformationBytestream's own length is not part of it.
		byte[] newByteStream = new byte[varDirBS[0].length + headerByteStream.length + blockByteStream.length + hardWareByteStream.length + clockByteStream.length + upgradedDiagBytestream.length + upgradedBaseConfigurationDataBytestream.length + rhsSlot0Bytestream.length + rhsSlot1Bytestream.length + rhsSlot2Bytestream.length + rhsSlot3Bytestream.length + rhsSlot4Bytestream.length + rhsSlot5Bytestream.length + rhsSlot6Bytestream.length + rhsSlot7Bytestream.length + crcByteStream.length + varDirBS[1].length + positionByteStream.length + workspaceSizeByteStream.length + passwordByteStream.length + symbolicinformationByteStream.length + ioUserTextByteStream.length + fieldbusModuleOutputsTextByteStream.length + cascadingIO.length + motionControlIOByteStream.length + cellUserTextByteStream.length + labelByteStream.length + commentByteStream.length + pageCommentByteStream.length + programdataByteStream.length + motionControlFormularByteStream.length + hardwareVersionByteStream.length + fileFormatByteStream.length + pageByteStream.length + standardInputByteStream.length + motionControlCamshaftFormularByteStream.length + dateLastSavedByteStream.length + rLoByteStream.length + rLoUserTextByteStream.length + firstSavedByteStream.length + readProtectionByteStream.length + userDefinedBlocksTemplateByteStream.length + lastSavedByteStream.length + userDefinedBlocksNameByteStream.length + choiceByteStream.length + diagPointTextBS.length + diagnosticWordTextByteStream.length + diagnosticPointBlockTextByteStream.length + diagnosticPointPositionByteStream.length + globalScopeByteStream.length + globalResponsibilityByteStream.length + globalPriorityByteStream.length + blockInstanceByteStream.length + locationDescription.length + languageByteStream.length + disturbanceLocationDescriptionByteStream.length + diagnosticRegistryHeaderBytes.length + scaledAnalogInfoByteStream.length + analogOutputSignalsCommentBS.length + analogRangeMonitoringSignalsCommentBS.length + equipmentIDsByteStreamForPeripheralModules.length + locationDescriptionsByteStreamForPeripheralModules.length + powerSupplyBytestream.length + hardwareNSFBytestream.length + userMessageBytestream.length + integratedLinkSafetyLayerBytestream.length + baseModuleVariantBytestream.length + connectorBlockBytestream.length + diagBitNumberBytestream.length + macroPropertiesBytestream.length + macroPosBytestream.length + loopIdBytestream.length + equipmentIDsByteTable.length + locationDescriptionsByteTable.length + cyclicSequenceBytestream.length + userModesBytestream.length + pressureSystemConfigBs.length + factoryResetByteStream.length + endOfFileByteStream.length];
		int segmentPositionInByteStream = 0; // 0 hardcoded because directory must always begin at 0
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(directoryBytestream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(headerByteStream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(blockByteStream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(hardWareByteStream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(clockByteStream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(upgradedDiagBytestream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(upgradedBaseConfigurationDataBytestream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(rhsSlot0Bytestream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(rhsSlot1Bytestream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(rhsSlot2Bytestream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(rhsSlot3Bytestream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(rhsSlot4Bytestream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(rhsSlot5Bytestream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(rhsSlot6Bytestream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(rhsSlot7Bytestream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(crcByteStream, newByteStream, segmentPositionInByteStream);

		// space for the directory table, which is written once all offsets are known
		int tableDirectoryPosition = segmentPositionInByteStream;
		// Reserves the directory table's bytes without writing them; they are filled in after its
		// tool entry is patched.
		segmentPositionInByteStream = segmentPositionInByteStream + directoryTableBytestream.length;
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(positionByteStream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(workspaceSizeByteStream, newByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(passwordByteStream, newByteStream, segmentPositionInByteStream);
		// Start of the symbolic information table. Its space is skipped and it is copied back here
		// once its entries are complete.
		int segmentPositionInByteStreamHelper = segmentPositionInByteStream;
		/**
		 * From this position the symbolic information table is followed by all included
		 * subtable segments. The sub table positions must be handled as overflow values
		 */
		segmentPositionInByteStream = segmentPositionInByteStream + symbolicinformationByteStream.length;
		int positionInByteStreamHelper = 0;
		// Same entry-then-copy pattern as in downgrade. The overflow values are computed by the
		// source table3C, from the offsets in the new stream.
		symbolicinformationByteStream[positionInByteStreamHelper++] = table3C.getOverflowValue(ioUserTextByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(ioUserTextByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table3C.getOverflowValue(fieldbusModuleOutputsTextByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(fieldbusModuleOutputsTextByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table3C.getOverflowValue(cascadingIO, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(cascadingIO, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table3C.getOverflowValue(motionControlIOByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(motionControlIOByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table3C.getOverflowValue(cellUserTextByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(cellUserTextByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table3C.getOverflowValue(labelByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(labelByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table3C.getOverflowValue(commentByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(commentByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table3C.getOverflowValue(pageCommentByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(pageCommentByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table3C.getOverflowValue(programdataByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(programdataByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table3C.getOverflowValue(motionControlFormularByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(motionControlFormularByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table3C.getOverflowValue(hardwareVersionByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(hardwareVersionByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table3C.getOverflowValue(fileFormatByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(fileFormatByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table3C.getOverflowValue(pageByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(pageByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table3C.getOverflowValue(standardInputByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(standardInputByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table3C.getOverflowValue(motionControlCamshaftFormularByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(motionControlCamshaftFormularByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table3C.getOverflowValue(dateLastSavedByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(dateLastSavedByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table3C.getOverflowValue(rLoByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(rLoByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table3C.getOverflowValue(rLoUserTextByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(rLoUserTextByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table3C.getOverflowValue(firstSavedByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(firstSavedByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table3C.getOverflowValue(readProtectionByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(readProtectionByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table3C.getOverflowValue(userDefinedBlocksTemplateByteStream,
		                                                                                      segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(userDefinedBlocksTemplateByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table3C.getOverflowValue(lastSavedByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(lastSavedByteStream, newByteStream, segmentPositionInByteStream);

		symbolicinformationByteStream[positionInByteStreamHelper++] = table3C.getOverflowValue(userDefinedBlocksNameByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(userDefinedBlocksNameByteStream, newByteStream, segmentPositionInByteStream);

		int choiceByteStreamPosition = segmentPositionInByteStream; // start of the choice table

		// Inline byte for the choice table: its offset divided by 0x10000, keeping the low eight
		// bits. For example, offset 70000 gives 70000 / 65536 = 1.
		symbolicinformationByteStream[positionInByteStreamHelper++] = (byte) (choiceByteStreamPosition / 0x010000);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(choiceByteStream, newByteStream, segmentPositionInByteStream);
		// Offset directly after the choice table, used for the tool entry and for
		// setOffsetForPVISByteStream.
		int pvisByteStreamPosition = segmentPositionInByteStream;

		// Adding the offset to PVIS definitions to the directory table
		ByteStreamUtils.writeShort(segmentPositionInByteStream, ProjectByteStreamTable.SCRATCH_BYTES);
		
		// Copies the two bytes that writeShort just placed in SCRATCH_BYTES into the tool entry,
		// replacing the earlier adjustment.
		directoryTableBytestream[position] = ProjectByteStreamTable.SCRATCH_BYTES[0];
		directoryTableBytestream[position + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];

		// adding byte stream for the diagnostic registry header
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(diagnosticRegistryHeaderBytes, newByteStream, segmentPositionInByteStream);
		
		int historySubtableOffset = segmentPositionInByteStream; // position of the diagnostic point text table

		// Final symbolic information entry, pointing to the diagnostic point text table. It must
		// be set before the table is copied into its reserved place on the next line.
		symbolicinformationByteStream[positionInByteStreamHelper++] = table3C.getOverflowValue(diagPointTextBS, segmentPositionInByteStream);

		//writing byte stream for begin of symbolic information table
		ByteStreamUtils.copyByteStream2(symbolicinformationByteStream, newByteStream, segmentPositionInByteStreamHelper);
		positionInByteStreamHelper = 0;
		// The diagnostic point text table's first entry describes the table itself, and its space
		// is then skipped rather than copied.
		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(diagPointTextBS, segmentPositionInByteStream);
		segmentPositionInByteStream += diagPointTextBS.length;
		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(diagnosticWordTextByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(diagnosticWordTextByteStream, newByteStream, segmentPositionInByteStream);
		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(diagnosticPointBlockTextByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(diagnosticPointBlockTextByteStream, newByteStream, segmentPositionInByteStream);
		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(diagnosticPointPositionByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(diagnosticPointPositionByteStream, newByteStream, segmentPositionInByteStream);
		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(globalScopeByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(globalScopeByteStream, newByteStream, segmentPositionInByteStream);
		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(globalResponsibilityByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(globalResponsibilityByteStream, newByteStream, segmentPositionInByteStream);
		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(globalPriorityByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(globalPriorityByteStream, newByteStream, segmentPositionInByteStream);
		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(blockInstanceByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(blockInstanceByteStream, newByteStream, segmentPositionInByteStream);
		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(locationDescription, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(locationDescription, newByteStream, segmentPositionInByteStream);
		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(languageByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(languageByteStream, newByteStream, segmentPositionInByteStream);
		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(disturbanceLocationDescriptionByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(disturbanceLocationDescriptionByteStream, newByteStream, segmentPositionInByteStream);

		//adding byte stream text for analog monitored signals
		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(scaledAnalogInfoByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(scaledAnalogInfoByteStream, newByteStream, segmentPositionInByteStream);
		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(analogOutputSignalsCommentBS, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentBS, newByteStream, segmentPositionInByteStream);
		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(analogRangeMonitoringSignalsCommentBS, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(analogRangeMonitoringSignalsCommentBS, newByteStream, segmentPositionInByteStream);

		//adding byte stream text for equipment ID for peripheral module
		//adding location description for peripheral modules
		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(equipmentIDsByteStreamForPeripheralModules, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(equipmentIDsByteStreamForPeripheralModules, newByteStream, segmentPositionInByteStream);
		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(locationDescriptionsByteStreamForPeripheralModules, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(locationDescriptionsByteStreamForPeripheralModules, newByteStream, segmentPositionInByteStream);

		//adding byte stream text for power supply setup
		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(powerSupplyBytestream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(powerSupplyBytestream, newByteStream, segmentPositionInByteStream);

		//adding byte stream text for NSF Information
		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(hardwareNSFBytestream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(hardwareNSFBytestream, newByteStream, segmentPositionInByteStream);

		//adding user message text table
		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(userMessageBytestream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(userMessageBytestream, newByteStream, segmentPositionInByteStream);

		//adding Subtable for the integrated link safety layer
		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(integratedLinkSafetyLayerBytestream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(integratedLinkSafetyLayerBytestream, newByteStream, segmentPositionInByteStream);

		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(baseModuleVariantBytestream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(baseModuleVariantBytestream, newByteStream, segmentPositionInByteStream);

		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(connectorBlockBytestream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(connectorBlockBytestream, newByteStream, segmentPositionInByteStream);

		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(diagBitNumberBytestream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(diagBitNumberBytestream, newByteStream, segmentPositionInByteStream);

		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(macroPropertiesBytestream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(macroPropertiesBytestream, newByteStream, segmentPositionInByteStream);

		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(macroPosBytestream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(macroPosBytestream, newByteStream, segmentPositionInByteStream);

		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(loopIdBytestream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(loopIdBytestream, newByteStream, segmentPositionInByteStream);

		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(equipmentIDsByteTable, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(equipmentIDsByteTable, newByteStream, segmentPositionInByteStream);

		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(locationDescriptionsByteTable, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(locationDescriptionsByteTable, newByteStream, segmentPositionInByteStream);

		// Empty segments still consume one entry each. Since they add no bytes, the next segment's
		// entry is computed from the same offset.
		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(cyclicSequenceBytestream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(cyclicSequenceBytestream, newByteStream, segmentPositionInByteStream);

		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(userModesBytestream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(userModesBytestream, newByteStream, segmentPositionInByteStream);

		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(pressureSystemConfigBs, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(pressureSystemConfigBs, newByteStream, segmentPositionInByteStream);

		// Factory reset gets its entry after the pressure system configuration, matching its place
		// in the directory lengths.
		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(factoryResetByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(factoryResetByteStream, newByteStream, segmentPositionInByteStream);

		// the extra information itself is not copied here, only an empty segment
		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(table3C.getExtraInformationBytestream(), segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(ByteStreamUtils.EMPTY_BYTES, newByteStream, segmentPositionInByteStream);

		// The end-of-file segment takes the final entry of diagPointTextBS and is the last bytes
		// copied.
		diagPointTextBS[positionInByteStreamHelper++] = table3C.getOverflowValue(endOfFileByteStream, segmentPositionInByteStream);
		segmentPositionInByteStream = ByteStreamUtils.copyByteStream2(endOfFileByteStream, newByteStream, segmentPositionInByteStream);

		//Updating Directory
		ByteStreamUtils.copyByteStream2(directoryTableBytestream, newByteStream, tableDirectoryPosition);
		// Written only now that every entry is final, just as the directory table on the line
		// above is written only after its tool entry was patched.
		ByteStreamUtils.copyByteStream2(diagPointTextBS, newByteStream, historySubtableOffset);

		// hard writing choice table bytestream
		table3C.setOffsetForPVISByteStream(newByteStream, pvisByteStreamPosition,
		                                   choiceByteStreamPosition);

		// updating the base module configuration for the new format
		int baseConfigPos = varDirBS[0].length + headerByteStream.length + blockByteStream.length + hardWareByteStream.length + clockByteStream.length + upgradedDiagBytestream.length;
		// The version 99 base configuration manager receives the new stream and this position to
		// set its table offsets.
		table3D.getHardwareModuleManager().getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(newByteStream, baseConfigPos);

		// The extra information offset passed here is the end of the end-of-file segment.
		table3D.setOffsetForExtraInformationByteStream(newByteStream, segmentPositionInByteStream);

		// retrieving multi language translation keys from project
		ProjectLangSaveHandler plsHandler = new ProjectLangSaveHandler(false);
		MpnozProjectLangSave projectLanguages = plsHandler.getAllCurrentProjectDataTranslationKeys(table3C);

		//setting the language translations to the manager
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(projectLanguages);

		// Generated after all patches so the checksum is produced over the final bytes that
		// readProject parses.
		table3D.generateCRCFor(newByteStream);

		// Now we create a table
		return ByteStreamUtils.readProject(newByteStream);
	}

	/**
	 * Turns format 98 base configuration data into format 99 data by growing the offset header
	 * from nine to ten two-byte entries. The count byte becomes 0x0A. Each of the nine existing
	 * offsets gains 2 unless it is 0xFFFF, the new tenth entry is 0xFFFF, and bytes from index 19
	 * shift two places right. For example, 40 input bytes give 42, and entry 0x0020 becomes
	 * 0x0022.
	 */
	@Override
	public byte[] upgradeBaseConfigData(byte[] baseConfigData, ProgramTableManager table3D) {
		// Alias of the input rather than a copy; the input array is only read from below.
		byte[] newBaseConfigData = baseConfigData;
		// Two bytes longer than the input, room for exactly one extra two-byte header entry.
		byte[] upgradedBaseConfigurationDataBytestream = new byte[newBaseConfigData.length + 2];
		/*
		 * prefill all bytes with 0xFF
		 */
		for (int i = 0; i < upgradedBaseConfigurationDataBytestream.length; ++i) {
			// Every byte starts as 0xFF before the header and the data are written over it.
			upgradedBaseConfigurationDataBytestream[i] = (byte) 0xFF;
		}

		// adding header information
		// number of referenced segments
		upgradedBaseConfigurationDataBytestream[0] = 0x0A;

		int bSPos = 1;
		// Runs count minus one times, nine iterations, since only nine entries exist in the input;
		// the tenth is written after the loop. The byte loop counter only needs to reach 9.
		for (byte i = 0; i < (upgradedBaseConfigurationDataBytestream[0] - 1); ++i) {
			// Reads the entry as an unsigned 16-bit value from the same index it occupies in the
			// output; header positions 1 to 18 do not move.
			int basePos = ByteStreamUtils.bytesToUnsignedShort(newBaseConfigData[bSPos], newBaseConfigData[bSPos + 1]);
			// 0xFFFF marks an unused entry and is kept. A real offset gains 2 because all data
			// after the header now starts two bytes later; for example, 0x0013 becomes 0x0015.
			if (basePos != 0xFFFF) {
				basePos += 2;

				// Takes a two-byte buffer from the pool to encode the adjusted offset, then copies
				// its two bytes into the header.
				ByteArray2Wrapper w = ByteArray2Pool.getNewFreeBytes();
				ByteStreamUtils.writeShort(basePos, w._bytes);
				upgradedBaseConfigurationDataBytestream[bSPos] = w._bytes[0];
				upgradedBaseConfigurationDataBytestream[bSPos + 1] = w._bytes[1];
				// add new byte positions
			} else {
				upgradedBaseConfigurationDataBytestream[bSPos] = (byte) 0xFF;
				upgradedBaseConfigurationDataBytestream[bSPos + 1] = (byte) 0xFF;
			}
			bSPos += 2;
		}
		// bSPos is 19 here, so the new tenth entry at bytes 19 and 20 is set to 0xFFFF and starts
		// unused.
		upgradedBaseConfigurationDataBytestream[bSPos] = (byte) 0xFF;
		upgradedBaseConfigurationDataBytestream[bSPos + 1] = (byte) 0xFF;

		int max = upgradedBaseConfigurationDataBytestream.length;
		// Copies input bytes from index 19 up to the input's last byte into output index 21
		// onwards. Afterwards the target table shifts the offsets stored inside the macro data by
		// +2 as well.
		for (int i = bSPos; i < max - 2; ++i) {
			upgradedBaseConfigurationDataBytestream[i + 2] = newBaseConfigData[i];
		}

		// updating offset references in the macro byte stream data
		upgradedBaseConfigurationDataBytestream = table3D.updateOffsetsInMacroOfBaseConfig(upgradedBaseConfigurationDataBytestream, 2);

		// Returns the reference produced by updateOffsetsInMacroOfBaseConfig, which replaced the
		// array filled above.
		return upgradedBaseConfigurationDataBytestream;
	}

	/**
	 * Reverse of upgradeBaseConfigData for the step to format 84: the header shrinks from nine to
	 * eight entries, so the output is two bytes shorter. The count byte becomes 0x08, and the
	 * first eight offsets drop by 2 unless they are 0xFFFF. The input's ninth entry at bytes 17
	 * and 18 is left out, and data from input index 19 lands at output index 17. For example, 42
	 * input bytes give 40.
	 */
	@Override
	public byte[] downgradeBaseConfigData(byte[] baseConfigData, ProgramTableManager table3C) {
		// Two bytes shorter than the input. The header reads below need at least 19 input bytes,
		// and an input shorter than two bytes makes the size negative.
		byte[] upgradedBaseConfigurationDataBytestream = new byte[baseConfigData.length - 2];

		// adding header information
		// number of referenced segments
		upgradedBaseConfigurationDataBytestream[0] = 0x08;

		int bSPos = 1;
		// Loops exactly eight times, taking its bound from the count byte just written.
		for (byte i = 0; i < (upgradedBaseConfigurationDataBytestream[0]); ++i) {
			// Entries are read from and written to the same header positions 1 to 16; only their
			// values change.
			int basePos = ByteStreamUtils.bytesToUnsignedShort(baseConfigData[bSPos], baseConfigData[bSPos + 1]);
			if (basePos != 0xFFFF) {
				// Offsets lose 2 because dropping the ninth entry moves the data two bytes closer
				// to the start; for example, 0x0022 becomes 0x0020. 0xFFFF entries are written
				// back unchanged.
				basePos -= 2;

				// Borrows a two-byte pool buffer to encode the reduced offset before copying it
				// into the header.
				ByteArray2Wrapper w = ByteArray2Pool.getNewFreeBytes();
				ByteStreamUtils.writeShort(basePos, w._bytes);
				upgradedBaseConfigurationDataBytestream[bSPos] = w._bytes[0];
				upgradedBaseConfigurationDataBytestream[bSPos + 1] = w._bytes[1];
			} else {
				upgradedBaseConfigurationDataBytestream[bSPos] = (byte) 0xFF;
				upgradedBaseConfigurationDataBytestream[bSPos + 1] = (byte) 0xFF;
			}
			bSPos += 2;
		}

		// copying remaining data bytes, omitting two bytes
		int max = upgradedBaseConfigurationDataBytestream.length;
		// For each output index from 17, reads input[i + 2], which skips input bytes 17 and 18.
		// The data moves two places left, and the macro offsets inside it are then shifted by -2.
		for (int i = bSPos; i < max; ++i) {
			upgradedBaseConfigurationDataBytestream[i] = baseConfigData[i + 2];
		}

		// updating offset references in the macro byte stream data
		upgradedBaseConfigurationDataBytestream = table3C.updateOffsetsInMacroOfBaseConfig(upgradedBaseConfigurationDataBytestream, -2);

		// Returns the reference produced by updateOffsetsInMacroOfBaseConfig, which replaced the
		// array filled above.
		return upgradedBaseConfigurationDataBytestream;
	}

}
