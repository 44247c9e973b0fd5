/*
 * On generation, passes the hardware module manager's fieldbus outputs text stream through the
 * inherited header wrapper. On parsing, stores the header-stripped body back in the table manager.
 */
package com.dravera.ie.mpnoz.j.a.subtable.hardware;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class FieldbusOutputTextSubTable extends SubTable {
	private static final long serialVersionUID = -1908815683698342660L;

	public FieldbusOutputTextSubTable(ProgramTableManager tableMgr) {
		super(tableMgr);
	}

	@Override
	public byte[] generateOverallSubTableBS() {
		// Device programs produce an empty stream for this sub-table rather than a header with an
		// empty body.
		if (_tableMgr.isDeviceProgram()){
			return ByteStreamUtils.EMPTY_BYTES;
		}
		byte[] fieldbusModuleOutputUserText = _tableMgr.getHardwareModuleManager().getFieldbusModuleOutputsTextBS();
		return generateOverallSubTableBS(fieldbusModuleOutputUserText);
	}

	@Override
	public void parseOverallSubTableBS(byte[] subTableByteStream) {
		byte[] rawSubTableByteStream = super.parseBSWithoutHeader(subTableByteStream);
		this._tableMgr.setFieldbusOututTextBS(rawSubTableByteStream);
	}

}
