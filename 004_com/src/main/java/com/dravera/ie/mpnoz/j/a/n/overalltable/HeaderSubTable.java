package com.dravera.ie.mpnoz.j.a.n.overalltable;

import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

/**
 * The header sub table of the PNOZ multi file.
 */
public class HeaderSubTable extends SubTable {

	/**
	 * Unique ID for serialization
	 */
	private static final long serialVersionUID = -8942789291791093563L;

	/**
	 * Constructor.
	 *
	 * @param tableManager the table manager
	 */
	public HeaderSubTable(final ProgramTableManager tableManager) {
	    super(tableManager);
	}
	
	/**
	 * Generate the header of the PNOZmulti file.
	 */
	@Override
    public byte[] generateOverallSubTableBS() {
	    // if the downloaded to PNOZmulti file has no version (empty) then initialize it
	    byte[] pmVersion = this._tableMgr.getHeaderManager().getPMVersion();
	    // The version counts as unset only when its first two bytes are zero, so pmVersion needs
	    // at least two bytes. setCurrentVersion runs before the header bytestream is fetched.
	    if (pmVersion[0] == 0 && pmVersion[1] == 0) {
	        // set current version
	        this._tableMgr.setCurrentVersion();
	    }
	    return this._tableMgr.getHeaderByteStream();
	}
	
	/**
	 * Parses the memory dump for the header sub table in the PNOZ multi file.
	 */
	@Override
    public void parseOverallSubTableBS(final byte[] tableByteStream) {
	    // The first getDirectorySize() bytes are treated as the directory. The table manager
	    // receives that slice together with the full stream.
	    byte[] directoryData = ByteStreamUtils.subByteStream(tableByteStream, 0, this._tableMgr.getDirectorySize());
	    this._tableMgr.getHeaderByteStream(directoryData, tableByteStream);
	}
}
