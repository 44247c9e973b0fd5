/*
 * Defines file-format version 40: which features it adds, which it forbids, how a project table is
 * tested for using a feature, and how a table is moved to version 41 or back to version 39. The
 * downgrade reads every section of the current table as a byte array. It has the version-39 table
 * build directory arrays from the section lengths, then lays all sections end to end in one array.
 * As it goes, it records per-section overflow bytes into the symbolic stream and into the head of
 * the diagnostic-point text stream. Finally it patches those streams into gaps left for them, sets
 * offsets and CRCs, and parses the array back into a new table.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.blocks.StatusBlockLink;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

public class FileVersion40Converter extends FileFormatVersion39
{
    private static final long serialVersionUID = -6681543893349256524L;
    /**
     * Shared converter, created on the first getInstance call and returned unchanged by every
     * later call.
     */
    private static FileVersion40Converter cachedInstance = null;

    public FileVersion40Converter()
    {
        // Four features that this format version introduces; the inherited feature bookkeeping
        // works from this set together with featuresNotAllowed.
        newFeaturesForVersion = ImmutableSet.of(FeatureId.INTERFACE_OUTPUT_BLOCK_WITH_STD_CONNECTIONS_FEATURE,
                FeatureId.TWO_HAND_BUTTON_WITH_DEACTIVATION_FEATURE, FeatureId.LINK_CABLE_LENGTH_1000M_FEATURE,
                FeatureId.MXP_LINK_MODULE_VERSION_2_FEATURE);

        // Five features that a table saved in this format may not use.
        featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE, FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
                FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE, FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
                FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE);

        // Runs last so that both feature sets above are already assigned when the inherited list
        // builder reads the object's state.
        buildUpCompleteFeaturesList();
    }

    public static FileFormat getInstance()
    {
        // Lazy creation: the constructor, and with it buildUpCompleteFeaturesList, runs only once
        // per process for this class.
        if (cachedInstance == null)
        {
            cachedInstance = new FileVersion40Converter();
        }

        return cachedInstance;
    }

    @Override
    public int getVersion()
    {
        // Format number reported for this converter; the neighbouring versions used below are 41
        // for upgrade and 39 for downgrade.
        return 40;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager table, ModulePosition modulePosition, FeatureId featureId)
    {

        // The inherited check runs first, so any feature it already recognises and finds in use
        // returns true here. The switch below is reached only when the parent answers false.
        if (super.isUsingFeature(table, modulePosition, featureId))
        {
            return true;
        }

        switch (featureId)
        {
            case INTERFACE_OUTPUT_BLOCK_WITH_STD_CONNECTIONS_FEATURE:
                // True as soon as any block in the table satisfies the predicate; a table with no
                // blocks gives false.
                return BlockPredicates.anyMatch(table.getBlocks(), BlockPredicates.isCopyModuleOutputConnected);
            case TWO_HAND_BUTTON_WITH_DEACTIVATION_FEATURE:
                return BlockPredicates.anyMatch(table.getBlocks(), BlockPredicates.isTwoHandDeactivation);
            case MXP_LINK_MODULE_VERSION_2_FEATURE:
                // Only left-hand-side modules are inspected for this feature; modules elsewhere in
                // the hardware layout do not count.
                return ModuleFilters.anyMatch3(table.getLeftHandSideModules(), ModuleFilters.isVersionTwoModule);
            case LINK_CABLE_LENGTH_1000M_FEATURE:
                // Streams the link status blocks and stops at the first block whose cable length
                // equals the constant; an empty list gives false.
                return table.getBlockManager().getLinkStatusBlocks().stream().anyMatch(block -> block.getCableLength() == StatusBlockLink.CABLE_LENGTH_1000M_VERSION_2);
            default:
                // Any feature that neither the parent nor one of the four cases above handles is
                // reported as unused.
                return false;
        }
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager table)
    {
        // Upgrading needs no section rebuilding here; the inherited generic routine is given
        // target version 41 and the table.
        return genericUpgradeDowngradeToSameTableVersion(41, table);

    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager table)
    {

        // The version-39 table acts as a template. It supplies the base-module version,
        // file-format bytes, directory layout, overflow byte count, configuration offsets and CRCs
        // for the rebuilt array.
        final ProgramTableManager targetTable = TableRegistry.getTableForVersion(39, false);

        HardwareConfigManager hardwareModuleManager = table.getHardwareModuleManager();

        byte[] headerByteStream = table.getHeaderByteStream();
        byte[] blockByteStream = table.getBlockByteStream();
        byte[] hardwareByteStream = hardwareModuleManager.getHardwareByteStreamForDownload();
        byte[] clockByteStream = table.getClockByteStream();
        byte[] crcByteStream = table.getCRCByteStream();
        byte[] HSModuleConfigByteStream = hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
        // The base-module configuration is taken with the flag set to true, the same flag passed
        // to the expansion, choice and diagnostic-word streams below.
        byte[] baseConfig = table.getHardwareModuleManager().getBaseModuleConfigurationDataManager().getConfigurationByteStream(true);

        // One configuration stream for each right-hand-side expansion index from 0x00 to 0x07,
        // giving eight streams that are later written back to back.
        byte[] rhsModuleconfig0 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0x00, true);
        byte[] rhsModuleconfig1 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0x01, true);
        byte[] rhsModuleconfig2 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0x02, true);
        byte[] rhsModuleconfig3 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0x03, true);
        byte[] rhsModuleconfig4 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0x04, true);
        byte[] rhsModuleconfig5 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0x05, true);
        byte[] rhsModuleconfig6 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0x06, true);
        byte[] rhsModuleconfig7 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0x07, true);
        byte[] positionByteStream = table.getPositionByteStream();
        byte[] workspacesizeByteStream = table.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
        byte[] passwordByteStream = table.getPasswordManager().getPasswordByteStream();
        byte[] symbolicByteStream = table.getSymbolicInformationByteStream();
        byte[] iotextByteStream = table.getIOUserTextByteStream();
        byte[] hsModuleOutputsByteStream = hardwareModuleManager.getFieldbusModuleOutputsTextBS();
        byte[] cascadingByteStream = hardwareModuleManager.getCascadingIOTextByteStream();
        byte[] mcByteStream = table.getBlockManager().getMotionControlIOByteStream();
        byte[] celltextByteStream = table.getBlockManager().getCellUserTextByteStream();
        byte[] commentByteStream = table.getProgramDataManager().getCommentByteStream();
        byte[] pagecommentByteStream = table.getPageManager().getPageCommentByteStream();
        byte[] programdataTextByteStream = table.getProgramDataManager().getProgramDataByteStream();
        byte[] mcformulaByteStream = table.getBlockManager().getMotionControlFormulaByteStream();
        byte[] hardwareVersionByteStream = hardwareModuleManager.getHardwareVersionByteStream();
        // Byte 1 of the hardware version stream is replaced with the version-39 table's base
        // module version. The cast to byte keeps only its low 8 bits.
        hardwareVersionByteStream[1] = (byte) targetTable.getBaseModuleVersionInt();
        // The file-format bytes come from the target table rather than the source, so the written
        // array identifies itself with the version-39 format.
        byte[] fileformatVersionByteStream = targetTable.getFileFormatManager().getCurrentFileFormat();
        byte[] pageformatVersionByteStream = table.getPageByteStream();
        byte[] labelByteStream = table.getLabelByteStream();
        byte[] formulacamByteStream = table.getBlockManager().getMotionControlCamshaftFormulaByteStream();
        byte[] dateSavedByteStream = table.getHeaderManager().getDateLastSavedByteStream();
        byte[] inputsTextByteStream = table.getBlockManager().getStandardInputByteStream();
        byte[] RLOblocksByteStream = table.getBlockManager().getRLoByteStream();
        byte[] RLOblocksTextByteStream = table.getBlockManager().getRLoUserTextByteStream();
        byte[] guitelinesByteStream = table.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
        byte[] guitelinesByteStream2 = table.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
        byte[] guitelinesByteStream4 = table.getBlockManager().getReadProtectionByteStream();
        byte[] guitelinesByteStream5 = table.getBlockManager().getUserDefinedBlockTemplateByteStream();
        byte[] guitelinesByteStream6 = table.getBlockManager().getUserDefinedBlockNameByteStream();
        byte[] choiceByteStream = table.getBlockManager().getChoiceTableByteStream(true);
        byte[] diagPointByteStream = table.getBlockManager().getDiagnosticPointDataByteStream();
        // Rebuilt with the target's overflow byte count. Its first 19 bytes (indices 0 to 18) are
        // overwritten further down with the offsets of the sections that follow it, so the result
        // must be at least that long.
        diagPointByteStream = table.prepareDiagPointBlockTextBSForDowngrade(diagPointByteStream, targetTable.getNumberOfOverflowBytes());
        byte[] mcformulatextByteStream = table.getBlockManager().getDiagnosticWordTextByteStream(true);
        byte[] diagPointBlocksByteStream = table.getBlockManager().getDiagnosticPointBlockTableByteStream();
        byte[] diagPointPositionsByteStream = table.getBlockManager().getDiagnosticPointPositionByteStream();
        // Scope, responsibility and priority streams come from global factory singletons, encoded
        // with this table's text converter; they are not read from the table itself.
        byte[] scopeByteStream = ScopeFactory.instance().getGlobalByteStream(table.getTextConverter(), true);
        byte[] respByteStream = ResponsibilityFactory.instance().getGlobalByteStream(table.getTextConverter(), true);
        byte[] prioByteStream = PrioFactory.instance().getGlobalByteStream(table.getTextConverter(), true);

        byte[] instancesByteStream = table.getBlockInstanceByteStream();
        byte[] locDescByteStream = hardwareModuleManager.getLocationDescriptionByteStream();
        byte[] languageByteStream = table.getLanguageManager().getLanguageByteStream();
        byte[] speedMonitorLocDescByteStream = table.getBlockManager().getSpeedMonitorLocationDescriptionByteStream();
        // The diagnostic header bytes come from static registry access, not from the table.
        byte[] errorByteStream = DiagnosticRegistryAccess.getHeaderBytes();
        byte[] analogScaledInfoByteStream = table.getBlockManager().getAnalogScaledInfoByteStream();
        byte[] analogOutputSignalsCommentsByteStream = table.getBlockManager().getAnalogOutputSignalsCommentsByteStream();
        byte[] analogRangeMonitoringCommentsByteStream = table.getBlockManager().getAnalogRangeMonitoringCommentsByteStream();
        byte[] equipmentIdsByteStream = hardwareModuleManager.getEquipmentIdsByteStreamForPeripheralModules();
        byte[] locationDescriptionsByteStream = hardwareModuleManager.getLocationDescriptionsByteStreamForPeripheralModules();
        byte[] pvisByteStream = table.getExtraInformationBytestream();
        byte[] esmpdBytes = table.getBlockManager().getPowerSupplyByteStream();
        byte[] nonSafeFielbusIOByteStream = hardwareModuleManager.getNonSafeFieldbusIOByteStreamForHardware();
        byte[] eofByteStream = table.getEndOfFileByteStream();

        // Section lengths handed to the version-39 directory manager. An entry's position in this
        // array is all that tells the manager which section it belongs to, so adding or moving a
        // section means changing this list in step.
        int[] directoryLengths = new int[]
        { headerByteStream.length, blockByteStream.length, hardwareByteStream.length, clockByteStream.length, HSModuleConfigByteStream.length,
                baseConfig.length, rhsModuleconfig0.length, rhsModuleconfig1.length, rhsModuleconfig2.length, rhsModuleconfig3.length, rhsModuleconfig4.length,
                rhsModuleconfig5.length, rhsModuleconfig6.length, rhsModuleconfig7.length, crcByteStream.length, positionByteStream.length,
                workspacesizeByteStream.length, passwordByteStream.length, symbolicByteStream.length, iotextByteStream.length, hsModuleOutputsByteStream.length,
                cascadingByteStream.length, mcByteStream.length, celltextByteStream.length, labelByteStream.length, commentByteStream.length,
                pagecommentByteStream.length, programdataTextByteStream.length, mcformulaByteStream.length, hardwareVersionByteStream.length,
                fileformatVersionByteStream.length, pageformatVersionByteStream.length, inputsTextByteStream.length, formulacamByteStream.length,
                dateSavedByteStream.length, RLOblocksByteStream.length, RLOblocksTextByteStream.length,
                guitelinesByteStream.length, guitelinesByteStream4.length, guitelinesByteStream5.length, guitelinesByteStream2.length,
                guitelinesByteStream6.length, choiceByteStream.length, diagPointByteStream.length, mcformulatextByteStream.length, diagPointBlocksByteStream.length,
                diagPointPositionsByteStream.length,
                scopeByteStream.length, respByteStream.length, prioByteStream.length, instancesByteStream.length, locDescByteStream.length,
                languageByteStream.length, speedMonitorLocDescByteStream.length, errorByteStream.length, analogScaledInfoByteStream.length,
                analogOutputSignalsCommentsByteStream.length, analogRangeMonitoringCommentsByteStream.length, pvisByteStream.length,
                equipmentIdsByteStream.length, locationDescriptionsByteStream.length, esmpdBytes.length, nonSafeFielbusIOByteStream.length, eofByteStream.length };

        // Element 0 is the main directory written at the very start of the array. Element 1 is the
        // tool directory, which fills the gap reserved after the CRC section.
        byte[][] directoryByteStreams = targetTable.getDirectoryManager().generateDirectoryByteStream(directoryLengths);

        byte[] directoryByteStream = directoryByteStreams[0];
        byte[] oldToolDirectoryByteStream = directoryByteStreams[1];

        // Position inside the tool directory where the two bytes giving the end of the choice
        // table are stored below.
        int pvisByteStreamOffset = table.getPVISByteStreamIndex();

        // Lets the source table adjust the tool directory at the PVIS offset before any bytes of
        // it are written into the result.
        table.addjustToolDirectoryBytestream(oldToolDirectoryByteStream, pvisByteStreamOffset);

        // Exact size of the result: the directory, the tool directory and every section copied
        // below. Each array written into baseArray must be counted here, or a copy runs past the
        // end.
        int xmlLength = directoryByteStream.length + headerByteStream.length + blockByteStream.length + hardwareByteStream.length + clockByteStream.length
                + HSModuleConfigByteStream.length + baseConfig.length + rhsModuleconfig0.length + rhsModuleconfig1.length + rhsModuleconfig2.length +
                rhsModuleconfig3.length + rhsModuleconfig4.length + rhsModuleconfig5.length + rhsModuleconfig6.length + rhsModuleconfig7.length +

                crcByteStream.length + oldToolDirectoryByteStream.length + positionByteStream.length +
                workspacesizeByteStream.length + +passwordByteStream.length + symbolicByteStream.length + iotextByteStream.length + hsModuleOutputsByteStream.length +
                cascadingByteStream.length + mcByteStream.length + celltextByteStream.length + labelByteStream.length + commentByteStream.length +
                pagecommentByteStream.length + programdataTextByteStream.length + mcformulaByteStream.length + hardwareVersionByteStream.length +
                fileformatVersionByteStream.length + pageformatVersionByteStream.length + inputsTextByteStream.length + formulacamByteStream.length +
                dateSavedByteStream.length + RLOblocksByteStream.length + RLOblocksTextByteStream.length + guitelinesByteStream.length + guitelinesByteStream4.length +
                guitelinesByteStream5.length + guitelinesByteStream2.length + guitelinesByteStream6.length + choiceByteStream.length + diagPointByteStream.length +
                mcformulatextByteStream.length +
                diagPointBlocksByteStream.length + diagPointPositionsByteStream.length + scopeByteStream.length + respByteStream.length +
                prioByteStream.length + instancesByteStream.length + locDescByteStream.length + languageByteStream.length + speedMonitorLocDescByteStream.length +
                errorByteStream.length + analogScaledInfoByteStream.length + analogOutputSignalsCommentsByteStream.length + analogRangeMonitoringCommentsByteStream.length +
                equipmentIdsByteStream.length + locationDescriptionsByteStream.length + esmpdBytes.length + nonSafeFielbusIOByteStream.length +

                eofByteStream.length;

        // Sized exactly to xmlLength, so after the last copy the running index should equal the
        // array length.
        byte[] baseArray = new byte[xmlLength];

        // Merge binary files in one single array

        int index = 0;

        // Each copy returns the position just after the bytes it wrote, and that position becomes
        // the start of the next section. The order of these calls therefore fixes every section's
        // offset.
        index = ByteStreamUtils.copyByteStream2(directoryByteStream, baseArray, index);

        index = ByteStreamUtils.copyByteStream2(headerByteStream, baseArray, index);
        index = ByteStreamUtils.copyByteStream2(blockByteStream, baseArray, index);
        index = ByteStreamUtils.copyByteStream2(hardwareByteStream, baseArray, index);
        index = ByteStreamUtils.copyByteStream2(clockByteStream, baseArray, index);
        index = ByteStreamUtils.copyByteStream2(HSModuleConfigByteStream, baseArray, index);
        index = ByteStreamUtils.copyByteStream2(baseConfig, baseArray, index);
        index = ByteStreamUtils.copyByteStream2(rhsModuleconfig0, baseArray, index);
        index = ByteStreamUtils.copyByteStream2(rhsModuleconfig1, baseArray, index);
        index = ByteStreamUtils.copyByteStream2(rhsModuleconfig2, baseArray, index);
        index = ByteStreamUtils.copyByteStream2(rhsModuleconfig3, baseArray, index);
        index = ByteStreamUtils.copyByteStream2(rhsModuleconfig4, baseArray, index);
        index = ByteStreamUtils.copyByteStream2(rhsModuleconfig5, baseArray, index);
        index = ByteStreamUtils.copyByteStream2(rhsModuleconfig6, baseArray, index);
        index = ByteStreamUtils.copyByteStream2(rhsModuleconfig7, baseArray, index);
        index = ByteStreamUtils.copyByteStream2(crcByteStream, baseArray, index);

        // The tool directory's slot is remembered and skipped rather than filled now. The
        // choice-table end is patched into it first, and it is copied into this slot afterwards.
        int toolDirectoryIndex = index;

        index += oldToolDirectoryByteStream.length;

        index = ByteStreamUtils.copyByteStream2(positionByteStream, baseArray, index);
        index = ByteStreamUtils.copyByteStream2(workspacesizeByteStream, baseArray, index);
        index = ByteStreamUtils.copyByteStream2(passwordByteStream, baseArray, index);

        // The symbolic stream's slot is reserved the same way. Its entries 0 to 24 are filled
        // while the following sections are placed, and then it is copied here.
        int newSBSstart = index;

        index += symbolicByteStream.length;

        // Entry n receives the overflow value the table computes for the section about to start at
        // index. It must be taken before the copy, while index still holds that section's start.
        symbolicByteStream[0] = table.getOverflowValue(iotextByteStream, index);
        index = ByteStreamUtils.copyByteStream2(iotextByteStream, baseArray, index);

        symbolicByteStream[1] = table.getOverflowValue(hsModuleOutputsByteStream, index);
        index = ByteStreamUtils.copyByteStream2(hsModuleOutputsByteStream, baseArray, index);

        symbolicByteStream[2] = table.getOverflowValue(cascadingByteStream, index);
        index = ByteStreamUtils.copyByteStream2(cascadingByteStream, baseArray, index);

        symbolicByteStream[3] = table.getOverflowValue(mcByteStream, index);
        index = ByteStreamUtils.copyByteStream2(mcByteStream, baseArray, index);

        symbolicByteStream[4] = table.getOverflowValue(celltextByteStream, index);
        index = ByteStreamUtils.copyByteStream2(celltextByteStream, baseArray, index);

        symbolicByteStream[5] = table.getOverflowValue(labelByteStream, index);
        index = ByteStreamUtils.copyByteStream2(labelByteStream, baseArray, index);

        symbolicByteStream[6] = table.getOverflowValue(commentByteStream, index);
        index = ByteStreamUtils.copyByteStream2(commentByteStream, baseArray, index);

        symbolicByteStream[7] = table.getOverflowValue(pagecommentByteStream, index);
        index = ByteStreamUtils.copyByteStream2(pagecommentByteStream, baseArray, index);

        symbolicByteStream[8] = table.getOverflowValue(programdataTextByteStream, index);
        index = ByteStreamUtils.copyByteStream2(programdataTextByteStream, baseArray, index);

        symbolicByteStream[9] = table.getOverflowValue(mcformulaByteStream, index);
        index = ByteStreamUtils.copyByteStream2(mcformulaByteStream, baseArray, index);

        symbolicByteStream[10] = table.getOverflowValue(hardwareVersionByteStream, index);
        index = ByteStreamUtils.copyByteStream2(hardwareVersionByteStream, baseArray, index);

        symbolicByteStream[11] = table.getOverflowValue(fileformatVersionByteStream, index);
        index = ByteStreamUtils.copyByteStream2(fileformatVersionByteStream, baseArray, index);

        symbolicByteStream[12] = table.getOverflowValue(pageformatVersionByteStream, index);
        index = ByteStreamUtils.copyByteStream2(pageformatVersionByteStream, baseArray, index);

        symbolicByteStream[13] = table.getOverflowValue(inputsTextByteStream, index);
        index = ByteStreamUtils.copyByteStream2(inputsTextByteStream, baseArray, index);

        symbolicByteStream[14] = table.getOverflowValue(formulacamByteStream, index);
        index = ByteStreamUtils.copyByteStream2(formulacamByteStream, baseArray, index);

        symbolicByteStream[15] = table.getOverflowValue(dateSavedByteStream, index);
        index = ByteStreamUtils.copyByteStream2(dateSavedByteStream, baseArray, index);

        symbolicByteStream[16] = table.getOverflowValue(RLOblocksByteStream, index);
        index = ByteStreamUtils.copyByteStream2(RLOblocksByteStream, baseArray, index);

        symbolicByteStream[17] = table.getOverflowValue(RLOblocksTextByteStream, index);
        index = ByteStreamUtils.copyByteStream2(RLOblocksTextByteStream, baseArray, index);

        symbolicByteStream[18] = table.getOverflowValue(guitelinesByteStream, index);
        index = ByteStreamUtils.copyByteStream2(guitelinesByteStream, baseArray, index);

        symbolicByteStream[19] = table.getOverflowValue(guitelinesByteStream4, index);
        index = ByteStreamUtils.copyByteStream2(guitelinesByteStream4, baseArray, index);

        symbolicByteStream[20] = table.getOverflowValue(guitelinesByteStream5, index);
        index = ByteStreamUtils.copyByteStream2(guitelinesByteStream5, baseArray, index);

        symbolicByteStream[21] = table.getOverflowValue(guitelinesByteStream2, index);
        index = ByteStreamUtils.copyByteStream2(guitelinesByteStream2, baseArray, index);

        symbolicByteStream[22] = table.getOverflowValue(guitelinesByteStream6, index);
        index = ByteStreamUtils.copyByteStream2(guitelinesByteStream6, baseArray, index);

        int choiceStart = index;

        // The choice table's entry is computed inline as the number of whole 65536-byte blocks
        // before it. For example, a start at 150000 gives 150000 / 65536 = 2, stored as byte 2.
        symbolicByteStream[23] = (byte) (index / 65536);

        index = ByteStreamUtils.copyByteStream2(choiceByteStream, baseArray, index);

        // Position just past the choice table; it is encoded for the tool directory and also
        // passed when setting the PVIS offsets.
        int choiceEnd = index;

        // The end position is written as two bytes into a shared static scratch array. Its
        // contents are valid only until the next write into it, so they are copied out
        // immediately.
        ByteStreamUtils.writeShort(index, ProjectByteStreamTable.SCRATCH_BYTES);

        // The encoded end of the choice table goes into the tool directory at the PVIS offset.
        // Because the tool directory is copied only later, this patch reaches the result.
        oldToolDirectoryByteStream[pvisByteStreamOffset] = ProjectByteStreamTable.SCRATCH_BYTES[0];
        oldToolDirectoryByteStream[pvisByteStreamOffset + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];

        // The diagnostic header bytes sit directly after the choice table and ahead of the
        // diagnostic point texts.
        index = ByteStreamUtils.copyByteStream2(errorByteStream, baseArray, index);

        // diag point texts start
        int diagNewSBSstart = index;

        // Entry 24 is the last one, pointing at the diagnostic point texts, so the symbolic stream
        // needs at least 25 bytes. With it set, the stream is complete and goes into its reserved
        // slot.
        symbolicByteStream[24] = table.getOverflowValue(diagPointByteStream, (index));

        ByteStreamUtils.copyByteStream2(symbolicByteStream, baseArray, newSBSstart);

        // IO BS for diag SBS are kept at the beginning of the diag point texts BS
        int tempIndex = 0;

        // The first byte of the diagnostic point text stream holds its own start's overflow value.
        // The stream is then skipped and copied afterwards, once its leading bytes are filled.
        diagPointByteStream[tempIndex++] = table.getOverflowValue(diagPointByteStream, (diagNewSBSstart));
        index += diagPointByteStream.length;

        // From here on, each following section's overflow value goes into the next leading byte of
        // the diagnostic stream. The value is taken before the copy, just as for the symbolic
        // stream.
        diagPointByteStream[tempIndex++] = table.getOverflowValue(mcformulatextByteStream, index);
        index = ByteStreamUtils.copyByteStream2(mcformulatextByteStream, baseArray, index);

        diagPointByteStream[tempIndex++] = table.getOverflowValue(diagPointBlocksByteStream, index);
        index = ByteStreamUtils.copyByteStream2(diagPointBlocksByteStream, baseArray, index);

        diagPointByteStream[tempIndex++] = table.getOverflowValue(diagPointPositionsByteStream, index);
        index = ByteStreamUtils.copyByteStream2(diagPointPositionsByteStream, baseArray, index);

        diagPointByteStream[tempIndex++] = table.getOverflowValue(scopeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(scopeByteStream, baseArray, index);

        diagPointByteStream[tempIndex++] = table.getOverflowValue(respByteStream, index);
        index = ByteStreamUtils.copyByteStream2(respByteStream, baseArray, index);

        diagPointByteStream[tempIndex++] = table.getOverflowValue(prioByteStream, index);
        index = ByteStreamUtils.copyByteStream2(prioByteStream, baseArray, index);

        diagPointByteStream[tempIndex++] = table.getOverflowValue(instancesByteStream, index);
        index = ByteStreamUtils.copyByteStream2(instancesByteStream, baseArray, index);

        diagPointByteStream[tempIndex++] = table.getOverflowValue(locDescByteStream, index);
        index = ByteStreamUtils.copyByteStream2(locDescByteStream, baseArray, index);

        diagPointByteStream[tempIndex++] = table.getOverflowValue(languageByteStream, index);
        index = ByteStreamUtils.copyByteStream2(languageByteStream, baseArray, index);

        diagPointByteStream[tempIndex++] = table.getOverflowValue(speedMonitorLocDescByteStream, index);
        index = ByteStreamUtils.copyByteStream2(speedMonitorLocDescByteStream, baseArray, index);

        diagPointByteStream[tempIndex++] = table.getOverflowValue(analogScaledInfoByteStream, index);
        index = ByteStreamUtils.copyByteStream2(analogScaledInfoByteStream, baseArray, index);

        diagPointByteStream[tempIndex++] = table.getOverflowValue(analogOutputSignalsCommentsByteStream, index);
        index = ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentsByteStream, baseArray, index);

        diagPointByteStream[tempIndex++] = table.getOverflowValue(analogRangeMonitoringCommentsByteStream, index);
        index = ByteStreamUtils.copyByteStream2(analogRangeMonitoringCommentsByteStream, baseArray, index);

        // equipment ID and Location description BS
        diagPointByteStream[tempIndex++] = table.getOverflowValue(equipmentIdsByteStream, index);
        index = ByteStreamUtils.copyByteStream2(equipmentIdsByteStream, baseArray, index);

        diagPointByteStream[tempIndex++] = table.getOverflowValue(locationDescriptionsByteStream, index);
        index = ByteStreamUtils.copyByteStream2(locationDescriptionsByteStream, baseArray, index);

        diagPointByteStream[tempIndex++] = table.getOverflowValue(esmpdBytes, index);
        index = ByteStreamUtils.copyByteStream2(esmpdBytes, baseArray, index);

        diagPointByteStream[tempIndex++] = table.getOverflowValue(nonSafeFielbusIOByteStream, index);
        index = ByteStreamUtils.copyByteStream2(nonSafeFielbusIOByteStream, baseArray, index);

        diagPointByteStream[tempIndex++] = table.getOverflowValue(eofByteStream, index);
        // After this copy index marks the end of all written data, which is used below as the
        // offset for the extra information stream.
        index = ByteStreamUtils.copyByteStream2(eofByteStream, baseArray, index);

        // Fills the slot reserved after the CRC section with the tool directory, which now carries
        // the patched choice-table end bytes.
        ByteStreamUtils.copyByteStream2(oldToolDirectoryByteStream, baseArray, toolDirectoryIndex);

        // Fills the diagnostic point texts' gap, with its 19 leading overflow bytes in place.
        ByteStreamUtils.copyByteStream2(diagPointByteStream, baseArray, diagNewSBSstart);

        // save offset for each new block in pvisbytestream.
        table.setOffsetForPVISByteStream(baseArray, choiceEnd, choiceStart);

        // Sum of the lengths copied before the base configuration, in the same order as the copies
        // above. For example, lengths 300, 64, 5000, 200, 16 and 40 give 5620. Inserting a section
        // before it means adding its length here.
        int offsetOfBaseModuleConfig = directoryByteStreams[0].length + headerByteStream.length + blockByteStream.length + hardwareByteStream.length
                + clockByteStream.length + HSModuleConfigByteStream.length;

        // The target table's base-module configuration manager sets its own table offsets inside
        // the result, starting at that position.
        targetTable.getHardwareModuleManager().getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(baseArray, offsetOfBaseModuleConfig);

        // The extra information offset is the final running index, which is the end of the data
        // written above.
        targetTable.setOffsetForExtraInformationByteStream(baseArray, index);

        // Translation keys are gathered from the source table and stored in the shared
        // LanguageDataManager, so they are already set when the array is parsed below.
        MpnozProjectLangSave projectLangSaveObj = new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(table);
        LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(projectLangSaveObj);

        // Calculate CRCs and write them to the byte stream
        targetTable.generateCRCFor(baseArray);

        // Read the data and create a new program with the new file version
        ProgramTableManager readTable = ByteStreamUtils.readProject(baseArray);

        // A null result from parsing is passed on as null, so callers must expect a downgrade that
        // yields no table.
        if (readTable == null)
        {
            return null;
        }

        return readTable;
    }

}
