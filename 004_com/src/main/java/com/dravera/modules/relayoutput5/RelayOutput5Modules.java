package com.dravera.modules.relayoutput5;

/**
 * This class contains all implemented versions of the Relay Output module concrete classes.
 * The default version is version 1 since there are no other versions for now.
 */
public class RelayOutput5Modules
{
    private static RelayOutput5Version defaultVersion = RelayOutput5Version1.getInstance();

    /**
     * Only the exact string "v1.0" yields 1; anything else yields -1, and null throws
     * NullPointerException.
     */
    public static int parseVersion(String version)
    {
        if (version.equals(RelayOutput5Version.RELAY_OUTPUT_5_MODULE_VERSION_1_STRING))
        {
            return RelayOutput5Version.RELAY_OUTPUT_5_MODULE_VERSION_1;
        }
        return -1;
    }

    /**
     * Ignores the argument and always returns the version 1 singleton.
     */
    public static RelayOutput5Version getVersionManager(int version)
    {
        return defaultVersion;
    }
}
