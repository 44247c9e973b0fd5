/*
 * Describes format version 4 of the program table, building on the version 3 format. The instance
 * initializer declares the features new in this version, and isUsingFeature checks a project for
 * each of them after first asking the superclass. Upgrading delegates to a generic conversion to
 * version 5. Downgrading serializes every section of the current project, reshapes the label and
 * motion-control formula sections, and lays everything out behind a directory generated by a
 * version-3 table. The bytes are then given a CRC and parsed back into a new project.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.modulefilters.PageFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

import java.util.Map;

public class Version4Table extends ProjectFormatVersion3 {
	private static final long serialVersionUID = 1500431623707747658L;
	/**
	 * A constant expression that fits in a short, so returning it from the short method below
	 * needs no cast.
	 */
	private static final int MAX_LEAD_SCREW_PITCH = 5000;
	
	{
		//@formatter:off
		newFeaturesForVersion = ImmutableSet.of(FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE,
		                                        FeatureId.FIELDBUS_MODULE_INPUTS_FEATURE,
		                                        FeatureId.PAGE_PROPERTIES_FEATURE,
		                                        FeatureId.NEGATION_FEATURE,
		                                        FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE,
		                                        FeatureId.VIRTUAL_FIELDBUS_FEATURE,
		                                        FeatureId.STANDARD_BLOCKS_FEATURE,
		                                        FeatureId.STANDARD_INPUT_MODULE_FEATURE,
		                                        FeatureId.RLO_BLOCKS_FEATURE,
		                                        FeatureId.MODE_SWITCHES_6_TO_8_FEATURE,
		                                        FeatureId.DIAGNOSTIC_WORD_BLOCK_FEATURE,
		                                        FeatureId.LEAD_SCREW_PITCH_TOO_LARGE_FEATURE,
		                                        FeatureId.PRESS_VALVE_BLOCK_FEATURE);
		//@formatter:on
		featuresNotAllowed = FeatureVersions.NO_FEATURES;
		
		// Instance initializers run after the superclass constructor and in textual order, so this
		// call comes after both sets above are assigned.
		buildUpCompleteFeaturesList();
	}
	
	private static Version4Table instance;

	public Version4Table() {
		super();
	}
	
	/**
	 * The first call creates the instance; every later call returns that same object.
	 */
	public static FileFormat getInstance() {
		if (instance == null) {
			instance = new Version4Table();
		}
		return instance;
	}
	
	@Override
	public int getVersion() {
		return 4;
	}
	
	@Override
	public boolean isUsingFeature(ProgramTableManager programTableManager,
	                              ModulePosition modulePosition,
	                              FeatureId featureId) {
		// Features from older formats are checked first, so a project is reported as using
		// anything the superclass detects. Only features not found there reach the switch.
		if (super.isUsingFeature(programTableManager, modulePosition, featureId)) {
			return true;
		}
		// The switch has exactly one case for each of the thirteen features listed in the
		// initializer; any other id gives false.
		switch (featureId) {
			case STANDARD_INPUT_MODULE_FEATURE:
				return ModuleFilters.anyMatch3(programTableManager.getRightHandSideModules(), ModuleFilters.isEncoderModule);
			case FIELDBUS_MODULE_INPUTS_FEATURE:
				return programTableManager.containsFieldbusModuleInputs();
			case BI_POLAR_OUTPUT_MODULE_FEATURE:
				return ModuleFilters.anyMatch3(programTableManager.getRightHandSideModules(), ModuleFilters.isNonRootModule);
			case PAGE_PROPERTIES_FEATURE:
				// Example: 21 pages give true even if every page has valid dimensions; 20 pages
				// give true only if a page matches hasInvalidDimensions.
				Map pageList = programTableManager.getPageList();
				return pageList.size() > 20 || PageFilters.anyPageMatch(pageList, PageFilters.hasInvalidDimensions);
			case RLO_BLOCKS_FEATURE:
				return BlockPredicates.anyMatch(programTableManager.getBlockManager().getRLoBlocks(), BlockPredicates.isRloCopy);
			case NEGATION_FEATURE:
				return programTableManager.containsNegation();
			case MODE_SWITCHES_6_TO_8_FEATURE:
				return BlockPredicates.anyMatch(programTableManager.getBlocks(), BlockPredicates.isModeSwitch);
			case SPEED_MONITOR_MODULE_MS2P_V1_FEATURE:
				return ModuleFilters.anyMatch3(programTableManager.getRightHandSideModules(), ModuleFilters.isFeedbackModule);
			case DIAGNOSTIC_WORD_BLOCK_FEATURE:
				return BlockPredicates.anyMatch(programTableManager.getBlocks(), BlockPredicates.isLogic);
			case VIRTUAL_FIELDBUS_FEATURE:
				return ModuleFilters.anyMatch3(programTableManager.getFieldbusCommsModules(), ModuleFilters.isMotorModule);
			case LEAD_SCREW_PITCH_TOO_LARGE_FEATURE:
				return programTableManager.containsLargeLeadScrewPitch();
			case STANDARD_BLOCKS_FEATURE:
				return BlockPredicates.anyMatch(programTableManager.getBlocks(), BlockPredicates.isStandardLogicOrOutput);
			case PRESS_VALVE_BLOCK_FEATURE:
				return BlockPredicates.anyMatch(programTableManager.getBlocks(), BlockPredicates.isConfigurable);
			default:
				return false;
		}
	}

	@Override
	public short getMaximumLeadScrewPitch() {
		return MAX_LEAD_SCREW_PITCH;
	}

	@Override
	public short getLeadScrewPitchPrecision() {
		return 4;
	}

	@Override
	public ProgramTableManager upgrade(ProgramTableManager programTableManager) {
		// There is no version-specific work here; the conversion to 5 is handled entirely by the
		// generic routine.
		return genericUpgradeDowngradeToSameTableVersion(5, programTableManager);
	}

	@Override
	public ProgramTableManager downgrade(ProgramTableManager programTableManager) {
		// These changes to the source project are made before any stream is read below, so the
		// header and block bytes already reflect them.
		programTableManager.getHeaderManager().clearDateLastSaved();
		programTableManager.getBlockManager().setDefaultModuleStatusValues();
		HardwareConfigManager hwm = programTableManager.getHardwareModuleManager();
		
		//get table
		ProgramTableManager newtable = TableRegistry.getTableForVersion(3,false);
		
		//get Streams
		byte[] header = programTableManager.getHeaderByteStream();
		byte[] blocks = programTableManager.getBlockByteStream();
		byte[] hw = programTableManager.getHardwareModuleManager().getHardwareByteStreamForDownload();
		byte[] clock = programTableManager.getClockByteStream();
		byte[] crc = programTableManager.getCRCByteStream();
		byte[] dwc = hwm.getDiagnosticModuleConfigurationDataByteStreamForDowngrade();
		// Empty section: it contributes a length of zero to the directory and no bytes to the
		// output, but it keeps its slot in the section order.
		byte[] driveExtended = new byte[0];
		// Eight expansion configuration streams, indexed 0 to 7, each requested with the flag set
		// to true.
		byte[]ly1c = hwm.getRHSExpConfigurationDataBS((byte)0, true);
		byte[] ly2c = hwm.getRHSExpConfigurationDataBS((byte)1, true);
		byte[] ly3c = hwm.getRHSExpConfigurationDataBS((byte)2, true);
		byte[] ly4c = hwm.getRHSExpConfigurationDataBS((byte)3, true);
		byte[] ly5c = hwm.getRHSExpConfigurationDataBS((byte)4, true);
		byte[] ly6c = hwm.getRHSExpConfigurationDataBS((byte)5, true);
		byte[] ly7c = hwm.getRHSExpConfigurationDataBS((byte)6, true);
		byte[] ly8c = hwm.getRHSExpConfigurationDataBS((byte)7, true);
		byte[] pos = programTableManager.getPositionByteStream();
		byte[] workspaceSize = programTableManager.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		byte[] pw = programTableManager.getPasswordManager().getPasswordByteStream();
		byte[] sym = programTableManager.getSymbolicInformationByteStream();
		byte[] ioUser = programTableManager.getIOUserTextByteStream();
		byte[] fieldbusTxt = hwm.getFieldbusModuleOutputsTextBS();
		byte[] cascTxt = hwm.getCascadingIOTextByteStream();
		byte[] mcIO = programTableManager.getBlockManager().getMotionControlIOByteStream();
		byte[] cellUser = programTableManager.getBlockManager().getCellUserTextByteStream();
		byte[] labels = programTableManager.getBlockManager().getLabelByteStream();
		byte[] comments = programTableManager.getProgramDataManager().getCommentByteStream();
		byte[] pageComments = programTableManager.getPageManager().getPageCommentByteStream();
		byte[] progData = programTableManager.getProgramDataManager().getProgramDataByteStream();
		byte[] mcForm = programTableManager.getBlockManager().getMotionControlFormulaByteStream();
		byte[] devVer = hwm.getHardwareVersionByteStream();
		// Byte 1 is replaced with the base module version of the version 3 table, keeping only its
		// low 8 bits after the byte cast.
		devVer[1] = (byte) newtable.getBaseModuleVersionInt();
		// Taken from the version-3 table rather than the source, and written as the final section.
		byte[] epSize = newtable.getFileFormatManager().getCurrentFileFormat();
		
		//labels are 9-byte records; drop the byte at index 3 of each record
		byte[] shortLabels = new byte[labels.length/9*8];
		// Assumes labels.length is a multiple of 9, which is how the size above is computed.
		// Example: for 18 bytes, indices 3 and 12 give (i-3)%9 == 0 and are dropped, leaving 16
		// bytes; indices 0 to 2 give negative non-zero remainders and are kept.
		int offset = 3;
		// The converted formula stream, not the original, is the one whose length goes into the
		// directory and whose bytes are written.
		byte[] shortMcForm = programTableManager.downgradeMotionControlFormulaByteStream(mcForm);

		
		// j is the write index into shortLabels; it is reused later as the write index into ret.
		int j=0;
		for (int i = 0; i < labels.length; i++) {
			if (((i-offset)%9) != 0) {
				shortLabels[j++] = labels[i];
			}
		}
		
		// The 31 lengths must appear in the same order as the sections are written below. When a
		// section is added or removed, the length list, the total size and the copy loops must all
		// change together.
		byte[][] dirstream= newtable.getDirectoryManager().generateDirectoryByteStream(new int[] {header.length,
		                                                                               blocks.length,
		                                                                               hw.length,
		                                                                               clock.length,
		                                                                               dwc.length,
		                                                                               driveExtended.length,
		                                                                               ly1c.length,
		                                                                               ly2c.length,
		                                                                               ly3c.length,
		                                                                               ly4c.length,
		                                                                               ly5c.length,
		                                                                               ly6c.length,
		                                                                               ly7c.length,
		                                                                               ly8c.length,
		                                                                               crc.length,
		                                                                               pos.length,
		                                                                               workspaceSize.length,
		                                                                               pw.length,
		                                                                               sym.length,
		                                                                               ioUser.length,
		                                                                               fieldbusTxt.length,
		                                                                               cascTxt.length,
		                                                                               mcIO.length,
		                                                                               cellUser.length,
		                                                                               shortLabels.length,
		                                                                               comments.length,
		                                                                               pageComments.length,
		                                                                               progData.length,
		                                                                               shortMcForm.length,
		                                                                               devVer.length,
		                                                                               epSize.length});
		
		//setup new byte stream
		byte[] ret = new byte[dirstream[0].length
		                      +header.length
		                      +blocks.length
		                      +hw.length
		                      +clock.length
		                      +dwc.length
		                      +driveExtended.length
		                      +ly1c.length
		                      +ly2c.length
		                      +ly3c.length
		                      +ly4c.length
		                      +ly5c.length
		                      +ly6c.length
		                      +ly7c.length
		                      +ly8c.length
		                      +crc.length
		                      +dirstream[1].length
		                      +pos.length
		                      +workspaceSize.length
		                      +pw.length
		                      +sym.length
		                      +ioUser.length
		                      +fieldbusTxt.length
		                      +cascTxt.length
		                      +mcIO.length
		                      +cellUser.length
		                      +shortLabels.length
		                      +comments.length
		                      +pageComments.length
		                      +progData.length
		                      +shortMcForm.length
		                      +devVer.length
		                      +epSize.length];
		
		//insert Streams into new components
		j=0;
		// j was reset to 0 just above. The first directory part comes before the header.
		for (int i = 0; i < dirstream[0].length; i++) {
			ret[j++] = dirstream[0][i];
		}
		
		for (byte b : header) {
			ret[j++] = b;
		}
		
		for (byte b : blocks) {
			ret[j++] = b;
		}
		
		for (byte b : hw) {
			ret[j++] = b;
		}
		
		for (byte b : clock) {
			ret[j++] = b;
		}
		
		for (byte b : dwc) {
			ret[j++] = b;
		}
		
		for (byte b : driveExtended) {
			ret[j++] = b;
		}
		
		for (byte b : ly1c) {
			ret[j++] = b;
		}
		
		for (byte b : ly2c) {
			ret[j++] = b;
		}
		
		for (byte b : ly3c) {
			ret[j++] = b;
		}
		
		for (byte b : ly4c) {
			ret[j++] = b;
		}
		
		for (byte b : ly5c) {
			ret[j++] = b;
		}
		
		for (byte b : ly6c) {
			ret[j++] = b;
		}
		
		for (byte b : ly7c) {
			ret[j++] = b;
		}
		
		for (byte b : ly8c) {
			ret[j++] = b;
		}
		
		// The CRC stream closes the first group of sections.
		for (byte b : crc) {
			ret[j++] = b;
		}
		
		// The second directory part sits between the CRC stream and the position stream, matching
		// where the length list places pos.
		for (int i = 0; i < dirstream[1].length; i++) {
			ret[j++] = dirstream[1][i];
		}
		
		for (byte b : pos) {
			ret[j++] = b;
		}
		
		for (byte b : workspaceSize) {
			ret[j++] = b;
		}
		
		for (byte b : pw) {
			ret[j++] = b;
		}
		
		for (byte b : sym) {
			ret[j++] = b;
		}
		
		for (byte b : ioUser) {
			ret[j++] = b;
		}
		
		for (byte b : fieldbusTxt) {
			ret[j++] = b;
		}
		
		for (byte b : cascTxt) {
			ret[j++] = b;
		}
		
		for (byte b : mcIO) {
			ret[j++] = b;
		}
		
		for (byte b : cellUser) {
			ret[j++] = b;
		}
		
		for (byte b : shortLabels) {
			ret[j++] = b;
		}
		
		for (byte b : comments) {
			ret[j++] = b;
		}
		
		for (byte b : pageComments) {
			ret[j++] = b;
		}
		
		for (byte b : progData) {
			ret[j++] = b;
		}
		
		for (byte b : shortMcForm) {
			ret[j++] = b;
		}
		
		for (byte b : devVer) {
			ret[j++] = b;
		}
		
		// After this loop j equals ret.length, because the size sum lists exactly the same arrays.
		for (byte b : epSize) {
			ret[j++] = b;
		}
	
		//update languages
		MpnozProjectLangSave lang = new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(programTableManager);
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(lang);
		
		// Runs only after every section has been copied in, because it is handed the finished
		// array.
		newtable.generateCRCFor(ret);
		
		//return new table
		return ByteStreamUtils.readProject(ret);
	}
}
