package com.dravera.ie.mpnoz.command;

/**
 * to be used in case the import operation cannot be completed.
 * @see ImportService#populateLists
 */
public class ImportException extends Exception {

    /** message containing the cause of the exception.*/
    private String _message;

    /** for serialisation across all versions */
    private static final long serialVersionUID = 0L;

    /**
     * getMessage returns this field; the message inherited from Throwable stays null.
     */
    public ImportException(String message) {
        _message = message;
    }

    @Override
    public String getMessage() {
        return _message;
    }

}
