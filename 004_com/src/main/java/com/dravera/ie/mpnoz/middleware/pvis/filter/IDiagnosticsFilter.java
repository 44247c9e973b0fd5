package com.dravera.ie.mpnoz.middleware.pvis.filter;

import com.dravera.ie.diagnostics.filter.pvis.exception.DiagnosticsFilterException;

import java.util.Map;

/**
 * Returns true on success; every failure throws DiagnosticsFilterException carrying numeric error
 * codes.
 */
public interface IDiagnosticsFilter {
    /**
     * Filters the diagnostics files of the source directory for the given languages and saves the result to a
     * different location.
     *
     * @param subsetLanguages
     * @param srcPath
     * @param resultPath
     * @return
     * @throws DiagnosticsFilterException
     */
    public boolean filterPvis(Map<String, String> subsetLanguages, String srcPath, String resultPath) throws DiagnosticsFilterException;
}
