/*
 * Checks whether a project built on one base module type may be migrated to another, and keeps a
 * localized reason when it may not. validate applies three checks in a fixed order and stops at
 * the first that fails: the target must be one of three accepted types, it must differ from the
 * current type, and it must not move from a type returned by getMb1BaseTypes to M_B0_BASE_TYPE.
 * The same object serves as its own failure provider, so callers read getFailureMessage on this
 * instance after validate returns false.
 */
package com.dravera.ie.mpnoz.middleware.migration.validators;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.middleware.failure.FailureProvider;
import com.dravera.ie.mpnoz.middleware.migration.ValidationRule;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Validator to check if the source project base module version supports
 * migration to the target base module type
 */
public class BaseModuleTypeValidator implements ValidationRule, FailureProvider {

    private static final Logger LOGGER = LoggerFactory.getLogger(BaseModuleTypeValidator.class);

    /**
     * Written only by a failing validate call and never cleared, so after a passing call it still
     * holds any earlier reason; it stays empty until the first failure.
     */
    private String failureMessage = "";
    private final IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
    private final BaseModuleType _targetBaseModuleVersionType;
    private final Set<BaseModuleType> _validBaseModuleVersionTypes;
    private final BaseModuleType _currentBaseModuleVersionType;

    /**
     * @param currentBaseModuleVersionType base module type of the project to migrate
     * @param targetBaseModuleVersionType  base module type to migrate to
     */
    public BaseModuleTypeValidator(final BaseModuleType currentBaseModuleVersionType,
            final BaseModuleType targetBaseModuleVersionType) {
        _targetBaseModuleVersionType = targetBaseModuleVersionType;
        // These are the migration targets accepted by the first check in validate; the set is
        // built afresh for each validator.
        _validBaseModuleVersionTypes = ImmutableSet.of(BaseModuleType.M_B0_BASE_TYPE, BaseModuleType.M_B1_BASE_TYPE,
                BaseModuleType.M_B1_BURNER_BASE_TYPE);
        _currentBaseModuleVersionType = currentBaseModuleVersionType;
    }

    @Override
    public boolean validate() {
        // Both full names are fetched before any check, so validate needs both types to be
        // non-null.
        final String targetBaseVersionTypeFullName = _targetBaseModuleVersionType.getModuleTypeFullName();
        final String currentBaseVersionTypeFullName = _currentBaseModuleVersionType.getModuleTypeFullName();
        if (!_validBaseModuleVersionTypes.contains(_targetBaseModuleVersionType)) {
            LOGGER.error("Cannot migrate to " + targetBaseVersionTypeFullName);
            // The message pattern gets the current name as argument 0 and the target name as
            // argument 1; this branch logs plain text before building it, unlike the two later
            // branches.
            failureMessage = new MessageFormat(
                    resourceManager.getResourceString("GRP_MIGRATION-RESOURCES_CANNOT_MIGRATE"))
                            .format(new Object[] { currentBaseVersionTypeFullName, targetBaseVersionTypeFullName });
            return false;
        } else if (_currentBaseModuleVersionType == _targetBaseModuleVersionType) {
            failureMessage = new MessageFormat(
                    resourceManager.getResourceString("GRP_MIGRATION-RESOURCES_CANNOT_MIGRATE"))
                            .format(new Object[] { currentBaseVersionTypeFullName, targetBaseVersionTypeFullName });
            LOGGER.error(failureMessage);
            return false;
        } else if (BaseModuleType.getMb1BaseTypes().contains(_currentBaseModuleVersionType) && (_targetBaseModuleVersionType == BaseModuleType.M_B0_BASE_TYPE)) {
            failureMessage = new MessageFormat(
                    resourceManager.getResourceString("GRP_MIGRATION-RESOURCES_CANNOT_MIGRATE"))
                            .format(new Object[] { currentBaseVersionTypeFullName, targetBaseVersionTypeFullName });
            LOGGER.error(failureMessage);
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
