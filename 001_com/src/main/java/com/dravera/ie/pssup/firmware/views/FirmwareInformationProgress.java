/*
 * Shows a modal, fixed-size window with a text label and an IndeterminateProgressBar, and receives
 * progress through IPercentageListener callbacks. The constructor builds the shell at once, and
 * open then blocks in the event loop until shutdown disposes it. update and shutdown queue their
 * work with asyncExec, so a worker thread can report progress while the display thread runs open.
 * A caller can attach any object with setProblem, and wasAProblem reports whether one is set.
 */
package com.dravera.ie.pssup.firmware.views;

import com.dravera.ie.pssup.firmware.IPercentageListener;
import com.dravera.ie.pssup.gui.dialogs.GenericDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class FirmwareInformationProgress extends GenericDialog implements
    IPercentageListener
{
  private Display _display;
  private Label _label;

  private IndeterminateProgressBar _progressBar;
  private String _dialogTitleText;
  private String _progressLabelText;
  private Shell _parent;
  private Object _problem;

  public FirmwareInformationProgress(Shell parent, String dialogTitle, 
      String progressLabel)
  {
    _parent = parent;
    _dialogTitleText = dialogTitle;
    _progressLabelText = progressLabel;
    setScanningLayout();
  }

  /**
   * True exactly when setProblem was last given a non-null object; passing null clears it.
   */
  public boolean wasAProblem()
  {
    if ( _problem != null )
      return true;
    else
      return false;
  }

  public Object getProblem()
  {
    return _problem;
  }

  public void setProblem ( Object problem )
  {
    _problem = problem;
  }

  public void setScanningLayout()
  {
    GridLayout gridLayout = new GridLayout();
    _win = new Shell(_parent, SWT.APPLICATION_MODAL | SWT.BORDER
        | SWT.TITLE);
    _win.setLayout(gridLayout);
    _win.setText(_dialogTitleText);

    // No pack follows, so the window keeps this size whatever the label text needs.
    _win.setSize(330, 100);
    // Escape must not close the dialog
    _win.addListener(SWT.Traverse, new Listener ()
    {
      public void handleEvent (Event e)
      {
        if (e.detail == SWT.TRAVERSE_ESCAPE)
        {
          e.doit = false;
        }
      }
    });

    _display = _win.getDisplay();
    createScanningDialogArea();
    center();
  }

  /**
   * Must be called on the display thread; it returns only after the shell is disposed, and then
   * frees the wait cursor it created.
   */
  public void open()
  {
    _win.open();

    Cursor waitCursor = new Cursor(_win.getShell().getDisplay(), SWT.CURSOR_WAIT);
    _win.getShell().setCursor(waitCursor);

    while (!_win.isDisposed())
    {
      if (!_win.getDisplay().readAndDispatch())
      {
        _win.getDisplay().sleep();
      }
    }
    waitCursor.dispose();
  }

  public void createScanningDialogArea()
  {

    GridData data = new GridData();
    data.horizontalAlignment = GridData.FILL;

    Composite composite = new Composite(_win, SWT.NONE);
    GridLayout gridLayout2 = new GridLayout();
    composite.setLayout(gridLayout2);
    composite.setLayoutData(data);

    data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
    data.grabExcessVerticalSpace = false;
    data.widthHint = 300;

    _label = new Label(composite, SWT.NONE);
    _label.setLayoutData(data);
    _label.setText(_progressLabelText);

    _progressBar = new IndeterminateProgressBar(composite);

  }

  public Display getDisplay()
  {
    return _display;
  }

  public void shutdown()
  {
    // The work is queued, so this can be called from a worker thread; both the bar and the shell
    // are disposed on the display thread.
    _display.asyncExec(new Runnable()
    {
      public void run()
      {
        _progressBar.shutdown();
        _win.dispose();
      }
    });
  }

  public void update(byte progress)
  {
    byte currentByte = progress;
    // Each call queues its own updater carrying that value, so updates are applied on the display
    // thread in the order they were made.
    this.getDisplay().asyncExec(new ProgressUpdater(currentByte));
  }
  
  public void updateOverallProgress(byte progress)
  {
    //Its a dummy method
  }

  public void stopFirmware()
  {
    shutdown();
  }

  /**
   * Although it extends Thread it is only handed to asyncExec here, which calls its run method on
   * the display thread, where the widget may be touched.
   */
  private class ProgressUpdater extends Thread
  {
    private byte _currentByte;

    public ProgressUpdater(byte currentByte)
    {
      _currentByte = currentByte;
    }

    public void run()
    {
      _progressBar.getProgressBar().setSelection(_currentByte);
    }
  }

}
