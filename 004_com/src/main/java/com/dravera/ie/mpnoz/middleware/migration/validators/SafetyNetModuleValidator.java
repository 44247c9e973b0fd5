/*
 * Rejects migration of a project that reports containing an SNP module, keeping a localized reason
 * that is read back through getFailureMessage after validate returns false.
 */
package com.dravera.ie.mpnoz.middleware.migration.validators;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.failure.FailureProvider;
import com.dravera.ie.mpnoz.middleware.migration.ValidationRule;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SafetyNetModuleValidator implements ValidationRule, FailureProvider {

    private static final Logger LOGGER = LoggerFactory.getLogger(SafetyNetModuleValidator.class);

    /**
     * Empty until a failing validate call; it is never reset, so it keeps the last reason.
     */
    private String failureMessage = "";
    private final IPilzResourceManager resourceManager = MPNOZResourceManager.instance();

    private final ProjectInterface _project;

    public SafetyNetModuleValidator(final ProjectInterface project) {
        _project = project;
    }

    @Override
    public boolean validate() {
        // The project answers this itself on each call, and no other state feeds the result.
        if (_project.projectContainsSNPModule()) {
            failureMessage = resourceManager.getResourceString("GRP_MIGRATION-RESOURCES_PROJECT_CONTAINS_SAFETYNET");
            LOGGER.error(failureMessage);
            return false;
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
