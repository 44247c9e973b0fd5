/*
 * Describes project table file format version 80: which feature ids it refuses, that it reports
 * version number 80, and how a loaded table moves one version down or up. Going down to 79 is
 * handed to an inherited generic routine. Going up to 81 is done by hand. upgrade reads every
 * section of the old table as a byte array, has a fresh version-81 table build the directory
 * bytes, and lays all sections out in one image. While copying, it fills per-section offset bytes
 * into two index streams and a PVIS offset into the tool directory, all copied into reserved gaps
 * once complete. The image then has translation keys registered, the new table's CRC step applied,
 * and is parsed back into the returned manager.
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
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyEquipId;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyLocDesc;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;

/**
 * 
 * A class that represents file format version 80.
 * 
 */
public class FileFormatVersion80 extends TableVersion79 {

    /**
     * Serialization version tag for this class; changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 8183550722117204368L;

    /**
     * Filled on the first call to getInstance and reused afterwards; the public constructor can
     * still create further instances.
     */
    private static FileFormatVersion80 instance = null;

    /**
     * Sets up the feature rules for version 80. No feature is newly introduced at this version,
     * and every id in the list is refused for tables of this version.
     */
    public FileFormatVersion80() {
        // NO_FEATURES is stored as the set of features new in this version, so version 80 adds
        // none of its own.
        newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        // ImmutableSet.of keeps a single copy of any repeated id and yields a set that cannot be
        // altered later. Allowing or barring a feature for version 80 therefore means editing this
        // list itself.
        featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE,
                FeatureId.DIAGNOSTIC_POINT_BLOCK_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE,

                FeatureId.MO4P_FEATURE, FeatureId.MO2P_FEATURE, FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,
                FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE,

                FeatureId.INPUT_MODULE_FEATURE, FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE,
                FeatureId.STANDARD_INPUT_MODULE_FEATURE, FeatureId.SIGMA_RELAY_MODULES_FEATURE,

                FeatureId.COMMUNICATION_MODULE_FEATURE, FeatureId.ANALOG_MODULES_FEATURE,
                FeatureId.MO5P_FEATURE, FeatureId.CASCADING_FEATURE,
                FeatureId.PHYSICAL_FIELDBUS_FEATURE, FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE,
                FeatureId.RELAY_OUTPUT_BLOCK_FEATURE, FeatureId.MXP_LINK_MODULES_FEATURE,
                FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE, FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,

                FeatureId.PVIS_ACTIVATED_FEATURE, FeatureId.PVIS_MUTING_BLOCK_FEATURE,
                FeatureId.COLLECTIVE_PVIS_BLOCK_FEATURE,

                FeatureId.MXP_INTERFACE_MODULE_FEATURE, FeatureId.LINK_CABLE_LENGTH_1000M_FEATURE,
                FeatureId.MXP_LINK_MODULE_VERSION_2_FEATURE,

                FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE,

                FeatureId.MINI_LINK_MODULES_FEATURE, FeatureId.MINI_INTERFACE_MODULES_FEATURE);
        // Inherited step. It is called only after both fields above hold this version's values, so
        // anything it reads from them is already set.
        buildUpCompleteFeaturesList();
    }

    /**
     * Returns the shared instance typed as FileFormat. The first call builds it through the public
     * constructor, so the feature lists are set up at that point. Later calls return that same
     * object for as long as the field stays set.
     */
    public static FileFormat getInstance() {
        if (instance == null) {
            instance = new FileFormatVersion80();
        }
        return instance;
    }

    /**
     * Version number this format reports. downgrade and upgrade below move tables one step either
     * side, to 79 and to 81.
     */
    @Override
    public int getVersion() {
        return 80;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager programTable, ModulePosition id, FeatureId featureId) {
        // Adds no version-80 check of its own. The result is true exactly when the inherited check
        // for the same table, module position and feature is true, and false otherwise.
        if (super.isUsingFeature(programTable, id, featureId)) {
            return true;
        }

        return false;
    }

    /**
     * Moves a version-80 table down by passing target version 79 and the table to the inherited
     * genericUpgradeDowngradeToSameTableVersion. No version-80-specific conversion is done here.
     */
    @Override
    public ProgramTableManager downgrade(ProgramTableManager programTable) {
        return genericUpgradeDowngradeToSameTableVersion(79, programTable);
    }

    /**
     * This method converts a version 80 table into 81.
     */
    @Override
    public ProgramTableManager upgrade(ProgramTableManager programTable) {
        // The fresh version-81 table is never filled with data. It only supplies what the new
        // layout needs: the base module version, the current file format bytes, the overflow byte
        // count, the directory generator, the extra-information offset writer and the CRC step.
        ProgramTableManager newTable = TableRegistry.getTableForVersion(81, false);
        // Both managers are fetched once and reused by the many getters below. Hardware-related
        // sections come from the first and block-related sections from the second.
        HardwareConfigManager hardwareModuleManager = programTable.getHardwareModuleManager();
        BlockWorkspace blockManager = programTable.getBlockManager();

        // Every section is read from the old table before anything is written. This lets the
        // directory and the total size be computed from final lengths; the one later patch, to the
        // hardware version stream, changes a byte but not a length.
        byte[] headerByteStream = programTable.getHeaderByteStream();
        byte[] blockByteStream = programTable.getBlockByteStream();
        byte[] hardwareByteStream = hardwareModuleManager.getHardwareByteStreamForDownload();
        byte[] clockByteStream = programTable.getClockByteStream();
        // The old table's CRC bytes are placed unchanged in their slot. The new table's CRC step
        // runs over the whole finished image near the end.
        byte[] crc = programTable.getCRCByteStream();
        byte[] safeFieldbusModuleConfigPlaceDataByteStream = hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
        byte[] baseModuleConfigurationDataByteStream = hardwareModuleManager.getBaseModuleConfigurationDataByteStream();
        // Eight expansion configuration slots, numbered 0 to 7, each fetched with true as second
        // argument. They are placed back to back in this same order, right after the base module
        // configuration.
        byte[] rhsExpanModuleConfigurationDataByteStream0 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0, true);
        byte[] rhsExpanModuleConfigurationDataByteStream1 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 1, true);
        byte[] rhsExpanModuleConfigurationDataByteStream2 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 2, true);
        byte[] rhsExpanModuleConfigurationDataByteStream3 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 3, true);
        byte[] rhsExpanModuleConfigurationDataByteStream4 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 4, true);
        byte[] rhsExpanModuleConfigurationDataByteStream5 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 5, true);
        byte[] rhsExpanModuleConfigurationDataByteStream6 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 6, true);
        byte[] rhsExpanModuleConfigurationDataByteStream7 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 7, true);
        byte[] positionByteStream = programTable.getPositionByteStream();
        byte[] workspaceSizeByteStream = programTable.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
        byte[] passwordByteStream = programTable.getPasswordManager().getPasswordByteStream();
        byte[] symbolicInformationByteStream = programTable.getSymbolicInformationByteStream();
        byte[] ioUserTextByteStream = programTable.getIOUserTextByteStream();
        byte[] fieldbusModuleOutputsTextByteStream = hardwareModuleManager.getFieldbusModuleOutputsTextBS();
        byte[] cascadingIOTextByteStream = hardwareModuleManager.getCascadingIOTextByteStream();
        byte[] motionControlOutputsSymInfoByteStream = blockManager.getMotionControlIOByteStream();
        byte[] cellUserTextByteStream = blockManager.getCellUserTextByteStream();
        byte[] commentByteStream = programTable.getProgramDataManager().getCommentByteStream();
        byte[] pageCommentByteStream = programTable.getPageManager().getPageCommentByteStream();
        byte[] programDataByteStream = programTable.getProgramDataManager().getProgramDataByteStream();
        byte[] motionControlFormulaByteStream = blockManager.getMotionControlFormulaByteStream();
        byte[] hardwareVersionByteStream = hardwareModuleManager.getHardwareVersionByteStream();
        int mainBaseModuleVersionInt = newTable.getBaseModuleVersionInt();
        // Byte 1 of the hardware version stream is replaced by the version-81 table's base module
        // version. The cast to byte keeps only the low 8 bits, so a version of 300 would be stored
        // as 44. The stream must be at least two bytes long. The patch happens before the stream
        // is copied, so the image carries the new value.
        hardwareVersionByteStream[1] = (byte) mainBaseModuleVersionInt;
        // Taken from the new table rather than the old one, so this section of the image holds the
        // new table's current file format bytes.
        byte[] currentFileFormat = newTable.getFileFormatManager().getCurrentFileFormat();
        byte[] pageByteStream = programTable.getPageByteStream();
        byte[] labelByteStream = programTable.getLabelByteStream();
        byte[] motionControlCamshaftFormulaByteStream = blockManager.getMotionControlCamshaftFormulaByteStream();
        byte[] dataFirstSavedByteStream = programTable.getHeaderManager().getDateLastSavedByteStream();
        byte[] standardInputDataByteStream = blockManager.getStandardInputByteStream();
        byte[] rLoDataByteStream = blockManager.getRLoByteStream();
        byte[] rLoUserTextDataByteStream = blockManager.getRLoUserTextByteStream();
        byte[] versionNumberFirstSavedByteStream = programTable.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
        byte[] versionNumberLastSavedByteStream = programTable.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
        byte[] readProtectionByteStream = blockManager.getReadProtectionByteStream();
        byte[] udfbTemplateDataByteStream = blockManager.getUserDefinedBlockTemplateByteStream();
        byte[] udfbPropertiesByteStream = blockManager.getUserDefinedBlockNameByteStream();
        byte[] choiceTableByteStream = blockManager.getChoiceTableByteStream(true);
        // The old table prepares this stream using the new table's overflow byte count. Its first
        // 29 bytes are overwritten further down, one entry for the stream itself and one for each
        // of the 28 sections copied after it. The returned array must therefore be at least 29
        // bytes long.
        byte[] diagnosticPointDataAndTextLengthsByteStream = programTable.prepareDiagnosticPointBlockTextByteStreamForUpgrade(blockManager.getDiagnosticPointDataByteStream(),
                newTable.getNumberOfOverflowBytes());
        byte[] diagWordDataByteStream = blockManager.getDiagnosticWordTextByteStream(true);
        byte[] diagPointBlockTableByteStream = blockManager.getDiagnosticPointBlockTableByteStream();
        byte[] diagPointPositionByteStream = blockManager.getDiagnosticPointPositionByteStream();
        // These three global streams come from shared factory instances, not from programTable.
        // Each is produced with the old table's text converter and the flag true.
        byte[] scopesGlobalDataByteStream = ScopeFactory.instance().getGlobalByteStream(programTable.getTextConverter(), true);
        byte[] responsibilityGlobalDataByteStream = ResponsibilityFactory.instance().getGlobalByteStream(programTable.getTextConverter(), true);
        byte[] prioGlobalDataByteStream = PrioFactory.instance().getGlobalByteStream(programTable.getTextConverter(), true);
        byte[] blockInstanceByteStream = programTable.getBlockInstanceByteStream();
        byte[] locationDescriptionByteStream = hardwareModuleManager.getLocationDescriptionByteStream();
        byte[] languageByteStream = programTable.getLanguageManager().getLanguageByteStream();
        byte[] speedMonLocationDescriptionByteStream = blockManager.getSpeedMonitorLocationDescriptionByteStream();
        // Global diagnostic registry header, fetched statically rather than from programTable.
        byte[] fdiagRegistryHeaderByteStream = DiagnosticRegistryAccess.getHeaderBytes();
        byte[] analogScaledInfoByteStream = blockManager.getAnalogScaledInfoByteStream();
        byte[] analogOutputSignalCommentsByteStream = blockManager.getAnalogOutputSignalsCommentsByteStream();
        byte[] analogRangeMonitoringCommentsByteStream = blockManager.getAnalogRangeMonitoringCommentsByteStream();
        byte[] equipmentIdsByteStreamForPeripheralModules = hardwareModuleManager.getEquipmentIdsByteStreamForPeripheralModules();
        byte[] locationDescriptionsByteStreamForPeripheralModules = hardwareModuleManager.getLocationDescriptionsByteStreamForPeripheralModules();
        byte[] extraInformationBytestream = programTable.getExtraInformationBytestream();
        byte[] powerSupplySubBlockByteStream = blockManager.getPowerSupplyByteStream();
        byte[] nonSafeFieldbusModulesByteStream = hardwareModuleManager.getNonSafeFieldbusIOByteStreamForHardware();
        byte[] userMessagesByteStream = blockManager.getUserMessagesByteStream();
        // The sub-table objects built here and for the two fieldbus dummy sections wrap the old
        // table only to produce their byte streams. None of them is kept after
        // generateOverallSubTableBS returns.
        byte[] integratedLinkEquipIdByteStream = new IntegratedLinkEquipIdSubTable(programTable).generateOverallSubTableBS();
        // This slot takes no data from programTable. It still gets a directory length, an index
        // entry and a copy step like every other section; dropping it would shift every later
        // entry in the diagnostic point stream by one place.
        byte[] flazeeSubTableByteStream = ByteStreamUtils.EMPTY_BYTES;
        byte[] macroConnectorBlockDataByteStream = blockManager.generateMacroConnectorBlockByteStream();
        byte[] macroDiagBitBlockDataByteStream = blockManager.generateMacroDiagBitBlockByteStream();
        byte[] macroPropertiesDataByteStream = blockManager.generateMacroPropertiesDataByteStream();
        byte[] macroRealBlockPositionByteStream = blockManager.generateMacroRealBlockPositionByteStream();
        byte[] generateLOOPBlockIdAndPositionByteStream = blockManager.generateLOOPBlockIdAndPositionByteStream();
        byte[] fieldbusDummyEquipIdByteStream = new FieldbusDummyEquipId(programTable).generateOverallSubTableBS();
        byte[] fieldbusDummyLocDescByteStream = new FieldbusDummyLocDesc(programTable).generateOverallSubTableBS();

        // End-of-file section. It is the last one copied into the image.
        byte[] endOfFileByteStream = programTable.getEndOfFileByteStream();

        // The generator takes one length per section in a fixed order. Index 0 of its result is
        // the main directory, written at the very start of the image, and index 1 is the tool
        // directory, written after the CRC. Adding, removing or reordering a section means
        // changing this length list together with the size sum and the copy sequence below.
        byte[][] allDirectoryByteStreams = newTable.getDirectoryManager()
                .generateDirectoryByteStream(new int[] { headerByteStream.length, blockByteStream.length,
                        hardwareByteStream.length, clockByteStream.length,
                        safeFieldbusModuleConfigPlaceDataByteStream.length, baseModuleConfigurationDataByteStream.length,
                        rhsExpanModuleConfigurationDataByteStream0.length, rhsExpanModuleConfigurationDataByteStream1.length,
                        rhsExpanModuleConfigurationDataByteStream2.length, rhsExpanModuleConfigurationDataByteStream3.length,
                        rhsExpanModuleConfigurationDataByteStream4.length, rhsExpanModuleConfigurationDataByteStream5.length,
                        rhsExpanModuleConfigurationDataByteStream6.length, rhsExpanModuleConfigurationDataByteStream7.length,
                        crc.length, positionByteStream.length, workspaceSizeByteStream.length,
                        passwordByteStream.length, symbolicInformationByteStream.length,
                        ioUserTextByteStream.length, fieldbusModuleOutputsTextByteStream.length,
                        cascadingIOTextByteStream.length, motionControlOutputsSymInfoByteStream.length,
                        cellUserTextByteStream.length, labelByteStream.length,
                        commentByteStream.length, pageCommentByteStream.length,
                        programDataByteStream.length, motionControlFormulaByteStream.length,
                        hardwareVersionByteStream.length, currentFileFormat.length,
                        pageByteStream.length, standardInputDataByteStream.length,
                        motionControlCamshaftFormulaByteStream.length, dataFirstSavedByteStream.length,
                        rLoDataByteStream.length, rLoUserTextDataByteStream.length,
                        versionNumberFirstSavedByteStream.length, readProtectionByteStream.length,
                        udfbTemplateDataByteStream.length, versionNumberLastSavedByteStream.length,
                        udfbPropertiesByteStream.length, choiceTableByteStream.length,
                        diagnosticPointDataAndTextLengthsByteStream.length, diagWordDataByteStream.length,
                        diagPointBlockTableByteStream.length, diagPointPositionByteStream.length,
                        scopesGlobalDataByteStream.length, responsibilityGlobalDataByteStream.length,
                        prioGlobalDataByteStream.length, blockInstanceByteStream.length,
                        locationDescriptionByteStream.length, languageByteStream.length,
                        speedMonLocationDescriptionByteStream.length, fdiagRegistryHeaderByteStream.length,
                        analogScaledInfoByteStream.length, analogOutputSignalCommentsByteStream.length,
                        analogRangeMonitoringCommentsByteStream.length, extraInformationBytestream.length,
                        equipmentIdsByteStreamForPeripheralModules.length,
                        locationDescriptionsByteStreamForPeripheralModules.length,
                        powerSupplySubBlockByteStream.length,
                        nonSafeFieldbusModulesByteStream.length,
                        userMessagesByteStream.length,
                        integratedLinkEquipIdByteStream.length,
                        flazeeSubTableByteStream.length,

                        macroConnectorBlockDataByteStream.length, macroDiagBitBlockDataByteStream.length,
                        macroPropertiesDataByteStream.length, macroRealBlockPositionByteStream.length,
                        generateLOOPBlockIdAndPositionByteStream.length, fieldbusDummyEquipIdByteStream.length,
                        fieldbusDummyLocDescByteStream.length,

                        endOfFileByteStream.length });

        byte[] directoryByteStream = allDirectoryByteStreams[0];
        byte[] toolDirectoryByteStream = allDirectoryByteStreams[1];

        // Position inside the tool directory reserved for the PVIS entry, taken from the old
        // table. The byte at this position and the one after it are later overwritten with the
        // offset found just after the choice table.
        int pvisToolEntryPositionInToolDirectory = programTable.getPVISByteStreamIndex();

        // Nothing is returned, so any adjustment is made to the array itself. Java arrays keep
        // their length, so the tool directory length already given to the generator and used in
        // the size sum still holds.
        programTable.addjustToolDirectoryBytestream(toolDirectoryByteStream, pvisToolEntryPositionInToolDirectory);

        // Exact size of the image: both directories plus every section copied below. Each of these
        // is written once, so after the last copy the write position lands exactly on this length.
        byte[] totalByteStream =
                new byte[allDirectoryByteStreams[0].length + headerByteStream.length +
                                blockByteStream.length + hardwareByteStream.length +
                                clockByteStream.length + safeFieldbusModuleConfigPlaceDataByteStream.length +
                                baseModuleConfigurationDataByteStream.length + rhsExpanModuleConfigurationDataByteStream0.length +
                                rhsExpanModuleConfigurationDataByteStream1.length + rhsExpanModuleConfigurationDataByteStream2.length +
                                rhsExpanModuleConfigurationDataByteStream3.length + rhsExpanModuleConfigurationDataByteStream4.length +
                                rhsExpanModuleConfigurationDataByteStream5.length + rhsExpanModuleConfigurationDataByteStream6.length +
                                rhsExpanModuleConfigurationDataByteStream7.length + crc.length +
                                allDirectoryByteStreams[1].length + positionByteStream.length +
                                workspaceSizeByteStream.length + passwordByteStream.length +
                                symbolicInformationByteStream.length + ioUserTextByteStream.length +
                                fieldbusModuleOutputsTextByteStream.length + cascadingIOTextByteStream.length +
                                motionControlOutputsSymInfoByteStream.length + cellUserTextByteStream.length +
                                labelByteStream.length + commentByteStream.length + pageCommentByteStream.length +
                                programDataByteStream.length + motionControlFormulaByteStream.length +
                                hardwareVersionByteStream.length + currentFileFormat.length +
                                pageByteStream.length + standardInputDataByteStream.length +
                                motionControlCamshaftFormulaByteStream.length + dataFirstSavedByteStream.length +
                                rLoDataByteStream.length + rLoUserTextDataByteStream.length +
                                versionNumberFirstSavedByteStream.length + readProtectionByteStream.length +
                                udfbTemplateDataByteStream.length + versionNumberLastSavedByteStream.length +
                                udfbPropertiesByteStream.length + choiceTableByteStream.length +
                                diagnosticPointDataAndTextLengthsByteStream.length + diagWordDataByteStream.length +
                                diagPointBlockTableByteStream.length + diagPointPositionByteStream.length +
                                scopesGlobalDataByteStream.length + responsibilityGlobalDataByteStream.length +
                                prioGlobalDataByteStream.length + blockInstanceByteStream.length +
                                locationDescriptionByteStream.length + languageByteStream.length +
                                speedMonLocationDescriptionByteStream.length + fdiagRegistryHeaderByteStream.length + analogScaledInfoByteStream.length +
                                analogOutputSignalCommentsByteStream.length + analogRangeMonitoringCommentsByteStream.length +
                                equipmentIdsByteStreamForPeripheralModules.length +
                                locationDescriptionsByteStreamForPeripheralModules.length + powerSupplySubBlockByteStream.length +
                                nonSafeFieldbusModulesByteStream.length + userMessagesByteStream.length +
                                integratedLinkEquipIdByteStream.length + flazeeSubTableByteStream.length +
                                macroConnectorBlockDataByteStream.length + macroDiagBitBlockDataByteStream.length +
                                macroPropertiesDataByteStream.length + macroRealBlockPositionByteStream.length +
                                generateLOOPBlockIdAndPositionByteStream.length + fieldbusDummyEquipIdByteStream.length +
                                fieldbusDummyLocDescByteStream.length + endOfFileByteStream.length];

        // Write position for the fixed front part. copyByteStream2 returns the position just past
        // what it wrote, and that value feeds the next call.
        int index = 0;

        // copy in main directory
        index = ByteStreamUtils.copyByteStream2(directoryByteStream, totalByteStream, index);

        // copy in header
        index = ByteStreamUtils.copyByteStream2(headerByteStream, totalByteStream, index);

        // copy in block table
        index = ByteStreamUtils.copyByteStream2(blockByteStream, totalByteStream, index);

        // copy in hardware table
        index = ByteStreamUtils.copyByteStream2(hardwareByteStream, totalByteStream, index);

        // From here through expansion slot 7 the sections follow one another with no gaps: clock,
        // safe fieldbus configuration, base module configuration, then slots 0 to 7.
        // baseModuleTableStartIndex near the end recomputes the base module start from this order.
        index = ByteStreamUtils.copyByteStream2(clockByteStream, totalByteStream, index);

        index = ByteStreamUtils.copyByteStream2(safeFieldbusModuleConfigPlaceDataByteStream, totalByteStream, index);

        // This section begins at main directory + header + block + hardware + clock + safe
        // fieldbus lengths, the same sum used later as baseModuleTableStartIndex.
        index = ByteStreamUtils.copyByteStream2(baseModuleConfigurationDataByteStream, totalByteStream, index);

        index = ByteStreamUtils.copyByteStream2(rhsExpanModuleConfigurationDataByteStream0, totalByteStream, index);

        index = ByteStreamUtils.copyByteStream2(rhsExpanModuleConfigurationDataByteStream1, totalByteStream, index);

        index = ByteStreamUtils.copyByteStream2(rhsExpanModuleConfigurationDataByteStream2, totalByteStream, index);

        index = ByteStreamUtils.copyByteStream2(rhsExpanModuleConfigurationDataByteStream3, totalByteStream, index);

        index = ByteStreamUtils.copyByteStream2(rhsExpanModuleConfigurationDataByteStream4, totalByteStream, index);

        index = ByteStreamUtils.copyByteStream2(rhsExpanModuleConfigurationDataByteStream5, totalByteStream, index);

        index = ByteStreamUtils.copyByteStream2(rhsExpanModuleConfigurationDataByteStream6, totalByteStream, index);

        index = ByteStreamUtils.copyByteStream2(rhsExpanModuleConfigurationDataByteStream7, totalByteStream, index);

        // copy in CRC
        index = ByteStreamUtils.copyByteStream2(crc, totalByteStream, index);

        // Offset to the begin of the tool table
        int toolDirectoryOffset = index;
        // leave room for the tool table; it is copied in once it is complete
        index = index + toolDirectoryByteStream.length;

        // Position, workspace size and password follow directly after the gap left for the tool
        // directory, whose bytes are copied in only at the end.
        index = ByteStreamUtils.copyByteStream2(positionByteStream, totalByteStream, index);

        index = ByteStreamUtils.copyByteStream2(workspaceSizeByteStream, totalByteStream, index);

        index = ByteStreamUtils.copyByteStream2(passwordByteStream, totalByteStream, index);

        // Tool Table data
        int symbolicInformationIndex = index;

        // dataIndex is the write position for everything after the symbolic information gap. The
        // gap is exactly as long as that stream, and it stays empty until the stream's slots are
        // all filled.
        int dataIndex = index + symbolicInformationByteStream.length;

        // Symbolic information is copied last, because its overflow values
        // are filled in while the following tables are copied.
        int symbolicInformationPointerIndex = 0;

        // Each step follows the same pattern. The old table computes one byte from the section and
        // the position it is about to be copied to, that byte goes into the next symbolic slot,
        // and only then is the section copied. Taking the position before the copy ties the value
        // to the section's start. Slot order, starting at 0 here, must match the copy order.
        symbolicInformationByteStream[symbolicInformationPointerIndex++] =
                programTable.getOverflowValue(ioUserTextByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(ioUserTextByteStream, totalByteStream, dataIndex);

        symbolicInformationByteStream[symbolicInformationPointerIndex++] =
                programTable.getOverflowValue(fieldbusModuleOutputsTextByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(fieldbusModuleOutputsTextByteStream, totalByteStream, dataIndex);

        symbolicInformationByteStream[symbolicInformationPointerIndex++] =
                programTable.getOverflowValue(cascadingIOTextByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(cascadingIOTextByteStream, totalByteStream, dataIndex);

        // Slot 3. The call is split over two lines but follows the same compute-then-copy pattern.
        symbolicInformationByteStream[symbolicInformationPointerIndex++] =
                programTable.getOverflowValue(motionControlOutputsSymInfoByteStream, dataIndex);

        dataIndex = ByteStreamUtils.copyByteStream2(
                motionControlOutputsSymInfoByteStream, totalByteStream, dataIndex);

        symbolicInformationByteStream[symbolicInformationPointerIndex++] =
                programTable.getOverflowValue(cellUserTextByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(cellUserTextByteStream, totalByteStream, dataIndex);

        symbolicInformationByteStream[symbolicInformationPointerIndex++] =
                programTable.getOverflowValue(labelByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(labelByteStream, totalByteStream, dataIndex);

        symbolicInformationByteStream[symbolicInformationPointerIndex++] =
                programTable.getOverflowValue(commentByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(commentByteStream, totalByteStream, dataIndex);

        symbolicInformationByteStream[symbolicInformationPointerIndex++] =
                programTable.getOverflowValue(pageCommentByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(pageCommentByteStream, totalByteStream, dataIndex);

        symbolicInformationByteStream[symbolicInformationPointerIndex++] =
                programTable.getOverflowValue(programDataByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(programDataByteStream, totalByteStream, dataIndex);

        symbolicInformationByteStream[symbolicInformationPointerIndex++] =
                programTable.getOverflowValue(motionControlFormulaByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(motionControlFormulaByteStream, totalByteStream, dataIndex);

        // Slot 10. The section copied here already carries the base module version patched into
        // byte 1 earlier.
        symbolicInformationByteStream[symbolicInformationPointerIndex++] =
                programTable.getOverflowValue(hardwareVersionByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(hardwareVersionByteStream, totalByteStream, dataIndex);

        // Slot 11 covers the file format bytes taken from the version-81 table.
        symbolicInformationByteStream[symbolicInformationPointerIndex++] =
                programTable.getOverflowValue(currentFileFormat, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(currentFileFormat, totalByteStream, dataIndex);

        symbolicInformationByteStream[symbolicInformationPointerIndex++] =
                programTable.getOverflowValue(pageByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(pageByteStream, totalByteStream, dataIndex);

        symbolicInformationByteStream[symbolicInformationPointerIndex++] =
                programTable.getOverflowValue(standardInputDataByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(standardInputDataByteStream, totalByteStream, dataIndex);

        symbolicInformationByteStream[symbolicInformationPointerIndex++] =
                programTable.getOverflowValue(motionControlCamshaftFormulaByteStream, dataIndex);

        dataIndex = ByteStreamUtils.copyByteStream2(
                motionControlCamshaftFormulaByteStream, totalByteStream, dataIndex);

        symbolicInformationByteStream[symbolicInformationPointerIndex++] =
                programTable.getOverflowValue(dataFirstSavedByteStream, dataIndex);
        // Slot 15. The section is copied under the name it was fetched with, and its value is
        // computed at the position it lands on.
        dataIndex = ByteStreamUtils.copyByteStream2(dataFirstSavedByteStream, totalByteStream, dataIndex);

        symbolicInformationByteStream[symbolicInformationPointerIndex++] =
                programTable.getOverflowValue(rLoDataByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(rLoDataByteStream, totalByteStream, dataIndex);

        symbolicInformationByteStream[symbolicInformationPointerIndex++] =
                programTable.getOverflowValue(rLoUserTextDataByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(rLoUserTextDataByteStream, totalByteStream, dataIndex);

        symbolicInformationByteStream[symbolicInformationPointerIndex++] =
                programTable.getOverflowValue(versionNumberFirstSavedByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(
                versionNumberFirstSavedByteStream, totalByteStream, dataIndex);

        symbolicInformationByteStream[symbolicInformationPointerIndex++] =
                programTable.getOverflowValue(readProtectionByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(readProtectionByteStream, totalByteStream, dataIndex);

        symbolicInformationByteStream[symbolicInformationPointerIndex++] =
                programTable.getOverflowValue(udfbTemplateDataByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(udfbTemplateDataByteStream, totalByteStream, dataIndex);

        symbolicInformationByteStream[symbolicInformationPointerIndex++] =
                programTable.getOverflowValue(versionNumberLastSavedByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(versionNumberLastSavedByteStream, totalByteStream, dataIndex);

        symbolicInformationByteStream[symbolicInformationPointerIndex++] =
                programTable.getOverflowValue(udfbPropertiesByteStream, dataIndex);
        // Slot 22, the last one filled through getOverflowValue before the choice table.
        dataIndex = ByteStreamUtils.copyByteStream2(udfbPropertiesByteStream, totalByteStream, dataIndex);

        // Start position of the choice table section. It is kept for the PVIS offset step after
        // all copies are done.
        int pvisEntryPositionInToolDirectory = dataIndex;

        // Slot 23 holds the choice table's start divided by 65536 with integer division, that is,
        // how many whole 64 KiB blocks come before it. A start of 140000 gives 2, since 2 × 65536
        // = 131072 ≤ 140000 < 196608. The cast to byte keeps only the low 8 bits of that quotient.
        symbolicInformationByteStream[symbolicInformationPointerIndex++] = (byte) (dataIndex / 65536);
        dataIndex = ByteStreamUtils.copyByteStream2(choiceTableByteStream, totalByteStream, dataIndex);

        // offsetPVIS is the position right after the choice table. The diagnostic registry header
        // is copied to this same position next.
        int offsetPVIS = dataIndex;
        // writeShort puts dataIndex into the static two-byte scratch buffer, which is read
        // straight away. Two bytes hold values up to 65535.
        ByteStreamUtils.writeShort(dataIndex, ProjectByteStreamTable.SCRATCH_BYTES);

        // Scratch bytes 0 and 1 go to the PVIS entry and the byte after it. The tool directory
        // array is copied into the image only at the end, so these writes reach the output.
        toolDirectoryByteStream[pvisToolEntryPositionInToolDirectory] =
                ProjectByteStreamTable.SCRATCH_BYTES[0];
        toolDirectoryByteStream[pvisToolEntryPositionInToolDirectory + 1] =
                ProjectByteStreamTable.SCRATCH_BYTES[1];

        // The diagnostic registry header sits between the choice table and the diagnostic point
        // stream, starting at offsetPVIS.
        dataIndex = ByteStreamUtils.copyByteStream2(fdiagRegistryHeaderByteStream, totalByteStream, dataIndex);
        // Start of the diagnostic point stream's region. The stream is not copied yet because its
        // first 29 bytes still have to be filled.
        int diagnosticPointDataAndTextLengthsIndex = dataIndex;

        // Slot 24, the last symbolic entry, refers to the diagnostic point stream's start. Slots 0
        // to 24 are now written, so the symbolic stream must be at least 25 bytes long.
        symbolicInformationByteStream[symbolicInformationPointerIndex++] = programTable.getOverflowValue(
                diagnosticPointDataAndTextLengthsByteStream,
                diagnosticPointDataAndTextLengthsIndex);

        // All 25 slots are set, so the stream is copied into the gap at symbolicInformationIndex.
        // The returned position is not needed because dataIndex has already moved past this
        // region.
        ByteStreamUtils.copyByteStream2(symbolicInformationByteStream, totalByteStream, symbolicInformationIndex);

        // Symbolic inforation for the diagnostic point data and text lengths
        // table
        int diagnosticPointDataAndTextLengthsPointerIndex = 0;
        // Entry 0 of the diagnostic point stream holds the same value just stored in symbolic slot
        // 24, because it is computed from the same stream and the same start.
        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(
                        diagnosticPointDataAndTextLengthsByteStream,
                        diagnosticPointDataAndTextLengthsIndex);

        // Skips over the diagnostic point stream's own region so the following sections land after
        // it. Its bytes are copied in only after all 29 entries are set.
        dataIndex = diagnosticPointDataAndTextLengthsIndex +
                diagnosticPointDataAndTextLengthsByteStream.length;

        // Entries 1 onward repeat the symbolic-slot pattern: a value from the section and its
        // start position, then the copy.
        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(diagWordDataByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(diagWordDataByteStream, totalByteStream, dataIndex);

        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(diagPointBlockTableByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(diagPointBlockTableByteStream, totalByteStream, dataIndex);

        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(diagPointPositionByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(diagPointPositionByteStream, totalByteStream, dataIndex);

        // Entry 4. The three global streams from the factories follow the three diagnostic point
        // sections.
        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(scopesGlobalDataByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(scopesGlobalDataByteStream, totalByteStream, dataIndex);

        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(responsibilityGlobalDataByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(
                responsibilityGlobalDataByteStream, totalByteStream, dataIndex);

        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(prioGlobalDataByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(prioGlobalDataByteStream, totalByteStream, dataIndex);

        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(blockInstanceByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(blockInstanceByteStream, totalByteStream, dataIndex);

        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(locationDescriptionByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(locationDescriptionByteStream, totalByteStream, dataIndex);

        // Entry 9. The language section sits between the location descriptions and the speed
        // monitor location descriptions, in the same relative order as the size sum.
        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(languageByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(languageByteStream, totalByteStream, dataIndex);

        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(speedMonLocationDescriptionByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(speedMonLocationDescriptionByteStream, totalByteStream, dataIndex);

        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(analogScaledInfoByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(analogScaledInfoByteStream, totalByteStream, dataIndex);

        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(analogOutputSignalCommentsByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(analogOutputSignalCommentsByteStream, totalByteStream, dataIndex);

        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(analogRangeMonitoringCommentsByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(analogRangeMonitoringCommentsByteStream, totalByteStream, dataIndex);

        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(equipmentIdsByteStreamForPeripheralModules, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(equipmentIdsByteStreamForPeripheralModules, totalByteStream, dataIndex);

        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(locationDescriptionsByteStreamForPeripheralModules, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(locationDescriptionsByteStreamForPeripheralModules, totalByteStream, dataIndex);

        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(powerSupplySubBlockByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(powerSupplySubBlockByteStream, totalByteStream, dataIndex);

        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(nonSafeFieldbusModulesByteStream, dataIndex);

        dataIndex = ByteStreamUtils.copyByteStream2(nonSafeFieldbusModulesByteStream, totalByteStream, dataIndex);

        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(userMessagesByteStream, dataIndex);

        dataIndex = ByteStreamUtils.copyByteStream2(userMessagesByteStream, totalByteStream, dataIndex);

        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(integratedLinkEquipIdByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(integratedLinkEquipIdByteStream, totalByteStream, dataIndex);

        // Entry 20 belongs to the slot that takes no data from programTable. It still gets its
        // entry so that later entries keep their positions.
        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(flazeeSubTableByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(flazeeSubTableByteStream, totalByteStream, dataIndex);

        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(macroConnectorBlockDataByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(macroConnectorBlockDataByteStream, totalByteStream, dataIndex);

        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(macroDiagBitBlockDataByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(macroDiagBitBlockDataByteStream, totalByteStream, dataIndex);

        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(macroPropertiesDataByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(macroPropertiesDataByteStream, totalByteStream, dataIndex);

        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(macroRealBlockPositionByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(macroRealBlockPositionByteStream, totalByteStream, dataIndex);

        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(generateLOOPBlockIdAndPositionByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(generateLOOPBlockIdAndPositionByteStream, totalByteStream, dataIndex);

        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(fieldbusDummyEquipIdByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(fieldbusDummyEquipIdByteStream, totalByteStream, dataIndex);

        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(fieldbusDummyLocDescByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(fieldbusDummyLocDescByteStream, totalByteStream, dataIndex);

        // Entry 28, the last. After this copy dataIndex equals totalByteStream.length, because
        // every section in the size sum has now been placed once.
        diagnosticPointDataAndTextLengthsByteStream[diagnosticPointDataAndTextLengthsPointerIndex++] =
                programTable.getOverflowValue(endOfFileByteStream, dataIndex);
        dataIndex = ByteStreamUtils.copyByteStream2(endOfFileByteStream, totalByteStream, dataIndex);

        // The tool directory, now carrying the PVIS offset, is copied into the gap kept after the
        // CRC.
        ByteStreamUtils.copyByteStream2(toolDirectoryByteStream, totalByteStream, toolDirectoryOffset);

        // All 29 entries are set, so the diagnostic point stream is copied into its reserved
        // region.
        ByteStreamUtils.copyByteStream2(
                diagnosticPointDataAndTextLengthsByteStream, totalByteStream, diagnosticPointDataAndTextLengthsIndex);

        // Runs after the tool directory and diagnostic point stream are copied, so nothing it
        // writes into totalByteStream is overwritten by those copies. It receives the position
        // just after the choice table and the choice table's start.
        programTable.setOffsetForPVISByteStream(totalByteStream, offsetPVIS, pvisEntryPositionInToolDirectory);

        // Start of the base module configuration section: main directory + header + block +
        // hardware + clock + safe fieldbus lengths, matching the copy order at the top. With
        // lengths 40, 100, 2000, 300, 8 and 16 this gives 2464.
        int baseModuleTableStartIndex = allDirectoryByteStreams[0].length +
                headerByteStream.length + blockByteStream.length + hardwareByteStream.length +
                clockByteStream.length + safeFieldbusModuleConfigPlaceDataByteStream.length;
        // The old table's base module configuration manager writes its table offsets into the
        // image, given the start position computed above.
        hardwareModuleManager.getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(totalByteStream, baseModuleTableStartIndex);

        // fill in the ExtraInfoIndex
        newTable.setOffsetForExtraInformationByteStream(totalByteStream, dataIndex);

        // Collects the old table's current project-data translation keys and stores them in the
        // global language data manager. This happens after all offsets are placed and before the
        // CRC step and the read-back.
        MpnozProjectLangSave projectLangSave =
                new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(programTable);
        LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(projectLangSave);

        // set the crc for this totalByteStream
        newTable.generateCRCFor(totalByteStream);

        // Reads the finished image back into a manager. This runs only after the new table's CRC
        // step, so the reader sees the image with that step applied.
        ProgramTableManager legacyLoadedManager = ByteStreamUtils.readProject(totalByteStream);
        // A null result from the reader is passed on unchanged, so callers of upgrade must handle
        // null.
        if (legacyLoadedManager == null) {
            return null;
        }

        // Otherwise the manager read from the image is the result. newTable itself is never
        // returned; it served only to supply the version-81 layout.
        return legacyLoadedManager;
    }
}
