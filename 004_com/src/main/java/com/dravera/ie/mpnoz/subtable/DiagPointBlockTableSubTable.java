/*
 * Produces and consumes the diagnostic point block table sub table. Generation passes the block
 * manager's diagnostic point block table byte stream to the inherited generateOverallSubTableBS.
 * Parsing hands the header-free bytes to setDiagPointBlockTableBS.
 */
package com.dravera.ie.mpnoz.subtable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class DiagPointBlockTableSubTable extends SubTable {

    private static final long serialVersionUID = 2568279271178347818L;

    /**
     * Construct a new SubTable with a given TableManager
     *
     * @param tableManager the table manager
     */
    public DiagPointBlockTableSubTable(ProgramTableManager tableManager) {
        super (tableManager);
    }

    /**
     * @see SubTable#generateOverallSubTableBS
     */
    @Override
    public byte[] generateOverallSubTableBS() {
        return generateOverallSubTableBS(_tableMgr.getBlockManager()
                .getDiagnosticPointBlockTableByteStream());
    }

    /**
     * @see SubTable#parseOverallSubTableBS
     */
    @Override
    public void parseOverallSubTableBS(final byte [] oSBSWithHeader) {
        // parseBSWithoutHeader from SubTable removes the header, so only the payload reaches the
        // table manager.
        final byte bsWithoutHeader[] = super.parseBSWithoutHeader (oSBSWithHeader);
        _tableMgr.setDiagPointBlockTableBS(bsWithoutHeader);
    }
}
