package com.dravera.ie.common.launcher;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.util.IPCFConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Properties;

/**
 * Holds the launcher settings read from the launcher's .properties file in the user directory, such as the location
 * of the license file.
 * 
 */
public class LauncherConfiguration {

    /** The loaded properties. */
    private static Properties properties;
    
    /** The instance. */
    private static LauncherConfiguration instance;
    
    /** The Constant propertiesFileName. */
    private static final String propertiesFileName = "LauncherConfiguration.properties";
    
    /** The Constant licenseFileLocationKey. */
    private static final String licenseFileLocationKey = "licenseFileLocation";
    
    /** The first time launched key. */
    private final String firstTimeLaunchedKey = "firstTimeLaunched";

    /**
     * Returns an instance of this singleton.
     * 
     * @return the instance
     */
    public static synchronized LauncherConfiguration getInstance() {
        // The method is synchronized, so only one instance is created even with concurrent first
        // calls.
        if (instance == null) {
            instance = new LauncherConfiguration();
            return instance;
        } else {
            return instance;
        }
    }

    /**
     * Sets the prop.
     * 
     * @param key
     *            the key
     * @param value
     *            the value
     */
    public void setProp(String key, String value) {
        // Changes are kept in memory only; nothing here writes them back to the file.
        properties.setProperty(key, value);
    }

    /**
     * Reads the key=value lines of the properties file in the user directory.
     */
    private LauncherConfiguration() {
        // The file is looked up in the user directory captured by the AppController singleton.
        String fileLocation = AppController.getInstance().getUserDir();
        // Created before the file is read, so a missing or unreadable file leaves an empty set of
        // properties rather than null.
        properties = new Properties();
        // The reader is closed when the block ends.
        try (BufferedReader buffReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(
                fileLocation, propertiesFileName))))) {
            String line;
            while ((line = buffReader.readLine()) != null) {
                // Only the first '=' splits the line, so values may contain '='. Lines without
                // one, such as blanks, are skipped.
                int indexEqual = line.indexOf('=');
                if (indexEqual < 0) {
                    continue;
                }

                // Keys and values are kept exactly as written, including spaces; a later duplicate
                // key overwrites the earlier one.
                String key = line.substring(0, indexEqual);
                String value = line.substring(indexEqual + 1);
                properties.setProperty(key, value);
            }
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the value of the property with key licensefileLocationKey.
     * 
     * @return the license file location
     */
    public String getLicenseFileLocation() {
        return getLicenseFileLocation(true);
    }

    /**
     * Returns the license file location.
     * 
     * @param addFilename
     *            the add filename
     * @return the license file location
     */
    public String getLicenseFileLocation(final boolean addFilename) {

        // With false, the fixed license file name constant is returned instead of the configured
        // location.
        if (addFilename) {
            return getProperty(licenseFileLocationKey);
        } else {
            return IPCFConstants.PASCAL_LICENSE_FILE;
        }
    }

    /**
     * Returns value of a property.
     * 
     * @param key
     *            the key
     * @return the property
     */
    public String getProperty(final String key) {
        return properties.getProperty(key);
    }

    /**
     * List launcher properties.
     * 
     * @param out
     *            the out
     */
    public void listLauncherProperties(final PrintStream out) {
        properties.list(out);
    }

    /**
     * Checks if is first time.
     * 
     * @return true, if is first time
     */
    public boolean isFirstTime() {
        final String value = getProperty(firstTimeLaunchedKey);

        // A missing key, or any value other than exactly "true", counts as not the first launch.
        if (value == null) {
            return false;
        } else if (value.equals("true")) {
            return true;
        } else {
            return false;
        }
    }

}
