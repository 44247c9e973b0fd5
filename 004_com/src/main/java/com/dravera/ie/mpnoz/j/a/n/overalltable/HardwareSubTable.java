package com.dravera.ie.mpnoz.j.a.n.overalltable;

import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

/**
 * The hardware sub table of the PNOZ multi file.
 */
public class HardwareSubTable extends SubTable {

	/**
	 * Unique ID for serialization
	 */
	private static final long serialVersionUID = 4276758644527552158L;

	/**
	 * Constructor.
	 *
	 * @param tableManager the table manager
	 */
	public HardwareSubTable(final ProgramTableManager tableManager) {
	    super(tableManager);
	}
	
	/**
	 * Generates the bytestream of the hardware properties.
	 */
	@Override
    public byte[] generateOverallSubTableBS() {
	    // Generation is delegated to the hardware module manager's download bytestream, so this
	    // table holds no hardware data itself.
	    return this._tableMgr.getHardwareModuleManager().getHardwareByteStreamForDownload();
	}
	
	/**
	 * Parses the memory dump for the hardware properties sub table in the PNOZ multi file.
	 */
	@Override
    public void parseOverallSubTableBS(final byte[] tableByteStream) {
	    // The first getDirectorySize() bytes are treated as the directory. Both that slice and the
	    // full stream go to the table manager, so the stream must be at least that long.
	    byte[] directoryData = ByteStreamUtils.subByteStream(tableByteStream, 0, this._tableMgr.getDirectorySize());
	    this._tableMgr.getHardwareByteStream(directoryData, tableByteStream);
	}
}
