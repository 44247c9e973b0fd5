/*
 * Checked exception for safety data operations that carries a message and, optionally, a cause.
 * Two shared message texts are kept as constants for callers.
 */
package com.dravera.ie.safetydata.service.exception;

public class SafetyDataException extends Exception {

    private static final long serialVersionUID = -6402896638330686966L;

    public static final String UNSUPPORTED_OBJECT = "Unsupported safety data object received...";

    public static final String EXCEPTION_WHILE_VALIDATING_FILE = "Exception while validating the file ";

    public SafetyDataException(final String message) {
        super(message);
    }

    public SafetyDataException(final String message, final Exception e) {
        super(message, e);
    }

    /**
     * Returns the same text as getMessage, which is the message given at construction.
     */
    public String getErrorMessage() {
        return super.getMessage();
    }
}
