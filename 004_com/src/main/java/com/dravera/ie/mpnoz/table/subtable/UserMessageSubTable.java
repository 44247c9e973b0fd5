/*
 * Moves the user message byte stream between this subtable and the table manager. Generation reads
 * the stream from the manager's block manager rather than the manager itself and wraps it through
 * the inherited overload. Parsing stores the inherited parseBSWithoutHeader result through the
 * manager's own setter.
 */
package com.dravera.ie.mpnoz.table.subtable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;

/**
 * Class purpose: Offline Table Management
 * ----------------------------------------------------------------------------
 * File Scope: This is responsible for the user message sub-table
 */
public class UserMessageSubTable extends SubTable {

    private static final long serialVersionUID = 7493355994541614928L;

    public UserMessageSubTable(ProgramTableManager tableMgr) {
        super(tableMgr);
    }

    @Override
    public byte[] generateOverallSubTableBS() {
        byte[] subTableBytes = _tableMgr.getBlockManager().getUserMessagesByteStream();
        return generateOverallSubTableBS(subTableBytes);
    }

    @Override
    public void parseOverallSubTableBS(final byte[] bsData) {
        byte[] trimmed = super.parseBSWithoutHeader(bsData);
        _tableMgr.setUserMessageBS(trimmed);
    }
}
