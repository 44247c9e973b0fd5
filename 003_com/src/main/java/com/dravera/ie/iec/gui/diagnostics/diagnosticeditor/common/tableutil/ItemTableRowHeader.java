package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil;

import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.rowheader.PilzGenericRowHeader;
import com.dravera.ie.swing.gui.generictablemerge.rowheader.PilzGenericRowHeaderComponent;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 *RowHeader for the TableView of the option pane showing the diagnostic items
 */


public class ItemTableRowHeader extends PilzGenericRowHeader {

  /**
   * Kept with the PilzGenericTable type so the row header popup menu and the selection calls can
   * be reached.
   */
  private PilzGenericTable _table;
  /**
   * Holds the header component of the most recent click on a row header.
   */
  private PilzGenericRowHeaderComponent _lastComponent;


  /**
   *Constructor
   * 
   * @param table
   *          the diagnostic items TableView
   */

  public ItemTableRowHeader(PilzGenericTable table) {

    super(table);
    this._table = table;
  }


  /*
   *  (non-Javadoc)
   * 
   * @see com.dravera.ie.swing.gui.generictablemerge.rowheader.PilzGenericRowHeader#mouseReleased(java.awt.event.MouseEvent)
   */
  @Override
  public void mouseReleased(MouseEvent e) {

    // get component for point where mouse event occured
    Component comp = getComponentAt(e.getPoint());

    // Row header clicks work in multiple interval mode. The selection is cleared before switching,
    // so nothing selected under the old mode is carried over.
    if (_table.getSelectionMode() != ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) {
      _table.getSelectionModel().clearSelection();
      _table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    // A click that lands outside any row header component does nothing beyond the mode switch
    // above.
    if (comp instanceof PilzGenericRowHeaderComponent) {
  
      PilzGenericRowHeaderComponent rowHeaderComp = (PilzGenericRowHeaderComponent)comp;
      int index = rowHeaderComp.getRowNumber();

      _lastComponent = rowHeaderComp;

      if (SwingUtilities.isLeftMouseButton(e)) {

        if (e.isShiftDown()) {
          // SHIFT key
          _table.getSelectionModel().setLeadSelectionIndex(index);
        } else {
          if (e.isControlDown()) {
            // CONTROL key
            if (_table.isRowSelected(index)) {
              // Ctrl on a row that is already selected only moves the anchor. The row stays
              // selected and does not toggle off.
              _table.getSelectionModel().setAnchorSelectionIndex(index);
            } else {
              _table.getSelectionModel().addSelectionInterval(index, index);
            }
          } else {
            // A plain click replaces the whole selection with this one row.
            _table.getSelectionModel().setSelectionInterval(rowHeaderComp.getRowNumber(), index);
          }
        }

        // always select the whole row (all columns)
        _table.setColumnSelectionInterval(0, _table.getColumnCount() - 1);

        // Called after every left-click change so the headers follow the new row selection.
        updateRowHeaders();
      }

      else if (SwingUtilities.isRightMouseButton(e)) {

        // if you are not holding the CTRL or SHIFT key while
        // you're clicking the right mouse button
        if (!_table.isRowSelected(index)) {
          // always select the whole row (all columns)
          _table.setColumnSelectionInterval(0, _table.getColumnCount() - 1);
          // A right click on an unselected row replaces the selection with that row. On a selected
          // row, the current multi-row selection is kept.
          _table.getSelectionModel().setSelectionInterval(index, index);

          updateRowHeaders();
        }

        // The popup menu is optional. Without one, a right click only adjusts the selection.
        if (_table.getRowHeaderPopupMenu() != null) {
          _table.getRowHeaderPopupMenu().show((Component)e.getSource(), e.getX(), e.getY());
        }
      }
    }
  }


}
