/*
 * Lists the macro framework versions with their int numbers, where 0 means not supported in a
 * macro.
 */
package com.dravera.ie.mpnoz.middleware.macro;

public enum MacroVersion
{
    NOT_SUPPORTED_IN_MACRO(0),
    MACRO_VERSION_ONE(1),
    MACRO_VERSION_TWO(2),
    MACRO_VERSION_THREE(3);

    private final int _macroVersion;

    MacroVersion(int macroVersion)
    {
        _macroVersion = macroVersion;
    }

    public int getMacroVersion()
    {
        return _macroVersion;
    }

    /**
     * Scans all constants starting from 0 and returns the largest number, which is 3 with the
     * constants above.
     */
    public static int getHighestMacroVersion()
    {
        int max = MacroVersion.NOT_SUPPORTED_IN_MACRO.getMacroVersion();

        for (MacroVersion nextVersion : MacroVersion.values())
        {
            if (nextVersion.getMacroVersion() > max)
            {
                max = nextVersion.getMacroVersion();
            }
        }

        return max;
    }
}
