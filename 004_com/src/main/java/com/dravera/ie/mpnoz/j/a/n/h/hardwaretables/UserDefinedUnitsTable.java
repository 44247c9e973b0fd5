/*
 * Serializes user-defined units from the smart program manager into this subtable, falling back to
 * an empty payload when there is no such manager. Parsing strips the header and stores the rest on
 * the table manager.
 */
package com.dravera.ie.mpnoz.j.a.n.h.hardwaretables;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.codegen.program.motion.UserDefinedUnitsSource;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class UserDefinedUnitsTable extends SubTable {
	
	public UserDefinedUnitsTable(ProgramTableManager tableMgr) {
    	super (tableMgr);
    }
	
	@Override
	public byte[] generateOverallSubTableBS() {
		// Unlike the gearing table, a missing source still yields an empty payload that goes
		// through the inherited wrapping, rather than returning EMPTY_BYTES directly.
		byte[] userDefinedUnitsBytestream = ByteStreamUtils.EMPTY_BYTES;
		
		final UserDefinedUnitsSource smartProgramMgr = _tableMgr.getSmartProgramMgr();
		if (smartProgramMgr != null){
			userDefinedUnitsBytestream = smartProgramMgr.getUserDefinedUnitsBytestream();
		}
		return generateOverallSubTableBS(userDefinedUnitsBytestream);
	}
	
	@Override
	public void parseOverallSubTableBS(byte[] bs) {
		final byte[] userDefinedUnits = super.parseBSWithoutHeader(bs);
		_tableMgr.setUserDefinedUnitsBS(userDefinedUnits);
	}

	private static final long serialVersionUID = 4693869478128715546L;

}
