/*
 * Holds the launcher settings as a lazily created singleton. The first call to getInstance reads a
 * properties file in the application data directory into a static Properties object. Every lookup
 * reads from that in-memory copy.
 */
package com.dravera.ie.common.launcher;

import com.dravera.ie.mpnoz.MPNOZApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Properties;

public class LauncherConfiguration {


	private static Properties _props;

	private static LauncherConfiguration _launcherConf;

	private static final String LAUNCHER_CONFIG = "LauncherConfiguration.properties";
	private static final String LICENSE_FILE = "licenseFileLocation";
	private final String FIRST_TIME_LAUNCHED = "firstTimeLaunched";

	public static synchronized LauncherConfiguration getInstance(){
		if(_launcherConf == null){
			_launcherConf = new LauncherConfiguration();

			return _launcherConf;
		}

		return _launcherConf;
	}
	public void setProp(String key, String newValue) {
		_props.setProperty(key, newValue);
	}

	private LauncherConfiguration() {
		_props = new Properties();

		try(
				BufferedReader br = new BufferedReader(
						new InputStreamReader(
								new FileInputStream(
										new File(MPNOZApp.getPNOZmultiAppDataDir(),
												 LAUNCHER_CONFIG)
										)
								)
								                  )
					)
		{
			String currentLine = "";

			// Each line is split at its first '='. Neither part is trimmed, so "a = b" yields key
			// "a " and value " b". Lines without '=' are skipped.
			while ((currentLine = br.readLine()) != null) {
				int  pos_of_equals = currentLine.indexOf('=');

				if (pos_of_equals < 0) {
					continue;
				}

				String key   = currentLine.substring(0, pos_of_equals);
				String value = currentLine.substring(pos_of_equals + 1);

				_props.setProperty(key, value);
			}

		} catch (FileNotFoundException ex) {
			// A missing or unreadable file only prints a stack trace, leaving the properties empty
			// or partly read, so every lookup may return null.
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns null when the file has no licence location entry.
	 */
	public String getLicenseFilePathRelativeToAppDataDir() {
		String licenseName = getProperty( LICENSE_FILE );

		return licenseName;
	}

	/**
	 * @return licence file location including the full path and file name
	 */
	public static String getFullLicenseFilePath(){
		// The licence file name is fixed and does not depend on any loaded property.
		return MPNOZApp.getPNOZmultiAppDataDir() + File.separator + "MNPNOZ.lf";
	}

	/**
	 * @deprecated use getFullLicenseFilePath(), which calculates
	 * the full path + file name, instead
	 */
	@Deprecated
	public String getLicenseFileLocation(){
		return "";
	}

	public String getProperty( String key )
	{
		return _props.getProperty( key );
	}



	public void listLauncherProperties(PrintStream out) {
		_props.list( out );

	}

	public boolean isFirstTime()
	{
		// The check is case-sensitive and untrimmed, so only an exact "true" counts; "True", "true
		// " or a missing key all give false.
		String firstTimeLauched = getProperty( FIRST_TIME_LAUNCHED );

		if( firstTimeLauched == null )
		{
			return false;
		}

		if( firstTimeLauched.equals( "true" ) )
		{
			return true;
		}

		return false;
	}

}
