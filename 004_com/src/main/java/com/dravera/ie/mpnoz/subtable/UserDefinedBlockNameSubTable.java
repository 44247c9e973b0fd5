/*
 * Generates and parses the sub table of user defined block names. Output wraps the block manager's
 * user defined block name byte stream with the inherited header. Input strips the header and
 * stores the payload on the table manager.
 */
package com.dravera.ie.mpnoz.subtable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class UserDefinedBlockNameSubTable extends SubTable {

    private static final long serialVersionUID = 444059523531006040L;

    /**
     * Construct a new SubTable with a given TableManager
     *
     * @param tableManager the table manager
     */
    public UserDefinedBlockNameSubTable(ProgramTableManager tableManager) {
        super(tableManager);
    }

    /**
     * @see SubTable#generateOverallSubTableBS
     */
    @Override
    public byte[] generateOverallSubTableBS() {
        return generateOverallSubTableBS(_tableMgr.getBlockManager()
                .getUserDefinedBlockNameByteStream());
    }

    /**
     * @see SubTable#parseOverallSubTableBS
     */
    @Override
    public void parseOverallSubTableBS(final byte[] oSBSWithHeader) {
        final byte bsWithoutHeader[] = super
                .parseBSWithoutHeader(oSBSWithHeader);
        // The inherited parser has already removed the header, so setUserDefinedBlockNameBS
        // receives only the payload.
        _tableMgr.setUserDefinedBlockNameBS(bsWithoutHeader);
    }
}
