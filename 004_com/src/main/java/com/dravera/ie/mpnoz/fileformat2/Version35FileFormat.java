/*
 * Defines file format version 35 as one step in a chain of versions: it names the features that
 * version 35 adds and forbids, reports whether a program uses them, and converts programs up to
 * version 36 or down to version 34. getInstance lazily creates one shared object. isUsingFeature
 * asks the version 34 parent first and only then checks the seven features new in this version
 * against the program's blocks and modules. downgrade rebuilds a complete version 34 byte image.
 * It gathers every table stream from the program and its managers and lays them out behind a
 * directory made by the version 34 table. It then back-fills the offset bytes, the tool directory
 * and the CRC, and parses the image into a new program object.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

/**
 * Version 35 file format.
 */
public class Version35FileFormat extends ProjectVersion34 {

    /**
     * default UID
     */
    private static final long serialVersionUID = -6681543893349256524L;

    /**
     * instance
     */
    private static Version35FileFormat instance = null;

    /**
     * constructor
     */
    public Version35FileFormat() {
        // Both sets are inherited fields. The first lists the seven features introduced by version
        // 35, each of which has a matching case in isUsingFeature. The second lists five features
        // a version 35 file must not contain.
        this.newFeaturesForVersion = ImmutableSet.of(FeatureId.MXP_INTERFACE_MODULE_FEATURE, FeatureId.COPY_MODULE_BLOCK_WITH_NEGATION_FEATURE,
                FeatureId.XOR_BLOCKS_345_INPUTS_FEATURE, FeatureId.XOR_NODD_BLOCKS_FEATURE, FeatureId.MUTING_BLOCK_WITH_MUTING_ACTIVE_DISABLED_FEATURE,
                FeatureId.EXTENDED_FIELDBUS_IOS_FEATURE, FeatureId.PVIS_ON_COUNTER_BLOCKS_FEATURE);
        this.featuresNotAllowed = ImmutableSet.of(
        		FeatureId.BURNER_MANAGEMENT_FEATURE,
        		FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
        		FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE,
        		FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
        		FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE);
        // Called only after both sets are assigned, so the complete list it builds is computed
        // from this version's sets.
        buildUpCompleteFeaturesList();
    }

    /**
     * Returns the singleton instance of the file format version 35.
     * @return an instance of Version35FileFormat as a FileFormat.
     */
    public static FileFormat getInstance() {
        // The first call creates the object and every later call returns that same object; nothing
        // resets the field to null.
        if (instance == null) {
            instance = new Version35FileFormat();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 35;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager program, ModulePosition position, FeatureId featureId) {

        // Features owned by earlier versions are answered by the parent chain, so a true from
        // there ends the check before the version 35 cases are tried.
        if (super.isUsingFeature(program, position, featureId)) {
            return true;
        }
        // Each case below answers for one version 35 feature. Any feature not listed falls to the
        // default and yields false at this level.
        switch (featureId) {
            case MXP_INTERFACE_MODULE_FEATURE:
                // The MXP interface feature counts as used only outside the mini multi base module
                // family, and only when at least one left-hand-side module passes the
                // counter-module filter.
                return (!program.isMiniMultiBaseModuleFamily()
                        && ModuleFilters.anyMatch3(program.getLeftHandSideModules(), ModuleFilters.isCounterModule));

            case COPY_MODULE_BLOCK_WITH_NEGATION_FEATURE:
                // The block-based cases all use the same pattern: BlockPredicates.anyMatch reports
                // true as soon as one block of the program satisfies the given predicate.
                return BlockPredicates.anyMatch(program.getBlocks(), BlockPredicates.isNegatedElement);
            case XOR_BLOCKS_345_INPUTS_FEATURE:
                return BlockPredicates.anyMatch(program.getBlocks(), BlockPredicates.isXorBlocks345Inputs);
            case XOR_NODD_BLOCKS_FEATURE:
                return BlockPredicates.anyMatch(program.getBlocks(), BlockPredicates.isXorNodd);
            case EXTENDED_FIELDBUS_IOS_FEATURE:
                // Extended fieldbus IOs are detected by the program itself rather than by a block
                // predicate.
                return program.containsExtendedFieldbusIOs();
            case MUTING_BLOCK_WITH_MUTING_ACTIVE_DISABLED_FEATURE:
                return BlockPredicates.anyMatch(program.getBlocks(), BlockPredicates.isMutingNotActive);
            case PVIS_ON_COUNTER_BLOCKS_FEATURE:
                return BlockPredicates.anyMatch(program.getBlocks(), BlockPredicates.isDiagnosticCounter);
            default:
                return false;
        }
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager program) {
    	// Upgrading performs no byte layout here; it hands the program to the inherited generic
    	// routine with target table version 36.
    	return genericUpgradeDowngradeToSameTableVersion(36, program);
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager program) {

        // The version 34 table supplies everything version specific in the output: the directory
        // layout, the base module version, the file format bytes, the overflow byte count, the
        // extra-information offset and the CRC.
        ProgramTableManager script = TableRegistry.getTableForVersion(34, false);

		HardwareConfigManager hardwareModuleManager = program.getHardwareModuleManager();

		// The streams below are collected in roughly the order they are written later. Their
		// lengths feed both the directory and the size of the result array, so each one must be
		// read exactly once and not change length afterwards.
		byte[] headerByteStream = program.getHeaderByteStream();
        byte[] blockByteStream = program.getBlockByteStream();
        byte[] hardwareConfigByteStream = hardwareModuleManager.getHardwareByteStreamForDownload();
        byte[] clockByteStream = program.getClockByteStream();
        byte[] CRC = program.getCRCByteStream();

        byte[] safeFieldbusByteStream = hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
        byte[] baseModuleConfigDataByteStream = hardwareModuleManager.getBaseModuleConfigurationDataByteStream();
        // Right-hand-side expansion configuration is fetched separately for indices 0 through 7,
        // giving eight streams that occupy consecutive slots in the directory and in the image.
        byte[] rhsExpConfigDataByteStream0 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)0, true);
        byte[] rhsExpConfigDataByteStream1 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)1, true);
        byte[] rhsExpConfigDataByteStream2 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)2, true);
        byte[] rhsExpConfigDataByteStream3 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)3, true);
        byte[] rhsExpConfigDataByteStream4 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)4, true);
        byte[] rhsExpConfigDataByteStream5 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)5, true);
        byte[] rhsExpConfigDataByteStream6 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)6, true);
        byte[] rhsExpConfigDataByteStream7 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)7, true);
        
        byte[] positionByteStream = program.getPositionByteStream();
        byte[] workspaceSizeByteStream = program.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
        byte[] passwordByteStream = program.getPasswordManager().getPasswordByteStream();
        byte[] symbolicByteStream = program.getSymbolicInformationByteStream();
        
        byte[] userTextByteStream = program.getIOUserTextByteStream();
        byte[] fieldbusModuleOutputsTextByteStream = hardwareModuleManager.getFieldbusModuleOutputsTextBS();
        byte[] cascadingIOTextByteStream = hardwareModuleManager.getCascadingIOTextByteStream();
        byte[] motionControlIOByteStream      = program.getBlockManager().getMotionControlIOByteStream();
        byte[] cellUserTextByteStream= program.getBlockManager().getCellUserTextByteStream();
        byte[] commentByteStream = program.getProgramDataManager().getCommentByteStream();
        byte[] pageCommentByteStream = program.getPageManager().getPageCommentByteStream();
        byte[] programDataByteStream = program.getProgramDataManager().getProgramDataByteStream();
        byte[] motionControlFormulaByteStream = program.getBlockManager().getMotionControlFormulaByteStream();
        byte[] hardwareVersionByteStream = program.getHardwareModuleManager().getHardwareVersionByteStream();
        // Index 1 of the hardware version stream is overwritten with the version 34 table's base
        // module version, narrowed to its low eight bits, so the image states the older base
        // module version. For example, a value of 3 is stored as byte 3.
        hardwareVersionByteStream[1] = (byte)script.getBaseModuleVersionInt();
        // The file version bytes come from the version 34 table, not from the program, so the
        // rebuilt image declares itself as version 34.
        byte[] fileVersionByteStream = script.getFileFormatManager().getCurrentFileFormat();
        byte[] pageByteStream = program.getPageByteStream();
        byte[] labelByteStream = program.getLabelByteStream();
        byte[] motionControlCamFormulaByteStream = program.getBlockManager().getMotionControlCamshaftFormulaByteStream();
        byte[] dateLastSavedByteStream = program.getHeaderManager().getDateLastSavedByteStream();
        byte[] standardInputByteStream = program.getBlockManager().getStandardInputByteStream();
        byte[] rLoByteStream	= program.getBlockManager().getRLoByteStream();
        byte[] rLoUserTextByteStream  = program.getBlockManager().getRLoUserTextByteStream();
        byte[] firstSavedVersionAndBuildByteStream = program.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
        byte[] lastSavedVersionAndBuildByteStream = program.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
        byte[] readProtectionByteStream = program.getBlockManager().getReadProtectionByteStream();
        byte[] userDefinedBlockTemplateByteStream = program.getBlockManager().getUserDefinedBlockTemplateByteStream();
        byte[] userDefinedBlockNameByteStream = program.getBlockManager().getUserDefinedBlockNameByteStream();
        byte[] choiceTableByteStream = program.getBlockManager().getChoiceTableByteStream(true);
        byte[] diagnosticPointByteStream = program.getBlockManager().getDiagnosticPointDataByteStream();
        // The block text stream is derived from the diagnostic point data and the version 34
        // overflow byte count. Its first 15 bytes are later overwritten with overflow values, so
        // it must be at least 15 bytes long.
        byte[] diagnosticPointBlockTextByteStream = program.prepareDiagPointBlockTextBSForDowngrade(diagnosticPointByteStream, script.getNumberOfOverflowBytes());
        byte[] diagnosticWordTextByteStream = program.getBlockManager().getDiagnosticWordTextByteStream(true);
        byte[] diagnosticPointBlockTableByteStream = program.getBlockManager().getDiagnosticPointBlockTableByteStream();
        byte[] diagnosticPointPositionByteStream = program.getBlockManager().getDiagnosticPointPositionByteStream();
        // The three global streams come from shared factories and are converted with the program's
        // text converter.
        byte[] globalByteStream  = ScopeFactory.instance().getGlobalByteStream(program.getTextConverter(),true);
        byte[] globalByteStream1 = ResponsibilityFactory.instance().getGlobalByteStream(program.getTextConverter(),true);
        byte[] globalByteStream2 = PrioFactory.instance().getGlobalByteStream(program.getTextConverter(),true);
        byte[] pvisByteStream = program.getBlockInstanceByteStream();
        byte[] hardwareLocationDataByteStream = hardwareModuleManager.getLocationDescriptionByteStream();
        byte[] languageByteStream = program.getLanguageManager().getLanguageByteStream();
        byte[] speedMonitoringLocationDescriptionByteStream = program.getBlockManager().getSpeedMonitorLocationDescriptionByteStream();
        // The diagnostic registry header is static data, not taken from the program; it is written
        // directly after the choice table.
        byte[] diagnosticRegistryHeaderBytes = DiagnosticRegistryAccess.getHeaderBytes();
        byte[] analogScaledInfoByteStream = program.getBlockManager().getAnalogScaledInfoByteStream();
        byte[] outputAnalogBlockSourceCommentByteStream = program.getBlockManager().getAnalogOutputSignalsCommentsByteStream();
        byte[] rangeMonitoringAnalogBlockSourceCommentByteStream = program.getBlockManager().getAnalogRangeMonitoringCommentsByteStream();
        byte[] extraInformationByteStream = program.getExtraInformationBytestream();
        byte[] endOfFileByteStream = program.getEndOfFileByteStream();

		// The directory is generated from these 60 lengths alone, so adding, removing or
		// reordering a stream changes the directory. extraInformationByteStream is counted only
		// here; the total below and the write sequence leave it out.
		int[] tableLengths = new int[] { headerByteStream.length, blockByteStream.length,
				hardwareConfigByteStream.length, clockByteStream.length, safeFieldbusByteStream.length,
				baseModuleConfigDataByteStream.length, rhsExpConfigDataByteStream0.length,
				rhsExpConfigDataByteStream1.length, rhsExpConfigDataByteStream2.length,
				rhsExpConfigDataByteStream3.length, rhsExpConfigDataByteStream4.length, rhsExpConfigDataByteStream5.length,
				rhsExpConfigDataByteStream6.length, rhsExpConfigDataByteStream7.length, CRC.length, positionByteStream.length,
				workspaceSizeByteStream.length, passwordByteStream.length, symbolicByteStream.length,
				userTextByteStream.length, fieldbusModuleOutputsTextByteStream.length,
				cascadingIOTextByteStream.length, motionControlIOByteStream.length, cellUserTextByteStream.length,
				labelByteStream.length, commentByteStream.length, pageCommentByteStream.length,
				programDataByteStream.length, motionControlFormulaByteStream.length, hardwareVersionByteStream.length,
				fileVersionByteStream.length, pageByteStream.length, standardInputByteStream.length,
				motionControlCamFormulaByteStream.length, dateLastSavedByteStream.length, rLoByteStream.length,
				rLoUserTextByteStream.length, firstSavedVersionAndBuildByteStream.length,
				readProtectionByteStream.length, userDefinedBlockTemplateByteStream.length,
				lastSavedVersionAndBuildByteStream.length, userDefinedBlockNameByteStream.length,
				choiceTableByteStream.length, diagnosticPointBlockTextByteStream.length,
				diagnosticWordTextByteStream.length, diagnosticPointBlockTableByteStream.length,
				diagnosticPointPositionByteStream.length, globalByteStream.length, globalByteStream1.length,
				globalByteStream2.length, pvisByteStream.length, hardwareLocationDataByteStream.length,
				languageByteStream.length, speedMonitoringLocationDescriptionByteStream.length,
				diagnosticRegistryHeaderBytes.length, analogScaledInfoByteStream.length, outputAnalogBlockSourceCommentByteStream.length,
				rangeMonitoringAnalogBlockSourceCommentByteStream.length, extraInformationByteStream.length,
				endOfFileByteStream.length };

        // The directory manager returns two arrays. Index 0 is the directory header, which opens
        // the image, and index 1 is the tool directory, which is placed after the CRC stream.
        byte[][] byteStreams = script.getDirectoryManager().generateDirectoryByteStream(tableLengths);

        byte[] directoryHeader = byteStreams[0];
        byte[] toolDirectory = byteStreams[1];

        // This offset indexes into toolDirectory, not into result. The program adjusts the tool
        // directory for it here, and the two bytes at that index are replaced once the diagnostic
        // registry position is known.
        int pvisByteStreamOffset = program.getPVISByteStreamIndex();
        program.addjustToolDirectoryBytestream(toolDirectory, pvisByteStreamOffset);

        // The sum covers both directory arrays and every written stream, including the regions
        // reserved for later back-filling. After the last copy, startIndexResult must equal this
        // total, so the list here and the write sequence below have to change together.
        int totalByteStreamLength = byteStreams[0].length + headerByteStream.length + blockByteStream.length + hardwareConfigByteStream.length
                + clockByteStream.length + safeFieldbusByteStream.length +  baseModuleConfigDataByteStream.length
                + rhsExpConfigDataByteStream0.length +  rhsExpConfigDataByteStream1.length
                + rhsExpConfigDataByteStream2.length + rhsExpConfigDataByteStream3.length + rhsExpConfigDataByteStream4.length
                + rhsExpConfigDataByteStream5.length + rhsExpConfigDataByteStream6.length + rhsExpConfigDataByteStream7.length + CRC.length + byteStreams[1].length + positionByteStream.length + workspaceSizeByteStream.length + passwordByteStream.length
                + symbolicByteStream.length + userTextByteStream.length
                + fieldbusModuleOutputsTextByteStream.length + cascadingIOTextByteStream.length + motionControlIOByteStream.length
                + cellUserTextByteStream.length + labelByteStream.length + commentByteStream.length + pageCommentByteStream.length + programDataByteStream.length
                + motionControlFormulaByteStream.length + hardwareVersionByteStream.length + fileVersionByteStream.length + pageByteStream.length
                + standardInputByteStream.length + motionControlCamFormulaByteStream.length + dateLastSavedByteStream.length + rLoByteStream.length + rLoUserTextByteStream.length
                + firstSavedVersionAndBuildByteStream.length + readProtectionByteStream.length + userDefinedBlockTemplateByteStream.length
                + lastSavedVersionAndBuildByteStream.length + userDefinedBlockNameByteStream.length + choiceTableByteStream.length + diagnosticPointBlockTextByteStream.length
                + diagnosticWordTextByteStream.length + diagnosticPointBlockTableByteStream.length + diagnosticPointPositionByteStream.length + globalByteStream.length 
                + globalByteStream1.length + globalByteStream2.length + pvisByteStream.length + hardwareLocationDataByteStream.length + languageByteStream.length 
                + speedMonitoringLocationDescriptionByteStream.length + diagnosticRegistryHeaderBytes.length + analogScaledInfoByteStream.length
                + outputAnalogBlockSourceCommentByteStream.length + rangeMonitoringAnalogBlockSourceCommentByteStream.length
                + endOfFileByteStream.length;

        // A new Java array starts zeroed, so the reserved regions hold zeros until their completed
        // bytes are copied in.
        byte[] result = new byte[totalByteStreamLength];

        int startIndexResult = 0;

        // Add the headers to the byte stream
        startIndexResult = ByteStreamUtils.copyByteStream2(directoryHeader, result, startIndexResult);
        // Each copy returns the position right after the copied bytes, and that position becomes
        // the start of the next stream. The order of these calls is therefore the byte layout of
        // the image.
        startIndexResult = ByteStreamUtils.copyByteStream2(headerByteStream, result, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(blockByteStream, result, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(hardwareConfigByteStream, result, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(clockByteStream, result, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(safeFieldbusByteStream, result, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(baseModuleConfigDataByteStream, result, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(rhsExpConfigDataByteStream0, result, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(rhsExpConfigDataByteStream1, result, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(rhsExpConfigDataByteStream2, result, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(rhsExpConfigDataByteStream3, result, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(rhsExpConfigDataByteStream4, result, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(rhsExpConfigDataByteStream5, result, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(rhsExpConfigDataByteStream6, result, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(rhsExpConfigDataByteStream7, result, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(CRC, result, startIndexResult);

        // Reserve the space of the Tool Directory; it is written once the PVIS offset is known
        int toolDirectoryOffset = startIndexResult;
        // Only the write position moves here. The tool directory's bytes are copied into this gap
        // at the end, after its PVIS entry has been set.
        startIndexResult += toolDirectory.length;

        startIndexResult = ByteStreamUtils.copyByteStream2(positionByteStream, result, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(workspaceSizeByteStream, result, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(passwordByteStream, result, startIndexResult);

        // Reserve the space of the symbolic information; it is written once all its overflow values are set
        int symbolicOffset = startIndexResult;
        // The symbolic information slot is skipped the same way. Its contents are overwritten
        // entry by entry as the following streams are placed, and the slot is filled once they are
        // all known.
        startIndexResult += symbolicByteStream.length;
        // symbolicIndex counts the entries written so far. The sequence below fills 25 entries,
        // indices 0 to 24, so the symbolic stream must be at least 25 bytes long.
        int symbolicIndex = 0;

        // Every entry is computed from the stream and the offset at which that stream is about to
        // start, so it has to come before the copy advances startIndexResult. For example, if the
        // user texts begin at 1000, getOverflowValue receives 1000.
        symbolicByteStream[symbolicIndex++] = program.getOverflowValue(userTextByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(userTextByteStream, result, startIndexResult);
        symbolicByteStream[symbolicIndex++] = program.getOverflowValue(fieldbusModuleOutputsTextByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(fieldbusModuleOutputsTextByteStream, result, startIndexResult);
        symbolicByteStream[symbolicIndex++] = program.getOverflowValue(cascadingIOTextByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(cascadingIOTextByteStream, result, startIndexResult);
        symbolicByteStream[symbolicIndex++] = program.getOverflowValue(motionControlIOByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(motionControlIOByteStream, result, startIndexResult);
        symbolicByteStream[symbolicIndex++] = program.getOverflowValue(cellUserTextByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(cellUserTextByteStream, result, startIndexResult);

        symbolicByteStream[symbolicIndex++] = program.getOverflowValue(labelByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(labelByteStream, result, startIndexResult);
        symbolicByteStream[symbolicIndex++] = program.getOverflowValue(commentByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(commentByteStream, result, startIndexResult);
        symbolicByteStream[symbolicIndex++] = program.getOverflowValue(pageCommentByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(pageCommentByteStream, result, startIndexResult);
        symbolicByteStream[symbolicIndex++] = program.getOverflowValue(programDataByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(programDataByteStream, result, startIndexResult);
        symbolicByteStream[symbolicIndex++] = program.getOverflowValue(motionControlFormulaByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(motionControlFormulaByteStream, result, startIndexResult);
        symbolicByteStream[symbolicIndex++] = program.getOverflowValue(hardwareVersionByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(hardwareVersionByteStream, result, startIndexResult);
        symbolicByteStream[symbolicIndex++] = program.getOverflowValue(fileVersionByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(fileVersionByteStream, result, startIndexResult);
        symbolicByteStream[symbolicIndex++] = program.getOverflowValue(pageByteStream, startIndexResult);
        // Page data ends the first run of text and program tables; the standard input stream
        // follows directly after it.
        startIndexResult = ByteStreamUtils.copyByteStream2(pageByteStream, result, startIndexResult);

        // Set offset for standardInputByteStream
        symbolicByteStream[symbolicIndex++] = program.getOverflowValue(standardInputByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(standardInputByteStream, result, startIndexResult);

        symbolicByteStream[symbolicIndex++] = program.getOverflowValue(motionControlCamFormulaByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(motionControlCamFormulaByteStream, result, startIndexResult);
        symbolicByteStream[symbolicIndex++] = program.getOverflowValue(dateLastSavedByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(dateLastSavedByteStream, result, startIndexResult);
        symbolicByteStream[symbolicIndex++] = program.getOverflowValue(rLoByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(rLoByteStream, result, startIndexResult);
        symbolicByteStream[symbolicIndex++] = program.getOverflowValue(rLoUserTextByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(rLoUserTextByteStream, result, startIndexResult);

        // The build stamps, read protection and user-defined block tables keep the interleaved
        // order of the directory: first-saved, read protection, template, last-saved, then block
        // names.
        symbolicByteStream[symbolicIndex++] = program.getOverflowValue(firstSavedVersionAndBuildByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(firstSavedVersionAndBuildByteStream, result, startIndexResult);
        symbolicByteStream[symbolicIndex++] = program.getOverflowValue(readProtectionByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(readProtectionByteStream, result, startIndexResult);
        symbolicByteStream[symbolicIndex++] = program.getOverflowValue(userDefinedBlockTemplateByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(userDefinedBlockTemplateByteStream, result, startIndexResult);
        symbolicByteStream[symbolicIndex++] = program.getOverflowValue(lastSavedVersionAndBuildByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(lastSavedVersionAndBuildByteStream, result, startIndexResult);
        symbolicByteStream[symbolicIndex++] = program.getOverflowValue(userDefinedBlockNameByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(userDefinedBlockNameByteStream, result, startIndexResult);
        // The start of the choice table is kept because setOffsetForPVISByteStream needs it after
        // the image is complete.
        int choiceElementsOffset = startIndexResult;
        symbolicByteStream[symbolicIndex++] = program.getOverflowValue(choiceTableByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(choiceTableByteStream, result, startIndexResult);

        // The diagnostic registry header begins directly after the choice table and gets no
        // symbolic entry. Its start is the value that goes into the tool directory's PVIS slot.
        int diagnosticRegistryOffset = startIndexResult;

        // Set offset of the pvisByteStream by the start offset of the diagnosticRegistryHeader
        ByteStreamUtils.writeShort(startIndexResult, ProjectByteStreamTable.SCRATCH_BYTES);
        // SCRATCH_BYTES is a shared buffer reached through the class, so both bytes are copied
        // into the tool directory at once, before any later writeShort can reuse it.
        toolDirectory[pvisByteStreamOffset] = ProjectByteStreamTable.SCRATCH_BYTES[0];
        toolDirectory[pvisByteStreamOffset+1] = ProjectByteStreamTable.SCRATCH_BYTES[1];

        // The header is copied after its offset has been recorded, which keeps
        // diagnosticRegistryOffset equal to its first byte.
        startIndexResult = ByteStreamUtils.copyByteStream2(diagnosticRegistryHeaderBytes, result, startIndexResult);

        // This is where the diagnostic point block text region begins, directly after the registry
        // header.
        int diagPointDataOffset = startIndexResult;

        // This final symbolic entry, index 24, is computed at the start of the block text region.
        // diagnosticPointByteStream itself is never copied into the result; only its entry is
        // taken.
        symbolicByteStream[symbolicIndex++] = program.getOverflowValue(diagnosticPointByteStream, startIndexResult);
        // The symbolic table is complete, so it is written into its reserved slot. The returned
        // position is ignored because this write goes back to an earlier region and must not move
        // startIndexResult.
        ByteStreamUtils.copyByteStream2(symbolicByteStream, result, symbolicOffset);

        // The index is reset because the next 15 overflow entries are stored in the diagnostic
        // point block text stream rather than in the symbolic table.
        symbolicIndex = 0;

        // Entry 0 describes the block text stream itself at its own start offset. Its space is
        // then skipped, because the stream is still being filled.
        diagnosticPointBlockTextByteStream[symbolicIndex++] = program.getOverflowValue(diagnosticPointBlockTextByteStream, startIndexResult);
        startIndexResult += diagnosticPointBlockTextByteStream.length;
        // From here on, each stream gets an entry at its start offset in the block text stream
        // before it is copied, in the same way as the symbolic entries above.
        diagnosticPointBlockTextByteStream[symbolicIndex++] = program.getOverflowValue(diagnosticWordTextByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(diagnosticWordTextByteStream, result, startIndexResult);

        diagnosticPointBlockTextByteStream[symbolicIndex++] = program.getOverflowValue(diagnosticPointBlockTableByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(diagnosticPointBlockTableByteStream, result, startIndexResult);
        diagnosticPointBlockTextByteStream[symbolicIndex++] = program.getOverflowValue(diagnosticPointPositionByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(diagnosticPointPositionByteStream, result, startIndexResult);

        // Set offset for globalByteStream
        diagnosticPointBlockTextByteStream[symbolicIndex++] = program.getOverflowValue(globalByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(globalByteStream, result, startIndexResult);

        // Set offset for globalByteStream1
        diagnosticPointBlockTextByteStream[symbolicIndex++] = program.getOverflowValue(globalByteStream1, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(globalByteStream1, result, startIndexResult);

        // Set offset for globalByteStream2
        diagnosticPointBlockTextByteStream[symbolicIndex++] = program.getOverflowValue(globalByteStream2, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(globalByteStream2, result, startIndexResult);

        // Set offset for pvisByteStream
        diagnosticPointBlockTextByteStream[symbolicIndex++] = program.getOverflowValue(pvisByteStream, startIndexResult);
        // The PVIS stream's real position appears only in this overflow entry. The tool
        // directory's PVIS slot holds the diagnostic registry start instead.
        startIndexResult = ByteStreamUtils.copyByteStream2(pvisByteStream, result, startIndexResult);

        // Set offset for RackLocationDescription
        diagnosticPointBlockTextByteStream[symbolicIndex++] = program.getOverflowValue(hardwareLocationDataByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(hardwareLocationDataByteStream, result, startIndexResult);

        // Set offset for languageByteStream
        diagnosticPointBlockTextByteStream[symbolicIndex++] = program.getOverflowValue(languageByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(languageByteStream, result, startIndexResult);

        // Set offset for speedMonitoringLocationDescriptionByteStream
        diagnosticPointBlockTextByteStream[symbolicIndex++] = program.getOverflowValue(speedMonitoringLocationDescriptionByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(speedMonitoringLocationDescriptionByteStream, result, startIndexResult);

        // Set offset for analogScaledInfoByteStream
        diagnosticPointBlockTextByteStream[symbolicIndex++] = program.getOverflowValue(analogScaledInfoByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(analogScaledInfoByteStream, result, startIndexResult);

        // Set offset for outputAnalogBlockSourceCommentByteStream
        diagnosticPointBlockTextByteStream[symbolicIndex++] = program.getOverflowValue(outputAnalogBlockSourceCommentByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(outputAnalogBlockSourceCommentByteStream, result, startIndexResult);

        // Set offset for rangeMonitoringAnalogBlockSourceCommentByteStream
        diagnosticPointBlockTextByteStream[symbolicIndex++] = program.getOverflowValue(rangeMonitoringAnalogBlockSourceCommentByteStream, startIndexResult);
        startIndexResult = ByteStreamUtils.copyByteStream2(rangeMonitoringAnalogBlockSourceCommentByteStream, result, startIndexResult);

        diagnosticPointBlockTextByteStream[symbolicIndex++] = program.getOverflowValue(endOfFileByteStream, startIndexResult);
        // The end-of-file stream is the last one written, so after this copy startIndexResult
        // equals totalByteStreamLength, which is result.length.
        startIndexResult = ByteStreamUtils.copyByteStream2(endOfFileByteStream, result, startIndexResult);

        // Add the byte stream of the Tool Directory
        ByteStreamUtils.copyByteStream2(toolDirectory, result, toolDirectoryOffset);

        // With all 15 entries set, the block text stream is copied into the region reserved at
        // diagPointDataOffset.
        ByteStreamUtils.copyByteStream2(diagnosticPointBlockTextByteStream, result, diagPointDataOffset);

        // This runs after every copy into result, so any bytes it patches are not overwritten by a
        // later copy. It receives the diagnostic registry start and the choice table start
        // recorded earlier.
        program.setOffsetForPVISByteStream(result, diagnosticRegistryOffset, choiceElementsOffset);

        // This is the start of the base module configuration stream: the directory header plus the
        // five streams written before it. For example, lengths 8, 20, 100, 40, 4 and 12 give
        // offset 184.
        int offsetBaseModuleTable = byteStreams[0].length + headerByteStream.length + blockByteStream.length + hardwareConfigByteStream.length
                + clockByteStream.length + safeFieldbusByteStream.length;
        // Set the table offsets of the base module configuration
        hardwareModuleManager.getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(result, offsetBaseModuleTable);
        // startIndexResult now equals the length of result, so the extra information offset is set
        // to the end of the image.
        script.setOffsetForExtraInformationByteStream(result, startIndexResult);

        // set keys
        ProjectLangSaveHandler projectLangSaveHandler = new ProjectLangSaveHandler(false);
        // Translation keys are collected from the source program and stored in the shared
        // LanguageDataManager. This changes that manager's state but does not touch result.
        MpnozProjectLangSave pData = projectLangSaveHandler.getAllCurrentProjectDataTranslationKeys(program);
        LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(pData);

        // The CRC is generated last, because any later change to result would leave the checksum
        // stale.
        script.generateCRCFor(result);
        // The finished image is parsed back into a program object. If parsing yields null, the
        // downgrade returns null to its caller.
        ProgramTableManager module = ByteStreamUtils.readProject(result);
        if (module == null) {
            return null;
        }

        return module;
    }
}
