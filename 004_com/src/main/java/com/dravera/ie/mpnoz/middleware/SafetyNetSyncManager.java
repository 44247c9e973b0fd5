package com.dravera.ie.mpnoz.middleware;

import com.dravera.common.engtoolexport.logic.safetynetconfig.SafetyNetConfigData;

import com.dravera.ie.mpnoz.model.safetynet.ExportException;

import java.io.File;

/**
 * Central interface for handling Safetynet synchronization
 */
public interface SafetyNetSyncManager {

	SafetyNetConfigData importMappings();

	/**
	 * The boolean reports whether the new config data was applied to the project.
	 */
	boolean applyChangesToProject(SafetyNetConfigData newSNetData) throws ExportException;

	boolean exportInterfaces();

	/**
	 * Folder used to exchange SafetyNet data with the project.
	 */
	File getSafetyNetSyncFolder();

	void stopWatcher();

	/**
	 * @return true if SNetConfigData was updated, false if not
	 */
	boolean updateSafetyNetConfigDataIfRequired();
	/**
	 * @return whether we are in network mode
	 */
	boolean isNetworkProject();
	/**
	 * @param path the Pathname to test
	 * @return whether the path is a networked path
	 */
	boolean isPathANetworkedPath(String path);

}
