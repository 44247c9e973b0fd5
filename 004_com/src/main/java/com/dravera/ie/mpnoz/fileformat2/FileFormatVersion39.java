/*
 * Describes file format version 39 and converts program tables out of it. The constructor declares
 * no new features and five disallowed ones. downgrade hands the table to an inherited helper with
 * target 38. upgrade takes each byte stream from the old table and gets a directory for a
 * version-40 table from that version's directory manager. It then lays the streams out in one byte
 * array through a running offset. Two streams, the symbolic info and the diagnostic point text,
 * double as overflow maps, and they are written only after their slots are filled, as is the
 * directory table with its patched PVIS entry. Finally the array gets a CRC and is parsed back
 * into a table manager.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockManager;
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
 * File format version 39.
 */
public class FileFormatVersion39 extends FeatureTable38 {

    private static final long serialVersionUID = -3882632135828790211L;
    /**
     * Stays null until the first getInstance call fills it.
     */
    private static FileFormatVersion39 instance = null;

    /**
     * Returns the single instance of this class to be consulted.
     * 
     * @return the single File Version Format
     */
    public static FileFormat getInstance() {
        // The object is created on the first call and the same one is returned afterwards; the
        // public constructor can still create further instances outside this path.
        if (instance == null) {
            instance = new FileFormatVersion39();
        }
        return instance;
    }

    public FileFormatVersion39() {
        // Version 39 adds no new features of its own, so the inherited field gets the NO_FEATURES
        // marker.
        newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        
        // These five feature ids are the ones this format rejects; ImmutableSet prevents the set
        // from being changed after construction.
        ImmutableSet<FeatureId> featuresNotAllowedSet = ImmutableSet.<FeatureId>of(
            FeatureId.BURNER_MANAGEMENT_FEATURE, 
            FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE, 
            FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE, 
            FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE, 
            FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE
        );
        featuresNotAllowed = featuresNotAllowedSet;
        // Both inherited fields are assigned before this call, so whatever the inherited method
        // reads from them is already in place.
        buildUpCompleteFeaturesList();
    }

    @Override
    public int getVersion() {
        // Callers compare against this number, so it must match the class's place in the version
        // chain.
        return 39;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager ptm, ModulePosition mp, FeatureId featureId) {
        // The inherited check runs first, so any feature an older format reports as used stays
        // reported as used here.
        if (super.isUsingFeature(ptm, mp, featureId)) {
            return true;
        }
        // The switch has only an empty default branch, so no feature id gets an extra check at
        // this version, and any id the superclass does not report ends up returning false.
        switch (featureId) {
            default:
        }
        return false;
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager ptm){
        // Downgrading passes target version 38 and the table to the generic helper in the parent;
        // no stream is rebuilt here.
        return genericUpgradeDowngradeToSameTableVersion(38, ptm);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager ptm) {
        // The upgrade always targets version 40. hideContent false is passed when fetching that
        // version's table from the registry, and that table supplies the directory manager, file
        // format bytes, base module version and overflow byte count used below.
        int fileVersion = 40;
        boolean hideContent = false;
        ProgramTableManager newPtm  = TableRegistry.getTableForVersion(fileVersion, hideContent);

        // Most streams are read from the old table's block workspace (bm) or hardware
        // configuration (hmm) and taken unchanged; the few that are altered are noted where that
        // happens.
        BlockWorkspace bm = ptm.getBlockManager();

        HardwareConfigManager hmm = ptm.getHardwareModuleManager();
        byte[] oldHeader = ptm.getHeaderManager().getHeaderByteStream();


        byte[] convertedBlocks = bm.getBlockByteStream();
        byte[] hmmBS = hmm.getHardwareByteStreamForDownload();        
        byte[] sfmcBS = hmm.getSafeFieldbusModuleConfigDataByteStream();
        byte[] bmcBSVersion62 = hmm.getBaseModuleConfigurationDataByteStream();
        // One configuration stream is fetched per expansion index 0 to 7, each with the flag true,
        // and each is sized and copied separately, so the directory gets one entry per index.
        byte[] exp0CDBS = hmm.getRHSExpConfigurationDataBS((byte) 0, true);
        byte[] exp1CDBS = hmm.getRHSExpConfigurationDataBS((byte) 1, true);
        byte[] exp2CDBS = hmm.getRHSExpConfigurationDataBS((byte) 2, true);
        byte[] exp3CDBS = hmm.getRHSExpConfigurationDataBS((byte) 3, true);
        byte[] exp4CDBS = hmm.getRHSExpConfigurationDataBS((byte) 4, true);
        byte[] exp5CDBS = hmm.getRHSExpConfigurationDataBS((byte) 5, true);
        byte[] exp6CDBS = hmm.getRHSExpConfigurationDataBS((byte) 6, true);
        byte[] exp7CDBS = hmm.getRHSExpConfigurationDataBS((byte) 7, true);
        byte[] clockStreamVersion62 = ptm.getClockManager().getClockByteStream();
        
        byte[] projectCRCBS = ptm.getCRCManager().getCRCByteStream();
        byte[] blockPositionBS = bm.getPositionByteStream();
        byte[] dataSizeBS = ptm.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
        byte[] passwordBS = ptm.getPasswordManager().getPasswordByteStream();
        byte[] symbolicInfoBS = hmm.getSymbolicInformationByteStream();
        byte[] configHardwareUserText = hmm.getIOUserTextByteStream();
        byte[] fieldbusModuleOutputsTextBS = hmm.getFieldbusModuleOutputsTextBS();
        byte[] cascadingIOTextBS = hmm.getCascadingIOTextByteStream();
        byte[] hmmBSVersion62 = bm.getMotionControlIOByteStream();
        byte[] cellUserTextBS = bm.getCellUserTextByteStream();
        byte[] lablesBS = ptm.getLabelByteStream();
        byte[] commentsBS = ptm.getProgramDataManager().getCommentByteStream();
        byte[] pageCommentsBS = ptm.getPageManager().getPageCommentByteStream();
        byte[] programFileBS = ptm.getProgramDataManager().getProgramDataByteStream();
        byte[] formulaBS = bm.getMotionControlFormulaByteStream();
        byte[] hardwareVersionBSVersion62 = hmm.getHardwareVersionByteStream();
        // The old hardware version stream is patched in place. The byte at the base module index
        // becomes the new table's base module version, cast to byte so only the low eight bits
        // survive; for example, 300 would be stored as 44. This patched array is the one sized and
        // copied later.
        hardwareVersionBSVersion62[ptm.getBaseModuleIndex()] = (byte) newPtm.getBaseModuleVersionInt();
        
        // The file format bytes come from the new table, not the old one, so the rebuilt file
        // carries the target version's identifier.
        byte[] fileFormatVersionBS = newPtm.getFileFormatManager().getCurrentFileFormat();
        byte[] pageTableBS = ptm.getPageManager().getPageByteStream();
        byte[] standardInputsStreamVersion62 = bm.getStandardInputByteStream();
        byte[] cscStreamVersion62 = bm.getMotionControlCamshaftFormulaByteStream();
        byte[] projectLastModifiedVersion = ptm.getHeaderManager().getDateLastSavedByteStream();
        byte[] rloBS = bm.getRLoByteStream();
        byte[] rloUserTextBS = bm.getRLoUserTextByteStream();

        // The first-saved and last-saved version-and-build streams are both taken from the old
        // table unchanged.
        byte[] sbServiceHeaderBS = ptm.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
        byte[] sbEquationBS = bm.getReadProtectionByteStream();
        byte[] userDefinedBlockTypeTemplateByteStream = bm.getUserDefinedBlockTemplateByteStream();
        byte[] userDefinedBlockTypeLatestWorkspaceHeader = ptm.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
        byte[] userDefinedBlockTypeNamesByteStream = bm.getUserDefinedBlockNameByteStream();
        byte[] choiceTableByteStream = bm.getChoiceTableByteStream(true);

        // The diagnostic point text is prepared with the new table's overflow byte count. Its
        // leading bytes are overwritten further down with twenty overflow values, one per stream
        // written from its own start onward, so the prepared stream must be at least twenty bytes
        // long.
        byte[] diagnosticPointBlockTextByteStream = ptm.prepareDiagnosticPointBlockTextByteStreamForUpgrade(bm.getDiagnosticPointDataByteStream(), newPtm.getNumberOfOverflowBytes());
        byte[] diagnosticWordBlockTextByteStream = bm.getDiagnosticWordTextByteStream(true);
        // A null diagnostic word text is replaced with an empty array so the length sums and the
        // copy below still work; no other stream here has such a guard, so each other getter must
        // return a non-null array.
        if (diagnosticWordBlockTextByteStream == null) {
            diagnosticWordBlockTextByteStream = ByteStreamUtils.EMPTY_BYTES;
        }
        byte[] diagnosticPointBlockTableByteStream = bm.getDiagnosticPointBlockTableByteStream();
        byte[] diagnosticPointPositionTableByteStream = bm.getDiagnosticPointPositionByteStream();
        
        // The scope, responsibility and priority streams come from global factory instances rather
        // than from ptm. Only ptm's text converter is passed in, with the flag true in each of the
        // three calls.
        byte[] scopeStreamVersion62 = ScopeFactory.instance().getGlobalByteStream(ptm.getTextConverter(),true);

        byte[] responsibilityStreamVersion62 = ResponsibilityFactory.instance().getGlobalByteStream(ptm.getTextConverter(),true);

        byte[] prioStreamVersion62 = PrioFactory.instance().getGlobalByteStream(ptm.getTextConverter(),true);

        byte[] blockInstanceTableByteStreamVersion62 = bm.getBlockInstanceByteStream();
        
        byte[] locationDescriptionByteStream = hmm.getLocationDescriptionByteStream();
        byte[] languageByteStream = ptm.getLanguageManager().getLanguageByteStream();
        byte[] speedMonitorLocationDescriptionByteStream = bm.getSpeedMonitorLocationDescriptionByteStream();
        // The diagnostic registry header is the fixed header from DiagnosticRegistryAccess, not data read from
        // ptm.
        byte[] candParamByteStream = DiagnosticRegistryAccess.getHeaderBytes();
        byte[] analogScaledInfoStream = bm.getAnalogScaledInfoByteStream();
        byte[] analogOutputSignalsCommentsStream = bm.getAnalogOutputSignalsCommentsByteStream();
        byte[] analogRangeMonitoringCommentsStream = bm.getAnalogRangeMonitoringCommentsByteStream();
        byte[] equipmentIDsByteStreamPeripheralModules = hmm.getEquipmentIdsByteStreamForPeripheralModules();
        byte[] locationDescriptionsByteStreamPeripheralModules = hmm.getLocationDescriptionsByteStreamForPeripheralModules();
        byte[] extraInfoBS = ptm.getExtraInformationBytestream();
        byte[] powerSupplyBS = ptm.getBlockManager().getPowerSupplyByteStream();
        byte[] fieldbusIOBS = hmm.getNonSafeFieldbusIOByteStreamForHardware();
        byte[] messagesBS = bm.getUserMessagesByteStream();
        // The end-of-file stream is copied last, so it always closes the new table.
        byte[] finalEOF = ptm.getEndOfFileByteStream();

        // build up directory
        byte[][] directoryByteStreams = newPtm.getDirectoryManager().generateDirectoryByteStream(
            new int[]{
                oldHeader.length,
                convertedBlocks.length,
                hmmBS.length,
                clockStreamVersion62.length,
                sfmcBS.length,
                bmcBSVersion62.length,
                exp0CDBS.length,
                exp1CDBS.length, exp2CDBS.length, exp3CDBS.length, exp4CDBS.length, exp5CDBS.length, exp6CDBS.length, exp7CDBS.length,
                projectCRCBS.length,
                blockPositionBS.length,
                dataSizeBS.length,
                passwordBS.length,
                symbolicInfoBS.length,
                configHardwareUserText.length,
                fieldbusModuleOutputsTextBS.length,
                cascadingIOTextBS.length,
                hmmBSVersion62.length,
                cellUserTextBS.length,
                lablesBS.length,
                commentsBS.length,
                pageCommentsBS.length,
                programFileBS.length,
                formulaBS.length,
                hardwareVersionBSVersion62.length,
                fileFormatVersionBS.length,
                pageTableBS.length,
                standardInputsStreamVersion62.length,
                cscStreamVersion62.length,
                projectLastModifiedVersion.length,
                rloBS.length,
                rloUserTextBS.length,
                sbServiceHeaderBS.length,
                sbEquationBS.length,
                userDefinedBlockTypeTemplateByteStream.length,
                userDefinedBlockTypeLatestWorkspaceHeader.length,
                userDefinedBlockTypeNamesByteStream.length,
                choiceTableByteStream.length,
                diagnosticPointBlockTextByteStream.length,
                diagnosticWordBlockTextByteStream.length,
                diagnosticPointBlockTableByteStream.length,
                diagnosticPointPositionTableByteStream.length,
                scopeStreamVersion62.length,
                responsibilityStreamVersion62.length,
                prioStreamVersion62.length,
                blockInstanceTableByteStreamVersion62.length,
                locationDescriptionByteStream.length,
                languageByteStream.length,
                speedMonitorLocationDescriptionByteStream.length,
                candParamByteStream.length,
                analogScaledInfoStream.length,
                analogOutputSignalsCommentsStream.length,
                analogRangeMonitoringCommentsStream.length,
                extraInfoBS.length,
                equipmentIDsByteStreamPeripheralModules.length,
                locationDescriptionsByteStreamPeripheralModules.length,
                powerSupplyBS.length,
                fieldbusIOBS.length,
                messagesBS.length,
                finalEOF.length
        });

        // The directory manager returns two arrays. Index 0 is the header written at the very
        // start of the new table, and index 1 is the directory table, which gets its PVIS entry
        // patched before being written.
        byte[] directoryHeader = directoryByteStreams[0];
        byte[] directoryTableBS = directoryByteStreams[1];

        // The PVIS entry index is read from the old table and then applied to the new directory
        // table, both in the adjust call and in the patch after the choice table is placed.
        int pvisChecksumEntryIndex = ptm.getPVISByteStreamIndex();
        // This adjustment runs before any offsets are known. The two bytes at
        // pvisChecksumEntryIndex are overwritten again once the choice table is placed, so that
        // later write decides their final value.
        ptm.addjustToolDirectoryBytestream(directoryTableBS, pvisChecksumEntryIndex);

        // The size is the sum of every written stream's length plus the directory header and
        // table. Writing at a running offset fills the array exactly only while this sum and the
        // copy sequence below list the same streams; a stream copied but not counted here would
        // run past the end.
        byte[] newProgramTable = new byte[directoryHeader.length
                + oldHeader.length
                + convertedBlocks.length
                + hmmBS.length
                + clockStreamVersion62.length
                + sfmcBS.length + bmcBSVersion62.length
                + exp0CDBS.length
                + exp1CDBS.length + exp2CDBS.length + exp3CDBS.length + exp4CDBS.length + exp5CDBS.length + exp6CDBS.length + exp7CDBS.length
                + projectCRCBS.length
                + directoryTableBS.length
                + blockPositionBS.length
                + dataSizeBS.length
                + passwordBS.length
                + symbolicInfoBS.length
                + configHardwareUserText.length
                + fieldbusModuleOutputsTextBS.length
                + cascadingIOTextBS.length
                + hmmBSVersion62.length
                + cellUserTextBS.length
                + lablesBS.length + commentsBS.length + pageCommentsBS.length + programFileBS.length
                + formulaBS.length + hardwareVersionBSVersion62.length
                + fileFormatVersionBS.length
                + pageTableBS.length
                + standardInputsStreamVersion62.length
                + cscStreamVersion62.length
                + projectLastModifiedVersion.length
                + rloBS.length + rloUserTextBS.length
                + sbServiceHeaderBS.length
                + sbEquationBS.length
                + userDefinedBlockTypeTemplateByteStream.length
                + userDefinedBlockTypeLatestWorkspaceHeader.length + userDefinedBlockTypeNamesByteStream.length
                + choiceTableByteStream.length
                + diagnosticPointBlockTextByteStream.length + diagnosticWordBlockTextByteStream.length + diagnosticPointBlockTableByteStream.length + diagnosticPointPositionTableByteStream.length
                + scopeStreamVersion62.length
                + responsibilityStreamVersion62.length
                + prioStreamVersion62.length
                + blockInstanceTableByteStreamVersion62.length
                + locationDescriptionByteStream.length + languageByteStream.length + speedMonitorLocationDescriptionByteStream.length
                + candParamByteStream.length
                + analogScaledInfoStream.length + analogOutputSignalsCommentsStream.length + analogRangeMonitoringCommentsStream.length
                + equipmentIDsByteStreamPeripheralModules.length + locationDescriptionsByteStreamPeripheralModules.length
                + powerSupplyBS.length
                + fieldbusIOBS.length
                + messagesBS.length
                +finalEOF.length
        ];

        // Header und Directory in Programmtabelle eintragen
        int startCounter = 0;
        // Each copyByteStream2 call writes a stream at startCounter, and its returned offset is
        // used as the next write position, so the order of these calls is the physical layout of
        // the new table.
        startCounter = ByteStreamUtils.copyByteStream2(directoryHeader, newProgramTable, startCounter);

        startCounter = ByteStreamUtils.copyByteStream2(oldHeader, newProgramTable, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(convertedBlocks, newProgramTable, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(hmmBS, newProgramTable, startCounter);

        startCounter = ByteStreamUtils.copyByteStream2(clockStreamVersion62, newProgramTable, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(sfmcBS, newProgramTable, startCounter); //sfmc
        startCounter = ByteStreamUtils.copyByteStream2(bmcBSVersion62, newProgramTable, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(exp0CDBS, newProgramTable, startCounter); //expconfigData 0-7
        startCounter = ByteStreamUtils.copyByteStream2(exp1CDBS, newProgramTable, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(exp2CDBS, newProgramTable, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(exp3CDBS, newProgramTable, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(exp4CDBS, newProgramTable, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(exp5CDBS, newProgramTable, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(exp6CDBS, newProgramTable, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(exp7CDBS, newProgramTable, startCounter);
       
        // The old table's CRC bytes are copied here unchanged; generateCRCFor runs over the
        // finished array at the end.
        startCounter = ByteStreamUtils.copyByteStream2(projectCRCBS, newProgramTable, startCounter);
        // the directory table is written at the end, once its PVIS entry is known
        int directoryTableStartCounter = startCounter;
        // Only the offset advances here, and the gap stays zero-filled. The directory table is
        // copied into it after the diagnostic streams, and moving that copy earlier would store
        // the table without its patched PVIS bytes.
        startCounter += directoryTableBS.length;
        // Daten anhaengen
        startCounter = ByteStreamUtils.copyByteStream2(blockPositionBS, newProgramTable, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(dataSizeBS, newProgramTable, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(passwordBS, newProgramTable, startCounter);
        // the symbolic info is written once all its overflow values are known
        int symbolicInfoStartCounter = startCounter;
        // The symbolic info stream doubles as an overflow map, with one slot per stream written
        // after it. Each slot needs that stream's start offset, so the gap is reserved now and
        // filled only after the last slot is set.
        startCounter += symbolicInfoBS.length;

        //gebe die ID in Wert um und schreibe den overflow in overflowmap @ symbolicInfoBS (== 0)
        int overflowID = 0;
        // Each pair records a stream's overflow value at the offset where it is about to go, then
        // copies it. The value must be taken before the copy, because the copy advances
        // startCounter. Slots run from 0 in this fixed order up to 24, so symbolicInfoBS needs at
        // least 25 bytes, and reordering these pairs changes which slot describes which stream.
        symbolicInfoBS[overflowID++] = ptm.getOverflowValue(configHardwareUserText, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(configHardwareUserText, newProgramTable, startCounter);
        symbolicInfoBS[overflowID++] = ptm.getOverflowValue(fieldbusModuleOutputsTextBS, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(fieldbusModuleOutputsTextBS, newProgramTable, startCounter);
        symbolicInfoBS[overflowID++] = ptm.getOverflowValue(cascadingIOTextBS, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(cascadingIOTextBS, newProgramTable, startCounter);
        symbolicInfoBS[overflowID++] = ptm.getOverflowValue(hmmBSVersion62, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(hmmBSVersion62, newProgramTable, startCounter);
        symbolicInfoBS[overflowID++] = ptm.getOverflowValue(cellUserTextBS, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(cellUserTextBS, newProgramTable, startCounter);
        symbolicInfoBS[overflowID++] = ptm.getOverflowValue(lablesBS, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(lablesBS, newProgramTable, startCounter);
        symbolicInfoBS[overflowID++] = ptm.getOverflowValue(commentsBS, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(commentsBS, newProgramTable, startCounter);
        symbolicInfoBS[overflowID++] = ptm.getOverflowValue(pageCommentsBS, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(pageCommentsBS, newProgramTable, startCounter);
        symbolicInfoBS[overflowID++] = ptm.getOverflowValue(programFileBS, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(programFileBS, newProgramTable, startCounter);
        symbolicInfoBS[overflowID++] = ptm.getOverflowValue(formulaBS, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(formulaBS, newProgramTable, startCounter);
        // The hardware version stream copied here is the array patched at the base module index
        // earlier, so the new version byte lands in the file.
        symbolicInfoBS[overflowID++] = ptm.getOverflowValue(hardwareVersionBSVersion62, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(hardwareVersionBSVersion62, newProgramTable, startCounter);
        symbolicInfoBS[overflowID++] = ptm.getOverflowValue(fileFormatVersionBS, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(fileFormatVersionBS, newProgramTable, startCounter);
        symbolicInfoBS[overflowID++] = ptm.getOverflowValue(pageTableBS, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(pageTableBS, newProgramTable, startCounter);
        symbolicInfoBS[overflowID++] = ptm.getOverflowValue(standardInputsStreamVersion62, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(standardInputsStreamVersion62, newProgramTable, startCounter);
        symbolicInfoBS[overflowID++] = ptm.getOverflowValue(cscStreamVersion62, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(cscStreamVersion62, newProgramTable, startCounter);
        symbolicInfoBS[overflowID++] = ptm.getOverflowValue(projectLastModifiedVersion, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(projectLastModifiedVersion, newProgramTable, startCounter);
        symbolicInfoBS[overflowID++] = ptm.getOverflowValue(rloBS, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(rloBS, newProgramTable, startCounter);
        symbolicInfoBS[overflowID++] = ptm.getOverflowValue(rloUserTextBS, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(rloUserTextBS, newProgramTable, startCounter);
        symbolicInfoBS[overflowID++] = ptm.getOverflowValue(sbServiceHeaderBS, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(sbServiceHeaderBS, newProgramTable, startCounter);
        symbolicInfoBS[overflowID++] = ptm.getOverflowValue(sbEquationBS, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(sbEquationBS, newProgramTable, startCounter);
        symbolicInfoBS[overflowID++] = ptm.getOverflowValue(userDefinedBlockTypeTemplateByteStream, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(userDefinedBlockTypeTemplateByteStream, newProgramTable, startCounter);
        symbolicInfoBS[overflowID++] = ptm.getOverflowValue(userDefinedBlockTypeLatestWorkspaceHeader, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(userDefinedBlockTypeLatestWorkspaceHeader, newProgramTable, startCounter);
        symbolicInfoBS[overflowID++] = ptm.getOverflowValue(userDefinedBlockTypeNamesByteStream, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(userDefinedBlockTypeNamesByteStream, newProgramTable, startCounter);
        symbolicInfoBS[overflowID++] = ptm.getOverflowValue(choiceTableByteStream, startCounter);
        startCounter = ByteStreamUtils.copyByteStream2(choiceTableByteStream, newProgramTable, startCounter);
        //update tool directory
        ByteStreamUtils.writeShort(startCounter, ProjectByteStreamTable.SCRATCH_BYTES);
        // The offset right after the choice table, where the diagnostic registry header starts, is
        // encoded as a short into the shared static SCRATCH_BYTES buffer. Its two bytes are then
        // copied straight into the directory table at the PVIS entry; the buffer is shared state,
        // so its contents are used immediately.
        directoryTableBS[pvisChecksumEntryIndex] = ProjectByteStreamTable.SCRATCH_BYTES[0];
        directoryTableBS[pvisChecksumEntryIndex + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];

        // The diagnostic registry header gets no overflow slot. It sits between the last stream
        // described by the symbolic info and the diagnostic point text.
        startCounter = ByteStreamUtils.copyByteStream2(candParamByteStream, newProgramTable, startCounter);
        // Slot 24, the last one in the symbolic info, describes the diagnostic point text at its
        // start offset, right after the registry header.
        symbolicInfoBS[overflowID++] = ptm.getOverflowValue(diagnosticPointBlockTextByteStream, startCounter);
        // This start is remembered because the diagnostic point text, like the symbolic info, is
        // written only after its own overflow slots are filled.
        int diagnosticPointBlockTextStartCounter = startCounter;
        // With all 25 slots set, symbolicInfoBS goes into the gap reserved for it. The returned
        // offset is ignored because startCounter already moved past that gap.
        ByteStreamUtils.copyByteStream2(symbolicInfoBS, newProgramTable, symbolicInfoStartCounter);
        
        // Overflows fuer Diagnostic Text schreiben
        int diagnosticPointCounter = 0;
        // The diagnostic point text is the second overflow map. Slot 0 describes the stream itself
        // at its own start offset. The offset then skips its length without writing, and each
        // later slot describes the next stream at its start, using the same record-then-copy
        // pattern as the symbolic info.
        diagnosticPointBlockTextByteStream[diagnosticPointCounter++] = ptm.getOverflowValue(diagnosticPointBlockTextByteStream,startCounter);
        startCounter += diagnosticPointBlockTextByteStream.length;
        diagnosticPointBlockTextByteStream[diagnosticPointCounter++] = ptm.getOverflowValue(diagnosticWordBlockTextByteStream,startCounter);
        startCounter =  ByteStreamUtils.copyByteStream2(diagnosticWordBlockTextByteStream, newProgramTable, startCounter);
        diagnosticPointBlockTextByteStream[diagnosticPointCounter++] = ptm.getOverflowValue(diagnosticPointBlockTableByteStream,startCounter);
        startCounter =  ByteStreamUtils.copyByteStream2(diagnosticPointBlockTableByteStream, newProgramTable, startCounter);
        diagnosticPointBlockTextByteStream[diagnosticPointCounter++] = ptm.getOverflowValue(diagnosticPointPositionTableByteStream,startCounter);
        startCounter =  ByteStreamUtils.copyByteStream2(diagnosticPointPositionTableByteStream, newProgramTable, startCounter);
        diagnosticPointBlockTextByteStream[diagnosticPointCounter++] = ptm.getOverflowValue(scopeStreamVersion62,startCounter);
        startCounter =  ByteStreamUtils.copyByteStream2(scopeStreamVersion62, newProgramTable, startCounter);
        diagnosticPointBlockTextByteStream[diagnosticPointCounter++] = ptm.getOverflowValue(responsibilityStreamVersion62,startCounter);
        startCounter =  ByteStreamUtils.copyByteStream2(responsibilityStreamVersion62, newProgramTable, startCounter);
        diagnosticPointBlockTextByteStream[diagnosticPointCounter++] = ptm.getOverflowValue(prioStreamVersion62,startCounter);
        startCounter =  ByteStreamUtils.copyByteStream2(prioStreamVersion62, newProgramTable, startCounter);
        diagnosticPointBlockTextByteStream[diagnosticPointCounter++] = ptm.getOverflowValue(blockInstanceTableByteStreamVersion62,startCounter);
        startCounter =  ByteStreamUtils.copyByteStream2(blockInstanceTableByteStreamVersion62, newProgramTable, startCounter);
        diagnosticPointBlockTextByteStream[diagnosticPointCounter++] = ptm.getOverflowValue(locationDescriptionByteStream,startCounter);
        startCounter =  ByteStreamUtils.copyByteStream2(locationDescriptionByteStream, newProgramTable, startCounter);
        diagnosticPointBlockTextByteStream[diagnosticPointCounter++] = ptm.getOverflowValue(languageByteStream,startCounter);
        startCounter =  ByteStreamUtils.copyByteStream2(languageByteStream, newProgramTable, startCounter);
        diagnosticPointBlockTextByteStream[diagnosticPointCounter++] = ptm.getOverflowValue(speedMonitorLocationDescriptionByteStream,startCounter);
        startCounter =  ByteStreamUtils.copyByteStream2(speedMonitorLocationDescriptionByteStream, newProgramTable, startCounter);
        diagnosticPointBlockTextByteStream[diagnosticPointCounter++] = ptm.getOverflowValue(analogScaledInfoStream,startCounter);
        startCounter =  ByteStreamUtils.copyByteStream2(analogScaledInfoStream, newProgramTable, startCounter);
        diagnosticPointBlockTextByteStream[diagnosticPointCounter++] = ptm.getOverflowValue(analogOutputSignalsCommentsStream,startCounter);
        startCounter =  ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentsStream, newProgramTable, startCounter);
        diagnosticPointBlockTextByteStream[diagnosticPointCounter++] = ptm.getOverflowValue(analogRangeMonitoringCommentsStream,startCounter);
        startCounter =  ByteStreamUtils.copyByteStream2(analogRangeMonitoringCommentsStream, newProgramTable, startCounter);
        diagnosticPointBlockTextByteStream[diagnosticPointCounter++] = ptm.getOverflowValue(equipmentIDsByteStreamPeripheralModules,startCounter);
        startCounter =  ByteStreamUtils.copyByteStream2(equipmentIDsByteStreamPeripheralModules, newProgramTable, startCounter);
        diagnosticPointBlockTextByteStream[diagnosticPointCounter++] = ptm.getOverflowValue(locationDescriptionsByteStreamPeripheralModules,startCounter);
        startCounter =  ByteStreamUtils.copyByteStream2(locationDescriptionsByteStreamPeripheralModules, newProgramTable, startCounter);
        diagnosticPointBlockTextByteStream[diagnosticPointCounter++] = ptm.getOverflowValue(powerSupplyBS,startCounter);
        startCounter =  ByteStreamUtils.copyByteStream2(powerSupplyBS, newProgramTable, startCounter);
        diagnosticPointBlockTextByteStream[diagnosticPointCounter++] = ptm.getOverflowValue(fieldbusIOBS,startCounter);
        startCounter =  ByteStreamUtils.copyByteStream2(fieldbusIOBS, newProgramTable, startCounter);
        diagnosticPointBlockTextByteStream[diagnosticPointCounter++] = ptm.getOverflowValue(messagesBS,startCounter);
        startCounter =  ByteStreamUtils.copyByteStream2(messagesBS, newProgramTable, startCounter);
        // The last slot, index 19, records the end-of-file stream, so twenty slots are filled in
        // all.
        diagnosticPointBlockTextByteStream[diagnosticPointCounter++] = ptm.getOverflowValue(finalEOF,startCounter);
        // The returned offset is dropped since nothing follows. This write ends on the array's
        // last byte because the size sum and this copy sequence cover the same streams.
        ByteStreamUtils.copyByteStream2(finalEOF, newProgramTable, startCounter);


        // directory aktualisieren und anfuegen
        ByteStreamUtils.copyByteStream2(directoryTableBS, newProgramTable, directoryTableStartCounter);
        // Both deferred streams are copied into their gaps only now: the directory table once its
        // PVIS bytes are set, and the diagnostic point text once all twenty slots are filled.
        // Copying either one earlier would store stale bytes.
        ByteStreamUtils.copyByteStream2(diagnosticPointBlockTextByteStream, newProgramTable, diagnosticPointBlockTextStartCounter);

        // This sum is the offset where the base module configuration stream was written, since it
        // adds up everything copied before it. For example, lengths 10, 20, 100, 50, 8 and 4 give
        // 192. It must stay in step with the write order at the start of the layout.
        int baseModuleTableOffsetDelta = directoryByteStreams[0].length + oldHeader.length
                + convertedBlocks.length + hmmBS.length + clockStreamVersion62.length + sfmcBS.length;

        // The new table's base module configuration manager receives the finished array together
        // with that offset.
        newPtm.getHardwareModuleManager().getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(newProgramTable, baseModuleTableOffsetDelta);

        // Translation keys are collected from the old table and set on the shared
        // LanguageDataManager before the new bytes are read back.
        MpnozProjectLangSave translationKeys = (new ProjectLangSaveHandler(false)).getAllCurrentProjectDataTranslationKeys(ptm);
        // The keys go to the LanguageDataManager singleton, which is state shared outside both ptm
        // and newPtm. They are collected with a ProjectLangSaveHandler built with the flag false.
        LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(translationKeys); //set translationKeys 
        

        // CRC eintragen, upgradedTable oeffnen, fertig
        newPtm.generateCRCFor(newProgramTable);
        // The CRC is generated over the finished array, so it must come after every copy.
        // readProject then parses the array into a fresh table manager, which replaces the empty
        // version-40 table fetched at the start.
        newPtm = ByteStreamUtils.readProject(newProgramTable);
        // A null from readProject is passed straight through, so a failed parse reaches the caller
        // as null.
        return newPtm == null ? null : newPtm;
    }
}
