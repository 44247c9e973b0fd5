package com.dravera.ie.common.exceptions;

/**
 * The warning runtime exception is used for isolated occurrences of something unexpected that the user should know
 * about. When created from a cause, the exception level is set to WARNING.
 * 
 */
public class WarningRuntimeException extends APilzException {

    private static final long serialVersionUID = -1063741889187206485L;

    /**
     * Get a new warning exception class.
     * 
     * @param cause
     *            cause of exception
     */
    public WarningRuntimeException(final Exception cause) {
        super(cause);
        // Only the cause constructor raises the level to WARNING (3); the message constructor
        // keeps the default level 2.
        setExceptionLevel(3);
    }

    /**
     * Instantiates a new warning runtime exception.
     * 
     * @param message
     *            the message
     */
    public WarningRuntimeException(final String message) {
        // This keeps the inherited default level 2 (INFO), not WARNING.
        super(message);
    }

}
