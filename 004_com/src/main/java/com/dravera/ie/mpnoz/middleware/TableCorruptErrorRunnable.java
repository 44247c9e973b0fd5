/*
 * Shows a localized error dialog saying the table is corrupt or missing; as a Runnable, it runs on
 * whichever thread executes it.
 */
package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

class TableCorruptErrorRunnable implements Runnable {

  final PersistStub stub;

  TableCorruptErrorRunnable (PersistStub s) {
    stub = s;
  }

  @Override
  public void run() {
    String cardNotFormattedMsg =
        MPNOZResourceManager.instance().getResourceString
        ("TEXT_TABLE_CORRUPT_OR_MISSING");

    AppController.getInstance ().openErrorDialog(cardNotFormattedMsg);
  }
}
