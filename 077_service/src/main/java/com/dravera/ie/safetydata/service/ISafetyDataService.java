package com.dravera.ie.safetydata.service;

public interface ISafetyDataService {
	/**
	 * Takes Object, so each implementation decides which types it accepts.
	 */
	boolean isValidSafetyData(Object safetyData);

	void exportSafetyData(ExportData exportData);

	Object getSafetyData(Object data);
}
