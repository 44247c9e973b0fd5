package com.dravera.ie.s30.license.service.exception;

/**
 * Raised when the licence runtime cannot be queried or updated.
 */
public class LicenseException extends Exception {

    private static final long serialVersionUID = 1L;

    public LicenseException(String message) {
        super(message);
    }

    public LicenseException(Exception cause) {
        super(cause);
    }
}
