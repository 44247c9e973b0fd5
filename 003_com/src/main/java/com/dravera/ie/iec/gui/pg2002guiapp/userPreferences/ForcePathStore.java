package com.dravera.ie.iec.gui.pg2002guiapp.userPreferences;

/**
 * Class for Maintaining The Force Value File Path . It Can Read The Force File
 * Path And Store The Force File Path.Use To Gain Force Value File Path.Only One
 * Instance Of ForcePathStore Class Is Allowed.
 * 
 */
public class ForcePathStore {
	/**
	 * Lazy creation without synchronization, so instance() is meant to be called from one thread.
	 */
	private static ForcePathStore _instance = null;
	private WriteRead _reader = new WriteRead();
	private static final String key = "ForcePath";

	/**
	 * Constructor, Set All Preferences Of ForcePathStore
	 */
	private ForcePathStore() {

	}

	/**
	 * Get Instance Of ForcePathStore
	 * 
	 * @return instance, Instance Of ForcePathStore
	 */
	public static ForcePathStore instance() {
		if (_instance == null) {
			_instance = new ForcePathStore();
		}
		return _instance;
	}

	/**
	 * Method For Storing Force Value File Path
	 * 
	 * @param path
	 *            , Force File Path
	 */
	public void setPath(String path) {
		// The path is stored in user preferences under a fixed key and is kept after dispose().
		_reader.write(path, key);
	}

	/**
	 * Method For Going Force Value File Path
	 * 
	 * @return path, Force Path Value
	 */
	public String getPath() {
		// Returns an empty string if no path has been stored yet.
		return _reader.read(key);
	}

	/**
	 * Method For Dispose Of Instance
	 */
	public static void dispose() {
		// A later instance() call creates a new object that reads the same stored path.
		_instance = null;
	}

}
