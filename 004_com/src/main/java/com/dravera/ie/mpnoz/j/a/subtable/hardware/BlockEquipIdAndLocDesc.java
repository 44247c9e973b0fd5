/*
 * Builds this subtable's payload from the block manager's cell user text stream. When parsing, it
 * passes the bytes returned by parseBSWithoutHeader to the table manager's
 * setBlockEquipIdAndLocDescBS.
 */
package com.dravera.ie.mpnoz.j.a.subtable.hardware;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;
public class BlockEquipIdAndLocDesc extends SubTable {

	/**
	 * Default serial version ID
	 */
	private static final long serialVersionUID = 8871139074941945009L;

	/**
	 * @param tableMgr the TableManager this Subtable belongs to
	 */
	public BlockEquipIdAndLocDesc(ProgramTableManager tableMgr) {
		super(tableMgr);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte[] generateOverallSubTableBS() {
		// The payload comes from the block manager's cell user text stream, not from a stream
		// named after this subtable.
		return generateOverallSubTableBS(_tableMgr.getBlockManager().getCellUserTextByteStream());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void parseOverallSubTableBS(byte[] bs) {
		byte[] bytes = super.parseBSWithoutHeader(bs);
		_tableMgr.setBlockEquipIdAndLocDescBS(bytes);
	}

}
