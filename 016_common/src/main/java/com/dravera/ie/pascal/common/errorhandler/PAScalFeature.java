package com.dravera.ie.pascal.common.errorhandler;

/**
 * The feature in which a {@link PAScalError} arose.
 */
public enum PAScalFeature {
}
