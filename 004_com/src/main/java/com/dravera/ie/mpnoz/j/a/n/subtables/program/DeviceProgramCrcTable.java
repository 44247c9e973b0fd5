/*
 * For a program that is not itself a device program and has at least one device program, emits a
 * 2-byte header (0, then the maximum RHS module count) followed by 2 bytes per slot from 0 to that
 * maximum inclusive. Each slot holds the device program's safe CRC including level 3, with its
 * byte order reversed, or two zero bytes when the slot has no device program. In all other cases
 * the result is empty, and parsing ignores its input.
 */
package com.dravera.ie.mpnoz.j.a.n.subtables.program;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.middleware.DeviceProgramException;
import com.dravera.ie.mpnoz.middleware.DeviceProgramRepository;

import java.io.ByteArrayOutputStream;

public class DeviceProgramCrcTable extends SubTable {

    /**
     * Read once in the constructor and left at 0 when there is no hardware module manager.
     */
    private byte _maxRHSModules;

    private static final long serialVersionUID = -6677798273549441737L;

    public DeviceProgramCrcTable(final ProgramTableManager tableMgr) {
	super(tableMgr);
	if (tableMgr.getHardwareModuleManager() != null) {
	    _maxRHSModules = (byte) tableMgr.getHardwareModuleManager().getMaxNumberOfRHSModulesAllowed();
	}
    }

    /**
     * Header for the DP CRC table is fixed at 2 bytes. This first byte is
     * currently unused, the second is the max number of RHS modules.
     */
    @Override
    protected ByteArrayOutputStream generateHeaderData() {
	final ByteArrayOutputStream bs = new ByteArrayOutputStream();
	bs.write(0);
	bs.write(_maxRHSModules);
	return bs;
    }

    @Override
    public byte[] generateOverallSubTableBS() {
	final ByteArrayOutputStream bs = new ByteArrayOutputStream();
	byte[] finalBS = ByteStreamUtils.EMPTY_BYTES;
	if (!_tableMgr.isDeviceProgram() && _tableMgr.getDeviceProgramCount() > 0) {
	    final DeviceProgramRepository dpMgr = _tableMgr.getDeviceProgramManager();
	    // The bound is inclusive, so a maximum of 4 gives 5 slots: 10 data bytes plus the 2-byte
	    // header.
	    for (byte slot = 0; slot <= _maxRHSModules; slot++) {
		if (dpMgr.containsDeviceProgramForHardwareModule(slot)) {
		    byte[] crc;
		    try {
			crc = ByteStreamUtils.shortToBytes(dpMgr.getDeviceProgram(slot).getSafeCRCIncludingLevel3());
			crc = ByteStreamUtils.reverseBytes(crc);
			bs.write(crc, 0, crc.length);
		    } catch (final DeviceProgramException e) {
			// A CRC lookup failure aborts the whole generation as an unchecked exception.
			throw new RuntimeException(e);
		    }
		} else {
		    bs.write(0);
		    bs.write(0);
		}
	    }
	    finalBS = addHeaderToSubTableData(bs);
	}
	return finalBS;
    }

    @Override
    public void parseOverallSubTableBS(final byte[] overallSubTableBS) {
	// Nothing to parse for this table.
    }

}
