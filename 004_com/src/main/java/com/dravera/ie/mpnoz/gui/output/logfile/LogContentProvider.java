package com.dravera.ie.mpnoz.gui.output.logfile;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.custom.BusyIndicator;

/**
 * An implementation of {@link IStructuredContentProvider}.<BR>
 * It returns the online project log's data as an array.
 * 
 */
class LogContentProvider implements IStructuredContentProvider
{
  /**
   * Null until the first successful load. A failed reload keeps the previous array, so the
   * provider can also stay null after construction.
   */
  ILogData[] _log;

  /**
   * Fill the array with the log's data.
   */
  public LogContentProvider()
  {
    getData();
  }

  /**
   * Reload the log's data.
   */
  public void refresh()
  {
    getData();
  }

  /**
   * @return The generated array.
   */
  public ILogData[] getLogData()
  {
    return _log;
  }

  /**
   * @see IStructuredContentProvider#getElements(Object)
   * @param inputElement
   *          Unused.
   * @return The generated array.
   */
  public Object[] getElements(Object inputElement)
  {
    // Returns the internal array itself, not a copy. Reordering the result, as LogOutputWindow
    // does, reorders _log as well.
    return _log;
  }

  /**
   * The log will not be changed from outside so do nothing in here.
   */
  public void dispose()
  {}

  /**
   * The log will not be changed from outside so do nothing in here.
   * 
   * @param viewer
   * @param oldInput
   * @param newInput
   */
  public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
  {}

  /**
   * Get hold of the logfile list and fill the _log array with its data. <BR>
   * If the logfile list could not be retrieved, do nothing (don't change the _log array).
   */
  private void getData()
  {
    // showWhile runs the runnable on the calling thread and shows the busy cursor while the log
    // list is fetched.
    BusyIndicator.showWhile(null, new Runnable()
    {
      public void run()
      {
        ILogData[] tmpLog = MPNOZFrame.getInstance().getMiddleInterface().getOnlineInterface().getLogfileList();

        // A null list leaves _log as it was.
        if (tmpLog == null)
          return;

        LogContentProvider.this._log = tmpLog;
      }
    });
  }
}
