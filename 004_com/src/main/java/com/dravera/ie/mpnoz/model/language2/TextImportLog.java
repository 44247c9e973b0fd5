/*
 * Gathers the findings of one text import run in static lists and appends them to a log file as a
 * report. startLog must run first, because it creates every list and the map, and any add method
 * or writeLogFile called before it fails on null. Callers add entries per category, may call
 * startCounting and setTotalTexts to get a counter footer, then call writeLogFile. writeLogFile
 * writes the sections in a fixed order and returns whether any problem category has entries. All
 * state is static and shared, so only one import's log can be built at a time.
 */
package com.dravera.ie.mpnoz.model.language2;

import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class TextImportLog {
	
	private final static Logger logger = LoggerFactory.getLogger(TextImportLog.class);
	
	/**
	 * Each label is resolved once, when the class is initialized, and then reused for every log
	 * written in that run of the program.
	 */
	private final static String notTranslatedMsg = MPNOZResourceManager.instance().getResourceString("PTF_LOG_NOT_TRANSLATED");
	private final static String nonAsciiErrorsMsg = MPNOZResourceManager.instance().getResourceString("PTF_LOG_NON_ASCII_TRANSLATION_ERRORS");
	private final static String translatedCounterMsg = MPNOZResourceManager.instance().getResourceString("PTF_LOG_TRANSLATED_COUNTER");
	private final static String exceedingLimitMsg = MPNOZResourceManager.instance().getResourceString("PTF_LOG_TEXTS_EXCEEDING_LIMIT");
	private final static String missingMsg = MPNOZResourceManager.instance().getResourceString("PTF_LOG_MISSING");
	private final static String correspondingMsg = MPNOZResourceManager.instance().getResourceString("PTF_LOG_CORRESPONDING");
	private final static String removedFromProjectMsg = MPNOZResourceManager.instance().getResourceString("PTF_LOG_REMOVED_FROM_PROJECT");
	private final static String exportedTextMsg = MPNOZResourceManager.instance().getResourceString("PTF_LOG_EXPORTED_TEXT");
	private final static String ptfTextMsg = MPNOZResourceManager.instance().getResourceString("PTF_LOG_PTF_TEXT");
	private final static String alteredProjectMsg = MPNOZResourceManager.instance().getResourceString("PTF_LOG_ALTERED_PROJECT_TXT");
	private final static String unreadableMsg = MPNOZResourceManager.instance().getResourceString("PTF_LOG_UNREADABLE");
	private final static String conflictsMsg = MPNOZResourceManager.instance().getResourceString("PTF_LOG_CONFLICTS");
	private final static String conflictsOverwrittenMsg = MPNOZResourceManager.instance().getResourceString("PTF_LOG_CONFLICTS_OVERWRITTEN");
	private final static String conflictsNotAcceptedMsg = MPNOZResourceManager.instance().getResourceString("PTF_LOG_CONFLICTS_NOT_ACCEPTED");
	private final static String untranslatedCounterMsg = MPNOZResourceManager.instance().getResourceString("PTF_LOG_UNTRANSLATED_COUNTER");	
	private final static String nonAsciiErrorCounterMsg = MPNOZResourceManager.instance().getResourceString("PTF_LOG_NON_ASCII_TRANSLATION_ERROR_COUNTER");
	private final static String duplicateTranslationsCounterMsg = MPNOZResourceManager.instance().getResourceString("PTF_LOG_DUPLICATE_TRANSLATIONS_COUNTER");
	private final static String missingCounterMsg = MPNOZResourceManager.instance().getResourceString("PTF_LOG_MISSING_COUNTER");
	private final static String conflictCounterMsg = MPNOZResourceManager.instance().getResourceString("PTF_LOG_CONFLICT_COUNTER");
	private final static String exceedingLimitCounterMsg = MPNOZResourceManager.instance().getResourceString("PTF_LOG_TEXTS_EXCEEDING_LIMIT_COUNTER");	
	private final static String duplicateTranslationHeaderMsg = MPNOZResourceManager.instance().getResourceString("PTF_LOG_DUPLICATE_TRANSLATION_HEADER");
	private final static String failedMsg = MPNOZResourceManager.instance().getResourceString("PTF_LOG_FAILED");
	private final static String successMsg = MPNOZResourceManager.instance().getResourceString("PTF_LOG_SUCCESS");
	
	/**
	 * Used only by the counter footer, where the translated count is derived from it.
	 */
	private static int totalTexts;
	private static List<String> logLines;
	private static List<String> untranslatedLines;
	private static List<String> ptfTextLines;
	private static List<String> removedLines;
	private static List<String> missingLines;
	/**
	 * Holds six strings per conflict, so its size is not the number of conflicts; conflictCount
	 * holds that number.
	 */
	private static List<String> conflictLines;
	private static List<String> resultLines;
	private static List<String> exceedingLines;
	private static Map<String,String> duplicateTranslations;
	/**
	 * When false, writeLogFile leaves out the counter footer.
	 */
	private static boolean counting;
	private static int conflictCount;
	/**
	 * Null until writeLogFile has run once; after that it holds the last path it chose.
	 */
	private static String logFilePath;
	
	/**
	 * Appends three labelled texts, one verdict line and two blank lines, then bumps conflictCount
	 * so the footer counts conflicts rather than lines.
	 */
	public static void addConflict(String exportedText, String alteredProject, String ptfText, boolean overwritten) {
		conflictLines.add(exportedTextMsg + "\t" + "\t" + exportedText + TextFileConstants.getLineSeparator());
		conflictLines.add(alteredProjectMsg + "\t" + "\t" +  alteredProject + TextFileConstants.getLineSeparator());
		conflictLines.add(ptfTextMsg + "\t" + "\t" +  ptfText + TextFileConstants.getLineSeparator());
		if (overwritten) {
			conflictLines.add("--" + "   " + conflictsOverwrittenMsg + TextFileConstants.getLineSeparator());
		} else {
			conflictLines.add("--" + "   " + conflictsNotAcceptedMsg + TextFileConstants.getLineSeparator());
		}
		conflictLines.add(TextFileConstants.getLineSeparator());
		conflictLines.add(TextFileConstants.getLineSeparator());
		conflictCount++;
	}
	
	/**
	 * Each missing text is stored as one element ending in two separators, so the list size equals
	 * the number of missing texts, which the translated counter relies on.
	 */
	public static void addMissing(String text) {
		missingLines.add(exportedTextMsg + "\t" + "\t" + text + TextFileConstants.getLineSeparator() + TextFileConstants.getLineSeparator());
	}
	
	public static void addRemoved(String text, String correspondingText) {
		// Concatenating a null reference would print the word null, so the PTF label is left empty
		// instead.
		if (correspondingText == null) {
			correspondingText = "";
		}
		removedLines.add(exportedTextMsg + "\t" + "\t" + text + TextFileConstants.getLineSeparator() + ptfTextMsg + "\t" + "\t"	+ correspondingText	+ TextFileConstants.getLineSeparator() + TextFileConstants.getLineSeparator());
	}
	
	public static void addUntranslated(String text) {
		untranslatedLines.add(exportedTextMsg + "\t" + "\t" + text + TextFileConstants.getLineSeparator() + TextFileConstants.getLineSeparator());
	}
	
	/**
	 * These entries are printed in the section headed by nonAsciiErrorsMsg and counted by its
	 * counter.
	 */
	public static void addPtfTextEntry(String text) {
		ptfTextLines.add(ptfTextMsg + "\t" + "\t" + text +	TextFileConstants.getLineSeparator() + TextFileConstants.getLineSeparator());
	}

	/**
	 * Returns true if any problem list, the conflict count or the duplicate map is non-empty. An
	 * IOException is only logged, and the return value is still computed from the in-memory lists.
	 */
	public static boolean writeLogFile() {
		File projectFile = new File(MiddlewareHolder.getMiddleware().getProject().getProjectName());
		// The log goes next to the project file, taking the project name as a file path.
		logFilePath = projectFile.getParent() + File.separator + "textImport.log";

		// Fall back to the application data directory if the project location is not writable
		if (!PNOZProjectFileUtils.isProjectWritable(projectFile)) {
			logFilePath = MPNOZApp.getPNOZmultiAppDataDir() + File.separator + "textImport.log";
		}

		File logFile = new File(logFilePath);
		BufferedWriter out = null;
		try {
			// Opened in append mode, so each run is added after earlier ones, separated by the row
			// of asterisks below.
			FileWriter fileWriter = new FileWriter(logFile, true);
			out = new BufferedWriter(fileWriter);
			out.write("*********************************************************************************************************************");
			out.write(TextFileConstants.getLineSeparator());
			// A separator is added to each entry here. Entries that already end in one, as those
			// from addUnreadableLines do, are therefore followed by an empty line.
			for (int i = 0; i < logLines.size(); i++) {
				out.write(logLines.get(i) + TextFileConstants.getLineSeparator());
			}
			
			out.write(TextFileConstants.getLineSeparator());

			if (missingLines.size() > 0) {
				out.write(TextFileConstants.getLineSeparator());
				// This section header has two lines, the missing label and the corresponding
				// label, unlike the single-line headers below.
				out.write("#####   " + missingMsg
						+ TextFileConstants.getLineSeparator() + "#####"
						+ "   " + correspondingMsg + TextFileConstants.getLineSeparator()
						+ TextFileConstants.getLineSeparator());
				for (int i = 0; i < missingLines.size(); i++) {
					out.write(missingLines.get(i));
				}
			}

			if (removedLines.size() > 0) {
				out.write(TextFileConstants.getLineSeparator());
				out.write("#####   " + removedFromProjectMsg
						+ TextFileConstants.getLineSeparator()
						+ TextFileConstants.getLineSeparator());
				for (int i = 0; i < removedLines.size(); i++) {
					out.write(removedLines.get(i));
				}
			}

			if (untranslatedLines.size() > 0) {
				out.write(TextFileConstants.getLineSeparator());
				out.write("#####   " + notTranslatedMsg
						+ TextFileConstants.getLineSeparator()
						+ TextFileConstants.getLineSeparator());
				for (int i = 0; i < untranslatedLines.size(); i++) {
					out.write(untranslatedLines.get(i));
				}
			}
			
			if (ptfTextLines.size() > 0) {
				out.write(TextFileConstants.getLineSeparator());
				out.write("#####   " + nonAsciiErrorsMsg
						+ TextFileConstants.getLineSeparator()
						+ TextFileConstants.getLineSeparator());
				for (int i = 0; i < ptfTextLines.size(); i++) {
					out.write(ptfTextLines.get(i));
				}
			}

			if (conflictLines.size() > 0) {
				out.write(TextFileConstants.getLineSeparator());
				out.write("#####   " + conflictsMsg
						+ TextFileConstants.getLineSeparator()
						+ TextFileConstants.getLineSeparator());
				for (int i = 0; i < conflictLines.size(); i++) {
					out.write(conflictLines.get(i));
				}
			}

			if (exceedingLines.size() > 0) {
				out.write(TextFileConstants.getLineSeparator());
				out.write("#####   " + exceedingLimitMsg
						+ TextFileConstants.getLineSeparator()
						+ TextFileConstants.getLineSeparator());
				for (int i = 0; i < exceedingLines.size(); i++) {
					out.write(exceedingLines.get(i));
				}
			}
			
			// Filled only through the live map returned by getDuplicateTranslations.
			if (duplicateTranslations.size() > 0) {
				out.write(TextFileConstants.getLineSeparator());
				out.write("#####   " + duplicateTranslationHeaderMsg + TextFileConstants.getLineSeparator()
						+ TextFileConstants.getLineSeparator());
				// HashMap iteration order is not defined, so the order of duplicate lines can
				// differ between runs.
				for (String duplicate : duplicateTranslations.keySet()) {
					// In the message pattern, {0} is the map value and {1} is the key.
					Object[] args = { duplicateTranslations.get(duplicate), duplicate };
					out.write(new MessageFormat(MPNOZResourceManager.instance().getResourceString("PTF_LOG_DUPLICATE_TRANSLATION")).format(args));
					out.write(TextFileConstants.getLineSeparator());
				}
				out.write(TextFileConstants.getLineSeparator());
				out.write(TextFileConstants.getLineSeparator());
			}
			
			// Success or failure lines come after all problem sections and before the counters.
			for (int i = 0; i < resultLines.size(); i++) {
				out.write(resultLines.get(i));
			}
			
			if (counting) {
				// Translated count is the total minus untranslated and missing texts: with
				// totalTexts 50, 3 untranslated and 2 missing, this writes 45. If setTotalTexts
				// was not called after startCounting, the total is 0 and the result is negative.
				out.write((totalTexts - untranslatedLines.size() - missingLines.size()) + "\t" + translatedCounterMsg);
				out.write(TextFileConstants.getLineSeparator());
				out.write((ptfTextLines.size()) + "\t" + nonAsciiErrorCounterMsg);
				out.write(TextFileConstants.getLineSeparator());
				out.write((missingLines.size()) + "\t" + missingCounterMsg);
				out.write(TextFileConstants.getLineSeparator());
				out.write((untranslatedLines.size()) + "\t" + untranslatedCounterMsg);
				out.write(TextFileConstants.getLineSeparator());
				out.write((duplicateTranslations.size()) + "\t" + duplicateTranslationsCounterMsg);
				out.write(TextFileConstants.getLineSeparator());
				out.write((conflictCount) + "\t" + conflictCounterMsg);
				out.write(TextFileConstants.getLineSeparator());
				out.write((exceedingLines.size()) + "\t" + exceedingLimitCounterMsg);
			}
			
			out.write(TextFileConstants.getLineSeparator());
			out.flush();
			// Closing here and again in finally is harmless, because closing an already closed
			// BufferedWriter has no effect.
			out.close();
		} catch (IOException ex) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ex) {
					logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
				}
			}
		}
        // Result lines and unreadable-line entries in logLines do not count as problems here.
        if ((missingLines.size() + removedLines.size() + untranslatedLines.size() + conflictCount + exceedingLines.size() + duplicateTranslations.size() + ptfTextLines.size() > 0)) {
            return true;
        } else { return false; }
	}
	
	/**
	 * The header is added only when ids is non-empty, but the trailing separator is always added,
	 * so an empty list still adds one blank entry to logLines.
	 */
	public static void addUnreadableLines(List<Integer> ids) {
		Iterator<Integer> items = ids.iterator();
		if (items.hasNext()) {
			logLines.add(unreadableMsg + TextFileConstants.getLineSeparator());
		}
		String line = "Line ";
		while (items.hasNext()) {
			// Each id is written as "Line " followed by the number, indented by two tabs.
			logLines.add("\t\t" + line + items.next() + TextFileConstants.getLineSeparator());
		}
		logLines.add(TextFileConstants.getLineSeparator());
	}
	
	public static void addResult(boolean result) {
		if (result) {
			resultLines.add(successMsg	+ TextFileConstants.getLineSeparator());
		} else {
			resultLines.add(failedMsg + TextFileConstants.getLineSeparator());
		}
	}
	
	/**
	 * Replaces every list and the map with new empty ones, which drops anything kept from a
	 * previous run. It also turns counting off and resets both counters.
	 */
	public static void startLog(String headerMsg) {
		// Day-first pattern with 24-hour time. A new formatter is made on each call, so it is
		// never shared between threads.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		String date = dateFormatter.format(new Date());
		logLines = new ArrayList<String>();
		logLines.add("\t" + date);
		logLines.add("\t" + headerMsg);
		logLines.add("*********************************************************************************************************************");
		counting = false;
		untranslatedLines = new ArrayList<String>();
		ptfTextLines = new ArrayList<String>();
		removedLines = new ArrayList<String>();
		missingLines = new ArrayList<String>();
		conflictLines = new ArrayList<String>();
		resultLines = new ArrayList<String>();
		exceedingLines = new ArrayList<String>();
		duplicateTranslations = new HashMap<String,String>();
		conflictCount = 0;
		totalTexts = 0;
	}
	
	/**
	 * Only the counters are reset, not the lists. Conflicts added before this call keep their
	 * lines in the report but are not included in conflictCount.
	 */
	public static void startCounting() {
		counting = true;
		conflictCount = 0;
		totalTexts = 0;
	}
	
	/**
	 * Should come after startCounting, which sets the total back to 0.
	 */
	public static void setTotalTexts(int total) {
		totalTexts = total;
	}
	
	public static void addExceeding(String text) {
		exceedingLines.add(exportedTextMsg + "\t" + "\t" + text + TextFileConstants.getLineSeparator() + TextFileConstants.getLineSeparator());
	}

	/**
	 * Returns the live map, so callers record duplicates by putting entries into it directly. It
	 * is null until startLog has run.
	 */
	public static Map<String, String> getDuplicateTranslations() {
		return duplicateTranslations;
	}
	
	public static String getLogFilePath() {
		return logFilePath;
	}
}
