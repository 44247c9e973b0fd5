/*
 * Reads and writes a project as one binary image made of many byte segments. parseTotalByteStream
 * checks the CRC, copies a tool directory out of the image and fills one field per segment, using
 * overflow bytes taken first from the symbolic information segment and then from the front of the
 * diagnostic point text segment. setupManagers turns those fields into managers.
 * getTotalByteStream asks the managers for fresh segments, builds both directories from their
 * lengths, lays every segment out in a fixed order, then patches overflow bytes and offsets back
 * in before computing the CRC. Reader and writer share that segment order, so they must change
 * together.
 */
package com.dravera.ie.mpnoz.project;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.ProjectFormat82;
import com.dravera.ie.mpnoz.fileformat2.ProjectFormatVersion81;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.LoopProgramTable;
import com.dravera.ie.mpnoz.directory.DirectoryProvider;
import com.dravera.ie.mpnoz.core.table.directory.BlockStream;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.MiniBaseWithFieldbus;
import com.dravera.ie.mpnoz.hardware.module.BaseModule1pV23;
import com.dravera.ie.mpnoz.hardware.module.BaseModule2pV23;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyEquipId;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyLocDesc;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

import java.util.HashMap;

/**
 * Binds the project format to BlockStream directories, MiniBaseWithFieldbus hardware and
 * LoopProgramTable blocks, and keeps the two fieldbus MM0XP segments in fields of its own.
 */
public class ProjectFile5 extends ProjectBinaryFile2 {

	private static final long serialVersionUID = 6147340528851829443L;
	
	/**
	 * Raw MM0XP equipment-id segment, set by getFieldbusMM0XPEquipIdByteStream while parsing or by
	 * setFieldbusMM0XPEquipmentIdBS, and handed to the hardware manager in setupManagers; it
	 * starts as the empty array so a file without the segment still passes a non-null array.
	 */
	protected byte[] _fieldbusMM0XPEquipIdByteStream = ByteStreamUtils.EMPTY_BYTES;
	/**
	 * Raw MM0XP location-description segment, filled the same way by
	 * getFieldbusMM0XPLocDescByteStream or setFieldbusMM0XPLocDescBS and passed last to the
	 * hardware manager.
	 */
	protected byte[] _fieldbusMM0XPLocDescByteStream = ByteStreamUtils.EMPTY_BYTES;

	/**
	 * Equals the size of the overflow header getTotalByteStream writes at the start of the
	 * diagnostic point text: one high-offset byte plus 28 per-segment bytes, the same 29 that
	 * populateCompleteOverflowBSMapWithDiagPointTextData reads back; keep it equal to that count
	 * when a segment is added there.
	 */
	public static int NUMBER_OF_OVERFLOW_BYTES = 29;

	/**
	 * Builds the project from an existing image; the array and its size go unchanged to the
	 * superclass.
	 */
	public ProjectFile5(final byte[] origByteStream, final int byteStreamSize) {
		super(origByteStream, byteStreamSize);
	}

	/**
	 * Builds a new project for the given firmware value, which goes unchanged to the superclass.
	 */
	public ProjectFile5(final int firmwareToBeA) {
		super(firmwareToBeA);
	}

	@Override
	protected DirectoryProvider createDirectoryManager(final byte[] byteStream) {
		// BlockStream receives this file and the raw main directory bytes; getTotalByteStream
		// later asks it to generate both the main and the tool directory.
		return new BlockStream(this, byteStream);
	}
	
	@Override
	protected DirectoryProvider createDirectoryManager() {
		// Directory manager for a project that starts with no image.
		return new BlockStream(this);
	}

	/**
	 * Builds the hardware manager from the hardware-related segments. The fourteen streams are
	 * passed positionally, so their order must match the MiniBaseWithFieldbus constructor; the
	 * last two are the MM0XP segments this class reads itself, and cMBSArrays holds one
	 * configuration array per hardware module.
	 */
	protected HardwareConfigManager createHardwareModuleManager(
			final byte[] hwByteStream, final byte[] SIBS, final byte[] IOUserTBS, final byte[] cascadingBS,
			final byte[][] cMBSArrays, final byte[] fieldbusOPTextBS, final byte[] hardwareVersionBS,
			final byte[] hwModuleLocDescBS, final byte[] equipmentIDsBS, final byte[] locationDescBS,
			final byte[] integratedLinkEquipIdBS, final byte[] integratedLinkLocDescBS,
			final byte[] fieldbusMM0XPEquipIdBS, final byte[] fieldbusMM0XPLocDescBS) {
		return new MiniBaseWithFieldbus(this, hwByteStream, SIBS, IOUserTBS, cascadingBS, cMBSArrays,
				fieldbusOPTextBS, hardwareVersionBS, hwModuleLocDescBS, equipmentIDsBS, locationDescBS, 
				integratedLinkEquipIdBS, integratedLinkLocDescBS,
				fieldbusMM0XPEquipIdBS, fieldbusMM0XPLocDescBS);
	}

	@Override
	protected HardwareConfigManager createHardwareModuleManager() {
		// Hardware manager for a new project, built without segment data.
		return new MiniBaseWithFieldbus(this);
	}

	@Override
	protected BlockWorkspace createBlockManager(final ProgramTableManager programTableManager,
			final byte[] tableByteStream, final byte[] positionByteStream, final byte[] labelByteStream,
			final byte[] cellUserTextByteStream, final byte[] motionControlByteStream, final byte[] motionControlFormulaBytestream,
			final byte[] standardInputsByteStream, final byte[] rLoByteStream, final byte[] camshaftFormulaBytestream,
			final byte[] rLoUserTextByteStream, final byte[] readProtectionByteStream, final byte[] userDefinedBlocksByteStream,
			final byte[] userDefinedBlockNameByteStream, final byte[] choiceTablesByteStream, final byte[] diagPointBlockTextByteStream, 
			final byte[] diagWordBlockTextByteStream, final byte[] diagPointTableByteStream, final byte[] diagPointPositionByteStream, 
			final byte[] scopeByteStream, final byte[] responsibilityByteStream, final byte[] priorityByteStream,
			final byte[] blockInstanceByteStream, final byte[] speedMonitorLocDescBS, final byte[] analogLimitValueBS, 
			final byte[] analogOutputCommentsBS, final byte[] analogRangeCommentsBS, final byte[] powerAndSpeedBS, 
			final byte[] userMessagesBS, final byte[] macroConnectorBlockBS, final byte[] macroDiagBitBlockBS,
			final byte[] macroPropertiesDataBS, final byte[] macroRealBlockPositionBS, final byte[] LOOPBlockIdsAndPositionsBS) {
		// Builds the LoopProgramTable block manager from the block-related segments, passed
		// positionally in the order its constructor takes them; the last argument carries the LOOP
		// block ids and positions.
		return new LoopProgramTable(this, tableByteStream, positionByteStream, labelByteStream,
				cellUserTextByteStream, motionControlByteStream, motionControlFormulaBytestream,
				standardInputsByteStream, rLoByteStream, camshaftFormulaBytestream,
				readProtectionByteStream, userDefinedBlocksByteStream, userDefinedBlockNameByteStream,
				choiceTablesByteStream, diagPointBlockTextByteStream, diagWordBlockTextByteStream, 
				diagPointTableByteStream, diagPointPositionByteStream, scopeByteStream, responsibilityByteStream, priorityByteStream, blockInstanceByteStream, 
				speedMonitorLocDescBS, analogLimitValueBS, analogOutputCommentsBS, analogRangeCommentsBS, powerAndSpeedBS, 
				userMessagesBS, macroConnectorBlockBS, macroDiagBitBlockBS, macroPropertiesDataBS, macroRealBlockPositionBS,
				LOOPBlockIdsAndPositionsBS);
	}

	@Override
	public BlockWorkspace createBlockManager() {
		// Empty block manager for a new project.
		return new LoopProgramTable(this);
	}

	@Override
	public void setupManagers() {

		// instantiate main managers
		closedMacroBlocks = Lists.newArrayList();
		// Creates every manager from the segment fields that parseTotalByteStream filled, so it
		// must run after parsing. Directory and header managers come first; the header manager
		// also receives the date-last-saved segment.
		_directoryManager = createDirectoryManager(_directoryByteStream);
		_headerManager = createHeaderManager(_headerByteStream, _dateLastSavedByteStream);
		// The hardware manager needs the per-module configuration arrays, which
		// parseTotalByteStream sized by getHardwareSize() and filled per module, together with the
		// MM0XP fields of this class.
		_hardwareModuleManager = createHardwareModuleManager(_hwByteStream, _symbolicInfoByteStream,
				_ioUserTextByteStream, cascadingByteStream, moduleConfigurationDataByteStream,
				_fieldbusOutputTextByteStream, _hardwareVersionByteStream, _hwModuleLocDescriptionBS,
				_equipmentIdsForPeripheralModulesByteStream, _locationDescriptionsForPeripheralModulesByteStream, 
				_integratedLinkEquipIdByteStream, _integratedLinkLocationDescByteStream,
				_fieldbusMM0XPEquipIdByteStream, _fieldbusMM0XPLocDescByteStream);
		// The IO user text segment is handed to the hardware manager a second time, after
		// construction.
		_hardwareModuleManager.populateIOUserTextByteStream(_ioUserTextByteStream);
		_clockManager = createClockManager(_clockByteStream);
		_languageManager = createLanguageManager(_languageByteStream);
		_pageManager = createPageManager(_pageByteStream, _pageCommentByteStream);
		// The block manager is built after the hardware manager because the next step feeds it the
		// macro map held by the hardware manager's base module configuration data manager.
		_blockManager = createBlockManager(this, _tableByteStream, _positionByteStream,
				_labelByteStream, _cellUserTextByteStream, _motionControlByteStream,
				_motionControlFormulaByteStream, _standardInputByteStream, _rLoByteStream,
				_motionControlCamshaftFormulaBytestream, _rLoUserTextByteStream,
				_readProtectionByteStream, _userDefinedBlocksByteStream, _userDefinedBlockNameByteStream,
				_choiceTableByteStream, _diagnosticPointBlockTextByteStream, _diagnosticWordBlockTextByteStream, 
				_diagnosticPointTableByteStream, _diagnosticPointPositionByteStream, _scopeByteStream, _responsibilityByteStream, _priorityByteStream,
				_blockInstanceByteStream, _speedMonitorLocationDescriptionByteStream,
				_analogLimitValueMonitoringByteStream, _analogOutputSignalsCommentsByteStream, _analogRangeMonitoringCommentsByteStream,
				_powerSupplyByteStream, _userMessagesByteStream, _macroConnectorBlockByteStream, _diagBitBlockByteStream,
				_macroPropertiesDataByteStream, _macroRealBlockPositionByteStream, _LOOPBlockIdsAndPositionsByteStream);
		// Macro ids and their definition managers come from the hardware side and are set before
		// populatePositionsOfMacroRealBlocks and setMacroDefinitionMgrToClosedMacroBlocks run;
		// closedMacroBlocks was replaced by an empty list at the top of this method.
		_blockManager.setMacroIdAndDefinitionMap(_hardwareModuleManager.
				getBaseModuleConfigurationDataManager().getMapOfMacroIdsAndDefinitionManagers());				
		_blockManager.populatePositionsOfMacroRealBlocks();
		_blockManager.setMacroDefinitionMgrToClosedMacroBlocks();				
		// The remaining managers are built each from their own segments and do not read the block
		// manager.
		_workspaceSizeManager = createWorkspaceSizeManager(_workspaceSizeByteStream);
		_passwordManager = createPasswordManager(_passwordByteStream);
		_programDataManager = createProgramDataManager(_projectCommentByteStream, _projectDataByteStream);
		// The file format manager gets this file plus the format, first-saved and last-saved
		// version and build segments.
		_fileFormatManager = createFileFormatManager(this, _fileFormatByteStream,
				_firstSavedVersionAndBuildByteStream, _lastSavedVersionAndBuildByteStream);
		_crcManager = createCRCManager(_crcByteStream, _validationCrcByteStream);
		_extraInfoBytestreamManager = createExtraInformationManager();
		// Translation keys are placed into the project data before generateTotalCRC runs, so the
		// CRC is generated with them in place.
		populateProjectDataWithTransationKeysForParsing();
		generateTotalCRC(true);
		// After the CRC is regenerated, the validation CRC is set from the same returned array, so
		// right after setup both hold the same bytes.
		_crcManager.setValidationCRCByteStream(_crcManager.getCRCByteStream());
	}

	@Override
	protected void setupVersionAndTextConverter() {
		// Chooses the format description from the base module version: 81 selects
		// ProjectFormatVersion81 and every other value, including unknown ones, falls to
		// ProjectFormat82.
		switch (getBaseModuleVersionForThisTable()) {
		case 81:
			baseModuleVersionInformation = ProjectFormatVersion81.getInstance();
			break;
		default:
			baseModuleVersionInformation = ProjectFormat82.getInstance();
			break;
		}
		// The text converter is created only after baseModuleVersionInformation has been set
		// above.
		textConverter = createTextConverter();
	}

	@Override
	public ExpandableModule getBaseModuleForThisTableVersion() {
		// Same version switch as setupVersionAndTextConverter: 81 gives BaseModule1pV23 and any
		// other value BaseModule2pV23; keep the two switches in step when a version is added.
		switch (getBaseModuleVersionForThisTable()) {
		case 81:
			return BaseModule1pV23.getInstance();
		default:
			return BaseModule2pV23.getInstance();
		}
	}
	

	/**
	 * Reads the MM0XP equipment-id segment out of the whole image. getSegPos finds its start from
	 * the directory, the index from getFieldbusMM0XPEquipIdByteStreamIndex and the overflow byte
	 * passed as segModNumber; parseTotalByteStream passes the tool directory copy and the overflow
	 * byte stored under that index.
	 */
	public int getFieldbusMM0XPEquipIdByteStream(final byte[] directoryByteStream, final byte[] wholeByteStream, final byte segModNumber) {
		int fieldbusMM0XPEquipIdByteStreamIndex = getFieldbusMM0XPEquipIdByteStreamIndex();
		int startPos = getSegPos(directoryByteStream, fieldbusMM0XPEquipIdByteStreamIndex, segModNumber);
		// A start of 0 or less means the segment is absent, and the field is reset to the empty
		// array so data from an earlier parse is not kept.
		if (startPos > 0) {
			final int size = getSegmentSize(directoryByteStream, fieldbusMM0XPEquipIdByteStreamIndex, startPos, wholeByteStream);
			// A negative size returns before allocating, since new byte[size] would throw
			// NegativeArraySizeException; the file is marked invalid, 3 is returned and the field
			// keeps whatever it held.
			if (size < 0) { // is less than zero
				_isValid = false;
				return 3;
			}
			// A fresh array of exactly size bytes is filled from wholeByteStream starting at
			// startPos, and 0 is returned.
			_fieldbusMM0XPEquipIdByteStream = new byte[size];
			populateByteStream(_fieldbusMM0XPEquipIdByteStream, size, startPos, wholeByteStream);
		} else {
			_fieldbusMM0XPEquipIdByteStream = ByteStreamUtils.EMPTY_BYTES;
		}
		return 0;
	}
	
	/**
	 * Same steps as the equipment-id reader, for the location-description segment: absent start
	 * gives the empty array, negative size gives 3 with _isValid cleared, and success gives 0.
	 */
	public int getFieldbusMM0XPLocDescByteStream(final byte[] directoryByteStream, final byte[] wholeByteStream, final byte segModNumber) {
		int fieldbusMM0XPLocDescByteStreamIndex = getFieldbusMM0XPLocDescByteStreamIndex();
		int startPos = getSegPos(directoryByteStream, fieldbusMM0XPLocDescByteStreamIndex, segModNumber);
		if (startPos > 0) {
			final int size = getSegmentSize(directoryByteStream, fieldbusMM0XPLocDescByteStreamIndex, startPos, wholeByteStream);
			if (size < 0) { // is less than zero
				_isValid = false;
				return 3;
			}
			_fieldbusMM0XPLocDescByteStream = new byte[size];
			populateByteStream(_fieldbusMM0XPLocDescByteStream, size, startPos, wholeByteStream);
		} else {
			_fieldbusMM0XPLocDescByteStream = ByteStreamUtils.EMPTY_BYTES;
		}
		return 0;
	}
	
	public int getFieldbusMM0XPEquipIdByteStreamIndex() {
		// Fixed directory index of the MM0XP equipment-id segment; it is also the key of its
		// overflow byte in _completeOverflowBSMap.
		return 112;
	}
	
	public int getFieldbusMM0XPLocDescByteStreamIndex() {
		// Fixed directory index of the MM0XP location-description segment, used as its
		// overflow-map key as well.
		return 114;
	}
	
	@Override
	public int getLOOPBlockIdsAndPositionsByteStream(final byte[] directoryByteStream,
			final byte[] wholeByteStream, final byte segNumber) {
		// Reads the LOOP block ids and positions segment with the same steps as the MM0XP readers:
		// a start of 0 or less gives the empty array, a negative size gives 3 with _isValid
		// cleared, and success gives 0.
		int LOOPBlockIdsAndPositionsByteStreamIndex = getLOOPBlockIdsAndPositionsByteStreamIndex();
		int startPos = getSegPos(directoryByteStream, LOOPBlockIdsAndPositionsByteStreamIndex, segNumber);
		if (startPos > 0) {
			final int size = getSegmentSize(directoryByteStream, LOOPBlockIdsAndPositionsByteStreamIndex, startPos, wholeByteStream);
			if (size < 0) { // is less than zero
				_isValid = false;
				return 3;
			}
			_LOOPBlockIdsAndPositionsByteStream = new byte[size];
			populateByteStream(_LOOPBlockIdsAndPositionsByteStream, size, startPos, wholeByteStream);
		} else {
			_LOOPBlockIdsAndPositionsByteStream = ByteStreamUtils.EMPTY_BYTES;
		}
		return 0;
	}
	
	@Override
	public int getEndOfFileByteStreamIndex() {
		// Directory index of the end-of-file segment; its overflow byte is the last one both
		// written by getTotalByteStream and read by
		// populateCompleteOverflowBSMapWithDiagPointTextData.
		return 116;
	}

	@Override
	public byte[] getTotalByteStream(final boolean forDownload) {
		// Serialises the whole project; forDownload reaches the choice tables, the diagnostic word
		// text and the scope, responsibility and priority factories. Segments are fetched from the
		// managers, both directories are generated from their lengths, every segment is copied
		// into one array at running offsets, and overflow bytes and offsets are patched in before
		// the CRC is computed.
		byte[] directoryByteStream;
		byte[] headerByteStream = _headerManager.getHeaderByteStream();
		byte[] tableByteStream = _blockManager.getBlockByteStream();
		// The hardware segment is taken from getHardwareByteStreamForDownload whatever forDownload
		// is.
		byte[] hwByteStream = _hardwareModuleManager.getHardwareByteStreamForDownload();
		byte[] safeFieldbusByteStream = _hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
		byte[] configDataByteStream = _hardwareModuleManager.getBaseModuleConfigurationDataByteStream();
		// Eight expansion module configuration segments, numbers 0 to 7, each requested with true;
		// their order here is the order they take in the directory lengths and in the copy below.
		byte[] expansion0MBS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0, true);
		byte[] expansion1MBS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 1, true);
		byte[] expansion2MBS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 2, true);
		byte[] expansion3MBS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 3, true);
		byte[] expansion4MBS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 4, true);
		byte[] expansion5MBS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 5, true);
		byte[] expansion6MBS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 6, true);
		byte[] expansion7MBS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 7, true);
		byte[] clockByteStream = _clockManager.getClockByteStream();
		byte[] crcByteStream = _crcManager.getCRCByteStream();
		byte[] positionByteStream = _blockManager.getPositionByteStream();
		byte[] workspaceSizeByteStream = _workspaceSizeManager.getWorkspaceSizeByteStream();
		byte[] passwordByteStream = _passwordManager.getPasswordByteStream();
		byte[] symbolicByteStream = _hardwareModuleManager.getSymbolicInformationByteStream();
		byte[] IOUserTextByteStream = _hardwareModuleManager.getIOUserTextByteStream();
		byte[] fieldbusIOTextBS = _hardwareModuleManager.getFieldbusModuleOutputsTextBS();
		byte[] cascadingByteStream = _hardwareModuleManager.getCascadingIOTextByteStream();
		byte[] motionControlByteStream = _blockManager.getMotionControlIOByteStream();
		byte[] cellUserTextByteStream = _blockManager.getCellUserTextByteStream();
		byte[] labelByteStream = getLabelByteStream();
		byte[] commentByteStream = _programDataManager.getCommentByteStream();
		byte[] pageCommentsBytestream = _pageManager.getPageCommentByteStream();
		byte[] projectDataByteStream = _programDataManager.getProgramDataByteStream();
		byte[] motionControlFormulaBytestream = _blockManager.getMotionControlFormulaByteStream();
		byte[] hardwareVersionByteStream = _hardwareModuleManager.getHardwareVersionByteStream();
		byte[] fileFormatByteStream = _fileFormatManager.getFileFormatByteStream();
		byte[] pageByteStream = _pageManager.getPageByteStream();
		byte[] standardInputsByteStream = _blockManager.getStandardInputByteStream();
		byte[] camshaftFormulaBytestream = _blockManager.getMotionControlCamshaftFormulaByteStream();
		byte[] dateLastSavedByteStream = _headerManager.getDateLastSavedByteStream();
		byte[] rLoByteStream = _blockManager.getRLoByteStream();
		byte[] rLoUserTextByteStream = _blockManager.getRLoUserTextByteStream();
		byte[] firstSavedVerAndBuildByteStream = _fileFormatManager.getFirstSavedVersionAndBuildByteStream();
		byte[] readProtectionByteStream = _blockManager.getReadProtectionByteStream();
		byte[] userDefinedBlocksByteStream = _blockManager.getUserDefinedBlockTemplateByteStream();
		byte[] lastSavedVerAndBuildByteStream = _fileFormatManager.getLastSavedVersionAndBuildByteStream();
		byte[] userDefinedBlockNameByteStream = _blockManager.getUserDefinedBlockNameByteStream();
		byte[] choiceTablesByteStream = _blockManager.getChoiceTableByteStream(forDownload);
		byte[] diagnosticPointBlockTextByteStream = _blockManager.getDiagnosticPointDataByteStream();
		byte[] diagnosticWordBlockTextByteStream = _blockManager.getDiagnosticWordTextByteStream(forDownload);
		// getDiagnosticWordTextByteStream may return null; it is replaced by the empty array so
		// the .length reads and the copy below do not throw.
		if (diagnosticWordBlockTextByteStream == null) {
			diagnosticWordBlockTextByteStream = ByteStreamUtils.EMPTY_BYTES;	
		}
		byte[] diagnosticPointTableByteStream = _blockManager.getDiagnosticPointBlockTableByteStream();
		byte[] diagnosticPointPositionByteStream = _blockManager.getDiagnosticPointPositionByteStream();
		// Scope, responsibility and priority come from singleton factories, not from this file's
		// managers, and are encoded with this file's textConverter.
		byte[] scopeBS = ScopeFactory.instance().getGlobalByteStream(textConverter, forDownload);
		byte[] responsibilityBS = ResponsibilityFactory.instance().getGlobalByteStream(textConverter, forDownload);
		byte[] priorityBS = PrioFactory.instance().getGlobalByteStream(textConverter, forDownload);
		byte[] blockInstanceByteStream = _blockManager.getBlockInstanceByteStream();
		byte[] hwModuleLocDescBS = _hardwareModuleManager.getLocationDescriptionByteStream();
		byte[] languageByteStream = _languageManager.getLanguageByteStream();
		byte[] speedMonitorLocationDescriptionBS = _blockManager.getSpeedMonitorLocationDescriptionByteStream();
		byte[] diagnosticReleaseBitsByteStream = DiagnosticRegistryAccess.getHeaderBytes();
		byte[] analogLimitValueMonitoringByteStream = _blockManager.getAnalogScaledInfoByteStream();
		byte[] analogOutputSignalsCommentsByteStream = _blockManager.getAnalogOutputSignalsCommentsByteStream();
		byte[] analogRangeMonitoringCommentsByteStream = _blockManager.getAnalogRangeMonitoringCommentsByteStream();
		byte[] equipmentIdsForPeripheralModulesBS = _hardwareModuleManager.getEquipmentIdsByteStreamForPeripheralModules();
		byte[] locationDescriptionsForPeripheralModulesBS = _hardwareModuleManager.getLocationDescriptionsByteStreamForPeripheralModules();
		byte[] powerAndSpeedTableBS = _blockManager.getPowerSupplyByteStream();
		byte[] FieldbusIOConfigBS = _hardwareModuleManager.getNonSafeFieldbusIOByteStreamForHardware();
		byte[] userMessagesBS = _blockManager.getUserMessagesByteStream();
		// The integrated link equipment ids are generated fresh from this file, while the
		// integrated link location-description slot is written as an empty segment.
		byte[] integratedLinkEquipIdByteStream = new IntegratedLinkEquipIdSubTable(this).generateOverallSubTableBS();
		byte[] integratedLinkLocDescByteStream = ByteStreamUtils.EMPTY_BYTES;
		byte[] macroConnectorBytes = _blockManager.generateMacroConnectorBlockByteStream();
		byte[] macroDiagBitBytes = _blockManager.generateMacroDiagBitBlockByteStream();
		byte[] macroPropertiesBytes = _blockManager.generateMacroPropertiesDataByteStream();
		byte[] macroRealBlockPosBytes = _blockManager.generateMacroRealBlockPositionByteStream();
		byte[] loopBlockIdsAndPositionBytes = _blockManager.generateLOOPBlockIdAndPositionByteStream();
		// The two fieldbus dummy sub-tables fill the slots that parseTotalByteStream reads back
		// into the MM0XP equipment-id and location-description fields; those fields themselves are
		// not read here.
		byte[] fieldbusDummyEquipIdByteStream = new FieldbusDummyEquipId(this).generateOverallSubTableBS();
		byte[] fieldbusDummyLocDescByteStream = new FieldbusDummyLocDesc(this).generateOverallSubTableBS();
		byte[] endOfFileByteStream = getEndOfFileByteStream();
		// Zero-length segment that only takes a place in the directory length list; it adds
		// nothing to the output array and is never copied.
		byte[] localIOCollisionCheckBS = new byte[0];

		// The lengths carry no labels, so position alone ties each length to its directory entry;
		// adding or moving a segment here must be mirrored in the copy order below and in
		// parseTotalByteStream. The result holds the main directory at [0] and the PVIS tool
		// directory at [1].
		byte[][] directoryArray = _directoryManager.generateDirectoryByteStream(
				new int[] { headerByteStream.length, tableByteStream.length, hwByteStream.length, 
				clockByteStream.length, safeFieldbusByteStream.length, configDataByteStream.length, 
				expansion0MBS.length, expansion1MBS.length, expansion2MBS.length, expansion3MBS.length,
				expansion4MBS.length, expansion5MBS.length, expansion6MBS.length, expansion7MBS.length, 
				crcByteStream.length, positionByteStream.length,
				workspaceSizeByteStream.length, passwordByteStream.length, symbolicByteStream.length, 
				IOUserTextByteStream.length, fieldbusIOTextBS.length, cascadingByteStream.length,
				motionControlByteStream.length, cellUserTextByteStream.length, labelByteStream.length, 
				commentByteStream.length, pageCommentsBytestream.length, projectDataByteStream.length, 
				motionControlFormulaBytestream.length, hardwareVersionByteStream.length, 
				fileFormatByteStream.length, pageByteStream.length, standardInputsByteStream.length,
				camshaftFormulaBytestream.length, dateLastSavedByteStream.length, rLoByteStream.length, 
				rLoUserTextByteStream.length, firstSavedVerAndBuildByteStream.length, readProtectionByteStream.length, 
				userDefinedBlocksByteStream.length, lastSavedVerAndBuildByteStream.length, userDefinedBlockNameByteStream.length, 
				choiceTablesByteStream.length, diagnosticPointBlockTextByteStream.length, diagnosticWordBlockTextByteStream.length, 
				diagnosticPointTableByteStream.length, diagnosticPointPositionByteStream.length, scopeBS.length, 
				responsibilityBS.length, priorityBS.length,
				blockInstanceByteStream.length, hwModuleLocDescBS.length, languageByteStream.length,
				speedMonitorLocationDescriptionBS.length, diagnosticReleaseBitsByteStream.length, 
				analogLimitValueMonitoringByteStream.length, analogOutputSignalsCommentsByteStream.length, 
				analogRangeMonitoringCommentsByteStream.length, localIOCollisionCheckBS.length, 
				equipmentIdsForPeripheralModulesBS.length, locationDescriptionsForPeripheralModulesBS.length, 
				powerAndSpeedTableBS.length, FieldbusIOConfigBS.length, userMessagesBS.length,
				integratedLinkEquipIdByteStream.length, integratedLinkLocDescByteStream.length,
				macroConnectorBytes.length, macroDiagBitBytes.length , macroPropertiesBytes.length, macroRealBlockPosBytes.length,
				loopBlockIdsAndPositionBytes.length,
				fieldbusDummyEquipIdByteStream.length, fieldbusDummyLocDescByteStream.length, endOfFileByteStream.length});
		directoryByteStream = directoryArray[0];
		byte[] pvisDirectoryByteStream = directoryArray[1];
		int pvisIndex = getPVISByteStreamIndex();
		// addjustToolDirectoryBytestream is applied with the PVIS index before the tool
		// directory's bytes at that index are set further down.
		addjustToolDirectoryBytestream(pvisDirectoryByteStream, pvisIndex);

		// Total size is the sum of every segment length plus both directories;
		// localIOCollisionCheckBS has length 0 and is not counted. Example: a 200-byte directory,
		// a 64-byte header and every other segment empty give a 264-byte array.
		byte[] finalByteStream = new byte[directoryByteStream.length + headerByteStream.length
				+ tableByteStream.length + hwByteStream.length + clockByteStream.length
				+ safeFieldbusByteStream.length + configDataByteStream.length + expansion0MBS.length
				+ expansion1MBS.length + expansion2MBS.length + expansion3MBS.length + expansion4MBS.length 
				+ expansion5MBS.length + expansion6MBS.length + expansion7MBS.length + 
				crcByteStream.length + pvisDirectoryByteStream.length + positionByteStream.length + workspaceSizeByteStream.length +
				passwordByteStream.length + symbolicByteStream.length + IOUserTextByteStream.length + fieldbusIOTextBS.length + cascadingByteStream.length +
				motionControlByteStream.length + cellUserTextByteStream.length + labelByteStream.length + commentByteStream.length + pageCommentsBytestream.length + 
				projectDataByteStream.length + motionControlFormulaBytestream.length + hardwareVersionByteStream.length + fileFormatByteStream.length + pageByteStream.length +
				standardInputsByteStream.length + camshaftFormulaBytestream.length + dateLastSavedByteStream.length + rLoByteStream.length + rLoUserTextByteStream.length +
				firstSavedVerAndBuildByteStream.length + readProtectionByteStream.length + userDefinedBlocksByteStream.length + lastSavedVerAndBuildByteStream.length + 
				userDefinedBlockNameByteStream.length + choiceTablesByteStream.length + diagnosticPointBlockTextByteStream.length + diagnosticWordBlockTextByteStream.length + 
				diagnosticPointTableByteStream.length + diagnosticPointPositionByteStream.length + scopeBS.length + responsibilityBS.length + priorityBS.length +
				blockInstanceByteStream.length + hwModuleLocDescBS.length + languageByteStream.length + speedMonitorLocationDescriptionBS.length + diagnosticReleaseBitsByteStream.length +
				analogLimitValueMonitoringByteStream.length + analogOutputSignalsCommentsByteStream.length + analogRangeMonitoringCommentsByteStream.length +
				equipmentIdsForPeripheralModulesBS.length + locationDescriptionsForPeripheralModulesBS.length + powerAndSpeedTableBS.length + FieldbusIOConfigBS.length + userMessagesBS.length + 
				integratedLinkEquipIdByteStream.length + integratedLinkLocDescByteStream.length +
				macroConnectorBytes.length + macroDiagBitBytes.length + macroPropertiesBytes.length + macroRealBlockPosBytes.length + loopBlockIdsAndPositionBytes.length +
				fieldbusDummyEquipIdByteStream.length + fieldbusDummyLocDescByteStream.length + endOfFileByteStream.length];
		
		int tempStartLocation = 0;
		// copyByteStream2 copies a segment at the given offset and its result is the next offset,
		// so each call starts where the previous one ended. Example: a 200-byte directory then a
		// 64-byte header leaves the table starting at 264.
		tempStartLocation = ByteStreamUtils.copyByteStream2(directoryByteStream, finalByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(headerByteStream, finalByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(tableByteStream, finalByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(hwByteStream, finalByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(clockByteStream, finalByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(safeFieldbusByteStream, finalByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(configDataByteStream, finalByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(expansion0MBS, finalByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(expansion1MBS, finalByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(expansion2MBS, finalByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(expansion3MBS, finalByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(expansion4MBS, finalByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(expansion5MBS, finalByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(expansion6MBS, finalByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(expansion7MBS, finalByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(crcByteStream, finalByteStream, tempStartLocation);
		// pvisStartLocation remembers where the tool directory goes, because its PVIS slot is only
		// known once the diagnostic release bits offset is computed.
		int pvisStartLocation = tempStartLocation;
		// space for the pvis directory byte stream is reserved here; it is copied in at the end
		tempStartLocation += pvisDirectoryByteStream.length;
		tempStartLocation = ByteStreamUtils.copyByteStream2(positionByteStream, finalByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(workspaceSizeByteStream, finalByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(passwordByteStream, finalByteStream, tempStartLocation);
		// The symbolic information segment is also written late: its first bytes are overflow
		// values for the segments that follow, so only its space is skipped now and it is copied
		// to symbolicStartLocation once all 25 values are in.
		int symbolicStartLocation = tempStartLocation;
		tempStartLocation += symbolicByteStream.length;

		// Each pair below stores getOverflowValue for a segment and that segment's start offset
		// into the next symbolic byte, then copies the segment. The symbolic array must hold at
		// least 25 bytes or these writes throw ArrayIndexOutOfBoundsException, and they change the
		// array returned by the hardware manager.
		int IOtextScanLocation = 0;
		// First symbolic byte: the IO user text, the first segment after the password, so its
		// start equals symbolicStartLocation plus the symbolic segment's length.
		symbolicByteStream[IOtextScanLocation++] = getOverflowValue(IOUserTextByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(IOUserTextByteStream, finalByteStream, tempStartLocation);

		symbolicByteStream[IOtextScanLocation++] = getOverflowValue(fieldbusIOTextBS, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(fieldbusIOTextBS, finalByteStream, tempStartLocation);

		symbolicByteStream[IOtextScanLocation++] = getOverflowValue(cascadingByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(cascadingByteStream, finalByteStream, tempStartLocation);

		symbolicByteStream[IOtextScanLocation++] = getOverflowValue(motionControlByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(motionControlByteStream, finalByteStream, tempStartLocation);

		symbolicByteStream[IOtextScanLocation++] = getOverflowValue(cellUserTextByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(cellUserTextByteStream, finalByteStream, tempStartLocation);

		symbolicByteStream[IOtextScanLocation++] = getOverflowValue(labelByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(labelByteStream, finalByteStream, tempStartLocation);

		symbolicByteStream[IOtextScanLocation++] = getOverflowValue(commentByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(commentByteStream, finalByteStream, tempStartLocation);

		symbolicByteStream[IOtextScanLocation++] = getOverflowValue(pageCommentsBytestream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(pageCommentsBytestream, finalByteStream, tempStartLocation);

		symbolicByteStream[IOtextScanLocation++] = getOverflowValue(projectDataByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(projectDataByteStream, finalByteStream, tempStartLocation);

		symbolicByteStream[IOtextScanLocation++] = getOverflowValue(motionControlFormulaBytestream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(motionControlFormulaBytestream, finalByteStream, tempStartLocation);

		symbolicByteStream[IOtextScanLocation++] = getOverflowValue(hardwareVersionByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(hardwareVersionByteStream, finalByteStream, tempStartLocation);

		symbolicByteStream[IOtextScanLocation++] = getOverflowValue(fileFormatByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(fileFormatByteStream, finalByteStream, tempStartLocation);

		symbolicByteStream[IOtextScanLocation++] = getOverflowValue(pageByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(pageByteStream, finalByteStream, tempStartLocation);

		symbolicByteStream[IOtextScanLocation++] = getOverflowValue(standardInputsByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(standardInputsByteStream, finalByteStream, tempStartLocation);
 
		symbolicByteStream[IOtextScanLocation++] = getOverflowValue(camshaftFormulaBytestream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(camshaftFormulaBytestream, finalByteStream, tempStartLocation);

		symbolicByteStream[IOtextScanLocation++] = getOverflowValue(dateLastSavedByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(dateLastSavedByteStream, finalByteStream, tempStartLocation);

		symbolicByteStream[IOtextScanLocation++] = getOverflowValue(rLoByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(rLoByteStream, finalByteStream, tempStartLocation);

		symbolicByteStream[IOtextScanLocation++] = getOverflowValue(rLoUserTextByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(rLoUserTextByteStream, finalByteStream, tempStartLocation);

		symbolicByteStream[IOtextScanLocation++] = getOverflowValue(firstSavedVerAndBuildByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(firstSavedVerAndBuildByteStream, finalByteStream, tempStartLocation);

		symbolicByteStream[IOtextScanLocation++] = getOverflowValue(readProtectionByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(readProtectionByteStream, finalByteStream, tempStartLocation);

		symbolicByteStream[IOtextScanLocation++] = getOverflowValue(userDefinedBlocksByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(userDefinedBlocksByteStream, finalByteStream, tempStartLocation);

		symbolicByteStream[IOtextScanLocation++] = getOverflowValue(lastSavedVerAndBuildByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(lastSavedVerAndBuildByteStream, finalByteStream, tempStartLocation);

		symbolicByteStream[IOtextScanLocation++] = getOverflowValue(userDefinedBlockNameByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(userDefinedBlockNameByteStream, finalByteStream, tempStartLocation);

		// choiceDataLocation records where the choice tables start; it goes to
		// setOffsetForPVISByteStream at the end.
		int choiceDataLocation = tempStartLocation;
		symbolicByteStream[IOtextScanLocation++] = getOverflowValue(choiceTablesByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(choiceTablesByteStream, finalByteStream, tempStartLocation);

		// The diagnostic release bits follow the choice tables with no overflow byte of their own.
		// Their start offset is also kept in pvisTmpStartLocation for setOffsetForPVISByteStream.
		int pvisTmpStartLocation = tempStartLocation;
		// SCRATCH_BYTES is a static buffer, so the two bytes writeShort produces for this offset
		// are read out at once into pvisIndex and pvisIndex+1 of the tool directory, which is why
		// the tool directory is copied last.
		ByteStreamUtils.writeShort(tempStartLocation, ProjectByteStreamTable.SCRATCH_BYTES);
		pvisDirectoryByteStream[pvisIndex] = ProjectByteStreamTable.SCRATCH_BYTES[0];
		pvisDirectoryByteStream[pvisIndex+1] = ProjectByteStreamTable.SCRATCH_BYTES[1];
		tempStartLocation = ByteStreamUtils.copyByteStream2(diagnosticReleaseBitsByteStream, finalByteStream, tempStartLocation);
		
		// diagnosticDataLocation is where the diagnostic point text starts; its overflow byte is
		// the 25th and last symbolic value, after which the completed symbolic segment is copied
		// into its reserved space.
		int diagnosticDataLocation = tempStartLocation;
		symbolicByteStream[IOtextScanLocation++] = getOverflowValue(diagnosticPointBlockTextByteStream, tempStartLocation);
		ByteStreamUtils.copyByteStream2(symbolicByteStream, finalByteStream, symbolicStartLocation);

		// The scan index restarts at 0 for the second overflow header, held in the first bytes of
		// the diagnostic point text. Byte 0 is the part of diagnosticDataLocation above 16 bits:
		// an offset of 140000 gives 140000 / 65536 = 2. The next 28 bytes are per-segment values,
		// 29 in all, matching NUMBER_OF_OVERFLOW_BYTES.
		IOtextScanLocation = 0;
		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = (byte) (diagnosticDataLocation / 65536);
		// The diagnostic point text is not copied yet: the word text is placed right after the
		// space it takes, and the point text follows at diagnosticDataLocation only after its
		// header is filled, so it must hold at least 29 bytes.
		int diagnosticWordBlockTextLocation = tempStartLocation + diagnosticPointBlockTextByteStream.length;
		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(diagnosticWordBlockTextByteStream,  diagnosticWordBlockTextLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(diagnosticWordBlockTextByteStream, finalByteStream, diagnosticWordBlockTextLocation);

		// From here each segment's overflow byte goes into the diagnostic header instead of the
		// symbolic segment, in the order populateCompleteOverflowBSMapWithDiagPointTextData reads
		// them.
		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(diagnosticPointTableByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(diagnosticPointTableByteStream, finalByteStream, tempStartLocation);

		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(diagnosticPointPositionByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(diagnosticPointPositionByteStream, finalByteStream, tempStartLocation);

		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(scopeBS, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(scopeBS, finalByteStream, tempStartLocation);

		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(responsibilityBS, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(responsibilityBS, finalByteStream, tempStartLocation);

		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(priorityBS, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(priorityBS, finalByteStream, tempStartLocation);

		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(blockInstanceByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(blockInstanceByteStream, finalByteStream, tempStartLocation);

		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(hwModuleLocDescBS, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(hwModuleLocDescBS, finalByteStream, tempStartLocation);

		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(languageByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(languageByteStream, finalByteStream, tempStartLocation);

		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(speedMonitorLocationDescriptionBS, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(speedMonitorLocationDescriptionBS, finalByteStream, tempStartLocation);

		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(analogLimitValueMonitoringByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(analogLimitValueMonitoringByteStream, finalByteStream, tempStartLocation);

		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(analogOutputSignalsCommentsByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentsByteStream, finalByteStream, tempStartLocation);
		
		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(analogRangeMonitoringCommentsByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(analogRangeMonitoringCommentsByteStream, finalByteStream, tempStartLocation);

		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(equipmentIdsForPeripheralModulesBS, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(equipmentIdsForPeripheralModulesBS, finalByteStream, tempStartLocation);

		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(locationDescriptionsForPeripheralModulesBS, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(locationDescriptionsForPeripheralModulesBS, finalByteStream, tempStartLocation);

		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(powerAndSpeedTableBS, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(powerAndSpeedTableBS, finalByteStream, tempStartLocation);

		// The non-safe fieldbus IO configuration takes the slot that parseTotalByteStream reads
		// with getExtendedVirtualIOByteStreamIndex.
		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(FieldbusIOConfigBS, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(FieldbusIOConfigBS, finalByteStream, tempStartLocation);

		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(userMessagesBS, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(userMessagesBS, finalByteStream, tempStartLocation);

		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(integratedLinkEquipIdByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(integratedLinkEquipIdByteStream, finalByteStream, tempStartLocation);

		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(integratedLinkLocDescByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(integratedLinkLocDescByteStream, finalByteStream, tempStartLocation);
	
		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(macroConnectorBytes, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(macroConnectorBytes, finalByteStream, tempStartLocation);
	
		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(macroDiagBitBytes, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(macroDiagBitBytes, finalByteStream, tempStartLocation);

		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(macroPropertiesBytes, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(macroPropertiesBytes, finalByteStream, tempStartLocation);

		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(macroRealBlockPosBytes, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(macroRealBlockPosBytes, finalByteStream, tempStartLocation);

		// The LOOP block segment, the two fieldbus dummy sub-tables and end-of-file close the
		// layout, matching the last four entries read in
		// populateCompleteOverflowBSMapWithDiagPointTextData.
		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(loopBlockIdsAndPositionBytes, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(loopBlockIdsAndPositionBytes, finalByteStream, tempStartLocation);
	
		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(fieldbusDummyEquipIdByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(fieldbusDummyEquipIdByteStream, finalByteStream, tempStartLocation);

		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(fieldbusDummyLocDescByteStream, tempStartLocation);
		tempStartLocation = ByteStreamUtils.copyByteStream2(fieldbusDummyLocDescByteStream, finalByteStream, tempStartLocation);
		
		diagnosticPointBlockTextByteStream[IOtextScanLocation++] = getOverflowValue(endOfFileByteStream, tempStartLocation);
		// End-of-file is the final segment; every length counted in the array size has now been
		// copied or reserved.
		tempStartLocation = ByteStreamUtils.copyByteStream2(endOfFileByteStream, finalByteStream, tempStartLocation);

		// The two deferred segments are copied now that their patched bytes are final: the tool
		// directory with the release bits offset and the diagnostic point text with its 29-byte
		// header.
		ByteStreamUtils.copyByteStream2(pvisDirectoryByteStream, finalByteStream, pvisStartLocation);
		ByteStreamUtils.copyByteStream2(diagnosticPointBlockTextByteStream, finalByteStream, diagnosticDataLocation);

		// Offset of the base module configuration data, the sum of everything copied before it:
		// directory, header, table, hardware, clock and safeFieldbusByteStream. It must follow the
		// copy order above.
		int moduleConfigurationDataStartLocation = directoryByteStream.length + headerByteStream.length + tableByteStream.length + hwByteStream.length + clockByteStream.length + safeFieldbusByteStream.length;
		_hardwareModuleManager.getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(finalByteStream, moduleConfigurationDataStartLocation);
		
		// Receives the release bits offset and the choice table offset recorded during layout.
		setOffsetForPVISByteStream(finalByteStream, pvisTmpStartLocation, choiceDataLocation);
		
		// Current translation keys are collected from this file and handed to LanguageDataManager
		// on each build of the image.
		MpnozProjectLangSave currentMPNOZTranslationKeys = new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(this);
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(currentMPNOZTranslationKeys);

		// The CRC is computed last, over the finished array with every offset already patched; any
		// later write to finalByteStream would not be covered.
		generateCRCFor(finalByteStream);
		return finalByteStream;
	}

	@Override
	public int getNumberOfOverflowBytes() {
		// Returns the shared constant NUMBER_OF_OVERFLOW_BYTES.
		return ProjectFile5.NUMBER_OF_OVERFLOW_BYTES;
	}

	// -----------------------------------------------------------------------
	// Loads all the bytestreams with the contents of each segment.
	@Override
	public byte parseTotalByteStream(final byte[] wholeByteStream) {

		// status carries validateCRC's result; any nonzero value is returned at once and no
		// segment is read.
		byte status;
		// The overflow map is rebuilt on each parse and maps a segment's directory index to the
		// overflow byte its getter receives, so nothing from an earlier parse remains.
		_completeOverflowBSMap = new HashMap<Integer, Byte>();
		// One configuration array slot per hardware module, sized by getHardwareSize().
		moduleConfigurationDataByteStream = new byte[getHardwareSize()][];

		status = validateCRC(wholeByteStream);
		if (status != 0) {
			return status;
		}

		// The tool directory is copied out before any segment is read, since every segment after
		// the CRC is located through this copy. Its offset is the unsigned 16-bit value in bytes
		// 10 and 11 of the main directory, so it starts no later than 65535, and
		// _directoryByteStream must already hold the main directory.
		final int pvisTempDirectorySize = getToolDirectoryByteStreamSize();
		final byte[] toolDirectoryempStorage = new byte[pvisTempDirectorySize];
		int pvisDirLocation = ByteStreamUtils.bytesToUnsignedShort(_directoryByteStream[10], _directoryByteStream[11]);
		for (int i = 0; i < pvisTempDirectorySize; i++) {
			toolDirectoryempStorage[i] = wholeByteStream[pvisDirLocation + i];
		}

		// -------------------------GET BYTESTREAMS
		// ----------------------------------------------------
		
		getHeaderByteStream(_directoryByteStream, wholeByteStream);

		// Segments from the header through the CRC are located with the main directory.
		getTableByteStream(_directoryByteStream, wholeByteStream);

		getHardwareByteStream(_directoryByteStream, wholeByteStream);

		getClockByteStream(_directoryByteStream, wholeByteStream);

		getBaseModuleConfigurationDataByteStream(_directoryByteStream, wholeByteStream);

		getExpansionModuleConfigurationDataByteStream(0, _directoryByteStream, wholeByteStream);

		getExpansionModuleConfigurationDataByteStream(1, _directoryByteStream, wholeByteStream);

		getExpansionModuleConfigurationDataByteStream(2, _directoryByteStream, wholeByteStream);

		getExpansionModuleConfigurationDataByteStream(3, _directoryByteStream, wholeByteStream);

		getExpansionModuleConfigurationDataByteStream(4, _directoryByteStream, wholeByteStream);

		getExpansionModuleConfigurationDataByteStream(5, _directoryByteStream, wholeByteStream);

		getExpansionModuleConfigurationDataByteStream(6, _directoryByteStream, wholeByteStream);

		getExpansionModuleConfigurationDataByteStream(7, _directoryByteStream, wholeByteStream);
		
		getCRCByteStream(_directoryByteStream, wholeByteStream);

		// From the position segment on, every getter uses the tool directory copy.
		getPositionByteStream(toolDirectoryempStorage, wholeByteStream);

		getWorkspaceSizeByteStream(toolDirectoryempStorage, wholeByteStream);

		getPasswordByteStream(toolDirectoryempStorage, wholeByteStream);

		// NOTE: PARSING OF THE SYMBOLICBYTESTREAM IS IMPORTANT
		//		________________________IF YOU CHANGE THE ORDER HERE, IT WILL
		// CATASTROPHICALLY AFFECT EVERYTHING _________________________________
		getSymbolicInformationByteStream(toolDirectoryempStorage, wholeByteStream);
		// The symbolic information holds the first group of overflow bytes, so it must be read and
		// loaded into the map before any getter that takes a value from it.
		populateCompleteOverflowBSMapWithSymbolicInfoData();
		// The diagnostic point text offset is found with the overflow byte the symbolic data
		// stored for it; the 29 bytes at that offset then fill the rest of the map, mirroring the
		// header getTotalByteStream writes.
		int diagPointLocation = getOffsetToDiagnosticPointTextByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getDiagnosticPointTextByteStreamIndex()));
		populateCompleteOverflowBSMapWithDiagPointTextData(wholeByteStream, diagPointLocation);

		getIOUserTextByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getIOUserTextByteStreamIndex()));

		getProfibusIOTextByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getProfibusIOTextByteStreamIndex()));

		getCascadingUserTextByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getCascadingIOTextByteStreamIndex()));

		getMotionControlByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getMotionControlByteStreamIndex()));

		getCellUserTextByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getCellUserTextByteStreamIndex()));

		getLabelByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getLabelByteStreamIndex()));

		getCommentByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getCommentByteStreamIndex()));

		getPageCommentByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getPageCommentByteStreamIndex()));

		getProjectDataByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getProjectDataByteStreamIndex()));

		getMotionControlFormulaByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getMotionControlFormulaByteStreamIndex()));

		getHardwareVersionByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getHardwareVersionByteStreamIndex()));

		getFileFormatManagerByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getFileFormatByteStreamIndex()));
		
		getPageByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getPageByteStreamIndex()));

		getStandardInputByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getStandardInputByteStreamIndex()));

		getMotionControlCamshaftFormulaByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getMotionControlCamshaftFormulaByteStreamIndex()));

		getDateLastSavedByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getDateLastSavedByteStreamIndex()));

		getRLoByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getRLoByteStreamIndex()));

		getRLoUserTextByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getRLoUserTextByteStreamIndex()));

		getFirstSavedVersionAndBuildByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getFirstSavedVersionAndBuildByteStreamIndex()));

		getReadProtectionByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getReadProtectionByteStreamIndex()));

		getUserDefinedBlocksByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getUserDefinedBlocksByteStreamIndex()));

		getLastSavedVersionAndBuildByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getLastSavedVersionAndBuildByteStreamIndex()));

		getUserDefinedBlockNameByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getUserDefinedBlockNameByteStreamIndex()));

		// Choice tables are the last segment whose overflow byte comes from the symbolic data;
		// later ones come from the diagnostic header.
		getChoiceTableByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getChoiceTablesByteStreamIndex()));

		// The map entry for the diagnostic point text now holds byte 0 of its own header, the high
		// part of its offset, because the put in
		// populateCompleteOverflowBSMapWithDiagPointTextData replaced the symbolic value.
		getDiagnosticPointDataByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getDiagnosticPointTextByteStreamIndex()));

		getDiagnosticWordTextByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getDiagnosticWordTextByteStreamIndex()));

		getDiagnosticPointBlockTableByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getDiagnosticPointTableByteStreamIndex()));

		getDiagnosticPointBlockPositionByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getDiagnosticPointPositionByteStreamIndex()));
		
		getScopeByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getScopeByteStreamIndex()));
		
		getResponsibilityByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getResponsibilityByteStreamIndex()));
		
		getPriorityByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getPriorityByteStreamIndex()));		

		getBlockInstanceByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getBlockInstanceByteStreamIndex()));

		//hardware module location description
		getHardwareModuleLocationDescriptionByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getHardwareModuleLocationDescriptionByteStreamIndex()));

		//language byte stream
		getLanguageByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getLanguageByteStreamIndex()));

		//Speed monitoring location description
		getSpeedMonitorLocationDescriptionByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getSpeedMonitorLocationDescriptionByteStreamIndex()));
		
		getAnalogLimitValueMonitoringByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getAnalogLimitValueMonitoringByteStreamIndex()));
		
		getAnalogOutputSignalsCommentsByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getAnalogOutputSignalsCommentsByteStreamIndex()));
	 
		getAnalogRangeMonitoringCommentsByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getAnalogRangeMonitoringCommentsByteStreamIndex()));

		getEquipmentIdsForPeripheralModulesByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getEquipmentIdsForPeripheralModulesByteStreamIndex()));		

		getLocationDescriptionsForPeripheralModulesByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getLocationDescriptionsForPeripheralModulesByteStreamIndex()));
		
		getPowerSupplyByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getPowerSupplyByteStreamIndex()));
		
		// The fieldbus module configuration getter also takes the main directory, and its overflow
		// byte is stored under the extended virtual IO index.
		getFieldbusModuleConfigurationByteStream(_directoryByteStream, toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getExtendedVirtualIOByteStreamIndex()));

		getUserMessagesByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(this.getUserMessagesByteStreamIndex()));		
		//integrated link equip ID
		getIntegratedLinkEquipIdByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(this.getIntegratedLinkEquipIdByteStreamIndex()));
		//integrated link location description
		getIntegratedLinkLocationDescByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(this.getIntegratedLinkLocationDescByteStreamIndex()));
		getMacroConnectorBlockByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(this.getMacroConnectorBlockByteStreamIndex()));
		getMacroDiagBitBlockByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(this.getMacroDiagBitBlockByteStreamIndex()));
		getMacroPropertiesDataByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(this.getMacroPropertiesDataByteStreamIndex()));
		getMacroRealBlockPositionByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(this.getMacroRealBlockPositionByteStreamIndex()));
		getLOOPBlockIdsAndPositionsByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(this.getLOOPBlockIdsAndPositionsByteStreamIndex()));
		// The Byte from the map is unboxed into the byte parameter; the key is present because
		// populateCompleteOverflowBSMapWithDiagPointTextData puts it, and a missing key would
		// throw NullPointerException. The return values of these readers are not used, but a
		// negative size stays visible through _isValid.
		getFieldbusMM0XPEquipIdByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(this.getFieldbusMM0XPEquipIdByteStreamIndex()));
		getFieldbusMM0XPLocDescByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(this.getFieldbusMM0XPLocDescByteStreamIndex()));
		//end of file bytestream
		getEndOfFileByteStream(toolDirectoryempStorage, wholeByteStream, _completeOverflowBSMap.get(getEndOfFileByteStreamIndex()));
		
				
		// The validation CRC is replaced by a new zero-filled array of getCRCSize() bytes, and 0
		// is returned once every segment has been read.
		_validationCrcByteStream = new byte[getCRCSize()];
		return 0;
	}

	@Override
	protected void populateCompleteOverflowBSMapWithDiagPointTextData(final byte[] wholeByteStream,
			final int diagPointLocation) {
		// Reads the 29 bytes at diagPointLocation in the order getTotalByteStream wrote them and
		// files each under its segment's directory index; put replaces any earlier value, so a new
		// segment needs a line here at the same place as in the writer.
		int IODataTextLocation = diagPointLocation;

		_completeOverflowBSMap.put(getDiagnosticPointTextByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
		_completeOverflowBSMap.put(getDiagnosticWordTextByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
		_completeOverflowBSMap.put(getDiagnosticPointTableByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
		_completeOverflowBSMap.put(getDiagnosticPointPositionByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
		_completeOverflowBSMap.put(getScopeByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
		_completeOverflowBSMap.put(getResponsibilityByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
		_completeOverflowBSMap.put(getPriorityByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
		_completeOverflowBSMap.put(getBlockInstanceByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
		_completeOverflowBSMap.put(getHardwareModuleLocationDescriptionByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
		_completeOverflowBSMap.put(getLanguageByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
		_completeOverflowBSMap.put(getSpeedMonitorLocationDescriptionByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
		_completeOverflowBSMap.put(getAnalogLimitValueMonitoringByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
		_completeOverflowBSMap.put(getAnalogOutputSignalsCommentsByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
		_completeOverflowBSMap.put(getAnalogRangeMonitoringCommentsByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
		_completeOverflowBSMap.put(getEquipmentIdsForPeripheralModulesByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
		_completeOverflowBSMap.put(getLocationDescriptionsForPeripheralModulesByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
		_completeOverflowBSMap.put(getPowerSupplyByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
		// This slot holds the overflow byte written for the non-safe fieldbus IO configuration.
		_completeOverflowBSMap.put(getExtendedVirtualIOByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
		_completeOverflowBSMap.put(getUserMessagesByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
		_completeOverflowBSMap.put(getIntegratedLinkEquipIdByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
		_completeOverflowBSMap.put(getIntegratedLinkLocationDescByteStreamIndex(), wholeByteStream[IODataTextLocation++]);

		_completeOverflowBSMap.put(getMacroConnectorBlockByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
		_completeOverflowBSMap.put(getMacroDiagBitBlockByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
		_completeOverflowBSMap.put(getMacroPropertiesDataByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
		_completeOverflowBSMap.put(getMacroRealBlockPositionByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
		_completeOverflowBSMap.put(getLOOPBlockIdsAndPositionsByteStreamIndex(), wholeByteStream[IODataTextLocation++]);

		// The two MM0XP entries take the bytes written for the fieldbus dummy sub-tables.
		_completeOverflowBSMap.put(getFieldbusMM0XPEquipIdByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
		_completeOverflowBSMap.put(getFieldbusMM0XPLocDescByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
	
		// End-of-file is read last, from diagPointLocation + 28.
		_completeOverflowBSMap.put(getEndOfFileByteStreamIndex(), wholeByteStream[IODataTextLocation++]);
	}

	@Override
	protected void prepareForUpgrade() {
		// Only a base module version of 82 changes anything: the number of fieldbus IOs is set to
		// 128, and other versions are left as they are.
		if (getBaseModuleVersionInt() == 82) {
			setNumberOfFieldbusIOs(128);
		}
	}
	
	@Override
	public void setLoopIdAndPositionBS(byte[] bytestream) {
		// Stores the caller's array reference itself, so later changes to that array show up in
		// this file.
		this._LOOPBlockIdsAndPositionsByteStream = bytestream;
	}
	
	@Override
	public void setFieldbusMM0XPEquipmentIdBS(byte[] bytestream) {
		// Stores the caller's array reference as the MM0XP equipment-id segment, which
		// setupManagers passes on to the hardware manager.
		this._fieldbusMM0XPEquipIdByteStream = bytestream;
	}
	
	@Override
	public void setFieldbusMM0XPLocDescBS(byte[] bytestream) {
		// Stores the caller's array reference as the MM0XP location-description segment, which
		// setupManagers passes on to the hardware manager.
		this._fieldbusMM0XPLocDescByteStream = bytestream;
	}

}
