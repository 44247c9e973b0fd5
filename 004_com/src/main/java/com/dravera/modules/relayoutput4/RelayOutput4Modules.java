package com.dravera.modules.relayoutput4;

/**
 * This class contains all implemented versions of the Relay Output module concrete classes.
 * The default version is version 1 since there are no other versions for now.
 */
public class RelayOutput4Modules
{
    private static RelayOutput4Version defaultVersion = RelayOutput4Version1.getInstance();

    /**
     * Only the exact string "v1.0" yields 1; anything else yields -1, and null throws
     * NullPointerException.
     */
    public static int parseVersion(String version)
    {
        if (version.equals(RelayOutput4Version.RELAY_OUTPUT_4_MODULE_VERSION_1_STRING))
        {
            return RelayOutput4Version.RELAY_OUTPUT_4_MODULE_VERSION_1;
        }
        return -1;
    }

    /**
     * Ignores the argument and always returns the version 1 singleton.
     */
    public static RelayOutput4Version getVersionManager(int version)
    {
        return defaultVersion;
    }
}
