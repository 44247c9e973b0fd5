/*
 * Checked exception holding a message and a wrapped cause reached through getHiddenException; both
 * constructors replace a missing cause with an empty Exception, so that getter never returns null.
 */
package com.dravera.ie.iec.gui.diagnostics.facade.exceptions;

public class InvalidArgumentException
    extends Exception
{
    private Exception _hiddenException;

    public InvalidArgumentException(String message, Exception exception)
    {
        super(message);

        if (exception != null)
        {
            _hiddenException = exception;
        }
        else
        {
            _hiddenException = new Exception();
        }
    }

    public InvalidArgumentException(String message)
    {
        super(message);

        _hiddenException = new Exception();
    }

    public Exception getHiddenException()
    {
        return _hiddenException;
    }
}
