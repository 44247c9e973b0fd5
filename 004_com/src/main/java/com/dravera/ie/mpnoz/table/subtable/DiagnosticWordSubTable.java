/*
 * Carries the diagnostic word text stream. Generation fetches the stream from the manager, with
 * the constructor's flag deciding whether diagnostics are included, and wraps it through the
 * inherited overload. Parsing stores the inherited parseBSWithoutHeader result back on the
 * manager.
 */
package com.dravera.ie.mpnoz.table.subtable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.j.a.table.SubTable;

/**
 * Class purpose: Offline Table Management
 * ----------------------------------------------------------------------------
 * File Scope: This is responsible for the diagnostic word sub-table
 */
public class DiagnosticWordSubTable extends SubTable {

    private static final long serialVersionUID = 7821970775118341919L;
    /**
     * This is fixed at construction, so a different setting needs a new instance.
     */
    private final boolean _includeDiagnostics;

    public DiagnosticWordSubTable(ProgramTableManager tableMgr, boolean includeDiagnostics) {
        super(tableMgr);
        _includeDiagnostics = includeDiagnostics;
    }

    @Override
    public byte[] generateOverallSubTableBS() {
        byte[] subTableBytes = _tableMgr.getDiagnosticWordTextByteStream(_includeDiagnostics);
        return generateOverallSubTableBS(subTableBytes);
    }

    @Override
    public void parseOverallSubTableBS(final byte[] bsData) {
        byte[] trimmed = super.parseBSWithoutHeader(bsData);
        _tableMgr.setDiagnosticWordBS(trimmed);
    }
}
