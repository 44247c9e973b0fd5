/*
 * Maps the hardware module manager's base module configuration bytes straight into this sub-table,
 * and parses by passing a directory-sized prefix plus the full stream back to the table manager.
 */
package com.dravera.ie.mpnoz.j.a.n.subtables;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class HardwareModuleConfigTable extends SubTable {

    private static final long serialVersionUID = -1016074082048142943L;

    public HardwareModuleConfigTable(final ProgramTableManager tableMgr) {
	super(tableMgr);
    }

    @Override
    public byte[] generateOverallSubTableBS() {
	return _tableMgr.getHardwareModuleManager().getBaseModuleConfigurationDataByteStream();
    }

    @Override
    public int getDefaultEmptyOffset() {
	// Reports -1 instead of the inherited default empty offset for this table.
	return -1;
    }

    @Override
    public void parseOverallSubTableBS(final byte[] overallSubTableBS) {
	final byte[] directoryBS = ByteStreamUtils.subByteStream(overallSubTableBS, 0, _tableMgr.getDirectorySize());
	_tableMgr.getBaseModuleConfigurationDataByteStream(directoryBS, overallSubTableBS);
    }
}
