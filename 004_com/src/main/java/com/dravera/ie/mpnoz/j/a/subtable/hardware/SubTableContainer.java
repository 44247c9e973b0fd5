/*
 * A sub-table that holds child sub-tables and hands parsed data on to them. The stream starts with
 * four bytes, then optional major and minor format bytes, then a one-byte child count and a
 * four-byte offset per child. Parsing checks the count against the registered children, reads the
 * offsets in list order, and passes each child with a non-zero offset its own slice.
 */
package com.dravera.ie.mpnoz.j.a.subtable.hardware;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ByteStreamOffsetException;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.j.a.table.SubTableNode;

import java.util.Arrays;
import java.util.List;

public class SubTableContainer extends SubTable {

	private static final long serialVersionUID = 932205056870577101L;

	public SubTableContainer (ProgramTableManager tableMgr) {
		super (tableMgr);
	}

	@Override
	protected int getHeaderLength () {
		// With 3 children this gives 4+1+3*4 = 17 bytes.
		return 4 + 1 + getNumSubTables () * 4;
	}

	@Override
	public void parseOverallSubTableBS (byte[] overallBytestream) {
		// An empty stream leaves every child unparsed instead of failing.
		if (overallBytestream.length == 0) {
			return;
		}
		List<SubTableNode> subTables = getSubTableList ();

		int subTableOffsetPosition = 4; // position of the subtable count
		// The count byte sits at offset 4, 5 or 6, depending on which format bytes are present.
		subTableOffsetPosition += hasMajorFormat () ? 1 : 0;
		subTableOffsetPosition += hasMinorFormat () ? 1 : 0;

		byte numberOfSubitems = overallBytestream[subTableOffsetPosition++];

		// If the count differs from the number of registered children, this throws, so the child
		// list must be complete before parsing.
		if (subTables.size () != numberOfSubitems) {
			throw new ByteStreamOffsetException (
					"ToolUserTextData - Corrupted Data Exception subtable offset incorrect: ", subTables.size (), numberOfSubitems);
		}

		byte[] completeHeaderBS = Arrays.copyOfRange (overallBytestream, subTableOffsetPosition, subTableOffsetPosition + numberOfSubitems * 4);

		int headerBSOffset = 0;

		// Children are matched to offsets by list position, and a zero offset leaves that child
		// unparsed.
		for (SubTableNode item : subTables) {
			int internalSubTableOffset = ByteStreamUtils.readIntAt (overallBytestream, subTableOffsetPosition);
			subTableOffsetPosition += 4; // four bytes per index consumed
			// This is incremented before slicing, so for the first child it is 4, the end of that
			// child's offset within completeHeaderBS.
			headerBSOffset += 4;
			if (internalSubTableOffset != 0) {
				byte[] subtableBS = sliceSubTable (completeHeaderBS, headerBSOffset, overallBytestream, internalSubTableOffset);
				item.parseOverallSubTableBS (subtableBS);
			}
		}
	}
}
