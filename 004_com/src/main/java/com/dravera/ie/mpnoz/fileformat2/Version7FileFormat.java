/*
 * Describes the version 7 project file format. It lists the features that are new in this version
 * and the features it does not allow, and it reports whether a project uses a feature: the
 * superclass is asked first, then block predicates cover the version 7 features. Upgrading to
 * version 8 goes through a generic routine. Downgrading to version 6 gathers every section's byte
 * stream from the project's managers, builds a version 6 directory from their sizes, copies
 * everything into one array, generates a CRC for it and reads it back as a new project.
 * Downgrading also changes the passed project: it clears cached version builds, switches off read
 * protection, pushes translation keys to the language data manager and removes user-defined block
 * templates.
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

public class Version7FileFormat extends Version6Upgrade {

	private static final long serialVersionUID = 5559688964657375199L;
	/**
	 * Shared instance, created by the first getInstance call and returned by every later call.
	 */
	private static Version7FileFormat instance;

	/**
	 * Both inherited feature sets are assigned before buildUpCompleteFeaturesList runs, so that
	 * call sees this version's values.
	 */
	public Version7FileFormat() {
      newFeaturesForVersion = ImmutableSet.of(FeatureId.READ_PROTECTION_FEATURE,
			FeatureId.UNSAFE_CASCADING_OUTPUT_FEATURE,
			FeatureId.SAFETY_GATE_WAIT_ON_LOCK_BLOCK_FEATURE,
			FeatureId.SAFETY_MAT_BLOCK_FEATURE,
			FeatureId.DESTINATION_LABEL_BLOCK_WITHOUT_SOURCE_FEATURE,
			FeatureId.USER_DEFINED_BLOCK_FEATURE, FeatureId.MUTING_BLOCKS_FEATURE,
			FeatureId.STANDSTILL_BLOCK_FEATURE);

		featuresNotAllowed = ImmutableSet
				.of(FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
						FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE,
						FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE);

		buildUpCompleteFeaturesList();
	}
	
	/**
	 * Lazy singleton accessor. The constructor is public, so separate instances can still be
	 * created directly.
	 */
	public static FileFormat getInstance() {
		if (instance == null) {
			instance = new Version7FileFormat();
		}
		return instance;
	}



	@Override
	public int getVersion() {
		return 7;
	}

	
	/**
	 * A true answer from the superclass is returned at once, and the switch below is reached only
	 * when it says false. Features not matched by any case take the default branch and keep that
	 * false result. Each version 7 case except read protection asks whether any block in a
	 * collection matches one predicate. For example, STANDSTILL_BLOCK_FEATURE is true as soon as
	 * one block of the project satisfies isLoop.
	 */
	@Override
	public boolean isUsingFeature(ProgramTableManager project, ModulePosition modulePos,
			FeatureId featureToCheckFor) {
		
		boolean ret = super.isUsingFeature(project, modulePos, featureToCheckFor);
		
		if( ret ) {
			return ret;
		}
		else {
			switch (featureToCheckFor) {
	
			case READ_PROTECTION_FEATURE:
				ret = project.isReadProtected();
				break;
	
			case UNSAFE_CASCADING_OUTPUT_FEATURE:
				ret = BlockPredicates.anyMatch(project.getBlocks(),
						BlockPredicates.isStandardElement);
				break;
	
			case SAFETY_GATE_WAIT_ON_LOCK_BLOCK_FEATURE:
				ret = BlockPredicates.anyMatch(project.getBlocks(),
						BlockPredicates.isWaitOnLock);
				break;
	
			case SAFETY_MAT_BLOCK_FEATURE:
				ret = BlockPredicates.anyMatch(project.getBlocks(),
						BlockPredicates.isSafetyMat);
				break;
	
			// Only output label blocks are checked, and one unconnected label is enough to report
			// the feature.
			case DESTINATION_LABEL_BLOCK_WITHOUT_SOURCE_FEATURE:
				ret = BlockPredicates.anyMatch(project.getBlockManager()
						.getOutputLabelBlocks(), BlockPredicates.isUnconnected);
				break;
	
			case USER_DEFINED_BLOCK_FEATURE:
				ret = BlockPredicates.anyMatch(project.getBlocks(),
						BlockPredicates.isUserDefinedSwitch);
				break;
	
			case MUTING_BLOCKS_FEATURE:
				ret = BlockPredicates.anyMatch(project.getBlocks(),
						BlockPredicates.isMuting);
				break;
	
			case STANDSTILL_BLOCK_FEATURE:
				ret = BlockPredicates.anyMatch(project.getBlocks(),
						BlockPredicates.isLoop);
				break;
	
			default:
			}
		}
		return ret;
	}



	/**
	 * Upgrading is left to the generic routine with target version 8.
	 */
	@Override
	public ProgramTableManager upgrade(ProgramTableManager project) {
		return genericUpgradeDowngradeToSameTableVersion(8, project);
	}
	
	/**
	 * Builds a version 6 image of the project and returns a new project read from that image. The
	 * argument is modified along the way and is not the returned object.
	 */
	@Override
	public ProgramTableManager downgrade(ProgramTableManager project) {

		// All version builds are invalidated, since whole new streams are created.
		project.getFileFormatManager().clearVersionBuildByteStreams();

		// Read protection is in this version's new-feature set, so it is switched off on the
		// project before its streams are gathered.
		project.getBlockManager().setReadProtection(false);

		byte[] headerByteStream = null;
		byte[] blockByteStream = null;
		byte[] moduleByteStream = null;
		byte[] clockByteStream = null;
		byte[] crcByteStream = null;
		byte[][] directoryByteStream = null;
		byte[] positionByteStream = null;
		byte[] workspaceSizeByteStream = null;
		byte[] passwordByteStream = null;
		byte[] symbolicInformationByteStream = null;
		byte[] ioNameByteStream = null;
		byte[] fbsModuleOutputByteStream = null;
		byte[] cascadingIONamesByteStream = null;
		byte[] motionControlIOByteStream = null;
		byte[] cellUserTextByteStream = null;
		byte[] commentByteStream = null;
		byte[] pageCommentByteStream = null;
		byte[] programDataByteStream = null;
		byte[] motionControlFormulaByteStream = null;
		byte[] rLoUserTextByteStream = null;
		byte[] hardwareVersionByteStream = null;
		byte[] fileFormatByteStream = null;
		byte[] labelByteStream = null;
		byte[] pageByteStream = null;
		byte[][] additionalExpansionModuleBytes = null;
		byte[] standardInputByteStream = null;
		byte[] rLoByteStream = null;
		byte[] emptyPadding = null;
		byte[] endOfFileByteStream = null;
		byte[] baseModuleConfigByteStream = null;
		byte[] safeIoConfigByteStream = null;
		byte[] camshaftFormulaByteStream = null;
		byte[] dateLastSavedByteStream = null;

		byte[] version6ByteStream = null;

		HardwareConfigManager hardwareModuleManager = project
				.getHardwareModuleManager();
		// The version 6 table supplies the base module version, the file format bytes, the
		// directory layout and the CRC for the output.
		ProgramTableManager version6Table = TableRegistry.getTableForVersion(6,
				false);

		headerByteStream = project.getHeaderByteStream();
		blockByteStream = project.getBlockByteStream();
		moduleByteStream = project.getHardwareModuleManager()
				.getHardwareByteStreamForDownload();
		clockByteStream = project.getClockByteStream();
		crcByteStream = project.getCRCByteStream();
		safeIoConfigByteStream = hardwareModuleManager
				.getSafeFieldbusModuleConfigDataByteStream();
		baseModuleConfigByteStream = hardwareModuleManager
				.getBaseModuleConfigurationDataByteStream();
		// Eight expansion module slots, indexes 0 to 7. Each slot gets its own configuration
		// stream, and each one keeps its place in the layout.
		additionalExpansionModuleBytes = new byte[8][];

		for (byte i = 0; i < 8; i++) {
			additionalExpansionModuleBytes[i] = hardwareModuleManager
					.getRHSExpConfigurationDataBS(i, true);
		}
		positionByteStream = project.getPositionByteStream();
		workspaceSizeByteStream = project.getWorkspaceSizeManager()
				.getWorkspaceSizeByteStream();
		passwordByteStream = project.getPasswordManager()
				.getPasswordByteStream();
		symbolicInformationByteStream = project.getSymbolicInformationByteStream();
		ioNameByteStream = project.getIOUserTextByteStream();
		fbsModuleOutputByteStream = hardwareModuleManager.getFieldbusModuleOutputsTextBS();
		cascadingIONamesByteStream = hardwareModuleManager
				.getCascadingIOTextByteStream();
		motionControlIOByteStream = project.getBlockManager()
				.getMotionControlIOByteStream();
		cellUserTextByteStream = project.getBlockManager()
				.getCellUserTextByteStream();
		commentByteStream = project.getProgramDataManager()
				.getCommentByteStream();
		pageCommentByteStream = project.getPageManager()
				.getPageCommentByteStream();
		programDataByteStream = project.getProgramDataManager()
				.getProgramDataByteStream();
		project.getBlockManager().getMotionControlFormulaByteStream();

		hardwareVersionByteStream = hardwareModuleManager
				.getHardwareVersionByteStream();
		// Byte 1 of the hardware version stream is replaced with the version 6 table's base module
		// version, so the stream must hold at least two bytes.
		hardwareVersionByteStream[1] = (byte) version6Table
				.getBaseModuleVersionInt();
		// The file format bytes come from the version 6 table rather than from the project, so the
		// image declares version 6.
		fileFormatByteStream = version6Table.getFileFormatManager()
				.getCurrentFileFormat();

		pageByteStream = project.getPageByteStream();
		labelByteStream = project.getBlockManager()
				.getLabelByteStream();
		motionControlFormulaByteStream = project.getBlockManager()
				.getMotionControlFormulaByteStream();
		// The padding section still takes part in the size array, the length sum and the copy
		// order like every other section.
		emptyPadding = ByteStreamUtils.EMPTY_BYTES;
		camshaftFormulaByteStream = project.getBlockManager()
				.getMotionControlCamshaftFormulaByteStream();
		dateLastSavedByteStream = project.getHeaderManager()
				.getDateLastSavedByteStream();
		standardInputByteStream = project.getBlockManager()
				.getStandardInputByteStream();
		rLoByteStream = project.getBlockManager().getRLoByteStream();
		rLoUserTextByteStream = project.getBlockManager()
				.getRLoUserTextByteStream();
		endOfFileByteStream = project.getEndOfFileByteStream();

		// The order of these sizes must match the order of the copy loops below, because the
		// directory records each section by its position in this array. Any stream that is null
		// throws a NullPointerException here, before anything is written.
		int[] byteStreamSizeArray = { headerByteStream.length,
				blockByteStream.length, moduleByteStream.length,
				clockByteStream.length, safeIoConfigByteStream.length,
				baseModuleConfigByteStream.length, additionalExpansionModuleBytes[0].length,
				additionalExpansionModuleBytes[1].length,
				additionalExpansionModuleBytes[2].length,
				additionalExpansionModuleBytes[3].length,
				additionalExpansionModuleBytes[4].length,
				additionalExpansionModuleBytes[5].length,
				additionalExpansionModuleBytes[6].length,
				additionalExpansionModuleBytes[7].length, crcByteStream.length,
				positionByteStream.length, workspaceSizeByteStream.length,
				passwordByteStream.length, symbolicInformationByteStream.length,
				ioNameByteStream.length, fbsModuleOutputByteStream.length, cascadingIONamesByteStream.length,
				motionControlIOByteStream.length, cellUserTextByteStream.length,
				labelByteStream.length, commentByteStream.length,
				pageCommentByteStream.length, programDataByteStream.length,
				motionControlFormulaByteStream.length,
				hardwareVersionByteStream.length, fileFormatByteStream.length,
				pageByteStream.length, standardInputByteStream.length,
				camshaftFormulaByteStream.length,
				dateLastSavedByteStream.length, rLoByteStream.length,
				rLoUserTextByteStream.length, emptyPadding.length,
				endOfFileByteStream.length };

		// The directory comes back in two parts. Part 0 opens the image, and part 1 sits between
		// the CRC stream and the position stream.
		directoryByteStream = version6Table.getDirectoryManager()
				.generateDirectoryByteStream(byteStreamSizeArray);
		// The total must equal exactly what the copy loops write. A larger total leaves unused
		// bytes at the end, and a smaller one throws ArrayIndexOutOfBoundsException. For example,
		// with a 10-byte directory part 0 and a 20-byte header, the block stream starts at offset
		// 30.
		int version6ByteStreamLength = directoryByteStream[0].length
				+ headerByteStream.length + blockByteStream.length
				+ moduleByteStream.length + clockByteStream.length
				+ safeIoConfigByteStream.length + baseModuleConfigByteStream.length
				+ additionalExpansionModuleBytes[0].length + additionalExpansionModuleBytes[1].length
				+ additionalExpansionModuleBytes[2].length + additionalExpansionModuleBytes[3].length
				+ additionalExpansionModuleBytes[4].length + additionalExpansionModuleBytes[5].length
				+ additionalExpansionModuleBytes[6].length + additionalExpansionModuleBytes[7].length
				+ crcByteStream.length + directoryByteStream[1].length
				+ positionByteStream.length + workspaceSizeByteStream.length
				+ passwordByteStream.length + symbolicInformationByteStream.length
				+ ioNameByteStream.length + fbsModuleOutputByteStream.length +
				cascadingIONamesByteStream.length
				+ motionControlIOByteStream.length + cellUserTextByteStream.length
				+ labelByteStream.length + commentByteStream.length
				+ pageCommentByteStream.length + programDataByteStream.length
				+ motionControlFormulaByteStream.length
				+ hardwareVersionByteStream.length + fileFormatByteStream.length
				+ pageByteStream.length + standardInputByteStream.length
				+ camshaftFormulaByteStream.length
				+ dateLastSavedByteStream.length + rLoByteStream.length
				+ rLoUserTextByteStream.length + emptyPadding.length
				+ endOfFileByteStream.length;

		version6ByteStream = new byte[version6ByteStreamLength];
		// Running write offset, advanced by every copied byte. It ends equal to
		// version6ByteStreamLength.
		int counter = 0;
		for (int i = 0; i < directoryByteStream[0].length; i++) {
			version6ByteStream[counter++] = directoryByteStream[0][i];
		}
		for (byte b : headerByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : blockByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : moduleByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : clockByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : safeIoConfigByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : baseModuleConfigByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : additionalExpansionModuleBytes[0])
			version6ByteStream[counter++] = b;
		for (byte b : additionalExpansionModuleBytes[1])
			version6ByteStream[counter++] = b;
		for (byte b : additionalExpansionModuleBytes[2])
			version6ByteStream[counter++] = b;
		for (byte b : additionalExpansionModuleBytes[3])
			version6ByteStream[counter++] = b;
		for (byte b : additionalExpansionModuleBytes[4])
			version6ByteStream[counter++] = b;
		for (byte b : additionalExpansionModuleBytes[5])
			version6ByteStream[counter++] = b;
		for (byte b : additionalExpansionModuleBytes[6])
			version6ByteStream[counter++] = b;
		for (byte b : additionalExpansionModuleBytes[7])
			version6ByteStream[counter++] = b;
		for (byte b : crcByteStream)
			version6ByteStream[counter++] = b;
		// The second directory part is written right after the CRC stream, matching the slot the
		// directory layout expects.
		for (int i = 0; i < directoryByteStream[1].length; i++) {
			version6ByteStream[counter++] = directoryByteStream[1][i];
		}
		for (byte b : positionByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : workspaceSizeByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : passwordByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : symbolicInformationByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : ioNameByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : fbsModuleOutputByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : cascadingIONamesByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : motionControlIOByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : cellUserTextByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : labelByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : commentByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : pageCommentByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : programDataByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : motionControlFormulaByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : hardwareVersionByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : fileFormatByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : pageByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : standardInputByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : camshaftFormulaByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : dateLastSavedByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : rLoByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : rLoUserTextByteStream)
			version6ByteStream[counter++] = b;
		for (byte b : emptyPadding)
			version6ByteStream[counter++] = b;
		for (byte b : endOfFileByteStream)
			version6ByteStream[counter++] = b;

		// Translation keys are collected from the project before the user-defined block templates
		// are removed, so they still reflect the project as it was.
		MpnozProjectLangSave projectTranslationKeys = new ProjectLangSaveHandler(
				false).getAllCurrentProjectDataTranslationKeys(project);

		LanguageDataManager.getInstance()
				.setCurrentBlockAndProjectDataTranslationKeys(
						projectTranslationKeys);

		// User-defined blocks are new in version 7, so their templates are removed.
		project.getBlockManager().getUserDefinedBlockDataManager()
				.removeAllUserDefinedBlockTemplates();
		// Called only after the last section is copied, so it gets the complete image.
		version6Table.generateCRCFor(version6ByteStream);

		// The returned project is parsed from the assembled bytes. It carries none of the
		// in-memory state of the argument beyond what those bytes encode.
		ProgramTableManager version6Project = ByteStreamUtils.readProject(version6ByteStream);
		
		return version6Project;
	}

}
