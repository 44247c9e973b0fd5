/*
 * Lets a project be saved as file format version 10, and moved up to version 11 or down to version
 * 9. The constructor fills the inherited sets of features added in this version and features no
 * longer allowed, then builds the complete feature list. isUsingFeature first asks the inherited
 * checks and then tests the program table for this version's own features. upgrade hands the work
 * to a generic routine with target 11. downgrade reads every section of the source table as a byte
 * stream, has a fresh version 9 table build a directory from their lengths, joins the parts into
 * one array, writes the CRC and parses the result back into a new table.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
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
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

/**
 * Defines the version 10 format and also builds up the complete features list.
 */
public class Version10Format extends ProjectVersion9Converter {

    private static final long serialVersionUID = -174727762416251301L;

    /**
     * The singleton instance.
     */
    private static Version10Format version10Instance;

    /**
     * Assigns newFeaturesForVersion and featuresNotAllowed first and only then calls
     * buildUpCompleteFeaturesList, so that call runs with both sets already in place. Both sets
     * are immutable Guava sets, so later code cannot add to or remove from them.
     */
    public Version10Format() {
        // Add features just for this version!
        // DIAGNOSTIC_POINT_BLOCK_FEATURE
        // DIAGNOSTICS_FEATURE
        // NEW_SWITCH_TYPES_WITH_BOUNCE_FEATURE
        // HARDWARE_MODULE_LOCATION_DESCRIPTION_FEATURE
        // BLOCK_LOCATION_DESCRIPTION_FEATURE
        // LIMIT_SWITCH_BLOCK_FEATURE
        // TIP_SWITCH_BLOCK_FEATURE
        // KEY_SWITCH_BLOCK_FEATURE
        // FOOT_SWITCH_BLOCK_FEATURE

        newFeaturesForVersion = ImmutableSet.of(
                FeatureId.DIAGNOSTIC_POINT_BLOCK_FEATURE,
                FeatureId.DIAGNOSTICS_FEATURE,
                FeatureId.NEW_SWITCH_TYPES_WITH_BOUNCE_FEATURE,
                FeatureId.HARDWARE_MODULE_LOCATION_DESCRIPTION_FEATURE,
                FeatureId.BLOCK_LOCATION_DESCRIPTION_FEATURE,
                FeatureId.LIMIT_SWITCH_BLOCK_FEATURE,
                FeatureId.TIP_SWITCH_BLOCK_FEATURE,
                FeatureId.KEY_SWITCH_BLOCK_FEATURE,
                FeatureId.FOOT_SWITCH_BLOCK_FEATURE);

        // Add features on this version that are not allowed anymore!
        // PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE
        // PRESS_BLOCK_LIGHT_CURTAIN_FEATURE
        // PRESS_BLOCK_OPERATING_MODE_FEATURE
        // MAX_DIAGNOSTIC_POINT_ID_253_FEATURE
        featuresNotAllowed = ImmutableSet.of(
                FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
                FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE,
                FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
                FeatureId.MAX_DIAGNOSTIC_POINT_ID_253_FEATURE);

        // Build all the complete features list for all the versions
        buildUpCompleteFeaturesList();
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call. The declared return type is the general FileFormat, not Version10Format.
     */
    public static FileFormat getVersion10Instance() {
        if (version10Instance == null) {
            version10Instance = new Version10Format();
        }
        return version10Instance;
    }

    @Override
    public int getVersion() {
        // Each conversion moves one step: upgrade targets 11 and downgrade builds a version 9
        // table.
        return 10;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager programManager, ModulePosition modulePosition, FeatureId featureId) {

        // Features known to earlier versions are settled by the inherited check, and a true answer
        // returns at once. The switch below runs only when the inherited check says false.
        if (super.isUsingFeature(programManager, modulePosition, featureId)) {
            return true;
        }

        // Check only the specific features that belong to this table
        switch (featureId) {
            // Only the diagnostic point block list is searched here, not the full block list used
            // by the other switch cases.
            case DIAGNOSTIC_POINT_BLOCK_FEATURE:
                return BlockPredicates.anyMatch(programManager.getDiagnosticPointBlocksList(), BlockPredicates.isDiagnosticPoint);
            case DIAGNOSTICS_FEATURE:
                //check the diagnostics registry for modifications
                boolean containsModifications = PrioFactory.instance().containsModifications();
                // All four sources are queried before the result is combined, so every factory and
                // the registry is asked even when the first one already reports a change. The
                // feature counts as used if any one of them reports a modification.
                boolean containsModifications1 = ScopeFactory.instance().containsModifications();
                boolean containsModifications2 = ResponsibilityFactory.instance().containsModifications();
                boolean containsModifiedDiagnostics = DiagnosticRegistryAccess.getRegistry().containsModifiedDiagnostics();
                return containsModifications || containsModifications1 || containsModifications2 || containsModifiedDiagnostics;
            case NEW_SWITCH_TYPES_WITH_BOUNCE_FEATURE:
                // Uses the full block list and is true as soon as one block has a delay time
                // selected.
                return BlockPredicates.anyMatch(programManager.getBlocks(), BlockPredicates.isDelayTimeSelected);
            case HARDWARE_MODULE_LOCATION_DESCRIPTION_FEATURE:
                // Searches the complete module list, not the blocks, for any module that has a
                // location description.
                return ModuleFilters.anyMatch3(programManager.getCompleteModulesList(), ModuleFilters.hasLocationDescription);
            case BLOCK_LOCATION_DESCRIPTION_FEATURE:
                return BlockPredicates.anyMatch(programManager.getBlocks(), BlockPredicates.hasLocation);
            // This id is not in this version's new feature set, yet it is still answered here.
            // Both conditions must hold: a module with PVIS activated alone gives false when PVIS
            // is not supported.
            case PVIS_ACTIVATED_FEATURE:
                // PVIS counts only if one of the interesting modules has it activated and PVIS is supported
                return BlockPredicates.anyMatch(programManager.getInterestingModulesWithStatus(), BlockPredicates.isPvisActivated) && programManager.isPVISSupported();
            case LIMIT_SWITCH_BLOCK_FEATURE:
                return BlockPredicates.anyMatch(programManager.getBlocks(), BlockPredicates.isLimitSwitchElement);
            case TIP_SWITCH_BLOCK_FEATURE:
                // Unlike the other switch cases, this one uses an inline lambda that compares the
                // block type directly, instead of a shared predicate from BlockPredicates.
                return BlockPredicates.anyMatch(programManager.getBlocks(), block -> block.getBlockType() == SafetyBlockType.TIP_SWITCH);
            case KEY_SWITCH_BLOCK_FEATURE:
                return BlockPredicates.anyMatch(programManager.getBlocks(), BlockPredicates.isKeySwitch);
            case FOOT_SWITCH_BLOCK_FEATURE:
                return BlockPredicates.anyMatch(programManager.getBlocks(), BlockPredicates.isFootSwitch);
        }
        // A feature id without a case above, which the inherited check did not report either,
        // yields false. The removed features in featuresNotAllowed also end up here unless the
        // inherited check reports them.
        return false;
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager programManager) {
        // Passes target version 11 and the table to the inherited generic routine, which builds
        // the upgraded table.
        return genericUpgradeDowngradeToSameTableVersion(11, programManager);
    }

    /**
     * This method downgrade provided table into a new instance of the downgrade
     * version.
     *
     * @param sourceTable the table to downgrade
     * @return the downgraded table, or null if it could not be read back
     */
    @Override
    public ProgramTableManager downgrade(ProgramTableManager sourceTable) {

        // The hardware manager of the source table supplies most of the config and text streams
        // read below.
        HardwareConfigManager sourceHWManager = sourceTable.getHardwareModuleManager();
        // The fresh version 9 table is used only as a template. It supplies the directory, the
        // base module version, the file format bytes and the CRC generation, while every data
        // section comes from the source table.
        ProgramTableManager newProgramTable = TableRegistry.getTableForVersion(9, false);

        // Get the byte streams for the "input" (sourceTable) for the individual table parts
        byte[] headerByteStream = sourceTable.getHeaderByteStream();
        byte[] body = sourceTable.getBlockByteStream();
        byte[] hardwareByteStreamForDownload = sourceTable.getHardwareModuleManager().getHardwareByteStreamForDownload();
        byte[] clock = sourceTable.getClockByteStream();
        byte[] crcBS = sourceTable.getCRCByteStream();
        byte[] fieldbusBS = sourceHWManager.getSafeFieldbusModuleConfigDataByteStream();
        byte[] baseModuleConfigDataBS = sourceHWManager.getBaseModuleConfigurationDataByteStream();
        // Reads one stream for each expansion slot from 0 to 7, always with the flag set to true.
        // All eight are read, even for empty slots, so the directory always has an entry for each
        // slot.
        byte[] expansionConfigBS0 = sourceHWManager.getRHSExpConfigurationDataBS((byte) 0, true);
        byte[] expansionConfigBS1 = sourceHWManager.getRHSExpConfigurationDataBS((byte) 1, true);
        byte[] expansionConfigBS2 = sourceHWManager.getRHSExpConfigurationDataBS((byte) 2, true);
        byte[] expansionConfigBS3 = sourceHWManager.getRHSExpConfigurationDataBS((byte) 3, true);
        byte[] expansionConfigBS4 = sourceHWManager.getRHSExpConfigurationDataBS((byte) 4, true);
        byte[] expansionConfigBS5 = sourceHWManager.getRHSExpConfigurationDataBS((byte) 5, true);
        byte[] expansionConfigBS6 = sourceHWManager.getRHSExpConfigurationDataBS((byte) 6, true);
        byte[] expansionConfigBS7 = sourceHWManager.getRHSExpConfigurationDataBS((byte) 7, true);
        byte[] modulePositionBS = sourceTable.getPositionByteStream();
        byte[] workspaceSizeBS = sourceTable.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
        byte[] passwordBS = sourceTable.getPasswordManager().getPasswordByteStream();
        byte[] symbolicInformationBS = sourceTable.getSymbolicInformationByteStream();
        byte[] ioUserTextBS = sourceTable.getIOUserTextByteStream();
        byte[] fieldbusOutputUserTextBS = sourceHWManager.getFieldbusModuleOutputsTextBS();
        byte[] cascadingIOTextBS = sourceHWManager.getCascadingIOTextByteStream();
        byte[] motionIOBS = sourceTable.getBlockManager().getMotionControlIOByteStream();
        byte[] targetUserTextBS = sourceTable.getBlockManager().getCellUserTextByteStream();
        byte[] commentBS = sourceTable.getProgramDataManager().getCommentByteStream();
        byte[] pageCommentBS = sourceTable.getPageManager().getPageCommentByteStream();
        byte[] programDataBS = sourceTable.getProgramDataManager().getProgramDataByteStream();
        byte[] motionFormulasBS = sourceTable.getBlockManager().getMotionControlFormulaByteStream();
        byte[] hardwareVersion = sourceHWManager.getHardwareVersionByteStream();
        // TABLE FORMAT DEPENDENT!!!
        hardwareVersion[1] = (byte) newProgramTable.getBaseModuleVersionInt();
        // The file format bytes come from the new table, not the source, so the joined table
        // declares the target format.
        byte[] fileFormatBS = newProgramTable.getFileFormatManager().getCurrentFileFormat();
        byte[] pageBS = sourceTable.getPageByteStream();
        byte[] labelBS = sourceTable.getLabelByteStream();
        byte[] motionCamshaftFormulaByteStream = sourceTable.getBlockManager().getMotionControlCamshaftFormulaByteStream();
        byte[] dateByteStream = sourceTable.getHeaderManager().getDateLastSavedByteStream();
        byte[] standardInputBS = sourceTable.getBlockManager().getStandardInputByteStream();
        byte[] rLoUserTextBS = sourceTable.getBlockManager().getRLoByteStream();
        byte[] rLoTargetUserTextBS = sourceTable.getBlockManager().getRLoUserTextByteStream();
        byte[] firstSavedVersionAndBuildByteStream = sourceTable.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
        byte[] lastSavedVersionAndBuildByteStream = sourceTable.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
        byte[] readProtectedBS = sourceTable.getBlockManager().getReadProtectionByteStream();
        byte[] userDefinedBlockTemplate = sourceTable.getBlockManager().getUserDefinedBlockTemplateByteStream();
        byte[] userDefinedBlockNameBS = sourceTable.getBlockManager().getUserDefinedBlockNameByteStream();
        byte[] endOfTableBS = sourceTable.getEndOfFileByteStream();

        // GENERATE THE DIRECTORY!
        byte[][] DirectoryAndDataHeader = newProgramTable.getDirectoryManager().generateDirectoryByteStream(new int[]{
            headerByteStream.length, body.length, hardwareByteStreamForDownload.length, clock.length,
            fieldbusBS.length, baseModuleConfigDataBS.length, expansionConfigBS0.length, expansionConfigBS1.length, expansionConfigBS2.length, expansionConfigBS3.length, expansionConfigBS4.length, expansionConfigBS5.length, expansionConfigBS6.length, expansionConfigBS7.length,
            crcBS.length, modulePositionBS.length, workspaceSizeBS.length, passwordBS.length, symbolicInformationBS.length, ioUserTextBS.length, fieldbusOutputUserTextBS.length,
            cascadingIOTextBS.length, motionIOBS.length, targetUserTextBS.length, labelBS.length, commentBS.length, pageCommentBS.length, programDataBS.length, motionFormulasBS.length,
            hardwareVersion.length, fileFormatBS.length, pageBS.length, standardInputBS.length, motionCamshaftFormulaByteStream.length, dateByteStream.length, rLoUserTextBS.length,
            rLoTargetUserTextBS.length, firstSavedVersionAndBuildByteStream.length, readProtectedBS.length,
            userDefinedBlockTemplate.length, lastSavedVersionAndBuildByteStream.length, userDefinedBlockNameBS.length, endOfTableBS.length
        });

        // STITCH everything back together
        byte[] completeTable = new byte[DirectoryAndDataHeader[0].length + headerByteStream.length + body.length + hardwareByteStreamForDownload.length + clock.length + fieldbusBS.length
                + baseModuleConfigDataBS.length + expansionConfigBS0.length + expansionConfigBS1.length + expansionConfigBS2.length + expansionConfigBS3.length + expansionConfigBS4.length
                + expansionConfigBS5.length + expansionConfigBS6.length + expansionConfigBS7.length + crcBS.length + DirectoryAndDataHeader[1].length
                + modulePositionBS.length + workspaceSizeBS.length + passwordBS.length + symbolicInformationBS.length + ioUserTextBS.length + fieldbusOutputUserTextBS.length
                + cascadingIOTextBS.length + motionIOBS.length + targetUserTextBS.length + labelBS.length + commentBS.length + pageCommentBS.length + programDataBS.length
                + motionFormulasBS.length + hardwareVersion.length + fileFormatBS.length + pageBS.length + standardInputBS.length + motionCamshaftFormulaByteStream.length
                + dateByteStream.length + rLoUserTextBS.length + rLoTargetUserTextBS.length + firstSavedVersionAndBuildByteStream.length + readProtectedBS.length
                + userDefinedBlockTemplate.length + lastSavedVersionAndBuildByteStream.length + userDefinedBlockNameBS.length + endOfTableBS.length];

        // The write cursor for the joined array. The sections are copied in the same order as the
        // lengths given to the directory generator, except that directory part 0 comes first and
        // part 1 follows the CRC. The array size is the sum of all these lengths, so index ends
        // exactly at completeTable.length. A new section must go into the lengths array, the size
        // sum and the copy order at the same position, or the directory offsets will point at the
        // wrong bytes.
        int index = 0;
        // Directory part 0 opens the table, ahead of the header.
        for (int i = 0; i < DirectoryAndDataHeader[0].length; i++) {
            completeTable[index++] = DirectoryAndDataHeader[0][i];
        }
        for (byte b : headerByteStream) {
            completeTable[index++] = b;
        }
        for (byte b : body) {
            completeTable[index++] = b;
        }
        for (byte b : hardwareByteStreamForDownload) {
            completeTable[index++] = b;
        }
        for (byte b : clock) {
            completeTable[index++] = b;
        }
        for (byte b : fieldbusBS) {
            completeTable[index++] = b;
        }
        for (byte b : baseModuleConfigDataBS) {
            completeTable[index++] = b;
        }
        for (byte b : expansionConfigBS0) {
            completeTable[index++] = b;
        }
        for (byte b : expansionConfigBS1) {
            completeTable[index++] = b;
        }
        for (byte b : expansionConfigBS2) {
            completeTable[index++] = b;
        }
        for (byte b : expansionConfigBS3) {
            completeTable[index++] = b;
        }
        for (byte b : expansionConfigBS4) {
            completeTable[index++] = b;
        }
        for (byte b : expansionConfigBS5) {
            completeTable[index++] = b;
        }
        for (byte b : expansionConfigBS6) {
            completeTable[index++] = b;
        }
        for (byte b : expansionConfigBS7) {
            completeTable[index++] = b;
        }
        // Copies the source table's CRC stream into its slot. The CRC over the whole joined table
        // is computed afterwards by the new table.
        for (byte b : crcBS) {
            completeTable[index++] = b;
        }
        // The second part of the generated directory sits between the CRC section and the module
        // position section.
        for (int i = 0; i < DirectoryAndDataHeader[1].length; i++) {
            completeTable[index++] = DirectoryAndDataHeader[1][i];
        }
        for (byte b : modulePositionBS) {
            completeTable[index++] = b;
        }
        for (byte b : workspaceSizeBS) {
            completeTable[index++] = b;
        }
        for (byte b : passwordBS) {
            completeTable[index++] = b;
        }
        for (byte b : symbolicInformationBS) {
            completeTable[index++] = b;
        }
        for (byte b : ioUserTextBS) {
            completeTable[index++] = b;
        }
        for (byte b : fieldbusOutputUserTextBS) {
            completeTable[index++] = b;
        }
        for (byte b : cascadingIOTextBS) {
            completeTable[index++] = b;
        }
        for (byte b : motionIOBS) {
            completeTable[index++] = b;
        }
        for (byte b : targetUserTextBS) {
            completeTable[index++] = b;
        }
        for (byte b : labelBS) {
            completeTable[index++] = b;
        }
        for (byte b : commentBS) {
            completeTable[index++] = b;
        }
        for (byte b : pageCommentBS) {
            completeTable[index++] = b;
        }
        for (byte b : programDataBS) {
            completeTable[index++] = b;
        }
        for (byte b : motionFormulasBS) {
            completeTable[index++] = b;
        }
        // This copy carries the patched second byte set from the target table.
        for (byte b : hardwareVersion) {
            completeTable[index++] = b;
        }
        // Writes the target table's file format bytes, not the source's.
        for (byte b : fileFormatBS) {
            completeTable[index++] = b;
        }
        for (byte b : pageBS) {
            completeTable[index++] = b;
        }
        for (byte b : standardInputBS) {
            completeTable[index++] = b;
        }
        for (byte b : motionCamshaftFormulaByteStream) {
            completeTable[index++] = b;
        }
        for (byte b : dateByteStream) {
            completeTable[index++] = b;
        }
        for (byte b : rLoUserTextBS) {
            completeTable[index++] = b;
        }
        for (byte b : rLoTargetUserTextBS) {
            completeTable[index++] = b;
        }
        for (byte b : firstSavedVersionAndBuildByteStream) {
            completeTable[index++] = b;
        }
        for (byte b : readProtectedBS) {
            completeTable[index++] = b;
        }
        for (byte b : userDefinedBlockTemplate) {
            completeTable[index++] = b;
        }
        for (byte b : lastSavedVersionAndBuildByteStream) {
            completeTable[index++] = b;
        }
        for (byte b : userDefinedBlockNameBS) {
            completeTable[index++] = b;
        }
        // The end-of-table stream is the last section. After this loop index equals
        // completeTable.length.
        for (byte b : endOfTableBS) {
            completeTable[index++] = b;
        }

        // Insert the language data!
        // The translation keys are collected without checking the modification status
        // and passed on to the LanguageDataManager.

        boolean compareReferenceBeforeInsertingData = false;
        // With the flag false, every translation key is collected, whether or not it was modified.
        ProjectLangSaveHandler languageDataObjectHandler = new ProjectLangSaveHandler(compareReferenceBeforeInsertingData);
        // Collects the keys from the source table.
        MpnozProjectLangSave languageDataObject = languageDataObjectHandler.getAllCurrentProjectDataTranslationKeys(sourceTable);
        // Replaces the current keys of the shared LanguageDataManager as a side effect of the
        // downgrade. This happens before the CRC is computed and the table is parsed back.
        LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(languageDataObject);

        // Finally we have to update the offsets for the base hardware config manager (RHS base module and Safe Fieldbus)
        int indexOfBaseModule = DirectoryAndDataHeader[0].length + headerByteStream.length + body.length + hardwareByteStreamForDownload.length + clock.length + fieldbusBS.length;
        // The offset counts the bytes that come before the base module config section in the copy
        // order: directory part 0, header, body, hardware, clock and fieldbus. For example, with
        // 20, 30, 100, 8, 4 and 6 bytes, the base module data starts at 168. This call updates the
        // source table's manager, not the new table. If the copy order changes, this sum must
        // change with it.
        sourceHWManager.getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(completeTable, indexOfBaseModule);

        // Finally -- compute CRC for the new table!
        newProgramTable.generateCRCFor(completeTable);

        // Return the downgraded table from byte stream! (Basically re-parse it and return)
        ProgramTableManager downgradedProgramTable = ByteStreamUtils.readProject(completeTable);
        // A null result means the joined byte stream could not be parsed as a project, and the
        // caller then gets null.
        if (downgradedProgramTable == null) {
            return null;
        }

        // The result is a freshly parsed table. It is a different object from newProgramTable,
        // which served only as a template.
        return downgradedProgramTable;
    }
}
