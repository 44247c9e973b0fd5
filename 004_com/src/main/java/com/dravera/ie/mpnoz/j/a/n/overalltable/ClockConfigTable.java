/*
 * Puts the clock section into the sub table tree: generation returns the table manager's clock
 * byte stream as it is, and parsing hands the leading directory bytes plus the whole stream back
 * to the manager.
 */
package com.dravera.ie.mpnoz.j.a.n.overalltable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class ClockConfigTable extends SubTable
{
    private static final long serialVersionUID = -8942789291791093563L;

    public ClockConfigTable( final ProgramTableManager tableManager )
    {
        super( tableManager );
    }

    @Override
    public byte[] generateOverallSubTableBS()
    {
        return _tableMgr.getClockByteStream();
    }

    @Override
    public void parseOverallSubTableBS( byte[] overallBS )
    {
        // The header slice starts at offset 0 and is getDirectorySize() bytes long, so parsing
        // expects the directory at the very start of the stream.
        byte[] headerBS = ByteStreamUtils.subByteStream( overallBS, 0, _tableMgr.getDirectorySize() );
        _tableMgr.getClockByteStream( headerBS, overallBS );
    }
}
