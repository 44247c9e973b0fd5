/*
 * Converts an in-memory version 29 project table to the next table version, in either direction,
 * and reports which features the program uses. Upgrade reads every byte stream from the old table
 * and asks a fresh version 30 table for a directory sized to those streams. It then lays all the
 * streams into one array and patches the offsets they hold. After a CRC is added, the array is
 * parsed back into a new table. Downgrade hands the work to a generic helper that targets version
 * 28. The feature sets built in the constructor feed the inherited complete feature list, so they
 * must be set before that list is built.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

public class Version29Converter extends TableVersion28 {

	private static final long serialVersionUID = 2349892435634190303L;
	/**
	 * Shared instance, created on the first call to getInstance; the constructor stays public, so
	 * other instances can still be made directly.
	 */
	private static Version29Converter instance;

	/**
	 * Creates the instance on first use and returns the same object on every later call.
	 */
	public static FileFormat getInstance() {
		if (instance == null)
			instance = new Version29Converter();
		return instance;
	}

	public Version29Converter() {
		// Only the SIL3/Cat 4 output block feature is new in this version; isUsingFeature below
		// handles just that case itself.
		newFeaturesForVersion = ImmutableSet.of(FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE);

		// Features listed here are treated as not allowed for this version by the inherited
		// feature handling.
		featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE, FeatureId.DIAGNOSTIC_POINT_BLOCK_FEATURE,
				FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE,
				FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE,

				FeatureId.MO4P_FEATURE, FeatureId.MO2P_FEATURE, FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,
				FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE, FeatureId.INPUT_MODULE_FEATURE, FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE,
				FeatureId.STANDARD_INPUT_MODULE_FEATURE, FeatureId.ANALOG_MODULES_FEATURE, FeatureId.MO5P_FEATURE, FeatureId.SAFETY_MAT_BLOCK_FEATURE,
				FeatureId.CASCADING_FEATURE, FeatureId.PHYSICAL_FIELDBUS_FEATURE,  FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE,
				FeatureId.RELAY_OUTPUT_BLOCK_FEATURE, FeatureId.MXP_LINK_MODULES_FEATURE, FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
				FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,  FeatureId.PVIS_ACTIVATED_FEATURE,
				FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE);

		// Both feature sets above must already be assigned, because the complete list is built
		// from them.
		buildUpCompleteFeaturesList();
	}

	@Override
	public int getVersion() {
		// Table version number that this converter handles.
		return 29;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager pt, ModulePosition position, FeatureId id) {
		// Asks the superclass first, so every feature known to earlier versions keeps its answer,
		// and only the feature new in version 29 is checked here.
		if (super.isUsingFeature(pt, position, id)) {
			return true;
		}

		switch (id) {
		case OUTPUT_BLOCK_SIL3_KAT4_FEATURE:
			// The feature counts as used as soon as the program holds one SIL3/PL e/Cat 4
			// semiconductor output block.
			return BlockPredicates.anyMatch(pt.getBlocks(), BlockPredicates.SIL3KAT4_SEMICONDUCTOR_PREDICATE);
		// Any other feature not already reported by the superclass counts as unused.
		default:
			return false;
		}
	}

	@Override
	public ProgramTableManager downgrade(ProgramTableManager pt) {
		// Converts back to table version 28 with the shared helper instead of rebuilding the
		// streams by hand.
		return genericUpgradeDowngradeToSameTableVersion(28, pt);
	}

	@Override
	public ProgramTableManager upgrade(ProgramTableManager pt) {

		// The empty version 30 table acts only as a template here: it supplies the directory
		// layout, the module and file format versions, the overflow byte count and the CRC. The
		// project that is returned is parsed afresh from the bytes.
		ProgramTableManager newTable = TableRegistry.getTableForVersion(30, false);

		// get all of the bytestreams 
		BlockWorkspace blockManager = pt.getBlockManager();
		// Most hardware streams come from this manager, and most block streams come from the block
		// workspace above.
		HardwareConfigManager hardwareModuleManager = pt.getHardwareModuleManager();

		byte[] headerBS = pt.getHeaderManager().getHeaderByteStream();
		byte[] blockBS = blockManager.getBlockByteStream();
		byte[] hardwareBS = hardwareModuleManager.getHardwareByteStreamForDownload();
		byte[] safetyFieldbusConfigBS = hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
		byte[] baseModuleConfigBS = hardwareModuleManager.getBaseModuleConfigurationDataByteStream();
		// Eight expansion slots, numbered 0 to 7, are read one by one. Each slot's stream keeps
		// its own place in the directory, even when it is empty.
		byte[] rhsExpansion0ConfigBS = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0, true);
		byte[] rhsExpansion1ConfigBS = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 1, true);
		byte[] rhsExpansion2ConfigBS = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 2, true);
		byte[] rhsExpansion3ConfigBS = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 3, true);
		byte[] rhsExpansion4ConfigBS = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 4, true);
		byte[] rhsExpansion5ConfigBS = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 5, true);
		byte[] rhsExpansion6ConfigBS = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 6, true);
		byte[] rhsExpansion7ConfigBS = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 7, true);
		byte[] clockBS = pt.getClockManager().getClockByteStream();
		byte[] crcBS = pt.getCRCManager().getCRCByteStream();
		byte[] positionBS = blockManager.getPositionByteStream();
		byte[] workspaceSizeBS = pt.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		byte[] passwordBS = pt.getPasswordManager().getPasswordByteStream();
		byte[] symbolicInfoBS = hardwareModuleManager.getSymbolicInformationByteStream();
		byte[] ioUserTextBS = hardwareModuleManager.getIOUserTextByteStream();
		byte[] fieldbusUserTextBS = hardwareModuleManager.getFieldbusModuleOutputsTextBS();
		byte[] cascadingTextBS = hardwareModuleManager.getCascadingIOTextByteStream();
		byte[] mcIOBS = blockManager.getMotionControlIOByteStream();
		byte[] cellUserTextBS = blockManager.getCellUserTextByteStream();
		byte[] labelBS = pt.getLabelByteStream();
		byte[] commentsBS = pt.getProgramDataManager().getCommentByteStream();
		byte[] pageCommentsBS = pt.getPageManager().getPageCommentByteStream();
		byte[] programBS = pt.getProgramDataManager().getProgramDataByteStream();
		byte[] motionControlFormulaBS = blockManager.getMotionControlFormulaByteStream();
		// The version stream is changed in place just below, before it is copied.
		byte[] hardwareVersionBS = hardwareModuleManager.getHardwareVersionByteStream();
		
		//set the correct program and hardware version
		hardwareVersionBS[pt.getBaseModuleIndex()]= ((byte)newTable.getBaseModuleVersionInt());
		// The program version bytes come from the new table, so the output carries the version 30
		// file format marker rather than the old one.
		byte[] programVersionBS = newTable.getFileFormatManager().getCurrentFileFormat();
		
		byte[] pageBS = pt.getPageManager().getPageByteStream();
		byte[] standardMXPInputsBS = blockManager.getStandardInputByteStream();
		byte[] mcCamShaftFormulaBS = blockManager.getMotionControlCamshaftFormulaByteStream();
		byte[] dateLastSavedBS = pt.getHeaderManager().getDateLastSavedByteStream();
		byte[] rLoBS = blockManager.getRLoByteStream();
		byte[] rLoUserTextBS = blockManager.getRLoUserTextByteStream();
		byte[] firstSavedBS = pt.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
		byte[] readProtectionBS = blockManager.getReadProtectionByteStream();
		byte[] udbcTemplatesBS = blockManager.getUserDefinedBlockTemplateByteStream();
		byte[] dateLastSavedToolBS = pt.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
		
		byte[] userDefinedBlockInstanceNamesByteStream = blockManager.getUserDefinedBlockNameByteStream();
		
		byte[] choiceTextBS = blockManager.getChoiceTableByteStream(true);
		// get the bytestream ready for this new version with the new overflow bytes data
		byte[] diagnosticPointBlockTextBS = pt.prepareDiagnosticPointBlockTextByteStreamForUpgrade(blockManager.getDiagnosticPointDataByteStream(), newTable.getNumberOfOverflowBytes());
		byte[] diagnosticWordBlockInUseTextBS = blockManager.getDiagnosticWordTextByteStream(true);
		// A null stream becomes an empty one, so the length sums and copies below don't throw on a
		// project with no diagnostic word text.
		if (diagnosticWordBlockInUseTextBS==null) {
			diagnosticWordBlockInUseTextBS=ByteStreamUtils.EMPTY_BYTES;
		}
		byte[] diagnosticWordBlockTextBS = blockManager.getDiagnosticPointBlockTableByteStream();
		byte[] diagnosticWordBlockPointPositionsBS = blockManager.getDiagnosticPointPositionByteStream();
		// Scope, responsibility and priority data are read from global factories through the old
		// table's text converter, not from the table itself.
		byte[] scopeInformationBS = ScopeFactory.instance().getGlobalByteStream(pt.getTextConverter(), true);
		byte[] responsibilityInformationBS = ResponsibilityFactory.instance().getGlobalByteStream(pt.getTextConverter(), true);
		byte[] prioInformationBS = PrioFactory.instance().getGlobalByteStream(pt.getTextConverter(), true);
		byte[] blockInstanceUsedInUseBS = blockManager.getBlockInstanceByteStream();
		byte[] locationDescriptionBS = hardwareModuleManager.getLocationDescriptionByteStream();
		byte[] languageBS = pt.getLanguageManager().getLanguageByteStream();
		byte[] speedMonitorModuleLocationDescriptionBS = blockManager.getSpeedMonitorLocationDescriptionByteStream();
		byte[] diagnosticsRegistryBS = DiagnosticRegistryAccess.getHeaderBytes();
		byte[] analogScaledInformationBS = blockManager.getAnalogScaledInfoByteStream();
		byte[] analogOutputSignalsCommentsBS = blockManager.getAnalogOutputSignalsCommentsByteStream();
		byte[] analogRangeMonitoringCommentsBS = blockManager.getAnalogRangeMonitoringCommentsByteStream();
		byte[] blankExtraInformationBytestream = pt.getEndOfFileByteStream();
		byte[] extraInformationBytestream = pt.getExtraInformationBytestream();
		// Every stream length goes to the directory generator, which builds the directory from
		// these sizes.
		int[] sizes = new int[] { headerBS.length, blockBS.length, hardwareBS.length, clockBS.length,
				safetyFieldbusConfigBS.length, baseModuleConfigBS.length, rhsExpansion0ConfigBS.length,
				rhsExpansion1ConfigBS.length, rhsExpansion2ConfigBS.length, rhsExpansion3ConfigBS.length,
				rhsExpansion4ConfigBS.length, rhsExpansion5ConfigBS.length, rhsExpansion6ConfigBS.length,
				rhsExpansion7ConfigBS.length, crcBS.length, positionBS.length, workspaceSizeBS.length,
				passwordBS.length, symbolicInfoBS.length, ioUserTextBS.length, fieldbusUserTextBS.length,
				cascadingTextBS.length, mcIOBS.length, cellUserTextBS.length, labelBS.length, commentsBS.length,
				pageCommentsBS.length, programBS.length,motionControlFormulaBS.length, hardwareVersionBS.length,
				programVersionBS.length,pageBS.length, standardMXPInputsBS.length, mcCamShaftFormulaBS.length, dateLastSavedBS.length,
				rLoBS.length,rLoUserTextBS.length, firstSavedBS.length,readProtectionBS.length,udbcTemplatesBS.length, dateLastSavedToolBS.length,
				userDefinedBlockInstanceNamesByteStream.length,choiceTextBS.length,diagnosticPointBlockTextBS.length,
				diagnosticWordBlockInUseTextBS.length, diagnosticWordBlockTextBS.length, diagnosticWordBlockPointPositionsBS.length,
				scopeInformationBS.length, responsibilityInformationBS.length, prioInformationBS.length,blockInstanceUsedInUseBS.length,locationDescriptionBS.length,
				languageBS.length, speedMonitorModuleLocationDescriptionBS.length, diagnosticsRegistryBS.length, analogScaledInformationBS.length,
				analogOutputSignalsCommentsBS.length,analogRangeMonitoringCommentsBS.length, extraInformationBytestream.length, 
				blankExtraInformationBytestream.length };

		// The generator returns two arrays: index 0 is the main directory placed at the start of
		// the file, and index 1 is the tool directory placed after the CRC stream.
		byte[][] directoryBytes = newTable.getDirectoryManager().generateDirectoryByteStream(sizes);
		byte[] directoryBS = directoryBytes[0];
		byte[] toolDirectoryBS = directoryBytes[1];

		// update the tool directory with the location of the PVIS etc
		int pvisIndex = pt.getPVISByteStreamIndex();
		// Lets the old table prepare the tool directory around the PVIS index. The actual PVIS
		// offset is only written into the two bytes at that index further down.
		pt.addjustToolDirectoryBytestream(toolDirectoryBS, pvisIndex);
		
		// combine bytestreams including the new directory bytes
		byte[] projectBS = new byte[directoryBS.length + headerBS.length + blockBS.length + hardwareBS.length
				+ clockBS.length + safetyFieldbusConfigBS.length + baseModuleConfigBS.length
				+ rhsExpansion0ConfigBS.length + rhsExpansion1ConfigBS.length + rhsExpansion2ConfigBS.length
				+ rhsExpansion3ConfigBS.length + rhsExpansion4ConfigBS.length + rhsExpansion5ConfigBS.length
				+ rhsExpansion6ConfigBS.length + rhsExpansion7ConfigBS.length + crcBS.length + toolDirectoryBS.length
				+ positionBS.length + workspaceSizeBS.length + passwordBS.length + symbolicInfoBS.length
				+ ioUserTextBS.length + fieldbusUserTextBS.length + cascadingTextBS.length + mcIOBS.length
				+ cellUserTextBS.length + labelBS.length + commentsBS.length + pageCommentsBS.length + programBS.length
				+ motionControlFormulaBS.length + hardwareVersionBS.length + programVersionBS.length + pageBS.length
				+ standardMXPInputsBS.length + mcCamShaftFormulaBS.length + dateLastSavedBS.length + rLoBS.length+ 
				rLoUserTextBS.length + firstSavedBS.length + readProtectionBS.length + udbcTemplatesBS.length + dateLastSavedToolBS.length + userDefinedBlockInstanceNamesByteStream.length
				+ choiceTextBS.length + diagnosticPointBlockTextBS.length + diagnosticWordBlockInUseTextBS.length + diagnosticWordBlockTextBS.length + diagnosticWordBlockPointPositionsBS.length
				+ scopeInformationBS.length + responsibilityInformationBS.length + prioInformationBS.length + blockInstanceUsedInUseBS.length + locationDescriptionBS.length + languageBS.length +
				speedMonitorModuleLocationDescriptionBS.length + diagnosticsRegistryBS.length + analogScaledInformationBS.length + analogOutputSignalsCommentsBS.length + analogRangeMonitoringCommentsBS.length
				 + blankExtraInformationBytestream.length];
		// Each copy returns the position just past what it wrote, and that position is where the
		// next stream begins. For example, a 100 byte directory followed by a 40 byte header
		// leaves next at 140.
		int next = ByteStreamUtils.copyByteStream2(directoryBS, projectBS, 0);
		next = ByteStreamUtils.copyByteStream2(headerBS, projectBS, next);
		next = ByteStreamUtils.copyByteStream2(blockBS, projectBS, next);
		next = ByteStreamUtils.copyByteStream2(hardwareBS, projectBS, next);
		next = ByteStreamUtils.copyByteStream2(clockBS, projectBS, next);
		next = ByteStreamUtils.copyByteStream2(safetyFieldbusConfigBS, projectBS, next);
		next = ByteStreamUtils.copyByteStream2(baseModuleConfigBS, projectBS, next);
		next = ByteStreamUtils.copyByteStream2(rhsExpansion0ConfigBS, projectBS, next);
		next = ByteStreamUtils.copyByteStream2(rhsExpansion1ConfigBS, projectBS, next);
		next = ByteStreamUtils.copyByteStream2(rhsExpansion2ConfigBS, projectBS, next);
		next = ByteStreamUtils.copyByteStream2(rhsExpansion3ConfigBS, projectBS, next);
		next = ByteStreamUtils.copyByteStream2(rhsExpansion4ConfigBS, projectBS, next);
		next = ByteStreamUtils.copyByteStream2(rhsExpansion5ConfigBS, projectBS, next);
		next = ByteStreamUtils.copyByteStream2(rhsExpansion6ConfigBS, projectBS, next);
		next = ByteStreamUtils.copyByteStream2(rhsExpansion7ConfigBS, projectBS, next);
		next = ByteStreamUtils.copyByteStream2(crcBS, projectBS, next);
		// the tool directory is copied into this gap once it is complete
		int remember = next;
		next += toolDirectoryBS.length;
		next = ByteStreamUtils.copyByteStream2(positionBS, projectBS, next);
		next = ByteStreamUtils.copyByteStream2(workspaceSizeBS, projectBS, next);
		// At this point next is where the symbolic information stream will go. That stream is
		// written last, once its offset entries are filled.
		next = ByteStreamUtils.copyByteStream2(passwordBS, projectBS, next);

		// the symbolic information stream records the offset of each following stream
		int holdThis=0;
				
		// Starts the following streams right after the space reserved for the symbolic
		// information. Each later entry stores the running write position divided by 65536 and cut
		// to one byte. A position of 70000, for example, stores 1.
		int increment = next + symbolicInfoBS.length;
		// The first entry records where the IO user text begins, and each later entry records the
		// position right after the stream just copied.
		symbolicInfoBS[holdThis++]=(byte) (increment/65536); 
		increment = ByteStreamUtils.copyByteStream2(ioUserTextBS, projectBS, increment);
		symbolicInfoBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(fieldbusUserTextBS, projectBS, increment);
		symbolicInfoBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(cascadingTextBS, projectBS, increment);
		symbolicInfoBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(mcIOBS, projectBS, increment);
		symbolicInfoBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(cellUserTextBS, projectBS, increment);
		symbolicInfoBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(labelBS, projectBS, increment);
		symbolicInfoBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(commentsBS, projectBS, increment);
		symbolicInfoBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(pageCommentsBS, projectBS, increment);
		symbolicInfoBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(programBS, projectBS, increment);
		symbolicInfoBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(motionControlFormulaBS, projectBS, increment);
		symbolicInfoBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(hardwareVersionBS, projectBS, increment);
		symbolicInfoBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(programVersionBS, projectBS, increment);
		symbolicInfoBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(pageBS, projectBS, increment);
		symbolicInfoBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(standardMXPInputsBS, projectBS, increment);
		symbolicInfoBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(mcCamShaftFormulaBS, projectBS, increment);
		symbolicInfoBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(dateLastSavedBS, projectBS, increment);
		symbolicInfoBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(rLoBS, projectBS, increment);
		symbolicInfoBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(rLoUserTextBS, projectBS, increment);
		symbolicInfoBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(firstSavedBS, projectBS, increment);
		symbolicInfoBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(readProtectionBS, projectBS, increment);
		symbolicInfoBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(udbcTemplatesBS, projectBS, increment);
		symbolicInfoBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(dateLastSavedToolBS, projectBS, increment);
		symbolicInfoBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(userDefinedBlockInstanceNamesByteStream, projectBS, increment);
		symbolicInfoBS[holdThis++]=(byte) (increment/65536);
		int localIncrement;
		// The position after the choice text is kept separately, because it becomes the PVIS
		// offset in the tool directory.
		increment = localIncrement = ByteStreamUtils.copyByteStream2(choiceTextBS, projectBS, increment);
		// store the PVIS offset in the tool directory
		ByteStreamUtils.writeShort(localIncrement, ProjectByteStreamTable.SCRATCH_BYTES);
		toolDirectoryBS[pvisIndex]=ProjectByteStreamTable.SCRATCH_BYTES[0];
		toolDirectoryBS[pvisIndex+1]=ProjectByteStreamTable.SCRATCH_BYTES[1];

		// The diagnostics registry header bytes begin exactly at the offset just stored for PVIS.
		increment=ByteStreamUtils.copyByteStream2(diagnosticsRegistryBS, projectBS, increment);
		// The diagnostic point block text will start here. Its content is copied only after its
		// own offset entries have been filled in.
		int diagnosticTextOffset = increment;
		// The next symbolic entry records the position right after the registry bytes, which is
		// where the diagnostic point text starts.
		symbolicInfoBS[holdThis++]=(byte) (increment/65536);
		
		// The symbolic information is complete now, so it goes into the space reserved at next.
		ByteStreamUtils.copyByteStream2(symbolicInfoBS, projectBS, next);
		
		// Reuses the counter to fill the offset entries at the start of the diagnostic point text
		// stream in the same way.
		holdThis=0;
		// The first entry is the stream's own start position, taken before the stream's length is
		// added to the running position.
		diagnosticPointBlockTextBS[holdThis++]=(byte) (increment/65536);	
		// Skips over space for the diagnostic point text, which is copied later. The streams that
		// follow are placed after it.
		increment+=diagnosticPointBlockTextBS.length;
		diagnosticPointBlockTextBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(diagnosticWordBlockInUseTextBS, projectBS, increment);
		diagnosticPointBlockTextBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(diagnosticWordBlockTextBS, projectBS, increment);
		diagnosticPointBlockTextBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(diagnosticWordBlockPointPositionsBS, projectBS, increment);
		diagnosticPointBlockTextBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(scopeInformationBS, projectBS, increment);
		diagnosticPointBlockTextBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(responsibilityInformationBS, projectBS, increment);
		diagnosticPointBlockTextBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(prioInformationBS, projectBS, increment);
		diagnosticPointBlockTextBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(blockInstanceUsedInUseBS, projectBS, increment);
		diagnosticPointBlockTextBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(locationDescriptionBS, projectBS, increment);
		diagnosticPointBlockTextBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(languageBS, projectBS, increment);
		diagnosticPointBlockTextBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(speedMonitorModuleLocationDescriptionBS, projectBS, increment);
		diagnosticPointBlockTextBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(analogScaledInformationBS, projectBS, increment);
		diagnosticPointBlockTextBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentsBS, projectBS, increment);
		diagnosticPointBlockTextBS[holdThis++]=(byte) (increment/65536);
		increment = ByteStreamUtils.copyByteStream2(analogRangeMonitoringCommentsBS, projectBS, increment);
		diagnosticPointBlockTextBS[holdThis++]=(byte) (increment/65536);
		// The blank end-of-file stream ends the layout. Its return value is not needed because
		// nothing follows.
		ByteStreamUtils.copyByteStream2(blankExtraInformationBytestream, projectBS, increment);
		
		// The tool directory now holds the PVIS offset, so it can go into the gap remembered after
		// the CRC stream.
		ByteStreamUtils.copyByteStream2(toolDirectoryBS, projectBS, remember);
		
		// Copies the diagnostic point text into the space skipped earlier, now that all of its
		// offset entries have been written.
		ByteStreamUtils.copyByteStream2(diagnosticPointBlockTextBS, projectBS, diagnosticTextOffset);

		// set the table offsets of the base module configuration data
		int moduleconfigbaseoffset = directoryBytes[0].length + headerBS.length + blockBS.length + hardwareBS.length
				+ clockBS.length + safetyFieldbusConfigBS.length;
		// Records in the new table where the base module configuration data sits inside the
		// assembled bytes.
		newTable.getHardwareModuleManager().getBaseModuleConfigurationDataManager()
				.setTableOffsetsForByteStream(projectBS, moduleconfigbaseoffset);

		// Collects the translation keys from the old table and stores them in the global language
		// data manager before the bytes are read back in.
		ProjectLangSaveHandler handler = new ProjectLangSaveHandler(false);
		MpnozProjectLangSave currentProjectDataTranslationKeys = handler.getAllCurrentProjectDataTranslationKeys(pt);

		LanguageDataManager.getInstance()
				.setCurrentBlockAndProjectDataTranslationKeys(currentProjectDataTranslationKeys);

		// The CRC is computed only after every offset and directory has been patched. Any change
		// to these bytes after this point would leave the CRC out of date.
		newTable.generateCRCFor(projectBS);

		// Parses the finished bytes into a new table. This parsed table, not newTable, is what the
		// caller receives.
		ProgramTableManager pt2 = ByteStreamUtils.readProject(projectBS);

		// A null parse result is passed on to the caller as null.
		if (pt2 == null) {
			return null;
		}

		return pt2;

	}

}
