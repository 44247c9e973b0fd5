package com.dravera.ie.mpnoz.j.a.n.d.settings;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ByteStreamOffsetException;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.j.a.table.SubTableNode;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Top-level program header: magic, length, format, data offset, two bytes later holding the
 * checksum, hardware location, subtable count, then the directory of subtable offsets.
 */
public class ProgramHeaderSubTable extends SubTable
{
    private static final long serialVersionUID = 5766263784861120967L;

    public static byte[] MAGIC = { (byte) 0x45, (byte) 0x43, (byte) 0x46, (byte) 0x47 }; // ECFG in ASCII

    private static byte PROGRAM_FORMAT = (byte) 0xC0;

    private static byte HW_MODULE_LOCATION = 0;

    /**
     * The header fields sit at these positions: 8 format, 9 data offset, 10-11 checksum, 12
     * hardware location, 13 count, 14 onward the directory.
     */
    private static int DATA_OFFSET = 12;

    private static int CHECKSUM_OFFSET = 8;
    private static int CHECKSUM_POS = 10;

    public ProgramHeaderSubTable(ProgramTableManager tableMgr, byte programFormat, byte hwModuleLocation)
    {
        super(tableMgr);
        setProgramFormat(programFormat);
        setHWModuleLocation(hwModuleLocation);
    }

    @Override
    protected int getHeaderLength()
    {
        // With N subtables this is 14 + 4N bytes, for example 54 for ten subtables.
        return MAGIC.length + 4 // length of the entire subtable
        + 1 // program format
        + 1 // offset to data
        + 2 // two bytes of '\0'
        + 1 // hw module location
        + 1 // number of subtables
        + 4 * getNumSubTables(); // SubTable offsets
    }

    @Override
    protected ByteArrayOutputStream generateHeaderData()
    {
        int iEntry = 0;

        final ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // add Magic String
        baos.write(MAGIC, iEntry, MAGIC.length);

        // add total length of this subtable (excluding the Magic Bytes)
        final byte[] lenBS = ByteStreamUtils.intToBytesBigEndian(getOverallSubTableLength() - MAGIC.length);
        baos.write(lenBS, 0, lenBS.length);

        // add program format
        baos.write(PROGRAM_FORMAT);

        // add Data offset
        baos.write(DATA_OFFSET);

        // add two \0s
        baos.write(TWO_ZERO_BYTES, 0, TWO_ZERO_BYTES.length);

        // add Hardware module location
        baos.write(HW_MODULE_LOCATION);

        // add number of subtables
        baos.write(getNumSubTables());

        // add directory
        baos.write(_directoryBS, 0, _directoryBS.length);

        return baos;
    }

    @Override
    public byte[] generateOverallSubTableBS()
    {
        final byte[] result = super.generateOverallSubTableBS();
        // An empty stream stays empty and gets no checksum.
        if (result.length == 0)
        {
            return ByteStreamUtils.EMPTY_BYTES;
        }

        // checksum over the two bytes at CHECKSUM_OFFSET and all bytes from DATA_OFFSET on
        final byte[] subtable_without_magic_length = ByteStreamUtils.subByteStream(result, CHECKSUM_OFFSET,
                CHECKSUM_OFFSET + 2);
        // The checksum covers bytes 8-9 and everything from 12 onward. It skips the magic, the
        // length and its own two bytes, so it must be computed after all of those bytes are final.
        final byte[] subtables_2_to_10 = ByteStreamUtils.subByteStream(result, DATA_OFFSET, result.length);
        final byte[] allSubtables = new byte[subtable_without_magic_length.length + subtables_2_to_10.length];
        System.arraycopy(subtable_without_magic_length, 0, allSubtables, 0, subtable_without_magic_length.length);
        System.arraycopy(subtables_2_to_10, 0, allSubtables, subtable_without_magic_length.length,
                subtables_2_to_10.length);

        final byte[] checksumBS = ByteStreamUtils.crcBytes(allSubtables, allSubtables.length);

        result[CHECKSUM_POS] = checksumBS[0];
        result[CHECKSUM_POS + 1] = checksumBS[1];
        return result;
    }

    @Override
    public void parseOverallSubTableBS(final byte[] data)
    {
        // Only the subtable count is checked. Magic, length, format, data offset and padding are
        // read just to advance the offset.
        int offset = 0;

        // parse magic code
        final byte magic[] = new byte[] { data[offset++], data[offset++], data[offset++], data[offset++] };

        // parse total length of the overall SubTable
        final int len = ByteStreamUtils.readIntAt(data, offset);
        offset += 4;

        // parse program format
        final byte progFormat = data[offset++];

        // parse data offset
        final byte version = data[offset++];

        // parse two padding bytes
        final byte[] pad = new byte[] { data[offset++], data[offset++] };

        // parse hardware module location
        final byte hwLocation = data[offset++];

        // parse number of subtables
        final byte numSubTables = data[offset++];

        final List<SubTableNode> subtables = getSubTableList();
        // The directory entries map to getSubTableList() by position, so the stored count must
        // equal the list size.
        if (subtables.size() != numSubTables)
        {
            throw new ByteStreamOffsetException("Corrupted Data Exception subtable offset incorrect: ",
                    subtables.size(), numSubTables);
        }

        // parse subtable offsets
        for (final SubTableNode next : subtables)
        {
            final int offsetSubTable = ByteStreamUtils.readIntAt(data, offset);
            offset += 4;

            // absent subtables have the offset 0
            if (offsetSubTable != 0)
            {
                // Offsets are absolute within data, and each subtable's length excludes its own
                // four bytes. Offset 54 with length 32 therefore slices the 36 bytes from 54 to
                // 90.
                final int subtableLen = ByteStreamUtils.readIntAt(data, offsetSubTable);
                final byte[] subData = ByteStreamUtils.subByteStream(data, offsetSubTable, offsetSubTable + subtableLen
                        + 4);
                next.parseOverallSubTableBS(subData);
            }
        }
    }
}
