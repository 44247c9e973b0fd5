/*
 * Runs the dialog's library import in a progress dialog, handing it the monitor for progress and
 * cancellation checks.
 */
package com.dravera.ie.pascal.onlineupdate.library.dialog;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class UpdateLibrariesOperation
  implements IRunnableWithProgress
{
  final OnlineLibraryUpdaterDialog dialog;

  UpdateLibrariesOperation(OnlineLibraryUpdaterDialog dialog)
  {
    this.dialog = dialog;
  }

  public void run(IProgressMonitor monitor) {
    dialog.updateLibraries(monitor);
  }
}
