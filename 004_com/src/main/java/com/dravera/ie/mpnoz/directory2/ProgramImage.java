/*
 * Builds and parses a program image. The image has a header with a magic value, a length, two
 * format bytes, four 2-byte CRC slots, a minor format byte, a sub-table count and a table of
 * 4-byte offsets, followed by the sub-tables and an end marker. generateOverallSubTableBS
 * serializes every child, records its position in _directoryBS, adds the header, then patches CRCs
 * into the finished array. The static helpers find sub-tables through the offset table at byte 20,
 * so they work on raw image bytes. parseOverallSubTableBS follows the same offsets to give each
 * node its slice, length prefix included.
 */
package com.dravera.ie.mpnoz.directory2;

import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.j.a.table.SubTableNode;
import com.dravera.ie.mpnoz.project.ByteStreamOffsetException;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProgramImage extends SubTable {
	private static final Logger logger = LoggerFactory.getLogger(ProgramImage.class);

	private final static long serialVersionUID = -6981374068174501091L;

	public static final byte[] magic = { 0x50, 0x50, 0x4D, 0x32 };
	private final int MINOR_FORMAT_V1 = 0x00;
	private final int NUM_OF_CRCS = 4;

	/**
	 * Byte index of the minor format field: magic 4 + length 4 + two format bytes 2 + four CRCs 8
	 * = 18; the CRC slots sit at 10, 12, 14 and 16, and the count at 19.
	 */
	public static final int OFFSET_TO_MINOR_FORMAT = 18;
	public static final int CRC_ALL_INDEX = OFFSET_TO_MINOR_FORMAT - 8;
	public static final int CRC_SAFE_INDEX = OFFSET_TO_MINOR_FORMAT - 6;
	public static final int CRC_WITHOUT_LEVEL3_INDEX = OFFSET_TO_MINOR_FORMAT - 4;
	public static final int CRC_STANDARD_INDEX = OFFSET_TO_MINOR_FORMAT - 2;

	/**
	 * Positions in the offset table; entry i is read at byte 20 + 4 * i, so index 7 is read at 48.
	 */
	public static final int INDEX_TO_USER_PROGRAM = 0;
	public static final int INDEX_TO_LEVEL3_PROGRAM = 1;
	public static final int INDEX_TO_STANDARD_PROGRAM = 2;
	public static final int INDEX_TO_DIAGNOSTIC_TABLE = 3;
	public static final int INDEX_TO_PROGRAM_INFO_TABLE = 4;
	public static final int INDEX_TO_TOOL_INFO_TABLE = 5;
	public static final int INDEX_TO_SECURITY_TABLE = 6;
	public static final int INDEX_TO_NON_CRC_TABLE = 7;

	/**
	 * constructor
	 * 
	 * @param tableMgr
	 * @param programFormat
	 * @param hWModuleLocation
	 */
	public ProgramImage(ProgramTableManager tableMgr, byte programFormat, byte hWModuleLocation) {
		super(tableMgr);
		setProgramFormat(programFormat);
		setHWModuleLocation(hWModuleLocation);
	}

	private int getTotalOffsetLength() {
		return getNumSubTables() * 4;
	}

	/**
	 * With eight sub-tables: 4 + 4 + 1 + 1 + 8 + 1 + 1 + 32 = 52 bytes, so the first sub-table
	 * lands at 52.
	 */
	@Override
	protected int getHeaderLength() {
		// each CRC takes two bytes
		return magic.length + 4 + 1 + 1 + 2 * NUM_OF_CRCS + 1 + 1 + getTotalOffsetLength();
	}

	/**
	 * The CRC slots are written as zeros here and later overwritten by calculateCRCs on the
	 * finished array.
	 */
	@Override
	protected ByteArrayOutputStream generateHeaderData() {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		buf.write(magic, 0, magic.length);
		// write OverallSubTableLength
		byte[] lenbs = ByteStreamUtils.intToBytesBigEndian(getOverallSubTableLength());
		buf.write(lenbs, 0, lenbs.length);
		buf.write(_programformat);
		buf.write(OFFSET_TO_MINOR_FORMAT);
		for (int k = 0; k < 4; k++)
			buf.write(TWO_ZERO_BYTES, 0, TWO_ZERO_BYTES.length);
		buf.write(MINOR_FORMAT_V1);
		buf.write(getNumSubTables());
		buf.write(_directoryBS, 0, _directoryBS.length);

		return buf;
	}

	/**
	 * Offsets are absolute positions in the finished image, starting at getHeaderLength() and
	 * growing by each child's size. An empty child gets its node's default empty offset and adds
	 * nothing. Example: with a 28-byte header and children of 10, 0 and 6 bytes, the offsets are
	 * 28, the default and 38, and offsetTotal ends at 44.
	 */
	@Override
	public byte[] generateOverallSubTableBS() {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		List<SubTableNode> subTables = getSubTableList();
		_directoryBS = new byte[getTotalOffsetLength()];
		int dirIdx = 0;
		int offsetTotal = getHeaderLength();
		for (SubTableNode subTableNode : subTables) {
			byte[] tableBs = subTableNode.generateOverallSubTableBS();
			buf.write(tableBs, 0, tableBs.length);
			int offset;
			if (tableBs.length == 0)
				offset = subTableNode.getDefaultEmptyOffset();
			else
				offset = offsetTotal;
			byte[] offsetBs = ByteStreamUtils.intToBytesBigEndian(offset);
			for (byte bs : offsetBs)
				_directoryBS[dirIdx++] = bs;
			offsetTotal = offsetTotal + tableBs.length;
		}
		buf.write(ByteStreamUtils.EOF_MARKER, 0, ByteStreamUtils.EOF_MARKER.length);
		// The stored length counts everything after the magic and the length field: 44 + EOF
		// marker length - 8 in the example above.
		setOverallSubTableLength(offsetTotal + ByteStreamUtils.EOF_MARKER.length - (magic.length + 4));
		
		// generateHeaderData reads _directoryBS and the overall length, so both are filled first;
		// the CRCs come last because they read sub-tables through the finished offset table.
		byte[] bsRet = addHeaderToSubTableData(buf);
		// add crcs
		calculateCRCs(bsRet);

		return bsRet;
	}

	// CRCs
	public void calculateCRCs(byte bsProgramImage[]) {
		// In images built by generateOverallSubTableBS, non-empty sub-tables start at or past the
		// header length, beyond the CRC slots at 12–17. So writing one CRC does not change the
		// input of the next.
		byte[] crc = calculateCRCSafe(bsProgramImage);
		bsProgramImage[CRC_SAFE_INDEX] = crc[0];
		bsProgramImage[CRC_SAFE_INDEX + 1] = crc[1];

		crc = calculateCRCWithoutLevel3Program(bsProgramImage);
		bsProgramImage[CRC_WITHOUT_LEVEL3_INDEX] = crc[0];
		bsProgramImage[CRC_WITHOUT_LEVEL3_INDEX + 1] = crc[1];

		crc = calculateCRCStandard(bsProgramImage);
		bsProgramImage[CRC_STANDARD_INDEX] = crc[0];
		bsProgramImage[CRC_STANDARD_INDEX + 1] = crc[1];
	}

	private byte[] calculateCRCSafe(byte bsProgramImage[]) {
		byte[] safeDataBs = collectSafeCrcData(bsProgramImage);
		return ByteStreamUtils.crcBytes(safeDataBs, safeDataBs.length);
	}

	/**
	 * Safe CRC input is the user program's bytes, then the level-3 program's bytes, each with its
	 * 4-byte length prefix; a missing sub-table contributes nothing.
	 */
	public static byte[] collectSafeCrcData(byte bsProgramImage[]) {
		// get user program's data
		byte[] bsSystemProg = getSubTableCrcData(bsProgramImage, INDEX_TO_USER_PROGRAM);

		// get level3 program's data
		byte[] bsLevel3Prog = getSubTableCrcData(bsProgramImage, INDEX_TO_LEVEL3_PROGRAM);
		if (bsLevel3Prog.length != 0) {
			int crcLength = ByteStreamUtils.readIntAt(bsLevel3Prog, 0);
		}
		byte[] bsAll = new byte[bsSystemProg.length + bsLevel3Prog.length];
		System.arraycopy(bsSystemProg, 0, bsAll, 0, bsSystemProg.length);
		System.arraycopy(bsLevel3Prog, 0, bsAll, bsSystemProg.length, bsLevel3Prog.length);

		return bsAll;
	}

	private byte[] calculateCRCWithoutLevel3Program(byte bsProgramImage[]) {
		// get user program's data
		byte[] bsSystemProg = getSubTableCrcData(bsProgramImage, INDEX_TO_USER_PROGRAM);
		byte[] crc = ByteStreamUtils.crcBytes(bsSystemProg, bsSystemProg.length);
		return crc;
	}

	private byte[] calculateCRCStandard(byte bsProgramImage[]) {
		// get standard program's data
		byte[] bsStdProgData = getSubTableCrcData(bsProgramImage, INDEX_TO_STANDARD_PROGRAM);
		return ByteStreamUtils.crcBytes(bsStdProgData, bsStdProgData.length);
	}

	/**
	 * Starting at 18 keeps the magic, the length and the CRC slots 10–17 out of the input, while
	 * bytes 8 and 9 are added one by one. The non-CRC entry is at 18 + 2 + 7 * 4 = 48. Example: if
	 * it points to 200 and the value stored at 200 is 40, the input is bytes 8–9, then 18 up to
	 * 200, then 240 up to the EOF marker.
	 */
	public static byte[] collectAllCrcData(byte bsProgramImage[]) {
		int programFormatIndex = magic.length + 4;
		int startIndex = OFFSET_TO_MINOR_FORMAT;

		// add the program format and the byte after it, then everything from the
		// minor format to the end, leaving out the non-CRC table and the EOF marker
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		bao.write(bsProgramImage[programFormatIndex++]);
		bao.write(bsProgramImage[programFormatIndex++]);
		byte[] dataBs;
		int firstDirTableIndex = OFFSET_TO_MINOR_FORMAT + 2 + INDEX_TO_NON_CRC_TABLE * 4;
		int firstDirTableOff = ByteStreamUtils.readIntAt(bsProgramImage, firstDirTableIndex);
		if (firstDirTableOff != 0) {
			dataBs = ByteStreamUtils.subByteStream(bsProgramImage, startIndex, firstDirTableOff);
			bao.write(dataBs, 0, dataBs.length);

			int endOfFirstIndex = firstDirTableOff;
			endOfFirstIndex = endOfFirstIndex + ByteStreamUtils.readIntAt(bsProgramImage, endOfFirstIndex);
			dataBs = ByteStreamUtils.subByteStream(bsProgramImage, endOfFirstIndex,
					bsProgramImage.length - ByteStreamUtils.EOF_MARKER.length);
			bao.write(dataBs, 0, dataBs.length);

		} else {
			int length = bsProgramImage.length - ByteStreamUtils.EOF_MARKER.length;
			dataBs = Arrays.copyOfRange(bsProgramImage, startIndex, length);
			bao.write(dataBs, 0, dataBs.length);
		}

		return bao.toByteArray();
	}

	/**
	 * The offset table begins at 4 * 3 + 4 * 2 = 20. A zero entry yields an empty array. Example:
	 * index 2 reads the entry at 28; if it holds 100 and the length at 100 is 50, the slice is 100
	 * to 154, covering the length prefix and the data.
	 */
	public static byte[] getSubTableCrcData(byte bsProgramImage[], int index) {
		int directoryIndex = 4 * 3;
		int directoryDataIndex = directoryIndex + 4 * 2;
		int scdrProgDataOffset = directoryDataIndex + index * 4;
		int scdrProgOffset = ByteStreamUtils.readIntAt(bsProgramImage, scdrProgDataOffset);

		byte[] bsSubProgData = ByteStreamUtils.EMPTY_BYTES;
		if (scdrProgOffset != 0) {
			// read the length of the data
			int scdrProgDataLength = ByteStreamUtils.readIntAt(bsProgramImage, scdrProgOffset);
			int scdrProgDataEndOffset = scdrProgOffset + scdrProgDataLength + 4;
			bsSubProgData = ByteStreamUtils.subByteStream(bsProgramImage, scdrProgOffset, scdrProgDataEndOffset);
		}

		return bsSubProgData;
	}

	@Override
	public void parseOverallSubTableBS(byte[] inByteArray) {
		// read in magic, length and the header fields
		int offset = 0;
		byte[] bsTemp = { inByteArray[offset++], inByteArray[offset++], inByteArray[offset++], inByteArray[offset++] };

		int overallProgLength = ByteStreamUtils.readIntAt(inByteArray, offset);
		offset += 4;

		byte program_format = inByteArray[offset++];
		byte hw_module_location = inByteArray[offset++];

		byte[] CRC_all = { inByteArray[offset++], inByteArray[offset++] };
		byte[] CRC_safe = { inByteArray[offset++], inByteArray[offset++] };
		byte[] CRC_without_level_3_program = { inByteArray[offset++], inByteArray[offset++] };
		byte[] CRC_standard = { inByteArray[offset++], inByteArray[offset++] };

		byte minor_format = inByteArray[offset++];

		byte num_sub_tables = inByteArray[offset++];

		List<SubTableNode> subTables = getSubTableList();
		// The count is a signed byte; a mismatch is logged, then parsing stops with
		// ByteStreamOffsetException.
		if (subTables.size() != num_sub_tables) {
			logger.error("The size of the subTables (" + subTables.size() + ") does not match the numOffsets (" + num_sub_tables + ")");
		}
		if (subTables.size() != num_sub_tables) {
			// num_sub_tables has the wrong value
			throw new ByteStreamOffsetException("Corrupted Data Exception subtable offset incorrect: ",
					subTables.size(), num_sub_tables);

		}
		for (SubTableNode subTableNode : subTables) {
			// get the offset to the subTable
			int offsetToSubTable = ByteStreamUtils.readIntAt(inByteArray, offset);
			offset += 4;

			if (offsetToSubTable == 0) {
				continue;
			}
			// Each child receives its 4-byte length prefix plus programLength bytes, the same
			// range getSubTableCrcData takes.
			int programLength = ByteStreamUtils.readIntAt(inByteArray, offsetToSubTable);

			int endIndex = offsetToSubTable;
			endIndex += programLength + 4;
			bsTemp = ByteStreamUtils.subByteStream(inByteArray, offsetToSubTable, endIndex);
			subTableNode.parseOverallSubTableBS(bsTemp);
		}

	}

	// locates the CRC field of the element at the given offset and writes the two CRC bytes if that range is valid
	public static void writeCrcBytes(byte[] inByteArray, int offset, byte[] crcs) {
		// The image starts at offset, so its offset table begins at offset + 20, and
		// firstElementIndex + 20 reads entry 5. Adding that value and subtracting 20 gives offset
		// plus the entry. Example: offset 0 and entry 300 give 300; if the int at 305 is 12, the
		// CRC goes to bytes 312–313. Nothing is written when isRangeValid rejects the range.
		int firstElementIndex = offset + 18 + 2;
		int firstDataIndex = firstElementIndex + ByteStreamUtils.readIntAt(inByteArray, firstElementIndex + 20);

		firstDataIndex -= 20;
		int dataOffset = ByteStreamUtils.readIntAt(inByteArray, firstDataIndex + 5);
		int crcOffset = firstDataIndex + dataOffset;

		if (ByteStreamUtils.isRangeValid(crcOffset, 2, inByteArray)) {
			inByteArray[crcOffset] = crcs[0];
			inByteArray[crcOffset + 1] = crcs[1];
		}
	}

}
