/*
 * Builds and reads the connection point sub table. Generation tags the table manager's marked-up
 * byte stream if one exists, then wraps the block manager's label byte stream with the inherited
 * header logic. Parsing removes the header and stores the payload on the table manager through
 * setConnectionPointBS.
 */
package com.dravera.ie.mpnoz.subtable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class ConnectionPointSubTable extends SubTable {

    private static final long serialVersionUID = 6357719403097295815L;

    /**
     * Construct a new SubTable with a given TableManager
     *
     * @param tableManager the table manager
     */
    public ConnectionPointSubTable(ProgramTableManager tableManager) {
        super(tableManager);
    }

    /**
     * @see SubTable#generateOverallSubTableBS
     */
    @Override
    public byte[] generateOverallSubTableBS() {
        // Tagging happens before the payload is wrapped. With no marked-up stream it is skipped
        // and the returned bytes are produced the same way.
        if (null != getTableManager().markedUpBytestream()) {
            getTableManager().markedUpBytestream().putArray("MUBS_POINT");
        }
        return generateOverallSubTableBS(_tableMgr.getBlockManager().getLabelByteStream());
    }

    /**
     * @see SubTable#parseOverallSubTableBS
     */
    @Override
    public void parseOverallSubTableBS(final byte[] oSBSWithHeader) {
        final byte bsWithoutHeader[] = super
                .parseBSWithoutHeader(oSBSWithHeader);
        _tableMgr.setConnectionPointBS(bsWithoutHeader);
    }
}
