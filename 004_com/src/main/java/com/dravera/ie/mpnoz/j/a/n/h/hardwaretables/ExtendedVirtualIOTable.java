/*
 * Moves the non-safe fieldbus I/O byte stream between the hardware module manager and the table
 * byte format. Generation wraps that stream through the inherited generateOverallSubTableBS.
 * Parsing strips the header with parseBSWithoutHeader and hands the payload to the table manager
 * as extended virtual I/O data.
 */
package com.dravera.ie.mpnoz.j.a.n.h.hardwaretables;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class ExtendedVirtualIOTable extends SubTable {
	
	public ExtendedVirtualIOTable(ProgramTableManager tableMgr) {
    	super (tableMgr);
    }
	
	@Override
	public byte[] generateOverallSubTableBS() {
		return generateOverallSubTableBS(
				_tableMgr.getHardwareModuleManager().getNonSafeFieldbusIOByteStreamForHardware());
	}
	
	@Override
	public void parseOverallSubTableBS(byte[] bs) {
		final byte[] eviaHwBS = super.parseBSWithoutHeader(bs);
		_tableMgr.setExtendedVirtualIOBS(eviaHwBS);
	}

	private static final long serialVersionUID = 4693869478128715546L;

}
