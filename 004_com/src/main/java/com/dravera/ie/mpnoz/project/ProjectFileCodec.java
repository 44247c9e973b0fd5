/*
 * Reads and writes a project file made of byte segments located through two directories, each
 * entry being a two-byte segment offset. parseTotalByteStream checks the CRC, copies the tool
 * directory found through main-directory bytes 10 and 11, then calls one reader per segment. Each
 * reader turns an offset into a start position and a length and copies the bytes into a field, or
 * leaves an empty array when the offset is zero or below. setupManagers hands those arrays to the
 * manager objects, and getTotalByteStream reverses the flow: it collects each segment from the
 * managers, asks the directory manager for a directory and concatenates everything. The module
 * configuration slots exist only after parseTotalByteStream allocates them, so it has to run
 * before setupManagers reads them.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.CellUserTextBlockManager;
import com.dravera.ie.mpnoz.comment.ProjectData;
import com.dravera.ie.mpnoz.comment.ProjectDataAccess;
import com.dravera.ie.mpnoz.directory.ByteStreamVersionUtils;
import com.dravera.ie.mpnoz.directory.DirectoryProvider;
import com.dravera.ie.mpnoz.directory.ProjectDirectoryV2;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfiguration;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.SmallEthBaseModule_v2_0;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.fileformat2.ProjectVersionConverter;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.util.Encodings;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages ProjectFile data.
 */
public class ProjectFileCodec extends ProgramTableManager {

    private static final Logger logger = LoggerFactory.getLogger(ProjectFileCodec.class);

	private static final long serialVersionUID = 2469644024847046018L;
	/**
	 * Page comment segment bytes. getPageCommentByteStream fills this from tool-directory entry
	 * 20, or setPageCommentBS replaces it. setupManagers passes it to the page manager.
	 */
	protected byte[] _pageCommentByteStream = ByteStreamUtils.EMPTY_BYTES;
	/**
	 * Cascading IO text read from tool-directory entry 12. setupManagers passes it to the hardware
	 * configuration.
	 */
	protected byte[] cascadingByteStream = ByteStreamUtils.EMPTY_BYTES;
	/**
	 * Fieldbus output text read from tool-directory entry 10, or replaced by
	 * setFieldbusOututTextBS. The hardware configuration receives it last in its argument list.
	 */
	protected byte[] _fieldbusOutputTextByteStream = ByteStreamUtils.EMPTY_BYTES;
	/**
	 * Project data read from tool-directory entry 22. ProjectData receives it next to the project
	 * comment bytes.
	 */
	protected byte[] _projectDataByteStream = ByteStreamUtils.EMPTY_BYTES;
	/**
	 * One array per module, with getHardwareSize() slots allocated in parseTotalByteStream. Slot 0
	 * holds the fieldbus module data, slot 1 the base module data, and slots 2 to 9 the eight
	 * expansion modules at rhsNumber_ + 2.
	 */
	protected byte[][] moduleConfigurationDataByteStream;

    /**
     * These limits are only reported through the getMax overrides further down; nothing in this
     * class checks data against them.
     */
    private static final int maxBlockElementsByteStreamSize = 900;
    private static final int maxSafeUserProgramSize = 900;
    private static final int maxLevel1Modules = 80;
    private static final int maxStatusModules = 65;

    /**
	 * Constructor for ProjectFileCodec
	 * @param byteStream ProjectFile
	 * @param version file version
	 */
	public ProjectFileCodec(byte[] byteStream, int version) {
		super(byteStream, version);
	}

	@Override
	public void setUpBaseModuleIfNecessary(byte[] byteStream_) {
		// NOOP in ProjectFileCodec
	}

	/**
	 * Constructor for ProjectFileCodec
	 * @param version file version
	 */
	public ProjectFileCodec(int version) {
		super(version);
	}

	@Override
	public void populateHardwarePositionByteStream(int dirIndex_, int length, byte[] byteStream_) {
		for (int i = 0; i < length; i++) {
			_hwByteStream[i] = byteStream_[dirIndex_ + i];
		}		
	}

	/** 
	 * Fetches the cascading data from the byte stream and populates the cascadingByteStream array.
	 * 
	 * @param locationDirectory byte array containing the current data 
	 * file version information (Pointers and segment length)
	 * @param byteStream_ byte array containing the current data file
	 * @return 0 when OK, else if Module Dir data invalid for 
	 * current File Format then 3 (corrupt file)
	 */
	public int getCascadingUserTextByteStream(byte[] locationDirectory, byte[] byteStream_) {
		// Uses the tool directory, not the main one. Entry 12 gives the segment start, and
		// getSegmentSize derives the length from the same directory.
		int index = getCascadingIOTextByteStreamIndex();
		int segPos = getSegPos(locationDirectory, index);
		if (segPos > 0) {
			int nSegLength = getSegmentSize(locationDirectory, index, segPos, byteStream_);
			
			// A negative length marks the whole codec invalid and returns 3, leaving
			// cascadingByteStream as it was.
			if (nSegLength < 0) {
				_isValid = false;
				return 3;
			}

			cascadingByteStream = new byte[nSegLength];
			populateByteStream(cascadingByteStream, nSegLength, segPos, byteStream_);
		}
		else {			
			// An absent segment yields a zero-length array, so the hardware manager always
			// receives a non-null array here.
			cascadingByteStream = new byte[0];
		}
		return 0;
	}

	@Override
	public int getFieldbusModuleConfigurationByteStream(byte[] tableOfContentsByteStream, byte[] byteStream) {
        // Main-directory entry 12 gives the segment start. The end is found through the first
        // directory pair after it that is in use.
        int index = getFieldbusModuleConfigurationDataByteStreamIndex();
		int crcPos = getSegPos(tableOfContentsByteStream, getHeaderByteStreamIndex());
        int cclidx = getCRCByteStreamIndex();
		int segPos = getSegPos(tableOfContentsByteStream, index);
		if (segPos > 0) {
			boolean populateByteStream = false;
			int begIdx = index + 2;
			int idx = begIdx;
			// Scans two-byte pairs from index + 2 up to the header segment's start, read from
			// directory entry 0. The first pair that is not FF FF gives the position passed on for
			// the end lookup. If every pair is FF FF, the CRC directory index is used instead.
			while (idx < crcPos) {
				if (byteStream[idx] != (byte)0xFF || byteStream[idx + 1] != (byte)0xFF) {
					populateByteStream = true;
					break;
				}
				idx+=2;
			}
			
			int nSegLength;
			// When a used pair is found, its offset becomes the end lookup key. Otherwise the CRC
			// entry at offset 8 is used, so the segment runs up to the CRC segment's value.
			if (populateByteStream) {
				nSegLength = getClockSegmentSize(tableOfContentsByteStream, index, idx, segPos, byteStream);
			} else {
				nSegLength = getClockSegmentSize(tableOfContentsByteStream, index, cclidx, segPos, byteStream);
			}
			
			int maxSize = getNumBytes();
			if (nSegLength < 0) {				
				_isValid = false;
				return 3;
			} else if (nSegLength > maxSize - 1) {
				nSegLength = maxSize;
			}
			int cnfgIdx = 0;
			// The fieldbus data always goes to slot 0 of the array that parseTotalByteStream
			// allocated.
			moduleConfigurationDataByteStream[cnfgIdx] = new byte[nSegLength];
			populateByteStream(moduleConfigurationDataByteStream[cnfgIdx], nSegLength, segPos, byteStream);
		}
		else {
			int cnfgIdx = 0;
			moduleConfigurationDataByteStream[cnfgIdx] = new byte[0];
		}
		
		return 0;
		
	}
	
	@Override
	public  int getBaseModuleConfigurationDataByteStream(byte[] tableOfContentsByteStream, byte[] byteStream) {
        // Same scan and end lookup as the fieldbus reader, using main-directory entry 14. This
        // reader has no size cap and copies with populateHardwareByteStream into slot 1.
        int clockIndex = getBaseModuleConfigDataByteStreamIndex();
		int crcPos = getSegPos(tableOfContentsByteStream, getHeaderByteStreamIndex());
        int cclidx = getCRCByteStreamIndex();
		int segPos = getSegPos(tableOfContentsByteStream, clockIndex);
		if (segPos > 0) {
			boolean populateByteStream = false;
			int begIdx = clockIndex + 2;
			int idx = begIdx;
			while (idx < crcPos) {
				if (byteStream[idx] != (byte)0xFF || byteStream[idx + 1] != (byte)0xFF) {
					populateByteStream = true;
					break;
				}
				idx+=2;
			}
			
			int nSegLength = 0;
			if (populateByteStream) {
				nSegLength = getClockSegmentSize(tableOfContentsByteStream, clockIndex, idx, segPos, byteStream);
			} else {
				nSegLength = getClockSegmentSize(tableOfContentsByteStream, clockIndex, cclidx, segPos, byteStream);
			}
			
			// A negative length sets _isValid to false and returns 3 before slot 1 is written.
			if (nSegLength < 0) {
				_isValid = false;
				return 3;
			}
			moduleConfigurationDataByteStream[1] = new byte[nSegLength];
			populateHardwareByteStream(moduleConfigurationDataByteStream[1], nSegLength, segPos, byteStream);
		}
		else {
			moduleConfigurationDataByteStream[1] = new byte[0];
		}		
		
		return 0;
	}

	
	@Override
	public  int getExpansionModuleConfigurationDataByteStream(int rhsNumber_, byte[] tableOfContentsByteStream, byte[] byteStream) {
		
        // Expansion n uses main-directory entry 16 + 2n and slot n + 2; for example, n = 3 reads
        // entry 22 into slot 5.
        int index = getExpansionModuleConfigurationDataByteStreamIndex(rhsNumber_);
        int cclidx = getCRCByteStreamIndex();
		int segPos = getSegPos(tableOfContentsByteStream, index);
		if (segPos > 0) {
			boolean populateByteStream = false;
			int begIdx = index + 2;
			int idx = begIdx;
			// Unlike the fieldbus and base readers, the scan here stops at the directory size for
			// this file version rather than at the header segment's start.
			int imax = ByteStreamVersionUtils.getDirectorySize(getVersionAsInt());
			
			
			while (idx < imax) {
				if (byteStream[idx] != (byte)0xFF || byteStream[idx + 1] != (byte)0xFF) {
					populateByteStream = true;
					break;
				}
				idx+=2;
			}
	
			int nSegLength = 0;
			if (populateByteStream) {
				nSegLength = getClockSegmentSize(tableOfContentsByteStream, index, idx, segPos, byteStream);
			} else {
				nSegLength = getClockSegmentSize(tableOfContentsByteStream, index, cclidx, segPos, byteStream);
			}
					
			if (nSegLength < 0) {
				_isValid = false;
				return 3;
			} else if (nSegLength == 0) {
				return 0;
			}
	
			moduleConfigurationDataByteStream[rhsNumber_ + 2] = new byte[nSegLength];
			populateByteStream(moduleConfigurationDataByteStream[rhsNumber_ + 2], nSegLength, segPos, byteStream);
	
		}
		else {
			moduleConfigurationDataByteStream[rhsNumber_ + 2] = new byte[0];
		}
		
		return 0;
	}
	
	/** 
	 * Fetches the fieldbus output text from the byte stream.
	 * 
	 * @param locationDirectory directory byte array (pointers and segment length)
	 * @param byteStream_ byte array containing the file
	 * @return 0 when OK, else if Module Dir data invalid for 
	 * current File Format then 3 (corrupt file)
	 */
	public int getProfibusIOTextByteStream(byte[] locationDirectory, byte[] byteStream_) {
		// Tool-directory entry 10. The bytes land in _fieldbusOutputTextByteStream, which the
		// hardware configuration later receives.
		int index = getProfibusIOTextByteStreamIndex();
		
		int segPos = getSegPos(locationDirectory, index);
		if (segPos > 0) {
			int nSegLength = getSegmentSize(locationDirectory, index, segPos, byteStream_);
			
			if (nSegLength < 0) {
				_isValid = false;
				return 3;
			}
			
			_fieldbusOutputTextByteStream = new byte[nSegLength];
			populateByteStream(_fieldbusOutputTextByteStream, nSegLength, segPos, byteStream_);
		}
		else {				
			_fieldbusOutputTextByteStream = new byte[0];
		}
		return 0;
	}

	@Override
	public int getClockByteStream(byte[] tableOfContentsByteStream, byte[] byteStream) {
		// The clock uses main-directory entry 6, and its end is chosen by scanning the directory
		// pairs that follow it.
		int ix = getClockByteStreamIndex();
		int segPos = getSegPos(tableOfContentsByteStream, ix);
		int jx;
		int MIN_SIZE = 4;
		if (segPos > 0) {
			boolean nonZeroFound = false;
			
			// With ix = 6 this checks the ten pairs at offsets 12 to 30 and stops at the first one
			// that is not FF FF. jx then names that pair for getClockSegmentSize.
			for (jx = ix + 6; jx < ix + 26; jx+=2) {
				if (byteStream[jx] != (byte)0xFF || byteStream[jx + 1] != (byte)0xFF) {
					nonZeroFound = true;
					break;
				}
			}
			
			int nSegLength = 0;

			// If all ten pairs are FF FF, the length comes from the generic getSegmentSize
			// instead.
			if(!nonZeroFound) {
				nSegLength = getSegmentSize(tableOfContentsByteStream, ix, segPos, byteStream);
			} else {
				nSegLength = getClockSegmentSize(tableOfContentsByteStream, ix, jx, segPos, byteStream);
			}

			if (nSegLength < 0) {
				_isValid = false;
				return 3;
			}
			_clockByteStream = new byte[nSegLength];
			for(int kx = 0; kx < nSegLength;kx++) {
				_clockByteStream[kx] = byteStream[segPos +kx];
			}
		}
		else {
			// A missing clock segment becomes four bytes of 0xFF (-1), so the clock manager always
			// gets at least MIN_SIZE bytes.
			_clockByteStream = new byte[MIN_SIZE];
			
			for(int i=0; i < MIN_SIZE; i++) {
				_clockByteStream[i] = -1;				
			}
		}
		return 0;
	}

	/**
	 * Returns 0 when segStart is 0 or below or equals 0xFFFF. Otherwise getNextDirectoryValue,
	 * keyed by the pair at bix and bix + 1 and by ix, gives the end position.
	 */
	public int getClockSegmentSize(byte[] locationDirectory, int ix, int bix, int segStart, byte[] bs_) {    	
		int segLength = 0;
		if (segStart > 0 && segStart != 0xFFFF) {
			int target = getNextDirectoryValue(locationDirectory, bix, bix + 1, ix);
			// For example, a start of 200 and a target of 260 give 60. A target of 0 or below
			// means the segment runs to the end of bs_, so a 1000-byte stream gives 800. A target
			// below segStart gives a negative length, which callers report as status 3.
			if (target > 0) {
				segLength = target - segStart;
			}
			else {
				segLength = bs_.length - segStart;
			}
		}

		return segLength;
	}
	
	@Override
	public byte[] getTotalByteStream(boolean isDownload) {
		
		// Each segment is fetched once from its manager, and the same arrays then supply both the
		// directory lengths and the copied bytes.
		byte[] headerByteStream = _headerManager.getHeaderByteStream();
		byte[] blockByteStream = _blockManager.getBlockByteStream();
		byte[] hardwareByteStream = _hardwareModuleManager.getHardwareByteStreamForDownload();
        byte[] fbByteStream = _hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
		byte[] basebyteStream = _hardwareModuleManager.getBaseModuleConfigurationDataByteStream();
		byte[] b1 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0, true);
		byte[] b2 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 1, true);
		byte[] b3 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 2, true);
		byte[] b4 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 3, true);
		byte[] b5 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 4, true);
		byte[] b6 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 5, true);
		byte[] b7 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 6, true);
		byte[] b8 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 7, true);
		byte[] clockByteStream = _clockManager.getClockByteStream();
		byte[] crcByteStream = _crcManager.getCRCByteStream();		
		byte[] positionByteStream = _blockManager.getPositionByteStream();
		byte[] workspaceSizeByteStream = _workspaceSizeManager.getWorkspaceSizeByteStream();
		byte[] passwordByteStream = _passwordManager.getPasswordByteStream();
		byte[] symbolicDataByteStream = _hardwareModuleManager.getSymbolicInformationByteStream();
		byte[] ioUserTextByteStream = _hardwareModuleManager.getIOUserTextByteStream();
        byte[] fieldbusoutputTextByteStream = _hardwareModuleManager.getFieldbusModuleOutputsTextBS();
		byte[] cascadingUserTextByteStream = _hardwareModuleManager.getCascadingIOTextByteStream();
		byte[] cellUserTextByteStream = _blockManager.getCellUserTextByteStream();
		byte[] labelByteStream = getLabelByteStream();
		byte[] commentByteStream = _programDataManager.getCommentByteStream();
		byte[] pageCommentByteStream = _pageManager.getPageCommentByteStream();
		byte[] programInfoByteStream = _programDataManager.getProgramDataByteStream();
		byte[] fileFormatByteStream = _fileFormatManager.getFileFormatByteStream();
		
		// The lengths are listed in the same order as the copies below, leaving out the two
		// directory parts. generateDirectoryByteStream returns two arrays, and index 0 opens the
		// file.
		byte[][] xmlDirectoryByteStream = _directoryManager.generateDirectoryByteStream
			(new int[] { headerByteStream.length, blockByteStream.length, hardwareByteStream.length, clockByteStream.length,
				fbByteStream.length, basebyteStream.length, b1.length, b2.length, b3.length, b4.length, b5.length,
				b6.length, b7.length, b8.length, crcByteStream.length, 
				positionByteStream.length, workspaceSizeByteStream.length, passwordByteStream.length, 
				symbolicDataByteStream.length, ioUserTextByteStream.length, fieldbusoutputTextByteStream.length, 
				cascadingUserTextByteStream.length, cellUserTextByteStream.length, labelByteStream.length, 
				commentByteStream.length, pageCommentByteStream.length, programInfoByteStream.length, 
				fileFormatByteStream.length });
		byte[] directoryByteStream = xmlDirectoryByteStream[0];
		byte[] directoryEndByteStream = xmlDirectoryByteStream[1];
		
		// The size is the sum of every part, both directory parts included, so the last copy ends
		// exactly at the array's end.
		byte[] totalByteStream = new byte[directoryByteStream.length + headerByteStream.length + blockByteStream.length + hardwareByteStream.length + clockByteStream.length + fbByteStream.length + basebyteStream.length + b1.length + b2.length + b3.length + b4.length + b5.length+ b6.length + b7.length + b8.length + crcByteStream.length + directoryEndByteStream.length + positionByteStream.length + workspaceSizeByteStream.length + passwordByteStream.length + symbolicDataByteStream.length + ioUserTextByteStream.length + fieldbusoutputTextByteStream.length + cascadingUserTextByteStream.length + cellUserTextByteStream.length + labelByteStream.length + commentByteStream.length + pageCommentByteStream.length + programInfoByteStream.length + fileFormatByteStream.length];
		
		int byteStreamPos = 0;
		
		// copyByteStream2 returns the position after the copied bytes, and that value feeds the
		// next call.
		byteStreamPos = ByteStreamUtils.copyByteStream2(directoryByteStream, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(headerByteStream, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(blockByteStream, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(hardwareByteStream, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(clockByteStream, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(fbByteStream, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(basebyteStream, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(b1, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(b2, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(b3, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(b4, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(b5, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(b6, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(b7, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(b8, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(crcByteStream, totalByteStream, byteStreamPos);
		// The second directory part is written after the CRC segment and ahead of the position
		// through file-format segments.
		byteStreamPos = ByteStreamUtils.copyByteStream2(directoryEndByteStream, totalByteStream, byteStreamPos);
		byteStreamPos = ByteStreamUtils.copyByteStream2(positionByteStream, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(workspaceSizeByteStream, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(passwordByteStream, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(symbolicDataByteStream, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(ioUserTextByteStream, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(fieldbusoutputTextByteStream, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(cascadingUserTextByteStream, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(cellUserTextByteStream, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(labelByteStream, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(commentByteStream, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(pageCommentByteStream, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(programInfoByteStream, totalByteStream, byteStreamPos);		
		byteStreamPos = ByteStreamUtils.copyByteStream2(fileFormatByteStream, totalByteStream, byteStreamPos);

		// Saving has a side effect: every translation key now in this project is collected and
		// stored in the LanguageDataManager singleton.
		MpnozProjectLangSave allTranslationKeys = new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(this);
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(allTranslationKeys);


		return totalByteStream;
	}
	
	@Override
	public byte parseTotalByteStream(byte[] byteStream_) {
		
		// Allocated before any reader runs, because the module configuration readers write
		// straight into its slots.
		moduleConfigurationDataByteStream = new byte[getHardwareSize()][];
		
		
		// A nonzero CRC status is returned as is, and nothing in this object is changed apart from
		// the allocation above.
		byte status = validateCRC(byteStream_);
		if (status != 0)
		{
			System.out.println("validation Error ");
			return status;
		}
		
		int size = getToolDirectoryByteStreamSize();
		byte[] toolDirByteStream = new byte[size];
		
		// Main-directory bytes 10 and 11, which no segment index getter here returns, give the
		// tool directory's offset in the file. _directoryByteStream must already hold the main
		// directory at this point.
		int idx = ByteStreamUtils.bytesToUnsignedShort(_directoryByteStream[10], _directoryByteStream[11]);
				
		for (int i = 0; i < size; i++) {
			toolDirByteStream[i] = byteStream_[idx + i];
		}
		
		// The return values of these readers are not checked. A failing reader sets _isValid to
		// false, while this method still returns 0.
		getHeaderByteStream(_directoryByteStream, byteStream_);
		getTableByteStream(_directoryByteStream, byteStream_);
		getHardwareByteStream(_directoryByteStream, byteStream_);
		getClockByteStream(_directoryByteStream, byteStream_);
		getFieldbusModuleConfigurationByteStream(_directoryByteStream, byteStream_);
		getBaseModuleConfigurationDataByteStream(_directoryByteStream, byteStream_);
		getExpansionModuleConfigurationDataByteStream(0, _directoryByteStream, byteStream_);
		getExpansionModuleConfigurationDataByteStream(1, _directoryByteStream, byteStream_);
		getExpansionModuleConfigurationDataByteStream(2, _directoryByteStream, byteStream_);
		getExpansionModuleConfigurationDataByteStream(3, _directoryByteStream, byteStream_);
		getExpansionModuleConfigurationDataByteStream(4, _directoryByteStream, byteStream_);
		getExpansionModuleConfigurationDataByteStream(5, _directoryByteStream, byteStream_);
		getExpansionModuleConfigurationDataByteStream(6, _directoryByteStream, byteStream_);
		getExpansionModuleConfigurationDataByteStream(7, _directoryByteStream, byteStream_);
		getCRCByteStream(_directoryByteStream, byteStream_);
		// From here on the segments are located through the copied tool directory instead of the
		// main directory.
		getPositionByteStream(toolDirByteStream, byteStream_);
		getWorkspaceSizeByteStream(toolDirByteStream, byteStream_);
		getPasswordByteStream(toolDirByteStream, byteStream_);
		getSymbolicInformationByteStream(toolDirByteStream, byteStream_);
		getIOUserTextByteStream(toolDirByteStream, byteStream_);
		getProfibusIOTextByteStream(toolDirByteStream, byteStream_);	
		getCascadingUserTextByteStream(toolDirByteStream, byteStream_);
		getCellUserTextByteStream(toolDirByteStream, byteStream_);
		getLabelByteStream(toolDirByteStream, byteStream_);
		getCommentByteStream(toolDirByteStream, byteStream_);
		getPageCommentByteStream(toolDirByteStream, byteStream_);
		getProjectDataByteStream(toolDirByteStream, byteStream_);
		getFileFormatManagerByteStream(toolDirByteStream, byteStream_);
		// A fresh buffer of getCRCSize() bytes, which setupManagers passes to the CRC manager.
		_validationCrcByteStream = new byte[getCRCSize()];
		return 0;
	}

	/**
	 * Main-directory offsets, two bytes per entry: header 0, table 2, hardware 4, clock 6, CRC 8,
	 * fieldbus configuration 12, base configuration 14 and expansions from 16. Offset 10 holds the
	 * tool directory's position.
	 */
	@Override
	public int getHeaderByteStreamIndex() {
		return 0;
	}

	@Override
	public int getTableByteStreamIndex() {
		return 2;
	}

	@Override
	public int getHardwareByteStreamIndex() {
		return 4;
	}

	@Override
	public int getClockByteStreamIndex() {
		return 6;
	}

	@Override
	public int getCRCByteStreamIndex() {
		return 8;
	}

    @Override
	public int getFieldbusModuleConfigurationDataByteStreamIndex() {
		return 12;
	}

	@Override
	public int getBaseModuleConfigDataByteStreamIndex() {
		return 14;
	}

	/**
	 * i runs from 0 to 7, giving offsets 16 to 30.
	 */
	public int  getExpansionModuleConfigurationDataByteStreamIndex(int i) {
		return 16 + i*2;
	}

	/**
	 * Tool-directory offsets, again two bytes per entry: position 0, workspace 2, password 4,
	 * symbolic 6, IO user text 8, fieldbus output text 10, cascading text 12, cell user text 14,
	 * label 16, comment 18, page comment 20, project data 22 and file format 24.
	 */
	@Override
	public int getPositionByteStreamIndex() {
		return 0;
	}

	@Override
	public int getWorkspaceByteStreamIndex() {
		return 2;
	}

	@Override
	public int getPasswordByteStreamIndex() {
		return 4;
	}

	@Override
	public int getSymbolicByteStreamIndex() {
		return 6;
	}

	@Override
	public int getIOUserTextByteStreamIndex() {
		return 8;
	}

    public int getProfibusIOTextByteStreamIndex() {
    	return 10;
    }

    public int getCascadingIOTextByteStreamIndex() {
    	return 12;
    }
	
	@Override
	public int getCellUserTextByteStreamIndex() {
		return 14;
	}

	@Override
	public int getLabelByteStreamIndex() {
		return 16;
	}

	@Override
	public int getCommentByteStreamIndex() {
		return 18;
	}
	
    public int getPageCommentByteStreamIndex() {
    	return 20;
    }

	@Override
	public int getProjectDataByteStreamIndex() {
		return 22;
	}

	@Override
	public int getFileFormatByteStreamIndex() {
		return 24;
	}

	@Override
	public void setupManagers() {
		
		_directoryManager = createDirectoryManager(_directoryByteStream);
		_headerManager = createHeaderManager(_headerByteStream);
		// The hardware configuration receives every hardware-related array from parsing, including
		// all module configuration slots.
		_hardwareModuleManager = createHardwareModuleManager(_hwByteStream, _symbolicInfoByteStream, _ioUserTextByteStream, cascadingByteStream, moduleConfigurationDataByteStream, _fieldbusOutputTextByteStream);
		// The IO user text array is passed again after construction through
		// populateIOUserTextByteStream.
		_hardwareModuleManager.populateIOUserTextByteStream(this._ioUserTextByteStream);
		_clockManager = createClockManager(_clockByteStream);
		_languageManager = createLanguageManager();
        _pageManager = createPageManager(_pageCommentByteStream);
		_blockManager = createBlockManager(_tableByteStream, _positionByteStream, _labelByteStream, _cellUserTextByteStream);
        _workspaceSizeManager = createWorkspaceSizeManager(_workspaceSizeByteStream);
        _passwordManager = createPasswordManager(_passwordByteStream);   
        _programDataManager = createProgramDataManager(_projectCommentByteStream, _projectDataByteStream);
        _fileFormatManager = createFileFormatManager(this, _fileFormatByteStream);
		// The CRC manager is created last. getSafeDataExcludingLevel3ForCRC reads the directory,
		// header, block, hardware and clock managers, so those must already exist.
		_crcManager = createCRCManager(_crcByteStream, _validationCrcByteStream);
		
		populateProjectDataWithTransationKeysForParsing();
	
		// After the translation keys are filled in, the total CRC is regenerated and then stored
		// as the validation CRC, so the stored value matches the state the managers just loaded.
		generateTotalCRC(true);
		_crcManager.setValidationCRCByteStream(_crcManager.getCRCByteStream());
	}
	
    protected ProjectDataAccess createProgramDataManager(byte[] byteStream_, byte[] nameByteStream_) {
        // The first argument is the project comment bytes and the second is the project data
        // bytes, as setupManagers passes them.
        return new ProjectData(this, byteStream_, nameByteStream_);
    }

	@Override
    protected ProjectDataAccess createCommentManager() {
        return new ProjectData(this);
    }

	/**
	 * These factory overrides choose this format's concrete classes: ProjectDirectoryV2,
	 * HardwareConfiguration, CellUserTextBlockManager and ProjectData. The no-argument forms pass
	 * only this codec.
	 */
	@Override
	protected DirectoryProvider createDirectoryManager(byte[] byteStream_) {
		return new ProjectDirectoryV2(this, byteStream_);
	}
	
	@Override
	protected DirectoryProvider createDirectoryManager() {
		return new ProjectDirectoryV2(this);
	}
	
	protected HardwareConfigManager createHardwareModuleManager(byte[] byteStream_, byte[] symbolicByteStream_, byte[] ioUserTextByteStream_, byte[] cascadeioUserTextByteStream_, byte[][] moduleConfigurationDataByteStream_, byte[] fieldbusoutputTextByteStream_) {
		return new HardwareConfiguration(this, byteStream_, symbolicByteStream_, ioUserTextByteStream_, cascadeioUserTextByteStream_, moduleConfigurationDataByteStream_, fieldbusoutputTextByteStream_);
	
	}
	
	@Override
	protected HardwareConfigManager createHardwareModuleManager() {
		return new HardwareConfiguration(this);
	}

	@Override
	public BlockWorkspace createBlockManager() {
		return new CellUserTextBlockManager(this);
	}

	@Override
	protected BlockWorkspace createBlockManager(byte[] userTextByteStream_, byte[] positionByteStream_, byte[] labelByteStream_, byte[] cellUserTextByteStream_) {
		return new CellUserTextBlockManager(this,	userTextByteStream_, positionByteStream_, labelByteStream_,	cellUserTextByteStream_);
	}

	public int getPageCommentByteStream(byte[] locationDirectory, byte[] byteStream_) {
		// Tool-directory entry 20. A failure returns 3 and sets _isValid to false, and an absent
		// segment yields an empty array.
		int index = getPageCommentByteStreamIndex();		
		int segPos = getSegPos(locationDirectory, index);
		if (segPos > 0) {
			int nSegLength = getSegmentSize(locationDirectory, index, segPos, byteStream_);
			
			if (nSegLength < 0) {
				_isValid = false;
				return 3;
			}
			_pageCommentByteStream = new byte[nSegLength];
			populateByteStream(_pageCommentByteStream, nSegLength, segPos, byteStream_);
		}
		else {				
			_pageCommentByteStream = new byte[0];
		}
		return 0;
	}
	
	public int getProjectDataByteStream(byte[] locationDirectory, byte[] byteStream_) {
		// Tool-directory entry 22, with the same absent and failure handling as the page comment
		// reader.
		int index = getProjectDataByteStreamIndex();
		int segPos = getSegPos(locationDirectory, index);
		if (segPos > 0) {
			int nSegLength = getSegmentSize(locationDirectory, index, segPos, byteStream_);
			
			if (nSegLength < 0) {
				_isValid = false;
				return 3;
			}
			_projectDataByteStream = new byte[nSegLength];
			populateByteStream(_projectDataByteStream, nSegLength, segPos, byteStream_);
		}
		else {				
			_projectDataByteStream = new byte[0];
		}
		return 0;
	}
	
	@Override
	public boolean isSavingOfMPNOZProjectDataInMPNOZFileSupported() {
		return true;
	}
	
	@Override
	protected void prepareForDowngrade() {		
		
		// If any fieldbus comms module matches isHardwareBusModule, the module at FIELDBUS_COMMS_0
		// is removed, using the hardware ID read from that position.
		if(ModuleFilters.anyMatch3(getFieldbusCommsModules(), ModuleFilters.isHardwareBusModule)) {
			byte module = getHardwareIDFromPosition(ModulePosition.FIELDBUS_COMMS_0);
			_hardwareModuleManager.removeHardwareModuleAtPosition(ModulePosition.FIELDBUS_COMMS_0, (byte) 0, module);
		}
		
		// Page comments are cleared first, then the other data the calls below strip.
		getPageManager().clearPageCommentData();
		//removes the cascade information
		getHardwareModuleManager().clearCascadingData();
		//removes the long IO user text
		getHardwareModuleManager().clearLongIOUserText();
		//removes block user text containing unicode characters
		getBlockManager().clearUserTextWithUnicodeCharacters();
		//removes IO user text containing unicode characters
		getHardwareModuleManager().clearIOUserTextWithUnicodeCharacters();
		//removes expansion module data containing unicode characters
		getHardwareModuleManager().clearExpansionModuleDataWithUnicodeCharacters();		
		//removes the project comment with Unicode characters
		getProgramDataManager().clearProjectCommentIfItContainsNonAsciiUnicodeCharacters();
		//removes the program short name
		getProgramDataManager().setProgramShortName("");
		
		// Runs after all stripping, so the CRC covers the reduced content.
		generateTotalCRC(true);
	}
	
	@Override
	protected void setupVersionAndTextConverter() {
		// The version information comes from the ProjectVersionConverter singleton, and the text
		// converter comes from createTextConverter, which returns Encodings.UNICODE_ENCODING.
		baseModuleVersionInformation = ProjectVersionConverter.getInstance();
		textConverter = createTextConverter();
	}

	@Override
	public byte[] downgradeCellUserTextByteStream(byte[] originalCellUserTextBS_) {
		// Conversion and delimiter cleanup both take the same argument 3. IO text uses 2 and
		// symbolic data uses 0 for the same pair of calls.
		byte[] blockAsAsciiBytes = textConverter.convertDelimitedByteStreamToAscii(
		originalCellUserTextBS_, 3);
		// Need to get rid of any double delimiters.
		byte[] downgradedByteArray = textConverter.
			removeExtraAsciiDelimitersAtAsciiIndices(blockAsAsciiBytes, 3);
		return downgradedByteArray;
	}

	@Override
	public byte[] downgradeIOUserTextByteStream(byte[] originalIOuserTextBS_) {
		byte[] moduleDataAsAsciiBytes = textConverter.convertDelimitedByteStreamToAscii(
		originalIOuserTextBS_, 2);
		
		byte[] downgradedByteArray = textConverter.removeExtraAsciiDelimitersAtAsciiIndices(
		moduleDataAsAsciiBytes, 2);		
		return downgradedByteArray;
	}

	@Override
	public byte[] downgradeSymbolicDataByteStream(byte[] originalSymbolicDataBS_) {
		// Symbolic data gets only the conversion step, with no delimiter cleanup afterwards.
		return	textConverter.convertDelimitedByteStreamToAscii(originalSymbolicDataBS_, 0);
	}

	@Override
	public byte[] downgradeCommentByteStream(byte[] originalCommentBS_) {			
		// Comments carry no delimiters, so the whole stream is converted from Unicode to ASCII in
		// one call.
		return textConverter.convertUnicodeByteStreamToAscii(originalCommentBS_);
	}
	
	@Override
	public int getMaxStatusModules() {
		return maxStatusModules;
	}

	@Override
	public int getMaxLevel1Modules() {
		return maxLevel1Modules;
	}

	@Override
	public int getMaxBlockElementsByteStreamSize() {
		return maxBlockElementsByteStreamSize;
	}

	@Override
	public int getMaxSafeUserProgramSize() {
		return maxSafeUserProgramSize;
	}

	@Override
	public ExpandableModule getBaseModuleForThisTableVersion() {
		// Every instance of this format uses the same SmallEthBaseModule_v2_0 instance as its base
		// module.
		return SmallEthBaseModule_v2_0.getInstance();
	}
	
	@Override
	public byte[] getSafeDataExcludingLevel3ForCRC() {

		// Only the directory, header, block, hardware, clock and module configuration segments are
		// included. The CRC segment and all tool-directory segments are left out.
		byte[] xdirectoryByteStream = _directoryManager.getDirectoryByteStream(true);
		byte[] xheaderByteStream = _headerManager.getHeaderByteStream();
		// The block and base module parts use the variants without level 3 parameters, and the
		// expansion data is fetched with false where getTotalByteStream passes true.
		byte[] xblockByteStream = _blockManager.getBlockByteStreamWithoutLevel3Parameters();
		byte[] xhardwareByteStream = _hardwareModuleManager.getHardwareByteStreamForDownload();
        byte[] xfbhwByteStream = _hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
		byte[] xbasebyteStream = _hardwareModuleManager.getBaseModuleConfigDataBSWithoutLevel3Parameters();
		byte[] xb1 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0, false);
		byte[] xb2 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 1, false);
		byte[] xb3 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 2, false);
		byte[] xb4 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 3, false);
		byte[] xb5 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 4, false);
		byte[] xb6 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 5, false);
		byte[] xb7 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 6, false);
		byte[] xb8 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 7, false);
		byte[] xclockByteStream = _clockManager.getClockByteStream();
		
		byte[] xtotalByteStream = new byte[xdirectoryByteStream.length + xheaderByteStream.length + xblockByteStream.length + xhardwareByteStream.length + xfbhwByteStream.length + xbasebyteStream.length + xb1.length +
					xb2.length + xb3.length + xb4.length + xb5.length+ xb6.length + xb7.length + xb8.length + xclockByteStream.length];
		
		int byteStreamPos = 0;
		
		byteStreamPos =  ByteStreamUtils.copyByteStream2(xdirectoryByteStream, xtotalByteStream, byteStreamPos);		
		byteStreamPos =  ByteStreamUtils.copyByteStream2(xheaderByteStream, xtotalByteStream, byteStreamPos);		
		byteStreamPos =  ByteStreamUtils.copyByteStream2(xblockByteStream, xtotalByteStream, byteStreamPos);		
		byteStreamPos =  ByteStreamUtils.copyByteStream2(xhardwareByteStream, xtotalByteStream, byteStreamPos);		
		// The copy order matches getTotalByteStream, with the clock before the fieldbus data, even
		// though the size sum lists them in another order.
		byteStreamPos =  ByteStreamUtils.copyByteStream2(xclockByteStream, xtotalByteStream, byteStreamPos);		
		byteStreamPos =  ByteStreamUtils.copyByteStream2(xfbhwByteStream, xtotalByteStream, byteStreamPos);		
		byteStreamPos =  ByteStreamUtils.copyByteStream2(xbasebyteStream, xtotalByteStream, byteStreamPos);		
		byteStreamPos =  ByteStreamUtils.copyByteStream2(xb1, xtotalByteStream, byteStreamPos);		
		byteStreamPos =  ByteStreamUtils.copyByteStream2(xb2, xtotalByteStream, byteStreamPos);		
		byteStreamPos =  ByteStreamUtils.copyByteStream2(xb3, xtotalByteStream, byteStreamPos);		
		byteStreamPos =  ByteStreamUtils.copyByteStream2(xb4, xtotalByteStream, byteStreamPos);		
		byteStreamPos =  ByteStreamUtils.copyByteStream2(xb5, xtotalByteStream, byteStreamPos);		
		byteStreamPos =  ByteStreamUtils.copyByteStream2(xb6, xtotalByteStream, byteStreamPos);		
		byteStreamPos =  ByteStreamUtils.copyByteStream2(xb7, xtotalByteStream, byteStreamPos);		
		byteStreamPos =  ByteStreamUtils.copyByteStream2(xb8, xtotalByteStream, byteStreamPos);		

		// The concatenated bytes go through removeProgrammingToolBytesFromByteStream before they
		// are returned.
		return removeProgrammingToolBytesFromByteStream(xtotalByteStream);
	}

	
	/**
	 * Releases the byte streams held by this instance.
	 */
	@Override
	protected void finalize() throws Throwable {
		// The fields are cleared inside try so that super.finalize() in finally runs even if a
		// step here throws.
		try{
            cascadingByteStream = null;
            _fieldbusOutputTextByteStream = null;
			// Each slot is cleared before the outer array is dropped. The null check covers
			// instances where parseTotalByteStream never allocated the array.
			if(moduleConfigurationDataByteStream != null) {
				for( int x = 0; x < moduleConfigurationDataByteStream.length; x++ ) {
					moduleConfigurationDataByteStream[x] = null;
				}
				moduleConfigurationDataByteStream = null;
			} 
			_pageCommentByteStream = null;
			_projectDataByteStream = null;
		}
		finally{
			super.finalize();
		}
	}

	@Override
	public int getHardwareSize() {
		// Ten slots: fieldbus, base and eight expansion modules.
		return 10;
	}

	@Override
	public ByteStreamCodec createTextConverter() {
		return Encodings.UNICODE_ENCODING;
	}

	@Override
	public int getBaseConfigurationBSOffset() {
		// Reads main-directory entry 14 as an unsigned two-byte value, the same offset the base
		// module reader starts from.
		return ByteStreamUtils.bytesToUnsignedShort(_directoryByteStream[getBaseModuleConfigDataByteStreamIndex()], _directoryByteStream[getBaseModuleConfigDataByteStreamIndex()+1]);
	}

	@Override
	public void setExpansionModuleConfigurationDataBS(byte expansioModuleIndex, byte[] byteStream) {
		// Writes moduleConfigurationDataByteStream at exactly this index. Slot 0 is fieldbus data
		// and slot 1 base data, and parsing stores expansion n at n + 2.
		moduleConfigurationDataByteStream[expansioModuleIndex] = byteStream;		
	}

	@Override
	public void setPageCommentBS(byte[] pageCommentBS) {		
		// The array reference is stored as given.
		_pageCommentByteStream = pageCommentBS;		
	}

	@Override
	public void setFieldbusOututTextBS(byte[] fieldbusOutputBS) {
		// The array reference is stored as given.
		_fieldbusOutputTextByteStream = fieldbusOutputBS;		
	}

	@Override
	public void setProgramInfoBS(byte[] programInfoBS) {
		// The array reference is stored as given, replacing the project data that parsing read
		// from tool-directory entry 22.
		_projectDataByteStream = programInfoBS;		
	}

}
