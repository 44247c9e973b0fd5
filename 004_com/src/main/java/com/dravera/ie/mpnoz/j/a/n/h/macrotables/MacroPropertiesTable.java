/*
 * Wraps the macro properties data stream from the block manager as this subtable's payload. On
 * parse, it stores the header-stripped bytes on the table manager as macro properties data.
 */
package com.dravera.ie.mpnoz.j.a.n.h.macrotables;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class MacroPropertiesTable extends SubTable {
	
	public MacroPropertiesTable(ProgramTableManager tableMgr) {
    	super (tableMgr);
    }
	
	@Override
	public byte[] generateOverallSubTableBS() {
		return generateOverallSubTableBS(
				_tableMgr.getBlockManager().generateMacroPropertiesDataByteStream());
	}
	
	@Override
	public void parseOverallSubTableBS(byte[] bs) {
		final byte[] sanPropertiesBS = super.parseBSWithoutHeader(bs);
		_tableMgr.setMacroPropertiesDataBS(sanPropertiesBS);
	}

	private static final long serialVersionUID = 2113277883545642462L;

}
