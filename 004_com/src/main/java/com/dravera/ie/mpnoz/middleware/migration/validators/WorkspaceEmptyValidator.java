/*
 * Rejects migration of a project with nothing to migrate, which here means an empty workspace, an
 * empty hardware module list and no SEC module in the hardware interface, all three at once.
 */
package com.dravera.ie.mpnoz.middleware.migration.validators;

import com.google.common.base.Preconditions;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.failure.FailureProvider;
import com.dravera.ie.mpnoz.middleware.migration.ValidationRule;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WorkspaceEmptyValidator implements ValidationRule, FailureProvider {

    private static final Logger LOGGER = LoggerFactory.getLogger(WorkspaceEmptyValidator.class);

    private String failureMessage = "";
    private final IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
    private final ProjectInterface _project;

    /**
     * Private and leaves the project null, so instances come only from the public constructor.
     */
    private WorkspaceEmptyValidator() {
        super();
        _project = null;
    }

    public WorkspaceEmptyValidator(final ProjectInterface project) {
        super();
        Preconditions.checkNotNull(project);
        _project = project;
    }

    @Override
    public boolean validate() {
        // Either a non-empty workspace or a non-empty module list is enough to pass.
        if (_project.isWorkspaceEmpty() && _project.isHardwareModuleListEmpty()) {
            // A project whose hardware interface still contains a SEC module is not treated as empty
            if (!_project.getHardwareInterface().containsSECModule()) {
                // This is fixed English text, not a resource string, and it is logged at info
                // level rather than as an error.
                failureMessage = "Cannot migrate as the workspace is empty";
                LOGGER.info(failureMessage);
                return false;
            }
        }
        return true;
    }

    @Override
    public FailureProvider getFailureProvider() {
        return this;
    }

    @Override
    public String getFailureMessage() {
        return failureMessage;
    }
}
