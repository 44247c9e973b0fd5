/*
 * Reads and writes a project file made of many byte segments that two directories locate. Parsing
 * goes through parseTotalByteStream: it first checks the CRC, then copies each segment out of the
 * file into a byte-array field. The safety-related segments are found through the main directory
 * and the rest through a tool directory found separately. setupManagers must run after that,
 * because it hands those fields to the header, hardware, page, block and other managers it
 * creates. getTotalByteStream goes the other way: it collects each manager's current bytes, gets
 * fresh directories, joins everything in one fixed order and writes the CRCs in place. The version
 * tables and base module are chosen from the base module version, with 5, 6 and any other value as
 * the three cases.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.FeatureTableV5;
import com.dravera.ie.mpnoz.fileformat2.Version4Table;
import com.dravera.ie.mpnoz.fileformat2.Version6Upgrade;
import com.dravera.ie.mpnoz.blocks.BlockManager2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.project.crc.CRCProvider;
import com.dravera.ie.mpnoz.directory.ByteStreamVersionUtils;
import com.dravera.ie.mpnoz.directory.DirectoryLayoutV4;
import com.dravera.ie.mpnoz.directory.DirectoryProvider;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.hardware.FieldbusHardwareManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.BaseHardwareV1;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleV1;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ProfileV4;
import com.dravera.ie.mpnoz.header.DateHeader;
import com.dravera.ie.mpnoz.header.Header;
import com.dravera.ie.mpnoz.model.core.page.PageManager;
import com.dravera.ie.mpnoz.j.a.page.PageTable;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Overrides the ProjectFile factory methods so this layout gets DirectoryLayoutV4, DateHeader,
 * FieldbusHardwareManager, PageTable and BlockManager2 instances. It also adds the page, standard
 * input, RLo, RLo user text, camshaft formula, date-last-saved and end-of-file segments to the
 * file.
 */
public class ProgramFormatV2 extends ProjectFile {

	private final Logger logger = LoggerFactory.getLogger(ProgramFormatV2.class);

  	/**
  	 * Upper bound in bytes that hasExceededSafeProgramLength checks through
  	 * getMaxSafeUserProgramSize; a safe user program of 2201 bytes counts as too long, while 2200
  	 * does not.
  	 */
  	private static final int MAX_SAFE_USER_PROGRAM_SIZE=2200;

	private static final long serialVersionUID = -3403130791689507749L;
	
    /**
     * Returned by getMaxStatusModules as this format's limit on modules with status.
     */
    public static final int MAX_STATUS_MODULES_V4_0_0 = 254;

	/**
	 * Filled by getDateLastSavedByteStream or setDateLastSavedBS; setupManagers passes it to the
	 * DateHeader, so it must be filled before that call. Both read paths leave it 7 bytes long.
	 */
	protected byte[] _dateLastSavedByteStream=ByteStreamUtils.EMPTY_BYTES;

	/**
	 * Raw page segment; it stays the shared empty array until parsing or setPageBS replaces it,
	 * and becomes a fresh length-0 array when the directory has no page entry.
	 */
	protected byte [] _pageByteStream=ByteStreamUtils.EMPTY_BYTES;
	
	/**
	 * Standard input and RLo segments, both handed to the block manager by setupManagers; each is
	 * filled the same way as the page segment.
	 */
	protected byte [] _standardInputByteStream=ByteStreamUtils.EMPTY_BYTES;
	protected byte [] _rLoByteStream=ByteStreamUtils.EMPTY_BYTES;
	
	
	/**
	 * Holds the 2-byte end-of-file segment read during parsing; getTotalByteStream writes the
	 * value from getEndOfFileByteStream() rather than this field.
	 */
	protected byte[] _endOfFileByteStream=ByteStreamUtils.EMPTY_BYTES;
	
	/**
	 * Camshaft formula segment read by getMotionControlCamshaftFormulaByteStream and passed to the
	 * block manager in setupManagers.
	 */
	protected byte[] _motionControlCamshaftFormulaBytestream=ByteStreamUtils.EMPTY_BYTES;
	
	/**
	 * RLo user-text segment; setupManagers passes it to createBlockManager together with the other
	 * block segments.
	 */
	protected byte [] _rLoUserTextByteStream=ByteStreamUtils.EMPTY_BYTES;

	/**
	 * Parsing constructor; the byte stream and parse table version go to ProjectFile, which
	 * decides what is done with them.
	 */
	public ProgramFormatV2( byte[] byteStream,int parseTableVersion)
	{
		super(byteStream,parseTableVersion);
	}
	
	/**
	 * Constructor for a project not read from bytes; the table version still decides which base
	 * module and tables are used.
	 */
	public ProgramFormatV2(int tableVersion)
	{
		super(tableVersion);
	}
	
	/**
	 * Parse-time file format manager; the base module for the table version builds it from the
	 * stored segment, with the last two arguments null.
	 */
	@Override
	protected FileFormatInfo createFileFormatManager(ProgramTableManager tableManager,byte [] fileFormatByteStream)
	{
		return getBaseModuleForThisTableVersion().createFileFormatManager(tableManager,fileFormatByteStream,null,null);
	}

	/**
	 * Uses the same base module selection as the parse-time overload, but builds from this project
	 * instead of from bytes.
	 */
	@Override
	protected FileFormatInfo createFileFormatManager()
	{
		return getBaseModuleForThisTableVersion().createFileFormatManager(this);
	}
	
	/**
	 * Picks the version-information singleton from the base module version: 5 gives
	 * FeatureTableV5, 6 gives Version6Upgrade, and any other value, for example 4 or 7, falls back
	 * to Version4Table.
	 */
	@Override
	protected void setupVersionAndTextConverter()
	{
		switch (getBaseModuleVersionForThisTable())
		{
			case 5:
				baseModuleVersionInformation=FeatureTableV5.getInstance();
				break;
			case 6:
				baseModuleVersionInformation=Version6Upgrade.getInstance();
				break;
			default:
				baseModuleVersionInformation=Version4Table.getInstance();
				break;
				
		}
		// textConverter is created only after the switch has assigned
		// baseModuleVersionInformation.
		textConverter=createTextConverter();
	}


	/**
	 * Builds the block manager from parsed segments, with this project as its owner. The table,
	 * position, label, cell text, motion control, formula, standard input, RLo and camshaft
	 * segments are passed through in that order.
	 */
	protected BlockWorkspace createBlockManager(ProgramTableManager tableManager,byte [] tableByteStream, byte [] positionByteStream, byte [] labelByteStream,byte [] cellUserTextByteStream,byte[] motionControlByteStream,byte [] motionControlFormulaByteStream,byte[] standardInputByteStream,byte [] rLoByteStream,byte[] motionControlCamshaftFormulaByteStream,byte [] rLoOperandTextByteStream)
	{
		return new BlockManager2(this,tableByteStream, positionByteStream, labelByteStream, cellUserTextByteStream,motionControlByteStream,motionControlFormulaByteStream,standardInputByteStream
				,rLoByteStream,motionControlCamshaftFormulaByteStream);
	}

	
	/**
	 * Block manager for a project with no parsed block data.
	 */
	@Override
	public BlockWorkspace createBlockManager()
	{
		return new BlockManager2(this);
	}

	
	/**
	 * Turns the parsed byte-array fields into manager objects, so it must run after
	 * parseTotalByteStream or the setters have filled them. Managers are created in a fixed order
	 * that ends with the CRC manager, and only then are translation keys collected and the total
	 * CRC generated.
	 */
	@Override
	public void setupManagers()
	{
		_directoryManager= createDirectoryManager(_directoryByteStream);
		_headerManager= createHeaderManager(_headerByteStream,_dateLastSavedByteStream);
		_hardwareModuleManager=createHardwareModuleManager(_hwByteStream,_symbolicInfoByteStream, _ioUserTextByteStream,cascadingByteStream,moduleConfigurationDataByteStream,_fieldbusOutputTextByteStream,_hardwareVersionByteStream);
		// After construction, the hardware manager also receives the IO user-text segment through
		// this call.
		_hardwareModuleManager.populateIOUserTextByteStream(_ioUserTextByteStream);
		_clockManager=createClockManager(_clockByteStream);
		_languageManager=createLanguageManager();
		_pageManager=createPageManager(_pageByteStream,_pageCommentByteStream);
		_blockManager=createBlockManager(this,_tableByteStream, _positionByteStream,_labelByteStream,_cellUserTextByteStream ,_motionControlByteStream,_motionControlFormulaByteStream,_standardInputByteStream,_rLoByteStream,_motionControlCamshaftFormulaBytestream,_rLoUserTextByteStream );
		_workspaceSizeManager=createWorkspaceSizeManager(_workspaceSizeByteStream);
		_passwordManager=createPasswordManager(_passwordByteStream);
		_programDataManager=createProgramDataManager(_projectCommentByteStream,_projectDataByteStream);
		_fileFormatManager=createFileFormatManager(this,_fileFormatByteStream);
		_crcManager=createCRCManager(_crcByteStream,_validationCrcByteStream);
		// Runs once every manager above exists; the translation keys are gathered before the total
		// CRC is generated.
		populateProjectDataWithTransationKeysForParsing();
		generateTotalCRC(true);
		// Copies the CRC just produced into the validation CRC, so right after setup both hold the
		// same bytes.
		_crcManager.setValidationCRCByteStream(_crcManager.getCRCByteStream());
		
		
		
	}
	
	/**
	 * Both directory factories use DirectoryLayoutV4, one from the stored directory bytes and one
	 * for a new project.
	 */
	@Override
	protected DirectoryProvider createDirectoryManager(byte [] directoryByteStream)
	{
		return new DirectoryLayoutV4(this,directoryByteStream);
	}

	@Override
	protected DirectoryProvider createDirectoryManager()
	{
		return new DirectoryLayoutV4(this);
	}

	/**
	 * The header manager also takes the date-last-saved segment, and getTotalByteStream reads that
	 * segment back from _headerManager rather than from the field.
	 */
	protected Header createHeaderManager(byte [] headerByteStream,byte [] dateLastSavedByteStream)
	{
		return new DateHeader(this,headerByteStream,dateLastSavedByteStream);
	}

	@Override
	protected Header createHeaderManager()
	{
		return new DateHeader(this);
	}

	/**
	 * Builds the hardware manager from the hardware, symbolic, IO text, cascading, module
	 * configuration, fieldbus output text and hardware version segments.
	 */
	@Override
	protected HardwareConfigManager createHardwareModuleManager(byte [] hwByteStream,byte [] symbolicInfoByteStream,byte [] ioUserTextByteStream,byte [] cascadingByteStream,byte [][] moduleConfigurationDataByteStreams,byte [] fieldbusOutputTextByteStream, byte [] hardwareVersionByteStream)
	{
		return new FieldbusHardwareManager(this,hwByteStream,symbolicInfoByteStream,ioUserTextByteStream,cascadingByteStream,moduleConfigurationDataByteStreams,fieldbusOutputTextByteStream,hardwareVersionByteStream);
	}
	
	@Override
	protected HardwareConfigManager createHardwareModuleManager()
	{
		return new FieldbusHardwareManager(this);
	}

	/**
	 * Both page-manager factories pass the same constant 75 to PageTable; a new project gets no
	 * page or page-comment bytes.
	 */
	@Override
	protected PageManager createPageManager()
	{
    	return new PageTable(this,75);
	}
	
	protected PageManager createPageManager(byte [] pageByteStream,byte [] pageCommentByteStream)
	{
    	return new PageTable(this,pageByteStream,pageCommentByteStream,75);
	}
	
	
	/**
	 * Serializes the whole project. Each segment is fetched from its manager, and the lengths go
	 * to the directory manager in the same order the segments are later copied, directories
	 * excluded. The result is one array sized to the sum of all lengths, and it already carries
	 * both CRCs when returned.
	 */
	@Override
	public byte[] getTotalByteStream(boolean includeAll)
	{
		byte [] headerByteStream=_headerManager.getHeaderByteStream();
		byte [] blockByteStream=_blockManager.getBlockByteStream();
		byte [] hardwareByteStream=_hardwareModuleManager.getHardwareByteStreamForDownload();
		byte[] fieldbusModuleConfigurationByteStream = _hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
		byte[] baseModuleConfigurationDataByteStream = _hardwareModuleManager.getBaseModuleConfigurationDataByteStream();
		// Expansion modules 0 to 7 are fetched with true; getSafeDataExcludingLevel3ForCRC fetches
		// the same slots with false.
		byte[] expansionModule0 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0, true);
		byte[] expansionModule1 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 1, true);
		byte[] expansionModule2 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 2, true);
		byte[] expansionModule3 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 3, true);
		byte[] expansionModule4 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 4, true);
		byte[] expansionModule5 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 5, true);
		byte[] expansionModule6 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 6, true);
		byte[] expansionModule7 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 7, true);
		byte [] clockByteStream=_clockManager.getClockByteStream();
		byte [] crcByteStream=_crcManager.getCRCByteStream();
		byte [] positionByteStream=_blockManager.getPositionByteStream();
		byte [] workspaceSizeByteStream=_workspaceSizeManager.getWorkspaceSizeByteStream();
		byte [] passwordByteStream=_passwordManager.getPasswordByteStream();
		byte [] symbolicInfoByteStream=_hardwareModuleManager.getSymbolicInformationByteStream();
		byte []	ioUserTextByteStream=_hardwareModuleManager.getIOUserTextByteStream();
		byte[] fieldbusModuleOutputsTextByteStream=_hardwareModuleManager.getFieldbusModuleOutputsTextBS();
		byte[] cascadingIOByteStream =_hardwareModuleManager.getCascadingIOTextByteStream();
		byte[] motionControlIOByteStream =_blockManager.getMotionControlIOByteStream();
		byte [] cellUserTextByteStream=_blockManager.getCellUserTextByteStream();
		byte [] labelByteStream=getLabelByteStream();
		byte [] commentByteStream=_programDataManager.getCommentByteStream();
		byte [] pageCommentByteStream=_pageManager.getPageCommentByteStream();
		byte [] projectDataByteStream =_programDataManager.getProgramDataByteStream();
		byte [] motionControlFormulaByteStream=_blockManager.getMotionControlFormulaByteStream();
		byte [] hardwareVersionByteStream=_hardwareModuleManager.getHardwareVersionByteStream();
		byte [] fileFormatManagerByteStream=_fileFormatManager.getFileFormatByteStream();
		byte [] pageByteStream=_pageManager.getPageByteStream();
		byte [] standardInputByteStream=_blockManager.getStandardInputByteStream();
		byte[] motionControlCamshaftFormulaBytestream =_blockManager.getMotionControlCamshaftFormulaByteStream();
		byte[] dateLastSavedBytesStream=_headerManager.getDateLastSavedByteStream();
		byte [] rLoByteStream=_blockManager.getRLoByteStream();
		byte [] rLoUserTextByteStream=_blockManager.getRLoUserTextByteStream();
		byte [] endOfFileByteStream=getEndOfFileByteStream();
			
		
		
		// The directory manager returns two arrays: index 0 goes at the very start of the file and
		// index 1 right after the CRC segment. Adding, removing or reordering a length here
		// without the same change in the copy sequence below would make the directories point at
		// the wrong bytes.
		byte [][] directoryAndTotalByteStream=_directoryManager.generateDirectoryByteStream(new int [] {headerByteStream.length,
																					    blockByteStream.length,
																					    hardwareByteStream.length,
																					    clockByteStream.length,
																					    fieldbusModuleConfigurationByteStream.length,
																					    baseModuleConfigurationDataByteStream.length,
																					    expansionModule0.length,
																					    expansionModule1.length,
																					    expansionModule2.length,
																					    expansionModule3.length,
																					    expansionModule4.length,
																					    expansionModule5.length,
																					    expansionModule6.length,
																					    expansionModule7.length,
																					    crcByteStream.length,
																						positionByteStream.length,
																	    				workspaceSizeByteStream.length,
																						passwordByteStream.length,
																						symbolicInfoByteStream.length,
																						ioUserTextByteStream.length,
																						fieldbusModuleOutputsTextByteStream.length,
																						cascadingIOByteStream.length,
																						motionControlIOByteStream.length,
																						cellUserTextByteStream.length,
																						labelByteStream.length,
																						commentByteStream.length,
																						pageCommentByteStream.length,
																						projectDataByteStream.length,
																						motionControlFormulaByteStream.length,
																						hardwareVersionByteStream.length,
																						fileFormatManagerByteStream.length,
																						pageByteStream.length,
																						standardInputByteStream.length,
																						motionControlCamshaftFormulaBytestream.length,
																						dateLastSavedBytesStream.length,
																						rLoByteStream.length,
																						rLoUserTextByteStream.length,
																						endOfFileByteStream.length
																						});
		byte [] directoryByteStream=directoryAndTotalByteStream[0];
		byte [] secondDirectoryByteStream=directoryAndTotalByteStream[1];
		// The total size is both directories plus every segment; each copy below returns the
		// offset to use next, so the final offset equals this length.
		byte [] totalByteStream=new byte [directoryByteStream.length+headerByteStream.length+blockByteStream.length+hardwareByteStream.length+clockByteStream.length+fieldbusModuleConfigurationByteStream.length+baseModuleConfigurationDataByteStream.length+expansionModule0.length+expansionModule1.length+expansionModule2.length+expansionModule3.length+expansionModule4.length+expansionModule5.length+expansionModule6.length+expansionModule7.length+crcByteStream.length+secondDirectoryByteStream.length+positionByteStream.length+workspaceSizeByteStream.length+passwordByteStream.length+symbolicInfoByteStream.length+ioUserTextByteStream.length+fieldbusModuleOutputsTextByteStream.length+cascadingIOByteStream.length+motionControlIOByteStream.length+cellUserTextByteStream.length+labelByteStream.length+commentByteStream.length+pageCommentByteStream.length+projectDataByteStream.length+motionControlFormulaByteStream.length+hardwareVersionByteStream.length+fileFormatManagerByteStream.length+pageByteStream.length+standardInputByteStream.length+motionControlCamshaftFormulaBytestream.length+dateLastSavedBytesStream.length+rLoByteStream.length+rLoUserTextByteStream.length+endOfFileByteStream.length];
		int offset=0;
		offset=ByteStreamUtils.copyByteStream2(directoryByteStream,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(headerByteStream,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(blockByteStream,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(hardwareByteStream,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(clockByteStream,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(fieldbusModuleConfigurationByteStream,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(baseModuleConfigurationDataByteStream,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(expansionModule0,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(expansionModule1,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(expansionModule2,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(expansionModule3,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(expansionModule4,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(expansionModule5,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(expansionModule6,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(expansionModule7,totalByteStream,offset);
		// The CRC segment is copied as it stands now; generateCRCFor overwrites it in place at the
		// end.
		offset=ByteStreamUtils.copyByteStream2(crcByteStream,totalByteStream,offset);
		// The second directory is placed after the CRC segment and before the position segment,
		// not next to the first directory.
		offset=ByteStreamUtils.copyByteStream2(secondDirectoryByteStream,totalByteStream,offset);	
		offset=ByteStreamUtils.copyByteStream2(positionByteStream,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(workspaceSizeByteStream,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(passwordByteStream,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(symbolicInfoByteStream,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(ioUserTextByteStream,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(fieldbusModuleOutputsTextByteStream,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(cascadingIOByteStream,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(motionControlIOByteStream,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(cellUserTextByteStream,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(labelByteStream,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(commentByteStream,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(pageCommentByteStream,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(projectDataByteStream,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(motionControlFormulaByteStream,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(hardwareVersionByteStream,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(fileFormatManagerByteStream,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(pageByteStream,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(standardInputByteStream,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(motionControlCamshaftFormulaBytestream,totalByteStream,offset);
		offset = ByteStreamUtils.copyByteStream2(dateLastSavedBytesStream, totalByteStream, offset);
		offset= ByteStreamUtils.copyByteStream2(rLoByteStream,totalByteStream,offset);
		offset= ByteStreamUtils.copyByteStream2(rLoUserTextByteStream,totalByteStream,offset);
		offset=ByteStreamUtils.copyByteStream2(endOfFileByteStream,totalByteStream,offset);  

		// Start of the base module configuration inside totalByteStream, which is the sum of
		// everything copied before it. With a 20-byte directory, 30-byte header, 100-byte block,
		// 10-byte hardware, 4-byte clock and 6-byte fieldbus segment, it is 170.
		int offsetToBaseModule		= directoryByteStream.length+headerByteStream.length+blockByteStream.length+
									  hardwareByteStream.length+clockByteStream.length+fieldbusModuleConfigurationByteStream.length;
		_hardwareModuleManager.getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(totalByteStream, offsetToBaseModule);
		// On each serialization, the translation keys of the current blocks and project data are
		// gathered and stored in the LanguageDataManager singleton.
		ProjectLangSaveHandler projectHandler = new ProjectLangSaveHandler(false);
		MpnozProjectLangSave langSaveData = projectHandler.getAllCurrentProjectDataTranslationKeys(this);
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(langSaveData);
		// Must stay last: it reads directory pointers from totalByteStream and writes both CRCs
		// into it, so every segment has to be in place first.
		generateCRCFor(totalByteStream);
		return totalByteStream;
	}

	/**
	 * Reverses getTotalByteStream. A nonzero CRC check result is returned at once, before any
	 * segment is read. _directoryByteStream is read here but not filled here, so it must already
	 * hold the file's main directory. The segment readers' return values are not checked: a bad
	 * segment size shows only as _isValid being false, while this method still returns 0.
	 */
	@Override
	public byte parseTotalByteStream(byte[] byteStream)
	{
		// Reallocated on every call with one slot per hardware entry from getHardwareSize, even
		// when the CRC check then fails.
		moduleConfigurationDataByteStream=new byte [getHardwareSize()][];
		byte parseCheckVal = validateCRC(byteStream);
		if (parseCheckVal!=0)
			return parseCheckVal;
		// Bytes 10 and 11 of the main directory give the tool directory's offset in the file as an
		// unsigned short. Its bytes are copied out one by one, and an offset plus size beyond the
		// end of byteStream throws ArrayIndexOutOfBoundsException.
		int toolDirectorySize=getToolDirectoryByteStreamSize();
		byte[] toolDirectoryByteStream=new byte[toolDirectorySize];
		int toolDirectoryOffset=ByteStreamUtils.bytesToUnsignedShort(_directoryByteStream[10],_directoryByteStream[ 11]);
		for(int i=0;i<toolDirectorySize;i++)
			toolDirectoryByteStream[i]=byteStream[toolDirectoryOffset+i];
		// Header through CRC are located with the main directory; everything from the position
		// segment on is located with the copied tool directory.
		getHeaderByteStream(_directoryByteStream,byteStream);
		getTableByteStream(_directoryByteStream,byteStream);
		getHardwareByteStream(_directoryByteStream,byteStream);
		getClockByteStream(_directoryByteStream,byteStream);
		getFieldbusModuleConfigurationByteStream(_directoryByteStream,byteStream);
		getBaseModuleConfigurationDataByteStream(_directoryByteStream,byteStream);
		getExpansionModuleConfigurationDataByteStream(0,_directoryByteStream,byteStream);
		getExpansionModuleConfigurationDataByteStream(1,_directoryByteStream,byteStream);
		getExpansionModuleConfigurationDataByteStream(2,_directoryByteStream,byteStream);
		getExpansionModuleConfigurationDataByteStream(3,_directoryByteStream,byteStream);
		getExpansionModuleConfigurationDataByteStream(4,_directoryByteStream,byteStream);
		getExpansionModuleConfigurationDataByteStream(5,_directoryByteStream,byteStream);
		getExpansionModuleConfigurationDataByteStream(6,_directoryByteStream,byteStream);
		getExpansionModuleConfigurationDataByteStream(7,_directoryByteStream,byteStream);
		getCRCByteStream(_directoryByteStream,byteStream);
		getPositionByteStream(toolDirectoryByteStream,byteStream);
		getWorkspaceSizeByteStream(toolDirectoryByteStream,byteStream);
		getPasswordByteStream(toolDirectoryByteStream,byteStream);
		getSymbolicInformationByteStream(toolDirectoryByteStream,byteStream);
		getIOUserTextByteStream(toolDirectoryByteStream,byteStream);
		getProfibusIOTextByteStream(toolDirectoryByteStream,byteStream);
		getCascadingUserTextByteStream(toolDirectoryByteStream,byteStream);
		getMotionControlByteStream(toolDirectoryByteStream, byteStream);
		getCellUserTextByteStream(toolDirectoryByteStream,byteStream);
		getLabelByteStream(toolDirectoryByteStream,byteStream);
		getCommentByteStream(toolDirectoryByteStream,byteStream);
		getPageCommentByteStream(toolDirectoryByteStream,byteStream);
		getProjectDataByteStream(toolDirectoryByteStream, byteStream);
		getMotionControlFormulaByteStream(toolDirectoryByteStream, byteStream);
		getHardwareVersionByteStream(toolDirectoryByteStream, byteStream);
		getFileFormatManagerByteStream(toolDirectoryByteStream,byteStream);
		getPageByteStream(toolDirectoryByteStream,byteStream);
		getStandardInputByteStream(toolDirectoryByteStream,byteStream);
		getMotionControlCamshaftFormulaByteStream(toolDirectoryByteStream,byteStream);
		getDateLastSavedByteStream(toolDirectoryByteStream,byteStream);
		getRLoByteStream(toolDirectoryByteStream,byteStream);
		getRLoUserTextByteStream(toolDirectoryByteStream,byteStream);
		getEndOfFileByteStream(toolDirectoryByteStream, byteStream);

		// A fresh zero-filled validation CRC of getCRCSize bytes replaces any earlier one.
		_validationCrcByteStream=new byte[getCRCSize()];
		return 0;
	}
	
	/**
	 * Reads the date-last-saved segment through directory slot 38. A present segment is always
	 * read as 7 bytes rather than a size taken from the directory. An absent one, with position 0
	 * or less, becomes a zero-filled array of getDateByteStreamSize bytes, also 7. Always returns
	 * 0.
	 */
	public int getDateLastSavedByteStream(byte[] directoryByteStream,byte[]  byteStream)
	{
		int position =getDateLastSavedByteStreamIndex();
		int size=getDateByteStreamSize();
		int segPos=getSegPos( directoryByteStream,position);
		if(( segPos)>0)
		{		
			int segmentSize=7;
			_dateLastSavedByteStream=new byte[segmentSize];	    	  
			populateByteStream(_dateLastSavedByteStream,segmentSize, segPos,byteStream);
		}
		else
		{
			_dateLastSavedByteStream=new byte[size];	    	  
		}	    
		return 0;
	}
	
	
	/**
	 * Reads the page segment through slot 32. A position of 0 or less means there is no segment
	 * and leaves a length-0 array. A negative size from getSegmentSize marks the project invalid
	 * and returns 3, leaving the field unchanged. Otherwise the segment is copied into a new array
	 * of that size and 0 is returned.
	 */
	public int getPageByteStream(byte[] projectDirectoryByteStream,byte[]  byteStream)
	{
		int position =getPageByteStreamIndex();
		int segPos=getSegPos( projectDirectoryByteStream,position);
		if(( segPos)>0)
		{		
			int segmentSize=getSegmentSize(projectDirectoryByteStream,position,segPos, byteStream);
			if(segmentSize<0)
			{
				_isValid=false;
				return 3;
			}
			_pageByteStream=new byte[segmentSize];	    	  
			populateByteStream(_pageByteStream,segmentSize, segPos,byteStream);
		}
		else
		{
			_pageByteStream=new byte[0];	    	  
		}	    
		return 0;
	}

	/**
	 * Same steps as getPageByteStream, for the standard input segment at slot 34.
	 */
	public int getStandardInputByteStream(byte[] projectDirectoryByteStream,byte[]  byteStream)
	{
		int position =getStandardInputByteStreamIndex();
		int segPos=getSegPos( projectDirectoryByteStream,position);
		if(( segPos)>0)
		{		
			int segmentSize=getSegmentSize(projectDirectoryByteStream,position,segPos, byteStream);
			if(segmentSize<0)
			{
				_isValid=false;
				return 3;
			}
			_standardInputByteStream=new byte[segmentSize];	    	  
			populateByteStream(_standardInputByteStream,segmentSize, segPos,byteStream);
		}
		else
		{
			_standardInputByteStream=new byte[0];	    	  
		}	    
		return 0;
	}
	
	
	/**
	 * Same steps as getPageByteStream, for the RLo segment at slot 40.
	 */
	public int getRLoByteStream(byte[] projectDirectoryByteStream,byte[]  byteStream)
	{
		int position =getRLoByteStreamIndex();
		int segPos=getSegPos( projectDirectoryByteStream,position);
		if(( segPos)>0)
		{		
			int segmentSize=getSegmentSize(projectDirectoryByteStream,position,segPos, byteStream);
			if(segmentSize<0)
			{
				_isValid=false;
				return 3;
			}
			_rLoByteStream=new byte[segmentSize];	    	  
			populateByteStream(_rLoByteStream,segmentSize, segPos,byteStream);
		}
		else
		{
			_rLoByteStream=new byte[0];	    	  
		}	    
		return 0;
	}
	
	
	/**
	 * Same steps as getPageByteStream, for the RLo user-text segment at slot 42.
	 */
	public int getRLoUserTextByteStream(byte[] projectDirectoryByteStream,byte[]  byteStream)
	{
		int position =getRLoUserTextByteStreamIndex();
		int segPos=getSegPos( projectDirectoryByteStream,position);
		if(( segPos)>0)
		{		
			int segmentSize=getSegmentSize(projectDirectoryByteStream,position,segPos, byteStream);
			if(segmentSize<0)
			{
				_isValid=false;
				return 3;
			}
			_rLoUserTextByteStream=new byte[segmentSize];	    	  
			populateByteStream(_rLoUserTextByteStream,segmentSize, segPos,byteStream);
		}
		else
		{
			_rLoUserTextByteStream=new byte[0];	    	  
		}	    
		return 0;
	}
	
	/**
	 * Same steps as getPageByteStream, for the camshaft formula segment at slot 36.
	 */
	public int getMotionControlCamshaftFormulaByteStream(byte[] projectDirectoryByteStream,byte[]  byteStream)
	{
		int position =getMotionControlCamshaftFormulaByteStreamIndex();
		int segPos=getSegPos( projectDirectoryByteStream,position);
		if(( segPos)>0)
		{		
			int segmentSize=getSegmentSize(projectDirectoryByteStream,position,segPos, byteStream);
			if(segmentSize<0)
			{
				_isValid=false;
				return 3;
			}
			_motionControlCamshaftFormulaBytestream=new byte[segmentSize];	    	  
			populateByteStream(_motionControlCamshaftFormulaBytestream,segmentSize, segPos,byteStream);
		}
		else
		{
			_motionControlCamshaftFormulaBytestream=new byte[0];	    	  
		}	    
		return 0;
	}
	
	/**
	 * Reads the end-of-file segment at slot 44 as a fixed 2 bytes when present and as a length-0
	 * array when absent; it always returns 0.
	 */
	public int getEndOfFileByteStream(byte[] directoryByteStream,byte[]  byteStream)
	{
		int position =getEndOfFileByteStreamIndex();
		int segPos=getSegPos( directoryByteStream,position);
		if(( segPos)>0)
		{		
			int segmentSize=2;
			if(segmentSize<0)
			{
				_isValid=false;
				return 3;
			}
				_endOfFileByteStream=new byte[segmentSize];	    	  
			populateByteStream(_endOfFileByteStream,segmentSize, segPos,byteStream);
		}
		else
		{
			_endOfFileByteStream=new byte[0];	    	  
		}	    
		return 0;
	}

	/**
	 * This format's extra directory slots run from 32 to 44 in steps of 2; each entry spans two
	 * bytes read as an unsigned short, as getIndexOfDateLastSavedBytestream shows.
	 */
	public int getPageByteStreamIndex() {
		return 32;
	}

	

	public int getStandardInputByteStreamIndex() {
		return 34;
	}


	public int getMotionControlCamshaftFormulaByteStreamIndex() {

		return 36;
	}

	@Override
	public int getDateLastSavedByteStreamIndex() {

		return 38;
	}
	
	public int getRLoByteStreamIndex() {
		
		return 40;
	}
	
	public int getRLoUserTextByteStreamIndex() {
		
		return 42;
	}
	
	public int getEndOfFileByteStreamIndex()
	{
		return 44;
	}
	
	/**
	 * Fixed width of the date-last-saved segment, also used for the zero-filled array when the
	 * file has none.
	 */
	public int getDateByteStreamSize()
	{
		return 7;
	}

	
	/**
	 * Computes both CRCs. Bytes 10 and 11 give a directory offset, and the unsigned short stored
	 * at the end-of-file entry there, plus 2, is the number of bytes covered. For a stored value
	 * of 1200, the total CRC covers the first 1202 bytes. The 4-byte CRC slot is zeroed and the
	 * safe CRC goes into its first two bytes. The total CRC is then taken while the last two bytes
	 * are still zero.
	 */
	@Override
	protected int calculateCRCFor(byte [] totalByteStream,int crcOffset)
	{
		int offsetToEndOfFile=ByteStreamUtils.bytesToUnsignedShort(totalByteStream[10],totalByteStream[11]);
		int numBytes=ByteStreamUtils.bytesToUnsignedShort(totalByteStream[offsetToEndOfFile+getDirectoryManager().getEndOfFileByteStreamOffset()],totalByteStream[offsetToEndOfFile+getDirectoryManager().getEndOfFileByteStreamOffset()+1]);
		numBytes+=2;
		// The CRC of the safe data is written into the CRC segment before the total CRC is computed
		byte [] safeData=copyWithoutCRC(totalByteStream);
		int crcByte=CRCProvider.CRC_CALCULATOR.B_uwfuCalculateCRC(safeData, safeData.length);
		// The pooled wrapper is only borrowed; setting _isInUse to false below hands it back,
		// which must happen after its two bytes have been copied out.
		ByteArray2Wrapper dirBytes = ByteArray2Pool.getNewFreeBytes();
		ByteStreamUtils.writeShort(crcByte, dirBytes._bytes);
		for (int i=crcOffset;i<crcOffset+4;i++)
			totalByteStream[i]=0;
		for(int i=0;i<2;i++)
			totalByteStream[crcOffset+i]=dirBytes._bytes[i];
		dirBytes._isInUse = false;
		byte [] byteStream=totalByteStream;
		int total=0;
		// The total CRC uses getCRC() over the covered range of the full stream, while the safe
		// CRC above used CRC_CALCULATOR over the copy made without the CRC.
		total= getCRC().B_uwfuCalculateCRC(byteStream,numBytes);
		return total;
	}
	
	/**
	 * Writes the total CRC into bytes 2 and 3 of the CRC slot after calculateCRCFor has put the
	 * safe CRC in bytes 0 and 1, so the slot holds the safe CRC followed by the total CRC.
	 * totalByteStream is changed in place and must already hold its directory pointers.
	 */
	@Override
	public void generateCRCFor(byte [] totalByteStream)
	{
		int crcOffset=getOffsetToCRCBS(totalByteStream);
		int crc = calculateCRCFor(totalByteStream,crcOffset);
		ByteArray2Wrapper dirBytes = ByteArray2Pool.getNewFreeBytes();		
		ByteStreamUtils.writeShort(crc, dirBytes._bytes);
		totalByteStream[crcOffset+2]=dirBytes._bytes[0];
		totalByteStream[crcOffset+3]=dirBytes._bytes[1];
		dirBytes._isInUse = false;
	}
	
	/**
	 * Only a project at version 4 gets its page properties reformatted before a downgrade; any
	 * other version is left as is.
	 */
	@Override
	protected void prepareForDowngrade()
	{
		if (getVersionAsInt()==4)
		{
			_pageManager.reformatPageProperties();
		}
		
	}

	
	/**
	 * Chooses the base module from the same version number as setupVersionAndTextConverter: 5
	 * gives BaseHardwareV1, 6 gives BaseModuleV1, and any other value gives ProfileV4. Both
	 * createFileFormatManager overloads go through this.
	 */
	@Override
	public ExpandableModule getBaseModuleForThisTableVersion()
	{
		switch (getBaseModuleVersionForThisTable())
		{
			case 5:
				return BaseHardwareV1.getInstance();
			case 6:
				return BaseModuleV1.getInstance();
			default:
				return ProfileV4.getInstance();
		}
	}

	@Override
	public boolean areDiagnosticModuleIDsSupported()
	{
		return true;
	}

	@Override
	public boolean canAddPages()
	{
		return true;
	}
	
	/**
	 * Runs the inherited additions first and only then adds standard input blocks and RLo blocks.
	 * It stops at the first step that fails and returns false, so a failing RLo step leaves the
	 * standard input blocks already added.
	 */
	@Override
	boolean doAdding()
	{
		boolean returnVal = super.doAdding();
		if (returnVal)
		{
			boolean isRem	= _blockManager.addStandardInputBlocks();
			if (isRem==false)
			{
				System.out.println("returnVal false here1 ");
				return false;
			}
			isRem	= _blockManager.addRLoBlocks();
			if (isRem==false)
			{
				System.out.println("returnVal false here2 ");
				return false;
			}
		}
		else
			return false;
		return true;
		
	} 	
		
	/**
	 * Works in the reverse order of doAdding: standard input and RLo blocks are removed before the
	 * inherited removal runs, and a failure skips the remaining steps.
	 */
	@Override
	public boolean removeNonTableBlocks()
	{
		boolean isRem	= _blockManager.removeStandardInputBlocks();
		if (isRem==false)
			return false;
		
		isRem	= _blockManager.removeRLoBlocks();
		if (isRem==false)
			return false;
		
		return super.removeNonTableBlocks();
	}
	/**
	 * Builds a new two-byte array with both bytes 255 on each call, so a caller writing into it
	 * cannot change later results.
	 */
	@Override
	public byte[] getEndOfFileByteStream()
	{
		return new byte[]{(byte)255,(byte)255};
	}
	
	/**
	 * Builds the safety data used for a CRC, covering only the directory through expansion module
	 * 7. Level-3 parameters are left out of the block and base module data, and the expansion
	 * modules are fetched with false. The layout matches the start of getTotalByteStream, but
	 * without the CRC and tool segments, and programming-tool bytes are stripped at the end.
	 */
	@Override
	public byte[] getSafeDataExcludingLevel3ForCRC()
	{
		
		byte [] directoryByteStream=_directoryManager.getDirectoryByteStream(true);
		byte [] headerByteStream=_headerManager.getHeaderByteStream();
		byte [] blockByteStream=_blockManager.getBlockByteStreamWithoutLevel3Parameters();
		byte [] hardwareByteStream=_hardwareModuleManager.getHardwareByteStreamForDownload();
		byte[] fieldbusModuleConfigurationByteStream = _hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
		byte[] baseModuleConfigurationDataByteStream = _hardwareModuleManager.getBaseModuleConfigDataBSWithoutLevel3Parameters();
		byte[] expansionModule0 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0, false);
		byte[] expansionModule1 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 1, false);
		byte[] expansionModule2 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 2, false);
		byte[] expansionModule3 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 3, false);
		byte[] expansionModule4 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 4, false);
		byte[] expansionModule5 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 5, false);
		byte[] expansionModule6 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 6, false);
		byte[] expansionModule7 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 7, false);
		byte [] clockByteStream=_clockManager.getClockByteStream();
		// Same sum as in getTotalByteStream, but over this method's own segments, so it points at
		// the base module data inside safeData.
		int offsetToBaseModule=directoryByteStream.length+headerByteStream.length+blockByteStream.length+hardwareByteStream.length+clockByteStream.length+fieldbusModuleConfigurationByteStream.length; 
		byte [] safeData=new byte[directoryByteStream.length+headerByteStream.length+blockByteStream.length+hardwareByteStream.length+clockByteStream.length+fieldbusModuleConfigurationByteStream.length+baseModuleConfigurationDataByteStream.length+expansionModule0.length+expansionModule1.length+expansionModule2.length+expansionModule3.length+expansionModule4.length+expansionModule5.length+expansionModule6.length+expansionModule7.length];
		int offset=0;
		offset=ByteStreamUtils.copyByteStream2(directoryByteStream,safeData,offset);
		offset=ByteStreamUtils.copyByteStream2(headerByteStream,safeData,offset);
		offset=ByteStreamUtils.copyByteStream2(blockByteStream,safeData,offset);
		offset=ByteStreamUtils.copyByteStream2(hardwareByteStream,safeData,offset);
		offset=ByteStreamUtils.copyByteStream2(clockByteStream,safeData,offset);
		offset=ByteStreamUtils.copyByteStream2(fieldbusModuleConfigurationByteStream,safeData,offset);
		offset=ByteStreamUtils.copyByteStream2(baseModuleConfigurationDataByteStream,safeData,offset);
		offset=ByteStreamUtils.copyByteStream2(expansionModule0,safeData,offset);
		offset=ByteStreamUtils.copyByteStream2(expansionModule1,safeData,offset);
		offset=ByteStreamUtils.copyByteStream2(expansionModule2,safeData,offset);
		offset=ByteStreamUtils.copyByteStream2(expansionModule3,safeData,offset);
		offset=ByteStreamUtils.copyByteStream2(expansionModule4,safeData,offset);
		offset=ByteStreamUtils.copyByteStream2(expansionModule5,safeData,offset);
		offset=ByteStreamUtils.copyByteStream2(expansionModule6,safeData,offset);
		offset=ByteStreamUtils.copyByteStream2(expansionModule7,safeData,offset);
		// Gives the base module manager offsets for safeData here, as getTotalByteStream does for
		// the full stream.
		_hardwareModuleManager.getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(safeData, offsetToBaseModule);
		return removeProgrammingToolBytesFromByteStream(safeData);
	}
	
	@Override
	public boolean isDiagnosticModuleIDSupported()
	{
		return true;
	}

	/**
	 * True when more FS flag connectors are used than the block manager allows, or when the safe
	 * user program is longer than getMaxSafeUserProgramSize. Without an initialised
	 * DiagnosticsManager the length counts as 0, so only the flag count can make the result true.
	 */
	@Override
	public boolean hasExceededSafeProgramLength()
	{
		int totalByteStreamLength;
		if (DiagnosticsManager.isInstanceInitialised())
		{
			totalByteStreamLength = getTotalSafeUserProgramByteStreamLength();
		}	
		else
		{
			totalByteStreamLength=0;
		}
		return getUsedFSFlagConnectorCount()>_blockManager.getMaxNumFSFlags()||totalByteStreamLength> getMaxSafeUserProgramSize(); 
	}
	
	@Override
	public boolean isMaxNumberOfFlagsSupported()
	{
		return true;
	}

	@Override
	public boolean isModulesWithStatusLimitEnabled()
	{
		return true;
	}

	@Override
	public boolean isLevel1LimitEnabled()
	{
		return false;
	}
	
	/**
	 * Walks the formula stream entry by entry, and each entry starts with 3 bytes whose last byte
	 * is the type. Type 2 ends there; other types copy 8 bytes and then 5 more, and type 0 also
	 * carries an 8-byte double between them that is cut down to one byte. So a 24-byte type 0
	 * entry becomes 17, type 2 stays 3 and other types stay 16. The input must hold only whole
	 * entries, otherwise reading past its end throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public byte[] downgradeMotionControlFormulaByteStream(byte[] mcfBS)
	{
		byte[] retVal = new byte[mcfBS.length];
		int j=0;
		int k=0;
		while (j<mcfBS.length)
		{
			for(int i=0;i<3;i++,j++,k++)
			{
				retVal[k]=mcfBS[j]; 
			}
			byte type=retVal[k-1];
			if (type==2)
				continue;
			else
			{
				for(int i=0;i<8;i++,j++,k++)
				{
					retVal[k]=mcfBS[j]; 
				}
				// Type 0 entries: the 8-byte double value is shrunk to a single byte
				if (type==0)
				{
					byte[] settingDouble = new byte[8];
					for(int x=0;x<settingDouble.length;x++,j++)
					{
						settingDouble[x]=mcfBS[j];
					}
					double value = ByteConverter.bytesToDouble(settingDouble);
					// The output array shrinks by 7 for each type 0 entry, because 8 bytes of
					// double become 1; the bytes written so far are copied across.
					byte[] tmpBS = new byte[retVal.length-7];
					for(int i=0;i<k;i++)
					{
						tmpBS[i]=retVal[i];
					}
					retVal=tmpBS;
					// The cast drops the fraction and keeps the low 8 bits of the integer part, so
					// 3.9 becomes 3 and 300.0 becomes 44.
					retVal[k]=(byte) value;
					k++;
				}
				for(int i=0;i<5;i++,j++,k++)
				{
					retVal[k]=mcfBS[j]; 
				}
			}
		}
		return retVal;
	}
	
	@Override
	public int getMaxStatusModules()
	{
		return MAX_STATUS_MODULES_V4_0_0;
	}
	
	/**
	 * Adds 2 to the length from ByteStreamVersionUtils, the same 2 that calculateCRCFor adds to
	 * the end-of-file position.
	 */
	@Override
	public int getLength(byte[] byteStream)
	{
		return ByteStreamVersionUtils.getByteStreamLength(getVersionAsInt(),byteStream)+2;
	}
	
	/**
	 * Clears this class's segment fields; the finally block makes sure super.finalize runs even if
	 * the clearing throws.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void finalize() throws Throwable
	{
		try
		{
			_dateLastSavedByteStream= null;
			_pageByteStream		= null;
			_standardInputByteStream = null;
			_rLoByteStream = null;
			_endOfFileByteStream = null;
			_motionControlCamshaftFormulaBytestream = null;
			_rLoUserTextByteStream = null;
		}
		finally
		{
			super.finalize();
		}
	}
	
	
	/**
	 * Reads the date-last-saved entry from the directory: the offset in bytes 10 and 11 plus slot
	 * 38 gives the entry's position. With an offset of 100, the unsigned short at bytes 138 and
	 * 139 is returned, so the array must reach that far.
	 */
	@Override
	public int getIndexOfDateLastSavedBytestream(byte[] directoryByteStream)
	{
		int offset=ByteStreamUtils.bytesToUnsignedShort(directoryByteStream[10],directoryByteStream[11]);
		int index=getDateLastSavedByteStreamIndex()+offset;
		return ByteStreamUtils.bytesToUnsignedShort(directoryByteStream[index],directoryByteStream[index+1]);
	}
	
	@Override 
	public int getNumBytesForDiagnosticByteStream()
	{
		return 49;
    }
	
	@Override
    public int getMaxSafeUserProgramSize() 
	{
    	return MAX_SAFE_USER_PROGRAM_SIZE;
    }
	

	/**
	 * These setters store the given array itself, not a copy, so later writes by the caller show
	 * up here; setupManagers only sees values set before it runs.
	 */
	@Override
	public void setPageBS(byte[] pageByteStream)
	{
		this._pageByteStream= pageByteStream;
	}

	

	@Override
	public void setRLoBlockBS(byte[] rLoByteStream)
	{
		_rLoByteStream=rLoByteStream;
	}
	

	@Override
	public void setDateLastSavedBS(byte[] dateLastSavedByteStream)
	{
		this._dateLastSavedByteStream=dateLastSavedByteStream;
	}

	@Override
	public void setStandardInputBS(byte[] standardInputByteStream)
	{
		this._standardInputByteStream=standardInputByteStream;
	}
	
	/**
	 * Asks the module that matches the IO string; text that matches no module is not treated as an
	 * RLo string.
	 */
	@Override
	public boolean isRLOString(String text)
	{
		HardwareModuleInfo moduleFromIOString = getModuleFromIOString(text);
		if (moduleFromIOString!=null)
		{
			return moduleFromIOString.isRLOString(text);
		}
		else
		{
			return false;
		}
	}

}
