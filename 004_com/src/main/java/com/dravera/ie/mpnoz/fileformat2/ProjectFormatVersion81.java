/*
 * Defines the version-81 project file format: which features it marks as not allowed, the version
 * number it reports, and how a project moves to the neighbouring versions. Downgrading to 80 first
 * collects every section of the source project as a byte array. It then asks the version-80 table
 * for two directories built from those lengths and lays all sections into one buffer in a fixed
 * order. Two sections, the symbolic information block and the diagnostic point block text, carry
 * one overflow byte for each of a run of later sections, so they are copied in only after those
 * bytes are filled; the second directory likewise waits for its PVIS offset. The finished buffer
 * gets a CRC and is parsed back into a project, while upgrading to 82 is passed to an inherited
 * generic helper.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;

/**
 * File format version 81. Downgrades to version 80 and upgrades to version 82.
 */
public class ProjectFormatVersion81 extends FileFormatVersion80 {

	/** Serial version UID */
	private static final long serialVersionUID = 1452533169749205811L;
	
	/** An instance of this class */
	private static ProjectFormatVersion81 instance;
	
	
	/**
	 * Sets both feature fields for this version and only then builds the complete feature list, so
	 * that call sees this version's values rather than any values assigned earlier during
	 * construction.
	 */
	public ProjectFormatVersion81() {

		// No feature is introduced at this version, which matches isUsingFeature below adding no
		// check of its own.
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		
		// Feature ids this version records as not allowed; ImmutableSet.of throws on a null entry,
		// keeps a single copy of any duplicate, and the resulting set cannot be changed after
		// construction.
		featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE,
												FeatureId.DIAGNOSTIC_POINT_BLOCK_FEATURE,
												FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE,
												FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE,
												FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE,
												FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE,
												FeatureId.MO4P_FEATURE,
												FeatureId.MO2P_FEATURE,
												FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,
												FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE,
												FeatureId.INPUT_MODULE_FEATURE,
												FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE,
												FeatureId.STANDARD_INPUT_MODULE_FEATURE,
												FeatureId.ANALOG_MODULES_FEATURE,
												FeatureId.MO5P_FEATURE,
												FeatureId.CASCADING_FEATURE,
												FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE,
												FeatureId.RELAY_OUTPUT_BLOCK_FEATURE,
												FeatureId.MXP_LINK_MODULES_FEATURE,
												FeatureId.MXP_INTERFACE_MODULE_FEATURE,
												FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
												FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
												FeatureId.PVIS_ACTIVATED_FEATURE,
												FeatureId.PVIS_MUTING_BLOCK_FEATURE,
												FeatureId.COLLECTIVE_PVIS_BLOCK_FEATURE,
												FeatureId.VIRTUAL_FIELDBUS_FEATURE,
												FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE,
												FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE,
												FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE,
												FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE);

		// Must stay after both assignments above; moving it earlier would let it work from values
		// that are not yet this version's.
		buildUpCompleteFeaturesList();
	}


	/**
	 * Gets an instance of this class and if not available in memory, creates one.
	 * @return An instance of this class
	 */
	public static FileFormat getInstance() {
		// Lazily creates the instance on the first call; every later call returns that same
		// object, so the feature sets are built only once.
		if (instance == null) {
			instance = new ProjectFormatVersion81();
		}

		return instance;
	}


	@Override
	public int getVersion() {
		// Sits between the two conversion targets: downgrade produces version 80 and upgrade
		// produces version 82, one step either side.
		return 81;
	}


	@Override
	public boolean isUsingFeature(ProgramTableManager sourceTable, ModulePosition slot, FeatureId featureId) {

		// Returns exactly the parent's answer for this slot and feature, since this version
		// contributes no new feature; the if and the trailing false together behave like returning
		// the super call directly.
		if (super.isUsingFeature(sourceTable, slot, featureId)) {
			return true;
		}
		
		return false;
	}

	
	/**
	 * Builds a complete version-80 image from sourceTable and parses it back into a table.
	 * sourceTable supplies the content, while the version-80 targetTable supplies the
	 * format-specific parts: base module version, file format bytes, overflow byte count,
	 * directories, extra-information offset and CRC. The result is whatever
	 * ByteStreamUtils.readProject yields, null included.
	 */
	@Override
	public ProgramTableManager downgrade(ProgramTableManager sourceTable) {
		
		// The false flag is passed to the registry as is; this table only serves as a source of
		// version-80 values and is not the table returned.
		ProgramTableManager targetTable = TableRegistry.getTableForVersion(80, false);
		
		// Most sections come from the source project's hardware and block managers; the rest come
		// from sourceTable itself or from global sources such as the PVIS factories and
		// DiagnosticRegistryAccess.
		HardwareConfigManager hardwareModuleManager = sourceTable.getHardwareModuleManager();
		BlockWorkspace blockManager = sourceTable.getBlockManager();
		
		// Starting to generate memory blocks
		byte[] headerByteStream = sourceTable.getHeaderByteStream();
		// Gathering every section first means all lengths are known before the directories and the
		// buffer are sized; none of these arrays changes length afterwards, some are only
		// overwritten in place.
		byte[] blockByteStream = sourceTable.getBlockByteStream();
		byte[] hardwareByteStreamForDownload = hardwareModuleManager.getHardwareByteStreamForDownload();
		byte[] clockByteStream = sourceTable.getClockByteStream();
		byte[] crcByteStream = sourceTable.getCRCByteStream();
		byte[] safeFieldbusModuleConfigDataByteStream = hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
		byte[] baseModuleConfigurationDataByteStream = hardwareModuleManager.getBaseModuleConfigurationDataByteStream();
		// Eight expansion configuration sections are fetched for indices 0 through 7, each with
		// the same true flag; they take eight consecutive directory slots and are written back to
		// back after the base module data.
		byte[] rHSExp0ConfigurationDataByteStream = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)0, true);
		byte[] rHSExp1ConfigurationDataByteStream = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)1, true);
		byte[] rHSExp2ConfigurationDataByteStream = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)2, true);
		byte[] rHSExp3ConfigurationDataByteStream = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)3, true);
		byte[] rHSExp4ConfigurationDataByteStream = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)4, true);
		byte[] rHSExp5ConfigurationDataByteStream = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)5, true);
		byte[] rHSExp6ConfigurationDataByteStream = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)6, true);
		byte[] rHSExp7ConfigurationDataByteStream = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)7, true);
		byte[] positionByteStream = sourceTable.getPositionByteStream();
		byte[] workspaceSizeByteStream = sourceTable.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		byte[] passwordByteStream = sourceTable.getPasswordManager().getPasswordByteStream();
		
		byte[] symbolicInformationByteStream = sourceTable.getSymbolicInformationByteStream();
		byte[] inputsOutputsUserTextByteStream = sourceTable.getIOUserTextByteStream();
		byte[] fieldbusModulesOutputsUserTextByteStream = hardwareModuleManager.getFieldbusModuleOutputsTextBS();
		byte[] cascadingIOUserTextByteStream = hardwareModuleManager.getCascadingIOTextByteStream();
		byte[] motionControlIOUserTextByteStream = blockManager.getMotionControlIOByteStream();
		byte[] cellsUserTextByteStream = blockManager.getCellUserTextByteStream();
		byte[] commentByteStream = sourceTable.getProgramDataManager().getCommentByteStream();
		
		byte[] pageCommentByteStream = sourceTable.getPageManager().getPageCommentByteStream();
		byte[] programDataByteStream = sourceTable.getProgramDataManager().getProgramDataByteStream();
		byte[] motionControlFormulaByteStream = blockManager.getMotionControlFormulaByteStream();
		// The array fetched here has index 1 overwritten with the version-80 table's base module
		// version, narrowed to a byte so only the low 8 bits survive (300 would become 44); the
		// array therefore needs at least two bytes.
		byte[] hardwareVersionByteStream = hardwareModuleManager.getHardwareVersionByteStream();
		// Set the proper value for the base module
		hardwareVersionByteStream[1] = (byte)targetTable.getBaseModuleVersionInt();
		// The file format bytes come from the version-80 table rather than from the source, so the
		// image is labelled with the target format.
		byte[] currentFileFormat = targetTable.getFileFormatManager().getCurrentFileFormat();
		
		byte[] pageByteStream = sourceTable.getPageByteStream();
		byte[] labelByteStream = sourceTable.getLabelByteStream();
		byte[] motionControlCamshaftFormulaByteStream = blockManager.getMotionControlCamshaftFormulaByteStream();
		
		byte[] dateLastSavedByteStream = sourceTable.getHeaderManager().getDateLastSavedByteStream();
		byte[] standardInputByteStream = blockManager.getStandardInputByteStream();
		byte[] return2LoopByteStream = blockManager.getRLoByteStream();
		byte[] return2LoopUserTextByteStream = blockManager.getRLoUserTextByteStream();
		// First- and last-saved version and build both come from the source's file format manager
		// and are written into the image without modification here.
		byte[] firstSavedVersionAndBuildByteStream = sourceTable.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
		byte[] lastSavedVersionAndBuildByteStream = sourceTable.getFileFormatManager().getLastSavedVersionAndBuildByteStream();
		byte[] readProtectionByteStream = blockManager.getReadProtectionByteStream();
		
		byte[] userDefinedBlockTemplateByteStream = blockManager.getUserDefinedBlockTemplateByteStream();
		byte[] userDefinedBlockNameByteStream = blockManager.getUserDefinedBlockNameByteStream();
		byte[] choiceTableByteStream = blockManager.getChoiceTableByteStream(true);
		// Its leading bytes are overwritten below with 27 overflow values, one for itself and one
		// for each of the 26 sections after it, so the array must hold at least 27 bytes or those
		// writes throw ArrayIndexOutOfBoundsException; it is prepared with the target table's
		// overflow byte count.
		byte[] diagnosticPointBlocksTextByteStream = sourceTable.prepareDiagPointBlockTextBSForDowngrade(blockManager.getDiagnosticPointDataByteStream(), targetTable.getNumberOfOverflowBytes());
		byte[] diagnosticWordDataTextByteStream = blockManager.getDiagnosticWordTextByteStream(true);
		byte[] diagnosticPointBlockTableByteStream = blockManager.getDiagnosticPointBlockTableByteStream();
		byte[] diagnosticPointPositionByteStream = blockManager.getDiagnosticPointPositionByteStream();
		// The three PVIS global sections (scope, responsibility, priority) each come from a
		// singleton factory using the source's text converter and the same true flag.
		byte[] pvisScopeGlobalByteStream = ScopeFactory.instance().getGlobalByteStream(sourceTable.getTextConverter() , true);
		byte[] pvisResponsibilityGlobalByteStream = ResponsibilityFactory.instance().getGlobalByteStream(sourceTable.getTextConverter(), true);
		byte[] pvisPriorityGlobalByteStream = PrioFactory.instance().getGlobalByteStream(sourceTable.getTextConverter() , true);
		byte[] blockInstanceByteStream = sourceTable.getBlockInstanceByteStream();
		byte[] locationDescriptionByteStream = hardwareModuleManager.getLocationDescriptionByteStream();
		byte[] languageByteStream = sourceTable.getLanguageManager().getLanguageByteStream();
		byte[] speedMonitorLocationDescriptionByteStream = blockManager.getSpeedMonitorLocationDescriptionByteStream();
		// The registry header does not come from sourceTable; it is the first content written at
		// the PVIS offset stored in the second directory.
		byte[] registryHeaderByteStream = DiagnosticRegistryAccess.getHeaderBytes();
		
		byte[] analogScaledInfoByteStream = blockManager.getAnalogScaledInfoByteStream();
		byte[] analogOutputSignalsCommentsByteStream = blockManager.getAnalogOutputSignalsCommentsByteStream();
		byte[] analogProcessValuesCommentsByteStream = blockManager.getAnalogRangeMonitoringCommentsByteStream();
		
		byte[] equipmentIdsByteStream = hardwareModuleManager.getEquipmentIdsByteStreamForPeripheralModules();
		byte[] locationDescriptionsByteStream = hardwareModuleManager.getLocationDescriptionsByteStreamForPeripheralModules();
		// Its length enters the directory list, but this section is not copied into the buffer
		// below; only its start offset is handed to the target table at the end.
		byte[] extraInformationByteStream = sourceTable.getExtraInformationBytestream();
		byte[] powerSupplyByteStream = blockManager.getPowerSupplyByteStream();
		byte[] nonSafeFieldbusIOByteStream = hardwareModuleManager.getNonSafeFieldbusIOByteStreamForHardware();
		byte[] userMessagesByteStream = blockManager.getUserMessagesByteStream();
		byte[] overallSubTableByteStream = new IntegratedLinkEquipIdSubTable(sourceTable).generateOverallSubTableBS();
		// Macro info is a zero-length section: it still gets a directory length of 0 and an
		// overflow entry, but adds no bytes to the buffer.
		byte[] macroInfoByteStream = ByteStreamUtils.EMPTY_BYTES;
		
		// These five sections come right before the end-of-file bytes both in the directory length
		// list and in the write sequence.
		byte[] macroConnectorBlockByteStream = blockManager.generateMacroConnectorBlockByteStream();
		byte[] macroDiagBitBlockByteStream = blockManager.generateMacroDiagBitBlockByteStream();
		byte[] macroPropertiesDataByteStream = blockManager.generateMacroPropertiesDataByteStream();
		byte[] macroRealBlockPositionByteStream = blockManager.generateMacroRealBlockPositionByteStream();
		byte[] loopIdAndPositionByteStream = blockManager.generateLOOPBlockIdAndPositionByteStream();
		
		byte[] endOfFileByteStream = sourceTable.getEndOfFileByteStream();
		
		
		// The directories are generated from section lengths alone, which works because no section
		// changes size later: the symbolic information and diagnostic text arrays are only
		// overwritten in place. Adding or moving a section means updating this list, the buffer
		// size sum and the write sequence together.
		byte[][] bs = targetTable.getDirectoryManager().generateDirectoryByteStream(new int[] {headerByteStream.length, 
				blockByteStream.length, 
				hardwareByteStreamForDownload.length,
				clockByteStream.length,
				safeFieldbusModuleConfigDataByteStream.length,
				baseModuleConfigurationDataByteStream.length,
				rHSExp0ConfigurationDataByteStream.length,
				rHSExp1ConfigurationDataByteStream.length,
				rHSExp2ConfigurationDataByteStream.length,
				rHSExp3ConfigurationDataByteStream.length,
				rHSExp4ConfigurationDataByteStream.length,
				rHSExp5ConfigurationDataByteStream.length,
				rHSExp6ConfigurationDataByteStream.length,
				rHSExp7ConfigurationDataByteStream.length,
				crcByteStream.length,
				positionByteStream.length,   
				workspaceSizeByteStream.length,    
				passwordByteStream.length,    
				symbolicInformationByteStream.length,
				inputsOutputsUserTextByteStream.length,
				fieldbusModulesOutputsUserTextByteStream.length,
				cascadingIOUserTextByteStream.length,
				motionControlIOUserTextByteStream.length,
				cellsUserTextByteStream.length, 
				labelByteStream.length,
				commentByteStream.length,     
				pageCommentByteStream.length,    
				programDataByteStream.length,    
				motionControlFormulaByteStream.length,    
				hardwareVersionByteStream.length, 
				currentFileFormat.length,
				pageByteStream.length,
				standardInputByteStream.length,
				motionControlCamshaftFormulaByteStream.length,
				dateLastSavedByteStream.length,
				return2LoopByteStream.length,    
				return2LoopUserTextByteStream.length,
				firstSavedVersionAndBuildByteStream.length,
				readProtectionByteStream.length,
				userDefinedBlockTemplateByteStream.length,
				lastSavedVersionAndBuildByteStream.length,
				userDefinedBlockNameByteStream.length,
				choiceTableByteStream.length,
				diagnosticPointBlocksTextByteStream.length,
				diagnosticWordDataTextByteStream.length,
				diagnosticPointBlockTableByteStream.length,
				diagnosticPointPositionByteStream.length,
				pvisScopeGlobalByteStream.length,
				pvisResponsibilityGlobalByteStream.length,
				pvisPriorityGlobalByteStream.length,
				blockInstanceByteStream.length,
				locationDescriptionByteStream.length,
				languageByteStream.length,
				speedMonitorLocationDescriptionByteStream.length,
				registryHeaderByteStream.length,
				analogScaledInfoByteStream.length,
				analogOutputSignalsCommentsByteStream.length,
				analogProcessValuesCommentsByteStream.length,
				extraInformationByteStream.length,
				equipmentIdsByteStream.length,
				locationDescriptionsByteStream.length,
				powerSupplyByteStream.length,
				nonSafeFieldbusIOByteStream.length,
				userMessagesByteStream.length,
				overallSubTableByteStream.length,
				macroInfoByteStream.length,
				macroConnectorBlockByteStream.length,
				macroDiagBitBlockByteStream.length,
				macroPropertiesDataByteStream.length,
				macroRealBlockPositionByteStream.length,
				loopIdAndPositionByteStream.length,
				endOfFileByteStream.length   });       
		
		
		// The first directory opens the image; the second goes right after the CRC section, but
		// only once its PVIS slot has been filled in.
		byte[] directoryByteStream3 = bs[0];
		byte[] directoryByteStream99 = bs[1];
		
		
		// The source table reports which byte of the second directory holds the PVIS offset and
		// adjusts that directory before layout; the two bytes at this index are overwritten again
		// once the actual PVIS offset is known.
		int pvisByteStreamDirectoryIndex = sourceTable.getPVISByteStreamIndex();
		sourceTable.addjustToolDirectoryBytestream(directoryByteStream99, pvisByteStreamDirectoryIndex);
		
		
		// Size is the sum of both directories and every section written below; the extra
		// information section is not part of the sum, so the buffer ends right after the
		// end-of-file bytes.
		byte[] byteStream = new byte[
		                             directoryByteStream3.length + 
		                             headerByteStream.length + 
		                             blockByteStream.length + 
		                             hardwareByteStreamForDownload.length +
		                             clockByteStream.length +   
		                             safeFieldbusModuleConfigDataByteStream.length + 
		                             baseModuleConfigurationDataByteStream.length + 
		                             rHSExp0ConfigurationDataByteStream.length +
		                             rHSExp1ConfigurationDataByteStream.length +
		                             rHSExp2ConfigurationDataByteStream.length +
		                             rHSExp3ConfigurationDataByteStream.length +
		                             rHSExp4ConfigurationDataByteStream.length +
		                             rHSExp5ConfigurationDataByteStream.length +
		                             rHSExp6ConfigurationDataByteStream.length +
		                             rHSExp7ConfigurationDataByteStream.length +
		                             crcByteStream.length +
		                             directoryByteStream99.length +
		                             positionByteStream.length +   
		                             workspaceSizeByteStream.length +    
		                             passwordByteStream.length +    
		                             symbolicInformationByteStream.length +
		                             inputsOutputsUserTextByteStream.length +
		                             fieldbusModulesOutputsUserTextByteStream.length +
		                             cascadingIOUserTextByteStream.length +
		                             motionControlIOUserTextByteStream.length +
		                             cellsUserTextByteStream.length +
		                             labelByteStream.length + 
		                             commentByteStream.length +     
		                             pageCommentByteStream.length +    
		                             programDataByteStream.length +    
		                             motionControlFormulaByteStream.length +    
		                             hardwareVersionByteStream.length + 
		                             currentFileFormat.length + 
		                             pageByteStream.length + 
		                             standardInputByteStream.length +
		                             motionControlCamshaftFormulaByteStream.length +
		                             dateLastSavedByteStream.length + 
		                             return2LoopByteStream.length +    
		                             return2LoopUserTextByteStream.length +
		                             firstSavedVersionAndBuildByteStream.length +
		                             readProtectionByteStream.length +
		                             userDefinedBlockTemplateByteStream.length +
		                             lastSavedVersionAndBuildByteStream.length +
		                             userDefinedBlockNameByteStream.length + 
		                             choiceTableByteStream.length + 
		                             diagnosticPointBlocksTextByteStream.length +
		                             diagnosticWordDataTextByteStream.length +
		                             diagnosticPointBlockTableByteStream.length +
		                             diagnosticPointPositionByteStream.length +
		                             pvisScopeGlobalByteStream.length +
		                             pvisResponsibilityGlobalByteStream.length +
		                             pvisPriorityGlobalByteStream.length +
		                             blockInstanceByteStream.length +
		                             locationDescriptionByteStream.length +
		                             languageByteStream.length +
		                             speedMonitorLocationDescriptionByteStream.length +
		                             registryHeaderByteStream.length +
		                             analogScaledInfoByteStream.length + 
		                             analogOutputSignalsCommentsByteStream.length +
		                             analogProcessValuesCommentsByteStream.length +
		                             equipmentIdsByteStream.length +
		                             locationDescriptionsByteStream.length +
		                             powerSupplyByteStream.length +
		                             nonSafeFieldbusIOByteStream.length +
		                             userMessagesByteStream.length +
		                             overallSubTableByteStream.length +
		                             macroInfoByteStream.length +
		                             macroConnectorBlockByteStream.length +
	                                 macroDiagBitBlockByteStream.length +
    	                             macroPropertiesDataByteStream.length +
	                                 macroRealBlockPositionByteStream.length +
	                                 loopIdAndPositionByteStream.length +
		                             endOfFileByteStream.length ];
		
		// Each copy returns the position just past what it wrote, which is chained into the next
		// call; starting at 0 puts the first directory at the very beginning.
		int offsetForItem = 0;
		offsetForItem = ByteStreamUtils.copyByteStream2(directoryByteStream3, byteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(headerByteStream, byteStream, offsetForItem);
		
		offsetForItem = ByteStreamUtils.copyByteStream2(blockByteStream, byteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(hardwareByteStreamForDownload, byteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(clockByteStream, byteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(safeFieldbusModuleConfigDataByteStream, byteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(baseModuleConfigurationDataByteStream, byteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(rHSExp0ConfigurationDataByteStream, byteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(rHSExp1ConfigurationDataByteStream, byteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(rHSExp2ConfigurationDataByteStream, byteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(rHSExp3ConfigurationDataByteStream, byteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(rHSExp4ConfigurationDataByteStream, byteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(rHSExp5ConfigurationDataByteStream, byteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(rHSExp6ConfigurationDataByteStream, byteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(rHSExp7ConfigurationDataByteStream, byteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(crcByteStream, byteStream, offsetForItem);
		// The second directory is written later, once it is complete
		int directoryByteStream99DownOffset = offsetForItem;
		// Position data starts after a gap the size of the second directory; the gap is filled at
		// the end, after the PVIS slot has been patched.
		offsetForItem = ByteStreamUtils.copyByteStream2(positionByteStream, byteStream, offsetForItem + directoryByteStream99.length);
		offsetForItem = ByteStreamUtils.copyByteStream2(workspaceSizeByteStream, byteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(passwordByteStream, byteStream, offsetForItem);
		// The symbolic information block is reserved here rather than copied. Its first 25 bytes
		// are filled below with overflow values: one for each of the 24 sections from the
		// input/output user text to the choice table, plus one for the diagnostic point block
		// text. The array must be at least 25 bytes long.
		int symbolicInformationByteStreamOffset = offsetForItem;
		offsetForItem = offsetForItem + symbolicInformationByteStream.length;
		
		// Finilize the SI
		
		int currentIndex = 0;
		// overflows
		symbolicInformationByteStream[currentIndex++] = sourceTable.getOverflowValue(inputsOutputsUserTextByteStream, offsetForItem);
		
		// Each overflow value is computed from a section and the offset it is about to occupy, so
		// it must be taken before the copy advances offsetForItem.
		offsetForItem = ByteStreamUtils.copyByteStream2(inputsOutputsUserTextByteStream, byteStream, offsetForItem);
		
		symbolicInformationByteStream[currentIndex++] = sourceTable.getOverflowValue(fieldbusModulesOutputsUserTextByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(fieldbusModulesOutputsUserTextByteStream, byteStream, offsetForItem);
		
		symbolicInformationByteStream[currentIndex++] = sourceTable.getOverflowValue(cascadingIOUserTextByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(cascadingIOUserTextByteStream, byteStream, offsetForItem);
		
		symbolicInformationByteStream[currentIndex++] = sourceTable.getOverflowValue(motionControlIOUserTextByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(motionControlIOUserTextByteStream, byteStream, offsetForItem);
		
		symbolicInformationByteStream[currentIndex++] = sourceTable.getOverflowValue(cellsUserTextByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(cellsUserTextByteStream, byteStream, offsetForItem);
		
		symbolicInformationByteStream[currentIndex++] = sourceTable.getOverflowValue(labelByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(labelByteStream, byteStream, offsetForItem);
		
		symbolicInformationByteStream[currentIndex++] = sourceTable.getOverflowValue(commentByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(commentByteStream, byteStream, offsetForItem);
		
		symbolicInformationByteStream[currentIndex++] = sourceTable.getOverflowValue(pageCommentByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(pageCommentByteStream, byteStream, offsetForItem);
		
		symbolicInformationByteStream[currentIndex++] = sourceTable.getOverflowValue(programDataByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(programDataByteStream, byteStream, offsetForItem);
	
		symbolicInformationByteStream[currentIndex++] = sourceTable.getOverflowValue(motionControlFormulaByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(motionControlFormulaByteStream, byteStream, offsetForItem);
		
		// The hardware version section written here is the array patched earlier with the
		// version-80 base module version.
		symbolicInformationByteStream[currentIndex++] = sourceTable.getOverflowValue(hardwareVersionByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(hardwareVersionByteStream, byteStream, offsetForItem);
		
		// Likewise, the file format bytes written here are the version-80 ones taken from
		// targetTable.
		symbolicInformationByteStream[currentIndex++] = sourceTable.getOverflowValue(currentFileFormat, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(currentFileFormat,  byteStream, offsetForItem);
		
		symbolicInformationByteStream[currentIndex++] = sourceTable.getOverflowValue(pageByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(pageByteStream,  byteStream, offsetForItem);
		
		symbolicInformationByteStream[currentIndex++] = sourceTable.getOverflowValue(standardInputByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(standardInputByteStream,  byteStream, offsetForItem);
		
		symbolicInformationByteStream[currentIndex++] =  sourceTable.getOverflowValue(motionControlCamshaftFormulaByteStream, offsetForItem );
		offsetForItem = ByteStreamUtils.copyByteStream2(motionControlCamshaftFormulaByteStream,  byteStream, offsetForItem);
		
		symbolicInformationByteStream[currentIndex++] =  sourceTable.getOverflowValue(dateLastSavedByteStream, offsetForItem );
		offsetForItem = ByteStreamUtils.copyByteStream2(dateLastSavedByteStream,  byteStream, offsetForItem);
		
		symbolicInformationByteStream[currentIndex++] =  sourceTable.getOverflowValue(return2LoopByteStream, offsetForItem );
		offsetForItem = ByteStreamUtils.copyByteStream2(return2LoopByteStream,  byteStream, offsetForItem);

		symbolicInformationByteStream[currentIndex++] =  sourceTable.getOverflowValue(return2LoopUserTextByteStream, offsetForItem );
		offsetForItem = ByteStreamUtils.copyByteStream2(return2LoopUserTextByteStream,  byteStream, offsetForItem);

		symbolicInformationByteStream[currentIndex++] =  sourceTable.getOverflowValue(firstSavedVersionAndBuildByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(firstSavedVersionAndBuildByteStream, byteStream, offsetForItem);
		
		symbolicInformationByteStream[currentIndex++] =  sourceTable.getOverflowValue(readProtectionByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(readProtectionByteStream, byteStream, offsetForItem);
		
		symbolicInformationByteStream[currentIndex++] =  sourceTable.getOverflowValue(userDefinedBlockTemplateByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(userDefinedBlockTemplateByteStream, byteStream, offsetForItem);

		symbolicInformationByteStream[currentIndex++] =  sourceTable.getOverflowValue(lastSavedVersionAndBuildByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(lastSavedVersionAndBuildByteStream, byteStream, offsetForItem);

		symbolicInformationByteStream[currentIndex++] =  sourceTable.getOverflowValue(userDefinedBlockNameByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(userDefinedBlockNameByteStream, byteStream, offsetForItem);

		// The choice table entry is computed inline instead of through getOverflowValue: its
		// offset divided by 65536, narrowed to a byte. For an offset of 200000 the entry is 3,
		// since 3 × 65536 = 196608 ≤ 200000 < 262144; any offset below 65536 gives 0. The offset
		// itself is also passed on with the PVIS offset at the end.
		int choiceTableOffset =  offsetForItem;
		symbolicInformationByteStream[currentIndex++] =  (byte)(choiceTableOffset / 65536);
		offsetForItem = ByteStreamUtils.copyByteStream2(choiceTableByteStream, byteStream, offsetForItem);

		// The PVIS section begins right after the choice table. Its offset passes through the
		// scratch array into two bytes of the second directory at the index reported earlier; the
		// scratch bytes are read back straight after writeShort fills them.
		int byteStreamOffset = offsetForItem;
		ByteStreamUtils.writeShort(offsetForItem, ProjectByteStreamTable.SCRATCH_BYTES);
		directoryByteStream99[pvisByteStreamDirectoryIndex] = ProjectByteStreamTable.SCRATCH_BYTES[0];
		directoryByteStream99[pvisByteStreamDirectoryIndex + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];
		// The registry header has no overflow entry in either the symbolic information block or
		// the diagnostic text.
		offsetForItem = ByteStreamUtils.copyByteStream2(registryHeaderByteStream, byteStream, offsetForItem);
		
		// Both variables mark where the diagnostic point block text will sit: the first is used to
		// skip over its space, the second to copy it in once all its overflow bytes are set.
		int diagnosticPointBlocksTextByteStreamOffset = offsetForItem; 
		int diagnosticPointBlocksTextByteStreamOffset2 = offsetForItem; 
		// This is the 25th and last symbolic information entry, so the block is complete and can
		// now be copied into its reserved space; the diagnostic text gets the same value as its
		// own first entry below.
		symbolicInformationByteStream[currentIndex++] = sourceTable.getOverflowValue(diagnosticPointBlocksTextByteStream, offsetForItem);
		ByteStreamUtils.copyByteStream2(symbolicInformationByteStream, byteStream, symbolicInformationByteStreamOffset);	// Copies the first part of the Si
		
		// The index restarts because the following overflow entries go into the diagnostic point
		// block text instead of the symbolic information block.
		currentIndex = 0;
		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(diagnosticPointBlocksTextByteStream, offsetForItem);
		// Moves past the reserved diagnostic text space without copying; every section from here
		// to the end of file records its overflow value in that text array.
		offsetForItem = diagnosticPointBlocksTextByteStreamOffset+ diagnosticPointBlocksTextByteStream.length;
		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(diagnosticWordDataTextByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(diagnosticWordDataTextByteStream, byteStream, offsetForItem);
		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(diagnosticPointBlockTableByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(diagnosticPointBlockTableByteStream, byteStream, offsetForItem);
		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(diagnosticPointPositionByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(diagnosticPointPositionByteStream, byteStream, offsetForItem);
		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(pvisScopeGlobalByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(pvisScopeGlobalByteStream, byteStream, offsetForItem);
		
		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(pvisResponsibilityGlobalByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(pvisResponsibilityGlobalByteStream, byteStream, offsetForItem);
		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(pvisPriorityGlobalByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(pvisPriorityGlobalByteStream, byteStream, offsetForItem);
		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(blockInstanceByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(blockInstanceByteStream, byteStream, offsetForItem);
		
		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(locationDescriptionByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(locationDescriptionByteStream, byteStream, offsetForItem);
		
		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(languageByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(languageByteStream, byteStream, offsetForItem);
		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(speedMonitorLocationDescriptionByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(speedMonitorLocationDescriptionByteStream, byteStream, offsetForItem);
		
		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(analogScaledInfoByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(analogScaledInfoByteStream, byteStream, offsetForItem);
		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(analogOutputSignalsCommentsByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentsByteStream, byteStream, offsetForItem);

		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(analogProcessValuesCommentsByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(analogProcessValuesCommentsByteStream, byteStream, offsetForItem);
		
		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(equipmentIdsByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(equipmentIdsByteStream, byteStream, offsetForItem);
		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(locationDescriptionsByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(locationDescriptionsByteStream, byteStream, offsetForItem);
		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(powerSupplyByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(powerSupplyByteStream, byteStream, offsetForItem);
		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(nonSafeFieldbusIOByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(nonSafeFieldbusIOByteStream, byteStream, offsetForItem);
		
		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(userMessagesByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(userMessagesByteStream, byteStream, offsetForItem);
		
		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(overallSubTableByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(overallSubTableByteStream, byteStream, offsetForItem);
		
		// Macro info is empty, so its overflow entry is taken at the same offset where the macro
		// connector block is then written.
		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(macroInfoByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(macroInfoByteStream, byteStream, offsetForItem);

		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(macroConnectorBlockByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(macroConnectorBlockByteStream, byteStream, offsetForItem);

		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(macroDiagBitBlockByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(macroDiagBitBlockByteStream, byteStream, offsetForItem);

		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(macroPropertiesDataByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(macroPropertiesDataByteStream, byteStream, offsetForItem);

		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(macroRealBlockPositionByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(macroRealBlockPositionByteStream, byteStream, offsetForItem);

		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(loopIdAndPositionByteStream, offsetForItem);
		offsetForItem = ByteStreamUtils.copyByteStream2(loopIdAndPositionByteStream, byteStream, offsetForItem);

		
		// End of file is the 27th and last entry in the diagnostic text array.
		diagnosticPointBlocksTextByteStream[currentIndex++] = sourceTable.getOverflowValue(endOfFileByteStream, offsetForItem);
		// After this copy, offsetForItem equals the buffer length. Only the deferred pieces
		// remain: the second directory, now holding the PVIS offset, and the diagnostic text with
		// all 27 overflow bytes. Both must be copied before the offsets are handed to the tables
		// and before the CRC is generated.
		offsetForItem = ByteStreamUtils.copyByteStream2(endOfFileByteStream, byteStream, offsetForItem);
		
		// Remember to copy the directory
		ByteStreamUtils.copyByteStream2(directoryByteStream99, byteStream, directoryByteStream99DownOffset);
		
		// And the diagnostic point block text
		ByteStreamUtils.copyByteStream2(diagnosticPointBlocksTextByteStream, byteStream, diagnosticPointBlocksTextByteStreamOffset2);
		
		// Send the important bits of information to the table
		
		sourceTable.setOffsetForPVISByteStream(byteStream,  byteStreamOffset, choiceTableOffset);
		
		// Start of the base module configuration section, as the sum of the lengths of the six
		// pieces written before it; with lengths 100, 40, 2000, 300, 8 and 60 it would be 2508.
		// Reordering the leading sections requires changing this sum.
		int baseModuleOffset = directoryByteStream3.length + 
							   headerByteStream.length + 
							   blockByteStream.length + 
							   hardwareByteStreamForDownload.length +
							   clockByteStream.length +   
							   safeFieldbusModuleConfigDataByteStream.length;
		// The base module configuration manager receives the finished buffer together with this
		// start offset.
		hardwareModuleManager.getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(byteStream, baseModuleOffset);
		// offsetForItem now marks the end of the written data, and the target table takes it as
		// the offset of the extra information section.
		targetTable.setOffsetForExtraInformationByteStream(byteStream, offsetForItem);
		
		// Feed out the translation manager
	    MpnozProjectLangSave translationKeysData = new ProjectLangSaveHandler( false).getAllCurrentProjectDataTranslationKeys(sourceTable);
	    // The project's translation keys are collected from sourceTable and stored in the
	    // LanguageDataManager singleton, a global side effect that happens before the image is
	    // checksummed and parsed.
	    LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(translationKeysData);
		
		// Generate CRC
		targetTable.generateCRCFor(byteStream);
		// The CRC is generated after every write, so the checksum covers the final bytes; the
		// image is then parsed into a new table, and that table is what the caller receives.
		ProgramTableManager project = ByteStreamUtils.readProject(byteStream);
		// A null from readProject reaches the caller unchanged; both branches return the parse
		// result.
		if (project == null) {
			return null;
		}
		else {
			return project;
		}
	}
	
	@Override
	public ProgramTableManager upgrade(ProgramTableManager sourceTable) {
		// Upgrading does not assemble an image here; it delegates to the inherited generic helper
		// with target version 82.
		return genericUpgradeDowngradeToSameTableVersion(82, sourceTable);
	}

}
