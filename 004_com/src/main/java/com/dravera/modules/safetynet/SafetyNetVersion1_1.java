/*
 * Safety-net version 1.1 manager (number 2). It extends 1.0 and changes only the version number
 * and display string.
 */
package com.dravera.modules.safetynet;

public class SafetyNetVersion1_1
        extends SafetyNetVersion1_0
        implements SafetyNetVersion
{
    private static final long serialVersionUID = -3706697695820854448L;
    /**
     * Separate from the parent's private field. Calling getInstance through this class would still
     * return the 1.0 singleton.
     */
    private static SafetyNetVersion1_1 instance;

    public static synchronized SafetyNetVersion1_1 getInstanceV11()
    {
        if (instance == null)
        {
            // The 1.0 constructor runs first and registers this object in allVersions.
            instance = new SafetyNetVersion1_1();
        }
        return instance;
    }

    @Override
    public String getVersionString()
    {
        return SAFETYNET_MODULE_VERSION_1_1_STRING;
    }

    @Override
    public int getVersion()
    {
        return SAFETYNET_MODULE_VERSION_1_1;
    }
}
