/*
 * Converts a loaded project table to and from the file-format version returned by getVersion and
 * lists which features that version adds or cannot hold. downgrade reads every byte stream from
 * the source project and lets the 0x5D target table build a directory from their lengths. It then
 * lays the streams out end to end in one array and fills two reserved tables of per-stream
 * overflow values once each later stream's start offset is known. Finally it patches offsets and
 * the CRC and parses the result back into a project. downgradeBaseConfigData drops one two-byte
 * entry from the base module slot table and shifts every offset behind it. State shared across
 * calls includes the lazily created singleton, the static scratch buffer in ProjectByteStreamTable
 * and the translation keys pushed into LanguageDataManager.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyEquipId;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyLocDesc;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

/**
 * Extends Version93Upgrader, so isUsingFeature asks the inherited checks first and only then tests
 * the two features this version adds.
 */
public class TableVersion94Converter extends Version93Upgrader {

  /**
   * Fixed serial version id for a class that is serializable through its superclass; changing it
   * makes Java reject instances serialized with the old value.
   */
  private static final long serialVersionUID = -4494790373319355691L;

  /**
   * Lazily created shared instance handed out by getInstance; the constructor stays public, so
   * other instances can still exist alongside it.
   */
  private static TableVersion94Converter instance;

  public TableVersion94Converter() {

    // Features first available in this version; isUsingFeature has a case for each of these two.
    newFeaturesForVersion =
        ImmutableSet.of(FeatureId.SEC_MODULE_FEATURE, FeatureId.TYPE2_ENABLE_SWITCH_FEATURE);

    // Twelve features declared unavailable in this version; since the superclass constructor has
    // already run, this assignment replaces whatever it left in the inherited field.
    featuresNotAllowed =
        ImmutableSet.of(
            FeatureId.BURNER_MANAGEMENT_FEATURE,
            FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
            FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
            FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE,
            FeatureId.SIGMA_RELAY_MODULES_FEATURE,
            FeatureId.COMMUNICATION_MODULE_FEATURE,
            FeatureId.DISPLAY_MESSAGE_BLOCK_FEATURE,
            FeatureId.USER_MESSAGES_FEATURE,
            FeatureId.SAFE_INPUTS_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
            FeatureId.TEST_PULSES_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
            FeatureId.MINI_LINK_MODULES_FEATURE,
            FeatureId.MINI_INTERFACE_MODULES_FEATURE);

    // Runs only after both sets above are assigned, so anything it derives from the inherited
    // feature fields reflects this version's values.
    buildUpCompleteFeaturesList();
  }

  /**
   * Returns the shared converter, creating it on the first call; every later call returns that
   * same object.
   */
  public static FileFormat getInstance() {
    if (TableVersion94Converter.instance == null) {
      TableVersion94Converter.instance = new TableVersion94Converter();
    }
    return TableVersion94Converter.instance;
  }

  @Override
  public int getVersion() {
    // 0x5E is 94 in decimal; downgrade targets table 0x5D and upgrade passes 95, one step either
    // side of this value.
    return 0x5E;
  }

  /**
   * Builds a complete byte image in the layout of the table one version below and parses it into a
   * new project. Streams are gathered first, their lengths go to the target directory builder, and
   * the output array is sized from the same lengths and filled in a fixed order. Sizes and copies
   * must list the same streams, or a copy runs past the end of the array or leaves a gap.
   */
  @Override
  public ProgramTableManager downgrade(ProgramTableManager programTableManager) {
    // CHECKSTYLE:OFF
    HardwareConfigManager hardwareModuleManager = programTableManager.getHardwareModuleManager();
    BlockWorkspace blockManager = programTableManager.getBlockManager();

    // Only used as input to prepareDiagPointBlockTextBSForDowngrade; its bytes are never copied
    // into the output directly.
    byte[] diagnosticPointDataByteStream = blockManager.getDiagnosticPointDataByteStream();

    // The 0x5D target table supplies the directory layout, the base module version, the
    // file-format bytes, the overflow byte count, the base-config offset writer, the
    // extra-information offset writer and the CRC for the result.
    ProgramTableManager targetTable = TableRegistry.getTableForVersion(0x5D, false);

    byte[] safeFieldbusModuleConfigDataByteStream =
        hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();

    // The base configuration is reshaped rather than copied as is: downgradeBaseConfigData removes
    // one slot entry and shifts offsets, so this stream comes out two bytes shorter than the
    // source.
    byte[] baseConfigData =
        downgradeBaseConfigData(
            hardwareModuleManager.getBaseModuleConfigurationDataByteStream(), targetTable);

    // Prepared with the target table's overflow byte count; its leading bytes are later
    // overwritten, one per stream, with overflow values for twenty-nine streams starting with
    // itself.
    byte[] diagPointBlockText =
        programTableManager.prepareDiagPointBlockTextBSForDowngrade(
            diagnosticPointDataByteStream, targetTable.getNumberOfOverflowBytes());

    byte[] nonSafeFieldbusIOByteStreamForHardware =
        hardwareModuleManager.getNonSafeFieldbusIOByteStreamForHardware();

    byte[] headerByteStream = programTableManager.getHeaderByteStream();
    byte[] blockByteStream = programTableManager.getBlockByteStream();

    byte[] hardwareByteStreamForDownload =
        hardwareModuleManager.getHardwareByteStreamForDownload();

    byte[] clockByteStream = programTableManager.getClockByteStream();
    byte[] crcByteStream = programTableManager.getCRCByteStream();

    // Eight RHS expansion configuration streams, indexes 0 to 7, all read with the same true flag;
    // they are laid out consecutively right after the base configuration.
    byte[] rhsExpConfigurationDataBS =
        hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0, true);

    byte[] rhsExpConfigurationDataBS1 =
        hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 1, true);

    byte[] rhsExpConfigurationDataBS2 =
        hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 2, true);

    byte[] rhsExpConfigurationDataBS3 =
        hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 3, true);

    byte[] rhsExpConfigurationDataBS4 =
        hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 4, true);

    byte[] rhsExpConfigurationDataBS5 =
        hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 5, true);

    byte[] rhsExpConfigurationDataBS6 =
        hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 6, true);

    byte[] rhsExpConfigurationDataBS7 =
        hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 7, true);

    byte[] hardwareVersionByteStream = hardwareModuleManager.getHardwareVersionByteStream();

    // Byte 1 of the hardware version stream is replaced with the version of the target table's
    // base module; the write goes into the array the manager returned.
    hardwareVersionByteStream[1] = (byte) targetTable.getBaseModuleForThisTableVersion().getVersion();

    // Taken from the target table, not the source, so the output carries the target's file-format
    // bytes.
    byte[] currentFileFormat = targetTable.getFileFormatManager().getCurrentFileFormat();
    byte[] positionByteStream = programTableManager.getPositionByteStream();
    byte[] workspaceSizeByteStream =
        programTableManager.getWorkspaceSizeManager().getWorkspaceSizeByteStream();

    byte[] passwordByteStream = programTableManager.getPasswordManager().getPasswordByteStream();
    // Reserved space in the output; its first twenty-five bytes are overwritten with overflow
    // values before it is copied in.
    byte[] symbolicInformationByteStream = programTableManager.getSymbolicInformationByteStream();

    byte[] ioUserTextByteStream = programTableManager.getIOUserTextByteStream();
    byte[] fieldbusModuleOutputsTextBS = hardwareModuleManager.getFieldbusModuleOutputsTextBS();

    byte[] cascadingIOTextByteStream = hardwareModuleManager.getCascadingIOTextByteStream();
    byte[] motionControlIOByteStream = blockManager.getMotionControlIOByteStream();
    byte[] cellUserTextByteStream = blockManager.getCellUserTextByteStream();
    byte[] commentByteStream =
        programTableManager.getProgramDataManager().getCommentByteStream();

    byte[] pageCommentByteStream = programTableManager.getPageManager().getPageCommentByteStream();
    byte[] programDataByteStream =
        programTableManager.getProgramDataManager().getProgramDataByteStream();

    byte[] motionControlFormulaByteStream =
        blockManager.getMotionControlFormulaByteStream();

    byte[] pageByteStream = programTableManager.getPageByteStream();
    byte[] labelByteStream = programTableManager.getLabelByteStream();

    byte[] motionControlCamshaftFormulaByteStream =
        blockManager.getMotionControlCamshaftFormulaByteStream();

    byte[] dateLastSavedByteStream =
        programTableManager.getHeaderManager().getDateLastSavedByteStream();

    byte[] standardInputByteStream = blockManager.getStandardInputByteStream();

    byte[] rLoByteStream = blockManager.getRLoByteStream();
    byte[] rLoUserTextByteStream = blockManager.getRLoUserTextByteStream();
    byte[] firstSavedVersionAndBuildByteStream =
        programTableManager.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();

    byte[] lastSavedVersionAndBuildByteStream =
        programTableManager.getFileFormatManager().getLastSavedVersionAndBuildByteStream();

    byte[] readProtectionByteStream = blockManager.getReadProtectionByteStream();
    byte[] userDefinedBlockTemplateByteStream =
        blockManager.getUserDefinedBlockTemplateByteStream();

    byte[] userDefinedBlockNameByteStream = blockManager.getUserDefinedBlockNameByteStream();

    // The choice table's end offset is recorded twice later: in the PVIS directory entry and
    // through setOffsetForPVISByteStream.
    byte[] choiceTableByteStream = blockManager.getChoiceTableByteStream(true);
    byte[] diagnosticWordTextByteStream = blockManager.getDiagnosticWordTextByteStream(true);
    byte[] diagnosticPointBlockTableByteStream =
        blockManager.getDiagnosticPointBlockTableByteStream();

    byte[] diagnosticPointPositionByteStream =
        blockManager.getDiagnosticPointPositionByteStream();

    // CHECKSTYLE:ON
    byte[] globalByteStream =
        ScopeFactory.instance().getGlobalByteStream(programTableManager.getTextConverter(), true);

    // Responsibility and, next, priority global streams follow the scope stream, all three
    // rendered with the source project's text converter; they are placed consecutively after the
    // diagnostic point position stream.
    byte[] globalByteStream1 =
        ResponsibilityFactory.instance()
            .getGlobalByteStream(programTableManager.getTextConverter(), true);

    byte[] globalByteStream2 =
        PrioFactory.instance().getGlobalByteStream(programTableManager.getTextConverter(), true);

    byte[] blockInstanceByteStream = programTableManager.getBlockInstanceByteStream();
    byte[] locationDescriptionByteStream =
        hardwareModuleManager.getLocationDescriptionByteStream();

    byte[] languageByteStream = programTableManager.getLanguageManager().getLanguageByteStream();
    byte[] speedMonitorLocationDescriptionByteStream =
        blockManager.getSpeedMonitorLocationDescriptionByteStream();

    // Comes from a static accessor rather than the project; it is placed directly after the choice
    // table and gets no overflow entry of its own.
    byte[] diagRegistryHeader = DiagnosticRegistryAccess.getHeaderBytes();
    byte[] analogScaledInfoByteStream = blockManager.getAnalogScaledInfoByteStream();
    byte[] analogOutputSignalsCommentsByteStream =
        blockManager.getAnalogOutputSignalsCommentsByteStream();

    byte[] analogRangeMonitoringCommentsByteStream =
        blockManager.getAnalogRangeMonitoringCommentsByteStream();

    byte[] equipmentIdsByteStreamForPeripheralModules =
        hardwareModuleManager.getEquipmentIdsByteStreamForPeripheralModules();

    byte[] locationDescriptionsByteStreamForPeripheralModules =
        hardwareModuleManager.getLocationDescriptionsByteStreamForPeripheralModules();

    byte[] extraInformationBytestream = programTableManager.getExtraInformationBytestream();
    byte[] powerSupplyByteStream = blockManager.getPowerSupplyByteStream();
    byte[] userMessagesByteStream = blockManager.getUserMessagesByteStream();

    // This sub-table and both fieldbus dummy sub-tables are generated fresh from the project here
    // rather than fetched from a manager.
    byte[] integratedLinkEquipIds =
        new IntegratedLinkEquipIdSubTable(programTableManager).generateOverallSubTableBS();

    // Contributes zero bytes but still takes a directory slot and an overflow entry, so every
    // stream after it keeps its position in the directory and in the overflow table.
    byte[] emptyBytes = ByteStreamUtils.EMPTY_BYTES;

    byte[] macroConnectorBlock = blockManager.generateMacroConnectorBlockByteStream();
    byte[] macroDiagBitBlock = blockManager.generateMacroDiagBitBlockByteStream();
    byte[] macroPropertiesData = blockManager.generateMacroPropertiesDataByteStream();

    byte[] macroRealBlockPosition = blockManager.generateMacroRealBlockPositionByteStream();
    byte[] loopBlockIdAndPosition = blockManager.generateLOOPBlockIdAndPositionByteStream();

    byte[] fieldbusDummyEquipIds =
        new FieldbusDummyEquipId(programTableManager).generateOverallSubTableBS();

    byte[] fieldbusDummyLocDesc =
        new FieldbusDummyLocDesc(programTableManager).generateOverallSubTableBS();

    // Copied last, so its end marks the end of the whole image.
    byte[] endOfFileByteStream = programTableManager.getEndOfFileByteStream();

    // The target directory manager turns the ordered lengths into two arrays: index 0 is the main
    // directory, index 1 the PVIS directory. The int array is positional, so adding or removing a
    // stream means changing this list, the size sum and the copy sequence together.
    byte[][] directoryData =
        targetTable
            .getDirectoryManager()
            .generateDirectoryByteStream(
                new int[] {
                    headerByteStream.length,
                    blockByteStream.length,
                    hardwareByteStreamForDownload.length,
                    clockByteStream.length,
                    safeFieldbusModuleConfigDataByteStream.length,
                    baseConfigData.length,
                    rhsExpConfigurationDataBS.length,
                    rhsExpConfigurationDataBS1.length,
                    rhsExpConfigurationDataBS2.length,
                    rhsExpConfigurationDataBS3.length,
                    rhsExpConfigurationDataBS4.length,
                    rhsExpConfigurationDataBS5.length,
                    rhsExpConfigurationDataBS6.length,
                    rhsExpConfigurationDataBS7.length,
                    crcByteStream.length,
                    positionByteStream.length,
                    workspaceSizeByteStream.length,
                    passwordByteStream.length,
                    symbolicInformationByteStream.length,
                    ioUserTextByteStream.length,
                    fieldbusModuleOutputsTextBS.length,
                    cascadingIOTextByteStream.length,
                    motionControlIOByteStream.length,
                    cellUserTextByteStream.length,
                    labelByteStream.length,
                    commentByteStream.length,
                    pageCommentByteStream.length,
                    programDataByteStream.length,
                    motionControlFormulaByteStream.length,
                    hardwareVersionByteStream.length,
                    currentFileFormat.length,
                    pageByteStream.length,
                    standardInputByteStream.length,
                    motionControlCamshaftFormulaByteStream.length,
                    dateLastSavedByteStream.length,
                    rLoByteStream.length,
                    rLoUserTextByteStream.length,
                    firstSavedVersionAndBuildByteStream.length,
                    readProtectionByteStream.length,
                    userDefinedBlockTemplateByteStream.length,
                    lastSavedVersionAndBuildByteStream.length,
                    userDefinedBlockNameByteStream.length,
                    choiceTableByteStream.length,
                    diagPointBlockText.length,
                    diagnosticWordTextByteStream.length,
                    diagnosticPointBlockTableByteStream.length,
                    diagnosticPointPositionByteStream.length,
                    globalByteStream.length,
                    globalByteStream1.length,
                    globalByteStream2.length,
                    blockInstanceByteStream.length,
                    locationDescriptionByteStream.length,
                    languageByteStream.length,
                    speedMonitorLocationDescriptionByteStream.length,
                    diagRegistryHeader.length,
                    analogScaledInfoByteStream.length,
                    analogOutputSignalsCommentsByteStream.length,
                    analogRangeMonitoringCommentsByteStream.length,
                    extraInformationBytestream.length,
                    equipmentIdsByteStreamForPeripheralModules.length,
                    locationDescriptionsByteStreamForPeripheralModules.length,
                    powerSupplyByteStream.length,
                    nonSafeFieldbusIOByteStreamForHardware.length,
                    userMessagesByteStream.length,
                    integratedLinkEquipIds.length,
                    emptyBytes.length,
                    macroConnectorBlock.length,
                    macroDiagBitBlock.length,
                    macroPropertiesData.length,
                    macroRealBlockPosition.length,
                    loopBlockIdAndPosition.length,
                    fieldbusDummyEquipIds.length,
                    fieldbusDummyLocDesc.length,
                    endOfFileByteStream.length
                }
            );

    // Main directory, written first at offset 0.
    byte[] directoryBytes = directoryData[0];
    // Its bytes reach the output only near the end, after the choice table end offset has been
    // patched into them.
    byte[] pvisDirectoryBytes = directoryData[1];

    // Index within the PVIS directory bytes whose two bytes later receive the choice table's end
    // offset.
    int pvisByteStreamIndex = programTableManager.getPVISByteStreamIndex();

    // Returns nothing, so any change it makes to pvisDirectoryBytes is in place; those changes
    // reach the file because the array is copied only after all patches.
    programTableManager.addjustToolDirectoryBytestream(pvisDirectoryBytes, pvisByteStreamIndex);

    // Size is the sum of every stream copied below plus both directories; the leading unary plus
    // has no effect. Each copy that follows writes inside this array, so the sum must name exactly
    // the streams that are copied.
    byte[] outputBytes =
        new byte[
            +directoryData[0].length
                + headerByteStream.length
                + blockByteStream.length
                + hardwareByteStreamForDownload.length
                + clockByteStream.length
                + safeFieldbusModuleConfigDataByteStream.length
                + baseConfigData.length
                + rhsExpConfigurationDataBS.length
                + rhsExpConfigurationDataBS1.length
                + rhsExpConfigurationDataBS2.length
                + rhsExpConfigurationDataBS3.length
                + rhsExpConfigurationDataBS4.length
                + rhsExpConfigurationDataBS5.length
                + rhsExpConfigurationDataBS6.length
                + rhsExpConfigurationDataBS7.length
                + crcByteStream.length
                + directoryData[1].length
                + positionByteStream.length
                + workspaceSizeByteStream.length
                + passwordByteStream.length
                + symbolicInformationByteStream.length
                + ioUserTextByteStream.length
                + fieldbusModuleOutputsTextBS.length
                + cascadingIOTextByteStream.length
                + motionControlIOByteStream.length
                + cellUserTextByteStream.length
                + labelByteStream.length
                + commentByteStream.length
                + pageCommentByteStream.length
                + programDataByteStream.length
                + motionControlFormulaByteStream.length
                + hardwareVersionByteStream.length
                + currentFileFormat.length
                + pageByteStream.length
                + standardInputByteStream.length
                + motionControlCamshaftFormulaByteStream.length
                + dateLastSavedByteStream.length
                + rLoByteStream.length
                + rLoUserTextByteStream.length
                + firstSavedVersionAndBuildByteStream.length
                + readProtectionByteStream.length
                + userDefinedBlockTemplateByteStream.length
                + lastSavedVersionAndBuildByteStream.length
                + userDefinedBlockNameByteStream.length
                + choiceTableByteStream.length
                + diagPointBlockText.length
                + diagnosticWordTextByteStream.length
                + diagnosticPointBlockTableByteStream.length
                + diagnosticPointPositionByteStream.length
                + globalByteStream.length
                + globalByteStream1.length
                + globalByteStream2.length
                + blockInstanceByteStream.length
                + locationDescriptionByteStream.length
                + languageByteStream.length
                + speedMonitorLocationDescriptionByteStream.length
                + diagRegistryHeader.length
                + analogScaledInfoByteStream.length
                + analogOutputSignalsCommentsByteStream.length
                + analogRangeMonitoringCommentsByteStream.length
                + equipmentIdsByteStreamForPeripheralModules.length
                + locationDescriptionsByteStreamForPeripheralModules.length
                + powerSupplyByteStream.length
                + nonSafeFieldbusIOByteStreamForHardware.length
                + userMessagesByteStream.length
                + integratedLinkEquipIds.length
                + emptyBytes.length
                + macroConnectorBlock.length
                + macroDiagBitBlock.length
                + macroPropertiesData.length
                + macroRealBlockPosition.length
                + loopBlockIdAndPosition.length
                + fieldbusDummyEquipIds.length
                + fieldbusDummyLocDesc.length
                + endOfFileByteStream.length];

    // Nested copies run innermost first: the main directory at offset 0, then header, block,
    // hardware download data, clock, safe fieldbus config, base config, RHS 0 to 7 and CRC, each
    // starting at the offset the previous call returned. Example: a 40-byte directory and 30-byte
    // header put the block stream at 70. The outermost result is the end of the CRC, where space
    // for the PVIS directory is left.
    int pvisDirectoryOffset =
        ByteStreamUtils.copyByteStream2(
            crcByteStream,
            outputBytes,
            ByteStreamUtils.copyByteStream2(
                rhsExpConfigurationDataBS7,
                outputBytes,
                ByteStreamUtils.copyByteStream2(
                    rhsExpConfigurationDataBS6,
                    outputBytes,
                    ByteStreamUtils.copyByteStream2(
                        rhsExpConfigurationDataBS5,
                        outputBytes,
                        ByteStreamUtils.copyByteStream2(
                            rhsExpConfigurationDataBS4,
                            outputBytes,
                            ByteStreamUtils.copyByteStream2(
                                rhsExpConfigurationDataBS3,
                                outputBytes,
                                ByteStreamUtils.copyByteStream2(
                                    rhsExpConfigurationDataBS2,
                                    outputBytes,
                                    ByteStreamUtils.copyByteStream2(
                                        rhsExpConfigurationDataBS1,
                                        outputBytes,
                                        ByteStreamUtils.copyByteStream2(
                                            rhsExpConfigurationDataBS,
                                            outputBytes,
                                            ByteStreamUtils.copyByteStream2(
                                                baseConfigData,
                                                outputBytes,
                                                ByteStreamUtils.copyByteStream2(
                                                    safeFieldbusModuleConfigDataByteStream,
                                                    outputBytes,
                                                    ByteStreamUtils.copyByteStream2(
                                                        clockByteStream,
                                                        outputBytes,
                                                        ByteStreamUtils.copyByteStream2(
                                                            hardwareByteStreamForDownload,
                                                            outputBytes,
                                                            ByteStreamUtils.copyByteStream2(
                                                                blockByteStream,
                                                                outputBytes,
                                                                ByteStreamUtils.copyByteStream2(
                                                                    headerByteStream,
                                                                    outputBytes,
                                                                    ByteStreamUtils.copyByteStream2(
                                                                        directoryBytes,
                                                                        outputBytes,
                                                                        0))))))))))))))));

    // the PVIS directory is written at pvisDirectoryOffset once its entries are complete
    int symbolicInformationOffsetLoc =
        ByteStreamUtils.copyByteStream2(
            passwordByteStream,
            outputBytes,
            ByteStreamUtils.copyByteStream2(
                workspaceSizeByteStream,
                outputBytes,
                ByteStreamUtils.copyByteStream2(
                    positionByteStream,
                    outputBytes,
                    pvisDirectoryOffset + pvisDirectoryBytes.length)));

    // the symbolic information table is written once all overflow values it holds are known
    int i1 = symbolicInformationOffsetLoc + symbolicInformationByteStream.length;

    // Index into symbolicInformationByteStream; i1 already skips the space reserved for that
    // table, so the first text stream starts right after it.
    int i2 = 0;
    // The overflow value is computed for the offset where the stream is about to be written,
    // before the copy advances i1; swapping the two steps would record the next stream's start
    // instead.
    symbolicInformationByteStream[i2++] =
        programTableManager.getOverflowValue(ioUserTextByteStream, i1);

    // i1 becomes the end of this stream and so the start of the next; the same value-then-copy
    // pair repeats for each stream down to the user-defined block names.
    i1 = ByteStreamUtils.copyByteStream2(ioUserTextByteStream, outputBytes, i1);

    symbolicInformationByteStream[i2++] =
        programTableManager.getOverflowValue(fieldbusModuleOutputsTextBS, i1);

    i1 = ByteStreamUtils.copyByteStream2(fieldbusModuleOutputsTextBS, outputBytes, i1);

    symbolicInformationByteStream[i2++] =
        programTableManager.getOverflowValue(cascadingIOTextByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(cascadingIOTextByteStream, outputBytes, i1);

    symbolicInformationByteStream[i2++] =
        programTableManager.getOverflowValue(motionControlIOByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(motionControlIOByteStream, outputBytes, i1);

    symbolicInformationByteStream[i2++] =
        programTableManager.getOverflowValue(cellUserTextByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(cellUserTextByteStream, outputBytes, i1);
    symbolicInformationByteStream[i2++] =
        programTableManager.getOverflowValue(labelByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(labelByteStream, outputBytes, i1);
    symbolicInformationByteStream[i2++] =
        programTableManager.getOverflowValue(commentByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(commentByteStream, outputBytes, i1);

    symbolicInformationByteStream[i2++] =
        programTableManager.getOverflowValue(pageCommentByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(pageCommentByteStream, outputBytes, i1);

    symbolicInformationByteStream[i2++] =
        programTableManager.getOverflowValue(programDataByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(programDataByteStream, outputBytes, i1);

    symbolicInformationByteStream[i2++] =
        programTableManager.getOverflowValue(motionControlFormulaByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(motionControlFormulaByteStream, outputBytes, i1);

    symbolicInformationByteStream[i2++] =
        programTableManager.getOverflowValue(hardwareVersionByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(hardwareVersionByteStream, outputBytes, i1);

    symbolicInformationByteStream[i2++] =
        programTableManager.getOverflowValue(currentFileFormat, i1);

    i1 = ByteStreamUtils.copyByteStream2(currentFileFormat, outputBytes, i1);

    symbolicInformationByteStream[i2++] = programTableManager.getOverflowValue(pageByteStream, i1);
    i1 = ByteStreamUtils.copyByteStream2(pageByteStream, outputBytes, i1);

    symbolicInformationByteStream[i2++] =
        programTableManager.getOverflowValue(standardInputByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(standardInputByteStream, outputBytes, i1);

    symbolicInformationByteStream[i2++] =
        programTableManager.getOverflowValue(motionControlCamshaftFormulaByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(motionControlCamshaftFormulaByteStream, outputBytes, i1);

    symbolicInformationByteStream[i2++] =
        programTableManager.getOverflowValue(dateLastSavedByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(dateLastSavedByteStream, outputBytes, i1);

    symbolicInformationByteStream[i2++] = programTableManager.getOverflowValue(rLoByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(rLoByteStream, outputBytes, i1);

    symbolicInformationByteStream[i2++] =
        programTableManager.getOverflowValue(rLoUserTextByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(rLoUserTextByteStream, outputBytes, i1);

    symbolicInformationByteStream[i2++] =
        programTableManager.getOverflowValue(firstSavedVersionAndBuildByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(firstSavedVersionAndBuildByteStream, outputBytes, i1);

    symbolicInformationByteStream[i2++] =
        programTableManager.getOverflowValue(readProtectionByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(readProtectionByteStream, outputBytes, i1);

    symbolicInformationByteStream[i2++] =
        programTableManager.getOverflowValue(userDefinedBlockTemplateByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(userDefinedBlockTemplateByteStream, outputBytes, i1);

    symbolicInformationByteStream[i2++] =
        programTableManager.getOverflowValue(lastSavedVersionAndBuildByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(lastSavedVersionAndBuildByteStream, outputBytes, i1);

    symbolicInformationByteStream[i2++] =
        programTableManager.getOverflowValue(userDefinedBlockNameByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(userDefinedBlockNameByteStream, outputBytes, i1);

    // Kept for setOffsetForPVISByteStream, which receives both this and the choice table's end
    // offset.
    int endOffsetUserDefinedName = i1;
    // Instead of an overflow value for the choice table, this entry stores i1 divided by 0x10000,
    // the part above the low 16 bits. Example: i1 = 0x23456 stores 2, while 0x3456 is what fits in
    // two bytes.
    symbolicInformationByteStream[i2++] = (byte) (i1 / 0x10000);

    // The choice table has no overflow entry of its own; the entry just written takes its place.
    i1 = ByteStreamUtils.copyByteStream2(choiceTableByteStream, outputBytes, i1);

    // Also the value written into the PVIS directory entry right below.
    int endOffsetChoiceTable = i1;

    // store the end offset of the choice table in the PVIS entry of the tool directory
    ByteStreamUtils.writeShort(i1, ProjectByteStreamTable.SCRATCH_BYTES);
    // The scratch array is static and shared, so its two bytes are copied into the PVIS directory
    // immediately, before any other call can reuse it.
    pvisDirectoryBytes[pvisByteStreamIndex] = ProjectByteStreamTable.SCRATCH_BYTES[0];
    pvisDirectoryBytes[pvisByteStreamIndex + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];

    // Placed straight after the choice table with no overflow entry.
    i1 = ByteStreamUtils.copyByteStream2(diagRegistryHeader, outputBytes, i1);

    // Only the offset of the diagnostic point block text is kept here; its contents are copied
    // into this gap at the end, once its leading entries are filled.
    int diagPointBlockTextOffsetLoc = i1;
    // Twenty-fifth and last symbolic entry; after it every entry is set, which is why the table
    // can be copied next.
    symbolicInformationByteStream[i2++] =
        programTableManager.getOverflowValue(diagPointBlockText, i1);

    // Writes the finished symbolic information table into the gap left for it after the password
    // stream.
    ByteStreamUtils.copyByteStream2(
        symbolicInformationByteStream, outputBytes, symbolicInformationOffsetLoc);

    // Index into diagPointBlockText's leading bytes, which from here on serve as a second table of
    // overflow values for the streams that follow it.
    int j = 0;
    // First entry is the overflow value for diagPointBlockText's own start, computed at the same
    // offset as the last symbolic entry, so both tables agree.
    diagPointBlockText[j++] = programTableManager.getOverflowValue(diagPointBlockText, i1);

    // the diagnostic point block text is written once all overflow values it holds are known
    i1 = i1 + diagPointBlockText.length;
    // Each later stream follows the same pattern as before: record the overflow value for its
    // start in diagPointBlockText, then copy it and advance i1.
    diagPointBlockText[j++] =
        programTableManager.getOverflowValue(diagnosticWordTextByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(diagnosticWordTextByteStream, outputBytes, i1);
    diagPointBlockText[j++] =
        programTableManager.getOverflowValue(diagnosticPointBlockTableByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(diagnosticPointBlockTableByteStream, outputBytes, i1);
    diagPointBlockText[j++] =
        programTableManager.getOverflowValue(diagnosticPointPositionByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(diagnosticPointPositionByteStream, outputBytes, i1);

    diagPointBlockText[j++] = programTableManager.getOverflowValue(globalByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(globalByteStream, outputBytes, i1);
    diagPointBlockText[j++] = programTableManager.getOverflowValue(globalByteStream1, i1);

    i1 = ByteStreamUtils.copyByteStream2(globalByteStream1, outputBytes, i1);
    diagPointBlockText[j++] = programTableManager.getOverflowValue(globalByteStream2, i1);

    i1 = ByteStreamUtils.copyByteStream2(globalByteStream2, outputBytes, i1);
    diagPointBlockText[j++] = programTableManager.getOverflowValue(blockInstanceByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(blockInstanceByteStream, outputBytes, i1);
    diagPointBlockText[j++] = programTableManager.getOverflowValue(locationDescriptionByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(locationDescriptionByteStream, outputBytes, i1);
    diagPointBlockText[j++] = programTableManager.getOverflowValue(languageByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(languageByteStream, outputBytes, i1);
    diagPointBlockText[j++] =
        programTableManager.getOverflowValue(speedMonitorLocationDescriptionByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(speedMonitorLocationDescriptionByteStream, outputBytes, i1);

    diagPointBlockText[j++] =
        programTableManager.getOverflowValue(analogScaledInfoByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(analogScaledInfoByteStream, outputBytes, i1);

    diagPointBlockText[j++] =
        programTableManager.getOverflowValue(analogOutputSignalsCommentsByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentsByteStream, outputBytes, i1);

    diagPointBlockText[j++] =
        programTableManager.getOverflowValue(analogRangeMonitoringCommentsByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(
        analogRangeMonitoringCommentsByteStream, outputBytes, i1);

    diagPointBlockText[j++] =
        programTableManager.getOverflowValue(equipmentIdsByteStreamForPeripheralModules, i1);

    i1 = ByteStreamUtils.copyByteStream2(
        equipmentIdsByteStreamForPeripheralModules, outputBytes, i1);

    diagPointBlockText[j++] =
        programTableManager.getOverflowValue(locationDescriptionsByteStreamForPeripheralModules, i1);

    i1 = ByteStreamUtils.copyByteStream2(
        locationDescriptionsByteStreamForPeripheralModules, outputBytes, i1);

    diagPointBlockText[j++] = programTableManager.getOverflowValue(powerSupplyByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(powerSupplyByteStream, outputBytes, i1);

    diagPointBlockText[j++] =
        programTableManager.getOverflowValue(nonSafeFieldbusIOByteStreamForHardware, i1);

    i1 = ByteStreamUtils.copyByteStream2(
        nonSafeFieldbusIOByteStreamForHardware, outputBytes, i1);

    diagPointBlockText[j++] =
        programTableManager.getOverflowValue(userMessagesByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(
        userMessagesByteStream, outputBytes, i1);

    diagPointBlockText[j++] =
        programTableManager.getOverflowValue(integratedLinkEquipIds, i1);

    i1 = ByteStreamUtils.copyByteStream2(
        integratedLinkEquipIds, outputBytes, i1);

    // The empty stream adds no bytes, so its entry and the macro connector block's entry are
    // computed at the same offset.
    diagPointBlockText[j++] = programTableManager.getOverflowValue(emptyBytes, i1);

    i1 = ByteStreamUtils.copyByteStream2(emptyBytes, outputBytes, i1);

    diagPointBlockText[j++] = programTableManager.getOverflowValue(macroConnectorBlock, i1);

    i1 = ByteStreamUtils.copyByteStream2(
        macroConnectorBlock, outputBytes, i1);

    diagPointBlockText[j++] = programTableManager.getOverflowValue(macroDiagBitBlock, i1);

    i1 = ByteStreamUtils.copyByteStream2(
        macroDiagBitBlock, outputBytes, i1);

    diagPointBlockText[j++] = programTableManager.getOverflowValue(macroPropertiesData, i1);

    i1 = ByteStreamUtils.copyByteStream2(
        macroPropertiesData, outputBytes, i1);

    diagPointBlockText[j++] = programTableManager.getOverflowValue(macroRealBlockPosition, i1);

    i1 = ByteStreamUtils.copyByteStream2(
        macroRealBlockPosition, outputBytes, i1);

    diagPointBlockText[j++] = programTableManager.getOverflowValue(loopBlockIdAndPosition, i1);

    i1 = ByteStreamUtils.copyByteStream2(
        loopBlockIdAndPosition, outputBytes, i1);

    diagPointBlockText[j++] = programTableManager.getOverflowValue(fieldbusDummyEquipIds, i1);

    i1 = ByteStreamUtils.copyByteStream2(
        fieldbusDummyEquipIds, outputBytes, i1);

    diagPointBlockText[j++] = programTableManager.getOverflowValue(fieldbusDummyLocDesc, i1);

    i1 = ByteStreamUtils.copyByteStream2(
        fieldbusDummyLocDesc, outputBytes, i1);

    // Twenty-ninth entry; after this copy i1 equals outputBytes.length, the value later given as
    // the extra-information offset.
    diagPointBlockText[j++] =
        programTableManager.getOverflowValue(endOfFileByteStream, i1);

    i1 = ByteStreamUtils.copyByteStream2(
        endOfFileByteStream, outputBytes, i1);

    // The PVIS directory fills the space reserved after the CRC, now carrying the choice table end
    // offset patched in earlier.
    ByteStreamUtils.copyByteStream2(pvisDirectoryBytes, outputBytes, pvisDirectoryOffset);

    // Diagnostic point block text goes into its reserved gap with all twenty-nine leading entries
    // filled.
    ByteStreamUtils.copyByteStream2(diagPointBlockText, outputBytes, diagPointBlockTextOffsetLoc);

    // Called after both reserved tables are copied in, so neither copy can overwrite what it
    // writes into outputBytes.
    programTableManager.setOffsetForPVISByteStream(
        outputBytes, endOffsetChoiceTable, endOffsetUserDefinedName);
    // Set base config offsets

    int configTableOffsetLoc =
        directoryData[0].length
            + headerByteStream.length
            + blockByteStream.length
            + hardwareByteStreamForDownload.length
            + clockByteStream.length
            + safeFieldbusModuleConfigDataByteStream.length;

    // configTableOffsetLoc is where baseConfigData starts in the output, the sum of everything
    // copied before it. Example: directory 40, header 30, block 200, hardware 100, clock 8 and
    // safe fieldbus 12 give 390.
    targetTable
        .getHardwareModuleManager()
        .getBaseModuleConfigurationDataManager()
        .setTableOffsetsForByteStream(outputBytes, configTableOffsetLoc);

    // Set last offset to point to end of file
    targetTable.setOffsetForExtraInformationByteStream(outputBytes, i1);
    // Translation keys are collected from the source project and stored in the shared
    // LanguageDataManager instance, a side effect that outlives this call.
    MpnozProjectLangSave allCurrentProjectDataTranslationKeys =
        new ProjectLangSaveHandler(false)
            .getAllCurrentProjectDataTranslationKeys(programTableManager);
    LanguageDataManager.getInstance()
        .setCurrentBlockAndProjectDataTranslationKeys(allCurrentProjectDataTranslationKeys);

    // The target table computes the CRC over the finished image, so every patch must come before
    // this step; a later write would leave the CRC stale.
    targetTable.generateCRCFor(outputBytes);

    // The byte image is parsed into a new project, which is what the caller gets back.
    return ByteStreamUtils.readProject(outputBytes);
  }

  /**
   * Removes one two-byte entry from the slot offset table at the front of the base configuration
   * data. Byte 0 becomes 8, indexes 1 to 16 take the input's first eight offsets each reduced by
   * 2, input bytes 17 and 18 are skipped, and input from index 19 follows unchanged. The output
   * must be at least 17 bytes for the table writes to fit, so the input must be at least 19; the
   * caller passes the target table as programTableManager.
   */
  @Override
  public byte[] downgradeBaseConfigData(
      byte[] hardwareByteStreamForDownload, ProgramTableManager programTableManager) {

    // Also the amount each surviving offset shrinks by, since all data behind the table moves two
    // bytes forward.
    int numberOfBytesToBeRemoved = 2;
    byte[] outputBytes =
        new byte[hardwareByteStreamForDownload.length - numberOfBytesToBeRemoved];

    // Written to byte 0 whatever the input held there, and bounds the loop to eight entries.
    int maxSlotIndex = 8;
    outputBytes[0] = (byte) maxSlotIndex;

    // One index serves input and output for the table, since the first 17 bytes keep their
    // positions.
    byte targetSlotIndex = 1;

    for (byte i = 0; i < maxSlotIndex; i++) {
      int offsetForSlot =
          ByteStreamUtils.bytesToUnsignedShort(
              hardwareByteStreamForDownload[targetSlotIndex],
              hardwareByteStreamForDownload[targetSlotIndex + 1]);

      // 0xFFFF marks a slot with no offset and is kept as is; any other offset is reduced by 2,
      // for example 0x0040 becomes 0x003E.
      if (offsetForSlot != 0xFFFF) {
        // Pooled scratch wrapper used only to turn the new offset into two bytes.
        ByteArray2Wrapper bByteArray2Wrapper = ByteArray2Pool.getNewFreeBytes();

        ByteStreamUtils.writeShort(
            offsetForSlot - numberOfBytesToBeRemoved, bByteArray2Wrapper._bytes);

        outputBytes[targetSlotIndex] = bByteArray2Wrapper._bytes[0];
        outputBytes[targetSlotIndex + 1] = bByteArray2Wrapper._bytes[1];
      } else {
        outputBytes[targetSlotIndex] = (byte) 0xFF;
        outputBytes[targetSlotIndex + 1] = (byte) 0xFF;
      }
      // Steps two bytes per entry; after eight steps it is 17, which fits in a byte.
      targetSlotIndex = (byte) (targetSlotIndex + 2);
    }

    // Copying starts at output index 17 and reads from input index 19. Example: a 40-byte input
    // yields 38 bytes, with output 17 to 37 taken from input 19 to 39.
    int startIndex = targetSlotIndex;
    for (int i = startIndex; i < outputBytes.length; i++) {
      outputBytes[i] = hardwareByteStreamForDownload[i + numberOfBytesToBeRemoved];
    }

    // Offsets inside the macro data of the base configuration are shifted by the same -2; the
    // manager's result is what the caller uses.
    return programTableManager.updateOffsetsInMacroOfBaseConfig(
        outputBytes, -numberOfBytesToBeRemoved);
  }

  @Override
  public ProgramTableManager upgrade(ProgramTableManager programTableManager) {
    // Passes 95, one above getVersion, to the inherited generic conversion instead of rebuilding
    // streams one by one as downgrade does.
    return genericUpgradeDowngradeToSameTableVersion(95, programTableManager);
  }

  @Override
  public boolean isUsingFeature(
      ProgramTableManager programTableManager,
      ModulePosition allModulePositions,
      FeatureId featureId) {

    // Any feature the superclass reports as used answers true before the switch is reached.
    if (super.isUsingFeature(programTableManager, allModulePositions, featureId)) {
      return true;
    }

    switch (featureId) {
      case SEC_MODULE_FEATURE:
        // Only the project's base module is examined, wrapped in a one-element list to fit the
        // list-based filter.
        return ModuleFilters.anyMatch3(
            Lists.newArrayList(programTableManager.getBaseModule()),
            ModuleFilters.containsSecModule);

      case TYPE2_ENABLE_SWITCH_FEATURE:
        // True as soon as any block of the project matches the type 2 enable switch predicate.
        return BlockPredicates.anyMatch(
            programTableManager.getBlocks(), BlockPredicates.isEnableSwitchType2);

      // Every other feature leaves the switch and is reported unused, since the superclass already
      // said no.
      default:
    }

    return false;
  }
}
