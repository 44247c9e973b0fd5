/*
 * Keeps the project upgrade service in a static field, so the static getter can reach whichever
 * service was last bound through an instance.
 */
package com.dravera.ie.pascal.macros.upgrade.service.impl;

import com.dravera.ie.pascal.project.upgrade.service.IProjectUpgradeService;

public class ProjectUpgradeServiceConsumer {

	private static IProjectUpgradeService projectUpgradeService;

	public synchronized void bindProjectUpgradeService(
			IProjectUpgradeService service) {
		ProjectUpgradeServiceConsumer.projectUpgradeService = service;
	}

	public synchronized void unbindProjectUpgradeService(
			IProjectUpgradeService service) {
		// Clears the reference whatever argument is passed, and the getter then returns null.
		ProjectUpgradeServiceConsumer.projectUpgradeService = null;
	}

	public synchronized static IProjectUpgradeService getProjectUpgradeService() {
		return projectUpgradeService;
	}
}
