/*
 * Keeps the details of the active product license in public static fields that any class can read,
 * so there is one shared copy for the whole program. readDataFromFile fills them: it opens the
 * license file named by the launcher configuration, asks the license manager whether the license
 * is valid, and then either copies its properties in or clears every field with emtpyFields.
 * Numeric codes for mode, tool and type are turned into display text from the resource manager,
 * not stored as numbers. getString turns the current field values into one newline-separated block
 * of text.
 */
package com.dravera.ie.swing.licensing;

import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.common.licensing.IPilzLicenseManager;
import com.dravera.ie.common.resources.PCFResourceManager;

import java.io.FileNotFoundException;
import java.io.IOException;

/* =====================================================================
* Class:LicenseUserInfo
*
* Basically this is a Singleton class that holds system-wide
* information about a currently active product license. This class is
* used throughout the licensing wizard and also by other classes,
* e.g. for
* - Sending User information in the e-mail to support
* - Displaying User and License information in Help/About dialog)
*
* The class reads data from the license file when the method readDataFromFile()
* is called.
*
*
* ======================================================================
*/

public class LicenseUserInfo{

    /**
     * Filled by readDataFromFile; toolname, model, mode and type hold resource display text, not
     * the raw codes read from the license.
     */
    public static String licenseKey;
    public static String companyName;
    public static String projectLocation;
    public static String toolname;
    public static String model;
    public static String mode;
    public static String type;

    /**
     * User name and the three company address lines, copied as they are from the license
     * properties.
     */
    public static String username;
    public static String address1;
    public static String address2;
    public static String address3;

    /**
     * Copied as they are from the license properties; emtpyFields resets them to false and 0.
     */
    public static boolean isTimeLimited;
    public static short timeToGo;



    /**
     * ================================================================
     * METHOD: emtpyFields
     *
     * Empties all user and license info fields. This is
     * to be called when a new license file is opened as
     * different data from other file is not to be displayed.
     * ================================================================
     */
    public static void emtpyFields()
    {
        // Clearing every field means that after an invalid file is read, no value from an earlier
        // license is left to be displayed.
        licenseKey = null;
        companyName = null;
        projectLocation = null;
        toolname = null;
        model = null;
        mode = null;
        type = null;
        username = null;
        address1 = null;
        address2 = null;
        address3 = null;
        isTimeLimited = false;
        timeToGo = 0;
    }

    /**
     * ================================================================
     * METHOD: getString
     *
     *Returns all information as a String.
     * ================================================================
     */
    public static String getString()
    {
        StringBuffer buff = new StringBuffer();

        buff.append("\n");
        // String concatenation turns a null field into the text "null", so after emtpyFields the
        // output is a newline, eleven "null" lines, then "false" and "0".
        buff.append(licenseKey +"\n");
        buff.append(companyName +"\n");
        buff.append(projectLocation +"\n");
        buff.append(toolname +"\n");
        buff.append(model +"\n");
        buff.append(type +"\n");
        buff.append(username +"\n");
        buff.append(address1 +"\n");
        buff.append(address2 +"\n");
        buff.append(address3 +"\n");
        buff.append(isTimeLimited +"\n");
        buff.append(timeToGo +"\n");


        return buff.toString();

    }


    /**
     * ================================================================
     * METHOD: readDataFromFile
     *
     * Reads all license data from the License file
     * ================================================================
     */
    public static boolean readDataFromFile()
    {
        // The same manager instance is opened, queried and closed within this one call.
        IPilzLicenseManager licenseMan = IPilzLicenseManager.Singleton.getInstance();
        try
        {
            // The file location comes from the launcher configuration at each call, so a changed
            // location is picked up on the next read.
            licenseMan.openLicense(LauncherConfiguration.getInstance().getLicenseFileLocation());
        }
        catch (FileNotFoundException e)
        {
            // An open failure only prints a stack trace; the method carries on, and the validity
            // check below decides whether fields are filled or cleared.
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // This result chooses between filling and clearing the fields, and it is also the method's
        // return value.
        boolean licenseIsValid = licenseMan.checkLicenseValid();

        if (licenseIsValid){

            // Read the mode 
            short mode = licenseMan.getLicenseProperties().getFunctionalityMode();
            String modeString = "";

            // Mode codes 1, 2 and 4 select the demo, service and full descriptions; any other code
            // leaves the mode text empty.
            switch (mode) {
                case 1:
                    modeString = PCFResourceManager.instance().getResourceString("CMD_LONG_DESCRIPTION_DEMO_MODE", true);
                    break;
                case 2:
                    modeString = PCFResourceManager.instance().getResourceString("CMD_LONG_DESCRIPTION_SERVICE_MODE", true);
                    break;
                case 4:
                    modeString = PCFResourceManager.instance().getResourceString("CMD_LONG_DESCRIPTION_FULL_MODE", true);
                    break;
                default:
                    modeString = "";
                    break;
            }

            // Read the tool
            int toolId = licenseMan.getLicenseProperties().getToolId();
            String toolString = "";
            // Unlike mode and type, an unknown tool id still gets text: any id other than 1, 2 or
            // 4 falls to the demo application text.
            switch (toolId) {
                case 1:
                    toolString = PCFResourceManager.instance().getResourceString("PANEL_MAPPING_WINPRO", true);
                    break;
                case 2:
                    toolString = PCFResourceManager.instance().getResourceString("PANEL_MAPPING_SAFETYBUS", true);
                    break;
                case 4:
                    toolString = PCFResourceManager.instance().getResourceString("PANEL_MAPPING_PNOZ", true);
                    break;
                default:
                    toolString = PCFResourceManager.instance().getResourceString("PANEL_MAPPING_DEMO_APPLICATION", true);
                    break;
            }

            // Read the type  
            short type = licenseMan.getLicenseProperties().getLicenseType();
            String typeString ="";
            // Type codes 0, 1 and 2 select basic, user and project text; any other code gives an
            // empty string.
            switch (type) {
                case 0:
                    typeString = PCFResourceManager.instance().getResourceString("PANEL_MAPPING_BASIC", true);
                    break;
                case 1:
                    typeString = PCFResourceManager.instance().getResourceString("PANEL_MAPPING_USER", true);
                    break;
                case 2:
                    typeString = PCFResourceManager.instance().getResourceString("PANEL_MAPPING_PROJECT", true);
                    break;
                default:
                    typeString = "";
                    break;
            }

            isTimeLimited = licenseMan.getLicenseProperties().isTimeLimited();

            timeToGo   = licenseMan.getLicenseProperties().getTimeToGo();
            licenseKey = licenseMan.getLicenseProperties().getLicenseKey();
            companyName = licenseMan.getLicenseProperties().getCompanyName();
            projectLocation = licenseMan.getLicenseProperties().getCompanyProjectLocation();
            toolname = toolString;
            // The model text does not depend on the license; it is always the same single resource
            // string.
            model = PCFResourceManager.instance().getResourceString("PANEL_MAPPING_SINGLE", true);  
            // The local variables mode and type hide the static fields of the same name, so the
            // class name is needed here to assign the fields.
            LicenseUserInfo.mode = modeString;
            LicenseUserInfo.type = typeString;
            username = licenseMan.getLicenseProperties().getUserName();
            address1 = licenseMan.getLicenseProperties().getCompanyAddressLine1();
            address2 = licenseMan.getLicenseProperties().getCompanyAddressLine2();
            address3 = licenseMan.getLicenseProperties().getCompanyAddressLine3();

        }
        else{
            // Also reached when opening the file failed, as long as the manager then reports the
            // license as not valid.
            emtpyFields();
        }

        // The license is closed in both branches, after all properties have been read.
        licenseMan.closeLicense();
        return licenseIsValid;

    }
}
