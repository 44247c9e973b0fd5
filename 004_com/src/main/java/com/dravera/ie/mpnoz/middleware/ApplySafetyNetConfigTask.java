/*
 * Wraps one application of safety-net configuration data to a project as a command whose Boolean
 * result reports success. Both inputs are fixed at construction, so execute can be run again with
 * the same data.
 */
package com.dravera.ie.mpnoz.middleware;

import com.dravera.common.engtoolexport.logic.safetynetconfig.SafetyNetConfigData;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.model.safetynet.ExportException;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApplySafetyNetConfigTask implements ResultCommand<Boolean>{
    
    IPilzResourceManager _resMgr = MPNOZResourceManager.instance();
    private final ProjectInterface theProject;
    private final SafetyNetConfigData safetyNetConfigData;
    private static final Logger LOG = LoggerFactory.getLogger(ApplySafetyNetConfigTask.class);

    public ApplySafetyNetConfigTask(SafetyNetConfigData safetyNetConfigData, ProjectInterface theProject) {
        this.theProject = theProject;
        this.safetyNetConfigData = safetyNetConfigData;
    }

    @Override
    public Boolean execute() {
        try { 
            // An ExportException from the project's safety-net interface is logged together with
            // the data and turned into false. Any other exception passes to the caller.
            theProject.getSafetyNetInterface().applyChangesToProject(safetyNetConfigData);       
        } catch (ExportException ex) {
            LOG.error("Failed to apply changed for " + safetyNetConfigData, ex);
            return false;
        }
        return true;
    }
    
}
