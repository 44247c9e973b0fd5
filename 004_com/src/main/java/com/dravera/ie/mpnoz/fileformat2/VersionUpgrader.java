/*
 * Describes project file format version 19: which features this version introduces or forbids, how
 * each is detected in a program table, and how a table is converted to the version 20 and version
 * 18 formats. Upgrading keeps the current byte image and at most rewrites its file format bytes
 * and hardware version byte. Downgrading rebuilds the whole image section by section for the
 * version 18 table. Both directions then store the project's translation keys in the shared
 * LanguageDataManager, regenerate the CRC with the target table and parse the finished bytes back
 * into a new table through ByteStreamUtils.readProject. getInstance hands out one shared instance.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

/**
 * Extends ProjectFormatV18 and reaches its feature checks through super. It overrides the version
 * number, feature detection and both conversion directions.
 */
public class VersionUpgrader extends ProjectFormatV18 {

   private static final long serialVersionUID = -8446127571692449528L;

   /**
    * Shared instance for getInstance; it stays null until the first call creates it.
    */
   private static VersionUpgrader instance = null;



   /**
    * Fills the two inherited feature sets for this version and then derives the complete feature
    * list from them.
    */
   public VersionUpgrader() {
      // Features first available in version 19; isUsingFeature below has one detection case for
      // each of these three.
      this.newFeaturesForVersion = ImmutableSet.of(
            FeatureId.ANALOG_MODULES_FEATURE,
            FeatureId.UNLIMITED_ASSIGNMENT_LIST_SIZE_FEATURE,
            FeatureId.SAFETY_GATE_WAIT_ON_LOCK_WITH_SYNC_TIMER_FEATURE);

      // Press block features listed as not allowed in this version; none of them has a case in
      // this class's isUsingFeature, so any detection of them comes only from the superclass call.
      this.featuresNotAllowed = ImmutableSet.of(
            FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
            FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE,
            FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE);
      // Runs after both assignments, so any use it makes of the two sets sees this version's
      // values.
      this.buildUpCompleteFeaturesList();
   }

   /**
    * Creates the instance on the first call and returns that same object on every later call.
    */
   public static FileFormat getInstance() {
      if (instance == null) {
         instance = new VersionUpgrader();
      }
      return instance;
   }


   @Override
   public int getVersion() {
      // Sits between the reference version 20 used by upgrade and the version 18 table used by
      // downgrade.
      return 19;
   }


   @Override
   public boolean isUsingFeature(ProgramTableManager programTable, ModulePosition modulePosition, FeatureId featureId) {
      // Asks the superclass first so that features detected by earlier versions stay detected; the
      // three version 19 cases are tested only when it answers false, and any other id yields
      // false.
      if (super.isUsingFeature(programTable, modulePosition, featureId)) {
         return true;
      }

      switch(featureId) {
         case ANALOG_MODULES_FEATURE:
            // True as soon as one left-hand side module passes the analog filter; only the
            // left-hand side module list is passed in.
            return ModuleFilters.anyMatch3(programTable.getLeftHandSideModules(), ModuleFilters.isAnalogModule);
         case UNLIMITED_ASSIGNMENT_LIST_SIZE_FEATURE:
            return programTable.containsUnlimitedAssignmentListSize();
         case SAFETY_GATE_WAIT_ON_LOCK_WITH_SYNC_TIMER_FEATURE:
            // True when any block in the table matches the simultaneous wait-on-lock predicate.
            return BlockPredicates.anyMatch(programTable.getBlocks(), BlockPredicates.isSimultaneousWaitOnLock);
         default:
            return false;
      }
   }


   @Override
   public ProgramTableManager upgrade(ProgramTableManager programTable) {
      // The version 20 table only supplies the file format bytes, base module version and CRC;
      // apart from those values the current table's byte image is kept as it is.
      return genericUpgradeDowngradeToSameTableVersion(20, programTable);
   }

   @Override
   public ProgramTableManager downgrade(ProgramTableManager programTable) {
      // Builds a version 18 image in four stages: read every section as its own array, let the
      // target table generate the directory and pvis streams from the section lengths, copy all
      // sections into one buffer while recording offsets, then patch offsets, set the CRC and
      // parse the result.
      HardwareConfigManager hardwareModuleManager = programTable.getHardwareModuleManager();

      // The version 18 table supplies the file format marker, base module version, overflow byte
      // count, directory and CRC for the rebuilt image, while all content comes from programTable.
      ProgramTableManager targetTable = TableRegistry.getTableForVersion(18, false);

      // Each array read here must appear exactly once in both the buffer size sum and the copy
      // sequence below, or the buffer size and the section positions no longer agree.
      byte[] headerBS = programTable.getHeaderByteStream();
      byte[] blockBS = programTable.getBlockByteStream();
      byte[] hwDownloadBS = hardwareModuleManager.getHardwareByteStreamForDownload();
      byte[] clockBS = programTable.getClockByteStream();
      byte[] crcBS = programTable.getCRCByteStream();
      byte[] safeFieldbusModuleDataBS = hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
      byte[] baseModuleConfigurationDataBS = hardwareModuleManager.getBaseModuleConfigurationDataByteStream();
      // One configuration stream for each right-hand side expansion index from 0 to 7; each one is
      // copied as a separate section.
      byte[] rhsExpConfigurationDataBS0 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0, true);
      byte[] rhsExpConfigurationDataBS1 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 1, true);
      byte[] rhsExpConfigurationDataBS2 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 2, true);
      byte[] rhsExpConfigurationDataBS3 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 3, true);
      byte[] rhsExpConfigurationDataBS4 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 4, true);
      byte[] rhsExpConfigurationDataBS5 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 5, true);
      byte[] rhsExpConfigurationDataBS6 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 6, true);
      byte[] rhsExpConfigurationDataBS7 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 7, true);

      byte[] posBS = programTable.getPositionByteStream();
      byte[] workspaceSizeByteStream = programTable.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
      byte[] passwordByteStream = programTable.getPasswordManager().getPasswordByteStream();
      byte[] symbolicInformationBS = programTable.getSymbolicInformationByteStream();

      // The new array is shorter by the overflow byte count of the current table, for example 100
      // bytes with 4 overflow bytes gives 96; if the count exceeded the stream length, the
      // allocation would throw NegativeArraySizeException.
      byte[] paddedSymbolicInformationBS = new byte[symbolicInformationBS.length - programTable.getNumberOfOverflowBytesNeededForPreviousByteStreams()];
      // The trimmed array replaces the original, so the length list, size sum and copy below all
      // use the shorter size.
      symbolicInformationBS = ByteStreamUtils.copySubsetByteStream2(symbolicInformationBS, paddedSymbolicInformationBS, programTable.getNumberOfOverflowBytesNeededForPreviousByteStreams());

      byte[] ioUserTextBS0723 = programTable.getIOUserTextByteStream();
      byte[] fieldbusModuleOutputsTextBS = hardwareModuleManager.getFieldbusModuleOutputsTextBS();
      byte[] eqpcTextBS = hardwareModuleManager.getCascadingIOTextByteStream();
      byte[] moIOBS = programTable.getBlockManager().getMotionControlIOByteStream();
      byte[] cellUserTextBS = programTable.getBlockManager().getCellUserTextByteStream();
      byte[] commentBS = programTable.getProgramDataManager().getCommentByteStream();
      byte[] pageCommentBS = programTable.getPageManager().getPageCommentByteStream();
      byte[] progDataBS = programTable.getProgramDataManager().getProgramDataByteStream();
      byte[] moFormulaDataBS = programTable.getBlockManager().getMotionControlFormulaByteStream();

      byte[] hwVersionBS = hardwareModuleManager.getHardwareVersionByteStream();
      // The second hardware version byte is set to the target's base module version; the cast
      // keeps only the low 8 bits, so a value of 0x113 would be stored as 0x13.
      hwVersionBS[1] = (byte) targetTable.getBaseModuleVersionInt();

      // The file format marker is taken from the version 18 table rather than from programTable,
      // so the rebuilt image identifies itself as the older format.
      byte[] fileFormatBS = targetTable.getFileFormatManager().getCurrentFileFormat();
      byte[] pageBS = programTable.getPageByteStream();
      byte[] labelBS = programTable.getLabelByteStream();
      byte[] cfFormulaDataBS = programTable.getBlockManager().getMotionControlCamshaftFormulaByteStream();
      byte[] dateBS = programTable.getHeaderManager().getDateLastSavedByteStream();
      byte[] stdInputBS = programTable.getBlockManager().getStandardInputByteStream();
      byte[] ribBS = programTable.getBlockManager().getRLoByteStream();
      byte[] ribUserTextBS = programTable.getBlockManager().getRLoUserTextByteStream();

      byte[] firstSavedVersionByteStream = programTable.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
      byte[] lastSavedVersionByteStream = programTable.getFileFormatManager().getLastSavedVersionAndBuildByteStream();

      byte[] readProtectionBS = programTable.getBlockManager().getReadProtectionByteStream();

      byte[] superBlockTemplateBS = programTable.getBlockManager().getUserDefinedBlockTemplateByteStream();
      byte[] superBlockNamesBS = programTable.getBlockManager().getUserDefinedBlockNameByteStream();

      byte[] choiceTableByteStream = programTable.getBlockManager().getChoiceTableByteStream(true);

      byte[] diagPointBlockTextTableByteStream = programTable.getBlockManager().getDiagnosticPointDataByteStream();

      // Prepared with the target's overflow byte count; its first twelve bytes are later
      // overwritten with the header values computed during the copy.
      diagPointBlockTextTableByteStream =  programTable.prepareDiagPointBlockTextBSForDowngrade(diagPointBlockTextTableByteStream, targetTable.getNumberOfOverflowBytes());

      byte[] diagWordTextByteStream = programTable.getBlockManager().getDiagnosticWordTextByteStream(true);
      byte[] diagPointBlockTableByteStream = programTable.getBlockManager().getDiagnosticPointBlockTableByteStream();
      byte[] diagPointPositionByteStream = programTable.getBlockManager().getDiagnosticPointPositionByteStream();
      byte[] scopeByteStream = ScopeFactory.instance().getGlobalByteStream(programTable.getTextConverter(), true);
      byte[] responsibilityByteStream = ResponsibilityFactory.instance().getGlobalByteStream(programTable.getTextConverter(), true);
      byte[] prioByteStream = PrioFactory.instance().getGlobalByteStream(programTable.getTextConverter(), true);
      byte[] blockInstanceBS = programTable.getBlockInstanceByteStream();

      byte[] locationDescriptionBS = hardwareModuleManager.getLocationDescriptionByteStream();

      byte[] languageByteStream = programTable.getLanguageManager().getLanguageByteStream();

      byte[] speedMonitorLocationDescriptionByteStream
         = programTable.getBlockManager().getSpeedMonitorLocationDescriptionByteStream();

      // Taken from DiagnosticRegistryAccess instead of programTable, so this section does not
      // depend on the table being downgraded.
      byte[] diagHeaderAreaBS = DiagnosticRegistryAccess.getHeaderBytes();

      byte[] endOfFileByteStream = programTable.getEndOfFileByteStream();

      // Neither stream can be read from the source table; both come from the directory generator
      // below.
      byte[] directoryByteStream;
      byte[] pvisByteStream;


      // Lists the length of every section except the directory and pvis streams, which are the
      // generator's own outputs and so cannot be measured before it runs.
      int[] startAddresses =  new int[] {
            headerBS.length,
            blockBS.length,
            hwDownloadBS.length,
            clockBS.length,
            safeFieldbusModuleDataBS.length,
            baseModuleConfigurationDataBS.length,
            rhsExpConfigurationDataBS0.length,
            rhsExpConfigurationDataBS1.length,
            rhsExpConfigurationDataBS2.length,
            rhsExpConfigurationDataBS3.length,
            rhsExpConfigurationDataBS4.length,
            rhsExpConfigurationDataBS5.length,
            rhsExpConfigurationDataBS6.length,
            rhsExpConfigurationDataBS7.length,
            crcBS.length,
            posBS.length,
            workspaceSizeByteStream.length,
            passwordByteStream.length,
            symbolicInformationBS.length,
            ioUserTextBS0723.length,
            fieldbusModuleOutputsTextBS.length,
            eqpcTextBS.length,
            moIOBS.length,
            cellUserTextBS.length,
            labelBS.length,
            commentBS.length,
            pageCommentBS.length,
            progDataBS.length,
            moFormulaDataBS.length,
            hwVersionBS.length,
            fileFormatBS.length,
            pageBS.length,
            stdInputBS.length,
            cfFormulaDataBS.length,
            dateBS.length,
            ribBS.length,
            ribUserTextBS.length,
            firstSavedVersionByteStream.length,
            readProtectionBS.length,
            superBlockTemplateBS.length,
            lastSavedVersionByteStream.length,
            superBlockNamesBS.length,
            choiceTableByteStream.length,
            diagPointBlockTextTableByteStream.length,
            diagWordTextByteStream.length,
            diagPointBlockTableByteStream.length,
            diagPointPositionByteStream.length,
            scopeByteStream.length,
            responsibilityByteStream.length,
            prioByteStream.length,
            blockInstanceBS.length,
            locationDescriptionBS.length,
            languageByteStream.length,
            speedMonitorLocationDescriptionByteStream.length,
            diagHeaderAreaBS.length,
            endOfFileByteStream.length
      };

      // Element 0 holds the directory stream and element 1 the pvis stream; both must exist before
      // the buffer size can be summed.
      byte[][] result = targetTable.getDirectoryManager().generateDirectoryByteStream(startAddresses);
      directoryByteStream = result[0];
      pvisByteStream = result[1];


      // adjust the tool directory within the pvis byte stream
      int pvisOffsetPosition = programTable.getPVISByteStreamIndex();

      // The index comes from the current table and is used again when the section offset is
      // written below, so the tool directory adjustment and the stored offset refer to the same
      // place in the pvis stream.
      programTable.addjustToolDirectoryBytestream(pvisByteStream, pvisOffsetPosition);


      // The sum must match the copy sequence exactly. A section that is copied but not summed
      // leaves the buffer too short, and a section that is summed but not copied leaves unused
      // zero bytes at the end, because a new Java array starts zero-filled.
      int calculatedBufferSize =
            directoryByteStream.length
            +
            headerBS.length
            +
            blockBS.length
            +
            hwDownloadBS.length
            +
            clockBS.length
            +
            safeFieldbusModuleDataBS.length
            +
            baseModuleConfigurationDataBS.length
            +
            rhsExpConfigurationDataBS0.length
            +
            rhsExpConfigurationDataBS1.length
            +
            rhsExpConfigurationDataBS2.length
            +
            rhsExpConfigurationDataBS3.length
            +
            rhsExpConfigurationDataBS4.length
            +
            rhsExpConfigurationDataBS5.length
            +
            rhsExpConfigurationDataBS6.length
            +
            rhsExpConfigurationDataBS7.length
            +
            crcBS.length
            +
            pvisByteStream.length
            +
            posBS.length
            +
            workspaceSizeByteStream.length
            +
            passwordByteStream.length
            +
            symbolicInformationBS.length
            +
            ioUserTextBS0723.length
            +
            fieldbusModuleOutputsTextBS.length
            +
            eqpcTextBS.length
            +
            moIOBS.length
            +
            cellUserTextBS.length
            +
            labelBS.length
            +
            commentBS.length
            +
            pageCommentBS.length
            +
            progDataBS.length
            +
            moFormulaDataBS.length
            +
            hwVersionBS.length
            +
            fileFormatBS.length
            +
            pageBS.length
            +
            stdInputBS.length
            +
            cfFormulaDataBS.length
            +
            dateBS.length
            +
            ribBS.length
            +
            ribUserTextBS.length
            +
            firstSavedVersionByteStream.length
            +
            readProtectionBS.length
            +
            superBlockTemplateBS.length
            +
            lastSavedVersionByteStream.length
            +
            superBlockNamesBS.length
            +
            choiceTableByteStream.length
            +
            diagPointBlockTextTableByteStream.length
            +
            diagWordTextByteStream.length
            +
            diagPointBlockTableByteStream.length
            +
            diagPointPositionByteStream.length
            +
            scopeByteStream.length
            +
            responsibilityByteStream.length
            +
            prioByteStream.length
            +
            blockInstanceBS.length
            +
            locationDescriptionBS.length
            +
            languageByteStream.length
            +
            speedMonitorLocationDescriptionByteStream.length
            +
            diagHeaderAreaBS.length
            +
            endOfFileByteStream.length;

      byte[] totalBS = new byte[calculatedBufferSize];
      // Each copy returns the position just after the bytes it wrote, and that position becomes
      // the start of the next section.
      int offset = 0;

      // The directory comes first, followed by the sections in the order below; the base module
      // position computed near the end depends on this order.
      offset = ByteStreamUtils.copyByteStream2(directoryByteStream, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(headerBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(blockBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(hwDownloadBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(clockBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(safeFieldbusModuleDataBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(baseModuleConfigurationDataBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(rhsExpConfigurationDataBS0, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(rhsExpConfigurationDataBS1, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(rhsExpConfigurationDataBS2, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(rhsExpConfigurationDataBS3, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(rhsExpConfigurationDataBS4, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(rhsExpConfigurationDataBS5, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(rhsExpConfigurationDataBS6, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(rhsExpConfigurationDataBS7, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(crcBS, totalBS, offset);

      // the pvis stream is copied last, after its offsets have been filled in
      int pvisBlockOffsetPosition = offset;
      // Skips exactly pvisByteStream.length bytes, the same amount counted in the buffer size, so
      // the sections after it land where the final pvis copy expects them.
      offset += pvisByteStream.length;

      // These sections are copied straight through because none of their contents depends on where
      // later sections start.
      offset = ByteStreamUtils.copyByteStream2(posBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(workspaceSizeByteStream, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(passwordByteStream, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(symbolicInformationBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(ioUserTextBS0723, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(fieldbusModuleOutputsTextBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(eqpcTextBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(moIOBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(cellUserTextBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(labelBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(commentBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(pageCommentBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(progDataBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(moFormulaDataBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(hwVersionBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(fileFormatBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(pageBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(stdInputBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(cfFormulaDataBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(dateBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(ribBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(ribUserTextBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(firstSavedVersionByteStream, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(readProtectionBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(superBlockTemplateBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(lastSavedVersionByteStream, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(superBlockNamesBS, totalBS, offset);
      offset = ByteStreamUtils.copyByteStream2(choiceTableByteStream, totalBS, offset);

      // store the current offset inside the pvis stream
      ByteStreamUtils.writeShort(offset, ProjectByteStreamTable.SCRATCH_BYTES);
      // The stored value is the start of the diagnostic header area copied next. The two bytes are
      // copied out of SCRATCH_BYTES at once because that buffer is a static field of
      // ProjectByteStreamTable and not local to this method.
      pvisByteStream[pvisOffsetPosition] = ProjectByteStreamTable.SCRATCH_BYTES[0];
      pvisByteStream[pvisOffsetPosition + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];

      // The diagnostic header area goes after the choice table in the copy sequence, while in the
      // length list it is the second-to-last entry, before endOfFileByteStream.
      offset = ByteStreamUtils.copyByteStream2(diagHeaderAreaBS, totalBS, offset);

      // the diagnostic point block text stream starts with the overflow value followed by
      // the high bytes (offset / 0x10000) of the offsets of the streams after it
      int diagPointBlockTextTableOffsetPosition = offset;
      // Counts the header bytes filled in so far; index 0 holds the overflow value and indices 1
      // to 11 hold the high bytes for the eleven following starts, so the stream must be at least
      // twelve bytes long.
      int index = 0;
      // The overflow value is derived from the stream together with its own start position in the
      // buffer.
      diagPointBlockTextTableByteStream[index++] = programTable.getOverflowValue(diagPointBlockTextTableByteStream, offset);
      // Only advances past the stream without copying it, because its header is incomplete until
      // every later offset is known.
      offset += diagPointBlockTextTableByteStream.length;
      // With a following start of 0x2A3F0, for example, 0x2A3F0 / 0x10000 is 2, so the byte is 2;
      // a start beyond 0xFFFFFF would no longer fit in the byte.
      diagPointBlockTextTableByteStream[index++] = (byte) (offset / 0x10000);

      offset = ByteStreamUtils.copyByteStream2(diagWordTextByteStream, totalBS, offset);
      diagPointBlockTextTableByteStream[index++] = (byte) (offset / 0x10000);

      offset = ByteStreamUtils.copyByteStream2(diagPointBlockTableByteStream, totalBS, offset);
      diagPointBlockTextTableByteStream[index++] = (byte) (offset / 0x10000);

      offset = ByteStreamUtils.copyByteStream2(diagPointPositionByteStream, totalBS, offset);
      diagPointBlockTextTableByteStream[index++] = (byte) (offset / 0x10000);

      offset = ByteStreamUtils.copyByteStream2(scopeByteStream, totalBS, offset);
      diagPointBlockTextTableByteStream[index++] = (byte) (offset / 0x10000);

      offset = ByteStreamUtils.copyByteStream2(responsibilityByteStream, totalBS, offset);
      diagPointBlockTextTableByteStream[index++] = (byte) (offset / 0x10000);

      offset = ByteStreamUtils.copyByteStream2(prioByteStream, totalBS, offset);
      diagPointBlockTextTableByteStream[index++] = (byte) (offset / 0x10000);

      offset = ByteStreamUtils.copyByteStream2(blockInstanceBS, totalBS, offset);
      diagPointBlockTextTableByteStream[index++] = (byte) (offset / 0x10000);

      offset = ByteStreamUtils.copyByteStream2(locationDescriptionBS, totalBS, offset);
      diagPointBlockTextTableByteStream[index++] = (byte) (offset / 0x10000);

      offset = ByteStreamUtils.copyByteStream2(languageByteStream, totalBS, offset);
      diagPointBlockTextTableByteStream[index++] = (byte) (offset / 0x10000);

      offset = ByteStreamUtils.copyByteStream2(speedMonitorLocationDescriptionByteStream, totalBS, offset);
      // This last entry is the start of the end-of-file stream at index 11, which completes the
      // header.
      diagPointBlockTextTableByteStream[index++] = (byte) (offset / 0x10000);

      // The returned offset is not needed because no section follows the end-of-file stream.
      ByteStreamUtils.copyByteStream2(endOfFileByteStream, totalBS, offset);

      // The pvis stream is written into its reserved gap only now, because the offset bytes set
      // above changed it after the gap was skipped.
      ByteStreamUtils.copyByteStream2(pvisByteStream, totalBS, pvisBlockOffsetPosition);

      // The diagnostic point block text stream is written at its recorded start after all twelve
      // header bytes are filled in.
      ByteStreamUtils.copyByteStream2(diagPointBlockTextTableByteStream, totalBS, diagPointBlockTextTableOffsetPosition);

      // start position of the base module configuration data
      int hwLocationDescriptOffsetTablePos = directoryByteStream.length + headerBS.length
            + blockBS.length + hwDownloadBS.length + clockBS.length + safeFieldbusModuleDataBS.length;
      // The position passed here repeats the sum of the sections copied before the base module
      // configuration data; if a section is added or moved ahead of it in the copy sequence, this
      // sum must change with it.
      hardwareModuleManager.getBaseModuleConfigurationDataManager()
            .setTableOffsetsForByteStream(totalBS, hwLocationDescriptOffsetTablePos);


      // The translation keys come from the source table and are stored in the shared
      // LanguageDataManager before the new image is parsed, in the same way as in the generic
      // conversion below.
      MpnozProjectLangSave allCurrentProjectDataTranslationKeys = new ProjectLangSaveHandler(false)
          .getAllCurrentProjectDataTranslationKeys(programTable);


      LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(allCurrentProjectDataTranslationKeys);

      // The CRC is generated only after the pvis, diagnostic and hardware offset patches, because
      // any write to totalBS after this step would not be covered by it.
      targetTable.generateCRCFor(totalBS);

      // Parses the finished image into a new table; a null result is passed back to the caller
      // unchanged.
      ProgramTableManager downgradedProgramTable = ByteStreamUtils.readProject(totalBS);

      if (downgradedProgramTable == null) {
         return null;
      }

      return downgradedProgramTable;
   }

   @Override
   protected ProgramTableManager genericUpgradeDowngradeToSameTableVersion(int referenceVersion,
         ProgramTableManager programTable) {
      // Keeps the byte layout of programTable and uses the reference version's table only for the
      // file format bytes, the base module version and the CRC.
      ProgramTableManager targetTable = TableRegistry.getTableForVersion(referenceVersion, false);

      byte[] totalBS = programTable.getTotalByteStream(true);

      byte[] currentFileFormat = targetTable.getFileFormatManager().getCurrentFileFormat();
      ExpandableModule baseModule = programTable.getHardwareModuleManager().getBaseModule();

      // The instanceof test on a variable already typed ExpandableModule fails only for null.
      // Without a base module, neither marker is rewritten, yet the CRC is still regenerated and
      // the image is still parsed.
      if (baseModule != null && baseModule instanceof ExpandableModule) {

         int offset = programTable.getOffsetToFileFormatByteStream(totalBS);

         byte fileFormatSize = targetTable.getFileFormatManager().getFileFormatSize();

         // Overwrites fileFormatSize bytes starting at the file format offset, for example offset
         // 1000 with size 4 writes bytes 1000 to 1003. currentFileFormat must hold at least that
         // many bytes, and because fileFormatSize is a byte, a size above 127 would be negative
         // and the loop would copy nothing.
         for (int i = offset; i < offset + fileFormatSize; i++) {
            totalBS[i] = currentFileFormat[i - offset];
         }

         //adjust hw version
         int hwVersionOffset = programTable.getOffsetToHardwareVersionByteStream(totalBS);

         // Sets the same hardware version byte as in downgrade, the second one, to the reference
         // table's base module version, cut to 8 bits.
         totalBS[hwVersionOffset + 1] = (byte) targetTable.getBaseModuleVersionInt();
      }

      //save new project->block text translations
      MpnozProjectLangSave allCurrentProjectDataTranslationKeys = new ProjectLangSaveHandler(false)
          .getAllCurrentProjectDataTranslationKeys(programTable);
      // The keys are stored before the image is parsed, in the same order as in downgrade.
      LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(allCurrentProjectDataTranslationKeys);

      // The CRC is computed after both marker patches so that it covers the rewritten bytes.
      targetTable.generateCRCFor(totalBS);

      // The returned table is a freshly parsed object; programTable itself is not changed by this
      // method.
      return ByteStreamUtils.readProject(totalBS);
   }
}
