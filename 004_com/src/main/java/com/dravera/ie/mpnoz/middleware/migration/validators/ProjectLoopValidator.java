/*
 * Rejects migration when loop detection finds a loop in the project's main program, storing a
 * localized reason that callers read through getFailureMessage on the same instance.
 */
package com.dravera.ie.mpnoz.middleware.migration.validators;

import com.dravera.ie.mpnoz.loops.LoopDetector;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.failure.FailureProvider;
import com.dravera.ie.mpnoz.middleware.migration.ValidationRule;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjectLoopValidator implements ValidationRule, FailureProvider {

    private static final Logger LOGGER = LoggerFactory.getLogger(ProjectLoopValidator.class);

    private final ProjectInterface _project;
    private String failureMessage = "";

    public ProjectLoopValidator(final ProjectInterface project) {
        _project = project;
    }

    @Override
    public String getFailureMessage() {
        return failureMessage;
    }

    @Override
    public boolean validate() {
        // Only the main program's table manager is inspected, and it is looked up afresh on each
        // call.
        final boolean loopExists = LoopDetector.hasLoop(_project.getMainProgram().getTableManager());

        if (loopExists) {
            failureMessage = MPNOZResourceManager.instance()
                    .getResourceString("GRP_MIGRATION-RESOURCES_PROJECT_CONTAINS_LOOPS");
            LOGGER.error(failureMessage);
        }

        // True means no loop was found; failureMessage is written only when one was.
        return !loopExists;
    }

    @Override
    public FailureProvider getFailureProvider() {
        return this;
    }

}
