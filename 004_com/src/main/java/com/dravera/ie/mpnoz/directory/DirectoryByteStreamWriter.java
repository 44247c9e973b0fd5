/*
 * Computes a directory byte stream by asking the table manager's sub-managers for each table's
 * byte stream. The sources include the header, blocks, hardware, clock, CRC, pages, diagnostics
 * and others, plus several factories and sub-table generators. Only the lengths of those streams
 * are then passed, in a fixed directory order, to the inherited generateDirectoryByteStream, so
 * the full streams are built just to be measured. The forDownload flag changes only which hardware
 * stream is measured, and the base module family decides whether eight expansion configuration
 * entries are filled or left at zero length.
 */
package com.dravera.ie.mpnoz.directory;
import com.dravera.ie.mpnoz.core.table.directory.BlockStream;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.header.Header;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyEquipId;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyLocDesc;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;

/**
 * Extends BlockStream, from which it takes getTableManager and generateDirectoryByteStream, and
 * adds only the assembly of the length list.
 */
public class DirectoryByteStreamWriter extends BlockStream {
    /**
     * Keeps the serialized form stable across builds; change it only when the serialized fields of
     * the class hierarchy change incompatibly.
     */
    private static final long serialVersionUID = 1906596716630220117L;

    /**
     * Passes the table manager to BlockStream; getDirectoryByteStream later reaches every table
     * through getTableManager().
     */
    public DirectoryByteStreamWriter(ProgramTableManager tableManager) {
        super(tableManager);
    }

    /**
     * Same as the other constructor, but also hands an existing byte stream to BlockStream; this
     * class itself never reads that stream.
     */
    public DirectoryByteStreamWriter(ProgramTableManager tableManager, byte[] byteStream) {
        super(tableManager, byteStream);
    }


    /**
     * Builds the directory from the current program state, regenerating every table stream on each
     * call, so its cost follows the size of the whole program rather than the size of the
     * directory.
     */
    @Override
    public byte[] getDirectoryByteStream(boolean forDownload) {
        // Holds the manager and the four sub-managers used most often below in locals; several
        // later lines still call getTableManager() directly.
        final ProgramTableManager programTableManager = getTableManager();
        final Header headerManager = programTableManager.getHeaderManager();
        final BlockWorkspace blockManager = programTableManager.getBlockManager();
        final HardwareConfigManager hardwareModuleManager = programTableManager.getHardwareModuleManager();
        final ClockStreamManager clockManager = programTableManager.getClockManager();

        // create all byte streams
        final byte[] headerByteStream = headerManager.getHeaderByteStream();
        final byte[] blockByteStream = blockManager.getBlockByteStream();
        // This is the only use of forDownload: a download build measures the download variant of
        // the hardware table, so the hardware entry can differ in size between the two modes while
        // the other entries are measured the same way.
        final byte[] hardwareByteStream = forDownload
            ? hardwareModuleManager.getHardwareByteStreamForDownload()
            : hardwareModuleManager.getHardwareByteStream();
        final byte[] clockByteStream = clockManager.getClockByteStream();
        final byte[] safeFieldbusModuleConfigDataByteStream = hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
        final byte[] baseModuleConfigurationDataByteStream = hardwareModuleManager.getBaseModuleConfigurationDataByteStream();

        // The eight expansion entries start empty, so their lengths are 0 unless filled below.
        // They still occupy positions 6 to 13 of the length array, which keeps every later table
        // at a fixed index.
        byte[] core100kHz0 = ByteStreamUtils.EMPTY_BYTES;
        byte[] core100kHz1 = ByteStreamUtils.EMPTY_BYTES;
        byte[] core100kHz2 = ByteStreamUtils.EMPTY_BYTES;
        byte[] core100kHz3 = ByteStreamUtils.EMPTY_BYTES;
        byte[] core100kHz4 = ByteStreamUtils.EMPTY_BYTES;
        byte[] core100kHz5 = ByteStreamUtils.EMPTY_BYTES;
        byte[] core100kHz6 = ByteStreamUtils.EMPTY_BYTES;
        byte[] core100kHz7 = ByteStreamUtils.EMPTY_BYTES;
        // expansion configuration data only exists outside the mBX base module family
        if (!programTableManager.is_mBXBaseModuleFamily()) {
            // The byte argument runs 0 to 7 in step with the variable suffix, and the eight
            // results appear in that same order in the length array; reordering either side shifts
            // the expansion entries.
            core100kHz0 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0, true);
            core100kHz1 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 1, true);
            core100kHz2 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 2, true);
            core100kHz3 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 3, true);
            core100kHz4 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 4, true);
            core100kHz5 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 5, true);
            core100kHz6 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 6, true);
            core100kHz7 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 7, true);
        }

        // The CRC, workspace size and password managers are reached through getTableManager() on
        // each line instead of through the cached locals.
        final byte[] crcByteStream = getTableManager().getCRCManager().getCRCByteStream();
        final byte[] positionByteStream = blockManager.getPositionByteStream();
        final byte[] workspaceSizeByteStream = getTableManager().getWorkspaceSizeManager().getWorkspaceSizeByteStream();
        final byte[] passwordByteStream = getTableManager().getPasswordManager().getPasswordByteStream();
        final byte[] symbolicInformationByteStream = hardwareModuleManager.getSymbolicInformationByteStream();
        final byte[] ioUserTextByteStream = hardwareModuleManager.getIOUserTextByteStream();
        final byte[] fieldbusModuleOutputsTextByteStream = hardwareModuleManager.getFieldbusModuleOutputsTextBS();
        final byte[] cascadingIOTextByteStream = hardwareModuleManager.getCascadingIOTextByteStream();
        final byte[] motionControlIOByteStream = blockManager.getMotionControlIOByteStream();
        final byte[] cellUserTextByteStream = blockManager.getCellUserTextByteStream();
        final byte[] labelByteStream = blockManager.getLabelByteStream();
        final byte[] commentByteStream = getTableManager().getProgramDataManager().getCommentByteStream();
        final byte[] pageCommentByteStream = getTableManager().getPageManager().getPageCommentByteStream();
        final byte[] programDataByteStream = getTableManager().getProgramDataManager().getProgramDataByteStream();
        final byte[] motionControlFormulaByteStream = blockManager.getMotionControlFormulaByteStream();
        final byte[] hardwareVersionByteStream = hardwareModuleManager.getHardwareVersionByteStream();
        final byte[] fileFormatByteStream = getTableManager().getFileFormatManager().getFileFormatByteStream();
        final byte[] pageByteStream = getTableManager().getPageByteStream();
        final byte[] standardInputByteStream = blockManager.getStandardInputByteStream();
        final byte[] motionControlCamshaftFormulaByteStream = blockManager.getMotionControlCamshaftFormulaByteStream();
        final byte[] dateLastSavedByteStream = headerManager.getDateLastSavedByteStream();
        final byte[] rLoByteStream = blockManager.getRLoByteStream();
        final byte[] rLoUserTextByteStream = blockManager.getRLoUserTextByteStream();
        final byte[] firstSavedVersionAndBuildByteStream = getTableManager().getFirstSavedVersionAndBuildByteStream();
        final byte[] readProtectionByteStream = getTableManager().getReadProtectionByteStream();
        final byte[] userDefinedBlocksByteStream = getTableManager().getUserDefinedBlocksByteStream();
        final byte[] lastSavedVersionAndBuildByteStream = getTableManager().getLastSavedVersionAndBuildByteStream();
        final byte[] userDefinedBlockNameByteStream = getTableManager().getUserDefinedBlockNameByteStream();
        final byte[] choiceTableByteStream = getTableManager().getChoiceTableByteStream(true);
        final byte[] diagnosticPointBlockTableByteStream = getTableManager().getDiagnosticPointBlockTableByteStream();
        final byte[] diagnosticWordTextByteStream = getTableManager().getDiagnosticWordTextByteStream(true);
        final byte[] diagnosticPointDataByteStream = getTableManager().getDiagnosticPointDataByteStream();
        final byte[] diagnosticPointPositionByteStream = getTableManager().getDiagnosticPointPositionByteStream();
        // The scope, responsibility and priority tables come from factory singletons rather than
        // from this writer's table manager. They encode text with the text converter of the
        // inherited mpnozTableManager field, so their lengths depend on factory state as well as
        // on that converter.
        final byte[] scopeByteStream = ScopeFactory.instance().getGlobalByteStream(mpnozTableManager.getTextConverter(), true);
        final byte[] responsibilityByteStream = ResponsibilityFactory.instance().getGlobalByteStream(mpnozTableManager.getTextConverter(), true);
        final byte[] prioByteStream = PrioFactory.instance().getGlobalByteStream(mpnozTableManager.getTextConverter(), true);
        final byte[] blockInstanceByteStream = getTableManager().getBlockInstanceByteStream();
        final byte[] locationDescriptionByteStream = hardwareModuleManager.getLocationDescriptionByteStream();
        final byte[] languageByteStream = getTableManager().getLanguageByteStream();
        final byte[] speedMonitorLocationDescriptionByteStream = blockManager.getSpeedMonitorLocationDescriptionByteStream();
        // The diagnostic header is taken from a static registry call, independent of the table
        // manager.
        final byte[] diagnosticHeaderByteStream = DiagnosticRegistryAccess.getHeaderBytes();
        final byte[] analogScaledInfoByteStream = blockManager.getAnalogScaledInfoByteStream();
        final byte[] analogOutputSignalsCommentsByteStream = blockManager.getAnalogOutputSignalsCommentsByteStream();
        final byte[] analogRangeMonitoringCommentsByteStream = blockManager.getAnalogRangeMonitoringCommentsByteStream();
        final byte[] equipmentIdsByteStreamForPeripheralModules = hardwareModuleManager.getEquipmentIdsByteStreamForPeripheralModules();
        final byte[] locationDescriptionsByteStreamForPeripheralModules = hardwareModuleManager.getLocationDescriptionsByteStreamForPeripheralModules();
        final byte[] powerSupplyByteStream = blockManager.getPowerSupplyByteStream();
        final byte[] nonSafeFieldbusIOByteStreamForHardware = hardwareModuleManager.getNonSafeFieldbusIOByteStreamForHardware();
        final byte[] userMessagesByteStream = blockManager.getUserMessagesByteStream();
        // Each call constructs a fresh sub-table generator only to take its overall stream; the
        // two fieldbus dummy sub-tables below work the same way.
        final byte[] integratedLinkEquipIdByteStream = new IntegratedLinkEquipIdSubTable(programTableManager).generateOverallSubTableBS();
        // This entry is always empty, so its length is always 0, yet it keeps its slot in the
        // array so the macro tables after it stay at their positions.
        final byte[] placeholderByteStream = ByteStreamUtils.EMPTY_BYTES;
        // The four macro streams and the LOOP stream come from the block workspace's generate
        // methods, called once each per directory build.
        final byte[] macroConnectorBlockByteStream = blockManager.generateMacroConnectorBlockByteStream();
        final byte[] macroDiagBitBlockByteStream = blockManager.generateMacroDiagBitBlockByteStream();
        final byte[] macroPropertiesDataByteStream = blockManager.generateMacroPropertiesDataByteStream();
        final byte[] macroRealBlockPositionByteStream = blockManager.generateMacroRealBlockPositionByteStream();
        final byte[] fieldbusDummyEquipIdByteStream = new FieldbusDummyEquipId(getTableManager()).generateOverallSubTableBS();
        final byte[] fieldbusDummyLocDescByteStream = new FieldbusDummyLocDesc(getTableManager()).generateOverallSubTableBS();
        final byte[] loopBlockIdAndPositionByteStream = blockManager.generateLOOPBlockIdAndPositionByteStream();
        // The end-of-file length is the final element of the length array, so any new table must
        // be inserted before it to keep it last.
        final byte[] endOfFileByteStream = getTableManager().getEndOfFileByteStream();
        // Although fetched last, this length sits in the array between the analog range monitoring
        // comments and the peripheral module equipment ids, because directory order is set by
        // array position, not by the order of these calls. generateDirectoryByteStream returns a
        // byte[][], and only its first array is returned to the caller.
        final byte[] extraInformationByteStream = getTableManager().getExtraInformationBytestream();

        // the directory is generated from the lengths of all tables in their directory order
        return generateDirectoryByteStream(new int[]{headerByteStream.length, blockByteStream.length,
                hardwareByteStream.length, clockByteStream.length, safeFieldbusModuleConfigDataByteStream.length,
                baseModuleConfigurationDataByteStream.length, core100kHz0.length, core100kHz1.length,
                core100kHz2.length, core100kHz3.length, core100kHz4.length, core100kHz5.length, core100kHz6.length,
                core100kHz7.length, crcByteStream.length, positionByteStream.length, workspaceSizeByteStream.length,
                passwordByteStream.length, symbolicInformationByteStream.length, ioUserTextByteStream.length,
                fieldbusModuleOutputsTextByteStream.length, cascadingIOTextByteStream.length,
                motionControlIOByteStream.length, cellUserTextByteStream.length, labelByteStream.length,
                commentByteStream.length, pageCommentByteStream.length, programDataByteStream.length,
                motionControlFormulaByteStream.length, hardwareVersionByteStream.length, fileFormatByteStream.length,
                pageByteStream.length, standardInputByteStream.length, motionControlCamshaftFormulaByteStream.length,
                dateLastSavedByteStream.length, rLoByteStream.length, rLoUserTextByteStream.length,
                firstSavedVersionAndBuildByteStream.length, readProtectionByteStream.length,
                userDefinedBlocksByteStream.length, lastSavedVersionAndBuildByteStream.length,
                userDefinedBlockNameByteStream.length, choiceTableByteStream.length,
                diagnosticPointBlockTableByteStream.length, diagnosticWordTextByteStream.length,
                diagnosticPointDataByteStream.length, diagnosticPointPositionByteStream.length, scopeByteStream.length,
                responsibilityByteStream.length, prioByteStream.length, blockInstanceByteStream.length,
                locationDescriptionByteStream.length, languageByteStream.length,
                speedMonitorLocationDescriptionByteStream.length, diagnosticHeaderByteStream.length,
                analogScaledInfoByteStream.length, analogOutputSignalsCommentsByteStream.length,
                analogRangeMonitoringCommentsByteStream.length, extraInformationByteStream.length,
                equipmentIdsByteStreamForPeripheralModules.length,
                locationDescriptionsByteStreamForPeripheralModules.length, powerSupplyByteStream.length,
                nonSafeFieldbusIOByteStreamForHardware.length, userMessagesByteStream.length,
                integratedLinkEquipIdByteStream.length, placeholderByteStream.length,
                macroConnectorBlockByteStream.length, macroDiagBitBlockByteStream.length,
                macroPropertiesDataByteStream.length, macroRealBlockPositionByteStream.length,
                fieldbusDummyEquipIdByteStream.length, fieldbusDummyLocDescByteStream.length,
                loopBlockIdAndPositionByteStream.length, endOfFileByteStream.length})[0];
    }
}
