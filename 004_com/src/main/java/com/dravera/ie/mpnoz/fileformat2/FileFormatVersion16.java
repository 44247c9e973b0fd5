/*
 * Describes file format version 16: the features it adds or forbids, when a program counts as
 * using the MXP link modules feature, and how a program is converted to version 17 or down to
 * version 15. Upgrading goes through an inherited helper. Downgrading rebuilds the whole version
 * 15 byte image by hand. It gathers each section stream from the source program and a fresh
 * version 15 table, gets directory blocks sized from those lengths, copies the sections in a fixed
 * order, patches offsets into the second directory block and the diagnostic point data section,
 * then computes the CRC and parses the bytes back into a program. getInstance creates the single
 * instance lazily.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.hardware.BaseModuleConfiguration;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

/**
 * Extends the version 15 format, and isUsingFeature calls into it before testing this version's
 * own feature.
 */
public class FileFormatVersion16 extends FileFormatVersion15
{
	private static final long serialVersionUID = 3191861044987681111L;

	/**
	 * Null until getInstance is first called.
	 */
	private static FileFormatVersion16 instance = null;

	/**
	 * Sets this version's feature changes: one newly introduced feature, and three press block
	 * features listed as not allowed.
	 */
	public FileFormatVersion16()
	{
		this.newFeaturesForVersion = ImmutableSet.of(FeatureId.MXP_LINK_MODULES_FEATURE);
		this.featuresNotAllowed = ImmutableSet.of(FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE, FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE, FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE);
		// Called last, once both sets above hold this version's values; moving it earlier would
		// leave it reading whatever the fields held before.
		this.buildUpCompleteFeaturesList();
	}

	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static FileFormat getInstance()
	{
		if (instance == null)
		{
			instance = new FileFormatVersion16();
		}
		return instance;
	}

	@Override
	public int getVersion()
	{
		return 16;
	}

	@Override
	public boolean isUsingFeature(final ProgramTableManager program, final ModulePosition modulePosition, final FeatureId feature)
	{
		// The superclass checks the features known to earlier versions first; this version tests
		// its own feature only when that check answers false.
		if (super.isUsingFeature(program, modulePosition, feature))
		{
			return true;
		}
		switch (feature)
		{
			case MXP_LINK_MODULES_FEATURE:
				// True only when the program is outside the mini multi base module family and at
				// least one left-hand-side module passes the relay module filter. For example, a
				// non-mini program with one relay module on the left side gives true, while a mini
				// program gives false even if it has relays.
				return (!program.isMiniMultiBaseModuleFamily() && ModuleFilters.anyMatch3(program.getLeftHandSideModules(), ModuleFilters.isRelayModule));
		}
		// Any other feature the superclass did not claim is reported as unused.
		return false;
	}

	@Override
	public ProgramTableManager upgrade(final ProgramTableManager program)
	{
		// Upgrading to 17 uses the shared inherited routine rather than the hand-built layout that
		// downgrade uses.
		return genericUpgradeDowngradeToSameTableVersion(17, program);
	}

	@Override
	public ProgramTableManager downgrade(final ProgramTableManager program)
	{
		// A fresh version 15 table supplies the target layout: its directory manager, file format
		// bytes, hardware version template, base module configuration and CRC routine are used
		// below. Most of the program content is read from the source program.
		final ProgramTableManager targetProgram = TableRegistry.getTableForVersion(15, false);
		// hardwareModuleManager reads the source program, while hardwareModuleManager1 belongs to
		// the target table.
		final HardwareConfigManager hardwareModuleManager = program.getHardwareModuleManager();
		final HardwareConfigManager hardwareModuleManager1 = targetProgram.getHardwareModuleManager();
		// Taken from the target table, so the configuration stream below and the table offsets set
		// near the end both come from the version 15 base module configuration.
		final BaseModuleConfiguration baseModuleConfigurationDataManager = hardwareModuleManager1.getBaseModuleConfigurationDataManager();
		final byte[] headerByteStream = program.getHeaderByteStream(); // 0
		final byte[] blockByteStream = program.getBlockByteStream(); // 1
		final byte[] hardwareByteStreamForDownload = hardwareModuleManager.getHardwareByteStreamForDownload(); // 2
		final byte[] clockByteStream = program.getClockByteStream(); // 3
		final byte[] crcByteStream = program.getCRCByteStream();
		final byte[] safeFieldbusModuleConfigDataByteStream = hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream(); // 4
		final byte[] baseModuleDiagnosticIDsByteStream = hardwareModuleManager.getBaseModuleDiagnosticIDsByteStream();
		final byte[] configurationByteStream = baseModuleConfigurationDataManager.getConfigurationByteStream(true);
		// The combined section is the configuration stream without its final byte, followed by
		// every diagnostic ID byte. With a 5 byte configuration and 3 diagnostic bytes it is 7
		// bytes long: indexes 0 to 3 come from the configuration and 4 to 6 from the diagnostic
		// IDs. The configuration stream must hold at least one byte for this length and for the
		// second loop's start index.
		final byte[] combinedConfigBytes = new byte[configurationByteStream.length + baseModuleDiagnosticIDsByteStream.length - 1];
		int diagnosticIndex = 0;
		for (int j = 0; j < configurationByteStream.length - 1; j++)
		{
			combinedConfigBytes[j] = configurationByteStream[j];
		}

		// Starts at the slot the dropped last configuration byte would have used, so the
		// diagnostic IDs begin exactly there.
		for (int k = configurationByteStream.length - 1; k < combinedConfigBytes.length; k++)
		{
			combinedConfigBytes[k] = baseModuleDiagnosticIDsByteStream[diagnosticIndex++]; // 5
		}
		// Eight right-hand-side expansion configuration streams, one for each index 0 to 7, each
		// forming its own section in the output.
		final byte[] rhsExpConfigurationDataBS = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0, true); // 6
		final byte[] rhsExpConfigurationDataBS1 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 1, true); // 7
		final byte[] rhsExpConfigurationDataBS2 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 2, true); // 8
		final byte[] rhsExpConfigurationDataBS3 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 3, true); // 9
		final byte[] rhsExpConfigurationDataBS4 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 4, true); // 10
		final byte[] rhsExpConfigurationDataBS5 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 5, true); // 11
		final byte[] rhsExpConfigurationDataBS6 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 6, true); // 12
		final byte[] rhsExpConfigurationDataBS7 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 7, true); // 13
		final byte[] positionByteStream = program.getPositionByteStream(); // 15
		final byte[] workspaceSizeByteStream = program.getWorkspaceSizeManager().getWorkspaceSizeByteStream(); // 16
		// password
		final byte[] passwordByteStream = program.getPasswordManager().getPasswordByteStream(); // 17
		final byte[] symbolicInformationByteStream = program.getSymbolicInformationByteStream(); // 18
		final byte[] ioUserTextByteStream = program.getIOUserTextByteStream(); // 19
		final byte[] fieldbusModuleOutputsTextBS = hardwareModuleManager.getFieldbusModuleOutputsTextBS(); // 20
		final byte[] cascadingIOTextByteStream = hardwareModuleManager.getCascadingIOTextByteStream(); // 21
		final byte[] motionControlIOByteStream = program.getBlockManager().getMotionControlIOByteStream(); // 22
		final byte[] cellUserTextByteStream = program.getBlockManager().getCellUserTextByteStream(); // 23
		final byte[] commentByteStream = program.getProgramDataManager().getCommentByteStream(); // 25
		final byte[] pageCommentByteStream = program.getPageManager().getPageCommentByteStream(); // 26
		final byte[] programDataByteStream = program.getProgramDataManager().getProgramDataByteStream(); // 27
		final byte[] motionControlFormulaByteStream = program.getBlockManager().getMotionControlFormulaByteStream(); // 28
		final byte[] hardwareVersionByteStream = hardwareModuleManager.getHardwareVersionByteStream();
		// The target's hardware version array sets the length, and the source bytes are copied
		// over it position by position, so the source array must be at least as long.
		final byte[] hardwareVersionByteStream1 = hardwareModuleManager1.getHardwareVersionByteStream();
		for (byte versionIndex = 0; versionIndex < hardwareVersionByteStream1.length; versionIndex++)
		{
			hardwareVersionByteStream1[versionIndex] = hardwareVersionByteStream[versionIndex];
		}
		// Index 1 is then replaced with the target's base module version, which the cast narrows
		// to its low eight bits.
		hardwareVersionByteStream1[1] = (byte) targetProgram.getBaseModuleVersionInt(); // 29
		// The file format bytes come from the target table, not the source, so the image carries
		// the target's format data.
		final byte[] fileFormatByteStream = targetProgram.getFileFormatManager().getFileFormatByteStream(); // 30
		final byte[] pageByteStream = program.getPageByteStream(); // 31
		final byte[] labelByteStream = program.getLabelByteStream(); // 24
		final byte[] motionControlCamshaftFormulaByteStream = program.getBlockManager().getMotionControlCamshaftFormulaByteStream(); // 33
		final byte[] dateLastSavedByteStream = program.getHeaderManager().getDateLastSavedByteStream(); // 34
		final byte[] standardInputByteStream = program.getBlockManager().getStandardInputByteStream(); // 32
		final byte[] rLoByteStream = program.getBlockManager().getRLoByteStream(); // 35
		final byte[] rLoUserTextByteStream = program.getBlockManager().getRLoUserTextByteStream(); // 36
		final byte[] firstSavedVersionAndBuildByteStream = program.getFileFormatManager().getFirstSavedVersionAndBuildByteStream(); // 37
		final byte[] lastSavedVersionAndBuildByteStream = program.getFileFormatManager().getLastSavedVersionAndBuildByteStream(); // 40
		final byte[] readProtectionByteStream = program.getBlockManager().getReadProtectionByteStream(); // 38
		final byte[] userDefinedBlockTemplateByteStream = program.getBlockManager().getUserDefinedBlockTemplateByteStream(); // 39
		final byte[] userDefinedBlockNameByteStream = program.getBlockManager().getUserDefinedBlockNameByteStream(); // 41
		// Left non-final because its first twelve bytes are overwritten with offset values further
		// down, before the array is copied into the output.
		byte[] choiceTableByteStream = program.getBlockManager().getChoiceTableByteStream(true); // 42
		byte[] diagnosticPointDataByteStream = program.getBlockManager().getDiagnosticPointDataByteStream(); // 43
		byte[] diagnosticWordTextByteStream = program.getBlockManager().getDiagnosticWordTextByteStream(true); // 44
		byte[] diagnosticPointBlockTableByteStream = program.getBlockManager().getDiagnosticPointBlockTableByteStream(); // 45
		byte[] diagnosticPointPositionByteStream = program.getBlockManager().getDiagnosticPointPositionByteStream(); // 46
		// The three global streams come from shared factory singletons and are encoded with the
		// source program's text converter.
		final byte[] globalByteStream = ScopeFactory.instance().getGlobalByteStream(program.getTextConverter(), true); // 47
		final byte[] globalByteStream1 = ResponsibilityFactory.instance().getGlobalByteStream(program.getTextConverter(), true); // 48
		final byte[] globalByteStream2 = PrioFactory.instance().getGlobalByteStream(program.getTextConverter(), true); // 49
		final byte[] blockInstanceByteStream = program.getBlockInstanceByteStream(); // 50
		final byte[] locationDescriptionByteStream = hardwareModuleManager.getLocationDescriptionByteStream(); // 51
		final byte[] languageByteStream = program.getLanguageManager().getLanguageByteStream(); // 52
		final byte[] speedMonitorLocationDescriptionByteStream = program.getBlockManager().getSpeedMonitorLocationDescriptionByteStream(); // 53
		// These registry header bytes go directly after the choice table in the output, and the
		// PVIS offset stored in the second directory block points at their start.
		final byte[] headerBytes = DiagnosticRegistryAccess.getHeaderBytes(); // 54
		final byte[] endOfFileByteStream = program.getEndOfFileByteStream(); // 55
		// The target directory manager receives one length per section. Of the blocks it returns,
		// the first opens the image and the second is written after the CRC stream.
		final byte[][] directoryBlocks = targetProgram.getDirectoryManager().generateDirectoryByteStream(
			new int[] { headerByteStream.length, blockByteStream.length, hardwareByteStreamForDownload.length, clockByteStream.length, safeFieldbusModuleConfigDataByteStream.length, combinedConfigBytes.length, rhsExpConfigurationDataBS.length,
					rhsExpConfigurationDataBS1.length, rhsExpConfigurationDataBS2.length, rhsExpConfigurationDataBS3.length, rhsExpConfigurationDataBS4.length, rhsExpConfigurationDataBS5.length, rhsExpConfigurationDataBS6.length,
					rhsExpConfigurationDataBS7.length, crcByteStream.length, positionByteStream.length, workspaceSizeByteStream.length, passwordByteStream.length, symbolicInformationByteStream.length, ioUserTextByteStream.length,
					fieldbusModuleOutputsTextBS.length, cascadingIOTextByteStream.length, motionControlIOByteStream.length, cellUserTextByteStream.length, labelByteStream.length, commentByteStream.length, pageCommentByteStream.length,
					programDataByteStream.length, motionControlFormulaByteStream.length, hardwareVersionByteStream1.length, fileFormatByteStream.length, pageByteStream.length, standardInputByteStream.length,
					motionControlCamshaftFormulaByteStream.length, dateLastSavedByteStream.length, rLoByteStream.length, rLoUserTextByteStream.length, firstSavedVersionAndBuildByteStream.length, readProtectionByteStream.length,
					userDefinedBlockTemplateByteStream.length, lastSavedVersionAndBuildByteStream.length, userDefinedBlockNameByteStream.length, choiceTableByteStream.length, diagnosticPointDataByteStream.length,
					diagnosticWordTextByteStream.length, diagnosticPointBlockTableByteStream.length, diagnosticPointPositionByteStream.length, globalByteStream.length, globalByteStream1.length, globalByteStream2.length,
					blockInstanceByteStream.length, locationDescriptionByteStream.length, languageByteStream.length, speedMonitorLocationDescriptionByteStream.length, headerBytes.length, endOfFileByteStream.length });
		final byte[] directoryFirst = directoryBlocks[0];
		final byte[] directorySecond = directoryBlocks[1];

		// Position within the second directory block that receives the two PVIS offset bytes.
		final int pvisByteStreamIndex = program.getPVISByteStreamIndex();

		// Called while the second block is still held apart; the block reaches the output only
		// through the late copy into its reserved gap.
		program.addjustToolDirectoryBytestream(directorySecond, pvisByteStreamIndex);
		// The buffer size is the exact sum of every section plus both directory blocks, so after
		// the last copy the running offset equals outputBytes.length. A new section has to be
		// added here, to the copy sequence and to the length list.
		final byte[] outputBytes = new byte[directoryBlocks[0].length + headerByteStream.length + blockByteStream.length + hardwareByteStreamForDownload.length + clockByteStream.length + safeFieldbusModuleConfigDataByteStream.length
				+ combinedConfigBytes.length + rhsExpConfigurationDataBS.length + rhsExpConfigurationDataBS1.length + rhsExpConfigurationDataBS2.length + rhsExpConfigurationDataBS3.length + rhsExpConfigurationDataBS4.length
				+ rhsExpConfigurationDataBS5.length + rhsExpConfigurationDataBS6.length + rhsExpConfigurationDataBS7.length + crcByteStream.length + directoryBlocks[1].length + positionByteStream.length + workspaceSizeByteStream.length
				+ passwordByteStream.length + symbolicInformationByteStream.length + ioUserTextByteStream.length + fieldbusModuleOutputsTextBS.length + cascadingIOTextByteStream.length + motionControlIOByteStream.length
				+ cellUserTextByteStream.length + labelByteStream.length + commentByteStream.length + pageCommentByteStream.length + programDataByteStream.length + motionControlFormulaByteStream.length + hardwareVersionByteStream1.length
				+ fileFormatByteStream.length + pageByteStream.length + standardInputByteStream.length + motionControlCamshaftFormulaByteStream.length + dateLastSavedByteStream.length + rLoByteStream.length + rLoUserTextByteStream.length
				+ firstSavedVersionAndBuildByteStream.length + readProtectionByteStream.length + userDefinedBlockTemplateByteStream.length + lastSavedVersionAndBuildByteStream.length + userDefinedBlockNameByteStream.length
				+ choiceTableByteStream.length + diagnosticPointDataByteStream.length + diagnosticWordTextByteStream.length + diagnosticPointBlockTableByteStream.length + diagnosticPointPositionByteStream.length + globalByteStream.length
				+ globalByteStream1.length + globalByteStream2.length + blockInstanceByteStream.length + locationDescriptionByteStream.length + languageByteStream.length + speedMonitorLocationDescriptionByteStream.length + headerBytes.length
				+ endOfFileByteStream.length];
		int outputOffset = 0;
		// Each copy returns the offset just past the bytes it wrote, and that offset becomes the
		// start of the next section.
		outputOffset = ByteStreamUtils.copyByteStream2(directoryFirst, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(headerByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(blockByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(hardwareByteStreamForDownload, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(clockByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(safeFieldbusModuleConfigDataByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(combinedConfigBytes, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(rhsExpConfigurationDataBS, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(rhsExpConfigurationDataBS1, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(rhsExpConfigurationDataBS2, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(rhsExpConfigurationDataBS3, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(rhsExpConfigurationDataBS4, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(rhsExpConfigurationDataBS5, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(rhsExpConfigurationDataBS6, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(rhsExpConfigurationDataBS7, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(crcByteStream, outputBytes, outputOffset);
		// space for the second directory block, written once its PVIS offset is known
		final int directorySecondOffset = outputOffset;
		outputOffset += directorySecond.length;
		// The sections from here on follow the reserved directory gap in the order this sequence
		// fixes, so moving one shifts every later offset.
		outputOffset = ByteStreamUtils.copyByteStream2(positionByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(workspaceSizeByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(passwordByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(symbolicInformationByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(ioUserTextByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(fieldbusModuleOutputsTextBS, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(cascadingIOTextByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(motionControlIOByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(cellUserTextByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(labelByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(commentByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(pageCommentByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(programDataByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(motionControlFormulaByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(hardwareVersionByteStream1, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(fileFormatByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(pageByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(standardInputByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(motionControlCamshaftFormulaByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(dateLastSavedByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(rLoByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(rLoUserTextByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(firstSavedVersionAndBuildByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(readProtectionByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(userDefinedBlockTemplateByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(lastSavedVersionAndBuildByteStream, outputBytes, outputOffset);
		outputOffset = ByteStreamUtils.copyByteStream2(userDefinedBlockNameByteStream, outputBytes, outputOffset);
		// After this copy, outputOffset is where the registry header bytes will start, and that
		// value is what gets stored as the PVIS offset.
		outputOffset = ByteStreamUtils.copyByteStream2(choiceTableByteStream, outputBytes, outputOffset);
		// store the PVIS stream offset in the second directory block
		ByteStreamUtils.writeShort(outputOffset, ProjectByteStreamTable.SCRATCH_BYTES);
		// Only the first two bytes of the shared ProjectByteStreamTable.SCRATCH_BYTES buffer are copied, at
		// pvisByteStreamIndex and the byte after. They overwrite whatever
		// addjustToolDirectoryBytestream left at those two positions.
		directorySecond[pvisByteStreamIndex] = ProjectByteStreamTable.SCRATCH_BYTES[0];
		directorySecond[pvisByteStreamIndex + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];
		// The registry header bytes follow the choice table, and the diagnostic point data section
		// begins right after them.
		outputOffset = ByteStreamUtils.copyByteStream2(headerBytes, outputBytes, outputOffset);
		// Start of the diagnostic point data section. Its contents are finished later and copied
		// here at the very end.
		final int offset20 = outputOffset;
		// From here on, outputOffset serves as a write index into diagnosticPointDataByteStream,
		// not as a position in the output.
		outputOffset = 0;

		// Byte 0 of the diagnostic point data gets an overflow value that the source program
		// computes from that stream and the section's start offset.
		diagnosticPointDataByteStream[outputOffset++] = program.getOverflowValue(diagnosticPointDataByteStream, offset20);
		// Each following byte records the current section start divided by 65536, taken before
		// that section is copied. Bytes 1 to 11 therefore hold the high parts of the starts of the
		// word text, block table, position, three global, block instance, location, language,
		// speed monitor and end-of-file sections.
		int localOffset1 = offset20 + diagnosticPointDataByteStream.length;
		// For example, a start of 200000 gives 3, because 3 * 65536 = 196608 is at most 200000 and
		// 4 * 65536 = 262144 is above it; any start below 65536 gives 0.
		diagnosticPointDataByteStream[outputOffset++] = (byte) (localOffset1 / 65536);
		localOffset1 = ByteStreamUtils.copyByteStream2(diagnosticWordTextByteStream, outputBytes, localOffset1);
		diagnosticPointDataByteStream[outputOffset++] = (byte) (localOffset1 / 65536);
		localOffset1 = ByteStreamUtils.copyByteStream2(diagnosticPointBlockTableByteStream, outputBytes, localOffset1);
		diagnosticPointDataByteStream[outputOffset++] = (byte) (localOffset1 / 65536);
		localOffset1 = ByteStreamUtils.copyByteStream2(diagnosticPointPositionByteStream, outputBytes, localOffset1);
		diagnosticPointDataByteStream[outputOffset++] = (byte) (localOffset1 / 65536);
		localOffset1 = ByteStreamUtils.copyByteStream2(globalByteStream, outputBytes, localOffset1);
		diagnosticPointDataByteStream[outputOffset++] = (byte) (localOffset1 / 65536);
		localOffset1 = ByteStreamUtils.copyByteStream2(globalByteStream1, outputBytes, localOffset1);
		diagnosticPointDataByteStream[outputOffset++] = (byte) (localOffset1 / 65536);
		localOffset1 = ByteStreamUtils.copyByteStream2(globalByteStream2, outputBytes, localOffset1);
		diagnosticPointDataByteStream[outputOffset++] = (byte) (localOffset1 / 65536);
		localOffset1 = ByteStreamUtils.copyByteStream2(blockInstanceByteStream, outputBytes, localOffset1);
		diagnosticPointDataByteStream[outputOffset++] = (byte) (localOffset1 / 65536);
		localOffset1 = ByteStreamUtils.copyByteStream2(locationDescriptionByteStream, outputBytes, localOffset1);
		diagnosticPointDataByteStream[outputOffset++] = (byte) (localOffset1 / 65536);
		localOffset1 = ByteStreamUtils.copyByteStream2(languageByteStream, outputBytes, localOffset1);
		diagnosticPointDataByteStream[outputOffset++] = (byte) (localOffset1 / 65536);
		localOffset1 = ByteStreamUtils.copyByteStream2(speedMonitorLocationDescriptionByteStream, outputBytes, localOffset1);
		// Twelfth and last patched byte, the high part of the end-of-file section's start, so the
		// diagnostic point data stream must hold at least twelve bytes.
		diagnosticPointDataByteStream[outputOffset++] = (byte) (localOffset1 / 65536);

		// The end-of-file stream closes the image, and localOffset1 now equals outputBytes.length.
		localOffset1 = ByteStreamUtils.copyByteStream2(endOfFileByteStream, outputBytes, localOffset1);
		// directorySecond goes into its reserved gap only now, after its PVIS bytes have been set.
		ByteStreamUtils.copyByteStream2(directorySecond, outputBytes, directorySecondOffset);
		// Diagnostic point data is written last, once all twelve patched bytes are known, at the
		// start offset saved in offset20.
		ByteStreamUtils.copyByteStream2(diagnosticPointDataByteStream, outputBytes, offset20);

		// start of the combined configuration table in the output
		final int tableOffset = directoryBlocks[0].length + headerByteStream.length + blockByteStream.length + hardwareByteStreamForDownload.length
				+ clockByteStream.length + safeFieldbusModuleConfigDataByteStream.length;
		// The source program's translation keys are collected and handed to the shared language
		// data manager before the table offsets are set.
		final MpnozProjectLangSave allCurrentProjectDataTranslationKeys = new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(program);
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(allCurrentProjectDataTranslationKeys);
		// Tells the target configuration manager where the combined configuration section starts
		// within the finished image.
		baseModuleConfigurationDataManager.setTableOffsetsForByteStream(outputBytes, tableOffset);

		// The CRC is generated after every write above, including any made while setting the table
		// offsets, so a later change to outputBytes would need a new CRC.
		targetProgram.generateCRCFor(outputBytes);
		// Parses the finished image back into a program; a null from readProject is passed on to
		// the caller unchanged.
		final ProgramTableManager result = ByteStreamUtils.readProject(outputBytes);
		if (result == null)
		{
			return null;
		}
		else
		{
			return result;
		}
	}
}
