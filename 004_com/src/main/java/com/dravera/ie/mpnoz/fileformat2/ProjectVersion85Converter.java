/*
 * Converts a project held as a ProgramTableManager from file format 0x55 (85) into a neighbouring
 * format: downgrade rebuilds it for the version 82 table and upgrade for the 0x56 table. Both
 * conversions follow the same path. Every section is gathered as a byte stream from the source
 * table, its hardware and block managers and a few global factories. The target table's directory
 * manager then builds a new header and directory from their lengths, and the sections are copied
 * back to back into one array while two position tables (symbolic information and diagnostic point
 * text) are filled and the directory is patched. The finished array receives base-config offsets
 * and a CRC and is parsed back into a table; the two base-config helpers widen the base module
 * configuration and append integrated-link bytes to it.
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
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyEquipId;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyLocDesc;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

public class ProjectVersion85Converter extends ProjectFormat82
{

    private static final long serialVersionUID = 2929964099436637155L;
    
    /**
     * Shared instance handed out by getInstance. It is created on the first call.
     */
    private static ProjectVersion85Converter instance;
    
    /**
     * Sets the two feature fields that this class does not declare itself, then derives the
     * complete feature list from them; getInstance uses this constructor for its shared instance.
     */
    public ProjectVersion85Converter()
    {
        // Records that this format version introduces no new features of its own.
        newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        
        // Features that a project written in this format may not use. The set cannot be changed
        // after construction, so allowing or forbidding a feature means editing this list. MO4P
        // and MO2P share one line but are two separate entries.
        featuresNotAllowed = ImmutableSet.of( //
            FeatureId.BURNER_MANAGEMENT_FEATURE, //
            FeatureId.DIAGNOSTIC_POINT_BLOCK_FEATURE, //
            FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE, //
            FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE, //
            FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE, //
            FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE, //
            FeatureId.MO4P_FEATURE, FeatureId.MO2P_FEATURE, //
            FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE, //
            FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE, //
            FeatureId.INPUT_MODULE_FEATURE, //
            FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE, //
            FeatureId.STANDARD_INPUT_MODULE_FEATURE, //
            FeatureId.SIGMA_RELAY_MODULES_FEATURE, //
            FeatureId.COMMUNICATION_MODULE_FEATURE, //
            FeatureId.ANALOG_MODULES_FEATURE, //
            FeatureId.MO5P_FEATURE, //
            FeatureId.CASCADING_FEATURE, //
            FeatureId.PHYSICAL_FIELDBUS_FEATURE, //
            FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE, //
            FeatureId.RELAY_OUTPUT_BLOCK_FEATURE, //
            FeatureId.MXP_LINK_MODULES_FEATURE, //
            FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE, //
            FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE, //
            FeatureId.PVIS_ACTIVATED_FEATURE, //
            FeatureId.PVIS_MUTING_BLOCK_FEATURE, //
            FeatureId.COLLECTIVE_PVIS_BLOCK_FEATURE, //
            FeatureId.MXP_INTERFACE_MODULE_FEATURE, //
            FeatureId.LINK_CABLE_LENGTH_1000M_FEATURE, //
            FeatureId.MXP_LINK_MODULE_VERSION_2_FEATURE, //
            FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE, //
            FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE, //
            FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE, //
            FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE, //
            FeatureId.MINI_LINK_MODULES_FEATURE, //
            FeatureId.MINI_INTERFACE_MODULES_FEATURE, //
            FeatureId.DISPLAY_MESSAGE_BLOCK_FEATURE, //
            FeatureId.USER_MESSAGES_FEATURE //
        );
        // Runs last, after both assignments above, so that any use it makes of these fields sees
        // this version's values rather than earlier ones.
        buildUpCompleteFeaturesList();
    }
    
    /**
     * Creates the converter on the first call and returns that same object on every later call.
     */
    public static FileFormat getInstance() {
    	if(instance == null) {
    		instance = new ProjectVersion85Converter();
    	}
    	return instance;
	}

    /**
     * 0x55 is 85, the format this converter reads from; downgrade targets table version 82 and
     * upgrade targets 0x56, which is 86.
     */
    @Override
    public int getVersion()
    {
        return 0x55;
    }

    /**
     * Adds no check of its own: returns true only when the parent check reports the feature as
     * used, and false otherwise.
     */
    @Override
    public boolean isUsingFeature(ProgramTableManager table, ModulePosition mp, FeatureId featureId)
    {
        if (super.isUsingFeature(table, mp, featureId))
        {
            return true;
        }
        
        return false;
    }

    /**
     * Rebuilds the project in the byte layout of table version 82 and returns the table read back
     * from it. Step 1 collects each section stream, step 2 builds the header and directory from
     * their lengths, and the array is then filled front to back with a running offset,
     * newPosition. The directory, the symbolic information table and the diagnostic point text
     * table hold positions of later sections, so each is skipped as a gap when reached and written
     * only after the sections it describes are placed. The CRC is generated once every byte is
     * final, right before readProject parses the array.
     */
    @Override
    public ProgramTableManager downgrade(ProgramTableManager table)
    {
    	// step 1: collect all byte streams
        HardwareConfigManager hmmHC = table.getHardwareModuleManager();
        // Block-level streams (motion control, cell user text, RLO, diagnostics, macros and
        // others) come from this workspace; hardware streams come from hmmHC.
        BlockWorkspace blockManager = table.getBlockManager();
        
        // Raw base-module configuration; it is not copied itself but handed to the target table,
        // whose returned stream is what fills slot 7.
        byte[] baseConfigBS = hmmHC.getBaseModuleConfigurationDataByteStream();
        
        // The version 82 table supplies everything tied to the target format: the base-module
        // stream, the base module version, the file format bytes, the overflow byte count, the
        // directory manager, the base-config offsets, the extra-information offset and the CRC.
        // All other sections are read from the source table.
        ProgramTableManager targetTable = TableRegistry.getTableForVersion(82, false);
        
		// Safe fieldbus configuration; it is placed right after the clock section, so its length
		// is one of the six that make up enhancedBaseBlockPos further down.
		byte[] fieBusBS = hmmHC.getSafeFieldbusModuleConfigDataByteStream();
        // Called with the raw base configuration and 0; the returned array, not baseConfigBS, is
        // what the directory counts and what is copied into slot 7.
        byte[] baseModuleIntLinkBS = targetTable.addBaseModuleIntegratedLinkDataOnUpgrade(baseConfigBS, 0);
        // Non-safe fieldbus IO stream; in this layout it is the section whose position goes into
        // slot 17 of the diagnostic point text table, between power supply and user messages.
        byte[] ioUserTextBS = hmmHC.getNonSafeFieldbusIOByteStreamForHardware();

        // Header, block, hardware, clock and CRC streams are copied unchanged as sections 2 to 5
        // and 16; only the new header produced by the directory manager goes in front of them.
        byte[] headerBS = table.getHeaderByteStream();
        byte[] blockBS = table.getBlockByteStream();
        byte[] hwBS = hmmHC.getHardwareByteStreamForDownload();
        byte[] clockBS = table.getClockByteStream();
        byte[] crcBS = table.getCRCByteStream();
        // The eight RHS expansion configurations, indexes 0 to 7, each requested with true. They
        // follow the base-module stream in that fixed order and each length is passed to the
        // directory even when the stream is empty.
        byte[] rhsConfigBS_0 = hmmHC.getRHSExpConfigurationDataBS((byte) 0, true);
        byte[] rhsConfigBS_1 = hmmHC.getRHSExpConfigurationDataBS((byte) 1, true);
        byte[] rhsConfigBS_2 = hmmHC.getRHSExpConfigurationDataBS((byte) 2, true);
        byte[] rhsConfigBS_3 = hmmHC.getRHSExpConfigurationDataBS((byte) 3, true);
        byte[] rhsConfigBS_4 = hmmHC.getRHSExpConfigurationDataBS((byte) 4, true);
        byte[] rhsConfigBS_5 = hmmHC.getRHSExpConfigurationDataBS((byte) 5, true);
        byte[] rhsConfigBS_6 = hmmHC.getRHSExpConfigurationDataBS((byte) 6, true);
        byte[] rhsConfigBS_7 = hmmHC.getRHSExpConfigurationDataBS((byte) 7, true);
        byte[] hardwareVersionBS = hmmHC.getHardwareVersionByteStream();
		// Overwrites byte 1 of the hardware version stream with the target table's base module
		// version, so the written project carries the version 82 value; the stream must be at
		// least two bytes long.
		hardwareVersionBS[1] = (byte) targetTable.getBaseModuleVersionInt();
        // File format bytes come from the target table, not from the source, so the output names
        // the format it is written in.
        byte[] fileNameBS = targetTable.getFileFormatManager().getCurrentFileFormat();
        byte[] positionBS = table.getPositionByteStream();
        byte[] workingSpaceBS = table.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
        byte[] passwordBS = table.getPasswordManager().getPasswordByteStream();
        // Symbolic information table from the source; its bytes 0 to 24 are overwritten below with
        // slot values for the sections that follow it, so it must hold at least 25 bytes.
        byte[] symbolicInformationBS = table.getSymbolicInformationByteStream();
        // The streams from ioNameBS down to nameUDBBS are placed directly after the symbolic
        // information table, one after another in the order of its slots 0 to 22.
        byte[] ioNameBS = table.getIOUserTextByteStream();
        byte[] operatorPanelBS = hmmHC.getFieldbusModuleOutputsTextBS();
        byte[] nameHardwareBS = hmmHC.getCascadingIOTextByteStream();
        byte[] axisNameBS = blockManager.getMotionControlIOByteStream();
        byte[] blockUserTextBS = blockManager.getCellUserTextByteStream();
        byte[] commentsBS = table.getProgramDataManager().getCommentByteStream();
        byte[] pageCommentBS = table.getPageManager().getPageCommentByteStream();
        byte[] programBS = table.getProgramDataManager().getProgramDataByteStream();
        byte[] motionFeedRateBS = blockManager.getMotionControlFormulaByteStream();
        byte[] pageNumberBS = table.getPageByteStream();
        byte[] labelBS = table.getLabelByteStream();
        byte[] camshaftFileFormatBS = blockManager.getMotionControlCamshaftFormulaByteStream();
        byte[] dateLastSavedBS = table.getHeaderManager().getDateLastSavedByteStream();
        byte[] enableInputEdgesBS = blockManager.getStandardInputByteStream();
        byte[] resetRloBS = blockManager.getRLoByteStream();
        byte[] resetRloTextBS = blockManager.getRLoUserTextByteStream();
        // First-saved and last-saved version streams are taken unchanged from the source; they
        // land in symbolic slots 18 and 21, with read protection and user-defined block properties
        // between them.
        byte[] firstSavedVersionBS = table.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
        byte[] lastSavedVersionBS = table.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
        byte[] readProtectedBS = blockManager.getReadProtectionByteStream();
        byte[] propertiesUDBBS = blockManager.getUserDefinedBlockTemplateByteStream();
        byte[] nameUDBBS = blockManager.getUserDefinedBlockNameByteStream();

        // Choicetable
		byte[] choiceTableBS = blockManager.getChoiceTableByteStream(true);
        
		// Raw diagnostic point data is only the input for building the diagnostic point text
		// table; it is not copied into the output array itself.
		byte[] dpblockBS = blockManager.getDiagnosticPointDataByteStream();
		// The returned array is the diagnostic point text table; its leading bytes are overwritten
		// below with one value per later section, slots 0 to 28, so its length must cover index 28
		// or those writes throw ArrayIndexOutOfBoundsException. It is prepared with the target
		// table's overflow byte count.
		byte[] dpblocksTextBS = table.prepareDiagnosticPointBlockTextByteStreamForUpgrade(dpblockBS, targetTable.getNumberOfOverflowBytes());

		// Diagnostic word text, requested with true; it is the first section after the diagnostic
		// point text table and its position goes into slot 1.
		byte[] dwordsBS = blockManager.getDiagnosticWordTextByteStream(true);
		byte[] dpblocksTable = blockManager.getDiagnosticPointBlockTableByteStream();
		byte[] dpPositionCurrentBS = blockManager.getDiagnosticPointPositionByteStream();
		// Scope, responsibility and priority lists are global: they are read from factory
		// singletons through the source table's text converter rather than from the project's
		// managers, and fill slots 4 to 6 in this order.
		byte[] scopeBS = ScopeFactory.instance().getGlobalByteStream(table.getTextConverter(), true);
		byte[] responsibilityBS = ResponsibilityFactory.instance().getGlobalByteStream(table.getTextConverter(), true);
		byte[] priosBS = PrioFactory.instance().getGlobalByteStream(table.getTextConverter(), true);
		byte[] blockInstanceBS = table.getBlockInstanceByteStream();
		byte[] hardwareModuleLocationDescBS = hmmHC.getLocationDescriptionByteStream();
		byte[] languageBytestream = table.getLanguageManager().getLanguageByteStream();
		byte[] locationDescriptionBS = blockManager.getSpeedMonitorLocationDescriptionByteStream();
		// Header bytes of the diagnostic registry, read statically. This stream is copied right
		// after the choice table, ahead of the diagnostic point text table, and no slot in either
		// position table records it.
		byte[] diagnosticRegistyBS = DiagnosticRegistryAccess.getHeaderBytes();
		byte[] analogScaledInfoBytestream = blockManager.getAnalogScaledInfoByteStream();

		byte[] analogOutputSignalsCommentsBS = blockManager.getAnalogOutputSignalsCommentsByteStream();
		byte[] analogRangeMonitoringCommentsBS = blockManager.getAnalogRangeMonitoringCommentsByteStream();
		byte[] equipmentIdsBytestreamForPeripherals = hmmHC.getEquipmentIdsByteStreamForPeripheralModules();
		byte[] locationDescriptionBytestreamForPeripherals = hmmHC.getLocationDescriptionsByteStreamForPeripheralModules();

		// Only its length is used in this method, as a directory entry; its position is set at the
		// end through setOffsetForExtraInformationByteStream with the end offset of the copied
		// data.
		byte[] extraInformationBytestream = table.getExtraInformationBytestream();
		byte[] powerSupplyBytestream = blockManager.getPowerSupplyByteStream();
		byte[] userMessagesBytestream = blockManager.getUserMessagesByteStream();
        // Built from the source table by a new sub-table object; its position goes into slot 19 of
        // the diagnostic point text table.
        byte[] integratedLinkDataBS = new IntegratedLinkEquipIdSubTable(table).generateOverallSubTableBS();
        
		// Zero-length placeholder: its directory entry has length 0, and slot 20 still records a
		// position for it, which equals the start of the macro connector stream since copying
		// nothing leaves newPosition unchanged.
		byte[] dummy_85_subtable_emptyBS = ByteStreamUtils.EMPTY_BYTES;
		
		// Five macro-block streams generated from the workspace; they are copied in this order and
		// their positions fill slots 21 to 25.
		byte[] macroBlock_Connector_BS = blockManager.generateMacroConnectorBlockByteStream();
		byte[] macroBlock_DiagBit_BS = blockManager.generateMacroDiagBitBlockByteStream();
		byte[] macroBlock_Properties_BS = blockManager.generateMacroPropertiesDataByteStream();
		byte[] macroBlock_position_BS = blockManager.generateMacroRealBlockPositionByteStream();
		byte[] macroBlock_LoopConnectedBlks_BS = blockManager.generateLOOPBlockIdAndPositionByteStream();
        
        // Fieldbus equipment ids and location descriptions, generated from the source table by
        // sub-table objects; their positions fill slots 26 and 27.
        byte[] fielBusEquipIdsBS = new FieldbusDummyEquipId(table).generateOverallSubTableBS();
        byte[] fielBusLocDescBS = new FieldbusDummyLocDesc(table).generateOverallSubTableBS();
        // End-of-file stream; it is the last section copied, and slot 28 records its position.
        byte[] endOfFileBytestream = table.getEndOfFileByteStream();

		// step 2: byte streams lengths
        byte[][] directoryBS = targetTable.getDirectoryManager().generateDirectoryByteStream(new int[] { //
            headerBS.length, //
            blockBS.length, //
            hwBS.length, //
            clockBS.length, // 
			fieBusBS.length, //
			baseModuleIntLinkBS.length, //
			rhsConfigBS_0.length, //
            rhsConfigBS_1.length, rhsConfigBS_2.length, //
            rhsConfigBS_3.length, rhsConfigBS_4.length, //
            rhsConfigBS_5.length, rhsConfigBS_6.length, //
            rhsConfigBS_7.length, //
            crcBS.length, //
            positionBS.length, //
            workingSpaceBS.length, //
            passwordBS.length, //
            symbolicInformationBS.length, //
            ioNameBS.length, //
            operatorPanelBS.length, //
            nameHardwareBS.length, //
            axisNameBS.length, //
            blockUserTextBS.length, //
            labelBS.length, //
            commentsBS.length, //
            pageCommentBS.length, //
            programBS.length, //
            motionFeedRateBS.length, //
            hardwareVersionBS.length, //
            fileNameBS.length, //
            pageNumberBS.length, //
            enableInputEdgesBS.length, //
            camshaftFileFormatBS.length, //
            dateLastSavedBS.length, //
            resetRloBS.length, //
            resetRloTextBS.length, //
            firstSavedVersionBS.length, //
            readProtectedBS.length, //
            propertiesUDBBS.length, //
            lastSavedVersionBS.length, //
            nameUDBBS.length, //
            choiceTableBS.length, //
            dpblocksTextBS.length, //
            dwordsBS.length, //
            dpblocksTable.length, //
            dpPositionCurrentBS.length, //
            scopeBS.length, //
			responsibilityBS.length, //
			priosBS.length, //
			blockInstanceBS.length, //
			hardwareModuleLocationDescBS.length, //
			languageBytestream.length, //
			locationDescriptionBS.length, //
			diagnosticRegistyBS.length, //
			analogScaledInfoBytestream.length, //
			analogOutputSignalsCommentsBS.length, //
			analogRangeMonitoringCommentsBS.length,  //
			extraInformationBytestream.length, //
			equipmentIdsBytestreamForPeripherals.length, //
			locationDescriptionBytestreamForPeripherals.length,
			powerSupplyBytestream.length, //
			ioUserTextBS.length, //
			userMessagesBytestream.length,
			integratedLinkDataBS.length,
			dummy_85_subtable_emptyBS.length,
			macroBlock_Connector_BS.length,
			macroBlock_DiagBit_BS.length,
			macroBlock_Properties_BS.length,
			macroBlock_position_BS.length,
			macroBlock_LoopConnectedBlks_BS.length,
			fielBusEquipIdsBS.length,
			fielBusLocDescBS.length,
			endOfFileBytestream.length
        });

        // Index 0 of the generator's result is the new header, copied first at offset 0; index 1
        // is the directory table, copied last into the gap reserved right after the CRC section.
        byte[] newHeaderBS = directoryBS[0];
        byte[] directoryTableBS = directoryBS[1];

		// Index inside the directory table of the two bytes that later receive pviFUPos, the
		// offset just after the choice table.
		int pviFUOffSet = table.getPVISByteStreamIndex();
		// Lets the source table adjust the freshly generated directory at that index before any
		// position is patched into it; the two bytes at pviFUOffSet and pviFUOffSet + 1 are then
		// written further down.
		table.addjustToolDirectoryBytestream(directoryTableBS, pviFUOffSet);

		// step 4: new byte array
		byte[] dArray = new byte[newHeaderBS.length //
				+ headerBS.length //
				+ blockBS.length //
				+ hwBS.length //
				+ clockBS.length //
				+ fieBusBS.length //
				+ baseModuleIntLinkBS.length //
				+ rhsConfigBS_0.length //
				+ rhsConfigBS_1.length //
				+ rhsConfigBS_2.length //
				+ rhsConfigBS_3.length //
				+ rhsConfigBS_4.length //
				+ rhsConfigBS_5.length //
				+ rhsConfigBS_6.length //
				+ rhsConfigBS_7.length //
				+ crcBS.length //
				+ directoryTableBS.length //
				+ positionBS.length //
				+ workingSpaceBS.length //
				+ passwordBS.length //
				+ symbolicInformationBS.length //
				+ ioNameBS.length //
				+ operatorPanelBS.length //
				+ nameHardwareBS.length //
				+ axisNameBS.length //
				+ blockUserTextBS.length //
				+ labelBS.length //
				+ commentsBS.length //
				+ pageCommentBS.length //
				+ programBS.length //
				+ motionFeedRateBS.length //
				+ hardwareVersionBS.length //
				+ fileNameBS.length //
				+ pageNumberBS.length //
				+ enableInputEdgesBS.length //
				+ camshaftFileFormatBS.length //
				+ dateLastSavedBS.length //
				+ resetRloBS.length //
				+ resetRloTextBS.length //
				+ firstSavedVersionBS.length //
				+ readProtectedBS.length //
				+ propertiesUDBBS.length //
				+ lastSavedVersionBS.length //
				+ nameUDBBS.length //
				+ choiceTableBS.length //
				+ dpblocksTextBS.length //
				+ dwordsBS.length //
				+ dpblocksTable.length //
				+ dpPositionCurrentBS.length //
				+ scopeBS.length //
				+ responsibilityBS.length //
				+ priosBS.length //
				+ blockInstanceBS.length //
				+ hardwareModuleLocationDescBS.length //
				+ languageBytestream.length //
				+ locationDescriptionBS.length //
				+ diagnosticRegistyBS.length //
				+ analogScaledInfoBytestream.length //
				+ analogOutputSignalsCommentsBS.length //
				+ analogRangeMonitoringCommentsBS.length //
				+ equipmentIdsBytestreamForPeripherals.length //
				+ locationDescriptionBytestreamForPeripherals.length //
				+ powerSupplyBytestream.length //
				+ ioUserTextBS.length //
				+ userMessagesBytestream.length //
				+ integratedLinkDataBS.length //
				+ dummy_85_subtable_emptyBS.length //
				+ macroBlock_Connector_BS.length //
				+ macroBlock_DiagBit_BS.length //
				+ macroBlock_Properties_BS.length //
				+ macroBlock_position_BS.length //
				+ macroBlock_LoopConnectedBlks_BS.length //
				+ fielBusEquipIdsBS.length //
				+ fielBusLocDescBS.length //
				+ endOfFileBytestream.length //
		];

		// step 5: retrieve the position of each element in the new bytearray
		int newPosition = 0;
		// now start setting the positions and fill data ...
		// ..1. newHeader, 
        newPosition = ByteStreamUtils.copyByteStream2(newHeaderBS, dArray, newPosition);
		// ..2. headerInfoPos
		newPosition = ByteStreamUtils.copyByteStream2(headerBS, dArray, newPosition);
		// ..3. blocksPos
		newPosition = ByteStreamUtils.copyByteStream2(blockBS, dArray, newPosition);
		// ..4. hardwarePos
        newPosition = ByteStreamUtils.copyByteStream2(hwBS, dArray, newPosition);
		// ..5. clockCalendarPos
        newPosition = ByteStreamUtils.copyByteStream2(clockBS, dArray, newPosition);
		// ..6. fielBusPos
        newPosition = ByteStreamUtils.copyByteStream2(fieBusBS, dArray, newPosition);
		// ..7. baseModuleLinkPos
		newPosition = ByteStreamUtils.copyByteStream2(baseModuleIntLinkBS, dArray, newPosition);
		// ..8. RHSConfig_0pos
        newPosition = ByteStreamUtils.copyByteStream2(rhsConfigBS_0, dArray, newPosition);
		// ..9. RHSConfig_1pos
        newPosition = ByteStreamUtils.copyByteStream2(rhsConfigBS_1, dArray, newPosition);
		// ..10. RHSConfig_2p
        newPosition = ByteStreamUtils.copyByteStream2(rhsConfigBS_2, dArray, newPosition);
		// ..11. RHSConfig_3pos
        newPosition = ByteStreamUtils.copyByteStream2(rhsConfigBS_3, dArray, newPosition);
		// ..12. RHSConfig_4pos
        newPosition = ByteStreamUtils.copyByteStream2(rhsConfigBS_4, dArray, newPosition);
		// ..13. RHSConfig_5pos
        newPosition = ByteStreamUtils.copyByteStream2(rhsConfigBS_5, dArray, newPosition);
		// ..14. RHSConfig_6pos
        newPosition = ByteStreamUtils.copyByteStream2(rhsConfigBS_6, dArray, newPosition);
		// ..15. RHSConfig_7pos
        newPosition = ByteStreamUtils.copyByteStream2(rhsConfigBS_7, dArray, newPosition);
		// ..16. crcPos
        newPosition = ByteStreamUtils.copyByteStream2(crcBS, dArray, newPosition);

		// ..17. folderToolPos: reserved here, written once the table is complete
		int folderToolPos = newPosition;
		// Skips directoryTableBS.length bytes without copying: the directory still changes at its
		// pviFU entry, so it is written into this gap only at the end. For example, if the CRC
		// ends at offset 300 and the directory is 150 bytes, positionBS starts at 450.
		newPosition += directoryTableBS.length;
		// ..18. positionPos
        newPosition = ByteStreamUtils.copyByteStream2(positionBS, dArray, newPosition);
		// ..19. workingSpacePos
        newPosition = ByteStreamUtils.copyByteStream2(workingSpaceBS, dArray, newPosition);
		// ..20. passwordPos
        newPosition = ByteStreamUtils.copyByteStream2(passwordBS, dArray, newPosition);
		// ..21. symbolicInformationPos
		// get offset after filling info for symInfo values above
		int symInfoPos = newPosition;
		// Same gap pattern for the symbolic information table: its slots 0 to 24 are filled while
		// the following sections are placed, and the finished table is copied back to symInfoPos
		// once slot 24 is known.
		newPosition += symbolicInformationBS.length;
        // need to set in positions
        // ..22. ioNamePos, 
        symbolicInformationBS[0] = table.getOverflowValue(ioNameBS, newPosition);
		// Each slot value is computed from the section and the offset where it is about to start,
		// before the copy moves newPosition past it; swapping the two lines would record the next
		// section's start instead. The same pairing repeats for slots 1 to 22.
		newPosition = ByteStreamUtils.copyByteStream2(ioNameBS, dArray, newPosition);
		// ..23. operatorPanelPos
		symbolicInformationBS[1] = table.getOverflowValue(operatorPanelBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(operatorPanelBS, dArray, newPosition);
		// ..24. nameHardwarePos
		symbolicInformationBS[2] = table.getOverflowValue(nameHardwareBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(nameHardwareBS, dArray, newPosition);
		// ..25. axisNamePos
		symbolicInformationBS[3] = table.getOverflowValue(axisNameBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(axisNameBS, dArray, newPosition);
		// ..26. blockUserTextPos
		symbolicInformationBS[4] = table.getOverflowValue(blockUserTextBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(blockUserTextBS, dArray, newPosition);
		// ..27. labelPos
		symbolicInformationBS[5] = table.getOverflowValue(labelBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(labelBS, dArray, newPosition);
		// ..28. commentsPos
		symbolicInformationBS[6] = table.getOverflowValue(commentsBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(commentsBS, dArray, newPosition);
		// ..29. pageCommentPos
		symbolicInformationBS[7] = table.getOverflowValue(pageCommentBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(pageCommentBS, dArray, newPosition);
		// ..30. programPos
		symbolicInformationBS[8] = table.getOverflowValue(programBS, newPosition);
        // The program data stream, usually the largest section, sits in the middle of the symbolic
        // block, so a change in its size shifts the recorded positions of every section after it.
        newPosition = ByteStreamUtils.copyByteStream2(programBS, dArray, newPosition);
		// ..31. motionFeedRatePos
		symbolicInformationBS[9] = table.getOverflowValue(motionFeedRateBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(motionFeedRateBS, dArray, newPosition);
		// ..32. hardwareVersionPos
		symbolicInformationBS[10] = table.getOverflowValue(hardwareVersionBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(hardwareVersionBS, dArray, newPosition);
		// ..33. fileNamePos
		symbolicInformationBS[11] = table.getOverflowValue(fileNameBS, newPosition);
        // Slot 11 points at the file format bytes obtained from the target table, not at any
        // stream of the source project.
        newPosition = ByteStreamUtils.copyByteStream2(fileNameBS, dArray, newPosition);
		// ..34. pageNumberPos
		symbolicInformationBS[12] = table.getOverflowValue(pageNumberBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(pageNumberBS, dArray, newPosition);
		// ..35. enableInputEdgePos
		symbolicInformationBS[13] = table.getOverflowValue(enableInputEdgesBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(enableInputEdgesBS, dArray, newPosition);
		// ..36. camshaftFileFormatPos
		symbolicInformationBS[14] = table.getOverflowValue(camshaftFileFormatBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(camshaftFileFormatBS, dArray, newPosition);
		// ..37. dateLastSavePos
		symbolicInformationBS[15] = table.getOverflowValue(dateLastSavedBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(dateLastSavedBS, dArray, newPosition);
		// ..38. resetRLOPos
		symbolicInformationBS[16] = table.getOverflowValue(resetRloBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(resetRloBS, dArray, newPosition);
		// ..39. resetRLOTextPos
		symbolicInformationBS[17] = table.getOverflowValue(resetRloTextBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(resetRloTextBS, dArray, newPosition);
		// ..40. firstSavedVersionPos
		symbolicInformationBS[18] = table.getOverflowValue(firstSavedVersionBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(firstSavedVersionBS, dArray, newPosition);
		// ..41. readProtectedPos
		symbolicInformationBS[19] = table.getOverflowValue(readProtectedBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(readProtectedBS, dArray, newPosition);
		// ..42. propertiesUBDPos
		symbolicInformationBS[20] = table.getOverflowValue(propertiesUDBBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(propertiesUDBBS, dArray, newPosition);
		// ..43. lastSavedVersionPos
		symbolicInformationBS[21] = table.getOverflowValue(lastSavedVersionBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(lastSavedVersionBS, dArray, newPosition);
		// ..44. nameUDBPos
		symbolicInformationBS[22] = table.getOverflowValue(nameUDBBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(nameUDBBS, dArray, newPosition);
		// ..45. ProjectFiles_NotOverFlow_Pos
		int ignorePviFUProjectFilePos = newPosition;
		// Slot 23 is not taken from getOverflowValue but computed as the offset divided by
		// 0x10000, the number of whole 64 KiB blocks in front of the choice table. For an offset
		// of 0x1A2B0 this stores 1; offsets from 0x20000 up to 0x2FFFF store 2.
		symbolicInformationBS[23] = (byte) (newPosition/0x10000);
		// The choice table is placed right after the user-defined block names; it spans from
		// ignorePviFUProjectFilePos to pviFUPos, and both offsets go to setOffsetForPVISByteStream
		// at the end.
		newPosition = ByteStreamUtils.copyByteStream2(choiceTableBS, dArray, newPosition);
		// Offset just after the choice table, where the diagnostic registry header starts; it is
		// written into the directory at pviFUOffSet and passed on for the PVIS offsets.
		int pviFUPos = newPosition;
        
        // update pviFU new offset here
		ByteStreamUtils.writeShort(newPosition, ProjectByteStreamTable.SCRATCH_BYTES);
		// SCRATCH_BYTES is a shared static buffer, so its two bytes are read straight after
		// writeShort fills them; any call that reused the buffer in between would change the value
		// put into the directory.
		directoryTableBS[pviFUOffSet] = ProjectByteStreamTable.SCRATCH_BYTES[0];
		directoryTableBS[pviFUOffSet + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];
		
		// ..46. DiagRegistry
		newPosition = ByteStreamUtils.copyByteStream2(diagnosticRegistyBS, dArray, newPosition);

		// ..47. DiagnosticPointBlockPos
		int dpblocksTextPos = newPosition;
		// Slot 24, the last symbolic slot, points at the diagnostic point text table itself; it
		// must be set before the symbolic information table is copied into its gap just below.
		symbolicInformationBS[24] = table.getOverflowValue(dpblocksTextBS, newPosition);

		// now update symbolic information offset
        ByteStreamUtils.copyByteStream2(symbolicInformationBS, dArray, symInfoPos);
		// first entry refers to the diagnostic point text table itself
		dpblocksTextBS[0] = table.getOverflowValue(dpblocksTextBS, newPosition);

		// ..47. DiagnosticPoint Text(dpblocksTextBS) Not over Flow
		// Following continue by counting the current byte stream length
		newPosition += dpblocksTextBS.length;
		// From here each section's position is recorded in the diagnostic point text table before
		// the section is copied. That table was skipped rather than copied, so newPosition already
		// stands past it and its changes reach the array only at the end. Example: a 60-byte table
		// at 5000 puts the word text at 5060, and slot 1 is computed for 5060.
		dpblocksTextBS[1] = table.getOverflowValue(dwordsBS, newPosition);
		// ..48. diagnosticWordTextPos
		newPosition = ByteStreamUtils.copyByteStream2(dwordsBS, dArray, newPosition);
		// Slot 2 is the diagnostic point block table and slot 3 the current diagnostic point
		// positions, placed directly after the word text.
		dpblocksTextBS[2] = table.getOverflowValue(dpblocksTable, newPosition);
		// ..49. diagnosticPointBlockTablePos
		newPosition = ByteStreamUtils.copyByteStream2(dpblocksTable, dArray, newPosition);
		dpblocksTextBS[3] = table.getOverflowValue(dpPositionCurrentBS, newPosition);
		// ..50. diagnosticPointPositionCurrentPos
		newPosition = ByteStreamUtils.copyByteStream2(dpPositionCurrentBS, dArray, newPosition);
		// Slots 4 to 6 hold the three global factory streams in the order they were read: scope,
		// responsibility, priorities.
		dpblocksTextBS[4] = table.getOverflowValue(scopeBS, newPosition);
		// ..51. scopePos
		newPosition = ByteStreamUtils.copyByteStream2(scopeBS, dArray, newPosition);
		dpblocksTextBS[5] = table.getOverflowValue(responsibilityBS, newPosition);
		// ..52. responsibilityPos
		newPosition = ByteStreamUtils.copyByteStream2(responsibilityBS, dArray, newPosition);
		dpblocksTextBS[6] = table.getOverflowValue(priosBS, newPosition);
		// ..53. priosPos
		newPosition = ByteStreamUtils.copyByteStream2(priosBS, dArray, newPosition);
		dpblocksTextBS[7] = table.getOverflowValue(blockInstanceBS, newPosition);
		// ..54. blockInstancePos
		newPosition = ByteStreamUtils.copyByteStream2(blockInstanceBS, dArray, newPosition);
		// Slots 8 to 10 cover module location descriptions, language data and speed monitor
		// location descriptions.
		dpblocksTextBS[8] = table.getOverflowValue(hardwareModuleLocationDescBS, newPosition);
		// ..55. hardwareModuleLocationDescPos
		newPosition = ByteStreamUtils.copyByteStream2(hardwareModuleLocationDescBS, dArray, newPosition);
		dpblocksTextBS[9] = table.getOverflowValue(languageBytestream, newPosition);
		// ..56. languageBytestream
		newPosition = ByteStreamUtils.copyByteStream2(languageBytestream, dArray, newPosition);
		dpblocksTextBS[10] = table.getOverflowValue(locationDescriptionBS, newPosition);
		// ..57. locationDescriptionPos
		newPosition = ByteStreamUtils.copyByteStream2(locationDescriptionBS, dArray, newPosition);
		// Slots 11 to 13 hold the analog data: scaled info, output signal comments and range
		// monitoring comments.
		dpblocksTextBS[11] = table.getOverflowValue(analogScaledInfoBytestream, newPosition);
		// ..57.1 analogScaledInfoBytestream
		newPosition = ByteStreamUtils.copyByteStream2(analogScaledInfoBytestream, dArray, newPosition);
		
		dpblocksTextBS[12] = table.getOverflowValue(analogOutputSignalsCommentsBS, newPosition);
		// ..57.2 analogOutputSignalsCommentsBS
		newPosition = ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentsBS, dArray, newPosition);
		
		dpblocksTextBS[13] = table.getOverflowValue(analogRangeMonitoringCommentsBS, newPosition);
		// ..57.3 analogRangeMonitoringCommentsBS
		newPosition = ByteStreamUtils.copyByteStream2(analogRangeMonitoringCommentsBS, dArray, newPosition);
		
		// Peripheral module equipment ids and location descriptions take slots 14 and 15.
		dpblocksTextBS[14] = table.getOverflowValue(equipmentIdsBytestreamForPeripherals, newPosition);
		// equipmentIdsBytestreamForPeripherals
		newPosition = ByteStreamUtils.copyByteStream2(equipmentIdsBytestreamForPeripherals, dArray, newPosition);

		dpblocksTextBS[15] = table.getOverflowValue(locationDescriptionBytestreamForPeripherals, newPosition);
		// locationDescriptionBytestreamForPeripherals
		newPosition = ByteStreamUtils.copyByteStream2(locationDescriptionBytestreamForPeripherals, dArray, newPosition);

		// Slot 16 records the power supply stream.
		dpblocksTextBS[16] = table.getOverflowValue(powerSupplyBytestream, newPosition);
		// powerSupplyBytestream
		newPosition = ByteStreamUtils.copyByteStream2(powerSupplyBytestream, dArray, newPosition);

		// Slot 17 records the non-safe fieldbus IO stream read into ioUserTextBS; upgrade places
		// the same source stream at this slot.
		dpblocksTextBS[17] = table.getOverflowValue(ioUserTextBS, newPosition);
		newPosition = ByteStreamUtils.copyByteStream2(ioUserTextBS, dArray, newPosition);

		// Slot 18 records the user messages stream.
		dpblocksTextBS[18] = table.getOverflowValue(userMessagesBytestream, newPosition);
		newPosition = ByteStreamUtils.copyByteStream2(userMessagesBytestream, dArray, newPosition);

		// Slot 19 records the integrated link sub-table built from the source table.
		dpblocksTextBS[19] = table.getOverflowValue(integratedLinkDataBS, newPosition);
		newPosition = ByteStreamUtils.copyByteStream2(integratedLinkDataBS, dArray, newPosition);

		// The empty placeholder gets slot 20; since it copies nothing, its recorded position is
		// also where the macro connector stream begins.
		dpblocksTextBS[20] = table.getOverflowValue(dummy_85_subtable_emptyBS, newPosition);
		newPosition = ByteStreamUtils.copyByteStream2(dummy_85_subtable_emptyBS, dArray, newPosition);

		// macroBlock
		dpblocksTextBS[21] = table.getOverflowValue(macroBlock_Connector_BS, newPosition);
		// Slots 21 to 25 follow the order in which the five macro streams were generated:
		// connector, diagnostic bit, properties, real block position, loop-connected blocks.
		newPosition = ByteStreamUtils.copyByteStream2(macroBlock_Connector_BS, dArray, newPosition);

		dpblocksTextBS[22] = table.getOverflowValue(macroBlock_DiagBit_BS, newPosition);
		newPosition = ByteStreamUtils.copyByteStream2(macroBlock_DiagBit_BS, dArray, newPosition);

		dpblocksTextBS[23] = table.getOverflowValue(macroBlock_Properties_BS, newPosition);
		newPosition = ByteStreamUtils.copyByteStream2(macroBlock_Properties_BS, dArray, newPosition);

		dpblocksTextBS[24] = table.getOverflowValue(macroBlock_position_BS, newPosition);
		newPosition = ByteStreamUtils.copyByteStream2(macroBlock_position_BS, dArray, newPosition);

		dpblocksTextBS[25] = table.getOverflowValue(macroBlock_LoopConnectedBlks_BS, newPosition);
		newPosition = ByteStreamUtils.copyByteStream2(macroBlock_LoopConnectedBlks_BS, dArray, newPosition);


		// Slots 26 and 27 record the two fieldbus sub-tables, equipment ids first.
		dpblocksTextBS[26] = table.getOverflowValue(fielBusEquipIdsBS, newPosition);
		// fielBusEquipIdsBS
		newPosition = ByteStreamUtils.copyByteStream2(fielBusEquipIdsBS, dArray, newPosition);

		dpblocksTextBS[27] = table.getOverflowValue(fielBusLocDescBS, newPosition);
		// fielBusLocDescBS
		newPosition = ByteStreamUtils.copyByteStream2(fielBusLocDescBS, dArray, newPosition);

		// Slot 28 is the last one written, so dpblocksTextBS must be at least 29 bytes long.
		dpblocksTextBS[28] = table.getOverflowValue(endOfFileBytestream, newPosition);
		// With every copy advancing by its stream's length, newPosition now equals the total used
		// to size dArray, because the three skipped gaps were counted in that total as well.
		newPosition = ByteStreamUtils.copyByteStream2(endOfFileBytestream, dArray, newPosition);
		
		// finally write the directory table and the diagnostic point text table
		ByteStreamUtils.copyByteStream2(directoryTableBS, dArray, folderToolPos);
		// Written last because slots 1 to 28 were set after it was skipped; it goes to
		// dpblocksTextPos, the gap reserved right after the diagnostic registry header.
		ByteStreamUtils.copyByteStream2(dpblocksTextBS, dArray, dpblocksTextPos);
		// Receives the finished array with the offsets just after the choice table (pviFUPos) and
		// at its start (ignorePviFUProjectFilePos).
		table.setOffsetForPVISByteStream(dArray, pviFUPos, ignorePviFUProjectFilePos);
		// ..58. enhanced base hardware module
		int enhancedBaseBlockPos = newHeaderBS.length 
				+ headerBS.length 
				+ blockBS.length 
				+ hwBS.length 
				+ clockBS.length 
				+ fieBusBS.length;
		
		// enhancedBaseBlockPos sums the six sections in front of the base-module stream, so it is
		// the offset where slot 7 was copied. Example: lengths 16, 40, 100, 200, 8 and 30 give
		// 394. The target table's base configuration manager uses it to set that stream's table
		// offsets inside dArray.
		targetTable.getHardwareModuleManager().getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(dArray, enhancedBaseBlockPos);
		
		// ..59. enhanced extraInformationBytestream
		targetTable.setOffsetForExtraInformationByteStream(dArray, newPosition);

		// translation keys of the current project data
		ProjectLangSaveHandler mrsNormalHandler = new ProjectLangSaveHandler(false);
		// Collects translation keys for the source table's data through a handler created with
		// false; the next line stores them in the shared LanguageDataManager, a side effect that
		// reaches beyond the returned table.
		MpnozProjectLangSave pv_language = mrsNormalHandler.getAllCurrentProjectDataTranslationKeys(table);
		// Runs before the CRC is generated; the CRC must come after every byte of dArray is final,
		// including the base-config and extra-information offsets set above, and readProject then
		// parses the array into the returned table.
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(pv_language);
	
		// set CRC
		targetTable.generateCRCFor(dArray);

		// build the converted table
		return ByteStreamUtils.readProject(dArray);
    }

	/**
	 * Widens the base module configuration by 4 bytes of table and appends the RHS hardware id
	 * bytes. The stream starts with a size byte and two-byte offsets: each of the first six
	 * offsets rises by 4 unless it is 0xffff, the seventh pair becomes the offset of the appended
	 * bytes and the eighth pair is 0xffff. Input data from byte 13 on moves up by 4. Example: 40
	 * input bytes and 6 id bytes give 50 bytes, with the ids at 44 to 49. The table then applies
	 * the same shift to macro offsets.
	 */
	@Override
	public byte[] downgradeBaseConfigData(byte[] baseConfigBS, ProgramTableManager table) {
		
        // Size of the shift: the four bytes written at 13 to 16. Raised table offsets, moved data
        // bytes and the macro offset update all use this value.
        int CST_OFFSET_IN_TABLE = 4;
		// RHS hardware id bytes taken from the passed table; they are appended after the moved
		// data, and their start offset goes into the seventh pair.
		byte[] integratedLinkBS = table.get_mBX_RHSHardwareIdBS();
        
        // Input plus the 4-byte shift plus the id bytes, e.g. 40 + 4 + 6 = 50.
        byte[] newBaseConfiguretionBS = new byte[baseConfigBS.length + CST_OFFSET_IN_TABLE + integratedLinkBS.length];
        for(int index = 0; index < newBaseConfiguretionBS.length; index++){
	       	newBaseConfiguretionBS[index] = (byte) 0xff;
        }
        // The size byte counts two-byte pairs: six handled by the loop below plus the two written
        // after it, filling bytes 1 to 16.
        int table_size = 8;
        // copy the original data
        for(int index = 0; index < baseConfigBS.length; index++){
        	newBaseConfiguretionBS[index] = baseConfigBS[index];
        }
    	newBaseConfiguretionBS[0] = (byte) table_size;
    	
    	// Modify offset here.
    	// Start adding offset
    	byte tableIndex = 1;
    	// Walks the pairs at bytes 1-2, 3-4 up to 11-12, leaving tableIndex at 13. Offsets are
    	// read from the input, so baseConfigBS must hold at least 13 bytes.
    	for (byte index = 0; index < (table_size - 2); index++){
    		
    		// Reads the pair as an unsigned 16-bit offset. 0xffff marks an empty entry and stays
    		// as it is; any other value moves 4 forward, e.g. 0x0020 becomes 0x0024, because the
    		// data it points at moves by the same 4 bytes.
    		int offset = ByteStreamUtils.bytesToUnsignedShort(baseConfigBS[tableIndex], baseConfigBS[tableIndex + 1]);
    		if(offset != 0xffff){
    			offset = offset + CST_OFFSET_IN_TABLE;
    			// Two-byte buffer from the pool; writeShort puts the raised offset into its
    			// _bytes, which are then copied into the pair.
    			ByteArray2Wrapper byteAr = ByteArray2Pool.getNewFreeBytes();
        		ByteStreamUtils.writeShort(offset, byteAr._bytes);
    			newBaseConfiguretionBS[tableIndex    ] = byteAr._bytes[0];
    			newBaseConfiguretionBS[tableIndex + 1] = byteAr._bytes[1];
    		}
    		else {
    			newBaseConfiguretionBS[tableIndex    ] = (byte)0xff;
    			newBaseConfiguretionBS[tableIndex + 1] = (byte)0xff;
    		}
    		
    		// tableIndex is a byte but only reaches 13 here, well inside its range.
    		tableIndex = (byte)(tableIndex + 2);
    	}
    	
    	// Offset of the appended id bytes: the whole input plus the 4-byte shift, e.g. 40 + 4 =
    	// 44. It has to fit in the two bytes shortToBytes produces.
    	int hwCfgOffset = baseConfigBS.length + CST_OFFSET_IN_TABLE;
    	byte[] intlkCfgOffset = ByteStreamUtils.shortToBytes(hwCfgOffset);
    	
    	// Seventh pair, bytes 13-14: the offset of the appended id bytes.
    	newBaseConfiguretionBS[tableIndex    ] = intlkCfgOffset[0];
    	newBaseConfiguretionBS[tableIndex + 1] = intlkCfgOffset[1];
    	
    	// Eighth pair, bytes 15-16: 0xffff, the same empty-entry marker the loop keeps unchanged.
    	newBaseConfiguretionBS[tableIndex + 2] = (byte) 0xff;
    	newBaseConfiguretionBS[tableIndex + 3] = (byte) 0xff;
    	 
    	// Moves input bytes 13 onward up by 4 so they land behind the widened table; in the
    	// example input bytes 13 to 39 end up at 17 to 43, which is why the offsets above gain 4.
    	for(int index = tableIndex; index < baseConfigBS.length; index++) {
    		newBaseConfiguretionBS[index + CST_OFFSET_IN_TABLE] = baseConfigBS[index];
        }
    	 
    	// Appends the id bytes from hwCfgOffset to the end of the array; with 6 id bytes that is
    	// 44 to 49, exactly filling the 50-byte result.
    	int newPosition = hwCfgOffset;
    	for(byte jByte : integratedLinkBS) { // append the RHS hardware id bytes after the shifted data
   		 newBaseConfiguretionBS[newPosition++] = jByte;
   	 	}
    	
    	// The table applies the same shift of 4 to offsets held in macro data of the base
    	// configuration; its result is what this method returns.
    	return table.updateOffsetsInMacroOfBaseConfig(newBaseConfiguretionBS, CST_OFFSET_IN_TABLE);
	}

    /**
     * Rebuilds the project in the layout of table version 0x56 and returns the table read back
     * from it. Stream set, directory, gaps and slot assignments follow the same order as in
     * downgrade. The differences are the target table, the base-module stream in slot 7, which
     * comes from upgradeBaseConfigData here, and the names exp_64Ios_DiscontinuedBS and
     * firstFileFormatBS for the same sources. The three position tables are again written after
     * the sections they point to, and the CRC comes last.
     */
    @Override
    public ProgramTableManager upgrade(ProgramTableManager table)
    {
        //step1: get new file version table
        ProgramTableManager targetTable = TableRegistry.getTableForVersion(0x56, false);
        // Hardware streams come from this manager of the source table, block streams from the
        // workspace on the next line.
        HardwareConfigManager hmmHC = table.getHardwareModuleManager();
        BlockWorkspace blockManager = table.getBlockManager();

		byte[] headerBS = table.getHeaderByteStream();
		byte[] blockBS = table.getBlockByteStream();
		byte[] hwBS = hmmHC.getHardwareByteStreamForDownload();
		byte[] clockBS = table.getClockByteStream();
		byte[] crcBS = table.getCRCByteStream();
        byte[] fieBusBS = hmmHC.getSafeFieldbusModuleConfigDataByteStream();
        // Slot 7 content: the base configuration rewritten by upgradeBaseConfigData for the 0x56
        // table, which supplies the appended RHS hardware id bytes and applies the macro offset
        // update.
        byte[] baseModuleIntLinkBS = upgradeBaseConfigData(hmmHC.getBaseModuleConfigurationDataByteStream(), targetTable);
		// The eight RHS expansion configurations, indexes 0 to 7 with true, follow slot 7 in this
		// fixed order.
		byte[] rhsConfigBS_0 = hmmHC.getRHSExpConfigurationDataBS((byte) 0, true);
		byte[] rhsConfigBS_1 = hmmHC.getRHSExpConfigurationDataBS((byte) 1, true);
		byte[] rhsConfigBS_2 = hmmHC.getRHSExpConfigurationDataBS((byte) 2, true);
		byte[] rhsConfigBS_3 = hmmHC.getRHSExpConfigurationDataBS((byte) 3, true);
		byte[] rhsConfigBS_4 = hmmHC.getRHSExpConfigurationDataBS((byte) 4, true);
		byte[] rhsConfigBS_5 = hmmHC.getRHSExpConfigurationDataBS((byte) 5, true);
		byte[] rhsConfigBS_6 = hmmHC.getRHSExpConfigurationDataBS((byte) 6, true);
		byte[] rhsConfigBS_7 = hmmHC.getRHSExpConfigurationDataBS((byte) 7, true);
		byte[] positionBS = table.getPositionByteStream();
		byte[] workingSpaceBS = table.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		byte[] passwordBS = table.getPasswordManager().getPasswordByteStream();
		// Source symbolic information table; bytes 0 to 24 receive slot values below, so it must
		// hold at least 25 bytes.
		byte[] symbolicInformationBS = table.getSymbolicInformationByteStream();
		byte[] ioNameBS = table.getIOUserTextByteStream();
		byte[] operatorPanelBS = hmmHC.getFieldbusModuleOutputsTextBS();
		byte[] nameHardwareBS = hmmHC.getCascadingIOTextByteStream();
		byte[] axisNameBS = blockManager.getMotionControlIOByteStream();
		byte[] blockUserTextBS = blockManager.getCellUserTextByteStream();
		byte[] commentBS = table.getProgramDataManager().getCommentByteStream();
		byte[] pageCommentBS = table.getPageManager().getPageCommentByteStream();
		byte[] programBS = table.getProgramDataManager().getProgramDataByteStream();
		byte[] motionFeedRateBS = blockManager.getMotionControlFormulaByteStream();
		// get new version.
		byte[] hardwareVersionBS = hmmHC.getHardwareVersionByteStream();
		// Byte 1 of the hardware version stream becomes the 0x56 table's base module version; the
		// stream needs at least two bytes.
		hardwareVersionBS[1] = (byte) targetTable.getBaseModuleVersionInt();
        // File format bytes of the 0x56 table; slot 11 records their position.
        byte[] firstFileFormatBS = targetTable.getFileFormatManager().getCurrentFileFormat();
		byte[] pageNumberBS = table.getPageByteStream();
		byte[] labelBS = table.getLabelByteStream();
		byte[] camshaftFileFormatBS = blockManager.getMotionControlCamshaftFormulaByteStream();
		byte[] dateLastSavedBS = table.getHeaderManager().getDateLastSavedByteStream();
		byte[] enableInputEdgesBS = blockManager.getStandardInputByteStream();
		byte[] resetRloBS = blockManager.getRLoByteStream();
		byte[] resetRloTextBS = blockManager.getRLoUserTextByteStream();
		byte[] firstSavedVersionBS = table.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
		byte[] lastSavedVersionBS = table.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
		byte[] readProtectedBS = blockManager.getReadProtectionByteStream();
		byte[] propertiesUDBBS = blockManager.getUserDefinedBlockTemplateByteStream();
		byte[] nameUDBBS = blockManager.getUserDefinedBlockNameByteStream();
		
		// Choicetable
		byte[] choiceTableBS = blockManager.getChoiceTableByteStream(true);
		
		byte[] dpblockBS = blockManager.getDiagnosticPointDataByteStream();
		// Prepared with the 0x56 table's overflow byte count; slots 0 to 28 of this array are
		// overwritten below.
		byte[] dpblocksTextBS = table.prepareDiagnosticPointBlockTextByteStreamForUpgrade(dpblockBS, targetTable.getNumberOfOverflowBytes());

		byte[] dwordsBS = blockManager.getDiagnosticWordTextByteStream(true);
		byte[] dpblocksTable = blockManager.getDiagnosticPointBlockTableByteStream();
		
		byte[] dpPositionCurrentBS = blockManager.getDiagnosticPointPositionByteStream();
		byte[] scopeBS = ScopeFactory.instance().getGlobalByteStream(table.getTextConverter(), true);
		byte[] responsibilityBS = ResponsibilityFactory.instance().getGlobalByteStream(table.getTextConverter(), true);
		byte[] priosBS = PrioFactory.instance().getGlobalByteStream(table.getTextConverter(), true);
		byte[] blockInstanceBS = table.getBlockInstanceByteStream();
		byte[] hardwareModuleLocationDescBS = hmmHC.getLocationDescriptionByteStream();
		byte[] languageBytestream = table.getLanguageManager().getLanguageByteStream();
		byte[] locationDescriptionBS = blockManager.getSpeedMonitorLocationDescriptionByteStream();
		// Copied right after the choice table with no slot of its own, as in downgrade.
		byte[] diagnosticRegistyBS = DiagnosticRegistryAccess.getHeaderBytes();
		byte[] analogScaledInfoBytestream = blockManager.getAnalogScaledInfoByteStream();
		
		byte[] analogOutputSignalsCommentsBS = blockManager.getAnalogOutputSignalsCommentsByteStream();
		byte[] analogRangeMonitoringCommentsBS = blockManager.getAnalogRangeMonitoringCommentsByteStream();
		byte[] equipmentIdsBytestreamForPeripherals = hmmHC.getEquipmentIdsByteStreamForPeripheralModules();
		byte[] locationDescriptionBytestreamForPeripherals = hmmHC.getLocationDescriptionsByteStreamForPeripheralModules();
		
		// Only its length is used here, as a directory entry; its position is set at the end with
		// the final offset.
		byte[] extraInformationBytestream = table.getExtraInformationBytestream();
		byte[] powerSupplyBytestream = blockManager.getPowerSupplyByteStream();
		// Same source call as ioUserTextBS in downgrade; its position goes into slot 17 of the
		// diagnostic point text table.
		byte[] exp_64Ios_DiscontinuedBS = hmmHC.getNonSafeFieldbusIOByteStreamForHardware();
		byte[] userMessagesBytestream = blockManager.getUserMessagesByteStream();
		
		// integrated Link
		byte[] integratedLinkDataBS = new IntegratedLinkEquipIdSubTable(table).generateOverallSubTableBS();
		// Zero-length placeholder; slot 20 shares its offset with the macro connector stream that
		// follows.
		byte[] dummy_85_subtable_emptyBS = ByteStreamUtils.EMPTY_BYTES;
		
		// Macro streams for slots 21 to 25, copied in this order.
		byte[] macroBlock_Connector_BS = blockManager.generateMacroConnectorBlockByteStream();
		byte[] macroBlock_DiagBit_BS = blockManager.generateMacroDiagBitBlockByteStream();
		byte[] macroBlock_Properties_BS = blockManager.generateMacroPropertiesDataByteStream();
		byte[] macroBlock_position_BS = blockManager.generateMacroRealBlockPositionByteStream();
		byte[] macroBlock_LoopConnectedBlks_BS = blockManager.generateLOOPBlockIdAndPositionByteStream();
        
        // Fieldbus sub-tables for slots 26 and 27.
        byte[] fielBusEquipIdsBS = new FieldbusDummyEquipId(table).generateOverallSubTableBS();
        byte[] fielBusLocDescBS = new FieldbusDummyLocDesc(table).generateOverallSubTableBS();
        
        // Last section copied; slot 28 records its position.
        byte[] endOfFileBytestream = table.getEndOfFileByteStream();
        				
		byte[][] directoryBS = targetTable.getDirectoryManager().generateDirectoryByteStream(new int[] { //
				headerBS.length, //
				blockBS.length, //
				hwBS.length, //
				clockBS.length, //
				fieBusBS.length, //
				baseModuleIntLinkBS.length, //
				rhsConfigBS_0.length, //
				rhsConfigBS_1.length, //
				rhsConfigBS_2.length, //
				rhsConfigBS_3.length, //
				rhsConfigBS_4.length, //
				rhsConfigBS_5.length, //
				rhsConfigBS_6.length, //
				rhsConfigBS_7.length, //
				crcBS.length, //
				positionBS.length, //
				workingSpaceBS.length, //
				passwordBS.length, //
				symbolicInformationBS.length, //
				ioNameBS.length, //
				operatorPanelBS.length, //
				nameHardwareBS.length, //
				axisNameBS.length, //
				blockUserTextBS.length, //
				labelBS.length, //
				commentBS.length, //
				pageCommentBS.length, //
				programBS.length, //
				motionFeedRateBS.length, //
				hardwareVersionBS.length, //
				firstFileFormatBS.length, //
				pageNumberBS.length, //
				enableInputEdgesBS.length, //
				camshaftFileFormatBS.length, //
				dateLastSavedBS.length, //
				resetRloBS.length, //
				resetRloTextBS.length, //
				firstSavedVersionBS.length, //
				readProtectedBS.length, //
				propertiesUDBBS.length, //
				lastSavedVersionBS.length, //
				nameUDBBS.length, //
				choiceTableBS.length, //
				dpblocksTextBS.length, //
				dwordsBS.length, //
				dpblocksTable.length, //
				dpPositionCurrentBS.length, //
				scopeBS.length, //
				responsibilityBS.length, //
				priosBS.length, //
				blockInstanceBS.length, //
				hardwareModuleLocationDescBS.length, //
				languageBytestream.length, //
				locationDescriptionBS.length, //
				diagnosticRegistyBS.length, //
				analogScaledInfoBytestream.length, //
				analogOutputSignalsCommentsBS.length, //
				analogRangeMonitoringCommentsBS.length,  //
				extraInformationBytestream.length, //
				equipmentIdsBytestreamForPeripherals.length, //
				locationDescriptionBytestreamForPeripherals.length, //
				powerSupplyBytestream.length,
				exp_64Ios_DiscontinuedBS.length, //
				userMessagesBytestream.length,
				integratedLinkDataBS.length,
				dummy_85_subtable_emptyBS.length,
				macroBlock_Connector_BS.length,
				macroBlock_DiagBit_BS.length,
				macroBlock_Properties_BS.length,
				macroBlock_position_BS.length,
				macroBlock_LoopConnectedBlks_BS.length,
				fielBusEquipIdsBS.length,
				fielBusLocDescBS.length,
				endOfFileBytestream.length
			});
		// The new header is copied first at offset 0.
		byte[] newHeaderBS = directoryBS[0];
		// The directory table is held back and copied last into the gap after the CRC.
		byte[] directoryTableBS = directoryBS[1];

		// Used as an index into the directory generated for 0x56, so it and the byte after it must
		// lie inside directoryTableBS.
		int pviFUOffSet = table.getPVISByteStreamIndex();
		// The adjustment runs before pviFUPos is written at that index.
		table.addjustToolDirectoryBytestream(directoryTableBS, pviFUOffSet);
	
		// step 4: new byte array
		byte[] dArray = new byte[newHeaderBS.length //
				+ headerBS.length //
				+ blockBS.length //
				+ hwBS.length //
				+ clockBS.length //
				+ fieBusBS.length //
				+ baseModuleIntLinkBS.length //
				+ rhsConfigBS_0.length //
				+ rhsConfigBS_1.length //
				+ rhsConfigBS_2.length //
				+ rhsConfigBS_3.length //
				+ rhsConfigBS_4.length //
				+ rhsConfigBS_5.length //
				+ rhsConfigBS_6.length //
				+ rhsConfigBS_7.length //
				+ crcBS.length //
				+ directoryTableBS.length //
				+ positionBS.length //
				+ workingSpaceBS.length //
				+ passwordBS.length //
				+ symbolicInformationBS.length //
				+ ioNameBS.length //
				+ operatorPanelBS.length //
				+ nameHardwareBS.length //
				+ axisNameBS.length //
				+ blockUserTextBS.length //
				+ labelBS.length //
				+ commentBS.length //
				+ pageCommentBS.length //
				+ programBS.length //
				+ motionFeedRateBS.length //
				+ hardwareVersionBS.length //
				+ firstFileFormatBS.length //
				+ pageNumberBS.length //
				+ enableInputEdgesBS.length //
				+ camshaftFileFormatBS.length //
				+ dateLastSavedBS.length //
				+ resetRloBS.length //
				+ resetRloTextBS.length //
				+ firstSavedVersionBS.length //
				+ readProtectedBS.length //
				+ propertiesUDBBS.length //
				+ lastSavedVersionBS.length //
				+ nameUDBBS.length //
				+ choiceTableBS.length //
				+ dpblocksTextBS.length //
				+ dwordsBS.length //
				+ dpblocksTable.length //
				+ dpPositionCurrentBS.length //
				+ scopeBS.length //
				+ responsibilityBS.length //
				+ priosBS.length //
				+ blockInstanceBS.length //
				+ hardwareModuleLocationDescBS.length //
				+ languageBytestream.length //
				+ locationDescriptionBS.length //
				+ diagnosticRegistyBS.length //
				+ analogScaledInfoBytestream.length //
				+ analogOutputSignalsCommentsBS.length //
				+ analogRangeMonitoringCommentsBS.length //
				+ equipmentIdsBytestreamForPeripherals.length //
				+ locationDescriptionBytestreamForPeripherals.length //
				+ powerSupplyBytestream.length //
				+ exp_64Ios_DiscontinuedBS.length //
				+ userMessagesBytestream.length //
				+ integratedLinkDataBS.length //
				+ dummy_85_subtable_emptyBS.length //
				+ macroBlock_Connector_BS.length //
				+ macroBlock_DiagBit_BS.length //
				+ macroBlock_Properties_BS.length //
				+ macroBlock_position_BS.length //
				+ macroBlock_LoopConnectedBlks_BS.length //
				+ fielBusEquipIdsBS.length //
				+ fielBusLocDescBS.length //
				+ endOfFileBytestream.length //
		];    
        
      	// step 5: retrieve the position of each element in the new bytearray
		int newPosition = 0;
		// now start setting the positions and fill data ...
		// ..1. newHeader, 
		newPosition = ByteStreamUtils.copyByteStream2(newHeaderBS, dArray, newPosition);
		// ..2. headerInfoPos
		newPosition = ByteStreamUtils.copyByteStream2(headerBS, dArray, newPosition);
		// ..3. blocksPos
		newPosition = ByteStreamUtils.copyByteStream2(blockBS, dArray, newPosition);
		// ..4. hardwarePos
        newPosition = ByteStreamUtils.copyByteStream2(hwBS, dArray, newPosition);
		// ..5. clockCalendarPos
		newPosition = ByteStreamUtils.copyByteStream2(clockBS, dArray, newPosition);
		// ..6. fielBusPos
		newPosition = ByteStreamUtils.copyByteStream2(fieBusBS, dArray, newPosition);
		// ..7. baseModuleLinkPos
		newPosition = ByteStreamUtils.copyByteStream2(baseModuleIntLinkBS, dArray, newPosition);
		// ..8. RHSConfig_0pos
		newPosition = ByteStreamUtils.copyByteStream2(rhsConfigBS_0, dArray, newPosition);
		// ..9. RHSConfig_1pos
		newPosition = ByteStreamUtils.copyByteStream2(rhsConfigBS_1, dArray, newPosition);
		// ..10. RHSConfig_2p
		newPosition = ByteStreamUtils.copyByteStream2(rhsConfigBS_2, dArray, newPosition);
		// ..11. RHSConfig_3pos
		newPosition = ByteStreamUtils.copyByteStream2(rhsConfigBS_3, dArray, newPosition);
		// ..12. RHSConfig_4pos
		newPosition = ByteStreamUtils.copyByteStream2(rhsConfigBS_4, dArray, newPosition);
		// ..13. RHSConfig_5pos
		newPosition = ByteStreamUtils.copyByteStream2(rhsConfigBS_5, dArray, newPosition);
		// ..14. RHSConfig_6pos
		newPosition = ByteStreamUtils.copyByteStream2(rhsConfigBS_6, dArray, newPosition);
		// ..15. RHSConfig_7pos
		newPosition = ByteStreamUtils.copyByteStream2(rhsConfigBS_7, dArray, newPosition);
		// ..16. crcPos
		newPosition = ByteStreamUtils.copyByteStream2(crcBS, dArray, newPosition);
		
		// ..17. folderToolPos: reserved here, written once the table is complete
		int folderToolPos = newPosition;
		// Gap for the directory table; it is written at folderToolPos after pviFUPos has been
		// patched in.
		newPosition += directoryTableBS.length;
		// ..18. positionPos
		newPosition = ByteStreamUtils.copyByteStream2(positionBS, dArray, newPosition);
		// ..19. workingSpacePos
		newPosition = ByteStreamUtils.copyByteStream2(workingSpaceBS, dArray, newPosition);
		// ..20. passwordPos
		newPosition = ByteStreamUtils.copyByteStream2(passwordBS, dArray, newPosition);
		// ..21. symbolicInformationPos
		// get offset after filling info for symInfo values above
		int symInfoPos = newPosition;
		// Gap for the symbolic information table; it is filled at symInfoPos once slot 24 is
		// known.
		newPosition += symbolicInformationBS.length;
        // need to set in positions
        // ..22. ioNamePos, 
        symbolicInformationBS[0] = table.getOverflowValue(ioNameBS, newPosition);
		// As in downgrade, each slot value is taken for the section's start before the copy
		// advances newPosition.
		newPosition = ByteStreamUtils.copyByteStream2(ioNameBS, dArray, newPosition);
		// ..23. operatorPanelPos
		symbolicInformationBS[1] = table.getOverflowValue(operatorPanelBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(operatorPanelBS, dArray, newPosition);
		// ..24. nameHardwarePos
		symbolicInformationBS[2] = table.getOverflowValue(nameHardwareBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(nameHardwareBS, dArray, newPosition);
		// ..25. axisNamePos
		symbolicInformationBS[3] = table.getOverflowValue(axisNameBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(axisNameBS, dArray, newPosition);
		// ..26. blockUserTextPos
		symbolicInformationBS[4] = table.getOverflowValue(blockUserTextBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(blockUserTextBS, dArray, newPosition);
		// ..27. labelPos
		symbolicInformationBS[5] = table.getOverflowValue(labelBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(labelBS, dArray, newPosition);
		// ..28. commentsPos
		symbolicInformationBS[6] = table.getOverflowValue(commentBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(commentBS, dArray, newPosition);
		// ..29. pageCommentPos
		symbolicInformationBS[7] = table.getOverflowValue(pageCommentBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(pageCommentBS, dArray, newPosition);
		// ..30. programPos
		symbolicInformationBS[8] = table.getOverflowValue(programBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(programBS, dArray, newPosition);
		// ..31. motionFeedRatePos
		symbolicInformationBS[9] = table.getOverflowValue(motionFeedRateBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(motionFeedRateBS, dArray, newPosition);
		// ..32. hardwareVersionPos
		symbolicInformationBS[10] = table.getOverflowValue(hardwareVersionBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(hardwareVersionBS, dArray, newPosition);
		// ..33. fileNamePos
		symbolicInformationBS[11] = table.getOverflowValue(firstFileFormatBS, newPosition);
        // Slot 11 points at the 0x56 file format bytes, not at a stream of the source project.
        newPosition = ByteStreamUtils.copyByteStream2(firstFileFormatBS, dArray, newPosition);
		// ..34. pageNumberPos
		symbolicInformationBS[12] = table.getOverflowValue(pageNumberBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(pageNumberBS, dArray, newPosition);
		// ..35. enableInputEdgePos
		symbolicInformationBS[13] = table.getOverflowValue(enableInputEdgesBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(enableInputEdgesBS, dArray, newPosition);
		// ..36. camshaftFileFormatPos
		symbolicInformationBS[14] = table.getOverflowValue(camshaftFileFormatBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(camshaftFileFormatBS, dArray, newPosition);
		// ..37. dateLastSavePos
		symbolicInformationBS[15] = table.getOverflowValue(dateLastSavedBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(dateLastSavedBS, dArray, newPosition);
		// ..38. resetRLOPos
		symbolicInformationBS[16] = table.getOverflowValue(resetRloBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(resetRloBS, dArray, newPosition);
		// ..39. resetRLOTextPos
		symbolicInformationBS[17] = table.getOverflowValue(resetRloTextBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(resetRloTextBS, dArray, newPosition);
		// ..40. firstSavedVersionPos
		symbolicInformationBS[18] = table.getOverflowValue(firstSavedVersionBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(firstSavedVersionBS, dArray, newPosition);
		// ..41. readProtectedPos
		symbolicInformationBS[19] = table.getOverflowValue(readProtectedBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(readProtectedBS, dArray, newPosition);
		// ..42. propertiesUBDPos
		symbolicInformationBS[20] = table.getOverflowValue(propertiesUDBBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(propertiesUDBBS, dArray, newPosition);
		// ..43. lastSavedVersionPos
		symbolicInformationBS[21] = table.getOverflowValue(lastSavedVersionBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(lastSavedVersionBS, dArray, newPosition);
		// ..44. nameUDBPos
		symbolicInformationBS[22] = table.getOverflowValue(nameUDBBS, newPosition);
        newPosition = ByteStreamUtils.copyByteStream2(nameUDBBS, dArray, newPosition);
		// ..45. ProjectFiles_NotOverFlow_Pos
		int ignorePviFUProjectFilePos = newPosition;
		// Stores the number of whole 64 KiB blocks before the choice table, e.g. 0x31000 gives 3.
		symbolicInformationBS[23] = (byte) (newPosition/0x10000);
		newPosition = ByteStreamUtils.copyByteStream2(choiceTableBS, dArray, newPosition);
		// Offset just after the choice table; written into the directory and passed on for the
		// PVIS offsets.
		int pviFUPos = newPosition;
		// update pviFU new offset here
		ByteStreamUtils.writeShort(newPosition, ProjectByteStreamTable.SCRATCH_BYTES);
		// The two shared scratch bytes are read immediately after writeShort fills them.
		directoryTableBS[pviFUOffSet] = ProjectByteStreamTable.SCRATCH_BYTES[0];
		directoryTableBS[pviFUOffSet + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];
		
		// ..46. DiagRegistry
		newPosition = ByteStreamUtils.copyByteStream2(diagnosticRegistyBS, dArray, newPosition);

		// ..47. DiagnosticPointBlockPos
		int dpblocksTextPos = newPosition;
		// Slot 24 must be set before the symbolic information table is copied into its gap.
		symbolicInformationBS[24] = table.getOverflowValue(dpblocksTextBS, newPosition);
			
		// now update symbolic information offset
        ByteStreamUtils.copyByteStream2(symbolicInformationBS, dArray, symInfoPos);
		// first entry refers to the diagnostic point text table itself
		dpblocksTextBS[0] = table.getOverflowValue(dpblocksTextBS, newPosition);

		// ..47. DiagnosticPoint Text Not over Flow
		// Following continue by counting the current byte stream length
		newPosition += dpblocksTextBS.length;
		// The diagnostic point text table was skipped, so newPosition already stands past it; slot
		// 1 is computed for the word text's start.
		dpblocksTextBS[1] = table.getOverflowValue(dwordsBS, newPosition);
		// ..48. diagnosticWordTextPos
		newPosition = ByteStreamUtils.copyByteStream2(dwordsBS, dArray, newPosition);
		dpblocksTextBS[2] = table.getOverflowValue(dpblocksTable, newPosition);
		// ..49. diagnosticPointBlockTablePos
		newPosition = ByteStreamUtils.copyByteStream2(dpblocksTable, dArray, newPosition);
		dpblocksTextBS[3] = table.getOverflowValue(dpPositionCurrentBS, newPosition);
		// ..50. diagnosticPointPositionCurrentPos
		newPosition = ByteStreamUtils.copyByteStream2(dpPositionCurrentBS, dArray, newPosition);
		dpblocksTextBS[4] = table.getOverflowValue(scopeBS, newPosition);
		// ..51. scopePos
		newPosition = ByteStreamUtils.copyByteStream2(scopeBS, dArray, newPosition);
		dpblocksTextBS[5] = table.getOverflowValue(responsibilityBS, newPosition);
		// ..52. responsibilityPos
		newPosition = ByteStreamUtils.copyByteStream2(responsibilityBS, dArray, newPosition);
		dpblocksTextBS[6] = table.getOverflowValue(priosBS, newPosition);
		// ..53. priosPos
		newPosition = ByteStreamUtils.copyByteStream2(priosBS, dArray, newPosition);
		dpblocksTextBS[7] = table.getOverflowValue(blockInstanceBS, newPosition);
		// ..54. blockInstancePos
		newPosition = ByteStreamUtils.copyByteStream2(blockInstanceBS, dArray, newPosition);
		dpblocksTextBS[8] = table.getOverflowValue(hardwareModuleLocationDescBS, newPosition);
		// ..55. hardwareModuleLocationDescPos
		newPosition = ByteStreamUtils.copyByteStream2(hardwareModuleLocationDescBS, dArray, newPosition);
		dpblocksTextBS[9] = table.getOverflowValue(languageBytestream, newPosition);
		// ..56. languageBytestream
		newPosition = ByteStreamUtils.copyByteStream2(languageBytestream, dArray, newPosition);
		dpblocksTextBS[10] = table.getOverflowValue(locationDescriptionBS, newPosition);
		// ..57. locationDescriptionPos
		newPosition = ByteStreamUtils.copyByteStream2(locationDescriptionBS, dArray, newPosition);
		dpblocksTextBS[11] = table.getOverflowValue(analogScaledInfoBytestream, newPosition);
		// ..57.1 analogScaledInfoBytestream
		newPosition = ByteStreamUtils.copyByteStream2(analogScaledInfoBytestream, dArray, newPosition);
		
		dpblocksTextBS[12] = table.getOverflowValue(analogOutputSignalsCommentsBS, newPosition);
		// ..57.2 analogOutputSignalsCommentsBS
		newPosition = ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentsBS, dArray, newPosition);
		
		dpblocksTextBS[13] = table.getOverflowValue(analogRangeMonitoringCommentsBS, newPosition);
		// ..57.3 analogRangeMonitoringCommentsBS
		newPosition = ByteStreamUtils.copyByteStream2(analogRangeMonitoringCommentsBS, dArray, newPosition);
		
		dpblocksTextBS[14] = table.getOverflowValue(equipmentIdsBytestreamForPeripherals, newPosition);
		// equipmentIdsBytestreamForPeripherals
		newPosition = ByteStreamUtils.copyByteStream2(equipmentIdsBytestreamForPeripherals, dArray, newPosition);
		
		dpblocksTextBS[15] = table.getOverflowValue(locationDescriptionBytestreamForPeripherals, newPosition);
		// locationDescriptionBytestreamForPeripherals
		newPosition = ByteStreamUtils.copyByteStream2(locationDescriptionBytestreamForPeripherals, dArray, newPosition);
		
		dpblocksTextBS[16] = table.getOverflowValue(powerSupplyBytestream, newPosition);
		// powerSupplyBytestream
		newPosition = ByteStreamUtils.copyByteStream2(powerSupplyBytestream, dArray, newPosition);
		
		// Slot 17: the non-safe fieldbus IO stream, the same source as in downgrade.
		dpblocksTextBS[17] = table.getOverflowValue(exp_64Ios_DiscontinuedBS, newPosition);
		newPosition = ByteStreamUtils.copyByteStream2(exp_64Ios_DiscontinuedBS, dArray, newPosition);
		
		dpblocksTextBS[18] = table.getOverflowValue(userMessagesBytestream, newPosition);
		newPosition = ByteStreamUtils.copyByteStream2(userMessagesBytestream, dArray, newPosition);
		
		dpblocksTextBS[19] = table.getOverflowValue(integratedLinkDataBS, newPosition);
		newPosition = ByteStreamUtils.copyByteStream2(integratedLinkDataBS, dArray, newPosition);
		
		dpblocksTextBS[20] = table.getOverflowValue(dummy_85_subtable_emptyBS, newPosition);
		newPosition = ByteStreamUtils.copyByteStream2(dummy_85_subtable_emptyBS, dArray, newPosition);

		// macroBlock
		dpblocksTextBS[21] = table.getOverflowValue(macroBlock_Connector_BS, newPosition);
		newPosition = ByteStreamUtils.copyByteStream2(macroBlock_Connector_BS, dArray, newPosition);
		
		dpblocksTextBS[22] = table.getOverflowValue(macroBlock_DiagBit_BS, newPosition);
		newPosition = ByteStreamUtils.copyByteStream2(macroBlock_DiagBit_BS, dArray, newPosition);
		
		dpblocksTextBS[23] = table.getOverflowValue(macroBlock_Properties_BS, newPosition);
		newPosition = ByteStreamUtils.copyByteStream2(macroBlock_Properties_BS, dArray, newPosition);
		
		dpblocksTextBS[24] = table.getOverflowValue(macroBlock_position_BS, newPosition);
		newPosition = ByteStreamUtils.copyByteStream2(macroBlock_position_BS, dArray, newPosition);
		
		dpblocksTextBS[25] = table.getOverflowValue(macroBlock_LoopConnectedBlks_BS, newPosition);
		newPosition = ByteStreamUtils.copyByteStream2(macroBlock_LoopConnectedBlks_BS, dArray, newPosition);
		
		// FielBus Bit - fielBusEquipIdsBS, fielBusLocDescBS
		dpblocksTextBS[26] = table.getOverflowValue(fielBusEquipIdsBS, newPosition);
		newPosition = ByteStreamUtils.copyByteStream2(fielBusEquipIdsBS, dArray, newPosition);
		
		dpblocksTextBS[27] = table.getOverflowValue(fielBusLocDescBS, newPosition);
		newPosition = ByteStreamUtils.copyByteStream2(fielBusLocDescBS, dArray, newPosition);

		// endOfFile
		dpblocksTextBS[28] = table.getOverflowValue(endOfFileBytestream, newPosition);
		// After this copy newPosition equals the total used to size dArray.
		newPosition = ByteStreamUtils.copyByteStream2(endOfFileBytestream, dArray, newPosition);

		// finally write the directory table and the diagnostic point text table
		ByteStreamUtils.copyByteStream2(directoryTableBS, dArray, folderToolPos);
		// Written last, after slots 1 to 28 are set, into the gap after the diagnostic registry
		// header.
		ByteStreamUtils.copyByteStream2(dpblocksTextBS, dArray, dpblocksTextPos);
		// Receives the offsets just after and at the start of the choice table.
		table.setOffsetForPVISByteStream(dArray, pviFUPos, ignorePviFUProjectFilePos);
		// ..58. enhanced base hardware module
		int enhancedBaseBlockPos = newHeaderBS.length 
				+ headerBS.length 
				+ blockBS.length 
				+ hwBS.length 
				+ clockBS.length 
				+ fieBusBS.length;
		// enhancedBaseBlockPos is the offset where slot 7 was copied; the 0x56 table's base
		// configuration manager sets that stream's table offsets inside dArray from it.
		targetTable.getHardwareModuleManager().getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(dArray, enhancedBaseBlockPos);
		
		// ..59. enhanced extraInformationBytestream
		targetTable.setOffsetForExtraInformationByteStream(dArray, newPosition);
		
		// translation keys of the current project data
		ProjectLangSaveHandler mrsNormalHandler = new ProjectLangSaveHandler(false);
		// Translation keys of the source table go to the shared LanguageDataManager before the CRC
		// is computed.
		MpnozProjectLangSave pv_language = mrsNormalHandler.getAllCurrentProjectDataTranslationKeys(table);
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(pv_language); 
		
		// set CRC
		targetTable.generateCRCFor(dArray);
        
		// build the converted table
		return ByteStreamUtils.readProject(dArray);
    }
    
	/**
	 * Produces the widened base configuration: size byte 8, six offsets raised by 4 unless 0xffff,
	 * the offset of the appended bytes, a 0xffff pair, the input from byte 13 moved up by 4 and
	 * the RHS hardware id bytes of the given table at the end. It does not first copy the input
	 * into the result; every byte is set by the steps below. Example: 30 input bytes and 4 id
	 * bytes give 38 bytes, with the ids at 34 to 37.
	 */
	@Override
	public byte[] upgradeBaseConfigData(byte[] baseConfigBS, ProgramTableManager table) {
	
        // Same 4-byte shift as the downgrade variant; table offsets, moved data and macro offsets
        // all use it.
        int CST_OFFSET_IN_TABLE = 4;
		// RHS hardware id bytes come from the passed table, which in upgrade is the 0x56 table.
		byte[] integratedLinkBS = table.get_mBX_RHSHardwareIdBS();
        
        byte[] newBaseConfiguretionBS = new byte[baseConfigBS.length + CST_OFFSET_IN_TABLE + integratedLinkBS.length];
        for(int index = 0; index < newBaseConfiguretionBS.length; index++){
	       	newBaseConfiguretionBS[index] = (byte) 0xff;
        }
        int table_size = 8;
    	// First byte holds the pair count, 8: six pairs from the loop plus the two written after
    	// it.
    	newBaseConfiguretionBS[0] = (byte) table_size;
    	
    	// Modify offset here.
    	// Start adding offset
    	byte tableIndex = 1;
    	// Covers the pairs at bytes 1 to 12, so the input must hold at least 13 bytes; tableIndex
    	// ends at 13.
    	for (byte index = 0; index < (table_size - 2); index++){
    		
    		// 0xffff stays an empty entry; any other offset gains 4, e.g. 0x0100 becomes 0x0104.
    		int offset = ByteStreamUtils.bytesToUnsignedShort(baseConfigBS[tableIndex], baseConfigBS[tableIndex + 1]);
    		if(offset != 0xffff){
    			offset = offset + CST_OFFSET_IN_TABLE;
    			ByteArray2Wrapper byteAr = ByteArray2Pool.getNewFreeBytes();
        		ByteStreamUtils.writeShort(offset, byteAr._bytes);
    			newBaseConfiguretionBS[tableIndex    ] = byteAr._bytes[0];
    			newBaseConfiguretionBS[tableIndex + 1] = byteAr._bytes[1];
    		}
    		else {
    			newBaseConfiguretionBS[tableIndex    ] = (byte)0xff;
    			newBaseConfiguretionBS[tableIndex + 1] = (byte)0xff;
    		}
    		
    		tableIndex = (byte)(tableIndex + 2);
    	}
    	
    	// Offset of the appended id bytes, e.g. 30 + 4 = 34 in the example above.
    	int hwCfgOffset = baseConfigBS.length + CST_OFFSET_IN_TABLE;
    	byte[] intlkCfgOffset = ByteStreamUtils.shortToBytes(hwCfgOffset);
    	
    	// Seventh pair, bytes 13-14, points at the appended id bytes.
    	newBaseConfiguretionBS[tableIndex    ] = intlkCfgOffset[0];
    	newBaseConfiguretionBS[tableIndex + 1] = intlkCfgOffset[1];
    	
    	// Eighth pair, bytes 15-16, is the empty-entry marker 0xffff.
    	newBaseConfiguretionBS[tableIndex + 2] = (byte) 0xff;
    	newBaseConfiguretionBS[tableIndex + 3] = (byte) 0xff;
    	 
    	 // Moves input bytes 13 onward up by 4; in the example bytes 13 to 29 land at 17 to 33.
    	 for(int index = tableIndex; index < baseConfigBS.length; index++)
         {
     		newBaseConfiguretionBS[index + CST_OFFSET_IN_TABLE] = baseConfigBS[index];
         }
    	 
    	 // Id bytes fill the rest, 34 to 37 in the example.
    	 int newPosition = hwCfgOffset;
    	 for(byte jByte : integratedLinkBS) { // append the RHS hardware id bytes after the shifted data
    		 newBaseConfiguretionBS[newPosition++] = jByte;
    	 }
    	
    	// The table shifts offsets in the base configuration's macro data by the same 4 bytes and
    	// returns the array used as slot 7.
    	return table.updateOffsetsInMacroOfBaseConfig(newBaseConfiguretionBS, CST_OFFSET_IN_TABLE);
	}
    
}
