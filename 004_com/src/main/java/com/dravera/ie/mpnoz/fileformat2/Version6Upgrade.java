/*
 * Describes file format version 6 as one step in a chain of formats. It names the three
 * press-block features this version adds, reports whether a program uses a feature, and converts a
 * program one step down to version 5 or one step up to version 7. The upgrade reads each section
 * of the source program as a byte array. It patches the hardware identification, takes the format
 * version bytes from a version 7 table, and has that table build a two-part directory from the
 * section lengths. Directory parts and sections are joined into one buffer in a fixed order; base
 * module offsets and the checksum are then written into it, and the buffer is parsed back into a
 * new program.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

public class Version6Upgrade extends FeatureTableV5
{
	private static final long serialVersionUID = -6216815542682070045L;
	/**
	 * Shared instance returned by getInstance; it stays null until the first call creates it.
	 */
	private static Version6Upgrade instance = null;

	public Version6Upgrade()
	{
		super();
		// Only the features introduced at version 6 are listed here; these three press-block
		// entries are the ones isUsingFeature checks on top of the parent's answer.
		this.newFeaturesForVersion = ImmutableSet.of(FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
			FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE, FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE);
		// No feature is barred at this version.
		this.featuresNotAllowed = FeatureVersions.NO_FEATURES;
		// Runs after both fields above are assigned, so any use it makes of them sees this
		// version's values.
		this.buildUpCompleteFeaturesList();
	}

	public static FileFormat getInstance()
	{
		// Lazy creation: the first call constructs the object and every later call returns that
		// same one.
		if (instance == null)
		{
			instance = new Version6Upgrade();
		}
		return instance;
	}

	@Override
	public int getVersion()
	{
		// This format's number; upgrade targets version 7 and downgrade targets version 5, one
		// step either side.
		return 6;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager program, ModulePosition modulePos,
		FeatureId feature)
	{
		// Features known to the parent formats are answered there first; a true result ends the
		// check, and only a false one falls through to the version 6 features below.
		if (super.isUsingFeature(program, modulePos, feature))
		{
			return true;
		}
		else
		{
			switch (feature)
			{
				case PRESS_BLOCK_OPERATING_MODE_FEATURE:
					// Each version 6 feature counts as used when at least one block of the program
					// matches its predicate; modulePos is not consulted for these three.
					return BlockPredicates.anyMatch(program.getBlocks(), BlockPredicates.isTimeBlock);
				case PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE:
					return BlockPredicates.anyMatch(program.getBlocks(), BlockPredicates.isPressDetection);
				case PRESS_BLOCK_LIGHT_CURTAIN_FEATURE:
					return BlockPredicates.anyMatch(program.getBlocks(), BlockPredicates.isMutable);
				// Any other feature the parent did not report as used is treated as unused.
				default:
					return false;
			}
		}
	}

	@Override
	public ProgramTableManager downgrade(ProgramTableManager srcProgram)
	{
		// Stepping down to version 5 is delegated to the shared helper, which receives only the
		// target version and the source program.
		return genericUpgradeDowngradeToSameTableVersion(5, srcProgram);
	}

	@Override
	public ProgramTableManager upgrade(ProgramTableManager srcProgram)
	{
		// srcHw supplies most hardware sections, and its base module configuration manager later
		// writes offsets into the new buffer.
		HardwareConfigManager srcHw = srcProgram.getHardwareModuleManager();
		// The version 7 table supplies the base module version, the current format bytes, the
		// directory and the checksum; all program data comes from srcProgram.
		final ProgramTableManager dstProgram = TableRegistry.getTableForVersion(7, false);

		// The order in which sections are collected here differs from the layout order; the layout
		// is fixed by the length array and the copy loops below, not by these declarations.
		byte[] newHeader = srcProgram.getHeaderByteStream();
		byte[] newBlocks = srcProgram.getBlockByteStream();
		byte[] newHardware = srcProgram.getHardwareModuleManager().getHardwareByteStreamForDownload();
		byte[] newKChart = srcProgram.getClockByteStream();
		byte[] newCrc = srcProgram.getCRCByteStream();
		byte[] newFilePositions = srcHw.getSafeFieldbusModuleConfigDataByteStream();
		byte[] newBaseModuleConfigData = srcHw.getBaseModuleConfigurationDataByteStream();
		// Expansion configuration is fetched in eight groups, indices 0 through 7, each with true
		// as the second argument; the groups are laid out one after another in index order.
		byte[] newRHSModule_1_10_ConfigurationDataBS = srcHw.getRHSExpConfigurationDataBS(
			(byte)0, true);
		byte[] newRHSModule_11_20_ConfigurationDataBS = srcHw.getRHSExpConfigurationDataBS(
			(byte)1, true);
		byte[] newRHSModule_21_30_ConfigurationDataBS = srcHw.getRHSExpConfigurationDataBS(
			(byte)2, true);
		byte[] newRHSModule_31_40_ConfigurationDataBS = srcHw.getRHSExpConfigurationDataBS(
			(byte)3, true);
		byte[] newRHSModule_41_50_ConfigurationDataBS = srcHw.getRHSExpConfigurationDataBS(
			(byte)4, true);
		byte[] newRHSModule_51_60_ConfigurationDataBS = srcHw.getRHSExpConfigurationDataBS(
			(byte)5, true);
		byte[] newRHSModule_61_70_ConfigurationDataBS = srcHw.getRHSExpConfigurationDataBS(
			(byte)6, true);
		byte[] newRHSModule_71_80_ConfigurationDataBS = srcHw.getRHSExpConfigurationDataBS(
			(byte)7, true);
		byte[] newUserInputToPaint = srcProgram.getPositionByteStream();
		byte[] newWorkSpaceTable = srcProgram.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		byte[] newPassWord = srcProgram.getPasswordManager().getPasswordByteStream();
		byte[] newSymbolicAliases = srcProgram.getSymbolicInformationByteStream();
		byte[] newIOSymbolicInformation = srcProgram.getIOUserTextByteStream();
		byte[] newHardwareOutputSymbolicInfo = srcHw.getFieldbusModuleOutputsTextBS();
		byte[] newExpansionModuleSymbolicInformation = srcHw.getCascadingIOTextByteStream();
		byte[] newMotionCtrlIOBound = srcProgram.getBlockManager().getMotionControlIOByteStream();
		byte[] newBlockSymbolicInformation = srcProgram.getBlockManager().getCellUserTextByteStream();
		byte[] newComments = srcProgram.getProgramDataManager().getCommentByteStream();
		byte[] newPageComments = srcProgram.getPageManager().getPageCommentByteStream();
		byte[] newProgramData = srcProgram.getProgramDataManager().getProgramDataByteStream();
		byte[] newProgramDataLinies = srcProgram.getBlockManager().getMotionControlFormulaByteStream();
		byte[] newHardwareIdentification = srcHw.getHardwareVersionByteStream();
		// Byte 1 of the hardware identification is replaced with the version 7 base module
		// version, so the array must hold at least two bytes or this throws
		// ArrayIndexOutOfBoundsException.
		newHardwareIdentification[1] = (byte)dstProgram.getBaseModuleVersionInt();
		// The format version bytes come from the destination table, so the written file carries
		// the new format's version rather than the source's.
		byte[] newFileFormatVersion = dstProgram.getFileFormatManager().getCurrentFileFormat();
		byte[] newCurrentPage = srcProgram.getPageByteStream();
		byte[] newBinaryHardwareIOBound = srcProgram.getLabelByteStream();
		byte[] newTemplateTable = srcProgram.getBlockManager().getMotionControlCamshaftFormulaByteStream();
		byte[] newDate = srcProgram.getHeaderManager().getDateLastSavedByteStream();
		byte[] newSTLProgram = srcProgram.getBlockManager().getStandardInputByteStream();
		byte[] newRLOTable = srcProgram.getBlockManager().getRLoByteStream();
		byte[] newRLOInputs = srcProgram.getBlockManager().getRLoUserTextByteStream();
		byte[] newFIRSTVersionAndBuild = srcProgram.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
		byte[] newLastVersionAndBuild = srcProgram.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
		byte[] newReadAccessData = srcProgram.getBlockManager().getReadProtectionByteStream();
		byte[] newUserDefTemplateTable = srcProgram.getBlockManager().getUserDefinedBlockTemplateByteStream();
		byte[] newUserDefTemplateInputNames = srcProgram.getBlockManager().getUserDefinedBlockNameByteStream();
		byte[] newEOF = srcProgram.getEndOfFileByteStream();
		// Lengths must be given in exactly the order the sections are copied below, 43 in all. The
		// result holds two directory parts: part 0 is written before the header and part 1 after
		// the checksum section.
		byte[][] newTableDirectory =
			dstProgram.getDirectoryManager().generateDirectoryByteStream(
				new int[]{newHeader.length, newBlocks.length, newHardware.length, newKChart.length,
					newFilePositions.length, newBaseModuleConfigData.length,
					newRHSModule_1_10_ConfigurationDataBS.length, newRHSModule_11_20_ConfigurationDataBS.length,
					newRHSModule_21_30_ConfigurationDataBS.length, newRHSModule_31_40_ConfigurationDataBS.length,
					newRHSModule_41_50_ConfigurationDataBS.length, newRHSModule_51_60_ConfigurationDataBS.length,
					newRHSModule_61_70_ConfigurationDataBS.length, newRHSModule_71_80_ConfigurationDataBS.length,
					newCrc.length, newUserInputToPaint.length, newWorkSpaceTable.length,
					newPassWord.length, newSymbolicAliases.length,
					newIOSymbolicInformation.length, newHardwareOutputSymbolicInfo.length,
					newExpansionModuleSymbolicInformation.length, newMotionCtrlIOBound.length,
					newBlockSymbolicInformation.length, newBinaryHardwareIOBound.length,
					newComments.length, newPageComments.length, newProgramData.length,
					newProgramDataLinies.length, newHardwareIdentification.length,
					newFileFormatVersion.length, newCurrentPage.length,
					newSTLProgram.length, newTemplateTable.length, newDate.length,
					newRLOTable.length, newRLOInputs.length, newFIRSTVersionAndBuild.length,
					newReadAccessData.length, newUserDefTemplateTable.length,
					newLastVersionAndBuild.length, newUserDefTemplateInputNames.length,
					newEOF.length});
		// The size is the two directory parts plus every section, so the copy loops fill the
		// buffer exactly and index ends equal to newProject.length.
		byte[] newProject =
			new byte[newTableDirectory[0].length + newHeader.length + newBlocks.length + newHardware.length +
				newKChart.length + newFilePositions.length + newBaseModuleConfigData.length +
				newRHSModule_1_10_ConfigurationDataBS.length +
				newRHSModule_11_20_ConfigurationDataBS.length +
				newRHSModule_21_30_ConfigurationDataBS.length +
				newRHSModule_31_40_ConfigurationDataBS.length +
				newRHSModule_41_50_ConfigurationDataBS.length +
				newRHSModule_51_60_ConfigurationDataBS.length +
				newRHSModule_61_70_ConfigurationDataBS.length +
				newRHSModule_71_80_ConfigurationDataBS.length + newCrc.length +
				newTableDirectory[1].length + newUserInputToPaint.length + newWorkSpaceTable.length +
				newPassWord.length + newSymbolicAliases.length +
				newIOSymbolicInformation.length + newHardwareOutputSymbolicInfo.length +
				newExpansionModuleSymbolicInformation.length + newMotionCtrlIOBound.length +
				newBlockSymbolicInformation.length + newBinaryHardwareIOBound.length +
				newComments.length + newPageComments.length + newProgramData.length +
				newProgramDataLinies.length + newHardwareIdentification.length +
				newFileFormatVersion.length + newCurrentPage.length +
				newSTLProgram.length + newTemplateTable.length + newDate.length + newRLOTable.length +
				newRLOInputs.length + newFIRSTVersionAndBuild.length + newReadAccessData.length +
				newUserDefTemplateTable.length + newLastVersionAndBuild.length +
				newUserDefTemplateInputNames.length + newEOF.length];
		// Write cursor shared by all copy loops; each loop continues where the previous one
		// stopped.
		int index = 0;

		// Directory part 0 opens the buffer.
		for (int i = 0; i < newTableDirectory[0].length; i++)
		{
			newProject[index++] = newTableDirectory[0][i];
		}
		for (final byte element : newHeader)
		{
			newProject[index++] = element;
		}
		for (final byte element : newBlocks)
		{
			newProject[index++] = element;
		}
		for (final byte element : newHardware)
		{
			newProject[index++] = element;
		}
		for (final byte element : newKChart)
		{
			newProject[index++] = element;
		}
		for (final byte element : newFilePositions)
		{
			newProject[index++] = element;
		}
		for (final byte element : newBaseModuleConfigData)
		{
			newProject[index++] = element;
		}
		for (final byte element : newRHSModule_1_10_ConfigurationDataBS)
		{
			newProject[index++] = element;
		}
		for (final byte element : newRHSModule_11_20_ConfigurationDataBS)
		{
			newProject[index++] = element;
		}
		for (final byte element : newRHSModule_21_30_ConfigurationDataBS)
		{
			newProject[index++] = element;
		}
		for (final byte element : newRHSModule_31_40_ConfigurationDataBS)
		{
			newProject[index++] = element;
		}
		for (final byte element : newRHSModule_41_50_ConfigurationDataBS)
		{
			newProject[index++] = element;
		}
		for (final byte element : newRHSModule_51_60_ConfigurationDataBS)
		{
			newProject[index++] = element;
		}
		for (final byte element : newRHSModule_61_70_ConfigurationDataBS)
		{
			newProject[index++] = element;
		}
		for (final byte element : newRHSModule_71_80_ConfigurationDataBS)
		{
			newProject[index++] = element;
		}
		// The checksum section is copied as read from the source; dstProgram.generateCRCFor runs
		// later, on the finished buffer.
		for (final byte element : newCrc)
		{
			newProject[index++] = element;
		}
		// Directory part 1 starts the second group of sections, directly after the checksum bytes.
		for (int i = 0; i < newTableDirectory[1].length; i++)
		{
			newProject[index++] = newTableDirectory[1][i];
		}
		for (final byte element : newUserInputToPaint)
		{
			newProject[index++] = element;
		}
		for (final byte element : newWorkSpaceTable)
		{
			newProject[index++] = element;
		}
		for (final byte element : newPassWord)
		{
			newProject[index++] = element;
		}
		for (final byte element : newSymbolicAliases)
		{
			newProject[index++] = element;
		}
		for (final byte element : newIOSymbolicInformation)
		{
			newProject[index++] = element;
		}
		for (final byte element : newHardwareOutputSymbolicInfo)
		{
			newProject[index++] = element;
		}
		for (final byte element : newExpansionModuleSymbolicInformation)
		{
			newProject[index++] = element;
		}
		for (final byte element : newMotionCtrlIOBound)
		{
			newProject[index++] = element;
		}
		for (final byte element : newBlockSymbolicInformation)
		{
			newProject[index++] = element;
		}
		for (final byte element : newBinaryHardwareIOBound)
		{
			newProject[index++] = element;
		}
		for (final byte element : newComments)
		{
			newProject[index++] = element;
		}
		for (final byte element : newPageComments)
		{
			newProject[index++] = element;
		}
		for (final byte element : newProgramData)
		{
			newProject[index++] = element;
		}
		for (final byte element : newProgramDataLinies)
		{
			newProject[index++] = element;
		}
		// The identification copied here already carries the patched byte 1.
		for (final byte element : newHardwareIdentification)
		{
			newProject[index++] = element;
		}
		for (final byte element : newFileFormatVersion)
		{
			newProject[index++] = element;
		}
		for (final byte element : newCurrentPage)
		{
			newProject[index++] = element;
		}
		for (final byte element : newSTLProgram)
		{
			newProject[index++] = element;
		}
		for (final byte element : newTemplateTable)
		{
			newProject[index++] = element;
		}
		for (final byte element : newDate)
		{
			newProject[index++] = element;
		}
		for (final byte element : newRLOTable)
		{
			newProject[index++] = element;
		}
		for (final byte element : newRLOInputs)
		{
			newProject[index++] = element;
		}
		for (final byte element : newFIRSTVersionAndBuild)
		{
			newProject[index++] = element;
		}
		for (final byte element : newReadAccessData)
		{
			newProject[index++] = element;
		}
		for (final byte element : newUserDefTemplateTable)
		{
			newProject[index++] = element;
		}
		for (final byte element : newLastVersionAndBuild)
		{
			newProject[index++] = element;
		}
		for (final byte element : newUserDefTemplateInputNames)
		{
			newProject[index++] = element;
		}
		// End-of-file bytes close the buffer; after this loop index equals the total length.
		for (final byte element : newEOF)
		{
			newProject[index++] = element;
		}
		// Position of the base module configuration table within the new byte stream
		final int offsetOfBaseModuleConfigurationOffset =
			newTableDirectory[0].length + newHeader.length + newBlocks.length + newHardware.length +
				newKChart.length + newFilePositions.length;
		// Worked example: a directory part 0 of 12 bytes, header 40, blocks 200, hardware 30,
		// clock 8 and fieldbus data 16 give an offset of 306. The call writes into newProject, so
		// it must come after the copy loops, which would otherwise overwrite its bytes. It also
		// comes before generateCRCFor, so that step sees the patched bytes.
		srcHw.getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(newProject,
			offsetOfBaseModuleConfigurationOffset);
		// Translation keys are taken from the source program and set as the current keys on the
		// shared LanguageDataManager before the buffer is parsed.
		final MpnozProjectLangSave projDataTransKey =
			new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(srcProgram);
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(projDataTransKey);
		// Runs after all patching, so the checksum step works on the final bytes.
		dstProgram.generateCRCFor(newProject);
		// Parsing the assembled buffer gives the upgraded program; a null result is passed back to
		// the caller as null.
		final ProgramTableManager program = ByteStreamUtils.readProject(newProject);
		if (program == null)
		{
			return null;
		}
		return program;
	}

}
