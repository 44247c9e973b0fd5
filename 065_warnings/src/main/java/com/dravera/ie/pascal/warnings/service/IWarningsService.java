package com.dravera.ie.pascal.warnings.service;

import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;

import java.util.List;

/**
 * Every setter and update method here is expected to refresh the warning display sheet.
 */
public interface IWarningsService {

	/**
	 * Warning display sheet will be updated
	 * @param srf
	 */
	public void updateWarnings(SRFType srf);

	/**
	 * Set a new srcf, warning display sheet will be updated
	 * @param srcf
	 */
	public void setCurrentSRCF(SRFType srcf);
	
	/**
	 * Set a new project, warning display sheet will be updated
	 * @param project
	 */
	public void setCurrentProject(ProjectType project);
	
	/**
	 * Warning display sheet will be updated
	 * @param warnings
	 */
	public void updateMacroWarnings(List warnings);


	/**
	 * Returns the display text for a project warning
	 * @param warning
	 * @return the warning text
	 */
	public String getWarningText(com.dravera.ie.pascal.project.Warning warning);
	
}
