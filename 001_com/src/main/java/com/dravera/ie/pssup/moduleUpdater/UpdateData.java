package com.dravera.ie.pssup.moduleUpdater;

/**
 * The Class UpdateData. Used to store all the update related data that
 * will be used while updating the modules.
 */
public class UpdateData 
{
	/** The version info for the current data. */
	private String _version;
	
	/** The name of the current module. */
	private String _name;
	
	/** Boolean to tell whether this is a module not yet installed. */
	private boolean _isNew;

	/**
	 * Instantiates a new update data.
	 * Constructor for storing the update data.
	 *
	 * @param version the version of the module
	 * @param name the name of the module
	 * @param isNew whether the module is not yet installed
	 */
	protected UpdateData(String version, String name, boolean isNew)
	{
		// isNew is true when the server lists a module that is not present locally, and false when
		// the local version differs from the server version.
		_version = version;
		_name = name;
		_isNew = isNew;
	}

	/**
	 * Gets the version.
	 *
	 * @return the version
	 */
	public String getVersion() 
	{
		return _version;
	}

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() 
	{
		return _name;
	}

	/**
	 * Checks if is new.
	 *
	 * @return true, if is new
	 */
	public boolean isNew()
	{
		return _isNew;
	}
}
