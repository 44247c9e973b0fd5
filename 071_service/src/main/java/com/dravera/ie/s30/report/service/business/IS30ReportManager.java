package com.dravera.ie.s30.report.service.business;

import com.dravera.ie.s30.server.common.json.S30Response;
import com.dravera.ie.s30.server.common.project.model.S30Project;

import java.util.Map;

/**
 * Provides S30 Report business functions
 *
 */
public interface IS30ReportManager {

	/**
	 * Generates Report for the specified Project
	 * @param config S30Project used to generate the report
	 * @param intlMessagesMap International Messages Map
	 * @return S30Response with Report Persist File URL
	 */
	S30Response generateReport(S30Project config, Map<String, String> intlMessagesMap);

}
