/*
 * Generates the system info subtable from the header bytes returned by the static
 * DiagnosticRegistryAccess.getHeaderBytes. Its content therefore does not depend on the table
 * manager passed in. The bytes are wrapped through the inherited overload.
 */
package com.dravera.ie.mpnoz.table.subtable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;

/**
 * Class purpose: Offline Table Management
 * ----------------------------------------------------------------------------
 * File Scope: This is responsible for the system info sub-table
 */
public class SystemInfoSubTable extends SubTable {

    private static final long serialVersionUID = 841050266025857597L;

    public SystemInfoSubTable(ProgramTableManager tableMgr) {
        super(tableMgr);
    }

    @Override
    public byte[] generateOverallSubTableBS() {
        // Read on every call, so each generation reflects the registry's current header bytes.
        byte[] subTableBytes = DiagnosticRegistryAccess.getHeaderBytes();
        return generateOverallSubTableBS(subTableBytes);
    }

    @Override
    public void parseOverallSubTableBS(final byte[] bsData) {
    }
}
