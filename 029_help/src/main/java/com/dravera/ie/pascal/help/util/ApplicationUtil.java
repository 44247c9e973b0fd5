package com.dravera.ie.pascal.help.util;

import java.io.File;

import org.eclipse.core.runtime.Platform;

/**
 * This utility class has methods used for Help
 */
public class ApplicationUtil {
  
  /**
   * The installDirectory is cached in this static variable.
   */
  private static String installDirectory;
  
  /**
   * Returns the installation directory of the application. The root location can vary for developer 
   * mode run and real installation.
   * @return installDirectory
   */
  public static String getInstallDirectory () {
    // Computed once and cached; later property changes are ignored.
    if (installDirectory == null) {
      String eclipsePath =
          new File (Platform.getInstallLocation().getURL().getFile()).getAbsolutePath ();
      String localRun = System.getProperty ("setPascalUserDir");
      // Only an unset setPascalUserDir property counts as an installed run; then user.dir is
      // overwritten so later relative paths resolve against the install location.
      if (eclipsePath != null && localRun == null) {
        // This is final installation, InstallationLocation() is where the app exe is located
        System.setProperty ("user.dir", eclipsePath);
        installDirectory = eclipsePath;
      }
      else {
        // Development runs keep the existing working directory.
        installDirectory = System.getProperty ("user.dir");
      }
    }
    return installDirectory;
  }
}
