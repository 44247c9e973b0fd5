package com.dravera.ie.external.tools.resourcepack.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The log of the errors met while resource packs are imported or exported.
 */
public final class ResourcePackImportExportLogger {

	private static final Logger logger = LoggerFactory.getLogger(ResourcePackImportExportLogger.class);

	private ResourcePackImportExportLogger() {
	}

	public static void addErrorMessage(String message) {
		logger.error(message);
	}
}
