package com.dravera.ie.mpnoz.j.a.n.d.subtables;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ByteStreamOffsetException;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.j.a.table.SubTableNode;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Nested directory: 4-byte length, three zero bytes, a one-byte count and 4-byte offsets, giving a
 * header of 8 + 4N bytes.
 */
public class DirectorySubTable extends SubTable
{
    private static final long serialVersionUID = 104601389759751444L;

    public DirectorySubTable(final ProgramTableManager result)
    {
        super(result);
    }

    @Override
    protected int getHeaderLength()
    {
        return 4 // length of the entire subtable
        + 3 // three bytes of \0
        + 1 // number of subtables
        + 4 * getNumSubTables(); // SubTable offsets
    }

    @Override
    protected ByteArrayOutputStream generateHeaderData()
    {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // add total length of this subtable
        final byte[] lenBS = ByteStreamUtils.intToBytesBigEndian(getOverallSubTableLength());
        baos.write(lenBS, 0, lenBS.length);

        // add three '\0'
        baos.write('\0');
        baos.write('\0');
        baos.write('\0');

        // add number of subtables
        baos.write(getNumSubTables());

        // add subtable offsets
        baos.write(_directoryBS, 0, _directoryBS.length);

        return baos;
    }

    @Override
    public void parseOverallSubTableBS(final byte[] data)
    {
        int offset = 0;

        // parse total length of the overall SubTable
        @SuppressWarnings("unused")
        final int len = ByteStreamUtils.readIntAt(data, offset);
        offset += 4;

        // parse three '\0'
        offset += 3;

        // parse number of subtables
        final byte numSubTables = data[offset++];

        final List<SubTableNode> subtables = getSubTableList();
        // A subtable count that differs from the configured list is rejected before any offset is
        // used.
        if (subtables.size() != numSubTables)
        {
            throw new ByteStreamOffsetException("Corrupted Data Exception subtable offset incorrect: ",
                    subtables.size(), numSubTables);
        }

        // parse all offset values
        final byte[] allOffsets = Arrays.copyOfRange(data, offset, offset + (numSubTables * 4));

        int offset2 = 0;

        // parse subtable offsets
        for (final SubTableNode next : subtables)
        {
            final int offsetSubTable = ByteStreamUtils.readIntAt(data, offset);
            offset += 4;
            offset2 += 4;

            // absent subtables have the offset 0
            if (offsetSubTable != 0)
            {
                final byte[] subData = sliceSubTable(allOffsets, offset2, data, offsetSubTable);
                next.parseOverallSubTableBS(subData);
            }
        }
    }
}
