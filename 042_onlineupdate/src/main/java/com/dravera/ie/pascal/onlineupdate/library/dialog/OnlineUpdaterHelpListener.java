/*
 * Opens context-sensitive help for this dialog when help is requested on its parent composite,
 * passing a fixed help context identifier to the shared help handler.
 */
package com.dravera.ie.pascal.onlineupdate.library.dialog;

import com.dravera.ie.pascal.help.PAScalHelpHandler;

import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;

class OnlineUpdaterHelpListener
  implements HelpListener
{
  final OnlineLibraryUpdaterDialog dialog;

  OnlineUpdaterHelpListener(OnlineLibraryUpdaterDialog dialog)
  {
    this.dialog = dialog;
  }

  public void helpRequested(HelpEvent event) {
    PAScalHelpHandler handler = PAScalHelpHandler.getInstance();
    handler.launchContextSensitiveHelp("DIA_ONLINE_UPDATER");
  }
}
