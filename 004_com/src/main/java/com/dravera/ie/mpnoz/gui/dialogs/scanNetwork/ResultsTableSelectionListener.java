/*
 * Enables the scan dialog's save-connection button once the results table has a non-null first
 * selected row, and handles a default selection (such as double-click or Enter) the same way.
 */
package com.dravera.ie.mpnoz.gui.dialogs.scanNetwork;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class ResultsTableSelectionListener implements SelectionListener
{
  final ScanNetworkDialog dialog;

  ResultsTableSelectionListener(ScanNetworkDialog dlg)
  {  
    dialog = dlg;
  }

  public void widgetDefaultSelected(SelectionEvent e)
  {
    widgetSelected (e);
  }

  public void widgetSelected(SelectionEvent e)
  {
    // An empty or null selection leaves the button's enabled state unchanged.
    if ((dialog._table.getSelection() != null) && (dialog._table.getSelection().length > 0) && (dialog._table.getSelection ()[0] != null))
    {
      dialog._saveConnectionBtn.setEnabled(true);
    }
  }
}
