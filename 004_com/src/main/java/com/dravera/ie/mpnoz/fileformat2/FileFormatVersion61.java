/*
 * Describes file format version 61 within the chain of project file formats: it declares closed
 * macro blocks as its new feature, lists the features a version-61 project may not contain, and
 * reports whether a project uses closed macro blocks. Upgrading hands the project to the shared
 * path for formats that keep the same table version, here 62. Downgrading builds a complete
 * version-60 byte image from the project's section streams and parses it back into a project.
 * Three regions of that image are reserved first and written last, once the overflow bytes and
 * offsets they hold are known: the tool directory, the symbolic information and the diagnostic
 * point block text. The base configuration stream is rebuilt without its macro table entry before
 * it is placed.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;

import com.dravera.ie.mpnoz.core.fileformat2.CollectivePVISBlock;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;

/**
 * File format version 61, adds closed macro blocks.
 */
public class FileFormatVersion61 extends CollectivePVISBlock{

	private static final long serialVersionUID = 689095339735455789L;

	//singleton
	private static FileFormatVersion61 instance = null;
	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call. The check and the assignment are not synchronized.
	 */
	public static FileFormat getInstance()
	{
		if(instance == null)
		{
			instance = new FileFormatVersion61();
		}
		
		return instance;
	}
	

	/**
	 * The two feature sets are assigned before buildUpCompleteFeaturesList runs, so that call sees
	 * this version's values rather than whatever the fields held before.
	 */
	public FileFormatVersion61() 
	{
		// Closed macro blocks are the only feature this version adds.
		newFeaturesForVersion = 
				ImmutableSet.<FeatureId>of(
						FeatureId.CLOSED_MACRO_BLOCKS_FEATURE);
		
		// Each feature listed here is disallowed in a version-61 project.
		featuresNotAllowed = 
				ImmutableSet.<FeatureId>of(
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
						FeatureId.TEST_PULSES_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
						FeatureId.MINI_LINK_MODULES_FEATURE,
						FeatureId.MINI_INTERFACE_MODULES_FEATURE);
		
		// Must stay the last step of the constructor, because it reads both sets assigned above.
		buildUpCompleteFeaturesList();
	}
	
	/**
	 * 
	 * @return the file format version
	 */
	@Override
	public int getVersion()
	{
		// Same number the downgrade and upgrade targets count from: 60 below and 62 above.
		return 61;
	}
	
	/**
	 * 
	 * @param programTableManager
	 * @param modulePosition
	 * @param featureId
	 * @return
	 */
	@Override
	public boolean isUsingFeature(ProgramTableManager programTableManager, ModulePosition modulePosition, FeatureId featureId)
	{
		// Features known to the base class are checked first; a positive answer there wins without
		// looking at this version's own feature.
		if(super.isUsingFeature(programTableManager, modulePosition, featureId)) {return true;}

		switch(featureId)
		{
			case CLOSED_MACRO_BLOCKS_FEATURE:
				// True as soon as one block in the program tables is a closed macro; an empty
				// block list gives false.
				return BlockPredicates.anyMatch(programTableManager.getBlocks(), BlockPredicates.isClosedMacro);

			default: 
				return false; //everything not listed here is not used by default
		}
	}
	
	/**
	 * 
	 * @param origProject
	 * @return
	 */
	@Override
	public ProgramTableManager upgrade(ProgramTableManager origProject)
	{
		// No stream is rewritten on upgrade, because the target format uses the same tables; the
		// shared helper only moves the project to version 62.
		ProgramTableManager protMgr;
		
		//version 61 and 62 share the same table version
		protMgr = genericUpgradeDowngradeToSameTableVersion(
				62 /* version to upgrade to*/,
				origProject);
		
		return protMgr;
	}

	/**
	 * Builds the version-60 file as one byte array. The steps are: read every section stream from
	 * the upgraded project; compute the directory from their lengths; write the sections in a
	 * fixed order; fill in the reserved regions; patch offsets and the CRC; parse the result. The
	 * upgraded project is also changed along the way, through its hardware version bytes and its
	 * tool directory bytes.
	 */
	@Override
	public ProgramTableManager downgrade(ProgramTableManager upgradedProject)
	{	
		// The target table manager supplies version-60 specifics: the base module version, the
		// file format bytes, the overflow byte count, the directory layout and the CRC.
		final ProgramTableManager downGradeProject = TableRegistry.getTableForVersion(60, false);
		final HardwareConfigManager hwConfigMgr = upgradedProject.getHardwareModuleManager();
		final BlockWorkspace blockMgr = upgradedProject.getBlockManager();
		
		// Every stream below is fetched before anything is written, so the total size and the
		// directory can be computed from the final lengths.
		final byte[] headerBS = upgradedProject.getHeaderByteStream();
		final byte[] genericBlockBS = upgradedProject.getBlockByteStream();
		final byte[] hwConfigBS = hwConfigMgr.getHardwareByteStreamForDownload();
		final byte[] clockBS = upgradedProject.getClockByteStream();
		final byte[] crcBS = upgradedProject.getCRCByteStream();
		final byte[] safeFieldbusModuleCfgDataBS = hwConfigMgr.getSafeFieldbusModuleConfigDataByteStream();
		byte[] baseConfigBS = hwConfigMgr.getBaseModuleConfigurationDataByteStream();
		// Only the base configuration is reshaped for the target version: the macro table entry is
		// removed and integrated link data is added (see downgradeBaseConfigData).
		baseConfigBS = downgradeBaseConfigData(baseConfigBS, downGradeProject);
		// The same getter is called with selectors 0x00 to 0x07, giving eight separate
		// right-hand-side configuration streams that are later written in this order.
		final byte[] rhsBaseIOConfigDataBS = hwConfigMgr.getRHSExpConfigurationDataBS((byte)0x00, true);
		final byte[] rhsExpIOConfigDataBS01 = hwConfigMgr.getRHSExpConfigurationDataBS((byte)0x01, true);
		final byte[] rhsExpIOConfigDataBS2 = hwConfigMgr.getRHSExpConfigurationDataBS((byte)0x02, true);
		final byte[] rhsExpIOConfigDataBS3 = hwConfigMgr.getRHSExpConfigurationDataBS((byte)0x03, true);
		final byte[] rhsExpIOConfigDataBS4 = hwConfigMgr.getRHSExpConfigurationDataBS((byte)0x04, true);
		final byte[] rhsExpIOConfigDataBS5 = hwConfigMgr.getRHSExpConfigurationDataBS((byte)0x05, true);
		final byte[] rhsExpIOConfigDataBS6 = hwConfigMgr.getRHSExpConfigurationDataBS((byte)0x06, true);
		final byte[] rhsExpIOConfigDataBS7 = hwConfigMgr.getRHSExpConfigurationDataBS((byte)0x07, true);
		final byte[] blockPositionBS = upgradedProject.getPositionByteStream();
		final byte[] workspaceSizeBS = upgradedProject.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		final byte[] passwordBS = upgradedProject.getPasswordManager().getPasswordByteStream();
		final byte[] symInfoBS = upgradedProject.getSymbolicInformationByteStream();
		final byte[] ioTextBS = upgradedProject.getIOUserTextByteStream();
		final byte[] fieldbusProviderIOTextBS = hwConfigMgr.getFieldbusModuleOutputsTextBS();
		final byte[] cascadingIOTextBS = hwConfigMgr.getCascadingIOTextByteStream();
		final byte[] cellIOTextBS = blockMgr.getMotionControlIOByteStream();
		final byte[] cellTextBS = blockMgr.getCellUserTextByteStream();
		final byte[] blockCommentsBS = upgradedProject.getProgramDataManager().getCommentByteStream();
		final byte[] reportCommentsBS = upgradedProject.getPageManager().getPageCommentByteStream();
		final byte[] programDataByteStream = upgradedProject.getProgramDataManager().getProgramDataByteStream();
		final byte[] motionControlFunctionTextBS = blockMgr.getMotionControlFormulaByteStream();
		final byte[] hwVersionBS = hwConfigMgr.getHardwareVersionByteStream();
		// Writes into the array returned by the hardware manager, so byte 1 holds the target
		// project's base module version before the stream is copied and its overflow value is
		// computed.
		hwVersionBS[1] = (byte) downGradeProject.getBaseModuleVersionInt(); //change configuration version to version of the downgrade project
		// The file format bytes come from the downgrade project, so the written image identifies
		// itself as the target version.
		final byte[] versionFileFormatBS = downGradeProject.getFileFormatManager().getCurrentFileFormat();
		final byte[] pageByteStream = upgradedProject.getPageByteStream();
		final byte[] bsForLabels = upgradedProject.getLabelByteStream();
		final byte[] motionControlPageBS = blockMgr.getMotionControlCamshaftFormulaByteStream();
		final byte[] dateLastSavedBS = upgradedProject.getHeaderManager().getDateLastSavedByteStream();
		final byte[] normallyOpenCloseInputsBS = blockMgr.getStandardInputByteStream();
		final byte[] rloByteStream = blockMgr.getRLoByteStream();
		final byte[] rloTextBS = blockMgr.getRLoUserTextByteStream();
		final byte[] firstSavedVersionAndBuildByteStream = upgradedProject.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
		final byte[] lastSavedVersionAndBuildByteStream = upgradedProject.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
		final byte[] readProtectionSettingsByteStream = blockMgr.getReadProtectionByteStream();
		final byte[] userBlockAndTemplateByteStream = blockMgr.getUserDefinedBlockTemplateByteStream();
		final byte[] userBlockNameByteStream = blockMgr.getUserDefinedBlockNameByteStream();
		// The flag true is passed here and to the diagnostic word text, scope, responsibility and
		// priority getters below.
		final byte[] choiceTableByteStream = blockMgr.getChoiceTableByteStream(true);
		// The diagnostic point text is sized for the target's overflow byte count. Its leading
		// bytes are overwritten later with the 22 overflow values computed from 409 onward, so it
		// must be at least that long.
		final byte[] diagnosticPointBlockTextByteStream = upgradedProject.prepareDiagPointBlockTextBSForDowngrade(blockMgr.getDiagnosticPointDataByteStream(),
				downGradeProject.getNumberOfOverflowBytes());
		final byte[] diagnosticWordTextByteStream = blockMgr.getDiagnosticWordTextByteStream(true);
		final byte[] diagnosticPointBlockTableByteStream = blockMgr.getDiagnosticPointBlockTableByteStream();
		final byte[] diagnosticPointPositionByteStream = blockMgr.getDiagnosticPointPositionByteStream();
		final byte[] globalScopeBS = ScopeFactory.instance().getGlobalByteStream(upgradedProject.getTextConverter(), true);
		final byte[] globalResponsibilityBS = ResponsibilityFactory.instance().getGlobalByteStream(upgradedProject.getTextConverter(), true);
		final byte[] globalPriorityBS = PrioFactory.instance().getGlobalByteStream(upgradedProject.getTextConverter(), true);
		final byte[] blockInstanceNamesBS = upgradedProject.getBlockInstanceByteStream();
		final byte[] locationCommentsBS = hwConfigMgr.getLocationDescriptionByteStream();
		final byte[] languageByteStream = upgradedProject.getLanguageManager().getLanguageByteStream();
		final byte[] speedMonitorLocationNamesByteStream = blockMgr.getSpeedMonitorLocationDescriptionByteStream();
		// The diagnostic registry header has no overflow byte of its own; it is written directly
		// after the choice table and marks where the PVIS region begins.
		final byte[] diagnosticRegistryHeaderByteStream = DiagnosticRegistryAccess.getHeaderBytes();
		final byte[] analogConversionBS = blockMgr.getAnalogScaledInfoByteStream();
		final byte[] analogSystemVarNamesBS = blockMgr.getAnalogOutputSignalsCommentsByteStream();
		final byte[] analogDigitalOutputBlockListDiagnosticMapBS = blockMgr.getAnalogRangeMonitoringCommentsByteStream();
		final byte[] equipmentIDsByteStream = hwConfigMgr.getEquipmentIdsByteStreamForPeripheralModules();
		final byte[] locationDescriptionByteStreamForPeripheralModules = hwConfigMgr.getLocationDescriptionsByteStreamForPeripheralModules();
		final byte[] extraInformationBytestream = upgradedProject.getExtraInformationBytestream();
		final byte[] powerSupplyMonitorFuncListByteStream = blockMgr.getPowerSupplyByteStream();
		final byte[] nonSafeFieldbusIOForHwModulesByteStream = hwConfigMgr.getNonSafeFieldbusIOByteStreamForHardware(); 
		final byte[] userMessageTextByteStream = blockMgr.getUserMessagesByteStream();
		// Built fresh from the upgraded project instead of read from a stored stream.
		final byte[] integratedLinkSubTableByteStream = 
				new IntegratedLinkEquipIdSubTable(upgradedProject).generateOverallSubTableBS();
		// An empty stream still takes its own directory entry and overflow slot, so the layout
		// keeps a reserved section with zero length.
		final byte[] reservedByteStream = ByteStreamUtils.EMPTY_BYTES;
		final byte[] endOfFileByteStream = upgradedProject.getEndOfFileByteStream();
		// The directory is computed from these lengths in this order. Adding, removing or moving a
		// section means changing this list, the total size below and the write sequence together.
		// The extra information length is listed here, but its bytes are not part of the array
		// built below.
		int[] allLengths = {
				headerBS.length,genericBlockBS.length,hwConfigBS.length,
				clockBS.length,safeFieldbusModuleCfgDataBS.length,baseConfigBS.length,
				rhsBaseIOConfigDataBS.length,rhsExpIOConfigDataBS01.length,
				rhsExpIOConfigDataBS2.length,rhsExpIOConfigDataBS3.length,
				rhsExpIOConfigDataBS4.length,rhsExpIOConfigDataBS5.length,
				rhsExpIOConfigDataBS6.length,rhsExpIOConfigDataBS7.length,crcBS.length,
				blockPositionBS.length,workspaceSizeBS.length,passwordBS.length,
				symInfoBS.length,ioTextBS.length,fieldbusProviderIOTextBS.length,cascadingIOTextBS.length,
				cellIOTextBS.length,cellTextBS.length,bsForLabels.length,
				blockCommentsBS.length,reportCommentsBS.length,programDataByteStream.length,
				motionControlFunctionTextBS.length,hwVersionBS.length,
				versionFileFormatBS.length, pageByteStream.length,
				normallyOpenCloseInputsBS.length, motionControlPageBS.length,
				dateLastSavedBS.length, rloByteStream.length, rloTextBS.length,
				firstSavedVersionAndBuildByteStream.length,	
				readProtectionSettingsByteStream.length, userBlockAndTemplateByteStream.length,
				lastSavedVersionAndBuildByteStream.length, userBlockNameByteStream.length,
				choiceTableByteStream.length, diagnosticPointBlockTextByteStream.length, diagnosticWordTextByteStream.length, 
				diagnosticPointBlockTableByteStream.length, diagnosticPointPositionByteStream.length, globalScopeBS.length,
				globalResponsibilityBS.length, globalPriorityBS.length, blockInstanceNamesBS.length,
				locationCommentsBS.length, languageByteStream.length, speedMonitorLocationNamesByteStream.length,
				diagnosticRegistryHeaderByteStream.length,
				analogConversionBS.length, analogSystemVarNamesBS.length,
				analogDigitalOutputBlockListDiagnosticMapBS.length,
				extraInformationBytestream.length,
				equipmentIDsByteStream.length,
				locationDescriptionByteStreamForPeripheralModules.length,
				powerSupplyMonitorFuncListByteStream.length,
				nonSafeFieldbusIOForHwModulesByteStream.length,
				userMessageTextByteStream.length,
				integratedLinkSubTableByteStream.length,
				reservedByteStream.length,
				endOfFileByteStream.length
		};
		
		// Element 0 is the main directory, written first; element 1 is the tool directory, whose
		// bytes are finished and written later.
		byte [][] bsForDirectory = downGradeProject.getDirectoryManager().generateDirectoryByteStream(allLengths);
		byte[] directoryBS = bsForDirectory[0];
		final byte[] toolDirectoryBS = bsForDirectory[1];
		final int toolDirectoryBSIndex = upgradedProject.getPVISByteStreamIndex();
		// The upgraded project adjusts the tool directory before the PVIS start offset is patched
		// into it at the same index further down.
		upgradedProject.addjustToolDirectoryBytestream(toolDirectoryBS, toolDirectoryBSIndex);
		//prepare the entire byte stream (extra information is not part of it)
		byte[] bs = new byte[directoryBS.length + headerBS.length + genericBlockBS.length + 
		                     hwConfigBS.length + clockBS.length + safeFieldbusModuleCfgDataBS.length + baseConfigBS.length +
		                     rhsBaseIOConfigDataBS.length + rhsExpIOConfigDataBS01.length + rhsExpIOConfigDataBS2.length +
		                     rhsExpIOConfigDataBS3.length + rhsExpIOConfigDataBS4.length + rhsExpIOConfigDataBS5.length +
		                     rhsExpIOConfigDataBS6.length + rhsExpIOConfigDataBS7.length + crcBS.length + 
		                     toolDirectoryBS.length + blockPositionBS.length + workspaceSizeBS.length + passwordBS.length +
		                     symInfoBS.length + ioTextBS.length + fieldbusProviderIOTextBS.length + cascadingIOTextBS.length +
		                     cellIOTextBS.length + cellTextBS.length + bsForLabels.length + blockCommentsBS.length + reportCommentsBS.length + 
		                     programDataByteStream.length + 
		                     motionControlFunctionTextBS.length + 
		                     hwVersionBS.length + 
		                     versionFileFormatBS.length + 
		                     pageByteStream.length + 
		                     normallyOpenCloseInputsBS.length + 
		                     motionControlPageBS.length + 
		                     dateLastSavedBS.length +
		                     rloByteStream.length +
		                     rloTextBS.length +
		                     firstSavedVersionAndBuildByteStream.length +
		                     readProtectionSettingsByteStream.length +
		                     userBlockAndTemplateByteStream.length +
		                     lastSavedVersionAndBuildByteStream.length +
		                     userBlockNameByteStream.length + 
		                     choiceTableByteStream.length + 
		                     diagnosticPointBlockTextByteStream.length + 
		                     diagnosticWordTextByteStream.length + 
		                     diagnosticPointBlockTableByteStream.length +
		                     diagnosticPointPositionByteStream.length + 
		                     globalScopeBS.length + 
		                     globalResponsibilityBS.length + 
		                     globalPriorityBS.length + 
		                     blockInstanceNamesBS.length + 
		                     locationCommentsBS.length + 
		                     languageByteStream.length + 
		                     speedMonitorLocationNamesByteStream.length + 
		                     diagnosticRegistryHeaderByteStream.length + 		                     
		             		 analogConversionBS.length + 
		             		 analogSystemVarNamesBS.length + 
		             		 analogDigitalOutputBlockListDiagnosticMapBS.length +
		             		 equipmentIDsByteStream.length +
		             		 locationDescriptionByteStreamForPeripheralModules.length  +
		             		 powerSupplyMonitorFuncListByteStream.length +
		             		 nonSafeFieldbusIOForHwModulesByteStream.length +
		             		 userMessageTextByteStream.length +
		             		 integratedLinkSubTableByteStream.length +
		             		 reservedByteStream.length +
		             		 endOfFileByteStream.length]; 
		
		// Each copy returns the offset just past the bytes it wrote, so writeOffset always points
		// at the next free byte of bs.
		int writeOffset = 0;
		
		// Directory first, then the header and the configuration streams. The base configuration
		// lands at the offset recomputed later for setTableOffsetsForByteStream.
		writeOffset = ByteStreamUtils.copyByteStream2(directoryBS, bs, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(headerBS, bs, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(genericBlockBS, bs, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(hwConfigBS, bs, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(clockBS, bs, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(safeFieldbusModuleCfgDataBS, bs, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(baseConfigBS, bs, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(rhsBaseIOConfigDataBS, bs, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(rhsExpIOConfigDataBS01, bs, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(rhsExpIOConfigDataBS2, bs, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(rhsExpIOConfigDataBS3, bs, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(rhsExpIOConfigDataBS4, bs, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(rhsExpIOConfigDataBS5, bs, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(rhsExpIOConfigDataBS6, bs, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(rhsExpIOConfigDataBS7, bs, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(crcBS, bs, writeOffset);
		
		//tool directory is written at the end, after its pvis offset has been set
		int toolDirectoryBSWriteOffset = writeOffset;
		// Only space is reserved; the tool directory still lacks the PVIS offset, which is known
		// only once the choice table has been placed.
		writeOffset += toolDirectoryBS.length;
		writeOffset = ByteStreamUtils.copyByteStream2(blockPositionBS, bs, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(workspaceSizeBS, bs, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(passwordBS, bs, writeOffset);
		
		// The symbolic information region is reserved the same way. Its bytes are overflow values
		// for the streams that follow, computed one by one as each stream's start offset becomes
		// known.
		int symbolicBSWriteOffset = writeOffset;
		// The I/O text starts just past the reserved symbolic block. Example: if symInfoBS is 40
		// bytes and writeOffset is 1000, symbolic info occupies 1000 to 1039 and the I/O text
		// starts at 1040.
		int ioTextBSWriteOffset = writeOffset + symInfoBS.length;
		int localSymInfoWriteOffset = 0;
		
		//presence of overflow info determined by upgraded project
		symInfoBS[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(ioTextBS, ioTextBSWriteOffset);
		// The copy starts at the precomputed I/O text offset rather than at writeOffset, which
		// still points at the start of the reserved symbolic block.
		writeOffset = ByteStreamUtils.copyByteStream2(ioTextBS, bs, ioTextBSWriteOffset); //symInfoBS is written once all its overflow values are set
		
		symInfoBS[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(fieldbusProviderIOTextBS, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(fieldbusProviderIOTextBS, bs, writeOffset);
		
		symInfoBS[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(cascadingIOTextBS, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(cascadingIOTextBS, bs, writeOffset);
		
		symInfoBS[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(cellIOTextBS, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(cellIOTextBS, bs, writeOffset);
		
		symInfoBS[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(cellTextBS, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(cellTextBS, bs, writeOffset);
		
		symInfoBS[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(bsForLabels, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(bsForLabels, bs, writeOffset);
		
		symInfoBS[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(blockCommentsBS, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(blockCommentsBS, bs, writeOffset);
		
		symInfoBS[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(reportCommentsBS, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(reportCommentsBS, bs, writeOffset);
		
		symInfoBS[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(programDataByteStream, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(programDataByteStream, bs, writeOffset);
		
		symInfoBS[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(motionControlFunctionTextBS, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(motionControlFunctionTextBS, bs, writeOffset);
		
		// The hardware version stream already carries the target base module version set at 159,
		// so its overflow value reflects the modified bytes.
		symInfoBS[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(hwVersionBS, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(hwVersionBS, bs, writeOffset);
		
		symInfoBS[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(versionFileFormatBS, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(versionFileFormatBS, bs, writeOffset);
	
		symInfoBS[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(pageByteStream, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(pageByteStream, bs, writeOffset);
		
		symInfoBS[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(normallyOpenCloseInputsBS, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(normallyOpenCloseInputsBS, bs, writeOffset);
		
		symInfoBS[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(motionControlPageBS, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(motionControlPageBS, bs, writeOffset);
		
		symInfoBS[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(dateLastSavedBS, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(dateLastSavedBS, bs, writeOffset);
		
		symInfoBS[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(rloByteStream, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(rloByteStream, bs, writeOffset);
		
		symInfoBS[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(rloTextBS, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(rloTextBS, bs, writeOffset);

		symInfoBS[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(firstSavedVersionAndBuildByteStream, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(firstSavedVersionAndBuildByteStream, bs, writeOffset);
		
		symInfoBS[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(readProtectionSettingsByteStream, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(readProtectionSettingsByteStream, bs, writeOffset);		
		
		symInfoBS[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(userBlockAndTemplateByteStream, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(userBlockAndTemplateByteStream, bs, writeOffset);
		
		symInfoBS[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(lastSavedVersionAndBuildByteStream, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(lastSavedVersionAndBuildByteStream, bs, writeOffset);		
	
		symInfoBS[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(userBlockNameByteStream, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(userBlockNameByteStream, bs, writeOffset);		

		int choiceTableStartOffset = writeOffset;
		// Instead of an overflow value, this slot stores writeOffset divided by 0x10000 and cast
		// to a byte. Example: a choice table starting at 0x23456 stores 0x02; any start below
		// 0x10000 stores 0.
		symInfoBS[localSymInfoWriteOffset++] = (byte)(writeOffset / 0x10000); //high short of 32-bit offset of choice table byte stream
				
		writeOffset = ByteStreamUtils.copyByteStream2(choiceTableByteStream, bs, writeOffset);
		// The PVIS region begins right after the choice table; the same offset goes into the tool
		// directory and is passed to setOffsetForPVISByteStream.
		int pvisByteStreamStartOffset = writeOffset;
		
		// The offset is written as two bytes into a shared static scratch buffer and then copied
		// into the tool directory at the index taken from the upgraded project.
		ByteStreamUtils.writeShort(writeOffset, ProjectByteStreamTable.SCRATCH_BYTES); //set offset for pvis byte stream in tool directory
		toolDirectoryBS[toolDirectoryBSIndex] = ProjectByteStreamTable.SCRATCH_BYTES[0];
		toolDirectoryBS[toolDirectoryBSIndex + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];

		// The diagnostic registry header sits between the choice table and the diagnostic point
		// text, and its position is already fixed by the PVIS start offset.
		writeOffset = ByteStreamUtils.copyByteStream2(diagnosticRegistryHeaderByteStream, bs, writeOffset);
				
		// Start of the reserved diagnostic point text, kept for the late copy at 478.
		int diagPointBlockTextStart = writeOffset;
		// The 25th and last symbolic slot holds the overflow value for the diagnostic point text,
		// computed for the offset where that text will land.
		symInfoBS[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(diagnosticPointBlockTextByteStream, writeOffset);
		
		// All symbolic slots are now set, so the block is copied into the space reserved at 316;
		// the I/O text after it is not affected.
		ByteStreamUtils.copyByteStream2(symInfoBS, bs, symbolicBSWriteOffset);
		
		
		// The same counter is reused to fill the first bytes of the diagnostic point text, which
		// holds the overflow values for every later stream, its own included.
		localSymInfoWriteOffset = 0;
		// writeOffset still equals diagPointBlockTextStart here, so this first value describes the
		// diagnostic point text itself.
		diagnosticPointBlockTextByteStream[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(diagnosticPointBlockTextByteStream, writeOffset);
		//diagnostic point block text is written at the end, after its overflow values are set
		writeOffset += diagnosticPointBlockTextByteStream.length;
				
		// From here on each stream gets its overflow value in the next slot of the diagnostic
		// point text and is then written at writeOffset.
		diagnosticPointBlockTextByteStream[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(diagnosticWordTextByteStream, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(diagnosticWordTextByteStream, bs, writeOffset);

		diagnosticPointBlockTextByteStream[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(diagnosticPointBlockTableByteStream, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(diagnosticPointBlockTableByteStream, bs, writeOffset);
			
		diagnosticPointBlockTextByteStream[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(diagnosticPointPositionByteStream, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(diagnosticPointPositionByteStream, bs, writeOffset);
		
		diagnosticPointBlockTextByteStream[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(globalScopeBS, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(globalScopeBS, bs, writeOffset);
		
		diagnosticPointBlockTextByteStream[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(globalResponsibilityBS, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(globalResponsibilityBS, bs, writeOffset);
		
		diagnosticPointBlockTextByteStream[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(globalPriorityBS, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(globalPriorityBS, bs, writeOffset);
		
		diagnosticPointBlockTextByteStream[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(blockInstanceNamesBS, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(blockInstanceNamesBS, bs, writeOffset);
		
		diagnosticPointBlockTextByteStream[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(locationCommentsBS, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(locationCommentsBS, bs, writeOffset);
		
		diagnosticPointBlockTextByteStream[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(languageByteStream, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(languageByteStream, bs, writeOffset);

		diagnosticPointBlockTextByteStream[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(speedMonitorLocationNamesByteStream, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(speedMonitorLocationNamesByteStream, bs, writeOffset);

		diagnosticPointBlockTextByteStream[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(analogConversionBS, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(analogConversionBS, bs, writeOffset);
		
		diagnosticPointBlockTextByteStream[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(analogSystemVarNamesBS, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(analogSystemVarNamesBS, bs, writeOffset);
		
		diagnosticPointBlockTextByteStream[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(analogDigitalOutputBlockListDiagnosticMapBS, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(analogDigitalOutputBlockListDiagnosticMapBS, bs, writeOffset);
		
		diagnosticPointBlockTextByteStream[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(equipmentIDsByteStream, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(equipmentIDsByteStream, bs, writeOffset);
		
		diagnosticPointBlockTextByteStream[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(locationDescriptionByteStreamForPeripheralModules, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(locationDescriptionByteStreamForPeripheralModules, bs, writeOffset);

		diagnosticPointBlockTextByteStream[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(powerSupplyMonitorFuncListByteStream, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(powerSupplyMonitorFuncListByteStream, bs, writeOffset);
		
		diagnosticPointBlockTextByteStream[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(nonSafeFieldbusIOForHwModulesByteStream, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(nonSafeFieldbusIOForHwModulesByteStream, bs, writeOffset);		

		diagnosticPointBlockTextByteStream[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(userMessageTextByteStream, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(userMessageTextByteStream, bs, writeOffset);		
		
		diagnosticPointBlockTextByteStream[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(integratedLinkSubTableByteStream, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(integratedLinkSubTableByteStream, bs, writeOffset);

		diagnosticPointBlockTextByteStream[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(reservedByteStream, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(reservedByteStream, bs, writeOffset);
		
		// The end-of-file stream is the last section copied; writeOffset is now just past it,
		// where the extra information is recorded to begin.
		diagnosticPointBlockTextByteStream[localSymInfoWriteOffset++] = upgradedProject.getOverflowValue(endOfFileByteStream, writeOffset);
		writeOffset = ByteStreamUtils.copyByteStream2(endOfFileByteStream, bs, writeOffset);

		/** write tool directory and diagnostic point block text with their adjusted contents */
		ByteStreamUtils.copyByteStream2(toolDirectoryBS, bs, toolDirectoryBSWriteOffset); 				
		// Copied only now, after all 22 overflow slots are set. Copying earlier would leave stale
		// leading bytes in the image.
		ByteStreamUtils.copyByteStream2(diagnosticPointBlockTextByteStream, bs, diagPointBlockTextStart); /** apply diagnostic point block text overflow data */
		// Passes both the PVIS start and the choice table start so the upgraded project can record
		// them inside the finished buffer.
		upgradedProject.setOffsetForPVISByteStream(bs, pvisByteStreamStartOffset, choiceTableStartOffset); 
		// Sum of the section lengths that precede the base configuration in bs, i.e. its start
		// offset. It must change whenever sections are added before the base configuration.
		int baseConfigBaseOffset = directoryBS.length + headerBS.length + genericBlockBS.length +
				hwConfigBS.length + clockBS.length + safeFieldbusModuleCfgDataBS.length;
		// The target version's base configuration manager writes its table offsets into bs
		// relative to that start.
		downGradeProject.getHardwareModuleManager().getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(bs, baseConfigBaseOffset);
		
		//set offset for extra information byte stream
		downGradeProject.setOffsetForExtraInformationByteStream(bs, writeOffset);
		
		//fill current languages data manager with stuff of current project
		MpnozProjectLangSave projectLangSave = new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(upgradedProject);
		// The global language data manager is loaded with the upgraded project's translation keys
		// before the buffer is parsed, so the read below uses that project's data.
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(projectLangSave);	
		
		// The CRC is computed over the complete buffer, so it must come after every other change
		// to bs; a later patch would leave the stored CRC stale.
		downGradeProject.generateCRCFor(bs);
				
		// Parsing the finished buffer is what yields the version-60 project; any offset or length
		// error above surfaces here.
		final ProgramTableManager downgradedProject = ByteStreamUtils.readProject(bs);
		
		// A failed read is returned as null for the caller to handle.
		if(downgradedProject == null)
		{
			return null;
		}
		
		return downgradedProject;
	}

	/**
	 * 
	 * @param byteStream
	 * @param origProjectMgr
	 * @return
	 */
	public byte[] downgradeBaseConfigData(byte[] byteStream, ProgramTableManager origProjectMgr)
	{	
		/** remove macro table entry in base config data */
		byteStream = getBaseConfigAfterMacroRemovalOnDowngrade(byteStream);
		
		/** insert integrated link data into base config data */
		byteStream = origProjectMgr.addBaseModuleIntegratedLinkDataOnUpgrade(byteStream, 0);
		
		// The macro entry is removed first, so the integrated link data is inserted into a stream
		// that already has the reduced offset table. The manager passed in is the downgrade
		// project, and 0 is passed as the second argument.
		return byteStream;
	}
	
	/**
	 * 
	 * @param byteStream
	 * @return
	 */
	public byte[] getBaseConfigAfterMacroRemovalOnDowngrade(byte[] byteStream)
	{
		// The result is two bytes shorter than the input. The input must be at least 13 bytes
		// long: the loop reads bytes 1 to 10 and writes the same indexes of the result.
		byte[] reorgBS = new byte[byteStream.length - 2];
		
		// The count byte is set to 5 regardless of the input's byte 0, which is never read.
		byte amountTableOffsets = 5; //base config byte stream keeps five table offsets
		reorgBS[0] = amountTableOffsets;
		
		int entryHigh, entryLow = 0;
		byte arrayIndex = 1;
		
		// Five big-endian two-byte offsets sit at indexes 1 to 10 of the input and are carried
		// over to the same indexes of the result.
		for(byte i = 0; i < amountTableOffsets; i++)
		{
			entryHigh = byteStream[arrayIndex];
			entryLow = byteStream[arrayIndex + 1];
			// The signed bytes are cast back to byte and combined as an unsigned short, so values
			// from 0x80 upward are not sign-extended into the offset.
			int tableOffset = ByteStreamUtils.bytesToUnsignedShort((byte)entryHigh, (byte)entryLow);

			// Each real offset moves back by two because the two removed bytes lie before every
			// table it points to. Example: 0x0020 becomes 0x001E, written high byte first.
			if(tableOffset != 0xFFFF) 
			{	
				//decrease the offset by two bytes because of the removed macro table entry
				final ByteArray2Wrapper arr = ByteArray2Pool.getNewFreeBytes();
				ByteStreamUtils.writeShort(tableOffset - 2, arr._bytes);
				
				reorgBS[arrayIndex] = arr._bytes[0];
				reorgBS[arrayIndex+1] = arr._bytes[1];
			}
			else //origOffset is 0xFFFF
			{
				// The value 0xFFFF is copied as is and never decremented.
				reorgBS[arrayIndex] = (byte)0xFF;
				reorgBS[arrayIndex + 1] = (byte)0xFF;
			}
			
			// Moves to the next two-byte offset; after five entries arrayIndex is 11.
			arrayIndex += 2;
		}

		// Copies input bytes 13 onward to result index 11 onward, so input bytes 11 and 12,
		// directly after the fifth offset, are dropped. Example: a 20-byte input gives an 18-byte
		// result whose indexes 11 to 17 come from input 13 to 19.
		for(int j = arrayIndex; j < byteStream.length - 2; j++)
		{
			
			reorgBS[j] = byteStream[j+2];
		}
		
		return reorgBS;
	}

	/**
	 * 
	 * @param byteStream
	 * @param downgradeProject
	 * @return
	 */
	@Override
	public byte[] upgradeBaseConfigData(byte[] byteStream, ProgramTableManager downgradeProject)
	{
		// Upgrading to this version leaves the base configuration unchanged.
		return byteStream;
	}
}
