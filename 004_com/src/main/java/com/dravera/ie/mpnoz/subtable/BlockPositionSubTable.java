/*
 * Builds and reads the sub table that carries block position bytes. On output it wraps the block
 * manager's position byte stream with the inherited generateOverallSubTableBS header logic, after
 * tagging the table manager's marked-up byte stream when one exists. On input it strips the header
 * and hands the remaining bytes to the table manager.
 */
package com.dravera.ie.mpnoz.subtable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class BlockPositionSubTable extends SubTable {

    private static final long serialVersionUID = -7783623777266556969L;

    /**
     * Construct a new SubTable with a given TableManager
     *
     * @param tableManager the table manager
     */
    public BlockPositionSubTable(ProgramTableManager tableManager) {
        super(tableManager);
    }

    /**
     * @see SubTable#generateOverallSubTableBS
     */
    @Override
    public byte[] generateOverallSubTableBS() {
        Object blockPositions = null;
        // The marked-up stream is optional, so the tag is written only when the table manager
        // returns one. A null result skips tagging, and generation still goes on.
        if (null != getTableManager().markedUpBytestream()) {
            getTableManager().markedUpBytestream().putArray("MUBS_POINT");
        }
        return generateOverallSubTableBS(_tableMgr.getBlockManager()
                .getPositionByteStream());
    }

    /**
     * @see SubTable#parseOverallSubTableBS
     */
    @Override
    public void parseOverallSubTableBS(final byte[] oSBSWithHeader) {
        final byte bsWithoutHeader[] = super
                .parseBSWithoutHeader(oSBSWithHeader);
        // The stored bytes exclude the header, so whatever later reads them from the table manager
        // sees only the payload.
        _tableMgr.setBlockPositionBS(bsWithoutHeader);
    }
}
