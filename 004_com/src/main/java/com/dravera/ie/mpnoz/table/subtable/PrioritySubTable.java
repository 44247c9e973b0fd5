/*
 * Produces the priority subtable from the global PrioFactory singleton rather than from the
 * manager's own data. It passes the manager's text converter and the diagnostics flag, then wraps
 * the result through the inherited overload. Parsing stores the inherited parseBSWithoutHeader
 * result on the manager.
 */
package com.dravera.ie.mpnoz.table.subtable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;

/**
 * Class purpose: Offline Table Management
 * ----------------------------------------------------------------------------
 * File Scope: This is responsible for the priority sub-table
 */
public class PrioritySubTable extends SubTable {

    private static final long serialVersionUID = 8536275195019805946L;
    /**
     * Fixed at construction and passed to the factory on every generation call.
     */
    private final boolean _includeDiagnostics;

    public PrioritySubTable(ProgramTableManager tableMgr, boolean includeDiagnostics) {
        super(tableMgr);
        _includeDiagnostics = includeDiagnostics;
    }

    @Override
    public byte[] generateOverallSubTableBS() {
        byte[] prioBytes = PrioFactory.instance().getGlobalByteStream(_tableMgr.getTextConverter(), _includeDiagnostics);
        return generateOverallSubTableBS(prioBytes);
    }

    @Override
    public void parseOverallSubTableBS(final byte[] bsData) {
        byte[] trimmed = super.parseBSWithoutHeader(bsData);
        _tableMgr.setPriorityBS(trimmed);
    }
}
