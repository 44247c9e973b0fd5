/*
 * Generates and parses the sub table for the block manager's RLo byte stream. Output wraps that
 * stream with the inherited header. Input strips the header and stores the payload on the table
 * manager.
 */
package com.dravera.ie.mpnoz.subtable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class RLoBlockSubTable extends SubTable {

    private static final long serialVersionUID = 4658976071225980130L;

    /**
     * Construct a new SubTable with a given TableManager
     *
     * @param tableManager the table manager
     */
    public RLoBlockSubTable(ProgramTableManager tableManager) {
        super(tableManager);
    }

    /**
     * @see SubTable#generateOverallSubTableBS
     */
    @Override
    public byte[] generateOverallSubTableBS() {
        return generateOverallSubTableBS(_tableMgr.getBlockManager()
                .getRLoByteStream());
    }

    /**
     * @see SubTable#parseOverallSubTableBS
     */
    @Override
    public void parseOverallSubTableBS(final byte[] oSBSWithHeader) {
        // The header is removed by the inherited parser, and what remains goes to setRLoBlockBS.
        final byte bsWithoutHeader[] = super.parseBSWithoutHeader(oSBSWithHeader);
        _tableMgr.setRLoBlockBS(bsWithoutHeader);
    }
}
