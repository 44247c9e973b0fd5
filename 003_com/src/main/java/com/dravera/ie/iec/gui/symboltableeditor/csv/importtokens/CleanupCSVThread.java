package com.dravera.ie.iec.gui.symboltableeditor.csv.importtokens;

import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.DeterminateProgressThread;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.IController;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.IDeterminateProgressCallback;

import java.awt.Frame;

/**
 * Same as ImportCSVThread, but uses the cancel progress dialog and its texts.
 */
class CleanupCSVThread extends DeterminateProgressThread
{
  /**
   * C'tor. Init values.
   *
   * @param f The owning frame.
   * @param title The title of the dialog.
   * @param startingValue The range start of the progress dialog.
   * @param endingValue The range end of the progress dialog.
   * @param c the callback.  The implementation of the specific code.
   */
  public CleanupCSVThread(Frame f,
                             String title,
                             int startingValue,
                             int endingValue,
                             IDeterminateProgressCallback c)
  {
    super(f, title, startingValue, endingValue, c);
  }

  /**
   * Create a determinate dialog specific to this thread.
   *
   * @param f The owning frame.
   * @param title The title of the dialog.
   * @param start The range start of the progress dialog.
   * @param end The range end of the progress dialog.
   */
  protected IController createDialog(Frame f, String title, int start, int end)
  {
    // Called by the base thread to build the dialog that drives this thread's callback.
    return new CancelImportProgressDialog(f, title, start, end);
  }


}
