package com.dravera.ie.iec.gui.diagnostics.filter;

import com.dravera.ie.mpnoz.middleware.pvis.filter.DiagnosticsFilter;
import com.dravera.ie.mpnoz.middleware.pvis.filter.IDiagnosticsFilter;

/**
 * Hands out the filter that reduces the PVIS diagnostic files to the chosen languages.
 */
public class DiagnosticsFilterManager {

	private static final DiagnosticsFilterManager _instance = new DiagnosticsFilterManager();

	public static DiagnosticsFilterManager getInstance() {
		return _instance;
	}

	public IDiagnosticsFilter getDiagnosticsFilter() {
		return DiagnosticsFilter.getInstance();
	}
}
