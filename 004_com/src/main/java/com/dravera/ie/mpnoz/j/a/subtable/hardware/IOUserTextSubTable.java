/*
 * Wraps the table manager's I/O user text stream with the inherited sub-table header, and on
 * parsing strips that header and stores the body through setIOUserTextBS.
 */
package com.dravera.ie.mpnoz.j.a.subtable.hardware;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class IOUserTextSubTable extends SubTable {
	private static final long serialVersionUID = 7401522874575373096L;

	public IOUserTextSubTable(ProgramTableManager tableMgr) {
		super(tableMgr);
	}

	@Override
	public byte[] generateOverallSubTableBS() {
		// Device programs emit no bytes at all for this sub-table.
		if (_tableMgr.isDeviceProgram()) {
			return ByteStreamUtils.EMPTY_BYTES;
		} else {
			return generateOverallSubTableBS(this._tableMgr.getIOUserTextByteStream());
		}
	}

	@Override
	public void parseOverallSubTableBS(byte[] subTableByteStream) {
		byte[] rawSubTableByteStream = super.parseBSWithoutHeader(subTableByteStream);
		this._tableMgr.setIOUserTextBS(rawSubTableByteStream);
	}
}
