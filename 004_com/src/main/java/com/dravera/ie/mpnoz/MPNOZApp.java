package com.dravera.ie.mpnoz;

import java.io.File;

/**
 * The PNOZmulti configurator application: where it is installed, its resources and fonts, the
 * folder for the user's files, the operating system and the newest macro version it opens.
 */
public class MPNOZApp
{
    /** The resources of the installation (language backup and the like), ending in a separator. */
    public static final String PNOZ_RESOURCES_DIR = getInstDir() + File.separator + "resources" + File.separator;

    /** The fonts of the PDF reports */
    public static final String PNOZ_FONT_DIR = getInstDir() + File.separator + "fonts";

    private static int _maximumMacroVersionSupported;

    /** The directory the configurator is installed in (its libraries lie there). */
    public static String getInstDir()
    {
        return System.getProperty("user.dir");
    }

    /** The folder for the user's projects and reports: the home folder. */
    public static String getDefaultDirectory()
    {
        return System.getProperty("user.home");
    }

    public static boolean isVistaOperatingSystem()
    {
        return "Windows Vista".equals(System.getProperty("os.name"));
    }

    public static boolean isWindows7OperatingSystem()
    {
        return "Windows 7".equals(System.getProperty("os.name"));
    }

    public static int getMaximumMacroVersionSupported()
    {
        return _maximumMacroVersionSupported;
    }

    public static void setMaximumMacroVersionSupported(int version)
    {
        _maximumMacroVersionSupported = version;
    }
}
