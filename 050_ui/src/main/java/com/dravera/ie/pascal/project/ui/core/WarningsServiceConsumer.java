package com.dravera.ie.pascal.project.ui.core;

import com.dravera.ie.pascal.warnings.service.IWarningsService;

/**
 * Holds the warnings service in a static field set by bind and cleared by unbind. The static
 * getter exposes it and returns null when none is bound.
 */
public class WarningsServiceConsumer {

	private static IWarningsService warningsService;

	public synchronized void bindWarningsService(IWarningsService warningsService) {
		WarningsServiceConsumer.warningsService = warningsService;
	}

	public synchronized void unbindWarningsService(IWarningsService warningsService) {
		WarningsServiceConsumer.warningsService = null;
	}

	public static synchronized IWarningsService getWarningsService() {
		return warningsService;
	}
}
