/*
 * Serializes the gearing manager's byte stream into this subtable. On parse, it gives the
 * header-stripped payload back to the table manager as gearing data.
 */
package com.dravera.ie.mpnoz.j.a.n.h.hardwaretables;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class GearingTable extends SubTable {
	
	public GearingTable(ProgramTableManager tableMgr) {
    	super (tableMgr);
    }
	
	@Override
	public byte[] generateOverallSubTableBS() {
		// With no gearing manager, EMPTY_BYTES is returned directly, which skips the inherited
		// wrapping step that a normal payload goes through.
		if (_tableMgr.getGearingManager() == null){
			return ByteStreamUtils.EMPTY_BYTES;
		}
		return generateOverallSubTableBS(_tableMgr.getGearingManager().getGearingBytestream());
	}
	
	@Override
	public void parseOverallSubTableBS(byte[] bs) {
		final byte[] gearBS = super.parseBSWithoutHeader(bs);
		_tableMgr.setGearingBS(gearBS);
	}

	private static final long serialVersionUID = 4450323956030263939L;

}
