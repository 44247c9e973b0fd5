/*
 * Contract for checking, exporting and obtaining safety data. Each operation takes untyped objects
 * and reports failures as SafetyDataException.
 */
package com.dravera.ie.safetydata.service;

import com.dravera.ie.safetydata.service.exception.SafetyDataException;

public interface ISafetyDataService {
	boolean isValidSafetyData(Object safetyData) throws SafetyDataException;

	void exportSafetyData(ExportData exportData) throws SafetyDataException;

	Object getSafetyData(Object data) throws SafetyDataException;
}
