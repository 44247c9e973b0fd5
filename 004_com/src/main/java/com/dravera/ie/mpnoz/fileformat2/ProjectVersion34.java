/*
 * Converts a project between file format version 34 and its neighbours, and says which features
 * version 34 forbids. The constructor fixes the forbidden feature set and builds the feature list;
 * getInstance hands out one lazily created shared instance. downgrade delegates to a generic
 * routine aimed at table version 33. upgrade pulls every section's byte stream out of the old
 * table and asks a fresh version 35 table for a directory sized from those lengths. It then lays
 * the sections end to end, back-patches the directory and two overflow index tables once their
 * offsets are known, adds a CRC and parses the bytes back into a project.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import static com.dravera.ie.mpnoz.util.ByteStreamUtils.copyByteStream2;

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
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

/**
 * Reading and writing support for file format version 34.
 */
public class ProjectVersion34 extends TableVersion33 {

    /**
     * Only the serialized form depends on this value, so changing it makes previously serialized
     * instances unreadable.
     */
    private static final long serialVersionUID = -4188499095605869227L;
    /**
     * Shared instance, created on the first getInstance call and reused by every later call.
     */
    private static ProjectVersion34 instance;

    public ProjectVersion34() {
        // The forbidden feature set is assigned first, and the complete feature list is built only
        // afterwards, in the constructor's last step.
        featuresNotAllowed = ImmutableSet.of(
                FeatureId.BURNER_MANAGEMENT_FEATURE,
                FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
                FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE,
                FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
                FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE);

        buildUpCompleteFeaturesList();
    }

    /**
     * Creates the instance only when the field is still null, so every call after the first
     * returns the same object.
     */
    public static FileFormat getInstance() {
        if (instance == null) {
            instance = new ProjectVersion34();
        }

        return instance;
    }

    @Override
    public int getVersion() {
        return 34;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager table, ModulePosition pos, FeatureId feature) {
        // A feature the parent version reports as used counts as used here too, so the check only
        // ever widens the parent's answer.
        if (super.isUsingFeature(table, pos, feature)) {
            return true;
        }

        // The switch has no feature-specific cases, so every feature the parent rejects falls
        // through to the false result below.
        switch (feature) {

            default:
                break;
        }

        return false;
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager ptm) {
        // Version 34 goes down to table version 33 through the shared routine, with no extra
        // conversion written in this class.
        return genericUpgradeDowngradeToSameTableVersion(33, ptm);

    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager table) {

        // The version 35 table is not returned. It only supplies the base module version, the file
        // format bytes, the overflow byte count, the directory layout, the base module offsets and
        // the CRC for the new byte stream.
        ProgramTableManager newTable = TableRegistry.getTableForVersion(35, false);

        BlockWorkspace blocks = table.getBlockManager();
        HardwareConfigManager hardwareModules = table.getHardwareModuleManager();

        // Each section of the old table is read out as a raw byte array here, and the arrays are
        // later copied into one stream in a fixed order.
        byte[] headerTableBS = table.getHeaderManager().getHeaderByteStream();
        byte[] blockTableBS = blocks.getBlockByteStream();
        byte[] hardwareTableBS = hardwareModules.getHardwareByteStreamForDownload();
        byte[] sfiBS = hardwareModules.getSafeFieldbusModuleConfigDataByteStream();

        byte[] baseModulemfiBS = hardwareModules.getBaseModuleConfigurationDataByteStream();
        // The eight right-hand expansion module configurations are fetched separately for indices
        // 0 to 7, and each gets its own directory entry and slot in the stream.
        byte[] expModule0mfiBS = hardwareModules.getRHSExpConfigurationDataBS((byte) 0, true);
        byte[] expModule1mfiBS = hardwareModules.getRHSExpConfigurationDataBS((byte) 1, true);
        byte[] expModule2mfiBS = hardwareModules.getRHSExpConfigurationDataBS((byte) 2, true);
        byte[] expModule3mfiBS = hardwareModules.getRHSExpConfigurationDataBS((byte) 3, true);
        byte[] expModule4mfiBS = hardwareModules.getRHSExpConfigurationDataBS((byte) 4, true);
        byte[] expModule5mfiBS = hardwareModules.getRHSExpConfigurationDataBS((byte) 5, true);
        byte[] expModule6mfiBS = hardwareModules.getRHSExpConfigurationDataBS((byte) 6, true);
        byte[] expModule7mfiBS = hardwareModules.getRHSExpConfigurationDataBS((byte) 7, true);

        byte[] clockBS = table.getClockManager().getClockByteStream();
        byte[] crcBS = table.getCRCManager().getCRCByteStream();
        byte[] blockPositionTableBS = blocks.getPositionByteStream();
        byte[] workspaceSizeBS = table.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
        byte[] passwordBS = table.getPasswordManager().getPasswordByteStream();
        byte[] symbol = hardwareModules.getSymbolicInformationByteStream();

        byte[] ioCommentTableBS = hardwareModules.getIOUserTextByteStream();
        byte[] fieldbusUserTextBS = hardwareModules.getFieldbusModuleOutputsTextBS();
        byte[] cascadeIOCommentTableBS = hardwareModules.getCascadingIOTextByteStream();
        byte[] motionControlIOCommentBS = blocks.getMotionControlIOByteStream();
        byte[] axisUserTextTableBS = blocks.getCellUserTextByteStream();
        byte[] labelTableBS = table.getLabelByteStream();
        byte[] commentTableBS = table.getProgramDataManager().getCommentByteStream();
        byte[] pageCommentTableBS = table.getPageManager().getPageCommentByteStream();
        byte[] programDataCrossRefTableBS = table.getProgramDataManager().getProgramDataByteStream();
        byte[] motionFormulasBS = blocks.getMotionControlFormulaByteStream();
        byte[] moduleVersionTableBS = hardwareModules.getHardwareVersionByteStream();
        // Patches the module version table in place so the base module entry carries the new
        // table's version; the int is cast to byte, so only its low 8 bits are kept.
        moduleVersionTableBS[table.getBaseModuleIndex()] = (byte) newTable.getBaseModuleVersionInt();
        // The file format bytes come from the new table, so the written stream describes version
        // 35 rather than the old table's format.
        byte[] fileFormatTableBS = newTable.getFileFormatManager().getCurrentFileFormat();
        byte[] pageTableBS = table.getPageManager().getPageByteStream();
        byte[] standardInputBS = blocks.getStandardInputByteStream();
        byte[] camshaftBlocksFormulaBS = blocks.getMotionControlCamshaftFormulaByteStream();
        byte[] lastSavedDateTableBS = table.getHeaderManager().getDateLastSavedByteStream();
        byte[] rloTableBS = blocks.getRLoByteStream();
        byte[] rloUserTextBS = blocks.getRLoUserTextByteStream();
        byte[] firstSavedTableBS = table.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
        byte[] readProtectionTableBS = blocks.getReadProtectionByteStream();
        byte[] userDefinedBlocksTemplateBS = blocks.getUserDefinedBlockTemplateByteStream();
        byte[] lastSavedTableBS = table.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
        byte[] userDefinedNamesTableBS = blocks.getUserDefinedBlockNameByteStream();
        byte[] choiceTableBS = blocks.getChoiceTableByteStream(true);
        byte[] unupgradedDiagnosticsTextTableBS = blocks.getDiagnosticPointDataByteStream();

        // The raw diagnostics text stream is prepared using the new table's overflow byte count.
        // Its leading bytes are overwritten below with nineteen overflow values, positions 0 to
        // 18, so the prepared array must be at least that long.
        byte[] diagnosticsTextTableBS = table.prepareDiagnosticPointBlockTextByteStreamForUpgrade(unupgradedDiagnosticsTextTableBS, newTable.getNumberOfOverflowBytes());

        byte[] diagnosticsWordTextTableBS = blocks.getDiagnosticWordTextByteStream(true);

        // A missing word text stream becomes an empty array, so the length sums and copies below
        // do not throw a NullPointerException.
        if (diagnosticsWordTextTableBS == null) {
            diagnosticsWordTextTableBS = ByteStreamUtils.EMPTY_BYTES;
        }

        byte[] diagnosticsPointBlockTableBS = blocks.getDiagnosticPointBlockTableByteStream();
        byte[] diagnosticsPointPositionTableBS = blocks.getDiagnosticPointPositionByteStream();
        // The scope, responsibility and priority tables are global factory data encoded with the
        // old table's text converter rather than data read from the table itself.
        byte[] scopeTableBS = ScopeFactory.instance().getGlobalByteStream(table.getTextConverter(), true);
        byte[] responsibilityTableBS = ResponsibilityFactory.instance().getGlobalByteStream(table.getTextConverter(), true);
        byte[] prioTableBS = PrioFactory.instance().getGlobalByteStream(table.getTextConverter(), true);
        byte[] instancePinBlockBS = blocks.getBlockInstanceByteStream();
        byte[] ioLocationBS = hardwareModules.getLocationDescriptionByteStream();
        byte[] languageTableBS = table.getLanguageManager().getLanguageByteStream();
        byte[] speedMonitorModesTableBS = blocks.getSpeedMonitorLocationDescriptionByteStream();
        // The safety tool table is taken from the static diagnostic registry header, not from the
        // project being upgraded.
        byte[] safetyToolTableBS = DiagnosticRegistryAccess.getHeaderBytes();
        byte[] analogScalingFactorsTableBS = blocks.getAnalogScaledInfoByteStream();
        byte[] analogCommentsTableBS = blocks.getAnalogOutputSignalsCommentsByteStream();
        byte[] rangeMonitoringCommentsTableBS = blocks.getAnalogRangeMonitoringCommentsByteStream();
        byte[] equipmentIdentifierBS = table.getEndOfFileByteStream();
        byte[] peripheralModulesTableBS = hardwareModules.getEquipmentIdsByteStreamForPeripheralModules();
        byte[] peripheralLocationDescriptionsTableBS = hardwareModules.getLocationDescriptionsByteStreamForPeripheralModules();
        byte[] additionalToolDataBS = table.getExtraInformationBytestream();
        // The reserved and bool term sections are always empty in this upgrade but still get
        // directory entries and overflow slots.
        byte[] reservedTableBS = ByteStreamUtils.EMPTY_BYTES;
        byte[] boolTermTableBS = ByteStreamUtils.EMPTY_BYTES;

        // The lengths are passed in directory order. The call returns two arrays: element 0 goes
        // at the very start of the stream, and element 1 is the directory placed after the CRC
        // block.
        byte[][] dirArray = newTable.getDirectoryManager().generateDirectoryByteStream(new int[]{
            headerTableBS.length, blockTableBS.length, hardwareTableBS.length, clockBS.length,
            sfiBS.length, baseModulemfiBS.length,
            expModule0mfiBS.length, expModule1mfiBS.length, expModule2mfiBS.length, expModule3mfiBS.length,
            expModule4mfiBS.length, expModule5mfiBS.length, expModule6mfiBS.length, expModule7mfiBS.length,
            crcBS.length,
            blockPositionTableBS.length, workspaceSizeBS.length, passwordBS.length,
            symbol.length, ioCommentTableBS.length, fieldbusUserTextBS.length,
            cascadeIOCommentTableBS.length,
            motionControlIOCommentBS.length, axisUserTextTableBS.length, labelTableBS.length,
            commentTableBS.length, pageCommentTableBS.length, programDataCrossRefTableBS.length,
            motionFormulasBS.length, moduleVersionTableBS.length,
            fileFormatTableBS.length, pageTableBS.length, standardInputBS.length, camshaftBlocksFormulaBS.length,
            lastSavedDateTableBS.length, rloTableBS.length, rloUserTextBS.length,
            firstSavedTableBS.length, readProtectionTableBS.length, userDefinedBlocksTemplateBS.length,
            lastSavedTableBS.length, userDefinedNamesTableBS.length, choiceTableBS.length,
            diagnosticsTextTableBS.length, diagnosticsWordTextTableBS.length,
            diagnosticsPointBlockTableBS.length,
            diagnosticsPointPositionTableBS.length, scopeTableBS.length, responsibilityTableBS.length, prioTableBS.length, instancePinBlockBS.length,
            ioLocationBS.length, languageTableBS.length, speedMonitorModesTableBS.length, safetyToolTableBS.length, analogScalingFactorsTableBS.length, analogCommentsTableBS.length,
            rangeMonitoringCommentsTableBS.length, additionalToolDataBS.length, peripheralModulesTableBS.length, peripheralLocationDescriptionsTableBS.length,
            reservedTableBS.length, boolTermTableBS.length, equipmentIdentifierBS.length
        });

        byte[] dirTemporaryBS = dirArray[0];
        byte[] dirBS = dirArray[1];
        // The old table reports where the PVIS offset sits in the directory; those two bytes are
        // overwritten further down with the safety tool table's offset.
        int pvisIndex = table.getPVISByteStreamIndex();
        table.addjustToolDirectoryBytestream(dirBS, pvisIndex);

        // The buffer is sized as the sum of the arrays copied into it, with the directory counted
        // as dirBS.length because its slot is reserved and filled later.
        byte[] bs = new byte[dirTemporaryBS.length + headerTableBS.length + blockTableBS.length
                + hardwareTableBS.length + clockBS.length + sfiBS.length
                + baseModulemfiBS.length + expModule0mfiBS.length + expModule1mfiBS.length + expModule2mfiBS.length + expModule3mfiBS.length
                + expModule4mfiBS.length + expModule5mfiBS.length + expModule6mfiBS.length + expModule7mfiBS.length
                + crcBS.length + dirBS.length + blockPositionTableBS.length + workspaceSizeBS.length + passwordBS.length + symbol.length + ioCommentTableBS.length
                + fieldbusUserTextBS.length + cascadeIOCommentTableBS.length
                + motionControlIOCommentBS.length + axisUserTextTableBS.length
                + labelTableBS.length + commentTableBS.length + pageCommentTableBS.length + programDataCrossRefTableBS.length
                + motionFormulasBS.length + moduleVersionTableBS.length + fileFormatTableBS.length
                + pageTableBS.length + standardInputBS.length + camshaftBlocksFormulaBS.length + lastSavedDateTableBS.length + rloTableBS.length + rloUserTextBS.length
                + firstSavedTableBS.length + readProtectionTableBS.length + userDefinedBlocksTemplateBS.length + lastSavedTableBS.length + userDefinedNamesTableBS.length
                + choiceTableBS.length + diagnosticsTextTableBS.length + diagnosticsWordTextTableBS.length + diagnosticsPointBlockTableBS.length + diagnosticsPointPositionTableBS.length
                + scopeTableBS.length + responsibilityTableBS.length + prioTableBS.length
                + instancePinBlockBS.length + ioLocationBS.length + languageTableBS.length
                + speedMonitorModesTableBS.length + safetyToolTableBS.length + analogScalingFactorsTableBS.length + analogCommentsTableBS.length + rangeMonitoringCommentsTableBS.length
                + peripheralModulesTableBS.length + peripheralLocationDescriptionsTableBS.length + boolTermTableBS.length + equipmentIdentifierBS.length];

        int byteIndex = 0;
        // Each copy returns the index just past the bytes written, so the calls chain and the
        // section order here fixes every offset that follows.
        byteIndex = copyByteStream2(dirTemporaryBS, bs, byteIndex);
        byteIndex = copyByteStream2(headerTableBS, bs, byteIndex);
        byteIndex = copyByteStream2(blockTableBS, bs, byteIndex);
        byteIndex = copyByteStream2(hardwareTableBS, bs, byteIndex);
        byteIndex = copyByteStream2(clockBS, bs, byteIndex);
        byteIndex = copyByteStream2(sfiBS, bs, byteIndex);

        byteIndex = copyByteStream2(baseModulemfiBS, bs, byteIndex);
        byteIndex = copyByteStream2(expModule0mfiBS, bs, byteIndex);
        byteIndex = copyByteStream2(expModule1mfiBS, bs, byteIndex);
        byteIndex = copyByteStream2(expModule2mfiBS, bs, byteIndex);
        byteIndex = copyByteStream2(expModule3mfiBS, bs, byteIndex);
        byteIndex = copyByteStream2(expModule4mfiBS, bs, byteIndex);
        byteIndex = copyByteStream2(expModule5mfiBS, bs, byteIndex);
        byteIndex = copyByteStream2(expModule6mfiBS, bs, byteIndex);
        byteIndex = copyByteStream2(expModule7mfiBS, bs, byteIndex);

        byteIndex = copyByteStream2(crcBS, bs, byteIndex);

        // the directory is written once all offsets are known
        int dirIndex = byteIndex;
        byteIndex += dirBS.length;

        byteIndex = copyByteStream2(blockPositionTableBS, bs, byteIndex);
        byteIndex = copyByteStream2(workspaceSizeBS, bs, byteIndex);
        byteIndex = copyByteStream2(passwordBS, bs, byteIndex);

        // the symbolic information table holds the overflow values of the following tables
        int temp = byteIndex;
        byteIndex += symbol.length;
        int position = 0;

        // getOverflowValue is always given the offset the section is about to start at, which is
        // why it is called before the copy advances byteIndex.
        symbol[position++] = table.getOverflowValue(ioCommentTableBS, byteIndex);
        byteIndex = copyByteStream2(ioCommentTableBS, bs, byteIndex);
        symbol[position++] = table.getOverflowValue(fieldbusUserTextBS, byteIndex);
        byteIndex = copyByteStream2(fieldbusUserTextBS, bs, byteIndex);
        symbol[position++] = table.getOverflowValue(cascadeIOCommentTableBS, byteIndex);
        byteIndex = copyByteStream2(cascadeIOCommentTableBS, bs, byteIndex);
        symbol[position++] = table.getOverflowValue(motionControlIOCommentBS, byteIndex);
        byteIndex = copyByteStream2(motionControlIOCommentBS, bs, byteIndex);
        symbol[position++] = table.getOverflowValue(axisUserTextTableBS, byteIndex);
        byteIndex = copyByteStream2(axisUserTextTableBS, bs, byteIndex);
        symbol[position++] = table.getOverflowValue(labelTableBS, byteIndex);
        byteIndex = copyByteStream2(labelTableBS, bs, byteIndex);

        // The comment table uses the qualified helper name but is the same static method as the
        // other copies.
        symbol[position++] = table.getOverflowValue(commentTableBS, byteIndex);
        byteIndex = ByteStreamUtils.copyByteStream2(commentTableBS, bs, byteIndex);
        symbol[position++] = table.getOverflowValue(pageCommentTableBS, byteIndex);

        byteIndex = copyByteStream2(pageCommentTableBS, bs, byteIndex);
        symbol[position++] = table.getOverflowValue(programDataCrossRefTableBS, byteIndex);
        byteIndex = copyByteStream2(programDataCrossRefTableBS, bs, byteIndex);
        symbol[position++] = table.getOverflowValue(motionFormulasBS, byteIndex);
        byteIndex = copyByteStream2(motionFormulasBS, bs, byteIndex);
        // The module version table copied here already carries the base module version patched in
        // above.
        symbol[position++] = table.getOverflowValue(moduleVersionTableBS, byteIndex);
        byteIndex = copyByteStream2(moduleVersionTableBS, bs, byteIndex);
        symbol[position++] = table.getOverflowValue(fileFormatTableBS, byteIndex);
        byteIndex = copyByteStream2(fileFormatTableBS, bs, byteIndex);
        symbol[position++] = table.getOverflowValue(pageTableBS, byteIndex);
        byteIndex = copyByteStream2(pageTableBS, bs, byteIndex);
        symbol[position++] = table.getOverflowValue(standardInputBS, byteIndex);
        byteIndex = copyByteStream2(standardInputBS, bs, byteIndex);
        symbol[position++] = table.getOverflowValue(camshaftBlocksFormulaBS, byteIndex);
        byteIndex = copyByteStream2(camshaftBlocksFormulaBS, bs, byteIndex);
        symbol[position++] = table.getOverflowValue(lastSavedDateTableBS, byteIndex);
        byteIndex = copyByteStream2(lastSavedDateTableBS, bs, byteIndex);
        symbol[position++] = table.getOverflowValue(rloTableBS, byteIndex);
        byteIndex = copyByteStream2(rloTableBS, bs, byteIndex);
        symbol[position++] = table.getOverflowValue(rloUserTextBS, byteIndex);
        byteIndex = copyByteStream2(rloUserTextBS, bs, byteIndex);
        symbol[position++] = table.getOverflowValue(firstSavedTableBS, byteIndex);
        byteIndex = copyByteStream2(firstSavedTableBS, bs, byteIndex);
        symbol[position++] = table.getOverflowValue(readProtectionTableBS, byteIndex);
        byteIndex = copyByteStream2(readProtectionTableBS, bs, byteIndex);
        symbol[position++] = table.getOverflowValue(userDefinedBlocksTemplateBS, byteIndex);
        byteIndex = copyByteStream2(userDefinedBlocksTemplateBS, bs, byteIndex);
        symbol[position++] = table.getOverflowValue(lastSavedTableBS, byteIndex);
        byteIndex = copyByteStream2(lastSavedTableBS, bs, byteIndex);
        symbol[position++] = table.getOverflowValue(userDefinedNamesTableBS, byteIndex);
        byteIndex = copyByteStream2(userDefinedNamesTableBS, bs, byteIndex);
        symbol[position++] = table.getOverflowValue(choiceTableBS, byteIndex);
        // After the choice table, the stream continues with the safety tool table, whose start
        // offset must be recorded in the directory.
        byteIndex = copyByteStream2(choiceTableBS, bs, byteIndex);

        // the PVIS directory entry points to the safety tool table
        ByteStreamUtils.writeShort(byteIndex, ProjectByteStreamTable.SCRATCH_BYTES);

        dirBS[pvisIndex] = ProjectByteStreamTable.SCRATCH_BYTES[0];
        dirBS[pvisIndex + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];

        // The safety tool table gets no overflow slot in either index table; its position is known
        // only through the directory's PVIS entry.
        byteIndex = copyByteStream2(safetyToolTableBS, bs, byteIndex);

        // This is the 25th and last symbol byte. It records the diagnostics text table, which
        // starts exactly at the current byteIndex.
        symbol[position++] = table.getOverflowValue(diagnosticsTextTableBS, byteIndex);

        // The symbol table is written only now, once all 25 overflow bytes are set; an earlier
        // copy would store stale values.
        copyByteStream2(symbol, bs, temp);

        // the diagnostics text table holds the overflow values of the following tables
        temp = byteIndex;
        byteIndex += diagnosticsTextTableBS.length;
        position = 0;

        // Uses the saved start offset temp, which equals the offset used for the last symbol byte,
        // so both entries for this table agree.
        diagnosticsTextTableBS[position++] = table.getOverflowValue(diagnosticsTextTableBS, temp);

        diagnosticsTextTableBS[position++] = table.getOverflowValue(diagnosticsWordTextTableBS, byteIndex);
        byteIndex = copyByteStream2(diagnosticsWordTextTableBS, bs, byteIndex);

        diagnosticsTextTableBS[position++] = table.getOverflowValue(diagnosticsPointBlockTableBS, byteIndex);
        byteIndex = copyByteStream2(diagnosticsPointBlockTableBS, bs, byteIndex);

        diagnosticsTextTableBS[position++] = table.getOverflowValue(diagnosticsPointPositionTableBS, byteIndex);
        byteIndex = copyByteStream2(diagnosticsPointPositionTableBS, bs, byteIndex);

        diagnosticsTextTableBS[position++] = table.getOverflowValue(scopeTableBS, byteIndex);
        byteIndex = copyByteStream2(scopeTableBS, bs, byteIndex);

        diagnosticsTextTableBS[position++] = table.getOverflowValue(responsibilityTableBS, byteIndex);
        byteIndex = copyByteStream2(responsibilityTableBS, bs, byteIndex);

        diagnosticsTextTableBS[position++] = table.getOverflowValue(prioTableBS, byteIndex);
        byteIndex = copyByteStream2(prioTableBS, bs, byteIndex);

        diagnosticsTextTableBS[position++] = table.getOverflowValue(instancePinBlockBS, byteIndex);
        byteIndex = copyByteStream2(instancePinBlockBS, bs, byteIndex);

        diagnosticsTextTableBS[position++] = table.getOverflowValue(ioLocationBS, byteIndex);
        byteIndex = copyByteStream2(ioLocationBS, bs, byteIndex);
        diagnosticsTextTableBS[position++] = table.getOverflowValue(languageTableBS, byteIndex);
        byteIndex = copyByteStream2(languageTableBS, bs, byteIndex);
        diagnosticsTextTableBS[position++] = table.getOverflowValue(speedMonitorModesTableBS, byteIndex);
        byteIndex = copyByteStream2(speedMonitorModesTableBS, bs, byteIndex);
        diagnosticsTextTableBS[position++] = table.getOverflowValue(analogScalingFactorsTableBS, byteIndex);
        byteIndex = copyByteStream2(analogScalingFactorsTableBS, bs, byteIndex);

        diagnosticsTextTableBS[position++] = table.getOverflowValue(analogCommentsTableBS, byteIndex);
        byteIndex = copyByteStream2(analogCommentsTableBS, bs, byteIndex);

        diagnosticsTextTableBS[position++] = table.getOverflowValue(rangeMonitoringCommentsTableBS, byteIndex);
        byteIndex = copyByteStream2(rangeMonitoringCommentsTableBS, bs, byteIndex);

        diagnosticsTextTableBS[position++] = table.getOverflowValue(peripheralModulesTableBS, byteIndex);
        byteIndex = copyByteStream2(peripheralModulesTableBS, bs, byteIndex);

        diagnosticsTextTableBS[position++] = table.getOverflowValue(peripheralLocationDescriptionsTableBS, byteIndex);
        byteIndex = copyByteStream2(peripheralLocationDescriptionsTableBS, bs, byteIndex);

        // Empty sections still take an overflow slot, so the slot positions stay fixed whatever
        // each section holds.
        diagnosticsTextTableBS[position++] = table.getOverflowValue(reservedTableBS, byteIndex);
        byteIndex = copyByteStream2(reservedTableBS, bs, byteIndex);

        diagnosticsTextTableBS[position++] = table.getOverflowValue(boolTermTableBS, byteIndex);
        byteIndex = copyByteStream2(boolTermTableBS, bs, byteIndex);

        diagnosticsTextTableBS[position++] = table.getOverflowValue(equipmentIdentifierBS, byteIndex);
        // The equipment identifier is the last section written. Its return value is dropped
        // because nothing follows it in the stream.
        copyByteStream2(equipmentIdentifierBS, bs, byteIndex);

        // The directory is written into its reserved slot only now, after the PVIS entry was
        // patched with the safety tool offset.
        copyByteStream2(dirBS, bs, dirIndex);

        // The diagnostics text table goes in last, after all 19 of its overflow bytes are filled
        // in.
        copyByteStream2(diagnosticsTextTableBS, bs, temp);

        // The base module configuration starts right after the sections copied before it. For
        // example, lengths of 10, 20, 100, 50, 8 and 12 put it at offset 200, the same value
        // byteIndex had after the sfi copy.
        int baseModuleConfigurationStart = dirArray[0].length
                + headerTableBS.length
                + blockTableBS.length
                + hardwareTableBS.length
                + clockBS.length
                + sfiBS.length;

        // The new table's base module configuration manager is told where its data starts inside
        // the assembled stream.
        newTable.getHardwareModuleManager()
                .getBaseModuleConfigurationDataManager()
                .setTableOffsetsForByteStream(bs, baseModuleConfigurationStart);

        // The old table's translation keys are gathered and stored in the shared language data
        // manager before the new bytes are parsed. That manager holds them globally, not per
        // project.
        MpnozProjectLangSave mpjProjKeys = new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(table);
        LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(mpjProjKeys);

        // The CRC is generated on the finished array, after every back-patched table and the
        // directory are in place.
        newTable.generateCRCFor(bs);

        // The upgraded project is the table parsed from the new bytes, not newTable. A null result
        // from the parse is passed straight to the caller.
        ProgramTableManager returnTable = ByteStreamUtils.readProject(bs);

        if (returnTable == null) {
            return null;
        } else {
            return returnTable;
        }
    }
}
