/*
 * Builds and serialises a device program whose block workspace is an AnalogDeviceProgram and which
 * carries an extra scaling-data byte stream. setupManagers turns the inherited byte-stream fields
 * into managers in a fixed order and ends with the CRC managers. parseTotalByteStream resets
 * fixed-size buffers, checks the CRC, and only on success lets a DefaultCompositeFactory composite
 * fill the managers from the total stream. getOverallProgramBS uses the same factory in reverse to
 * produce that stream. Because setupManagers reads _scalingDataBS when it runs, a stream given to
 * setScalingDataBS reaches the block manager only if set before that call.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.AnalogDeviceProgram;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.DiagnosticBitManager;
import com.dravera.ie.mpnoz.blocks.DpConnectorManager;
import com.dravera.ie.mpnoz.j.a.n.program.DefaultCompositeFactory;
import com.dravera.ie.mpnoz.fileformat.DeviceProgramFormat;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.hardware.AnalogInputConfiguration;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.Arrays;

public class ScalableProgramModule extends DeviceProgram2
{
    private static final long serialVersionUID = 3024575247043404430L;
    /**
     * Scaling blocks data
     */
    protected byte[] _scalingDataBS = ByteStreamUtils.EMPTY_BYTES;

    /**
     * The maximum number of scaling blocks
     */
    public static final int MAX_NUMBER_OF_SCALING_BLOCKS = 10;

    /**
     * Constructor
     */
    public ScalableProgramModule(final byte[] individualWorkspaceByteStream, final int offset)
    {
        // Passes the workspace stream and start offset straight to DeviceProgram2. Java runs this
        // class's field initialisers after this super call returns, so _scalingDataBS is set to
        // the empty array only once the superclass constructor has finished.
        super(individualWorkspaceByteStream, offset);
    }

    /**
     * Constructor
     * 
     * @param moduleID
     *          The module ID
     */
    public ScalableProgramModule(final int moduleID){
        // Only the module ID reaches the superclass, and _scalingDataBS starts as the empty array.
        super(moduleID);
    }

    /**
     * Calls only the superclass version, so manager initialisation is the same as in
     * DeviceProgram2.
     */
    @Override
    protected void initialiseManagers() {
        super.initialiseManagers();
    }

    /**
     * Order matters: the program data manager must exist before the connector manager that takes
     * it, and the block manager before the connector manager is linked to it. The CRC manager
     * comes last, so generateTotalCRC(true) runs after every other manager is built.
     */
    @Override
    public void setupManagers()
    {
        // Header data
        _headerManager = createHeaderManager(_headerByteStream, _dateLastSavedByteStream);
        // CRC data
        _crcByteStream = new byte[6];

        // With an associated hardware module, its hardware module manager is reused rather than a
        // new one being created, so both share one manager; otherwise a fresh one is made.
        if (getAssociatedHWModule() != null)
        {
            _hardwareModuleManager = getAssociatedHWModule().getHardwareModuleManager();
        }
        else
        {
            _hardwareModuleManager = createHardwareModuleManager();
        }

        // The clock manager is created without a byte stream, unlike the header, language and page
        // managers around it.
        _clockManager = createClockManager();

        // Language data
        _languageManager = createLanguageManager(_languageByteStream);
        // Page data
        _pageManager = createPageManager(_pageByteStream, _pageCommentByteStream, 1000);
        // Diagnostic bit data
        _diagnosticBitBlockManager = new DiagnosticBitManager(32, _diagBitBlockByteStream,
                _diagSafeBitByteStream);
        // Program data
        _programDataManager = createProgramDataManager(_projectCommentByteStream, _projectDataByteStream);

        // The connector manager needs _programDataManager, created just above; its block manager
        // is attached further down, once _blockManager exists.
        _deviceProgramConnectorsManager = new DpConnectorManager(_programDataManager, _deviceProgramConnectorsByteStream);

        // Failsafe data
        _failSafeL3FixValueTableMgr = createFailSafeL3FixValueMgr(_l3FixValueBS);

        // Block data
        _blockManager = createBlockManager(this, _tableByteStream, _positionByteStream, _labelByteStream,
                _cellUserTextByteStream, _motionControlByteStream, _motionControlFormulaByteStream,
                _standardInputByteStream, _rLoByteStream, _motionControlCamshaftFormulaBytestream,
                _rLoUserTextByteStream, _readProtectionByteStream, _userDefinedBlocksByteStream,
                _userDefinedBlockNameByteStream, _choiceTableByteStream, _diagnosticPointBlockTextByteStream,
                _diagnosticWordBlockTextByteStream, _diagnosticPointTableByteStream, _diagnosticPointPositionByteStream,
                _scopeByteStream, _responsibilityByteStream, _priorityByteStream, _blockInstanceByteStream,
                _speedMonitorLocationDescriptionByteStream, _analogLimitValueMonitoringByteStream,
                _analogOutputSignalsCommentsByteStream, _analogRangeMonitoringCommentsByteStream, 
                _powerSupplyByteStream, _userMessagesByteStream, _macroConnectorBlockByteStream, 
                _diagBitBlockByteStream, _macroPropertiesDataByteStream, _macroRealBlockPositionByteStream,
                _LOOPBlockIdsAndPositionsByteStream, _scalingDataBS);

        // Module I/O configuration data
        new AnalogInputConfiguration(this, _moduleIOConfigByteStream);
        // Linking the block manager before parsing the connector user text means the parse runs
        // with the blocks already in place.
        _deviceProgramConnectorsManager.setBlockManager(_blockManager);
        _deviceProgramConnectorsManager.parseDPConnectorsUserTextData(_dpConnectorsUserTextBS);

        // Goes through the overridable factory, which in this class returns a DeviceProgramFormat
        // built from the stored format and version streams.
        _fileFormatManager = createFileFormatManager(this, _fileFormatByteStream, _firstSavedVersionAndBuildByteStream,
                _lastSavedVersionAndBuildByteStream);

        // Set up first CRC managers
        _crcManager = createCRCManager(_crcByteStream, _validationCrcByteStream);
        // Generate the CRC manager and validation byte streams
        generateTotalCRC(true);
        // Set the composite program validation CRC to contain the composite program CRC
        _crcManager.setValidationCRCByteStream(_crcManager.getCRCByteStream());
    }

    /**
     * Creates the block manager for this device program.
     * The read-protected user text byte stream of the R-LO is not passed on.
     * 
     * @param tableManager
     * @param tableByteStream
     * @param positionByteStream
     * @param labelByteStream
     * @param cellUserTextByteStream
     * @param motionControlByteStream
     * @param motionControlFormulaByteStream
     * @param standardInputByteStream
     * @param rLoByteStream
     * @param motionControlCamshaftFormulaBytestream
     * @param rLoUserTextByteStream
     * @param readProtectionByteStream
     * @param userDefinedBlocksByteStream
     * @param userDefinedBlockNameByteStream
     * @param choiceTableByteStream
     * @param diagnosticPointBlockTextByteStream
     * @param diagnosticWordBlockTextByteStream
     * @param diagnosticPointTableByteStream
     * @param diagnosticPointPositionByteStream
     * @param scopeByteStream
     * @param responsibilityByteStream
     * @param priorityByteStream
     * @param blockInstanceByteStream
     * @param speedMonitorLocationDescriptionByteStream
     * @param analogLimitValueMonitoringByteStream
     * @param analogOutputSignalsCommentsByteStream
     * @param analogRangeMonitoringCommentsByteStream
     * @param powerSupplyByteStream
     * @param userMessagesByteStream
     * @param macroConnectorBlockByteStream
     * @return the block manager for this device program.
     */
    protected BlockWorkspace createBlockManager(ProgramTableManager tableManager, byte[] tableByteStream, byte[] positionByteStream,
            byte[] labelByteStream, byte[] cellUserTextByteStream, byte[] motionControlByteStream,
            byte[] motionControlFormulaByteStream, byte[] standardInputByteStream, byte[] rLoByteStream,
            byte[] motionControlCamshaftFormulaBytestream, byte[] rLoUserTextByteStream,
            byte[] readProtectionByteStream, byte[] userDefinedBlocksByteStream, byte[] userDefinedBlockNameByteStream,
            byte[] choiceTableByteStream, byte[] diagnosticPointBlockTextByteStream,
            byte[] diagnosticWordBlockTextByteStream, byte[] diagnosticPointTableByteStream,
            byte[] diagnosticPointPositionByteStream, byte[] scopeByteStream, byte[] responsibilityByteStream,
            byte[] priorityByteStream, byte[] blockInstanceByteStream,
            byte[] speedMonitorLocationDescriptionByteStream, byte[] analogLimitValueMonitoringByteStream,
            byte[] analogOutputSignalsCommentsByteStream, byte[] analogRangeMonitoringCommentsByteStream, 
            byte[] powerSupplyByteStream, byte[] userMessagesByteStream, byte[] macroConnectorBlockByteStream, 
            byte[] diagBitBlockByteStream, byte[] macroPropertiesDataByteStream, 
            byte[] macroRealBlockPositionByteStream, byte[] LOOPBlockIdsAndPositionsByteStream, byte[] scalingDataBS)
    {
        // The program itself (this) is passed as owner instead of the tableManager argument; the
        // other streams, scalingDataBS last, are forwarded in the order they are declared.
        return new AnalogDeviceProgram(this, tableByteStream, positionByteStream, labelByteStream,
                cellUserTextByteStream, motionControlByteStream, motionControlFormulaByteStream,
                standardInputByteStream, rLoByteStream, motionControlCamshaftFormulaBytestream,
                readProtectionByteStream, userDefinedBlocksByteStream, userDefinedBlockNameByteStream,
                choiceTableByteStream, diagnosticPointBlockTextByteStream, diagnosticWordBlockTextByteStream,
                diagnosticPointTableByteStream, diagnosticPointPositionByteStream, scopeByteStream,
                responsibilityByteStream, priorityByteStream, blockInstanceByteStream,
                speedMonitorLocationDescriptionByteStream, analogLimitValueMonitoringByteStream,
                analogOutputSignalsCommentsByteStream, analogRangeMonitoringCommentsByteStream, powerSupplyByteStream, 
                userMessagesByteStream, macroConnectorBlockByteStream, diagBitBlockByteStream, macroPropertiesDataByteStream, 
                macroRealBlockPositionByteStream, LOOPBlockIdsAndPositionsByteStream, scalingDataBS);
    }

    @Override
    public byte parseTotalByteStream(byte[] totalByteStream)
    {
        // These buffers are replaced before the CRC check, so a stream that fails validation still
        // leaves them reset: the config array has getHardwareSize() rows that are all null, the
        // header has 23 bytes, the CRC has 6, and the hardware and 4-byte clock buffers are filled
        // with 0xFF.
        moduleConfigurationDataByteStream = new byte[getHardwareSize()][];
        _headerByteStream = new byte[23];
        _crcByteStream = new byte[6];
        _hwByteStream = new byte[getHardwareSize()];
        Arrays.fill(_hwByteStream, (byte)0xFF);
        _clockByteStream = new byte[4];
        Arrays.fill(_clockByteStream, (byte)0xFF);
        // First, do the CRC test. If it passes, carry out the rest of the function, if it fails, return the CRC error
        // Validate CRC
        byte crcError = validateCRC(totalByteStream);
        if ( validateCRC(totalByteStream) != 0 ) {
            System.out.print("FAIL");
            // A nonzero result from validateCRC is returned as the error code before any manager
            // is populated from totalByteStream.
            return crcError;
        }
        // Now populate the managers of the Overall Program class with the relevant data
        new DefaultCompositeFactory().createOverallProgramCompositeForParsing(
                this,
                totalByteStream, true).parseOverallSubTableBS(totalByteStream);
        // Reset the validation CRC byte stream
        _validationCrcByteStream = new byte[getCRCSize()];
        // Zero tells the caller parsing succeeded, matching the zero validateCRC gives for a
        // passing check; the validation CRC buffer was reset to getCRCSize() zero bytes just
        // before.
        return 0;
    }

    @Override
    public byte[] getOverallProgramBS(ProgramTableManager tableManager, boolean updateTables) {
        // The counterpart of parsing: a composite built for generation from the given table
        // manager and updateTables flag produces the whole program byte stream.
        return new DefaultCompositeFactory().createOverallProgramCompositeForBSGeneration(
                tableManager,
                updateTables).generateOverallSubTableBS();
    }

    @Override
    protected FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] fileFormatByteStream, byte[] firstSavedVersionAndBuildByteStream,
            byte[] lastSavedVersionAndBuildByteStream) {
        // Builds the format info from the stored format stream and the first and last saved
        // version streams, as used by setupManagers.
        return new DeviceProgramFormat(tableManager, fileFormatByteStream, firstSavedVersionAndBuildByteStream,
                lastSavedVersionAndBuildByteStream);
    }

    @Override
    public FileFormatInfo createFileFormatManager() {
        // A format info built from this program alone, with no stored streams.
        return new DeviceProgramFormat(this);
    }

    @Override
    public void setLatestBaseModuleVersion() {
        final int MINIMUM_BASE_MODULE_VERSION = 4;
            
        // Raises counter to at least 4 but never lowers it: a counter of 2 becomes 4, while a
        // counter of 5 stays 5.
        if(counter < MINIMUM_BASE_MODULE_VERSION) {
            counter = MINIMUM_BASE_MODULE_VERSION;
        }
    }

    @Override
    public BlockWorkspace createBlockManager() {
        // Creates an empty AnalogDeviceProgram with no byte streams, unlike the stream-based
        // createBlockManager used by setupManagers.
        return new AnalogDeviceProgram(this);
    }
    
    @Override
    public boolean areNumericFlagsSupported() {
        // Numeric flags are reported as supported for every instance of this class.
        return true;
    }

    @Override
    public void setScalingDataBS(byte[] bs) {
        // Stores the given array itself; the block manager only receives it when setupManagers
        // next runs.
        _scalingDataBS = bs;
    }

    @Override
     public int getMaxScalingBlocks() {
        // Returns the fixed limit of 10 scaling blocks.
        return MAX_NUMBER_OF_SCALING_BLOCKS;
    }
    
    /**
     * Gets the analog Watchlist manager for the current program
     * 
     * @return analog watchlist manager
     */
    public WatchListManager getAnalogWatchListManager() {
        // Searches every program of the current project for the one whose table manager is this
        // very object, compared by identity, and returns its watch list manager. If no program
        // matches, Optional.get throws NoSuchElementException.
        return 	MiddlewareHolder.getMiddleware().getProject().getAllPrograms().stream()
                    .filter(s -> s.getTableManager() == this).findFirst().get().getWatchListManager();
    }

    @Override
    public boolean isDeviceProgramWithInputs() {
        // This program type always reports that it has no device program inputs.
        return false;
    }
}
