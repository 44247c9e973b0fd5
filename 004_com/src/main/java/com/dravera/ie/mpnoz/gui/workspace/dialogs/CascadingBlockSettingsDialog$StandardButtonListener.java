/*
 * Sends both plain and default selection of the standard-output check box to the dialog's
 * setStandardProperty, so either way of toggling it runs the same module number check.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class CascadingBlockSettingsDialog$StandardButtonListener
  implements SelectionListener
{
  final CascadingBlockSettingsDialog dialog;

  CascadingBlockSettingsDialog$StandardButtonListener(CascadingBlockSettingsDialog dialog) {
    this.dialog = dialog;
  }
  
  public void widgetDefaultSelected(SelectionEvent e) {
    this.dialog.setStandardProperty();
  }
  
  public void widgetSelected(SelectionEvent e) {
    this.dialog.setStandardProperty();
  }
}
