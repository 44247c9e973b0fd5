/*
 * Wraps the block manager's diagnostic point position byte stream as a sub table using the
 * inherited header logic. Parsing strips that header and stores the payload on the table manager.
 */
package com.dravera.ie.mpnoz.subtable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class DiagPointBlockPositionSubTable extends SubTable {

    private static final long serialVersionUID = 4758807023141554831L;

    /**
     * Construct a new SubTable with a given TableManager
     *
     * @param tableManager the table manager
     */
    public DiagPointBlockPositionSubTable(ProgramTableManager tableManager) {
        super(tableManager);
    }

    /**
     * @see SubTable#generateOverallSubTableBS
     */
    @Override
    public byte[] generateOverallSubTableBS() {
        // No null check or marked-up stream tagging happens here; the block manager's stream is
        // wrapped directly on every call.
        return generateOverallSubTableBS(_tableMgr.getBlockManager()
                .getDiagnosticPointPositionByteStream());
    }

    /**
     * @see SubTable#parseOverallSubTableBS
     */
    @Override
    public void parseOverallSubTableBS(final byte[] oSBSWithHeader) {
        final byte bsWithoutHeader[] = super
                .parseBSWithoutHeader(oSBSWithHeader);
        // Only the header-free payload is kept, through setDiagPointBlockPositionBS.
        _tableMgr.setDiagPointBlockPositionBS(bsWithoutHeader);
    };
}
