/*
 * Upgrades a project held in file format version 97 into a stream laid out for table version 130,
 * and downgrades by handing off to the inherited helper with target 96. The upgrade first pulls
 * every table from the old program table manager, its hardware manager and its block workspace as
 * separate byte arrays. It then asks the new table for a directory sized from those lengths and
 * concatenates the tables into one buffer. Offset bookkeeping (tool directory, symbolic
 * information, diagnostic point header) is filled in while copying and written back into reserved
 * gaps afterwards. Finally it stores translation keys, adds a CRC and parses the stream back into
 * a manager.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyEquipId;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyLocDesc;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.SecDummyModuleSubTable;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.IPVISFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

/*
 *  File format version 97.
 */
public class FileFormatV97Upgrade extends Version96Manager {
	private static final long  serialVersionUID     = 7938198747580920171L;

    /**
     * Single shared instance, created lazily by getInstance and reused by every later call.
     */
    private static FileFormatV97Upgrade             instance;

    /**
     * Sets this version's feature fields before building the complete list, so the inherited build
     * step works on these values rather than on whatever the superclass left there.
     */
    public FileFormatV97Upgrade() {
        // Version 97 brings no features of its own; everything it supports comes from the versions
        // it extends.
        newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        // Features that a project must not use to be stored in this format; duplicates would be
        // collapsed by the immutable set.
        featuresNotAllowed = ImmutableSet.of(FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE, 
        		                             FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
        		                             FeatureId.PRESS_VALVE_BLOCK_FEATURE,
        		                             FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE,
        		                             FeatureId.SIGMA_RELAY_MODULES_FEATURE,
        		                             FeatureId.COMMUNICATION_MODULE_FEATURE,
        		                             FeatureId.DISPLAY_MESSAGE_BLOCK_FEATURE,
        		                             FeatureId.USER_MESSAGES_FEATURE,
                                             FeatureId.SAFE_INPUTS_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
                                             FeatureId.TEST_PULSES_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
                                             FeatureId.MINI_LINK_MODULES_FEATURE,
                                             FeatureId.MINI_INTERFACE_MODULES_FEATURE
        		                            );

        // Must stay after both assignments above; moving it earlier would build the list from
        // unset fields.
        buildUpCompleteFeaturesList();
    }

    /**
     * Returns the declared FileFormat type while handing out this class's single instance; the
     * first call constructs it and later calls return the same object.
     */
    public static FileFormat getInstance() {
        if (instance == null) {
            instance = new FileFormatV97Upgrade();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        // The format number this handler stands for; the upgrade below targets table version 130
        // and the downgrade targets 96.
        return 97;
    }

    @Override
    public boolean isUsingFeature(final ProgramTableManager ptm, final ModulePosition modulePosition, final FeatureId feature) {
        // Adds no checks of its own, so the result is exactly the superclass answer for the same
        // manager, module position and feature.
        if (super.isUsingFeature(ptm, modulePosition, feature)) {
            return true;
        }
        return false;
    }

    @Override
    public ProgramTableManager downgrade(final ProgramTableManager ptm) {
        // Delegates entirely to the inherited helper with 96 as the target version, passing the
        // manager through unchanged.
        return genericUpgradeDowngradeToSameTableVersion(96, ptm);
    }

    @Override
    public ProgramTableManager upgrade(final ProgramTableManager ptm) {  //new format is 130
        // get hardware module manager and block manager (from old format)
        final HardwareConfigManager hwm = ptm.getHardwareModuleManager();
        // Both managers belong to the old-format project; every table below is read from them or
        // from ptm, never from the new table.
        final BlockWorkspace bm = ptm.getBlockManager();

        // Raw diagnostic point data; it is reshaped at the next step into the stream that later
        // carries the overflow header.
        final byte[] diagnosticPointData = bm.getDiagnosticPointDataByteStream();

        //get new program table manager for the format in which you are converting to
        final ProgramTableManager newPTM = TableRegistry.getTableForVersion(130, false);

        final byte[] safeFieldbus = hwm.getSafeFieldbusModuleConfigDataByteStream();
        final byte[] bcm = hwm.getBaseModuleConfigurationDataByteStream();
        // Prepared with the new table's overflow-byte count, so the stream starts with header
        // room; the copy phase writes 32 overflow entries into it, one for itself and one for each
        // table after it, so it must hold at least 32 bytes.
        final byte[] diagnosticPoint = ptm.prepareDiagnosticPointBlockTextByteStreamForUpgrade(diagnosticPointData, newPTM.getNumberOfOverflowBytes());
        final byte[] outputUserText = hwm.getNonSafeFieldbusIOByteStreamForHardware();
        final byte[] header = ptm.getHeaderByteStream();
        final byte[] blocks = ptm.getBlockByteStream();
        final byte[] hardware = hwm.getHardwareByteStreamForDownload();
        final byte[] clock = ptm.getClockByteStream();
        final byte[] crc = ptm.getCRCByteStream();

        // One configuration stream per expansion position 0 to 7, each requested with the same
        // true flag; they are written in this order, right after the base module configuration.
        final byte[] expMod0data = hwm.getRHSExpConfigurationDataBS((byte) 0, true);
        final byte[] expMod1data = hwm.getRHSExpConfigurationDataBS((byte) 1, true);
        final byte[] expMod2data = hwm.getRHSExpConfigurationDataBS((byte) 2, true);
        final byte[] expMod3data = hwm.getRHSExpConfigurationDataBS((byte) 3, true);
        final byte[] expMod4data = hwm.getRHSExpConfigurationDataBS((byte) 4, true);
        final byte[] expMod5data = hwm.getRHSExpConfigurationDataBS((byte) 5, true);
        final byte[] expMod6data = hwm.getRHSExpConfigurationDataBS((byte) 6, true);
        final byte[] expMod7data = hwm.getRHSExpConfigurationDataBS((byte) 7, true);

        final byte[] hardwareVersion = hwm.getHardwareVersionByteStream();
        // Index 1 is overwritten in place, so the stream must be at least two bytes long.
        hardwareVersion[1] = (byte) newPTM.getBaseModuleForThisTableVersion().getVersion();  //base module version of the new table format
        //Header Information
        final byte[] fileFormat = newPTM.getFileFormatManager().getCurrentFileFormat();
        final byte[] position = ptm.getPositionByteStream();
        final byte[] size = ptm.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
        final byte[] password = ptm.getPasswordManager().getPasswordByteStream();
        final byte[] symbolicInformation = ptm.getSymbolicInformationByteStream();
        final byte[] ioTextList = ptm.getIOUserTextByteStream();
        final byte[] outputUserText1 = hwm.getFieldbusModuleOutputsTextBS();
        final byte[] exponentModuleUserText = hwm.getCascadingIOTextByteStream();
        final byte[] motionControlIO = bm.getMotionControlIOByteStream();
        final byte[] cellUserText = bm.getCellUserTextByteStream();
        final byte[] standardComments = ptm.getProgramDataManager().getCommentByteStream();
        final byte[] pageComments = ptm.getPageManager().getPageCommentByteStream();
        final byte[] programData = ptm.getProgramDataManager().getProgramDataByteStream();
        final byte[] powerPlusFormula = bm.getMotionControlFormulaByteStream();

        final byte[] pageData = ptm.getPageByteStream();
        final byte[] labels = ptm.getLabelByteStream();
        final byte[] powerPlusWholeCamshaft = bm.getMotionControlCamshaftFormulaByteStream();
        //Header
        final byte[] dateSaved = ptm.getHeaderManager().getDateLastSavedByteStream();
        final byte[] globalUserTextTypeA = bm.getStandardInputByteStream();
        final byte[] analogSensorType = bm.getRLoByteStream();
        final byte[] analogSensorTextType = bm.getRLoUserTextByteStream();
        //Header
        final byte[] versionAppearance = ptm.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
        //Header
        final byte[] previousSaveProgramVersion = ptm.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
        final byte[] blockReadProtections = bm.getReadProtectionByteStream();
        final byte[] userDefinedBlockContent = bm.getUserDefinedBlockTemplateByteStream();
        final byte[] udbActivation = bm.getUserDefinedBlockNameByteStream();
        final byte[] choiceText = bm.getChoiceTableByteStream(true);
        final byte[] diagnosticWordText = bm.getDiagnosticWordTextByteStream(true);
        final byte[] diagnosticPointSelection = bm.getDiagnosticPointBlockTableByteStream();
        final byte[] diagnosticPointPositionTable = bm.getDiagnosticPointPositionByteStream();

        // The three PVIS factories each produce a global table converted with the old project's
        // text converter; they are laid out consecutively after the diagnostic point position
        // table.
        final IPVISFactory scopeFactory = ScopeFactory.instance();
        final byte[] scopeEntries = scopeFactory.getGlobalByteStream(ptm.getTextConverter(), true);
        final IPVISFactory respFactory = ResponsibilityFactory.instance();
        final byte[] respEntries = respFactory.getGlobalByteStream(ptm.getTextConverter(), true);
        final IPVISFactory prioFactory = PrioFactory.instance();
        final byte[] prioEntries = prioFactory.getGlobalByteStream(ptm.getTextConverter(), true);


        // the block instance table
        final byte[] blockInstanceTable = ptm.getBlockInstanceByteStream();
        // hardware location description table
        final byte[] hardwareLocationDescriptionTable = hwm.getLocationDescriptionByteStream();
        final byte[] languageTable = ptm.getLanguageManager().getLanguageByteStream();
        final byte[] speedMonitorLocDesc = bm.getSpeedMonitorLocationDescriptionByteStream();

        // the Diag registry
        final byte[] diagRegistry = DiagnosticRegistryAccess.getHeaderBytes();
        // Analog scaled info bytes
        final byte[] analogScaled = bm.getAnalogScaledInfoByteStream();
        // Analog output signals comments bytes
        final byte[] analogSignalsComments = bm.getAnalogOutputSignalsCommentsByteStream();
        // Analog range monitoring comments
        final byte[] analogRangeMonitoringComments = bm.getAnalogRangeMonitoringCommentsByteStream();
        // Hardware Equipment ID's for peripheral modules
        final byte[] periModEquipIDs = hwm.getEquipmentIdsByteStreamForPeripheralModules();
        //Hardware Location description for peripheral modules
        final byte[] periModLocDescrs = hwm.getLocationDescriptionsByteStreamForPeripheralModules();
        final byte[] extraInformation = ptm.getExtraInformationBytestream();
        final byte[] powerSupply = bm.getPowerSupplyByteStream();
        final byte[] userMessage = bm.getUserMessagesByteStream();
        // Sub-table generators built from the old manager and emitted whole; the same pattern is
        // used for the fieldbus and SEC dummy tables below.
        final byte[] intLinkReplaceTable = new IntegratedLinkEquipIdSubTable(ptm).generateOverallSubTableBS();
        // An empty table still gets a directory entry and an overflow byte below; it only adds
        // zero bytes to the stream.
        final byte[] slmpClientsOfRtcPlusModules = ByteStreamUtils.EMPTY_BYTES;
        final byte[] connectorBlockDummyTable = bm.generateMacroConnectorBlockByteStream();
        final byte[] diagBitBlocks = bm.generateMacroDiagBitBlockByteStream();
        final byte[] macroPropertiesTable = bm.generateMacroPropertiesDataByteStream();
        final byte[] macroRealBlocksPositionsTable = bm.generateMacroRealBlockPositionByteStream();
        final byte[] loopBlockIdAndPositionTable = bm.generateLOOPBlockIdAndPositionByteStream();
        final byte[] fbDummyEquipIdsTable = new FieldbusDummyEquipId(ptm).generateOverallSubTableBS();
        final byte[] fbDummyLocDescTable = new FieldbusDummyLocDesc(ptm).generateOverallSubTableBS();
        final byte[] secDummyModuleTable = new SecDummyModuleSubTable(ptm).generateOverallSubTableBS();
        final byte[] secModulesLocationDescriptionTable = hwm.getSECModulesLocationDescByteStream();
        final byte[] secModulesIOsUserTextTypeATable = hwm.getSECModulesIOsUserTextByteStream();
        // Marker stream placed last in the output; its start offset is the final overflow entry
        // recorded in the diagnostic point header.
        final byte[] endOfFile = ptm.getEndOfFileByteStream();

        // generate the new directory now
        final byte[][] dirbytes = newPTM.getDirectoryManager()
                .generateDirectoryByteStream(new int[]{
                header.length, blocks.length, hardware.length, clock.length, safeFieldbus.length, bcm.length, expMod0data.length, expMod1data.length, expMod2data.length, expMod3data.length,
                 expMod4data.length, expMod5data.length, expMod6data.length, expMod7data.length, crc.length, position.length, size.length, password.length,
                 symbolicInformation.length, ioTextList.length, outputUserText1.length, exponentModuleUserText.length, motionControlIO.length, cellUserText.length, labels.length, standardComments.length,
                 pageComments.length, programData.length, powerPlusFormula.length, hardwareVersion.length, fileFormat.length, pageData.length, globalUserTextTypeA.length,
                 powerPlusWholeCamshaft.length, dateSaved.length, analogSensorType.length, analogSensorTextType.length, versionAppearance.length, blockReadProtections.length,
                 userDefinedBlockContent.length, previousSaveProgramVersion.length, udbActivation.length, choiceText.length, diagnosticPoint.length, diagnosticWordText.length,
                 diagnosticPointSelection.length, diagnosticPointPositionTable.length, scopeEntries.length, respEntries.length, prioEntries.length, blockInstanceTable.length, hardwareLocationDescriptionTable.length,
                 languageTable.length, speedMonitorLocDesc.length, diagRegistry.length, analogScaled.length, analogSignalsComments.length, analogRangeMonitoringComments.length,
                 extraInformation.length, periModEquipIDs.length, periModLocDescrs.length, powerSupply.length, outputUserText.length, userMessage.length, intLinkReplaceTable.length,
                 slmpClientsOfRtcPlusModules.length, connectorBlockDummyTable.length, diagBitBlocks.length, macroPropertiesTable.length, macroRealBlocksPositionsTable.length, loopBlockIdAndPositionTable.length, fbDummyEquipIdsTable.length, fbDummyLocDescTable.length, secDummyModuleTable.length,
                 secModulesLocationDescriptionTable.length, secModulesIOsUserTextTypeATable.length, endOfFile.length
        });

        // Two directory parts: the first opens the new stream, the second is the tool directory
        // copied later into a reserved gap after the CRC table.
        final byte[] headerBytes = dirbytes[0];
        // Edited in place below (offset adjustment and the two choice table bytes) before being
        // copied into the output.
        final byte[] toolDir = dirbytes[1];

        // adjust tool directory now
        int offset = ptm.getPVISByteStreamIndex();
        // The same offset is reused below as the position inside toolDir where the two bytes for
        // the choice table are stored.
        ptm.addjustToolDirectoryBytestream(toolDir, offset);

        // Total size must equal the sum of every piece copied below; a missing term would make a
        // later copy run past the end, and an extra term would leave trailing zero bytes.
        final byte[]  newBS = new byte[dirbytes[0].length + header.length + blocks.length + hardware.length + clock.length + safeFieldbus.length + bcm.length + expMod0data.length + expMod1data.length
                + expMod2data.length + expMod3data.length + expMod4data.length + expMod5data.length + expMod6data.length + expMod7data.length + crc.length
                + dirbytes[1].length + position.length + size.length + password.length + symbolicInformation.length + ioTextList.length + outputUserText1.length
                + exponentModuleUserText.length + motionControlIO.length + cellUserText.length + labels.length + standardComments.length + pageComments.length
                + programData.length + powerPlusFormula.length + hardwareVersion.length + fileFormat.length + pageData.length + globalUserTextTypeA.length
                + powerPlusWholeCamshaft.length + dateSaved.length + analogSensorType.length + analogSensorTextType.length + versionAppearance.length + blockReadProtections.length
                + userDefinedBlockContent.length + previousSaveProgramVersion.length + udbActivation.length + choiceText.length + diagnosticPoint.length + diagnosticWordText.length
                + diagnosticPointSelection.length + diagnosticPointPositionTable.length + scopeEntries.length + respEntries.length + prioEntries.length + blockInstanceTable.length
                + hardwareLocationDescriptionTable.length + languageTable.length + speedMonitorLocDesc.length + diagRegistry.length + analogScaled.length + analogSignalsComments.length
                + analogRangeMonitoringComments.length + periModEquipIDs.length + periModLocDescrs.length + powerSupply.length + outputUserText.length + userMessage.length + intLinkReplaceTable.length
                + slmpClientsOfRtcPlusModules.length + connectorBlockDummyTable.length + diagBitBlocks.length + macroPropertiesTable.length + macroRealBlocksPositionsTable.length + loopBlockIdAndPositionTable.length + fbDummyEquipIdsTable.length + fbDummyLocDescTable.length
                + secDummyModuleTable.length + secModulesLocationDescriptionTable.length + secModulesIOsUserTextTypeATable.length+ endOfFile.length];

        // Running write cursor; each copy returns the position just past the bytes it wrote, and
        // the reserved gaps advance it by hand.
        int index = 0;

        // Fixed leading sequence up to the CRC table; the base module offset computed near the end
        // relies on this exact order.
        index = ByteStreamUtils.copyByteStream2(headerBytes, newBS, index);
        index = ByteStreamUtils.copyByteStream2(header, newBS, index);
        index = ByteStreamUtils.copyByteStream2(blocks, newBS, index);
        index = ByteStreamUtils.copyByteStream2(hardware, newBS, index);
        index = ByteStreamUtils.copyByteStream2(clock, newBS, index);
        index = ByteStreamUtils.copyByteStream2(safeFieldbus, newBS, index);
        // The base module table starts here, after directory, header, blocks, hardware, clock and
        // safe fieldbus.
        index = ByteStreamUtils.copyByteStream2(bcm, newBS, index);
        index = ByteStreamUtils.copyByteStream2(expMod0data, newBS, index);
        index = ByteStreamUtils.copyByteStream2(expMod1data, newBS, index);
        index = ByteStreamUtils.copyByteStream2(expMod2data, newBS, index);
        index = ByteStreamUtils.copyByteStream2(expMod3data, newBS, index);
        index = ByteStreamUtils.copyByteStream2(expMod4data, newBS, index);
        index = ByteStreamUtils.copyByteStream2(expMod5data, newBS, index);
        index = ByteStreamUtils.copyByteStream2(expMod6data, newBS, index);
        index = ByteStreamUtils.copyByteStream2(expMod7data, newBS, index);
        // After the CRC table comes the reserved gap for the tool directory.
        index = ByteStreamUtils.copyByteStream2(crc, newBS, index);

        // reserve room for the tool directory; it is written once its offsets are final
        int toolDirStart = index;
        // Only the cursor moves; the tool directory bytes are copied into this gap after the
        // choice table offset has been stored in them.
        index = index + toolDir.length;

        index = ByteStreamUtils.copyByteStream2(position, newBS, index);
        index = ByteStreamUtils.copyByteStream2(size, newBS, index);
        // Position, size and password are copied directly with no overflow entry.
        index = ByteStreamUtils.copyByteStream2(password, newBS, index);

        // the symbolic information holds the overflow values of the following tables
        int symbolicStart = index;
        // Gap for the symbolic information, whose bytes are only known once the tables after it
        // have been placed.
        index = index + symbolicInformation.length;

        // Counts the entries written into symbolicInformation; 25 are written in total (23 tables
        // here, the choice table and the diagnostic point stream), so it needs at least 25 bytes.
        int k = 0;
        // Each entry is taken at the table's start offset, so it must be computed before the copy
        // advances index; swapping the two lines would record the next table's start.
        symbolicInformation[k++] = ptm.getOverflowValue(ioTextList, index);
        index = ByteStreamUtils.copyByteStream2(ioTextList, newBS, index);
        symbolicInformation[k++] = ptm.getOverflowValue(outputUserText1, index);
        index = ByteStreamUtils.copyByteStream2(outputUserText1, newBS, index);
        symbolicInformation[k++] = ptm.getOverflowValue(exponentModuleUserText, index);
        index = ByteStreamUtils.copyByteStream2(exponentModuleUserText, newBS, index);
        symbolicInformation[k++] = ptm.getOverflowValue(motionControlIO, index);
        index = ByteStreamUtils.copyByteStream2(motionControlIO, newBS, index);
        symbolicInformation[k++] = ptm.getOverflowValue(cellUserText, index);
        index = ByteStreamUtils.copyByteStream2(cellUserText, newBS, index);
        symbolicInformation[k++] = ptm.getOverflowValue(labels, index);
        index = ByteStreamUtils.copyByteStream2(labels, newBS, index);
        symbolicInformation[k++] = ptm.getOverflowValue(standardComments, index);
        index = ByteStreamUtils.copyByteStream2(standardComments, newBS, index);
        symbolicInformation[k++] = ptm.getOverflowValue(pageComments, index);
        index = ByteStreamUtils.copyByteStream2(pageComments, newBS, index);
        // Program data follows the same pattern: overflow value at its start offset, then the
        // copy.
        symbolicInformation[k++] = ptm.getOverflowValue(programData, index);
        index = ByteStreamUtils.copyByteStream2(programData, newBS, index);
        symbolicInformation[k++] = ptm.getOverflowValue(powerPlusFormula, index);
        index = ByteStreamUtils.copyByteStream2(powerPlusFormula, newBS, index);
        symbolicInformation[k++] = ptm.getOverflowValue(hardwareVersion, index);
        index = ByteStreamUtils.copyByteStream2(hardwareVersion, newBS, index);
        symbolicInformation[k++] = ptm.getOverflowValue(fileFormat, index);
        index = ByteStreamUtils.copyByteStream2(fileFormat, newBS, index);
        // Page data sits here in the byte layout, even though it appears elsewhere in the
        // directory's length list.
        symbolicInformation[k++] = ptm.getOverflowValue(pageData, index);
        index = ByteStreamUtils.copyByteStream2(pageData, newBS, index);
        symbolicInformation[k++] = ptm.getOverflowValue(globalUserTextTypeA, index);
        index = ByteStreamUtils.copyByteStream2(globalUserTextTypeA, newBS, index);
        symbolicInformation[k++] = ptm.getOverflowValue(powerPlusWholeCamshaft, index);
        index = ByteStreamUtils.copyByteStream2(powerPlusWholeCamshaft, newBS, index);
        symbolicInformation[k++] = ptm.getOverflowValue(dateSaved, index);
        index = ByteStreamUtils.copyByteStream2(dateSaved, newBS, index);
        symbolicInformation[k++] = ptm.getOverflowValue(analogSensorType, index);
        index = ByteStreamUtils.copyByteStream2(analogSensorType, newBS, index);
        symbolicInformation[k++] = ptm.getOverflowValue(analogSensorTextType, index);
        index = ByteStreamUtils.copyByteStream2(analogSensorTextType, newBS, index);
        symbolicInformation[k++] = ptm.getOverflowValue(versionAppearance, index);
        index = ByteStreamUtils.copyByteStream2(versionAppearance, newBS, index);
        symbolicInformation[k++] = ptm.getOverflowValue(blockReadProtections, index);
        index = ByteStreamUtils.copyByteStream2(blockReadProtections, newBS, index);
        symbolicInformation[k++] = ptm.getOverflowValue(userDefinedBlockContent, index);
        index = ByteStreamUtils.copyByteStream2(userDefinedBlockContent, newBS, index);
        symbolicInformation[k++] = ptm.getOverflowValue(previousSaveProgramVersion, index);
        index = ByteStreamUtils.copyByteStream2(previousSaveProgramVersion, newBS, index);
        // Last table before the choice table whose overflow byte comes from getOverflowValue.
        symbolicInformation[k++] = ptm.getOverflowValue(udbActivation, index);
        index = ByteStreamUtils.copyByteStream2(udbActivation, newBS, index);
        // The choice table's entry is computed inline as its start offset divided by 65536, the
        // count of whole 64 KiB segments before it; a start of 140000 gives 2, a start of 60000
        // gives 0.
        symbolicInformation[k++] = (byte) (index / 65536);
        // Start of the choice table, kept so setOffsetForPVISByteStream can later record where it
        // begins.
        int historyChoicePosition = index;
        // After this copy index points just past the choice table, and that end offset is what
        // goes into the tool directory.
        index = ByteStreamUtils.copyByteStream2(choiceText, newBS, index);
        // store the end offset of the choice table in the tool directory
        int choice_length_index = index;
        // SCRATCH_BYTES is a shared static buffer, so its two bytes are copied out at once before
        // any other writeShort call can overwrite them; only these two bytes are stored.
        ByteStreamUtils.writeShort(choice_length_index, ProjectByteStreamTable.SCRATCH_BYTES);
        toolDir[offset] = ProjectByteStreamTable.SCRATCH_BYTES[0];
        toolDir[offset + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];

        // The diagnostic registry header directly follows the choice table and gets no overflow
        // entry in either header.
        index = ByteStreamUtils.copyByteStream2(diagRegistry, newBS, index);
        // Start of the diagnostic point stream; its bytes are copied only after the header at its
        // front has been filled.
        int start = index;
        // Reserves the whole diagnostic point stream; the tables that follow are placed after it.
        index = index + diagnosticPoint.length;

        // The final symbolic information entry is the diagnostic point stream's own start; with it
        // complete, the array is written into its reserved gap.
        symbolicInformation[k++] = ptm.getOverflowValue(diagnosticPoint, start);
        // Writes into the gap reserved earlier without moving index, so the cursor stays after the
        // diagnostic point gap.
        ByteStreamUtils.copyByteStream2(symbolicInformation, newBS, symbolicStart);

        // Reuses k to fill the overflow header at the front of the diagnostic point stream,
        // starting again at entry 0.
        k = 0; // new index
        // Entry 0 repeats the value just stored as the last symbolic information entry, so both
        // headers agree on where this stream starts.
        diagnosticPoint[k++] = ptm.getOverflowValue(diagnosticPoint, start);
        // From here each following table gets its overflow byte in diagnosticPoint, again taken at
        // its start offset before its copy.
        diagnosticPoint[k++] = ptm.getOverflowValue(diagnosticWordText, index);
        index = ByteStreamUtils.copyByteStream2(diagnosticWordText, newBS, index);
        diagnosticPoint[k++] = ptm.getOverflowValue(diagnosticPointSelection, index);
        index = ByteStreamUtils.copyByteStream2(diagnosticPointSelection, newBS, index);
        diagnosticPoint[k++] = ptm.getOverflowValue(diagnosticPointPositionTable, index);
        index = ByteStreamUtils.copyByteStream2(diagnosticPointPositionTable, newBS, index);
        diagnosticPoint[k++] = ptm.getOverflowValue(scopeEntries, index);
        index = ByteStreamUtils.copyByteStream2(scopeEntries, newBS, index);
        diagnosticPoint[k++] = ptm.getOverflowValue(respEntries, index);
        index = ByteStreamUtils.copyByteStream2(respEntries, newBS, index);
        diagnosticPoint[k++] = ptm.getOverflowValue(prioEntries, index);
        index = ByteStreamUtils.copyByteStream2(prioEntries, newBS, index);
        // The block instance, location description, language and speed monitor tables keep the
        // same record-then-copy order as the rest.
        diagnosticPoint[k++] = ptm.getOverflowValue(blockInstanceTable, index);
        index = ByteStreamUtils.copyByteStream2(blockInstanceTable, newBS, index);
        diagnosticPoint[k++] = ptm.getOverflowValue(hardwareLocationDescriptionTable, index);
        index = ByteStreamUtils.copyByteStream2(hardwareLocationDescriptionTable, newBS, index);
        diagnosticPoint[k++] = ptm.getOverflowValue(languageTable, index);
        index = ByteStreamUtils.copyByteStream2(languageTable, newBS, index);
        diagnosticPoint[k++] = ptm.getOverflowValue(speedMonitorLocDesc, index);
        index = ByteStreamUtils.copyByteStream2(speedMonitorLocDesc, newBS, index);

        // Analog and peripheral tables continue the header; the directory length list orders them
        // differently from this write order.
        diagnosticPoint[k++] = ptm.getOverflowValue(analogScaled, index);
        index = ByteStreamUtils.copyByteStream2(analogScaled, newBS, index);
        diagnosticPoint[k++] = ptm.getOverflowValue(analogSignalsComments, index);
        index = ByteStreamUtils.copyByteStream2(analogSignalsComments, newBS, index);
        diagnosticPoint[k++] = ptm.getOverflowValue(analogRangeMonitoringComments, index);
        index = ByteStreamUtils.copyByteStream2(analogRangeMonitoringComments, newBS, index);
        diagnosticPoint[k++] = ptm.getOverflowValue(periModEquipIDs, index);
        index = ByteStreamUtils.copyByteStream2(periModEquipIDs, newBS, index);
        diagnosticPoint[k++] = ptm.getOverflowValue(periModLocDescrs, index);
        index = ByteStreamUtils.copyByteStream2(periModLocDescrs, newBS, index);
        diagnosticPoint[k++] = ptm.getOverflowValue(powerSupply, index);
        index = ByteStreamUtils.copyByteStream2(powerSupply, newBS, index);
        // outputUserText comes from the non-safe fieldbus IO stream, not from the outputUserText1
        // table copied near the start.
        diagnosticPoint[k++] = ptm.getOverflowValue(outputUserText, index);
        index = ByteStreamUtils.copyByteStream2(outputUserText, newBS, index);
        diagnosticPoint[k++] = ptm.getOverflowValue(userMessage, index);
        index = ByteStreamUtils.copyByteStream2(userMessage, newBS, index);
        diagnosticPoint[k++] = ptm.getOverflowValue(intLinkReplaceTable, index);
        index = ByteStreamUtils.copyByteStream2(intLinkReplaceTable, newBS, index);
        // A zero-length table gives the same start offset as the table after it, since index does
        // not move.
        diagnosticPoint[k++] = ptm.getOverflowValue(slmpClientsOfRtcPlusModules, index);
        index = ByteStreamUtils.copyByteStream2(slmpClientsOfRtcPlusModules, newBS, index);
        diagnosticPoint[k++] = ptm.getOverflowValue(connectorBlockDummyTable, index);
        index = ByteStreamUtils.copyByteStream2(connectorBlockDummyTable, newBS, index);
        diagnosticPoint[k++] = ptm.getOverflowValue(diagBitBlocks, index);
        index = ByteStreamUtils.copyByteStream2(diagBitBlocks, newBS, index);
        diagnosticPoint[k++] = ptm.getOverflowValue(macroPropertiesTable, index);
        index = ByteStreamUtils.copyByteStream2(macroPropertiesTable, newBS, index);
        diagnosticPoint[k++] = ptm.getOverflowValue(macroRealBlocksPositionsTable, index);
        index = ByteStreamUtils.copyByteStream2(macroRealBlocksPositionsTable, newBS, index);
        // Macro and loop tables generated by the block workspace follow, each with its own header
        // entry.
        diagnosticPoint[k++] = ptm.getOverflowValue(loopBlockIdAndPositionTable, index);
        index = ByteStreamUtils.copyByteStream2(loopBlockIdAndPositionTable, newBS, index);
        diagnosticPoint[k++] = ptm.getOverflowValue(fbDummyEquipIdsTable, index);
        index = ByteStreamUtils.copyByteStream2(fbDummyEquipIdsTable, newBS, index);
        diagnosticPoint[k++] = ptm.getOverflowValue(fbDummyLocDescTable, index);
        index = ByteStreamUtils.copyByteStream2(fbDummyLocDescTable, newBS, index);
        diagnosticPoint[k++] = ptm.getOverflowValue(secDummyModuleTable, index);
        index = ByteStreamUtils.copyByteStream2(secDummyModuleTable, newBS, index);
        diagnosticPoint[k++] = ptm.getOverflowValue(secModulesLocationDescriptionTable, index);
        index = ByteStreamUtils.copyByteStream2(secModulesLocationDescriptionTable, newBS, index);
        diagnosticPoint[k++] = ptm.getOverflowValue(secModulesIOsUserTextTypeATable, index);
        index = ByteStreamUtils.copyByteStream2(secModulesIOsUserTextTypeATable, newBS, index);
        // After this copy index marks the end of all written data and, if the size sum is exact,
        // equals newBS.length.
        diagnosticPoint[k++] = ptm.getOverflowValue(endOfFile, index);
        index = ByteStreamUtils.copyByteStream2(endOfFile, newBS, index);

        // now replace the directory
        ByteStreamUtils.copyByteStream2(toolDir, newBS, toolDirStart);
        // Fills the reserved gap with the diagnostic point stream, whose first 32 bytes now hold
        // the overflow header.
        ByteStreamUtils.copyByteStream2(diagnosticPoint, newBS, start);
        // Records the choice table's end and start positions in the new stream, the same end value
        // already put into the tool directory.
        ptm.setOffsetForPVISByteStream(newBS, choice_length_index, historyChoicePosition);
        // Recomputes the base module table's start from the leading sequence; for example lengths
        // 40, 60, 1000, 200, 8 and 100 give offset 1408, where bcm was copied.
        k = dirbytes[0].length + header.length + blocks.length + hardware.length + clock.length + safeFieldbus.length;   //where base module table is
        // Uses the new table's managers, not the old ones, to set offsets inside newBS; the extra
        // information offset set next receives the final cursor, the end of the written data.
        newPTM.getHardwareModuleManager().getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(newBS, k);
        // and the extra information offset
        newPTM.setOffsetForExtraInformationByteStream(newBS, index);

        // Translation keys are collected from the old project and stored in the shared
        // LanguageDataManager instance, so this step changes global state as well as building the
        // stream.
        final MpnozProjectLangSave langTransKeys = new ProjectLangSaveHandler(false)
                .getAllCurrentProjectDataTranslationKeys(ptm);
        LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(langTransKeys);

        // Generate the CRC and return the new byte stream file
        newPTM.generateCRCFor(newBS);
        // The CRC was generated over newBS just above after every byte was in place; any write
        // after that step would make it invalid, and the finished stream is parsed into the
        // returned manager.
        return ByteStreamUtils.readProject(newBS);
    }
}
