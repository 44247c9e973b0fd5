package com.dravera.ie.pssup.firmware;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.io.writers.WriteChipCardProgress;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * Opens a dialog to show the progress of deleting the old firmware on the CPU.
 * 
 */
public class DeletingOldFirmwareProgress extends WriteChipCardProgress {

  protected ProgressBar _progressBar;

  /**
   * Constructor.
   * 
   * @param winTitle Title of the dialog
   */
  public DeletingOldFirmwareProgress(String winTitle) {
    super(winTitle);
  }

  /**
   * Creates the basic modal dialog
   * 
   * @see com.dravera.ie.pssup.io.writers.WriteChipCardProgress#setScanningLayout()
   */
  @Override
  protected void setScanningLayout() {
    GridLayout gridLayout = new GridLayout();

    // Without SWT.CLOSE in the style there is no close button, so the window is removed only by
    // shutdown.
    this._win = new Shell(this._parent, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE);
    this._win.setLayout(gridLayout);
    this._win.setText(this._winTitle);

    // A fixed size of 330 by 100, which leaves room for the 300-pixel label plus the margins.
    this._win.setSize(330, 100);

    // the dialog cannot be dismissed with Escape
    this._win.addListener(SWT.Traverse, new Listener() {
      // Escape is swallowed so the user cannot close the window partway through the delete.
      public void handleEvent(Event e) {
        if (e.detail == SWT.TRAVERSE_ESCAPE) {
          e.doit = false;
        }
      }
    });

    // The display is stored here so that shutdown can call it from a thread other than the UI
    // thread.
    this._display = _win.getDisplay();

    createScanningDialogArea();

    // center the dialog box
    center();
    this._win.open();
  }

  /**
   * Method specifies the dialog box and sets its properties.
   * 
   * @see com.dravera.ie.pssup.io.writers.WriteChipCardProgress#createScanningDialogArea()
   */
  @Override
  public void createScanningDialogArea() {
    GridData data = new GridData();
    data.horizontalAlignment = SWT.FILL;

    Composite bottomComposite = new Composite(this._win, SWT.NONE);
    GridLayout gridLayout2 = new GridLayout();
    bottomComposite.setLayout(gridLayout2);
    bottomComposite.setLayoutData(data);

    // Create labels
    data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
    data.grabExcessVerticalSpace = false;
    data.widthHint = 300;
    this._progressDialogLabel = new Label(bottomComposite, SWT.NONE);
    this._progressDialogLabel.setLayoutData(data);
    this._progressDialogLabel.setText(PilzResourceManager.instance().getResourceString(
        "FIRMWARE_DELETE_OLD_FIRMWARE_ON_CPU_D_MESSAGE"));

    ProgressBar pb2 = null;
    // Indeterminate because no percentage is reported; the bar only shows that work is going on.
    // The _progressBar field is never set here.
    pb2 = new ProgressBar(this._win, SWT.HORIZONTAL | SWT.INDETERMINATE);
    pb2.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
  }

  /**
   * @see com.dravera.ie.pssup.io.writers.WriteChipCardProgress#shutdown
   */
  @Override
  public void shutdown() {
    // asyncExec runs the dispose on the UI thread, so shutdown may be called from a worker thread
    // and returns without waiting.
    this._display.asyncExec(new Runnable() {
      public void run() {
        _win.dispose();
      }
    });
  }
}
