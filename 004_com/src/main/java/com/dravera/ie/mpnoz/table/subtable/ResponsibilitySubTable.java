/*
 * Produces the responsibility subtable from the global ResponsibilityFactory singleton rather than
 * from the manager's own data. It passes the manager's text converter and the diagnostics flag,
 * then wraps the result through the inherited overload. Parsing stores the inherited
 * parseBSWithoutHeader result on the manager.
 */
package com.dravera.ie.mpnoz.table.subtable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;

/**
 * Class purpose: Offline Table Management
 * ----------------------------------------------------------------------------
 * File Scope: This is responsible for the responsibility sub-table
 */
public class ResponsibilitySubTable extends SubTable {

    private static final long serialVersionUID = 8331484242103208428L;
    /**
     * Fixed at construction and passed to the factory on every generation call, so changing it
     * needs a new instance.
     */
    private final boolean _includeDiagnostics;

    public ResponsibilitySubTable(ProgramTableManager tableMgr, boolean includeDiagnostics) {
        super(tableMgr);
        _includeDiagnostics = includeDiagnostics;
    }

    @Override
    public byte[] generateOverallSubTableBS() {
        byte[] respBytes = ResponsibilityFactory.instance().getGlobalByteStream(_tableMgr.getTextConverter(),
                _includeDiagnostics);
        return generateOverallSubTableBS(respBytes);
    }

    @Override
    public void parseOverallSubTableBS(final byte[] bsData) {
        byte[] trimmed = super.parseBSWithoutHeader(bsData);
        _tableMgr.setResponsibilityBS(trimmed);
    }
}
