package com.dravera.ie.common.gui.help;

import com.dravera.ie.external.tools.resourcepack.ResourceStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Help handler of the mpnoz configurator: shows a help topic through PilzHelp (the page of the tag
 * in the help directory below the user directory) and checks the help contents of a resource pack.
 */
public class PNOZHelpHandler implements IPilzHelpHandler {

	/** Extension of the help pages that PilzHelp opens. */
	private static final String HELP_PAGE_EXTENSION = ".htm";

	public void launchContextSensitiveHelp(String helpTag) {
		new PilzHelp(null).showHelpTopic(helpTag);
	}

	/**
	 * Adds the help pages of a resource pack folder to its status; the folder is imported only
	 * when it holds at least one help page.
	 */
	public static void validatePNOZmultiHelp(File resourceFolder, ResourceStatus resourceStatus) {
		final List<File> helpPages = new ArrayList<File>();
		collectHelpPages(resourceFolder, helpPages);
		resourceStatus.addAllResourceFiles(helpPages);
		resourceStatus.markForImport(!helpPages.isEmpty());
	}

	private static void collectHelpPages(File folder, List<File> helpPages) {
		final File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				collectHelpPages(file, helpPages);
			} else if (file.getName().toLowerCase().endsWith(HELP_PAGE_EXTENSION)) {
				helpPages.add(file);
			}
		}
	}
}
