/*
 * Builds the qualified I/O string for a device program connector: the device program name, a dot,
 * then the I/O name with any text from its first dot onward removed. getSelectedIO does the work
 * and asks the private helper whether the name is a device program of the current project. Null
 * inputs or an unknown program give null, and the temporary placeholder string on either side is
 * returned as the result.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * This class contains utility methods for device program connector configuration
 *
 */
public class DeviceProgramConnectorConfigurationUtils {

    public static final String ASTERISK = "*";
    public static final String DOT = ".";
    public static final char DOT_CHAR = '.';


    /**
     * An I/O string must be longer than this for its text after the dot to be cut off; the
     * localized LOOP program lowers the limit to 2.
     */
    private static final int MIN_IO_STRING_LENGTH_WITH_TEXT = 3;

    /**
     * Method to return the selected io prefixed with the device program name.
     */
    public static String getSelectedIO(String deviceProgramName, String selectedIO) {

        String actualIO = null;
        if ((selectedIO == null) || (deviceProgramName == null))
        {
            return null;
        }

        selectedIO = MPNOZUtil.removeAsterixIfPresent(selectedIO);

        if (selectedIO.equals(TableBlock2.TEMP_STRING) || deviceProgramName.equals(TableBlock2.TEMP_STRING))
        {
            actualIO =  TableBlock2.TEMP_STRING;
        }
        else
        {
            if (selectedIO.contains(DeviceProgramConnectorConfigurationUtils.DOT))
            {
                int minimumLength = MIN_IO_STRING_LENGTH_WITH_TEXT;
                if (deviceProgramName.equals(MPNOZResourceManager.instance().getResourceString("LOOP")))
                {
                    minimumLength = 2;
                }

                // Example: for device program DP1, I5.Door has length 7, above 3, so it becomes I5
                // and the result is DP1.I5; a three-character string such as I.x keeps its dot
                // text.
                if (selectedIO.length() > minimumLength)
                {
                    int index = selectedIO.indexOf(DeviceProgramConnectorConfigurationUtils.DOT);
                    selectedIO = selectedIO.substring(0, index);
                }
            }


            actualIO = getFullDecentralisedEquipID(deviceProgramName);
            // A name the project does not list as a device program ends the call with null.
            if (actualIO == null)
            {
                return null;
            }
            StringBuilder portIO = new StringBuilder(actualIO);

            portIO.append(DeviceProgramConnectorConfigurationUtils.DOT);
            portIO.append(selectedIO);
            actualIO = portIO.toString().trim();


        }


        return actualIO;
    }

    /**
     * Get full decentralised equipment ID
     */
    private static String getFullDecentralisedEquipID(String deviceProgramName)
    {
        String fullDecentralisedEquipID = null;
        if (MiddlewareHolder.getMiddleware().getProject().isDeviceProgram(deviceProgramName))
        {
            fullDecentralisedEquipID = deviceProgramName;
        }

        return fullDecentralisedEquipID;
    }

}
