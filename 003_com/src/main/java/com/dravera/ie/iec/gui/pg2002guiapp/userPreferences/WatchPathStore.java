package com.dravera.ie.iec.gui.pg2002guiapp.userPreferences;

/**
 * Variable Watch Persistence.Responsible for Reading & Storing Variable Watch
 * File Path.Only One Instance Of WatchPathStore Class Is Allowed.
 * 
 */
public class WatchPathStore {
	/**
	 * Lazy creation without synchronization; call instance() from one thread.
	 */
	private static WatchPathStore _instance = null;
	private WriteRead _reader = new WriteRead();
	private static final String key = "VariableWatchPath";

	/**
	 * Constructor, Set All Preferences Of WatchPathStoreClass
	 */
	private WatchPathStore() {

	}

	/**
	 * Get Instance Of WatchPathStore
	 * 
	 * @return instance, Instance Of WatchPathStore
	 */
	public static WatchPathStore instance() {
		if (_instance == null) {
			_instance = new WatchPathStore();
		}
		return _instance;
	}

	/**
	 * Method For Storing Variable Watch File Path
	 * 
	 * @param path ,Variable Watch File Path
	 */
	public void setPath(String path) {
		_reader.write(path, key);
	}

	/**
	 * Method For Going Variable Watch File Path
	 * 
	 * @return path, Variable Watch Path Value
	 */
	public String getPath() {
		// Returns an empty string when no path has been stored.
		return _reader.read(key);
	}

	/**
	 * Method For Dispose Of Instance
	 */
	public static void dispose() {
		// Only the instance is dropped; the stored path stays in preferences.
		_instance = null;
	}

}
