/*
 * Generates and parses the sub table for loop block ids and positions. On every generation call
 * the payload is requested from generateLOOPBlockIdAndPositionByteStream and wrapped with the
 * inherited header. Parsing strips the header and stores the rest with setLoopIdAndPositionBS.
 */
package com.dravera.ie.mpnoz.subtable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class LoopIdAndPositionSubTable extends SubTable {

    private static final long serialVersionUID = 7769522179676671010L;

    /**
     * Construct a new SubTable with a given TableManager
     *
     * @param tableMgr the table manager
     */
    public LoopIdAndPositionSubTable(ProgramTableManager tableMgr) {
        super (tableMgr);
    }

    /**
     * @see SubTable#generateOverallSubTableBS
     */
    @Override
    public byte[] generateOverallSubTableBS() {
        return generateOverallSubTableBS(_tableMgr.getBlockManager().generateLOOPBlockIdAndPositionByteStream());
    }

    /**
     * @see SubTable#parseOverallSubTableBS
     */
    @Override
    public void parseOverallSubTableBS(final byte [] oSBSWithHeader) {
        final byte bsWithoutHeader[] = super.parseBSWithoutHeader (oSBSWithHeader);
        // The table manager receives the payload without its header.
        _tableMgr.setLoopIdAndPositionBS(bsWithoutHeader);
    };
}
