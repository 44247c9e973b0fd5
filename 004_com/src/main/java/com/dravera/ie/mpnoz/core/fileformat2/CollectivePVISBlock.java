/*
 * Defines the version 60 project file format: which features it disallows, and how to convert a
 * loaded project to version 59 or version 61. Both conversions take the same path. Every section
 * of the source project is pulled out as a byte array, and the target version's table builds a
 * directory from the section lengths. One array is sized to fit them all, and the sections are
 * copied in a fixed order while a running cursor tracks the next free position. Sections whose
 * bytes depend on later positions are skipped over and written back afterwards; these are the
 * directory table, the symbolic information table and the diagnostic point block stream. Offsets,
 * the CRC and the translation keys are then fixed up, and the array is parsed back into a project;
 * the upgrade also inserts an integrated link equipment ID table and macro streams, and adds one
 * two-byte entry to the base module configuration header.
 */
package com.dravera.ie.mpnoz.core.fileformat2;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.fileformat2.Version59Format;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.fileformat2.FileFormat;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

/**
 * File format for version 60 projects.
 */
public class CollectivePVISBlock extends Version59Format {

    /**
     * Auto-generated serial.
     */
    private static final long serialVersionUID = 5517133600671117173L;

    /** singleton instance of this file format. */
    private static CollectivePVISBlock instance = null;

    /**
     * Constructor both set the add-on features and the features not allowed.
     */
    public CollectivePVISBlock() {
        // super() runs first, so anything the Version59Format constructor puts in the two feature
        // fields is replaced by the assignments that follow. This constructor only sets those
        // fields and builds the combined list; no project data is touched here.
        super();
        newFeaturesForVersion = FeatureVersions.NO_FEATURES; // the code names no feature that version 60 adds
        // The immutable set holds every feature that version 60 lists as not allowed. Because it
        // is immutable, no later code can add to or remove from it. ImmutableSet.of also keeps a
        // single copy of any FeatureId that appears twice in the argument list.
        featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE, FeatureId.DIAGNOSTIC_POINT_BLOCK_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE, FeatureId.MO4P_FEATURE, FeatureId.MO2P_FEATURE,
                FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE, FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE, FeatureId.INPUT_MODULE_FEATURE,
                FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE, FeatureId.STANDARD_INPUT_MODULE_FEATURE, FeatureId.ANALOG_MODULES_FEATURE, FeatureId.MO5P_FEATURE,
                FeatureId.SAFETY_MAT_BLOCK_FEATURE, FeatureId.CASCADING_FEATURE, FeatureId.PHYSICAL_FIELDBUS_FEATURE, FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE,
                FeatureId.RELAY_OUTPUT_BLOCK_FEATURE, FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE, FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
                FeatureId.PVIS_ACTIVATED_FEATURE, FeatureId.PVIS_MUTING_BLOCK_FEATURE, FeatureId.COLLECTIVE_PVIS_BLOCK_FEATURE, FeatureId.VIRTUAL_FIELDBUS_FEATURE,
                FeatureId.MXP_LINK_MODULES_FEATURE, FeatureId.MXP_INTERFACE_MODULE_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE);

        // Must stay after both field assignments. If it ran earlier, the combined feature list
        // would be built from whatever the two fields held before this constructor set the version
        // 60 values.
        buildUpCompleteFeaturesList();
    }

    /**
     * Used to get the singleton instance of this CollectivePVISBlock.
     * @return a FileFormat made for use with version 60 files.
     */
    public static FileFormat getInstance() {
        // The instance is created on the first call, and every later call returns that same
        // object. The constructor is public, so code outside this method can still create separate
        // instances.
        if (CollectivePVISBlock.instance == null) {
            CollectivePVISBlock.instance = new CollectivePVISBlock();
        }
        return CollectivePVISBlock.instance;
    }

    /*
     * (non-Javadoc)
     * @see com.dravera.ie.mpnoz.core.fileformat2.FileFormat#getVersion()
     */
    @Override
    public int getVersion() {
        // Returns the constant 60. downgrade targets the version 59 table and upgrade the version
        // 61 table, one step either side of this value.
        return 60;
    }

    /**
     * Determines whether the given feature is used, relying on the check of the base format.
     *
     * @param xt project to check
     * @param hwl hardware item to check
     * @param feature feature to check
     * @return true if the base check reports the feature as used
     */
    @Override
    public boolean isUsingFeature(ProgramTableManager xt, ModulePosition hwl, FeatureId feature) {
        // The whole decision rests on the Version59Format check: a true result there gives true,
        // anything else gives false. Version 60 therefore adds no usage test of its own for any
        // feature or module position.
        if (super.isUsingFeature(xt, hwl, feature)) {
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.dravera.ie.mpnoz.core.fileformat2.FileFormat#downgrade(com.dravera.ie.mpnoz.core.project.ProjectTable)
     */
    @Override
    public ProgramTableManager downgrade(ProgramTableManager xt) {
        // TableRegistry supplies a version 59 table that provides the target layout: the directory
        // generator, the overflow byte count, the file format bytes, the base module version, and
        // the writers for the base module table offsets and the extra information offset. Every
        // section's content is taken from the source project xt, and the returned project comes
        // from parsing the assembled array, not from this table.
        ProgramTableManager downgradedTable = TableRegistry.getTableForVersion(59, false);

        //Save the original data from the old (current) version
        HardwareConfigManager originalHardwareManager = xt.getHardwareModuleManager();
        BlockWorkspace originalBlockManager = xt.getBlockManager();
        // Each source section is read once, before any writing starts. A few of these arrays are
        // later edited in place (hardware version, symbolic information, diagnostic point block),
        // so the same references must be used all the way through. Fetching one again midway would
        // not carry those edits.
        byte[] HRSValue = xt.getHeaderByteStream();
        byte[] blockTablebs = xt.getBlockByteStream();
        byte[] HLSValue = originalHardwareManager.getHardwareByteStreamForDownload();
        byte[] timestampValue = xt.getClockByteStream();
        byte[] CRCValue = xt.getCRCByteStream();
        byte[] safeFieldbusModuleConfigDataValue = originalHardwareManager.getSafeFieldbusModuleConfigDataByteStream();

        byte[] baseModuleConfigurationDataBS = originalHardwareManager.getBaseModuleConfigurationDataByteStream();
        // The integrated link data is removed by xt, and only this reduced array is measured,
        // counted in the array size and copied. The unreduced baseModuleConfigurationDataBS is
        // never written to the new stream.
        byte[] baseModuleConfigurationDataBS1 = xt.removeBaseModuleIntegratedLinkDataOnDowngrade(baseModuleConfigurationDataBS);

        // The expansion module streams are fetched with index 0 for the variable numbered 7, down
        // to index 7 for the one numbered 0. The directory lengths and the copy sequence both use
        // that 7-to-0 order; the size sum lists them differently, which is harmless because
        // addition does not depend on order.
        byte[] expModule7ConfigurationDataBS = originalHardwareManager.getRHSExpConfigurationDataBS((byte) 0, true);
        byte[] expModule6ConfigurationDataBS = originalHardwareManager.getRHSExpConfigurationDataBS((byte) 1, true);
        byte[] expModule5ConfigurationDataBS = originalHardwareManager.getRHSExpConfigurationDataBS((byte) 2, true);
        byte[] expModule4ConfigurationDataBS = originalHardwareManager.getRHSExpConfigurationDataBS((byte) 3, true);
        byte[] expModule3ConfigurationDataBS = originalHardwareManager.getRHSExpConfigurationDataBS((byte) 4, true);
        byte[] expModule2ConfigurationDataBS = originalHardwareManager.getRHSExpConfigurationDataBS((byte) 5, true);
        byte[] expModule1ConfigurationDataBS = originalHardwareManager.getRHSExpConfigurationDataBS((byte) 6, true);
        byte[] expModule0ConfigurationDataBS = originalHardwareManager.getRHSExpConfigurationDataBS((byte) 7, true);

        byte[] PositionValue = xt.getPositionByteStream();
        byte[] WorkspaceSizeValue = xt.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
        byte[] PasswordValue = xt.getPasswordManager().getPasswordByteStream();

        byte[] symbolicInformationBS = xt.getSymbolicInformationByteStream();
        byte[] ioUserTextByteStream = xt.getIOUserTextByteStream();
        byte[] fieldbusModuleOutputsTextBS = originalHardwareManager.getFieldbusModuleOutputsTextBS();
        byte[] cascadingIOTextByteStream = originalHardwareManager.getCascadingIOTextByteStream();
        byte[] motionControlIOByteStream = originalBlockManager.getMotionControlIOByteStream();
        byte[] cellUserTextByteStream = originalBlockManager.getCellUserTextByteStream();
        byte[] commentByteStream = xt.getProgramDataManager().getCommentByteStream();
        byte[] pageCommentByteStream = xt.getPageManager().getPageCommentByteStream();
        byte[] programDataByteStream = xt.getProgramDataManager().getProgramDataByteStream();
        byte[] motionControlFormulaByteStream = originalBlockManager.getMotionControlFormulaByteStream();
        // The array returned here is changed in place just below. Byte 1 is overwritten with the
        // target table's base module version, and the cast to byte keeps only its low eight bits.
        // The array must therefore hold at least two bytes.
        byte[] HardwareVersionValue = originalHardwareManager.getHardwareVersionByteStream();
        //set the main base module value to equal that of the new version here
        HardwareVersionValue[1] = (byte) downgradedTable.getBaseModuleVersionInt();

        // The file format bytes come from the version 59 table, not from xt. The section that
        // records the format in the new stream therefore carries the target version's bytes.
        byte[] fileFormatBS = downgradedTable.getFileFormatManager().getCurrentFileFormat();
        byte[] pageByteStream = xt.getPageByteStream();
        byte[] labelByteStream = xt.getLabelByteStream();

        byte[] motionControlCamshaftFormulaByteStream = originalBlockManager.getMotionControlCamshaftFormulaByteStream();
        byte[] dateLastSavedByteStream = xt.getHeaderManager().getDateLastSavedByteStream();
        byte[] standardInputByteStream = originalBlockManager.getStandardInputByteStream();
        byte[] rLoByteStream = originalBlockManager.getRLoByteStream();
        byte[] rLoUserTextByteStream = originalBlockManager.getRLoUserTextByteStream();
        byte[] firstVersionAndBuildByteStream = xt.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
        byte[] lastVersionAndBuildByteStream = xt.getFileFormatManager().getLastSavedVersionAndBuildByteStream();

        byte[] readProtectionByteStream = originalBlockManager.getReadProtectionByteStream();
        byte[] CompoundBlockTemplateByteStream = originalBlockManager.getUserDefinedBlockTemplateByteStream();
        byte[] CompoundBlockNameByteStream = originalBlockManager.getUserDefinedBlockNameByteStream();

        byte[] choiceTableByteStream = originalBlockManager.getChoiceTableByteStream(true);
        // The diagnostic point block stream is prepared using the target table's overflow byte
        // count. Its leading bytes are overwritten further down with overflow bytes: one for the
        // stream itself and one for each stream written after it. That is 20 bytes in this method,
        // so the prepared array must hold at least that many.
        byte[] DiagnosticPointBlockValue = xt.prepareDiagPointBlockTextBSForDowngrade(originalBlockManager.getDiagnosticPointDataByteStream(),
                downgradedTable.getNumberOfOverflowBytes());
        byte[] diagnosticWordTextByteStream = originalBlockManager.getDiagnosticWordTextByteStream(true);
        byte[] diagnosticPointBlockTableByteStream = originalBlockManager.getDiagnosticPointBlockTableByteStream();
        byte[] diagnosticPointPositionByteStream = originalBlockManager.getDiagnosticPointPositionByteStream();

        // The three global streams come from shared factory singletons, not from xt. Each is
        // converted with xt's text converter, and all three are called with the same true
        // argument.
        byte[] globalScopeByteStream = ScopeFactory.instance().getGlobalByteStream(xt.getTextConverter(), true);
        byte[] globalResponsibilityByteStream = ResponsibilityFactory.instance().getGlobalByteStream(xt.getTextConverter(), true);
        byte[] globalPriorityByteStream = PrioFactory.instance().getGlobalByteStream(xt.getTextConverter(), true);
        byte[] blockInstanceByteStream = xt.getBlockInstanceByteStream();
        byte[] RHS1LocationDescription = originalHardwareManager.getLocationDescriptionByteStream();
        byte[] languageByteStream = xt.getLanguageManager().getLanguageByteStream();
        byte[] speedMonitorLocationDescriptionByteStream = originalBlockManager.getSpeedMonitorLocationDescriptionByteStream();

        // The diagnostic header bytes come statically from DiagnosticRegistryAccess. They are
        // written directly after the choice table, and their start position is the PVIS header
        // position stored in the directory table.
        byte[] diagnosticHeaderBytes = DiagnosticRegistryAccess.getHeaderBytes();
        byte[] analogScaledInfoByteStream = originalBlockManager.getAnalogScaledInfoByteStream();
        byte[] analogOutputSignalsCommentsByteStream = originalBlockManager.getAnalogOutputSignalsCommentsByteStream();
        byte[] analogRangeMonitoringCommentsByteStream = originalBlockManager.getAnalogRangeMonitoringCommentsByteStream();
        byte[] equipIDsTextStream = originalHardwareManager.getEquipmentIdsByteStreamForPeripheralModules();
        byte[] locDescTextStream = originalHardwareManager.getLocationDescriptionsByteStreamForPeripheralModules();

        byte[] extraInformationStream = xt.getExtraInformationBytestream();
        byte[] powerSupplyByteStream = originalBlockManager.getPowerSupplyByteStream();
        byte[] nonSafeFieldbusModuleIOByteStream = originalHardwareManager.getNonSafeFieldbusIOByteStreamForHardware();
        byte[] userMessagesByteStream = originalBlockManager.getUserMessagesByteStream();

        // The end-of-file stream is fetched last and written last. Every overflow byte sequence
        // ends with its entry.
        byte[] eofBlockByteStream = xt.getEndOfFileByteStream();

        // create directory bytes from this
        byte[][] directoryBytes = downgradedTable.getDirectoryManager().generateDirectoryByteStream(
                new int[] { HRSValue.length, blockTablebs.length, HLSValue.length, timestampValue.length,
                        safeFieldbusModuleConfigDataValue.length, baseModuleConfigurationDataBS1.length,
                        expModule7ConfigurationDataBS.length, expModule6ConfigurationDataBS.length, expModule5ConfigurationDataBS.length,
                        expModule4ConfigurationDataBS.length, expModule3ConfigurationDataBS.length, expModule2ConfigurationDataBS.length,
                        expModule1ConfigurationDataBS.length, expModule0ConfigurationDataBS.length, CRCValue.length,
                        PositionValue.length, WorkspaceSizeValue.length, PasswordValue.length, symbolicInformationBS.length,
                        ioUserTextByteStream.length, fieldbusModuleOutputsTextBS.length, cascadingIOTextByteStream.length,
                        motionControlIOByteStream.length, cellUserTextByteStream.length, labelByteStream.length, commentByteStream.length,
                        pageCommentByteStream.length, programDataByteStream.length, motionControlFormulaByteStream.length,
                        HardwareVersionValue.length, fileFormatBS.length, pageByteStream.length, standardInputByteStream.length,
                        motionControlCamshaftFormulaByteStream.length, dateLastSavedByteStream.length, rLoByteStream.length,
                        rLoUserTextByteStream.length, firstVersionAndBuildByteStream.length, readProtectionByteStream.length,
                        CompoundBlockTemplateByteStream.length, lastVersionAndBuildByteStream.length, CompoundBlockNameByteStream.length,
                        choiceTableByteStream.length, DiagnosticPointBlockValue.length, diagnosticWordTextByteStream.length,
                        diagnosticPointBlockTableByteStream.length, diagnosticPointPositionByteStream.length,
                        globalScopeByteStream.length, globalResponsibilityByteStream.length, globalPriorityByteStream.length,
                        blockInstanceByteStream.length, RHS1LocationDescription.length, languageByteStream.length,
                        speedMonitorLocationDescriptionByteStream.length, diagnosticHeaderBytes.length, analogScaledInfoByteStream.length,
                        analogOutputSignalsCommentsByteStream.length, analogRangeMonitoringCommentsByteStream.length,
                        extraInformationStream.length, equipIDsTextStream.length, locDescTextStream.length, powerSupplyByteStream.length,
                        nonSafeFieldbusModuleIOByteStream.length, userMessagesByteStream.length, eofBlockByteStream.length });

        // generateDirectoryByteStream returns two arrays built from the listed lengths. Index 0 is
        // the directory header, written at the very start of the stream. Index 1 is the directory
        // table: a gap is reserved for it after the CRC, and its bytes are copied in only near the
        // end, once the PVIS offset has been patched into it.
        byte[] directoryHeaderBS = directoryBytes[0];
        byte[] directoryTableBS = directoryBytes[1];

        // pvisByteStreamIndex is the position inside directoryTableBS where the two PVIS offset
        // bytes are stored. addjustToolDirectoryBytestream receives the table and that index
        // before any section is written. The same index is used again once the PVIS header
        // position is known.
        int pvisByteStreamIndex = xt.getPVISByteStreamIndex();
        xt.addjustToolDirectoryBytestream(directoryTableBS, pvisByteStreamIndex);

        //get the total size of each table set up for the new project. Find the offset for each one 
        byte[] upgradedBytestream = new byte[directoryBytes[0].length + HRSValue.length + blockTablebs.length + HLSValue.length
                + timestampValue.length + safeFieldbusModuleConfigDataValue.length + baseModuleConfigurationDataBS1.length
                + expModule1ConfigurationDataBS.length + expModule2ConfigurationDataBS.length + expModule3ConfigurationDataBS.length
                + expModule4ConfigurationDataBS.length + expModule5ConfigurationDataBS.length + expModule6ConfigurationDataBS.length
                + expModule7ConfigurationDataBS.length + expModule0ConfigurationDataBS.length + CRCValue.length + directoryBytes[1].length
                + PositionValue.length + WorkspaceSizeValue.length + PasswordValue.length + symbolicInformationBS.length
                + ioUserTextByteStream.length + fieldbusModuleOutputsTextBS.length + cascadingIOTextByteStream.length
                + motionControlIOByteStream.length + cellUserTextByteStream.length + labelByteStream.length + commentByteStream.length
                + pageCommentByteStream.length + programDataByteStream.length + motionControlFormulaByteStream.length
                + HardwareVersionValue.length + fileFormatBS.length + pageByteStream.length + standardInputByteStream.length
                + motionControlCamshaftFormulaByteStream.length + dateLastSavedByteStream.length + rLoByteStream.length
                + rLoUserTextByteStream.length + firstVersionAndBuildByteStream.length + readProtectionByteStream.length
                + CompoundBlockTemplateByteStream.length + lastVersionAndBuildByteStream.length + CompoundBlockNameByteStream.length
                + choiceTableByteStream.length + DiagnosticPointBlockValue.length + diagnosticWordTextByteStream.length
                + diagnosticPointBlockTableByteStream.length + diagnosticPointPositionByteStream.length + globalScopeByteStream.length
                + globalResponsibilityByteStream.length + globalPriorityByteStream.length + blockInstanceByteStream.length
                + RHS1LocationDescription.length + languageByteStream.length + speedMonitorLocationDescriptionByteStream.length
                + diagnosticHeaderBytes.length + analogScaledInfoByteStream.length + analogOutputSignalsCommentsByteStream.length
                + analogRangeMonitoringCommentsByteStream.length + equipIDsTextStream.length + locDescTextStream.length
                + powerSupplyByteStream.length + nonSafeFieldbusModuleIOByteStream.length + userMessagesByteStream.length
                + eofBlockByteStream.length];

        // The array length is the sum of the directory header, the directory table and every
        // stream that is copied or written back below. A stream that is copied but left out of
        // this sum would make a later copy run past the end. nextFreePosition is the write cursor:
        // copyByteStream2 returns the position just past the bytes it copied, and the chained
        // assignments depend on that.
        int nextFreePosition = 0;

        // The fixed order starts here: directory header, header, block table, hardware stream,
        // clock, safe fieldbus configuration, base module configuration, the eight expansion
        // module streams and the CRC. offsetToContain is later summed from the lengths of the
        // first six, so a section inserted ahead of the base module data needs its length added
        // there too.
        nextFreePosition = ByteStreamUtils.copyByteStream2(directoryHeaderBS, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(HRSValue, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(blockTablebs, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(HLSValue, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(timestampValue, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(safeFieldbusModuleConfigDataValue, upgradedBytestream, nextFreePosition);

        // This copy starts exactly at the position later recomputed as offsetToContain and passed
        // to setTableOffsetsForByteStream. Both must keep agreeing if the sections before it
        // change.
        nextFreePosition = ByteStreamUtils.copyByteStream2(baseModuleConfigurationDataBS1, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(expModule7ConfigurationDataBS, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(expModule6ConfigurationDataBS, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(expModule5ConfigurationDataBS, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(expModule4ConfigurationDataBS, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(expModule3ConfigurationDataBS, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(expModule2ConfigurationDataBS, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(expModule1ConfigurationDataBS, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(expModule0ConfigurationDataBS, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(CRCValue, upgradedBytestream, nextFreePosition);

        // The directory table is not final yet, so its start is remembered and its length skipped.
        // The gap stays filled with zero bytes until the table is copied in after the EOF block.
        int positionForDirectoryTableBS = nextFreePosition;

        //skip the DIRECTORY table (we don't add this until later)
        nextFreePosition += directoryBytes[1].length;

        // including the workspace size into overall byte stream
        nextFreePosition = ByteStreamUtils.copyByteStream2(PositionValue, upgradedBytestream, nextFreePosition);

        // The workspace size and password streams follow the position stream directly. None of the
        // three gets an overflow byte, because they come before the symbolic information table.
        nextFreePosition = ByteStreamUtils.copyByteStream2(WorkspaceSizeValue, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(PasswordValue, upgradedBytestream, nextFreePosition);

        //The symbolic information table holds an overflow byte for each of the following text tables,
        //so that tables beyond 64kb can still be addressed.

        int positionForSymbolicInformationHeaderBS = nextFreePosition;

        // The symbolic information table is reserved the same way as the directory table. Its
        // entries are overflow bytes for the text tables that follow it and for the diagnostic
        // point block stream, and none of those positions is known yet. Its length is skipped now,
        // and the completed table is copied into the gap once entry 24 is set.
        nextFreePosition += symbolicInformationBS.length;

        //io text
        symbolicInformationBS[0] = xt.getOverflowValue(ioUserTextByteStream, nextFreePosition);

        // Each table from here on is handled as a pair: first its overflow byte is computed from
        // the current position, then it is copied. The entry must be computed first, because the
        // copy moves nextFreePosition past the table. Entries 0 to 22 follow this pattern in write
        // order, so inserting a table means renumbering every entry after it.
        nextFreePosition = ByteStreamUtils.copyByteStream2(ioUserTextByteStream, upgradedBytestream, nextFreePosition);

        //fieldbusModuleOutputsBS
        symbolicInformationBS[1] = xt.getOverflowValue(fieldbusModuleOutputsTextBS, nextFreePosition);
        // Entry 1 is taken at the position where the io text copy ended. For example, with the io
        // text starting at 65000 and 1000 bytes long, this table starts at 66000, beyond the first
        // 65536 bytes.
        nextFreePosition = ByteStreamUtils.copyByteStream2(fieldbusModuleOutputsTextBS, upgradedBytestream, nextFreePosition);

        //cascadingIOTextByteStream
        symbolicInformationBS[2] = xt.getOverflowValue(cascadingIOTextByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(cascadingIOTextByteStream, upgradedBytestream, nextFreePosition);

        //motionControlIOByteStream
        symbolicInformationBS[3] = xt.getOverflowValue(motionControlIOByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(motionControlIOByteStream, upgradedBytestream, nextFreePosition);

        //cellUserTextByteStream
        symbolicInformationBS[4] = xt.getOverflowValue(cellUserTextByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(cellUserTextByteStream, upgradedBytestream, nextFreePosition);

        //labelByteStream
        symbolicInformationBS[5] = xt.getOverflowValue(labelByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(labelByteStream, upgradedBytestream, nextFreePosition);

        //commentByteStream
        symbolicInformationBS[6] = xt.getOverflowValue(commentByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(commentByteStream, upgradedBytestream, nextFreePosition);

        //pageCommentByteStream
        symbolicInformationBS[7] = xt.getOverflowValue(pageCommentByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(pageCommentByteStream, upgradedBytestream, nextFreePosition);

        //programDataByteStream
        symbolicInformationBS[8] = xt.getOverflowValue(programDataByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(programDataByteStream, upgradedBytestream, nextFreePosition);

        //motionControlFormulaByteStream
        symbolicInformationBS[9] = xt.getOverflowValue(motionControlFormulaByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(motionControlFormulaByteStream, upgradedBytestream, nextFreePosition);

        //HardwareVersionValue
        symbolicInformationBS[10] = xt.getOverflowValue(HardwareVersionValue, nextFreePosition);
        // The hardware version stream written here already carries the target base module version
        // in byte 1. Its overflow entry is computed from the same unchanged length.
        nextFreePosition = ByteStreamUtils.copyByteStream2(HardwareVersionValue, upgradedBytestream, nextFreePosition);

        //fileFormatBS
        symbolicInformationBS[11] = xt.getOverflowValue(fileFormatBS, nextFreePosition);
        // The overflow entry and the copy both use the target table's format bytes, not the source
        // project's.
        nextFreePosition = ByteStreamUtils.copyByteStream2(fileFormatBS, upgradedBytestream, nextFreePosition);

        //pageByteStream
        symbolicInformationBS[12] = xt.getOverflowValue(pageByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(pageByteStream, upgradedBytestream, nextFreePosition);

        //standardInputByteStream
        symbolicInformationBS[13] = xt.getOverflowValue(standardInputByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(standardInputByteStream, upgradedBytestream, nextFreePosition);

        //motionControlCamshaftFormulaByteStream
        symbolicInformationBS[14] = xt.getOverflowValue(motionControlCamshaftFormulaByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(motionControlCamshaftFormulaByteStream, upgradedBytestream, nextFreePosition);

        //dateLastSavedByteStream
        symbolicInformationBS[15] = xt.getOverflowValue(dateLastSavedByteStream, nextFreePosition);
        // Entries continue one per table in write order; the date-last-saved stream is entry 15
        // because fifteen tables have been written after the symbolic table before it.
        nextFreePosition = ByteStreamUtils.copyByteStream2(dateLastSavedByteStream, upgradedBytestream, nextFreePosition);

        //rLoByteStream
        symbolicInformationBS[16] = xt.getOverflowValue(rLoByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(rLoByteStream, upgradedBytestream, nextFreePosition);

        //rLoUserTextByteStream
        symbolicInformationBS[17] = xt.getOverflowValue(rLoUserTextByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(rLoUserTextByteStream, upgradedBytestream, nextFreePosition);

        //firstVersionAndBuildByteStream
        symbolicInformationBS[18] = xt.getOverflowValue(firstVersionAndBuildByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(firstVersionAndBuildByteStream, upgradedBytestream, nextFreePosition);

        //readProtectionByteStream
        symbolicInformationBS[19] = xt.getOverflowValue(readProtectionByteStream, nextFreePosition);
        // The read protection stream takes entry 19. The compound block template, last version and
        // compound block name streams that follow take 20, 21 and 22.
        nextFreePosition = ByteStreamUtils.copyByteStream2(readProtectionByteStream, upgradedBytestream, nextFreePosition);

        //blockTemplateByteStream
        symbolicInformationBS[20] = xt.getOverflowValue(CompoundBlockTemplateByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(CompoundBlockTemplateByteStream, upgradedBytestream, nextFreePosition);

        //lastVersionAndBuildByteStream
        symbolicInformationBS[21] = xt.getOverflowValue(lastVersionAndBuildByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(lastVersionAndBuildByteStream, upgradedBytestream, nextFreePosition);

        //blockNameByteStream
        symbolicInformationBS[22] = xt.getOverflowValue(CompoundBlockNameByteStream, nextFreePosition);
        // After the compound block name copy, the cursor stands at the start of the choice table.
        // The inline entry that follows is computed from that position.
        nextFreePosition = ByteStreamUtils.copyByteStream2(CompoundBlockNameByteStream, upgradedBytestream, nextFreePosition);

        // Entry 23 is computed inline, not through getOverflowValue. It is the 64 KiB page number
        // of the current position: for example 200000 / 65536 = 3 with integer division, and the
        // cast keeps it as a single byte.
        symbolicInformationBS[23] = (byte) (nextFreePosition / 65536); // set the overflow position

        // The start of the choice table is kept. It is handed to setOffsetForPVISByteStream
        // together with the PVIS header position once the whole stream is assembled.
        int positionForChoiceTableHeaderBS = nextFreePosition;
        nextFreePosition = ByteStreamUtils.copyByteStream2(choiceTableByteStream, upgradedBytestream, nextFreePosition);

        //Adds in the virtual IO (PVIS) block info. We need to keep the OFFSET updated.
        int positionForPVISHeaderBS = nextFreePosition;
        //Set the PVIS Overall Block Table Position Offset:
        ByteStreamUtils.writeShort(nextFreePosition, ProjectByteStreamTable.SCRATCH_BYTES);
        // The two offset bytes are copied out right away. ProjectByteStreamTable.SCRATCH_BYTES is a
        // static buffer, and any later intToTwoBytes call on it would replace its contents.
        directoryTableBS[pvisByteStreamIndex] = ProjectByteStreamTable.SCRATCH_BYTES[0];
        // At this point both PVIS offset bytes sit in the in-memory directory table. The table
        // reaches the output array only when it is copied back into its reserved gap.
        directoryTableBS[pvisByteStreamIndex + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];

        // The diagnostic header bytes start at positionForPVISHeaderBS, so the stored PVIS offset
        // points at them. After this copy the cursor is at the start of the diagnostic point block
        // stream. Entry 24 records that position, which completes the symbolic table, and the
        // table is then copied into its gap; that copy's return value is ignored, so the cursor
        // does not move.
        nextFreePosition = ByteStreamUtils.copyByteStream2(diagnosticHeaderBytes, upgradedBytestream, nextFreePosition);

        //diag point block text
        symbolicInformationBS[24] = xt.getOverflowValue(DiagnosticPointBlockValue, nextFreePosition);
        //Add the Symbolic table into the new bytestream.
        ByteStreamUtils.copyByteStream2(symbolicInformationBS, upgradedBytestream, positionForSymbolicInformationHeaderBS);

        //diag point text bs
        int positionForDiagnosticPointBlockTextStreamBS = nextFreePosition;
        // pBCLocation walks the leading bytes of DiagnosticPointBlockValue, which act as its own
        // overflow table. Byte 0 is for the stream itself, followed by one byte per stream in
        // write order. Here the last is the EOF block at byte 19.
        int pBCLocation = 0;
        DiagnosticPointBlockValue[pBCLocation++] = xt.getOverflowValue(DiagnosticPointBlockValue, nextFreePosition);

        // The diagnostic point block stream is not copied yet, because its leading bytes are still
        // being filled. Its start was saved in positionForDiagnosticPointBlockTextStreamBS, and
        // only its length is skipped here.
        nextFreePosition += DiagnosticPointBlockValue.length;
        DiagnosticPointBlockValue[pBCLocation++] =
                xt.getOverflowValue(diagnosticWordTextByteStream, nextFreePosition);
        // Every following stream works like the symbolic table entries: overflow byte from the
        // current position first, copy second. The order of these pairs fixes which leading byte
        // belongs to which stream.
        nextFreePosition = ByteStreamUtils.copyByteStream2(diagnosticWordTextByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] =
                xt.getOverflowValue(diagnosticPointBlockTableByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(diagnosticPointBlockTableByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] =
                xt.getOverflowValue(diagnosticPointPositionByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(diagnosticPointPositionByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] = xt.getOverflowValue(globalScopeByteStream, nextFreePosition);
        // The global scope, responsibility and priority streams come from the factories, not from
        // xt. They still get consecutive overflow bytes like every stream read from the project.
        nextFreePosition = ByteStreamUtils.copyByteStream2(globalScopeByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] =
                xt.getOverflowValue(globalResponsibilityByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(globalResponsibilityByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] = xt.getOverflowValue(globalPriorityByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(globalPriorityByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] = xt.getOverflowValue(blockInstanceByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(blockInstanceByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] = xt.getOverflowValue(RHS1LocationDescription, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(RHS1LocationDescription, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] = xt.getOverflowValue(languageByteStream, nextFreePosition);
        // The language stream is written between the RHS1 location description and the speed
        // monitor location description. Its overflow byte is the tenth leading byte of
        // DiagnosticPointBlockValue (index 9).
        nextFreePosition = ByteStreamUtils.copyByteStream2(languageByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] =
                xt.getOverflowValue(speedMonitorLocationDescriptionByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(speedMonitorLocationDescriptionByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] = xt.getOverflowValue(analogScaledInfoByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(analogScaledInfoByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] =
                xt.getOverflowValue(analogOutputSignalsCommentsByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentsByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] =
                xt.getOverflowValue(analogRangeMonitoringCommentsByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(analogRangeMonitoringCommentsByteStream, upgradedBytestream, nextFreePosition);

        // The equipment ID and location description streams for peripheral modules follow the
        // three analog streams. They take the overflow bytes at indices 14 and 15.
        DiagnosticPointBlockValue[pBCLocation++] = xt.getOverflowValue(equipIDsTextStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(equipIDsTextStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] = xt.getOverflowValue(locDescTextStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(locDescTextStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] = xt.getOverflowValue(powerSupplyByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(powerSupplyByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] =
                xt.getOverflowValue(nonSafeFieldbusModuleIOByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(nonSafeFieldbusModuleIOByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] = xt.getOverflowValue(userMessagesByteStream, nextFreePosition);
        // The user messages stream is the last data stream in the version 59 layout. Only the EOF
        // block follows it.
        nextFreePosition = ByteStreamUtils.copyByteStream2(userMessagesByteStream, upgradedBytestream, nextFreePosition);

        //Copy the EOF block into the new byte stream
        DiagnosticPointBlockValue[pBCLocation++] = xt.getOverflowValue(eofBlockByteStream, nextFreePosition);
        // After this copy, nextFreePosition equals the end of everything placed in the array. That
        // value is passed to setOffsetForExtraInformationByteStream further down.
        nextFreePosition = ByteStreamUtils.copyByteStream2(eofBlockByteStream, upgradedBytestream, nextFreePosition);

        //Now the directory table and the diagnostic point block stream are finished so add them in.
        ByteStreamUtils.copyByteStream2(directoryTableBS, upgradedBytestream, positionForDirectoryTableBS);
        // The two deferred arrays are copied only now. The directory table has gained the PVIS
        // offset, and DiagnosticPointBlockValue has gained all 20 overflow bytes. Copying either
        // one earlier would leave stale bytes, because nothing writes over these positions later.
        ByteStreamUtils.copyByteStream2(DiagnosticPointBlockValue, upgradedBytestream, positionForDiagnosticPointBlockTextStreamBS);

        //set the offset for the PVIS ByteStream
        xt.setOffsetForPVISByteStream(upgradedBytestream, positionForPVISHeaderBS, positionForChoiceTableHeaderBS);

        // Set all of the offsets where they need to be in the new byteStream.
        int offsetToContain = 0;

        //set the offsets for the base mod. config data byte stream first
        offsetToContain += directoryBytes[0].length + HRSValue.length + blockTablebs.length + HLSValue.length + timestampValue.length
                + safeFieldbusModuleConfigDataValue.length;

        // offsetToContain is the position where the base module configuration data was written.
        // For example, a 10-byte directory header with header, block, hardware, clock and safe
        // fieldbus streams of 40, 300, 200, 8 and 42 bytes gives 600. setTableOffsetsForByteStream
        // receives the array and that position. Just before this, setOffsetForPVISByteStream
        // received the PVIS header and choice table positions recorded earlier.
        downgradedTable.getHardwareModuleManager().getBaseModuleConfigurationDataManager()
                .setTableOffsetsForByteStream(upgradedBytestream, offsetToContain);

        //set the offset position for the extra information bytestream.
        downgradedTable.setOffsetForExtraInformationByteStream(upgradedBytestream, nextFreePosition);

        //Set the Language used up correctly.
        ProjectLangSaveHandler upgradeHandler = new ProjectLangSaveHandler(false);
        // Translation keys are gathered from the source project xt and stored in the shared
        // LanguageDataManager instance. This conversion therefore changes global language state,
        // and does so before the new project is parsed.
        MpnozProjectLangSave projectTranslations = upgradeHandler.getAllCurrentProjectDataTranslationKeys(xt);
        LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(projectTranslations);

        //now reset the CRC value so that the project loads ok.
        downgradedTable.generateCRCFor(upgradedBytestream);
        // The CRC is generated over the finished array directly before parsing. Any write to the
        // array after generateCRCFor would leave the stored CRC out of step with the data it
        // covers.
        ProgramTableManager newProject = ByteStreamUtils.readProject(upgradedBytestream);
        // A null from readProject is returned as is, so a caller must treat null as a failed
        // conversion.
        if (newProject == null) {
            return null;
        }
        return newProject;
    }

    /**
     * Upgrades add the INTEGRATED_LINK Module Equipment IDs and the INTEGRATED_LINK table to the
     * byte stream.
     * @param xt The project table which we're upgrading.
     * @return the upgraded project table, or null if it could not be read
     */
    @Override
    public ProgramTableManager upgrade(ProgramTableManager xt) {
        // Follows the same layout steps as downgrade, with the version 61 table as the target. The
        // differences are the base module configuration conversion, the diagnostic point block
        // preparation for upgrade, and six extra streams written between the user messages and the
        // EOF block. Each of the six gets a directory length, a share of the array size and an
        // overflow byte.
        ProgramTableManager upgradedTable = TableRegistry.getTableForVersion(61, false);

        //Save the original data from the old (current) version
        HardwareConfigManager originalHardwareManager = xt.getHardwareModuleManager();
        BlockWorkspace originalBlockManager = xt.getBlockManager();
        byte[] HRSValue = xt.getHeaderByteStream();
        byte[] blockTablebs = xt.getBlockByteStream();
        byte[] HLSValue = originalHardwareManager.getHardwareByteStreamForDownload();
        byte[] timestampValue = xt.getClockByteStream();
        byte[] CRCValue = xt.getCRCByteStream();
        byte[] safeFieldbusModuleConfigDataValue = originalHardwareManager.getSafeFieldbusModuleConfigDataByteStream();

        byte[] baseModuleConfigurationDataBS = originalHardwareManager.getBaseModuleConfigurationDataByteStream();

        // upgradeBaseConfigData removes the integrated link data through the version 61 table,
        // then adds an empty sixth table entry. The result is two bytes longer than the reduced
        // data, and that longer length is the one the directory and the array size use.
        byte[] baseModuleConfigurationDataBS1 = upgradeBaseConfigData(baseModuleConfigurationDataBS, upgradedTable);

        byte[] expModule7ConfigurationDataBS = originalHardwareManager.getRHSExpConfigurationDataBS((byte) 0, true);
        byte[] expModule6ConfigurationDataBS = originalHardwareManager.getRHSExpConfigurationDataBS((byte) 1, true);
        byte[] expModule5ConfigurationDataBS = originalHardwareManager.getRHSExpConfigurationDataBS((byte) 2, true);
        byte[] expModule4ConfigurationDataBS = originalHardwareManager.getRHSExpConfigurationDataBS((byte) 3, true);
        byte[] expModule3ConfigurationDataBS = originalHardwareManager.getRHSExpConfigurationDataBS((byte) 4, true);
        byte[] expModule2ConfigurationDataBS = originalHardwareManager.getRHSExpConfigurationDataBS((byte) 5, true);
        byte[] expModule1ConfigurationDataBS = originalHardwareManager.getRHSExpConfigurationDataBS((byte) 6, true);
        byte[] expModule0ConfigurationDataBS = originalHardwareManager.getRHSExpConfigurationDataBS((byte) 7, true);

        byte[] PositionValue = xt.getPositionByteStream();
        byte[] WorkspaceSizeValue = xt.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
        byte[] PasswordValue = xt.getPasswordManager().getPasswordByteStream();

        byte[] symbolicInformationBS = xt.getSymbolicInformationByteStream();
        byte[] ioUserTextByteStream = xt.getIOUserTextByteStream();
        byte[] fieldbusModuleOutputsTextBS = originalHardwareManager.getFieldbusModuleOutputsTextBS();
        byte[] cascadingIOTextByteStream = originalHardwareManager.getCascadingIOTextByteStream();
        byte[] motionControlIOByteStream = originalBlockManager.getMotionControlIOByteStream();
        byte[] cellUserTextByteStream = originalBlockManager.getCellUserTextByteStream();
        byte[] commentByteStream = xt.getProgramDataManager().getCommentByteStream();
        byte[] pageCommentByteStream = xt.getPageManager().getPageCommentByteStream();
        byte[] programDataByteStream = xt.getProgramDataManager().getProgramDataByteStream();
        byte[] motionControlFormulaByteStream = originalBlockManager.getMotionControlFormulaByteStream();
        // As in downgrade, byte 1 of this array is overwritten in place, here with the version 61
        // table's base module version.
        byte[] HardwareVersionValue = originalHardwareManager.getHardwareVersionByteStream();
        //set the main base module value to equal that of the new version here
        HardwareVersionValue[1] = (byte) upgradedTable.getBaseModuleVersionInt();

        // The version 61 table supplies the format bytes, so the new stream carries the upgraded
        // format.
        byte[] fileFormatBS = upgradedTable.getFileFormatManager().getCurrentFileFormat();
        byte[] pageByteStream = xt.getPageByteStream();
        byte[] labelByteStream = xt.getLabelByteStream();

        byte[] motionControlCamshaftFormulaByteStream = originalBlockManager.getMotionControlCamshaftFormulaByteStream();
        byte[] dateLastSavedByteStream = xt.getHeaderManager().getDateLastSavedByteStream();
        byte[] standardInputByteStream = originalBlockManager.getStandardInputByteStream();
        byte[] rLoByteStream = originalBlockManager.getRLoByteStream();
        byte[] rLoUserTextByteStream = originalBlockManager.getRLoUserTextByteStream();
        byte[] firstVersionAndBuildByteStream = xt.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
        byte[] lastVersionAndBuildByteStream = xt.getFileFormatManager().getLastSavedVersionAndBuildByteStream();

        byte[] readProtectionByteStream = originalBlockManager.getReadProtectionByteStream();
        byte[] CompoundBlockTemplateByteStream = originalBlockManager.getUserDefinedBlockTemplateByteStream();
        byte[] CompoundBlockNameByteStream = originalBlockManager.getUserDefinedBlockNameByteStream();

        byte[] choiceTableByteStream = originalBlockManager.getChoiceTableByteStream(true);
        // Prepared for upgrade with the version 61 overflow byte count. This method writes 26
        // leading overflow bytes into it, six more than downgrade, one for each added stream. The
        // prepared array must therefore hold at least 26 bytes.
        byte[] DiagnosticPointBlockValue = xt.prepareDiagnosticPointBlockTextByteStreamForUpgrade(
                originalBlockManager.getDiagnosticPointDataByteStream(), upgradedTable.getNumberOfOverflowBytes());
        byte[] diagnosticWordTextByteStream = originalBlockManager.getDiagnosticWordTextByteStream(true);
        byte[] diagnosticPointBlockTableByteStream = originalBlockManager.getDiagnosticPointBlockTableByteStream();
        byte[] diagnosticPointPositionByteStream = originalBlockManager.getDiagnosticPointPositionByteStream();

        byte[] globalScopeByteStream = ScopeFactory.instance().getGlobalByteStream(xt.getTextConverter(), true);
        byte[] globalResponsibilityByteStream = ResponsibilityFactory.instance().getGlobalByteStream(xt.getTextConverter(), true);
        byte[] globalPriorityByteStream = PrioFactory.instance().getGlobalByteStream(xt.getTextConverter(), true);
        byte[] blockInstanceByteStream = xt.getBlockInstanceByteStream();
        byte[] RHS1LocationDescription = originalHardwareManager.getLocationDescriptionByteStream();
        byte[] languageByteStream = xt.getLanguageManager().getLanguageByteStream();
        byte[] speedMonitorLocationDescriptionByteStream = originalBlockManager.getSpeedMonitorLocationDescriptionByteStream();

        byte[] diagnosticHeaderBytes = DiagnosticRegistryAccess.getHeaderBytes();
        byte[] analogScaledInfoByteStream = originalBlockManager.getAnalogScaledInfoByteStream();
        byte[] analogOutputSignalsCommentsByteStream = originalBlockManager.getAnalogOutputSignalsCommentsByteStream();
        byte[] analogRangeMonitoringCommentsByteStream = originalBlockManager.getAnalogRangeMonitoringCommentsByteStream();
        byte[] equipIDsTextStream = originalHardwareManager.getEquipmentIdsByteStreamForPeripheralModules();
        byte[] locDescTextStream = originalHardwareManager.getLocationDescriptionsByteStreamForPeripheralModules();

        byte[] extraInformationStream = xt.getExtraInformationBytestream();
        byte[] powerSupplyByteStream = originalBlockManager.getPowerSupplyByteStream();
        byte[] nonSafeFieldbusModuleIOByteStream = originalHardwareManager.getNonSafeFieldbusIOByteStreamForHardware();
        byte[] userMessagesByteStream = originalBlockManager.getUserMessagesByteStream();

        // Add new Byte Streams in here:
        IntegratedLinkEquipIdSubTable iLinkTableEquipIds = new IntegratedLinkEquipIdSubTable(xt);
        // IntegratedLinkEquipIdSubTable builds the integrated link equipment ID table from xt as
        // one complete stream. It is written directly after the user messages.
        byte[] overallBSForEquipIds = iLinkTableEquipIds.generateOverallSubTableBS();

        // The macro equipment ID stream is ByteStreamUtils.EMPTY_BYTES. It still takes part in the
        // directory lengths, the array size and the overflow byte sequence, like every other
        // stream.
        byte[] macroCirculatingCurrentIOEquipIDsBS = ByteStreamUtils.EMPTY_BYTES;

        // The four macro streams are generated from the source block manager, not read from stored
        // bytes. They are written in this order: connector, diagnostic bit, properties, positions.
        byte[] macroCirculatingCurrentIOByteStream = originalBlockManager.generateMacroConnectorBlockByteStream();
        byte[] macroDiagBitBockByteStream = originalBlockManager.generateMacroDiagBitBlockByteStream();
        byte[] macroPropertiesDataByteStream = originalBlockManager.generateMacroPropertiesDataByteStream();
        byte[] macroCirculatingCurrentIOByteStreamPositionBytes =
                originalBlockManager.generateMacroRealBlockPositionByteStream();

        // The EOF block still comes last, now after the six added streams.
        byte[] eofBlockByteStream = xt.getEndOfFileByteStream();

        // create directory bytes from this
        byte[][] directoryBytes = upgradedTable.getDirectoryManager()
                .generateDirectoryByteStream(new int[] { HRSValue.length, blockTablebs.length, HLSValue.length, timestampValue.length,
                        safeFieldbusModuleConfigDataValue.length, baseModuleConfigurationDataBS1.length,
                        expModule7ConfigurationDataBS.length, expModule6ConfigurationDataBS.length, expModule5ConfigurationDataBS.length,
                        expModule4ConfigurationDataBS.length, expModule3ConfigurationDataBS.length, expModule2ConfigurationDataBS.length,
                        expModule1ConfigurationDataBS.length, expModule0ConfigurationDataBS.length, CRCValue.length,
                        PositionValue.length, WorkspaceSizeValue.length, PasswordValue.length, symbolicInformationBS.length,
                        ioUserTextByteStream.length, fieldbusModuleOutputsTextBS.length, cascadingIOTextByteStream.length,
                        motionControlIOByteStream.length, cellUserTextByteStream.length, labelByteStream.length, commentByteStream.length,
                        pageCommentByteStream.length, programDataByteStream.length, motionControlFormulaByteStream.length,
                        HardwareVersionValue.length, fileFormatBS.length, pageByteStream.length, standardInputByteStream.length,
                        motionControlCamshaftFormulaByteStream.length, dateLastSavedByteStream.length, rLoByteStream.length,
                        rLoUserTextByteStream.length, firstVersionAndBuildByteStream.length, readProtectionByteStream.length,
                        CompoundBlockTemplateByteStream.length, lastVersionAndBuildByteStream.length,
                        CompoundBlockNameByteStream.length, choiceTableByteStream.length, DiagnosticPointBlockValue.length,
                        diagnosticWordTextByteStream.length, diagnosticPointBlockTableByteStream.length,
                        diagnosticPointPositionByteStream.length, globalScopeByteStream.length,
                        globalResponsibilityByteStream.length, globalPriorityByteStream.length, blockInstanceByteStream.length,
                        RHS1LocationDescription.length, languageByteStream.length, speedMonitorLocationDescriptionByteStream.length,
                        diagnosticHeaderBytes.length, analogScaledInfoByteStream.length, analogOutputSignalsCommentsByteStream.length,
                        analogRangeMonitoringCommentsByteStream.length, extraInformationStream.length, equipIDsTextStream.length,
                        locDescTextStream.length, powerSupplyByteStream.length, nonSafeFieldbusModuleIOByteStream.length,
                        userMessagesByteStream.length, overallBSForEquipIds.length, macroCirculatingCurrentIOEquipIDsBS.length,
                        macroCirculatingCurrentIOByteStream.length, macroDiagBitBockByteStream.length,
                        macroPropertiesDataByteStream.length, macroCirculatingCurrentIOByteStreamPositionBytes.length,
                        eofBlockByteStream.length });

        // The directory is built by the version 61 table from a length list that has the six added
        // lengths before the EOF length. Index 0 and index 1 are used exactly as in downgrade.
        byte[] directoryHeaderBS = directoryBytes[0];
        byte[] directoryTableBS = directoryBytes[1];

        // The PVIS offset position inside the directory table comes from the source project xt. It
        // is applied to the version 61 directory table generated above.
        int pvisByteStreamIndex = xt.getPVISByteStreamIndex();
        xt.addjustToolDirectoryBytestream(directoryTableBS, pvisByteStreamIndex);

        //get the total size of each table set up for the upgraded project. Find the offset for each one 
        byte[] upgradedBytestream =
                new byte[directoryBytes[0].length + HRSValue.length + blockTablebs.length + HLSValue.length + timestampValue.length
                        + safeFieldbusModuleConfigDataValue.length + baseModuleConfigurationDataBS1.length
                        + expModule1ConfigurationDataBS.length + expModule2ConfigurationDataBS.length
                        + expModule3ConfigurationDataBS.length + expModule4ConfigurationDataBS.length
                        + expModule5ConfigurationDataBS.length + expModule6ConfigurationDataBS.length
                        + expModule7ConfigurationDataBS.length + expModule0ConfigurationDataBS.length + CRCValue.length
                        + directoryBytes[1].length + PositionValue.length + WorkspaceSizeValue.length + PasswordValue.length
                        + symbolicInformationBS.length + ioUserTextByteStream.length + fieldbusModuleOutputsTextBS.length
                        + cascadingIOTextByteStream.length + motionControlIOByteStream.length + cellUserTextByteStream.length
                        + labelByteStream.length + commentByteStream.length + pageCommentByteStream.length + programDataByteStream.length
                        + motionControlFormulaByteStream.length + HardwareVersionValue.length + fileFormatBS.length
                        + pageByteStream.length + standardInputByteStream.length + motionControlCamshaftFormulaByteStream.length
                        + dateLastSavedByteStream.length + rLoByteStream.length + rLoUserTextByteStream.length
                        + firstVersionAndBuildByteStream.length + readProtectionByteStream.length
                        + CompoundBlockTemplateByteStream.length + lastVersionAndBuildByteStream.length
                        + CompoundBlockNameByteStream.length + choiceTableByteStream.length + DiagnosticPointBlockValue.length
                        + diagnosticWordTextByteStream.length + diagnosticPointBlockTableByteStream.length
                        + diagnosticPointPositionByteStream.length + globalScopeByteStream.length
                        + globalResponsibilityByteStream.length + globalPriorityByteStream.length + blockInstanceByteStream.length
                        + RHS1LocationDescription.length + languageByteStream.length + speedMonitorLocationDescriptionByteStream.length
                        + diagnosticHeaderBytes.length + analogScaledInfoByteStream.length + analogOutputSignalsCommentsByteStream.length
                        + analogRangeMonitoringCommentsByteStream.length + equipIDsTextStream.length + locDescTextStream.length
                        + powerSupplyByteStream.length + nonSafeFieldbusModuleIOByteStream.length + userMessagesByteStream.length
                        + overallBSForEquipIds.length + macroCirculatingCurrentIOEquipIDsBS.length
                        + macroCirculatingCurrentIOByteStream.length + macroDiagBitBockByteStream.length
                        + macroPropertiesDataByteStream.length + macroCirculatingCurrentIOByteStreamPositionBytes.length
                        + eofBlockByteStream.length];

        // The array size includes the six added streams and the base module data that has grown by
        // two bytes. Leaving either out would make the later copies overrun the array.
        int nextFreePosition = 0;

        // Same fixed order as downgrade for everything up to the user messages. Only the base
        // module stream differs, in content and length.
        nextFreePosition = ByteStreamUtils.copyByteStream2(directoryHeaderBS, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(HRSValue, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(blockTablebs, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(HLSValue, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(timestampValue, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(safeFieldbusModuleConfigDataValue, upgradedBytestream, nextFreePosition);

        // The converted base module data begins at the position later recomputed as
        // offsetToContain, and its extra entry shifts everything after it by two bytes.
        nextFreePosition = ByteStreamUtils.copyByteStream2(baseModuleConfigurationDataBS1, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(expModule7ConfigurationDataBS, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(expModule6ConfigurationDataBS, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(expModule5ConfigurationDataBS, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(expModule4ConfigurationDataBS, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(expModule3ConfigurationDataBS, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(expModule2ConfigurationDataBS, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(expModule1ConfigurationDataBS, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(expModule0ConfigurationDataBS, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(CRCValue, upgradedBytestream, nextFreePosition);

        // The directory table gap is reserved here and filled once the PVIS offset is known.
        int positionForDirectoryTableBS = nextFreePosition;

        //skip the DIRECTORY table (we don't add this until later)
        nextFreePosition += directoryBytes[1].length;

        // including the workspace size into overall byte stream
        nextFreePosition = ByteStreamUtils.copyByteStream2(PositionValue, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(WorkspaceSizeValue, upgradedBytestream, nextFreePosition);

        nextFreePosition = ByteStreamUtils.copyByteStream2(PasswordValue, upgradedBytestream, nextFreePosition);

        //The symbolic information table holds an overflow byte for each of the following text tables,
        //so that tables beyond 64kb can still be addressed.

        int positionForSymbolicInformationHeaderBS = nextFreePosition;

        // The symbolic information table keeps its downgrade layout. Entries 0 to 24 are filled in
        // the same order, and the added streams get their overflow bytes in the diagnostic point
        // block stream instead.
        nextFreePosition += symbolicInformationBS.length;

        //io text
        symbolicInformationBS[0] = xt.getOverflowValue(ioUserTextByteStream, nextFreePosition);

        // The overflow entry for each table is computed from the current position before the copy
        // moves the cursor.
        nextFreePosition = ByteStreamUtils.copyByteStream2(ioUserTextByteStream, upgradedBytestream, nextFreePosition);

        //fieldbusModuleOutputsBS
        symbolicInformationBS[1] = xt.getOverflowValue(fieldbusModuleOutputsTextBS, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(fieldbusModuleOutputsTextBS, upgradedBytestream, nextFreePosition);

        //cascadingIOTextByteStream
        symbolicInformationBS[2] = xt.getOverflowValue(cascadingIOTextByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(cascadingIOTextByteStream, upgradedBytestream, nextFreePosition);

        //motionControlIOByteStream
        symbolicInformationBS[3] = xt.getOverflowValue(motionControlIOByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(motionControlIOByteStream, upgradedBytestream, nextFreePosition);

        //cellUserTextByteStream
        symbolicInformationBS[4] = xt.getOverflowValue(cellUserTextByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(cellUserTextByteStream, upgradedBytestream, nextFreePosition);

        //labelByteStream
        symbolicInformationBS[5] = xt.getOverflowValue(labelByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(labelByteStream, upgradedBytestream, nextFreePosition);

        //commentByteStream
        symbolicInformationBS[6] = xt.getOverflowValue(commentByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(commentByteStream, upgradedBytestream, nextFreePosition);

        //pageCommentByteStream
        symbolicInformationBS[7] = xt.getOverflowValue(pageCommentByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(pageCommentByteStream, upgradedBytestream, nextFreePosition);

        //programDataByteStream
        symbolicInformationBS[8] = xt.getOverflowValue(programDataByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(programDataByteStream, upgradedBytestream, nextFreePosition);

        //motionControlFormulaByteStream
        symbolicInformationBS[9] = xt.getOverflowValue(motionControlFormulaByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(motionControlFormulaByteStream, upgradedBytestream, nextFreePosition);

        //HardwareVersionValue
        symbolicInformationBS[10] = xt.getOverflowValue(HardwareVersionValue, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(HardwareVersionValue, upgradedBytestream, nextFreePosition);

        //fileFormatBS
        symbolicInformationBS[11] = xt.getOverflowValue(fileFormatBS, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(fileFormatBS, upgradedBytestream, nextFreePosition);

        //pageByteStream
        symbolicInformationBS[12] = xt.getOverflowValue(pageByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(pageByteStream, upgradedBytestream, nextFreePosition);

        //standardInputByteStream
        symbolicInformationBS[13] = xt.getOverflowValue(standardInputByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(standardInputByteStream, upgradedBytestream, nextFreePosition);

        //motionControlCamshaftFormulaByteStream
        symbolicInformationBS[14] = xt.getOverflowValue(motionControlCamshaftFormulaByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(motionControlCamshaftFormulaByteStream, upgradedBytestream, nextFreePosition);

        //dateLastSavedByteStream
        symbolicInformationBS[15] = xt.getOverflowValue(dateLastSavedByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(dateLastSavedByteStream, upgradedBytestream, nextFreePosition);

        //rLoByteStream
        symbolicInformationBS[16] = xt.getOverflowValue(rLoByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(rLoByteStream, upgradedBytestream, nextFreePosition);

        //rLoUserTextByteStream
        symbolicInformationBS[17] = xt.getOverflowValue(rLoUserTextByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(rLoUserTextByteStream, upgradedBytestream, nextFreePosition);

        //firstVersionAndBuildByteStream
        symbolicInformationBS[18] = xt.getOverflowValue(firstVersionAndBuildByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(firstVersionAndBuildByteStream, upgradedBytestream, nextFreePosition);

        //readProtectionByteStream
        symbolicInformationBS[19] = xt.getOverflowValue(readProtectionByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(readProtectionByteStream, upgradedBytestream, nextFreePosition);

        //blockTemplateByteStream
        symbolicInformationBS[20] = xt.getOverflowValue(CompoundBlockTemplateByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(CompoundBlockTemplateByteStream, upgradedBytestream, nextFreePosition);

        //lastVersionAndBuildByteStream
        symbolicInformationBS[21] = xt.getOverflowValue(lastVersionAndBuildByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(lastVersionAndBuildByteStream, upgradedBytestream, nextFreePosition);

        //blockNameByteStream
        symbolicInformationBS[22] = xt.getOverflowValue(CompoundBlockNameByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(CompoundBlockNameByteStream, upgradedBytestream, nextFreePosition);

        // Entry 23 is again the page number position / 65536. For example, a choice table starting
        // at 131072 gives 2.
        symbolicInformationBS[23] = (byte) (nextFreePosition / 65536); // set the overflow position

        // Both the choice table start and the PVIS header position are needed by
        // setOffsetForPVISByteStream after assembly.
        int positionForChoiceTableHeaderBS = nextFreePosition;
        nextFreePosition = ByteStreamUtils.copyByteStream2(choiceTableByteStream, upgradedBytestream, nextFreePosition);

        //Adds in the virtual IO (PVIS) block info. We need to keep the OFFSET updated.
        int positionForPVISHeaderBS = nextFreePosition;
        //Set the PVIS Overall Block Table Position Offset:
        ByteStreamUtils.writeShort(nextFreePosition, ProjectByteStreamTable.SCRATCH_BYTES);
        directoryTableBS[pvisByteStreamIndex] = ProjectByteStreamTable.SCRATCH_BYTES[0];
        // The PVIS offset bytes are taken from the shared scratch buffer straight after
        // writeShort, before any other call can overwrite that buffer.
        directoryTableBS[pvisByteStreamIndex + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];

        // The diagnostic header starts at the PVIS header position. After it, entry 24 records the
        // start of the diagnostic point block stream, and the completed symbolic table is copied
        // into its gap without moving the cursor.
        nextFreePosition = ByteStreamUtils.copyByteStream2(diagnosticHeaderBytes, upgradedBytestream, nextFreePosition);

        //diag point block text
        symbolicInformationBS[24] = xt.getOverflowValue(DiagnosticPointBlockValue, nextFreePosition);
        //Add the Symbolic table into the upgraded bytestream.
        ByteStreamUtils.copyByteStream2(symbolicInformationBS, upgradedBytestream, positionForSymbolicInformationHeaderBS);

        //diag point text bs
        int positionForDiagnosticPointBlockTextStreamBS = nextFreePosition;
        // The leading overflow bytes are counted from 0 again. In the upgrade they run through
        // index 25, ending with the EOF block.
        int pBCLocation = 0;
        DiagnosticPointBlockValue[pBCLocation++] = xt.getOverflowValue(DiagnosticPointBlockValue, nextFreePosition);

        // The space for the diagnostic point block stream is skipped. It is copied only after all
        // 26 leading bytes have been set.
        nextFreePosition += DiagnosticPointBlockValue.length;
        DiagnosticPointBlockValue[pBCLocation++] =
                xt.getOverflowValue(diagnosticWordTextByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(diagnosticWordTextByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] =
                xt.getOverflowValue(diagnosticPointBlockTableByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(diagnosticPointBlockTableByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] =
                xt.getOverflowValue(diagnosticPointPositionByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(diagnosticPointPositionByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] = xt.getOverflowValue(globalScopeByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(globalScopeByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] =
                xt.getOverflowValue(globalResponsibilityByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(globalResponsibilityByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] = xt.getOverflowValue(globalPriorityByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(globalPriorityByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] = xt.getOverflowValue(blockInstanceByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(blockInstanceByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] = xt.getOverflowValue(RHS1LocationDescription, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(RHS1LocationDescription, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] = xt.getOverflowValue(languageByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(languageByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] =
                xt.getOverflowValue(speedMonitorLocationDescriptionByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(speedMonitorLocationDescriptionByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] = xt.getOverflowValue(analogScaledInfoByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(analogScaledInfoByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] =
                xt.getOverflowValue(analogOutputSignalsCommentsByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentsByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] =
                xt.getOverflowValue(analogRangeMonitoringCommentsByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(analogRangeMonitoringCommentsByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] = xt.getOverflowValue(equipIDsTextStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(equipIDsTextStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] = xt.getOverflowValue(locDescTextStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(locDescTextStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] = xt.getOverflowValue(powerSupplyByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(powerSupplyByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] =
                xt.getOverflowValue(nonSafeFieldbusModuleIOByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(nonSafeFieldbusModuleIOByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] = xt.getOverflowValue(userMessagesByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(userMessagesByteStream, upgradedBytestream, nextFreePosition);

        // The integrated link equipment ID stream takes overflow byte 19, the first of the six
        // added entries after the user messages at 18.
        DiagnosticPointBlockValue[pBCLocation++] = xt.getOverflowValue(overallBSForEquipIds, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(overallBSForEquipIds, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] =
                xt.getOverflowValue(macroCirculatingCurrentIOEquipIDsBS, nextFreePosition);
        // The empty macro equipment ID stream still advances pBCLocation, so the later streams
        // keep their fixed byte indices.
        nextFreePosition = ByteStreamUtils.copyByteStream2(macroCirculatingCurrentIOEquipIDsBS, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] =
                xt.getOverflowValue(macroCirculatingCurrentIOByteStream, nextFreePosition);
        // The connector, diagnostic bit, properties and position streams take overflow bytes 21 to
        // 24, in write order.
        nextFreePosition = ByteStreamUtils.copyByteStream2(macroCirculatingCurrentIOByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] =
                xt.getOverflowValue(macroDiagBitBockByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(macroDiagBitBockByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] =
                xt.getOverflowValue(macroPropertiesDataByteStream, nextFreePosition);
        nextFreePosition = ByteStreamUtils.copyByteStream2(macroPropertiesDataByteStream, upgradedBytestream, nextFreePosition);

        DiagnosticPointBlockValue[pBCLocation++] =
                xt.getOverflowValue(macroCirculatingCurrentIOByteStreamPositionBytes, nextFreePosition);
        nextFreePosition =
                ByteStreamUtils.copyByteStream2(macroCirculatingCurrentIOByteStreamPositionBytes, upgradedBytestream, nextFreePosition);

        //Copy the EOF block into the upgraded byte stream
        DiagnosticPointBlockValue[pBCLocation++] = xt.getOverflowValue(eofBlockByteStream, nextFreePosition);
        // The EOF block takes overflow byte 25, the last one. After it the cursor is at the end of
        // the written data, and that position is given as the extra information offset.
        nextFreePosition = ByteStreamUtils.copyByteStream2(eofBlockByteStream, upgradedBytestream, nextFreePosition);

        //Now the directory table and the diagnostic point block stream are finished so add them in.
        ByteStreamUtils.copyByteStream2(directoryTableBS, upgradedBytestream, positionForDirectoryTableBS);
        // The directory table and the diagnostic point block stream are written back into their
        // reserved gaps. Both are now complete, and no later step writes over these positions.
        ByteStreamUtils.copyByteStream2(DiagnosticPointBlockValue, upgradedBytestream, positionForDiagnosticPointBlockTextStreamBS);

        //set the offset for the PVIS ByteStream
        xt.setOffsetForPVISByteStream(upgradedBytestream, positionForPVISHeaderBS, positionForChoiceTableHeaderBS);

        // Set all of the offsets where they need to be in the Upgraded byteStream.
        int offsetToContain = 0;

        //set the offsets for the base mod. config data byte stream first
        offsetToContain += directoryBytes[0].length + HRSValue.length + blockTablebs.length + HLSValue.length + timestampValue.length
                + safeFieldbusModuleConfigDataValue.length;

        // offsetToContain sums the same six leading lengths as in downgrade. It therefore points
        // at the start of the converted base module data, whose table offsets include the two-byte
        // shift.
        upgradedTable.getHardwareModuleManager().getBaseModuleConfigurationDataManager()
                .setTableOffsetsForByteStream(upgradedBytestream, offsetToContain);

        //set the offset position for the extra information bytestream.
        upgradedTable.setOffsetForExtraInformationByteStream(upgradedBytestream, nextFreePosition);

        //Set the Language used up correctly.
        ProjectLangSaveHandler upgradeHandler = new ProjectLangSaveHandler(false);
        // As in downgrade, the source project's translation keys are placed in the shared
        // LanguageDataManager before the stream is parsed.
        MpnozProjectLangSave projectTranslations = upgradeHandler.getAllCurrentProjectDataTranslationKeys(xt);
        LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(projectTranslations);

        //now reset the CRC value so that the project loads ok.
        upgradedTable.generateCRCFor(upgradedBytestream);
        // The CRC for the version 61 stream is written just before parsing, after every other byte
        // is final.
        ProgramTableManager newProject = ByteStreamUtils.readProject(upgradedBytestream);
        // A failed parse returns null to the caller. Otherwise the freshly read version 61 project
        // is returned.
        if (newProject == null) {
            return null;
        }
        return newProject;
    }

    /**
     * Converts the base module configuration data for the upgraded project: the integrated link data is removed
     * and the macro table entry is added.
     * @param baseModuleConfigBytes the original base module configuration bytes.
     * @param upgradedTable the project table used to remove the integrated link data.
     * @return the upgraded base module configuration bytes
     */
    @Override
    public byte[] upgradeBaseConfigData(byte[] baseModuleConfigBytes, ProgramTableManager upgradedTable) {
        // get the integrated link removed configuration data byte stream
        byte[] integratedLinkRemovedConfigBS = upgradedTable.removeBaseModuleIntegratedLinkDataOnDowngrade(baseModuleConfigBytes);
        // add the macro data
        return addBaseModuleMacroDataOnUpgrade(integratedLinkRemovedConfigBS);
    }

    /**
     * Adds the macro table which has to be registered in the base module data on upgrade.
     * 
     * @param baseModuleConfigBytes the backward compatible base module configuration bytes.
     * @return the upgraded base module configuration bytes
     */
    @Override
    public byte[] addBaseModuleMacroDataOnUpgrade(byte[] baseModuleConfigBytes) {
        // the total length of the byte stream with the additional 2-byte table entry
        final byte[] upgradedBytes = new byte[baseModuleConfigBytes.length + 2];

        // copy the base module configuration bytes
        for (int i = 0; i < baseModuleConfigBytes.length; i++) {
            // The whole input is first copied to the same indices in an array two bytes longer.
            // Below, the header bytes are rewritten, every input byte from index 11 onward is
            // moved two places further on, and the two freed bytes become the added entry.
            upgradedBytes[i] = baseModuleConfigBytes[i];
        }
        // set num tables
        int numTables = 6;
        // Byte 0 holds the table count and is set to 6, whatever the input held. The loop treats
        // the input as having five two-byte offset entries at indices 1 to 10. An input shorter
        // than 11 bytes therefore raises ArrayIndexOutOfBoundsException when those entries are
        // read.
        upgradedBytes[0] = (byte) numTables;
        // adjust table offsets
        byte byteIndex = 1;
        // numTables - 1 gives five iterations, with byteIndex at 1, 3, 5, 7 and 9. byteIndex is a
        // byte, which holds these values and the final 11 without overflow.
        for (byte index = 0; index < numTables - 1; index++) {
            // extract the current offsets
            final int offset = ByteStreamUtils.bytesToUnsignedShort(baseModuleConfigBytes[byteIndex], baseModuleConfigBytes[byteIndex + 1]);
            // add 2 if it is not the empty table
            if (offset != 65535) {
                // A real table's offset grows by 2, because the new entry puts two more bytes in
                // front of the table data; for example, an entry reading 40 becomes 42. An entry
                // equal to 65535 is left to the else branch, which writes the same empty marker
                // again.
                final int newOffset = offset + 2;
                // set new bytes
                ByteArray2Wrapper bytesWrap = ByteArray2Pool.getNewFreeBytes();

                // ByteStreamUtils.writeShort fills the two bytes of a wrapper taken from
                // ByteArray2Pool. Those two bytes are then copied into the entry, in the order
                // writeShort produced them.
                ByteStreamUtils.writeShort(newOffset, bytesWrap._bytes);
                upgradedBytes[byteIndex] = bytesWrap._bytes[0];
                upgradedBytes[byteIndex + 1] = bytesWrap._bytes[1];
            } else {
                // set the empty table again
                upgradedBytes[byteIndex] = -1;
                // -1 as a byte has all eight bits set, so the pair reads back as 65535 whichever
                // byte order is used. The table stays marked empty.
                upgradedBytes[byteIndex + 1] = -1;
            }
            // Moves to the next two-byte entry; after the fifth iteration byteIndex is 11, just
            // past the five original entries.
            byteIndex += 2;
        }
        // copy bytes after the table offsets
        for (int i = byteIndex; i < baseModuleConfigBytes.length; i++) {
            // Each input byte from index 11 onward lands two places later: input byte 11 goes to
            // 13, and the last input byte goes to the last index of the new array, input length +
            // 1.
            upgradedBytes[i + 2] = baseModuleConfigBytes[i];
        }
        // add the empty macro table entry
        upgradedBytes[byteIndex] = -1;
        // Indices 11 and 12, freed by the shift, become the sixth table entry. Both bytes are -1,
        // so the entry reads as the empty marker 65535: a slot for the macro table is added, but
        // no macro data.
        upgradedBytes[byteIndex + 1] = -1;
        // return result
        return upgradedBytes;
    }
}
