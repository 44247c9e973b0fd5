/*
 * Reads and writes a project file built from many byte segments, located through a directory, a
 * tool directory and per-segment overflow bytes, and adds three SEC module segments to the base
 * table. parseTotalByteStream checks the CRC, copies each segment of the file into a field, and
 * takes overflow bytes from inside the symbolic information and diagnostic point data segments to
 * reach segments further out. setupManagers turns those fields into the directory, hardware, block
 * and other managers. getTotalByteStream reverses this: it collects each manager's bytes, lays
 * them out, fills in overflow bytes and offsets and ends with the CRC. Reader and writer must keep
 * the same segment order.
 */
package com.dravera.ie.mpnoz.project;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MbxBlockList;
import com.dravera.ie.mpnoz.directory.DirectoryProvider;
import com.dravera.ie.mpnoz.directory.ProjectDirectoryV93;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.SECHardwareConfiguration;
import com.dravera.ie.mpnoz.hardware.module.EthBaseModuleV67;
import com.dravera.ie.mpnoz.hardware.module.EthBaseModule_v6_7;
import com.dravera.ie.mpnoz.hardware.module.EthBaseV67Module;
import com.dravera.ie.mpnoz.hardware.module.EthernetBaseHardware;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyEquipId;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyLocDesc;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.SecDummyModuleSubTable;
import com.dravera.ie.mpnoz.fileformat2.FeatureTableV95;
import com.dravera.ie.mpnoz.fileformat2.FileFormatV97Upgrade;
import com.dravera.ie.mpnoz.fileformat2.TableVersion94Converter;
import com.dravera.ie.mpnoz.fileformat2.Version96Manager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

import java.util.HashMap;
import java.util.List;

/**
 * Fixes the concrete manager types for this table: ProjectDirectoryV93 for the directory,
 * SECHardwareConfiguration for hardware and MbxBlockList for blocks, and picks version objects for
 * base module versions 95 to 97.
 */
public class ProjectFileTable2 extends BaseModuleTableV87 {

	private static final long serialVersionUID = -2749246634892926482L;
	/**
	 * Raw SEC segments as read by the three SEC readers or set through the two setters; they start
	 * as the shared empty array, so setupManagers can pass them on even when no file was parsed.
	 */
	protected byte[] _secModulesEquipIdByteStream = ByteStreamUtils.EMPTY_BYTES;
	protected byte[] _secModulesLocDescByteStream = ByteStreamUtils.EMPTY_BYTES;
	protected byte[] _secModulesIOsUserTextByteStream = ByteStreamUtils.EMPTY_BYTES;

	/**
	 * Equals the number of overflow bytes at the front of the diagnostic point data segment: one
	 * for that segment itself at offset 0, then 31 for the segments written behind it, offsets 1
	 * to 31 in getTotalByteStream and the same 32 keys in
	 * populateCompleteOverflowBSMapWithDiagPointTextData.
	 */
	public static int NUMBER_OF_OVERFLOW_BYTES = 32;

	/**
	 * Both constructors pass their arguments unchanged to the superclass; this one also takes the
	 * file bytes.
	 */
	public ProjectFileTable2(byte[] data, int base) {
		super(data, base);
	}

	public ProjectFileTable2(int base) {
		super(base);
	}

	/**
	 * Chooses the version information object from the base module version, and then the text
	 * converter.
	 */
	@Override
	protected void setupVersionAndTextConverter() {
		// Only 95, 96 and 97 get their own object; any other value, such as 94 or 98, falls to the
		// default TableVersion94Converter.
		switch (getBaseModuleVersionForThisTable()) {
		case 95:
			baseModuleVersionInformation = FeatureTableV95.getInstance();
			break;
		case 96:
			baseModuleVersionInformation = Version96Manager.getVersion96Instance();
			break;
		case 97:
			baseModuleVersionInformation = FileFormatV97Upgrade.getInstance();
			break;
		default:
			baseModuleVersionInformation = TableVersion94Converter.getInstance();
		}

		// Runs after the switch, so createTextConverter is called once
		// baseModuleVersionInformation has been set for this version.
		textConverter = createTextConverter();
	}

	@Override
	public ExpandableModule getBaseModuleForThisTableVersion() {
		switch (getBaseModuleVersionForThisTable()) {
		case 95:
			return EthernetBaseHardware.getInstance();
		case 96:
			return EthBaseModuleV67.getInstance();
		case 97:
			return EthBaseV67Module.getInstance();
		}
		return EthBaseModule_v6_7.getInstance();
	}

	@Override
	protected DirectoryProvider createDirectoryManager(byte[] directoryByteStream) {
		return new ProjectDirectoryV93(this, directoryByteStream);
	}

	@Override
	protected DirectoryProvider createDirectoryManager() {
		return new ProjectDirectoryV93(this);
	}

	@Override
	protected HardwareConfigManager createHardwareModuleManager() {
		return new SECHardwareConfiguration(this);
	}

	/**
	 * Builds the hardware manager from seventeen parsed streams; the last three are the SEC
	 * equipment ID, location description and I/O user text segments that this class adds. The
	 * arguments are forwarded in the same order, so a new stream must be added at the same place
	 * here and in the SECHardwareConfiguration constructor.
	 */
	protected HardwareConfigManager createHardwareModuleManager(byte[] hwByteStream, byte[] symbolicInfoByteStream,
			byte[] ioUserTextByteStream, byte[] cascadingByteStream, byte[][] moduleConfigurationDataByteStream,
			byte[] fieldbusOutputTextByteStream, byte[] hardwareVersionByteStream,
			byte[] hwModuleLocDescriptionByteStream, byte[] equipmentIdsForPeripheralModulesByteStream,
			byte[] locationDescriptionForPeripheralModulesByteStream,
			byte[] integratedLinkEquipIdByteStream, byte[] integratedLinkLocationDescByteStream,
			byte[] fieldbusMM0XPEquipIdByteStream,
			byte[] fieldbusMM0XPLocDescByteStream,
			byte[] secModulesEquipIdByteStream, byte[] secModulesLocDescByteStream,
			byte[] secModulesIOsUserTextByteStream) {

		return new SECHardwareConfiguration(this, hwByteStream, symbolicInfoByteStream, ioUserTextByteStream,
				cascadingByteStream, moduleConfigurationDataByteStream, fieldbusOutputTextByteStream,
				hardwareVersionByteStream, hwModuleLocDescriptionByteStream,
				equipmentIdsForPeripheralModulesByteStream, locationDescriptionForPeripheralModulesByteStream,
				integratedLinkEquipIdByteStream, integratedLinkLocationDescByteStream,
				fieldbusMM0XPEquipIdByteStream,
				fieldbusMM0XPLocDescByteStream,
				secModulesEquipIdByteStream, secModulesLocDescByteStream,
				secModulesIOsUserTextByteStream);
	}

	@Override
	public BlockWorkspace createBlockManager() {
		// Empty block list for a table that has not parsed a file.
		return new MbxBlockList(this);
	}

	/**
	 * Hands the parsed block-related streams to a new MbxBlockList, keeping their order.
	 */
	@Override
	protected BlockWorkspace createBlockManager(ProgramTableManager programTableByteStreamManager, byte[] tableByteStream,
			byte[] positionByteStream, byte[] labelByteStream, byte[] cellUserTextByteStream,
			byte[] motionControlByteStream, byte[] motionControlFormulaByteStream, byte[] standardInputByteStream,
			byte[] rLoByteStream, byte[] motionControlCamshaftFormulaBytestream, byte[] rLoUserTextByteStream,
			byte[] readProtectionByteStream, byte[] userDefinedBlocksByteStream, byte[] userDefinedBlockNameByteStream,
			byte[] choiceTablesByteStream, byte[] diagnosticPointBlockTextByteStream,
			byte[] diagnosticWordBlockTextByteStream, byte[] diagnosticPointTableByteStream,
			byte[] diagnosticPointPositionByteStream, byte[] scopeByteStream, byte[] responsibilityByteStream,
			byte[] priorityByteStream, byte[] blockInstanceByteStream,
			byte[] specialLocationDescriptionByteStream, byte[] analogLimitValueMonitoringByteStream,
			byte[] analogOutputSignalsCommentsByteStream, byte[] analogRangeMonitoringCommentsByteStream,
			byte[] powerSupplyByteStream, byte[] userMessagesByteStream, byte[] macroConnectorBlockByteStream,
			byte[] diagBitBlockByteStream, byte[] macroPropertiesDataByteStream,
			byte[] macroRealBlockPositionByteStream, byte[] loopBlockIdsAndPositionsByteStream) {

		// the RLO user text stream is not handed to the block list
		return new MbxBlockList(this, tableByteStream, positionByteStream, labelByteStream,
				cellUserTextByteStream, motionControlByteStream, motionControlFormulaByteStream, standardInputByteStream,
				rLoByteStream, motionControlCamshaftFormulaBytestream, readProtectionByteStream,
				userDefinedBlocksByteStream, userDefinedBlockNameByteStream, choiceTablesByteStream,
				diagnosticPointBlockTextByteStream, diagnosticWordBlockTextByteStream, diagnosticPointTableByteStream,
				diagnosticPointPositionByteStream, scopeByteStream, responsibilityByteStream, priorityByteStream,
				blockInstanceByteStream, specialLocationDescriptionByteStream, analogLimitValueMonitoringByteStream,
				analogOutputSignalsCommentsByteStream, analogRangeMonitoringCommentsByteStream, powerSupplyByteStream,
				userMessagesByteStream, macroConnectorBlockByteStream, diagBitBlockByteStream,
				macroPropertiesDataByteStream, macroRealBlockPositionByteStream, loopBlockIdsAndPositionsByteStream);
	}

	/**
	 * Builds every manager from the streams parseTotalByteStream filled, then records the starting
	 * CRC. The hardware manager is built before the block manager because the block list is handed
	 * the SEC and macro maps that the hardware's base module configuration data manager holds.
	 */
	@Override
	public void setupManagers() {
		// A new empty list on each call, so closed macro blocks from an earlier setup do not carry
		// over into the blocks built below.
		closedMacroBlocks = Lists.newArrayList();
		// Directory and header come first, from the directory, header and date-last-saved streams.
		_directoryManager = createDirectoryManager(_directoryByteStream);
		_headerManager = createHeaderManager(_headerByteStream, _dateLastSavedByteStream);

		// Passes all seventeen hardware-related streams, including the three SEC fields of this
		// class, which stay empty if no SEC segment was present in the file.
		_hardwareModuleManager = createHardwareModuleManager(_hwByteStream, _symbolicInfoByteStream,
				_ioUserTextByteStream, cascadingByteStream, moduleConfigurationDataByteStream,
				_fieldbusOutputTextByteStream, _hardwareVersionByteStream,
				_hwModuleLocDescriptionBS,
				_equipmentIdsForPeripheralModulesByteStream, _locationDescriptionsForPeripheralModulesByteStream,
				_integratedLinkEquipIdByteStream, _integratedLinkLocationDescByteStream,
				_fieldbusMM0XPEquipIdByteStream,
				_fieldbusMM0XPLocDescByteStream,
				_secModulesEquipIdByteStream, _secModulesLocDescByteStream, _secModulesIOsUserTextByteStream);

		// restore the I/O user texts, including those of the SEC modules
		_hardwareModuleManager.populateIOUserTextByteStream(_ioUserTextByteStream);
		_hardwareModuleManager.parseSECModulesIOsUserTextByteStream(_secModulesIOsUserTextByteStream);
		
		// Clock, language and page managers depend on none of the managers built above, only on
		// their own streams.
		_clockManager = createClockManager(_clockByteStream);
		_languageManager = createLanguageManager(_languageByteStream);
		_pageManager = createPageManager(_pageByteStream, _pageCommentByteStream);
		
		// Builds the block list from the block-related streams; the speed monitor location
		// description stream goes in as the special location description argument.
		_blockManager = createBlockManager(this, _tableByteStream, _positionByteStream,
				_labelByteStream, _cellUserTextByteStream, _motionControlByteStream,
				_motionControlFormulaByteStream, _standardInputByteStream, _rLoByteStream,
				_motionControlCamshaftFormulaBytestream, _rLoUserTextByteStream, _readProtectionByteStream,
				_userDefinedBlocksByteStream, _userDefinedBlockNameByteStream, _choiceTableByteStream,
				_diagnosticPointBlockTextByteStream, _diagnosticWordBlockTextByteStream,
				_diagnosticPointTableByteStream, _diagnosticPointPositionByteStream, _scopeByteStream,
				_responsibilityByteStream, _priorityByteStream, _blockInstanceByteStream,
				_speedMonitorLocationDescriptionByteStream, _analogLimitValueMonitoringByteStream,
				_analogOutputSignalsCommentsByteStream, _analogRangeMonitoringCommentsByteStream,
					_powerSupplyByteStream, _userMessagesByteStream, 
					_macroConnectorBlockByteStream, _diagBitBlockByteStream, 
					_macroPropertiesDataByteStream, _macroRealBlockPositionByteStream, _LOOPBlockIdsAndPositionsByteStream);
		// Both maps come from the hardware manager just built, so this block must stay after the
		// hardware step; the macro map is set before the macro real block positions are filled in
		// and before definition managers are attached to closed macro blocks.
		_blockManager.setSECDefinitionToSECBlocks(_hardwareModuleManager.getBaseModuleConfigurationDataManager().getMapOfSECIdsAndBytestreams());
		_blockManager.setMacroIdAndDefinitionMap(_hardwareModuleManager.getBaseModuleConfigurationDataManager().getMapOfMacroIdsAndDefinitionManagers());
		_blockManager.populatePositionsOfMacroRealBlocks();
		_blockManager.setMacroDefinitionMgrToClosedMacroBlocks();
		
		// Remaining managers are built from their own streams; the file format manager also
		// receives this table.
		_workspaceSizeManager = createWorkspaceSizeManager(_workspaceSizeByteStream);
		_passwordManager = createPasswordManager(_passwordByteStream);
		_programDataManager = createProgramDataManager(_projectCommentByteStream, _projectDataByteStream);
		_fileFormatManager = createFileFormatManager(this, _fileFormatByteStream, _firstSavedVersionAndBuildByteStream,
				_lastSavedVersionAndBuildByteStream);
		
		// The CRC manager gets both the file CRC and the validation CRC stream, which
		// parseTotalByteStream leaves as a new array of getCRCSize bytes.
		_crcManager = createCRCManager(_crcByteStream, _validationCrcByteStream);
		
		// Built without a stream, unlike the managers above.
		_extraInfoBytestreamManager = createExtraInformationManager();

		// Prepares the translation keys of project data once all managers exist.
		populateProjectDataWithTransationKeysForParsing();

		// After the CRC is generated for the loaded state, the validation CRC is set to that same
		// CRC stream, so later comparisons start from the project as loaded.
		generateTotalCRC(true);
		_crcManager.setValidationCRCByteStream(_crcManager.getCRCByteStream());

	}
	
	/**
	 * Splits a whole file into the segment fields; returns a non-zero status from validateCRC,
	 * otherwise 0. Order matters: directory-based segments first, then the four segments without
	 * overflow bytes, then the symbolic info overflow bytes, then the diagnostic point data
	 * overflow bytes, and only then the segments that need those bytes.
	 */
	@Override
	public byte parseTotalByteStream(byte[] totalByteStream) {
		
		// A new map on each parse, keyed by tool directory index with one overflow byte each;
		// every lookup below unboxes its Byte to a byte, so each key asked for must have been put
		// by one of the two populate methods or a NullPointerException follows.
		_completeOverflowBSMap = new HashMap<Integer, Byte>();
		
		// One slot per hardware position, filled by the base and expansion module configuration
		// readers.
		moduleConfigurationDataByteStream = new byte[getHardwareSize()][];
		
		// The CRC is checked before any segment is read, so a failing file leaves the fields as
		// they were apart from the map and the array reset above.
		byte status = validateCRC(totalByteStream);
		if (status != 0) {
			return status;
		}
		
		// _directoryByteStream is read here but not filled, so it must already hold the directory
		// when this loop runs.
		int tableSize = getToolDirectoryByteStreamSize();
		byte[] tableByteStream = new byte[tableSize];
		// The tool directory base offset is the unsigned 16-bit value of directory bytes 10 and
		// 11; the loop copies getToolDirectoryByteStreamSize bytes from there, and a base plus
		// size past the end of the file throws ArrayIndexOutOfBoundsException.
		int toolDirectoryBaseOffset = ByteStreamUtils.bytesToUnsignedShort(_directoryByteStream[10], _directoryByteStream[11]);
		for (int i = 0; i < tableSize; i++) {
			tableByteStream[i] = totalByteStream[toolDirectoryBaseOffset + i];
		}
		
		// These readers locate their segments through the directory, not the tool directory, and
		// need no overflow byte.
		getHeaderByteStream(_directoryByteStream, totalByteStream);
		getTableByteStream(_directoryByteStream, totalByteStream);
		getHardwareByteStream(_directoryByteStream, totalByteStream);
		getClockByteStream(_directoryByteStream, totalByteStream);
		getBaseModuleConfigurationDataByteStream(_directoryByteStream, totalByteStream);
		// Eight expansion slots, 0 to 7, matching the eight expansion streams getTotalByteStream
		// writes; for the mBX base module family the writer leaves all eight empty.
		getExpansionModuleConfigurationDataByteStream(0, _directoryByteStream, totalByteStream);
		getExpansionModuleConfigurationDataByteStream(1, _directoryByteStream, totalByteStream);
		getExpansionModuleConfigurationDataByteStream(2, _directoryByteStream, totalByteStream);
		getExpansionModuleConfigurationDataByteStream(3, _directoryByteStream, totalByteStream);
		getExpansionModuleConfigurationDataByteStream(4, _directoryByteStream, totalByteStream);
		getExpansionModuleConfigurationDataByteStream(5, _directoryByteStream, totalByteStream);
		getExpansionModuleConfigurationDataByteStream(6, _directoryByteStream, totalByteStream);
		getExpansionModuleConfigurationDataByteStream(7, _directoryByteStream, totalByteStream);
		getCRCByteStream(_directoryByteStream, totalByteStream);
		
		// The four segments written right after the tool directory carry no overflow byte in the
		// writer either, so they are read without one.
		getPositionByteStream(tableByteStream, totalByteStream);
		getWorkspaceSizeByteStream(tableByteStream, totalByteStream);
		getPasswordByteStream(tableByteStream, totalByteStream);
		getSymbolicInformationByteStream(tableByteStream, totalByteStream);

		// Fills the map from the symbolic information segment just read; the segments up to the
		// diagnostic point data need these bytes to be found.
		populateCompleteOverflowBSMapWithSymbolicInfoData();

		// The diagnostic point text overflow byte taken from the symbolic info leads to the
		// diagnostic point data segment, whose first 32 bytes are then read into the map.
		populateCompleteOverflowBSMapWithDiagPointTextData(totalByteStream,
				getOffsetToDiagnosticPointTextByteStream(tableByteStream, totalByteStream,
						_completeOverflowBSMap.get(getDiagnosticPointTextByteStreamIndex())));

		// Each reader below takes the overflow byte stored under its own tool index; a reader that
		// finds a negative segment size sets _isValid to false, as the SEC readers show, and its
		// int result is not checked here.
		getIOUserTextByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getIOUserTextByteStreamIndex()));
		getProfibusIOTextByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getProfibusIOTextByteStreamIndex()));
		getCascadingUserTextByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getCascadingIOTextByteStreamIndex()));
		getMotionControlByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getMotionControlByteStreamIndex()));
		getCellUserTextByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getCellUserTextByteStreamIndex()));
		getLabelByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getLabelByteStreamIndex()));
		getCommentByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getCommentByteStreamIndex()));
		getPageCommentByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getPageCommentByteStreamIndex()));
		getProjectDataByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getProjectDataByteStreamIndex()));
		getMotionControlFormulaByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getMotionControlFormulaByteStreamIndex()));
		getHardwareVersionByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getHardwareVersionByteStreamIndex()));
		getFileFormatManagerByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getFileFormatByteStreamIndex()));
		getPageByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getPageByteStreamIndex()));
		getStandardInputByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getStandardInputByteStreamIndex()));
		getMotionControlCamshaftFormulaByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getMotionControlCamshaftFormulaByteStreamIndex()));
		getDateLastSavedByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getDateLastSavedByteStreamIndex()));
		getRLoByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getRLoByteStreamIndex()));
		getRLoUserTextByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getRLoUserTextByteStreamIndex()));
		getFirstSavedVersionAndBuildByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getFirstSavedVersionAndBuildByteStreamIndex()));
		getReadProtectionByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getReadProtectionByteStreamIndex()));
		getUserDefinedBlocksByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getUserDefinedBlocksByteStreamIndex()));
		getLastSavedVersionAndBuildByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getLastSavedVersionAndBuildByteStreamIndex()));
		getUserDefinedBlockNameByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getUserDefinedBlockNameByteStreamIndex()));
		getChoiceTableByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getChoiceTablesByteStreamIndex()));
		
		// The key asked for here now holds byte 0 of the diagnostic point data segment, put at 407
		// over the value taken from the symbolic info; the writer stores there the segment offset
		// divided by 65536.
		getDiagnosticPointDataByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getDiagnosticPointTextByteStreamIndex()));
		getDiagnosticWordTextByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getDiagnosticWordTextByteStreamIndex()));
		getDiagnosticPointBlockTableByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getDiagnosticPointTableByteStreamIndex()));
		getDiagnosticPointBlockPositionByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getDiagnosticPointPositionByteStreamIndex()));

		// Scope, responsibility and priority use overflow bytes 4 to 6 of the diagnostic segment,
		// matching the three global streams the writer puts behind the diagnostic position stream.
		getScopeByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getScopeByteStreamIndex()));
		getResponsibilityByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getResponsibilityByteStreamIndex()));
		getPriorityByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getPriorityByteStreamIndex()));
		getBlockInstanceByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getBlockInstanceByteStreamIndex()));
		getHardwareModuleLocationDescriptionByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getHardwareModuleLocationDescriptionByteStreamIndex()));
		getLanguageByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getLanguageByteStreamIndex()));
		
		getSpeedMonitorLocationDescriptionByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getSpeedMonitorLocationDescriptionByteStreamIndex()));
		getAnalogLimitValueMonitoringByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getAnalogLimitValueMonitoringByteStreamIndex()));
		getAnalogOutputSignalsCommentsByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getAnalogOutputSignalsCommentsByteStreamIndex()));
		getAnalogRangeMonitoringCommentsByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getAnalogRangeMonitoringCommentsByteStreamIndex()));
		
		getEquipmentIdsForPeripheralModulesByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getEquipmentIdsForPeripheralModulesByteStreamIndex()));
		getLocationDescriptionsForPeripheralModulesByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getLocationDescriptionsForPeripheralModulesByteStreamIndex()));
		getPowerSupplyByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getPowerSupplyByteStreamIndex()));
		// The fieldbus configuration reader also receives the directory and takes the extended
		// virtual I/O overflow byte.
		getFieldbusModuleConfigurationByteStream(_directoryByteStream, tableByteStream, totalByteStream, _completeOverflowBSMap.get(getExtendedVirtualIOByteStreamIndex()));
		getUserMessagesByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getUserMessagesByteStreamIndex()));
		getIntegratedLinkEquipIdByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getIntegratedLinkEquipIdByteStreamIndex()));
		getIntegratedLinkLocationDescByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getIntegratedLinkLocationDescByteStreamIndex()));
		
		getMacroConnectorBlockByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getMacroConnectorBlockByteStreamIndex()));
		getMacroDiagBitBlockByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getMacroDiagBitBlockByteStreamIndex()));
		getMacroPropertiesDataByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getMacroPropertiesDataByteStreamIndex()));
		getMacroRealBlockPositionByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getMacroRealBlockPositionByteStreamIndex()));
		getLOOPBlockIdsAndPositionsByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getLOOPBlockIdsAndPositionsByteStreamIndex()));
		getFieldbusMM0XPEquipIdByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getFieldbusMM0XPEquipIdByteStreamIndex()));
		getFieldbusMM0XPLocDescByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getFieldbusMM0XPLocDescByteStreamIndex()));
		// The three SEC readers of this class use overflow bytes 28 to 30 of the diagnostic
		// segment.
		getSECModulesEquipIdByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getSECModulesEquipIdByteStreamIndex()));
		getSECModulesLocDescByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getSECModulesLocDescByteStreamIndex()));
		getSECModulesIOsUserTextByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getSECModulesIOsUserTextByteStreamIndex()));
		
		// The end-of-file segment is read last, with overflow byte 31.
		getEndOfFileByteStream(tableByteStream, totalByteStream, _completeOverflowBSMap.get(getEndOfFileByteStreamIndex()));
		// The validation CRC starts as a new array of getCRCSize bytes; setupManagers later sets
		// it to the CRC it generates.
		_validationCrcByteStream = new byte[getCRCSize()];
		
		return 0;
	}

	/**
	 * All three SEC index getters read ProjectDirectoryV93, so reader, overflow map and writer use
	 * the same index per SEC segment.
	 */
	public int getSECModulesEquipIdByteStreamIndex() {
		return ProjectDirectoryV93.getSecModulesEquipIdToolIndex();
	}

	public int getSECModulesLocDescByteStreamIndex() {
		return ProjectDirectoryV93.getSecModulesLocDescToolIndex();
	}

	public int getSECModulesIOsUserTextByteStreamIndex() {
		return ProjectDirectoryV93.getSecModulesIOsUserTextToolIndex();
	}

	/**
	 * The fixed value is the key under which the end-of-file overflow byte is stored and looked up
	 * by both parse methods, so it must differ from every other segment index.
	 */
	@Override
	public int getEndOfFileByteStreamIndex() {
		return 122;
	}

	/**
	 * Finds the segment from its tool index and its overflow byte; a position of 0 or less means
	 * the segment is absent and the field becomes the shared empty array.
	 */
	public int getSECModulesEquipIdByteStream(byte[] directoryByteStream, byte[] totalByteStream, byte tableValue) {
		int index = getSECModulesEquipIdByteStreamIndex();

		int pos = getSegPos(directoryByteStream, index, tableValue);
		if (pos > 0) {
			// A negative size marks the whole table invalid and returns 3; the field keeps its
			// previous value in that case.
			int len = getSegmentSize(directoryByteStream, index, pos, totalByteStream);
			if (len < 0) {
				_isValid = false;
				return 3;
			}

			// Copies exactly len bytes from pos in the file into a new array; on success 0 is
			// returned.
			_secModulesEquipIdByteStream = new byte[len];
			populateByteStream(_secModulesEquipIdByteStream, _secModulesEquipIdByteStream.length, pos, totalByteStream);
		} else {
			_secModulesEquipIdByteStream = ByteStreamUtils.EMPTY_BYTES;
		}

		return 0;
	}

	/**
	 * Same steps as the equipment ID reader, writing into the location description field.
	 */
	public int getSECModulesLocDescByteStream(byte[] directoryByteStream, byte[] totalByteStream, byte tableValue) {
		int index = getSECModulesLocDescByteStreamIndex();

		int pos = getSegPos(directoryByteStream, index, tableValue);
		if (pos > 0) {
			int len = getSegmentSize(directoryByteStream, index, pos, totalByteStream);
			if (len < 0) {
				_isValid = false;
				return 3;
			}

			_secModulesLocDescByteStream = new byte[len];
			populateByteStream(_secModulesLocDescByteStream, _secModulesLocDescByteStream.length, pos, totalByteStream);
		} else {
			_secModulesLocDescByteStream = ByteStreamUtils.EMPTY_BYTES;
		}

		return 0;
	}

	/**
	 * Same steps as the equipment ID reader, writing into the I/O user text field that
	 * setupManagers later hands to parseSECModulesIOsUserTextByteStream.
	 */
	public int getSECModulesIOsUserTextByteStream(byte[] directoryByteStream, byte[] totalByteStream, byte tableValue) {
		int index = getSECModulesIOsUserTextByteStreamIndex();

		int pos = getSegPos(directoryByteStream, index, tableValue);
		if (pos > 0) {
			int len = getSegmentSize(directoryByteStream, index, pos, totalByteStream);
			if (len < 0) {
				_isValid = false;
				return 3;
			}

			_secModulesIOsUserTextByteStream = new byte[len];
			populateByteStream(_secModulesIOsUserTextByteStream, _secModulesIOsUserTextByteStream.length, pos,
					totalByteStream);
		} else {
			_secModulesIOsUserTextByteStream = ByteStreamUtils.EMPTY_BYTES;
		}

		return 0;
	}
	
	/**
	 * Reads 32 consecutive overflow bytes starting at overflowIndex, one per key, in the order
	 * getTotalByteStream writes them behind the diagnostic point data offset; with overflowIndex
	 * 5000 the last, end-of-file byte is read from 5031. Adding a segment means adding a put here,
	 * a reader call, a writer step and a higher NUMBER_OF_OVERFLOW_BYTES.
	 */
	@Override
	protected void populateCompleteOverflowBSMapWithDiagPointTextData(byte[] totalByteStream, int overflowIndex) {
		// Byte 0 is the diagnostic point data segment's own value; it replaces the one
		// populateCompleteOverflowBSMapWithSymbolicInfoData stored under the same key.
		_completeOverflowBSMap.put(getDiagnosticPointTextByteStreamIndex(), totalByteStream[overflowIndex++]);
		_completeOverflowBSMap.put(getDiagnosticWordTextByteStreamIndex(), totalByteStream[overflowIndex++]);
		_completeOverflowBSMap.put(getDiagnosticPointTableByteStreamIndex(), totalByteStream[overflowIndex++]);
		_completeOverflowBSMap.put(getDiagnosticPointPositionByteStreamIndex(), totalByteStream[overflowIndex++]);

		_completeOverflowBSMap.put(getScopeByteStreamIndex(), totalByteStream[overflowIndex++]);
		_completeOverflowBSMap.put(getResponsibilityByteStreamIndex(), totalByteStream[overflowIndex++]);
		_completeOverflowBSMap.put(getPriorityByteStreamIndex(), totalByteStream[overflowIndex++]);
		_completeOverflowBSMap.put(getBlockInstanceByteStreamIndex(), totalByteStream[overflowIndex++]);
		_completeOverflowBSMap.put(getHardwareModuleLocationDescriptionByteStreamIndex(), totalByteStream[overflowIndex++]);
		_completeOverflowBSMap.put(getLanguageByteStreamIndex(), totalByteStream[overflowIndex++]);
		
		_completeOverflowBSMap.put(getSpeedMonitorLocationDescriptionByteStreamIndex(), totalByteStream[overflowIndex++]);
		_completeOverflowBSMap.put(getAnalogLimitValueMonitoringByteStreamIndex(), totalByteStream[overflowIndex++]);
		_completeOverflowBSMap.put(getAnalogOutputSignalsCommentsByteStreamIndex(), totalByteStream[overflowIndex++]);
		_completeOverflowBSMap.put(getAnalogRangeMonitoringCommentsByteStreamIndex(), totalByteStream[overflowIndex++]);
		
		_completeOverflowBSMap.put(getEquipmentIdsForPeripheralModulesByteStreamIndex(), totalByteStream[overflowIndex++]);
		_completeOverflowBSMap.put(getLocationDescriptionsForPeripheralModulesByteStreamIndex(), totalByteStream[overflowIndex++]);
		_completeOverflowBSMap.put(getPowerSupplyByteStreamIndex(), totalByteStream[overflowIndex++]);
		_completeOverflowBSMap.put(getExtendedVirtualIOByteStreamIndex(), totalByteStream[overflowIndex++]);

		_completeOverflowBSMap.put(getUserMessagesByteStreamIndex(), totalByteStream[overflowIndex++]);
		_completeOverflowBSMap.put(getIntegratedLinkEquipIdByteStreamIndex(), totalByteStream[overflowIndex++]);
		_completeOverflowBSMap.put(getIntegratedLinkLocationDescByteStreamIndex(), totalByteStream[overflowIndex++]);
		
		_completeOverflowBSMap.put(getMacroConnectorBlockByteStreamIndex(), totalByteStream[overflowIndex++]);
		_completeOverflowBSMap.put(getMacroDiagBitBlockByteStreamIndex(), totalByteStream[overflowIndex++]);
		_completeOverflowBSMap.put(getMacroPropertiesDataByteStreamIndex(), totalByteStream[overflowIndex++]);
		_completeOverflowBSMap.put(getMacroRealBlockPositionByteStreamIndex(), totalByteStream[overflowIndex++]);
		_completeOverflowBSMap.put(getLOOPBlockIdsAndPositionsByteStreamIndex(), totalByteStream[overflowIndex++]);
		
		_completeOverflowBSMap.put(getFieldbusMM0XPEquipIdByteStreamIndex(), totalByteStream[overflowIndex++]);
		_completeOverflowBSMap.put(getFieldbusMM0XPLocDescByteStreamIndex(), totalByteStream[overflowIndex++]);
		_completeOverflowBSMap.put(getSECModulesEquipIdByteStreamIndex(), totalByteStream[overflowIndex++]);
		_completeOverflowBSMap.put(getSECModulesLocDescByteStreamIndex(), totalByteStream[overflowIndex++]);
		_completeOverflowBSMap.put(getSECModulesIOsUserTextByteStreamIndex(), totalByteStream[overflowIndex++]);
		
		// The last of the 32 bytes belongs to the end-of-file segment.
		_completeOverflowBSMap.put(getEndOfFileByteStreamIndex(), totalByteStream[overflowIndex++]);
	}

	/**
	 * Builds the complete file from the managers' current state: directory, fixed segments, then
	 * the tool-directory segments with their overflow bytes, then offsets, translation keys and
	 * the CRC. forFiltered is passed only to the choice table, diagnostic word text and the three
	 * global streams.
	 */
	@Override
	public byte[] getTotalByteStream(boolean forFiltered) {

		byte[] headerByteStream = _headerManager.getHeaderByteStream();
		byte[] blockByteStream = _blockManager.getBlockByteStream();
		byte[] hardwareByteStream = _hardwareModuleManager.getHardwareByteStreamForDownload();
		byte[] safeFieldbusModuleConfigDataByteStream = _hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
		byte[] baseModuleConfigurationDataByteStream = _hardwareModuleManager.getBaseModuleConfigurationDataByteStream();
		// All eight expansion streams start empty; each still gets a directory entry, with length
		// 0 when left empty.
		byte[] expansionModuleConfigurationDataByteStream0 = ByteStreamUtils.EMPTY_BYTES;
		byte[] expansionModuleConfigurationDataByteStream1 = ByteStreamUtils.EMPTY_BYTES;
		byte[] expansionModuleConfigurationDataByteStream2 = ByteStreamUtils.EMPTY_BYTES;
		byte[] expansionModuleConfigurationDataByteStream3 = ByteStreamUtils.EMPTY_BYTES;
		byte[] expansionModuleConfigurationDataByteStream4 = ByteStreamUtils.EMPTY_BYTES;
		byte[] expansionModuleConfigurationDataByteStream5 = ByteStreamUtils.EMPTY_BYTES;
		byte[] expansionModuleConfigurationDataByteStream6 = ByteStreamUtils.EMPTY_BYTES;
		byte[] expansionModuleConfigurationDataByteStream7 = ByteStreamUtils.EMPTY_BYTES;
		// Expansion configuration is only taken from the hardware manager outside the mBX base
		// module family.
		if(!is_mBXBaseModuleFamily()){
			expansionModuleConfigurationDataByteStream0 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)0, true);
			expansionModuleConfigurationDataByteStream1 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)1, true);
			expansionModuleConfigurationDataByteStream2 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)2, true);
			expansionModuleConfigurationDataByteStream3 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)3, true);
			expansionModuleConfigurationDataByteStream4 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)4, true);
			expansionModuleConfigurationDataByteStream5 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)5, true);
			expansionModuleConfigurationDataByteStream6 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)6, true);
			expansionModuleConfigurationDataByteStream7 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)7, true);
		}
		byte[] clockByteStream = _clockManager.getClockByteStream();
		byte[] crcByteStream = _crcManager.getCRCByteStream();
		byte[] positionByteStream = _blockManager.getPositionByteStream();
		byte[] workspaceSizeByteStream = _workspaceSizeManager.getWorkspaceSizeByteStream();
		byte[] passwordByteStream = _passwordManager.getPasswordByteStream();
		byte[] symbolicInfoByteStream = _hardwareModuleManager.getSymbolicInformationByteStream();
		byte[] IOUserTextByteStream = _hardwareModuleManager.getIOUserTextByteStream();
		byte[] profibusIOTextByteStream = _hardwareModuleManager.getFieldbusModuleOutputsTextBS();
		byte[] cascadingUserTextByteStream = _hardwareModuleManager.getCascadingIOTextByteStream();
		byte[] motionControlByteStream = _blockManager.getMotionControlIOByteStream();
		byte[] cellUserTextByteStream = _blockManager.getCellUserTextByteStream();
		byte[] labelByteStream = getLabelByteStream();
		byte[] commentByteStream = _programDataManager.getCommentByteStream();
		byte[] pageCommentByteStream = _pageManager.getPageCommentByteStream();
		byte[] projectDataByteStream = _programDataManager.getProgramDataByteStream();
		byte[] motionControlFormulaByteStream = _blockManager.getMotionControlFormulaByteStream();
		byte[] hardwareVersionByteStream = _hardwareModuleManager.getHardwareVersionByteStream();
		byte[] fileFormatByteStream = _fileFormatManager.getFileFormatByteStream();
		byte[] pageByteStream = _pageManager.getPageByteStream();
		byte[] standardInputByteStream = _blockManager.getStandardInputByteStream();
		byte[] motionControlByteStreamCamshaft = _blockManager.getMotionControlCamshaftFormulaByteStream();
		byte[] dateLastSavedByteStream = _headerManager.getDateLastSavedByteStream();
		byte[] rLoByteStream = _blockManager.getRLoByteStream();
		byte[] rLoUserTextByteStream = _blockManager.getRLoUserTextByteStream();
		byte[] firstSavedVersionAndBuildByteStream = _fileFormatManager.getFirstSavedVersionAndBuildByteStream();
		byte[] readProtectionByteStream = _blockManager.getReadProtectionByteStream();
		byte[] userDefinedBlockTemplateByteStream = _blockManager.getUserDefinedBlockTemplateByteStream();
		byte[] lastSavedVersionAndBuildByteStream = _fileFormatManager.getLastSavedVersionAndBuildByteStream();
		byte[] userDefinedBlockNameByteStream = _blockManager.getUserDefinedBlockNameByteStream();
		byte[] choiceTableByteStream = _blockManager.getChoiceTableByteStream(forFiltered);
		byte[] diagHighLowByteStream = _blockManager.getDiagnosticPointDataByteStream();
		byte[] diagBitNumberByteStream = _blockManager.getDiagnosticWordTextByteStream(forFiltered);
		// A null diagnostic word stream is replaced by the empty array, since its length is read
		// below.
		if(diagBitNumberByteStream == null){
			diagBitNumberByteStream = ByteStreamUtils.EMPTY_BYTES;
		}
		byte[] diagnosticPointBlockTextByteStream = _blockManager.getDiagnosticPointBlockTableByteStream();
		byte[] diagnosticPointBlockPositionByteStream = _blockManager.getDiagnosticPointPositionByteStream();
		// The scope, responsibility and priority streams come from the factory singletons, not
		// from the block list, and use the table's text converter.
		byte[] globalByteStream = ScopeFactory.instance().getGlobalByteStream(textConverter, forFiltered);
		byte[] globalByteStream_0 = ResponsibilityFactory.instance().getGlobalByteStream(textConverter, forFiltered);
		byte[] globalByteStream_1 = PrioFactory.instance().getGlobalByteStream(textConverter, forFiltered);
		byte[] blockInstanceByteStream = _blockManager.getBlockInstanceByteStream();
		byte[] hwModuleLocDescriptionByteStream = _hardwareModuleManager.getLocationDescriptionByteStream();
		byte[] languageByteStream = _languageManager.getLanguageByteStream();
		byte[] speedMonitorLocDescBS = _blockManager.getSpeedMonitorLocationDescriptionByteStream();
		// The PVIS header is placed right after the choice tables and has no overflow byte; its
		// real offset is patched into the tool directory at 687.
		byte[] pvisheaderByteStream = DiagnosticRegistryAccess.getHeaderBytes();
		byte[] analogLimitValueMonBS = _blockManager.getAnalogScaledInfoByteStream();
		byte[] analogOutputSignalsCommentsBS = _blockManager.getAnalogOutputSignalsCommentsByteStream();
		byte[] analogRangeMonitoringCommentsBS = _blockManager.getAnalogRangeMonitoringCommentsByteStream();
		byte[] equipmentIdsForPeripheralModulesBS = _hardwareModuleManager.getEquipmentIdsByteStreamForPeripheralModules();
		byte[] locationDescriptionsForPeripheralModulesBS = _hardwareModuleManager.getLocationDescriptionsByteStreamForPeripheralModules();
		byte[] powerSupplyBS = _blockManager.getPowerSupplyByteStream();
		byte[] extendedVirtualIOBS = _hardwareModuleManager.getNonSafeFieldbusIOByteStreamForHardware();
		byte[] userMessagesBS = _blockManager.getUserMessagesByteStream();
		// These sub-table streams are built fresh from this table on each save; the SEC equipment
		// IDs come from SecDummyModuleSubTable, not from _secModulesEquipIdByteStream.
		byte[] integratedLinkEquipIdBS = new IntegratedLinkEquipIdSubTable(this).generateOverallSubTableBS();
		// The integrated link location description is always written as an empty segment.
		byte[] integratedLinkLocDescBS = ByteStreamUtils.EMPTY_BYTES;
		byte[] macroConnectorBS = _blockManager.generateMacroConnectorBlockByteStream();
		byte[] macroDiagDiagBitBS = _blockManager.generateMacroDiagBitBlockByteStream();
		byte[] macroPropertiesDataBS = _blockManager.generateMacroPropertiesDataByteStream();
		byte[] macroRealBlockPositionBS = _blockManager.generateMacroRealBlockPositionByteStream();
		byte[] loopBlockIdAndPositionBS = _blockManager.generateLOOPBlockIdAndPositionByteStream();
		byte[] fieldbusMM0XPEquipIdBS = new FieldbusDummyEquipId(this).generateOverallSubTableBS();
		byte[] fieldbusMM0XPLocDescBS = new FieldbusDummyLocDesc(this).generateOverallSubTableBS();
		byte[] secModulesEquipIdBS = new SecDummyModuleSubTable(this).generateOverallSubTableBS();
		// SEC location descriptions and I/O user texts come from the hardware manager, not from
		// the fields set by setSECLocDescBS.
		byte[] secModulesLocDescBS = _hardwareModuleManager.getSECModulesLocationDescByteStream();
		byte[] secModulesIOsUserTextBS = _hardwareModuleManager.getSECModulesIOsUserTextByteStream();
		
		
		byte[] endOfFileByteStream = getEndOfFileByteStream();

		// Gets a zero-length entry in the directory sizes but is neither counted in the total nor
		// copied.
		byte[] infoHeaderByteStream = new byte[0];

		// Directory and tool directory are generated from the segment lengths alone; their order
		// is fixed by generateDirectoryByteStream and is not the physical order below, as the PVIS
		// header shows, so an added segment needs a matching length here.
		byte[][] segmentInfoByteStream_headerTo_directory = _directoryManager
				.generateDirectoryByteStream(new int[] { headerByteStream.length, blockByteStream.length,
						hardwareByteStream.length, clockByteStream.length, safeFieldbusModuleConfigDataByteStream.length, baseModuleConfigurationDataByteStream.length, expansionModuleConfigurationDataByteStream0.length, expansionModuleConfigurationDataByteStream1.length, expansionModuleConfigurationDataByteStream2.length, expansionModuleConfigurationDataByteStream3.length, expansionModuleConfigurationDataByteStream4.length, expansionModuleConfigurationDataByteStream5.length, expansionModuleConfigurationDataByteStream6.length, expansionModuleConfigurationDataByteStream7.length, crcByteStream.length, positionByteStream.length,
						workspaceSizeByteStream.length, passwordByteStream.length, symbolicInfoByteStream.length,
						IOUserTextByteStream.length, profibusIOTextByteStream.length, cascadingUserTextByteStream.length,
						motionControlByteStream.length, cellUserTextByteStream.length, labelByteStream.length,
						commentByteStream.length, pageCommentByteStream.length, projectDataByteStream.length,
						motionControlFormulaByteStream.length, hardwareVersionByteStream.length,
						fileFormatByteStream.length, pageByteStream.length, standardInputByteStream.length,
						motionControlByteStreamCamshaft.length, dateLastSavedByteStream.length, rLoByteStream.length,
						rLoUserTextByteStream.length, firstSavedVersionAndBuildByteStream.length,
						readProtectionByteStream.length, userDefinedBlockTemplateByteStream.length,
						lastSavedVersionAndBuildByteStream.length, userDefinedBlockNameByteStream.length,
						choiceTableByteStream.length, diagHighLowByteStream.length, diagBitNumberByteStream.length,
						diagnosticPointBlockTextByteStream.length, diagnosticPointBlockPositionByteStream.length, globalByteStream.length,
						globalByteStream_0.length, globalByteStream_1.length, blockInstanceByteStream.length,
						hwModuleLocDescriptionByteStream.length, languageByteStream.length, speedMonitorLocDescBS.length,
						pvisheaderByteStream.length, analogLimitValueMonBS.length, analogOutputSignalsCommentsBS.length, 
						analogRangeMonitoringCommentsBS.length,
						infoHeaderByteStream.length,
						equipmentIdsForPeripheralModulesBS.length, locationDescriptionsForPeripheralModulesBS.length, 
						powerSupplyBS.length, extendedVirtualIOBS.length, userMessagesBS.length, 
						integratedLinkEquipIdBS.length, integratedLinkLocDescBS.length, 
						macroConnectorBS.length, macroDiagDiagBitBS.length, macroPropertiesDataBS.length, macroRealBlockPositionBS.length, 
						loopBlockIdAndPositionBS.length, fieldbusMM0XPEquipIdBS.length, fieldbusMM0XPLocDescBS.length, 
						secModulesEquipIdBS.length, secModulesLocDescBS.length, secModulesIOsUserTextBS.length, endOfFileByteStream.length });

		byte[] directoryByteStream = segmentInfoByteStream_headerTo_directory[0];
		byte[] tableByteStream = segmentInfoByteStream_headerTo_directory[1];
		// The PVIS entry index is taken before the tool directory is adjusted; its two bytes are
		// overwritten with the real PVIS offset at 687-688.
		int pvisDirEntryIndex = getPVISByteStreamIndex();
		addjustToolDirectoryBytestream(tableByteStream, pvisDirEntryIndex);
		// The total is the sum of every written segment, including the tool directory and the PVIS
		// header.
		byte[] totalByteStream = new byte[directoryByteStream.length + headerByteStream.length + blockByteStream.length + hardwareByteStream.length
				+ clockByteStream.length + safeFieldbusModuleConfigDataByteStream.length + baseModuleConfigurationDataByteStream.length
				+ expansionModuleConfigurationDataByteStream0.length + expansionModuleConfigurationDataByteStream1.length
				+ expansionModuleConfigurationDataByteStream2.length + expansionModuleConfigurationDataByteStream3.length
				+ expansionModuleConfigurationDataByteStream4.length + expansionModuleConfigurationDataByteStream5.length
				+ expansionModuleConfigurationDataByteStream6.length + expansionModuleConfigurationDataByteStream7.length
				+ crcByteStream.length
				+ tableByteStream.length + positionByteStream.length + workspaceSizeByteStream.length + passwordByteStream.length
				+ symbolicInfoByteStream.length + IOUserTextByteStream.length + profibusIOTextByteStream.length
				+ cascadingUserTextByteStream.length + motionControlByteStream.length + cellUserTextByteStream.length
				+ labelByteStream.length + commentByteStream.length + pageCommentByteStream.length
				+ projectDataByteStream.length + motionControlFormulaByteStream.length + hardwareVersionByteStream.length
				+ fileFormatByteStream.length + pageByteStream.length + standardInputByteStream.length
				+ motionControlByteStreamCamshaft.length + dateLastSavedByteStream.length + rLoByteStream.length
				+ rLoUserTextByteStream.length + firstSavedVersionAndBuildByteStream.length
				+ readProtectionByteStream.length + userDefinedBlockTemplateByteStream.length
				+ lastSavedVersionAndBuildByteStream.length + userDefinedBlockNameByteStream.length
				+ choiceTableByteStream.length + diagHighLowByteStream.length +
				diagBitNumberByteStream.length  + diagnosticPointBlockTextByteStream.length + 
				diagnosticPointBlockPositionByteStream.length + globalByteStream.length + globalByteStream_0.length + globalByteStream_1.length +
				blockInstanceByteStream.length + hwModuleLocDescriptionByteStream.length + languageByteStream.length + 
				speedMonitorLocDescBS.length + pvisheaderByteStream.length + analogLimitValueMonBS.length + analogOutputSignalsCommentsBS.length + 
				analogRangeMonitoringCommentsBS.length + equipmentIdsForPeripheralModulesBS.length + 
				locationDescriptionsForPeripheralModulesBS.length + powerSupplyBS.length + extendedVirtualIOBS.length + 
				userMessagesBS.length + 
				integratedLinkEquipIdBS.length + integratedLinkLocDescBS.length + 
				macroConnectorBS.length + macroDiagDiagBitBS.length + macroPropertiesDataBS.length + macroRealBlockPositionBS.length + 
				loopBlockIdAndPositionBS.length + fieldbusMM0XPEquipIdBS.length + fieldbusMM0XPLocDescBS.length + 
				secModulesEquipIdBS.length + secModulesLocDescBS.length + secModulesIOsUserTextBS.length + 
				endOfFileByteStream.length ];

		// copyByteStream2 returns the index just past what it wrote, so the innermost call runs
		// first: directory at 0, then header, blocks, hardware, clock, safe fieldbus, base module,
		// expansions 0 to 7 and CRC.
		int index = ByteStreamUtils.copyByteStream2(crcByteStream, totalByteStream,
				ByteStreamUtils.copyByteStream2(expansionModuleConfigurationDataByteStream7, totalByteStream,
				ByteStreamUtils.copyByteStream2(expansionModuleConfigurationDataByteStream6, totalByteStream,
				ByteStreamUtils.copyByteStream2(expansionModuleConfigurationDataByteStream5, totalByteStream,
				ByteStreamUtils.copyByteStream2(expansionModuleConfigurationDataByteStream4, totalByteStream,
				ByteStreamUtils.copyByteStream2(expansionModuleConfigurationDataByteStream3, totalByteStream,
				ByteStreamUtils.copyByteStream2(expansionModuleConfigurationDataByteStream2, totalByteStream,
				ByteStreamUtils.copyByteStream2(expansionModuleConfigurationDataByteStream1, totalByteStream,
				ByteStreamUtils.copyByteStream2(expansionModuleConfigurationDataByteStream0, totalByteStream,
				ByteStreamUtils.copyByteStream2(baseModuleConfigurationDataByteStream, totalByteStream,
				ByteStreamUtils.copyByteStream2(safeFieldbusModuleConfigDataByteStream, totalByteStream,
				ByteStreamUtils.copyByteStream2(clockByteStream, totalByteStream,
				ByteStreamUtils.copyByteStream2(hardwareByteStream, totalByteStream,
				ByteStreamUtils.copyByteStream2(blockByteStream, totalByteStream,
				ByteStreamUtils.copyByteStream2(headerByteStream, totalByteStream,
				ByteStreamUtils.copyByteStream2(directoryByteStream, totalByteStream, 0))))))))))))))));

		// the tool directory is written last, once the PVIS offset is known
		int toolDirectoryOffset = index;
		// Only the offset moves here; the tool directory bytes still lack the PVIS entry set at
		// 687-688.
		index += tableByteStream.length;

		// Position, workspace size and password get no overflow byte, matching the reader calls
		// without one.
		index = ByteStreamUtils.copyByteStream2(positionByteStream, totalByteStream, index);
		index = ByteStreamUtils.copyByteStream2(workspaceSizeByteStream, totalByteStream, index);
		index = ByteStreamUtils.copyByteStream2(passwordByteStream, totalByteStream, index);

		// the symbolic information segment holds the overflow bytes of the segments behind it
		int symbolicInfoOffset = index;
		// The symbolic info segment is reserved, not copied: its bytes are filled with overflow
		// values first and copied at 694.
		index += symbolicInfoByteStream.length;
		// offset counts entries in the symbolic info stream, which is written in place and must
		// have room for the 25 overflow bytes set from here to 692, offsets 0 to 24.
		int offset = 0;
		// Each overflow byte is taken at the start index of the segment it belongs to, before that
		// segment is copied and index moves on.
		symbolicInfoByteStream[offset++] = getOverflowValue(IOUserTextByteStream, index);
		index  = ByteStreamUtils.copyByteStream2(IOUserTextByteStream, totalByteStream, index);
		symbolicInfoByteStream[offset++] = getOverflowValue(profibusIOTextByteStream, index);
		index  = ByteStreamUtils.copyByteStream2(profibusIOTextByteStream, totalByteStream, index);
		symbolicInfoByteStream[offset++] = getOverflowValue(cascadingUserTextByteStream, index);
		index  = ByteStreamUtils.copyByteStream2(cascadingUserTextByteStream, totalByteStream, index);
		symbolicInfoByteStream[offset++] = getOverflowValue(motionControlByteStream, index);
		index  = ByteStreamUtils.copyByteStream2(motionControlByteStream, totalByteStream, index);
		symbolicInfoByteStream[offset++] = getOverflowValue(cellUserTextByteStream, index);
		index  = ByteStreamUtils.copyByteStream2(cellUserTextByteStream, totalByteStream, index);
		symbolicInfoByteStream[offset++] = getOverflowValue(labelByteStream, index);
		index  = ByteStreamUtils.copyByteStream2(labelByteStream, totalByteStream, index);
		symbolicInfoByteStream[offset++] = getOverflowValue(commentByteStream, index);
		index  = ByteStreamUtils.copyByteStream2(commentByteStream, totalByteStream, index);
		symbolicInfoByteStream[offset++] = getOverflowValue(pageCommentByteStream, index);
		index  = ByteStreamUtils.copyByteStream2(pageCommentByteStream, totalByteStream, index);
		symbolicInfoByteStream[offset++] = getOverflowValue(projectDataByteStream, index);
		index  = ByteStreamUtils.copyByteStream2(projectDataByteStream, totalByteStream, index);
		symbolicInfoByteStream[offset++] = getOverflowValue(motionControlFormulaByteStream, index);
		index  = ByteStreamUtils.copyByteStream2(motionControlFormulaByteStream, totalByteStream, index);
		symbolicInfoByteStream[offset++] = getOverflowValue(hardwareVersionByteStream, index);
		index  = ByteStreamUtils.copyByteStream2(hardwareVersionByteStream, totalByteStream, index);
		symbolicInfoByteStream[offset++] = getOverflowValue(fileFormatByteStream, index);
		index  = ByteStreamUtils.copyByteStream2(fileFormatByteStream, totalByteStream, index);
		symbolicInfoByteStream[offset++] = getOverflowValue(pageByteStream, index);
		index  = ByteStreamUtils.copyByteStream2(pageByteStream, totalByteStream, index);
		symbolicInfoByteStream[offset++] = getOverflowValue(standardInputByteStream, index);
		index  = ByteStreamUtils.copyByteStream2(standardInputByteStream, totalByteStream, index);
		symbolicInfoByteStream[offset++] = getOverflowValue(motionControlByteStreamCamshaft, index);
		index  = ByteStreamUtils.copyByteStream2(motionControlByteStreamCamshaft, totalByteStream, index);
		symbolicInfoByteStream[offset++] = getOverflowValue(dateLastSavedByteStream, index);
		index  = ByteStreamUtils.copyByteStream2(dateLastSavedByteStream, totalByteStream, index);
		symbolicInfoByteStream[offset++] = getOverflowValue(rLoByteStream, index);
		index  = ByteStreamUtils.copyByteStream2(rLoByteStream, totalByteStream, index);
		symbolicInfoByteStream[offset++] = getOverflowValue(rLoUserTextByteStream, index);
		index  = ByteStreamUtils.copyByteStream2(rLoUserTextByteStream, totalByteStream, index);
		symbolicInfoByteStream[offset++] = getOverflowValue(firstSavedVersionAndBuildByteStream, index);
		index  = ByteStreamUtils.copyByteStream2(firstSavedVersionAndBuildByteStream, totalByteStream, index);
		symbolicInfoByteStream[offset++] = getOverflowValue(readProtectionByteStream, index);
		index  = ByteStreamUtils.copyByteStream2(readProtectionByteStream, totalByteStream, index);
		symbolicInfoByteStream[offset++] = getOverflowValue(userDefinedBlockTemplateByteStream, index);
		index  = ByteStreamUtils.copyByteStream2(userDefinedBlockTemplateByteStream, totalByteStream, index);
		symbolicInfoByteStream[offset++] = getOverflowValue(lastSavedVersionAndBuildByteStream, index);
		index  = ByteStreamUtils.copyByteStream2(lastSavedVersionAndBuildByteStream, totalByteStream, index);
		symbolicInfoByteStream[offset++] = getOverflowValue(userDefinedBlockNameByteStream, index);
		index  = ByteStreamUtils.copyByteStream2(userDefinedBlockNameByteStream, totalByteStream, index);
		// The choice table start is kept for setOffsetForPVISByteStream at 774.
		int choiceTablesOffset = index;
		symbolicInfoByteStream[offset++] = getOverflowValue(choiceTableByteStream, index);
		index = ByteStreamUtils.copyByteStream2(choiceTableByteStream, totalByteStream, index);
		int pvisOffset = index;
		// The PVIS start offset is written into the two scratch bytes and then into the PVIS entry
		// of the tool directory, which is why that directory is copied into the file only at 764.
		ByteStreamUtils.writeShort(index, ProjectByteStreamTable.SCRATCH_BYTES);
		tableByteStream[pvisDirEntryIndex] = ProjectByteStreamTable.SCRATCH_BYTES[0];
		tableByteStream[pvisDirEntryIndex + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];

		index = ByteStreamUtils.copyByteStream2(pvisheaderByteStream, totalByteStream, index);
		// The diagnostic point data segment starts here; like the symbolic info it is reserved now
		// and copied at 766.
		int diagDataOffset = index;
		// The 25th symbolic info byte belongs to the diagnostic point data segment; it is the
		// value the reader uses to find that segment at 256.
		symbolicInfoByteStream[offset++] = getOverflowValue(diagHighLowByteStream, index);

		// Copied only now, once all its overflow bytes are set.
		ByteStreamUtils.copyByteStream2(symbolicInfoByteStream, totalByteStream, symbolicInfoOffset);

		// the diagnostic point data segment holds the overflow bytes of the segments behind it
		offset = 0;
		// Byte 0 is the diagnostic segment's own offset divided by 65536; for an offset of 140000
		// it is 2. The reader stores it under the diagnostic point text key at 407.
		diagHighLowByteStream[offset++] = (byte) ((diagDataOffset) / 65536);
		// Segments behind start after the whole diagnostic segment, which must be at least
		// NUMBER_OF_OVERFLOW_BYTES long.
		int diagOffset = diagDataOffset + diagHighLowByteStream.length;

		// Bytes 1 to 31 follow the same pattern as the symbolic info: overflow byte first, then
		// the copy, in the order the reader puts them at 408 to 445.
		diagHighLowByteStream[offset++] = getOverflowValue(diagBitNumberByteStream, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(diagBitNumberByteStream, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(diagnosticPointBlockTextByteStream, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(diagnosticPointBlockTextByteStream, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(diagnosticPointBlockPositionByteStream, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(diagnosticPointBlockPositionByteStream, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(globalByteStream, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(globalByteStream, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(globalByteStream_0, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(globalByteStream_0, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(globalByteStream_1, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(globalByteStream_1, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(blockInstanceByteStream, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(blockInstanceByteStream, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(hwModuleLocDescriptionByteStream, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(hwModuleLocDescriptionByteStream, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(languageByteStream, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(languageByteStream, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(speedMonitorLocDescBS, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(speedMonitorLocDescBS, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(analogLimitValueMonBS, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(analogLimitValueMonBS, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(analogOutputSignalsCommentsBS, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentsBS, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(analogRangeMonitoringCommentsBS, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(analogRangeMonitoringCommentsBS, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(equipmentIdsForPeripheralModulesBS, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(equipmentIdsForPeripheralModulesBS, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(locationDescriptionsForPeripheralModulesBS, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(locationDescriptionsForPeripheralModulesBS, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(powerSupplyBS, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(powerSupplyBS, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(extendedVirtualIOBS, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(extendedVirtualIOBS, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(userMessagesBS, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(userMessagesBS, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(integratedLinkEquipIdBS, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(integratedLinkEquipIdBS, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(integratedLinkLocDescBS, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(integratedLinkLocDescBS, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(macroConnectorBS, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(macroConnectorBS, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(macroDiagDiagBitBS, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(macroDiagDiagBitBS, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(macroPropertiesDataBS, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(macroPropertiesDataBS, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(macroRealBlockPositionBS, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(macroRealBlockPositionBS, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(loopBlockIdAndPositionBS, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(loopBlockIdAndPositionBS, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(fieldbusMM0XPEquipIdBS, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(fieldbusMM0XPEquipIdBS, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(fieldbusMM0XPLocDescBS, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(fieldbusMM0XPLocDescBS, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(secModulesEquipIdBS, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(secModulesEquipIdBS, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(secModulesLocDescBS, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(secModulesLocDescBS, totalByteStream, diagOffset);
		diagHighLowByteStream[offset++] = getOverflowValue(secModulesIOsUserTextBS, diagOffset);
		diagOffset = ByteStreamUtils.copyByteStream2(secModulesIOsUserTextBS, totalByteStream, diagOffset);
		// The end-of-file byte, offset 31, is the last entry of the diagnostic segment.
		diagHighLowByteStream[offset++] = getOverflowValue(endOfFileByteStream, diagOffset);
		ByteStreamUtils.copyByteStream2(endOfFileByteStream, totalByteStream, diagOffset);

		// The tool directory goes into the gap left at 626, now that its PVIS entry holds the real
		// offset.
		ByteStreamUtils.copyByteStream2(tableByteStream, totalByteStream, toolDirectoryOffset);

		// Copied after 761, so all 32 overflow bytes are in place.
		ByteStreamUtils.copyByteStream2(diagHighLowByteStream, totalByteStream, diagDataOffset);

		
		// Sum of the segments copied before the base module configuration data in the nested copy
		// at 607, so it is that segment's start.
		int hardwareOffset = directoryByteStream.length + headerByteStream.length + blockByteStream.length + hardwareByteStream.length
				+ clockByteStream.length + safeFieldbusModuleConfigDataByteStream.length;

		// Both offset calls receive the finished array before the CRC is generated.
		_hardwareModuleManager.getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(totalByteStream, hardwareOffset);
		
		setOffsetForPVISByteStream(totalByteStream, pvisOffset, choiceTablesOffset);

		// Each save records the current translation keys of blocks and project data in the shared
		// LanguageDataManager.
		MpnozProjectLangSave savedKeys = new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(this);
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(savedKeys);

		// The CRC is computed last so it covers every byte, including the offsets written at 772
		// and 774.
		generateCRCFor(totalByteStream);
		return totalByteStream;
	}

	@Override
	public int getNumberOfOverflowBytes() {
		// The parent reads the overflow count through this method; see the field for how 32 is
		// made up.
		return NUMBER_OF_OVERFLOW_BYTES;
	}

	@Override
	public List<String> getAvailableSECModules() {
		// Returns the list held in ByteStreamUtils; nothing in this class adds to it.
		return ByteStreamUtils.stringList;
	}

	@Override
	public boolean areSECStatusBlocksAvailable() {
		// True when getSECModulesWithoutStatus has at least one entry.
		return getSECModulesWithoutStatus().size() > 0 ? true : false;
	}

	@Override
	public void setSECEquipmentIdBS(byte[] secEquipIdBS) {
		// Stores the given array itself; setupManagers passes this field to the hardware manager,
		// while getTotalByteStream builds the SEC equipment IDs from SecDummyModuleSubTable
		// instead.
		_secModulesEquipIdByteStream = secEquipIdBS;		
	}

	@Override
	public void setSECLocDescBS(byte[] secLocDescBS) {
		// Stores the given array itself; like the equipment ID field it is only read by
		// setupManagers.
		_secModulesLocDescByteStream = secLocDescBS;		
	}

}
