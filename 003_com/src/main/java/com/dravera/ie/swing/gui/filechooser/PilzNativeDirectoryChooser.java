/*
 * Wraps a native folder-selection dialog from the PCF library. showDialog starts a SwingWorker
 * whose construct runs the native call and makes a zero-size wait dialog visible, and finished
 * hides that dialog and repaints the main frame. The native side reports the choice through
 * setSelectedFolderCallback, which sets _selectedFolder and the approve flag. showDialog reads the
 * flag right after the wait dialog's setVisible(true) call, so the result reflects the callback
 * only if that call returns after the native dialog has closed.
 */
package com.dravera.ie.swing.gui.filechooser;

import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.swingworker.SwingWorker;
import com.dravera.ie.swing.printing.PilzGlassPaneDialog;

import javax.swing.JFrame;

public class PilzNativeDirectoryChooser
{

  static
  {
    // The class cannot initialize unless the native library loads.
    System.loadLibrary("PCF");
  }

  private int _parentHandle;
  private String _title;
  private String _selectedFolder;
  protected PilzGlassPaneDialog _waitDialog;
  public boolean _approveButtonClicked = false;
  public static int APPROVE_OPTION = 4;
  public int CANCEL_OPTION = 5;

  private native void showDialog(int handle, String title);

  // constructor
  public PilzNativeDirectoryChooser()
  {
    // set-up of the dialog
    _waitDialog = new PilzGlassPaneDialog(
        (JFrame) PilzMainFrame.instance());
    // A zero-size dialog, kept hidden until showDialog needs it.
    _waitDialog.setSize(0, 0);
    _waitDialog.setLocation(200, 200);
    _waitDialog.setVisible(false);
  }

  // runs the native dialog in a worker while the wait dialog is shown
  public int showDialog(final int parentHandle)
  {
    // Reset so an approval from an earlier call does not carry over.
    _approveButtonClicked = false;
    _parentHandle = parentHandle;

    final SwingWorker worker = new DialogThread();
    worker.start();

    _waitDialog.setVisible(true);

    if (_approveButtonClicked)
    {
      return (APPROVE_OPTION);
    }

    return (CANCEL_OPTION);
  }

  // getter
  public int getParentHandle()
  {
    return (_parentHandle);
  }

  public String getTitle()
  {
    return (_title);
  }

  // setters
  public void setParentHandle(final int parentHandle)
  {
    _parentHandle = parentHandle;
  }

  // setters
  public void setTitle(final String title)
  {
    _title = title;
  }

  class DialogThread
    extends SwingWorker
  {
    String filePath = null;

    @Override
    public Object construct()
    {
      // Passes the stored handle and title, and _title is null until setTitle is called; the
      // worker's result is unused.
      showDialog(_parentHandle, _title);

      return (null);
    }

    @Override
    public void finished()
    {
      // Hiding the wait dialog here ends the wait started in showDialog.
      _waitDialog.setVisible(false);

      final JFrame main = (JFrame) PilzMainFrame.instance();
      main.repaint();
    }
  }

  public String getSelectedFolder()
  {
    return (_selectedFolder);
  }

  // called by JNI
  private void setSelectedFolderCallback(final String selectedFolder)
  {
    // A null, empty or whitespace-only path (for example "  ", which trims to "") counts as cancel
    // and keeps any earlier _selectedFolder.
    if (selectedFolder == null)
    {
      _approveButtonClicked = false;
    }
    else if (selectedFolder.trim().equalsIgnoreCase(""))
    {
      _approveButtonClicked = false;
    }
    else
    {
      _selectedFolder = selectedFolder;
      _approveButtonClicked = true;
    }
  }

  public void setSelectedFolder(final java.lang.String folder)
  {
    _selectedFolder = folder;
  }
}
// ** EOF **
