/*
 * Carries a safety data object and a target file in final fields, so both reach the service's
 * export call as one argument.
 */
package com.dravera.ie.safetydata.service;

import java.io.File;

public class ExportData {
    private final File exportLocation;

    private final Object safetyData;

    public ExportData(final Object safetyData, final File exportLocation) {
	this.exportLocation = exportLocation;
	this.safetyData = safetyData;
    }

    public File getExportLocation() {
	return exportLocation;
    }

    public Object getSafetyData() {
	return safetyData;
    }

}
