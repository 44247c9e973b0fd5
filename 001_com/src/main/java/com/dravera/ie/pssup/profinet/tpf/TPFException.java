package com.dravera.ie.pssup.profinet.tpf;

/**
 *  This class encapsulates all operational exception that can occur during the project operation of this application.
 */
public class TPFException extends Exception
{

    /**
     * Carries the resource key and arguments used to build a localized message for the user.
     */
    protected ExceptionResourceInfo    resourceInfo;

    public TPFException(String msg, ExceptionResourceInfo resourceInfo)
    {
        super(msg);
        this.resourceInfo = resourceInfo;
    }

    /**
     * Construct an instance of <code>TPFException</code> with the specified detail message.
     * 
     * @param msg
     *            the detail message.
     * @param resourceInfo
     *            The resource information for this exception.
     * @param exceptionCause
     *            The throwable cause for this exception.
     */
    public TPFException(String msg, ExceptionResourceInfo resourceInfo, Throwable exceptionCause)
    {
        super(msg, exceptionCause);
        this.resourceInfo = resourceInfo;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Throwable#getMessage()
     */
    @Override
    public String getMessage()
    {
        // Falls back to the cause's message when none was given, so a wrapped exception still
        // reports text.
        String ret = super.getMessage();
        if (ret == null && super.getCause() != null)
            return super.getCause().getMessage();
        else
            return ret;
    }

    public ExceptionResourceInfo getResourceInfo()
    {
        return resourceInfo;
    }

}
