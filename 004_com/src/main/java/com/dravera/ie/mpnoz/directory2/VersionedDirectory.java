/*
 * Describes a directory sub-table with a header of a 4-byte length, two zero bytes, a format
 * version byte, a child count and a 4-byte offset per child. generateOverallSubTableBS serializes
 * the children, fills _directoryBS with their positions and adds the header from
 * generateHeaderData. parseOverallSubTableBS treats an empty array as no directory and otherwise
 * cuts each child out through the offset table.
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

public class VersionedDirectory extends SubTable {

	private final static long serialVersionUID = 7193887425743076505L;

	/**
	 * constructor
	 * @param tableMgr
	 */
	public VersionedDirectory(ProgramTableManager tableMgr) {
		super(tableMgr);
	}

	/**
	 * With two children: 4 + 2 + 1 + 1 + 8 = 16 bytes.
	 */
	@Override
	protected int getHeaderLength() {
		return 4 +
				2 + 
				1 +
				1 +
				getNumSubTables() * 4;
	}

	@Override
	protected ByteArrayOutputStream generateHeaderData() {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] lenbs = ByteStreamUtils.intToBytesBigEndian(getOverallSubTableLength());
		buf.write(lenbs, 0, lenbs.length);
		byte reserved[] = {0,0};
		buf.write(reserved, 0, reserved.length);
		buf.write(getFormat().getFormatVersion());
		buf.write(getNumSubTables());
		buf.write(_directoryBS, 0, _directoryBS.length);

		return buf;
	}
	
	@Override
	public byte[] generateOverallSubTableBS() {
		// not written for table manager versions below 104
		if (_tableMgr.getVersionAsInt() < 104)
			return ByteStreamUtils.EMPTY_BYTES;

		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		List<SubTableNode> subTables = getSubTableList();
		_directoryBS = new byte[getNumSubTables() * 4];
		int dirIdx = 0;
		// Offsets are absolute within this directory, starting after the header. Example: children
		// of 12 and 0 bytes give offset 16 and the second node's default, and offsetTotal ends at
		// 28.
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
		// When every offset entry is zero, the directory is written as nothing at all.
		byte[] emptyBS = new byte[_directoryBS.length];
		// nothing to do for empty sub table lists
		if (ByteStreamUtils.bytesEqual(emptyBS, _directoryBS))
			return ByteStreamUtils.EMPTY_BYTES;

		// The length leaves out only the 4-byte length field: 28 - 4 = 24 in the example.
		int length = 0;
		if (offsetTotal > 0){
			length = offsetTotal - 4;
		}
		setOverallSubTableLength(length);
		
		return addHeaderToSubTableData(buf);
	}


	@Override
	public void parseOverallSubTableBS(byte[] inByteArray) {
		// Generation returns an empty array for old table manager versions and all-zero offset
		// tables, so empty input means nothing to parse.
		if (inByteArray.length == 0){
			return;
		}
		// check header structure
		// read in formatLengt & formatVersion
		int offset = 0;
		int formatLength = ByteStreamUtils.readIntAt(inByteArray, offset); offset += 4;
		int format = ByteStreamUtils.bytesToUnsignedShort(inByteArray[offset++], inByteArray[offset++]);
		byte formatVersion = inByteArray[offset++];
		byte numOfOffsets = inByteArray[offset++];
		List<SubTableNode> subTables = getSubTableList();
		if (subTables.size() != numOfOffsets) {
			// numOfOffsets has the wrong value
			throw new ByteStreamOffsetException("Corrupted Data Exception subtable offset incorrect: ",
					subTables.size(), numOfOffsets);
		}
		byte[] bsTemp = Arrays.copyOfRange(inByteArray, offset, offset+numOfOffsets*4);
		int bsIndex = 0;
		for (SubTableNode subTableNode : subTables) {

			// get the offset to the subTable
			int offsetToSubTable = ByteStreamUtils.readIntAt(inByteArray, offset); offset += 4;
			// bsIndex moves before the zero check, so sliceSubTable gets the index just past the
			// current entry; a zero offset leaves the child unparsed.
			bsIndex += 4;
			if (offsetToSubTable == 0)
				continue;

			subTableNode.parseOverallSubTableBS(sliceSubTable(bsTemp, bsIndex, inByteArray, offsetToSubTable));
		}
	}

}
