/*
 * Blocks migration when the project needs more status modules than the target allows. The larger
 * of the project's status and timer counts is compared with the target table manager's maximum,
 * and the localized reason is kept for getFailureMessage on the same instance.
 */
package com.dravera.ie.mpnoz.middleware.migration.validators;

import com.google.common.base.Preconditions;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.failure.FailureProvider;
import com.dravera.ie.mpnoz.middleware.migration.ValidationRule;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StatusModuleCountValidator implements ValidationRule, FailureProvider {

    private static final Logger LOGGER = LoggerFactory.getLogger(StatusModuleCountValidator.class);
    
    private String failureMessage = "";
    private final IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
    private final ProjectInterface _project;
    private final BlockWorkspace _blockManger;
    private final ProgramTableManager _targetTableManager;

    /**
     * Sets every field to null; being private, it stops construction without a project and a
     * target.
     */
    private StatusModuleCountValidator() {
        super();
        _project = null;
        _blockManger = null;
        _targetTableManager = null;
    }

    /**
     * @param project            project to migrate
     * @param targetTableManager table manager of the migration target
     */
    public StatusModuleCountValidator(final ProjectInterface project,
            final ProgramTableManager targetTableManager) {
        super();
        // Field initializers run before this body, so resourceManager is already assigned when it
        // is checked.
        Preconditions.checkNotNull(resourceManager);
        Preconditions.checkNotNull(project);
        Preconditions.checkNotNull(targetTableManager);
        _project = project;
        // The block manager comes from the project's current program and is taken once, here;
        // every later validate call uses this reference.
        _blockManger = _project.getCurrentProgram().getTableManager().getBlockManager();
        _targetTableManager = targetTableManager;
    }

    @Override
    public boolean validate() {
        int projectStatusTimerValue = _blockManger.getLargerOfStatusAndTimerCount();
        int maxStatusModules = _targetTableManager.getMaxStatusModules();
        // Equal counts pass: for example, a count of 12 against a maximum of 10 fails, while 10
        // against 10 succeeds.
        if (projectStatusTimerValue > maxStatusModules){
            LOGGER.error(
            String.format("Cannot migrate project as projectStatusTimerValue(%d) exceeds MaxStatusModules(%d)", 
                projectStatusTimerValue, maxStatusModules));
            // The log line carries both numbers, but the stored message is only the resource text.
            failureMessage = resourceManager.getResourceString("MODULES_STATUS_EXCEED_MSG");
            return false;
        }
        return true;
    }

    @Override
    public String getFailureMessage() {
        return failureMessage;
    }

    @Override
    public FailureProvider getFailureProvider() {
        return this;
    }
}
