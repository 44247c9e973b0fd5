/*
 * Handles a sub-table made of a header of offsets followed by child sub-tables. Writing emits a
 * big-endian total length, a one-byte child count and the directory bytes held by the base class.
 * Parsing reads the same header back and checks the count against the children already attached.
 * It then hands each child that has a nonzero offset its own slice of the stream.
 */
package com.dravera.ie.mpnoz.j.a.n.subtable.offset;

import com.dravera.ie.mpnoz.project.ByteStreamOffsetException;
import com.dravera.ie.mpnoz.j.a.table.SubTableNode;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

public class OffsetSubTable extends SubTable{

		/**
	 * Unique ID for serialization
	 */
	private static final long serialVersionUID = 252958900270637407L;

		public OffsetSubTable(ProgramTableManager tableMgr){
			super(tableMgr);
		}
		
		@Override
		protected int getHeaderLength(){
			// Four length bytes, one count byte and four bytes per child offset; three children
			// give 4+1+3*4 = 17.
			return 4 + 1 + getNumSubTables() * 4;
		}
		
		@Override
		protected ByteArrayOutputStream generateHeaderData(){
		    ByteArrayOutputStream headerDataBS = new ByteArrayOutputStream();
		    byte[] byteArray = ByteStreamUtils.intToBytesBigEndian(getOverallSubTableLength());
		    headerDataBS.write(byteArray, 0, byteArray.length);
		    // Only the low eight bits of the count are written.
		    headerDataBS.write(getNumSubTables());
		    headerDataBS.write(_directoryBS, 0, _directoryBS.length);
		    return headerDataBS;
		}
		
		/**
		 * Parses the memory dump for a subtable in the PNOZ multi file.
		 */
		@Override
		public void parseOverallSubTableBS(final byte[] tableByteStream){
			/*****************************************************************
			 * Parse header of overall subtable
			 ****************************************************************/
			int pos = 0;
			int overallSubTableLength = ByteStreamUtils.readIntAt(tableByteStream, pos); // not used
			pos += 4; // length
			byte numberOfSubTables = tableByteStream[pos++];
			List<SubTableNode> list = getSubTableList();
			// The children must already be attached, since parsing only fills them. A count
			// mismatch means the stream does not match this table's structure.
			if (list.size() != numberOfSubTables)
				throw new ByteStreamOffsetException("Corrupted Data Exception subtable offset incorrect: ", list.size(), numberOfSubTables);
			// The offset entries are copied on their own so that sliceSubTable can consult them;
			// offset walks through this copy.
			byte[] subTableOffsetBS = Arrays.copyOfRange(tableByteStream, pos, pos + numberOfSubTables * 4);
			int offset = 0; // offset referes to offset bytestream
			for (SubTableNode child:list) {		
				int subOffset = ByteStreamUtils.readIntAt(tableByteStream, pos);
				pos += 4;
			    // After the increment, offset points just past the current child's entry, for
			    // example 4 for the first child.
			    offset +=4;
				// A zero offset marks an absent child, which is left unparsed.
				if (subOffset != 0) {
					child.parseOverallSubTableBS(sliceSubTable(subTableOffsetBS, offset, tableByteStream, subOffset));
				}				
			}
		}

}
