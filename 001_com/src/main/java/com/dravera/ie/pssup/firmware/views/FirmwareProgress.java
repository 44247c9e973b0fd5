/*
 * Shows a modal two-bar progress window for a firmware update: the top bar tracks overall
 * progress, and the bottom bar tracks the current module, whose name is written into the bottom
 * label on each update. Progress arrives through the IPercentageListener methods from any thread
 * and is applied on the display thread with asyncExec, while open blocks in the event loop until
 * shutdown or stopFirmware disposes the shell. setIsCPU_D(true) also shows a separate deletion
 * dialog, which the next update call closes. A FirmwareException can be attached with setProblem
 * for the caller to check through wasAProblem.
 */
package com.dravera.ie.pssup.firmware.views;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.firmware.DeletingOldFirmwareProgress;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.FirmwareManager;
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

public class FirmwareProgress extends GenericDialog implements
    IPercentageListener
{
  public Display _display;

  public IndeterminateProgressBar _progressBar;
  
  public IndeterminateProgressBar _overallProgress;

  public boolean _compareStopped;

  private String _winTitle;

  Label _label;
  
  Label _overallLabel;
  
  private int _countModules;
  
  private int _existingProgress;
  
  private int _newProgressValue;

  private Shell _parent;

  /**
   * Null means no problem has been recorded; wasAProblem tests exactly that.
   */
  private FirmwareException _problem = null;
  
  private boolean _isCPU_D = false;
  
  private DeletingOldFirmwareProgress _progress = null;

  /**
   * The constructor builds the shell and widgets immediately, so it must run on the display
   * thread.
   */
  public FirmwareProgress(Shell parent, String winTitle, int numModules)
  {
    _winTitle = winTitle;
    _compareStopped = false;
    _countModules = numModules;
    _parent = parent;
    setScanningLayout();
  }
  
  public boolean isCPU_D()
  {
    return _isCPU_D;
  }

  /**
   * When given true, opens the deletion progress dialog asynchronously. The next update call closes it, so the
   * first progress value marks the end of deletion.
   */
  public void setIsCPU_D(boolean isCPU_D)
  {
    _isCPU_D = isCPU_D;
    
    if (isCPU_D)
    {
      // Display.getDefault is used here rather than the dialog's _display, and _progress is only
      // assigned once this runnable runs on that display's thread.
      Display.getDefault().asyncExec(new Runnable()
      {
        public void run()
        {
          _progress = new DeletingOldFirmwareProgress( MainController.getDialogTitle() );
          _progress.open();
        }
      });
    }
    
    
  }

  public boolean wasAProblem()
  {
    if ( _problem != null )
      return true;
    else
      return false;
  }

  public FirmwareException getProblem()
  {
    return _problem;
  }

  public void setProblem ( FirmwareException problem )
  {
    _problem = problem;
  }

  public void setScanningLayout()
  {
    GridLayout gridLayout = new GridLayout();
    _win = new Shell(_parent, SWT.APPLICATION_MODAL | SWT.BORDER
        | SWT.TITLE);
    _win.setLayout(gridLayout);
    _win.setText(_winTitle);

    // Fixed size with no pack, so both label-and-bar pairs must fit inside it.
    _win.setSize(330, 175);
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

  public void open()
  {
    _win.open();

    // A system cursor is owned by the display, so unlike a cursor created with new it is not
    // disposed after the loop.
    _win.getShell().setCursor(
        _win.getShell().getDisplay().getSystemCursor(SWT.CURSOR_WAIT));

    while (!_win.isDisposed())
    {
      if (!_win.getDisplay().readAndDispatch())
      {
        _win.getDisplay().sleep();
      }
    }
  }

  public void createScanningDialogArea()
  {

    GridData data = new GridData();
    data.horizontalAlignment = GridData.FILL;

    // The shell layout has one column, so the overall group is placed above the per-module group.
    Composite topComposite = new Composite(_win, SWT.NONE);
    GridLayout gridLayout = new GridLayout();
    gridLayout.numColumns = 1;
    gridLayout.marginTop = 10;
    topComposite.setLayout(gridLayout);
    topComposite.setLayoutData(data);
    
    // The top composite and this one use equivalent GridData objects.
    Composite bottomComposite = new Composite(_win, SWT.NONE);
    GridLayout gridLayout2 = new GridLayout();
    gridLayout2.numColumns = 1;
    gridLayout2.marginTop = 10;
    bottomComposite.setLayout(gridLayout2);
    GridData data2 = new GridData();
    data2.horizontalAlignment = GridData.FILL;
    bottomComposite.setLayoutData(data2);

    data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
    data.grabExcessVerticalSpace = false;
    data.widthHint = 300;

    _overallLabel = new Label(topComposite, SWT.NONE);
    _overallLabel.setLayoutData(data);
    
    _overallLabel.setText(PilzResourceManager.instance()
        .getResourceString( "FIRMWARE_PROGRESS_DIALOG_OVERALL_LABEL" ) );
    _overallProgress = new IndeterminateProgressBar(topComposite);

    data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
    data.grabExcessVerticalSpace = false;
    data.widthHint = 300;

    _label = new Label(bottomComposite, SWT.NONE);
    _label.setLayoutData(data);
    _label.setText(PilzResourceManager.instance()
        .getResourceString( "FIRMWARE_PROGRESS_DIALOG_INDIVIDUAL_LABEL" ) );
    _progressBar = new IndeterminateProgressBar(bottomComposite);

  }

  public Display getDisplay()
  {
    return _display;
  }

  public void shutdown()
  {
    // Both bars are stopped before the shell is disposed, all in one queued runnable, so callers
    // on other threads can use it.
    _display.asyncExec(new Runnable()
    {
      public void run()
      {
        _progressBar.shutdown();
        _overallProgress.shutdown();
        _win.dispose();
      }
    });
  }

  /**
   * The first update after setIsCPU_D(true) clears the flag and closes the deletion dialog, so
   * that happens once. The close is queued on the display thread after the queued open.
   */
  public void update(byte progress)
  {
    if (_isCPU_D)
    {
      _isCPU_D = false;
      Display.getDefault().asyncExec(new Runnable()
      {
        public void run()
        {
          // The check covers a deletion dialog that was never assigned; in that case nothing is
          // closed.
          if (_progress != null)
          {
            _progress.shutdown();
          }
        }
      });
    }
    
    byte currentByte = progress;
    this.getDisplay().asyncExec(new ProgressUpdater(currentByte));
  }
  
  public void updateOverallProgress(byte progress)
  {
    byte currentByte = progress;
    this.getDisplay().asyncExec(new ProgressOverallUpdater(currentByte));
  }

  public void stopFirmware()
  {
    shutdown();
  }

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
      // The label is rewritten on every update with the module name that FirmwareManager reports
      // when the runnable runs, not when update was called.
      _label.setText ( PilzResourceManager.instance().getResourceString( 
          "MESSAGE_FIRMWARE_UPDATING_PART" ) + " "+ FirmwareManager.getModuleName() );
    }
  }
  
  private class ProgressOverallUpdater extends Thread
  {
    private byte _currentByte;

    public ProgressOverallUpdater(byte currentByte)
    {
      _currentByte = currentByte;
    }

    public void run()
    {
      System.out.println ("Updateing overall progress bar " + _currentByte);
      
      // The previous selection and the new value are kept in fields before the bar moves; for a
      // bar at 40 that receives 55, _existingProgress becomes 40 and _newProgressValue becomes 55.
      _existingProgress = _overallProgress.getProgressBar().getSelection();
      _newProgressValue = _currentByte;
      _overallProgress.getProgressBar().setSelection(_currentByte);
    }
  }

}
