package com.dravera.ie.mpnoz.gui.dialogs.scanNetwork;

import com.dravera.ie.mpnoz.model.scan.ScanResult;

/**
 * Runnable to add a given ScanResult to the results table.
 *
 */
class AddScanResultRunnable implements Runnable
{
  final ScanResult scanResult;
  final ScanNetworkDialog dialog;

  AddScanResultRunnable(ScanNetworkDialog dlg, ScanResult sr)
  {
    dialog = dlg;
    scanResult = sr;
  }

  @Override
  public void run()
  {
    // Runs on the UI thread. Validation and duplicate checks happen in the dialog.
    dialog.addScanResultToTable(this.scanResult);
  }
}
