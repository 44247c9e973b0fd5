package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil;

import com.dravera.ie.swing.gui.generictablemerge.plaf.PilzGenericTableHeaderUI;

import java.awt.event.MouseEvent;

/**
 * TableHeaderUI for the header
 * of the TableView of the option pane showing the diagnostic items
 */


public class ItemTableHeaderUI extends PilzGenericTableHeaderUI {


  /*
   *  (non-Javadoc)
   * 
   * @see com.dravera.ie.swing.gui.generictablemerge.plaf.PilzGenericTableHeaderUI#handleMouseReleased(java.awt.event.MouseEvent)
   */
  @Override
  protected void handleMouseReleased(MouseEvent e) {
    // do nothing
  }


}
