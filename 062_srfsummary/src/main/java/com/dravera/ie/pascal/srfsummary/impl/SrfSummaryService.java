package com.dravera.ie.pascal.srfsummary.impl;

import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.srfsummary.service.ISrfSummaryService;
import com.dravera.ie.pascal.srfsummary.view.PAScalSRCFLogManager;

/**
 * Concrete implementation of the summary view service
 */
public class SrfSummaryService implements ISrfSummaryService {

	/**
	 * Set the summary view's current project
	 * @param projectType
	 */
	@Override
	public void setCurrentProject(ProjectType projectType) {
		// All calls delegate to one shared log manager, so every caller of this service sees and
		// changes the same current project and SRF.
		PAScalSRCFLogManager.getSingleton().setCurrentProject(projectType);
	}

	/**
	 * Set the summary view's current SRF
	 * @param srfType
	 */
	@Override
	public void setActiveSRF(SRFType srfType) {

		PAScalSRCFLogManager.getSingleton().setCurrentSRCF(srfType);
	}

	/**
	 * Allow log update requests from an external service
	 * @param srfType
	 */
	@Override
	public void updateSRCFLog(SRFType srfType) {

		// Recomputes and stores the log state on the given SRF itself; nothing is returned.
		PAScalSRCFLogManager.getSingleton().updateSRCFLog(srfType);
	}

}
