package com.dravera.ie.mpnoz.gui.dialogs.scanNetwork;

import org.eclipse.swt.SWT;

/**
 * The runnable that is executed to process a critical error where no results can be returned.
 * 
 */
class ScanErrorRunnable implements Runnable
{

  final String errorMessage;
  final ScanNetworkDialog dialog;

  ScanErrorRunnable(ScanNetworkDialog dlg, String errMsg)
  {
    dialog = dlg;
    errorMessage = errMsg;
  }

  @Override
  public void run()
  {
    // If Scan dialog still exists, update status message
    if (dialog._header != null && !dialog._header.isDisposed())
    {
      dialog.displayStatusMessage(this.errorMessage, SWT.ICON_ERROR);
      // displayStatusMessage disabled Scan for the error, so it is enabled again to allow a retry.
      dialog._btnOK.getControl().setEnabled(true);
    }
  }
}
