/*
 * Handles a motion monitoring program table on top of StandardProgram, adding a semiconductor
 * output configuration manager built from the module IO config byte stream. setupManagers rebuilds
 * all managers from the stored byte streams in the same order as the gearing device program, and
 * also creates the IO configuration manager once the block manager exists. It then generates the
 * total CRC and copies it into the validation CRC. Blocks are held in
 * DeviceProgramCascadingBlocks, the file format is FileFormatVersion5, and the base module version
 * is raised to at least 5.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.blocks.DeviceProgramCascadingBlocks;
import com.dravera.ie.mpnoz.blocks.DpConnectorManager;
import com.dravera.ie.mpnoz.blocks.DiagnosticBitManager;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion5;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.hardware.SemiconductorOutputConfiguration;
import com.dravera.ie.mpnoz.j.a.n.program.DefaultCompositeFactory;

public class MotionMonitoringProgramTable extends StandardProgram {

	private static final long serialVersionUID = -8920999269077201394L;
	
	/**
	 * Created in initialiseManagers, replaced in setupManagers, and returned by
	 * getMMStep5IOConfigurationManager.
	 */
	private SemiconductorOutputConfiguration _motionMonitoringIOConfigManager;
	
    /**
     * Builds the table from an existing raw table; only the 6-byte CRC buffer is sized here.
     */
    public MotionMonitoringProgramTable(byte[] samTable, int table) {
        super(samTable, table);
		_crcByteStream = new byte[6];
    }

    /**
     * Builds a new table with an empty 23-byte header and a 6-byte CRC buffer.
     */
    public MotionMonitoringProgramTable(int table) {
        super(table);
        
    	_headerByteStream = new byte[23];	
		_crcByteStream = new byte[6];
    }
	
    @Override
    protected void initialiseManagers(){
    	super.initialiseManagers();

    	// Built from _moduleIOConfigByteStream as it stands at this point; setupManagers later
    	// builds a new one.
    	_motionMonitoringIOConfigManager = new SemiconductorOutputConfiguration(this ,_moduleIOConfigByteStream);
    	
    }
    
	@Override
	public void setupManagers() {
		
		_headerManager = createHeaderManager(_headerByteStream,_dateLastSavedByteStream);
		// The CRC buffer is reset to 6 bytes before the CRC manager is created from it below.
		_crcByteStream = new byte[6];
		
		// Shares the associated module's hardware manager when there is one; otherwise a new one
		// is created.
		if (getAssociatedHWModule() != null) {
			_hardwareModuleManager = getAssociatedHWModule().getHardwareModuleManager();
		} else {
			_hardwareModuleManager = createHardwareModuleManager();
		}
				
		_clockManager = createClockManager();
				
		_languageManager = createLanguageManager(_languageByteStream);
		
		_pageManager = createPageManager(_pageByteStream, _pageCommentByteStream,1000);
		
		_programDataManager = createProgramDataManager(_projectCommentByteStream,_projectDataByteStream);
		
		// Needs _programDataManager from the line above; the block manager is attached only after
		// it has been created.
		_deviceProgramConnectorsManager = new DpConnectorManager(_programDataManager, _deviceProgramConnectorsByteStream);

		_diagnosticBitBlockManager = new DiagnosticBitManager(32, _diagBitBlockByteStream,_diagSafeBitByteStream);
		
		_failSafeL3FixValueTableMgr = createFailSafeL3FixValueMgr(_l3FixValueBS);
		
		_blockManager = createBlockManager(this, _tableByteStream,_positionByteStream,_labelByteStream,_cellUserTextByteStream,_motionControlByteStream, _motionControlFormulaByteStream,
					_standardInputByteStream,_rLoByteStream, _motionControlCamshaftFormulaBytestream, _rLoUserTextByteStream, _readProtectionByteStream, _userDefinedBlocksByteStream, _userDefinedBlockNameByteStream, _choiceTableByteStream, _diagnosticPointBlockTextByteStream, _diagnosticWordBlockTextByteStream, _diagnosticPointTableByteStream, _diagnosticPointPositionByteStream, _scopeByteStream, _responsibilityByteStream, _priorityByteStream, _blockInstanceByteStream, _speedMonitorLocationDescriptionByteStream, _analogLimitValueMonitoringByteStream, _analogOutputSignalsCommentsByteStream, _analogRangeMonitoringCommentsByteStream, _powerSupplyByteStream, _userMessagesByteStream, _macroConnectorBlockByteStream, _diagBitBlockByteStream, _macroPropertiesDataByteStream, _macroRealBlockPositionByteStream, _LOOPBlockIdsAndPositionsByteStream);
		// Rebuilt from the current IO config stream, replacing the instance created in
		// initialiseManagers.
		_motionMonitoringIOConfigManager = new SemiconductorOutputConfiguration(this ,_moduleIOConfigByteStream);
		
		_deviceProgramConnectorsManager.setBlockManager(_blockManager);
		// Connector user text is parsed only after the connector manager has been given the block
		// manager.
		_deviceProgramConnectorsManager.parseDPConnectorsUserTextData(_dpConnectorsUserTextBS);
		
		_fileFormatManager = createFileFormatManager(this, _fileFormatByteStream, _firstSavedVersionAndBuildByteStream, _lastSavedVersionAndBuildByteStream);
		_crcManager = createCRCManager(_crcByteStream, _validationCrcByteStream);

		_smartProgramMgr = createDeviceProgramMotionMonitorMgr(_userDefinedUnitsByteStream);
		_gearingManager = createGearingMgr(_gearingByteStream);
		
		// CRC generation comes after every manager has been rebuilt, because it covers their data.
		generateTotalCRC(true);
		
		_crcManager.setValidationCRCByteStream(_crcManager.getCRCByteStream());  // keep the same value for the generation
	}
	
    
    @Override
	public BlockWorkspace createBlockManager() {
		return new DeviceProgramCascadingBlocks(this);
	}
    
	/**
	 * Creates the block manager from the parsed byte streams; the RLO user text byte stream is not handed on.
	 */
	@Override
	protected BlockWorkspace createBlockManager(ProgramTableManager tableManager, 
			byte[] tableBS, byte[] positionBS, byte[] labelBS, byte[] cellUserTextBS,
			byte[] motionControlBS, byte[] motionControlFormulaBS, byte[] standardInputBS,
			byte[] rLoBS, byte[] motionControlCamshaftFormulaBS, byte[] rLoUserTextBS,
			byte[] readProtectionBS, byte[] userDefinedBlocksBS, byte[] userDefinedBlockNameBS,
			byte[] choiceTableBS, byte[] diagnosticPointBlockTextBS, byte[] diagnosticWordBlockTextBS,
			byte[] diagnosticPointTableBS, byte[] diagnosticPointPositionBS, byte[] scopeBS,
			byte[] responsibilityBS, byte[] priorityBS, byte[] blockInstanceBS,
			byte[] speedMonitorLocationDescriptionBS, byte[] analogLimitValueMonitoringBS,
			byte[] analogOutputSignalsCommentsBS, byte[] analogRangeMonitoringCommentsBS,
			byte[] powerSupplyBS, byte[] userMessagesBS, byte[] macroConnectorBlockBS,
			byte[] diagBitBlockBS, byte[] macroPropertiesDataBS, byte[] macroRealBlockPositionBS,
			byte[] loopBlockIdsAndPositionsBS) {
		return new DeviceProgramCascadingBlocks(this, tableBS,  positionBS,  labelBS,  cellUserTextBS,
				 motionControlBS,  motionControlFormulaBS,  standardInputBS,
				 rLoBS,  motionControlCamshaftFormulaBS,
				 readProtectionBS,  userDefinedBlocksBS,  userDefinedBlockNameBS,
				 choiceTableBS,  diagnosticPointBlockTextBS,  diagnosticWordBlockTextBS,
				 diagnosticPointTableBS,  diagnosticPointPositionBS,  scopeBS,
				 responsibilityBS,  priorityBS,  blockInstanceBS,
				 speedMonitorLocationDescriptionBS,  analogLimitValueMonitoringBS,
				 analogOutputSignalsCommentsBS,  analogRangeMonitoringCommentsBS,
				 powerSupplyBS,  userMessagesBS,  macroConnectorBlockBS,
				 diagBitBlockBS,  macroPropertiesDataBS,  macroRealBlockPositionBS,
				 loopBlockIdsAndPositionsBS);
	}
    
    @Override
    public byte[] getOverallProgramBS(ProgramTableManager tableManager, boolean safeGiven) {
		// A new composite is built for each call, and safeGiven is passed straight to the factory.
		return new DefaultCompositeFactory().createOverallProgramCompositeForBSGeneration(tableManager, safeGiven)
				.generateOverallSubTableBS();
	}
    
	@Override
	protected FileFormatInfo createFileFormatManager(ProgramTableManager manager, byte[] ffBS,byte[] firstSaveBS, byte[] lastSaveBS) {
        return new FileFormatVersion5(manager, ffBS, firstSaveBS, lastSaveBS);
	}

    @Override
	public FileFormatInfo createFileFormatManager(){
    	return new FileFormatVersion5(this);
    }

    @Override
	public void setLatestBaseModuleVersion() {
		// Raises counter to at least 5 and never lowers it: 2 becomes 5, and 7 stays 7.
		if (counter < 5) counter = 5;
	}
    
	@Override
	public SemiconductorOutputConfiguration getMMStep5IOConfigurationManager() {
		return _motionMonitoringIOConfigManager;
	}
    
}
