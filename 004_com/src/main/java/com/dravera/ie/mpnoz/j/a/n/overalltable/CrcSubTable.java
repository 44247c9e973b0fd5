package com.dravera.ie.mpnoz.j.a.n.overalltable;

import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

/**
 * The CRC subtable which only has a single field representing the CRC.
 */
public class CrcSubTable extends SubTable {

	/**
	 * Unique ID for serialization 
	 */
	private static final long serialVersionUID = 5749942509494800130L;
	
	/**
	 * Constructor.
	 *
	 * @param tableManager the table manager
	 */
	public CrcSubTable(final ProgramTableManager tableManager) {
	    
		super(tableManager);
	}
	
	/**
	 * @return The memory dump of the overall sub table, which is the CRC byte stream.
	 */
	@Override
    public byte[] generateOverallSubTableBS() {
	    // Returns the CRC bytestream held by the table manager. Nothing is computed here.
	    return this._tableMgr.getCRCByteStream();
	}
	
	/**
	 * Parses the memory dump for the crc sub table in the PNOZ multi file.
	 */
	@Override
    public void parseOverallSubTableBS(final byte[] tableByteStream) {
	    // The first getDirectorySize() bytes are treated as the directory. The manager receives
	    // both this slice and the full stream, so the stream must be at least that long.
	    byte[] directoryData = ByteStreamUtils.subByteStream(tableByteStream, 0, this._tableMgr.getDirectorySize());
	    this._tableMgr.getCRCByteStream(directoryData, tableByteStream);
	}
}
