/*
 * Converts a loaded project to another file-format layout by turning each section of the program
 * into bytes, placing those sections behind a freshly generated directory in the target layout's
 * order, and parsing the result into a new program. upgrade builds a layout with thirty directory
 * lengths using the version-2 table, while downgrade builds a fourteen-length layout using the
 * version-0 table, first passing four text streams through the program's own downgrade methods.
 * Both paths store the program's translation keys in the shared LanguageDataManager and run the
 * target table's CRC step over the assembled array before handing it to
 * ByteStreamUtils.readProject. The class also reports whether a program uses any of the eight
 * features it introduces, on top of what the inherited feature table reports.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.modulefilters.PageFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.fileformat.FileFormats;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.SmallEthBaseModule_v2_0;
import com.dravera.ie.mpnoz.hardware.module.ProfileV3;
import com.dravera.ie.mpnoz.hardware.module.ProfileV4;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

public class ProjectVersionConverter extends Version0FeatureTable {

    private static final long serialVersionUID = 8925078738210549705L;

    /**
     * Shared instance, created on the first getInstance call and kept for the life of the class.
     */
    private static ProjectVersionConverter instance;

    /**
     * Builds the instance on the first call and returns that same object on every later call. The
     * constructor is public, so other code can still create separate converters.
     */
    public static FileFormat getInstance() {
        if (instance == null) {
            instance = new ProjectVersionConverter();
        }
        return instance;
    }

    /**
     * Sets up this version's feature tables. Nothing else is configured here, so a converter is
     * ready to use once construction ends.
     */
    public ProjectVersionConverter() {
        // The eight features that isUsingFeature checks by name in its own switch, each with a
        // matching case there.
        newFeaturesForVersion = ImmutableSet.of(FeatureId.LONG_IO_USER_TEXT_COMMENTS_FEATURE, FeatureId.MO4P_FEATURE,
                FeatureId.PAGE_COMMENT_FEATURE, FeatureId.RS_FLIP_FLOP_FEATURE,
                FeatureId.DELAY_OFF_NON_RETRIG_TIMER_FEATURE, FeatureId.DELAY_ON_TIMER_FEATURE,
                FeatureId.EVENT_COUNTER_FEATURE, FeatureId.PULSE_TIMER_FEATURE);

        // No feature is excluded at this version.
        featuresNotAllowed = FeatureVersions.NO_FEATURES;

        // Runs only after both fields above are assigned, so whatever it reads from them is this
        // version's values rather than unset ones.
        buildUpCompleteFeaturesList();
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager program, ModulePosition hardwareProfile, FeatureId feature) {

        if (super.isUsingFeature(program, hardwareProfile, feature)) {
            return true;
        } else {

            switch (feature) {
                case LONG_IO_USER_TEXT_COMMENTS_FEATURE:
                    // Counts as used if either source of long text is present: hardware IO user
                    // text that is not empty, or a long-label stream of at least one byte. A
                    // project with no IO text and a label length of 0 returns false.
                    return !program.getHardwareModuleManager().isLongIOUserTextDataEmpty()
                            || program.getBlockManager().getLongLabelTextByteStreamLengthForStats() > 0;
                case MO4P_FEATURE:
                    // Only the modules on the right-hand side are searched, so a matching module
                    // elsewhere does not count.
                    return ModuleFilters.anyMatch3(program.getRightHandSideModules(), ModuleFilters.isDisplayModule);
                case PAGE_COMMENT_FEATURE:
                    return PageFilters.anyPageMatch(program.getPageList(), PageFilters.hasPageComment);
                case RS_FLIP_FLOP_FEATURE:
                    // This case and the four below each ask whether at least one block in the
                    // program matches one block-type predicate. An empty block list gives false.
                    return BlockPredicates.anyMatch(program.getBlocks(), BlockPredicates.isRsFlipFlop);
                case DELAY_OFF_NON_RETRIG_TIMER_FEATURE:
                    return BlockPredicates.anyMatch(program.getBlocks(), BlockPredicates.isSwitchOffDelay);
                case DELAY_ON_TIMER_FEATURE:
                    return BlockPredicates.anyMatch(program.getBlocks(), BlockPredicates.isSwitchOnDelay);
                case EVENT_COUNTER_FEATURE:
                    return BlockPredicates.anyMatch(program.getBlocks(), BlockPredicates.isEventCounter);
                case PULSE_TIMER_FEATURE:
                    return BlockPredicates.anyMatch(program.getBlocks(), BlockPredicates.isPulseTimer);
            }
        }

        // Reached when the superclass says no and the feature is not one of the eight handled
        // above.
        return false;
    }

    @Override
    public boolean mustConvertToHyphens(final int versionNumber) {
        return versionNumber == SmallEthBaseModule_v2_0.getInstance().getVersion() || versionNumber == ProfileV3.getInstance().getVersion()
                || versionNumber == ProfileV4.getInstance().getVersion();
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager oldProgram) {
        byte[] header, blocks, hardwareStream, clockSettings, crc, directoryStream, blockPositionStream;
        byte[] workspaceSizeStream, passwordStream, blockSymbolicDataStream, ioUserTextStream;
        byte[] blockUserTextStream, blockLabelStream, commentStream, pageCommentStream, programDataStream;
        byte[] safeFieldbusConfigurationStream, hwConfigPart1Stream;
        byte[] exp0RHSConfigStream, exp1RHSConfigStream, exp2RHSConfigStream, exp3RHSConfigStream;
        byte[] exp4RHSConfigStream, exp5RHSConfigStream, exp6RHSConfigStream, exp7RHSConfigStream;
        byte[] formatBytes, fieldbusModuleOutputsStream, cascadingIOTextStream;
        // Two sections have no source in the old program and stay empty. They add no bytes, but
        // each still takes a slot in the directory lengths below.
        byte[] practicalIOStream = new byte[0], obsoletePositiveFilesExtractedIndicator;

        byte[] fullDownloadableByteStream, externalProgrammerByteStream;
        // Write position in the output array. Each copy loop below moves it forward by one per
        // byte.
        int offset = 0;

        HardwareConfigManager hwManager = oldProgram.getHardwareModuleManager();

        header = oldProgram.getHeaderManager().getHeaderByteStream();
        blocks = oldProgram.getBlockManager().getBlockByteStream();
        hardwareStream = hwManager.getHardwareByteStreamForDownload();
        clockSettings = oldProgram.getClockManager().getClockByteStream();
        crc = oldProgram.getCRCManager().getCRCByteStream();
        blockPositionStream = oldProgram.getBlockManager().getPositionByteStream();
        workspaceSizeStream = oldProgram.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
        passwordStream = oldProgram.getPasswordManager().getPasswordByteStream();
        blockSymbolicDataStream = hwManager.getSymbolicInformationByteStream();
        ioUserTextStream = hwManager.getIOUserTextByteStream();
        blockUserTextStream = oldProgram.getBlockManager().getCellUserTextByteStream();
        blockLabelStream = oldProgram.getBlockManager().getLabelByteStream();
        commentStream = oldProgram.getProgramDataManager().getCommentByteStream();
        pageCommentStream = oldProgram.getPageManager().getPageCommentByteStream();
        programDataStream = oldProgram.getProgramDataManager().getProgramDataByteStream();
        fieldbusModuleOutputsStream = hwManager.getFieldbusModuleOutputsTextBS();
        cascadingIOTextStream = hwManager.getCascadingIOTextByteStream();

        obsoletePositiveFilesExtractedIndicator = new byte[0];

        safeFieldbusConfigurationStream = hwManager.getSafeFieldbusModuleConfigDataByteStream();
        hwConfigPart1Stream = hwManager.getBaseModuleConfigurationDataByteStream();

        // One configuration stream for each of the expansion indexes 0 to 7. Each is copied as its
        // own section in index order, so all eight keep their own directory slots even when empty.
        exp0RHSConfigStream = hwManager.getRHSExpConfigurationDataBS((byte) 0, true);
        exp1RHSConfigStream = hwManager.getRHSExpConfigurationDataBS((byte) 1, true);
        exp2RHSConfigStream = hwManager.getRHSExpConfigurationDataBS((byte) 2, true);
        exp3RHSConfigStream = hwManager.getRHSExpConfigurationDataBS((byte) 3, true);
        exp4RHSConfigStream = hwManager.getRHSExpConfigurationDataBS((byte) 4, true);
        exp5RHSConfigStream = hwManager.getRHSExpConfigurationDataBS((byte) 5, true);
        exp6RHSConfigStream = hwManager.getRHSExpConfigurationDataBS((byte) 6, true);
        exp7RHSConfigStream = hwManager.getRHSExpConfigurationDataBS((byte) 7, true);

        // Format marker and table for version 2, which set the layout the upgraded program is
        // parsed in.
        formatBytes = FileFormats.getCurrentFormatBytes(2);
        ProgramTableManager latestVersionTableManager = TableRegistry.getTableVersion2();

        // Section lengths in exactly the order the copy loops write them. The directory is built
        // from this order, so adding, removing or moving a section here without doing the same in
        // the loops makes the directory point at the wrong bytes. The directory itself and the
        // external-programmer stream are not in this list; both come from the call below.
        int[] streamLengths = new int[]{header.length, blocks.length, hardwareStream.length,
                clockSettings.length, safeFieldbusConfigurationStream.length, hwConfigPart1Stream.length, exp0RHSConfigStream.length,
                exp1RHSConfigStream.length, exp2RHSConfigStream.length, exp3RHSConfigStream.length, exp4RHSConfigStream.length,
                exp5RHSConfigStream.length, exp6RHSConfigStream.length, exp7RHSConfigStream.length, crc.length, blockPositionStream.length,
                workspaceSizeStream.length, passwordStream.length, blockSymbolicDataStream.length, ioUserTextStream.length, fieldbusModuleOutputsStream.length,
                cascadingIOTextStream.length, practicalIOStream.length, blockUserTextStream.length, blockLabelStream.length, commentStream.length,
                pageCommentStream.length, programDataStream.length, obsoletePositiveFilesExtractedIndicator.length, formatBytes.length};
        // Returns two arrays: the directory at index 0, placed first in the output, and the
        // external-programmer stream at index 1, placed right after the CRC section.
        byte[][] dirs = latestVersionTableManager.getDirectoryManager().generateDirectoryByteStream(streamLengths);
        directoryStream = dirs[0];
        externalProgrammerByteStream = dirs[1];

        // Total size is the directory plus every section plus the external-programmer stream, so
        // once the last loop runs, offset equals this length. A section that is counted here but
        // never copied leaves trailing zeros. A section that is copied but not counted throws
        // ArrayIndexOutOfBoundsException.
        fullDownloadableByteStream = new byte[directoryStream.length + header.length + blocks.length
                + hardwareStream.length + clockSettings.length + safeFieldbusConfigurationStream.length
                + hwConfigPart1Stream.length + exp0RHSConfigStream.length + exp1RHSConfigStream.length
                + exp2RHSConfigStream.length + exp3RHSConfigStream.length + exp4RHSConfigStream.length
                + exp5RHSConfigStream.length + exp6RHSConfigStream.length + exp7RHSConfigStream.length
                + crc.length + externalProgrammerByteStream.length + blockPositionStream.length + workspaceSizeStream.length
                + passwordStream.length + blockSymbolicDataStream.length + ioUserTextStream.length + fieldbusModuleOutputsStream.length + cascadingIOTextStream.length
                + practicalIOStream.length + blockUserTextStream.length + blockLabelStream.length + commentStream.length + pageCommentStream.length
                + programDataStream.length + obsoletePositiveFilesExtractedIndicator.length + formatBytes.length];

        // The directory goes first. Example: with a 120-byte directory and a 16-byte header, the
        // header fills offsets 120 to 135 and the blocks start at 136.
        for (int directoryStreamIndex = 0; directoryStreamIndex < directoryStream.length; directoryStreamIndex++) {
            fullDownloadableByteStream[offset++] = directoryStream[directoryStreamIndex];
        }

        for (byte aHeader : header) {
            fullDownloadableByteStream[offset++] = aHeader;
        }

        for (byte aBlock : blocks) {
            fullDownloadableByteStream[offset++] = aBlock;
        }

        for (byte aHardwareStream : hardwareStream) {
            fullDownloadableByteStream[offset++] = aHardwareStream;
        }

        for (byte aClockSetting : clockSettings) {
            fullDownloadableByteStream[offset++] = aClockSetting;
        }

        // The safe fieldbus configuration and the base-module configuration come after the clock
        // settings. In the version-0 layout written by downgrade, neither has a place.
        for (byte aSafeFieldbusConfigurationStream : safeFieldbusConfigurationStream) {
            fullDownloadableByteStream[offset++] = aSafeFieldbusConfigurationStream;
        }

        for (byte aHwConfigPart1Stream : hwConfigPart1Stream) {
            fullDownloadableByteStream[offset++] = aHwConfigPart1Stream;
        }

        for (byte aExp0RHSConfigStream : exp0RHSConfigStream) {
            fullDownloadableByteStream[offset++] = aExp0RHSConfigStream;
        }

        for (byte aExp1RHSConfigStream : exp1RHSConfigStream) {
            fullDownloadableByteStream[offset++] = aExp1RHSConfigStream;
        }

        for (byte aExp2RHSConfigStream : exp2RHSConfigStream) {
            fullDownloadableByteStream[offset++] = aExp2RHSConfigStream;
        }

        for (byte aExp3RHSConfigStream : exp3RHSConfigStream) {
            fullDownloadableByteStream[offset++] = aExp3RHSConfigStream;
        }

        for (byte aExp4RHSConfigStream : exp4RHSConfigStream) {
            fullDownloadableByteStream[offset++] = aExp4RHSConfigStream;
        }

        for (byte aExp5RHSConfigStream : exp5RHSConfigStream) {
            fullDownloadableByteStream[offset++] = aExp5RHSConfigStream;
        }

        for (byte aExp6RHSConfigStream : exp6RHSConfigStream) {
            fullDownloadableByteStream[offset++] = aExp6RHSConfigStream;
        }

        for (byte aExp7RHSConfigStream : exp7RHSConfigStream) {
            fullDownloadableByteStream[offset++] = aExp7RHSConfigStream;
        }

        // The CRC section is copied as read from the old program, ahead of the external-programmer
        // stream.
        for (byte aCrc : crc) {
            fullDownloadableByteStream[offset++] = aCrc;
        }

        for (int i = 0; i < externalProgrammerByteStream.length; i++) {
            fullDownloadableByteStream[offset++] = externalProgrammerByteStream[i];
        }

        for (byte aBlockPositionStream : blockPositionStream) {
            fullDownloadableByteStream[offset++] = aBlockPositionStream;
        }

        for (byte aWorkspaceSizeStream : workspaceSizeStream) {
            fullDownloadableByteStream[offset++] = aWorkspaceSizeStream;
        }

        for (byte aPasswordStream : passwordStream) {
            fullDownloadableByteStream[offset++] = aPasswordStream;
        }

        for (byte aBlockSymbolicDataStream : blockSymbolicDataStream) {
            fullDownloadableByteStream[offset++] = aBlockSymbolicDataStream;
        }

        for (byte aIoUserTextStream : ioUserTextStream) {
            fullDownloadableByteStream[offset++] = aIoUserTextStream;
        }

        for (byte aFieldbusModuleOutputsStream : fieldbusModuleOutputsStream) {
            fullDownloadableByteStream[offset++] = aFieldbusModuleOutputsStream;
        }

        for (byte aCascadingIOTextStream : cascadingIOTextStream) {
            fullDownloadableByteStream[offset++] = aCascadingIOTextStream;
        }

        // This loop and the indicator loop further down copy nothing, because both arrays have
        // length 0. offset is not moved by either.
        for (byte aPracticalIOStream : practicalIOStream) {
            fullDownloadableByteStream[offset++] = aPracticalIOStream;
        }

        for (byte aBlockUserTextStream : blockUserTextStream) {
            fullDownloadableByteStream[offset++] = aBlockUserTextStream;
        }

        for (byte aBlockLabelStream : blockLabelStream) {
            fullDownloadableByteStream[offset++] = aBlockLabelStream;
        }

        for (byte aCommentStream : commentStream) {
            fullDownloadableByteStream[offset++] = aCommentStream;
        }

        for (byte aPageCommentStream : pageCommentStream) {
            fullDownloadableByteStream[offset++] = aPageCommentStream;
        }

        for (byte aProgramDataStream : programDataStream) {
            fullDownloadableByteStream[offset++] = aProgramDataStream;
        }

        for (byte anObsoletePositiveFilesExtractedIndicator : obsoletePositiveFilesExtractedIndicator) {
            fullDownloadableByteStream[offset++] = anObsoletePositiveFilesExtractedIndicator;
        }

        // Format bytes close the stream. After this loop, offset equals
        // fullDownloadableByteStream.length.
        for (byte fB : formatBytes) {
            fullDownloadableByteStream[offset++] = fB;
        }
        // The old program's translation keys are placed in the shared LanguageDataManager before
        // the new stream is parsed, so that state is already set when readProject runs.
        ProjectLangSaveHandler langSaveHandler = new ProjectLangSaveHandler(false);
        MpnozProjectLangSave projectLangSave = langSaveHandler.getAllCurrentProjectDataTranslationKeys(oldProgram);
        LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(projectLangSave);

        // Called only after every section is in place, so the CRC step runs over the final
        // contents of the array.
        latestVersionTableManager.generateCRCFor(fullDownloadableByteStream);

        // Parses the assembled bytes into a new program object, which is what the caller receives.
        return ByteStreamUtils.readProject(fullDownloadableByteStream);
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager newProgram) {
        byte[] header, blocks, hardwareStream, clockSettings, crc, blockPositionStream;
        byte[] workspaceSizeStream, passwordStream, blockSymbolicDataStream, ioUserTextStream;
        byte[] blockUserTextStream, blockLabelStream, commentStream;

        byte[] oldFullProgramByteStream, fullTruncatedDirectoryStream, formatBytes, oldExternalProgrammerByteStream;
        byte[] truncatedIOUserTextStream, truncatedCommentStream, truncatedSymbolicDataStream, truncatedBlockUserTextStream;

        int offset;

        // The program's author, reviewer, customer and company values are written into the
        // application preferences under fixed keys. Those preferences therefore change as a side
        // effect of every downgrade call.
        String editorOld = newProgram.getProgramDataManager().getAuthor();
        String reviewer = newProgram.getProgramDataManager().getReviewedBy();
        String customer = newProgram.getProgramDataManager().getCustomerName();
        String company = newProgram.getProgramDataManager().getCompanyName();

        PNOZOptions.getInstance().setPreferencesValue("editor", editorOld);
        PNOZOptions.getInstance().setPreferencesValue("reviewer", reviewer);
        PNOZOptions.getInstance().setPreferencesValue("customer", customer);
        PNOZOptions.getInstance().setPreferencesValue("company", company);
        offset = 0;
        // Read before the section streams. It feeds only the truncated copy built under the
        // existing comment below.
        byte[] oldDirectoryStream = newProgram.getDirectoryManager().getDirectoryByteStream(false);

        header = newProgram.getHeaderManager().getHeaderByteStream();
        blocks = newProgram.getBlockManager().getBlockByteStream();
        hardwareStream = newProgram.getHardwareModuleManager().getHardwareByteStreamForDownload();
        clockSettings = newProgram.getClockManager().getClockByteStream();
        crc = newProgram.getCRCManager().getCRCByteStream();
        blockPositionStream = newProgram.getBlockManager().getPositionByteStream();
        workspaceSizeStream = newProgram.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
        passwordStream = newProgram.getPasswordManager().getPasswordByteStream();
        blockSymbolicDataStream = newProgram.getHardwareModuleManager().getSymbolicInformationByteStream();
        ioUserTextStream = newProgram.getHardwareModuleManager().getIOUserTextByteStream();
        blockUserTextStream = newProgram.getBlockManager().getCellUserTextByteStream();
        blockLabelStream = newProgram.getBlockManager().getLabelByteStream();
        commentStream = newProgram.getProgramDataManager().getCommentByteStream();

        // copy of the directory without its last 20 bytes
        fullTruncatedDirectoryStream = new byte[oldDirectoryStream.length - 20];
        for (int i = 0; i < fullTruncatedDirectoryStream.length; i++) {
            fullTruncatedDirectoryStream[i] = oldDirectoryStream[i];
        }

        // These four streams go through the program's own downgrade methods. Their results, not
        // the originals, are counted in the directory lengths and copied into the output.
        truncatedIOUserTextStream = newProgram.downgradeIOUserTextByteStream(ioUserTextStream);
        truncatedBlockUserTextStream = newProgram.downgradeCellUserTextByteStream(blockUserTextStream);
        truncatedSymbolicDataStream = newProgram.downgradeSymbolicDataByteStream(blockSymbolicDataStream);
        truncatedCommentStream = newProgram.downgradeCommentByteStream(commentStream);

        // Format marker and table for version 0, the target of this conversion.
        formatBytes = FileFormats.getCurrentFormatBytes(0);
        ProgramTableManager oldTableManager = TableRegistry.getTableForVersion(0, false);

        // Fourteen lengths, in the same order as the copy loops below. The directory and the
        // external-programmer stream are again kept out of the list.
        int[] streamLengths = new int[]{header.length, blocks.length, hardwareStream.length, clockSettings.length,
                crc.length, blockPositionStream.length, workspaceSizeStream.length, passwordStream.length,
                truncatedSymbolicDataStream.length, truncatedIOUserTextStream.length, truncatedBlockUserTextStream.length,
                blockLabelStream.length, truncatedCommentStream.length, formatBytes.length};
        // Replaces the truncated directory copy made above with a directory generated for the
        // version-0 layout. Index 1 holds the external-programmer stream, which is placed right
        // after the CRC section.
        byte[][] dirs = oldTableManager.getDirectoryManager().generateDirectoryByteStream(streamLengths);
        fullTruncatedDirectoryStream = dirs[0];
        oldExternalProgrammerByteStream = dirs[1];

        // Total size uses the shortened stream lengths, so offset ends exactly at this length
        // after the format bytes.
        oldFullProgramByteStream = new byte[fullTruncatedDirectoryStream.length + header.length + blocks.length
                + hardwareStream.length + clockSettings.length + crc.length + oldExternalProgrammerByteStream.length
                + blockPositionStream.length + workspaceSizeStream.length + passwordStream.length
                + truncatedSymbolicDataStream.length + truncatedIOUserTextStream.length + truncatedBlockUserTextStream.length + blockLabelStream.length
                + truncatedCommentStream.length + formatBytes.length];

        // Same pattern as upgrade: directory, header, blocks, hardware and clock come first. Here
        // the CRC section follows the clock settings directly.
        for (int i = 0; i < fullTruncatedDirectoryStream.length; i++) {
            oldFullProgramByteStream[offset++] = fullTruncatedDirectoryStream[i];
        }

        for (byte aHeader : header) {
            oldFullProgramByteStream[offset++] = aHeader;
        }

        for (byte aBlock : blocks) {
            oldFullProgramByteStream[offset++] = aBlock;
        }

        for (byte aHardwareStream : hardwareStream) {
            oldFullProgramByteStream[offset++] = aHardwareStream;
        }

        for (byte aClockSetting : clockSettings) {
            oldFullProgramByteStream[offset++] = aClockSetting;
        }

        for (byte aCrc : crc) {
            oldFullProgramByteStream[offset++] = aCrc;
        }

        for (int i = 0; i < oldExternalProgrammerByteStream.length; i++) {
            oldFullProgramByteStream[offset++] = oldExternalProgrammerByteStream[i];
        }

        for (byte aBlockPositionStream : blockPositionStream) {
            oldFullProgramByteStream[offset++] = aBlockPositionStream;
        }

        for (byte aWorkspaceSizeStream : workspaceSizeStream) {
            oldFullProgramByteStream[offset++] = aWorkspaceSizeStream;
        }

        for (byte aPasswordStream : passwordStream) {
            oldFullProgramByteStream[offset++] = aPasswordStream;
        }

        for (byte aTruncatedSymbolicDataStream : truncatedSymbolicDataStream) {
            oldFullProgramByteStream[offset++] = aTruncatedSymbolicDataStream;
        }

        for (byte aTruncatedIOUserTextStream : truncatedIOUserTextStream) {
            oldFullProgramByteStream[offset++] = aTruncatedIOUserTextStream;
        }

        for (byte aTruncatedBlockUserTextStream : truncatedBlockUserTextStream) {
            oldFullProgramByteStream[offset++] = aTruncatedBlockUserTextStream;
        }

        for (byte aBlockLabelStream : blockLabelStream) {
            oldFullProgramByteStream[offset++] = aBlockLabelStream;
        }

        // The shortened comment stream is copied last among the sections, just before the format
        // bytes.
        for (byte aTruncatedCommentStream : truncatedCommentStream) {
            oldFullProgramByteStream[offset++] = aTruncatedCommentStream;
        }

        for (byte fB : formatBytes) {
            oldFullProgramByteStream[offset++] = fB;
        }
        // As in upgrade, translation keys are taken from the program being converted and set in
        // the shared LanguageDataManager before the bytes are parsed.
        ProjectLangSaveHandler langSaveHandler = new ProjectLangSaveHandler(false);
        MpnozProjectLangSave projectLangSave = langSaveHandler.getAllCurrentProjectDataTranslationKeys(newProgram);
        LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(projectLangSave);
        // Uses the version-0 table's CRC step over the completed array, after every section has
        // been copied.
        oldTableManager.generateCRCFor(oldFullProgramByteStream);
        return ByteStreamUtils.readProject(oldFullProgramByteStream);
    }
}
