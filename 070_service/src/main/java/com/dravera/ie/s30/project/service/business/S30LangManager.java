/*
 * Serves the UI message maps kept as per-language JSON files in the configured folder, and
 * persists the selected language. getMessages and changeLanguage both go through
 * getMessagesForLanguage, which scans the folder, lists every file's base name as an available
 * language and reads the map of the file whose base name matches the requested id. changeLanguage
 * writes the lang.tool entry back to the Spring properties file and updates the in-memory toolLang
 * only when that lookup returned status 1.
 */
package com.dravera.ie.s30.project.service.business;

import com.dravera.ie.s30.server.common.json.JsonUtil;
import com.dravera.ie.s30.server.common.json.S30Response;
import com.dravera.ie.s30.server.common.lang.model.S30Lang;
import com.dravera.ie.s30.server.common.util.S30ServerCommonUtilities;
import com.dravera.ie.s30.server.common.validation.S30EnumErrorCodes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.stereotype.Service;

@Service
public class S30LangManager implements IS30LangManager {

	private static final Logger logger = LoggerFactory.getLogger(S30LangManager.class);

	public static final String JSON_EXTENSION = ".json";
	public static final String LANG_TOOL_PROP = "lang.tool";
	private static final String SPRING_CONFIG_LOCATION = "${spring.config.location}";

	@Value("${spring.config.location}")
	String springConfigLocation;

	@Value("${lang.path}")
	String langFolder;

	/**
	 * Current language id; starts from the lang.tool property and is replaced in memory after a
	 * successful changeLanguage, so later getMessages calls use the new id without a restart.
	 */
	@Value("${lang.tool}")
	String toolLang;

	@Autowired
	private ResourceLoader resourceLoader;

	@Override
	public S30Response getMessages() {
		return getMessagesForLanguage(toolLang);
	}

	@Override
	public S30Response changeLanguage(String newLanguageId) {
		// Messages are loaded before the property is written; only a language whose messages were
		// found is persisted.
		S30Response response = getMessagesForLanguage(newLanguageId);
		if (response.getStatus() == 1) {
			// If writing the properties fails, the IllegalArgumentException propagates before
			// toolLang is updated, so the in-memory language stays unchanged.
			saveLanguageProperty(newLanguageId);
			toolLang = newLanguageId;
		}
		return response;
	}

	public S30Response getMessagesForLanguage(String languageId) {
		S30Response response = new S30Response();
		List<String> availableLanguageList = new ArrayList<>();
		Map<String, String> messagesMap = null;
		try {
			File dir = new File(langFolder);
			File[] directoryListing = dir.listFiles();
			if (directoryListing != null) {
				for (File child : directoryListing) {
					String fullName = new File(child.getName()).getName();
					// The base name is the text before the last dot, kept only when that dot is
					// neither the first nor the last character: "en.json" gives "en", while
					// ".hidden" or "en." give null.
					int pos = fullName.lastIndexOf(".");
					String languageFileNameNoExt = null;
					if (pos > 0 && pos < (fullName.length() - 1)) {
						languageFileNameNoExt = fullName.substring(0, pos);
					}
					// Files without a usable extension still add a null entry to the available
					// list.
					availableLanguageList.add(languageFileNameNoExt);
					// The extension itself is not checked, so "en.txt" would also match "en"; if
					// several files match, the last one in listing order supplies the map. A null
					// languageId throws here and ends in the LANG_ERROR catch.
					if (languageId.equalsIgnoreCase(languageFileNameNoExt)) {
						// read language
						messagesMap = JsonUtil.readMapFromFile(child.getPath());
					}
				}
			}
			// Null both when the folder can't be listed and when no file matched the requested id.
			if (messagesMap == null) {
				logger.error("Languages dir not present or resources file not present at [" + langFolder + "]");
				S30ServerCommonUtilities.handleResponseError(response, S30EnumErrorCodes.LANG_ERROR);
			} else {
				response.setStatus(1);
				S30Lang s30Lang = new S30Lang(languageId, messagesMap, availableLanguageList);
				response.setResult(JsonUtil.serializePojo(s30Lang));
			}
		} catch (Exception e) {
			logger.error("Exception in languages retrieving " + e, e);
			S30ServerCommonUtilities.handleException(response, S30EnumErrorCodes.LANG_ERROR, e);
		}
		return response;
	}

	/**
	 * Loads every existing property, replaces only lang.tool and rewrites the whole file through
	 * Properties.store, which adds a header comment and timestamp and does not keep the original
	 * comments or ordering. IO failures surface as IllegalArgumentException.
	 */
	public void saveLanguageProperty(String newLanguage) {
		FileInputStream inStream = null;
		try {
			String propertiesPath = getApplicationPropertiesPath(springConfigLocation);
			Properties props = new Properties();
			inStream = new FileInputStream(propertiesPath);
			props.load(inStream);
			props.setProperty(LANG_TOOL_PROP, newLanguage);
			logger.info("Overriding language  property with value[" + newLanguage + "]");
			try (OutputStream out = new FileOutputStream(new File(propertiesPath))) {
				props.store(out, "Updated properties");
			}
		} catch (IOException e) {
			logger.error("Error while writing the properties " + e.getMessage(), e);
			throw new IllegalArgumentException(e);
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					logger.error("Error while closing the input stream for properties " + e.getMessage(), e);
					throw new IllegalArgumentException(e);
				}
			}
		}
	}

	/**
	 * When the helper reports the location as local, it is resolved through the Spring
	 * ResourceLoader and converted from its URI to an absolute file path; new File(URI) only
	 * accepts file: URIs. Otherwise the configured value is used as the path unchanged.
	 */
	private String getApplicationPropertiesPath(String springConfigLocation) throws IOException {
		String propertiesPath = null;
		if (S30ServerCommonUtilities.isLocalPropertiesConfigured(springConfigLocation)) {
			Resource resource = resourceLoader.getResource(springConfigLocation);
			propertiesPath = new File(resource.getURI()).getAbsolutePath();
		} else {
			propertiesPath = springConfigLocation;
		}
		return propertiesPath;
	}

}
