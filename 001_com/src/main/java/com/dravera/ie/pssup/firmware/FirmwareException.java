package com.dravera.ie.pssup.firmware;

/**
 * Thrown when a firmware operation fails
 */
public class FirmwareException extends Exception {

    private String _message;
    private static final long serialVersionUID = 0L;
    /**
     * This stays -1 when the one-argument constructor is used.
     */
    private int _returnValue = -1;
    /**
     * Passing this constant as the message marks the failure as a user cancellation rather than a
     * device error.
     */
    public static final String USER_CANCELLED_OPERATION = "USER_CANCELLED_OPERATION";

    /**
     * The message is stored in the subclass's own field rather than passed to super, so only the
     * overridden getMessage returns it.
     */
    public FirmwareException(String message) {
        _message = message;
    }

    public FirmwareException(String message, int returnValue) {
        _message = message;
        _returnValue = returnValue;
    }

    @Override
    public String getMessage() {
        return _message;
    }

    /**
     * Return value of the failed operation, returns -1 if none is provided
     * 
     * @return
     */
    public int getReturnValue() {
        return _returnValue;
    }
}
