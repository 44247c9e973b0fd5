/*
 * Computes the version 4.2.0 directory for a file assembled from many sections: each section's
 * starting position is derived from the lengths of the sections before it and recorded in the
 * directory through inherited setters. getDirectoryByteStream reads the current length of every
 * section from the managers of the ProgramTableManager into an array. The slot order of that array
 * must match the *Index getters. It then calls generateDirectoryByteStream, which walks the
 * sections in file order with a running position. The *Offset getters give where in the 56-byte
 * directory each section's two-position entry is written.
 */
package com.dravera.ie.mpnoz.directory;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.header.Header;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;

/**
 * Version V 4.2.0 of the Directory Layout
 * 
 */
public class DirectoryStreamV420 extends DirectoryLayoutV4{


	private static final long serialVersionUID = 1466447009732071209L;
	
	/**
	 * The size of the complete tool directory byte stream of version 4.2.0
	 */
	public static final int TOOL_DIRECTORY_BYTESTREAM_SIZE_V4_2_0 = 56;

	/**
	 * Offset of the End of File Storage
	 */
	public static final int END_OF_FILE_INDEX_V4_2_0 = 54;
	
	/**
	 * Constructor creates an instance of DirectoryStreamV420
	 * @param Table Manager - An instance of table manager is assigning to the table manager
	 */
	public DirectoryStreamV420(ProgramTableManager tableManager) {
		super(tableManager);

	}
	
	/**
	 * Constructor creates an instance of DirectoryStreamV420.
	 * @param Table Manager - An instance of table manager is assigning to the table manager
	 * @param toolDirectoryByteStream
	 */
	public DirectoryStreamV420(ProgramTableManager tableManager, byte[] toolDirectoryByteStream) {
		super(tableManager, toolDirectoryByteStream);

	}
	
	/**
	 * Returns the directory and tool directory arrays after writing one entry per section. The
	 * blocks below run in the order the sections appear in the file, so moving one block shifts
	 * every later offset. Example with a start of 100 and header 20, block 0, hardware 30: header
	 * 100, block 0, hardware 120, and the clock entry then begins at 150.
	 */
	@Override
	public byte[][] generateDirectoryByteStream(int[] tableSize) {
		
		// Starts from a cleared directory so that every entry below is written afresh from
		// tableSize.
		clearDirectoryByteStream();
		
		// The running position begins at the value of getDirectoryByteStreamSize(), so the first
		// section follows that many bytes.
		int headerGenerationIndex = getDirectoryByteStreamSize();
		int tableGenerationIndex = 0;
		int hardwareGenerationIndex = 0;
		int moduleCofigurationDataIndex=0;
		
		int table_index = getHeaderByteStreamIndex();
		// The header gets its offset with no zero-length test, unlike every later section.
		setHeaderByteStreamOffset(headerGenerationIndex);
		headerGenerationIndex+=tableSize[table_index];
		
		table_index = getTableByteStreamIndex();
		// A section of length 0 is recorded as offset 0 and adds nothing to the running position,
		// so the next section takes the same start.
		tableGenerationIndex = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setTableByteStreamOffset(tableGenerationIndex);
		headerGenerationIndex += tableSize[table_index];
		
		table_index = getHardwareByteStreamIndex();
		hardwareGenerationIndex = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setHardwareByteStreamOffset(hardwareGenerationIndex);
		headerGenerationIndex += tableSize[table_index];
		
		table_index = getClockByteStreamIndex();
		// The clock is the last section placed before the module area; the position after it is
		// where module data begins.
		int clockGenerationIndex = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setClockByteStreamOffset(clockGenerationIndex);
		headerGenerationIndex += tableSize[table_index];
		
		// The ten module lengths are summed first so the CRC can be placed after the whole module
		// area before any single module offset is written.
		int sumOfModuleDataLength = 0;
		table_index  = getDiagnosticModuleConfigurationDataIndex();
		sumOfModuleDataLength+=tableSize[table_index];
		table_index  = getBaseModuleConfigurationDataIndex();
		sumOfModuleDataLength+=tableSize[table_index];
		table_index  = getExp1ConfigurationDataIndex();
		sumOfModuleDataLength+=tableSize[table_index];
		table_index  = getExp2ConfigurationDataIndex();
		sumOfModuleDataLength+=tableSize[table_index];
		table_index  = getExp3ConfigurationDataIndex();
		sumOfModuleDataLength+=tableSize[table_index];
		table_index  = getExp4ConfigurationDataIndex();
		sumOfModuleDataLength+=tableSize[table_index];
		table_index  = getExp5ConfigurationDataIndex();
		sumOfModuleDataLength+=tableSize[table_index];
		table_index  = getExp6ConfigurationDataIndex();
		sumOfModuleDataLength+=tableSize[table_index];
		table_index  = getExp7ConfigurationDataIndex();
		sumOfModuleDataLength+=tableSize[table_index];
		table_index  = getExp8ConfigurationDataIndex();
		sumOfModuleDataLength+=tableSize[table_index];
		// Module configuration data follows the clock data and precedes the CRC
		int moduleDataIndex = headerGenerationIndex;
		// Skips over the whole module area; moduleDataIndex keeps its start for the per-module
		// offsets below.
		headerGenerationIndex +=sumOfModuleDataLength;
		
		table_index = getCRCByteStreamIndex();
		int moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setCRCByteStreamOffset(moduleLength);
		// Moves the running position past the CRC; the tool section is placed next.
		headerGenerationIndex += tableSize[table_index];

		// Absent module configuration data is marked with 0xFFFF
		table_index = getDiagnosticModuleConfigurationDataIndex();
		// Example with the module area starting at 150 and lengths diagnostic 0, base 10,
		// expansion 1 of 4: the entries become 65535, 150 and 160. An absent module does not
		// advance moduleDataIndex.
		moduleLength = (tableSize[table_index] == 0) ? 65535 : moduleDataIndex;
		setDiagnosticModuleConfigurationDataOffset(moduleLength);
		moduleDataIndex += tableSize[table_index];
		
		table_index = getBaseModuleConfigurationDataIndex();
		moduleLength = (tableSize[table_index] == 0) ? 65535 : moduleDataIndex;
		setBaseModuleConfigurationDataOffset(moduleLength);
		moduleDataIndex += tableSize[table_index];

		table_index = getExp1ConfigurationDataIndex();
		// Expansion modules 1 to 8 follow in slot order, each placed directly after the previous
		// present module.
		moduleCofigurationDataIndex = (tableSize[table_index] == 0) ? 65535 : moduleDataIndex;
		setExp1ConfigurationDataOffset(moduleCofigurationDataIndex);
		moduleDataIndex += tableSize[table_index];

		table_index = getExp2ConfigurationDataIndex();
		moduleCofigurationDataIndex = (tableSize[table_index] == 0) ? 65535 : moduleDataIndex;
		setExp2ConfigurationDataOffset(moduleCofigurationDataIndex);
		moduleDataIndex += tableSize[table_index];

		table_index = getExp3ConfigurationDataIndex();
		moduleCofigurationDataIndex = (tableSize[table_index] == 0) ? 65535 : moduleDataIndex;
		setExp3ConfigurationDataOffset(moduleCofigurationDataIndex);
		moduleDataIndex += tableSize[table_index];

		table_index = getExp4ConfigurationDataIndex();
		moduleCofigurationDataIndex = (tableSize[table_index] == 0) ? 65535 : moduleDataIndex;
		setExp4ConfigurationDataOffset(moduleCofigurationDataIndex);
		moduleDataIndex += tableSize[table_index];

		table_index = getExp5ConfigurationDataIndex();
		moduleCofigurationDataIndex = (tableSize[table_index] == 0) ? 65535 : moduleDataIndex;
		setExp5ConfigurationDataOffset(moduleCofigurationDataIndex);
		moduleDataIndex += tableSize[table_index];

		table_index = getExp6ConfigurationDataIndex();
		moduleCofigurationDataIndex = (tableSize[table_index] == 0) ? 65535 : moduleDataIndex;
		setExp6ConfigurationDataOffset(moduleCofigurationDataIndex);
		moduleDataIndex += tableSize[table_index];

		table_index = getExp7ConfigurationDataIndex();
		moduleCofigurationDataIndex = (tableSize[table_index] == 0) ? 65535 : moduleDataIndex;
		setExp7ConfigurationDataOffset(moduleCofigurationDataIndex);
		moduleDataIndex += tableSize[table_index];

		table_index = getExp8ConfigurationDataIndex();
		moduleCofigurationDataIndex = (tableSize[table_index] == 0) ? 65535 : moduleDataIndex;
		setExp8ConfigurationDataOffset(moduleCofigurationDataIndex);
		moduleDataIndex += tableSize[table_index];
		
		// The tool section length comes from the toolDirectoryByteStream field rather than
		// tableSize. It therefore sits after the CRC even though getDirectoryByteStream collects
		// no size slot for it.
		moduleLength = (toolDirectoryByteStream.length == 0) ? 0 : headerGenerationIndex;
		setToolByteStreamOffset(moduleLength);
		headerGenerationIndex += toolDirectoryByteStream.length;
		
		// From here on each section follows the previous one by the same rule: offset 0 when
		// empty, otherwise the running position.
		table_index = getPositionByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setPositionByteStreamOffset(moduleLength);
		headerGenerationIndex += tableSize[table_index];
		
		table_index = getWorkspaceByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setWorkspaceSizeByteStreamOffset(moduleLength);
		headerGenerationIndex += tableSize[table_index];
		
		table_index = getPasswordByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setPasswordByteStreamOffset(moduleLength);
		headerGenerationIndex += tableSize[table_index];
		
		table_index = getSymbolicByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setSymbolicInfoByteStreamOffset(moduleLength);
		headerGenerationIndex += tableSize[table_index];
		
		table_index = getIOUserTextByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setIOUserTextByteStreamOffset(moduleLength);
		headerGenerationIndex += tableSize[table_index];

		table_index = getProfibusIOTextByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setProfibusIOTextByteStreamOffset(moduleLength);
		headerGenerationIndex += tableSize[table_index];
		
		table_index = getCascadingIOTextByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setCascadingIOTextByteStreamOffset(moduleLength);
		headerGenerationIndex += tableSize[table_index];
		
		table_index = getMotionControlByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setMotionControlByteStreamOffset(moduleLength);
		headerGenerationIndex += tableSize[table_index];
		
		table_index = getCellUserTextByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setCellUserTextByteStreamOffset(moduleLength);
		headerGenerationIndex += tableSize[table_index];
		
		table_index = getLabelByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setLabelByteStreamOffset(moduleLength);
		headerGenerationIndex += tableSize[table_index];
		
		table_index = getCommentByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setCommentByteStreamOffset(moduleLength);
		headerGenerationIndex += tableSize[table_index];
		
		table_index = getPageCommentByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setPageCommentByteStreamOffset(moduleLength);
		headerGenerationIndex += tableSize[table_index];
		
		table_index = getProjectDataByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setProjectDataByteStreamOffset(moduleLength);
		headerGenerationIndex += tableSize[table_index];
		
		table_index = getMotionControlFormulaDataByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setMotionControlFormulaDataByteStreamOffset(moduleLength);
		headerGenerationIndex += tableSize[table_index];
		
		table_index = getHarwareVersionByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setHardwareVersionByteStreamOffset(moduleLength);
		headerGenerationIndex += tableSize[table_index];
		
		table_index = getFileFormatByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setFileFormatByteStreamOffset(moduleLength);
		headerGenerationIndex += tableSize[table_index];
		
		// Page through end of file use the slots 31 to 42 and directory positions 32 to 54 defined
		// in this class. Reordering these blocks needs matching changes to those getters and to
		// the size array.
		table_index = getPageByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setPageByteStreamOffset(moduleLength);
		headerGenerationIndex += tableSize[table_index];
		
		table_index = getStandardInputByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setStandardInputByteStreamOffset(moduleLength);
		headerGenerationIndex += tableSize[table_index];
		
		table_index = getMotionControlCamshaftFormulaByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setMotionControlCamshaftFormulaByteStreamOffset(moduleLength);
		headerGenerationIndex += tableSize[table_index];
		
		table_index = getDateLastSavedByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setDateLastSavedByteStreamOffset(moduleLength);
		headerGenerationIndex += tableSize[table_index];
		
		table_index = getRLoByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setRLoByteStreamOffset(moduleLength);
		headerGenerationIndex += tableSize[table_index];
		
		table_index = getRLoUserTextByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setRLoUserTextByteStreamOffset(moduleLength);
		headerGenerationIndex += tableSize[table_index];
			
		table_index = getVersionAndBuildByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setVersionAndBuildByteStreamOffset(moduleLength);
		headerGenerationIndex += tableSize[table_index];
				
		table_index = getReadProtectionByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setReadProtectionByteStreamOffset(moduleLength);
		headerGenerationIndex += tableSize[table_index];
					
		table_index = getUserDefinedBlocksByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setUserDefinedBlocksByteStreamOffset(moduleLength);
		headerGenerationIndex += tableSize[table_index];
						
		table_index = getLastSavedBuildNumberIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setLastSavedBuildNumberByteStreamOffset(moduleLength);						
		headerGenerationIndex += tableSize[table_index];
					
		table_index = getUserDefinedBlockNameByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setUserDefinedBlockNameByteStreamOffset(moduleLength);						
		headerGenerationIndex += tableSize[table_index];

		// End of file is placed last; its entry is written at END_OF_FILE_INDEX_V4_2_0.
		table_index = getEndOfFileByteStreamIndex();
		moduleLength = (tableSize[table_index] == 0) ? 0 : headerGenerationIndex;
		setEndOfFileByteStreamOffset(moduleLength);						
		headerGenerationIndex += tableSize[table_index];
					
		// getDirectoryByteStream keeps only element 0 of this pair.
		return new byte[][]{directoryByteStream, toolDirectoryByteStream};
	}
	
	/**
	 * Builds the size array from the current state of each manager and returns the directory laid
	 * out from it. isModifiedBlob only changes the hardware length: when it is true, the download
	 * form of the hardware stream is measured.
	 */
	@Override
	public byte[] getDirectoryByteStream(boolean isModifiedBlob) {
		
		ProgramTableManager tableManager = getTableManager();
		Header headerManager =tableManager.getHeaderManager();
		BlockWorkspace blockWorkspaceManager = tableManager.getBlockManager();
		HardwareConfigManager hardwareManager = tableManager.getHardwareModuleManager();
		ClockStreamManager clockManager = tableManager.getClockManager();
		// Entry i of this array must be the length of the section whose *Index getter returns i,
		// for 43 entries in all. For example, slot 31 is the page stream, slot 34 the date last
		// saved and slot 42 the end of file.
		int [] directoryByteStreamSizes = new int[]{
				headerManager.getHeaderByteStream().length, //Header
				blockWorkspaceManager.getBlockByteStream().length, // Block stream
				isModifiedBlob?//Hardware Byte Stream
					getTableManager().getHardwareModuleManager().getHardwareByteStreamForDownload().length:
						getTableManager().getHardwareModuleManager().getHardwareByteStream().length,
				clockManager.getClockByteStream().length, //Clock ByteStream
				hardwareManager.getSafeFieldbusModuleConfigDataByteStream().length, //Safe fieldbus module configuration
				hardwareManager.getBaseModuleConfigurationDataByteStream().length, //Base module configuration
				hardwareManager.getRHSExpConfigurationDataBS((byte)0,true).length, //Expansion module 1
				hardwareManager.getRHSExpConfigurationDataBS((byte)1, true).length, //Expansion module 2
				hardwareManager.getRHSExpConfigurationDataBS((byte)2, true).length, //Expansion module 3
				hardwareManager.getRHSExpConfigurationDataBS((byte)3, true).length, //Expansion module 4
				hardwareManager.getRHSExpConfigurationDataBS((byte)4, true).length, //Expansion module 5
				hardwareManager.getRHSExpConfigurationDataBS((byte)5, true).length, //Expansion module 6
				hardwareManager.getRHSExpConfigurationDataBS((byte)6, true).length, //Expansion module 7
				hardwareManager.getRHSExpConfigurationDataBS((byte)7, true).length, //Expansion module 8
				getTableManager().getCRCManager().getCRCByteStream().length, //CRC
				getTableManager().getBlockManager().getPositionByteStream().length, //Block Position Byte stream
				getTableManager().getWorkspaceSizeManager().getWorkspaceSizeByteStream().length, //Workspace
				getTableManager().getPasswordManager().getPasswordByteStream().length, //Password
				getTableManager().getHardwareModuleManager().getSymbolicInformationByteStream().length, //Symbolic Info byteStream
				getTableManager().getHardwareModuleManager().getIOUserTextByteStream().length, //I/O User Text Byte stream
				getTableManager().getHardwareModuleManager().getFieldbusModuleOutputsTextBS().length,//Profibus IO text byte stream
				getTableManager().getHardwareModuleManager().getCascadingIOTextByteStream().length, //Cascading ByteStream
				getTableManager().getBlockManager().getMotionControlIOByteStream().length, //Motion control I/O Byte stream
				getTableManager().getBlockManager().getCellUserTextByteStream().length, //Cell user text Byte stream
				getTableManager().getBlockManager().getLabelByteStream().length, //Label Byte stream
				getTableManager().getProgramDataManager().getCommentByteStream().length, //Comment
				getTableManager().getPageManager().getPageCommentByteStream().length, //Page comment
				getTableManager().getProgramDataManager().getProgramDataByteStream().length, //Program data
				getTableManager().getBlockManager().getMotionControlFormulaByteStream().length, //Motion control formula
				getTableManager().getHardwareModuleManager().getHardwareVersionByteStream().length, //H/w version info
				getTableManager().getFileFormatManager().getFileFormatByteStream().length, //File Format info
				getTableManager().getPageManager().getPageByteStream().length, //Page info
				getTableManager().getBlockManager().getStandardInputByteStream().length, //Standard inputs
				getTableManager().getBlockManager().getMotionControlCamshaftFormulaByteStream().length, //Mc Camshaft
				getTableManager().getHeaderManager().getDateLastSavedByteStream().length, //Date last Saved Byte stream
				getTableManager().getBlockManager().getRLoByteStream().length, // RLo Byte stream
				getTableManager().getBlockManager().getRLoUserTextByteStream().length, // RLo user text Byte stream
				getTableManager().getFirstSavedVersionAndBuildByteStream().length,//Version and Build Number
				getTableManager().getReadProtectionByteStream().length, // Read Protection File Info
				getTableManager().getUserDefinedBlocksByteStream().length, // User Defined Block
				getTableManager().getLastSavedVersionAndBuildByteStream().length, //Last Version and Build Number
				getTableManager().getUserDefinedBlockNameByteStream().length, // User Defined Block Name information
				getTableManager().getEndOfFileByteStream().length, //End of file
			};
		
		// Lays out all sections from these lengths and returns the directory half of the pair.
		return generateDirectoryByteStream(directoryByteStreamSizes)[0];
	}
	
	/**
	 * Directory positions are two apart because each entry spans a position and the next one. End
	 * of file at 54 therefore ends the 56-byte directory.
	 */
	@Override
	public int getEndOfFileByteStreamOffset() {
		return END_OF_FILE_INDEX_V4_2_0;
	}
	
	/**
	 * Fixed directory positions for the newer sections, counting down by two from 52 to 38.
	 */
	public int getUserDefinedBlockNameByteStreamOffset() {
		return 52;
	}

	public int getLastSavedVersionAndBuildByteStreamOffset() {
		return 50;
	}

	public int getUserDefinedBlocksByteStreamOffset() {
		return 48;
	}

	public int getReadProtectionByteStreamOffset() {
		return 46;
	}

	public int getVersionAndBuildByteStreamOffset() {
		return 44;
	}

	@Override
	public int getRLoUserTextByteStreamOffset() {
		return 42;
	}

	@Override
	public int getRLoByteStreamOffset() {
		return 40;
	}

	@Override
	public int getDateLastSavedByteStreamOffset() {
		return 38;
	}

	/**
	 * Slots in the size array. They must agree with the order of the array built in
	 * getDirectoryByteStream, where end of file is the last entry.
	 */
	@Override
	protected int getEndOfFileByteStreamIndex() {
		return 42;
	}

	protected int getUserDefinedBlockNameByteStreamIndex() {
		return 41;
	}
	
	protected int getLastSavedBuildNumberIndex() {
		return 40;
	}
	
	protected int getUserDefinedBlocksByteStreamIndex() {
		return 39;
	}

	protected int getReadProtectionByteStreamIndex() {
		return 38;
	}

	protected int getVersionAndBuildByteStreamIndex() {
		return 37;
	}

	@Override
	protected int getRLoUserTextByteStreamIndex() {
		return 36;
	}

	@Override
	protected int getRLoByteStreamIndex() {
		return 35;
	}

	@Override
	protected int getDateLastSavedByteStreamIndex() {
		return 34;
	}

	/**
	 * Page, standard inputs and camshaft formula take positions 32, 34 and 36, just below the date
	 * last saved entry at 38.
	 */
	@Override
	public int getMotionControlCamshaftFormulaByteStreamOffset() {
		return 36;
	}

	/**
	 * Slots 31 to 33 hold the page, standard input and camshaft formula lengths, just before date
	 * last saved at slot 34.
	 */
	@Override
	protected int getMotionControlCamshaftFormulaByteStreamIndex() {
		return 33;
	}

	@Override
	public int getStandardInputByteStreamOffset() {
		return 34;
	}

	@Override
	protected int getStandardInputByteStreamIndex() {
		return 32;
	}

	@Override
	protected int getPageByteStreamOffset() {
		return 32;
	}
	
	@Override
	protected int getPageByteStreamIndex() {
		return 31;
	}
	
	/**
	 * Reports the full directory size for this version, 56, which is END_OF_FILE_INDEX_V4_2_0 plus
	 * the two positions of its entry.
	 */
	@Override
	public int getToolDirectoryByteStreamSize() {
		return TOOL_DIRECTORY_BYTESTREAM_SIZE_V4_2_0;
	}
	
	/**
	 * Sets  versionAndBuild byte stream offset index.
	 * @param offsetValue - byte stream offset value represented as integer.
	 */
	protected void setVersionAndBuildByteStreamOffset(int offsetValue){
		
		// Looks up the fixed directory position, 44 here, and passes setToolOffset that position
		// and the next one, the two places an entry occupies.
		int index = getVersionAndBuildByteStreamOffset();
		setToolOffset(offsetValue, index,index+1);
	}
	
	/**
	 * Sets last saved version and build byte stream offset index.
	 * @param offsetValue - byte stream offset value represented as integer.
	 */
	protected void setLastSavedBuildNumberByteStreamOffset(int offsetValue){
		
		// Reads position 50 through the public getter, so a subclass that overrides
		// getLastSavedVersionAndBuildByteStreamOffset also moves where this entry is written.
		int index = getLastSavedVersionAndBuildByteStreamOffset();
		setToolOffset(offsetValue, index,index+1);
	}
	
	/**
	 * Sets read Protection byte stream offset index.
	 * @param offsetValue - byte stream offset value represented as integer.
	 */
	protected void setReadProtectionByteStreamOffset(int offsetValue){
		
		// Writes the read protection offset into positions 46 and 47.
		int index = getReadProtectionByteStreamOffset();
		setToolOffset(offsetValue, index,index+1);
	}
	
	/**
	 * Sets User Defined Blocks byte stream offset index.
	 * @param offsetValue
	 */
	protected void setUserDefinedBlocksByteStreamOffset(int offsetValue){
		
		// Writes the user defined blocks offset into positions 48 and 49.
		int index = getUserDefinedBlocksByteStreamOffset();
		setToolOffset(offsetValue, index,index+1);
	}

	/**
	 * Sets User Defined Block Name byte stream offset index.
	 * @param offsetValue
	 */
	protected void setUserDefinedBlockNameByteStreamOffset(int offsetValue){
		
		// Writes the user defined block name offset into positions 52 and 53, just before the end
		// of file entry.
		int index = getUserDefinedBlockNameByteStreamOffset();
		setToolOffset(offsetValue, index,index+1);
	}

}
