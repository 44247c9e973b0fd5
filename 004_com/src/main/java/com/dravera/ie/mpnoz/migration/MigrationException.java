package com.dravera.ie.mpnoz.migration;

/**
 * An unrecoverable migration exception exists. 
 */
public class MigrationException extends Exception {
    /**
     * UID
     */
    private static final long serialVersionUID = 1655937455677871176L;

    /**
     * Constructor
     * @param msg the message
     */
    public MigrationException(final String msg) {
        // Checked, but ModelCopier throws it undeclared through @SneakyThrows, so callers must
        // catch it as Exception.
        super(msg);
    }
    
    /**
     * Constructor
     * @param msg the message
     * @param cause the cause
     */
    public MigrationException(final String msg, final Throwable cause) {
        super(msg, cause);
    }
}
