package com.dravera.ie.common.launcher;

import com.dravera.ie.common.gui.AppController;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Properties;

/**
 * This class is used to store information in a properties file so that the user doesn't have to enter this information every time.
 * The file is read from the user directory of the application.
 *
 */
public class LauncherConfiguration {
	
	private static Properties _props;
	private static LauncherConfiguration _launcherConf;
	private final static String LAUNCHER_CONFIG = "LauncherConfiguration.properties";
	private final static String LICENSE_FILE = "licenseFileLocation";
	private File _f;
	private final String FIRST_TIME_LAUNCHED = "firstTimeLaunched";
	
	
	// this should not be instantiated more than once !
	public static synchronized LauncherConfiguration getInstance() throws FileNotFoundException, IOException{
		// The instance is created lazily on the first call; the lock on this static method keeps
		// two callers from each building one.
		if (_launcherConf == null){
			_launcherConf = new LauncherConfiguration();
			return _launcherConf;
		}
		else{
			return _launcherConf;
		}
	}
	
	public void setProp(String pKey, String pValue){
		_props.setProperty(pKey, pValue);
	}
	
	
	private LauncherConfiguration() throws FileNotFoundException, IOException {
		String workingDir = AppController.getInstance().getUserDir();
		_f = new File(workingDir + "\\" + LAUNCHER_CONFIG);
		// The map is static, so building the object replaces whatever any earlier instance held.
		_props = new Properties();
		try (BufferedReader br = new BufferedReader(new InputStreamReader(
					new FileInputStream(new File(workingDir, LAUNCHER_CONFIG))))){
			String line;
			// Each line is split on its first '=' only, so a value may itself contain '='. Lines
			// without '=' are skipped, and no escapes or comments are processed. A line "a=b=c"
			// gives key "a" and value "b=c".
			while ((line = br.readLine()) != null){
				int index = line.indexOf('=');
				if (index < 0){
					continue;
				}
				String key = line.substring(0, index);
				String value = line.substring(index + 1);
				_props.setProperty(key, value);
			}
		}
		catch (FileNotFoundException e){
			e.printStackTrace();
		}
		catch (IOException e){
			e.printStackTrace();
		}
	}
	
	
	public String getLicenseFileLocation(){
		return getProperty(LICENSE_FILE);
	}

	/**
	 * Sets the licence file location that holds while the settings file names none: the licence
	 * file in the given application's folder (e.g. "PAScal v1.9.1") of the common application
	 * data folder (PROGRAMDATA).
	 */
	public static void setDefaultLicenseFileLocation(String applicationFolder){
		try{
			LauncherConfiguration configuration = getInstance();
			if (configuration.getProperty(LICENSE_FILE) == null){
				File folder = new File(System.getenv("PROGRAMDATA"), applicationFolder);
				configuration.setProp(LICENSE_FILE, new File(folder, "license.lf").getPath());
			}
		}
		catch (IOException e){
			e.printStackTrace();
		}
	}
	
	
	
	public String getProperty(String prop){
		return _props.getProperty(prop);
	}
	
	
	public void listLauncherProperties(PrintStream out){
		_props.list(out);
	}
	
	public boolean isFirstTime(){
		String isFirstTime = getProperty(FIRST_TIME_LAUNCHED);
		// A missing key or any value other than exactly "true" counts as not first time.
		if (isFirstTime == null){		// this occurs when the property is not set at all
			return false;
		}
		if (isFirstTime.equals("true")){
			return true;
		}
		else{
			return false;
			
		}
	}
	
}
