package com.dravera.ie.mpnoz.j.a.n.h.macrotables;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class MacroHeaderTable extends SubTable {
	
	public MacroHeaderTable(ProgramTableManager tableMgr) {
		super(tableMgr);
	}

    /**
     * return the actual length of the header subtable.
     * Header + number of the expected subtables for a complete macro table.
     */
    @Override
    protected int getHeaderLength() {
        // Same layout as the project header. For example, 2 subtables give 4 + 1 + 2 * 4 = 13
        // bytes.
        return 4 + 1 + getNumSubTables() * 4;
    }

	private static final long serialVersionUID = 4002026953783269756L;

}
