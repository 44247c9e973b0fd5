package com.dravera.ie.mpnoz.j.a.n.subtables.program;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ByteStreamOffsetException;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.j.a.table.SubTableNode;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

public class SubTableDirectory extends SubTable {

    private static final long serialVersionUID = -7712999236825443717L;

    /**
     * Constant representing the slot for the Device Program Safe CRC table.
     */
    public static final int DEVICE_PROG_SAFE_CRC_TABLE_INDEX = 1;

    public SubTableDirectory(final ProgramTableManager tableMgr) {
	super(tableMgr);
    }

    @Override
    protected int getHeaderLength() {
	// 4 length bytes, 1 format byte, 1 count byte and 4 offset bytes per subtable, e.g. 5
	// subtables give 26.
	return 4 + 1 + 1 + getNumSubTables() * 4;
    }

    @Override
    protected ByteArrayOutputStream generateHeaderData() {
	final ByteArrayOutputStream bs = new ByteArrayOutputStream();
	final byte[] emptyBytes = new byte[_directoryBS.length];
	// If the directory holds only zeros, no header is written at all.
	if (Arrays.equals(_directoryBS, emptyBytes)) {
	    return bs;
	}
	final byte[] overallTableLength = ByteStreamUtils.intToBytesBigEndian(getOverallSubTableLength());
	bs.write(overallTableLength, 0, overallTableLength.length);
	bs.write(getFormat().getFormatVersion());
	bs.write(getNumSubTables());
	bs.write(_directoryBS, 0, _directoryBS.length);

	return bs;
    }

    @Override
    public void parseOverallSubTableBS(final byte[] overallSubTableBS) {

	// Skip the 4 bytes that define the length of the directory table
	int ix = 4;
	final byte format_version = overallSubTableBS[ix++];

	// Check that get SubTableList returns the correct (format specific) number of
	// subtables !
	final List<SubTableNode> slist = getSubTableList();
	final byte numsubtables = overallSubTableBS[ix++];
	// A count mismatch aborts before any subtable is parsed.
	if (slist.size() != numsubtables) {
	    throw new ByteStreamOffsetException("Corrupted Data Exception subtable offset incorrect: ", slist.size(),
		    numsubtables);
	}
	// Holds only the offset entries, numsubtables * 4 bytes starting after the count byte.
	final byte subTableDirectoryBS[] = Arrays.copyOfRange(overallSubTableBS, ix, ix + numsubtables * 4);
	// position within the copied directory entries
	int directoryIx = 0;
	for (final SubTableNode subTableNode : slist) {

	    final int offset = ByteStreamUtils.readIntAt(overallSubTableBS, ix);
	    ix += 4;
	    // Both indexes move on before slicing, so sliceSubTable gets the position just past the
	    // current entry.
	    directoryIx += 4;
	    // Parsing the Data only if it's available within the bytestream.
	    if (offset != 0) {
		final byte[] subTableBS = sliceSubTable(subTableDirectoryBS, directoryIx, overallSubTableBS, offset);
		subTableNode.parseOverallSubTableBS(subTableBS);
	    }
	}
    }
}
