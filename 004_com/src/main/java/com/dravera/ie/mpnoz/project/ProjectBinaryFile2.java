/*
 * Reads and writes the binary project file for a variant whose segments include LOOP block ids and
 * positions, macro data and integrated-link tables, supplying its own directory, hardware and
 * block managers to the ProjectBinaryFile base. parseTotalByteStream checks the CRC first, then
 * cuts each segment out of the byte stream using the main directory, a tool directory and
 * per-segment overflow bytes, and keeps the pieces in fields. setupManagers then builds the
 * managers from those fields in a fixed order. getTotalByteStream goes the other way: it gets
 * fresh segment bytes from the managers, lays them out behind a generated directory, back-fills
 * offsets and overflow bytes once later segments are placed, and passes the finished array to the
 * CRC step. The base module version chooses both the version-information singleton and the base
 * module definition.
 */
package com.dravera.ie.mpnoz.project;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.LoopProgramTable;
import com.dravera.ie.mpnoz.core.project.directory.ProjectDataDirFilter;
import com.dravera.ie.mpnoz.directory.DirectoryProvider;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.LoopOutputIOBase;
import com.dravera.ie.mpnoz.hardware.module.EthBaseModule_v6_4;
import com.dravera.ie.mpnoz.hardware.module.EthBaseV64Module;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.M1pBaseV64Module;
import com.dravera.ie.mpnoz.hardware.module.M2pEthBaseV64Module;
import com.dravera.ie.mpnoz.hardware.module.M3pBaseV64Definition;
import com.dravera.ie.mpnoz.hardware.module.MM0PBaseV23Definition;
import com.dravera.ie.mpnoz.hardware.module.ModuleV64;
import com.dravera.ie.mpnoz.hardware.module.ModuleV6_4;
import com.dravera.ie.mpnoz.hardware.module.ModuleV74;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.fileformat2.FeatureTable75;
import com.dravera.ie.mpnoz.fileformat2.FeatureTableV77;
import com.dravera.ie.mpnoz.fileformat2.FileFormatVersion80;
import com.dravera.ie.mpnoz.fileformat2.ProjectVersion72;
import com.dravera.ie.mpnoz.fileformat2.TableVersion74;
import com.dravera.ie.mpnoz.fileformat2.TableVersion79;
import com.dravera.ie.mpnoz.fileformat2.Version78Manager;
import com.dravera.ie.mpnoz.fileformat2.VersionTable73;
import com.dravera.ie.mpnoz.fileformat2.VersionTable76;

import java.util.HashMap;

/**
 * Overrides the base file's factory and layout hooks so that the LOOP-capable managers are created
 * and the extra segments up to the end-of-file segment are read and written.
 */
public class ProjectBinaryFile2 extends ProjectBinaryFile {

	private static final long serialVersionUID = -1608551217900724974L;

	/**
	 * Equals the number of overflow bytes at the head of the diagnostic point text segment: its
	 * own byte plus 26 for the segments written after it in getTotalByteStream.
	 * populateCompleteOverflowBSMapWithDiagPointTextData reads back exactly that many, so a
	 * segment added after the diagnostic text changes all three places.
	 */
	public static int NUMBER_OF_OVERFLOW_BYTES = 27;

	/**
	 * Raw LOOP block id and position segment. It starts empty, is replaced by
	 * getLOOPBlockIdsAndPositionsByteStream while parsing, and is handed to the block manager in
	 * setupManagers. It is reset to the empty array when the directory has no position for the
	 * segment.
	 */
	protected byte[] _LOOPBlockIdsAndPositionsByteStream = ByteStreamUtils.EMPTY_BYTES;

	/**
	 * The directory manager built from parsed directory bytes; the no-argument variant below is
	 * used when there is no stored directory.
	 */
	@Override
	protected DirectoryProvider createDirectoryManager(byte[] bs) {
		return new ProjectDataDirFilter(this, bs);
	}

	@Override
	protected DirectoryProvider createDirectoryManager() {
		return new ProjectDataDirFilter(this);
	}

	/**
	 * Builds the hardware manager from the hardware-related segments read by parseTotalByteStream.
	 * setupManagers passes the streams in exactly this parameter order.
	 */
	@Override
	protected HardwareConfigManager createHardwareModuleManager(byte[] hardwareBS, byte[] symbolicInfoBS,
			byte[] ioUserTextBS, byte[] cascadingBS, byte[][] moduleConfigurationDataBS, byte[] fieldbusOutputTextBS,
			byte[] hardwareVersionBS, byte[] hwModuleLocDescriptionBS, byte[] equipmentIdsBS,
			byte[] locationDescriptionsBS, byte[] integratedLinkEquipIdBS, byte[] integratedLinkLocationDescBS) {
		return new LoopOutputIOBase(this, hardwareBS, symbolicInfoBS, ioUserTextBS, cascadingBS,
				moduleConfigurationDataBS, fieldbusOutputTextBS, hardwareVersionBS, hwModuleLocDescriptionBS,
				equipmentIdsBS, locationDescriptionsBS, integratedLinkEquipIdBS, integratedLinkLocationDescBS);
	}

	@Override
	protected HardwareConfigManager createHardwareModuleManager() {
		return new LoopOutputIOBase(this);
	}

	/**
	 * Builds the LoopProgramTable from the program-table segments. The parameter list follows the
	 * order setupManagers passes its fields, and the LOOP block id and position stream comes last.
	 */
	protected BlockWorkspace createBlockManager(ProgramTableManager _tempParent, byte[] tableBS, byte[] positionBS,
			byte[] labelBS, byte[] cellUserTextByteStream, byte[] motionControlBS, byte[] motionControlFormulaBS,
			byte[] standardInputBS, byte[] rLoBS, byte[] motionControlCamshaftFormulaBS, byte[] rLoUserTextBS,
			byte[] readProtectionBS, byte[] userDefinedBlockTemplateByteStream, byte[] userDefinedBlockNameByteStream, byte[] choiceTablesBS,
			byte[] diagnosticPointTextBS, byte[] diagnosticWordTextBS, byte[] diagnosticPointTableBS,
			byte[] diagnosticPointPositionBS, byte[] scopeBS, byte[] responsibilityBS, byte[] priorityBS,
			byte[] blockInstanceBS, byte[] speedMonitorLocationDescriptionBS, byte[] analogLimitValueMonitoringBS, byte[] analogOutputSignalsCommentsBS,
			byte[] analogRangeMonitoringCommentsBS, byte[] powerSupplyBS, byte[] userMessagesBS, byte[] MacroConnectorBlockBS, byte[] MacroDiagBitBlockBS,
			byte[] MacroPropertiesDataBS, byte[] MacroRealBlockPositionBS, byte[] LOOPBlockIdsAndPositionsBS) {

		return new LoopProgramTable(this, tableBS, positionBS, labelBS, cellUserTextByteStream, motionControlBS,
				motionControlFormulaBS, standardInputBS, rLoBS, motionControlCamshaftFormulaBS, readProtectionBS,
				userDefinedBlockTemplateByteStream, userDefinedBlockNameByteStream, choiceTablesBS, diagnosticPointTextBS, diagnosticWordTextBS,
				diagnosticPointTableBS, diagnosticPointPositionBS, scopeBS, responsibilityBS, priorityBS, blockInstanceBS, speedMonitorLocationDescriptionBS,
				analogLimitValueMonitoringBS, analogOutputSignalsCommentsBS, analogRangeMonitoringCommentsBS, powerSupplyBS, userMessagesBS, MacroConnectorBlockBS, MacroDiagBitBlockBS,
				MacroPropertiesDataBS, MacroRealBlockPositionBS, LOOPBlockIdsAndPositionsBS);
	}

	/**
	 * Starts a new, empty project file for the requested table version; the base class does the
	 * setup.
	 */
	public ProjectBinaryFile2(int _desiredTableVersion) {
		super(_desiredTableVersion);
	}

	/**
	 * Wraps an existing byte stream, starting at the given offset; the base constructor handles
	 * the parsing.
	 */
	public ProjectBinaryFile2(byte[] _totalByteStream, int _startIndex) {
		super(_totalByteStream, _startIndex);
	}

	/**
	 * Creates an empty block manager, without any parsed segment data.
	 */
	@Override
	public BlockWorkspace createBlockManager() {
		return new LoopProgramTable(this);
	}

	/**
	 * Turns the segment fields filled by parseTotalByteStream into live managers. The order
	 * matters: the hardware manager must exist before the block manager, because the block manager
	 * takes its macro definition map from the hardware manager's base module configuration. The
	 * CRC is generated only after every manager and the translation keys are in place.
	 */
	@Override
	public void setupManagers() {

		// Instantiate managers
		closedMacroBlocks = Lists.newArrayList();

		// The directory manager is created from the directory bytes read before parsing.
		_directoryManager = createDirectoryManager(_directoryByteStream);

		_headerManager = createHeaderManager(_headerByteStream, _dateLastSavedByteStream);

		// The hardware manager receives every hardware, IO text and location segment at once,
		// including the per-module configuration arrays that parseTotalByteStream allocated.
		_hardwareModuleManager = createHardwareModuleManager(_hwByteStream, _symbolicInfoByteStream,
				_ioUserTextByteStream, cascadingByteStream, moduleConfigurationDataByteStream,
				_fieldbusOutputTextByteStream, _hardwareVersionByteStream, _hwModuleLocDescriptionBS,
				_equipmentIdsForPeripheralModulesByteStream, _locationDescriptionsForPeripheralModulesByteStream,
				_integratedLinkEquipIdByteStream, _integratedLinkLocationDescByteStream);

		// The IO user text stream is given to the manager a second time here, after construction,
		// so that the manager's own IO user text stream is filled from it.
		_hardwareModuleManager.populateIOUserTextByteStream(_ioUserTextByteStream);

		_clockManager = createClockManager(_clockByteStream);

		_languageManager = createLanguageManager(_languageByteStream);

		_pageManager = createPageManager(_pageByteStream, _pageCommentByteStream);

		// Nearly every program-table segment field goes to the block manager, with the LOOP block
		// ids and positions last.
		_blockManager = createBlockManager(this, _tableByteStream, _positionByteStream, _labelByteStream,
				_cellUserTextByteStream, _motionControlByteStream, _motionControlFormulaByteStream, _standardInputByteStream,
				_rLoByteStream, _motionControlCamshaftFormulaBytestream, _rLoUserTextByteStream, _readProtectionByteStream, 
				_userDefinedBlocksByteStream, _userDefinedBlockNameByteStream, _choiceTableByteStream, _diagnosticPointBlockTextByteStream,
				_diagnosticWordBlockTextByteStream, _diagnosticPointTableByteStream, _diagnosticPointPositionByteStream, 
				_scopeByteStream, _responsibilityByteStream, _priorityByteStream, _blockInstanceByteStream, _speedMonitorLocationDescriptionByteStream,
				_analogLimitValueMonitoringByteStream, _analogOutputSignalsCommentsByteStream, _analogRangeMonitoringCommentsByteStream,
				_powerSupplyByteStream, _userMessagesByteStream,_macroConnectorBlockByteStream, _diagBitBlockByteStream,
				_macroPropertiesDataByteStream, _macroRealBlockPositionByteStream, _LOOPBlockIdsAndPositionsByteStream);

		// The macro id to definition map comes from the hardware side's base module configuration
		// data. It must be set before the two following calls, which work from macro definitions.
		_blockManager.setMacroIdAndDefinitionMap(_hardwareModuleManager.getBaseModuleConfigurationDataManager().getMapOfMacroIdsAndDefinitionManagers());
		// Resolves positions of the real blocks inside macros, then attaches definition managers
		// to the closed macro blocks collected in closedMacroBlocks.
		_blockManager.populatePositionsOfMacroRealBlocks();
		_blockManager.setMacroDefinitionMgrToClosedMacroBlocks();

		_workspaceSizeManager = createWorkspaceSizeManager(_workspaceSizeByteStream);

		_passwordManager = createPasswordManager(_passwordByteStream);

		_programDataManager = createProgramDataManager(_projectCommentByteStream, _projectDataByteStream);

		// The file format manager receives this object, together with the file format and the
		// first and last saved version and build streams.
		_fileFormatManager = createFileFormatManager(this, _fileFormatByteStream, _firstSavedVersionAndBuildByteStream,
				_lastSavedVersionAndBuildByteStream);
		_crcManager = createCRCManager(_crcByteStream, _validationCrcByteStream);

		_extraInfoBytestreamManager = createExtraInformationManager();

		// Translation keys for project data are prepared before the CRC is computed, so the CRC is
		// taken over the fully set-up project.
		populateProjectDataWithTransationKeysForParsing();

		// generateTotalCRC must run first. The validation CRC stream is then set to the CRC stream
		// it just produced; swapping the two lines would copy the earlier CRC instead.
		generateTotalCRC(true);
		_crcManager.setValidationCRCByteStream(_crcManager.getCRCByteStream()); // Do not alter the order of these
																				// statements!!!

	}

	/**
	 * Chooses the version-information singleton from the base module version of this table, then
	 * creates the text converter. Versions 73 to 80 each map to their own table class.
	 */
	@Override
	protected void setupVersionAndTextConverter() {
		int version = this.getBaseModuleVersionForThisTable();
		switch (version) {
		case 73:
			baseModuleVersionInformation = VersionTable73.getInstance();
			break;
		case 74:
			baseModuleVersionInformation = TableVersion74.getVersion74Instance();
			break;
		case 75:
			baseModuleVersionInformation = FeatureTable75.getInstance();
			break;
		case 76:
			baseModuleVersionInformation = VersionTable76.getInstance();
			break;
		case 77:
			baseModuleVersionInformation = FeatureTableV77.getInstance();
			break;
		case 78:
			baseModuleVersionInformation = Version78Manager.getVersion78Instance();
			break;
		case 79:
			baseModuleVersionInformation = TableVersion79.getVersion79Instance();
			break;
		case 80:
			baseModuleVersionInformation = FileFormatVersion80.getInstance();
			break;
		// Any other value, whether lower, higher or unknown, falls back to the ProjectVersion72
		// instance, so baseModuleVersionInformation is never left unset.
		default:
			baseModuleVersionInformation = ProjectVersion72.getInstance();
			break;
		}

		// The text converter is created after baseModuleVersionInformation has been assigned in
		// every branch.
		textConverter = createTextConverter();
	}

	/**
	 * Maps the same base module version numbers as setupVersionAndTextConverter to base module
	 * definition singletons. For example, 76 gives EthBaseModule_v6_4 and 80 gives
	 * MM0PBaseV23Definition.
	 */
	@Override
	public ExpandableModule getBaseModuleForThisTableVersion() {

		switch (getBaseModuleVersionForThisTable()) {

		case 73:
			return ModuleV6_4.getInstance();
		case 74:
			return ModuleV74.getInstance();
		case 75:
			return M3pBaseV64Definition.getInstance();
		case 76:
			return EthBaseModule_v6_4.getInstance();
		case 77:
			return ModuleV64.getInstance();
		case 78:
			return M2pEthBaseV64Module.getInstance();
		case 79:
			return EthBaseV64Module.getInstance();
		case 80:
			return MM0PBaseV23Definition.getInstance();
		// Every version outside 73 to 80 falls back to M1pBaseV64Module.
		default:
			return M1pBaseV64Module.getInstance();
		}

	}

	/**
	 * Encodes an IO name as bytes. IOs that the hardware manager reports as LOOP IOs get a fixed
	 * two-byte code; every other name, and null, is left to the base class.
	 */
	@Override
	public byte[] ioToByte(String io) {

		byte[] temp;

		// The null check runs before isLOOPIO is called, so a null name never reaches the hardware
		// manager and goes to super.ioToByte instead.
		if (io != null && _hardwareModuleManager.isLOOPIO(io)) {
			temp = new byte[2];
			temp[0] = (byte)0xF0;
			temp[1] = (byte)0xFF;
			return temp;

		}

		return super.ioToByte(io);
	}

	/**
	 * Cuts the LOOP block id and position segment out of the total stream. The `bytes` argument is
	 * the segment's overflow byte, which is passed to getSegPos along with the directory. It
	 * returns 0 on success or when the segment is absent, and 3 when the size comes out negative;
	 * in that case it also clears _isValid. parseTotalByteStream does not read the return value,
	 * so a failure shows only through _isValid.
	 */
	public int getLOOPBlockIdsAndPositionsByteStream(byte[] _directoryByteStream, byte[] _totalByteStream, byte bytes) {
		int offsetAbsolute;
		int index = getLOOPBlockIdsAndPositionsByteStreamIndex();

		// Looks up the segment's start position through the directory entry at this segment's
		// index, using the overflow byte.
		int pos = getSegPos(_directoryByteStream, index, bytes);

		// A position of zero or less means the directory has no data for this segment; that case
		// falls through to the empty array below.
		if (pos > 0) {

			offsetAbsolute = getSegmentSize(_directoryByteStream, index, pos, _totalByteStream);

			// A negative size marks the file invalid and leaves the field unchanged.
			if (offsetAbsolute < 0) {
				_isValid = false;
				return 3;
			}
			_LOOPBlockIdsAndPositionsByteStream = new byte[offsetAbsolute];
			populateByteStream(_LOOPBlockIdsAndPositionsByteStream, offsetAbsolute, pos, _totalByteStream);

		} else {
			// The empty array, rather than null, lets later code take .length without checks.
			_LOOPBlockIdsAndPositionsByteStream = ByteStreamUtils.EMPTY_BYTES;
		}

		// A missing segment also counts as success.
		return 0;
	}
	
	/**
	 * The index of this segment, used both for the directory lookup above and as its key in
	 * _completeOverflowBSMap.
	 */
	public int getLOOPBlockIdsAndPositionsByteStreamIndex() {
		return 110;
	}
	
	/**
	 * The index of the end-of-file segment, used for its directory entry and overflow-map key in
	 * the same way.
	 */
	@Override
	public int getEndOfFileByteStreamIndex() {
		return 112;
	}

	/**
	 * Serialises the whole project. It collects each segment from its manager, builds the
	 * directories from the segment lengths, and copies the segments in directory order into one
	 * array. It leaves gaps for the tool directory, the symbolic information and the diagnostic
	 * point text, fills those three only after the offsets that follow them are known, and then
	 * hands the array to generateCRCFor. It has side effects: it writes overflow bytes into the
	 * managers' returned arrays, and it updates the offsets in the base module configuration, the
	 * PVIS offsets and the translation keys held by LanguageDataManager.
	 */
	@Override
	public byte[] getTotalByteStream(boolean forDownload) {

		byte[] _headerByteStream = _headerManager.getHeaderByteStream();

		byte[] _blockByteStream = _blockManager.getBlockByteStream();

		// The hardware segment always uses the download form, whatever the value of forDownload.
		byte[] _hardwareByteStream = _hardwareModuleManager.getHardwareByteStreamForDownload();

		byte[] safeFieldbusModuleConfigDataByteStream = _hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();

		byte[] baseModuleConfigurationDataByteStream = _hardwareModuleManager
				.getBaseModuleConfigurationDataByteStream();

		// Eight expansion module slots, 0 to 7, are always fetched with the flag set to true. Each
		// slot keeps its own directory entry even when it is empty.
		byte[] ExpansionModule0ConfigurationDataByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0, true);
		byte[] ExpansionModule1ConfigurationDataByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 1, true);
		byte[] ExpansionModule2ConfigurationDataByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 2, true);
		byte[] ExpansionModule3ConfigurationDataByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 3, true);
		byte[] ExpansionModule4ConfigurationDataByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 4, true);
		byte[] ExpansionModule5ConfigurationDataByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 5, true);
		byte[] ExpansionModule6ConfigurationDataByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 6, true);
		byte[] ExpansionModule7ConfigurationDataByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 7, true);

		byte[] clockByteStream = _clockManager.getClockByteStream();

		byte[] _CRCByteStream = _crcManager.getCRCByteStream();

		byte[] _positionByteStream = _blockManager.getPositionByteStream();

		byte[] _workspaceSizeByteStream = _workspaceSizeManager.getWorkspaceSizeByteStream();

		byte[] _passwordByteStream = _passwordManager.getPasswordByteStream();

		byte[] symbolicInformationByteStream = _hardwareModuleManager.getSymbolicInformationByteStream();

		byte[] IOUserTextByteStream = _hardwareModuleManager.getIOUserTextByteStream();

		byte[] _profibusIOTextByteStream = _hardwareModuleManager.getFieldbusModuleOutputsTextBS();

		byte[] CascadingIOTextByteStream = _hardwareModuleManager.getCascadingIOTextByteStream();

		byte[] MotionControlIOText = _blockManager.getMotionControlIOByteStream();

		byte[] CellUserText = _blockManager.getCellUserTextByteStream();

		byte[] _labelByteStream = getLabelByteStream();

		byte[] _commentByteStream = _programDataManager.getCommentByteStream();

		byte[] _pageCommentByteStream = _pageManager.getPageCommentByteStream();

		byte[] _projectDataByteStream = _programDataManager.getProgramDataByteStream();

		byte[] MotionControlFormulaByteStream = _blockManager.getMotionControlFormulaByteStream();

		byte[] hardwareVersionByteStream = _hardwareModuleManager.getHardwareVersionByteStream();

		byte[] fileFormatByteStream = _fileFormatManager.getFileFormatByteStream();

		byte[] pageByteStream = _pageManager.getPageByteStream();

		byte[] standardInputByteStream = _blockManager.getStandardInputByteStream();

		byte[] motionControlCamshaftByteStream = _blockManager.getMotionControlCamshaftFormulaByteStream();

		byte[] dateLastSavedByteStream = _headerManager.getDateLastSavedByteStream();

		byte[] RLOByteStream = _blockManager.getRLoByteStream();

		byte[] RLOTextByteStream = _blockManager.getRLoUserTextByteStream();

		byte[] firstSavedVersionAndBuildByteStream = _fileFormatManager.getFirstSavedVersionAndBuildByteStream();

		byte[] readProtectionBS = _blockManager.getReadProtectionByteStream();

		byte[] userDefinedBlockTemplateByteStream = _blockManager.getUserDefinedBlockTemplateByteStream();

		byte[] lastSavedVersionAndBuild = _fileFormatManager.getLastSavedVersionAndBuildByteStream();

		byte[] userDefinedBlockNameByteStream = _blockManager.getUserDefinedBlockNameByteStream();

		// forDownload only changes the choice tables, the diagnostic word text and the scope,
		// responsibility and priority streams.
		byte[] _choiceTablesByteStream = _blockManager.getChoiceTableByteStream(forDownload);

		byte[] _diagnosticPointTextByteStream = _blockManager.getDiagnosticPointDataByteStream();
		byte[] _diagnosticWordTextByteStream = _blockManager.getDiagnosticWordTextByteStream(forDownload);
		// A null word text would make the .length calls below throw, so it becomes the empty
		// array.
		if (_diagnosticWordTextByteStream == null) {
			_diagnosticWordTextByteStream = ByteStreamUtils.EMPTY_BYTES;
		}
		byte[] _diagnosticPointBlockTableByteStream = _blockManager.getDiagnosticPointBlockTableByteStream();
		byte[] _diagnosticPointBlockPositionByteStream = _blockManager.getDiagnosticPointPositionByteStream();

		// Scope, responsibility and priority come from global factory singletons, not from this
		// file's managers, and are encoded with this file's textConverter.
		byte[] _scopeByteStream = ScopeFactory.instance().getGlobalByteStream(textConverter, forDownload);
		byte[] _responsibilityByteStream = ResponsibilityFactory.instance().getGlobalByteStream(textConverter,
				forDownload);
		byte[] _priorityByteStream = PrioFactory.instance().getGlobalByteStream(textConverter, forDownload);
		byte[] _blockInstanceByteStream = _blockManager.getBlockInstanceByteStream();
		byte[] _hardwareModuleLocationDescriptionByteStream = _hardwareModuleManager.getLocationDescriptionByteStream();
		byte[] _langByteStream = _languageManager.getLanguageByteStream();
		byte[] _speedMonitorLocationDescriptionByteSteam = _blockManager.getSpeedMonitorLocationDescriptionByteStream();
		byte[] _diagRegBytes = DiagnosticRegistryAccess.getHeaderBytes();

		byte[] analogLimitValueMonitoringByteStream = _blockManager.getAnalogScaledInfoByteStream();
		byte[] analogOutputSignalsCommentsByteStream = _blockManager.getAnalogOutputSignalsCommentsByteStream();
		byte[] analogRangeMonitoringCommentsByteStream = _blockManager.getAnalogRangeMonitoringCommentsByteStream();

		byte[] equipmentIdsForPeripheralModulesByteStream = _hardwareModuleManager.getEquipmentIdsByteStreamForPeripheralModules();
		byte[] locationDescriptionsForPeripheralModulesByteStream = _hardwareModuleManager
				.getLocationDescriptionsByteStreamForPeripheralModules();
		byte[] powerSupplyByteStream = _blockManager.getPowerSupplyByteStream();
		byte[] extendedVirtualIOByteStream = _hardwareModuleManager.getNonSafeFieldbusIOByteStreamForHardware();

		byte[] userMessagesByteStream = _blockManager.getUserMessagesByteStream();

		// The integrated link equipment id segment is built fresh from this project on every save.
		IntegratedLinkEquipIdSubTable integratedLinkEquipIdSubTable = new IntegratedLinkEquipIdSubTable(this);
		byte[] integratedLinkEquipIdByteStream = integratedLinkEquipIdSubTable.generateOverallSubTableBS();
		// The integrated link location description is always written empty, so only its overflow
		// byte and directory entry are produced.
		byte[] integratedLinkLocationDescByteStream = ByteStreamUtils.EMPTY_BYTES;

		byte[] mcbBytes = _blockManager.generateMacroConnectorBlockByteStream();
		byte[] mdbBytes = _blockManager.generateMacroDiagBitBlockByteStream();
		byte[] mpdBytes = _blockManager.generateMacroPropertiesDataByteStream();
		byte[] mrbBytes = _blockManager.generateMacroRealBlockPositionByteStream();
		byte[] lbapBytes = _blockManager.generateLOOPBlockIdAndPositionByteStream();


		byte[] endOfFileByteStream = getEndOfFileByteStream();
		
		// Only listed in the directory; no data and no overflow byte are written for it
		byte[] placeHolderForIntegratedLinkLocationDescriptionByteStream = new byte[0];

		// The segment lengths in directory-entry order. Their order must match the copy order
		// below and the index getters used by parseTotalByteStream. The placeholder entry adds a
		// zero-length directory slot that has no bytes in the output.
		int tableSize[] = new int[] { _headerByteStream.length, _blockByteStream.length, _hardwareByteStream.length,
				clockByteStream.length, safeFieldbusModuleConfigDataByteStream.length, baseModuleConfigurationDataByteStream.length,
				ExpansionModule0ConfigurationDataByteStream.length, ExpansionModule1ConfigurationDataByteStream.length,
				ExpansionModule2ConfigurationDataByteStream.length, ExpansionModule3ConfigurationDataByteStream.length,
				ExpansionModule4ConfigurationDataByteStream.length, ExpansionModule5ConfigurationDataByteStream.length,
				ExpansionModule6ConfigurationDataByteStream.length, ExpansionModule7ConfigurationDataByteStream.length,
				_CRCByteStream.length, _positionByteStream.length, _workspaceSizeByteStream.length,
				_passwordByteStream.length, symbolicInformationByteStream.length, IOUserTextByteStream.length,
				_profibusIOTextByteStream.length, CascadingIOTextByteStream.length, MotionControlIOText.length,
				CellUserText.length, _labelByteStream.length, _commentByteStream.length, _pageCommentByteStream.length,
				_projectDataByteStream.length, MotionControlFormulaByteStream.length, hardwareVersionByteStream.length,
				fileFormatByteStream.length, pageByteStream.length, standardInputByteStream.length,
				motionControlCamshaftByteStream.length,
				dateLastSavedByteStream.length, RLOByteStream.length, RLOTextByteStream.length, 
				firstSavedVersionAndBuildByteStream.length, readProtectionBS.length, userDefinedBlockTemplateByteStream.length, 
				lastSavedVersionAndBuild.length, userDefinedBlockNameByteStream.length, _choiceTablesByteStream.length, 
				_diagnosticPointTextByteStream.length, _diagnosticWordTextByteStream.length, 
				_diagnosticPointBlockTableByteStream.length, _diagnosticPointBlockPositionByteStream.length,
				_scopeByteStream.length, _responsibilityByteStream.length, _priorityByteStream.length,
				_blockInstanceByteStream.length, _hardwareModuleLocationDescriptionByteStream.length,
				_langByteStream.length, _speedMonitorLocationDescriptionByteSteam.length, _diagRegBytes.length,
				analogLimitValueMonitoringByteStream.length, analogOutputSignalsCommentsByteStream.length,
				analogRangeMonitoringCommentsByteStream.length, placeHolderForIntegratedLinkLocationDescriptionByteStream.length, 
				equipmentIdsForPeripheralModulesByteStream.length, locationDescriptionsForPeripheralModulesByteStream.length,
				powerSupplyByteStream.length, extendedVirtualIOByteStream.length, userMessagesByteStream.length,
				integratedLinkEquipIdByteStream.length, integratedLinkLocationDescByteStream.length, 
				mcbBytes.length, mdbBytes.length, mpdBytes.length, mrbBytes.length, lbapBytes.length, endOfFileByteStream.length};

		// Element 0 is the main directory and element 1 is the tool directory. Both are sized from
		// tableSize.
		byte[][] tableDirectory = _directoryManager.generateDirectoryByteStream(tableSize);

		byte[] _newDirectoryByteStream = tableDirectory[0];

		byte[] newToolDirectoryByteStream = tableDirectory[1];

		int pvisIndex = getPVISByteStreamIndex();

		// The tool directory is adjusted for the PVIS index before it is copied. The PVIS offset
		// itself is written into it further down.
		addjustToolDirectoryBytestream(newToolDirectoryByteStream, pvisIndex);

		// The total length is both directories plus every segment. The placeholder is left out,
		// which makes no difference because its length is zero.
		byte[] totalByteStream = new byte[_newDirectoryByteStream.length + _headerByteStream.length
				+ _blockByteStream.length + _hardwareByteStream.length + clockByteStream.length
				+ safeFieldbusModuleConfigDataByteStream.length + baseModuleConfigurationDataByteStream.length + 
				ExpansionModule0ConfigurationDataByteStream.length
				+ ExpansionModule1ConfigurationDataByteStream.length + ExpansionModule2ConfigurationDataByteStream.length
				+ ExpansionModule3ConfigurationDataByteStream.length + ExpansionModule4ConfigurationDataByteStream.length
				+ ExpansionModule5ConfigurationDataByteStream.length + ExpansionModule6ConfigurationDataByteStream.length
				+ ExpansionModule7ConfigurationDataByteStream.length + _CRCByteStream.length
				+ newToolDirectoryByteStream.length + _positionByteStream.length + _workspaceSizeByteStream.length
				+ _passwordByteStream.length + symbolicInformationByteStream.length + IOUserTextByteStream.length
				+ _profibusIOTextByteStream.length + CascadingIOTextByteStream.length + MotionControlIOText.length
				+ CellUserText.length + _labelByteStream.length + _commentByteStream.length
				+ _pageCommentByteStream.length + _projectDataByteStream.length + MotionControlFormulaByteStream.length
				+ hardwareVersionByteStream.length + fileFormatByteStream.length + pageByteStream.length
				+ standardInputByteStream.length + motionControlCamshaftByteStream.length + dateLastSavedByteStream.length
				+ RLOByteStream.length + RLOTextByteStream.length + firstSavedVersionAndBuildByteStream.length
				+ readProtectionBS.length + userDefinedBlockTemplateByteStream.length + lastSavedVersionAndBuild.length
				+ userDefinedBlockNameByteStream.length  + _choiceTablesByteStream.length
				+ _diagnosticPointTextByteStream.length + _diagnosticWordTextByteStream.length
				+ _diagnosticPointBlockTableByteStream.length + _diagnosticPointBlockPositionByteStream.length
				+ _scopeByteStream.length + _responsibilityByteStream.length + _priorityByteStream.length
				+ _blockInstanceByteStream.length + _hardwareModuleLocationDescriptionByteStream.length
				+ _langByteStream.length + _speedMonitorLocationDescriptionByteSteam.length + _diagRegBytes.length + analogLimitValueMonitoringByteStream.length
				+ analogOutputSignalsCommentsByteStream.length + analogRangeMonitoringCommentsByteStream.length
				+ equipmentIdsForPeripheralModulesByteStream.length + locationDescriptionsForPeripheralModulesByteStream.length
				+ powerSupplyByteStream.length + extendedVirtualIOByteStream.length + userMessagesByteStream.length
				+ integratedLinkEquipIdByteStream.length + integratedLinkLocationDescByteStream.length
				+ mcbBytes.length + mdbBytes.length + mpdBytes.length + mrbBytes.length + lbapBytes.length + endOfFileByteStream.length];

		int index = 0;
		// copyByteStream2 returns the offset just past the copied bytes, so index always points at
		// the next free byte.
		index = ByteStreamUtils.copyByteStream2(_newDirectoryByteStream, totalByteStream, index);

		index = ByteStreamUtils.copyByteStream2(_headerByteStream, totalByteStream, index);

		index = ByteStreamUtils.copyByteStream2(_blockByteStream, totalByteStream, index);

		index = ByteStreamUtils.copyByteStream2(_hardwareByteStream, totalByteStream, index);

		index = ByteStreamUtils.copyByteStream2(clockByteStream, totalByteStream, index);

		index = ByteStreamUtils.copyByteStream2(safeFieldbusModuleConfigDataByteStream, totalByteStream, index);

		index = ByteStreamUtils.copyByteStream2(baseModuleConfigurationDataByteStream, totalByteStream, index);

		index = ByteStreamUtils.copyByteStream2(ExpansionModule0ConfigurationDataByteStream, totalByteStream, index);
		index = ByteStreamUtils.copyByteStream2(ExpansionModule1ConfigurationDataByteStream, totalByteStream, index);
		index = ByteStreamUtils.copyByteStream2(ExpansionModule2ConfigurationDataByteStream, totalByteStream, index);
		index = ByteStreamUtils.copyByteStream2(ExpansionModule3ConfigurationDataByteStream, totalByteStream, index);
		index = ByteStreamUtils.copyByteStream2(ExpansionModule4ConfigurationDataByteStream, totalByteStream, index);
		index = ByteStreamUtils.copyByteStream2(ExpansionModule5ConfigurationDataByteStream, totalByteStream, index);
		index = ByteStreamUtils.copyByteStream2(ExpansionModule6ConfigurationDataByteStream, totalByteStream, index);
		index = ByteStreamUtils.copyByteStream2(ExpansionModule7ConfigurationDataByteStream, totalByteStream, index);

		index = ByteStreamUtils.copyByteStream2(_CRCByteStream, totalByteStream, index);

		// Space is reserved here because the tool directory is still missing the PVIS offset. It
		// is copied into this gap at the end.
		int _toolDirectoryIndex = index;

		// The tool directory is written once the PVIS offset in it is known
		index = _toolDirectoryIndex + newToolDirectoryByteStream.length;

		index = ByteStreamUtils.copyByteStream2(_positionByteStream, totalByteStream, index);

		index = ByteStreamUtils.copyByteStream2(_workspaceSizeByteStream, totalByteStream, index);

		index = ByteStreamUtils.copyByteStream2(_passwordByteStream, totalByteStream, index);

		// The symbolic information segment is also reserved and written later. Its leading bytes
		// are overwritten below with the overflow byte of each following segment, up to the
		// diagnostic point text.
		int _symInfoIndex = index;

		index = _symInfoIndex + symbolicInformationByteStream.length;

		// position counts the overflow bytes written into symbolic information. There are 25 in
		// all, at positions 0 to 24, so the stream must be at least 25 bytes long.
		int position = 0;

		// Each overflow byte is computed from the segment and the offset it is about to be copied
		// to, so it must be taken before the copy advances index.
		symbolicInformationByteStream[position++] = getOverflowValue(IOUserTextByteStream, index);

		index = ByteStreamUtils.copyByteStream2(IOUserTextByteStream, totalByteStream, index);

		symbolicInformationByteStream[position++] = getOverflowValue(_profibusIOTextByteStream, index);

		index = ByteStreamUtils.copyByteStream2(_profibusIOTextByteStream, totalByteStream, index);

		symbolicInformationByteStream[position++] = getOverflowValue(CascadingIOTextByteStream, index);

		index = ByteStreamUtils.copyByteStream2(CascadingIOTextByteStream, totalByteStream, index);

		symbolicInformationByteStream[position++] = getOverflowValue(MotionControlIOText, index);

		index = ByteStreamUtils.copyByteStream2(MotionControlIOText, totalByteStream, index);

		symbolicInformationByteStream[position++] = getOverflowValue(CellUserText, index);

		index = ByteStreamUtils.copyByteStream2(CellUserText, totalByteStream, index);

		symbolicInformationByteStream[position++] = getOverflowValue(_labelByteStream, index);

		index = ByteStreamUtils.copyByteStream2(_labelByteStream, totalByteStream, index);

		symbolicInformationByteStream[position++] = getOverflowValue(_commentByteStream, index);

		index = ByteStreamUtils.copyByteStream2(_commentByteStream, totalByteStream, index);

		symbolicInformationByteStream[position++] = getOverflowValue(_pageCommentByteStream, index);

		index = ByteStreamUtils.copyByteStream2(_pageCommentByteStream, totalByteStream, index);

		symbolicInformationByteStream[position++] = getOverflowValue(_projectDataByteStream, index);

		index = ByteStreamUtils.copyByteStream2(_projectDataByteStream, totalByteStream, index);

		symbolicInformationByteStream[position++] = getOverflowValue(MotionControlFormulaByteStream, index);

		index = ByteStreamUtils.copyByteStream2(MotionControlFormulaByteStream, totalByteStream, index);

		symbolicInformationByteStream[position++] = getOverflowValue(hardwareVersionByteStream, index);

		index = ByteStreamUtils.copyByteStream2(hardwareVersionByteStream, totalByteStream, index);

		symbolicInformationByteStream[position++] = getOverflowValue(fileFormatByteStream, index);

		index = ByteStreamUtils.copyByteStream2(fileFormatByteStream, totalByteStream, index);

		symbolicInformationByteStream[position++] = getOverflowValue(pageByteStream, index);

		index = ByteStreamUtils.copyByteStream2(pageByteStream, totalByteStream, index);

		symbolicInformationByteStream[position++] = getOverflowValue(standardInputByteStream, index);

		index = ByteStreamUtils.copyByteStream2(standardInputByteStream, totalByteStream, index);

		symbolicInformationByteStream[position++] = getOverflowValue(motionControlCamshaftByteStream, index);

		index = ByteStreamUtils.copyByteStream2(motionControlCamshaftByteStream, totalByteStream, index);

		symbolicInformationByteStream[position++] = getOverflowValue(dateLastSavedByteStream, index);

		index = ByteStreamUtils.copyByteStream2(dateLastSavedByteStream, totalByteStream, index);

		symbolicInformationByteStream[position++] = getOverflowValue(RLOByteStream, index);

		index = ByteStreamUtils.copyByteStream2(RLOByteStream, totalByteStream, index);

		symbolicInformationByteStream[position++] = getOverflowValue(RLOTextByteStream, index);

		index = ByteStreamUtils.copyByteStream2(RLOTextByteStream, totalByteStream, index);

		symbolicInformationByteStream[position++] = getOverflowValue(firstSavedVersionAndBuildByteStream, index);

		index = ByteStreamUtils.copyByteStream2(firstSavedVersionAndBuildByteStream, totalByteStream, index);

		symbolicInformationByteStream[position++] = getOverflowValue(readProtectionBS, index);

		index = ByteStreamUtils.copyByteStream2(readProtectionBS, totalByteStream, index);

		symbolicInformationByteStream[position++] = getOverflowValue(userDefinedBlockTemplateByteStream, index);

		index = ByteStreamUtils.copyByteStream2(userDefinedBlockTemplateByteStream, totalByteStream, index);

		symbolicInformationByteStream[position++] = getOverflowValue(lastSavedVersionAndBuild, index);

		index = ByteStreamUtils.copyByteStream2(lastSavedVersionAndBuild, totalByteStream, index);

		symbolicInformationByteStream[position++] = getOverflowValue(userDefinedBlockNameByteStream, index);

		index = ByteStreamUtils.copyByteStream2(userDefinedBlockNameByteStream, totalByteStream, index);

		// The choice tables offset is kept so that setOffsetForPVISByteStream can work from it
		// once the whole stream exists.
		int _choiceTablesIndex = index;

		symbolicInformationByteStream[position++] = getOverflowValue(_choiceTablesByteStream, index);

		index = ByteStreamUtils.copyByteStream2(_choiceTablesByteStream, totalByteStream, index);

		// PVIS data starts right after the choice tables. The diagnostic registry header is copied
		// there without an overflow byte of its own.
		int _pvisStart = index;


		// Store the PVIS start offset in the tool directory
		ByteStreamUtils.writeShort(index, ProjectByteStreamTable.SCRATCH_BYTES);
		// writeShort puts the PVIS start into the shared scratch buffer, and its two bytes are
		// copied into the tool directory at pvisIndex.
		newToolDirectoryByteStream[pvisIndex] = ProjectByteStreamTable.SCRATCH_BYTES[0];
		newToolDirectoryByteStream[pvisIndex + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];

		index = ByteStreamUtils.copyByteStream2(_diagRegBytes, totalByteStream, index);

		// The diagnostic point text segment is also reserved and written last, because its head
		// holds the overflow bytes of every segment after it.
		int _diagTextIndex = index;

		// This is the last overflow byte stored in symbolic information (position 24). After it,
		// the symbolic information is complete and can be copied into its reserved gap.
		symbolicInformationByteStream[position++] = getOverflowValue(_diagnosticPointTextByteStream, index);

		// Now write the symbolic info byte stream out

		ByteStreamUtils.copyByteStream2(symbolicInformationByteStream, totalByteStream, _symInfoIndex);

		// Now adjust the DiagProjTextIndex

		position = 0;

		// The segment's first byte is its own overflow value, computed as the offset divided by
		// 65536, which is the part above 16 bits. For an offset of 70000 this gives 1, and for any
		// offset below 65536 it gives 0.
		_diagnosticPointTextByteStream[position++] = (byte) (_diagTextIndex / 256 / 256);

		// index jumps past the reserved diagnostic text without copying it yet, because its head
		// still needs 26 more overflow bytes.
		index = index + _diagnosticPointTextByteStream.length;

		// From here on, each following segment stores its overflow byte in the diagnostic point
		// text head, not in symbolic information. Writing up to position 26 needs a diagnostic
		// text stream of at least 27 bytes.
		_diagnosticPointTextByteStream[position++] = getOverflowValue(_diagnosticWordTextByteStream, index);

		index = ByteStreamUtils.copyByteStream2(_diagnosticWordTextByteStream, totalByteStream, index);

		_diagnosticPointTextByteStream[position++] = getOverflowValue(_diagnosticPointBlockTableByteStream, index);

		index = ByteStreamUtils.copyByteStream2(_diagnosticPointBlockTableByteStream, totalByteStream, index);

		_diagnosticPointTextByteStream[position++] = getOverflowValue(_diagnosticPointBlockPositionByteStream, index);

		index = ByteStreamUtils.copyByteStream2(_diagnosticPointBlockPositionByteStream, totalByteStream, index);

		_diagnosticPointTextByteStream[position++] = getOverflowValue(_scopeByteStream, index);

		index = ByteStreamUtils.copyByteStream2(_scopeByteStream, totalByteStream, index);

		_diagnosticPointTextByteStream[position++] = getOverflowValue(_responsibilityByteStream, index);

		index = ByteStreamUtils.copyByteStream2(_responsibilityByteStream, totalByteStream, index);

		_diagnosticPointTextByteStream[position++] = getOverflowValue(_priorityByteStream, index);

		index = ByteStreamUtils.copyByteStream2(_priorityByteStream, totalByteStream, index);

		_diagnosticPointTextByteStream[position++] = getOverflowValue(_blockInstanceByteStream, index);

		index = ByteStreamUtils.copyByteStream2(_blockInstanceByteStream, totalByteStream, index);

		_diagnosticPointTextByteStream[position++] = getOverflowValue(_hardwareModuleLocationDescriptionByteStream, index);

		index = ByteStreamUtils.copyByteStream2(_hardwareModuleLocationDescriptionByteStream, totalByteStream, index);

		_diagnosticPointTextByteStream[position++] = getOverflowValue(_langByteStream, index);

		index = ByteStreamUtils.copyByteStream2(_langByteStream, totalByteStream, index);

		_diagnosticPointTextByteStream[position++] = getOverflowValue(_speedMonitorLocationDescriptionByteSteam , index);

		index = ByteStreamUtils.copyByteStream2(_speedMonitorLocationDescriptionByteSteam , totalByteStream, index);

		_diagnosticPointTextByteStream[position++] = getOverflowValue(analogLimitValueMonitoringByteStream, index);

		index = ByteStreamUtils.copyByteStream2(analogLimitValueMonitoringByteStream, totalByteStream, index);

		_diagnosticPointTextByteStream[position++] = getOverflowValue(analogOutputSignalsCommentsByteStream, index);

		index = ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentsByteStream, totalByteStream, index);

		_diagnosticPointTextByteStream[position++] = getOverflowValue(analogRangeMonitoringCommentsByteStream, index);

		index = ByteStreamUtils.copyByteStream2(analogRangeMonitoringCommentsByteStream, totalByteStream, index);

		_diagnosticPointTextByteStream[position++] = getOverflowValue(equipmentIdsForPeripheralModulesByteStream, index);

		index = ByteStreamUtils.copyByteStream2(equipmentIdsForPeripheralModulesByteStream, totalByteStream, index);

		_diagnosticPointTextByteStream[position++] = getOverflowValue(locationDescriptionsForPeripheralModulesByteStream, index);

		index = ByteStreamUtils.copyByteStream2(locationDescriptionsForPeripheralModulesByteStream, totalByteStream, index);

		_diagnosticPointTextByteStream[position++] = getOverflowValue(powerSupplyByteStream, index);

		index = ByteStreamUtils.copyByteStream2(powerSupplyByteStream, totalByteStream, index);

		_diagnosticPointTextByteStream[position++] = getOverflowValue(extendedVirtualIOByteStream, index);

		index = ByteStreamUtils.copyByteStream2(extendedVirtualIOByteStream, totalByteStream, index);

		_diagnosticPointTextByteStream[position++] = getOverflowValue(userMessagesByteStream, index);

		index = ByteStreamUtils.copyByteStream2(userMessagesByteStream, totalByteStream, index);

		_diagnosticPointTextByteStream[position++] = getOverflowValue(integratedLinkEquipIdByteStream, index);

		index = ByteStreamUtils.copyByteStream2(integratedLinkEquipIdByteStream, totalByteStream, index);

		_diagnosticPointTextByteStream[position++] = getOverflowValue(integratedLinkLocationDescByteStream, index);

		index = ByteStreamUtils.copyByteStream2(integratedLinkLocationDescByteStream, totalByteStream, index);

		_diagnosticPointTextByteStream[position++] = getOverflowValue(mcbBytes, index);

		index = ByteStreamUtils.copyByteStream2(mcbBytes, totalByteStream, index);

		_diagnosticPointTextByteStream[position++] = getOverflowValue(mdbBytes, index);

		index = ByteStreamUtils.copyByteStream2(mdbBytes, totalByteStream, index);

		_diagnosticPointTextByteStream[position++] = getOverflowValue(mpdBytes, index);

		index = ByteStreamUtils.copyByteStream2(mpdBytes, totalByteStream, index);

		_diagnosticPointTextByteStream[position++] = getOverflowValue(mrbBytes, index);

		index = ByteStreamUtils.copyByteStream2(mrbBytes, totalByteStream, index);

		_diagnosticPointTextByteStream[position++] = getOverflowValue(lbapBytes, index);

		index = ByteStreamUtils.copyByteStream2(lbapBytes, totalByteStream, index);

		// The end-of-file segment takes the last overflow byte. Any new segment placed before it
		// needs a matching entry here, in tableSize, and in
		// populateCompleteOverflowBSMapWithDiagPointTextData.
		_diagnosticPointTextByteStream[position++] = getOverflowValue(endOfFileByteStream, index);
		
		index = ByteStreamUtils.copyByteStream2(endOfFileByteStream, totalByteStream, index);

		// The tool directory now holds the PVIS offset, so it is copied into the gap reserved
		// after the CRC segment.
		ByteStreamUtils.copyByteStream2(newToolDirectoryByteStream, totalByteStream, _toolDirectoryIndex);

		// The diagnostic text head now holds every overflow byte, so the segment is copied into
		// its reserved gap.
		ByteStreamUtils.copyByteStream2(_diagnosticPointTextByteStream, totalByteStream, _diagTextIndex);

		// Recomputes where the base module configuration was written by adding the lengths of
		// everything copied before it. Changing the copy order above means changing this sum too.
		int baseModuleConfigurationDataIndex = _newDirectoryByteStream.length + _headerByteStream.length
				+ _blockByteStream.length + _hardwareByteStream.length + clockByteStream.length
				+ safeFieldbusModuleConfigDataByteStream.length;

		_hardwareModuleManager.getBaseModuleConfigurationDataManager()
				.setTableOffsetsForByteStream(totalByteStream, baseModuleConfigurationDataIndex);

		// Fixes PVIS offsets inside the finished array, from the PVIS start and the choice tables
		// offset recorded during layout.
		setOffsetForPVISByteStream(totalByteStream, _pvisStart, _choiceTablesIndex);

		// The current project-data translation keys are gathered and pushed to the
		// LanguageDataManager singleton on every save, for download too.
		ProjectLangSaveHandler projectLangSaveHandler = new ProjectLangSaveHandler(false);
		MpnozProjectLangSave projectData = projectLangSaveHandler.getAllCurrentProjectDataTranslationKeys(this);

		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(projectData);

		// The CRC step runs last, on the finished array, after every late-filled region has been
		// copied in.
		generateCRCFor(totalByteStream);
		
		return totalByteStream;

	}

	/**
	 * Splits a total byte stream into the segment fields. It returns the non-zero code from
	 * validateCRC when the check fails, and 0 otherwise. It expects _directoryByteStream to be set
	 * already, because the tool directory's offset is read from it. Segments behind the tool
	 * directory need their overflow bytes, so the overflow map must be filled before those
	 * segments are read.
	 */
	@Override
	public byte parseTotalByteStream(byte[] bs) {
		byte valid;

		// Create a hashmap to deal with all of the overflowed byte streams
		_completeOverflowBSMap = new HashMap<Integer, Byte>();

		// Create an array to store the module configuration data byte streams in
		moduleConfigurationDataByteStream = new byte[getHardwareSize()][];

		// check the CRC!!
		if ((valid = validateCRC(bs)) != 0)
			return valid;

		// need to take the tooldirectory out of the byte stream
		int toolDirectorySize = getToolDirectoryByteStreamSize();

		byte[] toolDirectory = new byte[toolDirectorySize];

		// The tool directory's offset is the unsigned 16-bit value stored in bytes 10 and 11 of
		// the main directory. For example, bytes 0x01 and 0x00 give 256 if the first byte is the
		// high byte.
		int index = ByteStreamUtils.bytesToUnsignedShort(_directoryByteStream[10], _directoryByteStream[11]);

		// Copies a tool directory of fixed size from that offset. An offset too close to the end
		// of bs throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < toolDirectorySize; i++) {
			toolDirectory[i] = bs[index + i];
		}

		// These segments are located through the main directory and take no overflow byte.
		getHeaderByteStream(_directoryByteStream, bs);

		getTableByteStream(_directoryByteStream, bs);

		getHardwareByteStream(_directoryByteStream, bs);

		getClockByteStream(_directoryByteStream, bs);

		getBaseModuleConfigurationDataByteStream(_directoryByteStream, bs);

		getExpansionModuleConfigurationDataByteStream(0, _directoryByteStream, bs);

		getExpansionModuleConfigurationDataByteStream(1, _directoryByteStream, bs);

		getExpansionModuleConfigurationDataByteStream(2, _directoryByteStream, bs);

		getExpansionModuleConfigurationDataByteStream(3, _directoryByteStream, bs);

		getExpansionModuleConfigurationDataByteStream(4, _directoryByteStream, bs);

		getExpansionModuleConfigurationDataByteStream(5, _directoryByteStream, bs);

		getExpansionModuleConfigurationDataByteStream(6, _directoryByteStream, bs);

		getExpansionModuleConfigurationDataByteStream(7, _directoryByteStream, bs);

		getCRCByteStream(_directoryByteStream, bs);

		// From here on, segments are located through the tool directory. Position, workspace size,
		// password and symbolic information are read without overflow bytes.
		getPositionByteStream(toolDirectory, bs);

		getWorkspaceSizeByteStream(toolDirectory, bs);

		getPasswordByteStream(toolDirectory, bs);

		getSymbolicInformationByteStream(toolDirectory, bs);

		// The overflow bytes stored in symbolic information go into the map first. The diagnostic
		// text's own overflow byte is one of them, and it is needed to find that segment in the
		// next step.
		populateCompleteOverflowBSMapWithSymbolicInfoData();
	
		// Finds the diagnostic point text using its overflow byte, then loads the 27 overflow
		// bytes at its head into the map, one for each segment from the diagnostic text through
		// end-of-file.
		populateCompleteOverflowBSMapWithDiagPointTextData(bs, getOffsetToDiagnosticPointTextByteStream(toolDirectory, bs,
				_completeOverflowBSMap.get(getDiagnosticPointTextByteStreamIndex())));

		// Each remaining segment is read with its overflow byte looked up by segment index. A key
		// missing from the map would give null, and passing it as a primitive byte would throw
		// NullPointerException.
		getIOUserTextByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getIOUserTextByteStreamIndex()));

		getProfibusIOTextByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getProfibusIOTextByteStreamIndex()));

		getCascadingUserTextByteStream(toolDirectory, bs,
				_completeOverflowBSMap.get(getCascadingIOTextByteStreamIndex()));

		getMotionControlByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getMotionControlByteStreamIndex()));

		getCellUserTextByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getCellUserTextByteStreamIndex()));

		getLabelByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getLabelByteStreamIndex()));

		getCommentByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getCommentByteStreamIndex()));

		getPageCommentByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getPageCommentByteStreamIndex()));

		getProjectDataByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getProjectDataByteStreamIndex()));

		getMotionControlFormulaByteStream(toolDirectory, bs,
				_completeOverflowBSMap.get(getMotionControlFormulaByteStreamIndex()));

		getHardwareVersionByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getHardwareVersionByteStreamIndex()));

		getFileFormatManagerByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getFileFormatByteStreamIndex()));

		getPageByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getPageByteStreamIndex()));

		getStandardInputByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getStandardInputByteStreamIndex()));

		getMotionControlCamshaftFormulaByteStream(toolDirectory, bs,
				_completeOverflowBSMap.get(getMotionControlCamshaftFormulaByteStreamIndex()));

		getDateLastSavedByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getDateLastSavedByteStreamIndex()));

		getRLoByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getRLoByteStreamIndex()));

		getRLoUserTextByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getRLoUserTextByteStreamIndex()));

		getFirstSavedVersionAndBuildByteStream(toolDirectory, bs,
				_completeOverflowBSMap.get(getFirstSavedVersionAndBuildByteStreamIndex()));

		getReadProtectionByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getReadProtectionByteStreamIndex()));


		getUserDefinedBlocksByteStream(toolDirectory, bs,
				_completeOverflowBSMap.get(getUserDefinedBlocksByteStreamIndex()));

		getLastSavedVersionAndBuildByteStream(toolDirectory, bs,
				_completeOverflowBSMap.get(getLastSavedVersionAndBuildByteStreamIndex()));

		getUserDefinedBlockNameByteStream(toolDirectory, bs,
				_completeOverflowBSMap.get(getUserDefinedBlockNameByteStreamIndex()));

		getChoiceTableByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getChoiceTablesByteStreamIndex()));

		getDiagnosticPointDataByteStream(toolDirectory, bs,
				_completeOverflowBSMap.get(getDiagnosticPointTextByteStreamIndex()));

		getDiagnosticWordTextByteStream(toolDirectory, bs,
				_completeOverflowBSMap.get(getDiagnosticWordTextByteStreamIndex()));

		getDiagnosticPointBlockTableByteStream(toolDirectory, bs,
				_completeOverflowBSMap.get(getDiagnosticPointTableByteStreamIndex()));

		getDiagnosticPointBlockPositionByteStream(toolDirectory, bs,
				_completeOverflowBSMap.get(getDiagnosticPointPositionByteStreamIndex()));

		getScopeByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getScopeByteStreamIndex()));

		getResponsibilityByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getResponsibilityByteStreamIndex()));

		getPriorityByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getPriorityByteStreamIndex()));

		getBlockInstanceByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getBlockInstanceByteStreamIndex()));
		
		getHardwareModuleLocationDescriptionByteStream(toolDirectory, bs,
				_completeOverflowBSMap.get(getHardwareModuleLocationDescriptionByteStreamIndex()));

		getLanguageByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getLanguageByteStreamIndex()));

		getSpeedMonitorLocationDescriptionByteStream(toolDirectory, bs,
				_completeOverflowBSMap.get(getSpeedMonitorLocationDescriptionByteStreamIndex()));

		getAnalogLimitValueMonitoringByteStream(toolDirectory, bs,
				_completeOverflowBSMap.get(getAnalogLimitValueMonitoringByteStreamIndex()));

		getAnalogOutputSignalsCommentsByteStream(toolDirectory, bs,
				_completeOverflowBSMap.get(getAnalogOutputSignalsCommentsByteStreamIndex()));

		getAnalogRangeMonitoringCommentsByteStream(toolDirectory, bs,
				_completeOverflowBSMap.get(getAnalogRangeMonitoringCommentsByteStreamIndex()));

		getEquipmentIdsForPeripheralModulesByteStream(toolDirectory, bs,
						_completeOverflowBSMap.get(getEquipmentIdsForPeripheralModulesByteStreamIndex()));

		getLocationDescriptionsForPeripheralModulesByteStream(toolDirectory, bs,
						_completeOverflowBSMap.get(getLocationDescriptionsForPeripheralModulesByteStreamIndex()));

		getPowerSupplyByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getPowerSupplyByteStreamIndex()));

		getFieldbusModuleConfigurationByteStream(_directoryByteStream, toolDirectory, bs,
					_completeOverflowBSMap.get(getExtendedVirtualIOByteStreamIndex()));

		getUserMessagesByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getUserMessagesByteStreamIndex()));
		getIntegratedLinkEquipIdByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getIntegratedLinkEquipIdByteStreamIndex()));
		getIntegratedLinkLocationDescByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getIntegratedLinkLocationDescByteStreamIndex()));
		getMacroConnectorBlockByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getMacroConnectorBlockByteStreamIndex()));
		getMacroDiagBitBlockByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getMacroDiagBitBlockByteStreamIndex()));
		getMacroPropertiesDataByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getMacroPropertiesDataByteStreamIndex()));
		getMacroRealBlockPositionByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getMacroRealBlockPositionByteStreamIndex()));
		// Here the tool directory is passed as the directory argument, so getSegPos looks up index
		// 110 in the tool directory.
		getLOOPBlockIdsAndPositionsByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getLOOPBlockIdsAndPositionsByteStreamIndex()));
		getEndOfFileByteStream(toolDirectory, bs, _completeOverflowBSMap.get(getEndOfFileByteStreamIndex()));

		
		// The validation CRC starts as a zeroed array of CRC size. setupManagers later overwrites
		// it with the generated CRC.
		_validationCrcByteStream = new byte[getCRCSize()];

		// A successful parse always returns 0, even if a segment reader has cleared _isValid.
		return 0;
	}

	/**
	 * Reports the fixed count from NUMBER_OF_OVERFLOW_BYTES.
	 */
	@Override
	public int getNumberOfOverflowBytes() {
		return NUMBER_OF_OVERFLOW_BYTES;
	}
	
	@Override
	protected void populateCompleteOverflowBSMapWithDiagPointTextData(byte[] _totalByteStream, int _diagTextStart) {

		// Reads consecutive bytes from the start of the diagnostic point text segment and keys
		// each one by segment index. The order must match the order getTotalByteStream writes
		// them: diagnostic text, word text, table, position, scope and so on through end-of-file.
		int _startOffsetForByteStream = _diagTextStart;

		// Populate the _completeOverflowBSMap with the DiagPointTextByteStream data
		_completeOverflowBSMap.put(getDiagnosticPointTextByteStreamIndex(),
				_totalByteStream[_startOffsetForByteStream++]);

		_completeOverflowBSMap.put(getDiagnosticWordTextByteStreamIndex(),
				_totalByteStream[_startOffsetForByteStream++]);

		_completeOverflowBSMap.put(getDiagnosticPointTableByteStreamIndex(),
				_totalByteStream[_startOffsetForByteStream++]);
		_completeOverflowBSMap.put(getDiagnosticPointPositionByteStreamIndex(),
				_totalByteStream[_startOffsetForByteStream++]);
		_completeOverflowBSMap.put(getScopeByteStreamIndex(), _totalByteStream[_startOffsetForByteStream++]);

		_completeOverflowBSMap.put(getResponsibilityByteStreamIndex(), _totalByteStream[_startOffsetForByteStream++]);

		_completeOverflowBSMap.put(getPriorityByteStreamIndex(), _totalByteStream[_startOffsetForByteStream++]);

		_completeOverflowBSMap.put(getBlockInstanceByteStreamIndex(), _totalByteStream[_startOffsetForByteStream++]);
		
		_completeOverflowBSMap.put(getHardwareModuleLocationDescriptionByteStreamIndex(),
				_totalByteStream[_startOffsetForByteStream++]);

		_completeOverflowBSMap.put(getLanguageByteStreamIndex(), _totalByteStream[_startOffsetForByteStream++]);

		_completeOverflowBSMap.put(getSpeedMonitorLocationDescriptionByteStreamIndex(),
				_totalByteStream[_startOffsetForByteStream++]);

		_completeOverflowBSMap.put(getAnalogLimitValueMonitoringByteStreamIndex(),
				_totalByteStream[_startOffsetForByteStream++]);

		_completeOverflowBSMap.put(getAnalogOutputSignalsCommentsByteStreamIndex(),
				_totalByteStream[_startOffsetForByteStream++]);

		_completeOverflowBSMap.put(getAnalogRangeMonitoringCommentsByteStreamIndex(),
				_totalByteStream[_startOffsetForByteStream++]);
		
		_completeOverflowBSMap.put(getEquipmentIdsForPeripheralModulesByteStreamIndex(),
						_totalByteStream[_startOffsetForByteStream++]);

		_completeOverflowBSMap.put(getLocationDescriptionsForPeripheralModulesByteStreamIndex(),
						_totalByteStream[_startOffsetForByteStream++]);

		_completeOverflowBSMap.put(getPowerSupplyByteStreamIndex(), _totalByteStream[_startOffsetForByteStream++]);

		_completeOverflowBSMap.put(getExtendedVirtualIOByteStreamIndex(),
				_totalByteStream[_startOffsetForByteStream++]);

		_completeOverflowBSMap.put(getUserMessagesByteStreamIndex(), _totalByteStream[_startOffsetForByteStream++]);

		_completeOverflowBSMap.put(getIntegratedLinkEquipIdByteStreamIndex(), _totalByteStream[_startOffsetForByteStream++]);

		_completeOverflowBSMap.put(getIntegratedLinkLocationDescByteStreamIndex(), _totalByteStream[_startOffsetForByteStream++]);

		_completeOverflowBSMap.put(getMacroConnectorBlockByteStreamIndex(), _totalByteStream[_startOffsetForByteStream++]);

		_completeOverflowBSMap.put(getMacroDiagBitBlockByteStreamIndex(), _totalByteStream[_startOffsetForByteStream++]);
		
		_completeOverflowBSMap.put(getMacroPropertiesDataByteStreamIndex(), _totalByteStream[_startOffsetForByteStream++]);
		
		_completeOverflowBSMap.put(getMacroRealBlockPositionByteStreamIndex(), _totalByteStream[_startOffsetForByteStream++]);
		
		_completeOverflowBSMap.put(getLOOPBlockIdsAndPositionsByteStreamIndex(), _totalByteStream[_startOffsetForByteStream++]);

		// This is the 27th byte read, which is why NUMBER_OF_OVERFLOW_BYTES is 27.
		_completeOverflowBSMap.put(getEndOfFileByteStreamIndex(), _totalByteStream[_startOffsetForByteStream++]);
	}

	/**
	 * Overwrites the 15-byte last-saved build segment in place with zeros, once
	 * getIndexOfLastSavedBuildBytestream has located it.
	 */
	@Override
	protected void stubOutLastSavedBuildBytestream(byte[] _totalByteStream) {
		
		byte[] defaultLastSavedBuildBytestream = new byte[15];
		
		// A negative index means the segment was not found.
		int index = getIndexOfLastSavedBuildBytestream(_totalByteStream);

		// Skips the change if the segment is missing or the 15 bytes would run past the end. For a
		// stream of length 100, index 85 ends at byte 99 and is zeroed; index 86 would need byte
		// 100 and is skipped.
		if (( ( index < 0 ) || ( ( index + defaultLastSavedBuildBytestream.length - 1 ) >= _totalByteStream.length) ) ) {
			System.out.println("index + defaultLastSavedBuildBytestream.length - 1");
			return;
		}
		
			// The buffer is a freshly allocated 15-byte array, so this writes zeros.
			for (int i = 0; i < defaultLastSavedBuildBytestream.length; i++) {
				_totalByteStream[index + i] = defaultLastSavedBuildBytestream[i];
			}
	}

	/**
	 * On upgrade, inserts the base module's integrated link configuration into a table's contents
	 * at the offset stored in bytes 11 and 12, shifting the rest of the table up. It then rewrites
	 * the two header offsets and shifts the offsets inside macros. If the stored offset is 0xFFFF,
	 * the base class handles the whole upgrade.
	 */
	@Override
	public byte[] addBaseModuleIntegratedLinkDataOnUpgrade(byte[] _tableContents, int _positionDiff) {

		byte[] integratedLinkByteStreamForBaseModule = getHardwareModuleManager().getBaseModuleConfigurationDataManager().getIntegratedLinkConfigDataBS();

		byte[] tableContents = new byte[_tableContents.length + integratedLinkByteStreamForBaseModule.length];

		// Reads the insertion offset as an unsigned short from bytes 11 and 12. The offset must
		// not exceed the original length, or the copy loop below throws.
		int integratedLinkByteStreamIndex = ByteStreamUtils.bytesToUnsignedShort(_tableContents[11], _tableContents[12]);

		int start, start1;

		// Any value other than 0xFFFF is treated as a real insertion point.
		if (integratedLinkByteStreamIndex != 0xffff) {

			// Example: with a 40-byte table, offset 30 and 6 inserted bytes, the new array is 46
			// bytes long. Bytes 0 to 29 are copied, 30 to 35 receive the new data, and 36 to 45
			// receive the old bytes 30 to 39.
			for (int i = 0; i < integratedLinkByteStreamIndex; i++)
				tableContents[i] = _tableContents[i]; // bytes before the inserted data unchanged.

			for (int i = integratedLinkByteStreamIndex; i < (integratedLinkByteStreamIndex + integratedLinkByteStreamForBaseModule.length); i++) {
				tableContents[i] = integratedLinkByteStreamForBaseModule[i - integratedLinkByteStreamIndex];
			}

			// The tail copy starts right after the inserted block and reads from the original
			// insertion point onward.
			start = (integratedLinkByteStreamIndex + integratedLinkByteStreamForBaseModule.length);
			start1 = 0;
			while (start < tableContents.length) {
				tableContents[start] = _tableContents[integratedLinkByteStreamIndex + (start1++)]; // now copy remaining bytes unchanged.
				start++;
			}

			// now update the segment offsets in the header and the offsets in the macros

			byte[] tempOffsetArr = ByteStreamUtils.shortToBytes(integratedLinkByteStreamIndex);
			// Bytes 9 and 10 get the insertion offset, so the new integrated link data starts
			// there (30 in the example).
			tableContents[9] = tempOffsetArr[0];
			tableContents[10] = tempOffsetArr[1];

			// Bytes 11 and 12 move past the inserted data, to offset plus length (36 in the
			// example).
			tempOffsetArr = ByteStreamUtils.shortToBytes(integratedLinkByteStreamIndex + integratedLinkByteStreamForBaseModule.length);
			tableContents[11] = tempOffsetArr[0];
			tableContents[12] = tempOffsetArr[1];

			// Macro offsets are shifted by the inserted length minus twice _positionDiff. With 6
			// inserted bytes and a _positionDiff of 1, the shift is 4.
			tableContents = updateOffsetsInMacroOfBaseConfig(tableContents, integratedLinkByteStreamForBaseModule.length - (2 * _positionDiff));

		} else
			tableContents = super.addBaseModuleIntegratedLinkDataOnUpgrade(_tableContents, _positionDiff);
		
		return tableContents;
	}

	/**
	 * After the base conversion step, copies the fieldbus IO count from the converted program
	 * table into this file.
	 */
	@Override
	protected void updateTableAfterConversion(String filePath, ProgramTableManager programTable) {
		super.updateTableAfterConversion(filePath, programTable);
		
		// This runs after the base conversion, so the count is read from the program table as the
		// base left it.
		setNumberOfFieldbusIOs(programTable.getNumberOfFieldbusIOs());
		
	}
	
}
