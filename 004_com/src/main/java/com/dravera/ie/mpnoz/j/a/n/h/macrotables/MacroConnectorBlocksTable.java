/*
 * Wraps the macro connector block stream produced by the block manager as this subtable's payload.
 * On parse, it gives the header-stripped bytes to the table manager as macro connector block data.
 */
package com.dravera.ie.mpnoz.j.a.n.h.macrotables;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class MacroConnectorBlocksTable extends SubTable {

	public MacroConnectorBlocksTable(ProgramTableManager tableMgr) {
    	super (tableMgr);
    }
	
	@Override
	public byte[] generateOverallSubTableBS() {
		return generateOverallSubTableBS(
				_tableMgr.getBlockManager().generateMacroConnectorBlockByteStream());
	}
	
	@Override
	public void parseOverallSubTableBS(byte[] bs) {
		// Parsing feeds the table manager, not the block manager that generation reads from.
		final byte[] macroConnectorBlocksBS = super.parseBSWithoutHeader(bs);
		_tableMgr.setMacroConnectorBlocksBS(macroConnectorBlocksBS);
	}
	
	private static final long serialVersionUID = -9140025813317533472L;

}
