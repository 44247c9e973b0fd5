/*
 * Wraps the macro diagnostic bit block stream from the block manager as this subtable's payload.
 * On parse, it stores the header-stripped bytes on the table manager through
 * setDiagBitBlockDataBS, which carries no macro prefix.
 */
package com.dravera.ie.mpnoz.j.a.n.h.macrotables;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class MacroDiagBitBlockTable extends SubTable {
	
	public MacroDiagBitBlockTable(ProgramTableManager tableMgr) {
    	super (tableMgr);
    }

	@Override
	public byte[] generateOverallSubTableBS() {
		return generateOverallSubTableBS(
				_tableMgr.getBlockManager().generateMacroDiagBitBlockByteStream());
	}
	
	@Override
	public void parseOverallSubTableBS(byte[] bs) {
		final byte[] sanDiagBitBlockBS = super.parseBSWithoutHeader(bs);
		_tableMgr.setDiagBitBlockDataBS(sanDiagBitBlockBS);
	}
	
	private static final long serialVersionUID = -4497647156538100969L;

}
