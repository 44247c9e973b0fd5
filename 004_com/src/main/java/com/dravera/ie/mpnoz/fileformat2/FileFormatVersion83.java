/*
 * Defines project file format 83 for programs on mB0-family base modules. It sets which features
 * the format introduces and forbids, tests whether a program uses its new feature, and converts a
 * program table down to the version 82 layout or up to 84. The downgrade gathers every sub-table
 * of the old table as a byte array and asks the version 82 directory manager for directory bytes
 * built from their lengths. It then copies all arrays back to back into one buffer and
 * back-patches offset bytes into the tool directory and two pointer tables. Finally it writes the
 * CRC and parses the buffer as a new table. The base-module configuration and fieldbus data are
 * rewritten by helpers that downgrade calls before the layout begins, and a shared instance is
 * available from getInstance.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyEquipId;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyLocDesc;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.hardware.FieldbusConfiguration;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

/**
 * Inherits the version 82 behaviour and overrides the feature sets, the feature test, both
 * conversions and the base-module and fieldbus helpers that downgrade uses; anything not
 * overridden here is answered by ProjectFormat82.
 */
public class FileFormatVersion83 extends ProjectFormat82
{
    /**
     * serialVersionUID = -8435871096237385000L;
     */
    private static final long serialVersionUID = -8435871096237385000L;

    /**
     * Shared instance handed out by getInstance; it stays null until the first call creates it.
     */
    private static FileFormatVersion83 instance;

    /**
     * Creates a new update to feature activation list corresponding to version 83.
     */
    public FileFormatVersion83()
    {
        // Features that were introduced with this version
        // -------------------------------------------------------------
        newFeaturesForVersion = ImmutableSet.of( FeatureId.SEMI_CONDUCTOR_MODULE_EF_8D14D0_FEATURE );

        // Features that are not allowed in this version
        // -------------------------------------------------------------
        featuresNotAllowed = ImmutableSet.of(
            FeatureId.BURNER_MANAGEMENT_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE,
            FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE,
            FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE, FeatureId.MO4P_FEATURE,
            FeatureId.MO2P_FEATURE, FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,
            FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE, FeatureId.INPUT_MODULE_FEATURE,
            FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE, FeatureId.STANDARD_INPUT_MODULE_FEATURE,
            FeatureId.ANALOG_MODULES_FEATURE, FeatureId.MO5P_FEATURE,
            FeatureId.CASCADING_FEATURE, FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE,
            FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE, FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
            FeatureId.PVIS_ACTIVATED_FEATURE, FeatureId.VIRTUAL_FIELDBUS_FEATURE,
            FeatureId.PHYSICAL_FIELDBUS_FEATURE, FeatureId.MXP_LINK_MODULES_FEATURE,
            FeatureId.MXP_INTERFACE_MODULE_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE,
            FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE,
            FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE,
            FeatureId.TWO_HAND_BUTTON_WITH_BOUNCE_FEATURE, FeatureId.SAFETY_MAT_BLOCK_FEATURE );

        // Called after both inherited sets above have been assigned, so that the combined feature
        // list is built from this version's new and forbidden features.
        buildUpCompleteFeaturesList();
    }


    /**
     * Get an instance of FileFormatVersion83.
     *
     * @return an instance of FileFormatVersion83 implements FileFormat.
     */
    public static FileFormat getInstance()
    {
        // The first call constructs the instance and stores it; every later call returns that same
        // stored object.
        if ( instance == null )
        {
            instance = new FileFormatVersion83();
        }
        return instance;
    }


    @Override
    public int getVersion()
    {
        // The number this format answers with; the conversions below target its neighbours, 82 for
        // downgrade and 84 for upgrade.
        return 83;
    }

    /**
     * This method returns true if the given program uses a feature.
     *
     * @param tbl the program's table.
     * @param position the module position.
     * @param featureId the feature ID.
     * @return boolean value.
     */
    @Override
    public boolean isUsingFeature( ProgramTableManager tbl, ModulePosition position, FeatureId featureId )
    {
        // The superclass decides every feature known to earlier versions first; only when it
        // answers false is this version's own feature examined.
        if ( super.isUsingFeature( tbl, position, featureId ) )
        {
            return true;
        }

        switch ( featureId )
        {
            case SEMI_CONDUCTOR_MODULE_EF_8D14D0_FEATURE:
                // The EF 8D14D0 feature counts as used when any right-hand-side module passes the
                // press-block module filter; the position argument plays no part in this case.
                return ModuleFilters.anyMatch3( tbl.getRightHandSideModules(), ModuleFilters.isPressBlockModule );

            default:
                // Any other feature id that the superclass already rejected is reported as not
                // used.
                return false;
        }
    }

    /**
     * This method downgrades a program table to version 82.
     *
     * @param tbl0 the table to downgrade.
     *
     * @return the new table.
     */
    @Override
    public ProgramTableManager downgrade( ProgramTableManager tbl0 )
    {
        // -------------------------------------------------------------
        // Create the new table
        // -------------------------------------------------------------
        ProgramTableManager tbl = TableRegistry.getTableForVersion(82, false);

        // tbl is a fresh version 82 table. Its fieldbus manager may be null, and both uses below
        // are guarded, so the safe fieldbus and non-safe extended I/O streams then stay empty
        // arrays.
        FieldbusConfiguration fieldbusConfigurationManager = getFieldbusConfigurationManager( tbl );
        // This manager is obtained from the old table tbl0. It supplies the hardware, base-module,
        // right-hand-side expansion, text, version and location streams that are copied into the
        // new layout.
        HardwareConfigManager newTableHardwareConfigurationManager = tbl0.getHardwareModuleManager();

        // -------------------------------------------------------------
        // Get the byte array information from the old table
        // -------------------------------------------------------------
        // First get the initial values
        BlockWorkspace blockMgr = tbl0.getBlockManager();
        // From here each sub-table is fetched as its own byte array; only afterwards are the
        // directory and the buffer built, because both need every length first.
        byte[] headerBS = tbl0.getHeaderByteStream();
        byte[] blockByteStream0 = tbl0.getBlockByteStream();

        byte[] hardwareConfigByteStream0 = newTableHardwareConfigurationManager.getHardwareByteStreamForDownload();
        byte[] clockDataByteStream0 = tbl0.getClockByteStream();
        byte[] crcByteStream0 = tbl0.getCRCByteStream();
        // Must run before the safe fieldbus and extended I/O streams, which are derived from its
        // length and bytes. It also reconfigures the new table's fieldbus manager, and it returns
        // an empty array when the old table lacks virtual I/Os.
        byte[] nonSafeFieldbusSettingsByteStreamForDowngrade =
                getFieldbusConfigDataForPre_mB0Family( tbl0, tbl );
        // Starts as the empty array, so the stream exists for the directory and the size sum even
        // when tbl has no fieldbus manager.
        byte[] safeFieldbusSettingsByteStream = ByteStreamUtils.EMPTY_BYTES;
        if ( fieldbusConfigurationManager != null )
        {
            // Safe fieldbus I/O data for the new hardware is generated from the converted non-safe
            // configuration, passing its length together with its bytes.
            safeFieldbusSettingsByteStream =
                        fieldbusConfigurationManager
                                .getSafeFieldbusIOByteStreamForHardware( nonSafeFieldbusSettingsByteStreamForDowngrade.length,
                                        nonSafeFieldbusSettingsByteStreamForDowngrade );
        }
        byte[] baseModuleConfigData = newTableHardwareConfigurationManager.getBaseModuleConfigurationDataByteStream();
        // Rebuilds the base-module configuration for version 82 by removing two input entries and
        // shifting the remaining offsets. As a side effect it sets tbl's base module version to
        // 82, which the hardware version step below reads.
        baseModuleConfigData = downgradeBaseConfigData( baseModuleConfigData, tbl );

        // One expansion configuration stream is fetched for each right-hand-side slot from 0 to 7,
        // all with the flag true. All eight are listed and copied in slot order whatever their
        // length.
        byte[] hwConfigByteStreamForRHS_0 =
                   newTableHardwareConfigurationManager.getRHSExpConfigurationDataBS( ( byte )0, true );
        byte[] hwConfigByteStreamForRHS_1 =
                   newTableHardwareConfigurationManager.getRHSExpConfigurationDataBS( ( byte )1, true );
        byte[] hwConfigByteStreamForRHS_2 =
                   newTableHardwareConfigurationManager.getRHSExpConfigurationDataBS( ( byte )2, true );
        byte[] hwConfigByteStreamForRHS_3 =
                   newTableHardwareConfigurationManager.getRHSExpConfigurationDataBS( ( byte )3, true );
        byte[] hwConfigByteStreamForRHS_4 =
                   newTableHardwareConfigurationManager.getRHSExpConfigurationDataBS( ( byte )4, true );
        byte[] hwConfigByteStreamForRHS_5 =
                   newTableHardwareConfigurationManager.getRHSExpConfigurationDataBS( ( byte )5, true );
        byte[] hwConfigByteStreamForRHS_6 =
           newTableHardwareConfigurationManager.getRHSExpConfigurationDataBS( ( byte )6, true );
        byte[] hwConfigByteStreamForRHS_7 =
           newTableHardwareConfigurationManager.getRHSExpConfigurationDataBS( ( byte )7, true );

        // The position, workspace size and password streams are copied unchanged, straight after
        // the tool directory.
        byte[] positionByteStream = tbl0.getPositionByteStream();
        byte[] workspaceSizeByteStream = tbl0.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
        byte[] passwordByteStream = tbl0.getPasswordManager().getPasswordByteStream();
        // The old table's symbolic information stream becomes the pointer table placed after the
        // password. Its bytes 0 to 24 are overwritten directly during layout, so it must hold at
        // least 25 bytes.
        byte[] ioUserTextByteStream = tbl0.getSymbolicInformationByteStream();
        byte[] fieldbusModuleOutputsTextBS = tbl0.getIOUserTextByteStream();
        byte[] generatedFieldbusTextBS = newTableHardwareConfigurationManager.getFieldbusModuleOutputsTextBS();

        byte[] cascadingFieldbusTextByteStream = newTableHardwareConfigurationManager.getCascadingIOTextByteStream();
        // The cascading, cell user text, formula and camshaft formula streams are generated by the
        // old table's block manager.
        byte[] generatedCascadingTextByteStream = blockMgr.getMotionControlIOByteStream();
        byte[] generatedBlockUserTextByteStream = blockMgr.getCellUserTextByteStream();
        byte[] commentByteStream = tbl0.getProgramDataManager().getCommentByteStream();
        byte[] pageCommentByteStream = tbl0.getPageManager().getPageCommentByteStream();
        byte[] displayedProgramByteStream = tbl0.getProgramDataManager().getProgramDataByteStream();
        byte[] generatedFormulaTextByteStream = blockMgr.getMotionControlFormulaByteStream();
        byte[] modifiedHardwareVersionByteStream = newTableHardwareConfigurationManager.getHardwareVersionByteStream();
        // Byte 1 of the hardware version stream is replaced with tbl's base module version cast to
        // a byte. This runs after downgradeBaseConfigData, which set that version to 82 on tbl.
        modifiedHardwareVersionByteStream[1] = ( byte )tbl.getBaseModuleVersionInt();

        // The current version and build bytes come from tbl, the version 82 table, while the
        // first-saved and last-saved stamps below are still taken from tbl0.
        byte[] fileFormatVersionAndBuild = tbl.getFileFormatManager().getCurrentFileFormat();
        byte[] pageInformationByteStream = tbl0.getPageByteStream();
        byte[] cellTextWordByteStream = tbl0.getLabelByteStream();
        byte[] generatedCAMIdByteStream = blockMgr.getMotionControlCamshaftFormulaByteStream();
        byte[] dateLastSavedByteStream = tbl0.getHeaderManager().getDateLastSavedByteStream();
        byte[] standardInputByteStream = blockMgr.getStandardInputByteStream();
        byte[] rloFormulaByteStream = blockMgr.getRLoByteStream();
        byte[] rLoUserTextByteStream = blockMgr.getRLoUserTextByteStream();
        // Both saved-version stamps are copied as they are, so the converted file keeps the
        // history recorded in tbl0.
        byte[] fileFormatVersionAndBuildWhenFirstSaved = tbl0.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
        byte[] fileFormatVersionAndBuildWhenLastSaved = tbl0.getFileFormatManager().getLastSavedVersionAndBuildByteStream();

        byte[] readProtectionSettingsByteStream = blockMgr.getReadProtectionByteStream();
        byte[] blockTemplateInformationByteStream = blockMgr.getUserDefinedBlockTemplateByteStream();
        byte[] blockInstanceInformationByteStream = blockMgr.getUserDefinedBlockNameByteStream();
        byte[] rgeScopeTextWordByteStream = blockMgr.getChoiceTableByteStream(true);
        // The diagnostic point block text stream is prepared with tbl's number of overflow bytes.
        // It later serves as the second pointer table, and its bytes 0 to 28 are set during
        // layout, so it must hold at least 29 bytes.
        byte[] diagPointBlockTextByteStream = tbl0.prepareDiagPointBlockTextBSForDowngrade(
                blockMgr.getDiagnosticPointDataByteStream(), tbl.getNumberOfOverflowBytes() );
        byte[] diagnosticWordTranslationByteStream = blockMgr.getDiagnosticWordTextByteStream(true);

        byte[] diagnosticWordUsedInBlockPositionByteStream =
                blockMgr.getDiagnosticPointBlockTableByteStream();
        byte[] diagnosticWordBlockNumberByteStream =
                blockMgr.getDiagnosticPointPositionByteStream();

        // The scope, responsibility and priority streams come from global factories, each given
        // tbl0's text converter and the flag true.
        byte[] diagnosticScopeByteStream = ScopeFactory.instance().getGlobalByteStream(tbl0.getTextConverter(), true );
        byte[] diagnosticResponsibilityByteStream =
                           ResponsibilityFactory.instance().getGlobalByteStream(tbl0.getTextConverter(), true );
        byte[] diagnosticPrioByteStream = PrioFactory.instance().getGlobalByteStream(tbl0.getTextConverter(), true );
        byte[] blockInstanceByteStream = tbl0.getBlockInstanceByteStream();
        byte[] exportLocationDescriptionByteStream = newTableHardwareConfigurationManager.getLocationDescriptionByteStream();

        // The language stream is taken from tbl0's language manager and is copied after the
        // location descriptions.
        byte[] languagesByteStream = tbl0.getLanguageManager().getLanguageByteStream();

        // Speed Monitor Location Description sub-table
        byte[] speedrLocationDescriptionByteStream = blockMgr.getSpeedMonitorLocationDescriptionByteStream();

        // These header bytes open the PVIS table, whose start position is patched into the tool
        // directory.
        byte[] diagnosticTable = DiagnosticRegistryAccess.getHeaderBytes();

        byte[] analogScaledInfoByteStream = blockMgr.getAnalogScaledInfoByteStream();
        byte[] analogOutputSignalsCommentsByteStream = blockMgr.getAnalogOutputSignalsCommentsByteStream();
        byte[] analogRangeMonitoringCommentsByteStream = blockMgr.getAnalogRangeMonitoringCommentsByteStream();
        byte[] equipIdsByteStreamForPeripherals = newTableHardwareConfigurationManager.getEquipmentIdsByteStreamForPeripheralModules();
        byte[] locDescriptionsByteStreamForPeripherals = newTableHardwareConfigurationManager.getLocationDescriptionsByteStreamForPeripheralModules();

        // The extra info table is listed in the directory but not copied into the table
        byte[] extraInformationBS = tbl0.getExtraInformationBytestream();

        // The power supply
        byte[] powerSupplyByteStream = blockMgr.getPowerSupplyByteStream();

        // The non-safe Virtual I/Os
        byte[] extendedIOsNotSafeByteStreamForDowngrade = ByteStreamUtils.EMPTY_BYTES;
        // The non-safe extended I/O stream is derived, like the safe fieldbus stream, from the
        // converted configuration, and it stays empty when tbl has no fieldbus manager.
        if ( fieldbusConfigurationManager != null )
        {
            extendedIOsNotSafeByteStreamForDowngrade =
                    fieldbusConfigurationManager
                        .getNonSafeExtendedIOByteStreamForHardware( nonSafeFieldbusSettingsByteStreamForDowngrade.length,
                                nonSafeFieldbusSettingsByteStreamForDowngrade );
        }

        // The user messages
        byte[] userMessagesByteStream = blockMgr.getUserMessagesByteStream();

        // The integrated link sub-table.
        IntegratedLinkEquipIdSubTable integratedLinkEquipIdSubTable = new IntegratedLinkEquipIdSubTable(tbl0);
        // The integrated link sub-table is generated from tbl0 by its own sub-table class rather
        // than read from a manager; the two fieldbus dummy sub-tables below are produced the same
        // way.
        byte[] integratedLinkEquipIdByteStream = integratedLinkEquipIdSubTable.generateOverallSubTableBS();

        // An unused table
        byte[] unusedBytes = ByteStreamUtils.EMPTY_BYTES;

        // The macro sub-tables
        byte[] macroConnectorBlockByteStream = blockMgr.generateMacroConnectorBlockByteStream();
        // The macro connector, diagnostic bit, properties, real block position and LOOP streams
        // are each generated by tbl0's block manager.
        byte[] macroDiagBitBlockByteStream = blockMgr.generateMacroDiagBitBlockByteStream();
        byte[] macroPropertiesByteStream = blockMgr.generateMacroPropertiesDataByteStream();
        byte[] macroRealBlockPositionByteStream = blockMgr.generateMacroRealBlockPositionByteStream();
        byte[] loopBlockIdAndPositionByteStream = blockMgr.generateLOOPBlockIdAndPositionByteStream();

        // Fieldbus Dummy Equip Id
        FieldbusDummyEquipId fieldbusDummyEquipIdSubTable = new FieldbusDummyEquipId( tbl0 );
        // The dummy equipment id and location description sub-tables are built from tbl0 and
        // placed just before the end-of-file marker.
        byte[] fieldbusDummyEquipIdByteStream = fieldbusDummyEquipIdSubTable.generateOverallSubTableBS();

        FieldbusDummyLocDesc fieldbusDummyLocDescSubTable = new FieldbusDummyLocDesc( tbl0 );
        // The location description sub-table comes last among the data tables, so it takes pointer
        // byte 27.
        byte[] fieldbusDummyLocDescByteStream = fieldbusDummyLocDescSubTable.generateOverallSubTableBS();

        // The end-of-file marker
        byte[] endOfFileByteStream = tbl0.getEndOfFileByteStream();

        // -------------------------------------------------------------
        // The directory
        // -------------------------------------------------------------
        byte[][] dirBS = tbl.getDirectoryManager().generateDirectoryByteStream( new int[]
        {
                headerBS.length, blockByteStream0.length, hardwareConfigByteStream0.length, clockDataByteStream0.length,
                safeFieldbusSettingsByteStream.length, baseModuleConfigData.length,
                hwConfigByteStreamForRHS_0.length, hwConfigByteStreamForRHS_1.length, hwConfigByteStreamForRHS_2.length,
                hwConfigByteStreamForRHS_3.length, hwConfigByteStreamForRHS_4.length, hwConfigByteStreamForRHS_5.length,
                hwConfigByteStreamForRHS_6.length, hwConfigByteStreamForRHS_7.length, crcByteStream0.length,
                positionByteStream.length, workspaceSizeByteStream.length, passwordByteStream.length,
                ioUserTextByteStream.length, fieldbusModuleOutputsTextBS.length, generatedFieldbusTextBS.length,
                cascadingFieldbusTextByteStream.length, generatedCascadingTextByteStream.length,
                generatedBlockUserTextByteStream.length, cellTextWordByteStream.length,
                commentByteStream.length, pageCommentByteStream.length,
                displayedProgramByteStream.length, generatedFormulaTextByteStream.length,
                modifiedHardwareVersionByteStream.length, fileFormatVersionAndBuild.length,
                pageInformationByteStream.length, standardInputByteStream.length, generatedCAMIdByteStream.length,
                dateLastSavedByteStream.length, rloFormulaByteStream.length, rLoUserTextByteStream.length,
                fileFormatVersionAndBuildWhenFirstSaved.length, readProtectionSettingsByteStream.length,
                blockTemplateInformationByteStream.length, fileFormatVersionAndBuildWhenLastSaved.length,
                blockInstanceInformationByteStream.length, rgeScopeTextWordByteStream.length,
                diagPointBlockTextByteStream.length, diagnosticWordTranslationByteStream.length,
                diagnosticWordUsedInBlockPositionByteStream.length, diagnosticWordBlockNumberByteStream.length,
                diagnosticScopeByteStream.length, diagnosticResponsibilityByteStream.length,
                diagnosticPrioByteStream.length, blockInstanceByteStream.length,
                exportLocationDescriptionByteStream.length, languagesByteStream.length,
                speedrLocationDescriptionByteStream.length, diagnosticTable.length,

                // The byte stream lengths for the new table
                analogScaledInfoByteStream.length, analogOutputSignalsCommentsByteStream.length,
                analogRangeMonitoringCommentsByteStream.length, extraInformationBS.length,
                equipIdsByteStreamForPeripherals.length,
                locDescriptionsByteStreamForPeripherals.length, powerSupplyByteStream.length,
                extendedIOsNotSafeByteStreamForDowngrade.length, userMessagesByteStream.length,
                integratedLinkEquipIdByteStream.length, unusedBytes.length,

                // The Macro sub-tables
                macroConnectorBlockByteStream.length, macroDiagBitBlockByteStream.length,
                macroPropertiesByteStream.length, macroRealBlockPositionByteStream.length,
                loopBlockIdAndPositionByteStream.length, fieldbusDummyEquipIdByteStream.length,
                fieldbusDummyLocDescByteStream.length,

                // The end-of-file marker
                endOfFileByteStream.length
        } );

        // generateDirectoryByteStream receives the lengths in the order the arrays are copied
        // below, including extraInformationBS, and returns two arrays. Element 0, the directory
        // header, starts the file; element 1, the tool directory, follows the CRC. Reordering
        // either list without the other would misplace every later table.
        byte[] directoryHeaderInfoByteStream = dirBS[ 0 ];
        // The tool directory is changed twice before it is copied: first by the adjustment below,
        // then by writing the PVIS position into it.
        byte[] toolDirectoryByteStream = dirBS[ 1 ];

        // The Diagnostics Information byte stream index must be adjusted.
        int diagnosticsTableStartIndex = tbl0.getPVISByteStreamIndex();

        // tbl0 adjusts the tool directory using the PVIS index it reported. The same index later
        // receives the two bytes of the PVIS table's real position.
        tbl0.addjustToolDirectoryBytestream( toolDirectoryByteStream, diagnosticsTableStartIndex );

        // -------------------------------------------------------------
        // Build up the table
        // -------------------------------------------------------------

        // Get the number of bytes required
        int totalNumberOfBytes = dirBS[ 0 ].length + headerBS.length + blockByteStream0.length +
                hardwareConfigByteStream0.length + clockDataByteStream0.length +
                safeFieldbusSettingsByteStream.length + baseModuleConfigData.length +
                hwConfigByteStreamForRHS_0.length + hwConfigByteStreamForRHS_1.length + hwConfigByteStreamForRHS_2.length +
                hwConfigByteStreamForRHS_3.length + hwConfigByteStreamForRHS_4.length + hwConfigByteStreamForRHS_5.length +
                hwConfigByteStreamForRHS_6.length + hwConfigByteStreamForRHS_7.length + crcByteStream0.length +
                dirBS[ 1 ].length + positionByteStream.length + workspaceSizeByteStream.length +
                passwordByteStream.length + ioUserTextByteStream.length + fieldbusModuleOutputsTextBS.length +
                generatedFieldbusTextBS.length +
                cascadingFieldbusTextByteStream.length + generatedCascadingTextByteStream.length +
                generatedBlockUserTextByteStream.length + cellTextWordByteStream.length + commentByteStream.length +
                pageCommentByteStream.length + displayedProgramByteStream.length + generatedFormulaTextByteStream.length +
                modifiedHardwareVersionByteStream.length + fileFormatVersionAndBuild.length + pageInformationByteStream.length +
                standardInputByteStream.length  + generatedCAMIdByteStream.length  + dateLastSavedByteStream.length +
                rloFormulaByteStream.length + rLoUserTextByteStream.length + fileFormatVersionAndBuildWhenFirstSaved.length +
                readProtectionSettingsByteStream.length + blockTemplateInformationByteStream.length +
                fileFormatVersionAndBuildWhenLastSaved.length + blockInstanceInformationByteStream.length +
                rgeScopeTextWordByteStream.length + diagPointBlockTextByteStream.length +
                diagnosticWordTranslationByteStream.length + diagnosticWordUsedInBlockPositionByteStream.length +
                diagnosticWordBlockNumberByteStream.length + diagnosticScopeByteStream.length +
                diagnosticResponsibilityByteStream.length + diagnosticPrioByteStream.length +
                blockInstanceByteStream.length + exportLocationDescriptionByteStream.length +
                languagesByteStream.length + speedrLocationDescriptionByteStream.length + diagnosticTable.length +

                // The analog tables
                analogScaledInfoByteStream.length +
                analogOutputSignalsCommentsByteStream.length +
                analogRangeMonitoringCommentsByteStream.length +
                equipIdsByteStreamForPeripherals.length +
                locDescriptionsByteStreamForPeripherals.length +
                // The Power Supply
                powerSupplyByteStream.length +
                extendedIOsNotSafeByteStreamForDowngrade.length +
                userMessagesByteStream.length + integratedLinkEquipIdByteStream.length + unusedBytes.length +

                // The Macro data blocks
                macroConnectorBlockByteStream.length + macroDiagBitBlockByteStream.length +
                macroPropertiesByteStream.length + macroRealBlockPositionByteStream.length +
                loopBlockIdAndPositionByteStream.length +
                // Fieldbus Dummy Equip Id sub-table
                fieldbusDummyEquipIdByteStream.length +
                fieldbusDummyLocDescByteStream.length +
                // The end of file marker
                endOfFileByteStream.length;

        // The total adds both directory arrays and every copied stream, but not
        // extraInformationBS, which only has a directory entry. The buffer is therefore exactly as
        // long as the copies fill, starting from position 0.
        byte[] newTableBytes = new byte[ totalNumberOfBytes ];

        // Copy the directory header, the header, the blocks and the hardware information up to the crc
        int insertionPos = ByteStreamUtils.copyByteStream2( directoryHeaderInfoByteStream, newTableBytes, 0 );
        // copyByteStream2 returns the position just past the bytes it copied, so each call
        // continues where the previous one ended. For example, a 12-byte directory header followed
        // by a 40-byte header leaves insertionPos at 52, where the blocks begin.
        insertionPos = ByteStreamUtils.copyByteStream2( headerBS, newTableBytes, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( blockByteStream0, newTableBytes, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( hardwareConfigByteStream0, newTableBytes, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( clockDataByteStream0, newTableBytes, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( safeFieldbusSettingsByteStream, newTableBytes, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( baseModuleConfigData, newTableBytes, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( hwConfigByteStreamForRHS_0, newTableBytes, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( hwConfigByteStreamForRHS_1, newTableBytes, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( hwConfigByteStreamForRHS_2, newTableBytes, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( hwConfigByteStreamForRHS_3, newTableBytes, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( hwConfigByteStreamForRHS_4, newTableBytes, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( hwConfigByteStreamForRHS_5, newTableBytes, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( hwConfigByteStreamForRHS_6, newTableBytes, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( hwConfigByteStreamForRHS_7, newTableBytes, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( crcByteStream0, newTableBytes, insertionPos );

        // The tool directory follows the crc; it is copied once the PVIS table offset has been entered
        int toolDirectoryPos = insertionPos;
        // Only the space is reserved here. The tool directory still lacks the PVIS position, so it
        // is copied into toolDirectoryPos once that value is known.
        insertionPos += toolDirectoryByteStream.length;

        insertionPos = ByteStreamUtils.copyByteStream2( positionByteStream, newTableBytes, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( workspaceSizeByteStream, newTableBytes, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( passwordByteStream, newTableBytes, insertionPos );

        // The symbolic information table follows the password. It holds the overflow values of the
        // following tables and is copied once all of them are set.
        int symbolicInfoPos = insertionPos;
        // The symbolic information table is skipped the same way. In each later step its next
        // index receives the overflow value that tbl0 derives from a table and its start position,
        // and then that table is copied.
        insertionPos += ioUserTextByteStream.length;
        // getOverflowValue is always given the position before the copy, so each pointer byte
        // describes where its table starts.
        ioUserTextByteStream[ 0 ] = tbl0.getOverflowValue( fieldbusModuleOutputsTextBS, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( fieldbusModuleOutputsTextBS, newTableBytes, insertionPos );
        // Update the pointers to the fieldbus outputs table
        ioUserTextByteStream[ 1 ] = tbl0.getOverflowValue( generatedFieldbusTextBS, insertionPos );
        // The fieldbus output text generated by tbl0's hardware manager takes index 1, directly
        // after the old IO user text.
        insertionPos = ByteStreamUtils.copyByteStream2( generatedFieldbusTextBS, newTableBytes, insertionPos );
        // Same for cascading
        ioUserTextByteStream[ 2 ] = tbl0.getOverflowValue( cascadingFieldbusTextByteStream, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( cascadingFieldbusTextByteStream, newTableBytes, insertionPos );
        // Update the pointers to the generated cascading table.
        ioUserTextByteStream[ 3 ] = tbl0.getOverflowValue( generatedCascadingTextByteStream, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( generatedCascadingTextByteStream, newTableBytes, insertionPos );
        // Update the pointers to the generated block user text table.
        ioUserTextByteStream[ 4 ] = tbl0.getOverflowValue( generatedBlockUserTextByteStream, insertionPos );
        // Index 4 covers the cell user text that the block manager generated.
        insertionPos = ByteStreamUtils.copyByteStream2( generatedBlockUserTextByteStream, newTableBytes, insertionPos );

        // Update the pointers to the cell text word
        ioUserTextByteStream[ 5 ] = tbl0.getOverflowValue( cellTextWordByteStream, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( cellTextWordByteStream, newTableBytes, insertionPos );
        // Update the pointers to the comment (all)
        ioUserTextByteStream[ 6 ] = tbl0.getOverflowValue( commentByteStream, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( commentByteStream, newTableBytes, insertionPos );
        // Update the pointers to the page comments
        ioUserTextByteStream[ 7 ] = tbl0.getOverflowValue( pageCommentByteStream, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( pageCommentByteStream, newTableBytes, insertionPos );

        // Update the pointers to the program data segment
        ioUserTextByteStream[ 8 ] = tbl0.getOverflowValue( displayedProgramByteStream, insertionPos );
        // The program data is placed between the page comments and the formula text, with index 8.
        insertionPos = ByteStreamUtils.copyByteStream2( displayedProgramByteStream, newTableBytes, insertionPos );
        // Update the pointers to the formula
        ioUserTextByteStream[ 9 ] = tbl0.getOverflowValue( generatedFormulaTextByteStream, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( generatedFormulaTextByteStream, newTableBytes, insertionPos );
        // Update the pointers to the hardware version
        ioUserTextByteStream[ 10 ] = tbl0.getOverflowValue( modifiedHardwareVersionByteStream, insertionPos );
        // The hardware version stream copied here is the one whose byte 1 now holds tbl's base
        // module version.
        insertionPos = ByteStreamUtils.copyByteStream2( modifiedHardwareVersionByteStream, newTableBytes, insertionPos );

        // Update the pointers to the file format version and build
        ioUserTextByteStream[ 11 ] = tbl0.getOverflowValue( fileFormatVersionAndBuild, insertionPos );
        // This version and build entry is the one taken from tbl, the version 82 table.
        insertionPos = ByteStreamUtils.copyByteStream2( fileFormatVersionAndBuild, newTableBytes, insertionPos );
        // Update the pointers to the page information
        ioUserTextByteStream[ 12 ] = tbl0.getOverflowValue( pageInformationByteStream, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( pageInformationByteStream, newTableBytes, insertionPos );
        // Update the pointers to the standard inputs
        ioUserTextByteStream[ 13 ] = tbl0.getOverflowValue( standardInputByteStream, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( standardInputByteStream, newTableBytes, insertionPos );
        // Update the pointers to the generated cam identifiers
        ioUserTextByteStream[ 14 ] = tbl0.getOverflowValue( generatedCAMIdByteStream, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( generatedCAMIdByteStream, newTableBytes, insertionPos );
        // Update the pointers to the date last saved
        ioUserTextByteStream[ 15 ] = tbl0.getOverflowValue( dateLastSavedByteStream, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( dateLastSavedByteStream, newTableBytes, insertionPos );

        // Update the pointers to the rLo formula
        ioUserTextByteStream[ 16 ] = tbl0.getOverflowValue( rloFormulaByteStream, insertionPos );
        // The RLO formula and its user text take indices 16 and 17, directly after the date last
        // saved.
        insertionPos = ByteStreamUtils.copyByteStream2( rloFormulaByteStream, newTableBytes, insertionPos );
        // Update the pointers to the rLo user text
        ioUserTextByteStream[ 17 ] = tbl0.getOverflowValue( rLoUserTextByteStream, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( rLoUserTextByteStream, newTableBytes, insertionPos );
        // Update the pointers to the file format version and build when this file was first saved
        ioUserTextByteStream[ 18 ] = tbl0.getOverflowValue( fileFormatVersionAndBuildWhenFirstSaved, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( fileFormatVersionAndBuildWhenFirstSaved, newTableBytes, insertionPos );

        // Update the pointers to the read protection settings
        ioUserTextByteStream[ 19 ] = tbl0.getOverflowValue( readProtectionSettingsByteStream, insertionPos );
        // Read protection, block templates, the last-saved stamp and block names take indices 19
        // to 22 in that order.
        insertionPos = ByteStreamUtils.copyByteStream2( readProtectionSettingsByteStream, newTableBytes, insertionPos );
        // Update the pointers to the block template data
        ioUserTextByteStream[ 20 ] = tbl0.getOverflowValue( blockTemplateInformationByteStream, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( blockTemplateInformationByteStream, newTableBytes, insertionPos );
        // Update the pointers to the file format version and build when this file was last saved.
        ioUserTextByteStream[ 21 ] = tbl0.getOverflowValue( fileFormatVersionAndBuildWhenLastSaved, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( fileFormatVersionAndBuildWhenLastSaved, newTableBytes, insertionPos );
        // Update the pointers to the user defined block names
        ioUserTextByteStream[ 22 ] = tbl0.getOverflowValue( blockInstanceInformationByteStream, insertionPos );
        insertionPos = ByteStreamUtils.copyByteStream2( blockInstanceInformationByteStream, newTableBytes, insertionPos );
        // Update the pointers to the scope names sub-table
        int posRGETable = insertionPos;
        // For the scope text table the pointer byte is computed directly as the position divided
        // by 65536 and cast to a byte. Position 70000 gives 1, and any position below 65536 gives
        // 0. The same position is later given to setOffsetForPVISByteStream.
        ioUserTextByteStream[ 23 ] = ( byte )( posRGETable / 65536 );
        insertionPos = ByteStreamUtils.copyByteStream2( rgeScopeTextWordByteStream, newTableBytes, insertionPos );

        // The PVIS table. Its position is entered in the tool directory.
        int insertionPosPVISTable = insertionPos;
        // WriteShort expects an array of at least two elements!
        ByteStreamUtils.writeShort( insertionPos, ProjectByteStreamTable.SCRATCH_BYTES );
        toolDirectoryByteStream[ diagnosticsTableStartIndex     ] = ProjectByteStreamTable.SCRATCH_BYTES[0];
        // The second byte goes to the index after the first. Both land in the tool directory array
        // before that array is copied, so the file receives them.
        toolDirectoryByteStream[ diagnosticsTableStartIndex + 1 ] = ProjectByteStreamTable.SCRATCH_BYTES[1];
        // Add the diagnostic table header
        insertionPos = ByteStreamUtils.copyByteStream2( diagnosticTable, newTableBytes, insertionPos );
        // Position of the diag point block text table
        int posDiagTextSegment = insertionPos;
        // The last symbolic pointer, for the diagnostic point block text table, is taken from its
        // position directly after the diagnostic header.
        ioUserTextByteStream[ 24 ] = tbl0.getOverflowValue( diagPointBlockTextByteStream, posDiagTextSegment );
        // All 25 symbolic pointer bytes are set by this point, which is why the pointer table is
        // copied into the gap reserved at symbolicInfoPos only now.
        ByteStreamUtils.copyByteStream2( ioUserTextByteStream, newTableBytes, symbolicInfoPos );
        // The diag point block text table holds the overflow values of the tables that follow it
        diagPointBlockTextByteStream[ 0 ] = tbl0.getOverflowValue( diagPointBlockTextByteStream, posDiagTextSegment );
        // The table's own bytes are skipped rather than copied, because bytes 1 to 28 are still to
        // be set. From here pos replaces insertionPos as the running write position.
        int pos = posDiagTextSegment + diagPointBlockTextByteStream.length;
        // Every later table repeats the pattern of the symbolic pointers: first its pointer byte,
        // computed from the position before the copy, then the copy itself.
        diagPointBlockTextByteStream[ 1 ] = tbl0.getOverflowValue( diagnosticWordTranslationByteStream, pos );
        pos = ByteStreamUtils.copyByteStream2( diagnosticWordTranslationByteStream, newTableBytes, pos );

        // Diagnostic text table
        diagPointBlockTextByteStream[ 2 ] = tbl0.getOverflowValue( diagnosticWordUsedInBlockPositionByteStream, pos );
        // The two diagnostic point tables take pointer bytes 2 and 3, in the order in which they
        // are copied here.
        pos = ByteStreamUtils.copyByteStream2( diagnosticWordUsedInBlockPositionByteStream, newTableBytes, pos );
        diagPointBlockTextByteStream[ 3 ] = tbl0.getOverflowValue( diagnosticWordBlockNumberByteStream, pos );
        pos = ByteStreamUtils.copyByteStream2( diagnosticWordBlockNumberByteStream, newTableBytes, pos );
        diagPointBlockTextByteStream[ 4 ] = tbl0.getOverflowValue( diagnosticScopeByteStream, pos );
        // The scope, responsibility and priority tables from the global factories follow as bytes
        // 4 to 6.
        pos = ByteStreamUtils.copyByteStream2( diagnosticScopeByteStream, newTableBytes, pos );
        diagPointBlockTextByteStream[ 5 ] = tbl0.getOverflowValue( diagnosticResponsibilityByteStream, pos );
        pos = ByteStreamUtils.copyByteStream2( diagnosticResponsibilityByteStream, newTableBytes, pos );
        diagPointBlockTextByteStream[ 6 ] = tbl0.getOverflowValue( diagnosticPrioByteStream, pos );
        pos = ByteStreamUtils.copyByteStream2( diagnosticPrioByteStream, newTableBytes, pos );

        // The ID of the instance of a function block in a cell
        diagPointBlockTextByteStream[ 7 ] = tbl0.getOverflowValue( blockInstanceByteStream, pos );
        // The block instance table takes byte 7, and the location description, languages and speed
        // monitor location tables follow as bytes 8 to 10.
        pos = ByteStreamUtils.copyByteStream2( blockInstanceByteStream, newTableBytes, pos );
        // The location description
        diagPointBlockTextByteStream[ 8 ] = tbl0.getOverflowValue( exportLocationDescriptionByteStream, pos );
        pos = ByteStreamUtils.copyByteStream2( exportLocationDescriptionByteStream, newTableBytes, pos );
        // The languages
        diagPointBlockTextByteStream[ 9 ] = tbl0.getOverflowValue( languagesByteStream, pos );
        pos = ByteStreamUtils.copyByteStream2( languagesByteStream, newTableBytes, pos );
        // The Speed Monitor Peripheral modules  location descriptions
        diagPointBlockTextByteStream[ 10 ] = tbl0.getOverflowValue( speedrLocationDescriptionByteStream, pos );
        pos = ByteStreamUtils.copyByteStream2( speedrLocationDescriptionByteStream, newTableBytes, pos );
        // The analog scaled information table is entered as byte 11, before the two analog comment
        // tables.
        diagPointBlockTextByteStream[ 11 ] = tbl0.getOverflowValue( analogScaledInfoByteStream, pos );
        pos = ByteStreamUtils.copyByteStream2( analogScaledInfoByteStream, newTableBytes, pos );
        // The analog text tables
        diagPointBlockTextByteStream[ 12 ] = tbl0.getOverflowValue( analogOutputSignalsCommentsByteStream, pos );
        pos = ByteStreamUtils.copyByteStream2( analogOutputSignalsCommentsByteStream, newTableBytes, pos );
        diagPointBlockTextByteStream[ 13 ] = tbl0.getOverflowValue( analogRangeMonitoringCommentsByteStream, pos );
        pos = ByteStreamUtils.copyByteStream2( analogRangeMonitoringCommentsByteStream, newTableBytes, pos );

        // The equipment ids and location descriptions for peripheral modules take bytes 14 and 15.
        diagPointBlockTextByteStream[ 14 ] = tbl0.getOverflowValue( equipIdsByteStreamForPeripherals, pos );
        pos = ByteStreamUtils.copyByteStream2( equipIdsByteStreamForPeripherals, newTableBytes, pos );
        diagPointBlockTextByteStream[ 15 ] = tbl0.getOverflowValue( locDescriptionsByteStreamForPeripherals, pos );
        pos = ByteStreamUtils.copyByteStream2( locDescriptionsByteStreamForPeripherals, newTableBytes, pos );

        // The power supply takes byte 16, directly before the non-safe extended I/O stream.
        diagPointBlockTextByteStream[ 16 ] = tbl0.getOverflowValue( powerSupplyByteStream, pos );
        pos = ByteStreamUtils.copyByteStream2( powerSupplyByteStream, newTableBytes, pos );

        // Extended IOs (non-safe)
        diagPointBlockTextByteStream[ 17 ] = tbl0.getOverflowValue( extendedIOsNotSafeByteStreamForDowngrade, pos );
        // The non-safe extended I/O stream is copied here whatever its length, including the empty
        // case when tbl has no fieldbus manager.
        pos = ByteStreamUtils.copyByteStream2( extendedIOsNotSafeByteStreamForDowngrade, newTableBytes, pos );
        // User messages
        diagPointBlockTextByteStream[ 18 ] = tbl0.getOverflowValue( userMessagesByteStream, pos );
        // User messages take byte 18 and the integrated link sub-table takes byte 19.
        pos = ByteStreamUtils.copyByteStream2( userMessagesByteStream, newTableBytes, pos );
        diagPointBlockTextByteStream[ 19 ] = tbl0.getOverflowValue( integratedLinkEquipIdByteStream, pos );
        pos = ByteStreamUtils.copyByteStream2( integratedLinkEquipIdByteStream, newTableBytes, pos );
        // Pointer byte 20 and its copy are kept for the unused table, so the macro tables keep
        // bytes 21 to 25.
        diagPointBlockTextByteStream[ 20 ] = tbl0.getOverflowValue( unusedBytes, pos );
        pos = ByteStreamUtils.copyByteStream2( unusedBytes, newTableBytes, pos );

        // The macro connector block
        diagPointBlockTextByteStream[ 21 ] = tbl0.getOverflowValue( macroConnectorBlockByteStream, pos );
        // The macro tables and the LOOP table occupy bytes 21 to 25, in the same order as their
        // lengths in the directory list.
        pos = ByteStreamUtils.copyByteStream2( macroConnectorBlockByteStream, newTableBytes, pos );
        diagPointBlockTextByteStream[ 22 ] = tbl0.getOverflowValue( macroDiagBitBlockByteStream, pos );
        pos = ByteStreamUtils.copyByteStream2( macroDiagBitBlockByteStream, newTableBytes, pos );
        diagPointBlockTextByteStream[ 23 ] = tbl0.getOverflowValue( macroPropertiesByteStream, pos );
        pos = ByteStreamUtils.copyByteStream2( macroPropertiesByteStream, newTableBytes, pos );
        diagPointBlockTextByteStream[ 24 ] = tbl0.getOverflowValue( macroRealBlockPositionByteStream, pos );
        pos = ByteStreamUtils.copyByteStream2( macroRealBlockPositionByteStream, newTableBytes, pos );
        diagPointBlockTextByteStream[ 25 ] = tbl0.getOverflowValue( loopBlockIdAndPositionByteStream, pos );
        pos = ByteStreamUtils.copyByteStream2( loopBlockIdAndPositionByteStream, newTableBytes, pos );
        // Fieldbus Dummy Equip Id subtable
        diagPointBlockTextByteStream[ 26 ] = tbl0.getOverflowValue( fieldbusDummyEquipIdByteStream, pos );
        // The two fieldbus dummy sub-tables take bytes 26 and 27.
        pos = ByteStreamUtils.copyByteStream2( fieldbusDummyEquipIdByteStream, newTableBytes, pos );
        // Fieldbus Dummy Loc Desc subtable
        diagPointBlockTextByteStream[ 27 ] = tbl0.getOverflowValue( fieldbusDummyLocDescByteStream, pos );
        pos = ByteStreamUtils.copyByteStream2( fieldbusDummyLocDescByteStream, newTableBytes, pos );
        // End Of File indicator
        diagPointBlockTextByteStream[ 28 ] = tbl0.getOverflowValue( endOfFileByteStream, pos );
        // Afterwards pos lies just past the end-of-file marker and equals totalNumberOfBytes. The
        // deferred copies then fill the tool directory and pointer-table gaps. The PVIS offsets
        // use the PVIS and scope table positions, and the base-module offsets use the directory
        // header plus the five streams copied before baseModuleConfigData. The extra information
        // offset is this final pos.
        pos = ByteStreamUtils.copyByteStream2( endOfFileByteStream, newTableBytes, pos );

        // Copy the TOC
        ByteStreamUtils.copyByteStream2( toolDirectoryByteStream, newTableBytes, toolDirectoryPos );
        // Copy the diagnostic point block text table.
        ByteStreamUtils.copyByteStream2( diagPointBlockTextByteStream, newTableBytes, posDiagTextSegment );

        // Set the various values in the PVIS table
        tbl0.setOffsetForPVISByteStream( newTableBytes, insertionPosPVISTable, posRGETable );

        // Now adjust the various positions in the Hardware sub-table
        int baseModuleConfigPos = dirBS[ 0 ].length + headerBS.length + blockByteStream0.length +
                hardwareConfigByteStream0.length + clockDataByteStream0.length + safeFieldbusSettingsByteStream.length;
        // The base module table
        tbl.getHardwareModuleManager().getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(
                newTableBytes, baseModuleConfigPos );

        // The extra info bytestream is not copied; its offset is the end of the table
        tbl.setOffsetForExtraInformationByteStream( newTableBytes, pos );

        // -------------------------------------------------------------
        // Make sure translation data matches requirements for this table
        // -------------------------------------------------------------
        MpnozProjectLangSave lhsMsg =
                new ProjectLangSaveHandler(false)
                                    .getAllCurrentProjectDataTranslationKeys( tbl0 );
        // Replaces the block and project translation keys held by the shared LanguageDataManager
        // with those gathered from tbl0. The CRC is then generated over the finished bytes, and
        // readProject parses them into the table that is returned.
        LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys( lhsMsg );
        // Update the crc
        tbl.generateCRCFor( newTableBytes );

        // Now read out the table
        return ByteStreamUtils.readProject( newTableBytes );
    }

    /**
     * This method upgrades a program table to version 84.
     *
     * @param table0 the table to upgrade.
     *
     * @return the new table.
     */
    @Override
    public ProgramTableManager upgrade( ProgramTableManager table0 )
    {
        // Upgrading to 84 is handed to the inherited generic conversion with target 84; no
        // byte-level rewrite happens here.
        return genericUpgradeDowngradeToSameTableVersion(84, table0);
    }

    /**
     * Downgrade the base module configuration.
     *
     * @param baseModuleConfigData0 the original configuration.
     *
     * @param tbl0 the new table.
     *
     * @return the downgraded configuration.
     */
    @Override
    public byte[] downgradeBaseConfigData( byte[] baseModuleConfigData0, ProgramTableManager tbl0 )
    {
        // Two input entries of two bytes each are removed, so OFFSET is 4. The new array is OFFSET
        // + 1 = 5 bytes shorter than the original.
        final int NUM_INPUTS_TO_REMOVE = 2;
        final int OFFSET = NUM_INPUTS_TO_REMOVE * 2;

        // Allocate a new byte stream which is OFFSET + 1 bytes shorter
        byte[] newBaseConfigData = new byte[ baseModuleConfigData0.length - ( OFFSET + 1 ) ];
        // The count byte at index 0 is always written as 6, and exactly six two-byte entries in
        // bytes 1 to 12 are converted; the old count byte is never read.
        int numInputs = 6;
        newBaseConfigData[ 0 ] = ( byte )numInputs;
        int pos = 1;
        // Shift every used entry by OFFSET; unused entries (0xFFFF) stay unused
        for ( byte i = 0; i < numInputs; i++ )
        {
            // Each entry is read as an unsigned 16-bit value from two consecutive bytes at pos and
            // pos + 1.
            int oldVal = ByteStreamUtils.bytesToUnsignedShort( baseModuleConfigData0[ pos ],
                baseModuleConfigData0[ pos + 1 ] );
            // 0xFFFF marks an unused entry and is written back unchanged; any other value is
            // reduced by 4. For example, an entry of 0x0030 (48) becomes 0x002C (44).
            if ( oldVal != 0xFFFF )
            {
                int newVal = oldVal - OFFSET;
                // The new value is written into a two-byte wrapper from the pool, and its bytes
                // are copied out straight away.
                ByteArray2Wrapper newBytes = ByteArray2Pool.getNewFreeBytes();
                ByteStreamUtils.writeShort( newVal, newBytes._bytes );
                newBaseConfigData[ pos ]     = newBytes._bytes[ 0 ];
                newBaseConfigData[ pos + 1 ] = newBytes._bytes[ 1 ];
            }
            else
            {
                newBaseConfigData[ pos ]     = ( byte )0xFF;
                newBaseConfigData[ pos + 1 ] = ( byte )0xFF;
            }
            // After six entries pos is 1 + 6 × 2 = 13, which is where the tail copy begins.
            pos += 2;
        }
        // Then add the rest of the original bytestream, skipping OFFSET bytes
        for ( int i = pos; i < newBaseConfigData.length; i++ )
        {
            // Each new byte i takes old byte i + 4, so the old bytes 13 to 16 are left out; for
            // example, new byte 13 comes from old byte 17.
            newBaseConfigData[ i ] = baseModuleConfigData0[ i + OFFSET ];
        }

        // Records 82 as the new table's base module version; downgrade depends on this when it
        // later writes tbl's base module version into the hardware version stream.
        tbl0.setBaseModuleVersionForThisTable( 82 );

        // The rebuilt stream is passed, with the number of removed inputs, to the new table's
        // addBaseModuleIntegratedLinkDataOnUpgrade, and that call's result is what downgrade
        // copies.
        return tbl0.addBaseModuleIntegratedLinkDataOnUpgrade( newBaseConfigData, NUM_INPUTS_TO_REMOVE );
    }

    /**
     * Converts the old table's non-safe fieldbus configuration into the array downgrade needs.
     * When virtual I/Os are present, it also leaves the new table's fieldbus manager set to 128
     * I/Os with a zeroed configuration of the default size.
     */
    protected byte[] getFieldbusConfigDataForPre_mB0Family( ProgramTableManager tbl0,
                                                                  ProgramTableManager newTable )
    {
        FieldbusConfiguration fieldbusConfigurationManager = getFieldbusConfigurationManager( tbl0 );
        byte[] nonSafeFieldbusInformationByteStream = ByteStreamUtils.EMPTY_BYTES;
        if ( fieldbusConfigurationManager != null )
        {
            // The old configuration is read before the virtual I/O check, with the flag true.
            // Without a manager it stays empty, and the parse loop below then does nothing.
            nonSafeFieldbusInformationByteStream = fieldbusConfigurationManager.getConfigurationByteStream(true);
        }
        // Only virtual I/Os are converted.
        if ( !tbl0.getHardwareModuleManager().containsVirtualIOsFeature() )
        {
            // Without the virtual I/O feature nothing is converted: an empty array is returned and
            // the new table's fieldbus manager is left untouched.
            return ByteStreamUtils.EMPTY_BYTES;
        }

        FieldbusConfiguration newFieldbusConfigManager =
                            newTable.getHardwareModuleManager().getFieldbusConfigDataMgr();
        // The manager is set up before the converted data is built. The converted array below is a
        // separate array of the same default size, returned to downgrade rather than stored here.
        newFieldbusConfigManager.setNumberOfIOs( 128 );
        newFieldbusConfigManager.setConfigurationDataBS(
                new byte[ newFieldbusConfigManager.getDefaultNumberOfBytes() ] );

        byte[] newFieldbusConfigData = new byte[ newFieldbusConfigManager.getDefaultNumberOfBytes() ];
        // Types 0xC0 and 0xE0 are placed 128 entries further on. For example, address 5 with type
        // 0xC0 lands at index 133, while address 5 with type 0xD0 lands at index 5.
        int posOFFSET = 128;
        // Now parse through the old byte stream (entries of address, type and value) and update the new one.
        for ( int idx = 0; idx < nonSafeFieldbusInformationByteStream.length; idx++ )
        {
            // Each pass reads one three-byte entry: the two post-increments step over the address
            // and type, and the loop's own increment steps past the value. The stream is therefore
            // expected to hold whole entries.
            byte addr = nonSafeFieldbusInformationByteStream[ idx++ ];
            byte type = nonSafeFieldbusInformationByteStream[ idx++ ];
            byte val  = nonSafeFieldbusInformationByteStream[ idx   ];
            switch ( type )
            {
                case ( byte )0xC0:
                    newFieldbusConfigData[ posOFFSET + addr ] = val;
                    break;
                case ( byte )0xD0:
                    newFieldbusConfigData[ addr ] = val;
                    break;
                case ( byte )0xE0:
                    // For type 0xE0, the byte stored at the shifted address is byte 1 of the
                    // encoded address of the value, not the value itself. Entries of any other
                    // type write nothing and leave their slot zero.
                    newFieldbusConfigData[ posOFFSET + addr ] =
                            ByteStreamUtils.encodeAddressBytes( val, false )[ 1 ];
                    break;
                default:
                    break;
            }
        }

        return newFieldbusConfigData;
    }

    /**
     * This mehtod returns true if this file format version can be upgraded TO from the supplied table.
     *
     * @param oldTableBytes the table to check.
     *
     * @return boolean value.
     */
    @Override
    public boolean canUpgradeTo( ProgramTableManager oldTableBytes )
    {
        // Only tables whose base module belongs to the mB0 family can be converted into this
        // format; for those, the inherited check decides from the table's version number.
        if ( !oldTableBytes.getHardwareModuleManager().is_mB0BaseModuleFamily() )
        {
            return false;
        }

        return canUpgradeToVersion( oldTableBytes.getVersionAsInt() );
    }

    /**
     * This mehtod returns true if this file format version can be downgraded TO from the supplied table.
     *
     * @param oldTableBytes the table to check.
     *
     * @return boolean value.
     */
    @Override
    public boolean canDowngradeTo( ProgramTableManager oldTableBytes )
    {
        // The same mB0 family requirement applies to downgrades; after it, the inherited check
        // decides from the table's version number.
        if ( !oldTableBytes.getHardwareModuleManager().is_mB0BaseModuleFamily() )
        {
            return false;
        }

        return canDowngradeToVersion( oldTableBytes.getVersionAsInt() );
    }
}
