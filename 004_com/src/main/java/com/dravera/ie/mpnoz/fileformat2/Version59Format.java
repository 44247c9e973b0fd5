/*
 * Describes project file format 59: the features it adds and forbids, how it detects the two new
 * ones, and how it converts a project to version 58 or 60. Downgrade goes to an inherited helper.
 * Upgrade reads every byte stream from the old table, gets two directory entries for those lengths
 * from a version 60 table, and lays everything out in one buffer. Space for directory entry 1 and
 * two header arrays is reserved first; the headers fill with per-stream overflow values as later
 * streams are placed, and all three are written back at the end. A CRC is then generated and the
 * buffer is reloaded as a version 60 project.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

/**
 * File format for version 59.
 */
public class Version59Format extends TableVersion58 {
	private static final long serialVersionUID = -6117076737521360176L;

	/**
	 * Singleton instance of this class.
	 */
	private static Version59Format instance;

	/**
	 * Creates the file format.
	 */
	public Version59Format() {
		// The two mini module features are the ones this format adds over version 58, and
		// isUsingFeature below has explicit cases for exactly these two.
		newFeaturesForVersion = ImmutableSet.of(FeatureId.MINI_LINK_MODULES_FEATURE, FeatureId.MINI_INTERFACE_MODULES_FEATURE);

		// Features a project must not use in this format; the set is built once here as an
		// immutable set and assigned to the inherited field.
		featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE, FeatureId.DIAGNOSTIC_POINT_BLOCK_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE,
				FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE,
				FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE, FeatureId.MO4P_FEATURE, FeatureId.MO2P_FEATURE, FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE, FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE,
				FeatureId.INPUT_MODULE_FEATURE, FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE, FeatureId.STANDARD_INPUT_MODULE_FEATURE,
				FeatureId.ANALOG_MODULES_FEATURE, FeatureId.MO5P_FEATURE, FeatureId.SAFETY_MAT_BLOCK_FEATURE, FeatureId.CASCADING_FEATURE, FeatureId.PHYSICAL_FIELDBUS_FEATURE,
				FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE, FeatureId.RELAY_OUTPUT_BLOCK_FEATURE, FeatureId.MXP_LINK_MODULES_FEATURE, FeatureId.MXP_INTERFACE_MODULE_FEATURE,
				FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE, FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE, FeatureId.PVIS_ACTIVATED_FEATURE, FeatureId.PVIS_MUTING_BLOCK_FEATURE,
				FeatureId.COLLECTIVE_PVIS_BLOCK_FEATURE, FeatureId.VIRTUAL_FIELDBUS_FEATURE,
				FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE,
				FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE);

		// Runs last in the constructor, after both inherited feature sets have been assigned for
		// this version.
		buildUpCompleteFeaturesList();
	}

	/**
	 * Gets the instance.
	 *
	 * @return the instance
	 */
	public static FileFormat getInstance() {
		// Lazily creates the shared instance on first call and returns the same object afterwards;
		// the public constructor still allows separate instances.
		if (instance == null) {
			instance = new Version59Format();
		}
		return instance;
	}

	/**
	 * Gets the version.
	 *
	 * @return int
	 */
	@Override
	public int getVersion() {
		// Fixes this format's number, which sits between the 58 used by downgrade and the 60 used
		// by upgrade.
		return 59;
	}

	/**
	 * Checks if is using feature.
	 *
	 * @param table
	 *            the table
	 * @param modulePosition
	 *            the module position
	 * @param featureId
	 *            feature to check for.
	 * @return boolean of feature in use
	 */
	@Override
	public boolean isUsingFeature(ProgramTableManager table, ModulePosition modulePosition, FeatureId featureId) {
		// Inherited checks run first, so any feature detected by the superclass reports true here
		// too; only the two new features get extra logic, and every other id falls to false.
		if (super.isUsingFeature(table, modulePosition, featureId)) {
			return true;
		}
		switch (featureId) {
			case MINI_INTERFACE_MODULES_FEATURE:
				// The interface feature needs both a mini multi base module family and, via
				// ModuleFilters.anyMatch3, at least one left-hand-side module passing
				// isFieldbusModule; with no such module it is false even on a mini family.
				return table.isMiniMultiBaseModuleFamily() && ModuleFilters.anyMatch3(table.getLeftHandSideModules(),ModuleFilters.isFieldbusModule);
			case MINI_LINK_MODULES_FEATURE:
				// The link feature depends only on whether the table holds a mini link module,
				// with no module family check.
				return table.containsMiniLinkModule();
			default:
				return false;
		}

	}

	/**
	 * Downgrade to version 58.
	 *
	 * @param table
	 *            the table
	 * @return the program table manager
	 */
	@Override
	public ProgramTableManager downgrade(ProgramTableManager table) {
		// Delegates entirely to the inherited helper with target 58; no byte stream is rebuilt
		// here, unlike upgrade.
		return genericUpgradeDowngradeToSameTableVersion(58, table);
	}

	/**
	 * Upgrade to version 60.
	 *
	 * @param table
	 *            the table
	 * @return the program table manager
	 */
	@Override
	public ProgramTableManager upgrade(ProgramTableManager table) {
		// Upgrades from 59 to 60...
		ProgramTableManager upgradedTable = TableRegistry.getTableForVersion(60, false);
		// Everything below is read from the old table, except the file format bytes, the base
		// module version and the directory, which come from the version 60 table obtained just
		// above.
		HardwareConfigManager hardwareModuleManager = table.getHardwareModuleManager();
		BlockWorkspace blockManager = table.getBlockManager();

		byte[] headerByteStream = table.getHeaderManager().getHeaderByteStream();
		byte[] blockByteStream = blockManager.getBlockByteStream();
		byte[] hardwareByteStreamForDownload = hardwareModuleManager.getHardwareByteStreamForDownload();
		byte[] safeFieldbusModuleConfigDataByteStream = hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
		byte[] baseConfigData = hardwareModuleManager.getBaseModuleConfigurationDataByteStream();
		// The base configuration data is converted for the new table before any length is taken,
		// so the directory and the buffer size both see its upgraded length.
		baseConfigData = upgradeBaseConfigData(baseConfigData, upgradedTable);
		
		// Eight right-hand-side expansion streams, indexes 0 to 7, each requested with the same
		// true flag; they are laid out in index order directly after the base configuration data.
		byte[] rhsExpConfigurationDataBS = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0, true);
		byte[] rhsExpConfigurationDataBS1 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 1, true);
		byte[] rhsExpConfigurationDataBS2 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 2, true);
		byte[] rhsExpConfigurationDataBS3 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 3, true);
		byte[] rhsExpConfigurationDataBS4 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 4, true);
		byte[] rhsExpConfigurationDataBS5 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 5, true);
		byte[] rhsExpConfigurationDataBS6 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 6, true);
		byte[] rhsExpConfigurationDataBS7 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 7, true);

		byte[] clockByteStream = table.getClockManager().getClockByteStream();
		byte[] crcByteStream = table.getCRCManager().getCRCByteStream();
		byte[] positionByteStream = blockManager.getPositionByteStream();
		byte[] workspaceSizeByteStream = table.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		byte[] passwordByteStream = table.getPasswordManager().getPasswordByteStream();
		byte[] symbolicInformationByteStream = hardwareModuleManager.getSymbolicInformationByteStream();
		byte[] ioUserTextByteStream = hardwareModuleManager.getIOUserTextByteStream();
		byte[] fieldbusModuleOutputsTextBS = hardwareModuleManager.getFieldbusModuleOutputsTextBS();
		byte[] cascadingIOTextByteStream = hardwareModuleManager.getCascadingIOTextByteStream();
		byte[] motionControlIOByteStream = blockManager.getMotionControlIOByteStream();
		byte[] cellUserTextByteStream = blockManager.getCellUserTextByteStream();
		byte[] labelByteStream = table.getLabelByteStream();
		byte[] commentByteStream = table.getProgramDataManager().getCommentByteStream();
		byte[] pageCommentByteStream = table.getPageManager().getPageCommentByteStream();
		byte[] programDataByteStream = table.getProgramDataManager().getProgramDataByteStream();
		byte[] motionControlFormulaByteStream = blockManager.getMotionControlFormulaByteStream();
		byte[] hardwareVersionByteStream = hardwareModuleManager.getHardwareVersionByteStream();
		// The byte at the base module index of the hardware version stream is overwritten with the
		// new table's base module version, narrowed to a byte; a version of 200 would be stored as
		// -56.
		hardwareVersionByteStream[table.getBaseModuleIndex()] = (byte) upgradedTable.getBaseModuleVersionInt();
		// The file format bytes come from the upgraded table, while the first and last saved
		// version streams below still come from the old table.
		byte[] currentFileFormat = upgradedTable.getFileFormatManager().getCurrentFileFormat();
		byte[] pageByteStream = table.getPageManager().getPageByteStream();
		byte[] standardInputByteStream = blockManager.getStandardInputByteStream();
		byte[] motionControlCamshaftFormulaByteStream = blockManager.getMotionControlCamshaftFormulaByteStream();
		byte[] dateLastSavedByteStream = table.getHeaderManager().getDateLastSavedByteStream();
		byte[] rLoByteStream = blockManager.getRLoByteStream();
		byte[] rLoUserTextByteStream = blockManager.getRLoUserTextByteStream();
		byte[] firstSavedVersionAndBuildByteStream = table.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
		byte[] readProtectionByteStream = blockManager.getReadProtectionByteStream();
		byte[] userDefinedBlockTemplateByteStream = blockManager.getUserDefinedBlockTemplateByteStream();
		byte[] lastSavedVersionAndBuildByteStream = table.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
		byte[] userDefinedBlockNameByteStream = blockManager.getUserDefinedBlockNameByteStream();
		byte[] choiceTableByteStream = blockManager.getChoiceTableByteStream(true);
		// The diagnostic point text is sized using the new table's overflow byte count; its first
		// 22 bytes are later overwritten with overflow values, one for itself and one for each
		// following stream up to the end-of-file stream.
		byte[] diagnosticPointText = table.prepareDiagnosticPointBlockTextByteStreamForUpgrade(blockManager.getDiagnosticPointDataByteStream(), upgradedTable.getNumberOfOverflowBytes());
		byte[] diagnosticWordTextByteStream = blockManager.getDiagnosticWordTextByteStream(true);
		// A null word text stream is replaced by an empty array so that taking its length and
		// copying it later do not throw a NullPointerException.
		if (diagnosticWordTextByteStream == null) {
			diagnosticWordTextByteStream = ByteStreamUtils.EMPTY_BYTES;
		}
		byte[] diagnosticPointBlockTableByteStream = blockManager.getDiagnosticPointBlockTableByteStream();
		byte[] diagnosticPointPositionByteStream = blockManager.getDiagnosticPointPositionByteStream();
		// The three global streams come from singleton factories, each encoded with the old
		// table's text converter and the same true flag.
		byte[] globalByteStream = ScopeFactory.instance().getGlobalByteStream(table.getTextConverter(), true);
		byte[] globalByteStream1 = ResponsibilityFactory.instance().getGlobalByteStream(table.getTextConverter(), true);
		byte[] globalByteStream2 = PrioFactory.instance().getGlobalByteStream(table.getTextConverter(), true);
		byte[] blockInstanceByteStream = blockManager.getBlockInstanceByteStream();
		byte[] locationDescriptionByteStream = hardwareModuleManager.getLocationDescriptionByteStream();
		byte[] languageByteStream = table.getLanguageManager().getLanguageByteStream();
		byte[] speedMonitorLocationDescriptionByteStream = blockManager.getSpeedMonitorLocationDescriptionByteStream();
		byte[] diagnosticHeaderBytes = DiagnosticRegistryAccess.getHeaderBytes();
		byte[] analogScaledInfoByteStream = blockManager.getAnalogScaledInfoByteStream();
		byte[] analogOutputSignalsCommentsByteStream = blockManager.getAnalogOutputSignalsCommentsByteStream();
		byte[] analogRangeMonitoringCommentsByteStream = blockManager.getAnalogRangeMonitoringCommentsByteStream();
		byte[] equipmentIdsByteStreamForPeripheralModules = hardwareModuleManager.getEquipmentIdsByteStreamForPeripheralModules();
		byte[] locationDescriptionsByteStreamForPeripheralModules = hardwareModuleManager.getLocationDescriptionsByteStreamForPeripheralModules();
		byte[] extraInformationBytestream = table.getExtraInformationBytestream();
		byte[] powerSupplyByteStream = table.getBlockManager().getPowerSupplyByteStream();
		byte[] nonSafeFieldbusIOByteStreamForHardware = hardwareModuleManager.getNonSafeFieldbusIOByteStreamForHardware();
		byte[] userMessagesByteStream = blockManager.getUserMessagesByteStream();
		// The integrated link equipment id subtable is generated from the old table here and
		// placed as its own stream near the end of the buffer.
		byte[] generatedSubTableBytes = new IntegratedLinkEquipIdSubTable(table).generateOverallSubTableBS();
		// An empty stream still takes a zero length in the directory and an overflow slot in the
		// diagnostic point text, though it adds no bytes.
		byte[] emptyBytes = ByteStreamUtils.EMPTY_BYTES;
		byte[] endOfFileBS = table.getEndOfFileByteStream();

		// Create the new directory byte streams
		byte directoryEntry0[];
		// The new table's directory manager turns this list of lengths into directory arrays;
		// element 0 is written at the very start of the buffer and element 1 right after the CRC
		// stream. Writing overflow values into the header arrays later changes none of these
		// lengths.
		byte bsArray[][] = upgradedTable.getDirectoryManager().generateDirectoryByteStream(new int[] {

				headerByteStream.length, blockByteStream.length, hardwareByteStreamForDownload.length,

				clockByteStream.length, safeFieldbusModuleConfigDataByteStream.length, baseConfigData.length,

				rhsExpConfigurationDataBS.length,

				rhsExpConfigurationDataBS1.length,

				rhsExpConfigurationDataBS2.length,

				rhsExpConfigurationDataBS3.length,

				rhsExpConfigurationDataBS4.length,

				rhsExpConfigurationDataBS5.length,

				rhsExpConfigurationDataBS6.length,

				rhsExpConfigurationDataBS7.length,

				crcByteStream.length,

				positionByteStream.length, workspaceSizeByteStream.length, passwordByteStream.length, symbolicInformationByteStream.length,
				ioUserTextByteStream.length, fieldbusModuleOutputsTextBS.length, cascadingIOTextByteStream.length, motionControlIOByteStream.length,
				cellUserTextByteStream.length, labelByteStream.length, commentByteStream.length, pageCommentByteStream.length, programDataByteStream.length,
				motionControlFormulaByteStream.length, hardwareVersionByteStream.length, currentFileFormat.length, pageByteStream.length,
				standardInputByteStream.length, motionControlCamshaftFormulaByteStream.length, dateLastSavedByteStream.length, rLoByteStream.length,
				rLoUserTextByteStream.length, firstSavedVersionAndBuildByteStream.length, readProtectionByteStream.length, userDefinedBlockTemplateByteStream.length,
				lastSavedVersionAndBuildByteStream.length, userDefinedBlockNameByteStream.length, choiceTableByteStream.length, diagnosticPointText.length,
				diagnosticWordTextByteStream.length, diagnosticPointBlockTableByteStream.length, diagnosticPointPositionByteStream.length, globalByteStream.length,
				globalByteStream1.length, globalByteStream2.length, blockInstanceByteStream.length, locationDescriptionByteStream.length, languageByteStream.length,
				speedMonitorLocationDescriptionByteStream.length, diagnosticHeaderBytes.length, analogScaledInfoByteStream.length, analogOutputSignalsCommentsByteStream.length,
				analogRangeMonitoringCommentsByteStream.length, extraInformationBytestream.length, equipmentIdsByteStreamForPeripheralModules.length, locationDescriptionsByteStreamForPeripheralModules.length,
				powerSupplyByteStream.length, nonSafeFieldbusIOByteStreamForHardware.length, userMessagesByteStream.length, generatedSubTableBytes.length, emptyBytes.length, endOfFileBS.length });
		// Entry 0 is final at this point and can be copied immediately; entry 1 still gets a
		// position written into it below.
		directoryEntry0 = bsArray[0];
		byte directoryEntry1[] = bsArray[1];
		// The PVIS index comes from the old table and is used twice: to adjust entry 1 now, and as
		// the two-byte slot that later receives the position after the choice table.
		int pvisByteStreamIndex = table.getPVISByteStreamIndex();
		table.addjustToolDirectoryBytestream(directoryEntry1, pvisByteStreamIndex);

		// The buffer size is the sum of both directory entries and every stream copied below, so
		// the final copy of the end-of-file stream ends exactly at the array's end.
		byte newProjectBS[] = new byte[directoryEntry0.length + headerByteStream.length + blockByteStream.length + hardwareByteStreamForDownload.length
				+ clockByteStream.length + safeFieldbusModuleConfigDataByteStream.length + baseConfigData.length

				+ rhsExpConfigurationDataBS.length

				+ rhsExpConfigurationDataBS1.length

				+ rhsExpConfigurationDataBS2.length

				+ rhsExpConfigurationDataBS3.length

				+ rhsExpConfigurationDataBS4.length

				+ rhsExpConfigurationDataBS5.length

				+ rhsExpConfigurationDataBS6.length

				+ rhsExpConfigurationDataBS7.length

				+ crcByteStream.length

				+ directoryEntry1.length

				+ positionByteStream.length + workspaceSizeByteStream.length +

				passwordByteStream.length + symbolicInformationByteStream.length + ioUserTextByteStream.length + fieldbusModuleOutputsTextBS.length
				+ cascadingIOTextByteStream.length + motionControlIOByteStream.length + cellUserTextByteStream.length

				+ labelByteStream.length

				+ commentByteStream.length + pageCommentByteStream.length

				+ programDataByteStream.length

				+ motionControlFormulaByteStream.length + hardwareVersionByteStream.length

				+ currentFileFormat.length + pageByteStream.length + standardInputByteStream.length + motionControlCamshaftFormulaByteStream.length
				+ dateLastSavedByteStream.length + rLoByteStream.length + rLoUserTextByteStream.length + firstSavedVersionAndBuildByteStream.length + readProtectionByteStream.length
				+ userDefinedBlockTemplateByteStream.length + lastSavedVersionAndBuildByteStream.length +

				userDefinedBlockNameByteStream.length + choiceTableByteStream.length + diagnosticPointText.length + diagnosticWordTextByteStream.length + diagnosticPointBlockTableByteStream.length
				+ diagnosticPointPositionByteStream.length + globalByteStream.length + globalByteStream1.length + globalByteStream2.length + blockInstanceByteStream.length + locationDescriptionByteStream.length
				+ languageByteStream.length + speedMonitorLocationDescriptionByteStream.length + diagnosticHeaderBytes.length + analogScaledInfoByteStream.length
				+ analogOutputSignalsCommentsByteStream.length + analogRangeMonitoringCommentsByteStream.length + equipmentIdsByteStreamForPeripheralModules.length
				+ locationDescriptionsByteStreamForPeripheralModules.length + powerSupplyByteStream.length + nonSafeFieldbusIOByteStreamForHardware.length + 
				userMessagesByteStream.length + generatedSubTableBytes.length + emptyBytes.length + endOfFileBS.length];

		// Copy everything up to the CRC; directory entry 1 is copied in at the end
		int startPos = ByteStreamUtils.copyByteStream2(crcByteStream, newProjectBS,
				ByteStreamUtils.copyByteStream2(rhsExpConfigurationDataBS7, newProjectBS,
				ByteStreamUtils.copyByteStream2(rhsExpConfigurationDataBS6, newProjectBS,
				ByteStreamUtils.copyByteStream2(rhsExpConfigurationDataBS5, newProjectBS,
				ByteStreamUtils.copyByteStream2(rhsExpConfigurationDataBS4, newProjectBS,
				ByteStreamUtils.copyByteStream2(rhsExpConfigurationDataBS3, newProjectBS,
				ByteStreamUtils.copyByteStream2(rhsExpConfigurationDataBS2, newProjectBS,
				ByteStreamUtils.copyByteStream2(rhsExpConfigurationDataBS1, newProjectBS,
				ByteStreamUtils.copyByteStream2(rhsExpConfigurationDataBS, newProjectBS,
				ByteStreamUtils.copyByteStream2(baseConfigData, newProjectBS,
				ByteStreamUtils.copyByteStream2(safeFieldbusModuleConfigDataByteStream, newProjectBS,
				ByteStreamUtils.copyByteStream2(clockByteStream, newProjectBS,
				ByteStreamUtils.copyByteStream2(hardwareByteStreamForDownload, newProjectBS,
				ByteStreamUtils.copyByteStream2(blockByteStream, newProjectBS,
				ByteStreamUtils.copyByteStream2(headerByteStream, newProjectBS,
				ByteStreamUtils.copyByteStream2(directoryEntry0, newProjectBS, 0))))))))))))))));
		// Remembers where entry 1 belongs; it is only copied in at the end, after its PVIS slot
		// has been filled.
		int pvisByteStreamPos = startPos; // Where the directory entry 1 starts
		// Skips over entry 1's space without writing, leaving zeros until the final write-back.
		startPos += directoryEntry1.length;
		startPos = ByteStreamUtils.copyByteStream2(positionByteStream, newProjectBS, startPos);
		startPos = ByteStreamUtils.copyByteStream2(workspaceSizeByteStream, newProjectBS, startPos);
		startPos = ByteStreamUtils.copyByteStream2(passwordByteStream, newProjectBS, startPos);

		// Now do the symbolic information
		int overflowIndex = 0;
		// The symbolic information array acts as a header: its space is reserved now, its bytes
		// are filled while the following streams are placed, and it is copied in only after its
		// last slot is known.
		int symbolicInformationStartPos = startPos;
		// Advancing past the reserved space first means each overflow value below is computed for
		// the real start position of its stream.
		startPos += symbolicInformationByteStream.length;
		// Each pair computes the stream's overflow value at its start position, stores it in the
		// next header slot, then copies the stream and moves startPos past it. Slot order fixes
		// meaning: 0 is the IO user text, 23 the choice table and 24 the diagnostic point text, so
		// the header needs at least 25 bytes.
		symbolicInformationByteStream[overflowIndex++] = table.getOverflowValue(ioUserTextByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(ioUserTextByteStream, newProjectBS, startPos);
		symbolicInformationByteStream[overflowIndex++] = table.getOverflowValue(fieldbusModuleOutputsTextBS, startPos);
		startPos = ByteStreamUtils.copyByteStream2(fieldbusModuleOutputsTextBS, newProjectBS, startPos);
		symbolicInformationByteStream[overflowIndex++] = table.getOverflowValue(cascadingIOTextByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(cascadingIOTextByteStream, newProjectBS, startPos);
		symbolicInformationByteStream[overflowIndex++] = table.getOverflowValue(motionControlIOByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(motionControlIOByteStream, newProjectBS, startPos);
		symbolicInformationByteStream[overflowIndex++] = table.getOverflowValue(cellUserTextByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(cellUserTextByteStream, newProjectBS, startPos);
		symbolicInformationByteStream[overflowIndex++] = table.getOverflowValue(labelByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(labelByteStream, newProjectBS, startPos);
		symbolicInformationByteStream[overflowIndex++] = table.getOverflowValue(commentByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(commentByteStream, newProjectBS, startPos);
		symbolicInformationByteStream[overflowIndex++] = table.getOverflowValue(pageCommentByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(pageCommentByteStream, newProjectBS, startPos);
		symbolicInformationByteStream[overflowIndex++] = table.getOverflowValue(programDataByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(programDataByteStream, newProjectBS, startPos);
		symbolicInformationByteStream[overflowIndex++] = table.getOverflowValue(motionControlFormulaByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(motionControlFormulaByteStream, newProjectBS, startPos);
		symbolicInformationByteStream[overflowIndex++] = table.getOverflowValue(hardwareVersionByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(hardwareVersionByteStream, newProjectBS, startPos);
		symbolicInformationByteStream[overflowIndex++] = table.getOverflowValue(currentFileFormat, startPos);
		startPos = ByteStreamUtils.copyByteStream2(currentFileFormat, newProjectBS, startPos);
		symbolicInformationByteStream[overflowIndex++] = table.getOverflowValue(pageByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(pageByteStream, newProjectBS, startPos);

		symbolicInformationByteStream[overflowIndex++] = table.getOverflowValue(standardInputByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(standardInputByteStream, newProjectBS, startPos);
		symbolicInformationByteStream[overflowIndex++] = table.getOverflowValue(motionControlCamshaftFormulaByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(motionControlCamshaftFormulaByteStream, newProjectBS, startPos);
		symbolicInformationByteStream[overflowIndex++] = table.getOverflowValue(dateLastSavedByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(dateLastSavedByteStream, newProjectBS, startPos);
		symbolicInformationByteStream[overflowIndex++] = table.getOverflowValue(rLoByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(rLoByteStream, newProjectBS, startPos);
		symbolicInformationByteStream[overflowIndex++] = table.getOverflowValue(rLoUserTextByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(rLoUserTextByteStream, newProjectBS, startPos);
		symbolicInformationByteStream[overflowIndex++] = table.getOverflowValue(firstSavedVersionAndBuildByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(firstSavedVersionAndBuildByteStream, newProjectBS, startPos);
		symbolicInformationByteStream[overflowIndex++] = table.getOverflowValue(readProtectionByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(readProtectionByteStream, newProjectBS, startPos);
		symbolicInformationByteStream[overflowIndex++] = table.getOverflowValue(userDefinedBlockTemplateByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(userDefinedBlockTemplateByteStream, newProjectBS, startPos);
		symbolicInformationByteStream[overflowIndex++] = table.getOverflowValue(lastSavedVersionAndBuildByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(lastSavedVersionAndBuildByteStream, newProjectBS, startPos);
		symbolicInformationByteStream[overflowIndex++] = table.getOverflowValue(userDefinedBlockNameByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(userDefinedBlockNameByteStream, newProjectBS, startPos);
		symbolicInformationByteStream[overflowIndex++] = table.getOverflowValue(choiceTableByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(choiceTableByteStream, newProjectBS, startPos);

		// Store the current position in directory entry 1 at the PVIS index
		ByteStreamUtils.writeShort(startPos, ProjectByteStreamTable.SCRATCH_BYTES);
		// startPos, now just past the choice table where the diagnostic header bytes begin, has
		// been written as a short into the shared scratch buffer; its two bytes are moved into
		// entry 1 at the PVIS index and the byte after it, before anything else reuses the scratch
		// buffer.
		directoryEntry1[pvisByteStreamIndex] = ProjectByteStreamTable.SCRATCH_BYTES[0];
		directoryEntry1[pvisByteStreamIndex + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];
		// The diagnostic header bytes sit between the choice table and the diagnostic point text
		// and get no slot in either header array.
		startPos = ByteStreamUtils.copyByteStream2(diagnosticHeaderBytes, newProjectBS, startPos);
		// Keeps the start of the diagnostic point text, the second reserved header, for the
		// write-back at the end.
		int dpbsOffset = startPos;
		// The final symbolic slot records where the diagnostic point text starts; with every slot
		// now filled, the symbolic header is copied into the space reserved for it earlier.
		symbolicInformationByteStream[overflowIndex++] = table.getOverflowValue(diagnosticPointText, startPos);
		// The return value is ignored because writing goes back to an earlier position and
		// startPos must stay where it is.
		ByteStreamUtils.copyByteStream2(symbolicInformationByteStream, newProjectBS, symbolicInformationStartPos);

		// Now the diagnostic point text
		overflowIndex = 0;
		// The index restarts at 0 for the second header, whose first slot describes the diagnostic
		// point text itself at its own start, before its space is skipped.
		diagnosticPointText[overflowIndex++] = table.getOverflowValue(diagnosticPointText, startPos);
		// Reserves the diagnostic point text's space the same way the symbolic header was
		// reserved, so later values use true start positions.
		startPos += diagnosticPointText.length;
		diagnosticPointText[overflowIndex++] = table.getOverflowValue(diagnosticWordTextByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(diagnosticWordTextByteStream, newProjectBS, startPos);
		diagnosticPointText[overflowIndex++] = table.getOverflowValue(diagnosticPointBlockTableByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(diagnosticPointBlockTableByteStream, newProjectBS, startPos);
		diagnosticPointText[overflowIndex++] = table.getOverflowValue(diagnosticPointPositionByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(diagnosticPointPositionByteStream, newProjectBS, startPos);

		diagnosticPointText[overflowIndex++] = table.getOverflowValue(globalByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(globalByteStream, newProjectBS, startPos);
		diagnosticPointText[overflowIndex++] = table.getOverflowValue(globalByteStream1, startPos);
		startPos = ByteStreamUtils.copyByteStream2(globalByteStream1, newProjectBS, startPos);
		diagnosticPointText[overflowIndex++] = table.getOverflowValue(globalByteStream2, startPos);
		startPos = ByteStreamUtils.copyByteStream2(globalByteStream2, newProjectBS, startPos);
		diagnosticPointText[overflowIndex++] = table.getOverflowValue(blockInstanceByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(blockInstanceByteStream, newProjectBS, startPos);
		diagnosticPointText[overflowIndex++] = table.getOverflowValue(locationDescriptionByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(locationDescriptionByteStream, newProjectBS, startPos);
		diagnosticPointText[overflowIndex++] = table.getOverflowValue(languageByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(languageByteStream, newProjectBS, startPos);
		diagnosticPointText[overflowIndex++] = table.getOverflowValue(speedMonitorLocationDescriptionByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(speedMonitorLocationDescriptionByteStream, newProjectBS, startPos);
		diagnosticPointText[overflowIndex++] = table.getOverflowValue(analogScaledInfoByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(analogScaledInfoByteStream, newProjectBS, startPos);
		diagnosticPointText[overflowIndex++] = table.getOverflowValue(analogOutputSignalsCommentsByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentsByteStream, newProjectBS, startPos);
		diagnosticPointText[overflowIndex++] = table.getOverflowValue(analogRangeMonitoringCommentsByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(analogRangeMonitoringCommentsByteStream, newProjectBS, startPos);
		diagnosticPointText[overflowIndex++] = table.getOverflowValue(equipmentIdsByteStreamForPeripheralModules, startPos);
		startPos = ByteStreamUtils.copyByteStream2(equipmentIdsByteStreamForPeripheralModules, newProjectBS, startPos);
		diagnosticPointText[overflowIndex++] = table.getOverflowValue(locationDescriptionsByteStreamForPeripheralModules, startPos);
		startPos = ByteStreamUtils.copyByteStream2(locationDescriptionsByteStreamForPeripheralModules, newProjectBS, startPos);
		diagnosticPointText[overflowIndex++] = table.getOverflowValue(powerSupplyByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(powerSupplyByteStream, newProjectBS, startPos);
		diagnosticPointText[overflowIndex++] = table.getOverflowValue(nonSafeFieldbusIOByteStreamForHardware, startPos);
		startPos = ByteStreamUtils.copyByteStream2(nonSafeFieldbusIOByteStreamForHardware, newProjectBS, startPos);
		diagnosticPointText[overflowIndex++] = table.getOverflowValue(userMessagesByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(userMessagesByteStream, newProjectBS, startPos);
		diagnosticPointText[overflowIndex++] = table.getOverflowValue(generatedSubTableBytes, startPos);
		startPos = ByteStreamUtils.copyByteStream2(generatedSubTableBytes, newProjectBS, startPos);
		diagnosticPointText[overflowIndex++] = table.getOverflowValue(emptyBytes, startPos);
		startPos = ByteStreamUtils.copyByteStream2(emptyBytes, newProjectBS, startPos);
		diagnosticPointText[overflowIndex++] = table.getOverflowValue(endOfFileBS, startPos);
		// The end-of-file stream is last, so the returned position, which would equal the buffer
		// length, is not kept.
		ByteStreamUtils.copyByteStream2(endOfFileBS, newProjectBS, startPos);

		// Now go back and copy in directory entry 1 and the diagnostic point text
		ByteStreamUtils.copyByteStream2(directoryEntry1, newProjectBS, pvisByteStreamPos);
		// Entry 1 and the diagnostic point text are written last because both were completed
		// during the layout pass; copying them earlier would leave their PVIS position and
		// overflow slots unset in the buffer.
		ByteStreamUtils.copyByteStream2(diagnosticPointText, newProjectBS, dpbsOffset);

		// Set the offsets for the base configuration data
		int baseConfigOffset = directoryEntry0.length + headerByteStream.length + blockByteStream.length + hardwareByteStreamForDownload.length + clockByteStream.length
				+ safeFieldbusModuleConfigDataByteStream.length;
		// The offset is the sum of every piece written before the base configuration data. For
		// example, entry 0 of 10 bytes, header 20, block 100, hardware 30, clock 4 and safe
		// fieldbus 6 give an offset of 170. The new table's base configuration manager gets the
		// finished buffer with that offset.
		upgradedTable.getHardwareModuleManager().getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(newProjectBS, baseConfigOffset);

		// Store the current translation keys of the project
		MpnozProjectLangSave allCurrentProjectDataTranslationKeys = new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(table);
		// Translation keys are collected from the old table and handed to the language data
		// manager singleton before the buffer is reloaded as a new project.
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(allCurrentProjectDataTranslationKeys);

		// Let the new table generate the CRC for the byte stream
		upgradedTable.generateCRCFor(newProjectBS);

		// Load back the project
		upgradedTable = ByteStreamUtils.readProject(newProjectBS);
		// The new table writes a CRC into the finished buffer, and readProject parses the buffer
		// into a fresh table; that table is returned, or null when parsing yields null.
		return upgradedTable == null ? null : upgradedTable;
	}
	
	/**
	 * Upgrades the base config data to handle the integrated links.
	 *
	 * @param baseConfigData the base config data
	 * @param table - the new program table.
	 * @return the byte[]
	 */
	@Override
	public byte[] upgradeBaseConfigData(byte [] baseConfigData, ProgramTableManager table){
		// Hands the data to the target table, starting at index 0; upgrade passes the version 60
		// table, so the integrated link data is added by that table.
		return table.addBaseModuleIntegratedLinkDataOnUpgrade(baseConfigData, 0);
	}

}
