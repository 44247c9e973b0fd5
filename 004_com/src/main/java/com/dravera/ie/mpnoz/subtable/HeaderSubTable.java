package com.dravera.ie.mpnoz.subtable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class HeaderSubTable extends SubTable {

    private static final long serialVersionUID = 2714431407377143546L;

    /**
     * Construct a new SubTable with a given TableManager
     *
     * @param tableManager the table manager
     */
    public HeaderSubTable(ProgramTableManager tableManager) {
        super (tableManager);
    }
    
    /**
     * Returns the length of the header: 4 bytes, one further byte and 4 bytes for each sub table.
     * @return the length of the header.
     */
    @Override
    protected int getHeaderLength() {
        // The length grows with the sub table count. With 10 sub tables it is 4 + 1 + 10 * 4 = 45
        // bytes.
        int numTables = getNumSubTables();
        return 4 + 1 + numTables * 4;
    }
}
