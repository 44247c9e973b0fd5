/*
 * Refreshes the table's row headers each time a watched change source fires, keeping them in step
 * with the table.
 */
package com.dravera.ie.swing.gui.generictable;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PilzChangeListener implements ChangeListener {

  private PilzGenericTable _table;

  public PilzChangeListener(PilzGenericTable table) {
    _table = table;
  }

  public void stateChanged(ChangeEvent e) {
    _table.getRowHeader().updateRowHeaders();
  }
}
