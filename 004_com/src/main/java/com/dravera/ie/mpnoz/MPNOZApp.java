package com.dravera.ie.mpnoz;

/**
 * The PNOZmulti configurator application: where it is installed.
 */
public class MPNOZApp
{
    /** The directory the configurator is installed in (its libraries lie there). */
    public static String getInstDir()
    {
        return System.getProperty("user.dir");
    }
}
