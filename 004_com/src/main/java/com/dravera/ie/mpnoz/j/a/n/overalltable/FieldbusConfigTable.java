/*
 * Puts the safe fieldbus module configuration into the sub table tree: generation takes the
 * hardware module manager's stream, and parsing passes a directory-sized header slice and the
 * whole stream to the table manager.
 */
package com.dravera.ie.mpnoz.j.a.n.overalltable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class FieldbusConfigTable extends SubTable
{
    private static final long serialVersionUID = -1852602529487174008L;

    public FieldbusConfigTable( final ProgramTableManager tableManager )
    {
        super( tableManager );
    }

    @Override
    public byte[] generateOverallSubTableBS()
    {        
        return _tableMgr.getHardwareModuleManager().getSafeFieldbusModuleConfigDataByteStream();
    }

    @Override
    public int getDefaultEmptyOffset()
    {
        // When the fieldbus stream is empty, OverallToolProgramTable writes -1 into its two-byte
        // directory slot instead of a data offset.
        return -1;
    }

    @Override
    public void parseOverallSubTableBS( byte[] overallBS )
    {
        byte[] headerBS = ByteStreamUtils.subByteStream( overallBS, 0, _tableMgr.getDirectorySize() );
        _tableMgr.getFieldbusModuleConfigurationByteStream( headerBS, overallBS );
    }
    
}
