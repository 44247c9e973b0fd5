/*
 * Describes the version 3 project file format: which features it adds or forbids, how it answers
 * feature-usage and hardware-replacement queries, and how it turns a loaded version 3 project into
 * a version 2 or version 4 project. Both conversions take the same path. Each section of the
 * project is read into its own byte array, and the section lengths are recorded in slot order. The
 * target table builds its directories from those lengths, and the directories and sections are
 * copied into one array in a fixed order. Translation keys are then registered, the target table's
 * CRC generation runs, and the array is parsed back into a new project. One lazily built instance
 * is shared through getInstance.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectFile;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.fileformat.FileFormats;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

/**
 * File format version 3.
 */
public class ProjectFormatVersion3 extends ProjectVersion {

	private static final long serialVersionUID = 3225224043551653935L;

	/**
	 * Holds the object handed out by getInstance; it stays null until the first call and is reused
	 * by every later call.
	 */
	private static ProjectFormatVersion3 instance;
	
	/**
	 * Creates a new instance of the file format version.
	 */
	public ProjectFormatVersion3() {
		/**
		 * Features added with file format 3.
		 */
		newFeaturesForVersion = ImmutableSet.of(
				FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE,
				FeatureId.LABELS_INPUT_OUTPUT_COLUMN_FEATURE);
		
		// Both feature sets for this version are assigned ahead of buildUpCompleteFeaturesList, so
		// they are already in place when the complete list is built.
		featuresNotAllowed = FeatureSets.NOT_ALLOWED_IN_VERSION_3;
		
		buildUpCompleteFeaturesList();
	}
	
	/**
	 * Returns the shared instance of this class, creating it on first use.
	 * @return The shared instance of this file format version.
	 */
	public static FileFormat getInstance() {
		// The first call finds the field null and constructs the instance; later calls skip
		// construction and return the same object.
		if (instance == null) {
			instance = new ProjectFormatVersion3();
		}
		
		return instance;
	}

	/**
	 * Returns the basis format version number (= file format).
	 * 
	 * @return The basis format version number.
	 */
	@Override
	public int getVersion() {
		// Fixed number 3. The downgrade writes format bytes for version 2 and the upgrade targets
		// the table for version 4, one step on either side of this value.
		return 3;
	}
	
	/**
	 * Tests if a project is using a certain feature.
	 * @param mp The program table manager holding the modules.
	 * @param moduleSlot The module position in the program table.
	 * @param featureId The feature we search for.
	 * @return True if the feature is used. False if not.
	 */
	@Override
	public boolean isUsingFeature(ProgramTableManager mp, ModulePosition moduleSlot, FeatureId featureId) {
		
		/**
		 * First check if a super class uses this feature
		 */
		if (super.isUsingFeature(mp, moduleSlot, featureId))
			return true;
		
		/**
		 * furthermore check this feature
		 */
		switch (featureId) {
			// The label feature counts as used as soon as the block manager reports a label in an
			// input or output column; moduleSlot plays no part in this check.
			case LABELS_INPUT_OUTPUT_COLUMN_FEATURE:
				return mp.getBlockManager().usesLabelsInInputOrOutputColumn();				

			case SPEED_MONITOR_MODULE_V3_FEATURE:
				// The speed monitor feature is used if any module in the complete module list
				// passes the speed monitor filter, again without looking at moduleSlot.
				return ModuleFilters.anyMatch3(mp.getCompleteModulesList(), ModuleFilters.isSpeedMonitorModule);
		}
		
		// Reached for every other feature id; ids known only to the superclass have already
		// returned true above if they were in use.
		return false;
	}
		
	/**
	 * Version 3 never asks for hyphen conversion, whatever module index is passed.
	 */
	@Override
	public boolean mustConvertToHyphens(int moduleIndex) {
		/** No hyphens */
		return false;
	}

	/**
	 * Index-free variant, also false for this version in every case.
	 */
	@Override
	public boolean mustConvertToHyphens()
	{
		/** No hyphens */
		return false;
	}
	
	
	/**
	 * Says if the hardware module at the given position can be replaced by the new hardware module.
	 * @param newHardwareModule The new hardware module that gonna be set
	 * @param mp The actual MPNOZ
	 * @param pos The position of the module
	 * @return True if yes, false if no.
	 */
	@Override
	public boolean canUpdateHardwareModule(HardwareModule2 newHardwareModule, ProgramTableManager mp, ModulePosition pos) {
		// Looks up the module currently placed at pos so that its version can be compared with the
		// replacement.
		HardwareModule2 oldHardwareModule = mp.getHardwareModuleManager().getHardwareModuleFromPosition(pos);
		
		// Only a version 2 module replacing a version 1 module is checked further; for example,
		// version 1 over version 2, or 2 over 2, goes straight to true.
		if (newHardwareModule.getVersion() == 2 && oldHardwareModule.getVersion() == 1) {
			// For that pairing the hysteresis byte decides: if the module at pos uses it, the
			// replacement is refused.
			if (mp.getHardwareModuleManager().isHysteresisByteUsedForModuleAtPos(pos)) {
				return false;
			}
		}
		// Every case not refused above is allowed.
		return true;
	}

	/**
	 * Downgrade this basis version a project from V3 to V2
	 * @param thisProject the project to downgrade
	 * @return a downgrade V2
	 */
	@Override
	public ProgramTableManager downgrade(ProgramTableManager thisProject) {
		
		// Shortcut to the hardware manager; most hardware-related section arrays below come from
		// it, while baseModulesByteStream is read through thisProject directly.
		HardwareConfigManager hm = thisProject.getHardwareModuleManager(); 
		
		// Each section of the version 3 project is read once into its own array; these arrays are
		// the only content of the version 2 byte stream built below.
		byte[] headerByteStream 						= thisProject.getHeaderByteStream();
		byte[] blockListsByteStream 					= thisProject.getBlockByteStream();
		byte[] baseModulesByteStream 					= thisProject.getHardwareModuleManager().getHardwareByteStreamForDownload();
		byte[] clockSpeedByteStream 					= thisProject.getClockByteStream();	
		byte[] crcByteStream 							= thisProject.getCRCByteStream();
		byte[] safetyManagerByteStream 					= hm.getSafeFieldbusModuleConfigDataByteStream();
		byte[] hardwareListByteStream 					= hm.getBaseModuleConfigurationDataByteStream();
		// Expansion lists 0 to 7 are requested one index at a time with the same true flag, giving
		// eight separate sections that fill slots 6 to 13.
		byte[] rhsExpansion0List 						= hm.getRHSExpConfigurationDataBS((byte) 0, true);
		byte[] rhsExpansion1List 						= hm.getRHSExpConfigurationDataBS((byte) 1, true);
		byte[] rhsExpansion2List 						= hm.getRHSExpConfigurationDataBS((byte) 2, true);
		byte[] rhsExpansion3List 						= hm.getRHSExpConfigurationDataBS((byte) 3, true);
		byte[] rhsExpansion4List 						= hm.getRHSExpConfigurationDataBS((byte) 4, true);
		byte[] rhsExpansion5List 						= hm.getRHSExpConfigurationDataBS((byte) 5, true);
		byte[] rhsExpansion6List 						= hm.getRHSExpConfigurationDataBS((byte) 6, true);
		byte[] rhsExpansion7List 						= hm.getRHSExpConfigurationDataBS((byte) 7, true);
		byte[] blockPositionsByteStream 				= thisProject.getPositionByteStream();
		byte[] workspaceDefinitionByteStream 			= thisProject.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		byte[] passwordandRFIDByteStream 				= thisProject.getPasswordManager().getPasswordByteStream();
		byte[] symbolicInformationByteStream 			= thisProject.getSymbolicInformationByteStream();
		byte[] ioUserTextByteStream 					= thisProject.getIOUserTextByteStream();
		byte[] fieldbusModuleOutputsTextByteStream 		= hm.getFieldbusModuleOutputsTextBS();
		byte[] cascadingIOUserTextByteStream 			= hm.getCascadingIOTextByteStream();
		byte[] motioncontrolIOUserTextByteStream		= thisProject.getBlockManager().getMotionControlIOByteStream();
		byte[] cellUserTextByteStream 					= thisProject.getBlockManager().getCellUserTextByteStream();
		byte[] labelsInBlocksByteStream 				= thisProject.getBlockManager().getLabelByteStream();
		byte[] projectCommentByteStream 				= thisProject.getProgramDataManager().getCommentByteStream();
		byte[] pagecommentByteStream 					= thisProject.getPageManager().getPageCommentByteStream();
		byte[] programDataByteStream 					= thisProject.getProgramDataManager().getProgramDataByteStream();
		byte[] motionControlFormulaUserTextByteStream 	= thisProject.getBlockManager().getMotionControlFormulaByteStream();
		// The format section carries the bytes FileFormats returns for version 2 rather than the
		// format bytes of the version 3 source.
		byte[] fileFormatByteStream       				= FileFormats.getCurrentFormatBytes(2);

		
		// Receives two arrays from the directory manager: index 0 is the global directory written
		// at the start, and index 1 is the block directory written after the CRC section.
		byte[][] directoryByteStreams;
		// One length slot per section of the version 2 layout, 30 in all. Slot i must hold the
		// length of the section written i-th after the global directory, not counting the block
		// directory.
		int[] blocksByteLength = new int[30];
		
		// Target table manager, provides the directory layout and the CRC
		ProgramTableManager tmp = TableRegistry.getTableVersion2();
		
		// 1. Get the directory, preset information needed to get the correct byte positions.
		// Get the sizes of all blocks
		blocksByteLength[0] = headerByteStream.length; 
		blocksByteLength[1] = blockListsByteStream.length;
		blocksByteLength[2] = baseModulesByteStream.length;
		blocksByteLength[3] = clockSpeedByteStream.length;
		// Slot 4 takes the safe fieldbus configuration and slot 5 the base module configuration;
		// upgrade fills these two slots with other sections.
		blocksByteLength[4] = safetyManagerByteStream.length;
		blocksByteLength[5] = hardwareListByteStream.length;
		blocksByteLength[6] = rhsExpansion0List.length;
		blocksByteLength[7] = rhsExpansion1List.length;
		blocksByteLength[8] = rhsExpansion2List.length;
		blocksByteLength[9] = rhsExpansion3List.length;
		blocksByteLength[10] = rhsExpansion4List.length;
		blocksByteLength[11] = rhsExpansion5List.length;
		blocksByteLength[12] = rhsExpansion6List.length;
		blocksByteLength[13] = rhsExpansion7List.length;
		// The CRC section takes slot 14; the block directory follows it in the output but has no
		// slot, since it is produced from these lengths.
		blocksByteLength[14] = crcByteStream.length;
		blocksByteLength[15] = blockPositionsByteStream.length;
		blocksByteLength[16] = workspaceDefinitionByteStream.length;
		blocksByteLength[17] = passwordandRFIDByteStream.length;
		blocksByteLength[18] = symbolicInformationByteStream.length;
		// Block containing custom strings for the inputs/outputs
		blocksByteLength[19] = ioUserTextByteStream.length;
		blocksByteLength[20] = fieldbusModuleOutputsTextByteStream.length;
		blocksByteLength[21] = cascadingIOUserTextByteStream.length;	
		blocksByteLength[22] = motioncontrolIOUserTextByteStream.length;	
		blocksByteLength[23] = cellUserTextByteStream.length;		
		blocksByteLength[24] = labelsInBlocksByteStream.length;	
		// Project comment here:
		blocksByteLength[25] = projectCommentByteStream.length;
		blocksByteLength[26] = pagecommentByteStream.length;
		blocksByteLength[27] = programDataByteStream.length;
		blocksByteLength[28] = motionControlFormulaUserTextByteStream.length;
		// Last of the 30 slots. A section added to this layout needs a slot here and a copy loop
		// at the same position in the sequence below.
		blocksByteLength[29] = fileFormatByteStream.length;

		// Byte lengths are now available, directory object has information with correct offsets
		directoryByteStreams = tmp.getDirectoryManager().generateDirectoryByteStream(blocksByteLength);
		// The global directory is written at offset 0 of the output array.
		byte[] directoryByteStream = directoryByteStreams[0];
		// The block directory is written between the CRC section and the block positions section.
		byte[] blockDirectoryByteStream = directoryByteStreams[1];
		
		int fullFileByteLength; 
		// The total is the sum of every section plus both directory arrays, so the copy loops fill
		// the array exactly. For example, with directories of 40 and 16 bytes and sections adding
		// up to 900, the array is 956 bytes and counter ends at 956.
		fullFileByteLength = directoryByteStream.length + headerByteStream.length + blockListsByteStream.length + baseModulesByteStream.length
				+ clockSpeedByteStream.length + safetyManagerByteStream.length + hardwareListByteStream.length
				+ rhsExpansion0List.length + rhsExpansion1List.length
				+ rhsExpansion2List.length + rhsExpansion3List.length + rhsExpansion4List.length + rhsExpansion5List.length
				+ rhsExpansion6List.length + rhsExpansion7List.length + crcByteStream.length +
				blockDirectoryByteStream.length + 
				blockPositionsByteStream.length + workspaceDefinitionByteStream.length + passwordandRFIDByteStream.length
				+ symbolicInformationByteStream.length + ioUserTextByteStream.length + fieldbusModuleOutputsTextByteStream.length 
				+ cascadingIOUserTextByteStream.length + motioncontrolIOUserTextByteStream.length
				+ cellUserTextByteStream.length + labelsInBlocksByteStream.length +
				projectCommentByteStream.length + pagecommentByteStream.length + programDataByteStream.length
				+ motionControlFormulaUserTextByteStream.length + fileFormatByteStream.length;
		
		// Output buffer for the version 2 layout; every position is overwritten, because the
		// copied lengths add up to its size.
		byte[] projectinFormat2ByteStream = new byte[fullFileByteLength];
		// Shared write position for all copy loops; each loop continues where the previous one
		// stopped, so the loop order defines the file layout.
		int counter = 0;
		// Write everything to this array
		// Global directory entry 
		for (int i = 0; i < directoryByteStream.length; i++) {
			// Bytes are copied one at a time while counter advances; for example, a 12-byte
			// directory leaves counter at 12, the offset of the first header byte.
			projectinFormat2ByteStream[counter++] = directoryByteStream[i];
		}
		// 1. Header block
		for (int i = 0; i < headerByteStream.length; i++) {
			projectinFormat2ByteStream[counter++] = headerByteStream[i];
		}
		//2. And so on.
		for (int i = 0; i < blockListsByteStream.length; i++) {
			projectinFormat2ByteStream[counter++] = blockListsByteStream[i];
		}	
		for (int i = 0; i < baseModulesByteStream.length; i++) {
			projectinFormat2ByteStream[counter++] = baseModulesByteStream[i];
		}
		for (int i = 0; i < clockSpeedByteStream.length; i++) {
			projectinFormat2ByteStream[counter++] = clockSpeedByteStream[i];
		}
		for (int i = 0; i < safetyManagerByteStream.length; i++) {
			projectinFormat2ByteStream[counter++] = safetyManagerByteStream[i];
		}
		for (int i = 0; i < hardwareListByteStream.length; i++) {
			projectinFormat2ByteStream[counter++] = hardwareListByteStream[i];
		}
		for (int i = 0; i < rhsExpansion0List.length; i++) {
			projectinFormat2ByteStream[counter++] = rhsExpansion0List[i];
		}
		for (int i = 0; i < rhsExpansion1List.length; i++) {
			projectinFormat2ByteStream[counter++] = rhsExpansion1List[i];
		}
		for (int i = 0; i < rhsExpansion2List.length; i++) {
			projectinFormat2ByteStream[counter++] = rhsExpansion2List[i];
		}
		for (int i = 0; i < rhsExpansion3List.length; i++) {
			projectinFormat2ByteStream[counter++] = rhsExpansion3List[i];
		}
		for (int i = 0; i < rhsExpansion4List.length; i++) {
			projectinFormat2ByteStream[counter++] = rhsExpansion4List[i];
		}
		for (int i = 0; i < rhsExpansion5List.length; i++) {
			projectinFormat2ByteStream[counter++] = rhsExpansion5List[i];
		}
		for (int i = 0; i < rhsExpansion6List.length; i++) {
			projectinFormat2ByteStream[counter++] = rhsExpansion6List[i];
		}
		for (int i = 0; i < rhsExpansion7List.length; i++) {
			projectinFormat2ByteStream[counter++] = rhsExpansion7List[i];
		}					
		for (int i = 0; i < crcByteStream.length; i++) {
			// The CRC section is copied as read from the source; CRC generation later runs over
			// the whole assembled array.
			projectinFormat2ByteStream[counter++] = crcByteStream[i];
		}		
		// Directory of the following blocks
		for (int i = 0; i < blockDirectoryByteStream.length; i++) {
			// Sections for slots 15 to 29 follow this block directory, matching the split the
			// directory manager returned.
			projectinFormat2ByteStream[counter++] = blockDirectoryByteStream[i];
		}
		// Blocks start here
		for (int i = 0; i < blockPositionsByteStream.length; i++) {
			projectinFormat2ByteStream[counter++] = blockPositionsByteStream[i];
		}		
		for (int i = 0; i < workspaceDefinitionByteStream.length; i++) {
			projectinFormat2ByteStream[counter++] = workspaceDefinitionByteStream[i];
		}
		for (int i = 0; i < passwordandRFIDByteStream.length; i++) {
			projectinFormat2ByteStream[counter++] = passwordandRFIDByteStream[i];
		}
		for (int i = 0; i < symbolicInformationByteStream.length; i++) {
			projectinFormat2ByteStream[counter++] = symbolicInformationByteStream[i];
		}
		for (int i = 0; i < ioUserTextByteStream.length; i++) {
			projectinFormat2ByteStream[counter++] = ioUserTextByteStream[i];
		}
		for (int i = 0; i < fieldbusModuleOutputsTextByteStream.length; i++) {
			projectinFormat2ByteStream[counter++] = fieldbusModuleOutputsTextByteStream[i];
		}
		for (int i = 0; i < cascadingIOUserTextByteStream.length; i++) {
			projectinFormat2ByteStream[counter++] = cascadingIOUserTextByteStream[i];
		}
		for (int i = 0; i < motioncontrolIOUserTextByteStream.length; i++) {
			projectinFormat2ByteStream[counter++] = motioncontrolIOUserTextByteStream[i];
		}
		for (int i = 0; i < cellUserTextByteStream.length; i++) {
			projectinFormat2ByteStream[counter++] = cellUserTextByteStream[i];
		}
		for (int i = 0; i < labelsInBlocksByteStream.length; i++) {
			projectinFormat2ByteStream[counter++] = labelsInBlocksByteStream[i];
		}
		for (int i = 0; i < projectCommentByteStream.length; i++) {
			projectinFormat2ByteStream[counter++] = projectCommentByteStream[i];
		}
		for (int i = 0; i < pagecommentByteStream.length; i++) {
			projectinFormat2ByteStream[counter++] = pagecommentByteStream[i];
		}
		for (int i = 0; i < programDataByteStream.length; i++) {
			projectinFormat2ByteStream[counter++] = programDataByteStream[i];
		}
		for (int i = 0; i < motionControlFormulaUserTextByteStream.length; i++) {
			projectinFormat2ByteStream[counter++] = motionControlFormulaUserTextByteStream[i];
		}
		for (int i = 0; i < fileFormatByteStream.length; i++) {
			// Final section; counter now equals fullFileByteLength.
			projectinFormat2ByteStream[counter++] = fileFormatByteStream[i];
		}
		// Create translation handler, retrieve xml save castor
		MpnozProjectLangSave translationCastor = 
				new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(thisProject);			
		// The retrieved translation castor is set as the current knowledge of the LanguageDataManager.
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys((translationCastor));
		// Runs only after every byte is written and the translation keys are set, using the CRC
		// generation of the version 2 table on the finished array.
		tmp.generateCRCFor(projectinFormat2ByteStream);
		
		// The bytes are parsed into a new project object; the translation keys registered above
		// are already on the LanguageDataManager when parsing runs.
		ProgramTableManager downgradeProject = ByteStreamUtils.readProject(projectinFormat2ByteStream);
		return downgradeProject;
	}
	

	/**
	 * Builds a version 4 project from this version 3 project using the same section-by-section
	 * approach as downgrade, but with a 38-slot layout. Fixed sections are added, the label and
	 * motion control formula sections are transformed, and the result gets default diagnostic
	 * module IDs. Returns null when parsing yields null or the ID assignment reports false.
	 */
	@Override
	public ProgramTableManager upgrade(ProgramTableManager thisProject) {
		
		// Target table for version 4. It supplies the base module version, the file format bytes,
		// the directory layout and the CRC generation.
		ProgramTableManager upgradedProject = TableRegistry.getTableForVersion(4, false); 
		HardwareConfigManager hm = thisProject.getHardwareModuleManager(); 
		
		byte[] headerByteStream 						= thisProject.getHeaderByteStream();
		byte[] blockListsByteStream 					= thisProject.getBlockByteStream();
		byte[] baseModulesByteStream 					= thisProject.getHardwareModuleManager().getHardwareByteStreamForDownload();
		byte[] clockSpeedByteStream 					= thisProject.getClockByteStream();	
		byte[] crcByteStream 							= thisProject.getCRCByteStream();
		// Slot 4 holds the diagnostic module configuration the hardware manager prepares for
		// upgrades, in place of the safe fieldbus section that downgrade writes there.
		byte[] safetyModuleByteStream 					= hm.getDiagnosticModuleConfigurationDataByteStreamForUpgrade();
		// Fixed four-byte constant written into slot 5 as the firmware section; it does not depend
		// on the project.
		byte[] firmwareByteStream 						= {(byte)1, (byte)0, (byte)3, (byte)255};
		byte[] rhsExpansion0List 						= hm.getRHSExpConfigurationDataBS((byte) 0, true);
		byte[] rhsExpansion1List 						= hm.getRHSExpConfigurationDataBS((byte) 1, true);
		byte[] rhsExpansion2List 						= hm.getRHSExpConfigurationDataBS((byte) 2, true);
		byte[] rhsExpansion3List 						= hm.getRHSExpConfigurationDataBS((byte) 3, true);
		byte[] rhsExpansion4List 						= hm.getRHSExpConfigurationDataBS((byte) 4, true);
		byte[] rhsExpansion5List 						= hm.getRHSExpConfigurationDataBS((byte) 5, true);
		byte[] rhsExpansion6List 						= hm.getRHSExpConfigurationDataBS((byte) 6, true);
		byte[] rhsExpansion7List 						= hm.getRHSExpConfigurationDataBS((byte) 7, true);
		byte[] blockPositionsByteStream 				= thisProject.getPositionByteStream();
		byte[] workspaceDefinitionByteStream 			= thisProject.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		byte[] passwordandRFIDByteStream 				= thisProject.getPasswordManager().getPasswordByteStream();
		byte[] symbolicInformationByteStream 			= thisProject.getSymbolicInformationByteStream();
		byte[] ioUserTextByteStream 					= thisProject.getIOUserTextByteStream();
		byte[] fieldbusModuleOutputsTextByteStream 		= hm.getFieldbusModuleOutputsTextBS();
		byte[] cascadingIOUserTextByteStream 			= hm.getCascadingIOTextByteStream();
		byte[] motioncontrolIOUserTextByteStream		= thisProject.getBlockManager().getMotionControlIOByteStream();
		byte[] cellUserTextByteStream 					= thisProject.getBlockManager().getCellUserTextByteStream();
		byte[] labelsInBlocksByteStream 				= thisProject.getBlockManager().getLabelByteStream();
		byte[] projectCommentByteStream 				= thisProject.getProgramDataManager().getCommentByteStream();
		byte[] pagecommentByteStream 					= thisProject.getPageManager().getPageCommentByteStream();
		byte[] programDataByteStream 					= thisProject.getProgramDataManager().getProgramDataByteStream();
		byte[] motionControlFormulaUserTextByteStream 	= thisProject.getBlockManager().getMotionControlFormulaByteStream();
		// Hardware version section of the source. Byte index 1 is overwritten on the next line, so
		// the array must be at least two bytes long.
		byte[] hardwareVersionByteStream				= thisProject.getHardwareModuleManager().getHardwareVersionByteStream();
		// Use the base module version of the upgraded table.
		hardwareVersionByteStream[1] = (byte) upgradedProject.getBaseModuleVersionInt();
		// File format bytes come from the version 4 table's format manager, not from the source
		// project.
		byte[] fileFormatByteStream       				= upgradedProject.getFileFormatManager().getCurrentFileFormat();
		// Constant diagnostic module table written unchanged into slot 31; only its length feeds
		// the directory.
		byte[] diagnosticModuleTableByteStream			= {0, 20, 0, 1, 0, 3, 6, (byte) 0xff, (byte) 0xff, 0, 2, 0, 3, 6,
				(byte) 0xff, (byte) 0xff, 0, 3, 0, 3, 6, (byte) 0xff, (byte) 0xff, 0, 4, 0, 3, 6, (byte) 0xff, (byte) 0xff, 
				0, 5, 0, 3, 6, (byte) 0xff, (byte) 0xff, 0, 6, 0, 3, 6, (byte) 0xff, (byte) 0xff, 0, 7, 0, 3, 6, (byte) 0xff, (byte) 0xff, 
				0, 8, 0, 3, 6, (byte) 0xff, (byte) 0xff, 0, 9, 0, 3, 6, (byte) 0xff, (byte) 0xff, 0, 10, 0, 3, 6, (byte) 0xff, (byte) 0xff, 
				0, 11, 0, 3, 6, (byte) 0xff, (byte) 0xff, 0, 12, 0, 3, 6, (byte) 0xff, (byte) 0xff, 0, 13, 0, 3, 6, (byte) 0xff, (byte) 0xff, 
				0, 14, 0, 3, 6, (byte) 0xff, (byte) 0xff, 0, 15, 0, 3, 6, (byte) 0xff, (byte) 0xff, 0, 16, 0, 3, 6, (byte) 0xff, (byte) 0xff, 
				0, 17, 0, 3, 6, (byte) 0xff, (byte) 0xff, 0, 18, 0, 3, 6, (byte) 0xff, (byte) 0xff, 0, 19, 0, 3, 6, (byte) 0xff, (byte) 0xff, 
				0, 20, 0, 3, 6, (byte) 0xff, (byte) 0xff};
		// Each 8-byte label entry gets one extra 0x00 byte, making it 9 bytes long
		byte[] modifiedlabelsInBlocksByteStream;
		int length = labelsInBlocksByteStream.length;
		// Output size is (length / 8) * 9; for example, 16 label bytes become 18. This sizing
		// matches the copy loop when the length is a multiple of 8.
		modifiedlabelsInBlocksByteStream = new byte[((length / 8) * 9)];
		// Converted motion control formula byte stream
		byte[] motionControlUserTextBeforeUpgrade = ProjectFile.decodeByteStream(motionControlFormulaUserTextByteStream);
		// Write position inside the enlarged label array.
		int counter = 0;
		
		for (int i = 0; i < labelsInBlocksByteStream.length; i++) {
			// (i - 3) % 8 is zero for i = 3, 11, 19 and so on, so the 0x00 is inserted before the
			// fourth byte of each 8-byte entry. For i below 3, Java's remainder is negative and
			// nothing is inserted.
			if ((i - 3) % 8 == 0 ){
				modifiedlabelsInBlocksByteStream[counter++] = (byte) 0X00;
			}
			// Every source byte is copied once; for example, source bytes 0 to 7 land at positions
			// 0, 1, 2, 4, 5, 6, 7 and 8, with position 3 holding the inserted 0x00.
			modifiedlabelsInBlocksByteStream[counter++] = labelsInBlocksByteStream[i];
		}

		// File sections without content from this format version:
		byte[] unused_HostLabels = new byte[0];
		// Seven zero bytes written as a section of their own in slot 34.
		byte[] unused_PADForSize = new byte[7];
		// The empty sections still get a slot (32, 33, 35, 36), so the directory lists each
		// section of the version 4 layout, here with length zero.
		byte[] unused_ModuleUsergroups = {};
		byte[] unused_Barcode = {};
		byte[] unused_Variables = {};
		// Two 0xff bytes form the last section, slot 37.
		byte[] unused_LabelRowNumbers = {(byte) 0xff, (byte) 0xff};
		
		byte[][] directoryByteStreams;
		// 38 slots. Slots 0 to 28 follow the downgrade order, but slots 4, 5, 24 and 28 hold
		// different content; slots 29 to 37 hold the sections added here.
		int[] blocksByteLength = new int[38];
		
		// 1. Get the directory, preset information needed to get the correct byte positions.
		// Get the sizes of all blocks
		blocksByteLength[0] = headerByteStream.length; 
		blocksByteLength[1] = blockListsByteStream.length;
		blocksByteLength[2] = baseModulesByteStream.length;
		blocksByteLength[3] = clockSpeedByteStream.length;
		blocksByteLength[4] = safetyModuleByteStream.length;
		blocksByteLength[5] = firmwareByteStream.length;
		blocksByteLength[6] = rhsExpansion0List.length;
		blocksByteLength[7] = rhsExpansion1List.length;
		blocksByteLength[8] = rhsExpansion2List.length;
		blocksByteLength[9] = rhsExpansion3List.length;
		blocksByteLength[10] = rhsExpansion4List.length;
		blocksByteLength[11] = rhsExpansion5List.length;
		blocksByteLength[12] = rhsExpansion6List.length;
		blocksByteLength[13] = rhsExpansion7List.length;
		blocksByteLength[14] = crcByteStream.length;
		blocksByteLength[15] = blockPositionsByteStream.length;
		blocksByteLength[16] = workspaceDefinitionByteStream.length;
		blocksByteLength[17] = passwordandRFIDByteStream.length;
		blocksByteLength[18] = symbolicInformationByteStream.length;
		// Block containing custom strings for the inputs/outputs
		blocksByteLength[19] = ioUserTextByteStream.length;
		blocksByteLength[20] = fieldbusModuleOutputsTextByteStream.length;
		blocksByteLength[21] = cascadingIOUserTextByteStream.length;	
		blocksByteLength[22] = motioncontrolIOUserTextByteStream.length;	
		blocksByteLength[23] = cellUserTextByteStream.length;
		// Slot 24 records the enlarged label length, which must match the array actually copied
		// below.
		blocksByteLength[24] = modifiedlabelsInBlocksByteStream.length;		
		blocksByteLength[25] = projectCommentByteStream.length;
		blocksByteLength[26] = pagecommentByteStream.length;
		blocksByteLength[27] = programDataByteStream.length;
		// Decoded formula length, matching the array written at this position.
		blocksByteLength[28] = motionControlUserTextBeforeUpgrade.length;
		blocksByteLength[29] = hardwareVersionByteStream.length;
		blocksByteLength[30] = fileFormatByteStream.length;
		blocksByteLength[31] = diagnosticModuleTableByteStream.length;
		// The placeholder sections are listed in slot order 32 to 37, and the copy loops at the
		// end follow the same order.
		blocksByteLength[32] = unused_ModuleUsergroups.length;
		blocksByteLength[33] = unused_HostLabels.length;
		blocksByteLength[34] = unused_PADForSize.length;
		blocksByteLength[35] = unused_Barcode.length;
		blocksByteLength[36] = unused_Variables.length;
		blocksByteLength[37] = unused_LabelRowNumbers.length;

		// Byte lengths are now available, directory object has information with correct offsets
		directoryByteStreams = upgradedProject.getDirectoryManager().generateDirectoryByteStream(blocksByteLength);
		// The global directory is written first at offset 0.
		byte[] directoryByteStream = directoryByteStreams[0];
		// As in downgrade, the block directory sits between the CRC section and block positions.
		byte[] blockDirectoryByteStream = directoryByteStreams[1];
		
		int fullFileByteLength; 
		// The total covers both directories and all 38 sections, so counter_2 ends exactly at the
		// array length.
		fullFileByteLength = directoryByteStream.length + headerByteStream.length + blockListsByteStream.length + baseModulesByteStream.length
				+ clockSpeedByteStream.length + safetyModuleByteStream.length + firmwareByteStream.length
				+ rhsExpansion0List.length + rhsExpansion1List.length
				+ rhsExpansion2List.length + rhsExpansion3List.length + rhsExpansion4List.length + rhsExpansion5List.length
				+ rhsExpansion6List.length + rhsExpansion7List.length + crcByteStream.length +
				blockDirectoryByteStream.length + 
				blockPositionsByteStream.length + workspaceDefinitionByteStream.length + passwordandRFIDByteStream.length
				+ symbolicInformationByteStream.length + ioUserTextByteStream.length + fieldbusModuleOutputsTextByteStream.length 
				+ cascadingIOUserTextByteStream.length + motioncontrolIOUserTextByteStream.length
				+ cellUserTextByteStream.length + modifiedlabelsInBlocksByteStream.length +
				projectCommentByteStream.length + pagecommentByteStream.length + programDataByteStream.length
				+ motionControlUserTextBeforeUpgrade.length + hardwareVersionByteStream.length + fileFormatByteStream.length
				+ diagnosticModuleTableByteStream.length + unused_ModuleUsergroups.length + unused_HostLabels.length
				+ unused_PADForSize.length + unused_Barcode.length + unused_Variables.length + unused_LabelRowNumbers.length;
		
		// Output buffer for the version 4 layout.
		byte[] projectinFormat5ByteStream = new byte[fullFileByteLength];
		// Running write position; the loop order below must match the slot order.
		int counter_2 = 0;
		// Write everything to this array
		// Global directory entry 
		for (int i = 0; i < directoryByteStream.length; i++) {
			projectinFormat5ByteStream[counter_2++] = directoryByteStream[i];
		}
		// 1. Header block
		for (int i = 0; i < headerByteStream.length; i++) {
			projectinFormat5ByteStream[counter_2++] = headerByteStream[i];
		}
		//2. And so on.
		for (int i = 0; i < blockListsByteStream.length; i++) {
			projectinFormat5ByteStream[counter_2++] = blockListsByteStream[i];
		}	
		for (int i = 0; i < baseModulesByteStream.length; i++) {
			projectinFormat5ByteStream[counter_2++] = baseModulesByteStream[i];
		}
		for (int i = 0; i < clockSpeedByteStream.length; i++) {
			projectinFormat5ByteStream[counter_2++] = clockSpeedByteStream[i];
		}
		for (int i = 0; i < safetyModuleByteStream.length; i++) {
			// The diagnostic module configuration is the last section before the firmware block;
			// the offset computed further down points just past it.
			projectinFormat5ByteStream[counter_2++] = safetyModuleByteStream[i];
		}
		for (int i = 0; i < firmwareByteStream.length; i++) {
			// The fixed firmware bytes begin at offsetToStartOfBaseModuleBytestream.
			projectinFormat5ByteStream[counter_2++] = firmwareByteStream[i];
		}
		for (int i = 0; i < rhsExpansion0List.length; i++) {
			projectinFormat5ByteStream[counter_2++] = rhsExpansion0List[i];
		}
		for (int i = 0; i < rhsExpansion1List.length; i++) {
			projectinFormat5ByteStream[counter_2++] = rhsExpansion1List[i];
		}
		for (int i = 0; i < rhsExpansion2List.length; i++) {
			projectinFormat5ByteStream[counter_2++] = rhsExpansion2List[i];
		}
		for (int i = 0; i < rhsExpansion3List.length; i++) {
			projectinFormat5ByteStream[counter_2++] = rhsExpansion3List[i];
		}
		for (int i = 0; i < rhsExpansion4List.length; i++) {
			projectinFormat5ByteStream[counter_2++] = rhsExpansion4List[i];
		}
		for (int i = 0; i < rhsExpansion5List.length; i++) {
			projectinFormat5ByteStream[counter_2++] = rhsExpansion5List[i];
		}
		for (int i = 0; i < rhsExpansion6List.length; i++) {
			projectinFormat5ByteStream[counter_2++] = rhsExpansion6List[i];
		}
		for (int i = 0; i < rhsExpansion7List.length; i++) {
			projectinFormat5ByteStream[counter_2++] = rhsExpansion7List[i];
		}					
		for (int i = 0; i < crcByteStream.length; i++) {
			projectinFormat5ByteStream[counter_2++] = crcByteStream[i];
		}	
		// Directory of the following blocks
		for (int i = 0; i < blockDirectoryByteStream.length; i++) {
			// The block directory goes here, after the CRC section.
			projectinFormat5ByteStream[counter_2++] = blockDirectoryByteStream[i];
		}
		// Blocks start here
		for (int i = 0; i < blockPositionsByteStream.length; i++) {
			projectinFormat5ByteStream[counter_2++] = blockPositionsByteStream[i];
		}		
		for (int i = 0; i < workspaceDefinitionByteStream.length; i++) {
			projectinFormat5ByteStream[counter_2++] = workspaceDefinitionByteStream[i];
		}
		for (int i = 0; i < passwordandRFIDByteStream.length; i++) {
			projectinFormat5ByteStream[counter_2++] = passwordandRFIDByteStream[i];
		}
		for (int i = 0; i < symbolicInformationByteStream.length; i++) {
			projectinFormat5ByteStream[counter_2++] = symbolicInformationByteStream[i];
		}
		for (int i = 0; i < ioUserTextByteStream.length; i++) {
			projectinFormat5ByteStream[counter_2++] = ioUserTextByteStream[i];
		}
		for (int i = 0; i < fieldbusModuleOutputsTextByteStream.length; i++) {
			projectinFormat5ByteStream[counter_2++] = fieldbusModuleOutputsTextByteStream[i];
		}
		for (int i = 0; i < cascadingIOUserTextByteStream.length; i++) {
			projectinFormat5ByteStream[counter_2++] = cascadingIOUserTextByteStream[i];
		}
		for (int i = 0; i < motioncontrolIOUserTextByteStream.length; i++) {
			projectinFormat5ByteStream[counter_2++] = motioncontrolIOUserTextByteStream[i];
		}
		for (int i = 0; i < cellUserTextByteStream.length; i++) {
			projectinFormat5ByteStream[counter_2++] = cellUserTextByteStream[i];
		}
		for (int i = 0; i < modifiedlabelsInBlocksByteStream.length; i++) {
			// The enlarged label entries take the place of the original label section.
			projectinFormat5ByteStream[counter_2++] = modifiedlabelsInBlocksByteStream[i];
		}
		for (int i = 0; i < projectCommentByteStream.length; i++) {
			projectinFormat5ByteStream[counter_2++] = projectCommentByteStream[i];
		}
		for (int i = 0; i < pagecommentByteStream.length; i++) {
			projectinFormat5ByteStream[counter_2++] = pagecommentByteStream[i];
		}
		for (int i = 0; i < programDataByteStream.length; i++) {
			projectinFormat5ByteStream[counter_2++] = programDataByteStream[i];
		}
		for (int i = 0; i < motionControlUserTextBeforeUpgrade.length; i++) {
			// Decoded formula text is written, not the encoded source array.
			projectinFormat5ByteStream[counter_2++] = motionControlUserTextBeforeUpgrade[i];
		}
		for (int i = 0; i < hardwareVersionByteStream.length; i++) {
			// Hardware version with the base module version byte replaced.
			projectinFormat5ByteStream[counter_2++] = hardwareVersionByteStream[i];
		}
		for (int i = 0; i < fileFormatByteStream.length; i++) {
			projectinFormat5ByteStream[counter_2++] = fileFormatByteStream[i];
		}
		for (int i = 0; i < diagnosticModuleTableByteStream.length; i++) {
			// The constant diagnostic table comes next, then the six placeholder sections in slot
			// order.
			projectinFormat5ByteStream[counter_2++] = diagnosticModuleTableByteStream[i];
		}
		for (int i = 0; i < unused_ModuleUsergroups.length; i++) {
			projectinFormat5ByteStream[counter_2++] = unused_ModuleUsergroups[i];
		}
		for (int i = 0; i < unused_HostLabels.length; i++) {
			projectinFormat5ByteStream[counter_2++] = unused_HostLabels[i];
		}
		for (int i = 0; i < unused_PADForSize.length; i++) {
			projectinFormat5ByteStream[counter_2++] = unused_PADForSize[i];
		}
		for (int i = 0; i < unused_Barcode.length; i++) {
			projectinFormat5ByteStream[counter_2++] = unused_Barcode[i];
		}
		for (int i = 0; i < unused_Variables.length; i++) {
			projectinFormat5ByteStream[counter_2++] = unused_Variables[i];
		}
		for (int i = 0; i < unused_LabelRowNumbers.length; i++) {
			// Last section; counter_2 now equals fullFileByteLength.
			projectinFormat5ByteStream[counter_2++] = unused_LabelRowNumbers[i];
		}
		// Create translation handler, retrieve xml save castor
		MpnozProjectLangSave translationCastor = 
				new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(thisProject);			
		// The retrieved translation castor is set as the current knowledge of the LanguageDataManager.
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys((translationCastor));		
		// Offset of the first byte after the diagnostic module section, where the firmware section
		// starts. For example, a 40-byte directory, 20-byte header, 100-byte block list, 30-byte
		// base modules, 4-byte clock and 50-byte diagnostic section give 244.
		int offsetToStartOfBaseModuleBytestream = 0;
		// Sum of all blocks up to and including the diagnostic module configuration
		offsetToStartOfBaseModuleBytestream = directoryByteStream.length + headerByteStream.length + blockListsByteStream.length + baseModulesByteStream.length
				+ clockSpeedByteStream.length + safetyModuleByteStream.length;

		// Called on the source project's base module configuration manager with the new array
		// before CRC generation, so any bytes it sets in the array are covered by the CRC.
		thisProject.getHardwareModuleManager().getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(projectinFormat5ByteStream, offsetToStartOfBaseModuleBytestream);

		// CRC generation of the version 4 table runs on the finished array.
		upgradedProject.generateCRCFor(projectinFormat5ByteStream);
		// Parses the array into the upgraded project, after the translation keys of thisProject
		// were handed to the LanguageDataManager.
		ProgramTableManager upgradeProject = ByteStreamUtils.readProject(projectinFormat5ByteStream);
		// A null parse result ends the upgrade with null, so callers must handle a null return.
		if (upgradeProject == null) {
			return null;
		}
		
		// Assign the default diagnostic module IDs
		if (upgradeProject.assignDefaultDiagnosticModuleIDs()) return upgradeProject;
		else return null;
	}
}
