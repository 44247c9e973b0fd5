/*
 * Carries launcher failures as an APilzException, passing an optional context message and an
 * integer exception level up to the base class; the two-argument constructor hands them over level
 * first.
 */
package com.dravera.ie.swing.launcher;

import com.dravera.ie.common.exceptions.APilzException;

/** 
 * This is the base class for pilz launcher exceptions.
 */

public class PilzLauncherException extends APilzException
{
	public PilzLauncherException()
	{
	}

	public PilzLauncherException(String context)
	{
	    super (context);
	}

	public PilzLauncherException(int exceptionLevel)
	{
	    super(exceptionLevel);
	}

    public PilzLauncherException(String context, int exceptionLevel)
    {
    	super (exceptionLevel, context);
    }

}
