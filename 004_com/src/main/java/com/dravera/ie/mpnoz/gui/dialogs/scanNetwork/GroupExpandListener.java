/*
 * Re-lays out the scan dialog's main composite and repacks its shell whenever the parameters group
 * expands or collapses, so the window resizes to fit.
 */
package com.dravera.ie.mpnoz.gui.dialogs.scanNetwork;

import org.eclipse.swt.events.ExpandEvent;
import org.eclipse.swt.events.ExpandListener;

class GroupExpandListener implements ExpandListener
{
  final ScanNetworkDialog dialog;

  GroupExpandListener(ScanNetworkDialog dlg)
  {    
    dialog = dlg;
  }

  public void itemCollapsed(ExpandEvent e)
  {
    dialog._mainComp.layout();
    dialog._dialog.pack();
  }

  public void itemExpanded(ExpandEvent e)
  {
    dialog._mainComp.layout();
    dialog._dialog.pack();
  }
}
