/*
 * Passes the current project, the active SRF and log-update requests straight to the shared
 * PAScalSRCFLogManager singleton, so whatever is set here is the state that manager later reads.
 */
package com.dravera.ie.pascal.srfsummary.impl;

import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.srfsummary.service.ISrfSummaryService;
import com.dravera.ie.pascal.srfsummary.view.PAScalSRCFLogManager;

public class SrfSummaryService implements ISrfSummaryService {

	@Override
	public void setCurrentProject(ProjectType currentProject) {
		PAScalSRCFLogManager.getSingleton().setCurrentProject(currentProject);
	}

	@Override
	public void setActiveSRF(SRFType activeSRF) {
		// The active SRF is stored as the manager's current SRCF, which getCurrentSRF returns.
		PAScalSRCFLogManager.getSingleton().setCurrentSRCF(activeSRF);
	}

	@Override
	public void updateSRCFLog(SRFType srcf) {
		PAScalSRCFLogManager.getSingleton().updateSRCFLog(srcf);
	}

}
