/*
 * Contract for fetching localized UI messages and for switching the active language.
 */
package com.dravera.ie.s30.project.service.business;

import com.dravera.ie.s30.server.common.json.S30Response;

public interface IS30LangManager {

	public S30Response getMessages();

	public S30Response changeLanguage(String newLanguageId);

}
