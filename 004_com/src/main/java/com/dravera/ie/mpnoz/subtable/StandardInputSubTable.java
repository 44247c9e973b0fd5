/*
 * Generates and parses the standard input sub table. Generation wraps the block manager's standard
 * input byte stream with the inherited header logic. Parsing strips that header and hands the
 * payload to the table manager.
 */
package com.dravera.ie.mpnoz.subtable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class StandardInputSubTable extends SubTable {

    private static final long serialVersionUID = -7783623777266556969L;

    /**
     * Construct a new SubTable with a given TableManager
     *
     * @param tableManager the table manager
     */
    public StandardInputSubTable(ProgramTableManager tableManager) {
        super(tableManager);
    }

    /**
     * @see SubTable#generateOverallSubTableBS
     */
    @Override
    public byte[] generateOverallSubTableBS() {
        return generateOverallSubTableBS(_tableMgr.getBlockManager()
                .getStandardInputByteStream());
    }

    /**
     * @see SubTable#parseOverallSubTableBS
     */
    @Override
    public void parseOverallSubTableBS(final byte[] oSBSWithHeader) {
        final byte bsWithoutHeader[] = super
                .parseBSWithoutHeader(oSBSWithHeader);
        // Only the header-free bytes are stored, through setStandardInputBS.
        _tableMgr.setStandardInputBS(bsWithoutHeader);
    }
}
