/*
 * Generates and parses the power supply block sub table. Generation wraps the block manager's
 * power supply byte stream with the inherited header logic. Parsing strips that header and passes
 * the payload to the table manager.
 */
package com.dravera.ie.mpnoz.subtable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class PowerSupplyBlockSubTable extends SubTable {

    private static final long serialVersionUID = -4154605997065319585L;

    /**
     * Construct a new SubTable with a given TableManager
     *
     * @param tableManager the table manager
     */
    public PowerSupplyBlockSubTable(ProgramTableManager tableManager) {
        super(tableManager);
    }

    /**
     * @see SubTable#generateOverallSubTableBS
     */
    @Override
    public byte[] generateOverallSubTableBS() {
        return generateOverallSubTableBS(_tableMgr
                .getBlockManager().getPowerSupplyByteStream());
    }

    /**
     * @see SubTable#parseOverallSubTableBS
     */
    @Override
    public void parseOverallSubTableBS(final byte[] oSBSWithHeader) {
        final byte bsWithoutHeader[] = super
                .parseBSWithoutHeader(oSBSWithHeader);
        // Only the bytes after the header are stored, through setPowerSupplyBlockBS.
        _tableMgr.setPowerSupplyBlockBS(bsWithoutHeader);
    }
}
