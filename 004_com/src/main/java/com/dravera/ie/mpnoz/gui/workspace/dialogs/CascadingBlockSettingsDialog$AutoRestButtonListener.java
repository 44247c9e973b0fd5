/*
 * Sends both plain and default selection of the auto-reset check box to the dialog's
 * setAutoResetProperty, so either way of toggling it runs the same input 1 check.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class CascadingBlockSettingsDialog$AutoRestButtonListener
  implements SelectionListener
{
  final CascadingBlockSettingsDialog dialog;

  CascadingBlockSettingsDialog$AutoRestButtonListener(CascadingBlockSettingsDialog dialog) {
    this.dialog = dialog;
  }
  
  public void widgetDefaultSelected(SelectionEvent e) {
    this.dialog.setAutoResetProperty();
  }
  
  public void widgetSelected(SelectionEvent e) {
    this.dialog.setAutoResetProperty();
  }
}
