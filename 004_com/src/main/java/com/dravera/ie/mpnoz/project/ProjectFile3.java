package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.PowerSupplyBlockTable;
import com.dravera.ie.mpnoz.directory.DirectoryProvider;
import com.dravera.ie.mpnoz.directory.ToolDirectory;
import com.dravera.ie.mpnoz.fileformat2.FileFormatVersion39;
import com.dravera.ie.mpnoz.fileformat2.FeatureTable38;
import com.dravera.ie.mpnoz.fileformat2.TableVersion36Features;
import com.dravera.ie.mpnoz.fileformat2.TableVersion37;
import com.dravera.ie.mpnoz.fileformat2.Version35FileFormat;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.HardwareModuleTable;
import com.dravera.ie.mpnoz.hardware.module.BaseV20Module;
import com.dravera.ie.mpnoz.hardware.module.EthBaseModule_v2_0;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleV30;
import com.dravera.ie.mpnoz.hardware.module.ModuleV3_0;
import com.dravera.ie.mpnoz.hardware.module.ProfileV6_0;
import com.dravera.ie.mpnoz.hardware.module.VirtualFieldbusModule;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTableView;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.HashMap;

/**
 * Project file that adds the power supply, the peripheral module equipment ID and
 * location description, and the extended virtual I/O byte streams.
 */
public class ProjectFile3 extends ProjectFileSerializer {

    /**
     * Count of overflow bytes kept at the start of the diagnostic point text segment.
     * getTotalByteStream writes 19 of them and populateCompleteOverflowBSMapWithDiagPointTextData
     * reads 19, from the diagnostic point text itself through the end of file.
     * getNumberOfOverflowBytes reports this value.
     */
    public static int NUMBER_OF_OVERFLOW_BYTES = 19;

    /**
     * Serial version number for this class.
     */
    private static final long serialVersionUID = -2615042486853777525L;
    
    /**
     * Raw equipment ID segment for the peripheral modules. It is set by the segment reader during
     * parsing or by setPeripheralModulesEquipIdsBS, and setupManagers hands it to the hardware
     * module table. An empty array stands for an absent segment.
     */
    protected byte[] _equipmentIdsForPeripheralModulesByteStream;
    /**
     * Raw location description segment for the peripheral modules, filled and used the same way as
     * the equipment ID segment above.
     */
    protected byte[] _locationDescriptionsForPeripheralModulesByteStream;
    /**
     * Raw power supply segment, filled by getPowerSupplyByteStream or setPowerSupplyBlockBS and
     * passed to the PowerSupplyBlockTable in setupManagers. When writing, the block manager's own
     * power supply stream is used rather than this field.
     */
    protected byte[] _powerSupplyByteStream;
    
    /**
     * Turned on when an extended virtual I/O area was read, either from a file in
     * getFieldbusModuleConfigurationByteStream or through setExtendedVirtualIOBS. Nothing in this
     * class turns it off again.
     */
    protected boolean _isUsingExtendedVirtualIOs = false;

    /**
     * Value returned by getProjectByteLimit. Overflow bytes count whole blocks of 65536, so an
     * offset near 500000 needs an overflow byte of 7 (7 * 65536 = 458752).
     */
    public static final int PROJECT_BYTE_LIMIT = 500000;

	/**
	 * Imported project file constructor
	 * @param totalByteStream
	 * @param defaultBaseModuleVersionForThisTable 
	 */
	public ProjectFile3(byte[] totalByteStream, int defaultBaseModuleVersionForThisTable) {
		// For an imported file, the three segments specific to this format start as empty arrays,
		// so a file lacking them still gives non-null arrays to setupManagers. The segment readers
		// replace them when the file has them.
		super(totalByteStream, defaultBaseModuleVersionForThisTable);
		_equipmentIdsForPeripheralModulesByteStream = ByteStreamUtils.EMPTY_BYTES;
    	_locationDescriptionsForPeripheralModulesByteStream = ByteStreamUtils.EMPTY_BYTES;
        _powerSupplyByteStream = ByteStreamUtils.EMPTY_BYTES;
	}

	/**
	 * New project file constructor
	 * @param baseModuleVersionForThisTable
	 */
	public ProjectFile3(int baseModuleVersionForThisTable) {
		// For a new project, the three segments begin empty, so setupManagers gives the hardware
		// module table and the block table no peripheral module or power supply data to start
		// from.
		super(baseModuleVersionForThisTable);
		_equipmentIdsForPeripheralModulesByteStream = ByteStreamUtils.EMPTY_BYTES;
		_locationDescriptionsForPeripheralModulesByteStream = ByteStreamUtils.EMPTY_BYTES;
        _powerSupplyByteStream = ByteStreamUtils.EMPTY_BYTES;
	}
    
    /**
     * Builds the hardware module table from every hardware-related segment read from a file,
     * including the two peripheral module segments specific to this format. setupManagers calls it
     * with the stored fields.
     */
    protected HardwareConfigManager createHardwareModuleManager(byte[] hwByteStream, byte[] symbolicInfoByteStream, byte[] ioUserTextByteStream, byte[] cascadingIOTextByteStream, byte[][] moduleConfigurationDataByteStreams, byte[] fieldbusOutputTextByteStream, byte[] hardwareVersionByteStream, byte[] hwModuleLocationDescriptionByteStream, byte[] equipmentIdsForPeripheralModulesByteStream, byte[] locationDescriptionsForPeripheralModulesByteStream) {
    	return new HardwareModuleTable(this, hwByteStream, symbolicInfoByteStream, ioUserTextByteStream, cascadingIOTextByteStream, moduleConfigurationDataByteStreams, fieldbusOutputTextByteStream, hardwareVersionByteStream, hwModuleLocationDescriptionByteStream, equipmentIdsForPeripheralModulesByteStream, locationDescriptionsForPeripheralModulesByteStream);
    }
	
    /**
     * Empty hardware module table, for a project that has no byte stream to load.
     */
    @Override
    protected HardwareConfigManager createHardwareModuleManager() {
	    return new HardwareModuleTable(this);
    }

    /**
     * Builds the block manager as a PowerSupplyBlockTable, so the power supply segment is parsed
     * together with the other block segments. The table receives this project file as well as the
     * streams.
     */
    protected BlockWorkspace createBlockManager(ProgramTableManager programTableManager, byte[] tableByteStream, byte[] positionByteStream, byte[] labelByteStream, byte[] cellUserTextByteStream, byte[] motionControlByteStream, byte[] motionControlFormulaByteStream, byte[] standardInputByteStream, byte[] rLoByteStream, byte[] motionControlCamshaftFormulaByteStream, byte[] rLoUserTextByteStream, byte[] readProtectionByteStream, byte[] userDefinedBlocksByteStream, byte[] userDefinedBlockNameByteStream, byte[] choiceTableByteStream, byte[] diagnosticPointBlockTextByteStream, byte[] diagnosticWordBlockTextByteStream, byte[] diagnosticPointTableByteStream, byte[] diagnosticPointPositionByteStream, byte[] scopeByteStream, byte[] responsibilityByteStream, byte[] priorityByteStream, byte[] blockInstanceByteStream, byte[] speedMonitorLocationDescriptionByteStream, byte[] analogLimitValueMonitoringByteStream, byte[] analogOutputSignalsCommentsByteStream,	byte[] analogRangeMonitoringCommentsByteStream, byte[] powerSupplyByteStream) {
    	return new PowerSupplyBlockTable(this, tableByteStream, positionByteStream, labelByteStream, cellUserTextByteStream, motionControlByteStream, motionControlFormulaByteStream, standardInputByteStream, rLoByteStream, motionControlCamshaftFormulaByteStream, readProtectionByteStream, userDefinedBlocksByteStream, userDefinedBlockNameByteStream, choiceTableByteStream, diagnosticPointBlockTextByteStream, diagnosticWordBlockTextByteStream, diagnosticPointTableByteStream, diagnosticPointPositionByteStream, scopeByteStream, responsibilityByteStream, priorityByteStream, blockInstanceByteStream, speedMonitorLocationDescriptionByteStream, analogLimitValueMonitoringByteStream, analogOutputSignalsCommentsByteStream, analogRangeMonitoringCommentsByteStream , powerSupplyByteStream);
    }

    /**
     * Empty power supply block table, for a project without stored block data.
     */
    @Override
    public BlockWorkspace createBlockManager() {
    	return new PowerSupplyBlockTable(this);
    }
    
	/**
	 * Setup the managers for the class.
	 */
	@Override
	public void setupManagers() {	
    	// Each manager is built from the segment arrays filled earlier by the constructors or, for
    	// an imported file, by parseTotalByteStream, so the fields must be populated before this
    	// runs. The directory and header come first. The hardware table follows, and its IO user
    	// text is populated again from the same stream right after it is created.
    	_directoryManager 		= createDirectoryManager(_directoryByteStream);
	    _headerManager     		= createHeaderManager(_headerByteStream, _dateLastSavedByteStream);
	    _hardwareModuleManager  = createHardwareModuleManager(_hwByteStream, _symbolicInfoByteStream, _ioUserTextByteStream, cascadingByteStream, moduleConfigurationDataByteStream, _fieldbusOutputTextByteStream, _hardwareVersionByteStream, _hwModuleLocDescriptionBS, _equipmentIdsForPeripheralModulesByteStream, _locationDescriptionsForPeripheralModulesByteStream);
	    _hardwareModuleManager.populateIOUserTextByteStream(_ioUserTextByteStream);
	    _clockManager			= createClockManager(_clockByteStream);
	    _languageManager 		= createLanguageManager(_languageByteStream);
	    _pageManager 	       	= createPageManager(_pageByteStream, _pageCommentByteStream);
	    // The power supply segment is the last argument, so power supply blocks are restored along
	    // with the other block data.
	    _blockManager 			= createBlockManager(this, _tableByteStream, _positionByteStream, _labelByteStream, _cellUserTextByteStream, _motionControlByteStream, _motionControlFormulaByteStream, _standardInputByteStream, _rLoByteStream, _motionControlCamshaftFormulaBytestream, _rLoUserTextByteStream, _readProtectionByteStream, _userDefinedBlocksByteStream, _userDefinedBlockNameByteStream, _choiceTableByteStream, _diagnosticPointBlockTextByteStream, _diagnosticWordBlockTextByteStream, _diagnosticPointTableByteStream, _diagnosticPointPositionByteStream, _scopeByteStream, _responsibilityByteStream, _priorityByteStream, _blockInstanceByteStream, _speedMonitorLocationDescriptionByteStream, _analogLimitValueMonitoringByteStream, _analogOutputSignalsCommentsByteStream, _analogRangeMonitoringCommentsByteStream, _powerSupplyByteStream);	    
	    _workspaceSizeManager 	= createWorkspaceSizeManager(_workspaceSizeByteStream);
	    _passwordManager		= createPasswordManager(_passwordByteStream);
	    _programDataManager 	= createProgramDataManager(_projectCommentByteStream, _projectDataByteStream);	        
	    _fileFormatManager 		= createFileFormatManager(this, _fileFormatByteStream, _firstSavedVersionAndBuildByteStream, _lastSavedVersionAndBuildByteStream);
	    _crcManager 			= createCRCManager(_crcByteStream, _validationCrcByteStream);
	    _extraInfoBytestreamManager = createExtraInformationManager();    
	    // after initialization of intermediate manager classes is finished, the complete byte stream can be created
	    populateProjectDataWithTransationKeysForParsing();
	    // The total CRC is generated once all managers exist and is then copied into the
	    // validation CRC, so both hold the same value right after setup.
	    generateTotalCRC(true);
	    _crcManager.setValidationCRCByteStream(_crcManager.getCRCByteStream());
	}
	
	/**
	 * Both overloads create a ToolDirectory: from the stored directory bytes when loading, or
	 * empty for a new project.
	 */
	@Override
	protected DirectoryProvider createDirectoryManager(byte[] directoryByteStream) {
		return new ToolDirectory(this, directoryByteStream);
	}

	@Override
	protected DirectoryProvider createDirectoryManager() {
		return new ToolDirectory(this);
	}

	/**
	 * Serializes the project. It gathers every segment from the managers and shared factories,
	 * asks the directory manager for the main and tool directory bytes built from the segment
	 * lengths, then copies the segments into one buffer in the same order as the length list.
	 * Segments up to the CRC are copied directly. The tool directory, the symbolic information and
	 * the diagnostic point text are reserved first and copied last, because their contents depend
	 * on segments placed after them. populateOptional is passed to the choice table, the
	 * diagnostic word text and the three factories.
	 */
	@Override
    public byte[] getTotalByteStream(boolean populateOptional) {
		byte[] headerByteStream = _headerManager.getHeaderByteStream();		
		byte[] tableByteStream = _blockManager.getBlockByteStream();
		byte[] hardwareModuleByteStream = _hardwareModuleManager.getHardwareByteStreamForDownload();
		byte[] safeFieldbusModuleConfigurationDataByteStream = _hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();		
		byte[] baseModuleCurrentPointerByteStream = _hardwareModuleManager.getBaseModuleConfigurationDataByteStream();
		// Configuration data for the eight expansion module slots, 0 to 7, each fetched with the
		// same flag. The order here is the order in which they are listed and copied.
		byte[] expansionModuleCurrentPointer0ByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)0,true);
		byte[] expansionModuleCurrentPointer1ByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)1,true);
		byte[] expansionModuleCurrentPointer2ByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)2,true);
		byte[] expansionModuleCurrentPointer3ByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)3,true);
		byte[] expansionModuleCurrentPointer4ByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)4,true);
		byte[] expansionModuleCurrentPointer5ByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)5,true);
		byte[] expansionModuleCurrentPointer6ByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)6,true);
		byte[] expansionModuleCurrentPointer7ByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)7,true);
		byte[] clockByteStream = _clockManager.getClockByteStream();
		byte[] crcByteStream = _crcManager.getCRCByteStream();	
		byte[] positionByteStream = _blockManager.getPositionByteStream();
		byte[] workspaceSizeByteStream = _workspaceSizeManager.getWorkspaceSizeByteStream();
		byte[] passwordByteStream = _passwordManager.getPasswordByteStream();	
		byte[] symbolicInfoByteStream = _hardwareModuleManager.getSymbolicInformationByteStream();	 	
		byte[] ioUserTextByteStream = _hardwareModuleManager.getIOUserTextByteStream();	
		byte[] fieldbusOutputTextByteStream = _hardwareModuleManager.getFieldbusModuleOutputsTextBS();	
		byte[] cascadingIOTextByteStream = _hardwareModuleManager.getCascadingIOTextByteStream();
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
		byte[] motionControlCamshaftFormulaByteStream = _blockManager.getMotionControlCamshaftFormulaByteStream();
		byte[] dateLastSavedByteStream = _headerManager.getDateLastSavedByteStream();
		byte[] rLoByteStream = _blockManager.getRLoByteStream();
		byte[] rLoUserTextByteStream = _blockManager.getRLoUserTextByteStream();
		byte[] firstSavedVersionAndBuildByteStream = _fileFormatManager.getFirstSavedVersionAndBuildByteStream();
		byte[] readProtectionByteStream = _blockManager.getReadProtectionByteStream();
		byte[] userDefinedBlocksByteStream = _blockManager.getUserDefinedBlockTemplateByteStream();	
		byte[] lastSavedVersionAndBuildByteStream = _fileFormatManager.getLastSavedVersionAndBuildByteStream();
		byte[] userDefinedBlockNameByteStream = _blockManager.getUserDefinedBlockNameByteStream();	
		byte[] choiceTableByteStream = _blockManager.getChoiceTableByteStream(populateOptional);	
		byte[] diagnosticPointTextByteStream = _blockManager.getDiagnosticPointDataByteStream();
		byte[] diagnosticWordTextByteStream = _blockManager.getDiagnosticWordTextByteStream(populateOptional);
		// A missing diagnostic word text stream is treated as empty, so its length can be taken
		// below without failing.
		if (diagnosticWordTextByteStream == null)
		{
			diagnosticWordTextByteStream = ByteStreamUtils.EMPTY_BYTES;
		}
		byte[] diagnosticPointTableByteStream = _blockManager.getDiagnosticPointBlockTableByteStream();
		byte[] diagnosticPointPositionByteStream = _blockManager.getDiagnosticPointPositionByteStream();
		// Scope, responsibility and priority come from factory instances obtained through
		// instance(), not from this project's managers. They are encoded with this file's
		// textConverter.
		byte[] scopeByteStream = ScopeFactory.instance().getGlobalByteStream(textConverter, populateOptional);	
		byte[] responsibilityByteStream = ResponsibilityFactory.instance().getGlobalByteStream(textConverter, populateOptional);	
		byte[] priorityByteStream = PrioFactory.instance().getGlobalByteStream(textConverter, populateOptional);	
		byte[] blockInstanceByteStream = _blockManager.getBlockInstanceByteStream();
		byte[] locationDescriptionByteStream = _hardwareModuleManager.getLocationDescriptionByteStream(); 
		byte[] languageByteStream = _languageManager.getLanguageByteStream();
		byte[] speedMonitorLocationDescriptionByteStream = _blockManager.getSpeedMonitorLocationDescriptionByteStream();
		byte[] diagnosticPointHeaderByteStream = DiagnosticRegistryAccess.getHeaderBytes();
		byte[] analogLimitValueMonitoringByteStream = _blockManager.getAnalogScaledInfoByteStream();
		byte[] analogOutputSignalsCommentsByteStream = _blockManager.getAnalogOutputSignalsCommentsByteStream();
		byte[] analogRangeMonitoringCommentsByteStream = _blockManager.getAnalogRangeMonitoringCommentsByteStream();
		// The two peripheral module segments and the power supply come from the managers, not from
		// the fields of the same names, so edits made after setup are what get saved.
		byte[] equipmentIdsForPeripheralModulesByteStream = _hardwareModuleManager.getEquipmentIdsByteStreamForPeripheralModules();
		byte[] locationDescriptionsForPeripheralModulesByteStream = _hardwareModuleManager.getLocationDescriptionsByteStreamForPeripheralModules();
		byte[] powerSupplyByteStream = _blockManager.getPowerSupplyByteStream();
		// Non-safe fieldbus I/O data. Its overflow byte goes into the diagnostic text slot that
		// parsing stores under the extended virtual I/O index, and on reading it is handled by
		// getFieldbusModuleConfigurationByteStream.
		byte[] fieldbusModuleConfigurationDataByteStream = _hardwareModuleManager.getNonSafeFieldbusIOByteStreamForHardware();
		byte[] endOfFile = getEndOfFileByteStream();
		
		// Zero-length placeholder. It takes a slot in the length list between the analog range
		// monitoring comments and the equipment IDs, but it is never copied into the output.
		byte[] filler = new byte[0];

		// The directory manager turns the ordered lengths into two arrays: the main directory at
		// index 0 and the tool directory at index 1. The order of this list has to match the copy
		// order below, or the stored offsets will point at the wrong segments.
		byte[][] returnArray = _directoryManager.generateDirectoryByteStream(new int[]{headerByteStream.length, tableByteStream.length, hardwareModuleByteStream.length, clockByteStream.length, safeFieldbusModuleConfigurationDataByteStream.length, baseModuleCurrentPointerByteStream.length, expansionModuleCurrentPointer0ByteStream.length, expansionModuleCurrentPointer1ByteStream.length, expansionModuleCurrentPointer2ByteStream.length, expansionModuleCurrentPointer3ByteStream.length, expansionModuleCurrentPointer4ByteStream.length, expansionModuleCurrentPointer5ByteStream.length, expansionModuleCurrentPointer6ByteStream.length, expansionModuleCurrentPointer7ByteStream.length, crcByteStream.length, positionByteStream.length, workspaceSizeByteStream.length, passwordByteStream.length, symbolicInfoByteStream.length,  ioUserTextByteStream.length, fieldbusOutputTextByteStream.length, cascadingIOTextByteStream.length, motionControlByteStream.length, cellUserTextByteStream.length, labelByteStream.length, commentByteStream.length, pageCommentByteStream.length, projectDataByteStream.length, motionControlFormulaByteStream.length, hardwareVersionByteStream.length, fileFormatByteStream.length, pageByteStream.length, standardInputByteStream.length, motionControlCamshaftFormulaByteStream.length, dateLastSavedByteStream.length, rLoByteStream.length, rLoUserTextByteStream.length, firstSavedVersionAndBuildByteStream.length, readProtectionByteStream.length, userDefinedBlocksByteStream.length, lastSavedVersionAndBuildByteStream.length, userDefinedBlockNameByteStream.length, choiceTableByteStream.length, diagnosticPointTextByteStream.length, diagnosticWordTextByteStream.length, diagnosticPointTableByteStream.length, diagnosticPointPositionByteStream.length, scopeByteStream.length, responsibilityByteStream.length, priorityByteStream.length, blockInstanceByteStream.length, locationDescriptionByteStream.length, languageByteStream.length, speedMonitorLocationDescriptionByteStream.length, diagnosticPointHeaderByteStream.length, analogLimitValueMonitoringByteStream.length, analogOutputSignalsCommentsByteStream.length,	analogRangeMonitoringCommentsByteStream.length, filler.length, equipmentIdsForPeripheralModulesByteStream.length, locationDescriptionsForPeripheralModulesByteStream.length, powerSupplyByteStream.length, fieldbusModuleConfigurationDataByteStream.length, endOfFile.length});
		byte[] directoryByteStream = returnArray[0];
    	byte[] ToolDirectoryByteStream = returnArray[1];
		
    	// find the PVIS byte stream location
    	int pvisByteStreamCurrentPlace = getPVISByteStreamIndex();
		// The tool directory is adjusted for the PVIS slot here. The PVIS entry itself is
		// overwritten with the real PVIS start further down, before the tool directory is copied.
		addjustToolDirectoryBytestream(ToolDirectoryByteStream, pvisByteStreamCurrentPlace);
    	
		// The buffer size is the sum of both directories and all segment lengths; filler adds
		// nothing because its length is 0. Any segment added to the copy sequence must also be
		// added to this sum, or the copies run past the end of the array.
		byte[] returnValue = new byte[directoryByteStream.length + headerByteStream.length + tableByteStream.length + hardwareModuleByteStream.length + clockByteStream.length + safeFieldbusModuleConfigurationDataByteStream.length + baseModuleCurrentPointerByteStream.length + expansionModuleCurrentPointer0ByteStream.length + expansionModuleCurrentPointer1ByteStream.length + expansionModuleCurrentPointer2ByteStream.length + expansionModuleCurrentPointer3ByteStream.length + expansionModuleCurrentPointer4ByteStream.length + expansionModuleCurrentPointer5ByteStream.length + expansionModuleCurrentPointer6ByteStream.length + expansionModuleCurrentPointer7ByteStream.length + crcByteStream.length + ToolDirectoryByteStream.length + positionByteStream.length + workspaceSizeByteStream.length + passwordByteStream.length + symbolicInfoByteStream.length+ ioUserTextByteStream.length + fieldbusOutputTextByteStream.length + cascadingIOTextByteStream.length + motionControlByteStream.length + cellUserTextByteStream.length + labelByteStream.length + commentByteStream.length + pageCommentByteStream.length + projectDataByteStream.length + motionControlFormulaByteStream.length + hardwareVersionByteStream.length + fileFormatByteStream.length + pageByteStream.length + standardInputByteStream.length + motionControlCamshaftFormulaByteStream.length + dateLastSavedByteStream.length + rLoByteStream.length + rLoUserTextByteStream.length + firstSavedVersionAndBuildByteStream.length + readProtectionByteStream.length + userDefinedBlocksByteStream.length + lastSavedVersionAndBuildByteStream.length + userDefinedBlockNameByteStream.length + choiceTableByteStream.length + diagnosticPointTextByteStream.length + diagnosticWordTextByteStream.length + diagnosticPointTableByteStream.length + diagnosticPointPositionByteStream.length + scopeByteStream.length + responsibilityByteStream.length + priorityByteStream.length + blockInstanceByteStream.length + locationDescriptionByteStream.length + languageByteStream.length + speedMonitorLocationDescriptionByteStream.length + diagnosticPointHeaderByteStream.length + analogLimitValueMonitoringByteStream.length + analogOutputSignalsCommentsByteStream.length +	analogRangeMonitoringCommentsByteStream.length + equipmentIdsForPeripheralModulesByteStream.length + locationDescriptionsForPeripheralModulesByteStream.length + powerSupplyByteStream.length + fieldbusModuleConfigurationDataByteStream.length + endOfFile.length];
		
		// copyByteStream2 returns the position just after the bytes it copied, and that position
		// is chained through currentPlace. No overflow byte is recorded for the segments up to the
		// CRC.
		int currentPlace = 0;
		currentPlace = ByteStreamUtils.copyByteStream2(directoryByteStream,returnValue,currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(headerByteStream,returnValue,currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(tableByteStream,returnValue,currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(hardwareModuleByteStream,returnValue,currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(clockByteStream,returnValue,currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(safeFieldbusModuleConfigurationDataByteStream,returnValue,currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(baseModuleCurrentPointerByteStream,returnValue,currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(expansionModuleCurrentPointer0ByteStream,returnValue,currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(expansionModuleCurrentPointer1ByteStream,returnValue,currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(expansionModuleCurrentPointer2ByteStream,returnValue,currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(expansionModuleCurrentPointer3ByteStream,returnValue,currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(expansionModuleCurrentPointer4ByteStream,returnValue,currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(expansionModuleCurrentPointer5ByteStream,returnValue,currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(expansionModuleCurrentPointer6ByteStream,returnValue,currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(expansionModuleCurrentPointer7ByteStream,returnValue,currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(crcByteStream,returnValue,currentPlace);

		// reserve the space for the tool directory, it is copied once all of its values are known
		int toolDirectoryOffset = currentPlace;
		currentPlace = currentPlace + ToolDirectoryByteStream.length;
				     
		// From here on, each segment's start is saved in offset before copying. For the position,
		// workspace size and password segments, the return value of the copy is what currentPlace
		// holds afterwards.
		int offset = currentPlace;
		currentPlace = currentPlace + positionByteStream.length;
		currentPlace = ByteStreamUtils.copyByteStream2(positionByteStream,returnValue,offset);

		offset = currentPlace;
		currentPlace = currentPlace + workspaceSizeByteStream.length;
		currentPlace = ByteStreamUtils.copyByteStream2(workspaceSizeByteStream,returnValue,offset);
		
		offset = currentPlace;
		currentPlace = currentPlace + passwordByteStream.length;
		currentPlace = ByteStreamUtils.copyByteStream2(passwordByteStream,returnValue,offset);
		
		// offset for text overflow
		offset = currentPlace;
		// The symbolic information segment is skipped rather than copied. Its first bytes receive
		// one overflow value per following segment, and it is written into place at offset only
		// after the 25th value, for the diagnostic point text, is known. The array must hold at
		// least 25 bytes, or these writes throw ArrayIndexOutOfBoundsException.
		currentPlace = currentPlace + symbolicInfoByteStream.length;
		int loc = 0;
		// Each pair of lines records the overflow value for the segment about to start at
		// currentPlace and then copies that segment. On reading, getSegPos rebuilds a start of
		// 70000 from a tool directory entry of 4464 and an overflow byte of 1 (4464 + 65536).
		symbolicInfoByteStream[loc++] = getOverflowValue(ioUserTextByteStream, currentPlace);	
		currentPlace = ByteStreamUtils.copyByteStream2(ioUserTextByteStream,returnValue,currentPlace);
		symbolicInfoByteStream[loc++] = getOverflowValue(fieldbusOutputTextByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(fieldbusOutputTextByteStream,returnValue,currentPlace);
		symbolicInfoByteStream[loc++] = getOverflowValue(cascadingIOTextByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(cascadingIOTextByteStream,returnValue,currentPlace);
		symbolicInfoByteStream[loc++] = getOverflowValue(motionControlByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(motionControlByteStream,returnValue,currentPlace);
		symbolicInfoByteStream[loc++] = getOverflowValue(cellUserTextByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(cellUserTextByteStream,returnValue,currentPlace);
		symbolicInfoByteStream[loc++] = getOverflowValue(labelByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(labelByteStream,returnValue,currentPlace);
		symbolicInfoByteStream[loc++] = getOverflowValue(commentByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(commentByteStream,returnValue,currentPlace);
		symbolicInfoByteStream[loc++] = getOverflowValue(pageCommentByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(pageCommentByteStream,returnValue,currentPlace);
		symbolicInfoByteStream[loc++] = getOverflowValue(projectDataByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(projectDataByteStream,returnValue,currentPlace);
		symbolicInfoByteStream[loc++] = getOverflowValue(motionControlFormulaByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(motionControlFormulaByteStream,returnValue,currentPlace);
		symbolicInfoByteStream[loc++] = getOverflowValue(hardwareVersionByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(hardwareVersionByteStream,returnValue,currentPlace);
		symbolicInfoByteStream[loc++] = getOverflowValue(fileFormatByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(fileFormatByteStream,returnValue,currentPlace);
		symbolicInfoByteStream[loc++] = getOverflowValue(pageByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(pageByteStream,returnValue,currentPlace);
		symbolicInfoByteStream[loc++] = getOverflowValue(standardInputByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(standardInputByteStream,returnValue,currentPlace);
		symbolicInfoByteStream[loc++] = getOverflowValue(motionControlCamshaftFormulaByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(motionControlCamshaftFormulaByteStream,returnValue,currentPlace);
		symbolicInfoByteStream[loc++] = getOverflowValue(dateLastSavedByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(dateLastSavedByteStream,returnValue,currentPlace);
		symbolicInfoByteStream[loc++] = getOverflowValue(rLoByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(rLoByteStream,returnValue,currentPlace);
		symbolicInfoByteStream[loc++] = getOverflowValue(rLoUserTextByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(rLoUserTextByteStream,returnValue,currentPlace);
		symbolicInfoByteStream[loc++] = getOverflowValue(firstSavedVersionAndBuildByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(firstSavedVersionAndBuildByteStream,returnValue,currentPlace);
		symbolicInfoByteStream[loc++] = getOverflowValue(readProtectionByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(readProtectionByteStream,returnValue,currentPlace);
		symbolicInfoByteStream[loc++] = getOverflowValue(userDefinedBlocksByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(userDefinedBlocksByteStream,returnValue,currentPlace);
		symbolicInfoByteStream[loc++] = getOverflowValue(lastSavedVersionAndBuildByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(lastSavedVersionAndBuildByteStream,returnValue,currentPlace);
		symbolicInfoByteStream[loc++] = getOverflowValue(userDefinedBlockNameByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(userDefinedBlockNameByteStream,returnValue,currentPlace);
		// Start of the choice tables. It is passed, together with the PVIS start, to
		// setOffsetForPVISByteStream once the buffer is complete.
		int offsetOfChoiceTableByteStream = currentPlace;
		symbolicInfoByteStream[loc++] = getOverflowValue(choiceTableByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(choiceTableByteStream,returnValue,currentPlace);
		// The PVIS area begins right after the choice tables. Its start goes into the tool
		// directory's PVIS entry as the two bytes produced by writeShort, and no overflow byte is
		// recorded for it.
		int offsetOfPVISByteStream = currentPlace;

		// SCRATCH_BYTES is a static buffer on ProjectByteStreamTable. Its first two bytes are
		// copied out straight away, on the next two lines.
		ByteStreamUtils.writeShort(currentPlace, ProjectByteStreamTable.SCRATCH_BYTES);
		ToolDirectoryByteStream[pvisByteStreamCurrentPlace] = ProjectByteStreamTable.SCRATCH_BYTES[0];
		ToolDirectoryByteStream[pvisByteStreamCurrentPlace+1] = ProjectByteStreamTable.SCRATCH_BYTES[1]; 
		// The diagnostic point header bytes from DiagnosticRegistryAccess fill the PVIS area.
		// getNextDirectoryValue later subtracts the same header length when its walk crosses this
		// area.
		currentPlace = ByteStreamUtils.copyByteStream2(diagnosticPointHeaderByteStream,returnValue,currentPlace);
		
		// The diagnostic point text segment starts after the header. Like the symbolic
		// information, it is reserved here and copied only at the end, because its first 19 bytes
		// are the overflow values of the segments that follow it.
		int offsetOfDiagnosticByteStream = currentPlace;

		// The 25th symbolic information byte holds the overflow for the start of the diagnostic
		// point text, which parseTotalByteStream uses to locate that segment. With this byte set,
		// the symbolic information is complete and is copied into its reserved place.
		symbolicInfoByteStream[loc++] = getOverflowValue(diagnosticPointTextByteStream, currentPlace);
		ByteStreamUtils.copyByteStream2(symbolicInfoByteStream,returnValue,offset);
		
		// location of the diagnostic text overflow
		int loc2 = 0;
		// Byte 0 of the diagnostic point text repeats the overflow of its own start, computed
		// directly as the number of whole 65536 blocks; a start of 140000 gives 2. The array must
		// be at least 19 bytes long for the writes below.
		diagnosticPointTextByteStream[loc2++] = (byte)((offsetOfDiagnosticByteStream) / 65536);
		// The diagnostic point text itself is skipped over here. Each later segment records its
		// overflow into it before being copied.
		currentPlace = currentPlace + diagnosticPointTextByteStream.length;
		diagnosticPointTextByteStream[loc2++] = getOverflowValue(diagnosticWordTextByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(diagnosticWordTextByteStream,returnValue,currentPlace);
		diagnosticPointTextByteStream[loc2++] = getOverflowValue(diagnosticPointTableByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(diagnosticPointTableByteStream,returnValue,currentPlace);
		diagnosticPointTextByteStream[loc2++] = getOverflowValue(diagnosticPointPositionByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(diagnosticPointPositionByteStream,returnValue,currentPlace);
		diagnosticPointTextByteStream[loc2++] = getOverflowValue(scopeByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(scopeByteStream,returnValue,currentPlace);
		diagnosticPointTextByteStream[loc2++] = getOverflowValue(responsibilityByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(responsibilityByteStream,returnValue,currentPlace);
		diagnosticPointTextByteStream[loc2++] = getOverflowValue(priorityByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(priorityByteStream,returnValue,currentPlace);
		diagnosticPointTextByteStream[loc2++] = getOverflowValue(blockInstanceByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(blockInstanceByteStream,returnValue,currentPlace);
		diagnosticPointTextByteStream[loc2++] = getOverflowValue(locationDescriptionByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(locationDescriptionByteStream,returnValue,currentPlace);
		diagnosticPointTextByteStream[loc2++] = getOverflowValue(languageByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(languageByteStream,returnValue,currentPlace);
		diagnosticPointTextByteStream[loc2++] = getOverflowValue(speedMonitorLocationDescriptionByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(speedMonitorLocationDescriptionByteStream,returnValue,currentPlace);
		diagnosticPointTextByteStream[loc2++] = getOverflowValue(analogLimitValueMonitoringByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(analogLimitValueMonitoringByteStream,returnValue,currentPlace);
		diagnosticPointTextByteStream[loc2++] = getOverflowValue(analogOutputSignalsCommentsByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentsByteStream,returnValue,currentPlace);
		diagnosticPointTextByteStream[loc2++] = getOverflowValue(analogRangeMonitoringCommentsByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(analogRangeMonitoringCommentsByteStream,returnValue,currentPlace);
		diagnosticPointTextByteStream[loc2++] = getOverflowValue(equipmentIdsForPeripheralModulesByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(equipmentIdsForPeripheralModulesByteStream,returnValue,currentPlace);
		diagnosticPointTextByteStream[loc2++] = getOverflowValue(locationDescriptionsForPeripheralModulesByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(locationDescriptionsForPeripheralModulesByteStream,returnValue,currentPlace);
		diagnosticPointTextByteStream[loc2++] = getOverflowValue(powerSupplyByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(powerSupplyByteStream,returnValue,currentPlace);
		// The eighteenth overflow byte belongs to the fieldbus module configuration data. Parsing
		// reads this same slot under getExtendedVirtualIOByteStreamIndex.
		diagnosticPointTextByteStream[loc2++] = getOverflowValue(fieldbusModuleConfigurationDataByteStream, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(fieldbusModuleConfigurationDataByteStream,returnValue,currentPlace);
		// The last overflow byte is for the end-of-file marker. That makes 19 in total, matching
		// NUMBER_OF_OVERFLOW_BYTES.
		diagnosticPointTextByteStream[loc2++] = getOverflowValue(endOfFile, currentPlace);
		currentPlace = ByteStreamUtils.copyByteStream2(endOfFile,returnValue,currentPlace);
		
		// tool directory bytestream needs to be copied at the very end, after all overflow values have been established.
		ByteStreamUtils.copyByteStream2(ToolDirectoryByteStream,returnValue,toolDirectoryOffset);
		// The diagnostic point text is copied last, once all 19 of its overflow bytes have been
		// filled in.
		ByteStreamUtils.copyByteStream2(diagnosticPointTextByteStream,returnValue,offsetOfDiagnosticByteStream);
		
	    // Start of the base module configuration data. It is the sum of the lengths copied before
	    // it, in the same order as the copies at the top: directory, header, table, hardware,
	    // clock and safe fieldbus configuration.
	    int baseModuleCurrentPointerCurrentPlace = 0;
	    baseModuleCurrentPointerCurrentPlace = directoryByteStream.length + headerByteStream.length + tableByteStream.length + hardwareModuleByteStream.length + clockByteStream.length + safeFieldbusModuleConfigurationDataByteStream.length;
	    
	    // The base module configuration data manager receives the finished buffer and that start,
	    // and the PVIS offsets are set next. Both calls work on returnValue, so they have to
	    // follow every copy.
	    _hardwareModuleManager.getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(returnValue, baseModuleCurrentPointerCurrentPlace);
	    setOffsetForPVISByteStream(returnValue,offsetOfPVISByteStream,offsetOfChoiceTableByteStream);
	    
	    // Each call to this method also refreshes the translation keys held by the
	    // LanguageDataManager instance from this project's current data.
	    ProjectLangSaveHandler handler = new ProjectLangSaveHandler(false);
	    MpnozProjectLangSave projectLangSave = handler.getAllCurrentProjectDataTranslationKeys(this);
	    LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(projectLangSave);
	    
	    // The CRC step runs on the buffer after all copies and offset patches have been made.
	    generateCRCFor(returnValue);
	    
		return returnValue;
    } 

	/**
	 * Splits a complete file buffer into the segment fields. After the CRC check, the tool
	 * directory is located through bytes 10 and 11 of the main directory. Fixed segments are then
	 * read through the main directory, and every later segment through the tool directory with its
	 * overflow byte. Returns the nonzero code from validateCRC when that check fails and 0
	 * otherwise; a bad segment size is reported through _isValid, not through this return value.
	 */
	@Override
    public byte parseTotalByteStream(byte[] totalByteStream) {
    	// The overflow map and the module configuration slots are both replaced on every parse, so
    	// values from an earlier parse do not carry over. There is one configuration slot per
    	// entry of getHardwareSize.
    	_completeOverflowBSMap = new HashMap<Integer,Byte>();
    	moduleConfigurationDataByteStream = new byte[getHardwareSize()][];

    	// check the CRCs	
	    byte returnEdr = 0;
		// A failed CRC check stops the parse before any segment is read, and the segment fields
		// keep whatever they held before.
		if ((returnEdr = validateCRC(totalByteStream)) != 0)
		{
			return returnEdr;
		}
		// get the tool directory bytestream
	    int ToolDirectoryByteStreamSize = getToolDirectoryByteStreamSize();
		byte[] ToolDirectoryByteStream = new byte[ToolDirectoryByteStreamSize];
		int index = ByteStreamUtils.bytesToUnsignedShort(_directoryByteStream[10], _directoryByteStream[11]);
		for (int count = 0; count < ToolDirectoryByteStreamSize; count++)
		{
			ToolDirectoryByteStream[count] = totalByteStream[index+count];
		}
	    	    
		// These segments are located by the main directory alone, without overflow bytes.
		getHeaderByteStream(_directoryByteStream, totalByteStream);
		getTableByteStream(_directoryByteStream, totalByteStream);
		getHardwareByteStream(_directoryByteStream, totalByteStream);
		getClockByteStream(_directoryByteStream, totalByteStream);
		getBaseModuleConfigurationDataByteStream(_directoryByteStream, totalByteStream);
		getExpansionModuleConfigurationDataByteStream(0,_directoryByteStream, totalByteStream);
		getExpansionModuleConfigurationDataByteStream(1,_directoryByteStream, totalByteStream);
		getExpansionModuleConfigurationDataByteStream(2,_directoryByteStream, totalByteStream);
		getExpansionModuleConfigurationDataByteStream(3,_directoryByteStream, totalByteStream);
		getExpansionModuleConfigurationDataByteStream(4,_directoryByteStream, totalByteStream);
		getExpansionModuleConfigurationDataByteStream(5,_directoryByteStream, totalByteStream);
		getExpansionModuleConfigurationDataByteStream(6,_directoryByteStream, totalByteStream);
		getExpansionModuleConfigurationDataByteStream(7,_directoryByteStream, totalByteStream);
		getCRCByteStream(_directoryByteStream, totalByteStream);
		
		// get the bytestream out for position
		getPositionByteStream(ToolDirectoryByteStream, totalByteStream);
		getWorkspaceSizeByteStream(ToolDirectoryByteStream, totalByteStream);
		getPasswordByteStream(ToolDirectoryByteStream, totalByteStream);
		
		// Order matters here. The symbolic information must be read and its overflow values put
		// into the map before the diagnostic point text can be located, and that segment's 19
		// overflow bytes must be in the map before any later segment is read.
		getSymbolicInformationByteStream(ToolDirectoryByteStream, totalByteStream);
		populateCompleteOverflowBSMapWithSymbolicInfoData();
		// The diagnostic point text is located with the overflow byte taken from the symbolic
		// information. Its leading bytes supply the overflow values for every segment from the
		// diagnostic word text through the end of file.
		populateCompleteOverflowBSMapWithDiagPointTextData(totalByteStream, getOffsetToDiagnosticPointTextByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getDiagnosticPointTextByteStreamIndex())));		
		// Each remaining reader gets its overflow byte from the map. map.get returns a Byte that
		// is unboxed, so a key missing from the map would throw NullPointerException.
		getIOUserTextByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getIOUserTextByteStreamIndex()));
		getProfibusIOTextByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getProfibusIOTextByteStreamIndex()));
		getCascadingUserTextByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getCascadingIOTextByteStreamIndex()));
		getMotionControlByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getMotionControlByteStreamIndex()));
		getCellUserTextByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getCellUserTextByteStreamIndex()));
		getLabelByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getLabelByteStreamIndex()));
		getCommentByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getCommentByteStreamIndex()));
		getPageCommentByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getPageCommentByteStreamIndex()));
		getProjectDataByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getProjectDataByteStreamIndex()));
		getMotionControlFormulaByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getMotionControlFormulaByteStreamIndex()));
		getHardwareVersionByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getHardwareVersionByteStreamIndex()));
		getFileFormatManagerByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getFileFormatByteStreamIndex()));
		getPageByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getPageByteStreamIndex()));
		getStandardInputByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getStandardInputByteStreamIndex()));
		getMotionControlCamshaftFormulaByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getMotionControlCamshaftFormulaByteStreamIndex()));
		getDateLastSavedByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getDateLastSavedByteStreamIndex()));
		getRLoByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getRLoByteStreamIndex()));
		getRLoUserTextByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getRLoUserTextByteStreamIndex()));
		getFirstSavedVersionAndBuildByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getFirstSavedVersionAndBuildByteStreamIndex()));
		getReadProtectionByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getReadProtectionByteStreamIndex()));
		getUserDefinedBlocksByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getUserDefinedBlocksByteStreamIndex()));
		getLastSavedVersionAndBuildByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getLastSavedVersionAndBuildByteStreamIndex()));
		getUserDefinedBlockNameByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getUserDefinedBlockNameByteStreamIndex()));
		getChoiceTableByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getChoiceTablesByteStreamIndex()));
		
		getDiagnosticPointDataByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getDiagnosticPointTextByteStreamIndex()));
		getDiagnosticWordTextByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getDiagnosticWordTextByteStreamIndex()));
		getDiagnosticPointBlockTableByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getDiagnosticPointTableByteStreamIndex()));
		getDiagnosticPointBlockPositionByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getDiagnosticPointPositionByteStreamIndex()));
		getScopeByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getScopeByteStreamIndex()));
		getResponsibilityByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getResponsibilityByteStreamIndex()));
		getPriorityByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getPriorityByteStreamIndex()));
		getBlockInstanceByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getBlockInstanceByteStreamIndex()));
		getHardwareModuleLocationDescriptionByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getHardwareModuleLocationDescriptionByteStreamIndex()));
		getLanguageByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getLanguageByteStreamIndex()));
		getSpeedMonitorLocationDescriptionByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getSpeedMonitorLocationDescriptionByteStreamIndex()));
		getAnalogLimitValueMonitoringByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getAnalogLimitValueMonitoringByteStreamIndex()));
		getAnalogOutputSignalsCommentsByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getAnalogOutputSignalsCommentsByteStreamIndex()));
		getAnalogRangeMonitoringCommentsByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getAnalogRangeMonitoringCommentsByteStreamIndex()));
		// The three segments added by this format are read with the readers defined in this class.
		getEquipmentIdsForPeripheralModulesByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getEquipmentIdsForPeripheralModulesByteStreamIndex()));
		getLocationDescriptionsForPeripheralModulesByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getLocationDescriptionsForPeripheralModulesByteStreamIndex()));
		getPowerSupplyByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getPowerSupplyByteStreamIndex()));
		
		// The overflow stored under the extended virtual I/O index goes to the fieldbus
		// configuration reader. That reader handles both the virtual I/O area from the main
		// directory and the extended area from the tool directory.
		byte overflowValuetest = _completeOverflowBSMap.get(getExtendedVirtualIOByteStreamIndex());
		getFieldbusModuleConfigurationByteStream(_directoryByteStream, ToolDirectoryByteStream, totalByteStream, overflowValuetest);

		getEndOfFileByteStream(ToolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getEndOfFileByteStreamIndex()));
		// After each parse, the validation CRC starts as a fresh zero-filled array of getCRCSize
		// bytes.
		_validationCrcByteStream = new byte[getCRCSize()];
		return 0;
    }

	@Override
	protected void setupVersionAndTextConverter() {
    	// Chooses the feature table from the base module version. Versions 36 to 39 each have
    	// their own table, and every other value, 35 included, falls back to Version35FileFormat.
    	// The text converter is created only after baseModuleVersionInformation has been set.
    	switch(getBaseModuleVersionForThisTable())
    	{
    		case 36: baseModuleVersionInformation = TableVersion36Features.getInstance();
    			 break;
    		case 37: baseModuleVersionInformation = TableVersion37.getVersion37Instance();
    			 break;
    		case 38: baseModuleVersionInformation = FeatureTable38.getInstance();
    			 break;
            case 39: baseModuleVersionInformation = FileFormatVersion39.getInstance();
            		break;

    		default: baseModuleVersionInformation = Version35FileFormat.getInstance();
    				break;
    	}
    	textConverter = createTextConverter();
    	
	}

	@Override
	public ExpandableModule getBaseModuleForThisTableVersion()
	{
    	// Maps the same versions to base module instances: 36, 37, 38 and 39 as listed, and any
    	// other version to ProfileV6_0. The case labels match those in
    	// setupVersionAndTextConverter, so both switches cover the same versions.
    	switch(getBaseModuleVersionForThisTable())
    	{
    		case 36: return ModuleV3_0.getInstance();
    		case 37: return ModuleV30.getInstance();
 			case 38: return BaseV20Module.getInstance();
 			case 39: return EthBaseModule_v2_0.getInstance();
    		default: return ProfileV6_0.getInstance();
    	}
	}
	
	/**
	 * Read the equipment IDs for peripheral modules byte stream from the file into a variable.
	 * 
	 * @param ToolDirectoryByteStream - the Tool directory byte stream for the file.
	 * @param totalByteStream - the byte stream for the file.
	 * @param overflow - the overflow value for this byte stream segment.
	 */
    public int getEquipmentIdsForPeripheralModulesByteStream(byte[] ToolDirectoryByteStream, byte[] totalByteStream, byte overflow)
    {
        // The segment start is the 16-bit tool directory entry at 88 and 89 plus overflow * 65536.
        // A start of 0 means the segment is absent, and the field becomes empty. A zero entry with
        // a nonzero overflow gives 65536 or more and is therefore read as present.
        int equipmentIdsForPeripheralModulesByteStreamIndex = getEquipmentIdsForPeripheralModulesByteStreamIndex();
        int equipmentIdsPosition = getSegPos(ToolDirectoryByteStream, equipmentIdsForPeripheralModulesByteStreamIndex, overflow);
        if (equipmentIdsPosition > 0)
        {
            int sizeOfEquipmentIdsForPeripheralModulesByteStream = getSegmentSize(ToolDirectoryByteStream, equipmentIdsForPeripheralModulesByteStreamIndex, equipmentIdsPosition,totalByteStream);
            // A negative size from getSegmentSize marks the file invalid and returns 3 without
            // touching the field. A size of 0 yields a zero-length array.
            if (sizeOfEquipmentIdsForPeripheralModulesByteStream < 0)
            {
                _isValid = false;
                return 3;
            }
            // The array is allocated at the exact size and filled from the buffer starting at the
            // segment start.
            _equipmentIdsForPeripheralModulesByteStream = new byte[sizeOfEquipmentIdsForPeripheralModulesByteStream];
            populateByteStream(_equipmentIdsForPeripheralModulesByteStream,sizeOfEquipmentIdsForPeripheralModulesByteStream,equipmentIdsPosition,totalByteStream);
        }
        else
        {
        	_equipmentIdsForPeripheralModulesByteStream = ByteStreamUtils.EMPTY_BYTES;
        }
        return 0;
    }
    
	/**
	 * Read the location descriptions for peripheral modules byte stream from the file into a variable.
	 * 
	 * @param ToolDirectoryByteStream - the Tool directory byte stream for the file.
	 * @param totalByteStream - the byte stream for the file.
	 * @param overflow - the overflow value for this byte stream segment.
	 */
    public int getLocationDescriptionsForPeripheralModulesByteStream(byte[] ToolDirectoryByteStream, byte[] totalByteStream, byte overflow)
    {
        // Works like the equipment ID reader, using the entry at 90 and 91. A start of 0 leaves an
        // empty array, and a negative size marks the file invalid and returns 3.
        int locationDescriptionByteStreamIndex = getLocationDescriptionsForPeripheralModulesByteStreamIndex();
        int locationDescriptionPosition = getSegPos(ToolDirectoryByteStream, locationDescriptionByteStreamIndex, overflow);
        if (locationDescriptionPosition > 0)
        {
            int sizeOfLocationDescriptionByteStream = getSegmentSize(ToolDirectoryByteStream, locationDescriptionByteStreamIndex, locationDescriptionPosition,totalByteStream);
            if (sizeOfLocationDescriptionByteStream < 0)
            {
                _isValid = false;
                return 3;
            }
            _locationDescriptionsForPeripheralModulesByteStream = new byte[sizeOfLocationDescriptionByteStream];
            populateByteStream(_locationDescriptionsForPeripheralModulesByteStream,sizeOfLocationDescriptionByteStream,locationDescriptionPosition,totalByteStream);      
        }
        else
        {
            _locationDescriptionsForPeripheralModulesByteStream = ByteStreamUtils.EMPTY_BYTES;
        }
        return 0;   
    }
    
	/**
	 * Read the power supply byte stream from the file into a variable.
	 * 
	 * @param ToolDirectoryByteStream - the Tool directory byte stream for the file.
	 * @param totalByteStream - the byte stream for the file.
	 * @param overflow - the overflow value for this byte stream segment.
	 */
    public int getPowerSupplyByteStream(byte[] ToolDirectoryByteStream, byte[] totalByteStream, byte overflow)
    {
        int powerSupplyByteStreamIndex = getPowerSupplyByteStreamIndex();
        // Same pattern, with the entry at 92 and 93. For example, an entry of 1000 with overflow 3
        // places the segment at 1000 + 196608 = 197608.
        int powerSupplyPosition = getSegPos(ToolDirectoryByteStream, powerSupplyByteStreamIndex, overflow);
        if (powerSupplyPosition > 0)
        {
            int sizeOfPowerSupplyByteStream = getSegmentSize(ToolDirectoryByteStream, powerSupplyByteStreamIndex, powerSupplyPosition,totalByteStream);
            if (sizeOfPowerSupplyByteStream < 0)
            {
                _isValid = false;
                return 3;
            }
            _powerSupplyByteStream = new byte[sizeOfPowerSupplyByteStream];
            populateByteStream(_powerSupplyByteStream,sizeOfPowerSupplyByteStream,powerSupplyPosition,totalByteStream);      
        }
        else
        {
            _powerSupplyByteStream = ByteStreamUtils.EMPTY_BYTES;
        }
        return 0;   
    }

    /**
     * Get the index of the equipment IDs for peripheral modules information in the tool directory.
     * 
     * @return the index value (index + 1 if this is a high byte)
     */
    public int getEquipmentIdsForPeripheralModulesByteStreamIndex()
    {
        // Tool directory entries are two bytes wide, so the entries added by this format sit at
        // 88, 90, 92, 94 and 96. Each one occupies the returned index and the next.
        return 88;
    }
    
    /**
     * Get the index of the location description for peripheral modules information in the tool directory.
     * 
     * @return the index value (index + 1 if this is a high byte)
     */
    public int getLocationDescriptionsForPeripheralModulesByteStreamIndex()
    {
        return 90;
    }
    
    /**
     * Get the index of the power supply information in the tool directory.
     * 
     * @return the index value (index + 1 if this is a high byte)
     */
    public int getPowerSupplyByteStreamIndex()
    {
        return 92;
    }
    
    /**
     * Get the index of the extended virtual I/O information in the tool directory.
     * 
     * @return the index value (index + 1 if this is a high byte)
     */
    @Override
	public int getExtendedVirtualIOByteStreamIndex()
    {
        // This entry carries the extended virtual I/O offset. Its overflow byte is read from the
        // 18th position at the start of the diagnostic point text segment.
        return 94;
    }
    
    /**
     * Get the index of the End of File information in the tool directory.
     * 
     * @return the index value (index + 1 if this is a high byte)
     */
    @Override
	public int getEndOfFileByteStreamIndex()
    {
        // The end-of-file entry is the last in this format, at 96 and 97. Its overflow is the 19th
        // and final byte at the start of the diagnostic point text.
        return 96;
    }

    @Override
    public int getNumberOfOverflowBytes()
    {
        return NUMBER_OF_OVERFLOW_BYTES;
    }
    
    @Override
    public boolean isNewXOR2WithNegationSupported() {
    	// Files of this format accept the XOR2 block with negation. prepareForDowngrade replaces
    	// those blocks when going down to version 35.
    	return true;
    }
    
    @Override
    public ErrorStackTableView getErrorStackLHSPeripheralData(boolean fileFormatVersion35)
    {
    	// Delegates to the hardware module table, so it can only be used after setupManagers has
    	// created that table.
    	return _hardwareModuleManager.getErrorStackLHSPeripheralData(fileFormatVersion35);
    }
    
    /**
     * Get the ultimate position of the beginning of a segment by utilizing calculations.
     * The major part of the calculation is the multiplication of the segment value by 65536
     * and adding this value.
     * 
     * @param toolDirectoryByteStream
     * @param index
     * @param segment
     * @return the segment position value
     */
    @Override
    public int getSegPos(byte [] toolDirectoryByteStream, int index, int segment)
    {
        // Example: entry bytes giving 4464 with segment 1 yield 4464 + 65536 = 70000. The index
        // must leave room for index + 1 inside the array.
        int result = ByteStreamUtils.bytesToUnsignedShort(toolDirectoryByteStream[index], toolDirectoryByteStream[index+1]) + (segment * 65536 );
        return result;
    }
    
    /**
     * Get the next non-empty offset of the tool directory, skipping the PVIS and extra information
     * entries and adding the overflow value of each entry.
     */
	@Override
	protected int getNextDirectoryValue(byte[] ToolDirectoryByteStream, int firstByte, int secondByte, int currentPosition)
	{
	    // make the adjustments to take care of the preallocated pvis location and the extra information byte stream
	    int currentFirstByte = firstByte;
	    int currentSecondByte = secondByte;
	    // firstByte and secondByte index a single two-byte tool directory entry. When they land on
	    // the PVIS entry or the extra information entry, the search moves on by one entry, so
	    // those reserved slots are stepped over.
	    int pvisByteStreamIndex = getPVISByteStreamIndex();
	    if ((currentFirstByte == pvisByteStreamIndex) && (currentSecondByte == (pvisByteStreamIndex + 1)))
	    {
	        currentFirstByte = currentFirstByte + 2;
	        currentSecondByte = currentSecondByte + 2;
	    }  
	    int extraInformationByteStreamIndex = getExtraInformationByteStreamIndex();
	    if ((currentFirstByte == extraInformationByteStreamIndex) && (currentSecondByte == (extraInformationByteStreamIndex + 1)))
	    {
	        currentFirstByte = currentFirstByte + 2;
	        currentSecondByte = currentSecondByte + 2;
	    } 
		int nextValue = ByteStreamUtils.bytesToUnsignedShort(ToolDirectoryByteStream[currentFirstByte], ToolDirectoryByteStream[currentSecondByte]);
		// The stored value is only the low 16 bits. Adding the overflow from
		// _completeOverflowBSMap times 65536 gives the full offset, so the map must already have
		// been filled by parsing. Entries without a map key are returned as stored.
		if (_completeOverflowBSMap.containsKey(currentFirstByte))
		{
			nextValue = nextValue + (_completeOverflowBSMap.get(currentFirstByte) * 65536 ); 
		}
		// skip over empty entries
		while((nextValue == 0) && (currentSecondByte <= (ToolDirectoryByteStream.length - 2)))
		{
			currentFirstByte = currentFirstByte + 2;
			currentSecondByte = currentSecondByte + 2;
		    if ((currentFirstByte == pvisByteStreamIndex) && (currentSecondByte == (pvisByteStreamIndex + 1)))
		    {
		        currentFirstByte = currentFirstByte + 2;
		        currentSecondByte = currentSecondByte + 2;
		    }  
		    if ((currentFirstByte == extraInformationByteStreamIndex) && (currentSecondByte == (extraInformationByteStreamIndex + 1)))
		    {
		        currentFirstByte = currentFirstByte + 2;
		        currentSecondByte = currentSecondByte + 2;
		    } 
			nextValue = ByteStreamUtils.bytesToUnsignedShort(ToolDirectoryByteStream[currentFirstByte], ToolDirectoryByteStream[currentSecondByte]);
			if (_completeOverflowBSMap.containsKey(currentFirstByte))
			{
				nextValue = nextValue + (_completeOverflowBSMap.get(currentFirstByte) * 65536 ); 
			}
		}
		// This applies only when the walk starts before entry 56 and ends at or past it. For
		// example, a next offset of 5000 with a 40-byte header comes back as 4960.
		if ((currentPosition < 56) && (currentFirstByte >= 56))
		{
		    // subtract off the size of the diagnostic byte stream because only two bytes were written to this position to record its location in the tool directory
		    nextValue = nextValue - DiagnosticRegistryAccess.getHeaderBytes().length;
		}
		return nextValue;
	}
    
    @Override
    protected void populateCompleteOverflowBSMapWithDiagPointTextData(byte[] totalByteStream, int index)
    {
 		// Reads the 19 overflow bytes found at index, the start of the diagnostic point text, in
 		// the same order getTotalByteStream wrote them, and keys each by its tool directory index.
 		// If the two orders differed, every following segment would be located with another
 		// segment's overflow.
 		int loc2 = 0;
 		_completeOverflowBSMap.put(getDiagnosticPointTextByteStreamIndex(), totalByteStream[index + loc2++]);
 		_completeOverflowBSMap.put(getDiagnosticWordTextByteStreamIndex(), totalByteStream[index + loc2++]);
 		_completeOverflowBSMap.put(getDiagnosticPointTableByteStreamIndex(), totalByteStream[index + loc2++]);
 		_completeOverflowBSMap.put(getDiagnosticPointPositionByteStreamIndex(), totalByteStream[index + loc2++]);
 		_completeOverflowBSMap.put(getScopeByteStreamIndex(), totalByteStream[index + loc2++]);
 		_completeOverflowBSMap.put(getResponsibilityByteStreamIndex(), totalByteStream[index + loc2++]);
 		_completeOverflowBSMap.put(getPriorityByteStreamIndex(), totalByteStream[index + loc2++]);
 		_completeOverflowBSMap.put(getBlockInstanceByteStreamIndex(), totalByteStream[index + loc2++]);
 		_completeOverflowBSMap.put(getHardwareModuleLocationDescriptionByteStreamIndex(), totalByteStream[index + loc2++]);
 		_completeOverflowBSMap.put(getLanguageByteStreamIndex(), totalByteStream[index + loc2++]);
 		_completeOverflowBSMap.put(getSpeedMonitorLocationDescriptionByteStreamIndex(), totalByteStream[index + loc2++]);
 		_completeOverflowBSMap.put(getAnalogLimitValueMonitoringByteStreamIndex(), totalByteStream[index + loc2++]);
 		_completeOverflowBSMap.put(getAnalogOutputSignalsCommentsByteStreamIndex(), totalByteStream[index + loc2++]);
 		_completeOverflowBSMap.put(getAnalogRangeMonitoringCommentsByteStreamIndex(), totalByteStream[index + loc2++]);
 		_completeOverflowBSMap.put(getEquipmentIdsForPeripheralModulesByteStreamIndex(), totalByteStream[index + loc2++]);
 		_completeOverflowBSMap.put(getLocationDescriptionsForPeripheralModulesByteStreamIndex(), totalByteStream[index + loc2++]);
 		_completeOverflowBSMap.put(getPowerSupplyByteStreamIndex(), totalByteStream[index + loc2++]);
 		_completeOverflowBSMap.put(getExtendedVirtualIOByteStreamIndex(), totalByteStream[index + loc2++]);
 		_completeOverflowBSMap.put(getEndOfFileByteStreamIndex(), totalByteStream[index + loc2++]);
    }

	@Override
	public boolean removeNonTableBlocks() {
		// Power supply copy modules are removed first. If that fails, the method returns false at
		// once and the base class removal does not run.
		boolean returnVal = _blockManager.removePowerSupplyCopyModules();
		if (!returnVal)
		{
			return returnVal; 
		}
		return super.removeNonTableBlocks();
	}

	@Override
	boolean doAdding() {
		// Adding runs in the opposite order to removeNonTableBlocks: the base class first, then
		// the power supply copy modules, which are added only when the base step succeeded. The
		// result is true only when both steps succeed.
		boolean returnVal = super.doAdding();
		if (returnVal)
		{
			returnVal = _blockManager.addPowerSupplyCopyModules();
			if (!returnVal)
			{
				System.out.println("returnVal false here2 ");
				return returnVal; 
			}
		}
		else
		{
			return returnVal;
		}
		return true;
	}
	
	@Override
	protected void prepareForDowngrade() 
	{
		// version 35 supports neither the XOR2 with negation blocks nor the extended fieldbus I/Os
		if (getVersionAsInt() == 35)
		{
		    // This runs only for a target of version 35. The fieldbus input and output counts are
		    // cut to 24 both for this project and on the FieldbusModule2 and VirtualFieldbusModule
		    // instances returned by getInstance.
		    _blockManager.replaceXOR2WithNegationBlocksWithXORAndGUIBlocks();
		    getHardwareModuleManager().clearExtendedFieldbusIOUserText();
			setNumberOfFieldbusIOs(24);
			FieldbusModule2.getInstance().setFieldbusInputAmount(24);
			FieldbusModule2.getInstance().setFieldbusOutputAmount(24);
			VirtualFieldbusModule.getInstance().setFieldbusInputAmount(24);
			VirtualFieldbusModule.getInstance().setFieldbusOutputAmount(24);
		}
	}

    /**
     * Populate the module configuration data with the entries in the bytestream.
     * For a project file version 3, the module configuration data includes an extended virtual
     * IO configuration along with the fieldbus module configuration.
     * 
     * @param directoryByteStream the directory byte stream for the application
     * @param ToolDirectoryByteStream the tool directory byte stream for the application
     * @param totalByteStream the byte stream for the imported project
     * @param overflow the overflow value
     * @return 0 for success, 3 for failure
     */
	public int getFieldbusModuleConfigurationByteStream(byte[] directoryByteStream, byte[] ToolDirectoryByteStream, byte[] totalByteStream, byte overflow)
	{
	    // create a single array in which to store the fieldbus modules
	    moduleConfigurationDataByteStream[0] = new byte[256];
	    
	    // Layout of the 256-byte result when both areas are present: bytes 0 to 23 hold the first
	    // virtual I/O half and 24 to 127 the first extended half (24 + 104 = 128). Bytes 128 to
	    // 151 hold the second virtual half and 152 to 255 the second extended half (152 + 104 =
	    // 256).
	    int virtualIOByteStreamIndex = getFieldbusModuleConfigurationDataByteStreamIndex();
	    int extendedVirtualIOByteStreamIndex = getExtendedVirtualIOByteStreamIndex();
	    // The header start bounds the scan below. The virtual I/O area is located through the main
	    // directory, without an overflow byte.
	    int headerOffset = getSegPos(directoryByteStream, getHeaderByteStreamIndex());
	    // This holds the CRC entry's directory index, not a position. It is passed as the
	    // alternative bound when the scan finds nothing.
	    int crcOffset = getCRCByteStreamIndex();
	    int virtualIOPosition = getSegPos(directoryByteStream, virtualIOByteStreamIndex);
        // Zero-filled halves are kept ready so that the 49-byte fallback below can still be built
        // when no virtual I/O area was read.
        byte[] virtualIOHalfModuleByteStreamTwo = new byte[24];
        byte[] virtualIOHalfModuleByteStreamOne = new byte[24];
        if (virtualIOPosition > 0)
        {
            // look for the first entry that is not filled with 0xFF
            boolean foundData = false;
            int index;
            // The scan steps two bytes at a time, starting two bytes past the area start and
            // running up to the header. It stops at the first pair that is not both 0xFF (-1 as a
            // signed byte), and that position becomes the end bound for the size.
            for (index = virtualIOPosition + 2; index < headerOffset; index += 2)
            {
                if (totalByteStream[index] != -1 || totalByteStream[index + 1] != -1)
                {
                    foundData = true;
                    break;
                }
            }
            int sizeOfVirtualIOModuleConfigurationDataByteStream;
            if (foundData)
            {
                sizeOfVirtualIOModuleConfigurationDataByteStream = getClockSegmentSize(directoryByteStream, virtualIOByteStreamIndex, index, virtualIOPosition, totalByteStream);
            }
            else
            {
                sizeOfVirtualIOModuleConfigurationDataByteStream = getClockSegmentSize(directoryByteStream, virtualIOByteStreamIndex, crcOffset, virtualIOPosition, totalByteStream);
            }
            if (sizeOfVirtualIOModuleConfigurationDataByteStream < 0)
            {
                _isValid = false;
                return 3;
            }
            // A zero-sized area leaves an empty slot and returns at once, so the extended virtual
            // I/O area is not read in that case.
            if (sizeOfVirtualIOModuleConfigurationDataByteStream == 0)
            {
                moduleConfigurationDataByteStream[0] = new byte[0];
                return 0;
            }
            virtualIOHalfModuleByteStreamTwo = new byte[24];
            virtualIOHalfModuleByteStreamOne = new byte[24];
            // The two 24-byte halves start one byte past the area start and sit directly after
            // each other; with the area at 300, they are read from 301 and 325.
            int firstHalfPosition = virtualIOPosition + 1;
            int secondHalfPosition = firstHalfPosition + 24;
            populateByteStream(virtualIOHalfModuleByteStreamOne, virtualIOHalfModuleByteStreamOne.length, firstHalfPosition, totalByteStream);
            populateByteStream(virtualIOHalfModuleByteStreamTwo, virtualIOHalfModuleByteStreamTwo.length, secondHalfPosition, totalByteStream);
            ByteStreamUtils.copyByteStream2(virtualIOHalfModuleByteStreamOne, moduleConfigurationDataByteStream[0], 0);
            ByteStreamUtils.copyByteStream2(virtualIOHalfModuleByteStreamTwo, moduleConfigurationDataByteStream[0], 128);
        }
        else
        {
            moduleConfigurationDataByteStream[0] = new byte[0];
        }

        // The extended area's start comes from the tool directory with its overflow byte. A
        // negative start marks the file invalid and returns 3.
        int extendedVirtualIOPosition = getSegPos(ToolDirectoryByteStream, getExtendedVirtualIOByteStreamIndex(), overflow);
        if (extendedVirtualIOPosition < 0)
        {
            _isValid = false;
            return 3;
        }
        // When the extended area has content, two 104-byte halves are read starting 10 bytes into
        // it, at start + 10 and start + 114, and each is placed behind the matching virtual I/O
        // half. This path also sets _isUsingExtendedVirtualIOs.
        if (getSegmentSize(ToolDirectoryByteStream, extendedVirtualIOByteStreamIndex, extendedVirtualIOPosition, totalByteStream) > 0)
        {
            byte[] extendedVirtualIOHalfModuleByteStreamTwo = new byte[104];
            byte[] extendedVirtualIOHalfModuleByteStreamOne = new byte[104];
            int firstHalfPosition = extendedVirtualIOPosition + 10;
            int secondHalfPosition = firstHalfPosition + 104;
            populateByteStream(extendedVirtualIOHalfModuleByteStreamOne, extendedVirtualIOHalfModuleByteStreamOne.length, firstHalfPosition, totalByteStream);
            populateByteStream(extendedVirtualIOHalfModuleByteStreamTwo, extendedVirtualIOHalfModuleByteStreamTwo.length, secondHalfPosition, totalByteStream);
            ByteStreamUtils.copyByteStream2(extendedVirtualIOHalfModuleByteStreamOne, moduleConfigurationDataByteStream[0], 24);
            ByteStreamUtils.copyByteStream2(extendedVirtualIOHalfModuleByteStreamTwo, moduleConfigurationDataByteStream[0], 152);
            _isUsingExtendedVirtualIOs = true;
        }
        else if (_hwByteStream[0] == -1)
        {
            // With no extended area and a first hardware byte of 0xFF, the slot is rebuilt as 49
            // bytes: a leading 2, then the first half at 1 to 24 and the second at 25 to 48.
            // Otherwise the slot stays as it was set above.
            moduleConfigurationDataByteStream[0] = new byte[49];
            moduleConfigurationDataByteStream[0][0] = 2;
            ByteStreamUtils.copyByteStream2(virtualIOHalfModuleByteStreamOne, moduleConfigurationDataByteStream[0], 1);
            ByteStreamUtils.copyByteStream2(virtualIOHalfModuleByteStreamTwo, moduleConfigurationDataByteStream[0], 25);
        }
	    
	    return 0;
	}

	@Override
	public int getProjectByteLimit() {
		return PROJECT_BYTE_LIMIT;
	}

	/**
	 * Get the specified header byte stream that can be saved by the header Manager as
	 * the last saved build for this file.
	 * 
	 * @param totalByteStream
	 * @return
	 */
    @Override
    public byte[] getLastSavedBuildBytestream(byte totalByteStream[])
    {
    	// The last saved build is a 15-byte slice starting at the index from
    	// getIndexOfLastSavedBuildBytestream. If the slice would run past the buffer, as with
    	// index 86 in a 100-byte buffer (86 + 14 = 100), a zero-filled array is returned instead;
    	// index 85 is the last that fits.
    	byte[] actualLastSavedBuildBytestream = new byte[15];
    	int index = getIndexOfLastSavedBuildBytestream(totalByteStream);
    	if ((index < 0) || (index + actualLastSavedBuildBytestream.length - 1) >= totalByteStream.length)
    	{
    		System.out.println("index + actualLastSavedBuildBytestream.length - 1");
    		return actualLastSavedBuildBytestream;
    	}
    	System.arraycopy(totalByteStream, index, actualLastSavedBuildBytestream, 0, actualLastSavedBuildBytestream.length);
    	return actualLastSavedBuildBytestream;
    }
    
    /**
     * Overwrites the start of the last saved build value with a default value.
     */
    @Override
    protected void stubOutLastSavedBuildBytestream(byte[] totalByteStream)
    {
    	// Only the first byte of the last saved build is overwritten, with 15, and only when the
    	// index lies within the buffer. Otherwise the buffer is left as it was.
    	byte[] defaultLastSavedBuildBytestream = new byte[1];
    	defaultLastSavedBuildBytestream[0] = 15;
    	int index = getIndexOfLastSavedBuildBytestream(totalByteStream);
    	if ((index < 0) || (index + defaultLastSavedBuildBytestream.length - 1) >= totalByteStream.length)
    	{
    		System.out.println("index + defaultLastSavedBuildBytestream.length - 1");
    		return;
    	}
    	System.arraycopy(defaultLastSavedBuildBytestream, 0, totalByteStream, index, defaultLastSavedBuildBytestream.length);
    }
    
    @Override
    public int getNumBytesForDiagnosticByteStream()
    {
    	return 256;
    }

	@Override
	public void setPowerSupplyBlockBS(byte[] totalByteStream) {
        // Stores the array reference it is given, without copying. The power supply block table
        // built in setupManagers receives this field.
        _powerSupplyByteStream = totalByteStream;
	}

	/**
	 * Set the extended virtual IO configuration for this module.
	 * 
	 * @param totalByteStream
	 */
    @Override
    public void setExtendedVirtualIOBS(byte[] totalByteStream)
    {
        // An empty input changes nothing and leaves _isUsingExtendedVirtualIOs as it was.
        int lengthTest = totalByteStream.length;
        if (lengthTest > 0)
        {
            // adjust for the extra information bytes
        	int loc2 = 8;
            // The result leaves out the first 8 bytes and FILLER_BYTES.length bytes at the end.
            int sizeOfExtendedVirtualIOModuleConfigurationDataByteStream = lengthTest - loc2 - (ByteStreamUtils.FILLER_BYTES.length);
            
        	moduleConfigurationDataByteStream[0] = new byte[sizeOfExtendedVirtualIOModuleConfigurationDataByteStream];
        	
        	// create a new array that excludes the extra information ID and size on the extended virtual IO byte stream as it comes in, then populate the array
        	byte[] extendedVirtualIOCurrentBytestream = new byte[sizeOfExtendedVirtualIOModuleConfigurationDataByteStream];
            int index = 0;
            // The loop copies from index 8 up to, but not including, the last two bytes: length -
            // 10 bytes in all, for example 208 bytes from a 218-byte input. That fits the array as
            // long as FILLER_BYTES.length is at most 2.
            for (int loc3 = loc2; loc3 < (totalByteStream.length - 2); loc3++)
	        {
                extendedVirtualIOCurrentBytestream[index] = totalByteStream[loc3];
                index++;
	        }
        	// The extended virtual I/O configuration replaces module configuration slot 0, which
        	// is also the slot getFieldbusModuleConfigurationByteStream fills.
        	ByteStreamUtils.copyByteStream2(extendedVirtualIOCurrentBytestream,moduleConfigurationDataByteStream[0],0);
        	_isUsingExtendedVirtualIOs = true;
        }
    }

	@Override
    public void setPeripheralModulesEquipIdsBS(byte[] totalByteStream)
    {
		// Stores the array reference it is given. setupManagers hands this field to the hardware
		// module table.
		_equipmentIdsForPeripheralModulesByteStream = totalByteStream;
    }
    
	@Override
    public void setPeripheralModulesLocDescsBS(byte[] totalByteStream)
    {
		// Stores the array reference it is given, which setupManagers passes on to the hardware
		// module table.
		_locationDescriptionsForPeripheralModulesByteStream = totalByteStream;
    }
    
	@Override
    public boolean isUsingExtendedVirtualIOs()
    {
        return _isUsingExtendedVirtualIOs;
    }
}
