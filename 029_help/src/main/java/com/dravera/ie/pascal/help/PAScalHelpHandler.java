package com.dravera.ie.pascal.help;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.common.gui.help.IPilzHelpHandler;
import com.dravera.ie.pascal.help.command.HelpCommandHandler;
import com.sun.jna.Library;
import com.sun.jna.Native;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * Class for the help functionality, only worked on windows
 *
 */
public class PAScalHelpHandler implements IPAScalHelpConstants, IPilzHelpHandler {

	private final static Map<String, Integer> _aliasToTopicIDMap = new HashMap<String, Integer>();

	private static final ApplicationLogger logger = ApplicationLogger.getLogger(HelpCommandHandler.class);

	private static PAScalHelpHandler helpHandler = null;

	/**
	 * Native binding to the Helplauncher library. INSTANCE is loaded the first time the interface
	 * is used, so a missing library fails on the first launch call.
	 */
	private interface HelplauncherDLL extends Library {

		public static final HelplauncherDLL INSTANCE = Native.loadLibrary(HELP_LAUNCHER, HelplauncherDLL.class);

		public void launchHelp(String PATH);

		public void launchHelpByTopicID(String PATH, Integer topicID);

	}

	private PAScalHelpHandler() {

		// Failing here means getInstance throws on other platforms, and no instance is ever
		// created there.
		if (!isWindowsPlatform()) {

			throw new RuntimeException("Not compatible platform for launching help system.");
		}

		// The map is static, so a second construction skips reading the header again once it holds
		// entries.
		if (!isHelpIDMapLoaded()) {

			initThemeIDToHTMLFileMap();
		}
	}

	public static PAScalHelpHandler getInstance() {

		// The check and assignment aren't synchronized, so concurrent first calls can each create
		// an instance.
		if (helpHandler == null) {

			helpHandler = new PAScalHelpHandler();
		}
		return helpHandler;
	}

	/**
	 * Given the Help topic name (alias) return the corresponding topic ID which
	 * is needed to show in the help viewer the context sensitive Content.
	 * 
	 * @param alias
	 *            topic name.
	 * @return the topic ID corresponding to the given Help topic alias.
	 */
	private static Integer topicIDForTheme(String alias) {

		// Keys are stored upper-cased, so a lookup with "dia_preferences" finds the entry for
		// "DIA_PREFERENCES".
		return _aliasToTopicIDMap.get(alias.toUpperCase());
	}

	/**
	 * 
	 * @return complete path to the language specific help file.
	 */
	private static String getHelpchmPath() {

		// The locale comes from the osgi.nl system property. If it's unset, locale is null and
		// toUpperCase throws.
		String locale = System.getProperty(OSGI_PROPERTIES_FILE);

		// With locale "de" this builds help_files/PAScal-online-help-DE.chm under the install
		// directory.
		String PATH_TO_FILE = HELP_FILE_DIR + File.separator + HELP_FILE_PREFIX + locale.toUpperCase()
				+ HELP_FILE_EXTENSION;

		String PATH_TO_DEFAULT_FILE = HELP_FILE_DIR + File.separator + HELP_FILE_PREFIX + LOCALE_ENGLISH
				+ HELP_FILE_EXTENSION;

		File helpFileCurrentLanguage = new File(PATH_TO_FILE);

		File defaultFile = new File(PATH_TO_DEFAULT_FILE);

		if (helpFileCurrentLanguage.exists()) {

			return helpFileCurrentLanguage.getAbsolutePath();

		} else if (defaultFile.exists()) {

			return defaultFile.getAbsolutePath();
		}

		// Returns null when neither the current-language file nor the English file exists. launchHelp
		// checks this result; the other callers pass it on unchecked.
		return null;
	}

	private static final boolean isHelpIDMapLoaded() {

		if (_aliasToTopicIDMap.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true on Windows, independent of word size.
	 */
	private static boolean isWindowsPlatform() {

		String os = null;
		boolean ret = false;
		os = System.getProperty( "os.name" );
		if (os != null && os.startsWith( WIN_ID )) {

			ret = true;
		}
		return ret;
	}

	/**
	 * 
	 * Launch the help, works only on windows
	 */
	@Override
	public void launchHelp() {

		String helpPath = getHelpchmPath();

		if (helpPath == null) {

			throw new RuntimeException("Help file not found in: " + HELP_FILE_DIR);
		}

		HelplauncherDLL.INSTANCE.launchHelp(helpPath);

	}

	/**
	 * Launch context sensitive help, works only on windows.
	 */
	@Override
	public void launchContextSensitiveHelp(String helpTopicMapID) {

		// A null alias would throw a NullPointerException in toUpperCase, so it's rejected here
		// with a clearer message.
		if (helpTopicMapID == null) {

			throw new RuntimeException("Help MAPPING tag not specified!");
		}

		Integer topicID = topicIDForTheme(helpTopicMapID);

		// An alias that isn't in the map opens nothing, and no error is reported.
		if (topicID != null) {

			HelplauncherDLL.INSTANCE.launchHelpByTopicID(getHelpchmPath(), topicID);
		}
	}

	@Override
	public String getHeaderFilename() {

		return HELP_HEADER_FILE_NAME;
	}

	@Override
	public String getHelpParentFolderDir() {

		return HELP_FILE_DIR;
	}

	/**
	 * initialises the map helpID to topic and Topic ID.
	 */
	private void initThemeIDToHTMLFileMap() {

		try {
			// If getHelpchmPath returns null, new File throws. The outer catch logs that, and the
			// map stays empty.
			File helpFile = new File(getHelpchmPath());

			if (!helpFile.exists()) {

				throw new RuntimeException("Help file not found: " + getHelpchmPath());
			}

			// Clearing first means a failed partial load leaves only the entries read before the
			// failure.
			_aliasToTopicIDMap.clear();

			String headerFilename = HELP_FILE_DIR + File.separator + HELP_HEADER_FILE_NAME;

			logger.logInfo("Help header file: " + headerFilename);

			try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(new File(headerFilename))))) {

				// Both groups use *, so a line like "#define X" matches with an empty ID, and new
				// Integer then throws. Blank lines and comment lines don't match and are skipped.
				Pattern aliasToTopicID = Pattern.compile("\\s*#define\\s+(\\w*)\\s+(\\d*)\\s*(?://.*|/\\*.*)?");

				String s = null;

				String alias = null;

				Matcher m = null;

				Integer topicID = null;

				while ((s = in.readLine()) != null) {

					m = aliasToTopicID.matcher(s);

					if (m.matches()) {

						alias = m.group(ALIAS_GROUPING_INDEX);

						topicID = new Integer(m.group(TOPIC_ID_GROUPING_INDEX));

						_aliasToTopicIDMap.put(alias.toUpperCase(), topicID);

					} else if (s.trim().isEmpty() || s.trim().startsWith("//") || s.trim().startsWith("/*")
							|| s.trim().startsWith("*")) {

						continue;

					} else {

						logger.logError("Unexpected line in " + headerFilename + ": " + s, null);

						// Any other non-define line stops parsing, keeping the entries read so far. The
						// catch below only logs, so the constructor still succeeds.
						throw new RuntimeException("Unexpected line in " + headerFilename + ": " + s);
					}

				}
			}

		} catch (Exception e) {

			logger.logError("Error while initialising help system: ", e);
		}
	}
}
