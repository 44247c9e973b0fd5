/*
 * Handles project file format version 30 as one step in a chain of version converters. The
 * constructor names the features that version 30 adds and the features it rejects. isUsingFeature
 * first defers to the inherited checks and then scans the project's blocks or modules for the new
 * features. upgrade hands the table to the inherited routine with target 31. downgrade serialises
 * every section of a version-30 table into one fresh buffer under the version-29 directory,
 * patches the offset tables inside it, regenerates the CRC and parses the result back into a
 * ProgramTableManager. Along the way it writes to the shared ProjectByteStreamTable.SCRATCH_BYTES
 * buffer and to the LanguageDataManager instance.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

public class Version30Compatibility extends Version29Converter {

    private static final long serialVersionUID = 7082474513945016164L;

    /**
     * Created lazily by getInstance on its first call; the constructor is still public, so other
     * instances can exist alongside it.
     */
    private static Version30Compatibility instance = null;

    public Version30Compatibility() {
        // Five features are introduced with version 30; isUsingFeature below has one case for each
        // of them.
        this.newFeaturesForVersion = ImmutableSet.of(
                FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE,
                FeatureId.EVENT_COUNTER_FORWARD_BACKWARD_FEATURE,
                FeatureId.PVIS_MUTING_BLOCK_FEATURE,
                FeatureId.OPERATING_MODE_SWITCH_WITH_BOUNCE_FEATURE,
                FeatureId.COLLECTIVE_PVIS_BLOCK_FEATURE);
        // Five features are not accepted in this version; isUsingFeature has no case for them, so
        // only the inherited check can report them as used.
        this.featuresNotAllowed = ImmutableSet.of(
                FeatureId.BURNER_MANAGEMENT_FEATURE,
                FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
                FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE,
                FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
                FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE);

        // Runs last, after both inherited sets already hold this version's values.
        buildUpCompleteFeaturesList();
    }

    /**
     * Returns the same cached converter on every call after the first.
     */
    public static FileFormat getInstance() {
        if (instance == null) {
            instance = new Version30Compatibility();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 30;
    }

    /**
     * Reports whether the project uses the given feature, so callers can decide whether this
     * format can hold it; any true answer from the inherited check wins before the version-30
     * cases are tried.
     */
    @Override
    public boolean isUsingFeature(ProgramTableManager prgTbl, ModulePosition pos, FeatureId id) {
        // Ask the earlier versions first, then check the new features of this version
        boolean existsInLaterVersions = super.isUsingFeature(prgTbl, pos, id);
        if (existsInLaterVersions) {
            return true;
        }

        switch (id) {
            case PVIS_MUTING_BLOCK_FEATURE:
                // Each block case tests the program table's blocks with a predicate and returns
                // true as soon as one block matches; an empty block list gives false.
                return BlockPredicates.anyMatch(prgTbl.getBlocks(), BlockPredicates.isPvisMuting);
            case SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE:
                // This feature is detected on the right-hand-side modules, not on the blocks,
                // using the TIMER_MODULE filter.
                return ModuleFilters.anyMatch3(prgTbl.getRightHandSideModules(), ModuleFilters.TIMER_MODULE);
            case EVENT_COUNTER_FORWARD_BACKWARD_FEATURE:
                return BlockPredicates.anyMatch(prgTbl.getBlocks(), BlockPredicates.COUNTER_INC_DEC);
            case OPERATING_MODE_SWITCH_WITH_BOUNCE_FEATURE:
                return BlockPredicates.anyMatch(prgTbl.getBlocks(), BlockPredicates.MODE_SWITCH_DELAY_CHANGEABLE);
            case COLLECTIVE_PVIS_BLOCK_FEATURE:
                return BlockPredicates.anyMatch(prgTbl.getBlocks(), BlockPredicates.isCollectivePvis);
        }
        // Feature ids that have no case here, including the not-allowed ones, fall through to
        // false once the inherited check has also said false.
        return false;
    }


    @Override
    public ProgramTableManager upgrade(ProgramTableManager prgTbl) {
        // Passes target 31 and the unchanged table to the inherited generic routine, which
        // produces the result.
        return (genericUpgradeDowngradeToSameTableVersion(
                31,
                prgTbl));
    }

    /**
     * Turns a version-30 table into a version-29 table by writing every section in order into one
     * byte array, filling in reserved offset areas afterwards, and re-reading the bytes; returns
     * null when the rebuilt bytes cannot be read.
     */
    @Override
    public ProgramTableManager downgrade(ProgramTableManager prgTbl) {
        // The target table supplies the directory layout, file format bytes, base module version,
        // overflow byte count and CRC generator for the output.
        final int previousVersion = 29;

        // prgTbl is the new Table...
        final ProgramTableManager downgradeTable = TableRegistry.getTableForVersion(previousVersion, false);

        // Collect all of the ByteStreams.
        // We will use the new table's character converter...

        final HardwareConfigManager hwMgr = prgTbl.getHardwareModuleManager();

        byte[] headerBS = prgTbl.getHeaderManager().getHeaderByteStream();
        byte[] blockConfiguration = prgTbl.getBlockManager().getBlockByteStream();
        byte[] hardwareConfiguration = hwMgr.getHardwareByteStreamForDownload();
        byte[] safeFBConfiguration = hwMgr.getSafeFieldbusModuleConfigDataByteStream();
        byte[] baseModuleConfiguration = hwMgr.getBaseModuleConfigurationDataByteStream();
        byte[] rhsExpansionConfiguration0 = hwMgr.getRHSExpConfigurationDataBS((byte) 0, true);
        byte[] rhsExpansionConfiguration1 = hwMgr.getRHSExpConfigurationDataBS((byte) 1, true);
        byte[] rhsExpansionConfiguration2 = hwMgr.getRHSExpConfigurationDataBS((byte) 2, true);
        byte[] rhsExpansionConfiguration3 = hwMgr.getRHSExpConfigurationDataBS((byte) 3, true);
        byte[] rhsExpansionConfiguration4 = hwMgr.getRHSExpConfigurationDataBS((byte) 4, true);
        byte[] rhsExpansionConfiguration5 = hwMgr.getRHSExpConfigurationDataBS((byte) 5, true);
        byte[] rhsExpansionConfiguration6 = hwMgr.getRHSExpConfigurationDataBS((byte) 6, true);
        byte[] rhsExpansionConfiguration7 = hwMgr.getRHSExpConfigurationDataBS((byte) 7, true);
        byte[] clockConfiguration = prgTbl.getClockManager().getClockByteStream();
        byte[] crcbs = prgTbl.getCRCManager().getCRCByteStream();
        byte[] posxyZoom = prgTbl.getBlockManager().getPositionByteStream();
        byte[] wsSizes = prgTbl.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
        byte[] passwordBS = prgTbl.getPasswordManager().getPasswordByteStream();
        byte[] symbolicsBS = prgTbl.getHardwareModuleManager().getSymbolicInformationByteStream();
        byte[] ioUserTextBS = prgTbl.getHardwareModuleManager().getIOUserTextByteStream();
        byte[] fieldbusOutputsBS = prgTbl.getHardwareModuleManager().getFieldbusModuleOutputsTextBS();
        byte[] cascadingBS = prgTbl.getHardwareModuleManager().getCascadingIOTextByteStream();
        byte[] motionControlIOBS = prgTbl.getBlockManager().getMotionControlIOByteStream();
        byte[] cellUserTextBS = prgTbl.getBlockManager().getCellUserTextByteStream();
        byte[] labelBS = prgTbl.getLabelByteStream();
        byte[] commentBS = prgTbl.getProgramDataManager().getCommentByteStream();
        byte[] pageCommentBS = prgTbl.getPageManager().getPageCommentByteStream();
        byte[] programDataBS = prgTbl.getProgramDataManager().getProgramDataByteStream();
        byte[] motionControlFormulaBS = prgTbl.getBlockManager().getMotionControlFormulaByteStream();
        byte[] versionsBS = prgTbl.getHardwareModuleManager().getHardwareVersionByteStream();
        // Only the base module's entry is changed, and it is changed in this array itself, so the
        // output advertises the target table's base module version.
        versionsBS[prgTbl.getBaseModuleIndex()] = ((byte) downgradeTable.getBaseModuleVersionInt());
        // Taken from the target table rather than from prgTbl, so the written file declares the
        // older format.
        byte[] fileVersionByteStream = downgradeTable.getFileFormatManager().getCurrentFileFormat();
        byte[] pageNameBS = prgTbl.getPageManager().getPageByteStream();
        byte[] standardInputsBS = prgTbl.getBlockManager().getStandardInputByteStream();
        byte[] motionControlCamSwitchFormulaBS = prgTbl.getBlockManager().getMotionControlCamshaftFormulaByteStream();
        byte[] dateLastSavedBS = prgTbl.getHeaderManager().getDateLastSavedByteStream();
        byte[] rloLinkBS = prgTbl.getBlockManager().getRLoByteStream();
        byte[] rloUserTextBS = prgTbl.getBlockManager().getRLoUserTextByteStream();
        byte[] firstSavedVersionAndBuildBS = prgTbl.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
        byte[] readProtectionBS = prgTbl.getBlockManager().getReadProtectionByteStream();
        byte[] userDefinedBlockTemplateBS = prgTbl.getBlockManager().getUserDefinedBlockTemplateByteStream();
        byte[] lastSavedVersionAndBuildBS = prgTbl.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
        byte[] userDefinedBlockNameBS = prgTbl.getBlockManager().getUserDefinedBlockNameByteStream();
        byte[] choiceTableBS = prgTbl.getBlockManager().getChoiceTableByteStream(true);

        // Adapt the diagnostic point data to the overflow bytes of the table version we are downgrading to
        byte[] diagPointBlockText = prgTbl.getBlockManager().getDiagnosticPointDataByteStream();
        // The prepared array is later used as a reserved area and filled with section offsets, so
        // its size has to follow the target version's overflow byte count.
        diagPointBlockText = prgTbl.prepareDiagPointBlockTextBSForDowngrade(diagPointBlockText, downgradeTable.getNumberOfOverflowBytes());

        byte[] diagWordBlockText = prgTbl.getBlockManager().getDiagnosticWordTextByteStream(true);
        // Only this stream is replaced when null; the other streams are used without a check, and
        // a null among them would stop the method at the lengths array.
        if (diagWordBlockText == null) {
            diagWordBlockText = ByteStreamUtils.EMPTY_BYTES;
        }
        byte[] diagPointPointTableBS = prgTbl.getBlockManager().getDiagnosticPointBlockTableByteStream();
        byte[] diagPositionBS = prgTbl.getBlockManager().getDiagnosticPointPositionByteStream();
        // The three global PVIS lists come from process-wide factory instances, encoded with
        // prgTbl's text converter.
        byte[] pvisGlobalDataLists = ScopeFactory.instance().getGlobalByteStream(prgTbl.getTextConverter(), true);
        byte[] pvisGlobalResponsibilities = ResponsibilityFactory.instance().getGlobalByteStream(prgTbl.getTextConverter(), true);
        byte[] pvisGlobalPrioritys = PrioFactory.instance().getGlobalByteStream(prgTbl.getTextConverter(), true);
        byte[] blockInstanceDataBS = prgTbl.getBlockManager().getBlockInstanceByteStream();
        byte[] locationDescriptionsBS = prgTbl.getHardwareModuleManager().getLocationDescriptionByteStream();
        byte[] languageTableBS = prgTbl.getLanguageManager().getLanguageByteStream();
        byte[] locationListBS = prgTbl.getBlockManager().getSpeedMonitorLocationDescriptionByteStream();
        // Diagnostic PVIS header bytes are read from a static registry rather than from prgTbl.
        byte[] diagnosticPvisBS = DiagnosticRegistryAccess.getHeaderBytes();
        byte[] analogScaledInfoBytes = prgTbl.getBlockManager().getAnalogScaledInfoByteStream();
        byte[] analogOutputSignalsCommentsBytes = prgTbl.getBlockManager().getAnalogOutputSignalsCommentsByteStream();
        byte[] analogRangeMonitoringCommentsBytes = prgTbl.getBlockManager().getAnalogRangeMonitoringCommentsByteStream();
        byte[] endOfFileBS = prgTbl.getEndOfFileByteStream();

        // Now, rebuild the file...
        final int lengths[] = new int[]{
                headerBS.length, blockConfiguration.length, hardwareConfiguration.length,
                clockConfiguration.length, safeFBConfiguration.length, baseModuleConfiguration.length,
                rhsExpansionConfiguration0.length, rhsExpansionConfiguration1.length,
                rhsExpansionConfiguration2.length, rhsExpansionConfiguration3.length,
                rhsExpansionConfiguration4.length, rhsExpansionConfiguration5.length,
                rhsExpansionConfiguration6.length, rhsExpansionConfiguration7.length,
                crcbs.length, posxyZoom.length, wsSizes.length, passwordBS.length,
                symbolicsBS.length, ioUserTextBS.length, fieldbusOutputsBS.length, cascadingBS.length,
                motionControlIOBS.length, cellUserTextBS.length, labelBS.length, commentBS.length,
                pageCommentBS.length, programDataBS.length, motionControlFormulaBS.length,
                versionsBS.length, fileVersionByteStream.length, pageNameBS.length,
                standardInputsBS.length, motionControlCamSwitchFormulaBS.length,
                dateLastSavedBS.length, rloLinkBS.length, rloUserTextBS.length,
                firstSavedVersionAndBuildBS.length, readProtectionBS.length,
                userDefinedBlockTemplateBS.length, lastSavedVersionAndBuildBS.length,
                userDefinedBlockNameBS.length, choiceTableBS.length, diagPointBlockText.length,
                diagWordBlockText.length, diagPointPointTableBS.length, diagPositionBS.length,
                pvisGlobalDataLists.length, pvisGlobalResponsibilities.length,
                pvisGlobalPrioritys.length, blockInstanceDataBS.length,
                locationDescriptionsBS.length, languageTableBS.length,
                locationListBS.length, diagnosticPvisBS.length, analogScaledInfoBytes.length,
                analogOutputSignalsCommentsBytes.length, analogRangeMonitoringCommentsBytes.length,
                endOfFileBS.length};

        // One length for each section goes to the target table's directory manager, which returns
        // two directory parts. The first part is written at the start of the file, and the second
        // part follows the CRC stream.
        final byte[][] dirReturns = downgradeTable.getDirectoryManager().generateDirectoryByteStream(lengths);

        // Both parts are counted in allBlocksLength, because the output buffer must hold them
        // alongside every section.
        final byte[] dir1 = dirReturns[0];
        final byte[] dir2 = dirReturns[1];
        // Must fixup the PVIS offset in the directory bytestream...
        final int pvisIndex = prgTbl.getPVISByteStreamIndex();
        // Prepares the PVIS slot in the second directory part. Its two bytes are overwritten below
        // once the real PVIS start is known, and that must happen before dir2 is copied into out.
        prgTbl.addjustToolDirectoryBytestream(dir2, pvisIndex);

        // Allocate storage for the output file...
        int allBlocksLength = dir1.length + headerBS.length + blockConfiguration.length + hardwareConfiguration.length +
                clockConfiguration.length + safeFBConfiguration.length + baseModuleConfiguration.length +
                rhsExpansionConfiguration0.length + rhsExpansionConfiguration1.length + rhsExpansionConfiguration2.length +
                rhsExpansionConfiguration3.length + rhsExpansionConfiguration4.length + rhsExpansionConfiguration5.length +
                rhsExpansionConfiguration6.length + rhsExpansionConfiguration7.length + crcbs.length +
                dir2.length + posxyZoom.length + wsSizes.length + passwordBS.length +
                symbolicsBS.length + ioUserTextBS.length + fieldbusOutputsBS.length + cascadingBS.length +
                motionControlIOBS.length + cellUserTextBS.length + labelBS.length + commentBS.length +
                pageCommentBS.length + programDataBS.length + motionControlFormulaBS.length + versionsBS.length +
                fileVersionByteStream.length + pageNameBS.length + standardInputsBS.length +
                motionControlCamSwitchFormulaBS.length + dateLastSavedBS.length + rloLinkBS.length + rloUserTextBS.length +
                firstSavedVersionAndBuildBS.length + readProtectionBS.length + userDefinedBlockTemplateBS.length +
                lastSavedVersionAndBuildBS.length + userDefinedBlockNameBS.length + choiceTableBS.length + diagPointBlockText.length +
                diagWordBlockText.length + diagPointPointTableBS.length + diagPositionBS.length + pvisGlobalDataLists.length +
                pvisGlobalResponsibilities.length + pvisGlobalPrioritys.length + blockInstanceDataBS.length +
                locationDescriptionsBS.length + languageTableBS.length + locationListBS.length + diagnosticPvisBS.length +
                analogScaledInfoBytes.length + analogOutputSignalsCommentsBytes.length + analogRangeMonitoringCommentsBytes.length + endOfFileBS.length;

        // The buffer holds exactly the sum of all sections. For example, sections totalling 50,000
        // bytes give a 50,000-byte array that the copies below fill from index 0.
        final byte[] out = new byte[allBlocksLength];

        // Copy the contents of the streams all to the proper offsets in the new table for the new table version!
        int dirDownIdx = 0;
        // Each copy returns the index just past the bytes it wrote, so chaining the calls lays the
        // sections end to end.
        dirDownIdx = ByteStreamUtils.copyByteStream2(dir1, out, dirDownIdx);
        dirDownIdx = ByteStreamUtils.copyByteStream2(headerBS, out, dirDownIdx);
        dirDownIdx = ByteStreamUtils.copyByteStream2(blockConfiguration, out, dirDownIdx);

        dirDownIdx = ByteStreamUtils.copyByteStream2(hardwareConfiguration, out, dirDownIdx);
        dirDownIdx = ByteStreamUtils.copyByteStream2(clockConfiguration, out, dirDownIdx);
        dirDownIdx = ByteStreamUtils.copyByteStream2(safeFBConfiguration, out, dirDownIdx);
        dirDownIdx = ByteStreamUtils.copyByteStream2(baseModuleConfiguration, out, dirDownIdx);
        dirDownIdx = ByteStreamUtils.copyByteStream2(rhsExpansionConfiguration0, out, dirDownIdx);
        dirDownIdx = ByteStreamUtils.copyByteStream2(rhsExpansionConfiguration1, out, dirDownIdx);
        dirDownIdx = ByteStreamUtils.copyByteStream2(rhsExpansionConfiguration2, out, dirDownIdx);
        dirDownIdx = ByteStreamUtils.copyByteStream2(rhsExpansionConfiguration3, out, dirDownIdx);
        dirDownIdx = ByteStreamUtils.copyByteStream2(rhsExpansionConfiguration4, out, dirDownIdx);
        dirDownIdx = ByteStreamUtils.copyByteStream2(rhsExpansionConfiguration5, out, dirDownIdx);
        dirDownIdx = ByteStreamUtils.copyByteStream2(rhsExpansionConfiguration6, out, dirDownIdx);
        dirDownIdx = ByteStreamUtils.copyByteStream2(rhsExpansionConfiguration7, out, dirDownIdx);
        dirDownIdx = ByteStreamUtils.copyByteStream2(crcbs, out, dirDownIdx);
        // The second directory part is reserved here and written once all offsets are known
        final int dirDownTbl = dirDownIdx;

        // Only the cursor moves here; the bytes at dirDownTbl stay zero until dir2 is completed
        // and copied in near the end.
        dirDownIdx += dir2.length;

        dirDownIdx = ByteStreamUtils.copyByteStream2(posxyZoom, out, dirDownIdx);

        dirDownIdx = ByteStreamUtils.copyByteStream2(wsSizes, out, dirDownIdx);
        dirDownIdx = ByteStreamUtils.copyByteStream2(passwordBS, out, dirDownIdx);
        // The symbolics area is reserved here but not yet copied, because its contents are the
        // start offsets of the sections that follow it.
        final int symTbl = dirDownIdx;
        dirDownIdx += symbolicsBS.length;
        // The symbolics table records the high byte of each following section offset
        int lengthUsed = 0;
        // Each entry is the next section's start divided by 65536, narrowed to a byte. For
        // example, a section starting at byte 140,000 records 2, and one starting at 30,000
        // records 0.
        symbolicsBS[lengthUsed++] = (byte) (dirDownIdx / 65536);
        dirDownIdx = ByteStreamUtils.copyByteStream2(ioUserTextBS, out, dirDownIdx);
        // The entry is written before the copy, so it records where the section about to be copied
        // begins.
        symbolicsBS[lengthUsed++] = (byte) (dirDownIdx / 65536);
        dirDownIdx = ByteStreamUtils.copyByteStream2(fieldbusOutputsBS, out, dirDownIdx);
        symbolicsBS[lengthUsed++] = (byte) (dirDownIdx / 65536);
        dirDownIdx = ByteStreamUtils.copyByteStream2(cascadingBS, out, dirDownIdx);
        symbolicsBS[lengthUsed++] = (byte) (dirDownIdx / 65536);
        dirDownIdx = ByteStreamUtils.copyByteStream2(motionControlIOBS, out, dirDownIdx);
        symbolicsBS[lengthUsed++] = (byte) (dirDownIdx / 65536);
        dirDownIdx = ByteStreamUtils.copyByteStream2(cellUserTextBS, out, dirDownIdx);
        symbolicsBS[lengthUsed++] = (byte) (dirDownIdx / 65536);
        dirDownIdx = ByteStreamUtils.copyByteStream2(labelBS, out, dirDownIdx);
        symbolicsBS[lengthUsed++] = (byte) (dirDownIdx / 65536);
        dirDownIdx = ByteStreamUtils.copyByteStream2(commentBS, out, dirDownIdx);
        symbolicsBS[lengthUsed++] = (byte) (dirDownIdx / 65536);
        dirDownIdx = ByteStreamUtils.copyByteStream2(pageCommentBS, out, dirDownIdx);
        symbolicsBS[lengthUsed++] = (byte) (dirDownIdx / 65536);
        dirDownIdx = ByteStreamUtils.copyByteStream2(programDataBS, out, dirDownIdx);
        symbolicsBS[lengthUsed++] = (byte) (dirDownIdx / 65536);
        dirDownIdx = ByteStreamUtils.copyByteStream2(motionControlFormulaBS, out, dirDownIdx);
        symbolicsBS[lengthUsed++] = (byte) (dirDownIdx / 65536);
        dirDownIdx = ByteStreamUtils.copyByteStream2(versionsBS, out, dirDownIdx);
        symbolicsBS[lengthUsed++] = (byte) (dirDownIdx / 65536);
        dirDownIdx = ByteStreamUtils.copyByteStream2(fileVersionByteStream, out, dirDownIdx);
        symbolicsBS[lengthUsed++] = (byte) (dirDownIdx / 65536);
        dirDownIdx = ByteStreamUtils.copyByteStream2(pageNameBS, out, dirDownIdx);
        symbolicsBS[lengthUsed++] = (byte) (dirDownIdx / 65536);
        dirDownIdx = ByteStreamUtils.copyByteStream2(standardInputsBS, out, dirDownIdx);
        symbolicsBS[lengthUsed++] = (byte) (dirDownIdx / 65536);
        dirDownIdx = ByteStreamUtils.copyByteStream2(motionControlCamSwitchFormulaBS, out, dirDownIdx);
        symbolicsBS[lengthUsed++] = (byte) (dirDownIdx / 65536);
        dirDownIdx = ByteStreamUtils.copyByteStream2(dateLastSavedBS, out, dirDownIdx);
        symbolicsBS[lengthUsed++] = (byte) (dirDownIdx / 65536);
        dirDownIdx = ByteStreamUtils.copyByteStream2(rloLinkBS, out, dirDownIdx);
        symbolicsBS[lengthUsed++] = (byte) (dirDownIdx / 65536);
        dirDownIdx = ByteStreamUtils.copyByteStream2(rloUserTextBS, out, dirDownIdx);
        symbolicsBS[lengthUsed++] = (byte) (dirDownIdx / 65536);
        dirDownIdx = ByteStreamUtils.copyByteStream2(firstSavedVersionAndBuildBS, out, dirDownIdx);
        symbolicsBS[lengthUsed++] = (byte) (dirDownIdx / 65536);
        dirDownIdx = ByteStreamUtils.copyByteStream2(readProtectionBS, out, dirDownIdx);
        symbolicsBS[lengthUsed++] = (byte) (dirDownIdx / 65536);
        dirDownIdx = ByteStreamUtils.copyByteStream2(userDefinedBlockTemplateBS, out, dirDownIdx);
        symbolicsBS[lengthUsed++] = (byte) (dirDownIdx / 65536);
        dirDownIdx = ByteStreamUtils.copyByteStream2(lastSavedVersionAndBuildBS, out, dirDownIdx);
        // From index 0 through this write, 23 entries are filled, and two more follow below, so
        // symbolicsBS must have at least 25 bytes or an ArrayIndexOutOfBoundsException is thrown.
        symbolicsBS[lengthUsed++] = (byte) (dirDownIdx / 65536);
        dirDownIdx = ByteStreamUtils.copyByteStream2(userDefinedBlockNameBS, out, dirDownIdx);
        // Captured before the choice table is copied, so it holds the choice table's start;
        // setOffsetForPVISByteStream uses it later.
        final int choiceTableOffset = dirDownIdx;
        symbolicsBS[lengthUsed++] = (byte) (dirDownIdx / 65536);
        dirDownIdx = ByteStreamUtils.copyByteStream2(choiceTableBS, out, dirDownIdx);
        // The end of the choice table is where the diagnostic PVIS header begins; that position is
        // the PVIS start stored in the directory.
        final int diagWordOffset = dirDownIdx;

        // Store the offset for the PVIS start...
        ByteStreamUtils.writeShort(diagWordOffset, ProjectByteStreamTable.SCRATCH_BYTES);
        // SCRATCH_BYTES is a shared static buffer, so its two bytes are copied into dir2 right
        // after writeShort fills them and before any other use can change them. Only two bytes of
        // the offset are stored.
        dir2[pvisIndex] = ProjectByteStreamTable.SCRATCH_BYTES[0];
        dir2[pvisIndex + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];

        // The cursor after this copy is the start of the reserved diagnostic point area; it is
        // saved as diagPointOffset and also recorded as the last symbolics entry.
        dirDownIdx = ByteStreamUtils.copyByteStream2(diagnosticPvisBS, out, dirDownIdx);
        final int diagPointOffset = dirDownIdx;
        symbolicsBS[lengthUsed++] = (byte) (dirDownIdx / 65536);

        // Now, copy the symbolics bytestream to the symbolics table area...
        ByteStreamUtils.copyByteStream2(symbolicsBS, out, symTbl);

        // The diagnostic point area is filled the same way as the symbolics table. Byte 0 comes
        // from prgTbl's overflow calculation at the area's own start, and each later byte is the
        // high part of the next section's start.
        int diagLen = 0;
        diagPointBlockText[diagLen++] = prgTbl.getOverflowValue(diagPointBlockText, dirDownIdx);
        // The cursor skips the reserved area; its contents are copied into place near the end,
        // after all the offsets they hold are known.
        dirDownIdx += diagPointBlockText.length;
        diagPointBlockText[diagLen++] = ((byte) (dirDownIdx / 65536));
        dirDownIdx = ByteStreamUtils.copyByteStream2(diagWordBlockText, out, dirDownIdx);
        diagPointBlockText[diagLen++] = ((byte) (dirDownIdx / 65536));
        dirDownIdx = ByteStreamUtils.copyByteStream2(diagPointPointTableBS, out, dirDownIdx);
        diagPointBlockText[diagLen++] = ((byte) (dirDownIdx / 65536));
        dirDownIdx = ByteStreamUtils.copyByteStream2(diagPositionBS, out, dirDownIdx);
        diagPointBlockText[diagLen++] = ((byte) (dirDownIdx / 65536));
        dirDownIdx = ByteStreamUtils.copyByteStream2(pvisGlobalDataLists, out, dirDownIdx);
        diagPointBlockText[diagLen++] = ((byte) (dirDownIdx / 65536));
        dirDownIdx = ByteStreamUtils.copyByteStream2(pvisGlobalResponsibilities, out, dirDownIdx);
        diagPointBlockText[diagLen++] = ((byte) (dirDownIdx / 65536));
        dirDownIdx = ByteStreamUtils.copyByteStream2(pvisGlobalPrioritys, out, dirDownIdx);
        diagPointBlockText[diagLen++] = ((byte) (dirDownIdx / 65536));
        dirDownIdx = ByteStreamUtils.copyByteStream2(blockInstanceDataBS, out, dirDownIdx);
        diagPointBlockText[diagLen++] = ((byte) (dirDownIdx / 65536));
        dirDownIdx = ByteStreamUtils.copyByteStream2(locationDescriptionsBS, out, dirDownIdx);
        diagPointBlockText[diagLen++] = ((byte) (dirDownIdx / 65536));
        dirDownIdx = ByteStreamUtils.copyByteStream2(languageTableBS, out, dirDownIdx);
        diagPointBlockText[diagLen++] = ((byte) (dirDownIdx / 65536));
        dirDownIdx = ByteStreamUtils.copyByteStream2(locationListBS, out, dirDownIdx);
        diagPointBlockText[diagLen++] = ((byte) (dirDownIdx / 65536));
        dirDownIdx = ByteStreamUtils.copyByteStream2(analogScaledInfoBytes, out, dirDownIdx);
        diagPointBlockText[diagLen++] = ((byte) (dirDownIdx / 65536));
        dirDownIdx = ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentsBytes, out, dirDownIdx);
        diagPointBlockText[diagLen++] = ((byte) (dirDownIdx / 65536));
        dirDownIdx = ByteStreamUtils.copyByteStream2(analogRangeMonitoringCommentsBytes, out, dirDownIdx);
        // This write adds the 15th byte (index 14), which records where the end-of-file stream
        // begins, so the prepared diagPointBlockText must hold at least 15 bytes.
        diagPointBlockText[diagLen++] = ((byte) (dirDownIdx / 65536));

        dirDownIdx = ByteStreamUtils.copyByteStream2(endOfFileBS, out, dirDownIdx);

        // Now, write the directory and the diagnostic point table into their reserved areas...
        ByteStreamUtils.copyByteStream2(dir2, out, dirDownTbl);
        // Both delayed copies run after the last section is placed, so dir2 carries its patched
        // PVIS slot and the diagnostic area carries every offset.
        ByteStreamUtils.copyByteStream2(diagPointBlockText, out, diagPointOffset);
        // Fixup the PVIS again...
        prgTbl.setOffsetForPVISByteStream(out, diagWordOffset, choiceTableOffset);

        // The sum of the sections copied ahead of the base module configuration, in the same order
        // as the copies above, gives that section's start in out. For example, sections before it
        // totalling 1,200 bytes place it at index 1200.
        final int ioBaseMdlStart = dir1.length + headerBS.length + blockConfiguration.length + hardwareConfiguration.length +
                clockConfiguration.length + safeFBConfiguration.length;
        final HardwareConfigManager baseModMgr = downgradeTable.getHardwareModuleManager();
        // The target table's base module configuration manager writes its table offsets into out
        // relative to that start.
        baseModMgr.getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(out, ioBaseMdlStart);

        // Collect the translation keys of the current project data
        final MpnozProjectLangSave langSave = new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(prgTbl);
        // Stores the keys in the process-wide LanguageDataManager instance before the output is
        // parsed, replacing whatever keys it held before.
        LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(langSave);

        // Must regenerate the block CRC bytestream on the final updated bytestream buffer
        // This then must be propagated back into the bytestream and a new ProgramTableManager formed.
        downgradeTable.generateCRCFor(out);

        // Parses the finished buffer as a complete project. A null result is passed straight back
        // to the caller; otherwise the parsed table is the version-29 result.
        ProgramTableManager test = ByteStreamUtils.readProject(out);
        if (test == null) {
            return null;
        }

        return test;
    }

}
