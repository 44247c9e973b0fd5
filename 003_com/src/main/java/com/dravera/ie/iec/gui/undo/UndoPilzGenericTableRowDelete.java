/*
 * Records one deleted row and its index. undo inserts one copy of the row back at that index and
 * selects it. redo resets the sorter if the edit is flagged sorted, ends any cell edit, deletes at
 * the index and clears the selection. Either path calls UndoUtils.handleError when the table is
 * null or the model call returns false.
 */
package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoPilzGenericTableRowDelete extends AbstractUndoableEdit {
  PilzGenericTable table = null;

  private int _rowIndex = 0;
  IPilzTableModelRow _rowData = null;
  private boolean sorted = false;
  private boolean ascending = false;
  private int sortedColumn;
  private int[] indexes;

  /**
   * The row object passed here is handed to the model's insert on every undo.
   */
  public UndoPilzGenericTableRowDelete(int rowIndex, IPilzTableModelRow row, PilzGenericTable table) {
    _rowIndex = rowIndex;
    _rowData = row;
    this.table = table;
  }

  public void undo() {
    super.undo();
    // Stays true unless the model call succeeds, so a null table also ends in the error handler.
    boolean failure = true;
    if (table != null) {
      UndoUtils.checkSwitchTable(table);
      if ( ( (PilzGenericTableModel) table.getModel()).insert(_rowIndex,
          _rowData, 1)) {
        table.changeSelection(_rowIndex, 0, false, false);
        failure = false;
      }

    }
    if (failure) {
      UndoUtils.handleError("UNDO");
    }

  }

  private int getSortedColumn() {
    return sortedColumn;
  }

  public void setSortedColumn(int sortedColumn) {
    this.sortedColumn = sortedColumn;
  }

  public void setSortedIndexes(int[] indexes) {
    this.indexes = indexes;
  }

  public void redo() {
    super.redo();
    boolean failure = true;

    // The sorter is reset before the delete, whenever the sorted flag was set through setSorted.
    if (isSorted()) {
      table.getSorter().unSort();
    }

    if (table != null) {
      UndoUtils.checkSwitchTable(table);
      PilzGenericTableModel model = ( (PilzGenericTableModel) table.getModel());
      if (table.isEditing()) {
        table.stopEditing();
      }
      // Selection is cleared only when the delete succeeds.
      if (model.delete(_rowIndex)) {
        table.clearSelection();
        failure = false;
      }
    }

    if (failure) {
      UndoUtils.handleError("REDO");
    }

  }

  public void setSorted(boolean b) {
    sorted = b;
  }

  public boolean isSorted() {
    return sorted;
  }

  public boolean isAscending() {
    return ascending;
  }

  public void setAscening(boolean asc) {
    ascending = asc;
  }
}
