/*
 * Reads and writes one layout of the project binary: it splits a complete byte array into its
 * sections and builds such an array back from the managers. parseTotalByteStream checks the CRC
 * and copies the tool directory. It reads the fixed sections through the main directory and the
 * rest through the tool directory, using the overflow bytes kept in the symbolic info and
 * diagnostic point text sections; setupManagers then turns the fields it filled into managers.
 * getTotalByteStream runs the other way, writing the sections in a fixed order and back-filling
 * the tool directory and both overflow tables once all positions are known. Overflow bytes are
 * matched purely by position, so the write order, the read order and NUMBER_OF_OVERFLOW_BYTES must
 * stay in step.
 */
package com.dravera.ie.mpnoz.project;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.fileformat.FieldbusOutputBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SmartMotionBlockList;
import com.dravera.ie.mpnoz.directory.DirectoryLayout2;
import com.dravera.ie.mpnoz.directory.DirectoryProvider;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.MbxBaseModuleWithUserUnits;
import com.dravera.ie.mpnoz.hardware.module.Base0ConfigV14;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.codegen.program.motion.SmartProgramTable;
import com.dravera.ie.mpnoz.codegen.program.motion.UserDefinedUnitsSource;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyLocDesc;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyEquipId;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.SecDummyModuleSubTable;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends ProjectBinaryFile3 and overrides the factory methods, so the inherited parsing and
 * saving code builds MbxBaseModuleWithUserUnits, DirectoryLayout2, SmartMotionBlockList and
 * SmartProgramTable. It adds one section of its own, the user-defined units bytes, which is read
 * into _userDefinedUnitsByteStream and handed to the smart program manager.
 */
public class ProjectFile6 extends ProjectBinaryFile3 {

	private static final long serialVersionUID = 6688231982180043195L;
	
	private static final Logger logger = LoggerFactory.getLogger(ProjectFile6.class);

	// one overflow byte per entry stored in populateCompleteOverflowBSMapWithDiagPointTextData
	public static int NUMBER_OF_OVERFLOW_BYTES = 35;

	/* ********************************* */
	/* variables read in from the binary */
	/* ********************************* */
	protected byte[] _userDefinedUnitsByteStream = ByteStreamUtils.EMPTY_BYTES;

	/* ********************************* */
	/* constructor */
	/* ********************************* */
	public ProjectFile6(byte[] binaryBytes, int fileSize) {
		// Takes the whole file contents and its size; all parsing is done by the superclass
		// constructor through the overridden hooks of this class.
		super(binaryBytes, fileSize);
	}

	/**
	 * Creates a file of the given size without binary input, for a new project that is built up in
	 * memory rather than parsed.
	 */
	public ProjectFile6(int fileSize) {
		super(fileSize);
	}

	/* ********************************* */
	/* ********************************* */
	/* protected methods */
	/* ********************************* */

	@Override
	protected void setupVersionAndTextConverter() {	
		// The version information comes from the FieldbusOutputBlock singleton, and the text
		// converter is created here so that it exists before getTotalByteStream passes it to the
		// scope, responsibility and priority factories.
		baseModuleVersionInformation = FieldbusOutputBlock.getInstance();
		textConverter = createTextConverter();
	}
	
	// Returns the ExpandableModule for ProjectFile6, which is Base0ConfigV14.getV14Instance()
	@Override
	public ExpandableModule getBaseModuleForThisTableVersion() {
		return Base0ConfigV14.getV14Instance();
	}

	/* ********************************* */
	/* createXXX methods */
	/* ********************************* */
	@Override
	protected HardwareConfigManager createHardwareModuleManager() {
		// The no-argument form builds an empty hardware manager for a project that was not parsed;
		// the parsed form is the seventeen-argument overload further down.
		return new MbxBaseModuleWithUserUnits(this);
	}

	@Override
	protected DirectoryProvider createDirectoryManager(byte[] binaryData) {
		// The directory manager built from the parsed directory bytes; setupManagers calls this
		// with _directoryByteStream, so those bytes must already have been read.
		return new DirectoryLayout2(this, binaryData);
	}

	@Override
	protected DirectoryProvider createDirectoryManager() {
		// An empty DirectoryLayout2 for a new project; its generateDirectoryByteStream later sizes
		// the directory and tool directory from the section lengths.
		return new DirectoryLayout2(this);
	}

	/* ********************************* */
	/* getXXX methods */
	/* ********************************* */
	@Override
	public int getNumberOfOverflowBytes(){
		// Returns the static count, so every instance reports the same value, including any change
		// made to the public field at run time.
		return NUMBER_OF_OVERFLOW_BYTES;
	}
	
	@Override
	public int getEndOfFileByteStreamIndex() {
		// This fixed value is used as the map key for the end-of-file section, both when the
		// overflow map is filled and when getEndOfFileByteStream is called during parsing.
		return 126;
	}

	/**
	 * Builds every manager from the byte arrays that parseTotalByteStream left in the fields, so
	 * it is meaningful only after a parse. The order matters: the block manager needs the SEC and
	 * macro maps of the hardware manager's base module configuration, and the CRC is computed
	 * last, over the finished managers.
	 */
	@Override
	public void setupManagers() {
		// A fresh list is assigned before the block manager is created, so closed macro blocks
		// from an earlier load do not carry over.
		closedMacroBlocks = Lists.newArrayList();
		
		// The directory manager is created first, from the directory bytes that parsing copied in.
		_directoryManager = createDirectoryManager(_directoryByteStream);
		_headerManager = createHeaderManager(_headerByteStream, _dateLastSavedByteStream);
		// The hardware manager receives all hardware, user text, location description and
		// equipment id sections in one call; moduleConfigurationDataByteStream is the
		// two-dimensional array allocated at the start of parseTotalByteStream.
		_hardwareModuleManager = createHardwareModuleManager(_hwByteStream, _symbolicInfoByteStream,
				_ioUserTextByteStream, cascadingByteStream, moduleConfigurationDataByteStream,
				_fieldbusOutputTextByteStream, _hardwareVersionByteStream, _hwModuleLocDescriptionBS,
				_equipmentIdsForPeripheralModulesByteStream, _locationDescriptionsForPeripheralModulesByteStream, _integratedLinkEquipIdByteStream,
				_integratedLinkLocationDescByteStream, _fieldbusMM0XPEquipIdByteStream, _fieldbusMM0XPLocDescByteStream, 
				_secModulesEquipIdByteStream, _secModulesLocDescByteStream, _secModulesIOsUserTextByteStream);
		// The IO user text and SEC module IO user text are parsed only after the hardware manager
		// exists, because they are stored against the modules it holds.
		_hardwareModuleManager.populateIOUserTextByteStream(_ioUserTextByteStream);
		_hardwareModuleManager.parseSECModulesIOsUserTextByteStream(_secModulesIOsUserTextByteStream);
		_clockManager = createClockManager(_clockByteStream);
		_languageManager = createLanguageManager(_languageByteStream);
		_pageManager = createPageManager(_pageByteStream, _pageCommentByteStream);
		// The block manager gets every block-related section, including the diagnostic, PVIS
		// (scope, responsibility, priority), macro and LOOP streams read by parseTotalByteStream.
		_blockManager = createBlockManager(this, _tableByteStream, _positionByteStream,
				_labelByteStream, _cellUserTextByteStream, _motionControlByteStream,
				_motionControlFormulaByteStream, _standardInputByteStream, _rLoByteStream,
				_motionControlCamshaftFormulaBytestream, _rLoUserTextByteStream,
				_readProtectionByteStream, _userDefinedBlocksByteStream,
				_userDefinedBlockNameByteStream, _choiceTableByteStream,
				_diagnosticPointBlockTextByteStream, _diagnosticWordBlockTextByteStream,
				_diagnosticPointTableByteStream, _diagnosticPointPositionByteStream,
				_scopeByteStream, _responsibilityByteStream, _priorityByteStream,
				_blockInstanceByteStream, _speedMonitorLocationDescriptionByteStream,
				_analogLimitValueMonitoringByteStream, _analogOutputSignalsCommentsByteStream,
				_analogRangeMonitoringCommentsByteStream,_powerSupplyByteStream,
				_userMessagesByteStream, _macroConnectorBlockByteStream, _diagBitBlockByteStream,
				_macroPropertiesDataByteStream, _macroRealBlockPositionByteStream, _LOOPBlockIdsAndPositionsByteStream);
		
		// Gives SEC blocks their definitions and the block manager its macro definitions, taken
		// from maps built while the hardware manager parsed the base module configuration; this is
		// why the block manager is created after the hardware manager.
		_blockManager.setSECDefinitionToSECBlocks(_hardwareModuleManager.getBaseModuleConfigurationDataManager().getMapOfSECIdsAndBytestreams());
		_blockManager.setMacroIdAndDefinitionMap(_hardwareModuleManager.getBaseModuleConfigurationDataManager().getMapOfMacroIdsAndDefinitionManagers());
		// Macro real block positions are resolved first, and only then are the definition managers
		// attached to the closed macro blocks.
		_blockManager.populatePositionsOfMacroRealBlocks();
		_blockManager.setMacroDefinitionMgrToClosedMacroBlocks();
		// The workspace size manager is built from the stream that prepareForUpgrade replaces with
		// a 14-byte array when upgrading.
		_workspaceSizeManager = createWorkspaceSizeManager(_workspaceSizeByteStream);

		_passwordManager = createPasswordManager(_passwordByteStream);
		_programDataManager = createProgramDataManager(_projectCommentByteStream,
				_projectDataByteStream);
		_fileFormatManager = createFileFormatManager(this, _fileFormatByteStream,
				_firstSavedVersionAndBuildByteStream, _lastSavedVersionAndBuildByteStream);

		_crcManager = createCRCManager(_crcByteStream, _validationCrcByteStream);
		
		_extraInfoBytestreamManager = createExtraInformationManager();
		
		// The second argument is the user-defined units stream, read by
		// getUserDefinedUnitsByteStream or set through setUserDefinedUnitsBS; it stays empty when
		// the file has no such section.
		_smartProgramMgr = createSmartProgramMgr(_smartModuleConfigBS, _userDefinedUnitsByteStream);
		// Translation keys are prepared only once every manager is in place, since project and
		// block data come from several of them.
		populateProjectDataWithTransationKeysForParsing();

		// The CRC over the freshly built managers is copied into the validation CRC, so a project
		// that has just been loaded starts with both values equal.
		generateTotalCRC(true);
		_crcManager.setValidationCRCByteStream(_crcManager.getCRCByteStream());
	}

	/* ********************************
	 * createXXX methods
	 * ********************************/
	@Override
	protected HardwareConfigManager createHardwareModuleManager(
			byte[] hardwareByteStream, byte[] symbolicInfoByteStream,
			byte[] ioUserTextByteStream, byte[] cascadingByteStream,
			byte[][] moduleConfigurationDataByteStream,
			byte[] fieldbusOutputTextByteStream, byte[] hardwareVersionByteStream,
			byte[] locationDescByteStream, byte[] equipmentIdsForPeripheralModules, 
			byte[] locationDescriptionsForPeripheralModules, byte[] integratedLinkEquipIdBS, 
			byte[] integratedLinkLocationDescBS, byte[] fieldbusMM0XPEquipIdBS, byte[] fieldbusMM0XPLocDescBS,
			byte[] secModulesEquipIdBS, byte[] secModulesLocDescBS, byte[] secModulesIOsUserTextBS) {
		// Passes every stream straight on to MbxBaseModuleWithUserUnits in the same order; the
		// parameter names are those setupManagers supplies.
		return new MbxBaseModuleWithUserUnits(this, hardwareByteStream,
				symbolicInfoByteStream, ioUserTextByteStream, cascadingByteStream,
				moduleConfigurationDataByteStream, fieldbusOutputTextByteStream,
				hardwareVersionByteStream, locationDescByteStream, equipmentIdsForPeripheralModules,
				locationDescriptionsForPeripheralModules, integratedLinkEquipIdBS, 
				integratedLinkLocationDescBS, fieldbusMM0XPEquipIdBS, fieldbusMM0XPLocDescBS, 
				secModulesEquipIdBS, secModulesLocDescBS, secModulesIOsUserTextBS);
	}
	
	@Override
	public BlockWorkspace createBlockManager() {
		// Empty smart motion block list for a project built in memory.
		return new SmartMotionBlockList((this));
	}

	@Override
	protected BlockWorkspace createBlockManager(ProgramTableManager program, byte[] tableByteStream,
			byte[] positionByteStream, byte[] labelByteStream, byte[] cellUserTextByteStream,
			byte[] motionControlByteStream, byte[] motionControlFormulaByteStream,
			byte[] standardInputByteStream, byte[] rLoByteStream,
			byte[] motionControlCamshaftFormulaBytestream, byte[] rLoUserTextByteStream,
			byte[] readProtectionByteStream, byte[] userDefinedBlocksByteStream,
			byte[] userDefinedBlockNameByteStream, byte[] choiceTableByteStream,
			byte[] diagnosticPointBlockTextByteStream, byte[] diagnosticWordBlockTextByteStream,
			byte[] diagnosticPointTableByteStream, byte[] diagnosticPointPositionByteStream,
			byte[] scopeByteStream, byte[] responsibilityByteStream, byte[] priorityByteStream,
			byte[] blockInstanceByteStream, byte[] speedMonitorLocationDescriptionByteStream,
			byte[] analogLimitValueMonitoringByteStream, byte[] analogOutputSignalsCommentsByteStream,
			byte[] analogRangeMonitoringCommentsByteStream,byte[] powerSupplyByteStream,
			byte[] userMessagesByteStream, byte[] macroConnectorBlockByteStream, 
			byte[] diagBitBlockByteStream, byte[] macroPropertiesDataByteStream,
			byte[] macroRealBlockPositionByteStream, byte[] LOOPBlockIdsAndPositionsByteStream) {
		// The argument list differs from this method's own parameters: rLoUserTextByteStream is
		// accepted but not passed on, and readProtectionByteStream follows the camshaft formula
		// stream directly.
		return new SmartMotionBlockList(this, tableByteStream,
				positionByteStream, labelByteStream, cellUserTextByteStream,
				motionControlByteStream, motionControlFormulaByteStream,
				standardInputByteStream, rLoByteStream,
				motionControlCamshaftFormulaBytestream, readProtectionByteStream,
				userDefinedBlocksByteStream, userDefinedBlockNameByteStream, choiceTableByteStream,
				diagnosticPointBlockTextByteStream, diagnosticWordBlockTextByteStream,
				diagnosticPointTableByteStream, diagnosticPointPositionByteStream,
				scopeByteStream, responsibilityByteStream, priorityByteStream, blockInstanceByteStream,
				speedMonitorLocationDescriptionByteStream, analogLimitValueMonitoringByteStream,
				analogOutputSignalsCommentsByteStream, analogRangeMonitoringCommentsByteStream,
				powerSupplyByteStream, userMessagesByteStream, macroConnectorBlockByteStream, 
				diagBitBlockByteStream, macroPropertiesDataByteStream, macroRealBlockPositionByteStream, LOOPBlockIdsAndPositionsByteStream);
	}

	/* ********************************
	 *  getXXX methods
	 * ********************************/
	@Override
	public byte parseTotalByteStream( byte[] totalByteStream )
	{
		// The overflow map and the module configuration array are reset on every call, so a second
		// parse of the same object does not see stale entries; the array has one row per hardware
		// slot, as given by getHardwareSize.
		_completeOverflowBSMap = new HashMap<Integer, Byte>();
		moduleConfigurationDataByteStream = new byte[getHardwareSize()][];
		
		// A non-zero CRC result is returned as the error code before any section is read, so on a
		// bad CRC every field keeps its earlier value.
		byte error = validateCRC( totalByteStream );
	
		if (validateCRC( totalByteStream ) != 0)
			return error;
		/* 
		Read the toolDirectory 
		and store the value as is 
		reparsed for every entry while parsing overflow bytestream which is not a fixed size bytestream */
		byte[] toolDirectoryByteStream = null;
		// The tool directory start is kept as two bytes, read from positions 10 and 11 of the main
		// directory.
		int directoryIndex = 10; 
		
		int toolDirectorySize = getToolDirectoryByteStreamSize();
		toolDirectoryByteStream = new byte[toolDirectorySize];
		// The two bytes are joined into an unsigned short, so the start is limited to 0 through
		// 65535; directoryIndex is advanced past both bytes.
		int toolDirectoryStart2 = ByteStreamUtils.bytesToUnsignedShort( _directoryByteStream[directoryIndex++] , _directoryByteStream[directoryIndex++] );
		// The tool directory is copied out once, because every segment lookup that follows reads
		// its start from it together with that section's overflow byte.
		for (int i = 0; i < toolDirectorySize; i++) {
			toolDirectoryByteStream[i] = totalByteStream[toolDirectoryStart2+i];
		}
		
		// Read Tables one after another and populate global variables
		getHeaderByteStream( _directoryByteStream, totalByteStream );
		getTableByteStream( _directoryByteStream, totalByteStream );
		getHardwareByteStream( _directoryByteStream, totalByteStream );																		
		getClockByteStream( _directoryByteStream, totalByteStream );
		getBaseModuleConfigurationDataByteStream( _directoryByteStream, totalByteStream );
		getExpansionModuleConfigurationDataByteStream(0, _directoryByteStream, totalByteStream );				
		getExpansionModuleConfigurationDataByteStream(1, _directoryByteStream, totalByteStream );
		getExpansionModuleConfigurationDataByteStream(2, _directoryByteStream, totalByteStream );
		getExpansionModuleConfigurationDataByteStream(3, _directoryByteStream, totalByteStream );
		getExpansionModuleConfigurationDataByteStream(4, _directoryByteStream, totalByteStream );
		getExpansionModuleConfigurationDataByteStream(5, _directoryByteStream, totalByteStream );
		getExpansionModuleConfigurationDataByteStream(6, _directoryByteStream, totalByteStream );
		getExpansionModuleConfigurationDataByteStream(7, _directoryByteStream, totalByteStream );
 					
		// The CRC section is read last among the main-directory sections, and the tool-directory
		// sections start below.
		getCRCByteStream( _directoryByteStream, totalByteStream );
		
		// These four sections are read through the tool directory without an overflow byte; the
		// symbolic info must come before the overflow map, because that map is filled from its
		// bytes.
		getPositionByteStream(toolDirectoryByteStream, totalByteStream);
		getWorkspaceSizeByteStream(toolDirectoryByteStream, totalByteStream);
		getPasswordByteStream(toolDirectoryByteStream, totalByteStream);		
		getSymbolicInformationByteStream(toolDirectoryByteStream, totalByteStream);
		
		// Read Overflow bytes from the initialized complete overflow bytestream array
		populateCompleteOverflowBSMapWithSymbolicInfoData();
		// First the overflow byte of the diagnostic point text is taken from the symbolic info
		// part of the map to find where that section starts. Then the 35 overflow bytes stored at
		// that position are added to the map, so the getters below have a key for each section.
		// Any key missing from the map would make byteValue throw NullPointerException.
		populateCompleteOverflowBSMapWithDiagPointTextData(totalByteStream, getOffsetToDiagnosticPointTextByteStream(toolDirectoryByteStream, totalByteStream, 
																	_completeOverflowBSMap.get(getDiagnosticPointTextByteStreamIndex()).byteValue()));
		// Each call locates its section with the tool directory and the overflow byte stored under
		// its own index, then fills the matching field.
		getIOUserTextByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getIOUserTextByteStreamIndex()).byteValue());
		getProfibusIOTextByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getProfibusIOTextByteStreamIndex()).byteValue());	
			
		
		getCascadingUserTextByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getCascadingIOTextByteStreamIndex()).byteValue());
		
		
		getMotionControlByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getMotionControlByteStreamIndex()).byteValue());
		getCellUserTextByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getCellUserTextByteStreamIndex()).byteValue());
		getLabelByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getLabelByteStreamIndex()).byteValue());															
		getCommentByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getCommentByteStreamIndex()).byteValue());															
		getPageCommentByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getPageCommentByteStreamIndex()).byteValue());	
		getProjectDataByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getProjectDataByteStreamIndex()).byteValue());
		getMotionControlFormulaByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getMotionControlFormulaByteStreamIndex()).byteValue());
		getHardwareVersionByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getHardwareVersionByteStreamIndex()).byteValue());
		getFileFormatManagerByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getFileFormatByteStreamIndex()).byteValue());		
		getPageByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getPageByteStreamIndex()).byteValue());
		getStandardInputByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getStandardInputByteStreamIndex()).byteValue());
		getMotionControlCamshaftFormulaByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getMotionControlCamshaftFormulaByteStreamIndex()).byteValue());
		getDateLastSavedByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getDateLastSavedByteStreamIndex()).byteValue());
		getRLoByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getRLoByteStreamIndex()).byteValue());
		getRLoUserTextByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getRLoUserTextByteStreamIndex()).byteValue());
		getFirstSavedVersionAndBuildByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getFirstSavedVersionAndBuildByteStreamIndex()).byteValue());		
		getReadProtectionByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getReadProtectionByteStreamIndex()).byteValue());		
		getUserDefinedBlocksByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getUserDefinedBlocksByteStreamIndex()).byteValue());
		getLastSavedVersionAndBuildByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getLastSavedVersionAndBuildByteStreamIndex()).byteValue());
		getUserDefinedBlockNameByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getUserDefinedBlockNameByteStreamIndex()).byteValue());
		getChoiceTableByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getChoiceTablesByteStreamIndex()).byteValue());
		// The diagnostic point text is read with the overflow byte stored for its own index, the
		// byte that getTotalByteStream writes as the first byte of that section.
		getDiagnosticPointDataByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getDiagnosticPointTextByteStreamIndex()).byteValue());
		
		getDiagnosticWordTextByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getDiagnosticWordTextByteStreamIndex()).byteValue());
		getDiagnosticPointBlockTableByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getDiagnosticPointTableByteStreamIndex()).byteValue());
		getDiagnosticPointBlockPositionByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getDiagnosticPointPositionByteStreamIndex()).byteValue());
		getScopeByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getScopeByteStreamIndex()).byteValue());
		getResponsibilityByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getResponsibilityByteStreamIndex()).byteValue());
		getPriorityByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getPriorityByteStreamIndex()).byteValue());
		getBlockInstanceByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getBlockInstanceByteStreamIndex()).byteValue());
		getHardwareModuleLocationDescriptionByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getHardwareModuleLocationDescriptionByteStreamIndex()).byteValue());
		getLanguageByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getLanguageByteStreamIndex()).byteValue());
		getSpeedMonitorLocationDescriptionByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getSpeedMonitorLocationDescriptionByteStreamIndex()).byteValue());
		getAnalogLimitValueMonitoringByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getAnalogLimitValueMonitoringByteStreamIndex()).byteValue());
		getAnalogOutputSignalsCommentsByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getAnalogOutputSignalsCommentsByteStreamIndex()).byteValue());
		getAnalogRangeMonitoringCommentsByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getAnalogRangeMonitoringCommentsByteStreamIndex()).byteValue());
		getEquipmentIdsForPeripheralModulesByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getEquipmentIdsForPeripheralModulesByteStreamIndex()).byteValue());
		getLocationDescriptionsForPeripheralModulesByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getLocationDescriptionsForPeripheralModulesByteStreamIndex()).byteValue());
		getPowerSupplyByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getPowerSupplyByteStreamIndex()).byteValue());
		// The fieldbus module configuration also takes the main directory and is keyed by the
		// extended virtual IO index, the slot in which getTotalByteStream writes the overflow byte
		// of the non-safe fieldbus IO stream.
		getFieldbusModuleConfigurationByteStream(_directoryByteStream, toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getExtendedVirtualIOByteStreamIndex()).byteValue());		
		getUserMessagesByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getUserMessagesByteStreamIndex()).byteValue());
		getIntegratedLinkEquipIdByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getIntegratedLinkEquipIdByteStreamIndex()).byteValue());
		getIntegratedLinkLocationDescByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getIntegratedLinkLocationDescByteStreamIndex()).byteValue());
		getMacroConnectorBlockByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getMacroConnectorBlockByteStreamIndex()).byteValue());
		getMacroDiagBitBlockByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getMacroDiagBitBlockByteStreamIndex()).byteValue());
		getMacroPropertiesDataByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getMacroPropertiesDataByteStreamIndex()).byteValue());
		getMacroRealBlockPositionByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getMacroRealBlockPositionByteStreamIndex()).byteValue());
		getLOOPBlockIdsAndPositionsByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getLOOPBlockIdsAndPositionsByteStreamIndex()).byteValue());
		getFieldbusMM0XPEquipIdByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getFieldbusMM0XPEquipIdByteStreamIndex()).byteValue());
		getFieldbusMM0XPLocDescByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getFieldbusMM0XPLocDescByteStreamIndex()).byteValue());
		getSECModulesEquipIdByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getSECModulesEquipIdByteStreamIndex()).byteValue());
		getSECModulesLocDescByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getSECModulesLocDescByteStreamIndex()).byteValue());
		getSECModulesIOsUserTextByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getSECModulesIOsUserTextByteStreamIndex()).byteValue());
		// The smart motion monitor configuration and the user-defined units are read like the
		// other sections, with their overflow bytes taken from the diagnostic point text part of
		// the map.
		getSmartMotionMonitorConfigByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getSmartMotionMonitorConfigBSIndex()).byteValue());
		getUserDefinedUnitsByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getUserDefinedUnitsByteStreamIndex()).byteValue());
		// Looked up under the fixed key returned by getEndOfFileByteStreamIndex.
		getEndOfFileByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getEndOfFileByteStreamIndex()).byteValue());
		// The validation CRC is replaced by a zeroed array of CRC size, and setupManagers later
		// fills it with the CRC it generates.
		_validationCrcByteStream = new byte[getCRCSize()];
		// Returns 0 even when a getter reported an error code, because the results of the section
		// getters are not checked here.
		return 0;			
	}
	
	
	/**
	 * Builds the complete file from the managers' current state. The directory, tool directory,
	 * symbolic info and diagnostic point text are written after the sections they describe,
	 * because they hold positions and overflow bytes that are known only once everything else is
	 * laid out. supportSetpointFeature is passed on to the choice table, diagnostic word text and
	 * PVIS factories.
	 */
	@Override
	public byte[] getTotalByteStream(boolean supportSetpointFeature ) {
		
		// Read individual bytemappings of the different sections
		byte[] headerBS  = _headerManager.getHeaderByteStream();		
		// Every section is fetched once, up front, so that the lengths used for the directory, for
		// the array size and for the copy positions all come from the same arrays.
		byte[] tableBS = _blockManager.getBlockByteStream(); 
		byte[] hardwareBS = _hardwareModuleManager.getHardwareByteStreamForDownload(); 
		
		// The safe fieldbus configuration is placed among the fixed sections just before the base
		// module configuration; its length is part of startTableIndex below.
		byte[] fbModuleConfigurationDataBSForCRC = _hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
		// The MB0 smart configuration is not copied with the others; it provides one overflow
		// value in the diagnostic point text and is inserted at the end by
		// insertSmartMotionMonitorConfigToTotalBS.
		byte[] mb0SmartModuleConfigurationDataBSForCRC = getSmartProgramMgr().getMB0SmartProgramConfigBS();
		byte[] baseModuleConfigurationDataByteStream = _hardwareModuleManager.getBaseModuleConfigurationDataByteStream(); 
		byte[] rhsExpModuleConfigurationDataByteStream0 = ByteStreamUtils.EMPTY_BYTES, rhsExpModuleConfigurationDataByteStream1 = ByteStreamUtils.EMPTY_BYTES, 
			   rhsExpModuleConfigurationDataByteStream2 = ByteStreamUtils.EMPTY_BYTES, rhsExpModuleConfigurationDataByteStream3 = ByteStreamUtils.EMPTY_BYTES, 
			   rhsExpModuleConfigurationDataByteStream4 = ByteStreamUtils.EMPTY_BYTES, rhsExpModuleConfigurationDataByteStream5 = ByteStreamUtils.EMPTY_BYTES, 
			   rhsExpModuleConfigurationDataByteStream6 = ByteStreamUtils.EMPTY_BYTES, rhsExpModuleConfigurationDataByteStream7 = ByteStreamUtils.EMPTY_BYTES; 
		// For the mBX base module family the eight expansion configurations stay empty, so they
		// take no bytes but still keep their place in the lengths array.
		if(!is_mBXBaseModuleFamily()){
			rhsExpModuleConfigurationDataByteStream0 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)0, true);
			rhsExpModuleConfigurationDataByteStream1 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)1, true);
			rhsExpModuleConfigurationDataByteStream2 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)2, true);
			rhsExpModuleConfigurationDataByteStream3 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)3, true);
			rhsExpModuleConfigurationDataByteStream4 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)4, true);
			rhsExpModuleConfigurationDataByteStream5 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)5, true);
			rhsExpModuleConfigurationDataByteStream6 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)6, true);
			rhsExpModuleConfigurationDataByteStream7 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)7, true);
		}
		byte[] clockBS = _clockManager.getClockByteStream();
		byte[] crcBS = _crcManager.getCRCByteStream(); 		
		byte[] positionBS = _blockManager.getPositionByteStream(); 
		byte[] workspaceSizeBS = _workspaceSizeManager.getWorkspaceSizeByteStream();	
		byte[] passwordBS = _passwordManager.getPasswordByteStream(); 		
		byte[] symbolicInfoBS = _hardwareModuleManager.getSymbolicInformationByteStream();		

		byte[] ioUserTextBS = _hardwareModuleManager.getIOUserTextByteStream();
		byte[] profibusUserTextBS = _hardwareModuleManager.getFieldbusModuleOutputsTextBS();
		byte[] cascadingUserTextBS = _hardwareModuleManager.getCascadingIOTextByteStream();
		byte[] motionControlBS = _blockManager.getMotionControlIOByteStream();
		byte[] cellUserTextBS = _blockManager.getCellUserTextByteStream();
		byte[] labelBS = getLabelByteStream();
		byte[] projectCommentBS = _programDataManager.getCommentByteStream();
		byte[] pageCommentBS = _pageManager.getPageCommentByteStream();
		byte[] projectDataBS = _programDataManager.getProgramDataByteStream();
		byte[] motionControlFormulaBS = _blockManager.getMotionControlFormulaByteStream();
		byte[] hardwareVersionBS = _hardwareModuleManager.getHardwareVersionByteStream();
		byte[] fileFormatBS = _fileFormatManager.getFileFormatByteStream();
		byte[] pageBS = _pageManager.getPageByteStream();
		byte[] standardInputBS  = _blockManager.getStandardInputByteStream(); 
		byte[] motionControlCamShaftBS  = _blockManager.getMotionControlCamshaftFormulaByteStream();
		byte[] dateLastSavedBS  = _headerManager.getDateLastSavedByteStream();
		byte[] rLoBS  = _blockManager.getRLoByteStream();
		byte[] rLoUserTextBS = _blockManager.getRLoUserTextByteStream();
		byte[] firstSavedVersionAndBuildByteStream = _fileFormatManager.getFirstSavedVersionAndBuildByteStream();	
		byte[] readProtectionBS = _blockManager.getReadProtectionByteStream();
		byte[] userDefinedBlocksBS = _blockManager.getUserDefinedBlockTemplateByteStream();
		byte[] lastSavedVersionAndBuildByteStream = _fileFormatManager.getLastSavedVersionAndBuildByteStream();	
		byte[] userDefinedBlockNameByteStream = _blockManager.getUserDefinedBlockNameByteStream();
		// The diagnostic word text is the only section that is checked for null; a null result is
		// replaced with an empty array so its length and copy work.
		byte[] choiceTableByteStream = _blockManager.getChoiceTableByteStream(supportSetpointFeature);
		byte[] diagPointBlockTextByteStream = _blockManager.getDiagnosticPointDataByteStream();
		byte[] diagWordBlockTextByteStream = _blockManager.getDiagnosticWordTextByteStream(supportSetpointFeature);
		if(diagWordBlockTextByteStream == null){
			diagWordBlockTextByteStream = ByteStreamUtils.EMPTY_BYTES;
		}
		byte[] diagPointBlockTableByteStream = _blockManager.getDiagnosticPointBlockTableByteStream();
		byte[] diagPointPositionByteStream  = _blockManager.getDiagnosticPointPositionByteStream();
		// Scope, responsibility and priority come from global factories rather than the block
		// manager, encoded with this file's text converter.
		byte[] scopeByteStream = ScopeFactory.instance().getGlobalByteStream(textConverter, supportSetpointFeature);
		byte[] responsibilityByteStream = ResponsibilityFactory.instance().getGlobalByteStream(textConverter, supportSetpointFeature);
		byte[] priorityByteStream = PrioFactory.instance().getGlobalByteStream(textConverter, supportSetpointFeature);
		
		byte[] blockInstanceByteStream  = _blockManager.getBlockInstanceByteStream();
		byte[] locationDescByteStream  = _hardwareModuleManager.getLocationDescriptionByteStream();
		byte[] languageesByteStream  = _languageManager.getLanguageByteStream();			
		byte[] speedMonitorLocationDescriptionByteStream  = _blockManager.getSpeedMonitorLocationDescriptionByteStream();	
		// The registry header is written right after the choice table, at the PVIS offset, and has
		// no overflow byte of its own.
		byte[] registryHeaderByteStream = DiagnosticRegistryAccess.getHeaderBytes();
		byte[] analogLimitValueMonitoringByteStream = _blockManager.getAnalogScaledInfoByteStream();
		byte[] analogOutputSignalsCommentsByteStream = _blockManager.getAnalogOutputSignalsCommentsByteStream();
		byte[] analogRangeMonitoringCommentsByteStream = _blockManager.getAnalogRangeMonitoringCommentsByteStream();
		// Both placeholder arrays are zero-length, so they reserve a slot in the lengths or the
		// overflow tables without taking any bytes.
		byte[] reserve2Bytes  = new byte[0];		
		byte[] equipmentIdsForPeripheralModules = _hardwareModuleManager.getEquipmentIdsByteStreamForPeripheralModules();
		byte[] locationDescriptionsForPeripheralModules = _hardwareModuleManager.getLocationDescriptionsByteStreamForPeripheralModules();	
		byte[] powerSupplyBS = _blockManager.getPowerSupplyByteStream();
		byte[] fieldbusModuleConfigurationDataBSForHW = _hardwareModuleManager.getNonSafeFieldbusIOByteStreamForHardware();
		byte[] userMessagesBS  = _blockManager.getUserMessagesByteStream();
		// These equipment id and location description tables are generated here from this project
		// rather than taken from a manager.
		byte[] integratedLinkEquipIdBS  = new IntegratedLinkEquipIdSubTable(this).generateOverallSubTableBS();
		byte[] spareBytes1 = ByteStreamUtils.EMPTY_BYTES;
		byte[] macroConnectorByteStream = _blockManager.generateMacroConnectorBlockByteStream();
		byte[] macroDiagBitByteStream = _blockManager.generateMacroDiagBitBlockByteStream();
		byte[] macroPropertiesByteStream = _blockManager.generateMacroPropertiesDataByteStream();
		byte[] macroRealBlockPositonByteStream = _blockManager.generateMacroRealBlockPositionByteStream();
		byte[] loopBlocksByteStream = _blockManager.generateLOOPBlockIdAndPositionByteStream();
		byte[] fieldbusMM0XPEquipIdBS = new FieldbusDummyEquipId(this).generateOverallSubTableBS();
		byte[] fieldbusMM0XPLocDescBS = new FieldbusDummyLocDesc(this).generateOverallSubTableBS();
		byte[] secModulesEquipIdBS = new SecDummyModuleSubTable(this).generateOverallSubTableBS();
		byte[] secModulesLocDesc = _hardwareModuleManager.getSECModulesLocationDescByteStream();
		byte[] secModulesIOsTxtBS = _hardwareModuleManager.getSECModulesIOsUserTextByteStream();
		// Always empty; the smart motion slot of the overflow table takes its value from the MB0
		// smart configuration instead.
		byte[] smartMotionMonitorConfigBS = ByteStreamUtils.EMPTY_BYTES;
		// The user-defined units bytes are taken from the smart program manager, not from
		// _userDefinedUnitsByteStream, so edits made through the manager are the ones saved.
		byte[] userDefinedUnitsBytestream = getSmartProgramMgr().getUserDefinedUnitsBytestream();
		byte[]totalFileEndBS = getEndOfFileByteStream();
		
		// The lengths are passed as a bare int array, so generateDirectoryByteStream can tell them
		// apart only by position; inserting or moving an entry shifts every entry after it.
		int[] byteStreamLengths = {
				headerBS.length, 
				tableBS.length, 
				hardwareBS.length, 
				clockBS.length, 
				fbModuleConfigurationDataBSForCRC.length,
				baseModuleConfigurationDataByteStream.length,
				rhsExpModuleConfigurationDataByteStream0.length, 
				rhsExpModuleConfigurationDataByteStream1.length,
				rhsExpModuleConfigurationDataByteStream2.length, 
				rhsExpModuleConfigurationDataByteStream3.length,
				rhsExpModuleConfigurationDataByteStream4.length, 
				rhsExpModuleConfigurationDataByteStream5.length,
				rhsExpModuleConfigurationDataByteStream6.length, 
				rhsExpModuleConfigurationDataByteStream7.length,
				crcBS.length, 
				positionBS.length, 
				workspaceSizeBS.length, 
				passwordBS.length, 
				symbolicInfoBS.length, 
				ioUserTextBS.length, 
				profibusUserTextBS.length, 
				cascadingUserTextBS.length,
				motionControlBS.length, 
				cellUserTextBS.length, 
				labelBS.length, 
				projectCommentBS.length,
				pageCommentBS.length, 
				projectDataBS.length, 
				motionControlFormulaBS.length, 
				hardwareVersionBS.length, 
				fileFormatBS.length, 
				pageBS.length, 
				standardInputBS.length,
				motionControlCamShaftBS.length,
				dateLastSavedBS.length,
				rLoBS.length, 
				rLoUserTextBS.length,
				firstSavedVersionAndBuildByteStream.length, 
				readProtectionBS.length, 
				userDefinedBlocksBS.length, 
				lastSavedVersionAndBuildByteStream.length, 
				userDefinedBlockNameByteStream.length,
				choiceTableByteStream.length,
				diagPointBlockTextByteStream.length, 
				diagWordBlockTextByteStream.length,
				diagPointBlockTableByteStream.length,
				diagPointPositionByteStream.length,
				scopeByteStream.length, 
				responsibilityByteStream.length, 
				priorityByteStream.length,	
				blockInstanceByteStream.length,  	
				locationDescByteStream.length,
				languageesByteStream.length,
				speedMonitorLocationDescriptionByteStream.length,
				registryHeaderByteStream.length,
				analogLimitValueMonitoringByteStream.length,
				analogOutputSignalsCommentsByteStream.length, 
				analogRangeMonitoringCommentsByteStream.length,
				reserve2Bytes.length,
				equipmentIdsForPeripheralModules.length,
				locationDescriptionsForPeripheralModules.length,
				powerSupplyBS.length,
				fieldbusModuleConfigurationDataBSForHW.length,
				userMessagesBS.length,
				integratedLinkEquipIdBS.length, 
				spareBytes1.length, 
				macroConnectorByteStream.length, 
				macroDiagBitByteStream.length, 
				macroPropertiesByteStream.length, 
				macroRealBlockPositonByteStream.length,
				loopBlocksByteStream.length, 
				fieldbusMM0XPEquipIdBS.length, 
				fieldbusMM0XPLocDescBS.length, 
				secModulesEquipIdBS.length, 
				secModulesLocDesc.length, 
				secModulesIOsTxtBS.length, 
				smartMotionMonitorConfigBS.length, 
				userDefinedUnitsBytestream.length, 
				totalFileEndBS.length
		};
		
				
		// create directory
		byte[][] dirAndToolDir = _directoryManager.generateDirectoryByteStream(byteStreamLengths);
		// Element 0 is the main directory, which is written at offset 0, and element 1 is the tool
		// directory, which gets its PVIS entry before being written.
		byte[] directoryByteStream = dirAndToolDir[0];
		byte[] toolDirectoryForOffsets = dirAndToolDir[1];
		// get pvis offset
		int pvisByteStreamIndex = getPVISByteStreamIndex();
		// adjust original toolDirectory with new size
		addjustToolDirectoryBytestream(toolDirectoryForOffsets, pvisByteStreamIndex);
		
		// create array of correct size
		byte[] totalByteStream = new byte[directoryByteStream.length
				+ headerBS.length + tableBS.length + hardwareBS.length
				+ clockBS.length + fbModuleConfigurationDataBSForCRC.length + baseModuleConfigurationDataByteStream.length	
				+ rhsExpModuleConfigurationDataByteStream0.length + rhsExpModuleConfigurationDataByteStream1.length
				+ rhsExpModuleConfigurationDataByteStream2.length + rhsExpModuleConfigurationDataByteStream3.length
				+ rhsExpModuleConfigurationDataByteStream4.length + rhsExpModuleConfigurationDataByteStream5.length
				+ rhsExpModuleConfigurationDataByteStream6.length + rhsExpModuleConfigurationDataByteStream7.length
				+ crcBS.length + toolDirectoryForOffsets.length + positionBS.length
				+ workspaceSizeBS.length + passwordBS.length + symbolicInfoBS.length
				+ ioUserTextBS.length + profibusUserTextBS.length + cascadingUserTextBS.length
				+ motionControlBS.length + cellUserTextBS.length + labelBS.length
				+ projectCommentBS.length + pageCommentBS.length + projectDataBS.length
				+ motionControlFormulaBS.length + hardwareVersionBS.length + fileFormatBS.length
				+ pageBS.length + standardInputBS.length + motionControlCamShaftBS.length 
				+ dateLastSavedBS.length +  rLoBS.length + rLoUserTextBS.length +
				firstSavedVersionAndBuildByteStream.length +readProtectionBS.length +
				userDefinedBlocksBS.length + lastSavedVersionAndBuildByteStream.length +
				userDefinedBlockNameByteStream.length + choiceTableByteStream.length + 
				diagPointBlockTextByteStream.length + diagWordBlockTextByteStream.length +
				diagPointBlockTableByteStream.length + diagPointPositionByteStream.length +
				scopeByteStream.length + responsibilityByteStream.length + priorityByteStream.length 
				+ blockInstanceByteStream.length + locationDescByteStream.length + languageesByteStream.length
				+ speedMonitorLocationDescriptionByteStream.length + registryHeaderByteStream.length + 
				analogLimitValueMonitoringByteStream.length + analogOutputSignalsCommentsByteStream.length + 
				analogRangeMonitoringCommentsByteStream.length + equipmentIdsForPeripheralModules.length + 
				locationDescriptionsForPeripheralModules.length + powerSupplyBS.length + fieldbusModuleConfigurationDataBSForHW.length
				+ userMessagesBS.length + integratedLinkEquipIdBS.length + spareBytes1.length + macroConnectorByteStream.length + macroDiagBitByteStream.length
				+ macroPropertiesByteStream.length
				+ macroRealBlockPositonByteStream.length
				+ loopBlocksByteStream.length
				+ fieldbusMM0XPEquipIdBS.length + fieldbusMM0XPLocDescBS.length +
				  secModulesEquipIdBS.length + secModulesLocDesc.length + secModulesIOsTxtBS.length
				+ smartMotionMonitorConfigBS.length
				+ userDefinedUnitsBytestream.length + totalFileEndBS.length];		
		
		// fill total array with tables
		int newIndex = ByteStreamUtils.copyByteStream2(directoryByteStream, totalByteStream, 0);
		
		// copyByteStream2 returns the index just past the copied bytes, and that index becomes the
		// start of the next section; a zero-length section therefore takes no space.
		newIndex = ByteStreamUtils.copyByteStream2(headerBS, totalByteStream,
				newIndex);
		newIndex = ByteStreamUtils.copyByteStream2(tableBS, totalByteStream,
				newIndex);
		newIndex = ByteStreamUtils.copyByteStream2(hardwareBS, totalByteStream,
				newIndex); 
		newIndex = ByteStreamUtils.copyByteStream2(clockBS, totalByteStream,
				newIndex);  
		// Order here fixes startTableIndex: the directory, header, table, hardware, clock and safe
		// fieldbus configuration come before the base module configuration.
		newIndex = ByteStreamUtils.copyByteStream2(fbModuleConfigurationDataBSForCRC, totalByteStream,
					newIndex);      
		newIndex = ByteStreamUtils.copyByteStream2(baseModuleConfigurationDataByteStream, totalByteStream,
				newIndex);
		newIndex = ByteStreamUtils.copyByteStream2(rhsExpModuleConfigurationDataByteStream0, totalByteStream,
					newIndex);
		newIndex = ByteStreamUtils.copyByteStream2(rhsExpModuleConfigurationDataByteStream1, totalByteStream,
					newIndex);
		newIndex = ByteStreamUtils.copyByteStream2(rhsExpModuleConfigurationDataByteStream2, totalByteStream,
					newIndex);
		newIndex = ByteStreamUtils.copyByteStream2(rhsExpModuleConfigurationDataByteStream3, totalByteStream,
					newIndex);
		newIndex = ByteStreamUtils.copyByteStream2(rhsExpModuleConfigurationDataByteStream4, totalByteStream,
					newIndex);
		newIndex = ByteStreamUtils.copyByteStream2(rhsExpModuleConfigurationDataByteStream5, totalByteStream,
					newIndex);
		newIndex = ByteStreamUtils.copyByteStream2(rhsExpModuleConfigurationDataByteStream6, totalByteStream,
					newIndex);
		newIndex = ByteStreamUtils.copyByteStream2(rhsExpModuleConfigurationDataByteStream7, totalByteStream,
					newIndex); 
		// After the CRC the main-directory sections end and the tool-directory part begins.
		newIndex = ByteStreamUtils.copyByteStream2(crcBS, totalByteStream,
				newIndex);         
		
		// the tool directory is written at the end, once the pvis offset is known
		int toolDirectoryOffset = newIndex;
		// Room for the tool directory is skipped by starting the position section
		// toolDirectoryForOffsets.length bytes further on; the gap is filled near the end.
		newIndex = ByteStreamUtils.copyByteStream2(positionBS, totalByteStream,
				newIndex + toolDirectoryForOffsets.length);       
		newIndex = ByteStreamUtils.copyByteStream2(workspaceSizeBS, totalByteStream,
				newIndex);
 		// Position, workspace size and password need no overflow byte, as in parseTotalByteStream,
 		// where they are read without one.
 		newIndex = ByteStreamUtils.copyByteStream2(passwordBS, totalByteStream,
				newIndex); 
		
		// the symbolic info holds the overflow bytes of the following tables and is written once they are known
		int symbolicInfoOffset = newIndex;
		
		// Counts the symbolic info bytes written so far; 25 are written in all, so symbolicInfoBS
		// must be at least 25 bytes long.
		int overflowIndex=0;		
		
		// The symbolic info is skipped the same way as the tool directory, and the next section
		// starts right after its full length.
		int currentPointerPosition = newIndex + symbolicInfoBS.length;
		
		// Each section's overflow byte is computed from its bytes and the position where it
		// starts, and is stored before the copy; the bytes are written into the array returned by
		// the hardware manager.
		symbolicInfoBS[overflowIndex++] = getOverflowValue(ioUserTextBS, currentPointerPosition);
		// The next section then starts where this copy ended; each later block of three lines
		// repeats this step for one more section.
		newIndex =  ByteStreamUtils.copyByteStream2(ioUserTextBS, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 
		
		symbolicInfoBS[overflowIndex++] = getOverflowValue(profibusUserTextBS, currentPointerPosition);
		newIndex =  ByteStreamUtils.copyByteStream2(profibusUserTextBS, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 
		
		symbolicInfoBS[overflowIndex++] = getOverflowValue(cascadingUserTextBS, currentPointerPosition);
		newIndex =  ByteStreamUtils.copyByteStream2(cascadingUserTextBS, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 
		
		symbolicInfoBS[overflowIndex++] = getOverflowValue(motionControlBS, currentPointerPosition);
		newIndex =  ByteStreamUtils.copyByteStream2(motionControlBS, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 
		
		symbolicInfoBS[overflowIndex++] = getOverflowValue(cellUserTextBS, currentPointerPosition);
		newIndex =  ByteStreamUtils.copyByteStream2(cellUserTextBS, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 
		
		symbolicInfoBS[overflowIndex++] = getOverflowValue(labelBS, currentPointerPosition);
		newIndex =  ByteStreamUtils.copyByteStream2(labelBS, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 
		
		symbolicInfoBS[overflowIndex++] = getOverflowValue(projectCommentBS, currentPointerPosition);
		newIndex =  ByteStreamUtils.copyByteStream2(projectCommentBS, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 

		symbolicInfoBS[overflowIndex++] = getOverflowValue(pageCommentBS, currentPointerPosition);
		newIndex =  ByteStreamUtils.copyByteStream2(pageCommentBS, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex;
		
		symbolicInfoBS[overflowIndex++] = getOverflowValue(projectDataBS, currentPointerPosition);
		newIndex =  ByteStreamUtils.copyByteStream2(projectDataBS, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 

		symbolicInfoBS[overflowIndex++] = getOverflowValue(motionControlFormulaBS, currentPointerPosition);
		newIndex =  ByteStreamUtils.copyByteStream2(motionControlFormulaBS, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 
		
		symbolicInfoBS[overflowIndex++] = getOverflowValue(hardwareVersionBS, currentPointerPosition);
		newIndex =  ByteStreamUtils.copyByteStream2(hardwareVersionBS, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 
		
		symbolicInfoBS[overflowIndex++] = getOverflowValue(fileFormatBS, currentPointerPosition);
		newIndex =  ByteStreamUtils.copyByteStream2(fileFormatBS, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 		
				
		symbolicInfoBS[overflowIndex++] = getOverflowValue(pageBS, currentPointerPosition);
		newIndex =  ByteStreamUtils.copyByteStream2(pageBS, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 
		
		symbolicInfoBS[overflowIndex++] = getOverflowValue(standardInputBS, currentPointerPosition);
		newIndex =  ByteStreamUtils.copyByteStream2(standardInputBS, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 
		
		symbolicInfoBS[overflowIndex++] = getOverflowValue(motionControlCamShaftBS, currentPointerPosition);
		newIndex =  ByteStreamUtils.copyByteStream2(motionControlCamShaftBS, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 
		
		symbolicInfoBS[overflowIndex++] = getOverflowValue(dateLastSavedBS, currentPointerPosition);
		newIndex =  ByteStreamUtils.copyByteStream2(dateLastSavedBS, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 
		
		symbolicInfoBS[overflowIndex++] = getOverflowValue(rLoBS, currentPointerPosition);
		newIndex =  ByteStreamUtils.copyByteStream2(rLoBS, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 
		
		symbolicInfoBS[overflowIndex++] = getOverflowValue(rLoUserTextBS, currentPointerPosition);
		newIndex =  ByteStreamUtils.copyByteStream2(rLoUserTextBS, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 
		
		symbolicInfoBS[overflowIndex++] = getOverflowValue(firstSavedVersionAndBuildByteStream, currentPointerPosition);
		newIndex =  ByteStreamUtils.copyByteStream2(firstSavedVersionAndBuildByteStream, totalByteStream, currentPointerPosition);
		currentPointerPosition = newIndex; 
		
		symbolicInfoBS[overflowIndex++] = getOverflowValue(readProtectionBS, currentPointerPosition);
		newIndex =  ByteStreamUtils.copyByteStream2(readProtectionBS, totalByteStream, currentPointerPosition);
		currentPointerPosition = newIndex; 
		
		symbolicInfoBS[overflowIndex++] = getOverflowValue(userDefinedBlocksBS, currentPointerPosition);
		newIndex =  ByteStreamUtils.copyByteStream2(userDefinedBlocksBS, totalByteStream, currentPointerPosition);
		currentPointerPosition = newIndex; 
		
		symbolicInfoBS[overflowIndex++] = getOverflowValue(lastSavedVersionAndBuildByteStream, currentPointerPosition);
		newIndex =  ByteStreamUtils.copyByteStream2(lastSavedVersionAndBuildByteStream, totalByteStream, currentPointerPosition);
		currentPointerPosition = newIndex; 
		
		symbolicInfoBS[overflowIndex++] = getOverflowValue(userDefinedBlockNameByteStream, currentPointerPosition);
		newIndex =  ByteStreamUtils.copyByteStream2(userDefinedBlockNameByteStream, totalByteStream, currentPointerPosition);
		currentPointerPosition = newIndex;
		
		// The choice table start is kept for setOffsetForPVISByteStream, together with the PVIS
		// offset taken right after it.
		int choiceTableOffset = currentPointerPosition;
		symbolicInfoBS[overflowIndex++] = getOverflowValue(choiceTableByteStream, currentPointerPosition);
		newIndex =  ByteStreamUtils.copyByteStream2(choiceTableByteStream, totalByteStream, currentPointerPosition);
		currentPointerPosition = newIndex;
		// The PVIS offset is the position right after the choice table, which is also where the
		// registry header begins.
		int pvisOffset = currentPointerPosition;
		
		// write the pvis offset into the tool directory
		ByteStreamUtils.writeShort( currentPointerPosition, ProjectByteStreamTable.SCRATCH_BYTES );
		// writeShort fills the shared SCRATCH_BYTES array with the two bytes of the offset, which
		// are then copied to the PVIS entry of the tool directory; an offset over 65535 does not
		// fit in these two bytes.
		toolDirectoryForOffsets[pvisByteStreamIndex] =  ProjectByteStreamTable.SCRATCH_BYTES[0];  
		toolDirectoryForOffsets[pvisByteStreamIndex+1] =  ProjectByteStreamTable.SCRATCH_BYTES[1];   
		
		// The registry header follows the PVIS offset without an overflow byte.
		newIndex = ByteStreamUtils.copyByteStream2(registryHeaderByteStream, totalByteStream,
				currentPointerPosition); 
		currentPointerPosition = newIndex;
		
		// the diagnostic point text holds the overflow bytes of the following tables and is written once they are known
		int diagPointBlockTextOffset = currentPointerPosition;
		// The 25th and last symbolic info byte belongs to the diagnostic point text section, and
		// only now is the symbolic info copied into the space kept for it.
		symbolicInfoBS[overflowIndex++] = getOverflowValue(diagPointBlockTextByteStream, currentPointerPosition);
		// The symbolic info is written back at symbolicInfoOffset, the position held before the
		// text sections were laid out.
		ByteStreamUtils.copyByteStream2(symbolicInfoBS, totalByteStream, symbolicInfoOffset);
		
		// The same counter is now reused for the overflow bytes kept at the start of the
		// diagnostic point text.
		overflowIndex = 0;
		
		// The first byte of the diagnostic point text holds its own offset divided by 65536; for
		// an offset of 70000 the byte is 1. The second overflow map step of parseTotalByteStream
		// reads it back under the diagnostic point text index.
		diagPointBlockTextByteStream[overflowIndex++] = (byte)(diagPointBlockTextOffset / 256 / 256);		
		
		// The diagnostic point text is skipped like the symbolic info and is copied in only after
		// its overflow slots are filled.
		currentPointerPosition += diagPointBlockTextByteStream.length;		

		
		// From here on every section's overflow byte goes into the diagnostic point text, in the
		// same order as the puts in populateCompleteOverflowBSMapWithDiagPointTextData.
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(diagWordBlockTextByteStream, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(diagWordBlockTextByteStream, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 
		
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(diagPointBlockTableByteStream, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(diagPointBlockTableByteStream, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 
		
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(diagPointPositionByteStream, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(diagPointPositionByteStream, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 
		
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(scopeByteStream, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(scopeByteStream, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 
		
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(responsibilityByteStream, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(responsibilityByteStream, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 
		
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(priorityByteStream, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(priorityByteStream, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 		
		
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(blockInstanceByteStream, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(blockInstanceByteStream, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 		
		
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(locationDescByteStream, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(locationDescByteStream, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 		
		
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(languageesByteStream, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(languageesByteStream, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 		
		
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(speedMonitorLocationDescriptionByteStream, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(speedMonitorLocationDescriptionByteStream, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex;

		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(analogLimitValueMonitoringByteStream, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(analogLimitValueMonitoringByteStream, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 	
		
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(analogOutputSignalsCommentsByteStream, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentsByteStream, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 	
		
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(analogRangeMonitoringCommentsByteStream, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(analogRangeMonitoringCommentsByteStream, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 	
		
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(equipmentIdsForPeripheralModules, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(equipmentIdsForPeripheralModules, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 	
		
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(locationDescriptionsForPeripheralModules, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(locationDescriptionsForPeripheralModules, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex; 	
		
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(powerSupplyBS, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(powerSupplyBS, totalByteStream, currentPointerPosition); 
		currentPointerPosition = newIndex;
		
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(fieldbusModuleConfigurationDataBSForHW, currentPointerPosition);		
		// The non-safe fieldbus IO stream sits in the slot that the reader stores under the
		// extended virtual IO index.
		newIndex =  ByteStreamUtils.copyByteStream2(fieldbusModuleConfigurationDataBSForHW, totalByteStream, currentPointerPosition);

		currentPointerPosition = newIndex;
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(userMessagesBS, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(userMessagesBS, totalByteStream, currentPointerPosition);
		
		currentPointerPosition = newIndex;
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(integratedLinkEquipIdBS, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(integratedLinkEquipIdBS, totalByteStream, currentPointerPosition);
		
		currentPointerPosition = newIndex;
		// Slot 21 is taken by the empty spareBytes1 and is read back under the integrated link
		// location description index.
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(spareBytes1, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(spareBytes1, totalByteStream, currentPointerPosition);
		
		currentPointerPosition = newIndex;
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(macroConnectorByteStream, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(macroConnectorByteStream, totalByteStream, currentPointerPosition);
		
		currentPointerPosition = newIndex;
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(macroDiagBitByteStream, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(macroDiagBitByteStream, totalByteStream, currentPointerPosition);
		
		currentPointerPosition = newIndex;
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(macroPropertiesByteStream, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(macroPropertiesByteStream, totalByteStream, currentPointerPosition);
		
		currentPointerPosition = newIndex;
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(macroRealBlockPositonByteStream, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(macroRealBlockPositonByteStream, totalByteStream, currentPointerPosition);
		
		currentPointerPosition = newIndex;
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(loopBlocksByteStream, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(loopBlocksByteStream, totalByteStream, currentPointerPosition);
		
		currentPointerPosition = newIndex;
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(fieldbusMM0XPEquipIdBS, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(fieldbusMM0XPEquipIdBS, totalByteStream, currentPointerPosition);
		
		currentPointerPosition = newIndex;
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(fieldbusMM0XPLocDescBS, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(fieldbusMM0XPLocDescBS, totalByteStream, currentPointerPosition);
		
		currentPointerPosition = newIndex;
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(secModulesEquipIdBS, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(secModulesEquipIdBS, totalByteStream, currentPointerPosition);
		
		currentPointerPosition = newIndex;
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(secModulesLocDesc, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(secModulesLocDesc, totalByteStream, currentPointerPosition);
		
		currentPointerPosition = newIndex;
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(secModulesIOsTxtBS, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(secModulesIOsTxtBS, totalByteStream, currentPointerPosition);
				
		currentPointerPosition = newIndex;
		// This slot takes its overflow value from the MB0 smart configuration while the copy
		// writes only the empty smartMotionMonitorConfigBS, so newIndex does not move; the
		// configuration itself is inserted at that position at the end.
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(mb0SmartModuleConfigurationDataBSForCRC, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(smartMotionMonitorConfigBS, totalByteStream, currentPointerPosition);

		// The extra information overflow value is computed for a position past the user-defined
		// units, the file end, the MB0 smart configuration and the bytes from getRANDOMBytes, not
		// for the current write position.
		currentPointerPosition = newIndex + 
								 userDefinedUnitsBytestream.length + 
								 totalFileEndBS.length + 
								 mb0SmartModuleConfigurationDataBSForCRC.length + 
								 getRANDOMBytes().length;
		
		// Only its overflow byte is stored; the extra information bytes themselves are not written
		// in this method.
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(getExtraInformationBytestream(), currentPointerPosition);		
		// Copying the empty array leaves newIndex unchanged, so the user-defined units start at
		// the same position.
		newIndex =  ByteStreamUtils.copyByteStream2(ByteStreamUtils.EMPTY_BYTES, totalByteStream, newIndex);
		
		currentPointerPosition = newIndex;
		// The user-defined units and the file end are the last two overflow slots, 34 and 35.
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(userDefinedUnitsBytestream, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(userDefinedUnitsBytestream, totalByteStream, currentPointerPosition);

		currentPointerPosition = newIndex;
		// The file end is the last section copied, and newIndex ends up at the end of all written
		// bytes.
		diagPointBlockTextByteStream[overflowIndex++] = getOverflowValue(totalFileEndBS, currentPointerPosition);		
		newIndex =  ByteStreamUtils.copyByteStream2(totalFileEndBS, totalByteStream, currentPointerPosition);

		// Both tables are written back only now that the PVIS entry and every overflow byte are
		// set.
		ByteStreamUtils.copyByteStream2(toolDirectoryForOffsets, totalByteStream, toolDirectoryOffset);
		// Copying the finished diagnostic point text to diagPointBlockTextOffset also writes its
		// 35 overflow bytes into the file.
		ByteStreamUtils.copyByteStream2(diagPointBlockTextByteStream, totalByteStream, diagPointBlockTextOffset);
		
		// Start of the base module configuration, for example 100 + 40 + 2000 + 300 + 10 + 50 =
		// 2500 for those lengths of directory, header, table, hardware, clock and safe fieldbus
		// configuration.
		int startTableIndex = directoryByteStream.length + headerBS.length + tableBS.length + hardwareBS.length +
							clockBS.length + fbModuleConfigurationDataBSForCRC.length;
		 // The base module configuration manager writes its table offsets into the array relative
		 // to that start.
		 _hardwareModuleManager.getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(totalByteStream, startTableIndex);
		// The PVIS offsets are written using the two positions kept during the layout.
		setOffsetForPVISByteStream(totalByteStream, pvisOffset, choiceTableOffset);
    	// Collecting the translation keys publishes the current block and project data keys to the
    	// LanguageDataManager singleton, a side effect of every save.
    	MpnozProjectLangSave listOfLangKeys = new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(this);
    	LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(listOfLangKeys);
        
        // The MB0 smart configuration is inserted at newIndex, the end of the written bytes, and
        // the array returned replaces totalByteStream, since it was allocated without room for
        // this configuration.
        totalByteStream = insertSmartMotionMonitorConfigToTotalBS(mb0SmartModuleConfigurationDataBSForCRC, newIndex, totalByteStream); 
        // The CRC is computed last, over the finished array including the inserted configuration.
        generateCRCFor(totalByteStream);
		return totalByteStream;
	}
	
	/**
	 * The second argument is named fileEnd, but setupManagers passes the user-defined units stream
	 * into it.
	 */
	protected UserDefinedUnitsSource createSmartProgramMgr(byte[] bytestream, byte[] fileEnd) {				
		return  new SmartProgramTable(this, bytestream, fileEnd);		
	}				
	
	/**
	 * getSegPos combines the tool directory entry for this section with the overflow byte to give
	 * the start. A start of 0 or below means the section is absent and the field is set to the
	 * shared empty array. A negative size marks the file invalid and returns 3 while leaving the
	 * field as it was; otherwise 0 is returned.
	 */
	public int getUserDefinedUnitsByteStream(byte[] toolDirectoryByteStream, byte[] totalByteStream, byte index) {
		
		int index1 = getUserDefinedUnitsByteStreamIndex();
		// The tool directory index for this section is the base offset of DirectoryLayout2.
		int arrayStart = getSegPos(toolDirectoryByteStream, index1, index);
		if(arrayStart > 0){
			int arraySize = getSegmentSize(toolDirectoryByteStream, index1, arrayStart, totalByteStream);
			// getSegmentSize can return a negative size, and it is rejected here before it reaches
			// the array allocation.
			if (arraySize < 0){
				_isValid = false;
				return 3;
			}
			// A new array of exactly the segment size is filled from totalByteStream starting at
			// arrayStart.
			_userDefinedUnitsByteStream = new byte[arraySize];
			populateByteStream(_userDefinedUnitsByteStream, arraySize, arrayStart, totalByteStream);
		}else{
			// Absent data is stored as the shared empty array rather than null, so later length
			// checks work.
			_userDefinedUnitsByteStream = ByteStreamUtils.EMPTY_BYTES;
		}
		return 0;
	}
		
	/**
	 * The same index is used as the map key for the overflow byte and for the tool directory
	 * lookup.
	 */
	public int getUserDefinedUnitsByteStreamIndex() {		
		return DirectoryLayout2.getBaseOffset();					
	}
	
	/**
	 * Reads 35 consecutive bytes starting at the given position and stores each under the index of
	 * one section, in the order getTotalByteStream writes them. The first byte is the diagnostic
	 * point text's own offset byte. The caller finds the position through the diagnostic point
	 * text entry of the symbolic info.
	 */
	@Override
	protected void populateCompleteOverflowBSMapWithDiagPointTextData(byte[] totalByteStream, int position){

		// The position must leave 35 bytes before the end of totalByteStream, or the array access
		// throws ArrayIndexOutOfBoundsException.
		int storagePosition = position;
		
		// Replaces the diagnostic point text entry that came from the symbolic info, so later
		// lookups under this index use the byte stored inside the section.
		_completeOverflowBSMap.put(Integer.valueOf(getDiagnosticPointTextByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getDiagnosticWordTextByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getDiagnosticPointTableByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getDiagnosticPointPositionByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getScopeByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getResponsibilityByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getPriorityByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getBlockInstanceByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getHardwareModuleLocationDescriptionByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getLanguageByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getSpeedMonitorLocationDescriptionByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getAnalogLimitValueMonitoringByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getAnalogOutputSignalsCommentsByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getAnalogRangeMonitoringCommentsByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getEquipmentIdsForPeripheralModulesByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));	
		_completeOverflowBSMap.put(Integer.valueOf(getLocationDescriptionsForPeripheralModulesByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getPowerSupplyByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		// The 18th byte is stored under the extended virtual IO index, which is the key
		// parseTotalByteStream uses for the fieldbus module configuration.
		_completeOverflowBSMap.put(Integer.valueOf(getExtendedVirtualIOByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getUserMessagesByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getIntegratedLinkEquipIdByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		// The 21st byte, written for spareBytes1, is stored here under the integrated link
		// location description index.
		_completeOverflowBSMap.put(Integer.valueOf(getIntegratedLinkLocationDescByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getMacroConnectorBlockByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getMacroDiagBitBlockByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getMacroPropertiesDataByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getMacroRealBlockPositionByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getLOOPBlockIdsAndPositionsByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getFieldbusMM0XPEquipIdByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getFieldbusMM0XPLocDescByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getSECModulesEquipIdByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getSECModulesLocDescByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getSECModulesIOsUserTextByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getSmartMotionMonitorConfigBSIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getExtraInformationByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		_completeOverflowBSMap.put(Integer.valueOf(getUserDefinedUnitsByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
		// The 35th byte is stored under the fixed end-of-file index returned by
		// getEndOfFileByteStreamIndex.
		_completeOverflowBSMap.put(Integer.valueOf(getEndOfFileByteStreamIndex()), Byte.valueOf(totalByteStream[storagePosition++]));
	}	
	
	/**
	 * Clears the user-defined units held by the smart program manager, so that data is not kept
	 * when saving in an older format.
	 */
	@Override
	protected void prepareForDowngrade() {
		// delete the userDefinedUnits data when downgrading to old format
		getSmartProgramMgr().clearUserDefinedBS();
	}
	
	/**
	 * Replaces the stored user-defined units bytes without copying the array; the smart program
	 * manager receives them only when setupManagers runs.
	 */
	@Override
	public void setUserDefinedUnitsBS(byte[] userDefinedBS) {
		_userDefinedUnitsByteStream = userDefinedBS;		
	}

	/**
	 * Gives the workspace size manager a new 14-byte array, all zero as new Java arrays are.
	 */
	@Override
	protected void prepareForUpgrade() {
		
		// replace the workspace size bytestream with an empty one of 14 bytes
		byte[] newWorkspaceSize = new byte[14];
		// The previous workspace size bytes are dropped, so any values they held do not survive
		// the upgrade.
		getWorkspaceSizeManager().setWorkspaceSizeByteStream(newWorkspaceSize);
	}
}
