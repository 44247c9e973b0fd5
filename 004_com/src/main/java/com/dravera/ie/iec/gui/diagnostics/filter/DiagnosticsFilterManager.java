package com.dravera.ie.iec.gui.diagnostics.filter;

import com.dravera.ie.diagnostics.filter.pvis.exception.DiagnosticsFilterException;
import com.dravera.ie.mpnoz.middleware.pvis.filter.IDiagnosticsFilter;

/**
 * Hands out the filter that reduces the PVIS diagnostic files to the chosen languages.
 */
public class DiagnosticsFilterManager {

	/** The filter of the mpnoz middleware; it is built only with the mpnoz core, so it is found by name. */
	private static final String FILTER_CLASS = "com.dravera.ie.mpnoz.middleware.pvis.filter.DiagnosticsFilter";

	private static final DiagnosticsFilterManager _instance = new DiagnosticsFilterManager();

	public static DiagnosticsFilterManager getInstance() {
		return _instance;
	}

	/**
	 * Without the mpnoz filter in the program, the filter handed out fails with code "2", so the
	 * caller reports that the diagnostics could not be filtered.
	 */
	public IDiagnosticsFilter getDiagnosticsFilter() {
		try {
			return (IDiagnosticsFilter) Class.forName(FILTER_CLASS).getMethod("getInstance").invoke(null);
		} catch (ReflectiveOperationException e) {
			return (languages, sourceDir, targetDir) -> {
				throw new DiagnosticsFilterException("2");
			};
		}
	}
}
