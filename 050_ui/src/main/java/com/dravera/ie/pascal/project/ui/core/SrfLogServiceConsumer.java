package com.dravera.ie.pascal.project.ui.core;

import com.dravera.ie.pascal.srfsummary.service.ISrfSummaryService;

/**
 * Keeps the SRF summary service in a static field. Bind stores the given instance, unbind clears
 * it regardless of argument, and the static getter returns it or null.
 */
public class SrfLogServiceConsumer {

	private static ISrfSummaryService srfSummaryService;

	public synchronized void bindSrfSummaryService(ISrfSummaryService srfSummaryService) {
		SrfLogServiceConsumer.srfSummaryService = srfSummaryService;
	}

	public synchronized void unbindSrfSummaryService(ISrfSummaryService libraryService) {
		SrfLogServiceConsumer.srfSummaryService = null;
	}

	public static synchronized ISrfSummaryService getSrfSummaryService() {
		return srfSummaryService;
	}
}
