package com.dravera.ie.pascal.srfsummary.service;

import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;

/**
 * Service interface for configure the {@link ProjectType} and {@link SRFType}
 */
public interface ISrfSummaryService {

	/**
	 * Sets the active SRF
	 */
	public void setActiveSRF(final SRFType srf);
	
	/**
	 * Updates the log of the given SRF
	 */
	public void updateSRCFLog(final SRFType srf);

	/**
	 * Sets current active project
	 */
	public void setCurrentProject(final ProjectType project);

}
