package com.dravera.ie.common.exceptions;

import java.util.Date;

/**
 * This class is the abstract definition of the application's exceptions.
 * All exceptions must inherit from this if the core application is used.
 */
public abstract class APilzException extends RuntimeException implements IPilzException {

    private static final long serialVersionUID = -296180741268041419L;

    /** The timestamp. */
    private final long timestamp;

    /** The context. */
    private String context;

    /** The is log to file. */
    private boolean logToFile = true;

    /** The is display to user. */
    private boolean displayToUser = true;

    /** The is acknowledgement needed. */
    private boolean needsAcknowledgement = false;

    /** The is exception level. */
    private int exceptionLevel;

    /**
     * Instantiates a new a pilz exception.
     */
    public APilzException() {
        // Every constructor captures the creation time once, so getTimestamp reports when the
        // exception was built, not when it was thrown or logged.
        super();
        timestamp = System.currentTimeMillis();
        context = "";
        // Level 2 is the default for exceptions built without an explicit level; toString renders
        // it as INFO.
        exceptionLevel = 2;
    }

    /**
     * Instantiates a new a pilz exception.
     * 
     * @param message
     *            the message
     */
    public APilzException(final String message) {
        super(message);
        timestamp = System.currentTimeMillis();
        context = "";
        exceptionLevel = 2;
    }

    /**
     * Get a new exception with a predefined level.
     * 
     * @param exceptionLevel
     *            new exception level
     */
    public APilzException(final int exceptionLevel) {
        super();
        timestamp = System.currentTimeMillis();
        context = "";
        // The level is stored as given and not range-checked; values outside 1 to 5 print as null
        // in toString.
        this.exceptionLevel = exceptionLevel;
    }

    /**
     * Get a new exception with a predefined level.
     * 
     * @param exceptionLevel
     *            new exception level
     * @param inContext
     *            - context
     */
    public APilzException(final int exceptionLevel, final String inContext) {
        super();
        timestamp = System.currentTimeMillis();
        // Unlike the other constructors, the context here may be null if the caller passes null.
        context = inContext;
        this.exceptionLevel = exceptionLevel;
    }

    /**
     * Rethrow a new exception.
     * 
     * @param cause
     *            cause
     */
    public APilzException(final Exception cause) {
        // Keeping the cause lets the stack trace of the wrapped exception appear when this one is
        // printed.
        super(cause);
        timestamp = System.currentTimeMillis();
        context = "";
        exceptionLevel = 2;
    }

    /**
     * The context specifies the data that leaded to the occurrence of the exception
     * 
     * @return The context specifies the data that leaded to the occurrence of the exception
     */
    @Override
    public String getContext() {
        return context;
    }

    /**
     * Sets the context.
     * 
     * @param context
     *            new context information
     */
    @Override
    public void setContext(final String context) {
        this.context = context;
    }

    /**
     * If the value is true, the exception is persisted to a file
     * 
     * @return true - exception persisted to a file false - exception not saved
     */
    @Override
    public boolean isLogToFile() {
        return logToFile;
    }

    /**
     * Sets the log to file.
     * 
     * @param logToFile
     *            the new log to file
     */
    @Override
    public void setLogToFile(final boolean logToFile) {
        this.logToFile = logToFile;
    }

    /**
     * If the value is true, the exception must be displayed to the user
     * 
     * @return true - exception must be displayed false - exception cannot be displayed
     */
    @Override
    public boolean isDisplayToUser() {
        return displayToUser;
    }

    /**
     * Sets the display to user.
     * 
     * @param displayToUser
     *            the new display to user
     */
    @Override
    public void setDisplayToUser(final boolean displayToUser) {
        this.displayToUser = displayToUser;
    }

    /**
     * if the value is true, the end user must confirm the exception.
     * 
     * @return true - end user must confirm the exception false - end user needs not to confirm the exception
     */
    @Override
    public boolean isNeedsAcknowledgement() {
        return needsAcknowledgement;
    }

    /**
     * Sets the requires acknowledgment.
     * 
     * @param acknowledgement
     *            the new requires acknowledgment
     */
    @Override
    public void setNeedsAcknowledgement(final boolean acknowledgement) {
        this.needsAcknowledgement = acknowledgement;
        // Requiring acknowledgement also forces the exception to be shown, since a user cannot
        // confirm what is never displayed; clearing acknowledgement leaves displayToUser as it is.
        if (acknowledgement) {
            this.displayToUser = true;
        }
    }

    /**
     * Timestamp denotes the time the exception occurred. Although the timestamp may not be unique, usually the data
     * will make it unambiguous.
     * 
     * @return Timestamp denotes the time the exception occurred.
     * 
     */
    @Override
    public Date getTimestamp() {
        // A new Date is created on each call, so callers cannot change the stored timestamp
        // through the returned object.
        return new Date(timestamp);
    }

    /**
     * Specify a level and the according exception level will be set.
     * 
     * @param exceptionLevel
     *            new exception level
     * 
     */
    @Override
    public void setExceptionLevel(final int exceptionLevel) {
        this.exceptionLevel = exceptionLevel;
    }

    /**
     * Get the exception level.
     * 
     * @return the exception level provided at the creation of the exception
     */
    @Override
    public int getExceptionLevel() {
        return exceptionLevel;
    }

    /**
     * Override toString by adding the new information regarding the new exceptions.
     * 
     * @see java.lang.Throwable#toString()
     * 
     * @return exception as string
     */
    @Override
    public String toString() {
        // Remains null for any level outside 1 to 5, and is then printed as "null".
        String levelType = null;

        switch (getExceptionLevel()) {
        case 1:
            levelType = "DEBUG";
            break;
        case 2:
            levelType = "INFO";
            break;
        case 3:
            levelType = "WARNING";
            break;
        case 4:
            levelType = "ERROR";
            break;
        case 5:
            levelType = "FATAL";
            break;
        default:
            break;
        }

        // super.toString() has no trailing newline, so one is added before the timestamp line.
        StringBuffer buf = new StringBuffer(super.toString()).append("\n");
        // Each field goes on its own line; getTimestamp uses Date.toString, which is formatted in
        // the default time zone.
        buf.append("Timestamp : " + getTimestamp() + "\n");
        buf.append("Context : " + getContext() + "\n");
        buf.append("Exception Level  : " + levelType + "\n");
        buf.append("IsLogToFile : " + isLogToFile() + "\n");
        buf.append("IsDisplayToUser : " + isDisplayToUser() + "\n");
        buf.append("IsNeedsAcknowledgement : " + isNeedsAcknowledgement() + "\n");

        return buf.toString();
    }

}
