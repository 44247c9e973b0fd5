/*
 * Checked exception thrown when the user cancels a dialog, so callers can abort their flow.
 */
package com.dravera.ie.pssup.profinet;

public class UserCancelledException extends Exception
{

/**
 * Default serial uid.
 */
private static final long serialVersionUID = 1L;

public UserCancelledException(String message)
{
    super(message);
}

public UserCancelledException()
{
    super();
}

}
