/*
 * Converts projects between file format version 100 and the formats next to it. The constructor
 * records which features version 100 adds and which it forbids, and isUsingFeature detects the two
 * added motion monitoring features from the right-hand-side modules. Upgrading is handed to a
 * generic routine aimed at version 101. Downgrading rebuilds a version 99 byte stream by hand: it
 * collects every section's bytes from the project's managers, gets a directory and tool table from
 * the version 99 table, and lays the sections into one array in a fixed order. It fills one-byte
 * overflow slots in the symbolic info and diag point block text sections, and writes the PVIS
 * offset into the tool table, before those three are copied in. It then patches offsets, inserts
 * the smart program data, regenerates the CRC and parses the result into a new project.
 */
package com.dravera.ie.mpnoz.project.fileformat;
import com.dravera.ie.mpnoz.fileformat2.Version99Converter;
import com.dravera.ie.mpnoz.fileformat2.FileFormat;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import static com.dravera.ie.mpnoz.util.ByteStreamUtils.EMPTY_BYTES;
import static com.dravera.ie.mpnoz.util.ByteStreamUtils.copyByteStream2;
import static com.dravera.ie.mpnoz.util.ByteStreamUtils.writeShort;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.hardware.FieldbusConfiguration;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyEquipId;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyLocDesc;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

/**
 * Describes version 100 of the project file format and inherits its feature bookkeeping and
 * generic conversion from Version99Converter.
 */
public class FieldbusOutputBlock extends Version99Converter {

	private static final long serialVersionUID = -6572952618026113569L;

	/**
	 * Shared instance that getInstance creates on first use and returns on every later call.
	 */
	private static FieldbusOutputBlock instance;

	/**
	 * Creates the instance on the first call and returns the same object from then on.
	 */
	public static FileFormat getInstance() {
		if (instance == null) {
			instance = new FieldbusOutputBlock();
		}
		return instance;
	}

	/**
	 * Sets up the two inherited feature sets for this version before buildUpCompleteFeaturesList
	 * runs.
	 */
	public FieldbusOutputBlock() {
		super();
		// Add the new features for this version of the code.
		newFeaturesForVersion = ImmutableSet.of(FeatureId.MBX_RHS_MOTION_MONITORING_MODULE_EF1MM_V1_1_FEATURE,
				FeatureId.MBX_RHS_MOTION_MONITORING_MODULE_EF2MM_V1_1_FEATURE);
		// All the features that are not allowed
		featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE,
				FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE,
				FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE,
				FeatureId.MO4P_FEATURE, FeatureId.MO2P_FEATURE, FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,
				FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE, FeatureId.INPUT_MODULE_FEATURE,
				FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE, FeatureId.STANDARD_INPUT_MODULE_FEATURE,
				FeatureId.ANALOG_MODULES_FEATURE, FeatureId.MO5P_FEATURE, FeatureId.CASCADING_FEATURE,
				FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE, FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
				FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE, FeatureId.PVIS_ACTIVATED_FEATURE,
				FeatureId.VIRTUAL_FIELDBUS_FEATURE, FeatureId.MXP_LINK_MODULES_FEATURE,
				FeatureId.MXP_INTERFACE_MODULE_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE,
				FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE,
				FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE,
				FeatureId.SAFETY_MAT_BLOCK_FEATURE,
				FeatureId.TWO_HAND_BUTTON_WITH_BOUNCE_FEATURE,
				FeatureId.SEC_MODULE_FEATURE,
				FeatureId.PSEN_BLOCKS_FEATURE);
		// Runs only after both sets are assigned, so any use the inherited method makes of those
		// fields sees this version's values.
		buildUpCompleteFeaturesList();
	}

	@Override
	public int getVersion() {
		// Version number of this format; upgrade targets 101 and downgrade builds its stream from
		// the version 99 table.
		return 100;
	}

	@Override
	public boolean isUsingFeature(final ProgramTableManager project, final ModulePosition mbInSlot, final FeatureId aFeature) {
		// Checks the inherited version rules first, so a feature already detected there is
		// reported as used without reaching the switch.
		boolean hasFeature = super.isUsingFeature(project, mbInSlot, aFeature);
		if(hasFeature) {
			return true; // Short cut out early
		}
		// Only the two features added in this version get their own test here; any other feature
		// the inherited check rejected is reported as unused.
		switch (aFeature) {
		case MBX_RHS_MOTION_MONITORING_MODULE_EF1MM_V1_1_FEATURE:
			// EF1MM v1.1 counts as used as soon as any right-hand-side module passes the
			// switch-module filter.
			return ModuleFilters.anyMatch3(project.getRightHandSideModules(), ModuleFilters.isSwitchModule);
		case MBX_RHS_MOTION_MONITORING_MODULE_EF2MM_V1_1_FEATURE:
			// EF2MM v1.1 counts as used as soon as any right-hand-side module passes the
			// sensor-module filter.
			return ModuleFilters.anyMatch3(project.getRightHandSideModules(), ModuleFilters.isSensorModule);
		default:
			return false;
		}
	}

	@Override
	public ProgramTableManager upgrade(final ProgramTableManager project) {
		// Upgrades are not built by hand; the generic routine is given 101 as the target version.
		return genericUpgradeDowngrade(project, 101);
	}

	/**
	 * Builds a version 99 byte stream section by section and parses it into a new project. Every
	 * section sits in the order of the version 99 directory, so that order must match in the
	 * lengths array, the size sum and the copy sequence.
	 */
	@Override
	public ProgramTableManager downgrade(final ProgramTableManager project) {
		// Just need the bytestream for the hardware and blocks
		final HardwareConfigManager mgr = project.getHardwareModuleManager();
		final BlockWorkspace blockManager = project.getBlockManager();
		// Read before the version 99 table is fetched because
		// prepareDiagPointBlockTextBSForDowngrade needs it together with the old table's overflow
		// byte count.
		byte[] diagnosticPointDataByteStream = blockManager.getDiagnosticPointDataByteStream();
		// Now need a table of the previous version to generate the bytestream
		final ProgramTableManager table = TableRegistry.getTableForVersion(99, false);
		// Trying to handle the easy task first, the fieldbus
		FieldbusConfiguration fbConfigMgr = getFieldbusConfigurationManager(project);
		// Default to an empty fieldbus configuration
		byte[] fieldbusConfToUse = ByteStreamUtils.EMPTY_BYTES;
		// When the project has no fieldbus configuration, the section stays EMPTY_BYTES instead of
		// failing.
		if (fbConfigMgr != null) {
			// The fieldbus configuration comes from the project being downgraded, not from the
			// version 99 table.
			fieldbusConfToUse = fbConfigMgr.getConfigurationByteStream(true);
		}
		// The smart program configuration does not go into the directory or the size sum; it is
		// inserted after everything else by insertSmartMotionMonitorConfigToTotalBS.
		final byte[] smartProgramByteStream = project.getSmartProgramMgr().getMB0SmartProgramConfigBS();
		byte[] baseModuleConfigurationDataBS = mgr.getBaseModuleConfigurationDataByteStream();
		// Sized with the version 99 table's overflow byte count; its leading bytes are overwritten
		// later with overflow values.
		final byte[] diagPointBlockTextBS = project.prepareDiagPointBlockTextBSForDowngrade(diagnosticPointDataByteStream, table.getNumberOfOverflowBytes());
		// Both fieldbus dummy sub-tables are generated from the project passed in, not from the
		// version 99 table.
		final byte[] fieldbusDummyEquipIdBS = new FieldbusDummyEquipId(project).generateOverallSubTableBS();
		final byte[] fieldbusDummyLocDescBS = new FieldbusDummyLocDesc(project).generateOverallSubTableBS();
		// Now set the parts that are not handled
		final byte[] headerBytes = project.getHeaderByteStream();
		final byte[] blockConfig = project.getBlockByteStream();
		// The hardware download stream fills the slot that follows the block configuration,
		// directly before the clock section.
		final byte[] unusedReserved15 = mgr.getHardwareByteStreamForDownload();
		final byte[] clockConfig = project.getClockByteStream();
		byte[] crc = project.getCRCByteStream();
		// The reserved sections 31 to 38 carry no data, but each still has its own entry in the
		// directory and a place in the copy order.
		byte[] reserved31 = EMPTY_BYTES;
		byte[] reserved32 = EMPTY_BYTES;
		byte[] reserved33 = EMPTY_BYTES;
		byte[] reserved34 = EMPTY_BYTES;
		byte[] reserved35 = EMPTY_BYTES;
		byte[] reserved36 = EMPTY_BYTES;
		byte[] reserved37 = EMPTY_BYTES;
		final byte[] reserved38 = EMPTY_BYTES;
		// Set the version to use, and the offset to use
		final byte[] baseModuleVersion = mgr.getHardwareVersionByteStream();
		// The second byte of the hardware version is replaced with the version 99 base module
		// version, so the written stream reports the older base module version.
		baseModuleVersion[1] = (byte) table.getBaseModuleVersionInt();
		// The file format version is taken from the version 99 table, so the written stream
		// declares the older format.
		final byte[] fileFormatVersion = table.getFileFormatManager().getCurrentFileFormat();
		final byte[] positionConfig = project.getPositionByteStream();
		final byte[] workspaceSizeConfig = project.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		final byte[] passwordConfig = project.getPasswordManager().getPasswordByteStream();
		final byte[] symbolicInfoBS = project.getSymbolicInformationByteStream();
		final byte[] ioUserTextConfig = project.getIOUserTextByteStream();
		final byte[] fieldbusIoUserTextConfig = mgr.getFieldbusModuleOutputsTextBS();
		final byte[] cascadingConfig = mgr.getCascadingIOTextByteStream();
		final byte[] motionControlIOconfig = blockManager.getMotionControlIOByteStream();
		final byte[] cellUserTextConfig = blockManager.getCellUserTextByteStream();
		final byte[] programCommentBS = project.getProgramDataManager().getCommentByteStream();
		final byte[] pageCommentBS = project.getPageManager().getPageCommentByteStream();
		byte[] programDataBS = project.getProgramDataManager().getProgramDataByteStream();
		final byte[] motionControlFormulaBS = blockManager.getMotionControlFormulaByteStream();
		final byte[] pageTableBytesConfig = project.getPageByteStream();
		final byte[] labelConfig = project.getLabelByteStream();
		final byte[] camFormulaConfig = blockManager.getMotionControlCamshaftFormulaByteStream();
		final byte[] dateLastSavedBS = project.getHeaderManager().getDateLastSavedByteStream();
		final byte[] standardInputByteStream = blockManager.getStandardInputByteStream();
		final byte[] rLoConfigBS = blockManager.getRLoByteStream();
		final byte[] rLoUserTextBS = blockManager.getRLoUserTextByteStream();
		final byte[] versionAndBuildFirstBytes = project.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
		final byte[] versionAndBuildLastBytes = project.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
		final byte[] readProtectionByteStream = blockManager.getReadProtectionByteStream();
		final byte[] userDefinedBlockTemplateByteStream = blockManager.getUserDefinedBlockTemplateByteStream();
		final byte[] userDefinedBlockNameByteStream = blockManager.getUserDefinedBlockNameByteStream();
		final byte[] choiceTableByteStream = blockManager.getChoiceTableByteStream(true);
		final byte[] diagnosticWordTableByteStream = blockManager.getDiagnosticWordTextByteStream(true);
		final byte[] diagnosticPointBlockTableByteStream = blockManager.getDiagnosticPointBlockTableByteStream();
		final byte[] diagnosticPointBlockPositionByteStream = blockManager.getDiagnosticPointPositionByteStream();
		// The global scope, responsibility and priority streams all come from shared factories and
		// are encoded with the project's text converter.
		final byte[] initialGlobalByteStream = ScopeFactory.instance().getGlobalByteStream(
				project.getTextConverter(), true);
		final byte[] initialGlobalByteStreamResponsibility = ResponsibilityFactory.instance().getGlobalByteStream(
				project.getTextConverter(), true);
		final byte[] initialGlobalByteStreamPrio = PrioFactory.instance().getGlobalByteStream(project.getTextConverter(), true);
		final byte[] blockInstanceBS = project.getBlockInstanceByteStream();
		final byte[] locationDescriptionBS = mgr.getLocationDescriptionByteStream();
		final byte[] languageInfoBS = project.getLanguageManager().getLanguageByteStream();
		byte[] sm_locationDescriptionBS = blockManager.getSpeedMonitorLocationDescriptionByteStream();
		// Only the registry's header bytes are written; they are placed directly after the choice
		// table.
		byte[] diagnosticRegistryBS = DiagnosticRegistryAccess.getHeaderBytes();
		final byte[] analogScaledInfoBS = blockManager.getAnalogScaledInfoByteStream();
		final byte[] analogOutputCommentsBS = blockManager.getAnalogOutputSignalsCommentsByteStream();
		final byte[] analogRangeMonitorinCommentBS = blockManager.getAnalogRangeMonitoringCommentsByteStream();
		final byte[] equipmentIdsForPeripheral = mgr.getEquipmentIdsByteStreamForPeripheralModules();
		final byte[] locationDescriptionsForPeripheral = mgr.getLocationDescriptionsByteStreamForPeripheralModules();
		byte[] extraInfo = project.getExtraInformationBytestream();
		final byte[] powerSupplyBS = blockManager.getPowerSupplyByteStream();
		final byte[] nonSafeFieldbusConfigurationByteStream = mgr
				.getNonSafeFieldbusIOByteStreamForHardware();
		final byte[] userMessageBS = blockManager.getUserMessagesByteStream();
		final byte[] integratedLinkEquipIdBS
				= new IntegratedLinkEquipIdSubTable(project).generateOverallSubTableBS();
		final byte[] reserved39 = ByteStreamUtils.EMPTY_BYTES;
		final byte[] macroConnectorBlockBS = blockManager.generateMacroConnectorBlockByteStream();
		final byte[] macroDiagBlockBS = blockManager.generateMacroDiagBitBlockByteStream();
		final byte[] macroPropertiesBS = blockManager.generateMacroPropertiesDataByteStream();
		final byte[] macroRealBlockPositionsBS = blockManager.generateMacroRealBlockPositionByteStream();
		final byte[] loopIdAndPosition = blockManager.generateLOOPBlockIdAndPositionByteStream();
		final byte[] reserved310 = ByteStreamUtils.EMPTY_BYTES;
		final byte[] reserved311 = ByteStreamUtils.EMPTY_BYTES;
		final byte[] reserved312 = ByteStreamUtils.EMPTY_BYTES;
		final byte[] reserved313 = ByteStreamUtils.EMPTY_BYTES;
		// The end-of-file section is copied last, and its overflow value fills the last slot of
		// the diag point block text.
		final byte[] eofConfig = project.getEndOfFileByteStream();
		// Now put the directory together in the right order.
		final byte[][] directoryAndToolTablesBytes = table.getDirectoryManager().generateDirectoryByteStream(
				new int[] {
				headerBytes.length,
				blockConfig.length,
				unusedReserved15.length,
				clockConfig.length,
				fieldbusConfToUse.length,
				baseModuleConfigurationDataBS.length,
				reserved31.length,
				reserved32.length,
				reserved33.length,
				reserved34.length,
				reserved35.length,
				reserved36.length,
				reserved37.length,
				reserved38.length,
				crc.length,
				positionConfig.length,
				workspaceSizeConfig.length,
				passwordConfig.length,
				symbolicInfoBS.length,
				ioUserTextConfig.length,
				fieldbusIoUserTextConfig.length,
				cascadingConfig.length,
				motionControlIOconfig.length,
				cellUserTextConfig.length,
				labelConfig.length,
				programCommentBS.length,
				pageCommentBS.length,
				programDataBS.length,
				motionControlFormulaBS.length,
				baseModuleVersion.length,
				fileFormatVersion.length,
				pageTableBytesConfig.length,
				standardInputByteStream.length,
				camFormulaConfig.length,
				dateLastSavedBS.length,
				rLoConfigBS.length,
				rLoUserTextBS.length,
				versionAndBuildFirstBytes.length,
				readProtectionByteStream.length,
				userDefinedBlockTemplateByteStream.length,
				versionAndBuildLastBytes.length,
				userDefinedBlockNameByteStream.length,
				choiceTableByteStream.length,
				diagPointBlockTextBS.length,
				diagnosticWordTableByteStream.length,
				diagnosticPointBlockTableByteStream.length,
				diagnosticPointBlockPositionByteStream.length,
				initialGlobalByteStream.length,
				initialGlobalByteStreamResponsibility.length,
				initialGlobalByteStreamPrio.length,
				blockInstanceBS.length,
				locationDescriptionBS.length,
				languageInfoBS.length,
				sm_locationDescriptionBS.length,
				diagnosticRegistryBS.length,
				analogScaledInfoBS.length,
				analogOutputCommentsBS.length,
				analogRangeMonitorinCommentBS.length,
				extraInfo.length,
				equipmentIdsForPeripheral.length,
				locationDescriptionsForPeripheral.length,
				powerSupplyBS.length,
				nonSafeFieldbusConfigurationByteStream.length,
				userMessageBS.length,
				integratedLinkEquipIdBS.length,
				reserved39.length,
				macroConnectorBlockBS.length,
				macroDiagBlockBS.length,
				macroPropertiesBS.length,
				macroRealBlockPositionsBS.length,
				loopIdAndPosition.length,
				fieldbusDummyEquipIdBS.length,
				fieldbusDummyLocDescBS.length,
				reserved310.length,
				reserved311.length,
				reserved312.length,
				reserved313.length,
				eofConfig.length });
		// Element 0 is the directory, which starts the stream; element 1 is the tool table, which
		// goes after the CRC. Both come from the version 99 directory manager and are built from
		// the lengths array, whose order has to match the copy order below.
		final byte[] directoryBytes = directoryAndToolTablesBytes[0];
		final byte[] toolsBS = directoryAndToolTablesBytes[1];
		// Position of the two PVIS offset bytes inside the tool table. The tool table is adjusted
		// with this index now, and the offset itself is written into it once the choice table has
		// been placed.
		final int interimPVISPositionInToolTable = project.getPVISByteStreamIndex();
		project.addjustToolDirectoryBytestream(toolsBS, interimPVISPositionInToolTable);
		// The output array is sized once from this sum. A section added to the copy sequence must
		// also be added here, or the copies will run past the end of the array.
		final byte[] wholeNewProject = new byte[directoryAndToolTablesBytes[0].length + headerBytes.length
				+ blockConfig.length + unusedReserved15.length + clockConfig.length + fieldbusConfToUse.length
				+ baseModuleConfigurationDataBS.length
				+ reserved31.length
				+ reserved32.length
				+ reserved33.length
				+ reserved34.length
				+ reserved35.length
				+ reserved36.length
				+ reserved37.length
				+ reserved38.length
				+ crc.length
				+ directoryAndToolTablesBytes[1].length
				+ positionConfig.length + workspaceSizeConfig.length + passwordConfig.length
				+ symbolicInfoBS.length + ioUserTextConfig.length + fieldbusIoUserTextConfig.length
				+ cascadingConfig.length + motionControlIOconfig.length + cellUserTextConfig.length
				+ labelConfig.length + programCommentBS.length + pageCommentBS.length + programDataBS.length
				+ motionControlFormulaBS.length + baseModuleVersion.length + fileFormatVersion.length
				+ pageTableBytesConfig.length + standardInputByteStream.length + camFormulaConfig.length
				+ dateLastSavedBS.length + rLoConfigBS.length + rLoUserTextBS.length
				+ versionAndBuildFirstBytes.length + readProtectionByteStream.length
				+ userDefinedBlockTemplateByteStream.length + versionAndBuildLastBytes.length
				+ userDefinedBlockNameByteStream.length + choiceTableByteStream.length
				+ diagPointBlockTextBS.length
				+ diagnosticWordTableByteStream.length
				+ diagnosticPointBlockTableByteStream.length + diagnosticPointBlockPositionByteStream.length
				+ initialGlobalByteStream.length
				+ initialGlobalByteStreamResponsibility.length
				+ initialGlobalByteStreamPrio.length
				+ blockInstanceBS.length
				+ locationDescriptionBS.length
				+ languageInfoBS.length
				+ sm_locationDescriptionBS.length
				+ diagnosticRegistryBS.length
				+ analogScaledInfoBS.length
				+ analogOutputCommentsBS.length
				+ analogRangeMonitorinCommentBS.length
				+ equipmentIdsForPeripheral.length
				+ locationDescriptionsForPeripheral.length
				+ powerSupplyBS.length
				+ nonSafeFieldbusConfigurationByteStream.length
				+ userMessageBS.length
				+ integratedLinkEquipIdBS.length
				+ reserved39.length
				+ macroConnectorBlockBS.length
				+ macroDiagBlockBS.length
				+ macroPropertiesBS.length
				+ macroRealBlockPositionsBS.length
				+ loopIdAndPosition.length
				+ fieldbusDummyEquipIdBS.length
				+ fieldbusDummyLocDescBS.length
				+ reserved310.length
				+ reserved311.length
				+ reserved312.length
				+ reserved313.length
				+ eofConfig.length];

		// Running write position; each copyByteStream2 call returns the position just after the
		// bytes it wrote, and the next copy starts there.
		int offset = 0;
		// Start of the symbolic info section. That section is written only after all of its
		// overflow slots are filled.
		int sioOffsetValue;
		final int choiceTableOffset;
		final int pvisOffset;
		final int diagPointBlockOffset;
		final int diagWordTextOffset;
		int toolOffset;

		// Copy and set the header, workspace etc
		offset = copyByteStream2(directoryBytes, wholeNewProject, offset);
		// The directory starts the stream at offset 0, and the header follows right after it.
		offset = copyByteStream2(headerBytes, wholeNewProject, offset);
		offset = copyByteStream2(blockConfig, wholeNewProject, offset);
		offset = copyByteStream2(unusedReserved15, wholeNewProject, offset);
		offset = copyByteStream2(clockConfig, wholeNewProject, offset);
		offset = copyByteStream2(fieldbusConfToUse, wholeNewProject, offset);
		offset = copyByteStream2(baseModuleConfigurationDataBS, wholeNewProject, offset);
		offset = copyByteStream2(reserved31, wholeNewProject, offset);
		offset = copyByteStream2(reserved32, wholeNewProject, offset);
		offset = copyByteStream2(reserved33, wholeNewProject, offset);
		offset = copyByteStream2(reserved34, wholeNewProject, offset);
		offset = copyByteStream2(reserved35, wholeNewProject, offset);
		offset = copyByteStream2(reserved36, wholeNewProject, offset);
		offset = copyByteStream2(reserved37, wholeNewProject, offset);
		offset = copyByteStream2(reserved38, wholeNewProject, offset);
		// The project's old CRC is copied in here only to hold its place; generateCRCFor
		// recomputes it over the finished stream at the end.
		offset = copyByteStream2(crc, wholeNewProject, offset);

		// The tool table goes after the CRC. It is copied in at the end, once the PVIS
		// offset has been written into it, so only jump over its length here
		toolOffset = offset;
		// Leaves a gap the size of the tool table. For example, with toolOffset 500 and a 40-byte
		// tool table, the position config starts at 540, and the tool table is copied into 500 to
		// 539 at the end.
		offset = copyByteStream2(positionConfig, wholeNewProject, toolOffset
				+ directoryAndToolTablesBytes[1].length);
		offset = copyByteStream2(workspaceSizeConfig, wholeNewProject, offset);
		offset = copyByteStream2(passwordConfig, wholeNewProject, offset);
		// Remembered so the symbolic info, once complete, can be copied into the gap left for it
		// here.
		sioOffsetValue = offset;
		// Next free overflow slot in symbolicInfoBS. The steps below fill 25 slots in turn, so the
		// array must hold at least 25 bytes.
		int hiddenPopulationIndex = 0;

		// The symbolic info is copied in once its overflow bytes are set, so jump over its length
		int hiddenOverflow = offset + symbolicInfoBS.length;
		// getOverflowValue turns a section's start offset into a value stored as one byte; the
		// same pattern repeats for each section up to the user defined block names.
		hiddenOverflow = project.getOverflowValue(ioUserTextConfig, hiddenOverflow);
		symbolicInfoBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		// Writes IO user text after the gap left for symbolic info; the copies that follow move
		// forward from the offset this returns.
		offset = copyByteStream2(ioUserTextConfig, wholeNewProject, offset + symbolicInfoBS.length);

		// From here on each overflow value is taken at the current offset, just before the section
		// it describes is copied.
		hiddenOverflow = project.getOverflowValue(fieldbusIoUserTextConfig, offset);
		symbolicInfoBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(fieldbusIoUserTextConfig, wholeNewProject, offset);
		hiddenOverflow = project.getOverflowValue(cascadingConfig, offset);
		symbolicInfoBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(cascadingConfig, wholeNewProject, offset);
		hiddenOverflow = project.getOverflowValue(motionControlIOconfig, offset);
		symbolicInfoBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(motionControlIOconfig, wholeNewProject, offset);
		hiddenOverflow = project.getOverflowValue(cellUserTextConfig, offset);
		symbolicInfoBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(cellUserTextConfig, wholeNewProject, offset);
		hiddenOverflow = project.getOverflowValue(labelConfig, offset);
		symbolicInfoBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(labelConfig, wholeNewProject, offset);
		hiddenOverflow = project.getOverflowValue(programCommentBS, offset);
		symbolicInfoBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(programCommentBS, wholeNewProject, offset);
		hiddenOverflow = project.getOverflowValue(pageCommentBS, offset);
		symbolicInfoBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(pageCommentBS, wholeNewProject, offset);
		hiddenOverflow = project.getOverflowValue(programDataBS, offset);
		symbolicInfoBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(programDataBS, wholeNewProject, offset);
		hiddenOverflow = project.getOverflowValue(motionControlFormulaBS, offset);
		symbolicInfoBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(motionControlFormulaBS, wholeNewProject, offset);
		hiddenOverflow = project.getOverflowValue(baseModuleVersion, offset);
		symbolicInfoBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(baseModuleVersion, wholeNewProject, offset);
		hiddenOverflow = project.getOverflowValue(fileFormatVersion, offset);
		symbolicInfoBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		// The file format version copied here is the version 99 value taken from the old table.
		offset = copyByteStream2(fileFormatVersion, wholeNewProject, offset);

		hiddenOverflow = project.getOverflowValue(pageTableBytesConfig, offset);
		symbolicInfoBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(pageTableBytesConfig, wholeNewProject, offset);
		hiddenOverflow = project.getOverflowValue(standardInputByteStream, offset);
		symbolicInfoBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(standardInputByteStream, wholeNewProject, offset);
		hiddenOverflow = project.getOverflowValue(camFormulaConfig, offset);
		symbolicInfoBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(camFormulaConfig, wholeNewProject, offset);
		hiddenOverflow = project.getOverflowValue(dateLastSavedBS, offset);
		symbolicInfoBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(dateLastSavedBS, wholeNewProject, offset);
		hiddenOverflow = project.getOverflowValue(rLoConfigBS, offset);
		symbolicInfoBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(rLoConfigBS, wholeNewProject, offset);
		hiddenOverflow = project.getOverflowValue(rLoUserTextBS, offset);
		symbolicInfoBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(rLoUserTextBS, wholeNewProject, offset);

		hiddenOverflow = project.getOverflowValue(versionAndBuildFirstBytes, offset);
		symbolicInfoBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(versionAndBuildFirstBytes, wholeNewProject, offset);
		hiddenOverflow = project.getOverflowValue(readProtectionByteStream, offset);
		symbolicInfoBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(readProtectionByteStream, wholeNewProject, offset);
		hiddenOverflow = project.getOverflowValue(userDefinedBlockTemplateByteStream, offset);
		symbolicInfoBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(userDefinedBlockTemplateByteStream, wholeNewProject, offset);
		hiddenOverflow = project.getOverflowValue(versionAndBuildLastBytes, offset);
		symbolicInfoBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(versionAndBuildLastBytes, wholeNewProject, offset);
		hiddenOverflow = project.getOverflowValue(userDefinedBlockNameByteStream, offset);
		symbolicInfoBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(userDefinedBlockNameByteStream, wholeNewProject, offset);

		// Stored for setOffsetForPVISByteStream, which receives it with the PVIS offset after all
		// copying is done.
		choiceTableOffset = offset;
		// Overflow of the choice table offset above 16 bits
		symbolicInfoBS[hiddenPopulationIndex++] = (byte) (offset / (1 << 16));

		offset = copyByteStream2(choiceTableByteStream, wholeNewProject, offset);
		// The PVIS offset is the position right after the choice table, which is also where the
		// diagnostic registry header starts.
		pvisOffset = offset;
		// Write the PVIS offset into the tool table
		writeShort(pvisOffset, ProjectByteStreamTable.SCRATCH_BYTES);
		toolsBS[interimPVISPositionInToolTable] = ProjectByteStreamTable.SCRATCH_BYTES[0];
		toolsBS[interimPVISPositionInToolTable + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];
		// The diagnostic registry header follows the choice table at the PVIS offset.
		offset = copyByteStream2(diagnosticRegistryBS, wholeNewProject, offset);

		// The diag point block text is copied last, so its start is kept for the final copy and
		// for its own first slot.
		diagPointBlockOffset = offset;

		hiddenOverflow = project.getOverflowValue(diagPointBlockTextBS, offset);
		// Fills the last symbolic info slot, the 25th, so the section is complete after this step.
		symbolicInfoBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;
		// Copy the symbolic info bytestream first
		copyByteStream2(symbolicInfoBS, wholeNewProject, sioOffsetValue);
		// The same overflow scheme now fills slots in diagPointBlockTextBS, 34 in all from here to
		// the end-of-file section, so that array must hold at least 34 bytes.
		hiddenPopulationIndex = 0;
		// The first slot describes the diag point block text's own start, the same value just
		// stored in the symbolic info.
		hiddenOverflow = project.getOverflowValue(diagPointBlockTextBS, diagPointBlockOffset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		// The diag point block text is copied in at the end, so jump over its length
		diagWordTextOffset = diagPointBlockOffset + diagPointBlockTextBS.length;
		hiddenOverflow = project.getOverflowValue(diagnosticWordTableByteStream, diagWordTextOffset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		// From here each section follows the one before, with its overflow value taken just before
		// it is copied.
		offset = copyByteStream2(diagnosticWordTableByteStream, wholeNewProject, diagWordTextOffset);
		hiddenOverflow = project.getOverflowValue(diagnosticPointBlockTableByteStream, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(diagnosticPointBlockTableByteStream, wholeNewProject, offset);
		hiddenOverflow = project.getOverflowValue(diagnosticPointBlockPositionByteStream, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(diagnosticPointBlockPositionByteStream, wholeNewProject, offset);

		hiddenOverflow = project.getOverflowValue(initialGlobalByteStream, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(initialGlobalByteStream, wholeNewProject, offset);
		hiddenOverflow = project.getOverflowValue(initialGlobalByteStreamResponsibility, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;
		offset = copyByteStream2(initialGlobalByteStreamResponsibility, wholeNewProject, offset);

		hiddenOverflow = project.getOverflowValue(initialGlobalByteStreamPrio, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;
		offset = copyByteStream2(initialGlobalByteStreamPrio, wholeNewProject, offset);
		hiddenOverflow = project.getOverflowValue(blockInstanceBS, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;
		offset = copyByteStream2(blockInstanceBS, wholeNewProject, offset);
		hiddenOverflow = project.getOverflowValue(locationDescriptionBS, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(locationDescriptionBS, wholeNewProject, offset);
		hiddenOverflow = project.getOverflowValue(languageInfoBS, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(languageInfoBS, wholeNewProject, offset);

		hiddenOverflow = project.getOverflowValue(sm_locationDescriptionBS, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(sm_locationDescriptionBS, wholeNewProject, offset);

		hiddenOverflow = project.getOverflowValue(analogScaledInfoBS, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(analogScaledInfoBS, wholeNewProject, offset);

		hiddenOverflow = project.getOverflowValue(analogOutputCommentsBS, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(analogOutputCommentsBS, wholeNewProject, offset);

		hiddenOverflow = project.getOverflowValue(analogRangeMonitorinCommentBS,offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(analogRangeMonitorinCommentBS, wholeNewProject, offset);

		hiddenOverflow = project.getOverflowValue(equipmentIdsForPeripheral, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(equipmentIdsForPeripheral, wholeNewProject, offset);

		hiddenOverflow = project.getOverflowValue(locationDescriptionsForPeripheral, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(locationDescriptionsForPeripheral, wholeNewProject, offset);
		hiddenOverflow = project.getOverflowValue(powerSupplyBS, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(powerSupplyBS, wholeNewProject, offset);
		hiddenOverflow = project.getOverflowValue(nonSafeFieldbusConfigurationByteStream, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(nonSafeFieldbusConfigurationByteStream, wholeNewProject, offset);

		hiddenOverflow = project.getOverflowValue(userMessageBS, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(userMessageBS, wholeNewProject, offset);

		hiddenOverflow = project.getOverflowValue(integratedLinkEquipIdBS, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(integratedLinkEquipIdBS, wholeNewProject, offset);

		hiddenOverflow = project.getOverflowValue(reserved39, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;
		offset = copyByteStream2(reserved39, wholeNewProject, offset);

		hiddenOverflow = project.getOverflowValue(macroConnectorBlockBS, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;
		offset = copyByteStream2(macroConnectorBlockBS, wholeNewProject, offset);

		hiddenOverflow = project.getOverflowValue(macroDiagBlockBS, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;
		offset = copyByteStream2(macroDiagBlockBS, wholeNewProject, offset);

		hiddenOverflow = project.getOverflowValue(macroPropertiesBS, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;
		offset = copyByteStream2(macroPropertiesBS, wholeNewProject, offset);

		hiddenOverflow = project.getOverflowValue(macroRealBlockPositionsBS, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;
		offset = copyByteStream2(macroRealBlockPositionsBS, wholeNewProject, offset);

		hiddenOverflow = project.getOverflowValue(loopIdAndPosition, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;
		offset = copyByteStream2(loopIdAndPosition, wholeNewProject, offset);

		hiddenOverflow = project.getOverflowValue(fieldbusDummyEquipIdBS, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;
		offset = copyByteStream2(fieldbusDummyEquipIdBS, wholeNewProject, offset);

		hiddenOverflow = project.getOverflowValue(fieldbusDummyLocDescBS, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;
		offset = copyByteStream2(fieldbusDummyLocDescBS, wholeNewProject, offset);

		hiddenOverflow = project.getOverflowValue(reserved310, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;
		offset = copyByteStream2(reserved310, wholeNewProject, offset);

		hiddenOverflow = project.getOverflowValue(reserved311, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;
		offset = copyByteStream2(reserved311, wholeNewProject, offset);

		hiddenOverflow = project.getOverflowValue(reserved312, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;
		offset = copyByteStream2(reserved312, wholeNewProject, offset);

		// This slot takes the smart program stream's overflow at the current offset, and the empty
		// reserved313 section is copied in here.
		hiddenOverflow = project.getOverflowValue(smartProgramByteStream, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;
		offset = copyByteStream2(reserved313, wholeNewProject, offset);

		// The extra information slot is filled at the current offset; the section's offset is set
		// by setOffsetForExtraInformationByteStream after copying ends.
		hiddenOverflow = project.getOverflowValue(project.getExtraInformationBytestream(), offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;

		offset = copyByteStream2(EMPTY_BYTES, wholeNewProject, offset);

		hiddenOverflow = project.getOverflowValue(eofConfig, offset);
		diagPointBlockTextBS[hiddenPopulationIndex++] = (byte) hiddenOverflow;
		// After the end-of-file section, offset equals the end of the laid-out data, and later
		// steps use it as the point to append at.
		offset = copyByteStream2(eofConfig, wholeNewProject, offset);

		// Copy back in the tables that were updated
		copyByteStream2(toolsBS, wholeNewProject, toolOffset);
		// Copies the diag point block text into its gap after the diagnostic registry header, now
		// that all 34 slots are set.
		copyByteStream2(diagPointBlockTextBS, wholeNewProject, diagPointBlockOffset);

		// Update the positions within the mpnoz.tools bytestreams
		project.setOffsetForPVISByteStream(wholeNewProject, pvisOffset, choiceTableOffset);

		// Now update the values in the base module configuration table
		final int baseModuleOffset = directoryAndToolTablesBytes[0].length + headerBytes.length + blockConfig.length + unusedReserved15.length
				+ clockConfig.length + fieldbusConfToUse.length;
		// The base module configuration starts after the directory, header, block configuration,
		// hardware download stream, clock and fieldbus sections. For example, 300 + 100 + 2000 +
		// 50 + 10 + 0 gives 2460, where its table offsets are patched.
		table.getHardwareModuleManager().getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(
				wholeNewProject, baseModuleOffset);
		// The extra information offset is set to the end of the laid-out data, right where the
		// smart program data is inserted next.
		table.setOffsetForExtraInformationByteStream(wholeNewProject, offset);
		// The project's current translation keys are collected and stored in the shared
		// LanguageDataManager before the bytes are parsed into a project.
		final ProjectLangSaveHandler saveHandler = new ProjectLangSaveHandler(false);
		final MpnozProjectLangSave allCurrentProjectDataTranslationKeys = saveHandler
				.getAllCurrentProjectDataTranslationKeys(project);
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(allCurrentProjectDataTranslationKeys);
		// Inserts the smart program configuration at the final offset. The array this returns
		// replaces wholeNewProject from here on.
		final byte[] wholeBytestrem = table.insertSmartMotionMonitorConfigToTotalBS(smartProgramByteStream, offset, wholeNewProject);
		// The CRC is generated last so that it covers the inserted smart program data and every
		// patched offset; any change made after this would leave it stale.
		table.generateCRCFor(wholeBytestrem);
		// Parse the result into a project table
		return ByteStreamUtils.readProject(wholeBytestrem);
	}
}
