/*
 * Moves the block-instance byte stream between the table manager and this subtable. Generation
 * passes the manager's stream to the inherited generateOverallSubTableBS(byte[]) overload, and
 * parsing stores the result of the inherited parseBSWithoutHeader, not the raw input, back on the
 * manager.
 */
package com.dravera.ie.mpnoz.table.subtable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class BlockInstanceSubTable extends SubTable {

    private static final long serialVersionUID = -4577207370720487905L;

    public BlockInstanceSubTable(ProgramTableManager tableMgr) {
        super(tableMgr);
    }

    @Override
    public byte[] generateOverallSubTableBS() {
        byte[] bytes = _tableMgr.getBlockInstanceByteStream();
        return generateOverallSubTableBS(bytes);
    }

    @Override
    public void parseOverallSubTableBS(final byte[] bsData) {
        byte[] trimmed = super.parseBSWithoutHeader(bsData);
        _tableMgr.setBlockInstanceBS(trimmed);
    }

}
