package com.dravera.ie.iec.gui.common.resources;

import com.dravera.ie.common.resources.PilzResourceManager;

/**
 * The Class ResUtils.
 */
public final class ResUtils
{
    /**
     * Gets the res string.
     *
     * @param key the key
     * @return the res string
     */
    public static String getResString(String key)
    {
        return PilzResourceManager.instance().getResourceString(key);
    }

    /**
     * Gets the res char.
     *
     * @param key the key
     * @return the res char
     */
    public static char getResChar(String key)
    {
        return PilzResourceManager.instance().getResourceChar(key);
    }
    
    public static String getNonResStr(String key)
    {
        return PilzResourceManager.instance().getResourceString(key, false);
    }

    public static String getArgString(String key, Object[] parms)
    {
        // Goes through the message map, so the argument bundle and the locale set by setLocale
        // apply. With null parms the placeholders stay as written, e.g. "{0}".
        return IPGModelToViewMessageMap.SingleTon.get().getArguementMessage(key, parms);
    }
    
    /**
     * Gets the help location.
     *
     * @return the help location
     */
    public static String getHelpLocation()
    {
        // Same two-argument lookup as getNonResStr.
        return PilzResourceManager.instance().getResourceString("HELPLOCATION_APPLICATION", false);
    }
    
    /**
     * Gets the operations help location.
     *
     * @return the operations help location
     */
    public static String getOperationsHelpLocation()
    {
        return PilzResourceManager.instance().getResourceString("HELPLOCATION_OPLIST_CONTEXT", false);
    }
}
