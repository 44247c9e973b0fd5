/*
 * Exposes an HTTP API in which each endpoint forwards its request to one of four injected business
 * services and returns that service's S30Response as the response body. Every endpoint except
 * /test allows cross-origin calls and declares 200 OK. Request bodies arrive in one of two forms.
 * Raw JSON text is turned into an S30Project or S30Settings through JsonUtil before the service
 * call. Generic maps have their entries cast to the types each service method takes. The
 * controller keeps no request state of its own; getBuildId alone reads a classpath file through
 * the injected ResourceLoader.
 */
package com.dravera.ie.s30.project.service.web;

import com.dravera.ie.s30.project.service.business.IS30LangManager;
import com.dravera.ie.s30.project.service.business.IS30OnlineInterfacesManager;
import com.dravera.ie.s30.project.service.business.IS30ProjectManager;
import com.dravera.ie.s30.project.service.business.IS30SettingsManager;
import com.dravera.ie.s30.project.service.business.S30ProjectManager;
import com.dravera.ie.s30.server.common.json.JsonUtil;
import com.dravera.ie.s30.server.common.json.S30Response;
import com.dravera.ie.s30.server.common.json.S30UploadResponse;
import com.dravera.ie.s30.server.common.project.model.S30Project;
import com.dravera.ie.s30.server.common.project.model.S30Settings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class S30Controller {

	private static final Logger _logger = LoggerFactory.getLogger(S30ProjectManager.class);
	/**
	 * Fixed body of the /test endpoint, which answers without touching any service.
	 */
	public static final String TEST_STRING = "Spring boot server is up and running!";
	public static final String URI_S30_PROJECT_SAVE = "/s30/save";
	public static final String URI_S30_SETTINGS_SAVE = "/s30/settings/save";
	public static final String URI_S30_SETTINGS_LOAD = "/s30/settings/load";
	public static final String URI_S30_PROJECT_EXPORT = "/s30/project/export";
	public static final String URI_S30_PROJECT_IMPORT = "/s30/project/import";
	public static final String URI_S30_PROJECT_DOWNLOAD_CONFIGURATION = "/s30/project/download";
	/**
	 * Spring binds the {onlineDeviceName} placeholder by name to the uploadProjectConfiguration
	 * parameter, so it must stay equal to REQUEST_KEY_ONLINE_DEVICE_NAME.
	 */
	public static final String URI_S30_PROJECT_UPLOAD_CONFIGURATION = "/s30/project/upload/{onlineDeviceName}";
	public static final String URI_S30_ALLSUMMARY = "/s30/allsummary";
	/**
	 * Each public prefix holds the same path as the private template after it, minus the
	 * placeholder; appending an id to the prefix yields a URL that the template matches.
	 */
	public static final String URI_S30_PROJECT_GET_PREFIX = "/s30/project/get/";
	private static final String URI_S30_PROJECT_GET_PROJECT_ID = "/s30/project/get/{projectId}";
	public static final String URI_S30_PROJECT_DELETE_PREFIX = "/s30/project/delete/";
	private static final String URI_S30_PROJECT_DELETE_PROJECT_ID = "/s30/project/delete/{projectId}";
	public static final String URI_S30_PROJECT_DUPLICATE = "/s30/project/duplicate";
	public static final String URI_S30_LANG_GET = "/s30/lang/messages";
	public static final String URI_S30_LANG_CHANGE_PREFIX = "/s30/lang/change/";
	public static final String URI_S30_BUILD_ID = "/s30/buildId";

	/**
	 * The {langId} placeholder binds to the changeLanguage parameter of the same name.
	 */
	public static final String URI_S30_LANG_CHANGE = "/s30/lang/change/{langId}";
	public static final String URI_S30_GET_ONLINE_INTERFACES = "/s30/get/onlineinterfaces";
	public static final String URI_S30_GENERATE_REPORT = "/s30/project/report/generate";
	public static final String URI_S30_ERROR_STACK_SAVE = "/s30//errorStack/save";

	/**
	 * Keys read from the JSON request maps; a key absent from the body makes the map lookup return
	 * null.
	 */
	public static final String REQUEST_KEY_PROJECT_ID = "projectId";
	public static final String REQUEST_KEY_PROJECT_NAME = "projectName";
	public static final String REQUEST_KEY_MESSAGES = "messages";
	public static final String REQUEST_KEY_EXPORT_PATH = "exportPath";
	public static final String REQUEST_KEY_IMPORT_PATH = "importPath";
	public static final String REQUEST_KEY_ERROR_STACK_SAVE_PATH = "errorStackSavePath";
	public static final String REQUEST_KEY_ERROR_STACK_DATA = "errorStackData";
	/**
	 * The value under this key is itself JSON text, since the map is String to String, and
	 * JsonUtil parses it a second time.
	 */
	public static final String REQUEST_KEY_PROJECT_TO_DOWNLOAD = "project";
	public static final String REQUEST_KEY_ONLINE_DEVICE_NAME = "onlineDeviceName";

	/**
	 * Field injection: Spring fills these before any request reaches a handler.
	 */
	@Autowired
	IS30LangManager langService;
	@Autowired
	IS30ProjectManager projectService;
	@Autowired
	IS30SettingsManager settingsService;
	@Autowired
	IS30OnlineInterfacesManager onlineInterfacesService;

	@RequestMapping("/test")
	public String index() {
		return TEST_STRING;
	}

	@CrossOrigin
	@ResponseStatus(HttpStatus.OK)
	@RequestMapping(value = URI_S30_BUILD_ID, method = RequestMethod.GET)
	public @ResponseBody String getBuildId() {
		// buildId stays null when reading fails, so the endpoint then still answers 200 with no
		// body rather than an error status.
		BufferedReader bufferedReader = null;
		String buildId = null;
		try {
			Resource resource = resourceLoader.getResource("classpath:\\buildId.txt");
			bufferedReader = new BufferedReader(new InputStreamReader(resource.getInputStream()));

			// Only the first line of the file is used; an empty file makes readLine return null,
			// the same outcome as a failed read.
			buildId = bufferedReader.readLine();
		} catch (IOException e) {
			// The exception is logged and not rethrown, so the caller sees a null identifier
			// instead of a failure.
			_logger.error("Build id not available " + e.getMessage(), e);
		} finally {
			// The reader is still null when getResource or getInputStream threw, so close runs
			// only on a stream that was actually opened.
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					_logger.error("Cannot close the buffered reader " + e.getMessage(), e);
				}
			}
		}
		return buildId;
	}

	@CrossOrigin
	@ResponseStatus(HttpStatus.OK)
	@RequestMapping(value = URI_S30_PROJECT_SAVE, method = RequestMethod.POST)
	public @ResponseBody S30Response saveProject(@RequestBody String project) {
		S30Project deserializePojo = null;
		// The cast narrows JsonUtil's result to the class passed in, so the service receives a
		// typed project.
		deserializePojo = (S30Project) JsonUtil.deserializePojo(project, S30Project.class);
		return projectService.save(deserializePojo);
	}

	@CrossOrigin
	@ResponseStatus(HttpStatus.OK)
	@RequestMapping(value = URI_S30_SETTINGS_SAVE, method = RequestMethod.POST)
	public @ResponseBody S30Response saveSettings(@RequestBody String settings) {
		S30Settings deserializePojo = null;
		// Settings follow the same path as a saved project: raw JSON text parsed here, with the
		// typed object handed to the service.
		deserializePojo = (S30Settings) JsonUtil.deserializePojo(settings, S30Settings.class);
		return settingsService.saveSettings(deserializePojo);
	}

	@CrossOrigin
	@ResponseStatus(HttpStatus.OK)
	@RequestMapping(value = URI_S30_SETTINGS_LOAD, method = RequestMethod.GET)
	public @ResponseBody S30Response loadSettings() {
		return settingsService.loadSettings();
	}

	@CrossOrigin
	@ResponseStatus(HttpStatus.OK)
	@RequestMapping(value = URI_S30_PROJECT_DOWNLOAD_CONFIGURATION, method = RequestMethod.POST)
	public @ResponseBody S30Response downloadProjectConfiguration(@RequestBody Map<String, String> jsonRequestMap) {
		S30Response response;
		String onlineDeviceName;
		S30Project deserializePojo;
		String project;
		// Both entries are plain strings; the device name goes to the service unchanged.
		onlineDeviceName = jsonRequestMap.get(REQUEST_KEY_ONLINE_DEVICE_NAME);
		project = jsonRequestMap.get(REQUEST_KEY_PROJECT_TO_DOWNLOAD);
		deserializePojo = (S30Project) JsonUtil.deserializePojo(project, S30Project.class);
		response = projectService.downloadConfiguration(deserializePojo, onlineDeviceName);
		return response;
	}

	@CrossOrigin
	@ResponseStatus(HttpStatus.OK)
	@RequestMapping(value = URI_S30_PROJECT_UPLOAD_CONFIGURATION, method = RequestMethod.GET)
	public @ResponseBody S30Response uploadProjectConfiguration(
			@PathVariable(REQUEST_KEY_ONLINE_DEVICE_NAME) String onlineDeviceName) {
		// The service's S30UploadResponse is returned as its S30Response supertype, so callers get
		// whatever fields that subtype adds.
		S30UploadResponse response;
		response = projectService.uploadConfiguration(onlineDeviceName);
		return response;
	}

	@CrossOrigin
	@ResponseStatus(HttpStatus.OK)
	@RequestMapping(value = URI_S30_PROJECT_DELETE_PROJECT_ID, method = RequestMethod.GET)
	public @ResponseBody S30Response deleteProject(@PathVariable(REQUEST_KEY_PROJECT_ID) Long projectId) {

		// Spring converts the path segment to Long before this method runs, so a non-numeric id
		// fails at binding and never reaches the service.
		return projectService.delete(projectId);
	}

	@CrossOrigin
	@ResponseStatus(HttpStatus.OK)
	@RequestMapping(value = URI_S30_PROJECT_DUPLICATE, method = RequestMethod.POST)
	public @ResponseBody S30Response duplicateProject(@RequestBody Map<String, Object> jsonRequestMap) {
		S30Response response;
		Long projectId;
		String newProjectName;
		// The cast requires the bound projectId to be an Integer. For example, {"projectId": 7}
		// gives Integer 7, which widens to 7L. A missing key gives null, and unboxing it throws.
		projectId = (long) (Integer) jsonRequestMap.get(REQUEST_KEY_PROJECT_ID);
		newProjectName = (String) jsonRequestMap.get(REQUEST_KEY_PROJECT_NAME);

		response = projectService.duplicate(projectId, newProjectName);
		return response;
	}

	@CrossOrigin
	@ResponseStatus(HttpStatus.OK)
	@RequestMapping(value = URI_S30_LANG_GET, method = RequestMethod.GET)
	public @ResponseBody S30Response getMessages() {
		return langService.getMessages();
	}

	@CrossOrigin
	@ResponseStatus(HttpStatus.OK)
	@RequestMapping(value = URI_S30_LANG_CHANGE, method = RequestMethod.GET)
	public @ResponseBody S30Response changeLanguage(@PathVariable("langId") String langId) {
		return langService.changeLanguage(langId);
	}

	@CrossOrigin
	@RequestMapping(value = URI_S30_ALLSUMMARY, method = RequestMethod.GET)
	@ResponseStatus(HttpStatus.OK)
	public @ResponseBody S30Response getAllProjectSummary() {
		return projectService.getAllProjectSummary();
	}

	@CrossOrigin
	@RequestMapping(value = URI_S30_PROJECT_GET_PROJECT_ID, method = RequestMethod.GET)
	@ResponseStatus(HttpStatus.OK)
	public @ResponseBody S30Response getProject(@PathVariable(REQUEST_KEY_PROJECT_ID) Long projectId) {

		return projectService.getProject(projectId);
	}

	@CrossOrigin
	@ResponseStatus(HttpStatus.OK)
	@RequestMapping(value = URI_S30_PROJECT_EXPORT, method = RequestMethod.POST)
	public @ResponseBody S30Response exportProject(@RequestBody Map<String, Object> jsonRequestMap) {
		S30Response response;
		Long projectId;
		String exportPath;
		// Same Integer-to-long conversion and the same precondition as in duplicateProject.
		projectId = (long) (Integer) jsonRequestMap.get(REQUEST_KEY_PROJECT_ID);
		exportPath = (String) jsonRequestMap.get(REQUEST_KEY_EXPORT_PATH);

		response = projectService.exportProject(projectId, exportPath);
		return response;
	}

	@CrossOrigin
	@ResponseStatus(HttpStatus.OK)
	@RequestMapping(value = URI_S30_ERROR_STACK_SAVE, method = RequestMethod.POST)
	public @ResponseBody S30Response saveErrorStackData(@RequestBody Map<String, Object> jsonRequestMap) {
		S30Response response;
		ArrayList<ArrayList<String>> errorStackData;
		String errorStackDataSavePath;
		errorStackDataSavePath = (String) jsonRequestMap.get(REQUEST_KEY_ERROR_STACK_SAVE_PATH);
		// Generic types are erased at run time, so this cast checks only the outer type; a wrong
		// element type surfaces only where the service reads the elements.
		errorStackData = (ArrayList<ArrayList<String>>) jsonRequestMap.get(REQUEST_KEY_ERROR_STACK_DATA);
		// Logs the whole nested list at debug level, which can be large for a long error stack.
		_logger.debug("errorStackData " + errorStackData);
		response = projectService.saveErrorStackData(errorStackDataSavePath, errorStackData);
		return response;
	}

	@CrossOrigin
	@ResponseStatus(HttpStatus.OK)
	@RequestMapping(value = URI_S30_PROJECT_IMPORT, method = RequestMethod.POST)
	public @ResponseBody S30Response importProject(@RequestBody Map<String, Object> jsonRequestMap) {
		// The path is passed to the service exactly as sent, without checks here.
		String importPath = (String) jsonRequestMap.get(REQUEST_KEY_IMPORT_PATH);
		return projectService.importProjectFromPath(importPath);
	}

	@CrossOrigin
	@ResponseStatus(HttpStatus.OK)
	@RequestMapping(value = URI_S30_GET_ONLINE_INTERFACES, method = RequestMethod.GET)
	public @ResponseBody S30Response getOnlineInterfaces() {
		return onlineInterfacesService.getOnlineInterfaces();
	}

	@CrossOrigin
	@ResponseStatus(HttpStatus.OK)
	@RequestMapping(value = URI_S30_GENERATE_REPORT, method = RequestMethod.POST)
	public @ResponseBody S30Response generateReport(@RequestBody Map<String, Object> jsonRequestMap) {
		S30Response response;
		Long projectId;
		Map<String, String> messages;
		projectId = (long) (Integer) jsonRequestMap.get(REQUEST_KEY_PROJECT_ID);
		// The messages map passes through unchanged; as with the error stack, its key and value
		// types are not checked by the cast.
		messages = (Map<String, String>) jsonRequestMap.get(REQUEST_KEY_MESSAGES);

		response = projectService.generateReport(projectId, messages);
		return response;
	}

	/**
	 * Used only by getBuildId to open the classpath file.
	 */
	@Autowired
	private ResourceLoader resourceLoader;
}
