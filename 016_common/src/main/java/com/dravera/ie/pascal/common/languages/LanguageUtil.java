package com.dravera.ie.pascal.common.languages;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.eclipse.core.runtime.Platform;

/**
 * Persists the UI language choice in the Eclipse configuration area.
 */
public class LanguageUtil {

	private static final String CONFIG_FILE_NAME = "config.ini";
	private static final String LANGUAGE_OPTION = "osgi.nl=";

	/**
	 * Writes the given language key as the osgi.nl option into config.ini
	 * and informs the user that the change needs a restart.
	 * 
	 * @param language_key
	 *            the key of the language to use
	 */
	public static void changeLanguage(String language_key) {
		// The configuration location URL is expected to end with a separator, since the file name
		// is appended directly.
		File language_config_file = new File(
				Platform.getConfigurationLocation().getURL().getFile()
						+ CONFIG_FILE_NAME);

		StringBuffer properties_buffer = new StringBuffer();
		BufferedReader reader = null;

		try {
			reader = new BufferedReader(new FileReader(language_config_file));
			String line = null;

			while ((line = reader.readLine()) != null) {
				// Drops every existing osgi.nl line so the key ends up in the file exactly once.
				if (!line.contains(LANGUAGE_OPTION)) {
					properties_buffer.append(line);
					properties_buffer.append("\n");
				}
			}
			// replacing the language option this will reset/overwrite the
			// language if exists
			properties_buffer.append(LANGUAGE_OPTION);
			properties_buffer.append(language_key);

		} catch (FileNotFoundException e) {
			// With no config file, the new file holds only the language option.
			properties_buffer.append(LANGUAGE_OPTION);
			properties_buffer.append(language_key);
			e.printStackTrace();
		} catch (IOException e) {
			// On a read error the buffer may be partial, so nothing is written back.
			e.printStackTrace();
			return;
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

        Writer writer = null;
		
		try {			
			writer = new BufferedWriter(new FileWriter(language_config_file));
			writer.write(properties_buffer.toString());
			writer.close();			
		} catch (Exception e) {
			e.printStackTrace();
			PilzCommonPlugin.getDefault().log(e);
			return;
		} 
		
		// The dialog is shown only when writing succeeded; the new language only takes effect after a
		// restart.
		PilzMessageDialog
				.openInformation(
						PAScalDisplay.getDisplay().getActiveShell(),
						CommonMessages.Common_Safety_Calculator,
						CommonMessages.ApplicationActionBarAdvisor_ChangeLanguageText);
	}
}
