/*
 * Reads and writes the complete binary project file for a table that supports macros, turning one
 * byte array into per-segment byte fields and back. Loading runs parseTotalByteStream, which
 * checks the CRC, finds segments through a main directory and a tool directory, and collects one
 * overflow byte per segment into _completeOverflowBSMap before it reads each segment.
 * setupManagers then builds the managers from those fields and links macro definitions from the
 * hardware manager into the block manager. Saving runs getTotalByteStream, which asks each manager
 * for its segment, has the directory manager build both directories from the segment lengths,
 * copies everything into one array, and fills areas it skipped once later offsets are known. The
 * base module version given to a constructor selects the version information and base module
 * singletons.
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
import com.dravera.ie.mpnoz.blocks.ClosedMacroBlock;
import com.dravera.ie.mpnoz.blocks.MacroBlockManager;
import com.dravera.ie.mpnoz.blocks.MacroDefinition;
import com.dravera.ie.mpnoz.directory.DirectoryProvider;
import com.dravera.ie.mpnoz.directory.ProjectDirectory;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.MacroTableBaseModule;
import com.dravera.ie.mpnoz.hardware.module.BaseModule1pV22;
import com.dravera.ie.mpnoz.hardware.module.BaseModule2pV22;
import com.dravera.ie.mpnoz.hardware.module.BaseV63Module;
import com.dravera.ie.mpnoz.hardware.module.EthBaseModule_v6_3;
import com.dravera.ie.mpnoz.hardware.module.EthBaseV63Module;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.M1pBaseV63Module;
import com.dravera.ie.mpnoz.hardware.module.M2pEthBaseV63Module;
import com.dravera.ie.mpnoz.hardware.module.MM0PBaseV22Definition;
import com.dravera.ie.mpnoz.hardware.module.ModuleV632;
import com.dravera.ie.mpnoz.hardware.module.ModuleV63;
import com.dravera.ie.mpnoz.hardware.module.ModuleV6_3;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.fileformat2.FeatureTable64;
import com.dravera.ie.mpnoz.fileformat2.FeatureTableV66;
import com.dravera.ie.mpnoz.fileformat2.FileFormatVersion61;
import com.dravera.ie.mpnoz.fileformat2.FileFormatVersion71;
import com.dravera.ie.mpnoz.fileformat2.TableVersion63;
import com.dravera.ie.mpnoz.fileformat2.TableVersion68;
import com.dravera.ie.mpnoz.fileformat2.Version62Features;
import com.dravera.ie.mpnoz.fileformat2.Version67Manager;
import com.dravera.ie.mpnoz.fileformat2.Version69Manager;
import com.dravera.ie.mpnoz.fileformat2.Version70Manager;
import com.dravera.ie.mpnoz.fileformat2.VersionTable65;

import java.util.HashMap;
import java.util.List;

/**
 * Extends ProjectFileTable with four macro segments (connector blocks, diag bit blocks, macro
 * properties and macro real block positions), which sit just before the end-of-file segment.
 * MacroBlockManager and MacroTableBaseModule serve as its block and hardware managers.
 */
public class ProjectBinaryFile extends ProjectFileTable {

	private static final long	serialVersionUID	= 1185951845299105661L;

	/**
	 * 4096 bytes (1024 * 4), returned as the project file limit by getMaxSafeUserProgramSize.
	 */
	private static final int	MAX_SAFE_PROGRAM_SIZE	= 1024 * 4;

	/**
	 * The four macro segment fields start as empty arrays, so setupManagers hands non-null arrays
	 * to createBlockManager when a file has no macro data. The parse getters below replace them,
	 * and so do the set...BS setters near the end of the class.
	 */
	protected byte[]			_macroConnectorBlockByteStream		= ByteStreamUtils.EMPTY_BYTES;
	protected byte[]			_diagBitBlockByteStream				= ByteStreamUtils.EMPTY_BYTES;
	protected byte[]			_macroPropertiesDataByteStream		= ByteStreamUtils.EMPTY_BYTES;
	protected byte[]			_macroRealBlockPositionByteStream	= ByteStreamUtils.EMPTY_BYTES;

	/**
	 * Returned by getNumberOfOverflowBytes. It equals the 26 overflow bytes that
	 * getTotalByteStream writes at the head of the diagnostic point data stream (one for that
	 * stream plus one for each later segment) and that
	 * populateCompleteOverflowBSMapWithDiagPointTextData reads back.
	 */
	public static int			NUMBER_OF_OVERFLOW_BYTES			= 26;

	/**
	 * 3072 bytes (1024 * 3). hasExceededSafeProgramLength compares the block byte stream against
	 * it through getMaxBlockElementsByteStreamSize.
	 */
	private static final int	MAX_BLOCK_ELEMENTS_SIZE				= 1024 * 3;

	/**
	 * Transient, so Java serialization leaves it out. setupManagers replaces it with a new empty
	 * list before it builds the block manager.
	 */
	protected transient List<ClosedMacroBlock> closedMacroBlocks 	= Lists.newArrayList();
	
	@Override
	protected DirectoryProvider createDirectoryManager(byte[] directoryByteStream) {
		return new ProjectDirectory(this, directoryByteStream);
	}

	@Override
	protected DirectoryProvider createDirectoryManager() {
		return new ProjectDirectory(this);
	}

	/**
	 * Constructor for an existing file's bytes; the version-only constructor below is for a
	 * project that has no file bytes. Both pass the base module version through, and the version
	 * switches further down read it back with getBaseModuleVersionForThisTable.
	 */
	public ProjectBinaryFile(byte[] fileByteStream, int baseModuleVersionForThisTable) {
		super(fileByteStream, baseModuleVersionForThisTable);
	}

	public ProjectBinaryFile(int baseModuleVersionForThisTable) {
		super(baseModuleVersionForThisTable);
	}

	@Override
	protected HardwareConfigManager createHardwareModuleManager(byte[] hwByteStream, byte[] symbolicInfoByteStream,
			byte[] ioUserTextByteStream, byte[] cascadingByteStream, byte[][] moduleConfigurationDataByteStream,
			byte[] fieldbusOutputTextByteStream, byte[] hardwareVersionByteStream,
			byte[] hwModuleLocDescriptionByteStream, byte[] equipmentIdsForPeripheralModulesByteStream,
			byte[] locationDescriptionsForPeripheralModulesByteStream, byte[] integratedLinkEquipIdByteStream,
			byte[] integratedLinkLocationDescByteStream) {
		// Passes the twelve hardware-related streams to MacroTableBaseModule in the order
		// received, including the two-dimensional module configuration data. setupManagers
		// supplies them from the fields filled during parsing.
		return new MacroTableBaseModule(this, hwByteStream, symbolicInfoByteStream, ioUserTextByteStream,
				cascadingByteStream, moduleConfigurationDataByteStream, fieldbusOutputTextByteStream,
				hardwareVersionByteStream, hwModuleLocDescriptionByteStream, equipmentIdsForPeripheralModulesByteStream,
				locationDescriptionsForPeripheralModulesByteStream, integratedLinkEquipIdByteStream,
				integratedLinkLocationDescByteStream);
	}

	@Override
	public boolean hasExceededSafeProgramLength() {
		// The result is true whenever the inherited check already fails. Otherwise it is true only
		// when the block byte stream is longer than getMaxBlockElementsByteStreamSize, so 3073
		// bytes trips it and exactly 3072 bytes does not.
		boolean hasExceededSafeProgramLength = super.hasExceededSafeProgramLength();
		if (!hasExceededSafeProgramLength)
			return getBlockByteStream().length > getMaxBlockElementsByteStreamSize();
		return hasExceededSafeProgramLength;
	}

	@Override
	protected HardwareConfigManager createHardwareModuleManager() {
		// Empty hardware manager for a project built without file bytes.
		return new MacroTableBaseModule(this);
	}

	@Override
	public void setupManagers() {
		// Builds the managers from the raw segment fields. Every setup starts with an empty closed
		// macro list, so blocks added through addClosedMacroBSBlocksToList before this call are
		// dropped. The hardware manager is created before the block manager because its base
		// module configuration data supplies the macro id map below.
		closedMacroBlocks = Lists.newArrayList();
		
		_directoryManager = createDirectoryManager(_directoryByteStream);
		_headerManager = createHeaderManager(_headerByteStream, _dateLastSavedByteStream);
		_hardwareModuleManager = createHardwareModuleManager(_hwByteStream, _symbolicInfoByteStream,
				_ioUserTextByteStream, cascadingByteStream, moduleConfigurationDataByteStream,
				_fieldbusOutputTextByteStream, _hardwareVersionByteStream, _hwModuleLocDescriptionBS,
				_equipmentIdsForPeripheralModulesByteStream, _locationDescriptionsForPeripheralModulesByteStream,
				_integratedLinkEquipIdByteStream, _integratedLinkLocationDescByteStream);
		_hardwareModuleManager.populateIOUserTextByteStream(_ioUserTextByteStream);

		_clockManager = createClockManager(_clockByteStream);
		_languageManager = createLanguageManager(_languageByteStream);
		_pageManager = createPageManager(_pageByteStream, _pageCommentByteStream);
		// The four macro fields come last in the argument list. They hold what the parse getters
		// or the set...BS setters stored, or empty arrays when neither ran.
		_blockManager = createBlockManager(this,
				_tableByteStream, _positionByteStream, _labelByteStream, _cellUserTextByteStream,
				_motionControlByteStream, _motionControlFormulaByteStream, _standardInputByteStream, _rLoByteStream,
				_motionControlCamshaftFormulaBytestream, _rLoUserTextByteStream, _readProtectionByteStream,
				_userDefinedBlocksByteStream, _userDefinedBlockNameByteStream, _choiceTableByteStream,
				_diagnosticPointBlockTextByteStream, _diagnosticWordBlockTextByteStream, _diagnosticPointTableByteStream,
				_diagnosticPointPositionByteStream, _scopeByteStream, _responsibilityByteStream, _priorityByteStream,
				_blockInstanceByteStream, _speedMonitorLocationDescriptionByteStream,
				_analogLimitValueMonitoringByteStream, _analogOutputSignalsCommentsByteStream,
				_analogRangeMonitoringCommentsByteStream, _powerSupplyByteStream, _userMessagesByteStream,
				_macroConnectorBlockByteStream, _diagBitBlockByteStream, _macroPropertiesDataByteStream, _macroRealBlockPositionByteStream);
		
		// The map from macro ids to definition managers comes from the hardware manager's base
		// module configuration data. It is set on the block manager before the two macro steps
		// that follow, which therefore run with the map in place.
		_blockManager.setMacroIdAndDefinitionMap(_hardwareModuleManager.getBaseModuleConfigurationDataManager()
				.getMapOfMacroIdsAndDefinitionManagers());
		
		_blockManager.populatePositionsOfMacroRealBlocks();
		
		// Runs after the real block positions are populated, so the closed macro blocks receive
		// their definition managers last among the macro steps.
		_blockManager.setMacroDefinitionMgrToClosedMacroBlocks();
		
		_workspaceSizeManager = createWorkspaceSizeManager(_workspaceSizeByteStream);
		_passwordManager = createPasswordManager(_passwordByteStream);
		_programDataManager = createProgramDataManager(_projectCommentByteStream, _projectDataByteStream);
		_fileFormatManager = createFileFormatManager(this, _fileFormatByteStream, _firstSavedVersionAndBuildByteStream,
				_lastSavedVersionAndBuildByteStream);
		_crcManager = createCRCManager(_crcByteStream, _validationCrcByteStream);
		_extraInfoBytestreamManager = createExtraInformationManager();
		
		// Runs only after every manager, including the file format and CRC managers, has been
		// created.
		populateProjectDataWithTransationKeysForParsing();
		
		// Computes the CRC for the state just loaded, then copies that CRC stream into the
		// validation CRC, so the two start out equal after setup.
		generateTotalCRC(true);
		_crcManager.setValidationCRCByteStream(_crcManager.getCRCByteStream());
	}

	@Override
	protected void setupVersionAndTextConverter() {
		// Chooses the version information singleton from the base module version. The values 62 to
		// 71 each have their own entry, and any other value, such as 61 or 0, falls to
		// FileFormatVersion61.
		switch (getBaseModuleVersionForThisTable()) {
		case 62:
			baseModuleVersionInformation = Version62Features.getInstance();
			break;
		case 63:
			baseModuleVersionInformation = TableVersion63.getVersion63Instance();
			break;
		case 64:
			baseModuleVersionInformation = FeatureTable64.getInstance();
			break;
		case 65:
			baseModuleVersionInformation = baseModuleVersionInformation = VersionTable65.getInstance();
			break;
		case 66:
			baseModuleVersionInformation = FeatureTableV66.getInstance();
			break;
		case 67:
			baseModuleVersionInformation = baseModuleVersionInformation = Version67Manager.getVersion67Instance();
			break;
		case 68:
			baseModuleVersionInformation = TableVersion68.getVersion68Instance();
			break;
		case 69:
			baseModuleVersionInformation = Version69Manager.getInstance();
			break;
		case 70:
			baseModuleVersionInformation = Version70Manager.getInstance();
			break;
		case 71:
			baseModuleVersionInformation = FileFormatVersion71.getInstance();
			break;		
		default:
			baseModuleVersionInformation = FileFormatVersion61.getInstance();
			break;
		}
		
		// The text converter is created only after baseModuleVersionInformation has been assigned
		// by the switch above.
		textConverter = createTextConverter();
	}

	@Override
	public ExpandableModule getBaseModuleForThisTableVersion() {
		// Maps the same version numbers to base module singletons. The values 62 to 71 each return
		// their own module; any other value falls past the switch to M1pBaseV63Module. For
		// example, 69 returns MM0PBaseV22Definition and 72 returns M1pBaseV63Module.
		switch (getBaseModuleVersionForThisTable()) {
		case 62:
			return ModuleV6_3.getInstance();
		case 63:
			return ModuleV63.getInstance();
		case 64:
			return BaseV63Module.getInstance();
		case 65:
			return EthBaseModule_v6_3.getInstance();
		case 66:
			return ModuleV632.getInstance();
		case 67:
			return M2pEthBaseV63Module.getInstance();
		case 68:
			return EthBaseV63Module.getInstance();
		case 69:
			return MM0PBaseV22Definition.getInstance();
		case 70:
			return BaseModule1pV22.getInstance();
		case 71:
			return BaseModule2pV22.getInstance();
		}
		return M1pBaseV63Module.getInstance();
	}

	protected BlockWorkspace createBlockManager(ProgramTableManager tableManager, byte[] tableByteStream,
			byte[] positionByteStream, byte[] labelByteStream, byte[] cellUserTextByteStream,
			byte[] motionControlByteStream, byte[] motionControlFormulaByteStream, byte[] standardInputByteStream,
			byte[] rLoByteStream, byte[] motionControlCamshaftFormulaBytestream, byte[] rLoUserTextByteStream,
			byte[] readProtectionByteStream, byte[] userDefinedBlocksByteStream, byte[] userDefinedBlockNameByteStream,
			byte[] choiceTableByteStream, byte[] diagnosticPointBlockTextByteStream,
			byte[] diagnosticWordBlockTextByteStream, byte[] diagnosticPointTableByteStream,
			byte[] diagnosticPointPositionByteStream, byte[] scopeByteStream, byte[] responsibilityByteStream,
			byte[] priorityByteStream, byte[] blockInstanceByteStream,
			byte[] speedMonitorLocationDescriptionByteStream, byte[] analogLimitValueMonitoringByteStream,
			byte[] analogOutputSignalsCommentsByteStream, byte[] analogRangeMonitoringCommentsByteStream,
			byte[] powerSupplyByteStream, byte[] userMessagesByteStream,
			byte[] macroConnectorBlockByteStream, byte[] diagBitBlockByteStream, byte[] macroPropertiesDataByteStream, byte[] macroRealBlockPositionByteStream) {

		// Builds a MacroBlockManager over the parsed segment arrays and passes them on in the
		// parameter order MacroBlockManager takes, with the four macro segments last.
		// setupManagers is the caller that supplies the fields.
		return new MacroBlockManager(this, tableByteStream, positionByteStream, labelByteStream, cellUserTextByteStream,
				motionControlByteStream, motionControlFormulaByteStream, standardInputByteStream, rLoByteStream,
				motionControlCamshaftFormulaBytestream, readProtectionByteStream,
				userDefinedBlocksByteStream, userDefinedBlockNameByteStream, choiceTableByteStream,
				diagnosticPointBlockTextByteStream, diagnosticWordBlockTextByteStream, diagnosticPointTableByteStream,
				diagnosticPointPositionByteStream, scopeByteStream, responsibilityByteStream, priorityByteStream,
				blockInstanceByteStream, speedMonitorLocationDescriptionByteStream,
				analogLimitValueMonitoringByteStream, analogOutputSignalsCommentsByteStream,
				analogRangeMonitoringCommentsByteStream, powerSupplyByteStream, userMessagesByteStream,
				macroConnectorBlockByteStream, diagBitBlockByteStream, macroPropertiesDataByteStream, macroRealBlockPositionByteStream);
	}

	@Override
	public BlockWorkspace createBlockManager() {
		// Empty block manager for a project built without file bytes.
		return new MacroBlockManager(this);
	}

	@Override
	public MacroDefinition getMacroDefinitionManagerFromMacroId(byte macroId) {
		// Delegates to the block manager, so it needs _blockManager to be built first, as
		// setupManagers does.
		return _blockManager.getMacroDefinitionManagerFromMacroId(macroId);
	}
	
	/**
	 * Reads the macro connector block segment out of the whole file. getSegPos finds the segment's
	 * start from the lookup table entry at getMacroConnectorBlockByteStreamIndex and from the byte
	 * passed as errorNumber; parseTotalByteStream passes this segment's overflow byte from
	 * _completeOverflowBSMap.
	 */
	public int getMacroConnectorBlockByteStream(byte[] lookUpTableByteStream, byte[] totalByteStream, byte errorNumber) {
		int macroConnIndex = getMacroConnectorBlockByteStreamIndex();
		int macroConnectorBlockPos = getSegPos(lookUpTableByteStream, macroConnIndex, errorNumber);
		// A start of 0 or less means the file has no such segment, and the field is reset to an
		// empty array rather than keeping older bytes.
		if (macroConnectorBlockPos > 0) {
			int length = getSegmentSize(lookUpTableByteStream, macroConnIndex, macroConnectorBlockPos, totalByteStream);
			// A negative size marks the whole table invalid through _isValid and returns status 3.
			// The field then keeps its previous array.
			if (length < 0) {
				_isValid = false;
				return 3;
			}
			// Allocated to the exact segment size before populateByteStream copies that many bytes
			// from macroConnectorBlockPos onward. Status 0 follows.
			_macroConnectorBlockByteStream = new byte[length];

			populateByteStream(_macroConnectorBlockByteStream, length, macroConnectorBlockPos, totalByteStream);
		}
		else {
			_macroConnectorBlockByteStream = ByteStreamUtils.EMPTY_BYTES;
		}
		
		return 0;
	}
	
	/**
	 * Same steps as getMacroConnectorBlockByteStream, for the diag bit block segment at index 104.
	 * The segment is empty when its start is 0 or less, a negative size gives _isValid false and
	 * status 3, and every other case returns 0.
	 */
	public int getMacroDiagBitBlockByteStream(byte[] lookUpTableByteStream, byte[] totalByteStream, byte errorNumber) {
		int diagBitBlockIndex = getMacroDiagBitBlockByteStreamIndex();
		int diagBitPos = getSegPos(lookUpTableByteStream, diagBitBlockIndex, errorNumber);
		if (diagBitPos > 0) {
			int length = getSegmentSize(lookUpTableByteStream, diagBitBlockIndex, diagBitPos, totalByteStream);
			if (length < 0) {
				_isValid = false;
				return 3;
			}
			// New array of the reported length, filled from diagBitPos in totalByteStream.
			_diagBitBlockByteStream = new byte[length];

			populateByteStream(_diagBitBlockByteStream, length, diagBitPos, totalByteStream);
		}
		else {
			_diagBitBlockByteStream = ByteStreamUtils.EMPTY_BYTES;
		}
		
		return 0;
	}
	
	/**
	 * Same steps again, for the macro properties data segment at index 106. A missing segment
	 * gives an empty array, and a negative size gives status 3.
	 */
	public int getMacroPropertiesDataByteStream(byte[] lookUpTableByteStream, byte[] totalByteStream, byte errorNumber) {
		int macroPropertiesDataIndex = getMacroPropertiesDataByteStreamIndex();
		int macroPropertiesDataPos = getSegPos(lookUpTableByteStream, macroPropertiesDataIndex, errorNumber);
		
		if (macroPropertiesDataPos > 0) {
			int length = getSegmentSize(lookUpTableByteStream, macroPropertiesDataIndex, macroPropertiesDataPos, totalByteStream);
			if (length < 0) {
				_isValid = false;
				return 3;
			}

			// Exact-size array filled from macroPropertiesDataPos.
			_macroPropertiesDataByteStream = new byte[length];

			populateByteStream(_macroPropertiesDataByteStream, length, macroPropertiesDataPos, totalByteStream);

		} else {
			_macroPropertiesDataByteStream = ByteStreamUtils.EMPTY_BYTES;
		}

		return 0;
	}
	
	/**
	 * Same steps for the macro real block position segment at index 108. setupManagers later hands
	 * this field to the block manager, whose populatePositionsOfMacroRealBlocks runs after the
	 * macro id map is set.
	 */
	public int getMacroRealBlockPositionByteStream(byte[] lookUpTableByteStream, byte[] totalByteStream, byte errorNumber) {
		int macroRealBlockPositionIndex = getMacroRealBlockPositionByteStreamIndex();
		int macroRealBlockPositionPos = getSegPos(lookUpTableByteStream, macroRealBlockPositionIndex, errorNumber);
		
		if (macroRealBlockPositionPos > 0) {
			int length = getSegmentSize(lookUpTableByteStream, macroRealBlockPositionIndex, macroRealBlockPositionPos, totalByteStream);
			if (length < 0) {
				_isValid = false;
				return 3;
			}

			// Exact-size array filled from macroRealBlockPositionPos.
			_macroRealBlockPositionByteStream = new byte[length];

			populateByteStream(_macroRealBlockPositionByteStream, length, macroRealBlockPositionPos, totalByteStream);

		} else {
			_macroRealBlockPositionByteStream = ByteStreamUtils.EMPTY_BYTES;
		}

		return 0;
	}
	
	public int getMacroConnectorBlockByteStreamIndex() {
		// Slot 51 times two, which gives 102. This value is the index passed to getSegPos and the
		// key of this segment in _completeOverflowBSMap. Saved files locate the segment by it, so
		// changing it makes files saved with the current value resolve a different entry.
		return 51 * 2;
	}

	public int getMacroDiagBitBlockByteStreamIndex() {
		// 104. The four macro slots run consecutively: 102, 104, 106 and 108.
		return 52 * 2;
	}
	
	public int getMacroPropertiesDataByteStreamIndex() {
		// 106, the macro properties data slot.
		return 53 * 2;
	}
	
	public int getMacroRealBlockPositionByteStreamIndex() {
		// 108, the last macro slot before the end of file.
		return 54 * 2;
	}
	
	@Override
	public int getEndOfFileByteStreamIndex() {
		// 110, the slot right after the last macro segment. getEndOfFileByteStream in
		// parseTotalByteStream and the last entry of
		// populateCompleteOverflowBSMapWithDiagPointTextData both use it.
		return 55 * 2;
	}

	@Override
	public byte[] getTotalByteStream(boolean downLoad) {
		// Builds the whole file image. Every segment is fetched first so that its length is known,
		// the directory manager turns those lengths into the two directories, and the segments are
		// then copied one after another into one array. Three areas are skipped when first reached
		// and written later: the tool directory, which needs the PVIS start offset, and the
		// symbolic info and diagnostic point data streams, whose leading bytes hold an overflow
		// value for each stream after them. downLoad goes to the choice table, diagnostic word
		// text and scope, responsibility and priority generators.
		byte[] headerByteStream = _headerManager.getHeaderByteStream();
		byte[] blockByteStream = _blockManager.getBlockByteStream();
		byte[] hardwareByteStream = _hardwareModuleManager.getHardwareByteStreamForDownload();
		// Stored directly before the base module configuration data. Its length is the last term
		// of the sum that gives baseModuleConfigurationDataOffset near the end.
		byte[] baseModuleConfigurationByteStream = _hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
		byte[] basemoduleConfigurationDataByteStream = _hardwareModuleManager
				.getBaseModuleConfigurationDataByteStream();
		
		// Configuration data for the eight expansion positions 0 to 7, each requested with the
		// flag true. All eight take a directory entry and a place in the file even when their
		// length is 0.
		byte[] expModuleConfigurationDataByteStream1 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)0,true);
		byte[] expModuleConfigurationDataByteStream2 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)1,true);
		byte[] expModuleConfigurationDataByteStream3 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)2,true);
		byte[] expModuleConfigurationDataByteStream4 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)3,true);
		byte[] expModuleConfigurationDataByteStream5 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)4,true);
		byte[] expModuleConfigurationDataByteStream6 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)5,true);
		byte[] expModuleConfigurationDataByteStream7 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)6,true);
		byte[] expModuleConfigurationDataByteStream8 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)7,true);

		byte[] clockByteStream = _clockManager.getClockByteStream();
		byte[] crcByteStream = _crcManager.getCRCByteStream();
		byte[] positionByteStream = _blockManager.getPositionByteStream();
		byte[] workspaceSizeByteStream = _workspaceSizeManager.getWorkspaceSizeByteStream();
		byte[] passwordByteStream = _passwordManager.getPasswordByteStream();
		byte[] symbolicInfoByteStream = _hardwareModuleManager.getSymbolicInformationByteStream();

		byte[] ioUserTextByteStream = _hardwareModuleManager.getIOUserTextByteStream();

		// Get FLDB Data from Hardware Manager
		byte[] fieldbusModuleOutputsTextBS = _hardwareModuleManager.getFieldbusModuleOutputsTextBS();

		byte[] cascadingIOTextByteStream = _hardwareModuleManager.getCascadingIOTextByteStream();

		byte[] motionControlIOByteStream = _blockManager.getMotionControlIOByteStream();
		byte[] cellUserTextByteStream = _blockManager.getCellUserTextByteStream();
		// Labels come from this table's own getLabelByteStream rather than directly from the block
		// manager.
		byte[] labelByteStream = getLabelByteStream();
		byte[] commentByteStream = _programDataManager.getCommentByteStream();
		byte[] pageCommentByteStream = _pageManager.getPageCommentByteStream();
		byte[] projectDataByteStream = _programDataManager.getProgramDataByteStream();
		byte[] motionControlFormulaByteStream = _blockManager.getMotionControlFormulaByteStream();
		byte[] hardwareVersionByteStream = _hardwareModuleManager.getHardwareVersionByteStream();
		byte[] fileFormatByteStream = _fileFormatManager.getFileFormatByteStream();
		byte[] pageByteStream = _pageManager.getPageByteStream();
		byte[] standardInputByteStream = _blockManager.getStandardInputByteStream();
		byte[] motionControlCamshaftFormulaByteStream = _blockManager.getMotionControlCamshaftFormulaByteStream();
		byte[] dateLastSavedByteStream = _headerManager.getDateLastSavedByteStream();
		byte[] rLoByteStream = _blockManager.getRLoByteStream();
		byte[] rLoUserTextByteStream = _blockManager.getRLoUserTextByteStream();
		byte[] firstSavedVersionAndBuildByteStream = _fileFormatManager.getFirstSavedVersionAndBuildByteStream();
		byte[] readProtectionByteStream = _blockManager.getReadProtectionByteStream();
		byte[] userDefinedBlocksByteStream = _blockManager.getUserDefinedBlockTemplateByteStream();
		byte[] lastSavedVersionAndBuildByteStream = _fileFormatManager.getLastSavedVersionAndBuildByteStream();
		byte[] userDefinedBlocksNameByteStream = _blockManager.getUserDefinedBlockNameByteStream();
		
		byte[] choiceTableByteStream = _blockManager.getChoiceTableByteStream(downLoad);

		byte[] diagnosticPointDataByteStream = _blockManager.getDiagnosticPointDataByteStream();

		byte[] diagnosticTextData = _blockManager.getDiagnosticWordTextByteStream(downLoad);
		
		// The diagnostic word text getter can return null. An empty array keeps the length list,
		// the size sum and the copy below working.
		if (diagnosticTextData == null)
			diagnosticTextData = ByteStreamUtils.EMPTY_BYTES;

		byte[] diagnosticTableData = _blockManager.getDiagnosticPointBlockTableByteStream();

		byte[] diagnosticPointPositionData = _blockManager.getDiagnosticPointPositionByteStream();
		
		// Scope, responsibility and priority come from the shared factory singletons rather than
		// the block manager, and are encoded with this table's textConverter.
		byte[] scopeData = ScopeFactory.instance().getGlobalByteStream(textConverter, downLoad);
		byte[] resData = ResponsibilityFactory.instance().getGlobalByteStream(textConverter, downLoad);
		byte[] prioData = PrioFactory.instance().getGlobalByteStream(textConverter,downLoad);


		byte[] blockInstanceData = _blockManager.getBlockInstanceByteStream();

		byte[] locationDescriptionData = _hardwareModuleManager.getLocationDescriptionByteStream();

		byte[] languageData = _languageManager.getLanguageByteStream();

		byte[] speedMonitorLocationDescription = _blockManager.getSpeedMonitorLocationDescriptionByteStream();
		
		// Diagnostic header bytes. In the copy sequence they are written at the PVIS start, right
		// after the choice table, although their entry in the length list sits after the speed
		// monitor location description.
		byte[] diagnosticHeader = DiagnosticRegistryAccess.getHeaderBytes();
		
		byte[] analogLimitValueMonitoringByteStream = _blockManager.getAnalogScaledInfoByteStream();
		
		byte[] analogOutputSignalsCommentsByteStream = _blockManager.getAnalogOutputSignalsCommentsByteStream();
		
		byte[] analogRangeMonitoringCommentsByteStream = _blockManager.getAnalogRangeMonitoringCommentsByteStream();
		
		byte[] equipmentIdsForPeripheralModulesByteStream = _hardwareModuleManager
				.getEquipmentIdsByteStreamForPeripheralModules();
		
		byte[] locationDescriptionsForPeripheralModulesByteStream = _hardwareModuleManager
				.getLocationDescriptionsByteStreamForPeripheralModules();
		
		byte[] powerSupplyMonitoringByteStream = _blockManager.getPowerSupplyByteStream();
		
		byte[] nonSafeFieldbusIOByteStream = _hardwareModuleManager.getNonSafeFieldbusIOByteStreamForHardware();
		
		byte[] userMessagesByteStream = _blockManager.getUserMessagesByteStream();
		
		// Generated from this table on every save rather than taken from the hardware manager. The
		// integrated link location description segment below is always written empty.
		byte[] integratedLinkEquipIdByteStream = new IntegratedLinkEquipIdSubTable(this).generateOverallSubTableBS();
		
		byte[] integratedLinkLocationDescByteStream = ByteStreamUtils.EMPTY_BYTES;
		
		// All four macro segments are regenerated by the block manager here; the fields filled
		// during parsing or by the setters are not read.
		byte[] macroConnectorBlockByteStream = _blockManager.generateMacroConnectorBlockByteStream();
		
		byte[] diagBitBlockByteStream = _blockManager.generateMacroDiagBitBlockByteStream();
		
		byte[] macroPropertiesDataByteStream = _blockManager.generateMacroPropertiesDataByteStream();
		
		byte[] macroRealBlockPositionByteStream = _blockManager.generateMacroRealBlockPositionByteStream();
		
		// End-of-file segment, always copied last.
		byte[] finalData = getEndOfFileByteStream();
		
		// Zero-length placeholder. It takes a directory entry between the analog range monitoring
		// comments and the peripheral equipment ids, but adds no bytes to the file.
		byte[] reservedBlock = new byte[0];

		// Each position in this length array is the directory slot the directory manager records
		// for that segment, so a new segment needs an entry here, a term in the size sum and a
		// step in the copy sequence. The copy order follows this array except for the diagnostic
		// header, which is copied after the choice table.
		byte[][] directoryByteStreamAndToolDirectoryByteStream = _directoryManager.generateDirectoryByteStream(new int[] { headerByteStream.length,
				blockByteStream.length,
				hardwareByteStream.length,
				clockByteStream.length,
				baseModuleConfigurationByteStream.length,
				basemoduleConfigurationDataByteStream.length,
				expModuleConfigurationDataByteStream1.length,
				expModuleConfigurationDataByteStream2.length,
				expModuleConfigurationDataByteStream3.length,
				expModuleConfigurationDataByteStream4.length,
				expModuleConfigurationDataByteStream5.length,
				expModuleConfigurationDataByteStream6.length,
				expModuleConfigurationDataByteStream7.length,
				expModuleConfigurationDataByteStream8.length,
				crcByteStream.length,
				positionByteStream.length,
				workspaceSizeByteStream.length,
				passwordByteStream.length,
				symbolicInfoByteStream.length,
				ioUserTextByteStream.length,
				fieldbusModuleOutputsTextBS.length,
				cascadingIOTextByteStream.length,
				motionControlIOByteStream.length,
				cellUserTextByteStream.length,
				labelByteStream.length,
				commentByteStream.length,
				pageCommentByteStream.length,
				projectDataByteStream.length,
				motionControlFormulaByteStream.length,
				hardwareVersionByteStream.length,
				fileFormatByteStream.length,
				pageByteStream.length,
				standardInputByteStream.length,
				motionControlCamshaftFormulaByteStream.length,
				dateLastSavedByteStream.length,
				rLoByteStream.length,
				rLoUserTextByteStream.length,
				firstSavedVersionAndBuildByteStream.length,
				readProtectionByteStream.length,
				userDefinedBlocksByteStream.length,
				lastSavedVersionAndBuildByteStream.length,
				userDefinedBlocksNameByteStream.length,
				choiceTableByteStream.length,
				diagnosticPointDataByteStream.length,
				diagnosticTextData.length,
				diagnosticTableData.length,
				diagnosticPointPositionData.length,
				scopeData.length,
				resData.length,
				prioData.length,
				blockInstanceData.length,
				locationDescriptionData.length,
				languageData.length,
				speedMonitorLocationDescription.length,
				diagnosticHeader.length, // Header
				analogLimitValueMonitoringByteStream.length,
				analogOutputSignalsCommentsByteStream.length,
				analogRangeMonitoringCommentsByteStream.length,
				reservedBlock.length, // Reserved Block
				equipmentIdsForPeripheralModulesByteStream.length,
				locationDescriptionsForPeripheralModulesByteStream.length,
				powerSupplyMonitoringByteStream.length,
				nonSafeFieldbusIOByteStream.length,
				userMessagesByteStream.length,
				integratedLinkEquipIdByteStream.length,
				integratedLinkLocationDescByteStream.length,
				macroConnectorBlockByteStream.length,
				diagBitBlockByteStream.length,
				macroPropertiesDataByteStream.length,
				macroRealBlockPositionByteStream.length,
				finalData.length });
		
		
		// Element 0 is the main directory, copied to offset 0 of the file; element 1 is the tool
		// directory.
		byte[] tableByteStream = directoryByteStreamAndToolDirectoryByteStream[0];

		byte[] toolDirectoryByteStream = directoryByteStreamAndToolDirectoryByteStream[1];
		// getPVISByteStreamIndex gives the position inside the tool directory where the two bytes
		// of the PVIS start offset are written once the choice table has been placed.
		int offSetIndexToCHTBS = getPVISByteStreamIndex();
		addjustToolDirectoryBytestream(toolDirectoryByteStream, offSetIndexToCHTBS);

		// Exact total of every part, including both directories. The reserved block is left out
		// because its length is always 0.
		byte[] completeByteStream = new byte[tableByteStream.length + headerByteStream.length + blockByteStream.length
				+ hardwareByteStream.length + clockByteStream.length + baseModuleConfigurationByteStream.length
				+ basemoduleConfigurationDataByteStream.length + expModuleConfigurationDataByteStream1.length
				+ expModuleConfigurationDataByteStream2.length + expModuleConfigurationDataByteStream3.length
				+ expModuleConfigurationDataByteStream4.length + expModuleConfigurationDataByteStream5.length
				+ expModuleConfigurationDataByteStream6.length + expModuleConfigurationDataByteStream7.length
				+ expModuleConfigurationDataByteStream8.length + crcByteStream.length + toolDirectoryByteStream.length
				+ positionByteStream.length + workspaceSizeByteStream.length + passwordByteStream.length
				+ symbolicInfoByteStream.length + ioUserTextByteStream.length + fieldbusModuleOutputsTextBS.length
				+ cascadingIOTextByteStream.length + motionControlIOByteStream.length + cellUserTextByteStream.length
				+ labelByteStream.length + commentByteStream.length + pageCommentByteStream.length
				+ projectDataByteStream.length + motionControlFormulaByteStream.length
				+ hardwareVersionByteStream.length + fileFormatByteStream.length + pageByteStream.length
				+ standardInputByteStream.length + motionControlCamshaftFormulaByteStream.length
				+ dateLastSavedByteStream.length + rLoByteStream.length + rLoUserTextByteStream.length
				+ firstSavedVersionAndBuildByteStream.length + readProtectionByteStream.length
				+ userDefinedBlocksByteStream.length + lastSavedVersionAndBuildByteStream.length
				+ userDefinedBlocksNameByteStream.length + choiceTableByteStream.length
				+ diagnosticPointDataByteStream.length + diagnosticTextData.length + diagnosticTableData.length
				+ diagnosticPointPositionData.length + scopeData.length + resData.length + prioData.length
				+ blockInstanceData.length + locationDescriptionData.length + languageData.length
				+ speedMonitorLocationDescription.length + diagnosticHeader.length + analogLimitValueMonitoringByteStream.length
				+ analogOutputSignalsCommentsByteStream.length + analogRangeMonitoringCommentsByteStream.length +
				equipmentIdsForPeripheralModulesByteStream.length +
				locationDescriptionsForPeripheralModulesByteStream.length + 
				powerSupplyMonitoringByteStream.length + 
				nonSafeFieldbusIOByteStream.length + 
				userMessagesByteStream.length + integratedLinkEquipIdByteStream.length +
				integratedLinkLocationDescByteStream.length +
				macroConnectorBlockByteStream.length + diagBitBlockByteStream.length + macroPropertiesDataByteStream.length + macroRealBlockPositionByteStream.length + finalData.length];

		// startPos is the next free offset in completeByteStream. Each copyByteStream2 call
		// returns the offset just past what it copied, so the calls chain one segment after
		// another.
		int startPos = 0;

		startPos = ByteStreamUtils.copyByteStream2(tableByteStream, completeByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(headerByteStream, completeByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(blockByteStream, completeByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(hardwareByteStream, completeByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(clockByteStream, completeByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(baseModuleConfigurationByteStream, completeByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(basemoduleConfigurationDataByteStream, completeByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(expModuleConfigurationDataByteStream1, completeByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(expModuleConfigurationDataByteStream2, completeByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(expModuleConfigurationDataByteStream3, completeByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(expModuleConfigurationDataByteStream4, completeByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(expModuleConfigurationDataByteStream5, completeByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(expModuleConfigurationDataByteStream6, completeByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(expModuleConfigurationDataByteStream7, completeByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(expModuleConfigurationDataByteStream8, completeByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(crcByteStream, completeByteStream, startPos);
		// The tool directory is written once its PVIS offset is known
		startPos += toolDirectoryByteStream.length;
		startPos = ByteStreamUtils.copyByteStream2(positionByteStream, completeByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(workspaceSizeByteStream, completeByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(passwordByteStream, completeByteStream, startPos);

		// Records where the symbolic info stream goes, then skips its space. Its bytes are
		// overflow values of the streams copied after it, and those are known only once each
		// stream's start offset is.
		int symInfoStartPos = startPos;

		startPos += symbolicInfoByteStream.length;

		int tempBSIndex = 0;

		// Before each stream is copied, its overflow value for the current start offset is stored
		// at the next position of symbolicInfoByteStream, in the order the streams are written.
		// Twenty-five values are stored, the last for the diagnostic point data, so the array
		// returned by the hardware manager is written into directly and must hold at least 25
		// bytes.
		symbolicInfoByteStream[tempBSIndex++] = getOverflowValue(ioUserTextByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(ioUserTextByteStream, completeByteStream, startPos);
		symbolicInfoByteStream[tempBSIndex++] = getOverflowValue(fieldbusModuleOutputsTextBS, startPos);
		startPos = ByteStreamUtils.copyByteStream2(fieldbusModuleOutputsTextBS, completeByteStream, startPos);
		symbolicInfoByteStream[tempBSIndex++] = getOverflowValue(cascadingIOTextByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(cascadingIOTextByteStream, completeByteStream, startPos);
		symbolicInfoByteStream[tempBSIndex++] = getOverflowValue(motionControlIOByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(motionControlIOByteStream, completeByteStream, startPos);
		symbolicInfoByteStream[tempBSIndex++] = getOverflowValue(cellUserTextByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(cellUserTextByteStream, completeByteStream, startPos);
		symbolicInfoByteStream[tempBSIndex++] = getOverflowValue(labelByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(labelByteStream, completeByteStream, startPos);
		symbolicInfoByteStream[tempBSIndex++] = getOverflowValue(commentByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(commentByteStream, completeByteStream, startPos);
		symbolicInfoByteStream[tempBSIndex++] = getOverflowValue(pageCommentByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(pageCommentByteStream, completeByteStream, startPos);
		symbolicInfoByteStream[tempBSIndex++] = getOverflowValue(projectDataByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(projectDataByteStream, completeByteStream, startPos);
		symbolicInfoByteStream[tempBSIndex++] = getOverflowValue(motionControlFormulaByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(motionControlFormulaByteStream, completeByteStream, startPos);
		symbolicInfoByteStream[tempBSIndex++] = getOverflowValue(hardwareVersionByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(hardwareVersionByteStream, completeByteStream, startPos);
		symbolicInfoByteStream[tempBSIndex++] = getOverflowValue(fileFormatByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(fileFormatByteStream, completeByteStream, startPos);
		symbolicInfoByteStream[tempBSIndex++] = getOverflowValue(pageByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(pageByteStream, completeByteStream, startPos);
		symbolicInfoByteStream[tempBSIndex++] = getOverflowValue(standardInputByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(standardInputByteStream, completeByteStream, startPos);
		symbolicInfoByteStream[tempBSIndex++] = getOverflowValue(motionControlCamshaftFormulaByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(motionControlCamshaftFormulaByteStream, completeByteStream,
				startPos);
		symbolicInfoByteStream[tempBSIndex++] = getOverflowValue(dateLastSavedByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(dateLastSavedByteStream, completeByteStream, startPos);
		symbolicInfoByteStream[tempBSIndex++] = getOverflowValue(rLoByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(rLoByteStream, completeByteStream, startPos);
		symbolicInfoByteStream[tempBSIndex++] = getOverflowValue(rLoUserTextByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(rLoUserTextByteStream, completeByteStream, startPos);
		symbolicInfoByteStream[tempBSIndex++] = getOverflowValue(firstSavedVersionAndBuildByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(firstSavedVersionAndBuildByteStream, completeByteStream, startPos);
		symbolicInfoByteStream[tempBSIndex++] = getOverflowValue(readProtectionByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(readProtectionByteStream, completeByteStream, startPos);
		symbolicInfoByteStream[tempBSIndex++] = getOverflowValue(userDefinedBlocksByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(userDefinedBlocksByteStream, completeByteStream, startPos);
		symbolicInfoByteStream[tempBSIndex++] = getOverflowValue(lastSavedVersionAndBuildByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(lastSavedVersionAndBuildByteStream, completeByteStream, startPos);
		symbolicInfoByteStream[tempBSIndex++] = getOverflowValue(userDefinedBlocksNameByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(userDefinedBlocksNameByteStream, completeByteStream, startPos);
		// Start of the choice table, later passed to setOffsetForPVISByteStream together with the
		// PVIS start.
		int choiceTableStartPos = startPos;
		// Add Choice Table Data here...
		symbolicInfoByteStream[tempBSIndex++] = getOverflowValue(choiceTableByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(choiceTableByteStream, completeByteStream, startPos);
		// PVIS data begins right after the choice table. writeShort places this offset into the
		// shared two-byte ProjectByteStreamTable.SCRATCH_BYTES, and those two bytes are copied
		// into the tool directory at offSetIndexToCHTBS and the byte after it.
		int pvisStartPos = startPos;
		ByteStreamUtils.writeShort(pvisStartPos, ProjectByteStreamTable.SCRATCH_BYTES);
		toolDirectoryByteStream[offSetIndexToCHTBS] = ProjectByteStreamTable.SCRATCH_BYTES[0];
		toolDirectoryByteStream[offSetIndexToCHTBS + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];
		startPos = ByteStreamUtils.copyByteStream2(diagnosticHeader, completeByteStream, startPos);
		// Diagnostic point data begins right after the diagnostic header. Its overflow value is
		// the last one stored in the symbolic info, which is then complete and is copied into the
		// space reserved at symInfoStartPos.
		int diagPointStartPos = startPos;

		symbolicInfoByteStream[tempBSIndex++] = getOverflowValue(diagnosticPointDataByteStream, diagPointStartPos);

		ByteStreamUtils.copyByteStream2(symbolicInfoByteStream, completeByteStream, symInfoStartPos);

		// The index restarts at 0 because the diagnostic point data stream now receives overflow
		// values at its own head.
		tempBSIndex = 0;

		// The start offset divided by 65536, which is the part above the low 16 bits, cast to a
		// byte. For example, a start of 70000 gives 1 and a start of 65535 gives 0. This value
		// becomes the first byte of the diagnostic point data.
		byte diagOverflow = (byte) (diagPointStartPos / (256 * 256));

		// Skips over the diagnostic point data for now. It is copied at diagPointStartPos after
		// its leading bytes are filled.
		startPos += diagnosticPointDataByteStream.length;

		// Head of the diagnostic point data: diagOverflow first, then one overflow value for each
		// following stream, 26 bytes in all, so the stream must hold at least 26 bytes.
		// populateCompleteOverflowBSMapWithDiagPointTextData reads them back in this same order,
		// so a new stream must be added at the same position in both places.
		diagnosticPointDataByteStream[tempBSIndex++] = diagOverflow;
		diagnosticPointDataByteStream[tempBSIndex++] = getOverflowValue(diagnosticTextData, startPos);
		startPos = ByteStreamUtils.copyByteStream2(diagnosticTextData, completeByteStream, startPos);
		diagnosticPointDataByteStream[tempBSIndex++] = getOverflowValue(diagnosticTableData, startPos);
		startPos = ByteStreamUtils.copyByteStream2(diagnosticTableData, completeByteStream, startPos);
		diagnosticPointDataByteStream[tempBSIndex++] = getOverflowValue(diagnosticPointPositionData, startPos);
		startPos = ByteStreamUtils.copyByteStream2(diagnosticPointPositionData, completeByteStream, startPos);

		diagnosticPointDataByteStream[tempBSIndex++] = getOverflowValue(scopeData, startPos);
		startPos = ByteStreamUtils.copyByteStream2(scopeData, completeByteStream, startPos);
		diagnosticPointDataByteStream[tempBSIndex++] = getOverflowValue(resData, startPos);
		startPos = ByteStreamUtils.copyByteStream2(resData, completeByteStream, startPos);
		diagnosticPointDataByteStream[tempBSIndex++] = getOverflowValue(prioData, startPos);
		startPos = ByteStreamUtils.copyByteStream2(prioData, completeByteStream, startPos);
		diagnosticPointDataByteStream[tempBSIndex++] = getOverflowValue(blockInstanceData, startPos);
		startPos = ByteStreamUtils.copyByteStream2(blockInstanceData, completeByteStream, startPos);
		// The location description overflow byte is read back under the hardware module location
		// description index.
		diagnosticPointDataByteStream[tempBSIndex++] = getOverflowValue(locationDescriptionData, startPos);
		startPos = ByteStreamUtils.copyByteStream2(locationDescriptionData, completeByteStream, startPos);

		diagnosticPointDataByteStream[tempBSIndex++] = getOverflowValue(languageData, startPos);
		startPos = ByteStreamUtils.copyByteStream2(languageData, completeByteStream, startPos);

		diagnosticPointDataByteStream[tempBSIndex++] = getOverflowValue(speedMonitorLocationDescription, startPos);
		startPos = ByteStreamUtils.copyByteStream2(speedMonitorLocationDescription, completeByteStream, startPos);
		
		diagnosticPointDataByteStream[tempBSIndex++] = getOverflowValue(analogLimitValueMonitoringByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(analogLimitValueMonitoringByteStream, completeByteStream, startPos);
		
		diagnosticPointDataByteStream[tempBSIndex++] = getOverflowValue(analogOutputSignalsCommentsByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentsByteStream, completeByteStream, startPos);
		
		diagnosticPointDataByteStream[tempBSIndex++] = getOverflowValue(analogRangeMonitoringCommentsByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(analogRangeMonitoringCommentsByteStream, completeByteStream, startPos);
		
		diagnosticPointDataByteStream[tempBSIndex++] = getOverflowValue(equipmentIdsForPeripheralModulesByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(equipmentIdsForPeripheralModulesByteStream, completeByteStream, startPos);
		
		diagnosticPointDataByteStream[tempBSIndex++] = getOverflowValue(locationDescriptionsForPeripheralModulesByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(locationDescriptionsForPeripheralModulesByteStream, completeByteStream, startPos);
		
		diagnosticPointDataByteStream[tempBSIndex++] = getOverflowValue(powerSupplyMonitoringByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(powerSupplyMonitoringByteStream, completeByteStream, startPos);
		
		// The byte for nonSafeFieldbusIOByteStream is read back under
		// getExtendedVirtualIOByteStreamIndex.
		diagnosticPointDataByteStream[tempBSIndex++] = getOverflowValue(nonSafeFieldbusIOByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(nonSafeFieldbusIOByteStream, completeByteStream, startPos);
		
		diagnosticPointDataByteStream[tempBSIndex++] = getOverflowValue(userMessagesByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(userMessagesByteStream, completeByteStream, startPos);
		
		diagnosticPointDataByteStream[tempBSIndex++] = getOverflowValue(integratedLinkEquipIdByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(integratedLinkEquipIdByteStream, completeByteStream, startPos);
		
		diagnosticPointDataByteStream[tempBSIndex++] = getOverflowValue(integratedLinkLocationDescByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(integratedLinkLocationDescByteStream, completeByteStream, startPos);
		
		// The four macro segments follow the integrated link segments and come before the
		// end-of-file data, matching slots 102 to 108 and then 110.
		diagnosticPointDataByteStream[tempBSIndex++] = getOverflowValue(macroConnectorBlockByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(macroConnectorBlockByteStream, completeByteStream, startPos);
		
		diagnosticPointDataByteStream[tempBSIndex++] = getOverflowValue(diagBitBlockByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(diagBitBlockByteStream, completeByteStream, startPos);
		
		diagnosticPointDataByteStream[tempBSIndex++] = getOverflowValue(macroPropertiesDataByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(macroPropertiesDataByteStream, completeByteStream, startPos);
		
		diagnosticPointDataByteStream[tempBSIndex++] = getOverflowValue(macroRealBlockPositionByteStream, startPos);
		startPos = ByteStreamUtils.copyByteStream2(macroRealBlockPositionByteStream, completeByteStream, startPos);
		
		// finalData is copied last, so the offset returned by that copy is not kept.
		diagnosticPointDataByteStream[tempBSIndex++] = getOverflowValue(finalData, startPos);
		ByteStreamUtils.copyByteStream2(finalData, completeByteStream, startPos);
		
		// Writes the tool directory, which now carries the PVIS offset, into its reserved span.
		// That span begins at the sum of all lengths from the main directory through the CRC,
		// which is where startPos stood when the span was skipped.
		ByteStreamUtils.copyByteStream2(toolDirectoryByteStream, completeByteStream, tableByteStream.length
				+ headerByteStream.length + blockByteStream.length + hardwareByteStream.length + clockByteStream.length
				+ baseModuleConfigurationByteStream.length + basemoduleConfigurationDataByteStream.length
				+ expModuleConfigurationDataByteStream1.length + expModuleConfigurationDataByteStream2.length
				+ expModuleConfigurationDataByteStream3.length + expModuleConfigurationDataByteStream4.length
				+ expModuleConfigurationDataByteStream5.length + expModuleConfigurationDataByteStream6.length
				+ expModuleConfigurationDataByteStream7.length + expModuleConfigurationDataByteStream8.length
				+ crcByteStream.length);
		// Writes the diagnostic point data, with its overflow bytes now filled in, into the space
		// skipped earlier.
		ByteStreamUtils.copyByteStream2(diagnosticPointDataByteStream, completeByteStream, diagPointStartPos);

		// Offset of the base module configuration data: the total length of everything before it,
		// from the main directory through baseModuleConfigurationByteStream.
		int baseModuleConfigurationDataOffset = tableByteStream.length + headerByteStream.length
				+ blockByteStream.length + hardwareByteStream.length + clockByteStream.length
				+ baseModuleConfigurationByteStream.length;

		// The configuration data manager receives the finished array together with that offset, so
		// this call comes after every segment has been copied.
		_hardwareModuleManager.getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(completeByteStream,
				baseModuleConfigurationDataOffset);
		
		// Both start offsets are passed together with the finished array.
		setOffsetForPVISByteStream(completeByteStream, pvisStartPos, choiceTableStartPos);
		// As a side effect of building the file, the translation keys of the current project data
		// are collected and handed to the LanguageDataManager singleton.
		MpnozProjectLangSave allCurrentProjectDataTranslationKeys = new ProjectLangSaveHandler(false)
				.getAllCurrentProjectDataTranslationKeys(this);
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(allCurrentProjectDataTranslationKeys);
		// Runs last, after every in-place write to completeByteStream, so it sees the finished
		// bytes.
		generateCRCFor(completeByteStream);

		return completeByteStream;
	}

	@Override
	public int getNumberOfOverflowBytes() {
		// Returns the static field, so every instance reports the same count.
		return NUMBER_OF_OVERFLOW_BYTES;
	}

	@Override
	public byte parseTotalByteStream(byte[] totalByteStream) {

		// Splits a whole file into the segment fields. A nonzero code from validateCRC is returned
		// unchanged, and otherwise the result is 0, with a bad macro segment shown only through
		// _isValid. The map and the module configuration array are replaced on every call, the
		// array getting one slot per getHardwareSize() entry.
		_completeOverflowBSMap = new HashMap<Integer, Byte>();
		moduleConfigurationDataByteStream = new byte[getHardwareSize()][];

		byte isGood = validateCRC(totalByteStream);
		if (isGood != 0)
			return isGood;

		int toolDirectoryByteStreamSize = getToolDirectoryByteStreamSize();

		byte[] toolDirectoryByteStream = new byte[toolDirectoryByteStreamSize];

		// Bytes 10 and 11 of the main directory hold the tool directory's start as an unsigned
		// 16-bit value from 0 to 65535, so _directoryByteStream must already be filled when this
		// method runs.
		int toolDirectoryPos = ByteStreamUtils.bytesToUnsignedShort(_directoryByteStream[10], _directoryByteStream[11]);

		// Copies the tool directory out of the file. A start plus size past the end of
		// totalByteStream throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < toolDirectoryByteStreamSize; i++) {

			toolDirectoryByteStream[i] = totalByteStream[toolDirectoryPos + i];
		}
		// Segments addressed by the main directory come first, ending with the CRC. The remaining
		// segments are found through the copied tool directory.
		getHeaderByteStream(_directoryByteStream, totalByteStream);
		getTableByteStream(_directoryByteStream, totalByteStream);
		getHardwareByteStream(_directoryByteStream, totalByteStream);
		getClockByteStream(_directoryByteStream, totalByteStream);
		getBaseModuleConfigurationDataByteStream(_directoryByteStream, totalByteStream);
		getExpansionModuleConfigurationDataByteStream(0, _directoryByteStream, totalByteStream);
		getExpansionModuleConfigurationDataByteStream(1, _directoryByteStream, totalByteStream);
		getExpansionModuleConfigurationDataByteStream(2, _directoryByteStream, totalByteStream);
		getExpansionModuleConfigurationDataByteStream(3, _directoryByteStream, totalByteStream);
		getExpansionModuleConfigurationDataByteStream(4, _directoryByteStream, totalByteStream);
		getExpansionModuleConfigurationDataByteStream(5, _directoryByteStream, totalByteStream);
		getExpansionModuleConfigurationDataByteStream(6, _directoryByteStream, totalByteStream);
		getExpansionModuleConfigurationDataByteStream(7, _directoryByteStream, totalByteStream);

		getCRCByteStream(_directoryByteStream, totalByteStream);
		getPositionByteStream(toolDirectoryByteStream, totalByteStream);
		getWorkspaceSizeByteStream(toolDirectoryByteStream, totalByteStream);
		getPasswordByteStream(toolDirectoryByteStream, totalByteStream);
		getSymbolicInformationByteStream(toolDirectoryByteStream, totalByteStream);

		// The overflow bytes held in the symbolic info must be in the map before any getter below
		// reads from it. A missing key makes get return null, and unboxing that null to byte
		// throws NullPointerException.
		populateCompleteOverflowBSMapWithSymbolicInfoData();

		// Uses the diagnostic point data overflow byte taken from the symbolic info to find where
		// that stream starts. Its first 26 bytes are the remaining overflow values.
		int startPos = getOffsetToDiagnosticPointTextByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getDiagnosticPointTextByteStreamIndex()));

		populateCompleteOverflowBSMapWithDiagPointTextData(totalByteStream, startPos);

		getIOUserTextByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getIOUserTextByteStreamIndex()));

		getProfibusIOTextByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getProfibusIOTextByteStreamIndex()));
		getCascadingUserTextByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getCascadingIOTextByteStreamIndex()));
		getMotionControlByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getMotionControlByteStreamIndex()));
		getCellUserTextByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getCellUserTextByteStreamIndex()));
		getLabelByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getLabelByteStreamIndex()));
		getCommentByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getCommentByteStreamIndex()));
		getPageCommentByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getPageCommentByteStreamIndex()));
		getProjectDataByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getProjectDataByteStreamIndex()));
		getMotionControlFormulaByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getMotionControlFormulaByteStreamIndex()));
		getHardwareVersionByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getHardwareVersionByteStreamIndex()));
		getFileFormatManagerByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getFileFormatByteStreamIndex()));
		getPageByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getPageByteStreamIndex()));
		getStandardInputByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getStandardInputByteStreamIndex()));
		getMotionControlCamshaftFormulaByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getMotionControlCamshaftFormulaByteStreamIndex()));
		getDateLastSavedByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getDateLastSavedByteStreamIndex()));
		getRLoByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getRLoByteStreamIndex()));
		getRLoUserTextByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getRLoUserTextByteStreamIndex()));
		getFirstSavedVersionAndBuildByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getFirstSavedVersionAndBuildByteStreamIndex()));
		getReadProtectionByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getReadProtectionByteStreamIndex()));
		getUserDefinedBlocksByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getUserDefinedBlocksByteStreamIndex()));
		getLastSavedVersionAndBuildByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getLastSavedVersionAndBuildByteStreamIndex()));
		getUserDefinedBlockNameByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getUserDefinedBlockNameByteStreamIndex()));
		getChoiceTableByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getChoiceTablesByteStreamIndex()));

		// By now the key for the diagnostic point text index holds that stream's own first byte,
		// which replaced the value taken from the symbolic info.
		getDiagnosticPointDataByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getDiagnosticPointTextByteStreamIndex()));

		getDiagnosticWordTextByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getDiagnosticWordTextByteStreamIndex()));
		getDiagnosticPointBlockTableByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getDiagnosticPointTableByteStreamIndex()));
		getDiagnosticPointBlockPositionByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getDiagnosticPointPositionByteStreamIndex()));
		getScopeByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getScopeByteStreamIndex()));
		getResponsibilityByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getResponsibilityByteStreamIndex()));
		getPriorityByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getPriorityByteStreamIndex()));
		getBlockInstanceByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getBlockInstanceByteStreamIndex()));
		getHardwareModuleLocationDescriptionByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getHardwareModuleLocationDescriptionByteStreamIndex()));
		getLanguageByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getLanguageByteStreamIndex()));
		getSpeedMonitorLocationDescriptionByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getSpeedMonitorLocationDescriptionByteStreamIndex()));
		getAnalogLimitValueMonitoringByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getAnalogLimitValueMonitoringByteStreamIndex()));
		getAnalogOutputSignalsCommentsByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getAnalogOutputSignalsCommentsByteStreamIndex()));
		getAnalogRangeMonitoringCommentsByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getAnalogRangeMonitoringCommentsByteStreamIndex()));
		getEquipmentIdsForPeripheralModulesByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getEquipmentIdsForPeripheralModulesByteStreamIndex()));
		getLocationDescriptionsForPeripheralModulesByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getLocationDescriptionsForPeripheralModulesByteStreamIndex()));
		getPowerSupplyByteStream(toolDirectoryByteStream, totalByteStream,  
				_completeOverflowBSMap.get(getPowerSupplyByteStreamIndex()));
		
		// Reads with both directories and the overflow byte stored under the extended virtual IO
		// index, which is the slot written for nonSafeFieldbusIOByteStream on save.
		getFieldbusModuleConfigurationByteStream(_directoryByteStream, toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getExtendedVirtualIOByteStreamIndex()));
		
		getUserMessagesByteStream(toolDirectoryByteStream, totalByteStream, 
				_completeOverflowBSMap.get(getUserMessagesByteStreamIndex()));
		
		getIntegratedLinkEquipIdByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getIntegratedLinkEquipIdByteStreamIndex()));
		
		getIntegratedLinkLocationDescByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getIntegratedLinkLocationDescByteStreamIndex()));
		
		// Each macro getter receives its overflow byte, stored under keys 102 to 108, through the
		// errorNumber parameter.
		getMacroConnectorBlockByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getMacroConnectorBlockByteStreamIndex()));
		
		getMacroDiagBitBlockByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getMacroDiagBitBlockByteStreamIndex()));
		
		getMacroPropertiesDataByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getMacroPropertiesDataByteStreamIndex()));
		
		getMacroRealBlockPositionByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getMacroRealBlockPositionByteStreamIndex()));
		
		// End-of-file segment read last, under key 110.
		getEndOfFileByteStream(toolDirectoryByteStream, totalByteStream,
				_completeOverflowBSMap.get(getEndOfFileByteStreamIndex()));
		
		_validationCrcByteStream = new byte[getCRCSize()]; // Clear the CRC from existence.
		return 0;
	}

	@Override
	protected void populateCompleteOverflowBSMapWithDiagPointTextData(byte[] totalByteStream, int startPos) {
		// Reads 26 consecutive bytes from startPos, the head of the diagnostic point data, so
		// startPos + 26 must stay inside totalByteStream. Keys follow the order getTotalByteStream
		// writes them, from the diagnostic point text (that stream's own overflow) to the end of
		// file; this first put replaces the value the symbolic info stored under the same key.
		_completeOverflowBSMap.put(getDiagnosticPointTextByteStreamIndex(), totalByteStream[startPos++]);
		_completeOverflowBSMap.put(getDiagnosticWordTextByteStreamIndex(), totalByteStream[startPos++]);
		_completeOverflowBSMap.put(getDiagnosticPointTableByteStreamIndex(), totalByteStream[startPos++]);
		_completeOverflowBSMap.put(getDiagnosticPointPositionByteStreamIndex(), totalByteStream[startPos++]);

		_completeOverflowBSMap.put(getScopeByteStreamIndex(), totalByteStream[startPos++]);
		_completeOverflowBSMap.put(getResponsibilityByteStreamIndex(), totalByteStream[startPos++]);
		_completeOverflowBSMap.put(getPriorityByteStreamIndex(), totalByteStream[startPos++]);
		_completeOverflowBSMap.put(getBlockInstanceByteStreamIndex(), totalByteStream[startPos++]);
		// Written on save from locationDescriptionData.
		_completeOverflowBSMap.put(getHardwareModuleLocationDescriptionByteStreamIndex(),
				totalByteStream[startPos++]);

		_completeOverflowBSMap.put(getLanguageByteStreamIndex(), totalByteStream[startPos++]);
		
		_completeOverflowBSMap.put(getSpeedMonitorLocationDescriptionByteStreamIndex(),
				totalByteStream[startPos++]);

		_completeOverflowBSMap.put(getAnalogLimitValueMonitoringByteStreamIndex(),
				totalByteStream[startPos++]);
		_completeOverflowBSMap.put(getAnalogOutputSignalsCommentsByteStreamIndex(),
				totalByteStream[startPos++]);
		_completeOverflowBSMap.put(getAnalogRangeMonitoringCommentsByteStreamIndex(),
				totalByteStream[startPos++]);
		_completeOverflowBSMap.put(getEquipmentIdsForPeripheralModulesByteStreamIndex(),
				totalByteStream[startPos++]);
		_completeOverflowBSMap.put(getLocationDescriptionsForPeripheralModulesByteStreamIndex(),
				totalByteStream[startPos++]);
		
		_completeOverflowBSMap.put(getPowerSupplyByteStreamIndex(),
				totalByteStream[startPos++]);
		
		// Position of nonSafeFieldbusIOByteStream in the save order.
		_completeOverflowBSMap.put(getExtendedVirtualIOByteStreamIndex(),
				totalByteStream[startPos++]);
		
		_completeOverflowBSMap.put(getUserMessagesByteStreamIndex(),
				totalByteStream[startPos++]);
		
		_completeOverflowBSMap.put(getIntegratedLinkEquipIdByteStreamIndex(),
				totalByteStream[startPos++]);
		
		_completeOverflowBSMap.put(getIntegratedLinkLocationDescByteStreamIndex(),
				totalByteStream[startPos++]);
		
		// Macro slots 102 to 108, then the end of file at 110, matching the last five writes in
		// getTotalByteStream.
		_completeOverflowBSMap.put(getMacroConnectorBlockByteStreamIndex(),
				totalByteStream[startPos++]);
		
		_completeOverflowBSMap.put(getMacroDiagBitBlockByteStreamIndex(),
				totalByteStream[startPos++]);
		
		_completeOverflowBSMap.put(getMacroPropertiesDataByteStreamIndex(),
				totalByteStream[startPos++]);
		
		_completeOverflowBSMap.put(getMacroRealBlockPositionByteStreamIndex(),
				totalByteStream[startPos++]);
		
		_completeOverflowBSMap.put(getEndOfFileByteStreamIndex(),
				totalByteStream[startPos++]);
		
	}

	@Override
	public int getMaxSafeUserProgramSize() {
		// Returns MAX_SAFE_PROGRAM_SIZE, 4096 bytes.
		return MAX_SAFE_PROGRAM_SIZE; //Size for Project File
	}
	
	@Override
	public int getMaxBlockElementsByteStreamSize() {
		// 3072 bytes, the limit hasExceededSafeProgramLength compares the block byte stream
		// against.
		return MAX_BLOCK_ELEMENTS_SIZE;
	}

	@Override
	public void setMacroConnectorBlocksBS(byte[] byteStream) {
		// Each setter stores the given array as it is, without copying. setupManagers passes these
		// fields to the block manager, while getTotalByteStream regenerates the four macro
		// segments from the block manager instead of reading the fields.
		_macroConnectorBlockByteStream = byteStream;
	}

	@Override
	public void setDiagBitBlockDataBS(byte[] byteStream) {
		_diagBitBlockByteStream = byteStream;
	}

	@Override
	public void setMacroPropertiesDataBS(byte[] byteStream) {
		_macroPropertiesDataByteStream = byteStream;
	}
	
	@Override
	public void setMacroRealBlockPositionBS(byte[] byteStream) {
		_macroRealBlockPositionByteStream = byteStream;
	}

	@Override
	public void addClosedMacroBSBlocksToList(ClosedMacroBlock closedMacroBlock) {
		// Appends without checking for duplicates. setupManagers replaces the whole list.
		closedMacroBlocks.add(closedMacroBlock);
	}
	
	@Override
	public List<ClosedMacroBlock> getCloseMacroBSBlocks() {
		// Returns the live list, not a copy. A reference kept across setupManagers still points to
		// the old list.
		return closedMacroBlocks;
	}
	
}
