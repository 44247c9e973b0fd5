/*
 * Listens to the check column header, but its selected handler is empty and default selection
 * forwards to it, so neither event changes anything.
 */
package com.dravera.ie.pascal.onlineupdate.library.dialog;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class CheckColumnSelectionListener
  implements SelectionListener
{
  final OnlineLibraryUpdaterDialog dialog;

  CheckColumnSelectionListener(OnlineLibraryUpdaterDialog dialog)
  {
    this.dialog = dialog;
  }

  public void widgetDefaultSelected(SelectionEvent e) {
    widgetSelected(e);
  }

  public void widgetSelected(SelectionEvent e)
  {
  }
}
