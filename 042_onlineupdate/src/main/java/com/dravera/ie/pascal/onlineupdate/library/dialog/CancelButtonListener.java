/*
 * Closes the dialog when the Cancel button is selected, after setting its return code to 1, the
 * value of Window.CANCEL; default selection does nothing.
 */
package com.dravera.ie.pascal.onlineupdate.library.dialog;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class CancelButtonListener
  implements SelectionListener
{
  final OnlineLibraryUpdaterDialog dialog;

  CancelButtonListener(OnlineLibraryUpdaterDialog dialog)
  {
    this.dialog = dialog;
  }

  public void widgetSelected(SelectionEvent e) {
    dialog.setReturnCode(1);
    dialog.close();
  }

  public void widgetDefaultSelected(SelectionEvent arg0)
  {
  }
}
