/*
 * Describes project file format version 86: which features it introduces or forbids, how to tell
 * whether a program uses the new ones, and how to move a program up to table version 87 or down to
 * 85. Downgrading gathers every section of the current program as a byte array. It asks the
 * version 85 table for a directory built from their lengths and lays the sections end to end in a
 * new buffer. Three regions are reserved first and filled last, because their bytes record values
 * for sections written after them: the overflow area, the symbolic information section and the
 * diagnostic point section. The finished buffer gets offsets and a CRC from the version 85 table
 * and is parsed back into a new project.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

/**
 * Feature checks defer to the version 85 converter first, while downgrade builds the version 85
 * byte layout itself rather than delegating.
 */
public class ProjectVersion86 extends ProjectVersion85Converter {

	private static final long serialVersionUID = 1985048862235767556L;
	/**
	 * Shared instance created on the first getInstance call; the constructor is public, so further
	 * instances can still be made directly.
	 */
	private static ProjectVersion86 instance;

	public ProjectVersion86() {
		super();
		
		// Features first introduced by this version; isUsingFeature below adds checks for exactly
		// these two on top of what the superclass checks.
		newFeaturesForVersion = ImmutableSet.<FeatureId> of(
				FeatureId.PSEN_BLOCKS_FEATURE,
				FeatureId.TWO_HAND_BUTTON_WITH_BOUNCE_FEATURE);
		
		// Features this version rejects, held in an immutable set so it cannot change after
		// construction.
		featuresNotAllowed = ImmutableSet
				.<FeatureId>of(	FeatureId.BURNER_MANAGEMENT_FEATURE,
							FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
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
		
		// Called only after both sets are assigned in this constructor, so it runs with this
		// version's values for them.
		buildUpCompleteFeaturesList();
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static FileFormat getInstance() {
		if (instance == null) {
			instance = new ProjectVersion86();
		}
		return instance;
	}

	/**
	 * Reported version number; downgrade below targets table version 85 and upgrade targets 87.
	 */
	@Override
	public int getVersion() {
		return 86;
	}

	/**
	 * Returns true as soon as the superclass reports the feature as used. Otherwise only the two
	 * features new in this version are checked, by scanning the program's blocks, and every other
	 * feature returns false here.
	 */
	@Override
	public boolean isUsingFeature(ProgramTableManager ptm, ModulePosition bm, FeatureId feature) {
		
		if (super.isUsingFeature(ptm, bm, feature)){
			return true;
		}
		
		switch (feature) {
		case PSEN_BLOCKS_FEATURE:
			// True if any block in the program matches the psen predicate.
			return BlockPredicates.anyMatch(ptm.getBlocks(), BlockPredicates.isPsen);
		case TWO_HAND_BUTTON_WITH_BOUNCE_FEATURE: 
			// The bounce feature is detected through the two-hand delay-timed block predicate.
			return BlockPredicates.anyMatch(ptm.getBlocks(), BlockPredicates.isTwoHandDelayTimed);
		default:
			return false;
		}
	}
	
	/**
	 * Delegates to the inherited generic routine, passing 87 as the target table version.
	 */
	@Override
	public ProgramTableManager upgrade(ProgramTableManager ptm) {
		return genericUpgradeDowngradeToSameTableVersion(87, ptm);
	}

	/**
	 * Produces a version 85 project from ptm by serializing each section, writing them into one
	 * buffer in the version 85 order, patching offsets and the CRC, and parsing the result.
	 */
	@Override
	public ProgramTableManager downgrade(ProgramTableManager ptm) {
	
		// The version 85 table shapes the output: its directory manager, file format bytes,
		// overflow byte count, base module version and offset setters. The program's content still
		// comes from ptm.
		ProgramTableManager targetPTM = TableRegistry.getTableForVersion(85, false);

		HardwareConfigManager hardwareConfigManager = ptm.getHardwareModuleManager();
		BlockWorkspace blockManager = ptm.getBlockManager();

		byte[] headerBS = ptm.getHeaderByteStream();
		byte[] blockBS = ptm.getBlockByteStream();
		// The hardware section uses the download form of the hardware stream.
		byte[] hardwareBS = hardwareConfigManager.getHardwareByteStreamForDownload();
		byte[] clockBS = ptm.getClockByteStream();
		byte[] crcBS = ptm.getCRCByteStream();
		
		byte[] safeFieldbusBS = hardwareConfigManager.getSafeFieldbusModuleConfigDataByteStream();
		// The base configuration is rewritten into the version 85 layout by
		// downgradeBaseConfigData below, which makes it five bytes shorter.
		byte[] baseConfigBS = downgradeBaseConfigData(
				hardwareConfigManager.getBaseModuleConfigurationDataByteStream(), targetPTM);
		
		// Eight board sections are fetched by index 0 to 7, each with the second argument true;
		// each gets its own directory entry and they are written in index order.
		byte[] hfaBoardBS = hardwareConfigManager.getRHSExpConfigurationDataBS((byte) 0, true);
		byte[] exprHFA1BoardBS = hardwareConfigManager.getRHSExpConfigurationDataBS((byte) 1, true);
		byte[] exprHFA2BoardBS = hardwareConfigManager.getRHSExpConfigurationDataBS((byte) 2, true);
		byte[] exprHFA3BoardBS = hardwareConfigManager.getRHSExpConfigurationDataBS((byte) 3, true);
		byte[] exprHFA4BoardBS = hardwareConfigManager.getRHSExpConfigurationDataBS((byte) 4, true);
		byte[] exprHFA5BoardBS = hardwareConfigManager.getRHSExpConfigurationDataBS((byte) 5, true);
		byte[] exprHFA6BoardBS = hardwareConfigManager.getRHSExpConfigurationDataBS((byte) 6, true);
		byte[] exprHFA7BoardBS = hardwareConfigManager.getRHSExpConfigurationDataBS((byte) 7, true);
		
		byte[] positionBS = ptm.getPositionByteStream();
		byte[] workSpaceSizeBS = ptm.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		byte[] passwordBS = ptm.getPasswordManager().getPasswordByteStream();
		byte[] symbolicInformationBS = ptm.getSymbolicInformationByteStream();		
		
		byte[] inputModuleTextBS = ptm.getIOUserTextByteStream();
		byte[] outputModuleTextBS = hardwareConfigManager.getFieldbusModuleOutputsTextBS();	
		byte[] cascadingTextBS = hardwareConfigManager.getCascadingIOTextByteStream();
		
		byte[] motionControlIOTextBS = blockManager.getMotionControlIOByteStream();
		byte[] cellUserTextBS = blockManager.getCellUserTextByteStream();
		
		byte[] commentBS = ptm.getProgramDataManager().getCommentByteStream();
		byte[] fullPageBS = ptm.getPageManager().getPageCommentByteStream();
		byte[] programDataBS = ptm.getProgramDataManager().getProgramDataByteStream();
		byte[] motFormulaBS = blockManager.getMotionControlFormulaByteStream();
		byte[] hardwareVersionBS = hardwareConfigManager.getHardwareVersionByteStream(); 
		// Byte 1 of the hardware version is replaced with the target's base module version, so the
		// written section carries the version 85 value.
		hardwareVersionBS[1] = (byte) targetPTM.getBaseModuleVersionInt();  
		
		// The file format section comes from the target table rather than from ptm, so the output
		// carries the older format bytes.
		byte[] fileFormatBS = targetPTM.getFileFormatManager().getCurrentFileFormat();
		byte[] pageBS = ptm.getPageByteStream();
		byte[] labelBS = ptm.getLabelByteStream();
		byte[] camFormulaBS = blockManager.getMotionControlCamshaftFormulaByteStream();
		byte[] dateLastSavedBS = ptm.getHeaderManager().getDateLastSavedByteStream();
		byte[] standardInputBS = blockManager.getStandardInputByteStream();
		byte[] rloBlockByteStream = blockManager.getRLoByteStream();
		byte[] rloUserTextByteStream = blockManager.getRLoUserTextByteStream();	
		// The first-saved and last-saved streams stay those of ptm, unlike the file format bytes
		// above.
		byte[] firstSavedByteStream = ptm.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
		byte[] lastSavedByteStream = ptm.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
		
		byte[] readProtectionByteStream = blockManager.getReadProtectionByteStream();
		byte[] userDefinedBlockTemplateByteStream = blockManager.getUserDefinedBlockTemplateByteStream();
		byte[] userDefinedBlockNameByteStream = blockManager.getUserDefinedBlockNameByteStream();
		byte[] choiceTableByteStream = blockManager.getChoiceTableByteStream(true);
				
		byte[] diagPointBlockByteStream = blockManager.getDiagnosticPointDataByteStream();
		// Prepared using the target's overflow byte count, because the copy sequence below writes
		// 27 bytes into the start of this array: one for itself and one for each of the 26
		// sections after it.
		diagPointBlockByteStream = ptm.prepareDiagPointBlockTextBSForDowngrade(diagPointBlockByteStream, targetPTM.getNumberOfOverflowBytes());

		byte[] diagPointBlockUserTextBS = blockManager.getDiagnosticWordTextByteStream(true);
		byte[] diagPointBlockTableBS = blockManager.getDiagnosticPointBlockTableByteStream();
		byte[] diagPointBlockPositionBS = blockManager.getDiagnosticPointPositionByteStream();
		// Scope, responsibility and priority streams come from factory singletons using ptm's text
		// converter, not from the block workspace.
		byte[] scopeBS = ScopeFactory.instance().getGlobalByteStream(ptm.getTextConverter(), true);
		byte[] respBS =  ResponsibilityFactory.instance().getGlobalByteStream(ptm.getTextConverter(), true);		
		int baseModuleTableOffset;
		byte[] prioBS =  PrioFactory.instance().getGlobalByteStream(ptm.getTextConverter(), true);
		byte[] instanceBS = ptm.getBlockInstanceByteStream();
		byte[] hardwareCommentBS = hardwareConfigManager.getLocationDescriptionByteStream();
		
		byte[] languageBS = ptm.getLanguageManager().getLanguageByteStream();
		byte[] cellCommentBS = blockManager.getSpeedMonitorLocationDescriptionByteStream();
		// Diagnostic header bytes come from a static registry rather than from ptm.
		byte[] diagnosticHeaderBS = DiagnosticRegistryAccess.getHeaderBytes();
		byte[] analogScaledBS = blockManager.getAnalogScaledInfoByteStream();
		byte[] analogOutputSignalBS = blockManager.getAnalogOutputSignalsCommentsByteStream();
		byte[] analogCommentBS = blockManager.getAnalogRangeMonitoringCommentsByteStream();
		byte[] peripheralEquipIdsBS = hardwareConfigManager.getEquipmentIdsByteStreamForPeripheralModules();
		byte[] peripheralLocationDescriptionsBS = hardwareConfigManager.getLocationDescriptionsByteStreamForPeripheralModules();
		byte[] extraInformationBS = ptm.getExtraInformationBytestream();
		byte[] powerSupplyBS = blockManager.getPowerSupplyByteStream();	
		
		byte[] oldIolinkNonFloatingBS = hardwareConfigManager.getNonSafeFieldbusIOByteStreamForHardware();
		byte[] userMessagesBS = blockManager.getUserMessagesByteStream();
		// Generated from ptm through a new sub-table object instead of being read from a manager.
		byte[] equipIdBS = new IntegratedLinkEquipIdSubTable(ptm).generateOverallSubTableBS();
		// Always empty for this format. It still gets a directory entry and an overflow byte, so
		// the number of sections stays the same.
		byte[] safePerabitUserTextLU9BS = ByteStreamUtils.EMPTY_BYTES;
		byte[] connectorBS = blockManager.generateMacroConnectorBlockByteStream();
		byte[] macroDiagBitBlockBS = blockManager.generateMacroDiagBitBlockByteStream();
		byte[] macroPropBlockBS = blockManager.generateMacroPropertiesDataByteStream();
		byte[] macroRealBlockPosBS = blockManager.generateMacroRealBlockPositionByteStream();
		byte[] loopIdPosBS = blockManager.generateLOOPBlockIdAndPositionByteStream();
		// End-of-file marker, last both in the length list and in the output.
		byte[] eofBS = ptm.getEndOfFileByteStream();
		
		// Lengths in the order handed to the version 85 directory, so adding, removing or moving
		// an entry changes the directory. The copy sequence below follows the same order, except
		// that diagnosticHeaderBS is written right after the choice table while its length is
		// listed after the speed monitoring comment.
		int[] byteStreamLengths = {
				headerBS.length,
				blockBS.length,
				hardwareBS.length,
				clockBS.length,
				safeFieldbusBS.length,
				baseConfigBS.length, 
				hfaBoardBS.length, 
				exprHFA1BoardBS.length, 
				exprHFA2BoardBS.length, 
				exprHFA3BoardBS.length, 
				exprHFA4BoardBS.length, 
				exprHFA5BoardBS.length, 
				exprHFA6BoardBS.length, 
				exprHFA7BoardBS.length,
				crcBS.length,
				positionBS.length, // 15 (position)
				workSpaceSizeBS.length, // 16
				passwordBS.length, // 17
				symbolicInformationBS.length, // 18 (symbolic info)

				// 19 (I/O module text)
				inputModuleTextBS.length,    
				outputModuleTextBS.length,
				cascadingTextBS.length,
				motionControlIOTextBS.length,
				cellUserTextBS.length, 
				labelBS.length,
				commentBS.length,
				fullPageBS.length,
				programDataBS.length,
				motFormulaBS.length,
				hardwareVersionBS.length, // 29 (hardware version)
				
				fileFormatBS.length,
				pageBS.length,
				standardInputBS.length,
				camFormulaBS.length,
				dateLastSavedBS.length,
				rloBlockByteStream.length,
				rloUserTextByteStream.length,
				firstSavedByteStream.length, // 37
				readProtectionByteStream.length,
				userDefinedBlockTemplateByteStream.length,
				lastSavedByteStream.length, // 40
				userDefinedBlockNameByteStream.length,
				choiceTableByteStream.length,
				diagPointBlockByteStream.length, // 43 (diagnostic point table)
				diagPointBlockUserTextBS.length,
				
				diagPointBlockTableBS.length, // 45
				diagPointBlockPositionBS.length,
				scopeBS.length,  // 47
				respBS.length, // 48
				
				prioBS.length, // 49 (prio)
				instanceBS.length,
				hardwareCommentBS.length,
				languageBS.length,
				cellCommentBS.length, // 53 (comment for speed monitoring location)
				diagnosticHeaderBS.length,
				analogScaledBS.length,
				analogOutputSignalBS.length,
				analogCommentBS.length, // 57 (analog range/speed monitor comment)
				extraInformationBS.length, // 58 (extra information)
				peripheralEquipIdsBS.length, // 59
				peripheralLocationDescriptionsBS.length, // 60
				powerSupplyBS.length, // 61
				oldIolinkNonFloatingBS.length, // 62
				userMessagesBS.length, // 63
				equipIdBS.length, // 64
				safePerabitUserTextLU9BS.length, // 65
				
				connectorBS.length, // 66
				macroDiagBitBlockBS.length, // 67
				macroPropBlockBS.length, // 68
				macroRealBlockPosBS.length, // 69
				loopIdPosBS.length,
				
				eofBS.length
				};
		
		// Returns two arrays: index 0 is the directory, written at the very start of the output,
		// and index 1 is the overflow area, written right after the CRC section.
		byte[][] directoryAndOverflow = targetPTM.getDirectoryManager().generateDirectoryByteStream(byteStreamLengths); 
		byte[] directoryBS = directoryAndOverflow[0];
		byte[] overflow = directoryAndOverflow[1]; 
		// pvis hack
		int start = ptm.getPVISByteStreamIndex();
		// start comes from ptm. This adjustment of the overflow area must happen before the bytes
		// at start and start+1 are overwritten further down with the offset where the diagnostic
		// header begins.
		ptm.addjustToolDirectoryBytestream(overflow, start);
		//PVIS hack end
		byte[] newProjectBS = new byte[directoryAndOverflow[0].length + headerBS.length +
		                               blockBS.length + hardwareBS.length +
		                               clockBS.length + safeFieldbusBS.length + baseConfigBS.length +
		                               hfaBoardBS.length + exprHFA1BoardBS.length + exprHFA2BoardBS.length +
		                               exprHFA3BoardBS.length + exprHFA4BoardBS.length + exprHFA5BoardBS.length +
		                               exprHFA6BoardBS.length + exprHFA7BoardBS.length + 
		                               crcBS.length + directoryAndOverflow[1].length +
		                               positionBS.length + workSpaceSizeBS.length + passwordBS.length + 
		                               symbolicInformationBS.length + inputModuleTextBS.length +
		                               outputModuleTextBS.length + cascadingTextBS.length + 
		                               motionControlIOTextBS.length + cellUserTextBS.length + labelBS.length +
		                               commentBS.length + fullPageBS.length + programDataBS.length +
		                               motFormulaBS.length + hardwareVersionBS.length + fileFormatBS.length + 
		                               pageBS.length + standardInputBS.length + camFormulaBS.length + dateLastSavedBS.length + 
		                               rloBlockByteStream.length + rloUserTextByteStream.length +
		                               firstSavedByteStream.length + readProtectionByteStream.length +
		                               userDefinedBlockTemplateByteStream.length + lastSavedByteStream.length 
		                               + userDefinedBlockNameByteStream.length + choiceTableByteStream.length +
		                               diagPointBlockByteStream.length + diagPointBlockUserTextBS.length + 
		                               diagPointBlockTableBS.length + diagPointBlockPositionBS.length + 
		                               scopeBS.length + respBS.length + prioBS.length + instanceBS.length +
		                               hardwareCommentBS.length + languageBS.length + cellCommentBS.length +
		                               diagnosticHeaderBS.length + analogScaledBS.length + analogOutputSignalBS.length + 
		                               analogCommentBS.length + peripheralEquipIdsBS.length + peripheralLocationDescriptionsBS.length + powerSupplyBS.length + 
		                               oldIolinkNonFloatingBS.length + userMessagesBS.length +
		                               equipIdBS.length + 
		                               safePerabitUserTextLU9BS.length + connectorBS.length + 
		                               macroDiagBitBlockBS.length + macroPropBlockBS.length + macroRealBlockPosBS.length
		                               + loopIdPosBS.length + eofBS.length
		                               ];

		// newProjectBS is sized to the sum of the directory, the overflow area and every section
		// copied below. offset always holds the next free index, and each copyByteStream2 call
		// returns the position just after what it wrote.
		int secondCounter = 0; 
		int offset = 0;
		// The directory goes first, ahead of the header, so its length shifts every later
		// section's offset.
		offset = ByteStreamUtils.copyByteStream2(directoryBS, newProjectBS, offset);
		offset = ByteStreamUtils.copyByteStream2(headerBS, newProjectBS, offset);
		offset = ByteStreamUtils.copyByteStream2(blockBS, newProjectBS, offset);
		offset = ByteStreamUtils.copyByteStream2(hardwareBS, newProjectBS, offset);
		offset = ByteStreamUtils.copyByteStream2(clockBS, newProjectBS, offset);
		offset = ByteStreamUtils.copyByteStream2(safeFieldbusBS, newProjectBS, offset);
		offset = ByteStreamUtils.copyByteStream2(baseConfigBS, newProjectBS, offset);
		offset = ByteStreamUtils.copyByteStream2(hfaBoardBS, newProjectBS, offset);
		offset = ByteStreamUtils.copyByteStream2(exprHFA1BoardBS, newProjectBS, offset);
		offset = ByteStreamUtils.copyByteStream2(exprHFA2BoardBS, newProjectBS, offset);
		offset = ByteStreamUtils.copyByteStream2(exprHFA3BoardBS, newProjectBS, offset);
		offset = ByteStreamUtils.copyByteStream2(exprHFA4BoardBS, newProjectBS, offset);
		offset = ByteStreamUtils.copyByteStream2(exprHFA5BoardBS, newProjectBS, offset);
		offset = ByteStreamUtils.copyByteStream2(exprHFA6BoardBS, newProjectBS, offset);
		offset = ByteStreamUtils.copyByteStream2(exprHFA7BoardBS, newProjectBS, offset);
		offset = ByteStreamUtils.copyByteStream2(crcBS, newProjectBS, offset); 
		// Remember where the overflow area begins and skip over it. It is copied in only at the
		// end, after the bytes at start and start+1 have been patched.
		secondCounter = offset;
		offset += overflow.length;
		offset = ByteStreamUtils.copyByteStream2(positionBS, newProjectBS, offset);
		offset = ByteStreamUtils.copyByteStream2(workSpaceSizeBS, newProjectBS, offset);
		offset = ByteStreamUtils.copyByteStream2(passwordBS, newProjectBS, offset);

		// Reserve the symbolic information section at bs1Counter. Its bytes are filled one per
		// following section, so the array must hold at least 25 bytes or the writes below throw
		// ArrayIndexOutOfBoundsException.
		int bs1Counter = offset; int overflowByteCounter = 0;
		offset += symbolicInformationBS.length;
		// Each pair stores ptm.getOverflowValue for a section at the offset where that section
		// will start, then copies the section. Computing the value before the copy ties it to the
		// section's start rather than its end.
		symbolicInformationBS[overflowByteCounter++] = ptm.getOverflowValue(inputModuleTextBS, offset);
		offset = ByteStreamUtils.copyByteStream2(inputModuleTextBS, newProjectBS, offset); 
		symbolicInformationBS[overflowByteCounter++] = ptm.getOverflowValue(outputModuleTextBS, offset);
		offset = ByteStreamUtils.copyByteStream2(outputModuleTextBS, newProjectBS, offset); 
		symbolicInformationBS[overflowByteCounter++] = ptm.getOverflowValue(cascadingTextBS, offset);
		offset = ByteStreamUtils.copyByteStream2(cascadingTextBS, newProjectBS, offset);
		symbolicInformationBS[overflowByteCounter++] = ptm.getOverflowValue(motionControlIOTextBS, offset); 
		offset = ByteStreamUtils.copyByteStream2(motionControlIOTextBS, newProjectBS, offset);
		symbolicInformationBS[overflowByteCounter++] = ptm.getOverflowValue(cellUserTextBS, offset);
		offset = ByteStreamUtils.copyByteStream2(cellUserTextBS, newProjectBS, offset);
		symbolicInformationBS[overflowByteCounter++] = ptm.getOverflowValue(labelBS, offset);
		offset = ByteStreamUtils.copyByteStream2(labelBS, newProjectBS, offset);
		symbolicInformationBS[overflowByteCounter++] = ptm.getOverflowValue(commentBS, offset); 
		offset = ByteStreamUtils.copyByteStream2(commentBS, newProjectBS, offset);
		symbolicInformationBS[overflowByteCounter++] = ptm.getOverflowValue(fullPageBS, offset);
		offset = ByteStreamUtils.copyByteStream2(fullPageBS, newProjectBS, offset);
		symbolicInformationBS[overflowByteCounter++] = ptm.getOverflowValue(programDataBS, offset); 
		offset = ByteStreamUtils.copyByteStream2(programDataBS, newProjectBS, offset);
		symbolicInformationBS[overflowByteCounter++] = ptm.getOverflowValue(motFormulaBS, offset);
		offset = ByteStreamUtils.copyByteStream2(motFormulaBS, newProjectBS, offset);
		symbolicInformationBS[overflowByteCounter++] = ptm.getOverflowValue(hardwareVersionBS, offset);
		offset = ByteStreamUtils.copyByteStream2(hardwareVersionBS, newProjectBS, offset);
		symbolicInformationBS[overflowByteCounter++] = ptm.getOverflowValue(fileFormatBS, offset);
		offset = ByteStreamUtils.copyByteStream2(fileFormatBS, newProjectBS, offset);
		symbolicInformationBS[overflowByteCounter++] = ptm.getOverflowValue(pageBS, offset);
		offset = ByteStreamUtils.copyByteStream2(pageBS, newProjectBS, offset);
		symbolicInformationBS[overflowByteCounter++] = ptm.getOverflowValue(standardInputBS, offset);
		offset = ByteStreamUtils.copyByteStream2(standardInputBS, newProjectBS, offset);
		symbolicInformationBS[overflowByteCounter++] = ptm.getOverflowValue(camFormulaBS, offset);
		offset = ByteStreamUtils.copyByteStream2(camFormulaBS, newProjectBS, offset);
		symbolicInformationBS[overflowByteCounter++] = ptm.getOverflowValue(dateLastSavedBS, offset);
		offset = ByteStreamUtils.copyByteStream2(dateLastSavedBS, newProjectBS, offset); 
		symbolicInformationBS[overflowByteCounter++] = ptm.getOverflowValue(rloBlockByteStream, offset);
		offset = ByteStreamUtils.copyByteStream2(rloBlockByteStream, newProjectBS, offset);
		symbolicInformationBS[overflowByteCounter++] = ptm.getOverflowValue(rloUserTextByteStream, offset);
		offset = ByteStreamUtils.copyByteStream2(rloUserTextByteStream, newProjectBS, offset);
		symbolicInformationBS[overflowByteCounter++] = ptm.getOverflowValue(firstSavedByteStream, offset);
		offset = ByteStreamUtils.copyByteStream2(firstSavedByteStream, newProjectBS, offset);
		symbolicInformationBS[overflowByteCounter++] = ptm.getOverflowValue(readProtectionByteStream, offset);
		offset = ByteStreamUtils.copyByteStream2(readProtectionByteStream, newProjectBS, offset);
		symbolicInformationBS[overflowByteCounter++] = ptm.getOverflowValue(userDefinedBlockTemplateByteStream, offset); 
		offset = ByteStreamUtils.copyByteStream2(userDefinedBlockTemplateByteStream, newProjectBS, offset);
		symbolicInformationBS[overflowByteCounter++] = ptm.getOverflowValue(lastSavedByteStream, offset);
		offset = ByteStreamUtils.copyByteStream2(lastSavedByteStream, newProjectBS, offset);
		symbolicInformationBS[overflowByteCounter++] = ptm.getOverflowValue(userDefinedBlockNameByteStream, offset);
		offset = ByteStreamUtils.copyByteStream2(userDefinedBlockNameByteStream, newProjectBS, offset);
		
		// PVIS-hack
		int counter = offset;
		// The choice table's byte is its start offset divided by 65536 instead of a
		// getOverflowValue result; for example, a start offset of 200000 stores 3.
		symbolicInformationBS[overflowByteCounter++] = (byte)(offset / 65536);
		
		offset = ByteStreamUtils.copyByteStream2(choiceTableByteStream, newProjectBS, offset);
		
		// The diagnostic header starts right after the choice table. remainderPVECounter keeps
		// that position for setOffsetForPVISByteStream, together with counter, the choice table
		// start.
		int remainderPVECounter = offset; // remember offset
		// The header start is encoded as two bytes through the shared SCRATCH_BYTES buffer, then
		// copied into the overflow area at start and start+1.
		ByteStreamUtils.writeShort(offset, ProjectByteStreamTable.SCRATCH_BYTES);
		overflow[start] = ProjectByteStreamTable.SCRATCH_BYTES[0];
		overflow[start+1] = ProjectByteStreamTable.SCRATCH_BYTES[1];
		// PVIS-Hack end
		
		offset = ByteStreamUtils.copyByteStream2(diagnosticHeaderBS, newProjectBS, offset);
		
		// Reserve the diagnostic point section here. Its leading bytes are filled below, and it is
		// copied to pointDiagCounter only at the end.
		int pointDiagCounter = offset;

		// The 25th and last symbolic information byte refers to the diagnostic point section. Only
		// after this write is the array complete, so it is copied back to its reserved place now.
		symbolicInformationBS[overflowByteCounter++] = ptm.getOverflowValue(diagPointBlockByteStream, offset);
		ByteStreamUtils.copyByteStream2(symbolicInformationBS, newProjectBS, bs1Counter);
		
		// A second run of overflow bytes, written into the start of the diagnostic point section
		// itself. The first entry describes that same section at its own start offset.
		int overflowByteCounter2 = 0;
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(diagPointBlockByteStream, offset);
		// Skip the section's length without copying, because its leading bytes are still being
		// written.
		offset += diagPointBlockByteStream.length;
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(diagPointBlockUserTextBS, offset);
		offset = ByteStreamUtils.copyByteStream2(diagPointBlockUserTextBS, newProjectBS, offset);
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(diagPointBlockTableBS, offset);
		offset = ByteStreamUtils.copyByteStream2(diagPointBlockTableBS, newProjectBS, offset);
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(diagPointBlockPositionBS, offset);
		offset = ByteStreamUtils.copyByteStream2(diagPointBlockPositionBS, newProjectBS, offset);
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(scopeBS, offset);
		offset = ByteStreamUtils.copyByteStream2(scopeBS, newProjectBS, offset);
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(respBS, offset);
		offset = ByteStreamUtils.copyByteStream2(respBS, newProjectBS, offset);
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(prioBS, offset);
		offset = ByteStreamUtils.copyByteStream2(prioBS, newProjectBS, offset);
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(instanceBS, offset);
		offset = ByteStreamUtils.copyByteStream2(instanceBS, newProjectBS, offset);
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(hardwareCommentBS, offset);
		offset = ByteStreamUtils.copyByteStream2(hardwareCommentBS, newProjectBS, offset);
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(languageBS, offset);
		offset = ByteStreamUtils.copyByteStream2(languageBS, newProjectBS, offset);
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(cellCommentBS, offset);
		offset = ByteStreamUtils.copyByteStream2(cellCommentBS, newProjectBS, offset);
		
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(analogScaledBS, offset);
		offset = ByteStreamUtils.copyByteStream2(analogScaledBS, newProjectBS, offset);
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(analogOutputSignalBS, offset);
		offset = ByteStreamUtils.copyByteStream2(analogOutputSignalBS, newProjectBS, offset);
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(analogCommentBS, offset);
		offset = ByteStreamUtils.copyByteStream2(analogCommentBS, newProjectBS, offset);
		
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(peripheralEquipIdsBS, offset);
		offset = ByteStreamUtils.copyByteStream2(peripheralEquipIdsBS, newProjectBS, offset);
		
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(peripheralLocationDescriptionsBS, offset);
		offset = ByteStreamUtils.copyByteStream2(peripheralLocationDescriptionsBS, newProjectBS, offset);
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(powerSupplyBS, offset);
		offset = ByteStreamUtils.copyByteStream2(powerSupplyBS, newProjectBS, offset); //61
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(oldIolinkNonFloatingBS, offset);
		offset = ByteStreamUtils.copyByteStream2(oldIolinkNonFloatingBS, newProjectBS, offset); //62
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(userMessagesBS, offset);
		offset = ByteStreamUtils.copyByteStream2(userMessagesBS, newProjectBS, offset);
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(equipIdBS, offset);
		offset = ByteStreamUtils.copyByteStream2(equipIdBS, newProjectBS, offset);
		// An empty section still gets a byte for the current offset, while its copy adds nothing.
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(safePerabitUserTextLU9BS, offset);
		offset = ByteStreamUtils.copyByteStream2(safePerabitUserTextLU9BS, newProjectBS, offset); //65
		
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(connectorBS, offset);
		offset = ByteStreamUtils.copyByteStream2(connectorBS, newProjectBS, offset);
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(macroDiagBitBlockBS, offset);
		offset = ByteStreamUtils.copyByteStream2(macroDiagBitBlockBS, newProjectBS, offset);
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(macroPropBlockBS, offset);
		offset = ByteStreamUtils.copyByteStream2(macroPropBlockBS, newProjectBS, offset);
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(macroRealBlockPosBS, offset);
		offset = ByteStreamUtils.copyByteStream2(macroRealBlockPosBS, newProjectBS, offset);
		
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(loopIdPosBS, offset);
		offset = ByteStreamUtils.copyByteStream2(loopIdPosBS, newProjectBS, offset);
		
		// The end-of-file marker gets the 27th byte; after its copy, offset equals
		// newProjectBS.length.
		diagPointBlockByteStream[overflowByteCounter2++] = ptm.getOverflowValue(eofBS, offset);
		offset = ByteStreamUtils.copyByteStream2(eofBS, newProjectBS, offset); 

		
		// Fill the deferred regions now that their bytes are final: the overflow area with the
		// patched diagnostic header offset, then the diagnostic point section with its 27 leading
		// bytes.
		ByteStreamUtils.copyByteStream2(overflow, newProjectBS, secondCounter);
		ByteStreamUtils.copyByteStream2(diagPointBlockByteStream, newProjectBS, pointDiagCounter);
	
		// Records the choice table start (counter) and the diagnostic header start in the output
		// through ptm.
		ptm.setOffsetForPVISByteStream(newProjectBS, remainderPVECounter, counter);

		// Start of the base configuration section: the sum of the six regions copied before it.
		// For example, directory 300, header 64, block 5000, hardware 800, clock 8 and safe
		// fieldbus 0 bytes give 6172.
		baseModuleTableOffset = directoryAndOverflow[0].length + headerBS.length + blockBS.length +
		                        hardwareBS.length + clockBS.length + safeFieldbusBS.length;
		// The version 85 base configuration manager writes its table offsets into the buffer
		// relative to that start.
		targetPTM.getHardwareModuleManager().getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(newProjectBS, baseModuleTableOffset);
		// offset now marks the end of all written data.
		targetPTM.setOffsetForExtraInformationByteStream(newProjectBS, offset);

		// Collects translation keys for the current project texts from ptm and installs them in
		// the process-wide LanguageDataManager. This side effect is not limited to the returned
		// project.
		ProjectLangSaveHandler projectSaveHandler =
				new ProjectLangSaveHandler(false);
		MpnozProjectLangSave savedTexts = projectSaveHandler
				.getAllCurrentProjectDataTranslationKeys(ptm);
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(savedTexts);
		
		// The CRC is generated after every offset patch above, so it covers the final bytes.
		targetPTM.generateCRCFor(newProjectBS);
		
		// The result is a new manager parsed from the bytes, distinct from both ptm and targetPTM.
		return ByteStreamUtils.readProject(newProjectBS);
	}

	/**
	 * Rewrites a base configuration stream into the version 85 layout: a count byte fixed at 6,
	 * six two-byte position entries lowered by MACRO_ITEM unless equal to 65535, then the
	 * remaining bytes. The output is five bytes shorter; for example, a 40-byte input gives 35
	 * bytes, with output 13 to 34 taken from input 17 to 38. Inputs shorter than 18 bytes make the
	 * header writes go out of range.
	 */
	@Override
	public byte[] downgradeBaseConfigData(byte[] baseConfigByteStream, ProgramTableManager ptm) {
		final int MACRO_ITEM = 4;
		byte[] alsoBuildInBS = new byte[baseConfigByteStream.length - (MACRO_ITEM + 1)]; // new count is 6
		final int NUMBER_SAFETY_ITEMS_LO = 6;
		alsoBuildInBS[0] = (byte) NUMBER_SAFETY_ITEMS_LO;
		int index = 1;
		ByteArray2Wrapper freeBytes = null;
		for (byte safetyItemCount = 0; safetyItemCount < NUMBER_SAFETY_ITEMS_LO; safetyItemCount++) {
			// Each entry is read from the same index in the input, because the six-entry header
			// occupies indices 1 to 12 in both arrays.
			int posCounter =  ByteStreamUtils.bytesToUnsignedShort(baseConfigByteStream[index], baseConfigByteStream[index + 1]);
			// 65535 is kept as 0xFF 0xFF; any other value is lowered by 4, so 20 becomes 16.
			if (posCounter != 65535) {
				int newPosCounter = posCounter - MACRO_ITEM;
				// write to new bytestream
				freeBytes = ByteArray2Pool.getNewFreeBytes();
				ByteStreamUtils.writeShort(newPosCounter, freeBytes._bytes);
				alsoBuildInBS[index] = freeBytes._bytes[0];
				alsoBuildInBS[index + 1] = freeBytes._bytes[1];
			} else {
				alsoBuildInBS[index] = (byte) 0xFF;
				alsoBuildInBS[index + 1] = (byte) 0xFF;
			}
			// After six entries index is 13, where the tail copy starts.
			index += 2;
		}
		// Output index k takes input index k+4, so input bytes 13 to 16 are dropped and everything
		// after them moves four places forward.
		for (int k = index; k < alsoBuildInBS.length; k++) {
			alsoBuildInBS[k] = baseConfigByteStream[k+MACRO_ITEM];
		}
		// shift the base config table offsets referenced inside macro blocks
		return ptm.updateOffsetsInMacroOfBaseConfig(alsoBuildInBS,-MACRO_ITEM);
	}
	

}
