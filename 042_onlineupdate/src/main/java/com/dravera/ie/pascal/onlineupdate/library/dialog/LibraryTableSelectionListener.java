/*
 * Recomputes the dialog's button enablement and header check image whenever a row is selected or
 * its check box toggled; default selection is ignored.
 */
package com.dravera.ie.pascal.onlineupdate.library.dialog;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class LibraryTableSelectionListener
  implements SelectionListener
{
  final OnlineLibraryUpdaterDialog dialog;

  LibraryTableSelectionListener(OnlineLibraryUpdaterDialog dialog)
  {
    this.dialog = dialog;
  }

  public void widgetSelected(SelectionEvent event) {
    dialog.updateButtonStates();
  }

  public void widgetDefaultSelected(SelectionEvent arg0)
  {
  }
}
