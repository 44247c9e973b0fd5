package com.dravera.ie.common.logger;

import com.dravera.ie.common.exceptions.APilzException;

/**
 * Exception that also carries the name of the log file it concerns and an optional message for
 * that log.
 */
public class PilzLoggingException extends APilzException
{

	/**
	 * Fixed so serialized instances stay compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = -7182068099032623281L;

	/**
     * The name of the log file where the Exception is to be recorded.
     */
    private String outputFileName;
    
    /**
     * The log message ie the exception , add information if any and exception level.
     */
    private String logMessage;

    /**
     * Leaves the output file name and log message null; set them with the setters before use.
     */
    public PilzLoggingException()
    {
        super();
    }

    /**
     * Construct an PilzLoggingException instance
     * 
     * @param exceptionLevel
     *            the severity
     * @param e
     *            the Java exception that caused this PilzLoggingException
     * @param context
     *            the context in which this error occurred
     * @param outputFile
     *            the output file we are logging the exceptions to
     */
    public PilzLoggingException(int exceptionLevel, Exception e, String context, String outputFile)
    {
        // Keeps e as the cause. Context and level are applied after super, so they override
        // anything the superclass derives from e.
        super(e);
        this.setContext(context);
        this.setExceptionLevel(exceptionLevel);
        this.setOutputFileName(outputFile);
    }

    /**
     * Construct an PilzLoggingException instance
     * 
     * @param exceptionLevel
     *            the severity
     * @param context
     *            the context in which this error occurred
     * @param outputFile
     *            the output file we are logging the exceptions to
     */
    public PilzLoggingException(int exceptionLevel, String context, String outputFile)
    {
        // Here the log message stays null; use the four-argument constructor or setLogMessage to
        // supply one.
        super(exceptionLevel, context);
        this.setOutputFileName(outputFile);
    }
    
    /**
     * Construct an PilzLoggingException instance
     * 
     * @param exceptionLevel
     *            the severity
     * @param context
     *            the context in which this error occurred
     * @param outputFile
     *            the output file we are logging the exceptions to
     * @param logMessage
     *            the log Message that will be the context of the exception
     */
    public PilzLoggingException(int exceptionLevel, String context, String outputFile, String logMessage)
    {
        // The log message is stored separately from the context string passed to the superclass.
        super(exceptionLevel, context);
        this.setOutputFileName(outputFile);
        this.setLogMessage(logMessage);
    }

    /**
     * Get the name of the output file
     * 
     * @return the output file name
     */
    public String getOutputFileName()
    {
        return outputFileName;
    }

    /**
     * Set the name of the output file
     * 
     * @param outputFileName
     *            the output file name
     */
    public void setOutputFileName(String outputFileName)
    {
        this.outputFileName = outputFileName;
    }

    /**
     * Get the message if any associated with the exception
     * to be used in logging it
     * @return logMessage
     */
	public String getLogMessage() {
		return logMessage;
	}

	/**
	    * Sets the message if any associated with the exception
	    * to be used in logging it
	    */
	public void setLogMessage(String logMessage) {
		this.logMessage = logMessage;
	}

}
