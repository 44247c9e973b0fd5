/*
 * Describes program table format 99, reports whether a project uses a feature, and converts a
 * project one version down to 98 or one up to 100. Both conversions read each section's bytes from
 * the source ProgramTableManager and ask the target version's table manager for the directory and
 * version-specific values. They then lay all sections one after another into a single array in a
 * fixed order. The tool directory, the symbolic-information section and the diagnostic point block
 * text are skipped first, then filled with overflow values and copied into their reserved slots.
 * After offsets and the CRC are patched in, the bytes are read back as the result.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import static com.dravera.ie.mpnoz.util.ByteStreamUtils.EMPTY_BYTES;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.hardware.FieldbusConfiguration;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyEquipId;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyLocDesc;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

/**
 * Program table file format of version 99. Converts projects to the neighbouring
 * versions 98 and 100 by rebuilding the program table bytestream section by section.
 * 
 */
public class Version99Converter extends FormatVersion98 {

	/**
	 * Fixed serialization id. Changing it makes previously serialized instances of this class
	 * unreadable by Java serialization.
	 */
	private static final long serialVersionUID = 547472966378273235L;
	/**
	 * Shared converter handed out by getInstance. It stays null until the first call creates it.
	 */
	private static Version99Converter instance;	

	/**
	 * Assigns the two feature sets specific to version 99, then calls buildUpCompleteFeaturesList
	 * last, so that call runs only after both sets hold this version's values.
	 */
	public Version99Converter() {
		// Features that version 99 adds. isUsingFeature below has one case for each of these three
		// ids, checked after the superclass has had its say.
		newFeaturesForVersion = ImmutableSet.of(FeatureId.MBX_RHS_MOTION_MONITORING_MODULE_EF1MM_V1_FEATURE,FeatureId.MBX_RHS_MOTION_MONITORING_MODULE_EF2MM_V1_FEATURE,FeatureId.MORE_THAN_4_RHS_MBX_MODULES_FEATURE);
		// Features a version 99 project may not contain. The set is kept in the field next to
		// newFeaturesForVersion for the inherited feature handling.
		featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE,FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE,FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE,FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE,FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE,FeatureId.MO4P_FEATURE,FeatureId.MO2P_FEATURE,FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE,FeatureId.INPUT_MODULE_FEATURE,FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE,FeatureId.STANDARD_INPUT_MODULE_FEATURE,FeatureId.ANALOG_MODULES_FEATURE,FeatureId.MO5P_FEATURE,FeatureId.CASCADING_FEATURE,FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE,FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,FeatureId.PVIS_ACTIVATED_FEATURE,FeatureId.VIRTUAL_FIELDBUS_FEATURE,FeatureId.MXP_LINK_MODULES_FEATURE,FeatureId.MXP_INTERFACE_MODULE_FEATURE,FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE,FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE,FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE,FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE,FeatureId.SAFETY_MAT_BLOCK_FEATURE,FeatureId.SEC_MODULE_FEATURE,FeatureId.TWO_HAND_BUTTON_WITH_BOUNCE_FEATURE,FeatureId.PSEN_BLOCKS_FEATURE);
		buildUpCompleteFeaturesList();
	}

	/**
	 * Returns the same converter on every call after the first. The first call creates it, and
	 * that call also runs the constructor's feature-list setup.
	 */
	public static FileFormat getInstance() {
		if (instance == null) {
			instance = new Version99Converter();
		}
		return instance;
	}

	@Override
	public int getVersion() {
		// The format number this converter stands for. downgrade targets 98 and upgrade targets
		// 100, one step in each direction.
		return 99;
	}
	
	@Override
	public boolean isUsingFeature(ProgramTableManager manager, ModulePosition pos, FeatureId featureId) {
		// A feature that the version 98 rules already detect counts as used straight away, and the
		// switch is not reached.
		if (super.isUsingFeature(manager, pos, featureId)) {
			return true;
		}
		switch (featureId) {
		case MBX_RHS_MOTION_MONITORING_MODULE_EF1MM_V1_FEATURE:
			// The feature counts as used when ModuleFilters.anyMatch3 returns true for the
			// right-hand-side modules under the isMultiPinModule filter.
			return ModuleFilters.anyMatch3(manager.getRightHandSideModules(), ModuleFilters.isMultiPinModule);
		case MBX_RHS_MOTION_MONITORING_MODULE_EF2MM_V1_FEATURE:
			// Same test as above, with the isDiagnosticModule filter over the right-hand-side
			// modules.
			return ModuleFilters.anyMatch3(manager.getRightHandSideModules(), ModuleFilters.isDiagnosticModule);
		case MORE_THAN_4_RHS_MBX_MODULES_FEATURE:
			// Left entirely to the manager's own count of right-hand-side modules.
			return manager.containsMoreThan4RHSModules();
		default:
			// Any id not detected by the superclass and not named above counts as unused here. The
			// pos argument is not read in this override.
			return false;
		}
	}

	/**
	 * Builds a version 98 program table from this project. Sections come from manager, the layout
	 * and version values from the version 98 table manager. The method returns the table read back
	 * from the assembled bytes. It writes into several arrays returned by the managers, namely
	 * baseModuleVersion, symbolicInputs and the diagnostic point block text. It also sets
	 * translation keys in the process-wide LanguageDataManager.
	 */
	@Override
	public ProgramTableManager downgrade(ProgramTableManager manager) {
		// hm and bm supply most hardware and block sections below. Each section is fetched once
		// and then used for the directory length, the allocation and the copy alike.
		HardwareConfigManager hm = manager.getHardwareModuleManager();
		BlockWorkspace bm = manager.getBlockManager();
		// Raw diagnostic point data. It is used only to prepare the diagnostic point block text
		// for the target format.
		byte[] diagnosticPointData = bm.getDiagnosticPointDataByteStream();
		// Table manager of the target version. It provides the directory layout, the overflow byte
		// count, the base module version, the file format bytes, the base-configuration and
		// extra-information offsets and the CRC. The content itself still comes from manager.
		ProgramTableManager tableMan98 = TableRegistry.getTableForVersion(98, false);
		// Looked up for the target table. When it returns null, section 4 stays the EMPTY_BYTES
		// array set on the next line.
		final FieldbusConfiguration fieldbusConfigurationManager = getFieldbusConfigurationManager(tableMan98);
		byte[] fieldbusConfiguration = EMPTY_BYTES;
		if(fieldbusConfigurationManager != null){
			// The configuration bytes of the target's fieldbus configuration manager, taken with
			// the flag set to true.
			fieldbusConfiguration = fieldbusConfigurationManager.getConfigurationByteStream(true);
		}		
		// Passed through downgradeBaseConfigData. That method drops two bytes and shifts the
		// stored offsets by -2, so section 5's directory length is the shortened one.
		byte[] baseModuleConfigurationData = downgradeBaseConfigData(hm.getBaseModuleConfigurationDataByteStream(), tableMan98);		

		// Prepared with the target's overflow byte count. Below, 32 overflow values are written
		// into its leading bytes, one for each section from this one through end of file. It must
		// therefore be at least 32 bytes long.
		final byte[] diagPointBlockTextByteStreamForDowngrade = manager.prepareDiagPointBlockTextBSForDowngrade(diagnosticPointData, tableMan98.getNumberOfOverflowBytes());
		// The fieldbus dummy equipment-id and location-description sub tables are built from the
		// source manager. Their overall bytes become sections 71 and 72.
		final FieldbusDummyEquipId equipIdSubTable = new FieldbusDummyEquipId(manager);
		final byte[] overallEquipIdsSubTableBS = equipIdSubTable.generateOverallSubTableBS();
		final FieldbusDummyLocDesc locationDescSubTable = new FieldbusDummyLocDesc(manager);
		final byte[] overallLocDescsSubTableBS = locationDescSubTable.generateOverallSubTableBS();
		// Sections 0 to 3 and 14 are taken from the source manager and hardware manager without
		// conversion.
		final byte[] header = manager.getHeaderByteStream();
		final byte[] block = manager.getBlockByteStream();
		final byte[] hardware = hm.getHardwareByteStreamForDownload();
		final byte[] clock = manager.getClockByteStream();
		// Only the length of this array reaches the directory and the allocation. Its bytes go
		// into section 14, and generateCRCFor runs over the finished array at the end.
		final byte[] crcByteStr = manager.getCRCByteStream();

		// Sections 6 to 13 are all the shared EMPTY_BYTES array. Each still has its own directory
		// entry and copy call, so every later section keeps the index the directory assigns it.
		// These arrays are never written to here, so sharing one instance is harmless.
		final byte[] emtySec1commFirstPortFC = EMPTY_BYTES;
		final byte[] emtySec2commSecondPortFC = EMPTY_BYTES;
		final byte[] emtySec3GuardedComData = EMPTY_BYTES;
		final byte[] emtySec4GuardedComMapper = EMPTY_BYTES;
		final byte[] emtySec5RecoveryDataoFC2 = EMPTY_BYTES;
		final byte[] emtySec6ExtUserTextData = EMPTY_BYTES;
		final byte[] emtySec7PvisBSoFC2 = EMPTY_BYTES;
		final byte[] emtySec8MupFC = EMPTY_BYTES;

		// The hardware version bytes. The assignment on the next line writes into the very array
		// this getter returned.
		final byte[] baseModuleVersion = hm.getHardwareVersionByteStream();
		// The second byte becomes the target's base module version, so the output declares the
		// version 98 base module value.
		baseModuleVersion[1] = (byte) tableMan98.getBaseModuleVersionInt();
		// File format bytes come from the target manager, not the source. This way the written
		// table names the target format.
		final byte[] fileFormatVersion = tableMan98.getFileFormatManager().getCurrentFileFormat();
		// Position, workspace size and password make up sections 15 to 17. In the output they sit
		// right after the tool directory's slot.
		final byte[] pos = manager.getPositionByteStream();
		final byte[] workspace = manager.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		final byte[] password = manager.getPasswordManager().getPasswordByteStream();

		// Not final because its leading bytes are rewritten before it is copied. Below, 25
		// overflow values go into it: 23 for sections 19 to 41, one for the choice table and one
		// for the diagnostic point block text. It must therefore hold at least 25 bytes.
		byte[] symbolicInputs = manager.getSymbolicInformationByteStream();
		// This and the sections fetched through userDefinedBlockName are the ones whose overflow
		// values go into symbolicInputs, in copy order.
		final byte[] IOUserTxt = manager.getIOUserTextByteStream();
		final byte[] fieldBusIOText = hm.getFieldbusModuleOutputsTextBS();
		final byte[] celText = hm.getCascadingIOTextByteStream();
		final byte[] userIOText = bm.getMotionControlIOByteStream();
		final byte[] cellUserText = bm.getCellUserTextByteStream();
		final byte[] comment = manager.getProgramDataManager().getCommentByteStream();
		final byte[] pageComment = manager.getPageManager().getPageCommentByteStream();
		final byte[] programData = manager.getProgramDataManager().getProgramDataByteStream();
		final byte[] userFunction = bm.getMotionControlFormulaByteStream();
		final byte[] pages = manager.getPageByteStream();
		final byte[] labels = manager.getLabelByteStream();
		final byte[] camShaftUserFunction = bm.getMotionControlCamshaftFormulaByteStream();
		final byte[] savedDateTime = manager.getHeaderManager().getDateLastSavedByteStream();
		final byte[] standardInputText = bm.getStandardInputByteStream();
		final byte[] rLoPeripheralMemory = bm.getRLoByteStream();
		final byte[] rLoPeripheralMemoryText = bm.getRLoUserTextByteStream();
		// First and last saved version/build bytes are kept from the source project's file format
		// manager, unlike fileFormatVersion above.
		final byte[] firstSavedVersionAndBuildNumber = manager.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
		final byte[] lastSavedVersionAndBuildNumber = manager.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
		final byte[] readProtection = bm.getReadProtectionByteStream();
		final byte[] userDefinedBlockInstSection = bm.getUserDefinedBlockTemplateByteStream();
		final byte[] userDefinedBlockName = bm.getUserDefinedBlockNameByteStream();
		final byte[] choiceTable = bm.getChoiceTableByteStream(true);
		final byte[] diagnosticWordTextByteStr = bm.getDiagnosticWordTextByteStream(true);
		// Block table and point positions become sections 45 and 46. They follow the diagnostic
		// word text in the output.
		final byte[] diagPointBlockTable = bm.getDiagnosticPointBlockTableByteStream();
		final byte[] diagnosticPointPosition = bm.getDiagnosticPointPositionByteStream();
		// Scope, responsibility and priority names come from process-wide factory singletons. They
		// are encoded with the source project's text converter and become sections 47 to 49.
		final byte[] scopeNamesByteStream = ScopeFactory.instance().getGlobalByteStream(manager.getTextConverter(), true);
		final byte[] responsibilityNamesByteStream = ResponsibilityFactory.instance().getGlobalByteStream(manager.getTextConverter(), true);
		final byte[] prioNamesByteStream = PrioFactory.instance().getGlobalByteStream(manager.getTextConverter(), true);
		final byte[] blockInstPropsByteStream = manager.getBlockInstanceByteStream();
		final byte[] locationDescByteStream = hm.getLocationDescriptionByteStream();
		final byte[] languageByteStream = manager.getLanguageManager().getLanguageByteStream();
		final byte[] smLocationDescByteStream = bm.getSpeedMonitorLocationDescriptionByteStream();
		// Header bytes from a static accessor. They are written right after the choice table, at
		// the position recorded as the PVIS offset.
		final byte[] diagRegByteStream = DiagnosticRegistryAccess.getHeaderBytes();
		final byte[] scaledOperValues = bm.getAnalogScaledInfoByteStream();
		final byte[] analogOutSigsComments = bm.getAnalogOutputSignalsCommentsByteStream();
		final byte[] analogRangeMonitorsComments = bm.getAnalogRangeMonitoringCommentsByteStream();
		// Equipment ids and location descriptions for peripheral modules become sections 59 and
		// 60.
		final byte[] equipIdsForPeriphMods = hm.getEquipmentIdsByteStreamForPeripheralModules();
		final byte[] locDescsForPeriphMods = hm.getLocationDescriptionsByteStreamForPeripheralModules();
		// Only its length is used in this method, for directory entry 58. The extra-information
		// offset is later set to the end of the assembled data.
		final byte[] extraInfoByteStreamWithoutEmptySec6 = manager.getExtraInformationBytestream();
		final byte[] powerSupplyByteStream = bm.getPowerSupplyByteStream();
		final byte[] nonSafeFieldbusIOTextByteStream = hm.getNonSafeFieldbusIOByteStreamForHardware();
		final byte[] userMessagesBS = bm.getUserMessagesByteStream();
		// The integrated-link equipment-id sub table is built from the source manager, and its
		// overall bytes become section 64.
		final IntegratedLinkEquipIdSubTable integratedLinkSubTable = new IntegratedLinkEquipIdSubTable(manager);
		final byte[] overallIntegratedLinkSubTableBS = integratedLinkSubTable.generateOverallSubTableBS();
		
		// Section 65 is another EMPTY_BYTES placeholder. It keeps both its directory slot and its
		// overflow byte in the diagnostic point block text.
		final byte[] empty8BytesForVersion13oFC2 = EMPTY_BYTES;
		// The macro connector, diag-bit, properties and real-position streams plus the LOOP
		// id/position stream are generated by the block workspace. They become sections 66 to 70.
		final byte[] macroConnectorBlockByteStream = bm.generateMacroConnectorBlockByteStream();
		final byte[] macroDiagBitBlockByteStream = bm.generateMacroDiagBitBlockByteStream();
		final byte[] macroPropertiesDataByteStream = bm.generateMacroPropertiesDataByteStream();
		final byte[] macroRealBlockPositionByteStream = bm.generateMacroRealBlockPositionByteStream();
		final byte[] loopBlockIdAndPositionByteStream = bm.generateLOOPBlockIdAndPositionByteStream();
		
		// Sections 73 to 75 are EMPTY_BYTES placeholders in the version 98 layout. Each still
		// takes an overflow byte below.
		final byte[] mb0SmartProgramEmtyBytes = EMPTY_BYTES;
		final byte[] extraInfoBSByteStreamWithEmptySec6 = EMPTY_BYTES;
		final byte[] scopeNamesSectionByteStream = EMPTY_BYTES;
		// The end-of-file bytes are section 76, the last entry in the directory and the last bytes
		// written to the array.
		final byte[] eofByteStream = manager.getEndOfFileByteStream();

		// The target directory manager receives the 77 section lengths, 0 to 76, and returns two
		// arrays. Index 0 is the directory written at the very start. Index 1 is the tool
		// directory placed after the CRC section. Adding a section means inserting its length
		// here, adding it to the allocation sum, and adding its copy at the matching point below.
		byte[][] generateDirectoryByteStream = tableMan98.getDirectoryManager().generateDirectoryByteStream(//
			// ------------------------------------------------------------------------------------
			// IMPORTANT: The following lengths have to be exactly in the
			// order of the sections!
			// ------------------------------------------------------------------------------------
				new int[] { 
						header.length,                              // sec 0 - section 0 in Directory
						block.length,                               // sec 1
						hardware.length,                            // sec 2
						clock.length,                               // sec 3
						fieldbusConfiguration.length,               // sec 4
						baseModuleConfigurationData.length,         // sec 5
						emtySec1commFirstPortFC.length,             // sec 6
						emtySec2commSecondPortFC.length,            // sec 7
						emtySec3GuardedComData.length,              // sec 8
						emtySec4GuardedComMapper.length,            // sec 9
						emtySec5RecoveryDataoFC2.length,            // sec 10
						emtySec6ExtUserTextData.length,             // sec 11
						emtySec7PvisBSoFC2.length,                  // sec 12
						emtySec8MupFC.length,                       // sec 13 - section 13 in Directory
						crcByteStr.length,                          // sec 14
						pos.length,                                 // sec 15
						workspace.length,                           // sec 16
						password.length,                            // sec 17
						symbolicInputs.length,                      // sec 18
						IOUserTxt.length,			    // sec 19
						fieldBusIOText.length,                      // sec 20
						celText.length,				    // sec 21
						userIOText.length,			    // sec 22
						cellUserText.length,                        // sec 23
						labels.length,				    // sec 24
						comment.length,				    // sec 25
						pageComment.length,                         // sec 26
						programData.length,                         // sec 27
						userFunction.length,			    // sec 28
						baseModuleVersion.length,                   // sec 29
						fileFormatVersion.length,		    // sec 30
						pages.length,				    // sec 31
						standardInputText.length,                   // sec 32 - section 32 in Directory
						camShaftUserFunction.length,                // sec 33
						savedDateTime.length,			    // sec 34
						rLoPeripheralMemory.length,                 // sec 35
						rLoPeripheralMemoryText.length,             // sec 36
						firstSavedVersionAndBuildNumber.length, // sec 37
						readProtection.length,                      // sec 38
						userDefinedBlockInstSection.length,         // sec 39
						lastSavedVersionAndBuildNumber.length,  // sec 40
						userDefinedBlockName.length,                // sec 41
						choiceTable.length,                         // sec 42
						diagPointBlockTextByteStreamForDowngrade.length,                         // sec 43
						diagnosticWordTextByteStr.length,           // sec 44 - section 44 in Directory
						diagPointBlockTable.length,                 // sec 45
						diagnosticPointPosition.length,             // sec 46
						scopeNamesByteStream.length,                // sec 47
						responsibilityNamesByteStream.length,       // sec 48
						prioNamesByteStream.length, 		    // sec 49
						blockInstPropsByteStream.length,            // sec 50
						locationDescByteStream.length,              // sec 51
						languageByteStream.length,                  // sec 52
						smLocationDescByteStream.length,            // sec 53
						diagRegByteStream.length,                   // sec 54
						scaledOperValues.length,                    // sec 55
						analogOutSigsComments.length,               // sec 56
						analogRangeMonitorsComments.length,	    // sec 57
						extraInfoByteStreamWithoutEmptySec6.length, // sec 58
						equipIdsForPeriphMods.length,   // sec 59
						locDescsForPeriphMods.length, // sec 60
						powerSupplyByteStream.length, // sec 61
						nonSafeFieldbusIOTextByteStream.length, // sec 62
						userMessagesBS.length,						// sec 63
						overallIntegratedLinkSubTableBS.length,     // sec 64
						empty8BytesForVersion13oFC2.length,         // sec 65
						macroConnectorBlockByteStream.length,       // sec 66
						macroDiagBitBlockByteStream.length,         // sec 67
						macroPropertiesDataByteStream.length,       // sec 68
						macroRealBlockPositionByteStream.length,    // sec 69
						loopBlockIdAndPositionByteStream.length,    // sec 70	
						overallEquipIdsSubTableBS.length,           // sec 71	
						overallLocDescsSubTableBS.length,           // sec 72	
						mb0SmartProgramEmtyBytes.length,            // sec 73
						extraInfoBSByteStreamWithEmptySec6.length, 	// sec 74
						scopeNamesSectionByteStream.length, 		// sec 75
						eofByteStream.length,                       // sec 76 - section 76 in Directory
				});// ------------------------------------------------------------------------------------

		// ------------------------------------------------------------------------------------
		// 1) Adjust offsets inside the Program-Tab-Part of the directory
		// ------------------------------------------------------------------------------------

		final byte[] directoryByteStream = generateDirectoryByteStream[0];
		// The tool directory is adjusted around the PVIS index on the next lines. Later the PVIS
		// offset is written into the two bytes at that index, and only then is the directory
		// copied into its slot.
		final byte[] directoryForTool = generateDirectoryByteStream[1];
		// pvisByteStreamIndex locates the two-byte PVIS offset field inside directoryForTool. The
		// index is read from the source manager.
		int pvisByteStreamIndex = manager.getPVISByteStreamIndex();
		// Must run before the PVIS bytes are written further down. Otherwise the adjustment could
		// overwrite them.
		manager.addjustToolDirectoryBytestream(directoryForTool, pvisByteStreamIndex);

		// ------------------------------------------------------------------------------------
		// 2) Adjust the values inside the symbolic-information part
		// ------------------------------------------------------------------------------------

		// offset of the tool directory, right behind the CRC section
		int offset = directoryByteStream.length + header.length + block.length + hardware.length + clock.length + fieldbusConfiguration.length + baseModuleConfigurationData.length + emtySec1commFirstPortFC.length
			+ emtySec2commSecondPortFC.length + emtySec3GuardedComData.length + emtySec4GuardedComMapper.length + emtySec5RecoveryDataoFC2.length + emtySec6ExtUserTextData.length + emtySec7PvisBSoFC2.length
			+ emtySec8MupFC.length + crcByteStr.length;
		// The array size is the sum of both directories and every copied section, so each copy
		// stays inside the array. Java zero-fills a new array, and the three skipped slots hold
		// zeros until their content is copied in. The offset computed just above is the start of
		// the tool directory's slot: the directory plus sections 0 to 14.
		final byte[] mainBytestream = new byte[directoryByteStream.length + header.length + block.length + hardware.length + clock.length + fieldbusConfiguration.length + baseModuleConfigurationData.length
			+ emtySec1commFirstPortFC.length + emtySec2commSecondPortFC.length + emtySec3GuardedComData.length + emtySec4GuardedComMapper.length + emtySec5RecoveryDataoFC2.length + emtySec6ExtUserTextData.length
			+ emtySec7PvisBSoFC2.length + emtySec8MupFC.length + crcByteStr.length + directoryForTool.length + pos.length + workspace.length + password.length + symbolicInputs.length + IOUserTxt.length + fieldBusIOText.length
			+ celText.length + userIOText.length + cellUserText.length + labels.length + comment.length + pageComment.length + programData.length + userFunction.length + baseModuleVersion.length + fileFormatVersion.length
			+ pages.length + standardInputText.length + camShaftUserFunction.length + savedDateTime.length + rLoPeripheralMemory.length + rLoPeripheralMemoryText.length + firstSavedVersionAndBuildNumber.length
			+ readProtection.length + userDefinedBlockInstSection.length + lastSavedVersionAndBuildNumber.length + userDefinedBlockName.length + choiceTable.length
			+ diagPointBlockTextByteStreamForDowngrade.length + diagnosticWordTextByteStr.length + diagPointBlockTable.length + diagnosticPointPosition.length + scopeNamesByteStream.length
			+ responsibilityNamesByteStream.length + prioNamesByteStream.length + blockInstPropsByteStream.length + locationDescByteStream.length + languageByteStream.length + smLocationDescByteStream.length
			+ diagRegByteStream.length + scaledOperValues.length + analogOutSigsComments.length + analogRangeMonitorsComments.length + equipIdsForPeriphMods.length + locDescsForPeriphMods.length
			+ powerSupplyByteStream.length + nonSafeFieldbusIOTextByteStream.length + userMessagesBS.length + overallIntegratedLinkSubTableBS.length + empty8BytesForVersion13oFC2.length
			+ macroConnectorBlockByteStream.length + macroDiagBitBlockByteStream.length + macroPropertiesDataByteStream.length
			+ macroRealBlockPositionByteStream.length + loopBlockIdAndPositionByteStream.length + overallEquipIdsSubTableBS.length + overallLocDescsSubTableBS.length + mb0SmartProgramEmtyBytes.length
			+ extraInfoBSByteStreamWithEmptySec6.length + scopeNamesSectionByteStream.length + eofByteStream.length];

		// combine parts of program table files together:----------------------------------------------------------------------
		int bPos = 0;
		// directory
		bPos = ByteStreamUtils.copyByteStream2(directoryByteStream, mainBytestream, bPos);
		// section 0, header
		bPos = ByteStreamUtils.copyByteStream2(header, mainBytestream, bPos);
		// section 1, block
		bPos = ByteStreamUtils.copyByteStream2(block, mainBytestream, bPos);
		// section 2, hardware
		bPos = ByteStreamUtils.copyByteStream2(hardware, mainBytestream, bPos);
		// section 3, clock
		bPos = ByteStreamUtils.copyByteStream2(clock, mainBytestream, bPos);
		// section 4: FieldbusConfig, empty without a fieldbus configuration manager
		bPos = ByteStreamUtils.copyByteStream2(fieldbusConfiguration, mainBytestream, bPos);
		// section 5, baseModuleConfigurationData
		bPos = ByteStreamUtils.copyByteStream2(baseModuleConfigurationData, mainBytestream, bPos);
		// section 6-13, empty
		bPos = ByteStreamUtils.copyByteStream2(emtySec1commFirstPortFC, mainBytestream, bPos);
		// copyByteStream2 returns the position right after what it wrote. bPos therefore always
		// equals the sum of all lengths copied or skipped so far.
		bPos = ByteStreamUtils.copyByteStream2(emtySec2commSecondPortFC, mainBytestream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(emtySec3GuardedComData, mainBytestream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(emtySec4GuardedComMapper, mainBytestream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(emtySec5RecoveryDataoFC2, mainBytestream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(emtySec6ExtUserTextData, mainBytestream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(emtySec7PvisBSoFC2, mainBytestream, bPos);
		// Last of the eight placeholders. After the CRC copy that follows, bPos equals offset.
		bPos = ByteStreamUtils.copyByteStream2(emtySec8MupFC, mainBytestream, bPos);
		// section 14, crcByteStr
		bPos = ByteStreamUtils.copyByteStream2(crcByteStr, mainBytestream, bPos);
		// directoryForTool, written at the end once the PVIS offset is set
		bPos += directoryForTool.length;
		// section 15, pos
		bPos = ByteStreamUtils.copyByteStream2(pos, mainBytestream, bPos);
		// section 16, workspace
		bPos = ByteStreamUtils.copyByteStream2(workspace, mainBytestream, bPos);
		// section 17, password
		bPos = ByteStreamUtils.copyByteStream2(password, mainBytestream, bPos);
		// section 18, symbolicInputs, written once its overflow values are set
		final int symbolicInputsOffset = bPos;
		// Skips symbolicInputs' slot. From here on, bPos is the start of the next section, and
		// each overflow value below is computed from that start.
		bPos += symbolicInputs.length;

		// Set proper offsets in symbolicInputs --------------------------------------------------------
		int symbolicInputsPos = 0;
		// overflow values of the following sections

		// IO user text
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(IOUserTxt, bPos);
		// Each section below follows the same pattern. Its overflow value is taken at its start
		// position bPos, then the copy moves bPos past it. Swapping the two lines would record the
		// next section's start instead.
		bPos = ByteStreamUtils.copyByteStream2(IOUserTxt, mainBytestream, bPos);
		// Fieldbus IO text
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(fieldBusIOText, bPos);
		// symbolicInputsPos picks the byte for each value. Inserting, removing or moving one pair
		// changes the byte every later value lands in.
		bPos = ByteStreamUtils.copyByteStream2(fieldBusIOText, mainBytestream, bPos);
		// cascading IO text
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(celText, bPos);
		bPos = ByteStreamUtils.copyByteStream2(celText, mainBytestream, bPos);
		// Motion-Control IO
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(userIOText, bPos);
		bPos = ByteStreamUtils.copyByteStream2(userIOText, mainBytestream, bPos);
		// cell user text
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(cellUserText, bPos);
		bPos = ByteStreamUtils.copyByteStream2(cellUserText, mainBytestream, bPos);
		// labels
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(labels, bPos);
		// Labels (directory section 24) are copied before comments (section 25), in the same order
		// as the length list.
		bPos = ByteStreamUtils.copyByteStream2(labels, mainBytestream, bPos);
		// comments
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(comment, bPos);
		bPos = ByteStreamUtils.copyByteStream2(comment, mainBytestream, bPos);
		// page comments
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(pageComment, bPos);
		bPos = ByteStreamUtils.copyByteStream2(pageComment, mainBytestream, bPos);
		// user program data
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(programData, bPos);
		bPos = ByteStreamUtils.copyByteStream2(programData, mainBytestream, bPos);
		// motion control formulas
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(userFunction, bPos);
		bPos = ByteStreamUtils.copyByteStream2(userFunction, mainBytestream, bPos);
		// base module version byte
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(baseModuleVersion, bPos);
		// These are the baseModuleVersion bytes with the target version already patched into their
		// second byte.
		bPos = ByteStreamUtils.copyByteStream2(baseModuleVersion, mainBytestream, bPos);
		// file format version of the target version
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(fileFormatVersion, bPos);
		// The target table's format bytes are what the output records as its file format.
		bPos = ByteStreamUtils.copyByteStream2(fileFormatVersion, mainBytestream, bPos);
		// pages
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(pages, bPos);
		bPos = ByteStreamUtils.copyByteStream2(pages, mainBytestream, bPos);
		// Standard Input Text
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(standardInputText, bPos);
		bPos = ByteStreamUtils.copyByteStream2(standardInputText, mainBytestream, bPos);
		// motion control camshaft formulas
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(camShaftUserFunction, bPos);
		// Camshaft formulas follow the standard input text, as sections 32 and 33 in the length
		// list.
		bPos = ByteStreamUtils.copyByteStream2(camShaftUserFunction, mainBytestream, bPos);
		// when configuration was saved (time + date)
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(savedDateTime, bPos);
		bPos = ByteStreamUtils.copyByteStream2(savedDateTime, mainBytestream, bPos);
		// rLo data
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(rLoPeripheralMemory, bPos);
		bPos = ByteStreamUtils.copyByteStream2(rLoPeripheralMemory, mainBytestream, bPos);
		// rLo user text
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(rLoPeripheralMemoryText, bPos);
		bPos = ByteStreamUtils.copyByteStream2(rLoPeripheralMemoryText, mainBytestream, bPos);
		// first saved version and build
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(firstSavedVersionAndBuildNumber, bPos);
		// First saved version/build, then read protection, then block templates, then last saved
		// version/build: sections 37 to 40 in this order.
		bPos = ByteStreamUtils.copyByteStream2(firstSavedVersionAndBuildNumber, mainBytestream, bPos);
		// read protection info byte stream
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(readProtection, bPos);
		bPos = ByteStreamUtils.copyByteStream2(readProtection, mainBytestream, bPos);
		// user defined block templates
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(userDefinedBlockInstSection, bPos);
		bPos = ByteStreamUtils.copyByteStream2(userDefinedBlockInstSection, mainBytestream, bPos);
		// last saved version and build
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(lastSavedVersionAndBuildNumber, bPos);
		bPos = ByteStreamUtils.copyByteStream2(lastSavedVersionAndBuildNumber, mainBytestream, bPos);
		// user defined block names
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(userDefinedBlockName, bPos);
		// User defined block names are the last section before the choice table whose overflow
		// value comes from getOverflowValue.
		bPos = ByteStreamUtils.copyByteStream2(userDefinedBlockName, mainBytestream, bPos);
		// The choice table's start, later passed to setOffsetForPVISByteStream. Its overflow byte
		// is computed inline as this offset divided by 65536: an offset of 70000 gives 1, and an
		// offset of 40000 gives 0.
		final int offsetForChoiceTableByteStream = bPos;
		// overflow byte of the choice table offset
		symbolicInputs[symbolicInputsPos++] = (byte) (offsetForChoiceTableByteStream / (1 << 16));
		// choiceTable
		bPos = ByteStreamUtils.copyByteStream2(choiceTable, mainBytestream, bPos);

		// The PVIS offset is the position right after the choice table. The same value is later
		// passed to setOffsetForPVISByteStream along with the choice table's offset.
		final int offsetForPVISByteStream = bPos;
		// Encodes the offset into SCRATCH_BYTES, a static array of ProjectByteStreamTable. Its two
		// bytes are read out on the next two lines before anything else can write to it.
		ByteStreamUtils.writeShort(offsetForPVISByteStream, ProjectByteStreamTable.SCRATCH_BYTES);
		// These two bytes become the PVIS field of the tool directory. The directory is only
		// copied into the output after all sections, so this change is included.
		directoryForTool[pvisByteStreamIndex] = ProjectByteStreamTable.SCRATCH_BYTES[0];
		directoryForTool[pvisByteStreamIndex + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];
		// The registry header is placed at the PVIS offset, directly after the choice table and
		// ahead of the diagnostic point block text. Its entry in the length list comes later, as
		// section 54.
		bPos = ByteStreamUtils.copyByteStream2(diagRegByteStream, mainBytestream, bPos);

		// The 25th and last value in symbolicInputs: the start of the diagnostic point block text,
		// which is bPos after the registry header. symbolicInputs is complete only after this
		// write, so it is copied into its slot right after.
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(diagPointBlockTextByteStreamForDowngrade, bPos);

		// Finally update the symbolic information into bytestream:
		ByteStreamUtils.copyByteStream2(symbolicInputs, mainBytestream, symbolicInputsOffset);

		// Set proper offsets in diagPointBlockText --------------------------------------------------------
		int diagPointBlockTextPos = 0;
		// The slot where the diagnostic point block text is copied once all 32 of its overflow
		// bytes are set.
		final int diagPointBlockTextByteStreamOffset = bPos;

		// Its first overflow value describes its own start, taken before its slot is skipped.
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(diagPointBlockTextByteStreamForDowngrade, bPos);
		// diagPointBlockText itself, written once its overflow values are set
		bPos += diagPointBlockTextByteStreamForDowngrade.length;
		// diagnostic word text
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(diagnosticWordTextByteStr, bPos);
		// From here on, each following section's overflow value goes into the next leading byte of
		// the diagnostic point block text, taken at that section's start.
		bPos = ByteStreamUtils.copyByteStream2(diagnosticWordTextByteStr, mainBytestream, bPos);
		// diagnostic point block table
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(diagPointBlockTable, bPos);
		bPos = ByteStreamUtils.copyByteStream2(diagPointBlockTable, mainBytestream, bPos);
		// diagnostic point positions
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(diagnosticPointPosition, bPos);
		bPos = ByteStreamUtils.copyByteStream2(diagnosticPointPosition, mainBytestream, bPos);
		// scope text
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(scopeNamesByteStream, bPos);
		// Scope, responsibility and priority names follow the diagnostic point positions in this
		// order, matching sections 47 to 49.
		bPos = ByteStreamUtils.copyByteStream2(scopeNamesByteStream, mainBytestream, bPos);
		// responsibility text
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(responsibilityNamesByteStream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(responsibilityNamesByteStream, mainBytestream, bPos);
		// Priority text
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(prioNamesByteStream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(prioNamesByteStream, mainBytestream, bPos);
		// block instances properties
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(blockInstPropsByteStream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(blockInstPropsByteStream, mainBytestream, bPos);
		// Location Description
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(locationDescByteStream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(locationDescByteStream, mainBytestream, bPos);
		// Language
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(languageByteStream, bPos);
		// The language bytes sit between location descriptions and speed monitor location
		// descriptions, as sections 52 and 53.
		bPos = ByteStreamUtils.copyByteStream2(languageByteStream, mainBytestream, bPos);
		// speed monitor location descriptions
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(smLocationDescByteStream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(smLocationDescByteStream, mainBytestream, bPos);
		// analog scaled
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(scaledOperValues, bPos);
		bPos = ByteStreamUtils.copyByteStream2(scaledOperValues, mainBytestream, bPos);
		// analog output signals comments
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(analogOutSigsComments, bPos);
		bPos = ByteStreamUtils.copyByteStream2(analogOutSigsComments, mainBytestream, bPos);
		// analog range monitors comment
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(analogRangeMonitorsComments, bPos);
		bPos = ByteStreamUtils.copyByteStream2(analogRangeMonitorsComments, mainBytestream, bPos);
		// equipment ids for peripheral modules
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(equipIdsForPeriphMods, bPos);
		bPos = ByteStreamUtils.copyByteStream2(equipIdsForPeriphMods, mainBytestream, bPos);
		// location descriptions for peripheral modules
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(locDescsForPeriphMods, bPos);
		bPos = ByteStreamUtils.copyByteStream2(locDescsForPeriphMods, mainBytestream, bPos);
		// power supply
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(powerSupplyByteStream, bPos);
		// Power supply, non-safe fieldbus IO text and user messages follow the peripheral module
		// texts as sections 61 to 63.
		bPos = ByteStreamUtils.copyByteStream2(powerSupplyByteStream, mainBytestream, bPos);
		// non-safe fieldbus IO text
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(nonSafeFieldbusIOTextByteStream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(nonSafeFieldbusIOTextByteStream, mainBytestream, bPos);
		// user messages
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(userMessagesBS, bPos);
		bPos = ByteStreamUtils.copyByteStream2(userMessagesBS, mainBytestream, bPos);
		// Integrated Links
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(overallIntegratedLinkSubTableBS, bPos);
		// The integrated-link sub table built from the source manager, section 64.
		bPos = ByteStreamUtils.copyByteStream2(overallIntegratedLinkSubTableBS, mainBytestream, bPos);
		// empty section
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(empty8BytesForVersion13oFC2, bPos);
		// Empty section 65 still takes one overflow byte, so every later value keeps its byte
		// position.
		bPos = ByteStreamUtils.copyByteStream2(empty8BytesForVersion13oFC2, mainBytestream, bPos);
		// Macro Connector Blocks
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(macroConnectorBlockByteStream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(macroConnectorBlockByteStream, mainBytestream, bPos);
		// Macro DiagBits Blocks
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(macroDiagBitBlockByteStream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(macroDiagBitBlockByteStream, mainBytestream, bPos);
		// Macro Properties data Blocks
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(macroPropertiesDataByteStream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(macroPropertiesDataByteStream, mainBytestream, bPos);
		// Macro Real Block positions data
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(macroRealBlockPositionByteStream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(macroRealBlockPositionByteStream, mainBytestream, bPos);
		// LOOP block ids and positions data
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(loopBlockIdAndPositionByteStream, bPos);
		// The LOOP id/position stream closes the run of generated block streams, sections 66 to
		// 70.
		bPos = ByteStreamUtils.copyByteStream2(loopBlockIdAndPositionByteStream, mainBytestream, bPos);

		// Fieldbus dummy equipment-id sub table, section 71.
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(overallEquipIdsSubTableBS, bPos);
		bPos = ByteStreamUtils.copyByteStream2(overallEquipIdsSubTableBS, mainBytestream, bPos);
		// Fieldbus dummy location-description sub table, section 72.
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(overallLocDescsSubTableBS, bPos);
		bPos = ByteStreamUtils.copyByteStream2(overallLocDescsSubTableBS, mainBytestream, bPos);
		// Empty byte stream
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(mb0SmartProgramEmtyBytes, bPos);
		// Placeholder section 73. Like 74 and 75 after it, it is EMPTY_BYTES and still takes an
		// overflow byte.
		bPos = ByteStreamUtils.copyByteStream2(mb0SmartProgramEmtyBytes, mainBytestream, bPos);
		// extra Info bytestream with empty section
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(extraInfoBSByteStreamWithEmptySec6, bPos);
		// Placeholder section 74.
		bPos = ByteStreamUtils.copyByteStream2(extraInfoBSByteStreamWithEmptySec6, mainBytestream, bPos);
		// scope names section bytestream
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(scopeNamesSectionByteStream, bPos);
		// Placeholder section 75, the last before end of file.
		bPos = ByteStreamUtils.copyByteStream2(scopeNamesSectionByteStream, mainBytestream, bPos);
		// end of file
		diagPointBlockTextByteStreamForDowngrade[diagPointBlockTextPos++] = manager.getOverflowValue(eofByteStream, bPos);
		// End of file comes last. After this copy, bPos equals mainBytestream.length.
		bPos = ByteStreamUtils.copyByteStream2(eofByteStream, mainBytestream, bPos);

		// The tool directory now carries the PVIS offset and fills the slot skipped after the CRC
		// section.
		ByteStreamUtils.copyByteStream2(directoryForTool, mainBytestream, offset);
		// All 32 overflow values are now set, and the array fills the slot reserved at
		// diagPointBlockTextByteStreamOffset.
		ByteStreamUtils.copyByteStream2(diagPointBlockTextByteStreamForDowngrade, mainBytestream, diagPointBlockTextByteStreamOffset);

		// Called after every section copy so that its writes into mainBytestream are not
		// overwritten by a later copy. It receives both the PVIS offset and the choice table
		// offset.
		manager.setOffsetForPVISByteStream(mainBytestream, offsetForPVISByteStream, offsetForChoiceTableByteStream);

		//set table offsets of the base module configuration data
		final int tabOffset = directoryByteStream.length + header.length + block.length + hardware.length + clock.length + fieldbusConfiguration.length;
		// tabOffset is where section 5 begins. For example, directory 300, header 40, block 500,
		// hardware 120, clock 8 and fieldbus 0 give 968. The target's base configuration data
		// manager sets the table offsets in the written bytes from that start.
		tableMan98.getHardwareModuleManager().getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(mainBytestream, tabOffset);

		// The end of all copied data, equal to mainBytestream.length here.
		final int extraInfoBytestreamOffset = bPos;
		// Written into the array by the target table manager, after all copies, so no later copy
		// overwrites it.
		tableMan98.setOffsetForExtraInformationByteStream(mainBytestream, extraInfoBytestreamOffset);

		//set translation keys for LanguageDatas
		final MpnozProjectLangSave languageSave = new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(manager);
		// Takes the translation keys from the source project and stores them in the process-wide
		// LanguageDataManager. This changes global state before the new table is read.
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(languageSave);

		// set CRC in table:
		tableMan98.generateCRCFor(mainBytestream);

		// The CRC was generated over the finished array just above. readProject turns those bytes
		// into the ProgramTableManager that is returned.
		return ByteStreamUtils.readProject(mainBytestream);
	}

	/**
	 * Builds a version 100 program table with the same steps as downgrade, with three differences.
	 * The base configuration data is used as is. Two more sections precede end of file. The smart
	 * program configuration is inserted into the assembled array before the CRC is generated. As
	 * in downgrade, arrays returned by the managers are written into, and translation keys are set
	 * globally.
	 */
	@Override
	public ProgramTableManager upgrade(ProgramTableManager manager) {
		// The version 100 table manager provides the directory, overflow byte count, version
		// values, offsets, the smart program insertion and the CRC for the result.
		final ProgramTableManager tableMan100 = TableRegistry.getTableForVersion(100, false);
		HardwareConfigManager hm = manager.getHardwareModuleManager();
		BlockWorkspace bm = manager.getBlockManager();
		byte[] diagnosticPointData = bm.getDiagnosticPointDataByteStream();

		// Looked up for the target table. When it returns null, section 4 stays the EMPTY_BYTES
		// array set below.
		final FieldbusConfiguration fieldbusConfigurationManager = getFieldbusConfigurationManager(tableMan100);
		byte[] fieldbusConfiguration = EMPTY_BYTES;

		if(fieldbusConfigurationManager!=null){
			// The configuration bytes of the version 100 fieldbus configuration manager, taken
			// with the flag set to true.
			fieldbusConfiguration=fieldbusConfigurationManager.getConfigurationByteStream(true);
		}
		// Not in the length list and not in the allocation.
		// insertSmartMotionMonitorConfigToTotalBS inserts these bytes at the extra-information
		// offset after assembly.
		final byte[] smartProgramConfBytestream = manager.getSmartProgramMgr().getMB0SmartProgramConfigBS();
		// User defined units become section 77, the last before end of file.
		final byte[] userDefinedUnitBytestream = manager.getSmartProgramMgr().getUserDefinedUnitsBytestream();
		// Used unchanged, unlike downgrade, so section 5 keeps its source length.
		final byte[] baseModuleConfigurationData = hm.getBaseModuleConfigurationDataByteStream();
		// Prepared with the version 100 overflow byte count. Below, 35 overflow values are written
		// into its start, three more than in downgrade, so it must hold at least 35 bytes.
		final byte[] diagPointBlockTextByteStreamForUpgrade = manager.prepareDiagnosticPointBlockTextByteStreamForUpgrade(diagnosticPointData, tableMan100.getNumberOfOverflowBytes());
		// The fieldbus dummy sub tables are built as in downgrade and become sections 71 and 72.
		final FieldbusDummyEquipId equipIdSubTable = new FieldbusDummyEquipId(manager);
		final byte[] overallEquipIdsSubTableBS = equipIdSubTable.generateOverallSubTableBS();
		final FieldbusDummyLocDesc locationDescSubTable = new FieldbusDummyLocDesc(manager);
		final byte[] overallLocDescsSubTableBS = locationDescSubTable.generateOverallSubTableBS();
		
		final byte[] header = manager.getHeaderByteStream();
		final byte[] block = manager.getBlockByteStream();
		final byte[] hardware = hm.getHardwareByteStreamForDownload();
		final byte[] clock = manager.getClockByteStream();
		final byte[] crcByteStr = manager.getCRCByteStream();

		// The same eight EMPTY_BYTES placeholders occupy sections 6 to 13 as in downgrade, and
		// they keep the later section indices in place.
		final byte[] emtySec1commFirstPortFC = EMPTY_BYTES;
		final byte[] emtySec2commSecondPortFC = EMPTY_BYTES;
		final byte[] emtySec3GuardedComData = EMPTY_BYTES;
		final byte[] emtySec4GuardedComMapper = EMPTY_BYTES;
		final byte[] emtySec5RecoveryDataoFC2 = EMPTY_BYTES;
		final byte[] emtySec6ExtUserTextData = EMPTY_BYTES;
		final byte[] emtySec7PvisBSoFC2 = EMPTY_BYTES;
		final byte[] emtySec8MupFC = EMPTY_BYTES;

		final byte[] baseModuleVersion = hm.getHardwareVersionByteStream();
		// The second byte becomes the version 100 base module version. The write lands in the
		// array returned by getHardwareVersionByteStream.
		baseModuleVersion[1] = (byte) tableMan100.getBaseModuleVersionInt();
		// The target's file format bytes, so the output records format 100.
		final byte[] fileFormatVersion = tableMan100.getFileFormatManager().getCurrentFileFormat();
		final byte[] pos = manager.getPositionByteStream();
		final byte[] workspace = manager.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		final byte[] password = manager.getPasswordManager().getPasswordByteStream();

		// Receives the same 25 overflow values as in downgrade before it is copied into its slot.
		byte[] symbolicInputs = manager.getSymbolicInformationByteStream();
		final byte[] IOUserTxt = manager.getIOUserTextByteStream();
		final byte[] fieldBusIOText = hm.getFieldbusModuleOutputsTextBS();
		final byte[] celText = hm.getCascadingIOTextByteStream();
		final byte[] userIOText = bm.getMotionControlIOByteStream();
		final byte[] cellUserText = bm.getCellUserTextByteStream();
		final byte[] comment = manager.getProgramDataManager().getCommentByteStream();
		final byte[] pageComment = manager.getPageManager().getPageCommentByteStream();
		final byte[] programData = manager.getProgramDataManager().getProgramDataByteStream();
		final byte[] userFunction = bm.getMotionControlFormulaByteStream();
		final byte[] pages = manager.getPageByteStream();
		final byte[] labels = manager.getLabelByteStream();
		final byte[] camShaftUserFunction = bm.getMotionControlCamshaftFormulaByteStream();
		final byte[] savedDateTime = manager.getHeaderManager().getDateLastSavedByteStream();
		final byte[] standardInputText = bm.getStandardInputByteStream();
		final byte[] rLoPeripheralMemory = bm.getRLoByteStream();
		final byte[] rLoPeripheralMemoryText = bm.getRLoUserTextByteStream();
		final byte[] firstSavedVersionAndBuildNumber = manager.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
		final byte[] lastSavedVersionAndBuildNumber = manager.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
		final byte[] readProtection = bm.getReadProtectionByteStream();
		final byte[] userDefinedBlockInstSection = bm.getUserDefinedBlockTemplateByteStream();
		final byte[] userDefinedBlockName = bm.getUserDefinedBlockNameByteStream();
		final byte[] choiceTable = bm.getChoiceTableByteStream(true);
		final byte[] diagnosticWordTextByteStr = bm.getDiagnosticWordTextByteStream(true);
		final byte[] diagPointBlockTable = bm.getDiagnosticPointBlockTableByteStream();
		final byte[] diagnosticPointPosition = bm.getDiagnosticPointPositionByteStream();
		final byte[] scopeNamesByteStream = ScopeFactory.instance().getGlobalByteStream(manager.getTextConverter(), true);
		final byte[] responsibilityNamesByteStream = ResponsibilityFactory.instance().getGlobalByteStream(manager.getTextConverter(), true);
		final byte[] prioNamesByteStream = PrioFactory.instance().getGlobalByteStream(manager.getTextConverter(), true);
		final byte[] blockInstPropsByteStream = manager.getBlockInstanceByteStream();
		final byte[] locationDescByteStream = hm.getLocationDescriptionByteStream();
		final byte[] languageByteStream = manager.getLanguageManager().getLanguageByteStream();
		final byte[] smLocationDescByteStream = bm.getSpeedMonitorLocationDescriptionByteStream();
		// Placed right after the choice table at the PVIS offset, as in downgrade.
		final byte[] diagRegByteStream = DiagnosticRegistryAccess.getHeaderBytes();
		final byte[] scaledOperValues = bm.getAnalogScaledInfoByteStream();
		final byte[] analogOutSigsComments = bm.getAnalogOutputSignalsCommentsByteStream();
		final byte[] analogRangeMonitorsComments = bm.getAnalogRangeMonitoringCommentsByteStream();
		final byte[] equipIdsForPeriphMods = hm.getEquipmentIdsByteStreamForPeripheralModules();
		final byte[] locDescsForPeriphMods = hm.getLocationDescriptionsByteStreamForPeripheralModules();
		// Only its length is used in this method, for directory entry 58.
		final byte[] extraInfoByteStreamWithoutEmptySec6 = manager.getExtraInformationBytestream();
		final byte[] powerSupplyByteStream = bm.getPowerSupplyByteStream();
		final byte[] nonSafeFieldbusIOTextByteStream = hm.getNonSafeFieldbusIOByteStreamForHardware();
		final byte[] userMessagesBS = bm.getUserMessagesByteStream();
		final IntegratedLinkEquipIdSubTable integratedLinkSubTable = new IntegratedLinkEquipIdSubTable(manager);
		final byte[] overallIntegratedLinkSubTableBS = integratedLinkSubTable.generateOverallSubTableBS();
		
		final byte[] empty8BytesForVersion13oFC2 = EMPTY_BYTES;
		final byte[] macroConnectorBlockByteStream = bm.generateMacroConnectorBlockByteStream();
		final byte[] macroDiagBitBlockByteStream = bm.generateMacroDiagBitBlockByteStream();
		final byte[] macroPropertiesDataByteStream = bm.generateMacroPropertiesDataByteStream();
		final byte[] macroRealBlockPositionByteStream = bm.generateMacroRealBlockPositionByteStream();
		final byte[] loopBlockIdAndPositionByteStream = bm.generateLOOPBlockIdAndPositionByteStream();
		// Sections 73 to 76 are EMPTY_BYTES placeholders. Section 76 sits just before the user
		// defined units.
		final byte[] mb0SmartProgramEmtyBytes = EMPTY_BYTES;
		final byte[] extraInfoBSAfterEmptySec6 = EMPTY_BYTES;
		final byte[] scopeNamesSectionByteStream = EMPTY_BYTES;	
		final byte[] emptyBytesBeforeUserDefinedUnits = EMPTY_BYTES;
		
		// End of file is section 78 in the version 100 layout.
		final byte[] eofByteStream = manager.getEndOfFileByteStream();
		// The version 100 directory takes 79 lengths, 0 to 78. Compared with downgrade, sections
		// 76 and 77 are inserted before end of file, which moves to index 78.
		byte[][] generateDirectoryByteStream = tableMan100.getDirectoryManager().generateDirectoryByteStream(//
			// ------------------------------------------------------------------------------------
			// IMPORTANT: The following lengths have to be exactly in the
			// order of the sections!
			// ------------------------------------------------------------------------------------
				new int[] { 
						header.length,                              // sec 0 - section 0 in Directory
						block.length,                               // sec 1
						hardware.length,                            // sec 2
						clock.length,                               // sec 3
						fieldbusConfiguration.length,               // sec 4
						baseModuleConfigurationData.length,         // sec 5
						emtySec1commFirstPortFC.length,             // sec 6
						emtySec2commSecondPortFC.length,            // sec 7
						emtySec3GuardedComData.length,              // sec 8
						emtySec4GuardedComMapper.length,            // sec 9
						emtySec5RecoveryDataoFC2.length,            // sec 10
						emtySec6ExtUserTextData.length,             // sec 11
						emtySec7PvisBSoFC2.length,                  // sec 12
						emtySec8MupFC.length,                       // sec 13 - section 13 in Directory
						crcByteStr.length,                          // sec 14
						pos.length,                                 // sec 15
						workspace.length,                           // sec 16
						password.length,                            // sec 17
						symbolicInputs.length,                      // sec 18
						IOUserTxt.length,							// sec 19
						fieldBusIOText.length,                      // sec 20
						celText.length,								// sec 21
						userIOText.length,							// sec 22
						cellUserText.length,                        // sec 23
						labels.length,								// sec 24
						comment.length,								// sec 25
						pageComment.length,                         // sec 26
						programData.length,                         // sec 27
						userFunction.length,						// sec 28
						baseModuleVersion.length,                   // sec 29
						fileFormatVersion.length,					// sec 30
						pages.length,								// sec 31
						standardInputText.length,                   // sec 32 - section 32 in Directory
						camShaftUserFunction.length,                // sec 33
						savedDateTime.length,						// sec 34
						rLoPeripheralMemory.length,                 // sec 35
						rLoPeripheralMemoryText.length,             // sec 36
						firstSavedVersionAndBuildNumber.length, // sec 37
						readProtection.length,                      // sec 38
						userDefinedBlockInstSection.length,         // sec 39
						lastSavedVersionAndBuildNumber.length,  // sec 40
						userDefinedBlockName.length,                // sec 41
						choiceTable.length,                         // sec 42
						diagPointBlockTextByteStreamForUpgrade.length,                         // sec 43
						diagnosticWordTextByteStr.length,           // sec 44 - section 44 in Directory
						diagPointBlockTable.length,                 // sec 45
						diagnosticPointPosition.length,             // sec 46
						scopeNamesByteStream.length,                // sec 47
						responsibilityNamesByteStream.length,       // sec 48
						prioNamesByteStream.length, 				// sec 49
						blockInstPropsByteStream.length,            // sec 50
						locationDescByteStream.length,              // sec 51
						languageByteStream.length,                  // sec 52
						smLocationDescByteStream.length,            // sec 53
						diagRegByteStream.length,                   // sec 54
						scaledOperValues.length,                    // sec 55
						analogOutSigsComments.length,               // sec 56
						analogRangeMonitorsComments.length,			// sec 57
						extraInfoByteStreamWithoutEmptySec6.length, // sec 58
						equipIdsForPeriphMods.length,				// sec 59
						locDescsForPeriphMods.length,				// sec 60
						powerSupplyByteStream.length, 				// sec 61
						nonSafeFieldbusIOTextByteStream.length, 	// sec 62
						userMessagesBS.length,						// sec 63
						overallIntegratedLinkSubTableBS.length,     // sec 64
						empty8BytesForVersion13oFC2.length,         // sec 65
						macroConnectorBlockByteStream.length,   // sec 66
						macroDiagBitBlockByteStream.length, // sec 67
						macroPropertiesDataByteStream.length, // sec 68
						macroRealBlockPositionByteStream.length, // sec 69
						loopBlockIdAndPositionByteStream.length, // sec 70
						overallEquipIdsSubTableBS.length,       // sec 71	
						overallLocDescsSubTableBS.length,       // sec 72	
						mb0SmartProgramEmtyBytes.length,		// sec 73
						extraInfoBSAfterEmptySec6.length, 		// sec 74
						scopeNamesSectionByteStream.length,		// sec 75
						emptyBytesBeforeUserDefinedUnits.length,	// sec 76
						userDefinedUnitBytestream.length,		// sec 77
						eofByteStream.length,					// sec 78
				});
		// ------------------------------------------------------------------------------------

		// 1) Adjust offsets inside the Program-Tab-Part of the directory
		// ------------------------------------------------------------------------------------

		final byte[] directoryByteStream = generateDirectoryByteStream[0];
		// Index 1 is the tool directory, which gets the PVIS offset before it is copied after all
		// sections.
		final byte[] directoryForTool = generateDirectoryByteStream[1];
		int pvisByteStreamIndex = manager.getPVISByteStreamIndex();
		// Must run before the PVIS bytes are written below. Otherwise the adjustment could
		// overwrite them.
		manager.addjustToolDirectoryBytestream(directoryForTool, pvisByteStreamIndex);

		// ------------------------------------------------------------------------------------
		// 2) Adjust the values inside the symbolic-information part
		// ------------------------------------------------------------------------------------

		// offset of the tool directory, right behind the CRC section
		int offset = directoryByteStream.length + header.length + block.length + hardware.length + clock.length + fieldbusConfiguration.length + baseModuleConfigurationData.length + emtySec1commFirstPortFC.length
		 + emtySec2commSecondPortFC.length + emtySec3GuardedComData.length + emtySec4GuardedComMapper.length + emtySec5RecoveryDataoFC2.length + emtySec6ExtUserTextData.length + emtySec7PvisBSoFC2.length
		 + emtySec8MupFC.length + crcByteStr.length;
		// Compared with downgrade, the sum adds emptyBytesBeforeUserDefinedUnits and
		// userDefinedUnitBytestream. It leaves out the smart program configuration, which is
		// inserted after assembly.
		final byte[] mainBytestream = new byte[directoryByteStream.length + header.length + block.length + hardware.length + clock.length + fieldbusConfiguration.length + baseModuleConfigurationData.length
		 + emtySec1commFirstPortFC.length + emtySec2commSecondPortFC.length + emtySec3GuardedComData.length + emtySec4GuardedComMapper.length + emtySec5RecoveryDataoFC2.length + emtySec6ExtUserTextData.length
		 + emtySec7PvisBSoFC2.length + emtySec8MupFC.length + crcByteStr.length + directoryForTool.length + pos.length + workspace.length + password.length + symbolicInputs.length + IOUserTxt.length + fieldBusIOText.length
		 + celText.length + userIOText.length + cellUserText.length + labels.length + comment.length + pageComment.length + programData.length + userFunction.length + baseModuleVersion.length + fileFormatVersion.length
		 + pages.length + standardInputText.length + camShaftUserFunction.length + savedDateTime.length + rLoPeripheralMemory.length + rLoPeripheralMemoryText.length + firstSavedVersionAndBuildNumber.length
		 + readProtection.length + userDefinedBlockInstSection.length + lastSavedVersionAndBuildNumber.length + userDefinedBlockName.length + choiceTable.length
		 + diagPointBlockTextByteStreamForUpgrade.length + diagnosticWordTextByteStr.length + diagPointBlockTable.length + diagnosticPointPosition.length + scopeNamesByteStream.length
		 + responsibilityNamesByteStream.length + prioNamesByteStream.length + blockInstPropsByteStream.length + locationDescByteStream.length + languageByteStream.length + smLocationDescByteStream.length
		 + diagRegByteStream.length + scaledOperValues.length + analogOutSigsComments.length + analogRangeMonitorsComments.length + equipIdsForPeriphMods.length + locDescsForPeriphMods.length
		 + powerSupplyByteStream.length + nonSafeFieldbusIOTextByteStream.length + userMessagesBS.length + overallIntegratedLinkSubTableBS.length + empty8BytesForVersion13oFC2.length
		 + macroConnectorBlockByteStream.length + macroDiagBitBlockByteStream.length + macroPropertiesDataByteStream.length
		 + macroRealBlockPositionByteStream.length + loopBlockIdAndPositionByteStream.length + overallEquipIdsSubTableBS.length + overallLocDescsSubTableBS.length + mb0SmartProgramEmtyBytes.length
		 + extraInfoBSAfterEmptySec6.length + scopeNamesSectionByteStream.length + emptyBytesBeforeUserDefinedUnits.length + userDefinedUnitBytestream.length + eofByteStream.length];

		// combine parts of program table files together:----------------------------------------------------------------------
		int bPos = 0;
		// directory
		bPos = ByteStreamUtils.copyByteStream2(directoryByteStream, mainBytestream, bPos);
		// section 0, header
		bPos = ByteStreamUtils.copyByteStream2(header, mainBytestream, bPos);
		// section 1, block
		bPos = ByteStreamUtils.copyByteStream2(block, mainBytestream, bPos);
		// section 2, hardware
		bPos = ByteStreamUtils.copyByteStream2(hardware, mainBytestream, bPos);
		// section 3, clock
		bPos = ByteStreamUtils.copyByteStream2(clock, mainBytestream, bPos);
		// section 4: FieldbusConfig, empty without a fieldbus configuration manager
		bPos = ByteStreamUtils.copyByteStream2(fieldbusConfiguration, mainBytestream, bPos);
		// section 5, baseModuleConfigurationData
		bPos = ByteStreamUtils.copyByteStream2(baseModuleConfigurationData, mainBytestream, bPos);
		// section 6-13, empty
		bPos = ByteStreamUtils.copyByteStream2(emtySec1commFirstPortFC, mainBytestream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(emtySec2commSecondPortFC, mainBytestream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(emtySec3GuardedComData, mainBytestream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(emtySec4GuardedComMapper, mainBytestream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(emtySec5RecoveryDataoFC2, mainBytestream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(emtySec6ExtUserTextData, mainBytestream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(emtySec7PvisBSoFC2, mainBytestream, bPos);
		// Last empty placeholder. After the CRC copy that follows, bPos equals offset.
		bPos = ByteStreamUtils.copyByteStream2(emtySec8MupFC, mainBytestream, bPos);
		// section 14, crcByteStr
		bPos = ByteStreamUtils.copyByteStream2(crcByteStr, mainBytestream, bPos);
		// directoryForTool, written at the end once the PVIS offset is set
		bPos += directoryForTool.length;
		// section 15, pos
		bPos = ByteStreamUtils.copyByteStream2(pos, mainBytestream, bPos);
		// section 16, workspace
		bPos = ByteStreamUtils.copyByteStream2(workspace, mainBytestream, bPos);
		// section 17, password
		bPos = ByteStreamUtils.copyByteStream2(password, mainBytestream, bPos);
		// section 18, symbolicInputs, written once its overflow values are set
		final int symbolicInputsOffset = bPos;
		// Skips symbolicInputs' slot. Its 25 overflow values are filled in first, and then it is
		// copied back here.
		bPos += symbolicInputs.length;

		// Set proper offsets in symbolicInputs --------------------------------------------------------
		int symbolicInputsPos = 0;
		// overflow values of the following sections

		// IO user text
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(IOUserTxt, bPos);
		// From here on, each overflow value is taken at the section's start before the copy moves
		// bPos past it, the same order as in downgrade.
		bPos = ByteStreamUtils.copyByteStream2(IOUserTxt, mainBytestream, bPos);
		// Fieldbus IO text
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(fieldBusIOText, bPos);
		bPos = ByteStreamUtils.copyByteStream2(fieldBusIOText, mainBytestream, bPos);
		// cascading IO text
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(celText, bPos);
		bPos = ByteStreamUtils.copyByteStream2(celText, mainBytestream, bPos);
		// Motion-Control IO
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(userIOText, bPos);
		bPos = ByteStreamUtils.copyByteStream2(userIOText, mainBytestream, bPos);
		// cell user text
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(cellUserText, bPos);
		bPos = ByteStreamUtils.copyByteStream2(cellUserText, mainBytestream, bPos);
		// labels
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(labels, bPos);
		bPos = ByteStreamUtils.copyByteStream2(labels, mainBytestream, bPos);
		// comments
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(comment, bPos);
		bPos = ByteStreamUtils.copyByteStream2(comment, mainBytestream, bPos);
		// page comments
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(pageComment, bPos);
		bPos = ByteStreamUtils.copyByteStream2(pageComment, mainBytestream, bPos);
		// user program data
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(programData, bPos);
		bPos = ByteStreamUtils.copyByteStream2(programData, mainBytestream, bPos);
		// motion control formulas
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(userFunction, bPos);
		bPos = ByteStreamUtils.copyByteStream2(userFunction, mainBytestream, bPos);
		// base module version byte
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(baseModuleVersion, bPos);
		bPos = ByteStreamUtils.copyByteStream2(baseModuleVersion, mainBytestream, bPos);
		// file format version of the target version
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(fileFormatVersion, bPos);
		// The target format bytes are written as section 30.
		bPos = ByteStreamUtils.copyByteStream2(fileFormatVersion, mainBytestream, bPos);
		// pages
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(pages, bPos);
		bPos = ByteStreamUtils.copyByteStream2(pages, mainBytestream, bPos);
		// Standard Input Text
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(standardInputText, bPos);
		bPos = ByteStreamUtils.copyByteStream2(standardInputText, mainBytestream, bPos);
		// motion control camshaft formulas
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(camShaftUserFunction, bPos);
		bPos = ByteStreamUtils.copyByteStream2(camShaftUserFunction, mainBytestream, bPos);
		// when configuration was saved (time + date)
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(savedDateTime, bPos);
		bPos = ByteStreamUtils.copyByteStream2(savedDateTime, mainBytestream, bPos);
		// rLo data
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(rLoPeripheralMemory, bPos);
		bPos = ByteStreamUtils.copyByteStream2(rLoPeripheralMemory, mainBytestream, bPos);
		// rLo user text
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(rLoPeripheralMemoryText, bPos);
		bPos = ByteStreamUtils.copyByteStream2(rLoPeripheralMemoryText, mainBytestream, bPos);
		// first saved version and build
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(firstSavedVersionAndBuildNumber, bPos);
		bPos = ByteStreamUtils.copyByteStream2(firstSavedVersionAndBuildNumber, mainBytestream, bPos);
		// read protection info byte stream
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(readProtection, bPos);
		bPos = ByteStreamUtils.copyByteStream2(readProtection, mainBytestream, bPos);
		// user defined block templates
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(userDefinedBlockInstSection, bPos);
		bPos = ByteStreamUtils.copyByteStream2(userDefinedBlockInstSection, mainBytestream, bPos);
		// last saved version and build
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(lastSavedVersionAndBuildNumber, bPos);
		bPos = ByteStreamUtils.copyByteStream2(lastSavedVersionAndBuildNumber, mainBytestream, bPos);
		// user defined block names
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(userDefinedBlockName, bPos);
		bPos = ByteStreamUtils.copyByteStream2(userDefinedBlockName, mainBytestream, bPos);
		// The choice table's start. The next line stores its overflow byte as offset divided by
		// 65536, so 131072 gives 2.
		final int offsetForChoiceTableByteStream = bPos;
		// overflow byte of the choice table offset
		symbolicInputs[symbolicInputsPos++] = (byte) (offsetForChoiceTableByteStream / (1 << 16));
		// choiceTable
		bPos = ByteStreamUtils.copyByteStream2(choiceTable, mainBytestream, bPos);
		// The PVIS offset is the position right after the choice table.
		final int offsetForPVISByteStream = bPos;
		// Encodes into the static SCRATCH_BYTES. The two bytes are moved into the tool directory
		// at once, on the next two lines.
		ByteStreamUtils.writeShort(offsetForPVISByteStream, ProjectByteStreamTable.SCRATCH_BYTES);
		directoryForTool[pvisByteStreamIndex] = ProjectByteStreamTable.SCRATCH_BYTES[0];
		directoryForTool[pvisByteStreamIndex + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];
		// The diagnostic registry header goes at the PVIS offset, before the diagnostic point
		// block text.
		bPos = ByteStreamUtils.copyByteStream2(diagRegByteStream, mainBytestream, bPos);
		// The 25th value is the diagnostic point block text's start. After it, symbolicInputs is
		// complete and is copied into its slot on the next line.
		symbolicInputs[symbolicInputsPos++] = manager.getOverflowValue(diagPointBlockTextByteStreamForUpgrade, bPos);
		ByteStreamUtils.copyByteStream2(symbolicInputs, mainBytestream, symbolicInputsOffset);
		// Set proper offsets in diagPointBlockText --------------------------------------------------------
		int diagPointBlockTextPos = 0;
		// The slot the diagnostic point block text is copied into once all 35 overflow bytes are
		// set.
		final int diagPointBlockTextByteStreamOffset = bPos;
		// The first value describes the block text's own start, taken before its slot is skipped.
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(diagPointBlockTextByteStreamForUpgrade, bPos);
		// diagPointBlockText itself, written once its overflow values are set
		bPos += diagPointBlockTextByteStreamForUpgrade.length;
		// diagnostic word text
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(diagnosticWordTextByteStr, bPos);
		// From here on, each later section's overflow value fills the next leading byte of the
		// block text.
		bPos = ByteStreamUtils.copyByteStream2(diagnosticWordTextByteStr, mainBytestream, bPos);
		// diagnostic point block table
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(diagPointBlockTable, bPos);
		bPos = ByteStreamUtils.copyByteStream2(diagPointBlockTable, mainBytestream, bPos);
		// diagnostic point positions
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(diagnosticPointPosition, bPos);
		bPos = ByteStreamUtils.copyByteStream2(diagnosticPointPosition, mainBytestream, bPos);
		// scope text
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(scopeNamesByteStream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(scopeNamesByteStream, mainBytestream, bPos);
		// responsibility text
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(responsibilityNamesByteStream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(responsibilityNamesByteStream, mainBytestream, bPos);
		// Priority text
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(prioNamesByteStream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(prioNamesByteStream, mainBytestream, bPos);
		// block instances properties
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(blockInstPropsByteStream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(blockInstPropsByteStream, mainBytestream, bPos);
		// Location Description
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(locationDescByteStream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(locationDescByteStream, mainBytestream, bPos);
		// Language
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(languageByteStream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(languageByteStream, mainBytestream, bPos);
		// speed monitor location descriptions
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(smLocationDescByteStream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(smLocationDescByteStream, mainBytestream, bPos);
		// analog scaled
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(scaledOperValues, bPos);
		bPos = ByteStreamUtils.copyByteStream2(scaledOperValues, mainBytestream, bPos);
		// analog output signals comments
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(analogOutSigsComments, bPos);
		bPos = ByteStreamUtils.copyByteStream2(analogOutSigsComments, mainBytestream, bPos);
		// analog range monitors comment
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(analogRangeMonitorsComments, bPos);
		bPos = ByteStreamUtils.copyByteStream2(analogRangeMonitorsComments, mainBytestream, bPos);
		// equipment ids for peripheral modules
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(equipIdsForPeriphMods, bPos);
		bPos = ByteStreamUtils.copyByteStream2(equipIdsForPeriphMods, mainBytestream, bPos);
		// location descriptions for peripheral modules
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(locDescsForPeriphMods, bPos);
		bPos = ByteStreamUtils.copyByteStream2(locDescsForPeriphMods, mainBytestream, bPos);
		// power supply
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(powerSupplyByteStream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(powerSupplyByteStream, mainBytestream, bPos);
		// non-safe fieldbus IO text
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(nonSafeFieldbusIOTextByteStream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(nonSafeFieldbusIOTextByteStream, mainBytestream, bPos);
		// user messages
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(userMessagesBS, bPos);
		bPos = ByteStreamUtils.copyByteStream2(userMessagesBS, mainBytestream, bPos);
		// Integrated Links
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(overallIntegratedLinkSubTableBS, bPos);
		bPos = ByteStreamUtils.copyByteStream2(overallIntegratedLinkSubTableBS, mainBytestream, bPos);
		// empty section
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(empty8BytesForVersion13oFC2, bPos);
		// Empty section 65 still takes one overflow byte, so later values keep their positions.
		bPos = ByteStreamUtils.copyByteStream2(empty8BytesForVersion13oFC2, mainBytestream, bPos);
		// Macro Connector Blocks
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(macroConnectorBlockByteStream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(macroConnectorBlockByteStream, mainBytestream, bPos);
		// Macro DiagBits Blocks
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(macroDiagBitBlockByteStream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(macroDiagBitBlockByteStream, mainBytestream, bPos);
		// Macro Properties data Blocks
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(macroPropertiesDataByteStream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(macroPropertiesDataByteStream, mainBytestream, bPos);
		// Macro Real Block positions data
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(macroRealBlockPositionByteStream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(macroRealBlockPositionByteStream, mainBytestream, bPos);
		// LOOP block ids and positions data
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(loopBlockIdAndPositionByteStream, bPos);
		bPos = ByteStreamUtils.copyByteStream2(loopBlockIdAndPositionByteStream, mainBytestream, bPos);
		
		// Fieldbus dummy equipment-id and location-description sub tables, sections 71 and 72.
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(overallEquipIdsSubTableBS, bPos);
		bPos = ByteStreamUtils.copyByteStream2(overallEquipIdsSubTableBS, mainBytestream, bPos);
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(overallLocDescsSubTableBS, bPos);
		bPos = ByteStreamUtils.copyByteStream2(overallLocDescsSubTableBS, mainBytestream, bPos);
		// Empty byte stream
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(mb0SmartProgramEmtyBytes, bPos);
		// Placeholder section 73.
		bPos = ByteStreamUtils.copyByteStream2(mb0SmartProgramEmtyBytes, mainBytestream, bPos);
		// extra Info bytestream without empty section
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(extraInfoBSAfterEmptySec6, bPos);
		// Placeholder section 74.
		bPos = ByteStreamUtils.copyByteStream2(extraInfoBSAfterEmptySec6, mainBytestream, bPos);
		// scope names section bytestream
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(scopeNamesSectionByteStream, bPos);
		// Placeholder section 75.
		bPos = ByteStreamUtils.copyByteStream2(scopeNamesSectionByteStream, mainBytestream, bPos);
		// the smart program configuration is inserted later, its overflow value is taken here
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(smartProgramConfBytestream, bPos);
		// Copies the placeholder that is section 76.
		bPos = ByteStreamUtils.copyByteStream2(emptyBytesBeforeUserDefinedUnits, mainBytestream, bPos);
		// The value is computed from the source's extra-information bytes at the current position.
		// The copy on the next line writes EMPTY_BYTES, not those bytes.
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(manager.getExtraInformationBytestream(), bPos);
		bPos = ByteStreamUtils.copyByteStream2(EMPTY_BYTES, mainBytestream, bPos);
		// user defined units
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(userDefinedUnitBytestream, bPos);
		// User defined units, section 77, copied right before end of file.
		bPos = ByteStreamUtils.copyByteStream2(userDefinedUnitBytestream, mainBytestream, bPos);
		// end of file
		diagPointBlockTextByteStreamForUpgrade[diagPointBlockTextPos++] = manager.getOverflowValue(eofByteStream, bPos);
		// After end of file, bPos equals mainBytestream.length.
		bPos = ByteStreamUtils.copyByteStream2(eofByteStream, mainBytestream, bPos);
		// The tool directory, now holding the PVIS offset, fills the slot after the CRC section.
		ByteStreamUtils.copyByteStream2(directoryForTool, mainBytestream, offset);
		// All 35 overflow values are now set, and the block text fills its reserved slot.
		ByteStreamUtils.copyByteStream2(diagPointBlockTextByteStreamForUpgrade, mainBytestream, diagPointBlockTextByteStreamOffset);

		// Runs after all copies so that no later copy overwrites what it writes.
		manager.setOffsetForPVISByteStream(mainBytestream, offsetForPVISByteStream, offsetForChoiceTableByteStream);
		//set table offsets of the base module configuration data
		final int tabOffset = directoryByteStream.length + header.length + block.length + hardware.length + clock.length + fieldbusConfiguration.length;
		// tabOffset is the start of section 5. Here section 5 keeps the source length because no
		// narrowing took place.
		tableMan100.getHardwareModuleManager().getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(mainBytestream, tabOffset);

		// The end of the assembled data. It is also the position passed below for inserting the
		// smart program configuration.
		final int extraInfoBytestreamOffset = bPos;
		// Written before the insertion, into mainBytestream, and therefore carried into the array
		// that the insertion returns.
		tableMan100.setOffsetForExtraInformationByteStream(mainBytestream, extraInfoBytestreamOffset);		
		
		//set translation keys for LanguageDatas
		final MpnozProjectLangSave languageSave = new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(manager);
		// Stores the source project's translation keys in the process-wide LanguageDataManager.
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(languageSave);
		
		// From here on only the returned array is used. The CRC and readProject both work on it,
		// and mainBytestream is not touched again.
		final byte[] mainTableProgramBS = tableMan100.insertSmartMotionMonitorConfigToTotalBS(smartProgramConfBytestream, extraInfoBytestreamOffset, mainBytestream);
		
		// set CRC in table:
		tableMan100.generateCRCFor(mainTableProgramBS);

		// Reads the array that holds the inserted configuration and the CRC as the new version 100
		// table.
		return ByteStreamUtils.readProject(mainTableProgramBS);

	}
	
	/**
	 * Removes two bytes from the base module configuration data for the previous
	 * version and shifts the nine module offsets accordingly.
	 * 
	 * @param inByteStream base module configuration data of this version
	 * @param manager ProgramTable manager of the target version.
	 * @return the base module configuration data for the target version
	 */
	@Override
	public byte[] downgradeBaseConfigData(final byte[] inByteStream, final ProgramTableManager manager) {

		// Two bytes shorter than the input. Byte 0 is set to 9 whatever the input holds there.
		// Nine 2-byte offsets are read from input bytes 1 to 18, and the output must hold bytes 0
		// to 18, so the input must be at least 21 bytes long.
		final byte[] outByteStream = new byte[inByteStream.length - 2];
		// first byte holds the number of module offsets
		outByteStream[0] = (byte) 9;
		// byte counters are enough because each reaches at most 19.
		byte inPos = 1;
		byte outPos = 1;

		// copy modules' offsets
		for (byte i = 0; i < 9; i++) {

			// Each offset is read as an unsigned 16-bit value from two consecutive bytes.
			final int thisModuleOffset = ByteStreamUtils.bytesToUnsignedShort(inByteStream[inPos], inByteStream[inPos + 1]);

			// 65535 marks a slot without an offset, and it is copied unshifted.
			if (thisModuleOffset != 65535) {

				// Shifted back by the two bytes dropped from the stream. For example, 300 becomes
				// 298.
				final int thisModuleOffsetPatched = thisModuleOffset - 2;

				// The value is encoded through a pooled two-byte buffer, and its bytes are copied
				// out immediately.
				final ByteArray2Wrapper poolBytes = ByteArray2Pool.getNewFreeBytes();
				ByteStreamUtils.writeShort(thisModuleOffsetPatched, poolBytes._bytes);
				outByteStream[outPos++] = poolBytes._bytes[0];
				outByteStream[outPos++] = poolBytes._bytes[1];

			} else {

				// Two -1 bytes write the 65535 marker back unchanged.
				outByteStream[outPos++] = -1;
				outByteStream[outPos++] = -1;
			}

			// inPos and outPos move in step, so the offsets occupy bytes 1 to 18 in both input and
			// output.
			inPos += 2;// ShortField is 2!
		}

		// copy the rest of the data
		for (int i = outPos; i < outByteStream.length; i++) {

			// Output byte i takes input byte i+2 from i = 19 on, which drops input bytes 19 and
			// 20. With a 30-byte input, output bytes 19 to 27 come from input bytes 21 to 29.
			outByteStream[i] = inByteStream[i + 2];
		}

		// The target manager's updateOffsetsInMacroOfBaseConfig receives the shortened bytes with
		// a shift of -2, and its result is returned.
		return manager.updateOffsetsInMacroOfBaseConfig(outByteStream, -2);
	}
	
	
}
