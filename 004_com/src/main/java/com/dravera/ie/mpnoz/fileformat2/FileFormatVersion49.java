/*
 * Describes project file format 49: which features it introduces, which it rules out, and how the
 * two new features are detected in a program. It also converts a program one step up to format 50
 * or one step down to 48. The upgrade reads every table of the old program as a byte array and
 * asks the version-50 table for a directory built from their lengths. It then lays the tables out
 * one after another in a single new array. Two tables hold one byte per later table that depends
 * on where those tables land, so their space is reserved first and their contents are copied in
 * once every position is known. The finished array gets a CRC and is parsed back into a
 * ProgramTableManager, and one lazily created instance is handed out by getInstance.
 */
package com.dravera.ie.mpnoz.fileformat2;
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
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.project.ReconfigurableIOProject;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

/**
 * Version-49 step of the converter chain; it defers to the parent for every feature check it does
 * not handle itself and supplies its own feature sets and conversions.
 */
public class FileFormatVersion49 extends Version48Converter 
{
	/**
	 * Fixes the serialized class identity, so a stream written by a build with the same value can
	 * be read back even if the class has changed in compatible ways.
	 */
	private static final long serialVersionUID = -3882632135828790211L;

	/** the only instance of {@link FileFormatVersion49} */
	private static FileFormatVersion49 instance;

	/**
	 * Fills the two inherited feature sets and then derives the complete list;
	 * buildUpCompleteFeaturesList is called only after both sets are assigned, so moving it above
	 * them would run it before they are set.
	 */
	public FileFormatVersion49()
	{
		// The two features that first appear in format 49; isUsingFeature below has a detection
		// case for each of them.
		this.newFeaturesForVersion = ImmutableSet.of(FeatureId.SIGMA_RELAY_MODULES_FEATURE,
													 FeatureId.COMMUNICATION_MODULE_FEATURE);
		// Features a format-49 file cannot hold; ImmutableSet.of keeps a single copy of any id
		// given twice and the resulting set cannot be changed afterwards.
		this.featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE,
												  FeatureId.DIAGNOSTIC_POINT_BLOCK_FEATURE,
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
 												  FeatureId.SAFETY_MAT_BLOCK_FEATURE,
												  FeatureId.CASCADING_FEATURE,
												  FeatureId.PHYSICAL_FIELDBUS_FEATURE,
												  FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE,
												  FeatureId.RELAY_OUTPUT_BLOCK_FEATURE,
												  FeatureId.MXP_LINK_MODULES_FEATURE,
												  FeatureId.MXP_INTERFACE_MODULE_FEATURE,
												  FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
												  FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
												  FeatureId.PVIS_ACTIVATED_FEATURE,
												  FeatureId.PVIS_MUTING_BLOCK_FEATURE,
												  FeatureId.COLLECTIVE_PVIS_BLOCK_FEATURE,
												  FeatureId.VIRTUAL_FIELDBUS_FEATURE,
												  FeatureId.LINK_CABLE_LENGTH_1000M_FEATURE,
												  FeatureId.MXP_LINK_MODULE_VERSION_2_FEATURE,
												  FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE);
		
		buildUpCompleteFeaturesList();
	}
	
	/**
	 * @return the {@link FileFormatVersion49} object
	 */
	static public FileFormat getInstance()
	{
		// Created on the first call and reused after that; the constructor stays public, so
		// further instances can still be made with new.
		if (instance == null)
			instance = new FileFormatVersion49();
		return instance;
	}
	
	@Override
	public int getVersion() 
	{
		// The number this converter stands for; upgrade targets 50 and downgrade 48, one step
		// either way.
		return 49;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager program, ModulePosition modulePosition, FeatureId feature)
	{
		// Features already recognised by the parent chain are answered there first, so only the
		// two format-49 features need cases below.
		if(super.isUsingFeature(program, modulePosition, feature))
			return true;
		
		switch (feature)
		{
			case SIGMA_RELAY_MODULES_FEATURE:
				// Reports use when any module in the program's complete module list passes the
				// bus-coupler filter.
				return ModuleFilters.anyMatch3(program.getCompleteModulesList(), ModuleFilters.isBusCouplerModule);

			case COMMUNICATION_MODULE_FEATURE:
				// Looks only at the fieldbus communication modules and reports use when one of
				// them passes the digital-module filter.
				return ModuleFilters.anyMatch3(program.getFieldbusCommsModules(), ModuleFilters.isDigitalModule);

		default:
			// Any other feature the parent did not report counts as unused for this version.
			return false;
		}
	}

	@Override
	public ProgramTableManager downgrade(ProgramTableManager program)
	{
		// No table is rebuilt here; the inherited generic routine converts the program with 48 as
		// the target version.
		return genericUpgradeDowngradeToSameTableVersion(48, program);
	}

	/**
	 * Builds the version-50 file in one array: gathers every table, sizes and lays them out in a
	 * fixed order, patches the tables whose bytes depend on later offsets, then computes the CRC
	 * and parses the result into a new table object.
	 */
	@Override
	public ProgramTableManager upgrade(ProgramTableManager program)
	{
		// Target format; newProgram below supplies the directory layout, the base module version,
		// the file format bytes, the overflow byte count and the CRC for this version.
		int toVersion = 50;

		// The empty version-50 table serves only as a source of layout and version data and as a
		// writer of offsets and CRC; the caller receives a freshly parsed table, not this object.
		ProgramTableManager newProgram = TableRegistry.getTableForVersion(toVersion, false);

		// Most tables come from the program itself, from this hardware configuration manager or
		// from the block workspace fetched next.
		HardwareConfigManager hardwareModuleManager = program.getHardwareModuleManager();
		BlockWorkspace blockManager = program.getBlockManager();

		// One array per table of the new file; each is fetched below and its length feeds both the
		// directory and the size of the output array.
		byte[] headerByteStream;
		byte[] blockByteStream;
		byte[] hardwareByteStream;
		byte[] clockByteStream;
		byte[] crcByteStream;
		byte[] safeFieldbusModuleConfigurationDataByteStream;
		byte[] baseModuleIOPassConfigurationBS;
		byte[] RHSConfigurationBS_0_epex;
		byte[] RHSConfigurationBS_1_padx;
		byte[] RHSConfigurationBS_2_pand;
		byte[] RHSConfigurationBS_3;
		byte[] RHSConfigurationBS_4;
		byte[] RHSConfigurationBS_5;
		byte[] RHSConfigurationBS_6;
		byte[] RHSConfigurationBS_7;
		byte[] emergencyStopAreaPositionByteStream;
		byte[] workSpaceSizeByteStream;
		byte[] passwordByteStream;
		byte[] symbolicInfoByteStream;
		byte[] IOUserTextByteStream;
		byte[] fieldbusModuleOutputsTextByteStream;
		byte[] cascadingIOTextByteStream;
		byte[] motionControlIOByteStream;
		byte[] cellUserTextByteStream;
		byte[] commentByteStream;
		byte[] pageCommentByteStream;
		byte[] programDataByteStream;
		byte[] motionControlFormulaByteStream;
		byte[] hardwareVersionByteStream;
		byte[] fileFormatByteStream;
		byte[] pageByteStream;
		byte[] labelByteStream;
		byte[] motionControlCamshaftFormulaByteStream;
		byte[] dateTimeLastSavedByteStream;
		byte[] standardInputByteStream;
		byte[] rloByteStream;
		byte[] userTextRLOByteStream;
		byte[] firstSavedVersionAndBuildByteStream;
		byte[] lastSavedVersionAndBuildByteStream;
		byte[] readProtectionByteStream;
		byte[] standardBlockTemplateByteStream;
		byte[] standardBlockNameByteStream;
		byte[] choiceTablesByteStream;
		byte[] diagnosticsPointTextByteStream;
		byte[] diagnosticWordTextByteStream;
		byte[] diagnosticPositionByteStream;
		byte[] diagnosticPointPosition;
		byte[] scopeByteStream;
		byte[] responsibilityByteStream;
		byte[] userPrioByteStream;
		byte[] blockInstanceByteStream;
		byte[] locationDescriptionByteStream;
		byte[] languageByteStream;
		byte[] speedMonitorLocationDescriptionByteStream;
		byte[] diagnosticsRegistryHeaderByteStream;
		byte[] scaledInfoByteStream;
		byte[] analogOutputSignalsByteStream;
		byte[] analogRangeMonitoringBS;
		byte[] equipmentIDBS;
		byte[] locationDescriptionBS;
		byte[] moduleOutputCommentsByteStream;
		byte[] powerSupplyByteStream;
		byte[] nonSafeFieldbusIOByteStream;
		byte[] userMessageByteStream;
		byte[] endOfFileByteStream;

		// Each fetched array must be non-null, because its length is read for the directory and
		// for the buffer size further down.
		headerByteStream = program.getHeaderByteStream();
		blockByteStream = program.getBlockByteStream();
		hardwareByteStream = hardwareModuleManager.getHardwareByteStreamForDownload();
		clockByteStream = program.getClockByteStream();
		crcByteStream = program.getCRCByteStream();
		safeFieldbusModuleConfigurationDataByteStream = hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();

		// Fetched with true and then passed through upgradeBaseConfigData, so the length given to
		// the directory is that of the converted version-50 frame.
		baseModuleIOPassConfigurationBS = hardwareModuleManager.getBaseModuleConfigurationDataManager().getConfigurationByteStream(true);
		baseModuleIOPassConfigurationBS = upgradeBaseConfigData(baseModuleIOPassConfigurationBS, newProgram);

		// Eight RHS expansion configuration tables, selected by the byte index 0 to 7 and all
		// fetched with true.
		RHSConfigurationBS_0_epex = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0, true);
		RHSConfigurationBS_1_padx = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 1, true);
		RHSConfigurationBS_2_pand = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 2, true);
		RHSConfigurationBS_3 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 3, true);
		RHSConfigurationBS_4 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 4, true);
		RHSConfigurationBS_5 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 5, true);
		RHSConfigurationBS_6 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 6, true);
		RHSConfigurationBS_7 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 7, true);

		emergencyStopAreaPositionByteStream = program.getPositionByteStream();
		workSpaceSizeByteStream = program.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		passwordByteStream = program.getPasswordManager().getPasswordByteStream();
		symbolicInfoByteStream = program.getSymbolicInformationByteStream();
		IOUserTextByteStream = program.getIOUserTextByteStream();
		fieldbusModuleOutputsTextByteStream = hardwareModuleManager.getFieldbusModuleOutputsTextBS();
		cascadingIOTextByteStream = hardwareModuleManager.getCascadingIOTextByteStream();
		motionControlIOByteStream = blockManager.getMotionControlIOByteStream();
		cellUserTextByteStream = blockManager.getCellUserTextByteStream();
		commentByteStream = program.getProgramDataManager().getCommentByteStream();
		pageCommentByteStream = program.getPageManager().getPageCommentByteStream();
		programDataByteStream = program.getProgramDataManager().getProgramDataByteStream();
		motionControlFormulaByteStream = blockManager.getMotionControlFormulaByteStream();
		hardwareVersionByteStream = hardwareModuleManager.getHardwareVersionByteStream();

		// Patches byte 1 of the hardware version table in place to the version-50 base module
		// version, before its length is taken and its contents copied.
		hardwareVersionByteStream[1] = (byte) newProgram.getBaseModuleVersionInt();
		// Taken from the new table, so the file format bytes come from the version-50 table and
		// not from the old program.
		fileFormatByteStream = newProgram.getFileFormatManager().getCurrentFileFormat();
		pageByteStream = program.getPageByteStream();
		labelByteStream = program.getLabelByteStream();
		motionControlCamshaftFormulaByteStream = blockManager.getMotionControlCamshaftFormulaByteStream();
		dateTimeLastSavedByteStream = program.getHeaderManager().getDateLastSavedByteStream();
		standardInputByteStream = blockManager.getStandardInputByteStream();
		rloByteStream = blockManager.getRLoByteStream();
		userTextRLOByteStream = blockManager.getRLoUserTextByteStream();
		firstSavedVersionAndBuildByteStream = program.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
		lastSavedVersionAndBuildByteStream = program.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
		readProtectionByteStream = blockManager.getReadProtectionByteStream();
		standardBlockTemplateByteStream = blockManager.getUserDefinedBlockTemplateByteStream();
		standardBlockNameByteStream = blockManager.getUserDefinedBlockNameByteStream();
		choiceTablesByteStream = blockManager.getChoiceTableByteStream(true);
		// Diagnostic point data is reshaped using the new table's overflow byte count; its first
		// twenty bytes are overwritten later with per-table values, so the result must be at least
		// that long.
		diagnosticsPointTextByteStream = program.prepareDiagPointBlockTextBSForDowngrade(blockManager.getDiagnosticPointDataByteStream(), newProgram.getNumberOfOverflowBytes());
		diagnosticWordTextByteStream = blockManager.getDiagnosticWordTextByteStream(true);
		diagnosticPositionByteStream = blockManager.getDiagnosticPointBlockTableByteStream();
		diagnosticPointPosition = blockManager.getDiagnosticPointPositionByteStream();
		// Scope, responsibility and priority tables come from global factory singletons rather
		// than from the program, encoded with the old program's text converter.
		scopeByteStream = ScopeFactory.instance().getGlobalByteStream(program.getTextConverter(), true);
		responsibilityByteStream = ResponsibilityFactory.instance().getGlobalByteStream(program.getTextConverter(), true);
		userPrioByteStream = PrioFactory.instance().getGlobalByteStream(program.getTextConverter(), true);
		blockInstanceByteStream = program.getBlockInstanceByteStream();
		locationDescriptionByteStream = hardwareModuleManager.getLocationDescriptionByteStream();
		languageByteStream = program.getLanguageManager().getLanguageByteStream();
		speedMonitorLocationDescriptionByteStream = blockManager.getSpeedMonitorLocationDescriptionByteStream();
		// The registry header bytes come from a static accessor, not from the program.
		diagnosticsRegistryHeaderByteStream = DiagnosticRegistryAccess.getHeaderBytes();
		scaledInfoByteStream = blockManager.getAnalogScaledInfoByteStream();
		analogOutputSignalsByteStream = blockManager.getAnalogOutputSignalsCommentsByteStream();
		analogRangeMonitoringBS = blockManager.getAnalogRangeMonitoringCommentsByteStream();
		equipmentIDBS = hardwareModuleManager.getEquipmentIdsByteStreamForPeripheralModules();
		locationDescriptionBS = hardwareModuleManager.getLocationDescriptionsByteStreamForPeripheralModules();
		moduleOutputCommentsByteStream = program.getExtraInformationBytestream();
		powerSupplyByteStream = blockManager.getPowerSupplyByteStream();
		userMessageByteStream = blockManager.getUserMessagesByteStream();
		nonSafeFieldbusIOByteStream = hardwareModuleManager.getNonSafeFieldbusIOByteStreamForHardware();
		endOfFileByteStream = program.getEndOfFileByteStream();

		// Builds the directory from the table lengths. Element 0 is the directory header written
		// at the very start of the file. Element 1 is the tool directory; it is not in the length
		// list but gets a slot right after the CRC table.
		byte[][] tableSizeArray = newProgram.getDirectoryManager().generateDirectoryByteStream(
			new int[]{	headerByteStream.length, // 1.
						blockByteStream.length, // 2.
						hardwareByteStream.length, // 3.
						clockByteStream.length, // 4.
						safeFieldbusModuleConfigurationDataByteStream.length, // 5.
						baseModuleIOPassConfigurationBS.length, // 6.
						RHSConfigurationBS_0_epex.length, // 7.
						RHSConfigurationBS_1_padx.length, // 8.
						RHSConfigurationBS_2_pand.length, // 9.
						RHSConfigurationBS_3.length, // 10.
						RHSConfigurationBS_4.length, // 11.
						RHSConfigurationBS_5.length, // 12.
						RHSConfigurationBS_6.length, // 13.
						RHSConfigurationBS_7.length, // 14.
						crcByteStream.length, // 15.
						emergencyStopAreaPositionByteStream.length, // 16.
						workSpaceSizeByteStream.length, // 17.
						passwordByteStream.length, // 18.
						symbolicInfoByteStream.length, // 19.
						IOUserTextByteStream.length, // 20.
						fieldbusModuleOutputsTextByteStream.length, // 21.
						cascadingIOTextByteStream.length, // 22.
						motionControlIOByteStream.length, // 23.
						cellUserTextByteStream.length, // 24.
						labelByteStream.length, // 25.
						commentByteStream.length, // 26.
						pageCommentByteStream.length, // 27.
						programDataByteStream.length, // 28.
						motionControlFormulaByteStream.length, // 29.
						hardwareVersionByteStream.length, // 30.
						fileFormatByteStream.length, // 31.
						pageByteStream.length, // 32.
						standardInputByteStream.length, // 33.
						motionControlCamshaftFormulaByteStream.length, // 34.
						dateTimeLastSavedByteStream.length, // 35.
						rloByteStream.length, // 36.
						userTextRLOByteStream.length, // 37.
						firstSavedVersionAndBuildByteStream.length, // 38.
						readProtectionByteStream.length, // 39.
						standardBlockTemplateByteStream.length, // 40.
						lastSavedVersionAndBuildByteStream.length, // 41.
						standardBlockNameByteStream.length, // 42.
						choiceTablesByteStream.length, // 43.
						diagnosticsPointTextByteStream.length, // 44.
						diagnosticWordTextByteStream.length, // 45.
						diagnosticPositionByteStream.length, // 46.
						diagnosticPointPosition.length, // 47.
						scopeByteStream.length, // 48.
						responsibilityByteStream.length, // 49.
						userPrioByteStream.length, // 50.
						blockInstanceByteStream.length, // 51.
						locationDescriptionByteStream.length, // 52.
						languageByteStream.length, // 53.
						speedMonitorLocationDescriptionByteStream.length, // 54.
						diagnosticsRegistryHeaderByteStream.length, // 55
						scaledInfoByteStream.length, // 56.
						analogOutputSignalsByteStream.length, // 57.
						analogRangeMonitoringBS.length, // 58.
						moduleOutputCommentsByteStream.length, // 59
						equipmentIDBS.length, // 60.
						locationDescriptionBS.length, // 61.
						powerSupplyByteStream.length, // 62.
						nonSafeFieldbusIOByteStream.length, // 63.
						userMessageByteStream.length, //64.
						endOfFileByteStream.length // 65.
					});

		byte[] directoryHeaderByteStream = tableSizeArray[0];
		byte[] toolDirectoryByteStream = tableSizeArray[1];

		// programm structure adjustment
		int pvisByteStreamIndex = program.getPVISByteStreamIndex();
		// The PVIS index read from the old program is used twice: here to prepare the tool
		// directory, and later as the position where the two PVIS offset bytes are patched into
		// it.
		program.addjustToolDirectoryBytestream(toolDirectoryByteStream, pvisByteStreamIndex);
		// concatenate
		byte[] newProjectByteStream = new byte[tableSizeArray[0].length + // directory table
											   headerByteStream.length + // 1.
											   blockByteStream.length + // 2.
											   hardwareByteStream.length + // 3.
											   clockByteStream.length + // 4.
											   safeFieldbusModuleConfigurationDataByteStream.length + // 5.
											   baseModuleIOPassConfigurationBS.length + // 6.
											   RHSConfigurationBS_0_epex.length + // 7.
											   RHSConfigurationBS_1_padx.length + // 8.
											   RHSConfigurationBS_2_pand.length + // 9.
											   RHSConfigurationBS_3.length + // 10.
											   RHSConfigurationBS_4.length + // 11.
											   RHSConfigurationBS_5.length + // 12.
											   RHSConfigurationBS_6.length + // 13.
											   RHSConfigurationBS_7.length + // 14.
											   crcByteStream.length + // 15.
											   tableSizeArray[1].length + // 16.
											   emergencyStopAreaPositionByteStream.length + // 17.
											   workSpaceSizeByteStream.length + // 18.
											   passwordByteStream.length + // 19.
											   symbolicInfoByteStream.length + // 20.
											   IOUserTextByteStream.length + // 21.
											   fieldbusModuleOutputsTextByteStream.length + // 22.
											   cascadingIOTextByteStream.length + // 23.
											   motionControlIOByteStream.length + // 24.
											   cellUserTextByteStream.length + // 25.
											   labelByteStream.length + // 26.
											   commentByteStream.length + // 27.
											   pageCommentByteStream.length + // 28.
											   programDataByteStream.length + // 29.
											   motionControlFormulaByteStream.length + // 30.
											   hardwareVersionByteStream.length + // 31.
											   fileFormatByteStream.length + // 32.
											   pageByteStream.length + // 33.
											   standardInputByteStream.length + // 34.
											   motionControlCamshaftFormulaByteStream.length + // 35.
											   dateTimeLastSavedByteStream.length + // 36.
											   rloByteStream.length + // 37.
											   userTextRLOByteStream.length + // 38.
											   firstSavedVersionAndBuildByteStream.length + // 39.
											   readProtectionByteStream.length + // 40.
											   standardBlockTemplateByteStream.length + // 41.
											   lastSavedVersionAndBuildByteStream.length + // 42.
											   standardBlockNameByteStream.length + // 43.
											   choiceTablesByteStream.length + // 44.
											   diagnosticsPointTextByteStream.length + // 45.
											   diagnosticWordTextByteStream.length + // 46.
											   diagnosticPositionByteStream.length + // 47.
											   diagnosticPointPosition.length + // 48.
											   scopeByteStream.length + // 49.
											   responsibilityByteStream.length + // 50.
											   userPrioByteStream.length + // 51.
											   blockInstanceByteStream.length + // 52.
											   locationDescriptionByteStream.length + // 53.
											   languageByteStream.length + // 54.
											   speedMonitorLocationDescriptionByteStream.length + // 55.
											   diagnosticsRegistryHeaderByteStream.length + // 56.
											   scaledInfoByteStream.length + // 57.
											   analogOutputSignalsByteStream.length + // 58.
											   analogRangeMonitoringBS.length + // 59
											   equipmentIDBS.length + // 60.
											   locationDescriptionBS.length + // 61.
											   powerSupplyByteStream.length + // 62.
											   nonSafeFieldbusIOByteStream.length + // 63.
											   userMessageByteStream.length + // 64.
											   endOfFileByteStream.length]; // 65.

		// The buffer allocated above is the sum of the directory header, the tool directory and
		// the listed tables; newOffset tracks the next free byte while the tables are copied in
		// order.
		int newOffset = 0;

		// copyByteStream2 returns the position just past what it copied, which is why each result
		// is assigned back to newOffset.
		newOffset = ByteStreamUtils.copyByteStream2(directoryHeaderByteStream, newProjectByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(headerByteStream, newProjectByteStream, newOffset);// -1-
		newOffset = ByteStreamUtils.copyByteStream2(blockByteStream, newProjectByteStream, newOffset);// -2-
		newOffset = ByteStreamUtils.copyByteStream2(hardwareByteStream, newProjectByteStream, newOffset);// -3-
		newOffset = ByteStreamUtils.copyByteStream2(clockByteStream, newProjectByteStream, newOffset);// -4-
		newOffset = ByteStreamUtils.copyByteStream2(safeFieldbusModuleConfigurationDataByteStream, newProjectByteStream, newOffset);// -5-

		newOffset = ByteStreamUtils.copyByteStream2(baseModuleIOPassConfigurationBS, newProjectByteStream, newOffset);// -6-
		newOffset = ByteStreamUtils.copyByteStream2(RHSConfigurationBS_0_epex, newProjectByteStream, newOffset);// -7-
		newOffset = ByteStreamUtils.copyByteStream2(RHSConfigurationBS_1_padx, newProjectByteStream, newOffset);// -8-
		newOffset = ByteStreamUtils.copyByteStream2(RHSConfigurationBS_2_pand, newProjectByteStream, newOffset);// -9-
		newOffset = ByteStreamUtils.copyByteStream2(RHSConfigurationBS_3, newProjectByteStream, newOffset);// -10-
		newOffset = ByteStreamUtils.copyByteStream2(RHSConfigurationBS_4, newProjectByteStream, newOffset);// -11-
		newOffset = ByteStreamUtils.copyByteStream2(RHSConfigurationBS_5, newProjectByteStream, newOffset);// -12-
		newOffset = ByteStreamUtils.copyByteStream2(RHSConfigurationBS_6, newProjectByteStream, newOffset);// -13-
		newOffset = ByteStreamUtils.copyByteStream2(RHSConfigurationBS_7, newProjectByteStream, newOffset);// -14-
		newOffset = ByteStreamUtils.copyByteStream2(crcByteStream, newProjectByteStream, newOffset);// -15-
		// reserve the space of the tool directory, it is written after the PVIS offset is known
		int indexToToolDirectory = newOffset;
		// The tool directory slot is only skipped over, and its start is kept in
		// indexToToolDirectory; the bytes are written there after the PVIS offset has been patched
		// into them.
		newOffset += toolDirectoryByteStream.length;// -16-
		newOffset = ByteStreamUtils.copyByteStream2(emergencyStopAreaPositionByteStream, newProjectByteStream, newOffset);// -17-

		// Workspace size and password tables come before the symbolic info slot and get no
		// per-table entries.
		newOffset = ByteStreamUtils.copyByteStream2(workSpaceSizeByteStream, newProjectByteStream, newOffset);// -18-
		newOffset = ByteStreamUtils.copyByteStream2(passwordByteStream, newProjectByteStream, newOffset);// -19-
		// The symbolic info table is also reserved rather than copied now. Its bytes are filled
		// with one value per following table, starting at index 0, and the whole array is copied
		// into this slot once the last entry is set.
		int indexToSymbolicOffset = newOffset;
		newOffset += symbolicInfoByteStream.length;
		// x walks the symbolic info array; 25 entries are written in all, so the array must be at
		// least 25 bytes long or an ArrayIndexOutOfBoundsException is thrown.
		int x = 0;
		// Each pair first stores the overflow value for a table at the offset where it is about to
		// start, then copies that table; taking the value after the copy would use the position
		// past the table instead.
		symbolicInfoByteStream[x++]= program.getOverflowValue(IOUserTextByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(IOUserTextByteStream, newProjectByteStream, newOffset);// -21-
		symbolicInfoByteStream[x++] = program.getOverflowValue(fieldbusModuleOutputsTextByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(fieldbusModuleOutputsTextByteStream, newProjectByteStream, newOffset);// -22-
		symbolicInfoByteStream[x++] = program.getOverflowValue(cascadingIOTextByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(cascadingIOTextByteStream, newProjectByteStream, newOffset);// -23-
		symbolicInfoByteStream[x++] = program.getOverflowValue(motionControlIOByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(motionControlIOByteStream, newProjectByteStream, newOffset);// -24-

		symbolicInfoByteStream[x++] = program.getOverflowValue(cellUserTextByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(cellUserTextByteStream, newProjectByteStream, newOffset);// -25-

		symbolicInfoByteStream[x++] = program.getOverflowValue(labelByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(labelByteStream, newProjectByteStream, newOffset);// -26-
		symbolicInfoByteStream[x++] = program.getOverflowValue(commentByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(commentByteStream, newProjectByteStream, newOffset);// -27-
		symbolicInfoByteStream[x++] = program.getOverflowValue(pageCommentByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(pageCommentByteStream, newProjectByteStream, newOffset);// -28-

		symbolicInfoByteStream[x++] = program.getOverflowValue(programDataByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(programDataByteStream, newProjectByteStream, newOffset);// -29-
		symbolicInfoByteStream[x++] = program.getOverflowValue(motionControlFormulaByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(motionControlFormulaByteStream, newProjectByteStream, newOffset);// -30-		
		// The hardware version table copied here already carries the patched byte 1.
		symbolicInfoByteStream[x++] = program.getOverflowValue(hardwareVersionByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(hardwareVersionByteStream, newProjectByteStream, newOffset);// -31-

		symbolicInfoByteStream[x++] = program.getOverflowValue(fileFormatByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(fileFormatByteStream, newProjectByteStream, newOffset);// -32-
		symbolicInfoByteStream[x++] = program.getOverflowValue(pageByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(pageByteStream, newProjectByteStream, newOffset);// -33-
		symbolicInfoByteStream[x++] = program.getOverflowValue(standardInputByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(standardInputByteStream, newProjectByteStream, newOffset);// -34-
		symbolicInfoByteStream[x++] = program.getOverflowValue(motionControlCamshaftFormulaByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(motionControlCamshaftFormulaByteStream, newProjectByteStream, newOffset);// -35-

		symbolicInfoByteStream[x++] = program.getOverflowValue(dateTimeLastSavedByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(dateTimeLastSavedByteStream, newProjectByteStream, newOffset);// -36-
		symbolicInfoByteStream[x++] = program.getOverflowValue(rloByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(rloByteStream, newProjectByteStream, newOffset);// -37-
		symbolicInfoByteStream[x++] = program.getOverflowValue(userTextRLOByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(userTextRLOByteStream, newProjectByteStream, newOffset);// -38-
		symbolicInfoByteStream[x++] = program.getOverflowValue(firstSavedVersionAndBuildByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(firstSavedVersionAndBuildByteStream, newProjectByteStream, newOffset);// -39-
		symbolicInfoByteStream[x++] = program.getOverflowValue(readProtectionByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(readProtectionByteStream, newProjectByteStream, newOffset);// -40-
		symbolicInfoByteStream[x++] = program.getOverflowValue(standardBlockTemplateByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(standardBlockTemplateByteStream, newProjectByteStream, newOffset);// -41-
		symbolicInfoByteStream[x++] = program.getOverflowValue(lastSavedVersionAndBuildByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(lastSavedVersionAndBuildByteStream, newProjectByteStream, newOffset);// -42-
		symbolicInfoByteStream[x++] = program.getOverflowValue(standardBlockNameByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(standardBlockNameByteStream, newProjectByteStream, newOffset);// -43-
		// Start of the choice tables, kept for setOffsetForPVISByteStream further down.
		int indexToChoiceTable = newOffset;
		// For this table the entry is computed inline instead of through getOverflowValue: the
		// offset divided by 65536, so an offset of 70000 gives 1 and any offset below 65536 gives
		// 0; the cast keeps only the low eight bits.
		symbolicInfoByteStream[x++] = (byte) (newOffset / 65536);
		newOffset = ByteStreamUtils.copyByteStream2(choiceTablesByteStream, newProjectByteStream, newOffset); // -44-
		// The PVIS section starts right after the choice tables; this offset goes into the tool
		// directory and into setOffsetForPVISByteStream.
		int indexToPVIS = newOffset;
		// write the PVIS offset into the scratch bytes
		ByteStreamUtils.writeShort(indexToPVIS, ProjectByteStreamTable.SCRATCH_BYTES);
		// do the adjustement to toolDirectory table
		toolDirectoryByteStream[pvisByteStreamIndex] = ProjectByteStreamTable.SCRATCH_BYTES[0];
		// writeShort above puts indexToPVIS into the shared static SCRATCH_BYTES buffer, and its
		// two bytes are placed at pvisByteStreamIndex and the next index, so the tool directory
		// must reach at least one byte past that index. The directory slot is still only reserved,
		// so these edits reach the file when it is copied.
		toolDirectoryByteStream[pvisByteStreamIndex+1] = ProjectByteStreamTable.SCRATCH_BYTES[1];
		// now copy the pvis table
		newOffset = ByteStreamUtils.copyByteStream2(diagnosticsRegistryHeaderByteStream, newProjectByteStream, newOffset);// -45-
		// The diagnostic point text table starts here; like the symbolic info table, its space is
		// reserved now and its contents are fixed up later.
		int indexToDiagTable = newOffset;
		// Last of the 25 symbolic info entries. After it the array is complete and is copied into
		// the slot reserved at indexToSymbolicOffset, the one reserved table written before the
		// end.
		symbolicInfoByteStream[x++] = program.getOverflowValue(diagnosticsPointTextByteStream, newOffset);
		// now do the adjust of the symbolic info byte stream again
		ByteStreamUtils.copyByteStream2(symbolicInfoByteStream, newProjectByteStream, indexToSymbolicOffset);
		// and continue
		int idx = 0;
		// idx walks the first 20 bytes of the diagnostic point text table. The first entry is for
		// the table itself at indexToDiagTable, and the rest follow the same take-value-then-copy
		// pattern as the symbolic info entries.
		diagnosticsPointTextByteStream[idx++] = program.getOverflowValue(diagnosticsPointTextByteStream, newOffset);
		// Only reserves the slot; the bytes are written at indexToDiagTable after every entry has
		// been set.
		newOffset += diagnosticsPointTextByteStream.length;
		diagnosticsPointTextByteStream[idx++] = program.getOverflowValue(diagnosticWordTextByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(diagnosticWordTextByteStream, newProjectByteStream, newOffset);// -46-
		diagnosticsPointTextByteStream[idx++] = program.getOverflowValue(diagnosticPositionByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(diagnosticPositionByteStream, newProjectByteStream, newOffset);// -47-
		diagnosticsPointTextByteStream[idx++] = program.getOverflowValue(diagnosticPointPosition, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(diagnosticPointPosition, newProjectByteStream, newOffset);// -48-

		diagnosticsPointTextByteStream[idx++] = program.getOverflowValue(scopeByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(scopeByteStream, newProjectByteStream, newOffset);// -49-
		diagnosticsPointTextByteStream[idx++] = program.getOverflowValue(responsibilityByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(responsibilityByteStream, newProjectByteStream, newOffset);// -50-
		diagnosticsPointTextByteStream[idx++] = program.getOverflowValue(userPrioByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(userPrioByteStream, newProjectByteStream, newOffset);// -51-

		diagnosticsPointTextByteStream[idx++] = program.getOverflowValue(blockInstanceByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(blockInstanceByteStream, newProjectByteStream, newOffset);// -52-
		diagnosticsPointTextByteStream[idx++] = program.getOverflowValue(locationDescriptionByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(locationDescriptionByteStream, newProjectByteStream, newOffset);// -53-

		diagnosticsPointTextByteStream[idx++] = program.getOverflowValue(languageByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(languageByteStream, newProjectByteStream, newOffset);// -54-
		diagnosticsPointTextByteStream[idx++] = program.getOverflowValue(speedMonitorLocationDescriptionByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(speedMonitorLocationDescriptionByteStream, newProjectByteStream, newOffset);// -55-
		diagnosticsPointTextByteStream[idx++] = program.getOverflowValue(scaledInfoByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(scaledInfoByteStream, newProjectByteStream, newOffset);// -56-
		diagnosticsPointTextByteStream[idx++] = program.getOverflowValue(analogOutputSignalsByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(analogOutputSignalsByteStream, newProjectByteStream, newOffset);// -57-
		diagnosticsPointTextByteStream[idx++] = program.getOverflowValue(analogRangeMonitoringBS, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(analogRangeMonitoringBS, newProjectByteStream, newOffset);// -58-
		diagnosticsPointTextByteStream[idx++] = program.getOverflowValue(equipmentIDBS, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(equipmentIDBS, newProjectByteStream, newOffset);// -59-
		diagnosticsPointTextByteStream[idx++] = program.getOverflowValue(locationDescriptionBS, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(locationDescriptionBS, newProjectByteStream, newOffset);// -60-
		diagnosticsPointTextByteStream[idx++] = program.getOverflowValue(powerSupplyByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(powerSupplyByteStream, newProjectByteStream, newOffset);// -61-
		diagnosticsPointTextByteStream[idx++] = program.getOverflowValue(nonSafeFieldbusIOByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(nonSafeFieldbusIOByteStream, newProjectByteStream, newOffset);// -62-
		diagnosticsPointTextByteStream[idx++] = program.getOverflowValue(userMessageByteStream, newOffset);
		newOffset = ByteStreamUtils.copyByteStream2(userMessageByteStream, newProjectByteStream, newOffset);// -63-
		diagnosticsPointTextByteStream[idx++] = program.getOverflowValue(endOfFileByteStream, newOffset);
		// After the end-of-file table, newOffset equals the total number of bytes written.
		newOffset = ByteStreamUtils.copyByteStream2(endOfFileByteStream, newProjectByteStream, newOffset);// -64-

		// now do the readjustment of the previously changed tables
		ByteStreamUtils.copyByteStream2(toolDirectoryByteStream, newProjectByteStream, indexToToolDirectory);
		// This copy and the one above write the tool directory and diagnostic point text tables
		// into their reserved slots. They must come after all their entries are set; their return
		// values are dropped because the target positions were fixed earlier.
		ByteStreamUtils.copyByteStream2(diagnosticsPointTextByteStream, newProjectByteStream, indexToDiagTable);

		// now adjust the offset to the base io configuration
		program.setOffsetForPVISByteStream(newProjectByteStream, indexToPVIS, indexToChoiceTable);
		// setOffsetForPVISByteStream above records the PVIS and choice table offsets inside the
		// new stream. The sum here is the directory header plus tables 1 to 5, which is where the
		// converted base module configuration table was copied.
		int toolDirectoryOffset = tableSizeArray[0].length +
				   headerByteStream.length + // 1.
				   blockByteStream.length + // 2.
				   hardwareByteStream.length + // 3.
				   clockByteStream.length + // 4.
				   safeFieldbusModuleConfigurationDataByteStream.length // 5.
				   ;
		// The new table's base module configuration manager writes its table offsets into the
		// stream relative to that position.
		newProgram.getHardwareModuleManager().getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(newProjectByteStream, toolDirectoryOffset);
		// now set the offset of the extra information table
		int offsetToExtraInformationTable = newOffset;
		// The extra information offset is newOffset, the position just past the end-of-file table.
		newProgram.setOffsetForExtraInformationByteStream(newProjectByteStream, offsetToExtraInformationTable);
		// The old program's translation keys are collected and stored in the LanguageDataManager
		// singleton before the new stream is parsed, so that shared state is already set when
		// readProject runs.
		ProjectLangSaveHandler plsHandler = new ProjectLangSaveHandler(false);
		MpnozProjectLangSave pls = plsHandler.getAllCurrentProjectDataTranslationKeys(program);
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(pls);
		// Runs after every patch to the stream, so no write into the array follows the CRC
		// generation.
		newProgram.generateCRCFor(newProjectByteStream);
		// The stream is parsed back into a table object, which is what the caller receives; a null
		// from the parse is returned as null.
		ProgramTableManager newTable = ByteStreamUtils.readProject(newProjectByteStream);

		if (newTable == null)
			return null;
		return newTable;
	}

	@Override
	public byte[] upgradeBaseConfigData(byte[] baseConfigData, ProgramTableManager program) {
		// Converts the base module configuration bytes into the shortened frame; upgrade calls
		// this before the table's length is taken for the directory and the buffer size.
		return ReconfigurableIOProject.toShortenedFrame(baseConfigData);
	}
}
