/*
 * Describes a directory sub-table with a header of a 4-byte length, three zero bytes, a one-byte
 * child count and one 4-byte offset per child. generateHeaderData writes that header from the
 * stored length and _directoryBS. parseOverallSubTableBS walks the same offset table and hands
 * each child its slice of the input.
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

public class PlainDirectory extends SubTable{

	private final static long serialVersionUID = -1162246126784108836L;

	/**
	 * constructor
	 * @param tableMgr
	 */
	public PlainDirectory(ProgramTableManager tableMgr) {
		super(tableMgr);
	}

	/**
	 * The header is 8 bytes plus 4 per child; three children give 4 + 3 + 1 + 12 = 20.
	 */
	@Override
	protected int getHeaderLength() {
		return 4 +
				3 + 
				1 +
				getNumSubTables() * 4;
	}

	@Override
	protected ByteArrayOutputStream generateHeaderData() {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] lenbs = ByteStreamUtils.intToBytesBigEndian(getOverallSubTableLength());
		buf.write(lenbs, 0, lenbs.length);
		buf.write(0);
		buf.write(0);
		buf.write(0);
		buf.write(getNumSubTables());
		buf.write(_directoryBS, 0, _directoryBS.length);
	
		return buf;
	}


	@Override
	public void parseOverallSubTableBS(byte[] inByteArray) {

		// check header structure
		// read in formatLengt
		int offset = 0;
		int formatLength = ByteStreamUtils.readIntAt(inByteArray, offset); offset += 4;
		offset += 3;
		// The count is read as a signed byte and must equal the number of child nodes, or parsing
		// stops with ByteStreamOffsetException.
		int numOfOffsets = inByteArray[offset++];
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
			// bsIndex moves before the zero check, so sliceSubTable always gets the index just
			// past the current child's entry in bsTemp; a zero offset leaves that child unparsed.
			bsIndex += 4; 
			if (offsetToSubTable == 0)
				continue;

			subTableNode.parseOverallSubTableBS(sliceSubTable(bsTemp, bsIndex, inByteArray, offsetToSubTable));
		}

	}

}
