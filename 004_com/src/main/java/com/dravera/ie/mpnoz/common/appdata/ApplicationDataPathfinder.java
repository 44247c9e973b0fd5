package com.dravera.ie.mpnoz.common.appdata;

/**
 * Finds the folder where the user's application data belongs: %APPDATA% on Windows, else the
 * user's home folder.
 */
public class ApplicationDataPathfinder {

	public String getAppDataDir() {
		String appData = System.getenv("APPDATA");
		return appData != null && appData.length() > 0 ? appData : System.getProperty("user.home");
	}
}
