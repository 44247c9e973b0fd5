package com.dravera.ie.pascal.project.ui.view.commands.util;

import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.license.manager.LicenseManager;
import com.dravera.ie.pascal.license.manager.LicenseType;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;

/**
 * Static helpers for project commands that gate opening projects on the configured limit and the
 * license type.
 */
public class ProjectCommandsUtil {

	/**
	 * The method returns true when maximum number of allowed open project limit is reached else false.
	 * @return true if no further project may be opened
	 */
	public static boolean hasMaxOpenProjectLimitReached() {

		int maxNumberOfProjects = getMaxAllowedOpenProjects();

		// The comparison uses >=, so reaching the limit exactly already blocks one more open; a
		// limit of 0 or below blocks every open.
		if (PAScalProjectManager.getSingleton().getOpenProjectCount() >= maxNumberOfProjects) {
			return true;
		}
		return false;
	}

	private static int getMaxAllowedOpenProjects() {
		// The limit comes from the preference store, and a DEMO license can only lower it, never
		// raise it.
		int maxNumberOfProjects = PilzCommonPlugin.getDefault()
				.getPreferenceStore().getInt("maxOpenProjects");
		// In DEMO mode, only one project is allowed to be opened.
		if (LicenseManager.getInstance().getLicense().equals(LicenseType.DEMO)
				&& (maxNumberOfProjects > 1)) {
			// Values of 1 or less are kept as they are, so a stored limit of 0 still blocks
			// opening even in DEMO mode.
			maxNumberOfProjects = 1;
		}
		return maxNumberOfProjects;
	}

}
