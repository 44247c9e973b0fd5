/*
 * Implements IWarningsService by passing each call straight to one of two process-wide singletons.
 * SRF warnings, the current SRF and project, and warning text go to PAScalSRCFwarningManager;
 * macro warnings go to PAScalMacroWarningManager. The service keeps no state of its own, so every
 * caller shares what those managers hold.
 */
package com.dravera.ie.pascal.warnings.service.impl;

import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.Warning;
import com.dravera.ie.pascal.warnings.service.IWarningsService;
import com.dravera.ie.pascal.warnings.view.PAScalMacroWarningManager;
import com.dravera.ie.pascal.warnings.view.PAScalSRCFwarningManager;

import java.util.List;

public class WarningsService implements IWarningsService
{

    public void updateWarnings(SRFType srf)
    {
        PAScalSRCFwarningManager.getSingleton().updateWarnings(srf);
    }

    public void setCurrentSRCF(SRFType srf)
    {
        PAScalSRCFwarningManager.getSingleton().setCurrentSRCF(srf);
    }

    public void setCurrentProject(ProjectType currentProject)
    {
        PAScalSRCFwarningManager.getSingleton().setCurrentProject(currentProject);
    }

    @SuppressWarnings({ "rawtypes" })
    public void updateMacroWarnings(List macroWarnings)
    {
        // The macro manager copies the list's elements into its own list and asks the event
        // manager to update its listeners.
        PAScalMacroWarningManager.getInstance().updateMacroWarnings(macroWarnings);
    }

    public String getWarningText(Warning warning)
    {
        return PAScalSRCFwarningManager.getSingleton().getWarningText(warning);
    }

}
