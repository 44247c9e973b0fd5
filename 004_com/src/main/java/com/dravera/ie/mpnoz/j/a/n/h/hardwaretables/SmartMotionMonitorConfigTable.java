/*
 * Emits a smart motion monitor configuration byte array supplied at construction as this
 * subtable's payload. Parsing does not update that field; it passes the header-stripped payload to
 * the table manager instead.
 */
package com.dravera.ie.mpnoz.j.a.n.h.hardwaretables;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class SmartMotionMonitorConfigTable extends SubTable {
	
	private final byte[] _smartMotionMonitorConfigBS;
	
	public SmartMotionMonitorConfigTable(ProgramTableManager tableMgr, byte[] smartMotionMonitorConfigBS) {
    	super (tableMgr);
    	// The array reference is stored as given, so changes the caller makes to that array
    	// afterwards appear in later generated output.
    	_smartMotionMonitorConfigBS = smartMotionMonitorConfigBS;
    }
	
	@Override
	public byte[] generateOverallSubTableBS() {
		return generateOverallSubTableBS(_smartMotionMonitorConfigBS);
	}
	
	@Override
	public void parseOverallSubTableBS(byte[] bs) {
		final byte[] smartConfigBS = super.parseBSWithoutHeader(bs);
		_tableMgr.setSmartConfigBS(smartConfigBS);
	}

	private static final long serialVersionUID = 5161028859904537780L;

}
