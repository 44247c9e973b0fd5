/*
 * Saves and loads the single system settings record through the settings repository and wraps each
 * result as JSON inside an S30Response. Success sets status 1. Any exception is logged and handed
 * to the shared handler with a settings-specific error code, so neither method throws to its
 * caller.
 */
package com.dravera.ie.s30.project.service.business;

import com.dravera.ie.s30.project.service.dao.SettingsRepository;
import com.dravera.ie.s30.server.common.json.JsonUtil;
import com.dravera.ie.s30.server.common.json.S30Response;
import com.dravera.ie.s30.server.common.project.model.S30Settings;
import com.dravera.ie.s30.server.common.util.S30ServerCommonUtilities;
import com.dravera.ie.s30.server.common.validation.S30EnumErrorCodes;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Performs CRUD operations on the software settings
 *
 */
@Service
public class S30SettingsManager implements IS30SettingsManager {

	private static final Logger logger =
			LoggerFactory.getLogger(S30LangManager.class);

	@Autowired
	public SettingsRepository settingsRepository;

	@Override
	public S30Response saveSettings(S30Settings settingsToSave) {
		S30Response response = new S30Response();
		try {
			/** Save the Settings **/
			S30Settings savedSettings = settingsRepository.save(settingsToSave);
			// The object returned by save is serialized, not the argument, so the response shows
			// what the repository stored.
			response.setResult(JsonUtil.serializePojo(savedSettings));
			response.setStatus(1);
		} catch(Exception ex) {
			logger.error("Generic error when saving settings");
			S30ServerCommonUtilities.handleException(response, S30EnumErrorCodes.SETTINGS_SAVE_ERROR, ex);
		}
		return response;
	}

	@Override
	public S30Response loadSettings() {

		S30Response response = new S30Response();
		S30Settings systemSettings;
		try {
			/** Load software settings **/
			systemSettings = settingsRepository.findById("SYSTEM_SETTINGS").orElse(null);
			if( null == systemSettings) { // In doubt create default
				// The default object is built but not saved here, so each load repeats this until
				// saveSettings stores a record.
				systemSettings = new S30Settings("SYSTEM_SETTINGS", true);
			}
			response.setStatus(1);
			response.setResult(JsonUtil.serializePojo(systemSettings));

		} catch (Exception ex) {
			// The exception message is put into the log line, and the full exception goes to the
			// shared handler.
			String errorString = "Error while fetching setting list [" + ex.getMessage() + "]";
			logger.error(errorString);
			S30ServerCommonUtilities.handleException(response, S30EnumErrorCodes.SETTINGS_LOAD_ERROR, ex);
		}
		return response;
	}

}
