/*
 * Converts a project held in the version 9 table layout into version 10 by rebuilding its whole
 * file image and parsing that image back into a new table manager. The upgrade reads every section
 * from the source ProgramTableManager, its hardware manager and its block workspace, and asks the
 * version 10 table from TableRegistry to build a directory from the section lengths. It then
 * copies the first directory part, the sections and the second directory part into one array in a
 * fixed order, patches the base module table offsets, computes the checksum and reparses.
 * Downgrading hands off to the inherited generic routine with target version 8. Some shared state
 * is read or written along the way: the singleton instance here, DiagnosticsManager for the
 * language tags, and LanguageDataManager for translation keys.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.ChoiceTableDefaults;
import com.dravera.ie.mpnoz.fileformat.FileFormats;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

/**
 * Takes its feature checks and feature list from FeatureTableV8 and declares no new or forbidden
 * features of its own, so what sets it apart is the version number it reports and its upgrade path
 * to version 10.
 */
public class ProjectVersion9Converter extends FeatureTableV8 {

    private static final long serialVersionUID = 1232874705892564543L;
    
    /**
     * Shared converter handed out by getInstance; it stays null until the first call creates it.
     */
    private static ProjectVersion9Converter instance = null;
    
    public ProjectVersion9Converter() {
        // Both inherited feature fields must be set before buildUpCompleteFeaturesList runs,
        // because that call builds the complete list from them; here both are
        // FeatureVersions.NO_FEATURES, so this version adds nothing on top of the parent's
        // features.
        newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        featuresNotAllowed = FeatureVersions.NO_FEATURES;
        buildUpCompleteFeaturesList();
    }
    
    /**
     * Creates the converter on first use and returns the same object on every later call, typed as
     * the general FileFormat.
     */
    public static FileFormat getInstance() {
        if(instance == null) {
            instance = new ProjectVersion9Converter();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        // Version number of the table layout this converter reads; upgrade writes 10 and downgrade
        // targets 8.
        return 9; 
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager programTableManager, ModulePosition currentSelected, FeatureId featureId) { 

        // The answer is exactly the parent's answer, since no feature check is added at this
        // level: true when FeatureTableV8 reports the feature in use, otherwise false.
        if (super.isUsingFeature(programTableManager, currentSelected, featureId)) return true;

        return false;
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager programTableManager) {
        // No layout-specific work is done here; the inherited generic routine is given target
        // version 8 and the project to convert.
        return genericUpgradeDowngradeToSameTableVersion(8, programTableManager);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager programTableManager) {
        HardwareConfigManager hardwareConfigManager = programTableManager.getHardwareModuleManager();
        BlockWorkspace blockManager = programTableManager.getBlockManager();
        // The version 10 table supplies three things used below: the base module version written
        // into the firmware bytes, the directory layout built from the section lengths, and the
        // checksum routine.
        ProgramTableManager targetProjectTableManager = TableRegistry.getTableForVersion(10, false);

        // All source sections are gathered before any output is assembled, because the directory
        // and the total length both need every section's length up front.
        byte[] headByteStream = programTableManager.getHeaderByteStream();
        byte[] blockByteStream = programTableManager.getBlockByteStream();
        byte[] hardwareByteStream = programTableManager.getHardwareModuleManager().getHardwareByteStreamForDownload();
        byte[] clockByteStream = programTableManager.getClockByteStream();
        byte[] crcByteStream = programTableManager.getCRCByteStream();
        byte[] safeFieldbusModuleConfigDataByteStream = hardwareConfigManager.getSafeFieldbusModuleConfigDataByteStream();
        byte[] baseModuleConfigurationDataByteStream = hardwareConfigManager.getBaseModuleConfigurationDataByteStream();
        // Each of the eight expansion slots, 0 through 7, is fetched separately with the same
        // second argument true and becomes its own section, so the slot number and the section's
        // place in the directory must stay in step.
        byte[] rhsExpConfigurationDataByteStream0 = hardwareConfigManager.getRHSExpConfigurationDataBS((byte)0,true);
        byte[] rhsExpConfigurationDataByteStream1 = hardwareConfigManager.getRHSExpConfigurationDataBS((byte)1,true);
        byte[] rhsExpConfigurationDataByteStream2 = hardwareConfigManager.getRHSExpConfigurationDataBS((byte)2,true);
        byte[] rhsExpConfigurationDataByteStream3 = hardwareConfigManager.getRHSExpConfigurationDataBS((byte)3,true);
        byte[] rhsExpConfigurationDataByteStream4 = hardwareConfigManager.getRHSExpConfigurationDataBS((byte)4,true);
        byte[] rhsExpConfigurationDataByteStream5 = hardwareConfigManager.getRHSExpConfigurationDataBS((byte)5,true);
        byte[] rhsExpConfigurationDataByteStream6 = hardwareConfigManager.getRHSExpConfigurationDataBS((byte)6,true);
        byte[] rhsExpConfigurationDataByteStream7 = hardwareConfigManager.getRHSExpConfigurationDataBS((byte)7,true);

        byte[] positionByteStream = programTableManager.getPositionByteStream();
        byte[] workspaceByteStream = programTableManager.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
        byte[] passwordByteStream = programTableManager.getPasswordManager().getPasswordByteStream();
        byte[] symbolicInformationByteStream = programTableManager.getSymbolicInformationByteStream();
        byte[] ioUserTextByteStream = programTableManager.getIOUserTextByteStream();
        byte[] fieldbusModuleOutputsTextByteStream = hardwareConfigManager.getFieldbusModuleOutputsTextBS();
        byte[] io2UserTextByteStream = hardwareConfigManager.getCascadingIOTextByteStream();
        byte[] motionControlIOTextByteStream = blockManager.getMotionControlIOByteStream();
        byte[] cellUserTextByteStream = blockManager.getCellUserTextByteStream();
        byte[] annotationIKByteStream = programTableManager.getProgramDataManager().getCommentByteStream();
        byte[] pageCommentByteStream = programTableManager.getPageManager().getPageCommentByteStream();
        byte[] programDataByteStream = programTableManager.getProgramDataManager().getProgramDataByteStream();
        byte[] formulaLSoderFSODByteStream = blockManager.getMotionControlFormulaByteStream();
        byte[] baseFormwareVersionByteStream = programTableManager.getHardwareModuleManager().getHardwareVersionByteStream();
        // Byte index 1 of the hardware version bytes is replaced with the target table's base
        // module version, so the stream must be at least two bytes long. The int is narrowed to a
        // byte: a version of 5 stays 5, while 300 would become 44.
        baseFormwareVersionByteStream[1] = (byte)targetProjectTableManager.getBaseModuleVersionInt();
        // Version bytes for format 10, so the rebuilt image identifies itself as the target format
        // rather than the source one.
        byte[] fileVersion = FileFormats.getCurrentFormatBytes(10);
        byte[] pageProgramMarkerByteStream = programTableManager.getPageByteStream();

        byte[] labelByteStream = programTableManager.getLabelByteStream();
        byte[] formulaCSODByteStream = blockManager.getMotionControlCamshaftFormulaByteStream();
        // The reference-module slot is filled from the header manager's last-saved-date bytes.
        byte[] referenceModuleByteStream = programTableManager.getHeaderManager().getDateLastSavedByteStream();
        byte[] standardInputByteStream = blockManager.getStandardInputByteStream();
        byte[] rloByteStream = blockManager.getRLoByteStream();
        byte[] rloUserTextByteStream = blockManager.getRLoUserTextByteStream();
        byte[] versionCompability1ByteStream = programTableManager.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
        byte[] versionCompability2ByteStream = programTableManager.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
        byte[] readProtectionsByteStream = blockManager.getReadProtectionByteStream();
        byte[] userDefinedBlockTemplateByteStream = blockManager.getUserDefinedBlockTemplateByteStream();
        byte[] userDefinedBlockNameByteStream = blockManager.getUserDefinedBlockNameByteStream();

        // The array is sized from the default table, so the section length is fixed. computeChoiceTable
        // then writes the values taken from the block manager.
        byte[] choiceTableByteStream = new byte[ChoiceTableDefaults.DEFAULT_CHOICE_TABLE_BYTES.length];
        ChoiceTableDefaults.computeChoiceTable(choiceTableByteStream,blockManager);

        // A fresh array is zero-filled by Java, so the overflow section always has the length
        // ProjectByteStreamTable.NUMBER_OF_OVERFLOW_BYTES and holds only zeros.
        byte[] overflowByteStream = new byte[ProjectByteStreamTable.NUMBER_OF_OVERFLOW_BYTES];
        byte[] reserveByteStream47___48;
        byte[] reserveByteStream49___50;
        byte[] reserveByteStream51___52;
        byte[] reserveByteStream53___54;
        byte[] reserveByteStream55___56;
        byte[] reserveByteStream57___58;
        byte[] reserveByteStream59___60;
        byte[] reserveByteStream61___62;

        // All eight reserve slots point at the same ByteStreamUtils.EMPTY_BYTES array. The copy
        // loops below only read from it, and each slot still gets its own directory entry and its
        // own place in the stream.
        reserveByteStream47___48 = ByteStreamUtils.EMPTY_BYTES;
        reserveByteStream49___50 = ByteStreamUtils.EMPTY_BYTES;
        reserveByteStream51___52 = ByteStreamUtils.EMPTY_BYTES;
        reserveByteStream53___54 = ByteStreamUtils.EMPTY_BYTES;
        reserveByteStream55___56 = ByteStreamUtils.EMPTY_BYTES;
        reserveByteStream57___58 = ByteStreamUtils.EMPTY_BYTES;
        reserveByteStream59___60 = ByteStreamUtils.EMPTY_BYTES;
        reserveByteStream61___62 = ByteStreamUtils.EMPTY_BYTES;

        // Both tags are upper-cased and must have at least two characters, because the array below
        // reads charAt(0) and charAt(1) of each and throws StringIndexOutOfBoundsException for a
        // shorter tag.
        String tagNameActiveLanguage = DiagnosticsManager.getInstance().getActiveProjectLanguageTag().toUpperCase();
        String tagNameDiagnosticLanguage = DiagnosticsManager.getInstance().getPilzDiagnosticLanguageTag().toUpperCase();

        // Each tag character takes two bytes, a zero followed by the character narrowed to a byte,
        // so the array is always 8 bytes long. For an active tag "de" and a diagnostic tag "en"
        // the result is 0,'D',0,'E',0,'E',0,'N'.
        byte[] languageTagLanguageConfig = new byte[]{
                0, (byte) tagNameActiveLanguage.charAt(0),
                0, (byte) tagNameActiveLanguage.charAt(1),
                0, (byte) tagNameDiagnosticLanguage.charAt(0),
                0, (byte) tagNameDiagnosticLanguage.charAt(1)};
        byte[] byteProjectLangRelatedReserveByteStream = ByteStreamUtils.EMPTY_BYTES;

        // Header bytes for the diagnostic register come from the static DiagnosticRegistryAccess
        // rather than from the source project, and the end-of-file table comes from the source
        // manager.
        byte[] diagnosticRegisterHeader = DiagnosticRegistryAccess.getHeaderBytes();
        byte[] endOfFileTableByteStream = programTableManager.getEndOfFileByteStream();

        // The length array's order sets the directory layout, and it must match the order of the
        // copy loops below entry for entry, or the directory would point at the wrong bytes. The
        // result has two parts: part 0 goes at the very start of the image and part 1 goes
        // straight after the CRC section.
        byte[][] rawBytesForDirectoryManager = targetProjectTableManager.getDirectoryManager().generateDirectoryByteStream(new int[]{
                headByteStream.length,
                blockByteStream.length,
                hardwareByteStream.length,
                clockByteStream.length,
                safeFieldbusModuleConfigDataByteStream.length,
                baseModuleConfigurationDataByteStream.length,
                rhsExpConfigurationDataByteStream0.length,
                rhsExpConfigurationDataByteStream1.length,
                rhsExpConfigurationDataByteStream2.length,
                rhsExpConfigurationDataByteStream3.length,
                rhsExpConfigurationDataByteStream4.length,
                rhsExpConfigurationDataByteStream5.length,
                rhsExpConfigurationDataByteStream6.length,
                rhsExpConfigurationDataByteStream7.length,
                crcByteStream.length,
                positionByteStream.length,
                workspaceByteStream.length,
                passwordByteStream.length,
                symbolicInformationByteStream.length,
                ioUserTextByteStream.length,
                fieldbusModuleOutputsTextByteStream.length,
                io2UserTextByteStream.length,
                motionControlIOTextByteStream.length,
                cellUserTextByteStream.length,
                labelByteStream.length,
                annotationIKByteStream.length,
                pageCommentByteStream.length,
                programDataByteStream.length,
                formulaLSoderFSODByteStream.length,
                baseFormwareVersionByteStream.length,
                fileVersion.length,
                pageProgramMarkerByteStream.length,
                standardInputByteStream.length,
                formulaCSODByteStream.length,
                referenceModuleByteStream.length,
                rloByteStream.length,
                rloUserTextByteStream.length,
                versionCompability1ByteStream.length,
                readProtectionsByteStream.length,
                userDefinedBlockTemplateByteStream.length,
                versionCompability2ByteStream.length,
                userDefinedBlockNameByteStream.length,
                choiceTableByteStream.length,
                overflowByteStream.length,
                reserveByteStream47___48.length,
                reserveByteStream49___50.length,
                reserveByteStream51___52.length,
                reserveByteStream53___54.length,
                reserveByteStream55___56.length,
                reserveByteStream57___58.length,
                reserveByteStream59___60.length,
                reserveByteStream61___62.length,
                languageTagLanguageConfig.length,
                byteProjectLangRelatedReserveByteStream.length,
                diagnosticRegisterHeader.length,
                endOfFileTableByteStream.length});

        // The total adds both directory parts to every section length. It must name the same
        // sections as the copy loops: a section summed but not copied leaves zero bytes at the
        // end, and one copied but not summed overruns the array with
        // ArrayIndexOutOfBoundsException.
        int dataStreamLength = rawBytesForDirectoryManager[0].length +
                headByteStream.length +
                blockByteStream.length +
                hardwareByteStream.length +
                clockByteStream.length +
                safeFieldbusModuleConfigDataByteStream.length +
                baseModuleConfigurationDataByteStream.length +
                rhsExpConfigurationDataByteStream0.length +
                rhsExpConfigurationDataByteStream1.length +
                rhsExpConfigurationDataByteStream2.length +
                rhsExpConfigurationDataByteStream3.length +
                rhsExpConfigurationDataByteStream4.length +
                rhsExpConfigurationDataByteStream5.length +
                rhsExpConfigurationDataByteStream6.length +
                rhsExpConfigurationDataByteStream7.length +
                crcByteStream.length +
                rawBytesForDirectoryManager[1].length +
                positionByteStream.length +
                workspaceByteStream.length +
                passwordByteStream.length +
                symbolicInformationByteStream.length +
                ioUserTextByteStream.length +
                fieldbusModuleOutputsTextByteStream.length +
                io2UserTextByteStream.length +
                motionControlIOTextByteStream.length +
                cellUserTextByteStream.length +
                labelByteStream.length +
                annotationIKByteStream.length +
                pageCommentByteStream.length +
                programDataByteStream.length +
                formulaLSoderFSODByteStream.length +
                baseFormwareVersionByteStream.length +
                fileVersion.length +
                pageProgramMarkerByteStream.length +
                standardInputByteStream.length +
                formulaCSODByteStream.length +
                referenceModuleByteStream.length +
                rloByteStream.length +
                rloUserTextByteStream.length +
                versionCompability1ByteStream.length +
                readProtectionsByteStream.length +
                userDefinedBlockTemplateByteStream.length +
                versionCompability2ByteStream.length +
                userDefinedBlockNameByteStream.length +
                choiceTableByteStream.length +
                overflowByteStream.length +
                reserveByteStream47___48.length +
                reserveByteStream49___50.length +
                reserveByteStream51___52.length +
                reserveByteStream53___54.length +
                reserveByteStream55___56.length +
                reserveByteStream57___58.length +
                reserveByteStream59___60.length +
                reserveByteStream61___62.length +
                languageTagLanguageConfig.length +
                byteProjectLangRelatedReserveByteStream.length +
                diagnosticRegisterHeader.length +
                endOfFileTableByteStream.length;
        // The array is zero-filled on creation, and index is always the next free position; each
        // loop below advances it by exactly its section's length.
        byte[] dataStream =new byte[dataStreamLength];
        int index = 0;
        // Directory part 0 goes first, ahead of the header section.
        for (int i = 0; i < rawBytesForDirectoryManager[0].length; i++) {
            dataStream[index++] = rawBytesForDirectoryManager[0][i];
        }
        for (byte b: headByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: blockByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: hardwareByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: clockByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: safeFieldbusModuleConfigDataByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: baseModuleConfigurationDataByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: rhsExpConfigurationDataByteStream0) {
            dataStream[index++] = b;
        }
        for (byte b: rhsExpConfigurationDataByteStream1) {
            dataStream[index++] = b;
        }
        for (byte b: rhsExpConfigurationDataByteStream2) {
            dataStream[index++] = b;
        }
        for (byte b: rhsExpConfigurationDataByteStream3) {
            dataStream[index++] = b;
        }
        for (byte b: rhsExpConfigurationDataByteStream4) {
            dataStream[index++] = b;
        }
        for (byte b: rhsExpConfigurationDataByteStream5) {
            dataStream[index++] = b;
        }
        for (byte b: rhsExpConfigurationDataByteStream6) {
            dataStream[index++] = b;
        }
        for (byte b: rhsExpConfigurationDataByteStream7) {
            dataStream[index++] = b;
        }
        for (byte b: crcByteStream) {
            dataStream[index++] = b;
        }
        // Directory part 1 sits between the CRC section and the position section, which matches
        // where it falls in the summed length.
        for (int i = 0; i < rawBytesForDirectoryManager[1].length; i++) {
            dataStream[index++] = rawBytesForDirectoryManager[1][i];
        }
        for (byte b: positionByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: workspaceByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: passwordByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: symbolicInformationByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: ioUserTextByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: fieldbusModuleOutputsTextByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: io2UserTextByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: motionControlIOTextByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: cellUserTextByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: labelByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: annotationIKByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: pageCommentByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: programDataByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: formulaLSoderFSODByteStream) {
            dataStream[index++] = b;
        }
        // Holds the hardware version bytes whose second byte was set to the target base module
        // version above.
        for (byte b: baseFormwareVersionByteStream) {
            dataStream[index++] = b;
        }
        // Format 10 version bytes come right after the firmware version bytes, as in the length
        // array.
        for (byte b: fileVersion) {
            dataStream[index++] = b;
        }
        for (byte b: pageProgramMarkerByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: standardInputByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: formulaCSODByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: referenceModuleByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: rloByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: rloUserTextByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: versionCompability1ByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: readProtectionsByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: userDefinedBlockTemplateByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: versionCompability2ByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: userDefinedBlockNameByteStream) {
            dataStream[index++] = b;
        }
        // The choice table always fills the fixed length of
        // ChoiceTableDefaults.DEFAULT_CHOICE_TABLE_BYTES, whatever values computeChoiceTable wrote
        // into it.
        for (byte b: choiceTableByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: overflowByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: reserveByteStream47___48) {
            dataStream[index++] = b;
        }
        for (byte b: reserveByteStream49___50) {
            dataStream[index++] = b;
        }
        for (byte b: reserveByteStream51___52) {
            dataStream[index++] = b;
        }
        for (byte b: reserveByteStream53___54) {
            dataStream[index++] = b;
        }
        for (byte b: reserveByteStream55___56) {
            dataStream[index++] = b;
        }
        for (byte b: reserveByteStream57___58) {
            dataStream[index++] = b;
        }
        for (byte b: reserveByteStream59___60) {
            dataStream[index++] = b;
        }
        for (byte b: reserveByteStream61___62) {
            dataStream[index++] = b;
        }
        // The 8-byte language tag block is followed by the shared reserve array, the diagnostic
        // register header and the end-of-file table.
        for (byte b: languageTagLanguageConfig) {
            dataStream[index++] = b;
        }
        for (byte b: byteProjectLangRelatedReserveByteStream) {
            dataStream[index++] = b;
        }
        for (byte b: diagnosticRegisterHeader) {
            dataStream[index++] = b;
        }
        // The end-of-file table is copied last, so after this loop index equals dataStreamLength
        // and every byte of the array has been written.
        for (byte b: endOfFileTableByteStream) {
            dataStream[index++] = b;
        }
        // Start offset of the base module section in the finished array: directory part 0 plus the
        // five sections copied before it. With lengths 10, 20, 100, 30, 4 and 6 the offset is 170.
        // The sum must follow the copy order, and the offsets are patched only after the whole
        // array is filled, so the writes land on bytes that are already in place.
        int baseModuleConfigurationDataPosition = rawBytesForDirectoryManager[0].length +
                headByteStream.length +
                blockByteStream.length +
                hardwareByteStream.length +
                clockByteStream.length +
                safeFieldbusModuleConfigDataByteStream.length;
        // Es sind andere Tabellenoffsets in der baseModuleConfigurationDataByteStream.
        hardwareConfigManager.getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(dataStream, baseModuleConfigurationDataPosition);
        // Translation keys are gathered from the source project and stored in the shared
        // LanguageDataManager before the rebuilt stream is parsed, so the new project is read
        // while those keys are current.
        MpnozProjectLangSave currentProjectDataTranslationKeys =
                new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(programTableManager);
        LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(currentProjectDataTranslationKeys);
        // Erzeuge korrekte Quersumme  
        targetProjectTableManager.generateCRCFor(dataStream);
        // The checksum was generated just before this, over the final array after the offsets were
        // patched, so it covers the finished image. readProject then parses the bytes into a new
        // ProgramTableManager, and the method returns null when parsing yields none.
        ProgramTableManager targetProjectTable = ByteStreamUtils.readProject(dataStream);
        if(targetProjectTable == null) {
            return null;
        }
        return targetProjectTable;
    }
    
}
