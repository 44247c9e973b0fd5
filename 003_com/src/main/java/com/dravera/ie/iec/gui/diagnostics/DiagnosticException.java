package com.dravera.ie.iec.gui.diagnostics;

/**
 *
 * Exception thrown from the diagnostic package
 */
public class DiagnosticException extends RuntimeException {
    
    /**
     * Fixed serial version so serialized instances stay compatible as long as this value is
     * unchanged.
     */
    private static final long serialVersionUID = -3587196932857471768L;

    /**
     * Constructor for this class
     * 
     */
    public DiagnosticException() { 
        // Unchecked exception, so callers are not forced to catch it even where methods declare
        // it.
        super();
    }
    /**
     * Constructor for this class
     * 
     */
    public DiagnosticException(String msg) {
        super(msg);
    }
    /**
     * Constructor for this class
     * 
     */
    public DiagnosticException(String msg, Throwable cause) {
        super(msg, cause);
    }
    /**
     * Constructor for this class
     * 
     */
    public DiagnosticException(Throwable cause) {
        super(cause);
    }

}
