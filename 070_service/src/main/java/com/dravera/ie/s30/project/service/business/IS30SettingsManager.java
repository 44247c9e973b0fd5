/*
 * Contract for storing the application settings object and loading it back, both answered with an
 * S30Response.
 */
package com.dravera.ie.s30.project.service.business;

import com.dravera.ie.s30.server.common.json.S30Response;
import com.dravera.ie.s30.server.common.project.model.S30Settings;

public interface IS30SettingsManager {

	public S30Response saveSettings(S30Settings s30Settings);

	public S30Response loadSettings();

}
