/*
 * Wraps the macro real block position stream from the block manager as this subtable's payload. On
 * parse, it hands the header-stripped bytes to the table manager rather than back to the block
 * manager.
 */
package com.dravera.ie.mpnoz.j.a.n.h.macrotables;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;

/**
 * Grid Position Table
 */
public class MacroRealBlockPositionTable extends SubTable {
	
	public MacroRealBlockPositionTable(ProgramTableManager tableMgr) {
    	super (tableMgr);
    }
	
	@Override
	public byte[] generateOverallSubTableBS() {
		return generateOverallSubTableBS(
				_tableMgr.getBlockManager().generateMacroRealBlockPositionByteStream());
	}
	
	@Override
	public void parseOverallSubTableBS(byte[] bs) {
		final byte[] sanBlockPositionBS = super.parseBSWithoutHeader(bs);
		_tableMgr.setMacroRealBlockPositionBS(sanBlockPositionBS);
	}

	private static final long serialVersionUID = 1087425453735775664L;

}
