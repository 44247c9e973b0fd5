/*
 * Handles a mouse release on the table's top-left corner. Any cell edit in progress is ended
 * first; then, if the release is the platform popup trigger, the table's top-left popup menu opens
 * at the click point.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil;

import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.rowheader.PilzGenericTableUpperLeftComponent;

import java.awt.Component;
import java.awt.event.MouseEvent;

/**
 *Upper Left Component for the DiagnosticPredefinedItemBaseTable
 */


public class ItemTableUpperLeftComponent extends PilzGenericTableUpperLeftComponent {

  private PilzGenericTable _table;


  /**
   * Constructor
   * 
   *@param table
   */

  public ItemTableUpperLeftComponent(PilzGenericTable table) {

    super(table);
    _table = table;

  }


  /*
   *  (non-Javadoc)
   * 
   * @see com.dravera.ie.swing.gui.generictablemerge.rowheader.PilzGenericTableUpperLeftComponent#mouseReleased(java.awt.event.MouseEvent)
   */
  @Override
  public void mouseReleased(MouseEvent e) {

    // This runs before the popup check, so the edit ends on every release, whether or not it is a
    // popup trigger.
    if (_table.isEditing()) {
      _table.stopEditing();
    }

    if (e.isPopupTrigger()) {
      // Nothing opens when the table has no top-left menu set.
      if (_table.getTopLeftPopupMenu() != null) _table.getTopLeftPopupMenu().show((Component)e.getSource(), e.getX(),
          e.getY());
    }

  }
}
