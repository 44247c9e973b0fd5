/*
 * Extends the device program table with user-defined units data and gearing data: the setters
 * store the two byte streams, and they feed a units table and a gearing table, which are created
 * in initialiseManagers and again in setupManagers. setupManagers rebuilds every manager from the
 * stored byte streams in a fixed order. Each manager is built only after the managers it takes as
 * input, and the total CRC is generated last. Blocks are held in DeviceProgramMotionBlocks, the
 * file format is DeviceProgramFormatV1, and the base module version is raised to at least 1.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.DeviceProgramMotionBlocks;
import com.dravera.ie.mpnoz.blocks.DiagnosticBitManager;
import com.dravera.ie.mpnoz.blocks.DpConnectorManager;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.fileformat.DeviceProgramFormatV1;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.hardware.module.AbstractMotionMonitoringModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.codegen.program.motion.GearingDataSource;
import com.dravera.ie.mpnoz.codegen.program.motion.GearingTable;
import com.dravera.ie.mpnoz.codegen.program.motion.UserDefinedUnitsSource;
import com.dravera.ie.mpnoz.codegen.program.motion.UserDefinedUnitsTable;

/**
 * <p>Object specific to handle the MPNOZ / Device Program - Gearing
 */
public class GearingDeviceProgramTable extends DeviceProgramTable {

	private static final long serialVersionUID = 3935307834039153926L;
		
	protected UserDefinedUnitsSource _deviceProgramMotionMonitorMgr;
	/**
	 * Filled by setGearingBS; it stays EMPTY_BYTES until then.
	 */
	protected byte[] _gearingByteStream = ByteStreamUtils.EMPTY_BYTES;
	
    public GearingDeviceProgramTable(byte[] samTable, int table) {
        super(samTable, table);

    }

    public GearingDeviceProgramTable(int table) {
        super(table);
    	
    }
    
      
    @Override
    protected void initialiseManagers(){
    	super.initialiseManagers();
    	
    	// Built from the streams' current contents; setupManagers rebuilds both from whatever the
    	// setters have stored since.
    	_smartProgramMgr = createDeviceProgramMotionMonitorMgr(_userDefinedUnitsByteStream);
		_gearingManager = createGearingMgr(_gearingByteStream);
		
    }

    
    @Override
    public void setupManagers() {
		
    	_headerManager = createHeaderManager(_headerByteStream,_dateLastSavedByteStream);
		// The CRC buffer is reset to 6 bytes before the CRC manager is created from it further
		// down.
		_crcByteStream = new byte[6];
		
		// When a module is associated, its hardware manager is shared instead of a new one being
		// created.
		if (getAssociatedHWModule() != null) {
			_hardwareModuleManager = getAssociatedHWModule().getHardwareModuleManager();
		} else {
			_hardwareModuleManager = createHardwareModuleManager();
		}
				
		_clockManager = createClockManager();
				
		_languageManager = createLanguageManager(_languageByteStream);
		
		_pageManager = createPageManager(_pageByteStream, _pageCommentByteStream,1000);
		
		_programDataManager = createProgramDataManager(_projectCommentByteStream,_projectDataByteStream);
		
		// Needs _programDataManager, so it must follow the line above. The block manager does not
		// exist yet and is attached after it is created.
		_deviceProgramConnectorsManager = new DpConnectorManager(_programDataManager, _deviceProgramConnectorsByteStream);
		// 32 is the same value passed in DeviceProgramTable.initialiseManagers. Here the manager
		// is also loaded from the diagnostic block stream and the safe-bit stream.
		_diagnosticBitBlockManager = new DiagnosticBitManager(32, _diagBitBlockByteStream,_diagSafeBitByteStream);
		
		_failSafeL3FixValueTableMgr = createFailSafeL3FixValueMgr(_l3FixValueBS);
		
		_blockManager = createBlockManager(this, _tableByteStream,_positionByteStream,_labelByteStream,_cellUserTextByteStream,_motionControlByteStream,_motionControlFormulaByteStream, 
					_standardInputByteStream,_rLoByteStream, _motionControlCamshaftFormulaBytestream, _rLoUserTextByteStream, _readProtectionByteStream, _userDefinedBlocksByteStream, _userDefinedBlockNameByteStream, _choiceTableByteStream, _diagnosticPointBlockTextByteStream, _diagnosticWordBlockTextByteStream, _diagnosticPointTableByteStream, _diagnosticPointPositionByteStream, _scopeByteStream, _responsibilityByteStream, _priorityByteStream, _blockInstanceByteStream, _speedMonitorLocationDescriptionByteStream, _analogLimitValueMonitoringByteStream, _analogOutputSignalsCommentsByteStream, _analogRangeMonitoringCommentsByteStream, _powerSupplyByteStream, _userMessagesByteStream, _macroConnectorBlockByteStream, _diagBitBlockByteStream, _macroPropertiesDataByteStream, _macroRealBlockPositionByteStream, _LOOPBlockIdsAndPositionsByteStream);
		_deviceProgramConnectorsManager.setBlockManager(_blockManager);
		// Connector user text is parsed only after the block manager has been attached to the
		// connector manager.
		_deviceProgramConnectorsManager.parseDPConnectorsUserTextData(_dpConnectorsUserTextBS);
		
		_fileFormatManager = createFileFormatManager(this, _fileFormatByteStream, _firstSavedVersionAndBuildByteStream, _lastSavedVersionAndBuildByteStream);
		_crcManager = createCRCManager(_crcByteStream, _validationCrcByteStream);

		_smartProgramMgr = createDeviceProgramMotionMonitorMgr(_userDefinedUnitsByteStream);
		_gearingManager = createGearingMgr(_gearingByteStream);
		
		// Runs after every manager exists, because the CRC covers data held by all of them.
		generateTotalCRC(true);
		
		_crcManager.setValidationCRCByteStream(_crcManager.getCRCByteStream());  // keep the same value for the generation
	}

    @Override
    public BlockWorkspace createBlockManager() {
		return new DeviceProgramMotionBlocks(this);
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
		return new DeviceProgramMotionBlocks(this, tableBS,  positionBS,  labelBS,  cellUserTextBS,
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
	protected FileFormatInfo createFileFormatManager(ProgramTableManager manager, byte[] ffBS,byte[] firstSaveBS, byte[] lastSaveBS) {
        // Parsed tables and new tables both use the DeviceProgramFormatV1 file format.
        return new DeviceProgramFormatV1(manager, ffBS, firstSaveBS, lastSaveBS);
	}

    @Override
	public FileFormatInfo createFileFormatManager(){
    	return new DeviceProgramFormatV1(this);
    }

    @Override
	public void setLatestBaseModuleVersion() {
		// Raises counter to at least 1 and never lowers it: 0 becomes 1, and 3 stays 3.
		if (counter < 1) counter = 1;
	}
    
    protected UserDefinedUnitsSource createDeviceProgramMotionMonitorMgr(byte[] motionMonitorBS) {
        return new UserDefinedUnitsTable(this, motionMonitorBS);
    }
    
    protected GearingDataSource createGearingMgr(byte[] gearingBS) {
        return new GearingTable(this, gearingBS);
    }
    
    @Override
    public int getMaxMotionMonitoringBlocksAllowed(){
    	// The allowed block count is the axis count of a motion monitoring module; for any other
    	// module, or when none is associated, instanceof fails and the result is 0.
    	HardwareModule2 module = getAssociatedHWModule();
    	if(module instanceof AbstractMotionMonitoringModule)
    	return ((AbstractMotionMonitoringModule)module).getNumberOfAxis();
    	else return 0;
    }

	@Override
	public void setUserDefinedUnitsBS(byte[] userDefinedUnitsBS) {
		// Read by the units table the next time initialiseManagers or setupManagers runs.
		_userDefinedUnitsByteStream = userDefinedUnitsBS;
	}
	
	@Override
	public void setGearingBS(byte[] bs) {
		_gearingByteStream = bs;
	}
	
}
