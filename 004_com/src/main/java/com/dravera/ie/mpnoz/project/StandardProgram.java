package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.DeviceProgramAxisBlocks;
import com.dravera.ie.mpnoz.fileformat.DeviceProgramFormatV2;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;

/** Subclass of GearingDeviceProgramTable
 * 
 * This class overrides the createBlockManager and createFileFormatManager methods
 */
public class StandardProgram extends GearingDeviceProgramTable {

	private static final long serialVersionUID = 523216121389313465L;
	
	/**
     * Creates a StandardProgram object from the given table grid positions.
     * 
     * @param programTableGridPositionsBS
     *            the grid positions byte stream of the table
     * @param deviceProgramsIndex
     *            the index of this device program
     */
    public StandardProgram (byte[] programTableGridPositionsBS, int deviceProgramsIndex) {
        super(programTableGridPositionsBS, deviceProgramsIndex);
        // Replaces the CRC stream left by the base constructor with a fresh 6-byte buffer.
        _crcByteStream = new byte[6];
    }

    /**
     * Creates a StandardProgram object with a new header byte stream.
     * 
     * @param deviceProgramsIndex
     *            the index of this device program
     */
    public StandardProgram (int deviceProgramsIndex) {
        super(deviceProgramsIndex);
        // New programs start with a blank 23-byte header and a 6-byte CRC stream.
        _headerByteStream = new byte[23];
        _crcByteStream = new byte[6];
    }
    
    /** Creates a DeviceProgramAxisBlocks object
     * 
     */
    @Override
    public BlockWorkspace createBlockManager()
    {
        // The block workspace is built on this table without any byte streams.
        return new DeviceProgramAxisBlocks(this);
    }
    
    /** Create a device program block manager initialised with the correct byte streams
     * 
     * @param inTableManager
     * @param inTableBS
     * @param inPositionBS
     * @param inBlockLabelAndCBPositionBS
     * @param inCellUserTextByteStream
     * @param inMotionControlBlockBS
     * @param inMotionControlFormulaBS 
     * @param inStandardInputDataBytestream
     * @param inRLoBytestream
     * @param inMotionControlCamBytestream
     * @param inRLoUserTextBytestream not passed on to the block manager
     * @param inReadProtetionBytestream
     * @param inUserDefinedNodesBlocks
     * @param inUserDefinedNodesNamesAndSymbols
     * @param inChoiceTableDataBytestream
     * @param inDiagnosticPointLabelNamesBS
     * @param inDiagnosticWordLabelNamesBS
     * @param inDiagnosticPointTableAndValuesBS
     * @param inDiagnosticPointPositionAndNumDiagPointsBS
     * @param inScopeBS
     * @param inResponsibilityBS
     * @param inPriorityBS
     * @param inBlockInstanceBS
     * @param inSLMUserTextBS
     * @param inLimitValueMonitoringBS
     * @param inbAOutputSignalsCommentsBS
     * @param inbAProgrammedOutputSignalsCommentsBS
     * @param inPowerSupplyBS
     * @param userMessagesBS
     * @param macroConnectorBlockByteStream a reference to the macro connector block info
     * @param diagBitBlocksBS a reference to the diagnostic bit block descriptions
     * @param inMacroPropertiesDataBS
     * @param inMacroRealBlockPositionsAndTypesBS
     * @param inLOOPBlockIdsAndPositionsBS
     * @return the initialised block manager
     */
    @Override
    protected BlockWorkspace createBlockManager(ProgramTableManager inTableManager,
            byte inTableBS[],
            byte inPositionBS[],
            byte inBlockLabelAndCBPositionBS[],
            byte inCellUserTextByteStream[],
            byte inMotionControlBlockBS[],
            byte inMotionControlFormulaBS[],
            byte inStandardInputDataBytestream[],
            byte inRLoBytestream[],
            byte inMotionControlCamBytestream[],
            byte inRLoUserTextBytestream[],
            byte inReadProtetionBytestream[],
            byte inUserDefinedNodesBlocks[],
            byte inUserDefinedNodesNamesAndSymbols[],
            byte inChoiceTableDataBytestream[],
            byte inDiagnosticPointLabelNamesBS[],
            byte inDiagnosticWordLabelNamesBS[],
            byte inDiagnosticPointTableAndValuesBS[],
            byte inDiagnosticPointPositionAndNumDiagPointsBS[],
            byte inScopeBS[],
            byte inResponsibilityBS[],
            byte inPriorityBS[],
            byte inBlockInstanceBS[],
            byte inSLMUserTextBS[],
            byte inLimitValueMonitoringBS[],
            byte inbAOutputSignalsCommentsBS[],
            byte inbAProgrammedOutputSignalsCommentsBS[],
            byte inPowerSupplyBS[],
            byte userMessagesBS[],
            byte macroConnectorBlockByteStream[],
            byte diagBitBlocksBS[],
            byte[] inMacroPropertiesDataBS,
            byte[] inMacroRealBlockPositionsAndTypesBS,
            byte[] inLOOPBlockIdsAndPositionsBS)
    {
        // inTableManager and inRLoUserTextBytestream are not passed on, so the workspace is always
        // built on this table. The other streams are passed by position, so the order here must
        // match the DeviceProgramAxisBlocks constructor.
        return new DeviceProgramAxisBlocks(this, inTableBS, inPositionBS, inBlockLabelAndCBPositionBS, inCellUserTextByteStream, inMotionControlBlockBS, inMotionControlFormulaBS, inStandardInputDataBytestream, 
                inRLoBytestream, inMotionControlCamBytestream, inReadProtetionBytestream, inUserDefinedNodesBlocks, inUserDefinedNodesNamesAndSymbols,
                inChoiceTableDataBytestream, inDiagnosticPointLabelNamesBS, inDiagnosticWordLabelNamesBS, inDiagnosticPointTableAndValuesBS, inDiagnosticPointPositionAndNumDiagPointsBS, 
                inScopeBS, inResponsibilityBS, inPriorityBS, inBlockInstanceBS, inSLMUserTextBS, inLimitValueMonitoringBS, inbAOutputSignalsCommentsBS,
                inbAProgrammedOutputSignalsCommentsBS, inPowerSupplyBS, userMessagesBS, macroConnectorBlockByteStream, diagBitBlocksBS, inMacroPropertiesDataBS, inMacroRealBlockPositionsAndTypesBS, inLOOPBlockIdsAndPositionsBS);
    }
    
    /** Create a file format manager.
	 * @param inTableManager		The tableManager this FileFormatInfo will describe.
	 * @param inFileFormatByteStream	The bytestream from which the version/build will be obtained (if needed / applicable).
	 * @param inFirstSavedVerAndBuildByteStream First saved version information
	 * @param inLastSavedVerAndBuildByteStream Last saved version information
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
		// This program type uses format V2, while DeviceProgram2 uses FileFormatV3.
		return new DeviceProgramFormatV2(inTableManager, inFileFormatByteStream, inFirstSavedVerAndBuildByteStream, inLastSavedVerAndBuildByteStream);
	}
		
	@Override
	public FileFormatInfo createFileFormatManager() {
		// Builds the same V2 format from this table alone, without stored byte streams.
		return new DeviceProgramFormatV2(this);
	}
	
	/**
	 * Ensures that the file format counter is at least a given value
	 * Used for enabling version specific features
	 */
	@Override
	public void setLatestBaseModuleVersion() {
		// Only ever raises the counter. 0 or 1 become 2, while 2 or higher stay as they are.
		final int minVersion = 2;
	
		if(counter < minVersion) {
			counter = minVersion;
		}
	}
	
	@Override
	public boolean containsDiagnosticWordBlockWithSixthBit()
	{
		// Needs _blockManager to be set already; the answer comes entirely from the block manager.
		return _blockManager.isUsingDiagnosticForMotionMonitoringProximitySwitch();
	}
}
