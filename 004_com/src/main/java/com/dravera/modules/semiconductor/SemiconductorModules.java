package com.dravera.modules.semiconductor;

/**
 * This class contains all implemented versions of the Semiconductor Output module concrete classes.
 * The default version is version 1 since there are no other versions for now.
 */
public class SemiconductorModules
{
    private static SemiconductorVersion defaultVersion = SemiconductorVersion1.getInstance();

    /**
     * Ignores the argument and always returns the version 1 singleton.
     */
    public static SemiconductorVersion getVersionManager(int version)
    {
        return defaultVersion;
    }
}
