/*
 * Builds the application-data folder path from the platform app-data directory, a fixed vendor
 * folder and a versioned configurator folder ending in AppData. The result is cached in a static
 * field for later calls.
 */
package com.dravera.ie.mpnoz.common.appdata;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.File;

public final class MpnozReadInstallDir
{
    private static String _appDataPathFolder=null;
    public static String getPNOZmultiAppDataDir()
    {
        // The path is computed only on the first call. Later calls return the cached string, so
        // any change in what the path depends on after that is not seen.
        if (_appDataPathFolder==null)
        {
            ApplicationDataPathfinder apf = new ApplicationDataPathfinder();
            StringBuilder builder = new StringBuilder(apf.getAppDataDir());
            builder.append(File.separator);
            builder.append("Acme");
            builder.append(File.separator);
            // The version number follows an underscore, so each version of the configurator gets
            // its own folder.
            builder.append("PNOZmulti Configurator" + "_" + ByteStreamUtils.getVersionNumber());
            builder.append(File.separator);
            builder.append("AppData");
            _appDataPathFolder = builder.toString();
        }
        return _appDataPathFolder;
    }

}
