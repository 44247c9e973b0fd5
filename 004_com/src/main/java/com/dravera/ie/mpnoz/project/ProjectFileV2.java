/*
 * Converts a speed-monitor project between its in-memory managers and one flat byte stream, in
 * both directions. getTotalByteStream asks each manager for its segment, has the directory manager
 * build a main directory and a packed tool directory from the segment lengths, and concatenates
 * everything. parseTotalByteStream first checks the CRC, then copies the tool directory out of the
 * stream and slices each segment into a field. setupManagers then builds the managers from those
 * fields. Two groups of index getters give each segment's entry in the main directory or the tool
 * directory.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.blocks.SpeedMonitorBlockManager;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.directory.ProjectDirectoryV3;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.SpeedMonitorModuleManager;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.ProfileV3;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.j.a.workspace.PooledWorkspaceSettings;
import com.dravera.ie.mpnoz.j.a.workspace.WorkspaceSettings;
import com.dravera.ie.mpnoz.fileformat2.ProjectVersion;
import com.dravera.ie.mpnoz.directory.DirectoryProvider;

/**
 * Adds the motion control and motion control formula segments to the layout handled by
 * ProjectFileCodec, and supplies the speed-monitor manager types through the factory overrides.
 */
public class ProjectFileV2 extends ProjectFileCodec{
	private static final long serialVersionUID = -8189706390617373169L;
	/**
	 * Starts as the shared empty array so that setupManagers passes a non-null array even if
	 * parsing never reached this segment; getMotionControlByteStream replaces it.
	 */
	protected byte[] _motionControlByteStream = ByteStreamUtils.EMPTY_BYTES;
	/**
	 * Holds the motion control formula segment sliced by getMotionControlFormulaByteStream; like
	 * the field above, it is empty until then.
	 */
	protected byte[] _motionControlFormulaByteStream = ByteStreamUtils.EMPTY_BYTES;
	
	private static final int BLOCK_FORMAT_VERSION		= 1;
	private static final int TABLE_FORMAT_VERSION		= 1;
	
	/**
	 * Builds an empty project of the given version; the managers come from the no-argument factory
	 * methods below.
	 */
	public ProjectFileV2(int version) {
		super(version);
	}

	/**
	 * Builds a project from an existing byte stream; segment reading happens through
	 * parseTotalByteStream.
	 */
	public ProjectFileV2(byte[] byteStream, int version) {
		super(byteStream, version);
	}

	/**
	 * Entries from here to the expansion modules are offsets into the main directory. Each entry
	 * takes two bytes, so the indices step by 2. Offset 10 is skipped because parseTotalByteStream
	 * reads the tool directory's position from bytes 10 and 11.
	 */
	@Override
	public int getHeaderByteStreamIndex(){
		return 0;
	}
	
	@Override
	public int getTableByteStreamIndex(){
		return 2;
	}
	
	@Override
	public int getHardwareByteStreamIndex(){
		return 4;
	}
	@Override
	public int getClockByteStreamIndex(){
		return 6;
	}
	
	@Override
	public int getCRCByteStreamIndex(){
		return 8;
	}
	
	@Override
	public int getFieldbusModuleConfigurationDataByteStreamIndex(){
		return 12;
	}
	
	@Override
	public int getBaseModuleConfigDataByteStreamIndex(){
		return 14;
	}
	
	/**
	 * Gives the eight expansion module entries consecutive two-byte slots after the base module:
	 * module 0 maps to 16 and module 7 maps to 16 + 7*2 = 30.
	 */
	@Override
	public int getExpansionModuleConfigurationDataByteStreamIndex(int moduleNumber){
		return 16+(moduleNumber*2);
	}

	/**
	 * Entries from here down to the file format are offsets into the tool directory, not the main
	 * directory, so an index of 0 or 2 here does not clash with the header or table index above.
	 */
	@Override
	public int getPositionByteStreamIndex(){
		return 0;
	}
	@Override
	public int getWorkspaceByteStreamIndex(){
		return 2;
	}
	@Override
	public int getPasswordByteStreamIndex(){
		return 4;
	}
	@Override
	public int getSymbolicByteStreamIndex(){
		return 6;
	}
	@Override
	public int getIOUserTextByteStreamIndex() {
		return 8;
	}
	
	@Override
	public int getProfibusIOTextByteStreamIndex(){
		return 10;
	}
	
	@Override
	public int getCascadingIOTextByteStreamIndex(){
		return 12;
	}
	/**
	 * Has no override, unlike its neighbours; this slot sits between the cascading IO text (12)
	 * and the cell user text (16).
	 */
	public int getMotionControlByteStreamIndex(){
		return 14;
	}
	@Override
	public int getCellUserTextByteStreamIndex(){
		return 16;
	}
	@Override
	public int getLabelByteStreamIndex(){
		return 18;
	}
	@Override
	public int getCommentByteStreamIndex(){
		return 20;
	}
	@Override
	public int getPageCommentByteStreamIndex(){
		return 22;
	}
	@Override
	public int getProjectDataByteStreamIndex(){
		return 24;
	}
	/**
	 * Fills slot 26, between project data (24) and the file format (28), which is the last tool
	 * directory entry.
	 */
	public int getMotionControlFormulaByteStreamIndex(){
		return 26;
	}
	
	@Override
	public int getFileFormatByteStreamIndex() {
		return 28;
	}
	
	/**
	 * Slices the motion control segment out of byteStream using its tool directory entry. Returns
	 * 0 when the segment was read or is absent, and 3 when its size cannot be worked out.
	 */
	public int getMotionControlByteStream(byte[] dirByteStream,byte[] byteStream){
		int segPosIndex = getMotionControlByteStreamIndex();
		int segPos = getSegPos(dirByteStream,segPosIndex);
		// A start position of 0 or less means the segment is not in the stream; the field then
		// becomes an empty array rather than keeping an older value.
		if(segPos >0){
			int segLength = getSegmentSize(dirByteStream,segPosIndex,segPos,byteStream);
			
			// A negative size marks the whole project invalid through _isValid as well as
			// returning the error code.
			if(segLength < 0){
				_isValid = false;
				return 3;
			}
			// The array is allocated at the exact size, so populateByteStream copies segLength
			// bytes starting at segPos in byteStream.
			_motionControlByteStream = new byte[segLength];
			populateByteStream(_motionControlByteStream,segLength,segPos,byteStream);
		}else{
			_motionControlByteStream = new byte[0];
		}
		return 0;
	}
	
	/**
	 * Runs the base adding step first. Only when that succeeds and no block matches
	 * BlockPredicates.isOutput does it add the motion control copy modules. A failed add makes the
	 * whole call return false.
	 */
	@Override
	boolean doAdding() {
		boolean success = super.doAdding();
		if (success){
			if (!BlockPredicates.anyMatch(getBlocks(), BlockPredicates.isOutput)){
				success = _blockManager.addMotionControlCopyModules();
				if(!success) return false;
			}
		}
		return success;
	}
	
	/**
	 * Removes the motion control copy modules before the base class removes the other non-table
	 * blocks. If that first removal fails, it returns false and the base removal is never
	 * attempted.
	 */
	@Override
	public boolean removeNonTableBlocks(){
		if (!_blockManager.removeMotionControlCopyModules()) return false;
		return super.removeNonTableBlocks(); 
	}
	
	/**
	 * Collects every segment from its manager, builds both directories from their lengths, and
	 * concatenates everything into one array in a fixed order. Last, it refreshes translation keys
	 * and runs CRC generation. The isUnlimited argument is not read here.
	 */
	@Override
	public byte[] getTotalByteStream(boolean isUnlimited) {
		byte[] headerByteStream = _headerManager.getHeaderByteStream();
		byte[] blockByteStream = _blockManager.getBlockByteStream();
		byte[] hwByteStream = _hardwareModuleManager.getHardwareByteStreamForDownload();
		byte[] fieldbusModuleConfigDataByteStream = _hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
		byte[] baseModuleConfigDataByteStream = _hardwareModuleManager.getBaseModuleConfigurationDataByteStream();
		byte[] rhse0ConfigurationDataByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)0, true);
		byte[] rhse1ConfigurationDataByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)1, true);
		byte[] rhse2ConfigurationDataByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)2, true);
		byte[] rhse3ConfigurationDataByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)3, true);
		byte[] rhse4ConfigurationDataByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)4, true);
		byte[] rhse5ConfigurationDataByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)5, true);
		byte[] rhse6ConfigurationDataByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)6, true);
		byte[] rhse7ConfigurationDataByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)7, true);
		byte[] clockByteStream = _clockManager.getClockByteStream();
		byte[] crcByteStream = _crcManager.getCRCByteStream();
		byte[] posData = _blockManager.getPositionByteStream();
		byte[] workspaceSizeByteStream = _workspaceSizeManager.getWorkspaceSizeByteStream();
		byte[] passwordByteStream = _passwordManager.getPasswordByteStream();
		byte[] symbolicData = _hardwareModuleManager.getSymbolicInformationByteStream();
		byte[] ioUserText = _hardwareModuleManager.getIOUserTextByteStream();
		byte[] fieldbusIOTextByteStream = _hardwareModuleManager.getFieldbusModuleOutputsTextBS();
		byte[] cascadingIOTextByteStream = _hardwareModuleManager.getCascadingIOTextByteStream();
		byte[] motionControlByteStream = _blockManager.getMotionControlIOByteStream();
		byte[] cellUserTextByteStream = _blockManager.getCellUserTextByteStream();
		byte[] labelByteStream = this.getLabelByteStream();
		byte[] projectCommentByteStream = _programDataManager.getCommentByteStream();
		byte[] pageCommentByteStream = _pageManager.getPageCommentByteStream();
		byte[] projectDataByteStream = _programDataManager.getProgramDataByteStream();
		byte[] motionControlFormulaByteStream = _blockManager.getMotionControlFormulaByteStream();
		byte[] fileFormatByteStream = _fileFormatManager.getFileFormatByteStream();
		
		// The lengths must be listed in the same order in which the segments are copied below,
		// minus the two directories, because the directory manager turns these lengths into the
		// offsets stored in each entry. Reordering one list without the other makes the
		// directories point at the wrong bytes.
		byte[][] dirByteStreamArray = _directoryManager.generateDirectoryByteStream(new int[] 	
				{	headerByteStream.length , blockByteStream.length , hwByteStream.length ,
					clockByteStream.length , fieldbusModuleConfigDataByteStream.length , baseModuleConfigDataByteStream.length ,
					rhse0ConfigurationDataByteStream.length , rhse1ConfigurationDataByteStream.length , 
					rhse2ConfigurationDataByteStream.length , rhse3ConfigurationDataByteStream.length , 
					rhse4ConfigurationDataByteStream.length , rhse5ConfigurationDataByteStream.length , 
					rhse6ConfigurationDataByteStream.length , rhse7ConfigurationDataByteStream.length , 
					crcByteStream.length , posData.length , workspaceSizeByteStream.length,passwordByteStream.length, 
					symbolicData.length, ioUserText.length, fieldbusIOTextByteStream.length, cascadingIOTextByteStream.length,
					motionControlByteStream.length , cellUserTextByteStream.length,labelByteStream.length,
					projectCommentByteStream.length,pageCommentByteStream.length,projectDataByteStream.length,
					motionControlFormulaByteStream.length,fileFormatByteStream.length
				});
		
		// Element 0 is the main directory, placed at the very start of the stream. Element 1 is
		// the packed tool directory, which is placed after the CRC segment.
		byte[] dirByteStream = dirByteStreamArray[0];
		byte[] packedDirByteStream = dirByteStreamArray[1];
		
		// The sum covers the two directories and all 30 segments, so the buffer holds them with no
		// gaps or spare bytes. The order of terms here does not matter, only that none is missing.
		int totalLength = 	dirByteStream.length + headerByteStream.length + blockByteStream.length + 
				hwByteStream.length + clockByteStream.length + fieldbusModuleConfigDataByteStream.length + 
				baseModuleConfigDataByteStream.length + rhse0ConfigurationDataByteStream.length + 
				rhse1ConfigurationDataByteStream.length + rhse2ConfigurationDataByteStream.length + 
				rhse3ConfigurationDataByteStream.length + rhse4ConfigurationDataByteStream.length + 
				rhse5ConfigurationDataByteStream.length + rhse6ConfigurationDataByteStream.length + 
				rhse7ConfigurationDataByteStream.length + crcByteStream.length + packedDirByteStream.length + 
				posData.length + workspaceSizeByteStream.length + passwordByteStream.length +
				symbolicData.length + ioUserText.length + fieldbusIOTextByteStream.length + 
				cascadingIOTextByteStream.length + motionControlByteStream.length + 
				cellUserTextByteStream.length + labelByteStream.length + 
				projectCommentByteStream.length + pageCommentByteStream.length + 
				projectDataByteStream.length + motionControlFormulaByteStream.length + fileFormatByteStream.length;
	
		// The buffer is sized exactly to totalLength, so a missing length term would overflow it
		// during the copies below.
		byte[] totalByteStream = new byte[totalLength];
		int lastCopyIndex = 0;
		// Each copy is given the running offset, and its result becomes the start of the next
		// segment. For example, a 40-byte main directory puts the header at offset 40; with a
		// 10-byte header, the table starts at 50.
		lastCopyIndex = ByteStreamUtils.copyByteStream2(dirByteStream, totalByteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(headerByteStream, totalByteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(blockByteStream, totalByteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(hwByteStream, totalByteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(clockByteStream, totalByteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(fieldbusModuleConfigDataByteStream, totalByteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(baseModuleConfigDataByteStream, totalByteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(rhse0ConfigurationDataByteStream, totalByteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(rhse1ConfigurationDataByteStream, totalByteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(rhse2ConfigurationDataByteStream, totalByteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(rhse3ConfigurationDataByteStream, totalByteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(rhse4ConfigurationDataByteStream, totalByteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(rhse5ConfigurationDataByteStream, totalByteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(rhse6ConfigurationDataByteStream, totalByteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(rhse7ConfigurationDataByteStream, totalByteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(crcByteStream, totalByteStream, lastCopyIndex);	
		// The packed tool directory goes straight after the CRC segment, splitting the
		// main-directory segments from the tool-directory segments that follow. The main directory
		// entry at offset 10 is where parseTotalByteStream expects its start position.
		lastCopyIndex = ByteStreamUtils.copyByteStream2(packedDirByteStream, totalByteStream, lastCopyIndex);	
		lastCopyIndex = ByteStreamUtils.copyByteStream2(posData, totalByteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(workspaceSizeByteStream, totalByteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(passwordByteStream, totalByteStream, lastCopyIndex);	
		lastCopyIndex = ByteStreamUtils.copyByteStream2(symbolicData, totalByteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(ioUserText, totalByteStream, lastCopyIndex);	
		lastCopyIndex = ByteStreamUtils.copyByteStream2(fieldbusIOTextByteStream, totalByteStream, lastCopyIndex);	
		lastCopyIndex = ByteStreamUtils.copyByteStream2(cascadingIOTextByteStream, totalByteStream, lastCopyIndex);	
		lastCopyIndex = ByteStreamUtils.copyByteStream2(motionControlByteStream, totalByteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(cellUserTextByteStream, totalByteStream, lastCopyIndex);	
		lastCopyIndex = ByteStreamUtils.copyByteStream2(labelByteStream, totalByteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(projectCommentByteStream, totalByteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(pageCommentByteStream, totalByteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(projectDataByteStream, totalByteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(motionControlFormulaByteStream, totalByteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(fileFormatByteStream, totalByteStream, lastCopyIndex);
		
		// Gathers the translation keys of the current blocks and project data and stores them in
		// the shared LanguageDataManager instance, so saving also updates that global state.
		MpnozProjectLangSave mpnozProjectLangSave = new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(this);
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(mpnozProjectLangSave);
		
		// Runs only after every segment has been copied, so it sees the final content of the
		// buffer.
		generateCRCFor(totalByteStream);
		
		return totalByteStream;
	}

	/**
	 * Reverses getTotalByteStream. A non-zero result from validateCRC is returned before any
	 * segment is read. Otherwise it copies out the tool directory and reads each segment through
	 * the directory that holds its entry, then returns 0.
	 */
	@Override
	public byte parseTotalByteStream(byte[] byteStream) {
		// Allocates one slot per hardware module for the configuration data that the expansion and
		// base module readers fill.
		moduleConfigurationDataByteStream = new byte[getHardwareSize()][];
		byte result;
		// A failed CRC returns early, so no field below is touched and the earlier contents stay
		// in place.
		if((result = validateCRC(byteStream)) != 0) {
			return result;
		}
		
		// _directoryByteStream must already hold the main directory, because the offset read next
		// comes from it and this method does not fill it.
		int size = getToolDirectoryByteStreamSize();
		
		byte[] dirByteStream = new byte[size];
		
		// the offset of the tool directory is stored in the directory entry at index 10
		int index = ByteStreamUtils.bytesToUnsignedShort(_directoryByteStream[10],_directoryByteStream[11]);
		
		// Copies size bytes starting at the stored offset. An offset that runs past the end of
		// byteStream throws ArrayIndexOutOfBoundsException instead of returning an error code.
		for(int i = 0; i < size; i++){
			dirByteStream[i] = byteStream[index + i];
		}
		
		// The readers up to the CRC segment use the main directory with the index getters from the
		// first group. The status codes they return are not checked here.
		getHeaderByteStream(_directoryByteStream,byteStream);
		getTableByteStream(_directoryByteStream,byteStream);
		getHardwareByteStream(_directoryByteStream,byteStream);
		getClockByteStream(_directoryByteStream,byteStream);
		getFieldbusModuleConfigurationByteStream(_directoryByteStream,byteStream);
		getBaseModuleConfigurationDataByteStream(_directoryByteStream,byteStream);
		getExpansionModuleConfigurationDataByteStream(0, _directoryByteStream, byteStream);
		getExpansionModuleConfigurationDataByteStream(1, _directoryByteStream, byteStream);
		getExpansionModuleConfigurationDataByteStream(2, _directoryByteStream, byteStream);
		getExpansionModuleConfigurationDataByteStream(3, _directoryByteStream, byteStream);
		getExpansionModuleConfigurationDataByteStream(4, _directoryByteStream, byteStream);
		getExpansionModuleConfigurationDataByteStream(5, _directoryByteStream, byteStream);
		getExpansionModuleConfigurationDataByteStream(6, _directoryByteStream, byteStream);
		getExpansionModuleConfigurationDataByteStream(7, _directoryByteStream, byteStream);
		getCRCByteStream(_directoryByteStream,byteStream);
		// From the position data on, the readers use the copied tool directory, which matches the
		// second group of index getters starting again at 0.
		getPositionByteStream(dirByteStream,byteStream);
		getWorkspaceSizeByteStream(dirByteStream,byteStream);
		getPasswordByteStream(dirByteStream,byteStream);
		getSymbolicInformationByteStream(dirByteStream,byteStream);
		getIOUserTextByteStream(dirByteStream,byteStream);
		getProfibusIOTextByteStream(dirByteStream,byteStream);	
		getCascadingUserTextByteStream(dirByteStream, byteStream);
		getMotionControlByteStream(dirByteStream,byteStream);
		getCellUserTextByteStream(dirByteStream,byteStream);
		getLabelByteStream(dirByteStream,byteStream);
		getCommentByteStream(dirByteStream,byteStream);
		getPageCommentByteStream(dirByteStream,byteStream);
		getProjectDataByteStream(dirByteStream,byteStream);
		getMotionControlFormulaByteStream(dirByteStream,byteStream);
		getFileFormatManagerByteStream(dirByteStream, byteStream);
		// A fresh, zero-filled validation CRC of the configured size is prepared here;
		// setupManagers passes it to the CRC manager.
		_validationCrcByteStream = new byte[getCRCSize()];
		return 0;
	}
	
	/**
	 * Works the same way as getMotionControlByteStream, but uses tool directory slot 26: it
	 * returns 3 and clears _isValid when the size is negative, and leaves an empty array when the
	 * start position is not positive.
	 */
	public int getMotionControlFormulaByteStream(byte[] dirByteStream,byte[] byteStream){
		int startPosIndex = getMotionControlFormulaByteStreamIndex();
		int startPos = getSegPos(dirByteStream,startPosIndex);
		if(startPos >0){
			int length = getSegmentSize(dirByteStream,startPosIndex,startPos,byteStream);
			
			if(length < 0){
				_isValid = false;
				return 3;
			}
			_motionControlFormulaByteStream = new byte[length];
			populateByteStream(_motionControlFormulaByteStream,length,startPos,byteStream);
		}else{
			_motionControlFormulaByteStream = new byte[0];
		}
		return 0;
	}
	


	@Override
	public void setupManagers() {
		// create Directory Manager
		_directoryManager = this.createDirectoryManager(_directoryByteStream);
		// create Header Manager
		_headerManager = createHeaderManager(_headerByteStream);
		// create Hardware Module Manager
		_hardwareModuleManager = createHardwareModuleManager(
				_hwByteStream, _symbolicInfoByteStream, _ioUserTextByteStream,
				cascadingByteStream, moduleConfigurationDataByteStream, _fieldbusOutputTextByteStream);
		// Passes the IO user text to the hardware manager a second time after construction,
		// filling it through populateIOUserTextByteStream.
		_hardwareModuleManager.populateIOUserTextByteStream(_ioUserTextByteStream);

		_clockManager = createClockManager(_clockByteStream);
		
		_languageManager = createLanguageManager();

		_pageManager = createPageManager(_pageCommentByteStream);

		// Receives the two motion control streams read during parsing, or the empty defaults,
		// together with the table, position, label and cell text segments.
		_blockManager = createBlockManager(_tableByteStream,_positionByteStream, _labelByteStream,_cellUserTextByteStream,_motionControlByteStream, _motionControlFormulaByteStream);

		_workspaceSizeManager = createWorkspaceSizeManager(_workspaceSizeByteStream);
		_passwordManager = createPasswordManager(_passwordByteStream);
		_programDataManager = createProgramDataManager(_projectCommentByteStream, _projectDataByteStream);
		_fileFormatManager = this.createFileFormatManager(this, _fileFormatByteStream);
		// Created last among the managers, with the stored CRC and the zeroed validation stream
		// from parseTotalByteStream.
		_crcManager = createCRCManager(_crcByteStream, _validationCrcByteStream);
		
		// Translation keys are added only after every manager exists, since project data and
		// blocks come from several of them.
		this.populateProjectDataWithTransationKeysForParsing();
		
		// Recomputes the total CRC from the managers just built; this needs all of them, so it
		// must stay after every create call.
		this.generateTotalCRC(true);
		
		// Copies the freshly computed CRC into the validation slot, so right after loading both
		// match and the loaded state serves as the baseline.
		_crcManager.setValidationCRCByteStream(_crcManager.getCRCByteStream());
	}
	
	/**
	 * Both directory factories build a ProjectDirectoryV3, either from a parsed directory stream
	 * or empty for a new project.
	 */
	@Override
	protected DirectoryProvider createDirectoryManager(byte[] directoryByteStream) {
		return new ProjectDirectoryV3(this,directoryByteStream);
	}
	
	@Override
	protected DirectoryProvider createDirectoryManager(){
		return new ProjectDirectoryV3(this);
	}
	
	/**
	 * Both hardware factories build a SpeedMonitorModuleManager: this one from the parsed
	 * segments, the overload below empty.
	 */
	@Override
	protected HardwareConfigManager createHardwareModuleManager(
			byte[] hwByteStream, byte[] symbolicInfoByteStream, byte[] ioUserTextByteStream,
			byte[] cascadingByteStream, byte[][] moduleConfigurationDataByteStream, byte[] fieldbusOutputTextByteStream) {
		return new SpeedMonitorModuleManager(this, hwByteStream, symbolicInfoByteStream,
			ioUserTextByteStream, cascadingByteStream, moduleConfigurationDataByteStream, fieldbusOutputTextByteStream);
	}
	
	@Override
	protected HardwareConfigManager createHardwareModuleManager() {
		return new SpeedMonitorModuleManager(this);
	}

	//Use this method to setup the baseModuleVersionInformation and the textConverter fields.
	@Override
	protected void setupVersionAndTextConverter() {
		this.baseModuleVersionInformation = ProjectVersion.getInstance();
		textConverter = this.createTextConverter();
	}
	
	/**
	 * Has no override marker, unlike its no-argument pair; setupManagers calls it with all six
	 * parsed segments, including both motion control streams.
	 */
	protected BlockWorkspace createBlockManager(byte[] tableByteStream, byte[] posData, byte[] labelByteStream, 
			byte[] cellUserTextByteStream, byte[] motionControlByteStream, byte[] motionControlFormulaByteStream) {
		return new SpeedMonitorBlockManager(this, tableByteStream, posData, 
			labelByteStream, cellUserTextByteStream, motionControlByteStream, motionControlFormulaByteStream);
	}
	
	@Override
	public BlockWorkspace createBlockManager(){
		return new SpeedMonitorBlockManager(this);
	}

	/**
	 * Both workspace factories return a PooledWorkspaceSettings, with or without a parsed
	 * workspace size segment.
	 */
	@Override
	public WorkspaceSettings createWorkspaceSizeManager(
			byte[] workspaceByteStream) {
		return new PooledWorkspaceSettings(this, workspaceByteStream);
	}
	
	@Override
	protected WorkspaceSettings createWorkspaceSizeManager(){
		return new PooledWorkspaceSettings(this);
	}

	/**
	 * Always returns the ProfileV3 singleton as the base module for this table version.
	 */
	@Override
	public ExpandableModule getBaseModuleForThisTableVersion() {
		return ProfileV3.getInstance();
	}

	/**
	 * Before a downgrade only the cascading data is cleared, through the hardware manager.
	 */
	@Override
	protected void prepareForDowngrade() {
		this.getHardwareModuleManager().clearCascadingData();
	}

	/**
	 * Builds the byte stream that the CRC uses for the safety data. It differs from
	 * getTotalByteStream in taking the table and base module data without level 3 parameters, and
	 * it stops after the expansion modules, so no CRC, tool directory or text segments are
	 * included.
	 */
	@Override
	public byte[] getSafeDataExcludingLevel3ForCRC() {
		// The true argument and the false flags on the expansion module calls below select
		// different variants than getTotalByteStream uses, so these bytes need not match the saved
		// file.
		byte[] dirBS = this._directoryManager.getDirectoryByteStream(true);
		byte[] headerBS = _headerManager.getHeaderByteStream();
		byte[] tableBSWithoutLevel3 = _blockManager.getBlockByteStreamWithoutLevel3Parameters();
		byte[] hwBS = _hardwareModuleManager.getHardwareByteStreamForDownload();
		byte[] fieldbusModuleConfigData = _hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
		byte[] baseConfigWithoutLevel3 = _hardwareModuleManager.getBaseModuleConfigDataBSWithoutLevel3Parameters();
		// Passes false where getTotalByteStream passes true for the same eight modules, so the two
		// streams can differ in these segments.
		byte[] rhse0BS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)0, false);
		byte[] rhse1BS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)1, false);
		byte[] rhse2BS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)2, false);
		byte[] rhse3BS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)3, false);
		byte[] rhse4BS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)4, false);
		byte[] rhse5BS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)5, false);
		byte[] rhse6BS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)6, false);
		byte[] rhse7BS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)7, false);
		byte[] clockByteStream = _clockManager.getClockByteStream();
		
		// The terms are summed in a different order than they are copied, which is harmless
		// because only the total matters; each copied array must still appear here once.
		int totalLength = headerBS.length + tableBSWithoutLevel3.length + hwBS.length +
				baseConfigWithoutLevel3.length + rhse0BS.length + rhse1BS.length + rhse2BS.length +
				rhse3BS.length + rhse4BS.length + rhse5BS.length + rhse6BS.length + rhse7BS.length +
				clockByteStream.length + fieldbusModuleConfigData.length + dirBS.length;
		
		byte[] byteStream = new byte[totalLength];
		int lastCopyIndex = 0;
		// Keeps the same relative order as getTotalByteStream (directory, header, table, hardware,
		// clock, fieldbus, base, expansions 0 to 7), using the same running offset pattern.
		lastCopyIndex = ByteStreamUtils.copyByteStream2(dirBS, byteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(headerBS, byteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(tableBSWithoutLevel3, byteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(hwBS, byteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(clockByteStream, byteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(fieldbusModuleConfigData, byteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(baseConfigWithoutLevel3, byteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(rhse0BS, byteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(rhse1BS, byteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(rhse2BS, byteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(rhse3BS, byteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(rhse4BS, byteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(rhse5BS, byteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(rhse6BS, byteStream, lastCopyIndex);
		lastCopyIndex = ByteStreamUtils.copyByteStream2(rhse7BS, byteStream, lastCopyIndex);
		
		// The finished buffer is passed through removeProgrammingToolBytesFromByteStream, and that
		// result, not the assembled buffer, is returned.
		byte[] returnByteStream = this.removeProgrammingToolBytesFromByteStream(byteStream);
		return returnByteStream;
	}

	/**
	 * This format allows a single input cascading block and, below, a single output cascading
	 * block.
	 */
	@Override
	public int getMaxInputCascadingBlocks() {
		return 1;
	}
	
	@Override
	public int getMaxOutputCascadingBlocks() {
		return 1;
	}
	
	/**
	 * Drops the references to both motion control arrays, then always runs the base finalizer
	 * through the finally block, even if clearing them throws.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			this._motionControlByteStream = null;
			this._motionControlFormulaByteStream = null;
		} finally {
			super.finalize();
		}
	}
}
