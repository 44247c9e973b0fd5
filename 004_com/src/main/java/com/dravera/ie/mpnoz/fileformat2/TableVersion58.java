/*
 * Describes file format table version 58 and converts a loaded project to its neighbouring
 * versions. Upgrading hands the source manager to a generic routine with target 59, while
 * downgrading builds a complete version 57 byte image by hand. The downgrade reads every section
 * stream from the source ProgramTableManager and has a version 57 manager from TableRegistry build
 * the header and tool directories from the section lengths. It then lays the sections one after
 * another into a single array, leaving gaps for the tool directory, the symbolic information
 * stream and the diagnostic point text stream, which are filled last because they hold offsets or
 * offset high bytes known only once later sections are placed. After CRC generation the image is
 * parsed back into a new manager, and getInstance lazily creates and then reuses one instance.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.project.ReconfigurableIOProject;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.StandardOutputModuleConfig;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

/**
 * Its feature sets are fixed in the constructor; getVersion, upgrade, downgrade and
 * upgradeBaseConfigData carry the version-specific behaviour, and isUsingFeature returns the
 * inherited answer unchanged.
 */
public class TableVersion58 extends FormatVersion57Upgrade {
  /*[[[fold:Class variables]]]*/

  private static final long serialVersionUID = -6159070819707223227L;
  /**
   * Created on the first call of getInstance and reused after that. Nothing else in this class
   * assigns it.
   */
  private static TableVersion58 instance = null;

  /*[[[fold:Constructors]]]*/

  public TableVersion58() {
    // Version 58 introduces no feature of its own.
    newFeaturesForVersion = FeatureVersions.NO_FEATURES;
    // ImmutableSet.of keeps insertion order and ignores duplicates, and the resulting set cannot
    // be changed later, so any change to this list has to be made here.
    featuresNotAllowed =
        ImmutableSet.of(
            FeatureId.BURNER_MANAGEMENT_FEATURE,
            FeatureId.DIAGNOSTIC_POINT_BLOCK_FEATURE,
            FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE,
            FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE,
            FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE,
            FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE,
            FeatureId.MO4P_FEATURE,
            FeatureId.MO2P_FEATURE,
            FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,
            FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE,
            FeatureId.INPUT_MODULE_FEATURE,
            FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE,
            FeatureId.STANDARD_INPUT_MODULE_FEATURE,
            FeatureId.SIGMA_RELAY_MODULES_FEATURE,
            FeatureId.COMMUNICATION_MODULE_FEATURE,
            FeatureId.ANALOG_MODULES_FEATURE,
            FeatureId.MO5P_FEATURE,
            FeatureId.SAFETY_MAT_BLOCK_FEATURE,
            FeatureId.CASCADING_FEATURE,
            FeatureId.PHYSICAL_FIELDBUS_FEATURE,
            FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE,
            FeatureId.RELAY_OUTPUT_BLOCK_FEATURE,
            FeatureId.MXP_LINK_MODULES_FEATURE,
            FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
            FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
            FeatureId.PVIS_ACTIVATED_FEATURE,
            FeatureId.PVIS_MUTING_BLOCK_FEATURE,
            FeatureId.COLLECTIVE_PVIS_BLOCK_FEATURE,
            FeatureId.MXP_INTERFACE_MODULE_FEATURE,
            FeatureId.LINK_CABLE_LENGTH_1000M_FEATURE,
            FeatureId.MXP_LINK_MODULE_VERSION_2_FEATURE,
            FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE,
            FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE,
            FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE,
            FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE);
    // Called last so it runs after both inherited fields above are assigned; placed above them, it
    // would see whatever values they held before this constructor body ran.
    buildUpCompleteFeaturesList();
  }

  /*[[[fold:Static Methods]]]*/
  /*[[[fold:Accessors]]]*/

  public static FileFormat getInstance() {
    // The first call builds the instance and every later call returns that same object; the
    // constructor stays public, so separate instances can still be made with new.
    if (instance == null) {
      instance = new TableVersion58();
    }
    return instance;
  }

  /*[[[fold:Public Methods to override]]]*/
  @Override
  public int getVersion() {
    // Downgrade goes one step down to 57 and upgrade one step up to 59.
    return 58;
  }

  /**
   * Returns exactly what the inherited check returns; no feature test is added for version 58.
   */
  @Override
  public boolean isUsingFeature(
      ProgramTableManager pgTabMgr, ModulePosition position, FeatureId featId) {
    if (super.isUsingFeature(pgTabMgr, position, featId)) return true;
    return false;
  }

  /**
   * Builds the version 57 image of the source project and parses it into a new manager, returning
   * null when readProject yields null. Besides reading the source, it writes into some of the
   * arrays obtained from it (hardware type, symbolic information, diagnostic point text), writes
   * into the static SCRATCH_BYTES buffer and sets translation keys on the LanguageDataManager
   * singleton.
   */
  @Override
  public ProgramTableManager downgrade(ProgramTableManager sourcePGTabMgr) {
    // Create target PGTableManager
    ProgramTableManager targetPGTabMgr = TableRegistry.getTableForVersion(57, false);

    // We downgrade from version 58 to version 57.
    /*[[[fold:Get references to the for version 58 managed Blocks]]]*/

    final HardwareConfigManager hardwareManager = sourcePGTabMgr.getHardwareModuleManager();
    // Most block-related section streams below come from this workspace, including diagnostic,
    // analog, user-defined block and power supply data.
    final BlockWorkspace blockManager = sourcePGTabMgr.getBlockManager();
    /*[[[end]]]*/

    StandardOutputModuleConfig outputModuleConfig =
        (StandardOutputModuleConfig) hardwareManager.getBaseModuleConfigurationDataManager();

    // Read only for the check that follows; this stream is never written into the version 57
    // image.
    byte[] outputModuleIntegratedLinkConfigDataBS =
        outputModuleConfig.getIntegratedLinkConfigDataBS();
    // Evaluated only when the JVM runs with assertions enabled; otherwise nothing checks this
    // length here.
    assert outputModuleIntegratedLinkConfigDataBS.length == 0;
    /*[[[fold:ByteStreams]]]*/

    // Here we fetch the ByteStreams we want to downgrade...
    final byte[] headerByteStream = sourcePGTabMgr.getHeaderByteStream();
    // Every array fetched in this block is held until the copy phase, and its length feeds both
    // the directory generator and the size of the output array.
    final byte[] blocksByteStream = sourcePGTabMgr.getBlockByteStream();
    final byte[] hardwareModuleManagerByteStream =
        hardwareManager.getHardwareByteStreamForDownload();
    final byte[] clockByteStream = sourcePGTabMgr.getClockByteStream();
    final byte[] crcByteStream = sourcePGTabMgr.getCRCByteStream();
    final byte[] safeFieldbusModuleConfigDataByteStream =
        hardwareManager.getSafeFieldbusModuleConfigDataByteStream();
    // The base module configuration is requested with true and passed through
    // ReconfigurableIOProject.toShortenedFrame; the shortened result is what gets a directory
    // length and a section in the image.
    final byte[] outputModuleChannelConfigBS =
        ReconfigurableIOProject.toShortenedFrame(
            hardwareManager.getBaseModuleConfigurationDataManager().getConfigurationByteStream(true));
    // All eight expansion slots, indices 0 to 7 cast to byte, get a directory length and a
    // section, placed in index order.
    final byte[] expansion0ChannelConfigBS =
        hardwareManager.getRHSExpConfigurationDataBS((byte) 0, true);
    final byte[] expansion1ChannelConfigBS =
        hardwareManager.getRHSExpConfigurationDataBS((byte) 1, true);
    final byte[] expansion2ChannelConfigBS =
        hardwareManager.getRHSExpConfigurationDataBS((byte) 2, true);
    final byte[] expansion3ChannelConfigBS =
        hardwareManager.getRHSExpConfigurationDataBS((byte) 3, true);
    final byte[] expansion4ChannelConfigBS =
        hardwareManager.getRHSExpConfigurationDataBS((byte) 4, true);
    final byte[] expansion5ChannelConfigBS =
        hardwareManager.getRHSExpConfigurationDataBS((byte) 5, true);
    final byte[] expansion6ChannelConfigBS =
        hardwareManager.getRHSExpConfigurationDataBS((byte) 6, true);
    final byte[] expansion7ChannelConfigBS =
        hardwareManager.getRHSExpConfigurationDataBS((byte) 7, true);
    final byte[] positionByteStream = sourcePGTabMgr.getPositionByteStream();
    final byte[] workspaceSizeByteStream =
        sourcePGTabMgr.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
    // Taken from the source password manager and placed unchanged right after the workspace size
    // section.
    final byte[] passwordByteStream = sourcePGTabMgr.getPasswordManager().getPasswordByteStream();
    final byte[] symbolicInformationByteStream =
        sourcePGTabMgr.getSymbolicInformationByteStream();
    final byte[] ioUserTextByteStream = sourcePGTabMgr.getIOUserTextByteStream();
    final byte[] fieldbusModOutUserTextByteStream =
        hardwareManager.getFieldbusModuleOutputsTextBS();
    final byte[] cascadingIOTextByteStream = hardwareManager.getCascadingIOTextByteStream();
    final byte[] ioOverrideByteStream = blockManager.getMotionControlIOByteStream();
    final byte[] blockUserTextByteStream = blockManager.getCellUserTextByteStream();
    final byte[] commentByteStream =
        sourcePGTabMgr.getProgramDataManager().getCommentByteStream();
    final byte[] pageCommentByteStream = sourcePGTabMgr.getPageManager().getPageCommentByteStream();
    final byte[] programDataByteStream =
        sourcePGTabMgr.getProgramDataManager().getProgramDataByteStream();
    final byte[] formulaDataByteStream = blockManager.getMotionControlFormulaByteStream();
    final byte[] hardwareTypeByteStream = hardwareManager.getHardwareVersionByteStream();
    // Byte 1 of the hardware version stream is overwritten with the target's base module version,
    // narrowed to a byte by the cast, so an int of 300 would be stored as 44 (300 - 256). The
    // write goes into the very array returned by getHardwareVersionByteStream.
    hardwareTypeByteStream[1] = (byte) targetPGTabMgr.getBaseModuleVersionInt();
    // Taken from the version 57 target manager rather than the source, so this section carries the
    // target's current file format bytes.
    final byte[] currentFileFormat =
        targetPGTabMgr.getFileFormatManager().getCurrentFileFormat();
    final byte[] pageByteStream = sourcePGTabMgr.getPageByteStream();
    final byte[] labelByteStream = sourcePGTabMgr.getLabelByteStream();
    final byte[] camshaftFormulaByteStream =
        blockManager.getMotionControlCamshaftFormulaByteStream();
    final byte[] dateByteStream =
        sourcePGTabMgr.getHeaderManager().getDateLastSavedByteStream();
    final byte[] standardInputByteStream = blockManager.getStandardInputByteStream();
    final byte[] rLoModuleByteStream = blockManager.getRLoByteStream();
    final byte[] rLoModuleUserTextByteStream = blockManager.getRLoUserTextByteStream();
    final byte[] upgradePathByteStream =
        sourcePGTabMgr.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
    final byte[] forReadProtectPGByteStream =
        sourcePGTabMgr.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
    // Two read-protection related streams exist: one from the file format manager's last saved
    // version and build, one from the block manager; in the image the block manager one is placed
    // before the user-defined block template and the other after it.
    final byte[] forReadProtectPGByteStream2 = blockManager.getReadProtectionByteStream();
    final byte[] udfbTemplateByteStream = blockManager.getUserDefinedBlockTemplateByteStream();
    final byte[] userDefinedBlockNamesByteStream = blockManager.getUserDefinedBlockNameByteStream();
    final byte[] choiceTableByteStream = blockManager.getChoiceTableByteStream(true);
    // Next the ByteStream for the diagnostic point module is prepared.
    final byte[] diagnosticPointTextByteStream =
        sourcePGTabMgr.prepareDiagPointBlockTextBSForDowngrade(
            blockManager.getDiagnosticPointDataByteStream(),
            targetPGTabMgr.getNumberOfOverflowBytes());
    final byte[] diagnosticWordByteStream = blockManager.getDiagnosticWordTextByteStream(true);
    final byte[] diagnosticPointBlockTableByteStream =
        blockManager.getDiagnosticPointBlockTableByteStream();
    final byte[] diagnosticPointPositionByteStream =
        blockManager.getDiagnosticPointPositionByteStream();
    // Scope, responsibility and priority streams come from process-wide factory singletons rather
    // than the source manager, each encoded with the source manager's text converter and the flag
    // true.
    final byte[] scopeByteStream =
        ScopeFactory.instance().getGlobalByteStream(sourcePGTabMgr.getTextConverter(), true);
    final byte[] responsibilityByteStream =
        ResponsibilityFactory.instance().getGlobalByteStream(sourcePGTabMgr.getTextConverter(), true);
    final byte[] prioByteStream =
        PrioFactory.instance().getGlobalByteStream(sourcePGTabMgr.getTextConverter(), true);
    final byte[] blockInstanceBS = sourcePGTabMgr.getBlockInstanceByteStream();
    final byte[] hardwareModuleLocationByteStream = hardwareManager.getLocationDescriptionByteStream();
    final byte[] projectLanguageByteStream = sourcePGTabMgr.getLanguageManager().getLanguageByteStream();
    final byte[] speedMonitorModuleLocationDescriptionByteStream =
          blockManager.getSpeedMonitorLocationDescriptionByteStream();
    // Fetched statically; in the image it is copied straight after the choice table and gets no
    // entry in either high byte table.
    final byte[] diagPointRegistryHeaderByteStream = DiagnosticRegistryAccess.getHeaderBytes();
    final byte[] analogScaledInfoByteStream = blockManager.getAnalogScaledInfoByteStream();
    final byte[] analogOutputSignalsCommentsByteStream = blockManager.getAnalogOutputSignalsCommentsByteStream();
    final byte[] analogRangeMonitoringCommentsByteStream = blockManager.getAnalogRangeMonitoringCommentsByteStream();
    final byte[] equipmentIdsByteStreamForPeripheralModules = hardwareManager.getEquipmentIdsByteStreamForPeripheralModules();
    final byte[] locationDescriptionsForPeripheralModules = hardwareManager.getLocationDescriptionsByteStreamForPeripheralModules();

    final byte[] extraInformationByteStream = sourcePGTabMgr.getExtraInformationBytestream();
    
    final byte[] powerSupplyModuleByteStream =
          blockManager.getPowerSupplyByteStream();
    final byte[] diagnosticPointTexts = blockManager.getUserMessagesByteStream();
    final byte[] nonSafeFieldbusIO = hardwareManager.getNonSafeFieldbusIOByteStreamForHardware();

    // And the EOF Bytestream...
    final byte[] endOfFileByteStream = sourcePGTabMgr.getEndOfFileByteStream();
    /*[[[end]]]*/

    // Next we have to adjust the directoryByteStream to the new situation.
    final byte[][] outDirByteStream =
        targetPGTabMgr
            .getDirectoryManager()
            .generateDirectoryByteStream(
                new int[] {
                  headerByteStream.length,
                  blocksByteStream.length,
                  hardwareModuleManagerByteStream.length,
                  clockByteStream.length,
                  safeFieldbusModuleConfigDataByteStream.length,
                  outputModuleChannelConfigBS.length,
                  expansion0ChannelConfigBS.length,
                  expansion1ChannelConfigBS.length,
                  expansion2ChannelConfigBS.length,
                  expansion3ChannelConfigBS.length,
                  expansion4ChannelConfigBS.length,
                  expansion5ChannelConfigBS.length,
                  expansion6ChannelConfigBS.length,
                  expansion7ChannelConfigBS.length,
                  crcByteStream.length,
                  positionByteStream.length,
                  workspaceSizeByteStream.length,
                  passwordByteStream.length,
                  symbolicInformationByteStream.length,
                  ioUserTextByteStream.length,
                  fieldbusModOutUserTextByteStream.length,
                  cascadingIOTextByteStream.length,
                  ioOverrideByteStream.length,
                  blockUserTextByteStream.length,
                  labelByteStream.length,
                  commentByteStream.length,
                  pageCommentByteStream.length,
                  programDataByteStream.length,
                  formulaDataByteStream.length,
                  hardwareTypeByteStream.length,
                  currentFileFormat.length,
                  pageByteStream.length,
                  standardInputByteStream.length,
                  camshaftFormulaByteStream.length,
                  dateByteStream.length,
                  rLoModuleByteStream.length,
                  rLoModuleUserTextByteStream.length,
                  upgradePathByteStream.length,
                  forReadProtectPGByteStream2.length,
                  udfbTemplateByteStream.length,
                  forReadProtectPGByteStream.length,
                  userDefinedBlockNamesByteStream.length,
                  choiceTableByteStream.length,
                  diagnosticPointTextByteStream.length,
                  diagnosticWordByteStream.length,
                  diagnosticPointBlockTableByteStream.length,
                  diagnosticPointPositionByteStream.length,
                  scopeByteStream.length,
                  responsibilityByteStream.length,
                  prioByteStream.length,
                  blockInstanceBS.length,
                  hardwareModuleLocationByteStream.length,
                  projectLanguageByteStream.length,
                  speedMonitorModuleLocationDescriptionByteStream.length,
                  diagPointRegistryHeaderByteStream.length,
                  analogScaledInfoByteStream.length,
                  analogOutputSignalsCommentsByteStream.length,
                  analogRangeMonitoringCommentsByteStream.length,
                  extraInformationByteStream.length,
                  equipmentIdsByteStreamForPeripheralModules.length,
                  locationDescriptionsForPeripheralModules.length,
                  powerSupplyModuleByteStream.length,
                  nonSafeFieldbusIO.length,
                  diagnosticPointTexts.length,
                  endOfFileByteStream.length
                });

    // Element 0 is the header directory and is copied to offset 0 of the image.
    final byte[] headerDirectoryByteStream = outDirByteStream[0];
    // Element 1 is the tool directory; its place is reserved right after the CRC section and
    // filled only after every offset is known.
    final byte[] directoryByteStream = outDirByteStream[1];

    // Before we can convert the table and the directory byte stream, we update the PVIS Bytestream Address.
    final int pvisBSByteStreamIndex = sourcePGTabMgr.getPVISByteStreamIndex();
    // Adjusts the tool directory before any section is placed, using the source's PVIS index; the
    // two bytes at that index are overwritten later, once the choice table has been placed.
    sourcePGTabMgr.addjustToolDirectoryBytestream(directoryByteStream, pvisBSByteStreamIndex);
    
    /*[[[fold:Create output byte array]]]*/
    final byte[] convertedByteStream =
        new byte[
            outDirByteStream[0].length
                + headerByteStream.length
                + blocksByteStream.length
                + hardwareModuleManagerByteStream.length
                + clockByteStream.length
                + safeFieldbusModuleConfigDataByteStream.length
                + outputModuleChannelConfigBS.length
                + expansion0ChannelConfigBS.length
                + expansion1ChannelConfigBS.length
                + expansion2ChannelConfigBS.length
                + expansion3ChannelConfigBS.length
                + expansion4ChannelConfigBS.length
                + expansion5ChannelConfigBS.length
                + expansion6ChannelConfigBS.length
                + expansion7ChannelConfigBS.length
                + crcByteStream.length
                + outDirByteStream[1].length
                + positionByteStream.length
                + workspaceSizeByteStream.length
                + passwordByteStream.length
                + symbolicInformationByteStream.length
                + ioUserTextByteStream.length
                + fieldbusModOutUserTextByteStream.length
                + cascadingIOTextByteStream.length
                + ioOverrideByteStream.length
                + blockUserTextByteStream.length
                + labelByteStream.length
                + commentByteStream.length
                + pageCommentByteStream.length
                + programDataByteStream.length
                + formulaDataByteStream.length
                + hardwareTypeByteStream.length
                + currentFileFormat.length
                + pageByteStream.length
                + standardInputByteStream.length
                + camshaftFormulaByteStream.length
                + dateByteStream.length
                + rLoModuleByteStream.length
                + rLoModuleUserTextByteStream.length
                + upgradePathByteStream.length
                + forReadProtectPGByteStream2.length
                + udfbTemplateByteStream.length
                + forReadProtectPGByteStream.length
                + userDefinedBlockNamesByteStream.length
                + choiceTableByteStream.length
                + diagnosticPointTextByteStream.length
                + diagnosticWordByteStream.length
                + diagnosticPointBlockTableByteStream.length
                + diagnosticPointPositionByteStream.length
                + scopeByteStream.length
                + responsibilityByteStream.length
                + prioByteStream.length
                + blockInstanceBS.length
                + hardwareModuleLocationByteStream.length
                + projectLanguageByteStream.length
                + speedMonitorModuleLocationDescriptionByteStream.length
                + diagPointRegistryHeaderByteStream.length
                + analogScaledInfoByteStream.length
                + analogOutputSignalsCommentsByteStream.length
                + analogRangeMonitoringCommentsByteStream.length
                + equipmentIdsByteStreamForPeripheralModules.length
                + locationDescriptionsForPeripheralModules.length
                + powerSupplyModuleByteStream.length
                + nonSafeFieldbusIO.length
                + diagnosticPointTexts.length
                + endOfFileByteStream.length
            ];
    /*[[[end]]]*/

    /*[[[fold:Copy the ByteStreams]]]*/
    int sectionOffsetInOutput = 0; // current start offset in current converted/copied section
    // copyByteStream2 returns the offset just past the copied bytes, which each following call
    // uses as its start; a 40-byte header directory copied at 0 makes the header start at 40.
    // Since the output array was sized from the same lengths, sections sit back to back with no
    // padding.
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            headerDirectoryByteStream, convertedByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(headerByteStream, convertedByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(blocksByteStream, convertedByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            hardwareModuleManagerByteStream, convertedByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(clockByteStream, convertedByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            safeFieldbusModuleConfigDataByteStream, convertedByteStream, sectionOffsetInOutput);
    // This first section after the safe fieldbus config data is the one whose start is computed
    // later as tableOffsetsForByteStream.
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            outputModuleChannelConfigBS, convertedByteStream, sectionOffsetInOutput);
    // The eight expansion sections follow without gaps, and the CRC section follows expansion 7.
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            expansion0ChannelConfigBS, convertedByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            expansion1ChannelConfigBS, convertedByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            expansion2ChannelConfigBS, convertedByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            expansion3ChannelConfigBS, convertedByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            expansion4ChannelConfigBS, convertedByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            expansion5ChannelConfigBS, convertedByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            expansion6ChannelConfigBS, convertedByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            expansion7ChannelConfigBS, convertedByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(crcByteStream, convertedByteStream, sectionOffsetInOutput);

    // indexToolStart marks the place of the tool directory, which is written once all offsets are known.
    int indexToolStart = sectionOffsetInOutput;

    // Positions start directoryByteStream.length bytes past indexToolStart, leaving exactly the
    // gap the tool directory is copied into at the end; with the CRC section ending at 500 and a
    // 64-byte tool directory, positions start at 564.
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            positionByteStream, convertedByteStream, sectionOffsetInOutput + directoryByteStream.length);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            workspaceSizeByteStream, convertedByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(passwordByteStream, convertedByteStream, sectionOffsetInOutput);
    int highBytesIndex = sectionOffsetInOutput; // marks the point where the symbolic information is written
    // The symbolic information slot is skipped rather than copied, because its array first has to
    // receive the high bytes of later section offsets.
    sectionOffsetInOutput += symbolicInformationByteStream.length;
    // Write cursor into the symbolic information array, which receives 25 entries, one for each
    // section from ioUserTextByteStream through diagnosticPointTextByteStream; that array needs at
    // least 25 bytes or an ArrayIndexOutOfBoundsException is thrown.
    int highBytesPointer = 0;

    // The high bytes of the following offsets are stored in the symbolic information byte stream.
    symbolicInformationByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(ioUserTextByteStream, sectionOffsetInOutput);
    // Each pair in this run follows one pattern: the high byte is computed from the offset the
    // section is about to occupy, then the section is copied there. Reordering the statements of a
    // pair, or pairs against each other, records an offset for the wrong section.
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(ioUserTextByteStream, convertedByteStream, sectionOffsetInOutput);
    symbolicInformationByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(fieldbusModOutUserTextByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            fieldbusModOutUserTextByteStream, convertedByteStream, sectionOffsetInOutput);
    symbolicInformationByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(cascadingIOTextByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            cascadingIOTextByteStream, convertedByteStream, sectionOffsetInOutput);
    symbolicInformationByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(ioOverrideByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(ioOverrideByteStream, convertedByteStream, sectionOffsetInOutput);
    symbolicInformationByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(blockUserTextByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(blockUserTextByteStream, convertedByteStream, sectionOffsetInOutput);
    symbolicInformationByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(labelByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(labelByteStream, convertedByteStream, sectionOffsetInOutput);
    symbolicInformationByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(commentByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(commentByteStream, convertedByteStream, sectionOffsetInOutput);
    symbolicInformationByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(pageCommentByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            pageCommentByteStream, convertedByteStream, sectionOffsetInOutput);
    symbolicInformationByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(programDataByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            programDataByteStream, convertedByteStream, sectionOffsetInOutput);
    symbolicInformationByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(formulaDataByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(formulaDataByteStream, convertedByteStream, sectionOffsetInOutput);
    // The hardware type section copied here already carries the target base module version written
    // into its byte 1.
    symbolicInformationByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(hardwareTypeByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            hardwareTypeByteStream, convertedByteStream, sectionOffsetInOutput);
    symbolicInformationByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(currentFileFormat, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(currentFileFormat, convertedByteStream, sectionOffsetInOutput);
    symbolicInformationByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(pageByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(pageByteStream, convertedByteStream, sectionOffsetInOutput);
    symbolicInformationByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(standardInputByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            standardInputByteStream, convertedByteStream, sectionOffsetInOutput);
    symbolicInformationByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(camshaftFormulaByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            camshaftFormulaByteStream, convertedByteStream, sectionOffsetInOutput);
    symbolicInformationByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(dateByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(dateByteStream, convertedByteStream, sectionOffsetInOutput);
    symbolicInformationByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(rLoModuleByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            rLoModuleByteStream, convertedByteStream, sectionOffsetInOutput);
    symbolicInformationByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(rLoModuleUserTextByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            rLoModuleUserTextByteStream, convertedByteStream, sectionOffsetInOutput);
    symbolicInformationByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(upgradePathByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            upgradePathByteStream, convertedByteStream, sectionOffsetInOutput);
    // Entry 20 of the symbolic information table; the user-defined block template takes entry 21,
    // and the last-saved version stream takes entry 22.
    symbolicInformationByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(forReadProtectPGByteStream2, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            forReadProtectPGByteStream2, convertedByteStream, sectionOffsetInOutput);

    // next one is the UDFB Template,
    // we store the overflow value in the same bytestream
    symbolicInformationByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(udfbTemplateByteStream, sectionOffsetInOutput);

    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            udfbTemplateByteStream, convertedByteStream, sectionOffsetInOutput);

    symbolicInformationByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(forReadProtectPGByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            forReadProtectPGByteStream, convertedByteStream, sectionOffsetInOutput);
    symbolicInformationByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(userDefinedBlockNamesByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            userDefinedBlockNamesByteStream, convertedByteStream, sectionOffsetInOutput);

    // also store the choice table in the symbolic information bytestream
    // but first store the high byte value.
    int choiceTableOffset = sectionOffsetInOutput;
    // Unlike the other entries, the choice table's high byte is computed directly as the offset
    // divided by 65536, the part above the low 16 bits; an offset of 131077 gives 2.
    // choiceTableOffset keeps the full start offset for setOffsetForPVISByteStream.
    symbolicInformationByteStream[highBytesPointer++] = (byte) (sectionOffsetInOutput / 65536);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            choiceTableByteStream, convertedByteStream, sectionOffsetInOutput);
    
    // Remember the offset that is referenced for the PVIS byte stream
    int cpxBlockToolDirectoryIndex = sectionOffsetInOutput;
    // we write the offset as short into the scratch bytes
    ByteStreamUtils.writeShort(sectionOffsetInOutput, ProjectByteStreamTable.SCRATCH_BYTES);
    // and store it in the ToolDirectory for the PVIS byte stream
    directoryByteStream[pvisBSByteStreamIndex] = ProjectByteStreamTable.SCRATCH_BYTES[0];
    // The offset just past the choice table, where the diagnostic registry header begins, goes
    // through the shared static SCRATCH_BYTES buffer into two bytes of the tool directory at the
    // PVIS index. This has to happen before the tool directory is copied into the image at the
    // end, or the image keeps the earlier value.
    directoryByteStream[pvisBSByteStreamIndex + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];
    
    // the diag point registry header
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            diagPointRegistryHeaderByteStream, convertedByteStream, sectionOffsetInOutput);

    // here we do the diag point text stream.
    int diagnosticPointTextOffset = sectionOffsetInOutput;
    // This is the 25th and last entry of the symbolic information table, so the copy right after
    // it writes the complete table into the slot reserved at highBytesIndex; an entry added after
    // that copy would never reach the image.
    symbolicInformationByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(diagnosticPointTextByteStream, sectionOffsetInOutput);

    // copy the high byte corrected symbolic information byte stream
    ByteStreamUtils.copyByteStream2(symbolicInformationByteStream, convertedByteStream, highBytesIndex);

    // The high bytes of the following offsets are stored in the diagnostic point text byte stream,
    // which is copied once all of them are known.
    highBytesPointer = 0;

    // Index 0 holds the stream's own high byte, computed at diagnosticPointTextOffset since
    // sectionOffsetInOutput has not moved yet. Twenty entries are written through
    // endOfFileByteStream, so this array needs at least 20 bytes; it was built by
    // prepareDiagPointBlockTextBSForDowngrade with the target's overflow byte count.
    diagnosticPointTextByteStream[highBytesPointer++] =
    		    sourcePGTabMgr.getOverflowValue(diagnosticPointTextByteStream, sectionOffsetInOutput);
    
    // increment the offset pointer to the next value
    sectionOffsetInOutput += diagnosticPointTextByteStream.length;
    
    // As with the symbolic information, the diagnostic point text slot was only skipped; every
    // later section's high byte now goes into this array, starting with the diagnostic word stream
    // at index 1.
    diagnosticPointTextByteStream[highBytesPointer++] = sourcePGTabMgr.getOverflowValue(diagnosticWordByteStream,
        sectionOffsetInOutput);

    // The high-byte-then-copy pattern resumes, so each following section's index in the diagnostic
    // point text table is fixed by its position in this sequence.
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            diagnosticWordByteStream, convertedByteStream, sectionOffsetInOutput);
    diagnosticPointTextByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(diagnosticPointBlockTableByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            diagnosticPointBlockTableByteStream, convertedByteStream, sectionOffsetInOutput);
    diagnosticPointTextByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(diagnosticPointPositionByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            diagnosticPointPositionByteStream, convertedByteStream, sectionOffsetInOutput);
    diagnosticPointTextByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(scopeByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(scopeByteStream, convertedByteStream, sectionOffsetInOutput);
    diagnosticPointTextByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(responsibilityByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            responsibilityByteStream, convertedByteStream, sectionOffsetInOutput);
    diagnosticPointTextByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(prioByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(prioByteStream, convertedByteStream, sectionOffsetInOutput);
    diagnosticPointTextByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(blockInstanceBS, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            blockInstanceBS, convertedByteStream, sectionOffsetInOutput);
    diagnosticPointTextByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(hardwareModuleLocationByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            hardwareModuleLocationByteStream, convertedByteStream, sectionOffsetInOutput);
    diagnosticPointTextByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(projectLanguageByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            projectLanguageByteStream, convertedByteStream, sectionOffsetInOutput);

    // Speed monitor location descriptions take index 10; the analog scaled info, output comments
    // and range monitoring comments that follow take 11 to 13.
    diagnosticPointTextByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(speedMonitorModuleLocationDescriptionByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
        ByteStreamUtils.copyByteStream2(
            speedMonitorModuleLocationDescriptionByteStream, convertedByteStream, sectionOffsetInOutput);

    // analog scale infos
    diagnosticPointTextByteStream[highBytesPointer++] =
      sourcePGTabMgr.getOverflowValue(analogScaledInfoByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
       ByteStreamUtils.copyByteStream2(
           analogScaledInfoByteStream, convertedByteStream, sectionOffsetInOutput);
    
    // analog outputs user comments
    diagnosticPointTextByteStream[highBytesPointer++] =
      sourcePGTabMgr.getOverflowValue(analogOutputSignalsCommentsByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
       ByteStreamUtils.copyByteStream2(
           analogOutputSignalsCommentsByteStream, convertedByteStream, sectionOffsetInOutput);
    
    // analog range monitoring comments
    diagnosticPointTextByteStream[highBytesPointer++] =
      sourcePGTabMgr.getOverflowValue(analogRangeMonitoringCommentsByteStream, sectionOffsetInOutput);
    sectionOffsetInOutput =
       ByteStreamUtils.copyByteStream2(
           analogRangeMonitoringCommentsByteStream, convertedByteStream, sectionOffsetInOutput);

    // Equipment Ids and Location Descriptions
    diagnosticPointTextByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(equipmentIdsByteStreamForPeripheralModules, sectionOffsetInOutput);
      // Peripheral module equipment IDs take index 14 of the diagnostic point text table and their
      // location descriptions index 15.
      sectionOffsetInOutput =
         ByteStreamUtils.copyByteStream2(
        		 equipmentIdsByteStreamForPeripheralModules, convertedByteStream, sectionOffsetInOutput);
    
    diagnosticPointTextByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(locationDescriptionsForPeripheralModules, sectionOffsetInOutput);
      sectionOffsetInOutput =
         ByteStreamUtils.copyByteStream2(
        		 locationDescriptionsForPeripheralModules, convertedByteStream, sectionOffsetInOutput);

    // add the power supply descriptions
    diagnosticPointTextByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(powerSupplyModuleByteStream, sectionOffsetInOutput);
    // Power supply data takes index 16, and the non-safe fieldbus IO section after it takes index
    // 17.
    sectionOffsetInOutput =
       ByteStreamUtils.copyByteStream2(
           powerSupplyModuleByteStream, convertedByteStream, sectionOffsetInOutput);
    
    diagnosticPointTextByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(nonSafeFieldbusIO, sectionOffsetInOutput);
    sectionOffsetInOutput =
       ByteStreamUtils.copyByteStream2(
    		   nonSafeFieldbusIO, convertedByteStream, sectionOffsetInOutput);

    // And the user message texts
    diagnosticPointTextByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(diagnosticPointTexts, sectionOffsetInOutput);
    // User message texts take index 18; the end-of-file section after them takes the final index
    // 19.
    sectionOffsetInOutput =
       ByteStreamUtils.copyByteStream2(
    		   diagnosticPointTexts, convertedByteStream, sectionOffsetInOutput);

    // After the end-of-file copy, sectionOffsetInOutput equals convertedByteStream.length, because
    // each section was copied or skipped over once and the array was sized from the same lengths.
    diagnosticPointTextByteStream[highBytesPointer++] =
        sourcePGTabMgr.getOverflowValue(endOfFileByteStream, sectionOffsetInOutput);
      sectionOffsetInOutput =
         ByteStreamUtils.copyByteStream2(
        		 endOfFileByteStream, convertedByteStream, sectionOffsetInOutput);
    
    // so, there we write the already adapted tool directory
    ByteStreamUtils.copyByteStream2(directoryByteStream, convertedByteStream, indexToolStart);
    // and the diagnostic point text byte stream with its high bytes
    ByteStreamUtils.copyByteStream2(
        diagnosticPointTextByteStream, convertedByteStream, diagnosticPointTextOffset);

    // Runs only after the tool directory and diagnostic point text are in place; it receives the
    // finished image, the offset just past the choice table and the choice table's own start.
    sourcePGTabMgr.setOffsetForPVISByteStream(convertedByteStream, cpxBlockToolDirectoryIndex, choiceTableOffset);

    // the table offsets of the base module start behind the safe fieldbus module config data
    int tableOffsetsForByteStream = (outDirByteStream[0].length
        + headerByteStream.length
        + blocksByteStream.length
        + hardwareModuleManagerByteStream.length
        + clockByteStream.length
        + safeFieldbusModuleConfigDataByteStream.length);

    // tableOffsetsForByteStream is where outputModuleChannelConfigBS begins, after the header
    // directory, header, blocks, hardware, clock and safe fieldbus sections; lengths 16, 32, 100,
    // 8, 4 and 12 give 172. The target's base module configuration manager receives the image
    // together with that start.
    targetPGTabMgr
        .getHardwareModuleManager()
        .getBaseModuleConfigurationDataManager()
        .setTableOffsetsForByteStream(convertedByteStream, tableOffsetsForByteStream);

    // Because sectionOffsetInOutput now equals the image length, the offset recorded here points
    // to the end of the data.
    targetPGTabMgr.setOffsetForExtraInformationByteStream(
        convertedByteStream, sectionOffsetInOutput);

    // The handler is built with false and collects translation keys from the source manager, not
    // from the target or the image.
    ProjectLangSaveHandler translationData = new ProjectLangSaveHandler(false);
    MpnozProjectLangSave langKeys = translationData.getAllCurrentProjectDataTranslationKeys(sourcePGTabMgr);

    // Sets the keys on the process-wide LanguageDataManager singleton, before the image is parsed
    // by readProject.
    LanguageDataManager.getInstance()
      .setCurrentBlockAndProjectDataTranslationKeys(langKeys);
    
    // We need to fill in the crc value to be conform with
    // the crc checks that are performed when re-initializing the table
    targetPGTabMgr.generateCRCFor(convertedByteStream);
    
    // The returned manager comes from parsing the image, not from targetPGTabMgr, which only
    // served to build and finish the image.
    final ProgramTableManager aSlavePGTM = ByteStreamUtils.readProject(convertedByteStream);
    // A null from readProject is passed on as null; otherwise the parsed manager is returned.
    if(aSlavePGTM == null)
      return null;

    return aSlavePGTM;
  }

  /**
   * Upgrading is not written out per section: the generic routine receives target table version 59
   * and the source manager.
   */
  @Override
  public ProgramTableManager upgrade(ProgramTableManager sourcePGTabMngr) {
    return genericUpgradeDowngradeToSameTableVersion(59, sourcePGTabMngr);
  }

  /**
   * Version 58 keeps base configuration bytes as they are: the same array that came in is
   * returned, with no copy and no change.
   */
  @Override
  public byte[] upgradeBaseConfigData(byte[] oldConfigBytes, ProgramTableManager sourcePGTabMngr) {
    return oldConfigBytes;
  }
}
