/*
 * Describes project file format version 18 and converts projects out of it. The class is a lazily
 * created singleton that declares no features of its own, so feature checks return whatever the
 * TableVersion17Features base reports. Downgrading is handed to the generic conversion with target
 * 17. Upgrading builds a version 19 byte image by hand: every section is read from the old table,
 * and the section lengths go to the new directory manager. The sections are then copied back to
 * back, offsets known only late are patched into the tool directory and the diagnostic text
 * entries, and the result gets a CRC and is parsed back.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

public class ProjectFormatV18 extends TableVersion17Features {

    private static final long serialVersionUID = 6098749765834223592L;
    // singleton
    private static ProjectFormatV18 instance = null;

    /**
     * The two feature sets are assigned first because buildUpCompleteFeaturesList is called
     * afterwards in this same constructor; with NO_FEATURES in both, this version declares no
     * additions or bans of its own.
     */
    public ProjectFormatV18() {

        // define new functions for this version
        newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        featuresNotAllowed = FeatureVersions.NO_FEATURES;

        buildUpCompleteFeaturesList();

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FileFormat getInstance() {// method to get the instance
        if (instance == null) {
            instance = new ProjectFormatV18();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        // Downgrade in this class targets one below this number and upgrade builds a table for one
        // above it.
        return 18;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager table, ModulePosition position, FeatureId id) {

        // Returns exactly what the parent returns, so version 18 reports a feature as used only
        // when the inherited check does.
        if (super.isUsingFeature(table, position, id))
            return true;

        return false;
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager old) {

        // Delegates to the shared conversion with target version 17 instead of assembling bytes as
        // upgrade does.
        return genericUpgradeDowngradeToSameTableVersion(17, old);
    }

    /**
     * The version 19 image is built in a fixed order. First every section stream is collected from
     * old and the symbolic information stream is widened. The version 19 directory manager then
     * produces the directory header and tool directory from the section lengths. Sections are
     * copied into one array, with gaps reserved for the tool directory and the diagnostic point
     * block text; those gaps are filled once the offsets they hold are known. Last come the base
     * module table offsets, the translation keys, the CRC and the parse of the array.
     */
    @Override
    public ProgramTableManager upgrade(ProgramTableManager old) {

        // The old hardware and block managers supply most of the sections read below.
        HardwareConfigManager oldHwManager = old.getHardwareModuleManager();
        BlockWorkspace oldBlockMan = old.getBlockManager();

        // This version 19 table serves as a template: it supplies overflow sizes, the base module
        // version, the current file format bytes, the directory layout, base module table offsets
        // and the CRC. The returned project is a fresh parse of the new bytes, not this object.
        ProgramTableManager newTable = TableRegistry.getTableForVersion(19, false);

        byte[] headerByteStream = old.getHeaderByteStream();
        byte[] blockByteStream = old.getBlockByteStream();
        byte[] hardwareByteStream = oldHwManager.getHardwareByteStreamForDownload();
        byte[] clockByteStream = old.getClockByteStream();

        byte[] crcByteStream = old.getCRCByteStream();
        byte[] safeInput0ConfigByteStream = oldHwManager.getSafeFieldbusModuleConfigDataByteStream();

        byte[] baseModuleConfigurationByteStream = oldHwManager.getBaseModuleConfigurationDataByteStream();
        // RHS expansion configurations are fetched for indexes 0 to 7, one section each, all with
        // the flag set to true.
        byte[] rhsExp0ConfigByteStream = oldHwManager.getRHSExpConfigurationDataBS((byte) 0, true);
        byte[] rhsExp1ConfigByteStream = oldHwManager.getRHSExpConfigurationDataBS((byte) 1, true);
        byte[] rhsExp2ConfigByteStream = oldHwManager.getRHSExpConfigurationDataBS((byte) 2, true);
        byte[] rhsExp3ConfigByteStream = oldHwManager.getRHSExpConfigurationDataBS((byte) 3, true);

        byte[] rhsExp4ConfigByteStream = oldHwManager.getRHSExpConfigurationDataBS((byte) 4, true);
        byte[] rhsExp5ConfigByteStream = oldHwManager.getRHSExpConfigurationDataBS((byte) 5, true);
        byte[] rhsExp6ConfigByteStream = oldHwManager.getRHSExpConfigurationDataBS((byte) 6, true);
        byte[] rhsExp7ConfigByteStream = oldHwManager.getRHSExpConfigurationDataBS((byte) 7, true);

        byte[] positionByteStream = old.getPositionByteStream();
        byte[] workspaceSizeByteStream = old.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
        byte[] passwordByteStream = old.getPasswordManager().getPasswordByteStream();
        byte[] symbolicInformationByteStream = old.getSymbolicInformationByteStream();

        // adjust symbolicInformationByteStream because of overflows
        int additionalOffset = newTable.getNumberOfOverflowBytesNeededForPreviousByteStreams();
        // The new array is longer by additionalOffset, and the old content moves right by that
        // amount, leaving the leading bytes zero. For a 10 byte stream and an offset of 2, the
        // result has 12 bytes: indexes 0 and 1 are 0 and old bytes 0 to 9 land at 2 to 11.
        byte[] largerSymbolicInfoByteStream = new byte[symbolicInformationByteStream.length + additionalOffset];

        int dest1 = additionalOffset;
        int src1 = 0;
        // The loop stops at the new array's end, so it copies exactly the old length; with an
        // offset of 0 it is a plain copy.
        while (dest1 < largerSymbolicInfoByteStream.length) {
            largerSymbolicInfoByteStream[dest1++] = symbolicInformationByteStream[src1++];
        }

        // From here on the widened array replaces the original, so its larger length goes into
        // both lengthArray and newSize.
        symbolicInformationByteStream = largerSymbolicInfoByteStream;

        byte[] fieldbusModuleUserTextByteStream = old.getIOUserTextByteStream();
        byte[] fieldbusModuleOutputUserTextByteStream = oldHwManager.getFieldbusModuleOutputsTextBS();

        byte[] cascadingIOUserTextByteStream = oldHwManager.getCascadingIOTextByteStream();
        byte[] motionControlIOByteStream = oldBlockMan.getMotionControlIOByteStream();
        byte[] motionControlIOTextByteStream = oldBlockMan.getCellUserTextByteStream();
        byte[] commentByteStream = old.getProgramDataManager().getCommentByteStream();
        byte[] pageCommentByteStream = old.getPageManager().getPageCommentByteStream();

        byte[] programDataByteStream = old.getProgramDataManager().getProgramDataByteStream();
        byte[] motionControlFormulaByteStream = oldBlockMan.getMotionControlFormulaByteStream();
        byte[] hardwareVersionByteStream = oldHwManager.getHardwareVersionByteStream();
        // Byte 1 of the hardware version stream is overwritten with the base module version of the
        // version 19 table, so the stream must be at least two bytes long; the write goes into the
        // array returned by the old hardware manager.
        hardwareVersionByteStream[1] = (byte) newTable.getBaseModuleVersionInt();

        // The file format bytes come from the new table, so the written image carries the target
        // format's bytes rather than the source's.
        byte[] fileformatByteStream = newTable.getFileFormatManager().getCurrentFileFormat();
        byte[] pageByteStream = old.getPageByteStream();
        byte[] labelByteStream = old.getLabelByteStream();
        byte[] motionControlCamshaftFormulaByteStream = oldBlockMan.getMotionControlCamshaftFormulaByteStream();

        byte[] dateLastStoredByteStream = old.getHeaderManager().getDateLastSavedByteStream();
        byte[] standardInputByteStream = oldBlockMan.getStandardInputByteStream();
        byte[] rleMonitoringAndIdentificationButttonByteStream = oldBlockMan.getRLoByteStream();
        byte[] rlsUserTextByteStream = oldBlockMan.getRLoUserTextByteStream();

        byte[] firstSavedWithByteStream = old.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
        byte[] lastSavedWithByteStream = old.getFileFormatManager().getLastSavedVersionAndBuildByteStream();

        byte[] readProtectionByteStream = oldBlockMan.getReadProtectionByteStream();

        byte[] userdefinedBlockTemplateByteStream = oldBlockMan.getUserDefinedBlockTemplateByteStream();
        byte[] userdefinedBlockNameByteStream = oldBlockMan.getUserDefinedBlockNameByteStream();
        byte[] choiceTableByteStream = oldBlockMan.getChoiceTableByteStream(true);

        // The diagnostic point data is prepared with the new table's overflow byte count. Its
        // first 15 bytes are overwritten further down with offset entries, so the result must be
        // at least that long.
        byte[] diagnosticPointBlockTextByteStream = old
                .prepareDiagnosticPointBlockTextByteStreamForUpgrade(oldBlockMan
                        .getDiagnosticPointDataByteStream(), newTable.getNumberOfOverflowBytes());
        byte[] diagnosticWordTextByteStream = oldBlockMan.getDiagnosticWordTextByteStream(true);
        byte[] diagnosticPointBlockTableByteStream = oldBlockMan.getDiagnosticPointBlockTableByteStream();
        byte[] diagnosticPointPositionByteStream = oldBlockMan.getDiagnosticPointPositionByteStream();

        // Global scopes, responsibilities and priorities come from the parser factory singletons
        // rather than from old, each converted with the old table's text converter.
        byte[] globalScopesByteStream = ScopeFactory.instance().getGlobalByteStream(old.getTextConverter(), true);
        byte[] globalResponsibilitiesByteStream = ResponsibilityFactory.instance().getGlobalByteStream(
                old.getTextConverter(), true);
        byte[] globalDiagnosticPrio1ByteStream = PrioFactory.instance().getGlobalByteStream(old.getTextConverter(),
                true);

        byte[] blockInstanceByteStream = old.getBlockInstanceByteStream();
        byte[] locationDescriptionByteStream = oldHwManager.getLocationDescriptionByteStream();
        byte[] languageByteStream = old.getLanguageManager().getLanguageByteStream();
        byte[] speedMonitorLocationByteStream = oldBlockMan.getSpeedMonitorLocationDescriptionByteStream();
        // The loop setting section is taken from the diagnostic registry's static header bytes,
        // not from the project.
        byte[] loopSettingByteStream = DiagnosticRegistryAccess.getHeaderBytes();
        byte[] motionControlAnalogScaledByteStream = oldBlockMan.getAnalogScaledInfoByteStream();
        byte[] motionControlAnalogScaledCommentByteStream = oldBlockMan.getAnalogOutputSignalsCommentsByteStream();
        byte[] motionControlAnalogRangeMonitoringCommentByteStream = oldBlockMan
                .getAnalogRangeMonitoringCommentsByteStream();
        byte[] endOfFileByteStream = old.getEndOfFileByteStream();

        // One length per section; the directory header and tool directory are absent because the
        // directory manager generates them from this array. Later writes into these streams change
        // only content, never length, so the lengths stay valid.
        int[] lengthArray = new int[] { headerByteStream.length, blockByteStream.length, hardwareByteStream.length,
                clockByteStream.length,

                safeInput0ConfigByteStream.length, baseModuleConfigurationByteStream.length,
                rhsExp0ConfigByteStream.length, rhsExp1ConfigByteStream.length, rhsExp2ConfigByteStream.length,
                rhsExp3ConfigByteStream.length,
                rhsExp4ConfigByteStream.length, rhsExp5ConfigByteStream.length, rhsExp6ConfigByteStream.length,
                rhsExp7ConfigByteStream.length,

                crcByteStream.length,
                positionByteStream.length, workspaceSizeByteStream.length, passwordByteStream.length,
                symbolicInformationByteStream.length,
                fieldbusModuleUserTextByteStream.length, fieldbusModuleOutputUserTextByteStream.length,
                cascadingIOUserTextByteStream.length, motionControlIOByteStream.length,
                motionControlIOTextByteStream.length, labelByteStream.length, commentByteStream.length,
                pageCommentByteStream.length,
                programDataByteStream.length, motionControlFormulaByteStream.length, hardwareVersionByteStream.length,
                fileformatByteStream.length,
                pageByteStream.length, standardInputByteStream.length, motionControlCamshaftFormulaByteStream.length,
                dateLastStoredByteStream.length,
                rleMonitoringAndIdentificationButttonByteStream.length, rlsUserTextByteStream.length,
                firstSavedWithByteStream.length,
                readProtectionByteStream.length, userdefinedBlockTemplateByteStream.length,
                lastSavedWithByteStream.length, userdefinedBlockNameByteStream.length, choiceTableByteStream.length,
                diagnosticPointBlockTextByteStream.length, diagnosticWordTextByteStream.length,
                diagnosticPointBlockTableByteStream.length, diagnosticPointPositionByteStream.length,
                globalScopesByteStream.length,
                globalResponsibilitiesByteStream.length, globalDiagnosticPrio1ByteStream.length,
                blockInstanceByteStream.length,
                locationDescriptionByteStream.length, languageByteStream.length, speedMonitorLocationByteStream.length,
                loopSettingByteStream.length, motionControlAnalogScaledByteStream.length,
                motionControlAnalogScaledCommentByteStream.length, motionControlAnalogRangeMonitoringCommentByteStream.length,
                endOfFileByteStream.length };

        // Element 0 is the directory header written at offset 0; element 1 is the tool directory,
        // placed right after the CRC stream.
        byte[][] directoryByteStream = newTable.getDirectoryManager().generateDirectoryByteStream(lengthArray);
        byte[] directoryHeaderByteStream = directoryByteStream[0];
        byte[] toolbyDirectoryByteStream = directoryByteStream[1];
        // pl is the index inside the tool directory where two offset bytes are stored later; the
        // tool directory and pl are handed to old before any offset is written into it.
        int pl = old.getPVISByteStreamIndex();
        old.addjustToolDirectoryBytestream(toolbyDirectoryByteStream, pl);

        // calculate the new size
        int newSize = directoryByteStream[0].length + headerByteStream.length + blockByteStream.length
                + hardwareByteStream.length + clockByteStream.length +

                safeInput0ConfigByteStream.length + baseModuleConfigurationByteStream.length + rhsExp0ConfigByteStream.length
                + rhsExp1ConfigByteStream.length + rhsExp2ConfigByteStream.length + rhsExp3ConfigByteStream.length +
                rhsExp4ConfigByteStream.length + rhsExp5ConfigByteStream.length + rhsExp6ConfigByteStream.length
                + rhsExp7ConfigByteStream.length +

                crcByteStream.length + toolbyDirectoryByteStream.length + positionByteStream.length + workspaceSizeByteStream.length
                + passwordByteStream.length + symbolicInformationByteStream.length + fieldbusModuleUserTextByteStream.length
                + fieldbusModuleOutputUserTextByteStream.length + cascadingIOUserTextByteStream.length
                + motionControlIOByteStream.length + motionControlIOTextByteStream.length + labelByteStream.length
                + commentByteStream.length + pageCommentByteStream.length + programDataByteStream.length
                + motionControlFormulaByteStream.length + hardwareVersionByteStream.length + fileformatByteStream.length
                + pageByteStream.length + standardInputByteStream.length + motionControlCamshaftFormulaByteStream.length
                + dateLastStoredByteStream.length
                + rleMonitoringAndIdentificationButttonByteStream.length + rlsUserTextByteStream.length + firstSavedWithByteStream.length
                + readProtectionByteStream.length + userdefinedBlockTemplateByteStream.length + lastSavedWithByteStream.length
                + userdefinedBlockNameByteStream.length + choiceTableByteStream.length + diagnosticPointBlockTextByteStream.length
                + diagnosticWordTextByteStream.length + diagnosticPointBlockTableByteStream.length
                + diagnosticPointPositionByteStream.length + globalScopesByteStream.length
                + globalResponsibilitiesByteStream.length + globalDiagnosticPrio1ByteStream.length
                + blockInstanceByteStream.length + locationDescriptionByteStream.length + languageByteStream.length
                + speedMonitorLocationByteStream.length + loopSettingByteStream.length
                + motionControlAnalogScaledByteStream.length + motionControlAnalogScaledCommentByteStream.length
                + motionControlAnalogRangeMonitoringCommentByteStream.length + endOfFileByteStream.length;

        // newSize is the sum of the directory header, the tool directory and every section, so the
        // copies below fill the array exactly, with the end of file stream last.
        byte[] newProjectByteStream = new byte[newSize];

        // Each call's result is used as the start of the next section, so the sections sit back to
        // back in the order of these calls.
        int tpd = ByteStreamUtils.copyByteStream2(directoryHeaderByteStream, newProjectByteStream, 0);
        tpd = ByteStreamUtils.copyByteStream2(headerByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(blockByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(hardwareByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(clockByteStream, newProjectByteStream, tpd);

        tpd = ByteStreamUtils.copyByteStream2(safeInput0ConfigByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(baseModuleConfigurationByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(rhsExp0ConfigByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(rhsExp1ConfigByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(rhsExp2ConfigByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(rhsExp3ConfigByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(rhsExp4ConfigByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(rhsExp5ConfigByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(rhsExp6ConfigByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(rhsExp7ConfigByteStream, newProjectByteStream, tpd);

        tpd = ByteStreamUtils.copyByteStream2(crcByteStream, newProjectByteStream, tpd);

        // tlw keeps the start of the gap reserved for the tool directory; the gap is filled at the
        // end because the offset stored in it is only known after the choice table is placed.
        int tlw = tpd;

        // room for the tool directory, which is written once the PVIS offset is known
        tpd += toolbyDirectoryByteStream.length;

        // The position stream starts right after the reserved gap, not after the CRC stream.
        tpd = ByteStreamUtils.copyByteStream2(positionByteStream, newProjectByteStream, tpd);

        tpd = ByteStreamUtils.copyByteStream2(workspaceSizeByteStream, newProjectByteStream, tpd);

        tpd = ByteStreamUtils.copyByteStream2(passwordByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(symbolicInformationByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(fieldbusModuleUserTextByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(fieldbusModuleOutputUserTextByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(cascadingIOUserTextByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(motionControlIOByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(motionControlIOTextByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(labelByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(commentByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(pageCommentByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(programDataByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(motionControlFormulaByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(hardwareVersionByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(fileformatByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(pageByteStream, newProjectByteStream, tpd);

        tpd = ByteStreamUtils.copyByteStream2(standardInputByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(motionControlCamshaftFormulaByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(dateLastStoredByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(rleMonitoringAndIdentificationButttonByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(rlsUserTextByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(firstSavedWithByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(readProtectionByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(userdefinedBlockTemplateByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(lastSavedWithByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(userdefinedBlockNameByteStream, newProjectByteStream, tpd);
        tpd = ByteStreamUtils.copyByteStream2(choiceTableByteStream, newProjectByteStream, tpd);

        // store the PVIS offset in the tool directory
        ByteStreamUtils.writeShort(tpd, ProjectByteStreamTable.SCRATCH_BYTES);
        // Only the two scratch bytes are copied, at pl and pl + 1, so the value recorded is the
        // start of the loop setting stream written next; pl must leave room for two bytes inside
        // the tool directory.
        toolbyDirectoryByteStream[pl] = ProjectByteStreamTable.SCRATCH_BYTES[0];
        toolbyDirectoryByteStream[pl + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];

        tpd = ByteStreamUtils.copyByteStream2(loopSettingByteStream, newProjectByteStream, tpd);

        // the diagnostic point block text keeps the upper offset bytes of the streams that follow it
        int diagnosticPointBlockTextOffset = tpd;
        // tdi walks the first bytes of the diagnostic point block text, which is still a separate
        // array here; the text itself is copied only after all its entries are set.
        int tdi = 0;
        // Entry 0 is always 0.
        diagnosticPointBlockTextByteStream[tdi++] = 0;
        // The text's space is skipped rather than copied now, so tpd points past it.
        tpd += diagnosticPointBlockTextByteStream.length;
        // Entry 1 records the upper part of the word text start offset: an offset of 200000 gives
        // 200000 / 65536 = 3.
        diagnosticPointBlockTextByteStream[tdi++] = (byte) (tpd / 65536);

        tpd = ByteStreamUtils.copyByteStream2(diagnosticWordTextByteStream, newProjectByteStream, tpd);
        // After each following section, the next entry records tpd / 65536 for the offset where
        // the next section begins; the division drops the lower 16 bits, so 65535 gives 0 and
        // 65536 gives 1.
        diagnosticPointBlockTextByteStream[tdi++] = (byte) (tpd / 65536);

        tpd = ByteStreamUtils.copyByteStream2(diagnosticPointBlockTableByteStream, newProjectByteStream, tpd);
        diagnosticPointBlockTextByteStream[tdi++] = (byte) (tpd / 65536);

        tpd = ByteStreamUtils.copyByteStream2(diagnosticPointPositionByteStream, newProjectByteStream, tpd);
        diagnosticPointBlockTextByteStream[tdi++] = (byte) (tpd / 65536);

        tpd = ByteStreamUtils.copyByteStream2(globalScopesByteStream, newProjectByteStream, tpd);
        diagnosticPointBlockTextByteStream[tdi++] = (byte) (tpd / 65536);

        tpd = ByteStreamUtils.copyByteStream2(globalResponsibilitiesByteStream, newProjectByteStream, tpd);
        diagnosticPointBlockTextByteStream[tdi++] = (byte) (tpd / 65536);

        tpd = ByteStreamUtils.copyByteStream2(globalDiagnosticPrio1ByteStream, newProjectByteStream, tpd);
        diagnosticPointBlockTextByteStream[tdi++] = (byte) (tpd / 65536);

        tpd = ByteStreamUtils.copyByteStream2(blockInstanceByteStream, newProjectByteStream, tpd);
        diagnosticPointBlockTextByteStream[tdi++] = (byte) (tpd / 65536);

        tpd = ByteStreamUtils.copyByteStream2(locationDescriptionByteStream, newProjectByteStream, tpd);
        diagnosticPointBlockTextByteStream[tdi++] = (byte) (tpd / 65536);

        tpd = ByteStreamUtils.copyByteStream2(languageByteStream, newProjectByteStream, tpd);
        diagnosticPointBlockTextByteStream[tdi++] = (byte) (tpd / 65536);

        tpd = ByteStreamUtils.copyByteStream2(speedMonitorLocationByteStream, newProjectByteStream, tpd);
        diagnosticPointBlockTextByteStream[tdi++] = (byte) (tpd / 65536);

        tpd = ByteStreamUtils.copyByteStream2(motionControlAnalogScaledByteStream, newProjectByteStream, tpd);
        diagnosticPointBlockTextByteStream[tdi++] = (byte) (tpd / 65536);

        tpd = ByteStreamUtils.copyByteStream2(motionControlAnalogScaledCommentByteStream, newProjectByteStream, tpd);
        diagnosticPointBlockTextByteStream[tdi++] = (byte) (tpd / 65536);

        tpd = ByteStreamUtils.copyByteStream2(motionControlAnalogRangeMonitoringCommentByteStream, newProjectByteStream, tpd);
        // Entry 14 is the last and records where the end of file stream begins, making 15 entries
        // in total.
        diagnosticPointBlockTextByteStream[tdi++] = (byte) (tpd / 65536);

        // The end of file stream closes the image; its returned offset is not needed because
        // nothing follows.
        ByteStreamUtils.copyByteStream2(endOfFileByteStream, newProjectByteStream, tpd);

        // Now that pl and pl + 1 hold the loop setting offset, the tool directory fills the gap
        // reserved at tlw.
        ByteStreamUtils.copyByteStream2(toolbyDirectoryByteStream, newProjectByteStream, tlw);

        // Written after all 15 entries are set, so they reach the image; the space was skipped
        // earlier, so nothing else is overwritten.
        ByteStreamUtils.copyByteStream2(diagnosticPointBlockTextByteStream, newProjectByteStream,
                diagnosticPointBlockTextOffset);

        // off is the start of the base module configuration section: it follows the directory
        // header, header, block, hardware, clock and safe input sections in the copy order above.
        int off = directoryByteStream[0].length + headerByteStream.length + blockByteStream.length
                + hardwareByteStream.length
                + clockByteStream.length + safeInput0ConfigByteStream.length;
        // The version 19 base module configuration manager writes its table offsets into the new
        // image starting from that position.
        newTable.getHardwareModuleManager().getBaseModuleConfigurationDataManager()
                .setTableOffsetsForByteStream(newProjectByteStream, off);

        // The translation keys of old are collected and installed in the LanguageDataManager
        // singleton. This global change happens before the image is parsed and stays in place even
        // if parsing yields null.
        ProjectLangSaveHandler pl2 = new ProjectLangSaveHandler(false);
        MpnozProjectLangSave newNlifestyle = pl2.getAllCurrentProjectDataTranslationKeys(old);
        LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(newNlifestyle);

        // Called only after every byte is in place, including the tool directory and the
        // diagnostic text entries.
        newTable.generateCRCFor(newProjectByteStream);

        // The image is parsed into a new table; a null from readProject is handed back to the
        // caller unchanged.
        ProgramTableManager ptm = ByteStreamUtils.readProject(newProjectByteStream);
        if (ptm == null) {
            return null;
        }
        return ptm;
    }

}
