/*
 * Keeps one shared set of report options and a most-recent-first history of named report
 * templates, both stored as JFace DialogSettings XML files in the templates directory. Saving
 * options as a template writes one XML file per template name. Loading a template fills a fresh
 * options object and replaces the current options. Both saving and loading move that name to the
 * front of the history and rewrite the history file at once. The static validators check single
 * dialog fields, and validateContent checks the current options.
 */
package com.dravera.ie.pascal.report.options;

import com.dravera.ie.pascal.common.languages.Language;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.DataValidator;
import com.dravera.ie.pascal.common.util.FileIOUtil;
import com.dravera.ie.pascal.common.util.IGenerateReportOptionsConstants;
import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.project.constants.IProperties;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.DialogSettings;

/**
 * Singleton class that manages the GenerateReportOption settings.
 */
public class GenerateReportOptionsManager implements IProperties, IGenerateReportOptionsConstants {
	/**
	 * Created lazily by getInstance; every caller of getInstance shares this one manager and its
	 * options.
	 */
	private static GenerateReportOptionsManager instance = null;
	private GenerateReportOptions reportOptions;
	/**
	 * Cached list of output formats that getOutputFormatOptions fills once and then hands out to
	 * every caller.
	 */
	private static List<String> outputFormatOptions = null;
	private static List<String> outputLanguageOptions = null;
	/**
	 * Template names with the most recently used at index 0; getTemplateList reloads it from disk,
	 * while add, delete and save work on the copy in memory.
	 */
	private List<String> templateList = new ArrayList<String>();
	private static final String XML_SUFFIX = ".xml";
	private static final String TEMPLATE_LIST_HISTORY = "templateListHistory";
	/**
	 * Resolves to "templateListHistory.xml", the file name of the history inside the template
	 * directory.
	 */
	private static final String HISTORY_FILENAME = TEMPLATE_LIST_HISTORY + XML_SUFFIX;
	/**
	 * Used by validateTemplateName: a 20-character name passes and a 21-character name fails.
	 */
	private static final int TEMPLATE_NAME_CHAR_MAX = 20;
	
	/**
	 * Header and footer text may be at most 40 characters; 41 fails the matching validator.
	 */
	private static final int HEADER_CHAR_MAX = 40;
	private static final int FOOTER_CHAR_MAX = 40;

	private static final boolean DEBUG = false;
	
	/**
	 * The first call builds the manager with default report options; later calls return that same
	 * object.
	 */
	public static GenerateReportOptionsManager getInstance() {
		if (instance == null){
			instance = new GenerateReportOptionsManager();
		}
		return instance;
	}

	private GenerateReportOptionsManager() {
		reportOptions = new GenerateReportOptions();
	}
	
	/**
	 * Returns a list of the available languages.
	 */
	public static ArrayList<String> getOutputLanguageOptions() {
		// Builds a new list on each call, in the order getReleaseSupportedLanguages returns the
		// languages.
		Language[] supportedLanguages = Language.getReleaseSupportedLanguages();
		ArrayList<String> outputLanguageOptions = new ArrayList<String>();
		
		for (Language language : supportedLanguages) {
			outputLanguageOptions.add(language.getText());
		}
		return outputLanguageOptions;
	}
	
	/**
	 * Returns a list of supported output formats.
	 */
	public static List<String> getOutputFormatOptions() {
		// Returns the same shared list each time, so changes a caller makes to it persist; if a
		// caller empties it, the next call fills it again with the two formats.
		if(outputFormatOptions == null || outputFormatOptions.isEmpty()) {
			outputFormatOptions = new ArrayList<String>();
			outputFormatOptions.add("PDF");
			outputFormatOptions.add("DOC");
		}
		return outputFormatOptions;
	}
	
	/**
	 * Returns the list of recently used templates.
	 */
	public List<String> getTemplateList() {
		// Clearing first also empties any list a caller got from an earlier call, because that
		// list is this same object.
		templateList.clear();
		// Replaces the field with the freshly loaded history, so unsaved in-memory order is
		// discarded; on a load failure the field becomes an empty list.
		templateList = loadTemplateListFromHistory();
		return templateList;
	}
	/**
	 * Load history of last used templates.
	 */
	private ArrayList<String> loadTemplateListFromHistory() {
		try {
			ArrayList<String> list = new ArrayList<String>();
			
			String templateName = null;
			String key = null;
			// Joins the directory and file name with no separator between them, so the directory
			// string must already end with one.
			String filename = getTemplateLocation() + HISTORY_FILENAME;
			DialogSettings settings = new DialogSettings(TEMPLATE_LIST_HISTORY);
			
			// If no history file exists the settings stay empty, the loop stops at key "1", and an
			// empty list is returned.
			if(new File(filename).exists()) {
				settings.load(filename);
			}
			int i = 0;
			// Reads the keys "1", "2", "3" and so on until the first one that is missing; if the
			// stored keys were 1, 2 and 4, only two names would come back.
			do {
				i++;
				key = i + "";
				templateName = settings.get(key);
				if(templateName != null) {
					list.add(templateName);
				}
			} while (templateName != null);
			return list;
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only when loading fails; callers then hold an empty template list.
		return new ArrayList<String>();
	}

	/**
	 * Save list of all used templates to .xml.
	 */
	public void saveTemplateList() {
		try {
			DialogSettings settings = new DialogSettings(TEMPLATE_LIST_HISTORY);

			// Numbers the keys from 1 in list order, so key "1" holds the most recent template;
			// this matches what loadTemplateListFromHistory reads back.
			int i = 0;
			for (String template : templateList) {
				i++;
				settings.put(i + "", template);
			}
			
			String templateLocation = getTemplateLocation();
			// The directory must exist before save, or writing the file fails the first time it is
			// saved.
			createTemplateLocationIfNecessary(templateLocation);
			String filename = templateLocation + HISTORY_FILENAME;
			// Writes the whole file from a fresh settings object, so names no longer in
			// templateList drop out of the history.
			settings.save(filename);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the template location folder if it doesn't exist.
	 * @param templateLocation path to folder
	 */
	private void createTemplateLocationIfNecessary(String templateLocation) {
		File templateFolder = new File(templateLocation);
		if (templateFolder.exists() == false) {
			templateFolder.mkdirs();
		}
	}
	
	/**
	 * Resets the currently loaded options to the default options.
	 */
	public void clearOptions() {
		// Discards the current options, including any changes made through getOptions, and puts
		// defaults in their place.
		reportOptions = new GenerateReportOptions();
	}

	/**
	 * Loads a stored template as report options.
	 */
	public void loadTemplateAsOptions(String templateName) {
		// If the template file cannot be read, load throws before any field is set, so the current
		// options become defaults and the history is left as it was.
		GenerateReportOptions options = new GenerateReportOptions();
		try {
			String filename = getTemplateLocation() + templateName + XML_SUFFIX;
			DialogSettings settings = new DialogSettings(templateName);
			settings.load(filename);
			// With DialogSettings, a key missing from the file reads as null from get and as false
			// from getBoolean.
			options.setReportHeader(settings.get("reportHeader"));
			options.setReportFooter(settings.get("reportFooter"));
			
			options.setCompanyName(settings.get("companyName"));
			options.setCompanyAddress(settings.get("companyAddress"));

			options.setCustomHeaderLogoPath(settings.get("headerLogoPath"));
			options.setUsePilzLogo(settings.getBoolean("usePilzLogo"));

			options.setHeaderColor(settings.get("headerColor"));
			
			options.setIncludeOverview(settings.getBoolean("includeOverview"));
			options.setIncludeDiagram(settings.getBoolean("includeDiagram"));
			options.setIncludeCalculationGraph(settings.getBoolean("includeCalculationGraph"));
			options.setIncludeSubsystemDetails(settings.getBoolean("includeSubsystemDetails"));
			options.setIncludeComponentData(settings.getBoolean("includeComponentData"));
			options.setIncludeCCFResult(settings.getBoolean("includeCCFResult"));
			options.setIncludeCCFQuestionaire(settings.getBoolean("includeCCFQuestionaire"));
			options.setIncludeRAResult(settings.getBoolean("includeRAResult"));
			options.setIncludeRAQuestionaire(settings.getBoolean("includeRAQuestionaire"));
			options.setIncludeCategoryExplanation(settings.getBoolean("includeCategoryExplanation"));
			
			options.setIncludeProjectComments(settings.getBoolean("includeProjectComments"));
			options.setIncludeSRCFComments(settings.getBoolean("includeSRCFComments"));
			// This key string must stay exactly the same as the one written in
			// saveOptionsAsTemplate, or the value will always load as false.
			options.setIncludeSubsystemComments(settings.getBoolean("includeSubsystemCommments"));
			options.setIncludeCCFComments(settings.getBoolean("includeCCFComments"));
			options.setIncludeRAComments(settings.getBoolean("includeRAComments"));
			
			options.setOutputLanguage(settings.get("reportLanguage"));
			options.setOutputLocation(settings.get("reportLocation"));
			options.setOutputFormat(settings.get("outputFormat"));
			
			options.setViewReport(settings.getBoolean("viewReport"));
			options.setPrintReport(settings.getBoolean("printReport"));
			options.setPrintAllAttachments(settings.getBoolean("printAllAttachments"));

			
			// A successful load counts as using the template, so its name moves to the front and
			// the history file is rewritten at once.
			addTemplateToTemplateList(templateName);
			saveTemplateList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.reportOptions = options;
	}

	/**
	 * Saves a given set of options as a template with the given name.
	 */
	public void saveOptionsAsTemplate(String templateName, GenerateReportOptions options) {
		try {
			String templateLocation = getTemplateLocation();
			// Makes sure the directory exists before the template file and the history file are
			// written into it.
			createTemplateLocationIfNecessary(templateLocation);
			String filename = templateLocation + templateName + XML_SUFFIX;
			DialogSettings settings = new DialogSettings(templateName);
			
			settings.put("reportHeader", options.getReportHeader());
			settings.put("reportFooter", options.getReportFooter());
			
			settings.put("companyName", options.getCompanyName());
			settings.put("companyAddress", options.getCompanyAddress());
			
			settings.put("headerLogoPath", options.getCustomHeaderLogoPath());
			settings.put("usePilzLogo", options.isUsePilzLogo());
			
			settings.put("headerColor", options.getHeaderColor());
			
			settings.put("includeOverview", options.isIncludeOverview());
			
			settings.put("includeDiagram", options.isIncludeDiagram());
			settings.put("includeCalculationGraph", options.isIncludeCalculationGraph());
			settings.put("includeSubsystemDetails", options.isIncludeSubsystemDetails());
			settings.put("includeComponentData", options.isIncludeComponentData());
			settings.put("includeCCFResult", options.isIncludeCCFResult());
			settings.put("includeCCFQuestionaire", options.isIncludeCCFQuestionaire());
			settings.put("includeRAResult", options.isIncludeRAResult());
			settings.put("includeRAQuestionaire", options.isIncludeRAQuestionaire());
			settings.put("includeCategoryExplanation", options.isIncludeCategoryExplanation());
			
			settings.put("includeProjectComments", options.isIncludeProjectComments());
			settings.put("includeSRCFComments", options.isIncludeSRCFComments());
			settings.put("includeSubsystemCommments", options.isIncludeSubsystemComments());
			settings.put("includeCCFComments", options.isIncludeCCFComments());
			settings.put("includeRAComments", options.isIncludeRAComments());

			settings.put("reportLanguage", options.getOutputLanguage());

			settings.put("outputFormat", options.getOutputFormat());
			settings.put("reportLocation", options.getOutputLocation());
			
			settings.put("viewReport", options.isViewReport());
			settings.put("printReport", options.isPrintReport());
			settings.put("printAllAttachments", options.isPrintAllAttachments());
			
			// The template file is written before the history is updated; if this write throws,
			// the history is left as it was.
			settings.save(filename);
			
			addTemplateToTemplateList(templateName);
			saveTemplateList();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Delete given template
	 */
	public void deleteTemplate(String templateName) {
		// Removes the name only from the list in memory; the history file still lists it until
		// saveTemplateList runs again.
		if (templateList.contains(templateName)) {
			templateList.remove(templateList.indexOf(templateName));
		}

		String filename = getTemplateLocation() + templateName + XML_SUFFIX;
		// The template file is deleted by name even when the name was not in the list.
		FileIOUtil.deleteFile(filename);
	}

	/**
	 * Add chosen template to template list
	 */
	private void addTemplateToTemplateList(String templateName) {
		// Moves the name to the front without a duplicate: [A, B, C] with B added becomes [B, A,
		// C], and a new name D gives [D, A, B, C].
		if (templateList.contains(templateName)) {
			templateList.remove(templateList.indexOf(templateName));
		}
		templateList.add(0, templateName);
	}

	/**
	 * Returns path to location to save templates to.
	 */
	public String getTemplateLocation() {
		// Both the history file and every template file are built from this path.
		return IPAScalConstants.REPORTS_TEMPLATE_DIRECTORY;
	}
	
	/**
	 * Check if given string is a valid directory for saving
	 */
	public static ValidateResult validateOutputLocation(String location) {
		// Runs three checks in order, blank, exists, then writable, and returns the first that
		// fails; the no-argument result is returned only when all three pass.
		if (location.equals(""))
			return new ValidateResult(false, CommonMessages.GenerateReportOptionsDialog_Report_storage_location + " " +
					CommonMessages.GenerateReportOptionsDialog_is_blank, ValidateResult.ERROR);
		if (!FileIOUtil.directoryExists(location))
			return new ValidateResult(false, CommonMessages.GenerateReportOptionsDialog_Report_storage_location + " " +
					CommonMessages.GenerateReportOptionsDialog_does_not_exist, ValidateResult.ERROR);
		if (!FileIOUtil.canWriteTo(location))
			return new ValidateResult(
					false, 
					CommonMessages.GenerateReportOptionsDialog_Cannot_save_to_the_location_specified,
					ValidateResult.ERROR);
		return new ValidateResult();
	}

	/**
	 * Check if the given template name is valid.
	 */
	public static ValidateResult validateTemplateName(String name) {
		// An empty name gives an INFO result, a prompt to type a name, while a name that is too
		// long or badly formed gives an ERROR; a 25-character name fails on length before its
		// characters are checked.
		if (name.equals("")) return new ValidateResult(false,
				CommonMessages.GenerateReportOptionsDialog_Please_enter_template_name_and_press_save, ValidateResult.INFO);
		if (name.length() > TEMPLATE_NAME_CHAR_MAX) return new ValidateResult(false,
				CommonMessages.GenerateReportOptionsDialog_Template_name_header + " " + 
		CommonMessages.GenerateReportOptionsDialog_contains_too_many_characters, ValidateResult.ERROR);
		if (!DataValidator.isValidFileName(name)) return new ValidateResult(false, CommonMessages.GenerateReportOptionsDialog_Template_name_header +
				" " + CommonMessages.GenerateReportOptionsDialog_contains_invalid_characters, ValidateResult.ERROR);
		return new ValidateResult();
	}

	public static ValidateResult validateHeaderText(String text) {
		if (text.length() > HEADER_CHAR_MAX) return new ValidateResult(false,
				CommonMessages.GenerateReportOptionsDialog_Header + " " +
						CommonMessages.GenerateReportOptionsDialog_contains_too_many_characters, ValidateResult.ERROR);
		return new ValidateResult();
	}

	public static ValidateResult validateFooterText(String text) {
		if (text.length() > FOOTER_CHAR_MAX) return new ValidateResult(false,
				CommonMessages.GenerateReportOptionsDialog_Footer + " " + 
						CommonMessages.GenerateReportOptionsDialog_contains_too_many_characters,
				ValidateResult.ERROR);
		return new ValidateResult();
	}

	/**
	 * Checks the current shared options; the content is valid as soon as one flag is true, and an
	 * empty flag collection counts as nothing selected.
	 */
	public ValidateResult validateContent() {
		boolean noSelections = true;
		for (Boolean b : getOptions().getContentOptions()) {
			if (b) {
				noSelections = false;
				break;
			}
		}
		if (noSelections) {
			return new ValidateResult(false, CommonMessages.GenerateReportOptionsManager_No_content_selected, ValidateResult.ERROR);
		}
		return new ValidateResult();
	}

	/**
	 * Check if the given text is a valid path for a header logo image.
	 */
	public static ValidateResult validateHeaderLogoText(String text) {
		// The dialog's placeholder text counts the same as an empty path, so showing "no custom
		// logo" fails the check.
		if (StringUtil.isStringNullOrEmpty(text) || text.equals(CommonMessages.GenerateReportOptionsDialog_No_custom_logo_selected)) {
			return new ValidateResult(false, CommonMessages.GenerateReportOptionsDialog_No_custom_logo_selected, ValidateResult.ERROR);
		}
		// Checks only that something exists at the path; it does not check that it is an image.
		if (!new File(text).exists()) {
			return new ValidateResult(false, CommonMessages.GenerateReportOptionsManager_file_does_not_exist, ValidateResult.ERROR);
		}
		return new ValidateResult();
	}

	/**
	 * Returns the live options object, not a copy, so edits made through it change the manager's
	 * state until clearOptions or loadTemplateAsOptions replaces it.
	 */
	public GenerateReportOptions getOptions() {
		return reportOptions;
	}
}
