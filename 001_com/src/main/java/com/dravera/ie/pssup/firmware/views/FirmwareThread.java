/*
 * Worker thread that calls FirmwareManager.getCountFirmwareDownloaded(), ignoring any result, and
 * then closes the given FirmwareProgress dialog through stopFirmware, which posts the shutdown to
 * the UI thread.
 */
package com.dravera.ie.pssup.firmware.views;

import com.dravera.ie.pssup.firmware.FirmwareManager;

public class FirmwareThread extends Thread
{
  private FirmwareProgress _firmwareProgress;

  public FirmwareThread(FirmwareProgress firmwareProgress)
  {
    _firmwareProgress = firmwareProgress;
  }

  public void run()
  {
    FirmwareManager.getCountFirmwareDownloaded();
    scanNetwork();
  }

  public void scanNetwork()
  {
    _firmwareProgress.stopFirmware();
  }
}
