/*
 * Signals a generic parsing failure, always with the same resource key and no message arguments,
 * and optionally a cause.
 */
package com.dravera.ie.pssup.profinet.tpf;

public class TPFParsingException extends TPFException
{

    public TPFParsingException(String message)
    {
        super(message, new ExceptionResourceInfo("PROFINET_TPF_GENERIC_PARSING_EXCEPTION_MSG", new Object[0]));
    }

    public TPFParsingException(String message, Throwable e)
    {
        super(message, new ExceptionResourceInfo("PROFINET_TPF_GENERIC_PARSING_EXCEPTION_MSG", new Object[0]), e);
    }

}
