/*
 * Parses a composite subtable and hands each child subtable its own slice of the input. The header
 * holds a four-byte description offset, optional major and minor format bytes, a one-byte subtable
 * count and one four-byte offset per child. The child list from getSubTableList fixes both the
 * count the header must match and the order in which offsets are read.
 */
package com.dravera.ie.mpnoz.table.subtable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ByteStreamOffsetException;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.j.a.table.SubTableNode;

import java.util.Arrays;
import java.util.List;

/**
 * Class purpose: Offline Table Management
 * ----------------------------------------------------------------------------
 * File Scope: Overall Composite Subtable for a file
 */
public class CompositeSubTable extends SubTable {

    private static final long serialVersionUID = -6398149656027761241L;

    public CompositeSubTable(ProgramTableManager tableMgr) {
        super(tableMgr);
    }

    @Override
    protected int getHeaderLength() {
        // For three children this gives 4 + 1 + 3 * 4 = 17 bytes.
        int ret = 4; /* description offset */
        ret++; /* number of subtables */
        ret += getNumSubTables() * 4; /* relative offset per subtable */
        return ret;
    }

    @Override
    public void parseOverallSubTableBS(byte[] bsData) {
        // Empty input leaves every child unparsed and raises no error.
        if (bsData.length == 0) {
            return;
        }
        List<SubTableNode> subTables = getSubTableList();
        // With both format flags set, the count byte sits at index 6 and the offset table starts
        // at index 7.
        int headerIndex = 4; /* description offset */
        if (hasMajorFormat()) {
            headerIndex++;
        }
        if (hasMinorFormat()) {
            headerIndex++;
        }
        byte numSubTables = bsData[headerIndex++];
        // The count byte is read as a signed value and must equal the child list size exactly. A
        // mismatch throws before any child is parsed.
        if (subTables.size() != numSubTables) {
            String msg = "Corrupted Data Exception subtable offset incorrect: ";
            throw new ByteStreamOffsetException(msg, subTables.size(), numSubTables);
        }
        byte[] subTableStartOffsets = Arrays.copyOfRange(bsData, headerIndex, headerIndex + (numSubTables * 4));
        int subTableStartOffsetsIndex = 0;
        int subTableIndex = headerIndex;
        for (SubTableNode subTable : subTables) {
            // Each child's start offset is read in list order, and an offset of zero marks an
            // absent child, which is skipped.
            int subTableStartOffset = ByteStreamUtils.readIntAt(bsData, subTableIndex);
            subTableIndex += 4;
            // This index is advanced before slicing, so sliceSubTable receives the position of the
            // entry after the current one within the copied offset table.
            subTableStartOffsetsIndex += 4;
            if (subTableStartOffset != 0) {
                byte[] subTableStartOffsetsCopy = sliceSubTable(subTableStartOffsets, subTableStartOffsetsIndex, bsData,
                        subTableStartOffset);
                subTable.parseOverallSubTableBS(subTableStartOffsetsCopy);
            }
        }
    }

}
