package com.dravera.ie.pssup.applicationUpdater;

import com.dravera.ie.common.resources.PilzResourceManager;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * This class compares the version string between the .properties file and the webserver file.
 * If the webserver file contains version string greater than the .properties file then
 * information of latest version is returned else null is returned.
 * 
 */
public class ApplicationUpdaterManager {

	private static ApplicationUpdaterManager _instance = new ApplicationUpdaterManager();
	private BufferedReader _br = null;

	/*
    get the unique instance of ApplicationUpdaterManager
    @return ApplicationUpdaterManager
	 */
	public static ApplicationUpdaterManager getInstance(){
		if(_instance == null){
			_instance = new ApplicationUpdaterManager();
		}
		return _instance;
	}

	/*
    This method opens connection to latest application file on webserver.
    @return URLConnection
    @throws ApplicationUpdaterException - If connection failed
	 */
	private URLConnection getConnection() throws ApplicationUpdaterException{
		URLConnection connection = null;
		try {
			String web_file = getMessage("WEB_SERVER_VERSION_FILE");
			URL url = new URL(web_file);
			connection = url.openConnection();
			connection.setDoInput(true);
			// The response reader is kept in _br; parseWebserverFile reads from it, so
			// getConnection must run first.
			connection.setUseCaches(true);
			try{
				_br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			}catch(FileNotFoundException fnfe){
				throw new ApplicationUpdaterException(getMessage("NO_FILE"));
			}
		}catch(MalformedURLException mue){
			throw new ApplicationUpdaterException(getMessage("INVALID_URL"));
		}catch(IOException ioe){
			throw new ApplicationUpdaterException(getMessage("CONNECTION_FAILED"));
		}

		return connection;
	}

	/**
	If newer version is found, this method returns the data structure containing 
	version strings else returns null
	@return	UpdateApplicationObject - version number greater than existing application version number
	@throws ApplicationUpdaterException - If connection failed
	 */
	public UpdateApplicationObject getApplicationUpdate() throws ApplicationUpdaterException{
		URLConnection conn = getConnection();
		UpdateApplicationObject updateObject = null;
		if(conn != null){
			updateObject = compareVersions();
		}else{
			throw new ApplicationUpdaterException(getMessage("CONNECTION_FAILED"));
		}
		return updateObject;	
	}

	/*
   	 This method parses the webserver file to get the Version and Build number
     @throws ApplicationUpdaterException - If webserver file has incorrect format
	 */
	private UpdateApplicationObject parseWebserverFile() throws ApplicationUpdaterException{
		UpdateApplicationObject updateObject = null;
		if(_br != null){
			updateObject = new UpdateApplicationObject();
			try{
				// Only the first two lines are read, as "key=version" then "key=build"; text after
				// a second "=" is ignored.
				String versionString = _br.readLine();
				String buildString = _br.readLine();
				if(versionString != null && buildString != null){
					String[] versionTokens = versionString.split("=");
					String version = versionTokens[1];
					updateObject.setVersionNumber(formatVersionString(version));

					String[] buildTokens = buildString.split("=");
					String build = buildTokens[1];
					build = build.trim();
					// A non-numeric build value throws NumberFormatException, reported as an
					// invalid file.
					updateObject.setBuildNumber(new Integer(build).intValue());
				}else{
					throw new ApplicationUpdaterException(getMessage("INVALID_FILE"));
				}

				// The reader is closed here on success, and again in the finally block in any case.
				_br.close();

			}catch(IOException ioe){
				throw new ApplicationUpdaterException(getMessage("INVALID_FILE"));
			}catch(ArrayIndexOutOfBoundsException e){
				throw new ApplicationUpdaterException(getMessage("INVALID_FILE"));
			}catch(NumberFormatException nfe){
				throw new ApplicationUpdaterException(getMessage("INVALID_FILE"), nfe);
			}finally{
				try{
					_br.close();
				}catch(IOException ioe){
					// the reader is being released; nothing more to do
				}
			}

		}else{
			throw new ApplicationUpdaterException(getMessage("CONNECTION_FAILED"));
		}
		return updateObject;
	}

	/*
	   This method parses the properties file to get the Version and Build number.
     @throws ApplicationUpdaterException - If the properties entry has incorrect format
	 */
	private UpdateApplicationObject parsePropertiesFile() throws ApplicationUpdaterException{

		try{

			UpdateApplicationObject result = new UpdateApplicationObject();
			String currentApplication = getMessage("ABOUT_LINE2");

			// The resource text must contain "Build" after the version part; if "Build" is
			// missing, indexOf returns -1 and substring throws, which this method does not catch.
			int buildId = currentApplication.indexOf("Build");
			String versionString = currentApplication.substring(0, buildId);
			String buildString = currentApplication.substring(buildId);

			//now omit Version and Build strings
			result.setVersionNumber(formatVersionString(versionString.substring("Version".length())));	
			buildString = buildString.substring("Build".length());

			//now trim build string
			buildString = buildString.trim();

			result.setBuildNumber(new Integer(buildString).intValue());

			return result;
		}catch (NumberFormatException nfe){
			throw new ApplicationUpdaterException(getMessage("INVALID_FILE"), nfe);
		}

	}

	/*
    Compares the versions from the webserver and local properties file
    @return If version number from the webserver is greater than local version
    then it returns corresponding version string or it returns null.
    @throws ApplicationUpdaterException - If webserver file has incorrect format 
	  If newer version is found, this method returns the object containing 
	  version strings else returns null
	 */
	private UpdateApplicationObject compareVersions()throws ApplicationUpdaterException{
		UpdateApplicationObject latestVersion = parseWebserverFile();
		UpdateApplicationObject currentVersion = parsePropertiesFile();

		int latestVersionNumber = latestVersion.getVersionNumber();
		int currentVersionNumber = currentVersion.getVersionNumber();
		// The version number decides first; the build number is compared only when the versions
		// are equal, and an equal or older build gives null.
		if(latestVersionNumber > currentVersionNumber){
			return latestVersion;
		}else if(latestVersionNumber == currentVersionNumber){
			int currentBuildNumber = currentVersion.getBuildNumber();
			int latestBuildNumber = latestVersion.getBuildNumber();
			if(latestBuildNumber > currentBuildNumber){
				return latestVersion;
			}
		}
		return null;

	}

	/*
   This method turns the version string into a number in which each of
   the first three dot-separated parts takes three digits.
	 @throws ApplicationUpdaterException - If webserver file has incorrect format 
	 */
	private int formatVersionString(String version) throws ApplicationUpdaterException{

		try{
			String ver = version;

			//if there are spaces in left and right end trim them
			ver = ver.trim();

			String[] versionParts = ver.split("\\.");
			int versionNumber = 0;

			// Each of the first three dot-separated parts takes three digits and a missing or empty
			// part counts as 0, for example "1.2" gives 1002000, "2" gives 2000000 and "1.10"
			// gives 1010000, above "1.9".
			for(int i=0; i<3; i++){
				String part = i < versionParts.length ? versionParts[i].trim() : "";
				versionNumber = versionNumber * 1000 + new Integer("0" + part).intValue();
			}

			return versionNumber;

		}catch(NumberFormatException nfe){

			throw new ApplicationUpdaterException(getMessage("INVALID_FILE"), nfe);
		}

	}

	private String getMessage(String code) throws ApplicationUpdaterException{
		String message = null;
		try{
			message = PilzResourceManager.instance().getResourceString(code);
		} catch (NullPointerException exception) {
			throw new ApplicationUpdaterException("[getMessage] String : '"
					+ code + "' doesn't exist in properties file.");
		}
		return message;
	}
}
