/*
 * Declares operations to set the current project and SRF, refresh warnings for an SRF, replace
 * macro warnings, and produce display text for project-model warnings.
 */
package com.dravera.ie.pascal.warnings.service;

import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;

import java.util.List;

public interface IWarningsService {

	public void updateWarnings(SRFType srcf);

	public void setCurrentSRCF(SRFType srcf);

	public void setCurrentProject(ProjectType project);

	public void updateMacroWarnings(List<Warning> macroWarnings);

	public String getWarningText(com.dravera.ie.pascal.project.Warning warning);

}
