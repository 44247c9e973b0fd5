/*
 * Describes project file format version 50: which features first appear in it, which it forbids,
 * how to tell whether a loaded program uses the new ones, and how to convert a program up to 51 or
 * down to 49. The downgrade reads every section of the current project into its own byte array. It
 * asks the version 49 table for directory streams sized from their lengths and lays all sections
 * out in one project array. It fills in overflow header bytes and deferred directory and PVIS
 * positions as each start offset becomes known, then hands the array to the target table for
 * offsets and CRC and reparses it. One lazily created instance is shared through the static
 * accessor.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import java.util.List;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.modulefilters.PageFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.project.ProjectFile4;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

/**
 * 
 * File format of project version 50.
 *
 */
public class Version50FileFormat extends FileFormatVersion49 {
	private static final long serialVersionUID = 689095339735455789L;
	
	// Instance of this class
	private static Version50FileFormat instance = null;

	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call. The constructor is public, so code that calls it directly gets a separate instance.
	 */
	public static FileFormat getInstance() {
		if (instance == null)
			instance = new Version50FileFormat();
		return instance;
	}

	/**
	 * Constructor
	 */
	public Version50FileFormat() {

		// Define the features that are new for this version, which aren't allowed in previous versions
		newFeaturesForVersion = ImmutableSet.of(
			// EQU N blocks
			FeatureId.EQU_N_BLOCKS_FEATURE,
			
			// Pulse edge evaluation blocks
			FeatureId.PULSE_EDGE_EVALUATION_BLOCKS_FEATURE,
			
			// Negated RS flip flop
			FeatureId.RS_FLIP_FLOP_NEGATED_FEATURE,
			
			FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE,
			FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE,
			FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE,
			
			// Extended text features for pages
			FeatureId.EXTENDED_PAGE_COMMENTS_FEATURE,
			
			FeatureId.EXCEEDED_SAFE_FLAGS_SIZE_FEATURE
			);

		// Features not allowed in this version
		featuresNotAllowed = ImmutableSet.of(
			FeatureId.BURNER_MANAGEMENT_FEATURE,
			FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
			FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE,
			FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
			FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE,
			FeatureId.SIGMA_RELAY_MODULES_FEATURE,
			FeatureId.COMMUNICATION_MODULE_FEATURE,
			FeatureId.DISPLAY_MESSAGE_BLOCK_FEATURE,
			FeatureId.USER_MESSAGES_FEATURE,
			FeatureId.SAFE_INPUTS_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
			FeatureId.TEST_PULSES_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE);

		// Kept as the last constructor step, after newFeaturesForVersion (eight entries) and
		// featuresNotAllowed (eleven entries) have both been assigned this version's sets.
		buildUpCompleteFeaturesList();
	}

	/**
	 * The version number this format stands for; downgrade and upgrade work relative to it, asking
	 * for tables 49 and 51.
	 */
	@Override
	public int getVersion() {
		return 50;
	}

	/**
	 * Checks the inherited chain first, so any feature an older format already detects returns
	 * true without reaching the version 50 cases below.
	 */
	@Override
	public boolean isUsingFeature(ProgramTableManager ptm, ModulePosition modulePos, FeatureId featureId) {
		if (super.isUsingFeature(ptm, modulePos, featureId))
			return true;
		else {
			// Each case here matches one of the eight features listed as new in the constructor; a
			// feature id not handled by the parent or by these cases falls to default.
			switch (featureId) {

			case EQU_N_BLOCKS_FEATURE:
				// Scans every block of the program and answers true as soon as one block matches
				// the predicate.
				return BlockPredicates.anyMatch(ptm.getBlocks(), BlockPredicates.isEqu);

			case PULSE_EDGE_EVALUATION_BLOCKS_FEATURE:
				return BlockPredicates.anyMatch(ptm.getBlocks(), BlockPredicates.isPulseEdge);

			case RS_FLIP_FLOP_NEGATED_FEATURE:
				return BlockPredicates.anyMatch(ptm.getBlocks(), BlockPredicates.isNegatedRsFlipFlop);

			case SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE:
				// Only the right-hand side modules are scanned, so a matching module placed
				// anywhere else does not count for this feature.
				return ModuleFilters.anyMatch3(ptm.getRightHandSideModules(), ModuleFilters.isSpeedMonitorMs3pHtlModule);

			case SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE:
				return ModuleFilters.anyMatch3(ptm.getRightHandSideModules(), ModuleFilters.isSpeedMonitorMs2pTtlModule);

			case SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE:
				return ModuleFilters.anyMatch3(
						ptm.getRightHandSideModules(), ModuleFilters.isSpeedMonitorMs3pTtlModule);
			
			// Extended text features for pages
			case EXTENDED_PAGE_COMMENTS_FEATURE:
				// Looks at the page list rather than the blocks; any single page whose comment
				// passes the long-comment filter is enough.
				return PageFilters.anyPageMatch(ptm.getPageList(), PageFilters.hasLongPageComment);
			
			case EXCEEDED_SAFE_FLAGS_SIZE_FEATURE:
				// Answered by the table manager's own check instead of a block or module scan, so
				// no predicate from the filter classes is involved.
				return ptm.willSafeFlagsBeExceededConvertingRealToGUINegationBlocks();
				
			default:
				// Reached only when the parent also returned false, so an unknown or unhandled
				// feature id counts as unused.
				return false;
			}
		}
		
	}

	/**
	 * Moving up to 51 needs no stream rewriting here; the inherited generic helper is given the
	 * target version 51 and the table.
	 */
	@Override
	public ProgramTableManager upgrade(ProgramTableManager ptm) {
		return genericUpgradeDowngradeToSameTableVersion(51, ptm);
	}
	
	/**
	 * Builds a version 49 project byte array from the data in ptm and returns the table parsed
	 * from it, or null when parsing yields none. Methods of the source ptm compute overflow bytes
	 * and PVIS adjustments. Methods of the version 49 table supply the directory, file format
	 * bytes, offset fixes and CRC.
	 */
	@Override
	public ProgramTableManager downgrade(ProgramTableManager ptm) {

		// Get the table for version 49
		ProgramTableManager ptmDowngrade = TableRegistry.getTableForVersion(49, false);

		// Get ptm data that is same format for downgrade
		HardwareConfigManager hcm = ptm.getHardwareModuleManager();
		// The hardware manager and this block workspace supply most of the section streams read
		// below; the rest come straight from ptm or from static factories.
		BlockWorkspace bm = ptm.getBlockManager();

		// Each section is read into a local exactly once. The same array object goes into the
		// length list, the size sum and the copy sequence, so filling header bytes inside an array
		// later changes its content but never its length.
		byte[] headerByteStream = ptm.getHeaderByteStream();
		byte[] blockByteStream = ptm.getBlockByteStream();
		byte[] hardwareByteStream = hcm.getHardwareByteStreamForDownload();
		byte[] clockByteStream = ptm.getClockByteStream();
		byte[] crcByteStream = ptm.getCRCByteStream();
		byte[] safeFBModuleByteStream = hcm.getSafeFieldbusModuleConfigDataByteStream();
		// Unlike the other sections, the base module data is wrapped by the headered-stream
		// builder before use, and its wrapped length is what counts toward the directory and the
		// total size.
		byte[] baseModuleByteStream = ProjectFile4.buildHeaderedStream(hcm.getBaseModuleConfigurationDataByteStream());
		// The eight right-hand expansion slots, 0 to 7, are each read separately with the same
		// flag, giving eight streams that are laid out back to back.
		byte[] rhsModule0ByteStream = hcm.getRHSExpConfigurationDataBS((byte) 0, true);
		byte[] rhsModule1ByteStream = hcm.getRHSExpConfigurationDataBS((byte) 1, true);
		byte[] rhsModule2ByteStream = hcm.getRHSExpConfigurationDataBS((byte) 2, true);
		byte[] rhsModule3ByteStream = hcm.getRHSExpConfigurationDataBS((byte) 3, true);
		byte[] rhsModule4ByteStream = hcm.getRHSExpConfigurationDataBS((byte) 4, true);
		byte[] rhsModule5ByteStream = hcm.getRHSExpConfigurationDataBS((byte) 5, true);
		byte[] rhsModule6ByteStream = hcm.getRHSExpConfigurationDataBS((byte) 6, true);
		byte[] rhsModule7ByteStream = hcm.getRHSExpConfigurationDataBS((byte) 7, true);
		byte[] positionByteStream = ptm.getPositionByteStream();
		byte[] workspaceSizeByteStream = ptm.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		byte[] passwordByteStream = ptm.getPasswordManager().getPasswordByteStream();
		byte[] symbolicIOByteStream = ptm.getSymbolicInformationByteStream();
		byte[] ioUserTextByteStream = ptm.getIOUserTextByteStream();
		byte[] fieldbusModuleOutputTextByteStream = hcm.getFieldbusModuleOutputsTextBS();
		byte[] cascadingIOTextByteStream = hcm.getCascadingIOTextByteStream();
		byte[] motionControlIOByteStream = bm.getMotionControlIOByteStream();
		byte[] cellUserTextByteStream = bm.getCellUserTextByteStream();
		byte[] commentByteStream = ptm.getProgramDataManager().getCommentByteStream();
		byte[] pageCommentByteStream = ptm.getPageManager().getPageCommentByteStream();
		byte[] programDataByteStream = ptm.getProgramDataManager().getProgramDataByteStream();
		byte[] motionControlFormulaByteStream = bm.getMotionControlFormulaByteStream();
		byte[] hardwareVersionByteStream = hcm.getHardwareVersionByteStream();
		// Byte at index 1 is replaced with the version 49 table's base module version, narrowed by
		// the cast; a value of 300, for example, would be stored as 44.
		hardwareVersionByteStream[1] = (byte) ptmDowngrade.getBaseModuleVersionInt();
		// The current file format bytes come from the target table, not from ptm, so the written
		// project carries the version 49 format identification.
		byte[] currentFileFormatByteStream = ptmDowngrade.getFileFormatManager().getCurrentFileFormat(); 
		byte[] pageByteStream = ptm.getPageByteStream();
		byte[] labelByteStream = ptm.getLabelByteStream();
		byte[] motionControlCamshaftFormulaByteStream = bm.getMotionControlCamshaftFormulaByteStream();
		byte[] dateLastSavedByteStream = ptm.getHeaderManager().getDateLastSavedByteStream();
		byte[] standardInputByteStream = bm.getStandardInputByteStream();
		byte[] rLoByteStream = bm.getRLoByteStream();
		byte[] rLoUserTextByteStream = bm.getRLoUserTextByteStream();
		// First and last saved version and build stay as recorded in ptm; only the current format
		// bytes are swapped for the target's.
		byte[] firstSavedVersionAndBuildByteStream = ptm.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
		byte[] lastSavedVersionAndBuildByteStream = ptm.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
		byte[] readProtectionByteStream = bm.getReadProtectionByteStream();
		byte[] userDefinedBlockTemplateByteStream = bm.getUserDefinedBlockTemplateByteStream();
		byte[] userDefinedBlockNameByteStream = bm.getUserDefinedBlockNameByteStream();
		byte[] choiceTableByteStream = bm.getChoiceTableByteStream(true);
		
		// The diagnostic point text is prepared using the target table's overflow byte count. Its
		// leading bytes are later overwritten with overflow values for itself and the nineteen
		// streams after it, so it needs at least twenty bytes.
		byte[] diagnosticPointTextByteStream = ptm.prepareDiagPointBlockTextBSForDowngrade(bm.getDiagnosticPointDataByteStream(), ptmDowngrade.getNumberOfOverflowBytes());
		byte[] diagnosticWordTextByteStream = bm.getDiagnosticWordTextByteStream(true);
		byte[] diagnosticPointBlockTableByteStream = bm.getDiagnosticPointBlockTableByteStream();
		byte[] diagnosticPointPositionByteStream = bm.getDiagnosticPointPositionByteStream();
		// The scope, responsibility and priority global streams come from shared factory
		// instances, converted with ptm's text converter.
		byte[] scopeGlobalByteStream = ScopeFactory.instance().getGlobalByteStream(ptm.getTextConverter(), true);
		byte[] responsibilityGlobalByteStream = ResponsibilityFactory.instance().getGlobalByteStream(ptm.getTextConverter(), true);
		byte[] prioGlobalByteStream = PrioFactory.instance().getGlobalByteStream(ptm.getTextConverter(), true);
		byte[] blockInstanceByteStream = ptm.getBlockInstanceByteStream();
		byte[] locationDescriptionByteStream = hcm.getLocationDescriptionByteStream();
		byte[] languageByteStream = ptm.getLanguageManager().getLanguageByteStream();

		byte[] speedMonitorLocationDescriptionByteStream = bm.getSpeedMonitorLocationDescriptionByteStream();
		// The registry header bytes come from static access rather than from ptm; they are written
		// exactly where the PVIS position points.
		byte[] registryHeaderBytes = DiagnosticRegistryAccess.getHeaderBytes();
		byte[] analogScaledInfoByteStream = bm.getAnalogScaledInfoByteStream();
		byte[] analogOutputSignalsCommentsByteStream = bm.getAnalogOutputSignalsCommentsByteStream();
		byte[] analogRangeMonitoringCommentsByteStream = bm.getAnalogRangeMonitoringCommentsByteStream();
		
		byte[] equipmentIdsByteStreamForPeripheralModules = hcm.getEquipmentIdsByteStreamForPeripheralModules();
		byte[] locationDescriptionsByteStreamForPeripheralModules = hcm.getLocationDescriptionsByteStreamForPeripheralModules();
		byte[] extraInformationBytestream = ptm.getExtraInformationBytestream();
		byte[] powerSupplyInfoByteStream = bm.getPowerSupplyByteStream();
		byte[] fieldbusNonSafeInfoByteStream = hcm.getNonSafeFieldbusIOByteStreamForHardware();
		byte[] userMessagesByteStream = bm.getUserMessagesByteStream();
		byte[] endOfFileLongLabelsByteStream = ptm.getEndOfFileByteStream();
		
		// Byte streams as they will be for download version 49, made to calculate byteStream lengths.
		List<byte[]> dataBlocks = ImmutableList.of(
			headerByteStream,
			blockByteStream,
			hardwareByteStream,
			clockByteStream,
			safeFBModuleByteStream,
			baseModuleByteStream,
			rhsModule0ByteStream,
			rhsModule1ByteStream,
			rhsModule2ByteStream,
			rhsModule3ByteStream,
			rhsModule4ByteStream,
			rhsModule5ByteStream,
			rhsModule6ByteStream,
			rhsModule7ByteStream,
			crcByteStream,
			positionByteStream,
			workspaceSizeByteStream,
			passwordByteStream,
			symbolicIOByteStream,
			ioUserTextByteStream,
			fieldbusModuleOutputTextByteStream,
			cascadingIOTextByteStream,
			motionControlIOByteStream,
			cellUserTextByteStream,
			labelByteStream,
			commentByteStream,
			pageCommentByteStream,
			programDataByteStream,
			motionControlFormulaByteStream,
			hardwareVersionByteStream,
			currentFileFormatByteStream,
			pageByteStream,
			standardInputByteStream,
			motionControlCamshaftFormulaByteStream,
			dateLastSavedByteStream,
			rLoByteStream,
			rLoUserTextByteStream,
			firstSavedVersionAndBuildByteStream,
			readProtectionByteStream,
			userDefinedBlockTemplateByteStream,
			lastSavedVersionAndBuildByteStream,
			userDefinedBlockNameByteStream,
			choiceTableByteStream,
			diagnosticPointTextByteStream,
			diagnosticWordTextByteStream, 
			diagnosticPointBlockTableByteStream,
			diagnosticPointPositionByteStream,
			scopeGlobalByteStream,
			responsibilityGlobalByteStream,
			prioGlobalByteStream,
			blockInstanceByteStream,
			locationDescriptionByteStream,
			languageByteStream,
			speedMonitorLocationDescriptionByteStream,
			registryHeaderBytes,
			analogScaledInfoByteStream,
			analogOutputSignalsCommentsByteStream,
			analogRangeMonitoringCommentsByteStream,
			extraInformationBytestream,
			equipmentIdsByteStreamForPeripheralModules,
			locationDescriptionsByteStreamForPeripheralModules,
			powerSupplyInfoByteStream,
			fieldbusNonSafeInfoByteStream,
			userMessagesByteStream,
			endOfFileLongLabelsByteStream);
		// Lengths are taken in this list's order, and that order is what the directory generator
		// receives. A new section has to be added to this list, to the size sum and to the copy
		// sequence together.
		int[] streamLengths = new int[dataBlocks.size()];
		for (int i = 0; i < dataBlocks.size(); i++) {
			streamLengths[i] = dataBlocks.get(i).length;
		}
		
		// Get new directory byteStream
		byte[][] directoryStreams = ptmDowngrade.getDirectoryManager().generateDirectoryByteStream(streamLengths);
		// Element 0 is the header directory, written at position 0, and element 1 is the tool
		// directory, written later into a reserved slot after the CRC stream.
		byte[] headerdirectoryByteStream = directoryStreams[0];
		byte[] tooldirectoryByteStream = directoryStreams[1];
		
		// Position inside the tool directory where two PVIS position bytes are stored once the
		// PVIS start is known.
		int toolNameIndex = ptm.getPVISByteStreamIndex();
		
		// Adjust the PVIS entries of the tool directory
		ptm.addjustToolDirectoryBytestream(tooldirectoryByteStream, toolNameIndex);

	    // Create new projectByteStream
		byte[] projectByteStream = new byte[ 
		   directoryStreams[0].length +
		    headerByteStream.length + 
	        blockByteStream.length + 
	        hardwareByteStream.length + 
	        clockByteStream.length + 
	        safeFBModuleByteStream.length + 
	        baseModuleByteStream.length + 
	        rhsModule0ByteStream.length + 
		    rhsModule1ByteStream.length + 
		    rhsModule2ByteStream.length + 
		    rhsModule3ByteStream.length + 
		    rhsModule4ByteStream.length + 
		    rhsModule5ByteStream.length + 
		    rhsModule6ByteStream.length + 
		    rhsModule7ByteStream.length + 
	        crcByteStream.length + 
	        directoryStreams[1].length +
		    positionByteStream.length + 
		    workspaceSizeByteStream.length + 
		    passwordByteStream.length + 
	        symbolicIOByteStream.length + 
	        ioUserTextByteStream.length + 
	        fieldbusModuleOutputTextByteStream.length + 
	        cascadingIOTextByteStream.length + 
	        motionControlIOByteStream.length + 
	        cellUserTextByteStream.length + 
	        labelByteStream.length + 
	        commentByteStream.length + 
	        pageCommentByteStream.length + 
	        programDataByteStream.length + 
	        motionControlFormulaByteStream.length + 
	        hardwareVersionByteStream.length + 
	        currentFileFormatByteStream.length + 
	        pageByteStream.length + 
	        standardInputByteStream.length + 
	        motionControlCamshaftFormulaByteStream.length + 
	        dateLastSavedByteStream.length +
	        rLoByteStream.length + 
	        rLoUserTextByteStream.length + 
	        firstSavedVersionAndBuildByteStream.length + 
	        readProtectionByteStream.length + 
	        userDefinedBlockTemplateByteStream.length + 
	        lastSavedVersionAndBuildByteStream.length +
	        userDefinedBlockNameByteStream.length + 
	        choiceTableByteStream.length + 
	        diagnosticPointTextByteStream.length +
	        diagnosticWordTextByteStream.length + 
	        diagnosticPointBlockTableByteStream.length + 
	        diagnosticPointPositionByteStream.length + 
	        scopeGlobalByteStream.length + 
	        responsibilityGlobalByteStream.length +
	        prioGlobalByteStream.length + 
	        blockInstanceByteStream.length + 
	        locationDescriptionByteStream.length + 
	        languageByteStream.length  +
	        speedMonitorLocationDescriptionByteStream.length +
	        registryHeaderBytes.length +
	        analogScaledInfoByteStream.length +
	        analogOutputSignalsCommentsByteStream.length +
	        analogRangeMonitoringCommentsByteStream.length + 
	        equipmentIdsByteStreamForPeripheralModules.length +
	        locationDescriptionsByteStreamForPeripheralModules.length +
	        powerSupplyInfoByteStream.length +
	        fieldbusNonSafeInfoByteStream.length +
	        userMessagesByteStream.length +
		    endOfFileLongLabelsByteStream.length

		];
		
		// Running write position. The array size above is the sum of both directory streams and
		// every section copied below, so the final index equals the array length only if the sum
		// and the copy sequence cover the same streams.
		int index = 0;
		// The copy helper returns the position just after the copied bytes, which becomes the
		// start of the next section.
		index = ByteStreamUtils.copyByteStream2(headerdirectoryByteStream, projectByteStream, index);
		index = ByteStreamUtils.copyByteStream2(headerByteStream, projectByteStream, index);
		index = ByteStreamUtils.copyByteStream2(blockByteStream, projectByteStream, index);
		index = ByteStreamUtils.copyByteStream2(hardwareByteStream, projectByteStream, index);
		index = ByteStreamUtils.copyByteStream2(clockByteStream, projectByteStream, index);
		index = ByteStreamUtils.copyByteStream2(safeFBModuleByteStream, projectByteStream, index);
		index = ByteStreamUtils.copyByteStream2(baseModuleByteStream, projectByteStream, index);
		index = ByteStreamUtils.copyByteStream2(rhsModule0ByteStream, projectByteStream, index);
		index = ByteStreamUtils.copyByteStream2(rhsModule1ByteStream, projectByteStream, index);
		index = ByteStreamUtils.copyByteStream2(rhsModule2ByteStream, projectByteStream, index);
		index = ByteStreamUtils.copyByteStream2(rhsModule3ByteStream, projectByteStream, index);
		index = ByteStreamUtils.copyByteStream2(rhsModule4ByteStream, projectByteStream, index);
		index = ByteStreamUtils.copyByteStream2(rhsModule5ByteStream, projectByteStream, index);
		index = ByteStreamUtils.copyByteStream2(rhsModule6ByteStream, projectByteStream, index);
		index = ByteStreamUtils.copyByteStream2(rhsModule7ByteStream, projectByteStream, index);
		index = ByteStreamUtils.copyByteStream2(crcByteStream, projectByteStream, index);
		
		// Space for the tool directory, written once the PVIS offset is known
		int toolDirectoryPos = index;
		// Only skips the tool directory's length here; those bytes stay zero until the directory
		// is copied in after its PVIS entry is filled.
		index += tooldirectoryByteStream.length;
		index = ByteStreamUtils.copyByteStream2(positionByteStream, projectByteStream, index);
		index = ByteStreamUtils.copyByteStream2(workspaceSizeByteStream, projectByteStream,	index);
		index = ByteStreamUtils.copyByteStream2(passwordByteStream, projectByteStream,	index);
		// Work out symbol positions using dummy entries allocated
		int offset = 0;
		// The symbolic stream's slot is reserved but not yet written. Its leading bytes are filled
		// one by one as each following section's start becomes known, and the whole stream is
		// copied in afterwards.
		int mergedSymbolicSymbolsPos = index;
		index += symbolicIOByteStream.length;
		
		// Each pair computes an overflow value from the next section and its start index, stores
		// it in the next symbolic header byte, and then copies that section. Header byte k
		// therefore describes the k-th section after the symbolic stream, and swapping pairs would
		// misalign them.
		symbolicIOByteStream[offset++] = ptm.getOverflowValue(ioUserTextByteStream, index);
		index = ByteStreamUtils.copyByteStream2(ioUserTextByteStream, projectByteStream, index);
		symbolicIOByteStream[offset++] = ptm.getOverflowValue(fieldbusModuleOutputTextByteStream, index);
		index = ByteStreamUtils.copyByteStream2(fieldbusModuleOutputTextByteStream, projectByteStream, index);
		symbolicIOByteStream[offset++] = ptm.getOverflowValue(cascadingIOTextByteStream, index);
		index = ByteStreamUtils.copyByteStream2(cascadingIOTextByteStream, projectByteStream, index);
		symbolicIOByteStream[offset++] = ptm.getOverflowValue(motionControlIOByteStream, index);
		index = ByteStreamUtils.copyByteStream2(motionControlIOByteStream, projectByteStream, index);
		symbolicIOByteStream[offset++] = ptm.getOverflowValue(cellUserTextByteStream, index);
		index = ByteStreamUtils.copyByteStream2(cellUserTextByteStream, projectByteStream, index);
		symbolicIOByteStream[offset++] = ptm.getOverflowValue(labelByteStream, index);
		index = ByteStreamUtils.copyByteStream2(labelByteStream, projectByteStream, index);
		symbolicIOByteStream[offset++] = ptm.getOverflowValue(commentByteStream, index);
		index = ByteStreamUtils.copyByteStream2(commentByteStream, projectByteStream, index);
		symbolicIOByteStream[offset++] = ptm.getOverflowValue(pageCommentByteStream, index);
		index = ByteStreamUtils.copyByteStream2(pageCommentByteStream, projectByteStream, index);
		symbolicIOByteStream[offset++] = ptm.getOverflowValue(programDataByteStream, index);
		index = ByteStreamUtils.copyByteStream2(programDataByteStream, projectByteStream, index);
		symbolicIOByteStream[offset++] = ptm.getOverflowValue(motionControlFormulaByteStream, index);
		index = ByteStreamUtils.copyByteStream2(motionControlFormulaByteStream, projectByteStream, index);
		symbolicIOByteStream[offset++] = ptm.getOverflowValue(hardwareVersionByteStream, index);
		index = ByteStreamUtils.copyByteStream2(hardwareVersionByteStream, projectByteStream, index);
		symbolicIOByteStream[offset++] = ptm.getOverflowValue(currentFileFormatByteStream, index);
		index = ByteStreamUtils.copyByteStream2(currentFileFormatByteStream, projectByteStream, index);
		symbolicIOByteStream[offset++] = ptm.getOverflowValue(pageByteStream, index);
		index = ByteStreamUtils.copyByteStream2(pageByteStream, projectByteStream, index);
		symbolicIOByteStream[offset++] = ptm.getOverflowValue(standardInputByteStream, index);
		index = ByteStreamUtils.copyByteStream2(standardInputByteStream, projectByteStream, index);
		symbolicIOByteStream[offset++] = ptm.getOverflowValue(motionControlCamshaftFormulaByteStream, index);
		index = ByteStreamUtils.copyByteStream2(motionControlCamshaftFormulaByteStream, projectByteStream, index);
		symbolicIOByteStream[offset++] = ptm.getOverflowValue(dateLastSavedByteStream, index);
		index = ByteStreamUtils.copyByteStream2(dateLastSavedByteStream, projectByteStream, index);
		symbolicIOByteStream[offset++] = ptm.getOverflowValue(rLoByteStream, index);
		index = ByteStreamUtils.copyByteStream2(rLoByteStream, projectByteStream, index);
		symbolicIOByteStream[offset++] = ptm.getOverflowValue(rLoUserTextByteStream, index);
		index = ByteStreamUtils.copyByteStream2(rLoUserTextByteStream, projectByteStream, index);
		symbolicIOByteStream[offset++] = ptm.getOverflowValue(firstSavedVersionAndBuildByteStream, index);
		index = ByteStreamUtils.copyByteStream2(firstSavedVersionAndBuildByteStream, projectByteStream, index);
		symbolicIOByteStream[offset++] = ptm.getOverflowValue(readProtectionByteStream, index);
		index = ByteStreamUtils.copyByteStream2(readProtectionByteStream, projectByteStream, index);
		symbolicIOByteStream[offset++] = ptm.getOverflowValue(userDefinedBlockTemplateByteStream, index);
		index = ByteStreamUtils.copyByteStream2(userDefinedBlockTemplateByteStream, projectByteStream, index);
		symbolicIOByteStream[offset++] = ptm.getOverflowValue(lastSavedVersionAndBuildByteStream, index);
		index = ByteStreamUtils.copyByteStream2(lastSavedVersionAndBuildByteStream, projectByteStream, index);
		symbolicIOByteStream[offset++] = ptm.getOverflowValue(userDefinedBlockNameByteStream, index);
		index = ByteStreamUtils.copyByteStream2(userDefinedBlockNameByteStream, projectByteStream, index);
		// Start of the choice table, kept for the PVIS offset adjustment done after all sections
		// are written.
		int pos = index;
		// The choice table's header byte is the integer quotient of its start by 65536 rather than
		// a computed overflow value; a start of 140000, for example, stores 2.
		symbolicIOByteStream[offset++] = (byte) (index / 65536);
		
		// Copied without a preceding overflow call because its header byte was set just above from
		// its start position.
		index = ByteStreamUtils.copyByteStream2(choiceTableByteStream, projectByteStream, index);
		
		// Store the PVIS position in the tool directory
		final int symbolicSymbols_pvis_pos = index;
		// The PVIS start, which is the end of the choice table, is written as a short into the
		// shared scratch buffer.
		ByteStreamUtils.writeShort(index, ProjectByteStreamTable.SCRATCH_BYTES);
		// Only the first two scratch bytes are taken, placed at the PVIS slot of the tool
		// directory array, which is copied into the project array near the end.
		tooldirectoryByteStream[toolNameIndex] = ProjectByteStreamTable.SCRATCH_BYTES[0];
		tooldirectoryByteStream[toolNameIndex + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];
		// The registry header begins exactly at the recorded PVIS position, so the directory entry
		// and the PVIS offsets point at these bytes.
		index = ByteStreamUtils.copyByteStream2(registryHeaderBytes, projectByteStream, index);
		// Start of the diagnostic point text section; its bytes are not copied yet, because its
		// own leading bytes still need the overflow values of the sections after it.
		final int symbolicSymbols_tab_diagnosticPointTextBlockText_pos = index;
		// This is the twenty-fifth and last header byte of the symbolic stream, so that stream
		// needs at least twenty-five bytes. After it is set, the stream is complete and goes into
		// its reserved slot.
		symbolicIOByteStream[offset++] = ptm.getOverflowValue(diagnosticPointTextByteStream, index);
		// The returned position is ignored because the write cursor has moved past this slot; the
		// call only fills the reserved range.
		ByteStreamUtils.copyByteStream2(symbolicIOByteStream, projectByteStream, mergedSymbolicSymbolsPos);

		// The counter is reset so the following overflow values fill the diagnostic point text's
		// own leading bytes, starting at its first byte.
		offset = 0;
		// Its first header byte describes the diagnostic point text section itself, at its own
		// recorded start.
		diagnosticPointTextByteStream[offset++] = ptm.getOverflowValue(diagnosticPointTextByteStream, symbolicSymbols_tab_diagnosticPointTextBlockText_pos);
		// Moves the cursor past the diagnostic point text, whose bytes are written only after all
		// its header bytes are known.
		index = symbolicSymbols_tab_diagnosticPointTextBlockText_pos + diagnosticPointTextByteStream.length;
		// Same pairing as the symbolic stream: header byte k of the diagnostic point text
		// describes the k-th section written after it, through the end-of-file stream.
		diagnosticPointTextByteStream[offset++] = ptm.getOverflowValue(diagnosticWordTextByteStream, index);
		index = ByteStreamUtils.copyByteStream2(diagnosticWordTextByteStream, projectByteStream, index);
		diagnosticPointTextByteStream[offset++] = ptm.getOverflowValue(diagnosticPointBlockTableByteStream, index);
		index = ByteStreamUtils.copyByteStream2(diagnosticPointBlockTableByteStream, projectByteStream, index);
		diagnosticPointTextByteStream[offset++] = ptm.getOverflowValue(diagnosticPointPositionByteStream, index);
		index = ByteStreamUtils.copyByteStream2(diagnosticPointPositionByteStream, projectByteStream, index);
		diagnosticPointTextByteStream[offset++] = ptm.getOverflowValue(scopeGlobalByteStream, index);
		index = ByteStreamUtils.copyByteStream2(scopeGlobalByteStream, projectByteStream, index);
		diagnosticPointTextByteStream[offset++] = ptm.getOverflowValue(responsibilityGlobalByteStream, index);
		index = ByteStreamUtils.copyByteStream2(responsibilityGlobalByteStream, projectByteStream, index);
		diagnosticPointTextByteStream[offset++] = ptm.getOverflowValue(prioGlobalByteStream, index);
		index = ByteStreamUtils.copyByteStream2(prioGlobalByteStream, projectByteStream, index);
		diagnosticPointTextByteStream[offset++] = ptm.getOverflowValue(blockInstanceByteStream, index);
		index = ByteStreamUtils.copyByteStream2(blockInstanceByteStream, projectByteStream, index);
		diagnosticPointTextByteStream[offset++] = ptm.getOverflowValue(locationDescriptionByteStream, index);
		index = ByteStreamUtils.copyByteStream2(locationDescriptionByteStream, projectByteStream, index);
		diagnosticPointTextByteStream[offset++] = ptm.getOverflowValue(languageByteStream, index);
		index = ByteStreamUtils.copyByteStream2(languageByteStream, projectByteStream, index);
		diagnosticPointTextByteStream[offset++] = ptm.getOverflowValue(speedMonitorLocationDescriptionByteStream, index);
		index = ByteStreamUtils.copyByteStream2(speedMonitorLocationDescriptionByteStream, projectByteStream, index);
		diagnosticPointTextByteStream[offset++] = ptm.getOverflowValue(analogScaledInfoByteStream, index);
		index = ByteStreamUtils.copyByteStream2(analogScaledInfoByteStream, projectByteStream, index);
		diagnosticPointTextByteStream[offset++] = ptm.getOverflowValue(analogOutputSignalsCommentsByteStream, index);
		index = ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentsByteStream, projectByteStream, index);
		diagnosticPointTextByteStream[offset++] = ptm.getOverflowValue(analogRangeMonitoringCommentsByteStream, index);
		index = ByteStreamUtils.copyByteStream2(analogRangeMonitoringCommentsByteStream, projectByteStream, index);
		diagnosticPointTextByteStream[offset++] = ptm.getOverflowValue(equipmentIdsByteStreamForPeripheralModules, index);
		index = ByteStreamUtils.copyByteStream2(equipmentIdsByteStreamForPeripheralModules, projectByteStream, index);
		diagnosticPointTextByteStream[offset++] = ptm.getOverflowValue(locationDescriptionsByteStreamForPeripheralModules, index);
		index = ByteStreamUtils.copyByteStream2(locationDescriptionsByteStreamForPeripheralModules, projectByteStream, index);
		diagnosticPointTextByteStream[offset++] = ptm.getOverflowValue(powerSupplyInfoByteStream, index);
		index = ByteStreamUtils.copyByteStream2(powerSupplyInfoByteStream, projectByteStream, index);
		diagnosticPointTextByteStream[offset++] = ptm.getOverflowValue(fieldbusNonSafeInfoByteStream, index);
		index = ByteStreamUtils.copyByteStream2(fieldbusNonSafeInfoByteStream, projectByteStream, index);
		diagnosticPointTextByteStream[offset++] = ptm.getOverflowValue(userMessagesByteStream, index);
		index = ByteStreamUtils.copyByteStream2(userMessagesByteStream, projectByteStream, index);
		diagnosticPointTextByteStream[offset++] = ptm.getOverflowValue(endOfFileLongLabelsByteStream, index);
		index = ByteStreamUtils.copyByteStream2(endOfFileLongLabelsByteStream, projectByteStream, index);

		// The tool directory now contains the PVIS bytes and is written into the slot reserved
		// after the CRC stream.
		ByteStreamUtils.copyByteStream2(tooldirectoryByteStream, projectByteStream, toolDirectoryPos);
		// Written last because it holds overflow values for every section after it. The PVIS
		// offsets are then set in the array from the registry header start and the choice table
		// start kept in pos.
		ByteStreamUtils.copyByteStream2(diagnosticPointTextByteStream, projectByteStream, symbolicSymbols_tab_diagnosticPointTextBlockText_pos);
		
		// Adjust PVIS offsets
		ptm.setOffsetForPVISByteStream(projectByteStream, symbolicSymbols_pvis_pos, pos);
	    
	    // Extra information starts after the end of file stream
	    int extraInfoOffset = index;
	    
	    // Adjust hardware offset
	    int hardwareOffset = directoryStreams[0].length + headerByteStream.length + blockByteStream.length + hardwareByteStream.length + clockByteStream.length + safeFBModuleByteStream.length;
	    // The hardware offset sums the header directory, header, block, hardware, clock and safe
	    // fieldbus lengths, which is exactly where the base module stream starts. Lengths of 40,
	    // 100, 2000, 300, 8 and 50 would give 2498. The extra information offset passed next is
	    // the final write position.
	    ptmDowngrade.getHardwareModuleManager().getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(projectByteStream, hardwareOffset);

	    // Adjust the extra info
	    ptmDowngrade.setOffsetForExtraInformationByteStream(projectByteStream, extraInfoOffset);
	    
	    // Get all current valid project data translation keys
	    MpnozProjectLangSave ptmLangSave = new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(ptm);
	    
	    // Add keys into language manager
	    LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(ptmLangSave);
	    
		// Generate CRC
		ptmDowngrade.generateCRCFor(projectByteStream);
			
		// Return new table
		final ProgramTableManager downgraded = ByteStreamUtils.readProject(projectByteStream);
		// Before parsing, ptm's translation keys are pushed into the shared language manager, and
		// the target table writes the CRC after every offset adjustment, so it runs over the
		// finished bytes. The parsed table is returned, or null when parsing gives none.
		return (downgraded == null) ? null : downgraded; 
	}

	/**
	 * Base configuration data needs no conversion for this version; the same array that came in is
	 * returned.
	 */
	@Override
	public byte[] upgradeBaseConfigData(byte[] source, ProgramTableManager ptm) {
		// No manipulation of byte stream
		return source;
	}	
}
