package com.dravera.ie.pascal.common.errorhandler;

/**
 * The kind of a {@link PAScalError}.
 */
public enum PAScalErrorType {
}
