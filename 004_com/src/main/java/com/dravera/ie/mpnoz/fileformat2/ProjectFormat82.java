/*
 * Describes project file format 82, which adds no new features and forbids a fixed list of
 * features, and converts project tables to other formats. Downgrade hands the table to the
 * inherited generic conversion for version 81. Upgrade reads every byte stream out of the old
 * table and lays them out behind a directory generated by a table taken for version 85. It then
 * back-fills directory bytes and per-stream overflow bytes once the later offsets are known.
 * upgradeBaseConfigData rebuilds the base module configuration stream with one more header entry
 * and an appended hardware ID stream. getFieldbusConfigDataFor_mB0Family turns the safe fieldbus
 * configuration into location/value triples, and getInstance serves one lazily created object.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.hardware.FieldbusConfiguration;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class answers the questions about MPNoZ features which where added to this
 * version.
 */
public class ProjectFormat82 extends ProjectFormatVersion81
{
	private static final long serialVersionUID = 273360292748207507L;

	/**
	 * Holds the object handed out by getInstance; it stays null until the first call and is not
	 * reset anywhere in this class.
	 */
	private static ProjectFormat82 instance = null;

	/**
	 * Creates this feature version and specifies the features which are not
	 * allowed.
	 */
	public ProjectFormat82()
	{
		// New feature for this version:
		this.newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		//
		// Now specify which features are not allowed:
		this.featuresNotAllowed = ImmutableSet
				.of(FeatureId.BURNER_MANAGEMENT_FEATURE, FeatureId.DIAGNOSTIC_POINT_BLOCK_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE,
						FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE, FeatureId.MO4P_FEATURE, FeatureId.MO2P_FEATURE,
						FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE, FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE, FeatureId.INPUT_MODULE_FEATURE, FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE,
						FeatureId.STANDARD_INPUT_MODULE_FEATURE, FeatureId.ANALOG_MODULES_FEATURE, FeatureId.MO5P_FEATURE,
						FeatureId.CASCADING_FEATURE,
						FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE,
						FeatureId.RELAY_OUTPUT_BLOCK_FEATURE,
						FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
						FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
						FeatureId.PVIS_ACTIVATED_FEATURE,
						FeatureId.PVIS_MUTING_BLOCK_FEATURE,
						FeatureId.COLLECTIVE_PVIS_BLOCK_FEATURE,
						FeatureId.VIRTUAL_FIELDBUS_FEATURE,
						FeatureId.MXP_LINK_MODULES_FEATURE,
						FeatureId.MXP_INTERFACE_MODULE_FEATURE,
						FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE,
						FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE,
						FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE,
						FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE);
		// Runs only after newFeaturesForVersion and featuresNotAllowed are assigned, so whatever
		// it derives from the two fields sees this version's values; ImmutableSet.of keeps the
		// listed order and collapses repeats.
		this.buildUpCompleteFeaturesList();
	}

	/**
	 * This method answers the feature-version singleton instance.
	 * 
	 * @return The feature-version singleton instance
	 */
	public static FileFormat getInstance()
	{
		// Creates the object on the first call only; every later call returns that same object, so
		// the constructor's feature lists are built once.
		if (instance == null)
		{
			instance = new ProjectFormat82();
		}
		return instance;
	}

	/**
	 * This method answers the version number of this feature version.
	 * 
	 * @return 82
	 */
	@Override
	public int getVersion()
	{
		// Matches the class name; downgrade targets 81, the version this class extends.
		return 82;
	}

	/**
	 * Answers whether the given program table is using the given feature.
	 * 
	 * @param theProjectTableManager
	 *            The ProgramTableManager managing the byte stream.
	 * @param moduleSlot
	 *            The module slot to check.
	 * @param feature
	 *            The feature to check for.
	 * @return true If the module slot of the program table is using the given
	 *         feature; otherwise, false.
	 */
	@Override
	public boolean isUsingFeature(ProgramTableManager theProjectTableManager, ModulePosition moduleSlot, FeatureId feature)
	{
		// This version adds no feature test of its own, so the answer is always the one from the
		// inherited version 81 check.
		if (super.isUsingFeature(theProjectTableManager, moduleSlot, feature))
		{
			return true;
		}
		return false;
	}

	/**
	 * This method downgrades the given program table manager to format version 81.
	 * 
	 * @param oldTableManager
	 *            The ProgramTableManager managing the current byte stream.
	 * @return A new ProgramTableManager for format version 81.
	 */
	@Override
	public ProgramTableManager downgrade(ProgramTableManager oldTableManager)
	{
		// Passes target version 81 and the old table to the inherited generic conversion; no
		// stream is adjusted here before that call.
		return genericUpgradeDowngradeToSameTableVersion(81, oldTableManager);
	}

	/**
	 * This method builds a new project byte stream from the byte streams of the given
	 * program table manager, using the directory of a newly created table, and answers
	 * the resulting table.
	 * 
	 * @param oldTable
	 *            The ProgramTableManager managing the current byte stream.
	 * @return A new ProgramTableManager comprised of the rebuilt byte streams.
	 */
	@Override
	public ProgramTableManager upgrade(ProgramTableManager oldTable)
	{
		// Get and save certain things temporarily so that they keep the same setting
		// during all the changes that will be made to them:
		HardwareConfigManager hcm = oldTable.getHardwareModuleManager();
		// Every stream below is read from the old table or its managers before anything is
		// written, so all lengths are fixed when the directory and the output array are sized.
		BlockWorkspace blockMngr = oldTable.getBlockManager();
		// Base module configuration as read now; its original length is the reference for the
		// macro offset shift computed after the integrated link data are removed.
		byte[] bm1BSBefore = hcm.getBaseModuleConfigurationDataByteStream();
		byte[] diagPointBSBefore = blockMngr.getDiagnosticPointDataByteStream();
		byte[] m51ArrayBSBefore = ByteStreamUtils.EMPTY_BYTES;
		byte[] m52ArrayBSBefore = ByteStreamUtils.EMPTY_BYTES;
		// Make a new table wrapper:
		ProgramTableManager newTable = TableRegistry.getTableForVersion(85, false);
		// In the output this stream sits directly ahead of the rewritten base module stream, which
		// is why its length counts towards endOfDirectoryTable further down.
		byte[] fieldbussesConfigBSBefore = hcm.getSafeFieldbusModuleConfigDataByteStream();
		// Remove the integrated link data from the base module configuration data byte
		// stream and update the offsets in its macros:
		byte[] newBMCBS = newTable.removeBaseModuleIntegratedLinkDataOnDowngrade(bm1BSBefore);
		// The shift passed is new length minus old length, so it is zero or negative when data
		// were removed: a 120-byte stream cut to 100 bytes gives -20, the amount the macro offsets
		// in the stream are adjusted by.
		newBMCBS = newTable.updateOffsetsInMacroOfBaseConfig(newBMCBS, newBMCBS.length - bm1BSBefore.length);
		// Prepares the diagnostic point stream using the new table's overflow byte count; its
		// leading bytes are overwritten later with one overflow value for each stream that follows
		// it in the output.
		diagPointBSBefore = oldTable.prepareDiagPointBlockTextBSForDowngrade(diagPointBSBefore, newTable.getNumberOfOverflowBytes());
		// Non-safe fieldbus I/O stream; in the output it sits among the late streams, after the
		// power supply stream, not next to the hardware configuration.
		byte[] extraIOBS = hcm.getNonSafeFieldbusIOByteStreamForHardware();
		byte[] hConfigDataByteStream = oldTable.getHeaderByteStream();
		byte[] procDataByteStream = oldTable.getBlockByteStream();
		// Hardware stream meant for download; it is placed third, directly after the process data
		// stream.
		byte[] cycleTimeByteStream = hcm.getHardwareByteStreamForDownload();
		byte[] tKickByteStream = oldTable.getClockByteStream();
		byte[] crc8ByteStream = oldTable.getCRCByteStream();
		// The eight RHS expansion configuration streams are fetched for indices 0 to 7 with the
		// same true flag and are laid out in that order right after the base module stream.
		byte[] rhs1CfgByteStream = hcm.getRHSExpConfigurationDataBS((byte) 0, true);
		byte[] rhs2CfgByteStream = hcm.getRHSExpConfigurationDataBS((byte) 1, true);
		byte[] rhs3CfgByteStream = hcm.getRHSExpConfigurationDataBS((byte) 2, true);
		byte[] rhs4CfgByteStream = hcm.getRHSExpConfigurationDataBS((byte) 3, true);
		byte[] rhs5CfgByteStream = hcm.getRHSExpConfigurationDataBS((byte) 4, true);
		byte[] rhs6CfgByteStream = hcm.getRHSExpConfigurationDataBS((byte) 5, true);
		byte[] rhs7CfgByteStream = hcm.getRHSExpConfigurationDataBS((byte) 6, true);
		byte[] rhs8CfgByteStream = hcm.getRHSExpConfigurationDataBS((byte) 7, true);
		// Byte 1 of this stream is replaced right below with the version of the new table's base
		// module, so the output carries that base module version rather than the old one.
		byte[] hardwareVersionByteStream = hcm.getHardwareVersionByteStream();
		// Set the hardware version to the version of the base module of the new table:
		hardwareVersionByteStream[1] = (byte) newTable.getBaseModuleForThisTableVersion().getVersion();
		//
		byte[] fileFormatByteStream = newTable.getFileFormatManager().getCurrentFileFormat();
		byte[] positionByteStream = oldTable.getPositionByteStream();
		byte[] workSpaceByteStream = oldTable.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		byte[] passWordByteStream = oldTable.getPasswordManager().getPasswordByteStream();
		byte[] blockNumbersByteStream = oldTable.getSymbolicInformationByteStream();
		byte[] inputOutputUserTextByteStream = oldTable.getIOUserTextByteStream();
		byte[] fieldbusIOTextByteStream = hcm.getFieldbusModuleOutputsTextBS();
		byte[] cascadingIOTextByteStream = hcm.getCascadingIOTextByteStream();
		byte[] bs17Array = blockMngr.getMotionControlIOByteStream();
		byte[] blockNamesByteStream = blockMngr.getCellUserTextByteStream();
		byte[] lineTextByteStream = oldTable.getProgramDataManager().getCommentByteStream();
		byte[] pageCommentByteStream = oldTable.getPageManager().getPageCommentByteStream();
		byte[] lineTextPRCMByteStream = oldTable.getProgramDataManager().getProgramDataByteStream();
		byte[] m46ArrayByteStream = blockMngr.getMotionControlFormulaByteStream();
		byte[] pageSizesByteStream = oldTable.getPageByteStream();
		byte[] labelsByteStream = oldTable.getLabelByteStream();
		byte[] m50ArrayByteStream = blockMngr.getMotionControlCamshaftFormulaByteStream();
		byte[] dateByteStream = oldTable.getHeaderManager().getDateLastSavedByteStream();
		byte[] m51ArrayByteStream = blockMngr.getStandardInputByteStream();
		byte[] m56ArrayByteStream = blockMngr.getRLoByteStream();
		byte[] m57ArrayByteStream = blockMngr.getRLoUserTextByteStream();
		// First-saved and last-saved version/build streams both come from the old table's file
		// format manager and are carried over as they are.
		byte[] versionAndBuildByteStream = oldTable.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
		byte[] firmwareVerAndBuildByteStream = oldTable.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
		byte[] blockReadProtByteStream = blockMngr.getReadProtectionByteStream();
		byte[] udbTemplatesByteStream = blockMngr.getUserDefinedBlockTemplateByteStream();
		byte[] blockNumbersUDBByteStream = blockMngr.getUserDefinedBlockNameByteStream();
		// Choice list and diagnostic word text are requested with a true flag; the choice list
		// later gets a dedicated high-offset byte in the block information stream instead of an
		// overflow value.
		byte[] choiceListByteStream = blockMngr.getChoiceTableByteStream(true);
		byte[] diagWordMessagesByteStream = blockMngr.getDiagnosticWordTextByteStream(true);
		byte[] diagPointBlockTableByteStream = blockMngr.getDiagnosticPointBlockTableByteStream();
		byte[] diagPointPositionByteStream = blockMngr.getDiagnosticPointPositionByteStream();
		// The three global PVIS tables are produced by factory singletons with the old table's
		// text converter and follow the diagnostic point data in this fixed order.
		byte[] pvisSetTableByteStream = ScopeFactory.instance().getGlobalByteStream(oldTable.getTextConverter(), true);
		byte[] prioTableByteStream = ResponsibilityFactory.instance().getGlobalByteStream(oldTable.getTextConverter(), true);
		byte[] rLoTableByteStream = PrioFactory.instance().getGlobalByteStream(oldTable.getTextConverter(), true);
		byte[] blockInstanceByteStream = oldTable.getBlockInstanceByteStream();
		byte[] locationDescriptionByteStream = hcm.getLocationDescriptionByteStream();
		byte[] languageByteStream = oldTable.getLanguageManager().getLanguageByteStream();
		byte[] mFunctionLocationDescriptionByteStream = blockMngr.getSpeedMonitorLocationDescriptionByteStream();
		// Diagnostic header bytes come from a static registry rather than from the old table and
		// are placed right after the choice list, at the offset recorded as the PVIS offset.
		byte[] diagnosticHeaderBytes = DiagnosticRegistryAccess.getHeaderBytes();
		byte[] analogScaledInfoByteStream = blockMngr.getAnalogScaledInfoByteStream();
		byte[] analogModuleOutputSignalsCommentsByteStream = blockMngr.getAnalogOutputSignalsCommentsByteStream();
		byte[] analogModuleRangeMonitoringCommentsByteStream = blockMngr.getAnalogRangeMonitoringCommentsByteStream();
		byte[] equipmentIdsByteStreamForPeripheralModules = hcm.getEquipmentIdsByteStreamForPeripheralModules();
		byte[] locationDescriptionsByteStreamForPeripheralModules = hcm.getLocationDescriptionsByteStreamForPeripheralModules();
		byte[] extraInformationByteStream = oldTable.getExtraInformationBytestream();
		byte[] powerSupplyByteStream = blockMngr.getPowerSupplyByteStream();
		byte[] userMessagesByteStream = blockMngr.getUserMessagesByteStream();
		// Builds the integrated link equipment ID sub table from the old table; in the output it
		// is followed by an empty sub table slot and then by the macro streams.
		byte[] integratedLinkSubTableBS = new IntegratedLinkEquipIdSubTable(oldTable).generateOverallSubTableBS();
		byte[] emptySubTableBS = ByteStreamUtils.EMPTY_BYTES;
		// The macro streams and the LOOP block stream are generated by the block workspace at this
		// point, so they reflect its state when upgrade runs.
		byte[] macroConnectorBlockBytes = blockMngr.generateMacroConnectorBlockByteStream();
		byte[] macroDiagBitBlockBytes = blockMngr.generateMacroDiagBitBlockByteStream();
		byte[] macroPropertiesBytes = blockMngr.generateMacroPropertiesDataByteStream();
		byte[] macroRealBlockPositionBytes = blockMngr.generateMacroRealBlockPositionByteStream();
		byte[] loopBlockIdAndPositionBytes = blockMngr.generateLOOPBlockIdAndPositionByteStream();
		// End-of-file stream; it is copied last, and the offset just past it is the one handed to
		// setOffsetForExtraInformationByteStream.
		byte[] eofByteStream = oldTable.getEndOfFileByteStream();
		// The lengths are listed in the order the new table's directory expects and include the
		// extra information stream; the call returns two directory parts, the first placed at
		// offset 0 and the second right after the CRC stream.
		byte[][] directoryArray = newTable.getDirectoryManager().generateDirectoryByteStream(new int[]
		{ hConfigDataByteStream.length, procDataByteStream.length, cycleTimeByteStream.length, tKickByteStream.length,
				fieldbussesConfigBSBefore.length, newBMCBS.length, rhs1CfgByteStream.length,
				rhs2CfgByteStream.length, rhs3CfgByteStream.length, rhs4CfgByteStream.length, rhs5CfgByteStream.length, rhs6CfgByteStream.length,
				rhs7CfgByteStream.length, rhs8CfgByteStream.length, crc8ByteStream.length, positionByteStream.length, workSpaceByteStream.length,
				passWordByteStream.length,
				blockNumbersByteStream.length, inputOutputUserTextByteStream.length, fieldbusIOTextByteStream.length, cascadingIOTextByteStream.length,
				bs17Array.length, blockNamesByteStream.length,
				labelsByteStream.length, lineTextByteStream.length, pageCommentByteStream.length, lineTextPRCMByteStream.length,
				m46ArrayByteStream.length, hardwareVersionByteStream.length, fileFormatByteStream.length, pageSizesByteStream.length,
				m51ArrayByteStream.length, m50ArrayByteStream.length, dateByteStream.length, m56ArrayByteStream.length,
				m57ArrayByteStream.length, versionAndBuildByteStream.length, blockReadProtByteStream.length, udbTemplatesByteStream.length,
				firmwareVerAndBuildByteStream.length, blockNumbersUDBByteStream.length, choiceListByteStream.length, diagPointBSBefore.length,
				diagWordMessagesByteStream.length, diagPointBlockTableByteStream.length, diagPointPositionByteStream.length,
				pvisSetTableByteStream.length, prioTableByteStream.length, rLoTableByteStream.length, blockInstanceByteStream.length,
				locationDescriptionByteStream.length, languageByteStream.length, mFunctionLocationDescriptionByteStream.length,
				diagnosticHeaderBytes.length, analogScaledInfoByteStream.length,
				analogModuleOutputSignalsCommentsByteStream.length,
				analogModuleRangeMonitoringCommentsByteStream.length, extraInformationByteStream.length, equipmentIdsByteStreamForPeripheralModules.length,
				locationDescriptionsByteStreamForPeripheralModules.length,
				powerSupplyByteStream.length, extraIOBS.length, userMessagesByteStream.length, integratedLinkSubTableBS.length, emptySubTableBS.length, macroConnectorBlockBytes.length,
				macroDiagBitBlockBytes.length, macroPropertiesBytes.length, macroRealBlockPositionBytes.length, loopBlockIdAndPositionBytes.length,
				eofByteStream.length });
		// First directory part starts the output at offset 0, ahead of the hardware configuration
		// data.
		byte[] hConfigDirectoryArray = directoryArray[0];
		byte[] procDirectoryArray = directoryArray[1];
		// The old table supplies the index, inside the second directory part, where the PVIS
		// offset lives and adjusts that part; two bytes at that index are overwritten later, which
		// only works because this part is copied into the output at the very end.
		int pvisByteStreamIndex = oldTable.getPVISByteStreamIndex();
		oldTable.addjustToolDirectoryBytestream(procDirectoryArray, pvisByteStreamIndex);
		// Set the length of the generated project byte stream from the lengths of
		// the single byte streams:
		byte[] projectByteStream = new byte[hConfigDirectoryArray.length + hConfigDataByteStream.length + procDataByteStream.length
				+ cycleTimeByteStream.length + tKickByteStream.length + fieldbussesConfigBSBefore.length
				+ newBMCBS.length + rhs1CfgByteStream.length
				+ rhs2CfgByteStream.length + rhs3CfgByteStream.length
				+ rhs4CfgByteStream.length + rhs5CfgByteStream.length
				+ rhs6CfgByteStream.length + rhs7CfgByteStream.length
				+ rhs8CfgByteStream.length + crc8ByteStream.length
				+ procDirectoryArray.length + positionByteStream.length
				+ workSpaceByteStream.length + passWordByteStream.length
				+ blockNumbersByteStream.length + inputOutputUserTextByteStream.length
				+ fieldbusIOTextByteStream.length + cascadingIOTextByteStream.length
				+ bs17Array.length + blockNamesByteStream.length
				+ labelsByteStream.length + lineTextByteStream.length
				+ pageCommentByteStream.length + lineTextPRCMByteStream.length
				+ m46ArrayByteStream.length + hardwareVersionByteStream.length
				+ fileFormatByteStream.length + pageSizesByteStream.length
				+ m51ArrayByteStream.length + m50ArrayByteStream.length
				+ dateByteStream.length + m56ArrayByteStream.length
				+ m57ArrayByteStream.length + versionAndBuildByteStream.length
				+ blockReadProtByteStream.length + udbTemplatesByteStream.length
				+ firmwareVerAndBuildByteStream.length + blockNumbersUDBByteStream.length
				+ choiceListByteStream.length + diagPointBSBefore.length
				+ diagWordMessagesByteStream.length + diagPointBlockTableByteStream.length
				+ diagPointPositionByteStream.length + pvisSetTableByteStream.length
				+ prioTableByteStream.length + rLoTableByteStream.length
				+ blockInstanceByteStream.length + locationDescriptionByteStream.length
				+ languageByteStream.length + mFunctionLocationDescriptionByteStream.length
				+ diagnosticHeaderBytes.length + analogScaledInfoByteStream.length
				+ analogModuleOutputSignalsCommentsByteStream.length
				+ analogModuleRangeMonitoringCommentsByteStream.length
				+ equipmentIdsByteStreamForPeripheralModules.length
				+ locationDescriptionsByteStreamForPeripheralModules.length
				+ powerSupplyByteStream.length + extraIOBS.length + userMessagesByteStream.length + integratedLinkSubTableBS.length
				+ emptySubTableBS.length + macroConnectorBlockBytes.length + macroDiagBitBlockBytes.length
				+ macroPropertiesBytes.length + macroRealBlockPositionBytes.length + loopBlockIdAndPositionBytes.length + m51ArrayBSBefore.length + m52ArrayBSBefore.length
				+ eofByteStream.length];
		// Now put the byte streams into the new project byte stream starting from the
		// start:
		int endOfTableIndex = ByteStreamUtils.copyByteStream2(crc8ByteStream, projectByteStream,
				ByteStreamUtils.copyByteStream2(rhs8CfgByteStream, projectByteStream, ByteStreamUtils.copyByteStream2(rhs7CfgByteStream, projectByteStream,
						ByteStreamUtils.copyByteStream2(rhs6CfgByteStream, projectByteStream, ByteStreamUtils.copyByteStream2(rhs5CfgByteStream, projectByteStream,
								ByteStreamUtils.copyByteStream2(rhs4CfgByteStream, projectByteStream, ByteStreamUtils.copyByteStream2(rhs3CfgByteStream, projectByteStream,
										ByteStreamUtils.copyByteStream2(rhs2CfgByteStream, projectByteStream, ByteStreamUtils.copyByteStream2(rhs1CfgByteStream, projectByteStream,
												ByteStreamUtils.copyByteStream2(newBMCBS, projectByteStream, ByteStreamUtils.copyByteStream2(fieldbussesConfigBSBefore, projectByteStream, ByteStreamUtils.copyByteStream2(tKickByteStream, projectByteStream,
														ByteStreamUtils.copyByteStream2(cycleTimeByteStream, projectByteStream, ByteStreamUtils.copyByteStream2(procDataByteStream, projectByteStream,
																ByteStreamUtils.copyByteStream2(hConfigDataByteStream, projectByteStream, ByteStreamUtils.copyByteStream2(hConfigDirectoryArray, projectByteStream, 0))))))))))))))));
		// Leave room for the directory byte stream; it is copied in at the end:
		final int procDirectoryArrayIndex = endOfTableIndex;
		// Position, workspace and password follow the gap kept for the second directory part,
		// which begins at the CRC end (procDirectoryArrayIndex) and is filled in last.
		endOfTableIndex = ByteStreamUtils.copyByteStream2(passWordByteStream, projectByteStream,
				ByteStreamUtils.copyByteStream2(workSpaceByteStream, projectByteStream, ByteStreamUtils.copyByteStream2(positionByteStream, projectByteStream,
						endOfTableIndex + procDirectoryArray.length)));
		//
		int ioTextArraysIndex = endOfTableIndex;
		// Leave room for the block information byte stream, whose bytes hold the
		// overflow values of the following byte streams:
		endOfTableIndex = endOfTableIndex + blockNumbersByteStream.length;
		// Slot index into the block information stream: each following stream writes its overflow
		// byte into the next slot before it is copied, so slot order must match copy order.
		int inParsePos = 0;
		// The overflow value is computed from the stream and the offset it is about to be copied
		// to; computing it after the copy would use the next stream's start offset instead.
		blockNumbersByteStream[inParsePos++] = oldTable.getOverflowValue(inputOutputUserTextByteStream, endOfTableIndex);
		// copyByteStream2 returns the offset just past the copied bytes, which becomes the start
		// of the next stream.
		endOfTableIndex = ByteStreamUtils.copyByteStream2(inputOutputUserTextByteStream, projectByteStream, endOfTableIndex);
		blockNumbersByteStream[inParsePos++] = oldTable.getOverflowValue(fieldbusIOTextByteStream, endOfTableIndex);
		endOfTableIndex = ByteStreamUtils.copyByteStream2(fieldbusIOTextByteStream, projectByteStream, endOfTableIndex);
		blockNumbersByteStream[inParsePos++] = oldTable.getOverflowValue(cascadingIOTextByteStream, endOfTableIndex);
		endOfTableIndex = ByteStreamUtils.copyByteStream2(cascadingIOTextByteStream, projectByteStream, endOfTableIndex);
		blockNumbersByteStream[inParsePos++] = oldTable.getOverflowValue(bs17Array, endOfTableIndex);
		endOfTableIndex = ByteStreamUtils.copyByteStream2(bs17Array, projectByteStream, endOfTableIndex);
		blockNumbersByteStream[inParsePos++] = oldTable.getOverflowValue(blockNamesByteStream, endOfTableIndex);
		endOfTableIndex = ByteStreamUtils.copyByteStream2(blockNamesByteStream, projectByteStream, endOfTableIndex);
		blockNumbersByteStream[inParsePos++] = oldTable.getOverflowValue(labelsByteStream, endOfTableIndex);
		endOfTableIndex = ByteStreamUtils.copyByteStream2(labelsByteStream, projectByteStream, endOfTableIndex);
		blockNumbersByteStream[inParsePos++] = oldTable.getOverflowValue(lineTextByteStream, endOfTableIndex);
		endOfTableIndex = ByteStreamUtils.copyByteStream2(lineTextByteStream, projectByteStream, endOfTableIndex);
		blockNumbersByteStream[inParsePos++] = oldTable.getOverflowValue(pageCommentByteStream, endOfTableIndex);
		endOfTableIndex = ByteStreamUtils.copyByteStream2(pageCommentByteStream, projectByteStream, endOfTableIndex);
		blockNumbersByteStream[inParsePos++] = oldTable.getOverflowValue(lineTextPRCMByteStream, endOfTableIndex);
		endOfTableIndex = ByteStreamUtils.copyByteStream2(lineTextPRCMByteStream, projectByteStream, endOfTableIndex);
		blockNumbersByteStream[inParsePos++] = oldTable.getOverflowValue(m46ArrayByteStream, endOfTableIndex);
		endOfTableIndex = ByteStreamUtils.copyByteStream2(m46ArrayByteStream, projectByteStream, endOfTableIndex);
		// The hardware version stream written here already carries the new base module version set
		// above.
		blockNumbersByteStream[inParsePos++] = oldTable.getOverflowValue(hardwareVersionByteStream, endOfTableIndex);
		endOfTableIndex = ByteStreamUtils.copyByteStream2(hardwareVersionByteStream, projectByteStream, endOfTableIndex);
		blockNumbersByteStream[inParsePos++] = oldTable.getOverflowValue(fileFormatByteStream, endOfTableIndex);
		endOfTableIndex = ByteStreamUtils.copyByteStream2(fileFormatByteStream, projectByteStream, endOfTableIndex);
		blockNumbersByteStream[inParsePos++] = oldTable.getOverflowValue(pageSizesByteStream, endOfTableIndex);
		endOfTableIndex = ByteStreamUtils.copyByteStream2(pageSizesByteStream, projectByteStream, endOfTableIndex);
		blockNumbersByteStream[inParsePos++] = oldTable.getOverflowValue(m51ArrayByteStream, endOfTableIndex);
		endOfTableIndex = ByteStreamUtils.copyByteStream2(m51ArrayByteStream, projectByteStream, endOfTableIndex);
		blockNumbersByteStream[inParsePos++] = oldTable.getOverflowValue(m50ArrayByteStream, endOfTableIndex);
		endOfTableIndex = ByteStreamUtils.copyByteStream2(m50ArrayByteStream, projectByteStream, endOfTableIndex);
		blockNumbersByteStream[inParsePos++] = oldTable.getOverflowValue(dateByteStream, endOfTableIndex);
		endOfTableIndex = ByteStreamUtils.copyByteStream2(dateByteStream, projectByteStream, endOfTableIndex);
		blockNumbersByteStream[inParsePos++] = oldTable.getOverflowValue(m56ArrayByteStream, endOfTableIndex);
		endOfTableIndex = ByteStreamUtils.copyByteStream2(m56ArrayByteStream, projectByteStream, endOfTableIndex);
		blockNumbersByteStream[inParsePos++] = oldTable.getOverflowValue(m57ArrayByteStream, endOfTableIndex);
		endOfTableIndex = ByteStreamUtils.copyByteStream2(m57ArrayByteStream, projectByteStream, endOfTableIndex);
		blockNumbersByteStream[inParsePos++] = oldTable.getOverflowValue(versionAndBuildByteStream, endOfTableIndex);
		endOfTableIndex = ByteStreamUtils.copyByteStream2(versionAndBuildByteStream, projectByteStream, endOfTableIndex);
		blockNumbersByteStream[inParsePos++] = oldTable.getOverflowValue(blockReadProtByteStream, endOfTableIndex);
		endOfTableIndex = ByteStreamUtils.copyByteStream2(blockReadProtByteStream, projectByteStream, endOfTableIndex);
		blockNumbersByteStream[inParsePos++] = oldTable.getOverflowValue(udbTemplatesByteStream, endOfTableIndex);
		endOfTableIndex = ByteStreamUtils.copyByteStream2(udbTemplatesByteStream, projectByteStream, endOfTableIndex);
		blockNumbersByteStream[inParsePos++] = oldTable.getOverflowValue(firmwareVerAndBuildByteStream, endOfTableIndex);
		endOfTableIndex = ByteStreamUtils.copyByteStream2(firmwareVerAndBuildByteStream, projectByteStream, endOfTableIndex);
		blockNumbersByteStream[inParsePos++] = oldTable.getOverflowValue(blockNumbersUDBByteStream, endOfTableIndex);
		endOfTableIndex = ByteStreamUtils.copyByteStream2(blockNumbersUDBByteStream, projectByteStream, endOfTableIndex);
		// Choice list offset, kept for setOffsetForPVISByteStream at the end.
		final int choiceListIndex = endOfTableIndex;
		// This slot holds no overflow value but the high part of the choice list offset: dividing
		// by 65536 keeps the bits from 16 up, so an offset of 70000 gives 1 and any offset below
		// 65536 gives 0.
		blockNumbersByteStream[inParsePos++] = (byte) (endOfTableIndex / 65536); // Extra byte holding the high part of the offset.
		endOfTableIndex = ByteStreamUtils.copyByteStream2(choiceListByteStream, projectByteStream, endOfTableIndex);
		// Offset right after the choice list, where the diagnostic header begins; it is written
		// into the second directory part below and passed to setOffsetForPVISByteStream.
		final int pvisConfigIndex = endOfTableIndex;
		// Format the current offset as a two-byte value and save it at the PVIS byte
		// stream index of the directory byte stream:
		ByteStreamUtils.writeShort(endOfTableIndex, ProjectByteStreamTable.SCRATCH_BYTES);
		// SCRATCH_BYTES is a static buffer of the table class, so its two bytes are copied out at
		// once into the directory at pvisByteStreamIndex and pvisByteStreamIndex + 1.
		procDirectoryArray[pvisByteStreamIndex] = ProjectByteStreamTable.SCRATCH_BYTES[0];
		procDirectoryArray[pvisByteStreamIndex + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];
		// Insert the diagnostic header byte stream:
		endOfTableIndex = ByteStreamUtils.copyByteStream2(diagnosticHeaderBytes, projectByteStream, endOfTableIndex);
		// Store the overflow value of the diagnostic point byte stream:
		blockNumbersByteStream[inParsePos++] = oldTable.getOverflowValue(diagPointBSBefore, endOfTableIndex);
		// Now lay in the block information byte stream:
		ByteStreamUtils.copyByteStream2(blockNumbersByteStream, projectByteStream, ioTextArraysIndex);
		//
		// Fill in the overflow values of the following byte streams in the diagnostic
		// point byte stream:
		inParsePos = 0;
		// The first diagnostic point slot holds the overflow value of the diagnostic point stream
		// itself at its own start offset; the block information stream received a value for the
		// same stream and offset just above.
		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(diagPointBSBefore, endOfTableIndex);
		//
		final int diagnosticPointBlockDataIndex = endOfTableIndex; // offset of the diagnostic point byte stream
		// Streams after the diagnostic point data start beyond its full length, leaving room for
		// it; it is copied in only after all its slots are filled.
		int diagWordMessageOverflowIndex = diagnosticPointBlockDataIndex + diagPointBSBefore.length;
		// From here on each stream's overflow byte goes into the next diagnostic point slot, again
		// computed from the offset that stream is about to occupy.
		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(diagWordMessagesByteStream, diagWordMessageOverflowIndex);
		diagWordMessageOverflowIndex = ByteStreamUtils.copyByteStream2(diagWordMessagesByteStream, projectByteStream,
				diagWordMessageOverflowIndex);
		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(diagPointBlockTableByteStream, diagWordMessageOverflowIndex);
		diagWordMessageOverflowIndex = ByteStreamUtils.copyByteStream2(diagPointBlockTableByteStream, projectByteStream,
				diagWordMessageOverflowIndex);
		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(diagPointPositionByteStream, diagWordMessageOverflowIndex);
		diagWordMessageOverflowIndex = ByteStreamUtils.copyByteStream2(diagPointPositionByteStream, projectByteStream,
				diagWordMessageOverflowIndex);
		// The PVIS set, priority and RLO tables take three consecutive slots, in the same order in
		// which they are copied.
		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(pvisSetTableByteStream, diagWordMessageOverflowIndex);
		diagWordMessageOverflowIndex = ByteStreamUtils.copyByteStream2(pvisSetTableByteStream, projectByteStream, diagWordMessageOverflowIndex);
		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(prioTableByteStream, diagWordMessageOverflowIndex);
		diagWordMessageOverflowIndex = ByteStreamUtils.copyByteStream2(prioTableByteStream, projectByteStream, diagWordMessageOverflowIndex);
		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(rLoTableByteStream, diagWordMessageOverflowIndex);
		diagWordMessageOverflowIndex = ByteStreamUtils.copyByteStream2(rLoTableByteStream, projectByteStream, diagWordMessageOverflowIndex);
		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(blockInstanceByteStream, diagWordMessageOverflowIndex);
		diagWordMessageOverflowIndex = ByteStreamUtils.copyByteStream2(blockInstanceByteStream, projectByteStream, diagWordMessageOverflowIndex);
		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(locationDescriptionByteStream, diagWordMessageOverflowIndex);
		diagWordMessageOverflowIndex = ByteStreamUtils.copyByteStream2(locationDescriptionByteStream, projectByteStream,
				diagWordMessageOverflowIndex);
		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(languageByteStream, diagWordMessageOverflowIndex);
		diagWordMessageOverflowIndex = ByteStreamUtils.copyByteStream2(languageByteStream, projectByteStream, diagWordMessageOverflowIndex);
		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(mFunctionLocationDescriptionByteStream, diagWordMessageOverflowIndex);
		diagWordMessageOverflowIndex = ByteStreamUtils.copyByteStream2(mFunctionLocationDescriptionByteStream, projectByteStream,
				diagWordMessageOverflowIndex);
		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(analogScaledInfoByteStream, diagWordMessageOverflowIndex);
		diagWordMessageOverflowIndex = ByteStreamUtils.copyByteStream2(analogScaledInfoByteStream, projectByteStream, diagWordMessageOverflowIndex);
		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(analogModuleOutputSignalsCommentsByteStream, diagWordMessageOverflowIndex);
		diagWordMessageOverflowIndex = ByteStreamUtils.copyByteStream2(analogModuleOutputSignalsCommentsByteStream, projectByteStream,
				diagWordMessageOverflowIndex);
		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(analogModuleRangeMonitoringCommentsByteStream, diagWordMessageOverflowIndex);
		diagWordMessageOverflowIndex = ByteStreamUtils.copyByteStream2(analogModuleRangeMonitoringCommentsByteStream, projectByteStream,
				diagWordMessageOverflowIndex);

		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(equipmentIdsByteStreamForPeripheralModules, diagWordMessageOverflowIndex);
		diagWordMessageOverflowIndex = ByteStreamUtils.copyByteStream2(equipmentIdsByteStreamForPeripheralModules, projectByteStream,
				diagWordMessageOverflowIndex);
		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(locationDescriptionsByteStreamForPeripheralModules, diagWordMessageOverflowIndex);
		diagWordMessageOverflowIndex = ByteStreamUtils.copyByteStream2(locationDescriptionsByteStreamForPeripheralModules, projectByteStream,
				diagWordMessageOverflowIndex);
		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(powerSupplyByteStream, diagWordMessageOverflowIndex);
		diagWordMessageOverflowIndex = ByteStreamUtils.copyByteStream2(powerSupplyByteStream, projectByteStream,
				diagWordMessageOverflowIndex);
		// The non-safe fieldbus I/O stream takes its slot here, between the power supply and the
		// user message streams.
		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(extraIOBS, diagWordMessageOverflowIndex);
		diagWordMessageOverflowIndex = ByteStreamUtils.copyByteStream2(extraIOBS, projectByteStream, diagWordMessageOverflowIndex);
		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(userMessagesByteStream, diagWordMessageOverflowIndex);
		diagWordMessageOverflowIndex = ByteStreamUtils.copyByteStream2(userMessagesByteStream, projectByteStream, diagWordMessageOverflowIndex);
		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(integratedLinkSubTableBS, diagWordMessageOverflowIndex);
		diagWordMessageOverflowIndex = ByteStreamUtils.copyByteStream2(integratedLinkSubTableBS, projectByteStream, diagWordMessageOverflowIndex);
		// The empty sub table adds no bytes but still takes an overflow slot, so the later slots
		// keep their positions.
		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(emptySubTableBS, diagWordMessageOverflowIndex);
		diagWordMessageOverflowIndex = ByteStreamUtils.copyByteStream2(emptySubTableBS, projectByteStream, diagWordMessageOverflowIndex);
		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(macroConnectorBlockBytes, diagWordMessageOverflowIndex);
		diagWordMessageOverflowIndex = ByteStreamUtils.copyByteStream2(macroConnectorBlockBytes, projectByteStream, diagWordMessageOverflowIndex);
		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(macroDiagBitBlockBytes, diagWordMessageOverflowIndex);
		diagWordMessageOverflowIndex = ByteStreamUtils.copyByteStream2(macroDiagBitBlockBytes, projectByteStream, diagWordMessageOverflowIndex);
		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(macroPropertiesBytes, diagWordMessageOverflowIndex);
		diagWordMessageOverflowIndex = ByteStreamUtils.copyByteStream2(macroPropertiesBytes, projectByteStream, diagWordMessageOverflowIndex);
		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(macroRealBlockPositionBytes, diagWordMessageOverflowIndex);
		diagWordMessageOverflowIndex = ByteStreamUtils.copyByteStream2(macroRealBlockPositionBytes, projectByteStream, diagWordMessageOverflowIndex);
		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(loopBlockIdAndPositionBytes, diagWordMessageOverflowIndex);
		diagWordMessageOverflowIndex = ByteStreamUtils.copyByteStream2(loopBlockIdAndPositionBytes, projectByteStream, diagWordMessageOverflowIndex);

		// The end-of-file stream takes the last overflow slot and the last bytes of the output;
		// afterwards diagWordMessageOverflowIndex equals the length of projectByteStream.
		diagPointBSBefore[inParsePos++] = oldTable.getOverflowValue(eofByteStream, diagWordMessageOverflowIndex);
		diagWordMessageOverflowIndex = ByteStreamUtils.copyByteStream2(eofByteStream, projectByteStream, diagWordMessageOverflowIndex);
		// Finally, copy the directory and the diagnostic point byte stream into their
		// places:
		ByteStreamUtils.copyByteStream2(procDirectoryArray, projectByteStream, procDirectoryArrayIndex);
		// The diagnostic point stream is placed last because its slots were filled while the
		// streams after it were being copied.
		ByteStreamUtils.copyByteStream2(diagPointBSBefore, projectByteStream, diagnosticPointBlockDataIndex);
		// Passes the finished output, the PVIS offset and the choice list offset recorded above to
		// the old table.
		oldTable.setOffsetForPVISByteStream(projectByteStream, pvisConfigIndex, choiceListIndex);
		// Pass the offset of the base module config data to the base module
		// configuration data manager:
		int endOfDirectoryTable = hConfigDirectoryArray.length + hConfigDataByteStream.length + procDataByteStream.length
				+ cycleTimeByteStream.length + tKickByteStream.length + fieldbussesConfigBSBefore.length;
		// endOfDirectoryTable sums the first six segments, which is the offset where the rewritten
		// base module stream begins; the new table's base module configuration manager takes that
		// offset.
		newTable.getHardwareModuleManager().getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(projectByteStream, endOfDirectoryTable);
		// Set the offset of the extra information byte stream:
		newTable.setOffsetForExtraInformationByteStream(projectByteStream, diagWordMessageOverflowIndex);
		//
		// Set the translation keys of the current project data:
		MpnozProjectLangSave newSaveObject = new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(oldTable);
		// Translation keys are collected from the old table and stored in the language data
		// singleton, a side effect that outlives this method.
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(newSaveObject);
		// The CRC is generated after the last write into the output, so it covers the final bytes.
		newTable.generateCRCFor(projectByteStream);
		// The finished array is parsed into a fresh table manager, which is the result; newTable
		// is used only for layout data and is not returned.
		return ByteStreamUtils.readProject(projectByteStream);
	}

	/**
	 * This method upgrades the given base module configuration data byte stream.
	 * 
	 * @param oldConfigData
	 *            The byte stream to upgrade.
	 * @param oldTable
	 *            The tables to upgrade from.
	 * @return The upgraded byte stream.
	 */
	@Override
	public byte[] upgradeBaseConfigData(byte[] oldConfigData, ProgramTableManager oldTable)
	{
		// Remove the integrated link data from the configuration data:
		byte[] tempModuleConfigDataBS = oldTable.removeBaseModuleIntegratedLinkDataOnDowngrade(oldConfigData);
		// New minus old, so zero or negative when data were removed: 200 bytes cut to 180 gives
		// -20, and the macros are later shifted by -20 + 4 = -16.
		int countOfBytesRemoved = tempModuleConfigDataBS.length - oldConfigData.length;
		//
		int offsetIncreaseForSubtable = 4; // Bytes required to add sub table.
		// The cleaned stream grows by 4 bytes for the added header entries; a 100-byte cleaned
		// stream becomes 104 bytes, and the hardware ID bytes follow from there.
		int newStreamLength = tempModuleConfigDataBS.length + offsetIncreaseForSubtable;
		// The hardware ID byte stream is appended at the end:
		byte[] hwIdByteStream = oldTable.get_mBX_RHSHardwareIdBS();
		// Make the base config table in which the length is equal to the length of the
		// cleaned config data plus the extra bytes and the hardware ID byte stream:
		byte[] newConfigDataBytes = new byte[newStreamLength + hwIdByteStream.length];
		// We don't use 0x00 to label the empty space but use 0xFF, so initialize all bytes to 0xff:
		for (int nCnt = 0; nCnt < newConfigDataBytes.length; nCnt++)
		{
			// Filling every byte with 0xFF first means any byte not overwritten below keeps the
			// empty-space marker.
			newConfigDataBytes[nCnt] = (byte) 0xFF;
		}
		// Populate the base part of the table:
		int inParsePos = 0;
		int maxLbl = 8;
		// Byte 0 becomes the header entry count 8: six offsets taken from the cleaned stream, one
		// new end offset, and one 0xFFFF entry.
		newConfigDataBytes[inParsePos] = (byte) maxLbl;
		inParsePos++;
		// Copy and adjust the table offsets:
		for (byte n = 0; n < maxLbl - 2; n++)
		{
			// Add an offset to existing shorts only
			int newValue = ByteStreamUtils.bytesToUnsignedShort(tempModuleConfigDataBS[inParsePos], tempModuleConfigDataBS[inParsePos + 1]);
			// The six two-byte offsets at bytes 1 to 12 move up by 4 because the data behind the
			// header shift by 4, so an offset of 32 becomes 36; 0xFFFF is a marker, not an offset,
			// and is kept as it is.
			if (newValue != 0xFFFF)
			{
				newValue += offsetIncreaseForSubtable;
				// A two-byte buffer from the pool receives the shifted value before its two bytes
				// are copied into the header.
				ByteArray2Wrapper indBytesStruct = ByteArray2Pool.getNewFreeBytes();
				ByteStreamUtils.writeShort(newValue, indBytesStruct._bytes);
				newConfigDataBytes[inParsePos] = indBytesStruct._bytes[0];
				newConfigDataBytes[inParsePos + 1] = indBytesStruct._bytes[1];
			}
			else
			{
				// We must keep the 0xFFFF to indicate an invalid index:
				newConfigDataBytes[inParsePos] = (byte) 0xFF;
				newConfigDataBytes[inParsePos + 1] = (byte) 0xFF;
			}
			inParsePos = inParsePos + 2;
		}
		// After the loop inParsePos is 13: bytes 13 and 14 receive the cleaned length plus 4,
		// which is where the hardware ID data start (104 for a 100-byte cleaned stream), and bytes
		// 15 and 16 become 0xFFFF as the eighth entry.
		int decrementToFixEndAddress140 = tempModuleConfigDataBS.length + offsetIncreaseForSubtable;
		byte[] shortData = ByteStreamUtils.shortToBytes(decrementToFixEndAddress140);
		newConfigDataBytes[inParsePos] = shortData[0];
		newConfigDataBytes[inParsePos + 1] = shortData[1];
		newConfigDataBytes[inParsePos + 2] = (byte) 0xFF;
		newConfigDataBytes[inParsePos + 3] = (byte) 0xFF;
		// copy in the config data:
		for (int countCnt = inParsePos; countCnt < tempModuleConfigDataBS.length; countCnt++)
		{
			// Cleaned bytes from index 13 onward move 4 places up to make room for the two new
			// entries, so byte 13 lands at 17.
			newConfigDataBytes[countCnt + offsetIncreaseForSubtable] = tempModuleConfigDataBS[countCnt];
		}
		// Appending starts at the end of the shifted data, the same offset written into the new
		// header entry.
		inParsePos = tempModuleConfigDataBS.length + offsetIncreaseForSubtable;
		// Append the hardware ID byte stream:
		for (byte hwIdByteStream1 : hwIdByteStream)
		{
			newConfigDataBytes[inParsePos++] = hwIdByteStream1;
		}
		// Update the offsets in the macros:
		return oldTable.updateOffsetsInMacroOfBaseConfig(newConfigDataBytes, countOfBytesRemoved + offsetIncreaseForSubtable);
	}

	/**
	 * Prepares the fieldbus configuration data as triples of a location and two value
	 * bytes.
	 * 
	 * @param theProjectTableManager
	 *            An MPNoZProjectTableManager
	 * @return The prepared data, or an empty array if there is no configuration data
	 */
	protected byte[] getFieldbusConfigDataFor_mB0Family(ProgramTableManager theProjectTableManager)
	{
		// Stays empty when no fieldbus configuration manager is found, which leads to the empty
		// result below.
		byte[] safeFieldbusConfigDataBS = ByteStreamUtils.EMPTY_BYTES;
		FieldbusConfiguration fieldbusConfigurationManager = getFieldbusConfigurationManager(theProjectTableManager);

		if (fieldbusConfigurationManager != null)
		{
			safeFieldbusConfigDataBS = fieldbusConfigurationManager.getConfigurationByteStream(true);
		}

		// An empty configuration yields an empty array and skips both loops; a non-empty one is
		// read for its first 128 bytes unconditionally.
		if (safeFieldbusConfigDataBS.length == 0)
		{
			return ByteStreamUtils.EMPTY_BYTES;
		}

		// TreeMap keeps the entries sorted by location, so the triples come out in ascending
		// order; a second put with the same location replaces the earlier pair.
		Map<Integer, List<Byte>> values = new TreeMap<>();
		// The first 128 bytes use their index as location; bytes from 128 on use index minus 128,
		// so index 130 maps to location 2 and can replace a pair stored for index 2.
		int end_of_locations = 128;

		// Prepare the first 128 values:
		for (int index = 0; index < end_of_locations; index++)
		{
			// A zero byte in the first block produces no triple.
			if (safeFieldbusConfigDataBS[index] != 0)
			{
				// The first value byte is the constant -128 + 80 = -48 for every entry of this
				// block; the second is the configuration byte itself.
				int value = -128 + 80;
				byte next = safeFieldbusConfigDataBS[index];
				List<Byte> thisValueList = new ArrayList<>(2);
				thisValueList.add(0, Byte.valueOf((byte) value));
				thisValueList.add(1, Byte.valueOf(next));
				values.put(index, thisValueList);
			}
		}

		// Prepare the remaining values:
		for (int index = end_of_locations; index < safeFieldbusConfigDataBS.length; index++)
		{
			// In the remaining block, a byte with value 64 produces no triple.
			if (safeFieldbusConfigDataBS[index] != 64)
			{
				List<Byte> thisValueList = new ArrayList<>(2);
				byte value = safeFieldbusConfigDataBS[index];
				// When the table manager reports this byte as a fieldbus output connected to a
				// fieldbus input, the pair is the encoded input address instead of the raw value.
				if (theProjectTableManager.isFieldbusOutputConnectedToFieldbusInput(value))
				{
					String fbInputName = theProjectTableManager.byteToIO((byte) -16, value);
					// Takes the text after the last ".i" of the I/O name as the input index: a
					// name ending in ".i12" gives "12", which Byte.parseByte turns into 12.
					String indexAsString = fbInputName.substring(fbInputName.lastIndexOf(".i") + 2, fbInputName.length());
					byte[] addressBytes = ByteStreamUtils.encodeAddressBytes(Byte.parseByte(indexAsString), true);
					thisValueList.add(0, Byte.valueOf(addressBytes[0]));// b0
					thisValueList.add(1, Byte.valueOf(addressBytes[1]));// b1
				}
				else
				{
					// Otherwise the first value byte is (byte) 192, which is -64, and the second
					// is the raw configuration byte.
					thisValueList.add(0, Byte.valueOf((byte) 192));// b0
					thisValueList.add(1, Byte.valueOf(value));// b1
				}
				values.put(index - end_of_locations, thisValueList);
			}
		}

		// Three bytes per stored location: the location, the first value byte and the second value
		// byte.
		byte[] result = new byte[(values.size() * 3)];
		int index = 0;
		for (Integer location : values.keySet())
		{
			List<Byte> nextValue = values.get(location);
			// The location is cast to a byte, so a location above 127 wraps: 200 is written as
			// -56.
			result[index++] = (byte) location.intValue();// keep the offset for each location

			result[index++] = nextValue.get(0).byteValue();
			result[index++] = nextValue.get(1).byteValue();
		}
		return result;
	}
}
