/*
 * Starts the download and comparison of the checked libraries when the View Differences button is
 * selected; default selection, such as pressing Enter, does nothing.
 */
package com.dravera.ie.pascal.onlineupdate.library.dialog;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class ViewDifferencesButtonListener
  implements SelectionListener
{
  final OnlineLibraryUpdaterDialog dialog;

  ViewDifferencesButtonListener(OnlineLibraryUpdaterDialog dialog)
  {
    this.dialog = dialog;
  }

  public void widgetSelected(SelectionEvent e) {
    dialog.showDifferences();
  }

  public void widgetDefaultSelected(SelectionEvent arg0)
  {
  }
}
