package com.dravera.ie.pmimicro.download.tasks;

import com.dravera.ie.pmimicro.download.DownloadManager;
import com.dravera.ie.pmimicro.middletier.DownloadToolsException;
import com.dravera.ie.pmimicro.middletier.OnlineServerErrors;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;

import java.io.File;

/**
 * This class provides utilities that belong to Online PMI, but are commonly
 * used properly PMI inside the application.
 */

public final class PMIMicroUtilities
{
  /**
   * This method is used to access the Resource Manager and get the
   * corresponding resource string.
   * @param resString The string which holds the resource identifier.
   * @return The resource string.
   */
  public static String getResString(String resString)
  {
    // The cast assumes instance() returns a PMImicroResourceManager; any other manager type throws
    // ClassCastException here.
    return ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString(resString);
  }

  /**
   * This method is used to access the Resource Manager and get the
   * corresponding resource string.
   * @param resString The string which holds the resource identifier.
   * @param args Arguments contained in the resString.
   * @return The resource string.
   */
  public static String getResString(String resString, String[] args)
  {
    // The true flag and args are passed straight to the resource manager, which fills them into
    // the looked-up string.
    return ((PMImicroResourceManager)PMImicroResourceManager.instance()).
        getResourceString(resString, true, args);
  }

  /**
   * This method creates the given local directory, including missing parent
   * directories, if it does not exist yet.
   * @param dirName Name of the local file directory to be created.
   * @return The directory.
   */
  public static File createFile(String dirName)
  {
    File tempDir = new File(dirName);
    // An existing directory is returned as is, and mkdirs failing is not checked, so the returned
    // File may not exist on disk.
    if(!tempDir.exists())
    {
      tempDir.mkdirs();
    }
    return tempDir;
  }

  /**
   * This method deletes the files from the prj1 project directory on the PMI.
   */
  public static void deletePrj1DirONPMI()
  {
    // Children are deleted before their parents, because the device presumably refuses to remove a
    // non-empty directory; keep this order when adding paths.
    deleteFileONPMI("/config/prj1/diag/cp");
    deleteFileONPMI("/config/prj1/diag/mbs");
    deleteFileONPMI("/config/prj1/diag/sb");
    deleteFileONPMI("/config/prj1/diag/user");
    deleteFileONPMI("/config/prj1/diag/project");
    deleteFileONPMI("/config/prj1/diag");

    deleteFileONPMI("/config/prj1/config");
    deleteFileONPMI("/config/prj1");
  }

  /**
   * This method deletes the files from the default PMImicro directory on the PMI.
   */
  public static void deletePMIMicroDirONPMI()
  {
    // The config subdirectory goes first so that the pmimicro directory is empty when it is
    // deleted.
    deleteFileONPMI("/config/pmimicro/config");
    deleteFileONPMI("/config/pmimicro");
  }

  /**
   * This method deletes the files from the default and project directories.
   */
  public static void deleteDefaultAndPrj_directories()
  {
    // Each project tree is removed leaf first, then its root; the diag folder is deleted after its
    // subfolders so that the root is empty.
    deleteFileONPMI("/config/prj_pss/config");
    deleteFileONPMI("/config/prj_pss/diag/mbs");
    deleteFileONPMI("/config/prj_pss/diag/user");
    deleteFileONPMI("/config/prj_pss/diag/project");
    deleteFileONPMI("/config/prj_pss/diag/cp");
    deleteFileONPMI("/config/prj_pss/diag/sb");
    deleteFileONPMI("/config/prj_pss/diag");
    deleteFileONPMI("/config/prj_pss");

    deleteFileONPMI("/config/prj_pnozmulti/config");
    deleteFileONPMI("/config/prj_pnozmulti/diag/mbs");
    deleteFileONPMI("/config/prj_pnozmulti/diag/user");
    deleteFileONPMI("/config/prj_pnozmulti/diag/project");
    deleteFileONPMI("/config/prj_pnozmulti/diag/cp");
    deleteFileONPMI("/config/prj_pnozmulti/diag/sb");
    deleteFileONPMI("/config/prj_pnozmulti/diag");
    deleteFileONPMI("/config/prj_pnozmulti");

    deleteFileONPMI("/config/prj_pnoz_vio/languages");
    deleteFileONPMI("/config/prj_pnoz_vio");

  }

  /**
   * This method deletes the files from the PMI.
   * @param fileName name of the file.
   */
  private static void deleteFileONPMI(String fileName)
  {
    try
    {
      // Every failure is caught and printed, so callers never learn whether a delete succeeded; a
      // missing file is treated as already deleted.
      DownloadManager.getInstance().deleteFile(fileName);
    }
    catch(DownloadToolsException e)
    {
      // A missing file is expected when a directory was never created on the device, so it is only
      // logged.
      if(e.getError() == OnlineServerErrors.DOS_FILE_NOT_FOUND)
      {
        System.out.println("file not found " + e.getErrorMsg());
      }
      else
      {
        System.out.println("throwing error when deleting file " + e.getErrorMsg());
      }
    }
  }

}//End of PMIMicroUtilities
