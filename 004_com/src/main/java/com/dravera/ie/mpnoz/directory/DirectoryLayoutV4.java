/*
 * Computes the V4.0 directory, which holds the start position of each byte stream in a file laid
 * out stream after stream, plus a 46-byte tool directory with seven more 2-byte entries.
 * getDirectoryByteStream asks the table manager's sub-managers for the current length of each of
 * 38 streams and packs those lengths into an array in a fixed order. It then passes that array to
 * generateDirectoryByteStream, which walks the lengths in file order with a running position and
 * hands each start to a setter. That method returns the directory and tool directory arrays held
 * by the base class. The index getters here must match positions in the length array, and the
 * offset getters fix where each of the seven extra entries sits in the tool directory.
 */
package com.dravera.ie.mpnoz.directory;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.header.Header;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;

/**
 * Description of the directory-layout for V4.0. The directory contains an index
 * (pointer) that points to the start-index of the different bytestreams
 * (arrays). Thus a directory-byte-stream is generated that contains 2-byte
 * indexes.
 */
public class DirectoryLayoutV4 extends DirectoryByteStreamBuilder {
	
	/**
	 * the UID used for Java-serialization.
	 */
	private static final long serialVersionUID = -5501154632783359851L;
	
	/**
	 * The size of the Directory of Tool V4.0.0.
	 */
	public static final int	TOOL_DIRECTORY_BYTESTREAM_SIZE_V4_0_0 = 46;
	/**
	 * The end-of-file index <b>V4.0.0</b>.
	 */
	public static final int	END_OF_FILE_INDEX_V4_0_0 = TOOL_DIRECTORY_BYTESTREAM_SIZE_V4_0_0 - 2;
		
	/**
	 * The constructor.
	 * @param tableManager the table-manager
	 */
	public DirectoryLayoutV4(final ProgramTableManager tableManager) {
		super(tableManager);		
	}
	
	/**
	 * Also hands the base class an existing directory byte stream; the table manager given here is
	 * the one getDirectoryByteStream later queries through getTableManager for stream lengths.
	 */
	public DirectoryLayoutV4(final ProgramTableManager tableManager, byte[] directoryByteStream) {
		super(tableManager, directoryByteStream);		
	}
	
	/**
	 * Lays the streams out in file order: the directory itself, then header, table, hardware and
	 * clock, then a block of ten configuration-data streams, then CRC, the tool directory, and
	 * position through end-of-file. A running position starts at getDirectoryByteStreamSize() and
	 * grows by each length after that stream's start is recorded. arrayLength must be indexed as
	 * getDirectoryByteStream builds it; a shorter array throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public byte[][] generateDirectoryByteStream(int[] arrayLength) {
		//clear the directory-byte-stream!
		this.clearDirectoryByteStream();
		//first offset...
		int directBSLength = getDirectoryByteStreamSize();
		
		final int headerByteStreamIndex = getHeaderByteStreamIndex();
		// The header start is recorded even when its length is 0, unlike most streams below, which
		// get 0 when empty. Example: if the directory size were 40 and the header 10 bytes long,
		// the header starts at 40 and the running position becomes 50.
		setHeaderByteStreamOffset(directBSLength);
		directBSLength += arrayLength[headerByteStreamIndex];

		final int tableByteStreamIndex = getTableByteStreamIndex();
		// An empty stream gets start 0 and adds nothing, so the next stream takes the same
		// position; in the example, a table length of 0 leaves the running position at 50.
		setTableByteStreamOffset(arrayLength[tableByteStreamIndex] == 0 ? 0 : directBSLength);
		directBSLength += arrayLength[tableByteStreamIndex];

		final int hardwareByteStreamIndex = getHardwareByteStreamIndex();
		// Continuing the example, a 20-byte hardware stream starts at 50 and moves the position to
		// 70; a 5-byte clock stream then starts at 70 and ends the fixed part at 75.
		setHardwareByteStreamOffset(arrayLength[hardwareByteStreamIndex] == 0 ? 0 : directBSLength);
		directBSLength += arrayLength[hardwareByteStreamIndex];

		final int clockByteStreamIndex = getClockByteStreamIndex();
		setClockByteStreamOffset(arrayLength[clockByteStreamIndex] == 0 ? 0 : directBSLength);
		directBSLength += arrayLength[clockByteStreamIndex];
		
		// the configuration data starts directly after the clock-byte-stream
		int configurationDataOffset = directBSLength;
		
		//add the sizes of all the configuration data
		directBSLength += arrayLength[getDiagnosticModuleConfigurationDataIndex()];
		directBSLength += arrayLength[getBaseModuleConfigurationDataIndex()];
		directBSLength += arrayLength[getExp1ConfigurationDataIndex()];
		directBSLength += arrayLength[getExp2ConfigurationDataIndex()];
		directBSLength += arrayLength[getExp3ConfigurationDataIndex()];
		directBSLength += arrayLength[getExp4ConfigurationDataIndex()];
		directBSLength += arrayLength[getExp5ConfigurationDataIndex()];
		directBSLength += arrayLength[getExp6ConfigurationDataIndex()];
		directBSLength += arrayLength[getExp7ConfigurationDataIndex()];
		directBSLength += arrayLength[getExp8ConfigurationDataIndex()];
		
		
		// The whole configuration block is reserved before any of its member starts is set, so CRC
		// lands after it. With configuration lengths 0, 8, 4 and seven zeros, the block takes 12
		// bytes, 75 to 86, and CRC starts at 87.
		final int crcByteStreamIndex = getCRCByteStreamIndex();
		setCRCByteStreamOffset(arrayLength[crcByteStreamIndex] == 0 ? 0 : directBSLength);
		directBSLength += arrayLength[crcByteStreamIndex];
		
		// The configuration data
		final int diagnosticModuleConfigurationDataIndex = getDiagnosticModuleConfigurationDataIndex();
		// if the byte-stream is not able to be generated (e.g length = 0)
		// the index-data has to be 'ffff'.
		final int diagnosticOffset = arrayLength[diagnosticModuleConfigurationDataIndex] == 0 ? 65535 : configurationDataOffset;
		// Configuration starts come from configurationDataOffset, a second counter that began at
		// the block start. An empty member gets 65535 and leaves the counter unchanged. In the
		// example, diagnostic (length 0) gets 65535 and base (length 8) starts at 75.
		setDiagnosticModuleConfigurationDataOffset(diagnosticOffset);
		configurationDataOffset += arrayLength[diagnosticModuleConfigurationDataIndex];

		final int baseModuleConfigurationDataIndex = getBaseModuleConfigurationDataIndex();
		// if the byte-stream is not able to be generated (e.g length = 0)
		// the index-data has to be 'ffff'.
		final int baseModuleConfigurationDataOffset = arrayLength[baseModuleConfigurationDataIndex] == 0 ? 65535 : configurationDataOffset;
		setBaseModuleConfigurationDataOffset(baseModuleConfigurationDataOffset);
		configurationDataOffset += arrayLength[baseModuleConfigurationDataIndex];
		
		final int exp1ConfigurationDataIndex = getExp1ConfigurationDataIndex();
		final int exp1Offset = arrayLength[exp1ConfigurationDataIndex] == 0 ? 65535 : configurationDataOffset;
		// Expansion slots one to eight follow the same rule in order. In the example, exp1 starts
		// at 83, and exp2 to exp8 all get 65535. The counter ends at 87, which is exactly where
		// CRC starts, because both counters add the same ten lengths.
		setExp1ConfigurationDataOffset(exp1Offset);
		configurationDataOffset += arrayLength[exp1ConfigurationDataIndex];
		
		final int expansion2ConfigurationDataIndex = getExp2ConfigurationDataIndex();
		final int exp2Offset = arrayLength[expansion2ConfigurationDataIndex] == 0 ? 65535 : configurationDataOffset;
		setExp2ConfigurationDataOffset(exp2Offset);
		configurationDataOffset += arrayLength[expansion2ConfigurationDataIndex];
		
		final int expansion3ConfigurationDataIndex = getExp3ConfigurationDataIndex();
		final int exp3Offset = arrayLength[expansion3ConfigurationDataIndex] == 0 ? 65535 : configurationDataOffset;
		setExp3ConfigurationDataOffset(exp3Offset);
		configurationDataOffset += arrayLength[expansion3ConfigurationDataIndex];
	
		final int expansion4ConfigurationDataIndex = getExp4ConfigurationDataIndex();
		final int exp4Offset = arrayLength[expansion4ConfigurationDataIndex] == 0 ? 65535 : configurationDataOffset;
		setExp4ConfigurationDataOffset(exp4Offset);
		configurationDataOffset += arrayLength[expansion4ConfigurationDataIndex];
		
		final int expansion5ConfigurationDataIndex = getExp5ConfigurationDataIndex();
		final int exp5Offset = arrayLength[expansion5ConfigurationDataIndex] == 0 ? 65535 : configurationDataOffset;
		setExp5ConfigurationDataOffset(exp5Offset);
		configurationDataOffset += arrayLength[expansion5ConfigurationDataIndex];
		
		final int expansion6ConfigurationDataIndex = getExp6ConfigurationDataIndex();
		final int exp6Offset = arrayLength[expansion6ConfigurationDataIndex] == 0 ? 65535 : configurationDataOffset;
		setExp6ConfigurationDataOffset(exp6Offset);
		configurationDataOffset += arrayLength[expansion6ConfigurationDataIndex];
		
		final int expansion7ConfigurationDataIndex = getExp7ConfigurationDataIndex();
		final int exp7Offset = arrayLength[expansion7ConfigurationDataIndex] == 0 ? 65535 : configurationDataOffset;
		setExp7ConfigurationDataOffset(exp7Offset);
		configurationDataOffset += arrayLength[expansion7ConfigurationDataIndex];
		
		final int exp8ConfigurationDataIndex = getExp8ConfigurationDataIndex();
		final int exp8Offset = arrayLength[exp8ConfigurationDataIndex] == 0 ? 65535 : configurationDataOffset;
		setExp8ConfigurationDataOffset(exp8Offset);
		configurationDataOffset += arrayLength[exp8ConfigurationDataIndex];
		
		// The tools 
		final int toolDirectoryStartIndex = (toolDirectoryByteStream.length == 0)?0:directBSLength;
		// The tool directory's length comes from the base-class field, not from arrayLength, and
		// the tool directory is placed right after CRC; when that array is empty its start is
		// recorded as 0.
		setToolByteStreamOffset(toolDirectoryStartIndex); 
		directBSLength += toolDirectoryByteStream.length;
		 		
		final int positionByteStreamIndex = getPositionByteStreamIndex();
		// From here every remaining stream uses the 0-when-empty rule. The order of these blocks
		// is the file order, so moving one block shifts the start of every later stream.
		setPositionByteStreamOffset(arrayLength[positionByteStreamIndex] == 0 ? 0 : directBSLength);
		directBSLength += arrayLength[positionByteStreamIndex];

		final int workspaceByteStreamIndex = getWorkspaceByteStreamIndex();
		setWorkspaceSizeByteStreamOffset(arrayLength[workspaceByteStreamIndex] == 0 ? 0 : directBSLength);
		directBSLength += arrayLength[workspaceByteStreamIndex];
		
		final int passwordByteStreamIndex = getPasswordByteStreamIndex();
		setPasswordByteStreamOffset(arrayLength[passwordByteStreamIndex] == 0 ? 0 : directBSLength);
		directBSLength += arrayLength[passwordByteStreamIndex];
		
		final int symbolicByteStreamIndex = getSymbolicByteStreamIndex();
		setSymbolicInfoByteStreamOffset(arrayLength[symbolicByteStreamIndex] == 0 ? 0 : directBSLength);
		directBSLength += arrayLength[symbolicByteStreamIndex];
		
		final int ioUserTextByteStreamIndex = getIOUserTextByteStreamIndex();
		setIOUserTextByteStreamOffset(arrayLength[ioUserTextByteStreamIndex] == 0 ? 0 : directBSLength);
		directBSLength += arrayLength[ioUserTextByteStreamIndex];

		
		final int profibusIOTextByteStreamIndex = getProfibusIOTextByteStreamIndex();
		setProfibusIOTextByteStreamOffset(arrayLength[profibusIOTextByteStreamIndex] == 0 ? 0 : directBSLength);
		directBSLength += arrayLength[profibusIOTextByteStreamIndex];
		
		final int cascadingIOTextByteStreamIndex = getCascadingIOTextByteStreamIndex();
		setCascadingIOTextByteStreamOffset(arrayLength[cascadingIOTextByteStreamIndex] == 0 ? 0 : directBSLength);
		directBSLength += arrayLength[cascadingIOTextByteStreamIndex];
		
		final int motionControlByteStreamIndex = getMotionControlByteStreamIndex();
		setMotionControlByteStreamOffset(arrayLength[motionControlByteStreamIndex] == 0 ? 0 : directBSLength);
		directBSLength += arrayLength[motionControlByteStreamIndex];
		
		final int cellUserTextByteStreamIndex = getCellUserTextByteStreamIndex();
		setCellUserTextByteStreamOffset(arrayLength[cellUserTextByteStreamIndex] == 0 ? 0 : directBSLength);
		directBSLength += arrayLength[cellUserTextByteStreamIndex];
		
		final int labelByteStreamIndex = getLabelByteStreamIndex();
		setLabelByteStreamOffset(arrayLength[labelByteStreamIndex] == 0 ? 0 : directBSLength);
		directBSLength += arrayLength[labelByteStreamIndex];
		
		final int commentByteStreamIndex = getCommentByteStreamIndex();
		setCommentByteStreamOffset(arrayLength[commentByteStreamIndex] == 0 ? 0 : directBSLength);
		directBSLength += arrayLength[commentByteStreamIndex];
		
		final int pageCommentByteStreamIndex = getPageCommentByteStreamIndex();
		setPageCommentByteStreamOffset(arrayLength[pageCommentByteStreamIndex] == 0 ? 0 : directBSLength);
		directBSLength += arrayLength[pageCommentByteStreamIndex];
		
		final int projectDataByteStreamIndex = getProjectDataByteStreamIndex();
		setProjectDataByteStreamOffset(arrayLength[projectDataByteStreamIndex] == 0 ? 0 : directBSLength);
		directBSLength += arrayLength[projectDataByteStreamIndex];
	
		final int motionControlFormulaDataByteStreamIndex = getMotionControlFormulaDataByteStreamIndex();
		setMotionControlFormulaDataByteStreamOffset(arrayLength[motionControlFormulaDataByteStreamIndex] == 0 ? 0 : directBSLength);
		directBSLength += arrayLength[motionControlFormulaDataByteStreamIndex];
		
		final int harwareVersionByteStreamIndex = getHarwareVersionByteStreamIndex();
		setHardwareVersionByteStreamOffset(arrayLength[harwareVersionByteStreamIndex] == 0 ? 0: directBSLength);
		directBSLength += arrayLength[harwareVersionByteStreamIndex];
		
		final int fileFormatByteStreamIndex = getFileFormatByteStreamIndex();
		setFileFormatByteStreamOffset(arrayLength[fileFormatByteStreamIndex] == 0? 0 : directBSLength);
		directBSLength += arrayLength[fileFormatByteStreamIndex];
		
		final int pageByteStreamIndex = getPageByteStreamIndex();
		// Page, standard input, camshaft formula, date-last-saved, RLo, RLo user text and
		// end-of-file are recorded through setters declared in this class. Those setters call
		// setToolOffset with the slot positions 32 to 44 from this class's offset getters.
		setPageByteStreamOffset(arrayLength[pageByteStreamIndex] == 0? 0:directBSLength);
		directBSLength += arrayLength[pageByteStreamIndex];
		
		final int standardInputByteStreamIndex = getStandardInputByteStreamIndex();
		setStandardInputByteStreamOffset(arrayLength[standardInputByteStreamIndex] == 0? 0: directBSLength);
		directBSLength += arrayLength[standardInputByteStreamIndex];
		
		final int motionControlCamshaftFormulaByteStreamIndex = getMotionControlCamshaftFormulaByteStreamIndex();
		setMotionControlCamshaftFormulaByteStreamOffset(arrayLength[motionControlCamshaftFormulaByteStreamIndex] == 0? 0: directBSLength);
		directBSLength += arrayLength[motionControlCamshaftFormulaByteStreamIndex];
		
		final int dateLastSavedByteStreamIndex = getDateLastSavedByteStreamIndex();
		setDateLastSavedByteStreamOffset(arrayLength[dateLastSavedByteStreamIndex] == 0? 0 : directBSLength);
		directBSLength += arrayLength[dateLastSavedByteStreamIndex];
		
		final int rLoByteStreamIndex = getRLoByteStreamIndex();
		setRLoByteStreamOffset(arrayLength[rLoByteStreamIndex] == 0 ? 0 : directBSLength);
		directBSLength += arrayLength[rLoByteStreamIndex];
		
		final int rLoUserTextByteStreamIndex = getRLoUserTextByteStreamIndex();
		setRLoUserTextByteStreamOffset(arrayLength[rLoUserTextByteStreamIndex] == 0? 0 : directBSLength);
		directBSLength += arrayLength[rLoUserTextByteStreamIndex];
	    
		
		final int endOfFileByteStreamIndex = getEndOfFileByteStreamIndex();
		setEndOfFileByteStreamOffset(arrayLength[endOfFileByteStreamIndex] == 0? 0 : directBSLength);
		directBSLength += arrayLength[endOfFileByteStreamIndex];
		
		// Returns the base-class arrays directly: element 0 is the directory and element 1 is the
		// tool directory, which getDirectoryByteStream drops.
		return new byte[][] {this.directoryByteStream, this.toolDirectoryByteStream}; 
	}

	/**
	 * Recomputes the directory from the current state of the table manager. Each stream's length
	 * is read by asking its manager for the stream itself, and the 38 lengths go into arrayLength
	 * in the order the index getters expect. Only the main directory is returned.
	 */
	@Override
	public byte[] getDirectoryByteStream(boolean forDownload) {
	
		final ProgramTableManager tableManager = getTableManager();
		final Header program = tableManager.getHeaderManager();
		final BlockWorkspace blockWorkspace = tableManager.getBlockManager();
		final HardwareConfigManager hardWareManager = tableManager.getHardwareModuleManager();
		final ClockStreamManager clockStreamGenerator = tableManager.getClockManager();
	
		final int programHeaderSize = program.getHeaderByteStream().length;
		final int programSize = blockWorkspace.getBlockByteStream().length;
		final int hardWareSize;
		// get the HW-element byteStream depending on the project-type.
		if (forDownload) {
			hardWareSize = this.getTableManager().getHardwareModuleManager().getHardwareByteStreamForDownload().length;
		} else {
			hardWareSize = this.getTableManager().getHardwareModuleManager().getHardwareByteStream().length;
		}
	
		final int clockSize = clockStreamGenerator.getClockByteStream().length;
	
		// the configuration data
		final int safeFiedbusModuleConfigDataSize = hardWareManager.getSafeFieldbusModuleConfigDataByteStream().length;
		final int baseModuleConfiguraionDataByteStreamSize = hardWareManager.getBaseModuleConfigurationDataByteStream().length;
		// The expansion configuration lengths come from the same call with selectors 0x00 to 0x07,
		// which map in order to exp1 to exp8 in the array.
		final int expansion1ModuleConfiguraionDataByteStreamSize = hardWareManager.getRHSExpConfigurationDataBS((byte) 0x00, true).length;
		final int expansion2ModuleConfiguraionDataByteStreamSize = hardWareManager.getRHSExpConfigurationDataBS((byte) 0x01, true).length;
		final int expansion3ModuleConfiguraionDataByteStreamSize = hardWareManager.getRHSExpConfigurationDataBS((byte) 0x02, true).length;
		final int expansion4ModuleConfiguraionDataByteStreamSize = hardWareManager.getRHSExpConfigurationDataBS((byte) 0x03, true).length;
		final int expansion5ModuleConfiguraionDataByteStreamSize = hardWareManager.getRHSExpConfigurationDataBS((byte) 0x04, true).length;
		final int expansion6ModuleConfiguraionDataByteStreamSize = hardWareManager.getRHSExpConfigurationDataBS((byte) 0x05, true).length;
		final int expansion7ModuleConfiguraionDataByteStreamSize = hardWareManager.getRHSExpConfigurationDataBS((byte) 0x06, true).length;
		final int expansion8ModuleConfiguraionDataByteStreamSize = hardWareManager.getRHSExpConfigurationDataBS((byte) 0x07, true).length;
		
		final int crcByteStreamSize = this.getTableManager().getCRCManager().getCRCByteStream().length;
		final int positionByteStreamSize = this.getTableManager().getBlockManager().getPositionByteStream().length;
		final int workSpaceSize = this.getTableManager().getWorkspaceSizeManager().getWorkspaceSizeByteStream().length;
		final int programPassWordSize = this.getTableManager().getPasswordManager().getPasswordByteStream().length;
		final int symbolicInformationSize = this.getTableManager().getHardwareModuleManager().getSymbolicInformationByteStream().length;
		final int ioUserTextSize = this.getTableManager().getHardwareModuleManager().getIOUserTextByteStream().length;
		final int profibusIOTextSize = this.getTableManager().getHardwareModuleManager().getFieldbusModuleOutputsTextBS().length;
		final int cascadingIOTextSize = this.getTableManager().getHardwareModuleManager().getCascadingIOTextByteStream().length;
		final int motionControlIOSize = this.getTableManager().getBlockManager().getMotionControlIOByteStream().length;
		final int cellUserTextByteStreamSize = this.getTableManager().getBlockManager().getCellUserTextByteStream().length;
		final int labelSize = this.getTableManager().getBlockManager().getLabelByteStream().length;
		final int commentSize = this.getTableManager().getProgramDataManager().getCommentByteStream().length;
		final int pageCommentSize = this.getTableManager().getPageManager().getPageCommentByteStream().length;
		final int mainProgramSectionSize = this.getTableManager().getProgramDataManager().getProgramDataByteStream().length;
		final int motionControlFormulaDataSize = this.getTableManager().getBlockManager().getMotionControlFormulaByteStream().length;
		final int hardwareVersionSize = this.getTableManager().getHardwareModuleManager().getHardwareVersionByteStream().length;
		final int fileFormatSize = this.getTableManager().getFileFormatManager().getFileFormatByteStream().length;
		final int pageSize = this.getTableManager().getPageManager().getPageByteStream().length;
		final int standardInputSize = this.getTableManager().getBlockManager().getStandardInputByteStream().length;
		final int motionControlCamshaftFormulaSize = this.getTableManager().getBlockManager().getMotionControlCamshaftFormulaByteStream().length;
		final int dateLastSavedSize = this.getTableManager().getHeaderManager().getDateLastSavedByteStream().length;
		final int rLoSize = this.getTableManager().getBlockManager().getRLoByteStream().length;
		final int rLoUserTextSize = this.getTableManager().getBlockManager().getRLoUserTextByteStream().length;
		final int endOfFileSize = this.getTableManager().getEndOfFileByteStream().length;
		
		// Element order is the contract with the index getters. For example, endOfFileSize is
		// element 37, matching getEndOfFileByteStreamIndex, and pageSize is element 31, matching
		// getPageByteStreamIndex. Inserting an element shifts every later index.
		final int[] arrayLength = {
				programHeaderSize,
				programSize,
				hardWareSize,
				clockSize,
				safeFiedbusModuleConfigDataSize,
				baseModuleConfiguraionDataByteStreamSize,
				expansion1ModuleConfiguraionDataByteStreamSize,
				expansion2ModuleConfiguraionDataByteStreamSize,
				expansion3ModuleConfiguraionDataByteStreamSize,
				expansion4ModuleConfiguraionDataByteStreamSize,
				expansion5ModuleConfiguraionDataByteStreamSize,
				expansion6ModuleConfiguraionDataByteStreamSize,
				expansion7ModuleConfiguraionDataByteStreamSize,
				expansion8ModuleConfiguraionDataByteStreamSize,
				crcByteStreamSize,
				positionByteStreamSize,
				workSpaceSize,
				programPassWordSize,
				symbolicInformationSize,
				ioUserTextSize,
				profibusIOTextSize,
				cascadingIOTextSize,
				motionControlIOSize,
				cellUserTextByteStreamSize,
				labelSize,
				commentSize, 
				pageCommentSize,
				mainProgramSectionSize,
				motionControlFormulaDataSize,
				hardwareVersionSize,
				fileFormatSize,
				pageSize,
				standardInputSize,
				motionControlCamshaftFormulaSize,
				dateLastSavedSize,
				rLoSize,
				rLoUserTextSize,
				endOfFileSize};
		
		final byte[][] directoryArray = this.generateDirectoryByteStream(arrayLength);
		
		// Element 1, the tool directory, is left in the base-class field and not returned from
		// here.
		return directoryArray[0];
	}
	
	/**
	 * @return the offset for the end-of-file-byte-stream.
	 */	
	@Override
	public int getEndOfFileByteStreamOffset() {		
		// 44 is END_OF_FILE_INDEX_V4_0_0, that is 46 minus 2, so the end-of-file entry takes the
		// last two bytes (44 and 45) of the tool directory and moves with the size constant if
		// that changes.
		return END_OF_FILE_INDEX_V4_0_0;
	}
	
	/**
	 * @return the offset for the RLoUserText-byte-stream.
	 */
	public int getRLoUserTextByteStreamOffset(){
		// RLo user text uses bytes 42 and 43, directly below the end-of-file entry.
		return 42;
	}

	/**
	 * @return the offset for the RLo-byte-stream.
	 */
	public int getRLoByteStreamOffset(){
		// RLo uses bytes 40 and 41; the tool entries set in this class are spaced 2 apart from 32
		// up to 44.
		return 40;
	}
	
	/**
	 * @return the index for the end-of-file-byte-stream
	 */
	protected int getEndOfFileByteStreamIndex() {
		// Element 37 of the length array built in getDirectoryByteStream is endOfFileSize, the
		// last of its 38 entries.
		return 37;
	}
	/**
	 * @return the index for the RLoUserText-byte-stream
	 */
	protected int getRLoUserTextByteStreamIndex() {
		// Element 36 of that array is rLoUserTextSize.
		return 36;
	}

	/**
	 * @return the index for the RLo-byte-stream
	 */
	protected int getRLoByteStreamIndex() {
		// Element 35 of that array is rLoSize.
		return 35;
	}
	
	/**
	 * @return the offset for the date-last-saved-byte-stream.
	 */
	public int getDateLastSavedByteStreamOffset() {
		// Date-last-saved uses tool directory bytes 38 and 39.
		return 38;
	}
	
	/**
	 * @return the index for the date-last-saved-byte-stream
	 */
	protected int getDateLastSavedByteStreamIndex() {
		// Element 34 of the length array is dateLastSavedSize.
		return 34;
	}
		
	/**
	 * @return the offset for the motion-control-camshaftFormula byte stream.
	 */
	public int getMotionControlCamshaftFormulaByteStreamOffset() {
		// The camshaft formula entry uses bytes 36 and 37.
		return 36;
	}
	
	/**
	 * @return the index for the motion-control-camshaftFormula-byte-stream
	 */
	protected int getMotionControlCamshaftFormulaByteStreamIndex() {
		// Element 33 of the length array is motionControlCamshaftFormulaSize.
		return 33;
	}
	
	/**
	 * @return the offset for the standard-input-data-byte-stream.
	 */
	public int getStandardInputByteStreamOffset() {
		// Standard input uses bytes 34 and 35.
		return 34;
	}
	
	/**
	 * @return the index for the standard-input-data-byte-stream
	 */
	protected int getStandardInputByteStreamIndex() {
		// Element 32 of the length array is standardInputSize.
		return 32;
	}
					
	/**
	 * @return the page-byte-stream-offset.
	 */
	protected int getPageByteStreamOffset() {
		// Bytes 32 and 33, the lowest of the seven tool entries set in this class.
		return 32;
	}
	
	/**
	 * @return the page-byte-stream-index.
	 */
	protected int getPageByteStreamIndex() {
		// Element 31 of the length array is pageSize.
		return 31;
	}
	
	/**
	 * @return the tool-directory-byte-stream-size.
	 */
	@Override
	public int getToolDirectoryByteStreamSize(){
		// 46 bytes is enough for the seven 2-byte entries ending at byte 45;
		// getEndOfFileByteStreamOffset derives its slot from the same constant.
		return TOOL_DIRECTORY_BYTESTREAM_SIZE_V4_0_0;
	}

	/**
	 * Each setter here pairs a start position with its offset getter and hands setToolOffset the
	 * two consecutive byte positions; for end-of-file those are 44 and 45. The parameter named
	 * index carries a computed start position, not an array index.
	 */
	protected void setEndOfFileByteStreamOffset(int index) {
		final int offset = getEndOfFileByteStreamOffset();
		setToolOffset(index, offset, offset+1);
	}
	
	/**
	 * Passes positions 38 and 39 along with the date-last-saved start.
	 */
	protected void setDateLastSavedByteStreamOffset(int index) {
		final int offset = getDateLastSavedByteStreamOffset();
		setToolOffset(index, offset, offset+1);
	}
	/**
	 * Passes positions 32 and 33 along with the page start.
	 */
	protected void setPageByteStreamOffset(int index) {
		final int offset = getPageByteStreamOffset();
		setToolOffset(index, offset, offset+1);
	}

	/**
	 * Passes positions 40 and 41 along with the RLo start.
	 */
	protected void setRLoByteStreamOffset(int index) {
		final int offset = getRLoByteStreamOffset();
		setToolOffset(index, offset, offset+1);
	}
	
	/**
	 * Passes positions 42 and 43 along with the RLo user text start.
	 */
	protected void setRLoUserTextByteStreamOffset(int index) {
		final int offset = getRLoUserTextByteStreamOffset();
		setToolOffset(index, offset, offset+1);
	}
	/**
	 * Passes positions 34 and 35 along with the standard input start.
	 */
	protected void setStandardInputByteStreamOffset(int index) {
		final int offset = getStandardInputByteStreamOffset();
		setToolOffset(index, offset, offset+1);
	}
	
	/**
	 * Passes positions 36 and 37 along with the camshaft formula start; a 0 start, given when that
	 * stream is empty, is passed on the same way.
	 */
	protected void setMotionControlCamshaftFormulaByteStreamOffset(int index) {
		final int offset = getMotionControlCamshaftFormulaByteStreamOffset();
		setToolOffset(index, offset, offset+1);
	}
}
