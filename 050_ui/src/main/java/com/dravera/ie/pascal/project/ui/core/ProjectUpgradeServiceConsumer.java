package com.dravera.ie.pascal.project.ui.core;

import com.dravera.ie.pascal.project.upgrade.service.IProjectUpgradeService;

/**
 * Shares the project upgrade service through a static field. Bind assigns the given service,
 * unbind sets the field to null without comparing arguments, and getUpgradeService returns
 * whatever is currently held, possibly null.
 */
public class ProjectUpgradeServiceConsumer {
	
	private static IProjectUpgradeService projectUpgradeService;

	public synchronized void bindProjectUpgradeService(IProjectUpgradeService upgradeService) {
		ProjectUpgradeServiceConsumer.projectUpgradeService = upgradeService;
	}

	public synchronized void unbindProjectUpgradeService(IProjectUpgradeService upgradeService) {
		ProjectUpgradeServiceConsumer.projectUpgradeService = null;
	}

	public static synchronized IProjectUpgradeService getUpgradeService() {
		return ProjectUpgradeServiceConsumer.projectUpgradeService;
	}

}
