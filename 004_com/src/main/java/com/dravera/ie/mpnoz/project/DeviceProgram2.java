package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.DiagnosticBitManager;
import com.dravera.ie.mpnoz.blocks.DpConnectorManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatV3;
import com.dravera.ie.mpnoz.hardware.DualPoleTableManager;
import com.dravera.ie.mpnoz.hardware.ExpansionModuleIOConfiguration;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.WireBreakSetting;
import com.dravera.ie.mpnoz.hardware.module.MBXDualPoleOutput8DI2DotModule;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;
import com.dravera.ie.mpnoz.testpulse.MbxTestPulseClocks;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/** Subclass of DeviceProgramTable which adds the IO configuration of the MBX modules
 */
public class DeviceProgram2 extends DeviceProgramTable {

    private static final long serialVersionUID = 8647955638257971644L;
    /**
     * Built by initializeIOConfigManager or setupManagers and null until one of them runs, so the
     * IO methods below need one of those calls first.
     */
    private ExpansionModuleIOConfiguration _MBXModuleIOConfigurationManager;

    /** Holds data about the IO configuration of the MBX Extension modules
     *
     */
    protected byte[] _moduleIOConfigByteStream = ByteStreamUtils.EMPTY_BYTES;
    
    /**
     * Passed as the third argument when the IO configuration is built from initialiseManagers.
     * setupManagers passes the module's relative position there instead, which is also -1 when
     * there is no associated hardware module.
     */
    private final int UNUSED_HW_FILTER_TIME = -1;
    
    /**
     * Creates a DeviceProgram2 object from the given table grid positions.
     * 
     * @param programTableGridPositionsBS
     *            the grid positions byte stream of the table
     * @param deviceProgramsIndex
     *            the index of this device program
     */
    public DeviceProgram2 (byte[] programTableGridPositionsBS, int deviceProgramsIndex) {
        super(programTableGridPositionsBS, deviceProgramsIndex);
        // Replaces whatever CRC stream the base constructor left with a fresh 6-byte buffer.
        _crcByteStream = new byte[6];
    }

    /**
     * Creates a DeviceProgram2 object with a new header byte stream.
     * 
     * @param deviceProgramsIndex
     *            the index of this device program
     */
    public DeviceProgram2 (int deviceProgramsIndex) {
        super(deviceProgramsIndex);
        // A new program starts with a blank 23-byte header, and the CRC stream is reset to 6 bytes
        // as in the other constructor.
        _headerByteStream = new byte[23];
        _crcByteStream = new byte[6];
    }

    /** Call all the managers so they can be initialized with the information in the bytestreams
     * 
     */
	@Override
	protected void initialiseManagers() {

		super.initialiseManagers();

		// Runs after the base initialisation and reads getHardwareModuleManager() and
		// _moduleIOConfigByteStream as they stand at that point.
		initializeIOConfigManager();

	}

    /** Initialize the MBXModuleIOConfigurationManager with the current hardware module manager
     */
    public void initializeIOConfigManager()
    {
        _MBXModuleIOConfigurationManager = new ExpansionModuleIOConfiguration(this.getHardwareModuleManager(), _moduleIOConfigByteStream, UNUSED_HW_FILTER_TIME);
		
    }

    /** Create a DualPoleTableManager instance
     * @return DualPoleTableManager instance
     */
    @Override
    protected HardwareConfigManager createHardwareModuleManager()
    {
        return new DualPoleTableManager(this);
    }

    /**
     * This method creates all the different managers based in the bytestreams supplied.

     */
    @Override
    public void setupManagers() {
        //Initialise the managers in the class, based on the byteStreams provided.
        _headerManager = createHeaderManager(_headerByteStream, _dateLastSavedByteStream);
        _crcByteStream = new byte[6]; //set to be junk -- it is needed for creation of the CRC manager
        // -1 means there is no associated hardware module, and it is passed on to the IO
        // configuration manager.
        byte relativePosition = -1;
        // With an associated module, this program shares that module's hardware manager instead of
        // creating its own.
        if(this.getAssociatedHWModule()!=null)
        {
        	_hardwareModuleManager = this.getAssociatedHWModule().getHardwareModuleManager();
        	relativePosition = this.getAssociatedHWModule().getRelativePosition(); 
        }
        else
        	_hardwareModuleManager=createHardwareModuleManager();
        _clockManager = createClockManager();
        _languageManager = createLanguageManager(_languageByteStream);
        _pageManager = createPageManager(_pageByteStream, _pageCommentByteStream, 1000);
        _programDataManager = createProgramDataManager(_projectCommentByteStream, _projectDataByteStream);
        // Needs the program data manager from the line above. The block manager is attached
        // further down because it is created afterwards.
        _deviceProgramConnectorsManager = new DpConnectorManager(_programDataManager, _deviceProgramConnectorsByteStream);
        _diagnosticBitBlockManager = new DiagnosticBitManager(32, _diagBitBlockByteStream, _diagSafeBitByteStream);
        // Must come after the hardware manager assignment, which it takes as an argument.
        _MBXModuleIOConfigurationManager = new ExpansionModuleIOConfiguration(_hardwareModuleManager, _moduleIOConfigByteStream, relativePosition);
        _blockManager = createBlockManager(this, _tableByteStream, _positionByteStream, _labelByteStream, _cellUserTextByteStream, _motionControlByteStream, _motionControlFormulaByteStream, _standardInputByteStream, _rLoByteStream,
                _motionControlCamshaftFormulaBytestream, _rLoUserTextByteStream, _readProtectionByteStream, _userDefinedBlocksByteStream, _userDefinedBlockNameByteStream, _choiceTableByteStream, _diagnosticPointBlockTextByteStream,
                _diagnosticWordBlockTextByteStream, _diagnosticPointTableByteStream, _diagnosticPointPositionByteStream, _scopeByteStream, _responsibilityByteStream, _priorityByteStream, _blockInstanceByteStream,
                _speedMonitorLocationDescriptionByteStream, _analogLimitValueMonitoringByteStream, _analogOutputSignalsCommentsByteStream, _analogRangeMonitoringCommentsByteStream, _powerSupplyByteStream, _userMessagesByteStream,
                _macroConnectorBlockByteStream, _diagBitBlockByteStream, _macroPropertiesDataByteStream, _macroRealBlockPositionByteStream,_LOOPBlockIdsAndPositionsByteStream);
        _fileFormatManager = createFileFormatManager(this, _fileFormatByteStream, _firstSavedVersionAndBuildByteStream, _lastSavedVersionAndBuildByteStream);
        // Uses the 6-byte buffer reset above, not any CRC stream held from before setup.
        _crcManager = createCRCManager(_crcByteStream, _validationCrcByteStream);
        _failSafeL3FixValueTableMgr = createFailSafeL3FixValueMgr(_l3FixValueBS);
        
        // The connectors manager gets the block manager only now, and its user text must be parsed
        // after that.
        _deviceProgramConnectorsManager.setBlockManager(_blockManager);
        _deviceProgramConnectorsManager.parseDPConnectorsUserTextData(_dpConnectorsUserTextBS);

        generateTotalCRC(true);
        // The validation CRC is set to the freshly generated CRC, so a program that was just set
        // up starts out matching.
        _crcManager.setValidationCRCByteStream(_crcManager.getCRCByteStream());
    }

	/**
	 * As this is a device program table, return true
	 * @return true
	 */
	@Override
	public boolean isDeviceProgram() {
		return true;
	}

    /** This method returns an instance of the MbxTestPulseClocks class
     *
     */
    @Override
    protected ClockStreamManager createClockManager() {
        return new MbxTestPulseClocks(this);
    }

    /**
     * @param clockStream
     *            the byteStream that is used to store all the test pulse clock information for this table
     * @return the MBX clock manager instance
     */
    @Override
    protected ClockStreamManager createClockManager(byte clockStream[]) {
        return new MbxTestPulseClocks(this, clockStream);
    }

    /**
     * This method returns a reference to the MBXModuleIOConfigurationManager object associated with this table.
     * 
     * @return _MBXModuleIOConfigurationManager a reference to the MBXModuleIOConfigurationManager object associated with this table.
     */
    @Override
    public ExpansionModuleIOConfiguration getMBXModuleIOConfigurationManager() {
        return _MBXModuleIOConfigurationManager;
    }
    
    /** Create a file format manager.
	 * @param inTableManager		The tableManager this FileFormatInfo will describe.
	 * @param inFileFormatByteStream	The bytestream from which the version/build will be obtained (if needed / applicable).
	 * @param inFirstSavedVerAndBuildByteStream	The first saved version/build information
	 * @param inLastSavedVerAndBuildByteStream last saved version/build
	 * @return  The relevant subclass of FileFormatInfo which corresponds to the project being opened.
	 */
	@Override
	protected FileFormatInfo createFileFormatManager
		(
			ProgramTableManager inTableManager,
			byte inFileFormatByteStream[],
			byte inFirstSavedVerAndBuildByteStream [],
			byte inLastSavedVerAndBuildByteStream []
		)
	{
		return new FileFormatV3(inTableManager,	inFileFormatByteStream, inFirstSavedVerAndBuildByteStream, inLastSavedVerAndBuildByteStream);
	}
	
	/**
	 * Creates the file format manager for this program.
	 * 
	 * @see com.dravera.ie.mpnoz.project.DeviceProgramTable#createFileFormatManager()
	 */
	@Override
	public FileFormatInfo createFileFormatManager() {
		return new FileFormatV3(this);
	}
	
	/**
	 * Ensures that the file format counter is at least a given value
	 * Used for enabling version specific features
	 */
	@Override
	public void setLatestBaseModuleVersion() {
		// Only ever raises the counter. A counter of 1 becomes 3, while 4 stays 4.
		final int minVersion = 3;
	
		if(counter < minVersion) {
			counter = minVersion;
		}
	}  
	
    /**
     * Add a test pulse for the given input
     * 
     * @param testPulseNo
     *            the test pulse to add
     * @param input
     *            the symbolic address of the input line
     * @return true if added, false if not
     */
    @Override
    public boolean addClockLine(byte testPulseNo, String input)
    {
        // Only an associated MBX dual-pole output module sends the test pulse to the IO
        // configuration. Every other case, including no associated module, goes to the base class.
        if (this.getAssociatedHWModule() instanceof MBXDualPoleOutput8DI2DotModule)
        {
            byte[] inputBytes = this.getAssociatedHWModule().getBytesFromIOString(input, false);

            // The second byte of the parsed IO string is the input index, so the string must parse
            // to at least two bytes.
            return this.getMBXModuleIOConfigurationManager().addTestPulse(inputBytes[1], testPulseNo);
        }
        else
        {
            return super.addClockLine(testPulseNo, input);
        }
    }

	/** Sets the IO Configuration bytestream for this table
	 */
	@Override
	public void setModuleIOConfigBS(byte[] moduleIOConfigBS) {
		// Only the reference is stored. The IO configuration manager is not rebuilt until
		// initialiseManagers or setupManagers runs again.
		this._moduleIOConfigByteStream = moduleIOConfigBS;
	}
	
	/**
	 * Sets the hardware module manager for this table.
	 */
	@Override
	public void setHardwareModuleManager(HardwareConfigManager hardwareModuleMgr) {
		// The IO configuration manager keeps whichever hardware manager it was built with until it
		// is rebuilt.
		this._hardwareModuleManager = hardwareModuleMgr;
	}
	
    /** Sets hardware filter time for a particular input
     * 
     * @param ioStr - symbolic address of input to set the filter time for
     * @param filterTimeSetting - filter setting to set
     * @return - true if the set is successfull
     */
    @Override
    public boolean setHardwareFilterTime(String ioStr, int filterTimeSetting)
    {
		ExpansionModuleIOConfiguration mbxIoConfigManager = getMBXModuleIOConfigurationManager(); 
		HardwareConfigManager moduleManager = getHardwareModuleManager();
                
		// Check to see if there is an IO first
		if (ioStr == null || ioStr.length() == 0 || ioStr.equals(TableBlock2.TEMP_STRING))
			return false;
		
		// Now check to see if the IO referenced is a dual pole
		String symbolicIO = moduleManager.getSymbolicAddressFromIO(ioStr);
		
		String ioNumberStr = null;
		// The symbolic address is used only to check the module type; the number is cut from ioStr
		// itself.
		if(moduleManager.isDualPoleModuleName(symbolicIO))
		{
			// The number starts two characters after the last '.', so the character right after
			// the dot is skipped: "A.B7" gives "7". Without a '.', lastIndexOf returns -1 and the
			// number is read from index 1.
			int index = ioStr.lastIndexOf('.');
			ioNumberStr = ioStr.substring(index+2);
		}
		else
			return false;
		
		// new Byte throws NumberFormatException if the text is not a whole number from -128 to
		// 127.
		return mbxIoConfigManager.setInputFilterTime(new Byte(ioNumberStr),filterTimeSetting);
    }
    
    /** Finds hardware filter time on a particular input
     * 
     * @param ioStr - symbolic address of input to check the filter time
     * @return - the filter time of the input, or -1 if it has none
     */
    @Override
    public int getHardwareFilterTime(String ioStr)
    {
        ExpansionModuleIOConfiguration mbxIoConfigManager = this.getMBXModuleIOConfigurationManager();
        HardwareConfigManager moduleManager = this.getHardwareModuleManager();
        
        // Check to see if there is an IO first
        if (ioStr == null || ioStr.length() == 0 || ioStr.equals(TableBlock2.TEMP_STRING))
            return -1;
        
        // Now check to see if the IO referenced is a dual pole
        String symbolicIO = moduleManager.getSymbolicAddressFromIO(ioStr);
        
        String ioNumberStr = null;
        if(moduleManager.isDualPoleModuleName(symbolicIO))
        {
            // Same parsing as in setHardwareFilterTime: the number starts two characters after the
            // last '.'.
            int index = ioStr.lastIndexOf('.');
            ioNumberStr = ioStr.substring(index+2);
        }
        else
        {
            return -1;
        }
        
        // A non-numeric or out-of-range number throws NumberFormatException rather than returning
        // -1.
        return mbxIoConfigManager.getInputFilterTime(new Byte(ioNumberStr));
    }
    
    /** Sets the wire break setting on a particular output
     * 
     * @param ioStr - the symbolic address of the output
     * @param detectionSet - the type of wire break detection to set
     * @return true if the wire break setting is applied
     */
    @Override
    public boolean setWireBreakForOutput(String ioStr, WireBreakSetting detectionSet)
    {
    	ExpansionModuleIOConfiguration mbxIoConfigManager = getMBXModuleIOConfigurationManager(); 
		HardwareConfigManager moduleManager = getHardwareModuleManager();
                
		// Check to see if there is an IO first
		if (ioStr == null || ioStr.length() == 0 || ioStr.equals(TableBlock2.TEMP_STRING))
			return false;
		
		// Now check to see if the IO referenced is a dual pole
		String symbolicIO = moduleManager.getSymbolicAddressFromIO(ioStr);
		
		String ioNumberStr = null;
		if(moduleManager.isDualPoleModuleName(symbolicIO))
		{
			int index = ioStr.lastIndexOf('.');
			// Same parsing as above; "A.B7" gives "7".
			ioNumberStr = ioStr.substring(index+2);
		}
		else
			return false;
		
		return mbxIoConfigManager.setWireBreakForOutput(new Byte(ioNumberStr),detectionSet);
    }
    
    /**
     * Returns false for a missing, temporary or non dual-pole IO, the same answer as for an output
     * with no detection set.
     */
    @Override
    public boolean isWireBreakDetectionSetForOutput(String ioStr)
    {
    	ExpansionModuleIOConfiguration mbxIoConfigManager = getMBXModuleIOConfigurationManager(); 
		HardwareConfigManager moduleManager = getHardwareModuleManager();
                
		// Check to see if there is an IO first
		if (ioStr == null || ioStr.length() == 0 || ioStr.equals(TableBlock2.TEMP_STRING))
			return false;
		
		// Now check to see if the IO referenced is a dual pole
		String symbolicIO = moduleManager.getSymbolicAddressFromIO(ioStr);
		
		String ioNumberStr = null;
		if(moduleManager.isDualPoleModuleName(symbolicIO))
		{
			int index = ioStr.lastIndexOf('.');
			ioNumberStr = ioStr.substring(index+2);
		}
		else
			return false;
		
		return mbxIoConfigManager.isWireBreakDetectionSetForOutput(new Byte(ioNumberStr));
    }
    
    /**
     * inputToModify must not be null, since equals is called on it. Returns -1 for the temporary
     * IO name or for an input without test pulse support.
     */
    @Override
    public byte getClockForInput(String inputToModify,boolean mightClash)
	{
		if(inputToModify.equals(MPNOZResourceManager.instance().getResourceString("TEMP_IO")) || !supportsTestPulses(inputToModify))
			return -1;
		int ioNumber = MPNOZUtil.extractIONumberFromString(inputToModify);
		int testPulse = this.getMBXModuleIOConfigurationManager().getTestPulseForInput((byte)ioNumber);
		// The int from the manager is narrowed to a byte, so only its low 8 bits are kept.
		return (byte)testPulse;
	}

}
