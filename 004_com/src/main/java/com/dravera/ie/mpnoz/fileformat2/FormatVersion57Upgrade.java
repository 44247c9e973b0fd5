/*
 * Converts a project table held in file format 57 into format 58 and back down to 56. The upgrade
 * reads every section of the source table as a byte array and passes the section lengths to the
 * version-58 table to build its directories. It then lays the sections out in one array, marks it
 * with a CRC and reads that array back as a new table. Some sections are offset tables for the
 * sections after them, so their space is reserved first and written only after those sections are
 * placed. The constructor fills the feature sets kept in the base class, and getInstance hands out
 * one lazily created object.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.project.ProjectFile4;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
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
 * File format version 57; upgrades to version 58 and downgrades to version 56.
 */
public class FormatVersion57Upgrade extends Version56Manager {

	private static final long serialVersionUID = -4921898391415248382L;
	/**
	 * Holds the single instance handed out by getInstance.
	 */
	private static FormatVersion57Upgrade instance;
	
	/**
	 * Calls super() first, then assigns newFeaturesForVersion and featuresNotAllowed, and only
	 * then calls buildUpCompleteFeaturesList, so that call runs after both sets hold this
	 * version's values.
	 */
	public FormatVersion57Upgrade(){
		super();		
		
		/**
		 * list all the new features that are contained in the
		 * current file format version.
		 */
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		
		
		// Eleven feature ids with no duplicates; ImmutableSet keeps the set unchangeable once the
		// constructor has assigned it.
		featuresNotAllowed = ImmutableSet.of(
				FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
				FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE,
				FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
				FeatureId.PRESS_VALVE_BLOCK_FEATURE,
				FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE,
				FeatureId.SIGMA_RELAY_MODULES_FEATURE,
				FeatureId.COMMUNICATION_MODULE_FEATURE, 
				FeatureId.DISPLAY_MESSAGE_BLOCK_FEATURE,
				FeatureId.USER_MESSAGES_FEATURE, 
				FeatureId.SAFE_INPUTS_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
				FeatureId.TEST_PULSES_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE);		
		
		buildUpCompleteFeaturesList();
	}
	
	
	/**
	 * Creates the object on the first call and returns that same object on every later call, typed
	 * as the FileFormat base.
	 */
	public static FileFormat getInstance(){
		if(instance == null){
			instance = new FormatVersion57Upgrade();
		}
		return instance;
	}
	
	@Override
	public int getVersion(){
		return 57;
	}
	
	/**
	 * The answer comes entirely from the superclass check; this version adds no feature test of
	 * its own and returns true exactly when super does.
	 */
	@Override
	public boolean isUsingFeature(
			ProgramTableManager table,
			ModulePosition position,
			FeatureId feature){
		
		if(super.isUsingFeature(table, position, feature)){
			return true;
		} else {
			return false;
		}
		
	}
	
	/**
	 * Going down to 56 needs no section-by-section rebuild here; the inherited generic routine is
	 * given the target version number and the table.
	 */
	@Override
	public ProgramTableManager downgrade(ProgramTableManager table) {	
		return genericUpgradeDowngradeToSameTableVersion(56, table);
	}

	/**
	 * Rebuilds the table as format 58: gathers all section streams, gets the directories from the
	 * target table, copies the sections into one array with their offsets, sets the CRC and parses
	 * the array into a new table.
	 */
	@Override
	public ProgramTableManager upgrade(ProgramTableManager table) {
		// The empty version-58 table supplies the new directory layout, base module version,
		// current file format bytes, overflow byte count and CRC; the source table supplies the
		// content.
		ProgramTableManager newTable = TableRegistry.getTableForVersion(58, false);
		
		BlockWorkspace blockManager = table.getBlockManager();
		HardwareConfigManager hardwareModuleManager = table
				.getHardwareModuleManager();
		

		
		byte[] header = table.getHeaderManager()
				.getHeaderByteStream();
		byte[] blockBS = blockManager.getBlockByteStream();
		byte[] hwBS = hardwareModuleManager
				.getHardwareByteStreamForDownload();
		byte[] safeFieldbusModuleConfDataBS = hardwareModuleManager
				.getSafeFieldbusModuleConfigDataByteStream();
		
		byte[] baseModuleConfigurationDataBS = 
				hardwareModuleManager.getBaseModuleConfigurationDataByteStream();
		
		// Base configuration data is wrapped by upgradeBaseConfigData, below, before its length is
		// taken, so the directory and total length count the wrapped size.
		byte[] trueBaseConfigBS = upgradeBaseConfigData(
				baseModuleConfigurationDataBS, newTable);

		// Eight right-hand expansion configuration streams, fetched for indexes 0 to 7 with the
		// same true flag; each takes its own directory entry and is copied in index order.
		byte[] rhsExpExpConfBS0 = hardwareModuleManager
				.getRHSExpConfigurationDataBS((byte) 0, true);
		byte[] rhsExpExpConfBS1 = hardwareModuleManager
				.getRHSExpConfigurationDataBS((byte) 1, true);
		byte[] rhsExpExpConfBS2 = hardwareModuleManager
				.getRHSExpConfigurationDataBS((byte) 2, true);
		byte[] rhsExpExpConfBS3 = hardwareModuleManager
				.getRHSExpConfigurationDataBS((byte) 3, true);
		byte[] rhsExpExpConfBS4 = hardwareModuleManager
				.getRHSExpConfigurationDataBS((byte) 4, true);
		byte[] rhsExpExpConfBS5 = hardwareModuleManager
				.getRHSExpConfigurationDataBS((byte) 5, true);
		byte[] rhsExpExpConfBS6 = hardwareModuleManager
				.getRHSExpConfigurationDataBS((byte) 6, true);
		byte[] rhsExpExpConfBS7 = hardwareModuleManager
				.getRHSExpConfigurationDataBS((byte) 7, true);
		byte[] clockBS = table.getClockManager()
				.getClockByteStream();
		byte[] crcBS = table.getCRCManager().getCRCByteStream();

		byte[] pageSetupBS = blockManager.getPositionByteStream();

		byte[] workspaceSizeBS = table.getWorkspaceSizeManager()
				.getWorkspaceSizeByteStream();

		byte[] passwordBS = table.getPasswordManager()
				.getPasswordByteStream();

		byte[] textMessagesBS = hardwareModuleManager
				.getSymbolicInformationByteStream();				

		byte[] userTextBSaltTag = hardwareModuleManager
				.getIOUserTextByteStream();
		
		// Every stream fetched here is used through .length with no null check except diagWordText
		// below, so a null from any other getter throws NullPointerException at the length list.
		byte[] fieldbusModuleIoUserOutText = hardwareModuleManager.getFieldbusModuleOutputsTextBS();
		
		byte[] ioUserTextBSaltTagFew = hardwareModuleManager
				.getCascadingIOTextByteStream();

		byte[] motionControlIOBS = blockManager
				.getMotionControlIOByteStream();
		byte[] cellUserTextBS = blockManager
				.getCellUserTextByteStream();
		byte[] labelByteStream = table.getLabelByteStream();

		byte[] commentByteStream = table.getProgramDataManager()
				.getCommentByteStream();

		byte[] pageCommentByteStream = table.getPageManager()
				.getPageCommentByteStream();			

		byte[] programDataByteStream = table.getProgramDataManager()
				.getProgramDataByteStream();
		
		byte[] motionControlFormulaText = blockManager
				.getMotionControlFormulaByteStream();
		
		// The hardware version stream is patched in place: the byte at the source table's base
		// module index is replaced by the version-58 base module version.
		byte[] nodeHWversionBS = hardwareModuleManager
				.getHardwareVersionByteStream();
		// The int version is cast to byte, so only its low 8 bits are kept; for example 300 would
		// be stored as 44.
		byte baseModuleVersion = (byte)newTable.getBaseModuleVersionInt();
		nodeHWversionBS[table.getBaseModuleIndex()] = baseModuleVersion;     
		
		// Taken from the new table, not the source, so the written file identifies itself with the
		// version-58 file format bytes.
		byte[]  currentFileFormat = newTable.getFileFormatManager().getCurrentFileFormat();
		
		byte[] was_last_created_in_version_ByteSteam = table
				.getPageManager().getPageByteStream();
															
		byte[] standardInputsDelay=blockManager.
				getStandardInputByteStream();
		byte[] motionControlCamshaftFormulaText = blockManager
				.getMotionControlCamshaftFormulaByteStream();			

		byte[] modificationDatestreamBS = table.getHeaderManager()
				.getDateLastSavedByteStream();									
		

		byte[] rLoByteStream = blockManager.getRLoByteStream();
		
		byte[]  rLoUserTextByteStream = blockManager
				.getRLoUserTextByteStream();
		
		byte[] first_saved_version_ByteSteam = table
				.getFileFormatManager()
				.getFirstSavedVersionAndBuildByteStream();	
		
		byte[] readProtectionByteStream = blockManager.getReadProtectionByteStream();		
		
		byte[] conditionTableTextByteStream = blockManager
				.getUserDefinedBlockTemplateByteStream();
		

		byte[] lastSavedVersionByteSteam = table
				.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
		
		
		byte[] userBlockNameByteStream=
				blockManager.getUserDefinedBlockNameByteStream();
		
		byte[] choiceTableByteStream =blockManager.getChoiceTableByteStream(true);
		byte[] diagnosticId_BS = blockManager
				.getDiagnosticPointDataByteStream();
		
		// Built from the diagnostic point data and sized with the new table's overflow byte count;
		// its leading bytes are later overwritten with offsets at indexes 0 to 19, so it must hold
		// at least 20 bytes.
		byte[] diagPointText=
				table.prepareDiagnosticPointBlockTextByteStreamForUpgrade(
						diagnosticId_BS,
						newTable.getNumberOfOverflowBytes()); 
		
		byte[] diagWordText=
				blockManager.getDiagnosticWordTextByteStream(true); 
		
		// A missing diagnostic word text becomes an empty array, so its length counts as 0 and the
		// copy below writes nothing instead of throwing.
		if(diagWordText == null ){
			diagWordText = ByteStreamUtils.EMPTY_BYTES;
		}
		
		byte[] diagSymCardText=
				blockManager.getDiagnosticPointBlockTableByteStream(); 

		byte[] diagPosition = blockManager
				.getDiagnosticPointPositionByteStream();	
		
		// Scope, responsibility and priority streams come from shared factory singletons, not from
		// the table, and are converted with the source table's text converter.
		byte[] globalByteStream=ScopeFactory.instance().getGlobalByteStream(
				table.getTextConverter(),true);
		
		byte[] responsibilityBS=ResponsibilityFactory.instance().getGlobalByteStream(
				table.getTextConverter(), true);		
		
		byte[] priorityBytes = PrioFactory.instance().getGlobalByteStream(
				table.getTextConverter(), true);		
		
		byte[] blockInstanceByteStream = blockManager
				.getBlockInstanceByteStream();		
		
		byte[] ioLocationDescriptionByteStream = hardwareModuleManager
				.getLocationDescriptionByteStream();
		
		byte[] languageByteStream = table.getLanguageManager()
				.getLanguageByteStream();		
		
		byte[] speedLocation=blockManager.getSpeedMonitorLocationDescriptionByteStream();
		
		// The diagnostic header comes from static registry access rather than from the source
		// table.
		byte[] diagnosticHeaderBS= DiagnosticRegistryAccess.getHeaderBytes();

		byte[] bsAnalogScaledInfo=blockManager.getAnalogScaledInfoByteStream();
				
		byte[] outputSignalComments=blockManager.getAnalogOutputSignalsCommentsByteStream();
		byte[] analogRangeMonitoringComments=blockManager.getAnalogRangeMonitoringCommentsByteStream();
		
		byte[] equipmentIDsManagerBS = hardwareModuleManager.getEquipmentIdsByteStreamForPeripheralModules();
		
		byte[] locationDescriptionsBS = hardwareModuleManager.getLocationDescriptionsByteStreamForPeripheralModules();		

		byte[] extraInfoRHSUser = table.getExtraInformationBytestream();
		
		byte[] powerSupplyBytestream = table.getBlockManager().getPowerSupplyByteStream();

		byte[] nonSafeIONotInHardwareBS = hardwareModuleManager.getNonSafeFieldbusIOByteStreamForHardware();
		
		byte[] userMessagesBS = blockManager.getUserMessagesByteStream();
		
		byte[] endOfFileBS = table.getEndOfFileByteStream();		
		

		// compute the offsets for each byte stream
		byte[][] tableAccessDirectoryAndToolDirectory = 
			newTable
			.getDirectoryManager()
			.generateDirectoryByteStream(
					new int[] { 
							header.length, // 0-offset
					blockBS.length, // 1
					hwBS.length, // 2
					clockBS.length, // 3
					safeFieldbusModuleConfDataBS.length, // 4
					trueBaseConfigBS.length, // 5
					rhsExpExpConfBS0.length, // 6
					rhsExpExpConfBS1.length, // 7
					rhsExpExpConfBS2.length, // 8
					rhsExpExpConfBS3.length, // 9
					rhsExpExpConfBS4.length, // 10
					rhsExpExpConfBS5.length, // 11
					rhsExpExpConfBS6.length, // 12
					rhsExpExpConfBS7.length, // 13
					crcBS.length, // 14
					pageSetupBS.length, // 16
					workspaceSizeBS.length, // 17
					passwordBS.length, // 18
					textMessagesBS.length, // 19
					userTextBSaltTag.length, // 20
					fieldbusModuleIoUserOutText.length, // 21
					ioUserTextBSaltTagFew.length, // 22
					motionControlIOBS.length, // 23
					cellUserTextBS.length, // 24
					labelByteStream.length, // 25
					commentByteStream.length, // 26
					pageCommentByteStream.length, // 27
					programDataByteStream.length, // 28
					motionControlFormulaText.length, // 29
					nodeHWversionBS.length, // 30
					currentFileFormat.length,//31
					was_last_created_in_version_ByteSteam.length,//32
					standardInputsDelay.length,//33
					motionControlCamshaftFormulaText.length,//34
					modificationDatestreamBS.length,//35
					rLoByteStream.length,//36
					rLoUserTextByteStream.length,//37
					first_saved_version_ByteSteam.length,//38
					readProtectionByteStream.length,//39
					conditionTableTextByteStream.length,//40
					lastSavedVersionByteSteam.length,//41
					userBlockNameByteStream.length,//42
					choiceTableByteStream.length,//43
					diagPointText.length,//44
					diagWordText.length,//45
					diagSymCardText.length,//46
					diagPosition.length,//47
					globalByteStream.length,//48
					responsibilityBS.length,//49
					priorityBytes.length,//50
					blockInstanceByteStream.length,//51
					ioLocationDescriptionByteStream.length, //52
					languageByteStream.length,//53
					speedLocation.length, //54
					diagnosticHeaderBS.length, //55
					bsAnalogScaledInfo.length, //56
					outputSignalComments.length,//57
					analogRangeMonitoringComments.length, //58
					extraInfoRHSUser.length,//59
					equipmentIDsManagerBS.length,//60
					locationDescriptionsBS.length,//61
					powerSupplyBytestream.length,//62
					nonSafeIONotInHardwareBS.length, //63
					userMessagesBS.length,//64 
					endOfFileBS.length,//65
				}
				);
		// generateDirectoryByteStream returns two arrays: index 0 is the table access directory
		// that opens the file, index 1 is the tool directory that is placed after the CRC stream.
		byte[] tableAccessBS = tableAccessDirectoryAndToolDirectory[0]; 
		byte[] toolDirectoryBS = tableAccessDirectoryAndToolDirectory[1];		
		
		int toolBsIndex = table.getPVISByteStreamIndex();
		// The tool directory is adjusted at the source table's PVIS index; the same index is used
		// later to write a two-byte offset into this array.
		table.addjustToolDirectoryBytestream(toolDirectoryBS,toolBsIndex);
				
		// The array is sized exactly: both directories plus every section that is copied below.
		// The sum is an int, so a total above 2,147,483,647 would wrap and break the allocation.
		int totalLength = tableAccessBS.length + 
				header.length + 
				blockBS.length + 
				hwBS.length + 
				clockBS.length + 
				safeFieldbusModuleConfDataBS.length + 
				trueBaseConfigBS.length + 
				rhsExpExpConfBS0.length + 
				rhsExpExpConfBS1.length + 
				rhsExpExpConfBS2.length + 
				rhsExpExpConfBS3.length + 
				rhsExpExpConfBS4.length + 
				rhsExpExpConfBS5.length + 
				rhsExpExpConfBS6.length + 
				rhsExpExpConfBS7.length + 
				crcBS.length + 
				toolDirectoryBS.length+ 
				pageSetupBS.length +
				workspaceSizeBS.length + 
				passwordBS.length + 
				textMessagesBS.length + 
				userTextBSaltTag.length + 
				fieldbusModuleIoUserOutText.length+
				ioUserTextBSaltTagFew.length + 
				motionControlIOBS.length + 
				cellUserTextBS.length + 
				labelByteStream.length + 
				commentByteStream.length +
				pageCommentByteStream.length+ 
				programDataByteStream.length + 
				motionControlFormulaText.length + 
				nodeHWversionBS.length + 
				currentFileFormat.length + 
				was_last_created_in_version_ByteSteam.length+
				standardInputsDelay.length+
				motionControlCamshaftFormulaText.length +
				modificationDatestreamBS.length+
				rLoByteStream.length+
				rLoUserTextByteStream.length+
				first_saved_version_ByteSteam.length+
				readProtectionByteStream.length+
				conditionTableTextByteStream.length+
				lastSavedVersionByteSteam.length+
				userBlockNameByteStream.length+
				choiceTableByteStream.length+
				diagPointText.length+
				diagWordText.length+
				diagSymCardText.length+
				diagPosition.length+
				globalByteStream.length+         
				responsibilityBS.length+
				priorityBytes.length+   
				blockInstanceByteStream.length+
				ioLocationDescriptionByteStream.length+
				languageByteStream.length+
				speedLocation.length+
				diagnosticHeaderBS.length+
				bsAnalogScaledInfo.length+
				outputSignalComments.length+
				analogRangeMonitoringComments.length+
				equipmentIDsManagerBS.length+
				locationDescriptionsBS.length+
				powerSupplyBytestream.length+
				nonSafeIONotInHardwareBS.length+
				userMessagesBS.length+
				endOfFileBS.length
				;
		
			// Java zero-fills the new array, so the reserved regions hold zeros until their real
			// bytes are written near the end.
			byte[] data = new byte[totalLength]; 
			int offSet = 0;
			// Each copyByteStream2 result is used as the next write position, so sections sit back
			// to back in call order; for example a 40-byte directory at 0 leaves the header at 40.
			offSet = ByteStreamUtils.copyByteStream2(tableAccessBS, data, offSet);
			offSet = ByteStreamUtils.copyByteStream2(header, data, offSet);
			offSet = ByteStreamUtils.copyByteStream2(blockBS, data, offSet);
			offSet = ByteStreamUtils.copyByteStream2(hwBS, data, offSet);
			offSet = ByteStreamUtils.copyByteStream2(clockBS, data, offSet);
			offSet = ByteStreamUtils.copyByteStream2(safeFieldbusModuleConfDataBS, data, offSet);
			
			offSet = ByteStreamUtils.copyByteStream2(trueBaseConfigBS, data, offSet);
			
			offSet = ByteStreamUtils.copyByteStream2(rhsExpExpConfBS0, data, offSet);
			offSet = ByteStreamUtils.copyByteStream2(rhsExpExpConfBS1, data, offSet);
			offSet = ByteStreamUtils.copyByteStream2(rhsExpExpConfBS2, data, offSet);
			offSet = ByteStreamUtils.copyByteStream2(rhsExpExpConfBS3, data, offSet);
			offSet = ByteStreamUtils.copyByteStream2(rhsExpExpConfBS4, data, offSet);
			offSet = ByteStreamUtils.copyByteStream2(rhsExpExpConfBS5, data, offSet);
			offSet = ByteStreamUtils.copyByteStream2(rhsExpExpConfBS6, data, offSet);
			offSet = ByteStreamUtils.copyByteStream2(rhsExpExpConfBS7, data, offSet);
			offSet = ByteStreamUtils.copyByteStream2(crcBS, data, offSet);
			
			// The tool directory's position is remembered and its space skipped, because two of
			// its bytes are written only once the diagnostic header offset is known.
			int toolDirectoryBSoffset = offSet;
			
			offSet += toolDirectoryBS.length;
			
			offSet = ByteStreamUtils.copyByteStream2(pageSetupBS, data, offSet);
			offSet = ByteStreamUtils.copyByteStream2(workspaceSizeBS, data, offSet);
			offSet = ByteStreamUtils.copyByteStream2(passwordBS, data, offSet);
			
			// The text message table is reserved the same way: bytes 0 to 24 receive one value per
			// following section, so textMessagesBS must be at least 25 bytes long.
			int offSetTextMessage = offSet;
			
			offSet += textMessagesBS.length;
			
			//Symbolic and diagnostic text handling here
			
			textMessagesBS[0] = table.getOverflowValue(
					userTextBSaltTag, offSet);
			// Each value is taken from the section and the offset at which it is about to be
			// copied, so the table entry describes the section's start position in data.
			offSet = ByteStreamUtils.copyByteStream2(userTextBSaltTag, data, offSet);
					
			textMessagesBS[1] =
					table.getOverflowValue(
							fieldbusModuleIoUserOutText, offSet);
			offSet = ByteStreamUtils.copyByteStream2(fieldbusModuleIoUserOutText, data, offSet);
			
			textMessagesBS[2] =
					table.getOverflowValue(
							ioUserTextBSaltTagFew, offSet);
			offSet = ByteStreamUtils.copyByteStream2(ioUserTextBSaltTagFew, data, offSet);
		
			textMessagesBS[3] =
					table.getOverflowValue(
							motionControlIOBS, offSet);
			offSet = ByteStreamUtils.copyByteStream2(motionControlIOBS, data, offSet);
			textMessagesBS[4] = table.getOverflowValue(
					cellUserTextBS, offSet);
			offSet = ByteStreamUtils.copyByteStream2(cellUserTextBS, data, offSet);
			textMessagesBS[5] = table.getOverflowValue(
					labelByteStream, offSet);
			offSet = ByteStreamUtils.copyByteStream2(labelByteStream, data, offSet);
			
			textMessagesBS[6] = table.getOverflowValue(
					commentByteStream, offSet);
			offSet = ByteStreamUtils.copyByteStream2(commentByteStream, data, offSet);
			textMessagesBS[7] = table.getOverflowValue(
					pageCommentByteStream, offSet);
			offSet = ByteStreamUtils.copyByteStream2(pageCommentByteStream, data, offSet);
			textMessagesBS[8] = table.getOverflowValue(
					programDataByteStream, offSet);
			offSet = ByteStreamUtils.copyByteStream2(programDataByteStream, data, offSet);
			// text message #10
			textMessagesBS[9] =
					table.getOverflowValue(
							motionControlFormulaText, offSet);
			offSet = ByteStreamUtils.copyByteStream2(motionControlFormulaText, data, offSet);
			
			//Node HW Version
			textMessagesBS[10] =
					table.getOverflowValue(
							nodeHWversionBS, offSet);
			// The patched hardware version stream from above is what gets copied here.
			offSet = ByteStreamUtils.copyByteStream2(nodeHWversionBS, data, offSet);
			
			
			textMessagesBS[11] = table.getOverflowValue(
					currentFileFormat, offSet);
			offSet = ByteStreamUtils.copyByteStream2(currentFileFormat, data, offSet);
			
			textMessagesBS[12] = table.getOverflowValue(
					was_last_created_in_version_ByteSteam, offSet);
			
			offSet = ByteStreamUtils.copyByteStream2(was_last_created_in_version_ByteSteam, data, offSet);	
			
			textMessagesBS[13] = table.getOverflowValue(
					standardInputsDelay, offSet);
			
			offSet = ByteStreamUtils.copyByteStream2(standardInputsDelay, data, offSet);
			
			textMessagesBS[14] = table.getOverflowValue(
					motionControlCamshaftFormulaText, offSet);			
			offSet = ByteStreamUtils.copyByteStream2(motionControlCamshaftFormulaText, data, offSet);
			
			textMessagesBS[15] = table.getOverflowValue(
					modificationDatestreamBS, offSet);
						
			offSet = ByteStreamUtils.copyByteStream2(modificationDatestreamBS, data, offSet);
			
			textMessagesBS[16] = table.getOverflowValue(
					rLoByteStream, offSet);
			
			offSet = ByteStreamUtils.copyByteStream2(rLoByteStream, data, offSet);
			
			textMessagesBS[17] = table.getOverflowValue(
					rLoUserTextByteStream, offSet);
			
			offSet = ByteStreamUtils.copyByteStream2(rLoUserTextByteStream, data, offSet);
			
			textMessagesBS[18] = table.getOverflowValue(
					first_saved_version_ByteSteam, offSet);
			
			offSet = ByteStreamUtils.copyByteStream2(first_saved_version_ByteSteam, data, offSet);			


			textMessagesBS[19] = table.getOverflowValue(
					readProtectionByteStream, offSet);
			
			offSet = ByteStreamUtils.copyByteStream2(readProtectionByteStream, data, offSet);
			
			textMessagesBS[20] = table.getOverflowValue(
					conditionTableTextByteStream, offSet);
			
			offSet = ByteStreamUtils.copyByteStream2(conditionTableTextByteStream, data, offSet);

			textMessagesBS[21] = table.getOverflowValue(
					lastSavedVersionByteSteam, offSet);
			
			offSet = ByteStreamUtils.copyByteStream2(lastSavedVersionByteSteam, 
					data, offSet);	

			textMessagesBS[22] = table.getOverflowValue(
					userBlockNameByteStream, offSet);
			
			offSet = ByteStreamUtils.copyByteStream2(userBlockNameByteStream, 
					data, offSet);			

			textMessagesBS[23] = table.getOverflowValue(
					choiceTableByteStream, offSet)	;		
			
			offSet = ByteStreamUtils.copyByteStream2(choiceTableByteStream, 
					data, offSet);	
			
			// The current position is the start of the diagnostic header. It is written as a short
			// into the shared scratch buffer, and those two bytes are copied straight into the
			// tool directory before any other use of the buffer can change them.
			ByteStreamUtils.writeShort(offSet,ProjectByteStreamTable.SCRATCH_BYTES);
			toolDirectoryBS[toolBsIndex++] = ProjectByteStreamTable.SCRATCH_BYTES[0];
			// After these two writes toolBsIndex has advanced by 2, and toolDirectoryBS is
			// complete for its copy further down.
			toolDirectoryBS[toolBsIndex++] = ProjectByteStreamTable.SCRATCH_BYTES[1];
				
			// The diagnostic header is placed right after the choice table, and offSet stops here,
			// at the start of the diagnostic point text.
			offSet = ByteStreamUtils.copyByteStream2(diagnosticHeaderBS, 
					data, offSet);	

			// the diagnostic point text block starts here; offSet keeps this position
			int offsetDiagnosticText = offSet;

			// Diagnostic text
			textMessagesBS[24] = table.getOverflowValue(
					diagPointText, offSet);	
			
			// The text message table is written into its reserved slot only now, after entry 24
			// for the diagnostic point text has been filled.
			ByteStreamUtils.copyByteStream2(textMessagesBS, 
					data, offSetTextMessage);	

			// The diagnostic point text holds its own offset table: byte 0 gets the value for the
			// diagnostic point text itself, and each later index the value for the next section.
			int overFlowIndex = 0; 
			
			diagPointText[overFlowIndex++] = table.getOverflowValue(
					diagPointText, offsetDiagnosticText);	
			
			// The diagnostic point text is not copied yet; its length is skipped so the following
			// sections start after it, and it is written at the end once all 20 of its bytes are
			// set.
			offsetDiagnosticText = offsetDiagnosticText + diagPointText.length;
			
			diagPointText[overFlowIndex++] = table.getOverflowValue(
					diagWordText, offsetDiagnosticText);	
			
			// From here on offsetDiagnosticText is the write position, while offSet still marks
			// where the diagnostic point text will go.
			offsetDiagnosticText = ByteStreamUtils.copyByteStream2(diagWordText, 
					data, offsetDiagnosticText);	
			
			diagPointText[overFlowIndex++] = table.getOverflowValue(
					diagSymCardText, offsetDiagnosticText);	
			
			offsetDiagnosticText = ByteStreamUtils.copyByteStream2(diagSymCardText, 
					data, offsetDiagnosticText);	
			
			diagPointText[overFlowIndex++] = table.getOverflowValue(
					diagPosition, offsetDiagnosticText);
			
			offsetDiagnosticText = ByteStreamUtils.copyByteStream2(diagPosition, 
					data, offsetDiagnosticText);				
			
			
			diagPointText[overFlowIndex++] =table.getOverflowValue(
					globalByteStream, offsetDiagnosticText);
			
			offsetDiagnosticText = ByteStreamUtils.copyByteStream2(globalByteStream, 
					data, offsetDiagnosticText);
			
			diagPointText[overFlowIndex++] =table.getOverflowValue(
					responsibilityBS, offsetDiagnosticText);
			
			offsetDiagnosticText = ByteStreamUtils.copyByteStream2(responsibilityBS, 
					data, offsetDiagnosticText);  	
			
			diagPointText[overFlowIndex++] =table.getOverflowValue(
					priorityBytes, offsetDiagnosticText);
			
			offsetDiagnosticText = ByteStreamUtils.copyByteStream2(priorityBytes, 
					data, offsetDiagnosticText);  	
			
			diagPointText[overFlowIndex++] =table.getOverflowValue(
					blockInstanceByteStream, offsetDiagnosticText);
			
			offsetDiagnosticText = ByteStreamUtils.copyByteStream2(blockInstanceByteStream, 
					data, offsetDiagnosticText); 		
			
			diagPointText[overFlowIndex++] =table.getOverflowValue(
					ioLocationDescriptionByteStream, offsetDiagnosticText);
			
			offsetDiagnosticText = ByteStreamUtils.copyByteStream2(ioLocationDescriptionByteStream, 
					data, offsetDiagnosticText); 

			diagPointText[overFlowIndex++] =table.getOverflowValue(
					languageByteStream, offsetDiagnosticText);
			
			offsetDiagnosticText = ByteStreamUtils.copyByteStream2(languageByteStream, 
					data, offsetDiagnosticText); 

			diagPointText[overFlowIndex++] = table.getOverflowValue(
					speedLocation, offsetDiagnosticText);
			
			offsetDiagnosticText = ByteStreamUtils.copyByteStream2(speedLocation, 
					data, offsetDiagnosticText);
			
			diagPointText[overFlowIndex++] = table.getOverflowValue(
					bsAnalogScaledInfo, offsetDiagnosticText);
			
			offsetDiagnosticText = ByteStreamUtils.copyByteStream2(bsAnalogScaledInfo, 
					data, offsetDiagnosticText);
			// Each remaining section follows the same pair of steps: store its overflow value in
			// the next diagPointText byte, then copy it at that same offset.
			diagPointText[overFlowIndex++] = table.getOverflowValue(
							outputSignalComments, offsetDiagnosticText);
			
			offsetDiagnosticText = ByteStreamUtils.copyByteStream2(outputSignalComments, 
							data, offsetDiagnosticText);
			diagPointText[overFlowIndex++] = table.getOverflowValue(
					analogRangeMonitoringComments, offsetDiagnosticText);
			
			offsetDiagnosticText = ByteStreamUtils.copyByteStream2(analogRangeMonitoringComments, 
					data, offsetDiagnosticText);
			
			diagPointText[overFlowIndex++] = table.getOverflowValue(
					equipmentIDsManagerBS, offsetDiagnosticText);
			
			offsetDiagnosticText = ByteStreamUtils.copyByteStream2(equipmentIDsManagerBS, 
					data, offsetDiagnosticText); 

			diagPointText[overFlowIndex++] = table.getOverflowValue(
					locationDescriptionsBS, offsetDiagnosticText);
			
			offsetDiagnosticText = ByteStreamUtils.copyByteStream2(locationDescriptionsBS, 
					data, offsetDiagnosticText); 

			diagPointText[overFlowIndex++] = table.getOverflowValue(
					powerSupplyBytestream, offsetDiagnosticText);
			
			offsetDiagnosticText = ByteStreamUtils.copyByteStream2(powerSupplyBytestream, 
					data, offsetDiagnosticText); 
			
			diagPointText[overFlowIndex++] = table.getOverflowValue(
					nonSafeIONotInHardwareBS, offsetDiagnosticText);
			
			offsetDiagnosticText = ByteStreamUtils.copyByteStream2(nonSafeIONotInHardwareBS, 
					data, offsetDiagnosticText); 			
			
			diagPointText[overFlowIndex++] = table.getOverflowValue(
					userMessagesBS, offsetDiagnosticText);
			
			offsetDiagnosticText = ByteStreamUtils.copyByteStream2(userMessagesBS, 
					data, offsetDiagnosticText); 

			// The end-of-file stream is the last section placed, so the position returned by its
			// copy is not kept.
			diagPointText[overFlowIndex++] = table.getOverflowValue(
					endOfFileBS, offsetDiagnosticText);
			
			ByteStreamUtils.copyByteStream2(endOfFileBS,  
					data, offsetDiagnosticText); 
			
			// The tool directory goes into the gap reserved after the CRC stream, now that its two
			// offset bytes are set.
			ByteStreamUtils.copyByteStream2(toolDirectoryBS,  
					data, toolDirectoryBSoffset);
			
			// The diagnostic point text goes into its skipped region at offSet, after every one of
			// its offset bytes has been filled.
			ByteStreamUtils.copyByteStream2(diagPointText,  
					data, offSet);			

		// Start of the wrapped base configuration data, which is the sum of the five sections
		// copied before it plus the directory. For example 100+20+500+60+8+12 gives 700. This sum
		// has to follow the copy order at the top of the layout.
		int baseModuleDataOffSet =  tableAccessDirectoryAndToolDirectory[0].length +
				header.length +	blockBS.length +	hwBS.length +	
				clockBS.length +	safeFieldbusModuleConfDataBS.length;
		
		// The new table's base configuration manager is handed the finished array and that start
		// offset.
		newTable.getHardwareModuleManager().
			getBaseModuleConfigurationDataManager().
			setTableOffsetsForByteStream(data,baseModuleDataOffSet);	
		
		
		// Translation keys are collected from the source table and stored in the global
		// LanguageDataManager instance before the new array is parsed, so this is shared state
		// changed by every upgrade.
		ProjectLangSaveHandler projectLangSaveHandler = new ProjectLangSaveHandler(false);
		MpnozProjectLangSave languageKeys = projectLangSaveHandler.getAllCurrentProjectDataTranslationKeys(table);
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(languageKeys);		
				
		
		// The CRC is generated only after every region, including the reserved ones, has been
		// written into data.
		newTable.generateCRCFor(data);
		// The finished array is parsed into a fresh table; a null result reaches the caller as
		// null.
		ProgramTableManager newTableRead  = ByteStreamUtils.readProject(data);
		return newTableRead == null ? null : newTableRead;
	}

	/**
	 * Used for the base configuration step of upgrade; destinationTable is not read, and the
	 * original data is only wrapped by ProjectFile4.buildHeaderedStream.
	 */
	@Override
	public byte[] upgradeBaseConfigData(byte[] originalData,
			ProgramTableManager destinationTable) {
		return ProjectFile4.buildHeaderedStream(originalData);
	}

}
