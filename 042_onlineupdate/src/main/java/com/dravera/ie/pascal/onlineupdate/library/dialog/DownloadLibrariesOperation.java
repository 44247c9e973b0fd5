/*
 * Downloads the given libraries through the library service inside a progress dialog so that their
 * differences can be shown. Each downloaded result is appended to the dialog's downloaded list,
 * and the library's installed version is stored in the dialog's version map. The dialog reads both
 * after the run when it opens the difference dialog.
 */
package com.dravera.ie.pascal.onlineupdate.library.dialog;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.export.IResponse;
import com.dravera.ie.pascal.library.service.ILibraryService;
import com.dravera.ie.pascal.library.service.ImportObject;
import com.dravera.ie.pascal.onlineupdate.LibraryServiceConsumer;
import com.dravera.ie.pascal.onlineupdate.library.UpdateLibrary;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class DownloadLibrariesOperation
  implements IRunnableWithProgress
{
  
  private final List libraries;
  final OnlineLibraryUpdaterDialog dialog;

  
  public void run(IProgressMonitor monitor)
  {
    downloadLibraries(libraries, monitor);
  }

  private void downloadLibraries(List libraries, IProgressMonitor monitor)
  {
    // Total work equals the number of libraries, but only successful downloads report a unit.
    monitor.beginTask(CommonMessages.DownloadingFiles, libraries.size());
    ILibraryService libraryService = LibraryServiceConsumer.getLibraryService();
    for (Iterator iter = libraries.iterator(); iter.hasNext(); ) {
      UpdateLibrary library = (UpdateLibrary)iter.next();
      try {
        IResponse response = libraryService.getLibrary(monitor, new ImportObject(
          library.getSourcePath()), dialog.getFileType(library));
        // A missing response or result skips the library silently, with no progress and no record.
        if ((response == null) || (response.getResult() == null)) continue;
        DeviceLibrary downloadedLibrary = (DeviceLibrary)response.getResult();
        dialog.downloadedLibraries.add(downloadedLibrary);
        dialog.rememberExistingVersion(library);
        monitor.worked(1);
      }
      catch (LibraryException e)
      {
        // A failed download is printed and the loop continues with the next library.
        e.printStackTrace();
      }
    }
  }

  DownloadLibrariesOperation(OnlineLibraryUpdaterDialog dialog, List list)
  {
    this.dialog = dialog;
    this.libraries = list;
  }
}
