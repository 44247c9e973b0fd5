/*
 * Exception that keeps a source as its context and a separate message, which toString joins with a
 * colon.
 */
package com.dravera.ie.common.util.recycler;

import com.dravera.ie.common.exceptions.APilzException;

public class PilzCannotRecycleObjectException extends APilzException
{
    private String _message;
    
    public PilzCannotRecycleObjectException(String sourceOfException, String message)
    {
        setContext(sourceOfException);
        _message = message;
    }
    
    public String toString()
    {
        // For example, context Pool and message full give "Pool : full".
        return this.getContext() + " : " + _message;
    }
}
