package com.dravera.ie.swing.gui.wizard;

/**
 *	This is thrown when some kind of wizard invariant is violated.
 */
public class PilzWizardException extends RuntimeException
{

	/**
	 * Constructor for PilzWizardException.
	 */
	public PilzWizardException()
	{
		// Thrown when a wizard invariant is violated. It is unchecked, so callers do not have to
		// declare it.
		super();
	}

	/**
	 * Constructor for PilzWizardException.
	 * @param s
	 */
	public PilzWizardException(String s)
	{
		super(s);
	}

}
