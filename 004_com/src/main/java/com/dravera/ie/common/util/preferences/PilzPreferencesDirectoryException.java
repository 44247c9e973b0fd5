package com.dravera.ie.common.util.preferences;

import com.dravera.ie.common.exceptions.WarningRuntimeException;

import java.io.File;

/**
 * Special exception that is thrown when the preferences directory is invalid
 * or cannot be written to.  It is a warning and the application can continue to run.
 */
public class PilzPreferencesDirectoryException extends WarningRuntimeException
{
    /**
     * Keep this fixed so serialized instances stay compatible when the class changes.
     */
    private static final long serialVersionUID = 20655406418115584L;

    public PilzPreferencesDirectoryException()
	{
		super("The path entered for the preferences file is invalid or you cannot write to this file");
		
	} // end of PilzPreferencesDirectoryException()

	public PilzPreferencesDirectoryException(File pathName)
	{
		// pathName must not be null, since getPath is called on it.
		super(String.format("The path entered for the preferences file is invalid or you cannot write to this file %s", pathName.getPath()));
	} // end of PilzPreferencesDirectoryException(File)
} // end of class PilzPreferencesDirectoryException
