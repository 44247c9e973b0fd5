package com.dravera.ie.mpnoz.j.a.n.h.hardwaretables;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;

/**
 * This class represents the Header structure. It extends to SubTable. It's SubTableBS consists of 
 * (4 bytes header) + (1 byte number of subTables) + (4 bytes for each subTable) 
 */
public class  HeaderLengthTable extends SubTable {

	public HeaderLengthTable(ProgramTableManager tableMgr) {
		super(tableMgr);
	}
	
    /**
     * Returns the actual length of the header subtable.
     * Header + number of the expected subtables for a complete project.
     */
    @Override
    protected int getHeaderLength() {
        // Example: with 3 subtables this is 4 + 1 + 3 * 4 = 17 bytes.
        return 4 + 1 + getNumSubTables() * 4;
    }

	private static final long serialVersionUID = 8380476192838243467L;

}
